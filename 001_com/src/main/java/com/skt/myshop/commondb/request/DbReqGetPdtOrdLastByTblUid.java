package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.response.DPdtOdrLast;

import java.util.ArrayList;

/**
 * Reads the last product order rows for one table uid through the "get_pdt_odr_last_by_tbluid"
 * getter query, converting each cursor row with InDPdtOdrLast.createInstance.
 */
public class DbReqGetPdtOrdLastByTblUid extends AbstractDbRequestGet<ArrayList<DPdtOdrLast>> {

	private long m_lTblUid;
	public DbReqGetPdtOrdLastByTblUid(Context context, int nReqId, long lTblUid, Handler handler) {
		super(context, nReqId, handler);
		
		m_lTblUid = lTblUid;
	}

	@Override
	protected ArrayList<DPdtOdrLast> _execute() {
		ArrayList<DPdtOdrLast> pdtOdrLastList = new ArrayList<DPdtOdrLast>();

        ContentResolver cr = getContext().getContentResolver();
        // The table uid is the only selection argument, passed as its decimal string.
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_pdt_odr_last_by_tbluid",
        		new String[]{ String.valueOf(m_lTblUid) }, null);
        
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                	DPdtOdrLast pdtOdrLast = InDPdtOdrLast.createInstance(cursor);
                	pdtOdrLastList.add(pdtOdrLast);
                }
            } finally {
                cursor.close();
            }
        }
        
        // An empty list is returned when the cursor is null or has no rows; the cursor is closed
        // in finally either way.
        return pdtOdrLastList;
	}

}
