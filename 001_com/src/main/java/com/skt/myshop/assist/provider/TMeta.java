/*
 * Declares myshop_meta to the TBase machinery as a key/value table of meta_uid and text
 * meta_value, with no pos or store columns, exposed through its content Uri and the overrides.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TMeta extends TBase {

	public static final String TABLE_NAME = "myshop_meta";
	
	public static final String CNM_META_UID = "meta_uid";
	public static final String CNM_VALUE = "meta_value";
	
	/**
	 * This is the meta_uid of a fixed row; an insert that supplies this uid explicitly uses it
	 * instead of an autoincrement value.
	 */
	public static final int UID_LAST_DB_UPD_TIME = 1;
		
	///// Meta Data /////
	/*** Content Uri ***/
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TMeta.TABLE_NAME);
	
	/*** Db Info ***/
	public String getTableName() {
		return TABLE_NAME;
	}
	
	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_META_UID;
	}
	
	@Override
	public int getTableType() {
		return 1;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		return new ColumnNameType[] {
			new ColumnNameType( CNM_META_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT" ), 
			new ColumnNameType( CNM_VALUE, "TEXT", "" ),
		};
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		return new String[] {
			"CREATE UNIQUE INDEX IF NOT EXISTS " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CNM_META_UID + " ASC );",
		};
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}
}
