/*
 * Holds the provider authority, the content URIs built from it, and SQL fragments that table
 * classes combine into column definitions. TBase.getTableCreateSql writes each column as its name,
 * then a type constant such as COLUMN_TYPE_NUMBER, then a constraint or default fragment from the
 * COL_ group, so one column reads like addr_uid INTEGER PRIMARY KEY AUTOINCREMENT. Some URI fields
 * refer to command names declared lower in the class. Those names are compile-time String
 * constants, so the forward references resolve to their literal values rather than to null.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class DbConst {
	/**
	 * Database content url : com.skt.myshop.provider
	 */
	public static final String AUTHORITY = "com.skt.myshop.provider";
	/**
	 * Database root content url : com.skt.myshop.provider
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
	/**
	 * DB Getter content uri : content://com.skt.myshop.provider/DB_GETTER
	 */
	public static final Uri GETTER_URI = Uri.withAppendedPath(CONTENT_URI, DbConst.GETTER_COMMAND_NAME);
	
	public static final Uri GETTER_LOGIN_USER_PERMISSION_URI = Uri
			.withAppendedPath(CONTENT_URI, DbConst.COMMAND_GETTER_LOGIN_USER_PERMISSION);
	
	
	public static final String COMMAND_GETTER_LOGIN_USER_PERMISSION = "api/getLoginUserPermission";
	
	public static final Uri DOWNSYNC_CONTENT_URI = Uri.withAppendedPath(CONTENT_URI, DbConst.COMMAND_DOWNSYNC);
	
	/**
	 * type number in columns
	 */
	public static final String COLUMN_TYPE_NUMBER = "INTEGER";
	
	/**
	 * overrode to TEXT
	 */
	public static final String COLUMN_TYPE_VARCHAR2(int maxBytes) { return "TEXT"; }
	/**
	 * type text in columns
	 */
	public static final String COLUMN_TYPE_TEXT = "TEXT";
	/**
	 * type real(double) in columns
	 */
	public static final String COLUMN_TYPE_REAL = "REAL";
	
	public static final int DB_VALUE_NOT_EXIST = -1;
	public static final int DB_VALUE_TRASH = -2;
	
	//getter용 커맨드명
	/**
	 * common getter id
	 */
	public static final String GETTER_COMMAND_NAME = "DB_GETTER";
	
	//setter용 커맨드명
	/**
	 * common setter id
	 */
	public static final String SETTER_COMMAND_NAME = "DB_SETTER";
	/**
	 * downsync command
	 */
	public static final String COMMAND_DOWNSYNC = "downsync";
	
	
	static final String COL_CONST_NONE = "";
	static final String COL_CONST_NOT_NULL = "NOT NULL";
	static final String COL_CONST_UNIQUE = "UNIQUE";
	/**
	 * SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY column, so every table shown
	 * pairs this fragment with COLUMN_TYPE_NUMBER.
	 */
	static final String COL_CONST_PK = "PRIMARY KEY AUTOINCREMENT";
	/**
	 * Quoted defaults store text values, while the unquoted COL_DFT_I_ forms further down store
	 * integers.
	 */
	static final String COL_DFT_C_S = "DEFAULT 'S'";
	static final String COL_DFT_C_0 = "DEFAULT '0'";
	static final String COL_DFT_C_0000 = "DEFAULT '0000'";
	static final String COL_DFT_C_N = "DEFAULT 'N'";
	static final String COL_DFT_C_Y = "DEFAULT 'Y'";
	static final String COL_DFT_C_DC = "DEFAULT 'DC'";
	static final String COL_DFT_C_CAT = "DEFAULT 'CAT'";
	static final String COL_DFT_C_ST = "DEFAULT 'ST'";
	static final String COL_DFT_C_FP = "DEFAULT 'FP'";
	static final String COL_DFT_C_DPMT = "DEFAULT 'DPMT'";
	
	
	static final String COL_DFT_C_1 = "DEFAULT '1'";
	static final String COL_DFT_I_1 = "DEFAULT 1";
	static final String COL_DFT_I_0 = "DEFAULT 0";
	static final String COL_DFT_END_YMD = "DEFAULT '20991231'";
	/**
	 * SQLite evaluates these expressions on each insert, in local time, and an expression default
	 * must be wrapped in parentheses. The DTTM form yields 14 digits (year through second), the
	 * HMS form 6 and the YMD form 8.
	 */
	static final String COL_DFT_SYS_DTTM = "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))";
	static final String COL_DFT_SYS_HMS = "DEFAULT (STRFTIME( '%H%M%S', 'NOW','LOCALTIME'))";
	static final String COL_DFT_SYS_YMD = "DEFAULT (STRFTIME( '%Y%m%d', 'NOW','LOCALTIME'))";
	
	
	
	/**
	 * Unquoted, so the column receives an integer default rather than text.
	 */
	static final String COL_DFT_I_N1 = "DEFAULT -1";
	static final String COL_DFT_I_99 = "DEFAULT 99";
	static final String COL_DFT_I_10 = "DEFAULT 10";
	static final String COL_DFT_I_100 = "DEFAULT 100";
}
