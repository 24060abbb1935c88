/*
 * Facade that logs the requested device and port, then gets a vendor pad from MsdmSignPadFactory.
 * It forwards the sign, keypad and release calls to that pad. Each call does nothing when the
 * factory returned null or after release has run.
 */
package com.fendatix.input.signpad;

import android.content.Context;
import android.os.Handler;

import com.fendatix.utils.MLOG;


public class MsdmSignPad {

	private IMsdmSignPad mMsdmSignPad;

	public MsdmSignPad(Context context, Handler handler, String deviceName, String commName) {
		MLOG.Debug("[MsdmSignPad]" + "deviceName:" + deviceName + "<>");
		MLOG.Debug("[MsdmSignPad]" + "portName:" + commName + "<>");
		mMsdmSignPad = MsdmSignPadFactory.createSignPad(context, handler, deviceName, commName);
	}

	public void startSign(String strPrice) {
		if (mMsdmSignPad != null)
			mMsdmSignPad.startSign(strPrice);
	}

	public void endSign() {
		if (mMsdmSignPad != null)
			mMsdmSignPad.endSign();
	}

	public void endKeyPad() {
		if (mMsdmSignPad != null) {
			mMsdmSignPad.endKeyPad();
		}
	}

	public void release() {
		if (mMsdmSignPad != null) {
			mMsdmSignPad.release();
			// Clearing the reference turns later calls into no-ops instead of reaching a released
			// device.
			mMsdmSignPad = null;
		}
	}
}
