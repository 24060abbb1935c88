/*
 * Counts the sales on one store open date that are linked to another sale (lnk_sale_uid > 0),
 * still open (sale_to_ymd '0'), have a positive sale amount and have at least one non-zero
 * settlement. The result is a single row with fail_count. query requires exactly one argument, the
 * open date, and passes it to cursorQuery.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * 일정산 예외 - 일정산 부분 취소 전표 예외만 체크 가능 
 * */
public class GzDbGetStoreDailyStsReCalcFailListCount implements DbGetter {

	@Override
	public Cursor query(Context context, String[] arrArgs) {
		if(arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs[0]);
	}

	private Cursor cursorQuery(Context context, String strOpenYmd) {
		
		Trace.DebugDB(">> DbGetStoreDailyStsReCalcFailList::cursorQuery()");
		Trace.DebugDB("++ strOpenYmd = " + strOpenYmd);
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		Cursor cur = null;
		
		if (dbh != null) {
			SQLiteDatabase db = dbh.getReadableDatabase();
			
			
			
			// The derived table counts only settlements with a non-zero amount. Because the WHERE
			// clause requires stlmt_count > 0, sales with no such settlement drop out despite the
			// outer join. For example, a sale with settlements of 0 and 3000 has stlmt_count 1 and
			// is counted.
			String strQuery = "SELECT count(*) AS fail_count " +
					 " FROM sale LEFT OUTER JOIN ( " +
					 "SELECT sale_uid, COUNT(*) stlmt_count FROM stlmt" +
					 "	WHERE stlmt_amt <> 0 " +
					 "GROUP BY sale_uid" +
					 ") AS LINK_STLMT " +
					 "ON (sale.sale_uid = LINK_STLMT.sale_uid ) " +
					 "WHERE (sale.lnk_sale_uid > 0 " +
					 "AND sale.store_open_ymd = ? " +
					 "AND (sale.sale_to_ymd = '0' AND sale.sale_amt > 0)" +
					 " AND LINK_STLMT.stlmt_count > 0)";
			// The date is bound as the single placeholder. A null helper skips the query and
			// returns a null cursor.
			cur = db.rawQuery(strQuery, new String[] { strOpenYmd });
			
		}
		
		 return cur;
		
	}
}
