/*
 * Base for card payment handlers: it keeps the Context given to its constructor for subclasses and
 * returns null from approval, cancel and inquiry, so each call a subclass supports must be
 * overridden.
 */
package com.skt.mpay.service;

import android.content.Context;

import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;

public abstract class MPayCard implements IMPayComm{

	/** 실행 컨텍스트 */
	protected Context mContext;
	
	/**
	 * 카드결제 처리 클래스 생성자
	 * @param context
	 */
	public MPayCard(Context context) {
		this.mContext = context;
	}

	@Override
	public ReturnInfoVO reqApproval(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO) {
		return null;
	}

	@Override
	public ReturnInfoVO reqCancel(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO) {
		return null;
	}

	@Override
	public ReturnInfoVO reqInquiry(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO) {
		return null;
	}
}
