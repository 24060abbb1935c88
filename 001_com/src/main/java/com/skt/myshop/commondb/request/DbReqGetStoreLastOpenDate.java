/*
 * Reads the store's last opening date and time through the provider's getter URI. A named query is
 * passed in the selection slot, and the first two columns of the first row become the date part
 * and the time part.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.response.ExStoreLastOpenDate;

public class DbReqGetStoreLastOpenDate extends AbstractDbRequestGet<ExStoreLastOpenDate> {
	public DbReqGetStoreLastOpenDate(Context context, int reqId, Handler handler) {
		super(context, reqId, handler);
	}

	@Override
	protected ExStoreLastOpenDate _execute() {
		ExStoreLastOpenDate ret = null;
		ContentResolver cr = getContext().getContentResolver();
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_last_open_dttm", null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					ret = new ExStoreLastOpenDate();
					ret.setOpenYmd(cursor.getString(0));
					ret.setOpenHms(cursor.getString(1));
				}
			} finally {
				cursor.close();
			}
		}
		// Null when the cursor is null or has no rows.
		return ret;
	}
}
