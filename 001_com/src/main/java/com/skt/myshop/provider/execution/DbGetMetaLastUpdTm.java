/*
 * Looks up one entry in myshop_meta by its meta_uid key and returns the matching meta_value rows
 * as a MyShopCursor, along with the query's elapsed milliseconds. query checks that exactly one
 * argument was given and passes it to cursorQuery as the key, which binds it as a parameter.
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
 * 최종 갱신일시 확인
 */
public class DbGetMetaLastUpdTm implements DbGetterDuration {

	public DbGetMetaLastUpdTm() {
	}

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// A null array, or any length other than one, is rejected with DB_ERR_CODE_INVALID_REQUEST
		// before the database is touched.
		if (arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		// 변수 추출.
		String strMetaKey = arrArgs[0];
		
		// 다음 단계 호출.
		return cursorQuery(context, strMetaKey);
	}
	
	/**
	 * strTime carries the key taken from arrArgs[0]. It is bound to the placeholder rather than
	 * concatenated, and an unknown key yields an empty cursor, not null.
	 */
	protected MyShopCursor cursorQuery(Context context, String strTime) {		
		Trace.DebugDB(">> DbGetMetaLastUpdTm::cursorQuery()");
		Trace.DebugDB("++ strTime= " + strTime);
		long lExeTm = -1;
		MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        Cursor cursor = null;
        
        if (dbHelper != null) {
        	SQLiteDatabase db = dbHelper.getReadableDatabase();
    		
    		long lltime_BeforeStart = System.currentTimeMillis();
    		cursor = db.rawQuery(
	    				"SELECT meta_value FROM myshop_meta WHERE meta_uid = ?",
	    				new String[] {strTime}
	    	            );
    		
    		long lltime_BeforeEnd = System.currentTimeMillis();
    		long lltime_diff = lltime_BeforeEnd - lltime_BeforeStart;
    		lExeTm = lltime_diff;
    		
    		myShopCursor = new MyShopCursor(cursor, lExeTm);
        }
        
        return myShopCursor;
	}
}
