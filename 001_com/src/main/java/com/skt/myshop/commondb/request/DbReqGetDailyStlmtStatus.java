package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.ExDailyStlmtStatus;

import java.util.ArrayList;

/**
 * 일정산 현황을 조회하기 위한 요청 객체 <br/>
 */
public class DbReqGetDailyStlmtStatus extends AbstractDbRequestGet<ExDailyStlmtStatus> {
	/** 조회 from 일시 */
	private String m_strFromYmd = null;
	/** 조회 to 일시 */
	private String m_strToYmd = null;
	
	/**
	 * 생성자 <br/>
	 * 
	 * @param context
	 * @param nRequestId
	 * @param strFromYmd 조회를 시작할 날짜(포함)
	 * @param strToYmd 조회를 종료할 날짜(포함)
	 * @param handlerKey DB 변경이 발생하였을때 콜백호출을 받을 Handler 객체 key
	 */
	public DbReqGetDailyStlmtStatus(Context context, int nRequestId, String strFromYmd, String strToYmd, Handler handlerKey) {
		super(context, nRequestId, handlerKey);
		// Both dates must pass the YMD format check, or construction fails with
		// IllegalArgumentException. So _execute only ever runs with checked dates.
		if(!DbCommonFunc.isValidYMDFormat(strFromYmd) || !DbCommonFunc.isValidYMDFormat(strToYmd)) {
			throw new IllegalArgumentException("invalid input values");
		}
		m_strFromYmd = strFromYmd;
		m_strToYmd = strToYmd;
	}

	/**
     * 데이타 변경을 감시할 Uri 목록을 반환 한다.
     * @return 
     */
    public static ArrayList<Uri> getWatchingContentUri() {
    	ArrayList<Uri> ret = new ArrayList<Uri>();
    	
    	// 정산의 테이블
    	ret.add(TStlmt.CONTENT_URI);
    	
    	return ret;
    }
	
	@Override
	protected ExDailyStlmtStatus _execute() {
		ArrayList<DSale> arrUnPaidSale = new ArrayList<DSale>();
		ArrayList<DStlmt> arrStlmt = new ArrayList<DStlmt>();
		
		ContentResolver cr = getContext().getContentResolver();
		Cursor c = null;
		
		String[] alSaleUid = null;
		
		// ---------------------------------------------------------------------
		// 정보 수집
		// ---------------------------------------------------------------------
		// 매출 조회
		String[] arrCondition = {m_strFromYmd, m_strToYmd};
		c = cr.query(DbConst.GETTER_URI, null, "get_sale_list", arrCondition, null);
		if(c != null) { // 정상조회 시 
			try {
				if( c.getCount() > 0 ) { 
					// The uid array gets one slot per row. With zero rows it stays null, and the
					// settlement lookup below is skipped.
					alSaleUid = new String[c.getCount()]; // 조회된 갯수만큼 배열생성
				}
				int nIdx = 0;
				while(c.moveToNext()) {
					DSale objDSale = InDSale.createInstance(c);
					long lSaleUid = objDSale.getSaleUid();
					// SaleToYmd 가 "0" 인 매출만 미결제 목록에 저장한다.
					if("0".equals(objDSale.getSaleToYmd())) {
						arrUnPaidSale.add(objDSale);
					}
					
					alSaleUid[nIdx++] = String.valueOf(lSaleUid); // 매출 pk 구성 
				}
			} finally {
				c.close();
			}
		}
		
		// 수납조회
		if(alSaleUid != null && alSaleUid.length > 0) {		// 매출이 존재하는 경우만 조회 
			// Settlements are fetched only for the uids collected above. The list is then replaced
			// by the result of arrangeStlmtList.
			ArrayList<DStlmt> arrSearchStlmt = DbCommonFunc.searchStlmtList(cr, alSaleUid);
			arrStlmt.addAll(arrSearchStlmt);
			arrStlmt = DbCommonFunc.arrangeStlmtList(arrStlmt);
		}
		// Neither list is ever null; either may be empty.
		return new ExDailyStlmtStatus(arrStlmt, arrUnPaidSale);
	}
}
