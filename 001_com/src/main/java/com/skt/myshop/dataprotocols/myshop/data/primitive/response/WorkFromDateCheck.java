/*
 * Holds a work-management UID, a from date and from and to times, all as strings starting empty.
 * Nothing parses or checks them, so any text, null included, is stored as given. init empties all
 * four, dump logs them, and clone builds a new object that copy fills field by field.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class WorkFromDateCheck implements Cloneable {
    private String	m_strUsrWrkMgmtUid			= "";
    private String	m_strWrkFromYmd				= "";
    private String	m_strWrkFromHms				= "";
    private String	m_strWrkToHms				= "";

    public void setUsrWrkMgmtUid(String value) { this.m_strUsrWrkMgmtUid = value; }
    public String getUsrWrkMgmtUid() { return this.m_strUsrWrkMgmtUid; }

    public void setWrkFromYmd(String value) { this.m_strWrkFromYmd = value; }
    public String getWrkFromYmd() { return this.m_strWrkFromYmd; }

    public void setWrkFromHms(String value) { this.m_strWrkFromHms = value; }
    public String getWrkFromHms() { return this.m_strWrkFromHms; }

    public void setWrkToHms(String value) { this.m_strWrkToHms = value; }
    public String getWrkToHms() { return this.m_strWrkToHms; }

    public void init() {
        m_strUsrWrkMgmtUid          	= "";
        m_strWrkFromYmd	                = "";
        m_strWrkFromHms 			    = "";
        m_strWrkToHms     				= "";
    }

    /**
     * Concatenates each value into the message instead of passing it as a %s argument, so a null
     * field appears as the text null.
     */
    public void dump(String pre) {
        Trace.Debug(">> "+"m_strUsrWrkMgmtUid" + " = "+ m_strUsrWrkMgmtUid);
        Trace.Debug(">> "+"m_strWrkFromYmd"    + "    = "+ m_strWrkFromYmd);
        Trace.Debug(">> "+"m_strWrkFromHms"    + "    = "+ m_strWrkFromHms);
        Trace.Debug(">> "+"m_strWrkToHms"      + "      = "+ m_strWrkToHms);
    }

    /**
     * The parameter receives this object's values; copy never reads from it.
     */
    protected void copy(WorkFromDateCheck coreApp) {
        coreApp.m_strUsrWrkMgmtUid	      	= m_strUsrWrkMgmtUid;
        coreApp.m_strWrkFromYmd             = m_strWrkFromYmd;
        coreApp.m_strWrkFromHms             = m_strWrkFromHms;
        coreApp.m_strWrkToHms               = m_strWrkToHms;
    }

    public WorkFromDateCheck clone()
    {
        WorkFromDateCheck svcListData = new WorkFromDateCheck();
        copy(svcListData);
        return svcListData;
    }
}
