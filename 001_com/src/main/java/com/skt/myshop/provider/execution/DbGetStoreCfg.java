/*
 * Returns every row and column of store_cfg as a MyShopCursor timed around rawQuery; query does
 * not use the arguments passed to it.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetStoreCfg implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}

	/**
	 * Returns null when getInstance gives no helper. Otherwise it wraps the raw cursor with the
	 * milliseconds rawQuery took.
	 */
	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetStoreCfg::cursorQuery()");

		MyShopCursor cursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

		if (dbOpenHelper != null) {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

			String strQuery = 
					"SELECT * " +
					"FROM store_cfg";
			
			long timeStart = System.currentTimeMillis();
			Cursor cursorTmp = db.rawQuery(strQuery, null);
			long timeEnd = System.currentTimeMillis();

			cursor = new MyShopCursor(cursorTmp, timeEnd - timeStart);
		}

		return cursor;
	}
	
}
