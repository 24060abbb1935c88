/*
 * Stand-in for usb-serial-for-android's driver (old API): open, setBaudRate, read, write, close on
 * the device behind the port, here the card terminal / receipt printer stand-in.
 */
package com.hoho.android.usbserial.driver;

import java.io.IOException;

import standin.device.CardTerminal;

public class UsbSerialDriver {
	private final CardTerminal m_device;
	private boolean m_bOpened = false;

	UsbSerialDriver(CardTerminal device) {
		m_device = device;
	}

	public void open() throws IOException {
		m_device.open();
		m_bOpened = true;
	}

	public void close() throws IOException {
		if (m_bOpened) m_device.close();
		m_bOpened = false;
	}

	public void setBaudRate(int baudRate) throws IOException {
		if (!m_bOpened) throw new IOException("not open");
	}

	/** Bytes the device sent, at most dest.length; 0 when it has sent nothing. */
	public int read(byte[] dest, int timeoutMillis) throws IOException {
		if (!m_bOpened) throw new IOException("not open");
		return m_device.read(dest);
	}

	public int write(byte[] src, int timeoutMillis) throws IOException {
		if (!m_bOpened) throw new IOException("not open");
		return m_device.write(src);
	}
}
