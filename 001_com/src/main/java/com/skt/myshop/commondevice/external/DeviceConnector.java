/*
 * Binds to the app's own device service through an intent action limited to this package, turns
 * the returned binder into the IMyShopDevice remote interface, and forwards printer, sign pad,
 * keypad, drawer, card reader and IC trade requests to it. connnectDevice must run first; until
 * onServiceConnected stores the proxy, every forwarding method does nothing and each query returns
 * its default (null, false or 0). The registered listener hears DEVICE_SERVICE_CONNECT when the
 * binding completes, and DEVICE_SERVICE_DISCONNECT only when disconnectService is called, not when
 * the system drops the service. Each remote call catches RemoteException and IOException and only
 * prints the stack trace, so callers get no error signal.
 */
package com.skt.myshop.commondevice.external;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.commondevice.external.interfaces.IBTMsrReaderCallback;
import com.skt.myshop.commondevice.external.interfaces.IBTPrinterOpenCallback;
import com.skt.myshop.commondevice.external.interfaces.IMyShopDevice;
import com.skt.myshop.commondevice.external.interfaces.ISignPadCallback;
import com.skt.myshop.commondevice.external.interfaces.ITcpPrinterCallback;
import com.skt.myshop.commondevice.external.interfaces.IUsbPrinterOpenCallback;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The instance registers itself as the ServiceConnection, so the same object must go to both
 * bindService and unbindService for the unbind to match.
 */
class DeviceConnector implements ServiceConnection
{
	/**
	 * Callback for binding state; onResponse receives one of the two codes declared here.
	 */
	static interface IOnDeviceConnectListener {
		final int DEVICE_SERVICE_CONNECT = 0;
		final int DEVICE_SERVICE_DISCONNECT = 1;
		
		void onResponse(int responseCode);
	}

	/**
	 * Prefix used with Trace.Debug in connnectDevice and disconnectService; the other log lines
	 * write the same text directly.
	 */
	private final static String	TAG = "[DeviceMgr]";

	private Context m_objApplicaiton = null;
	/**
	 * Extra key under which connnectDevice sends this app's package name to the bound service.
	 */
	private static final String APP_PACKAGE_NAME = "MYSHOP_PACKAGE_NAME";    // AIDL 파라메터
	/**
	 * Intent action used to find the service; together with setPackage it resolves only inside
	 * this app's package.
	 */
	private String m_strMyShopServiceName = "com.skt.myshop.service.DEVICE_SERVICE";    // AIDL 패키징 명

	/**
	 * Static, so all instances share one Toast and each constructor call replaces it; showToast
	 * reuses it, so a new message replaces the shown text instead of queueing another toast.
	 */
	private static Toast m_toast = null;

	/**
	 * Remote proxy, set in onServiceConnected and cleared in onServiceDisconnected; while null,
	 * every forwarding call is skipped.
	 */
	private IMyShopDevice m_objMySopDevice = null;    // AIDL 인터페이스

	/**
	 * True from onServiceConnected until disconnectService or onServiceDisconnected;
	 * disconnectService unbinds only while it is true, so a bind request that never connected is
	 * not unbound there.
	 */
	private boolean m_isBinding = false;

	/**
	 * Set by connnectDevice and cleared by disconnectService after that method reports
	 * DEVICE_SERVICE_DISCONNECT.
	 */
	private IOnDeviceConnectListener mOnDeviceConnectListener = null;

	/*=====================================================================================================================
	 *
	 * Constructor
	 *
	 =====================================================================================================================*/
	DeviceConnector(Context objContext)
	{
		Trace.Debug("[DeviceMgr]>> DeviceConnector() create!!");
		// The context is kept for binding, unbinding and building toasts, so it must live as long
		// as this object.
		m_objApplicaiton = objContext;
		m_toast = Toast.makeText(objContext, "", Toast.LENGTH_SHORT);
	}
	/*=====================================================================================================================
	 *
	 * Service Connection event
	 *
	 =====================================================================================================================*/	

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		Trace.Debug("[DeviceMgr]>> onServiceConnected()");

