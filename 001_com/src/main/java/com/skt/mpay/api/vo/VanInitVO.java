/*
 * Holds the values used to initialise a terminal: name, terminal number, business number, agent
 * phone, initial password and area code, all null until set.
 */
package com.skt.mpay.api.vo;

public class VanInitVO {

	private String vanName; // van사 넘버
	private String tmNo; // 단말기 번호
	private String bizNo; // 사업자 번호
	private String agTel; // 대표자 전화번호
	private String agPw; // 대표자 비밀번호(초기)
	private String ddd; // 대표자 DDD 전화번호

	public String getAgPw() {
		return agPw;
	}

	public String getAgTel() {
		return agTel;
	}

	public String getBizNo() {
		return bizNo;
	}

	public String getDdd() {
		return ddd;
	}

	public String getTmNo() {
		return tmNo;
	}

	public String getVanName() {
		return vanName;
	}

	public void setAgPw(String agPw) {
		this.agPw = agPw;
	}

	public void setAgTel(String agTel) {
		this.agTel = agTel;
	}

	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}

	public void setDdd(String ddd) {
		this.ddd = ddd;
	}

	public void setTmNo(String tmNo) {
		this.tmNo = tmNo;
	}

	public void setVanName(String vanName) {
		this.vanName = vanName;
	}

	@Override
	public String toString() {
		// Output is prefixed VanAuthVO, and agPw prints as four asterisks so its value never
		// appears in this string.
		return "VanAuthVO [vanName=" + vanName + ", tmNo=" + tmNo + ", bizNo="
				+ bizNo + ", agTel=" + agTel + ", agPw=****" + ", ddd="
				+ ddd + "]";
	}

}
