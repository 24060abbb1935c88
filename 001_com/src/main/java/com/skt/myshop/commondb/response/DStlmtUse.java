/*
 * Holds one settlement-use row: its uid, POS uid, method type code and id, and a use flag. All
 * fields are set once in the constructor and only getters are exposed.
 */
package com.skt.myshop.commondb.response;

public class DStlmtUse extends AbstractDbResponse
{
    private long    m_lStlmtUseUid;         /**< 결제 사용 uid */
    private long    m_lPosUid;              /**< pos uid */
    private String  m_strStlmtMtdTpCp;      /**< 결제 방법 구분 code */
    private boolean m_bUseYn;               /**< 사용 여부 */
    private String  m_strStlmtMtdTpId;      /**< 결제 방법 ID */
    
    /**
     * Protected, so only subclasses or this package create instances. The use uid goes to the base
     * class and is also kept for getStlmtUseUid.
     */
    protected DStlmtUse( long lStlmtUseUid, long lPoseUid, String strSlmtMtdTpCd,
              boolean bUseYn, String strStlmtMtdTpId )
    {
        super(lStlmtUseUid);
        m_lStlmtUseUid = lStlmtUseUid;
        m_lPosUid = lPoseUid;
        m_strStlmtMtdTpCp = strSlmtMtdTpCd;
        m_bUseYn = bUseYn;
        m_strStlmtMtdTpId = strStlmtMtdTpId;
    }
    ////////// << getter, setter
    public long getStlmtUseUid() { return m_lStlmtUseUid; }
    public long getPosUid() { return m_lPosUid; }
    public String getStlmtMtdTpCd() { return m_strStlmtMtdTpCp; }
    public boolean getUseYn() { return m_bUseYn; }
    public String getStlmtMtdTpId() { return m_strStlmtMtdTpId; }

}
