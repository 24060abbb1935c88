/*
 * Holds a protected result code and message for subclasses; the no-argument constructor leaves
 * both null, the other constructor sets both.
 */
package com.skt.mpay.api.vo;

public class BaseResponseVo {
  /*-
   * 결과 코드 및 메시지.
   */
  protected String resultCode;
  protected String resultMessage;

  public BaseResponseVo() {
  }

  public BaseResponseVo(String pResultCode, String pResultMsg) {
    this.resultCode = pResultCode;
    this.resultMessage = pResultMsg;
  }
}
