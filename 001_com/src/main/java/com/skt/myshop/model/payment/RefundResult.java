package com.skt.myshop.model.payment;

public class RefundResult {

    /**정산 취소 및 환불 요청 결과값 플래그*/
    private boolean m_isStlmtCancel = false;

    /**
     * Both flags start false and are set independently of each other.
     */
    private boolean m_isDoneRefund = false;

    /**
     * 정산 취소 및 환불 결과값 설정
     * @param isCancel
     */
    public void setStlmtCancelResult(boolean isCancel) {
        this.m_isStlmtCancel = isCancel;
    }

    public boolean isStlmtCancel() {
        return m_isStlmtCancel;
    }

    public void setRefundResult(boolean isDoneRefund) {
        this.m_isDoneRefund = isDoneRefund;
    }

    public boolean isDoneRefund() {
        return m_isDoneRefund;
    }

}
