/*
 * Holds one settlement record as a table model: 33 column fields with setters and getters, a few
 * extra fields that are never written, and two methods that flatten the record. convertToStringArr
 * turns each column field into text in a fixed order. getColumnNames returns the matching column
 * names in that same order, so the two arrays pair up entry by entry. The payment-method id stays
 * in encoded form throughout: both setters store what they receive, convertToStringArr writes it
 * unchanged, and only getEncStlmtMtdId passes it through StringEncoder.decrypt. getUniqID reports
 * the settlement uid as the record's identity.
 */
package com.skt.myshop.model;

import android.text.TextUtils;

import com.skt.myshop.commonsys.util.StringEncoder;

public class Settlement extends BaseTableModel {
    /**
     * Column fields start at -1 for numbers, "" for text and false for the flag, so a record with
     * nothing set still serializes without nulls: pos_uid becomes "-1", store_open_ymd "" and
     * cat_use_yn "false". A setter given null replaces the "", and convertToStringArr then writes
     * the four-character text "null".
     */
    private long    m_lPosUid = -1L;
    private String  m_strStoreOpenYmd = "";
    private long    m_lStlmtUid = -1L;
    private long    m_lSaleUid = -1L;
    private String  m_strStlmtYmd = "";
    private String  m_strStlmtHms = "";
    /**
     * The settlement, supply, tip and VAT amounts are stored independently; no method here derives
     * one from the others or checks that they add up.
     */
    private long    m_lStlmtAmt = -1L;
    private long    m_lSplyAmt = -1L;
    private long    m_lTipAmt = -1L;
    private long    m_lVatAmt = -1L;
    private String  m_strStlmtMtdCd = "";
    /**
     * Holds the payment-method id in encoded form exactly as set; nothing in this class encodes
     * it, so callers supply the already-encoded text.
     */
    private String  m_strEncStlmtMtdId = "";
    /**
     * This uid is written to the lnk_stlmt_uid column, whereas the separate linked cancel, point
     * and OCB uid fields further down are never written.
     */
    private long    m_lLnkStlmtUid = -1L;
    private long    m_lCstUid = -1L;
    private String  m_strStlmtRsltCd = "";
    private String  m_strStlmtAprvNum = "";
    private String  m_strStlmtAprvYmd = "";
    private String  m_strStlmtAprvHms = "";
    private String  m_strStlmtRtnMsg = "";
    private String  m_strMemoCd = "";
    private int     m_nInstlmtNum = -1;
    private String  m_strCdCorp = "";
    private String  m_strAcqCorp = "";
    private String  m_strMbrStoreNum = "";
    private String  m_strSlipNum = "";
    /**
     * Written by convertToStringArr as "true" or "false" through String.valueOf, not as a
     * one-letter code.
     */
    private boolean m_isCatUseYn = false;
    private String  m_strStlmtStsTp = "";
    private long    m_lDcUid = -1L;
    private String  m_strCdCorpCd = "";  //발급사코드
    private String  m_strAcqCorpCd = ""; //매입사코드
    private long    m_lUsrUid = -1L;
    private String  m_strCstMb = "";
    private long    m_lCrdtHisUid = -1L;

    @Override
    public long getUniqID() {
        return this.m_lStlmtUid;
    }

    public void setPosUid(long _posUid) {
        this.m_lPosUid = _posUid;
    }

    public void setStoreOpenYmd(String _storeOpenYmd) {
        this.m_strStoreOpenYmd = _storeOpenYmd;
    }

    /**
     * Also changes what getUniqID reports, since the identity is read from this field.
     */
    public void setStlmtUid(long _stlmtUid) {
        this.m_lStlmtUid = _stlmtUid;
    }

    public void setSaleUid(long _saleUid) {
        this.m_lSaleUid = _saleUid;
    }

    public void setStlmtYmd(String _stlmtYmd) {
        this.m_strStlmtYmd = _stlmtYmd;
    }

    public void setStlmtHms(String _stlmtHms) {
        this.m_strStlmtHms = _stlmtHms;
    }

    public void setStlmtAmt(long _stlmtAmt) {
        this.m_lStlmtAmt = _stlmtAmt;
    }

    public void setSplyAmt(long _splyAmt) {
        this.m_lSplyAmt = _splyAmt;
    }

    public void setTipAmt(long _tipAmt) {
        this.m_lTipAmt = _tipAmt;
    }

    public void setVatAmt(long _vatAmt) {
        this.m_lVatAmt = _vatAmt;
    }

