package com.skt.myshop.commondevice.external.data;

import java.io.Serializable;

/**
 * 쿠폰 정보를 관리하기 위한 데이터 셋.
 */
public class RcptCouponData implements Serializable{
    /**
     * All six fields default to empty strings; the setters and the constructor keep null if given.
     */
    private String m_cpnName = "";
    private String m_cpnNum = "";
    private String m_dcInfo = "";
    private String m_validation = "";
    private String m_cpnContent = "";
    private String m_cpnUseInfo = "";

    /**
     * RcptCouponData 기본 생성자
     */
    public RcptCouponData() {
    }

    /**
     * RcptCouponData 생성자
     *
     * @param cpnNum       쿠폰번호
     * @param dcInfo       할인정책
     * @param validation   사용 가능 기간
     * @param cpnContent   쿠폰 내용
     * @param cpnUseInfo   쿠폰사용정보
     * @param cpnName      쿠폰명 (사용/구매)
     */
    public RcptCouponData(String cpnNum, String dcInfo, String validation, String cpnContent, String cpnUseInfo, String cpnName) {
        // Goes through the setters, so a check added to one also applies here. cpnName is the last
        // parameter but is assigned first, so callers must pass it last.
        setM_cpnName(cpnName);
        setM_cpnNum(cpnNum);
        setM_dcInfo(dcInfo);
        setM_validation(validation);
        setM_cpnContent(cpnContent);
        setM_cpnUseInfo(cpnUseInfo);

    }

    /**
     * 쿠폰명 반환
     * @return String m_cpnName
     */
    public String getM_cpnName() {
        return m_cpnName;
    }

    /**
     * 쿠폰명 설정
     * @param m_cpnName 쿠폰명 (사용/구매)
     */
    public void setM_cpnName(String m_cpnName) {
        this.m_cpnName = m_cpnName;
    }

    /**
     * 쿠폰번호 반환
     * @return String m_cpnNum
     */
    public String getM_cpnNum() {
        return m_cpnNum;
    }

    /**
     * 쿠폰번호 설정
     * @param m_cpnNum 쿠폰번호
     */
    public void setM_cpnNum(String m_cpnNum) {
        this.m_cpnNum = m_cpnNum;
    }

    /**
     * 할인정보 반환
     * @return String m_dcInfo
     */
    public String getM_dcInfo() {
        return m_dcInfo;
    }

    /**
     * 할인정보 설정
     * @param m_dcInfo 할인정보
     */
    public void setM_dcInfo(String m_dcInfo) {
        this.m_dcInfo = m_dcInfo;
    }

    /**
     * 사용 가능 기간 반환
     * @return String m_validation
     */
    public String getM_validation() {
        return m_validation;
    }

    /**
     * 사용가능기간 설정
     * @param m_validation 사용가능 기간
     */
    public void setM_validation(String m_validation) {
        this.m_validation = m_validation;
    }

    /**
     * 쿠폰내용 반환
     * @return String m_cpnContent
     */
    public String getM_cpnContent() {
        return m_cpnContent;
    }

    /**
     * 쿠폰내용 설정
     * @param m_cpnContent 쿠폰내용
     */
    public void setM_cpnContent(String m_cpnContent) {
        this.m_cpnContent = m_cpnContent;
    }

    /**
     * 쿠폰사용정보 반환
     * @return String m_cpnUseInfo
     */
    public String getM_cpnUseInfo() {
        return m_cpnUseInfo;
    }

    /**
     * 쿠폰 사용 정보  설정
     * @param m_cpnUseInfo 쿠폰사용정보
     */
    public void setM_cpnUseInfo(String m_cpnUseInfo) {
        this.m_cpnUseInfo = m_cpnUseInfo;
    }

}
