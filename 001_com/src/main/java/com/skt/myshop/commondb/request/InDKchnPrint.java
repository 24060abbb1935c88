/*
 * Turns one cursor row into a DKchnPrint. It reads eleven columns by name and converts the three
 * yes/no string columns to booleans through DbUtils.getBoolean.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DKchnPrint;

public class InDKchnPrint extends DKchnPrint {
	InDKchnPrint(long lKchnPrintUid, 
			long lStoreUid, 
			String strKchnPrintNm, 
			String strKchnPrintMdl, 
			String strKchnPrintIp,
			int nKchnPrintPort,
			boolean bUseYn, 
			boolean bUseBillPrintYn,
			String strKchnPrintCom, 
			boolean bUseRcptPrintYn,
			String strPosLnkTp) {
		super(lKchnPrintUid, 
				lStoreUid, 
				strKchnPrintNm, 
				strKchnPrintMdl, 
				strKchnPrintIp, 
				nKchnPrintPort, 
				bUseYn, 
				bUseBillPrintYn,
				strKchnPrintCom, 
				bUseRcptPrintYn,
				strPosLnkTp);
	}

	/**
	 * getColumnIndexOrThrow raises IllegalArgumentException if any named column is absent, so the
	 * query must select all eleven. The port is read as an int; use, bill-print and receipt-print
	 * flags come from string columns via DbUtils.getBoolean.
	 */
	static final InDKchnPrint createInstance(Cursor cursor) {
		return new InDKchnPrint(cursor.getLong(cursor.getColumnIndexOrThrow("kchn_print_uid")), 
				cursor.getLong(cursor.getColumnIndexOrThrow("store_uid")), 
				cursor.getString(cursor.getColumnIndexOrThrow("kchn_print_nm")), 
				cursor.getString(cursor.getColumnIndexOrThrow("kchn_print_mdl")), 
				cursor.getString(cursor.getColumnIndexOrThrow("kchn_print_ip")), 
				cursor.getInt(cursor.getColumnIndexOrThrow("kchn_print_port")), 
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("use_yn"))), 
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("bill_print_yn"))),
				cursor.getString(cursor.getColumnIndexOrThrow("kchn_print_com")),
				DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("rcpt_print_yn"))),
				cursor.getString(cursor.getColumnIndexOrThrow("pos_lnk_tp")));
	}
}
