/*
 * Declares the lnk_svc_data_down table to the TBase machinery. Each row holds one text value
 * addressed by a table name, a key uid and a column name, along with the shared store and pos
 * columns. Only the autoincrement key is indexed, so lookups by tbl_nm or key_uid scan the whole
 * table.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TLnkSvcDataDown extends TBase {

	public static final String TABLE_NAME = "lnk_svc_data_down";
	
	public static final String CNM_LNK_SVC_DATA_DOWN_UID = "lnk_svc_data_down_uid";
	public static final String CNM_STORE_UID = "store_uid";
	public static final String CNM_POS_UID = "pos_uid";
	public static final String CNM_TBL_NM = "tbl_nm";
	public static final String CNM_KEY_UID = "key_uid";
	public static final String CNM_CLM_NM = "clm_nm";
	public static final String CNM_DATA = "data";
	
	///// Meta Data /////
	/*** Content Uri ***/
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);
	
	/*** Db Info ***/
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_LNK_SVC_DATA_DOWN_UID;
	}

	@Override
	public int getTableType() {
		// Returns 3, the same value as kchn_print; lnk_svc_data_up, which has no store column,
		// returns 2.
		return 3;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		return new ColumnNameType[] {
			new ColumnNameType( CNM_LNK_SVC_DATA_DOWN_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT" ),
			COLUMN_INFO_STORE_UID,
			COLUMN_INFO_POS_UID,
			new ColumnNameType( CNM_TBL_NM, "TEXT", "" ),
			new ColumnNameType( CNM_KEY_UID, "INTEGER", "" ),
			new ColumnNameType( CNM_CLM_NM, "TEXT", "" ),
			new ColumnNameType( CNM_DATA, "TEXT", "" ),
		};
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CNM_LNK_SVC_DATA_DOWN_UID + " ASC );",
		};
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}

}
