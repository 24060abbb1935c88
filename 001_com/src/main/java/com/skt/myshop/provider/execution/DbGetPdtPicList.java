/*
 * Returns every pdt_pic row whose store_uid equals the single argument, wrapped in a MyShopCursor
 * together with the time the raw query took. query insists on exactly one argument and passes the
 * array on unchanged. cursorQuery binds it to the one placeholder, so the value is never parsed or
 * spliced into the SQL text.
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
 * Class - DbGetPdtPicList
 * 
 */
public class DbGetPdtPicList implements DbGetterDuration {

	/** method - query */
	@Override
	public MyShopCursor query(final Context context, final String[] arrArgs) {
		Trace.DebugDB(">> DbGetPdtPicList::query()");

		// check arguments
		if ((arrArgs == null) || (arrArgs.length != 1)) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs);
	}

	/** method - cursorQuery */
	protected MyShopCursor cursorQuery(final Context context, final String[] arrArgs) {
		Trace.DebugDB(">> DbGetPdtPicList::cursorQuery()");
		// This relies on query having checked that the array holds one element; a direct call with
		// an empty array would throw ArrayIndexOutOfBoundsException here.
		Trace.DebugDB("++ storeUid= " + arrArgs[0]);

		// check DB util
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		// A null helper makes the method return null.
		if (dbHelper != null) {
			// make SQL statement
			String strSql = "SELECT * "
					+ "FROM pdt_pic "
					+ "WHERE store_uid = ?";

			// Query
			SQLiteDatabase db;
			Cursor cursor = null;

			db = dbHelper.getReadableDatabase();
			long lStartTm = System.currentTimeMillis();

			// The array's single element fills the one store_uid placeholder, so the array length
			// must stay at one.
			cursor = db.rawQuery(strSql, arrArgs);

			long lDuration = System.currentTimeMillis() - lStartTm;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}

		return myShopCursor;
	}
}
