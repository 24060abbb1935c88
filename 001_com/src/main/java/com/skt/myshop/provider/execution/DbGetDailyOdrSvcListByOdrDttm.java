/*
 * Totals top-level service orders (svc_yn 'Y') per product for an odr_dttm range or a single
 * store_open_ymd. The count is kept as is and the amount is negated. Products whose count nets to
 * zero are dropped. The cursor is returned wrapped with the query duration, or null when no
 * database helper exists.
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

public class DbGetDailyOdrSvcListByOdrDttm implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		
		if(arrArgs == null) {
			
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs);
	}
		
	protected MyShopCursor cursorQuery(Context context, String[] arrArgs){
		
		Trace.DebugDB(">> DbGetDailyOdrSvcListByOdrDttm::cursorQuery()");
		MyShopDbOpenHelper ins = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor return_cursor = null;
		if(ins != null) {
	
			SQLiteDatabase db = ins.getReadableDatabase();
			long sTime = System.currentTimeMillis();
			
			StringBuilder where_clause = new StringBuilder(); 
			where_clause.append("SELECT pdt.pdt_tp AS tp, ");
			where_clause.append("pdt.pdt_nm AS nm, ");
			where_clause.append("SUM(odr.pdt_cnt) AS cnt, ");
			// Only the amount is negated; for example, one set at 3000*1 with a child at 500*1
			// gives amt -3500 while cnt stays 1.
			where_clause.append("SUM(CASE WHEN (pdt.pdt_tp = '3' OR pdt.pdt_tp = '1') THEN (IFNULL((SELECT SUM(ODR_.addtn_amt*ODR_.pdt_cnt) FROM odr ODR_ WHERE ODR_.set_odr_uid = odr.odr_uid), 0)+(odr.pdt_amt*odr.pdt_cnt)) ELSE odr.pdt_amt*odr.pdt_cnt END)*(-1) AS amt ");
			where_clause.append("FROM odr ");
			where_clause.append("LEFT OUTER JOIN pdt ON (odr.pdt_uid = pdt.pdt_uid)");
			// The WHERE keyword is part of both branches, because it is the first condition after
			// the join; a two-element array binds the odr_dttm range.
			where_clause.append( (arrArgs.length == 2) ? " WHERE odr.odr_dttm BETWEEN ? AND ?" : " WHERE odr.store_open_ymd = ?");
			where_clause.append(" AND odr.svc_yn = 'Y'");
			where_clause.append(" AND odr.set_odr_uid = -1");
			where_clause.append(" GROUP BY odr.pdt_uid");
			where_clause.append(" HAVING cnt != 0");
			// With amounts negative, amt ASC puts the largest service value first among equal
			// counts.
			where_clause.append(" ORDER BY cnt DESC, amt ASC");
			
			Cursor cursor = db.rawQuery(where_clause.toString(), arrArgs);
			long fTime = System.currentTimeMillis();
			long duration = fTime - sTime;
			
			return_cursor = new MyShopCursor(cursor, duration);
		}
	
		return return_cursor;
	}
	
}
