/*
 * Defines the sale table and its content URI. The table has the inherited pos_uid and
 * store_open_ymd columns and an AUTOINCREMENT sale_uid key. It also holds sale_from and sale_to
 * date and time text, sale_amt, sply_amt, tip_amt and vat_amt, several dc_ columns, and further
 * code, uid and text columns. getIndices adds a unique index on sale_uid and two indexes led by
 * sale_to_ymd. The JNM_ names sit beside the CNM_ column names but are not created by
 * getDbCreateInfos.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TSale extends TBase {
	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, "sale");
	
	public static final String TABLE_NAME			= "sale";
	public static final String CNM_POS_UID			= "pos_uid";
	public static final String CNM_STORE_OPEN_YMD 	= "store_open_ymd";
	public static final String CNM_SALE_UID			= "sale_uid";
	public static final String CNM_SALE_FROM_YMD	= "sale_from_ymd";
	public static final String CNM_SALE_FROM_HMS	= "sale_from_hms";
	public static final String CNM_SALE_TO_YMD		= "sale_to_ymd";
	public static final String CNM_SALE_TO_HMS		= "sale_to_hms";
	public static final String CNM_SALE_TP_CD		= "sale_tp_cd";
	public static final String CNM_SALE_AMT			= "sale_amt";
	public static final String CNM_SPLY_AMT			= "sply_amt";
	public static final String CNM_TIP_AMT			= "tip_amt";
	public static final String CNM_VAT_AMT			= "vat_amt";
	public static final String CNM_DC_PDT_AMT		= "dc_pdt_amt";  // 할인된 물품가의 합
	public static final String CNM_DC_SALE_AMT		= "dc_sale_amt"; // 매출 할인금액 합
	public static final String CNM_DC_UID			= "dc_uid";
	public static final String CNM_SALE_CST_CNT		= "sale_cst_cnt";
	public static final String CNM_WTR_CD			= "wtr_cd";
	public static final String CNM_USR_UID			= "usr_uid";
	public static final String CNM_MEMO_CD          = "memo_cd";  // 메모 분류 코드
	public static final String CNM_CST_MEMO			= "cst_memo";
	public static final String CNM_LNK_SALE_UID		= "lnk_sale_uid";
	public static final String CNM_DFT_CST_UID      = "dft_cst_uid";
	public static final String CNM_DFT_CST_AUTH_YN  = "dft_cst_auth_yn";
	public static final String CNM_SALE_STS			= "sale_sts";
	public static final String CNM_RCPT_NUM			= "rcpt_num";
	public static final String CNM_DC_TP			= "dc_tp";
	/**
	 * The constant is named CNM_DC_AMT but holds dc_val, which is the column name used by the
	 * create list and by any query built from it.
	 */
	public static final String CNM_DC_AMT			= "dc_val";
	public static final String CNM_RCV_CNFRM_USR_UID= "rcv_cnfrm_usr_uid";
	public static final String CNM_RCV_ODR_NUM      = "rcv_odr_num";
	
	/**
	 * None of these JNM_ names is declared as a column in getDbCreateInfos, so a cursor has them
	 * only when its query produces a column of that name itself.
	 */
	public static final String JNM_USR_NM			= "usr_nm";
	public static final String JNM_POS_NM			= "pos_nm";
	public static final String JNM_MEMO_TXT			= "memo_txt";
	public static final String JNM_RSV_UID			= "rsv_uid";
	public static final String JNM_CHILD_SALE_UID	= "child_sale_uid";
	public static final String JNM_PARENT_SALE_OPEN_YMD	= "parent_sale_open_ymd";
			
	
	public String getTableName() { return TABLE_NAME; };
	public int getTableType() { return 2; };

	/*===============================================================================
	  = DB CREATE -->
	================================================================================*/
	public String[] getIndices() {
		// sale_ix01 orders sale_to_ymd, then store_open_ymd, then sale_uid, which serves queries
		// filtering on sale_to_ymd and narrowing or sorting on the other two. sale_ix02 holds
		// sale_to_ymd alone.
		return new String[] {
				  "CREATE UNIQUE INDEX sale_pk ON " + TABLE_NAME + " ( "
				+ CNM_SALE_UID + " ASC " 
				+ ");"
				, "CREATE INDEX sale_ix01 ON " + TABLE_NAME + " ( "
					+ CNM_SALE_TO_YMD + " ASC, "
					+ CNM_STORE_OPEN_YMD + " ASC, "
					+ CNM_SALE_UID + " ASC "
					+ ");"
				, "CREATE INDEX sale_ix02 ON " + TABLE_NAME + " ( "
					+ CNM_SALE_TO_YMD + " ASC "
					+ ");"
		};
	}

	public String[] getCreateTriggers() { return null; }
	public String[] getUniqueColumnGrps() { return null; }
	/**
	 * Returns sale_uid, the AUTOINCREMENT key.
	 */
	public String getMainColumnNameIfLongType() { return CNM_SALE_UID; }

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// An insert must give sale_from_ymd, sale_from_hms, sale_to_ymd, sale_to_hms, sale_tp_cd,
		// sale_amt and usr_uid, which are NOT NULL with no default, or it fails. Left out,
		// tip_amt, vat_amt, dc_val and rcv_odr_num become 0, rcv_cnfrm_usr_uid becomes -1, and
		// dc_tp becomes the text '0' rather than a number. Other columns stay null, so SQL SUM
		// over sply_amt or dc_pdt_amt skips rows where they were never set.
		ColumnNameType columnInfos[] = new ColumnNameType[] {
				  COLUMN_INFO_POS_UID
				, COLUMN_INFO_STORE_OPEN_YMD 				
				, new ColumnNameType(CNM_SALE_UID,
						  "INTEGER",
						  "PRIMARY KEY AUTOINCREMENT")
				, new ColumnNameType(CNM_SALE_FROM_YMD,
						  "TEXT",
						  "NOT NULL")
				, new ColumnNameType(CNM_SALE_FROM_HMS,
						  "TEXT",
						  "NOT NULL")										
				, new ColumnNameType(CNM_SALE_TO_YMD,
						  "TEXT",
						  "NOT NULL")				
				, new ColumnNameType(CNM_SALE_TO_HMS,
						  "TEXT",
						  "NOT NULL")				
				, new ColumnNameType(CNM_SALE_TP_CD,
						  "TEXT",
						  "NOT NULL")
				, new ColumnNameType(CNM_SALE_AMT,
						  "INTEGER",
						  "NOT NULL")
				, new ColumnNameType(CNM_SPLY_AMT,
						  "INTEGER",
						  "")						
				, new ColumnNameType(CNM_TIP_AMT,
						  "INTEGER",
						  "DEFAULT 0")			
				, new ColumnNameType(CNM_VAT_AMT,
						  "INTEGER",
						  "DEFAULT 0")
				, new ColumnNameType(CNM_DC_PDT_AMT,
						  "INTEGER",
						  "")
				, new ColumnNameType(CNM_DC_SALE_AMT,
						  "INTEGER",
						  "")
				, new ColumnNameType(CNM_DC_UID,
						  "INTEGER",
						  "")
				, new ColumnNameType(CNM_SALE_CST_CNT,
						  "INTEGER",
						  "")						
				, new ColumnNameType(CNM_WTR_CD,
						  "TEXT",
						  "")
				, new ColumnNameType(CNM_USR_UID,
						  "INTEGER",
						  "NOT NULL")
				, new ColumnNameType(CNM_MEMO_CD,
						  "TEXT",
						  "")
				, new ColumnNameType(CNM_CST_MEMO,
						  "TEXT",
						  "")						
				, new ColumnNameType(CNM_LNK_SALE_UID,
						  "INTEGER",
						  "")						
				, new ColumnNameType(CNM_DFT_CST_UID, 
						  "INTEGER",
						  "")
				, new ColumnNameType(CNM_DFT_CST_AUTH_YN, 
						  "TEXT",
						  "")				
				, new ColumnNameType(CNM_SALE_STS,
						  "TEXT",
						  "")						
				, new ColumnNameType(CNM_RCPT_NUM,
						  "TEXT",
						  "")						
				, new ColumnNameType(CNM_DC_TP,
						  "TEXT",
						  "DEFAULT '0'")
				, new ColumnNameType(CNM_DC_AMT,
						  "INTEGER",
						  "DEFAULT 0")	
				, new ColumnNameType(CNM_RCV_CNFRM_USR_UID,
						  "INTEGER",
						  "DEFAULT -1")	
				, new ColumnNameType(CNM_RCV_ODR_NUM,
						  "INTEGER",
						  "DEFAULT 0")
			};
		return columnInfos;
	}
	/*===============================================================================
	  = <-- DB CREATE
	================================================================================*/

}
