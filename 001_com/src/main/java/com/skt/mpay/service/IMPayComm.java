package com.skt.mpay.service;

import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;

/**
 * 결제 처리 기능을 정의하는 인터페이스
 * 결제 방법별로 별도 구현함
 */
public interface IMPayComm {
		
		/**
		 * 결제 처리 수행 함수
		 * @param paymentInfoVO						결제 요청 정보
		 * @param tradeInfoVO						거래 금액 정보
		 * @return
		 */
		public ReturnInfoVO reqApproval(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO);
		/**
		 * 결제 취소처리 수행 함수
		 * @param paymentInfoVO
		 * @param tradeInfoVO
		 * @return
		 */
		public ReturnInfoVO reqCancel(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO);
		/**
		 * 결제 승인조회
		 * @param paymentInfoVO
		 * @param tradeInfoVO
		 * @return
		 */
		public ReturnInfoVO reqInquiry(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO);		
}
