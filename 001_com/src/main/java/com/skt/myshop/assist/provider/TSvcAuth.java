/*
 * Declares db_svc_auth for TBase. Its name carries a db_ prefix, which both TABLE_NAME and the
 * separate literal in CONTENT_URI must keep in step. Rows hold a service code and group code, join
 * and on flags, a settlement status, two day text columns and an INTEGER promo_end, all keyed by
 * an autoincrement uid.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TSvcAuth extends TBase {
	
	public TSvcAuth() {}
	
	public static final String TABLE_NAME = "db_svc_auth";
	public static final Uri    CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, "db_svc_auth");

	public static final String CNM_SVC_AUTH_UID = "svc_auth_uid";
	public static final String CNM_SVC_CD = "svc_cd";
	public static final String CNM_JOIN_YN = "join_yn";
	public static final String CNM_IS_ON = "is_on";
	public static final String CNM_STLMT_STS = "stlmt_sts";
	public static final String CNM_XPRD_YMD = "xprd_ymd";
	public static final String CNM_FOC_END_YMD = "foc_end_ymd";
	public static final String CNM_PROMO_END = "promo_end";
	public static final String CNM_SVC_GRP_CD = "svc_grp_cd";

	@Override public String getTableName() { return TABLE_NAME; }
	
	@Override public int getTableType() { return 1;}
	
	@Override public String getMainColumnNameIfLongType() {return CNM_SVC_AUTH_UID;}
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Only join_yn has a default ('N'), and promo_end is the sole INTEGER column besides the
		// key.
		return new ColumnNameType[] {
				 new ColumnNameType(CNM_SVC_AUTH_UID	, "INTEGER" 	, "PRIMARY KEY AUTOINCREMENT")
				,new ColumnNameType(CNM_SVC_CD 			, "TEXT" 	, "")
				,new ColumnNameType(CNM_JOIN_YN			, "TEXT" 	, "DEFAULT 'N'")
				,new ColumnNameType(CNM_IS_ON			, "TEXT" 	, "")
				,new ColumnNameType(CNM_STLMT_STS		, "TEXT" 	, "")
				,new ColumnNameType(CNM_XPRD_YMD 		, "TEXT" 	, "")
				,new ColumnNameType(CNM_FOC_END_YMD 	, "TEXT" 	, "")
				,new ColumnNameType(CNM_PROMO_END 		, "INTEGER" 	, "")
				,new ColumnNameType(CNM_SVC_GRP_CD 		, "TEXT" 	, "")
		};
	}
	
	
	@Override public String[] getUniqueColumnGrps() { return null; }
	
	 @Override 
	 public String[] getIndices() {
		 // IF NOT EXISTS makes this statement a no-op when db_svc_auth_pk already exists. The key
		 // is indexed in DESC order, unlike the ASC indices of the other tables here.
		 return new String[] {
			"CREATE UNIQUE INDEX IF NOT EXISTS "+TABLE_NAME+"_pk ON "+TABLE_NAME+" ( "+ CNM_SVC_AUTH_UID + " DESC );",
		 }; 
	 }
	
	@Override public String[] getCreateTriggers() { return null; }
}
