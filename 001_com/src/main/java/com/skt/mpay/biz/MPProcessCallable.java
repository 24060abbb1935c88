/*
 * Runs one mPAY operation as a Callable, selected by the payment type and the action. call()
 * checks network reachability and SystemUtil.isValid, then switches on paymentInfo.getPayType().
 * Each case checks MPConfig.isMPayUsable for that type and hands off to a per-type method. Each
 * per-type method rejects null paymentInfo or tradeInfo, then maps the action to a method on a
 * fresh service object of that type. Point OCB is the only type that takes its action from the
 * point info instead of the constructor. Every failure is signalled by throwing MPException, never
 * through the return value.
 */
package com.skt.mpay.biz;

import android.content.Context;

import com.skt.mpay.api.MPConfig;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.debug.CommonCode;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.service.type.MPayCardVan;
import com.skt.mpay.service.type.MPayCashVan;
import com.skt.mpay.service.type.MPayCheckVan;
import com.skt.mpay.service.type.MPayCodeMTIC;
import com.skt.mpay.service.type.MPayPointOCB;
import com.skt.mpay.service.type.MPayPointShop;
import com.skt.mpay.state.MPayAction;
import com.skt.mpay.state.MPayType;
import com.skt.mpay.util.NetworkUtil;
import com.skt.mpay.util.SystemUtil;

import java.util.concurrent.Callable;

/**
 * <pre>
 * mPAY 기능 수행을 위한 Worker
 * </pre>
 * 
 */
public class MPProcessCallable implements Callable<ReturnInfoVO> {

	Context context;

	/**
	 * The stored arguments are read later by call() and the per-type methods. Nothing is validated
	 * here.
	 */
	public MPProcessCallable(Context context, MPayAction action, 
			PaymentInfoVO paymentInfo, TradeInfoVO tradeInfo) {
		this.paymentInfo = paymentInfo;
		this.tradeInfo = tradeInfo;
		this.action = action;
		this.context = context;
	}

	
	private PaymentInfoVO paymentInfo;
	private TradeInfoVO tradeInfo;
	/**
	 * For MP_POINT_OCB, call() replaces this value with the action found in the point info.
	 */
	private MPayAction action;
	/**
	 * Shared by call() and the per-type methods, and holds the value that call() returns.
	 */
	private ReturnInfoVO result;
	
	/**
	 * MP_PAY maps to reqApproval and MP_CANCEL to reqCancel on MPayCardVan. Any other action
	 * throws INVALID_MP_OPERATION with the action attached.
	 */
	private ReturnInfoVO reqCardVan() {
		
		result = new ReturnInfoVO();
		
		// Both null checks run before any service object is created. paymentInfo is checked first,
		// so it is the one reported when both are missing.
		if(null == paymentInfo) {
			
			throw new MPException(ValidationCode.VALUE_REQUIRED, "결제 정보를 입력해주세요");
		}
		
		if(null == tradeInfo) {
			
			throw new MPException(ValidationCode.VALUE_REQUIRED, "상품 정보를 입력해주세요");
		}
		
		// 신용카드 - 승인
		if(action == MPayAction.MP_PAY) {

			result = new MPayCardVan(context).reqApproval(paymentInfo, tradeInfo);
		}	
		
		// 신용카드 - 취소
		else if(action == MPayAction.MP_CANCEL) {

			result = new MPayCardVan(context).reqCancel(paymentInfo, tradeInfo);
		}
		
		else {
			throw new MPException(CommonCode.INVALID_MP_OPERATION).set("ACTION", action);
		}
		
		return result;
	}
	
