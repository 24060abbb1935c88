/*
 * Prints an image on the MsdmPrinter set through setPrinter, forwarding the path, alignment, width
 * and height from IImageMsdmPrintData and returning printImage's result code. createPrint builds
 * this command for image data.
 */
package com.skt.myshop.commondevice.external.print;

import com.fendatix.printer.MsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.interfaces.data.IImageMsdmPrintData;

public class ImageMsdmPrint extends AbstractPrint {
	private static final String TAG = "[DeviceMgr]";
	
	public ImageMsdmPrint(IImageMsdmPrintData printData) {
		m_printData = printData;
	}
	
	@Override
	public void setPrinter(MsdmPrinter printer, TextAttribute textAt) {
		super.setPrinter(printer, textAt);
	}

	@Override
	public int doPrinterWork() {
		Trace.Debug(TAG + ">> ImageMsdmPrint::doPrinterWork()");
		String strImgPath = ((IImageMsdmPrintData)m_printData).getImgPath();
		int alignment = ((IImageMsdmPrintData)m_printData).getAlignment();
		int widht = ((IImageMsdmPrintData)m_printData).getWidth();
		int height = ((IImageMsdmPrintData)m_printData).getHeight();
		// The four data values pass through unchanged. For example, ALIGNMENT_CENTER (1) at 300 by
		// 100 becomes printImage(path, 1, 0, 0, 300, 100, 0, 0), and the zero arguments are the
		// same on every call.
		return getMsdmPrinter().printImage(strImgPath, alignment, 0, 0, widht, height, 0, 0);
	}
}
