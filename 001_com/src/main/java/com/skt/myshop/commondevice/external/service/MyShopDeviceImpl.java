/*
 * Drives printers over USB, serial, TCP and Bluetooth through the MsdmPrinter library, plus a
 * second TCP path through BxlService, a sign pad and a Bluetooth card reader.
 * refreshTCPPrinterSetting builds the printer table, and every open, print and close method looks
 * up its uid there to get the model, address and port. Open requests are posted to m_handler and
 * recorded in a per-transport Hashtable before the connection starts. A request for a slot that is
 * already taken waits in a queue, and the matching close method starts it later. Each open starts
 * a 5000 ms timeout that the connect message cancels; if it runs, it closes the printer and sends
 * 7777 to the caller.
 */
package com.skt.myshop.commondevice.external.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import com.bixolon.android.library.BxlService;
import com.fendatix.input.signpad.MsdmSignPad;
import com.fendatix.signpad.MsdmSignpad;
import com.fendatix.printer.ModelInfo;
import com.fendatix.printer.MsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.ClientLogger;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetKchnPrintList;
import com.skt.myshop.commondb.response.DKchnPrint;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.data.TCPPrinterInfoData;
import com.skt.myshop.commondevice.external.interfaces.IBTMsrReaderCallback;
import com.skt.myshop.commondevice.external.interfaces.IBTPrinterOpenCallback;
import com.skt.myshop.commondevice.external.interfaces.ISignPadCallback;
import com.skt.myshop.commondevice.external.interfaces.ITcpPrinterCallback;
import com.skt.myshop.commondevice.external.interfaces.IUsbPrinterOpenCallback;
import com.skt.myshop.commondevice.external.PrntCode;
import com.skt.myshop.commondevice.external.interfaces.data.IBarcodeMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.IImageMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;
import com.skt.myshop.commondevice.external.print.AbstractPrint;
import com.skt.myshop.commondevice.external.print.BarcodeBxlPrint;
import com.skt.myshop.commondevice.external.print.BarcodeMsdmPrint;
import com.skt.myshop.commondevice.external.print.CutPaperBxlPrint;
import com.skt.myshop.commondevice.external.print.CutPaperMsdmPrint;
import com.skt.myshop.commondevice.external.print.ImageBxlPrint;
import com.skt.myshop.commondevice.external.print.ImageMsdmPrint;
import com.skt.myshop.commondevice.external.print.NomalBxlPrint;
import com.skt.myshop.commondevice.external.print.NomalMsdmPrint;
import com.skt.myshop.dataprotocols.util.NetworkUtility;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.PriorityQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Package-private and created with a Context. The Handler fields are made with no-argument
 * constructors, so the creating thread must have a Looper; they attach to that thread's Looper.
 */
class MyShopDeviceImpl {
    private static final String TAG = "[DeviceMgr]";
    /**
     * Uid of the receipt printer entry that refreshTCPPrinterSetting always adds first, so
     * findPrinterInfo(0) returns it even if a kitchen printer also has uid 0.
     */
    private static final long DEFAULT_RECEIPT_PRINTER_UID = 0;

    private MsdmSignPad m_msdmSignPad = null;
    private MsdmPrinter m_msdmPrinter = null;
    private TextAttribute m_usbTxtAttr = null;
    private TextAttribute m_btTxtAttr = null;
    private Context m_context = null;
    private ISignPadCallback m_signPadCallback = null;
    /**
     * Every openUsbPrinter, openTcpPrinter, openBTPrinter and loadSignPad body runs on this
     * handler's thread. That is the thread that created this object, not the thread that called
     * the method.
     */
    private Handler m_handler = new Handler();
    private Toast m_toast;
    /**
     * Device names cached by init from the shared MsdmPrinter. refreshTCPPrinterSetting uses it to
     * resolve model codes, so a code missing from this list ends up as an empty model name.
     */
    private String[] m_printerDeviceList = null;
    /**
     * Lookup table for all uids. Index 0 is always the receipt printer (uid 0), followed by at
     * most 100 kitchen printers from the database. It is rebuilt each time
     * refreshTCPPrinterSetting runs.
     */
    private ArrayList<TCPPrinterInfoData> m_multiPrinterList;
    private CrashErrorReporter m_crashErrorReporter;

    private static final boolean IS_BLOCKING_TCP_USE = false;

    /**
     * One monitor per transport. syncUSBObj also guards the BxlService path and the device-query
     * helpers, so those calls wait behind any USB or serial work.
     */
    private Object syncUSBObj = new Object();
    private Object syncTCPObj = new Object();
    private Object syncBTObj = new Object();

    /**
     * Open TCP printers keyed by printer uid. A uid stays in the table from the start of
     * openPrinter until a close method removes it, so a second open for the same uid is queued.
     */
    private Hashtable<Long, MsdmPrinter> m_openedTcpPrinters;
    /**
     * Holds at most two entries, keyed by the slot ids USB_QUEUE_ID and SERIAL_QUEUE_ID rather
     * than by printer uid. Only one USB printer and one serial printer can be open at a time.
     */
    private Hashtable<Long, USBPrinterInfo> m_openedUsbPrinters;
    /**
     * Keyed by Bluetooth model name, so different uids with the same model share one connection,
     * and BTPrinterInfo counts how many opens are using it.
     */
    private Hashtable<String , BTPrinterInfo> m_openedBTPrinters;

    /**
     * Connected BxlService instances keyed by printer uid. disconnectPrint removes an entry after
     * each print job or failed connect.
     */
    private Hashtable<Long, BxlService> m_bxlOpenedPrinters;

    /**
     * Slot keys for m_openedUsbPrinters. They live in their own key space, so a printer uid with
     * the same number does not collide with them.
     */
    static private final long SERIAL_QUEUE_ID = 9002;
    static private final long USB_QUEUE_ID = 9001;

    /**
     * A pending open request. compareTo orders by uid only, so in m_tcpPrinterOpenQueue the lowest
     * uid is opened next, whatever the order of arrival. For example, if uid 7 is queued before
     * uid 3, uid 3 opens first.
     */
    private class TcpPrinterOpenQueueItem implements Comparable<TcpPrinterOpenQueueItem> {
        public long uid;
        ITcpPrinterCallback callback;

        private TcpPrinterOpenQueueItem(long uid, ITcpPrinterCallback callback) {
            this.uid = uid;
            this.callback = callback;
        }

        /**
         * Compares directly instead of subtracting. A subtraction such as Long.MIN_VALUE minus 1
         * would overflow and give the wrong sign. Equal uids return 0, and the priority queue
         * keeps both requests.
         */
        public int compareTo(TcpPrinterOpenQueueItem arg0) {
            return uid > arg0.uid ? 1 : uid < arg0.uid ? -1 : 0;
        }
    }

    /**
     * Same uid ordering as the TCP item, so when a USB or serial slot is freed, the waiting
     * request with the lowest uid goes first.
     */
    private class UsbPrinterOpenQueueItem implements Comparable<UsbPrinterOpenQueueItem> {
        public long uid;
        IUsbPrinterOpenCallback callback;

        private UsbPrinterOpenQueueItem(long uid, IUsbPrinterOpenCallback callback) {
            this.uid = uid;
            this.callback = callback;
        }

        public int compareTo(UsbPrinterOpenQueueItem arg0) {
            return uid > arg0.uid ? 1 : uid < arg0.uid ? -1 : 0;
        }
    }

    private class BTPrinterOpenQueueItem implements Comparable<BTPrinterOpenQueueItem> {
        public long uid;
        IBTPrinterOpenCallback callback;

        private BTPrinterOpenQueueItem(long uid, IBTPrinterOpenCallback callback) {
            this.uid = uid;
            this.callback = callback;
        }

        public int compareTo(BTPrinterOpenQueueItem arg0) {
            return uid > arg0.uid ? 1 : uid < arg0.uid ? -1 : 0;
        }
    }

    /**
     * Pending MsdmPrinter TCP opens, served by uid order. Each closeTcpPrinter or
     * forceCloseTcpPrinter call takes one item.
     */
    private PriorityQueue<TcpPrinterOpenQueueItem> m_tcpPrinterOpenQueue;
    /**
     * Pending BxlService opens. A LinkedBlockingQueue ignores compareTo, so these run in arrival
     * order, one per disconnectPrint.
     */
    private LinkedBlockingQueue<TcpPrinterOpenQueueItem> m_bxlPrinterOpenQueue;
    /**
     * Pending USB and serial opens from both slots together. A close on either slot starts the
     * waiting request with the lowest uid, which may be for the other slot.
     */
    private PriorityQueue<UsbPrinterOpenQueueItem> m_usbPrinterOpenQueue;

    /**
     * Records which uid opened a slot. closeUsbPrinters and reqTradeByIC read mUid to find the
     * model and the serial flag for the close call.
     */
    private class USBPrinterInfo {
        public Long mUid;
        public MsdmPrinter mMsdmPrinter;

        public USBPrinterInfo(MsdmPrinter msdmPrinter, long uid) {
            mMsdmPrinter = msdmPrinter;
            mUid = uid;
        }
    }

    /**
     * Shared state for one Bluetooth model. mOpenCount is a reference count: openBTPrinter sets it
     * to 1 for a new connection and adds 1 for each later open, and closeBTPrinter closes the
     * printer only when the count is 1 or less. mUids receives only the uid of the first open.
     */
    private class BTPrinterInfo {
        public MsdmPrinter mMsdmPrinter;
        public ArrayList<Long> mUids = new ArrayList<>();
        public String mModel;
        public int mOpenCount;
        public int mType;

        public BTPrinterInfo(MsdmPrinter msdmPrinter, long uid, String model, int type, int openCount) {
            mMsdmPrinter = msdmPrinter;
            mUids.add(uid);
            mModel = model;
            mType = type;
            mOpenCount = openCount;
        }
    }

    /**
     * Sets up the crash reporter and the containers, then calls init. init needs m_usbHandler,
     * which a field initializer has already created before this body runs.
     */
    MyShopDeviceImpl(Context context) {
        Trace.Debug(TAG + ">> MyShopDeviceImpl() create!!");
        m_context = context;
        m_multiPrinterList = new ArrayList<>();
        m_openedTcpPrinters = new Hashtable<>();
        m_openedUsbPrinters  = new Hashtable<>();
        m_openedBTPrinters  = new Hashtable<>();
        m_tcpPrinterOpenQueue = new PriorityQueue<>();
        m_usbPrinterOpenQueue = new PriorityQueue<>();

        m_bxlOpenedPrinters  = new Hashtable<>();
        m_bxlPrinterOpenQueue = new LinkedBlockingQueue<>();

        m_crashErrorReporter = CrashErrorReporter.getInstance();
        // The reporter is a singleton; init is given the Context and the crash-log URL from CONFIG
        // before it is used anywhere else in this class.
        m_crashErrorReporter.init(context, CONFIG.URL_CRASH_LOG);
        DStorePos dStorePos = DStorePos.getInstance(m_context);

        // POS and user ids are attached only when store settings exist. With no DStorePos the
        // reporter keeps whatever ids it already had.
        if (dStorePos != null) {
            m_crashErrorReporter.setPosUid(dStorePos.getPosUid());
            String strUserUid = DbConfig.AppInfo.getString(m_context, "LOGIN_UID");
            // -1 means "not parsed". A stored value such as "abc", or a missing value that makes
            // parsing fail, leaves it at -1, and setUserUid is then skipped.
            long userUid = -1;
            try {
                userUid = Long.parseLong(strUserUid);
            } catch (Exception e) {
                //do nothing
            }
            if (userUid != -1) {
                m_crashErrorReporter.setUserUid(userUid);
            }
        }

        // One Toast is created here and reused by showToast, so a quick run of errors replaces the
        // text instead of stacking toasts.
        m_toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        init(context);
    }

