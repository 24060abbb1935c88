/*
 * A coupon record of eight string fields and two long fields. Strings start as "" and the longs
 * start at -1, and init restores these values. The class declares three status-code constants,
 * "0", "1" and "9", but its own methods never compare against them. clone creates a new CouponList
 * through the constructor and has copy overwrite every field of that new object.
 */
package com.skt.myshop.dataprotocols.crmwid.data.primitive.response;

import com.skt.myshop.assist.Trace;

/**
 *  CRM 쿠폰정보
 *
 */
public class CouponList implements Cloneable {
    // 쿠폰 미등록
    public static final String COUPON_STATE_OFF = "0";
    // 쿠폰 등록
    public static final String COUPON_STATE_ON = "1";
    // 쿠폰 삭제
    public static final String COUPON_STATE_DEL = "9";

    // 쿠폰명
    private String m_strCouponName = "";

    // 쿠폰번호
    private String m_strCouponNum = "";

    // 할인혜택
    private String m_strDcBenefit = "";

    // 쿠폰유효일
    private String m_strCouponVldDate = "";

    // 사용정보
    private String m_strUseInfo = "";

    // 사용매장
    private String m_strUseStore = "";

    // 쿠폰할인코드
    private String m_strCouponDcCd = "";

    // 할인정보
    private long m_lDcInfo = -1;

    // 최소금액
    private long m_lMinAmt = -1;

    // 쿠폰상태
    private String m_strCpnSts = "";

    /**
     * m_strCouponName 접근자
     */
    public String getCouponName() {
        // Returns "" until a name is set.
        return m_strCouponName;
    }

    /**
     * m_strCouponName 설정자
     */
    public void setCouponName(String strCouponName) {
        // Stores the argument as given, and null is not rejected.
        this.m_strCouponName = strCouponName;
    }

    /**
     * m_strCouponNum 접근자
     */
    public String getCouponNum() {
        // Returns the stored number string unchanged.
        return m_strCouponNum;
    }

    /**
     * m_strCouponNum 설정자
     */
    public void setCouponNum(String strCouponNum) {
        this.m_strCouponNum = strCouponNum;
    }

    /**
     * m_strDcBenefit 접근자
     */
    public String getDcBenefit() {
        return m_strDcBenefit;
    }

    /**
     * m_strDcBenefit 설정자
     */
    public void setDcBenefit(String strDcBenefit) {
        // Stored as text, with no parsing or validation.
        this.m_strDcBenefit = strDcBenefit;
    }

    /**
     * m_strCouponVldDate 접근자
     */
    public String getCouponVldDate() {
        return m_strCouponVldDate;
    }

    /**
     * m_strCouponVldDate 설정자
     */
    public void setCouponVldDate(String strCouponVldDate) {
        // Kept as a plain string, so any date format is left to whoever fills and reads it.
        this.m_strCouponVldDate = strCouponVldDate;
    }

    /**
     * m_strUseInfo 접근자
     */
    public String getUseInfo() {
        return m_strUseInfo;
    }

    /**
     * m_strUseInfo 설정자
     */
    public void setUseInfo(String strUseInfo) {
        this.m_strUseInfo = strUseInfo;
    }

    /**
     * m_strUseStore 접근자
     */
    public String getUseStore() {
        return m_strUseStore;
    }

    /**
     * m_strUseStore 설정자
     */
    public void setUseStore(String strUseStore) {
        this.m_strUseStore = strUseStore;
    }

    /**
     * m_strCouponDcCd 접근자
     */
    public String getCouponDcCd() {
        return m_strCouponDcCd;
    }

    /**
     * m_strCouponDcCd 설정자
     */
    public void setCouponDcCd(String strCouponDcCd) {
        this.m_strCouponDcCd = strCouponDcCd;
    }

    /**
     * m_lDcInfo 접근자
     */
    public long getDcInfo() {
        // Returns -1 when nothing was set, from the field initializer or init.
        return m_lDcInfo;
    }

