/*
 * Declares the memo table to the TBase machinery. Each row has a required memo_tp_uid, an optional
 * code and memo text, and a use_yn flag. The class exposes the content Uri, the column definitions
 * and a single primary-key index.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TMemo extends TBase {

	public static final String TABLE_NAME = "memo";
	
	public static final String CNM_MEMO_UID = "memo_uid";
	public static final String CNM_MEMO_TP_UID = "memo_tp_uid";
	public static final String CNM_MEMO_CD = "memo_cd";
	public static final String CNM_MEMO = "memo";
	public static final String CNM_USE_YN = "use_yn";
	public static final String CNM_POS_UID = "pos_uid";
	
	///// Meta Data /////
	/*** Content Uri ***/
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);
	
	/*** Db Info ***/
	public String getTableName() {
		return TABLE_NAME;
	}
	
	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_MEMO_UID;
	}
	
	@Override
	public int getTableType() {
		return 2;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		return new ColumnNameType[] {
			COLUMN_INFO_POS_UID,
			new ColumnNameType( CNM_MEMO_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT" ),
			new ColumnNameType( CNM_MEMO_TP_UID, "INTEGER", "NOT NULL" ), 
			new ColumnNameType( CNM_MEMO_CD, "TEXT", "" ),
			new ColumnNameType( CNM_MEMO, "TEXT", "" ),
			new ColumnNameType( CNM_USE_YN, "TEXT", "DEFAULT 'Y' NOT NULL" ),
		};
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CNM_MEMO_UID + " ASC );",
		};
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}
}
