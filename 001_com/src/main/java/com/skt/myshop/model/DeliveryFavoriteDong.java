/*
 * Holds one favourite delivery dong row, keyed by getUniqID on its own id, and converts it to a
 * seven-string array in the same order as the seven names from getAllColumnNames. Ids and order
 * start at -1, the two text fields at an empty string and the use flag at false. An unfilled
 * instance therefore exports "-1", "" and "false" rather than nulls.
 */
package com.skt.myshop.model;

public class DeliveryFavoriteDong extends BaseTableModel {

    private long m_lDlvFvrtDongUid = -1;
    private long m_lStoreUid = -1;
    private long m_lAddrUid = -1;
    private String m_strDongNmRep = "";
    private String m_strDongNm = "";
    private int m_nOtptOdr = -1;
    private boolean m_isUseYn = false;
	
    @Override
    public long getUniqID() {
        return m_lDlvFvrtDongUid;
    }
       @Override
    public String[] convertToStringArr() {
        // The boolean goes through String.valueOf and so appears as "true" or "false"; a text
        // field explicitly set to null appears as "null".
        return new String[]{
            String.valueOf(m_lDlvFvrtDongUid),
            String.valueOf(m_lStoreUid),
            String.valueOf(m_lAddrUid),
            String.valueOf(m_strDongNmRep),
            String.valueOf(m_strDongNm),
            String.valueOf(m_nOtptOdr),
            String.valueOf(m_isUseYn)
        };
    }
    
    @Override
    public String[] getColumnNames() {
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        // Must stay aligned position by position with convertToStringArr above.
        return new String[] {
            "dlv_fvrt_dong_uid",
            "store_uid",
            "addr_uid",
            "dong_nm_rep",
            "dong_nm",
            "otpt_odr",
            "use_yn"
        };
    }

    public long getDlvFvrtDongUid() {
        return m_lDlvFvrtDongUid;
    }

    public long getStoreUid() {
        return m_lStoreUid;
    }

    public long getAddrUid() {
        return m_lAddrUid;
    }

    public String getDongNmRep() {
        return m_strDongNmRep;
    }

    public String getDongNm() {
        return m_strDongNm;
    }

    public int getOtptOdr() {
        return m_nOtptOdr;
    }

    public boolean isUseYn() {
        return m_isUseYn;
    }

    public void setDlvFvrtDongUid(long m_lDlvFvrtDongUid) {
        this.m_lDlvFvrtDongUid = m_lDlvFvrtDongUid;
    }

    public void setStoreUid(long m_lStoreUid) {
        this.m_lStoreUid = m_lStoreUid;
    }

    public void setAddrUid(long m_lAddrUid) {
        this.m_lAddrUid = m_lAddrUid;
    }

    public void setDongNmRep(String m_strDongNmRep) {
        this.m_strDongNmRep = m_strDongNmRep;
    }

    public void setDongNm(String m_strDongNm) {
        this.m_strDongNm = m_strDongNm;
    }

    /**
     * Stores into the same field that getOtptOdr reads and that is exported under otpt_odr.
     */
    public void setOtptOdr(int nOptnOdr) {
        this.m_nOtptOdr = nOptnOdr;
    }

    public void setUseYn(boolean isUseYn) {
        this.m_isUseYn = isUseYn;
    }

}
