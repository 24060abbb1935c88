/*
 * Sums payment amounts per sale for the given sale uids. For each sale_uid it returns the total
 * stlmt_amt, the payment count and the totals of sply_amt, tip_amt and vat_amt. The arguments are
 * the sale uids themselves and go straight to cursorQuery. cursorQuery excludes a fixed list of
 * method codes (OCB and point saves, discounts, coupons, free products and 1PLUS1, each with its
 * cancels), groups what remains and times the query.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * 결제금액정보조회 클래스 (매출의 총 결제금액 체크)
 */
public class DbGetStlmtAmt implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		return cursorQuery(context, arrArgs);
	}

	private MyShopCursor cursorQuery(Context context, String[] saleUidList) {
		Trace.DebugDB(">> DbGetStlmtAmt::cursorQuery()");
		MyShopCursor myShopCursor = null;

		MyShopDbOpenHelper myShopDbOpenHelper = MyShopDbOpenHelper
				.getInstance(context);
		if (myShopDbOpenHelper != null) {
			String whereClause = " WHERE stlmt.stlmt_mtd_cd <> 'OCB_SAVE' "
					+ "AND stlmt.stlmt_mtd_cd <> 'OCB_SAVE_CNCL' "
					+ "AND stlmt.stlmt_mtd_cd <> 'OCB_SAVE_FCNCL' "
					+ "AND stlmt.stlmt_mtd_cd <> 'DC_CRT' "
					+ "AND stlmt.stlmt_mtd_cd <> 'DC_CNCL' "
					+ "AND stlmt.stlmt_mtd_cd <> 'CPN_USE' "
					+ "AND stlmt.stlmt_mtd_cd <> 'CPN_CNCL' "
					+ "AND stlmt.stlmt_mtd_cd <> 'CPN_FCNCL' "
					+ "AND stlmt.stlmt_mtd_cd <> 'FREE_PDT' "
					+ "AND stlmt.stlmt_mtd_cd <> 'FREE_PDT_CNCL' "
					+ "AND stlmt.stlmt_mtd_cd <> 'FREE_PDT_FCNCL' "
					+ "AND stlmt.stlmt_mtd_cd <> '1PLUS1' "
					+ "AND stlmt.stlmt_mtd_cd <> '1PLUS1_CNCL' "
					+ "AND stlmt.stlmt_mtd_cd <> '1PLUS1_FCNCL' "
					+ "AND stlmt.stlmt_mtd_cd <> 'PNT_SAVE' "
					+ "AND stlmt.stlmt_mtd_cd <> 'PNT_SAVE_CNCL' "
					+ "AND stlmt.stlmt_mtd_cd <> 'PNT_SAVE_FCNCL'";

			// With a null array, the clause keeps only the code exclusions, so every sale is
			// summed and the status filter is not applied. Otherwise the uids are joined with
			// commas; for example, {"3","7"} gives sale_uid IN (3,7).
			if(saleUidList != null) {
				whereClause += " AND stlmt.sale_uid IN (" + TextUtils.join(",", saleUidList) + ")";
				whereClause += " AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9')";
			}

			Trace.DebugDB("++ where clauses= " + whereClause);

			SQLiteDatabase db = myShopDbOpenHelper.getReadableDatabase();
			long fStartTime = System.currentTimeMillis();
			// IFNULL turns a sum over only-null amounts into 0. A sale with no remaining payment
			// yields no row at all. The columns have no aliases, so they are read by position:
			// sale_uid, total amount, count, supply, tip, VAT.
			Cursor cursor = db
					.rawQuery(
							"SELECT stlmt.sale_uid, IFNULL(SUM(stlmt.stlmt_amt), 0), COUNT(stlmt.stlmt_uid), IFNULL(SUM(stlmt.sply_amt), 0), IFNULL(SUM(stlmt.tip_amt), 0), IFNULL(SUM(stlmt.vat_amt), 0)"
									+ " FROM stlmt " + whereClause
									+ " GROUP BY stlmt.sale_uid", null);
			long fEndTime = System.currentTimeMillis();
			long lDuration = fEndTime - fStartTime;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}

		return myShopCursor;
	}
}
