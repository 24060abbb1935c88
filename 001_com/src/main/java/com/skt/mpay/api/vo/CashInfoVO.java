/*
 * Holds cash-receipt details, meaning type, number, auth number and wcc strings, plus a linked
 * AuthInfoVO, as a serializable value object; the strings start empty and the AuthInfoVO reference
 * starts null.
 */
package com.skt.mpay.api.vo;

import java.io.Serializable;

public class CashInfoVO implements Serializable {

  private static final long serialVersionUID = 1L;
  // CASHINFO(현금 영수증 정보)
  /**
   * 결제 할 현금 영수증 정보.
   */
  private String cashType = "";
  private String cashNum = "";
  private String cashAuthNum = "";
  private String cashWcc = "";
  /**
   * Left null by both constructors; only setAuthInfo assigns it, so callers of getAuthInfo must
   * handle null.
   */
  private AuthInfoVO authInfo;


  public CashInfoVO() {
  }

  /**
   * 전달받은 값은 복사하지 않음.
   */
  public CashInfoVO(CashInfoVO pCashVO) {
  }

  public AuthInfoVO getAuthInfo() {
    return authInfo;
  }
  
  public String getCashAuthNum() {
    return cashAuthNum;
  }

  public String getCashNum() {
    return cashNum;
  }

  public String getCashType() {
    return cashType;
  }

  public String getCashWcc() {
    return cashWcc;
  }

  public void setAuthInfo(AuthInfoVO pAuthInfo) {
    this.authInfo = pAuthInfo;
  }

  public void setCashAuthNum(String cardAuthNum) {
    this.cashAuthNum = cardAuthNum;
  }

  public void setCashNum(String cashNum) {
    this.cashNum = cashNum;
  }

  public void setCashType(String cashType) {
    this.cashType = cashType;
  }

  public void setCashWcc(String cashWcc) {
    this.cashWcc = cashWcc;
  }

  @Override
  public String toString() {
    // Appends the AuthInfoVO through its own toString, which masks the password; when no
    // AuthInfoVO is set the text reads authInfo=null.
    StringBuilder builder = new StringBuilder();
    builder.append("CashInfoVO [cashType=");
    builder.append(cashType);
    builder.append(", cashNum=");
    builder.append(cashNum);
    builder.append(", cashAuthNum=");
    builder.append(cashAuthNum);
    builder.append(", cashWcc=");
    builder.append(cashWcc);
    builder.append(", authInfo=");
    builder.append(authInfo);
    builder.append("]");
    return builder.toString();
  }

}
