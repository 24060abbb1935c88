/*
 * Fetches rcv_odr_num values for sales tied to the latest store-open date, either through a
 * reservation on that date or by opening on it, largest first. query ignores its arguments.
 * cursorQuery reads that date through getStoreOpenYmd before binding it, so the rawQuery time
 * stored in the MyShopCursor also covers that lookup.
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
 * 예약일자와 관련된 영수증 중 마지막 접수번호를 가져오는 쿼리
 */
public class DbGetRcptOdrNum implements DbGetterDuration {
	/**
	 * GROUP BY sale_uid keeps one row per sale even when several reservations match, and the
	 * descending order puts the largest number in the first row.
	 */
	public static final String GET_RCPT_ODR_NUM_QUERY =  "SELECT rcv_odr_num FROM sale LEFT OUTER JOIN rsv RSV_ " +
			"WHERE (RSV_.rsv_ymd = ? AND sale.sale_uid = RSV_.sale_uid) OR sale.store_open_ymd = ? " +
			"GROUP BY sale.sale_uid ORDER BY sale.rcv_odr_num DESC";

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}

	/**
	 * 예약일자와 관련된 영수증 중 마지막 접수번호를 가져오는 쿼리
	 */
	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetStorePos::cursorQuery()");
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;
		if( dbHelper != null ) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			long dtStart = System.currentTimeMillis();
			// Both placeholders are filled with the latest open date, read once.
			String storeOpenYmd = getStoreOpenYmd(context);
			// MAX over an empty table yields null, and rawQuery rejects a null selection argument,
			// so an empty string is bound instead.
			if (storeOpenYmd == null) {
				storeOpenYmd = "";
			}
			String[] arg = {storeOpenYmd, storeOpenYmd};
			Cursor c = db.rawQuery(GET_RCPT_ODR_NUM_QUERY, arg);

			long dtEnd = System.currentTimeMillis();
			long duration = dtEnd - dtStart;
			cursor = new MyShopCursor(c,duration);
		}
		return cursor;
	}

	/**
	 * Takes MAX over every store_daily_sts row regardless of status. It returns "" when no db
	 * helper exists or no row is read.
	 */
	public static String getStoreOpenYmd(Context context) {
		String storeOpenYmd = "";
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		if (dbHelper != null) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor c = db.query("store_daily_sts",
					new String[]{"MAX(store_open_ymd)"},
					null,
					null,
					null,
					null,
					null
			);
			if (c != null) {
				try {
					if (c.moveToFirst()) {
						storeOpenYmd = c.getString(0);
					}
				} finally {
					c.close();
				}
			}
		}
		return storeOpenYmd;
	}
}
