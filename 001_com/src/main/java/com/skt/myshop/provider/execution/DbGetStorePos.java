/*
 * Reads every row of store_pos into a MyShopCursor together with how long rawQuery took. Arguments
 * given to query are ignored, and a missing helper makes the result null.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * 매장 포스 정보를 리턴합니다.
 * 
 *
 */
public class DbGetStorePos implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}

	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetStorePos::cursorQuery()");
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;

		if (dbOpenHelper != null) {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
			// No WHERE or ORDER BY is applied, so the rows come back in whatever order SQLite
			// scans store_pos.
			String query = "SELECT * "
					+ "FROM store_pos";
			long lBeforeTime = System.currentTimeMillis();

			Cursor realCursor = database.rawQuery(query, null);

			long lAfterTime = System.currentTimeMillis();
			long lFinalTime = lAfterTime - lBeforeTime;

			cursor = new MyShopCursor(realCursor, lFinalTime);
		}
		return cursor;
	}
}
