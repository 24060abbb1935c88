/*
 * Reads a single permission string for the logged-in user from a dedicated getter URI, returning
 * null when the query yields no row.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TMemo;

import java.util.ArrayList;

public class DbReqGetLoginUserPermission extends AbstractDbRequestGet<String> {

    /**
     * Returns a new list holding the memo table URI on each call.
     */
    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TMemo.CONTENT_URI);
        return ret;
    }

    public DbReqGetLoginUserPermission(Context context, int reqId, Handler handler) {
        super(context, reqId, handler);
    }

    @Override
    protected String _execute() {

        String ret = null;

        Cursor cursor = null;

        ContentResolver cr = getContext().getContentResolver();

        // No projection, selection or sort order is given, so the URI alone selects the data.
        cursor = cr.query(DbConst.GETTER_LOGIN_USER_PERMISSION_URI, null, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst() == true) {
                    // The PERMISSION column of the first row is read, and any further rows are
                    // ignored.
                    ret = cursor.getString(cursor.getColumnIndex("PERMISSION"));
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
