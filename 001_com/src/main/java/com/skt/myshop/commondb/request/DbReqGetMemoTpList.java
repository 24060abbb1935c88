/*
 * Returns all memo types from the "get_memo_tp_list" query as DMemoTp objects, in the order the
 * cursor yields them.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TMemoTp;
import com.skt.myshop.commondb.response.DMemoTp;

import java.util.ArrayList;

public class DbReqGetMemoTpList extends AbstractDbRequestGet<ArrayList<DMemoTp>> {

    /**
     * Names only the memo type table URI.
     */
    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TMemoTp.CONTENT_URI);
        return ret;
    }

    public DbReqGetMemoTpList(Context context, int reqId, Handler handler) {
        super(context, reqId, handler);
    }

    @Override
    protected ArrayList<DMemoTp> _execute() {
        ArrayList<DMemoTp> ret = new ArrayList<DMemoTp>();

        ContentResolver cr = getContext().getContentResolver();

        // The query takes no selection arguments, so every row the provider returns is used.
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_memo_tp_list", null, null);
        try {
            if (cursor != null) {
                // moveToNext starts before the first row, so the loop visits each row once. A null
                // or empty cursor leaves the list empty.
                while (cursor.moveToNext()) {
                    ret.add(InDMemoTp.createInstance(cursor));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return ret;
    }
}
