/*
 * Declares the SQLite table stlmt, one row per settlement of a sale, with its amounts, method
 * code, approval data and card company fields. As in the sibling table classes, each TBase schema
 * method returns fixed content: the table name, the autoincrement key stlmt_uid, the column list,
 * four index statements, and null for unique groups and triggers. Besides the stored column names,
 * the class holds JNM_ names that getDbCreateInfos never creates.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStlmt extends TBase {

	public static final String CNM_POS_UID = "pos_uid";
	public static final String CNM_STORE_OPEN_YMD = "store_open_ymd";
	public static final String CNM_STLMT_AMT = "stlmt_amt";
	public static final String CNM_SPLY_AMT = "sply_amt";
	public static final String CNM_TIP_AMT = "tip_amt";
	public static final String CNM_VAT_AMT = "vat_amt";
	public static final String CNM_STLMT_UID = "stlmt_uid";
	public static final String CNM_SALE_UID = "sale_uid";
	public static final String CNM_STLMT_YMD = "stlmt_ymd";
	public static final String CNM_STLMT_HMS = "stlmt_hms";
	public static final String CNM_STLMT_MTD_CD = "stlmt_mtd_cd";
	public static final String CNM_ENC_STLMT_MTD_ID = "enc_stlmt_mtd_id";
	public static final String CNM_LNK_STLMT_UID = "lnk_stlmt_uid";
	public static final String CNM_CST_UID = "cst_uid";
	public static final String CNM_STLMT_RSLT_CD = "stlmt_rslt_cd";
	public static final String CNM_STLMT_APRV_NUM = "stlmt_aprv_num";
	public static final String CNM_STLMT_APRV_YMD = "stlmt_aprv_ymd";
	public static final String CNM_STLMT_APRV_HMS = "stlmt_aprv_hms";
	public static final String CNM_STLMT_RTN_MSG = "stlmt_rtn_msg";
	public static final String CNM_MEMO_CD = "memo_cd";
	public static final String CNM_INSTLMT_NUM = "instlmt_num";
	public static final String CNM_CD_CORP = "cd_corp";
	public static final String CNM_ACQ_CORP = "acq_corp";
	public static final String CNM_MBR_STORE_NUM = "mbr_store_num";
	public static final String CNM_SLIP_NUM = "slip_num";
	public static final String CNM_CAT_USE_YN = "cat_use_yn";
	public static final String CNM_STLMT_STS_TP = "stlmt_sts_tp";
	public static final String CNM_DC_UID = "dc_uid";
	public static final String CNM_LNK_SVC_RSV = "lnk_svc_rsv";
	public static final String CNM_CD_CORP_CD = "cd_corp_cd";
	public static final String CNM_ACQ_CORP_CD = "acq_corp_cd";
	public static final String CNM_USR_UID = "usr_uid";
	public static final String CNM_CST_MB = "cst_mb";
	public static final String CNM_CRDT_HIS_UID = "crdt_his_uid";
	public static final String CNM_DC_APLY_MIN_AMT ="dc_aply_min_amt";

	/** Join column names */
	public static final String JNM_POS_NM = "pos_nm";
	/**
	 * getDbCreateInfos creates none of these JNM_ names. A cursor holds them only when a query
	 * built outside this class adds them.
	 */
	public static final String JNM_STLMT_MTD_NM = "stlmt_mtd_nm";
	public static final String JNM_MEMO_TXT = "memo_txt";
	public static final String JNM_CST_NM = "cst_nm";
	public static final String JNM_USR_NM = "usr_nm";
	public static final String JNM_STLMT_OCB_SAVE_LNKED_UID = "stlmt_ocb_lnked_uid";
	public static final String JNM_STLMT_PNT_SAVE_LNKED_UID = "stlmt_pnt_lnked_uid";
	public static final String JNM_STLMT_LNKED_CANCEL_UID = "stlmt_lnked_cancel_uid";
	public static final String JNM_STLMT_MTD_CMT = "stlmt_mtd_cmt";

	public static final String TABLE_NAME = "stlmt";

	/**
	 * Resolves to DbConst.CONTENT_URI with one more path segment, stlmt.
	 */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, TABLE_NAME);

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		// The long-typed main column is the autoincrement key stlmt_uid, the same column the _pk
		// index covers.
		return CNM_STLMT_UID;
	}

	@Override
	public int getTableType() {
		return 2;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {

		// Amounts are INTEGER columns. stlmt_amt is NOT NULL, while sply_amt, tip_amt, vat_amt and
		// dc_aply_min_amt default to 0, so an insert that leaves them out stores 0 rather than
		// NULL. sale_uid, stlmt_ymd, stlmt_hms and stlmt_mtd_cd are the other NOT NULL columns.
		ColumnNameType[] pReturn = { COLUMN_INFO_POS_UID,
				COLUMN_INFO_STORE_OPEN_YMD,
				new ColumnNameType(CNM_STLMT_UID, "INTEGER",
						"PRIMARY KEY AUTOINCREMENT"),
				new ColumnNameType(CNM_SALE_UID, "INTEGER", "NOT NULL"),
				new ColumnNameType(CNM_STLMT_YMD, "TEXT", "NOT NULL"),
				new ColumnNameType(CNM_STLMT_HMS, "TEXT", "NOT NULL"),
				new ColumnNameType(CNM_STLMT_AMT, "INTEGER", "NOT NULL"),
				new ColumnNameType(CNM_SPLY_AMT, "INTEGER", "DEFAULT 0"),
				new ColumnNameType(CNM_TIP_AMT, "INTEGER", "DEFAULT 0"),
				new ColumnNameType(CNM_VAT_AMT, "INTEGER", "DEFAULT 0"),
				new ColumnNameType(CNM_STLMT_MTD_CD, "TEXT", "NOT NULL"),
				new ColumnNameType(CNM_ENC_STLMT_MTD_ID, "TEXT", ""),
				new ColumnNameType(CNM_LNK_STLMT_UID, "INTEGER", ""),
				new ColumnNameType(CNM_CST_UID, "INTEGER", ""),
				new ColumnNameType(CNM_STLMT_RSLT_CD, "TEXT", ""),
				new ColumnNameType(CNM_STLMT_APRV_NUM, "TEXT", ""),
				new ColumnNameType(CNM_STLMT_APRV_YMD, "TEXT", ""),
				new ColumnNameType(CNM_STLMT_APRV_HMS, "TEXT", ""),
				new ColumnNameType(CNM_STLMT_RTN_MSG, "TEXT", ""),
				new ColumnNameType(CNM_MEMO_CD, "TEXT", ""),
				new ColumnNameType(CNM_INSTLMT_NUM, "INTEGER", ""),
				new ColumnNameType(CNM_CD_CORP, "TEXT", ""),
				new ColumnNameType(CNM_ACQ_CORP, "TEXT", ""),
				new ColumnNameType(CNM_MBR_STORE_NUM, "TEXT", ""),
				new ColumnNameType(CNM_SLIP_NUM, "TEXT", ""),
				new ColumnNameType(CNM_CAT_USE_YN, "TEXT", ""),
				new ColumnNameType(CNM_STLMT_STS_TP, "TEXT", ""),
				new ColumnNameType(CNM_DC_UID, "INTEGER", ""),
				new ColumnNameType(CNM_LNK_SVC_RSV, "TEXT", ""),
				new ColumnNameType(CNM_CD_CORP_CD, "TEXT", ""),
				new ColumnNameType(CNM_ACQ_CORP_CD, "TEXT", ""),
				new ColumnNameType(CNM_USR_UID, "INTEGER", ""),
				new ColumnNameType(CNM_CST_MB, "TEXT", ""),
				new ColumnNameType(CNM_CRDT_HIS_UID, "INTEGER", ""),
				new ColumnNameType(CNM_DC_APLY_MIN_AMT,"INTEGER", "DEFAULT 0")
		};

		return pReturn;

	}

	@Override
	public String[] getUniqueColumnGrps() {
		// Returns null rather than an empty array, so no unique column group is declared beyond
		// the key.
		return null;
	}

	@Override
	public String[] getIndices() {
		// SQLite uses a composite index only from its first column. A query on store_open_ymd and
		// sale_uid can use _ix01, but a query on sale_uid alone needs _ix02. _ix03 serves lookups
		// by lnk_stlmt_uid, for example finding the rows whose lnk_stlmt_uid equals a given
		// stlmt_uid.
		String[] pReturn =

		{

		"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON "
								+ TABLE_NAME + " ( " + CNM_STLMT_UID + " ASC );",
						"CREATE INDEX " + TABLE_NAME + "_ix01 ON " + TABLE_NAME
								+ " ( " + CNM_STORE_OPEN_YMD + " ASC, "
								+ CNM_SALE_UID + " ASC );",
						"CREATE INDEX " + TABLE_NAME + "_ix02 ON " + TABLE_NAME
								+ " ( " + CNM_SALE_UID + " ASC );",
						"CREATE INDEX " + TABLE_NAME + "_ix03 ON " + TABLE_NAME
								+ " ( " + CNM_LNK_STLMT_UID + " ASC );"

		};
		return pReturn;
	}

	@Override
	public String[] getCreateTriggers() {
		// No triggers are declared, and as with unique groups this is signalled by null.
		return null;
	}
}
