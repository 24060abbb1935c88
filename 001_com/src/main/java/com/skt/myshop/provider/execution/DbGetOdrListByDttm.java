/*
 * Returns every odr column for either a time window or a single store open date, sorted by
 * sale_uid and wrapped with the query's elapsed milliseconds. query returns null for a null or
 * empty array. Otherwise cursorQuery picks the WHERE clause from the argument count and binds the
 * array directly.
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
 * 주문정보(odr) 가져오기
 */
public class DbGetOdrListByDttm implements DbGetterDuration {

	public DbGetOdrListByDttm() {
	}

	@Override
	public MyShopCursor query(Context context, String [] arrArgs) {
		MyShopCursor myShopCursor = null;
		
		// validation check.
		if (null != arrArgs && arrArgs.length > 0) {
			myShopCursor = cursorQuery(context, arrArgs);
		}
		
		return myShopCursor;
	}

	private MyShopCursor cursorQuery(Context context, String [] arrArgs) {
		Trace.DebugDB(">> DbGetOdrList::cursorQuery()");
		long lExeTm = -1;
		MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        Cursor cursor = null;

        if (dbHelper != null) {
        	String strWhere = "SELECT * FROM odr";
        	String strWhereDtm= " WHERE odr_dttm BETWEEN ? AND ?";
        	String strWhereOpenYmd = " WHERE store_open_ymd = ?";
        	// Exactly two arguments select odr_dttm BETWEEN the first AND the second, inclusive at
        	// both ends and compared as stored values. Any other count uses the one-placeholder
        	// store_open_ymd filter, so a single date is the normal case.
        	if(arrArgs.length == 2){ //해당 영업일시 기준으로 주문 내역 가져오기
        		strWhere += strWhereDtm;
        	}else{ //해당 영업일자 기준으로 주문 내역 가져오기(default)
        		strWhere += strWhereOpenYmd;
        	}
        	strWhere +=	" ORDER BY sale_uid ASC";

        	SQLiteDatabase db = dbHelper.getReadableDatabase();
    		
    		long lltime_BeforeStart = System.currentTimeMillis();
    		cursor = db.rawQuery(
	    				strWhere,
	    				arrArgs
	    	            );
    		
    		long lltime_BeforeEnd = System.currentTimeMillis();
    		long lltime_diff = lltime_BeforeEnd - lltime_BeforeStart;
    		lExeTm = lltime_diff;
    		
    		myShopCursor = new MyShopCursor(cursor, lExeTm);
        }
         
        return myShopCursor;
	}
}
