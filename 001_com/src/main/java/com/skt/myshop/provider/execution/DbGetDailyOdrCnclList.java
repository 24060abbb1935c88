/*
 * Lists order rows whose store_open_ymd lies between two bound values, each joined with its user
 * name, memo text, product and set product names, table name and product type. query rejects a
 * null argument array and hands it to cursorQuery, which runs one fixed SQL statement. It wraps
 * the cursor in a MyShopCursor together with the elapsed milliseconds. The left outer joins keep
 * an order even when a user, memo, product or table row is missing, and those columns then come
 * back NULL.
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

public class DbGetDailyOdrCnclList implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		
		// Only null is rejected here; the array is bound positionally, so its first value is the
		// lower store_open_ymd bound and its second is the upper bound.
		if(arrArgs == null) {
			
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs);
	}
		
	protected MyShopCursor cursorQuery(Context context, String[] arrArgs){
		
		Trace.DebugDB(">> DbGetOdrCnclList::cursorQuery()");
		MyShopDbOpenHelper ins = MyShopDbOpenHelper.getInstance(context);
		// Stays null when the helper instance is null, so callers must handle a null result as
		// well as an empty cursor.
		MyShopCursor return_cursor = null;
		if(ins != null) {
	
			SQLiteDatabase db = ins.getReadableDatabase();
			// Timing starts after getReadableDatabase, so the time to open the database is not
			// part of the reported duration.
			long sTime = System.currentTimeMillis();
			String query_str = "SELECT odr.*, "
							 + "USR_.usr_nm usr_nm, "
							 + "MEMO_.memo memo_txt, "
							 + "IFNULL(PDT_.pdt_nm||'('||PDT_STD_.pdt_std_abv||')', PDT_.pdt_nm) pdt_nm, "
							 + "PDT_SET_.pdt_nm pdt_set_nm, "
						     + "TBL_.tbl_nm tbl_nm, "
						     + "PDT_.pdt_tp pdt_tp "
							 + "FROM odr LEFT OUTER JOIN usr USR_ ON (odr.usr_uid = USR_.usr_uid) "
							 + "LEFT OUTER JOIN memo MEMO_ ON (odr.memo_cd = MEMO_.memo_cd) "
							 + "LEFT OUTER JOIN pdt PDT_ ON (odr.pdt_uid = PDT_.pdt_uid) "
						     + "LEFT OUTER JOIN pdt PDT_SET_ ON (odr.pdt_set_uid = PDT_SET_.pdt_uid) "
						     + "LEFT OUTER JOIN store_tbl TBL_ ON (odr.tbl_uid = TBL_.tbl_uid) "
						     + "LEFT OUTER JOIN pdt_std PDT_STD_ ON (PDT_.pdt_std_uid = PDT_STD_.pdt_std_uid) "
							 + "WHERE (odr.store_open_ymd BETWEEN ? AND ?) "
							 + "ORDER BY odr.store_open_ymd DESC, odr.odr_dttm DESC";

			Cursor cursor = db.rawQuery(query_str, arrArgs);
			long fTime = System.currentTimeMillis();
			long duration = fTime - sTime;
			
			return_cursor = new MyShopCursor(cursor, duration);
		}
	
		return return_cursor;
	}
}
