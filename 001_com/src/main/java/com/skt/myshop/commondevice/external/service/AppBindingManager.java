/*
 * Keeps one IMyShopDevice binder per client package name and stores with each new binder the
 * device object the caller passes in. addApp creates or reuses the binder for a name, getApp looks
 * it up, removeApp and removeAllApp drop entries, and getBindCount reports how many names remain,
 * which the service uses to tell when its last client has left. MyShopBinder is the object a
 * client actually calls: most of its methods pass their arguments straight to the stored
 * MyShopDeviceImpl. The three print-job methods first turn each IAbstractPrintData into an
 * AbstractPrint.
 */
package com.skt.myshop.commondevice.external.service;

import android.os.Binder;
import android.os.RemoteException;

import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.interfaces.IBTMsrReaderCallback;
import com.skt.myshop.commondevice.external.interfaces.IBTPrinterOpenCallback;
import com.skt.myshop.commondevice.external.interfaces.IMyShopDevice;
import com.skt.myshop.commondevice.external.interfaces.ISignPadCallback;
import com.skt.myshop.commondevice.external.interfaces.ITcpPrinterCallback;
import com.skt.myshop.commondevice.external.interfaces.IUsbPrinterOpenCallback;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.print.AbstractPrint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * App에 따른 Binding 관리자<br>
 * 1) 각 App과의 Binding을 처리함<br>
 * 2) Binding 생성시 추가<br>
 * 3) Binding 삭제시 삭제<br>
 * @Class Name : AppBindingManager
 */
public class AppBindingManager
{
	private static final String TAG = "[DeviceMgr]";
	/**
	 * Keyed by package name, one binder per key. Hashtable synchronizes each single call, but a
	 * get followed by put in addApp is not one atomic step.
	 */
	private Hashtable<String, MyShopBinder> m_htBinder = new Hashtable<String, MyShopBinder>();
	
	AppBindingManager()
	{
	}
	
	Binder addApp(String strAppPackageName, MyShopDeviceImpl objDevice)
	{
		Trace.Debug(TAG + ">> addApp()");
		// 이미 존재하면 기존 Binder를 돌려줌
		MyShopBinder objBinder = m_htBinder.get(strAppPackageName);
		// A second bind under a name already present gets the first binder back unchanged and the
		// objDevice argument is ignored. For example, two clients that both fall back to
		// NO_PACKAGE share one binder.
		if(objBinder != null)		{ return objBinder; }
		
		// 없다면.. 추가함...
		objBinder = new MyShopBinder();
		// setDevice runs before the binder is stored or returned, so any binder handed out by
		// addApp already has a device to forward to. A MyShopBinder whose device was never set
		// would throw NullPointerException on its first forwarded call.
		objBinder.setDevice(objDevice);
		m_htBinder.put(strAppPackageName, objBinder);
		return objBinder;
	}
	
	MyShopBinder getApp(String strAppPackageName)
	{
		Trace.Debug(TAG + ">> getApp()");
    	// Returns null for a name never added or already removed. onUnbind checks for null before
    	// removing.
    	return m_htBinder.get(strAppPackageName);
	}
	
	int getBindCount()
	{
		// Zero before the first addApp and after removeAllApp or removal of the last name.
		return m_htBinder == null ? 0 : m_htBinder.size();
	}
	
	void removeApp(String strAppPackageName)
	{
		Trace.Debug(TAG + ">> removeApp()");
    	// Removing a name that is not present changes nothing. Hashtable rejects a null key, and
    	// the service replaces a missing name with NO_PACKAGE, so that caller never passes null
    	// here.
    	m_htBinder.remove(strAppPackageName);
	}
	
	void removeAllApp()
	{
		Trace.Debug(TAG + ">> removeAllApp()");
    	m_htBinder.clear();
	}
	
    /**
     * Each method runs when a bound client calls the IMyShopDevice interface. Because the
     * forwarding methods all use m_objDevice, every binder given the same device object acts on
     * that one object, whichever client calls.
     */
    public class MyShopBinder extends IMyShopDevice.Stub
    {
    	private MyShopDeviceImpl m_objDevice = null;
    	
    	public void setDevice(MyShopDeviceImpl device)
    	{
    		m_objDevice = device;
    	}
    	
    	public void printKickOutDrawaer() throws RemoteException, IOException
    	{
    		m_objDevice.printKickOutDrawaer();
    	}

		@Override
		public void loadSignPad() throws RemoteException, IOException {
			m_objDevice.loadSignPad();
		}

		@Override
		public void closeSignPad() throws RemoteException, IOException {
			// Forwards to closeAllSignPad rather than a single-pad close; this is the same call
			// the service makes when its last client unbinds.
			m_objDevice.closeAllSignPad();
		}

		@Override
		public void startSign(String strPrice, ISignPadCallback callback)
				throws RemoteException, IOException {
			m_objDevice.startSign(strPrice, callback);
		}

		@Override
		public void endSign() throws RemoteException, IOException {
			m_objDevice.endSign();
		}
		
		
		public void openPrinterUsb(long uid, IUsbPrinterOpenCallback callback) throws RemoteException, IOException
    	{
    		m_objDevice.openUsbPrinter(uid, callback);
    	}
    	
