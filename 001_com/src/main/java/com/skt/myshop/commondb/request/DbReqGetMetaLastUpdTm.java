/*
 * Reads the last metadata update time stored under metadata id 1 and returns it as a Long. When
 * that row is absent, it creates the row with the value 0.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TMeta;

import java.util.ArrayList;

public class DbReqGetMetaLastUpdTm extends AbstractDbRequestGet<Long> {

    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TMeta.CONTENT_URI);
        return ret;
    }

    public DbReqGetMetaLastUpdTm(Context context, int reqId, Handler handler) {
        super(context, reqId, handler);
    }

    @Override
    protected Long _execute() {
        ContentResolver cr = getContext().getContentResolver();

        String ret = null;

        // Asks for the row with id 1, passed as the string "1". Only column 0 of the first row is
        // read.
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_meta_last_upd_tm", new String[] { Integer.toString(1) }, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    ret = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // When there is no cursor or no row, the code inserts meta_uid 1 with meta_value 0 and
        // returns 0, so the stored value starts at 0.
        if (ret == null) {
            ContentValues values = new ContentValues();
            values.put("meta_uid", 1);
            values.put("meta_value", 0);
            cr.insert(TMeta.CONTENT_URI, values);
            ret = "0";
        }
        // A stored value that is not a decimal long makes parseLong throw NumberFormatException.
        return Long.parseLong(ret);
    }
}
