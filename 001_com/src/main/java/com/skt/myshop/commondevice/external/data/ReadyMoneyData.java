/*
 * Holds four money values as strings, namely ready, inserted, not-inserted and held, each behind a
 * getter and setter.
 */
package com.skt.myshop.commondevice.external.data;

public class ReadyMoneyData {
    /**
     * Fields start empty and are not related to one another; a setter stores its string as given,
     * null included, and the matching getter returns it with no parsing or formatting.
     */
    private String strReadyMoney = "";
    private String strInsertMoney = "";
    private String strNotInsertMoney = "";
    private String strHoldMoney = "";

    /**
     * ReadyMoneyData 생성자
     */
    public ReadyMoneyData() {
    }

    public String getStrReadyMoney() {
        return strReadyMoney;
    }

    public void setStrReadyMoney(String readyMoney) {
        this.strReadyMoney = readyMoney;
    }

    public String getStrInsertMoney() {
        return strInsertMoney;
    }

    public void setStrInsertMoney(String insertMoney) {
        this.strInsertMoney = insertMoney;
    }

    public String getStrNotInsertMoney() {
        return strNotInsertMoney;
    }

    public void setStrNotInsertMoney(String notInsertMoney) {
        this.strNotInsertMoney = notInsertMoney;
    }

    public String getStrHoldMoney() {
        return strHoldMoney;
    }

    public void setStrHoldMoney(String holdMoney) {
        this.strHoldMoney = holdMoney;
    }

}
