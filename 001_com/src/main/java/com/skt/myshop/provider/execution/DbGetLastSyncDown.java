/*
 * Returns the db_sync_down_his row with the largest sync_down_uid, or an empty cursor when the
 * table has no rows. query ignores its arguments. cursorQuery gives null without an open helper,
 * otherwise the cursor with the rawQuery time in milliseconds.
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
 * db_sync_down_his 에 가장 마지막 레코드 가져오기.
 */
public class DbGetLastSyncDown implements DbGetterDuration {

	public DbGetLastSyncDown() {}
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		
		return cursorQuery(context);
	}

	private MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetLastSyncDown::cursorQuery()");
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor result = null;
		
		if(dbh != null) {
			SQLiteDatabase db = dbh.getReadableDatabase();
			String sql = "SELECT * FROM db_sync_down_his ORDER BY sync_down_uid DESC LIMIT 1";
			
			// The timer starts after the SQL string is assigned, so the measured time covers only
			// the rawQuery call.
			long start = System.currentTimeMillis();
			
			Cursor cursor = db.rawQuery(sql, null);
			
			long tc = System.currentTimeMillis() - start;

			result = new MyShopCursor(cursor, tc);
			
		}
		
		return result;
	}
}
