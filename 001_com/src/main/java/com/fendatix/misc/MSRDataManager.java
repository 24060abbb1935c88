/*
 * Extracts card data from raw magnetic stripe reader input. It picks a parsing rule by the
 * reader's DeviceAliasPool code and returns null for any other code.
 */
package com.fendatix.misc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MSRDataManager {

	public static String getMSRData(int msrType, String rawMSRData) {
		if (msrType == DeviceAliasPool.MSR_POSBANK_LPU_1.getIntVal()) {
			return getMSRLevel1(rawMSRData);
		} else if (msrType == DeviceAliasPool.MSR_FEC_V1.getIntVal()) {
			return getMSRLevel2(rawMSRData);
		} else {
			return null;
		}
	}

	private static String getMSRLevel1(String rawMSRData) {
		// Strips surrounding whitespace and every ; and ? character; e.g. " ;1234=5678? " becomes
		// "1234=5678".
		return rawMSRData.trim().replace(";", "").replace("?", "");
	}


	/**
	 * A semicolon, digits, an equals sign, digits and a question mark, such as ";1234=5678?"
	 * embedded in longer text.
	 */
	final static String MSR_LEVEL2_MATCHING_STRING = ";[0-9]+=[0-9]+\\?";

	private static String getMSRLevel2(String rawMSRData) {
		Pattern p;
		Matcher m;
		// Blank input gives null; rawMSRData itself must not be null, since trim is called on it.
		if (rawMSRData.trim().length() > 0) {
			p = Pattern.compile(MSR_LEVEL2_MATCHING_STRING);
			m = p.matcher(rawMSRData);
			// Only the first match is used, and it is then cleaned by the first rule; input
			// without a match gives null.
			if (m.find()) {
				if (m.group().length() > 0) {
					return getMSRLevel1(m.group());
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
}
