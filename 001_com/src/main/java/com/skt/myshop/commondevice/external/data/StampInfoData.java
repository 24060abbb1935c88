package com.skt.myshop.commondevice.external.data;

import java.io.Serializable;

/**
 * 스탬프 정보를 관리하기 위한 데이터 셋.
 */
public class StampInfoData implements Serializable{
    /**
     * Strings default to empty and counts to 0; values are stored unchecked.
     */
    private String m_shopName = "";
    private String m_customercardNo = "";
    private long m_savetotal = 0;
    /**
     * m_total counts stamps, while m_savetotal is a separate amount; each setter changes only its
     * own field.
     */
    private long m_total = 0;

    /**
     * StampInfoData 기본 생성자
     */
    public StampInfoData() {
    }

    /**
     * StampInfoData 생성자
     * @param m_shopName 스탬프명
     * @param m_customercardNo 고객카드 번호
     * @param m_savetotal 적립금
     * @param m_total 스탬프 적립 개수
     */
    public StampInfoData(String m_shopName, String m_customercardNo, long m_savetotal, long m_total) {
        // Goes through the setters, so a check added to any of them also covers this constructor.
        setM_shopName(m_shopName);
        setM_customercardNo(m_customercardNo);
        setM_savetotal(m_savetotal);
        setM_total(m_total);
    }

    /**
     * 스탬프명 반환
     * @return String m_shopName
     */
    public String getM_shopName() {
        return m_shopName;
    }

    /**
     * 스탬프명 설정
     * @param m_shopName 스탬프명
     */
    public void setM_shopName(String m_shopName) {
        this.m_shopName = m_shopName;
    }

    /**
     * 고객카드번호 반환
     * @return String m_customercardNo
     */
    public String getM_customercardNo() {
        return m_customercardNo;
    }

    /**
     * 고객카드번호 설정
     * @param m_customercardNo 고객카드번호
     */
    public void setM_customercardNo(String m_customercardNo) {
        this.m_customercardNo = m_customercardNo;
    }

    /**
     * 적립금 반환
     * @return long m_savetotal
     */
    public long getM_savetotal() {
        return m_savetotal;
    }

    /**
     * 적립금 설정
     * @param m_savetotal 적립금
     */
    public void setM_savetotal(long m_savetotal) {
        this.m_savetotal = m_savetotal;
    }

    /**
     * 스탬프 적립 개수 반환
     * @return long m_total
     */
    public long getM_total() {
        return m_total;
    }

    /**
     * 스탬프 적립 개수 설정
     * @param m_total 스탬프 적립 개수
     */
    public void setM_total(long m_total) {
        this.m_total = m_total;
    }

}
