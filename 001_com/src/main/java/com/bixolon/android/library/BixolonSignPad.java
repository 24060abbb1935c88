/*
 * Public entry point for a USB sign pad. It wraps a BixolonUsbManager that finds the device and
 * starts a reader thread, and its command methods act only while mIsConnected is true. Pad events
 * reach the caller's Handler as Messages.
 */
package com.bixolon.android.library;

import android.content.Context;
import android.os.Handler;

public class BixolonSignPad {
    static final String TAG = "BixolonSignPad";

    /**
     * Values of Message.what. Coordinate, correction and completion messages carry two payload
     * bytes in arg1 and arg2, and the keys message carries a trimmed String in obj.
     */
    public static final int MESSAGE_COORDINATE = 1000000000;
    public static final int MESSAGE_COMPLETE = 1000000001;
    public static final int MESSAGE_CORRECTION = 1000000002;
    public static final int MESSAGE_KEYS = 1000000003;

    private BixolonUsbManager mBixolonUsbManager;
    private boolean mIsConnected;

    public BixolonSignPad(Context context, Handler handler) {
        mBixolonUsbManager = new BixolonUsbManager(context, handler);
    }

    public boolean open() {
        if (!mIsConnected) {
            mIsConnected = mBixolonUsbManager.open();
        }
        return mIsConnected;
    }

    /**
     * Sends the end-signature command before releasing the device, and clears the flag even when
     * nothing was open.
     */
    public void close() {
        if (mIsConnected) {
            endSignature();
            mBixolonUsbManager.close();
        }
        mIsConnected = false;
    }

    public void initializeSignPad() {
        if (mIsConnected) {
            mBixolonUsbManager.sendCommand(BixolonUsbDevice.COMMAND_INITIALIZE, null);
        }   
    }

    public void startSignature(String displayMessage) {
        if (mIsConnected) {
            mBixolonUsbManager.sendCommand(BixolonUsbDevice.COMMAND_START_SIGNATURE, displayMessage);
        }
    }

    public void endSignature() {
        if (mIsConnected) {
            mBixolonUsbManager.sendCommand(BixolonUsbDevice.COMMAND_END_SIGNATURE, null);
        }
    }

    /**
     * Typed keys are reported only while no signature is in progress, because this command leaves
     * the reader's signature flag unchanged.
     */
    public void startKeyPad() {
        if (mIsConnected) {
            mBixolonUsbManager.sendCommand(BixolonUsbDevice.COMMAND_NONE_DESCRYPTED, null);
        }
    }
}