    /**
     * m_lDcInfo 설정자
     */
    public void setDcInfo(long lDcInfo) {
        // Any long is accepted. A value of -1 set here reads the same as the default.
        this.m_lDcInfo = lDcInfo;
    }

    /**
     * m_lMinAmt 접근자
     */
    public long getMinAmt() {
        // Returns -1 if no minimum amount was set.
        return m_lMinAmt;
    }

    /**
     * m_lMinAmt 설정자
     */
    public void setMinAmt(long lMinAmt) {
        // Any long, including negatives, is stored unchanged.
        this.m_lMinAmt = lMinAmt;
    }

    /**
     * m_strCpnSts 접근자
     */
    public String getCpnSts() {
        return m_strCpnSts;
    }

    /**
     * m_strCpnSts 설정자
     */
    public void setCpnSts(String strCpnSts) {
        // Any string is stored. It is not checked against COUPON_STATE_OFF, COUPON_STATE_ON or
        // COUPON_STATE_DEL.
        this.m_strCpnSts = strCpnSts;
    }

    /**
     * 초기화
     */
    public void init() {
        // Resetting to these values makes an initialized object read the same as a freshly
        // constructed one.
        m_strCouponName = "";
        m_strCouponNum = "";
        m_strDcBenefit = "";
        m_strCouponVldDate = "";
        m_strUseInfo = "";
        m_strUseStore = "";
        m_strCouponDcCd = "";
        // The two long fields go back to -1, matching their declarations.
        m_lDcInfo = -1;
        m_lMinAmt = -1;
        m_strCpnSts = "";
    }

    /**
     * 리스팅 데이터
     *
     * @param strTab 탭
     */
    public void dump(String strTab) {
        Trace.Debug(strTab + "++ m_strCouponName    =%s", m_strCouponName);
        Trace.Debug(strTab + "++ m_strCouponNum     =%s", m_strCouponNum);
        Trace.Debug(strTab + "++ m_strDcBenefit     =%s", m_strDcBenefit);
        Trace.Debug(strTab + "++ m_strCouponVldDate =%s", m_strCouponVldDate);
        Trace.Debug(strTab + "++ m_strUseInfo       =%s", m_strUseInfo);
        Trace.Debug(strTab + "++ m_strUseStore      =%s", m_strUseStore);
        Trace.Debug(strTab + "++ m_strCouponDcCd    =%s", m_strCouponDcCd);
        // The two long values are passed to the same %s-style format as the strings.
        Trace.Debug(strTab + "++ m_lDcInfo          =%s", m_lDcInfo);
        Trace.Debug(strTab + "++ m_lMinAmt          =%s", m_lMinAmt);
        Trace.Debug(strTab + "++ m_strCpnSts        =%s", m_strCpnSts);
    }

    /**
     * 복사
     *
     */
    protected void copy(CouponList copyData) {
        // Writes every field of this object into the given target, replacing what it held. A null
        // target throws NullPointerException at the first assignment.
        copyData.m_strCouponName = m_strCouponName;
        copyData.m_strCouponNum = m_strCouponNum;
        copyData.m_strDcBenefit = m_strDcBenefit;
        copyData.m_strCouponVldDate = m_strCouponVldDate;
        copyData.m_strUseInfo = m_strUseInfo;
        copyData.m_strUseStore = m_strUseStore;
        copyData.m_strCouponDcCd = m_strCouponDcCd;
        copyData.m_lDcInfo = m_lDcInfo;
        copyData.m_lMinAmt = m_lMinAmt;
        // All ten fields are copied, and a new field needs a line both here and in init.
        copyData.m_strCpnSts = m_strCpnSts;
    }

    /**
     * 클론
     */
    @Override
    public CouponList clone() {
        // Builds the result through the constructor and copy() rather than Object.clone, so the
        // returned object is always a plain CouponList.
        CouponList copyData = new CouponList();
        copy(copyData);
        return copyData;
    }
}
