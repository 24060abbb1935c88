/*
 * Drives a serial receipt printer by writing ESC/POS-style byte commands through the
 * ISerialDeviceCtrl that openPrinter creates. Each print operation first sends the initialize
 * command, then its own settings (text size, alignment or barcode dimensions), then the payload.
 * Every write is guarded by a null check on the device control, so calls made before openPrinter
 * send nothing. Images are decoded, scaled, optionally left-padded for centring, thresholded to
 * one bit per pixel and sent as a raster block. Write failures are logged and returned as code 1
 * rather than thrown; only openPrinter rethrows.
 */
package com.fendatix.printer.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;

import com.fendatix.devicectrl.ISerialDeviceCtrl;
import com.fendatix.devicectrl.SerialDeviceCtrlFactory;
import com.fendatix.printer.IMsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;

import java.io.IOException;

public class CalviLixPrinter extends IMsdmPrinter
{

	/**
	 * Bounds passed to MsdmUtils.getPrintableBitmapImage before the image is rasterised.
	 */
	private static final int SVPRINTER_MAX_IMAGE_WIDTH = 160;
	private static final int SVPRINTER_MAX_IMAGE_HEIGHT = 70;

	public static final int SVPRINTER_ALIGN_LEFT = 0; 
	public static final int SVPRINTER_ALIGN_CENTER = 1;
	public static final int SVPRINTER_ALIGN_RIGHT = 2;
	
	public static final int SVPRINTER_TEXT_SIZE_NOMAL = 0; 
	public static final int SVPRINTER_TEXT_SIZE_2X = 1;

	public static final int SVPRINTER_BARCODE_HEIGHT = 100;
	public static final int SVPRINTER_BARCODE_WIDTH = 2;

	/**
	 * Two newlines are sent ahead of the ESC i sequence in the same write.
	 */
	private static final String CMD_CUTPAPER = "\n\n"+String.format("%c%c", 27, 'i');
	/**
	 * Both size commands share the GS ! prefix and differ only in their final byte.
	 */
	private static final String CMD_TEXT_SIZE_NOMAL = String.format("%c%c%c", 29, '!', 0x00);
   
	private static final String CMD_TEXT_SIZE_2X = String.format("%c%c%c", 29, '!', 0x10);

	private static final String CMD_TEXT_ALIGN_LEFT = String.format("%c%c%c", 27, 'a', 0x00);

	private static final String CMD_TEXT_ALIGN_CENTER = String.format("%c%c%c", 27, 'a', 0x01);
	private static final String CMD_TEXT_ALIGN_RIGHT = String.format("%c%c%c", 27, 'a', 0x02);
	
	private static final String CMD_HT = String.format("%c", 0x09);

	private static final String CMD_DRAWER_KICK_OUT = String.format("%c%c%c%c%c", 0x1b, 'p', 0x00, 0x30, '1');

	/**
	 * Incomplete on its own: printImage appends a mode byte and four dimension bytes before the
	 * raster data.
	 */
	private static final String CMD_IMAGE_PRINT = String.format("%c%c%c", 0x1d, 'v', '0');
   
	/**
	 * printBarcode follows this with one length byte and then the barcode characters.
	 */
	private static final String CMD_BARCODE_PRINT = String.format("%c%c%c", 0x1d, 'k', 'I');
	private static final String CMD_BARCODE_POSITIONDOWN = String.format("%c%c%c", 0x1d, 'H', 0x02);
	private static final String CMD_BARCODE_HRIFONT = String.format("%c%c%c", 0x1d, 'f', 0x00);
	private static final String CMD_BARCODE_SIZE_HEIGHT = String.format("%c%c", 0x1d, 'h');
	private static final String CMD_BARCODE_SIZE_WIDTH = String.format("%c%c", 0x1d, 'w');

	private static final String CMD_PRINTER_INITIALIZE = String.format("%c%c", 0x1B, '@');

	/**
	 * m_toHandler receives the device-state message sent once the port opens.
	 */
	private Context m_context = null;
	private Handler m_toHandler = null;
    /**
     * Stays null until openPrinter succeeds with the factory; every writer checks it and silently
     * skips when it is null.
     */
    private ISerialDeviceCtrl mSerialDeviceCtrl = null;

