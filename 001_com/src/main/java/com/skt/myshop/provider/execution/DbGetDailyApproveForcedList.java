/*
 * Lists settlement rows of the named cash and card methods that have cat_use_yn set to 'Y' and a
 * store open date in a given range, newest first. query requires exactly two arguments.
 * cursorQuery binds them as the inclusive range, runs the SQL on the readable database and wraps
 * the cursor with rawQuery's elapsed time. Unlike the card and cash-receipt lists it joins
 * nothing, so only stlmt columns come back.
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

public class DbGetDailyApproveForcedList implements DbGetterDuration
{
	@Override
	public MyShopCursor query(Context context, String[] arrArgs)
	{
		if ((arrArgs == null) || (arrArgs.length != 2))
		{
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		return cursorQuery(context, arrArgs[0], arrArgs[1]);
	}

	protected MyShopCursor cursorQuery(Context context, String strFromYmd, String strToYmd)
	{
		Trace.DebugDB(">> DbGetDailyApproveCardList::cursorQuery()");
		MyShopDbOpenHelper mDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		
		MyShopCursor myShopCursor = null;
		
		if (mDbOpenHelper != null)
		{
			
			StringBuilder sbSql = new StringBuilder();

			sbSql.append("SELECT * ");
			sbSql.append("FROM stlmt ");
			sbSql.append("WHERE stlmt_mtd_cd IN ('CSH_STLMT', 'CD_STLMT',"); 
			// Only the codes named here match; none of the cancel codes used by the card and
			// cash-receipt lists are included.
			sbSql.append("'CSH_CORP_STLMT', 'CSH_PRIV_STLMT', 'CRDT_RTN_CSH', 'CRDT_RTN_CD', 'CRDT_RTN_CSH_PRV') "); 
			sbSql.append("AND cat_use_yn = 'Y' AND store_open_ymd BETWEEN ? AND ? ");
			// A null status is treated like '9' and kept.
			sbSql.append("AND (stlmt_sts_tp IS NULL OR stlmt_sts_tp = '9') ");
			sbSql.append("ORDER BY store_open_ymd DESC, stlmt_ymd DESC, stlmt_hms DESC");
			
			String strSql = sbSql.toString(); 
			
			String[] arrWhereArgs = new String[2];
			arrWhereArgs[0] = strFromYmd;
			arrWhereArgs[1] = strToYmd;
			
			Cursor cursor;
			long elapsed;
			
			SQLiteDatabase db = mDbOpenHelper.getReadableDatabase();
			
			try
			{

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
