/*
 * Lists every customer-visit row, newest first by visit date and then visit time, with no filter.
 * query passes its arguments straight through, and cursorQuery runs the fixed SQL on the readable
 * database and wraps the cursor with the time rawQuery took, or returns null when the helper is
 * unavailable.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetCustomerVisitInfo implements DbGetterDuration
{
	@Override
	public MyShopCursor query(Context context, String[] arrArgs)
	{
		// No check on arrArgs is made because the SQL has no placeholders and binds nothing, so
		// any array, null included, gives the same result.
		return cursorQuery(context, arrArgs);
	}

	private MyShopCursor cursorQuery(Context context, String[] arrArgs)
	{

		MyShopDbOpenHelper mDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		
		MyShopCursor myShopCursor = null;
		
		if (mDbOpenHelper != null)
		{
			
			StringBuilder sbSql = new StringBuilder();
			
			sbSql.append("SELECT ");
			sbSql.append("cst_visit_info.*  ");
			sbSql.append("FROM cst_visit_info ");
			sbSql.append(" ORDER BY cst_visit_info.cst_visit_date DESC, cst_visit_info.cst_visit_time DESC");
			
			String strSql = sbSql.toString(); 
			
			Cursor cursor;
			long elapsed;
			
			SQLiteDatabase db = mDbOpenHelper.getReadableDatabase();
			
			try
			{

				long start = System.currentTimeMillis();

				cursor = db.rawQuery(strSql, null);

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
