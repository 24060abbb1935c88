/*
 * Holds one favourite delivery detail row and converts it to a seven-string array whose order
 * matches the seven column names from getAllColumnNames. Its fields have no initial values, so a
 * fresh instance, such as the one createEmptyDeliveryFavoriteDetail returns, carries the Java
 * defaults: 0 for the ids and the order, null for the two text fields and false for the use flag.
 */
package com.skt.myshop.model;

public class DeliveryFavoriteDetail extends BaseTableModel {

    private long m_lDlvFvrtDtlUid;
    private long m_lDlvFvrtDongUid;
    private long m_lStoreUid;
    private String m_strAddrDtlRep;
    private String m_strAddrDtl;
    private int m_nOtptOdr;
    private boolean m_isUseYn;

    @Override
    public long getUniqID() {
        return m_lDlvFvrtDtlUid;
    }

    @Override
    public String[] convertToStringArr() {
        // With the defaults, the two text fields come out as "null" through String.valueOf and the
        // flag as "false". The flag is always written as "true" or "false", with no helper
        // converting it.
        return new String[]{
            String.valueOf(m_lDlvFvrtDtlUid),
            String.valueOf(m_lDlvFvrtDongUid),
            String.valueOf(m_lStoreUid),
            String.valueOf(m_strAddrDtlRep),
            String.valueOf(m_strAddrDtl),
            String.valueOf(m_nOtptOdr),
            String.valueOf(m_isUseYn)
        };
    }
    
    @Override
    public String[] getColumnNames() {
        // Delegates to the static list, so code without an instance can read the same column
        // order.
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        return new String[] {
            "dlv_fvrt_dtl_uid",
            "dlv_fvrt_dong_uid",
            "store_uid",
            "addr_dtl_rep",
            "addr_dtl",
            "otpt_odr",
            "use_yn"
        };
    }

    public long getDlvFvrtDtlUid() {
        return m_lDlvFvrtDtlUid;
    }

    public void setDlvFvrtDtlUid(long m_lDlvFvrtDtlUid) {
        this.m_lDlvFvrtDtlUid = m_lDlvFvrtDtlUid;
    }

    public long getDlvFvrtDongUid() {
        return m_lDlvFvrtDongUid;
    }

    public void setDlvFvrtDongUid(long m_lDlvFvrtDongUid) {
        this.m_lDlvFvrtDongUid = m_lDlvFvrtDongUid;
    }

    public long getStoreUid() {
        return m_lStoreUid;
    }

    public void setStoreUid(long m_lStoreUid) {
        this.m_lStoreUid = m_lStoreUid;
    }

    public String getAddrDtlRep() {
        return m_strAddrDtlRep;
    }

    public void setAddrDtlRep(String m_strAddrDtlRep) {
        this.m_strAddrDtlRep = m_strAddrDtlRep;
    }

    public String getAddrDtl() {
        return m_strAddrDtl;
    }

    public void setAddrDtl(String m_strAddrDtl) {
        this.m_strAddrDtl = m_strAddrDtl;
    }

    public int getOtptOdr() {
        return m_nOtptOdr;
    }

    public void setOtptOdr(int m_nOtptOdr) {
        this.m_nOtptOdr = m_nOtptOdr;
    }

    public boolean isUseYn() {
        return m_isUseYn;
    }

    public void setUseYn(boolean m_useYn) {
        this.m_isUseYn = m_useYn;
    }
    
    public static DeliveryFavoriteDetail createEmptyDeliveryFavoriteDetail() {
        // Runs no setters, so every field keeps its Java default until the caller fills it.
        return new DeliveryFavoriteDetail();
    }
    
}
