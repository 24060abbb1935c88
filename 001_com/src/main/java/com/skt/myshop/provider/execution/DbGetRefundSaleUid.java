/*
 * Finds the sale_uid of sales whose lnk_sale_uid points at a given original sale and whose
 * sale_sts is '4'. query returns null, without throwing, unless exactly one argument is given.
 * cursorQuery binds that argument and wraps the cursor with the rawQuery time.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetRefundSaleUid implements DbGetterDuration {
	public static final String GET_REFUND_SALE_QUERY = "SELECT sale_uid FROM sale WHERE lnk_sale_uid = ? AND sale_sts = ?";
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if( arrArgs == null||arrArgs.length != 1) {
			return null;
		}
		return cursorQuery(context, arrArgs[0]);

	}
	protected MyShopCursor cursorQuery(Context context, String originSaleUid) {
		Trace.DebugDB(">> DbGetStorePos::cursorQuery()");
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;
		if( dbHelper != null ) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			long dtStart = System.currentTimeMillis();
			// The status is bound as the string "4" in the second placeholder, after the original
			// sale id.
			String[] arg = {originSaleUid, "4"};
			Cursor c = db.rawQuery(GET_REFUND_SALE_QUERY, arg);

			long dtEnd = System.currentTimeMillis();
			long duration = dtEnd - dtStart;
			cursor = new MyShopCursor(c,duration);
		}
		return cursor;
	}
}
