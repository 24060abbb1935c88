/*
 * Treats null and the empty string as empty and logs each result through Trace.Debug.
 */
package com.skt.myshop.assist;

public class ValidChecker {

	public static boolean isEmpty(String strValue) {
		boolean bRet = false;
		if (strValue == null) {
			bRet = true;
		} else if(strValue.equalsIgnoreCase("")) {
			bRet = true;
		}
		Trace.Debug(">> " + "ValidChecker.isEmpty" + "() return(" + bRet + ")");
		return bRet;
	}

}
