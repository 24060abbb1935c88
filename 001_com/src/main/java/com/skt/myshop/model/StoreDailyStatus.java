/*
 * Holds one store daily status row: 19 column fields with getters and setters, plus a user name
 * and open and close date-time pairs kept outside the column list. convertToStringArr emits the 19
 * column values in the order getAllColumnNames lists their names, so the nth value belongs under
 * the nth name. getUniqID reports m_lStoreDailyStsUid as the row's identity. Unlike Settlement, no
 * field here has an initializer.
 */
package com.skt.myshop.model;

public class StoreDailyStatus extends BaseTableModel {

    /**
     * Without initializers, numeric fields start at 0 and strings at null, and String.valueOf
     * turns a null string into the text "null". Example: a fresh object with only setPosUid(3)
     * serializes as "3", "null", "0", "0", "null", and so on, rather than as empty strings.
     */
    private long m_lPosUid;
    private String m_strStoreOpenYmd;
    private long m_lStoreDailyStsUid;
    private long m_lUsrUid;
    /**
     * The work status code and the Ymd and Hms texts are taken as given; no setter here validates
     * a code or a date or time format.
     */
    private String m_strStoreWrkStsCd;
    private String m_strStdYmd;
    private String m_strStdHms;
    private String m_strExecYmd;
    private String m_strExecHms;
    private String m_strCnclYmd;
    private String m_strCnclHms;
    private long m_lSaleAmt;
    private long m_lTipAmt;
    private long m_lVatAmt;
    /**
     * The amounts are stored independently; nothing here computes m_lAmt or m_lBlc from the sale,
     * tip and VAT amounts or checks them against each other.
     */
    private long m_lAmt;
    private long m_lBlc;
    private int m_nSaleCstCnt;
    private int m_nSaleStlmtCnt;
    private long m_lNextUsrUid;

    /**
     * The fields from here down are not part of convertToStringArr or getAllColumnNames, so
     * setting them never changes the written row.
     */
    private String m_strUsrNm;
    private String m_strOpnYmd;
    private String m_strOpnHms;
    private String m_strClsYmd;
    private String m_strClsHms;

    /**
     * Identity is the daily status uid, which is 0 until setStoreDailyStsUid runs;
     * StoreDailyStatusDetail stores this same value under its own store_daily_sts_uid column.
     */
    @Override
    public long getUniqID() {
        return this.m_lStoreDailyStsUid;
    }

    public long getPosUid() {
        return m_lPosUid;
    }

    public void setPosUid(long _posUid) {
        this.m_lPosUid = _posUid;
    }

    public String getStoreOpenYmd() {
        return m_strStoreOpenYmd;
    }

    public void setStoreOpenYmd(String _storeOpenYmd) {
        this.m_strStoreOpenYmd = _storeOpenYmd;
    }

    public long getStoreDailyStsUid() {
        return m_lStoreDailyStsUid;
    }

    public void setStoreDailyStsUid(long _storeDailyStsUid) {
        this.m_lStoreDailyStsUid = _storeDailyStsUid;
    }

    public long getUsrUid() {
        return m_lUsrUid;
    }

    public void setUsrUid(long _usrUid) {
        this.m_lUsrUid = _usrUid;
    }

    public String getStoreWrkStsCd() {
        return m_strStoreWrkStsCd;
    }

    public void setStoreWrkStsCd(String _storeWrkStsCd) {
        this.m_strStoreWrkStsCd = _storeWrkStsCd;
    }

    public String getStdYmd() {
        return m_strStdYmd;
    }

    public void setStdYmd(String _stdYmd) {
        this.m_strStdYmd = _stdYmd;
    }

    public String getStdHms() {
        return m_strStdHms;
    }

    public void setStdHms(String _stdHms) {
        this.m_strStdHms = _stdHms;
    }

    public String getExecYmd() {
        return m_strExecYmd;
    }

    public void setExecYmd(String _execYmd) {
        this.m_strExecYmd = _execYmd;
    }

    public String getExecHms() {
        return m_strExecHms;
    }

    public void setExecHms(String _execHms) {
        this.m_strExecHms = _execHms;
    }

    public String getCnclYmd() {
        return m_strCnclYmd;
    }

    public void setCnclYmd(String _cnclYmd) {
        this.m_strCnclYmd = _cnclYmd;
    }

    public String getCnclHms() {
        return m_strCnclHms;
    }

    public void setCnclHms(String _cnclHms) {
        this.m_strCnclHms = _cnclHms;
    }

    public long getSaleAmt() {
        return m_lSaleAmt;
    }

