/*
 * Carries a table uid, a pdtcfg uid and a product uid loaded from the database, with a setter for
 * each so callers can change them later.
 */
package com.skt.myshop.commondb.response;

public class DPdtOdrLast extends AbstractDbResponse {
    private long m_lTblUid;
    private long m_lPdtCfgUid;                              // pdtcfg_uid
    private long m_lPdtUid;

    public DPdtOdrLast(long lTblUid, long lPdtCfgUid, long lPdtUid) {
        super(lTblUid);
        m_lTblUid = lTblUid;
        m_lPdtCfgUid = lPdtCfgUid;
        m_lPdtUid = lPdtUid;
    }

    public long getTblUid() {
        return m_lTblUid;
    }
    /**
     * Changes only this field; the uid given to the superclass constructor is not passed to it
     * again.
     */
    public void setTblUid(long lTblUid) {
        m_lTblUid = lTblUid;
    }

    public long getPdtCfgUid() {
        return m_lPdtCfgUid;
    }
    public void setPdtCfgUid(long lPdtCfgUid) {
        m_lPdtCfgUid = lPdtCfgUid;
    }

    public long getPdtUid() {
        return m_lPdtUid;
    }
    public void setPdtUid(long lPdtUid) {
        m_lPdtUid = lPdtUid;
    }
}
