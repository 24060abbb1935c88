/*
 * Declares the customer visit table. The overrides return its name, key column, column definitions
 * and one index, all built from static constants. Column names carry the CMM prefix, except the
 * key, which uses CNM.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TCustomerVisitInfo extends TBase {
	public static final String TABLE_NAME = "cst_visit_info";
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);
	//common column name
	public static final String CMM_CST_VISIT_DATE = "cst_visit_date";
	public static final String CMM_CST_VISIT_TIME = "cst_visit_time";
	public static final String CMM_CST_NAME = "cst_name";
	public static final String CMM_CST_PHN = "cst_phn";
	public static final String CMM_CST_GRADE = "cst_grade";
	public static final String CMM_CST_LAST_STLMT = "cst_last_stlmt";
	public static final String CMM_CST_TAG = "cst_tag";
	// custom column name
	public static final String CNM_CST_UID = "cst_uid";
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_CST_UID;
	}
	@Override
	public int getTableType() {
		// Returns 1, the same value as the two sync history tables.
		return 1;
	}
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Visit date, visit time and cst_last_stlmt are NOT NULL with no default, so each insert
		// must supply them. Name, phone, grade and tag may stay NULL.
		ColumnNameType[] cols = {
				new ColumnNameType(CNM_CST_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT")
				, new ColumnNameType(CMM_CST_VISIT_DATE, "TEXT", "NOT NULL")
				, new ColumnNameType(CMM_CST_VISIT_TIME, "TEXT", "NOT NULL")
				, new ColumnNameType(CMM_CST_NAME, "TEXT", "")
				, new ColumnNameType(CMM_CST_PHN, "TEXT", "")
				, new ColumnNameType(CMM_CST_GRADE, "TEXT", "")
				, new ColumnNameType(CMM_CST_LAST_STLMT, "INTEGER", "NOT NULL")
				, new ColumnNameType(CMM_CST_TAG, "TEXT", "")
		};
		return cols;
	}
	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}
	@Override
	public String[] getIndices() {
		// This index is not UNIQUE, so several rows may share the same visit time text. It serves
		// lookups and sorting on cst_visit_time.
		String[] idxs = { 			
			"CREATE INDEX cst_visit_info_pk ON cst_visit_info ( cst_visit_time ASC );"
		};
		return idxs;
	}
	@Override
	public String[] getCreateTriggers() {
		return null;
	}	
}
