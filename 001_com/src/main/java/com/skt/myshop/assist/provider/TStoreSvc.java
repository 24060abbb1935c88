/*
 * Declares the store_svc table of services for TBase: column constants, SQLite column definitions
 * with defaults, and a unique index on the autoincrement key. Most flag columns are TEXT with a
 * declared Y or N default, so rows inserted without them take those values. Besides the key, only
 * store_svc_nm is NOT NULL. The JNM_ names are not created as columns here; they repeat column
 * names of store_svc_sts.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStoreSvc extends TBase {
	
	public TStoreSvc() {}
	
	public static final String TABLE_NAME = "store_svc";
	/**
	 * The literal repeats TABLE_NAME instead of referencing it, so a table rename must edit both
	 * places or the Uri path and the table name diverge.
	 */
	public static final Uri    CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, "store_svc");

	public static final String CNM_STORE_SVC_UID 	= "store_svc_uid";
	public static final String CNM_STORE_SVC_NM 	= "store_svc_nm";
	public static final String CNM_SVC_AMT 			= "svc_amt";
	public static final String CNM_SVC_VLD_YN		= "svc_vld_yn";
	public static final String CNM_PRT_STORE_SVC_UID= "prt_store_svc_uid"; 
	public static final String CNM_SBP_PDT_ID		= "sbp_pdt_id";
	public static final String CNM_SVC_CMT 			= "svc_cmt";
	public static final String CNM_SVC_GRP_CD		= "svc_grp_cd";
	public static final String CNM_SVC_CD 			= "svc_cd";
	public static final String CNM_SVC_TP 			= "svc_tp";
	public static final String CNM_JOIN_URL 		= "join_url";
	public static final String CNM_EDT_URL 			= "edt_url";
	public static final String CNM_SVC_URL 			= "svc_url";
	public static final String CNM_CHRG_TP 			= "chrg_tp";
	public static final String CNM_STLMT_MDTRY_YN	= "stlmt_mdtry_yn";
	public static final String CNM_MBR_JOIN_YN		= "mbr_join_yn";
	public static final String CNM_TERMS_YN			= "terms_yn";
	public static final String CNM_ODR 				= "odr";
	public static final String CNM_JOIN_MTD_TP	 	= "join_mtd_tp";
	public static final String CNM_POS_ICON_DSP_YN	= "pos_icon_dsp_yn";
	public static final String CNM_APK_NM 			= "apk_nm";
	public static final String CNM_DSP_YN 			= "dsp_yn";
	public static final String CNM_SMS_CHG_CNT		= "sms_chg_cnt";
	public static final String CNM_LITE_SMS_CHG_CNT = "lite_sms_chg_cnt";
	public static final String CNM_AUTH_USE_YN 		= "auth_use_yn";
	public static final String CNM_FRCS_YN 			= "frcs_yn";
	
	// 부가 정보 
	public static final String JNM_SVC_STS_CD		= "svc_sts_cd";
	/**
	 * Like svc_sts_cd above, foc_yn, foc_end_ymd and svc_id are column names of store_svc_sts and
	 * are absent from this table's create list.
	 */
	public static final String JNM_FOC_YN			= "foc_yn";
	public static final String JNM_FOC_END_YMD		= "foc_end_ymd";
	public static final String JNM_SVC_ID			= "svc_id";

	@Override public String getTableName() { return TABLE_NAME; }
	
	@Override public int getTableType() { return 3; }
	
	/**
	 * store_svc_uid, the INTEGER PRIMARY KEY AUTOINCREMENT column, is reported as the long-typed
	 * main column.
	 */
	@Override public String getMainColumnNameIfLongType() { return CNM_STORE_SVC_UID; }
	
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// svc_vld_yn, mbr_join_yn, terms_yn and dsp_yn default to 'Y'; stlmt_mdtry_yn,
		// pos_icon_dsp_yn, auth_use_yn and frcs_yn default to 'N'. svc_tp, chrg_tp, join_mtd_tp
		// and apk_nm default to the text '0'. The INTEGER columns svc_amt, prt_store_svc_uid, odr
		// and both SMS counts have no default and stay NULL when omitted.
		return new ColumnNameType[]{
				new ColumnNameType(CNM_STORE_SVC_UID 		, "INTEGER" 	, "PRIMARY KEY AUTOINCREMENT")
				,new ColumnNameType(CNM_STORE_SVC_NM 		, "TEXT" 	, "NOT NULL")
				,new ColumnNameType(CNM_SVC_AMT 			, "INTEGER" 	, "")
				,new ColumnNameType(CNM_SVC_VLD_YN 			, "TEXT" 	, "DEFAULT 'Y'")
				,new ColumnNameType(CNM_PRT_STORE_SVC_UID 	, "INTEGER" 	, "")
				,new ColumnNameType(CNM_SBP_PDT_ID 			, "TEXT" 	, "")
				,new ColumnNameType(CNM_SVC_CMT 			, "TEXT" 	, "")
				,new ColumnNameType(CNM_SVC_GRP_CD 			, "TEXT" 	, "")
				,new ColumnNameType(CNM_SVC_CD 				, "TEXT" 	, "")
				,new ColumnNameType(CNM_SVC_TP 				, "TEXT" 	, "DEFAULT '0'")
				,new ColumnNameType(CNM_JOIN_URL 			, "TEXT" 	, "")
				,new ColumnNameType(CNM_EDT_URL 			, "TEXT" 	, "")
				,new ColumnNameType(CNM_SVC_URL 			, "TEXT" 	, "")
				,new ColumnNameType(CNM_CHRG_TP 			, "TEXT" 	, "DEFAULT '0'")
				,new ColumnNameType(CNM_STLMT_MDTRY_YN 		, "TEXT" 	, "DEFAULT 'N'")
				,new ColumnNameType(CNM_MBR_JOIN_YN 		, "TEXT" 	, "DEFAULT 'Y'")
				,new ColumnNameType(CNM_TERMS_YN 			, "TEXT" 	, "DEFAULT 'Y'")
				,new ColumnNameType(CNM_ODR 				, "INTEGER" 	, "")
				,new ColumnNameType(CNM_JOIN_MTD_TP 		, "TEXT" 	, "DEFAULT '0'")
				,new ColumnNameType(CNM_POS_ICON_DSP_YN 	, "TEXT" 	, "DEFAULT 'N'")
				,new ColumnNameType(CNM_APK_NM 				, "TEXT" 	, "DEFAULT '0'")
				,new ColumnNameType(CNM_DSP_YN 				, "TEXT" 	, "DEFAULT 'Y'")
				,new ColumnNameType(CNM_SMS_CHG_CNT 		, "INTEGER" 	, "")
				,new ColumnNameType(CNM_LITE_SMS_CHG_CNT 	, "INTEGER" 	, "")
				,new ColumnNameType(CNM_AUTH_USE_YN 		, "TEXT" 	, "DEFAULT 'N'")
				,new ColumnNameType(CNM_FRCS_YN 			, "TEXT" 	, "DEFAULT 'N'")
	   };
	}
	
	
	@Override public String[] getUniqueColumnGrps() { return null; }
	
	 @Override 
	 public String[] getIndices() {
		 // The index name is built from the table name, giving store_svc_pk. The statement has no
		 // IF NOT EXISTS, so SQLite raises an error if it runs when that index already exists.
		 return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME +"_pk ON " + TABLE_NAME + " ( "+ CNM_STORE_SVC_UID + " ASC );"
		};
	 }
	
	@Override public String[] getCreateTriggers() { return null; }

}
