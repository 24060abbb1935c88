/*
 * Carries the reply to a cancelled point payment as a flat set of text fields with no logic of its
 * own. Every field, amounts included, is a String and starts as null, since only the implicit
 * no-argument constructor exists. Callers fill it through the setters and read it through the
 * getters, and nothing here checks, parses or relates one field to another.
 */
package com.skt.mpay.api.vo;

public class OCBPayCancelResponseVo {
	/**
	 * Outcome flag kept as text, not boolean, so callers compare strings. Its accessors are
	 * isResult() and setResult() rather than names built from the field.
	 */
	private String isResult;
	
	private String msg1;
	private String msg2;
	private String msg3;
	private String msg4;
	private String serviceType;
	/**
	 * Numbering of the two point kinds; the amount fields come in pairs with the same 1 and 2
	 * suffixes.
	 */
	private String pointType1;
	private String pointType2;
	/**
	 * Approval number, date and time stay as separate strings in whatever format they arrive; no
	 * date handling happens here.
	 */
	private String authNum;
	private String authDate;
	private String authTime;
	
	/**
	 * Balance, used and saved amounts are text, so an unset one is null rather than zero, and any
	 * arithmetic needs parsing first.
	 */
	private String usablePoint1;
	private String usablePoint2;
	private String usedPoint1;
	private String usedPoint2;
	private String savedPoint1;
	private String savedPoint2;
	private String vanType;
	private String resultCode;
	private String resultMessage;
	public String getAuthDate() {
		return authDate;
	}
	public String getAuthNum() {
		return authNum;
	}
	public String getAuthTime() {
		return authTime;
	}
	public String getMsg1() {
		return msg1;
	}
	public String getMsg2() {
		return msg2;
	}
	public String getMsg3() {
		return msg3;
	}
	public String getMsg4() {
		return msg4;
	}
	public String getPointType1() {
		return pointType1;
	}
	public String getPointType2() {
		return pointType2;
	}
	public String getResultCode() {
		return resultCode;
	}
	public String getResultMessage() {
		return resultMessage;
	}
	public String getSavedPoint1() {
		return savedPoint1;
	}
	public String getSavedPoint2() {
		return savedPoint2;
	}
	public String getServiceType() {
		return serviceType;
	}
	public String getUsablePoint1() {
		return usablePoint1;
	}
	public String getUsablePoint2() {
		return usablePoint2;
	}
	public String getUsedPoint1() {
		return usedPoint1;
	}
	public String getUsedPoint2() {
		return usedPoint2;
	}
	public String getVanType() {
		return vanType;
	}
	public String isResult() {
		return isResult;
	}
	public void setAuthDate(String authDate) {
		this.authDate = authDate;
	}
	public void setAuthNum(String authNum) {
		this.authNum = authNum;
	}
	public void setAuthTime(String authTime) {
		this.authTime = authTime;
	}
	public void setMsg1(String msg1) {
		this.msg1 = msg1;
	}
	public void setMsg2(String msg2) {
		this.msg2 = msg2;
	}
	public void setMsg3(String msg3) {
		this.msg3 = msg3;
	}
	public void setMsg4(String msg4) {
		this.msg4 = msg4;
	}
	public void setPointType1(String pointType1) {
		this.pointType1 = pointType1;
	}
	public void setPointType2(String pointType2) {
		this.pointType2 = pointType2;
	}
	public void setResult(String isResult) {
		this.isResult = isResult;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
	public void setSavedPoint1(String savedPoint1) {
		this.savedPoint1 = savedPoint1;
	}
	public void setSavedPoint2(String savedPoint2) {
		this.savedPoint2 = savedPoint2;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public void setUsablePoint1(String usablePoint1) {
		this.usablePoint1 = usablePoint1;
	}
	public void setUsablePoint2(String usablePoint2) {
		this.usablePoint2 = usablePoint2;
	}
	public void setUsedPoint1(String usedPoint1) {
		this.usedPoint1 = usedPoint1;
	}
	public void setUsedPoint2(String usedPoint2) {
		this.usedPoint2 = usedPoint2;
	}
	public void setVanType(String vanType) {
		this.vanType = vanType;
	}
}
