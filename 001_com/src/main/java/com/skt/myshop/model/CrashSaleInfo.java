/*
 * Holds a sale id together with a type string and a cat-mode flag; all three are set once at
 * construction and only read afterwards.
 */
package com.skt.myshop.model;

public class CrashSaleInfo
{
    private long m_lSaleUid;
    private String m_nType;
    private boolean m_isCatMode;

    public CrashSaleInfo(long saleUid, String type, boolean catMode)
    {
        m_lSaleUid = saleUid;
        m_nType = type;
        m_isCatMode = catMode;
    }

    public long getSaleUid()
    {
        return m_lSaleUid;
    }

    public String getType()
    {
        return m_nType;
    }

    public boolean isCatMode()
    {
        return m_isCatMode;
    }
}
