/*
 * Opens, prints on and closes receipt and kitchen printers over USB, serial, TCP and Bluetooth
 * through a DeviceConnector, and keeps the kitchen printer rows read from the database. Each print
 * call first asks the connector to open the printer with a callback that holds a Runnable. When
 * that callback reports 2 or 9999, the Runnable runs on a new thread, sends the print data with a
 * second callback and closes the printer. m_kitchenPrinterTable mirrors the database.
 * m_kitchenPrinterTableForPpos is either a shallow clone of it (default mode) or copies whose
 * usage flags come from arrays passed to notifyPosSettingUpdatedForPpos (PPOS mode), and all four
 * availability queries read that second table. Uid 0 (DEFAULT_RECEIPT_PRINTER_UID) stands for the
 * receipt printer configured in the store POS data.
 */
package com.skt.commondevice.external;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.skt.commondevice.external.interfaces.IBTPrinterOpenCallback;
import com.skt.commondevice.external.interfaces.IPrinterResultCallback;
import com.skt.commondevice.external.interfaces.ITcpPrinterCallback;
import com.skt.commondevice.external.interfaces.IUsbPrinterOpenCallback;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.ClientLogger;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.DbReqGetKchnPrintList;
import com.skt.myshop.commondb.response.DKchnPrint;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

class ExternalDeviceService {
	static private final String TAG = "[DeviceService]";
		
	/**
	 * print callback 로직에서 사용 하는 필드 declaration
	 */
	public class USBPrinterOpenCallback extends IUsbPrinterOpenCallback.Stub {
		
		/** printer type */
		public static final int TYPE_USB = 0;
		public static final int TYPE_SERIAL = 1;
		
		/**
		 * Defaults to TYPE_USB; the constructors taking only a Runnable, or nothing, leave it so.
		 */
		private int m_openType = TYPE_USB;
		//실제 출력 수행할 runnable
		private Runnable m_nextJob;

		/** callback from printmanager UI */
		private IPrinterResultCallback mCallbackFromUI = null;

		/**
		 * Used for the print step itself: with no next job, a result of 2 or 9999 starts nothing
		 * and returns, and other results reach the UI only if setCallbackFromUI was called.
		 */
		public USBPrinterOpenCallback(){}
		
		/** 생성자, open type 만 지정할 경우 사용 */
		public USBPrinterOpenCallback(int openType, Runnable nextJob){
			m_openType = openType;
			m_nextJob = nextJob;
		}
		
		/** 생성자, next job 만 지정할 경우 사용 */
		public USBPrinterOpenCallback(Runnable nextJob){
			m_nextJob = nextJob;
		}

		/**
		 * Optional; when set, every result other than 2 and 9999 is forwarded as
		 * sendResult(result, 0), so the UI sees failures and print outcomes but not a successful
		 * open.
		 */
		public void setCallbackFromUI(IPrinterResultCallback callback) {
			mCallbackFromUI = callback;
		}
		
		/**
		 * Called by the device connector with the outcome of an open or print request. Results 2
		 * and 9999 are handled before the switch because they hand control to m_nextJob on its own
		 * thread, so the print does not run inside this callback; every other value is only traced
		 * and passed on to the UI callback.
		 */
		@Override
		public void onReuslt(int result) throws RemoteException {
			Trace.Debug(TAG + ">> SVC USBPrinterOpenCallback::onResult() result : " + result);
			// 2, 9999 : printer opened, run the actual print job without notifying the UI
			if (result == 2 || result == 9999) {
				if (m_nextJob != null) {
					new Thread(m_nextJob).start();
				}
				return;
			}
			switch(result){
			case PrntCode.PRINT_SUCCESS :
				Trace.Debug(TAG + " ++ USBPrinterOpenCallback::PRINT_SUCCESS");
				break;
			case PrntCode.PRINT_ALLREADY_OPEN :
				Trace.Debug(TAG + " ++ USBPrinterOpenCallback::PRINT_ALLREADY_OPEN");
				break;
			case PrntCode.PRINTER_OPEN_FAIL :
				Trace.Debug(TAG + " ++ USBPrinterOpenCallback::PRINTER_OPEN_FAIL");
				break;
			case PrntCode.PRINTER_TEXT_FAIL :
				Trace.Debug(TAG + " ++ USBPrinterOpenCallback::PRINTER_TEXT_FAIL");
				break;
			case 7777 :
				if(m_openType == TYPE_USB){
					
				}else if(m_openType == TYPE_SERIAL){
					
				}
				break;
			}
			
			// Reached for every value other than 2 and 9999, including codes the switch does not
			// list.
			if ( mCallbackFromUI != null ) {
				mCallbackFromUI.sendResult(result,0);
			}
		}
		
	}
	
	/**
	 * print callback 로직에서 사용 하는 필드 declaration
	 */
	public class BTPrinterOpenCallback extends IBTPrinterOpenCallback.Stub {
		
		/** printer type */
		public static final int TYPE_PRINTER = 0;
		public static final int TYPE_MSR_READER = 1;
		
		/**
		 * Reported to the connector through getOpenType, unlike the USB callback, whose open type
		 * is only read inside onReuslt.
		 */
		private int m_openType = TYPE_PRINTER;
		//실제 출력 수행할 runnable
		private Runnable m_nextJob;

		
		/**
		 * Used for the print step in printWithBT; with no next job, results 2 and 9999 start
		 * nothing.
		 */
		public BTPrinterOpenCallback(){}
		
		
		/** 생성자, open type 만 지정할 경우 사용 */
		public BTPrinterOpenCallback(int openType, Runnable nextJob){
			m_openType = openType;
			m_nextJob = nextJob;
		}
		
		
		/**
		 * Unlike the USB and TCP callbacks this one has no UI callback, so results other than 2
		 * and 9999 are only traced.
		 */
		@Override
		public void onReuslt(int result) throws RemoteException {
			Trace.Debug(TAG + ">> SVC BTPrinterOpenCallback::onResult() result : " + result);
			switch(result){
			// printer opened, run the actual print job
			case 2 :
			case 9999 :
				if (m_nextJob != null) {
					new Thread(m_nextJob).start();
				}
				break;
			case 7777 :
				if (m_openType == TYPE_PRINTER) {
					
				}
				break;
			}
		}


