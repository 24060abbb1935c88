/*
 * Abstract base for printer drivers: subclasses supply opening, closing, text, barcode, image,
 * paper cut, drawer and IC trade calls, while the base keeps a name and a type that callers set.
 */
package com.fendatix.printer;

import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;

public abstract class IMsdmPrinter {
	/**
	 * Starts at 300, and nothing shown here changes it.
	 */
	protected int 		mDeviceStatus 				= 300;
	protected String	mDeviceName 				= null;
	/**
	 * Stays at -1 until setDeviceType is called.
	 */
	protected int		mDeviceType					= -1;

	public void setDeviceName(String name) {mDeviceName = name;}
	public void setDeviceType(int type) {mDeviceType = type;}
		
	public String getDeviceName() {return mDeviceName;}
	public int getDeviceType() {return mDeviceType;}
	
	// 미구현
	public int getPrinterStatus() {
		// Always returns 0, whatever the device state.
		return 0;
	}

	public abstract int openPrinter(int portType, String portNumber, int commParam) throws Exception;
	public abstract void closePrinter();

	public int setPrinterMode( int iFlag) {
		// Ignores iFlag and returns 0 unless a subclass overrides it.
		return 0;
	}

	public abstract int printText(String str, int align, TextAttribute attrib, String charcode);

	public abstract int cutPaper(int mode);
	
	public abstract void kickOutDrawer();
	
	public abstract int printBarcode(String args, int barcodeType, int width, int height,
			int align, int uscode, int widthRate, int barWidth);
	
	public abstract int printImage(String filename, int imgWidth, int imgHeight,
            int left, int top, int align, int gammaLevel, int isApplyFilter);

	/**
	 * The result is delivered through response rather than returned.
	 */
	public abstract void reqTradeByIC(ICTradeData reqData, IOnParseResult response);
}