		// 바인더가 살았는지 확인
		service.isBinderAlive();
		// AIDL 변환
		m_objMySopDevice = IMyShopDevice.Stub.asInterface(service);
		// Marks the connection so that disconnectService will unbind later.
		m_isBinding = true;

		// The listener is called only after the proxy is stored, so it can issue device calls at
		// once.
		if (mOnDeviceConnectListener != null) {
			mOnDeviceConnectListener.onResponse(IOnDeviceConnectListener.DEVICE_SERVICE_CONNECT);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		Trace.Debug("[DeviceMgr]>> onServiceDisconnected()");
		// No listener call happens here; only disconnectService sends DEVICE_SERVICE_DISCONNECT.
		m_objMySopDevice = null;
		m_isBinding = false;
	}



	private void showToast(String strMsg)
	{
		// The toast is rebuilt only when it is null, which the constructor normally prevents.
		if(m_toast == null) {
			m_toast = Toast.makeText(m_objApplicaiton, "", Toast.LENGTH_SHORT);
		}

		m_toast.setText(strMsg);
		m_toast.show();

	}

	/**
	 * The listener is stored before binding so that onServiceConnected can report to it; the
	 * bindService result is only logged, so a bind that returns false leaves the listener with no
	 * response.
	 */
	void connnectDevice(IOnDeviceConnectListener onDeviceConnectListener)
	{
		Trace.Debug("[DeviceMgr]>> connnectDevice()");

		mOnDeviceConnectListener = onDeviceConnectListener;

		try{
			Intent objIntent = new Intent(m_strMyShopServiceName);
			// Android rejects implicit service intents for binding, and setting the package makes
			// this intent resolvable.
			objIntent.setPackage(m_objApplicaiton.getPackageName());
			objIntent.putExtra(APP_PACKAGE_NAME, m_objApplicaiton.getPackageName());
			// BIND_AUTO_CREATE starts the service if it is not running; the connection itself
			// arrives later in onServiceConnected.
			boolean isBind = m_objApplicaiton.bindService(objIntent, this, Context.BIND_AUTO_CREATE);
			Trace.Debug(TAG+"++ isBind : "+isBind);

		}
		catch(Exception ex){
			// Any exception from building the intent or binding becomes a waiting-message toast
			// plus a logged report instead of being thrown.
			showToast(m_objApplicaiton.getResources().getString(R.string.str_waiting));
			CrashErrorReporter.getInstance().assertLog(ex);
		}
	}

	/**
	 * The listener is notified and dropped first, so it hears DEVICE_SERVICE_DISCONNECT even when
	 * no binding is active.
	 */
	void disconnectService()
	{
		Trace.Debug("[DeviceMgr]>> disconnectService()");

		if (mOnDeviceConnectListener != null) {
			mOnDeviceConnectListener.onResponse(IOnDeviceConnectListener.DEVICE_SERVICE_DISCONNECT);
			mOnDeviceConnectListener = null;
		}


		try
		{
			// The m_isBinding guard means repeated calls unbind at most once; unbindService throws
			// IllegalArgumentException for a connection it does not know.
			if(m_isBinding == true && m_objApplicaiton != null) {
				Trace.Debug(TAG+"++ disconnectService!!");
				m_objApplicaiton.unbindService(this);
				m_isBinding = false;
			}
		}
		catch(Exception ex){
			showToast(m_objApplicaiton.getResources().getString(R.string.str_waiting));
			CrashErrorReporter.getInstance().assertLog(ex);
		}
	}

	/**
	 * Returns false when no proxy is held; otherwise it asks the proxy's binder whether the remote
	 * side is still alive.
	 */
	boolean isBinderAlive() {
		return (m_objMySopDevice == null) ? false : m_objMySopDevice.asBinder().isBinderAlive();
	}

