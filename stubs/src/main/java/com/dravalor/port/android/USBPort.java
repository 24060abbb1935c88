/*
 * Stand-in for the DRAVALOR printer SDK's USB port: connects to the receipt printer on the USB
 * port of this host (PrinterFile "usb").
 */
package com.dravalor.port.android;

import android.content.Context;
import android.hardware.usb.UsbManager;

public class USBPort {
	public USBPort(UsbManager usbManager, Context context) {
	}

	/** The connection to the index-th USB printer; there is one, at 0. */
	public USBPortConnection connect_device(int index) {
		return index == 0 ? new USBPortConnection() : null;
	}
}
