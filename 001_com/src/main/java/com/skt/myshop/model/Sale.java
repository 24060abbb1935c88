/*
 * Holds one sale record of a POS as a flat set of fields, created empty through createEmptySale
 * and then filled by setters. Twenty-five of the fields form a row: convertToStringArr and
 * getAllColumnNames return parallel arrays in the same order, so the i-th value belongs under the
 * i-th column name. The remaining fields (names, memo text, parent and child links, table and part
 * names, discount type and value, receive and reservation data) live only on the object and are
 * not part of that row. getRcptNum builds a receipt number when none was stored.
 */
package com.skt.myshop.model;

import android.text.TextUtils;

public class Sale extends BaseTableModel {
    /**
     * Id fields start at -1 as the unset marker, amounts and counts at 0, and most strings at
     * empty text.
     */
    private long m_lPosUid = -1;
    private String m_strStoreOpenYmd = "";

    private long m_lSaleUid = -1;
    private String m_strSaleFromYmd = "";
    private String m_strSaleFromHms = "";
    private String m_strSaleToYmd = "";
    private String m_strSaleToHms = "";
    private String m_strSaleTpCd = "";

    private long m_lSaleAmt = 0;
    private long m_lSplyAmt = 0;
    private long m_lTipAmt = 0;
    private long m_lVatAmt = 0;
    private long m_lDcPdtAmt = 0;
    private long m_lDcSaleAmt = 0;

    private long m_lDcUid = -1;

    private int m_nSaleCstCnt = 0;
    private String m_strWtrCd = "";
    private long m_lUsrUid = -1;
    private String m_strMemoCd = "";
    private String m_strCstMemo = "";
    private long m_lLnkSaleUid = -1;
    private long m_lDftCstUid = -1; // 일반 CUD
    private boolean m_isDftCstAuthYn = false; // 일반 인증 여부

    private String m_strSaleSts = "";
    private String m_strRcptNum = "";

    private String m_strPosNm = "";
    private String m_strUsrNm = "";

    private String m_strMemoTxt = "";		// 메모 박기 위한 string

    private long m_lChildSaleUid =-1;
    private long m_lParentSaleUid=-1;

    private String m_strParentSaleOpenYmd = "";
    /**
     * Unlike the other strings this one has no initializer and starts as null; getTblNm turns null
     * or empty into empty text.
     */
    private String m_strTblNm;

    private String m_strPartNm = "";
    /**
     * Discount type defaults to the text 0 and its value to 0; neither is part of the row written
     * by convertToStringArr.
     */
    private String m_dcTp = "0";
    private long m_dcVal = 0;
    private long m_rcvCnfrmUsrUid = -1;
    private int m_rcvOdrNum = 0;

    private long m_lRsvUid = -1;        // 예약 코드

    /**
     * Private, so instances come only from createEmptySale.
     */
    private Sale()
    {
    }

    /**
     * Reports the sale uid as this record's unique id, so it stays -1 until setSaleUid is called.
     */
    public long getUniqID() {
        return m_lSaleUid;
    }

    public void setPosUid(long lPosUid) {
        m_lPosUid = lPosUid;
    }

    public void setStoreOpenYmd(String strStoreOpenYmd) {
        m_strStoreOpenYmd = strStoreOpenYmd;
    }

    public void setSaleUid(long lSaleUid) {
        m_lSaleUid = lSaleUid;
    }

    public void setSaleFromYmd(String strSaleFromYmd) {
        m_strSaleFromYmd = strSaleFromYmd;
    }

    public void setSaleFromHms(String strSaleFromHms) {
        m_strSaleFromHms = strSaleFromHms;
    }

    public void setSaleToYmd(String strSaleToYmd) {
        m_strSaleToYmd = strSaleToYmd;
    }

    public void setSaleToHms(String strSaleToHms) {
        m_strSaleToHms = strSaleToHms;
    }

    public void setSaleTpCd(String strSaleTpCd) {
        m_strSaleTpCd = strSaleTpCd;
    }

    public void setSaleAmt(long lSaleAmt) {
        m_lSaleAmt = lSaleAmt;
    }

    public void setSplyAmt(long lSplyAmt) {
        m_lSplyAmt = lSplyAmt;
    }

    public void setTipAmt(long lTipAmt) {
        m_lTipAmt = lTipAmt;
    }

    public void setVatAmt(long lVatAmt) {
        m_lVatAmt = lVatAmt;
    }

    public void setDcPdtAmt(long lDcPdtAmt) {
        m_lDcPdtAmt = lDcPdtAmt;
    }

    public void setDcSaleAmt(long lDcSaleAmt) {
        m_lDcSaleAmt = lDcSaleAmt;
    }

    public void setDcUid(long lDcUid) {
        m_lDcUid = lDcUid;
    }

    public void setSaleCstCnt(int nSaleCstCnt) {
        m_nSaleCstCnt = nSaleCstCnt;
    }

