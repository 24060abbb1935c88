/*
 * Stand-in for the SAM4S printer SDK's printer connection. Type 0 is a LAN printer: a socket to
 * the given IP on the printer's raw port (StandIn.TCP_PRINTER_PORT, as the app passes none), e.g.
 * the standin.device.TcpPrinter. Type 2 is a serial printer on COM_1..COM_4: its paper is the
 * PrinterFile of that port name. sendData sends what a Sam4sBuilder collected.
 */
package com.zenvavia.printer;

import com.zenvavia.io.serial.sap4k.SerialControl;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import standin.device.PrinterFile;
import standin.device.StandIn;

public class Sam4sPrint {
	private static final int CONNECT_TIMEOUT = 3000;

	private Socket m_socket = null;
	private OutputStream m_out = null;
	private PrinterFile m_serialPrinter = null;

	public boolean openPrinter(int type, String ip) {
		if (type != 0 || ip == null) return false;
		try {
			m_socket = new Socket();
			m_socket.connect(new InetSocketAddress(ip, StandIn.TCP_PRINTER_PORT), CONNECT_TIMEOUT);
			m_out = m_socket.getOutputStream();
			return true;
		} catch (IOException e) {
			closePrinter();
			return false;
		}
	}

	public boolean openPrinter(int type, SerialControl.SERIAL_NO port, SerialControl.BAUD baud, SerialControl.DATABITS dataBits,
			SerialControl.STOPBITS stopBits, SerialControl.FLOW_CONTROL flowControl, SerialControl.PARITY_CHECK parity) {
		if (type != 2 || port == null) return false;
		m_serialPrinter = PrinterFile.of(port.name());
		m_serialPrinter.reset();
		return true;
	}

	public void closePrinter() {
		try {
			if (m_socket != null) m_socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_socket = null;
		m_out = null;
		if (m_serialPrinter != null) m_serialPrinter.reset();
		m_serialPrinter = null;
	}

	public int sendData(Sam4sBuilder builder) throws IOException {
		byte[] command = builder.getCommand();
		if (m_out != null) {
			m_out.write(command);
			m_out.flush();
		} else if (m_serialPrinter != null) {
			m_serialPrinter.write(command);
		} else {
			throw new IOException("printer not open");
		}
		return 0;
	}
}
