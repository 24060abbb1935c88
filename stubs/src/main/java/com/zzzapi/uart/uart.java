/*
 * Stand-in for the native UART library of the SAM4S terminal: a serial port whose device is a
 * printer; what is written to it goes to the PrinterFile of the port name, nothing comes back.
 */
package com.zzzapi.uart;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import standin.device.PrinterFile;

public class uart {
	private final PrinterFile m_printer;

	public uart(String deviceName) {
		m_printer = PrinterFile.of(deviceName);
	}

	public void config(int baud, int dataBits, int stopBits, int flowControl, int parity) {
		m_printer.reset();
	}

	public void setBinaryMode(boolean binary) {
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(new byte[0]);
	}

	public OutputStream getOutputStream() {
		return new OutputStream() {
			@Override
			public void write(int b) {
				m_printer.write(new byte[] { (byte) b });
			}

			@Override
			public void write(byte[] b, int offset, int length) {
				m_printer.write(b, offset, length);
			}
		};
	}

	public void close() {
		m_printer.reset();
	}
}
