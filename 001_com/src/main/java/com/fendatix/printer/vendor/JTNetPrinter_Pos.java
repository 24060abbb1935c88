/*
 * Drives a receipt printer through a serial device control from SerialDeviceCtrlFactory, turning
 * text, barcodes, images, paper cuts and drawer kicks into byte commands written to it.
 * openPrinter must run first to create and open the device, and every output method checks the
 * shared mSerialDeviceCtrl for null and skips the write when it is absent. Each print operation
 * starts with initPrinter and then sends alignment, and for text also size, before its payload.
 * Images are decoded, scaled and packed into a one-bit-per-pixel raster that follows a header
 * carrying the raster size. Status codes go into the inherited mDeviceStatus, and a successful
 * open is reported to the Handler.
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
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;

import java.io.IOException;

public class JTNetPrinter_Pos extends IMsdmPrinter{

	private Context m_context;
	/**
	 * Receives the device-state message that openPrinter sends after a successful open.
	 */
	private Handler m_toHandler;
	/**
	 * Null until openPrinter gets a control from the factory; while null, every write in this
	 * class is skipped.
	 */
	private ISerialDeviceCtrl mSerialDeviceCtrl;
	
	public static final int JTNETPRINTER_TEXT_SIZE_NOMAL = 0;
	public static final int JTNETPRINTER_TEXT_SIZE_2X = 1;
	public static final int JTNETPRINTER_ALIGN_LEFT = 0;
	public static final int JTNETPRINTER_ALIGN_CENTER = 1;
	public static final int JTNETPRINTER_ALIGN_RIGHT = 2;
	public static final int JTNETPRINTER_BARCODE_WIDTH = 3;
	public static final int JTNETPRINTER_BARCODE_HEIGHT = 100;
	/**
	 * Bounds passed to MsdmUtils.getPrintableBitmapImage before the image is packed into bits.
	 */
	private static final int JTNETPRINTER_MAX_IMAGE_WIDTH = 170;
	private static final int JTNETPRINTER_MAX_IMAGE_HEIGHT = 100;
	
	private static final String CMD_DRAWER_KICK_OUT = "";

	private static final String CMD_TEXT_SIZE_NOMAL = "";
	private static final String CMD_TEXT_SIZE_2X = "";
	private static final String CMD_TEXT_ALIGN_LEFT = "";
	private static final String CMD_TEXT_ALIGN_CENTER = "";
	private static final String CMD_TEXT_ALIGN_RIGHT = "";
	private static final String CMD_CUTPAPER = "";
	
	public JTNetPrinter_Pos(Context context, Handler handler){
		m_context = context;
		m_toHandler = handler;
	}

	
	/**
	 * Returns 3 when the factory gives no control for openDeviceType and 0 once the device opens.
	 * An exception from setBaudrate or openDevice is printed and rethrown, mDeviceStatus is left
	 * unchanged, and mSerialDeviceCtrl stays assigned.
	 */
	@Override
	public int openPrinter(int openDeviceType, String ip, int port) throws Exception {
		MLOG.Debug("[JTNetPrinter_Pos]"+"openPrinter() openDeviceType : " + openDeviceType );
		MLOG.Debug("[JTNetPrinter_Pos]"+"openPrinter() port : " + port );
		mSerialDeviceCtrl = SerialDeviceCtrlFactory.createSerialDeviceCtrl(m_context, openDeviceType);
		if(mSerialDeviceCtrl == null){
			// invalid device type
			return 3;
		}
		else{			
			try{
				mSerialDeviceCtrl.setBaudrate(38400);
				mSerialDeviceCtrl.openDevice(ip, port);
				// 302 marks the opened state, and closePrinter sets 300 for the closed one.
				mDeviceStatus = 302;
				MLOG.Debug("[JTNetPrinter_Pos]"+"openPrinter() MsdmPrinter.STAT_OPENED");
				MsdmUtils.sendDeviceStateMsg(m_toHandler, getDeviceName(), 1, 2, 0);
			}
			catch(Exception e){
				e.printStackTrace();
				throw e;
			}
		}
		
		return 0;
	}
	

	/**
	 * Sets status 300 even when no control was ever created; the control reference is not cleared.
	 */
	@Override
	public void closePrinter() {
		
		if(mSerialDeviceCtrl!=null)
			mSerialDeviceCtrl.closeDevice();
		
		mDeviceStatus = 300;
	}

	/**
	 * Only path and align reach the private overload; position, size, brightness and threshold are
	 * ignored. A file that fails the check returns 0, the same code as a successful print.
	 */
	@Override
	public int printImage(String path, int align, 
			int imgX, int imgY, int imgWidth, int imgHeight, int brightness, int threshold) {
		if(MsdmUtils.isAvaliablePrintImageFile(path)){
			return printImage(path, align, 0, 0);
		}else{
			return 0;
		}
	}
	
	/**
	 * Write failures are only printed, and the value write returns is just logged.
	 */
	@Override
	public void kickOutDrawer() {
		initPrinter();
		String strPrint = CMD_DRAWER_KICK_OUT;
		byte[] buf = strPrint.getBytes();
		int numBytesRead=0;
		try {
			
			if(mSerialDeviceCtrl!=null)
				numBytesRead = mSerialDeviceCtrl.write(buf);

			MLOG.Debug("kickOutDrawer numBytesRead = " + numBytesRead);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * CutFeeds is not used; returns 1 only when write throws, and 0 otherwise, including when no
	 * device is open.
	 */
	@Override
	public int cutPaper(int CutFeeds) {
		int result = 0;
		initPrinter();
		
		byte[] buf = CMD_CUTPAPER.getBytes();
		
		try {
			
			if(mSerialDeviceCtrl!=null)
				mSerialDeviceCtrl.write(buf);
		} catch (IOException e) {
			e.printStackTrace();
			result = 1;
		}
		return result;
	}

	/**
	 * Splitting with limit -1 keeps trailing empty pieces, so "a\nb\n" gives "a", "b" and "", and
	 * every piece but the last gets its newline back. Each piece is sent after its own
	 * initPrinter, size and alignment commands. The loop stops at the first failed write and
	 * returns 1. textAttr must not be null, and fontName is unused.
	 */
	@Override
	public int printText(String strPrint, int alignType, TextAttribute textAttr, String fontName) {
		
		String[] array = strPrint.split("\n", -1);
		int i = 0 ; 
		int result = 0;
		while( i < array.length){

			String buffer = array[i];
			
			if(i < array.length -1)
				buffer +=	"\n";	
			
			i++;
			
			initPrinter();
			setTextSize(textAttr.dblSize);
			setTextAlign(alignType);
			
			try {
				byte[] buf = buffer.getBytes("");
				
				if(mSerialDeviceCtrl!=null)
					mSerialDeviceCtrl.write(buf);
				
			} catch (IOException e) {
				e.printStackTrace(); 
				result = 1;
				break;
			}
		}
		return result;
	}

	/**
	 * Only the barcode text and align are used. Write failures are printed, and the result is
	 * always 0.
	 */
	@Override
	public int printBarcode(String strBarcode, int align, 
			int ix, int iy, int iWidth, int iHeight, 
			int barcodeAttribute, int iCharPos) {
		
		initPrinter();
		setTextAlign(align);
		String strPrint = String.format("", (char)0x1D, 'k', 'H',(char)strBarcode.length());
		
		strPrint+= strBarcode;

		try {
	
			if(mSerialDeviceCtrl!=null)
				mSerialDeviceCtrl.write(strPrint.getBytes());
				
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Width and height are ignored. Returns 2 when the file cannot be decoded, 1 when a write
	 * fails and 0 otherwise.
	 */
	private int printImage(String strImgPath, int align, int width, int height)
	{
		int result = 0;
		
		initPrinter();
		setTextAlign(align);
		
		Bitmap bmp_image = BitmapFactory.decodeFile(strImgPath);
		if(null == bmp_image) {
			return 2;
		}else {
			int int_LeftOver = 0;
			int Byte_W = 0;
			int Print_H = 0;
			bmp_image = MsdmUtils.getPrintableBitmapImage(bmp_image, JTNETPRINTER_MAX_IMAGE_WIDTH,JTNETPRINTER_MAX_IMAGE_HEIGHT);
			// Rounds the row up to whole bytes: a width of 170 is 21 bytes plus 2 bits, so Byte_W
			// is 22 and int_LeftOver is 176 - 170 = 6 padding bits.
			Byte_W = bmp_image.getWidth()/8;
			if((bmp_image.getWidth()%8) > 0) {
				Byte_W ++;
				int_LeftOver = Byte_W * 8 - bmp_image.getWidth();
			}
			Print_H = bmp_image.getHeight();
			
			// One row of Byte_W bytes for each image row.
			byte[] buf = new byte[(Byte_W * Print_H)];
			
			int dataindex = 0;
			byte dotbuf = 0;
			int butByteIndex = 7;
			
			Bitmap bmp_monochrome = bmp_image.copy(Bitmap.Config.ARGB_8888, false);
			
			// pack one bit per pixel, MSB first; dark pixels become 1
			for(int y = 0; y < Print_H; y++) {
				for(int x = 0; x < bmp_image.getWidth(); x++) {	
					byte byteBuf = 0;
					int p = bmp_monochrome.getPixel(x, y);
					// Blends the RGB average with white by alpha, so a fully transparent pixel
					// counts as 255 and stays 0. An opaque gray of (100,100,100) gives 100, which
					// is not above 128, so it prints as 1.
					if (((Color.red(p)+Color.green(p)+Color.blue(p))/3 * Color.alpha(p) + 255 * (255 - Color.alpha(p)))/255 > 128)
						byteBuf = 0;
					else
						byteBuf = 1;
					dotbuf |= (byteBuf << butByteIndex);
					
					
					// After 8 bits the byte is stored and filling restarts at the high bit.
					if(--butByteIndex < 0) {
						buf[dataindex] = dotbuf;
						
						dotbuf = 0;
						butByteIndex = 7;
						
						dataindex++;
					}
				}			
				
				// Stores the partial last byte of a row, whose unfilled low bits are still zero,
				// so each row starts on a fresh byte. At width 170 the two leftover pixels sit in
				// the top two bits.
				if(int_LeftOver > 0) {
					for(int int_i = 0; int_i < int_LeftOver; int_i++) {
						dotbuf |= (0 << int_i);
					}								
						
					buf[dataindex] = dotbuf;
					
					dotbuf = 0;
					butByteIndex = 7;
					
					dataindex++;
				}
			}
				
			// Splits the sizes into low and high bytes: Byte_W 22 gives 22 and 0, and a height of
			// 300 gives 44 and 1.
			int xL = Byte_W%256;
			int xH = Byte_W/256;
			int yL = Print_H%256;
			int yH = Print_H/256;
			 
			String sendMSG = String.format("", (char)0x1D, 'v', '0', (char)0x03, (char)xL, (char)xH, (char)yL, (char)yH);
			try {
				
				// The header must go before the raster, because it carries the sizes of the bytes
				// that follow.
				if(mSerialDeviceCtrl!=null){
					mSerialDeviceCtrl.write(sendMSG.getBytes());
					mSerialDeviceCtrl.write(buf);
				}
								
				initPrinter();
				
			}catch(IOException ioe) {
				ioe.printStackTrace();
				result = 1;
			}
		}
		
		return result;
	}
		
	private void initPrinter() {
		// ESC @
		String strPrint = "";
		try {
			strPrint = String.format("", (char)0x1B, '@');
			
			if(mSerialDeviceCtrl!=null)
				mSerialDeviceCtrl.write(strPrint.getBytes());
			
		} catch (IOException e) {
		}
	}
	
	/**
	 * Any align outside the three constants falls back to left. Write failures are only printed.
	 */
	private void setTextAlign(int align) {
		String cmdAlign="";
		if(align == JTNETPRINTER_ALIGN_LEFT){
			cmdAlign = CMD_TEXT_ALIGN_LEFT;
		}else if(align == JTNETPRINTER_ALIGN_CENTER){
			cmdAlign = CMD_TEXT_ALIGN_CENTER;
		}else if(align == JTNETPRINTER_ALIGN_RIGHT){
			cmdAlign = CMD_TEXT_ALIGN_RIGHT;
		}else{
			cmdAlign = CMD_TEXT_ALIGN_LEFT;
		}
		
		try {
			if(mSerialDeviceCtrl!=null)
				mSerialDeviceCtrl.write(cmdAlign.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only JTNETPRINTER_TEXT_SIZE_2X selects the larger size; any other value uses the normal one.
	 */
	private void setTextSize(int size) {
		String cmdSize="";
		if(size == JTNETPRINTER_TEXT_SIZE_NOMAL){
			cmdSize = CMD_TEXT_SIZE_NOMAL;
		}else if(size == JTNETPRINTER_TEXT_SIZE_2X){
			cmdSize = CMD_TEXT_SIZE_2X;
		}else{
			cmdSize = CMD_TEXT_SIZE_NOMAL;
		}
		
		try {
			if(mSerialDeviceCtrl!=null)
				mSerialDeviceCtrl.write(cmdSize.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only logs the data; the listener is never called.
	 */
	@Override
	public void reqTradeByIC(ICTradeData data,
			IOnParseResult onParseListener) {
		MLOG.Debug(">> reqTradeByIC("+data+")");
	}
}
