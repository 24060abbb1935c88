/*
 * Stand-in for usb-serial-for-android's HexDump (not served by Maven Central): the one member the
 * app calls, a readable hex dump of a byte array for the logs.
 */
package com.hoho.android.usbserial.util;

public class HexDump {
	/** Lines of 16 bytes: offset, hex bytes, then the printable characters. */
	public static String dumpHexString(byte[] array) {
		StringBuilder result = new StringBuilder();
		if (array == null) return result.toString();
		for (int offset = 0; offset < array.length; offset += 16) {
			result.append(String.format("\n0x%08X ", offset));
			StringBuilder chars = new StringBuilder();
			for (int i = offset; i < offset + 16; i++) {
				if (i < array.length) {
					result.append(String.format("%02X ", array[i]));
					chars.append((array[i] >= 0x20 && array[i] < 0x7F) ? (char) array[i] : '.');
				} else {
					result.append("   ");
				}
			}
			result.append(chars);
		}
		return result.toString();
	}
}
