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

import java.util.ArrayList;

/**
 * 매상마감을 위한 임시마감 건수 조회 Class
 */

public class DbReqGetStoreDailyStsTmpClsCnt extends AbstractDbRequestGet<Integer>{

	private String m_strOpenYmd;  // Store Open Ymd(Trading Ymd)
	
	/**
	 * Content Uri List 를 조회하여 객체변수로 셋팅한다
	 * 
	 * @return Content Uri List
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		// Watches the sale and table URIs, so a change to sales triggers a recount.
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TSale.CONTENT_URI);
		ret.add(TSaleTbl.CONTENT_URI);
		ret.add(TStoreTbl.CONTENT_URI);
		return ret;
	}	
	
	/**
	 * constructor
	 * 
	 * @param context context
	 * @param reqId reqId
	 * @param openYmd Store opened ymd(TradingYmd)
	 * @param handler handler
	 */
	
	public DbReqGetStoreDailyStsTmpClsCnt(Context context, int reqId, String openYmd, Handler handler) {
		super(context, reqId, handler);
		m_strOpenYmd = openYmd;
	}

	@Override
	protected Integer _execute() {
		
		ContentResolver cr = super.getContext().getContentResolver();
		
		// The open date is passed unvalidated; a null value goes straight into the selection
		// arguments.
		String[] selectionArgs = new String[] {m_strOpenYmd};
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_daily_sts_tmp_cls_cnt", selectionArgs, null);
		
		int nTmpClsCnt = 0;
		
		if(cursor != null) {
			try {
				nTmpClsCnt = cursor.getCount();
				
			} finally {
				cursor.close();
			}
		}
		
		return nTmpClsCnt;
	}
	
}
