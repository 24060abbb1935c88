/*
 * Looks up one settlement by customer uid and approval number among rows with stlmt_sts_tp '9'. It
 * returns that row's stlmt_uid and lnk_stlmt_uid in a MyShopCursor with the query time. query
 * requires exactly two arguments and passes them on as strings, which cursorQuery binds to the two
 * placeholders.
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

/**
 * Class - DbGetPointLinkStlmtUid
 * 
 */
public class DbGetPointLinkStlmtUid implements DbGetterDuration {

	/** method - query */
	@Override
	public MyShopCursor query(final Context context, final String[] arrArgs) {
		// check arguments
		if ((arrArgs == null) || (arrArgs.length != 2)) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		// Order matters: element 0 is the customer uid and element 1 the approval number.
		return cursorQuery(context, arrArgs[0], arrArgs[1]);
	}

	/** method - cursorQuery */
	protected MyShopCursor cursorQuery(final Context context, final String strCstUid,
			final String strStlmtAprvNum) {
		Trace.DebugDB(">> DbGetPointLinkStlmtUid::cursorQuery()");
		Trace.DebugDB("++ strCstUid= " + strCstUid + ", apprNo= "
				+ strStlmtAprvNum);

		// check DB util
		MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		// When the helper is missing, no query runs and null is returned.
		if (dbHelper != null) {
			// make arguments
			String[] strArrArgs = {
					strCstUid, strStlmtAprvNum
			};

			// make SQL statement
			String strSql = "SELECT stlmt.stlmt_uid, stlmt.lnk_stlmt_uid"
					+ " FROM stlmt WHERE stlmt.cst_uid = ? AND stlmt.stlmt_aprv_num = ?"
					+ " AND stlmt.stlmt_sts_tp = '9'"
					+ " ORDER BY stlmt.stlmt_uid ASC " + " LIMIT 1";

			// Query
			SQLiteDatabase db;
			Cursor cursor = null;

			db = dbHelper.getReadableDatabase();
			long lStartTm = System.currentTimeMillis();

			// Because of ORDER BY stlmt_uid ASC with LIMIT 1, only the row with the smallest uid
			// comes back when several match. No match gives an empty cursor.
			cursor = db.rawQuery(strSql, strArrArgs);

			long lDuration = System.currentTimeMillis() - lStartTm;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}

		return myShopCursor;
	}
}
