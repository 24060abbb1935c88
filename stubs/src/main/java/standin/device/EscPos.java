/*
 * ESC/POS command bytes that the printer SDK stand-ins (BxlService, Sam4sBuilder, ESCPOSPrinter)
 * send to their printer, which PrinterFile reads back. Plain standard commands, nothing vendor
 * specific.
 */
package standin.device;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class EscPos {
	public static byte[] init() {
		return new byte[] { 0x1B, '@' };
	}

	/** 0 left, 1 center, 2 right. */
	public static byte[] align(int align) {
		return new byte[] { 0x1B, 'a', (byte) align };
	}

	/** GS ! n: width times in the high nibble, height times in the low one. */
	public static byte[] size(int n) {
		return new byte[] { 0x1D, '!', (byte) n };
	}

	public static byte[] style(boolean reverse, boolean underline, boolean bold) {
		return new byte[] { 0x1D, 'B', (byte) (reverse ? 1 : 0), 0x1B, '-', (byte) (underline ? 1 : 0), 0x1B, 'E', (byte) (bold ? 1 : 0) };
	}

	public static byte[] lineSpace(int dots) {
		return new byte[] { 0x1B, '3', (byte) dots };
	}

	public static byte[] text(String text, String charset) throws UnsupportedEncodingException {
		return text.getBytes(charset);
	}

	public static byte[] feed(int lines) {
		return new byte[] { 0x1B, 'd', (byte) lines };
	}

	public static byte[] cut() {
		return new byte[] { 0x1D, 'V', 1 };
	}

	public static byte[] drawer(int pin, int onMs, int offMs) {
		return new byte[] { 0x1B, 'p', (byte) pin, (byte) Math.min(255, onMs / 2), (byte) Math.min(255, offMs / 2) };
	}

	/** CODE128 with height and module width in dots, HRI text below when hri is not 0. */
	public static byte[] barcode(String data, int height, int width, int hri) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x1D); out.write('h'); out.write(height);
		out.write(0x1D); out.write('w'); out.write(width);
		out.write(0x1D); out.write('H'); out.write(hri);
		out.write(0x1D); out.write('k'); out.write(73); out.write(data.length());
		byte[] bytes = data.getBytes();
		out.write(bytes, 0, bytes.length);
		return out.toByteArray();
	}

	/** GS v 0 raster of the bitmap: a dot is black where the grey level is 128 or below. */
	public static byte[] raster(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int widthBytes = (width + 7) / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x1D); out.write('v'); out.write('0'); out.write(0);
		out.write(widthBytes % 256); out.write(widthBytes / 256);
		out.write(height % 256); out.write(height / 256);
		for (int y = 0; y < height; y++) {
			for (int xb = 0; xb < widthBytes; xb++) {
				int value = 0;
				for (int bit = 0; bit < 8; bit++) {
					int x = xb * 8 + bit;
					if (x < width) {
						int pixel = bitmap.getPixel(x, y);
						if ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3 <= 128 && Color.alpha(pixel) > 0) value |= 0x80 >> bit;
					}
				}
				out.write(value);
			}
		}
		return out.toByteArray();
	}
}
