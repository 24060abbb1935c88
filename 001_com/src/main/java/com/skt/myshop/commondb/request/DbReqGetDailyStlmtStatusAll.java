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
 * 일정산 현황(정산 이전 매출 포함)을 조회하기 위한 요청 객체 <br/>
 * 
 */
public class DbReqGetDailyStlmtStatusAll extends AbstractDbRequestGet<ExDailyStlmtStatus> {
	/** 조회 from 일시 */
	private String m_strFromYmd = null;
	/** 조회 to 일시 */
	private String m_strToYmd = null;
	/** DPMT 매출만 조회 여부 */
	private boolean m_isDPMTOnly = false;
	
	/**
	 * 생성자 <br/>
	 * 
	 * @param context
	 * @param nRequestId
	 * @param strFromYmd 조회를 시작할 날짜(포함)
	 * @param strToYmd 조회를 종료할 날짜(포함)
	 * @param handlerKey DB 변경이 발생하였을때 콜백호출을 받을 Handler 객체 key
	 */
	public DbReqGetDailyStlmtStatusAll(Context context, int nRequestId, String strFromYmd, String strToYmd, Handler handlerKey) {
		super(context, nRequestId, handlerKey);
		if(!DbCommonFunc.isValidYMDFormat(strFromYmd) || !DbCommonFunc.isValidYMDFormat(strToYmd)) {
			throw new IllegalArgumentException("invalid input values");
		}
		m_strFromYmd = strFromYmd;
		m_strToYmd = strToYmd;
	}
	
