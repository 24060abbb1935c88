/*
 * Maps a terminal return code to a Korean result message; 0 and -1 share the same text, and any
 * code not listed gets a default text.
 */
package com.skt.mpay.vanlib.van.fdk;

public class FdkError {
	
	public static String getError(int errorCode) {
		
		String errorMsg;
		switch(errorCode) {
			case 0 :	// Success
			case -1 :	errorMsg = "정상"; break;
			
			case -100 : errorMsg = "거래 결과 없음"; break;
			case -101 : errorMsg = "잘못된 업무 구분"; break;
			case -1000 :  errorMsg = "서버 거절 발생"; break;
			case 1 : errorMsg = "자동망취소 발생"; break;
			default : errorMsg = "알수 없는 오류"; break;
		}
		
		return errorMsg;
	}
}
