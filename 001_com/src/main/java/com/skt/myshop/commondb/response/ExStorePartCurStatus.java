/*
 * Holds empty table and seat counts fixed at construction; note that the constructor takes the
 * table count first and the seat count second.
 */
package com.skt.myshop.commondb.response;

public class ExStorePartCurStatus {

	private int m_nEmptySeatCnt=0;
	private int m_nEmptyTblCnt=0;
		
	protected ExStorePartCurStatus(int nEmptyTblCnt, int nEmptySeatCnt)
	{
		m_nEmptySeatCnt = nEmptySeatCnt;
		m_nEmptyTblCnt  = nEmptyTblCnt;
	}
	
	public int getEmptySeatCnt()
	{
		return m_nEmptySeatCnt;
	}
	
	public int getEmptyTblCnt()
	{
		return m_nEmptyTblCnt;
	}
}
