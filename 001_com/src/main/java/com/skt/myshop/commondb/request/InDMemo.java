/*
 * Builds a DMemo from one cursor row, converting the use_yn string to a boolean through
 * DbUtils.getBoolean.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DMemo;

class InDMemo extends DMemo {
	InDMemo(long posUid, 
			long memoUid, 
			long memoTpUid, 
			String memoCd,
			String memo,
			boolean useYn) {
		super(posUid, 
				memoUid, 
				memoTpUid, 
				memoCd,
				memo, 
				useYn);
	}

	/**
	 * Column order matches the constructor: pos, memo uid, memo type uid, code, text, use flag.
	 */
	static InDMemo createInstance(Cursor cursor) {
		return new InDMemo(cursor.getLong(cursor.getColumnIndex("pos_uid")), 
				cursor.getLong(cursor.getColumnIndex("memo_uid")), 
				cursor.getLong(cursor.getColumnIndex("memo_tp_uid")), 
				cursor.getString(cursor.getColumnIndex("memo_cd")), 
				cursor.getString(cursor.getColumnIndex("memo")),
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("use_yn"))));
	}
}
