/*
 * Gives callers one entry point to a vendor printer driver. openPrinter checks the model name
 * against ModelInfoManager, has MsdmPrinterFactory build the matching IMsdmPrinter, and keeps it
 * in mPrinter. The print, cut, status, drawer and IC trade calls then go to that driver, and until
 * one exists they report an error code or do nothing. Device and model queries go straight to
 * ModelInfoManager or the default Bluetooth adapter. Magnetic stripe tracks reach this class
 * through the callback given to the factory and wait in a three-slot array until getMSRTrackData
 * hands them out and clears them.
 */
package com.fendatix.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.utils.MLOG;

import java.util.ArrayList;

public class MsdmPrinter {
	
	private Context mContext = null;
	/**
	 * Handed unchanged to each driver the factory builds; this class never posts to it.
	 */
	private Handler mToHandler = null;
	/**
	 * Instance number taken from iTotalID and used only in the log line.
	 */
	private int iID = 0;
	/**
	 * Replaced on every openPrinter call whose name passes CheckConnString, and set to null when
	 * the factory knows no class for the model's company.
	 */
	private IMsdmPrinter mPrinter = null;
	
	/**
	 * Counter shared by all instances; each constructor advances it to get the next iID.
	 */
	public static int iTotalID = 0;
	
	public MsdmPrinter(Context context, Handler handle, Looper looper) {
		MLOG.Debug("MsdmPrinter() create!!");
		
		mToHandler = handle;
		mContext = context;
		
		// IDs run from 1 up to 1001 and then restart. At 1000 the test fails, so the next ID is
		// 1001. At 1001 the counter is reset to 0 and the increment gives 1.
		if(iTotalID > 1000) iTotalID = 0;
		iTotalID++;
		iID = iTotalID;
		
		MLOG.Debug("MsdmPrinter::Ver 130823-3:" + iID);
	}
	
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_DEVICE_NAME = 4;
    
    public static final int PROCESS_GET_STATUS           = 2;
    public static final int PROCESS_MSR_TRACK            = 23;   
    public static final int MESSAGE_PRINT_COMPLETE       = 8;
    
    public static final int STAT_IDLE                 = 300;
    public static final int STAT_OPENING              = 301;
    public static final int STAT_OPENED               = 302;
    public static final int STAT_PRINTING             = 303;
    public static final int STAT_PRINTED              = 304;
    
    public static final int ERR_SUCCESS               = 0;
    public static final int ERR_ILLEGAL               = 1;
    public static final int ERR_PARAMERTER            = 2;
    public static final int ERR_OPENFAILED            = 3;
    public static final int ERR_TCP_ADDR             = 4;
    public static final int ERR_BT_ADDR             = 5;
    
    /**
     * Some of these values overlap as bits: 0x60 is 0x40|0x20 and 0x0C is 0x04|0x08. A bitwise
     * test against one constant can therefore match another.
     */
    public static final int STATUS_NORMAL            = 0x00;
    public static final int STATUS_COVER_OPEN        = 0x04;
    public static final int STATUS_PAPER_FED         = 0x08;
    public static final int STATUS_PAPER_NOT_PRESENT = 0x60;
    public static final int STATUS_PAPER_NEAR_END    = 0x0C;
    public static final int STATUS_ERROR_OCCURRED    = 0x40;
    public static final int STATUS_PRINTING_STOPPED  = 0x20;

    public static final int PRINTER_PRINT_MODE    = 0;
    public static final int PRINTER_READER_MODE   = 1;
    
	public static final int ALIGNMENT_LEFT   = 0;
	public static final int ALIGNMENT_CENTER = 1;
	public static final int ALIGNMENT_RIGHT  = 2;

	// Barcode type
	public static final int BARCODE_UPC_A 	= 0;
	public static final int BARCODE_UPC_E 	= 1;
	public static final int BARCODE_EAN13 	= 2;
	public static final int BARCODE_JAN13 	= 3;
	public static final int BARCODE_JAN8 	= 4;
	public static final int BARCODE_CODE39 	= 5;
	public static final int BARCODE_ITF 	= 6;
	public static final int BARCODE_CODABAR = 7;
	public static final int BARCODE_CODE93 	= 8;
	public static final int BARCODE_CODE128 = 9;
	public static final int BARCODE_GS1_128 =10;

	public static final int STATE_CLOSED = 0;
	public static final int STATE_CONNECTED = 2;

