/*
 * Stand-in for the DRAVALOR printer SDK's request thread: sends the requests of the shared
 * RequestQueue to the connected Bluetooth printer until interrupted.
 */
package com.dravalor.request.android;

import com.dravalor.jpos.request.RequestQueue;
import com.dravalor.port.android.BluetoothPort;

public class RequestHandler implements Runnable {
	@Override
	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				byte[] request = RequestQueue.getInstance().takeRequest();
				if (!BluetoothPort.getInstance().write(request)) break;
			}
		} catch (InterruptedException e) {
			// closePrinter ends the thread
		}
	}
}
