/*
 * Holds a date range as two strings plus a list of VatList entries that callers fill through
 * getVatList. init empties everything, dump logs the range and then each entry, and copy builds a
 * new instance.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.VatList;

import java.util.ArrayList;

public class ProdVatListData extends Data
{
	private String					m_strFromYmd		= "";
	private String					m_strToYmd			= "";
	private ArrayList<VatList>	m_arrVatList	= new ArrayList<VatList>();


	public String getFromYmd()
	{
		return m_strFromYmd;
	}


	public void setFromYmd(String strFromYmd)
	{
		m_strFromYmd = strFromYmd;
	}


	public String getToYmd()
	{
		return m_strToYmd;
	}


	public void setToYmd(String strToYmd)
	{
		m_strToYmd = strToYmd;
	}


	public ArrayList<VatList> getVatList()
	{
		return m_arrVatList;
	}


	/**
	 * @see com.skt.myshop.dataprotocols.myshop.data.Data#init()
	 */
	@Override
	public void init()
	{
		m_strFromYmd = "";
		m_strToYmd = "";
		// The list is cleared in place rather than reassigned, so any reference a caller got from
		// getVatList also becomes empty.
		m_arrVatList.clear();
	}


	/**
	 * @param strTab A string for indentation
	 * @see com.skt.myshop.dataprotocols.myshop.data.Data#dump(java.lang.String)
	 */
	@Override
	public void dump(String strTab)
	{
		Trace.Debug(strTab + "++ m_strFromYmd = %s", m_strFromYmd);
		Trace.Debug(strTab + "++ m_strToYmd   = %s", m_strToYmd);
		Trace.Debug(strTab + "++ m_arrVatList.size() = [%d]", m_arrVatList.size());
		for (int i = 0; i < m_arrVatList.size(); i++)
		{
			VatList vatList = m_arrVatList.get(i);
			Trace.Debug(strTab + "++ [%d]", i);
			vatList.dump(strTab + "    ");
		}
	}


	/**
	 * @return ProdVatListData
	 * @see com.skt.myshop.dataprotocols.myshop.data.Data#copy()
	 */
	@Override
	protected ProdVatListData copy()
	{
		ProdVatListData copy = new ProdVatListData();

		// Only the list is carried into the copy, with each entry cloned, and the from and to
		// dates stay at their empty defaults in the returned object.
		int nSize = m_arrVatList.size();
		ArrayList<VatList> copyList = copy.getVatList();
		for (int i = 0; i < nSize; i++)
		{
			VatList vatList = m_arrVatList.get(i);

			copyList.add(vatList.clone());
		}

		return copy;
	}

}
