package com.skt.mpay.api.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * MTICNET 결제 처리 결과 VO.
 */
public class MticPayResponseVo implements Serializable {

  /**
   * The explicit UID keeps older streams readable after compatible changes. Fields missing from a
   * stream deserialize as null, not "".
   */
  private static final long serialVersionUID = -3752824187887326641L;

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
   * 결제 정보 리스트.
   */
  private List<Data> data = new ArrayList<Data>();


  /**
   * 결제 정보 리스트 리턴.
   * @return 결제 정보 리스트
   */
  public List<Data> getData() {
    // Returns the stored list itself, not a copy, so callers edit this response directly. It is
    // null only after setData(null).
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
   * 결제 정보 리스트 설정.
   * @param pData the {@link #data} to set
   */
  public void setData(List<Data> pData) {
    // Replaces the list without copying it, and null is accepted.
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
   * 결제 처리 결과 data VO.
   */
  public class Data implements Serializable {

    /**
     * Data is a non-static inner class. Instances require an enclosing response (response.new
     * Data()), and serializing a Data also writes the enclosing response with it.
     */
    private static final long serialVersionUID = 7409076745748939185L;
    /**
     * 처리 결과 코드 번호.
     */
    private String resultCd = "";
    /**
     * 처리 결과 메시지.
     */
    private String resultMsg = "";
    /**
     * 처리 시간.
     */
    private String actDate = "";
    /**
     * 결제 승인 번호.
     */
    private String apprNo = "";
    /**
     * 결제 처리 상태.
     */
    private String status = "";
    /**
     * 결제 처리 후 남은 잔액.
     */
    private String remainAmt = "";

    /**
     * 처리 시간.
     * @return 처리 시간 결과
     */
    public String getActDate() {
      // actDate is stored as text, and no date format is checked here.
      return actDate;
    }

    /**
     * 결제 승인 번호.
     * @return 결제 승인 번호
     */
    public String getApprNo() {
      return apprNo;
    }

    /**
     * 결제 처리 잔액.
     * @return 결제 처리 후 남은 잔액
     */
    public String getRemainAmt() {
      // The remaining balance is text. Callers must parse it themselves before doing arithmetic.
      return remainAmt;
    }

    /**
     * 처리 결과 코드 번호.
     * @return 처리 결과 코드 번호
     */
    public String getResultCd() {
      return resultCd;
    }

    /**
     * 처리 결과 리턴.
     * @return 처리 결과
     */
    public String getResultMsg() {
      return resultMsg;
    }

    /**
     * 결제 처리 상태 리턴.
     * @return 결제 처리 상태 결과
     */
    public String getStatus() {
      // status is plain text with no fixed set of values in this class.
      return status;
    }

    /**
     * 처리 시간.
     * @param pActDate the {@link #actDate} to set
     */
    public void setActDate(String pActDate) {
      this.actDate = pActDate;
    }

    /**
     * 결제 승인 번호.
     * @param pApprNo the {@link #apprNo} to set
     */
    public void setApprNo(String pApprNo) {
      this.apprNo = pApprNo;
    }

    /**
     * 결제 처리 잔액.
     * @param pRemainAmt the {@link #remainAmt} to set
     */
    public void setRemainAmt(String pRemainAmt) {
      this.remainAmt = pRemainAmt;
    }

    /**
     * 처리 결과 코드 번호를 설정.
     * @param pResultCd the {@link #resultCd} to set
     */
    public void setResultCd(String pResultCd) {
      this.resultCd = pResultCd;
    }

    /**
     * 처리 결과를 설정.
     * @param pResultMsg the {@link #resultMsg} to set
     */
    public void setResultMsg(String pResultMsg) {
      this.resultMsg = pResultMsg;
    }
    
    /**
     * 결제 처리 상태를 설정.
     * @param pStatus the {@link #status} to set
     */
    public void setStatus(String pStatus) {
      this.status = pStatus;
    }
  }

}
