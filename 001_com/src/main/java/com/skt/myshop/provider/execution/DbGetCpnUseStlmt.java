/*
 * Fetches the stlmt rows of one sale whose stlmt_mtd_cd is CPN_USE and returns them in a
 * MyShopCursor with the query time. query takes one argument, parses it as a long sale uid and
 * calls cursorQuery.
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

public class DbGetCpnUseStlmt implements DbGetterDuration {

	/* (non-Javadoc)
	 * @see com.skt.myshop.provider.DbGetterDuration#query(android.content.Context, java.lang.String[])
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// Any count other than one, or a null array, throws DbException with the invalid-request
		// code.
		if (null == arrArgs || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		// A null or non-numeric argument makes Long.parseLong throw NumberFormatException.
		return cursorQuery(context, Long.parseLong(arrArgs[0]));
	}

	/** 매출에 대한 쿠폰 사용 결제 내역 조회 */
	/**
	 * <pre>
	 * cursorQuery
	 * @param context
	 * @param lSaleUid
	 * @return
	 * </pre>
	 */
	protected MyShopCursor cursorQuery(Context context,  long lSaleUid) {
		Trace.DebugDB(">> DbGetStlmt::cursorQuery()");
		Trace.DebugDB("++ lSaleUid= "+ lSaleUid);
		
		MyShopDbOpenHelper db = MyShopDbOpenHelper.getInstance(context);		
		MyShopCursor myShopCursor = null;
		// If the helper is null, no query runs and null is returned.
		if (null != db) {
				
			SQLiteDatabase database = db.getReadableDatabase();		
			long nStart = System.currentTimeMillis();
			// The uid is written into the SQL as a number, so sale 15 gives 'stlmt.sale_uid = 15'.
			// A sale with no CPN_USE rows yields an empty cursor, and a sale with several returns
			// them all.
			Cursor cursor = database.rawQuery(
					"SELECT stlmt.* FROM stlmt WHERE stlmt.stlmt_mtd_cd = 'CPN_USE' AND stlmt.sale_uid = " + lSaleUid, null);
			long nDuration = System.currentTimeMillis() - nStart;
			myShopCursor = new MyShopCursor(cursor, nDuration);
		}
		return myShopCursor;		
	}
}
