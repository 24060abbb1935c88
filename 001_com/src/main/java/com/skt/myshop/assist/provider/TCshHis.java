/*
 * Defines csh_his, the history of on-site cash movements in and out. Each row records a payment
 * method, an amount, the resulting held balance, the worker and a memo, scoped by pos_uid and
 * store_open_ymd. The table is upload-synced, with csh_uid as its integer main column. The JNM_
 * constants name values that come from joined tables. They are not in the column list, so queries
 * must produce them through a join or an alias.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TCshHis extends TBase {
	//테이블 타입 : 1:로컬전용, 2:업로드, 3:다운로드

	/**
	 * 테이블명 :  현장 현금 입출금 이력(매일 0시에 현재 금액 + 입력 금액=보유금액 입력 필요)
	 */
	public static final String TABLE_NAME = "csh_his";
	
	/**
	 * 매장 ID
	 */
	public static final String CNM_POS_UID = "pos_uid";

	/**
	 * store 영업ID
	 */
	public static final String CNM_STORE_OPEN_YMD = "store_open_ymd";
	
	/**
	 * PK : 입출금 이력ID
	 */
	public static final String CNM_CSH_UID = "csh_uid";

	/**
	 * 결제수단(선급,적립,일반결제코드,재활용 시 쿠폰코드)
	 */
	public static final String CNM_STLMT_UID = "stlmt_uid";
	
	/**
	 * 결제수단코드(현금,멤버십,상품권,환불)
	 */
	public static final String CNM_STLMT_MTD_CD = "stlmt_mtd_cd";

	/**
	 * 현금 입출금액 (+현금,-상품권,-환불)
	 */
	public static final String CNM_AMT = "amt";
	
	/**
	 * 현금 보유금액
	 */
	public static final String CNM_BLC = "blc";
	
	/**
	 * 작업자ID
	 */
	public static final String CNM_USR_UID = "usr_uid";
	
	/**
	 * 메모 추가시
	 */
	public static final String CNM_MEMO_UID = "memo_uid";

	/**
	 * 등록일시
	 */
	public static final String CNM_REG_DTTM = "reg_dttm";

	/**
	 * JOIN(작업자 명)
	 */
	public static final String JNM_USR_NM = "usr_nm";

	/**
	 * JOIN(메모 명)
	 */
	public static final String JNM_MEMO_TXT = "memo_txt";
	
	/**
	 * JOIN(영업 시작 시간)
	 */
	public static final String JNM_STORE_OPEN_HMS = "store_open_hms";
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_CSH_UID;
	}
	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// The three keys come first, with pos_uid and store_open_ymd taken from TBase's
		// COLUMN_INFO_ fields. amt and blc default to the integer 0, and reg_dttm defaults to the
		// local time of the insert. stlmt_uid, stlmt_mtd_cd, usr_uid and memo_uid are NOT NULL
		// with no default, so every insert must pass all four.
		return new ColumnNameType[] {
			// 3개 key
			COLUMN_INFO_POS_UID,
			new ColumnNameType(CNM_CSH_UID, 			DbConst.COLUMN_TYPE_NUMBER, 	DbConst.COL_CONST_PK),
			COLUMN_INFO_STORE_OPEN_YMD,
			new ColumnNameType(CNM_STLMT_UID, 			DbConst.COLUMN_TYPE_NUMBER,		DbConst.COL_CONST_NOT_NULL),
			new ColumnNameType(CNM_STLMT_MTD_CD, 		DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NOT_NULL),
			new ColumnNameType(CNM_AMT, 				DbConst.COLUMN_TYPE_NUMBER,		DbConst.COL_DFT_I_0),
			new ColumnNameType(CNM_BLC, 				DbConst.COLUMN_TYPE_NUMBER,		DbConst.COL_DFT_I_0),
			new ColumnNameType(CNM_USR_UID, 			DbConst.COLUMN_TYPE_NUMBER,		DbConst.COL_CONST_NOT_NULL),
			new ColumnNameType(CNM_MEMO_UID, 			DbConst.COLUMN_TYPE_NUMBER,		DbConst.COL_CONST_NOT_NULL),
			new ColumnNameType(CNM_REG_DTTM, 			DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_DFT_SYS_DTTM),
		};
	}

	@Override
	public String[] getUniqueColumnGrps() {
		return null;
	}

	@Override
	public String[] getIndices() {
		// csh_his_ix01 indexes stlmt_uid, so cash rows can be found by payment without a table
		// scan.
		return new String[] {
				"CREATE UNIQUE INDEX csh_his_pk ON csh_his ( csh_uid ASC );",
				"CREATE INDEX csh_his_ix01 ON csh_his ( stlmt_uid ASC );", };
	}

	@Override
	public String[] getCreateTriggers() {
		
		return null;
	}

	@Override
	public int getTableType() {
		// TABLE_TYPE_SYNC_UP (2): rows in this table are upload targets.
		return TABLE_TYPE_SYNC_UP;
	}


}