    public CalviLixPrinter(Context context, Handler toHandler) {
        this.m_context = context;
        this.m_toHandler = toHandler;        
    }

	@Override
	public int openPrinter(int openDeviceType, String port, int baudrate) throws Exception {
		MLOG.Debug("[CalviLixPrinter]openPrinter() openDeviceType : " + openDeviceType);
		MLOG.Debug("[CalviLixPrinter]openPrinter() port : " + baudrate);

		int iRet = 0;

        mSerialDeviceCtrl = SerialDeviceCtrlFactory.createSerialDeviceCtrl(m_context, openDeviceType);

        if(mSerialDeviceCtrl != null){
            try{
                mSerialDeviceCtrl.setBaudrate(9600);
                mSerialDeviceCtrl.openDevice(port, baudrate);
                // mDeviceStatus is inherited from IMsdmPrinter; 302 is set here and 300 in
                // closePrinter.
                mDeviceStatus = 302;
                MLOG.Debug("[CalviLixPrinter]openPrinter() MsdmPrinter.STAT_OPENED");
                MsdmUtils.sendDeviceStateMsg(m_toHandler, getDeviceName(), 1, 2, 0);
            }catch(Exception e){
                e.printStackTrace();
                throw  e;
            }
        }else{
            iRet = 3;
        }

		return  iRet;
	}

	@Override
	public void closePrinter()
	{
        // The control reference is kept after closing, so later writes still go to the closed
        // control rather than being skipped.
        if(mSerialDeviceCtrl != null){
            mSerialDeviceCtrl.closeDevice();
            mDeviceStatus = 300;

        }
	}

    // Cut Command Transmit To STAR Van Printer
    @Override
    public int cutPaper(int i_iFeeds)
    {
        // The two blank lines go through printText, which catches its own write errors, so only a
        // failed cut write makes this return 1.
        int iRet = 0;

        try
        {
            TextAttribute dummyAttribute = new TextAttribute("");
            printText(" \n", SVPRINTER_ALIGN_LEFT, dummyAttribute, null);
            printText(" \n", SVPRINTER_ALIGN_LEFT, dummyAttribute, null);

            // Resets the size and alignment that printText just set before the cut sequence is
            // sent.
            initPrinter();

            if(mSerialDeviceCtrl != null){
                mSerialDeviceCtrl.write(CMD_CUTPAPER.getBytes());
            }

        }
        catch (IOException e)
        {
        	e.printStackTrace();
            iRet = 1;
        }

        return iRet;
    }

    // Drawer Kick Out Command Transmit To STAR Van Printer
    @Override
    public void kickOutDrawer()
    {
    	// Errors here are only logged; the caller gets no result.
    	initPrinter();

        byte[] bufKickOutCmd = CMD_DRAWER_KICK_OUT.getBytes();
        try
        {
            if(mSerialDeviceCtrl != null){
                mSerialDeviceCtrl.write(bufKickOutCmd);
            }
        }
        catch (Exception e)
		{
        	e.printStackTrace();
        }
    }

    @Override
    public int printText(String i_strPrint, int i_iAlign, TextAttribute i_tattrAttribute, String i_strPrinterName)
    {
        // A null i_tattrAttribute throws before anything is written, because dblSize is read after
        // initialization.
        int iRet = 0;
        
        // Resetting first means size and alignment never carry over from an earlier call; both are
        // re-sent on every call.
        initPrinter();
        
        // Set Text Size
        setTextSize(i_tattrAttribute.dblSize);
        
        // Set Text Align
        setPrintAlign(i_iAlign);

        try
        {
            // EUC-KR gives Korean characters two bytes each. An unsupported charset raises
            // UnsupportedEncodingException, an IOException, so it also returns 1.
            byte[] printData = i_strPrint.getBytes("EUC-KR");

            if(mSerialDeviceCtrl != null){
                mSerialDeviceCtrl.write(printData);
            }
        }
        catch (IOException e)
        {
        	e.printStackTrace();
            iRet = 1;
        }

        return iRet;    	
    }

