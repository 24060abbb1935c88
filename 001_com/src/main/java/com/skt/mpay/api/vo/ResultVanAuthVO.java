package com.skt.mpay.api.vo;

import com.skt.mpay.state.MPayResult;

/**
 * 
 * VAN사 로그인 응답 항목 중 인증 정보 필드만 추출 (signAuth)
 * 
 */
public class ResultVanAuthVO {
	/**
	 * Starts as SUCCESS. A response that never sets payResult therefore reads as successful, so
	 * every failure path must set it explicitly.
	 */
	private MPayResult payResult = MPayResult.SUCCESS;
	private String posNo = "";			// 단말기번호 (예:10001234)
	/**
	 * posNo and tmNo are separate numbers with different lengths: 8 digits in the posNo example, 6
	 * in the tmNo example.
	 */
	private String tmNo = "";			// 단말기번호 (예:100001)
	private String tmKey = "";			// 단말기키 (현재 버전에서는 사용 x)
	private String stName = "";			// 상점이름
	private String stNo = "";			// 상점번호 (예:1234567890)
	private String stMaster = "";		// 상점마스터
	private String stAddr = "";			// 상점주소
	private String stTel = "";			// 상점전화번호
	private String stBizNo = "";		// 상점 사업자 번호 (예:1234567) 
	// 여기부턴 무시
	private String agTel = "";			// 상점 대행사 전화번호
	private String vanName = "";		// 상점 VAN사 이름
	private String vanPassWd = "";		// 상점 VAN사 비밀번호
	private String errMsg = "";			// 응답 오류 메세지 정보
	private String respCode = "";		// 응답 코드
	
	public String getAgTel() {
		return agTel;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public MPayResult getPayResult() {
		return payResult;
	}
	public String getPosNo() {
		return posNo;
	}
	public String getRespCode() {
		return respCode;
	}
	public String getStAddr() {
		return stAddr;
	}
	public String getStBizNo() {
		return stBizNo;
	}
	public String getStMaster() {
		return stMaster;
	}
	public String getStName() {
		return stName;
	}
	public String getStNo() {
		return stNo;
	}
	public String getStTel() {
		return stTel;
	}
	public String getTmKey() {
		return tmKey;
	}
	public String getTmNo() {
		return tmNo;
	}
	public String getVanName() {
		return vanName;
	}
	public String getVanPassWd() {
		return vanPassWd;
	}
	public void setAgTel(String agTel) {
		this.agTel = agTel;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public void setPayResult(MPayResult payResult) {
		this.payResult = payResult;
	}
	public void setPosNo(String posNo) {
		this.posNo = posNo;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public void setStAddr(String stAddr) {
		this.stAddr = stAddr;
	}
	public void setStBizNo(String stBizNo) {
		this.stBizNo = stBizNo;
	}
	public void setStMaster(String stMaster) {
		this.stMaster = stMaster;
	}
	public void setStName(String stName) {
		this.stName = stName;
	}
	public void setStNo(String stNo) {
		this.stNo = stNo;
	}
	public void setStTel(String stTel) {
		this.stTel = stTel;
	}
	public void setTmKey(String tmKey) {
		this.tmKey = tmKey;
	}
	public void setTmNo(String tmNo) {
		this.tmNo = tmNo;
	}
	public void setVanName(String vanName) {
		this.vanName = vanName;
	}
	public void setVanPassWd(String vanPassWd) {
		this.vanPassWd = vanPassWd;
	}
	/**
	 * Prints every field except respCode, so a response code never appears in these logs.
	 * tmKey and vanPassWd are masked.
	 */
	@Override
	public String toString() {
		return "ResultVanAuthVO [payResult=" + payResult + ", posNo=" + posNo
				+ ", tmNo=" + tmNo + ", tmKey=****" + ", stName=" + stName
				+ ", stNo=" + stNo + ", stMaster=" + stMaster + ", stAddr="
				+ stAddr + ", stTel=" + stTel + ", stBizNo=" + stBizNo
				+ ", agTel=" + agTel + ", vanName=" + vanName + ", vanPassWd="
				+ "****" + ", errMsg=" + errMsg + "]";
	}
}
