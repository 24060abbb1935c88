/*
 * Holds one POS configuration record: a POS configuration id, name and description, four value
 * slots each paired with a description, and registration and edit timestamps with user ids. An
 * instance is filled from explicit arguments or from the current row of an Android Cursor whose
 * columns have snake_case names. Unlike the other fields, the four value and description pairs can
 * be replaced after construction through setters. The id, name, description and audit fields keep
 * the values given when the object was built.
 */
package com.skt.myshop.commondb.response;

import android.database.Cursor;

public class DStorePosCfgData  {
    /**
     * Stays -1 when the object is built by the 15-parameter constructor, because only the other
     * two constructors assign it.
     */
    private long m_lPosUid = -1; // POS uid
    private String m_strPosCfgId; // POS 설정 id
    private String m_strCfgNm; // 설정 명
    private String m_strCfgCmt; // 설정 멘트
    private String m_strVal1Cmt; // 설정 값1 명
    private String m_strVal1Val; // 설정 값1
    private String m_strVal2Cmt; // 설정값2 명
    private String m_strVal2Val; // 설정값2
    private String m_strVal3Cmt; // 설정값3 명
    private String m_strVal3Val; // 설정값3
    private String m_strVal4Cmt; // 설정값4 명
    private String m_strVal4Val; // 설정값4
    /**
     * Kept as the raw string given or read; nothing here converts it to a date type.
     */
    private String m_strRegDttm; // 등록 일시
    private long m_lRegUsrId; // 등록자 ID
    private String m_strEdtDttm; // 수정 일시
    private long m_lEdtUsrId; // 수정자 ID
    // POS uid는 -1로 남는 생성자
    public DStorePosCfgData(String pstrPosCfgId, String pstrCfgNm, String pstrCfgCmt, String pstrVal1Cmt, String pstrVal1Val, String pstrVal2Cmt, String pstrVal2Val, String pstrVal3Cmt, String pstrVal3Val, String pstrVal4Cmt, String pstrVal4Val, String pstrRegDttm, long plngRegUsrId, String pstrEdtDttm, long plngEdtUsrId) {
        this.m_strPosCfgId    = pstrPosCfgId;
        this.m_strCfgNm     = pstrCfgNm;
        this.m_strCfgCmt    = pstrCfgCmt;
        this.m_strVal1Cmt   = pstrVal1Cmt;
        this.m_strVal1Val   = pstrVal1Val;
        this.m_strVal2Cmt   = pstrVal2Cmt;
        this.m_strVal2Val   = pstrVal2Val;
        this.m_strVal3Cmt   = pstrVal3Cmt;
        this.m_strVal3Val   = pstrVal3Val;
        this.m_strVal4Cmt   = pstrVal4Cmt;
        this.m_strVal4Val   = pstrVal4Val;
        this.m_strRegDttm   = pstrRegDttm;
        this.m_lRegUsrId    = plngRegUsrId;
        this.m_strEdtDttm   = pstrEdtDttm;
        this.m_lEdtUsrId    = plngEdtUsrId;
    }

