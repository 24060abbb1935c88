/*
 * Looks up postal codes and addresses in the zipcode database whose keyword starts with a given
 * text. query checks that there is exactly one argument and passes the keyword to cursorQuery,
 * which runs the SELECT with the keyword plus % as a bound LIKE argument.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.ZipcodeDbOpenHelper;

/**
 * 주소 kwrd 에 해당하는 우편번호 , 주소 리스트 검색
 */
public class GzDbGetAddrListByAddrKwrd implements DbGetter {

	@Override
	public Cursor query(Context context, String[] arrArgs) {
		// arrArgs : [0]-strStoreAddrKwrd
		if (arrArgs == null || arrArgs.length != 1) {
			// A null array or any count other than one is rejected before the database is touched.
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		return cursorQuery(context, arrArgs[0]);
	}

	private Cursor cursorQuery(Context context, String strStoreAddrKwrd) {
		Trace.DebugDB(">> DbGetAddrListByAddrKwrd::cursorQuery()");
		Trace.DebugDB("++ strStoreAddrKwrd = " + strStoreAddrKwrd);

		ZipcodeDbOpenHelper dbOpenHelper = ZipcodeDbOpenHelper.getInstance(context);

		Cursor outCursor = null;

		// When getInstance gives no helper, no query runs and the caller receives null instead of
		// a cursor.
		if (dbOpenHelper != null) {
			StringBuilder sbQueryString = new StringBuilder();
			sbQueryString.append("SELECT addr.zip ").append(",addr.inpt_addr ").append(",addr.otpt_addr ")
					.append(",addr.addr_uid FROM addr WHERE addr_kwrd LIKE ?");
			// 키워드는 바인딩 인자로 전달 (앞부분 일치 검색)
			outCursor = dbOpenHelper.getReadableDatabase().rawQuery(sbQueryString.toString(),
					new String[] { strStoreAddrKwrd + "%" });
		}

		return outCursor;
	}

}
