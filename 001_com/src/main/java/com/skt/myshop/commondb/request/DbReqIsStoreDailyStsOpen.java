/*
 * Answers whether the store is in its open state by delegating entirely to
 * DbCommonFunc.isStoreOpenState, the same check DbReqSetCsh makes before writing.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.TStoreDailySts;
import com.skt.myshop.assist.provider.TStoreDailyStsDtl;

import java.util.ArrayList;

/**
 * 영업중인지 확인한다.
 */
public class DbReqIsStoreDailyStsOpen extends AbstractDbRequestIs {

	//관련 테이블 감시리스트 등록
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TStoreDailySts.CONTENT_URI);
		ret.add(TStoreDailyStsDtl.CONTENT_URI);
		return ret;
	}
	
	public DbReqIsStoreDailyStsOpen(Context context, int reqId, Handler handler) {
		super(context, reqId, handler);
	}

	@Override
	protected boolean _execute() {
		// No query is made here. The result comes only from DbCommonFunc, while the watched URIs
		// are the TStoreDailySts and TStoreDailyStsDtl tables.
		ContentResolver cr = getContext().getContentResolver();
		return DbCommonFunc.isStoreOpenState(cr);
	}

}
