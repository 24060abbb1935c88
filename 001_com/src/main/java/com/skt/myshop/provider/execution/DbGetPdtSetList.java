/*
 * Lists the child entries of a set product from pdt_set, keeping only children whose pdt row has
 * use_tp 'Y', ordered by chd_pdt_odr. They are returned in a MyShopCursor with the query time.
 * query takes exactly one argument and parses it as the parent product uid. It rejects zero or
 * negative values before cursorQuery builds and runs the SQL.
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
 * Class - DbGetPdtSetList
 * 
 */
public class DbGetPdtSetList implements DbGetterDuration {

	/** method - query */
	@Override
	public MyShopCursor query(final Context context, final String[] strArrArgs) {
		// check arguments
		if ((strArrArgs == null) || (strArrArgs.length != 1)) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		// A non-numeric argument throws NumberFormatException here rather than a DbException.
		long lParentPdtUid = Long.parseLong(strArrArgs[0]);
		if (lParentPdtUid <= 0) {
			throw new DbException("pdtUid must larger than 0", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		return cursorQuery(context, lParentPdtUid);
	}

	/** method - cursorQuery */
	private MyShopCursor cursorQuery(final Context context, final long lParentPdtUid) {
		Trace.DebugDB(">> DbGetPdtSetList::cursorQuery()");
		Trace.DebugDB("++ pdtUid = " + lParentPdtUid);

		// check DB util
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		// Stays null, and is returned as null, when no helper instance is available.
		MyShopCursor myShopCursor = null;
		// The uid goes into the SQL text as a long, so no bound arguments are needed. The EXISTS
		// subquery drops children that are missing from pdt or have a use_tp other than 'Y'.
		if (dbHelper != null) {
			// make SQL statement
			String strSql = "SELECT * " + "FROM pdt_set " + "WHERE pdt_uid = "
					+ lParentPdtUid + " AND EXISTS"
					+ " (SELECT pdt.pdt_uid FROM pdt"
					+ " WHERE pdt.pdt_uid = pdt_set.chd_pdt_uid AND pdt.use_tp = '"
					+ "Y') "
					+ "ORDER BY chd_pdt_odr ASC";

			// Query
			SQLiteDatabase db;
			Cursor cursor = null;

			db = dbHelper.getReadableDatabase();
			long lStartTm = System.currentTimeMillis();

			// make argument list
			String strArgs[] = null;

			// execute SQL statement
			cursor = db.rawQuery(strSql, strArgs);

			// Only the rawQuery call is timed.
			long lDuration = System.currentTimeMillis() - lStartTm;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}

		return myShopCursor;
	}
}
