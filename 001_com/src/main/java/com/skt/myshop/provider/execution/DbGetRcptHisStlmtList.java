/*
 * Reads settlement rows for the receipt history and returns them newest first in a MyShopCursor
 * with the query time. Each row adds the memo text, the method name and comment, the uids of
 * linked OCB-save, point-save and cancel settlements, the POS name and the user of the owning
 * sale. query needs exactly seven arguments in a fixed order: sale uid, customer uid, day,
 * open-day flag, unique-number fragment, approval-number fragment and POS text. cursorQuery turns
 * these into a WHERE clause whose placeholders arrWhereArgs matches in the same order, then runs
 * one raw query.
 */
package com.skt.myshop.provider.execution;

import java.util.ArrayList;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * Class - DbGetRcptHisStlmtList
 * 
 */
public class DbGetRcptHisStlmtList implements DbGetterDuration {

	/** method - query */
	@Override
	public MyShopCursor query(final Context context, final String[] arrArgs) {
		// check arguments
		if ((arrArgs == null) || (arrArgs.length != 7)) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		// Only "true", in any letter case, makes the flag true; any other text gives false.
		// Non-numeric sale or customer uids throw NumberFormatException.
		return cursorQuery(context, Long.parseLong(arrArgs[0]),
				Long.parseLong(arrArgs[1]), arrArgs[2],
				Boolean.parseBoolean(arrArgs[3]), arrArgs[4], arrArgs[5],
				arrArgs[6]);
	}

