/*
 * Declares the dlv table to the TBase machinery: its column-name constants, its content Uri, and
 * the column definitions and index statements returned by the overrides. Each row needs a
 * sale_uid, while the delivery user, customer, address, status and memo fields are optional; the
 * shared pos and store-open columns come from TBase entries. No unique column groups or triggers
 * are declared, and those two overrides return null rather than an empty array.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TDlv extends TBase {

	public static final String TABLE_NAME = "dlv";
	
	public static final String CNM_DLV_UID = "dlv_uid";
	public static final String CNM_SALE_UID = "sale_uid";
	public static final String CNM_DLV_USR_UID = "dlv_usr_uid";
	public static final String CNM_CST_UID = "cst_uid";
	public static final String CNM_CST_PHN = "cst_phn";
	/**
	 * The stored column is dlv_addr, but the same-named constant in TDlvAddrFvrt maps to
	 * dlv_addr_dtl, so the two constants are not interchangeable.
	 */
	public static final String CNM_DLV_ADDR_DTL = "dlv_addr";
	public static final String CNM_DLV_STS_CD = "dlv_sts_cd";
	public static final String CNM_ODR_DTTM = "odr_dttm";
	public static final String CNM_DLV_DTTM = "dlv_dttm";
	public static final String CNM_MEMO = "memo";
	public static final String CNM_EDT_DTTM = "edt_dttm";
	public static final String CNM_POS_UID = "pos_uid";
	public static final String CNM_STORE_OPEN_YMD = "store_open_ymd";
	
	///// Meta Data /////
	/*** Content Uri ***/
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);
	
	/*** Db Info ***/
	public String getTableName() {
		return TABLE_NAME;
	}
	
	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_DLV_UID;
	}
	
	@Override
	public int getTableType() {
		return 2;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		return new ColumnNameType[] {
			COLUMN_INFO_POS_UID,
			COLUMN_INFO_STORE_OPEN_YMD,
			new ColumnNameType( CNM_DLV_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT" ),
			new ColumnNameType( CNM_SALE_UID, "INTEGER", "NOT NULL" ), 
			new ColumnNameType( CNM_DLV_USR_UID, "INTEGER", "" ),
			new ColumnNameType( CNM_CST_UID, "INTEGER", "" ),
			new ColumnNameType( CNM_CST_PHN, "TEXT", "" ),
			new ColumnNameType( CNM_DLV_ADDR_DTL, "TEXT", "" ),
			new ColumnNameType( CNM_DLV_STS_CD, "TEXT", "" ),
			new ColumnNameType( CNM_ODR_DTTM, "TEXT",  "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))" ),
			new ColumnNameType( CNM_DLV_DTTM, "TEXT", "" ),
			new ColumnNameType( CNM_MEMO, "TEXT", "" ),
			new ColumnNameType( CNM_EDT_DTTM, "TEXT", "" ),
		};
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		// These are plain CREATE INDEX statements without IF NOT EXISTS, so running them again on
		// a database that already has these indexes raises an error.
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CNM_DLV_UID + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix01 ON " + TABLE_NAME + " ( " + CNM_SALE_UID + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix02 ON " + TABLE_NAME + " ( " + CNM_DLV_USR_UID + " ASC );",
		};
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}

}
