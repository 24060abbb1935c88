/*
 * Declares the store_pos_cfg table for the TBase base class: its content Uri, column-name
 * constants, column definitions and one unique index. Each definition is a ColumnNameType of name,
 * SQLite type and constraint text, and each getter builds its result from the static constants.
 * Renaming a constant therefore changes both the created schema and every reader that uses it. A
 * row holds a named configuration, up to four comment/value text pairs, and register and edit
 * stamps.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStorePosCfg extends TBase
{
	public TStorePosCfg() {}
	
	// Database table name
	public static final String TABLE_NAME = "store_pos_cfg";
	/**
	 * Child Uri formed by appending TABLE_NAME as one path segment to DbConst.CONTENT_URI.
	 */
	public static final Uri     CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);
	

	// Database table columns name
	public static final String CNM_POS_UID			= "pos_uid";
	public static final String CNM_POS_CFG_ID		= "pos_cfg_id";
	public static final String CNM_CFG_NM			= "cfg_nm";
	public static final String CNM_CFG_CMT			= "cfg_cmt";
	public static final String CNM_VAL1_CMT			= "val1_cmt";
	public static final String CNM_VAL1_VAL			= "val1_val";
	public static final String CNM_VAL2_CMT			= "val2_cmt";
	public static final String CNM_VAL2_VAL			= "val2_val";
	public static final String CNM_VAL3_CMT			= "val3_cmt";
	public static final String CNM_VAL3_VAL			= "val3_val";
	public static final String CNM_VAL4_CMT			= "val4_cmt";
	public static final String CNM_VAL4_VAL			= "val4_val";
	public static final String CNM_REG_DTTM			= "reg_dttm";
	public static final String CNM_REG_USR_UID		= "reg_usr_uid";
	public static final String CNM_EDT_DTTM			= "edt_dttm";
	public static final String CNM_EDT_USR_UID		= "edt_usr_uid";


	@Override public String getTableName() { return TABLE_NAME;}
	
	@Override
	public int getTableType() { return 2; }
	
	@Override
	public String getMainColumnNameIfLongType() { return CNM_POS_UID; }
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// The first entry is the inherited COLUMN_INFO_POS_UID definition. Among the listed
		// columns only pos_cfg_id, cfg_nm and reg_usr_uid are NOT NULL, so inserts must supply
		// them. reg_dttm defaults through SQLite STRFTIME to a 14-character yyyymmddhhmmss
		// local-time string, which sorts chronologically as plain text.
		return new ColumnNameType[]{
				COLUMN_INFO_POS_UID
				,new ColumnNameType(CNM_POS_CFG_ID	, "TEXT"	, "NOT NULL")
				,new ColumnNameType(CNM_CFG_NM		, "TEXT"	, "NOT NULL")
				,new ColumnNameType(CNM_CFG_CMT		, "TEXT"	, "")
				,new ColumnNameType(CNM_VAL1_CMT	, "TEXT"	, "")
				,new ColumnNameType(CNM_VAL1_VAL	, "TEXT"	, "")
				,new ColumnNameType(CNM_VAL2_CMT	, "TEXT"	, "")
				,new ColumnNameType(CNM_VAL2_VAL	, "TEXT"	, "")
				,new ColumnNameType(CNM_VAL3_CMT	, "TEXT"	, "")
				,new ColumnNameType(CNM_VAL3_VAL	, "TEXT"	, "")
				,new ColumnNameType(CNM_VAL4_CMT	, "TEXT"	, "")
				,new ColumnNameType(CNM_VAL4_VAL	, "TEXT"	, "")
				,new ColumnNameType(CNM_REG_DTTM	, "TEXT"	, "DEFAULT (STRFTIME( '%Y%m%d%H%M%S', 'NOW','LOCALTIME'))")
				,new ColumnNameType(CNM_REG_USR_UID	, "INTEGER"	, "NOT NULL")
				,new ColumnNameType(CNM_EDT_DTTM	, "TEXT"	, "")
				,new ColumnNameType(CNM_EDT_USR_UID	, "INTEGER"	, "")
		};
	}
	
	
	@Override public String[] getUniqueColumnGrps() { return null; }
	
	@Override
	public String[] getIndices() {
		 // The index is unique on pos_cfg_id alone, so a second row with the same pos_cfg_id fails
		 // even under a different pos_uid. Its name upper-cases the table name, which gives
		 // STORE_POS_CFG_PK.
		 return new String[] {
			"CREATE UNIQUE INDEX " + TABLE_NAME.toUpperCase() +"_PK ON " + TABLE_NAME + " ( "+ CNM_POS_CFG_ID + " ASC );",
		};
	}
	
	@Override public String[] getCreateTriggers() { return null;}
}