    public void setWeatherCd(String strWtrCd) {
        m_strWtrCd = strWtrCd;
    }

    public void setUsrUid(long lUsrUid) {
        m_lUsrUid = lUsrUid;
    }

    public void setMemoCd(String strMemoCd) {
        m_strMemoCd = strMemoCd;
    }

    public void setCstMemo(String strCstMemo) {
        m_strCstMemo = strCstMemo;
    }

    public void setLnkSaleUid(long lLnkSaleUid) {
        m_lLnkSaleUid = lLnkSaleUid;
    }

    public void setDftCstUid(long lDftCstUid) {
        m_lDftCstUid = lDftCstUid;
    }

    public void setDftCstAuthYn(boolean bDftCstAuthYn) {
        m_isDftCstAuthYn = bDftCstAuthYn;
    }

    public void setSaleSts(String strSaleSts) {
        m_strSaleSts = strSaleSts;
    }

    public void setRcptNum(String strRcptNum) {
        m_strRcptNum = strRcptNum;
    }

    public long getPosUid() {
        return m_lPosUid;
    }

    public String getStoreOpenYmd() {
        return m_strStoreOpenYmd;
    }

    public long getSaleUid() {
        return m_lSaleUid;
    }

    public String getSaleFromYmd() {
        return m_strSaleFromYmd;
    }

    public String getSaleFromHms() {
        return m_strSaleFromHms;
    }

    public String getSaleToYmd() {
        return m_strSaleToYmd;
    }

    public String getSaleToHms() {
        return m_strSaleToHms;
    }

    public String getSaleTpCd() {
        return m_strSaleTpCd;
    }

    public long getSaleAmt() {
        return m_lSaleAmt;
    }

    public long getSplyAmt() {
        return m_lSplyAmt;
    }

    public long getTipAmt() {
        return m_lTipAmt;
    }

    public long getVatAmt() {
        return m_lVatAmt;
    }

    public long getDcPdtAmt() {
        return m_lDcPdtAmt;
    }

    public long getDcSaleAmt() {
        return m_lDcSaleAmt;
    }

    public long getDcUid() {
        return m_lDcUid;
    }

    public int getSaleCstCnt() {
        return m_nSaleCstCnt;
    }

    public String getWeatherCd() {
        return m_strWtrCd;
    }

    public long getUsrUid() {
        return m_lUsrUid;
    }

    public String getMemoCd() {
        return m_strMemoCd;
    }

    public String getCstMemo() {
        return m_strCstMemo;
    }

    public long getLnkSaleUid() {
        return m_lLnkSaleUid;
    }

    public long getDftCstUid() {
        return m_lDftCstUid;
    }

    public boolean isDftCstAuthYn() {
        return m_isDftCstAuthYn;
    }

    public String getSaleSts() {
        return m_strSaleSts;
    }

    public void setPosNm(String strPosNm)
    {
        m_strPosNm = strPosNm;
    }

    public String getPosNm()
    {
        return m_strPosNm;
    }

    public String getUsrNm()
    {
        return m_strUsrNm;
    }

    public void setUsrNm(String strUsrNm)
    {
        m_strUsrNm = strUsrNm;
    }

    // 메모 텍스트 뽑아오기 위한 string
    public String getMemoTxt()
    {
        return m_strMemoTxt;
    }

    public void setMemoTxt(String strMemoTxt)
    {
        m_strMemoTxt = strMemoTxt;
    }

    public long getChildSaleUid()
    {
        return m_lChildSaleUid;
    }

    public long getParentSaleUid()
    {
        return m_lParentSaleUid;
    }

    /**
     * Values of 0 or below are ignored, so the field keeps its last positive value or -1 and
     * cannot be cleared back through this setter.
     */
    public void setChildSaleUid(long lChildSaleUid)
    {
        if(lChildSaleUid > 0)
            m_lChildSaleUid = lChildSaleUid;
    }

    /**
     * Same rule as setChildSaleUid: only positive uids are stored.
     */
    public void setParentSaleUid(long lParentSaleUid)
    {
        if(lParentSaleUid > 0)
            m_lParentSaleUid = lParentSaleUid;
    }

    public String getParentSaleOpenYmd(String strParentSaleOpenYmd)
    {
        return m_strParentSaleOpenYmd;
    }

    public void setParentSaleOpenYmd(String strParentSaleOpenYmd)
    {
        m_strParentSaleOpenYmd = strParentSaleOpenYmd;
    }

    /**
     * Adds both discount amounts back onto the sale amount; e.g. sale 9000, product discount 500
     * and sale discount 500 give 10000.
     */
    public long getRealSaleAmt()
    {
        return m_lSaleAmt + m_lDcPdtAmt + m_lDcSaleAmt;
    }

    public String getTblNm() {
        return TextUtils.isEmpty(m_strTblNm) ? "" : m_strTblNm;
    }

    public void setTblNm(String tblNm) {
        this.m_strTblNm = tblNm;
    }


