/*
 * Holds a scanned code's type, number and auth number, plus references to a BuyerInfoVO and an
 * AuthInfoVO; unlike its sibling info classes it does not implement Serializable. The strings
 * start empty and both references start null until their setters run.
 */
package com.skt.mpay.api.vo;

public class CodeInfoVO {
  // CODEINFO(코드 정보)
  /**
   * 코드정보 (바코드, QR코드 등)
   */

  private String codeType = "";// QR or Bar
  private String codeNum = "";
  private String codeAuthNum = "";
  /**
   * Set only through setBuyerInfo, which stores the given object by reference.
   */
  private BuyerInfoVO buyerInfo;
  private AuthInfoVO authInfo;

  // ------------------------------------------------------------------------------
  // Constructor
  public CodeInfoVO() {
  }

  /**
   * 전달받은 값은 복사하지 않음.
   */
  public CodeInfoVO(CodeInfoVO pCodeVO) {
  }

  public AuthInfoVO getAuthInfo() {
    return authInfo;
  }

  public BuyerInfoVO getBuyerInfo() {
    return buyerInfo;
  }
  
  public String getCodeAuthNum() {
    return codeAuthNum;
  }

  public String getCodeNum() {
    return codeNum;
  }

  public String getCodeType() {
    return codeType;
  }

  public void setAuthInfo(AuthInfoVO pAuthInfo) {
    this.authInfo = pAuthInfo;
  }

  public void setBuyerInfo(BuyerInfoVO buyerInfo) {
    this.buyerInfo = buyerInfo;
  }

  public void setCodeAuthNum(String codeAuthNum) {
    this.codeAuthNum = codeAuthNum;
  }

  public void setCodeNum(String codeNum) {
    this.codeNum = codeNum;
  }

  public void setCodeType(String codeType) {
    this.codeType = codeType;
  }

  @Override
  public String toString() {
    // Each field is written twice, once directly and once through its getter, so the buyer and
    // auth objects' own toString output also appears twice; an unset object prints as null.
    StringBuilder builder = new StringBuilder();
    builder.append("CodeInfoVO [codeType=");
    builder.append(codeType);
    builder.append(", codeNum=");
    builder.append(codeNum);
    builder.append(", codeAuthNum=");
    builder.append(codeAuthNum);
    builder.append(", buyerInfo=");
    builder.append(buyerInfo);
    builder.append(", authInfo=");
    builder.append(authInfo);
    builder.append(", getCodeType()=");
    builder.append(getCodeType());
    builder.append(", getCodeNum()=");
    builder.append(getCodeNum());
    builder.append(", getCodeAuthNum()=");
    builder.append(getCodeAuthNum());
    builder.append(", getBuyerInfo()=");
    builder.append(getBuyerInfo());
    builder.append(", getAuthInfo()=");
    builder.append(getAuthInfo());
    builder.append("]");
    return builder.toString();
  }

}
