/*
 * Returns the store_svc_sts_uid values whose pos_uid matches the one in store_pos and whose
 * store_svc_uid is 1 or 2. They come wrapped in a MyShopCursor with the rawQuery duration, and
 * query's arguments are not used.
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
 * 서비스 현황 정보를 가져옵니다.
 * 
 * 
 */
public class DbGetStoreSvcStsList implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}

	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetStoreSvcStsList::cursorQuery()");
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper
				.getInstance(context);
		MyShopCursor cursor = null;

		if (dbOpenHelper != null) {

			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
			// The scalar subquery takes pos_uid from the first store_pos row SQLite returns. If
			// store_pos is empty it yields NULL and no status row matches.
			String query = "SELECT store_svc_sts_uid "
					+ "FROM store_svc_sts "
					+ "WHERE pos_uid"
					+ " = (SELECT pos_uid"
					+ " FROM store_pos)"
					+ " AND store_svc_uid"
					+ " IN (1, 2)";

			long lBeforeTime = System.currentTimeMillis();

			Cursor realCursor = database.rawQuery(query, null);

			long lAfterTime = System.currentTimeMillis();
			long lFinalTime = lAfterTime - lBeforeTime;

			cursor = new MyShopCursor(realCursor, lFinalTime);
		}
		return cursor;
	}
}
