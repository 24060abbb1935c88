/*
 * Stores a free-text extra value for one table by writing it to the lnk_svc_rsv column of
 * store_tbl, matched on tbl_uid. checkParams must run first to set the uid and the text. query
 * then updates inside a transaction and returns one row holding a status code and a message.
 */
package com.skt.myshop.api.ver1;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.api.ApiC;
import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.ApiLogger;
import com.skt.myshop.api.BaseRequest;
import com.skt.myshop.api.SimpleMemoryCursor;

public class SetTableExtra extends BaseRequest {
	private static final int PARAM_LENGTH = 4;
	private static final String WHERE_CLAUSE = "tbl_uid=?";
	
	private long mTableUid;
	private String mExtra;
	
	public SetTableExtra() {
	}
	
	@Override
	public Cursor query(String[] params, String where, String order) throws ApiInternalException {
		SimpleMemoryCursor cursor = new SimpleMemoryCursor(ApiC.DEFAULT_RESPONSE_PROJECTION);
		String[] values = new String[2];
		SQLiteDatabase db = getDb();
		try {
			ContentValues contents = new ContentValues();
			contents.put("lnk_svc_rsv", mExtra);
			ApiLogger.print("Extra: " + mExtra);
			db.beginTransaction();
			// The update is committed whether it touches zero, one or several rows; the count only
			// chooses the reported code, 2000 for exactly one row and 4000 otherwise.
			int count = db.update("store_tbl", contents, WHERE_CLAUSE, new String[] { String.valueOf(mTableUid)});
			db.setTransactionSuccessful();
			if(count != 1) {
				values[0] = "4000";
				values[1] = "Internal API Error: no rows updated or too many rows updated.";
			} else {
				values[0] = "2000";
				values[1] = "OK";
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApiInternalException("Error: " + e.getMessage());
		} finally {
			db.endTransaction();
		}
		cursor.addRow(values);
		return cursor;
	}

	@Override
	public boolean checkParams(String[] params) throws ApiInternalException {
		if(params == null || params.length < PARAM_LENGTH) {
			return false;
		}
		String strTableUid = ApiC.getParam(params, 0);
		mTableUid = Long.valueOf(strTableUid);
		mExtra = ApiC.getParam(params, 1);
		// A negative uid or a null extra rejects the request, while an empty string passes;
		// non-numeric uid text throws from Long.valueOf before this check.
		if(mExtra == null || mTableUid < 0) {
			return false;
		}
		return true;
	}

}
