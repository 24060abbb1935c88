/*
 * Defines the pdt_std table and its content URI. The table is keyed by an AUTOINCREMENT
 * pdt_std_uid and holds the inherited store_uid column plus pdt_std_nm, use_yn, pdt_std_abv and
 * pdt_std_cmt. The stateless getters return that column list and a unique index on the key.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TPdtStd extends TBase {
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, "pdt_std");
	
	public static final String TABLE_NAME = "pdt_std";
	
	public static final String CNM_PDT_STD_UID		= "pdt_std_uid";
	public static final String CNM_STORE_UID		= "store_uid";
	public static final String CNM_PDT_STD_NM		= "pdt_std_nm";
	public static final String CNM_USE_YN			= "use_yn";
	public static final String CNM_PDT_STD_ABV		= "pdt_std_abv";
	public static final String CNM_PDT_STD_CMT		= "pdt_std_cmt";

	public String getTableName() { return TABLE_NAME; };
	public int getTableType() { return 3; };

	/*===============================================================================
	  = DB CREATE -->
	================================================================================*/
	public String[] getIndices() {
		return new String[] {
				  "CREATE UNIQUE INDEX pdt_std_pk ON " + TABLE_NAME + " ( "
					+ CNM_PDT_STD_UID + " ASC " 
					+ ");"
		};
	}

	public String[] getCreateTriggers() { return null; }
	public String[] getUniqueColumnGrps() { return null; }
	/**
	 * Returns pdt_std_uid, the AUTOINCREMENT key that the pdt_std_pk index covers.
	 */
	public String getMainColumnNameIfLongType() { return CNM_PDT_STD_UID; }

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// pdt_std_abv and pdt_std_cmt are NOT NULL without a default, so an insert missing either
		// one fails. use_yn only defaults to 'Y' when left out and, lacking NOT NULL, can still be
		// set to null explicitly.
		ColumnNameType columnInfos[] = new ColumnNameType[] {
				  new ColumnNameType(CNM_PDT_STD_UID,
						  "INTEGER",
						  "PRIMARY KEY AUTOINCREMENT")
	 			, COLUMN_INFO_STORE_UID
				, new ColumnNameType(CNM_PDT_STD_NM,
						  "INTEGER", "")				
				, new ColumnNameType(CNM_USE_YN,
						"TEXT",
						"DEFAULT 'Y'")
				, new ColumnNameType(CNM_PDT_STD_ABV,
					"TEXT", "NOT NULL")
				, new ColumnNameType(CNM_PDT_STD_CMT,
					"TEXT", "NOT NULL")
			};
		return columnInfos;
	}


	/*===============================================================================
	  = <-- DB CREATE
	================================================================================*/
}
