/*
 * Stand-in for the DRAVALOR printer SDK's WiFi connection type; the app only tests for it.
 */
package com.dravalor.port.android;

import standin.device.PrinterFile;

public class WiFiPortConnection extends DeviceConnection {
	WiFiPortConnection(PrinterFile printer) {
		super(printer);
	}
}