	/** method - cursorQuery */
	protected MyShopCursor cursorQuery(final Context context, final long lSaleUid,
			final long lCstUid, final String strYmd, final boolean bOpenYmd,
			final String strStlmtUniqNum, final String strStlmtAprvNum, String posLastTwo) {
		Trace.DebugDB(">> DbGetRcptHisStlmtList::cursorQuery()");
		Trace.DebugDB("++ lSaleUid= " + lSaleUid + ", lCstUid = " + lCstUid);
		Trace.DebugDB("++ strYmd = " + strYmd + ", bOpenYmd= " + bOpenYmd);
		Trace.DebugDB("++ strStlmtUniqNum = " + strStlmtUniqNum
				+ ", strStlmtAprvNum = " + strStlmtAprvNum);

		// check DB util
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		// A missing helper makes the method return null.
		if (dbHelper != null) {
			// condition
			String strParentClause = "";
			// values bound to the placeholders of the condition, in order
			ArrayList<String> arrWhereArgs = new ArrayList<String>();
			// A positive sale uid is then the only filter; the customer, day, unique-number and
			// approval filters are skipped entirely.
			if (lSaleUid > 0) {
				strParentClause = "stlmt.sale_uid = " + lSaleUid;
			} else {
				// Otherwise each filter that is present is appended, with AND added once the
				// clause is non-empty. The customer uid goes in as a long and the other filters as
				// bound values.
				if (lCstUid > 0) {
					strParentClause += "stlmt.cst_uid = " + lCstUid;
				}

				if (!TextUtils.isEmpty(strYmd)) {
					if (!TextUtils.isEmpty(strParentClause)) {
						strParentClause += " AND ";
					}

					// The flag chooses whether the day is matched against the store opening day or
					// the settlement day.
					if (bOpenYmd) {
						strParentClause += "stlmt.store_open_ymd = ?";
					} else {
						strParentClause += "stlmt.stlmt_ymd = ?";
					}
					arrWhereArgs.add(strYmd);
				}

				if (!TextUtils.isEmpty(strStlmtUniqNum)) {
					if (!TextUtils.isEmpty(strParentClause)) {
						strParentClause += " AND ";
					}

					// Matches the fragment anywhere in a string made of the store opening day, the
					// bound POS text, and the last five digits of the zero-padded sale uid. Uid 42
					// becomes '0000042' (length 7), and substr from position 3 gives '00042'; uid
					// 123456 gives '23456'.
					strParentClause += "stlmt.store_open_ymd||?"
							+ "||substr('00000'||stlmt.sale_uid, length('00000'||stlmt.sale_uid) - 4)"
							+ " LIKE '%'||?||'%'";
					// Added in the same order as the two placeholders: the POS text first, then
					// the fragment.
					arrWhereArgs.add(String.valueOf(posLastTwo));
					arrWhereArgs.add(strStlmtUniqNum);

				}

				if (!TextUtils.isEmpty(strStlmtAprvNum)) {
					if (!TextUtils.isEmpty(strParentClause)) {
						strParentClause += " AND ";
					}

					strParentClause += "stlmt.stlmt_aprv_num "
							+ "LIKE '%'||?||'%'";
					// The approval number is matched as a substring, with wildcards on both sides.
					arrWhereArgs.add(strStlmtAprvNum);
				}
			}

			// The status filter (NULL or '9') is added only when some condition exists. With no
			// filters at all, the query has no WHERE clause and returns every settlement
			// regardless of status.
			if (!TextUtils.isEmpty(strParentClause)) {
				strParentClause = " WHERE (" + strParentClause
						+ ") AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9')";
			}
			Trace.DebugDB("++ where = " + strParentClause);

			// make SQL statement
			String strSql = "SELECT stlmt.*, MEMO_.memo memo_txt, CMN_CD_VAL.cd_val_nm stlmt_mtd_nm"
					+ ", CMN_CD_VAL.cd_val_cmt stlmt_mtd_cmt"
					+ ", STLMT_OCB.stlmt_uid stlmt_ocb_lnked_uid"
					+ ", STLMT_PNT.stlmt_uid stlmt_pnt_lnked_uid"
					+ ", STLMT_CNCL.stlmt_uid stlmt_lnked_cancel_uid"
					+ ", STORE_POS.pos_nm pos_nm, USR_.usr_nm usr_nm"
					+ " FROM stlmt"
					+ " LEFT OUTER JOIN memo MEMO_ ON (stlmt.memo_cd = MEMO_.memo_cd AND MEMO_.memo_tp_uid = 5)"

					+ " LEFT OUTER JOIN cmn_cd_val CMN_CD_VAL ON (CMN_CD_VAL.cd_id = 'STLMT_MTD'"
					+ " AND stlmt.stlmt_mtd_cd = CMN_CD_VAL.cd_val_id)"

					+ " LEFT OUTER JOIN stlmt STLMT_OCB ON (stlmt.stlmt_uid = STLMT_OCB.lnk_stlmt_uid AND (STLMT_OCB.stlmt_mtd_cd LIKE 'OCB_SAVE"
					+ "') AND (STLMT_OCB.stlmt_sts_tp IS NULL OR STLMT_OCB.stlmt_sts_tp = '9"
					+ "'))"
					+ " LEFT OUTER JOIN stlmt STLMT_PNT ON (stlmt.stlmt_uid = STLMT_PNT.lnk_stlmt_uid AND (STLMT_PNT.stlmt_mtd_cd LIKE 'PNT_SAVE"
					+ "') AND (STLMT_PNT.stlmt_sts_tp IS NULL OR STLMT_PNT.stlmt_sts_tp = '9"
					+ "'))"
					+ " LEFT OUTER JOIN stlmt STLMT_CNCL ON (stlmt.stlmt_uid = STLMT_CNCL.lnk_stlmt_uid AND (STLMT_CNCL.stlmt_mtd_cd LIKE '%CNCL"
					+ "' OR STLMT_CNCL.stlmt_mtd_cd LIKE '%RTN"
					+ "') AND (STLMT_CNCL.stlmt_mtd_cd NOT LIKE '%SAVE"
					+ "%') AND (STLMT_CNCL.stlmt_sts_tp IS NULL OR STLMT_CNCL.stlmt_sts_tp = '9"
					+ "'))"
					+ " LEFT OUTER JOIN store_pos STORE_POS ON (stlmt.pos_uid = STORE_POS.pos_uid)"
					+ " LEFT OUTER JOIN sale SALE_ ON (stlmt.sale_uid = SALE_.sale_uid)"
					+ " LEFT OUTER JOIN usr USR_ ON (SALE_.usr_uid = USR_.usr_uid)"
					+ strParentClause
					+ " ORDER BY stlmt.stlmt_ymd DESC, stlmt.stlmt_hms DESC";

			// Query
			SQLiteDatabase db;
			Cursor cursor = null;

			db = dbHelper.getReadableDatabase();
			long lStartTm = System.currentTimeMillis();

			// Each joined settlement must point back through lnk_stlmt_uid and have a NULL or '9'
			// status. The joins pick codes OCB_SAVE and PNT_SAVE, plus cancels whose code ends in
			// CNCL or RTN and contains no SAVE. Memos are limited to memo_tp_uid 5, and method
			// names come from cmn_cd_val rows with cd_id STLMT_MTD. An empty list gives a
			// zero-length array, which matches a query with no placeholders.
			cursor = db.rawQuery(strSql,
					arrWhereArgs.toArray(new String[arrWhereArgs.size()]));

			long lDuration = System.currentTimeMillis() - lStartTm;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}

		return myShopCursor;
	}
}
