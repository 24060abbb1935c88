/*
 * Drives a serial receipt printer by turning text, images, barcodes, paper cuts and drawer kicks
 * into command byte strings written through the ISerialDeviceCtrl that openPrinter obtains. Each
 * public print call first sends the initialize command to clear earlier alignment and size, then
 * the setting commands it needs, then its payload, so no setting carries over between calls. Every
 * write is skipped when no device control exists, and a write IOException is caught and printed;
 * methods with an int result then return 1. Images are decoded, fitted to 170x100 and packed at
 * one bit per pixel before sending. IC trade requests go to a parser that shares the same device
 * control.
 */
package com.fendatix.printer.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;

import com.fendatix.devicectrl.ISerialDeviceCtrl;
import com.fendatix.devicectrl.SerialDeviceCtrlFactory;
import com.fendatix.printer.IMsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.printer.interfaces.parser.smt.SmtParserICTrade;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;

import java.io.IOException;

public class DranodexPrinter extends IMsdmPrinter {
		
	/**
	 * Fixed barcode module width and height, sent as single-byte arguments before every barcode by
	 * printBarcode.
	 */
	public static final int SMTPRINTER_BARCODE_WIDTH		= 3;
	public static final int SMTPRINTER_BARCODE_HEIGHT		= 100;

	public static final int SMTPRINTER_ALIGN_LEFT			= 0;
	public static final int SMTPRINTER_ALIGN_CENTER			= 1;
	public static final int SMTPRINTER_ALIGN_RIGHT			= 2;
	
	public static final int SMTPRINTER_TEXT_SIZE_NOMAL		= 0;
	public static final int SMTPRINTER_TEXT_SIZE_2X			= 1;
	
	/**
	 * Size bound that every decoded image is fitted to before bit packing, which keeps the raster
	 * buffer near 22 bytes by 100 rows.
	 */
	private static final int SMTPRINTER_MAX_IMAGE_WIDTH 	= 170;
	private static final int SMTPRINTER_MAX_IMAGE_HEIGHT 	= 100;

	private static final int SMTPRINTER_IMAGE_DELAY 		= 1500;

	/**
	 * Command strings are built from chars below 0x80, so getBytes() in the default charset yields
	 * exactly these bytes.
	 */
	private static final String CMD_CUTPAPER 				= "\n\n" + String.format("%c%c",    (char)0x1b,(char)0x69);
	private static final String CMD_TEXT_SIZE_NOMAL 		= String.format("%c%c%c", (char)0x1D, (char)0x21,(char)0x00);
	private static final String CMD_TEXT_SIZE_2X 			= String.format("%c%c%c", (char)0x1D, (char)0x21,(char)0x10);
	private static final String CMD_TEXT_ALIGN_LEFT 		= String.format("%c%c%c", (char)0x1B, (char)0x61,(char)0x00);
	private static final String CMD_TEXT_ALIGN_CENTER 		= String.format("%c%c%c", (char)0x1B, (char)0x61,(char)0x01);
	private static final String CMD_TEXT_ALIGN_RIGHT 		= String.format("%c%c%c", (char)0x1B, (char)0x61,(char)0x02);
	private static final String CMD_DRAWER_KICK_OUT 		= String.format("%c%c%c%c%c", (char)0x1b, (char)0x70,(char)0x00, (char)0x30, (char)0x31);
	private static final String CMD_IMAGE_PRINT 			= String.format("%c%c%c",  (char)0x1D, (char)0x76,(char)0x30);
	private static final String CMD_BARCODE_PRINT 			= String.format("%c%c%c",  (char)0x1D, (char)0x6B,(char)0x49);
	private static final String CMD_BARCODE_SIZE_HEIGHT 	= String.format("%c%c",  (char)0x1D, (char)0x68);
	private static final String CMD_BARCODE_SIZE_WIDTH 		= String.format("%c%c",  (char)0x1D, (char)0x77);
	private static final String CMD_PRINTER_INITIALIZE 		= String.format("%c%c",  (char)0x1B, (char)0x40);

	/**
	 * Stays null until openPrinter succeeds in creating it; every writer checks it and silently
	 * sends nothing while it is null.
	 */
	private ISerialDeviceCtrl mSerialDeviceCtrl 			= null;
	private Context m_context 								= null;
	private Handler m_toHandler 							= null;

	private boolean m_IsAlreadyPrintImage 					= false;
	
	/**
	 * Only stores the context and handler; no device is opened until openPrinter is called.
	 */
	public DranodexPrinter(Context context, Handler toHandler) {
		m_context = context;
		m_toHandler = toHandler;		
	}

