/*
 * Runs a raw SQLite query and hands back its cursor: subclasses supply the SELECT text for a WHERE
 * fragment, or the caller passes a complete query. A null database returns a null cursor without
 * querying.
 */
package com.skt.myshop.provider.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class AbstractSelectQuery{

	protected abstract String getSelectQueryString(String where);

	public Cursor getSelectCursor(SQLiteDatabase commonDB, String strWhere, String[] selectionArgs){
		Cursor cursor =null;
		if(commonDB == null){
			return cursor;
		}
		String query = getSelectQueryString(strWhere);
		cursor = commonDB.rawQuery(query, selectionArgs);
		return cursor;
	}

	public Cursor getSelectCursor(SQLiteDatabase commonDB, String strQuery) {
		Cursor cursor =null;
		if(commonDB == null){
			return cursor;
		}
		cursor = commonDB.rawQuery(strQuery, null);
		return cursor;
	}
}
