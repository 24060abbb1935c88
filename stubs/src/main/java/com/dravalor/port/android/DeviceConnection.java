/*
 * Stand-in for the DRAVALOR printer SDK's device connection: requests sent on it go to the
 * printer's PrinterFile; the printer sends nothing back.
 */
package com.dravalor.port.android;

import com.dravalor.jpos.request.RequestQueue;

import java.io.IOException;

import standin.device.PrinterFile;

public abstract class DeviceConnection {
	protected final PrinterFile m_printer;
	private final RequestQueue m_queue;

	protected DeviceConnection(PrinterFile printer) {
		m_printer = printer;
		m_queue = new RequestQueue(printer);
		m_printer.reset();
	}

	public RequestQueue getQueue() {
		return m_queue;
	}

	/** Bytes the printer sent back: none. */
	public int readData(byte[] buffer) throws IOException {
		return 0;
	}
}
