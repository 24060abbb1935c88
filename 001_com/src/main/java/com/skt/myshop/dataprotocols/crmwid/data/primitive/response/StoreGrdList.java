package com.skt.myshop.dataprotocols.crmwid.data.primitive.response;

import com.skt.myshop.assist.Trace;

import java.io.Serializable;

/**
 * 등급 정보를 정의한다.
 */
public class StoreGrdList implements Cloneable, Serializable
{
    /**
     * @serial 이전 버전과의 호환성 유지를 위한 클래스 버전이다.
     */
    private static final long serialVersionUID = -4917664528247688611L;

    
    /**
     * 사업장 회원 등급 고유아이디
     */
    private long m_lStoreCstGrdUid = 0;
    
    
    /**
     * 사업장 회원 등급명
     */
    private String m_strStoreCstGrdNm = "";
    
    
    /**
     * 사업장 회원 등급 고유아이디
     * @return 사업장 회원 등급 고유아이디
     */
    public long getStoreCstGrdUid()
    {
        return m_lStoreCstGrdUid;
    }


    /**
     * 사업장 회원 등급 고유아이디
     * @param lStoreCstGrdUid - 사업장 회원 등급 고유아이디
     */
    public void setStoreCstGrdUid(long lStoreCstGrdUid)
    {
        this.m_lStoreCstGrdUid = lStoreCstGrdUid;
    }

    
    /**
     * 사업장 회원 등급명
     * @return 사업장 회원 등급명
     */
    public String getStoreCstGrdNm()
    {
        return m_strStoreCstGrdNm;
    }


    /**
     * 사업장 회원 등급명
     * @param strStoreCstGrdNm - 사업장 회원 등급명
     */
    public void setStoreCstGrdNm(String strStoreCstGrdNm)
    {
        this.m_strStoreCstGrdNm = strStoreCstGrdNm;
    }


    /**
     * 데이터를 기본화 한다.
     */
    public void init()
    {
        // Restores the declaration defaults. When a field is added, update this method together
        // with copy() and dump().
        m_lStoreCstGrdUid = 0;
        m_strStoreCstGrdNm = "";
    }

    
    /**
     * 데이터를 출력한다.
     * @param strTab
     */
    public void dump(String strTab)
    {
        Trace.Debug(strTab+"++ m_lStoreCstGrdUid  =%s",m_lStoreCstGrdUid);
        Trace.Debug(strTab+"++ m_strStoreCstGrdNm =%s",m_strStoreCstGrdNm);
    }

    
    /**
     * 데이터를 복사한다.
     * @param copyData
     */
    protected void copy(StoreGrdList copyData)
    {
        // Copies from this object into copyData. The name string is shared, not duplicated, which
        // is enough because strings are immutable.
        copyData.m_lStoreCstGrdUid  = m_lStoreCstGrdUid;
        copyData.m_strStoreCstGrdNm = m_strStoreCstGrdNm;
    }

    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public StoreGrdList clone()
    {
        // Creates the copy with new rather than super.clone(), so a subclass that does not
        // override clone() gets back a plain StoreGrdList.
        StoreGrdList copyData = new StoreGrdList();
        copy(copyData);
        return copyData;
    }
}
