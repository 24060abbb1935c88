/*
 * Reports category sales for a store_open_ymd range by filling a WHERE clause into the query text
 * from ExProductSalesSelectQuery. Both dates are written into the SQL as quoted literals, and only
 * the third argument is bound as a parameter. The cursor is returned with the time spent in
 * rawQuery, or null when no database helper exists.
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
import com.skt.myshop.provider.query.ExProductSalesSelectQuery;

public class DbGetDailyPdtCtgSaleStatus implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] args) {
		
		// Exactly three values are required: from date, to date and the value bound to the query's
		// placeholder.
		if(args == null || args.length != 3) {
			
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, args[0], args[1], args[2]);
	}

	private MyShopCursor cursorQuery(Context context, String strFromYmd, String strToYmd, String strFvrt) {

		Trace.DebugDB(">> DbGetDailyPdtCtgSaleStatus::cursorQuery()");
		Trace.DebugDB("++ from_ymd= " + strFromYmd + ", to_ymd= " + strToYmd);
		
		MyShopDbOpenHelper ins = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor return_cursor = null;
		
		if(ins != null) {

			StringBuilder where_clause = new StringBuilder();
			// The dates are inlined rather than bound, which is why each one passes through
			// escapeQuote first.
			where_clause.append(" WHERE (sale.store_open_ymd BETWEEN '");
			where_clause.append(escapeQuote(strFromYmd));
			where_clause.append("' AND '");
			where_clause.append(escapeQuote(strToYmd));
			where_clause.append("')");
			
			SQLiteDatabase db = ins.getReadableDatabase();
			
			ExProductSalesSelectQuery selectQry =  new ExProductSalesSelectQuery();
			String sqlQry = selectQry.getPdtCategorySalesStatusQueryString(where_clause.toString());
			// Timing starts after the SQL text is built, so only rawQuery is measured.
			long sTime = System.currentTimeMillis();
			Cursor cursor = db.rawQuery(sqlQry, new String[]{strFvrt});
			long fTime = System.currentTimeMillis();
			long duration = fTime - sTime;
			return_cursor = new MyShopCursor(cursor, duration);
		}		
		return return_cursor;
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeQuote(String value) {
		// For example, O'Brien becomes O''Brien; a null stays null and StringBuilder then appends
		// the text "null".
		return (value == null) ? null : value.replace("'", "''");
	}

}