    public void setStlmtMtdCd(String _stlmtMtdCd) {
        this.m_strStlmtMtdCd = _stlmtMtdCd;
    }

    /**
     * Stores the value unchanged, exactly like setOrgEncStlmtMtdId; neither setter encodes, so
     * both expect the encoded form.
     */
    public void setEncStlmtMtdId(String _encStlmtMtdId) {
        this.m_strEncStlmtMtdId = _encStlmtMtdId;
    }

    /**
     * Stores the value as given; it is decrypted only when read through {@link #getEncStlmtMtdId()}.
     */
    public void setOrgEncStlmtMtdId(String _encStlmtMtdId) {
        this.m_strEncStlmtMtdId = _encStlmtMtdId;
    }

    public void setLnkStlmtUid(long _lnkStlmtUid) {
        this.m_lLnkStlmtUid = _lnkStlmtUid;
    }

    public void setCstUid(long _cstUid) {
        this.m_lCstUid = _cstUid;
    }

    public void setStlmtRsltCd(String _stlmtRsltCd) {
        this.m_strStlmtRsltCd = _stlmtRsltCd;
    }

    public void setStlmtAprvNum(String _stlmtAprvNum) {
        this.m_strStlmtAprvNum = _stlmtAprvNum;
    }

    public void setStlmtAprvYmd(String _stlmtAprvYmd) {
        this.m_strStlmtAprvYmd = _stlmtAprvYmd;
    }

    public void setStlmtAprvHms(String _stlmtAprvHms) {
        this.m_strStlmtAprvHms = _stlmtAprvHms;
    }

    public void setStlmtRtnMsg(String _stlmtRtnMsg) {
        this.m_strStlmtRtnMsg = _stlmtRtnMsg;
    }

    public void setMemoCd(String _memoCd) {
        this.m_strMemoCd = _memoCd;
    }

    public void setInstlmtNum(int _instlmtNum) {
        this.m_nInstlmtNum = _instlmtNum;
    }

    public void setCdCorp(String _cdCorp) {
        this.m_strCdCorp = _cdCorp;
    }

    public void setAcqCorp(String _acqCorp) {
        this.m_strAcqCorp = _acqCorp;
    }

    public void setMbrStoreNum(String _mbrStoreNum) {
        this.m_strMbrStoreNum = _mbrStoreNum;
    }

    public void setSlipNum(String _slipNum) {
        this.m_strSlipNum = _slipNum;
    }

    public void setCatUseYn(boolean _catUseYn) {
        this.m_isCatUseYn = _catUseYn;
    }

    public void setStlmtStsTp(String _stlmtStsTp) {
        this.m_strStlmtStsTp = _stlmtStsTp;
    }

    public void setDcUid(long _dcUid) {
        m_lDcUid = _dcUid;
    }

    public void setCdCorpCd(String _cdCorpCd) {
        m_strCdCorpCd = _cdCorpCd;
    }

    public void setAcqCorpCd(String _acqCorpCd) {
        this.m_strAcqCorpCd = _acqCorpCd;
    }

    public void setUsrUid(long _usrUid) {
        this.m_lUsrUid = _usrUid;
    }

    public void setCstMb(String _cstMb) {
        this.m_strCstMb = _cstMb;
    }

    public void setCrdtHisUid(long _crdtHisUid) {
        this.m_lCrdtHisUid = _crdtHisUid;
    }

    public long getPosUid() {
        return m_lPosUid;
    }

    public String getStoreOpenYmd() {
        return m_strStoreOpenYmd;
    }

    public long getStlmtUid() {
        return m_lStlmtUid;
    }

    public long getSaleUid() {
        return m_lSaleUid;
    }

    public String getStlmtYmd() {
        return m_strStlmtYmd;
    }

    public String getStlmtHms() {
        return m_strStlmtHms;
    }

