/*
 * Cuts paper on the MsdmPrinter set through setPrinter, passing the data's feed-line count to
 * cutPaper and returning its result. createPrint builds this command for every
 * ICutPaperMsdmPrintData.
 */
package com.skt.myshop.commondevice.external.print;

import com.fendatix.printer.MsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;

public class CutPaperMsdmPrint extends AbstractPrint {
	private static final String TAG = "[DeviceMgr]";
	
	public CutPaperMsdmPrint(ICutPaperMsdmPrintData printData) {
		m_printData = printData;
	}
	
	@Override
	public void setPrinter(MsdmPrinter printer, TextAttribute textAt) {
		super.setPrinter(printer, textAt);
	}

	@Override
	public int doPrinterWork() {
		Trace.Debug(TAG + ">> CutPaperMsdmPrint::doPrinterWork()");
		int nFeedLine = ((ICutPaperMsdmPrintData)m_printData).getFeedLine();
		// getMsdmPrinter() returns null until setPrinter(MsdmPrinter, TextAttribute) has run, so
		// calling doPrinterWork first throws NullPointerException here.
		return getMsdmPrinter().cutPaper(nFeedLine);
	}
}
