/*
 * Picks a serial controller implementation from a numeric device type.
 */
package com.fendatix.devicectrl;

import android.content.Context;

public class SerialDeviceCtrlFactory
{
	/**
	 * @param context
	 * @param consSerialDeviceType
	 */
	public static ISerialDeviceCtrl createSerialDeviceCtrl(Context context, int consSerialDeviceType)
	{
		ISerialDeviceCtrl serialDeviceCtrl = null;
		// Type 0 gives the USB adapter controller and type 3 the native serial one; any other
		// value returns null.
		if (consSerialDeviceType == 0)
		{
			serialDeviceCtrl = new SerialToUsbDeviceCtrl(context);
		}
		else if (consSerialDeviceType == 3)
		{
			serialDeviceCtrl = new SerialDeviceCtrl();
		}
		
		return serialDeviceCtrl;
	}
}
