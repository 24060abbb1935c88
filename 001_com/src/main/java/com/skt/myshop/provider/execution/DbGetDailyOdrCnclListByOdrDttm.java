/*
 * Totals order rows per product for a time window, giving negated counts and amounts for orders
 * tied to linked sales. The filter keeps a linked sale only in two cases: no other sale links to
 * it and the sale it links to has no link of its own, or its status is '4' or '5'. cursorQuery
 * builds the SQL in a StringBuilder and picks the date condition from the argument count. It
 * returns the cursor wrapped with the query duration, or null when no database helper exists.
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

public class DbGetDailyOdrCnclListByOdrDttm implements DbGetterDuration {
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		
		if(arrArgs == null) {
			
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs);
	}
		
	protected MyShopCursor cursorQuery(Context context, String[] arrArgs){
		
		Trace.DebugDB(">> DbGetDailyOdrCnclListByOdrDttm::cursorQuery()");
		MyShopDbOpenHelper ins = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor return_cursor = null;
		if(ins != null) {
	
			SQLiteDatabase db = ins.getReadableDatabase();
			long sTime = System.currentTimeMillis();
			
			// two arguments: order time range, otherwise a single store open date
			StringBuilder where_clause = new StringBuilder(); 
			where_clause.append("SELECT PDT_.pdt_tp AS tp, ");
			where_clause.append("PDT_.pdt_nm AS nm, ");
			// Totals are negated, so three cancelled units come back as cnt -3.
			where_clause.append("SUM(odr.pdt_cnt)*(-1) AS cnt, ");
			// For product types '3' and '1', child rows pointing at this order through set_odr_uid
			// add addtn_amt*pdt_cnt; for example, 5000*2 plus one child at 500*2 gives 11000,
			// returned as -11000.
			where_clause.append("SUM(CASE WHEN (PDT_.pdt_tp = '3' OR PDT_.pdt_tp = '1') THEN (IFNULL((SELECT SUM(ODR_.addtn_amt*ODR_.pdt_cnt) FROM odr ODR_ WHERE ODR_.set_odr_uid = odr.odr_uid), 0)+(odr.pdt_amt*odr.pdt_cnt)) ELSE odr.pdt_amt*odr.pdt_cnt END)*(-1) AS amt ");
			where_clause.append("FROM odr ");
			where_clause.append("LEFT OUTER JOIN pdt PDT_ ON (odr.pdt_uid = PDT_.pdt_uid) ");
			where_clause.append("LEFT OUTER JOIN sale SALE_ ON (odr.sale_uid = SALE_.sale_uid) ");
			where_clause.append("WHERE");
			// Any array length other than two takes the single-placeholder branch, so a longer
			// array would bind more values than there are placeholders.
			where_clause.append( (arrArgs.length == 2) ? " odr.odr_dttm BETWEEN ? AND ?" : " odr.store_open_ymd = ?");
			// A NULL lnk_sale_uid fails this comparison, so orders without a linked sale, or with
			// no matching sale row, are excluded.
			where_clause.append(" AND SALE_.lnk_sale_uid > 0");
			// Only top-level rows are grouped; child rows contribute only through the amount
			// subquery, which keeps them from being counted twice.
			where_clause.append(" AND odr.set_odr_uid = -1");
			where_clause.append(" AND (");
			// The scalar subquery also yields NULL when no sale has the linked uid, so that case
			// passes the IS NULL test.
			where_clause.append("((NOT EXISTS (SELECT sale_uid FROM sale WHERE lnk_sale_uid = SALE_.sale_uid))")
					.append(" AND ((SELECT lnk_sale_uid FROM sale WHERE sale_uid = SALE_.lnk_sale_uid) IS NULL)) ");
			where_clause.append(" OR SALE_.sale_sts ='4'");
			where_clause.append(" OR SALE_.sale_sts ='5')");
			where_clause.append(" GROUP BY odr.pdt_uid");
			// Because values are negative, cnt DESC lists -1 before -5 (fewest units first), and
			// amt ASC lists -11000 before -500.
			where_clause.append(" ORDER BY cnt DESC, amt ASC, nm ASC");

			Cursor cursor = db.rawQuery(where_clause.toString(), arrArgs);
			long fTime = System.currentTimeMillis();
			long duration = fTime - sTime;
			
			return_cursor = new MyShopCursor(cursor, duration);
		}
	
		return return_cursor;
	}
	

}
