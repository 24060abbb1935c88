/*
 * Holds a user's UID, ID and name as strings, each starting empty. init resets all three to empty,
 * dump logs them through Trace.Debug with %s formats, and clone makes a new object that copy fills
 * field by field, sharing the immutable String values.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

public class UserList implements Cloneable {
    private String  m_strUsrUid              = "";
    private String  m_strUsrId		         = "";
    private String  m_strUsrNm		         = "";

    public void setUsrUid(String value) { this.m_strUsrUid = value; }
    public String getUsrUid() { return this.m_strUsrUid; }

    public void setUsrId(String value) { this.m_strUsrId = value; }
    public String getUsrId() { return this.m_strUsrId; }

    public void setUsrNm(String value) { this.m_strUsrNm = value; }
    public String getUsrNm() { return this.m_strUsrNm; }

    public void init() {
        m_strUsrUid        	    = "";
        m_strUsrId		        = "";
        m_strUsrNm			    = "";
    }

    /**
     * The runs of tabs after each field name only line up the logged values.
     */
    public void dump(String pre) {
        Trace.Debug(">> "+"m_strUsrUid"       + "\t\t\t=%s", m_strUsrUid);
        Trace.Debug(">> "+"m_strUsrId"        + "\t\t\t\t=%s", m_strUsrId);
        Trace.Debug(">> "+"m_strUsrNm"        + "\t\t\t\t=%s", m_strUsrNm);
    }

    /**
     * Copies into the given target; a null target throws NullPointerException on the first
     * assignment.
     */
    protected void copy(UserList data) {
        data.m_strUsrUid	    = m_strUsrUid;
        data.m_strUsrId	        = m_strUsrId;
        data.m_strUsrNm	        = m_strUsrNm;
    }

    public UserList clone()
    {
        UserList data = new UserList();
        copy(data);
        return data;
    }

    public void setDummy() {

    }
}
