package com.skt.mpay.api.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * MTICNET 결제 조회 처리 결과 VO.
 */
public class MticInquireResponseVo implements Serializable {

  /**
   * The explicit UID keeps older streams readable after compatible changes. Missing fields
   * deserialize as null, not "".
   */
  private static final long serialVersionUID = 5424280552690152022L;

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
   * 조회 결과 정보 리스트.
   */
  private List<Data> data = new ArrayList<Data>();


  /**
   * 조회 결과 정보 리스트 리턴.
   * @return 조회 결과 정보 리스트
   */
  public List<Data> getData() {
    // Returns the stored list itself, not a copy. It is never null unless setData(null) was
    // called.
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
   * 조회 결과 정보 리스트 설정.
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
   * 조회 결과 data VO.
   */
  public class Data implements Serializable {

    /**
     * Data is a non-static inner class. It must be created through an enclosing response
     * (response.new Data()), and serializing it also writes that enclosing response.
     */
    private static final long serialVersionUID = -5489850036097641663L;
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
     * actDate is kept as text with no date parsing or format check.
     */
    public String getActDate() {
      return actDate;
    }

    public String getApprNo() {
      return apprNo;
    }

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
      // status is plain text. This class defines no set of allowed values.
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
     * 처리 결과 코드 번호.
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
