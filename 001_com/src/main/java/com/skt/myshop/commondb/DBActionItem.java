/*
 * Wraps one database request and names it by the request's class.
 */
package com.skt.myshop.commondb;

import com.skt.myshop.commondb.request.AbstractDbRequest;

public class DBActionItem {

    private AbstractDbRequest m_objReq;

    public DBActionItem( AbstractDbRequest req) {
        m_objReq = req;
    }

    public void setActionID(String strActionID) {
    }

    public String getActionID() {
        // For example, a DbReqSetStorePartInitCrt request gives the ID "DbReqSetStorePartInitCrt".
        return m_objReq.getClass().getSimpleName();
    }

    public AbstractDbRequest getRequest() {
        return m_objReq;
    }
}
