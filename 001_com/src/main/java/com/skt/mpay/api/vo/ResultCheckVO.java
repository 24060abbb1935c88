package com.skt.mpay.api.vo;

/**
 * Response for the no-payment check. It declares no toString, so logging it prints only the
 * default class name and hash.
 */
public class ResultCheckVO {
	// 3. 항목없는 경우 의 체크에 대한 응답에 해당하는 필드만 추출 (payInfo)
	private String respMsg = "";	// 응답 메세지 (사용X, 단순 메세지 STRING)
	private String notiMsg = "";	// 보가 메세지 (사용X)
	ResultAuthVO resultAuth;		// 결제 응답 인증 정보 STRUCT (필드포함)
	
	public String getNotiMsg() {
		return notiMsg;
	}
	public String getRespMsg() {
		return respMsg;
	}
	public ResultAuthVO getResultAuth() {
		return resultAuth;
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
}
