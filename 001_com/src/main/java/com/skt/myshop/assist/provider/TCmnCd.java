/*
 * Defines the cmn_cd common-code master table, a download-synced table keyed by a text code rather
 * than an integer id. Its column list feeds TBase.getTableCreateSql, and its two unique indices
 * enforce uniqueness.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TCmnCd extends TBase {
	//테이블 타입 : 1:로컬전용, 2:업로드, 3:다운로드

	/**
	 * 테이블명 : 공통 코드
	 */
	
	public static final String TABLE_NAME = "cmn_cd";
	
	/**
	 * 코드ID (단일코드)
	 */
	public static final String CNM_CD_ID = "cd_id";
	/**
	 * 코드명
	 */
	public static final String CNM_CD_NM = "cd_nm";
	/**
	 * 코드설명
	 */
	public static final String CNM_CD_CMT = "cd_cmt";
	/**
	 * 사용여부
	 */
	public static final String CNM_USE_YN = "use_yn";
	
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}


	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// No column carries PRIMARY KEY, so the uniqueness of cd_id comes only from the cmn_cd_pk
		// index.
		return new ColumnNameType[] {
			new ColumnNameType(CNM_CD_ID, 		DbConst.COLUMN_TYPE_TEXT, 	DbConst.COL_CONST_NOT_NULL),
			new ColumnNameType(CNM_CD_NM, 		DbConst.COLUMN_TYPE_TEXT,	DbConst.COL_CONST_NOT_NULL),
			new ColumnNameType(CNM_CD_CMT, 		DbConst.COLUMN_TYPE_TEXT,	DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_USE_YN, 		DbConst.COLUMN_TYPE_TEXT,	DbConst.COL_DFT_C_Y),
		};
	}

	@Override
	public String getMainColumnNameIfLongType() {
		// Returns null because the key cd_id is TEXT, so the table has no integer main column.
		return null;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		// Both indexes are unique. A second row with an existing cd_id is rejected, and so is a
		// row reusing an existing cd_nm under a different cd_id.
		return new String[] {
				"CREATE UNIQUE INDEX cmn_cd_pk ON cmn_cd ( cd_id ASC );",
				"CREATE UNIQUE INDEX cmn_cd_uk01 ON cmn_cd ( cd_nm ASC );", };
	}

	@Override
	public String[] getCreateTriggers() {
		
		return null;
	}

	
	
	@Override
	public int getTableType() {
		return TABLE_TYPE_SYNC_DOWN;
	}


}
