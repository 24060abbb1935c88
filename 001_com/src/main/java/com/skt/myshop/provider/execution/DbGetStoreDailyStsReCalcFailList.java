/*
 * Lists the sales of one open day that have a positive lnk_sale_uid, a positive sale_amt,
 * sale_to_ymd '0', and at least one stlmt row with stlmt_sts_tp '9'. The rows come back in a
 * MyShopCursor with the query time. query requires exactly one argument, the open day, which is
 * bound as the only parameter.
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

public class DbGetStoreDailyStsReCalcFailList implements DbGetterDuration {
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// String type 01. strOpenYmd
		if(arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, arrArgs[0]);
	}
	
	
	private MyShopCursor cursorQuery(Context context, String strOpenYmd) {
		Trace.DebugDB(">> DbGetStoreDailyStsReCalcFailList::cursorQuery()");
		Trace.DebugDB("++ strOpenYmd = " + strOpenYmd);

		MyShopCursor cursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

		if (dbOpenHelper != null) {
			// The subquery counts the matching stlmt rows per sale_uid. Although the join is LEFT
			// OUTER, the stlmt_count > 0 test drops sales with no such row, because their count is
			// null. SELECT * returns the sale columns followed by the subquery's sale_uid and
			// stlmt_count.
			String strQuery = "SELECT "
				+ "* "
				+ " FROM sale LEFT OUTER JOIN "
				+ "( SELECT sale_uid, COUNT(*) stlmt_count "
				+ "FROM stlmt "
				+ "WHERE stlmt_sts_tp = '" 
				+ "9' GROUP BY sale_uid) AS LINK_STLMT "
				+ "ON (sale.sale_uid = LINK_STLMT.sale_uid " 
				+ ") WHERE ("
				/* Check lnk_sale_uid */
				+ "sale.lnk_sale_uid > 0" 
				/* Check store_open_date */
				+ " AND sale.store_open_ymd = ?"
				/* Check sale_to_ymd Sale info for received*/	
				+ " AND (sale.sale_to_ymd = '0' AND sale.sale_amt > 0)"
				/* Check Settlement info received*/	
				+ " AND LINK_STLMT.stlmt_count > 0)";
			
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
			
			long timeStart = System.currentTimeMillis();
			Cursor cursorTmp = db.rawQuery(strQuery, new String[]{strOpenYmd});
			long timeEnd = System.currentTimeMillis();

			cursor = new MyShopCursor(cursorTmp, timeEnd - timeStart);
		}

		return cursor;
	}
}
