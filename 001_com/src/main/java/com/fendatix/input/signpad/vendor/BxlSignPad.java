/*
 * Drives a pad through a MsdmSignpad instance created once at construction. Each startSign logs
 * the device list, then opens and initializes the device before starting input. endSign and
 * endKeyPad close it again, so the device is opened and closed once per session, and startSign has
 * to come before either end call.
 */
package com.fendatix.input.signpad.vendor;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.fendatix.input.signpad.IMsdmSignPad;
import com.fendatix.signpad.MsdmSignpad;
import com.fendatix.utils.MLOG;


public class BxlSignPad implements  IMsdmSignPad{
	private static final String TAG = "BxlSignPad";
	private MsdmSignpad s_msdmSignPad = null;

	public BxlSignPad(Context context, Handler handler) {

		s_msdmSignPad = new MsdmSignpad(context, handler);

	}

	public void startSign(String strPrice) {

		String strList1 = null;
		String strList2 = null;
		String[] strComList = null;
		String strListLog = null;

		if (s_msdmSignPad != null) {
			int num = s_msdmSignPad.getDeviceNum();

			String str = "num= " + num;

			strComList = s_msdmSignPad.getDeviceList();
			// The device list is expected to hold at least two entries; they are used only for the
			// debug log.
			strList1 = strComList[0];
			strList2 = strComList[1];

			strListLog = "##list1 :" + strList1 + "\r\n\r\n" + "##list2 :" + strList2;

			MLOG.Debug("BxlSignPad++ startSign() : " + strListLog);

			str = String.valueOf(s_msdmSignPad.getCurrentDevice());

			boolean ret = s_msdmSignPad.open();

			// Initialization runs whatever the open result is; only the start step below depends
			// on that result.
			s_msdmSignPad.initialize();
			if (ret) {
				// An empty or null price selects keypad input instead of a signature prompt
				// showing the price.
				if (TextUtils.isEmpty(strPrice)) {
					s_msdmSignPad.startKeypad();
				} else {
					s_msdmSignPad.startSignature(strPrice);
				}
			} else {
				MLOG.Debug("BxlSignPad++ startSign() ERROR : SignPad open Fail");
			}
		}

		else {
			MLOG.Debug("BxlSignPad++ startSign() ERROR : Sign Pad NULL");
		}
	}

	public void endSign() {

		if (s_msdmSignPad != null) {
			s_msdmSignPad.endSignature();
			s_msdmSignPad.close();
		}

		else {
			MLOG.Debug("BxlSignPad++ endSign() ERROR : Sign Pad NULL");
		}
	}

	public void endKeyPad() {

		if (s_msdmSignPad != null) {
			// A keypad session is reset with initialize rather than endSignature before the port
			// is closed.
			s_msdmSignPad.initialize();
			s_msdmSignPad.close();
		}

		else {
			MLOG.Debug("BxlSignPad++ endKeyPad() ERROR : KEY Pad NULL");
		}
	}

	@Override
	public void release() {
		
	}
}
