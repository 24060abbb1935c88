/*
 * Fetches the full product list by delegating the SQL to ProductSelectQuery, then wraps the
 * resulting cursor with the elapsed milliseconds. query ignores its arguments.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.provider.query.ProductSelectQuery;

/**
 * 상품 전체 가져오기
 */
public class DbGetPdtAllList implements DbGetterDuration {

	public DbGetPdtAllList() {
	}

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}

	private MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetPdtAllList::cursorQuery()");
		long lExeTm = -1;
		MyShopCursor myShopCursor = null;
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		Cursor cursor = null;
		
		// A null helper means no query runs and the result is null.
		if (dbHelper != null) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			long lltime_BeforeStart = System.currentTimeMillis();
			
			// getSelectCursor receives null for both trailing arguments, so whatever it selects
			// without them is what this class returns. The timing spans both creating the query
			// object and running that call.
			ProductSelectQuery productSelectQuery = new ProductSelectQuery();
			cursor = productSelectQuery.getSelectCursor(db, null, null);
			
			long lltime_BeforeEnd = System.currentTimeMillis();
			long lltime_diff = lltime_BeforeEnd - lltime_BeforeStart;
			lExeTm = lltime_diff;
			myShopCursor = new MyShopCursor(cursor, lExeTm);
		}
		
		return myShopCursor;
	}
}
