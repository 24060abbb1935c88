/*
 * For one sale, returns per stlmt_mtd_cd the summed amount and a signed count of payments and
 * cancellations, over rows with status '9' only. query needs exactly one argument, which must
 * parse as a long sale uid. cursorQuery builds the SQL with the two code lists below and wraps the
 * cursor with the rawQuery time. It returns null when no open helper is available.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetStlmtSumGroupByCode implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		
		if (arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, Long.parseLong(arrArgs[0]));
	}
	
	protected MyShopCursor cursorQuery(Context context, long lSaleUid) {
		
		Trace.DebugDB(">> DbGetStlmtSumGroupByCode::cursorQuery()");
		Trace.DebugDB("++ lSaleUid=" + lSaleUid);
		
		MyShopCursor myShopCursor = null;
		
		MyShopDbOpenHelper openHelper = MyShopDbOpenHelper.getInstance(context);
		
		if (openHelper != null) {
			
			// The third column adds 1 for a total-list row with lnk_stlmt_uid = -1, -1 for a
			// cancellation-list row with any other link, and 0 otherwise. Example: a CD_STLMT row
			// linked to -1 and a CD_CNCL row linked to it give a CD_STLMT group counting 1 and a
			// CD_CNCL group counting -1. No column has an alias, so results are read by position.
			String strSql = "SELECT SUM(stlmt.stlmt_amt), stlmt.stlmt_mtd_cd, " +
					"SUM(CASE " +
					"WHEN stlmt.stlmt_mtd_cd IN(" + getTotStlmtMtdCd() + ") AND stlmt.lnk_stlmt_uid = -1 THEN 1 " +
					"WHEN stlmt.stlmt_mtd_cd IN (" + getCnclStlmtMtdCd() + ") AND stlmt.lnk_stlmt_uid <> -1 THEN -1 " +
					"ELSE 0 " +
					"END) " +
					"FROM stlmt " +
					"WHERE stlmt.sale_uid = " + lSaleUid + " AND stlmt.stlmt_sts_tp = '9' GROUP BY stlmt.stlmt_mtd_cd";
			
			SQLiteDatabase db = openHelper.getReadableDatabase();
			long startTime = System.currentTimeMillis();
			Cursor cursor = db.rawQuery(strSql, null);
			long duration = System.currentTimeMillis() - startTime;
			
			myShopCursor = new MyShopCursor(cursor, duration);
		}
		
		return myShopCursor;
	}
	

	private String getCnclStlmtMtdCd() {
		return "'BTNG_CNCL', 'CSHCN_CNCL', 'GFTCN_CNCL', 'MTIC_CNCL', 'OCB_CNCL', 'OCB_STLMT_FCNCL', 'PNT_STLMT_CNCL', 'PNT_STLMT_FCNCL', 'CRDT_CRT_CNCL', 'CSH_RTN', 'CSH_CORP_CNCL', 'CSH_PRIV_CNCL', 'CSH_CORP_FCNCL', 'CSH_PRIV_FCNCL', 'CD_CNCL', 'CD_FCNCL'";
	}

	private String getTotStlmtMtdCd() {
		return "'BTNG_STLMT', 'CSHCN_STLMT', 'GFTCN_STLMT', 'MTIC_STLMT', 'OCB_STLMT', 'PNT_STLMT', 'CRDT_CRT', 'CSH_STLMT', 'CSH_CORP_STLMT', 'CSH_PRIV_STLMT', 'WNGCPN_STLMT', 'CD_STLMT'";
	}

}
