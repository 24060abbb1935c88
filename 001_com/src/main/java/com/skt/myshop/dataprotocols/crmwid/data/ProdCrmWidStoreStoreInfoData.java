/*
 * Holds a store-info response: the store name, a customer store grade group ID, and five earn
 * flags for visit points, coupons, stamps, points and CRM. Plain getters and setters read and
 * write each field. init puts back the same defaults the field declarations give, so a reused
 * instance reads like a new one. dump logs every field, and copy copies each field by assignment
 * into a new instance.
 */
package com.skt.myshop.dataprotocols.crmwid.data;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dataprotocols.myshop.data.Data;

/**
 * CRM 매장정보 정보 응답 데이터
 *
 */

public class ProdCrmWidStoreStoreInfoData extends Data {
    // 매장명
    private String m_strStoreNm = "";

    // 고객매장등급그룹ID
    private String m_strStoreGrpId = "";

    /**
     * The five earn flags are all false on construction and after init, so an unset flag reads as
     * false.
     */
    private boolean m_isEarnVisitPointYN = false;
    private boolean m_isEarnCouponYN = false;
    private boolean m_isEarnStampYN = false;
    private boolean m_isEarnPointYN = false;
    private boolean m_isEarnCrmYN = false;

    /**
     * Returns "" until a value is set, because of the field initializer and init.
     */
    public String getStoreNm() {
        return m_strStoreNm;
    }

    public void setStoreNm(String strStoreNm) {
        // The value is stored as given, without a null check.
        this.m_strStoreNm = strStoreNm;
    }

    public String getStoreGrpId() {
        return m_strStoreGrpId;
    }

    /**
     * The value is stored as given, so a null argument makes getStoreGrpId return null.
     */
    public void setStoreGrpId(String strStoreGrpId) {
        this.m_strStoreGrpId = strStoreGrpId;
    }

    /**
     * Each isEarn getter returns the stored flag as set, with no further logic.
     */
    public boolean isEarnVisitPointYN() {
        return m_isEarnVisitPointYN;
    }

    public void setEarnVisitPointYN(boolean isEarnVisitPointYN) {
        m_isEarnVisitPointYN = isEarnVisitPointYN;
    }

    public boolean isEarnCouponYN() {
        return m_isEarnCouponYN;
    }

    public void setEarnCouponYN(boolean isEarnCouponYN) {
        m_isEarnCouponYN = isEarnCouponYN;
    }

    public boolean isEarnStampYN() {
        return m_isEarnStampYN;
    }

    public void setEarnStampYN(boolean isEarnStampYN) {
        m_isEarnStampYN = isEarnStampYN;
    }

    public boolean isEarnPointYN() {
        return m_isEarnPointYN;
    }

    public void setEarnPointYN(boolean isEarnPointYN) {
        m_isEarnPointYN = isEarnPointYN;
    }

    public boolean isEarnCrmYN() {
        return m_isEarnCrmYN;
    }

    public void setEarnCrmYN(boolean isEarnCrmYN) {
        m_isEarnCrmYN = isEarnCrmYN;
    }

    /**
     * 초기화 함수
     */
    @Override
    public void init() {
        // Strings reset to "" rather than null, so getters stay non-null after init unless a
        // setter stored null.
        m_strStoreNm = "";
        m_strStoreGrpId = "";
        m_isEarnVisitPointYN = false;
        m_isEarnCouponYN = false;
        m_isEarnStampYN = false;
        m_isEarnPointYN = false;
        m_isEarnCrmYN = false;
    }

    /**
     * 데이터 출력
     */
    @Override
    public void dump(String strTab) {
        // strTab is prepended to every line, so the caller controls the indentation under an
        // enclosing dump.
        Trace.Debug(strTab + "++ m_strStoreNm         = [%s]", m_strStoreNm);
        Trace.Debug(strTab + "++ m_strStoreGrpId      = [%s]", m_strStoreGrpId);
        Trace.Debug(strTab + "++ m_isEarnVisitPointYN = [%s]", m_isEarnVisitPointYN);
        Trace.Debug(strTab + "++ m_isEarnCouponYN     = [%s]", m_isEarnCouponYN);
        Trace.Debug(strTab + "++ m_isEarnStampYN      = [%s]", m_isEarnStampYN);
        Trace.Debug(strTab + "++ m_isEarnPointYN      = [%s]", m_isEarnPointYN);
        Trace.Debug(strTab + "++ m_isEarnCrmYN        = [%s]", m_isEarnCrmYN);
    }

    /**
     * 객체 복사(clone 처럼 기존의 데이터를 복사한다.)
     */
    @Override
    protected ProdCrmWidStoreStoreInfoData copy() {
        ProdCrmWidStoreStoreInfoData data = new ProdCrmWidStoreStoreInfoData();
        // Strings are immutable and booleans are primitives, so assigning each field gives a copy
        // fully independent of this object.
        data.m_strStoreNm = m_strStoreNm;
        data.m_strStoreGrpId = m_strStoreGrpId;
        data.m_isEarnVisitPointYN = m_isEarnVisitPointYN;
        data.m_isEarnCouponYN = m_isEarnCouponYN;
        data.m_isEarnStampYN = m_isEarnStampYN;
        data.m_isEarnPointYN = m_isEarnPointYN;
        // All seven fields are assigned, and a field added later needs its own line here and in
        // init.
        data.m_isEarnCrmYN = m_isEarnCrmYN;

        return data;
    }
}
