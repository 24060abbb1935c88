package com.skt.mpay.api.vo;

import android.graphics.Bitmap;

/**
 * Provides Authentication information.
 * 
 * <pre>
 * Mpay 관련 유저 인증 정보에 대한 클래스.
 * </pre>
 * 
 */
public class AuthInfoVO {
  /**
   * isAuthNeed : Indicate whether to need authentication.<br/>
   * authName, authDptId, authBizNo, authSeqn : Authentication info for processing payment.<br/>
   * signBmp : Signature data in image format.<br/>
   * signData : Signature data in string format.<br/>
   * signFilePath : Signature data file path.<br/>
   * billNum : Bill Number
   */
  private boolean isAuthNeed = false;
  /**
   * Text fields start as "", so their getters return empty text rather than null until a setter or
   * constructor stores null. membershipId has no initializer and starts null.
   */
  private String authName = "";
  private String authDptId = "";
  private String authBizNo = "";
  private String authPasswd = "";
  private String authDevId = ""; // 단말 고유번호
  private String authSeqn = "";
  private Bitmap signBmp;
  /**
   * Starts at 0. Neither constructor assigns it, so it stays 0 until setSignBackground is called.
   */
  private int signBackground; // signature image view 의 background specific id
  private String signData = "";
  private String signFilePath = "";
  private String billNum = "";
  private String membershipId;

  // #############################################################################
  // COSMOS (No Card Payment Service) Data
  private String posNum = "";
  private String vaInfo = ""; // Virtual Account

  // #############################################################################
  // COSMOS (No Card Payment Service) Host Data
  private String hostName = "";
  private String hostIp = "";
  /**
   * Starts at 0 and stays there until setHostPort is called. The setter stores any int without a
   * range check.
   */
  private int hostPort = 0;
  private String hostKey = "";

  // ------------------------------------------------------------------------------
  // Constructor
  /**
   * AuthInfoVO constructor
   */
  public AuthInfoVO() {
  }

  /**
   * AuthInfoVO constructor<br/>
   *         isAuthNeed 는 false 로 설정됨
   */
  public AuthInfoVO(String pAuthName, String pAuthDptId, String pAuthSeqn,
      Bitmap pSignBmp, String pSignData, String pSignFilePath, String pBillNum) {
    // This overload always leaves isAuthNeed false. Use the boolean overload or setAuthNeed to
    // require authentication. Arguments are stored as given, so a null replaces the "" default.
    // authBizNo, authPasswd, authDevId, membershipId and the COSMOS fields keep their initial
    // values.
    this.isAuthNeed = false;
    this.authName = pAuthName;
    this.authDptId = pAuthDptId;
    this.authSeqn = pAuthSeqn;
    this.signBmp = pSignBmp;
    this.signData = pSignData;
    this.signFilePath = pSignFilePath;
    this.billNum = pBillNum;
  }

  /**
   * AuthInfoVO constructor
   */
  public AuthInfoVO(boolean pIsAuthNeed, String pAuthName, String pAuthDptId, String pAuthSeqn,
      Bitmap pSignBmp, String pSignData, String pSignFilePath, String pBillNum) {
    // Makes the same assignments as the seven-argument constructor, except that isAuthNeed comes
    // from the caller.
    this.isAuthNeed = pIsAuthNeed;
    this.authName = pAuthName;
    this.authDptId = pAuthDptId;
    this.authSeqn = pAuthSeqn;
    this.signBmp = pSignBmp;
    this.signData = pSignData;
    this.signFilePath = pSignFilePath;
    this.billNum = pBillNum;
  }

  // ------------------------------------------------------------------------------
  /**
   * authBizNo : Authentication info for processing payment.<br/>
   */
  public String getAuthBizNo() {
    return authBizNo;
  }

  /**
   * authDevId : Authentication info for processing payment.<br/>
   */
  public String getAuthDevId() {
    return authDevId;
  }

  /**
   * authDptId : Authentication info for processing payment.<br/>
   */
  public String getAuthDptId() {
    return authDptId;
  }

  /**
   * authName : Authentication info for processing payment.<br/>
   */
  public String getAuthName() {
    return authName;
  }

  /**
   * authPasswd : Authentication info for processing payment.<br/>
   */
  public String getAuthPasswd() {
    return authPasswd;
  }

  /**
   * authSeqn : Authentication info for processing payment.<br/>
   */
  public String getAuthSeqn() {
    return authSeqn;
  }

  /**
   * billNum : Bill Number.
   */
  public String getBillNum() {
    return billNum;
  }

  public String getHostIp() {
    return hostIp;
  }