    @Override
    public int printImage(String i_strFilePath, int i_iAlignment, int i_iX, int i_iY, int i_iWidth,
                                          int i_iHeight, int i_iKeepRatio, int i_iCompressValue)
    {
    	// Returns 0 without printing when the file type is not accepted; otherwise it delegates to
    	// the four-argument overload with path, alignment, width and height.
    	int iRet = 0;
    	
    	// Avaliable Print Image Extension Check
    	if(!MsdmUtils.isAvaliablePrintImageFile(i_strFilePath))
    	{
    		return 0;
    	}
    	
    	iRet = printImage(i_strFilePath, i_iAlignment, i_iWidth, i_iHeight);
    	
    	return iRet;
    }

	@Override
	public void reqTradeByIC(ICTradeData data, IOnParseResult listener) {
        // Only logs the request; no command is sent.
        MLOG.Debug(">> reqTradeByIC("+data+")");
		//VAN Printer Does not support it.
	}

	public int printImage(String i_strImgPath, int i_iAlign, int i_iWidth, int i_iHeight)
    {
		int iRet = 0;

        initPrinter();

        // Decode Bitmap
        Bitmap bitmapImage = BitmapFactory.decodeFile(i_strImgPath);
        // Returns 2 when the file cannot be decoded, after the initialize command has already been
        // written.
        if(bitmapImage == null) { return 2; }
        
        bitmapImage = MsdmUtils.getPrintableBitmapImage(bitmapImage, SVPRINTER_MAX_IMAGE_WIDTH, SVPRINTER_MAX_IMAGE_HEIGHT);
        // Centring pads on the left only, against a 280-dot width: a 160-dot image gets a margin
        // of (280-160)/2 = 60, giving a 220-dot bitmap.
        if(i_iAlign == SVPRINTER_ALIGN_CENTER){
        	// Page width in dots
        	int iImgWidthMarginLeft = (280 - bitmapImage.getWidth())/2;

        	Bitmap bitmapArrangedImage = Bitmap.createBitmap(bitmapImage.getWidth()+iImgWidthMarginLeft, bitmapImage.getHeight(), Bitmap.Config.ARGB_8888);
			
			Canvas canv = new Canvas(bitmapArrangedImage);
			canv.drawColor(Color.WHITE);
			canv.drawBitmap(bitmapImage, iImgWidthMarginLeft, 0, null);

			bitmapImage = bitmapArrangedImage.copy(Bitmap.Config.ARGB_8888, false);
			bitmapArrangedImage.recycle();
		}
        
        // Bytes per row, rounded up: a 220-dot width gives floor(27.5) = 27, and 220 % 8 = 4
        // raises it to 28, leaving 28*8-220 = 4 padding bits.
        int iPrintReqWidth = (int)Math.floor((double)bitmapImage.getWidth() / 8.0f);
        int iPrintReqHeight = bitmapImage.getHeight();
        int iBitmapWidthMarginRight = 0;
        
        if(bitmapImage.getWidth()%8 > 0)
        {
        	iPrintReqWidth++;
        	iBitmapWidthMarginRight = (iPrintReqWidth*8) - bitmapImage.getWidth();
        }

        // One byte per eight dots for each row, filled row by row in top-to-bottom order.
        byte[] btImgData = new byte[iPrintReqWidth*iPrintReqHeight];
        int iPrintBufIndex = 0;
        int iPixelBitIndex = 7;
        int iArrangedPixelBit = 0;
        
        Bitmap bitmapToMono = bitmapImage.copy(Bitmap.Config.ARGB_8888, false);
        
        for (int y=0; y< iPrintReqHeight; y++)
        {
        	for (int x=0; x < bitmapImage.getWidth(); x++)
            {
                int iRGB = bitmapToMono.getPixel(x, y);
                int iRGBResult = ((Color.red(iRGB)+Color.green(iRGB)+Color.blue(iRGB))/3);
                // Blends the grey value over white by alpha: a fully transparent pixel (alpha 0)
                // becomes 255 and prints blank, while an opaque pixel keeps its average.
                iRGBResult = (iRGBResult * Color.alpha(iRGB) + 255 * (255 - Color.alpha(iRGB))) / 255;
                
                // A pixel whose RGB average, blended by alpha over white, is above 128 is left
                // blank (0); anything darker prints a dot (1).
                if(iRGBResult > 128){
                	iRGBResult = 0; 	
                }else{
                	iRGBResult = 1;
                }
                // Pixels are packed most-significant bit first, so the leftmost dot of each group
                // of eight lands in bit 7.
                iArrangedPixelBit |= (iRGBResult << iPixelBitIndex);
                iPixelBitIndex--;
                
                if(iPixelBitIndex < 0)
                {
                	btImgData[iPrintBufIndex] = (byte)iArrangedPixelBit;
                	iPrintBufIndex++;
                	iArrangedPixelBit = 0;
                	iPixelBitIndex = 7;
                }
            }
        	
        	// When the width is not a multiple of 8, the partly filled last byte of the row is
        	// stored here. Its unset low bits are the padding, and the bit index resets so the
        	// next row starts on a fresh byte.
        	if(iBitmapWidthMarginRight > 0)
            {
        		for(int i=0; i<iBitmapWidthMarginRight; i++)
        		{
        			iArrangedPixelBit |= (0 << i);
        		}
        		
        		btImgData[iPrintBufIndex] = (byte)iArrangedPixelBit;
            	iPrintBufIndex++;
            	iArrangedPixelBit = 0;
            	iPixelBitIndex = 7;
            }
        }

        // Width in bytes and height in dots are each split into low and high bytes: a height of
        // 300 gives yL 44 and yH 1.
        int xL = (iPrintReqWidth%256);
        int xH = (iPrintReqWidth/256);
		int yL = (iPrintReqHeight%256);
		int yH = (iPrintReqHeight/256);
		
		MLOG.Debug("xL = "+xL);
		MLOG.Debug("xH = "+xH);
		MLOG.Debug("yL = "+yL);
		MLOG.Debug("yH = "+yH);
		
		// Create Image Command
        String sendMSG = CMD_IMAGE_PRINT + String.format("%c%c%c%c%c", '3', xL, xH, yL, yH);

		if(mSerialDeviceCtrl != null){
			try {
				// The header and the raster data are written separately, and a failure in either
				// returns 1.
				mSerialDeviceCtrl.write(sendMSG.getBytes());
				mSerialDeviceCtrl.write(btImgData);
			} catch (IOException e) {
				e.printStackTrace();
				iRet = 1;
			}
		}

        return iRet;
    }

