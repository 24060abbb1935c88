/*
 * Given one store daily status uid, sums stlmt_mtd_amt per settlement method code from
 * store_daily_sts_dtl. It returns one row per code with a dc_amt column and a totamt column. The
 * inner query groups by code, and a CASE yields the sum only for codes in each list, NULL
 * otherwise. The outer query groups by code again, so each code still appears exactly once.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class GzDbGetStoreDailyStsDtlAmtList implements DbGetter {

	@Override
	public Cursor query(Context context, String[] arrArgs) {
		// Exactly one argument is required. Long.parseLong throws NumberFormatException for text
		// that is not a number, and nothing here catches it.
		if(arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, Long.parseLong(arrArgs[0]));
	}
	
	protected Cursor cursorQuery(Context context, long lStoreDailyUid) {
		
		Trace.DebugDB(">> DbGetStoreDailyStsDtlList::cursorQuery()");
		Trace.DebugDB("++ lStoreDailyUid = " + lStoreDailyUid);
		
		MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
		Cursor cur = null;
		
		if (dbh != null) {
			SQLiteDatabase db = dbh.getReadableDatabase();
			
			
			
			// The eight discount, coupon and point codes of the first CASE also appear in the
			// second, so those rows get the same sum in both columns. For example, DC_CRT rows of
			// 1000 and 2000 give dc_amt 3000 and totamt 3000, while CD_STLMT at 50000 gives dc_amt
			// NULL and totamt 50000. A code in neither list returns a row with both columns NULL.
			// The uid is concatenated in as a long, so only digits and a sign reach the SQL text.
			String strQuery = "SELECT dc_amt, sale_amt AS totamt " +
					 " FROM( " +
					 "   SELECT CASE WHEN stlmt_mtd_cd = 'CPN_USE' "+
					 "                 OR stlmt_mtd_cd = 'DC_CRT' " +
					 "                 OR stlmt_mtd_cd = 'CPN_CNCL'" +
					 "                 OR stlmt_mtd_cd = 'CPN_FCNCL'" +
					 "                 OR stlmt_mtd_cd = 'DC_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'PNT_STLMT' " +
					 "                 OR stlmt_mtd_cd = 'PNT_STLMT_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'PNT_STLMT_FCNCL' THEN sum(stlmt_mtd_amt) END " +
					 "                 AS dc_amt, " +
					 "            CASE WHEN stlmt_mtd_cd = 'BTNG_STLMT' " +
					 "                 OR stlmt_mtd_cd = 'CSHCN_STLMT' " +
					 "                 OR stlmt_mtd_cd = 'GFTCN_STLMT' " +
					 "                 OR stlmt_mtd_cd = 'MTIC_STLMT' " +
					 "                 OR stlmt_mtd_cd = 'OCB_STLMT' " +
					 "                 OR stlmt_mtd_cd = 'CPN_USE' " +
					 "                 OR stlmt_mtd_cd = 'CRDT_CRT' " +
					 "                 OR stlmt_mtd_cd = 'DC_CRT' " +
					 "                 OR stlmt_mtd_cd = 'PNT_STLMT' " +
					 "                 OR stlmt_mtd_cd = 'CSH_STLMT' " +
					 "                 OR stlmt_mtd_cd = 'CSH_CORP_STLMT' " +
					 "                 OR stlmt_mtd_cd = 'CSH_PRIV_STLMT' " +
					 "                 OR stlmt_mtd_cd = 'WNGCPN_STLMT' " +
					 "                 OR stlmt_mtd_cd = 'CD_STLMT' " +
					 "                 OR stlmt_mtd_cd = 'BTNG_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'CSHCN_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'GFTCN_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'MTIC_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'OCB_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'OCB_STLMT_FCNCL' " +
					 "                 OR stlmt_mtd_cd = 'PNT_STLMT_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'PNT_STLMT_FCNCL' " +
					 "                 OR stlmt_mtd_cd = 'DC_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'CPN_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'CPN_FCNCL' " +
					 "                 OR stlmt_mtd_cd = 'CSH_RTN' " +
					 "                 OR stlmt_mtd_cd = 'CSH_CORP_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'CSH_PRIV_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'CSH_CORP_FCNCL' " +
					 "                 OR stlmt_mtd_cd = 'CSH_PRIV_FCNCL' " +
					 "                 OR stlmt_mtd_cd = 'CD_CNCL' " +
					 "                 OR stlmt_mtd_cd = 'CD_FCNCL' THEN sum(stlmt_mtd_amt) " +
					 "               END AS sale_amt, " +
					 "               stlmt_mtd_cd "+
					 "     FROM store_daily_sts_dtl "+
					 " WHERE store_daily_sts_uid = " + lStoreDailyUid+
					 " GROUP BY stlmt_mtd_cd " +
					 " ) GROUP BY stlmt_mtd_cd"
			;
			// No bind arguments are passed because the uid is already inlined into the query text.
			cur = db.rawQuery(strQuery, null);
			
		}
		
		 return cur;
		
	}
	
}
