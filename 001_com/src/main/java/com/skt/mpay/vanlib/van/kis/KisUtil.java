/*
 * Static string helpers for fixed-width fields: leftPad and rightPad add the filler once per
 * missing character up to limit, leaving longer input unchanged, and pad turns an int below 10
 * into two characters.
 */
package com.skt.mpay.vanlib.van.kis;

public class KisUtil {
	public static String leftPad(String param, String incase, int limit) {
		String result = param;
		int div = limit - param.length();
		
		for(int i = 0 ; i < div ; i++) {
			result = incase + result;
		}
		
		return result;
	}
	public static String pad(int c) {
	       return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}
	
	public static String rightPad(String param, String incase, int limit) {
		String result = param;
		int div = limit - param.length();
		
		for(int i = 0 ; i < div ; i++) {
			result += incase;
		}
		
		return result;
	}
}
