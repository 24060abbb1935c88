/*
 * Returns every kchn_print row, sorted by kchn_print_nm ascending. query ignores its arguments and
 * delegates to cursorQuery. cursorQuery returns null when no open helper is available, and
 * otherwise the cursor wrapped with the milliseconds rawQuery took.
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
 * 주방프린터 목록 가져오기
 * <li>모든 주방프린터 정보에 대한 목록을 쿼리한다.</li>
 */
public class DbGetKchnPrintList implements DbGetterDuration {

	public DbGetKchnPrintList() {}
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		
		return cursorQuery(context);
	}
	
	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetKchnPrintList::cursorQuery()");
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor result = null;
		
		if(dbh != null) {
			SQLiteDatabase db = dbh.getReadableDatabase();
			long start = System.currentTimeMillis();
			
			StringBuilder sb = new StringBuilder();
			String sql;
			
			String tableName = "kchn_print";
			// No WHERE clause is applied, so the cursor holds all rows. An empty table gives an
			// empty cursor, not null.
			sql = sb.append("SELECT * FROM ").append(tableName)
					.append(" ORDER BY ").append("kchn_print_nm").append(" ASC")
					.toString();
			
			Cursor cursor = db.rawQuery(sql, null);
			
			long tc = System.currentTimeMillis() - start;
			
			result = new MyShopCursor(cursor, tc);
			
		}
		
		return result;
	}
}
