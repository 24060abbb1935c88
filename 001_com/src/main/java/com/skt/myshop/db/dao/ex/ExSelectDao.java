/*
 * Runs raw SQL with bound arguments; the caller must close the returned cursor.
 */
package com.skt.myshop.db.dao.ex;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ExSelectDao {
	protected Cursor select(SQLiteDatabase db, String sql, String[] selectionArgs) {
		return db.rawQuery(sql, selectionArgs);
	}
}
