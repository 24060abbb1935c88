/*
 * Lists DPMT-type sales in a store-open-date range that have no settlement row with stlmt_sts_tp
 * '9', newest open date first, with user name, memo text and POS name joined in. query requires
 * exactly two arguments. cursorQuery adds the fixed sale type as the third bind value, runs the
 * SQL on the readable database and wraps the cursor with rawQuery's elapsed time, or returns null
 * when the helper is missing.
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

public class DbGetDPMTSaleListBeforeStlmt implements DbGetterDuration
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
		Trace.DebugDB(">> DbGetSaleListBeforeStlmt::cursorQuery()");
		Trace.DebugDB("++ strFromYmd = " + strFromYmd + ", strToYmd = " + strToYmd);
		MyShopDbOpenHelper mDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		
		MyShopCursor myShopCursor = null;
		
		if (mDbOpenHelper != null)
		{
			
			StringBuilder sbSql = new StringBuilder();
			
			sbSql.append("SELECT ");
			sbSql.append("sale.*, "); 
			sbSql.append("USR_.usr_nm usr_nm, "); 
			sbSql.append("MEMO_.memo memo_txt, "); 
			sbSql.append("STORE_POS.pos_nm pos_nm ");
			sbSql.append("FROM sale ");
			// Left joins keep sales that have no matching user, memo or POS row, giving a null
			// usr_nm, memo_txt or pos_nm.
			sbSql.append("LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid) "); 
			sbSql.append("LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd) "); 
			sbSql.append("LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) "); 
			sbSql.append("WHERE sale.store_open_ymd BETWEEN ? AND ? "); 
			// A sale with no settlement rows at all also passes here, so for the same range and
			// type each sale lands in exactly one of this list and DbGetDPMTSaleList.
			sbSql.append("AND NOT EXISTS (SELECT * FROM stlmt WHERE sale.sale_uid=stlmt.sale_uid AND stlmt.stlmt_sts_tp = '9') "); 
			sbSql.append("AND sale.sale_tp_cd=? "); 
			sbSql.append("ORDER BY sale.store_open_ymd DESC, sale.sale_to_ymd DESC");
			
			String strSql = sbSql.toString(); 
			
			String[] arrWhereArgs = new String[3];
			arrWhereArgs[0] = strFromYmd;
			arrWhereArgs[1] = strToYmd;
			arrWhereArgs[2] = "DPMT";
			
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
