/*
 * Holds the approval number, date and time of a payment to be cancelled, plus a rollback flag, as
 * a serializable value object.
 */
package com.skt.mpay.api.vo;

import java.io.Serializable;

public class CancelInfoVO implements Serializable {
  /**
   * Fixed at 1 so serialized instances keep matching this class; changing it makes earlier
   * serialized forms fail to deserialize.
   */
  private static final long serialVersionUID = 1L;
  // CANCELINFO (취소 요청시 사용되는 VO)
  /**
   * 취소정보 (승인번호, 승인일자, 승인시각)
   */
  private String apprNum = "";
  private String apprDate = "";
  private String apprTime = "";
  private boolean isRollback = false;

  // ------------------------------------------------------------------------------
  public String getApprDate() {
    return apprDate;
  }

  public String getApprNum() {
    return apprNum;
  }

  public String getApprTime() {
    return apprTime;
  }

  public boolean isRollback() {
    return this.isRollback;
  }

  public void setApprDate(String apprDate) {
    this.apprDate = apprDate;
  }

  public void setApprNum(String apprNum) {
    this.apprNum = apprNum;
  }

  public void setApprTime(String apprTime) {
    this.apprTime = apprTime;
  }

  public void setRollback(boolean isRollback) {
    this.isRollback = isRollback;
  }

  @Override
  public String toString() {
    // Prints all four fields in declaration order; a field still at its empty default shows
    // nothing after its equals sign.
    StringBuilder builder = new StringBuilder();
    builder.append("CancelInfoVO [apprNum=");
    builder.append(apprNum);
    builder.append(", apprDate=");
    builder.append(apprDate);
    builder.append(", apprTime=");
    builder.append(apprTime);
    builder.append(", isRollback=");
    builder.append(isRollback);
    builder.append("]");
    return builder.toString();
  }
}
