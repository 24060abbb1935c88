/*
 * Holds a store summary fixed at construction: a work code, an opening date and time as strings,
 * used and total table counts, and net, total and not-paid sales amounts. Nothing changes the
 * values after the constructor runs.
 */
package com.skt.myshop.commondb.response;

public class ExStoreSummary {

	private String m_wrkCd;
	private String m_strOpenYmd;
	private String m_strOpenHms;
	private int	m_nUseTblCnt;	//Current Seat Cnt
	private int	m_nTotTblCnt;
	private long m_lNetSales;	
	private long m_lTotSales;
	private long m_lNotPaidSales;
	

	/**
	 * Arguments are stored in the order given with no checks, so a null string or a negative
	 * amount is returned unchanged by its getter.
	 */
	public ExStoreSummary(String wrkCd, String strOpenYmd, String strOpenHms, int nUseTblCnt, int nTotTblCnt, long lNetSales, long lTotSales, long lNotPaidSales)
	{
		m_wrkCd = wrkCd;
		m_strOpenYmd = strOpenYmd;
		m_strOpenHms = strOpenHms;
		m_nUseTblCnt = nUseTblCnt;
		m_nTotTblCnt = nTotTblCnt;
		m_lNetSales = lNetSales;
		m_lTotSales = lTotSales;
		m_lNotPaidSales = lNotPaidSales;
	}
	
	public String getStoreWrkCd()
	{
		return m_wrkCd;
	}
	
	public String getStoreOpenYmd()
	{
		return m_strOpenYmd;
	}
	
	public String getStoreOpenHms()
	{
		return m_strOpenHms;
	}
	
	public int getUseTblCnt()
	{
		return m_nUseTblCnt;
	}
	
	public int getTotTblCnt()
	{
		return m_nTotTblCnt;
	}
	
	public long getNetSales()
	{
		return m_lNetSales;
	}
	
	public long getTotSales()
	{
		return m_lTotSales;
	}
	
	public long getNotPaidSales()
	{
		return m_lNotPaidSales;
	}
}
