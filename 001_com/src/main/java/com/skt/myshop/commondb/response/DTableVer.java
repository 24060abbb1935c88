/*
 * Holds one table's unique id, a version number that can be changed later through setTableVer, and
 * a lock flag fixed at construction; the id also goes to AbstractDbResponse as the unique id.
 */
package com.skt.myshop.commondb.response;

/**
 * 테이블 버전 데이터
 *
 */
public class DTableVer extends AbstractDbResponse 
{
	private long m_lTblUid = -1;
	private long m_lTblVer;
	private boolean m_isLock;
	
	public DTableVer (long lTblUid, long lTblVer, boolean isLock)
    {
    	super(lTblUid);
    	m_lTblUid = lTblUid;
    	m_lTblVer = lTblVer;
    	m_isLock = isLock;
    }
	
	/**
	 * Convenience form that always builds an unlocked entry, passing false as the lock flag.
	 */
	public DTableVer (long lTblUid, long lTblVer)
    {
		this(lTblUid, lTblVer, false);
    }
	
	public long getTableUid() 
	{
		return m_lTblUid;
	}

	public long getTableVer() 
	{
		return m_lTblVer;
	}
	
	public void setTableVer(long lTblVer) 
	{
		m_lTblVer = lTblVer;
	}

	public boolean isLock() 
	{
		return m_isLock;
	}
		
}
