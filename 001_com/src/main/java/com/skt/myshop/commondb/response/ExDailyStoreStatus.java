package com.skt.myshop.commondb.response;

/**
 * 당일 매장 통계와 실매출 합계 데이터<br>
 * 실매출(RealAmt) 항목은 당일통계 데이터가 아닌 별도로 넘겨 받은 합계를 사용한다.
 */
public class ExDailyStoreStatus {
	private DStoreDailySts m_dtStoreStatus = null;
	private long m_lSumRealAmt = 0;
	
	
	/**
	 * The real-sale total comes from the caller, never from the daily statistics object.
	 */
	public ExDailyStoreStatus(DStoreDailySts dtStatus, long lSumRealAmt)
	{
		m_dtStoreStatus = dtStatus;
		m_lSumRealAmt = lSumRealAmt;
	}
	
	public DStoreDailySts getStoreStatus(){ return m_dtStoreStatus;	}
	public long getSumRealAmt(){ return m_lSumRealAmt;	}
}
