/*
 * Lists card settlement and card-cancel rows whose store open date falls in a given range, each
 * with the type of its sale, newest first by open date, then settlement date, then time. query
 * requires exactly two arguments, the from and to dates. cursorQuery binds them in order, runs the
 * SQL on the readable database and wraps the cursor with rawQuery's elapsed time.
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

public class DbGetDailyApproveCardList implements DbGetterDuration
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

			sbSql.append("SELECT ");
			sbSql.append("stlmt.* , SALE_.sale_tp_cd "); 
			sbSql.append("FROM stlmt ");
			// The left join keeps settlements that have no matching sale; for those rows
			// sale_tp_cd is null.
			sbSql.append("LEFT OUTER JOIN sale SALE_  ");
			sbSql.append("ON (stlmt.sale_uid = SALE_.sale_uid) ");
			sbSql.append("WHERE stlmt_mtd_cd IN ('CD_STLMT', 'CD_CNCL', 'CD_FCNCL', "); 
			sbSql.append("'CRDT_RTN_CD', 'CRDT_RTN_CD_CNCL') "); 
			sbSql.append("AND stlmt.store_open_ymd BETWEEN ? AND ? ");
			// IS NULL is needed because an equality test against '9' is never true for a null
			// status, so rows without a status would otherwise be dropped.
			sbSql.append("AND (stlmt_sts_tp IS NULL OR stlmt_sts_tp = '9') ");
			sbSql.append("ORDER BY stlmt.store_open_ymd DESC, stlmt_ymd DESC, stlmt_hms DESC");
			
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
