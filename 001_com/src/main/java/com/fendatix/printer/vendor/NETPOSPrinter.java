/*
 * Drives a serial receipt printer by writing command byte strings and payload bytes through an
 * MSDMSerialManager that openPrinter must open first. Each print entry point sends the initialize
 * command, then alignment, text size or barcode size settings, then the payload, and every write
 * goes through writeReal. Images are decoded, scaled, reduced to one bit per pixel in byte-aligned
 * rows and sent after a raster header. mDeviceStatus moves from 301 to 302 on a successful open
 * and to 300 on close, and the open result is also reported to the caller's handler.
 */
package com.fendatix.printer.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.fendatix.MSDMSerialManager;
import com.fendatix.printer.IMsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;

import java.io.IOException;

public class NETPOSPrinter extends IMsdmPrinter {

	/**
	 * Kept from construction; only m_toHandler is used, to report the device state after opening.
	 */
	private Context m_context;
	private Handler m_toHandler;
	private MSDMSerialManager m_serialManager;
	

	public NETPOSPrinter(Context context, Handler toHandler) {
		m_context = context;
		m_toHandler = toHandler;

		// The handler given to the serial manager only passes each message to Handler's default
		// handling, so nothing here consumes received bytes.
		m_serialManager = new MSDMSerialManager(new Handler(){
			String strSerialRecvBuffer = "";
			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				super.handleMessage(msg);
			}
		});
	}
	
	@Override
	public int openPrinter(int openDeviceType, String ipAddr, int port) throws Exception {
		// only the serial interface (type 3) is supported
		if (openDeviceType == 3 && port > 0) {
			// Status is 301 while opening; if open returns 0 the exception below leaves it at 301.
			mDeviceStatus = 301;

			// The second argument 4 equals this class's B9600 constant.
			int rval = m_serialManager.open(MsdmUtils.getSerialDevicePortName(port), 4);
			
			if (rval == 0) {
				throw new IOException();
			}
			
			// Waits 300 ms after opening before marking the device ready and notifying
			// m_toHandler.
			sleep(300);
			
			mDeviceStatus = 302;
			MsdmUtils.sendDeviceStateMsg(m_toHandler, getDeviceName(), 1, 2, 0);
			
			MLOG.Debug("Open Printer = " + rval);
		} else {
			// Any device type other than 3, or a port of zero or below, returns 2 without touching
			// the serial port or status.
			return 2;
		}
		
		return 0;
	}

	@Override
	public void closePrinter() {
		// Waits 300 ms before closing; status becomes 300 whatever close returns.
		sleep(300);
		int rval = m_serialManager.close();
		mDeviceStatus = 300;
		MLOG.Debug("close Printer = " + rval);
	}
	
	private int writeReal(byte[] buf) throws IOException{
		// Each byte is cast to a char: values 0x00 to 0x7F keep their value, higher bytes
		// sign-extend (0x80 becomes 0xFF80) before reaching the serial manager.
		char[] cbuf = new char[buf.length];

		for(int i=0; i<buf.length; i++){
			cbuf[i] = (char)buf[i]; 
		}

		int wlength = m_serialManager.write(0, cbuf, cbuf.length);
		MLOG.Debug("writeReal Printer = " + wlength);
		return wlength;
	}

	@Override
	public int cutPaper(int feeds) {
		// Sends the cut command, which begins with two newlines, right after initialization;
		// returns 1 only if the write throws.
		initPrinter();
		byte[] buffer = CMD_CUTPAPER.getBytes();
		try {
			int numBytesRead = writeReal(buffer);
			MLOG.Debug("cutPaper numBytesRead = " + numBytesRead);
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
		return 0;
	}

	@Override
	public void kickOutDrawer() {
		// Write failures are only logged, since this method has no return value.
		initPrinter();
		byte[] buffer = CMD_DRAWER_KICK_OUT.getBytes();
		try {
			int numBytesRead = writeReal(buffer);
			MLOG.Debug("kickOutDrawer numBytesRead = " + numBytesRead);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}

	@Override
	public int printText(String strPrint, int align, TextAttribute textAttribute, String fontName) {
		// Initialization comes first so alignment and size from an earlier call do not carry over;
		// textAttribute must not be null.
		initPrinter();
		setPrintAlign(align);
		setTextSize(textAttribute.dblSize);
		
		try {
			// An unsupported encoding throws UnsupportedEncodingException, an IOException, so it
			// also returns 1.
			byte[] buffer = strPrint.getBytes("EUC-KR");
			int numBytesRead = writeReal(buffer);
			MLOG.Debug("Print numBytesRead = " + numBytesRead);
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
		
		return 0;
	}

	@Override
	public int printImage(String fileName, int alignment, int ix, int iy,
			int iWidth, int iHeight, int iColor, int iType) {
		// Only fileName and alignment reach the private printImage; a file that fails the check
		// returns 0 without printing.
		if(MsdmUtils.isAvaliablePrintImageFile(fileName)){
			return printImage(fileName, alignment, 0, 0);
		}else{
			return 0;
		}
	}

	@Override
	public int printBarcode(String strBarcode, int align, int ix, int iy,
			int width, int height, int barcodeAttribute, int iCharPos) {
		// Every barcode uses width 3 and height 100; the caller's position and size values are not
		// passed on.
		return printBarcode(strBarcode, align, 3, 100);
	}

	private int printImage(String strImgPath, int align, int width, int height){
		initPrinter();
		setPrintAlign(align);
		int rightMargin = 0;
		
		Bitmap bmpImage = BitmapFactory.decodeFile(strImgPath);
		
		if(bmpImage == null){
			// A file that cannot be decoded returns 2.
			return 2;
		}

		bmpImage = MsdmUtils.getPrintableBitmapImage(bmpImage, SERIALPRINTER_MAX_IMAGE_WIDTH, SERIALPRINTER_MAX_IMAGE_HEIGHT);

		// Row width in bytes rounds up: a 170-pixel image gives 21 full bytes plus 2 bits, so
		// printWidth is 22 and rightMargin is 176 - 170 = 6.
		int printWidth = bmpImage.getWidth()/8;
		if(bmpImage.getWidth() % 8 > 0){
			printWidth += 1;
			rightMargin = (printWidth * 8) - bmpImage.getWidth();
		}
		int printHeight = bmpImage.getHeight();

		byte[] data = new byte[printWidth * printHeight];
		byte targetbuf;
		int dataindex = 0;
		// The ARGB_8888 copy lets getPixel return alpha along with colour.
		Bitmap bmpMonochrome = bmpImage.copy(Bitmap.Config.ARGB_8888, false);
		byte printbuf = 0;
		int printindex = 7;

		// pack pixels into bytes, MSB first; dark pixels become 1 bits
		for(int y=0; y<printHeight; y++){
			for(int x=0; x<bmpImage.getWidth(); x++){
				int rgb = bmpMonochrome.getPixel(x, y);

				// Gray is the channel average, then blended toward white by alpha: alpha 0 gives
				// 255 (white, bit 0); RGB average 100 at alpha 255 stays 100, which is at most 128
				// and becomes a dark 1 bit.
				int mono = (Color.red(rgb) + Color.green(rgb) + Color.blue(rgb))/3;
				mono = (mono * Color.alpha(rgb) + 255 * (255 - Color.alpha(rgb)))/255;
				if(mono > 128){
					targetbuf = 0;
				}else{
					targetbuf = 1;
				}

				// The first pixel of each byte lands in bit 7, so pixels run left to right from
				// the most significant bit.
				printbuf = (byte)((targetbuf << printindex) | printbuf); 
				printindex--;
				if(printindex < 0){
					data[dataindex]= printbuf;
					dataindex++;
					printbuf = 0;
					printindex = 7;
				}
			}

			// At a row end with a partial byte, the unset low bits stay zero and the pending byte
			// is flushed, so each row starts on a fresh byte and the total matches printWidth *
			// printHeight.
			if(rightMargin > 0){
				for(int bit=0; bit<rightMargin; bit++){
					targetbuf = 0;
					printbuf = (byte)((targetbuf << bit) | printbuf);
				}
				data[dataindex]= printbuf;
				dataindex++;
				printbuf = 0;
				printindex = 7;
			}
		}

		// Width in bytes and height in dots are each split into low and high bytes, e.g. height
		// 100 gives yL 100, yH 0.
		int xL = printWidth % 256;
		int xH = printWidth / 256;
		int yL = printHeight % 256;
		int yH = printHeight / 256;
		
		String sendMSG = CMD_IMAGE_PRINT + String.format("%c%c%c%c%c", 3, xL, xH, yL, yH);

		try {
			int numBytesRead = writeReal(sendMSG.getBytes());
			MLOG.Debug("printImage Command numBytesRead = " + numBytesRead);
			numBytesRead = writeReal(data);
			MLOG.Debug("printImage Data numBytesRead = " + numBytesRead);
			// Sends initialize again once the raster data has been written.
			initPrinter();
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
		
		return 0;
	}

	private int printBarcode(String strBarcode, int align, int width, int height){
		initPrinter();
		setBarcodeHeight(height);
		setBarcodeWidth(width);
		setPrintAlign(align);
		
		// The barcode data is preceded by one character holding its length.
		String strPrint = CMD_BARCODE_PRINT + String.format("%c", strBarcode.length()) + strBarcode;
		byte[] buffer = strPrint.getBytes();
		
		for(int index=0; index<buffer.length; index++){
			MLOG.Debug("buffer["+index+"]" + buffer[index]);
		}
		
		try {
			int numBytesRead = writeReal(buffer);
			MLOG.Debug("Barcode numBytesRead = " + numBytesRead);
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
		
		return 0;
	}

	private void setBarcodeHeight(int size){
		// The size is sent as one character after the command; printBarcode passes 100 here.
		String barcodeHeight = CMD_BARCODE_SIZE_HEIGHT + String.format("%c", size);
		byte[] buffer = barcodeHeight.getBytes();
		
		try {
			int numBytesRead = writeReal(buffer);
			MLOG.Debug("Barcode numBytesRead = " + numBytesRead);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	private void setBarcodeWidth(int size){
		String barcodeHeight = CMD_BARCODE_SIZE_WIDTH + String.format("%c", size);
		byte[] buffer = barcodeHeight.getBytes();
		
		try {
			int numBytesRead = writeReal(buffer);
			MLOG.Debug("Barcode numBytesRead = " + numBytesRead);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	private void setPrintAlign(int align){
		String cmdAlign = null;
		
		// Any unknown alignment value falls back to left.
		if(align == SERIALPRINTER_ALIGN_LEFT){
			cmdAlign = CMD_TEXT_ALIGN_LEFT;
		}else if(align == SERIALPRINTER_ALIGN_CENTER){
			cmdAlign = CMD_TEXT_ALIGN_CENTER;
		}else if(align == SERIALPRINTER_ALIGN_RIGHT){
			cmdAlign = CMD_TEXT_ALIGN_RIGHT;
		}else{
			cmdAlign = CMD_TEXT_ALIGN_LEFT;
		}
		
		byte[] buffer = cmdAlign.getBytes();
		
		try {
			int numBytesRead = writeReal(buffer);
			MLOG.Debug("SetPrintAlign numBytesRead = " + numBytesRead);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	private void setTextSize(int size){
		String cmdSize = null;
		
		// Any size other than the 2X value falls back to normal.
		if(size == SERIALPRINTER_TEXT_SIZE_NOMAL){
			cmdSize = CMD_TEXT_SIZE_NOMAL;
		}else if(size == SERIALPRINTER_TEXT_SIZE_2X){
			cmdSize = CMD_TEXT_SIZE_2X;
		}else{
			cmdSize = CMD_TEXT_SIZE_NOMAL;
		}
		
		byte[] buffer = cmdSize.getBytes();
		
		try {
			int numBytesRead = writeReal(buffer);
			MLOG.Debug("setTextSize numBytesRead = " + numBytesRead);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}

	private void initPrinter(){
		byte[] buffer = CMD_PRINTER_INITIALIZE.getBytes();
		
		try {
			int numBytesRead = writeReal(buffer);
			MLOG.Debug("initPrinter numBytesRead = " + numBytesRead);
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	private void sleep(long milli){
		try {
			Thread.sleep(milli);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void reqTradeByIC(ICTradeData data, IOnParseResult onResult) {
		// Only logs the request; onResult is not called.
		MLOG.Debug(">> reqTradeByIC(" + data + ")");
	}
	
	public static final int SERIALPRINTER_ALIGN_LEFT = 0;
	public static final int SERIALPRINTER_ALIGN_CENTER = 1;
	public static final int SERIALPRINTER_ALIGN_RIGHT = 2;

	public static final int SERIALPRINTER_TEXT_SIZE_NOMAL = 0;
	public static final int SERIALPRINTER_TEXT_SIZE_2X = 1;

	/**
	 * Upper bounds in pixels passed to getPrintableBitmapImage before packing.
	 */
	private static final int SERIALPRINTER_MAX_IMAGE_WIDTH = 170;
	private static final int SERIALPRINTER_MAX_IMAGE_HEIGHT = 100;
	
	private static final int SERIALPRINTER_IMAGE_DELAY = 1500;

	private boolean m_IsAlreadyPrintImage;

	/**
	 * Each %c turns one control value into a single char; getBytes then converts these strings to
	 * the bytes sent.
	 */
	private static final String CMD_CUTPAPER = "\n\n" + String.format("%c%c", 0x1b, 'i');
	private static final String CMD_TEXT_SIZE_NOMAL = String.format("%c%c%c", 0x1d, '!', 0x00);
	private static final String CMD_TEXT_SIZE_2X = String.format("%c%c%c", 0x1d, '!', 0x10);
	private static final String CMD_TEXT_ALIGN_LEFT = String.format("%c%c%c", 0x1b, 'a', 0x00);
	private static final String CMD_TEXT_ALIGN_CENTER = String.format("%c%c%c", 0x1b, 'a', 0x01);
	private static final String CMD_TEXT_ALIGN_RIGHT = String.format("%c%c%c", 0x1b, 'a', 0x02);
	private static final String CMD_DRAWER_KICK_OUT = String.format("%c%c%c%c%c", 0x1b, 'p', 0x00, 0x30, 0x31);

	private static final String CMD_IMAGE_PRINT = String.format("%c%c%c", 0x1d, 'v', '0');

	private static final String CMD_BARCODE_PRINT = String.format("%c%c%c", 0x1d, 'k', 'I');

	private static final String CMD_BARCODE_SIZE_HEIGHT = String.format("%c%c", 0x1d, 'h');
	private static final String CMD_BARCODE_SIZE_WIDTH = String.format("%c%c", 0x1d, 'w');

	private static final String CMD_PRINTER_INITIALIZE = String.format("%c%c", 0x1b, '@');
	
	/**
	 * B9600's value 4 is the one openPrinter passes to the serial manager.
	 */
	public final int B1200 = 1;
	public final int B2400 = 2;
	public final int B4800 = 3;
	public final int B9600 = 4;
	public final int B19200 = 5;
	public final int B38400 = 6;
	public final int B57600 = 7;
	public final int B115200 = 8;
}
