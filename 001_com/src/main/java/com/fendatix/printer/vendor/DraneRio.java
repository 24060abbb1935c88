package com.fendatix.printer.vendor;

import android.content.Context;
import android.os.Handler;

import com.dranerio.util.printer.PrinterController;
import com.fendatix.printer.IMsdmMsrCallback;
import com.fendatix.printer.IMsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;

/**
 * DRANERIO MPT-700, a Bluetooth mobile printer driven through its PrinterController. It has no
 * cutter and no drawer: a cut feeds blank lines and the drawer kick is only logged.
 */
public class DraneRio extends IMsdmPrinter {

	private static final int DRANERIO_PRINT_WIDTH = 384;

	private Context mContext = null;
	private Handler mToHandler = null;
	private IMsdmMsrCallback mMsdmCallback = null;
	private PrinterController mController = null;

	public DraneRio(Context context, Handler toHandler, IMsdmMsrCallback callBack) {
		mContext = context;
		mToHandler = toHandler;
		mMsdmCallback = callBack;
	}

	/**
	 * Only Bluetooth (type 2) with the paired device's address; anything else returns 2.
	 */
	@Override
	public int openPrinter(int openDeviceType, String strAddress, int port) throws Exception {
		MLOG.Debug("DraneRio openPrinter() type : " + openDeviceType + ", address : " + strAddress);
		if (openDeviceType != 2) {
			return 2;
		}
		mController = new PrinterController(getDeviceName());
		// The controller answers 1 for a device that is ready.
		if (mController.openDevice(strAddress) != 1) {
			mController = null;
			return 3;
		}
		mDeviceStatus = 302;
		MsdmUtils.sendDeviceStateMsg(mToHandler, getDeviceName(), 1, 2, 0);
		return 0;
	}

	@Override
	public void closePrinter() {
		if (mController != null) {
			mController.disconnect();
			mController = null;
		}
		mDeviceStatus = 300;
	}

	/**
	 * Each line goes out as one text packet; a trailing newline adds no empty line.
	 */
	@Override
	public int printText(String str, int align, TextAttribute attrib, String font) {
		if (mController == null) {
			return 3;
		}
		String[] lines = str.split("\n", -1);
		int nLines = str.endsWith("\n") ? lines.length - 1 : lines.length;
		for (int i = 0; i < nLines; i++) {
			if (mController.printText(lines[i]) != 1) {
				return 1;
			}
		}
		return 0;
	}

	@Override
	public int cutPaper(int feeds) {
		if (mController == null) {
			return 3;
		}
		for (int i = 0; i < feeds + 2; i++) {
			mController.printText("");
		}
		return 0;
	}

	@Override
	public void kickOutDrawer() {
		MLOG.Debug("DraneRio kickOutDrawer() : no drawer");
	}

	/**
	 * Bars with the number printed under them. The bars come from the printer's native barcode
	 * library; without it nothing is printed and 1 is returned.
	 */
	@Override
	public int printBarcode(String data, int align, int ix, int iy, int iWidth, int iHeight, int barcodeAttr, int iCharPos) {
		if (mController == null) {
			return 3;
		}
		try {
			return (mController.printBarcode(barcodeAttr, data.length(), data, iWidth, 2) == 1) ? 0 : 1;
		} catch (UnsatisfiedLinkError e) {
			MLOG.Error(e);
			return 1;
		}
	}

	/**
	 * The image is scaled to the given size, its width cut down to a whole byte of dots and to the
	 * paper width.
	 */
	@Override
	public int printImage(String strImagePath, int align, int ix, int iy, int iWidth, int iHeight, int iColor, int iType) {
		if (mController == null) {
			return 3;
		}
		int nWidth = Math.min(iWidth, DRANERIO_PRINT_WIDTH);
		nWidth -= nWidth % 8;
		if (nWidth <= 0 || iHeight <= 0) {
			return 2;
		}
		return (mController.printBitmapFile(strImagePath, 128, nWidth, iHeight, 0, 0, 0) == 1) ? 0 : 2;
	}

	@Override
	public void reqTradeByIC(ICTradeData tradeData, IOnParseResult onParseResult) {
		// This only logs the request. The callback is never invoked.
		MLOG.Debug(">> reqTradeByIC(" + tradeData + ")");
	}
}
