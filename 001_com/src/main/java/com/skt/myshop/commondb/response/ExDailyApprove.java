/*
 * Accumulates daily approval totals for one store opening date, approval date, approval number and
 * receipt number given at construction. Five running pairs of amount and count start at zero and
 * only grow through the add methods, each of which adds one amount and increments its count by
 * one. The getters read these pairs; each Request getter returns the same field as its Approve
 * counterpart. Nothing resets the totals, so a new object is needed for each day or key.
 */
package com.skt.myshop.commondb.response;

public class ExDailyApprove 
{
	private int m_nTotalApproveCount = 0;
	private long m_lTotalApproveAmount = 0;
	private long m_lSettlementApproveAmount = 0;
	private int m_nSettlementApproveCount = 0;
	private long m_lCancelApproveAmount = 0;
	private int m_nCancelApproveCount = 0;
	private long m_lFSettlementApproveAmount = 0;
	private int m_nFSettlementApproveCount = 0;
	private long m_lFCancelApproveAmount = 0;
	private int m_nFCancelApproveCount = 0;
	
	private String m_strStoreOpenYmd = null;
	private String m_strApproveYmd = null;
	private String m_strApproveNum = null;
	private String m_strReceiptNum = null;
	
	public ExDailyApprove(String strStoreOpenYmd, String strApproveYmd, String strApproveNum, String strReceiptNum)
	{
		m_strStoreOpenYmd = strStoreOpenYmd;
		m_strApproveYmd = strApproveYmd;
		m_strApproveNum = strApproveNum;
		m_strReceiptNum = strReceiptNum;
	}
	
	public String getStoreOpenYmd()
	{
		return m_strStoreOpenYmd;
	}
	
	public String getApproveYmd()
	{
		return m_strApproveYmd;
	}
	
	public int getTotalApproveCount()
	{
		return m_nTotalApproveCount;
	}
	
	/**
	 * Returns m_lTotalApproveAmount, the same value as getTotalApproveAmount.
	 */
	public long getTotalRequestAmount()
	{
		return m_lTotalApproveAmount;
	}
	
	public long getTotalApproveAmount()
	{
		return m_lTotalApproveAmount;
	}
	
	public int getSettlementApproveCount()
	{
		return m_nSettlementApproveCount;
	}

	public long getSettlementRequestAmount()
	{
		return m_lSettlementApproveAmount;
	}
	
	public long getSettlementApproveAmount()
	{
		return m_lSettlementApproveAmount;
	}
	
	public int getCancelApproveCount()
	{
		return m_nCancelApproveCount;
	}
	
	public long getCancelRequestAmount()
	{
		return m_lCancelApproveAmount;
	}
	
	public long getCancelApproveAmount()
	{
		return m_lCancelApproveAmount;
	}
	
	public int getFCancelApproveCount()
	{
		return m_nFCancelApproveCount;
	}
	
	public long getFCancelRequestAmount()
	{
		return m_lFCancelApproveAmount;
	}
	
	public long getFCancelApproveAmount()
	{
		return m_lFCancelApproveAmount;
	}
	
	public String getApproveNum()
	{
		return m_strApproveNum;
	}

	public String getReceiptNum()
	{
		return m_strReceiptNum;
	}
	
	public int getFSettlementApproveCount()
	{
		return m_nFSettlementApproveCount;
	}
	
	public long getFSettlementApproveAmount()
	{
		return m_lFSettlementApproveAmount;
	}
	
	public void addTotalAmount(long lApproveAmount)
	{
		// Adds the magnitude, so signed inputs all raise the total: after addTotalAmount(10000)
		// then addTotalAmount(-3000) the total is 13000 with a count of 2.
		m_lTotalApproveAmount += Math.abs(lApproveAmount);
		m_nTotalApproveCount++;
	}
	
	public void addSettlementAmount(long lApproveAmount)
	{
		// Unlike addTotalAmount, the sign is kept; the cancel and F-prefixed add methods below
		// follow this same rule. For example, 10000 then -3000 gives 7000 with a count of 2.
		m_lSettlementApproveAmount += lApproveAmount;
		m_nSettlementApproveCount++;
	}
	
	public void addFSettlementAmount(long lApproveAmount)
	{
		m_lFSettlementApproveAmount += lApproveAmount;
		m_nFSettlementApproveCount++;
	}
	
	public void addCancelAmount(long lApproveAmount)
	{
		m_lCancelApproveAmount += lApproveAmount;
		m_nCancelApproveCount++;
	}
	
	public void addFCancelAmount(long lApproveAmount)
	{
		m_lFCancelApproveAmount += lApproveAmount;
		m_nFCancelApproveCount++;
	}
}
