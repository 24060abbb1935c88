package com.skt.myshop.commondb.response;

/**
 * 주문내역 금액 합계 데이터
 */
public class ExOdrAmtSumInfo {
    // 주문내역의 총 공급가 합계
    public static final String CNM_TOT_SPLY_AMT = "tot_sply_amt";
    // 주문내역의 총 부가세 합계
    public static final String CNM_TOT_VAT_AMT = "tot_vat_amt";
    // 주문내역의 총 팁 합계
    public static final String CNM_TOT_TIP_AMT = "tot_tip_amt";
    
    /**
     * All three totals are zero until setAmtData is called. The CNM_ constants name the columns
     * these totals are read from.
     */
    private long m_totSplyAmt = 0;
    private long m_totVatAmt = 0;
    private long m_totTipAmt = 0;

    /**
     * 금액 데이터 설정한다
     * @param totSplyAmt	총 공급가
     * @param totVatAmt		총 부가세
     * @param totTipAmt		총 팁
     */
    public void setAmtData(long totSplyAmt, long totVatAmt, long totTipAmt) {
        // Replaces the three totals together, so nothing accumulates across calls.
        m_totSplyAmt = totSplyAmt;
        m_totVatAmt = totVatAmt;
        m_totTipAmt = totTipAmt;
    }

    /**
     * @return 총 공급가
     */
    public long getTotSplyAmt() {
        return m_totSplyAmt;
    }
    
    /**
     * @return 총 부가세
     */
    public long getTotVatAmt() {
        return m_totVatAmt;
    }
    
    /**
     * @return 총 팁
     */
    public long getTotTipAmt() {
        return m_totTipAmt;
    }
}
