/*
 * Looks up one address in the zipcode database by its uid and returns its zip, otpt_addr and
 * addr_kwrd columns in a MyShopCursor with the query time. query takes a single argument, parses
 * it as a long and passes it to cursorQuery.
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
import com.skt.myshop.provider.ZipcodeDbOpenHelper;

public class DbGetAddr implements DbGetterDuration {

	/* (non-Javadoc)
	 * @see com.skt.myshop.provider.DbGetterDuration#query(android.content.Context, java.lang.String[])
	 */
	@Override
	public MyShopCursor query(Context context, String[] arrArgs) {
		// Exactly one argument is required; otherwise DbException with the invalid-request code is
		// thrown.
		if (null == arrArgs || arrArgs.length != 1) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}
		// Long.parseLong throws NumberFormatException for a null or non-numeric argument, so '42'
		// works but '4a' fails before any query.
		return cursorQuery(context, Long.parseLong(arrArgs[0]));
	}

	/** 주소 UID로 주소 값 조회 */
	/**
	 * <pre>
	 * cursorQuery
	 * @param context
	 * @param lStoreAddrUid
	 * @return
	 * </pre>
	 */
	private MyShopCursor cursorQuery(Context context, long lStoreAddrUid) {
		Trace.DebugDB(">> DbGetAddr::cursorQuery()");
		Trace.DebugDB("++ lStoreAddrUid = "+ lStoreAddrUid);

		// This reads the ZipcodeDbOpenHelper database rather than MyShopDbOpenHelper; a null
		// helper makes the method return null.
		ZipcodeDbOpenHelper db = ZipcodeDbOpenHelper.getInstance(context);
		MyShopCursor myShopCursor = null;
		if (null != db) {
			SQLiteDatabase database = db.getReadableDatabase();
			long nStart = System.currentTimeMillis();
			// The uid is written into the SQL as a number, so uid 42 gives 'WHERE addr_uid = 42'.
			// An unknown uid yields an empty cursor.
			Cursor cursor = database.rawQuery(
					"SELECT zip, otpt_addr, addr_kwrd FROM addr WHERE addr_uid = " + lStoreAddrUid, null);
			long nDuration = System.currentTimeMillis() - nStart;
			myShopCursor = new MyShopCursor(cursor, nDuration);
		}
		return myShopCursor;
	}
}
