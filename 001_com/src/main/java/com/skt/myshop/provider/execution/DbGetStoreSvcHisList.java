/*
 * Finds the latest service end date recorded in store_svc_his for one service status uid and
 * returns it as a MyShopCursor with the rawQuery duration. query requires a single argument and
 * parses it to a long before cursorQuery builds the SQL.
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
 * 서비스 이용 이력에서 가장 늦은 종료 일자를 가져옵니다.
 * 
 *
 */
public class DbGetStoreSvcHisList implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if (arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		// Long.parseLong throws NumberFormatException for a non-numeric argument, before any
		// database access.
		return cursorQuery(context, Long.parseLong(arrArgs[0]));
	}

	protected MyShopCursor cursorQuery(Context context, long storeSvcStsUid) {
		Trace.DebugDB(">> DbGetStoreSvcHisList::cursorQuery()");
		Trace.DebugDB("++ storeSvcStsUid= " + storeSvcStsUid);
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;

		if (dbOpenHelper != null) {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
			// IFNULL turns a null svc_to_ymd into '0' so it still takes part in MAX. When no
			// history row matches the uid, the aggregate returns one row holding NULL.
			String query = "SELECT MAX(IFNULL("
					+ "svc_to_ymd, '0')) "
					+ "FROM store_svc_his "
					+ "WHERE store_svc_sts_uid = " + storeSvcStsUid;
			long lBeforeTime = System.currentTimeMillis();

			Cursor realCursor = database.rawQuery(query, null);

			long lAfterTime = System.currentTimeMillis();
			long lFinalTime = lAfterTime - lBeforeTime;

			cursor = new MyShopCursor(realCursor, lFinalTime);
		}
		return cursor;
	}
}
