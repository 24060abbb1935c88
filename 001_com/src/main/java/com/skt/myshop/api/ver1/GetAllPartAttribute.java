/*
 * Returns every row of the store_part table as a raw cursor with the columns named in PROJECTION;
 * checkParams accepts any input.
 */
package com.skt.myshop.api.ver1;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.ApiLogger;
import com.skt.myshop.api.BaseRequest;
import com.skt.myshop.api.CN;

public class GetAllPartAttribute extends BaseRequest {
	private static final String[] PROJECTION = {
		"part_uid",
		"part_name",
		"use_yn"
	};
	
	@Override
	public Cursor query(String[] params, String whereClause, String orderBy) throws ApiInternalException {
		SQLiteDatabase db = getDb();
		
		// The arguments, where clause and sort order are all ignored, so the SQL has no filter or
		// ordering and rows come back in whatever order SQLite yields.
		String projection = CN.getQueryProjection(PROJECTION);
		ApiLogger.print("getAllPartAttribute projection: " + projection);
		
		String sql =  "SELECT "	+ projection +
				" FROM store_part"
				;
		
		return db.rawQuery(sql, null);
	}

	@Override
	public boolean checkParams(String[] params) throws ApiInternalException {
		return true;
	}
}
