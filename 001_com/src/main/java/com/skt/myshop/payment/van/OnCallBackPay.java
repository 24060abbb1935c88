/*
 * Bundles three OnCallBack results, named payment, OCB save and point save, so they can be passed
 * as one value; any of them may be null.
 */
package com.skt.myshop.payment.van;

public class OnCallBackPay {

	private OnCallBack paymentOnCallBack;
	private OnCallBack ocbOnCallBack;
	private OnCallBack pntOnCallBack;
	
	/**
	 * Leaves all three results null for the setters to fill.
	 */
	public OnCallBackPay() {}
	
	/**
	 * The arguments map in order to the payment, OCB and point fields.
	 */
	public OnCallBackPay(OnCallBack payment, OnCallBack ocbSave, OnCallBack pointSave) {
		this.paymentOnCallBack = payment;
		this.ocbOnCallBack = ocbSave;
		this.pntOnCallBack = pointSave; 
	}

	public OnCallBack getPaymentOnCallBack() {
		return paymentOnCallBack;
	}

	public void setPaymentOnCallBack(OnCallBack paymentOnCallBack) {
		this.paymentOnCallBack = paymentOnCallBack;
	}

	public OnCallBack getOcbOnCallBack() {
		return ocbOnCallBack;
	}

	public void setOcbOnCallBack(OnCallBack ocbOnCallBack) {
		this.ocbOnCallBack = ocbOnCallBack;
	}

	public OnCallBack getPntOnCallBack() {
		return pntOnCallBack;
	}

	public void setPntOnCallBack(OnCallBack pntOnCallBack) {
		this.pntOnCallBack = pntOnCallBack;
	}
}
