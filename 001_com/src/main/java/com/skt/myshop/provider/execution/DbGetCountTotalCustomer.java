/*
 * Sums sale_cst_cnt over the sales whose uids are passed in and returns the one-row result in a
 * MyShopCursor with the query time. query rejects a null or empty array and otherwise passes the
 * whole array to cursorQuery as the uid list.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetCountTotalCustomer implements DbGetterDuration {

	
	/* (non-Javadoc)
	 * @see com.skt.myshop.provider.DbGetterDuration#query(android.content.Context, java.lang.String[])
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if (null == arrArgs || arrArgs.length <= 0 ) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs);		
	}

	/** 매출 목록의 고객수 합계 조회 */
	/**
	 * <pre>
	 * cursorQuery
	 * @param context
	 * @param saleList
	 * @return
	 * </pre>
	 */
	protected MyShopCursor cursorQuery(Context context, String[] saleList) {
		Trace.DebugDB(">> DbGetCountTotalCustomer::cursorQuery()");
		MyShopDbOpenHelper db = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		if (null != db) {
			String where = "";
			// Through query the list is never empty here. A direct call with an empty array leaves
			// out the WHERE clause and sums every sale.
			if (saleList.length > 0) {
				where = " WHERE sale.sale_uid IN (" + TextUtils.join(",", saleList) + ")";
			}

			SQLiteDatabase database = db.getReadableDatabase();
			long nStart = System.currentTimeMillis();
			// The uids are joined with commas, so {"3","7"} gives IN (3,7). SUM returns one row
			// even when no uid matches, and that row holds NULL rather than 0.
			Cursor cursor = database.rawQuery("SELECT SUM(sale.sale_cst_cnt) FROM sale" + where, null);
			long nDuration = System.currentTimeMillis() - nStart;
			myShopCursor = new MyShopCursor(cursor, nDuration);
		}
		return myShopCursor;
	}

}
