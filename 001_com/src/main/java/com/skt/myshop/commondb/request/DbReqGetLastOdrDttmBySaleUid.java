package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;

/**
 * 매출의 주문입력 중 가장 최근 시각을 구하기 위한 요청객체 <br/>
 */
public class DbReqGetLastOdrDttmBySaleUid extends AbstractDbRequestGet<String>  {
	/**
	 * 조회 조건 배열 <br/>
	 * SQL문의 ? 부분이 대치될 값들의 배열 <br/>
	 */
	private String[] m_arrSaleUidList;
	
	/**
	 * 생성자 <br/>
	 * 
	 * @param context
	 * @param nRequestId
	 * @param saleUid 조회할 매출의 PK
	 * @param handlerKey DB 변경이 발생하였을때 콜백호출을 받을 Handler 객체 key
	 */
	public DbReqGetLastOdrDttmBySaleUid(Context context, int nRequestId, long saleUid, Handler handlerKey) {
		super(context, nRequestId, handlerKey);
		// The single-uid form does no range check, unlike the array form below.
		m_arrSaleUidList = new String[] {String.valueOf(saleUid)};
	}
	public DbReqGetLastOdrDttmBySaleUid(Context context, int nRequestId, long[] saleUidList, Handler handlerKey) {
		super(context, nRequestId, handlerKey);
		// A null or empty uid array is rejected, so at least one selection argument always exists.
		if(saleUidList == null || saleUidList.length <= 0 ) {
			throw new IllegalArgumentException("saleUidList must > 0");
		}
		m_arrSaleUidList = new String[saleUidList.length];
		for(int i=0 ; i<saleUidList.length ; i++) {
			m_arrSaleUidList[i] = String.valueOf(saleUidList[i]);
		}
	}	
	
	@Override
	protected String _execute() {
		String strOdrDttm = "";
		ContentResolver cr = getContext().getContentResolver();
		Cursor c = null;
		// All uids are passed as selection arguments, in the caller's order.
		c = cr.query(DbConst.GETTER_URI, null, "get_last_odr_dttm_by_sale_uid", m_arrSaleUidList, null);
		
		if(c != null) {
			try {
				// Each row overwrites the value, so only the last row's odr_dttm is kept. The
				// result is "" when no row is returned.
				while(c.moveToNext()) {
					 strOdrDttm = c.getString(c.getColumnIndex("odr_dttm"));
				}
			} finally {
				c.close();
			}
		}
		return strOdrDttm;
	}
}
