/*
 * Looks up a settlement uid and its linked settlement uid for a customer uid and approval number
 * via the "get_point_link_stlmt_uid" getter query. It returns them as a two-element Long array.
 * getWatchingContentUri names the cash history table.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TCshHis;

import java.util.ArrayList;

public class DbReqGetPointLinkStlmtUid extends AbstractDbRequestGet<Long[]> {

	private long m_lCstUid;
	private String m_strApprvNum;
	
    /**
     * Registers a group of Uri to be listened 
     */
    public static ArrayList<Uri> getWatchingContentUri() {
    	ArrayList<Uri> ret = new ArrayList<Uri>();
    	ret.add(TCshHis.CONTENT_URI);
        return ret;
    }
	
	public DbReqGetPointLinkStlmtUid(Context context, int nReqId, long lCstUid, String strApprvNum, Handler handler) {
		super(context, nReqId, handler);
		
		m_lCstUid = lCstUid;
		m_strApprvNum = strApprvNum;
	}

	@Override
	protected Long[] _execute() {
		// Index 0 holds stlmt_uid and index 1 holds lnk_stlmt_uid; both stay null when the cursor
		// is null or empty.
		Long[] lStlmtUids = new Long[2];

        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_point_link_stlmt_uid",
        		new String[]{ String.valueOf(m_lCstUid), m_strApprvNum }, null);
        
        if (cursor != null) {
        	Trace.Debug("++ count= " + cursor.getCount());
            try {
            	// Only the first row is read, even if the count logged above is larger.
            	if (cursor.moveToFirst())
            	{
            		// getColumnIndexOrThrow throws IllegalArgumentException if the column is
            		// absent from the result.
            		lStlmtUids[0] = cursor.getLong(cursor.getColumnIndexOrThrow("stlmt_uid"));
            		lStlmtUids[1] = cursor.getLong(cursor.getColumnIndexOrThrow("lnk_stlmt_uid"));
            	}
            } finally {
                cursor.close();
            }
        }
        
        return lStlmtUids;
	}

}
