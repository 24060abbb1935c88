/*
 * Declares the schema of the tkn table for the provider base class TBase. It holds a content URI
 * made by appending the table name to DbConst.CONTENT_URI, four column names, their SQL types and
 * constraints, and one unique index. No column is declared as primary key or autoincrement. That
 * is why getMainColumnNameIfLongType returns null here.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

/**
 * CDatabase column information define 영역.<br>
 * <p>
 * <b>TABLE_NAME</b> : table name.<br>
 * <b>CONTENT_URI</b> : content URI.<br>
 * <br>
 */
public class TTkn extends TBase {

	/** table name. */
	public static final String TABLE_NAME = "tkn";

	/** content URI. */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	/** column name define. */
	public static final String CNM_TKN          = "tkn";
	public static final String CNM_STORE_GRP_ID = "store_grp_id";
	public static final String CNM_USR_UID      = "usr_uid";
	public static final String CNM_TKN_XPRD     = "tkn_xprd";

	/**
	 * return table name.
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public int getTableType() {
		// Returns 3, the same table type that TUsr and TUsrAuth return.
		return 3;
	}

	/**
	 *  long type column name(for new,update)
	 */
	@Override
	public String getMainColumnNameIfLongType() {
		return null;
	}

	@Override
	public String[] getIndices() {
		// The SQL spells out the table and column names, so renaming TABLE_NAME or CNM_TKN also
		// needs this string edited. Because of the index, inserting a second row with an existing
		// tkn value fails.
		String[] indices = {
			"CREATE UNIQUE INDEX tkn_pk ON tkn ( tkn ASC );",
		};

		return indices;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		ColumnNameType[] columns = {
			new ColumnNameType(CNM_TKN,            "TEXT",    "NOT NULL"),
			new ColumnNameType(CNM_STORE_GRP_ID,   "TEXT",    "NOT NULL"),
			new ColumnNameType(CNM_USR_UID,        "INTEGER", "NOT NULL"),
			new ColumnNameType(CNM_TKN_XPRD,       "INTEGER", ""),

		};
		return columns;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}

}
