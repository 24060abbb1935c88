/*
 * Defines the pdt_set table, where each row links a pdt_uid to one chd_pdt_uid and may also carry
 * chd_pdt_cnt, chd_pdt_odr, addtn_amt and two ref_ columns. getIndices adds a unique index on the
 * AUTOINCREMENT pdt_set_uid and plain indexes on pdt_uid and chd_pdt_uid. Together these let rows
 * be found from either side of the link.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

// 세트 상품 구성 목록
public class TPdtSet extends TBase {
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, "pdt_set");
	
	public static final String TABLE_NAME = "pdt_set";
	
	public static final String CNM_PDT_SET_UID			= "pdt_set_uid";
	/**
	 * The store_uid column itself is declared through the inherited COLUMN_INFO_STORE_UID in
	 * getDbCreateInfos, not from this constant.
	 */
	public static final String CNM_STORE_UID			= "store_uid";
	public static final String CNM_PDT_UID				= "pdt_uid";
	public static final String CNM_CHD_PDT_UID			= "chd_pdt_uid";
	public static final String CNM_CHD_PDT_CNT			= "chd_pdt_cnt";
	public static final String CNM_CHD_PDT_ODR			= "chd_pdt_odr";
	public static final String CNM_ADDTN_AMT			= "addtn_amt";
	public static final String CNM_REF_STORE_UID		= "ref_store_uid";
	public static final String CNM_REF_PDT_SET_UID		= "ref_pdt_set_uid";
	
	public String getTableName() { return TABLE_NAME; };
	public int getTableType() { return 3; };

	/*===============================================================================
	  = DB CREATE -->
	================================================================================*/
	public String[] getIndices() {
		// Only pdt_set_uid is unique, so the same pdt_uid and chd_pdt_uid pair may appear in
		// several rows; pdt_set_ix01 and pdt_set_ix02 only speed up lookups.
		return new String[] {
				  "CREATE UNIQUE INDEX pdt_set_pk ON " + TABLE_NAME + " ( "
					+ CNM_PDT_SET_UID + " ASC " 
					+ ");"
				, "CREATE INDEX pdt_set_ix01 ON " + TABLE_NAME + " ( "
					+ CNM_PDT_UID + " ASC " 
					+ ");"
				, "CREATE INDEX pdt_set_ix02 ON " + TABLE_NAME + " ( "
					+ CNM_CHD_PDT_UID + " ASC " 
					+ ");"
		};
	}

	public String[] getCreateTriggers() { return null; }
	public String[] getUniqueColumnGrps() { return null; }
	/**
	 * Returns pdt_set_uid, the AUTOINCREMENT key.
	 */
	public String getMainColumnNameIfLongType() { return CNM_PDT_SET_UID; }

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Only pdt_uid and chd_pdt_uid are declared NOT NULL. chd_pdt_cnt, chd_pdt_odr, addtn_amt,
		// ref_store_uid and ref_pdt_set_uid have no default and stay null unless an insert sets
		// them.
		ColumnNameType columnInfos[] = new ColumnNameType[] {
				  new ColumnNameType(CNM_PDT_SET_UID,
						  "INTEGER",
						  "PRIMARY KEY AUTOINCREMENT")
	 			, COLUMN_INFO_STORE_UID
	 			, new ColumnNameType(CNM_PDT_UID,
	 					  "INTEGER", "NOT NULL")
				, new ColumnNameType(CNM_CHD_PDT_UID,
						  "INTEGER", "NOT NULL")
				, new ColumnNameType(CNM_CHD_PDT_CNT,
						"INTEGER", "")
				, new ColumnNameType(CNM_CHD_PDT_ODR,
						"INTEGER", "")
				, new ColumnNameType(CNM_ADDTN_AMT,
						"INTEGER", "")
				, new ColumnNameType(CNM_REF_STORE_UID,
						"INTEGER", "")
				, new ColumnNameType(CNM_REF_PDT_SET_UID,
						"INTEGER", "")
			};
		return columnInfos;
	}
	/*===============================================================================
	  = <-- DB CREATE
	================================================================================*/
	
}
