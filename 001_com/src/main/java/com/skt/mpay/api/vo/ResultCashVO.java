package com.skt.mpay.api.vo;

/**
 * Cash receipt approval part of payInfo. resultAuth starts null, so callers must check it before
 * reading any auth field.
 */
public class ResultCashVO {
	// 2. 현금승인에 해당하는 필드만 추출 (payInfo)
	private String respMsg = "";			// 응답 메세지 (사용X)
	private String notiMsg = "";			// 보가 메세지 (사용X)
	private String cashName = "";			// 현금영수증 구분 (사용X , 고객이 발행받은 신분증 구분 "소득공제-신분증번호", "지출증빙-사업자번호")
	private String cashComp = "";			// 제휴사명 (사용X, VAN사)
	private ResultAuthVO resultAuth;		// 결제 응답 인증 정보 STRUCT (필드포함)
	
	public String getCashComp() {
		return cashComp;
	}
	public String getCashName() {
		return cashName;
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
	public void setCashComp(String cashComp) {
		this.cashComp = cashComp;
	}
	public void setCashName(String cashName) {
		this.cashName = cashName;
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
	/**
	 * resultAuth prints as "null" while it is unset.
	 */
	@Override
	public String toString() {
		return "ResultCashVO [respMsg=" + respMsg + ", notiMsg=" + notiMsg
				+ ", cashName=" + cashName + ", cashComp=" + cashComp
				+ ", resultAuth=" + resultAuth + "]";
	}
}
