/*
 * Describes the data_exam_pos table: the inherited POS column, an auto key, a creation timestamp
 * and free-text content. Each override returns a fixed value, and the index SQL repeats the table
 * and key names as literal text.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TDataExamPos extends TBase {
	public static final String TABLE_NAME = "data_exam_pos";
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	public static final String CNM_POS_UID = "pos_uid";
	public static final String CNM_DATA_EXAM_POS_UID = "data_exam_pos_uid";
	public static final String CNM_CRT_DTTM = "crt_dttm";
	public static final String CNM_EXAM_CNTNT = "exam_cntnt";
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// crt_dttm needs no value on insert. It defaults to a 14-digit local yyyymmddhhmmss
		// string, whose fixed width makes text order match time order.
		ColumnNameType[] cols = {
				COLUMN_INFO_POS_UID,
				new ColumnNameType(CNM_DATA_EXAM_POS_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT")
				, new ColumnNameType(CNM_CRT_DTTM, "TEXT", "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))")
				, new ColumnNameType(CNM_EXAM_CNTNT, "TEXT", "")
		};
		return cols;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_DATA_EXAM_POS_UID;
	}

	@Override
	public String[] getIndices() {
		String[] idxs = { 			
			"CREATE UNIQUE INDEX data_exam_pos_pk ON data_exam_pos ( data_exam_pos_uid ASC );"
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
	
	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}		
}
