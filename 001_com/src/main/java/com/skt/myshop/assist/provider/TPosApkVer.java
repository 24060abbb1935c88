/*
 * Defines the pos_apk_ver table and its content URI. The table stores apk_pkg_nm and ver_nm text
 * against the inherited pos_uid column. It has no AUTOINCREMENT key, and a unique index on pos_uid
 * serves as its key.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TPosApkVer extends TBase {

	public static final Uri CONTENT_URI = Uri.withAppendedPath(
			DbConst.CONTENT_URI, "pos_apk_ver");
	
	public static final String TABLE_NAME 		= "pos_apk_ver";
	public static final String CNM_POS_UID		= "pos_uid";
	public static final String CNM_APK_PKG_NM	= "apk_pkg_nm";  // APK package name
	public static final String CNM_VER_NM		= "ver_nm";

	public String getTableName() { return TABLE_NAME; };
	public int getTableType() { return 2; };

	
	@Override
	public String getMainColumnNameIfLongType() {
		// Null because no column here is an AUTOINCREMENT integer key.
		return null;
	}

	/*===============================================================================
	  = DB CREATE -->
	================================================================================*/
	public String[] getIndices() {
		// With uniqueness on pos_uid alone, a pos_uid can hold just one apk_pkg_nm and ver_nm
		// pair, whatever the package name; a second row for the same pos_uid breaks the index.
		return new String[] {
				  "CREATE UNIQUE INDEX pos_apk_ver_pk ON " + TABLE_NAME + " ( "
					+ CNM_POS_UID + " ASC " 
					+ ");"
				};
	}

	public String[] getCreateTriggers() { return null; }
	public String[] getUniqueColumnGrps() { return null; }

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		ColumnNameType columnInfos[] = new ColumnNameType[] {
				  COLUMN_INFO_POS_UID
				, new ColumnNameType(CNM_APK_PKG_NM,
						"TEXT", "NOT NULL")
				, new ColumnNameType(CNM_VER_NM,
						"TEXT", "NOT NULL")
				};
		return columnInfos;
	}
	/*===============================================================================
	  = <-- DB CREATE
	================================================================================*/
}
