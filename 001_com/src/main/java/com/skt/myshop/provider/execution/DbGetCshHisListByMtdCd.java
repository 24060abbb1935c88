/*
 * Lists cash history entries for one stlmt_mtd_cd, giving each entry's csh_uid, blc, amt and
 * reg_dttm with the newest reg_dttm first. The rows come back in a MyShopCursor with the query
 * time. query requires exactly one argument and passes it to cursorQuery as the code.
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

public class DbGetCshHisListByMtdCd implements DbGetterDuration {

	/* (non-Javadoc)
	 * @see com.skt.myshop.provider.DbGetterDuration#query(android.content.Context, java.lang.String[])
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// A null array or a count other than one throws DbException with the invalid-request code.
		if (null == arrArgs || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs[0]);
	}

	/** 결제수단별 현금이력 최근목록 조회 */
	/**
	 * <pre>
	 * cursorQuery
	 * @param context
	 * @param strMtdCd
	 * @return
	 * </pre>
	 */
	protected MyShopCursor cursorQuery(Context context, String strMtdCd) {
		Trace.DebugDB(">> DbGetCshHisListByMtdCd::cursorQuery()");
		Trace.DebugDB("++ strMtdCd= "+ strMtdCd);
		
		MyShopDbOpenHelper db = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		// A null helper skips the query, and the method returns null.
		if (null != db) {
			SQLiteDatabase database = db.getReadableDatabase();
			long nStart = System.currentTimeMillis();
			// The code is bound as a parameter, so it is matched as exact text. The query has no
			// LIMIT, so every matching row comes back, and an unknown code yields an empty cursor.
			Cursor cursor = database.rawQuery(
					"SELECT csh_his.csh_uid, csh_his.blc, csh_his.amt, csh_his.reg_dttm FROM csh_his WHERE csh_his.stlmt_mtd_cd = ? ORDER BY csh_his.reg_dttm DESC",
					new String[]{strMtdCd});
			// Only the rawQuery call is timed, not any later reads of the cursor.
			long nDuration = System.currentTimeMillis() - nStart;
			myShopCursor = new MyShopCursor(cursor, nDuration);
		}
		return myShopCursor;
	}
}
