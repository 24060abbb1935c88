/*
 * Holds one detail row carrying an m_strStlmtMtdCd code with its amount, tip and VAT, linked to a
 * StoreDailyStatus row. convertToStringArr and getAllColumnNames return values and names in the
 * same eight-entry order, and getUniqID reports m_lStoreDailyStsDtlUid.
 */
package com.skt.myshop.model;

public class StoreDailyStatusDetail extends BaseTableModel {

    /**
     * No initializers are used: longs start at 0 and strings at null, so an unset
     * m_strStoreOpenYMD is written as the text "null".
     */
    private long m_lPosUid;
    private long m_lStoreDailyStsDtlUid;
    private String m_strStoreOpenYMD;
    /**
     * Holds the same value that StoreDailyStatus returns from getUniqID, written under the same
     * store_daily_sts_uid column name, which links a detail row to its status row.
     */
    private long m_lStoreDailyStsUid;
    private String m_strStlmtMtdCd;
    private long m_lStlmtMtdAmt;
    private long m_lTipAmt;
    private long m_lVatAmt;

    @Override
    public long getUniqID() {
        return this.m_lStoreDailyStsDtlUid;
    }

    public long getPosUid() {
        return m_lPosUid;
    }

    public void setPosUid(long _posUid) {
        this.m_lPosUid = _posUid;
    }

    public long getStoreDailyStsDtlUid() {
        return this.m_lStoreDailyStsDtlUid;
    }

    public void setStoreDailyStsDtlUid(long _storeDailyStsDtlUid) {
        this.m_lStoreDailyStsDtlUid = _storeDailyStsDtlUid;
    }

    public String getStoreOpenYMD() {
        return m_strStoreOpenYMD;
    }

    public void setStoreOpenYMD(String _storeOpenYMD) {
        this.m_strStoreOpenYMD = _storeOpenYMD;
    }

    public long getStoreDailyStsUid() {
        return this.m_lStoreDailyStsUid;
    }

    public void setStoreDailyStsUid(long _lStoreDailyStsUid) {
        this.m_lStoreDailyStsUid = _lStoreDailyStsUid;
    }

    public String getStlmtMtdCd() {
        return m_strStlmtMtdCd;
    }

    public void setStlmtMtdCd(String _stlmtMtdCd) {
        this.m_strStlmtMtdCd = _stlmtMtdCd;
    }

    public long getStlmtMtdAmt() {
        return m_lStlmtMtdAmt;
    }

    public void setStlmtMtdAmt(long _stlmtMtdAmt) {
        this.m_lStlmtMtdAmt = _stlmtMtdAmt;
    }

    public long getTipAmt() {
        return m_lTipAmt;
    }

    public void setTipAmt(long _tipAmt) {
        this.m_lTipAmt = _tipAmt;
    }

    public long getVatAmt() {
        return m_lVatAmt;
    }

    public void setVatAmt(long _vatAmt) {
        this.m_lVatAmt = _vatAmt;
    }

    /**
     * Here store_open_ymd is the third value, after the detail uid, whereas it is second in
     * StoreDailyStatus; positions only need to agree within this class.
     */
    @Override
    public String[] convertToStringArr() {
        return new String[] {
            /*01*/String.valueOf(this.m_lPosUid),
            /*02*/String.valueOf(this.m_lStoreDailyStsDtlUid),
            /*03*/String.valueOf(this.m_strStoreOpenYMD),
            /*04*/String.valueOf(this.m_lStoreDailyStsUid),
            /*05*/String.valueOf(this.m_strStlmtMtdCd),
            /*06*/String.valueOf(this.m_lStlmtMtdAmt),
            /*07*/String.valueOf(this.m_lTipAmt),
            /*08*/String.valueOf(this.m_lVatAmt)
        };
    }

    @Override
    public String[] getColumnNames() {
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        return new String[] {
            /*01*/"pos_uid",
            /*02*/"store_daily_sts_dtl_uid",
            /*03*/"store_open_ymd",
            /*04*/"store_daily_sts_uid",
            /*05*/"stlmt_mtd_cd",
            /*06*/"stlmt_mtd_amt",
            /*07*/"tip_amt",
            /*08*/"vat_amt"
        };
    }
}
