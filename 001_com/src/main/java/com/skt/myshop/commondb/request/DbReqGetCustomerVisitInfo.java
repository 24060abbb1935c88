/*
 * Collects customer visit information by running the "get_customer_visit_info" query, with no
 * arguments, on the shared getter content URI, and turns every row into one result entry.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.response.DCustomerVisitInfo;

import java.util.ArrayList;

public class DbReqGetCustomerVisitInfo extends AbstractDbRequestGet<ArrayList<DCustomerVisitInfo>> {
    
    public DbReqGetCustomerVisitInfo(Context context, int reqId, Handler handler) {
        super(context, reqId, handler);
    }

    @Override
    protected ArrayList<DCustomerVisitInfo> _execute() {
        // The list is returned empty, not null, when the cursor is null or holds no rows.
        ArrayList<DCustomerVisitInfo> ret = new ArrayList<DCustomerVisitInfo>();
        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_customer_visit_info",
                null,
                null);
        if (null != cursor) {
            try {
                while (cursor.moveToNext()) {
                    ret.add(InDCustomerVisitInfo.createInstance(cursor));
                }
            }
            finally {
                // In finally so the cursor is closed even if building an entry throws.
                cursor.close();
            }
        }
        return ret;
    }

}
