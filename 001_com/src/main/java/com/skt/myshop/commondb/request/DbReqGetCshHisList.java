/*
 * Lists cash history records between two dates by running the "get_csh_his_list" query on the
 * shared getter content URI. Both dates are checked when the request is built. Each returned row
 * becomes one entry in the result. Entries keep the order the provider returns, since no sort
 * order is passed.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TCshHis;
import com.skt.myshop.commondb.response.DCshHis;

import java.util.ArrayList;

public class DbReqGetCshHisList extends AbstractDbRequestGet<ArrayList<DCshHis>> {
    private String m_strFromYMD;
    private String m_strToYMD;
    
    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TCshHis.CONTENT_URI);
        return ret;
    }
    
    public DbReqGetCshHisList(Context context, int reqId, 
            String strFromYMD, String strToYMD, Handler handler) {
        super(context, reqId, handler);
        
        // The base constructor has already run when this check throws IllegalArgumentException,
        // and neither date field is set on failure.
        if (!DbCommonFunc.isValidYMDFormat(strFromYMD) ||
                !DbCommonFunc.isValidYMDFormat(strToYMD)) {
            throw new IllegalArgumentException("invalid input values!!!!");
        }
        m_strFromYMD = strFromYMD;
        m_strToYMD = strToYMD;
    }

    @Override
    protected ArrayList<DCshHis> _execute() {
        // Created up front so the caller gets an empty list, never null, when the cursor is null
        // or has no rows.
        ArrayList<DCshHis> ret = new ArrayList<DCshHis>();
        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(DbConst.GETTER_URI,
                null,
                "get_csh_his_list",
                new String[] {m_strFromYMD, m_strToYMD},
                null);
        if (null != cursor) {
            try {
                while (cursor.moveToNext()) {
                    ret.add(InDCshHis.createInstance(cursor));
                }
            }
            finally {
                // In finally so the cursor is closed even if building an entry throws part way
                // through.
                cursor.close();
            }
        }
        
        return ret;
    }

}
