/*
 * Fetches the sale rows linked to one store table through sale_tbl entries whose sale_to_ymd is
 * '0', each with the user name, memo text and POS name added. query parses the single argument as
 * a table uid and hands it to cursorQuery, which builds the SQL, runs it and wraps the cursor with
 * the elapsed milliseconds.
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
 * 테이블에 연결된 진행 중인 회계 정보 가져오기.
 */
public class DbGetMoveSale implements DbGetterDuration {

	public DbGetMoveSale() {
	}

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// Exactly one argument is required. A non-numeric value is not caught here, so
		// Long.parseLong throws NumberFormatException to the caller.
		if (arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		// 변수 추출.
		long lStoreTblUid = Long.parseLong(arrArgs[0]);
		
		// 다음 단계 호출.
		return cursorQuery(context, lStoreTblUid);
	}
	
	protected MyShopCursor cursorQuery(Context context, long lStoreTblUid) {
		Trace.DebugDB(">> DbGetMoveSale::cursorQuery()");
		Trace.DebugDB("++ lStoreTblUid = " + lStoreTblUid);
		long lExeTm = -1;
		MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        Cursor cursor = null;
        
        if (dbHelper != null) {
        	SQLiteDatabase db = dbHelper.getReadableDatabase();
    		
    		long lltime_BeforeStart = System.currentTimeMillis();
    		
    		// The LEFT OUTER JOINs keep a sale even when its usr, memo or store_pos row is
    		// missing; in that case usr_nm, memo_txt or pos_nm are null. The table uid is inlined
    		// into the subquery, e.g. 7 gives AND sale_tbl.tbl_uid = 7.
    		String strRawQuery = 
	    			"SELECT sale.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_POS.pos_nm pos_nm" +
	    			" FROM sale" +
	    			" LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid)" +
	    			" LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd)" +
	    			" LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid)" +
	    			" WHERE sale_uid IN (" +
	    			  " SELECT sale_tbl.sale_uid" +
	    			  " FROM sale_tbl" +
	    			  " WHERE sale_tbl.sale_to_ymd = '0'" +
	    			  " AND sale_tbl.tbl_uid = " + lStoreTblUid + "" +
	    			" )";
    		
    		cursor = db.rawQuery(
	    				strRawQuery,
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