    /**
     * Returns null for a null or empty array; each byte becomes two lowercase hex digits, for
     * example 0x0A becomes "0" + "a" = "0a", trimmed to its last two characters.
     */
    public static String byteArrayToHex(byte[] ba)
    {
        if (ba == null || ba.length == 0) {
            return null;
        }

        StringBuffer sb = new StringBuffer(ba.length * 2);
        String hexNumber;
        for (int x = 0; x < ba.length; x++) {
            hexNumber = "0" + Integer.toHexString(0xff & ba[x]);
            sb.append(hexNumber.substring(hexNumber.length() - 2));
        }

        return sb.toString();
    }

	@Override
    public int printBarcode(String i_strBarcode, int i_iAlignment, int i_iX, int i_iY, int i_iWidth, int i_iHeight, int i_iBarcodeType, int i_iCharPos)
    {
        // Always sends the fixed width 2 and height 100 from the class constants. Returns 1 only
        // when writing the position, font or barcode commands fails.
        int iRet = 0;
        
        String strPrint = "";
        
        initPrinter();
        
        // Set BarCode Width
        setBarcodeWidth(SVPRINTER_BARCODE_WIDTH);

        // Set BarCode Height
        setBarcodeHeight(SVPRINTER_BARCODE_HEIGHT);

        // The length is sent as a single character ahead of the data, so "12345" produces GS k
        // 'I', 5, then the five digits.
        strPrint = CMD_BARCODE_PRINT + String.format("%c", (char)i_strBarcode.length()) + i_strBarcode;
        
        // BarCode Print Command Start
        byte [] printData = strPrint.getBytes();
        for(int i=0; i<printData.length; i++)
        {
        	MLOG.Debug("buffer["+i+"]"+printData[i]);
        }
        
        try
        {
		MLOG.Debug("Barcode Start");
		if(mSerialDeviceCtrl != null){
			// Text position and font are set just before the barcode command, after the size
			// commands.
			mSerialDeviceCtrl.write(CMD_BARCODE_POSITIONDOWN.getBytes());
			mSerialDeviceCtrl.write(CMD_BARCODE_HRIFONT.getBytes());
			mSerialDeviceCtrl.write(strPrint.getBytes());
		}
            
        }
        catch (IOException e)
        {
            e.printStackTrace();
            iRet = 1;
        }
        
        return iRet;
    }
    
