/*
 * Holds the reply to a point accrual as String fields filled through setters and read through
 * getters, with no logic in between. It keeps the receipt flag and cash error of the accrual
 * cancel reply and the fee, product and trade pairs of the payment reply. It declares no result
 * code or message, so its only outcome fields are the result flag, the cash error and the message
 * lines. Every field begins as null because no constructor is declared.
 */
package com.skt.mpay.api.vo;

public class OCBSaveResponseVo {
	/**
	 * Text outcome flag reached through isResult() and setResult(), while isReceipt below uses
	 * getIsReceipt() and setIsReceipt().
	 */
	private String isResult;
	
	private String isReceipt;
	/**
	 * Cash error detail as text, stored independently of the result flag.
	 */
	private String cashError;
	/**
	 * Message lines are set one by one; an unset line reads back as null, not as empty.
	 */
	private String msg1;		
	private String msg2;		
	private String msg3;		
	private String msg4;		
	private String serviceType;	
	private String pointType1;	
	private String pointType2;	
	private String authNum;		
	private String authDate;	
	private String authTime;	
	
	/**
	 * Fee pair per point kind, text only; nothing here checks that it is numeric or non-negative.
	 */
	private String fee1;				//수수료 OCB 화폐 포인트
	private String fee2;				//수수료 PAYCO 포인트
	
	/**
	 * All amounts below are Strings, so any sum or comparison needs the caller to parse them and
	 * handle null first.
	 */
	private String usablePoint1;	//가용포인트 결제후 OCB 화폐 포인트
	private String usablePoint2;	//가용포인트 결제후 PAYCO 포인트
	private String productPoint1;	//상품금액 OCB 화폐 포인트
	private String productPoint2;	//상품금액 PAYCO 포인트
	private String savedPoint1;		//OCB 포인트 OCB 화폐 포인트
	private String savedPoint2;		//OCB 포인트 PAYCO 포인트
	/**
	 * Trade amounts are stored as given; no code here adds product and fee or checks the two
	 * against each other.
	 */
	private String tradePoint1;		//사용포인트(상품+수수료) OCB 화폐 포인트
	private String tradePoint2;		//사용포인트(상품+수수료) PAYCO 포인트
	
	/**
	 * Stored as received text like every other field; the class keeps no state beyond these
	 * fields.
	 */
	private String vanType;
	public String getAuthDate() {
		return authDate;
	}
	public String getAuthNum() {
		return authNum;
	}
	public String getAuthTime() {
		return authTime;
	}
	public String getCashError() {
		return cashError;
	}
	public String getFee1() {
		return fee1;
	}
	public String getFee2() {
		return fee2;
	}
	public String getIsReceipt() {
		return isReceipt;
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
	public String getProductPoint1() {
		return productPoint1;
	}
	public String getProductPoint2() {
		return productPoint2;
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
	public String getTradePoint1() {
		return tradePoint1;
	}
	public String getTradePoint2() {
		return tradePoint2;
	}
	public String getUsablePoint1() {
		return usablePoint1;
	}
	public String getUsablePoint2() {
		return usablePoint2;
	}
	public String getVanType() {
		return vanType;
	}
	/**
	 * @return the isResult
	 */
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
	public void setCashError(String cashError) {
		this.cashError = cashError;
	}
	public void setFee1(String fee1) {
		this.fee1 = fee1;
	}
	public void setFee2(String fee2) {
		this.fee2 = fee2;
	}
	public void setIsReceipt(String isReceipt) {
		this.isReceipt = isReceipt;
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
	public void setProductPoint1(String productPoint1) {
		this.productPoint1 = productPoint1;
	}
	public void setProductPoint2(String productPoint2) {
		this.productPoint2 = productPoint2;
	}
	/**
	 * @param isResult the isResult to set
	 */
	public void setResult(String isResult) {
		this.isResult = isResult;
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
	public void setTradePoint1(String tradePoint1) {
		this.tradePoint1 = tradePoint1;
	}
	public void setTradePoint2(String tradePoint2) {
		this.tradePoint2 = tradePoint2;
	}
	public void setUsablePoint1(String usablePoint1) {
		this.usablePoint1 = usablePoint1;
	}
	public void setUsablePoint2(String usablePoint2) {
		this.usablePoint2 = usablePoint2;
	}
	public void setVanType(String vanType) {
		this.vanType = vanType;
	}
	
}
