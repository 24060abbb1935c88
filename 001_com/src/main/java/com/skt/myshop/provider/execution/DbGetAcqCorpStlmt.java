/*
 * Reads stlmt rows whose stlmt_ymd falls in a range, whose stlmt_mtd_cd is one of four listed
 * codes and whose stlmt_sts_tp is '9'. Each row must also carry an acq_corp_cd, and the rows are
 * sorted by that code. query checks that exactly two arguments, from and to, arrive and passes
 * them on. cursorQuery binds them, times the call and wraps the cursor.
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

public class DbGetAcqCorpStlmt implements DbGetterDuration {

	/* (non-Javadoc)
	 * @see com.skt.myshop.provider.DbGetterDuration#query(android.content.Context, java.lang.String[])
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// A null array or any count other than two throws DbException with the invalid-request
		// code before the database is touched.
		if (null == arrArgs || arrArgs.length != 2) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs[0], arrArgs[1]);
	}

	protected MyShopCursor cursorQuery(Context context, String strFromYmd, String strToYmd) {
		Trace.DebugDB(">> DbGetAcqCorpStlmt::cursorQuery()");
		Trace.DebugDB("++ strFromYmd = "+ strFromYmd +", strToYmd = "+ strToYmd);
		
		MyShopDbOpenHelper db = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		if (null != db) {
			// Both bounds are bound as parameters, and BETWEEN includes both ends. When from
			// equals to, that one day is returned; when from is greater than to, nothing is.
			String arrBetween[] = new String[] {strFromYmd, strToYmd};
			SQLiteDatabase database = db.getReadableDatabase();
			long nStart = System.currentTimeMillis();
			// Ordering by acq_corp_cd ascending places the rows of one acquirer code next to each
			// other.
			Cursor cursor = database.rawQuery(
					"SELECT * FROM stlmt WHERE stlmt_ymd BETWEEN ? AND ? AND stlmt_mtd_cd IN ('CD_STLMT', 'CD_CNCL', 'CRDT_RTN_CD', 'CRDT_RTN_CD_CNCL') AND stlmt_sts_tp = '9' AND acq_corp_cd IS NOT NULL ORDER BY stlmt.acq_corp_cd ASC",
					arrBetween);
			long nDuration = System.currentTimeMillis() - nStart;
			myShopCursor = new MyShopCursor(cursor, nDuration);
		}
		
		return myShopCursor;
	}
}