	/*(non-Javadoc)
	 * @see com.fendatix.printer.IMsdmPrinter#openPrinter(int, java.lang.String, int)
	 */
	@Override
	public int openPrinter(int deviceType, String portName, int baudrate) throws Exception{
		MLOG.Debug("[DranodexPrinter]openPrinter() openDeviceType : " + deviceType);
		MLOG.Debug("[DranodexPrinter]openPrinter() port : " + baudrate);
		
		int nRet = 0;
		
		// When the factory returns null for this deviceType, nothing is opened and the method
		// returns 3.
		mSerialDeviceCtrl = SerialDeviceCtrlFactory.createSerialDeviceCtrl(m_context, deviceType);

		if (mSerialDeviceCtrl != null){
			try {
				//device 를 Open 한다.
				mSerialDeviceCtrl.setBaudrate(9600);
				// Any exception from setBaudrate or openDevice is printed and rethrown, leaving
				// mDeviceStatus unchanged.
				mSerialDeviceCtrl.openDevice(portName, baudrate);
				mDeviceStatus = 302;
				MLOG.Debug("[DranodexPrinter]openPrinter() MsdmPrinter.STAT_OPENED");

				// The status message goes out only after openDevice returns normally.
				MsdmUtils.sendDeviceStateMsg(m_toHandler, getDeviceName(), 1, 2, 0);


			}catch (Exception e) {
				e.printStackTrace();
				throw e;
			}

		} else {
			nRet = 3;
		}
	
		return nRet;
	}
	
	/* (non-Javadoc)
	 * @see com.fendatix.printer.IMsdmPrinter#closePrinter()
	 */
	@Override
	public void closePrinter() {
		if (mSerialDeviceCtrl != null){
			// The control object is kept after closing, so later writes still reach it rather than
			// being skipped.
			mSerialDeviceCtrl.closeDevice();
			mDeviceStatus = 300;
		}
	}
	/* (non-Javadoc)
	 * @see com.fendatix.printer.IMsdmPrinter#cutPaper(int)
	 */
	@Override
	public int cutPaper(int cutType){
		// Initializing first clears size and alignment before the cut command, which begins with
		// two line feeds.
		initPrinter();
		int nRet = 0;
		try {
			if (mSerialDeviceCtrl != null)
				mSerialDeviceCtrl.write(CMD_CUTPAPER.getBytes());
		} catch (IOException e) {
			
			e.printStackTrace();
			nRet = 1;
		}
		
		return nRet;
	}
	
