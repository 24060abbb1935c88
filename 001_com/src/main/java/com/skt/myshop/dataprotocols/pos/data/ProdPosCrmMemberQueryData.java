/*
 * Carries eleven string values, each set and read by name: a query mode, four screen values,
 * Y/N-named flags for waiting and for point, stamp, visit-point and coupon earning, and an error
 * flag. No setter validates or converts its input, so a getter returns exactly what was stored.
 * init() turns every field from null to "". copy() assigns each field across to a new instance
 * without calling init(), which is enough because there is no collection to rebuild.
 */
package com.skt.myshop.dataprotocols.pos.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

public class ProdPosCrmMemberQueryData extends Data
{
    /**
     * Every field is null until init() runs or its setter is called, so a getter read before then
     * returns null.
     */
    private String m_strQueryMode = null;
    private String m_strOrderScreen = null;
    private String m_strWaitingYN = null;
    private String m_strAgreeScreen = null;
    private String m_strInfoScreen = null;
    private String m_strRegisteredScreen = null;
    private String m_strEarnPointYN = null;
    private String m_strEarnStampYN = null;
    private String m_strEarnVisitPointYN = null;
    private String m_strEarnCouponYN = null;
    private String m_strErrorFlag = null;
    public void setQueryMode(String strQueryMode)
    {
        m_strQueryMode = strQueryMode;
    }

    public String getQueryMode()
    {
        return m_strQueryMode;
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

    public void setAgreeScreen(String strAgreeScreen)
    {
        m_strAgreeScreen = strAgreeScreen;
    }

    public String getAgreeScreen()
    {
        return m_strAgreeScreen;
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

    public void setEarnPointYN(String strEarnPointYN)
    {
        m_strEarnPointYN = strEarnPointYN;
    }

    public String getEarnPointYN()
    {
        return m_strEarnPointYN;
    }

    public void setEarnStampYN(String strEarnStampYN)
    {
        m_strEarnStampYN = strEarnStampYN;
    }

    public String getEarnStampYN()
    {
        return m_strEarnStampYN;
    }

    public void setEarnVisitPointYN(String strEarnVisitPointYN)
    {
        m_strEarnVisitPointYN = strEarnVisitPointYN;
    }

    public String getEarnVisitPointYN()
    {
        return m_strEarnVisitPointYN;
    }

    public void setEarnCouponYN(String strEarnCouponYN)
    {
        m_strEarnCouponYN = strEarnCouponYN;
    }

    public String getEarnCouponYN()
    {
        return m_strEarnCouponYN;
    }

    /**
     * The setter and getter carry a YN suffix but store into m_strErrorFlag, and any string is
     * accepted.
     */
    public void setErrorFlagYN(String strErrorFlag)
    {
        m_strErrorFlag = strErrorFlag;
    }

    public String getErrorFlagYN()
    {
        return m_strErrorFlag;
    }

    /**
     * After this, every getter returns "" instead of null until a setter changes the field.
     */
    @Override
    public void init()
    {
        Trace.Debug(">> ProdPosLoginData::init()");

        m_strQueryMode = "";
        m_strOrderScreen = "";
        m_strWaitingYN = "";
        m_strAgreeScreen = "";
        m_strInfoScreen = "";
        m_strRegisteredScreen = "";
        m_strEarnPointYN = "";
        m_strEarnStampYN = "";
        m_strEarnVisitPointYN = "";
        m_strEarnCouponYN = "";
        m_strErrorFlag = "";
    }

    /**
     * All fields are immutable strings, so copying the references gives an independent instance; a
     * trace line is written on each call.
     */
    @Override
    protected ProdPosCrmMemberQueryData copy()
    {
        Trace.Debug(">> ProdPosLoginData::copy()");
        ProdPosCrmMemberQueryData data = new ProdPosCrmMemberQueryData();

        data.m_strQueryMode = m_strQueryMode;
        data.m_strOrderScreen = m_strOrderScreen;
        data.m_strWaitingYN = m_strWaitingYN;
        data.m_strAgreeScreen = m_strAgreeScreen;
        data.m_strInfoScreen = m_strInfoScreen;
        data.m_strRegisteredScreen = m_strRegisteredScreen;
        data.m_strEarnPointYN = m_strEarnPointYN;
        data.m_strEarnStampYN = m_strEarnStampYN;
        data.m_strEarnVisitPointYN = m_strEarnVisitPointYN;
        data.m_strEarnCouponYN = m_strEarnCouponYN;
        data.m_strErrorFlag = m_strErrorFlag;

        return data;
    }

    /**
     * Writes nothing; strTab is ignored.
     */
    @Override
    public void dump(String strTab)
    {
    }
}
