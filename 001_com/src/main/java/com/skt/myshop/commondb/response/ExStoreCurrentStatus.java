/*
 * Holds a sales sum, a used-table count and a customer count fixed at construction; the protected
 * constructor limits creation to this package and subclasses.
 */
package com.skt.myshop.commondb.response;

public class ExStoreCurrentStatus {

	private long m_lSaleAmtSum=0;
	private int m_nUseTblCnt=0;
	private int m_nCstCnt=0;
	
	protected ExStoreCurrentStatus(long lSaleAmtSum, int nUseTblCnt, int nCstCnt)
	{
		m_lSaleAmtSum = lSaleAmtSum;
		m_nUseTblCnt  = nUseTblCnt;
		m_nCstCnt	  = nCstCnt;
	}
	
	public long getSaleAmtSum()
	{
		return m_lSaleAmtSum;
	}
	
	public int getUseTblCnt()
	{
		return m_nUseTblCnt;
	}
	
	public int getCstCnt()
	{
		return m_nCstCnt;
	}
}
