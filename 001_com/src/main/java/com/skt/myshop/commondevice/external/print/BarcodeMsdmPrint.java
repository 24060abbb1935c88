/*
 * Prints the barcode from an IBarcodeMsdmPrintData on the MsdmPrinter set through setPrinter,
 * logging the call and returning printBarcode's result code.
 */
package com.skt.myshop.commondevice.external.print;

import com.fendatix.printer.MsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.interfaces.data.IBarcodeMsdmPrintData;

public class BarcodeMsdmPrint extends AbstractPrint {
	private static final String TAG = "[DeviceMgr]";
	
	public BarcodeMsdmPrint(IBarcodeMsdmPrintData printData) {
		m_printData = printData;
	}
	
	@Override
	public void setPrinter(MsdmPrinter printer, TextAttribute textAt) {
		super.setPrinter(printer, textAt);
	}

	@Override
	public int doPrinterWork() {
		Trace.Debug(TAG + ">> BarcodeMsdmPrint::doPrinterWork()");
		String strBarcode = ((IBarcodeMsdmPrintData)m_printData).getBarcode();
		// Only the barcode string comes from the data; every other argument is the same on each
		// call. The TextAttribute from setPrinter plays no part here.
		return getMsdmPrinter().printBarcode(strBarcode, 1, 0, 0, 2, 70, 9, 2);
	}
}
