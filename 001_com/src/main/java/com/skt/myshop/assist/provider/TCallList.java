/*
 * Defines the call_list table that holds the call-waiting list. Each row ties a customer phone
 * number or id to a call time, a status code and a sale, scoped by pos_uid and store_open_ymd. The
 * class supplies the column list for TBase.getTableCreateSql, two index statements and the upload
 * sync type.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TCallList extends TBase {
	//테이블 타입 : 1:로컬전용, 2:업로드, 3:다운로드

	/**
	 * 테이블명 : 호출대기 리스트
	 */
	public static final String TABLE_NAME = "call_list";
	
	/**
	 * 매장 ID
	 */
	public static final String CNM_POS_UID = "pos_uid";

	/**
	 * store 영업ID
	 */
	public static final String CNM_STORE_OPEN_YMD = "store_open_ymd";
	
	/**
	 * PK : 호출대기리스트ID
	 */
	public static final String CNM_CALL_LIST_UID = "call_list_uid";

	/**
	 * 고객ID(회원가입 했을 경우 시스템 생성)
	 */
	public static final String CNM_CST_UID = "cst_uid";
	
	/**
	 * 고객 전화번호(호출 타입일 경우 필수 입력)
	 */
	public static final String CNM_CST_PHN = "cst_phn";
	
	/**
	 * 호출일시
	 */
	public static final String CNM_CALL_DTTM = "call_dttm";
	
	/**
	 * 콜 상태(등록, 호출, 입장완료)
	 */
	public static final String CNM_CALL_STS_CD = "call_sts_cd";

	/**
	 * 판매ID
	 */
	public static final String CNM_SALE_UID = "sale_uid";
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_CALL_LIST_UID;
	}
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// pos_uid comes from TBase's COLUMN_INFO_POS_UID (INTEGER NOT NULL). store_open_ymd is
		// declared inline with the same TEXT NOT NULL shape as COLUMN_INFO_STORE_OPEN_YMD. Neither
		// has a default, so both must be supplied on insert. call_dttm falls back to the local
		// time of the insert.
		return new ColumnNameType[] {
			COLUMN_INFO_POS_UID,
			new ColumnNameType(CNM_CALL_LIST_UID, 		DbConst.COLUMN_TYPE_NUMBER, 	DbConst.COL_CONST_PK),
			new ColumnNameType(CNM_CST_UID, 			DbConst.COLUMN_TYPE_NUMBER,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_CST_PHN, 			DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_CALL_DTTM, 			DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_DFT_SYS_DTTM),
			new ColumnNameType(CNM_CALL_STS_CD, 		DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_SALE_UID, 			DbConst.COLUMN_TYPE_NUMBER,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_STORE_OPEN_YMD, 		DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NOT_NULL),
		};
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		// call_list_ix01 indexes sale_uid, so finding the call entry for a given sale does not
		// need a table scan.
		return new String[] {
				"CREATE UNIQUE INDEX call_list_pk ON call_list ( call_list_uid ASC );",
				"CREATE INDEX call_list_ix01 ON call_list ( sale_uid ASC );", };
	}

	@Override
	public String[] getCreateTriggers() {
		
		return null;
	}

	@Override
	public int getTableType() {
		// TABLE_TYPE_SYNC_UP (2): rows created in this table are upload targets.
		return TABLE_TYPE_SYNC_UP;
	}


}
