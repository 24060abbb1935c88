/*
 * Looks up one store_daily_sts row by its uid and returns its open day, status code, blc and amt.
 * The row comes back in a MyShopCursor that also records how long rawQuery took.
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

public class DbGetStoreDailySts implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// long type 01. lStoreDailyStsUid
		if(arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		// Long.parseLong throws NumberFormatException for null or for non-numeric text such as
		// "abc", so only a decimal uid reaches the query.
		return cursorQuery(context, Long.parseLong(arrArgs[0]));
	}
	
	
	private MyShopCursor cursorQuery(Context context, long lStoreDailyStsUid) {
		Trace.DebugDB(">> DbGetStoreDailySts::cursorQuery()");
		Trace.DebugDB("++ lStoreDailyStsUid = " + lStoreDailyStsUid);

		MyShopCursor cursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

		if (dbOpenHelper != null) {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

			// The uid is a long, so it is appended directly into the WHERE clause, e.g.
			// store_daily_sts_uid = 42. An unknown uid gives an empty cursor.
			String strQuery = 
					"SELECT "
					+ "store_open_ymd, " 
					+ "store_wrk_sts_cd, " 
					+ "blc, " 
					+ "amt " 
					+ "FROM store_daily_sts " 
					+ "WHERE store_daily_sts_uid = " + lStoreDailyStsUid;
			
			long timeStart = System.currentTimeMillis();
			Cursor cursorTmp = db.rawQuery(strQuery, null);
			long timeEnd = System.currentTimeMillis();

			cursor = new MyShopCursor(cursorTmp, timeEnd - timeStart);
		}

		return cursor;
	}
	
	
	
	
}
