package com.skt.mpay.api.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * MTICNET 취소 처리 결과 VO.
 */
public class MticCancelResponseVo implements Serializable {

  /**
   * The explicit UID keeps older streams readable after compatible field changes. Fields absent
   * from a stream come back null, not "".
   */
  private static final long serialVersionUID = 3325420480501299073L;

  /**
   * 처리 결과.
   * false:서비스 오류.
   * true:서비스 정상 처리 
   */
  private boolean result = false;
  /**
   * 결과 메시지.
   */
  private String msg = "";
  /**
   * 취소 처리 결과 정보 리스트.
   */
  private List<Data> data = new ArrayList<Data>();


  /**
   * 취소 처리 결과 정보 리스트 리턴.
   * @return 취소 처리 결과 정보 리스트
   */
  public List<Data> getData() {
    // Returns the stored list itself, not a copy, so additions go straight into this response. It
    // is null after setData(null).
    return data;
  }

  /**
   * MticNet 처리 결과.
   * @return MticNet 처리 결과 메시지
   */
  public String getMsg() {
    return msg;
  }

  /**
   * 서비스 정상 처리 유무 리턴.
   * @return 시스템 처리 결과
   */
  public boolean isResult() {
    return result;
  }

  /**
   * 취소 처리 결과 정보 리스트 설정.
   * @param pData the {@link #data} to set
   */
  public void setData(List<Data> pData) {
    // Replaces the list without copying it and accepts null.
    this.data = pData;
  }
  
  /**
   * MticNet 처리 결과.
   * @param pMsg the {@link #msg} to set
   */
  public void setMsg(String pMsg) {
    this.msg = pMsg;
  }

  /**
   * 서비스 정상 처리 유무 설정.
   * @param pResult 결과 true, false
   */
  public void setResult(boolean pResult) {
    this.result = pResult;
  }
  
  /**
   * 취소 처리 결과 data VO.
   */
  public class Data implements Serializable {

    /**
     * Data is a non-static inner class. Each instance needs an enclosing response (response.new
     * Data()), and serializing a Data also writes that enclosing response.
     */
    private static final long serialVersionUID = -914463473736142839L;
    /**
     * 취소 처리 결과 코드 번호.
     */
    private String resultCd = "";
    /**
     * 취소 처리 결과 메시지.
     */
    private String resultMsg = "";
    /**
     * 취소 처리 시간.
     */
    private String actDate = "";
    /**
     * 취소 처리 후 남은 잔액.
     */
    private String remainAmt = "";

    /**
     * 취소 처리 시간.
     * @return 취소 처리 시간 결과
     */
    public String getActDate() {
      return actDate;
    }

    /**
     * 취소 처리 후 남은 잔액.
     * @return 취소 처리 후 남은 잔액
     */
    public String getRemainAmt() {
      // The remaining balance is kept as text. Nothing here parses it as a number.
      return remainAmt;
    }

    /**
     * 취소 처리 결과 코드 번호.
     * @return 취소 처리 결과 코드 번호
     */
    public String getResultCd() {
      // The code is compared as text, since no numeric conversion happens in this class.
      return resultCd;
    }

    /**
     * 취소 처리 결과 리턴.
     * @return 취소 처리 결과
     */
    public String getResultMsg() {
      return resultMsg;
    }

    /**
     * 취소 처리 시간.
     * @param pActDate the {@link #actDate} to set
     */
    public void setActDate(String pActDate) {
      this.actDate = pActDate;
    }

    /**
     * 취소 처리 후 남은 잔액.
     * @param pRemainAmt the {@link #remainAmt} to set
     */
    public void setRemainAmt(String pRemainAmt) {
      this.remainAmt = pRemainAmt;
    }

    /**
     * 취소 처리 결과 코드 번호를 설정.
     * @param pResultCd the {@link #resultCd} to set
     */
    public void setResultCd(String pResultCd) {
      this.resultCd = pResultCd;
    }

    /**
     * 취소 처리 결과를 설정.
     * @param pResultMsg the {@link #resultMsg} to set
     */
    public void setResultMsg(String pResultMsg) {
      this.resultMsg = pResultMsg;
    }
  }

}
