/*
 * Defines the pdt_pic table and its content URI. The table is keyed by an AUTOINCREMENT
 * pdt_pic_uid and also holds pdt_pic_nm, store group and store_uid references, file_path, use_yn
 * and an edt_dttm timestamp. getDbCreateInfos supplies the column definitions and getIndices a
 * unique index on the key; the getters are stateless.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TPdtPic extends TBase {
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, "pdt_pic");
	
	public static final String TABLE_NAME = "pdt_pic";
	
	public static final String CNM_PDT_PIC_UID		= "pdt_pic_uid";
	public static final String CNM_PDT_PIC_NM		= "pdt_pic_nm";
	/**
	 * The value is store_grp_id, and that is the column name both the create list and any query
	 * built from this constant use.
	 */
	public static final String CNM_STORE_GRP_UID    = "store_grp_id";
	public static final String CNM_STORE_UID		= "store_uid";
	public static final String CNM_FILE_PATH		= "file_path";
	public static final String CNM_USE_YN			= "use_yn";
	public static final String CNM_EDT_DTTM			= "edt_dttm";

	public String getTableName() { return TABLE_NAME; };
	public int getTableType() { return 3; };

	/*===============================================================================
	  = DB CREATE -->
	================================================================================*/
	public String[] getIndices() {
		return new String[] {
					"CREATE UNIQUE INDEX pdt_pic_pk ON " + TABLE_NAME + " ( "
					+ CNM_PDT_PIC_UID + " ASC " +
					");"
				
		};
	}

	public String[] getCreateTriggers() { return null; }
	public String[] getUniqueColumnGrps() { return null; }
	/**
	 * Returns pdt_pic_uid, the AUTOINCREMENT key that the unique index also covers.
	 */
	public String getMainColumnNameIfLongType() { return CNM_PDT_PIC_UID; }

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// The store group column is NOT NULL with no default, so every insert must set it. use_yn
		// falls back to 'Y', and edt_dttm falls back to the local time as fourteen digits running
		// from the four-digit year down to the seconds. Columns given an empty constraint string
		// are optional.
		ColumnNameType columnInfos[] = new ColumnNameType[] {
				  new ColumnNameType(CNM_PDT_PIC_UID,
						  "INTEGER",
						  "PRIMARY KEY AUTOINCREMENT")
				, new ColumnNameType(CNM_PDT_PIC_NM,
						  "TEXT",
						  "")
				, new ColumnNameType(CNM_STORE_GRP_UID,
						  "TEXT",
						  ("NOT NULL"))
				, new ColumnNameType(CNM_STORE_UID,
						  "INTEGER",
						  "")				
				, new ColumnNameType(CNM_FILE_PATH,
						"TEXT",
						"")
				, new ColumnNameType(CNM_USE_YN,
						"TEXT",
						"DEFAULT 'Y' NOT NULL")
				, new ColumnNameType(CNM_EDT_DTTM,
						"TEXT",
						"DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))")
			};
		return columnInfos;
	}
	/*===============================================================================
	  = <-- DB CREATE
	================================================================================*/
}
