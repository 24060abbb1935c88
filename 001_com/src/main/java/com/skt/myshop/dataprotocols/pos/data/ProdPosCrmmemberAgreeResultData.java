/*
 * Holds the outcome of an agreement as two strings, a Y/N-named agree flag and a terms detail uid,
 * with the usual init() and copy() pair.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

public class ProdPosCrmmemberAgreeResultData extends Data
{
    private String m_strAgreeYN = null;
    private String m_strTermsDtlUid = null;

    public void setAgreeYN(String strAgreeYN)
    {
        m_strAgreeYN = strAgreeYN;
    }

    public String getAgreeYN()
    {
        return m_strAgreeYN;
    }

    public void setTermsDtlUid(String strTermsDtlUid)
    {
        m_strTermsDtlUid = strTermsDtlUid;
    }

    public String getTermsDtlUid()
    {
        return m_strTermsDtlUid;
    }

    /**
     * Resets only m_strAgreeYN to ""; m_strTermsDtlUid is not touched, so it stays null on a new
     * instance or keeps its last value.
     */
    @Override
    public void init()
    {
        Trace.Debug(">> ProdPosCrmmemberQueryResultData::init()");

        m_strAgreeYN = "";

    }

    /**
     * Both fields are carried over by reference, including m_strTermsDtlUid.
     */
    @Override
    protected ProdPosCrmmemberAgreeResultData copy()
    {
        Trace.Debug(">> ProdPosCrmmemberAgreeData::copy()");
        ProdPosCrmmemberAgreeResultData data = new ProdPosCrmmemberAgreeResultData();

        data.m_strAgreeYN = m_strAgreeYN;
        data.m_strTermsDtlUid = m_strTermsDtlUid;

        return data;
    }

    @Override
    public void dump(String strTab)
    {
    }

}