	public static final int DEVTYPE_USB = 0;
	public static final int DEVTYPE_TCP = 1;
	public static final int DEVTYPE_BT  = 2;
	public static final int DEVTYPE_SERIAL  = 3;
	public static final int DEVTYPE_ALL  = 4;

	public static final int DEVCHK_BIXOLON = 0;
	public static final int DEVCHK_CAT     = 1;
	public static final int DEVCHK_BT      = 2;
	public static final int DEVCHK_SERIAL  = 3;
	   
	/**
	 * Must be balanced by unregisterUsbPrinter, because Android's unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	public void registerUsbPrinter() throws Throwable {
		MLOG.Debug("registerUsbPrinter()");

        IntentFilter filter = new IntentFilter(
                "com.android.example.USB_PERMISSION");

        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");

        mContext.registerReceiver(mUsbReceiver, filter);
    }
	
	public void unregisterUsbPrinter() throws Throwable {
		MLOG.Debug("unregisterUsbPrinter()");
		mContext.unregisterReceiver(mUsbReceiver);
    }
	
	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
        }
    };
	
	public int openPrinter(String deviceName, int openDeviceType, String ipAddr, int port) throws Exception {
		MLOG.Debug("openPrinter() deviceName : " + deviceName +", deviceType : " + openDeviceType
				+ ", ipAddr : " + ipAddr 
				+ ", port : " + port);
		int iRtn = ERR_SUCCESS;
		
		// A name that is not a known model returns ERR_PARAMERTER here, before the track data or
		// the current driver are touched.
		iRtn = CheckConnString(deviceName);
		if(iRtn == ERR_SUCCESS) {
			// Track 정보 클리어 처리
			synchronized(mStrTrackDataLock) {
				mStrTrackData[0] = null;
				mStrTrackData[1] = null;
				mStrTrackData[2] = null;
			}

			// The factory picks the driver class from the model's company and passes the track
			// callback to some of them.
			mPrinter = MsdmPrinterFactory.createPrinter(mContext, deviceName, ipAddr, port, mToHandler, mMsdmMsrPrinterCallback);
			if(mPrinter != null) {
				mPrinter.setDeviceName(deviceName);
				mPrinter.setDeviceType(openDeviceType);
				// An exception from the driver's own open becomes ERR_OPENFAILED, but mPrinter
				// keeps the new driver.
				try{
					iRtn = mPrinter.openPrinter(openDeviceType, ipAddr, port);
				} catch (Exception e) {
					e.printStackTrace();
					iRtn = ERR_OPENFAILED;
				}
				
			} else iRtn = ERR_OPENFAILED;
		}
		
		return iRtn;
	}
	
	/**
	 * The name is only checked against the model list, not compared with the name that was opened,
	 * and closeDeviceType is only logged.
	 */
	public void closePrinter(String closeDeviceName, int closeDeviceType) {
		MLOG.Debug("closePrinter() deviceName : " + closeDeviceName +", deviceType : " + closeDeviceType);
		int iRtn = ERR_SUCCESS;
		
		iRtn = CheckConnString(closeDeviceName);
		if(iRtn == ERR_SUCCESS) {
			if(mPrinter != null) mPrinter.closePrinter();
		}
	}
	
	/**
	 * Without a driver this returns ERR_ILLEGAL rather than the ERR_OPENFAILED used by the other
	 * calls.
	 */
	public int getPrinterStatus() {
		MLOG.Debug("getPrinterStatus()");
		
		int printerStatus;
		
		printerStatus = ERR_ILLEGAL;
		
		if(mPrinter != null)
			printerStatus = mPrinter.getPrinterStatus();
		
		return printerStatus;
	}
	
	public int getDeviceNum() {
    	MLOG.Debug("getDeviceNum()");
    	
    	return ModelInfoManager.getModelCount();
	}
	
	public String []getDeviceList() {
		
		MLOG.Debug("getDeviceList()");
		
		// DEVTYPE_ALL asks for the models of every connection type.
		return  ModelInfoManager.getPrintModels(DEVTYPE_ALL);
	}
	
	public String []getDeviceList(int type) {
		MLOG.Debug("getDeviceList(type)");
		
		String[] rStr = ModelInfoManager.getPrintModels(type);
		
		return  rStr;
	}
	
	public String getDeviceType(String printName) {
		MLOG.Debug("getDeviceType(printName)");
		
		String rStr = ModelInfoManager.getModelType(printName);
		
		return  rStr;
	}
	
