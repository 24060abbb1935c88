/*
 * Payment and VAN processing error codes in the 2001 to 2999 range, each with a message and a
 * default exp flag read by MPException.
 */
package com.skt.mpay.debug;

public enum PaymentCode implements ErrorCode {
	/**
	 * SERVICE_TIMEOUT, VAN_APPR_DATE_ERROR and VAN_APPR_NUM_ERROR are the only constants with exp
	 * set to true, so MPException(code) turns exp on for just these three.
	 */
	SERVICE_TIMEOUT(2001, "SYSTEM TIME OUT", true),
	CREDIT_CARD_EXPIRED(2002, "CREDIT CARD EXPIRED", false),
	AMOUNT_TOO_HIGH(2003, "AMOUNT TOO HIGH", false),
	INSUFFICIENT_FUNDS(2004, "INSUFFICIENT FUNDS", false),
	NO_EXIST_AUTH_DATE(2005, "승인날짜가 없습니다", false),
	
	AUTH_INIT_FAILED(2100, "Auth initiation failed", false),	
	WORKING_KEY_FAILED(2110, "Working key Download Failed", false),
		
	SIGN_NO_SAVED(2200, "Sign image cannot be saved", false),
	SIGN_NO_ENCRYPTED(2201, "Sign image cannot be encrypted", false),
	
	FT_NO_RECEIVED(2301, "통신 에러입니다 (전문수신실패)", false),
	FT_CANT_CREATE(2302, "Van's FT cannt be created", false),
	FT_LENGTH_ERROR(2304, "The Length of FT is not normal", false),
	FT_PARSING_ERROR(2305, "Van's FT is not complete", false),
	
	VAN_MODULE_ERROR(2401, "Van Module (Internal) Error", false),
	
	VAN_APPR_DATE_ERROR(2501, "승인일자가 올바르지 않습니다", true),
	VAN_APPR_NUM_ERROR(2502, "승인번호가 올바르지 않습니다", true),	

	VAN_CHECK_TYPE_ERROR(2701, "VAN Check Type Error", false),
	
	VAN_CHECK_BILL_TYPE_ERROR(2702, "VAN Bill Check Type Error", false),		
	
	/**
	 * EXCEPTION_OCCURED takes 2999, the highest code here, after the grouped blocks 2001 to 2005,
	 * 2100 to 2110, 2200 to 2201, 2301 to 2305, 2401, 2501 to 2502 and 2701 to 2702.
	 */
	EXCEPTION_OCCURED(2999, "Exception Occured", false),
	;
	
	private final int code;
	private final String msg;
	private final boolean exp; 

	private PaymentCode(int code, String msg, boolean exp) {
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
