/*
 * Searches the zipcode database for addresses whose addr_kwrd starts with the given text. It
 * returns zip, inpt_addr, otpt_addr and addr_uid in a MyShopCursor with the query time. query
 * requires exactly one argument and hands it to cursorQuery.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.ZipcodeDbOpenHelper;

public class DbGetAddrListByAddrKwrd implements DbGetterDuration {

	/* (non-Javadoc)
	 * @see com.skt.myshop.provider.DbGetterDuration#query(android.content.Context, java.lang.String[])
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// A null array or a count other than one throws DbException with the invalid-request code.
		if (null == arrArgs || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs[0]);
	}

	private MyShopCursor cursorQuery(Context context, String strStoreAddrKwrd) {
		Trace.DebugDB(">> DbGetAddrListByAddrKwrd::cursorQuery()");
		Trace.DebugDB("++ strStoreAddrKwrd = "+ strStoreAddrKwrd);

		ZipcodeDbOpenHelper db = ZipcodeDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		if (null != db) {
			SQLiteDatabase database = db.getReadableDatabase();
			// The keyword gets '%' appended, so 'abc' binds 'abc%' and matches 'abcd' but not
			// 'xabc'. An empty keyword binds '%' and matches every non-null addr_kwrd, and a null
			// one binds the text 'null%'. A '%' or '_' typed in the keyword also acts as a
			// wildcard.
			long nStart = System.currentTimeMillis();
			// 키워드 앞부분 일치 검색, 입력값은 바인딩으로 전달
			Cursor cursor = database.rawQuery(
					"SELECT addr.zip ,addr.inpt_addr ,addr.otpt_addr ,addr.addr_uid FROM addr WHERE addr_kwrd LIKE ?",
					new String[]{strStoreAddrKwrd + "%"});
			long nDuration = System.currentTimeMillis() - nStart;
			myShopCursor = new MyShopCursor(cursor, nDuration);
		}
		return myShopCursor;
	}
}
