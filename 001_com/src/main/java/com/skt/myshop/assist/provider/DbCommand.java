package com.skt.myshop.assist.provider;

import android.net.Uri;

/**
 * 커스텀 command.
 *
 */
public class DbCommand {
	/**
	 * 커맨드 명.
	 */
	public static final String COMMAND_NAME = "custom_command";
	
	/**
	 * 커맨드용 content uri.
	 */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, COMMAND_NAME);//custom_command를 이용해서 지정
	
	// insert, update, delete의 공통 키
	/**
	 * 데이터 키 : 명령
	 */
	public static final String DB_KEY_CMD = "command";
	/**
	 * 데이터 키 : 테이블명
	 */
	public static final String DB_KEY_TBL_NM = "table_name";
	/**
	 * 데이터 키 : where 구문
	 */
	public static final String DB_KEY_WHERE = "where";
	
	// 각 명령어
	/**
	 * 데이터 커맨드 : insert
	 */
	public static final String DB_CMD_INSERT = "insert";
	/**
	 * 데이터 커맨드 : update
	 */
	public static final String DB_CMD_UPDATE = "update";
	/**
	 * 데이터 커맨드 : delete
	 */
	public static final String DB_CMD_DELETE = "delete";
	
	
}
