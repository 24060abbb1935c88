/*
 * Declares the table of upload sync records, each holding JSON text, sync_up_seq, local date and
 * time stamps and an in_sync_yn flag. Unlike the other tables in this document, it is keyed by _id
 * and reports no main long column.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TDbSyncUpHis extends TBase {
	public static final String TABLE_NAME = "db_sync_up_his";
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);
	
	public static final String _ID = "_id";
	public static final String CNM_SYNC_UP_SEQ = "sync_up_seq";
	public static final String CNM_POS_UID = "pos_uid";
	public static final String CNM_JSON_TXT = "json_txt";
	public static final String CNM_SYNC_YMD = "sync_ymd";
	public static final String CNM_SYNC_HMS = "sync_hms";
	public static final String CNM_IN_SYNC_YN = "in_sync_yn";
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// An INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert without _id is given one.
		// Without AUTOINCREMENT, the id of a deleted top row may be reused. Date and time default
		// separately to 8-digit and 6-digit local strings, and in_sync_yn starts at 'N'.
		ColumnNameType[] cols = {
				new ColumnNameType(_ID, "INTEGER", "PRIMARY KEY NOT NULL")
				, new ColumnNameType(CNM_SYNC_UP_SEQ, "INTEGER", "")
				, COLUMN_INFO_POS_UID 
				, new ColumnNameType(CNM_JSON_TXT, "TEXT", "NOT NULL")
				, new ColumnNameType(CNM_SYNC_YMD, "TEXT", "DEFAULT (STRFTIME( '%Y%m%d', 'NOW','LOCALTIME'))")
				, new ColumnNameType(CNM_SYNC_HMS, "TEXT", "DEFAULT (STRFTIME( '%H%M%S', 'NOW','LOCALTIME'))")
				, new ColumnNameType(CNM_IN_SYNC_YN, "TEXT", "DEFAULT 'N'")
		};
		return cols;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		// Returns null, where the other tables return their key column, so callers must handle
		// null.
		return null;
	}

	@Override
	public String[] getIndices() {
		String[] idxs = { 			
			"CREATE UNIQUE INDEX db_sync_up_his_pk ON db_sync_up_his ( _id ASC );"
		};
		return idxs;		
	}

	@Override
	public String[] getCreateTriggers() {
		return null;	
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public int getTableType() {
		return 1;
	}
}
