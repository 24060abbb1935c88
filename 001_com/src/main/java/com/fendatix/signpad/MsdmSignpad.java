/*
 * Wraps a BixolonSignPad so callers deal with one handler protocol. The constructor gives the
 * library an internal handler, which re-sends each coordinate, completion, correction or key
 * message to the caller's handler under this class's MSG_ codes. The remaining methods log and
 * pass straight through to the library, or return fixed device values.
 */
package com.fendatix.signpad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bixolon.android.library.BixolonSignPad;

public class MsdmSignpad {
	
	private BixolonSignPad mBixolonSignPad;
	
	/**
	 * Receives every forwarded message; if this is null, the first library message fails at
	 * sendMessage.
	 */
	private Handler mParentHandler;

	/**
	 * Forwarded messages carry these values in what, so the parent handler must switch on them,
	 * not on the BixolonSignPad constants.
	 */
	public static final int MSG_SIGN_LOCATION = 10000000;
	public static final int MSG_SIGN_FINISH = 10000001;
	public static final int MSG_SIGN_REVISE = 10000002;
	public static final int MSG_PIN_INPUT = 10000003;
	
	// Forwards sign pad library messages to the parent handler with this class's message codes
	private Handler mHandler = new Handler() {
        // Holds only the most recently forwarded message; each case obtains a fresh one, so
        // nothing reads its old value.
        Message tempMsg = null;
		@Override
        public void handleMessage(Message msg) {
			switch (msg.what) {
				
				// Message.obtain with the parent as target copies arg1 and arg2, but obj must be
				// copied by hand. Library codes not listed in this switch are dropped silently.
				case BixolonSignPad.MESSAGE_COORDINATE : {
					tempMsg = Message.obtain(mParentHandler, MsdmSignpad.MSG_SIGN_LOCATION, msg.arg1, msg.arg2);
					tempMsg.obj = msg.obj;
					mParentHandler.sendMessage(tempMsg);
                    break;
				}
				case BixolonSignPad.MESSAGE_COMPLETE : {
					tempMsg = Message.obtain(mParentHandler, MsdmSignpad.MSG_SIGN_FINISH, msg.arg1, msg.arg2);
					tempMsg.obj = msg.obj;
					mParentHandler.sendMessage(tempMsg);
                    break;
                }
				case BixolonSignPad.MESSAGE_CORRECTION : {
					tempMsg = Message.obtain(mParentHandler, MsdmSignpad.MSG_SIGN_REVISE, msg.arg1, msg.arg2);
					tempMsg.obj = msg.obj;
					mParentHandler.sendMessage(tempMsg);
                    break;
                }
				case BixolonSignPad.MESSAGE_KEYS : {
					tempMsg = Message.obtain(mParentHandler, MsdmSignpad.MSG_PIN_INPUT, msg.arg1, msg.arg2);
					tempMsg.obj = msg.obj;
					mParentHandler.sendMessage(tempMsg);
                    break;
                }
			}	
			
		}
	};
	
	/**
     * @brief Constructor.
     */
	public MsdmSignpad(Context context, Handler handler) {
		this.mParentHandler = handler;
		// mHandler was built during field initialization with the no-argument Handler constructor,
		// so it is bound to the Looper of the thread creating this object, and library messages
		// are handled on that thread.
		mBixolonSignPad = new BixolonSignPad(context, mHandler);
	}
	
	public boolean open() {
		Log.v("TEST", "open");
		return mBixolonSignPad.open();
	}
	
	public void initialize() {
		Log.v("TEST", "initialize");
		mBixolonSignPad.initializeSignPad();
	}
	
	public void startKeypad() {
		Log.v("TEST", "startKeypad");
		mBixolonSignPad.startKeyPad();
	} 
	
	public void startSignature(String guide) {
		Log.v("TEST", "startSignature");
		mBixolonSignPad.startSignature(guide);
	}
	
	public void endSignature() {
		Log.v("TEST", "endSignature");
		mBixolonSignPad.endSignature();
	}
	
	public void close() {
		Log.v("TEST", "close");
		mBixolonSignPad.close();
	}
	
	public String[] getDeviceList(){
		String[] ret = new String[2];
		ret[0] = "Bixolon Singpad";
		ret[1] = "Test Signpad";
		Log.v("TEST", "getDeviceList");
		return ret;
	}
	
	public int getDeviceNum(){
		Log.v("TEST", "getDeviceNum");
		return 2;
	}
	
	/**
	 * Ignores deviceNum and returns 1; getCurrentDevice keeps returning 0 afterwards.
	 */
	public int setDevice(int deviceNum){
		Log.v("TEST", "setDevice");
		return 1;
	}
	
	public int getCurrentDevice(){
		Log.v("TEST", "getCurrentDevice");
		return 0;
	}
}
