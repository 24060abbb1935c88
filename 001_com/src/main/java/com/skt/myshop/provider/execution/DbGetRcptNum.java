/*
 * Reads one row holding a POS name, the latest opened store date and the next receipt sequence
 * number. query ignores its arguments and runs the fixed SQL without bindings. It wraps the cursor
 * with the rawQuery time, or returns null when no db helper exists.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetRcptNum implements DbGetterDuration {
	/**
	 * Only the 'OPN' row with the largest open date joins. COUNT over that date's sales plus one
	 * gives seq, so 7 sales yield 8 and none yield 1.
	 */
	public static final String GET_RCPT_NUM_QUERY =  "SELECT store_pos.pos_nm, store_daily_sts.store_open_ymd, COUNT(sale_uid)+1 AS seq FROM store_pos " +
			"LEFT OUTER JOIN store_daily_sts ON (store_daily_sts.store_wrk_sts_cd = 'OPN' AND store_daily_sts.store_open_ymd = (SELECT MAX(store_open_ymd) FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN')) " +
			"LEFT OUTER JOIN sale ON (store_daily_sts.store_open_ymd = sale.store_open_ymd)" ;

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}

	/**
	 * POS 이름, 현재 개점일자와 다음 영수증 순번을 가져온다.
	 */
	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetStorePos::cursorQuery()");
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;
		if( dbHelper != null ) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			long dtStart = System.currentTimeMillis();
			Cursor c = db.rawQuery(GET_RCPT_NUM_QUERY, null);
			long dtEnd = System.currentTimeMillis();
			long duration = dtEnd - dtStart;
			cursor = new MyShopCursor(c,duration);
		}
		return cursor;
	}
}
