/*
 * Prints one line of text on the MsdmPrinter set through setPrinter. Before calling printText with
 * a fixed font name, it copies the data's size code into the TextAttribute it was given and passes
 * the data's alignment unchanged.
 */
package com.skt.myshop.commondevice.external.print;

import com.fendatix.printer.MsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

public class NomalMsdmPrint extends AbstractPrint {
	private static final String TAG = "[DeviceMgr]";
	private TextAttribute m_textAttribute;
	
	public NomalMsdmPrint(INormalMsdmPrintData printData) {
		m_printData = printData;
	}
	
	@Override
	public void setPrinter(MsdmPrinter printer, TextAttribute textAt) {
		super.setPrinter(printer, textAt);
	}

	@Override
	public int doPrinterWork() {
		Trace.Debug(TAG + ">> NomalMsdmPrint::doPrinterWork()");
		String strPrint = ((INormalMsdmPrintData)m_printData).getPrint();
		int alignment = ((INormalMsdmPrintData)m_printData).getAlignment();
		int size = ((INormalMsdmPrintData)m_printData).getSize();
		
		// This is the same TextAttribute object handed to setPrinter, so setting dblSize also
		// changes it for everyone holding that reference. A null attribute throws on the next
		// line.
		m_textAttribute = getMsdmTextAttribute();
		
		m_textAttribute.dblSize = size;
		return getMsdmPrinter().printText(strPrint, alignment, m_textAttribute, "굴림");
	}
}
