/*
 * Holds one database row that links a product uid to a KchnPrint uid within a store. The row's own
 * uid goes to the AbstractDbResponse constructor and is also kept here. The constructor sets all
 * four values, and there are only getters to read them.
 */
package com.skt.myshop.commondb.response;

public class DPdtKchnPrint extends AbstractDbResponse {

    private long m_lPdtKchnPrintUid;                // pdt_kchn_prt_uid
    private long m_lPdtUid;                         // pdt_uid
    private long m_lKchnPrintUid;                   // kchn_prt_uid
    private long m_lStoreUid;

    public DPdtKchnPrint(long lPdtKchnPrintUid, long lPdtUid, long lKchnPrintUid, long lStoreUid) {
        super(lPdtKchnPrintUid);

        m_lPdtKchnPrintUid = lPdtKchnPrintUid;
        m_lPdtUid = lPdtUid;
        m_lKchnPrintUid = lKchnPrintUid;
        m_lStoreUid = lStoreUid;
    }

    public long getPdtKchnPrintUid() {
        return m_lPdtKchnPrintUid;
    }
    public long getPdtUid() {
        return m_lPdtUid;
    }
    public long getKchnPrintUid() {
        return m_lKchnPrintUid;
    }
    public long getStoreUid() {
        return m_lStoreUid;
    }
}
