/*
 * Carries two strings, a work-less value and a same-time check value, each with a setter and
 * getter. init resets both to empty, dump logs both, and copy returns a new instance holding the
 * same two strings.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

public class ProdWorkStatusWorkToData extends Data
{
    private String m_strWorkLess = "";
    private String m_strSameTimeCheck = "";


    public void setWorkLess(String strWorkLess)
    {
	m_strWorkLess = strWorkLess;
    }


    public String getWorkLess()
    {
	return m_strWorkLess;
    }


    public void setSameTimeCheck(String strSameTimeCheck)
    {
	m_strSameTimeCheck = strSameTimeCheck;
    }


    public String getSameTimeCheck()
    {
	return m_strSameTimeCheck;
    }


    /**
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#init()
     */
    @Override
    public void init()
    {
	m_strWorkLess = "";
	m_strSameTimeCheck = "";
    }


    /**
     * @param strTab A string for indentation
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#dump(java.lang.String)
     */
    @Override
    public void dump(String strTab)
    {
	Trace.Debug(">> m_strWorkLess\t    = %s", m_strWorkLess);
	Trace.Debug(">> m_strSameTimeCheck\t= %s", m_strSameTimeCheck);
    }


    /**
     * @return ProdWorkStatusWorkToData
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#copy()
     */
    @Override
    protected ProdWorkStatusWorkToData copy()
    {
	ProdWorkStatusWorkToData data = new ProdWorkStatusWorkToData();

	// Both strings are assigned directly, and because String is immutable the copy stays
	// independent of this object. A new field would need adding here as well as in init and dump.
	data.m_strWorkLess = this.m_strWorkLess;
	data.m_strSameTimeCheck = this.m_strSameTimeCheck;

	return data;
    }

}
