/*
 * Carries one aggregated row for a POS, a date and a receipt number: sums of settlement, cancel,
 * sale, discount and real amounts, plus VAT, tip and a settlement count. Every field is set once
 * through the constructor and only read back through getters, since no setter exists.
 */
package com.skt.myshop.commondb.response;

/**
 * Stats innerJoin query Class<br>
 * 정산,판매,할인 통합 통계
 */
public class ExStlmtStats{
	private long m_lPosUid;
	private String m_strYmd;
	private String m_strReceiptNum;
	private long m_lSumStlmtAmt;
	private long m_lSumCancelAmt;
	private long m_lSumSaleAmt;
	private long m_lSumDcAmt;
	private long m_lSumRealAmt;
	private long m_lVatAmt;
	private long m_lTipAmt;
	/**
	 * The count is an int while every amount is a long.
	 */
	private int  m_nStlmtCnt;
	
	/**
	 * The eight long parameters are positional, with VAT and tip placed after the real amount.
	 * Swapping two of them still compiles, so callers must keep this order.
	 */
	public ExStlmtStats(long lPosUid, String strYmd, String strReceiptNum,
			long lSumStlmtAmt, long lSumCancelAmt, long lSumSaleAmt, long lSumDcAmt, long lSumRealAmt,
			long vatAmt, long tipAmt, int nStlmtCnt)
	{
		m_lPosUid = lPosUid;
		m_strYmd = strYmd;
		m_strReceiptNum = strReceiptNum;
		m_lSumStlmtAmt = lSumStlmtAmt;
		m_lSumCancelAmt = lSumCancelAmt;
		m_lSumSaleAmt = lSumSaleAmt;
		m_lSumDcAmt = lSumDcAmt;
		m_lSumRealAmt = lSumRealAmt;
		m_lVatAmt = vatAmt;
		m_lTipAmt = tipAmt;
		m_nStlmtCnt = nStlmtCnt;
	}
	
	public long getPosUid()
	{
		return m_lPosUid;
	}
	
	public String getYmd()
	{
		return m_strYmd;
	}
	
	public String getReceiptNum()
	{
		return m_strReceiptNum;
	}
	
	public long getStlmtAmtSum()
	{
		return m_lSumStlmtAmt;
	}
	
	public long getCancelAmtSum()
	{
		return m_lSumCancelAmt;
	}
	
	public long getSaleAmtSum()
	{
		return m_lSumSaleAmt;
	}
	
	public long getDcAmtSum()
	{
		return m_lSumDcAmt;
	}
	
	public long getRealAmtSum()
	{
		return m_lSumRealAmt;
	}
	
	public int getStlmtCnt()
	{
		return m_nStlmtCnt;
	}
	
	public long getVatAmt()
	{
		return m_lVatAmt;
	}
	
	public long getTipAmt()
	{
		return m_lTipAmt;
	}
}
