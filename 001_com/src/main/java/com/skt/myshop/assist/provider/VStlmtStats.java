/*
 * Names a virtual source, v_stlmt_stats, and the count and amount columns a query on it returns.
 * The URI comes from DbConst.CONTENT_URI, and no schema is created here. VNM_STORE_OPEN_YMD is the
 * plain store_open_ymd, not the v_ form the other names use, so readers must look it up by that
 * exact string.
 */
package com.skt.myshop.assist.provider;

import android.net.Uri;

/**
 * CDatabase column information define 영역.<br>
 * <b>VIRTUAL_NAME</b> : virtual name.<br>
 * <b>CONTENT_URI</b> : content URI.<br>
 * <b>column name</b> : column name define.<br>
 * <br>
 */
public class VStlmtStats {

	/** virtual name. */
	public static final String VIRTUAL_NAME = "v_stlmt_stats";

	/** content URI. */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, VIRTUAL_NAME);

	/** column name define. */
	public static final String VNM_STORE_OPEN_YMD    = "store_open_ymd";
	public static final String VNM_TOT_CNT           = "v_tot_cnt";
	public static final String VNM_TOT_AMT           = "v_tot_amt";
	public static final String VNM_TOT_TIP           = "v_tot_tip";
	public static final String VNM_CNCL_CNT          = "v_cncl_cnt";
	public static final String VNM_CNCL_AMT          = "v_cncl_amt";
	public static final String VNM_CNCL_TIP          = "v_cncl_tip";
	public static final String VNM_CNCL_UNPAID_CNT   = "v_cncl_unpaid_cnt";
	public static final String VNM_CNCL_UNPAID_AMT   = "v_cncl_unpaid_amt";
	public static final String VNM_UNPAID_CNT        = "v_unpaid_cnt";
	public static final String VNM_UNPAID_AMT        = "v_unpaid_amt";
	public static final String VNM_DISCOUNT_CNT      = "v_discount_cnt";
	public static final String VNM_DISCOUNT_AMT      = "v_discount_amt";
}
