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
public class VStorePartCurStatus {

	/** Virtual name. */
	public static final String VIRTUAL_NAME = "v_store_part_cur_status";

	/** content URI. */
	public static final Uri CONTENT_URI = Uri.withAppendedPath(DbConst.CONTENT_URI, VIRTUAL_NAME);

	/** column name define. */
	public static final String VNM_EMPTY_SEAT_CNT = "empty_seat_cnt";
	/**
	 * Unlike the other virtual classes, these column names carry no v_ prefix and are used as
	 * written.
	 */
	public static final String VNM_EMPTY_TBL_CNT  = "empty_tbl_cnt";
}
