/*
 * Base for print commands that pair one print-data object with one printer. createPrint picks a
 * subclass by the runtime type of the data, and the caller then supplies a printer through one of
 * the two setPrinter overloads. doPrinterWork sends the data to that printer and returns the
 * library's result code. The printer fields stay null until setPrinter runs, so setPrinter must
 * come before doPrinterWork.
 */
package com.skt.myshop.commondevice.external.print;

import com.bixolon.android.library.BxlService;
import com.fendatix.printer.MsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.IBarcodeMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.IImageMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

public abstract class AbstractPrint {
	protected BxlService bxlService;
	protected MsdmPrinter msdmPrinter;
	protected TextAttribute textAttribute;
	protected IAbstractPrintData m_printData;
    public abstract int doPrinterWork();
    
	public void setPrinter(BxlService service) {
		bxlService = service;
	}
	
	public void setPrinter(MsdmPrinter printer, TextAttribute textAt) {
		msdmPrinter = printer;
		textAttribute = textAt;
	}
	
	public BxlService getBxlPrinter() {
		return bxlService;
	}
	
	public MsdmPrinter getMsdmPrinter() {
		return msdmPrinter;
	}
	
	public TextAttribute getMsdmTextAttribute() {
		return textAttribute;
	}
	
	public IAbstractPrintData getPrinterData() {
		return m_printData;
	}
	
	/**
	 * Maps each data type to its Msdm command, so this factory never returns a Bxl command. Null
	 * or an unlisted data type returns null, because instanceof is false for null.
	 */
	public static AbstractPrint createPrint (IAbstractPrintData printData) {
		AbstractPrint commandInstance = null;
		
		if (printData instanceof ICutPaperMsdmPrintData)
		{
			commandInstance = new CutPaperMsdmPrint((ICutPaperMsdmPrintData)printData);
		}
		else if (printData instanceof INormalMsdmPrintData)
		{
			commandInstance = new NomalMsdmPrint((INormalMsdmPrintData)printData);
		}
		else if (printData instanceof IBarcodeMsdmPrintData)
		{
			commandInstance = new BarcodeMsdmPrint((IBarcodeMsdmPrintData)printData);
		}
		else if (printData instanceof IImageMsdmPrintData)
		{
			commandInstance = new ImageMsdmPrint((IImageMsdmPrintData)printData);
		}
		
		return commandInstance;
	}
}
