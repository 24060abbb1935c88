/*
 * Reads the largest sync_dttm in db_sync_down_his as a one-row, one-column cursor. The value is 0
 * when the table is empty or holds only NULLs. The cursor is wrapped with the query duration, or
 * null is returned when no database helper exists.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetDbSyncDownDttm implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] args) {
		
		// The argument array is ignored, so null or any length is accepted.
		return cursorQuery(context);
	}

	protected MyShopCursor cursorQuery(Context context){

		Trace.DebugDB(">> DbGetDbSyncDownDttm::cursorQuery()");
		MyShopDbOpenHelper ins = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor return_cursor = null;

		if (ins != null) { 
			SQLiteDatabase db = ins.getReadableDatabase();
			long sTime = System.currentTimeMillis();			
			// An aggregate with no GROUP BY always returns one row, so callers can read column 0
			// of the first row without checking for an empty result.
			Cursor cursor = db.rawQuery("SELECT IFNULL(MAX(sync_dttm), 0) FROM db_sync_down_his", null);
			long fTime = System.currentTimeMillis();
			long duration = fTime - sTime;
			
			return_cursor = new MyShopCursor(cursor, duration);
		}
		return return_cursor;
	}

}
