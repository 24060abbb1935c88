/*
 * Fetches a single cash history record through the shared getter content URI, using the query name
 * "get_csh_his_last" with no arguments.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TCshHis;
import com.skt.myshop.commondb.response.DCshHis;

import java.util.ArrayList;

public class DbReqGetCshHisLast extends AbstractDbRequestGet<DCshHis> {
    
    /**
     * Returns a new list on each call, holding only the cash history table's content URI.
     */
    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TCshHis.CONTENT_URI);
        return ret;
    }
    
    public DbReqGetCshHisLast(Context context, int reqId, Handler handler) {
        super(context, reqId, handler);
    }

    @Override
    protected DCshHis _execute() {
        final ContentResolver cr = getContext().getContentResolver();
        DCshHis lastCashIn = null;
        Cursor cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_csh_his_last",
                null, null);
        if (null != cursor) {
            try {
                // Only the first row is read, and the method returns null when the cursor is null
                // or empty.
                if (cursor.moveToFirst()) {
                    lastCashIn = InDCshHis.createInstance(cursor);
                }
            }
            finally {
                // Done in finally so the cursor is released even if parsing the row throws.
                cursor.close();
            }
        }
        return lastCashIn;
    }

}
