package com.skt.myshop.commondevice.external.data;

import java.io.Serializable;

/**
 * OCB 정보를 관리하기 위한 데이터 셋.
 */
public class OCBInfoData implements Serializable{
    /**
     * String fields default to empty and point fields to 0; the setters and the full constructor
     * store null or negative values as given.
     */
    private boolean m_isSave = false;
    /**
     * Not transient, so the card number is written out whenever this object is serialized.
     */
    private String m_ocbCardNo = "";
    private String m_confirmNo = "";
    private long m_savePoint = 0;
    private long m_usablePoint = 0;
    private long m_paymentPoint = 0;

    /**
     * OCBInfoData 기본 생성자
     */
    public OCBInfoData() {
    }

    /**
     * OCBInfoData 생성자
     * @param isSave 저장여부
     * @param ocbCardNo OCB 카드 번호
     * @param confirmNo 승인번호
     * @param savePoint OCB Point 적립포인트
     * @param usablePoint 가용 포인트
     * @param paymentPoint 결제 포인트
     */
    public OCBInfoData(boolean isSave, String ocbCardNo, String confirmNo, long savePoint, long usablePoint, long paymentPoint) {
        // Arguments are positional, with three longs in a row (savePoint, usablePoint,
        // paymentPoint), so swapping two of them still compiles.
        this.m_isSave = isSave;
        this.m_ocbCardNo = ocbCardNo;
        this.m_confirmNo = confirmNo;
        this.m_savePoint = savePoint;
        this.m_usablePoint = usablePoint;
        this.m_paymentPoint = paymentPoint;
    }

    /**
     * 저장여부 설정
     * @param isSave 저장여부 true / false
     */
    public void setSave(boolean isSave) {
        this.m_isSave = isSave;
    }

    /**
     * OCB 카드 번호 설정
     * @param ocbCardNo OCB 카드 번호
     */
    public void setOcbCardNo(String ocbCardNo) {
        this.m_ocbCardNo = ocbCardNo;
    }

    /**
     * 승인번호 설정
     * @param confirmNo 승인번호
     */
    public void setConfirmNo(String confirmNo) {
        this.m_confirmNo = confirmNo;
    }

    /**
     * OCB Point 적립포인트 설정
     * @param savePoint OCB Point 적립포인트
     */
    public void setSavePoint(long savePoint) {
        this.m_savePoint = savePoint;
    }

    /**
     * 가용 포인트 설정
     * @param usablePoint 가용 포인트
     */
    public void setUsablePoint(long usablePoint) {
        this.m_usablePoint = usablePoint;
    }

    /**
     * 결제 포인트 설정
     * @param paymentPoint 결제 포인트
     */
    public void setPaymentPoint(long paymentPoint) {
        this.m_paymentPoint = paymentPoint;
    }

    /**
     * 저장여부 반환
     * @return boolean m_isSave
     */
    public boolean isSave() {
        // False by default; only the full constructor or setSave changes it.
        return m_isSave;
    }

    /**
     * OCB 카드 번호 반환
     * @return String ocbCardNo
     */
    public String getOcbCardNo() {
        return m_ocbCardNo;
    }

    /**
     * 승인번호 반환
     * @return String confirmNo
     */
    public String getConfirmNo() {
        return m_confirmNo;
    }

    /**
     * OCB Point 적립포인트 반환
     * @return long savePoint
     */
    public long getSavePoint() {
        return m_savePoint;
    }

    /**
     * 가용 포인트 반환
     * @return long usablePoint
     */
    public long getUsablePoint() {
        return m_usablePoint;
    }

    /**
     * 결제 포인트 반환
     * @return long paymentPoint
     */
    public long getPaymentPoint() {
        return m_paymentPoint;
    }

}