	/**
	 * Mirrors reqCardVan with MPayCashVan, and tags its exceptions with PAYTYPE CASH.
	 */
	private ReturnInfoVO reqCashVan() {
		
		result = new ReturnInfoVO();
		
		if(null == paymentInfo) {
			
			throw new MPException(ValidationCode.VALUE_REQUIRED, "결제 정보를 입력해주세요")
			.set("PAYTYPE", "CASH");
		}
		
		if(null == tradeInfo) {
			
			throw new MPException(ValidationCode.VALUE_REQUIRED, "상품 정보를 입력해주세요")
			.set("PAYTYPE", "CASH");
		}
		
		// 현금 영수증 - 승인
		if(action == MPayAction.MP_PAY) {

			result = new MPayCashVan(context).reqApproval(paymentInfo, tradeInfo);
		}	
		
		// 현금 영수증 - 취소
		else if(action == MPayAction.MP_CANCEL) {

			result = new MPayCashVan(context).reqCancel(paymentInfo, tradeInfo);
		}
		
		else {
			throw new MPException(CommonCode.INVALID_MP_OPERATION).set("ACTION", action);
		}
		
		return result;
	}

	
	/**
	 * Maps five actions to MPayPointOCB: MP_PAY to reqPay, MP_CANCEL to reqCancel, MP_INQUIRY to
	 * reqInquiry, MP_SAVE to reqSave and MP_CANCEL_SAVE to reqSaveCancel.
	 */
	private ReturnInfoVO reqPointOcb() {
		
		result = new ReturnInfoVO();
		
		if(null == paymentInfo) {
			
			throw new MPException(ValidationCode.VALUE_REQUIRED, "결제 정보를 입력해주세요")
			.set("PAYTYPE", "POINT-OCB");
		}
		
		if(null == tradeInfo) {
			
			throw new MPException(ValidationCode.VALUE_REQUIRED, "상품 정보를 입력해주세요")
			.set("PAYTYPE", "POINT-OCB");
		}
		
		// OCB - 사용
		if(action == MPayAction.MP_PAY) {

			result = new MPayPointOCB(context).reqPay(paymentInfo, tradeInfo);
		}	
		
		// OCB - 취소
		else if(action == MPayAction.MP_CANCEL) {

			result = new MPayPointOCB(context).reqCancel(paymentInfo, tradeInfo);
		}
		
		// OCB - 조회
		else if(action == MPayAction.MP_INQUIRY) {

			result = new MPayPointOCB(context).reqInquiry(paymentInfo, tradeInfo);
		}
		
		// OCB - 적립
		else if(action == MPayAction.MP_SAVE) {

			result = new MPayPointOCB(context).reqSave(paymentInfo, tradeInfo);
		}
		
		// OCB - 적립취소
		else if(action == MPayAction.MP_CANCEL_SAVE) {

			result = new MPayPointOCB(context).reqSaveCancel(paymentInfo, tradeInfo);
		}
		
		
		return result;
	}
	

	/**
	 * Maps MP_PAY to reqApproval, MP_CANCEL to reqCancel and MP_INQUIRY to reqInquiry on
	 * MPayCodeMTIC. Other actions throw INVALID_MP_OPERATION.
	 */
	private ReturnInfoVO reqCodeMtic() {
		
		result = new ReturnInfoVO();
		
		if(null == paymentInfo) {
			
			throw new MPException(ValidationCode.VALUE_REQUIRED, "결제 정보를 입력해주세요")
			.set("PAYTYPE", "POINT-OCB");
		}
		
		if(null == tradeInfo) {
			
			throw new MPException(ValidationCode.VALUE_REQUIRED, "상품 정보를 입력해주세요")
			.set("PAYTYPE", "POINT-OCB");
		}
		
		// 상품권 - 사용
		if(action == MPayAction.MP_PAY) {

			result = new MPayCodeMTIC(context).reqApproval(paymentInfo, tradeInfo);
		}	
		
		// 상품권 - 취소
		else if(action == MPayAction.MP_CANCEL) {

			result = new MPayCodeMTIC(context).reqCancel(paymentInfo, tradeInfo);
		}
		
		// 상품권 - 조회
		else if(action == MPayAction.MP_INQUIRY) {

			result = new MPayCodeMTIC(context).reqInquiry(paymentInfo, tradeInfo);
		}
		
		else {
			
			throw new MPException(CommonCode.INVALID_MP_OPERATION).set("ACTION", action);
		}
		
		return result;
	}
	
	
	/**
	 * Maps MP_PAY, MP_CANCEL, MP_SAVE and MP_INQUIRY on MPayPointShop. Inquiry passes only
	 * paymentInfo, but tradeInfo must still be non-null to get past the check above.
	 */
	private ReturnInfoVO reqPointShop() {
		
		result = new ReturnInfoVO();
		
		if(null == paymentInfo) {
			
			throw new MPException(ValidationCode.VALUE_REQUIRED, "결제 정보를 입력해주세요")
			.set("PAYTYPE", "POINT-OCB");
		}
		
		if(null == tradeInfo) {
			
			throw new MPException(ValidationCode.VALUE_REQUIRED, "상품 정보를 입력해주세요")
			.set("PAYTYPE", "POINT-OCB");
		}
		
		// 마이샵 - 사용
		if(action == MPayAction.MP_PAY) {

			result = new MPayPointShop(context).reqPay(paymentInfo, tradeInfo);
		}	
		
		// 마이샵 - 취소
		else if(action == MPayAction.MP_CANCEL) {

			result = new MPayPointShop(context).reqCancel(paymentInfo, tradeInfo);
		}
		
		// 마이샵 - 적립
		else if(action == MPayAction.MP_SAVE) {

			result = new MPayPointShop(context).reqSave(paymentInfo, tradeInfo);
		}
		
		// 마이샵 - 조회
		else if(action == MPayAction.MP_INQUIRY) {

			result = new MPayPointShop(context).reqInquiry(paymentInfo);
		}
		
		else {
			
			throw new MPException(CommonCode.INVALID_MP_OPERATION).set("ACTION", action);
		}
		
		return result;
		
	}
	
