/*
 * Finds the name of the store part that owns one table. query insists on a single argument, the
 * table uid. cursorQuery binds that array directly to the one placeholder and returns the result
 * with its rawQuery duration.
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
 * 파트 이름을 가져옵니다.
 *
 */
public class DbGetStorePartNm implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if (arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs);
	}

	protected MyShopCursor cursorQuery(Context context, String[] args) {
		Trace.DebugDB(">> DbGetStorePartNm::cursorQuery()");
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;

		if (dbOpenHelper != null) {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();

			// Because the query starts from store_tbl with a LEFT OUTER JOIN, a known table whose
			// part row is missing still returns a row with a null part_nm. An unknown tbl_uid
			// returns no rows.
			String query = "SELECT store_part.part_nm "
					+ "FROM store_tbl"
					+ " LEFT OUTER JOIN store_part"
					+ " ON (store_tbl.store_part_uid = store_part.store_part_uid) "
					+ "WHERE store_tbl.tbl_uid = ?";

			long lBeforeTime = System.currentTimeMillis();

			Cursor realCursor = database.rawQuery(query, args);

			long lAfterTime = System.currentTimeMillis();
			long lFinalTime = lAfterTime - lBeforeTime;

			cursor = new MyShopCursor(realCursor, lFinalTime);
		}
		return cursor;
	}
}
