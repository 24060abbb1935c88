/*
 * For one opening date, counts the tables that have an open sale and the tables marked in use,
 * returning both in one row with the rawQuery duration. query requires at least one argument and
 * passes only the first, the opening date, to cursorQuery.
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

/**
 * 매장 테이블 현황(사용 테이블 개수, 전체 테이블 개수 등)을 데이터베이스에서 접근하는 클래스 입니다.
 * 
 * 
 */
public class DbGetStoreTableStatus implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if (arrArgs == null || arrArgs.length <= 0) {
			throw new DbException("arrAgrs is invalid",	DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs[0]);
	}

	protected MyShopCursor cursorQuery(Context context, String storeOpenYMD) {
		Trace.DebugDB(">> DbGetStoreTableStatus::cursorQuery()");
		Trace.DebugDB("++ storeOpenYMD=" + storeOpenYMD);

		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;

		if (dbOpenHelper != null) {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();

			// Without GROUP BY the aggregate always yields exactly one row, so a date with no open
			// sale_tbl rows gives 0 in the first column. The second column counts store_tbl rows
			// with use_yn 'Y' regardless of date.
			String query = "SELECT " 
					+ "COUNT(sale_tbl.tbl_uid), (SELECT COUNT(store_tbl.tbl_uid)"
					+ " FROM store_tbl"
					+ " WHERE store_tbl.use_yn"
					+ " = 'Y') "
					+ "FROM sale_tbl "
					+ "WHERE store_open_ymd"
					+ " = ?"
					+ " AND sale_to_ymd"
					+ " = '0'";

			long lBeforeTime = System.currentTimeMillis();

			Cursor realCursor = database.rawQuery(query,
					new String[] { String.valueOf(storeOpenYMD) });

			long lAfterTime = System.currentTimeMillis();
			long lFinalTime = lAfterTime - lBeforeTime;

			cursor = new MyShopCursor(realCursor, lFinalTime);
		}
		return cursor;
	}
}
