/*
 * Returns every row of store_tbl with the PROJECTION columns as a raw cursor, logging both the
 * projection and the final SQL. No argument narrows the result, and checkParams accepts anything.
 */
package com.skt.myshop.api.ver1;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.ApiLogger;
import com.skt.myshop.api.BaseRequest;
import com.skt.myshop.api.CN;

public class GetAllTableAttribute extends BaseRequest {
	private static final String[] PROJECTION = {
		"table_uid",
		"part_uid",
		"table_name",
		"use_yn",
		"extra"
	};
	
	@Override
	public Cursor query(String[] params, String whereClause, String orderBy) throws ApiInternalException {
		SQLiteDatabase db = getDb();
		String projection = CN.getQueryProjection(PROJECTION);
		ApiLogger.print("getAllTableAttribute projection: " + projection);
		// No WHERE or ORDER BY is appended, so the whereClause and orderBy arguments have no
		// effect.
		String sql =  "SELECT "	+ projection +
				" FROM store_tbl"
				;
		ApiLogger.print("getAllTableAttribute query: " + sql);
		return db.rawQuery(sql, null);
	}

	@Override
	public boolean checkParams(String[] params) throws ApiInternalException {
		return true;
	}
}
