/*
 * Wraps a single terms-detail uid string that is empty by default and after init. clone returns a
 * new instance carrying the same string through copy, and dump writes it after the caller's
 * prefix.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.request;

import com.skt.myshop.assist.Trace;

public class DataList implements Cloneable
{
	/*	약관상세유니크아이디	String*/
	private String	m_strTermsDtlUid		= "";

	////////////////////////////////////////////////////////////////

	public String	getTermsDtlUid()		{ return m_strTermsDtlUid; }
	public void	setTermsDtlUid(String strTermsDtlUid)	{ this.m_strTermsDtlUid = strTermsDtlUid; }

	////////////////////////////////////////////////////////////////

	public void	init()
	{
		m_strTermsDtlUid	= "";
	}

	public void	dump(String strTab)
	{
		Trace.Debug(strTab + "m_strTermsDtlUid =%s", m_strTermsDtlUid);
	}

	protected void copy(DataList data)
	{
		data.m_strTermsDtlUid		= this.m_strTermsDtlUid;
	}

	@Override
	public DataList clone()  
	{
		DataList data = new DataList();
		copy(data);
		return data;
	}
}
