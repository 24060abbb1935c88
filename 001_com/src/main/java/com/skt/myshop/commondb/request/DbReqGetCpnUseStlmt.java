/*
 * Fetches one settlement record for a sale through the shared getter content URI. It passes the
 * query name "get_cpn_use_stlmt" as the selection and the sale uid as the only argument. The
 * record is built without joined columns, and null is returned when the cursor is null or has no
 * rows.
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

public class DbReqGetCpnUseStlmt extends AbstractDbRequestGet<DStlmt> {
    
    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TStlmt.CONTENT_URI);
        return ret;
    }
    
    /**
     * Stays 0 when the three-argument constructor is used, so the query then runs with "0" as its
     * argument.
     */
    private long m_lSaleUid;
    
    public DbReqGetCpnUseStlmt(Context context, int reqId, Handler handler) {
        super(context, reqId, handler);
    }
    
    public DbReqGetCpnUseStlmt(Context context, int reqId, Handler handler, long lSaleId) {
        super(context, reqId, handler);
        
        m_lSaleUid = lSaleId;
    }
    
    @Override
    protected DStlmt _execute() {
        DStlmt ret = null;
        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_cpn_use_stlmt",
                new String[] {String.valueOf(m_lSaleUid)},
                null
                );
        if (null != cursor) {
            try {
                // the last row wins
                while (cursor.moveToNext()) {
                    ret = InDStlmt.createInstanceWithoutJoin(cursor);
                }
            }
            finally {
                // Closing in finally releases the cursor even if building an instance from a row
                // throws.
                cursor.close();
            }
        }
        return ret;
    }

}
