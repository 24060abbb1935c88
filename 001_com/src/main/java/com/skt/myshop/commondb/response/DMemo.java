/*
 * Holds one memo entry under a memo type; memoUid serves as the row id, and the text, code and use
 * flag can be edited after construction.
 */
package com.skt.myshop.commondb.response;

public class DMemo extends AbstractDbResponse {
	protected DMemo(	long posUid, long memoUid, long memoTpUid 
						  , String memoCd , String memo , boolean useYn)
	{
		super(memoUid);
		this.m_lPosUid = posUid;
		this.m_lMemoUid = memoUid;
		this.m_lMemoTpUid = memoTpUid;
		this.m_strMemoCd = memoCd;
		this.m_strMemo = memo;
		this.m_isUseYn = useYn;
	}
	
	// DB에 없는 메모리 객체로 생성 (posUid, memoUid = -1)
	public DMemo(	long memoTpUid , String memoCd, String memo, boolean useYn )
	{
		// Passing -1 for both ids makes isDbObject return false, so the memo counts as not yet
		// stored.
		this(-1L, -1L, memoTpUid,memoCd, memo, useYn);
	}
	
	private long m_lPosUid;
	private long m_lMemoUid;
	private long m_lMemoTpUid;
	private String m_strMemoCd;
	private String m_strMemo;
	private boolean m_isUseYn;
	
	public long getPosUid() {
		return m_lPosUid;
	}


	public long getMemoUid() {
		return m_lMemoUid;
	}

	public long getMemoTpUid() {
		return m_lMemoTpUid;
	}

	public String getMemoCd() {
		return m_strMemoCd;
	}

	public String getMemo() {
		return m_strMemo;
	}

	public boolean isUseYn() {
		return m_isUseYn;
	}

	public void setMemo(String memo)
	{
		m_strMemo = memo;
	}

	public void setUseYn(boolean useYn)
	{
		m_isUseYn = useYn;
	}
	
	public void setMemoCd(String memoCd) {
		this.m_strMemoCd = memoCd;
	}


	/**
	 * 이 객체를 복사함.
	 * @return 복사된 객체
	 */
	public DMemo copy() {
		// The copy keeps both ids, so a copy of a stored memo still reports the same row id; later
		// setter calls on one object do not affect the other.
		DMemo copyMemo = new DMemo(  m_lPosUid, m_lMemoUid, m_lMemoTpUid
									,m_strMemoCd, m_strMemo, m_isUseYn);
		return copyMemo;
	}
}
