package com.skt.mpay.vanlib.van.ko;

import java.io.UnsupportedEncodingException;

public class KoUtil {

	/**
	 * Appends fill until the string reaches len, then cuts to len characters, so a longer value
	 * loses its right end: rightPad("AB", "0", 5) gives "AB000".
	 */
	public static String rightPad(String value, String fill, int len) {
		int lsize = value.length();
		for (int i = 0; i < (len - lsize); i++) {
			value = value + fill;
		}
		value = value.substring(0, len);
		return value;
	}

	/**
	 * Prepends fill, but the cut also keeps the leftmost len characters: leftPad("7", "0", 3)
	 * gives "007".
	 */
	public static String leftPad(String value, String fill, int len) {
		int lsize = value.length();
		for (int i = 0; i < (len - lsize); i++) {
			value = fill + value;
		}
		value = value.substring(0, len);
		return value;
	}

	/**
	 * Two digits for 0 to 9: pad(5) gives "05".
	 */
	public static String pad(int expect) {
		String retval = String.valueOf(expect);
		if (expect < 10) {
			retval = "0" + retval;
		}
		return retval;
	}

	private static StringBuffer errorLog = new StringBuffer();

	/**
	 * byte array를 MS949 encoding 기준의 String으로 변환해 줍니다.
	 * 
	 * @param buffer
	 *            대상 byte array
	 * @param start
	 *            대상 byte array의 시작 index
	 * @param len
	 *            추출하고자 하는 byte array의 length
	 * @return start부터 len길이만큼의 byte array를 String으로 변환한 결과값
	 */
	public static String byteToString(byte[] buffer, int start, int len) {
		// Returns null when buffer is null or MS949 is unsupported; the failure goes to errorLog
		// instead of being thrown.
		String retval = null;
		if (buffer != null) {
			try {
				retval = new String(buffer, start, len, "MS949");
			} catch (UnsupportedEncodingException e) {
				errorLog.append("이 장치에서 " + e.getMessage() + " 인코딩은 지원하지 않습니다.\n");
			}
		}
		return retval;
	}

}
