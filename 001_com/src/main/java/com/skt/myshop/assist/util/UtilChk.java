/*
 * Checks user IDs and passwords against fixed character-set patterns. A null input is always
 * invalid.
 */
package com.skt.myshop.assist.util;

import com.skt.myshop.assist.Trace;

import java.util.regex.Pattern;

public class UtilChk {

	/**
	 * Allows only lowercase ASCII letters and digits, with at least one character, so an empty ID
	 * fails.
	 */
	private static final Pattern PATTERN_MYSHOP_ID = Pattern
			.compile("^[a-z0-9]+$");

	/**
	 * Allows ASCII letters, digits and the listed punctuation, with at least one character. Spaces
	 * and non-ASCII characters fail.
	 */
	private static final Pattern PATTERN_MYSHOP_PASSWORD = Pattern
			.compile("^[a-zA-Z0-9~!@#$%^&*()_+\\-|`\\[\\]\\{\\};:'\"<>,.?/=\\\\]+$");

	public static boolean isValidID(String strID) {
		Trace.Debug(">> isValidID(%s)", strID);

		boolean result = false;
		if (strID == null) {
			result = false;
		} else {
			result = PATTERN_MYSHOP_ID.matcher(strID).matches();
		}

		Trace.Debug("-- return isValidID(%s)", result);
		return result;
	}

	public static boolean isValidPW(String strPW) {
		// Only the result is traced, never the password text.
		Trace.Debug(">> isValidPW()");

		boolean result = false;
		if (strPW == null) {
			result = false;
		} else {
			result = PATTERN_MYSHOP_PASSWORD.matcher(strPW).matches();
		}

		Trace.Debug("-- return isValidPW(%s)", result);
		return result;
	}
}
