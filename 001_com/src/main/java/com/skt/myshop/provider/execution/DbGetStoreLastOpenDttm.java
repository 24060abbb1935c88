/*
 * Reports the latest opening date among store_daily_sts rows in OPN status, along with its
 * std_hms, as a MyShopCursor carrying the query duration. Any arguments passed to query are
 * ignored.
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
 * 마지막으로 매장 오픈한 상태를 확인합니다.
 * 
 */

public class DbGetStoreLastOpenDttm implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}

	private MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetStoreLastOpenDttm::cursorQuery()");
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper
				.getInstance(context);
		MyShopCursor cursor = null;

		String query;

		if (dbOpenHelper != null) {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();

			// SQLite fills the bare std_hms column from the row that supplied MAX(store_open_ymd).
			// With no OPN rows the aggregate still yields one row, holding NULLs.
			query = "SELECT MAX(store_open_ymd), std_hms "
					+ "FROM store_daily_sts "
					+ "WHERE store_daily_sts.store_wrk_sts_cd = 'OPN'";

			long lBeforeTime = System.currentTimeMillis();

			Cursor realCursor = database.rawQuery(query, null);

			long lAfterTime = System.currentTimeMillis();
			long lFinalTime = lAfterTime - lBeforeTime;

			cursor = new MyShopCursor(realCursor, lFinalTime);
		}
		return cursor;
	}
}
