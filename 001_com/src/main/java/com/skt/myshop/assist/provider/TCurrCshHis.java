/*
 * Describes the SQLite schema of the cash history table. Each override returns one fixed piece of
 * it: the column list, the index statements, the table name and a type number. The column names in
 * getIndices are written out as text rather than taken from the constants, so renaming a constant
 * means editing that SQL too.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

/**
 * 현금 사용 이력 테이블 
 */
public class TCurrCshHis extends TBase {
	public static final String TABLE_NAME = "curr_csh_his";
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	public static final String CNM_POS_UID = "pos_uid";
	public static final String CNM_CURR_CSH_HIS_UID = "curr_csh_his_uid";
	public static final String CNM_USR_UID = "usr_uid";
	public static final String CNM_DLV_UID = "dlv_uid";
	public static final String CNM_CSH_AMT = "csh_amt";
	public static final String CNM_CURR_CSH_CD = "curr_csh_cd";
	public static final String CNM_STORE_OPEN_YMD = "store_open_ymd";
	public static final String CNM_REG_DTTM = "reg_dttm";
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// The inherited POS column comes first, then the auto-incremented key. usr_uid, dlv_uid
		// and store_open_ymd have no default, so every insert must set them. csh_amt falls back to
		// 0, and reg_dttm falls back to a 14-digit local yyyymmddhhmmss string.
		ColumnNameType[] cols = {
				COLUMN_INFO_POS_UID
				, new ColumnNameType(CNM_CURR_CSH_HIS_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT")
				, new ColumnNameType(CNM_USR_UID, "INTEGER", "NOT NULL")
				, new ColumnNameType(CNM_DLV_UID, "INTEGER", "NOT NULL")
				, new ColumnNameType(CNM_CSH_AMT, "INTEGER", "DEFAULT 0")
				, new ColumnNameType(CNM_CURR_CSH_CD, "TEXT", "")
				, new ColumnNameType(CNM_STORE_OPEN_YMD, "TEXT", "NOT NULL")
				, new ColumnNameType(CNM_REG_DTTM, "TEXT", "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))")
		};
		return cols;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;	
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_CURR_CSH_HIS_UID;
	}

	@Override
	public String[] getIndices() {
		String[] idxs = { 			
			"CREATE UNIQUE INDEX curr_csh_his_pk ON curr_csh_his ( curr_csh_his_uid ASC );"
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
		return 2;
	}
}
