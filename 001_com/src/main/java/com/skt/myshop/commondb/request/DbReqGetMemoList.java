/*
 * Loads every memo row returned by the "get_memo_list" query, with the memo type id passed as the
 * query's argument. The result is an empty list rather than null when nothing matches.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TMemo;
import com.skt.myshop.commondb.response.DMemo;

import java.util.ArrayList;

public class DbReqGetMemoList extends AbstractDbRequestGet<ArrayList<DMemo>> {

    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TMemo.CONTENT_URI);
        return ret;
    }

    /**
     * Defaults to -1, the same value the shorter constructor passes.
     */
    private long m_lMemoTpUid = -1;

    /**
     * Delegates with a memo type id of -1, so the query always receives exactly one argument.
     */
    public DbReqGetMemoList(Context context, int reqId, Handler handler) {
        this(context, reqId, -1, handler);
    }

    public DbReqGetMemoList(Context context, int reqId, long memoTpUid, Handler handler) {
        super(context, reqId, handler);

        m_lMemoTpUid = memoTpUid;
    }

    @Override
    protected ArrayList<DMemo> _execute() {
        ArrayList<DMemo> ret = new ArrayList<DMemo>();

        ContentResolver cr = getContext().getContentResolver();

        // The long id is sent as text. For example, 42 becomes the single selection argument "42",
        // and the default becomes "-1".
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_memo_list", new String[] { String.valueOf(m_lMemoTpUid) }, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ret.add(InDMemo.createInstance(cursor));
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
