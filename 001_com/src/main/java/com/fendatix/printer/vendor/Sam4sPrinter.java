/*
 * Drives a Sam4s receipt printer through the Sam4sPrint/Sam4sBuilder library, behind the
 * IMsdmPrinter interface. openPrinter connects over serial or TCP and moves mDeviceStatus from 300
 * to 302, and closePrinter disconnects and clears both the status and the printer object. Each
 * print, cut or drawer call builds one Sam4sBuilder command buffer under mLock. It checks that the
 * printer exists and the status is 302 before sending, and always clears the buffer afterwards.
 * Failures are caught and printed; the int methods return 1 on failure and 0 otherwise.
 */
package com.fendatix.printer.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.fendatix.printer.IMsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;
import com.zenvavia.io.serial.sap4k.SerialControl;
import com.zenvavia.printer.Sam4sBuilder;
import com.zenvavia.printer.Sam4sPrint;

public class Sam4sPrinter extends IMsdmPrinter {

	private static final String TAG = "SAM4S";
	/**
	 * Paper width in pixels, used only by getCenterAlignedBitmap to work out the left padding.
	 */
	private static final int SAM4SPRINTER_WIDTH = 500;
	/**
	 * Bounds passed to MsdmUtils.getPrintableBitmapImage before an image is aligned and rounded.
	 */
	private static final int SAM4SPRINTER_MAX_IMAGE_WIDTH = 350;
	private static final int SAM4SPRINTER_MAX_IMAGE_HEIGHT = 150;

    private static final String CMD_REAL_TIME_DRAWER_KICK_OUT_DRAWER01 = String.format(
    		"%c%c%c%c%c",
            0x10, 0x14, 0x01, 0x00, 0x01	/* DLE DC4 1 0 1 */
    );

    /**
     * Serialises open, close and every send, so two command buffers never go to the printer at the
     * same time.
     */
    private Object mLock = new Object();
	private Context mContext = null;
	private Sam4sPrint mPrinter = null;
    private String mIp = "";
    private Handler mToHandler;

	public Sam4sPrinter(Context ctx, Handler toHandler) {
		mContext = ctx;
		mToHandler = toHandler;
		// The Sam4sPrint object is created here but not connected; openPrinter connects it.
		mPrinter = new Sam4sPrint();
	}
	
	// ==================================================
	// MsdmPrinter Override Method
	// ==================================================
	@Override
	public int openPrinter(int deviceType, String ip, int port) throws Exception {

		try {
			synchronized (mLock) {
				// only open when the printer is in the closed state (300)
				if(mPrinter != null && mDeviceStatus == 300) {
					// Serial needs a positive port, which getSerialPort maps to COM_1..COM_4, with
					// fixed settings of 115200 baud, 8 data bits, 1 stop bit, RTS/CTS flow control
					// and no parity.
					if(deviceType == 3 && port > 0) {
						SerialControl.BAUD baud = SerialControl.BAUD.B_115200;
						SerialControl.DATABITS databits = SerialControl.DATABITS.D_8;
						SerialControl.STOPBITS stopbits = SerialControl.STOPBITS.S_1;
						SerialControl.FLOW_CONTROL flowctrl = SerialControl.FLOW_CONTROL.RTS_CTS;
						SerialControl.PARITY_CHECK parity = SerialControl.PARITY_CHECK.NONE;
						if(!mPrinter.openPrinter(2, this.getSerialPort(port), baud, databits, stopbits, flowctrl, parity)) {
							throw new Exception("Sam4s Serial open failed");
						}
					} else if(deviceType == 1) {
						MLOG.Debug("Sam4sPrinter openPrinter DEVTYPE_TCP : " + ip);
						if(!mPrinter.openPrinter(0, ip)) {
							throw new Exception("Sam4s TCP open failed");
						}
						Log.i(TAG, "Sam4sTcp : " + mIp + ", Status : open!");
					}
					
					// Reached after either branch succeeds, and also for any other deviceType, so
					// the status becomes 302 without a connection attempt in that case.
					mDeviceStatus = 302;
				}
			}
		} catch(Exception e) {
			Log.i(TAG, "Sam4sTcp : " + mIp + ", Status : open failed!");
			e.printStackTrace();
            return 3;
		}
		
		// Sent whenever no exception was thrown, including when the state was not 300 and nothing
		// was opened.
		MsdmUtils.sendDeviceStateMsg(
				mToHandler, 
				getDeviceName(), 
				1, 
				2, 
				0);

		return 0;
	}

	/**
	 * Ports outside 1 to 4 return null, which openPrinter then passes to the serial open.
	 */
	private SerialControl.SERIAL_NO getSerialPort(int port) {
		SerialControl.SERIAL_NO serialNo = null;
		if(port == 1) {
			serialNo = SerialControl.SERIAL_NO.COM_1;
		} else if(port == 2) {
			serialNo = SerialControl.SERIAL_NO.COM_2;
		} else if(port == 3) {
			serialNo = SerialControl.SERIAL_NO.COM_3;
		} else if(port == 4) {
			serialNo = SerialControl.SERIAL_NO.COM_4;
		}
		return serialNo;
	}

