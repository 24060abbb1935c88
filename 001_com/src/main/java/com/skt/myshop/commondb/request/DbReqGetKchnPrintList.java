/*
 * Returns all rows of the get_kchn_print_list getter query as DKchnPrint objects built by
 * InDKchnPrint.createInstance, in cursor order; the TKchnPrint URI is the one listed for change
 * watching.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TKchnPrint;
import com.skt.myshop.commondb.response.DKchnPrint;

import java.util.ArrayList;

/**
 * KCHN_PRINT테이블의 정보를 조회하기 위한 요청 객체
 */
public class DbReqGetKchnPrintList extends AbstractDbRequestGet<ArrayList<DKchnPrint>> {
    /**
     * 데이타 변경을 감시할 Uri 목록을 반환 한다.
     * @return 
     */
    public static ArrayList<Uri> getWatchingContentUri() {
    	ArrayList<Uri> ret = new ArrayList<Uri>();
    	
    	ret.add(TKchnPrint.CONTENT_URI);
    	
    	return ret;
    }
    
	/**
	 * 생성자 <br/>
	 * @param context
	 * @param nRequestId
	 * @param handlerKey
	 */
	public DbReqGetKchnPrintList(Context context, int nRequestId, Handler handlerKey) {
		super(context, nRequestId, handlerKey);
	}

	@Override
	protected ArrayList<DKchnPrint> _execute() {
		ContentResolver cr = getContext().getContentResolver();
		
		ArrayList<DKchnPrint> arrKchnPrint = new ArrayList<DKchnPrint>();		
		
		// No selection arguments are passed, so the named query alone decides which rows come
		// back.
		Cursor c = cr.query(DbConst.GETTER_URI, null, "get_kchn_print_list", null, null);
		// A null cursor gives an empty list rather than null.
		if(c != null) { 
			try {
				while(c.moveToNext()) {
					arrKchnPrint.add(InDKchnPrint.createInstance(c));
				}				
			} finally {
				// Closing in finally releases the cursor even if createInstance throws partway
				// through the rows.
				c.close();	
			}
		}
		return arrKchnPrint;
	}
}
