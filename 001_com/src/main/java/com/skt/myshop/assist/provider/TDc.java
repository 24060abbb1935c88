/*
 * Describes the discount table. Its column list, two index statements, name and type come back
 * from overrides that return constants. The validity period is split into text date fields and
 * text time fields, and a unique index keeps discount codes distinct.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

/**
 * 할인 테이블
 */
public class TDc extends TBase {
	public static final String TABLE_NAME = "dc";
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	/** 기본키 */
	public static final String CNM_DC_UID = "dc_uid";
	/** 매장번호 */
	public static final String CNM_STORE_UID = "store_uid";
	/** 할인코드 */
	public static final String CNM_DC_CD = "dc_cd";
	/** 할인명 */
	public static final String CNM_DC_NM = "dc_nm";
	/** 할인시작년월일(yyyymmdd) */
	public static final String CNM_DC_FROM_YMD = "dc_from_ymd";
	/** 할인종료년월일(yyyymmdd) */
	public static final String CNM_DC_TO_YMD = "dc_to_ymd";
	/** 할인시작시분초(hhmmss) */
	public static final String CNM_DC_FROM_HMS = "dc_from_hms";
	/** 할인종료시분초(hhmmss) */
	public static final String CNM_DC_TO_HMS = "dc_to_hms";
	/** 할인유형코드 */
	public static final String CNM_DC_TP_CD = "dc_tp_cd";
	/** 할인금액 */
	public static final String CNM_DC_AMT = "dc_amt";
	/** 최소 할인 금액 */
	public static final String CNM_MIN_AMT = "min_amt";
	/** 사용여부 */
	public static final String CNM_USE_YN = "use_yn";
	/** 비고 */
	public static final String CNM_CMT = "cmt";	
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Dates are yyyymmdd and times are hhmmss, both fixed-width text, so string comparison
		// orders them correctly (for example "093000" < "180000"). use_yn is NOT NULL with default
		// 'Y': omitting it stores 'Y', but writing an explicit NULL fails.
		ColumnNameType[] cols = {
				new ColumnNameType(CNM_DC_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT")
				, COLUMN_INFO_STORE_UID 
				, new ColumnNameType(CNM_DC_CD, "TEXT", "")
				, new ColumnNameType(CNM_DC_NM, "TEXT", "")
				, new ColumnNameType(CNM_DC_FROM_YMD, "TEXT", "")
				, new ColumnNameType(CNM_DC_TO_YMD, "TEXT", "")
				, new ColumnNameType(CNM_DC_FROM_HMS, "TEXT", "")
				, new ColumnNameType(CNM_DC_TO_HMS, "TEXT", "")
				, new ColumnNameType(CNM_DC_TP_CD, "TEXT", "")
				, new ColumnNameType(CNM_DC_AMT, "INTEGER", "")
				, new ColumnNameType(CNM_MIN_AMT, "INTEGER", "")
				, new ColumnNameType(CNM_USE_YN, "TEXT", "DEFAULT 'Y' NOT NULL")
				, new ColumnNameType(CNM_CMT, "TEXT", "")
		};
		return cols;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_DC_UID;
	}

	@Override
	public String[] getIndices() {
		// dc_ux01 rejects a second row with the same dc_cd, but SQLite still allows many rows
		// whose dc_cd is NULL. Both statements hard-code the table and column names.
		String[] idxs = { 			
			"CREATE UNIQUE INDEX dc_pk ON dc ( dc_uid ASC );",
			"CREATE UNIQUE INDEX dc_ux01 ON dc ( dc_cd ASC );"
		};
		return idxs;		
	}

	@Override
	public String[] getCreateTriggers() {
		return null;	
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public int getTableType() {
		// Returns 3, the same as the discount-product and delivery favorite tables.
		return 3;
	}
}
