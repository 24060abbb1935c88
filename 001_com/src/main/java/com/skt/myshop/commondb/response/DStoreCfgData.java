/*
 * Holds one store configuration record: a configuration id, name and description, four value slots
 * each paired with a description, and registration and edit timestamps with user ids. An instance
 * is filled either from explicit arguments or from the current row of an Android Cursor whose
 * columns have snake_case names. After construction it is read only through getters, since the
 * class has no setters. The two argument constructors differ in the order of their first two
 * parameters, and only the long-first one stores the store uid.
 */
package com.skt.myshop.commondb.response;

import android.database.Cursor;

public class DStoreCfgData  {
    /**
     * -1 is the value left when no uid is assigned, so callers can tell an instance built by the
     * String-first constructor from one that carries a real uid.
     */
    private long m_lStoreUid = -1; // 가게 uid
    private String m_strStoreCfgId; // 가게 설정 id
    private String m_strCfgNm; // 설정명
    private String m_strCfgCmt; // 설정 설명
    private String m_strVal1Cmt; // 설정값1 설명
    private String m_strVal1Val; // 설정값1
    private String m_strVal2Cmt; // 설정값2 설명
    private String m_strVal2Val; // 설정값2
    private String m_strVal3Cmt; // 설정값3 설명
    private String m_strVal3Val; // 설정값3
    private String m_strVal4Cmt; // 설정값4 설명
    private String m_strVal4Val; // 설정값4
    /**
     * Date-times are kept as the strings passed in or read from the cursor; this class does no
     * parsing or formatting.
     */
    private String m_strRegDttm; // 등록일시
    /**
     * In the Cursor constructor this is read from the column reg_usr_uid, and the edit id likewise
     * from edt_usr_uid.
     */
    private long m_lRegUsrId; // 등록 사용자id
    private String m_strEdtDttm; // 수정일시
    private long m_lEdtUsrId; // 수정 사용자id
    // 가게 uid는 -1로 남는 생성자
    public DStoreCfgData(String pstrStoreCfgId, long plngStoreUid, String pstrCfgNm, String pstrCfgCmt, String pstrVal1Cmt, String pstrVal1Val, String pstrVal2Cmt, String pstrVal2Val, String pstrVal3Cmt, String pstrVal3Val, String pstrVal4Cmt, String pstrVal4Val, String pstrRegDttm, long plngRegUsrId, String pstrEdtDttm, long plngEdtUsrId) {
        this.m_strStoreCfgId    = pstrStoreCfgId;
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
     * Every argument is assigned as given, with no checks, so null strings stay null and getters
     * return them unchanged.
     */
    public DStoreCfgData(long plngStoreUid, String pstrStoreCfgId, String pstrCfgNm, String pstrCfgCmt, String pstrVal1Cmt, String pstrVal1Val, String pstrVal2Cmt, String pstrVal2Val, String pstrVal3Cmt, String pstrVal3Val, String pstrVal4Cmt, String pstrVal4Val, String pstrRegDttm, long plngRegUsrId, String pstrEdtDttm, long plngEdtUsrId) {
        this.m_lStoreUid    = plngStoreUid;
        this.m_strStoreCfgId    = pstrStoreCfgId;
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
    public DStoreCfgData(Cursor pobjCursor) {
        // Values are looked up by column name through getColumnIndex, so the column order of the
        // query does not matter, but each named column must be in the result. The cursor must
        // already be on a valid row, because this constructor never moves it.
        this.m_lStoreUid = pobjCursor.getLong(pobjCursor.getColumnIndex("store_uid"));
        this.m_strStoreCfgId    = pobjCursor.getString(pobjCursor.getColumnIndex("store_cfg_id"));
        this.m_strCfgNm     = pobjCursor.getString(pobjCursor.getColumnIndex("cfg_nm"));
        this.m_strCfgCmt    = pobjCursor.getString(pobjCursor.getColumnIndex("cfg_cmt"));
        this.m_strVal1Cmt   = pobjCursor.getString(pobjCursor.getColumnIndex("val1_cmt"));
        this.m_strVal1Val   = pobjCursor.getString(pobjCursor.getColumnIndex("val1_val"));
        this.m_strVal2Cmt   = pobjCursor.getString(pobjCursor.getColumnIndex("val2_cmt"));
        this.m_strVal2Val   = pobjCursor.getString(pobjCursor.getColumnIndex("val2_val"));
        this.m_strVal3Cmt   = pobjCursor.getString(pobjCursor.getColumnIndex("val3_cmt"));
        this.m_strVal3Val   = pobjCursor.getString(pobjCursor.getColumnIndex("val3_val"));
        this.m_strVal4Cmt   = pobjCursor.getString(pobjCursor.getColumnIndex("val4_cmt"));
        this.m_strVal4Val   = pobjCursor.getString(pobjCursor.getColumnIndex("val4_val"));
        this.m_strRegDttm   = pobjCursor.getString(pobjCursor.getColumnIndex("reg_dttm"));
        // User ids are read with getLong, while the date-time columns next to them are read as
        // strings.
        this.m_lRegUsrId    = pobjCursor.getLong(pobjCursor.getColumnIndex("reg_usr_uid"));
        this.m_strEdtDttm   = pobjCursor.getString(pobjCursor.getColumnIndex("edt_dttm"));
        this.m_lEdtUsrId    = pobjCursor.getLong(pobjCursor.getColumnIndex("edt_usr_uid"));
    }
    /**
     * Returns -1 for an instance built by the String-first constructor, and the store_uid column
     * value for one built from a cursor.
     */
    public long getStoreUid() {
        return m_lStoreUid;
    }
    public String getStoreCfgId() {
        return m_strStoreCfgId;
    }
    public String getCfgNm() {
        return m_strCfgNm;
    }
    public String getCfgCmt() {
        return m_strCfgCmt;
    }
    public String getVal1Cmt() {
        return m_strVal1Cmt;
    }
    public String getVal1Val() {
        return m_strVal1Val;
    }
    public String getVal2Cmt() {
        return m_strVal2Cmt;
    }
    public String getVal2Val() {
        return m_strVal2Val;
    }
    public String getVal3Cmt() {
        return m_strVal3Cmt;
    }
    public String getVal3Val() {
        return m_strVal3Val;
    }
    public String getVal4Cmt() {
        return m_strVal4Cmt;
    }
    public String getVal4Val() {
        return m_strVal4Val;
    }
    public String getRegDttm() {
        return m_strRegDttm;
    }
    public long getRegUsrId() {
        return m_lRegUsrId;
    }
    public String getEdtDttm() {
        return m_strEdtDttm;
    }
    public long getEdtUsrId() {
        return m_lEdtUsrId;
    }

}
