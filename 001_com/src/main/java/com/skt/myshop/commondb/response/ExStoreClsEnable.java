/*
 * Holds two counts fixed at construction for reading back.
 */
package com.skt.myshop.commondb.response;

public class ExStoreClsEnable {

	private int m_nDPMTCnt = 0;	//TBLSVC-DPMT의 갯수
	private int m_nPPMTCnt = 0; //TBLSVC-PPMT의 갯수
	
	public ExStoreClsEnable(int _nDPMTCnt, int _nPPMTCnt)
	{
		m_nDPMTCnt = _nDPMTCnt;		
		m_nPPMTCnt = _nPPMTCnt;		
	}
	
	public int getDPMTCnt()
	{
		return m_nDPMTCnt;
	}
	
	public int getPPMTCnt()
	{
		return m_nPPMTCnt;
	}
}