	public boolean isDeviceCheck(int type, String printName) {
		MLOG.Debug("getDeviceList(type)");
		
		boolean rBool = ModelInfoManager.isPrintModelCheck(type, printName);
		
		return  rBool;
	}

	public int getDevicePaperSize(String printName) {
		MLOG.Debug("getDevicePaperSize(printName)");
		
		int rPaperSize = ModelInfoManager.getDevicePaperSize(printName);
		
		return rPaperSize;
	}
	
	public String[] getSerialPortList(String printName) {
		MLOG.Debug("getSerialPortList(printName)");
		
		String[] rPortList = ModelInfoManager.getModelPortList(printName);
		
		return rPortList;
	}
	
	// BT Devicename & deviceaddress return 
	public ArrayList<String[]> getBTList() {
		
		MLOG.Debug("getBTList()");
		
    	BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		ArrayList<String[]> list = new ArrayList<String[]>();
    	
		
    	// Each entry is {name, address} for one bonded device; with nothing paired the list is
    	// empty.
    	for(BluetoothDevice pairedDevice : mBluetoothAdapter.getBondedDevices()) {
    		String []rStr = new String[2];
    		rStr[0] = pairedDevice.getName();
    		rStr[1] = pairedDevice.getAddress();
    		list.add(rStr);
    	}
    	
		return list;
	}
	
	/**
	 * Stored tracks are cleared before delegating, even when no driver exists and ERR_OPENFAILED
	 * is returned.
	 */
	public int setPrinterMode(int iFlag) {
		MLOG.Debug("setPrinterMode() iFlag : " + iFlag);
		
		int iRtn = ERR_SUCCESS;
		
		// Track 정보 클리어 처리
		synchronized(mStrTrackDataLock) {
			mStrTrackData[0] = null;
			mStrTrackData[1] = null;
			mStrTrackData[2] = null;
		}
		
		if(mPrinter != null) {
			iRtn = mPrinter.setPrinterMode(iFlag);
		} else iRtn = ERR_OPENFAILED;
		
		return iRtn;
	}
	
	/**
	 * Guards every read and write of mStrTrackData, because the callback and the public calls may
	 * run on different threads.
	 */
	private Object mStrTrackDataLock = new Object();
	/**
	 * Slots 0, 1 and 2 hold tracks 1, 2 and 3 as set by the callback setters; null means nothing
	 * has been read.
	 */
	private static String[] mStrTrackData = new String[3];
	
	/**
	 * Read-and-clear: a swipe filling tracks 1 and 2 returns {t1, t2, null}, and a second call
	 * before another swipe returns three nulls.
	 */
	public String[] getMSRTrackData() {
		MLOG.Debug("getMSRTrackData()");
		
		String []strTrackData = {null, null, null};
		
		synchronized(mStrTrackDataLock) {
			if(mStrTrackData[0] != null) strTrackData[0] =  String.valueOf(mStrTrackData[0]);
			if(mStrTrackData[1] != null) strTrackData[1] =  String.valueOf(mStrTrackData[1]);
			if(mStrTrackData[2] != null) strTrackData[2] =  String.valueOf(mStrTrackData[2]);
			
			mStrTrackData[0] = null;
			mStrTrackData[1] = null;
			mStrTrackData[2] = null;
		}
		
		return strTrackData;
	}

	public int cutPaper(int feeds) {
		MLOG.Debug("cutPaper() feeds : " + feeds);
		
		int iRtn = ERR_SUCCESS;
		
		// Zero feeds is accepted; only negative values are rejected. Otherwise the driver's result
		// code is returned.
		if(feeds < 0) iRtn = ERR_PARAMERTER;
		else if(mPrinter == null) iRtn = ERR_OPENFAILED;
		else iRtn = mPrinter.cutPaper(feeds);
		
		return iRtn;
	}
	
	public void kickOutDrawer() {
		MLOG.Debug("kickOutDrawer() ");
		
		
		if(mPrinter != null)
			mPrinter.kickOutDrawer();
	}
	
	public int printText(String data, int alignment, TextAttribute textAttribute, String fontName) {
		// textAttribute must not be null, because this log line calls toString on it before any
		// check.
		MLOG.Debug("printText() data : " +  data
				+ ", textAttribute : " + textAttribute.toString()
				+ ", fontName : " + fontName);
		int iRtn = ERR_SUCCESS;
		
		if(data == null || data.length() <= 0 ) iRtn = ERR_PARAMERTER;
		else if(mPrinter == null) iRtn = ERR_OPENFAILED;
		else mPrinter.printText(data, alignment, textAttribute, fontName);
		
		return iRtn;
	}
	
