/*
 * Computes one row of sales totals for stores whose opening date falls between two inclusive date
 * strings. An inner query groups the settlements of sales in that range by payment method code,
 * sorting each group's amount into payment, cancel and discount columns and counting receipts. The
 * outer query sums those groups into the sale, cancel, discount, net and income figures. Tip, VAT
 * and supply amounts are instead read straight from the sale table through saleSum, so each sale
 * counts once however many method groups it spans.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class GzDbGetSaleAmtTotalList implements DbGetter {

	@Override
	public Cursor query(final Context context, final String[] arrArgs) {

		// Exactly two arguments are expected: the from date and then the to date, bound as ?1 and
		// ?2.
		if (arrArgs == null || arrArgs.length != 2) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		return this.cursorQuery(context, arrArgs[0], arrArgs[1]);
	}


	protected Cursor cursorQuery(final Context context, final String strFromYmd, final String strToYmd) {

		Trace.DebugDB(">> DbGetSaleList::cursorQuery()");
		Trace.DebugDB("++ strFromYmd = " + strFromYmd + ", strToYmd = " + strToYmd);

		final MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);

		if(dbHelper != null) {

			String[] selectionArgs = {strFromYmd, strToYmd};

			final StringBuilder sb = new StringBuilder();

			sb.append("SELECT ");
			// The outer query has no GROUP BY, so it always yields exactly one row, and its sums
			// are NULL when nothing matched. For an unfinished sale (not_comp = 1), the inner pay_amt
			// already holds the amount from the sale row instead of summed payments.
			sb.append(" sum(pay_amt) AS sale_amt, ");
			sb.append("sum(pay_cancel) AS cancel_amt, ");
			// Only the cancel and discount sums are wrapped in ifnull, so when no payment group
			// matched, sum(pay_amt) is NULL and selling_amt, real_amt, added_vat and
			// real_income_amt are NULL too. Example: if pay_amt totals 10000, pay_cancel -2000 and
			// dc_amt 1000, selling_amt is 8000 and real_amt is 7000.
			sb.append("(sum(pay_amt) + ifnull(sum(pay_cancel), 0)) AS selling_amt, ");
			sb.append("sum(dc_amt) AS dc_amt, ");
			sb.append("((sum(pay_amt) + ifnull(sum(pay_cancel), 0)) - ifnull(sum(dc_amt), 0)) AS real_amt, ");
			sb.append(saleSum("tip_amt") + " AS tip_amt, ");
			sb.append(saleSum("vat_amt") + " AS vat_amt, ");
			sb.append("sum(sale_cus_cnt) AS cus_cnt, ");
			sb.append("sum(recp_num) AS recp_cnt, ");
			sb.append("(sum(pay_amt) + ifnull(sum(pay_cancel), 0)) AS added_vat, ");
			sb.append(saleSum("sply_amt") + " AS sply_amt, ");
			// real_income_amt is real_amt minus the sale table's VAT and tip totals; a NULL from
			// either saleSum makes the whole value NULL.
			sb.append("(((sum(pay_amt) + ifnull(sum(pay_cancel), 0)) - ifnull(sum(dc_amt), 0)) - " + saleSum("vat_amt") + " - " + saleSum("tip_amt") + ") AS real_income_amt ");
			sb.append("FROM ");
			sb.append(" (");
			sb.append("     SELECT ");
			// A code may fall in more than one CASE list: discount, coupon and point codes also
			// appear in the pay_amt list, and every cancel code appears in both pay_amt and
			// pay_cancel, so such a group fills several columns with the same sum.
			sb.append("        CASE WHEN stlmt_mtd_cd = 'CPN_USE' ");
			sb.append("           OR stlmt_mtd_cd = 'DC_CRT' ");
			sb.append("           OR stlmt_mtd_cd = 'CPN_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'CPN_FCNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'DC_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'PNT_STLMT' ");
			sb.append("           OR stlmt_mtd_cd = 'PNT_STLMT_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'PNT_STLMT_FCNCL' THEN  sum( stlmt_amt)  END ");
			sb.append("       AS 'dc_amt', ");
			sb.append("       CASE WHEN stlmt_mtd_cd = 'BTNG_STLMT' ");
			sb.append("           OR stlmt_mtd_cd = 'CSHCN_STLMT' ");
			sb.append("           OR stlmt_mtd_cd = 'GFTCN_STLMT' ");
			sb.append("           OR stlmt_mtd_cd = 'MTIC_STLMT' ");
			sb.append("           OR stlmt_mtd_cd = 'OCB_STLMT' ");
			sb.append("           OR stlmt_mtd_cd = 'CPN_USE' ");
			sb.append("           OR stlmt_mtd_cd = 'CRDT_CRT' ");
			sb.append("           OR stlmt_mtd_cd = 'DC_CRT' ");
			sb.append("           OR stlmt_mtd_cd = 'PNT_STLMT' ");
			sb.append("           OR stlmt_mtd_cd = 'CSH_STLMT' ");
			sb.append("           OR stlmt_mtd_cd = 'CSH_CORP_STLMT' ");
			sb.append("           OR stlmt_mtd_cd = 'CSH_PRIV_STLMT' ");
			sb.append("           OR stlmt_mtd_cd = 'WNGCPN_STLMT' ");
			sb.append("           OR stlmt_mtd_cd = 'CD_STLMT' ");
			sb.append("           OR stlmt_mtd_cd = 'BTNG_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'CSHCN_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'GFTCN_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'MTIC_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'OCB_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'OCB_STLMT_FCNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'PNT_STLMT_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'PNT_STLMT_FCNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'DC_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'CPN_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'CPN_FCNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'CSH_RTN' ");
			sb.append("           OR stlmt_mtd_cd = 'CSH_CORP_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'CSH_PRIV_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'CSH_CORP_FCNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'CSH_PRIV_FCNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'CD_CNCL' ");
			sb.append("           OR stlmt_mtd_cd = 'CD_FCNCL' THEN (CASE WHEN T_SALE.sale_to_ymd = '0' THEN T_SALE.sale_amt ELSE sum(stlmt_amt) END) END ");
			sb.append("       AS 'pay_amt', ");
			sb.append("       CASE WHEN stlmt_mtd_cd ='BTNG_CNCL' ");
			sb.append("           OR stlmt_mtd_cd ='CSHCN_CNCL' ");
			sb.append("           OR stlmt_mtd_cd ='GFTCN_CNCL' ");
			sb.append("           OR stlmt_mtd_cd ='MTIC_CNCL' ");
			sb.append("           OR stlmt_mtd_cd ='OCB_CNCL' ");
			sb.append("           OR stlmt_mtd_cd ='OCB_STLMT_FCNCL' ");
			sb.append("           OR stlmt_mtd_cd ='PNT_STLMT_CNCL' ");
			sb.append("           OR stlmt_mtd_cd ='PNT_STLMT_FCNCL' ");
			sb.append("           OR stlmt_mtd_cd ='DC_CNCL' ");
			sb.append("           OR stlmt_mtd_cd ='CPN_CNCL' ");
			sb.append("           OR stlmt_mtd_cd ='CPN_FCNCL' ");
			sb.append("           OR stlmt_mtd_cd ='CSH_RTN' ");
			sb.append("           OR stlmt_mtd_cd ='CSH_CORP_CNCL' ");
			sb.append("           OR stlmt_mtd_cd ='CSH_PRIV_CNCL' ");
			sb.append("           OR stlmt_mtd_cd ='CSH_CORP_FCNCL' ");
			sb.append("           OR stlmt_mtd_cd ='CSH_PRIV_FCNCL' ");
			sb.append("           OR stlmt_mtd_cd ='CD_CNCL' ");
			sb.append("           OR stlmt_mtd_cd ='CD_FCNCL' THEN  sum( stlmt_amt)  END ");
			sb.append("       AS 'pay_cancel', ");
			// The T_SALE columns are not aggregated, so in each method group SQLite takes their
			// values from one row of that group.
			sb.append("    CASE WHEN T_SALE.sale_to_ymd = '0' THEN 1 ELSE 0 END ");
			sb.append("    AS 'not_comp', ");
			sb.append("    T_SALE.sale_amt AS 'sale_amt', ");
			sb.append("    T_SALE.tip_amt AS 'sale_tip_amt', ");
			sb.append("    T_SALE.sale_cst_cnt AS 'sale_cus_cnt', ");
			// recp_num adds 1 for each unlinked payment (lnk_stlmt_uid = -1) and subtracts 1 for
			// each linked cancel. Example: three unlinked card payments and one linked card cancel
			// give 3 in the CD_STLMT group and -1 in CD_CNCL, so recp_cnt sums to 2.
			sb.append("    SUM(CASE WHEN stlmt.stlmt_mtd_cd IN( ");
			sb.append("                        'BTNG_STLMT' ");
			sb.append("                       ,'CSHCN_STLMT' ");
			sb.append("                       ,'GFTCN_STLMT' ");
			sb.append("                       ,'MTIC_STLMT' ");
			sb.append("                       ,'OCB_STLMT' ");
			sb.append("                       ,'CRDT_CRT' ");
			sb.append("                       ,'CSH_STLMT' ");
			sb.append("                       ,'CSH_CORP_STLMT' ");
			sb.append("                       ,'CSH_PRIV_STLMT' ");
			sb.append("                       ,'WNGCPN_STLMT' ");
			sb.append("                       ,'CD_STLMT') ");
			sb.append("                   AND stlmt.lnk_stlmt_uid = -1 THEN 1 ");
			sb.append("              WHEN stlmt.stlmt_mtd_cd IN ( ");
			sb.append("                       'BTNG_CNCL' ");
			sb.append("                       ,'CSHCN_CNCL' ");
			sb.append("                       ,'GFTCN_CNCL' ");
			sb.append("                       ,'MTIC_CNCL' ");
			sb.append("                       ,'OCB_CNCL' ");
			sb.append("                       ,'OCB_STLMT_FCNCL' ");
			sb.append("                       ,'CSH_RTN' ");
			sb.append("                       ,'CSH_CORP_CNCL' ");
			sb.append("                       ,'CSH_PRIV_CNCL' ");
			sb.append("                       ,'CSH_CORP_FCNCL' ");
			sb.append("                       ,'CSH_PRIV_FCNCL' ");
			sb.append("                       ,'CD_CNCL' ");
			sb.append("                       ,'CD_FCNCL') ");
			sb.append("               AND stlmt.lnk_stlmt_uid <> -1 THEN -1 ");
			sb.append("                   ELSE 0 END) AS 'recp_num', ");
			sb.append("     T_SALE.vat_amt AS 'sale_vat_amt', ");
			sb.append("     T_SALE.sply_amt AS 'sale_sply_amt' ");
			sb.append("   FROM stlmt ");
			// Numbered parameters let the same two dates serve this join and every saleSum
			// subquery. The WHERE below drops settlements whose sale did not join, so the outer
			// join behaves like an inner join on the date range.
			sb.append(" LEFT OUTER JOIN sale T_SALE ON( stlmt.sale_uid = T_SALE.sale_uid AND T_SALE.store_open_ymd BETWEEN ?1 AND ?2) ");
			sb.append("   WHERE stlmt.sale_uid = T_SALE.sale_uid ");
			// Grouping by method code gives one inner row per code, which is what the CASE
			// expressions classify.
			sb.append("   group by stlmt_mtd_cd )");

			return dbHelper.getReadableDatabase().rawQuery(sb.toString(), selectionArgs);
		}

		return null;
	}

	/**
	 * Returns a scalar subquery that sums one sale column over the sales in the date range that
	 * have at least one settlement row; it relies on ?1 and ?2 being bound by the enclosing query.
	 */
	private static String saleSum(final String strColumn) {
		return "(SELECT sum(" + strColumn + ") FROM sale WHERE store_open_ymd BETWEEN ?1 AND ?2"
				+ " AND sale_uid IN (SELECT sale_uid FROM stlmt))";
	}
}
