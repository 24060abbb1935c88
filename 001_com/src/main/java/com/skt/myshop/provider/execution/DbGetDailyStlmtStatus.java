/*
 * Lists every sale whose sale_to_ymd lies within two dates, with its user name, memo and POS name.
 * query requires exactly two arguments and passes them to cursorQuery, which repacks them for
 * binding. The cursor is returned wrapped with the query duration, or null when no database helper
 * exists.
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

public class DbGetDailyStlmtStatus implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		
		// Unlike the other date-range getters here, a wrong length is rejected before the query is
		// run.
		if(arrArgs == null || arrArgs.length != 2) {
			
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs[0], arrArgs[1]);
	}
	
	protected MyShopCursor cursorQuery(Context context, String strFromYmd, String strToYmd){
		
		Trace.DebugDB(">> DbGetDailyStlmtStatus::cursorQuery()");
		Trace.DebugDB("++ from_ymd= " + strFromYmd + ", to_ymd= " + strToYmd);
		
		MyShopDbOpenHelper ins = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor return_cursor = null;
		if(ins != null) {
	
			// The two separate values are repacked so that rawQuery can bind them to the two
			// placeholders in order.
			String[] arrArgs = {strFromYmd, strToYmd};
			//	매출 조회 
			SQLiteDatabase db = ins.getReadableDatabase();

			long sTime = System.currentTimeMillis();
			// Filters on sale_to_ymd rather than store_open_ymd and has no ORDER BY, so SQLite
			// returns rows in no guaranteed order.
			String query_str = "SELECT sale.*, "
							 + "USR_.usr_nm, "
							 + "MEMO_.memo, "
							 + "STORE_POS.pos_nm "
							 + "FROM sale LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid) "
							 + "LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd) "
							 + "LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) "
							 + "WHERE sale.sale_to_ymd BETWEEN ? AND ?";
			
			Cursor cursor = db.rawQuery(query_str, arrArgs);
			long fTime = System.currentTimeMillis();
			long duration = fTime - sTime;
			
			return_cursor = new MyShopCursor(cursor, duration);
		}
	
		return return_cursor;
	}

}
