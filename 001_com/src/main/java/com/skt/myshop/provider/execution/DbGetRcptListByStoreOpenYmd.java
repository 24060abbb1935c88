/*
 * Lists receipts of sales whose store-open date lies in an inclusive range, with each sale's
 * summed cancelled amount and POS name. query checks for exactly two dates and passes them to
 * cursorQuery. cursorQuery puts the quoted cancel method codes from DbCode into the SQL text,
 * binds the dates, and wraps the cursor with the time the rawQuery call took. It returns null when
 * no db helper exists.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetRcptListByStoreOpenYmd implements DbGetterDuration {
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// A null array or any count other than two throws a DbException with the invalid-request
		// code, matching the two placeholders in the SQL.
		if( arrArgs == null || arrArgs.length != 2 ) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}		
		return cursorQuery(context, arrArgs);
	}

	protected MyShopCursor cursorQuery(Context context, String[] arrArgs) {
		Trace.DebugDB(">> DbGetRcptListByStoreOpenYmd::cursorQuery()");
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;
		if( dbHelper != null ) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			long dtStart = System.currentTimeMillis();
			// Only settlements with status '9', a negative amount and a listed method code join.
			// Negating their SUM turns -3000 and -2000 into cncl_amt 5000, IFNULL gives 0 when
			// none match, and GROUP BY keeps one row per sale.
			Cursor c = db.rawQuery(
					"SELECT " +
							"sale.rcpt_num, " +
							"IFNULL(-SUM(stlmt.stlmt_amt), 0) AS cncl_amt, " +
							"sale.sale_amt, " +
							"sale.tip_amt, " +
							"sale.dc_pdt_amt, " +
							"store_pos.pos_nm, " +
							"sale.sale_uid, " +
							"sale.store_open_ymd " +
							"FROM sale " +
							"LEFT OUTER JOIN stlmt ON (sale.sale_uid = stlmt.sale_uid AND stlmt.stlmt_sts_tp = '9' AND stlmt_amt < 0 AND stlmt_mtd_cd IN ("+ TextUtils.join(",",convertDbString(DbCode.getStlmtCnclMtdCd())) + ")) " +
							"LEFT OUTER JOIN store_pos ON (sale.pos_uid = store_pos.pos_uid) "+
							"WHERE sale.sale_to_ymd != '0' AND sale.sale_to_hms != '0' AND sale.store_open_ymd BETWEEN ? AND ? AND sale.sale_amt !=0 " +
							"GROUP BY sale.sale_uid " +
							"ORDER BY sale.sale_uid ASC"
					, arrArgs);
			long dtEnd = System.currentTimeMillis();
			long duration = dtEnd - dtStart;
			cursor = new MyShopCursor(c,duration);
		}
		return cursor;
	}

	/**
	 * Quotes each code in place and returns the same array, so codes A and B join as 'A','B'.
	 */
	private String[] convertDbString(String[] str) {
		// cncl_mtd_cd
		for (int i = 0; i < str.length; i++) {
			str[i] = "\'" + str[i] + "\'";
		}
		return str;
	}
}
