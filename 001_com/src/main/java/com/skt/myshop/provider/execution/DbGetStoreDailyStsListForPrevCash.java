/*
 * Returns the 'OPN' and 'TMP_CLS' rows of a given open day together with the single 'CLS' row that
 * has the highest uid, whatever its day. The rows are sorted by uid with the highest first and
 * come back in a MyShopCursor with the query time. query requires exactly one argument, the open
 * day.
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

public class DbGetStoreDailyStsListForPrevCash implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// String type 01. openYmd
		if(arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, arrArgs[0]);
	}
	
	
	
	private MyShopCursor cursorQuery(Context context, String openYmd) {
		Trace.DebugDB(">> DbGetStoreDailyStsListForPrevCash::cursorQuery()");
		Trace.DebugDB("++ openYmd = " + openYmd);

		MyShopCursor cursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

		if (dbOpenHelper != null) {
			
			// The OR joins two independent conditions, so the latest 'CLS' row is included even
			// when it belongs to another day. A row matching both conditions still appears once.
			// If no 'CLS' row exists, MAX yields NULL, the equality never holds, and only the
			// given day's rows match.
			String strQuery = 
					"SELECT * FROM store_daily_sts WHERE "
					+ "((store_wrk_sts_cd = ? OR store_wrk_sts_cd = ?) AND store_open_ymd = ?) "
					+ "OR store_daily_sts.store_daily_sts_uid = "
					+ "(SELECT MAX(_store_daily_sts.store_daily_sts_uid) "
					+ "FROM store_daily_sts _store_daily_sts WHERE _store_daily_sts.store_wrk_sts_cd = ?)"
					+ " ORDER BY store_daily_sts_uid DESC";
			
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
			
			long timeStart = System.currentTimeMillis();
			// The four values fill the placeholders in order: the two status codes, the day, and
			// then the code the subquery searches for.
			Cursor cursorTmp = db.rawQuery(strQuery, new String[]{
				"OPN",  // current status open.
				"TMP_CLS", // temporary close.
				 openYmd, // current day.
				 "CLS" // final close event. 
				});
			long timeEnd = System.currentTimeMillis();

			cursor = new MyShopCursor(cursorTmp, timeEnd - timeStart);
		}

		return cursor;
	}
	
}
