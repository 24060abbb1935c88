/*
 * Reads the most recent sync-down history record through the generic getter URI and maps it to a
 * DSyncDownHis, or returns null when there is none.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TDbSyncDownHis;
import com.skt.myshop.commondb.response.DSyncDownHis;

import java.util.ArrayList;

public class DbReqGetLastSyncDownHis extends AbstractDbRequestGet<DSyncDownHis> {

    /**
     * Builds a new one-element list holding the sync-down history table URI on each call.
     */
    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TDbSyncDownHis.CONTENT_URI);
        return ret;
    }

    public DbReqGetLastSyncDownHis(Context context, int reqId, Handler handler) {
        super(context, reqId, handler);
    }

    @Override
    protected DSyncDownHis _execute() {
        ContentResolver cr = getContext().getContentResolver();
        DSyncDownHis syncDownHis = null;
        // The named query "get_last_sync_down" goes in the selection slot, with no selection
        // arguments or sort order.
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_last_sync_down", null, null);
        try {
            if (cursor != null) {
                // Only the first row is mapped. A null or empty cursor leaves the result null.
                if (cursor.moveToFirst() == true) {
                    syncDownHis = InDSyncDownHis.createInstance(cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return syncDownHis;
    }
}
