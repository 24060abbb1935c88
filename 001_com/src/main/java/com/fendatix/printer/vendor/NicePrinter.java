/*
 * Drives a serial receipt printer by writing fixed command byte strings through an
 * ISerialDeviceCtrl obtained in openPrinter. Each print operation first writes
 * CMD_PRINTER_INITIALIZE, then its size, alignment or barcode settings, then the payload, so every
 * job starts from the same settings. Text, image and barcode paths share the one mSerialDeviceCtrl
 * field. When openPrinter has not created a controller, every write is skipped and most calls
 * return 0. IC trade requests are handed to NiceParserICTrade over the same serial controller.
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
import com.fendatix.printer.interfaces.parser.nice.NiceParserICTrade;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;

import java.io.IOException;

public class NicePrinter extends IMsdmPrinter {

	public static final int NICEPRINTER_ALIGN_LEFT = 0;
	public static final int NICEPRINTER_ALIGN_CENTER = 1;
	public static final int NICEPRINTER_ALIGN_RIGHT = 2;

	public static final int NICEPRINTER_TEXT_SIZE_NOMAL = 0;
	public static final int NICEPRINTER_TEXT_SIZE_2X = 1;
	public static final int NICEPRINTER_BARCODE_WIDTH = 3;
	public static final int NICEPRINTER_BARCODE_HEIGHT = 100;
	private static final int NICEPRINTER_IMAGE_DELAY = 1500;

	/**
	 * Bounds passed to MsdmUtils.getPrintableBitmapImage before the image is packed into bits.
	 */
	private static final int NICEPRINTER_MAX_IMAGE_WIDTH = 170;
	private static final int NICEPRINTER_MAX_IMAGE_HEIGHT = 100;
	private Context m_context;
	private Handler m_toHandler;

	private ISerialDeviceCtrl mSerialDeviceCtrl;
	private boolean m_IsAlreadyPrintImage;

	private static final String CMD_CUTPAPER = "\n\n"+String.format("%c%c", (char)0x1B, (char)0x69);
	private static final String CMD_TEXT_SIZE_NOMAL = String.format("%c%c%c", (char)0x1D, (char)0x21,(char)0x00);
	private static final String CMD_TEXT_SIZE_2X = String.format("%c%c%c", (char)0x1D, (char)0x21,(char)0x10);
	private static final String CMD_TEXT_ALIGN_LEFT = String.format("%c%c%c", (char)0x1B, (char)0x61,(char)0x00);
	private static final String CMD_TEXT_ALIGN_CENTER = String.format("%c%c%c", (char)0x1B, (char)0x61,(char)0x01);
	private static final String CMD_TEXT_ALIGN_RIGHT= String.format("%c%c%c", (char)0x1B, (char)0x61,(char)0x02);

	private static final String CMD_DRAWER_KICK_OUT = String.format("%c%c%c%c%c", (char)0x1B, 'p',
			'0', (char)0x01, (char)0x01);

	private static final String CMD_IMAGE_PRINT = String.format("%c%c%c", (char)0x1D, 'v', '0');

	private static final String CMD_BARCODE_PRINT = String.format("%c%c%c",(char)0x1D,'k','I');
	private static final String CMD_BARCODE_SIZE_HEIGHT = String.format("%c%c",(char)0x1D,'h');
	private static final String CMD_BARCODE_SIZE_WIDTH = String.format("%c%c",(char)0x1D,'w');

	private static final String CMD_PRINTER_INITIALIZE = String.format("%c%c", (char)0x1B, '@');

	public NicePrinter(Context context,Handler toHandler)
	{
		m_context = context;
		m_toHandler = toHandler;
	}
	@Override
	public int openPrinter(int openDeviceType,String ipAddr,int port) throws Exception
	{
		int retVal = 0;

		MLOG.Debug("[NicePrinter]openPrinter() openDeviceType : "+openDeviceType);
		MLOG.Debug("[NicePrinter]openPrinter() port : "+port);

		// The factory may return null for an unsupported type; that case is reported as return
		// value 3 rather than by an exception.
		mSerialDeviceCtrl = SerialDeviceCtrlFactory.createSerialDeviceCtrl(m_context,openDeviceType);

		if(mSerialDeviceCtrl != null)
		{
			try {
				// The baud rate is set before openDevice so the link is opened at 9600.
				mSerialDeviceCtrl.setBaudrate(9600);
				mSerialDeviceCtrl.openDevice(ipAddr,port);
				mDeviceStatus = 302;
				MLOG.Debug("[NicePrinter]openPrinter() MsdmPrinter.STAT_OPENED");
				MsdmUtils.sendDeviceStateMsg(m_toHandler,getDeviceName(),1,2,0);
			}
			catch (Exception e)
			{
				e.printStackTrace();

				// Rethrown after logging, so mDeviceStatus stays unchanged and no state message is
				// sent when opening fails.
				throw e;
			}
		}
		else
		{
			retVal = 3;
		}

		return retVal;
	}

	/**
	 *
	 * Connection Close
	 *
	 */
	@Override
	public void closePrinter()
	{
		//객체가 생성전에 NULL 값이 들어갈수가 있으므로

		if(mSerialDeviceCtrl != null)
		{
			MLOG.Debug("[NicePrinter]closePrinter()");
			mSerialDeviceCtrl.closeDevice();
			mDeviceStatus = 300;
		}

	}

	@Override
	public int cutPaper(int feeds) {
		int retVal = 0;
		// The feeds argument does not change the bytes sent; CMD_CUTPAPER always carries two
		// leading newlines before its cut bytes.
		initPrinter();
		try
		{
			if(mSerialDeviceCtrl != null) {
				mSerialDeviceCtrl.write(CMD_CUTPAPER.getBytes());
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			retVal = 1;
		}

		return retVal;
	}

	@Override
	public void kickOutDrawer() {
		initPrinter();
		byte[] buffer = CMD_DRAWER_KICK_OUT.getBytes();
		int numBytesRead = 0;
		try
		{
			if(mSerialDeviceCtrl!= null){
				// The value logged is what write returns; it stays 0 when no controller exists.
				numBytesRead = mSerialDeviceCtrl.write(buffer);
			}

			MLOG.Debug("kickOutDrawer numBytesRead = " + numBytesRead);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int printText(String strPrint, int align, TextAttribute textAttribute ,String fontName) {
		// The limit -1 keeps trailing empty pieces, so "A\nB\n" gives ["A","B",""] and the loop
		// re-adds "\n" to all but the last, sending "A\n", "B\n" and "".
		String[] dataArray = strPrint.split("\n",-1);
		int retVal = 0;

		for(int i=0;i<dataArray.length;i++)
		{
			String data = dataArray[i];
			if(i<dataArray.length-1)
			{
				data += "\n";
			}
			// Initialization, size and alignment are re-sent before every piece; their own write
			// errors are only logged, so only a failed text write sets 1 and stops the loop.
			initPrinter();
			// textAttribute must not be null. Sizes other than the two known constants fall back
			// to normal size.
			setTextSize(textAttribute.dblSize);
			setPrintAlign(align);

			try {
				byte[] buffer = data.getBytes("EUC-KR");
				if(mSerialDeviceCtrl!= null){
					mSerialDeviceCtrl.write(buffer);
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
				retVal = 1;
				break;
			}
		}//end for

		return retVal;
	}

	@Override
	public int printImage(String fileName, int alignment, int ix, int iy,
						  int iWidth, int iHeight, int iColor, int iType) {
		int retVal= 0;

		// Files rejected by MsdmUtils.isAvaliablePrintImageFile are skipped and still return 0.
		if(MsdmUtils.isAvaliablePrintImageFile(fileName))
		{
			retVal =  printImage(fileName,alignment,0, 0);
		}

		return retVal;
	}

	private int printImage(String strImgPath,int align,int width, int height)
	{
		int retVal = 0;
		initPrinter();
		setPrintAlign(align);

		Bitmap bmppicture = BitmapFactory.decodeFile(strImgPath);

		if(bmppicture == null)
		{
			// 2 means the file could not be decoded into a Bitmap; nothing is sent to the printer
			// in that case.
			retVal = 2;

		}// end if
		else {
			bmppicture = MsdmUtils.getPrintableBitmapImage(bmppicture,NICEPRINTER_MAX_IMAGE_WIDTH,NICEPRINTER_MAX_IMAGE_HEIGHT);
			int xL, xH, yL, yH = 0;
			int leftoverdot = 0;
			// Row width in bytes, rounded up: a 170-pixel-wide image gives 170/8 = 21, and the
			// remainder 2 makes it 22, with leftoverdot = 22*8 - 170 = 6 padding bits per row.
			int printwidth = bmppicture.getWidth() / 8;

			if( (bmppicture.getWidth()%8)> 0 )
			{
				printwidth ++;
				leftoverdot = printwidth*8 - bmppicture.getWidth();
			}

			//한 줄당 printwidth 바이트, 8 픽셀이 되지 않는 나머지는 한 바이트로 올림
			byte[] data = new byte[printwidth * bmppicture.getHeight()];
			//모든 byte는 맨왼쪽부터 오른쪽의 순서로 비트를 순서로 Data 가 쌓인다.
			int dataindex = 0;
			Bitmap monochromeBitmap = bmppicture.copy(Bitmap.Config.ARGB_8888,false);

			for (int y = 0; y < bmppicture.getHeight(); y++) {
				int targetindex = 7;
				byte targetbuf = 0x00;
				for (int x = 0; x < bmppicture.getWidth(); x++) {
					int mono = monochromeBitmap.getPixel(x, y);
					// Each pixel becomes one bit, most significant bit first. An RGB average above
					// 128 leaves the bit 0 (white); otherwise it is set to 1 (black). The average is
					// blended by alpha over white.
					int monoint = (Color.red(mono) + Color.green(mono) + Color.blue(mono)) / 3;
					// A fully transparent pixel gives (avg*0 + 255*255)/255 = 255, so it prints
					// white; an opaque pixel with red 200, green 100, blue 60 averages 120 and
					// prints black.
					monoint = (monoint * Color.alpha(mono) + 255 * (255 - Color.alpha(mono))) / 255;
					//128것 보다 큰 값인 경우에는 White 값으로 포지션 값을 0 bit으로
					if(monoint > 128)
					{
						targetbuf = (byte)((int)targetbuf | (0<<targetindex));

					}//end if
					else {
						targetbuf = (byte)((int)targetbuf | (1<<targetindex));
					}//end else

					targetindex--;
					// After eight pixels the finished byte is stored and the bit position resets
					// to the most significant bit.
					if(targetindex < 0)
					{
						data[dataindex] = targetbuf;
						targetindex =7;
						targetbuf = 0x00;
						dataindex ++;
					}

				}//end for

				//줄 끝의 8비트가 되지 않는 나머지 비트는 0으로 채운다.
				if(leftoverdot > 0)
				{
					for(int i=0;i<leftoverdot;i++){
						targetbuf = (byte)((int)targetbuf | (0<<i));
					}
					data[dataindex] = targetbuf;
					targetindex =7;
					targetbuf = 0x00;
					dataindex ++;
				}//end if
			}//end for

			// Width in bytes and height in dots are split into low and high bytes; 22 bytes by 100
			// rows gives xL=22, xH=0, yL=100, yH=0.
			xL = printwidth % 256;
			xH = printwidth / 256;
			yL = bmppicture.getHeight() % 256;
			yH = bmppicture.getHeight() / 256;

			String sendMSG = CMD_IMAGE_PRINT+String.format("%c%c%c%c%c", 0x03,(char)xL,(char)xH,(char)yL,(char)yH);
			try {
				if(mSerialDeviceCtrl!=null) {
					// The header must go out before the pixel data because it tells the printer
					// how many bytes follow.
					mSerialDeviceCtrl.write(sendMSG.getBytes());

					mSerialDeviceCtrl.write(data);
				}

			}
			catch(IOException e)
			{
				e.printStackTrace();
				retVal = 1;
			}
		}

		return retVal;
	}

	@Override
	public int printBarcode(String strBarcode, int align, int ix,
							int iy, int iWidth, int iHeight, int barcodeAttribute, int iCharPos) {
		int retVal = 0;
		initPrinter();
		// Fixed constants are used for width and height; iWidth, iHeight, ix, iy, barcodeAttribute
		// and iCharPos do not affect the output.
		setBarcodeWidth(NICEPRINTER_BARCODE_WIDTH);
		setBarcodeHeight(NICEPRINTER_BARCODE_HEIGHT);

		setPrintAlign(align);

		// The barcode length is sent as one character before the data, so "12345" is written as
		// CMD_BARCODE_PRINT, the character 5, then "12345".
		String strPrint = CMD_BARCODE_PRINT+String.format("%c",(char)strBarcode.length())+ strBarcode;

		byte[] buffer = strPrint.getBytes();

		for(int i=0;i<buffer.length;i++)
		{
			MLOG.Debug("buffer["+i+"]"+buffer[i]);
		}

		try {
			MLOG.Debug("Barcode Start");
			if(mSerialDeviceCtrl!=null){
				mSerialDeviceCtrl.write(strPrint.getBytes());
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			retVal = 1;
		}

		return retVal;
	}

	private void setBarcodeHeight(int size)
	{
		String barcodeHeight = CMD_BARCODE_SIZE_HEIGHT+String.format("%c",size);
		try {
			if(mSerialDeviceCtrl!=null){
				mSerialDeviceCtrl.write(barcodeHeight.getBytes());
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

	}
	private void setBarcodeWidth(int size)
	{
		String barcodeWidth = CMD_BARCODE_SIZE_WIDTH+String.format("%c",size);
		try {
			if(mSerialDeviceCtrl!=null){
				mSerialDeviceCtrl.write(barcodeWidth.getBytes());
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	private void setPrintAlign(int align)
	{
		String cmdAlign;
		// Any value other than the three alignment constants falls back to left alignment.
		if(align == NICEPRINTER_ALIGN_LEFT)
			cmdAlign = CMD_TEXT_ALIGN_LEFT;
		else if(align == NICEPRINTER_ALIGN_CENTER)
			cmdAlign = CMD_TEXT_ALIGN_CENTER;
		else if(align == NICEPRINTER_ALIGN_RIGHT)
			cmdAlign = CMD_TEXT_ALIGN_RIGHT;
		else
			cmdAlign = CMD_TEXT_ALIGN_LEFT;

		try {
			if(mSerialDeviceCtrl!=null){
				mSerialDeviceCtrl.write(cmdAlign.getBytes());
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	private void setTextSize(int size)
	{
		String cmdSize;
		if(size == NICEPRINTER_TEXT_SIZE_NOMAL)
			cmdSize = CMD_TEXT_SIZE_NOMAL;
		else if(size == NICEPRINTER_TEXT_SIZE_2X)
			cmdSize = CMD_TEXT_SIZE_2X;
		else
			cmdSize = CMD_TEXT_SIZE_NOMAL;

		try {
			if(mSerialDeviceCtrl!=null)
			{
				mSerialDeviceCtrl.write(cmdSize.getBytes());
			}

		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	private void initPrinter()
	{
		try {
			if(mSerialDeviceCtrl!=null)
			{
				mSerialDeviceCtrl.write(CMD_PRINTER_INITIALIZE.getBytes());
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void reqTradeByIC(ICTradeData data, IOnParseResult onResult) {
		MLOG.Debug(">> reqTradeByIC("+data+")");
		// A null request is ignored and onResult is never called. The parser gets
		// mSerialDeviceCtrl as it stands, which is null if openPrinter has not created a
		// controller.
		if(data != null)
		{
			NiceParserICTrade parser = new NiceParserICTrade(data,mSerialDeviceCtrl,onResult);
			parser.startParse();
		}
	}

}//end NicePrinter class...
