/*
 * Loads a sale for a store table, with its user name, memo text and POS name. query parses the
 * single argument as the table uid. cursorQuery takes the sale_uid from the sale_tbl row with that
 * tbl_uid whose sale_to_ymd is '0'. It then reads that sale through left joins and wraps the
 * cursor with the elapsed time.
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

/**
 * 결제완료된 매출 조회 클래스
 */
public class DbGetStlmtDoneSaleList implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// A null array or any length other than one is rejected, and a non-numeric value throws
		// from Long.parseLong.
		if (arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, Long.parseLong(arrArgs[0]));
	}

	protected MyShopCursor cursorQuery(Context context, long lStoreTblUid) {
		Trace.DebugDB(">> DbGetStlmtDoneSaleList::cursorQuery()");
		Trace.DebugDB("++ lStoreTblUid = " + lStoreTblUid);
		
		MyShopCursor myShopCursor = null;
		MyShopDbOpenHelper myShopDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		if (myShopDbOpenHelper != null) {
			SQLiteDatabase db = myShopDbOpenHelper.getReadableDatabase();
			long fStartTime = System.currentTimeMillis();
			
			StringBuffer sb = new StringBuffer();
			//sale
			sb.append("SELECT sale.*, ");
			//user
			sb.append("USR_.usr_nm usr_nm, ");
			//memo
			sb.append("MEMO_.memo memo_txt, ");
			//pos
			sb.append("STORE_POS.pos_nm pos_nm ");
			//FROM
			sb.append("FROM sale ");
			sb.append("LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid) ");
			// This memo join matches on memo_cd alone, without the memo_tp_uid condition the
			// payment queries use. If several memo rows share a code, the sale row repeats.
			sb.append("LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd) ");
			sb.append("LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) ");
			sb.append("WHERE sale.sale_uid = ");
			// Because the subquery is compared with =, SQLite uses only its first row. If no table
			// row matches, the comparison is with null and the cursor is empty.
			sb.append("(SELECT sale_uid FROM sale_tbl WHERE sale_to_ymd = '0' AND tbl_uid = " + lStoreTblUid + ")");
			
			Cursor cursor = db.rawQuery(sb.toString(), null);
			long fEndTime = System.currentTimeMillis();
			long lDuration = fEndTime - fStartTime;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}
		
		return myShopCursor;
	}
}
