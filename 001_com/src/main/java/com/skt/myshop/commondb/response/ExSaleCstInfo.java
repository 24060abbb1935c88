/*
 * Holds a default customer uid and its auth flag, read and written through plain getters and
 * setters.
 */
package com.skt.myshop.commondb.response;

/**
 * Sale/Cst join query Class<br>
 */
public class ExSaleCstInfo {
	private long m_lDftCstUid;
	private boolean	m_bDftCstAuthYn;
	
	public ExSaleCstInfo()
	{
		// The no-arg constructor starts with uid -1 and flag false, so callers can tell the fields
		// apart from a set customer before a setter runs.
		m_lDftCstUid = -1;
		m_bDftCstAuthYn = false;
	}
	
	public ExSaleCstInfo(long lDftCstUid, boolean bDftCstAuthYn)
	{
		m_lDftCstUid = lDftCstUid;
		m_bDftCstAuthYn = bDftCstAuthYn;
	}
	
	public long getDftCstUid()
	{
		return m_lDftCstUid;
	}
	
	public boolean getDftCstAuthYn()
	{
		return m_bDftCstAuthYn;
	}
	
	public void setDftCstUid(long lDftCstUid)
	{
		this.m_lDftCstUid = lDftCstUid;
	}
	
	public void setDftCstAuthYn(boolean bDftCstAuthYn)
	{
		this.m_bDftCstAuthYn = bDftCstAuthYn;
	}

}
