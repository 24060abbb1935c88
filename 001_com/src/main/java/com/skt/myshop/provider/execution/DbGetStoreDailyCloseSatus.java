/*
 * Fetches the 'CLS' rows of store_daily_sts for one store_open_ymd and returns them as a
 * MyShopCursor carrying the query time. Each row is joined with the user's name and with that
 * day's opening and closing timestamps. query demands exactly one argument, the day, and
 * cursorQuery binds it as a parameter.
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

public class DbGetStoreDailyCloseSatus implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// A null array, an empty one or a longer one throws DbException with
		// DB_ERR_CODE_INVALID_REQUEST before the database is touched.
		if(arrArgs == null || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs[0]);
	}
	
	
	private MyShopCursor cursorQuery(Context context, String strOpenYmd) {
		Trace.DebugDB(">> DbGetStoreDailyCloseSatus::cursorQuery()");
		Trace.DebugDB("++ strOpenYmd = " + strOpenYmd);

		MyShopCursor cursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

		// When getInstance yields no helper, the method returns null instead of a cursor.
		if (dbOpenHelper != null) {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

			// With no 'OPN' row for the day, opn_ymd and opn_hms fall back to the row's own
			// store_open_ymd and std_hms. CLS_ groups by store_open_ymd, so SQLite picks one 'CLS'
			// row per day for cls_ymd and cls_hms, and OPN_ likewise for opn_ymd and opn_hms.
			String strQuery = 
				"SELECT store_daily_sts.*, USR_.usr_nm usr_nm, " +
				"IFNULL(OPN_.std_ymd, store_daily_sts.store_open_ymd) opn_ymd, " +
				"IFNULL(OPN_.std_hms, store_daily_sts.std_hms) opn_hms, " +
				"CLS_.std_ymd cls_ymd, " +
				"CLS_.std_hms cls_hms " +
				"FROM store_daily_sts " +
				"LEFT OUTER JOIN usr USR_ ON (store_daily_sts.usr_uid = USR_.usr_uid) " +
				"LEFT OUTER JOIN (SELECT * FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN' GROUP BY store_open_ymd) AS OPN_ ON (store_daily_sts.store_open_ymd = OPN_.store_open_ymd) " +
				"LEFT OUTER JOIN (SELECT *" +
				"\tFROM store_daily_sts " + 
				"WHERE store_wrk_sts_cd = 'CLS' " + 
				"GROUP BY store_open_ymd) AS CLS_ ON (store_daily_sts.store_open_ymd = CLS_.store_open_ymd) " +
				"WHERE store_daily_sts.store_open_ymd = ? AND store_daily_sts.store_wrk_sts_cd = 'CLS' "; 				

			
			long timeStart = System.currentTimeMillis();
			// The day is bound to the single placeholder rather than pasted into the SQL, so
			// SQLite receives it as a value. A row whose usr_uid matches no usr row still appears,
			// with usr_nm null.
			Cursor cursorTmp = db.rawQuery(strQuery, new String[]{strOpenYmd});
			long timeEnd = System.currentTimeMillis();

			cursor = new MyShopCursor(cursorTmp, timeEnd - timeStart);
		}

		return cursor;
	}
	
	
	
	
}
