package com.skt.myshop.assist.provider;

/**
 * 사용자 관점에서 데이터 베이스 에러.
 *
 */
public class DbError {
	/**
	 * 데이터베이스 접근이 금지됨.
	 */
	public static final int DB_ERR_CODE_ILLEGAL_STATE = 102;
	/**
	 * 데이터베이스 잘못된 쿼리
	 */
	public static final int DB_ERR_CODE_INVALID_REQUEST = 103;
	/**
	 * 데이터베이스 데이터 존재하지 않음
	 */
	public static final int DB_ERR_CODE_NOT_EXIST = 101;
	/**
	 * 데이터베이스 데이터 이미 존재함.
	 */
	public static final int DB_ERR_CODE_ALREADY_EXIST = 100;
	/**
	 * 알려지지 않은 오류
	 */
	public static final int DB_ERR_CODE_UNKNOWN_ERROR = 999;
	
	
}