    	public void openPrinterTcp(long uid, ITcpPrinterCallback callback) throws RemoteException, IOException
    	{
    		m_objDevice.openTcpPrinter(uid, callback);
    	}

		@Override
		public void closePrinterUsb(long uid) throws RemoteException,
				IOException 
		{
    		m_objDevice.closeUsbPrinter(uid);
		}

		@Override
		public void closePrinterTcp(long uid) throws RemoteException,
				IOException 
		{
    		m_objDevice.closeTcpPrinter(uid);
		}

		@Override
		public void endKeyPad() throws RemoteException, IOException 
		{
			m_objDevice.endKeyPad();
		}

		@Override
		public void refreshTCPPrinterSetting() throws RemoteException, IOException 
		{
			m_objDevice.refreshTCPPrinterSetting();
		}

        @Override
        public void printBTText(String printText, int alignment, int size, String textFont) throws RemoteException, IOException{}

        @Override
        public void cutBTPaper(int num) throws RemoteException, IOException{}
    //////////////////////////////BT Device///////////////////////////

        @Override
        public void printBTImage(String fileName, int alignment, int ix, int iy, int iWidth, int iHeight, int iColor, int iType) throws RemoteException, IOException{}

        @Override
        public void openPrinterBT(long uid, IBTPrinterOpenCallback callback) throws RemoteException, IOException {
            m_objDevice.openBTPrinter(uid,callback);
        }

        @Override
        public void closePrinterBT(long uid) throws RemoteException, IOException{
            m_objDevice.closeBTPrinter(uid);
        }

        @Override
        public void printBTBarcode(String barcode) throws RemoteException, IOException{}

        //	API - MSR part.
        @Override
        public void btMSRCardReaderStart(long uid,
                                         IBTMsrReaderCallback objCallback)
                throws RemoteException, IOException {
            m_objDevice.btMSRCardReadStart(uid, objCallback);
        }

        @Override
        public void btMSRCardReaderStop() throws RemoteException,
                IOException {
            m_objDevice.btMSRCardReadStop();
        }

        @Override
        public boolean isBTMSRCardReading() throws RemoteException,
                IOException {
            // Reports the device object's MSR reading state, so any client sharing that device
            // sees the same answer.
            return m_objDevice.isMSRCardReading();
        }
        @Override
        public void doMsdmTcpPrint(long uid, ArrayList<IAbstractPrintData> absPrint, ITcpPrinterCallback tcpCallback)
                throws RemoteException, IOException {
            // Builds a new list in the same order as absPrint, converting each entry with
            // AbstractPrint.createPrint. An empty input yields an empty list passed on unchanged;
            // a null input throws NullPointerException in the loop before the device is called.
            ArrayList<AbstractPrint> arrList = new ArrayList<AbstractPrint>();
            for( IAbstractPrintData print : absPrint)
                arrList.add(AbstractPrint.createPrint(print));
            m_objDevice.doMsdmTcpPrint(uid,arrList,tcpCallback);
        }
        @Override
        public void doMsdmUsbPrint(long uid, ArrayList<IAbstractPrintData> absPrint, IUsbPrinterOpenCallback usbCallback)
                throws RemoteException, IOException {
            // Same conversion as doMsdmTcpPrint, then the list goes to the USB print path with the
            // USB callback.
            ArrayList<AbstractPrint> arrList = new ArrayList<AbstractPrint>();
            for( IAbstractPrintData print : absPrint)
                arrList.add(AbstractPrint.createPrint(print));
            m_objDevice.doMsdmUsbPrint(uid,arrList,usbCallback);
        }
        @Override
        public void doMsdmBTPrint(long uid, ArrayList<IAbstractPrintData> absPrint, IBTPrinterOpenCallback btCallback)
                throws RemoteException, IOException {
            // Same conversion again, then the list goes to the BT print path with the BT callback.
            ArrayList<AbstractPrint> arrList = new ArrayList<AbstractPrint>();
            for( IAbstractPrintData print : absPrint)
                arrList.add(AbstractPrint.createPrint(print));
            m_objDevice.doMsdmBTPrint(uid,arrList,btCallback);

        }


        @Override
        public String[] getPrintModel(int type) throws RemoteException,
                IOException {
            return m_objDevice.getPrintModel(type);
        }

        @Override
        public boolean isDeviceCheck(int type, String printName) throws RemoteException,
                IOException {
            return m_objDevice.isDeviceCheck(type, printName);
        }

        @Override
        public int getDevicePaperSize(String printName) throws RemoteException, IOException {
            return m_objDevice.getDevicePaperSize(printName);
        }
        @Override
        public String[] getSerialPortList(String printName) throws RemoteException, IOException {
            return m_objDevice.getSerialPortList(printName);
        }
        @Override
        public String getDeviceType(String serialName) throws RemoteException, IOException {
            return m_objDevice.getDeviceType(serialName);
        }

        @Override
        public void reqTradeByIC(ICTradeData icTradeData, IUsbPrinterOpenCallback callback) throws RemoteException, IOException {
            // The IC trade request reports back through a USB printer callback type, passed
            // through unchanged.
            m_objDevice.reqTradeByIC(icTradeData, callback);

        }

    }
}
