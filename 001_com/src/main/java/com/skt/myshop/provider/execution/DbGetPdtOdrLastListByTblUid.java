/*
 * Reads rows of pdt_odr_last, optionally narrowed to one table uid, and returns them sorted by
 * pdt_ctg_uid. They come inside a MyShopCursor that also carries how long the raw query took.
 * query checks there is exactly one argument, parses it as a long and hands it to cursorQuery,
 * which builds the SQL and runs it on the readable database.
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
 * Class - DbGetPdtOdrLastListByTblUid
 * 
 */
public class DbGetPdtOdrLastListByTblUid implements DbGetterDuration {

	/** method - query */
	@Override
	public MyShopCursor query(final Context context, final String[] arrArgs) {
		// check arguments
		if ((arrArgs == null) || (arrArgs.length != 1)) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		// A non-numeric argument makes Long.parseLong throw NumberFormatException before any
		// database work starts.
		return cursorQuery(context, Long.parseLong(arrArgs[0]));
	}

	/** method - cursorQuery */
	protected MyShopCursor cursorQuery(final Context context, final long lTblUid) {
		Trace.DebugDB(">> DbGetPdtOdrLastListByTblUid::cursorQuery()");
		Trace.DebugDB("++ lTblUid= " + lTblUid);

		// check DB util
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		// Without a helper instance the method returns null. A uid of zero or less leaves out the
		// WHERE clause, so every row comes back; a uid of 7 gives WHERE tbl_uid = 7.
		if (dbHelper != null) {
			// make SQL statement
			String strSql = "SELECT * "
					+ "FROM pdt_odr_last"
					+ ((lTblUid > 0) ? (" WHERE tbl_uid = " + lTblUid) : "")
					+ " ORDER BY pdt_ctg_uid ASC";

			// Query
			SQLiteDatabase db;
			Cursor cursor = null;

			db = dbHelper.getReadableDatabase();
			// The timing brackets only the rawQuery call.
			long lStartTm = System.currentTimeMillis();

			cursor = db.rawQuery(strSql, null);

			long lDuration = System.currentTimeMillis() - lStartTm;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}

		return myShopCursor;
	}
}
