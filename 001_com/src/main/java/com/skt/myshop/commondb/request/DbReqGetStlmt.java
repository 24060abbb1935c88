/*
 * Loads one t_stlmt row by uid through the getter "get_stlmt" and maps it with
 * InDStlmt.createInstance. It returns null when the cursor is null or has no row.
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

// Uid 로 t_stlmt 조회
public class DbReqGetStlmt extends AbstractDbRequestGet<DStlmt>
{

    /**
     * Returns a list whose only entry is TStlmt.CONTENT_URI.
     */
    static public ArrayList<Uri> getWatchingContentUri()
    {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TStlmt.CONTENT_URI);
        return ret;
    }

    private long m_lStlmtUid;

    /**
     * A uid of 0 or less throws, so _execute always queries with a positive uid.
     */
    public DbReqGetStlmt(Context context, int nReqID, long lStlmtUid, Handler handler){
        super(context, nReqID, handler);
        if(lStlmtUid <= 0){
            throw new IllegalArgumentException("stlmtUid must > 0 !!!!");
        }
        m_lStlmtUid = lStlmtUid;
    }

    @Override
    protected DStlmt _execute() {
        DStlmt ret = null;

        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query (DbConst.GETTER_URI,
                null,
                "get_stlmt",
                new String[] {String.valueOf(m_lStlmtUid)},
                null);
        if(cursor != null){
            try {
                // Only the first row is mapped; any further rows are ignored.
                if(cursor.moveToFirst()){
                    ret = InDStlmt.createInstance(cursor);
                }
            } finally {
                cursor.close();
            }
        }

        return ret;
    }
}
