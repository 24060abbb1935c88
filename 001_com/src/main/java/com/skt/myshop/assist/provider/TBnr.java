/*
 * Defines the bnr banner table: its column names, content URI, create-time column list and one
 * unique index. Rows are marked as download-synced, and bnr_uid is reported as the integer main
 * column.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TBnr extends TBase {


	//테이블 타입 : 1:로컬전용, 2:업로드, 3:다운로드

	/**
	 * 테이블명 : 배너 정보 (이미지필요)
	 */
	public static final String TABLE_NAME = "bnr";
	
	/**
	 * PK : 배너 번호
	 */
	public static final String CNM_BNR_UID = "bnr_uid";
	/**
	 * 배너 명
	 */
	public static final String CNM_BNR_NM = "bnr_nm";
	
	/**
	 * 배너 파일 이름
	 */
	public static final String CNM_BNR_FILE_NM = "bnr_file_nm";
	/**
	 * 배너 파일 경로
	 */
	public static final String CNM_BNR_PATH = "bnr_path";
	/**
	 * URL 링크
	 */
	public static final String CNM_LNK_URL = "lnk_url";
	/**
	 * 사용 여부(매장자체 설정)
	 */
	public static final String CNM_USE_YN = "use_yn";
	/**
	 * 생성 일시
	 */
	public static final String CNM_REG_DTTM = "reg_dttm";
	
	
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// use_yn defaults to 'Y' and reg_dttm to the local time of the insert as 14 run-together
		// digits, so an insert that omits either column still gets a value.
		return new ColumnNameType[] {
			new ColumnNameType(CNM_BNR_UID, 		DbConst.COLUMN_TYPE_NUMBER, 	DbConst.COL_CONST_PK),
			new ColumnNameType(CNM_BNR_NM, 			DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_BNR_FILE_NM, 	DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_BNR_PATH, 		DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_LNK_URL,			DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_USE_YN,			DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_DFT_C_Y),
			new ColumnNameType(CNM_REG_DTTM, 		DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_DFT_SYS_DTTM),
		};
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_BNR_UID;
	}
	
	


	@Override
	public String[] getUniqueColumnGrps() {
		// There are no unique column groups, so the CREATE TABLE statement ends right after the
		// seven column clauses.
		return null;
	}

	@Override
	public String[] getIndices() {
		// This is the only index, a unique one on bnr_uid, so lookups by any other column have no
		// index.
		return new String[] {
				"CREATE UNIQUE INDEX bnr_pk ON bnr ( bnr_uid ASC );",
		};
	}

	@Override
	public String[] getCreateTriggers() {
		
		return null;
	}

	
	
	@Override
	public int getTableType() {
		// TABLE_TYPE_SYNC_DOWN (3) classes this table as data received from the system rather than
		// uploaded.
		return TABLE_TYPE_SYNC_DOWN;
	}


}
