/*
 * Stand-in for the MPT-700 printer SDK's link to the printer: openDevice connects to the printer
 * at a Bluetooth address, whose paper is the PrinterFile of that address; sendPacket takes the
 * SDK's packets (01 02 lenH lenL cmd payload): 0x40 prints the text line (EUC-KR), 0x51 a raster
 * image ("[image WxH]"); the printer answers every packet as done (1). -4: not open.
 */
package com.dranerio.util.printer;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;

import com.dranerio.util.text.BluetoothState;

import java.nio.charset.Charset;

import standin.device.PrinterFile;

public class PrinterStatus {
	public boolean encrypted = false;

	private PrinterFile m_printer = null;

	public PrinterStatus(String deviceName) {
	}

	public void setHandler(Handler handler) {
	}

	public void setDeviceName(String deviceName) {
	}

	public int openDevice(String address) {
		if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) return -1;
		m_printer = PrinterFile.of(address);
		m_printer.reset();
		BluetoothState.connected = true;
		return 1;
	}

	public boolean isOpen() {
		return m_printer != null && BluetoothState.connected;
	}

	public int sendPacket(byte[] packet, int responseType, int timeoutMillis) {
		if (!isOpen()) return -4;
		if (packet.length > 5 && packet[4] == 0x40) {
			int end = packet.length;
			while (end > 5 && (packet[end - 1] == '\r' || packet[end - 1] == '\n')) end--;
			m_printer.println(new String(packet, 5, end - 5, Charset.forName("EUC-KR")));
		} else if (packet.length > 10 && packet[4] == 0x51) {
			m_printer.println("[image " + (packet[6] & 0xFF) * 8 + "x" + (packet[7] & 0xFF) + "]");
		}
		return 1;
	}

	public int getStatusCode() {
		return BluetoothState.statusCode;
	}

	public boolean isReady() {
		return isOpen();
	}

	public boolean statusOk() {
		return isOpen();
	}

	public boolean paperPresent() {
		return true;
	}

	public boolean coverClosed() {
		return true;
	}

	public boolean batteryLow() {
		return false;
	}
}
