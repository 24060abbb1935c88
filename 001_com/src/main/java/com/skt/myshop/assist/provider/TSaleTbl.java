/*
 * Declares the SQLite table sale_tbl, whose rows link a sale uid to a table uid over a span given
 * as start and end date and time texts. Every TBase schema method here returns fixed content: the
 * table name, the key column, the column list, two index statements, and null for unique groups
 * and triggers.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TSaleTbl extends TBase {

	public static final String CNM_POS_UID = "pos_uid";
	public static final String CNM_STORE_OPEN_YMD = "store_open_ymd";
	public static final String CNM_SALE_TBL_UID = "sale_tbl_uid";
	public static final String CNM_SALE_UID = "sale_uid";
	public static final String CNM_TBL_UID = "tbl_uid";
	public static final String CNM_USE_FROM_YMD = "use_from_ymd";
	public static final String CNM_USE_FROM_HMS = "sale_from_hms";
	public static final String CNM_USE_TO_YMD = "sale_to_ymd";
	public static final String CNM_USE_TO_HMS = "sale_to_hms";

	public static final String TABLE_NAME = "sale_tbl";

	/**
	 * Resolves to DbConst.CONTENT_URI with one more path segment, the table name sale_tbl.
	 */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, TABLE_NAME);

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_SALE_TBL_UID;
	}

	@Override
	public int getTableType() {
		return 2;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// sale_tbl_uid is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it and never reuses
		// a value. The other columns this class defines are NOT NULL and must be given on every
		// insert.
		ColumnNameType[] pReturn = { COLUMN_INFO_POS_UID,
				new ColumnNameType(CNM_SALE_TBL_UID, "INTEGER",
						"PRIMARY KEY AUTOINCREMENT"),
				COLUMN_INFO_STORE_OPEN_YMD,
				new ColumnNameType(CNM_SALE_UID, "INTEGER", "NOT NULL"),
				new ColumnNameType(CNM_TBL_UID, "INTEGER", "NOT NULL"),
				new ColumnNameType(CNM_USE_FROM_YMD, "TEXT", "NOT NULL"),
				new ColumnNameType(CNM_USE_FROM_HMS, "TEXT", "NOT NULL"),
				new ColumnNameType(CNM_USE_TO_YMD, "TEXT", "NOT NULL"),
				new ColumnNameType(CNM_USE_TO_HMS, "TEXT", "NOT NULL") };

		return pReturn;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		// Because _ix01 starts with CNM_USE_TO_YMD, SQLite can use it for a filter on that end
		// date, alone or together with store_open_ymd and sale_uid. It cannot use it for a filter
		// on sale_uid alone.
		String[] pReturn = {

				"CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON "
						+ TABLE_NAME + " ( " + CNM_SALE_TBL_UID + " ASC );",

				"CREATE INDEX " + TABLE_NAME + "_ix01 ON "
						+ TABLE_NAME + " ( "+ CNM_USE_TO_YMD + " ASC, "
						+ CNM_STORE_OPEN_YMD + " ASC, "
						+ CNM_SALE_UID + " ASC );"
		};
		return pReturn;
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}
}