		@Override
		public int getOpenType() throws RemoteException, IOException {
			return m_openType;
		}
	}
	
	
	
	/**
	 * tcp print callback
	 * 
	 */
	public class TCPPrinterOpenCallback extends ITcpPrinterCallback.Stub {
		
		private static final int MAX_RETRY_COUNT = 3;
		private static final int RETRY_PRINTER_TASK_DELAY_TIME = 7500;
		/**
		 * Counts down across reopen attempts; because the same callback instance is passed back to
		 * openTcpPrint on each retry, the count carries over between attempts and is not reset.
		 */
		private int openRetryCount = MAX_RETRY_COUNT;
	
		/** callback from printmanager UI */
		private IPrinterResultCallback mCallbackFromUI = null;
		/** uid */
		private long m_uid;		
	
		
		private Runnable m_nextJob;
		private ArrayList<IAbstractPrintData> m_printWork = null;
		
		/**
		 * Used for the print step when the job is not a retry; m_uid becomes 0, and with no next
		 * job a 7777 timeout goes straight to the failure log.
		 */
		public TCPPrinterOpenCallback(){
			m_uid = DEFAULT_RECEIPT_PRINTER_UID; 
			m_printWork = null;
		}
		
		public TCPPrinterOpenCallback(long uid, Runnable nextJob){
			m_uid = uid;
			m_nextJob = nextJob;
		}
		
		/**
		 * Retry-print variant: it stores the print data, but m_nextJob stays null, so a timeout
		 * here also takes the no-retry branch.
		 */
		public TCPPrinterOpenCallback(long uid, ArrayList<IAbstractPrintData> printWork){
			m_uid = uid;
			m_printWork = printWork;
		}
		
		public void setCallbackFromUI(IPrinterResultCallback callback) {
			mCallbackFromUI = callback;
		}
		
		/**
		 * Consumes one retry per true result: starting from 3 it returns true three times, leaving
		 * 2, 1 and 0, and false from then on.
		 */
		public boolean checkValidTcpOpenCallback(){
			if(openRetryCount > 0){
				openRetryCount --;
				return true;
			}
			return false;
		}
		
		/**
		 * Switch case labels must differ, so the PrntCode constants here are values other than 2,
		 * 9999 and 7777. A successful open with a next job returns without telling the UI, while a
		 * 2 or 9999 without a next job breaks out and is forwarded like any other result.
		 */
		@Override
		public void onReuslt(int result) throws RemoteException {
			Trace.Debug(TAG + ">> SVC TCPPrinterOpenCallback::onResult() result : " + result);
			switch(result){
			// printer opened, run the actual print job
			case 2 :
			case 9999 :
				if (m_nextJob != null) {
					Trace.Debug(TAG + " ++ TCPPrinterOpenCallback::onResult() do NextJob");
					new Thread(m_nextJob).start();
					return;
				}
				break;
			case PrntCode.PRINT_SUCCESS :
				Trace.Debug(TAG + " ++ TCPPrinterOpenCallback::PRINT_SUCCESS");	
				break;
			case PrntCode.PRINT_ALLREADY_OPEN :
				Trace.Debug(TAG + " ++ TCPPrinterOpenCallback::PRINT_ALLREADY_OPEN");
				break;
			case PrntCode.PRINTER_OPEN_FAIL :
				Trace.Debug(TAG + " ++ TCPPrinterOpenCallback::PRINTER_OPEN_FAIL");
				break;
			case PrntCode.PRINTER_TEXT_FAIL :
				Trace.Debug(TAG + " ++ TCPPrinterOpenCallback::PRINTER_TEXT_FAIL");
				break;
			case 7777 :
				Trace.Debug(TAG + " ++ TCPPrinterOpenCallback::TCP Time out");
				// Each open timeout (a callback with a next job) uses up one retry. Timeouts on the
				// first three attempts schedule a reopen 7500 ms later and log counts 2, 1 and 0. The
				// fourth timeout only logs the failure.
				if (m_nextJob != null && checkValidTcpOpenCallback()){
					Trace.Debug(TAG + "TIMEOUT ++ checkValidTcpOpenCallback:: retryTcpOpen " + openRetryCount);

					printFileLog("[Callback TIMEOUT]PrinterUid : " +
							m_uid +", openRetryCount :" + openRetryCount);

					// retry opening the printer after a delay
					m_handler.postDelayed(new Runnable(){
						@Override
						public void run(){
							m_deviceConnector.openTcpPrint(m_uid, TCPPrinterOpenCallback.this);
						}
					}, RETRY_PRINTER_TASK_DELAY_TIME);
				}else{
					Trace.Debug(TAG + "TIMEOUT ++ send message:: retryTcpOpen " + openRetryCount);

					printFileLog("[Callback TIMEOUT]PrinterUid : " +
							m_uid +", openRetry Failed");
				}
				// The UI is told about each timeout, including ones followed by a retry, so one
				// open that keeps timing out sends 7777 to the UI four times.
				if(mCallbackFromUI != null)
					mCallbackFromUI.sendResult(result,0);
				return;
			}
			if(mCallbackFromUI != null)
				mCallbackFromUI.sendResult(result,0);
		}
	}
	
	/**
	 * uid of the default receipt printer
	 */
	private static final long DEFAULT_RECEIPT_PRINTER_UID = 0; 
		
	private Context m_context;	
	
	/**
	 * Database rows keyed by kitchen printer uid; notifyPosSettingUpdated clears and reloads it,
	 * while the two setting methods below only fill it when it is empty.
	 */
	private Hashtable<Long, DKchnPrint> m_kitchenPrinterTable;
	/**
	 * Working view read by every availability, link-type and model-name query; replaced by a clone
	 * in default mode or refilled with fresh copies in PPOS mode.
	 */
	private Hashtable<Long, DKchnPrint> m_kitchenPrinterTableForPpos;
	
