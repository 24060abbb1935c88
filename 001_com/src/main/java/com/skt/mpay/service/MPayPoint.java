package com.skt.mpay.service;

import android.content.Context;

import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;

/**
 * 포인트 결제 추상 클래스
 */
public abstract class MPayPoint implements IMPayComm{

	/** 실행 컨텍스트 */
	protected Context mContext;
	
	/**
	 * 포인트결제 처리 클래스 생성자
	 * @param context
	 */
	public MPayPoint(Context context) {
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
	/**
	 * This four-argument inquiry returns null. The balance lookup is the separate one-argument
	 * abstract reqInquiry, which subclasses implement along with reqSave and reqSaveCancel.
	 */
	@Override
	public ReturnInfoVO reqInquiry(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO) {
		return null;
	}
	/**
	 * 잔액 조회를 수행하는 함수
	 * @param retInfoVo
	 * @return
	 */
	public abstract ReturnInfoVO reqInquiry(PaymentInfoVO retInfoVo );
	
	/**
	 * 포인트 적립 처리를 수행하는 함수
	 * @param paymentInfoVO
	 * @param tradeInfoVO
	 * @return
	 */
	public abstract ReturnInfoVO reqSave(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO);
	
	/**
	 * 포인트 적립 취소 처리를 수행 하는 함수
	 * @param paymentInfoVO
	 * @param tradeInfoVO
	 * @return
	 */
	public abstract ReturnInfoVO reqSaveCancel(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO);
}
