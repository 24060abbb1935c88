/*
 * Binds to a device service and forwards printer, cash-drawer and device-query calls to it through
 * one remote interface. connnectDevice sends a bind intent limited to the app's own package, and
 * onServiceConnected stores the proxy and tells the listener with code 0. The device methods only
 * work after that point. Each one checks the proxy for null, so before connection or after a
 * service disconnect it does nothing, or returns null, false or 0. RemoteException and IOException
 * are printed and swallowed. disconnectService sends code 1 to the listener, drops it, and unbinds
 * if a connection was made.
 */
package com.skt.commondevice.external;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.skt.commondevice.external.interfaces.IBTPrinterOpenCallback;
import com.skt.commondevice.external.interfaces.IMyShopDevice;
import com.skt.commondevice.external.interfaces.ITcpPrinterCallback;
import com.skt.commondevice.external.interfaces.IUsbPrinterOpenCallback;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Device Service 연결. 해제.
 */

class DeviceConnector implements ServiceConnection {

    private static final String TAG = "[DeviceMgr]";

    /**
     * Set once in the constructor; supplies the package name for the intent and is the context
     * that both binds and unbinds, so the same object must be used for both.
     */
    private Context     m_objApplicaiton        = null;                                         // Application Context
    /**
     * Action name for the bind intent; because setPackage is also applied, only a service declared
     * in this same package can match it.
     */
    private String      m_strMyShopServiceName  = "com.skt.myshop.service.DEVICE_SERVICE";      // 디바이스 서비스
    /**
     * Remote proxy, non-null only between onServiceConnected and onServiceDisconnected; every
     * device method tests this field before calling through it.
     */
    private IMyShopDevice   m_objMySopDevice        = null;                                         // 디바이스 객체
    /**
     * True only after onServiceConnected and until a disconnect or unbind; disconnectService
     * relies on it to call unbindService at most once per connection.
     */
    private boolean     m_isBinding             = false;	                                    // 서비스 Bind 확인

    /**
     * Held from connnectDevice until disconnectService clears it; while held, it is called on
     * every onServiceConnected.
     */
    private IOnDeviceConnectListener mOnDeviceConnectListener = null;   // 연결 리스너

    /**
     * Extra key under which the caller's package name travels to the service.
     */
    private final static String APP_PACKAGE_NAME = "MYSHOP_PACKAGE_NAME";


    /**
     * 연결 콜백 인터페이스
     */
    interface IOnDeviceConnectListener {

        /**
         * Values passed to onResponse: 0 after the proxy is ready, 1 just before unbinding.
         */
        int DEVICE_SERVICE_CONNECT = 0;
        int DEVICE_SERVICE_DISCONNECT = 1;

        /**
         * 결과 콜백 메소드
         * @param code 연결 : 0, 연결 해제 : 1
         */
        void onResponse(int code);
    }

    /**
     * 생성자. 변수 초기화.
     */
    DeviceConnector(Context objApp) {
        Trace.Debug("[DeviceMgr]>> DeviceConnector() create!!");
        m_objApplicaiton    = objApp;
    }


    /**
     * 디바이스 연계 연결 성공
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        Trace.Debug("[DeviceMgr]>> onServiceConnected()");

        service.isBinderAlive();
        // The standard AIDL Stub.asInterface wraps the binder in an IMyShopDevice proxy; calls on
        // it cross to the service's process.
        m_objMySopDevice =  IMyShopDevice.Stub.asInterface(service);
        m_isBinding      =  true;

        // The listener is called only after the proxy and the flag are set, so it may use the
        // device methods at once. After an automatic rebind it is called with 0 again.
        if(mOnDeviceConnectListener != null)
            mOnDeviceConnectListener.onResponse(IOnDeviceConnectListener.DEVICE_SERVICE_CONNECT);
    }

    /**
     * 디바이스 서비스 연결 끊음.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

        Trace.Debug("[DeviceMgr]>> onServiceDisconnected()");

        // The listener is not notified here; code 1 comes only from disconnectService. Since
        // m_isBinding becomes false, a later disconnectService skips unbindService.
        m_objMySopDevice =  null;
        m_isBinding      =  false;
    }

    /**
     * 디바이스 서비스 등록
     */
    void connnectDevice(IOnDeviceConnectListener onDeviceConnectListener) {

        Trace.Debug("[DeviceMgr]>> connnectDevice()");

        // Stored before bindService because the connection callback arrives later on the main
        // thread and reads this field.
        mOnDeviceConnectListener = onDeviceConnectListener;

        try {

            Intent objIntent = new Intent(m_strMyShopServiceName);
            // Restricting the intent to this app's package makes it explicit, so it resolves only
            // to a service inside the same application.
            objIntent.setPackage(m_objApplicaiton.getPackageName());
            objIntent.putExtra(APP_PACKAGE_NAME, m_objApplicaiton.getPackageName()) ;
            // BIND_AUTO_CREATE starts the service if it is not running. A false result means
            // nothing matched; it is only logged, and the listener is then never called.
            boolean isBind = m_objApplicaiton.bindService(objIntent, this, Context.BIND_AUTO_CREATE);
            Trace.Debug("[DeviceMgr]++ isBind : "+isBind);
        } catch (Exception e) {
            // Failures while binding, such as a security error, are reported here and not
            // rethrown, so the caller sees no difference from a pending bind.
            CrashErrorReporter.getInstance().assertLog(e);
        }
    }

