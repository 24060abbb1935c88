/*
 * Stand-in for the BIXOLON printer SDK's LAN printer service: Connect opens a socket to the
 * printer's IP and port (e.g. a standin.device.TcpPrinter on 127.0.0.1), the print calls send plain
 * ESC/POS (standin.device.EscPos, text as EUC-KR). Results: 0 done, -1 failed or not connected.
 * PrintText size: 0 normal, 16 double width, 32 triple width; attribute bit 8 bold, 0x80 underline.
 */
package com.bixolon.android.library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import standin.device.EscPos;

public class BxlService {
	private Socket m_socket = null;
	private OutputStream m_out = null;

	/** The two unused arguments are connection options the app leaves null. */
	public int Connect(String ip, int port, Object option1, Object option2, int timeoutMillis) {
		try {
			m_socket = new Socket();
			m_socket.connect(new InetSocketAddress(ip, port), timeoutMillis);
			m_out = m_socket.getOutputStream();
			return 0;
		} catch (IOException | IllegalArgumentException e) {
			Disconnect();
			return -1;
		}
	}

	public int Disconnect() {
		try {
			if (m_socket != null) m_socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_socket = null;
		m_out = null;
		return 0;
	}

	public int GetStatus() {
		return (m_socket != null && m_socket.isConnected() && !m_socket.isClosed()) ? 0 : -1;
	}

	public int PrintText(String text, int align, int attribute, int size) {
		try {
			return send(EscPos.align(align), EscPos.style(false, (attribute & 0x80) != 0, (attribute & 8) != 0), EscPos.size(size),
					EscPos.text(text, "EUC-KR"));
		} catch (IOException e) {
			return -1;
		}
	}

	/** width -2 keeps the image's own width; level (brightness) is not used. */
	public int PrintImage(String path, int width, int align, int level) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) return -1;
		if (width > 0) bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), false);
		return send(EscPos.align(align), EscPos.raster(bitmap));
	}

	public int PrintBarcode(byte[] data, int length, int symbology, int height, int width, int align, int textPosition) {
		return send(EscPos.align(align), EscPos.barcode(new String(data, 0, length), height, width, textPosition));
	}

	/** Feeds the lines, then cuts the paper when cut is true. */
	public int LineFeed(int lines, boolean cut) {
		return cut ? send(EscPos.feed(lines), EscPos.cut()) : send(EscPos.feed(lines));
	}

	private int send(byte[]... commands) {
		if (m_out == null) return -1;
		try {
			for (byte[] command : commands) m_out.write(command);
			m_out.flush();
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}
}
