/*
 * Lists sales whose SALE_TO_YMD is still '0' and that have no rows in ODR, returned as a
 * MyShopCursor with the timing of the query call. query drops its arguments and calls cursorQuery.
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
 * Description : myshop, 비정상 매출 결과 목록 조회
 */
public class DbGetAbnormalSaleList implements DbGetterDuration {

	/* (non-Javadoc)
	 * @see com.skt.myshop.provider.DbGetterDuration#query(android.content.Context, java.lang.String[])
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}

	/** 주문(ODR) 내역이 없는 미완료 매출 목록 조회 */
	/**
	 * <pre>
	 * cursorQuery
	 * @param context
	 * @return
	 * </pre>
	 */
	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetAbnormalSaleList::cursorQuery()");
		MyShopDbOpenHelper db = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		// A null helper skips the query, and the method returns null.
		if (null != db) {
			SQLiteDatabase database = db.getReadableDatabase();
			long nStart = System.currentTimeMillis();
			// The subquery's GROUP BY only removes repeated SALE_UIDs. Only the date column is
			// tested, so a sale with any SALE_TO_HMS value still qualifies.
			Cursor cursor = database.rawQuery(
					"SELECT * FROM sale WHERE SALE_TO_YMD = '0' AND SALE_UID NOT IN (SELECT SALE_UID FROM ODR GROUP BY SALE_UID)", null);
			long nDuration = System.currentTimeMillis() - nStart;
			myShopCursor = new MyShopCursor(cursor, nDuration);
		}
		return myShopCursor;
	}
}