  public String getHostKey() {
    return hostKey;
  }

  public String getHostName() {
    return hostName;
  }

  public int getHostPort() {
    return hostPort;
  }

  public String getMembershipId() {
    return membershipId;
  }

  public String getPosNum() {
    return posNum;
  }

  /**
   * signBackground : signature image view 의 background specific id
   */
  public int getSignBackground() {
    return signBackground;
  }

  /**
   * signBmp : Signature data in image format.
   */
  public Bitmap getSignBmp() {
    // Returns the Bitmap instance that was stored, so changes made to it show through this object.
    return signBmp;
  }

  /**
   * signData : Signature data in string format.
   */
  public String getSignData() {
    return this.signData;
  }

  /**
   * signFilePath : Signature data file path.
   */
  public String getSignFilePath() {
    return this.signFilePath;
  }

  public String getVaInfo() {
    return vaInfo;
  }

  /**
   * isAuthNeed : Indicate whether to need authentication.
   */
  public boolean isAuthNeed() {
    return isAuthNeed;
  }

  public void setAuthBizNo(String pAuthBizNo) {
    this.authBizNo = pAuthBizNo;
  }

  public void setAuthDevId(String pAuthDevId) {
    this.authDevId = pAuthDevId;
  }

  public void setAuthDptId(String pAuthDptId) {
    this.authDptId = pAuthDptId;
  }

  public void setAuthName(String pAuthName) {
    this.authName = pAuthName;
  }

  /**
   * isAuthNeed : Indicate whether to need authentication.<br/>
   * 
   * @param pIsAuthNeed
   */
  public void setAuthNeed(boolean pIsAuthNeed) {
    this.isAuthNeed = pIsAuthNeed;
  }

  public void setAuthPasswd(String pAuthPasswd) {
    this.authPasswd = pAuthPasswd;
  }

  public void setAuthSeqn(String pAuthSeqn) {
    this.authSeqn = pAuthSeqn;
  }

  public void setBillNum(String pBillNum) {
    this.billNum = pBillNum;
  }
  
  public void setHostIp(String pHostIp) {
    this.hostIp = pHostIp;
  }

  public void setHostKey(String pHostKey) {
    this.hostKey = pHostKey;
  }

  public void setHostName(String pHostName) {
    this.hostName = pHostName;
  }

  public void setHostPort(int pHostPort) {
    this.hostPort = pHostPort;
  }

  public void setMembershipId(String membershipId) {
    this.membershipId = membershipId;
  }

  public void setPosNum(String posNum) {
    this.posNum = posNum;
  }

  /**
   * @param signBackground : signature image view 의 background specific id
   */
  public void setSignBackground(int signBackground) {
    this.signBackground = signBackground;
  }

  /**
   * @param signBmp : Signature data in image format.
   */
  public void setSignBmp(Bitmap signBmp) {
    this.signBmp = signBmp;
  }

  public void setSignData(String pSignData) {
    this.signData = pSignData;
  }

  public void setSignFilePath(String pSignFilePath) {
    this.signFilePath = pSignFilePath;
  }

  public void setVaInfo(String pVaInfo) {
    this.vaInfo = pVaInfo;
  }

  @Override
  public String toString() {
    // Lists every field in declaration order. signBmp prints through Bitmap.toString, and null
    // fields print as "null".
    StringBuilder builder = new StringBuilder();
    builder.append("AuthInfoVO [isAuthNeed=");
    builder.append(isAuthNeed);
    builder.append(", authName=");
    builder.append(authName);
    builder.append(", authDptId=");
    builder.append(authDptId);
    builder.append(", authBizNo=");
    builder.append(authBizNo);
    builder.append(", authPasswd=****");
    builder.append(", authDevId=");
    builder.append(authDevId);
    builder.append(", authSeqn=");
    builder.append(authSeqn);
    builder.append(", signBmp=");
    builder.append(signBmp);
    builder.append(", signBackground=");
    builder.append(signBackground);
    builder.append(", signData=");
    builder.append(signData);
    builder.append(", signFilePath=");
    builder.append(signFilePath);
    builder.append(", billNum=");
    builder.append(billNum);
    builder.append(", membershipId=");
    builder.append(membershipId);
    builder.append(", posNum=");
    builder.append(posNum);
    builder.append(", vaInfo=");
    builder.append(vaInfo);
    builder.append(", hostName=");
    builder.append(hostName);
    builder.append(", hostIp=");
    builder.append(hostIp);
    builder.append(", hostPort=");
    builder.append(hostPort);
    builder.append(", hostKey=");
    builder.append(hostKey);
    builder.append("]");
    return builder.toString();
  }

}
