/*
 * Finds the payments tied to one credit approval history uid whose status is '9' and returns them
 * in a MyShopCursor with the query time. query requires exactly one argument, parsed as a long.
 * cursorQuery returns null when no open helper is available.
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
 * 신용 승인내역에 대한 결제건 조회 클래스
 */
public class DbGetStlmtByCrdtHisUid implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if (arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, Long.parseLong(arrArgs[0]));
	}

	protected MyShopCursor cursorQuery(Context context, long crdtHisUid) {
		Trace.DebugDB(">> DbGetStlmtByCrdtHisUid::cursorQuery()");
		
		MyShopCursor myShopCursor = null;
		MyShopDbOpenHelper myShopDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		if (myShopDbOpenHelper != null) {
			SQLiteDatabase db = myShopDbOpenHelper.getReadableDatabase();
			long fStartTime = System.currentTimeMillis();
			// Unlike the other payment lookups, a null stlmt_sts_tp is not accepted here.
			// Comparing null with '9' is never true, so such rows are left out.
			Cursor cursor = db.rawQuery("SELECT * FROM stlmt WHERE crdt_his_uid = " + crdtHisUid + " AND stlmt_sts_tp = '9'", null);
			long fEndTime = System.currentTimeMillis();
			long lDuration = fEndTime - fStartTime;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}
		
		return myShopCursor;
	}
}
