/*
 * Loads the given store tables together with any sale open on each, that sale's user and its start
 * date and time. query requires at least one table uid, and cursorQuery binds every uid through an
 * IN list. The select, joins and filter are built with StringBuilder before a single rawQuery,
 * whose duration is stored in the MyShopCursor.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import java.util.Collections;

/**
 * 매장 테이블 정보를 가져옵니다.
 * 
 * 
 */
public class DbGetStoreTbl implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		if (arrArgs == null || arrArgs.length <= 0) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		return cursorQuery(context, arrArgs);
	}

	protected MyShopCursor cursorQuery(Context context, String[] arrStoreTblUid) {
		Trace.DebugDB(">> DbGetStoreTbl::cursorQuery()");
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		MyShopCursor cursor = null;

		if (dbOpenHelper != null) {
			// one bound placeholder per table uid
			String[] bindArgs = new String[arrStoreTblUid.length];
			// Each uid is copied into bindArgs. String.valueOf turns a null element into the text
			// "null", which matches no tbl_uid.
			for (int i = 0; i < arrStoreTblUid.length; i++) {
				bindArgs[i] = String.valueOf(arrStoreTblUid[i]);
			}

			StringBuilder where = new StringBuilder();
			where.append(" WHERE ");
			where.append("store_tbl");
			where.append(".");
			where.append("tbl_uid");
			where.append(" IN (");
			where.append(TextUtils.join(",", Collections.nCopies(bindArgs.length, "?")));
			where.append(")");

			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();

			StringBuilder query = new StringBuilder();
			query.append("SELECT ");
			query.append("store_tbl");
			// Joined columns are renamed for the caller: usr_uid becomes sale_usr_uid, usr_nm
			// sale_usr_nm, cst_memo sale_cst_memo, and sale_from_hms use_from_hms.
			query.append(".*, SALE_.");
			query.append("sale_uid");
			query.append(" sale_uid, SALE_.");
			query.append("sale_cst_cnt");
			query.append(" sale_cst_cnt, SALE_USR_.");
			query.append("usr_uid");
			query.append(" sale_usr_uid, SALE_USR_.");
			query.append("usr_nm");
			query.append(" sale_usr_nm, SALE_.");
			query.append("cst_memo");
			query.append(" sale_cst_memo, SALE_.");
			query.append("sale_amt");
			query.append(" sale_amt, SALE_TBL_.");
			query.append("use_from_ymd");
			query.append(" use_from_ymd, SALE_TBL_.");
			query.append("sale_from_hms");
			query.append(" use_from_hms ");
			query.append("FROM ");
			query.append("store_tbl");
			query.append(" LEFT OUTER JOIN ");
			query.append("sale_tbl");
			query.append(" SALE_TBL_ ON (SALE_TBL_.");
			query.append("tbl_uid");
			query.append(" = ");
			query.append("store_tbl");
			query.append(".");
			query.append("tbl_uid");
			// Only sale_tbl rows with sale_to_ymd '0' join. A table without an open sale still
			// appears with null sale columns, and a table with two such rows appears twice.
			query.append(" AND SALE_TBL_.");
			query.append("sale_to_ymd");
			query.append(" = '");
			query.append("0");
			query.append("') LEFT OUTER JOIN ");
			query.append("sale");
			query.append(" SALE_ ON (SALE_.");
			query.append("sale_uid");
			query.append(" = SALE_TBL_.");
			query.append("sale_uid");
			query.append(") LEFT OUTER JOIN ");
			query.append("usr");
			query.append(" SALE_USR_ ON (SALE_USR_.");
			query.append("usr_uid");
			query.append(" = SALE_.");
			query.append("usr_uid");
			query.append(")");
			// There is no ORDER BY, so rows need not follow the order of the given uids. A uid
			// listed twice still returns its table once.
			query.append(where.toString());
			long lBeforeTime = System.currentTimeMillis();

			Cursor realCursor = database.rawQuery(query.toString(), bindArgs);

			long lAfterTime = System.currentTimeMillis();
			long lFinalTime = lAfterTime - lBeforeTime;

			cursor = new MyShopCursor(realCursor, lFinalTime);
		}
		return cursor;
	}
}
