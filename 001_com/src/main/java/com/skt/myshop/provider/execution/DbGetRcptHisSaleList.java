/*
 * Reads sale rows for the receipt history and returns them newest first in a MyShopCursor with the
 * query time. Each row is enriched with the user name, memo text, POS name, linked child and
 * parent sales, the first table used and any reservation. query rejects only a null array.
 * cursorQuery turns each element into one placeholder of an IN list; an empty array drops the
 * WHERE clause, so every sale is read.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * Class - DbGetRcptHisSaleList
 * 
 */
public class DbGetRcptHisSaleList implements DbGetterDuration {

	/** method - query */
	@Override
	public MyShopCursor query(final Context context, final String[] arrArgs) {
		// check arguments
		if (arrArgs == null) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs);
	}

	/** method - cursorQuery */
	protected MyShopCursor cursorQuery(final Context context, final String[] arrSaleList) {
		Trace.DebugDB(">> DbGetRcptHisSaleList::cursorQuery()");

		// check DB util
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		// Null is returned when no helper is available.
		if (dbHelper != null) {
			// condition
			String strParentClause = "";
			String[] arrWhereArgs = null;
			// For three uids the clause becomes WHERE sale.sale_uid IN (?,?,?), and the same array
			// supplies the values. The placeholder count therefore always equals the argument
			// count.
			if ((arrSaleList != null) && (arrSaleList.length > 0)) {
				String[] arrPlaceholders = new String[arrSaleList.length];
				for (int i = 0; i < arrPlaceholders.length; i++) {
					arrPlaceholders[i] = "?";
				}
				strParentClause = "WHERE sale.sale_uid IN ("
						+ TextUtils.join(",", arrPlaceholders) + ")";
				arrWhereArgs = arrSaleList;
			}
			Trace.DebugDB("++ where = " + strParentClause);

			// make SQL statement
			String strSql = "SELECT sale.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_POS.pos_nm pos_nm"
					+ ", SALE2.sale_uid child_sale_uid"
					+ ", (SELECT MIN(odr.tbl_uid) FROM odr WHERE odr.sale_uid = sale.sale_uid AND odr.tbl_uid > 0) as min_tbl_uid"
					+ ", IFNULL(SALE4.store_open_ymd, SALE3.store_open_ymd) parent_sale_open_ymd"
					+ ", CASE WHEN sale.sale_to_ymd <> '0' THEN sale.sale_to_ymd || sale.sale_to_hms ELSE sale.sale_from_ymd || sale.sale_from_hms END v_sale_order_time"
					+ ", STORE_TBL_.tbl_nm tbl_nm"
					+ ", RSV_.rsv_uid rsv_uid FROM sale"
					+ " LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid)"
					+ " LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd)"
					+ " LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid)"
					+ " LEFT OUTER JOIN sale SALE2 ON (sale.sale_uid = SALE2.lnk_sale_uid)"
					+ " LEFT OUTER JOIN sale SALE3 ON (sale.lnk_sale_uid = SALE3.sale_uid)"
					+ " LEFT OUTER JOIN sale SALE4 ON (sale.sale_amt > 0 AND SALE3.lnk_sale_uid = SALE4.sale_uid)"
					+ " LEFT OUTER JOIN store_tbl STORE_TBL_ ON (min_tbl_uid = STORE_TBL_.tbl_uid)"
					+ " LEFT OUTER JOIN rsv RSV_ ON (sale.sale_uid = RSV_.sale_uid)"
					+ strParentClause
					+ " ORDER BY v_sale_order_time DESC";

			// Query
			SQLiteDatabase db;
			Cursor cursor = null;

			db = dbHelper.getReadableDatabase();
			long lStartTm = System.currentTimeMillis();

			// Each sale yields one row per child sale linked to it through lnk_sale_uid, because
			// SALE2 is an outer join. parent_sale_open_ymd takes the grandparent's open day when
			// the sale amount is positive and a grandparent exists, and otherwise the parent's.
			// v_sale_order_time joins the end day and time, or the start day and time when
			// sale_to_ymd is '0', and sorts descending. min_tbl_uid, the lowest positive table uid
			// among the sale's orders, selects the table name.
			cursor = db.rawQuery(strSql, arrWhereArgs);

			long lDuration = System.currentTimeMillis() - lStartTm;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}

		return myShopCursor;
	}
}
