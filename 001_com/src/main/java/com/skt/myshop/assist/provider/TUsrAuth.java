/*
 * Declares the schema of the usr_auth table: its URI, column names, column definitions and
 * indices. usr_auth_uid is an autoincrement primary key and is returned as the long-type main
 * column. One column, store_uid, takes its definition from the shared COLUMN_INFO_STORE_UID rather
 * than from a local ColumnNameType.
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
public class TUsrAuth extends TBase {

	/** table name. */
	public static final String TABLE_NAME = "usr_auth";

	/** content URI. */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	/** column name define. */
	public static final String CNM_USR_AUTH_UID     ="usr_auth_uid";
	public static final String CNM_STORE_GRP_ID 		= "store_grp_id";
	public static final String CNM_STORE_UID  			= "store_uid";
	public static final String CNM_USR_UID					= "usr_uid";
	public static final String CNM_USR_AUTH_CD			= "usr_auth_cd";
	public static final String CNM_DEPT_CFG					= "dept_cfg";
	public static final String CNM_USR_ROLE_CD			= "usr_role_cd";

	/**
	 *  long type column name(for new,update)
	 */
	@Override
	public String getMainColumnNameIfLongType(){
		return CNM_USR_AUTH_UID;
	}


	/**
	 * return table name.
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public int getTableType() {
		return 3;
	}

	@Override
	public String[] getIndices() {
		// usr_auth_ix01 is not unique, so one usr_uid may have several rows, for example one per
		// store_uid.
		String[] indices = {
			"CREATE UNIQUE INDEX usr_auth_pk ON usr_auth ( usr_auth_uid ASC );",
			"CREATE INDEX usr_auth_ix01 ON usr_auth ( usr_uid ASC );",
		};

		return indices;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Only store_grp_id and usr_uid must be given on insert. usr_role_cd falls back to 'DC',
		// and the other text columns may be left null.
		ColumnNameType[] columns = {
			new ColumnNameType(CNM_USR_AUTH_UID,            "INTEGER", "PRIMARY KEY AUTOINCREMENT"),
			new ColumnNameType(CNM_STORE_GRP_ID,            "TEXT",    "NOT NULL"),
			COLUMN_INFO_STORE_UID,
			new ColumnNameType(CNM_USR_UID,                 "INTEGER", "NOT NULL"),
			new ColumnNameType(CNM_USR_AUTH_CD,             "TEXT",    ""),
			new ColumnNameType(CNM_DEPT_CFG,                "TEXT",    ""),
			new ColumnNameType(CNM_USR_ROLE_CD,             "TEXT",    "DEFAULT 'DC'"),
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
