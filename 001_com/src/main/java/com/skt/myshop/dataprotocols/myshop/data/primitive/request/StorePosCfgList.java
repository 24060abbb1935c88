/*
 * Holds a single POS configuration id string that is empty by default and after init. clone
 * returns a new instance with the same id through copy, and dump writes the id after the caller's
 * prefix.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.request;

import com.skt.myshop.assist.Trace;

public class StorePosCfgList implements Cloneable
{
	/*	POS설정아이디	String*/
	private String	m_strPosCfgId		= "";

	////////////////////////////////////////////////////////////////

	public String	getPosCfgId()		{ return m_strPosCfgId; }
	public void	setPosCfgId(String strPosCfgId)	{ this.m_strPosCfgId = strPosCfgId; }

	////////////////////////////////////////////////////////////////

	public void	init()
	{
		m_strPosCfgId		= "";
	}

	public void	dump(String strTab)
	{
		Trace.Debug(strTab + ">> m_strPosCfgId =%s", m_strPosCfgId);
	}

	protected void copy(StorePosCfgList deliveryList)
	{
		deliveryList.m_strPosCfgId = m_strPosCfgId;
	}

	@Override
	public StorePosCfgList clone()  
	{
		StorePosCfgList data = new StorePosCfgList();
		copy(data);
		return data;
	}
}
