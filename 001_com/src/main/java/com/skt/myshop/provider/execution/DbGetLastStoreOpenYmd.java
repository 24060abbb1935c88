/*
 * Lists store_open_ymd from the store_daily_sts rows whose store_wrk_sts_cd is 'OPN', newest
 * store_daily_sts_uid first. The first row is therefore the most recent opening date. query
 * ignores its arguments. cursorQuery returns null without an open helper, otherwise the cursor
 * with the rawQuery time in milliseconds.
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
 * 최근 매장 개시일자 가져오기
 */
public class DbGetLastStoreOpenYmd implements DbGetterDuration {

	public DbGetLastStoreOpenYmd() {}
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {

		return cursorQuery(context);
	}
	
	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetSearchCshHisList::cursorQuery()");
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor result = null;
		
		if(dbh != null) {
			SQLiteDatabase db = dbh.getReadableDatabase();
			long start = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			String tableName = "store_daily_sts";
			
			String fieldUid = "store_daily_sts_uid";
			String fieldOpenYmd = "store_open_ymd";
			String fieldStoreWrkStsCd = "store_wrk_sts_cd";
			
			// The query orders by uid descending with no LIMIT, so every opening row is returned.
			// A caller that reads only the first row gets the one with the largest uid.
			String sql = sb.append("SELECT ").append(tableName).append(".").append(fieldOpenYmd)
					.append(" FROM ").append(tableName)
					.append(" WHERE ").append(tableName).append(".").append(fieldStoreWrkStsCd).append(" = ?")
					.append(" ORDER BY ").append(tableName).append(".").append(fieldUid).append(" DESC")
					.toString();

			String[] whereArgs = new String[] {"OPN"};
			Cursor cursor = db.rawQuery(sql, whereArgs);
			long tc = System.currentTimeMillis() - start;
			
			result = new MyShopCursor(cursor, tc);
			
		}
		return result;
	}

}
