/*
 * Builds SQL text for product sales reports but runs nothing itself. Both queries are limited to
 * sales that have a settlement row with stlmt_sts_tp '9'. Each joins every sale to its orders,
 * products and product standards in an inner select, then groups the outer rows. Each expects
 * strWhere to open with a space and a WHERE clause, because it is pasted straight after the last
 * join and followed by ' AND EXISTS'.
 */
package com.skt.myshop.provider.query;

public class ExProductSalesSelectQuery extends ProductSelectQuery {
	
	/**
	 * Sums per store-open day, sale day, product and order. The term pdt_cnt/ABS(pdt_cnt) reduces
	 * the count to its sign, so tip and discount flip with a negative count. Example: amount 1000,
	 * addition 500, count -2 and discount 200 give a total of -3000, a discount of -200 and a real
	 * sale of -3200.
	 */
	public String getPdtSalesStatusQueryString(String strWhere){
		String strQuery = "SELECT pdt_uid v_pdt_uid, open_ymd v_store_open_ymd, ymd v_sale_ymd, sale_uid v_sale_uid, "
				+ "IFNULL(pdt_nm||'('||pdt_std_abv||')', pdt_nm) v_pdt_nm, "
				+ "pdt_amt v_pdt_amt, pdt_tp v_pdt_tp, odr_uid v_odr_uid, set_odr_uid v_set_odr_uid, "
				+ "sum(pdt_cnt) v_sum_pdt_cnt, "
				+ "sum((pdt_amt + addtn_amt) * pdt_cnt) v_sum_tot_amt, "
				+ "sum((pdt_amt + addtn_amt) * pdt_cnt) v_sum_sale_amt, "
				+ "sum(tip_amt * (pdt_cnt/ABS(pdt_cnt))) v_sum_tip_amt, "
				+ "sum(dc_amt *  (pdt_cnt/ABS(pdt_cnt))) v_sum_dc_amt, "
				+ "sum((pdt_amt + addtn_amt) * pdt_cnt + (dc_amt *  (pdt_cnt/ABS(pdt_cnt)))) v_sum_real_sale_amt "
				+ "FROM "
				+ "(SELECT sale.store_open_ymd open_ymd, sale.sale_to_ymd ymd, "
				+ "sale.sale_uid sale_uid, "
				+ "pdt.pdt_uid pdt_uid, pdt.pdt_nm pdt_nm, pdt.pdt_tp pdt_tp, "
				+ "odr.odr_uid odr_uid, "
				+ "odr.pdt_amt pdt_amt, odr.addtn_amt addtn_amt, odr.pdt_cnt pdt_cnt, "
				+ "odr.tip_amt tip_amt, odr.dc_amt dc_amt, "
				+ "odr.set_odr_uid set_odr_uid, "
				+ "PDT_STD_.pdt_std_abv pdt_std_abv "
				+ "FROM sale "
				+ "LEFT OUTER JOIN odr ON odr.sale_uid = sale.sale_uid "
				+ "LEFT OUTER JOIN pdt ON pdt.pdt_uid = odr.pdt_uid "
				+ "LEFT OUTER JOIN pdt_std PDT_STD_ ON (pdt.pdt_std_uid = PDT_STD_.pdt_std_uid)"
				+ strWhere
				+ " AND EXISTS (SELECT * FROM stlmt WHERE sale.sale_uid=stlmt.sale_uid AND stlmt.stlmt_sts_tp = '9')"
				+ " ORDER BY sale.store_open_ymd DESC, sale.sale_to_ymd DESC) "
				+ "GROUP BY open_ymd, ymd, pdt_uid, odr_uid";
		return strQuery;
	}

