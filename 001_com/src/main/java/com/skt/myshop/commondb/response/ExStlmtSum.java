/*
 * Accumulates a settlement amount and count for one sale. Each instance starts as one row with
 * count 1. isSameStlmtMtdCd tells whether another row has the same method code and flag. addStlmt
 * then folds that row's amount and count into this one.
 */
package com.skt.myshop.commondb.response;

/**
 * stlmtSum query용 class <br>
 * 정산테이블 group by 조회용
 */
public class ExStlmtSum {
	private long m_lCstUid;
	private String m_strCstMb;
	private long m_lSaleUid;
	private long m_lStlmtAmt;
	private String m_strStlmtMtdCd;
	private int m_nStlmtCnt;
	private boolean m_isCatUse;
	
	public ExStlmtSum(long lSaleUid, long lStlmtAmt, String strStlmtMtdCd, boolean isCatUse, long lCstUid, String strCstMb)
	{
		m_lSaleUid = lSaleUid;
		m_lStlmtAmt = lStlmtAmt;
		m_strStlmtMtdCd = strStlmtMtdCd;
		// Each row counts as one settlement until others are merged in.
		m_nStlmtCnt = 1;
		m_isCatUse = isCatUse;
		m_lCstUid = lCstUid;
		m_strCstMb = strCstMb;
	}
	
	public long getSaleUid()
	{
		return m_lSaleUid;
	}
	
	public long getStlmtAmt()
	{
		return m_lStlmtAmt;
	}
	
	public int getStlmtCnt()
	{
		return m_nStlmtCnt;
	}
	
	public String getStlmtMtdCd()
	{
		return m_strStlmtMtdCd;
	}

	public boolean getCatUseYn()
	{
		return m_isCatUse;
	}
	
	public long getCstUid()
	{
		return m_lCstUid;
	}
	
	public String getCstMb()
	{
		return m_strCstMb;
	}
	
	public boolean isSameStlmtMtdCd(ExStlmtSum stlmt)
	{
		// Calls equals on this row's code, so a null method code here throws NullPointerException.
		return (m_strStlmtMtdCd.equals(stlmt.getStlmtMtdCd()) && (m_isCatUse == stlmt.getCatUseYn()));
	}
	
	public void addStlmt(ExStlmtSum p_StlmtSum)
	{
		m_lStlmtAmt += p_StlmtSum.getStlmtAmt();
		// Zero-amount rows add to the amount but not to the count. Example: 1000 with count 1,
		// plus 0, stays at count 1; adding 500 with count 1 then gives 1500 with count 2.
		if(p_StlmtSum.getStlmtAmt() != 0) m_nStlmtCnt += p_StlmtSum.getStlmtCnt();
	}
}
