/*
 * Selects raw sale rows either by a range over sale_from_ymd and sale_from_hms or by a single
 * store-open date, choosing the form by argument count. Each overload binds its values and wraps
 * the cursor with the rawQuery time. Each returns null when no db helper exists.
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

public class DbGetSaleListByDttm implements DbGetterDuration {
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// Only a null array throws a DbException here; any other count passes on to the branch
		// below.
		if (arrArgs == null) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		// Two arguments take the range overload. Any other count uses only the first element, so
		// an empty array throws ArrayIndexOutOfBoundsException and extra elements are ignored.
		if (arrArgs.length == 2) {
			return cursorQuery(context, arrArgs[0], arrArgs[1]);
		}
		
		return cursorQuery(context, arrArgs[0]);
	}

	protected MyShopCursor cursorQuery(Context context, String strFromDttm, String strToDttm) {
		Trace.DebugDB(">> DbGetSaleListByDttm::cursorQuery()");
		Trace.DebugDB("++ strFromDttm = " + strFromDttm + ", strToDttm = " + strToDttm);

		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;
		if( dbHelper != null ) {
			String[] arrStrParam = { strFromDttm, strToDttm };

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			long dtStart = System.currentTimeMillis();
			// Date and time are joined end to end before BETWEEN, so each bound must be a date
			// string directly followed by a time string in the same formats. A NULL in either
			// column makes the joined value NULL and drops the row.
			Cursor c = db.rawQuery("SELECT * FROM sale " +
					"WHERE sale_from_ymd || sale_from_hms BETWEEN ? AND ?", arrStrParam);
			long dtEnd = System.currentTimeMillis();
			long duration = dtEnd - dtStart;

			cursor = new MyShopCursor(c,duration);
		}
		return cursor;
	}
	
	protected MyShopCursor cursorQuery(Context context, String openYmd) {
		Trace.DebugDB(">> DbGetSaleListByDttm::cursorQuery()");
		Trace.DebugDB("++ openYmd = " + openYmd);

		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;
		if( dbHelper != null ) {
			String[] arrStrParam = { openYmd};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			long dtStart = System.currentTimeMillis();
			// Matches store_open_ymd exactly, so only sales of that one open date come back, in no
			// set order.
			Cursor c = db.rawQuery("SELECT * FROM sale " +
					"WHERE store_open_ymd = ?", arrStrParam);
			long dtEnd = System.currentTimeMillis();
			long duration = dtEnd - dtStart;
			
			cursor = new MyShopCursor(c,duration);
		}
		return cursor;
	}
}