	/* (non-Javadoc)
	 * @see com.fendatix.printer.IMsdmPrinter#kickOutDrawer()
	 */
	@Override
	public void kickOutDrawer(){	
		initPrinter();
		byte[] data 	= CMD_DRAWER_KICK_OUT.getBytes();
		int numBytesRead = 0;
		try {	
			if (mSerialDeviceCtrl != null)
				numBytesRead = mSerialDeviceCtrl.write(data);
				MLOG.Debug("kickOutDrawer numBytesRead = " + numBytesRead);		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/*(non-Javadoc)
	 * @see com.fendatix.printer.IMsdmPrinter#printText(java.lang.String, int, com.fendatix.printer.TextAttribute, java.lang.String)
	 */
	@Override
	public int printText(String strData,int iAlignment , TextAttribute textAttribute , String fontName ){
		
		// A limit of -1 keeps trailing empty pieces, so "A\nB\n" gives "A", "B", "" and the final
		// newline is not lost.
		String [] dataArray = strData.split("\n",-1);
		int nRet = 0;
				
		for (int i =0 ; i < dataArray.length ; i++){
			String str = dataArray[i];
			// Every piece except the last regains the newline that split removed; for "A\nB\n" the
			// writes are "A\n", "B\n" and "".
			if (i < dataArray.length -1){
				str = str + "\n";
			}
			
			// Initialize, size and alignment are resent before every line, because initialize
			// wipes the settings of the previous line.
			initPrinter();
			setTextSize(textAttribute.dblSize);
			setPrintAlign(iAlignment);
			
			byte[] data ;
			try {
				// Text is encoded as EUC-KR; an unsupported encoding is itself an IOException, so
				// it also ends the loop with result 1.
				data = str.getBytes("EUC-KR");
				if (mSerialDeviceCtrl != null)
					mSerialDeviceCtrl.write(data);
			} catch (IOException e) {
				e.printStackTrace();
				nRet = 1;
				break;
			}
		}
				
		return nRet;
	}


	/* (non-Javadoc)
	 * @see com.fendatix.printer.IMsdmPrinter#printImage(java.lang.String, int, int, int, int, int, int, int)
	 */
	@Override
	public int printImage(String strImagePath, int iAlignment, int ix, int iy, int imageWidth, int imageHeigth, int dpi, int iCompressMode){
		int ret;
		
		// A file that fails the availability check is skipped but still reports 0, the success
		// code.
		if (!MsdmUtils.isAvaliablePrintImageFile(strImagePath)) {
			ret = 0;
		} else {
			ret = printImage(strImagePath, iAlignment, imageWidth, imageHeigth);
		}
		
		return ret;
	}
	
	private int printImage(String imagePath, int align, int imageWidth, int imageHeigth){
		initPrinter();
		setPrintAlign(align);
		int nRet = 0;
		// A file that cannot be decoded yields 2 and nothing past the alignment is sent.
		Bitmap bmpImage = BitmapFactory.decodeFile(imagePath);
		if ( bmpImage == null ){
			nRet = 2;
		} else {
			
			bmpImage = MsdmUtils.getPrintableBitmapImage(bmpImage, SMTPRINTER_MAX_IMAGE_WIDTH, SMTPRINTER_MAX_IMAGE_HEIGHT);
			
			int xL , xH, yL, yH,rightMargin = 0;
			// Each row is rounded up to whole bytes; for width 170, 170/8 = 21 with remainder 2,
			// so xWidth = 22 and rightMargin = 176 - 170 = 6.
			int xWidth = bmpImage.getWidth() / 8 ;
			if (bmpImage.getWidth() % 8 > 0){  // margin 존재하는 경우
				xWidth++ ;
				rightMargin = xWidth * 8 - bmpImage.getWidth();				
			}
			
			int xHeight = bmpImage.getHeight() ;
			// Width in bytes and height in rows are each split into low and high bytes; width 22
			// and height 100 give xL=22, xH=0, yL=100, yH=0.
			xL = xWidth % 256;
			xH = xWidth / 256;
			
			yL = xHeight % 256;
			yH = xHeight / 256;
			
			int targetIndex = 0;
			// One byte holds eight pixels, so a 22-byte by 100-row image needs 2200 bytes.
			byte[] targetbytes = new byte[xWidth * xHeight];
			// Bits are filled from the most significant one down, so the leftmost pixel of each
			// group of eight lands in bit 7.
			int bytesindex = 7;
			byte targetbuf = 0x00; // 1bit
			byte targetbyte = 0x00; // 8bit
			
			// 픽셀 값을 읽기 위해 ARGB_8888 로 복사
			Bitmap bmpMonochrome = bmpImage.copy(Bitmap.Config.ARGB_8888, false);
			
			int nRed, nGreen, nBlue, nColor; 
			for(int y = 0; y < xHeight; y++){
				for(int x = 0; x < bmpImage.getWidth() ; x++){
					int nPixel = bmpMonochrome.getPixel(x, y);				
					nRed   = Color.red(nPixel);
					nGreen = Color.green(nPixel);
					nBlue  = Color.blue(nPixel);
					// Brightness is the plain average of red, green and blue.
					nColor = ( nRed + nGreen + nBlue ) / 3;
					// Brightness is blended toward white by transparency: alpha 0 gives 255
					// (white) and alpha 255 keeps the average unchanged.
					nColor = ( nColor * Color.alpha(nPixel) + 255 * ( 255 - Color.alpha(nPixel) ) ) / 255;
					
					// 평균 밝기가 128 보다 밝으면 흰색(0), 아니면 검은색(1)
					targetbuf = (byte) ((nColor > 128) ? 0 : 1 ) ;
					targetbyte = (byte) (targetbyte | (targetbuf << bytesindex)) ;
					bytesindex --;
					
					// After eight pixels the full byte is stored and the bit position restarts at
					// 7.
					if (bytesindex < 0) {
						bytesindex = 7;
						targetbuf = 0;
						targetbytes[targetIndex++] = targetbyte;
						targetbyte = 0x00;
					}
				}
				
				// With width 170, 21 full bytes are stored by the loop and two pixels remain in
				// bits 7 and 6; storing that byte here leaves its low six bits zero and resets the
				// bit position for the next row.
				if (rightMargin > 0 ) { // 오른쪽 부분 0으로 처리
					for (int rm = 0; rm < rightMargin ; rm++ ){
						targetbuf = 0;
						targetbyte = (byte) (targetbyte | (targetbuf << rm)) ;
					}
					targetbytes[targetIndex++] = targetbyte;
					targetbuf = targetbyte = 0;
					bytesindex = 7;
				}
			}
			
			// The header is the image command, a mode byte of 3, then the four size bytes,
			// followed by the packed rows written in one call.
			String sendMSG = CMD_IMAGE_PRINT + String.format("%c%c%c%c%c", (char)0x03, (char)xL, (char)xH, (char)yL, (char)yH);		
			try {
				if (mSerialDeviceCtrl != null){
					mSerialDeviceCtrl.write(sendMSG.getBytes());
					mSerialDeviceCtrl.write(targetbytes);
				}
			} catch (IOException e) {
				e.printStackTrace();
				nRet = 1;
			}
		}
		
		return nRet;		
	}
	
	@Override
	public int printBarcode(String strData ,int iAlignment, int ix, int iy , int imageWidth, int imageHeigth, int iType ,int iCharPos){
		initPrinter();
		setBarcodeWidth(SMTPRINTER_BARCODE_WIDTH);
		setBarcodeHeight(SMTPRINTER_BARCODE_HEIGHT);
		setPrintAlign(iAlignment);
		
		String strPrint = "";

		strPrint = strData;			
		// The barcode data length is sent as one char right before the data itself.
		strPrint = CMD_BARCODE_PRINT + String.format("%c", (char)strData.length()) + strPrint;
		
		byte[] data = strPrint.getBytes();
		for (int i = 0 ; i < data.length ; i++ ){
			// Logs every byte of the barcode command one by one before it is sent.
			MLOG.Debug("buffer[" + i + "]" +data[i]);
		}
		
		
		int nRet = 0;
		try {	
			MLOG.Debug("Barcode Start");
			if (mSerialDeviceCtrl != null)
				mSerialDeviceCtrl.write(data);
		} catch (IOException e) {		
			e.printStackTrace();
			nRet =  1;
		} 
					
		return nRet;
	}

	

	
	private void setBarcodeHeight(int size){
		String heightStr = CMD_BARCODE_SIZE_HEIGHT + String.format("%c", size);
		
		try {
			if (mSerialDeviceCtrl != null)
				mSerialDeviceCtrl.write(heightStr.getBytes());
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void setBarcodeWidth(int size){
		String widthStr = CMD_BARCODE_SIZE_WIDTH + String.format("%c", size);
		
		try {
			if (mSerialDeviceCtrl != null)
				mSerialDeviceCtrl.write(widthStr.getBytes());
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Unknown alignment values fall back to left alignment.
	 */
	private void setPrintAlign(int align) {
		String sAlign ;
		if (align == SMTPRINTER_ALIGN_LEFT) {
			sAlign = CMD_TEXT_ALIGN_LEFT;
		} else if (align == SMTPRINTER_ALIGN_CENTER) {
			sAlign = CMD_TEXT_ALIGN_CENTER;
		} else if (align == SMTPRINTER_ALIGN_RIGHT) {
			sAlign = CMD_TEXT_ALIGN_RIGHT;
		} else {
			sAlign = CMD_TEXT_ALIGN_LEFT;
		}
		
		try {
			if (mSerialDeviceCtrl != null)
				mSerialDeviceCtrl.write(sAlign.getBytes());
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any size other than the 2x constant falls back to normal size.
	 */
	private void setTextSize(int textsize){
		String sSize ;
		if (textsize == SMTPRINTER_TEXT_SIZE_NOMAL) {
			sSize = CMD_TEXT_SIZE_NOMAL;
		} else if (textsize == SMTPRINTER_TEXT_SIZE_2X) {
			sSize = CMD_TEXT_SIZE_2X;
		}else {
			sSize = CMD_TEXT_SIZE_NOMAL;
		}
		
		try {
			if (mSerialDeviceCtrl != null)
				mSerialDeviceCtrl.write(sSize.getBytes());
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the initialize command alone, clearing alignment and size; all the print methods call
	 * it before their own setting commands.
	 */
	private void initPrinter(){
		//기존설정 ( text Align , sise) 모두 삭제 
		try {
			if (mSerialDeviceCtrl != null)
				mSerialDeviceCtrl.write(CMD_PRINTER_INITIALIZE.getBytes());
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.fendatix.printer.IMsdmPrinter#reqTradeByIC(com.fendatix.printer.interfaces.datas.ICTradeData, com.fendatix.printer.interfaces.parser.IOnParseResult)
	 */
	@Override
	public void reqTradeByIC(ICTradeData data, IOnParseResult callback) {
		MLOG.Debug(">> reqTradeByIC(" + data + ", " + callback + ")");
		
		// Null trade data starts no parser and the callback is never invoked; otherwise the parser
		// runs on the same device control, which may still be null.
		if (data != null) {
			SmtParserICTrade parser = new SmtParserICTrade(data, mSerialDeviceCtrl, callback);
			parser.startParse();
		}
	}
}
