/*
 * Carries cash drawer, printer and device lookup calls across an Android Binder. A caller turns an
 * IBinder into this interface with Stub.asInterface, which gives back the local object when one is
 * registered and a Proxy otherwise. Each Proxy method writes the interface token and its arguments
 * in a fixed order, then sends a blocking transaction under one of the int codes declared here.
 * The Stub case for that code must read the same values in the same order before it calls the
 * implementing method. An IOException raised on the service side is not rethrown there. Instead
 * its class name is written into the reply, and the Proxy's readIOException turns that name back
 * into an IOException for the caller.
 */
package com.skt.commondevice.external.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.io.IOException;
import java.util.ArrayList;

public interface IMyShopDevice extends IInterface {

    // MyshopPrinter
    int MYSHOP_OPEN_BOX = 1;
    /**
     * These numbers are the Binder transaction codes. They start at 1, which is
     * Binder.FIRST_CALL_TRANSACTION, and the Proxy and the Stub it talks to must agree on every
     * value. Changing a number on one side only makes calls land in the wrong case or fall through
     * to Binder.onTransact.
     */
    int MYSHOP_SIGN_START = 2; // 사인 시작
    int MYSHOP_SIGN_END = 3; // 사인 끝
    int MYSHOP_USB_PRINT_OPEN = 4; // 프린터 초기화
    int MYSHOP_TCP_PRINT_OPEN = 5; // TCP 프린터 초기화
    int MYSHOP_USB_PRINT_CLOSE = 6; // 프린터 클로즈
    int MYSHOP_TCP_PRINT_CLOSE = 7; // TCP 프린터 클로즈
    int MYSHOP_END_KEYPAD = 8; // 키패드 종료
    int MYSHOP_IS_USB_OPEN = 9; // USB 프린터 초기화 되어있는지 상태 조회
    int MYSHOP_IS_TCP_OPEN = 10; // TCP 프린터 초기화 되어있는지 상태 조회
    int MYSHOP_REFRESH_TCP_PRINTER_SETTING = 11; //TCP 프린터 설정을 갱신한다

    // BlueTooth Printer
    int MYSHOP_BT_PRINT_TEXT = 12; // 블루투스 프린터 output 출력
    int MYSHOP_BT_CUT_PAPER = 13; // 블루투스 프린터 출력 cut
    int MYSHOP_BT_PRINT_IMAGE = 14; // 블루투스 프린터 이미지 출력
    int MYSHOP_BT_PRINT_OPEN = 15; // 블루투스 프린터 Open
    int MYSHOP_BT_PRINT_CLOSE = 16; // 블루투스 프린터 Close
    int MYSHOP_BT_IS_OPEN = 17; // 블루투스 프린터 초기화 되어있는지 상태 조회
    int MYSHOP_BT_BARCODE_PRINT = 18; // 블루투스 프린터 출력 Barcode print

    int MYSHOP_BT_MSR_READER_START = 19; // BT  MSR Reader Start
    int MYSHOP_BT_MSR_READER_STOP = 20; // BT  MSR Reader Stop
    int MYSHOP_IS_MSR_READING = 21; // MSR Reading 상태인지 여부를 Return

    // MSDM
    int MYSHOP_TCP_MSDM_DO_WORK = 22; // MSDM TCP WORK
    int MYSHOP_USB_MSDM_DO_WORK = 23; // MSDM USB WORK
    int MYSHOP_BT_MSDM_DO_WORK = 24; // MSDM BT WORK


    // Device Check
    int MYSHOP_GET_PRINT_MODEL = 25; // Print 모델을 가져오기 위함
    int MYSHOP_IS_DEVICE_CHECK = 26; // 연결된 Device를 확인 하기 위함
    int MYSHOP_GET_PRINT_SERIAL_PORT = 27; // Print의 Serial Port 가져오기
    int MYSHOP_GET_DEVICE_TYPE = 28; // 연결된 Device의 타입을 확인 하기 위함
    int MYSHOP_GET_DEVICE_PAPER_SIZE = 29; // 연결된 Device의 종이 사이즈를 확인 하기 위함

