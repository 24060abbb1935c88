/*
 * Declares store_tbl_ver for TBase: three columns holding a version number and a lock flag per
 * tbl_uid, kept unique by an index instead of a primary key.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStoreTblVer extends TBase
{
	public TStoreTblVer(){}
	
	// Database table name
	public static final String TABLE_NAME = "store_tbl_ver";
	public static final Uri     CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);
		
	public static final String CNM_TBL_UID 	= "tbl_uid";
	public static final String CNM_TBL_VER 	= "tbl_ver";
	public static final String CNM_LOCK_YN 	= "lock_yn";

	@Override public String getTableName() { return TABLE_NAME; }
	
	@Override public String[] getCreateTriggers() {	return null; }
	
	@Override public int getTableType() { return 1; }
	
	/**
	 * The table has no autoincrement key, so null is returned for the long-typed main column.
	 */
	@Override public String getMainColumnNameIfLongType() {	return null; }

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// All three columns are nullable and have no defaults. The unique index still admits
		// several rows with a NULL tbl_uid, because SQLite treats NULLs as distinct in unique
		// indices.
		return new ColumnNameType[]{
				 new ColumnNameType(CNM_TBL_UID, "INTEGER", "")
				,new ColumnNameType(CNM_TBL_VER, "INTEGER", "")
				,new ColumnNameType(CNM_LOCK_YN, "TEXT", "")
		};
	}
	
	
	@Override public String[] getUniqueColumnGrps() { return null; }
	
	@Override
	public String[] getIndices() {
		return new String[] {
				"CREATE UNIQUE INDEX " + TABLE_NAME +"_pk ON " + TABLE_NAME + " ( "+ CNM_TBL_UID + " ASC );",
			};
	}

}
