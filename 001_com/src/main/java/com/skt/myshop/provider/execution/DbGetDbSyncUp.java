/*
 * Reads the db_sync_up_his rows whose in_sync_yn is not 'Z', in ascending _id order. query ignores
 * its arguments and delegates to cursorQuery. cursorQuery returns null when no open helper is
 * available. Otherwise it returns the raw cursor, wrapped with the milliseconds spent in rawQuery.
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
 * db_sync_up_his 테이블의 레코드 가져오기<br/>
 * <li>in_sync_yn 값이 'Z'가 아닌 것만 가져온다.
 */
public class DbGetDbSyncUp implements DbGetterDuration {
	public DbGetDbSyncUp() {}
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}
	
	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetDbSyncUp::cursorQuery()");
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor result = null;
		
		if(dbh != null) {
			SQLiteDatabase db = dbh.getReadableDatabase();
			long start = System.currentTimeMillis();
			
			StringBuilder sb = new StringBuilder();
			String tableName = "db_sync_up_his";
			
			String sql;
			sb.append("SELECT");
			sb.append(" * FROM ").append(tableName);
			// IS NOT differs from != here. It also keeps rows whose in_sync_yn is NULL, because
			// NULL IS NOT 'Z' is true in SQLite, while NULL != 'Z' is NULL and drops the row.
			sb.append(" WHERE in_sync_yn IS NOT 'Z'");
			sb.append(" ORDER BY ").append("_id").append(" ASC");
			
			
			sql = sb.toString();
			Cursor cursor = db.rawQuery(sql, null);
			
			long tc = System.currentTimeMillis() - start;
			
			result = new MyShopCursor(cursor, tc);
			
		}
		return result;
	}

}