	@Override
	public void closePrinter() {
		try {
			synchronized (mLock) {
				// Closing is allowed only from the open state 302; otherwise the exception path
				// runs, but the finally block still resets the state.
				if(mPrinter == null || mDeviceStatus != 302) {
					throw new Exception("Sam4s closePrinter failed");
				}
				
				mPrinter.closePrinter();
				
				Log.i(TAG, "Sam4sTcp : " + mIp + ", Status : close!");
			}
		} catch(Exception e) {
			Log.i(TAG, "Sam4sTcp : " + mIp + ", Status : close failed!");
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so after any close the status is 0 and mPrinter
			// is null. The later status checks in the send methods then fail until a new instance
			// is created.
			mDeviceStatus = 0;		
			mPrinter = null;
		}
	}

	@Override
	public int printText(String text, int nAlign, TextAttribute attr, String fontPath) {
		int iRtn = 0;
		
		Sam4sBuilder builder = null;
		try {
			synchronized (mLock) {
				builder = new Sam4sBuilder(getDeviceName(), 13);
				int align = getSam4sAlignment(nAlign);
				builder.addTextAlign(align);
				boolean bReverse = (attr.reverse==1)? true : false;
				boolean bUnderline = (attr.ul==1)? true : false;
				boolean bEmphasis = (attr.em==1)? true : false;
		        builder.addTextStyle(bReverse, bUnderline, bEmphasis, 1);
		        // The TextAttribute flags are offset by one, so dblSize 0 gives width 1 and
		        // dblSize 1 gives width 2; the height works the same way.
		        builder.addTextSize(attr.dblSize + 1, attr.dblSizeH + 1);
		        
				// Line space --------------------------
		        builder.addTextLineSpace(30 * 2);
		        
		        builder.addText(text);
		        
				// The command buffer is built first, and the open state is checked only just
				// before sending. A closed printer therefore still costs the build, but nothing is
				// sent.
				if(mPrinter == null || mDeviceStatus != 302) {
					throw new Exception("Sam4s printText failed");
				}
				mPrinter.sendData(builder);
			}
		} catch(Exception e) {
			e.printStackTrace();
			iRtn = 1;
		} finally {
			if(builder != null) {
				// Clearing is wrapped in its own try so that a failure here cannot hide the
				// method's return code.
				try{ builder.clearCommandBuffer(); } catch(Exception e) {}
			}
		}
		
		return iRtn;
	}

	private int getSam4sAlignment(int nAlign) {
		int nSam4sAlign = 0;
		// Values 0, 1 and 2 pass through unchanged; any other value falls back to 0.
		switch(nAlign){
		case 0:
			nSam4sAlign = 0;
			break;
		case 1:
			nSam4sAlign = 1;
			break;
		case 2:
			nSam4sAlign = 2;
			break;
		}
		return nSam4sAlign;
	}

	@Override
	public int printBarcode(String data, int alignment, int ix, int iy, int iWidth, int iHeight,
			int barcodeAttribute, int iCharPos) {
		int iRtn = 0;
		
		Sam4sBuilder builder = null;
		try {
			synchronized (mLock) {
				// Only data and barcodeAttribute come from the caller; the position, size,
				// alignment and text-position arguments are not used, and fixed values go to
				// addBarcode instead.
				builder = new Sam4sBuilder(getDeviceName(), 0);
				builder.addBarcode( 
						data, 
						this.getSam4sBarCodeSystem(barcodeAttribute), 
						2, 
						0,
						2, 
						81
				);

				if(mPrinter == null || mDeviceStatus != 302) {
					throw new Exception("Sam4s printBarcode failed");
				}
				mPrinter.sendData(builder);
			}
		} catch(Exception e) {
			e.printStackTrace();
			iRtn = 1;
		} finally {
			if(builder != null) {
				try{ builder.clearCommandBuffer(); } catch(Exception e) {}
			}
		}
		
		return iRtn;
	}

	/**
	 * Caller codes 0-2 stay the same and 5-9 shift up by one, so 5 becomes 6 and 9 becomes 10.
	 * Codes 3, 4 and any others give -1, which is passed to addBarcode as is.
	 */
	private int getSam4sBarCodeSystem(int system) {
		int iSam4sBarCode = -1;
		MLOG.Debug("getSam4sBarCodeSystem()");
		if(system == 0){
			iSam4sBarCode = 0;
		} else if(system == 1){
			iSam4sBarCode = 1;
		}else if(system == 2){
			iSam4sBarCode = 2;
		}else if(system == 5){
			iSam4sBarCode = 6;
		}else if(system == 6){
			iSam4sBarCode = 7;
		}else if(system == 7){
			iSam4sBarCode = 8;
		}else if(system == 8){
			iSam4sBarCode = 9;
		}else if(system == 9){
			iSam4sBarCode = 10;
		}
		return iSam4sBarCode;
	}

