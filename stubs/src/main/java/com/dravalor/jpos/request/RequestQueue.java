/*
 * Stand-in for the DRAVALOR printer SDK's request queue: the printer commands waiting to go out.
 * The shared instance is drained by RequestHandler to the Bluetooth port; a connection's own queue
 * hands each request straight to its printer.
 */
package com.dravalor.jpos.request;

import java.util.concurrent.LinkedBlockingQueue;

import standin.device.PrinterFile;

public class RequestQueue {
	private static final RequestQueue s_instance = new RequestQueue(null);

	private final LinkedBlockingQueue<byte[]> m_queue = new LinkedBlockingQueue<>();
	private final PrinterFile m_printer;

	/** printer null: requests wait for RequestHandler. */
	public RequestQueue(PrinterFile printer) {
		m_printer = printer;
	}

	public static RequestQueue getInstance() {
		return s_instance;
	}

	public void addRequest(byte[] request) {
		if (m_printer != null) {
			m_printer.write(request);
		} else {
			m_queue.add(request);
		}
	}

	public byte[] takeRequest() throws InterruptedException {
		return m_queue.take();
	}
}
