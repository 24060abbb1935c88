/*
 * Loads product picture rows for one store uid through the "get_pdt_pic_list" getter query and
 * converts each row with InDPdtPic.createInstance. getWatchingContentUri names the product picture
 * table as the only URI this result depends on.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TPdtPic;
import com.skt.myshop.commondb.response.DPdtPic;

import java.util.ArrayList;

public class DbReqGetPdtPicList extends AbstractDbRequestGet<ArrayList<DPdtPic>> {
	
	/**
	 * Not validated, so the default -1 or any passed value goes straight into the query argument.
	 */
	private long m_lStoreUid = -1;

	public DbReqGetPdtPicList(Context context, int nReqId, long lStoreUid, Handler handler) {
		super(context, nReqId, handler);
		
		m_lStoreUid = lStoreUid;
	}
	
    /**
     * Registers a group of Uri to be listened 
     */
    public static ArrayList<Uri> getWatchingContentUri() {
    	ArrayList<Uri> ret = new ArrayList<Uri>();
    	ret.add(TPdtPic.CONTENT_URI);
        return ret;
    }

	@Override
	protected ArrayList<DPdtPic> _execute() {
		ArrayList<DPdtPic> ret = new ArrayList<DPdtPic>();

        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_pdt_pic_list", 
        		new String[]{ String.valueOf(m_lStoreUid)}, null);
        
        if (cursor != null) {
        	
            try {
                while (cursor.moveToNext()) {
                	// Rows are added in cursor order; a null cursor yields an empty list.
                	DPdtPic pdtPic = InDPdtPic.createInstance(cursor);
                	ret.add(pdtPic);
                }
            } finally {
                cursor.close();
            }
        }
        
        return ret;
	}

}