	private DeviceConnector m_deviceConnector = null;
	
	/**
	 * Created while the service is constructed, so posted TCP retries run on the constructing
	 * thread's looper; the no-argument Handler constructor needs that thread to have one.
	 */
	private Handler m_handler = new Handler();
	
	ExternalDeviceService(Context context) {
		Trace.Debug(TAG + ">> SVC ExternalDeviceManager()");
		
    	m_deviceConnector = new DeviceConnector(context);
    	// The connect result is ignored; nothing here waits for the connection.
    	m_deviceConnector.connnectDevice(new DeviceConnector.IOnDeviceConnectListener() {
			@Override
			public void onResponse(int result) {	
			}
    	});
    	
    	m_context = context;

    	// Both tables start empty and are filled by notifyPosSettingUpdated, by its PPOS
    	// counterpart, or on demand by isKitchenPrinterUsed.
    	m_kitchenPrinterTable = new Hashtable<Long, DKchnPrint>();
    	m_kitchenPrinterTableForPpos = new Hashtable<Long, DKchnPrint>();
	}

	/**
	 * Nulls the connector after disconnecting; the methods below call m_deviceConnector without a
	 * null check, so they must not be used afterwards.
	 */
	public void disConnnectDevice() {
		Trace.Debug(TAG + ">> SVC disConnectDevice()");
		if (m_deviceConnector != null) {
			m_deviceConnector.disconnectService();
		}
		m_deviceConnector = null;
	}
	
	/**
	 * reload kitchen printer settings and reset to the default printer configuration
	 */
	public void notifyPosSettingUpdated() {
		Trace.Debug(TAG + ">> SVC notifyPosSettingUpdated()");
		// If the query returns null or no rows the table stays empty, and setDefaultPrinter then
		// queries and refreshes the TCP settings a second time.
		m_kitchenPrinterTable.clear();
		DbReqGetKchnPrintList req = new DbReqGetKchnPrintList(m_context, 0, null);
		ArrayList<DKchnPrint> kitchenPrinterInfos = req.execute();
		if (kitchenPrinterInfos != null) {
			for(DKchnPrint printerInfo : kitchenPrinterInfos){
				m_kitchenPrinterTable.put(printerInfo.getKchnPrintUid(), printerInfo);
				Trace.Debug(TAG + "++ kitchen printer info : " + printerInfo.getKchnPrintUid() +", "+printerInfo.isUseYn());
			}
		}
		
		// Drops any PPOS overrides and points the working table at a shallow clone of the freshly
		// loaded rows.
		m_deviceConnector.refreshTCPPrinterSetting();
		setDefaultPrinter();
	}
	
	/**
	 * notify pos setting updated for PPOS
	 */
	public void notifyPosSettingUpdatedForPpos(long[] a_kitchenPrinter, long[] a_customerPrinter) {
		Trace.Debug(TAG + ">> notifyPosSettingUpdatedForPpos()");
		// PPOS mode needs both arrays; a null for either one returns to the default configuration.
		if ((a_kitchenPrinter != null) && (a_customerPrinter != null)) {
			setPrinterInfoForPpos(a_kitchenPrinter, a_customerPrinter);
		}
		else {
			setDefaultPrinter();
		}
	}
	
	/**
	 * Get available kitchen printer list
	 */
	public Long[] getAvailableKitchenPrinterUids() {
		DStorePos posData = DStorePos.getInstance(m_context);
		
		// add available printer index at first time
		ArrayList<Long> kitchenPrinter = new ArrayList<Long>();
		
		// Uid 0 comes first when a receipt printer code is set and either the store setting
		// (default mode) or the presence of 0 in the PPOS kitchen array allows it.
		if (!UtilStr.isEmpty(posData.getRcptPrintCd()) &&  isRcptPrintKchnPrintUseYn()) {
			kitchenPrinter.add(DEFAULT_RECEIPT_PRINTER_UID);
		}
		
		// 주방 프린터 설정(kitchen_print TABLE)
		Iterator<Long> keySetIterator = m_kitchenPrinterTableForPpos.keySet().iterator();
		// Hashtable iteration order is not defined, so the kitchen uids after uid 0 come in no
		// fixed order; rows with an empty model are skipped. Example: PPOS kitchen array {0, 5},
		// receipt code set, row 5 with a model gives [0, 5].
		while(keySetIterator.hasNext()){ 
			Long key = keySetIterator.next();
			DKchnPrint kchnPrint = m_kitchenPrinterTableForPpos.get(key);
			
			if (kchnPrint != null) {
				String model = kchnPrint.getKchnPrintMdl();
				if (!UtilStr.isEmpty(model)) {
					long uid = kchnPrint.getKchnPrintUid();
					// isKitchenPrinterUsed can reload the settings when a table is empty, and that
					// reload also returns to default mode.
					if (isKitchenPrinterUsed(uid)) {
						kitchenPrinter.add(uid);
					}
				}
			}
		}
		
		return kitchenPrinter.toArray(new Long[kitchenPrinter.size()]);
	}
	
	/**
	 * Get available bill printer list
	 */
	public Long[] getAvailableBillPrinterUids() {
		DStorePos posData = DStorePos.getInstance(m_context);
		
		// add available printer index at first time
		ArrayList<Long> kitchenPrinter = new ArrayList<Long>();
		
		// Same shape as the kitchen query, but uid 0 depends on isPrntrPpsCalc and rows on their
		// bill flag; in PPOS mode a customer array {7} puts 7 in the result, and 0 only if the
		// array also held 0.
		if (!UtilStr.isEmpty(posData.getRcptPrintCd()) &&  isPrntrPpsCalc()) {
			kitchenPrinter.add(DEFAULT_RECEIPT_PRINTER_UID);
		}
		
		// 주방 프린터 설정(kitchen_print TABLE)
		Iterator<Long> keySetIterator = m_kitchenPrinterTableForPpos.keySet().iterator();
		while(keySetIterator.hasNext()){ 
			Long key = keySetIterator.next();
			DKchnPrint kchnPrint = m_kitchenPrinterTableForPpos.get(key);
			
			if (kchnPrint != null) {
				String model = kchnPrint.getKchnPrintMdl();
				if (!UtilStr.isEmpty(model)) {
					long uid = kchnPrint.getKchnPrintUid();
					if (isKitchenPrinterBillUse(uid)) {
						kitchenPrinter.add(uid);
					}
				}
			}
		}
		
		return kitchenPrinter.toArray(new Long[kitchenPrinter.size()]);
	}
	
