/*
 * Loads settlement rows for a receipt-history search, each with its memo text, newest settlement
 * date and time first. query checks and converts the seven string arguments, then cursorQuery
 * builds a WHERE clause and a list of bind values in matching order and runs one raw SQL query. A
 * positive sale uid alone selects the rows; otherwise customer, date, receipt-number and
 * approval-number filters are ANDed together, one for each non-empty input.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class GzDbGetRcptHisStlmtExOverlapList implements DbGetter {

	@Override
	public Cursor query(final Context context, final String[] arrArgs) {

		// Arguments are positional, so the count must be exactly seven; parseLong still throws
		// NumberFormatException on non-numeric uids, and parseBoolean yields true only for "true"
		// in any case.
		if (arrArgs == null || arrArgs.length != 7) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		return this.cursorQuery(
				context
				, Long.parseLong(arrArgs[0])	//lSaleUid
				, Long.parseLong(arrArgs[1])	//lCstUid
				, arrArgs[2]					//strYmd
				, Boolean.parseBoolean(arrArgs[3])	//bOpenYmd
				, arrArgs[4]					//strStlmtUniqNum
				, arrArgs[5]					//strStlmtAprvNum
				, arrArgs[6]					//POS LAST 2 NUM 
				);
	}

	protected Cursor cursorQuery(final Context context
								, final long lSaleUid
								, final long lCstUid
								, final String strYmd
								, final boolean bOpenYmd
								, final String strStlmtUniqNum
								, final String strStlmtAprvNum
								, final String posLastTwo) {

		Trace.DebugDB(">> DbGetRcptHisStlmtList::cursorQuery()");
		Trace.DebugDB("++ lSaleUid= " + lSaleUid + ", lCstUid = " + lCstUid);
		Trace.DebugDB("++ strYmd = " + strYmd + ", bOpenYmd= " + bOpenYmd);
		Trace.DebugDB("++ strStlmtUniqNum = " + strStlmtUniqNum + ", strStlmtAprvNum = " + strStlmtAprvNum);

		final MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);

		if (dbHelper != null) {

			String where = "";
			final List<String> whereArgs = new ArrayList<>();

			// A positive sale uid takes precedence: the customer, date, receipt and approval
			// filters are then ignored. Numeric uids are concatenated into the SQL, while text
			// filters go through "?" bindings.
			if (lSaleUid > 0) {
				where = "stlmt.sale_uid = " + lSaleUid;
			}
			else {
				if (lCstUid > 0) {
					where += "stlmt.cst_uid = " + lCstUid;
				}

				if (!TextUtils.isEmpty(strYmd)) {
					if (!TextUtils.isEmpty(where)) {
						where += " AND ";
					}
					
					// bOpenYmd picks which date column strYmd is matched against: the store
					// opening date or the settlement date.
					if (bOpenYmd) {
						where += "stlmt.store_open_ymd = ?";
					}
					else {
						where += "stlmt.stlmt_ymd = ?";
					}
					whereArgs.add(strYmd);
				}

				if (!TextUtils.isEmpty(strStlmtUniqNum)) {
					if (!TextUtils.isEmpty(where)) {
						where += " AND ";
					}
					// receipt number: open date + POS suffix + last 5 digits of the sale uid
					where += "stlmt.store_open_ymd||?||substr('00000'||stlmt.sale_uid, length('00000'||stlmt.sale_uid) - 4) LIKE '%' || ? || '%'";
					// The POS suffix is bound before the receipt number because its "?" comes
					// first in the clause; whereArgs must always follow the placeholder order.
					whereArgs.add(String.valueOf(posLastTwo));
					whereArgs.add(strStlmtUniqNum);
				}

				if (!TextUtils.isEmpty(strStlmtAprvNum)) {
					if (!TextUtils.isEmpty(where)) {
						where += " AND ";
					}
					where += "stlmt.stlmt_aprv_num LIKE '%' || ? || '%'";
					whereArgs.add(strStlmtAprvNum);
				}
			}
			


			// The status condition (no status or '9') is added only when some filter exists; with
			// every filter empty the query has no WHERE and returns rows of any status.
			if (!TextUtils.isEmpty(where)) {
				where = " WHERE (" + where + ") AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9')";
			}

			Trace.DebugDB("++ where = " + where);

			final StringBuilder sb = new StringBuilder();

			sb.append("SELECT ");
			// Only stlmt columns and the memo text are selected, so the other joins add no
			// columns; DISTINCT collapses the repeated rows that one-to-many joins such as the
			// linked OCB, point and cancel settlements can produce.
			sb.append("    DISTINCT stlmt.*, MEMO_.memo memo_txt");
			sb.append("  FROM stlmt");
			sb.append("  LEFT OUTER JOIN memo MEMO_");
			sb.append("    ON (stlmt.memo_cd = MEMO_.memo_cd AND MEMO_.memo_tp_uid = 5)");
			sb.append("  LEFT OUTER JOIN cmn_cd_val CMN_CD_VAL");
			sb.append("    ON (CMN_CD_VAL.cd_id = 'STLMT_MTD' AND stlmt.stlmt_mtd_cd = CMN_CD_VAL.cd_val_id)");
			sb.append("  LEFT OUTER JOIN stlmt STLMT_OCB");
			sb.append("    ON (stlmt.stlmt_uid = STLMT_OCB.lnk_stlmt_uid");
			sb.append("    AND (STLMT_OCB.stlmt_mtd_cd LIKE 'OCB_SAVE')");
			sb.append("    AND (STLMT_OCB.stlmt_sts_tp IS NULL OR STLMT_OCB.stlmt_sts_tp = '9'))");
			sb.append("  LEFT OUTER JOIN stlmt STLMT_PNT");
			sb.append("    ON (stlmt.stlmt_uid = STLMT_PNT.lnk_stlmt_uid");
			sb.append("    AND (STLMT_PNT.stlmt_mtd_cd LIKE 'PNT_SAVE')");
			sb.append("    AND (STLMT_PNT.stlmt_sts_tp IS NULL OR STLMT_PNT.stlmt_sts_tp = '9'))");
			sb.append("  LEFT OUTER JOIN stlmt STLMT_CNCL");
			sb.append("    ON (stlmt.stlmt_uid = STLMT_CNCL.lnk_stlmt_uid");
			sb.append("    AND (STLMT_CNCL.stlmt_mtd_cd LIKE '%CNCL'");
			sb.append("      OR STLMT_CNCL.stlmt_mtd_cd LIKE '%RTN')");
			sb.append("    AND (STLMT_CNCL.stlmt_mtd_cd NOT LIKE '%SAVE%')");
			sb.append("    AND (STLMT_CNCL.stlmt_sts_tp IS NULL OR STLMT_CNCL.stlmt_sts_tp = '9'))");
			sb.append("  LEFT OUTER JOIN store_pos STORE_POS");
			sb.append("    ON (stlmt.pos_uid = STORE_POS.pos_uid)");
			sb.append("  LEFT OUTER JOIN sale SALE_");
			sb.append("    ON (stlmt.sale_uid = SALE_.sale_uid)");
			sb.append("  LEFT OUTER JOIN usr USR_");
			sb.append("    ON (SALE_.usr_uid = USR_.usr_uid)");
			sb.append(where);
			sb.append(" ORDER BY stlmt.stlmt_ymd DESC, stlmt.stlmt_hms DESC");

			// The returned cursor belongs to the caller; null is returned only when no database
			// helper is available.
			return dbHelper.getReadableDatabase().rawQuery(sb.toString(), whereArgs.toArray(new String[0]));
		}

		return null;
	}
}
