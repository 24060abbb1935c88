/*
 * Describes the SQLite layout of the pdt_odr_last table and gives the content URI that addresses
 * it. The table has three NOT NULL INTEGER columns and is keyed by a unique index on tbl_uid plus
 * pdt_ctg_uid. Each getter returns one fixed piece of that schema and keeps no state.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TPdtOdrLast extends TBase {

	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, "pdt_odr_last");

	public static final String TABLE_NAME 			= "pdt_odr_last";
	public static final String CNM_TBL_UID			= "tbl_uid";
	public static final String CNM_PDT_CTG_UID		= "pdt_ctg_uid";
	public static final String CNM_PDT_UID			= "pdt_uid";

	public String getTableName() { return TABLE_NAME; };
	public int getTableType() { return 1; };

	/*===============================================================================
	  = DB CREATE -->
	================================================================================*/
	public String[] getIndices() {
		// The concatenation yields "CREATE UNIQUE INDEX cmn_pdt_odr_last_pk ON pdt_odr_last (
		// tbl_uid ASC, pdt_ctg_uid ASC );", so each tbl_uid and pdt_ctg_uid pair holds a single
		// pdt_uid, and a second insert with the same pair breaks the index.
		return new String[] {
				  "CREATE UNIQUE INDEX cmn_pdt_odr_last_pk ON " + TABLE_NAME + " ( "
				+ CNM_TBL_UID + " ASC, "
				+ CNM_PDT_CTG_UID + " ASC "
				+ ");"
		};
	}

	public String[] getCreateTriggers() { return null; }
	public String[] getUniqueColumnGrps() { return null; }
	/**
	 * Null because no column here is an AUTOINCREMENT key, unlike the tables in this package that
	 * have one.
	 */
	public String getMainColumnNameIfLongType() { return null; }

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		ColumnNameType columnInfos[] = new ColumnNameType[] {
			  new ColumnNameType(CNM_TBL_UID,
					  "INTEGER", "NOT NULL")		//테이블UID

			, new ColumnNameType(CNM_PDT_CTG_UID,
					  "INTEGER", "NOT NULL")		//상품분류UID

			, new ColumnNameType(CNM_PDT_UID,
					  "INTEGER", "NOT NULL")		// 상품UID
			};
		return columnInfos;
	}
	/*===============================================================================
	  = <-- DB CREATE
	================================================================================*/
}
