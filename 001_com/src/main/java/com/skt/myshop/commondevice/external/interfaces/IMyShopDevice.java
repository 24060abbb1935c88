/*
 * Defines a Binder IPC contract for a device service: the cash-drawer call printKickOutDrawaer,
 * sign pad, key pad, USB, TCP and BT printers, a BT MSR reader, IC trades, and device and printer
 * queries. A client gets an implementation from Stub.asInterface. In the same process that is the
 * service object itself; otherwise it is a Proxy that packs each call's arguments into a Parcel
 * and sends it under one of the integer transaction codes. On the service side, Stub.onTransact
 * reads the arguments back in the same order and calls the matching abstract method on the
 * concrete subclass. An IOException in the service reaches the caller as that class's name written
 * into the reply, which Proxy.readIOException turns back into a thrown IOException before any
 * result is read.
 */
package com.skt.myshop.commondevice.external.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Every method declares RemoteException for Binder transport failures and IOException. The
 * IOException crosses the process boundary only through the class-name string that the stub writes
 * and the proxy checks.
 */
public interface IMyShopDevice extends IInterface {
    public void printKickOutDrawaer() throws RemoteException, IOException;
    /**
     * The price travels as a plain string and the callback as a binder object, so the service
     * receives an ISignPadCallback it can call into across processes.
     */
    public void startSign(String strPrice, ISignPadCallback iSignPadcallback) throws RemoteException, IOException;
    public void endSign() throws RemoteException, IOException;
    public void loadSignPad() throws RemoteException, IOException;
    public void closeSignPad() throws RemoteException, IOException;
    /**
     * printerGroupID is sent as a 64-bit long. The callback is written as its binder, or as a null
     * binder when the caller passes null.
     */
    public void openPrinterUsb(long printerGroupID, IUsbPrinterOpenCallback iCallback) throws RemoteException, IOException;
    public void openPrinterTcp(long printerGroupID,  ITcpPrinterCallback iCallback) throws RemoteException, IOException;
    public void closePrinterUsb(long printerGroupID) throws RemoteException, IOException;
    public void closePrinterTcp(long printerGroupID) throws RemoteException, IOException;
    public void endKeyPad() throws RemoteException, IOException;
    public void refreshTCPPrinterSetting() throws RemoteException, IOException;
    /**
     * The trade data crosses as a Parcelable, so its class must be loadable by the class loader of
     * ICTradeData on the service side.
     */
    public void reqTradeByIC(ICTradeData tradeData, IUsbPrinterOpenCallback iCallback) throws RemoteException, IOException;

    /**
     * BT 프린터 사용에 관한 인터페이스
     */
    public void printBTText(String strCharStr, int iAlign,  int iSize, String sFontName) throws RemoteException, IOException;
    public void cutBTPaper(int nCutPaper) throws RemoteException, IOException;
    public void printBTImage(String strFile, int iAlign, int iX, int iY, int iWidth, int iHeight, int iColor, int iType) throws RemoteException, IOException;
    public void openPrinterBT(long printerGroupID,  IBTPrinterOpenCallback iCallback) throws RemoteException, IOException;
    public void closePrinterBT(long printerGroupID) throws RemoteException, IOException;
    public void printBTBarcode(String strBarcode) throws RemoteException, IOException;
    public void btMSRCardReaderStart(long printerGroupID,  IBTMsrReaderCallback iCallback) throws RemoteException, IOException;
    public void btMSRCardReaderStop() throws RemoteException, IOException;
    public boolean isBTMSRCardReading() throws RemoteException, IOException;
    /**
     * The three MSDM methods share one wire layout: group id, then the work list written by
     * Parcel.writeList, then the transport's callback binder. Only the callback type differs
     * between TCP, USB and BT.
     */
    public void doMsdmTcpPrint(long printerGroupID, ArrayList<IAbstractPrintData> printWorkList,  ITcpPrinterCallback iCallback) throws RemoteException, IOException;
    public void doMsdmUsbPrint(long printerGroupID, ArrayList<IAbstractPrintData> printWorkList, IUsbPrinterOpenCallback iCallback) throws RemoteException, IOException;
    public void doMsdmBTPrint(long printerGroupID, ArrayList<IAbstractPrintData> printWorkList, IBTPrinterOpenCallback iCallback) throws RemoteException, IOException;
    /**
     * The query methods send nDevType or strPrintMode unchanged and return whatever the service
     * writes after a successful call: a string array, a boolean carried as an int, an int, or a
     * string.
     */
    public String[] getPrintModel(int nDevType) throws RemoteException, IOException;
    public boolean isDeviceCheck(int nDevType, String strPrintMode) throws RemoteException, IOException;
    public int getDevicePaperSize(String strPrintMode) throws RemoteException, IOException;
    public String[] getSerialPortList(String strPrintMode) throws RemoteException, IOException;
    public String getDeviceType(String strPrintMode) throws RemoteException, IOException;

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 서비스 트랜잭션 코드
    public static final int MYSHOP_OPEN_BOX = 1;
    public static final int MYSHOP_SIGN_START = 2;
    public static final int MYSHOP_SIGN_END = 3;
    public static final int MYSHOP_USB_PRINT_OPEN = 4;
    public static final int MYSHOP_TCP_PRINT_OPEN = 5;
    public static final int MYSHOP_USB_PRINT_CLOSE = 6;
    public static final int MYSHOP_TCP_PRINT_CLOSE = 7;
    public static final int MYSHOP_END_KEYPAD = 8;

