/*
 * Holds the point-payment details of one payment: method, point number, approval number, user, pay
 * type and action, plus buyer and auth parts. String fields start empty and the enums start at
 * their NONE values, so those getters return non-null values until a setter passes null. The buyer
 * and auth parts start as null.
 */
package com.skt.mpay.api.vo;

import com.skt.mpay.state.MPayAction;
import com.skt.mpay.state.MPayType;

public class PointInfoVO {
	private String payMethod = "";
	private String pointNum = "";
	private String pointAuthNum = "";
	private String userId = "";
	private MPayType payType = MPayType.MP_NONE;
	private MPayAction payAction = MPayAction.MP_ACTION_NONE;
	private BuyerInfoVO buyerInfo;
	private AuthInfoVO authInfo;


	/**
	 * Leaves every field at its declared default.
	 */
	public PointInfoVO() {
		
	}
	public PointInfoVO(PointInfoVO vo) {
		
	}

	 /** Getter and Setter */
	public AuthInfoVO getAuthInfo() {
		return authInfo;
	}
	public BuyerInfoVO getBuyerInfo() {
		return buyerInfo;
	}	
	public MPayAction getPayAction() {
		return payAction;
	}
	public String getPayMethod() {
		return payMethod;
	}
	public MPayType getPayType() {
		return payType;
	}
	public String getPointAuthNum() {
		return pointAuthNum;
	}
	public String getPointNum() {
		return pointNum;
	}
	public String getUserId() {
		return userId;
	}
	public void setAuthInfo(AuthInfoVO authInfo) {
		this.authInfo = authInfo;
	}
	public void setBuyerInfo(BuyerInfoVO buyerInfo) {
		this.buyerInfo = buyerInfo;
	}
	public void setPayAction(MPayAction payAction) {
		this.payAction = payAction;
	}
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}
	public void setPayType(MPayType payType) {
		this.payType = payType;
	}
	public void setPointAuthNum(String pointAuthNum) {
		this.pointAuthNum = pointAuthNum;
	}
	public void setPointNum(String pointNum) {
		this.pointNum = pointNum;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	@Override
	public String toString() {
		// Prints the point number, approval number, pay type and the buyer and auth parts; nested
		// parts use their own toString, and null ones print as null.
		return "PointInfoVO [pointType=" + ", pointNum=" + pointNum
				+ ", pointAuthNum=" + pointAuthNum + ", payType=" + payType
				+ ", buyerInfo=" + buyerInfo + ", authInfo=" + authInfo + "]";
	}
}