    /**
     * Creates the shared MsdmPrinter once and caches its device list. refreshTCPPrinterSetting
     * must come after this, because it resolves model names against m_printerDeviceList.
     */
    private void init(Context context) {
        Trace.Debug(TAG + ">> init()");
        if (m_msdmPrinter == null) {
            // This instance is never opened in the shown code. It serves as the handle for
            // device-list queries, isDeviceCheck, the USB attach hooks and m_usbHandler status
            // messages. Passing a null looper leaves the choice of thread to the library.
            m_msdmPrinter = new MsdmPrinter(context, m_usbHandler, null);
        }
        m_printerDeviceList = m_msdmPrinter.getDeviceList();
        refreshTCPPrinterSetting();
    }

    /**
     * Lazily recreates the Toast if it is missing, then replaces its text and shows it. All
     * callers pass the same waiting-message resource after a printer exception.
     */
    private void showToast(String message) {
        if (m_toast == null) {
            m_toast = Toast.makeText(m_context, "", Toast.LENGTH_SHORT);
        }
        m_toast.setText(message);
        m_toast.show();
    }

    /**
     * Rebuilds m_multiPrinterList from stored store settings. Entry 0 is the receipt printer with
     * an empty IP and port 0, and then each kitchen-printer row from the database follows. Each
     * entry gets a TextAttribute built from its resolved model name, which the print methods later
     * use.
     */
    void refreshTCPPrinterSetting() {
        Trace.Debug(TAG + ">> refreshTCPPrinterSetting()");
        String dviceModel;
        DStorePos dStorePos = DStorePos.getInstance(m_context);
        DStorePosCfg dstoreposCfg = DStorePosCfg.getInstance(m_context);

        // If either settings object is missing, the method returns before clearing, so the
        // previous table stays in use.
        if (dStorePos == null || dstoreposCfg == null) {
            return;
        }
        String[] deviceList = m_printerDeviceList;

        // The list is cleared and refilled in place. findPrinterInfo running on another thread at
        // this moment could find fewer entries than usual.
        m_multiPrinterList.clear();
        TCPPrinterInfoData defaultReceiptPrinter = new TCPPrinterInfoData();
        // The stored receipt printer code is kept only if it appears in the library device list;
        // otherwise the model name becomes an empty string.
        dviceModel = getPrinterName(deviceList, dStorePos.getRcptPrintCd());
        defaultReceiptPrinter.setPrintUid(DEFAULT_RECEIPT_PRINTER_UID);
        defaultReceiptPrinter.setModelName(dviceModel);
        // The receipt printer is reached only through the USB or serial paths, which read the
        // serial-port setting. The empty IP and port 0 are never used by those paths.
        defaultReceiptPrinter.setIp("");
        defaultReceiptPrinter.setPort(0);
        defaultReceiptPrinter.setSerialPort(dstoreposCfg.getRcpPrintComport());
        // The usable flag comes from the store setting, but the open and print methods in this
        // class do not check it.
        defaultReceiptPrinter.setUsable(dStorePos.isRcptPrintYn());
        defaultReceiptPrinter.setTextAttribute(new TextAttribute(dviceModel));

        m_multiPrinterList.add(defaultReceiptPrinter);

        ArrayList<DKchnPrint> kchnPrintList = new ArrayList<>();
        // Loads the kitchen-printer rows. The constructor arguments 0 and null are passed to the
        // request as they stand.
        DbReqGetKchnPrintList dbReqGetKchnPrintList = new DbReqGetKchnPrintList(m_context, 0, null);
        kchnPrintList = dbReqGetKchnPrintList.execute();

        // Caps the table at 100 kitchen printers. For example, 150 rows keeps only the first 100,
        // and 7 rows keeps all 7; rows beyond 100 cannot be found by uid.
        int maxCount = 100;
        if (kchnPrintList.size() <= 100) {
            maxCount = kchnPrintList.size();
        }

        for (int i = 0; i < maxCount; i++) {
            TCPPrinterInfoData tcpPrinter = new TCPPrinterInfoData();

            // As with the receipt printer, a model code that is not in the device list becomes an
            // empty model name.
            dviceModel = getPrinterName(deviceList, kchnPrintList.get(i).getKchnPrintMdl());

            tcpPrinter.setModelName(dviceModel);
            tcpPrinter.setIp(kchnPrintList.get(i).getKchnPrintIp());
            tcpPrinter.setPort(kchnPrintList.get(i).getKchnPrintPort());
            tcpPrinter.setPrintUid(kchnPrintList.get(i).getKchnPrintUid());
            tcpPrinter.setSerialPort(kchnPrintList.get(i).getKchnPrintCom());
            boolean printerUseYn = kchnPrintList.get(i).isUseYn();
            tcpPrinter.setUsable(printerUseYn);
            TextAttribute tcpTxtAttr = new TextAttribute(dviceModel);
            tcpPrinter.setTextAttribute(tcpTxtAttr);

            m_multiPrinterList.add(tcpPrinter);
        }
    }

    /**
     * Returns the device-list entry that equals printerName, or an empty string if there is no
     * match or the list is null or empty. A null printerName never matches, because equals on a
     * non-null device returns false.
     */
    private String getPrinterName(String[] deviceList, String printerName) {
        Trace.Debug(TAG + ">> getPrinterName()");
        String resultPrinterName = "";

        if ((deviceList == null)
                || (deviceList.length == 0)) {
            return "";
        } else {
            for(String device : deviceList) {
                if(device.equals(printerName)) {
                    resultPrinterName = device;
                    break;
                }
            }
        }

        return resultPrinterName;
    }

