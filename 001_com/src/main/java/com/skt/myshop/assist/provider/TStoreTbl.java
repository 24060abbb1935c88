/*
 * Declares store_tbl for TBase. Rows carry a pos_uid, an autoincrement tbl_uid, a store_part_uid,
 * a required name, capacity, status code, group number, a from/to pair of x/y points and a use
 * flag. The schema adds a composite UNIQUE(pos_uid, tbl_uid) table constraint, a unique index on
 * tbl_uid and two lookup indices. The JNM_ constants name values that are not columns of this
 * table.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStoreTbl extends TBase {
	
	public TStoreTbl(){}
	
	// Database table name
	public static final String TABLE_NAME = "store_tbl";
	public static final Uri     CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);
	
	public static final String CNM_POS_UID 			= "pos_uid";
	public static final String CNM_TBL_UID 			= "tbl_uid";
	public static final String CNM_STORE_PART_UID	= "store_part_uid";
	public static final String CNM_TBL_NM 			= "tbl_nm";
	public static final String CNM_TBL_CAPA 		= "tbl_capa";
	public static final String CNM_TBL_STS_CD		= "tbl_sts_cd";
	public static final String CNM_TBL_GRP_NUM 		= "tbl_grp_num";
	public static final String CNM_FRM_PNT_X 		= "frm_pnt_x";
	public static final String CNM_FRM_PNT_Y 		= "frm_pnt_y";
	public static final String CNM_TO_PNT_X 		= "to_pnt_x";
	public static final String CNM_TO_PNT_Y 		= "to_pnt_y";
	public static final String CNM_USE_YN 			= "use_yn";
	public static final String CNM_LNK_SVC_RSV 		= "lnk_svc_rsv";

	/**
	 * None of these JNM_ names appears in getDbCreateInfos, so none of them is a column of
	 * store_tbl.
	 */
	public static final String JNM_SALE_UID 		= "sale_uid";
	public static final String JNM_SALE_USR_UID 	= "sale_usr_uid";
	public static final String JNM_SALE_USR_NM 		= "sale_usr_nm";
	public static final String JNM_USE_FROM_YMD 	= "use_from_ymd";
	public static final String JNM_USE_FROM_HMS 	= "use_from_hms";
	public static final String JNM_SALE_CST_CNT 	= "sale_cst_cnt";
	public static final String JNM_SALE_AMT 		= "sale_amt";
	public static final String JNM_SALE_CST_MEMO 	= "sale_cst_memo";

	@Override public String getTableName() { return TABLE_NAME;}
	
	@Override
	public String[] getCreateTriggers() { return null; }
	
	@Override
	public int getTableType() { return 2; }
	
	@Override
	public String getMainColumnNameIfLongType() { return CNM_TBL_UID; }
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// frm_pnt_x/y and to_pnt_x/y are four nullable INTEGER coordinates. tbl_nm is required,
		// and use_yn defaults to 'Y' and may not be NULL.
		return new ColumnNameType[]{
				COLUMN_INFO_POS_UID
				,new ColumnNameType(CNM_TBL_UID			, "INTEGER" 	, "PRIMARY KEY AUTOINCREMENT")
				,new ColumnNameType(CNM_STORE_PART_UID 	, "INTEGER" 	, "")
				,new ColumnNameType(CNM_TBL_NM 			, "TEXT" 	, "NOT NULL")
				,new ColumnNameType(CNM_TBL_CAPA 		, "INTEGER" 	, "")
				,new ColumnNameType(CNM_TBL_STS_CD 		, "TEXT" 	, "DEFAULT TS01")
				,new ColumnNameType(CNM_TBL_GRP_NUM 	, "INTEGER" 	, "")
				,new ColumnNameType(CNM_FRM_PNT_X 		, "INTEGER" 	, "")
				,new ColumnNameType(CNM_FRM_PNT_Y 		, "INTEGER" 	, "")
				,new ColumnNameType(CNM_TO_PNT_X 		, "INTEGER" 	, "")
				,new ColumnNameType(CNM_TO_PNT_Y 		, "INTEGER" 	, "")
				,new ColumnNameType(CNM_USE_YN 			, "TEXT" 	, "DEFAULT 'Y' NOT NULL")
				,new ColumnNameType(CNM_LNK_SVC_RSV 	, "TEXT" 	, "")
		};
	}
	
	
	@Override
	public String[] getUniqueColumnGrps() {
		// The string is SQL table-constraint syntax: the pair (pos_uid, tbl_uid) must be unique,
		// so one pos_uid cannot hold the same tbl_uid twice.
		return new String[]{
			"UNIQUE(" + CNM_POS_UID + ", "+ CNM_TBL_UID + ")"
		};	
	}

 	@Override
	public String[] getIndices() {
		// ix01 on tbl_grp_num and ix02 on store_part_uid are non-unique, so many rows may share a
		// group or part value.
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME +"_pk ON " + TABLE_NAME + " ( "+ CNM_TBL_UID + " ASC );",
			"CREATE INDEX " + TABLE_NAME +"_ix01 ON " + TABLE_NAME + " ( " + CNM_TBL_GRP_NUM + " ASC );",
			"CREATE INDEX " + TABLE_NAME +"_ix02 ON " + TABLE_NAME + " ( " + CNM_STORE_PART_UID + " ASC );",
		};
	}


}
