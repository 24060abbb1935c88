/*
 * Returns the pdt_set rows of one set product, ordered by chd_pdt_odr and wrapped with the elapsed
 * query time. query validates and parses the product uid before cursorQuery builds and runs the
 * SQL.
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
 * 하부 세트 상품 정보
 */
public class DbGetPdtChdList implements DbGetterDuration {

	public DbGetPdtChdList() {
	}

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// validation check.
		if (arrArgs != null && arrArgs.length == 1) {
			// 변수 추출.
			long pdtUid = Long.parseLong(arrArgs[0]);
			// Both failures throw DbException with DB_ERR_CODE_INVALID_REQUEST: a zero or negative
			// uid here, and a null array or a length other than one below. A non-numeric argument
			// throws NumberFormatException from Long.parseLong before this check.
			if(pdtUid > 0){
				return cursorQuery(context, pdtUid);
			}else{
				throw new DbException("pdtUid must larger than 0", DbError.DB_ERR_CODE_INVALID_REQUEST);
			}
		} else {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
	}

	private MyShopCursor cursorQuery(Context context, long pdtUid) {
		Trace.DebugDB(">> DbGetPdtChdList::cursorQuery()");
		Trace.DebugDB("++ pdtUid = " + pdtUid);
		long lExeTm = -1;
		MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        Cursor cursor = null;
        
        if (dbHelper != null) {
        	// The uid is inlined as a number, e.g. 15 gives WHERE pdt_uid = 15 ORDER BY
        	// chd_pdt_odr ASC. A product with no children returns an empty cursor.
        	String strWhere = " WHERE pdt_uid = " + pdtUid + " ORDER BY chd_pdt_odr ASC";
        	SQLiteDatabase db = dbHelper.getReadableDatabase();
    		
    		long lltime_BeforeStart = System.currentTimeMillis();
    		cursor = db.rawQuery(
	    				"SELECT * FROM pdt_set" + strWhere,
	    				null
	    	            );
    		
    		long lltime_BeforeEnd = System.currentTimeMillis();
    		long lltime_diff = lltime_BeforeEnd - lltime_BeforeStart;
    		lExeTm = lltime_diff;
    		
    		myShopCursor = new MyShopCursor(cursor, lExeTm);
        }
         
        
        return myShopCursor;
	}
}
