/*
 * Holds a store UID and an auth code; init resets them, dump logs them, and clone fills a new
 * object through copy. setDummy loads fixed sample values.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class UserAuthList implements Cloneable {
    /**
     * A boxed Long, so unlike the String field it can be set to null through setStoreUid; init and
     * setDummy both put back 0.
     */
    private Long	m_lStoreUid             = (long) 0;
    private String  m_strAuthCode		= "";

    public void setStoreUid(Long value) { this.m_lStoreUid = value; }
    public Long getStoreUid() { return this.m_lStoreUid; }

    public void setAuthCode(String value) { this.m_strAuthCode = value; }
    public String getAuthCode() { return this.m_strAuthCode; }

    public void init() {
        m_lStoreUid          	= (long) 0;
        m_strAuthCode			= "";
    }

    public void dump(String pre) {
        Trace.Debug(">> "+"m_lStoreUid" + "\t=%s", m_lStoreUid);
        Trace.Debug(">> "+"m_strAuthCode"   + "\t=%s", m_strAuthCode);
    }

    protected void copy(UserAuthList coreApp) {
        coreApp.m_lStoreUid		        = m_lStoreUid;
        coreApp.m_strAuthCode           = m_strAuthCode;
    }

    public UserAuthList clone()
    {
        UserAuthList authListData = new UserAuthList();
        copy(authListData);
        return authListData;
    }

    /**
     * Overwrites both fields with fixed values; the store UID is the same 0 that init uses.
     */
    public void setDummy() {
        m_lStoreUid         = (long) 0;
        m_strAuthCode 		= "A000Z00040";
    }
}
