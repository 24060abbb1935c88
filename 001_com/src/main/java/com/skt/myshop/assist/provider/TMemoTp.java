/*
 * Declares the memo_tp table to the TBase machinery: a shared pos column, an autoincrement
 * memo_tp_uid and a name, exposed through the content Uri and the overrides.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TMemoTp extends TBase {

	public static final String TABLE_NAME = "memo_tp";
	
	public static final String CNM_MEMO_TP_UID = "memo_tp_uid";
	public static final String CNM_MEMO_TP_NM = "memo_tp_nm";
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
		return CNM_MEMO_TP_UID;
	}
	
	@Override
	public int getTableType() {
		return 2;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		return new ColumnNameType[] {
			COLUMN_INFO_POS_UID,
			new ColumnNameType( CNM_MEMO_TP_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT" ),
			new ColumnNameType( CNM_MEMO_TP_NM, "TEXT", "" ),
		};
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CNM_MEMO_TP_UID + " ASC );",
		};
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}
}