    public String getRcptNum() {
        String rcptNum = "";

        // A stored receipt number is returned as is; otherwise one is built from the store open
        // date text, two POS-name characters and a five-digit sale serial.
        if (TextUtils.isEmpty(m_strRcptNum)) {
            //YYYYMMDD+POS명2자리+5자리일련번호
            String tmpPosNm = m_strPosNm;
            // Left-pads the POS name with zeros to at least two characters so the substring below
            // always has two to take; e.g. 3 becomes 03 and POS12 ends as 12. m_strPosNm must not
            // be null here, and its empty default gives 00.
            while (tmpPosNm.length() < 2)
                tmpPosNm = "0" + tmpPosNm;

            // The sale uid is zero-padded to five digits and cut to its last five, e.g. 42 gives
            // 00042 and 1234567 gives 34567; the unset uid -1 formats as -0001.
            rcptNum = m_strStoreOpenYmd + tmpPosNm.substring(tmpPosNm.length() - 2) + String.format("%05d", m_lSaleUid).substring(String.format("%05d", m_lSaleUid).length() - 5);
        } else {
            rcptNum = m_strRcptNum;
        }

        return rcptNum;
    }

    public void setPartNm(String partNm) {
        this.m_strPartNm = partNm;
    }

    /**
     * Null and empty part names both come back as empty text.
     */
    public String getPartNm() {
        return TextUtils.isEmpty(m_strPartNm) ? "" : m_strPartNm;
    }

    public void setDcTp(String dcTp) {
        this.m_dcTp = dcTp;
    }

    public String getDcTp() {
        return m_dcTp;
    }

    public void setDcVal(long dcVal) {
        this.m_dcVal = dcVal;
    }

    public long getDcVal() {
        return m_dcVal;
    }

    public void setRcvCnfrmUsrUid(long rcvCnfrmUsrUid) {
        this.m_rcvCnfrmUsrUid = rcvCnfrmUsrUid;
    }

    public long getRcvCnfrmUsrUid() {
        return m_rcvCnfrmUsrUid;
    }

    public void setRcvOdrNum(int rcvOdrNum) {
        this.m_rcvOdrNum = rcvOdrNum;
    }

    public int getRcvOdrNum() {
        return m_rcvOdrNum;
    }

    public void setRsvUid(long lRsvUid) {
        this.m_lRsvUid = lRsvUid;
    }

    public long getRsvUid() {
        return m_lRsvUid;
    }

    /**
     * Values follow the order of getAllColumnNames exactly, so adding or moving a column means
     * changing both arrays together. Numbers and the boolean become decimal or true/false text,
     * and a string field set to null becomes the text null.
     */
    public String[] convertToStringArr() {
        return new String[]{
                String.valueOf(m_lPosUid),
                String.valueOf(m_strStoreOpenYmd),
                String.valueOf(m_lSaleUid),
                String.valueOf(m_strSaleFromYmd),
                String.valueOf(m_strSaleFromHms),
                String.valueOf(m_strSaleToYmd),
                String.valueOf(m_strSaleToHms),
                String.valueOf(m_strSaleTpCd),
                String.valueOf(m_lSaleAmt),
                String.valueOf(m_lSplyAmt),
                String.valueOf(m_lTipAmt),
                String.valueOf(m_lVatAmt),
                String.valueOf(m_lDcPdtAmt),
                String.valueOf(m_lDcSaleAmt),
                String.valueOf(m_lDcUid),
                String.valueOf(m_nSaleCstCnt),
                String.valueOf(m_strWtrCd),
                String.valueOf(m_lUsrUid),
                String.valueOf(m_strMemoCd),
                String.valueOf(m_strCstMemo),
                String.valueOf(m_lLnkSaleUid),
                String.valueOf(m_lDftCstUid),
                String.valueOf(m_isDftCstAuthYn),
                String.valueOf(m_strSaleSts),
                String.valueOf(m_strRcptNum)
        };
    }

    /**
     * Delegates to the static list so the instance and static views of the columns can never
     * differ.
     */
    public String[] getColumnNames() {
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        return new String[] {
                "pos_uid",
                "store_open_ymd",
                "sale_uid",
                "sale_from_ymd",
                "sale_from_hms",
                "sale_to_ymd",
                "sale_to_hms",
                "sale_tp_cd",
                "sale_amt",
                "sply_amt",
                "tip_amt",
                "vat_amt",
                "dc_pdt_amt",
                "dc_sale_amt",
                "dc_uid",
                "sale_cst_cnt",
                "wtr_cd",
                "usr_uid",
                "memo_cd",
                "cst_memo",
                "lnk_sale_uid",
                "dft_cst_uid",
                "dft_cst_auth_yn",
                "sale_sts",
                "rcpt_num"
        };
    }

    /**
     * Returns a new Sale with every field at its declared default.
     */
    public static Sale createEmptySale() {
        return new Sale();
    }
}
