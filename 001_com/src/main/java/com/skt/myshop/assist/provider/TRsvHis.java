/*
 * Defines the rsv_his table and its content URI. The table holds the inherited pos_uid column, an
 * AUTOINCREMENT rsv_his_uid key, NOT NULL usr_uid and store_open_ymd, rsv_amt defaulting to 0, and
 * reg_dttm defaulting to the local time. One unique index covers the key and a second index covers
 * store_open_ymd, then usr_uid.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TRsvHis extends TBase {
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, "rsv_his");
	
	public static final String TABLE_NAME			= "rsv_his";
	public static final String CNM_POS_UID			= "pos_uid";
	public static final String CNM_RSV_HIS_UID		= "rsv_his_uid";
	public static final String CNM_USR_UID			= "usr_uid";
	public static final String CNM_STORE_OPEN_YMD	= "store_open_ymd";
	public static final String CNM_RSV_AMT			= "rsv_amt";
	public static final String CNM_REG_DTTM			= "reg_dttm";		

	public String getTableName() { return TABLE_NAME; };
	public int getTableType() { return 2; };

	/*===============================================================================
	  = DB CREATE -->
	================================================================================*/
	public String[] getIndices() {
		// Column order in rsv_his_ix01 matters. It serves queries that filter on store_open_ymd,
		// or on store_open_ymd and usr_uid together, but not on usr_uid alone.
		return new String[] {
				  "CREATE UNIQUE INDEX rsv_his_pk ON " + TABLE_NAME + " ( "
					+ CNM_RSV_HIS_UID + " ASC " 
					+ ");"
				, "CREATE INDEX rsv_his_ix01 ON " + TABLE_NAME + " ( "
					+ CNM_STORE_OPEN_YMD + " ASC, "
					+ CNM_USR_UID + " ASC "
					+ ");"
				
		};
	}

	public String[] getCreateTriggers() { return null; }
	public String[] getUniqueColumnGrps() { return null; }
	/**
	 * Returns rsv_his_uid, the AUTOINCREMENT key.
	 */
	public String getMainColumnNameIfLongType() { return CNM_RSV_HIS_UID; }

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// usr_uid and store_open_ymd have no default and must be given. When an insert leaves out
		// reg_dttm, it fills with fourteen local-time digits from year to seconds, and rsv_amt
		// becomes 0.
		ColumnNameType columnInfos[] = new ColumnNameType[] {
					  COLUMN_INFO_POS_UID				
					, new ColumnNameType(CNM_RSV_HIS_UID, 
							"INTEGER", "PRIMARY KEY AUTOINCREMENT")
					, new ColumnNameType(CNM_USR_UID, 
						"INTEGER", "NOT NULL")
					, new ColumnNameType(CNM_STORE_OPEN_YMD, 
						"TEXT", "NOT NULL")
					, new ColumnNameType(CNM_RSV_AMT, 
						"INTEGER", "DEFAULT 0")
					, new ColumnNameType(CNM_REG_DTTM, 
						"TEXT", "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))")
			};
		return columnInfos;
	}
	/*===============================================================================
	  = <-- DB CREATE
	================================================================================*/
}