    //////////////////////////////////////////////////////////////////////////////////////////////
    public static final int MYSHOP_IS_USB_OPEN = 9;
    public static final int MYSHOP_IS_TCP_OPEN = 10;
    public static final int MYSHOP_REFRESH_TCP_PRINTER_SETTING = 11;

    //////////////////////////////////////////////////////////////////////////////////////////////
    // BT 프린터용 트랜잭션 코드
    public static final int MYSHOP_BT_PRINT_TEXT = 12;
    public static final int MYSHOP_BT_CUT_PAPER = 13;
    public static final int MYSHOP_BT_PRINT_IMAGE = 14;
    public static final int MYSHOP_BT_PRINT_OPEN = 15;
    public static final int MYSHOP_BT_PRINT_CLOSE = 16;
    public static final int MYSHOP_BT_IS_OPEN = 17;
    public static final int MYSHOP_BT_BARCODE_PRINT = 18;
    public static final int MYSHOP_BT_MSR_READER_START = 19;
    public static final int MYSHOP_BT_MSR_READER_STOP = 20;
    public static final int MYSHOP_IS_MSR_READING = 21;
    /**
     * Codes 22 to 24 each carry a print work list plus a callback whose type matches the
     * transport.
     */
    public static final int MYSHOP_TCP_MSDM_DO_WORK = 22;
    public static final int MYSHOP_USB_MSDM_DO_WORK = 23;
    public static final int MYSHOP_BT_MSDM_DO_WORK = 24;
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public static final int MYSHOP_GET_PRINT_MODEL = 25;
    public static final int MYSHOP_IS_DEVICE_CHECK = 26;
    public static final int MYSHOP_GET_PRINT_SERIAL_PORT = 27;
    public static final int MYSHOP_GET_DEVICE_TYPE = 28;
    public static final int MYSHOP_GET_DEVICE_PAPER_SIZE = 29;
    /**
     * Codes 30 and 31 carry no arguments. Code 32 carries an ICTradeData parcelable followed by a
     * USB callback binder.
     */
    public static final int MYSHOP_LOAD_SIGNPAD = 30;
    public static final int MYSHOP_CLOSE_SIGNPAD = 31;
    public static final int MYSHOP_IC_TRADE_REQ = 32;

    /**
     * Concrete services extend Stub and implement the abstract IMyShopDevice methods. Stub
     * supplies the binder identity and turns incoming transactions into those calls.
     */
    public static abstract class Stub extends Binder implements IMyShopDevice{
        /**
         * The proxy writes this token at the head of every request and each onTransact case checks
         * it with enforceInterface. Both processes must therefore be built with the same string; a
         * mismatch makes enforceInterface throw SecurityException.
         */
        private static final String DESCRIPTOR = "com.skt.myshop.myshopinterface.IMyshop";

