/*
 * Returns every store_part row as a MyShopCursor with the rawQuery duration. query logs and passes
 * arrArgs on, but cursorQuery never reads them, so any array, including null, is accepted.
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
 * 파트 리스트를 리턴합니다.
 * 
 *
 */
public class DbGetStorePartList implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		MyShopCursor cursor = null;
		Trace.DebugDB(">> DbGetStorePartList::query()");

		cursor = cursorQuery(context, arrArgs);
		return cursor;
	}

	private MyShopCursor cursorQuery(Context context, String[] arrArgs) {
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper
				.getInstance(context);

		MyShopCursor cursor = null;

		String query;
		long lBeforeTime;
		long lAfterTime;
		long lFinalTime;

		// A null helper skips the query and the method returns null.
		if (dbOpenHelper != null) {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();

			// Grouping by store_part_uid keeps one row per part uid.
			query = "SELECT * "
					+ " FROM store_part"
					+ " GROUP BY store_part.store_part_uid";

			lBeforeTime = System.currentTimeMillis();

			Cursor realCursor = database.rawQuery(query, null);

			lAfterTime = System.currentTimeMillis();
			lFinalTime = lAfterTime - lBeforeTime;

			cursor = new MyShopCursor(realCursor, lFinalTime);
		}
		return cursor;
	}
}
