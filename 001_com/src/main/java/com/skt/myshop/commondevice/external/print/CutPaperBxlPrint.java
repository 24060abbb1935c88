/*
 * Feeds the requested number of lines on the BxlService set through setPrinter, passing true as
 * LineFeed's second argument, and returns its result code.
 */
package com.skt.myshop.commondevice.external.print;

import com.bixolon.android.library.BxlService;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;

public class CutPaperBxlPrint extends AbstractPrint {
	public CutPaperBxlPrint(ICutPaperMsdmPrintData printData) {
		m_printData = printData;
	}
	
	@Override
	public void setPrinter(BxlService service) {
		super.setPrinter(service);
	}

	@Override
	public int doPrinterWork() {
		int nFeedLine = ((ICutPaperMsdmPrintData)m_printData).getFeedLine();
		return getBxlPrinter().LineFeed(nFeedLine, true);
	}
}
