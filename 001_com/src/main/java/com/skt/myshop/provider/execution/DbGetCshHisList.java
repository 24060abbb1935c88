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

/**
 * Cash history for opening days in a range, with user name, memo text and store opening time
 * joined in.
 */
public class DbGetCshHisList implements DbGetterDuration {

	/* (non-Javadoc)
	 * @see com.skt.myshop.provider.DbGetterDuration#query(android.content.Context, java.lang.String[])
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// Exactly two arguments are required: the from opening date, then the to opening date.
		if (null == arrArgs || arrArgs.length != 2) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs[0], arrArgs[1]);
	}

	/** 개점일 구간의 현금 이력 조회 */
	/**
	 * <pre>
	 * cursorQuery
	 * @param context
	 * @param strFromYmd
	 * @param strToYmd
	 * @return
	 * </pre>
	 */
	protected MyShopCursor cursorQuery(Context context, String strFromYmd, String strToYmd) {
		Trace.DebugDB(">> DbGetCshHisList::cursorQuery()");
		Trace.DebugDB("++ from_ymd= "+ strFromYmd +", to_ymd= "+ strToYmd);
		
		MyShopDbOpenHelper db = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		if (null != db) {
			// BETWEEN includes both ends. A from value greater than the to value gives an empty
			// cursor.
			String arrBetween[] = new String[] {strFromYmd, strToYmd};
			SQLiteDatabase database = db.getReadableDatabase();
			long nStart = System.currentTimeMillis();
			// Sorted by opening day, newest first, then by reg_dttm descending within a day. OPN
			// rows are grouped by day, so cash rows are not repeated.
			Cursor cursor = database.rawQuery(
					"SELECT csh_his.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_DAILY_STS_.std_hms store_open_hms FROM csh_his LEFT OUTER JOIN usr USR_ ON (csh_his.usr_uid = USR_.usr_uid) LEFT OUTER JOIN memo MEMO_ ON (csh_his.memo_uid = MEMO_.memo_uid) LEFT OUTER JOIN (SELECT * FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN' GROUP BY store_open_ymd) AS STORE_DAILY_STS_ ON (csh_his.store_open_ymd = STORE_DAILY_STS_.store_open_ymd) WHERE csh_his.store_open_ymd BETWEEN ? AND ? ORDER BY csh_his.store_open_ymd DESC, csh_his.reg_dttm DESC",
					arrBetween);
			long nDuration = System.currentTimeMillis() - nStart;
			myShopCursor = new MyShopCursor(cursor, nDuration);
		}
		return myShopCursor;
	}
}