	/**
	 * Get available rcpt printer list
	 */
	public Long[] getAvailableRcptPrinterUids() {
		DStorePos posData = DStorePos.getInstance(m_context);
		
		// add available printer index at first time
		ArrayList<Long> kitchenPrinter = new ArrayList<Long>();
		
		// The receipt printer is offered whenever its code is set; rows are chosen by
		// getRcptPrintYn, which PPOS mode copies unchanged from the database row.
		if (!UtilStr.isEmpty(posData.getRcptPrintCd())) {
			kitchenPrinter.add(DEFAULT_RECEIPT_PRINTER_UID);
		}
		
		// 주방 프린터 설정(kitchen_print TABLE)
		Iterator<Long> keySetIterator = m_kitchenPrinterTableForPpos.keySet().iterator();
		while(keySetIterator.hasNext()){ 
			Long key = keySetIterator.next();
			DKchnPrint kchnPrint = m_kitchenPrinterTableForPpos.get(key);
			
			if (kchnPrint != null) {
				String model = kchnPrint.getKchnPrintMdl();
				if (!UtilStr.isEmpty(model)) {
					long uid = kchnPrint.getKchnPrintUid();
					if (isKitchenPrinterRcptUse(uid)) {
						kitchenPrinter.add(uid);
					}
				}
			}
		}
		
		return kitchenPrinter.toArray(new Long[kitchenPrinter.size()]);
	}
	
	/**
	 * Get default rcpt printer
	 */
	public Long getDefaultRcptPrinterUid() {
		// Gives 0 when a receipt printer code is set and -1 otherwise, boxed as a Long.
		long ret = -1L;
		
		DStorePos posData = DStorePos.getInstance(m_context);
		
		if (!UtilStr.isEmpty(posData.getRcptPrintCd())) {
			ret = DEFAULT_RECEIPT_PRINTER_UID;
		}
		
		return ret;
	}
	
	public Long[] getAvailableBTPrinterUids(){
		DStorePos posData = DStorePos.getInstance(m_context);
		
		// add available printer index at first time
		ArrayList<Long> kitchenPrinter = new ArrayList<Long>();
		
		// 2 : bluetooth printer models
		String btList[] = m_deviceConnector.getPrinterModel(PrntCode.TYPE_BT);
		// A null model list leaves the result empty, even when a receipt printer is set.
		if(btList != null) {
			
			ArrayList<String> btPrinter = new ArrayList<String>();
			if(btPrinter != null) {
				Collections.addAll(btPrinter, btList);
			}
			
			String RcptPrint = posData.getRcptPrintCd();
			// The receipt printer counts as Bluetooth only if its code appears exactly in the
			// Bluetooth model list.
			if (!UtilStr.isEmpty(RcptPrint) && btPrinter.contains(RcptPrint)) {
				kitchenPrinter.add(DEFAULT_RECEIPT_PRINTER_UID);
			}
			
			// 주방 프린터 설정(kitchen_print TABLE)
			Iterator<Long> keySetIterator = m_kitchenPrinterTableForPpos.keySet().iterator();
			while(keySetIterator.hasNext()){ 
				Long key = keySetIterator.next();
				DKchnPrint kchnPrint = m_kitchenPrinterTableForPpos.get(key);
				if (kchnPrint != null) {
					String Name = kchnPrint.getKchnPrintMdl();
					
					if (!UtilStr.isEmpty(Name)) {
						long uid = kchnPrint.getKchnPrintUid();
						
						// A row qualifies when its link type is "B" and its model is in the
						// Bluetooth list; a stored link type wins, and only a null one falls back
						// to the type the connector reports for the model.
						if(kchnPrint.getPosLnkTp() != null) {
							if(kchnPrint.getPosLnkTp().equals("B")) {
								if(btPrinter.contains(Name)) {
									kitchenPrinter.add(uid);
								}
							}
						}
						else {// no link type stored : take it from the device info
							if(getPrintLinkTypeFromMsdm(uid).equals("B")) {
								if(btPrinter.contains(Name)) {
									kitchenPrinter.add(uid);
								}
							}
						}
					}
				}
			}
		}	
		return kitchenPrinter.toArray(new Long[kitchenPrinter.size()]);
	}
	
	/**
	 * The boxed uid is unboxed and compared with 0 by value. Returns a kitchen row's stored link
	 * type (possibly null), "U" for an unknown uid, and for uid 0 "B" or "U" from the receipt
	 * printer's device type.
	 */
	public String getPrintLinkType(Long uid) {
		String ret = "U";
		
		if (uid != DEFAULT_RECEIPT_PRINTER_UID) {
			//kitchen print
			DKchnPrint kchnPrint = m_kitchenPrinterTableForPpos.get(uid);
			
			if (kchnPrint != null) {
				ret = kchnPrint.getPosLnkTp();
			}
		}
		else {
			//default : receipt print
			ret = getDefaultRcptPrinterType();
		}
		return ret;
	}
	