    private void setBarcodeHeight(int i_iSize){
    	
    	// The size is appended as one character after the GS h prefix; write errors are logged and
    	// ignored.
    	String strBarcodeHeight = CMD_BARCODE_SIZE_HEIGHT + String.format("%c", i_iSize);
    	try
        {
    		if(mSerialDeviceCtrl != null){
    			mSerialDeviceCtrl.write(strBarcodeHeight.getBytes());
    		}
    		
        }
        catch (IOException e)
        {
        	e.printStackTrace();
        }
    }
    
    private void setBarcodeWidth(int i_iSize){
    	
    	String strBarcodeWidth = CMD_BARCODE_SIZE_WIDTH + String.format("%c", i_iSize);
    	
    	try
        {
    		if(mSerialDeviceCtrl != null){
    			mSerialDeviceCtrl.write(strBarcodeWidth.getBytes());
    		}

        }
        catch (IOException e)
        {
        	e.printStackTrace();
        }
    }
    
    // Set Print Align Type
    private void setPrintAlign(int i_iAlignType)
    {
    	String strCmdAlign = "";
    	
    	if(i_iAlignType == SVPRINTER_ALIGN_LEFT)
    	{
    		strCmdAlign = CMD_TEXT_ALIGN_LEFT;
    	}else if(i_iAlignType == SVPRINTER_ALIGN_CENTER)
    	{
    		strCmdAlign = CMD_TEXT_ALIGN_CENTER;
    	}else if(i_iAlignType == SVPRINTER_ALIGN_RIGHT)
    	{
    		strCmdAlign = CMD_TEXT_ALIGN_RIGHT;
    	}else
    	{
    		strCmdAlign = CMD_TEXT_ALIGN_LEFT;
    	}
    	
    	try
        {
    		if(mSerialDeviceCtrl != null){
    			mSerialDeviceCtrl.write(strCmdAlign.getBytes());

    		}
        }
        catch (IOException e)
        {
        	e.printStackTrace();
        }
    }
    
    // Set Text Size
    private void setTextSize(int i_iSize)
    {
    	String strCmdSize = "";
    	
    	if(i_iSize == SVPRINTER_TEXT_SIZE_NOMAL)
    	{
    		strCmdSize = CMD_TEXT_SIZE_NOMAL;
    	}else if(i_iSize == SVPRINTER_TEXT_SIZE_2X)
    	{
    		strCmdSize = CMD_TEXT_SIZE_2X;
    	}else
    	{
    		strCmdSize = CMD_TEXT_SIZE_NOMAL;
    	}
    	
        try
        {
			if(mSerialDeviceCtrl != null){
				mSerialDeviceCtrl.write(strCmdSize.getBytes());
			}

        }
        catch (IOException e)
        {
        	e.printStackTrace();
        }    	
    }
    
    // Printer Init Command Start
    private void initPrinter()
	{
    	try
        {
			if(mSerialDeviceCtrl != null){
				mSerialDeviceCtrl.write(CMD_PRINTER_INITIALIZE.getBytes());
			}

        }
        catch (IOException e)
        {
        	e.printStackTrace();
        }
	}
}
