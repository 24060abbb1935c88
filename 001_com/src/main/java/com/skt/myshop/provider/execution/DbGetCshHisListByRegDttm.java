/*
 * Fetches cash-history rows whose reg_dttm is later than a given value, oldest first, returning
 * only uid, balance and amount. query checks that exactly one argument is given and hands it to
 * cursorQuery, which builds the SQL, runs it on the readable database and wraps the cursor
 * together with the milliseconds the rawQuery call took.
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

public class DbGetCshHisListByRegDttm implements DbGetterDuration
{
	@Override
	public MyShopCursor query(Context context, String[] arrArgs)
	{
		// A null array, or any count other than one, is rejected before the database is touched.
		if ((arrArgs == null) || (arrArgs.length != 1))
		{
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		return cursorQuery(context, arrArgs[0]);
	}

	protected MyShopCursor cursorQuery(Context context, String lastRegDttm)
	{
		Trace.DebugDB(">> DbGetCshHisListByRegDttm::cursorQuery()");
		Trace.DebugDB("++ lastRegDttm= " + lastRegDttm);
		MyShopDbOpenHelper mDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		
		MyShopCursor myShopCursor = null;
		
		if (mDbOpenHelper != null)
		{
			
			StringBuilder sbSql = new StringBuilder();
			
			sbSql.append("SELECT ");
			sbSql.append("csh_his.csh_uid, csh_his.blc, csh_his.amt "); 
			sbSql.append("FROM csh_his "); 
			// The comparison is strict, so passing the reg_dttm of the last row already read
			// returns only newer rows and never that row again.
			sbSql.append("WHERE csh_his.reg_dttm > ? "); 
			sbSql.append("ORDER BY csh_his.reg_dttm ASC"); 
			
			String strSql = sbSql.toString(); 
			
			Cursor cursor;
			long elapsed;
			
			SQLiteDatabase db = mDbOpenHelper.getReadableDatabase();
			
			try
			{

				long start = System.currentTimeMillis();

				cursor = db.rawQuery(strSql, new String[] {lastRegDttm});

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
