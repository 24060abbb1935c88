/*
 * Loads full sale rows for one or more sale_uid values. Each row is joined with user name, memo
 * text, POS name, child sale uid, parent sale open date and a table label. query rejects only a
 * null array. cursorQuery builds one placeholder per id, binds the ids in array order, and wraps
 * the cursor with the rawQuery time.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Collections;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetSale implements DbGetterDuration {
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if (arrArgs == null) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, arrArgs);
	}

	protected MyShopCursor cursorQuery(Context context, String[] arrSaleUids) {

		String strWhere = "";
		Trace.DebugDB(">> DbGetSale::cursorQuery()");
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;
		if( dbHelper != null ) {
			
			// One id uses plain equality. Otherwise three ids give IN (?,?,?), and an empty array
			// gives IN (), which SQLite treats as matching no row.
			if(arrSaleUids.length == 1) {
				strWhere = " WHERE sale.sale_uid = ?" ;
			}else{
				strWhere = " WHERE sale.sale_uid IN (" + TextUtils.join(",", Collections.nCopies(arrSaleUids.length, "?")) + ")";
			}
			
			Trace.DebugDB("++ where = " + strWhere);
			
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			
			long dtStart = System.currentTimeMillis();
			// min_tbl_uid is the smallest positive tbl_uid among the sale's odr rows and is
			// compared in the store_tbl join. When sale_tbl holds more than one distinct table for
			// the sale, the fixed label '단체' replaces the table name. A sale with two linked child
			// sales comes back as two rows.
			Cursor c = db.rawQuery(
					"SELECT sale.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_POS.pos_nm pos_nm, " +
					"SALE2.sale_uid child_sale_uid, SALE3.store_open_ymd parent_sale_open_ymd, " +
					"(SELECT MIN(odr.tbl_uid) FROM odr WHERE odr.sale_uid = sale.sale_uid AND odr.tbl_uid > 0) as min_tbl_uid, " +
					"(CASE WHEN (SELECT COUNT(DISTINCT sale_tbl.tbl_uid) FROM sale_tbl WHERE sale_tbl.sale_uid = sale.sale_uid) > 1 THEN '단체' ELSE STORE_TBL_.tbl_nm END) AS tbl_nm " +
					"FROM sale " +
					"LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid) " +
					"LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd) " +
					"LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) " +
					"LEFT OUTER JOIN sale SALE2 ON (sale.sale_uid = SALE2.lnk_sale_uid) " +
					"LEFT OUTER JOIN sale SALE3 ON (sale.lnk_sale_uid = SALE3.sale_uid) " +
					"LEFT OUTER JOIN store_tbl STORE_TBL_ ON (min_tbl_uid = STORE_TBL_.tbl_uid)"
					+ strWhere
					,
					arrSaleUids);
			long dtEnd = System.currentTimeMillis();
			long duration = dtEnd - dtStart;
			cursor = new MyShopCursor(c,duration);
		}
		return cursor;
	}
}
