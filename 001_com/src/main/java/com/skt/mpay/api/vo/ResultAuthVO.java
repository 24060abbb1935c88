package com.skt.mpay.api.vo;

/**
 * 
 * 결재 응답 항목 중 인증 정보 필드만 추출 (authInfo)
 * 
 */
public class ResultAuthVO {
	
	/**
	 * Every field starts as an empty string, so an unset field reads "" rather than null. A setter
	 * stores whatever it is given, so passing null replaces that default.
	 */
	private String authDptId = "";	// 카드결재 응납 구분 정보 (A : 승인, D : 거부)
	private String authName = "";	// 인증구분 ("TRADE")
	/**
	 * The layout in the comment totals 17 characters: 3 + 4 + 1 for the hyphen + 9.
	 */
	private String authNum = "";	// 결재 번호 ( store Main No(3) + Sub No(4) + "-" + Seq No(9) # Total 17 byte)
	private String authDate = "";	// 결재 응답 일자 (YYYYMMDD)
	private String authTime = "";	// 결재 응답 시각 (HHMMSS)
	private String authSeqn = "";	// 결재 요청 일련번호
	private String respCode = "";	// 응납 코드 (결재 응답시 응답 코드)
	
	public String getAuthDate() {
		return authDate;
	}
	public String getAuthDptId() {
		return authDptId;
	}
	public String getAuthName() {
		return authName;
	}
	public String getAuthNum() {
		return authNum;
	}
	public String getAuthSeqn() {
		return authSeqn;
	}
	public String getAuthTime() {
		return authTime;
	}
	public String getRespCode() {
		return respCode;
	}
	public void setAuthDate(String authDate) {
		this.authDate = authDate;
	}
	public void setAuthDptId(String authDptId) {
		this.authDptId = authDptId;
	}
	public void setAuthName(String authName) {
		this.authName = authName;
	}
	public void setAuthNum(String authNum) {
		this.authNum = authNum;
	}
	public void setAuthSeqn(String authSeqn) {
		this.authSeqn = authSeqn;
	}
	public void setAuthTime(String authTime) {
		this.authTime = authTime;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	/**
	 * Prints every field, so two ResultAuthVO logs can be compared directly.
	 */
	@Override
	public String toString() {
		return "ResultAuthVO [authDptId=" + authDptId + ", authName="
				+ authName + ", authNum=" + authNum + ", authDate=" + authDate
				+ ", authTime=" + authTime + ", authSeqn=" + authSeqn
				+ ", respCode=" + respCode + "]";
	}
}
