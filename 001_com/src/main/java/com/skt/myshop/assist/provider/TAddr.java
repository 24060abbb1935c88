/*
 * Defines the local addr table of postal addresses: its column names, content URI, the column list
 * that TBase turns into CREATE TABLE, and two index statements. It is marked as a download-synced
 * table, with addr_uid as its integer main column.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

public class TAddr extends TBase {
	//테이블 타입 : 1:로컬전용, 2:업로드, 3:다운로드

	/**
	 * 테이블명 : 주소 정보
	 */
	public static final String TABLE_NAME = "addr";
	
	/**
	 * PK : 주소 번호
	 */
	public static final String CNM_ADDR_UID = "addr_uid";
	/**
	 * 우편 번호
	 */
	public static final String CNM_ZIP = "zip";
	
	/**
	 * 우편 번호 일련번호
	 */
	public static final String CNM_ZIP_SEQ = "zip_seq";
	
	/**
	 * 주소 키워드(동명 검색용)
	 */
	public static final String CNM_ADDR_KWRD = "addr_kwrd";
	/**
	 * 입력 주소(백터 문자열)
	 */
	public static final String CNM_INPT_ADDR = "inpt_addr";
	/**
	 * 출력 주소(사람보라는 주소)
	 */
	public static final String CNM_OTPT_ADDR = "otpt_addr";

	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, TABLE_NAME);

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getMainColumnNameIfLongType() {
		return CNM_ADDR_UID;
	}

	@Override
	public ColumnNameType[] getDbCreateInfos() {
		// Column order here becomes the column order of the generated table. Only addr_uid has a
		// constraint; the other five are plain TEXT columns that may be null.
		return new ColumnNameType[] {
			new ColumnNameType(CNM_ADDR_UID, 		DbConst.COLUMN_TYPE_NUMBER, 	DbConst.COL_CONST_PK),
			new ColumnNameType(CNM_ZIP, 			DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_ZIP_SEQ, 		DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_ADDR_KWRD, 		DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_INPT_ADDR,		DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
			new ColumnNameType(CNM_OTPT_ADDR,		DbConst.COLUMN_TYPE_TEXT,		DbConst.COL_CONST_NONE),
		};
	}

	@Override
	public String[] getUniqueColumnGrps() {
		// Returning null makes getTableCreateSql skip the table-constraint loop, so no extra
		// UNIQUE clause is added.
		return null;
	}

	@Override
	public String[] getIndices() {
		// addr_ix01 indexes the keyword column addr_kwrd, and addr_pk is a unique index on the
		// key.
		return new String[] {
				"CREATE UNIQUE INDEX addr_pk ON addr ( addr_uid ASC );",
				"CREATE INDEX addr_ix01 ON addr ( addr_kwrd ASC );", };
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
