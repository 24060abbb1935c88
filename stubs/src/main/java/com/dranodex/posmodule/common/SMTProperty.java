/*
 * Stand-in for the DRANODEX VAN SDK class SMTProperty (the SDK is not available): keeps the
 * master key index and working key the host last sent, for this process.
 */
package com.dranodex.posmodule.common;

public class SMTProperty {

	private static String s_strMasterKeyIndex = "";
	private static String s_strWorkingKey = "";

	public static void setKeySet(String masterKeyIndex, String workingKey) {
		s_strMasterKeyIndex = masterKeyIndex == null ? "" : masterKeyIndex;
		s_strWorkingKey = workingKey == null ? "" : workingKey;
	}

}
