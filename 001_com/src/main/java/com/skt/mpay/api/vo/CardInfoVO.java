package com.skt.mpay.api.vo;

import java.io.Serializable;

/**
 * 카드 결제 정보 VO.
 */
public class CardInfoVO implements Serializable {

  /**
   * The UID is fixed at 1. Fields absent from an older stream deserialize as null, not "".
   */
  private static final long serialVersionUID = 1L;
  /**
   * 결제 할 카드 정보.
   */
  private String cardType = "";
  private String cardNum = "";
  private String cardAuthNum = "";
  private String cardWcc = "";
  private AuthInfoVO authInfo;


  public CardInfoVO() {
  }

  /**
   * 전달받은 값은 복사하지 않음.
   */
  public CardInfoVO(CardInfoVO pCardVO) {
  }

  public AuthInfoVO getAuthInfo() {
    return authInfo;
  }

  /**
   * 카드 결제 정보 VO.
   * 카드 인증번호 얻기.
   * <p>
   * @return 카드 인증번호
   */
  public String getCardAuthNum() {
    return cardAuthNum;
  }
  
  /**
   * 카드 결제 정보 VO.
   * 카드번호 얻기.
   * <p>
   * <pre>
   * 결제에 사용한 카드의 카드번호 리턴
   * </pre>
   * <p>
   * @return 카드번호
   */
  public String getCardNum() {
    return cardNum;
  }

  /**
   * 카드 결제 정보 VO.
   * 카드 종류 얻기.
   * <p>
   * <pre>
   * 결제에 사용한 카드 종류 리턴
   * </pre>
   * <p>
   * @return 카드 종류
   */
  public String getCardType() {
    return cardType;
  }

  /**
   * 카드 결제 정보 VO.
   * cardWcc 얻기.
   * <p>
   * @return cardWcc
   */
  public String getCardWcc() {
    return cardWcc;
  }

  public void setAuthInfo(AuthInfoVO pAuthInfo) {
    // Keeps the caller's AuthInfoVO by reference, so later changes to that object show through
    // this one.
    this.authInfo = pAuthInfo;
  }

  /**
   * 카드 결제 정보 VO.
   * 카드번호 설정하기.
   * <p>
   * <pre>
   * 결제에 사용한 카드번호 설정
   * </pre>
   * <p>
   * @param pCardNum the {@link #cardNum} to set
   */
  public void setCardNum(String pCardNum) {
    this.cardNum = pCardNum;
  }

  /**
   * 카드 결제 정보 VO.
   * 카드 인증번호 설정하기.
   * <p>
   * @param pCardAuthNum the {@link #cardAuthNum} to set
   */
  public void setCardAuthNum(String pCardAuthNum) {
    this.cardAuthNum = pCardAuthNum;
  }

  
  /**
   * 카드 결제 정보 VO.<br/>
   * 카드 종류 설정하기<br/>
   * 
   * @param pCardType the {@link #cardType} to set
   */
  public void setCardType(String pCardType) {
    this.cardType = pCardType;
  }

  /**
   * 카드 결제 정보 VO.<br/>
   * cardWcc 설정하기<br/>
   * 
   * @param pCardWcc the {@link #cardWcc} to set
   */
  public void setCardWcc(String pCardWcc) {
    this.cardWcc = pCardWcc;
  }

  
  @Override
  public String toString() {
    // authInfo prints through AuthInfoVO.toString, which lists all of its fields. A null authInfo
    // prints "null".
    StringBuilder builder = new StringBuilder();
    builder.append("CardInfoVO [cardType=");
    builder.append(cardType);
    builder.append(", cardNum=");
    builder.append(cardNum);
    builder.append(", cardAuthNum=");
    builder.append(cardAuthNum);
    builder.append(", cardWcc=");
    builder.append(cardWcc);
    builder.append(", authInfo=");
    builder.append(authInfo);
    builder.append("]");
    return builder.toString();
  }
}
