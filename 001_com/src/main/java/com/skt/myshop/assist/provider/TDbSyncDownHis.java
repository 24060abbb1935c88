/*
 * Defines the table that records sync-down runs: an auto key, the inherited POS column, a sync
 * time and a restore time. All overrides return constants, and getMainColumnNameIfLongType names
 * the auto key.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TDbSyncDownHis extends TBase {
	public static final String TABLE_NAME = "db_sync_down_his";
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	public static final String CNM_SYNC_DOWN_UID = "sync_down_uid";
	public static final String CNM_POS_UID = "pos_uid";
	public static final String CNM_SYNC_DTTM = "sync_dttm";
	/** 복원 처리한 날짜 저장 */
	public static final String CNM_RESTORE_DTTM = "restore_dttm";
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Here the key comes before the inherited POS column. sync_dttm and restore_dttm have no
		// default and stay NULL until a caller writes them.
		ColumnNameType[] cols = {
				new ColumnNameType(CNM_SYNC_DOWN_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT")
				, COLUMN_INFO_POS_UID 
				, new ColumnNameType(CNM_SYNC_DTTM, "TEXT", "")
				, new ColumnNameType(CNM_RESTORE_DTTM, "TEXT", "")
		};
		return cols;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_SYNC_DOWN_UID;
	}

	@Override
	public String[] getIndices() {
		String[] idxs = { 			
			"CREATE UNIQUE INDEX db_sync_down_his_pk ON db_sync_down_his ( sync_down_uid ASC );"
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
