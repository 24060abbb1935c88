/*
 * Gathers ExDeliveryHistory entries into running totals for a list of deliveries. Each
 * addExDeliveryHistory call adds the entry to the list, checks whether its delivery user uid
 * matches the first one seen, and folds its amounts into the sums unless the delivery is in state
 * DLV01. The public setters overwrite the sums directly, so mixing them with additions changes the
 * totals.
 */
package com.skt.myshop.model.dlv;

import java.util.ArrayList;

public class ExDeliveryHistoryStatus {
    private ArrayList<ExDeliveryHistory> m_exDeliveryHistoryList = null;

    private long m_lSaleAmount;
    private long m_lCashAmount;
    private long m_lCashInAmount;
    private long m_lCashNotInAmount;
    private long m_lCardAmount;
    private int m_nCardCount;
    /**
     * Stays true until an added entry has a delivery user uid different from the first one
     * recorded.
     */
    private boolean m_isSameDlvUserNm;
    /**
     * -1 means no reference uid has been recorded yet.
     */
    private long m_lDlvUsrUid;
    private long m_lCurCashHisNotInAmount;
    private long m_lDcAmt;

    public ExDeliveryHistoryStatus() {
        m_exDeliveryHistoryList = new ArrayList<ExDeliveryHistory>();
        m_lSaleAmount = 0;
        m_lCashAmount = 0;
        m_lCashInAmount = 0;
        m_lCashNotInAmount = 0;
        m_lCardAmount = 0;
        m_nCardCount = 0;
        m_isSameDlvUserNm = true;
        m_lDlvUsrUid = -1;
        m_lCurCashHisNotInAmount = 0;
        m_lDcAmt = 0;
    }

    public ArrayList<ExDeliveryHistory> getExDeliveryHistoryList() {
        return m_exDeliveryHistoryList;
    }

    public void addExDeliveryHistory(ExDeliveryHistory exDeliveryHistory) {
        // If the first entry's uid is itself -1, nothing is recorded, and the next entry becomes
        // the reference.
        if (m_lDlvUsrUid != -1) {
            if (m_lDlvUsrUid != exDeliveryHistory.getDelivery().getDlvUsrUid()) {
                m_isSameDlvUserNm = false;
            }
        } else {
            m_lDlvUsrUid = exDeliveryHistory.getDelivery().getDlvUsrUid();
        }

        m_exDeliveryHistoryList.add(exDeliveryHistory);
        // The entry is always kept in the list, even when calculateData leaves it out of the
        // totals.
        calculateData(exDeliveryHistory);
    }

    public void setSaleAmount(long lSaleAmount) {
        m_lSaleAmount = lSaleAmount;
    }

    public long getSaleAmount() {
        return m_lSaleAmount;
    }

    public void setCashAmount(long lCashAmount) {
        m_lCashAmount = lCashAmount;
    }

    public long getCashAmount() {
        return m_lCashAmount;
    }

    public void setCashInAmount(long lCashInAmount) {
        m_lCashInAmount = lCashInAmount;
    }

    public long getCashInAmount() {
        return m_lCashInAmount;
    }

    public void setCashNotInAmount(long lCashNotInAmount) {
        this.m_lCashNotInAmount = lCashNotInAmount;
    }

    public long getCashNotInAmount() {
        return m_lCashNotInAmount;
    }

    public void setCardAmount(long lCardAmount) {
        m_lCardAmount = lCardAmount;
    }

    public long getCardAmount() {
        return m_lCardAmount;
    }

    public void setCardCount(int lCardCount) {
        m_nCardCount = lCardCount;
    }

    public int getCardCount() {
        return m_nCardCount;
    }

    public long getCurCashHisNotInAmount() {
        return m_lCurCashHisNotInAmount;
    }

    public long getDcAmount() {
        return m_lDcAmt;
    }

    private void calculateData(ExDeliveryHistory exDeliveryHistory) {
        // deliveries in state DLV01 are not counted
        if ("DLV01".equals(exDeliveryHistory.getDelivery().getDlvStsCd())) {
            return;
        }

        long saleAmount = exDeliveryHistory.getTotalAmt();
        long cashInAmount = exDeliveryHistory.getCashAmount();
        long cardInAmount = exDeliveryHistory.getCardAmount();
        // The part of the total not covered by settlements; example: total 20000 with cash 5000
        // and card 10000 leaves 5000.
        long cashNotInAmount = saleAmount - (cashInAmount + cardInAmount);
        long dcAmount = exDeliveryHistory.getDcAmt();

        m_lSaleAmount += saleAmount;
        m_nCardCount += exDeliveryHistory.getCardCount();
        m_lCashInAmount += cashInAmount;
        m_lCardAmount += cardInAmount;
        m_lCashNotInAmount += cashNotInAmount;

        // The cash total counts settled cash plus the uncovered remainder, so the example above
        // adds 10000.
        m_lCashAmount += (cashInAmount + cashNotInAmount);

        m_lDcAmt += dcAmount;

        // Marks the entry as deposited only when the remainder is exactly 0; an overpaid entry
        // with a negative remainder is not marked, and nothing here clears the flag.
        if (cashNotInAmount == 0) {
            exDeliveryHistory.setDepositYn(true);
        }

        // Only entries that pass the DLV01 check add their current cash history amount.
        m_lCurCashHisNotInAmount += exDeliveryHistory.getCurCashHisAmt();
    }

    public boolean isSameDlvUserNm() {
        return m_isSameDlvUserNm;
    }

    public long getDlvUsrUid() {
        return m_lDlvUsrUid;
    }
}
