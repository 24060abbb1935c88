/*
 * Totals settlement amounts per sale uid. It leaves out discount, coupon, point and OCB-save
 * method codes. cursorQuery first builds a WHERE string; when sale uids are given, it appends the
 * IN list, the status filter and the sale_uid > '0' filter. It then wraps that string in a SELECT
 * that groups by sale_uid and sums the amount columns.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import java.util.Collections;

public class GzDbGetStlmtGroupAmt implements DbGetter  {

	@Override
	public Cursor query(Context context, String[] arrArgs) {
		// No argument check is made here. A null array is allowed, and it means all sales get
		// grouped with no status or sale filter.
		return cursorQuery(context, arrArgs);
	}
	
	/**
	 *  sale_uid로 데이터를 묶인 stlmt의 query
	 */
	private Cursor cursorQuery(Context context, String[] in_str_sale_uid_arr)
	{
		Trace.DebugDB(">> DbGetStlmtAmt::cursorQuery()");

		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
			
			// SQL
			String in_str_todal_sale_uid = "";
			// The fragment begins with WHERE because it is concatenated directly after "FROM
			// stlmt" below.
			String strQuery = " WHERE stlmt.stlmt_mtd_cd <> 'OCB_SAVE'" +
					 " AND stlmt.stlmt_mtd_cd <> 'OCB_SAVE_CNCL'" +
					 " AND stlmt.stlmt_mtd_cd <> 'DC_CRT'" +
					 " AND stlmt.stlmt_mtd_cd <> 'DC_CNCL'" +
					 " AND stlmt.stlmt_mtd_cd <> 'CPN_USE'" +
					 " AND stlmt.stlmt_mtd_cd <> 'CPN_CNCL'" +
					 " AND stlmt.stlmt_mtd_cd <> 'PNT_STLMT'" +
					 " AND stlmt.stlmt_mtd_cd <> 'PNT_STLMT_CNCL'" +
					 " AND stlmt.stlmt_mtd_cd <> 'PNT_SAVE'" +
					 " AND stlmt.stlmt_mtd_cd <> 'PNT_SAVE_CNCL'";
			
			// The status and sale_uid filters are added only on this branch, so a null array also
			// counts settlements of every status.
			if(in_str_sale_uid_arr != null)
			{
				// Append in sale uid clauses, one bound placeholder per sale uid
				in_str_todal_sale_uid = TextUtils.join(",", Collections.nCopies(in_str_sale_uid_arr.length, "?"));
				strQuery += " AND stlmt.sale_uid IN (" + in_str_todal_sale_uid + ")";
				
				// Append in stlmt status clauses
				String stlmt_sts_tp_clauses = "(stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9')";
				strQuery += " AND " + stlmt_sts_tp_clauses;
				
				// Append filter out sale id = 0 clauses
				strQuery += " AND stlmt.sale_uid > '0'";
				
			}
			
			Trace.DebugDB("++ where clauses= " +strQuery);
			
			SQLiteDatabase db = dbh.getReadableDatabase();
			
			// The column aliased stlmt_uid holds a count of settlements, not a uid. For example,
			// sale 7 with rows of 10000 and 5000 gives stlmt_amt 15000 and stlmt_uid 2. IFNULL
			// turns a sum with no non-null values into 0.
			String query = 
					"SELECT stlmt.sale_uid AS sale_uid" +
					", IFNULL(SUM(stlmt.stlmt_amt), 0) AS stlmt_amt" +
					", COUNT(stlmt.stlmt_uid) AS stlmt_uid" +
					", IFNULL(SUM(stlmt.sply_amt), 0) AS sply_amt" +
					", IFNULL(SUM(stlmt.tip_amt), 0) AS tip_amt" +
					", IFNULL(SUM(stlmt.vat_amt), 0) AS vat_amt" 
					+ " FROM stlmt " + strQuery
					+ " GROUP BY stlmt.sale_uid";
			
			// The same array supplies the bind values. When it is null, nothing is bound, which
			// matches the query having no placeholders in that case.
			Cursor cur = db.rawQuery(query, in_str_sale_uid_arr);

			return cur;
	}
}
