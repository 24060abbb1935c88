/*
 * Reads the non-null svc_id values from store_svc_sts where store_svc_uid is 5 and use_yn is 'Y'.
 * It returns them in a MyShopCursor with the query time in milliseconds. The argument array is
 * ignored, so any value, null included, is accepted.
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
 * 서버의 OK캐쉬백 서비스 아이디 조회 클래스
 */
public class DbGetServerOcbServiceId implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}

	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetServerOcbServiceId::cursorQuery()");

		MyShopCursor myShopCursor = null;
		MyShopDbOpenHelper myShopDbOpenHelper = MyShopDbOpenHelper
				.getInstance(context);
		// When no helper instance is returned, no query runs and the method returns null.
		if (myShopDbOpenHelper != null) {
			SQLiteDatabase db = myShopDbOpenHelper.getReadableDatabase();
			long fStartTime = System.currentTimeMillis();
			Cursor cursor = db
					.rawQuery(
							"SELECT svc_id FROM store_svc_sts WHERE store_svc_uid = 5 AND use_yn = 'Y' AND svc_id IS NOT NULL",
							null);
			// The measured span covers only the rawQuery call.
			long fEndTime = System.currentTimeMillis();
			long lDuration = fEndTime - fStartTime;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}

		return myShopCursor;
	}
}
