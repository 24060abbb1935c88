/*
 * Returns a cursor over every pdt_ctg row whose use_tp is 'Y'; query disregards params and calls
 * cursorQuery, which takes the readable database from the shared helper.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class GzDbGetUsedPdtCtgList implements DbGetter{
		
	@Override
	public Cursor query(Context context, String[] params) {
		return cursorQuery(context);
	}	
	
	private Cursor cursorQuery(Context context){

		Trace.DebugDB(">> DbGetPdtCtgUid::cursorQuery()");
		MyShopDbOpenHelper articledbhelper = MyShopDbOpenHelper.getInstance(context);
		
		Cursor findcursor = null;
		
		// If getInstance yields no helper, the null cursor is returned unchanged.
		if(articledbhelper != null)
		{
			SQLiteDatabase articledb = articledbhelper.getReadableDatabase();
			// The filter is a fixed literal, so no selection arguments are passed.
			findcursor = articledb.rawQuery("SELECT * FROM pdt_ctg  WHERE use_tp = 'Y'",null);	
		}
		
		return findcursor;
	}
	
}
