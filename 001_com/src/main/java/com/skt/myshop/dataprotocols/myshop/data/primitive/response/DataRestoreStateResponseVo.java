/*
 * Holds the outcome of a data-restore state request as six strings: a result code and message,
 * plus the restore UID, sync download log UID, status and table code. Every field starts as an
 * empty string, and init sets them all back to empty so one instance can be reused. dump writes
 * each field to the debug trace. clone creates a new instance and fills it through copy, so the
 * copy and the original have the same field values.
 */
package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

/**
 * 복원파일정보 상태 데이터 처리 Class
 *
 */
public class DataRestoreStateResponseVo implements Cloneable {
    /**
     * All fields start as "" rather than null, so a getter returns an empty string until a setter
     * stores some other value, including null.
     */
    private String m_strResultCode = "";                        // 결과코드
    private String m_strResultMessage = "";                     // 결과메시지
    private String m_strDataRestoreUid = "";
    private String m_strDataSyncDnLogUid = "";
    private String m_strSts = "";
    private String m_strTblCd = "";

    /**
     * 결과코드 - Getter(m_strResultCode)
     *
     * @return
     */
    public String getResultCode() {
        return m_strResultCode;
    }

    public void setResultCode(String strResultCode) {
        m_strResultCode = strResultCode;
    }

    /**
     * 결과메시지 - Getter(m_strResultMessage)
     *
     * @return
     */
    public String getResultMessage() {
        return m_strResultMessage;
    }

    public void setResultMessage(String strResultMessage) {
        m_strResultMessage = strResultMessage;
    }

    public String getDataRestoreUid() {
        return m_strDataRestoreUid;
    }

    public void setDataRestoreUid(String strDataRestoreUid) {
        this.m_strDataRestoreUid = strDataRestoreUid;
    }

    public String getDataSyncDnLogUid() {
        return m_strDataSyncDnLogUid;
    }

    public void setDataSyncDnLogUid(String strDataSyncDnLogUid) {
        this.m_strDataSyncDnLogUid = strDataSyncDnLogUid;
    }

    public String getSts() {
        return m_strSts;
    }

    public void setSts(String strSts) {
        this.m_strSts = strSts;
    }

    public String getTblCd() {
        return m_strTblCd;
    }

    public void setTblCd(String strTblCd) {
        this.m_strTblCd = strTblCd;
    }

    /**
     * 멤버객체 변수 초기화
     */
    public void init() {
        /** 결과코드 */
        m_strResultCode = "";
        /** 결과메시지 */
        m_strResultMessage = "";
        // These resets match the field initializers, so after init the object compares field by
        // field with a newly built one.
        m_strDataRestoreUid = "";
        m_strDataSyncDnLogUid = "";
        m_strSts = "";
        m_strTblCd = "";
    }

    /**
     * 멤버객체 변수 정보 출력
     */
    public void dump(String strTab) {
        Trace.Debug(">> m_strResultCode        = %s", m_strResultCode);
        Trace.Debug(">> m_strResultMessage     = %s", m_strResultMessage);
        Trace.Debug(">> m_strDataRestoreUid\t= %s", m_strDataRestoreUid);
        Trace.Debug(">> m_strDataSyncDnLogUid\t= %s", m_strDataSyncDnLogUid);
        Trace.Debug(">> m_strSts               = %s", m_strSts);
        Trace.Debug(">> m_strTblCd             = %s", m_strTblCd);
    }

    /**
     * object를 복사한다
     *
     * @param book 복사할 object
     */
    protected void copy(DataRestoreStateResponseVo book) {
        // The target must not be null. Each field is assigned by reference; because Strings are
        // immutable, a later setter call on either object does not change the other.
        book.m_strResultCode = m_strResultCode;
        book.m_strResultMessage = m_strResultMessage;
        book.m_strDataRestoreUid = m_strDataRestoreUid;
        book.m_strDataSyncDnLogUid = m_strDataSyncDnLogUid;
        book.m_strSts = m_strSts;
        book.m_strTblCd = m_strTblCd;
    }

    /**
     * 내부 복사
     *
     * @see Object#clone()
     */
    @Override
    public DataRestoreStateResponseVo clone() {
        // Uses the no-argument constructor plus copy instead of Object.clone, so no
        // CloneNotSupportedException needs handling even though Cloneable is declared.
        DataRestoreStateResponseVo book = new DataRestoreStateResponseVo();
        copy(book);
        return book;
    }

    public void setDummy() {
    }
}
