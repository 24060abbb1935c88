package com.skt.mpay.api.vo;

/**
 * Point cancel response. Like PointPayResponseVo, every field is a String that starts null;
 * resultMessage "SUCCESS" marks a done cancel and remainPoint is the balance after it.
 */
public class PointCancelResponseVo {
	
	private String remainPoint;
	private String resultCode;
	private String resultMessage;
	public String getRemainPoint() {
		return remainPoint;
	}
	public String getResultCode() {
		return resultCode;
	}
	public String getResultMessage() {
		return resultMessage;
	}
}