    public long getStlmtAmt() {
        return m_lStlmtAmt;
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

    public String getStlmtMtdCd() {
        return m_strStlmtMtdCd;
    }

    /**
     * @return the decrypted value; empty or null values are returned unchanged.
     */
    public String getEncStlmtMtdId() {
        // Decrypts again on every call and keeps no plain copy, so the field itself always stays
        // in encoded form.
        return !TextUtils.isEmpty(m_strEncStlmtMtdId) ? StringEncoder.decrypt(m_strEncStlmtMtdId) : m_strEncStlmtMtdId;
    }

    /**
     * Returns the stored encoded text, which is the same value convertToStringArr writes to the
     * enc_stlmt_mtd_id column.
     */
    public String getOrgEncStlmtMtdId() {
        return m_strEncStlmtMtdId;
    }

    public long getLnkStlmtUid() {
        return m_lLnkStlmtUid;
    }

    public long getCstUid() {
        return m_lCstUid;
    }

    public String getStlmtRsltCd() {
        return m_strStlmtRsltCd;
    }

    public String getStlmtAprvNum() {
        return m_strStlmtAprvNum;
    }

    public String getStlmtAprvYmd() {
        return m_strStlmtAprvYmd;
    }

    public String getStlmtAprvHms() {
        return m_strStlmtAprvHms;
    }

    public String getStlmtRtnMsg() {
        return m_strStlmtRtnMsg;
    }

    public String getMemoCd() {
        return m_strMemoCd;
    }

    public int getInstlmtNum() {
        return m_nInstlmtNum;
    }

    public String getCdCorp() {
        return m_strCdCorp;
    }

    public String getAcqCorp() {
        return m_strAcqCorp;
    }

    public String getMbrStoreNum() {
        return m_strMbrStoreNum;
    }

    public String getSlipNum() {
        return m_strSlipNum;
    }

    public boolean getCatUseYn() {
        return m_isCatUseYn;
    }

    public String getStlmtStsTp() {
        return m_strStlmtStsTp;
    }

    public long getDcUid() {
        return m_lDcUid;
    }

    public String getCdCorpCd() {
        return m_strCdCorpCd;
    }

    public String getAcqCorpCd() {
        return m_strAcqCorpCd;
    }

    public long getUsrUid() {
        return m_lUsrUid;
    }

    public String getCstMb() {
        return m_strCstMb;
    }

    public long getCrdtHisUid() {
        return m_lCrdtHisUid;
    }

    /**
     * The memo text, method name, method description, POS name, user name and linked uids handled
     * from here on are carried alongside the record only. convertToStringArr and getAllColumnNames
     * leave them out, so setting them never changes what is written.
     */
    public void setMemoTxt(String _memoTxt) {
        m_strMemoTxt = _memoTxt;
    }

    public String getMemoTxt() {
        return m_strMemoTxt;
    }

    public void setStlmtMtdNm(String _stlmtMtdNm) {
        m_strStlmtMtdNm = _stlmtMtdNm;
    }

    public String getStlmtMtdNm() {
        return m_strStlmtMtdNm;
    }

    public void setStlmtMtdCmt(String _stlmtMtdCmt) {
        m_strStlmtMtdCmt = _stlmtMtdCmt;
    }

    public String getStlmtMtdCmt() {
        return m_strStlmtMtdCmt;
    }

    public void setPosNm(String _posNm) {
        m_strPosNm = _posNm;
    }

    public String getPosNm() {
        return m_strPosNm;
    }

    public void setUsrNm(String _usrNm) {
        m_strUsrNm = _usrNm;
    }

    public String getUsrNm() {
        return m_strUsrNm;
    }

    /**
     * Unlike the column uids, the linked uid fields have no initializer and read 0, not -1, until
     * set.
     */
    public void setLinkedStlmtCnclUid(long _linkedStlmtCnclUid) {
        m_lLnkedStlmtCnclUid = _linkedStlmtCnclUid;
    }

    public long getLinkedStlmtCnclUid() {
        return m_lLnkedStlmtCnclUid;
    }

    public void setLinkedStlmtOCBUid(long _linkedStlmtOCBUid) {
        m_lLnkedStlmtOCBUid = _linkedStlmtOCBUid;
    }

    public long getLinkedStlmtOCBUid() {
        return m_lLnkedStlmtOCBUid;
    }

    public void setLinkedStlmtPointUid(long _linkedStlmtPntUid) {
        m_lLnkedStlmtPntUid = _linkedStlmtPntUid;
    }

    public long getLinkedStlmtPointUid() {
        return m_lLnkedStlmtPntUid;
    }

    //부가 데이터 (테이블 컬럼에 포함되지 않음)
    private String m_strMemoTxt;            //메모내용
    private String m_strStlmtMtdNm;         //결제수단명
    private String m_strStlmtMtdCmt;        //결제수단설명
    private String m_strPosNm;              //POS 명
    private String m_strUsrNm;              //USR 명
    private long   m_lLnkedStlmtPntUid;     //고객포인트 결제 UID
    private long   m_lLnkedStlmtCnclUid;    //결제 취소 UID

    private long m_lLnkedStlmtOCBUid; //OCB 포인트 결제 UID

    /**
     * Builds the row values in column order, one String.valueOf per column field, for 33 entries;
     * entry n pairs with entry n of getAllColumnNames. The payment-method id goes out in its
     * stored encoded form, not decrypted. Example: a fresh record with only setStlmtUid(5) gives
     * "-1", "", "5", "-1", and so on, with "false" at position 26.
     */
    @Override
    public String[] convertToStringArr() {
        return new String[]{
                /*01*/ String.valueOf(m_lPosUid),
                /*02*/ String.valueOf(m_strStoreOpenYmd),
                /*03*/ String.valueOf(m_lStlmtUid),
                /*04*/ String.valueOf(m_lSaleUid),
                /*05*/ String.valueOf(m_strStlmtYmd),
                /*06*/ String.valueOf(m_strStlmtHms),
                /*07*/ String.valueOf(m_lStlmtAmt),
                /*08*/ String.valueOf(m_lSplyAmt),
                /*09*/ String.valueOf(m_lTipAmt),
                /*10*/ String.valueOf(m_lVatAmt),
                /*11*/ String.valueOf(m_strStlmtMtdCd),
                /*12*/ String.valueOf(m_strEncStlmtMtdId),
                /*13*/ String.valueOf(m_lLnkStlmtUid),
                /*14*/ String.valueOf(m_lCstUid),
                /*15*/ String.valueOf(m_strStlmtRsltCd),
                /*16*/ String.valueOf(m_strStlmtAprvNum),
                /*17*/ String.valueOf(m_strStlmtAprvYmd),
                /*18*/ String.valueOf(m_strStlmtAprvHms),
                /*19*/ String.valueOf(m_strStlmtRtnMsg),
                /*20*/ String.valueOf(m_strMemoCd),
                /*21*/ String.valueOf(m_nInstlmtNum),
                /*22*/ String.valueOf(m_strCdCorp),
                /*23*/ String.valueOf(m_strAcqCorp),
                /*24*/ String.valueOf(m_strMbrStoreNum),
                /*25*/ String.valueOf(m_strSlipNum),
                /*26*/ String.valueOf(m_isCatUseYn),
                /*27*/ String.valueOf(m_strStlmtStsTp),
                /*28*/ String.valueOf(m_lDcUid),
                /*29*/ String.valueOf(m_strCdCorpCd),
                /*30*/ String.valueOf(m_strAcqCorpCd),
                /*31*/ String.valueOf(m_lUsrUid),
                /*32*/ String.valueOf(m_strCstMb),
                /*33*/ String.valueOf(m_lCrdtHisUid)
        };
    }

    @Override
    public String[] getColumnNames() {
        // Delegates to the static list, so callers can get the column names without an instance
        // and the two never diverge.
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        // Lists the 33 column names in the order convertToStringArr emits values, so entry n names
        // value n; for example, entry 8, sply_amt, names m_lSplyAmt. A column added or moved here
        // must be added or moved at the same position there, or every later value lands under the
        // wrong name.
        return new String[]{
                /*01*/ "pos_uid",
                /*02*/ "store_open_ymd",
                /*03*/ "stlmt_uid",
                /*04*/ "sale_uid",
                /*05*/ "stlmt_ymd",
                /*06*/ "stlmt_hms",
                /*07*/ "stlmt_amt",
                       "sply_amt",
                /*08*/ "tip_amt",
                /*09*/ "vat_amt",
                /*10*/ "stlmt_mtd_cd",
                /*11*/ "enc_stlmt_mtd_id",
                /*12*/ "lnk_stlmt_uid",
                /*13*/ "cst_uid",
                /*14*/ "stlmt_rslt_cd",
                /*15*/ "stlmt_aprv_num",
                /*16*/ "stlmt_aprv_ymd",
                /*17*/ "stlmt_aprv_hms",
                /*18*/ "stlmt_rtn_msg",
                /*19*/ "memo_cd",
                /*20*/ "instlmt_num",
                /*21*/ "cd_corp",
                /*22*/ "acq_corp",
                /*23*/ "mbr_store_num",
                /*24*/ "slip_num",
                /*25*/ "cat_use_yn",
                /*26*/ "stlmt_sts_tp",
                /*27*/ "dc_uid",
                /*28*/ "cd_corp_cd",
                /*29*/ "acq_corp_cd",
                /*30*/ "usr_uid",
                /*31*/ "cst_mb",
                /*32*/ "crdt_his_uid"
        };
    }
}
