/*
 * Declares the dlv_addr_fvrt table to the TBase machinery. Each row pairs an address uid and
 * detail text with an output order and two display names. The class exposes the content Uri, the
 * column definitions and two index statements, and it declares no unique column groups or
 * triggers.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TDlvAddrFvrt extends TBase {

	public static final String TABLE_NAME = "dlv_addr_fvrt";
	
	public static final String CNM_DLV_ADDR_FVRT_UID = "dlv_addr_fvrt_uid";
	public static final String CNM_DLV_ADDR_UID = "dlv_addr_uid";
	public static final String CNM_DLV_ADDR_DTL = "dlv_addr_dtl";
	/**
	 * This INTEGER column has no default, so rows inserted without it hold NULL, and SQLite sorts
	 * NULL before any number in an ascending ORDER BY on this column.
	 */
	public static final String CNM_OTPT_ODR = "otpt_odr";
	public static final String CNM_ADDR_DSP_NM = "addr_dsp_nm";
	public static final String CNM_ADDR_DTL_DSP_NM = "addr_dtl_dsp_nm";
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
		return CNM_DLV_ADDR_FVRT_UID;
	}

	@Override
	public int getTableType() {
		return 2;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		return new ColumnNameType[] {
			COLUMN_INFO_POS_UID,
			new ColumnNameType( CNM_DLV_ADDR_FVRT_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT" ),
			new ColumnNameType( CNM_DLV_ADDR_UID, "INTEGER", "" ),
			new ColumnNameType( CNM_DLV_ADDR_DTL, "TEXT", "" ),
			new ColumnNameType( CNM_OTPT_ODR, "INTEGER", "" ),
			new ColumnNameType( CNM_ADDR_DSP_NM, "TEXT", "" ),
			new ColumnNameType( CNM_ADDR_DTL_DSP_NM, "TEXT", "" ),
		};
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CNM_DLV_ADDR_FVRT_UID + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix01 ON " + TABLE_NAME + " ( " + CNM_DLV_ADDR_UID + " ASC );",
		};
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}

}
