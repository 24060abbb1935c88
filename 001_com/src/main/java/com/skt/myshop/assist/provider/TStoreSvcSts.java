/*
 * Declares store_svc_sts for TBase. A row ties a store, optionally a pos_uid, and a store_svc_uid
 * value, the same column name as TStoreSvc's key, to a from/to period, a status code and several
 * flags. No foreign key is declared, so the link holds only by value. Several flags are NOT NULL
 * with defaults: inserts may omit them but may not write NULL into them.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStoreSvcSts extends TBase {
	
	public TStoreSvcSts() {
		
	}
	
	public static final String TABLE_NAME = "store_svc_sts";
	public static final Uri    CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, "store_svc_sts");

	public static final String CNM_STORE_SVC_STS_UID	= "store_svc_sts_uid";
	public static final String CNM_STORE_UID			= "store_uid";
	public static final String CNM_POS_UID 				= "pos_uid";
	public static final String CNM_STORE_SVC_UID 		= "store_svc_uid";
	public static final String CNM_STLMT_ID 			= "stlmt_id";
	public static final String CNM_SVC_FROM_YMD 		= "svc_from_ymd";
	public static final String CNM_SVC_TO_YMD 			= "svc_to_ymd";
	public static final String CNM_SVC_STS_CD 			= "svc_sts_cd";
	public static final String CNM_NEXT_USE_YN 			= "next_use_yn";
	public static final String CNM_SVC_ID 				= "svc_id";
	public static final String CNM_USE_YN 				= "use_yn";
	public static final String CNM_REG_DTTM 			= "reg_dttm";
	public static final String CNM_FOC_YN 				= "foc_yn";
	public static final String CNM_FOC_END_YMD 			= "foc_end_ymd";
	/**
	 * The constant is named PROMO_UID, but the stored column is promo_svc_uid. Queries must go
	 * through the constant, not a hand-typed name.
	 */
	public static final String CNM_PROMO_UID 			= "promo_svc_uid";	
	public static final String CNM_REG_USR_UID 			= "reg_usr_uid";
	public static final String CNM_EDT_DTTM 			= "edt_dttm";
	public static final String CNM_EDT_USR_UID 			= "edt_usr_uid";
	public static final String CNM_WDRW_REQ_DTTM 		= "wdrw_req_dttm";
	public static final String CNM_WDRW_DTTM 			= "wdrw_dttm";

	@Override public String getTableName() { return TABLE_NAME; }
	
	@Override public int getTableType() { return 3; }
	
	@Override public String getMainColumnNameIfLongType() { return CNM_STORE_SVC_STS_UID; }

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// COLUMN_INFO_STORE_UID is an inherited definition placed second. next_use_yn and use_yn
		// default to 'Y' and foc_yn to 'N', and foc_end_ymd and reg_dttm also carry defaults; all
		// five are NOT NULL. An explicit NULL for any of them fails the insert instead of falling
		// back to the default.
		return new ColumnNameType[]{
				 new ColumnNameType(CNM_STORE_SVC_STS_UID	, "INTEGER" 	, "PRIMARY KEY AUTOINCREMENT")
				,COLUMN_INFO_STORE_UID
				,new ColumnNameType(CNM_POS_UID 			, "INTEGER" 	, "")
				,new ColumnNameType(CNM_STORE_SVC_UID 		, "INTEGER" 	, "NOT NULL")
				,new ColumnNameType(CNM_STLMT_ID 			, "TEXT" 	, "")
				,new ColumnNameType(CNM_SVC_FROM_YMD 		, "TEXT" 	, "")
				,new ColumnNameType(CNM_SVC_TO_YMD 			, "TEXT" 	, "")
				,new ColumnNameType(CNM_SVC_STS_CD 			, "TEXT" 	, "")
				,new ColumnNameType(CNM_NEXT_USE_YN 		, "TEXT" 	, "DEFAULT 'Y' NOT NULL")
				,new ColumnNameType(CNM_SVC_ID 				, "TEXT" 	, "")
				,new ColumnNameType(CNM_USE_YN 				, "TEXT" 	, "DEFAULT 'Y' NOT NULL")
				,new ColumnNameType(CNM_REG_DTTM 			, "TEXT" 	, "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME')) NOT NULL")
				,new ColumnNameType(CNM_FOC_YN 				, "TEXT" 	, "DEFAULT 'N' NOT NULL")
				,new ColumnNameType(CNM_FOC_END_YMD 		, "TEXT" 	, "DEFAULT '20991231' NOT NULL")
				,new ColumnNameType(CNM_PROMO_UID 			, "INTEGER" 	, "")
				,new ColumnNameType(CNM_REG_USR_UID 		, "INTEGER" 	, "")
				,new ColumnNameType(CNM_EDT_DTTM 			, "TEXT" 	, "")
				,new ColumnNameType(CNM_EDT_USR_UID 		, "INTEGER" 	, "")
				,new ColumnNameType(CNM_WDRW_REQ_DTTM 		, "TEXT" 	, "")
				,new ColumnNameType(CNM_WDRW_DTTM 			, "TEXT" 	, "")
	   };
	}
	
	
	@Override public String[] getUniqueColumnGrps() { return null; }
	
	 @Override 
	 public String[] getIndices() {
		 // Besides the key index, store_svc_sts_ix01 is a non-unique index on store_svc_uid, so
		 // many status rows may share one service uid while lookups by it stay indexed.
		 return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME +"_pk ON " + TABLE_NAME + " ( "+ CNM_STORE_SVC_STS_UID + " ASC );",
			"CREATE INDEX " + TABLE_NAME +"_ix01 ON " + TABLE_NAME + " ( " + CNM_STORE_SVC_UID + " ASC );",
		}; 
	 }
	
	@Override public String[] getCreateTriggers() { return null; }
}