    public void setSaleAmt(long _saleAmt) {
        this.m_lSaleAmt = _saleAmt;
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

    public long getAmt() {
        return m_lAmt;
    }

    public void setAmt(long _amt) {
        this.m_lAmt = _amt;
    }

    public long getBlc() {
        return m_lBlc;
    }

    public void setBlc(long _blc) {
        this.m_lBlc = _blc;
    }

    public int getSaleCstCnt() {
        return m_nSaleCstCnt;
    }

    public void setSaleCstCnt(int _saleCstCnt) {
        this.m_nSaleCstCnt = _saleCstCnt;
    }

    public int getSaleStlmtCnt() {
        return m_nSaleStlmtCnt;
    }

    public void setSaleStlmtCnt(int _saleStlmtCnt) {
        this.m_nSaleStlmtCnt = _saleStlmtCnt;
    }

    public long getNextUsrUid() {
        return m_lNextUsrUid;
    }

    public void setNextUsrUid(long _nextUsrUid) {
        this.m_lNextUsrUid = _nextUsrUid;
    }

    public String getUsrNm() {
        return m_strUsrNm;
    }

    public void setUsrNm(String _usrNm) {
        this.m_strUsrNm = _usrNm;
    }

    public String getOpnYmd() {
        return m_strOpnYmd;
    }

    public void setOpnYmd(String _opnYmd) {
        this.m_strOpnYmd = _opnYmd;
    }

    public String getOpnHms() {
        return m_strOpnHms;
    }

    public void setOpnHms(String _opnHms) {
        this.m_strOpnHms = _opnHms;
    }

    public String getClsYmd() {
        return m_strClsYmd;
    }

    public void setClsYmd(String _clsYmd) {
        this.m_strClsYmd = _clsYmd;
    }

    public String getClsHms() {
        return m_strClsHms;
    }

    public void setClsHms(String _clsHms) {
        this.m_strClsHms = _clsHms;
    }

    /**
     * Returns 19 values, one per column field in column order; m_strUsrNm and the open and close
     * fields are left out. The int counts come out as plain decimal text, so 12 sale customers
     * become "12".
     */
    @Override
    public String[] convertToStringArr() {
        return new String[] {
                /*01*/String.valueOf(this.m_lPosUid),
                /*02*/String.valueOf(this.m_strStoreOpenYmd),
                /*03*/String.valueOf(this.m_lStoreDailyStsUid),
                /*04*/String.valueOf(this.m_lUsrUid),
                /*05*/String.valueOf(this.m_strStoreWrkStsCd),
                /*06*/String.valueOf(this.m_strStdYmd),
                /*07*/String.valueOf(this.m_strStdHms),
                /*08*/String.valueOf(this.m_strExecYmd),
                /*09*/String.valueOf(this.m_strExecHms),
                /*10*/String.valueOf(this.m_strCnclYmd),
                /*11*/String.valueOf(this.m_strCnclHms),
                /*12*/String.valueOf(this.m_lSaleAmt),
                /*13*/String.valueOf(this.m_lTipAmt),
                /*14*/String.valueOf(this.m_lVatAmt),
                /*15*/String.valueOf(this.m_lAmt),
                /*16*/String.valueOf(this.m_lBlc),
                /*17*/String.valueOf(this.m_nSaleCstCnt),
                /*18*/String.valueOf(this.m_nSaleStlmtCnt),
                /*19*/String.valueOf(this.m_lNextUsrUid)
        };
    }

    @Override
    public String[] getColumnNames() {
        // Delegates to the static list, so the names are also available without an instance.
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        // Lists 19 names in the exact order of convertToStringArr: for example, entry 15 "amt"
        // names m_lAmt and entry 16 "blc" names m_lBlc. Inserting a column means inserting at the
        // same position in both arrays.
        return new String[] {
                /*01*/"pos_uid",
                /*02*/"store_open_ymd",
                /*03*/"store_daily_sts_uid",
                /*04*/"usr_uid",
                /*05*/"store_wrk_sts_cd",
                /*06*/"std_ymd",
                /*07*/"std_hms",
                /*08*/"exec_ymd",
                /*09*/"exec_hms",
                /*10*/"cncl_ymd",
                /*11*/"cncl_hms",
                /*12*/"sale_amt",
                /*13*/"tip_amt",
                /*14*/"vat_amt",
                /*15*/"amt",
                /*16*/"blc",
                /*17*/"sale_cst_cnt",
                /*18*/"sale_stlmt_cnt",
                /*19*/"next_usr_uid"
        };
    }
}
