/*
 * Declares the kchn_print table to the TBase machinery: printer rows tied to a store, holding a
 * name, model, IP, port, communication text and several Y/N flags. Column defaults set use_yn to
 * 'Y' and the bill and receipt flags to 'N' when an insert leaves them out. A unique index on
 * kchn_print_nm makes a second row with a name that already exists fail to insert.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TKchnPrint extends TBase {

	public static final String TABLE_NAME = "kchn_print";
	
	public static final String CNM_KCHN_PRINT_UID = "kchn_print_uid";
	public static final String CNM_STORE_UID = "store_uid";
	public static final String CNM_KCHN_PRINT_NM = "kchn_print_nm";
	public static final String CNM_KCHN_PRINT_MDL = "kchn_print_mdl";
	public static final String CNM_KCHN_PRINT_IP = "kchn_print_ip";
	public static final String CNM_KCHN_PRINT_PORT = "kchn_print_port";
	public static final String CNM_USE_YN = "use_yn";
	public static final String CNM_BILL_PRINT_YN = "bill_print_yn";
	public static final String CNM_KCHN_PRINT_COM = "kchn_print_com";
	public static final String CNM_RCPT_PRINT_YN = "rcpt_print_yn";
	public static final String CNM_POS_LNK_TP = "pos_lnk_tp";

	///// Meta Data /////
	/*** Content Uri ***/
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);
	
	/*** Db Info ***/
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_KCHN_PRINT_UID;
	}

	@Override
	public int getTableType() {
		// Returns 3, a value shared in this document only with lnk_svc_data_down; both tables
		// include COLUMN_INFO_STORE_UID.
		return 3;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		return new ColumnNameType[] {
			new ColumnNameType( CNM_KCHN_PRINT_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT" ),
			COLUMN_INFO_STORE_UID,
			new ColumnNameType( CNM_KCHN_PRINT_NM, "TEXT", "" ),
			new ColumnNameType( CNM_KCHN_PRINT_MDL, "TEXT", "" ), 
			new ColumnNameType( CNM_KCHN_PRINT_IP, "TEXT", "" ),
			new ColumnNameType( CNM_KCHN_PRINT_PORT, "INTEGER", "" ),
			new ColumnNameType( CNM_USE_YN, "TEXT", "DEFAULT 'Y' NOT NULL" ),
			new ColumnNameType( CNM_BILL_PRINT_YN, "TEXT", "DEFAULT 'N'" ),
			new ColumnNameType( CNM_KCHN_PRINT_COM, "TEXT", "" ),
			new ColumnNameType( CNM_RCPT_PRINT_YN, "TEXT", "DEFAULT 'N'" ),
			new ColumnNameType( CNM_POS_LNK_TP, "TEXT", "" ),
		};
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CNM_KCHN_PRINT_UID + " ASC );",
			"CREATE UNIQUE INDEX " + TABLE_NAME + "_uk01 ON " + TABLE_NAME + " ( " + CNM_KCHN_PRINT_NM + " ASC );",
		};
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}

}