	/**
	 * Maps the connector's device type for the row's model: USB gives "U", TCP and USB/TCP both
	 * give "T", BT gives "B", SERIAL gives "S"; a missing row, a null type or any other type
	 * leaves "U".
	 */
	public String getPrintLinkTypeFromMsdm(Long uid) {
		String ret = "U";
		if (uid != DEFAULT_RECEIPT_PRINTER_UID) {
			//kitchen print
			DKchnPrint kchnPrint = m_kitchenPrinterTableForPpos.get(uid);
			
			if (kchnPrint != null) {
				String printName = kchnPrint.getKchnPrintMdl();
				String type = m_deviceConnector.getDeviceType(printName);
				if (type != null) {
					if (type.equals("USB")){
						ret = "U";
					}
					else if (type.equals("TCP")){
						ret = "T";
					}
					else if (type.equals("USB/TCP")){
						ret = "T";
					}
					else if (type.equals("BT")){
						ret = "B";
					}
					else if (type.equals("SERIAL")) {
						ret = "S";
					}
				}
			}
		}
		else {
			//default : receipt print
			ret = getDefaultRcptPrinterType();
		}
		return ret;
	}
	/**
	 * Only tells Bluetooth apart: any other or unknown device type of the receipt printer gives
	 * "U".
	 */
	private String getDefaultRcptPrinterType() {
		//default : receipt print
		String ret = "U";
		DStorePos posData = DStorePos.getInstance(m_context);
		String rcptPrtName = posData.getRcptPrintCd();
		if (rcptPrtName != null) {
			String type = m_deviceConnector.getDeviceType(rcptPrtName);
			if (type != null) {
				if (type.equals("BT")){
					ret = "B";
				}
			}
		}
		return ret;
	}
	
	
	/**
	 * judge using kitchen printer
	 */
	public boolean isKitchenPrinterUsed(long lPrinterUid) {
		boolean ret = false;
		
		if (m_kitchenPrinterTable == null || m_kitchenPrinterTable.size() == 0 ||
				m_kitchenPrinterTableForPpos == null || m_kitchenPrinterTableForPpos.size() == 0) {
			notifyPosSettingUpdated();
		}
		
		DKchnPrint printerInfo = m_kitchenPrinterTableForPpos.get(lPrinterUid);
		
		if (printerInfo != null) {
			ret = printerInfo.isUseYn();
		}
		
		return ret;
	}
	
	/**
	 * judge using bill printer
	 */
	private boolean isKitchenPrinterBillUse(long lPrinterUid) {
		boolean ret = false;
		
		DKchnPrint printerInfo = m_kitchenPrinterTableForPpos.get(lPrinterUid);
		if (printerInfo != null) {
			if (printerInfo.isBillPrintYn()){
				ret = true;
			}
		}
		
		return ret;
	}
	
	/**
	 * judge using receipt printer
	 */
	private boolean isKitchenPrinterRcptUse(long lPrinterUid) {
		boolean ret = false;
		
		DKchnPrint printerInfo = m_kitchenPrinterTableForPpos.get(lPrinterUid);
		if (printerInfo != null) {
			if (printerInfo.getRcptPrintYn()){
				ret = true;
			}
		}
		
		return ret;
	}

	/**
	 * The connector learns the open type through the callback's getOpenType; the print runs only
	 * if the open reports 2 or 9999.
	 */
	public void openPrinterBT(long uid, int type, Runnable nextJob){
		Trace.Debug(TAG + ">> SVC openPrinterBT()");
		m_deviceConnector.openBTPrinter(uid,  new BTPrinterOpenCallback(type, nextJob));
	}
	
	
	/**
	 * Without a UI callback, open failures and timeouts are only traced; a 7777 timeout still
	 * reopens up to three times because a next job is given.
	 */
	public void openPrinterTcp(long uid, Runnable nextJob){
		Trace.Debug(TAG + ">> SVC openPrinterTcp()");
		
		m_deviceConnector.openTcpPrint(uid, new TCPPrinterOpenCallback(uid, nextJob));
	}
	
	/**
	 * The UI callback receives every open result except a successful open with a next job,
	 * including each TCP timeout.
	 */
	public void openPrinterTcp(long uid, Runnable nextJob, IPrinterResultCallback uiCallback){
		Trace.Debug(TAG + ">> SVC openPrinterTcp()");
		
		TCPPrinterOpenCallback tcpPrinterOpenCallback = new TCPPrinterOpenCallback(uid, nextJob);
		tcpPrinterOpenCallback.setCallbackFromUI(uiCallback);
		m_deviceConnector.openTcpPrint(uid, tcpPrinterOpenCallback);
	}

	public void openPrinterUsb(long uid, int type, Runnable nextJob){
		Trace.Debug(TAG + ">> SVC openPrinterUsb()");

		m_deviceConnector.openUsbPrint(uid, new USBPrinterOpenCallback(type, nextJob));
	}
	
	public void openPrinterUsb(long uid, int type, Runnable nextJob, IPrinterResultCallback uiCallback){
		Trace.Debug(TAG + ">> SVC openPrinterUsb()");
		
		USBPrinterOpenCallback usbPrinterOpenCallback = new USBPrinterOpenCallback(type, nextJob);
		usbPrinterOpenCallback.setCallbackFromUI(uiCallback);
		m_deviceConnector.openUsbPrint(uid, usbPrinterOpenCallback);
	}
	
	/**
	 * Each print Runnable calls the matching close in its finally block, so the printer is closed
	 * after a print even when the print call throws.
	 */
	public void closePrinterUsb(long uid) {
		Trace.Debug(TAG + ">> SVC closePrinterUsb()");
		
		m_deviceConnector.closeUsbPrinter(uid);
	}

	public void closePrinterTcp(long uid) {
		Trace.Debug(TAG + ">> SVC closePrinterTcp()");
		
		m_deviceConnector.closeTcpPrinter(uid);
	}	

	public void closePrinterBT(long uid){
		Trace.Debug(TAG + ">> SVC closePrinterBT()");
		
		m_deviceConnector.closeBTPrinter(uid);
	}
	
