/*
 * Stand-in for the DRAVALOR printer SDK's USB connection to the receipt printer on the USB port
 * (PrinterFile "usb").
 */
package com.dravalor.port.android;

import standin.device.PrinterFile;

public class USBPortConnection extends DeviceConnection {
	USBPortConnection() {
		super(PrinterFile.of("usb"));
	}

	public void close() {
		m_printer.reset();
	}
}
