package com.skt.myshop.commondevice.external;

import android.app.Instrumentation;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.widget.Toast;

import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.ClientLogger;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.DbReqGetKchnPrintList;
import com.skt.myshop.commondb.response.DKchnPrint;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.interfaces.IBTMsrReaderCallback;
import com.skt.myshop.commondevice.external.interfaces.IBTPrinterOpenCallback;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commondevice.external.interfaces.IPrinterResultCallback;
import com.skt.myshop.commondevice.external.interfaces.ISignPadCallback;
import com.skt.myshop.commondevice.external.interfaces.ITcpPrinterCallback;
import com.skt.myshop.commondevice.external.interfaces.IUsbPrinterOpenCallback;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.dataprotocols.util.NetworkUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**@class 외부기기 서비스를 제어하는 클래스입니다.
 * - 기기 연결
 * - 기기 데이터 전태 요청
 */
class ExternalDeviceService {
	private static final long DEFAULT_RECEIPT_PRINTER_UID = 0;

	private final static String TAG = "[DeviceService]";
	private Context m_context;
	private DeviceConnector m_deviceConnector;
	private ToastHandler m_toastHandler;
	private USBToastHandler m_usbOpenFailToast;
	private Hashtable<Long, DKchnPrint> m_kitchenPrinterTable;
	
	private HandlerThread m_handlerThread = null;
	private Handler m_handler = null;

    /**@brief 생성자.
     * @param context 문맥 정보
     */
	ExternalDeviceService(Context context) {
		Trace.Debug(TAG+">> SVC ExternalDeviceManager()");
		m_deviceConnector = new DeviceConnector(context);
		// The connection result is ignored here.
		m_deviceConnector.connnectDevice(new DeviceConnector.IOnDeviceConnectListener() {
			@Override
			public void onResponse(int result) {
			}
		});
		m_context = context;
		m_toastHandler = new ToastHandler(context);
		m_usbOpenFailToast = new USBToastHandler(context);
		m_kitchenPrinterTable = new Hashtable<Long, DKchnPrint>();
		
		// Timeout retries and reprints are posted to this background thread's handler. The thread
		// starts here and disConnnectDevice does not stop it.
		m_handlerThread = new HandlerThread("retry_task_thread");
		m_handlerThread.start();
		m_handler = new Handler(m_handlerThread.getLooper());
		
	}
	
	/**@brief  TCP Print를 진행할 수 없는 경우 ReportError를 보낸다.
	 */
	private void sendTcpPrintFailMsgToCrashErrorReporter(int result) {
			// Reports the code's name together with the current network state name.
			Trace.Debug(TAG+">> sendTcpPrintFailMsgToCrashErrorReporter::onResult() result : " + result);
			CrashErrorReporter.getInstance().assertLog(
				"TCP Printer failed! : " + getMessageByCode(result),
				NetworkUtility.getAvailableNetworkState(m_context).name()
			);
	}
	
	private String getMessageByCode(int result) {
		// Codes not listed here, including 100, map to "UNKNOWN".
		String resultName = "UNKNOWN";
		switch(result){
		case PrntCode.PRINT_ALLREADY_OPEN:
			resultName = "PRINT_ALLREADY_OPEN";
			break;
		case PrntCode.PRINTER_OPEN_FAIL:
			resultName = "PRINTER_OPEN_FAIL";
			break;
		case PrntCode.PRINTER_TEXT_FAIL: 
			resultName = "PRINTER_TEXT_FAIL";
			break;
		case 7777:
			resultName = "TIMEOUT";
			break;
		}
		return resultName;
	}
		
	
	
	/** @brief 외부기기 서비스 연결 해제...
	 */
	public void disConnnectDevice() {
		Trace.Debug(TAG+">> SVC disConnectDevice()");
		// A failed status query counts as reading, so the reader is told to stop before the
		// connector is released.
		if (isBTMSRCardReading()) {
			btMSRCardReadStop();
		}
		if (m_deviceConnector != null) {
			m_deviceConnector.disconnectService();
		}
		// From here on the connector is null, and of the code shown only the delayed TCP retry
		// checks for that.
		m_deviceConnector = null;
	}

	/** @brief 포스 설정을 업데이트를 하도록 합니다.
	 */
	public void notifyPosSettingUpdated() {
		Trace.Debug(TAG+">> SVC notifyPosSettingUpdated()");
		// 주방 프린터 업데이트
		DbReqGetKchnPrintList req = new DbReqGetKchnPrintList(m_context, 0, null);
		// Entries are put or replaced by uid and never removed here, so a printer missing from a
		// later list keeps its old entry.
		ArrayList<DKchnPrint> kitchenPrinterInfos = req.execute();
		if(kitchenPrinterInfos != null){
			for (DKchnPrint printerInfo : kitchenPrinterInfos) {
				// 해당 프린터 정보 업데이트
				m_kitchenPrinterTable.put(printerInfo.getKchnPrintUid(), printerInfo);
				Trace.Debug(TAG+"++ kitchen printer info : "+printerInfo.getKchnPrintUid()+", "+printerInfo.isUseYn());
			}
		}
		
		//TCP Printer setting update ...
		m_deviceConnector.refreshTCPPrinterSetting();
	}

	/** @brief 사용이 가능한 주방프린터의 UID 배열을 가져옵니다.
	 * @return List형태의 주방프린터의 UID 리스트를 리턴한다.
	 */
	public Long[] getAvailableKitchenPrinterUids() {
		DStorePos posData = DStorePos.getInstance(m_context);
		// Uid 0 stands for the default receipt printer and, when listed, always comes first. Table
		// uids follow in Hashtable order, which is unspecified. A table entry also needs a
		// non-empty model.
		ArrayList<Long> uids = new ArrayList<Long>();

		// 기본 프린터가 설정이 되어 있는 경우.
		if (!UtilStr.isEmpty(posData.getRcptPrintCd())) {
			if (posData.isRcptPrintKchnPrintUseYn()) {
				uids.add((long) 0);
			}
		}

		Set<Long> availableUids = m_kitchenPrinterTable.keySet();
		Iterator<Long> keySetIterator = availableUids.iterator();
		while(keySetIterator.hasNext()) {
			Long key = keySetIterator.next();
			DKchnPrint kchnPrint = m_kitchenPrinterTable.get(key);
			if(kchnPrint == null) continue;
			String model = kchnPrint.getKchnPrintMdl();
			if(UtilStr.isEmpty(model)) 	continue;
			
			/* 해당 프린터 정보를 조회하여 사용 가능한 상태인 프린터를 찾는다. */
			long uid = kchnPrint.getKchnPrintUid();
			if(isKitchenPrinterUsed(uid)) uids.add(uid);
		}
		return uids.toArray(new Long[uids.size()]);
	}
	
	/** @brief 사용이 가능한 계산서 프린터의 UID 배열을 가져옵니다.
	 * @return List형태의 계산서 프린터의 UID 리스트를 리턴한다.
	 */
	public Long[] getAvailableBillPrinterUids() {
		// Uid 0 needs a receipt printer code and the flag from DStorePosCfg. Table entries need a
		// model and the bill-print flag.
		DStorePos posData = DStorePos.getInstance(m_context);
		DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);
		ArrayList<Long> uids = new ArrayList<Long>();

		// 기본 프린터 설정이 되어 있는 경우.
		if (!UtilStr.isEmpty(posData.getRcptPrintCd())) {
			if (posDataCfg.isPrntrPpsCalc()) {
				uids.add((long) 0);
			}
		}

