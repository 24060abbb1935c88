/*
 * Carries one service history entry: a history uid, the service status and store it belongs to, a
 * service period as from and to date strings, and a settlement time and amount. All values are
 * fixed by the constructor and read through getters.
 */
package com.skt.myshop.commondb.response;

/**
 * packge명 : com.skt.myshop.commondb.response
 * 폴더명 : 매장 서비스 이력 정보 반환용 클래스
 */

public class DStoreSvcHis extends AbstractDbResponse
{
    private long m_lStoreSvcHisUid = -1;
    private long m_lStoreSvcStsUid = -1;
    private long m_lStoreUid = -1;
    private String m_strSvcFromYmd = "";
    private String m_strSvcToYmd = "";
    private String m_strStlmtDttm = "";
    /**
     * -1 remains only if the field is never assigned; every constructor call replaces it with the
     * given amount.
     */
    private long m_lStlmtAmt = -1;

    protected DStoreSvcHis(long plngStoreSvcHisUid, long plngStoreSvcStsUid, long plngStoreUid, String pstrSvcFromYmd, String pstrSvcToYmd, String pstrStlmtDttm, long plngStlmtAmt) {
    	// The history uid goes to the AbstractDbResponse superclass and is also kept in this
    	// class's own field for getStoreSvcHisUid.
    	super(plngStoreSvcHisUid);

        m_lStoreSvcHisUid = plngStoreSvcHisUid;
        m_lStoreSvcStsUid = plngStoreSvcStsUid;
        m_lStoreUid = plngStoreUid;
        m_strSvcFromYmd = pstrSvcFromYmd;
        m_strSvcToYmd = pstrSvcToYmd;
        m_strStlmtDttm = pstrStlmtDttm;
        m_lStlmtAmt = plngStlmtAmt;
    }
    public long getStoreSvcHisUid() {
        return m_lStoreSvcHisUid;
    }
    public long getStoreSvcStsUid() {
        return m_lStoreSvcStsUid;
    }
    public long getStoreUid() {
        return m_lStoreUid;
    }
    public String getSvcFromYmd() {
        return m_strSvcFromYmd;
    }
    public String getSvcToYmd() {
        return m_strSvcToYmd;
    }
    public String getStlmtDttm() {
        return m_strStlmtDttm;
    }
    public long getStlmtAmt() {
        return m_lStlmtAmt;
    }
}
