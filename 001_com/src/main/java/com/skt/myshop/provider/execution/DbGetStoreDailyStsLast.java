/*
 * Returns store_daily_sts rows with the highest uid first, optionally filtered by status code and
 * open day. Each row is joined with the user's name and that day's opening and closing timestamps,
 * and the rows come back in a MyShopCursor with the query time. query tolerates a null or short
 * array and passes null for any value that is absent. cursorQuery builds the WHERE clause and the
 * list of bound values together, so the placeholders and values stay in the same order.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DbGetStoreDailyStsLast implements DbGetterDuration {
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// String type 01. strStoreWrkStsCd
		// String type 02. strOpenYmd
		return cursorQuery(context, arrArgs != null && arrArgs.length > 0 ? arrArgs[0] : null, 
			arrArgs != null && arrArgs.length > 1 ? arrArgs[1] : null);
	}
	
	
	private MyShopCursor cursorQuery(Context context, String strStoreWrkStsCd, String strOpenYmd) {
		Trace.DebugDB(">> DbGetStoreDailyStsLast::cursorQuery()");
		Trace.DebugDB("++ strStoreWrkStsCd = " + strStoreWrkStsCd);
		Trace.DebugDB("++ strOpenYmd = " + strOpenYmd);

		MyShopCursor cursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

		if (dbOpenHelper != null) {
			String strWhere = "";
			// bound values for the placeholders in strWhere
			List<String> listArgs = new ArrayList<String>();
			
			// TextUtils.isEmpty treats both null and "" as absent, so neither adds a condition.
			if(!TextUtils.isEmpty(strStoreWrkStsCd)) {
				strWhere	= "store_daily_sts.store_wrk_sts_cd"
					+ " = ?";
				listArgs.add(strStoreWrkStsCd);
			}
			if(!TextUtils.isEmpty(strOpenYmd)) {
				// AND is added only when the status condition already started the clause. With
				// both values set, the clause becomes "code = ? AND day = ?", and listArgs holds
				// the values in that same order.
				if(!TextUtils.isEmpty(strWhere)) {
					strWhere += " AND ";
				}
				strWhere += "store_daily_sts.store_open_ymd"
					+ " = ?";
				listArgs.add(strOpenYmd);
			}
			
			// With neither filter set, strWhere stays empty and the query returns all rows.
			if(!TextUtils.isEmpty(strWhere)) {
				strWhere = " WHERE " + strWhere;
			}
			Trace.DebugDB("++ where = " + strWhere);
			
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
			
			// Sorting by store_daily_sts_uid descending makes the first row the one with the
			// highest uid. opn_ymd and opn_hms fall back to the row's own store_open_ymd and
			// std_hms when the day has no 'OPN' row.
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
				"GROUP BY store_open_ymd) AS CLS_ ON (store_daily_sts.store_open_ymd = CLS_.store_open_ymd)" + strWhere + " ORDER BY store_daily_sts.store_daily_sts_uid DESC";

			
			long timeStart = System.currentTimeMillis();
			Cursor cursorTmp = db.rawQuery(strQuery, listArgs.toArray(new String[listArgs.size()]));
			long timeEnd = System.currentTimeMillis();

			cursor = new MyShopCursor(cursorTmp, timeEnd - timeStart);
		}
		
		return cursor;
	}
	

}
