package com.fendatix.printer.vendor;

import android.content.Context;
import android.os.Handler;

import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.printer.interfaces.parser.braveto.BravetoParserICTrade;
import com.fendatix.utils.MLOG;

/**
 * KOCESS card terminal (KTC-5700). It prints with the same ESC/POS commands as the KCP terminal and
 * runs IC trades with the BRAVETO parser.
 */
public class BravetoPrinter extends KCPPrinter {

	public BravetoPrinter(Context context, Handler toHandler) {
		super(context, toHandler);
	}

	@Override
	public void reqTradeByIC(ICTradeData icTradeData, IOnParseResult onParseResult) {
		MLOG.Debug(">> reqTradeByIC(" + icTradeData + ")");

		// With null trade data nothing is parsed, and onParseResult is never called.
		if (icTradeData != null) {
			BravetoParserICTrade onLineDataParser = new BravetoParserICTrade(icTradeData, mSerialDeviceCtrl, onParseResult);
			onLineDataParser.startParse();
		}
	}
}