	@Override
	public int printImage(String fileName, int alignment, int ix, int iy, int iWidth, int iHeight,
						  int iColor, int iType) {
		int iRtn = 0;
		Sam4sBuilder builder = null;
		try {
			synchronized (mLock) {
				builder = new Sam4sBuilder(getDeviceName(), 13);
				Bitmap bitmap = BitmapFactory.decodeFile(fileName);
				// A file that cannot be decoded, or an empty bitmap, sends nothing and still
				// returns 0.
				if(bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0){
					//이미지 크기 조정
					bitmap = MsdmUtils.getPrintableBitmapImage(bitmap, SAM4SPRINTER_MAX_IMAGE_WIDTH, SAM4SPRINTER_MAX_IMAGE_HEIGHT);
					// Only alignment 1 pads the image; other values leave it at the left edge.
					if(alignment == 1){
						bitmap = this.getCenterAlignedBitmap(bitmap);
					}
					int imageWidth = bitmap.getWidth();
					int imageHeight = bitmap.getHeight();
					
					MLOG.Debug("printImage() getWidth : " + imageWidth);
					MLOG.Debug("printImage() getHeight : " + imageHeight);
					
					// round the width to the nearest multiple of 32, scaling the height to match
					int remind = (bitmap.getWidth() % 32);
					
					// A remainder above 16 becomes negative, so the width grows to the next
					// multiple of 32; otherwise it shrinks to the previous one. For example, 300
					// wide and 150 high gives remainder 12, so 288 by 144; 350 wide gives
					// remainder 30, so -2 and 352.
					if(remind != 0){
						if(remind > 16){
							remind = -1*(32-remind);
						}
						imageWidth = imageWidth - remind;
						imageHeight = (int)(imageHeight * ((double) bitmap.getWidth() - remind) / bitmap.getWidth());
					}
					MLOG.Debug("printImage() imageWidth : " + imageWidth);
					MLOG.Debug("printImage() imageHeight : " + imageHeight);
					builder.addImage(bitmap, imageWidth, imageHeight);
					
					
					if(mPrinter == null || mDeviceStatus != 302) {
						throw new Exception("Sam4s printImage failed");
					}
					mPrinter.sendData(builder);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			iRtn = 1;
		} finally {
			if(builder != null) {
				try{ builder.clearCommandBuffer(); } catch(Exception e) {}
			}
		}
		
		return iRtn;
	}
	
	/**
	 * 이미지를 센터정렬된 bitmap으로 변환한다.
	 * @return 변환된 비트맵
	 */
	private Bitmap getCenterAlignedBitmap(Bitmap bitmap) {
		// Pads only on the left with half the spare paper width. A 350-wide image gets 75 pixels
		// of padding and becomes 425 wide, with white on the left and nothing added on the right.
		int value = (SAM4SPRINTER_WIDTH - bitmap.getWidth())/2;
		Bitmap bmpMonochrome = Bitmap.createBitmap(bitmap.getWidth()+value, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpMonochrome);
		
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, value, 0f, null);
		// The padded bitmap is copied to an immutable one so that the canvas bitmap can be
		// recycled at once.
		Bitmap result = bmpMonochrome.copy(Bitmap.Config.ARGB_8888, false);
		bmpMonochrome.recycle();
		
		return result;
	}

	@Override
	public int cutPaper(int nFeeds) {
		int iRtn = 0;
		
		Sam4sBuilder builder = null;
		try {
			synchronized (mLock) {
				builder = new Sam4sBuilder(getDeviceName(), 13);
				// Paper is fed nFeeds lines first so that the last printed line clears the cutter
				// before addCut(0).
				builder.addFeedLine(nFeeds);
		        builder.addCut(0);
				
				if(mPrinter == null || mDeviceStatus != 302) {
					throw new Exception("Sam4s cutPaper failed");
				}
				mPrinter.sendData(builder);
			}
		} catch(Exception e) {
			e.printStackTrace();
			iRtn = 1;
		} finally {
			if(builder != null) {
				try{ builder.clearCommandBuffer(); } catch(Exception e) {}
			}
		}
		
		return iRtn;
	}

	@Override
	public void kickOutDrawer() {
		Sam4sBuilder builder = null;
		try {
			synchronized (mLock) {
				builder = new Sam4sBuilder(getDeviceName(), 13);
				byte pin = 0;
                // The drawer pulse uses pin 0 with an on-delay of 100. The method returns nothing,
                // so a failure is visible only in the printed stack trace.
                int on_delay = 100;
				builder.addOpenCashDrawer(pin, on_delay);
				
				if(mPrinter == null || mDeviceStatus != 302) {
					throw new Exception("Sam4s kickOutDrawer failed");
				}
				mPrinter.sendData(builder);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(builder != null) {
				try{ builder.clearCommandBuffer(); } catch(Exception e) {}
			}
		}
	}

	@Override
	public void reqTradeByIC(ICTradeData data, IOnParseResult listener) {
		// The IC trade request is only logged; no data is sent and the listener is never called.
		MLOG.Debug(">> reqTradeByIC("+data+")");
	}
}