	/**
	 * Gives each order line its category and parent category, taking values from single rows
	 * rather than summing them, despite the v_sum_ names. The ? in the category join must be bound
	 * first, to the fvrt_ctg_yn value whose categories are wanted. Rows are ordered by sale day,
	 * then by the parent and child categories' otpt_odr.
	 */
	public String getPdtCategorySalesStatusQueryString(String strWhere) {
		String strQuery = "SELECT pdt_uid v_pdt_uid, open_ymd v_store_open_ymd, ymd v_sale_ymd, sale_uid v_sale_uid, "
				+ "ctg_b_uid v_pdt_ctg_b_uid, ctg_m_uid v_pdt_ctg_m_uid, "
				+ "ctg_b_nm v_pdt_ctg_b_nm, ctg_m_nm v_pdt_ctg_m_nm, "
				+ "IFNULL(pdt_nm||'('||pdt_std_abv||')', pdt_nm) v_pdt_nm, "
				+ "pdt_amt v_pdt_amt, pdt_tp v_pdt_tp, odr_uid v_odr_uid, set_odr_uid v_set_odr_uid, "
				+ "pdt_cnt v_sum_pdt_cnt, "
				+ "((pdt_amt + addtn_amt) * pdt_cnt) v_sum_tot_amt, "
				+ "((pdt_amt + addtn_amt) * pdt_cnt) v_sum_sale_amt, "
				+ "(tip_amt * (pdt_cnt/ABS(pdt_cnt))) v_sum_tip_amt, "
				+ "(dc_amt * (pdt_cnt/ABS(pdt_cnt))) v_sum_dc_amt, "
				+ "((pdt_amt + addtn_amt) * pdt_cnt + (dc_amt *  (pdt_cnt/ABS(pdt_cnt)))) v_sum_real_sale_amt "
				+ "FROM "
				+ "(SELECT sale.store_open_ymd open_ymd, sale.sale_to_ymd ymd, "
				+ "sale.sale_uid sale_uid, "
				+ "pdt_ctg_b.pdt_ctg_uid ctg_b_uid, "
				+ "pdt_ctg_m.pdt_ctg_uid ctg_m_uid, "
				+ "pdt_ctg_b.pdt_ctg_nm ctg_b_nm, "
				+ "pdt_ctg_m.pdt_ctg_nm ctg_m_nm, "
				+ "pdt.pdt_uid pdt_uid, pdt.pdt_nm pdt_nm, pdt.pdt_tp pdt_tp, "
				+ "odr.odr_uid odr_uid, "
				+ "odr.pdt_amt pdt_amt, odr.addtn_amt addtn_amt, odr.pdt_cnt pdt_cnt, "
				+ "odr.tip_amt tip_amt, "
				+ "odr.dc_amt dc_amt, "
				+ "odr.set_odr_uid set_odr_uid, "
				+ "pdt_ctg_cfg.pdt_ctg_uid pdt_ctg_uid, "
				+ "PDT_STD_.pdt_std_abv pdt_std_abv "
				+ "FROM sale "
				+ "LEFT OUTER JOIN odr ON odr.sale_uid = sale.sale_uid "
				+ "LEFT OUTER JOIN pdt ON pdt.pdt_uid = odr.pdt_uid "
				+ "LEFT OUTER JOIN pdt_ctg_cfg ON odr.pdt_uid = pdt_ctg_cfg.pdt_uid "
				+ "AND (SELECT fvrt_ctg_yn FROM pdt_ctg WHERE pdt_ctg_uid = pdt_ctg_cfg.pdt_ctg_uid) = ? "
				+ "LEFT OUTER JOIN pdt_ctg pdt_ctg_m "
				+ "ON pdt_ctg_cfg.pdt_ctg_uid = pdt_ctg_m.pdt_ctg_uid "
				+ "LEFT OUTER JOIN pdt_ctg pdt_ctg_b "
				+ "ON pdt_ctg_m.prt_pdt_ctg_uid = pdt_ctg_b.pdt_ctg_uid "
				+ "LEFT OUTER JOIN pdt_std PDT_STD_ ON (pdt.pdt_std_uid = PDT_STD_.pdt_std_uid)"
				+ strWhere
				+ " AND EXISTS (SELECT * FROM stlmt WHERE sale.sale_uid=stlmt.sale_uid AND stlmt.stlmt_sts_tp = '9')"
				+ " ORDER BY sale.sale_to_ymd DESC, pdt_ctg_b.otpt_odr ASC, pdt_ctg_m.otpt_odr ASC) "
				+ "GROUP BY ymd, pdt_uid, odr_uid, pdt_ctg_uid";
		return strQuery;
	}
}