	/**
	 * Like every forwarding method below, this does nothing when unbound and prints, then
	 * swallows, remote and IO failures.
	 */
	void kickOutDrawer() {
		Trace.Debug("[DeviceMgr]>> kickOutDrawer()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.printKickOutDrawaer();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void loadSignPad() {
		Trace.Debug("[DeviceMgr]>> loadSignPad()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.loadSignPad();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void closeSignPad() {
		Trace.Debug("[DeviceMgr]>> loadSignPad()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.closeSignPad();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The price and callback go straight to the service; the signing result comes back through the
	 * callback, not a return value.
	 */
	void startSign(String strPrice, ISignPadCallback objCallback) {
		Trace.Debug("[DeviceMgr]>> startSign()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.startSign(strPrice, objCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void endSign() {
		Trace.Debug("[DeviceMgr]>> endSign()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.endSign();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The UID picks which printer to open; the outcome arrives through objUsbCallback.
	 */
	void openUsbPrint(long lUID, IUsbPrinterOpenCallback objUsbCallback) {
		Trace.Debug("[DeviceMgr]>> openUsbPrint()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.openPrinterUsb(lUID, objUsbCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void openTcpPrint(long lUID, ITcpPrinterCallback objTcpCallback) {
		Trace.Debug("[DeviceMgr]>> openTcpPrint()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.openPrinterTcp(lUID, objTcpCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void closeUsbPrinter(long lUID) {
		Trace.Debug("[DeviceMgr]>> closeUsbPrinter()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.closePrinterUsb(lUID);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void closeTcpPrinter(long lUID) {
		Trace.Debug("[DeviceMgr]>> closeTcpPrinter()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.closePrinterTcp(lUID);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void endKeyPad() {
		Trace.Debug("[DeviceMgr]>> endKeyPad()");
		if (m_objMySopDevice != null) {
			try {
				m_objMySopDevice.endKeyPad();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void refreshTCPPrinterSetting() {
		Trace.Debug("[DeviceMgr]>> refreshTCPPrinterSetting()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.refreshTCPPrinterSetting();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/*=====================================================================================================================
	 *
	 * APIs
	 *
	 =====================================================================================================================*/

	void btPrintText(String strText, int iSize, int iColor, String strFontName) {
		Trace.Debug("[DeviceMgr]>> btPrintText()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.printBTText(strText, iSize, iColor,strFontName);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void btCutPaper(int iType) {
		Trace.Debug("[DeviceMgr]>> btCutPaper()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.cutBTPaper(iType);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * All image settings go to the service unchanged; no range check is made here.
	 */
	void btPrintImage(String strUri, int iRotation, int iQulity, int iDithering, int iDensity, int iThreshold, int iAlignToRight, int iWidth)
	{
		Trace.Debug("[DeviceMgr]>> btPrintImage()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.printBTImage(strUri, iRotation, iQulity, iDithering, iDensity, iThreshold, iAlignToRight, iWidth);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}

	void openBTPrinter(long lUID, IBTPrinterOpenCallback objBTCallback) {
		Trace.Debug("[DeviceMgr]>> openBTPrinter()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.openPrinterBT(lUID, objBTCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void closeBTPrinter(long lUID) {
		Trace.Debug("[DeviceMgr]>> closeBTPrinter()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.closePrinterBT(lUID);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void btPrintBarcode(String strText) {
		Trace.Debug("[DeviceMgr]>> btPrintBarcode()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.printBTBarcode(strText);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Callers must still handle the declared checked exceptions, even though the body catches both
	 * and only prints them.
	 */
	void btMSRCardReaderStart(long lUID, IBTMsrReaderCallback objCallback) throws RemoteException, IOException {
		Trace.Debug("[DeviceMgr]>> btMSRCardReaderStart()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.btMSRCardReaderStart(lUID, objCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void btMSRCardReaderStop() throws RemoteException, IOException {
		Trace.Debug("[DeviceMgr]>> btMSRCardReaderStop()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.btMSRCardReaderStop();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the service's answer, or false when unbound or when the remote call fails, so false
	 * cannot tell "not reading" apart from "unreachable".
	 */
	boolean isBTMSRCardReading() throws RemoteException, IOException {
		Trace.Debug("[DeviceMgr]>> isBTMSRCardReading()");
		if(m_objMySopDevice != null) {
			try {
				return m_objMySopDevice.isBTMSRCardReading();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * The whole print list is sent in one remote call, and the result comes back through the
	 * callback.
	 */
	void doMsdmTcpPrint(long lUID, ArrayList<IAbstractPrintData> listPrintData, ITcpPrinterCallback objCallback) throws RemoteException, IOException {
		Trace.Debug("[DeviceMgr]>> doMsdmTcpPrint()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.doMsdmTcpPrint(lUID, listPrintData, objCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void doMsdmUsbPrint(long lUID, ArrayList<IAbstractPrintData> listPrintData, IUsbPrinterOpenCallback objCallback) throws RemoteException, IOException {
		Trace.Debug("[DeviceMgr]>> doMsdmUsbPrint()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.doMsdmUsbPrint(lUID, listPrintData, objCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void doMsdmBTPrint(long lUID, ArrayList<IAbstractPrintData> listPrintData, IBTPrinterOpenCallback objCallback) throws RemoteException, IOException {
		Trace.Debug("[DeviceMgr]>> doMsdmBTPrint()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.doMsdmBTPrint(lUID, listPrintData, objCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when unbound or on failure, so callers must check for null before reading the
	 * array.
	 */
	String[] getPrinterModel(int iPrintType)
	{
		String[]	strPrintModelArr = null;
		Trace.Debug("[DeviceMgr]>> getPrinterModel()");
		if(m_objMySopDevice != null) {
			try {
				strPrintModelArr = m_objMySopDevice.getPrintModel(iPrintType);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strPrintModelArr;
	}


	/**
	 * false is also the result when unbound or when the remote call fails.
	 */
	boolean isDeviceCheck(int iPrintType, String strPrintModel){
		boolean isDeviceCheck = false;
		if(m_objMySopDevice != null) {
			try {
				isDeviceCheck = m_objMySopDevice.isDeviceCheck(iPrintType, strPrintModel);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isDeviceCheck;
	}

	/**
	 * The default of 0 lies outside PrntCode's PRINT_SIZE_1_INCH to PRINT_SIZE_5_INCH range, so
	 * callers can tell it apart from a real paper size.
	 */
	int getDevicePaperSize(String strPrintModel){
		int iDevicePaperSize = 0;	// 프린트 연결 안된 상태 sizeINCH_0;
		if(m_objMySopDevice != null) {
			try {
				iDevicePaperSize = m_objMySopDevice.getDevicePaperSize(strPrintModel);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return iDevicePaperSize;
	}

	/**
	 * Returns null when unbound or on failure; strName is passed through untouched.
	 */
	String[] getSerialPortList(String strName)
	{
		String[] strSerialPortArr = null;
		Trace.Debug("[DeviceMgr]>> getSerialPortList()");
		if(m_objMySopDevice != null) {
			try {
				strSerialPortArr = m_objMySopDevice.getSerialPortList(strName);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strSerialPortArr;
	}

	/**
	 * Returns null when unbound or on failure, the same as the other query wrappers.
	 */
	String getDeviceType(String strPrintName)
	{
		String strDiviceType = null;
		Trace.Debug("[DeviceMgr]>> getDeviceType()");
		if(m_objMySopDevice != null) {
			try {
				strDiviceType = m_objMySopDevice.getDeviceType(strPrintName);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strDiviceType;
	}

/**
 * This is the only public member; the IC trade result arrives through the USB printer callback
 * passed along.
 */
public void reqTradeByIC(ICTradeData objICData, IUsbPrinterOpenCallback objUsbCallback)
	{
		Trace.Debug("[DeviceMgr]>> reqTradeByIC()");
		if(m_objMySopDevice != null) {
			try {
				m_objMySopDevice.reqTradeByIC(objICData, objUsbCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