    /**
     * The leading long and the extra parameter set this overload apart from the 15-parameter one;
     * all values are stored as passed, without checks.
     */
    public DStorePosCfgData(long plngPosUid, String pstrPosCfgId, String pstrCfgNm, String pstrCfgCmt, String pstrVal1Cmt, String pstrVal1Val, String pstrVal2Cmt, String pstrVal2Val, String pstrVal3Cmt, String pstrVal3Val, String pstrVal4Cmt, String pstrVal4Val, String pstrRegDttm, long plngRegUsrId, String pstrEdtDttm, long plngEdtUsrId) {
        this.m_lPosUid  = plngPosUid;
        this.m_strPosCfgId  = pstrPosCfgId;
        this.m_strCfgNm     = pstrCfgNm;
        this.m_strCfgCmt    = pstrCfgCmt;
        this.m_strVal1Cmt   = pstrVal1Cmt;
        this.m_strVal1Val   = pstrVal1Val;
        this.m_strVal2Cmt   = pstrVal2Cmt;
        this.m_strVal2Val   = pstrVal2Val;
        this.m_strVal3Cmt   = pstrVal3Cmt;
        this.m_strVal3Val   = pstrVal3Val;
        this.m_strVal4Cmt   = pstrVal4Cmt;
        this.m_strVal4Val   = pstrVal4Val;
        this.m_strRegDttm   = pstrRegDttm;
        this.m_lRegUsrId    = plngRegUsrId;
        this.m_strEdtDttm   = pstrEdtDttm;
        this.m_lEdtUsrId    = plngEdtUsrId;
    }
    // 커서의 현재 행에서 값을 읽는 생성자
    public DStorePosCfgData(Cursor pobjCursor) {
        // Same column layout as the store configuration row, except that the key columns are
        // pos_uid and pos_cfg_id. Each column is found by name, so each must exist in the query
        // result, and the cursor must already be on a valid row because it is not moved here.
        this.m_lPosUid = pobjCursor.getLong(pobjCursor.getColumnIndex("pos_uid"));
        this.m_strPosCfgId      = pobjCursor.getString(pobjCursor.getColumnIndex("pos_cfg_id"));
        this.m_strCfgNm         = pobjCursor.getString(pobjCursor.getColumnIndex("cfg_nm"));
        this.m_strCfgCmt        = pobjCursor.getString(pobjCursor.getColumnIndex("cfg_cmt"));
        this.m_strVal1Cmt       = pobjCursor.getString(pobjCursor.getColumnIndex("val1_cmt"));
        this.m_strVal1Val       = pobjCursor.getString(pobjCursor.getColumnIndex("val1_val"));
        this.m_strVal2Cmt       = pobjCursor.getString(pobjCursor.getColumnIndex("val2_cmt"));
        this.m_strVal2Val       = pobjCursor.getString(pobjCursor.getColumnIndex("val2_val"));
        this.m_strVal3Cmt       = pobjCursor.getString(pobjCursor.getColumnIndex("val3_cmt"));
        this.m_strVal3Val       = pobjCursor.getString(pobjCursor.getColumnIndex("val3_val"));
        this.m_strVal4Cmt       = pobjCursor.getString(pobjCursor.getColumnIndex("val4_cmt"));
        this.m_strVal4Val       = pobjCursor.getString(pobjCursor.getColumnIndex("val4_val"));
        this.m_strRegDttm       = pobjCursor.getString(pobjCursor.getColumnIndex("reg_dttm"));
        // Audit user ids come from the columns reg_usr_uid and edt_usr_uid and are read with
        // getLong.
        this.m_lRegUsrId        = pobjCursor.getLong(pobjCursor.getColumnIndex("reg_usr_uid"));
        this.m_strEdtDttm       = pobjCursor.getString(pobjCursor.getColumnIndex("edt_dttm"));
        this.m_lEdtUsrId        = pobjCursor.getLong(pobjCursor.getColumnIndex("edt_usr_uid"));
    }
    public String getPosCfgId() {
        return this.m_strPosCfgId;
    }
    public String getCfgNm() {
        return this.m_strCfgNm;
    }
    public String getCfgCmt() {
        return this.m_strCfgCmt;
    }
    public String getVal1Cmt() {
        return this.m_strVal1Cmt;
    }

    /**
     * Overwrites only the description of slot 1; the slot's value is left as it was. Any string,
     * including null, is accepted.
     */
    public void setVal1Cmt(String val) {
        this.m_strVal1Cmt=val;
    }

    public String getVal1Val() {
        return this.m_strVal1Val;
    }

    /**
     * Replaces the value of slot 1 in place; the edit timestamp and edit user id are not updated
     * by this or any other setter.
     */
    public void setVal1Val(String val) {
        this.m_strVal1Val=val;
    }

    public String getVal2Cmt() {
        return this.m_strVal2Cmt;
    }

    public void setVal2Cmt(String val) {
        this.m_strVal2Cmt=val;
    }

    public String getVal2Val() {
        return this.m_strVal2Val;
    }

    /**
     * Each slot's value and description are set separately, so a caller that changes both must
     * call both setters.
     */
    public void setVal2Val(String val) {
        this.m_strVal2Val=val;
    }

    public String getVal3Cmt() {
        return this.m_strVal3Cmt;
    }

    public void setVal3Cmt(String val) {
        this.m_strVal3Cmt=val;
    }

    public String getVal3Val() {
        return this.m_strVal3Val;
    }

    public void setVal3Val(String val) {
        this.m_strVal3Val=val;
    }

    public String getVal4Cmt() {
        return this.m_strVal4Cmt;
    }

    public void setVal4Cmt(String val) {
        this.m_strVal4Cmt=val;
    }

    public String getVal4Val() {
        return this.m_strVal4Val;
    }

    /**
     * Changes only this object in memory; nothing in this class writes the new value back to the
     * cursor or the database.
     */
    public void setVal4Val(String val) {
        this.m_strVal4Val=val;
    }

    public String getRegDttm() {
        return this.m_strRegDttm;
    }
    public long getRegUsrId() {
        return this.m_lRegUsrId;
    }
    public String getEdtDttm() {
        return this.m_strEdtDttm;
    }
    /**
     * Like the other audit getters, this returns the value fixed at construction, because setters
     * never change it.
     */
    public long getEdtUsrId() {
        return this.m_lEdtUsrId;
    }



}
