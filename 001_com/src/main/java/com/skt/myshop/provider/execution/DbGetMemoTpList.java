/*
 * Reads every row and column of the memo_tp table. It returns them in a MyShopCursor together with
 * the milliseconds the query call took. query ignores its arguments and goes straight to
 * cursorQuery.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * 메모타입 가져오기
 */
public class DbGetMemoTpList implements DbGetterDuration {

	public DbGetMemoTpList() {
	}

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context);
	}

	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetMemoTpList::cursorQuery()");
		long lExeTm = -1;
		MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        Cursor cursor = null;
        
        // When the helper singleton is unavailable, no query runs and null is returned, so callers
        // must handle a null result.
        if (dbHelper != null) {
        	SQLiteDatabase db = dbHelper.getReadableDatabase();
    		
    		long lltime_BeforeStart = System.currentTimeMillis();
    		cursor = db.rawQuery(
	    				"SELECT * FROM memo_tp",
	    				null
	    	            );
    		
    		// The elapsed time covers only the rawQuery call. Android's SQLite cursor fetches rows
    		// lazily when it is first read, so the row scan itself may fall outside lExeTm.
    		long lltime_BeforeEnd = System.currentTimeMillis();
    		long lltime_diff = lltime_BeforeEnd - lltime_BeforeStart;
    		lExeTm = lltime_diff;
    		
    		myShopCursor = new MyShopCursor(cursor, lExeTm);
        }
         

        return myShopCursor;
	}
}
