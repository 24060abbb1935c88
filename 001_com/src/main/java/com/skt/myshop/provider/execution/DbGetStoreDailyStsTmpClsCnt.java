/*
 * Looks up the store_daily_sts rows for one opening date whose working status is TMP_CLS. It
 * returns them wrapped in a MyShopCursor together with the time spent in the rawQuery call. query
 * checks the argument array and hands the date to cursorQuery, which runs one parameterized SELECT
 * on the shared helper's readable database.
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

/**
 * 임시 휴업 일자 정보를 가져옵니다.
 * 
 */
public class DbGetStoreDailyStsTmpClsCnt implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		MyShopCursor cursor = null;
		// Only a single argument, the opening date, is accepted. A null, empty or longer array
		// raises DbException with the invalid-request code, and no query runs.
		if (arrArgs != null && arrArgs.length == 1) {
			cursor = cursorQuery(context, arrArgs[0]);
		} else {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursor;
	}

	protected MyShopCursor cursorQuery(Context context, String openYmd) {
		Trace.DebugDB(">> DbGetStoreDailyStsTmpClsCount::cursorQuery()");
		Trace.DebugDB("++ openYmd = " + openYmd);
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper
				.getInstance(context);
		MyShopCursor cursor = null;

		String query;
		// When the helper instance is unavailable no query runs and null is returned, so callers
		// must handle a null cursor.
		if (dbOpenHelper != null) {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();

			query = "SELECT store_daily_sts.* "
					+ "FROM store_daily_sts "
					+ "WHERE (store_daily_sts.store_open_ymd = ?) AND ("
					+ "store_daily_sts.store_wrk_sts_cd = 'TMP_CLS')";

			long lBeforeTime = System.currentTimeMillis();

			Cursor realCursor = database.rawQuery(query,
					new String[] { openYmd });

			long lAfterTime = System.currentTimeMillis();
			long lFinalTime = lAfterTime - lBeforeTime;

			cursor = new MyShopCursor(realCursor, lFinalTime);
		}
		return cursor;
	}
}
