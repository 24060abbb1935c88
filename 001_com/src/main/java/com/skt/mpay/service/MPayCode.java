/*
 * Base for gift certificate handlers. It declares no constructor and never assigns mContext, so
 * mContext stays null unless a subclass sets it. All three calls return null.
 */
package com.skt.mpay.service;

import android.content.Context;

import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;

/**
 * 상품권 결제 추상 클래스
 * 상품권 결제 구현 클래스 생성
 */
public abstract class MPayCode implements IMPayComm{

	/** 실행 컨텍스트 */
	protected Context mContext;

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
