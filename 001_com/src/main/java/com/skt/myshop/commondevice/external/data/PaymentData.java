/*
 * Holds payment amounts as strings, namely cash, card, credit, total sale, discount and original
 * sale, each with a getter, a setter and an empty-string default.
 */
package com.skt.myshop.commondevice.external.data;

public class PaymentData {
    /**
     * Amounts are kept as text, so no arithmetic or format check happens here; whatever string a
     * setter receives is returned unchanged.
     */
    private String strCash = "";
    private String strCard = "";
    private String strCredit = "";
    private String strTotalSaleAmt = "";
    private String strDCAmt = "";
    private String strOriSaleAmt = "";

    /**
     * PaymentData 생성자
     */
    public PaymentData() {
    }

    public String getStrCash() {
        return strCash;
    }

    public void setStrCash(String cash) {
        this.strCash = cash;
    }

    public String getStrCard() {
        return strCard;
    }

    public void setStrCard(String card) {
        this.strCard = card;
    }

    public String getStrCredit() {
        return strCredit;
    }

    public void setStrCredit(String credit) {
        this.strCredit = credit;
    }

    public void setStrTotalSaleAmt(String totalSaleAmt) {
        this.strTotalSaleAmt = totalSaleAmt;
    }

    public String getStrTotalSaleAmt() {
        return strTotalSaleAmt;
    }

    public void setStrDCAmt(String dcAmt) {
        this.strDCAmt = dcAmt;
    }

    public String getStrDCAmt() {
        return strDCAmt;
    }

    public void setStrOriSaleAmt(String oriSaleAmt) {
        this.strOriSaleAmt = oriSaleAmt;
    }

    /**
     * This getter is spelled getstrOriSaleAmt with a lowercase s, so callers must use that exact
     * name.
     */
    public String getstrOriSaleAmt() {
        return strOriSaleAmt;
    }
}