	/**
	 * Does nothing for uid 0 or null data. synchronized covers only the open request: the Runnable
	 * runs later on a new thread once the open callback reports 2 or 9999, so the lock is not held
	 * while printing.
	 */
	public synchronized void printWithTcp(final long uid, final ArrayList<IAbstractPrintData> printWork, final boolean isRetry){
		Trace.Debug(TAG + ">> SVC printWithTcp()");
		
		if(uid == DEFAULT_RECEIPT_PRINTER_UID || printWork == null)
			return;
		
		openPrinterTcp(uid, new Runnable() {
			@Override
			public void run() {
				TCPPrinterOpenCallback printCallback;
				// On a retry the print callback carries the uid and data; otherwise it uses uid 0.
				// Neither has a next job, so a 7777 timeout during printing never reopens the
				// printer.
				if(isRetry) {
					printCallback = new TCPPrinterOpenCallback(uid, printWork);
				}
				else {
					printCallback = new TCPPrinterOpenCallback();
				}
				// Remote and I/O errors are only printed; the finally block closes the printer
				// whether or not the print succeeded.
				try {
					m_deviceConnector.doMsdmTcpPrint(uid, printWork, printCallback);
				} catch (RemoteException e) {
					e.printStackTrace();
				} 
				catch (IOException e) {
					e.printStackTrace();
				}
				finally
				{
					closePrinterTcp(uid);
				}
			}
		});
	}
	
	/**
	 * The same UI callback is attached to both the open callback and the print callback, so it can
	 * receive results from both steps of one job.
	 */
	public synchronized void printWithTcp(final long uid, final ArrayList<IAbstractPrintData> printWork, final boolean isRetry, final IPrinterResultCallback resultCallback){
		Trace.Debug(TAG + ">> SVC printWithTcp()");
		
		if(uid == DEFAULT_RECEIPT_PRINTER_UID || printWork == null)
			return;
		
		openPrinterTcp(uid, new Runnable() {
			@Override
			public void run() {
				TCPPrinterOpenCallback printCallback;
				if(isRetry) {
					printCallback = new TCPPrinterOpenCallback(uid, printWork);
				}
				else {
					printCallback = new TCPPrinterOpenCallback();
				}
				printCallback.setCallbackFromUI(resultCallback);
				try {
					m_deviceConnector.doMsdmTcpPrint(uid, printWork, printCallback);
				} catch (RemoteException e) {
					e.printStackTrace();
				} 
				catch (IOException e) {
					e.printStackTrace();
				}
				finally
				{
					closePrinterTcp(uid);
				}
			}
		}, resultCallback);
	}

	/** default printer에 대해 usb로 출력 수행(default open type Usb) */
	public synchronized void printWithUsb(ArrayList<IAbstractPrintData> printWork){
		// Targets the receipt printer, uid 0, which the USB path accepts while printWithTcp
		// returns early for it.
		printWithUsb(DEFAULT_RECEIPT_PRINTER_UID, printWork);
	}
	
	public synchronized void printWithUsb(long uid, ArrayList<IAbstractPrintData> printWork){
		printWithUsb(USBPrinterOpenCallback.TYPE_USB, uid, printWork);
	}
	
	public synchronized void printWithUsb(long uid, ArrayList<IAbstractPrintData> printWork, IPrinterResultCallback resultCallback){
		printWithUsb(USBPrinterOpenCallback.TYPE_USB, uid, printWork, resultCallback);
	}
	
	/**
	 * Only null data is rejected; any uid, including 0, is opened with the given open type, while
	 * the print step uses a TYPE_USB callback with no next job.
	 */
	public synchronized void printWithUsb(int openType, final long uid, final ArrayList<IAbstractPrintData> printWork){
		Trace.Debug(TAG + ">> SVC printWithUsb()");
		if(printWork == null)
			return;

		
		openPrinterUsb(uid, openType, new Runnable() {
			@Override
			public void run() {
				try {
					// This print callback has no UI callback, so print results are only traced.
					m_deviceConnector.doMsdmUsbPrint(uid, printWork, new USBPrinterOpenCallback());
				} catch (RemoteException e) {
					e.printStackTrace();
				} 
				catch (IOException e) {
					e.printStackTrace();
				}
				finally{
					closePrinterUsb(uid);
				}
			}
		});
	}
	
	public synchronized void printWithUsb(int openType, long uid, ArrayList<IAbstractPrintData> printWork, IPrinterResultCallback resultCallback){
		Trace.Debug(TAG + ">> SVC printWithUsb()");
		if(printWork == null)
			return;

		
		openPrinterUsb(uid, openType, new Runnable() {
			@Override
			public void run() {
				try {
					// A print result of 2 or 9999 never reaches the UI, because onReuslt returns
					// before sendResult for those values.
					USBPrinterOpenCallback usbPrinterOpenCallback = new USBPrinterOpenCallback();
					usbPrinterOpenCallback.setCallbackFromUI(resultCallback);
					m_deviceConnector.doMsdmUsbPrint(uid, printWork, usbPrinterOpenCallback);
				} catch (RemoteException e) {
					e.printStackTrace();
				} 
				catch (IOException e) {
					e.printStackTrace();
				}
				finally{
					closePrinterUsb(uid);
				}
			}
		}, resultCallback);
	}

	/**
	 * Opens with TYPE_PRINTER, and the print callback's default constructor also reports
	 * TYPE_PRINTER; this path has no UI callback.
	 */
	public synchronized void printWithBT(final long uid,final ArrayList<IAbstractPrintData> printWork){
		Trace.Debug(TAG + ">> SVC printWithBT()");
		
		if(printWork == null)
			return;
		
		openPrinterBT(uid, BTPrinterOpenCallback.TYPE_PRINTER, new Runnable() {

			@Override
			public void run() {
				try {
					m_deviceConnector.doMsdmBTPrint(uid, printWork, new BTPrinterOpenCallback());
				} catch (RemoteException e) {
					e.printStackTrace();
				} 
				catch (IOException e) {
					e.printStackTrace();
				}
				finally{
					closePrinterBT(uid);
				}
			}
		});
	}

	public String[] getPrinterModel(int type) {
		String[] resultModelList;
		resultModelList = m_deviceConnector.getPrinterModel(type);
		return resultModelList;
	}

