/*
 * Prints the image file named in an IImageMsdmPrintData on the BxlService set through setPrinter
 * and returns PrintImage's result code.
 */
package com.skt.myshop.commondevice.external.print;

import com.bixolon.android.library.BxlService;
import com.skt.myshop.commondevice.external.interfaces.data.IImageMsdmPrintData;

public class ImageBxlPrint extends AbstractPrint {
	public ImageBxlPrint(IImageMsdmPrintData printData) {
		m_printData = printData;
	}
	
	@Override
	public void setPrinter(BxlService service) {
		super.setPrinter(service);
	}

	@Override
	public int doPrinterWork() {
		String strImgPath = ((IImageMsdmPrintData)m_printData).getImgPath();
		int alignment = ((IImageMsdmPrintData)m_printData).getAlignment();
		int widht = ((IImageMsdmPrintData)m_printData).getWidth();
		int height = ((IImageMsdmPrintData)m_printData).getHeight();
		// Only strImgPath comes from the data. The last three arguments are fixed, so every image
		// is sent with the same settings whatever the request holds.
		return getBxlPrinter().PrintImage(strImgPath, -2, 1, 50);
	}
}