    /**
     * 디바이스 서비스 연결 끊기
     */
    void disconnectService() {

        Trace.Debug("[DeviceMgr]>> disconnectService()");

        // The listener hears code 1 before the unbind and is then dropped, so a later connection
        // callback will not reach it.
        if(mOnDeviceConnectListener != null) {
            mOnDeviceConnectListener.onResponse(IOnDeviceConnectListener.DEVICE_SERVICE_DISCONNECT);
            mOnDeviceConnectListener = null;
        }

        try {
            // unbindService on a connection that is not bound throws, so the flag gates the call;
            // the catch covers the remaining cases.
            if (m_isBinding && m_objApplicaiton != null) {
                Trace.Debug("[DeviceMgr]++ disconnectService!!");
                m_objApplicaiton.unbindService(this);
                m_isBinding = false;
            }
        } catch (Exception e) {
            CrashErrorReporter.getInstance().assertLog(e);
        }

    }

    /**
     * 디바이스 서비스 생성 체크
     * @return true, false
     */
    boolean isBinderAlive() {

        // False when no proxy exists; otherwise asks the binder whether the remote process is
        // still alive, which can be false even while the field is non-null.
        return m_objMySopDevice == null ? false : m_objMySopDevice.asBinder().isBinderAlive();
    }

    /**
     * 금전등록기 열기.
     */
    void kickOutDrawer() {

        Trace.Debug("[DeviceMgr]>> kickOutDrawer()");

        // Silently does nothing when not connected; callers get no signal that the drawer did not
        // open.
        if (m_objMySopDevice != null) {
            try {
                m_objMySopDevice.printKickOutDrawaer();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 외부 디바이스 USB 프린트 출력 열기
     * @param devId             디바이스 아이디.
     * @param objUsbPrntCbk     결과 콜백
     */
    void openUsbPrint(long devId, IUsbPrinterOpenCallback objUsbPrntCbk) {

        Trace.Debug("[DeviceMgr]>> openUsbPrint()");

        if (m_objMySopDevice != null) {

            try {
                // The outcome of opening is delivered through objUsbPrntCbk, not a return value;
                // when the proxy is null the callback is never invoked.
                m_objMySopDevice.openPrinterUsb(devId, objUsbPrntCbk);

            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 외부 프린트 TCP 연결 열기.
     * @param devId             디바이스 아이디.
     * @param objUsbPrntCbk     결과 콜백
     */
    void openTcpPrint(long devId, ITcpPrinterCallback objUsbPrntCbk) {

        Trace.Debug("[DeviceMgr]>> openTcpPrint()");

        if (m_objMySopDevice != null) {

            try {
                // Same pattern as the USB open: the result is reported only through the callback,
                // and nothing happens without a connection.
                m_objMySopDevice.openPrinterTcp(devId, objUsbPrntCbk);

            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * USB 프린트 디바이스 연결 종료.
     */
    void closeUsbPrinter(long devId) {

        Trace.Debug("[DeviceMgr]>> closeUsbPrinter()");

        if (m_objMySopDevice != null) {

            try {
                // devId should match the id used in openUsbPrint; this layer keeps no record of
                // which devices are open.
                m_objMySopDevice.closePrinterUsb(devId);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * TCP 출력장치  연결 종료.
     */
    void closeTcpPrinter(long devId) {

        Trace.Debug("[DeviceMgr]>> closeTcpPrinter()");

        if (m_objMySopDevice != null) {

            try {
                m_objMySopDevice.closePrinterTcp(devId);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * TCP 출력장치 갱신
     */
    void refreshTCPPrinterSetting() {

        Trace.Debug("[DeviceMgr]>> refreshTCPPrinterSetting()");

        if (m_objMySopDevice != null) {

            try {
                // Only passes the request on; any reloading of TCP printer settings happens inside
                // the service.
                m_objMySopDevice.refreshTCPPrinterSetting();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 블루투스 출력장치에 문자열 출력
     */
    void btPrintText(String strText, int nAlignment, int nSize, String strTextFont) {

        Trace.Debug("[DeviceMgr]>> btPrintText()");

        if (m_objMySopDevice != null) {

            try {
                // Arguments go to the service unchanged; PrntCode.PRINT_TEXT_SIZE_SMALL or
                // PRINT_TEXT_SIZE_LARGE are the size codes defined for this module.
                m_objMySopDevice.printBTText(strText, nAlignment, nSize, strTextFont);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 블루투스 출력장치에 paper cut
     */
    void btCutPaper(int nSize) {

        Trace.Debug("[DeviceMgr]>> btCutPaper()");

        if (m_objMySopDevice != null) {

            try {
                m_objMySopDevice.cutBTPaper(nSize);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 블루투스 출력장치 open
     */
    void openBTPrinter(long devId, IBTPrinterOpenCallback objBTPrntCbk) {

        Trace.Debug("[DeviceMgr]>> openBTPrinter()");

        if (m_objMySopDevice != null) {

            try {
                // The open result comes back through objBTPrntCbk; without a proxy the callback is
                // never called.
                m_objMySopDevice.openPrinterBT(devId, objBTPrntCbk);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 블루투스 출력장치 close
     */
    void closeBTPrinter(long devId) {

        Trace.Debug("[DeviceMgr]>> closeBTPrinter()");

        if (m_objMySopDevice != null) {

            try {
                m_objMySopDevice.closePrinterBT(devId);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * TCP MSDM 프린트 연결
     * @param devid
     * @param printWorkList
     * @param tcpCallback
     * @throws RemoteException
     * @throws IOException
     */
    void doMsdmTcpPrint(long devid,
                     ArrayList<IAbstractPrintData> printWorkList,
                     ITcpPrinterCallback tcpCallback) throws RemoteException, IOException {

        Trace.Debug("[DeviceMgr]>> doMsdmTcpPrint()");

        if (m_objMySopDevice != null) {

            try {
                // Both exception types named in the throws clause are caught here, so in practice
                // this method returns normally and failures surface only as a stack trace.
                m_objMySopDevice.doMsdmTcpPrint(devid
                        ,printWorkList
                        ,tcpCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * USB MSDM 프린트 연결
     * @param devid
     * @param printWorkList
     * @param usbCallback
     * @throws RemoteException
     * @throws IOException
     */
    void doMsdmUsbPrint(long devid,
                ArrayList<IAbstractPrintData> printWorkList,
                IUsbPrinterOpenCallback usbCallback) throws RemoteException, IOException {

        Trace.Debug("[DeviceMgr]>> doMsdmUsbPrint()");

        if (m_objMySopDevice != null) {

            try {
                // Same as the TCP variant: failure is printed, not thrown, and the callback may
                // not be called.
                m_objMySopDevice.doMsdmUsbPrint(devid
                        ,printWorkList
                        ,usbCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 블루투스 MSDM 프린트 연결
     * @param devid
     * @param printWorkList
     * @param btCallback
     * @throws RemoteException
     * @throws IOException
     */
    void doMsdmBTPrint(long devid,
                 ArrayList<IAbstractPrintData> printWorkList,
                 IBTPrinterOpenCallback btCallback) throws RemoteException, IOException {

        Trace.Debug("[DeviceMgr]>> doMsdmBTPrint()");

        if (m_objMySopDevice != null) {

            try {
                // Same as the other doMsdm methods: failure is printed, not thrown.
                m_objMySopDevice.doMsdmBTPrint(devid
                        ,printWorkList
                        ,btCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 프린터명 리스트
     * @param type
     * @return String[]
     */
    String[] getPrinterModel(int type) {

        Trace.Debug("[DeviceMgr]>> getPrinterModel()");

        String[] strReturn = null;
        if (m_objMySopDevice != null) {
            try {
                // Returns null both when not connected and when the remote call fails, so callers
                // must check for null before use.
                strReturn = m_objMySopDevice.getPrintModel(type);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return strReturn;
    }



    /**
     * 디바이스 체크
     * @param type 디바이스 타입
     * @param printName 프린터명
     */
    boolean isDeviceCheck(int type, String printName) {

        boolean isBinder = false;
        if (m_objMySopDevice != null) {
            try {
                // False covers three cases: not connected, the call failed, or the device really
                // failed the check. Callers cannot tell them apart.
                isBinder = m_objMySopDevice.isDeviceCheck(type, printName);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return isBinder;
    }



    /**
     * 디바이스 페이퍼 사이즈
     * @param printName 프린터명
     * @return int 페이퍼 사이즈
     */
    int getDevicePaperSize(String printName) {

        int paperSize = 0;
        if (m_objMySopDevice != null) {
            try {
                // 0 means not connected or failed; it is not one of the PrntCode PRINT_SIZE
                // values, which start at 1.
                paperSize = m_objMySopDevice.getDevicePaperSize(printName);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return paperSize;
    }



    /**
     * 시리얼 포트 리스트
     * @return String[]
     */
    String[] getSerialPortList(String printName) {

        Trace.Debug("[DeviceMgr]>> getSerialPortList()");

        String[] strReturn = null;
        if (m_objMySopDevice != null) {
            try {
                // Null when not connected or on failure, in the same way as getPrinterModel.
                strReturn = m_objMySopDevice.getSerialPortList(printName);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return strReturn;
    }



    /**
     * 디바이스 타입
     * @return String
     */
    String getDeviceType(String printName) {

        Trace.Debug("[DeviceMgr]>> getDeviceType()");

        String strReturn = null;
        if (m_objMySopDevice != null) {
            try {
                // Null when not connected or on failure; otherwise the service's string is
                // returned unchanged.
                strReturn = m_objMySopDevice.getDeviceType(printName);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return strReturn;
    }
}
