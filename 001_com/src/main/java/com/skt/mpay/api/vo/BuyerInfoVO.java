/*
 * Carries a buyer's business number, name, id, auth value and phone number as plain settable
 * strings, with a toString for logging. Every field except the business number starts as an empty
 * string.
 */
package com.skt.mpay.api.vo;

public class BuyerInfoVO {
  // BUYERINFO (구매자 인증 정보)
  /**
   * 구매자정보
   */
  private String businessNum;
  private String buyerName = "";
  private String buyerId = "";
  private String buyerAuth = "";
  private String phoneNum = "";

  // ------------------------------------------------------------------------------
  // Constructor
  public BuyerInfoVO() {
  }

  // ------------------------------------------------------------------------------
  public String getBusinessNum() {
    // Returns null until setBusinessNum is called, since this field alone has no initializer.
    return businessNum;
  }

  public String getBuyerAuth() {
    return buyerAuth;
  }

  public String getBuyerId() {
    return buyerId;
  }

  public String getBuyerName() {
    return buyerName;
  }

  public String getPhoneNum() {
    return phoneNum;
  }

  public void setBusinessNum(String businessNum) {
    this.businessNum = businessNum;
  }

  public void setBuyerAuth(String buyerAuth) {
    this.buyerAuth = buyerAuth;
  }

  public void setBuyerId(String buyerId) {
    this.buyerId = buyerId;
  }

  public void setBuyerName(String buyerName) {
    this.buyerName = buyerName;
  }

  public void setPhoneNum(String phoneNum) {
    this.phoneNum = phoneNum;
  }

  @Override
  public String toString() {
    // The text covers the name, id, auth value and phone number, each twice, first read from the
    // field and then through its getter; the business number is left out.
    StringBuilder builder = new StringBuilder();
    builder.append("BuyerInfoVO [buyerName=");
    builder.append(buyerName);
    builder.append(", buyerId=");
    builder.append(buyerId);
    builder.append(", buyerAuth=");
    builder.append(buyerAuth);
    builder.append(", phoneNum=");
    builder.append(phoneNum);
    builder.append(", getBuyerName()=");
    builder.append(getBuyerName());
    builder.append(", getBuyerId()=");
    builder.append(getBuyerId());
    builder.append(", getBuyerAuth()=");
    builder.append(getBuyerAuth());
    builder.append(", getPhoneNum()=");
    builder.append(getPhoneNum());
    builder.append("]");
    return builder.toString();
  }

}
