/*
 * Reports product sales between two bounds, comparing either store_open_ymd or the concatenated
 * sale end date and time. The bounds are inlined into a quoted WHERE clause that
 * ExProductSalesSelectQuery combines into the full query, and its getSelectCursor runs that query.
 * The cursor is wrapped with the time spent in that call, or null is returned when no database
 * helper exists.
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

public class DbGetDailyPdtSaleStatus implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] args) {
		
		if(args == null || args.length != 3) {
			
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
		// including null, selects the sale end date and time column.
		return cursorQuery(context, args[0], args[1], Boolean.parseBoolean(args[2]));
	}

	private MyShopCursor cursorQuery(Context context, String strFromDate, String strToDate, boolean bSearchOpenDate) {

		Trace.DebugDB(">> DbGetDailyPdtSaleStatus::cursorQuery()");
		Trace.DebugDB("++ from_date= " + strFromDate + ", to_date= " + strToDate + ", open_ymd= " + bSearchOpenDate);
		
		MyShopDbOpenHelper ins = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor return_cursor = null;
		
		if(ins != null) {

			StringBuilder where_clause = new StringBuilder();
			where_clause.append(" WHERE (");
			// In the false branch the bounds must be in the same ymd+hms concatenated form,
			// because BETWEEN compares the joined value; a date-only upper bound would sort before
			// the times on that day.
			where_clause.append( ((bSearchOpenDate) ? "sale.store_open_ymd" : "sale.sale_to_ymd||sale.sale_to_hms" ) );
			where_clause.append(" BETWEEN '");
			where_clause.append(escapeQuote(strFromDate));
			where_clause.append("' AND '");
			where_clause.append(escapeQuote(strToDate));
			where_clause.append("')");
			
			Trace.DebugDB("++ where clause = " + where_clause.toString());

			SQLiteDatabase db = ins.getReadableDatabase();
			
			ExProductSalesSelectQuery selectQry =  new ExProductSalesSelectQuery();
			String sqlQry = selectQry.getPdtSalesStatusQueryString(where_clause.toString());
			long sTime = System.currentTimeMillis();
			// No arguments are bound here; the escaped literals are the only way the bounds reach
			// the SQL.
			Cursor cursor = selectQry.getSelectCursor(db, sqlQry);
			long fTime = System.currentTimeMillis();
			long duration = fTime - sTime;
			return_cursor = new MyShopCursor(cursor, duration);
		}
		
		return return_cursor;
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeQuote(String value) {
		// A null becomes null here and is then appended as the text "null".
		return (value == null) ? null : value.replace("'", "''");
	}

}
