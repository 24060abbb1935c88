/*
 * Defines cst_memo_his, a customer memo history table with an integer key, a creation time and
 * memo text. Unlike the store-scoped tables, it has no pos_uid or store columns. It is
 * upload-synced.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TCstMemoHis extends TBase {
	//테이블 타입 : 1:로컬전용, 2:업로드, 3:다운로드

	/**
	 * 테이블명 : 고객 메모 이력
	 */
	public static final String TABLE_NAME = "cst_memo_his";
	
	
	
	/**
	 * PK : 메모 이력 번호
	 */
	public static final String CNM_MEMO_HIS_UID = "cst_memo_his_uid";
	/**
	 * 생성 일시
	 */
	public static final String CNM_CRT_DTTM = "crt_dttm";
	
	/**
	 * 메모 상세
	 */
	public static final String CNM_MEMO = "memo";
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_MEMO_HIS_UID;
	}
	
	
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Unlike the reg_dttm columns in other tables, crt_dttm has no default, so it stays null
		// unless the insert sets it.
		return new ColumnNameType[] {
			new ColumnNameType(CNM_MEMO_HIS_UID, 	DbConst.COLUMN_TYPE_NUMBER, 	DbConst.COL_CONST_PK),
			new ColumnNameType(CNM_CRT_DTTM, 		DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_MEMO, 			DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
		};
	}


	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		// The index names the column cst_memo_his_uid, which matches the value of
		// CNM_MEMO_HIS_UID.
		return new String[] {
				"CREATE UNIQUE INDEX cst_memo_his_pk ON cst_memo_his ( cst_memo_his_uid ASC );", };
	}

	@Override
	public String[] getCreateTriggers() {
		
		return null;
	}

	@Override
	public int getTableType() {
		return TABLE_TYPE_SYNC_UP;
	}


}
