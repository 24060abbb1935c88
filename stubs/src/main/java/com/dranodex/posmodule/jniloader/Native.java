/*
 * Stand-in for the DRANODEX VAN SDK's native telegram parser (its native library is not
 * available). The layout of the host's telegrams is not known, so this plain stand-in parses
 * nothing: SMTTeleParser reports that the telegram carries no data it can read and
 * SMTGetTeleItem has no items.
 */
package com.dranodex.posmodule.jniloader;

import com.dranodex.posmodule.common.SMTTag;

public class Native {

	public static int SMTTeleParser(String tradeType, String telegram) {
		return SMTTag.ERR_NOT_DATA;
	}

	public static String SMTGetTeleItem(String name) {
		return null;
	}
}