	/**
	 * 생성자 <br/>
	 * 
	 * @param context
	 * @param nRequestId
	 * @param strFromYmd 조회를 시작할 날짜(포함)
	 * @param strToYmd 조회를 종료할 날짜(포함)
	 * @param isDPMT DPMT 매출만 조회
	 * @param handlerKey DB 변경이 발생하였을때 콜백호출을 받을 Handler 객체 key
	 */
	public DbReqGetDailyStlmtStatusAll(Context context, int nRequestId, String strFromYmd, String strToYmd, boolean isDPMT, Handler handlerKey) {
		super(context, nRequestId, handlerKey);
		if(!DbCommonFunc.isValidYMDFormat(strFromYmd) || !DbCommonFunc.isValidYMDFormat(strToYmd)) {
			throw new IllegalArgumentException("invalid input values");
		}
		m_strFromYmd = strFromYmd;
		m_strToYmd = strToYmd;
		// Only this constructor can set the DPMT flag; the other one leaves it false, so _execute
		// uses the general sale queries.
		m_isDPMTOnly = isDPMT;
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
		Cursor cursor = null;
		
		String[] alSaleUid = null;
		
		// ---------------------------------------------------------------------
		// 정보 수집
		// ---------------------------------------------------------------------
		// 매출 조회
		String[] arrCondition = {m_strFromYmd, m_strToYmd};
		// DPMT 매출만 조회  
		if(m_isDPMTOnly) {
			// Each branch runs two queries over the same date range: sales in the range and sales
			// before settlement. Their uids share one array.
			cursor = cr.query(DbConst.GETTER_URI, null, "get_dpmt_sale_list", arrCondition, null);
			Cursor cursorBeforeStlmt = cr.query(DbConst.GETTER_URI, null, "get_dpmt_sale_list_before_stlmt", arrCondition, null);
			
			// nIdx is shared by both loops, so the before-settlement rows continue where the
			// in-range rows stopped. For example, 3 in-range rows and 2 before-settlement rows
			// fill slots 0–2, then 3–4, of a 5-slot array.
			int nIdx = 0;
			if(cursor != null) {
				try {
					// The array is sized to the sum of both row counts, or to whichever count is
					// non-zero. When both are zero it stays null and no settlement lookup happens.
					if(cursor.getCount() > 0) {
						if(cursorBeforeStlmt.getCount() > 0) {
							alSaleUid = new String[cursor.getCount() + cursorBeforeStlmt.getCount()];
						} else {
							alSaleUid = new String[cursor.getCount()];
						}
					} else {
						if(cursorBeforeStlmt.getCount() > 0) {
							alSaleUid = new String[cursorBeforeStlmt.getCount()];
						}
					}
					
					while(cursor.moveToNext()) {
						DSale objDSale = InDSale.createInstance(cursor);
						long lSaleUid = objDSale.getSaleUid();
						// SaleToYmd 가 "0" 인 매출만 미결제 목록에 저장한다.
						if("0".equals(objDSale.getSaleToYmd())) {
							arrUnPaidSale.add(objDSale);
						}
						
						alSaleUid[nIdx++] = String.valueOf(lSaleUid); // 매출 pk 구성 
					}					
				} finally {
					cursor.close();
				}
			}
			
			// The before-settlement cursor is read and closed on its own. Unpaid sales from it are
			// appended after those from the first cursor.
			if(cursorBeforeStlmt != null) {
				try {
					while(cursorBeforeStlmt.moveToNext()) {
						DSale objDSale = InDSale.createInstance(cursorBeforeStlmt);
						long lSaleUid = objDSale.getSaleUid();
						// SaleToYmd 가 "0" 인 매출만 미결제 목록에 저장한다.
						if("0".equals(objDSale.getSaleToYmd())) {
							arrUnPaidSale.add(objDSale);
						}
						
						alSaleUid[nIdx++] = String.valueOf(lSaleUid); // 매출 pk 구성 
					}					
				} finally {
					cursorBeforeStlmt.close();
				}
			}
		} else {
			// This uses the same two-query layout as the DPMT branch, with the general sale
			// queries.
			cursor = cr.query(DbConst.GETTER_URI, null, "get_sale_list", arrCondition, null);
			Cursor cursorBeforeStlmt = cr.query(DbConst.GETTER_URI, null, "get_sale_list_before_stlmt", arrCondition, null);
			int nIdx = 0;
			if(cursor != null) {
				try {
					if(cursor.getCount() > 0) {
						if(cursorBeforeStlmt.getCount() > 0) {
							alSaleUid = new String[cursor.getCount() + cursorBeforeStlmt.getCount()];
						} else {
							alSaleUid = new String[cursor.getCount()];
						}
					} else {
						if(cursorBeforeStlmt.getCount() > 0) {
							alSaleUid = new String[cursorBeforeStlmt.getCount()];
						}
					}
					
					while(cursor.moveToNext()) {
						DSale objDSale = InDSale.createInstance(cursor);
						long lSaleUid = objDSale.getSaleUid();
						// SaleToYmd 가 "0" 인 매출만 미결제 목록에 저장한다.
						if("0".equals(objDSale.getSaleToYmd())) {
							arrUnPaidSale.add(objDSale);
						}
						
						alSaleUid[nIdx++] = String.valueOf(lSaleUid); // 매출 pk 구성 
					}
				} finally {
					cursor.close();
				}
			}
			
			if(cursorBeforeStlmt != null) {
				try {
					while(cursorBeforeStlmt.moveToNext()) {
						DSale objDSale = InDSale.createInstance(cursorBeforeStlmt);
						long lSaleUid = objDSale.getSaleUid();
						// SaleToYmd 가 "0" 인 매출만 미결제 목록에 저장한다.
						if("0".equals(objDSale.getSaleToYmd())) {
							arrUnPaidSale.add(objDSale);
						}
						
						alSaleUid[nIdx++] = String.valueOf(lSaleUid); // 매출 pk 구성 
					}
				} finally {
					cursorBeforeStlmt.close();
				}
			}
		}
		
		// 수납조회
		if(alSaleUid != null && alSaleUid.length > 0) {		// 매출이 존재하는 경우만 조회 
			ArrayList<DStlmt> arrSearchStlmt = DbCommonFunc.searchStlmtList(cr, alSaleUid);
			arrStlmt.addAll(arrSearchStlmt);
			arrStlmt = DbCommonFunc.arrangeStlmtList(arrStlmt);
		}
		return new ExDailyStlmtStatus(arrStlmt, arrUnPaidSale);
	}
}
