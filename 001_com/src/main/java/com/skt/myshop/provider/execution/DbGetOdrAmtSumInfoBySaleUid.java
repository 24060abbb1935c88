/*
 * Totals the supply, VAT and tip amounts of the odr rows that belong to a caller-supplied set of
 * sale uids, returning a single-row cursor with the elapsed query time. query skips the database
 * and returns null when arrArgs is null or empty. Otherwise cursorQuery builds one placeholder per
 * uid and binds the array as is.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Collections;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * sale_uid IN 금액 조회
 */
public class DbGetOdrAmtSumInfoBySaleUid implements DbGetterDuration {

	public DbGetOdrAmtSumInfoBySaleUid() {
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
		Trace.DebugDB(">> DbGetOdrAmtSumInfoBySaleUid::cursorQuery()");
		long lExeTm = -1;
		MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        Cursor cursor = null;

        if (dbHelper != null) {
        	// There is one ? per argument, so the array and the placeholders always match in
        	// count; for {"10","11","12"} the clause is WHERE sale_uid IN (?,?,?).
        	String strWhere = " WHERE sale_uid IN (" + TextUtils.join(",", Collections.nCopies(arrArgs.length, "?")) + ")";
        	Trace.DebugDB("++ where clauses= " + strWhere);
        	// Rows with pdt_cnt above zero add their amount, and all others, including a pdt_cnt
        	// of zero, subtract it. For example, sply_amt 1000 at pdt_cnt 2 plus 1000 at pdt_cnt
        	// -1 gives tot_sply_amt 0. With no matching rows, SQLite's SUM returns null.
        	String strRawQuery = "SELECT " +
        			"SUM(CASE WHEN (pdt_cnt > 0) THEN (sply_amt) ELSE (-sply_amt) END) AS tot_sply_amt, " +
        			"SUM(CASE WHEN (pdt_cnt > 0) THEN (vat_amt) ELSE (-vat_amt) END) AS tot_vat_amt, " +
        			"SUM(CASE WHEN (pdt_cnt > 0) THEN (tip_amt) ELSE (-tip_amt) END) AS tot_tip_amt " +
        			"FROM odr" + strWhere;
        	
        	SQLiteDatabase db = dbHelper.getReadableDatabase();
    		
    		long lltime_BeforeStart = System.currentTimeMillis();
    		cursor = db.rawQuery(
	    				strRawQuery,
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
