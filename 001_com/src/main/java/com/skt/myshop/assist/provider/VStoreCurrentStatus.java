package com.skt.myshop.assist.provider;

import android.net.Uri;

/**
 * CDatabase column information define 영역.<br>
 * <p>
 * <b>CONTENT_URI</b> : content URI.<br>
 * <b>VIRTUAL_NAME</b> : virtual name.<br>
 * <b>column name</b> : column name define.<br>
 * <br>
 */
public class VStoreCurrentStatus {

	/** Virtual name. */
	public static final String VIRTUAL_NAME = "v_store_currnt_status";

	/** content URI. */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, VIRTUAL_NAME);

	/** column name define. */
	public static final String VNM_SALE_AMT_SUM = "v_sale_amt_sum";
	/**
	 * These three are the only columns for v_store_currnt_status, which is appended to CONTENT_URI
	 * exactly as spelled.
	 */
	public static final String VNM_CST_CNT      = "v_cst_cnt";
	public static final String VNM_USE_TBL_CNT  = "v_use_tbl_cnt";

}