    /**
     * 금전함 Drawer 여는 함수
     *
     * @throws RemoteException
     * @throws IOException
     */
    void printKickOutDrawaer() throws RemoteException, IOException;

    /**
     * The Stub answers a successful open with writeNoException, so the Proxy runs readException
     * after its IOException check.
     */
    void openPrinterUsb(long printerGroupID, IUsbPrinterOpenCallback callback) throws RemoteException, IOException;

    /**
     * The service sends the result as an int, and the Proxy treats only 1 as true.
     */
    boolean isDeviceCheck(int nPrinterType, String name) throws RemoteException, IOException;

    void openPrinterTcp(long printerGroupID, ITcpPrinterCallback callback) throws RemoteException, IOException;

    void closePrinterUsb(long printerGroupID) throws RemoteException, IOException;

    void closePrinterTcp(long printerGroupID) throws RemoteException, IOException;

    void refreshTCPPrinterSetting() throws RemoteException, IOException;

    /**
     * The values travel as String, int, int, String in that order, and the Stub passes its first
     * String in as the first argument.
     */
    void printBTText(String addr, int arg1, int arg2, String charsetName) throws RemoteException, IOException;

    void cutBTPaper(int cutLength) throws RemoteException, IOException;

    void openPrinterBT(long printerGroupID, IBTPrinterOpenCallback callback) throws RemoteException, IOException;

    void closePrinterBT(long printerGroupID) throws RemoteException, IOException;

    /**
     * The list is sent with Parcel.writeList and rebuilt with readArrayList using the class loader
     * of IAbstractPrintData, so its elements must be values Parcel can write.
     */
    void doMsdmTcpPrint(long printerGroupID, ArrayList<IAbstractPrintData> printWorkList, ITcpPrinterCallback callback) throws RemoteException, IOException;

    void doMsdmUsbPrint(long printerGroupID, ArrayList<IAbstractPrintData> printWorkList, IUsbPrinterOpenCallback usbCallback) throws RemoteException, IOException;

    void doMsdmBTPrint(long printerGroupID, ArrayList<IAbstractPrintData> printWorkList, IBTPrinterOpenCallback callback) throws RemoteException, IOException;

    /**
     * The Stub sends the array with writeStringArray and the Proxy rebuilds it with
     * createStringArray, so a null array from the service reaches the caller as null.
     */
    String[] getPrintModel(int nDevType) throws RemoteException, IOException;
    String[] getSerialPortList(String printName) throws RemoteException, IOException;
    String getDeviceType(String printModel) throws RemoteException, IOException;
    /**
     * The size is carried as a single int read from the start of the reply.
     */
    int getDevicePaperSize(String printModel) throws RemoteException, IOException;