    /**
     * Treats a status of 0, or any value of 302 or above, as open. For example, 0 and 302 give
     * true, while 301 and -1 give false. closeTcpPrinter and the three print methods use this
     * result.
     */
    private boolean isPrinterOpen(int iStat) {
        if (iStat >= 302 || iStat == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the USB or serial printer for uid on the handler thread. If the slot is already taken,
     * the request is queued instead; closeUsbPrinter starts it once the slot is freed. The
     * callback receives 2 when connected and 7777 on timeout or failure. An unknown uid is
     * silently ignored.
     */
    void openUsbPrinter(final long uid, final IUsbPrinterOpenCallback usbOpenCallback) {
        synchronized (syncUSBObj) {
            // The lock is held only while posting; the Runnable runs later on m_handler's thread.
            m_handler.post(new Runnable(){
                @Override
                public void run() {
                    Trace.Debug(TAG + ">> openUsbPrinter()");
                    TCPPrinterInfoData info = findPrinterInfo(uid);
                    if (info != null) {
                        // Serial handling needs both conditions: the library must classify the
                        // model as serial, and the stored port must start with COM. A serial model
                        // set to a non-COM port is opened through the USB slot.
                        boolean isSerial = isSerialPrinter(info.getModelName());

                        //COM 포트가 아니면 USB 프린터로 처리한다.
                        if(!info.getSerailPort().startsWith("COM")) {
                            isSerial = false;
                        }

                        USBPrinterInfo printerInfo = null;
                        if (isSerial) {
                            //Serial Printer
                            printerInfo = m_openedUsbPrinters.get(SERIAL_QUEUE_ID);
                        } else {
                            //USB Printer
                            printerInfo = m_openedUsbPrinters.get(USB_QUEUE_ID);
                        }

                        // The slot is busy, so the request waits in the shared queue, and its
                        // callback hears nothing until a close on either slot takes it from the
                        // queue.
                        if (printerInfo != null) {
                            UsbPrinterOpenQueueItem queueItem = new UsbPrinterOpenQueueItem(uid, usbOpenCallback);
                            m_usbPrinterOpenQueue.add(queueItem);

                        } else {
                            // The timeout handler is created on the handler thread, so its delayed
                            // message runs there. The open handler gets the timeout handler so
                            // that a connect message can cancel it.
                            USBOpenTimeoutHandler timoutHandler = new USBOpenTimeoutHandler(uid, usbOpenCallback);
                            USBPrinterOpenHandler openHandler = new USBPrinterOpenHandler(usbOpenCallback, timoutHandler);
                            MsdmPrinter usbPrinter = new MsdmPrinter(m_context, openHandler, Looper.getMainLooper());
                            Trace.Debug(TAG + "++ openUsbPrinter() register opened printer.");
                            // The slot is claimed before openPrinter so that any request posted
                            // after this one sees it busy and is queued.
                            USBPrinterInfo newUsbInfo = new USBPrinterInfo(usbPrinter, uid);
                            if (isSerial) {
                                //Serial Printer
                                m_openedUsbPrinters.put(SERIAL_QUEUE_ID, newUsbInfo);
                            } else {
                                //USB Printer
                                m_openedUsbPrinters.put(USB_QUEUE_ID, newUsbInfo);
                            }

                            try {
                                // The second argument is 3 for the serial path and 0 for the USB
                                // path. These values match the ones closeUsbPrinter passes to
                                // closePrinter, so open and close must be changed together.
                                if (isSerial) {
                                    // An unknown or unlisted port gives -1, which is passed to
                                    // openPrinter as it is.
                                    int port = getSerialPortNum(info.getSerailPort());
                                    usbPrinter.openPrinter(info.getModelName(), 3, null, port);
                                } else {
                                    usbPrinter.openPrinter(info.getModelName(), 0, "", 0);
                                }
                            } catch (Exception e) {
                                // If opening throws, the timeout is triggered at once instead of
                                // after 5000 ms. closeUsbPrinter then frees the slot, and the
                                // caller receives 7777 straight away.
                                showToast(m_context.getResources().getString(R.string.str_waiting));
                                if (m_crashErrorReporter != null) {
                                    m_crashErrorReporter.assertLog(e);
                                }
                                timoutHandler.sendEmptyMessage(USBOpenTimeoutHandler.HANDLER_MSG_TIME_IS_UP);
                                e.printStackTrace();
                                return;
                            }
                            Thread.yield();
                            // Starts the 5000 ms timeout. USBPrinterOpenHandler cancels it when
                            // the connect message arrives; otherwise USBOpenTimeoutHandler closes
                            // the slot and reports 7777.
                            timoutHandler.sendEmptyMessageDelayed(USBOpenTimeoutHandler.HANDLER_MSG_TIME_IS_UP, USBOpenTimeoutHandler.USB_OPEN_TIMEOUT);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the MsdmPrinter TCP connection for uid on the handler thread, with one connection per
     * uid. A second open for a uid that is still registered joins m_tcpPrinterOpenQueue, and a
     * later closeTcpPrinter or forceCloseTcpPrinter starts it. Unknown uids are ignored without a
     * callback.
     */
    void openTcpPrinter(final long uid, final ITcpPrinterCallback tcpOpenCallback) {
        synchronized (syncTCPObj) {
            m_handler.post(new Runnable(){
                @Override
                public void run() {
                    Trace.Debug(TAG + ">> openTcpPrinter() printer uid : " + uid);
                    TCPPrinterInfoData info = findPrinterInfo(uid);
                    if (info != null) {
                        MsdmPrinter tcpPrinter = m_openedTcpPrinters.get(uid);
                        if(tcpPrinter != null) {
                            TcpPrinterOpenQueueItem queueItem = new TcpPrinterOpenQueueItem(uid, tcpOpenCallback);
                            m_tcpPrinterOpenQueue.add(queueItem);
                        } else {
                            // The printer is registered under its uid before connecting, so that
                            // duplicate requests see it busy and are queued.
                            TcpOpenTimeoutHandler timoutHandler = new TcpOpenTimeoutHandler(uid, tcpOpenCallback);
                            TcpPrinterOpenHandler openHandler = new TcpPrinterOpenHandler(tcpOpenCallback, timoutHandler);
                            MsdmPrinter newTcpPrinter = new MsdmPrinter(m_context, openHandler, Looper.getMainLooper());
                            Trace.Debug(TAG + "++ openTcpPrinter() register opened printer.");
                            m_openedTcpPrinters.put(uid, newTcpPrinter);

                            try {
                                // The TCP path passes 1 as the second argument and connects to the
                                // stored IP and port. closeTcpPrinter and forceCloseTcpPrinter
                                // close with the same 1.
                                newTcpPrinter.openPrinter(info.getModelName(), 1, info.getIp(), info.getPort());
                            } catch (Exception e) {
                                // Unlike the USB and Bluetooth paths, this catch does not return.
                                // The 5000 ms timeout below is still scheduled, so the caller
                                // receives 7777 only after that delay, through
                                // forceCloseTcpPrinter.
                                showToast(m_context.getResources().getString(R.string.str_waiting));
                                m_crashErrorReporter.assertLog(e);
                                e.printStackTrace();
                            }

                            Thread.yield();
                            // TcpPrinterOpenHandler cancels this timeout on connect. If it runs
                            // instead, forceCloseTcpPrinter removes the uid and starts the next
                            // queued open before 7777 is sent.
                            timoutHandler.sendEmptyMessageDelayed(TcpOpenTimeoutHandler.HANDLER_MSG_TIME_IS_UP, TcpOpenTimeoutHandler.TCP_OPEN_TIMEOUT);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens a Bluetooth printer by model name on the handler thread. The first open looks up the
     * paired address and connects. Each later open for the same model increments mOpenCount and
     * reports 9999 after 5000 ms, without reconnecting. Unknown uids are ignored.
     */
    void openBTPrinter(final long uid, final IBTPrinterOpenCallback btOpenCallback) {
        synchronized (syncBTObj) {
            m_handler.post(new Runnable(){
                @Override
                public void run() {
                    Trace.Debug(TAG + ">> openBTPrinter()");
                    TCPPrinterInfoData info = findPrinterInfo(uid);
                    if (info != null) {
                        // Bluetooth connections are shared per model name, so two uids with the
                        // same model reuse one MsdmPrinter.
                        BTPrinterInfo btOpenedPrintInfo = m_openedBTPrinters.get(info.getModelName());
                        if (btOpenedPrintInfo == null) {
                            BTOpenTimeoutHandler timoutHandler = new BTOpenTimeoutHandler(uid, btOpenCallback);
                            BTPrinterOpenHandler openHandler = new BTPrinterOpenHandler(btOpenCallback, timoutHandler);
                            MsdmPrinter btPrinter = new MsdmPrinter(m_context, openHandler, Looper.getMainLooper());


                            String sBTaddr = "";
                            // Scans the paired-device list for an entry whose first element equals
                            // the model name; the second element of that entry is used as the
                            // address. The first match wins.
                            ArrayList<String[]> pairedList = btPrinter.getBTList();
                            for (int i = 0; i < pairedList.size(); i++) {
                                String[] pItem = pairedList.get(i);
                                if (pItem[0].equals(info.getModelName())) {
                                    sBTaddr = pItem[1];
                                    break;
                                }
                            }

                            // With no paired match, the timeout runs at once. closeBTPrinter finds
                            // no entry because none was registered, and the caller receives 7777.
                            if (sBTaddr.equals("")) {
                                Trace.Debug(TAG + "++ openBTPrinter() No Paired device!!");
                                timoutHandler.sendEmptyMessage(BTOpenTimeoutHandler.HANDLER_MSG_TIME_IS_UP); //Nothing Paired Device!!
                                return;
                            }

                            Trace.Debug(TAG + "++ openBTPrinter() register opened printer.");
                            // getOpenType is a call on the remote callback and can throw. If it
                            // does, the entry is not registered but the connection attempt still
                            // goes ahead, and a later closeBTPrinter will find nothing to close.
                            try {
                                int openType = btOpenCallback.getOpenType();
                                BTPrinterInfo btInfo = new BTPrinterInfo(btPrinter, uid, info.getModelName(), openType, 1);
                                m_openedBTPrinters.put(info.getModelName(), btInfo);
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                            try {
                                // The Bluetooth path passes 2 together with the paired address;
                                // closeBTPrinter and closeBTPrinters close with the same 2.
                                btPrinter.openPrinter(info.getModelName(), 2, sBTaddr, 0);
                            } catch (Exception e) {
                                showToast(m_context.getResources().getString(R.string.str_waiting));
                                if (m_crashErrorReporter != null) {
                                    m_crashErrorReporter.assertLog(e);
                                }
                                timoutHandler.sendEmptyMessage(BTOpenTimeoutHandler.HANDLER_MSG_TIME_IS_UP);
                                e.printStackTrace();
                                return;
                            }
                            Thread.yield();
                            // The return keeps the new-connection path from also running the reuse
                            // branch below.
                            timoutHandler.sendEmptyMessageDelayed(BTOpenTimeoutHandler.HANDLER_MSG_TIME_IS_UP, BTOpenTimeoutHandler.BT_OPEN_TIMEOUT);
                            return;
                        }
                        // Reuse path: the shared entry gets one more reference, and closeBTPrinter
                        // must be called once for each open before the connection actually closes.
                        // For example, two opens and then one close leave the count at 1 and the
                        // printer open.
                        btOpenedPrintInfo.mOpenCount ++;
                        m_handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The reuse result 9999 is sent after a fixed 5000 ms delay,
                                    // whether or not the first open has connected by then.
                                    btOpenCallback.onReuslt(9999);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 5000);
                    }
                }
            });
        }
    }

    /**
     * Closes USB and serial, then TCP, then Bluetooth. Each step takes its own lock, and the USB
     * and TCP steps also empty their pending-open queues.
     */
    void closeAllPrinter() {
        Trace.Debug(TAG + ">> closeAllPrinter()");
        closeUsbPrinters();
        closeTcpPrinters();
        closeBTPrinters();
    }
    /**
     * Releases the sign pad if it was loaded. m_msdmSignPad keeps the released object, so
     * loadSignPad will not create a new one after this.
     */
    void closeAllSignPad() {
        if(m_msdmSignPad != null) {
            m_msdmSignPad.release();
        }
    }

    /**
     * Forwards to the shared MsdmPrinter. Any Throwable from the library is caught and printed, so
     * callers never see a failure.
     */
    void registerUsbPrinter() {
        Trace.Debug(TAG + ">> registerUsbPrinter()");
        try {
            if(m_msdmPrinter != null) {
                m_msdmPrinter.registerUsbPrinter();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    void unregisterUsbPrinter() {
        Trace.Debug(TAG + ">> unregisterUsbPrinter()");
        try {
            if(m_msdmPrinter != null) {
                m_msdmPrinter.unregisterUsbPrinter();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the USB or serial slot that uid maps to, closes that printer, and then starts one
     * queued open. It runs under syncUSBObj, and it can be called from the print path, the timeout
     * handler and the IC-trade callbacks.
     */
    void closeUsbPrinter(final long uid) {
        synchronized (syncUSBObj) {
            if(m_openedUsbPrinters != null) {
                MsdmPrinter usbPrinter = null;
                TCPPrinterInfoData info = findPrinterInfo(uid);
                USBPrinterInfo printerInfo = null;
                // An unknown uid is treated as non-serial, so it still removes the USB slot's
                // entry but closes nothing, since the close below requires info.
                boolean isSerial = info != null && isSerialPrinter(info.getModelName());

                //COM 포트가 아니면 USB 프린터로 처리한다.
                if(info != null && !info.getSerailPort().startsWith("COM")) {
                    isSerial = false;
                }

                // The slot entry is removed before closePrinter runs, so it is freed even if
                // closing throws.
                if (isSerial) {
                    //Serial Printer
                    printerInfo = m_openedUsbPrinters.remove(SERIAL_QUEUE_ID);
                } else {
                    //Usb Printer
                    printerInfo = m_openedUsbPrinters.remove(USB_QUEUE_ID);
                }
                if(info != null) {
                    if (printerInfo != null) {
                        usbPrinter = printerInfo.mMsdmPrinter;
                    } else {
                        usbPrinter = null;
                    }
                    if(usbPrinter != null) {
                        try {
                            //Cat 장치는 Close 전에 200ms 기다린다.
                            if (isCatDevice(uid)) {
                                // The sleep runs on the caller's thread while syncUSBObj is held,
                                // so other USB, serial and BxlService work waits too.
                                Thread.sleep(200);
                            }
                            Trace.Debug(TAG + ">> closeUsbPrinter() info != null");
                            if (isSerial) {
                                // Closes with the same second argument the open used: 3 for
                                // serial, 0 for USB.
                                usbPrinter.closePrinter(info.getModelName(), 3);
                            } else {
                                usbPrinter.closePrinter(info.getModelName(), 0);
                            }
                        } catch (Exception e) {
                            // If closing throws, one queued open is started here, and the poll
                            // after this block can start another one.
                            UsbPrinterOpenQueueItem item = m_usbPrinterOpenQueue.poll();
                            if (item != null) {
                                Trace.Debug(TAG + "++ closeUsbPrinter() Exception - next open job!!!");
                                openUsbPrinter(item.uid, item.callback);
                            }
                            showToast(m_context.getResources().getString(R.string.str_waiting));

                            if (m_crashErrorReporter != null) {
                                m_crashErrorReporter.assertLog(e);
                            }
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Starts the next waiting open, if any. Because openUsbPrinter only posts a Runnable
            // and Java monitors are reentrant, calling it while holding syncUSBObj does not
            // deadlock.
            UsbPrinterOpenQueueItem item = m_usbPrinterOpenQueue.poll();
            if (item != null) {
                Trace.Debug(TAG + "++ closeUsbPrinter() next open job!!! ");

                //Cat 장치는 다음 Open 전에 500ms 기다린다.
                if (isCatDevice(item.uid)) {
                    try {
                        // The sleep blocks the calling thread before the open is posted. An
                        // interrupt skips the open, and that queued request is then lost.
                        Thread.sleep(500);
                        openUsbPrinter(item.uid, item.callback);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    openUsbPrinter(item.uid, item.callback);
                }
            }
        }
    }

    /**
     * Asks the shared MsdmPrinter whether uid's model is a Cat device. It relies on
     * findPrinterInfo finding the uid, because it reads the model name from the result.
     */
    private boolean isCatDevice(long uid) {
        Trace.Debug(TAG + ">> isCatDevice()");
        TCPPrinterInfoData info = findPrinterInfo(uid);
        return  m_msdmPrinter.isDeviceCheck(MsdmPrinter.DEVCHK_CAT, info.getModelName());
    }

    /**
     * Removes uid's TCP printer, closes it only if its status counts as open, and then starts the
     * lowest-uid queued TCP open. The queue is taken from even when uid was not open.
     */
    void closeTcpPrinter(final long uid) {
        Trace.Debug(TAG + ">> closeTcpPrinter() uid : " + uid);
        synchronized (syncTCPObj) {
            if(m_openedTcpPrinters != null) {
                MsdmPrinter tcpPrinter = m_openedTcpPrinters.remove(uid);
                if(tcpPrinter != null) {
                    Trace.Debug(TAG + "++ closeTcpPrinter() tcpPrinter != null");
                    TCPPrinterInfoData info = findPrinterInfo(uid);
                    if (info != null) {
                        Trace.Debug(TAG + "++ closeTcpPrinter() info != null");
                        try {
                            // The status check keeps the code from closing a connection that never
                            // opened. For example, a status of 301 skips closePrinter but still
                            // removes the entry.
                            int nStatus = tcpPrinter.getPrinterStatus();
                            boolean isOpen = isPrinterOpen(nStatus);
                            if(isOpen) {
                                tcpPrinter.closePrinter(info.getModelName(), 1);
                            }
                        } catch (Exception e) {
                            showToast(m_context.getResources().getString(R.string.str_waiting));
                            m_crashErrorReporter.assertLog(e);
                            e.printStackTrace();
                        }
                    }
                }
            }

            // This poll is how queued requests from openTcpPrinter get their turn: each close
            // starts at most one waiting open.
            TcpPrinterOpenQueueItem item = m_tcpPrinterOpenQueue.poll();
            if (item != null) {
                Trace.Debug(TAG + "++ closeTcpPrinter() next open job!!!");
                openTcpPrinter(item.uid, item.callback);
            }
        }
    }

    /**
     * Removes and closes uid's TCP printer without checking its status, then starts one queued
     * open. It runs from TcpOpenTimeoutHandler on the handler thread and does not take syncTCPObj.
     */
    void forceCloseTcpPrinter(final long uid) {
        Trace.Debug(TAG + ">> forceCloseTcpPrinter() uid : " + uid);
        if(m_openedTcpPrinters != null) {
            MsdmPrinter tcpPrinter = m_openedTcpPrinters.remove(uid);
            if(tcpPrinter != null) {
                Trace.Debug(TAG + "++ forceCloseTcpPrinter() tcpPrinter != null");
                TCPPrinterInfoData info = findPrinterInfo(uid);
                if (info != null) {
                    try {
                        Trace.Debug(TAG + "++ forceCloseTcpPrinter() info != null");
                        tcpPrinter.closePrinter(info.getModelName(), 1);
                    } catch (Exception e) {
                        showToast(m_context.getResources().getString(R.string.str_waiting));
                        m_crashErrorReporter.assertLog(e);
                        e.printStackTrace();
                    }
                }
            }
        }

        // As in closeTcpPrinter, a timeout therefore also moves the queue forward, so a request
        // for the same uid waiting behind the failed open gets its try.
        TcpPrinterOpenQueueItem item = m_tcpPrinterOpenQueue.poll();
        if(item != null) {
            Trace.Debug(TAG + "++ forceCloseTcpPrinter() next open job!!");
            openTcpPrinter(item.uid, item.callback);
        }
    }

    /**
     * Releases one reference to uid's Bluetooth model. The printer is closed and the entry removed
     * only when the count is 1 or less.
     */
    void closeBTPrinter(final long uid) {
        Trace.Debug(TAG + ">> closeBTPrinter()");
        synchronized (syncBTObj) {
            if(m_openedBTPrinters != null) {
                TCPPrinterInfoData info = null;
                info = findPrinterInfo(uid);
                if(info != null) {
                    BTPrinterInfo btPrinter = m_openedBTPrinters.get(info.getModelName());
                    if(btPrinter != null) {
                        // For example, a count of 3 becomes 2 and the connection stays up for the
                        // other users.
                        if (btPrinter.mOpenCount >  1) {
                            btPrinter.mOpenCount --;
                        } else {
                            MsdmPrinter msdmPrinter = btPrinter.mMsdmPrinter;
                            if(msdmPrinter != null) {
                                try {
                                    Trace.Debug(TAG + ">> closeBTPrinter() info != null");
                                    // The entry is removed only after closePrinter returns; if it
                                    // throws, the entry stays with a count of 1, and the next
                                    // close tries again.
                                    msdmPrinter.closePrinter(info.getModelName(), 2);
                                    m_openedBTPrinters.remove(info.getModelName());
                                } catch (Exception e) {
                                    showToast(m_context.getResources().getString(R.string.str_waiting));
                                    if (m_crashErrorReporter != null) {
                                        m_crashErrorReporter.assertLog(e);
                                    }
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes every Bluetooth connection, whatever its reference count, and empties the table. Any
     * pending delayed 9999 replies from openBTPrinter are not cancelled.
     */
    void closeBTPrinters() {
        Trace.Debug(TAG + ">> closeBTPrinters()");
        synchronized (syncBTObj) {
            if(m_openedBTPrinters != null) {
                Enumeration<String> e = m_openedBTPrinters.keys();
                String btModelName = null;
                while (e.hasMoreElements()) {
                    btModelName = e.nextElement();
                    BTPrinterInfo btOpenedPrintInfo = m_openedBTPrinters.get(btModelName);

                    if (btOpenedPrintInfo != null) {
                        try {
                            MsdmPrinter msdmPrinter = btOpenedPrintInfo.mMsdmPrinter;
                            if (msdmPrinter != null) {
                                msdmPrinter.closePrinter(btModelName, 2);
                            }
                        } catch (Exception exception) {
                            m_crashErrorReporter.assertLog(exception);
                            exception.printStackTrace();
                        }
                    }
                }
                // Cleared after the loop, so the enumeration is not changed while it runs.
                m_openedBTPrinters.clear();
            }
        }
    }

    /**
     * Closes every open TCP printer whose uid is still in the printer table, then clears both the
     * table and the pending queue. Queued callers therefore never get a reply.
     */
    void closeTcpPrinters() {
        Trace.Debug(TAG + ">> closeTcpPrinters()");
        synchronized (syncTCPObj) {
            if (m_openedTcpPrinters != null) {
                long uid = 0;
                Enumeration<Long> e = m_openedTcpPrinters.keys();
                while (e.hasMoreElements()) {
                    uid = e.nextElement().longValue();
                    MsdmPrinter opendTcpPrinter = m_openedTcpPrinters.get(uid);
                    TCPPrinterInfoData info = findPrinterInfo(uid);
                    if (info != null) {
                        if (opendTcpPrinter != null) {
                            try {
                                opendTcpPrinter.closePrinter(info.getModelName(), 1);
                            } catch (Exception exception) {
                                m_crashErrorReporter.assertLog(exception);
                                exception.printStackTrace();
                            }
                        }
                    }
                }
                // Entries whose uid is no longer in m_multiPrinterList are dropped here without
                // closePrinter, for example after a refresh has removed that printer.
                m_openedTcpPrinters.clear();
            }

            if(m_tcpPrinterOpenQueue != null) {
                m_tcpPrinterOpenQueue.clear();
            }
        }
    }

    /**
     * Closes whatever occupies the USB and serial slots and clears the queue. Unlike
     * closeUsbPrinter, it does not wait for Cat devices and does not start a queued open.
     */
    void closeUsbPrinters() {
        Trace.Debug(TAG + ">> closeUsbPrinters()");
        synchronized (syncUSBObj) {
            if (m_openedUsbPrinters != null) {
                long openedPtrId = 0;
                Enumeration<Long> e = m_openedUsbPrinters.keys();
                while (e.hasMoreElements()) {
                    openedPtrId = e.nextElement().longValue();
                    USBPrinterInfo printerInfo = m_openedUsbPrinters.get(openedPtrId);
                    if (printerInfo != null) {
                        // The slot key is not a uid, so the stored mUid is what finds the model
                        // and port needed for the close call.
                        long uid = printerInfo.mUid;
                        MsdmPrinter opendUsbPrinter = printerInfo.mMsdmPrinter;
                        TCPPrinterInfoData info = findPrinterInfo(uid);
                        if (info != null) {
                            if (opendUsbPrinter != null) {
                                try {
                                    // The same two-part serial test as the open is repeated, so
                                    // the close uses the matching argument, 3 or 0.
                                    boolean isSerail = isSerialPrinter(info.getModelName());

                                    //COM 포트가 아니면 USB 프린터로 처리한다.
                                    if(!info.getSerailPort().startsWith("COM")) {
                                        isSerail = false;
                                    }

                                    if (isSerail) {
                                        opendUsbPrinter.closePrinter(info.getModelName(), 3);
                                    } else {
                                        opendUsbPrinter.closePrinter(info.getModelName(), 0);
                                    }
                                } catch (Exception exception) {
                                    m_crashErrorReporter.assertLog(exception);
                                    exception.printStackTrace();
                                }
                            }
                        }
                    }
                }
                m_openedUsbPrinters.clear();
            }
            if(m_usbPrinterOpenQueue != null) {
                m_usbPrinterOpenQueue.clear();
            }
        }
    }

    /**
     * Sends the drawer kick to both the USB and serial slots when they are occupied; with neither
     * slot open, nothing happens.
     */
    void printKickOutDrawaer() {
        Trace.Debug(TAG + ">> printKickOutDrawaer()");
        USBPrinterInfo printerInfo = m_openedUsbPrinters.get(USB_QUEUE_ID);
        if(printerInfo != null) {
            MsdmPrinter usbPrinter = printerInfo.mMsdmPrinter;
            if(usbPrinter != null) {
                usbPrinter.kickOutDrawer();
            }
        }

        printerInfo = m_openedUsbPrinters.get(SERIAL_QUEUE_ID);
        if(printerInfo != null) {
            MsdmPrinter serialPrinter = printerInfo.mMsdmPrinter;
            if(serialPrinter != null) {
                serialPrinter.kickOutDrawer();
            }
        }
    }

    /**
     * Linear search of m_multiPrinterList returning the first entry with the given uid, or null.
     * Because entry 0 is added first, uid 0 always resolves to the receipt printer.
     */
    private TCPPrinterInfoData findPrinterInfo(long uid) {
        Trace.Debug(TAG + ">> findTcpPrinterInfo()");
        TCPPrinterInfoData targetPrinterInfo = null;
        for (TCPPrinterInfoData info : m_multiPrinterList) {
            if (uid == info.getPrintUid()) {
                targetPrinterInfo = info;
                break;
            }
        }
        return targetPrinterInfo;
    }

    /**
     * Prints a list of jobs on uid's USB or serial slot. Nothing is opened here; the slot must
     * already hold a printer from openUsbPrinter. Each AbstractPrint gets the printer and the
     * entry's TextAttribute, then runs its work.
     */
    void doMsdmUsbPrint(long uid, final ArrayList<AbstractPrint> arrayListPrint, final IUsbPrinterOpenCallback usbCallback) throws RemoteException {
        Trace.Debug(TAG + ">> doMsdmUsbPrint()");
        synchronized (syncUSBObj) {
            USBPrinterInfo printerInfo = null;
            MsdmPrinter usbPrinter = null;
            TCPPrinterInfoData info = null;
            info = findPrinterInfo(uid);

            if (info != null) {
                boolean isSeiralPrinter = isSerialPrinter(info.getModelName());

                //COM 포트가 아니면 USB 프린터로 처리한다.
                if(!info.getSerailPort().startsWith("COM")) {
                    isSeiralPrinter = false;
                }

                // Selects the slot with the same serial test used on open, so a printer opened as
                // USB is found here only if its settings have not changed since.
                if (isSeiralPrinter) {
                    //Serial Printer
                    printerInfo = m_openedUsbPrinters.get(SERIAL_QUEUE_ID);
                } else {
                    //USB Printer
                    printerInfo = m_openedUsbPrinters.get(USB_QUEUE_ID);
                }

                // An empty slot returns without calling usbCallback, so the caller gets no result
                // at all. The null printer case below does report PRINTER_OPEN_FAIL.
                if (printerInfo == null) {
                    return;
                }
                usbPrinter = printerInfo.mMsdmPrinter;

                if (usbPrinter == null) {
                    usbCallback.onReuslt(PrntCode.PRINTER_OPEN_FAIL);
                    Trace.Debug(TAG + "++ doMsdmUsbPrint() usbPrinter null");
                    return;
                }

                int nStat;

                try {
                    nStat = usbPrinter.getPrinterStatus();
                    // The status is read once before the loop; a printer that drops during the
                    // jobs is not detected by this check.
                    boolean isOpen = isPrinterOpen(nStat);
                    if (isOpen) {
                        for (AbstractPrint msdmPrinter : arrayListPrint) {
                            // A null job stops the batch and reports PRINTER_TEXT_FAIL. Jobs
                            // before it have already printed.
                            if (msdmPrinter == null) {
                                Trace.Debug(TAG + "++ doMsdmUsbPrint() msdmPrinter null");
                                usbCallback.onReuslt(PrntCode.PRINTER_TEXT_FAIL);
                                return;
                            }
                            msdmPrinter.setPrinter(usbPrinter, info.getTextAttribute());

                            // A non-zero result from a job is only logged, and the loop continues.
                            // The batch still ends with PRINT_SUCCESS, unlike the TCP path.
                            if (msdmPrinter.doPrinterWork() != 0) {
                                Trace.Debug(TAG + "++ doMsdmUsbPrint() MsdmPrinter ERROR");
                            }
                        }

                        usbCallback.onReuslt(PrntCode.PRINT_SUCCESS);
                        Trace.Debug(TAG + "++ doMsdmUsbPrint() PRINT_SUCCESS");
                    } else {
                        // When the status is not open, the failure is reported first, then the
                        // slot is freed. closeUsbPrinter also starts any queued open.
                        usbCallback.onReuslt(PrntCode.PRINTER_OPEN_FAIL);
                        closeUsbPrinter(uid);
                    }
                } catch (Exception e) {
                    // An exception in the status read or in any job is only logged; the callback
                    // receives nothing.
                    m_crashErrorReporter.assertLog(e);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prints a list of jobs on uid's open TCP connection. Any null job or any non-zero job result
     * stops the batch and reports PRINTER_TEXT_FAIL. Each failure also writes the current network
     * state to the file log.
     */
    void doMsdmTcpPrint(long uid, final ArrayList<AbstractPrint> arrayListPrint, final ITcpPrinterCallback tcpCallback) throws RemoteException {
        Trace.Debug(TAG + ">> doMsdmTcpPrint() uid - " + uid);
        synchronized (syncTCPObj) {
            MsdmPrinter tcpPrinter = null;
            TCPPrinterInfoData info = null;
            info = findPrinterInfo(uid);
            if (info != null) {
                tcpPrinter = m_openedTcpPrinters.get(uid);

                if (tcpPrinter == null) {
                    // The file log records the active network at the moment of failure, which
                    // helps tell a missing open apart from a network drop.
                    printFileLog("[doMsdmTcpPrint]PRINTER_OPEN_FAIL, NetworkState :" + NetworkUtility.getActiveNetwork(m_context));
                    tcpCallback.onReuslt(PrntCode.PRINTER_OPEN_FAIL);
                    Trace.Debug(TAG + "++ doMsdmTcpPrint() tcpPrinter null");
                    return;
                }

                int nStat;

                try {
                    nStat = tcpPrinter.getPrinterStatus();
                    boolean isOpen = isPrinterOpen(nStat);

                    if(isOpen) {
                        for (AbstractPrint msdmPrinter : arrayListPrint) {
                            if (msdmPrinter == null) {
                                Trace.Debug(TAG + "++ doMsdmTcpPrint() msdmPrinter null");
                                printFileLog("[doMsdmTcpPrint]PRINTER_TEXT_FAIL, NetworkState :" + NetworkUtility.getActiveNetwork(m_context));
                                tcpCallback.onReuslt(PrntCode.PRINTER_TEXT_FAIL);
                                return;
                            }
                            msdmPrinter.setPrinter(tcpPrinter, info.getTextAttribute());
                            // Unlike the USB and Bluetooth paths, the first failing job ends the
                            // batch; the jobs after it are not sent.
                            if (msdmPrinter.doPrinterWork() != 0) {
                                Trace.Debug(TAG + "++ doMsdmTcpPrint() MsdmPrinter ERROR");
                                printFileLog("[doMsdmTcpPrint]PRINTER_TEXT_FAIL, NetworkState :" + NetworkUtility.getActiveNetwork(m_context));
                                tcpCallback.onReuslt(PrntCode.PRINTER_TEXT_FAIL);
                                return;
                            }
                        }
                        tcpCallback.onReuslt(PrntCode.PRINT_SUCCESS);
                        Trace.Debug(TAG + "++ doMsdmTcpPrint() PRINT_SUCCESS");
                    } else {
                        printFileLog("[doMsdmTcpPrint]PRINTER_OPEN_FAIL, NetworkState :" + NetworkUtility.getActiveNetwork(m_context));
                        tcpCallback.onReuslt(PrntCode.PRINTER_OPEN_FAIL);
                        // If the status is not open, closeTcpPrinter removes the connection and
                        // starts the next queued open. The caller must call openTcpPrinter again
                        // before retrying.
                        closeTcpPrinter(uid);
                    }
                } catch (Exception e) {
                    m_crashErrorReporter.assertLog(e);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prints a list of jobs on the shared Bluetooth connection for uid's model. The rules match
     * the USB path: a null job stops the batch, while a non-zero job result is only logged.
     */
    void doMsdmBTPrint(long uid, final ArrayList<AbstractPrint> arrayListPrint, final IBTPrinterOpenCallback btCallback) throws RemoteException {
        Trace.Debug(TAG + ">> doMsdmBTPrint()");
        synchronized (syncBTObj) {
            MsdmPrinter btPrinter = null;
            TCPPrinterInfoData info = null;
            info = findPrinterInfo(uid);
            if (info != null) {
                BTPrinterInfo btOpenedInfo = m_openedBTPrinters.get(info.getModelName());

                // With no entry for the model, the caller is told PRINTER_OPEN_FAIL at once,
                // rather than returning without a reply as the USB path does.
                if (btOpenedInfo == null) {
                    btCallback.onReuslt(PrntCode.PRINTER_OPEN_FAIL);
                    Trace.Debug(TAG + "++ doMsdmBTPrint() btPrinter null");
                } else if (btOpenedInfo != null){
                    btPrinter = btOpenedInfo.mMsdmPrinter;
                    int nStat;

                    try {
                        nStat = btPrinter.getPrinterStatus();
                        boolean isOpen = isPrinterOpen(nStat);
                        if(isOpen) {
                            for (AbstractPrint msdmPrinter : arrayListPrint) {
                                if (msdmPrinter == null) {
                                    Trace.Debug(TAG + "++ doMsdmBTPrint() msdmPrinter null");
                                    btCallback.onReuslt(PrntCode.PRINTER_TEXT_FAIL);
                                    return;
                                }
                                msdmPrinter.setPrinter(btPrinter, info.getTextAttribute());

                                if (msdmPrinter.doPrinterWork() != 0) {
                                    Trace.Debug(TAG + "++ doMsdmBTPrint() MsdmPrinter ERROR");
                                }
                            }

                            btCallback.onReuslt(PrntCode.PRINT_SUCCESS);
                            Trace.Debug(TAG + "++ doMsdmBTPrint() PRINT_SUCCESS");
                        } else {
                            btCallback.onReuslt(PrntCode.PRINTER_OPEN_FAIL);
                            // closeBTPrinter only drops one reference, so with other users the
                            // connection stays registered even though its status was not open.
                            closeBTPrinter(uid);
                        }
                    } catch (Exception e) {
                        m_crashErrorReporter.assertLog(e);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Loop flag shared between the caller and the card-read thread; btMSRCardReadStop clears it to
     * end the polling loop below.
     */
    private boolean m_bThreadRunning  = false;

    /**
     * Only clears the flag. The reading thread notices it within about 100 ms, at its next check,
     * and then releases the Bluetooth entry.
     */
    void btMSRCardReadStop() {
        m_bThreadRunning = false;
    }

    private void btReadStartMode() {
        m_bThreadRunning = true;
    }

    /**
     * Reports the flag, which btMSRCardReadStart sets before it knows whether a Bluetooth printer
     * is open. It can therefore read true while no thread is polling.
     */
    boolean isMSRCardReading() {
        return m_bThreadRunning;
    }

    /**
     * Starts card reading on an already opened Bluetooth printer for uid's model. It switches the
     * printer with setPrinterMode(1) and polls track data on a new thread every 100 ms until
     * btMSRCardReadStop. Nothing is opened here; openBTPrinter must run first.
     */
    void btMSRCardReadStart(final long uid, final IBTMsrReaderCallback callback) {
        Trace.Debug(TAG + ">> btMSRCardReadStart()");
        int iRtn = 0;
        TCPPrinterInfoData info = findPrinterInfo(uid);
        if (info != null) {
            // The flag is set before the checks below, so an early return leaves it true until
            // btMSRCardReadStop.
            btReadStartMode();
            BTPrinterInfo btOpenedInfo = m_openedBTPrinters.get(info.getModelName());
            if (btOpenedInfo == null) {
                return;
            }
            final MsdmPrinter btPrinter = btOpenedInfo.mMsdmPrinter;

            // A non-zero return from setPrinterMode is logged, and the method returns without
            // starting the thread.
            iRtn = btPrinter.setPrinterMode(1);
            if (iRtn != 0) {
                Trace.Debug(TAG + "++ btMSRCardReadStart() setPrinterMode Err:" + iRtn);
                return;
            }

            Trace.Debug(TAG + ">> btMSRCardReadStart() Create Thread!! uid = " + uid);
            Thread thread = new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        while (m_bThreadRunning) {
                            String[] msrData;
                            msrData = btPrinter.getMSRTrackData();
                            // Only the second element of the track data is forwarded; a null there
                            // means no card data yet.
                            if (msrData[1] != null) {
                                Trace.Debug(TAG + "++ btMSRCardReadStart() catch Data");
                                callback.onReuslt(msrData[1]);
                            }
                            // A 100 ms pause between polls. It is also the largest delay before
                            // the thread sees a stop request.
                            Thread.sleep(100);
                        }
                        // After a normal stop, one Bluetooth reference for uid's model is
                        // released. An exception ends the thread without this call.
                        closeBTPrinter(uid);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });

            thread.start();
        }
    }

    /**
     * Stores the callback that m_signHandler reports to, then starts signing. If loadSignPad has
     * not created the pad yet, only the callback is stored.
     */
    void startSign(String strPrice, ISignPadCallback callback) {
        Trace.Debug(TAG + ">> startSign() : (" + strPrice + ")");
        m_signPadCallback = callback;
        if(m_msdmSignPad != null) {
            m_msdmSignPad.startSign(strPrice);
        }
    }

    /**
     * Forwards to the sign pad if loaded; does nothing otherwise.
     */
    void endSign() {
        Trace.Debug(TAG + ">> endSign()");
        if(m_msdmSignPad != null) {
            m_msdmSignPad.endSign();
        }
    }

    /**
     * Forwards to the sign pad if loaded; does nothing otherwise.
     */
    void endKeyPad() {
        Trace.Debug(TAG + ">> endKeyPad()");
        if(m_msdmSignPad != null) {
            m_msdmSignPad.endKeyPad();
        }
    }

    /**
     * Creates the sign pad once, on the handler thread, from the stored sign-pad code and port.
     * The stored CID and sign-pad codes are corrected to defaults first, if they are invalid.
     * Later calls do nothing once m_msdmSignPad is set.
     */
    void loadSignPad() {
        Trace.Debug(TAG + ">> loadMsdmSignPad()");

        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (m_msdmSignPad == null) {
                    DStorePos dstorepos = DStorePos.getInstance(m_context);
                    if (dstorepos != null) {
                        // The CID code may be replaced in memory here, but commit runs only when
                        // the sign-pad code was also replaced.
                        checkInvalidCidModel(dstorepos);

                        if (checkInvalidSignPadModel(dstorepos)) {
                            // Saves the corrected settings so the fallback sign-pad code persists
                            // for the next load.
                            dstorepos.commit(m_context);
                        }

                        Trace.Debug(TAG + ">> loadMsdmSignPad() DStorePos snpd : %s, %s ", dstorepos.getSnpdCd(), dstorepos.getSnpdPort());

                        m_msdmSignPad = new MsdmSignPad(m_context, m_signHandler, dstorepos.getSnpdCd(), dstorepos.getSnpdPort());
                    } else {
                        Trace.Debug(TAG + ">> loadMsdmSignPad() default snpd");

                        // With no store settings, the pad is created with empty model and port
                        // strings.
                        m_msdmSignPad = new MsdmSignPad(m_context, m_signHandler, "", "");
                    }
                }
            }
        });
    }

    /**
     * Returns false if the CID code is in ModelInfo.CID_MD_LIST. Otherwise, including for null or
     * an empty string, it replaces the code with "SeeID-2" and returns true.
     */
    boolean checkInvalidCidModel(DStorePos dstorepos){
        String cidMd = dstorepos.getCidCd();

        if(cidMd != null && !cidMd.equals("")) {
            for (String cidMdItem : ModelInfo.CID_MD_LIST) {
                if (cidMd.equals(cidMdItem)) {
                    return false;
                }
            }
        }
        dstorepos.setCidCd("SeeID-2");
        return true;
    }

    /**
     * Returns false if the sign-pad code is in ModelInfo.SNPD_MD_LIST. Otherwise, including for
     * null or an empty string, it replaces the code with "BIX-1000" and returns true, and
     * loadSignPad then commits.
     */
    boolean checkInvalidSignPadModel(DStorePos dstorepos){
        String sndpMd = dstorepos.getSnpdCd();

        if(sndpMd != null && !sndpMd.equals("")) {
            for (String snpdMdItem : ModelInfo.SNPD_MD_LIST) {
                if (sndpMd.equals(snpdMdItem)) {
                    return false;
                }
            }
        }
        dstorepos.setSnpdCd("BIX-1000");
        return true;
    }


    /**
     * Receives sign-pad events on the constructing thread and passes them on to the current
     * m_signPadCallback. It forwards only when that callback's binder is still alive, so a dead
     * client does not cause a RemoteException here. Other message types are ignored.
     */
    private Handler m_signHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Trace.Debug(TAG + ">> m_signHandler::handleMessage() ");

            switch (msg.what) {
                case MsdmSignpad.MSG_SIGN_LOCATION:
                    Trace.Debug(TAG + "++ m_signHandler::handleMessage() MSG_SIGN_LOCATION");
                    try {
                        if(m_signPadCallback!=null) {
                            if (m_signPadCallback.asBinder().isBinderAlive()) {
                                // The location message passes msg.arg1 and msg.arg2 on unchanged;
                                // the finish and revise messages pass zeros.
                                m_signPadCallback.onReuslt(msg.what, msg.arg1, msg.arg2, null);
                            }
                        } else {
                            Trace.Debug(TAG + "++ m_signHandler::handleMessage() m_signPadCallback = null!! MSG_SIGN_LOCATION");
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case MsdmSignpad.MSG_SIGN_FINISH:
                    Trace.Debug(TAG + "++ m_signHandler::handleMessage() MSG_SIGN_FINISH");
                    try {
                        if(m_signPadCallback!=null) {
                            if (m_signPadCallback.asBinder().isBinderAlive()) {
                                m_signPadCallback.onReuslt(msg.what, 0, 0, null);
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case MsdmSignpad.MSG_SIGN_REVISE:
                    Trace.Debug(TAG + "++ m_signHandler::handleMessage() MSG_SIGN_REVISE");
                    try {
                        if(m_signPadCallback!=null) {
                            Trace.Debug(TAG + "++ m_signHandler::handleMessage() m_signPadCallback = null!!");
                            if (m_signPadCallback.asBinder().isBinderAlive()) {
                                m_signPadCallback.onReuslt(msg.what, 0, 0, null);
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case MsdmSignpad.MSG_PIN_INPUT:
                    Trace.Debug(TAG + "++ m_signHandler::handleMessage() MSG_PIN_INPUT");
                    // The PIN message carries its result as a String in msg.obj, and it is
                    // forwarded as the last callback argument.
                    String result = (String)msg.obj;
                    try {
                        if(m_signPadCallback!=null) {
                            if (m_signPadCallback.asBinder().isBinderAlive()) {
                                m_signPadCallback.onReuslt(msg.what, 0, 0, result);
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Status handler for the shared MsdmPrinter. It only logs connect and disconnect; the status
     * text it builds goes nowhere outside this method.
     */
    private Handler m_usbHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Trace.Debug(TAG + ">> m_usbHandler::handleMessage()");
            Trace.Debug(TAG + "++ MsdmPrinter.MESSAGE_STATE_CHANGE = 1");
            Trace.Debug(TAG + "++ MsdmPrinter.STATE_CONNECTED = 2");
            Trace.Debug(TAG + "++ MsdmPrinter.STATE_CLOSED = 0");
            Trace.Debug(TAG + "++ ================================");
            Trace.Debug(TAG + "++ MsdmPrinter msg.what = " + msg.what );
            Trace.Debug(TAG + "++ MsdmPrinter msg.arg1 = " + msg.arg1 );

            String deviceName = "";
            StringBuffer statusMsg = new StringBuffer();

            switch (msg.what){
                case 4:
                    deviceName = msg.getData().getString("device_name");
                    break;
                case 2:
                    switch (msg.arg1) {
                        case 2:
                            if (msg.arg2 != 0) {
                                statusMsg = new StringBuffer();
                                // Tests bits of msg.arg2. Bit 4 adds the cover text, and the paper
                                // text needs both 0x20 and 0x40 set. For example, 0x64 adds both
                                // texts, while 0x40 alone adds neither.
                                if ((msg.arg2 & 4) == 4) {
                                    statusMsg.append("Cover is open.\n");
                                }
                                if ((msg.arg2 & 0x60)
                                == 0x60) {
                                    statusMsg.append("Paper end sensor: paper not present.\n");
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    switch (msg.arg1) {
                        case 2:
                            Trace.Debug(TAG + "++ m_usbHandler::handleMessage() MsdmPrinter USB Connect");
                            break;
                        case 0:
                            Trace.Debug(TAG + "++ m_usbHandler::handleMessage() MsdmPrinter USB Disconnect");
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Per-open message handler for USB and serial printers. A message with what 1 and arg1 2
     * reports 2 to the opener and cancels that open's timeout. Other messages are only logged.
     */
    private class USBPrinterOpenHandler extends Handler{
        private IUsbPrinterOpenCallback m_usbOpenCallback;
        private USBOpenTimeoutHandler m_timeoutHandler;

        private USBPrinterOpenHandler(IUsbPrinterOpenCallback usbOpenCallback, USBOpenTimeoutHandler timeoutHandler) {
            m_usbOpenCallback = usbOpenCallback;
            m_timeoutHandler = timeoutHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            Trace.Debug(TAG + ">> USBPrinterOpenHandler::handleMessage()");

            String deviceName = "";
            StringBuffer statusMsg = new StringBuffer();

            switch (msg.what){
                case 4:
                    deviceName = msg.getData().getString("device_name");
                    break;
                case 2:
                    switch (msg.arg1) {
                        case 2:
                            if (msg.arg2 != 0) {
                                statusMsg = new StringBuffer();
                                if ((msg.arg2 & 4)
                                == 4) {
                                    statusMsg.append("Cover is open.\n");
                                }
                                if ((msg.arg2 & 0x60)
                                == 0x60) {
                                    statusMsg.append("Paper end sensor: paper not present.\n");
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    switch (msg.arg1) {
                        case 2:
                            Trace.Debug(TAG + "++ USBPrinterOpenHandler::handleMessage() USB Open Connected");
                            if (m_usbOpenCallback != null
                                    && m_usbOpenCallback.asBinder().isBinderAlive()) {
                                try {
                                    m_usbOpenCallback.onReuslt(2);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The timeout is cancelled even when the callback's binder has died,
                            // so a connected printer keeps its slot after its caller is gone.
                            m_timeoutHandler.removeMessages(USBOpenTimeoutHandler.HANDLER_MSG_TIME_IS_UP);
                            break;
                        case 0:
                            Trace.Debug(TAG + "++ USBPrinterOpenHandler::handleMessage() USB Closed");
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Runs 5000 ms after an open unless cancelled. It frees the uid's slot through
     * closeUsbPrinter, which also starts the next queued open, and then reports 7777 to a live
     * callback.
     */
    private class USBOpenTimeoutHandler extends Handler {
        private long m_uid;
        private IUsbPrinterOpenCallback m_callback;

        private static final long USB_OPEN_TIMEOUT = 5000;
        /**
         * Each open makes its own handler instance, so removeMessages on this id cancels only that
         * open's timeout.
         */
        private static final int HANDLER_MSG_TIME_IS_UP = 6984635;

        private USBOpenTimeoutHandler(long uid, IUsbPrinterOpenCallback callback) {
            m_uid = uid;
            m_callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Trace.Debug(TAG + ">> USBOpenTimeoutHandler::handleMessage()");
            if (msg.what == HANDLER_MSG_TIME_IS_UP) {
                Trace.Debug(TAG + "++ USBOpenTimeoutHandler::handleMessage() bt open time's up!!!");
                // closeUsbPrinter works out the slot from uid's current settings and may sleep 200
                // ms or 500 ms for Cat devices, blocking the handler thread meanwhile.
                closeUsbPrinter(m_uid);
                if(m_callback != null){
                    if (m_callback.asBinder().isBinderAlive()) {
                        try {
                            m_callback.onReuslt(7777);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-open message handler for TCP printers. It reports 2 on a connect message and logs the
     * device name for message 4. Status messages are built and logged but not reported.
     */
    private class TcpPrinterOpenHandler extends Handler{
        private ITcpPrinterCallback m_tcpOpenCallback;
        private TcpOpenTimeoutHandler m_timeoutHandler;

        private TcpPrinterOpenHandler(ITcpPrinterCallback tcpOpenCallback, TcpOpenTimeoutHandler timeoutHandler) {
            m_tcpOpenCallback = tcpOpenCallback;
            m_timeoutHandler = timeoutHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            Trace.Debug(TAG + ">> TcpPrinterOpenHandler::handleMessage()");
            Trace.Debug(TAG + "++ mMsdmTcpPrinter.MESSAGE_STATE_CHANGE = 1");
            Trace.Debug(TAG + "++ mMsdmTcpPrinter.STATE_CONNECTED = 2");
            Trace.Debug(TAG + "++ mMsdmTcpPrinter.STATE_CLOSED = 0");
            Trace.Debug(TAG + "++ ================================");
            Trace.Debug(TAG + "++ mMsdmTcpPrinter msg.what = " + msg.what );
            Trace.Debug(TAG + "++ mMsdmTcpPrinter msg.arg1 = " + msg.arg1 );

            String deviceName = "";
            StringBuffer statusMsg = new StringBuffer();

            switch (msg.what){
                case 4:
                    deviceName = msg.getData().getString("device_name");
                    Trace.Debug(TAG + "++ TcpPrinterOpenHandler::handleMessage() TCP Printer Message : " + deviceName);
                    break;
                case 2:
                    switch (msg.arg1) {
                        case 2:
                            if (msg.arg2 != 0) {
                                statusMsg = new StringBuffer();
                                if ((msg.arg2 & 4)
                                == 4) {
                                    statusMsg.append("Cover is open.\n");
                                }
                                if ((msg.arg2 & 0x60)
                                == 0x60) {
                                    statusMsg.append("Paper end sensor: paper not present.\n");
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    switch (msg.arg1) {
                        case 2:
                            Trace.Debug(TAG + "++ TcpPrinterOpenHandler::handleMessage() TCP Open Connected");
                            if (m_tcpOpenCallback != null
                                    && m_tcpOpenCallback.asBinder().isBinderAlive()) {
                                try {
                                    m_tcpOpenCallback.onReuslt(2);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                // The timeout is cancelled only inside the live-callback branch.
                                // If the caller's binder has died, the timeout still runs and
                                // force-closes a connection that did open.
                                m_timeoutHandler.removeMessages(TcpOpenTimeoutHandler.HANDLER_MSG_TIME_IS_UP);
                            }
                            break;
                        case 0:
                            Trace.Debug(TAG + "++ TcpPrinterOpenHandler::handleMessage() TCP Closed");
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Runs 5000 ms after an open unless cancelled. It force-closes the uid without a status check,
     * logs the network state, and reports 7777 to a live callback.
     */
    private class TcpOpenTimeoutHandler extends Handler {
        private long m_uid;
        private ITcpPrinterCallback m_callback;

        private static final long TCP_OPEN_TIMEOUT = 5000;
        private static final int HANDLER_MSG_TIME_IS_UP = 6984635;

        private TcpOpenTimeoutHandler(long uid, ITcpPrinterCallback callback) {
            m_uid = uid;
            m_callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_MSG_TIME_IS_UP) {
                Trace.Debug(TAG + ">> TcpOpenTimeoutHandler::handleMessage()");
                // forceCloseTcpPrinter also takes one queued TCP open, so a timeout lets the next
                // waiting request start.
                forceCloseTcpPrinter(m_uid);
                printFileLog("[TcpOpenTimeoutHandler]TIMEOUT, NetworkState :" + NetworkUtility.getActiveNetwork(m_context));
                if(m_callback != null) {
                    if (m_callback.asBinder().isBinderAlive()) {
                        try {
                            m_callback.onReuslt(7777);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-open message handler for Bluetooth printers. It reports 2 on a connect message and
     * cancels the timeout whether or not the callback is alive.
     */
    private class BTPrinterOpenHandler extends Handler{
        private IBTPrinterOpenCallback m_btOpenCallback;
        private BTOpenTimeoutHandler m_timeoutHandler;

        private BTPrinterOpenHandler(IBTPrinterOpenCallback btOpenCallback, BTOpenTimeoutHandler timeoutHandler) {
            m_btOpenCallback = btOpenCallback;
            m_timeoutHandler = timeoutHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            Trace.Debug(TAG + ">> BTPrinterOpenHandler::handleMessage()");
            Trace.Debug(TAG + "++ BTOpenTimeoutHandler.MESSAGE_STATE_CHANGE = 1");
            Trace.Debug(TAG + "++ BTOpenTimeoutHandler.STATE_CONNECTED = 2");
            Trace.Debug(TAG + "++ BTOpenTimeoutHandler.STATE_CLOSED = 0");
            Trace.Debug(TAG + "++ ================================");
            Trace.Debug(TAG + "++ BTOpenTimeoutHandler msg.what = " + msg.what );
            Trace.Debug(TAG + "++ BTOpenTimeoutHandler msg.arg1 = " + msg.arg1 );

            String deviceName = "";
            StringBuffer statusMsg = new StringBuffer();

            switch (msg.what){
                case 4:
                    deviceName = msg.getData().getString("device_name");
                    Trace.Debug(TAG + "++ BTPrinterOpenHandler::handleMessage() BT Printer Message : " + deviceName);
                    break;
                case 2:
                    switch (msg.arg1) {
                        case 2:
                            if (msg.arg2 != 0) {
                                statusMsg = new StringBuffer();
                                if ((msg.arg2 & 4)
                                == 4) {
                                    statusMsg.append("Cover is open.\n");
                                }
                                if ((msg.arg2 & 0x60)
                                == 0x60) {
                                    statusMsg.append("Paper end sensor: paper not present.\n");
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    switch (msg.arg1) {
                        case 2:
                            Trace.Debug(TAG + "++ BTPrinterOpenHandler::handleMessage() BT Open Connected");
                            if (m_btOpenCallback != null
                                    && m_btOpenCallback.asBinder().isBinderAlive()) {
                                try {
                                    m_btOpenCallback.onReuslt(2);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            m_timeoutHandler.removeMessages(BTOpenTimeoutHandler.HANDLER_MSG_TIME_IS_UP);
                            break;
                        case 0:
                            Trace.Debug(TAG + "++ BTPrinterOpenHandler::handleMessage() BT Closed");
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Runs 5000 ms after a new Bluetooth open unless cancelled, or at once when no paired device
     * or openPrinter fails. It drops one reference through closeBTPrinter and then reports 7777 to
     * a live callback.
     */
    private class BTOpenTimeoutHandler extends Handler {
        private long m_uid;
        private IBTPrinterOpenCallback m_callback;

        private static final long BT_OPEN_TIMEOUT = 5000;
        private static final int HANDLER_MSG_TIME_IS_UP = 6984635;

        private BTOpenTimeoutHandler(long uid, IBTPrinterOpenCallback callback) {
            m_uid = uid;
            m_callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Trace.Debug(TAG + ">> BTOpenTimeoutHandler::handleMessage()");
            if (msg.what == HANDLER_MSG_TIME_IS_UP) {
                Trace.Debug(TAG + "++ BTOpenTimeoutHandler::handleMessage() bt open time's up!!!");
                // When the entry was never registered, as in the no-paired-device case,
                // closeBTPrinter finds nothing and the callback still gets 7777.
                closeBTPrinter(m_uid);
                if(m_callback != null) {
                    if (m_callback.asBinder().isBinderAlive()) {
                        try {
                            m_callback.onReuslt(7777);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds a uid, its print jobs and callback together.
     */
    private class TcpPrinterOpenQueueBlockItem {
        private long m_uid;
        private ArrayList<AbstractPrint> m_printItem;
        private ITcpPrinterCallback m_callback;

        private TcpPrinterOpenQueueBlockItem(long uid, ArrayList<AbstractPrint> printItem, ITcpPrinterCallback callback) {
            m_uid = uid;
            m_printItem = printItem;
            m_callback = callback;
        }
    }

    /**
     * Sends an IC trade through whichever of the USB and serial slots is occupied; if both are,
     * the request goes to both. Each result closes that slot through closeUsbPrinter and reports
     * 6666 for result 0, 6667 otherwise. With both slots empty, nothing happens and the callback
     * is never called.
     */
    void reqTradeByIC(ICTradeData data, final IUsbPrinterOpenCallback callback) {
        Trace.Debug(TAG + ">> reqTradeByIC(" + data + ")");

        // The USB slot is tried first, but the serial slot below is checked whether or not the USB
        // request was sent.
        USBPrinterInfo printerInfo = m_openedUsbPrinters.get(USB_QUEUE_ID);
        Trace.Debug(TAG + "++ printerInfoUsb = " + printerInfo);
        if(printerInfo != null) {
            final USBPrinterInfo printerInfoUsb = printerInfo;
            MsdmPrinter usbPrinter = printerInfoUsb.mMsdmPrinter;
            Trace.Debug(TAG + "++ usbPrinter = " + usbPrinter);
            if (usbPrinter != null) {
                usbPrinter.reqTradeByIC(data, new IOnParseResult() {
                    @Override
                    public void onResult(int result) {
                        Trace.Debug(TAG + "++ usbPrinter onResult(" + result + ")");
                        // closeUsbPrinter picks the slot from mUid's settings, so this frees the
                        // same slot the trade used, provided the settings have not changed.
                        closeUsbPrinter(printerInfoUsb.mUid);
                        try {
                            if (result == 0) {
                                callback.onReuslt(6666);
                            } else {
                                callback.onReuslt(6667);
                            }
                        } catch(RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResult(int result, ICResponseData resData) {
                        Trace.Debug(TAG + "++ usbPrinter onResult(" + result + ", " + resData.toString() + ")");
                        closeUsbPrinter(printerInfoUsb.mUid);
                        try {
                            if (result == 0) {
                                callback.onReuslt(6666, resData);
                            } else {
                                callback.onReuslt(6667, resData);
                            }
                        } catch(RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        // The serial slot is handled the same way. In its two-argument result, a non-zero result
        // reports 6667 without the response data.
        printerInfo = m_openedUsbPrinters.get(SERIAL_QUEUE_ID);
        Trace.Debug(TAG + "++ printerInfoSerial = " + printerInfo);
        if(printerInfo != null) {
            final USBPrinterInfo printerInfoSerial = printerInfo;
            final MsdmPrinter serialPrinter = printerInfoSerial.mMsdmPrinter;
            Trace.Debug(TAG + "++ serialPrinter = " + serialPrinter);

            if (serialPrinter != null) {
                serialPrinter.reqTradeByIC(data, new IOnParseResult() {
                    @Override
                    public void onResult(int result) {
                        Trace.Debug(TAG + "++ serialPrinter onResult(" + result + ")");
                        closeUsbPrinter(printerInfoSerial.mUid);
                        try {
                            if (result == 0) {
                                callback.onReuslt(6666);
                            } else {
                                callback.onReuslt(6667);
                            }
                        } catch(RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResult(int result, ICResponseData resData) {
                        Trace.Debug(TAG + "++ serialPrinter onResult(" + result + ", " + resData.toString() + ")");
                        closeUsbPrinter(printerInfoSerial.mUid);
                        try {
                            if (result == 0) {
                                callback.onReuslt(6666, resData);
                            } else {
                                callback.onReuslt(6667);
                            }
                        } catch(RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs openBxlPrinter on a new thread, so the blocking connect does not hold up the caller. A
     * RemoteException from the callback is only printed.
     */
    private void openPrinterBxl(final long uid, final ITcpPrinterCallback tcpCallback) {
        Trace.Debug(TAG + ">> openPrinterBxl()");
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    openBxlPrinter(uid, tcpCallback);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Runs doPrintWork on a new thread, so the caller does not wait for the connection or the
     * print jobs.
     */
    private void doBxlPrint(final long uid, final ArrayList<AbstractPrint> arrayListPrint, final ITcpPrinterCallback tcpCallback) {
        Trace.Debug(TAG + ">> doBxlPrint()");
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    doPrintWork(uid, arrayListPrint, tcpCallback);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }});
        thread.start();
    }

    /**
     * Connects a BxlService to uid's IP and port, or queues the request if that uid already has a
     * connection. It holds syncUSBObj for the whole connect, so USB and serial work waits behind
     * it.
     */
    private void openBxlPrinter(final long uid, final ITcpPrinterCallback tcpCallback) throws RemoteException {
        synchronized (syncUSBObj) {
            Trace.Debug(TAG + ">> openBxlPrinter()");
            TCPPrinterInfoData info = findPrinterInfo(uid);
            if (info != null) {
                BxlService opendTcpPrinter = m_bxlOpenedPrinters.get(uid);
                // A second request for the same uid is queued FIFO. disconnectPrint starts it
                // after the current job disconnects.
                if(opendTcpPrinter != null) {
                    TcpPrinterOpenQueueItem queueItem = new TcpPrinterOpenQueueItem(uid, tcpCallback);
                    try {
                        // The queue is unbounded, so put does not block here; the catch only
                        // covers an interrupt.
                        m_bxlPrinterOpenQueue.put(queueItem);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    BxlService tcpPrinter = new BxlService();
                    Trace.Debug(TAG + "++ openBxlPrinter() register opened printer.");
                    // Registered before connecting so that parallel requests for this uid are
                    // queued rather than opening a second connection.
                    m_bxlOpenedPrinters.put(uid, tcpPrinter);

                    // The last argument passed to Connect is 5000; a non-zero return is taken as
                    // failure.
                    int iOpenStat = tcpPrinter.Connect(info.getIp(), info.getPort(), null, null, 5000); // 연결 시도
                    if (iOpenStat == 0) {
                        Trace.Debug(TAG + "++ openBxlPrinter() Connect");
                        tcpCallback.onReuslt(2);
                    } else
                    {
                        Trace.Debug(TAG + "++ openBxlPrinter() Time Out");
                        // A failed connect removes the entry and starts the next queued request
                        // before reporting PRINTER_OPEN_FAIL.
                        disconnectPrint(uid);
                        tcpCallback.onReuslt(PrntCode.PRINTER_OPEN_FAIL);
                    }
                }
            } else {
                // Unlike the MsdmPrinter open paths, an unknown uid here is reported to the caller
                // as PRINTER_OPEN_FAIL.
                tcpCallback.onReuslt(PrntCode.PRINTER_OPEN_FAIL);
            }
        }
    }

    /**
     * Runs one print batch on uid's BxlService connection and then disconnects, so each batch
     * needs a new openBxlPrinter. Only a status of 0 counts as ready here, stricter than
     * isPrinterOpen.
     */
    private void doPrintWork(final long uid, final ArrayList<AbstractPrint> arrayListPrint, final ITcpPrinterCallback tcpCallback) throws RemoteException {
        synchronized (syncUSBObj) {
            Trace.Debug(TAG + ">> doPrintWork()");
            BxlService tcpPrinter = null;

            tcpPrinter = m_bxlOpenedPrinters.get(uid);

            if(tcpPrinter == null) {
                tcpCallback.onReuslt(PrntCode.PRINTER_OPEN_FAIL);
                return;
            }
            // Any non-zero status disconnects the printer, which also starts the next queued open,
            // and then reports PRINTER_OPEN_FAIL.
            int iStat = tcpPrinter.GetStatus();
            if (iStat == 0) {
                for (AbstractPrint print : arrayListPrint) {
                    AbstractPrint doPrint = null;

                    // Converts each MsdmPrinter job into its BxlService counterpart by its
                    // concrete type, reusing the job's data object. Any other job type, or null,
                    // is skipped without error.
                    if (print instanceof NomalMsdmPrint) {
                        doPrint = new NomalBxlPrint((INormalMsdmPrintData) print.getPrinterData());
                    } else if (print instanceof CutPaperMsdmPrint) {
                        doPrint = new CutPaperBxlPrint((ICutPaperMsdmPrintData) print.getPrinterData());
                    } else if (print instanceof BarcodeMsdmPrint) {
                        doPrint = new BarcodeBxlPrint((IBarcodeMsdmPrintData) print.getPrinterData());
                    } else if (print instanceof ImageMsdmPrint) {
                        doPrint = new ImageBxlPrint((IImageMsdmPrintData) print.getPrinterData());
                    }

                    // Job failures are only logged; the batch always ends with disconnect and
                    // PRINT_SUCCESS.
                    if (doPrint != null) {
                        doPrint.setPrinter(tcpPrinter);

                        if (doPrint.doPrinterWork() != 0) {
                            Trace.Debug(TAG + "++ doPrintWork() BxlService ERROR");
                        }
                    }
                }

                // Disconnecting before the callback means the queued request for this uid may
                // already be connecting when the caller hears about success.
                disconnectPrint(uid);

                tcpCallback.onReuslt(PrntCode.PRINT_SUCCESS);

            } else {
                disconnectPrint(uid);
                tcpCallback.onReuslt(PrntCode.PRINTER_OPEN_FAIL);
            }
        }
    }

    /**
     * Removes and disconnects uid's BxlService, then starts at most one queued open on a new
     * thread. A uid that was not connected still takes one item from the queue.
     */
    private void disconnectPrint(final long uid) {
        synchronized (syncUSBObj) {
            Trace.Debug(TAG + ">> disconnectPrint()");
            if(m_bxlOpenedPrinters != null) {
                Trace.Debug(TAG + "++ disconnectPrint() printer uid : " + uid);
                // Disconnect is skipped if the uid is no longer in the printer table, but the
                // entry is still removed.
                BxlService tcpPrinter = m_bxlOpenedPrinters.remove(uid);
                if(tcpPrinter != null) {
                    Trace.Debug(TAG + "++ disconnectPrint() tcpPrinter != null");
                    TCPPrinterInfoData info = findPrinterInfo(uid);
                    if (info != null) {
                        tcpPrinter.Disconnect();
                    }
                }
            }

            // openPrinterBxl starts a new thread that then waits for syncUSBObj, which this thread
            // still holds until the method returns.
            TcpPrinterOpenQueueItem item = m_bxlPrinterOpenQueue.poll();
            if(item != null) {
                Trace.Debug(TAG + "++ disconnectPrint() next open job!!!");
                openPrinterBxl(item.uid, item.callback);
            }
        }
    }

    /**
     * Asks the shared MsdmPrinter whether the model is a Bixolon device. The shared printer must
     * exist, which init guarantees.
     */
    private boolean isBixolonPrinter(String printerModel) {
        Trace.Debug(TAG + ">> isBixolonPrinter()");
        return  m_msdmPrinter.isDeviceCheck(MsdmPrinter.DEVCHK_BIXOLON, printerModel);
    }

    /**
     * Library check used by the USB paths. Serial handling also requires the stored port to start
     * with COM, which the callers check separately.
     */
    private boolean isSerialPrinter(String printerModel) {
        Trace.Debug(TAG + ">> isBixolonPrinter()");
        return  m_msdmPrinter.isDeviceCheck(MsdmPrinter.DEVCHK_SERIAL, printerModel);
    }

    /**
     * Turns a port name into the number after its first three characters, only if the name is
     * listed in ModelInfo.SERIAL_PORT_LIST. For example, if "COM4" is listed, it returns 4. Null,
     * empty and unlisted names return -1.
     */
    private int getSerialPortNum(String comPort) {
        Trace.Debug(TAG + ">> getSerialPortNum()");
        if (comPort != null && !comPort.isEmpty()) {
            for (String portName : ModelInfo.SERIAL_PORT_LIST) {
                if (comPort.equals(portName)) {
                    // Integer.parseInt throws if a listed name has a non-numeric suffix;
                    // openUsbPrinter's catch would then trigger the timeout at once.
                    return Integer.parseInt(comPort.substring(3));
                }
            }
        }
        return -1;
    }


    /**
     * Returns the library's serial port list for the model unchanged and logs each entry; a null
     * result is returned without logging.
     */
    String[] getSerialPortList(String printName) {
        Trace.Debug(TAG + ">> getSerialPortList()");
        String[] result = m_msdmPrinter.getSerialPortList(printName);
        if(result != null) {
            Trace.Debug(TAG + ">> getSerialPortList() : result.length = " + result.length);
            for (int i = 0; i < result.length; i++) {
                Trace.Debug(TAG + ">> result[" + i + "] : " + result[i]);
            }
        }
        return result;
    }

    /**
     * Passes straight through to the shared MsdmPrinter, without taking a lock.
     */
    String getDeviceType(String printName) {
        Trace.Debug(TAG + ">> getDeviceType()");
        return  m_msdmPrinter.getDeviceType(printName);
    }

    /**
     * Held under syncUSBObj, so the check waits while a USB, serial or BxlService operation holds
     * the lock.
     */
    boolean isDeviceCheck(int type, String printName) {
        Trace.Debug(TAG + ">> isDeviceCheck()");
        synchronized (syncUSBObj) {
            return m_msdmPrinter.isDeviceCheck(type, printName);
        }
    }

    /**
     * Passes through to the shared MsdmPrinter under syncUSBObj, like isDeviceCheck.
     */
    int getDevicePaperSize(String printName) {
        Trace.Debug(TAG + ">> getDevicePaperSize()");
        synchronized (syncUSBObj) {
            return m_msdmPrinter.getDevicePaperSize(printName);
        }
    }

    /**
     * Returns the library's device list for the given type after logging each entry. It reads
     * result.length directly, so the library must return a non-null array.
     */
    String[] getPrintModel(int type) {
        Trace.Debug(TAG + ">> getPrintModel()");
        synchronized (syncUSBObj) {
            String[] result = m_msdmPrinter.getDeviceList(type);
            Trace.Debug(TAG + ">> getPrintModel() : result.length = " + result.length);
            for (int i = 0; i < result.length; i++) {
                Trace.Debug(TAG + ">> result[" + i + "] : " + result[i]);
            }
            return result;
        }
    }

    /**
     * Writes to the client file log under this class, unlike Trace.Debug. The TCP failure and
     * timeout paths use it to record the network state.
     */
    private void printFileLog(String strMessage) {
        ClientLogger.infoLog(this.getClass(), strMessage);
    }
}
