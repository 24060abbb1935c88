/*
 * Prints one line of text on the BxlService set through setPrinter. The constructor converts the
 * data's size code once, and doPrinterWork passes the converted size to PrintText along with the
 * text and alignment.
 */
package com.skt.myshop.commondevice.external.print;

import com.bixolon.android.library.BxlService;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

public class NomalBxlPrint extends AbstractPrint {
	private int m_size;
	
	public NomalBxlPrint(INormalMsdmPrintData printData) {
		m_printData = printData;
		
		// Maps size code 0 to 0, 1 to 16 and 2 to 32. Any other code, such as 5 or -1, falls back
		// to 0, so only these three values reach PrintText.
		if(printData.getSize() == IAbstractPrintData.TEXT_SIZE_NORMAL) m_size = 0;
		else if(printData.getSize() == IAbstractPrintData.TEXT_SIZE_2X) m_size = 16;
		else if(printData.getSize() == 2) m_size = 32;
		else m_size = 0;
	}
	
	@Override
	public void setPrinter(BxlService service) {
		super.setPrinter(service);
	}

	@Override
	public int doPrinterWork() {
		String strPrint = ((INormalMsdmPrintData)m_printData).getPrint();
		int alignment = ((INormalMsdmPrintData)m_printData).getAlignment();
		return getBxlPrinter().PrintText(strPrint, alignment, 0, m_size);
	}
}
