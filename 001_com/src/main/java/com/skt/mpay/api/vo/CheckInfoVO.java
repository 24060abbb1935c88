/*
 * Holds cheque details for a payment, namely type, number, bank and node numbers, bill type,
 * amount, date and account, together with a linked AuthInfoVO, as a serializable value object. The
 * type is an int starting at 0, every other detail is a string starting empty, and the AuthInfoVO
 * reference stays null until setAuthInfo is called. toString gathers all of them, nesting the
 * AuthInfoVO's own text.
 */
package com.skt.mpay.api.vo;

import java.io.Serializable;

public class CheckInfoVO implements Serializable {
  private static final long serialVersionUID = 1L;
  // CHECKINFO (수표정보 VO)
  /**
   * 수표정보
   */

  private int checkType = 0;
  private String checkNum = "";
  private String checkBankNum = "";
  private String checkNodeNum = "";
  private String checkBillType = "";
  /**
   * Kept as a string, so no numeric parsing or range check happens here; whatever text the caller
   * sets is stored and returned as is.
   */
  private String checkAmount = "";
  private String checkDate = "";
  private String checkAccount = "";
  /**
   * Shared by reference: setAuthInfo stores the caller's object, so later changes to that object
   * show through getAuthInfo.
   */
  private AuthInfoVO authInfo;

  // ------------------------------------------------------------------------------
  // Constructor
  public CheckInfoVO() {
  }

  /**
   * 전달받은 값은 복사하지 않음.
   */
  public CheckInfoVO(CheckInfoVO pCheckVO) {
  }

  public AuthInfoVO getAuthInfo() {
    return authInfo;
  }

  public String getCheckAccount() {
    return checkAccount;
  }

  public String getCheckAmount() {
    return checkAmount;
  }

  public String getCheckBankNum() {
    return checkBankNum;
  }

  public String getCheckBillType() {
    return checkBillType;
  }

  public String getCheckDate() {
    return checkDate;
  }

  public String getCheckNodeNum() {
    return checkNodeNum;
  }

  public String getCheckNum() {
    return checkNum;
  }

  public int getCheckType() {
    return checkType;
  }

  public void setAuthInfo(AuthInfoVO pAuthInfo) {
    this.authInfo = pAuthInfo;
  }

  public void setCheckAccount(String checkAccount) {
    this.checkAccount = checkAccount;
  }

  public void setCheckAmount(String checkAmount) {
    this.checkAmount = checkAmount;
  }

  public void setCheckBankNum(String checkBankNum) {
    this.checkBankNum = checkBankNum;
  }

  public void setCheckBillType(String checkBillType) {
    this.checkBillType = checkBillType;
  }

  public void setCheckDate(String checkDate) {
    this.checkDate = checkDate;
  }

  public void setCheckNodeNum(String checkNodeNum) {
    this.checkNodeNum = checkNodeNum;
  }

  public void setCheckNum(String checkNum) {
    this.checkNum = checkNum;
  }

  public void setCheckType(int checkType) {
    this.checkType = checkType;
  }

  @Override
  public String toString() {
    // Lists the fields in declaration order and ends with the nested AuthInfoVO text, or null when
    // none is set.
    StringBuilder builder = new StringBuilder();
    builder.append("CheckInfoVO [checkType=");
    builder.append(checkType);
    builder.append(", checkNum=");
    builder.append(checkNum);
    builder.append(", checkBankNum=");
    builder.append(checkBankNum);
    builder.append(", checkNodeNum=");
    builder.append(checkNodeNum);
    builder.append(", checkBillType=");
    builder.append(checkBillType);
    builder.append(", checkAmount=");
    builder.append(checkAmount);
    builder.append(", checkDate=");
    builder.append(checkDate);
    builder.append(", checkAcount=");
    builder.append(checkAccount);
    builder.append(", authInfo=");
    builder.append(authInfo);
    builder.append("]");
    return builder.toString();
  }
}
