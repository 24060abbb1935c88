/*
 * Returns the pdt_uid values configured under product categories whose pdt_ctg_tp is '1'. query
 * ignores its arguments. cursorQuery joins pdt_ctg to pdt_ctg_cfg in one query. It returns null
 * without an open helper, otherwise the cursor with the rawQuery time in milliseconds.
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
 * 분류별 터치면 상품중 숨김 처리된 상품들 가져오기
 */
public class DbGetHidingPdtList implements DbGetterDuration {

	public DbGetHidingPdtList() {}
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}
	
	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetHidingPdtList::cursorQuery()");
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor result = null;
		
		if(dbh != null) {
			SQLiteDatabase db = dbh.getReadableDatabase();
			long start = System.currentTimeMillis();
			
			StringBuilder sb = new StringBuilder();
			String sql;
			
			String tableName = "pdt_ctg_cfg";
			String tableNameCtg = "pdt_ctg";
			String fieldUid = "pdt_uid";
			// fieldPdtCtgUid and fieldCtgUid hold the same column name, one for each side of the
			// join condition.
			String fieldPdtCtgUid = "pdt_ctg_uid";
			String fieldCtgUid = "pdt_ctg_uid";
			String fieldCtgTp = "pdt_ctg_tp";
			
			// The join is LEFT OUTER. A type '1' category with no pdt_ctg_cfg rows therefore still
			// yields one row, and its pdt_uid is NULL.
			sql = sb.append("SELECT ").append(tableName).append(".").append(fieldUid)
					.append(" FROM ").append(tableNameCtg)
					.append(" LEFT OUTER JOIN ").append(tableName)
					.append(" ON ").append(tableName).append(".").append(fieldPdtCtgUid).append(" = ").append(tableNameCtg).append(".").append(fieldCtgUid)
					.append(" WHERE ").append(tableNameCtg).append(".").append(fieldCtgTp).append(" = '").append("1").append("'")
					.toString();
			
			Cursor cursor = db.rawQuery(sql, null);
			
			long tc = System.currentTimeMillis() - start;
			
			result = new MyShopCursor(cursor, tc);
			
		}
		
		return result;
	}

}
