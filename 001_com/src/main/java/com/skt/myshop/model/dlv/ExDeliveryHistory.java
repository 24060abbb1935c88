/*
 * Wraps one delivery with its sale and settlement records and works out the amounts shown for it.
 * setSale takes the total and the discount from the sale; setSettlementList adds cash and card
 * amounts and counts and picks a settlement status. getRcptNum builds a receipt number from sale
 * fields, so setSale must come first. The current cash history amount builds up only through
 * addCurCashHisAmt.
 */
package com.skt.myshop.model.dlv;

import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.Sale;
import com.skt.myshop.model.Settlement;

import java.util.ArrayList;

public class ExDeliveryHistory {

    /**
     * Settlement status values set by setSettlementList and read by converySettlemetMtdCode;
     * CARD_CASH is picked only when both cash and card records are present.
     */
    static public int SETTLEMENT_STS_CASH = 0;
    static public int SETTLEMENT_STS_CARD = 1;
    static public int SETTLEMENT_STS_FCASH = 2;
    static public int SETTLEMENT_STS_CARD_CASH = 3;
    static public int SETTLEMENT_STS_RCPT = 4;

    private Delivery m_delivery;
    private Sale m_sale;

    private int m_nSettlementSts;
    private boolean m_isDepositYn;
    private long m_lTotalAmt;
    private long m_lDcAmt;
    /**
     * Built up by addCurCashHisAmt and read by the history status class when it sums entries.
     */
    private long m_lCurCashHisAmount;

    private ArrayList<Settlement> m_settlementList;
    private long m_lCashAmount;
    private int m_nCashCount;
    private long m_lCardAmount;
    private int m_nCardCount;

    public ExDeliveryHistory() {
        m_nSettlementSts = SETTLEMENT_STS_CASH;
        m_isDepositYn = false;
        m_lCashAmount = 0;
        m_nCashCount = 0;
        m_lCardAmount = 0;
        m_nCardCount = 0;
        m_lTotalAmt = 0;
        m_lDcAmt = 0;
        m_lCurCashHisAmount = 0;
        m_settlementList = new ArrayList<>();
    }

    public int getSettlementSts() {
        return m_nSettlementSts;
    }

    public void setSettlementSts(int nSettlementSts) {
        m_nSettlementSts = nSettlementSts;
    }

    public boolean isDepositYn() {
        return m_isDepositYn;
    }

    public void setDepositYn(boolean isDepositYn) {
        m_isDepositYn = isDepositYn;
    }

    public long getTotalAmt() {
        return m_lTotalAmt;
    }

    public Delivery getDelivery() {
        return m_delivery;
    }

    public Sale getSale() {
        return m_sale;
    }

    public void setDelivery(Delivery delivery) {
        m_delivery = delivery;
    }

    public void setSale(Sale sale) {
        m_sale = sale;
        // The total is the sale's real sale amount.
        m_lTotalAmt = sale.getRealSaleAmt();
        // Both discount fields are added as positive amounts, so -500 and -300 give 800.
        m_lDcAmt = Math.abs(sale.getDcPdtAmt()) + Math.abs(sale.getDcSaleAmt());
    }

    public long getDcAmt() {
        return m_lDcAmt;
    }

    public void setSettlementList(ArrayList<Settlement> settlementList) {
        // Keeps the caller's list itself. The sums below add to amounts already held and are not
        // reset, so a second call adds on top of the first.
        m_settlementList = settlementList;

        boolean isCash = false;
        boolean isCard = false;

        // Each matching record overwrites the status, so the last one decides it. Codes that match
        // none of the branches are skipped, and the two receipt codes count as cash while setting
        // the RCPT status.
        for (Settlement settlement : settlementList) {
            if ("CSH_STLMT".equalsIgnoreCase(settlement.getStlmtMtdCd())) {
                m_nSettlementSts = SETTLEMENT_STS_CASH;
                m_lCashAmount += settlement.getStlmtAmt();
                m_nCashCount++;
                isCash = true;
            } else if ("CSH_PRIV_STLMT".equalsIgnoreCase(settlement.getStlmtMtdCd()) || "CSH_CORP_STLMT".equalsIgnoreCase(settlement.getStlmtMtdCd())) {
                m_nSettlementSts = SETTLEMENT_STS_RCPT;
                m_lCashAmount += settlement.getStlmtAmt();
                m_nCashCount++;
                isCash = true;
            } else if ("CD_STLMT".equalsIgnoreCase(settlement.getStlmtMtdCd())) {
                m_nSettlementSts = SETTLEMENT_STS_CARD;
                m_lCardAmount += settlement.getStlmtAmt();
                m_nCardCount++;
                isCard = true;
            }
        }

        // Example: one CSH_STLMT of 10000 and one CD_STLMT of 5000 give cash 10000 in 1 record,
        // card 5000 in 1 record, and status CARD_CASH. An empty list leaves the status as it was,
        // CASH from the constructor.
        if (isCash && isCard) {
            m_nSettlementSts = SETTLEMENT_STS_CARD_CASH;
        }
    }

    public ArrayList<Settlement> getSettlementList() {
        return m_settlementList;
    }

    public long getCashAmount() {
        return m_lCashAmount;
    }

    public long getCardAmount() {
        return m_lCardAmount;
    }

    public int getCashCount() {
        return m_nCashCount;
    }

    public int getCardCount() {
        return m_nCardCount;
    }

    // Receipt number: store open date + last 2 digits of the POS number + last 5 digits of the sale uid
    public String getRcptNum() {
        // The POS number is padded with leading zeros to at least 2 characters and then cut to its
        // last 2: "3" becomes "03" and "123" becomes "23".
        String tmpPosNm = m_sale.getPosNm();
        while (tmpPosNm.length() < 2) {
            tmpPosNm = "0" + tmpPosNm;
        }
        // The sale uid is padded to 5 digits and cut to its last 5: 42 gives "00042" and 1234567
        // gives "34567".
        return m_sale.getStoreOpenYmd()
                + tmpPosNm.substring(tmpPosNm.length() - 2)
                + String.format("%05d", m_sale.getSaleUid())
                .substring(String.format("%05d", m_sale.getSaleUid()).length() - 5);
    }


    public long getCurCashHisAmt() {
        return m_lCurCashHisAmount;
    }

    public void addCurCashHisAmt(long lCurCashHisAmt) {
        m_lCurCashHisAmount += lCurCashHisAmt;
    }

    /**
     * Maps a status to a settlement method code: only CARD gives CD_STLMT, and every other value,
     * including CARD_CASH and RCPT, falls back to CSH_STLMT.
     */
    static public String converySettlemetMtdCode(int settlementStatus) {
        String strMtdCd = "CSH_STLMT";

        if (settlementStatus == SETTLEMENT_STS_CARD) {
            strMtdCd = "CD_STLMT";
        } else if (settlementStatus == SETTLEMENT_STS_CASH) {
            strMtdCd = "CSH_STLMT";
        } else if (settlementStatus == SETTLEMENT_STS_FCASH) {
            strMtdCd = "CSH_STLMT";
        }

        return strMtdCd;
    }
}