	/**
	 * get printername by printer uid,
	 * uid:-1 print name is empty string
	 */
	public String getPrinterModelName(long uid){
		String printName = "";
		if (uid == -1 || m_kitchenPrinterTableForPpos == null) {
			return printName;
		}

		DStorePos posData = DStorePos.getInstance(m_context);		
		if(uid == DEFAULT_RECEIPT_PRINTER_UID){
			String rcptPrintCd = posData.getRcptPrintCd();
			if (!UtilStr.isEmpty(rcptPrintCd)) {
				return rcptPrintCd;
			}
		}
		else {
			DKchnPrint printerInfo = m_kitchenPrinterTableForPpos.get(uid);
			if (printerInfo != null) {
				printName = printerInfo.getKchnPrintMdl();
			}
		}

		return printName;
	}

	/**
	 * Unlike getPrintLinkTypeFromMsdm, USB/TCP maps to "U/T", an unrecognised type comes back as
	 * the connector gave it, and only a null type becomes "U".
	 */
	public String getPrinterType(String printName) {
		
		String type = m_deviceConnector.getDeviceType(printName);
		
		if(type != null) {
			if (type.equals( "USB" )){
				type = "U";
			}
			else if (type.equals( "TCP" )){
				type = "T";
			}
			else if (type.equals( "BT" )){
				type = "B";
			}
			else if (type.equals( "SERIAL" )){
				type = "S";
			}
			else if (type.equals( "USB/TCP" )){
				type = "U/T";
			}
		}
		else {
			type = "U";
		}
		
		return type;
	}
	
	public String[] getPosPrinterModel() {

		Trace.Debug(TAG + ">> SVC getPosPrinterModel()");
		
		// LinkedHashSet drops duplicate model names while keeping first-seen order, USB models
		// before Bluetooth; if either list is null the result is empty.
		Set<String> setPrinter = new LinkedHashSet<String>();
		
		// 0 : usb, 2 : bluetooth
		String[] usbPrinters = m_deviceConnector.getPrinterModel(PrntCode.TYPE_USB);
		String[] btPrinters = m_deviceConnector.getPrinterModel(PrntCode.TYPE_BT);
		
		if(usbPrinters != null &&  btPrinters != null) {
			Collections.addAll(setPrinter, usbPrinters);
			Collections.addAll(setPrinter, btPrinters);
		}
		return setPrinter.toArray(new String[setPrinter.size()]);
	}
	
	public String[] getTcpPrinterModel() {

		Trace.Debug(TAG + ">> SVC getTcpPrinterModel()");
		
		// All three lists must be non-null or the result is empty; the order is TCP, then serial,
		// then Bluetooth.
		Set<String> setPrinter = new LinkedHashSet<String>();
		
		// 1 : tcp, 3 : serial, 2 : bluetooth
		String[] tcpUsbPrinters = m_deviceConnector.getPrinterModel(PrntCode.TYPE_TCP);
		String[] serialPrinters = m_deviceConnector.getPrinterModel(PrntCode.TYPE_SERIAL);
		String[] btPrinters = m_deviceConnector.getPrinterModel(PrntCode.TYPE_BT);
		
		if(tcpUsbPrinters != null &&  btPrinters != null && serialPrinters != null) {
			Collections.addAll(setPrinter, tcpUsbPrinters);
			Collections.addAll(setPrinter, serialPrinters);
			Collections.addAll(setPrinter, btPrinters);
		}
		return setPrinter.toArray(new String[setPrinter.size()]);
	}
	
	public String[] getSerialPortList(String printModel){
		Trace.Debug(TAG + ">> SVC getSerialPortList()");
		
		// Duplicate ports are dropped in first-seen order; a null port list gives an empty array.
		Set<String> setPrinter = new LinkedHashSet<String>();
		String[] portList = m_deviceConnector.getSerialPortList(printModel);
		if(portList != null) {
			Collections.addAll(setPrinter, portList);
		}
		return setPrinter.toArray(new String[setPrinter.size()]);
	}
	
	public boolean isUseBTPrinter() {
		
		Trace.Debug(TAG + ">> SVC isUseBTPrinter()");
		
		// Looks the receipt printer code up among the USB and Bluetooth models; when it is not
		// found, the device check is made with "".
		DStorePos posData = DStorePos.getInstance(m_context);
		String printerList[] = getPosPrinterModel();
		String printer = getPrinterName( printerList, posData.getRcptPrintCd() );
		// 2 : bluetooth
		return m_deviceConnector.isDeviceCheck( 2, printer );

	}
	
	public boolean isSerialPrinter(String serialPrinterName) {

		Trace.Debug(TAG + ">> SVC isSerialPrinter()");
		
		// 3 : serial
		return m_deviceConnector.isDeviceCheck(3, serialPrinterName);

	}
	
	public boolean isBTPrinter(String BTPrinterName) {

		Trace.Debug(TAG + ">> SVC isBTPrinter()");
		
		// 2 : bluetooth
		return m_deviceConnector.isDeviceCheck(2, BTPrinterName);

	}
	/**
	 * Returns the list entry equal to printerName, or "" for a null or empty list, no match or a
	 * null name, since equals(null) is false.
	 */
	private String getPrinterName(String[] deviceList,String printerName){
		String resultPrinterName="";
		
		Trace.Debug(TAG + ">> SVC getPrinterName()");
		
		if(deviceList == null || deviceList.length == 0){
			return "";
		}
		
		for(String printer:deviceList){
			if(printer.equals(printerName)){
				resultPrinterName = printer;
				break;
			}
		}
		return resultPrinterName;
	}
	
	public int getPrintPaperSize(String printerName) {
		
		Trace.Debug(TAG + ">> SVC getPrintPaperSize()");
		
		int size = m_deviceConnector.getDevicePaperSize(printerName);
		
		return size;
	}

	/**
	 * True until setPrinterInfoForPpos runs; decides whether isRcptPrintKchnPrintUseYn and
	 * isPrntrPpsCalc read the stored POS settings or the PPOS flags.
	 */
	private boolean isDefaultSetting = true;
	
