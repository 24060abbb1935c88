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
 * Store work-status history before a given moment, with user name and that opening day's open and
 * close times.
 */
public class DbGetClsStoreDailyStatus implements DbGetterDuration {

	/* (non-Javadoc)
	 * @see com.skt.myshop.provider.DbGetterDuration#query(android.content.Context, java.lang.String[])
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if (null == arrArgs || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		// The single argument is compared as text against std_ymd and std_hms joined together.
		return cursorQuery(context, arrArgs[0]);
	}

	/** 영업 현황 */
	/**
	 * <pre>
	 * cursorQuery
	 * @param context
	 * @param strClsDttm
	 * @return
	 * </pre>
	 */
	private MyShopCursor cursorQuery(Context context, String strClsDttm) {
		Trace.DebugDB(">> DbGetClsStoreDailyStatus::cursorQuery()");
		Trace.DebugDB("++ strClsDttm = "+ strClsDttm);
		
		MyShopDbOpenHelper db = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		if (null != db) {
			SQLiteDatabase database = db.getReadableDatabase();
			long nStart = System.currentTimeMillis();
			// || binds tighter than <, so the two columns are joined before the comparison, and
			// the argument must use the same layout. The CLS subquery is grouped by opening day
			// and yields one row per day, and so is the OPN subquery. CLS_CNCL rows are left out,
			// and the newest uid comes first.
			Cursor cursor = database.rawQuery(
					"SELECT store_daily_sts.*, USR_.usr_nm usr_nm, OPN_.std_ymd opn_ymd, OPN_.std_hms opn_hms, CLS_.std_ymd cls_ymd, CLS_.std_hms cls_hms FROM store_daily_sts LEFT OUTER JOIN usr USR_ ON (store_daily_sts.usr_uid = USR_.usr_uid) LEFT OUTER JOIN (SELECT * FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN' GROUP BY store_open_ymd) AS OPN_ ON (store_daily_sts.store_open_ymd = OPN_.store_open_ymd) LEFT OUTER JOIN (SELECT *\tFROM store_daily_sts WHERE store_wrk_sts_cd = 'CLS' GROUP BY store_open_ymd) AS CLS_ ON (store_daily_sts.store_open_ymd = CLS_.store_open_ymd) WHERE (store_daily_sts.std_ymd || store_daily_sts.std_hms < ?) AND (store_daily_sts.store_wrk_sts_cd <> 'CLS_CNCL') ORDER BY store_daily_sts.store_daily_sts_uid DESC",
					new String[]{strClsDttm});
			long nDuration = System.currentTimeMillis() - nStart;
			myShopCursor = new MyShopCursor(cursor, nDuration);
		}
		return myShopCursor;
	}
	
}
