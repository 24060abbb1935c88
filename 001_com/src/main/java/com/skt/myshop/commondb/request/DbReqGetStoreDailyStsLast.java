package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.TStoreDailySts;
import com.skt.myshop.assist.provider.TStoreDailyStsDtl;
import com.skt.myshop.commondb.response.DStoreDailySts;

import java.util.ArrayList;

public class DbReqGetStoreDailyStsLast extends AbstractDbRequestGet<DStoreDailySts> {

	/**
	 * Null when the two-argument constructor is used, and passed on as the status code for the
	 * lookup.
	 */
	private String m_strStoreWrkStsCd = null;
	
	/**
	 * Content Uri List 를 조회하여 객체변수로 셋팅한다
	 * 
	 * @return Content Uri List
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TStoreDailySts.CONTENT_URI);
		ret.add(TStoreDailyStsDtl.CONTENT_URI);
		return ret;
	}
	
	/**
	 * constructor
	 * @param context	context
	 * @param reqId			reqID
	 * @param storeWrkStsCd	start/close
	 * @param handler		calledhandler
	 */
	public DbReqGetStoreDailyStsLast(Context context, int reqId, String storeWrkStsCd, Handler handler) {
		super(context, reqId, handler);
		m_strStoreWrkStsCd = storeWrkStsCd;
	}
	
	/**
	 * constructor
	 * @param context	context
	 * @param reqId			reqID
	 * @param handler		calledhandler
	 */
	public DbReqGetStoreDailyStsLast(Context context, int reqId, Handler handler) {
		this(context, reqId, null, handler);
	}
	
	
	
	@Override
	protected DStoreDailySts _execute() {
		
		ContentResolver cr = super.getContext().getContentResolver();
		
		// The retry with a null code happens only for "OPN". For any other code, a missing record
		// is returned as null. With a null code, the first call is already the unfiltered one.
		DStoreDailySts lastStatus = DbCommonFunc.getLastStoreDailyStatus(cr, m_strStoreWrkStsCd);
		
		// 기준정보가 없다면, 처음날 부터 검색한다.
		if (lastStatus == null && "OPN".equals(m_strStoreWrkStsCd)) {
			lastStatus = DbCommonFunc.getLastStoreDailyStatus(cr, null);
		}
		
		return lastStatus;
	}

}
