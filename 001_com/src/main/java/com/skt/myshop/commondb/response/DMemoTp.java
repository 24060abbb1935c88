/*
 * Holds one memo type with an optional detail object attached later, and bases identity only on
 * memoTpUid.
 */
package com.skt.myshop.commondb.response;

public class DMemoTp extends AbstractDbResponse {
	private long m_lPosUid;
	private long 	m_lMemoTpUid;
	private String 	m_strMemoTpNm;
	private StoreDailyStatusDetail m_objDetail;
	
	// DB에 없는 메모리 객체로 생성 (memoTpUid = -1)
	public DMemoTp(long posUid,String memoTpNm){
		this(posUid, -1L, memoTpNm);
	}
	
	public DMemoTp(long posUid, long memoTpUid	, String memoTpNm){
		super(memoTpUid);
		
		this.m_lPosUid = posUid;
		this.m_lMemoTpUid = memoTpUid;
		this.m_strMemoTpNm = memoTpNm;
	}
	
	public long getPosUid()
	{
		return m_lPosUid;
	}

	public long getMemoTpUid() {
		return m_lMemoTpUid;
	}

	public String getMemoTpNm() {
		return m_strMemoTpNm;
	}
	
	//이 메모 팁에 달려 있는 각 상세 항목 아이템들의 상태 값을 담는 객체
	public void setDetail(StoreDailyStatusDetail detail)
	{
		m_objDetail = detail;
	}
	
	/**
	 * Returns null until setDetail has been called.
	 */
	public StoreDailyStatusDetail getDetail()
	{
		return m_objDetail;
	}	
	
	@Override
	public boolean equals(Object o) {
		boolean res = false;
		// Only the type id is compared, so name, POS id and detail are ignored, and any two
		// in-memory types built with -1 are equal.
		if(o instanceof DMemoTp){
			DMemoTp memoTp = (DMemoTp)o;
			if(memoTp.getMemoTpUid() == this.getMemoTpUid()){
				res = true;
			}
		}
		return res;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int the same way Long.hashCode does, staying consistent with
		// equals since both use only m_lMemoTpUid.
		return (int)(m_lMemoTpUid ^ (m_lMemoTpUid >>> 32));
	}
}
