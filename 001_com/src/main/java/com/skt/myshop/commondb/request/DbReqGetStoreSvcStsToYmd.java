/*
 * Finds a date string in two steps. First it takes the uid from the first row of the service
 * status query, then the first column of the first row of the service history query for that uid.
 * The watched-URI list names the memo type content URI.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TMemoTp;

import java.util.ArrayList;

public class DbReqGetStoreSvcStsToYmd extends AbstractDbRequestGet<String> {

	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TMemoTp.CONTENT_URI);
		return ret;
	}
	
	public DbReqGetStoreSvcStsToYmd(Context context, int reqId, Handler handler) {
        super(context, reqId, handler);
    }

    @Override
    protected String _execute() {
        String ret = null;
        ContentResolver cr = getContext().getContentResolver();
        // -1 marks that no status row was read; it keeps that value when the first cursor is null
        // or empty.
        long storeSvcStsUid = -1;
        
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_svc_sts_list", null, null);
        if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
				storeSvcStsUid = cursor.getLong(cursor.getColumnIndex("store_svc_sts_uid"));
				}
			} finally {
				cursor.close();
			}
        }
        
        // The second query runs only for a positive uid, so a missing status row or a uid of 0
        // returns null without running it.
        if (storeSvcStsUid > 0) {
            cursor = cr.query(DbConst.GETTER_URI, null, "get_store_svc_his_list", new String[] {String.valueOf(storeSvcStsUid)}, null);
            if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
					ret = cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
            }
        }
        // Null unless both queries returned a row.
        return ret;
    }
}