    /**
     * Base for the service side. A subclass implements the interface methods, and Binder hands
     * every incoming call to onTransact, which decodes the call and invokes those methods on this
     * object.
     */
    public abstract static class Stub extends Binder implements IMyShopDevice {
        /**
         * Every Proxy call writes this token, and enforceInterface checks it in every Stub case.
         * The constructor also registers this object under it. Both sides must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.skt.myshop.myshopinterface.IMyshop";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process returns it instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IMyShopDevice interface,
         * generating a proxy if needed.
         */
        public static IMyShopDevice asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy wrapping nothing.
            if ((obj == null)) {
                return null;
            } else {
                String descriptor = null;
                // If the descriptor cannot be fetched, the RemoteException is only printed, and
                // the lookup below runs with a null descriptor.
                try {
                    descriptor = obj.getInterfaceDescriptor();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // The lookup uses the binder's own descriptor, not DESCRIPTOR. A local object is
                // returned directly only when it also implements IMyShopDevice.
                IInterface iin = obj.queryLocalInterface(descriptor);
                if (((iin != null) && (iin instanceof IMyShopDevice))) {
                    return ((IMyShopDevice) iin);
                }
                // Any remote binder, or a local object of another type, is wrapped in a Proxy that
                // sends transactions through it.
                return new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs once for each incoming call. Each case checks the interface token, then reads the
         * arguments in exactly the order the matching Proxy method wrote them, so adding or
         * reordering a parameter means changing both sides. An IOException from the implementation
         * is caught and replaced by a reply holding only its class name. The case still returns
         * true, so Binder sends that reply back. A RuntimeException is not caught here.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the descriptor query that getInterfaceDescriptor sends to a remote
                // binder. asInterface depends on this answer.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case MYSHOP_OPEN_BOX: {
                    // enforceInterface throws SecurityException when the token is not DESCRIPTOR.
                    // A call meant for another interface therefore stops before any argument is
                    // read.
                    data.enforceInterface(descriptor);
                    try {
                        // Success writes nothing, so the reply stays empty, and the Proxy inspects
                        // it only with readIOException.
                        this.printKickOutDrawaer();
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_USB_PRINT_OPEN: {
                    data.enforceInterface(descriptor);
                    // The long is read before the binder, mirroring the Proxy's writeLong followed
                    // by writeStrongBinder.
                    long printerGroupID = data.readLong();
                    IUsbPrinterOpenCallback callback = IUsbPrinterOpenCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.openPrinterUsb(printerGroupID, callback);
                        // writeNoException puts a status int first. On the Proxy side,
                        // readIOException reads it, finds no IOException name and rewinds, and
                        // readException then consumes the status.
                        reply.writeNoException();
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_TCP_PRINT_OPEN: {
                    data.enforceInterface(descriptor);
                    long printerGroupID = data.readLong();
                    ITcpPrinterCallback objCallback = ITcpPrinterCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.openPrinterTcp(printerGroupID, objCallback);
                        reply.writeNoException();
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_USB_PRINT_CLOSE: {
                    data.enforceInterface(descriptor);
                    long printerGroupID = data.readLong();
                    try {
                        this.closePrinterUsb(printerGroupID);
                        reply.writeNoException();
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_TCP_PRINT_CLOSE: {
                    data.enforceInterface(descriptor);
                    long printerGroupID = data.readLong();
                    try {
                        this.closePrinterTcp(printerGroupID);
                        reply.writeNoException();
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                // As in the drawer case, success leaves the reply empty.
                case MYSHOP_REFRESH_TCP_PRINTER_SETTING: {
                    data.enforceInterface(descriptor);
                    try {
                        this.refreshTCPPrinterSetting();
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_BT_PRINT_TEXT: {
                    data.enforceInterface(descriptor);
                    // Four values are read in the order String, int, int, String, matching the
                    // writes in Proxy.printBTText.
                    String text = data.readString();
                    int arg1 = data.readInt();
                    int arg2 = data.readInt();
                    String charsetName = data.readString();
                    try {
                        this.printBTText(text, arg1, arg2, charsetName);
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_BT_CUT_PAPER: {
                    data.enforceInterface(descriptor);
                    // A single int is the whole payload for this call.
                    int cutLength = data.readInt();
                    try {
                        this.cutBTPaper(cutLength);
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_BT_PRINT_OPEN: {
                    data.enforceInterface(descriptor);
                    long printerGroupID = data.readLong();
                    IBTPrinterOpenCallback callback = IBTPrinterOpenCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.openPrinterBT(printerGroupID, callback);
                        reply.writeNoException();
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_BT_PRINT_CLOSE: {
                    data.enforceInterface(descriptor);
                    long printerGroupID = data.readLong();
                    try {
                        this.closePrinterBT(printerGroupID);
                        reply.writeNoException();
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_TCP_MSDM_DO_WORK: {
                    data.enforceInterface(descriptor);
                    long printerGroupID = data.readLong();
                    // readArrayList rebuilds the list with the class loader of IAbstractPrintData,
                    // so the element classes can be found. A list sent as null comes back as null.
                    ArrayList<IAbstractPrintData> printWorkList = data.readArrayList(IAbstractPrintData.class.getClassLoader());
                    // The callback binder is read last because the Proxy writes it after the list.
                    // Reading it earlier would misread the list bytes.
                    ITcpPrinterCallback object = ITcpPrinterCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        // Success writes nothing into the reply here.
                        this.doMsdmTcpPrint(printerGroupID, printWorkList, object);
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_USB_MSDM_DO_WORK: {
                    data.enforceInterface(descriptor);
                    long printerGroupID = data.readLong();
                    ArrayList<IAbstractPrintData> printWorkList = data.readArrayList(IAbstractPrintData.class.getClassLoader());
                    IUsbPrinterOpenCallback object = IUsbPrinterOpenCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.doMsdmUsbPrint(printerGroupID, printWorkList, object);
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_BT_MSDM_DO_WORK: {

                    data.enforceInterface(descriptor);
                    long printerGroupID = data.readLong();
                    ArrayList<IAbstractPrintData> printWorkList = data.readArrayList(IAbstractPrintData.class.getClassLoader());
                    IBTPrinterOpenCallback object = IBTPrinterOpenCallback.Stub.asInterface(data.readStrongBinder());
                    try {
                        this.doMsdmBTPrint(printerGroupID, printWorkList, object);
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }

                }
                case MYSHOP_GET_PRINT_MODEL: {
                    data.enforceInterface(descriptor);
                    int nDevType = data.readInt();
                    try {
                        String[] result = this.getPrintModel(nDevType);
                        // writeStringArray sends a length followed by each string, which is the
                        // layout the Proxy's createStringArray expects. A null result goes out as
                        // null.
                        reply.writeStringArray(result);
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_IS_DEVICE_CHECK: {
                    data.enforceInterface(descriptor);
                    int nPrinterType = data.readInt();
                    String name = data.readString();
                    boolean bResult;
                    try {
                        // If the check throws IOException, only the name is written and no boolean
                        // follows.
                        bResult = this.isDeviceCheck(nPrinterType, name);
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                    // The boolean travels as an int. For example, true is written as 1 and the
                    // Proxy maps 1 to true. writeNoException's status follows the int.
                    reply.writeInt((bResult ? 1 : 0));
                    reply.writeNoException();
                    return true;
                }
                case MYSHOP_GET_PRINT_SERIAL_PORT: {
                    data.enforceInterface(descriptor);
                    String printName = data.readString();
                    try {
                        // Same reply layout as the print model case: one string array, and no
                        // status on success.
                        String[] result = getSerialPortList(printName);
                        reply.writeStringArray(result);
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_GET_DEVICE_TYPE: {
                    data.enforceInterface(descriptor);
                    String printName = data.readString();
                    try {
                        String sResult = this.getDeviceType(printName);
                        // Only the string is written on success, so the Proxy reads it right after
                        // the IOException check.
                        reply.writeString(sResult);
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
                case MYSHOP_GET_DEVICE_PAPER_SIZE: {
                    data.enforceInterface(descriptor);
                    String printName = data.readString();
                    try {
                        int nSize = this.getDevicePaperSize(printName);
                        // The size int is written before writeNoException's status, and the Proxy
                        // reads that first int as its result.
                        reply.writeInt(nSize);
                        reply.writeNoException();
                        return true;
                    } catch (IOException e) {
                        reply.writeString(IOException.class.getName());
                        return true;
                    }
                }
            }
            // Any code not handled above goes to Binder.onTransact, which deals with the system
            // codes it knows and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the interface. Each method takes two pooled Parcels, writes the token and
         * arguments, sends a blocking transaction through mRemote and unpacks the reply. It
         * recycles both Parcels in finally, even when transact throws.
         */
        static class Proxy implements IMyShopDevice {
            /**
             * Binder of the service, which may live in another process. Every call goes through
             * it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so that this proxy can itself be written into another
                // Parcel as the same binder.
                return this.mRemote;
            }

            /**
             * Throws IOException when the reply starts with the class-name string the Stub writes
             * on IOException. Otherwise the read position is left where it was.
             */
            static void readIOException(Parcel reply) throws IOException {
                // The position is saved so that a reply holding a result rather than an error can
                // be read again from where it started.
                int pos = reply.dataPosition();
                String name = null;
                try {
                    // An empty reply, as after a successful drawer or print call, gives a null
                    // name and no exception.
                    name = reply.dataAvail() > 0 ? reply.readString() : null;
                } catch (RuntimeException e) {
                    // A reply that does not start with a string is not the IOException reply.
                }
                if (IOException.class.getName().equals(name)) {
                    // Only the class name travels across, so the IOException thrown here has that
                    // name as its message and none of the service-side detail.
                    throw new IOException(name);
                }
                reply.setDataPosition(pos);
            }

            /**
             * Not part of IMyShopDevice. It returns the constant directly, without a transaction.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void printKickOutDrawaer() throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: transact blocks until the Stub's
                    // onTransact returns and the reply is filled.
                    this.mRemote.transact(Stub.MYSHOP_OPEN_BOX, objData, objReply, 0);
                    // The reply is empty on success and holds the IOException name on failure.
                    readIOException(objReply);
                } finally {
                    // Both Parcels go back to the pool in finally, so neither is lost when
                    // transact throws RemoteException.
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void openPrinterUsb(long printerGroupID, IUsbPrinterOpenCallback callback) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    // A null callback is sent as a null binder. Otherwise its binder is sent, so
                    // the service side can call it.
                    objData.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    this.mRemote.transact(Stub.MYSHOP_USB_PRINT_OPEN, objData, objReply, 0);
                    // readException runs only when readIOException did not throw. It reads the
                    // status the Stub writes after a successful open.
                    readIOException(objReply);
                    objReply.readException();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }

            }

            @Override
            public void openPrinterTcp(long printerGroupID, ITcpPrinterCallback callback) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    objData.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    this.mRemote.transact(Stub.MYSHOP_TCP_PRINT_OPEN, objData, objReply, 0);
                    readIOException(objReply);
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
                    objData.writeLong(printerGroupID);
                    this.mRemote.transact(Stub.MYSHOP_USB_PRINT_CLOSE, objData, objReply, 0);
                    readIOException(objReply);
                    objReply.readException();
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
                    objData.writeLong(printerGroupID);
                    this.mRemote.transact(Stub.MYSHOP_TCP_PRINT_CLOSE, objData, objReply, 0);
                    readIOException(objReply);
                    objReply.readException();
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
                    this.mRemote.transact(Stub.MYSHOP_REFRESH_TCP_PRINTER_SETTING, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void printBTText(String text, int arg1, int arg2, String charsetName) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // The write order text, arg1, arg2, charsetName is the order the Stub reads
                    // them in.
                    objData.writeString(text);
                    objData.writeInt(arg1);
                    objData.writeInt(arg2);
                    objData.writeString(charsetName);
                    this.mRemote.transact(Stub.MYSHOP_BT_PRINT_TEXT, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void cutBTPaper(int cutLength) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    // cutLength is sent as a single int with no validation on this side.
                    objData.writeInt(cutLength);
                    this.mRemote.transact(Stub.MYSHOP_BT_CUT_PAPER, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void openPrinterBT(long printerGroupID, IBTPrinterOpenCallback callback) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    objData.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    this.mRemote.transact(Stub.MYSHOP_BT_PRINT_OPEN, objData, objReply, 0);
                    readIOException(objReply);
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
                    objData.writeLong(printerGroupID);
                    this.mRemote.transact(Stub.MYSHOP_BT_PRINT_CLOSE, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void doMsdmTcpPrint(long printerGroupID, ArrayList<IAbstractPrintData> printWorkList, ITcpPrinterCallback callback) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    // writeList sends each element through writeValue, so every IAbstractPrintData
                    // must be a type Parcel can write, or writeList throws before the transaction
                    // is sent.
                    objData.writeList(printWorkList);
                    // The callback goes last, after the list, which is also the Stub's read order.
                    objData.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    this.mRemote.transact(Stub.MYSHOP_TCP_MSDM_DO_WORK, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void doMsdmUsbPrint(long printerGroupID, ArrayList<IAbstractPrintData> printWorkList, IUsbPrinterOpenCallback callback) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    objData.writeList(printWorkList);
                    objData.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    this.mRemote.transact(Stub.MYSHOP_USB_MSDM_DO_WORK, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public void doMsdmBTPrint(long printerGroupID, ArrayList<IAbstractPrintData> printWorkList, IBTPrinterOpenCallback callback)
                    throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeLong(printerGroupID);
                    objData.writeList(printWorkList);
                    objData.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    this.mRemote.transact(Stub.MYSHOP_BT_MSDM_DO_WORK, objData, objReply, 0);
                    readIOException(objReply);
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
            }

            @Override
            public String[] getPrintModel(int nPrinterType) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                String[] result;
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeInt(nPrinterType);
                    this.mRemote.transact(Stub.MYSHOP_GET_PRINT_MODEL, objData, objReply, 0);
                    readIOException(objReply);
                    // createStringArray reads the length and strings written by writeStringArray,
                    // and returns null if the service sent a null array.
                    result = objReply.createStringArray();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
                return result;
            }

            @Override
            public boolean isDeviceCheck(int nPrinterType, String name) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                boolean isCheck;
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeInt(nPrinterType);
                    objData.writeString(name);
                    this.mRemote.transact(Stub.MYSHOP_IS_DEVICE_CHECK, objData, objReply, 0);
                    readIOException(objReply);
                    // For example, the Stub writes 1 for true, so isCheck becomes true. Zero or
                    // any other value gives false.
                    int nRsult = objReply.readInt();
                    if (nRsult == 1) {
                        isCheck = true;
                    } else {
                        isCheck = false;
                    }
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
                return isCheck;
            }

            @Override
            public int getDevicePaperSize(String printName) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                int nRsult;
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeString(printName);
                    this.mRemote.transact(Stub.MYSHOP_GET_DEVICE_PAPER_SIZE, objData, objReply, 0);
                    readIOException(objReply);
                    // The first int after the IOException check is the size the Stub wrote before
                    // its status.
                    nRsult = objReply.readInt();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
                return nRsult;
            }

            @Override
            public String[] getSerialPortList(String printName) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                String[] result;
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeString(printName);
                    this.mRemote.transact(Stub.MYSHOP_GET_PRINT_SERIAL_PORT, objData, objReply, 0);
                    readIOException(objReply);
                    // Same decoding as getPrintModel: a length-prefixed string array, or null.
                    result = objReply.createStringArray();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
                return result;
            }

            @Override
            public String getDeviceType(String printName) throws RemoteException, IOException {
                Parcel objData = Parcel.obtain();
                Parcel objReply = Parcel.obtain();
                String result;
                try {
                    objData.writeInterfaceToken(DESCRIPTOR);
                    objData.writeString(printName);
                    this.mRemote.transact(Stub.MYSHOP_GET_DEVICE_TYPE, objData, objReply, 0);
                    readIOException(objReply);
                    // readString returns the type string the service wrote, or null if the service
                    // returned null.
                    result = objReply.readString();
                } finally {
                    objReply.recycle();
                    objData.recycle();
                }
                return result;
            }
        }
    }
}
