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
 * Cash history by registration time, excluding the start and including the end.
 */
public class DbGetCshHisListByDttm implements DbGetterDuration {

	/* (non-Javadoc)
	 * @see com.skt.myshop.provider.DbGetterDuration#query(android.content.Context, java.lang.String[])
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// Exactly two arguments are required: the from time, then the to time.
		if (null == arrArgs || arrArgs.length != 2) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs[0], arrArgs[1]);
	}

	/** 등록일시 구간(시작 제외, 끝 포함)의 현금 이력 조회 */
	/**
	 * <pre>
	 * cursorQuery
	 * @param context
	 * @param strFromDttm
	 * @param strToDttm
	 * @return
	 * </pre>
	 */
	protected MyShopCursor cursorQuery(Context context, String strFromDttm, String strToDttm) {
		Trace.DebugDB(">> DbGetCshHisListByDttm::cursorQuery()");
		Trace.DebugDB("++ from_ymd= "+ strFromDttm +", to_ymd= "+ strToDttm);
		
		MyShopDbOpenHelper db = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		if (null != db) {
			// Windows such as (a,b] and (b,c] share no rows, so consecutive calls can pass the
			// previous end as the next start.
			String arrBetween[] = new String[] {strFromDttm, strToDttm};
			SQLiteDatabase database = db.getReadableDatabase();
			long nStart = System.currentTimeMillis();
			// There is no ORDER BY, so row order is not defined. Equal from and to values always
			// give an empty cursor. OPN rows are grouped by day, so rows are not repeated.
			Cursor cursor = database.rawQuery(
					"SELECT csh_his.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_DAILY_STS_.std_hms store_open_hms FROM csh_his LEFT OUTER JOIN usr USR_ ON (csh_his.usr_uid = USR_.usr_uid) LEFT OUTER JOIN memo MEMO_ ON (csh_his.memo_uid = MEMO_.memo_uid) LEFT OUTER JOIN (SELECT * FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN' GROUP BY store_open_ymd) AS STORE_DAILY_STS_ ON (csh_his.store_open_ymd = STORE_DAILY_STS_.store_open_ymd) WHERE csh_his.reg_dttm > ? AND csh_his.reg_dttm <= ?",
					arrBetween);
			long nDuration = System.currentTimeMillis() - nStart;
			myShopCursor = new MyShopCursor(cursor, nDuration);
		}
		return myShopCursor;
	}
}
