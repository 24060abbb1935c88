/*
 * Computes how many tables and seats of one store part are currently free. query requires a single
 * argument, the part uid as a decimal string. cursorQuery parses it, runs one aggregate join over
 * store_part and store_tbl, and returns the result row wrapped with the rawQuery duration.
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
 * 파트 현황 정보를 리턴합니다.
 * 
 */
public class DbGetStorePartCurStatus implements DbGetterDuration {

	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		MyShopCursor cursor = null;
		Trace.DebugDB(">> DbGetStorePartCurStatus::query()");
		if (arrArgs == null || arrArgs.length != 1) {
			throw new DbException(
					"arrArgs is not valid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		cursor = cursorQuery(context, arrArgs);
		return cursor;
	}

	private MyShopCursor cursorQuery(Context context, String[] arrArgs) {
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper
				.getInstance(context);

		MyShopCursor cursor = null;

		String query;
		long lBeforeTime;
		long lAfterTime;
		long lFinalTime;

		if (dbOpenHelper != null) {
			// Long.parseLong throws NumberFormatException for a non-numeric uid. Only the parsed
			// long is concatenated into the WHERE clause.
			long lStorePartUid = Long.parseLong(arrArgs[0]);
			Trace.DebugDB("++ lStorePartUid=" + lStorePartUid);
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();

			// Each empty count is the total minus the tables in use. A part with 5 tables of
			// capacity 4, 2 of them with an open sale, gives empty_tbl_cnt 3 and empty_seat_cnt 20
			// - 8 = 12. IFNULL turns the sum for a part without tables into 0.
			String SELECT_CONDITION = "COUNT(TOTAL_TBL.tbl_uid) - COUNT(USE_TBL.tbl_uid) empty_tbl_cnt, "
					+ "IFNULL(SUM(TOTAL_TBL.tbl_capa), 0) - IFNULL(SUM(USE_TBL.tbl_capa), 0) empty_seat_cnt";

			String FROM_STORE_PART_CONCAT = "store_part";
			String FROM_STORE_TBL_CONCAT = "store_tbl";

			// USE_TBL matches a table only when its tbl_uid appears in sale_tbl with sale_to_ymd
			// '0'. GROUP BY collapses the part into one row, and an unknown part uid yields no
			// row.
			query = "SELECT "
					+ SELECT_CONDITION
					+ " "
					+ "FROM "
					+ FROM_STORE_PART_CONCAT
					+ " "
					+ "LEFT OUTER JOIN "
					+ FROM_STORE_TBL_CONCAT
					+ " TOTAL_TBL ON (store_part.store_part_uid = TOTAL_TBL.store_part_uid) "
					+ "LEFT OUTER JOIN "
					+ FROM_STORE_TBL_CONCAT
					+ " USE_TBL ON "
					+ "(TOTAL_TBL.tbl_uid = USE_TBL.tbl_uid AND USE_TBL.tbl_uid IN "
					+ "(SELECT tbl_uid FROM sale_tbl WHERE sale_to_ymd = '0')) "
					+ "WHERE store_part.store_part_uid = "
					+ lStorePartUid + " "
					+ "GROUP BY store_part.store_part_uid";

			lBeforeTime = System.currentTimeMillis();

			Cursor realCursor = database.rawQuery(query, null);

			lAfterTime = System.currentTimeMillis();
			lFinalTime = lAfterTime - lBeforeTime;

			cursor = new MyShopCursor(realCursor, lFinalTime);
		}
		return cursor;
	}
}