	public int printImage(String fileName, int alignment, int ix, int iy, int iWidth, int iHeight, int iColor, int iType) {
		MLOG.Debug("printImage() fileName : " +  fileName
				+ ", alignment : " + alignment
				+ ", ix : " + ix
				+ ", iy : " + iy
				+ ", iWidth : " + iWidth
				+ ", iHeight : " + iHeight
				+ ", iColor : " + iColor
				+ ", iType : " + iType);
		int iRtn = ERR_SUCCESS;
		
		// Checks run in order, so an empty file name is reported as ERR_PARAMERTER even when no
		// driver is open.
		if(fileName == null || fileName.length() <= 0 ) iRtn = ERR_PARAMERTER;
		else if(alignment < ALIGNMENT_LEFT || alignment > ALIGNMENT_RIGHT) iRtn = ERR_PARAMERTER;
		else if(mPrinter == null) iRtn = ERR_OPENFAILED;
		else mPrinter.printImage(fileName, alignment, ix, iy, iWidth, iHeight, iColor, iType);
			
		return iRtn;
	}
	
	public int printBarcode(String data, int alignment, int ix, int iy, int iWidth, int iHeight, int barcodeAttribute, int iCharPos) {
		MLOG.Debug("printBarcode() data : " +  data
				+ ", alignment : " + alignment
				+ ", ix : " + ix
				+ ", iy : " + iy
				+ ", iWidth : " + iWidth
				+ ", iHeight : " + iHeight
				+ ", barcodeAttribute : " + barcodeAttribute
				+ ", iCharPos : " + iCharPos);
		int iRtn = ERR_SUCCESS;
		
		if(data == null || data.length() <= 0 ) iRtn = ERR_PARAMERTER;
		else if(alignment < ALIGNMENT_LEFT || alignment > ALIGNMENT_RIGHT) iRtn = ERR_PARAMERTER;
		else if(mPrinter == null) iRtn = ERR_OPENFAILED;
		else iRtn = mPrinter.printBarcode(data, alignment, ix, iy, iWidth, iHeight, barcodeAttribute, iCharPos);
		
		return iRtn;
	}
	
	public void reqTradeByIC(ICTradeData data, IOnParseResult onResult) {
		MLOG.Debug("reqTradeByIC() data : " +  data);
		// With no driver the request is dropped and onResult is never called.
		if( mPrinter != null)
			mPrinter.reqTradeByIC(data, onResult);
	}
	
	/**
	 * Returns ERR_SUCCESS only for a non-empty name that exactly equals, case included, one of the
	 * names from getModelNameList.
	 */
	private int CheckConnString(String deviceName) {
		MLOG.Debug("CheckConnString()");
		int iRtn = ERR_SUCCESS;
		
		if(deviceName == null || deviceName.length() <= 0) iRtn = ERR_PARAMERTER;
		else { 
			String []DEVICELIST = ModelInfoManager.getModelNameList();
			// the device name must be one of the known model names
			int i = 0;
			for(; i < DEVICELIST.length; i++) {
				if(deviceName.equals(DEVICELIST[i])) break;
			}
			// The loop runs to the end only when nothing matched. With an empty model list, i is 0
			// and equals the length, so every name is rejected.
			if(i >= DEVICELIST.length) iRtn = ERR_PARAMERTER;
		}
		
		return iRtn;
	}
	
	/**
	 * Each setter replaces one slot. A value stays until getMSRTrackData, openPrinter or
	 * setPrinterMode clears it.
	 */
	private IMsdmMsrCallback mMsdmMsrPrinterCallback = new IMsdmMsrCallback() {
		public void setMsrTrack1(String strTrackData1) {
			synchronized(mStrTrackDataLock) {
				mStrTrackData[0] =  strTrackData1;
			}
		}
		
		public void setMsrTrack2(String strTrackData2) {
			synchronized(mStrTrackDataLock) {
				mStrTrackData[1] =  strTrackData2;
			}
		}
		public void setMsrTrack3(String strTrackData3) {
			synchronized(mStrTrackDataLock) {
				mStrTrackData[2] =  strTrackData3;
			}
		}
	};
}
