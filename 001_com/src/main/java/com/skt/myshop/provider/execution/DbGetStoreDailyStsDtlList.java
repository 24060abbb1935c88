/*
 * Lists all store_daily_sts_dtl rows belonging to one store_daily_sts uid, returned as a
 * MyShopCursor along with the milliseconds rawQuery took. query accepts exactly one argument and
 * parses it as a long.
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
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetStoreDailyStsDtlList implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// long type 01. lStoreDailyUid
		if(arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		// A null or non-numeric argument makes Long.parseLong throw NumberFormatException before
		// the database is opened.
		return cursorQuery(context, Long.parseLong(arrArgs[0]));
	}

	
	protected MyShopCursor cursorQuery(Context context, long lStoreDailyUid) {
		Trace.DebugDB(">> DbGetStoreDailyStsDtlList::cursorQuery()");
		Trace.DebugDB("++ lStoreDailyUid = " + lStoreDailyUid);

		MyShopCursor cursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);


		if (dbOpenHelper != null) {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

			// The parsed long is appended directly into the SQL. A uid with no detail rows yields
			// an empty cursor, and a missing helper yields null.
			String strSQL =	"SELECT * " +
					   "FROM store_daily_sts_dtl " +
					   "WHERE store_daily_sts_dtl.store_daily_sts_uid = " + lStoreDailyUid;
	
			long timeStart = System.currentTimeMillis();
			Cursor cursorTmp = db.rawQuery(strSQL, null);
			long timeEnd = System.currentTimeMillis();

			cursor = new MyShopCursor(cursorTmp, timeEnd - timeStart);
		}
		
		return cursor;
	}


}
