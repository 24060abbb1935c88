/*
 * Groups one payment's details under a pay type, with one slot for each kind of payment data and a
 * separate cancel slot. Each typed constructor fills the slot that matches its argument's type and
 * nulls the rest. The copy constructor rebuilds all five payment slots from another instance.
 * Setters can fill further slots later, so nothing keeps only one slot in use.
 */
package com.skt.mpay.api.vo;

import com.skt.mpay.state.MPayType;

public class PaymentInfoVO {
	/**
	 * Starts as MP_NONE, but every constructor assigns the given pay type over it, so passing null
	 * leaves it null.
	 */
	private MPayType payType = MPayType.MP_NONE;
	
	private CardInfoVO cardInfo;
	private CashInfoVO cashInfo;
	private CodeInfoVO codeInfo;
	private PointInfoVO pointInfo;
	private CheckInfoVO checkInfo;
	/**
	 * No constructor sets this slot, so it stays null until setCancelInfo is called.
	 */
	private CancelInfoVO cancelInfo;
	

	/* PaymentInfoVO 의 생성자 오버로딩. */
	public PaymentInfoVO(MPayType payType){
		this.payType = payType;
	}
	
	/**
	 * Overloads are chosen by the second argument's static type, so a bare null there matches
	 * several of them and won't compile without a cast.
	 */
	public PaymentInfoVO(MPayType payType, CardInfoVO cardInfo){
		this.payType = payType;
		this.cardInfo = cardInfo;
		this.cashInfo = null;
		this.codeInfo = null;
		this.pointInfo = null;
		this.checkInfo = null;
	}
	
	public PaymentInfoVO(MPayType payType, CashInfoVO cashInfo){
		this.payType = payType;
		this.cardInfo = null;
		this.cashInfo = cashInfo;
		this.codeInfo = null;
		this.pointInfo = null;
		this.checkInfo = null;
	}
	
	public PaymentInfoVO(MPayType payType, CodeInfoVO codeInfo){
		this.payType = payType;
		this.cardInfo = null;
		this.cashInfo = null;
		this.codeInfo = codeInfo;
		this.pointInfo = null;
		this.checkInfo = null;
	}
	
	public PaymentInfoVO(MPayType payType, PointInfoVO pointInfo) {
		this.payType = payType;
		this.cardInfo = null;
		this.cashInfo = null;
		this.codeInfo = null;
		this.pointInfo = pointInfo;
		this.checkInfo = null;
	}
	
	public PaymentInfoVO(MPayType payType, CheckInfoVO checkInfo) {
		this.payType = payType;
		this.cardInfo = null;
		this.cashInfo = null;
		this.codeInfo = null;
		this.pointInfo = null;
		this.checkInfo = checkInfo;
	}
	
	
	/**
	 * PaymentInfoVO 복사 생성자
	 */
	public PaymentInfoVO(PaymentInfoVO vo){
    	// vo must not be null, since this first read dereferences it; cancelInfo is not copied and
    	// stays null.
    	payType = vo.getPayType();
    	// Each part is rebuilt through its own type's constructor from the source part instead of
    	// sharing the source's reference.
    	cardInfo = new CardInfoVO(vo.getCardInfo());
    	cashInfo = new CashInfoVO(vo.getCashInfo());
    	codeInfo = new CodeInfoVO(vo.getCodeInfo());
    	pointInfo = new PointInfoVO(vo.getPointInfo());
    	checkInfo = new CheckInfoVO(vo.getCheckInfo());
	}

	
	/** getter & setter */
	public CancelInfoVO getCancelInfo() {
		return cancelInfo;
	}
	public CardInfoVO getCardInfo() {
		return cardInfo;
	}
	public CashInfoVO getCashInfo() {
		return cashInfo;
	}
	public CheckInfoVO getCheckInfo() {
		return checkInfo;
	}
	public CodeInfoVO getCodeInfo() {
		return codeInfo;
	}
	public MPayType getPayType() {
		return payType;
	}
	public PointInfoVO getPointInfo() {
		return pointInfo;
	}
	public void setCancelInfo(CancelInfoVO cancelInfo) {
		this.cancelInfo = cancelInfo;
	}
	public void setCardInfo(CardInfoVO cardInfo) {
		this.cardInfo = cardInfo;
	}
	public void setCashInfo(CashInfoVO cashInfo) {
		this.cashInfo = cashInfo;
	}
	public void setCheckInfo(CheckInfoVO checkInfo) {
		this.checkInfo = checkInfo;
	}
	public void setCodeInfo(CodeInfoVO codeInfo) {
		this.codeInfo = codeInfo;
	}
	public void setPayType(MPayType payType) {
		this.payType = payType;
	}
	public void setPointInfo(PointInfoVO pointInfo) {
		this.pointInfo = pointInfo;
	}

	@Override
	public String toString() {
		// Nested parts print through their own toString, and null slots print as null.
		return "PaymentInfoVO [payType=" + payType + ", cardInfo=" + cardInfo + ", cashInfo=" + cashInfo
				+ ", codeInfo=" + codeInfo + ", pointInfo=" + pointInfo + ", checkInfo=" + checkInfo + ", cancelInfo="
				+ cancelInfo + "]";
	}
}