	/**
	 * set default printing configuration(kitch print using, bill print using, default rcpt printer)
	 */
	private void setDefaultPrinter() {
		
		// Loads the database rows only when the table is empty, so after notifyPosSettingUpdated
		// has loaded rows the query is skipped.
		if (m_kitchenPrinterTable.size() == 0) {
			DbReqGetKchnPrintList req = new DbReqGetKchnPrintList(m_context, 0, null);
			ArrayList<DKchnPrint> kitchenPrinterInfos = req.execute();
			if (kitchenPrinterInfos != null) {
				for(DKchnPrint printerInfo : kitchenPrinterInfos){
					m_kitchenPrinterTable.put(printerInfo.getKchnPrintUid(), printerInfo);
					Trace.Debug(TAG + "++ kitchen printer info : " + printerInfo.getKchnPrintUid() +", "+printerInfo.isUseYn());
				}
			}
			
			m_deviceConnector.refreshTCPPrinterSetting();
			
		}
		
		isDefaultSetting = true;

		
		// Hashtable.clone is shallow, so both tables then share the same DKchnPrint objects and
		// the working table shows the flags as loaded.
		m_kitchenPrinterTableForPpos.clear();
		m_kitchenPrinterTableForPpos = (Hashtable<Long, DKchnPrint>)m_kitchenPrinterTable.clone();
	}
	
	// receipt printer 출력/금액정산
	private boolean isRcpPrinterKitchenPrint = false;
	/**
	 * Set from uid 0 entries in the PPOS arrays and read only while isDefaultSetting is false.
	 */
	private boolean isRcpPrinterBillPrint = false;
	
	/**
	 * set printing configuration for PPOS
	 * @param a_kitchenPrinter  kitchen printer
	 * @param a_customerPrinter customer printer
	 */
	private void setPrinterInfoForPpos(long[] a_kitchenPrinter, long[] a_customerPrinter) {
		// 프린터 정보 업데이트
		if (m_kitchenPrinterTable.size() == 0) {
			DbReqGetKchnPrintList req = new DbReqGetKchnPrintList(m_context, 0, null);
			ArrayList<DKchnPrint> kitchenPrinterInfos = req.execute();
			if (kitchenPrinterInfos != null) {
				for(DKchnPrint printerInfo : kitchenPrinterInfos){
					m_kitchenPrinterTable.put(printerInfo.getKchnPrintUid(), printerInfo);
					Trace.Debug(TAG + "++ kitchen printer info : " + printerInfo.getKchnPrintUid() +", "+printerInfo.isUseYn());
				}
			}
			
			m_deviceConnector.refreshTCPPrinterSetting();
			
		}
		
		// init flag
		isDefaultSetting = false;				
		isRcpPrinterKitchenPrint = false;
		isRcpPrinterBillPrint = false;
		
		// make hashtable
		m_kitchenPrinterTableForPpos.clear();
		
		Iterator<Long> keySetIterator = m_kitchenPrinterTable.keySet().iterator();
		while(keySetIterator.hasNext()){ 
			Long key = keySetIterator.next();
			DKchnPrint kchnPrint = m_kitchenPrinterTable.get(key);
			
			// add tables
			if (kchnPrint != null) {
				// Fresh copies keep the database rows untouched when setUseYn and setBillPrintYn
				// are applied below; two boolean arguments start false, and the other fields,
				// including getRcptPrintYn and the link type, are copied.
				DKchnPrint printer = new DKchnPrint (kchnPrint.getKchnPrintUid(),
						kchnPrint.getStoreUid(),
						kchnPrint.getKchnPrintNm(),
						kchnPrint.getKchnPrintMdl(),
						kchnPrint.getKchnPrintIp(),
						kchnPrint.getKchnPrintPort(),
						false,
						false,
						kchnPrint.getKchnPrintCom(),
						kchnPrint.getRcptPrintYn(),
						kchnPrint.getPosLnkTp()
						);
				
				m_kitchenPrinterTableForPpos.put(key, printer);
			}
		}
		
		// set kitchen printers
		if (a_kitchenPrinter.length > 0) {
			for (int i=0; i<a_kitchenPrinter.length; i++) {
				long kUid = a_kitchenPrinter[i];
				
				if (kUid == DEFAULT_RECEIPT_PRINTER_UID) {
					isRcpPrinterKitchenPrint = true;
				}
				else {
					DKchnPrint Printer = m_kitchenPrinterTableForPpos.get(kUid);
					if (Printer != null) {
						Printer.setUseYn(true);
					}
				}
			}
		}
		
		// set customer printers
		if (a_customerPrinter != null && a_customerPrinter.length > 0) {
			for (int i=0; i<a_customerPrinter.length; i++) {
				long cUid = a_customerPrinter[i];
				
				if (cUid == DEFAULT_RECEIPT_PRINTER_UID) {
					isRcpPrinterBillPrint = true;
				}
				else {
					DKchnPrint Printer = m_kitchenPrinterTableForPpos.get(cUid);
					if (Printer != null) {
						Printer.setBillPrintYn(true);
					}
				}
			}
		}
	}
	
	/**
	 * whether the receipt printer is used as kitchen printer
	 */
	public boolean isRcptPrintKchnPrintUseYn() {
		// Default mode reads the store POS setting; PPOS mode returns whether uid 0 was in the
		// kitchen array.
		DStorePos posData = DStorePos.getInstance(m_context);
				
		return (isDefaultSetting ? posData.isRcptPrintKchnPrintUseYn() : isRcpPrinterKitchenPrint);
	}
	
	public boolean isPrntrPpsCalc() {
		// Default mode reads the POS config; PPOS mode returns whether uid 0 was in the customer
		// array.
		DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);
				
		return (isDefaultSetting ? posDataCfg.isPrntrPpsCalc() : isRcpPrinterBillPrint);
	}
	
	/**
	 * write message to the client file log
	 */
	private void printFileLog(String strMessage){
		// Used by the TCP timeout handling to record each scheduled retry and the final failure
		// with the printer uid.
		ClientLogger.infoLog(getClass(), strMessage);
	}
	
	

}
