/*
 * Fetches per-product sale totals for a date range from the shop database. query checks for
 * exactly three arguments and parses the third as a boolean. cursorQuery then builds a WHERE
 * clause on either the store-open date or the sale end date joined with its time. It passes that
 * clause to GzDbGetProductCategoryListByDate for the grouped SELECT text and the cursor.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * 일일/월별 상품 판매현황 , 총계 데이터 조회
 */
public class GzDbGetDailyPdtSaleStatusTotalAmt implements DbGetter {

	@Override
	public Cursor query(Context context, String[] arrArgs) {
		// arrArgs : [0]- strStartDate
		// [1]- strEndDate
		// [2]- bSearchStoreOpenYmd
		if (arrArgs == null || arrArgs.length != 3) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		// Boolean.parseBoolean gives true only for "true" in any case, so any other text, null
		// included, filters on sale end date and time.
		return cursorQuery(context, arrArgs[0], arrArgs[1], Boolean.parseBoolean(arrArgs[2]));
	}

	private Cursor cursorQuery(Context context, String strFromDate, String strToDate,
			boolean bSearchOpenYmd) {
		Trace.DebugDB(">> DbGetDailyPdtSaleStatus::cursorQuery()");
		Trace.DebugDB("++ from_date= " + strFromDate + ", to_date= " + strToDate + ", open_ymd= "
				+ bSearchOpenYmd);

		Cursor outCursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		// Both bounds are escaped with sqlEscapeString and compared as text, so they must use the
		// same format as the chosen column; String.valueOf turns a null bound into the text null
		// rather than SQL NULL.
		if (dbOpenHelper != null) {
			// where clause 만들기
			String whereClause = " WHERE "
					+ "("
					+ (bSearchOpenYmd ? "sale.store_open_ymd" : "sale.sale_to_ymd||sale.sale_to_hms")
					+ " BETWEEN " + DatabaseUtils.sqlEscapeString(String.valueOf(strFromDate))
					+ " AND " + DatabaseUtils.sqlEscapeString(String.valueOf(strToDate)) + ")";

			Trace.DebugDB("++ where clause = " + whereClause);

			SQLiteDatabase dbInstance = dbOpenHelper.getReadableDatabase();
			// This class only supplies the WHERE clause; the grouped product-sales SELECT comes
			// from GzDbGetProductCategoryListByDate, and the cursor from the getSelectCursor that
			// class inherits from ProductSelectQuery.
			GzDbGetProductCategoryListByDate query = new GzDbGetProductCategoryListByDate();
			String queryStr = query.getPdtSalesStatusQueryString(whereClause);
			outCursor = query.getSelectCursor(dbInstance, queryStr);
		}

		return outCursor;
	}
}
