/*
 * Defines cmn_cd_val, the values that belong to each common code in cmn_cd, linked through the
 * shared cd_id column name. It is download-synced, has no integer main column, and is unique on
 * the pair of code id and value id.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TCmnCdVal extends TBase {
	//테이블 타입 : 1:로컬전용, 2:업로드, 3:다운로드

	/**
	 * 테이블명 : 공통 코드 값
	 */
	
	public static final String TABLE_NAME = "cmn_cd_val";
	
	/**
	 * 코드ID (단일코드)
	 */
	public static final String CNM_CD_ID = "cd_id";
	/**
	 * 코드값ID 
	 */
	public static final String CNM_CD_VAL_ID = "cd_val_id";
	/**
	 * 코드값명
	 */
	public static final String CNM_CD_VAL_NM = "cd_val_nm";
	/**
	 * 코드값설명
	 */
	public static final String CNM_CD_VAL_CMT = "cd_val_cmt";
	/**
	 * 표시 순서
	 */
	public static final String CNM_OTPT_ODR = "otpt_odr";
	/**
	 * 사용 여부
	 */
	public static final String CNM_USE_YN = "use_yn";
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}


	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// otpt_odr is the only numeric column and has no default, so it stays null unless
		// supplied. use_yn defaults to 'Y'.
		return new ColumnNameType[] {
			new ColumnNameType(CNM_CD_ID, 		DbConst.COLUMN_TYPE_TEXT, 	DbConst.COL_CONST_NOT_NULL),
			new ColumnNameType(CNM_CD_VAL_ID, 	DbConst.COLUMN_TYPE_TEXT,	DbConst.COL_CONST_NOT_NULL),
			new ColumnNameType(CNM_CD_VAL_NM, 	DbConst.COLUMN_TYPE_TEXT,	DbConst.COL_CONST_NOT_NULL),
			new ColumnNameType(CNM_CD_VAL_CMT, 	DbConst.COLUMN_TYPE_TEXT,	DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_OTPT_ODR, 	DbConst.COLUMN_TYPE_NUMBER,	DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_USE_YN, 		DbConst.COLUMN_TYPE_TEXT,	DbConst.COL_DFT_C_Y),
		};
	}

	@Override
	public String getMainColumnNameIfLongType() {
		// Returns null because rows are identified by two TEXT columns.
		return null;
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		// Uniqueness covers the pair: ('A','1') and ('B','1') can coexist, but a second ('A','1')
		// fails. Because cd_id comes first, the index also serves lookups of all values for one
		// cd_id.
		return new String[] {
				"CREATE UNIQUE INDEX cmn_cd_val_pk ON cmn_cd_val ( cd_id ASC, cd_val_id ASC );", };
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
