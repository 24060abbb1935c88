package com.skt.myshop.dataprotocols.myshop.data.primitive.response;

import com.skt.myshop.assist.Trace;

/**
 * 최근 배송지 상세 조회 리소스
 */
public class DeliveryDetailList implements Cloneable {
    /** 배송 즐겨찾기 상세 고유 아이디 */
    private long m_lDlvFvrtDtlUid = 0;

    /** 배송 즐겨찾기 동 고유 아이디 */
    private long m_lDlvFvrtDongUid = 0;

    /** 배송지 상세 대표 */
    private String m_strAddrDtlRep = "";

    /** 배송지 상세 */
    private String m_strAddrDtl = "";

    /** 배송지 출력 순서 */
    private long m_lOtptOdr = 0;

    /** 사용 여부 */
    private boolean m_isUseYn = false;

    /**
     * 배송 즐겨찾기 상세 고유 아이디 - Getter(m_lDlvFvrtDtlUid)
     *
     * @return
     */
    public long getDlvFvrtDtlUid() {
        return m_lDlvFvrtDtlUid;
    }

    /**
     * 배송 즐겨찾기 상세 고유 아이디 - Setter(m_lDlvFvrtDtlUid)
     *
     * @param lDlvFvrtDtlUid
     */
    public void setDlvFvrtDtlUid(long lDlvFvrtDtlUid) {
        m_lDlvFvrtDtlUid = lDlvFvrtDtlUid;
    }

    /**
     * 배송 즐겨찾기 동 고유 아이디 - Getter(m_lDlvFvrtDongUid)
     *
     * @return
     */
    public long getDlvFvrtDongUid() {
        return m_lDlvFvrtDongUid;
    }

    /**
     * 배송 즐겨찾기 동 고유 아이디 - Setter(m_lDlvFvrtDongUid)
     *
     * @param lDlvFvrtDongUid
     */
    public void setDlvFvrtDongUid(long lDlvFvrtDongUid) {
        m_lDlvFvrtDongUid = lDlvFvrtDongUid;
    }

    /**
     * 배송지 상세 대표 - Getter(m_strAddrDtlRep)
     *
     * @return
     */
    public String getAddrDtlRep() {
        return m_strAddrDtlRep;
    }

    /**
     * 배송지 상세 대표 - Setter(m_strAddrDtlRep)
     *
     * @param strAddrDtlRep
     */
    public void setAddrDtlRep(String strAddrDtlRep) {
        m_strAddrDtlRep = strAddrDtlRep;
    }

    /**
     * 배송지 상세 - Getter(m_strAddrDtl)
     *
     * @return
     */
    public String getAddrDtl() {
        return m_strAddrDtl;
    }

    /**
     * 배송지 상세 - Setter(m_strAddrDtl)
     *
     * @param strAddrDtl
     */
    public void setAddrDtl(String strAddrDtl) {
        m_strAddrDtl = strAddrDtl;
    }

    /**
     * 배송지 출력 순서 - Getter(m_lOtptOdr)
     *
     * @return
     */
    public long getOtptOdr() {
        return m_lOtptOdr;
    }

    /**
     * 배송지 출력 순서 - Setter(m_lOtptOdr)
     *
     * @param lOtptOdr
     */
    public void setOtptOdr(long lOtptOdr) {
        // Stored as given. Nothing here checks that order values are unique or contiguous across a
        // list of entries.
        m_lOtptOdr = lOtptOdr;
    }

    /**
     * 사용 여부 - Getter(m_isUseYn)
     *
     * @return
     */
    public boolean isUseYn() {
        // A new or reset entry reads as not in use until setUseYn(true) is called.
        return m_isUseYn;
    }

    /**
     * 사용 여부 - Setter(m_isUseYn)
     *
     * @param isUseYn
     */
    public void setUseYn(boolean isUseYn) {
        m_isUseYn = isUseYn;
    }

    /**
     * 멤버객체 변수 초기화
     */
    public void init() {
        // These values match the field initializers, so a reset entry equals a newly constructed
        // one. A field added to the class needs a line here, in dump() and in copy().
        m_lDlvFvrtDtlUid = 0;
        m_lDlvFvrtDongUid = 0;
        m_strAddrDtlRep = "";
        m_strAddrDtl = "";
        m_lOtptOdr = 0;                                     // 배송지 출력 순서
        m_isUseYn = false;
    }

    /**
     * 멤버객체 변수 정보 출력
     *
     * @param strTab
     */
    public void dump(String strTab) {
        // Each line is prefixed with strTab, so nested dumps can be indented by the caller.
        Trace.Debug(strTab + ">> m_lDlvFvrtDtlUid  =%s", m_lDlvFvrtDtlUid);
        Trace.Debug(strTab + ">> m_lDlvFvrtDongUid =%s", m_lDlvFvrtDongUid);
        Trace.Debug(strTab + ">> m_strAddrDtlRep   =%s", m_strAddrDtlRep);
        Trace.Debug(strTab + ">> m_strAddrDtl      =%s", m_strAddrDtl);
        Trace.Debug(strTab + ">> m_lOtptOdr        =%s", m_lOtptOdr);
        Trace.Debug(strTab + ">> m_isUseYn         =%s", m_isUseYn);
    }

    /**
     * 멤버객체 변수 복사
     *
     * @param book DeliveryDetailList
     */
    protected void copy(DeliveryDetailList book) {
        // Every field is a primitive or an immutable String, so after this copy the two entries
        // share no mutable state. book must not be null.
        book.m_lDlvFvrtDtlUid = m_lDlvFvrtDtlUid;                   // 배송 즐겨찾기 상세 고유 아이디
        book.m_lDlvFvrtDongUid = m_lDlvFvrtDongUid;                 // 배송 즐겨찾기 동 고유 아이디
        book.m_strAddrDtlRep = m_strAddrDtlRep;                     // 배송지 상세 대표
        book.m_strAddrDtl = m_strAddrDtl;                           // 배송지 상세
        book.m_lOtptOdr = m_lOtptOdr;                               // 배송지 출력 순서
        book.m_isUseYn = m_isUseYn;                                 // 사용 여부
    }

    /**
     * 내부 복사
     *
     * @see Object#clone()
     */
    @Override
    public DeliveryDetailList clone() {
        // Creates a new DeliveryDetailList instead of calling super.clone(). A subclass has to
        // override this to clone into its own type.
        DeliveryDetailList book = new DeliveryDetailList();
        copy(book);
        return book;
    }

}
