package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStoreDailySts;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.ExDailyStoreStatus;

import java.util.ArrayList;

/**
 * 날짜별 Start, Close 정보 조회
 */

public class DbReqGetStoreDailyStsList extends AbstractDbRequestGet<ArrayList<ExDailyStoreStatus>>{

	private String m_strFromYmd;  // 시작일자
	private String m_strToYmd;  // 종료일자
	private String m_strWrkStsCd; // 매장 영업상태
	
	/**
	 * Content Uri List 를 조회하여 객체변수로 셋팅한다
	 * 
	 * @return Content Uri List
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		// Only the daily status table is watched, although getRealAmt also reads detail rows.
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TStoreDailySts.CONTENT_URI);
		return ret;
	}
	
	/**
	 * constructor
	 * 
	 * @param context context
	 * @param reqId reqId
	 * @param fromYmd 	date from
	 * @param toYmd 	date to
	 * @param strWrkStsCd	WrkStsCd
	 * @param handler handler
	 */
	
	public DbReqGetStoreDailyStsList(Context context, int reqId, String fromYmd, String toYmd, 
			String strWrkStsCd, Handler handler) {
		super(context, reqId, handler);
		// Both dates must pass isValidYMDFormat and the status code must be non-empty. Otherwise
		// construction fails before any query.
		if (!DbCommonFunc.isValidYMDFormat(fromYmd) || !DbCommonFunc.isValidYMDFormat(toYmd)) {
			throw new IllegalArgumentException("invalid input values!!!!");
		}	
		
		if (TextUtils.isEmpty(strWrkStsCd)) {
			throw new IllegalArgumentException("wrk_sts_cd is empty");
		}	
		
		m_strFromYmd = fromYmd;
		m_strToYmd = toYmd;
		m_strWrkStsCd = strWrkStsCd;
	}
	
	@Override
	protected ArrayList<ExDailyStoreStatus> _execute() {
		
		ArrayList<ExDailyStoreStatus> arrStoreStatus = new ArrayList<ExDailyStoreStatus>();
		
		ContentResolver cr = super.getContext().getContentResolver();
		
		// The argument order (code, from, to) must match the "get_store_daily_sts_list" query.
		String[] selectionArgs = new String[] {m_strWrkStsCd, m_strFromYmd, m_strToYmd};
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_daily_sts_list", selectionArgs, null);
		
		if(cursor != null) {
			try {
				while(cursor.moveToNext()) {
					
					DStoreDailySts tmpStatus = InDStoreDailySts.createInstance(cursor);
					
					// 정산정보 정보 조회후 DailyStatus + 실매출액 Instance 에 Setting
					
					long lStoreDailyUid = tmpStatus.getStoreDailyStsUid();
					
					// One extra detail query runs per returned day while the outer cursor is still
					// open.
					long lSumRealAmt = getRealAmt(lStoreDailyUid);
					
					arrStoreStatus.add(new ExDailyStoreStatus(tmpStatus, lSumRealAmt));
				}
			} finally {
				cursor.close();
			}
		}
		
		return arrStoreStatus;
	}
	
		
	
	/**
	 *  매상마감 Uid의 실매출액 조회(실결제 - 할인)
	 * 
	 * @param lStoreDailyUid 매상마감 Uid
	 * @return 실매출액
	 */
	private long getRealAmt(long lStoreDailyUid) {
		
		Trace.DebugDB(">> getRealAmt()");
		Trace.DebugDB("++ lStoreDailyUid= " + lStoreDailyUid);
		
		ContentResolver cr = super.getContext().getContentResolver();
		
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_daily_sts_dtl_list", 
				new String[] {String.valueOf(lStoreDailyUid)}, null);
		
		// With no detail rows, or a null cursor, the result is 0.
		long lTotPaidAmt = 0; // 총 결제 금액
		long lTotDcAmt = 0; // 할인 합계 금액
		
		if(cursor != null) {
			try {
				while(cursor.moveToNext()) {	
								
					String strStlmtMtdCd = cursor.getString(cursor.getColumnIndex("stlmt_mtd_cd"));
					long lAmt = cursor.getLong(cursor.getColumnIndex("stlmt_mtd_amt"));
					
					if( DbCode.isDiscountStlmt(strStlmtMtdCd) ) {
						
						lTotDcAmt += lAmt; // 할인 총 금액 ( - )
					}					
					
					if ( DbCode.isTotalStlmt(strStlmtMtdCd) || DbCode.isCancelStlmt(strStlmtMtdCd) ) {
						
						lTotPaidAmt += lAmt;
					}
				}
			} finally {
				cursor.close();
			}
		}
		
		long lRealAmt = lTotPaidAmt - lTotDcAmt; // 실 매출금액 (총결정금액 - 할인 총금액)
		Trace.DebugDB("++ lRealAmt= " + lRealAmt);
		
		return lRealAmt;
	}
	
}
