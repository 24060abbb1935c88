/*
 * Counts and totals the sales with a positive lnk_sale_uid, for either a sale date-time range or
 * one store open date, and returns a single aggregate row. query rejects only a null array.
 * cursorQuery chooses the filter from the argument count and binds the array unchanged. cnt is
 * negated, so it comes out as zero or below, while amt is the plain sum of sale_amt and is null
 * when nothing matches.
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

public class DbGetDailyCnclSaleInfoByDttm implements DbGetterDuration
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
			sbSql.append("COUNT(sale_uid)*(-1) AS cnt, SUM(sale_amt) AS amt ");
			sbSql.append("FROM sale ");
			sbSql.append("WHERE lnk_sale_uid > 0"); 
			
			// Two args give a sale date-time range; otherwise a single store open date
			if(arrArgs.length == 2)
			{
				// The date and hms are joined with no separator before the comparison, so both
				// bounds must be given in that same joined form.
				sbSql.append(" AND sale_from_ymd || sale_from_hms BETWEEN ? AND ?"); 
			}
			else 
			{
				sbSql.append(" AND store_open_ymd = ?"); 
			}
			sbSql.append(" AND ((");
			// A linked sale counts when no sale links to it and the sale it points at has a null
			// lnk_sale_uid or does not exist; if that sale's lnk_sale_uid is -1 instead, the sale
			// counts only with sale_sts '4' or '5'.
			sbSql.append("(NOT EXISTS (SELECT sale_uid FROM sale SALE_ WHERE SALE_.lnk_sale_uid = sale.sale_uid)) AND "); 
			sbSql.append("((SELECT lnk_sale_uid FROM sale SALE__ WHERE SALE__.sale_uid = sale.lnk_sale_uid) IS NULL)"); 
			sbSql.append(")"); 
			sbSql.append(" OR sale.sale_sts ='4' OR sale.sale_sts ='5')"); 
			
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
