/*
 * Input validation error codes from 1001 to 2000, grouped as 1001 to 1004 for required and length
 * checks, 1101 to 1113 for empty fields, 1200 to 1203 for VO, VAN authentication and sign data,
 * 1301 to 1312 for invalid formats, and 1998 to 1999 for a missing VAN library or context. Every
 * constant has exp false, so an MPException built from one keeps exp off unless exp is given
 * explicitly or changed with setExp.
 */
package com.skt.mpay.debug;

public enum ValidationCode implements ErrorCode {
	/**
	 * No 1002 is defined; the general checks go from 1001 straight to 1003.
	 */
	VALUE_REQUIRED(1001, "Value Required", false),
	VALUE_TOO_SHORT(1003, "Value Too shorts", false),
	VALUE_TOO_LONGS(1004, "Value Too longs", false),
	
	VALUE_EMPTY_BIZNO(1101, "BIZNO is empty", false),
	VALUE_EMPTY_VANSEQN(1102, "Auth Seqn is empty", false),
	VALUE_EMPTY_AUTHDATE(1103, "Auth Date is empty", false),
	VALUE_EMPTY_AUTHNUM(1104, "Auth Num is empty", false),
	VALUE_EMPTY_DPTID(1105, "DPT ID is empty", false),
	VALUE_EMPTY_CARDNUM(1106, "Card Num is empty", false),
	VALUE_EMPTY_VANNAME(1107, "Van Name is empty", false),
	VALUE_EMPTY_TRADE(1108, "Trade is empty", false),
	VALUE_EMPTY_SIGN(1109, "Sign is empty", false),
	VALUE_EMPTY_AUTHPASSWD(1110, "Van Passwd is empty", false),
	VALUE_EMPTY_CASHNUM(1111, "Cash Num is empty", false),
	VALUE_EMPTY_UNIQUEID(1112, "Unique ID is empty", false),
	
	VALUE_EMPTY_PAYMONTH(1113, "Paymonth is empty", false),
	
	VALUE_EMPTY_NOVO(1200, "VO is not existed", false),
	NO_AUTH_VAN(1201, "VAN is not authenticated", false),
	NO_SIGN_DATA(1202, "Sign is empty", false),	
	SHORT_SIGN_DATA(1203, "Sign Data is too short", false),
	
	INVALID_FORMAT_WCC(1301, "WCC type is wrong", false),
	INVALID_CARD_TOO_LONG(1302, "Cardnumber is too long", false),
	
	INVALID_CASH_GUBUN(1303, "Cash type is invalid", false),	
	INVALID_CASH_AMOUNT(1304, "Cash's amount is too large", false),
	
	INVALID_TMID_TOO_LONG(1305, "TMID is wrong", false),
	INVALID_AUTH_SEQN(1306, "Seqn Number is too long", false),
	
	INVALID_CARD_FORMAT(1307, "Card number is wrong", false),	
	INVALID_PAYMONTH_FORMAT(1308, "Paymonth is wrong", false),
	
	/**
	 * 1309 is skipped; 1310 to 1312 cover FT construction and the character set.
	 */
	INVALID_FT_SEND(1310, "Construction of FT is wrong", false),
	INVALID_CHARACTER_SET(1311, "Character set is wrong", false),
	INVALID_FT_CREATE(1312, "Construction of FT is wrong", false),
	
	NO_ASSIGN_VAN(1998, "Thre is no VAN Library", false),
	NO_ASSIGN_CONTEXT(1999, "There is no Context", false),
	
	/**
	 * INVALID_FORMAT_COMMON takes 2000, so the next number, 2001, is where PaymentCode begins.
	 */
	INVALID_FORMAT_COMMON(2000, "Value Invalid Format", false),
	
	;
	
	private final int code;
	private final String msg;
	private final boolean exp; 

	private ValidationCode(int code, String msg, boolean exp) {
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
