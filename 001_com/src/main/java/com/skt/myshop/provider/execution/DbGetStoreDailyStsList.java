/*
 * Lists store_daily_sts rows of one status code whose open day lies in an inclusive range, sorted
 * by uid with the highest first. Each row is joined with the user's name and the day's opening and
 * closing timestamps. The rows come back in a MyShopCursor with the query time. query insists on
 * exactly three arguments, bound in order as the status, the start day and the end day.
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

public class DbGetStoreDailyStsList implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// String type 01. strWrkStsCd
		// String type 02. strFromYmd, 
		// String type 03. strToYmd
		if(arrArgs == null || arrArgs.length != 3) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		
		return cursorQuery(context, 
			arrArgs[0],
				arrArgs[1],
				arrArgs[2]);
	}

	protected MyShopCursor cursorQuery(Context context, String strWrkStsCd, String strFromYmd, String strToYmd) {
		Trace.DebugDB(">> DbGetStoreDailyStsList::cursorQuery()");
		Trace.DebugDB("++ strWrkStsCd = " + strWrkStsCd 
			+ ", from_ymd = " + strFromYmd
			+ ", to_ymd = " + strToYmd);

		MyShopCursor cursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);


		if (dbOpenHelper != null) {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

			// Here opn_ymd and opn_hms come straight from OPN_ with no IFNULL, so they are null
			// for a day without an 'OPN' row. cls_ymd and cls_hms are null for a day without a
			// 'CLS' row.
			String strSQL =	"SELECT store_daily_sts.*, USR_.usr_nm usr_nm, " +
				"OPN_.std_ymd opn_ymd, " +
				"OPN_.std_hms opn_hms, " +
				"CLS_.std_ymd cls_ymd, " +
				"CLS_.std_hms cls_hms " +
				"FROM store_daily_sts " +
				"LEFT OUTER JOIN usr USR_ ON (store_daily_sts.usr_uid = USR_.usr_uid) " +
				"LEFT OUTER JOIN (SELECT * FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN' GROUP BY store_open_ymd) AS OPN_ ON (store_daily_sts.store_open_ymd = OPN_.store_open_ymd) " +
				"LEFT OUTER JOIN (SELECT *" +
				"\tFROM store_daily_sts " + 
				"WHERE store_wrk_sts_cd = 'CLS' " + 
				"GROUP BY store_open_ymd) AS CLS_ ON (store_daily_sts.store_open_ymd = CLS_.store_open_ymd) " +
				"WHERE (store_daily_sts.store_wrk_sts_cd = ?) " +
				"AND (store_daily_sts.store_open_ymd BETWEEN ? AND ?) " +
				   "ORDER BY store_daily_sts.store_daily_sts_uid DESC, store_daily_sts.std_ymd DESC, store_daily_sts.std_hms DESC";
	
			long timeStart = System.currentTimeMillis();
			// BETWEEN includes both ends, so equal start and end values select a single day.
			// Because uids are unique, std_ymd and std_hms only order rows with equal uids.
			Cursor cursorTmp = db.rawQuery(strSQL, new String[]{strWrkStsCd, strFromYmd, strToYmd});
			long timeEnd = System.currentTimeMillis();

			cursor = new MyShopCursor(cursorTmp, timeEnd - timeStart);
		}
		
		return cursor;
	}

	
	
}
