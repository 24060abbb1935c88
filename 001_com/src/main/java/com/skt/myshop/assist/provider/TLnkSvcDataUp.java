/*
 * Declares the lnk_svc_data_up table to the TBase machinery. It has the same tbl_nm, key_uid,
 * clm_nm and data layout as lnk_svc_data_down, but no store column. Its only index is a composite
 * that orders rows by pos first and by row uid second.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TLnkSvcDataUp extends TBase {

	public static final String TABLE_NAME = "lnk_svc_data_up";
	
	public static final String CNM_LNK_SVC_DATA_UP_UID = "lnk_svc_data_up_uid";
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
		return CNM_LNK_SVC_DATA_UP_UID;
	}

	@Override
	public int getTableType() {
		return 2;
	}
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		return new ColumnNameType[] {
			COLUMN_INFO_POS_UID,
			new ColumnNameType( CNM_LNK_SVC_DATA_UP_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT" ),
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
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CNM_POS_UID + " ASC, " + CNM_LNK_SVC_DATA_UP_UID + " ASC );",
		};
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}

}
