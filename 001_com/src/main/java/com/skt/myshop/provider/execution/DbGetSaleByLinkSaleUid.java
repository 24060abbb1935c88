/*
 * Loads sales whose lnk_sale_uid equals a given id, joined with user name, memo text, POS name,
 * child sale uid and parent open date. query rejects a null array with a DbException. cursorQuery
 * writes the number straight into the SQL text, runs it without bindings, and wraps the cursor
 * with the rawQuery time.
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

public class DbGetSaleByLinkSaleUid implements DbGetterDuration {
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if (arrArgs == null) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		// Only the first element is used. An empty array throws ArrayIndexOutOfBoundsException,
		// and a non-numeric value throws NumberFormatException.
		return cursorQuery(context, Long.parseLong(arrArgs[0]));
	}

	protected MyShopCursor cursorQuery(Context context, long lnkSaleUid) {
		
		Trace.DebugDB(">> DbGetSale::cursorQuery()");
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;
		if( dbHelper != null ) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			long dtStart = System.currentTimeMillis();
			// SALE3 supplies the open date of the sale this row links to. SALE2 adds one row for
			// each sale that links back to it.
			Cursor c = db.rawQuery(
					"SELECT sale.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_POS.pos_nm pos_nm, SALE2.sale_uid child_sale_uid, SALE3.store_open_ymd parent_sale_open_ymd" +
					" FROM sale LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid) "+
					"LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd) "+
					"LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) "+
					"LEFT OUTER JOIN sale SALE2 ON (sale.sale_uid = SALE2.lnk_sale_uid) "+
					"LEFT OUTER JOIN sale SALE3 ON (sale.lnk_sale_uid = SALE3.sale_uid) WHERE sale.lnk_sale_uid = " + lnkSaleUid,
					null);
			long dtEnd = System.currentTimeMillis();
			long duration = dtEnd - dtStart;
			cursor = new MyShopCursor(c,duration);
		}
		return cursor;
	}
}
