/*
 * Picks the vendor sign pad implementation from the device name, substituting a default model when
 * no name and no port are given.
 */
package com.fendatix.input.signpad;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.fendatix.input.signpad.vendor.BxlSignPad;
import com.fendatix.input.signpad.vendor.SamsSignPad;

public class MsdmSignPadFactory {

	public static IMsdmSignPad createSignPad(Context context, Handler handler, String deviceName, String commName) {
		// Falls back to BIX-1000 only when both the name and the port are empty; e.g. an empty
		// name with port COM1 keeps the empty name and so returns null.
		if (!isValidSignPadModel(deviceName, commName)) {
			deviceName = "BIX-1000";
		}
		if (deviceName.equals("JS3200"))
			return new SamsSignPad(context, handler, commName);
		else if (deviceName.equals("BIX-1000"))
			return new BxlSignPad(context, handler);

		// Any other name yields null, which the MsdmSignPad wrapper tolerates.
		return null;
	}

	private static boolean isValidSignPadModel(String deviceName, String commName) {
		return !TextUtils.isEmpty(deviceName) || !TextUtils.isEmpty(commName);
	}

}
