/*
 * Lists additional services joined with their status rows, leaving out those whose status is
 * CLOSED and optionally narrowing to one service code. query passes the first argument, or null
 * when the array is null, to cursorQuery. cursorQuery adds the code filter and its bind argument
 * only when the code is non-empty.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * 부가 서비스 정보를 가져옵니다.
 * 
 */
public class DbGetStoreSvcList implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context, (arrArgs != null) ? arrArgs[0] : null);
	}

	protected MyShopCursor cursorQuery(Context context, String svcCd) {
		Trace.DebugDB(">> DbGetStoreSvc::cursorQuery()");
		Trace.DebugDB("++ svc_cd = " + svcCd);

		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;

		if (dbOpenHelper != null) {
			String where = " WHERE store_svc_sts.svc_sts_cd <> 'CLOSED'";
			String[] selectionArgs = null;
			// A null or empty code keeps selectionArgs null, matching a query with no placeholder.
			// Otherwise one placeholder and one argument are added together.
			if (TextUtils.isEmpty(svcCd) == false) {
				where += " AND store_svc.svc_cd=?";
				selectionArgs = new String[] { svcCd };
			}

			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();

			// The status test sits in WHERE after a LEFT OUTER JOIN. A service with no status row
			// therefore has a NULL svc_sts_cd and is dropped too.
			String query = "SELECT store_svc.*, "
					+ "store_svc_sts.svc_id svc_id, "
					+ "store_svc_sts.svc_sts_cd svc_sts_cd, "
					+ "store_svc_sts.foc_yn foc_yn, "
					+ "store_svc_sts.foc_end_ymd foc_end_ymd "
					+ "FROM store_svc"
					+ " LEFT OUTER JOIN store_svc_sts"
					+ " ON store_svc.store_svc_uid=store_svc_sts.store_svc_uid"
					+ where
					+ " ORDER BY store_svc_sts.store_svc_sts_uid ASC";

			long lBeforeTime = System.currentTimeMillis();

			Cursor realCursor = database.rawQuery(query, selectionArgs);

			long lAfterTime = System.currentTimeMillis();
			long lFinalTime = lAfterTime - lBeforeTime;

			cursor = new MyShopCursor(realCursor, lFinalTime);
		}
		return cursor;
	}
}
