/*
 * Lists the point settlements of one sale for one customer and returns them in a MyShopCursor with
 * the query time. These are stlmt rows whose method code starts with PNT_STLMT, sorted newest uid
 * first. query needs exactly two arguments, the sale uid and then the customer uid, and parses
 * both as longs.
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
 * Class - DbGetPointStlmtList
 * 
 */
public class DbGetPointStlmtList implements DbGetterDuration {

	/** method - query */
	@Override
	public MyShopCursor query(final Context context, final String[] arrArgs) {
		// check arguments
		if ((arrArgs == null) || (arrArgs.length != 2)) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		// Either value failing to parse throws NumberFormatException.
		return cursorQuery(context, Long.parseLong(arrArgs[0]),
				Long.parseLong(arrArgs[1]));
	}

	/** method - cursorQuery */
	protected MyShopCursor cursorQuery(final Context context, final long lSaleUid,
			final long lCstUid) {
		Trace.DebugDB(">> DbGetPointStlmtList::cursorQuery()");

		// check DB util
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		// No helper means a null return.
		if (dbHelper != null) {

			// make SQL statement
			String strSql = "SELECT * FROM stlmt WHERE sale_uid = " + lSaleUid
					+ " AND cst_uid = " + lCstUid
					+ " AND stlmt_mtd_cd LIKE 'PNT_STLMT%'"
					+ " ORDER BY stlmt_uid DESC";

			// Query
			SQLiteDatabase db;
			Cursor cursor = null;

			db = dbHelper.getReadableDatabase();
			long lStartTm = System.currentTimeMillis();

			// Both uids are written into the SQL text as longs, so no bound arguments are passed.
			// LIKE 'PNT_STLMT%' is a prefix match on the method code.
			cursor = db.rawQuery(strSql, null);

			long lDuration = System.currentTimeMillis() - lStartTm;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}

		return myShopCursor;
	}
}
