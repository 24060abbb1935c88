/*
 * Defines the rsv table and its content URI. The table has the inherited pos_uid and
 * store_open_ymd columns and an AUTOINCREMENT rsv_uid key. It also holds rsv_ymd and rsv_hms text,
 * rsv_otpt_min and rsv_cst_cnt integers, name and text fields, and sale_uid, stlmt_yn and
 * stlmt_uid columns that carry defaults. getDbCreateInfos and getIndices return the schema, and
 * the getters are stateless.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TRsv extends TBase {
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, "rsv");
	
	public static final String TABLE_NAME			= "rsv";
	public static final String CNM_POS_UID			= "pos_uid";
	public static final String CNM_STORE_OPEN_YMD 	= "store_open_ymd";
	public static final String CNM_RSV_UID			= "rsv_uid";
	public static final String CNM_RSV_YMD			= "rsv_ymd";
	public static final String CNM_RSV_HMS			= "rsv_hms";
	public static final String CNM_RSV_OTPT_MIN		= "rsv_otpt_min";
	public static final String CNM_RSV_CST_CNT		= "rsv_cst_cnt";
	public static final String CNM_RSV_NM			= "rsv_nm";
	public static final String CNM_RSV_MB			= "rsv_mb";
	/**
	 * rsv_use_yn has no default, unlike the use_yn columns of the pdt_ tables, so it stays null
	 * when an insert does not set it.
	 */
	public static final String CNM_RSV_USE_YN		= "rsv_use_yn";  // 예약사용유무
	public static final String CNM_CMT				= "cmt";
	public static final String CNM_LNK_SVC_RSV		= "lnk_svc_rsv";
	public static final String CNM_SALE_UID			= "sale_uid";
	public static final String CNM_STLMT_YN			= "stlmt_yn";
	public static final String CNM_STLMT_UID		= "stlmt_uid";		
	public static final String CNM_REG_DTTM			= "reg_dttm";		

	public String getTableName() { return TABLE_NAME; };
	public int getTableType() { return 2; };

	/*===============================================================================
	  = DB CREATE -->
	================================================================================*/
	public String[] getIndices() {
		// The unique index on rsv_uid is the only index, so lookups by rsv_ymd or store_open_ymd
		// have no index of their own.
		return new String[] {
				  "CREATE UNIQUE INDEX rsv_pk ON " + TABLE_NAME + " ( "
					+ CNM_RSV_UID + " ASC " 
					+ ");"
				
		};
	}

	public String[] getCreateTriggers() { return null; }
	public String[] getUniqueColumnGrps() { return null; }
	/**
	 * Returns rsv_uid, the AUTOINCREMENT key.
	 */
	public String getMainColumnNameIfLongType() { return CNM_RSV_UID; }

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Among the columns given a constraint here, only reg_dttm is NOT NULL, and it has no
		// default, so every insert must supply it; rsv_his fills its reg_dttm by itself. A row
		// inserted without the sale and stlmt columns reads sale_uid -1, stlmt_yn 'N' and
		// stlmt_uid -1.
		ColumnNameType columnInfos[] = new ColumnNameType[] {
					  COLUMN_INFO_POS_UID				
					, COLUMN_INFO_STORE_OPEN_YMD 				
					, new ColumnNameType(CNM_RSV_UID, 
						  	"INTEGER",
						  	"PRIMARY KEY AUTOINCREMENT")
					, new ColumnNameType(CNM_RSV_YMD,
							"TEXT", "")
					, new ColumnNameType(CNM_RSV_HMS,
							"TEXT", "")
					, new ColumnNameType(CNM_RSV_OTPT_MIN,
							"INTEGER", "")
					, new ColumnNameType(CNM_RSV_CST_CNT,
							"INTEGER", "")
					, new ColumnNameType(CNM_RSV_NM, 
							"TEXT", "")
					, new ColumnNameType(CNM_RSV_MB, 
							"TEXT", "")
					, new ColumnNameType(CNM_RSV_USE_YN,
							"TEXT", "")
					, new ColumnNameType(CNM_CMT, 
							"TEXT", "")
					, new ColumnNameType(CNM_LNK_SVC_RSV, 
							"TEXT", "")						
					, new ColumnNameType(CNM_SALE_UID, 
							"INTEGER", "DEFAULT -1")
					, new ColumnNameType(CNM_STLMT_YN, 
						"TEXT", "DEFAULT 'N'")
					, new ColumnNameType(CNM_STLMT_UID, 
							"INTEGER", "DEFAULT -1")
					, new ColumnNameType(CNM_REG_DTTM, 
							"TEXT", ("NOT NULL"))
			};
		return columnInfos;
	}
	/*===============================================================================
	  = <-- DB CREATE
	================================================================================*/
}
