/*
 * Base for cash receipt handlers: it keeps the Context for subclasses and returns null from
 * approval and cancel. Inquiry is answered with a NOTYPE_ERROR result carrying a message, so
 * callers get an error object rather than null.
 */
package com.skt.mpay.service;

import android.content.Context;

import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.state.MPayResult;

/**
 * 현금영수증 결제 추상 클래스
 * 현금영수증 결제 구현 클래스 정의
 */
public abstract class MPayCash implements IMPayComm{

	/** 실행 컨텍스트 */
	protected Context mContext;
	
	/**
	 * 현금결제 처리 클래스 생성자
	 * @param context
	 */
	public MPayCash(Context context) {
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
		// A new result object is built on every call, so no state is shared between callers.
		ReturnInfoVO retInfoVo = new ReturnInfoVO();
		retInfoVo.setErrMsg("현금영수증의 경우 조회 되지 않습니다");
		retInfoVo.setPayResult(MPayResult.NOTYPE_ERROR);
		return retInfoVo;
	}
}
