/*
 * Drives an ESC/POS receipt printer and its magnetic stripe reader through the vendor library,
 * over USB or Bluetooth, behind the IMsdmPrinter contract. openPrinter picks the transport. USB
 * becomes ready at once, while Bluetooth only moves mDeviceStatus to 301 and relies on
 * getPrinterStatus to build the printer and raise it to 302. The print, cut and drawer methods
 * need mDravalorPrinter from one of those paths and set the status to 304 after output.
 * setPrinterMode installs a handler that passes card track data to the IMsdmMsrCallback given to
 * the constructor.
 */
package com.fendatix.printer.vendor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fendatix.printer.ConnectionInfo;
import com.fendatix.printer.IMsdmMsrCallback;
import com.fendatix.printer.IMsdmPrinter;
import com.fendatix.printer.TextAttribute;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.printer.interfaces.parser.IOnParseResult;
import com.fendatix.utils.MLOG;
import com.fendatix.utils.MsdmUtils;
import com.dravalor.jpos.printer.ESCPOSPrinter;
import com.dravalor.port.android.BluetoothPort;
import com.dravalor.port.android.USBPort;
import com.dravalor.port.android.USBPortConnection;
import com.dravalor.request.android.AndroidMSR;
import com.dravalor.request.android.RequestHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

//dravalor printer class

public class DravalorPrinter extends IMsdmPrinter {
	
	private UsbManager mDravalorUsbManager = null;
	private USBPort mDravalorUsbport = null;
	private USBPortConnection mDravalorConnection = null;
	/**
	 * Stays null until a USB open succeeds or the first Bluetooth status check after connecting;
	 * while it is null, printText, printBarcode and cutPaper return 3.
	 */
	private ESCPOSPrinter mDravalorPrinter = null;
	private AndroidMSR mDravalorAndroidMSR = null;
    private Context mContext = null;
	private Handler mToHandler = null;
    private IMsdmMsrCallback mMsdmCallback = null;

    /**
     * Status codes used here: 300 closed or unopened, 301 opening, 302 ready, 304 after output, 64
     * after a print error, 0 briefly during a USB close.
     */
    private int mDeviceStatus = 300;
    private BluetoothPort mBluetoothPort = null;
    /**
     * Worker thread running the library's RequestHandler; it is started after a Bluetooth connect
     * and interrupted by closePrinter.
     */
    private Thread hThread = null;

    public DravalorPrinter(Context context, Handler toHandler, IMsdmMsrCallback callBack) {
        mContext = context;
        mToHandler = toHandler;
        mMsdmCallback = callBack;
    }

    @Override
    public int openPrinter(int openDeviceType, String strAddress, int iBaudRate) throws Exception {
        // Set to 301 before dispatch so a Bluetooth connect can be promoted to ready by
        // getPrinterStatus; unknown types 1 and 3+ return 2 and go back to 300.
        mDeviceStatus = 301;
        int iRtn = 2;
        if (openDeviceType == 0) {
            iRtn = OpenDravaLorUSBPrinter();
        } else if (openDeviceType == 2) {
            iRtn = OpenDravaLorBTPrinter(strAddress);
        } else {
            iRtn = 2;
            mDeviceStatus = 300;
        }

        return iRtn;
    }

    @Override
    public int getPrinterStatus() {
        // Promotion runs only from 301 with a live Bluetooth link; after it sets 302, later calls
        // just return the stored status.
        if (mDeviceStatus == 301 && mBluetoothPort != null && mBluetoothPort.isConnected()) {
            if (mDravalorPrinter == null) {
                mDravalorPrinter = new ESCPOSPrinter("EUC-KR");
            }

            if (mDravalorAndroidMSR == null) {
                mDravalorAndroidMSR = AndroidMSR.getInstance();
            }

            // The handler is notified before the status changes, so it is told once for each
            // successful connection.
            MsdmUtils.sendDeviceStateMsg(mToHandler,getDeviceName(),4,0,0);
            mDeviceStatus = 302;
        }
        return mDeviceStatus;
    }


