/*
 * Defines the rsv_tbl table and its content URI. Each row pairs an rsv_uid with a tbl_uid, both
 * NOT NULL, under an AUTOINCREMENT rsv_tbl_uid key and the inherited pos_uid column. Indexes cover
 * the key, as unique, and rsv_uid, so the rows for one rsv_uid are found without a full scan.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TRsvTbl extends TBase {
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, "rsv_tbl");
	
	public static final String TABLE_NAME			= "rsv_tbl";
	public static final String CNM_POS_UID			= "pos_uid";
	public static final String CNM_RSV_TBL_UID		= "rsv_tbl_uid";
	public static final String CNM_RSV_UID			= "rsv_uid";
	public static final String CNM_TBL_UID			= "tbl_uid";

	public String getTableName() { return TABLE_NAME; };
	public int getTableType() { return 2; };

	/*===============================================================================
	  = DB CREATE -->
	================================================================================*/
	public String[] getIndices() {
		// Only rsv_tbl_uid is unique, so one rsv_uid may have several rows, each with its own
		// tbl_uid.
		return new String[] {
				  "CREATE UNIQUE INDEX rsv_tbl_pk ON " + TABLE_NAME + " ( "
					+ CNM_RSV_TBL_UID + " ASC " 
					+ ");"
				, "CREATE INDEX rsv_tbl_ix01 ON " + TABLE_NAME + " ( "
					+ CNM_RSV_UID + " ASC "
					+ ");"
				
		};
	}

	public String[] getCreateTriggers() { return null; }
	public String[] getUniqueColumnGrps() { return null; }
	/**
	 * Returns rsv_tbl_uid, the AUTOINCREMENT key.
	 */
	public String getMainColumnNameIfLongType() { return CNM_RSV_TBL_UID; }

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Both link columns are NOT NULL with no default, so each insert must give rsv_uid and
		// tbl_uid.
		ColumnNameType columnInfos[] = new ColumnNameType[] {
					  COLUMN_INFO_POS_UID				
					, new ColumnNameType(CNM_RSV_TBL_UID, 
							"INTEGER", "PRIMARY KEY AUTOINCREMENT")
					, new ColumnNameType(CNM_RSV_UID, 
						"INTEGER", "NOT NULL")
					, new ColumnNameType(CNM_TBL_UID, 
						"INTEGER", "NOT NULL")
			};
		return columnInfos;
	}
	/*===============================================================================
	  = <-- DB CREATE
	================================================================================*/
}
