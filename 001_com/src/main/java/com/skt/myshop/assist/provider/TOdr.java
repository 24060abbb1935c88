/*
 * Declares the odr table to the TBase machinery. Each row is one order line tied to a sale, table,
 * product and user, and it holds count, unit price, discount, supply, tip and VAT values as
 * integers. Besides the stored columns, it names join columns that queries bring in from other
 * tables. The class exposes the content Uri, the column definitions and four index statements, and
 * it declares no unique groups or triggers.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TOdr extends TBase {

	public static final String TABLE_NAME = "odr";
	
	public static final String CNM_ODR_UID = "odr_uid";
	public static final String CNM_SALE_UID = "sale_uid";
	public static final String CNM_RSV_UID = "rsv_uid";
	public static final String CNM_TBL_UID = "tbl_uid";
	public static final String CNM_PDT_UID = "pdt_uid";
	public static final String CNM_PDT_SET_UID = "pdt_set_uid";
	public static final String CNM_PDT_CNT = "pdt_cnt";
	public static final String CNM_PDT_AMT = "pdt_amt";			// 단가 (옵션추가금액이 합산된 상품 단가)
	public static final String CNM_ADDTN_AMT = "addtn_amt";		// 추가금액 (예약금, 패키지도 추가금액으로 처리 - 차이금액이 발생할 경우)
	public static final String CNM_DC_AMT = "dc_amt";
	public static final String CNM_DC_UID = "dc_uid";
	public static final String CNM_SPLY_AMT = "sply_amt";		// 합계금액
	public static final String CNM_TIP_AMT = "tip_amt";				// TIP 금액, 고객이 Payment 할 때 추가로 부담한 금액
	public static final String CNM_VAT_AMT = "vat_amt";				// 부가세 금액
	public static final String CNM_USR_UID = "usr_uid";
	public static final String CNM_SVC_YN = "svc_yn";
	public static final String CNM_ODR_DTTM = "odr_dttm";
	public static final String CNM_LNK_ODR_UID = "lnk_odr_uid";
	public static final String CNM_MEMO_CD = "memo_cd";
	public static final String CNM_CMT = "cmt";
	public static final String CNM_OPTN_ODR_UID = "optn_odr_uid";
	public static final String CNM_SET_ODR_UID = "set_odr_uid";
	public static final String CNM_LNK_SVC_RSV = "lnk_svc_rsv";
	public static final String CNM_PDT_WT = "pdt_wt";
	public static final String CNM_PKG_YN = "pkg_yn"; 
	public static final String CNM_DC_RT = "dc_rt";	// 할인율
	public static final String CNM_KCHN_PRINT_YN = "kchn_print_yn";
	public static final String CNM_POS_UID = "pos_uid";
	public static final String CNM_STORE_OPEN_YMD = "store_open_ymd";
	
	///// Join Columns /////
	public static final String JNM_USR_NM = "usr_nm";
	/**
	 * None of the JNM names appear in getDbCreateInfos, so no odr column exists for them; they
	 * appear only in query results that join or alias them.
	 */
	public static final String JNM_TBL_NM = "tbl_nm";
	public static final String JNM_PDT_TP = "pdt_tp";
	public static final String JNM_PDT_NM = "pdt_nm";
	public static final String JNM_PDT_SET_NM = "pdt_set_nm";
	public static final String JNM_MEMO_TXT = "memo_txt";
	
	///// Meta Data /////
	/*** Content Uri ***/
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);
	
	/*** Db Info ***/
	public String getTableName() {
		return TABLE_NAME;
	}
	
	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_ODR_UID;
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
			new ColumnNameType( CNM_ODR_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT" ),
			new ColumnNameType( CNM_SALE_UID, "INTEGER", "NOT NULL" ),
			new ColumnNameType( CNM_RSV_UID, "INTEGER", "" ), 
			new ColumnNameType( CNM_TBL_UID, "INTEGER", "NOT NULL" ),						// 실소비자가 있는 테이블
			new ColumnNameType( CNM_PDT_UID, "INTEGER", "NOT NULL" ),
			new ColumnNameType( CNM_PDT_SET_UID, "INTEGER", "" ),
			new ColumnNameType( CNM_PDT_CNT, "INTEGER", "" ),
			new ColumnNameType( CNM_PDT_AMT, "INTEGER", "" ),
			new ColumnNameType( CNM_ADDTN_AMT, "INTEGER", "" ),
			new ColumnNameType( CNM_DC_AMT, "INTEGER", "" ),
			new ColumnNameType( CNM_DC_UID, "INTEGER", "" ),
			new ColumnNameType( CNM_SPLY_AMT, "INTEGER", "" ),
			new ColumnNameType( CNM_TIP_AMT, "INTEGER", "DEFAULT 0" ),
			new ColumnNameType( CNM_VAT_AMT, "INTEGER", "DEFAULT 0" ),
			new ColumnNameType( CNM_USR_UID, "INTEGER", "NOT NULL" ),
			new ColumnNameType( CNM_SVC_YN, "TEXT", "" ), 
			new ColumnNameType( CNM_ODR_DTTM, "TEXT",  "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))" ),
			new ColumnNameType( CNM_LNK_ODR_UID, "INTEGER", "" ),
			new ColumnNameType( CNM_MEMO_CD, "TEXT", "" ),
			new ColumnNameType( CNM_CMT, "TEXT", "" ),
			new ColumnNameType( CNM_OPTN_ODR_UID, "INTEGER", "" ),
			new ColumnNameType( CNM_SET_ODR_UID, "INTEGER", "" ),
			new ColumnNameType( CNM_LNK_SVC_RSV, "TEXT", "" ),
			new ColumnNameType( CNM_PDT_WT, "INTEGER", "" ),
			new ColumnNameType( CNM_PKG_YN, "TEXT", "DEFAULT 'N'" ),
			new ColumnNameType( CNM_DC_RT, "INTEGER", "DEFAULT 0" ),
			new ColumnNameType( CNM_KCHN_PRINT_YN, "TEXT", "DEFAULT 'Y'" ),
		};
	}
	
	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		// These are plain CREATE INDEX statements without IF NOT EXISTS, so running them again on
		// a database that already has them raises an error.
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CNM_ODR_UID + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix01 ON " + TABLE_NAME + " ( " + CNM_SALE_UID + " ASC, " + CNM_TBL_UID + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix02 ON " + TABLE_NAME + " ( " + CNM_PDT_UID + " ASC );",
			"CREATE INDEX " + TABLE_NAME + "_ix03 ON " + TABLE_NAME + " ( " + CNM_LNK_ODR_UID + " ASC );",
		};
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}

}
