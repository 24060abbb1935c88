/*
 * Reads the first row of the "get_store_cur_status" getter query and wraps column 0 as a long and
 * columns 1 and 2 as ints in an InExStoreCurrentStatus.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.assist.provider.TSaleTbl;
import com.skt.myshop.assist.provider.TStoreTbl;
import com.skt.myshop.commondb.response.ExStoreCurrentStatus;

import java.util.ArrayList;

public class DbReqGetStoreCurrentStatus extends AbstractDbRequestGet<ExStoreCurrentStatus>
{
    /**
     * Lists the sale, sale-table and store-table content URIs tied to the status data read here.
     */
    public static ArrayList<Uri> getWatchingContentUri()
    {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TSale.CONTENT_URI);
        ret.add(TSaleTbl.CONTENT_URI);
        ret.add(TStoreTbl.CONTENT_URI);
        return ret;
    }

    public DbReqGetStoreCurrentStatus(Context context, int nReqId, Handler handler)
    {
        super(context, nReqId, handler);
    }

    @Override
    protected ExStoreCurrentStatus _execute()
    {
        InExStoreCurrentStatus ret = null;

        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_cur_status", null, null);

        if (cursor != null)
        {
            try
            {
                // Rows after the first are ignored. When the cursor is null or empty, null is
                // returned, so callers must handle a null result.
                if (cursor.moveToFirst())
                {
                    ret = new InExStoreCurrentStatus(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2));
                }
            }
            finally
            {
                cursor.close();
            }
        }

        return ret;
    }
}
