/*
 * Builds SQL text for product sales reports over settled sales and inherits from
 * ProductSelectQuery so callers can run the text through getSelectCursor. Each method puts a
 * caller-supplied WHERE clause into an inner SELECT that joins sale, odr, pdt, pdt_std and the
 * category tables. It keeps only sales that have a stlmt row, and an outer SELECT computes the
 * amounts. getPdtSalesStatusQueryString sums per product and category.
 * getPdtCategorySalesStatusQueryString returns per-line amounts together with big and medium
 * category names.
 */
package com.skt.myshop.golfzon.provider.execution;

import com.skt.myshop.provider.query.ProductSelectQuery;

/**
 * Holds no fields, so both builders depend only on whereClause and one instance can build any
 * number of queries.
 */
public class GzDbGetProductCategoryListByDate extends ProductSelectQuery {
	
	/**
	 * whereClause must start with WHERE and hold at least one condition, because AND EXISTS is
	 * appended straight after it; an empty clause would leave AND with no WHERE.
	 */
	public String getPdtSalesStatusQueryString(String whereClause) {
		StringBuilder strBuilder = new StringBuilder();
		// The discount is signed by pdt_cnt/ABS(pdt_cnt), which is 1 for a positive count and -1
		// for a negative one. Example: pdt_amt 1000, addtn_amt 200, pdt_cnt 2 and dc_amt 300 give
		// total 2400, discount 300 and real sale 2700; with pdt_cnt -2 these become -2400, -300
		// and -2700. A zero count makes SQLite's division NULL, so that line's discount and real
		// sale drop out of the sums.
		strBuilder.append("SELECT")
				.append(" pdt_uid v_pdt_uid")
						.append(", open_ymd v_store_open_ymd")
						.append(", ymd v_sale_ymd")
						.append(", sale_uid v_sale_uid")
		
						.append(", pdt_lar_cls v_lar_cls")
						.append(", pdt_med_cls v_med_cls")
						.append(", IFNULL(pdt_nm||'('||pdt_std_abv||')', pdt_nm) v_pdt_nm")		
		
						.append(", pdt_amt v_pdt_amt")
						.append(", odr_uid v_odr_uid")
						.append(", set_odr_uid v_set_odr_uid")
						.append(", sum(pdt_cnt) v_sum_pdt_cnt")
						.append(", sum((pdt_amt + addtn_amt) * pdt_cnt) v_sum_tot_amt")
						.append(", sum((pdt_amt + addtn_amt) * pdt_cnt) v_sum_sale_amt")
						.append(", sum(tip_amt) v_sum_tip_amt")
						.append(", sum(dc_amt *  (pdt_cnt/ABS(pdt_cnt))) ")
						.append("v_sum_dc_amt")
						//		the amount of product standard price inclusive addition amount
						.append(", sum((pdt_amt + addtn_amt) * pdt_cnt + (dc_amt *  (pdt_cnt/ABS(pdt_cnt)))) ")
						.append("v_sum_real_sale_amt");		
		
		// The outer select reads the inner columns by their aliases, so renaming an inner alias
		// means changing the outer select as well.
		strBuilder.append(" FROM ");
		strBuilder.append("(SELECT");
		strBuilder.append(" sale.store_open_ymd open_ymd");
		strBuilder.append(", sale.sale_to_ymd ymd");
		strBuilder.append(", sale.sale_uid sale_uid");
		strBuilder.append(", pdt.pdt_uid pdt_uid");
		strBuilder.append(", pdt.pdt_nm pdt_nm");
		strBuilder.append(", pdt.pdt_tp pdt_tp");
		strBuilder.append(", odr.odr_uid odr_uid");
		strBuilder.append(", odr.pdt_amt pdt_amt");
		strBuilder.append(", odr.addtn_amt addtn_amt");
		strBuilder.append(", odr.pdt_cnt pdt_cnt");
		strBuilder.append(", odr.tip_amt tip_amt");
		strBuilder.append(", odr.dc_amt dc_amt");
		strBuilder.append(", odr.set_odr_uid set_odr_uid");
		strBuilder.append(", PDT_STD_.pdt_std_abv pdt_std_abv");		
		
		strBuilder.append(", PDT_CTG_.prt_pdt_ctg_uid pdt_lar_cls");
		strBuilder.append(", PDT_CTG_.pdt_ctg_uid pdt_med_cls");		

		strBuilder.append(" FROM sale");
		strBuilder.append(" LEFT OUTER JOIN odr");
		strBuilder.append(" ON odr.sale_uid = sale.sale_uid");
		strBuilder.append(" LEFT OUTER JOIN pdt");
		strBuilder.append(" ON pdt.pdt_uid = odr.pdt_uid");
		strBuilder.append(" LEFT OUTER JOIN pdt_std PDT_STD_");
		strBuilder.append(" ON (pdt.pdt_std_uid = PDT_STD_.pdt_std_uid)");		
		
		// A product configured in several categories joins once per category, so each of its order
		// lines is counted once in each of those category groups.
		strBuilder.append(" LEFT OUTER JOIN pdt_ctg_cfg PDT_SET_");
		strBuilder.append(" ON (pdt.pdt_uid = PDT_SET_.pdt_uid)");
		strBuilder.append(" LEFT OUTER JOIN pdt_ctg PDT_CTG_");
		strBuilder.append(" ON (PDT_CTG_.pdt_ctg_uid = PDT_SET_.pdt_ctg_uid)");
		strBuilder.append(whereClause);
		// Keeps only sales that have at least one stlmt row.
		strBuilder.append(" AND EXISTS (SELECT * FROM stlmt WHERE sale.sale_uid=stlmt.sale_uid)");
		strBuilder.append(" ORDER BY sale.store_open_ymd DESC");
		strBuilder.append(", sale.sale_to_ymd DESC");
		strBuilder.append(")");
		// Each output row totals one product within one category pair across the whole filtered
		// range. Columns outside the sums and the grouping, such as v_sale_uid and v_odr_uid, take
		// their value from one row of the group, as SQLite allows.
		strBuilder.append(" GROUP BY " + "pdt_lar_cls, pdt_med_cls, pdt_uid");		
		
		return strBuilder.toString();
		
	}
	