    @Override
    public int setPrinterMode(int iFlag) {
        int iRtn = 0;

        try {
            // Blocks the calling thread for two seconds on every call, whatever iFlag is.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (mDravalorAndroidMSR == null) {
            mDravalorAndroidMSR = AndroidMSR.getInstance();
        }
        // A new handler on the main looper replaces any earlier one on each call, so track
        // callbacks always arrive on the main thread.
        mDravalorAndroidMSR.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                MLOG.Debug("MSRHandler::handleMessage() msg : " + msg);
                super.handleMessage(msg);

                Bundle data = (Bundle) msg.obj;
                // A bundle with more than one entry is split into three track strings and sent to
                // the callback in order; otherwise only the raw bytes are logged.
                if(data.size() > 1)
                {
                    String[] Track;
                    Track = MsdmUtils.parsingMSRData(data.getByteArray("RawData"));
                    mMsdmCallback.setMsrTrack1(Track[0]);
                    mMsdmCallback.setMsrTrack2(Track[1]);
                    mMsdmCallback.setMsrTrack3(Track[2]);
                }else
                {
                    MLOG.Error("RawDATA == " + new String(data.getByteArray("RawData")));
                }

            }
        });

        // Flag 0 cancels a pending read and flag 1 starts one; any other flag returns 2, though
        // the handler above is already installed.
        if (iFlag == 0) {
            try {
                mDravalorAndroidMSR.cancelMSR();
            } catch (Exception e) {
                MLOG.Error("LIB::cancelMSR Ex::" + e.toString() + ":::" + e.getMessage());
                iRtn = 1;
            }
        } else if (iFlag == 1) {
            try {
                int rst = mDravalorAndroidMSR.readMSR(50);
                // Only the result 64 counts as success; any other value is logged with the reader
                // status and returns 1.
                if (rst != 64) {
                    MLOG.Error("LIB::readMSR Fail::" + rst);
                    MLOG.Error("LIB::MSR Status::" + mDravalorAndroidMSR.isMSRStatus());
                    iRtn = 1;
                } else {
                    iRtn = 0;
                }
            } catch (Exception e) {
                MLOG.Error("LIB::readMSR Ex::" + e.toString() + ":::" + e.getMessage());
                iRtn = 1;
            }
        }else{
            iRtn = 2;
        }
        return iRtn;
    }

    /**
     * Folds style flags into one bit mask: em sets 8, ul sets 0x80 and an exact 9x17 cell sets 1,
     * so em=1, ul=1 at another cell size gives 0x88. A null attribute gives 0.
     */
    private int getDravalorTxtAttr(TextAttribute txtAttr) {
        MLOG.Debug("SetDravalorTxtAttr()");
        int iTxtAttr = 0;
        if (txtAttr != null) {
            if (txtAttr.em == 1) {
                iTxtAttr = iTxtAttr | 8;
            }
            if (txtAttr.ul == 1) {
                iTxtAttr = iTxtAttr | 0x80;
            }
            if (txtAttr.width == 9 && txtAttr.height == 17) {
                iTxtAttr = iTxtAttr | 1;
            }
        }
        return iTxtAttr;
    }

    private int getDravalorTxtSize(TextAttribute txtAttr) {
        MLOG.Debug("SetDravalorTxtSize()");
        int iTxtAttr = 0;
        if (txtAttr == null) {
            return iTxtAttr;
        }
        // Width scale goes in the high nibble and height in the low one; values outside 1..7 are
        // dropped. For example, dblSize=2 and dblSizeH=3 give 0x20|0x03 = 0x23.
        if (txtAttr.dblSize >= 1 && txtAttr.dblSize <= 7) {
            iTxtAttr = iTxtAttr | (txtAttr.dblSize << 4);
        }
        if (txtAttr.dblSizeH >= 1 && txtAttr.dblSizeH <= 7) {
            iTxtAttr = iTxtAttr | (txtAttr.dblSizeH << 0);
        }
        return iTxtAttr;
    }

    private int SetDravalorBarCodeSystem(int iBarCodeAttr) {
        MLOG.Debug("SetDravalorBarCodeSystem()");
        // every barcode attribute maps to the same code system
        return 110;
    }

    /**
     * Return codes: 2 for an empty or invalid address, 3 when no port instance exists, 1 when
     * connecting throws, otherwise 0.
     */
    private int OpenDravaLorBTPrinter(String eMulti) {
        MLOG.Debug("OpenDravaLorBTPrinter() MacAddr : " + eMulti);
        int iRtn = 0;
        String mMacAddress = eMulti;
        if (mMacAddress != null && mMacAddress.length() > 0) {
            mBluetoothPort = BluetoothPort.getInstance();
            if (mBluetoothPort == null) {
                iRtn = 3;
            } else {
                if (!mBluetoothPort.isValidAddress(mMacAddress)) {
                    MLOG.Error("invalid address:" + mMacAddress);
                    iRtn = 2;
                } else {
                    mDeviceStatus = 301;
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    BluetoothDevice bluetoothDevices = bluetoothAdapter.getRemoteDevice(mMacAddress);
                    try {
                        // Discovery runs for three seconds and is cancelled, if still active,
                        // before the connect call.
                        bluetoothAdapter.startDiscovery();
                        Thread.sleep(3000);
                        // cancel scanning in case it's still scanning
                        if (bluetoothAdapter.isDiscovering()) {
                            bluetoothAdapter.cancelDiscovery();
                        }
                        mBluetoothPort.connect(bluetoothDevices);

                        RequestHandler rh = new RequestHandler();
                        hThread = new Thread(rh);
                        hThread.start();
                        // The port is connected: the status check makes the printer ready and reports it.
                        getPrinterStatus();
                    } catch (Exception e) {
                        bluetoothAdapter.startDiscovery();
                        MLOG.Error("connect exception::" + e.getMessage(), e);
                        iRtn = 1;
                    }

                }
            }
        } else {
            iRtn = 2;
        }
        return iRtn;
    }

    private int OpenDravaLorUSBPrinter() {
        MLOG.Debug("OpenDravaLorUSBPrinter()");
        int iRtn = 0;
        if (mDravalorUsbManager == null) {
            mDravalorUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        }
        if (mDravalorUsbport == null) {
            mDravalorUsbport = new USBPort(mDravalorUsbManager, mContext);
        }
        int cnt = 0;
        // Tries device 0 up to ten times and stops at the first non-null connection; a connection
        // kept from an earlier open skips the loop.
        for (; cnt < 10 && mDravalorConnection == null; cnt++) {

            mDravalorConnection = mDravalorUsbport.connect_device(0);
        }

        if (mDravalorConnection == null) {
            MLOG.Error("LIB::mDravalorConn == null::" + mDravalorConnection);
            iRtn = 3;
        } else {
            // The connection is stored in the ConnectionInfo singleton, and the printer is built
            // on that stored connection, so USB reaches 302 without a status poll.
            ConnectionInfo.getInstance().setConnection(mDravalorConnection);
            mDravalorPrinter = new ESCPOSPrinter("EUC-KR", ConnectionInfo.getInstance().getConnection());
            MsdmUtils.sendDeviceStateMsg(mToHandler,getDeviceName(),4,0,0);
            mDeviceStatus = 302;
        }
        return iRtn;
    }

    @Override
    public void closePrinter() {
        // Type 0 closes the USB connection and type 2 tears down Bluetooth; an exception in the
        // Bluetooth branch returns early and leaves the status unchanged.
        if(getDeviceType() == 0) {
            try {
                if (mDravalorConnection != null) {
                    // The status drops to 0 before the 200 ms pause and the close, then ends at
                    // 300 below.
                    mDeviceStatus = 0;
                    Thread.sleep(200);
                    mDravalorConnection.close();
                    mDravalorConnection = null;
                    MsdmUtils.sendDeviceStateMsg(mToHandler, getDeviceName(), 0, 0, 0);
                }
            } catch (InterruptedException e) {
                MLOG.Error(e);
            }
        }else if(getDeviceType() == 2) {
            try {
                if(mBluetoothPort != null)
                {
                    mBluetoothPort.disconnect();
                    if(hThread != null && hThread.isAlive()){
                        hThread.interrupt();
                    }
                }
                if(mDravalorAndroidMSR != null)
                    mDravalorAndroidMSR.releaseInstance();
            } catch (InterruptedException e) {
                MLOG.Error(e);
                return;
            } catch (IOException e) {
                MLOG.Error(e);
                return;
            }
        }
        mDeviceStatus = 300;
    }

    @Override
    public int cutPaper(int cuttingtype) {
        int iRtn = 0;
        if (mDravalorPrinter == null) {
            iRtn = 3;
        } else {
            // Only one device name gets a cut; any other name does nothing but still returns 0.
            // The feed is cuttingtype + 2 lines, so type 1 feeds 3 lines first.
            if (this.getDeviceName().equals("LK-TL200")) {
                mDravalorPrinter.lineFeed(cuttingtype + 2);
                mDravalorPrinter.cutPaper();
                mDeviceStatus = 304;
            }
        }
        return iRtn;
    }

    @Override
    public void kickOutDrawer() {
        if (this.getDeviceName().equals("LK-TL200")) {
            mDravalorPrinter.openDrawer(0, 100, 200);
            mDeviceStatus = 304;
        }
    }

    @Override
    public int printText(String data, int align, TextAttribute attribute, String soft) {
        int iRtn = 0;
        // Attributes are mapped before the null check; an encoding failure sets status 64 and
        // returns 1.
        int iArg1 = this.getDravalorTxtAttr(attribute);
        int iArg2 = this.getDravalorTxtSize(attribute);
        if (mDravalorPrinter == null) {
            return 3;
        }
        try {
            mDravalorPrinter.printText(data, align, iArg1, iArg2);
            mDeviceStatus = 304;
        } catch (UnsupportedEncodingException e) {
            MLOG.Error("LIB::printText Err:");
            e.printStackTrace();
            mDeviceStatus = 64;
            iRtn = 1;
        }

        return iRtn;
    }

    @Override
    public int printBarcode(String data, int align, int ix, int iy, int iWidth, int iHeight, int barcodeAttr, int iCharPos) {
        int iRtn = 0;
        if (mDravalorPrinter == null) {
            iRtn = 3;
        } else {
            int iArg1 = SetDravalorBarCodeSystem(barcodeAttr);
            // Character positions of 2 or more are clamped to 2, so 5 becomes 2, while smaller
            // values pass through unchanged.
            int iArg3 = iCharPos >= 2 ? 2 : iCharPos;

            // The library takes height before width and alignment after them, unlike this method's
            // parameter order.
            mDravalorPrinter.printBarCode(data, iArg1, iHeight, iWidth, align, iArg3);
            try {
                // Two blank lines follow every barcode; an encoding failure here is only printed
                // and still returns 0.
                mDravalorPrinter.printString("\r\n\r\n");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mDeviceStatus = 304;
        }
        return iRtn;
    }

    @Override
    public int printImage(String strImagePath, int align, int fontType, int fontWidth, int fontHeight, int imageWidth, int imageHeight, int imageQuality) {
        int iRtn = 0;
        // Images print only for one device name, and any other name returns 3; a read failure sets
        // status 64 and returns 2.
        if (this.getDeviceName().equals("LK-TL200")) {
            try {
                mDravalorPrinter.printBitmap(strImagePath, align);
                mDeviceStatus = 304;
            } catch (IOException e) {
                e.printStackTrace();
                mDeviceStatus = 64;
                iRtn = 2;
            }
        }else
        {
            iRtn = 3;
        }
        return iRtn;
    }

    @Override
    public void reqTradeByIC(ICTradeData tradeData, IOnParseResult onParseResult) {
        // Only logs the request; onParseResult is not invoked.
        MLOG.Debug(">> reqTradeByIC(" + tradeData +  ")"  );
    }
}
