package com.skt.myshop.commondb.response;

/**
 * One store part row. The part uid goes to AbstractDbResponse and is also kept in m_lStorePartUid.
 */
public class DStorePart extends AbstractDbResponse
{
    private long m_lPosUid = -1; // POS UID
    private long m_lStorePartUid = -1; // store part UID
    private String m_strPartName = "";
    /**
     * The default of true is never seen, because the constructor always sets this flag.
     */
    private boolean m_isUseYn = true;

    /**
     * 생성자
     * @param plngPosUid POS UID
     * @param plngStorePartUid 매장 파트 uid
     * @param pstrPartNm 매장 파트 명
     * @param pisUseYn 사용 여부
     * */
    protected DStorePart(long plngPosUid, long plngStorePartUid, String pstrPartNm, boolean pisUseYn)
    {
    	super(plngStorePartUid);

        this.m_lPosUid = plngPosUid;
        this.m_lStorePartUid = plngStorePartUid;
        this.m_strPartName = pstrPartNm;
        this.m_isUseYn = pisUseYn;
    }

    /**
     * POS UID
     * @return long 값
     * */

    public long getPosUid()
    {
        return this.m_lPosUid;
    }

    /**
     * 매장 파트 uid
     * @return long 값
     * */

    public long getStorePartUid()
    {
        return this.m_lStorePartUid;
    }

    /**
     * 매장 파트 명
     * @return
     * */

    public String getPartNm()
    {
        // Exposed as getPartNm although the field is m_strPartName.
        return this.m_strPartName;
    }

    /**
     * 매장 파트 사용 여부
     * @return boolean 값
     * */

    public boolean isUseYn()
    {
        return this.m_isUseYn;
    }

}
