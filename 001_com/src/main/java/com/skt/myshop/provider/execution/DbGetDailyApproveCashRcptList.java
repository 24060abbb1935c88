/*
 * Lists cash-receipt settlement and cancel rows whose settlement date falls in a given range, each
 * with its sale's type, newest first. query requires exactly two arguments. cursorQuery binds them
 * as the range, runs the SQL on the readable database and wraps the cursor with the time rawQuery
 * took, and returns null if the helper is unavailable.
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

public class DbGetDailyApproveCashRcptList implements DbGetterDuration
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
		Trace.DebugDB(">> DbGetDailyApproveCashRcptList::cursorQuery()");
		MyShopDbOpenHelper mDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		
		MyShopCursor myShopCursor = null;
		
		if (mDbOpenHelper != null)
		{
			
			StringBuilder sbSql = new StringBuilder();
			
			String[] arrWhereArgs;
			
			sbSql.append("SELECT ");
			sbSql.append("stlmt.* , SALE_.sale_tp_cd "); 
			sbSql.append("FROM stlmt ");
			sbSql.append("LEFT OUTER JOIN sale SALE_  ");
			sbSql.append("ON (stlmt.sale_uid = SALE_.sale_uid) ");
			sbSql.append("WHERE stlmt_mtd_cd IN ('CSH_CORP_STLMT', 'CSH_PRIV_STLMT', "); 
			sbSql.append("'CSH_CORP_CNCL', 'CSH_CORP_FCNCL', 'CSH_PRIV_CNCL', 'CSH_PRIV_FCNCL', ");
			sbSql.append("'CRDT_RTN_CSH_PRV', 'CRDT_RTN_CP_CNCL') ");
			// Unlike the card list, which filters on store_open_ymd, this range applies to
			// stlmt_ymd, while ordering still starts with store_open_ymd, so a row is picked by
			// the day it was settled even when it belongs to an earlier open date.
			sbSql.append("AND stlmt.stlmt_ymd BETWEEN ? AND ? ");
			// Rows with a null status are kept, the same as those with '9'.
			sbSql.append("AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9') "); 
			sbSql.append("ORDER BY stlmt.store_open_ymd DESC, stlmt.stlmt_ymd DESC, stlmt.stlmt_hms DESC");
			
			String strSql = sbSql.toString(); 
			
			arrWhereArgs = new String[2];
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
