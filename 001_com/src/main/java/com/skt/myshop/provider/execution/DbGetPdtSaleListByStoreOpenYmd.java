/*
 * Builds a per-day, per-product sales summary from odr rows over a range of store opening days and
 * returns it in a MyShopCursor with the query time. Each row has sale totals, signed tip and
 * discount sums, item counts and a big/middle category pair. query demands at least three
 * arguments: the start day, the end day and the favourite-category flag. An optional fourth and
 * fifth argument narrow the result to one big and one middle category. cursorQuery concatenates
 * the SQL piece by piece, binds the three required values and runs it.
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
 * Class - DbGetPdtSaleListByStoreOpenYmd
 * 
 */
public class DbGetPdtSaleListByStoreOpenYmd implements DbGetterDuration {

	/** method - query */
	@Override
	public MyShopCursor query(final Context context, final String[] arrArgs) {
		// check arguments
		if ((arrArgs == null) || (arrArgs.length < 3)) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		return cursorQuery(context, arrArgs);
	}

	/** method - cursorQuery */
	protected MyShopCursor cursorQuery(final Context context, final String[] arrArgs) {
		Trace.DebugDB(">> DbGetPdtSaleListByStoreOpenYmd::cursorQuery()");

		// For pdt_tp '1' or '3' the sum adds addtn_amt * pdt_cnt of rows whose set_odr_uid points
		// at this order, e.g. 5000 * 2 + 500 * 2 = 11000.
		String strWhere = "SELECT odr.store_open_ymd, odr.pdt_uid, pdt.pdt_nm, odr.pdt_amt";
		// A fourth element turns on the big-category filter and a fifth the middle one. Both flags
		// count from the array length, so a middle filter cannot be given without a big one.
		boolean bBigCondition = (arrArgs.length > 3);
		boolean bMidCondition = (arrArgs.length > 4);
		// sale amt sum
		strWhere += ", SUM(CASE WHEN (pdt.pdt_tp = '3' OR pdt.pdt_tp = '1') "
				+ "THEN (IFNULL((SELECT SUM(ODR_.addtn_amt * ODR_.pdt_cnt) FROM odr ODR_ "
				+ "WHERE ODR_.set_odr_uid = odr.odr_uid), 0) + (odr.pdt_amt * odr.pdt_cnt))"
				+ "ELSE odr.pdt_amt*odr.pdt_cnt END) AS sale_amt_sum";
		// add case
		strWhere += ", SUM(CASE WHEN (odr.pdt_cnt > 0) THEN (odr.tip_amt) ELSE (-odr.tip_amt) END)"
				+ " AS tip_amt_sum";
		// Rows with a pdt_cnt of zero or less subtract their tip and discount. A sale row with tip
		// 1000 plus its return row with pdt_cnt -1 and tip 1000 therefore sum to 0.
		strWhere += ", SUM(CASE WHEN (odr.pdt_cnt > 0) THEN (odr.dc_amt) ELSE (-odr.dc_amt) END)"
				+ " AS dc_amt_sum";
		strWhere += ", SUM(odr.pdt_cnt) AS pdt_cnt_sum";
		// add ctg_uid
		strWhere += ", CASE WHEN (PDT_CTG_.prt_pdt_ctg_uid = -1"
				+ ") THEN (PDT_CTG_CFG_.pdt_ctg_uid) ELSE (PDT_CTG_.prt_pdt_ctg_uid) END AS big_ctg_uid";
		// When the configured category's parent is -1, it is itself a big category, so big_ctg_uid
		// is its own uid and mid_ctg_uid is -1. Otherwise the parent is the big category and the
		// configured one is the middle: category 12 under parent 3 gives big 3, mid 12.
		strWhere += ", CASE WHEN (PDT_CTG_.prt_pdt_ctg_uid = -1"
				+ ") THEN (PDT_CTG_.prt_pdt_ctg_uid) ELSE (PDT_CTG_CFG_.pdt_ctg_uid) END AS mid_ctg_uid";
		strWhere += ", PDT_CTG_.fvrt_ctg_yn";

		// join tables
		strWhere += " FROM odr LEFT OUTER JOIN pdt ON(odr.pdt_uid = pdt.pdt_uid) "
				+ "LEFT OUTER JOIN sale SALE_ ON(odr.sale_uid = SALE_.sale_uid) "
				+ "LEFT OUTER JOIN pdt_ctg_cfg PDT_CTG_CFG_ ON(odr.pdt_uid = PDT_CTG_CFG_.pdt_uid"
				+ " AND (SELECT fvrt_ctg_yn FROM pdt_ctg WHERE pdt_ctg_uid = PDT_CTG_CFG_.pdt_ctg_uid) = ?)"

				+ " LEFT OUTER JOIN pdt_ctg PDT_CTG_ ON (PDT_CTG_CFG_.pdt_ctg_uid = PDT_CTG_.pdt_ctg_uid)";

		// Only rows with set_odr_uid -1 are grouped directly, so rows hanging under a set order
		// count only through the subquery in sale_amt_sum. Sales whose end day or end time is '0'
		// are left out.
		strWhere += " WHERE odr.set_odr_uid = -1"
				+ " AND odr.store_open_ymd BETWEEN ? AND ? AND SALE_.sale_to_ymd != '"
				+ "0' AND SALE_.sale_to_hms != '0"
				+ "'";

		// group by
		strWhere += " GROUP BY odr.store_open_ymd, odr.pdt_uid";
		// Product-days whose counts net to zero, such as a sale of 2 and a return of -2, are
		// dropped.
		strWhere += " HAVING pdt_cnt_sum != 0";

		// add additional category condition
		if (bBigCondition) {
			// The category filters are appended to HAVING with AND because they test computed
			// aliases. Long.parseLong lets only a number into the text and throws
			// NumberFormatException for anything else.
			strWhere += " AND big_ctg_uid = " + Long.parseLong(arrArgs[3]);
		}
		if (bMidCondition) {
			strWhere += " AND mid_ctg_uid = " + Long.parseLong(arrArgs[4]);
		}

		// order by
		strWhere += " ORDER BY odr.store_open_ymd DESC, odr.pdt_uid DESC, pdt.pdt_nm DESC";

		// In the SQL text the favourite flag in the join comes first, then the two BETWEEN bounds,
		// hence the argument order 2, 0, 1.
		String strSql = strWhere;
		// make arguments
		String[] strArgs = {
				arrArgs[2], arrArgs[0], arrArgs[1]
		};

		// check DB util
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		// Without a helper no query runs and null is returned.
		if (dbHelper != null) {
			// Query
			SQLiteDatabase db;
			Cursor cursor = null;

			db = dbHelper.getReadableDatabase();
			long lStartTm = System.currentTimeMillis();

			cursor = db.rawQuery(strSql, strArgs);

			long lDuration = System.currentTimeMillis() - lStartTm;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}

		return myShopCursor;
	}
}
