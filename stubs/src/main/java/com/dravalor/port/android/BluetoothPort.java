/*
 * Stand-in for the DRAVALOR printer SDK's Bluetooth port: connecting to a paired printer makes its
 * paper the PrinterFile named by the device address; RequestHandler sends the queued requests there.
 */
package com.dravalor.port.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.IOException;

import standin.device.PrinterFile;

public class BluetoothPort {
	private static final BluetoothPort s_instance = new BluetoothPort();

	private PrinterFile m_printer = null;

	public static BluetoothPort getInstance() {
		return s_instance;
	}

	public boolean isValidAddress(String address) {
		return BluetoothAdapter.checkBluetoothAddress(address);
	}

	public synchronized void connect(BluetoothDevice device) throws IOException {
		if (device == null) throw new IOException("no device");
		m_printer = PrinterFile.of(device.getAddress());
		m_printer.reset();
	}

	public synchronized boolean isConnected() {
		return m_printer != null;
	}

	public synchronized void disconnect() throws IOException, InterruptedException {
		if (m_printer != null) m_printer.reset();
		m_printer = null;
	}

	public synchronized boolean write(byte[] data) {
		if (m_printer == null) return false;
		m_printer.write(data);
		return true;
	}
}
