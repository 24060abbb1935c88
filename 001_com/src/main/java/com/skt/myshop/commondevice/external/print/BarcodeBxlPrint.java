/*
 * Prints the barcode from an IBarcodeMsdmPrintData on the BxlService set through setPrinter,
 * returning PrintBarcode's result code.
 */
package com.skt.myshop.commondevice.external.print;

import com.bixolon.android.library.BxlService;
import com.skt.myshop.commondevice.external.interfaces.data.IBarcodeMsdmPrintData;

public class BarcodeBxlPrint extends AbstractPrint {
	public BarcodeBxlPrint(IBarcodeMsdmPrintData printData) {
		m_printData = printData;
	}
	
	@Override
	public void setPrinter(BxlService service) {
		super.setPrinter(service);
	}

	@Override
	public int doPrinterWork() {
		String strBarcode = ((IBarcodeMsdmPrintData)m_printData).getBarcode();
		// getBytes() encodes with the platform default charset. Only the barcode bytes and length
		// vary between calls.
		return getBxlPrinter().PrintBarcode(strBarcode.getBytes(), strBarcode.length(), 111, 70, 2, 1, 2);
		
	}
}
