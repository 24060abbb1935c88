/*
 * Gathers the outcome of one payment call: the result kind, the payment means, the payment action,
 * an error message, and response structures for the card, cash, point, point inquiry and
 * no-payment cases. Callers fill it through setters and read it back through getters, and no
 * method here ties the enum values to which structure is set.
 */
package com.skt.mpay.api.vo;

import com.skt.mpay.state.MPayAction;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;

public class ReturnInfoVO {
	/**
	 * [결재 결과 반환 데이터 STRUCTURE]
	 */
	private MPayResult payResult = MPayResult.SUCCESS;	// 결과 종류
	/**
	 * payType and payAction start at their NONE values and payResult at SUCCESS, so an untouched
	 * instance reads as a successful result with no type or action.
	 */
	private MPayType payType = MPayType.MP_NONE;			// 결제 수단
	private MPayAction payAction = MPayAction.MP_ACTION_NONE;	// 결제 종류
	
	private String errMsg = "";	// 오류 메세지
	/**
	 * The five response structures have no initializer and stay null until set, so a reader must
	 * null-check the structure that matches payType before using it.
	 */
	private ResultCardVO resultCard;		// 카드 승인 응답 데이터 STRUCTURE
	private ResultCashVO resultCash;		// 현금 승인 응답 데이터 STRUCTURE
	private ResultPointVO resultPoint;		// 포인트 승인 응답 데이터 STRUCTURE
	private ResultCodeVO resultCode;		// 포인트 조회 응답 데이터 STRUCTURE
	private ResultCheckVO resultCheck;		// 결제 안함 응답 데이터 (사용x)
	
	public String getErrMsg() {
		return errMsg;
	}
	public MPayAction getPayAction() {
		return payAction;
	}
	public MPayResult getPayResult() {
		return payResult;
	}
	public MPayType getPayType() {
		return payType;
	}
	public ResultCardVO getResultCard() {
		return resultCard;
	}
	public ResultCashVO getResultCash() {
		return resultCash;
	}
	public ResultCheckVO getResultCheck() {
		return resultCheck;
	}
	public ResultCodeVO getResultCode() {
		return resultCode;
	}
	public ResultPointVO getResultPoint() {
		return resultPoint;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public void setPayAction(MPayAction payAction) {
		this.payAction = payAction;
	}
	public void setPayResult(MPayResult payResult) {
		this.payResult = payResult;
	}
	public void setPayType(MPayType payType) {
		this.payType = payType;
	}
	public void setResultCard(ResultCardVO resultCard) {
		this.resultCard = resultCard;
	}
	public void setResultCash(ResultCashVO resultCash) {
		this.resultCash = resultCash;
	}
	public void setResultCheck(ResultCheckVO resultCheck) {
		this.resultCheck = resultCheck;
	}
	public void setResultCode(ResultCodeVO resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultPoint(ResultPointVO resultPoint) {
		this.resultPoint = resultPoint;
	}
	@Override
	public String toString() {
		// Nested structures print through their own toString; ResultCodeVO and ResultCheckVO do
		// not override it, so they print as class name and hash code, and unset ones print as
		// null.
		return "ReturnInfoVO [payResult=" + payResult + ", payType=" + payType
				+ ", payAction=" + payAction + ", errMsg=" + errMsg
				+ ", resultCard=" + resultCard + ", resultCash=" + resultCash
				+ ", resultPoint=" + resultPoint + ", resultCode="
				+ resultCode + ", resultCheck=" + resultCheck + "]";
	}
}
