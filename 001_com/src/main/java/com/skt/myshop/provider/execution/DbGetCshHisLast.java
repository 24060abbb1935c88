package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * Returns the newest cash history row, with its user name, memo text and the opening time of its
 * store day.
 */
public class DbGetCshHisLast implements DbGetterDuration {

	
	/* (non-Javadoc)
	 * @see com.skt.myshop.provider.DbGetterDuration#query(android.content.Context, java.lang.String[])
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// Arguments are ignored.
		return cursorQuery(context);		
	}

	/** 가장 최근 현금 이력 조회 */
	/**
	 * <pre>
	 * cursorQuery
	 * @param context
	 * @return
	 * </pre>
	 */
	protected MyShopCursor cursorQuery(Context context) {
		Trace.DebugDB(">> DbGetCshHisLast::cursorQuery()");
		MyShopDbOpenHelper db = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		if (null != db) {
			SQLiteDatabase database = db.getReadableDatabase();
			long nStart = System.currentTimeMillis();
			// Newest means the highest csh_uid, not the latest reg_dttm. On an empty table MAX
			// gives NULL, which matches nothing, so the cursor is empty. OPN rows are grouped by
			// day, so the row is returned once.
			Cursor cursor = database.rawQuery(
					"SELECT csh_his.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_DAILY_STS_.std_hms store_open_hms FROM csh_his LEFT OUTER JOIN usr USR_ ON (csh_his.usr_uid = USR_.usr_uid) LEFT OUTER JOIN memo MEMO_ ON (csh_his.memo_uid = MEMO_.memo_uid) LEFT OUTER JOIN (SELECT * FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN' GROUP BY store_open_ymd) AS STORE_DAILY_STS_ ON (csh_his.store_open_ymd = STORE_DAILY_STS_.store_open_ymd) WHERE csh_his.csh_uid = (SELECT MAX(csh_uid) FROM csh_his)",
					null);
			long nDuration = System.currentTimeMillis() - nStart;
			myShopCursor = new MyShopCursor(cursor, nDuration);
		}
		return myShopCursor;
	}

}
