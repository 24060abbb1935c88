/*
 * Lists every service status row by querying the status table's content URI with no selection and
 * no sort order, converting each row in cursor order. The result is empty, not null, when the
 * cursor is null or has no rows.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.TStoreSvcSts;
import com.skt.myshop.commondb.response.DStoreSvcSts;

import java.util.ArrayList;

public class DbReqGetStoreSvcStsList extends AbstractDbRequestGet<ArrayList<DStoreSvcSts>> {
    /**
     * Returns an empty list, so this request names no content URI to watch.
     */
    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        // empty...
        return ret;
    }

    public DbReqGetStoreSvcStsList(Context context, int reqId, Handler handler) {
        super(context, reqId, handler);
    }

    @Override
    protected ArrayList<DStoreSvcSts> _execute() {
        ArrayList<DStoreSvcSts> ret = new ArrayList<DStoreSvcSts>();
        ContentResolver cr = getContext().getContentResolver();
        // Projection, selection, arguments and sort order are all null, so which rows come back,
        // and in what order, is left to the provider.
        Cursor cursor = cr.query(TStoreSvcSts.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
				ret.add(InDStoreSvcSts.createInstance(cursor));
				}
			} finally {
				cursor.close();
			}
        }
        return ret;
    }
}
