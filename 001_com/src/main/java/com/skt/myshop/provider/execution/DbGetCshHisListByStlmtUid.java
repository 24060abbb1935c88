/*
 * Loads the cash-history rows tied to one settlement uid, adding the user name, memo text and
 * store opening time through left joins, so a missing user, memo or opening record leaves nulls
 * instead of dropping the row. query requires exactly one argument, and cursorQuery runs the SQL
 * on the readable database and wraps the cursor with the time spent in rawQuery. The statement has
 * no ORDER BY, so row order is whatever SQLite yields.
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

public class DbGetCshHisListByStlmtUid implements DbGetterDuration
{
	@Override
	public MyShopCursor query(Context context, String[] arrArgs)
	{
		if ((arrArgs == null) || (arrArgs.length != 1))
		{
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		return cursorQuery(context, arrArgs[0]);
	}

	protected MyShopCursor cursorQuery(Context context, String stlmtUid)
	{
		Trace.DebugDB(">> DbGetCshHisListByStlmtUid::cursorQuery()");
		Trace.DebugDB("++ stlmtUid= " + stlmtUid);
		MyShopDbOpenHelper mDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		
		MyShopCursor myShopCursor = null;
		
		// If the helper singleton is not available, no query runs and the method returns null, so
		// callers must check the result.
		if (mDbOpenHelper != null)
		{
			StringBuilder sbSql = new StringBuilder();
			
			sbSql.append("SELECT ");
			sbSql.append("csh_his.*, "); 
			// The aliased columns usr_nm, memo_txt and store_open_hms follow csh_his.*, so callers
			// read them by these names.
			sbSql.append("USR_.usr_nm usr_nm, "); 
			sbSql.append("MEMO_.memo memo_txt, ");
			sbSql.append("STORE_DAILY_STS_.std_hms store_open_hms "); 
			sbSql.append("FROM csh_his "); 
			sbSql.append("LEFT OUTER JOIN usr USR_ ON (csh_his.usr_uid = USR_.usr_uid) "); 
			sbSql.append("LEFT OUTER JOIN memo MEMO_ ON (csh_his.memo_uid = MEMO_.memo_uid) "); 
			// The 'OPN' test sits in ON rather than WHERE, so a day without an 'OPN' row gives a
			// null store_open_hms instead of dropping the cash row. 'OPN' rows are grouped by
			// date, so the cash row is not repeated.
			sbSql.append("LEFT OUTER JOIN (SELECT * FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN' GROUP BY store_open_ymd) AS STORE_DAILY_STS_ ON (csh_his.store_open_ymd = STORE_DAILY_STS_.store_open_ymd) "); 
			sbSql.append("WHERE csh_his.stlmt_uid = ?"); 
			
			String strSql = sbSql.toString(); 
			
			String[] arrWhereArgs = new String[1];
			arrWhereArgs[0] = stlmtUid;
			
			Cursor cursor;
			long elapsed;
			
			SQLiteDatabase db = mDbOpenHelper.getReadableDatabase();
			
			try
			{

				// The timing covers only the rawQuery call, not reading rows from the returned
				// cursor.
				long start = System.currentTimeMillis();

				cursor = db.rawQuery(strSql, arrWhereArgs);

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
