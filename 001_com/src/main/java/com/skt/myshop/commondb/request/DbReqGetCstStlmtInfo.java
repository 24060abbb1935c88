/*
 * Fetches one settlement record for a given sale and customer by running the
 * "get_point_stlmt_list" query on the shared getter content URI.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.response.DStlmt;

import java.util.ArrayList;

public class DbReqGetCstStlmtInfo extends AbstractDbRequestGet<DStlmt> {
    private long m_lSaleUid;
    private long m_lCstUid;
    
    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TStlmt.CONTENT_URI);
        return ret;
    }
    
    /**
     * The sale id is stored before the customer id, and the query passes them in that same order
     * as its two arguments.
     */
    public DbReqGetCstStlmtInfo(Context context, int reqId, long lSaleId, long lCstId, Handler handler) {
        super(context, reqId, handler);
        
        m_lSaleUid = lSaleId;
        m_lCstUid = lCstId;
    }

    @Override
    protected DStlmt _execute() {
        DStlmt ret = null;
        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_point_stlmt_list",
                new String[] {String.valueOf(m_lSaleUid) , String.valueOf(m_lCstUid)},
                null
                );
        if (null != cursor) {
            try {
                // Only the first row is read, built without joined columns; any later rows are
                // ignored, and null is returned when there are none.
                if (cursor.moveToFirst()) {
                    ret = InDStlmt.createInstanceWithoutJoin(cursor);
                }
            }
            finally {
                // Closed in finally so the cursor is released even when building the record
                // throws.
                cursor.close();
            }
        }
        return ret;
    }

}
