/*
 * Holds one favourite delivery address record as seven fields and exposes it in two parallel
 * forms. convertToStringArr gives the values as strings, and getAllColumnNames gives the column
 * names in the same order, so index i of one matches index i of the other. Numeric fields start at
 * -1 and text fields at an empty string until a setter replaces them. getUniqID reports the
 * favourite id.
 */
package com.skt.myshop.model;

public class DeliveryAddressFavorite extends BaseTableModel {
    
    private long m_lPosUid = -1;
    private long m_lDlvAddrFvrtUid = -1;
    private long m_lDlvAddrUid = -1;
    private String m_strDlvAddrDtl = "";
    /**
     * Written and read through setOptnOdr and getOptnOdr, and exported under the otpt_odr column.
     */
    private int m_nOtptOdr = -1;
    private String m_strAddrDspNm = "";
    private String m_strAddrDtlDspNm = "";
	
    @Override
    public long getUniqID() {
        return m_lDlvAddrFvrtUid;
    }

    public void setPosUid(long m_lPosUid) {
        this.m_lPosUid = m_lPosUid;
    }

    public void setDlvAddrFvrtUid(long m_lDlvAddrFvrtUid) {
        this.m_lDlvAddrFvrtUid = m_lDlvAddrFvrtUid;
    }

    public void setDlvAddrUid(long m_lDlvAddrUid) {
        this.m_lDlvAddrUid = m_lDlvAddrUid;
    }

    public void setDlvAddrDtl(String m_strDlvAddrDtl) {
        this.m_strDlvAddrDtl = m_strDlvAddrDtl;
    }

    public void setOptnOdr(int nOptnOdr) {
        this.m_nOtptOdr = nOptnOdr;
    }

    public void setAddrDspNm(String addrDspNm) {
        this.m_strAddrDspNm = addrDspNm;
    }

    public void setAddrDtlDspNm(String addrDtlDspNm) {
        this.m_strAddrDtlDspNm = addrDtlDspNm;
    }

    public long getPosUid() {
        return m_lPosUid;
    }

    public long getDlvAddrFvrtUid() {
        return m_lDlvAddrFvrtUid;
    }

    public long getDlvAddrUid() {
        return m_lDlvAddrUid;
    }

    public String getDlvAddrDtl() {
        return m_strDlvAddrDtl;
    }

    public int getOptnOdr() {
        return m_nOtptOdr;
    }

    public String getAddrDspNm() {
        return m_strAddrDspNm;
    }

    public String getAddrDtlDspNm() {
        return m_strAddrDtlDspNm;
    }

    @Override
    public String[] convertToStringArr() {
        // String.valueOf turns a String field that was set to null into the text "null" rather
        // than failing.
        return new String[]{
            String.valueOf(m_lPosUid),
            String.valueOf(m_lDlvAddrFvrtUid),
            String.valueOf(m_lDlvAddrUid),
            String.valueOf(m_strDlvAddrDtl),
            String.valueOf(m_nOtptOdr),
            String.valueOf(m_strAddrDspNm),
            String.valueOf(m_strAddrDtlDspNm)
        };
    }
    
    @Override
    public String[] getColumnNames() {
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        // The trailing comma after the last name adds no element; the array still has seven
        // entries, matching the seven values from convertToStringArr.
        return new String[] {
            "pos_uid",
            "dlv_addr_fvrt_uid",
            "dlv_addr_uid",
            "dlv_addr_dtl",
            "otpt_odr",
            "addr_dsp_nm",
            "addr_dtl_dsp_nm",
        };
    }

}