        public Stub()   {
            // attachInterface registers this object under DESCRIPTOR. That registration is what
            // lets queryLocalInterface in asInterface return the object directly when caller and
            // service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Picks between the local object and a Proxy wrapping the binder, so callers use the same
         * IMyShopDevice type in both cases.
         */
        public static IMyShopDevice asInterface(IBinder obj) {

            // A null binder yields a null interface, so callers must check the result before use.
            if (obj == null) {
                return null;
            }

            // Stays null if the remote descriptor query fails; the stack trace is printed and the
            // local lookup below then runs with a null descriptor.
            String descriptor = null;

            try {
                descriptor = obj.getInterfaceDescriptor();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            IInterface localInterface = obj.queryLocalInterface(descriptor); // 자신의 프로세스내에서 호출되면 처리가능하다.
            if (localInterface != null && localInterface instanceof IMyShopDevice) { // 자신의 프로세스에서 호출되면 실제 IMyshop 의 객체이다.
                return (IMyShopDevice) localInterface;
            }
            else { // 다른 프로세스에서 호출되면 IPC 프록시를 사용한다.
                return new Stub.Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query. A client-side
                    // IBinder.getInterfaceDescriptor call, as used in asInterface, receives this
                    // string.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case MYSHOP_LOAD_SIGNPAD:{
                    // No arguments are read and nothing is written on success, so a successful
                    // reply is empty. Proxy.loadSignPad tells success from failure only by whether
                    // the IOException name is present.
                    data.enforceInterface(DESCRIPTOR);
                    try {
                        this.loadSignPad();
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    return true;
                }
                case MYSHOP_CLOSE_SIGNPAD:{
                    // Same empty-on-success layout as MYSHOP_LOAD_SIGNPAD, dispatched to
                    // closeSignPad.
                    data.enforceInterface(DESCRIPTOR);
                    try {
                        this.closeSignPad();
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    return true;
                }
                // 전자서명
                case MYSHOP_SIGN_START: {
                    // Reads the price string, then the callback binder, mirroring Proxy.startSign.
                    data.enforceInterface(DESCRIPTOR);
                    String strPrice = data.readString();
                    ISignPadCallback objCallback = ISignPadCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.startSign(strPrice, objCallback);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    // The no-exception marker is consumed by objReply.readException in
                    // Proxy.startSign, after readIOException has rewound past its check.
                    reply.writeNoException();
                    return true;
                }
                case MYSHOP_SIGN_END: {
                    // No arguments and an empty reply on success; the proxy only checks for the
                    // IOException name.
                    data.enforceInterface(DESCRIPTOR);
                    try {
                        this.endSign();
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    return true;
                }
                // USB 프린터 작업
                case MYSHOP_USB_PRINT_OPEN: {
                    // Reads the group id, then the callback binder. On success a no-exception
                    // marker is written, but Proxy.openPrinterUsb stops after readIOException, so
                    // that marker stays unread there.
                    data.enforceInterface(DESCRIPTOR);
                    long printerGroupID  = data.readLong();
                    IUsbPrinterOpenCallback objCallback = IUsbPrinterOpenCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.openPrinterUsb(printerGroupID, objCallback);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    reply.writeNoException();
                    return true;
                }
                case MYSHOP_TCP_PRINT_OPEN: {
                    // Same layout as the USB open case. Here Proxy.openPrinterTcp does read the
                    // marker with readException.
                    data.enforceInterface(DESCRIPTOR);
                    long printerGroupID  = data.readLong();
                    ITcpPrinterCallback objCallback = ITcpPrinterCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.openPrinterTcp(printerGroupID, objCallback);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    reply.writeNoException();
                    return true;
                }
                case MYSHOP_USB_PRINT_CLOSE: {
                    // Close cases take only the group id and write a no-exception marker after
                    // success. The USB and TCP close proxies read only the IOException check.
                    data.enforceInterface(DESCRIPTOR);
                    long printerGroupID  = data.readLong();
                    try {
                        this.closePrinterUsb(printerGroupID);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    reply.writeNoException();
                    return true;
                }
                case MYSHOP_TCP_PRINT_CLOSE: {
                    // Mirrors the USB close case, dispatched to closePrinterTcp.
                    data.enforceInterface(DESCRIPTOR);
                    long printerGroupID  = data.readLong();
                    try {
                        this.closePrinterTcp(printerGroupID);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    reply.writeNoException();
                    return true;
                }
                case MYSHOP_OPEN_BOX: {
                    // Code 1 dispatches to printKickOutDrawaer with no arguments; the reply is
                    // empty on success.
                    data.enforceInterface(DESCRIPTOR);
                    try {
                        this.printKickOutDrawaer();
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    return true;
                }
                case MYSHOP_END_KEYPAD: {
                    // Takes no arguments; the reply is empty on success.
                    data.enforceInterface(DESCRIPTOR);
                    try {
                        this.endKeyPad();
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    return true;
                }
                case MYSHOP_REFRESH_TCP_PRINTER_SETTING : {
                    // Takes no arguments; the reply is empty on success.
                    data.enforceInterface(DESCRIPTOR);
                    try {
                        this.refreshTCPPrinterSetting();
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    return true;
                }
                //////////////////////////////////////////////////////////////////////////////////////////////////////////// Bluetooth
                case MYSHOP_BT_PRINT_TEXT: {
                    // Field order is text, alignment, size, font name, the same order
                    // Proxy.printBTText writes. Swapping two readInt calls would silently put the
                    // size into the alignment.
                    data.enforceInterface(DESCRIPTOR);
                    String strCharStr = data.readString();
                    int iAlign = data.readInt();
                    int iSize = data.readInt();
                    String sFontName = data.readString();
                    try {
                        this.printBTText(strCharStr, iAlign, iSize, sFontName);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    return true;
                }
                case MYSHOP_BT_CUT_PAPER: {
                    // A single int is read and handed to cutBTPaper unchanged; the reply is empty
                    // on success.
                    data.enforceInterface(DESCRIPTOR);
                    int iCutPaper = data.readInt();
                    try {
                        this.cutBTPaper(iCutPaper);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }

                    return true;
                }
                case MYSHOP_BT_PRINT_IMAGE: {
                    // For a call printBTImage(path, 1, 0, 0, 384, 200, 0, 0), the parcel holds the
                    // path string followed by the ints 1, 0, 0, 384, 200, 0, 0. These seven
                    // readInt calls take them back as align, x, y, width, height, color, type in
                    // that order.
                    data.enforceInterface(DESCRIPTOR);
                    String strImagePath = data.readString();
                    int iAlign = data.readInt();
                    int iX = data.readInt();
                    int iY = data.readInt();
                    int iWidth = data.readInt();
                    int iHeight = data.readInt();
                    int iColor = data.readInt();
                    int iType = data.readInt();
                    try {
                        this.printBTImage(strImagePath, iAlign, iX, iY, iWidth, iHeight, iColor, iType);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    return true;
                }
                case MYSHOP_BT_PRINT_OPEN: {
                    // Reads group id and BT callback. The marker written on success is read by
                    // Proxy.openPrinterBT through readException.
                    data.enforceInterface(DESCRIPTOR);
                    long printerGroupID  = data.readLong();
                    IBTPrinterOpenCallback objCallback = IBTPrinterOpenCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.openPrinterBT(printerGroupID, objCallback);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    reply.writeNoException();
                    return true;
                }
                case MYSHOP_BT_PRINT_CLOSE: {
                    // Takes the group id only and writes a no-exception marker on success.
                    data.enforceInterface(DESCRIPTOR);
                    long printerGroupID  = data.readLong();
                    try {
                        this.closePrinterBT(printerGroupID);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    reply.writeNoException();
                    return true;
                }
                case MYSHOP_BT_BARCODE_PRINT : {
                    // A single barcode string; the reply is empty on success.
                    data.enforceInterface(DESCRIPTOR);
                    String strBarcode = data.readString();
                    try {
                        this.printBTBarcode(strBarcode);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    return true;
                }
                case MYSHOP_BT_MSR_READER_START: {
                    // Reads group id and MSR callback. Proxy.btMSRCardReaderStart reads the
                    // success marker with readException.
                    data.enforceInterface(DESCRIPTOR);
                    long PrinterGroupID = data.readLong();
                    IBTMsrReaderCallback ftmpCallback = IBTMsrReaderCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.btMSRCardReaderStart(PrinterGroupID, ftmpCallback);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    reply.writeNoException();
                    return true;
                }
                case MYSHOP_BT_MSR_READER_STOP: {
                    // No argument. A marker follows success, but the stop proxy checks only for
                    // the IOException name.
                    data.enforceInterface(DESCRIPTOR);
                    try {
                        this.btMSRCardReaderStop();
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    reply.writeNoException();
                    return true;
                }
                case MYSHOP_IS_MSR_READING: {
                    data.enforceInterface(DESCRIPTOR);
                    // retVal is only written after a successful call. The boolean travels as int 1
                    // or 0, followed by a no-exception marker.
                    boolean retVal = false;
                    try {
                        retVal = this.isBTMSRCardReading();
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }

                    reply.writeInt((retVal)?1:0);
                    reply.writeNoException();
                    return true;
                }
                ///////////////////////////////////////////////////////////////// MSDM 관련 함수
                case MYSHOP_TCP_MSDM_DO_WORK:{
                    // Reads group id, work list and callback in proxy order.
                    data.enforceInterface(DESCRIPTOR);
                    long printerGroupID = data.readLong();

                    // The list is rebuilt by readArrayList with the class loader of
                    // IAbstractPrintData, so parcelled element classes visible to that loader can
                    // be instantiated. A list written as null comes back as null.
                    ArrayList<IAbstractPrintData> printDataList = data.readArrayList(IAbstractPrintData.class.getClassLoader());

                    ITcpPrinterCallback objCallback = ITcpPrinterCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.doMsdmTcpPrint(printerGroupID, printDataList, objCallback);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    return true;
                }
                case MYSHOP_USB_MSDM_DO_WORK:{
                    // Same layout as the TCP MSDM case, with a USB callback.
                    data.enforceInterface(DESCRIPTOR);
                    long printerGroupID = data.readLong();

                    ArrayList<IAbstractPrintData> printDataList = data.readArrayList(IAbstractPrintData.class.getClassLoader());

                    IUsbPrinterOpenCallback objCallback = IUsbPrinterOpenCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.doMsdmUsbPrint(printerGroupID, printDataList,objCallback);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }

                    return true;
                }
                case MYSHOP_BT_MSDM_DO_WORK:{
                    // Same layout as the TCP MSDM case, with a BT callback.
                    data.enforceInterface(DESCRIPTOR);
                    long printerGroupID = data.readLong();

                    ArrayList<IAbstractPrintData> printDataList = data.readArrayList(IAbstractPrintData.class.getClassLoader());

                    IBTPrinterOpenCallback objCallback = IBTPrinterOpenCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.doMsdmBTPrint(printerGroupID, printDataList, objCallback);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }

                    return true;
                }

                //////////////////////////////////////////////////
                case MYSHOP_GET_PRINT_MODEL:{
                    // The device type arrives as an int. The resulting array is written after the
                    // call succeeds.
                    data.enforceInterface(DESCRIPTOR);
                    int nDevType = data.readInt();

                    String []strArry = null;
                    try {
                        strArry = this.getPrintModel(nDevType);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    // writeStringArray accepts null, so a null result from getPrintModel reaches
                    // the proxy as null through createStringArray.
                    reply.writeStringArray(strArry);
                    return true;
                }
                case MYSHOP_IS_DEVICE_CHECK:{
                    // Reads the int device type, then the printer string, matching
                    // Proxy.isDeviceCheck.
                    data.enforceInterface(DESCRIPTOR);
                    int nDevType = data.readInt();
                    String strPrinter = data.readString();

                    boolean retVal = false;
                    try {
                        retVal = this.isDeviceCheck(nDevType, strPrinter);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }

                    // True becomes 1 and false 0, followed by a no-exception marker that
                    // Proxy.isDeviceCheck does not read.
                    reply.writeInt((retVal)?1:0);
                    reply.writeNoException();

                    return true;
                }
                case MYSHOP_GET_PRINT_SERIAL_PORT:{
                    // Reads the printer string; the port array is written only after a successful
                    // call.
                    data.enforceInterface(DESCRIPTOR);
                    String strPrinter = data.readString();

                    String [] strArray = null;
                    try {
                        strArray = this.getSerialPortList(strPrinter);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }

                    reply.writeStringArray(strArray);
                    return true;
                }
                case MYSHOP_GET_DEVICE_TYPE:  {
                    // Reads the printer string and writes back a single string result.
                    data.enforceInterface(DESCRIPTOR);
                    String strPrinter = data.readString();

                    String retVal = null;
                    try {
                        retVal = this.getDeviceType(strPrinter);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }

                    // writeString accepts null, so a null device type returns to the proxy as
                    // null.
                    reply.writeString(retVal);

                    return true;
                }
                case MYSHOP_GET_DEVICE_PAPER_SIZE : {
                    // Reads the printer string and writes back the int result.
                    data.enforceInterface(DESCRIPTOR);
                    String strPrinter = data.readString();

                    int nRsult = 0;
                    try {
                        nRsult = this.getDevicePaperSize(strPrinter);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }

                    // The int result precedes a no-exception marker; Proxy.getDevicePaperSize
                    // reads only the int.
                    reply.writeInt(nRsult);
                    reply.writeNoException();

                    return true;
                }
                case MYSHOP_IC_TRADE_REQ : {
                    // Reads the trade data, then the callback, in the order Proxy.reqTradeByIC
                    // writes them.
                    data.enforceInterface(DESCRIPTOR);
                    // readParcelable uses the class loader of ICTradeData to instantiate the class
                    // named in the parcel, matching writeParcelable on the proxy side. A null
                    // written there yields null here.
                    ICTradeData tradeData = data.readParcelable(ICTradeData.class.getClassLoader());
                    IUsbPrinterOpenCallback ftmpCallback = IUsbPrinterOpenCallback.Stub.asInterface(data.readStrongBinder());

                    try {
                        this.reqTradeByIC(tradeData, ftmpCallback);
                    } catch (IOException e) {
                          reply.writeString(IOException.class.getName());
                          return true;
                    }
                    return true;
                }
            }
            // Codes with no case fall through to Binder.onTransact. That handles framework codes
            // and returns false for the rest, which signals the transaction was not understood.
            return super.onTransact(code, data, reply, flag);
        }

        /**
         * Client-side implementation used when the service lives in another process. Every method
         * obtains request and reply parcels, writes DESCRIPTOR and its arguments, and makes a
         * synchronous transact. It then checks the reply for the IOException name, reads any
         * result, and recycles both parcels in finally.
         */
        static class Proxy implements IMyShopDevice {
            /**
             * The service's binder, as returned by asBinder. Every call goes out through its
             * transact.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than the proxy, so passing this
                // interface to another binder call forwards the original service.
                return mRemote;
            }

            // Throws IOException when the reply starts with the class-name string the stub writes
            // on IOException. Otherwise the read position is left where it was.
            static void readIOException(Parcel reply) throws IOException {
                // Saved so that a reply which is not an error can be rewound. Callers then read
                // results from where they would have started.
                int pos = reply.dataPosition();
                String name = null;
                try {
                    // The dataAvail guard covers replies that are empty on success, such as
                    // endSign. There is nothing to read, name stays null, and nothing is thrown.
                    name = reply.dataAvail() > 0 ? reply.readString() : null;
                } catch (RuntimeException e) {
                    // A reply that does not start with a string is not the IOException reply.
                }
                // Only the exact class-name string the stub writes triggers the throw. Any other
                // leading value falls through to the rewind.
                if (IOException.class.getName().equals(name)) {
                    throw new IOException(name);
                }
                reply.setDataPosition(pos);
            }

            // 서비스 접속에 사용되는 메서드
            public String getInterfaceDescriptor() {
                // Answers from the local constant without making a transaction.
                return DESCRIPTOR;
            }

            @Override
            public void printKickOutDrawaer() throws RemoteException, IOException {
                // Both parcels come from a pool. The finally block returns them even when transact
                // throws RemoteException or readIOException throws IOException.
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes transact synchronous: the call blocks until the stub's
                    // onTransact returns, so the reply is complete afterward.
                    mRemote.transact(MYSHOP_OPEN_BOX, objData, objReply, 0);
                    // After a successful call the stub writes nothing into this reply. After an
                    // IOException in the service, the reply holds that exception's class name,
                    // which is thrown here as IOException.
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void startSign(String strPrice, ISignPadCallback iSignPadcallback) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeString(strPrice);
                    // A null callback is sent as a null binder, avoiding asBinder on null.
                    objData.writeStrongBinder((iSignPadcallback != null ? iSignPadcallback.asBinder() : null));
                    mRemote.transact(MYSHOP_SIGN_START, objData, objReply, 0);
                    readIOException(objReply);
                    // Consumes the stub's no-exception marker. If the reply carries an exception
                    // header instead, readException rethrows that exception here.
                    objReply.readException();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void endSign() throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // The reply is empty on success, so readIOException is the only check needed.
                    mRemote.transact(MYSHOP_SIGN_END, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }


            @Override
            public void loadSignPad() throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // No arguments; success leaves the reply empty.
                    mRemote.transact(MYSHOP_LOAD_SIGNPAD, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void closeSignPad() throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // No arguments; success leaves the reply empty.
                    mRemote.transact(MYSHOP_CLOSE_SIGNPAD, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void openPrinterUsb(long printerGroupID, IUsbPrinterOpenCallback iCallback) throws RemoteException, IOException {
                Trace.Debug("wooks openPrinterUsb");
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    // The callback binder follows the group id, the order the
                    // MYSHOP_USB_PRINT_OPEN case reads.
                    objData.writeStrongBinder((iCallback != null ? iCallback.asBinder() : null));
                    mRemote.transact(MYSHOP_USB_PRINT_OPEN, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void openPrinterTcp(long printerGroupID, ITcpPrinterCallback iCallback) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    objData.writeStrongBinder((iCallback != null ? iCallback.asBinder() : null));
                    mRemote.transact(MYSHOP_TCP_PRINT_OPEN, objData, objReply, 0);
                    readIOException(objReply);
                    // Reads the marker the stub writes after a successful TCP open; a nonzero
                    // exception header would be rethrown here.
                    objReply.readException();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }
            @Override
            public void closePrinterUsb(long printerGroupID) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // Only the group id is sent; the marker the stub writes after success is not
                    // read.
                    objData.writeLong(printerGroupID);
                    mRemote.transact(MYSHOP_USB_PRINT_CLOSE, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void closePrinterTcp(long printerGroupID) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // Only the group id is sent; as with USB close, the stub's marker is not read.
                    objData.writeLong(printerGroupID);
                    mRemote.transact(MYSHOP_TCP_PRINT_CLOSE, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void endKeyPad() throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // No arguments; success leaves the reply empty.
                    mRemote.transact(MYSHOP_END_KEYPAD, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void refreshTCPPrinterSetting() throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // No arguments; success leaves the reply empty.
                    mRemote.transact(MYSHOP_REFRESH_TCP_PRINTER_SETTING, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void printBTText(String strCharStr, int iAlign, int iSize, String sFontName)
                    throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order MYSHOP_BT_PRINT_TEXT reads them: string, int, int,
                    // string.
                    objData.writeString(strCharStr);
                    objData.writeInt(iAlign);
                    objData.writeInt(iSize);
                    objData.writeString(sFontName);
                    mRemote.transact(MYSHOP_BT_PRINT_TEXT, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }

            }

            @Override
            public void cutBTPaper(int nCutPaper) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // The int is passed through unchanged for the service to interpret.
                    objData.writeInt(nCutPaper);
                    mRemote.transact(MYSHOP_BT_CUT_PAPER, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void printBTImage(String strFile, int iAlign, int iX, int iY, int iWidth, int iHeight,
                                     int iColor, int iType) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // The path string goes first, then the seven ints in signature order. The stub
                    // reads exactly this sequence.
                    objData.writeString(strFile);
                    objData.writeInt(iAlign);
                    objData.writeInt(iX);
                    objData.writeInt(iY);
                    objData.writeInt(iWidth);
                    objData.writeInt(iHeight);
                    objData.writeInt(iColor);
                    objData.writeInt(iType);
                    mRemote.transact(MYSHOP_BT_PRINT_IMAGE, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void openPrinterBT(long printerGroupID, IBTPrinterOpenCallback iCallback) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    // As in the other open calls, a null callback travels as a null binder.
                    objData.writeStrongBinder((iCallback != null ? iCallback.asBinder() : null));
                    mRemote.transact(MYSHOP_BT_PRINT_OPEN, objData, objReply, 0);
                    readIOException(objReply);
                    // Reads the marker the stub writes after a successful BT open.
                    objReply.readException();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void closePrinterBT(long printerGroupID) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // Only the group id is sent; the close case's marker is not read.
                    objData.writeLong(printerGroupID);
                    mRemote.transact(MYSHOP_BT_PRINT_CLOSE, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void printBTBarcode(String strBarcode) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // The barcode string is the sole argument; success leaves the reply empty.
                    objData.writeString(strBarcode);
                    mRemote.transact(MYSHOP_BT_BARCODE_PRINT, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void btMSRCardReaderStart(long printerGroupID,  IBTMsrReaderCallback iCallback) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    // The callback binder goes after the group id, matching
                    // MYSHOP_BT_MSR_READER_START.
                    objData.writeStrongBinder((iCallback != null ? iCallback.asBinder() : null));
                    mRemote.transact(MYSHOP_BT_MSR_READER_START, objData, objReply, 0);
                    readIOException(objReply);
                    // Consumes the marker the stub writes after a successful reader start.
                    objReply.readException();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void btMSRCardReaderStop() throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(MYSHOP_BT_MSR_READER_STOP, objData, objReply, 0);
                    // No arguments; the stub's marker after success is not read.
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public boolean isBTMSRCardReading()	throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(MYSHOP_IS_MSR_READING, objData, objReply, 0);
                    readIOException(objReply);
                    // Only an int of exactly 1 maps to true; 0 or any other value yields false.
                    // The stub's trailing no-exception marker is left unread.
                    return (objReply.readInt() == 1)?true:false;
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void doMsdmTcpPrint(long printerGroupID, ArrayList<IAbstractPrintData> printWorkList,
                                       ITcpPrinterCallback iCallback) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    // writeList writes the size, then each element through writeValue. An element
                    // type Parcel cannot marshal makes it throw a RuntimeException before transact
                    // is reached, and a null list is written as size -1.
                    objData.writeList(printWorkList);

                    objData.writeStrongBinder((iCallback != null ? iCallback.asBinder() : null));
                    mRemote.transact(MYSHOP_TCP_MSDM_DO_WORK, objData, objReply, 0);

                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void doMsdmUsbPrint(long printerGroupID, ArrayList<IAbstractPrintData> printWorkList,
                                       IUsbPrinterOpenCallback iCallback) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    // Same list encoding as doMsdmTcpPrint; the stub rebuilds it with
                    // readArrayList.
                    objData.writeList(printWorkList);

                    objData.writeStrongBinder((iCallback != null ? iCallback.asBinder() : null));
                    mRemote.transact(MYSHOP_USB_MSDM_DO_WORK, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void doMsdmBTPrint(long printerGroupID, ArrayList<IAbstractPrintData> printWorkList,
                                      IBTPrinterOpenCallback iCallback) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    // Same list encoding as the TCP and USB variants, followed by the BT callback
                    // binder.
                    objData.writeList(printWorkList);
                    objData.writeStrongBinder((iCallback != null ? iCallback.asBinder() : null));
                    mRemote.transact(MYSHOP_BT_MSDM_DO_WORK, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void reqTradeByIC(ICTradeData tradeData, IUsbPrinterOpenCallback iCallback)
                    throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // writeParcelable with flags 0 writes the class name, then the object's own
                    // fields. A null tradeData is written as a null marker and read back as null.
                    objData.writeParcelable(tradeData, 0);
                    objData.writeStrongBinder((iCallback != null ? iCallback.asBinder() : null));
                    mRemote.transact(MYSHOP_IC_TRADE_REQ, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public String[] getPrintModel(int nDevType) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();

                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // The int device type is the only argument.
                    objData.writeInt(nDevType);
                    mRemote.transact(MYSHOP_GET_PRINT_MODEL, objData, objReply, 0);
                    readIOException(objReply);
                    // Reads the array from the start of the reply; a null array written by the
                    // service comes back as null.
                    return objReply.createStringArray();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public boolean isDeviceCheck(int nDevType, String strPrintMode) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();

                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeInt(nDevType);
                    // The int is written before the string, the order MYSHOP_IS_DEVICE_CHECK reads
                    // them.
                    objData.writeString(strPrintMode);
                    mRemote.transact(MYSHOP_IS_DEVICE_CHECK, objData, objReply, 0);
                    readIOException(objReply);
                    // Same 1-is-true decoding as isBTMSRCardReading; the trailing marker stays
                    // unread.
                    return (objReply.readInt() == 1)?true:false;
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public int getDevicePaperSize(String strPrintMode) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();

                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeString(strPrintMode);
                    mRemote.transact(MYSHOP_GET_DEVICE_PAPER_SIZE, objData, objReply, 0);
                    readIOException(objReply);
                    // The int comes straight after the IOException check; the marker after it is
                    // not read.
                    return objReply.readInt();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public String[] getSerialPortList(String strPrintMode) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();

                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeString(strPrintMode);
                    mRemote.transact(MYSHOP_GET_PRINT_SERIAL_PORT, objData, objReply, 0);
                    readIOException(objReply);
                    // Reads the port array written by MYSHOP_GET_PRINT_SERIAL_PORT; null is
                    // returned as null.
                    return objReply.createStringArray();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public String getDeviceType(String strPrintMode) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();

                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeString(strPrintMode);
                    mRemote.transact(MYSHOP_GET_DEVICE_TYPE, objData, objReply, 0);
                    readIOException(objReply);
                    // Reads the single string the stub writes, which may be null.
                    return objReply.readString();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }
        }
    }
}
