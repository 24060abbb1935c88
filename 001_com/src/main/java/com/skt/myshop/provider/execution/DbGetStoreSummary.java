/*
 * Builds one summary row for the store's most recent open day: status, opening date and time,
 * table usage and sales totals. The outer query picks the OPN store_daily_sts row with the highest
 * store_daily_sts_uid. Correlated subqueries compute each figure for that row's store_open_ymd.
 * query ignores its arguments.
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
 * 매장 요약 정보를 가져옵니다.
 * 
 *
 */
public class DbGetStoreSummary implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context, arrArgs);
	}

	protected MyShopCursor cursorQuery(Context context, String[] arrArgs) {
		Trace.DebugDB(">> DbGetStoreSummary::cursorQuery()");
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;

		if (dbOpenHelper != null) {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
			// Closed sales (to date and time both non-'0') feed tot_sales as SUM(sale_amt) and
			// net_sales as SUM(sale_amt+dc_pdt_amt), while open sales feed not_paid_sales. For
			// example, closed sales of 10000 and 5000 with dc_pdt_amt 1000 and 0 give tot_sales
			// 15000 and net_sales 16000. A SUM over no matching sales is NULL, not 0, and with no
			// OPN row the cursor is empty.
			String query = "SELECT "
					+ "store_daily_sts.store_wrk_sts_cd, "
					+ "store_daily_sts.store_open_ymd, "
					+ "store_daily_sts.std_hms, "
					+ "(SELECT COUNT(sale_tbl.sale_tbl_uid) FROM sale_tbl"
					+ " WHERE sale_tbl.store_open_ymd = store_daily_sts.store_open_ymd"
					+ " AND sale_tbl.sale_to_ymd = '0' AND "
					+ "sale_tbl.sale_to_hms = '0') AS use_tbl_cnt, "

					+ "(SELECT COUNT(store_tbl.tbl_uid) FROM store_tbl"
					+ " WHERE store_tbl.use_yn = 'Y') AS tot_tbl_cnt, "

					+ "(SELECT SUM(sale_amt+dc_pdt_amt) "
					+ "FROM sale"
					+ " WHERE sale.store_open_ymd = store_daily_sts.store_open_ymd AND "
					+ "sale.sale_to_ymd != '0'"
					+ " AND sale_to_hms != '0') AS net_sales, "

					+ "(SELECT SUM(sale_amt) "
					+ "FROM sale"
					+ " WHERE sale.store_open_ymd = store_daily_sts.store_open_ymd AND "
					+ "sale.sale_to_ymd != '0'"
					+ " AND sale_to_hms != '0') AS tot_sales, "

					+ "(SELECT SUM(sale_amt) "
					+ "FROM sale"
					+ " WHERE sale.store_open_ymd = store_daily_sts.store_open_ymd AND "
					+ "sale.sale_to_ymd = '0'"
					+ " AND sale_to_hms = '0') AS not_paid_sales "

					+ "FROM store_daily_sts"
					+ " WHERE store_daily_sts.store_wrk_sts_cd = 'OPN'"
					+ " ORDER BY "
					+ "store_daily_sts_uid DESC LIMIT 1";
			long lBeforeTime = System.currentTimeMillis();

			Cursor realCursor = database.rawQuery(query, null);

			long lAfterTime = System.currentTimeMillis();
			long lFinalTime = lAfterTime - lBeforeTime;

			cursor = new MyShopCursor(realCursor, lFinalTime);
		}
		return cursor;
	}
}
