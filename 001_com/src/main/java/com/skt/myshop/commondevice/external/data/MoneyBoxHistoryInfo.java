package com.skt.myshop.commondevice.external.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 시재 상세 조회 결과 정보를 관리하기 위한 데이터 셋.
 */
public class MoneyBoxHistoryInfo implements Serializable{
    /**
     * The five amounts are longs that default to 0 and are stored without sign or range checks.
     */
    private long m_deposit; // 입금액
    private long m_withdraw; // 출금액
    private long m_receivedMoney; // 실수금액
    private long m_credit; // CRC측 확인액
    private long m_cashSale; // 현금 판매금액
    /**
     * Starts empty and is never reassigned by this class's methods; serializing this object
     * requires every element to be Serializable.
     */
    private ArrayList<CloseListInfoData> m_closeListInfoDatas = new ArrayList<>();

    /**
     * MoneyBoxHistoryInfo 기본 생성자
     */
    public MoneyBoxHistoryInfo() {
    }

    /**
     * 입금액 설정
     * @param deposit 입금액
     */
    public void setDeposit(long deposit) {
        m_deposit = deposit;
    }

    /**
     * 출금액 설정
     * @param withdraw 출금액
     */
    public void setWithdraw(long withdraw) {
        m_withdraw = withdraw;
    }

    /**
     * 실수금액 설정
     * @param receivedMoney 실수금액
     */
    public void setReceivedMoney(long receivedMoney) {
        m_receivedMoney = receivedMoney;
    }

    /**
     * CRC측 확인액 설정
     * @param credit CRC측 확인액
     */
    public void setCreditCashIn(long credit) {
        m_credit = credit;
    }

    /**
     * 현금 판매금액 설정
     * @param cash 현금 판매금액
     */
    public void setCashSale(long cash) {
        m_cashSale = cash;
    }

    /**
     * 마감 정보 추가
     * @param closeListInfoData 마감 정보
     */
    public void addCloseListInfoData(CloseListInfoData closeListInfoData) {
        // Items are appended in call order; duplicates and null entries are kept as given.
        if (m_closeListInfoDatas != null) {
            m_closeListInfoDatas.add(closeListInfoData);
        }
    }

    /**
     * 입금액 반환
     * @return long deposit
     */
    public long getDeposit() {
        return m_deposit;
    }

    /**
     * CRC측 확인액 반환
     * @return long m_credit
     */
    public long getCreditCashIn() {
        return m_credit;
    }

    /**
     * 출금액 반환
     * @return long m_withdraw
     */
    public long getWithdraw() {
        return m_withdraw;
    }

    /**
     * 실수금액 반환
     * @return long m_receivedMoney
     */
    public long getReceivedMoney() {
        return m_receivedMoney;
    }

    /**
     * 현금 판매금액 반환
     * @return long m_cashSale
     */
    public long getCashSale() {
        return m_cashSale;
    }

    /**
     * 마감 정보 반환
     * @return ArrayList&lt;CloseListInfoData&gt;
     */
    public ArrayList<CloseListInfoData> getCloseListInfoData() {
        // Returns the live list, so additions made by the caller also appear here.
        return m_closeListInfoDatas;
    }
}
