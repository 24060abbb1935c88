package com.fendatix.printer;

import com.dravalor.port.android.USBPortConnection;

/**
 * Holds the one USB connection of the DRAVALOR printer, so the printer object is built on the
 * connection that was registered last.
 */
public class ConnectionInfo {
	private static ConnectionInfo s_instance = null;

	private USBPortConnection mConnection = null;

	public static synchronized ConnectionInfo getInstance() {
		if (s_instance == null) {
			s_instance = new ConnectionInfo();
		}
		return s_instance;
	}

	public void setConnection(USBPortConnection connection) {
		mConnection = connection;
	}

	public USBPortConnection getConnection() {
		return mConnection;
	}
}
