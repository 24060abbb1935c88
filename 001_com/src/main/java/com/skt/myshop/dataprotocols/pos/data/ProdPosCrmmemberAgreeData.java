/*
 * Holds the values for a member agreement step: customer mobile, a store customer grade uid, and
 * four screen or waiting values, all as strings. Setters store their argument unchecked. init()
 * sets every field to "" and logs a trace line. copy() assigns each field to a new instance
 * without calling init(), which works because every field is an immutable string.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

public class ProdPosCrmmemberAgreeData extends Data {
    private String m_strCstMb = null;
    /**
     * The grade uid is kept as a String, not a number, so it is passed on exactly as received.
     */
    private String m_strStoreCstGrdUid = null;
    private String m_strOrderScreen = null;
    private String m_strWaitingYN = null;
    private String m_strInfoScreen = null;
    private String m_strRegisteredScreen = null;

    public void setCstMb(String strCstMb) {
        m_strCstMb = strCstMb;
    }

    public String getCstMb() {
        return m_strCstMb;
    }

    public void setStoreCstGrdUid(String strStoreCstGrdUid) {
        m_strStoreCstGrdUid = strStoreCstGrdUid;
    }

    public String getStoreCstGrdUid() {
        return m_strStoreCstGrdUid;
    }

    public void setOrderScreen(String strOrderScreen)
    {
        m_strOrderScreen = strOrderScreen;
    }

    public String getOrderScreen()
    {
        return m_strOrderScreen;
    }

    public void setWaitingYN(String strWaitingYN)
    {
        m_strWaitingYN = strWaitingYN;
    }

    public String getWaitingYN()
    {
        return m_strWaitingYN;
    }

    public void setInfoScreen(String strInfoScreen)
    {
        m_strInfoScreen = strInfoScreen;
    }

    public String getInfoScreen()
    {
        return m_strInfoScreen;
    }

    public void setRegisteredScreen(String strRegisteredScreen)
    {
        m_strRegisteredScreen = strRegisteredScreen;
    }

    public String getRegisteredScreen()
    {
        return m_strRegisteredScreen;
    }

    /**
     * After this, no getter returns null until a setter is given null.
     */
    @Override
    public void init()
    {
        Trace.Debug(">> ProdPosCrmmemberAgreeData::init()");

        m_strCstMb = "";
        m_strStoreCstGrdUid = "";
        m_strOrderScreen = "";
        m_strWaitingYN = "";
        m_strInfoScreen = "";
        m_strRegisteredScreen = "";
    }

    /**
     * Copies all six fields by reference and writes a trace line on every call.
     */
    @Override
    protected ProdPosCrmmemberAgreeData copy()
    {
        Trace.Debug(">> ProdPosCrmmemberAgreeData::copy()");
        ProdPosCrmmemberAgreeData data = new ProdPosCrmmemberAgreeData();

        data.m_strCstMb = m_strCstMb;
        data.m_strStoreCstGrdUid = m_strStoreCstGrdUid;
        data.m_strOrderScreen = m_strOrderScreen;
        data.m_strWaitingYN = m_strWaitingYN;
        data.m_strInfoScreen = m_strInfoScreen;
        data.m_strRegisteredScreen = m_strRegisteredScreen;

        return data;
    }

    @Override
    public void dump(String strTab)
    {

    }


}
