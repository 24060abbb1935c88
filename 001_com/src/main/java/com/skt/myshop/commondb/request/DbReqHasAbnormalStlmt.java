/*
 * Reports whether the get_abnormal_stlmt named query returns any row, watching only the TStlmt
 * URI. The answer is boxed as a Boolean for AbstractDbRequestGet.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;

import java.util.ArrayList;

public class DbReqHasAbnormalStlmt extends AbstractDbRequestGet<Boolean> {

	//관련 테이블 감시리스트 등록
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TStlmt.CONTENT_URI);
		return ret;
	}
	
	public DbReqHasAbnormalStlmt(Context context, int reqId, Handler handler) {
		super(context, reqId, handler);
	}

	@Override
	protected Boolean _execute() {
		
		boolean ret = false;
		
		ContentResolver cr = getContext().getContentResolver();
		
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_abnormal_stlmt", null, null);
		
		if (cursor != null) {
			try {
				// A single row is enough for true; a null cursor or zero rows leaves the result
				// false.
				if (cursor.moveToFirst()) {
					ret = true;
				}
			} finally { cursor.close(); }
		}
		
		return ret;
	}
}
