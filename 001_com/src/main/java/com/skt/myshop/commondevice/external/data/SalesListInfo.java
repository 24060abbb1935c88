package com.skt.myshop.commondevice.external.data;

import java.io.Serializable;

/**
 * POS 마감 정보 조회 결과 정보를 관리하기 위한 데이터 셋.
 */
public class SalesListInfo implements Serializable{
    /**
     * Every total is a long that defaults to 0 when the no-argument constructor is used; values
     * are stored without range or sign checks.
     */
    private long m_totalSales;
    /**
     * A count rather than an amount, though it shares the long type with the money fields.
     */
    private long m_totalSalesCount;
    private long m_totalDcAmt;
    private long m_totalRealSales;
    private long m_totalTaxFreeAmt;
    private long m_totalTaxAmt;
    private long m_totalVatAmt;
    private long m_totalTipAmt;

    /**
     * SalesListInfo 기본 생성자
     */
    public SalesListInfo() {
    }

    /**
     * SalesListInfo 생성자
     * @param totalSales 총 판매금액
     * @param totalSalesCount 총 판매건수
     * @param totalDcAmt 총 할인금액
     * @param totalRealSales 실 판매금액
     * @param totalTaxFreeAmt 총 면세금액
     * @param totalTaxAmt 총 과세금액
     * @param totalVatAmt 총 부가세금액
     * @param totalTipAmt 총 팁금액
     */
    public SalesListInfo(long totalSales, long totalSalesCount, long totalDcAmt, long totalRealSales,
                       long totalTaxFreeAmt, long totalTaxAmt, long totalVatAmt, long totalTipAmt) {
        // All eight parameters are long, so argument order is the only safeguard: sales, count,
        // discount, real sales, tax-free, taxable, VAT, tip.
        this.m_totalSales = totalSales;
        this.m_totalSalesCount = totalSalesCount;
        this.m_totalDcAmt = totalDcAmt;
        // Stored as given; nothing here computes m_totalRealSales from m_totalSales and
        // m_totalDcAmt or checks that they agree.
        this.m_totalRealSales = totalRealSales;
        this.m_totalTaxFreeAmt = totalTaxFreeAmt;
        this.m_totalTaxAmt = totalTaxAmt;
        this.m_totalVatAmt = totalVatAmt;
        this.m_totalTipAmt = totalTipAmt;
    }

    /**
     * 총 판매금액 설정
     * @param totalSales 총 판매금액
     */
    public void setTotalSales(long totalSales) {
        this.m_totalSales = totalSales;
    }

    /**
     * 총 판매건수 설정
     * @param totalSalesCount 총 판매건수
     */
    public void setTotalSalesCount(long totalSalesCount) {
        this.m_totalSalesCount = totalSalesCount;
    }

    /**
     * 총 할인금액 설정
     * @param totalDcAmt 총 할인금액
     */
    public void setTotalDcAmt(long totalDcAmt) {
        this.m_totalDcAmt = totalDcAmt;
    }

    /**
     * 실 판매금액 설정
     * @param totalRealSales 실 판매금액
     */
    public void setTotalRealSales(long totalRealSales) {
        this.m_totalRealSales = totalRealSales;
    }

    /**
     * 총 면세금액 설정
     * @param totalTaxFreeAmt 총 면세금액
     */
    public void setTotalTaxFreeAmt(long totalTaxFreeAmt) {
        this.m_totalTaxFreeAmt = totalTaxFreeAmt;
    }

    /**
     * 총 과세금액 설정
     * @param totalTaxAmt 총 과세금액
     */
    public void setTotalTaxAmt(long totalTaxAmt) {
        this.m_totalTaxAmt = totalTaxAmt;
    }

    /**
     * 총 부가세금액 설정
     * @param totalVatAmt 총 부가세금액
     */
    public void setTotalVatAmt(long totalVatAmt) {
        this.m_totalVatAmt = totalVatAmt;
    }

    /**
     * 총 팁금액 설정
     * @param totalTipAmt 총 팁금액
     */
    public void setTotalTipAmt(long totalTipAmt) {
        this.m_totalTipAmt = totalTipAmt;
    }

    /**
     * 총 판매금액 반환
     * @return long m_totalSales
     */
    public long getTotalSales() {
        return m_totalSales;
    }

    /**
     * 총 판매건수 반환
     * @return long totalSalesCount
     */
    public long getTotalSalesCount() {
        return m_totalSalesCount;
    }

    /**
     *  총 할인금액 반환
     * @return long totalDcAmt
     */
    public long getTotalDcAmt() {
        return m_totalDcAmt;
    }

    /**
     * 실 판매금액 반환
     * @return long totalRealSales
     */
    public long getTotalRealSales() {
        return m_totalRealSales;
    }

    /**
     * 총 면세금액 반환
     * @return long totalTaxFreeAmt
     */
    public long getTotalTaxFreeAmt() {
        return m_totalTaxFreeAmt;
    }

    /**
     * 총 과세금액 반환
     * @return long totalTaxAmt
     */
    public long getTotalTaxAmt() {
        return m_totalTaxAmt;
    }

    /**
     * 총 부가세금액 반환
     * @return long totalVatAmt
     */
    public long getTotalVatAmt() {
        return m_totalVatAmt;
    }

    /**
     * 총 팁금액 반환
     * @return long totalTipAmt
     */
    public long getTotalTipAmt() {
        return m_totalTipAmt;
    }
}
