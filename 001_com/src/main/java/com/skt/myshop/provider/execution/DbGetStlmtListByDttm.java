/*
 * Returns stlmt rows with a nonzero amount and status exactly '9', either for a date-time range or
 * for one store open date. query uses the range form when it gets exactly two arguments; otherwise
 * it uses only the first argument, as the open date. Each form binds its values and wraps the
 * cursor with the rawQuery time. Each returns null when no open helper is available.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetStlmtListByDttm implements DbGetterDuration {
	
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if (arrArgs == null) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		if(arrArgs.length == 2){
			return cursorQuery(context, arrArgs[0], arrArgs[1]);
		}else{
			return cursorQuery(context, arrArgs[0]);
		}
	}
	
	protected MyShopCursor cursorQuery(Context context, String strFromDt, String strToDt) {

		MyShopCursor myShopCursor = null;

		MyShopDbOpenHelper openHelper = MyShopDbOpenHelper.getInstance(context);

		if (openHelper != null) {

			String[] selectionArgs = new String[2];
			selectionArgs[0] = strFromDt;
			selectionArgs[1] = strToDt;

			// stlmt_ymd and stlmt_hms are joined as text and compared with BETWEEN, which includes
			// both ends. The bounds must therefore use the same date-then-time text form.
			String strSql = "SELECT "
					+ "* FROM stlmt "
					+ "WHERE stlmt_ymd || stlmt_hms BETWEEN ? AND ? AND stlmt_amt != 0 AND stlmt_sts_tp = '9'";

			SQLiteDatabase db = openHelper.getReadableDatabase();
			long startTime = System.currentTimeMillis();

			Cursor cursor = db.rawQuery(strSql, selectionArgs);

			long duration = System.currentTimeMillis() - startTime;
			myShopCursor = new MyShopCursor(cursor, duration);
		}

		return myShopCursor;
	}

	protected MyShopCursor cursorQuery(Context context, String strPOpenYmd) {

		MyShopCursor myShopCursor = null;

		MyShopDbOpenHelper openHelper = MyShopDbOpenHelper.getInstance(context);

		if (openHelper != null) {

			String[] selectionArgs = new String[1];
			selectionArgs[0] = strPOpenYmd;

			// Here store_open_ymd must match exactly. Unlike the list query, rows with a NULL
			// status are left out, since only '9' passes.
			String strSql = "SELECT "
					+ "* FROM stlmt "
					+ "WHERE store_open_ymd = ? AND stlmt_amt != 0 AND stlmt_sts_tp = '9'";

			SQLiteDatabase db = openHelper.getReadableDatabase();
			long startTime = System.currentTimeMillis();

			Cursor cursor = db.rawQuery(strSql, selectionArgs);

			long duration = System.currentTimeMillis() - startTime;
			myShopCursor = new MyShopCursor(cursor, duration);
		}

		return myShopCursor;
	}

	
}
