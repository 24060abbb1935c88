/*
 * Holds a database row id; -1 marks an object not stored in the database.
 */
package com.skt.myshop.provider.data;

public class AbstractData
{
	//! variable
	private final long m_lRowId;
		
	public AbstractData(final long lRowId)
	{
		m_lRowId = lRowId;		
	}
	
	public long getRowId()
	{
		return m_lRowId;
	}
	
	public boolean isDbObject()
	{
		return m_lRowId != -1L;
	}
}
