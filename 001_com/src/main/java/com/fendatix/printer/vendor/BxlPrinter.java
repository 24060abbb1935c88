package com.fendatix.printer.vendor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bixolon.android.library.BxlService;
import com.fendatix.printer.IMsdmMsrCallback;
import com.fendatix.printer.TextAttribute;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;

/**
 * BIXOLON printers. LAN models (type 1) print through BxlService; USB models (type 0) take the same
 * ESC/POS commands as the KCP adapter over the USB-serial port. Bluetooth models have no route here
 * and return 3, so their open times out.
 */
public class BxlPrinter extends KCPPrinter {

	private Handler m_toHandler;
	private IMsdmMsrCallback m_msrCallback;
	private BxlService m_bxlService = null;

	public BxlPrinter(Context context, Looper looper, Handler toHandler, IMsdmMsrCallback msrCallback) {
		super(context, toHandler);
		m_toHandler = toHandler;
		m_msrCallback = msrCallback;
	}

	@Override
	public int openPrinter(int openDeviceType, String ipAddr, int port) throws Exception {
		MLOG.Debug("[BxlPrinter]openPrinter() openDeviceType : " + openDeviceType + ", ipAddr : " + ipAddr + ", port : " + port);

		if (openDeviceType == 0) {
			return super.openPrinter(openDeviceType, ipAddr, port);
		} else if (openDeviceType != 1) {
			return 3;
		}

		m_bxlService = new BxlService();
		// A non-zero result is a failed connect; the status stays closed.
		if (m_bxlService.Connect(ipAddr, port, null, null, 5000) != 0) {
			m_bxlService = null;
			return 3;
		}
		mDeviceStatus = 302; // STAT_OPENED
		MsdmUtils.sendDeviceStateMsg(m_toHandler, getDeviceName(), 1, 2, 0);
		return 0;
	}

	@Override
	public void closePrinter() {
		if (m_bxlService != null) {
			m_bxlService.Disconnect();
			m_bxlService = null;
			mDeviceStatus = 300; // STAT_CLOSE
		} else {
			super.closePrinter();
		}
	}

	/**
	 * A LAN printer that dropped its connection reports 1 (not open).
	 */
	@Override
	public int getPrinterStatus() {
		if (m_bxlService != null) {
			return (m_bxlService.GetStatus() == 0) ? mDeviceStatus : 1;
		}
		return super.getPrinterStatus();
	}

	@Override
	public int printText(String str, int align, TextAttribute attrib, String charcode) {
		if (m_bxlService == null) {
			return super.printText(str, align, attrib, charcode);
		}
		// Size 0 normal, 1 double width (16), 2 triple width (32), as NomalBxlPrint maps it.
		int nSize = (attrib.dblSize == 1) ? 16 : (attrib.dblSize == 2) ? 32 : 0;
		int nAttr = ((attrib.em == 1) ? 8 : 0) | ((attrib.ul == 1) ? 0x80 : 0);
		return (m_bxlService.PrintText(str, align, nAttr, nSize) == 0) ? 0 : 1;
	}

	@Override
	public int cutPaper(int feeds) {
		if (m_bxlService == null) {
			return super.cutPaper(feeds);
		}
		return (m_bxlService.LineFeed(feeds, true) == 0) ? 0 : 1;
	}

	@Override
	public int printBarcode(String strBarcode, int align, int ix, int iy, int iWidth, int iHeight, int barcodeAttribute, int iCharPos) {
		if (m_bxlService == null) {
			return super.printBarcode(strBarcode, align, ix, iy, iWidth, iHeight, barcodeAttribute, iCharPos);
		}
		return (m_bxlService.PrintBarcode(strBarcode.getBytes(), strBarcode.length(), 111, iHeight, iWidth, align, iCharPos) == 0) ? 0 : 1;
	}

	@Override
	public int printImage(String fileName, int alignment, int ix, int iy, int iWidth, int iHeight, int iColor, int iType) {
		if (m_bxlService == null) {
			return super.printImage(fileName, alignment, ix, iy, iWidth, iHeight, iColor, iType);
		}
		return (m_bxlService.PrintImage(fileName, -2, alignment, 50) == 0) ? 0 : 2;
	}

	/**
	 * Not a card terminal: the request is only logged.
	 */
	@Override
	public void reqTradeByIC(ICTradeData icTradeData, IOnParseResult onParseResult) {
		MLOG.Debug(">> reqTradeByIC(" + icTradeData + ")");
	}
}