	/**
	 * Only inquiry is accepted. It requires paymentInfo alone, and MPayCheckVan.reqInquiry
	 * receives null as its second argument.
	 */
	private ReturnInfoVO reqCheckVan(){
		
		result = new ReturnInfoVO();
		
		if(null == paymentInfo) {
			
			throw new MPException(ValidationCode.VALUE_REQUIRED, "결제 정보를 입력해주세요");
		}
		
		// 계좌이체 VAN - 조회
		if(action == MPayAction.MP_INQUIRY) {

			result = new MPayCheckVan(context).reqInquiry(paymentInfo, null);
		}	
		
		else {
			
			throw new MPException(CommonCode.INVALID_MP_OPERATION).set("ACTION", action);
		}
		
		return result;
	}

	/**
	 * <pre>
	 * 로컬서비스를 요청하는 객체를 받아서
	 * 서비스타입 및 내용에 따라 실제 기능을 수행 
	 * </pre>
	 */
	@Override
	public ReturnInfoVO call() {
		
		result = new ReturnInfoVO();
		
		// The network check comes first, so no service object is created while offline. A failed
		// SystemUtil.isValid check then throws FT_NO_RECEIVED.
		if(!NetworkUtil.isConnected(context)) {
			throw new MPException(CommonCode.NETWORK_UNREACHEABLE, "네트워크 연결을 확인 해주세요.", true);
		}
		
		if(!SystemUtil.isValid()) {
			throw new MPException(PaymentCode.FT_NO_RECEIVED);
		}

		// paymentInfo must be non-null here, because getPayType is called before the per-type null
		// checks run.
		switch (paymentInfo.getPayType()) {
		
		case MP_CARD:
		case MP_CARD_VAN:
		
			// Either card type being usable admits both. For example, with only MP_CARD_VAN
			// enabled, an MP_CARD request still reaches reqCardVan. The cash and check cases
			// follow the same pairing.
			if (!MPConfig.isMPayUsable(MPayType.MP_CARD_VAN) && 
					!MPConfig.isMPayUsable(MPayType.MP_CARD) ) {
				
				throw new MPException(CommonCode.NOT_SUPPORTED_FUCTION, "지원하지 않는 기능입니다", true)
				.set("TYPE", paymentInfo.getPayType());
			}
			
			result = reqCardVan();
			break;
		
		case MP_CASH:
		case MP_CASH_VAN:
			
			if (!MPConfig.isMPayUsable(MPayType.MP_CASH) && 
					!MPConfig.isMPayUsable(MPayType.MP_CASH_VAN)) {
				
				throw new MPException(CommonCode.NOT_SUPPORTED_FUCTION, "지원하지 않는 기능입니다", true)
				.set("TYPE", paymentInfo.getPayType());
			}
				
			result = reqCashVan();
			break;
			
		case MP_POINT_OCB:
			
			if (!MPConfig.isMPayUsable(MPayType.MP_POINT_OCB)) {
				
				throw new MPException(CommonCode.NOT_SUPPORTED_FUCTION, "지원하지 않는 기능입니다", true)
				.set("TYPE", paymentInfo.getPayType());
			}
			
			// getPointInfo must be non-null for OCB requests. Its action replaces the one given to
			// the constructor, and reqPointOcb then dispatches on that action.
			action = paymentInfo.getPointInfo().getPayAction();
			
			result = reqPointOcb();
			break;
			
		case MP_CODE_MTIC:
			
			if (!MPConfig.isMPayUsable(MPayType.MP_CODE_MTIC)) {
				
				throw new MPException(CommonCode.NOT_SUPPORTED_FUCTION, "지원하지 않는 기능입니다", true)
				.set("TYPE", paymentInfo.getPayType());
			}
			
			result = reqCodeMtic();
			break;
			
		case MP_POINT_MYSHOP:
			
			if (!MPConfig.isMPayUsable(MPayType.MP_POINT_MYSHOP)) {
				
				throw new MPException(CommonCode.NOT_SUPPORTED_FUCTION, "지원하지 않는 기능입니다", true)
				.set("TYPE", paymentInfo.getPayType());
			}
			
			result = reqPointShop();
			break;
			
		case MP_CHECK:
		case MP_CHECK_VAN:
			
			if (!MPConfig.isMPayUsable(MPayType.MP_CHECK) && 
					!MPConfig.isMPayUsable(MPayType.MP_CHECK_VAN)) {
				
				throw new MPException(CommonCode.NOT_SUPPORTED_FUCTION, "지원하지 않는 기능입니다", true)
				.set("TYPE", paymentInfo.getPayType());
			}
			
			result = reqCheckVan();
			break;
		
		default:
			
			// Any pay type without a case, such as one added to the enum later, throws
			// INVALID_MP_OPERATION with the type attached.
			throw new MPException(CommonCode.INVALID_MP_OPERATION)
			.set("TYPE", paymentInfo.getPayType());
		}
		
		return result;
	}
}
