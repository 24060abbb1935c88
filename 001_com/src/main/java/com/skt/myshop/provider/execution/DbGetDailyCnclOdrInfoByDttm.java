/*
 * Sums cancelled order lines into one row holding a count and an amount, filtered by either an
 * order date-time range or one store open date. query rejects only a null array. cursorQuery picks
 * the WHERE clause from the argument count and binds the array as given, so one value is expected
 * whenever the count is not two. The aggregate always yields one row, with null cnt and amt when
 * nothing matches.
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

public class DbGetDailyCnclOdrInfoByDttm implements DbGetterDuration
{
	@Override
	public MyShopCursor query(Context context, String[] arrArgs)
	{
		if (arrArgs == null)
		{
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		return cursorQuery(context, arrArgs);
	}

	protected MyShopCursor cursorQuery(Context context, String[] arrArgs)
	{
		Trace.DebugDB(">> DbGetDailyCnclSaleInfoByDttm::cursorQuery()");
		MyShopDbOpenHelper mDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		
		MyShopCursor myShopCursor = null;
		
		if (mDbOpenHelper != null)
		{
			StringBuilder sbSql = new StringBuilder();

			sbSql.append("SELECT ");
			// Cancelled lines carry a negative pdt_cnt, so negating the sum gives a positive
			// count: lines with -1 and -2 give cnt 3.
			sbSql.append("SUM(pdt_cnt)*(-1) AS cnt, "); 
			sbSql.append("SUM(CASE WHEN (PDT_.pdt_tp = '3' OR PDT_.pdt_tp = '1') THEN "); 
			// For pdt_tp '3' or '1', the subquery adds the additional amounts of child rows whose
			// set_odr_uid is this line's uid, and IFNULL gives 0 when there are none; pdt_amt
			// 1000, pdt_cnt -2 and one child with addtn_amt 500 and pdt_cnt -2 give -1000 + -2000
			// = -3000.
			sbSql.append("((SELECT IFNULL(SUM(ODR_.addtn_amt*ODR_.pdt_cnt), 0) "); 
			sbSql.append("FROM odr ODR_ WHERE ODR_.set_odr_uid = odr.odr_uid)+(odr.pdt_amt*odr.pdt_cnt)) "); 
			sbSql.append("ELSE odr.pdt_amt*odr.pdt_cnt END"); 
			sbSql.append(") AS amt ");
			
			sbSql.append("FROM odr "); 
			sbSql.append("LEFT OUTER JOIN sale SALE_ ON (odr.sale_uid = SALE_.sale_uid) "); 
			sbSql.append("LEFT OUTER JOIN pdt PDT_ ON (odr.pdt_uid = PDT_.pdt_uid)"); 
			
			// Two args give an order date-time range; otherwise a single store open date
			if(arrArgs.length == 2)
			{
				sbSql.append(" WHERE odr_dttm BETWEEN ? AND ?"); 
			}
			else 
			{
				sbSql.append(" WHERE odr.store_open_ymd = ?"); 
			}
			sbSql.append(" AND odr.pdt_cnt < 0"); 
			sbSql.append(" AND (SALE_.lnk_sale_uid = -1 OR SALE_.lnk_sale_uid IS NULL)"); 
			sbSql.append(" AND odr.lnk_odr_uid > 0"); 
			// Only top-level lines pass this test; child lines enter the amount only through the
			// subquery above.
			sbSql.append(" AND odr.set_odr_uid = -1"); 
			
			String strSql = sbSql.toString(); 
			
			Cursor cursor;
			long elapsed;
			
			SQLiteDatabase db = mDbOpenHelper.getReadableDatabase();
			
			try
			{

				long start = System.currentTimeMillis();

				cursor = db.rawQuery(strSql, arrArgs);

				long end = System.currentTimeMillis();

				elapsed = (end-start);

			}
			finally
			{
			}

			myShopCursor = new MyShopCursor(cursor,elapsed);		
		}
		
		return myShopCursor;
	}
}
