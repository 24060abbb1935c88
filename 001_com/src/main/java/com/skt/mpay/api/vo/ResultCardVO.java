package com.skt.mpay.api.vo;

/**
 * Card approval part of payInfo. The string fields default to "". resultAuth starts null and has
 * package access, so code in this package can set it without the setter.
 */
public class ResultCardVO {
	// 1. 카드승인에 해당하는 필드만 추출 (payInfo)
	private String respMsg = "";			// 응답 메세지 (사용X, 단순 메세지 STRING)
	private String notiMsg = "";			// 보가 메세지 (사용X, 단순 메세지 STRING, 현금 승인시 사용자 결제 선택 화면에 상세 정보를 보여주는데 사용)
	private String issComp = "";			// 발급사명 (발급사 / 멤버쉽5, 보안IC)
	private String acqComp = "";			// 매입사명 (사용X)
	private String issCode = "";			// 발급사 코드 (사용X)
	private String acqCode = "";			// 매입사 코드 (사용X)
	private String storeId = "";			// 상점아이디 (VAN사에서 결재 응답 정보로 받은 가맹점번호)
	private String stateNo = "";			// 할부 개월 수 (사용X, 무조건 0)
	private String cardName = "";			// 카드종류 (멤버쉽5, 보안IC)
	ResultAuthVO resultAuth;				// 결제 응답 인증 정보 STRUCT (필드포함)
	
	public String getAcqCode() {
		return acqCode;
	}
	public String getAcqComp() {
		return acqComp;
	}
	public String getCardName() {
		return cardName;
	}
	public String getIssCode() {
		return issCode;
	}
	public String getIssComp() {
		return issComp;
	}
	public String getNotiMsg() {
		return notiMsg;
	}
	public String getRespMsg() {
		return respMsg;
	}
	public ResultAuthVO getResultAuth() {
		return resultAuth;
	}
	public String getStateNo() {
		return stateNo;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setAcqCode(String acqCode) {
		this.acqCode = acqCode;
	}
	public void setAcqComp(String acqComp) {
		this.acqComp = acqComp;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public void setIssCode(String issCode) {
		this.issCode = issCode;
	}
	public void setIssComp(String issComp) {
		this.issComp = issComp;
	}
	public void setNotiMsg(String notiMsg) {
		this.notiMsg = notiMsg;
	}
	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
	public void setResultAuth(ResultAuthVO resultAuth) {
		this.resultAuth = resultAuth;
	}
	public void setStateNo(String stateNo) {
		this.stateNo = stateNo;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	/**
	 * Leaves out issCode and acqCode. The nested resultAuth prints through its own toString, or as
	 * "null" while it is unset.
	 */
	@Override
	public String toString() {
		return "ResultCardVO [respMsg=" + respMsg + ", notiMsg=" + notiMsg
				+ ", issComp=" + issComp + ", acqComp=" + acqComp
				+ ", storeId=" + storeId + ", stateNo=" + stateNo
				+ ", cardName=" + cardName + ", resultAuth=" + resultAuth + "]";
	}
}
