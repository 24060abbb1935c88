/*
 * Stand-in for the DRAVALOR printer SDK's ESC/POS printer: each call queues plain ESC/POS bytes
 * (standin.device.EscPos), on the given connection or, without one, on the shared RequestQueue
 * that RequestHandler sends over Bluetooth. printText attributes: 8 bold, 0x80 underline; size:
 * width times in the high nibble, height times in the low one.
 */
package com.dravalor.jpos.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dravalor.jpos.request.RequestQueue;
import com.dravalor.port.android.DeviceConnection;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import standin.device.EscPos;

public class ESCPOSPrinter {
	private final String m_charset;
	private final RequestQueue m_queue;

	public ESCPOSPrinter(String charset) {
		m_charset = charset;
		m_queue = RequestQueue.getInstance();
	}

	public ESCPOSPrinter(String charset, DeviceConnection connection) {
		m_charset = charset;
		m_queue = connection.getQueue();
	}

	public void lineFeed(int lines) {
		m_queue.addRequest(EscPos.feed(lines));
	}

	public void cutPaper() {
		m_queue.addRequest(EscPos.cut());
	}

	public void openDrawer(int pin, int onTime, int offTime) {
		m_queue.addRequest(EscPos.drawer(pin, onTime, offTime));
	}

	public void printText(String text, int align, int attribute, int size) throws UnsupportedEncodingException {
		m_queue.addRequest(EscPos.align(align));
		m_queue.addRequest(EscPos.style(false, (attribute & 0x80) != 0, (attribute & 8) != 0));
		m_queue.addRequest(EscPos.size(size));
		m_queue.addRequest(EscPos.text(text, m_charset));
	}

	public void printBarCode(String data, int symbology, int height, int width, int align, int textPosition) {
		m_queue.addRequest(EscPos.align(align));
		m_queue.addRequest(EscPos.barcode(data, height, width, textPosition));
	}

	public void printString(String text) throws UnsupportedEncodingException {
		m_queue.addRequest(EscPos.text(text, m_charset));
	}

	public void printBitmap(String path, int align) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) throw new IOException("cannot read " + path);
		m_queue.addRequest(EscPos.align(align));
		m_queue.addRequest(EscPos.raster(bitmap));
	}
}
