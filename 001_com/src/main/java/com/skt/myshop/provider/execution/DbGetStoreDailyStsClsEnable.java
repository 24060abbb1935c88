/*
 * Returns every sale_tbl row whose start moment, use_from_ymd joined to sale_from_hms, sorts after
 * a given date-time string. The rows come back in a MyShopCursor with the query time. query
 * requires exactly one argument and throws DbException otherwise.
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

public class DbGetStoreDailyStsClsEnable implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// String type 01. strStdDttm
		
		if(arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, arrArgs[0]);
	}
	
	
	private MyShopCursor cursorQuery(Context context, String strStdDttm) {
		Trace.DebugDB(">> DbGetStoreDailyStsClsEnable::cursorQuery()");
		Trace.DebugDB("++ strStdDttm = " + strStdDttm);

		MyShopCursor cursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

		if (dbOpenHelper != null) {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

			// The || operator concatenates the two columns into one string, which is compared as
			// text with the bound argument. For example, the values '1' and '2' form '12'.
			// strStdDttm must therefore follow the same character layout for the comparison to
			// order correctly.
			String strQuery = 
					"SELECT * FROM sale_tbl" 
					+ " WHERE use_from_ymd||sale_from_hms > ?";
			
			long timeStart = System.currentTimeMillis();
			Cursor cursorTmp = db.rawQuery(strQuery, new String[]{strStdDttm});
			long timeEnd = System.currentTimeMillis();

			cursor = new MyShopCursor(cursorTmp, timeEnd - timeStart);
		}

		return cursor;
	}
	
}
