/*
 * Declares the SQLite table stlmt_use, whose rows hold a settlement method type code, a type id
 * and a use_yn flag, keyed by an autoincrement stlmt_use_uid. Its TBase methods return fixed
 * content, with a single unique index on the key and null for unique groups and triggers.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStlmtUse extends TBase {

	public static final String CNM_POS_UID = "pos_uid";
	public static final String CNM_STLMT_USE_UID = "stlmt_use_uid";
	public static final String CNM_STLMT_MTD_TP_CD = "stlmt_mtd_tp_cd";
	public static final String CNM_USE_YN = "use_yn";
	public static final String CNM_STLMT_MTD_TP_ID = "stlmt_mtd_tp_id";

	
	public static final String TABLE_NAME = "stlmt_use";

	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, TABLE_NAME);

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_STLMT_USE_UID;
	}

	@Override
	public int getTableType() {
		return 2;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {

		// The three columns after the key are TEXT with an empty constraint string, unlike the NOT
		// NULL columns of the sibling tables.
		ColumnNameType[] pReturn = { COLUMN_INFO_POS_UID,
				new ColumnNameType(CNM_STLMT_USE_UID, "INTEGER",
						"PRIMARY KEY AUTOINCREMENT"),
				new ColumnNameType(CNM_STLMT_MTD_TP_CD, "TEXT", ""),
				new ColumnNameType(CNM_USE_YN, "TEXT", ""),
				new ColumnNameType(CNM_STLMT_MTD_TP_ID, "TEXT", ""),
				};

		return pReturn;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		String[] pReturn = {
		
				"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME
						+ " ( " + CNM_STLMT_USE_UID + " ASC );",
				
		};
		return pReturn;
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}	
}
