/*
 * Names a virtual source, v_pdt_ctg_sale_status, and the columns a query on it returns. Its URI is
 * built from DbConst.CONTENT_URI like the table URIs, but the class does not extend TBase and
 * creates no table, index or column. It repeats the column names of VPdtSaleStatus and adds the
 * product category columns.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

/**
 * CDatabase column information define 영역.<br>
 * <b>VIRTUAL_NAME</b> : virtual name.<br>
 * <b>CONTENT_URI</b> : content URI.<br>
 * <br>
 */
public class VPdtCtgSaleStatus {

	/** virtual name. */
	public static final String VIRTUAL_NAME = "v_pdt_ctg_sale_status";

	/** content URI. */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, VIRTUAL_NAME);

	/** column name define. */
	public static final String VNM_SALE_UID = "v_sale_uid";
	public static final String VNM_ODR_UID = "v_odr_uid";
	public static final String VNM_SALE_YMD = "v_sale_ymd";
	public static final String VNM_STORE_OPEN_YMD = "v_store_open_ymd";
	public static final String VNM_SET_ODR_UID = "v_set_odr_uid";
	public static final String VNM_PDT_UID = "v_pdt_uid";
	public static final String VNM_PDT_NM = "v_pdt_nm";
	/**
	 * These four names, two uid and name pairs at the two category levels, are the only ones
	 * VPdtSaleStatus lacks.
	 */
	public static final String VNM_PDT_CTG_M_UID = "v_pdt_ctg_m_uid";
	public static final String VNM_PDT_CTG_M_NM = "v_pdt_ctg_m_nm";
	public static final String VNM_PDT_CTG_B_UID = "v_pdt_ctg_b_uid";
	public static final String VNM_PDT_CTG_B_NM = "v_pdt_ctg_b_nm";
	public static final String VNM_PDT_TP = "v_pdt_tp";
	public static final String VNM_PDT_AMT = "v_pdt_amt";
	public static final String VNM_SUM_PDT_CNT = "v_sum_pdt_cnt";
	public static final String VNM_SUM_SALE_AMT = "v_sum_sale_amt";
	public static final String VNM_SUM_DC_AMT = "v_sum_dc_amt";
	public static final String VNM_SUM_TIP_AMT = "v_sum_tip_amt";
	public static final String VNM_SUM_TOT_AMT = "v_sum_tot_amt";
	public static final String VNM_SUM_REAL_SALE_AMT = "v_sum_real_sale_amt";
}
