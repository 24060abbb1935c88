/*
 * Declares the store_svc_his table for TBase. It has an autoincrement key, store_svc_sts_uid and
 * store_uid as plain INTEGER columns with no foreign-key constraint, from/to day text columns, a
 * stlmt_dttm stamp and an amount. Four indices cover lookups by key, start day, store_svc_sts_uid
 * and stamp.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStoreSvcHis extends TBase
{
	public TStoreSvcHis() {}
	
	// Database table name
	public static final String TABLE_NAME = "store_svc_his";
	public static final Uri     CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);
	
	// Database table columns name

	public static final String CNM_STORE_SVC_HIS_UID	= "store_svc_his_uid";
	public static final String CNM_STORE_SVC_STS_UID 	= "store_svc_sts_uid";
	public static final String CNM_STORE_UID 			= "store_uid";
	public static final String CNM_SVC_FROM_YMD 		= "svc_from_ymd";
	public static final String CNM_SVC_TO_YMD 			= "svc_to_ymd";
	public static final String CNM_STLMT_DTTM 			= "stlmt_dttm";
	public static final String CNM_STLMT_AMT 			= "stlmt_amt";
	
	 @Override public String getTableName() { return TABLE_NAME; }
	
	@Override
	public int getTableType() { return 3; }
	
	@Override
	public String getMainColumnNameIfLongType() { return CNM_STORE_SVC_HIS_UID; }

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Apart from the key, every column is nullable. stlmt_dttm fills itself with the
		// local-time yyyymmddhhmmss string only when an insert omits it.
		return new ColumnNameType[]{
			 new ColumnNameType(CNM_STORE_SVC_HIS_UID 	, "INTEGER" 	, "PRIMARY KEY AUTOINCREMENT")
			,new ColumnNameType(CNM_STORE_SVC_STS_UID 	, "INTEGER" 	, "")
			,new ColumnNameType(CNM_STORE_UID 			, "INTEGER" 	, "")
			,new ColumnNameType(CNM_SVC_FROM_YMD 		, "TEXT" 	, "")
			,new ColumnNameType(CNM_SVC_TO_YMD 			, "TEXT" 	, "")
	 		,new ColumnNameType(CNM_STLMT_DTTM 			, "TEXT" 	, "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))")
	 		,new ColumnNameType(CNM_STLMT_AMT 			, "INTEGER" 	, "")
		};
	}
	
	
	@Override public String[] getUniqueColumnGrps() { return null; }
	
	@Override
	public String[] getIndices() {
		 // SQLite index names must be unique within a database, so each name is built from the
		 // table name; the second entry, for example, yields store_svc_his_ix01. The key index
		 // here uses a PK_ prefix rather than the _pk suffix that the other tables use.
		 return new String[] {
		"CREATE UNIQUE INDEX PK_" + TABLE_NAME +" ON " + TABLE_NAME + " ( " + CNM_STORE_SVC_HIS_UID + " ASC );",
		"CREATE INDEX " + TABLE_NAME +"_ix01 ON " + TABLE_NAME + " ( " + CNM_SVC_FROM_YMD + " ASC );",
		"CREATE INDEX " + TABLE_NAME +"_ix02 ON " + TABLE_NAME + " ( " + CNM_STORE_SVC_STS_UID + " ASC );",
		"CREATE INDEX " + TABLE_NAME +"_ix03 ON " + TABLE_NAME + " ( " + CNM_STLMT_DTTM + " ASC );",
		};
	 }
	
	@Override public String[] getCreateTriggers() { return null;}
}
