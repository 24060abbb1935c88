/*
 * Declares the link table between discounts and products, where each row pairs a dc_uid with a
 * pdt_uid under a store. The overrides return constants, and getIndices provides lookup from
 * either side.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

/**
 * 할인(dc)-할인상품(dc_pdt) 관계 테이블
 */
public class TDcPdt extends TBase {
	public static final String TABLE_NAME = "dc_pdt";
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	/** 기본키 */
	public static final String CNM_DC_PDT_UID = "dc_pdt_uid";
	/** 매장번호 */
	public static final String CNM_STORE_UID = "store_uid";
	/** 할인번호 */
	public static final String CNM_DC_UID = "dc_uid";
	/** 상품번호 */
	public static final String CNM_PDT_UID = "pdt_uid";

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// dc_uid is required, but pdt_uid may be NULL. There is no REFERENCES clause, so the
		// database does not check that either id exists.
		ColumnNameType[] cols = {
				new ColumnNameType(CNM_DC_PDT_UID, "INTEGER", "PRIMARY KEY AUTOINCREMENT")
				, COLUMN_INFO_STORE_UID
				, new ColumnNameType(CNM_DC_UID, "INTEGER", "NOT NULL")
				, new ColumnNameType(CNM_PDT_UID, "INTEGER", "")
		};
		return cols;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_DC_PDT_UID;
	}

	@Override
	public String[] getIndices() {
		// Neither secondary index is unique, and getUniqueColumnGrps returns null, so the same
		// discount-product pair can be stored twice.
		String[] idxs = {
			"CREATE UNIQUE INDEX dc_pdt_pk ON dc_pdt ( dc_pdt_uid ASC );",
			"CREATE INDEX dc_pdt_ix01 ON dc_pdt ( dc_uid ASC );",
			"CREATE INDEX dc_pdt_ix02 ON dc_pdt ( pdt_uid ASC );"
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
		return 3;
	}
}
