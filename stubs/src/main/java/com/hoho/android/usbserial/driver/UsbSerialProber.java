/*
 * Stand-in for usb-serial-for-android's prober (the old static acquire API), which is not served
 * by Maven Central. Only the member the app calls. The USB-serial port of this host always has the
 * card terminal / receipt printer stand-in (standin.device.CardTerminal.USB) attached.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbManager;

import standin.device.CardTerminal;

public class UsbSerialProber {
	/** The driver of the USB-serial device attached (always the stand-in device here). */
	public static UsbSerialDriver acquire(UsbManager usbManager) {
		return new UsbSerialDriver(CardTerminal.USB);
	}
}
