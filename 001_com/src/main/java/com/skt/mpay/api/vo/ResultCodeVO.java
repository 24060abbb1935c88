package com.skt.mpay.api.vo;

/**
 * 
 * 포인트 조회 응답 항목 중 인증 정보 필드를 제외하고 추출 (payInfo)
 * 
 */
public class ResultCodeVO {
	/**
	 * Stored exactly as received; this class neither decodes nor validates the encoded content.
	 */
	private String resultMsg = "";			// 응답 메세지(Signed 16진수 4byte string 내용) *#*#*#[Userkey]#*#*#[Point]#*#*#[CardNo]를 Hex String(jbase64 알고리즘으로 인코딩한 Base64String) 으로 받음
	private String resultCode = "";			// 응답 결과 코드 ("000": 성공,  "001" : 서버에 해당고객 없음, "002" : 중복된 mpay id, "003" : 핑거프린트 인증 오류, "004" : 가맹점코드로 핑거프린트 인증 국가코드가 존재하지않음,  "009" : 기타에러)
	private String pointComp = "";			// 결제 카드 발급사 명
	private String cardComp = "";			// 결제 카드 종류
	/**
	 * The point values are kept as strings, so they must be parsed before any sum or comparison.
	 */
	private String inquirePoint = "";		//조회포인트
	private String paidPoint = "";			//사용포인트
	private String savedPoint = "";			//적립포인트
	/**
	 * Unlike the other strings, status starts null rather than empty, so check it before calling
	 * methods on it.
	 */
	private String status;					//포인트상태
	/**
	 * Starts null and has no default, so check it before reading any auth field.
	 */
	private ResultAuthVO resultAuth;		// 결제 응답 인증 정보 STRUCT (필드포함)
	
	public String getCardComp() {
		return cardComp;
	}
	
	public String getInquirePoint() {
		return inquirePoint;
	}
	public String getPaidPoint() {
		return paidPoint;
	}
	public String getPointComp() {
		return pointComp;
	}
	public ResultAuthVO getResultAuth() {
		return resultAuth;
	}
	public String getResultCode() {
		return resultCode;
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public String getSavedPoint() {
		return savedPoint;
	}
	public String getStatus() {
		return status;
	}
	public void setCardComp(String cardComp) {
		this.cardComp = cardComp;
	}
	public void setInquirePoint(String inquirePoint) {
		this.inquirePoint = inquirePoint;
	}
	public void setPaidPoint(String paidPoint) {
		this.paidPoint = paidPoint;
	}
	public void setPointComp(String pointComp) {
		this.pointComp = pointComp;
	}
	public void setResultAuth(ResultAuthVO resultAuth) {
		this.resultAuth = resultAuth;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	public void setSavedPoint(String savedPoint) {
		this.savedPoint = savedPoint;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
