/*
 * Network and general error codes, each carrying a numeric code, a message, and the exp flag that
 * MPException copies by default.
 */
package com.skt.mpay.debug;

/**
 * ErrorCode  : Common Error
 * 
 * @ClassName	: CommonCode.java
 * @Description : Network  and Common Error
 *
 */
public enum CommonCode implements ErrorCode {

	/**
	 * The leading zero makes 0001 and 0003 octal literals, which still equal 1 and 3; only this
	 * constant has exp set to true.
	 */
	NETWORK_UNREACHEABLE(0001, "Network Unreachable", true),
	NETWORK_TIMEOUT(0003, "Network Timeout", false),
	NETWORK_ERROR(0x0040, "Network Error", false),

	NOT_SUPPORTED_VAN(0x0040, "Not Supported VAN", false),
	NOT_RECEIVED_VANP(0x0041, "전문 수신 실패", false),
	
	NOT_SUPPORTED_FUCTION(0x0042, "Not Supported Function", false),
	
	INVALID_MP_OPERATION(0x0080, "Invalid Mp Operation", false),
	
	COMMON_ERROR(1000, "Common Error ", false),
	;
	
	private final int code;
	private final String msg;
	private final boolean exp; 

	private CommonCode(int code, String msg, boolean exp) {
		this.code = code;
		this.msg = msg;
		this.exp = exp;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String getMsg() {
		return msg;
	}
	
	@Override
	public boolean isExp() {
		return exp;
	}	
}
