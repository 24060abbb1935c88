package com.bixolon.android.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.util.Log;

/**
 * Management of USB
 */
class BixolonUsbManager  {
    static boolean DEBUG = false;

    private UsbDevice mDevice;
    private UsbDeviceConnection mDeviceConnection;
    private UsbInterface mInterface;
    private BixolonUsbDevice mBixolonUsbDevice;
    private Context mContext;
    private Handler mHandler;
	private UsbManager mManager;

    BixolonUsbManager(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
		mManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
    }

	/**
	 * Opens the first attached device whose matching interface can be opened and claimed. Each
	 * attempt first closes any connection already held. Returns false when no device qualifies,
	 * including when the device list is empty.
	 */
	boolean open() {
		boolean ret = false;
        for (UsbDevice device : mManager.getDeviceList().values()) {
            UsbInterface intf = findUsbInterface(device);
            ret = setUsbInterface(device, intf);
            if (ret) {
                break;
            }
		}

		IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

        return ret;
    }

    void close() {
        setUsbInterface(null, null);
    }

    void sendCommand(int control, String displayMessage) {
        if (mBixolonUsbDevice != null) {
            mBixolonUsbDevice.sendCommand(control, displayMessage);
        }
    }

    /**
     * Listen for USB devices being attached/detached
     */
    BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                // a new device is connected
                UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                // look for a matching interface on the device
                UsbInterface intf = findUsbInterface(device);
                if (intf != null) {
                    DebugLog.log("Find USB interface " + intf);
                    setUsbInterface(device, intf);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // check if the detached device is the currently opened device
                String deviceName = device.getDeviceName();
                if (mDevice != null && mDevice.getDeviceName().equals(deviceName)) {
                    DebugLog.log("USB interface removed");
                    setUsbInterface(null, null);
                }
            }
        }
    };

    /**
     * Closes any open connection, then opens the given device, claims the
     * given interface and starts reading from it.
     *
     * @return true if the device was opened and the interface claimed
     */
    private boolean setUsbInterface(UsbDevice device, UsbInterface intf) {
        DebugLog.log("setUsbInterface(" + device + ", " + intf + ")");
        // first make sure to close any previously opened devices
        if (mDeviceConnection != null) {
            if (mInterface != null) {
                mDeviceConnection.releaseInterface(mInterface);
                mInterface = null;
            }
            mDeviceConnection.close();
            mDevice = null;
            mDeviceConnection = null;
        }

        if (device != null && intf != null) {
            UsbDeviceConnection connection = mManager.openDevice(device);

            if (connection != null) {
                DebugLog.log("open succeeded");
                // false claims without forcing a kernel driver off. If the claim fails, the
                // just-opened connection is closed rather than kept.
                if (connection.claimInterface(intf, false)) {
                    DebugLog.log("claim interface succeeded");
                    mDevice = device;
                    mDeviceConnection = connection;
                    mInterface = intf;

                    // start listening to the newly attached sign pad
                    mBixolonUsbDevice = new BixolonUsbDevice(mDeviceConnection, mInterface, mHandler);
                    DebugLog.log("call start");
                    mBixolonUsbDevice.start();

                    return true;
                } else {
                    DebugLog.log("claim interface failed");
                    connection.close();
                }
            } else {
                DebugLog.log("open failed");
            }
		
        }

        return false;
    }

    /**
     * Searches the device for a HID interface with subclass 0 and protocol 0
     * @param device the USB device to check
     * @return the matching USB interface, null otherwise
     */
    private static UsbInterface findUsbInterface(UsbDevice device) {
        DebugLog.log("findUsbInterface " + device);
        // loop through all interfaces
        int count = device.getInterfaceCount();

        DebugLog.log("device.getInterfaceCount(): " + device.getInterfaceCount());

        for (int i = 0; i < count; i++) {
            UsbInterface intf = device.getInterface(i);
            DebugLog.log("interface: " + intf);

            // The first matching interface wins, even if later ones also match.
            if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_HID &&
                intf.getInterfaceSubclass() == 0 &&
                intf.getInterfaceProtocol() == 0) {
                return intf;
            }
        }

        return null;
    }

    /**
     * Writes a debug message to the log when DEBUG is set
     */
    private static class DebugLog {
        static void log(String msg) {
            if (BixolonUsbManager.DEBUG) {
                Log.d(BixolonSignPad.TAG, msg);
            }
        }
    }
}
