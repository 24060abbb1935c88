/*
 * Builds a cash in/out history row from the Android Cursor's current row. Each column is found by
 * name and passed in order to the DCshHis constructor.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.DCshHis;

/**
 * Cash in/out row read from one row of a csh_his query joined with usr_nm, memo_txt and
 * store_open_hms.
 */
public class InDCshHis extends DCshHis {
	/**
	 * Package-private, so code outside this package gets instances through createInstance.
	 */
	InDCshHis(long posUid, String storeOpenYmd, long cshUid, long stlmtUid, String stlmtMtdCd, long amt, long blc, long usrUid, long memoUid, String regDttm, String usrNm, String memoTxt, String storeOpenHms) {
		super(posUid, storeOpenYmd, cshUid, stlmtUid, stlmtMtdCd, amt, blc, usrUid, memoUid, regDttm, usrNm, memoTxt, storeOpenHms);
	}

	/**
	 * Reads only the row the cursor is on now, so the caller must move the cursor first.
	 * getColumnIndex returns -1 for a column name missing from the query, so every named column
	 * must appear in the selected result.
	 */
	public static final InDCshHis createInstance(Cursor cursor) {
		return new InDCshHis(cursor.getLong(cursor.getColumnIndex("pos_uid")),
				cursor.getString(cursor.getColumnIndex("store_open_ymd")),
				cursor.getLong(cursor.getColumnIndex("csh_uid")),
				cursor.getLong(cursor.getColumnIndex("stlmt_uid")),
				cursor.getString(cursor.getColumnIndex("stlmt_mtd_cd")),
				cursor.getLong(cursor.getColumnIndex("amt")),
				cursor.getLong(cursor.getColumnIndex("blc")),
				cursor.getLong(cursor.getColumnIndex("usr_uid")),
				cursor.getLong(cursor.getColumnIndex("memo_uid")),
				cursor.getString(cursor.getColumnIndex("reg_dttm")),
				cursor.getString(cursor.getColumnIndex("usr_nm")),
				cursor.getString(cursor.getColumnIndex("memo_txt")),
				cursor.getString(cursor.getColumnIndex("store_open_hms")));
	}
}
