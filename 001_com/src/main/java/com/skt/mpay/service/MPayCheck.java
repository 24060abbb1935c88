/*
 * Check handler that can be used directly: approval and cancel each return a new NOTYPE_ERROR
 * result with a message, while inquiry returns null. The returnInfo field holds only the result of
 * the latest approval or cancel call.
 */
package com.skt.mpay.service;

import android.content.Context;

import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.state.MPayResult;

/**
 * 수표 결제 처리 클래스
 * 수표조회에서는 승인과 취소를 지원하지 않는다
 */
public class MPayCheck implements IMPayComm{

	/** 실행 컨텍스트 */
	protected Context mContext;

	/** 결과정보 VO */
	ReturnInfoVO returnInfo;

	/**
	 * 수표결제 처리 클래스 생성자
	 * @param context
	 */
	public MPayCheck(Context context) {
		this.mContext = context;
	}

	@Override
	public ReturnInfoVO reqApproval(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO) {
		// Each call assigns a fresh object to the field before filling it, so an earlier caller's
		// returned object is not changed by a later call.
		returnInfo = new ReturnInfoVO();
		returnInfo.setErrMsg("수표조회의 경우 사용할 수 없는 기능 (승인)");
		returnInfo.setPayResult(MPayResult.NOTYPE_ERROR);
		return returnInfo;
	}

	@Override
	public ReturnInfoVO reqCancel(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO) {
		returnInfo = new ReturnInfoVO();
		returnInfo.setErrMsg("수표조회의 경우 사용할 수 없는 기능 (승인)");
		returnInfo.setPayResult(MPayResult.NOTYPE_ERROR);
		return returnInfo;
	}

	@Override
	public ReturnInfoVO reqInquiry(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO) {
		return null;
	}
}
