/*
 * Holds the store name, POS name and POS comment, set once in the constructor and afterwards only
 * read through the getters.
 */
package com.skt.myshop.commondb.response;

/**
 * 매장정보 데이터
 */
public class ExMainStorePosInfo {
	private String m_strStoreNm;
	private String m_strPosNm;
	private String m_strPosCmt;
	
	public ExMainStorePosInfo(String storeNm, String posNm, String posCmt){
		m_strStoreNm = storeNm;
		m_strPosNm = posNm;
		m_strPosCmt = posCmt;
	}
	
	/** @return 매장명 */
	public String getStoreNm()	{	return m_strStoreNm;	}
	/** @return POS 이름 */
	public String getPosNm()	{	return m_strPosNm;	}
	/** @return POS 코멘트 */
	public String getPosCmt()	{	return m_strPosCmt;	}
}
