/*
 * Holds the reply to an OCB inquiry: a service type and service-cancel flag, two point balances,
 * types and usable amounts, four messages, a VAN type, a save flag, and the result code, message
 * and success flag. Every field is a string with no initializer, so each getter returns null until
 * its setter has run, and nothing here parses or checks the values.
 */
package com.skt.mpay.api.vo;

/**
 * <pre>
 * OCB 조회의 응답에 대한 VO.
 * </pre>
 *
 */
public class OCBInquiryResponseVo {
    /**
     * 사용자선택값.
     */
	private String serviceType;
	
	/**
	 * 자동충전서비스 해지여부.
	 */
    private String isService;
    
    /**
     * 포인트 잔액 1.
     */
    private String savedPoint1;
    
    /**
     * 포인트 잔액 2.
     */
    private String savedPoint2;
    
    /**
     * 포인트종류 1.
     */
    private String pointType1;
    
    private String msg1;
    
    /**
     * 포인트종류 2.
     */
    private String pointType2;
    
    private String msg2;
    
    /**
     * VAN사타입.
     */
    private String vanType;
    
    /**
     * Kept separate from savedPoint1; this class neither compares nor derives one from the other,
     * so a caller needing both must set both.
     */
    private String usablePoint1;
    
    private String usablePoint2;
    
    private String msg3;
    
    private String msg4;
    
    /**
     * 저장여부.
     */
    private String isSave;
    
	/** 결과코드. */
	private String resultCode;
	/** 결과메시지 : 거래결과 메시지. */
	private String resultMessage;

    /**
     * Read through isResult() and written through setResult(String); both pass the text through
     * unchanged, so a success test must compare strings rather than use a boolean.
     */
    private String isResult;
    
    public String getIsSave() {
		return isSave;
	}
	public String getIsService() {
		return isService;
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
    /** 거래결과 응답시의 결과코드. */
	public String getResultCode() {
		return resultCode;
	}
	/** 거래결과 응답시의 결과메시지 : 거래결과 메시지. */
	public String getResultMessage() {
		return resultMessage;
	}
	public String getSavedPoint1() {
		return savedPoint1;
	}
	public String getSavedPoint2() {
		return savedPoint2;
	}

    /** OCB 조회시의 서비스 타입에 대한 정보 리턴. */
	public String getServiceType() {
		return serviceType;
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
    /** 거래결과 응답시의 성공유무 여부. */
	public String isResult() {
		// Returns the stored text, which is null before setResult has been called.
		return isResult;
	}
	public void setIsSave(String isSave) {
		this.isSave = isSave;
	}
    /** 자동충전서비스 해지여부. */
	public void setIsService(String isService) {
		this.isService = isService;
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
    /** 거래결과 응답시의 성공유무 여부. */
	public void setResult(String isResult) {
		// Writes the isResult field; the parameter shares that field's name, so the this qualifier
		// is what targets the field.
		this.isResult = isResult;
	}
	/** 거래결과 응답시의 결과코드. */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	/** 거래결과 응답시의 결과메시지 : 거래결과 메시지. */
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
    /** 포인트 잔액 1. */
	public void setSavedPoint1(String savedPoint1) {
		this.savedPoint1 = savedPoint1;
	}
    /** 포인트 잔액 2. */
	public void setSavedPoint2(String savedPoint2) {
		this.savedPoint2 = savedPoint2;
	}
    /** 사용자선택값. */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public void setUsablePoint1(String usablePoint1) {
		this.usablePoint1 = usablePoint1;
	}
	public void setUsablePoint2(String usablePoint2) {
		this.usablePoint2 = usablePoint2;
	}
    /** VAN사타입. */
	public void setVanType(String vanType) {
		this.vanType = vanType;
	}

}