	/**
	 * Follows the same whereClause rule as getPdtSalesStatusQueryString. The outer select has no
	 * aggregates, so the v_sum_ columns hold per-line values, and the GROUP BY on ymd, pdt_uid,
	 * odr_uid and pdt_ctg_uid gives one row per distinct combination.
	 */
	public String getPdtCategorySalesStatusQueryString(String whereClause) {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("SELECT")
				.append(" pdt_uid v_pdt_uid")
						.append(", open_ymd v_store_open_ymd")
						.append(", ymd v_sale_ymd")
						.append(", sale_uid v_sale_uid")
		
						.append(", ctg_b_uid v_pdt_ctg_b_uid")
						.append(", ctg_m_uid v_pdt_ctg_m_uid")
						.append(", ctg_b_nm v_pdt_ctg_b_nm")
						.append(", ctg_m_nm v_pdt_ctg_m_nm")
						.append(", IFNULL(pdt_nm||'('||pdt_std_abv||')', pdt_nm) v_pdt_nm")		
		
						.append(", pdt_amt v_pdt_amt")
						.append(", odr_uid v_odr_uid")
						.append(", set_odr_uid v_set_odr_uid")
						.append(", pdt_cnt v_sum_pdt_cnt")
						.append(", ((pdt_amt + addtn_amt) * pdt_cnt) v_sum_tot_amt")
						.append(", ((pdt_amt + addtn_amt) * pdt_cnt) v_sum_sale_amt")
						.append(", (tip_amt) v_sum_tip_amt")
						.append(", (dc_amt * (pdt_cnt/ABS(pdt_cnt))) ")
						.append("v_sum_dc_amt")
						//		the amount of product standard price inclusive addition amount
						.append(", ((pdt_amt + addtn_amt) * pdt_cnt + (dc_amt *  (pdt_cnt/ABS(pdt_cnt)))) ")
						.append("v_sum_real_sale_amt");		
		
		strBuilder.append(" FROM ");
		strBuilder.append("(SELECT");
		strBuilder.append(" sale.store_open_ymd open_ymd");
		strBuilder.append(", sale.sale_to_ymd ymd");
		strBuilder.append(", sale.sale_uid sale_uid");
		strBuilder.append(", pdt_ctg_b.pdt_ctg_uid ctg_b_uid");
		strBuilder.append(", pdt_ctg_m.pdt_ctg_uid ctg_m_uid");		
		strBuilder.append(", pdt_ctg_b.pdt_ctg_nm ctg_b_nm");
		strBuilder.append(", pdt_ctg_m.pdt_ctg_nm ctg_m_nm");		
		strBuilder.append(", pdt.pdt_uid pdt_uid");
		strBuilder.append(", pdt.pdt_nm pdt_nm");
		strBuilder.append(", pdt.pdt_tp pdt_tp");
		strBuilder.append(", odr.odr_uid odr_uid");
		strBuilder.append(", odr.pdt_amt pdt_amt");
		strBuilder.append(", odr.addtn_amt addtn_amt");
		strBuilder.append(", odr.pdt_cnt pdt_cnt");
		strBuilder.append(", odr.tip_amt tip_amt");
		strBuilder.append(", odr.dc_amt dc_amt");
		strBuilder.append(", odr.set_odr_uid set_odr_uid");
		strBuilder.append(", pdt_ctg_cfg.pdt_ctg_uid pdt_ctg_uid");	
		strBuilder.append(", PDT_STD_.pdt_std_abv pdt_std_abv");		

		strBuilder.append(" FROM sale");
		strBuilder.append(" LEFT OUTER JOIN odr");
		strBuilder.append(" ON odr.sale_uid = sale.sale_uid");
		strBuilder.append(" LEFT OUTER JOIN pdt");
		strBuilder.append(" ON pdt.pdt_uid = odr.pdt_uid");
		// pdt_ctg_m is the category the product is configured in and pdt_ctg_b is that category's
		// parent through prt_pdt_ctg_uid; when no parent row matches, the pdt_ctg_b columns are
		// null.
		strBuilder.append(" LEFT OUTER JOIN pdt_ctg_cfg ON odr.pdt_uid = pdt_ctg_cfg.pdt_uid");
		strBuilder.append(" LEFT OUTER JOIN pdt_ctg pdt_ctg_m ON pdt_ctg_cfg.pdt_ctg_uid = pdt_ctg_m.pdt_ctg_uid");
		strBuilder.append(" LEFT OUTER JOIN pdt_ctg pdt_ctg_b ON pdt_ctg_m.prt_pdt_ctg_uid = pdt_ctg_b.pdt_ctg_uid");
		strBuilder.append(" LEFT OUTER JOIN pdt_std PDT_STD_");
		strBuilder.append(" ON (pdt.pdt_std_uid = PDT_STD_.pdt_std_uid)");
		strBuilder.append(whereClause);
		strBuilder.append(" AND EXISTS (SELECT * FROM stlmt WHERE sale.sale_uid=stlmt.sale_uid)");
		strBuilder.append(" ORDER BY sale.sale_to_ymd DESC, pdt_ctg_b.otpt_odr ASC, pdt_ctg_m.otpt_odr ASC");
		strBuilder.append(")");
		strBuilder.append(" GROUP BY " + "ymd, pdt_uid, odr_uid, pdt_ctg_uid");
		
	
		return strBuilder.toString();
		
	}
	
}
