/*
 * Holds fixed display strings as public static constants, read directly by name; the class has no
 * state or methods.
 */
package com.skt.mpay.debug;

public class ErrorMsg { 
	public static final String TU_SUCCESS = "망상취소 성공" ;
	public static final String TU_SUCCESS_REQ = "거래가 승인되지 않았습니다. 다시 해주세요.";
	
	public static final String TU_FAIL = "망상취소 실패" ;
	public static final String TU_SELF_CANCEL_REQ = "자체취소가 필요합니다.";
	
	public static final String TU_EVENT = "망상취소 발생";
	public static final String SYSTEM_EXCEPTION = "시스템 에러 입니다. 고객센터로 문의 해주세요";
	
	/**
	 * Compile-time constants like these are inlined into the classes that reference them, so
	 * changing one needs those classes recompiled.
	 */
	public static final String NETWORK_CONNECT_FAIL = "네트워크 연결 실패";
	public static final String NETWORK_CONNECT_FAIL_REQ = "네트워크 연결을 확인해주세요";
	public static final String SOCKET_CREATE_FAIL = "소켓 생성 실패";
	
	public static final String AUTH_DIFF_TID = "단말기번호 불일치";
	public static final String CUSTOM_MSG = "";
}
