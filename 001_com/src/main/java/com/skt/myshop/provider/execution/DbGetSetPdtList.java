/*
 * Lists the component products of a set product. The child uids come from the pdt_set rows whose
 * pdt_uid is the given set, and those products are read through ProductSelectQuery, with optional
 * filters for usable and deliverable items. query parses and checks the three string arguments,
 * and cursorQuery builds the WHERE clause and times the select.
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
import com.skt.myshop.provider.query.ProductSelectQuery;

/**
 * 복합상품을 위한 구성상품 조회 클래스
 */
public class DbGetSetPdtList implements DbGetterDuration {
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// The expected order is set product uid, usable-only flag, delivery-only flag. A
		// non-numeric uid makes Long.parseLong throw NumberFormatException. Boolean.parseBoolean
		// yields true only for "true" in any case, so any other value, null included, means that
		// filter is off.
		if (arrArgs == null || arrArgs.length != 3) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		long pdtUid = Long.parseLong(arrArgs[0]);
		// Zero and negative uids are refused, so no query runs for them.
		if (pdtUid <= 0) {
			throw new DbException("pdtUid must larger than 0", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		return cursorQuery(context, pdtUid, Boolean.parseBoolean(arrArgs[1]),Boolean.parseBoolean(arrArgs[2]));
	}

	/**
	 * 구성상품리스트 조회 실행
	 * 
	 * @param pdtUid
	 *            : 세트상품아이디
	 * @param isUsableOnly
	 *            : 사용가능한 상품에 대해서만 조회할경우는 true
	 * @param isDelivery
	 *            : 배달가능한 상품에 대해서만 조회할경우는 true
	 */
	private MyShopCursor cursorQuery(Context context, long pdtUid,boolean isUsableOnly,boolean isDelivery) {
		Trace.DebugDB(">> DbGetSetPdtList::cursorQuery()");
		Trace.DebugDB("++ pdtUid = " + pdtUid + ", isUsableOnly = "
				+ isUsableOnly + ", isDelivery = " + isDelivery);
		MyShopCursor myShopCursor = null;

		MyShopDbOpenHelper myShopDbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		if (myShopDbOpenHelper != null) {
			// The long uid is inlined as digits. For example, 12 gives IN (SELECT chd_pdt_uid FROM
			// pdt_set WHERE pdt_uid = 12 ). Each filter below appends an AND condition, so both
			// can apply at once.
			String whereClause = " WHERE PDT_.pdt_uid IN (SELECT chd_pdt_uid FROM pdt_set WHERE pdt_uid = "+ pdtUid +" )";

			//사용가능한 상품인지에 대한 여부
			if (isUsableOnly) {
				whereClause = whereClause + " AND PDT_.use_tp = 'Y'";
			}
			
			//배달가능한 상품인지에 대한 여부
			if(isDelivery){
				whereClause = whereClause+" AND PDT_.dlv_yn = 'Y'";
			}

			// The clause already starts with WHERE, and it is the whole condition text passed to
			// getSelectCursor.
			SQLiteDatabase db = myShopDbOpenHelper.getReadableDatabase();
			long fStartTime = System.currentTimeMillis();
			Cursor cursor = new ProductSelectQuery().getSelectCursor(db, whereClause, null);
			long fEndTime = System.currentTimeMillis();
			long lDuration = fEndTime - fStartTime;
			myShopCursor = new MyShopCursor(cursor, lDuration);
		}

		return myShopCursor;
	}
}
