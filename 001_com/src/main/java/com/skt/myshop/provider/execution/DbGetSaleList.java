/*
 * Lists sales opened within an inclusive store-open date range that have at least one settlement
 * with status '9', newest first. Each row is joined with user name, memo text and POS name. query
 * throws a DbException unless exactly two arguments, from and to, are given. cursorQuery binds
 * them in that order and wraps the cursor with the rawQuery time.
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

public class DbGetSaleList implements DbGetterDuration {
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if( arrArgs == null || arrArgs.length != 2 ) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}		
		return cursorQuery(context, arrArgs[0], arrArgs[1]);
	}

	protected MyShopCursor cursorQuery(Context context, String strFromYmd, String strToYmd) {
		Trace.DebugDB(">> DbGetSaleList::cursorQuery()");
		Trace.DebugDB("++ strFromYmd = " + strFromYmd + ", strToYmd = " + strToYmd);
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;
		if( dbHelper != null ) {
			String[] arrStrParam = { strFromYmd, strToYmd };
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			long dtStart = System.currentTimeMillis();
			// EXISTS keeps one row per sale however many settlements match, unlike a join. A from
			// bound above the to bound returns no rows. Rows sort by open date, then by
			// sale_to_ymd, both descending.
			Cursor c = db.rawQuery(
					"SELECT sale.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_POS.pos_nm pos_nm " +
							"FROM sale " +
							"LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid) " +
							"LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd) " +
							"LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) " + 
							"WHERE sale.store_open_ymd BETWEEN ? AND ? " +
							"AND EXISTS (SELECT * FROM stlmt WHERE sale.sale_uid=stlmt.sale_uid AND stlmt.stlmt_sts_tp = '9') " +
							"ORDER BY sale.store_open_ymd DESC, sale.sale_to_ymd DESC", arrStrParam);
			long dtEnd = System.currentTimeMillis();
			long duration = dtEnd - dtStart;
			cursor = new MyShopCursor(c,duration);
		}
		return cursor;
	}
}
