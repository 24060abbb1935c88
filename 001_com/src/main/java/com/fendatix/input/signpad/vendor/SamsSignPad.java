/*
 * Wraps a Sam4sSignPad that the constructor opens on the given COM port and initializes once, and
 * that stays open across sessions. The start and end calls only begin or end signature or keypad
 * input, and release resets the device and closes the port. The results of open and initialize are
 * only logged, so later calls reach the device whatever those results were.
 */
package com.fendatix.input.signpad.vendor;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.fendatix.input.signpad.IMsdmSignPad;
import com.fendatix.utils.MLOG;
import com.obnoria.Sam4sSignPad;


public class SamsSignPad implements IMsdmSignPad {
	private final Sam4sSignPad mSapSignPad;

	public SamsSignPad(Context context, Handler handler, String commName) {
		// Passes the application context rather than the caller's context.
		mSapSignPad = new Sam4sSignPad(context.getApplicationContext(), handler);

		if (mSapSignPad != null && !TextUtils.isEmpty(commName)) {
			MLOG.Debug("++ mSapSignPad portName : " + commName);

			if (mSapSignPad.open(getPortName(commName))) {
				MLOG.Debug("++ mSapSignPad.open (" + commName + ") succeessed");
				if (mSapSignPad.initialize()) {
					MLOG.Debug("++ mSapSignPad.initialized successed");
				} else {
					MLOG.Debug("++ mSapSignPad.initialized failed");
				}
			} else {
				MLOG.Debug("++ mSapSignPad.open (" + commName + ") failed");
			}
		} else {
			MLOG.Debug("++ mSapSignPad.open (" + commName + ") not equals");
		}
	}

	/**
	 * Maps COM1 through COM4 to themselves and any other value, null included, to an empty port
	 * name; e.g. "COM5" yields "".
	 */
	private String getPortName(String portName) {
		return "COM1".equals(portName) ? "COM1" : "COM2".equals(portName) ? "COM2" : "COM3".equals(portName) ? "COM3"
				: "COM4".equals(portName) ? "COM4" : "";
	}

	public void startSign(String strPrice) {

		MLOG.Debug("++ mSapSignPad.startSign +  thread id : " + Thread.currentThread().getId());
		if (mSapSignPad != null) {
			if (TextUtils.isEmpty(strPrice)) {
				// An empty or null price selects keypad mode, which is started with argument 1.
				mSapSignPad.startKeypad(1);
				MLOG.Debug("++ mSapSignPad.startKeypad");
			} else {
				mSapSignPad.startSignature(strPrice);
				MLOG.Debug("++ mSapSignPad.startSignature");
			}
		}
	}

	public void endSign() {
		MLOG.Debug("++ mSapSignPad.endSign +  thread id : " + Thread.currentThread().getId());
		if (mSapSignPad != null) {
			mSapSignPad.endSignature();
			MLOG.Debug("++ mSapSignPad.endSign");
		}
	}

	public void endKeyPad() {
		MLOG.Debug("++ mSapSignPad.endKeyPad +  thread id : " + Thread.currentThread().getId());
		if (mSapSignPad != null) {
			// Keypad input is ended with the same endSignature call that ends a signature.
			mSapSignPad.endSignature();
			MLOG.Debug("++ mSapSignPad.endKeyPad");
		}
	}

	@Override
	public void release() {
		if (mSapSignPad != null) {
			// Resets the device before closing the port; this class never reopens it afterwards.
			mSapSignPad.initialize();
			mSapSignPad.close();
		}
	}
}
