/*
 * Stand-in for the SAM4S printer SDK's command builder: collects the commands Sam4sPrinter adds as
 * plain ESC/POS bytes (see standin.device.EscPos), which Sam4sPrint.sendData sends to the printer.
 * Text is encoded as EUC-KR; barcodes go out as CODE128.
 */
package com.zenvavia.printer;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import standin.device.EscPos;

public class Sam4sBuilder {
	private final ByteArrayOutputStream m_command = new ByteArrayOutputStream();

	public Sam4sBuilder(String printerModel, int lang) {
	}

	public void addTextAlign(int align) {
		add(EscPos.align(align));
	}

	public void addTextStyle(boolean reverse, boolean underline, boolean bold, int color) {
		add(EscPos.style(reverse, underline, bold));
	}

	/** Width and height times, 1 to 8. */
	public void addTextSize(int width, int height) {
		add(EscPos.size(((width - 1) << 4) | (height - 1)));
	}

	public void addTextLineSpace(int dots) {
		add(EscPos.lineSpace(dots));
	}

	public void addText(String text) throws UnsupportedEncodingException {
		add(EscPos.text(text, "EUC-KR"));
	}

	public void addBarcode(String data, int symbology, int hri, int font, int width, int height) {
		add(EscPos.barcode(data, height, width, hri));
	}

	public void addImage(Bitmap bitmap, int width, int height) {
		add(EscPos.raster(Bitmap.createScaledBitmap(bitmap, width, height, false)));
	}

	public void addFeedLine(int lines) {
		add(EscPos.feed(lines));
	}

	public void addCut(int type) {
		add(EscPos.cut());
	}

	public void addOpenCashDrawer(byte pin, int onTime) {
		add(EscPos.drawer(pin, onTime, onTime));
	}

	public void clearCommandBuffer() {
		m_command.reset();
	}

	byte[] getCommand() {
		return m_command.toByteArray();
	}

	private void add(byte[] bytes) {
		m_command.write(bytes, 0, bytes.length);
	}
}
