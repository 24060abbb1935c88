/*
 * Holds one product picture record: its uid, a file name, a file path and a use flag. The
 * protected constructor also passes the uid to the superclass, and with no setters the values stay
 * as loaded.
 */
package com.skt.myshop.commondb.response;

public class DPdtPic extends AbstractDbResponse {

    private long m_lPdtPicUid;
    private String m_strFileNm;
    private String m_strFilePath;
    private boolean m_bUseYn;

    protected DPdtPic(long pdtPicUid, String strFileNm, String strFilePath, boolean bUseYn) {
        super(pdtPicUid);

        m_lPdtPicUid = pdtPicUid;
        m_strFileNm = strFileNm;
        m_strFilePath = strFilePath;
        m_bUseYn = bUseYn;
    }

    public long getPdtPicUid() {
        return m_lPdtPicUid;
    }
    public String getFileNm() {
        return m_strFileNm;
    }
    public String getFilePath() {
        return m_strFilePath;
    }
    public boolean getUseYn() {
        return m_bUseYn;
    }
}
