/*
 * Supplies, through TBase overrides, the definition of the SQLite table store_part: its name,
 * content URI, columns, indices and key column. Each row gets an auto-incremented store_part_uid,
 * a NOT NULL part_nm and a use_yn flag that defaults to 'Y'. Its pos_uid column comes from the
 * inherited COLUMN_INFO_POS_UID definition rather than from this class.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TStorePart extends TBase {

	public static final String TABLE_NAME = "store_part";
	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, TABLE_NAME);

	public static final String CNM_POS_UID = "pos_uid"; 
	public static final String CNM_STORE_PART_UID = "store_part_uid"; 
	public static final String CNM_PART_NM = "part_nm"; 
	public static final String CNM_USE_YN = "use_yn"; 

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		return new ColumnNameType[] {
				COLUMN_INFO_POS_UID, // pos_uid 
				new ColumnNameType(CNM_STORE_PART_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT"), //	store_part_uid
				new ColumnNameType(CNM_PART_NM, "TEXT", "NOT NULL"), // 	part_nm
				new ColumnNameType(CNM_USE_YN, "TEXT", "DEFAULT 'Y' NOT NULL"), // 	use_yn
		};
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getCreateTriggers() {
		return null;
	}

	@Override
	public String[] getIndices() {
		final String uniqueStr1 = "CREATE UNIQUE INDEX " + TABLE_NAME + "_pk ON " + TABLE_NAME + " ( " + CNM_STORE_PART_UID + " ASC );";
		// Makes part_nm unique across the whole table, not per pos_uid, so inserting a second part
		// with an existing name fails; expands to CREATE UNIQUE INDEX store_part_uk01 ON
		// store_part ( part_nm ASC );.
		final String uniqueStr2 = "CREATE UNIQUE INDEX " + TABLE_NAME + "_uk01 ON " + TABLE_NAME + " ( " + CNM_PART_NM + " ASC );";
		
		return new String [] {uniqueStr1, uniqueStr2};
	}

	@Override
	public int getTableType() {
		return 2;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return TStorePart.CNM_STORE_PART_UID;
	}

}