		Set<Long> availableUids = m_kitchenPrinterTable.keySet();
		Iterator<Long> keySetIterator = availableUids.iterator();
		while(keySetIterator.hasNext()) {
			Long key = keySetIterator.next();
			DKchnPrint kchnPrint = m_kitchenPrinterTable.get(key);
			if(kchnPrint == null) continue;
			String model = kchnPrint.getKchnPrintMdl();
			if(UtilStr.isEmpty(model)) continue;
			
			/* 해당 프린터 정보를 조회하여 사용 가능한 상태인 프린터를 찾는다. */
			long uid = kchnPrint.getKchnPrintUid();
			if(isKitchenPrinterBillUse(uid)) uids.add(uid);
		}
		return uids.toArray(new Long[uids.size()]);
	}

	/** @brief 사용이 가능한 영수증 프린터의 UID 배열을 가져옵니다.
	 * @return List형태의 영수증 프린터 유아이디 리스트를 리턴한다.
	 */
	public Long[] getAvailableRcptPrinterUids() {
		// Uid 0 is listed whenever a receipt printer code is set, with no further flag. Table
		// entries need a model and the receipt-print flag.
		DStorePos posData = DStorePos.getInstance(m_context);
		ArrayList<Long> uids = new ArrayList<Long>();
		// 기본 프린터 설정이 되어 있는 경우.
		if (!UtilStr.isEmpty(posData.getRcptPrintCd())) {
			uids.add((long) 0);
		}
		
		Set<Long> availableUids = m_kitchenPrinterTable.keySet();
		Iterator<Long> keySetIterator = availableUids.iterator();
		while(keySetIterator.hasNext()) {
			Long key = keySetIterator.next();
			DKchnPrint kchnPrint = m_kitchenPrinterTable.get(key);
			if(kchnPrint == null) continue;
			String model = kchnPrint.getKchnPrintMdl();
			if(UtilStr.isEmpty(model)) continue;
			
			/* 해당 프린터 정보를 조회하여 사용 가능한 상태인 프린터를 찾는다. */
			long uid = kchnPrint.getKchnPrintUid();
			if(isKitchenPrinterRcptUse(uid)) uids.add(uid);
		}
		return uids.toArray(new Long[uids.size()]);
	}
	
	/** @brief 기본 영수증 프린터 UID를 가져옵니다.
	 * @return 기본 프린터 UID (설정이 안된 경우 -1)
	 */
	public Long getDefaultRcptPrinterUid() {
		// -1 means no receipt printer code is set, and 0 is the uid of the default receipt
		// printer.
		long result = -1;
		DStorePos posData = DStorePos.getInstance(m_context);
		if (!UtilStr.isEmpty(posData.getRcptPrintCd())) {
			result = 0;
		}
		return result;
	}

	/** @brief 사용이 가능한 블루투츠 프린터의 UID 배열을 가져옵니다.
	 * @return List형태의 블루투츠 프린터의 UID 리스트를 리턴한다.
	 */
	public Long[] getAvailableBTPrinterUids() {
		DStorePos posData = DStorePos.getInstance(m_context);
		ArrayList<Long> uids = new ArrayList<Long>();			
		// Type 2 is the Bluetooth model list. If it is null the result is empty.
		String[] btModels = m_deviceConnector.getPrinterModel(PrntCode.TYPE_BT);
		if(btModels != null) {
			ArrayList<String> btPrinters = new ArrayList<String>();
			if(btPrinters != null) {
				Collections.addAll(btPrinters, btModels);
			}
			// Uid 0 counts only if the receipt printer code is itself a Bluetooth model.
			String defaultModel = posData.getRcptPrintCd();
			// 기본 프린터가 설정이 되어 있는 경우.
			if (!UtilStr.isEmpty(defaultModel) && btPrinters.contains(defaultModel)) {
				uids.add((long) 0);
			}
			
			Set<Long> availableUids = m_kitchenPrinterTable.keySet();
			Iterator<Long> keySetIterator = availableUids.iterator();
			while(keySetIterator.hasNext()) {
				Long key = keySetIterator.next();
				DKchnPrint kchnPrint = m_kitchenPrinterTable.get(key);
				if(kchnPrint == null) continue;
				String modelName = kchnPrint.getKchnPrintMdl();
				if(UtilStr.isEmpty(modelName)) continue;
				
				/* 해당 프린터 정보를 조회하여 사용 가능한 상태인 프린터를 찾는다. */
				long uid = kchnPrint.getKchnPrintUid();
				// The stored link type takes precedence. Only when it is null is the type derived
				// from the model's device type.
				if(kchnPrint.getPosLnkTp() != null){
					if((kchnPrint.getPosLnkTp().equals("B") && btPrinters.contains(modelName))) uids.add(uid);
				}else{
					if(( getPrintLinkTypeFromMsdm(uid).equals("B") && btPrinters.contains(modelName))) uids.add(uid);
				}
			}
		}
		return uids.toArray(new Long[uids.size()]);
	}
	
	/** @brief 해당 프린터의 UID로 등록된 프린터의 연결형태를 조회합니다.
	 * Utility쪽에 존치 해야 할 듯
	 * @param uid 프린터의 UID
	 * @return [연결 타입: U (유에스비), B (블루투스), S (시리얼), T (TCP)]의 값을 리턴한다.
	 */
	public String getPrintLinkType(Long uid) {
		// The Long uid is unboxed for the comparison with 0, so values are compared and a null uid
		// throws. An unknown uid yields "U", and a stored entry with no link type yields null.
		String type = "U";
		/* Kitchen Port UID (PK)가 0이면 영수증 프린터임 */
		if (uid != DEFAULT_RECEIPT_PRINTER_UID) {
			DKchnPrint kchnPrint = m_kitchenPrinterTable.get(uid);
			if(kchnPrint != null) {
				type = kchnPrint.getPosLnkTp();
			}
		} else {
			type = getDefaultRcptPrinterType();
		}
		return type;
	}

	public String getPrintLinkTypeFromMsdm(Long uid) {
		// Unlike getPrinterType, combined types collapse to one letter: "USB/TCP" gives "T" and
		// "USB/SERIAL" gives "U". An unrecognised or null device type keeps "U".
		String type = "U";
		/* Kitchen Port UID (PK)가 0이면 영수증 프린터임 */
		if (uid != DEFAULT_RECEIPT_PRINTER_UID) {
			DKchnPrint kchnPrint = m_kitchenPrinterTable.get(uid);
			if(kchnPrint != null) {
				String model = kchnPrint.getKchnPrintMdl();
				String devType = m_deviceConnector.getDeviceType(model);
				if(devType != null){
					if(devType.equals("USB")){
						type = "U";
					}else if(devType.equals("TCP")){
						type = "T";
					}else if(devType.equals("USB/TCP")){
						type = "T";
					}else if(devType.equals("BT")){
						type = "B";
					}else if(devType.equals("SERIAL")){
						type = "S";
					}else if(devType.equals("USB/SERIAL")){
						type = "U";
					}
				}
			}
		} else {
			type = getDefaultRcptPrinterType();
		}
		return type;
	}


	/** @brief 기본 프린터가 어떤 형태로 연결이 되어 있는지 그 형태를 조회합니다.
	 * @return [연결 타입: U (유에스비), B (블루투스)]의 값을 리턴.
	 */
	private String getDefaultRcptPrinterType() {
		// Only a Bluetooth model is distinguished. Every other device type, and a null code,
		// reports "U".
		String type = "U";
		DStorePos posData = DStorePos.getInstance(m_context);
		String rcptPrtName = posData.getRcptPrintCd();
		if (rcptPrtName != null) {
			String devType = m_deviceConnector.getDeviceType(rcptPrtName);
			if(devType != null){
				if (devType.equals("BT")) {
					type = "B";
				}
			}
		}
		return type;
	}

	/** @brief 해당 프린터의 UID로 주방 프린터 활용 여부를 조회합니다.
	 * @param lPrinterUid 프린터 UID
	 * @return 프린터 UID가 사용 가능한 주방 프린터일 경우 ture, 아닌 경우 false의 값을 리턴.
	 */
	public boolean isKitchenPrinterUsed(long lPrinterUid) {
		boolean isUsed = false;
		DKchnPrint printerInfo = m_kitchenPrinterTable.get(lPrinterUid);
		if(printerInfo != null){
			isUsed = printerInfo.isUseYn();
		}
		return isUsed;
	}
	
	/** @brief 해당 프린터의 UID로 계산서 프린터 활용 여부를 조회합니다.
	 * @param lPrinterUid 프린터 UID
	 * @return 프린터 UID가 사용 가능한 계산서 프린터일 경우 ture, 아닌 경우 false의 값을 리턴.
	 */
	private boolean isKitchenPrinterBillUse(long lPrinterUid) {
		boolean isUsed = false;
		DKchnPrint printerInfo = m_kitchenPrinterTable.get(lPrinterUid);
		if(printerInfo != null){
			if (printerInfo.isBillPrintYn()) {
				isUsed = true;
			}
		}
		return isUsed;
	}
	
	/** @brief 해당 프린터의 UID로 영수증 프린터 활용 여부를 조회합니다.
	 * @param lPrinterUid 프린터 UID
	 * @return 프린터 UID가 사용 가능한 영수증 프린터일 경우 ture, 아닌 경우 false의 값을 리턴.
	 */
	private boolean isKitchenPrinterRcptUse(long lPrinterUid) {
		boolean isUsed = false;
		DKchnPrint printerInfo = m_kitchenPrinterTable.get(lPrinterUid);
		if(printerInfo != null){
			if (printerInfo.getRcptPrintYn()) {
				isUsed = true;
			}
		}
		return isUsed;
	}	
	
	/**블루투스 MSR 카드리더가 읽는 중인지 조회합니다.
	 *@return 읽는 중이거나 조회에 실패한 경우 true, 그렇지 않을 경우 false를 리턴.
	 */
	private boolean isBTMSRCardReading(){
		try {
			return m_deviceConnector.isBTMSRCardReading();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**@brief 블루투스 프린터를 연결합니다.
	 * @param uid 프린터 UID
	 * @param nextJob 연결이 성공됐을 때 실행될 Task (Thread)
	 */
	public void openPrinterBT(long uid, int type, Runnable nextJob) {
		Trace.Debug(TAG+">> SVC openPrinterBT()");
		m_deviceConnector.openBTPrinter(uid, new BTPrinterOpenCallback(type, nextJob));
	}

	/**@brief 블루투스 프린터를 연결합니다.
	 * @param uid 프린터 UID
	 * @param nextJob 연결이 성공됐을 때 실행될 Task (Thread)
	 * @param resultCallback 연결 작업을 요청한 UI 객체 콜백
	 */
	public void openPrinterBT(long uid, int type, Runnable nextJob, IPrinterResultCallback resultCallback) {
		Trace.Debug(TAG+">> SVC openPrinterBT()");
		BTPrinterOpenCallback btPrinterOpenCallback = new BTPrinterOpenCallback(type, nextJob);
		btPrinterOpenCallback.setCallbackFromUI(resultCallback);
		m_deviceConnector.openBTPrinter(uid, btPrinterOpenCallback);
	}

	
	/**@brief TCP 프린터를 연결합니다.
	 * @param uid 프린터 UID
	 * @param nextJob 연결이 성공됐을 때 실행될 Task (Thread)
	 */
	public void openPrinterTcp(long uid, Runnable nextJob) {
		Trace.Debug(TAG+">> SVC openPrinterTcp()");
		m_deviceConnector.openTcpPrint(uid, new TCPPrinterOpenCallback(uid,nextJob));
	}
	
	/**@brief TCP 프린터를 연결합니다.
	 * @param uid 프린터 UID
	 * @param nextJob 연결이 성공됐을 때 실행될 Task (Thread)
	 * @param resultCallback 연결 작업을 요청한 UI 객체 콜백
	 */
	public void openPrinterTcp(long uid, Runnable nextJob, IPrinterResultCallback resultCallback) {
		Trace.Debug(TAG+">> SVC openPrinterTcp()");
		TCPPrinterOpenCallback tcpPrinterOpenCallback = new TCPPrinterOpenCallback(uid,nextJob);
		tcpPrinterOpenCallback.setCallbackFromUI(resultCallback);
		m_deviceConnector.openTcpPrint(uid, tcpPrinterOpenCallback);
	}
	
	
	/**@brief USB 프린터를 연결합니다.
	 * @param uid 프린터 UID
	 * @param openType open의 종류를 나타내며 [USBPrinterOpenCallback.TYPE_USB, USBPrinterOpenCallback.TYPE_SERIAL, USBPrinterOpenCallback.TYPE_DRAWAER] 값을 나타낸다.
	 * @param nextJob 연결이 성공됐을 때 실행될 Task (Thread)
	 */
	public void openPrinterUsb(long uid, int type, Runnable nextJob) {
		Trace.Debug(TAG+">> SVC openPrinterUsb()");
		m_deviceConnector.openUsbPrint(uid, new USBPrinterOpenCallback(type, nextJob));
	}
	
	/**@brief USB 프린터를 연결합니다.
	 * @param uid 프린터 UID
	 * @param openType open의 종류를 나타내며 [USBPrinterOpenCallback.TYPE_USB, USBPrinterOpenCallback.TYPE_SERIAL, USBPrinterOpenCallback.TYPE_DRAWAER] 값을 나타낸다.
	 * @param nextJob 연결이 성공됐을 때 실행될 Task (Thread)
	 * @param jobCallback 필요시 작업 요청에 대한 결과를 받을 객체
	 */
	public void openPrinterUsb(long uid, int type, Runnable nextJob, IJobResultCallback jobCallback) {
		Trace.Debug(TAG+">> SVC openPrinterUsb()");
		USBPrinterOpenCallback usbPrinterOpenCallback = new USBPrinterOpenCallback(type, nextJob);
		usbPrinterOpenCallback.setICResultCbFromUI(jobCallback);
		m_deviceConnector.openUsbPrint(uid, usbPrinterOpenCallback);
	}


	/**@brief USB 프린터를 연결합니다.
	 * @param uid 프린터 UID
	 * @param openType open의 종류를 나타내며 [USBPrinterOpenCallback.TYPE_USB, USBPrinterOpenCallback.TYPE_SERIAL, USBPrinterOpenCallback.TYPE_DRAWAER] 값을 나타낸다.
	 * @param nextJob 연결이 성공됐을 때 실행될 Task (Thread)
	 * @param resultCallback 연결 작업을 요청한 UI 객체 콜백
	 */
	public void openPrinterUsb(long uid, int type, Runnable nextJob, IPrinterResultCallback resultCallback) {
		Trace.Debug(TAG+">> SVC openPrinterUsb()");
		USBPrinterOpenCallback usbPrinterOpenCallback = new USBPrinterOpenCallback(type, nextJob);
		usbPrinterOpenCallback.setCallbackFromUI(resultCallback);
		m_deviceConnector.openUsbPrint(uid, usbPrinterOpenCallback);
	}

	/**@brief USB 프린터를 종료합니다.
	 * @param uid 프린터 UID
	 */
	public void closePrinterUsb(long uid) {
		Trace.Debug(TAG+">> SVC closePrinterUsb()");
		m_deviceConnector.closeUsbPrinter(uid);
	}
	
	/**@brief TCP 프린터를 종료합니다.
	 * @param uid 프린터 UID
	 */
	public void closePrinterTcp(long uid) {
		Trace.Debug(TAG+">> SVC closePrinterTcp()");
		m_deviceConnector.closeTcpPrinter(uid);
	}

	/**@brief 블루투스 프린터를 종료합니다.
	 * @param uid 프린터 UID
	 */
	public void closePrinterBT(long uid) {
		Trace.Debug(TAG+">> SVC closePrinterBT()");
		m_deviceConnector.closeBTPrinter(uid);
	}
	
	/**@brief 사인패드를 읽습니다.
	 */
	public void loadSignPad() {
		m_deviceConnector.loadSignPad();
	}
	
	/**@brief 사인패드를 종료합니다.
	 */
	public void closeSignPad() {
		m_deviceConnector.closeSignPad();
	}

	/**@brief 사인패드를 통한 사인을 시작합니다.
	 * @param strPrice 결제 금액
	 * @param handler 사인이 완료되었을때의 결과 데이터가 전달되는 핸들러
	 */
	public void startSign(String strPrice, final Handler handler) {
		Trace.Debug(TAG+">> SVC startSign()");
		m_deviceConnector.startSign(strPrice,  new SignCallback() {
			@Override
			public void onReuslt(int what, int args1, int args2, String obj)throws RemoteException {
				// Each pad result is repackaged as a Message and handled on the caller's handler
				// thread.
				Message msg = new Message();
				msg.what =what;
				msg.arg1 = args1;
				msg.arg2 = args2;
				msg.obj =obj;
				
				Trace.Debug(TAG+"----- msg.what = " + msg.what +
						"----- msg.arg1 = " + msg.arg1+
						"----- msg.arg2 = " + msg.arg2 +
						"----- msg.obj = " + msg.obj);
				
				handler.sendMessage(msg);
			}
		});
	}
	
	/**@brief 사인패드를 통한 사인을 종료합니다.
	 */
	public void endSign() {
		Trace.Debug(TAG+">> SVC endSign()");
		m_deviceConnector.endSign();
	}
	
	/**@brief 사인/키패드를 통한 키입력을 시작합니다.
	 * @param handler 사인이 완료되었을때의 결과 데이터가 전달되는 핸들러
	 */
	public void inputKeyPad(final Handler handler) {
		Trace.Debug(TAG+">> SVC startSign()");
		// Same flow as startSign with an empty price string.
		m_deviceConnector.startSign("",  new SignCallback() {
			@Override
			public void onReuslt(int what, int args1, int args2, String obj)throws RemoteException {
				Message msg = new Message();
				msg.what =what;
				msg.arg1 = args1;
				msg.arg2 = args2;
				msg.obj =obj;
				
				Trace.Debug(TAG+"----- msg.what = " + msg.what +
						"----- msg.arg1 = " + msg.arg1+
						"----- msg.arg2 = " + msg.arg2 +
						"----- msg.obj = " + msg.obj);
				
				handler.sendMessage(msg);
			}
		});
	}
	
	/**@brief 사인/키패드를 통한 키입력을 종료합니다.
	 */
	public void endKeyPad() {
		Trace.Debug(TAG+">> SVC endKeyPad()");
		m_deviceConnector.endKeyPad();	
	}
	
	/**@brief 캐시드로어를 열기위한 프린트 작업을 수행합니다.
	 */
	public void printKickOutDrawaer() {
		Trace.Debug(TAG+">> SVC printKickOutDrawaer()");
		// The drawer is opened only over USB, so with a Bluetooth receipt printer nothing happens.
		// The kick goes through uid 0, which is closed right after.
		if(isUseBTPrinter() == false) {
			openPrinterUsb(0,USBPrinterOpenCallback.TYPE_DRAWAER, new Runnable() {
				@Override
				public void run() {
					m_deviceConnector.kickOutDrawer();
					closePrinterUsb(DEFAULT_RECEIPT_PRINTER_UID);
				}
			});				
		}		
	}
	
	/**@brief TCP 프린트를 통한 출력 작업을 수행합니다.
	 * @param uid 프린터 UID
	 * @param printWork 출력을 위한 데이터
	 * @param isRetry 재시도 지원 여부
	 */
	public synchronized void printWithTcp(final long uid, final ArrayList<IAbstractPrintData> printWork, final boolean isRetry) {
		// The method lock covers only the open request. The print itself runs later, on the thread
		// started by the open callback, so synchronized does not serialize prints.
		Trace.Debug(TAG+">> SVC printWithTcp()");
		// Uid 0, the default receipt printer, is never printed over TCP here, and a null work list
		// does nothing. With isRetry true the print callback keeps uid and work, so a 103 result
		// can reprint once.
		if(uid!=0 && printWork != null)
		openPrinterTcp(uid, new Runnable() {
			@Override
			public void run() {
				TCPPrinterOpenCallback printCallback =null;
				if(isRetry) { 
					printCallback = new TCPPrinterOpenCallback(uid,printWork);
				}
				else { 
					printCallback = new TCPPrinterOpenCallback();
				}
				try {
					m_deviceConnector.doMsdmTcpPrint(uid, printWork, printCallback);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					// Runs after every print attempt, including when the print call throws.
					closePrinterTcp(uid);
				}	
			}	
		});
	}

	/**@brief TCP 프린트를 통한 출력 작업을 수행합니다.
	 * @param uid 프린터 UID
	 * @param printWork 출력을 위한 데이터
	 * @param isRetry 재시도 지원 여부
	 * @param resultCallback 작업 요청을 한 UI 객체 콜백
	 */
	public synchronized void printWithTcp(final long uid, final ArrayList<IAbstractPrintData> printWork, final boolean isRetry,final IPrinterResultCallback resultCallback) {
		Trace.Debug(TAG+">> SVC printWithTcp()");
		if(uid!=0 && printWork != null)
		openPrinterTcp(uid, new Runnable() {
			@Override
			public void run() {	
				TCPPrinterOpenCallback printCallback =null;
				if(isRetry) { 
					printCallback = new TCPPrinterOpenCallback(uid,printWork);
				} 
				else {
					printCallback = new TCPPrinterOpenCallback();
				}
				printCallback.setCallbackFromUI(resultCallback);
				try {
					m_deviceConnector.doMsdmTcpPrint(uid, printWork, printCallback);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					closePrinterTcp(uid);
				}	
			}	
		},resultCallback);
	}	
	

	
	/**@brief USB 프린트를 통한 출력 작업을 수행합니다.
	 * @param printWork 출력을 위한 데이터
	 */
	public synchronized void printWithUsb(ArrayList<IAbstractPrintData> printWork) {
		printWithUsb(DEFAULT_RECEIPT_PRINTER_UID, printWork);
	}	
	
	/**@brief USB 프린트를 통한 출력 작업을 수행합니다.
	 * @param uid 프린터 UID
	 * @param printWork 출력을 위한 데이터
	 */
	public synchronized void printWithUsb(long uid, ArrayList<IAbstractPrintData> printWork) {
		printWithUsb(USBPrinterOpenCallback.TYPE_USB, uid, printWork);
	}	
	
	/**@brief USB 프린트를 통한 출력 작업을 수행합니다.
	 * @param uid 프린터 UID
	 * @param printWork 출력을 위한 데이터
	 * @param resultCallback 프린트를 요청한 UI 객체 콜백
	 */
	public synchronized void printWithUsb(long uid, ArrayList<IAbstractPrintData> printWork, final IPrinterResultCallback resultCallback) {
		printWithUsb(USBPrinterOpenCallback.TYPE_USB, uid, printWork,resultCallback);
	}	
	
	
	/**@brief USB 프린트를 통한 출력 작업을 수행합니다.<br>
	 * 다른 버전과  틀리게 이버전을 일련의 프로세스를 실행한다. <br>
	 * @param uid 프린터 UID
	 * @param openType open의 종류를 나타내며 [USBPrinterOpenCallback.TYPE_USB, USBPrinterOpenCallback.TYPE_SERIAL, USBPrinterOpenCallback.TYPE_DRAWAER] 값을 나타낸다.
	 * @param printWork 출력을 위한 데이터
	 */
	public synchronized void printWithUsb(final int openType, final long uid, final ArrayList<IAbstractPrintData> printWork) {
		Trace.Debug(TAG+">> SVC printWithUsb()");
		// Null work does nothing. The print result goes to a fresh callback with no UI target, so
		// it only logs and, on timeout, shows the USB toast.
		if(printWork != null)
		openPrinterUsb(uid, openType, new Runnable() {
			@Override
			public void run() {	
				try {
					m_deviceConnector.doMsdmUsbPrint(uid,printWork, new USBPrinterOpenCallback());
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					// Runs after every print attempt, including when the print call throws.
					closePrinterUsb(uid);
				}	
			}	
		});
	}	
	
	/**@brief USB 프린트를 통한 출력 작업을 수행합니다.^
	 * 다른 버전과  틀리게 이버전을 일련의 프로세스를 실행한다. <br>
	 * @param uid 프린터 UID
	 * @param openType open의 종류를 나타내며 [USBPrinterOpenCallback.TYPE_USB, USBPrinterOpenCallback.TYPE_SERIAL, USBPrinterOpenCallback.TYPE_DRAWAER] 값을 나타낸다.
	 * @param printWork 출력을 위한 데이터
	 * @param resultCallback 작업을 요청한 UI 객체 콜백
	 */
	public synchronized void printWithUsb(final int openType, final long uid, final ArrayList<IAbstractPrintData> printWork,final IPrinterResultCallback resultCallback) {
		Trace.Debug(TAG+">> SVC printWithUsb()");
		if(printWork != null)
		openPrinterUsb(uid, openType, new Runnable() {
			@Override
			public void run() {	
				try {
					// The print callback keeps uid and work so the UI callback receives them with
					// the result.
					USBPrinterOpenCallback usbPrinterOpenCallback=new USBPrinterOpenCallback(uid,printWork);
					usbPrinterOpenCallback.setCallbackFromUI(resultCallback);
					m_deviceConnector.doMsdmUsbPrint(uid,printWork,usbPrinterOpenCallback);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					closePrinterUsb(uid);
				}	
			}	
		},resultCallback);
	}	

	
	/**@brief BT 프린트를 통한 출력 작업을 수행합니다.
	 * @param uid 프린터 UID
	 * @param printWork 출력을 위한 데이터
	 */
	public synchronized void printWithBT(final long uid, final ArrayList<IAbstractPrintData> printWork) {
		Trace.Debug(TAG+">> SVC printWithBT()");
		// Null work does nothing. The print callback has no UI target and, being TYPE_PRINTER,
		// only shows the timeout toast.
		if(printWork != null)
		openPrinterBT(uid, BTPrinterOpenCallback.TYPE_PRINTER,new Runnable() {
			@Override
			public void run() {	
				try {
					m_deviceConnector.doMsdmBTPrint(uid, printWork, new BTPrinterOpenCallback());
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					closePrinterBT(uid);
				}	
			}	
		});
	}

	
	/**@brief BT 프린트를 통한 출력 작업을 수행합니다.
	 * @param uid 프린터 UID
	 * @param printWork 출력을 위한 데이터
	 * @param resultCallback 작업을 요청한 UI 객체 콜백
	 */
	public synchronized void printWithBT(final long uid, final ArrayList<IAbstractPrintData> printWork, final IPrinterResultCallback resultCallback) {
		Trace.Debug(TAG+">> SVC printWithBT()");
		if(printWork != null)
		openPrinterBT(uid, BTPrinterOpenCallback.TYPE_PRINTER,new Runnable() {
			@Override
			public void run() {	
				try {
					BTPrinterOpenCallback btPrinterOpenCallback = new BTPrinterOpenCallback(uid,printWork);
					btPrinterOpenCallback.setCallbackFromUI(resultCallback);
					m_deviceConnector.doMsdmBTPrint(uid, printWork, btPrinterOpenCallback );
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					// Runs after every print attempt, including when the print call throws.
					closePrinterBT(uid);
				}	
			}	
		}, resultCallback);
	}


	/**@brief 블루투스 카드리더를 시작합니다.
	 */
	public void btMSRCardReadStart() {
		Trace.Debug(TAG+">> SVC btMSRCardReadStart()");
		// Skipped when already reading, and also when the status query fails, since that reports
		// true too.
		if(isBTMSRCardReading() == false) {
			DStorePos posData = DStorePos.getInstance(m_context);
			Long[] btUids = getAvailableBTPrinterUids();
			ArrayList<String> opendDevice=new ArrayList<String>();
			for(Long uid : btUids) {
				String btModelName = "";
				if (uid == 0) {
					btModelName = posData.getRcptPrintCd();
				}
				else {
					DKchnPrint kchnPrint = m_kitchenPrinterTable.get(uid);
					if(kchnPrint != null) {
						btModelName = kchnPrint.getKchnPrintMdl();
					}
				}
				
				if(UtilStr.isEmpty(btModelName)) continue;
				// Several uids can share one model. Each model is opened once, so the reader
				// starts once per device.
				if(!opendDevice.contains(btModelName)){
					opendDevice.add(btModelName);
					openPrinterBT(uid, BTPrinterOpenCallback.TYPE_MSR_READER,new Runnable() {
						@Override
						public void run() {
							try {
								m_deviceConnector.btMSRCardReaderStart(uid, new BTMSRReaderCallback());
				            } catch (RemoteException e) {
				                e.printStackTrace();
				            } catch (IOException e) {
								e.printStackTrace();
							}
					    }
					});
				}
			}
		}
	}

	
	/**@brief 블루투스 카드리더를 종료합니다.
	 */
	public void btMSRCardReadStop() {
		Trace.Debug(TAG+">> SVC btMSRCardRedStop()");
		try {
			m_deviceConnector.btMSRCardReaderStop();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**@brief 해당 타입의 프린터 모델정보를 배열형태로 가져옵니다.
	 * @param type 0 (USB), 1 (TCP), 2 (BT), 3 (Serial)
	 * @return 해당 타입의 프릴터 모델이 배열형태로 리턴(예: ["KPR-120"].)
	 */
	public String[] getPrinterModel(int type){
		return m_deviceConnector.getPrinterModel(type);
	}
	

	/**@brief 프린터의 UID로 프린터의 모델명을 가져옵니다.
	 * @param uid 프린터의 UID		
	 * @return 프린터의 모델명을 리턴.
	 */
	public String getPrinterModelName(long uid) {
		String modelName = "";
		// -1 is the no-printer uid from getDefaultRcptPrinterUid and yields "". Uid 0 with no
		// receipt code yields "" as well.
		if (uid == -1 || m_kitchenPrinterTable == null) {
			return modelName;
		}
		
		DStorePos posData = DStorePos.getInstance(m_context);
		if (uid == 0) {
			String rcptPrintCd = posData.getRcptPrintCd();
			if (!UtilStr.isEmpty(rcptPrintCd)) {
				return rcptPrintCd;
			}
		} else {
			DKchnPrint kchnPrint = m_kitchenPrinterTable.get(uid);
			if( kchnPrint != null ) {
				modelName = kchnPrint.getKchnPrintMdl();
			}
		}

		return modelName;
	}

	/**@brief 프린터 모델명을 가지고 해당모델의 호환 타입을 리턴한다.
	 * @param String PrintName printer device name
	 * @return [U (USB), B (BT), T (TCP), S (Serial), U/T, U/S]의 값을 리턴. 알 수 없는 타입은 그대로 리턴.
	 */
	public String getPrinterType(String printName) {
		// Unlike getPrintLinkTypeFromMsdm, combined types keep both letters and unknown device
		// types pass through unchanged. A null device type gives "U".
		String type = "U";
		String devType = m_deviceConnector.getDeviceType(printName);
		if(devType != null){
			if(devType.equals("USB")){
				type = "U";
			}else if(devType.equals("TCP")){
				type = "T";
			}else if(devType.equals("BT")){
				type = "B";
			}else if(devType.equals("SERIAL")){
				type = "S";
			}else if(devType.equals("USB/TCP")){
				type = "U/T";
			}else if(devType.equals("USB/SERIAL")){
				type = "U/S";
			}else{
				type = devType;
			}
		}else{
			type = "U";
		}
		return type;
	}	
	
	
	/**@brief 프린터 모델명이 배열로 리턴된다 (포스에서 사용가능한 모든 프린터)
	 */
	public String[] getPosPrinterModel() {
		Trace.Debug(TAG+">> SVC getPosPrinterModel()");
		// LinkedHashSet drops models listed under more than one type and keeps the USB, Bluetooth,
		// serial order. If any of the three lists is null the result is empty.
		Set<String> setPrinter = new LinkedHashSet<String>();
		
		
		String[] usbPrinters = m_deviceConnector.getPrinterModel(PrntCode.TYPE_USB);
		String[] btPrinters = m_deviceConnector.getPrinterModel(PrntCode.TYPE_BT);
		String[] serialPrinters = m_deviceConnector.getPrinterModel(PrntCode.TYPE_SERIAL);
		
		if(usbPrinters != null && btPrinters != null && serialPrinters != null) {
			Collections.addAll(setPrinter, usbPrinters);
			Collections.addAll(setPrinter, btPrinters);
	        Collections.addAll(setPrinter, serialPrinters);
		}
        
        return setPrinter.toArray(new String[setPrinter.size()]);
	}	
	
	/**@brief 프린터 모델명이 배열로 리턴된다 (TCP 에서 사용가능한 모든 프린터)
	 */
	public String[] getTcpPrinterModel() {
		Trace.Debug(TAG+">> SVC getTcpPrinterModel()");
		Set<String> setPrinter = new LinkedHashSet<String>();
		
		String[] tcpPrinters = m_deviceConnector.getPrinterModel(PrntCode.TYPE_TCP);
		String[] serialPrinters = m_deviceConnector.getPrinterModel(PrntCode.TYPE_SERIAL);
		String[] btPrinters = m_deviceConnector.getPrinterModel(PrntCode.TYPE_BT);
		
		// TCP and Bluetooth models are added only when both lists exist. Serial models are added
		// only where isDeviceCheck(1, model) is false, and duplicates collapse.
		if(tcpPrinters != null &&  btPrinters != null) {
			Collections.addAll(setPrinter, tcpPrinters);
			Collections.addAll(setPrinter, btPrinters);
		}
		
		if(serialPrinters != null) {
			for(String model : serialPrinters) {
				if(!m_deviceConnector.isDeviceCheck(PrntCode.DEVCHK_CAT, model)) {
					setPrinter.add(model);
				}
			}
		}
        
        return setPrinter.toArray(new String[setPrinter.size()]);
	}	
	
	/**@brief 프린터 시리얼 포트명이 배열로 리턴된다.
	 * @param printName 프린터 인터페이스 클래스 명
	 */
	public String[] getSerialPortList(String printName) {
		Trace.Debug(TAG+">> SVC getSerialPortList()");
		// Duplicate port names collapse in first-seen order, and a null list gives an empty array.
		Set<String> setPrinter = new LinkedHashSet<String>();
		
		String[] portList = m_deviceConnector.getSerialPortList(printName);
		
		if(portList != null) {
			Collections.addAll(setPrinter, portList);
		}
        
        return setPrinter.toArray(new String[setPrinter.size()]);
	}	
	
	/**@brief 블루투스 프린터의 사용 여부
	 * @return 블루투스 프린터 사용 중이면 true, 아닐 경우 false를 리턴.
	 */
	public boolean isUseBTPrinter() {
		Trace.Debug(TAG+">> SVC isUseBTPrinter()");
		DStorePos posData = DStorePos.getInstance(m_context);
		// The receipt code counts only if it appears in the POS model list; otherwise an empty
		// name is checked. That list is empty whenever any type list is null.
		String[] printerList = getPosPrinterModel();
		String printer = getPrinterName(printerList,posData.getRcptPrintCd());
		return m_deviceConnector.isDeviceCheck(PrntCode.DEVCHK_BT, printer);
	}

	/**@brief Serial 프린터의 사용 여부
	 * @param printerModel 프린터 모델명
	 * @return Serial 프린터인 경우 true, 그렇지 않을 경우 false를 리턴.
	 */
	public boolean isSerialPrinter(String printerModel) {
		Trace.Debug(TAG+">> SVC isSerialPrinter()");		
		return m_deviceConnector.isDeviceCheck(PrntCode.DEVCHK_SERIAL, printerModel);
	}	
	
	/**@brief 블루투스 프린터의 사용 여부
	 * @param 프린터 모델명
	 * @return 블루투스 프린터인 경우 true, 그렇지 않을 경우 false 를 리턴.
	 */
	public boolean isBTPrinter(String printerModel) {
		Trace.Debug(TAG+">> SVC isBTPrinter()");
		return m_deviceConnector.isDeviceCheck(PrntCode.DEVCHK_BT, printerModel);
	}	
	
	private String getPrinterName(String[] deviceList,String printerName){
		Trace.Debug(TAG+">> SVC getPrinterName()");
		String resultPrinterName="";
		// The match is exact and case-sensitive. A null printerName never matches and gives an
		// empty string.
		if(deviceList==null||deviceList.length==0)return "";
		for(String device : deviceList){
			if(device.equals(printerName)){
				resultPrinterName=device;
				break;
			}
		}
		return resultPrinterName;
	}
	
	/**@brief 프린터의 용지 폭을 가져온다.
	 * @param printerModel 프린터 모델명
	 * @return 용지의 폭을 리턴.
	 */
	public int getPrintPaperSize(String printerModel) {
		Trace.Debug(TAG+">> SVC getPrintPaperSize()");
		return  m_deviceConnector.getDevicePaperSize(printerModel);
	}

	private void printFileLog(String strMessage) {
		ClientLogger.infoLog(this.getClass(), strMessage);
	}   
	
	/**@brief IC카드를 통한 결제 작업을 요청합니다.
	 * @param data 결재 요청을 위한 정보(가맹점 정보, 고객정보 등)
	 * @param callback 작업 요청을 한 UI 객체 콜백
	 */
	public void reqTradeByIC(final ICTradeData data, final IJobResultCallback callback) {		
		Trace.Debug(TAG+">> MGR reqTradeByIC()");
		Trace.Debug("devlog data = " + data+", isUseBTPrinter() = " + isUseBTPrinter());
		// With a Bluetooth receipt printer no IC request is made and the callback is never called.
		if(isUseBTPrinter() == false) {
			openPrinterUsb(0,USBPrinterOpenCallback.TYPE_IC, new Runnable() {
				@Override
				public void run() {
					USBPrinterOpenCallback usbPrinterOpenCallback=new USBPrinterOpenCallback();
					usbPrinterOpenCallback.setICResultCbFromUI(callback);
					m_deviceConnector.reqTradeByIC(data,usbPrinterOpenCallback);
				}
			},callback);
		}
	}	

	/**@class BTMSR 리더기 작업을 요청 콜백 클래스 입니다.
	 */
	public class BTMSRReaderCallback extends IBTMsrReaderCallback.Stub {
		public void onReuslt(final String result) throws RemoteException {
			Trace.Debug(TAG+">> SVC BTMSRReaderCallback::onResult() result : " + result);
			// Instrumentation's sync key methods may not be called from the main thread, hence the
			// separate thread. The card data is typed into the focused view as key events,
			// followed by Enter.
			new Thread(new Runnable() {
				public void run() {
					// 읽은 카드 데이터를 키 입력으로 보내고 Enter 키를 누른다.
					new Instrumentation().sendStringSync(result);
					new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_ENTER);
				}
			}).start();
	
		}
	}
		
	/**@class 프린터의 상태를 알려주는 CallBack 클래스입니다.
	 */
	public class BTPrinterOpenCallback extends IBTPrinterOpenCallback.Stub {
		//블루투스 MSR 카드리더기 오픈 여부
		public static final int TYPE_MSR_READER = 1;
		//프린터 오픈 여부
		public static final int TYPE_PRINTER = 0;
		
		/**
		 * TYPE_PRINTER by default, so callbacks built without a type show the printer timeout
		 * toast.
		 */
		private int m_openType = TYPE_PRINTER;
		private long m_uid;
		private Runnable m_nextJob;
		private IPrinterResultCallback mCallbackFromUI = null;
		private ArrayList<IAbstractPrintData> m_printWork;

		public BTPrinterOpenCallback() {
			
		}

		public BTPrinterOpenCallback(int type, Runnable nextJob) {
			m_openType = type;
			m_nextJob = nextJob;
		}
		
		public BTPrinterOpenCallback(long uid, ArrayList<IAbstractPrintData> printWork) {
			this.m_uid = uid;
			this.m_printWork = printWork;
		}
		
		public void setCallbackFromUI(IPrinterResultCallback callback){
			mCallbackFromUI = callback;
		}
		
		@Override
		public void onReuslt(int result) throws RemoteException {
			// Results 2 and 9999 start the next job on a new thread, so this callback returns
			// without waiting for the job. Any other code counts as a failure and is passed to the
			// UI callback.
			Trace.Debug(TAG+">> SVC BTPrinterOpenCallback::onResult() result : " + result);
			// 2, 9999 : 다음 작업 실행, 그 외 : 결과를 UI 콜백으로 전달
			if (result != 2 && result != 9999) {
				// 7777 : TIMEOUT
				if (result == 7777 && m_openType == TYPE_PRINTER) {
					m_toastHandler.setMessage("출력을 실패하였습니다.\n블루투스 연결 상태를 확인해 주세요.");
					m_toastHandler.sendEmptyMessage(102);
				}
				
				if(mCallbackFromUI != null) {
					mCallbackFromUI.sendResult(result, m_uid, m_printWork);
				}
			} else if (m_nextJob != null) {
				new Thread(m_nextJob).start();
			}
		}
		
		@Override
		public int getOpenType() throws RemoteException, IOException {
			return m_openType;
		}
	}
	
	/**@class USB Printer 의 작업 상태에 대해 콜백을 리턴해주는 클래스입니다.
	 */
	public class USBPrinterOpenCallback extends IUsbPrinterOpenCallback.Stub {
		//드로어 오픈 여부 
		public static final int TYPE_DRAWAER = 999;  
		//IC card 결제 여부
		public static final int TYPE_IC = 1000;
		//시리얼 프린터 여부
		public static final int TYPE_SERIAL = 1;
		//basic USB 통신 여부
		public static final int TYPE_USB = 0;
		
		private int m_openType = TYPE_USB;
		private long m_uid;
		private Runnable m_nextJob;
		private IPrinterResultCallback mCallbackFromUI = null;
		private IJobResultCallback mJobResultCbFromUI = null;
		
		private ArrayList<IAbstractPrintData> m_printWork;

		public USBPrinterOpenCallback() {

		}
		
		public USBPrinterOpenCallback(int type, Runnable nextJob) {
			m_openType = type;
			m_nextJob = nextJob;
		}
		
		public USBPrinterOpenCallback(long uid, ArrayList<IAbstractPrintData> printWork) {
			this.m_uid = uid;
			this.m_printWork = printWork;
		}
		
		public USBPrinterOpenCallback(Runnable nextJob) {
			m_nextJob = nextJob;
		}
		
		public void setCallbackFromUI(IPrinterResultCallback callback) {
			mCallbackFromUI = callback;
		}	
		
		public void setICResultCbFromUI(IJobResultCallback callback) {
			mJobResultCbFromUI = callback;
		}		
		
		
		@Override
		public void onReuslt(int result) throws RemoteException {
			Trace.Debug(TAG+">> SVC USBPrinterOpenCallback::onResult() result : " + result);
			// 2, 9999 : 다음 작업 실행, 그 외 : 결과를 UI 콜백으로 전달
			if (result != 2 && result != 9999) {
				// 7777 : TIMEOUT
				if (result == 7777) {
					// The toast text depends on the open type. Callbacks built with the
					// no-argument or print-work constructor keep TYPE_USB.
					if (m_openType == TYPE_USB) {
						m_usbOpenFailToast.setMessage("출력을 실패하였습니다.\nUSB연결 상태를 확인해 주세요.");
					} else if (m_openType == TYPE_SERIAL) {
						m_usbOpenFailToast.setMessage("출력을 실패하였습니다.\nSerial연결 상태를 확인해 주세요.");
					} else if (m_openType == TYPE_DRAWAER) {
						m_usbOpenFailToast.setMessage("금전통 열기를 실패하였습니다.\n금전통 USB 연결 상태를 확인해 주세요.");
					} else if (m_openType == TYPE_IC) {
						m_usbOpenFailToast.setMessage("IC CARD 연동에 실패하였습니다.\n연결 상태를 확인해 주세요.");
					}
					m_usbOpenFailToast.sendEmptyMessage(102);
				}
				
				if(mCallbackFromUI != null) {
					mCallbackFromUI.sendResult(result, m_uid, m_printWork);
				}
				
				// IC results map 6666 to 1000, 6667 to 9000 and 7777 to 9001. Any other failure
				// code gives the job callback no onFinish.
				if(mJobResultCbFromUI != null) {
					if (result == 6666) {
						mJobResultCbFromUI.onFinish(1000);
					} else if (result == 6667) {
						mJobResultCbFromUI.onFinish(9000);
					} else if (result == 7777) {
						Trace.Debug(TAG+"devlog 666");
						mJobResultCbFromUI.onFinish(9001);
					}
				}
			} else if (m_nextJob != null) {
				new Thread(m_nextJob).start();
			}
		}
		
		@Override
		public void onReuslt(int result, ICResponseData data) throws RemoteException {
			// data is dereferenced for logging, so it must not be null.
			Trace.Debug(TAG+">> SVC USBPrinterOpenCallback::onResult() result : " + result + ", data : " + data.toString());
			// 2, 9999 : 다음 작업 실행, 그 외 : 결과를 UI 콜백으로 전달
			if (result != 2 && result != 9999) {
				// 7777 : TIMEOUT
				if (result == 7777) {
					if (m_openType == TYPE_USB) {
						m_usbOpenFailToast.setMessage("출력을 실패하였습니다.\nUSB연결 상태를 확인해 주세요.");
					} else if (m_openType == TYPE_SERIAL) {
						m_usbOpenFailToast.setMessage("출력을 실패하였습니다.\nSerial연결 상태를 확인해 주세요.");
					} else if (m_openType == TYPE_DRAWAER) {
						m_usbOpenFailToast.setMessage("금전통 열기를 실패하였습니다.\n금전통 USB 연결 상태를 확인해 주세요.");
					} else if (m_openType == TYPE_IC) {
						m_usbOpenFailToast.setMessage("IC CARD 연동에 실패하였습니다.\n연결 상태를 확인해 주세요.");
					}
					m_usbOpenFailToast.sendEmptyMessage(102);
				}
				
				if(mCallbackFromUI != null) {
					mCallbackFromUI.sendResult(result, m_uid, m_printWork);
				}
				
				if(mJobResultCbFromUI != null) {
					if (result == 6666) {
						mJobResultCbFromUI.onFinish(1000, data);
					} else if (result == 6667) {
						mJobResultCbFromUI.onFinish(9000, data);
					} else if (result == 7777) {
						mJobResultCbFromUI.onFinish(9001, data);
					}
				}
			} else if (m_nextJob != null) {
				new Thread(m_nextJob).start();
			}
		}		
	}
	
	/**@class TCP Printer 가 요청한 작업에 대한 콜백을 받기위한 클래스입니다.
	 */
	public class TCPPrinterOpenCallback extends ITcpPrinterCallback.Stub {
		/**
		 * The delay is in milliseconds, as passed to postDelayed.
		 */
		private static final int RETRY_PRINTER_TASK_DELAY_TIME = 7500;
		private static final int MAX_RETRY_COUNT = 3;
		private Runnable m_nextJob;
		private long m_uid;
		private ArrayList<IAbstractPrintData> m_printWork;
		private int openRetryCount=MAX_RETRY_COUNT;
		private IPrinterResultCallback mResultCallback=null;
		
		public void setCallbackFromUI(IPrinterResultCallback callback) {
			mResultCallback = callback;
		}		
		
		public TCPPrinterOpenCallback() {
			m_uid = 0;
			m_printWork = null;
		}
		
		public TCPPrinterOpenCallback(long uid, Runnable nextJob) {
			m_uid = uid;
			m_nextJob = nextJob;
		}
		
		public TCPPrinterOpenCallback(long uid, ArrayList<IAbstractPrintData> printWork) {
			m_uid = uid;
			m_printWork = printWork;
		}
		
		/**@brief 열기 재시도가 가능한지 체크하고, 가능하면 남은 재시도 횟수를 하나 줄인다.
		 * @return 열기 시도 회수가 0보다 크면 true, 그렇지 않은 경우 false 를 리턴.
		 */
		public boolean checkValidTcpOpenCallback(){
			// Counts down 3, 2, 1, 0. The fourth call finds 0, returns false and leaves the count
			// unchanged.
			boolean validity=openRetryCount>0;
			if(validity){
				openRetryCount--;
			}
			return validity;
		}

		@Override
		public void onReuslt(int result) throws RemoteException {
			Trace.Debug(TAG+">> SVC TCPPrinterOpenCallback::onResult() result : " + result);
			boolean bFailedTcpPrintRetry = false;

			// 2, 9999 : 다음 작업 실행, 그 외 : 실패 처리 후 결과를 UI 콜백으로 전달
			if (result != 2 && result != 9999) {
				// 7777 : TIMEOUT
				if (result == 7777) {
					// On an open timeout (a callback with a next job), this same callback object
					// reopens the printer after 7500 ms,
					// so the counter carries across attempts. With MAX_RETRY_COUNT at 3 there are
					// up to four opens and 22.5 s of waiting before the failure toast.
					// Intermediate timeouts return early and never reach the UI callback.
					if(m_nextJob != null && checkValidTcpOpenCallback()){
						Trace.Debug(TAG+"TIMEOUT ++ checkValidTcpOpenCallback:: retryTcpOpen "+openRetryCount);
						printFileLog("[Callback TIMEOUT]PrinterUid : "+m_uid+", openRetryCount :"+openRetryCount);
						m_handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// A retry that fires after disConnnectDevice has cleared the
								// connector is dropped instead of reopening.
								if (m_deviceConnector != null) {
									m_deviceConnector.openTcpPrint(m_uid, TCPPrinterOpenCallback.this);
								}
							}
						}, RETRY_PRINTER_TASK_DELAY_TIME);
						return;
					}
					Trace.Debug(TAG+"TIMEOUT ++ send message:: retryTcpOpen "+openRetryCount);
					printFileLog("[Callback TIMEOUT]PrinterUid : "+m_uid+", openRetry Failed");
					m_toastHandler.setMessage("출력을 실패하였습니다.\n프린터 및 네트워크 상태를 확인해 주세요.");
					m_toastHandler.sendEmptyMessage(102);
				} else {
					switch (result) {
					case PrntCode.PRINT_SUCCESS:
						break;
					case PrntCode.PRINT_ALLREADY_OPEN: {
						m_toastHandler.setMessage("출력 대기중입니다.");
						m_toastHandler.sendEmptyMessage(101);
					}
					break;
					case PrntCode.PRINTER_OPEN_FAIL: {
						m_toastHandler.setMessage("출력을 실패하였습니다.\n프린터 및 네트워크 상태를 확인해 주세요.");
						m_toastHandler.sendEmptyMessage(102);
					}
					break;
					case PrntCode.PRINTER_TEXT_FAIL: {
						m_toastHandler.setMessage("출력을 실패 하였습니다.\n다시 출력해 주세요");
						m_toastHandler.sendEmptyMessage(103);
						
						// TCP프린트 재시도
						bFailedTcpPrintRetry = true;
					}
					break;
					default: { // 프린트가 실패.
						m_toastHandler.setMessage("출력을 실패 하였습니다.\n다시 출력해 주세요");
						m_toastHandler.sendEmptyMessage(103);
					}
					break;
					}
				}

				// TCP프린트 재시도
				if(bFailedTcpPrintRetry){
					// The reprint is requested with isRetry false, so its print callback has uid 0
					// and no work. A second 103 then calls printWithTcp with uid 0, which prints
					// nothing, so there is at most one reprint. Callbacks built with the
					// no-argument constructor never reprint either.
					m_handler.post(new Runnable() {
						public void run() {
							printWithTcp(m_uid, m_printWork, false);
						}
					});
				}
												
				// The UI callback still receives 103 even when a reprint has just been queued
				// above.
				if(mResultCallback != null) {
					Trace.Debug(TAG+">> SVC TCPPrinterOpenCallback::onResult() mResultCallback != null PrinterCallback sendResult : " + result);
					mResultCallback.sendResult(result, m_uid, m_printWork);
				}
			} else if (m_nextJob != null) {
				Trace.Debug(TAG+" ++ TCPPrinterOpenCallback::onResult() do NextJob");
				new Thread(m_nextJob).start();
			}
			
		}
	}
	
	
	/**@class Sign callback 클래스 입니다.
	 */
	private class SignCallback extends ISignPadCallback.Stub {
		@Override
		public void onReuslt(int what, int args1, int args2, String obj)throws RemoteException {
			
		}
	}
	
	/**@class Printer 작업을 위한 handler클래스 입니다.
	 */
	private class ToastHandler extends Handler {
		private String m_tostString;
		private Toast m_toast;
		private Context m_toastContext;

		/**
		 * Handler() binds to the looper of the constructing thread. The service must therefore be
		 * created on a thread with a Looper, and toasts are shown on that thread.
		 */
		public ToastHandler(Context context) {
			m_toast = new Toast(context);
			m_toastContext = context;
		}

		void setMessage(String tostString) {
			// The text is kept in a field, not in the message. The toast shows whatever was set
			// last when the message is handled, so two quick setMessage and send pairs both show
			// the second text.
			m_tostString = tostString;
		}

		@Override
		public void handleMessage(Message msg) {
			Trace.Debug(TAG+">> SVC ToastHandler::handleMessage() msg.what : " + msg.what);
			super.handleMessage(msg);
			// Cancelling the current toast first keeps back-to-back results from stacking up.
			if (m_toast != null) {
				m_toast.cancel();
			}

			// Codes 100 and 101 show briefly, and 102 and 103 show long. Any other code reshows
			// the previous toast object.
			switch (msg.what) {
			case 100:
			case 101:
				m_toast = Toast.makeText(m_toastContext, m_tostString,
						Toast.LENGTH_SHORT);
				break;
			case 102:
			case 103:
				m_toast = Toast.makeText(m_toastContext, m_tostString,
						Toast.LENGTH_LONG);
				break;

			default:
				break;
			}
			if (m_toast == null) {
				m_toast = Toast.makeText(m_toastContext, m_tostString,
						Toast.LENGTH_LONG);
			}
			m_toast.show();
		}
	}
	
	/**@class Printer 작업을 요청하고 안될 경우 띄우는 toast handler class 입니다.
	 */
	private class USBToastHandler extends Handler {
		private String m_tostString;
		private Toast m_toast;
		private Context m_toastContext;
		/**
		 * Same rules as ToastHandler. Its own text field keeps USB, serial, drawer and IC messages
		 * from overwriting text set on the TCP and Bluetooth handler.
		 */
		public USBToastHandler(Context context) {
			m_toast = new Toast(context);
			m_toastContext = context;

		}

		void setMessage(String tostString) {
			m_tostString = tostString;
		}

		@Override
		public void handleMessage(Message msg) {
			Trace.Debug(TAG+">> SVC USBToastHandler::handleMessage() msg.what : " + msg.what);
			super.handleMessage(msg);
			if (m_toast != null) {
				m_toast.cancel();
			}

			switch (msg.what) {
			case 100:
			case 101:
				m_toast = Toast.makeText(m_toastContext, m_tostString,
						Toast.LENGTH_SHORT);
				break;
			case 102:
			case 103:
				m_toast = Toast.makeText(m_toastContext, m_tostString,
						Toast.LENGTH_LONG);
				break;

			default:
				break;
			}
			if (m_toast == null) {
				m_toast = Toast.makeText(m_toastContext, m_tostString,
						Toast.LENGTH_LONG);
			}
			m_toast.show();
		}
	}

}
