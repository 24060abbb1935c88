/*
 * Lists the service history rows that belong to one service status uid. It queries the history
 * table's content URI directly, with the uid in the selection, and converts each row in cursor
 * order.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.TStoreSvcHis;
import com.skt.myshop.commondb.response.DStoreSvcHis;

import java.util.ArrayList;

public class DbReqGetStoreSvcHisList extends AbstractDbRequestGet<ArrayList<DStoreSvcHis>> {
    /**
     * Returns an empty list, so this request names no content URI to watch.
     */
    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        // empty...
        return ret;
    }

    private long m_lStoreSvcStsUid;

    public DbReqGetStoreSvcHisList(Context context, int reqId, long storeSvcStsUid, Handler handler) {
        super(context, reqId, handler);
        m_lStoreSvcStsUid = storeSvcStsUid;
    }

    @Override
    protected ArrayList<DStoreSvcHis> _execute() {
        ArrayList<DStoreSvcHis> ret = new ArrayList<DStoreSvcHis>();
        ContentResolver cr = getContext().getContentResolver();
        // The uid is joined straight into the selection text, so uid 42 gives "store_svc_sts_uid =
        // 42"; no selection arguments are used.
        Cursor cursor = cr.query(TStoreSvcHis.CONTENT_URI, null, "store_svc_sts_uid = " + m_lStoreSvcStsUid, null, null);
        if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
				ret.add(InDStoreSvcHis.createInstance(cursor));
				}
			} finally {
				cursor.close();
			}
        }
        return ret;
    }
}
