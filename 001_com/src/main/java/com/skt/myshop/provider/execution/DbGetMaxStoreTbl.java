/*
 * Returns a one-row, one-column cursor holding the largest tbl_grp_num in store_tbl. query ignores
 * its arguments. cursorQuery returns null without an open helper, otherwise the cursor with the
 * rawQuery time in milliseconds.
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
 * 그룹테이블의 현재 최대 그룹번호 가져오기<br/>
 * <li>그룹번호가 없으면 0을 가져온다.
 */
public class DbGetMaxStoreTbl implements DbGetterDuration {

	public DbGetMaxStoreTbl() {
	}

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {

		return cursorQuery(context);
	}
	
	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetMaxStoreTbl::cursorQuery()");
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor result = null;
		
		if(dbh != null) {
			SQLiteDatabase db = dbh.getReadableDatabase();
			long start = System.currentTimeMillis();
			
			StringBuilder sb = new StringBuilder();
			String sql;
			
			String tableName = "store_tbl";
			// MAX over an empty table, or over a column that is NULL in every row, is NULL. IFNULL
			// turns that into 0, so the single row always holds a number.
			sql = sb.append("SELECT IFNULL(MAX(").append(tableName).append(".").append("tbl_grp_num").append("), 0)")
					.append(" FROM ").append(tableName)
					.toString();
			
			Cursor cursor = db.rawQuery(sql, null);
			
			long tc = System.currentTimeMillis() - start;
			
			result = new MyShopCursor(cursor, tc);
			
		}
		return result;
	}

}
