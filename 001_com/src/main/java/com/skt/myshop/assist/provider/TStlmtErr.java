/*
 * Declares the SQLite table stlmt_err, which records settlement results against a settlement uid.
 * Each row carries request and answer sequence numbers, result and answer codes, an exception code
 * and an error message. Like the other table classes, its TBase methods return fixed content. This
 * table has one unique index on the key stlmt_err_uid and, unlike stlmt and sale_tbl, no
 * store-open date column.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStlmtErr extends TBase {

	public static final String CNM_POS_UID = "pos_uid";
	public static final String CNM_STLMT_ERR_UID = "stlmt_err_uid";
	public static final String CNM_STLMT_UID = "stlmt_uid";
	public static final String CNM_STLMT_YMD = "stlmt_ymd";
	public static final String CNM_STLMT_HMS = "stlmt_hms";
	public static final String CNM_STLMT_INPT_MTD_TP = "stlmt_inpt_mtd_tp";
	public static final String CNM_STLMT_REQ_SEQ = "stlmt_req_seq";
	public static final String CNM_VAN_ANS_SEQ = "van_ans_seq";
	public static final String CNM_STLMT_RSLT_NTC_YN = "stlmt_rslt_ntc_yn";
	public static final String CNM_STLMT_RSLT_TP = "stlmt_rslt_tp";
	public static final String CNM_STLMT_RSLT_CD = "stlmt_rslt_cd";
	public static final String CNM_STLMT_ANS_CD = "stlmt_ans_cd";
	public static final String CNM_STLMT_RSLT_XCPTN_CD = "stlmt_rslt_xcptn_cd";
	public static final String CNM_STLMT_RSLT_ERR_MSG = "stlmt_rslt_err_msg";
	
	public static final String TABLE_NAME = "stlmt_err";

	/**
	 * Resolves to DbConst.CONTENT_URI with one more path segment, stlmt_err.
	 */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, TABLE_NAME);

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_STLMT_ERR_UID;
	}

	@Override
	public int getTableType() {
		return 2;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {

		// Besides the key, only stlmt_uid, stlmt_ymd and stlmt_hms are NOT NULL, so each error row
		// must name its settlement and a time. The trailing comma after the last entry is legal
		// Java and adds no element.
		ColumnNameType[] pReturn = { COLUMN_INFO_POS_UID,
				new ColumnNameType(CNM_STLMT_ERR_UID, "INTEGER",
						"PRIMARY KEY AUTOINCREMENT"),
				new ColumnNameType(CNM_STLMT_UID, "INTEGER", "NOT NULL"),
				new ColumnNameType(CNM_STLMT_YMD, "TEXT", "NOT NULL"),
				new ColumnNameType(CNM_STLMT_HMS, "TEXT", "NOT NULL"),
				new ColumnNameType(CNM_STLMT_INPT_MTD_TP, "TEXT", ""),
				new ColumnNameType(CNM_STLMT_REQ_SEQ, "INTEGER", ""),
				new ColumnNameType(CNM_VAN_ANS_SEQ, "INTEGER", ""),
				new ColumnNameType(CNM_STLMT_RSLT_NTC_YN, "TEXT", ""),
				new ColumnNameType(CNM_STLMT_RSLT_TP, "TEXT", ""),
				new ColumnNameType(CNM_STLMT_RSLT_CD, "TEXT", ""),
				new ColumnNameType(CNM_STLMT_ANS_CD, "TEXT", ""),
				new ColumnNameType(CNM_STLMT_RSLT_XCPTN_CD, "TEXT", ""),
				new ColumnNameType(CNM_STLMT_RSLT_ERR_MSG, "TEXT", ""),
				};

		return pReturn;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		// The key stlmt_err_uid is the only indexed column. The trailing comma again adds no
		// statement.
		String[] pReturn = {
		
				"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME
						+ " ( " + CNM_STLMT_ERR_UID + " ASC );",
				
		};
		return pReturn;
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}
}
