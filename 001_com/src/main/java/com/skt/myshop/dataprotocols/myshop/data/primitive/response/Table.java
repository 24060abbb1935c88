/*
 * Holds two strings, m_strDataResotreUid and m_strTblNm, both defaulting to "" and reset by
 * init(). clone() builds a new Table and copy() assigns both fields into it.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

/**
 * @FileName : Table.java
 * @Desc : Table Class
 */
public class Table implements Cloneable
{
    private String m_strDataResotreUid = "";
    //데이터 복구 대상 테이블명
    private String m_strTblNm = "";

    public void setDataResotreUid(String strDataResotreUid)
    {
        m_strDataResotreUid = strDataResotreUid;
    }

    public String getDataResotreUid()
    {
        return m_strDataResotreUid;
    }

    public void setTblNm(String strTblNm)
    {
        m_strTblNm = strTblNm;
    }

    public String getTblNm()
    {
        return m_strTblNm;
    }

    public void init()
    {
        m_strDataResotreUid = "";
        m_strTblNm = "";
    }

    public void setDummy()
    {
    }

    /**
     * strTab is ignored here. Both lines pass format-style arguments to Trace.Debug rather than
     * concatenating.
     */
    public void dump(String strTab)
    {
        Trace.Debug(">> m_strDataResotreUid\t=%s", m_strDataResotreUid);
        Trace.Debug(">> m_strTblNm\t\t\t\t=%s", m_strTblNm);
    }

    protected void copy(Table column)
    {
        column.m_strDataResotreUid = m_strDataResotreUid;
        column.m_strTblNm = m_strTblNm;
    }

    /**
     * Builds the copy through the constructor instead of Object.clone(), so no
     * CloneNotSupportedException can arise.
     */
    @Override
    public Table clone()
    {
        Table banner = new Table();
        copy(banner);
        return banner;
    }
}
