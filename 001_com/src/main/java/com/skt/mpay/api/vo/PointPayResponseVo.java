/*
 * Holds the outcome of a point payment as plain strings: action date, approval number, remaining
 * point balance, result code and result message, each written and read through a paired setter and
 * getter.
 */
package com.skt.mpay.api.vo;

public class PointPayResponseVo {
	
	/**
	 * No field has an initializer, so each getter returns null until its setter has run.
	 */
	private String actDate;
	private String apprNo;
	private String remainPoint;
	private String resultCode;
	private String resultMessage;
	public String getActDate() {
		return actDate;
	}
	public String getApprNo() {
		return apprNo;
	}
	public String getRemainPoint() {
		return remainPoint;
	}
	public String getResultCode() {
		return resultCode;
	}
	public String getResultMessage() {
		return resultMessage;
	}
	public void setActDate(String actDate) {
		this.actDate = actDate;
	}
	public void setApprNo(String apprNo) {
		this.apprNo = apprNo;
	}
	public void setRemainPoint(String remainPoint) {
		this.remainPoint = remainPoint;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
}
