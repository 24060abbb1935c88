/*
 * Builds a DMemoTp from the pos_uid, memo_tp_uid and memo_tp_nm columns of one cursor row.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.DMemoTp;

class InDMemoTp extends DMemoTp {
	InDMemoTp(long posUid, 
			long memoTpUid, 
			String memoTpNm) {
		super(posUid, 
				memoTpUid, 
				memoTpNm);
	}

	/**
	 * Columns are looked up by name, so their position in the query does not matter.
	 */
	static InDMemoTp createInstance(Cursor cursor) {
		return new InDMemoTp(cursor.getLong(cursor.getColumnIndex("pos_uid")), 
				cursor.getLong(cursor.getColumnIndex("memo_tp_uid")), 
				cursor.getString(cursor.getColumnIndex("memo_tp_nm")));
	}
}
