package com.skt.mpay.debug;

/**
 * 로그 레벨별 디버그 호출 지점. 현재 구현은 아무것도 출력하지 않는다.
 */
public class MpDebug {

	/**
	 * Callers still build their arguments, such as concatenated strings, though nothing is output.
	 */
	public static void Debug(String str) {
	}

	public static void Debug(String str, Object ... args) {
	}

	public static void Info(String str) {
	}

	public static void Info(String str, Object ... args) {
	}
	
	public static void Fatal(String str) {
	}
	
	public static void Fatal(String str, Object ... args) {
	}
	
	public static void Error(String str) {
	}
	
	public static void Error(String str, Object ... args) {
	}
	
}
