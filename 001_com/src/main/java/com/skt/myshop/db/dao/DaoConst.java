/*
 * Constants shared by the DAO layer: the content provider authority and URI, the table types that
 * decide whether BaseUpTableDao writes sync logs, and the command names for up-sync entries. It
 * also holds SQL fragments for column types, constraints and defaults, which a ColumnNameType
 * passes verbatim into getTableCreationQuery.
 */
package com.skt.myshop.db.dao;

import android.net.Uri;

public class DaoConst {
	public static final Uri CONTENT_URI     = Uri.parse  ("content://com.skt.myshop.provider");
	public static final String AUTHORITY    = "com.skt.myshop.provider";
	
	/**
	 * BaseUpTableDao compares only against TABLE_TYPE_SYNC_UP; the other two values are not tested
	 * there.
	 */
	public static final int TABLE_TYPE_LOCAL     =   1;
	public static final int TABLE_TYPE_SYNC_UP   =   2;
	public static final int TABLE_TYPE_SYNC_DOWN =   3;
	
	/**
	 * The three DB_CMD values are the commands that insert, update and delete record in each
	 * UpSyncLog.
	 */
	public class DbUpSyncCommand{
		public static final String DB_KEY_CMD    = "command";
		public static final String DB_KEY_WHERE = "where";
		
		public static final String DB_CMD_INSERT      ="insert";
		public static final String DB_CMD_UPDATE      ="update";
		public static final String DB_CMD_DELETE      ="delete";
	}
	
	/**
	 * SQLite type names, placed after the column name in CREATE TABLE.
	 */
	public static final String COLUMN_TYPE_TEXT   = "TEXT";
	public static final String COLUMN_TYPE_NUMBER = "INTEGER";
	public static final String COLUMN_TYPE_REAL   = "REAL";
	
	
	public static final String COL_CONST_NONE       = "";
	/**
	 * COL_CONST_PK makes SQLite assign the key, which fits insert removing the unique id column
	 * before writing.
	 */
	public static final String COL_CONST_NOT_NULL   = "NOT NULL";
	public static final String COL_CONST_UNIQUE     = "UNIQUE";
	public static final String COL_CONST_PK     	= "PRIMARY KEY AUTOINCREMENT";

 
	/**
	 * Default clauses for the constraint text of a column. The _C_ values quote the default as
	 * text, and the _I_ values give a bare integer.
	 */
	public static final String COL_DFT_C_N          =  "DEFAULT 'N'";
	public static final String COL_DFT_C_Y          =  "DEFAULT 'Y'";
	public static final String COL_DFT_C_S          =  "DEFAULT 'S'";
	public static final String COL_DFT_C_ST         =  "DEFAULT 'ST'";
	public static final String COL_DFT_C_1          =  "DEFAULT '1'";
	public static final String COL_DFT_C_0          =  "DEFAULT '0'";
	public static final String COL_DFT_I_0          =  "DEFAULT 0";
	public static final String COL_DFT_I_1          =  "DEFAULT 1";
	public static final String COL_DFT_I_N1         =  "DEFAULT -1";
	public static final String COL_DFT_I_99         =  "DEFAULT 99";
	/**
	 * SQLite computes these defaults at insert time from local time. They use the same digit
	 * layouts as makeDbDataYMD, makeDbDataHMS and makeDbDataDttm, so values filled either way
	 * compare alike as strings.
	 */
	public static final String COL_DFT_SYS_YMD      =  "DEFAULT (STRFTIME( '%Y%m%d', 'NOW','LOCALTIME'))";
	public static final String COL_DFT_SYS_HMS      =  "DEFAULT (STRFTIME( '%H%M%S', 'NOW','LOCALTIME'))";
	public static final String COL_DFT_SYS_DTTM     =  "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))";
	public static final String COL_DFT_END_YMD      =  "DEFAULT '20991231'";
}
