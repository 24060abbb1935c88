/*
 * Lists sales whose store_open_ymd falls in a bound range, whose sale_to_ymd is non-zero and whose
 * sale_amt is zero, and which have no stlmt row with status '9'. Each sale is joined with its user
 * name, memo text and POS name, and the list is ordered newest first. The cursor is returned
 * wrapped with the query duration, or null when no database helper exists.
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

public class DbGetDailySaleCnclList implements DbGetterDuration {
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		
		// Only null is rejected; the two values bind, in order, to the lower and upper
		// store_open_ymd bounds.
		if(arrArgs == null) {
			
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs);
	}
		
	protected MyShopCursor cursorQuery(Context context, String[] arrArgs){
		
		Trace.DebugDB(">> DbGetDailySaleCnclList::cursorQuery()");
		MyShopDbOpenHelper ins = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor return_cursor = null;
		if(ins != null) {
	
			SQLiteDatabase db = ins.getReadableDatabase();
			long sTime = System.currentTimeMillis();
			String query_str = "SELECT sale.*, "
							 + "USR_.usr_nm usr_nm, "
							 + "MEMO_.memo memo_txt, "
							 + "STORE_POS.pos_nm pos_nm "
							 + "FROM sale LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid) "
							 + "LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd) "
							 + "LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) "
							 + "WHERE (sale.store_open_ymd BETWEEN ? AND ?) "
							 + "AND (sale.sale_to_ymd <> 0) "
							 + "AND (sale.sale_amt = 0) "
							 + "AND (NOT EXISTS (SELECT * FROM stlmt WHERE sale.sale_uid=stlmt.sale_uid AND stlmt.stlmt_sts_tp = '9')) "
							 + "ORDER BY sale.store_open_ymd DESC, sale.sale_to_ymd DESC, sale.sale_to_hms DESC";

			Cursor cursor = db.rawQuery(query_str, arrArgs);
			long fTime = System.currentTimeMillis();
			long duration = fTime - sTime;
			
			return_cursor = new MyShopCursor(cursor, duration);
		}
	
		return return_cursor;
	}

}
