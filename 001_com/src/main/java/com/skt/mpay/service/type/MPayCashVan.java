/*
 * Issues and cancels cash receipts through a VAN reached via VanManager, and turns the VAN reply
 * into a ReturnInfoVO. reqApproval and reqCancel each set payAction, then run checkRequest, which
 * copies and validates the input into instance fields, then checkVanAuth, then approveCash or
 * cancelCash, which send the request and parse the reply table, and finally buildReturnInfo. The
 * steps pass data only through shared instance fields, so checkRequest has to run first and each
 * call overwrites the state of the one before. Bad input and missing VAN replies come out as
 * MPException rather than as a returned result.
 */
package com.skt.mpay.service.type;

import android.content.Context;
import android.graphics.Bitmap;

import com.skt.mpay.api.MPConfig;
import com.skt.mpay.api.vo.CancelInfoVO;
import com.skt.mpay.api.vo.CashInfoVO;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ResultAuthVO;
import com.skt.mpay.api.vo.ResultCashVO;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.auth.type.MPayAuthVan;
import com.skt.mpay.debug.CommonCode;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.service.MPayCash;
import com.skt.mpay.state.MPayAction;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.vanlib.VanManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

public class MPayCashVan extends MPayCash {
	
	public MPayCashVan(Context context){
		super(context);
	}

	/**
	 * Reply table keyed by field index, filled by requestCashApproval or requestCashCancel and
	 * read by parseResponse; index 0 holds the result code as a decimal string.
	 */
	Hashtable<Integer, String> vanResponse = null;
	
	/**
	 * Copied from the request's auth info in checkRequest; when false, checkVanAuth passes without
	 * contacting MPayAuthVan.
	 */
	boolean    authNeeded        = false; // 인증 필요 여부 
	
	
	String totalAmount   = "";  // 현금영수증을 발행하려는 금액
	String valueAddedTax = "";  // 부가세
	String serviceCharge = "";  // 봉사료
		
	String vanName      = "";

	String authErrMsg      = "";  // 인증오류 메시지 
	
	MPayAction payAction = MPayAction.MP_ACTION_NONE;
	
	boolean responseOk = false;
	String respCode = "";
	String respMessage = "";
	String extraMessage = "";

	String authNum = "";
	String authDate = "";
	String authTime = "";
	Bitmap signBitmap;
	String cardInfo = "";
	String cashName = "";
	String cashComp = "";
	String merchantCode = "";
	String vanSeqn = "";
	String vanField6 = "";
	String notiMsg = "";
	String vanField32 = "";
	
	String respMsg = "";
	
	String cashRemark    = "";
	
	/**
	 * Set by parseResponse from the code at index 0 and passed to buildReturnInfo as the final
	 * result.
	 */
	MPayResult payResult = MPayResult.SUCCESS;
	
	/**
	 * 현금영수증 승인 요청시 입력 필요 
	 */
	boolean rollback = false;  // 현금영수증 취소유무
	/**
	 * Set in checkRequest from cashType: "현금영수증" and "자진발급" give true, "사업자지출증빙" gives false, and
	 * any other type throws.
	 */
	boolean incomeDeduction = true; // 소득공제 유무
	String  cashNum         = ""; // Cash's identification number
	String  authSeqn        = ""; // SERIAL_NO
	String  cashType        = ""; // 현금영수증 유형 - ex) 현금영수증, 사업자지출증빙
	String  cashAuthNum     = ""; // 사업자번호 or 주민번호 or 휴대폰번호
	String  authDptId         = ""; // 업체의 가맹점 Van ID
	String  authPasswd        = ""; // 업체의 가맹점 Van Password
	String  authBizNo       = ""; // 업체의 가맹점 사업자 번호
	String  cashWcc         = ""; // POS unique ID (Point of Service) WCC Workstation category Code
	String  apprNum         = ""; // 승인번호
	String  apprDate        = ""; // 승인일자
	
	/**
	 * Copies reply fields into instance fields and maps the index-0 code to payResult. Returns
	 * true only for code 1000 with a usable auth date. It throws when there is no reply or no date
	 * at index 22.
	 */
	private boolean parseResponse(String van, MPayAction action) {
		boolean parseok = true;
		
		if(vanResponse == null) {
			parseok = false;
			throw new MPException(CommonCode.NOT_RECEIVED_VANP, "전문 수신 에러",false).set("VAN", van);
		}
		
		String result = vanResponse.get(0);
		if(result != null && result.equals(Integer.toString(1000))) {
			responseOk = true;
			payResult = MPayResult.SUCCESS;
			respCode = vanResponse.get(1);

			respMessage = vanResponse.get(3);
			extraMessage = vanResponse.get(4);

			authNum = vanResponse.get(21);
			String strDate = vanResponse.get(22);
			
			if(StringUtil.isNull(strDate)) {
				parseok = false;
				throw new MPException(PaymentCode.NO_EXIST_AUTH_DATE,"전문 수신 에러 - 승인날짜가 없습니다", true).set("VAN", van);
			} else {
				try {
					
					// A 12-character value takes authDate from characters 0 to 5 and authTime from
					// 6 to 11. A 14-character value takes 0 to 7 and 8 to 13. An 8-character value
					// gets an 8-character authDate, then its time substring(6, 12) overruns and
					// falls to the catch below.
					if(strDate.length() <= 13 && strDate.trim().length() != 8) {
						authDate = strDate.substring(0, 6);
					} else {
						authDate = strDate.substring(0, 8);
					}
					authTime = strDate.length() <= 13 ? strDate.substring(6, 12) : strDate.substring(8, 14);
					
				} catch(Exception ex) {
					// 승인일시 파싱 오류가 발생되는 경우 현재 시각으로 세팅 처리 
					SimpleDateFormat DATEF = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA);
					// Only authTime is replaced with the current time; authDate keeps whatever it
					// held when the substring failed.
					String tempDateStr = DATEF.format(new Date());
					authTime = tempDateStr.substring(6, 12);
				}
			}

			cardInfo = vanResponse.get(30);
			cashName = vanResponse.get(41);
			cashComp = vanResponse.get(43);
			
			merchantCode = vanResponse.get(45);
			vanSeqn = vanResponse.get(20);
			vanField6 = vanResponse.get(6);
			notiMsg = vanResponse.get(5);
			vanField32 = vanResponse.get(32);
			
		} else {
			responseOk = false;
			respCode = vanResponse.get(1);

			respMessage = vanResponse.get(3);
			extraMessage = vanResponse.get(4);
			
			// Worked mapping: 3000 gives VAN_ROLLBACK_SUCCESS, 4000 VAN_ROLLBACK_FAILED, 5000
			// VAN_ROLLBACK_REQUIRED, 2000 FAIL, while 2001 and every other code give
			// VAN_FT_NOT_RECEIVED.
			int itmp = Integer.parseInt(result);

			if( itmp == 3000)
				payResult = MPayResult.VAN_ROLLBACK_SUCCESS;
			else if( itmp == 4000)
				payResult = MPayResult.VAN_ROLLBACK_FAILED;
			else if( itmp == 5000)
				payResult = MPayResult.VAN_ROLLBACK_REQUIRED;
			else if( itmp == 2001)
				payResult = MPayResult.VAN_FT_NOT_RECEIVED;
			else if( itmp == 2000)
				payResult = MPayResult.FAIL;
			else
				payResult = MPayResult.VAN_FT_NOT_RECEIVED;

			
			parseok = false;
		}
		
		return parseok;
	}
	
	/**
	 * Parameters shadow the fields of the same names. When authNeeded is set and MPayAuthVan does
	 * not accept the stored credentials, it requests a VAN init. On a non-SUCCESS result it keeps
	 * the error text in authErrMsg for the caller's message.
	 */
	private boolean checkVanAuth(String vanName, String authBizNo, String authDptId, String authPasswd) {
		boolean ret = true;

		if(authNeeded) {
			MPayAuthVan authVan = new MPayAuthVan(mContext);
			
			if(!authVan.isValidAuth(vanName, authBizNo, authDptId, authPasswd)) {
				VanInitVO vin = new VanInitVO();
				vin.setVanName(vanName);
				vin.setBizNo(authBizNo);
				vin.setTmNo(authDptId);
				vin.setAgPw(authPasswd);
				
				ResultVanAuthVO avr = authVan.reqVanInit(vin);
				if(avr.getPayResult() != MPayResult.SUCCESS) {
					ret = false;
					authErrMsg = avr.getErrMsg();
				}
			}
		}
		
		return ret;
	}

	/**
	 * Loads every request value into fields, then validates them in order, throwing MPException at
	 * the first failure. If nothing throws, it returns true. Blank tax and service charge default
	 * to "0" rather than failing.
	 */
	private boolean checkRequest(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO, MPayAction action) {
		boolean check = true;
		CashInfoVO cashInfo = paymentInfoVO.getCashInfo();
		
		if(paymentInfoVO == null || tradeInfoVO == null || cashInfo == null)
		{
			throw new MPException(ValidationCode.VALUE_REQUIRED, "올바른 입력값을 넣으세요", false);
		}

		authNeeded = cashInfo.getAuthInfo().isAuthNeed();
		authDptId = cashInfo.getAuthInfo().getAuthDptId();
		authPasswd = cashInfo.getAuthInfo().getAuthPasswd();
		authBizNo = cashInfo.getAuthInfo().getAuthBizNo();
		cashAuthNum = cashInfo.getCashAuthNum();
		cashType = cashInfo.getCashType();
		vanName = cashInfo.getAuthInfo().getAuthName();
		signBitmap = cashInfo.getAuthInfo().getSignBmp();
		cashWcc = cashInfo.getCashWcc();
		totalAmount = tradeInfoVO.getTotalAmount();
		valueAddedTax = tradeInfoVO.getValueAddedTax();
		serviceCharge = tradeInfoVO.getServiceCharge();
		authSeqn = cashInfo.getAuthInfo().getAuthSeqn();
			
		cashNum = cashInfo.getCashNum();
		
		// The cash type decides incomeDeduction here, before the VAN and amount checks, so an
		// unknown type is rejected first.
		if("현금영수증".equals(cashType)) {
			incomeDeduction = true;
		} else if("사업자지출증빙".equals(cashType)) {
			incomeDeduction = false;
		} else if("자진발급".equals(cashType)) {
			incomeDeduction = true;
		} else {
			throw new MPException(ValidationCode.INVALID_CASH_GUBUN, "현금영수증은 개인과 사업자만 가능합니다", false);
		}

		// VAN 검증 
		if(!MPConfig.isSupportVan(vanName)) {
			throw new MPException(CommonCode.NOT_SUPPORTED_VAN, "지원하지 않는 VAN사입니다", false);
		}

		// Only KOVAN requires a business registration number at this stage.
		if("KOVAN".equals(vanName)) {
			if (StringUtil.isNull(authBizNo)) {
				throw new MPException(ValidationCode.VALUE_EMPTY_BIZNO, "사업자 등록번호를 넣으세요", false).set("VAN", vanName);
			}
		}
		
		// A rollback cancel needs the original serial (authSeqn), while a normal cancel needs both
		// approval number and date. Any action other than MP_CANCEL or MP_PAY is rejected.
		if(action == MPayAction.MP_CANCEL) 
		{
			CancelInfoVO cancelInfo = paymentInfoVO.getCancelInfo();
			apprNum = cancelInfo.getApprNum();
			apprDate = cancelInfo.getApprDate();
			rollback = cancelInfo.isRollback();
			
			if(rollback) {
				if(StringUtil.isNull(authSeqn)) { 
					throw new MPException(ValidationCode.VALUE_EMPTY_VANSEQN, "원거래 번호가 없습니다", false);
				}
			} 
			else {
				if(StringUtil.isNull(apprNum)) {
					throw new MPException(ValidationCode.VALUE_EMPTY_AUTHNUM, "승인 번호를 입력해주세요", false);
				}
				if(StringUtil.isNull(apprDate)) {
					throw new MPException(ValidationCode.VALUE_EMPTY_AUTHDATE, "승인번호와 날짜를 입력해주세요", false);
				}
			}
		} else if(action != MPayAction.MP_PAY) {
			throw new MPException(CommonCode.INVALID_MP_OPERATION, "잘못된 결제유형 입니다", false).set("PAYTYPE", action);
		}
		
		if(StringUtil.isNull(cashNum)) {
			throw new MPException(ValidationCode.VALUE_EMPTY_CASHNUM, "현금 식별번호를 입력하세요", true);
		}
		
		if(StringUtil.isNull(vanName)) {
			throw new MPException(ValidationCode.VALUE_EMPTY_VANNAME);
		}
		
		if(StringUtil.isNull(totalAmount)) {
			throw new MPException(ValidationCode.VALUE_EMPTY_TRADE, "결제금액을 입력하세요", true);
		}
		
		if(StringUtil.isNull(valueAddedTax)) {
			valueAddedTax = "0";
		}

		if(StringUtil.isNull(serviceCharge)) {
			serviceCharge = "0";
		}

		if(StringUtil.isNull(authDptId)) {
			throw new MPException(ValidationCode.VALUE_EMPTY_DPTID).set("VAN", vanName);
		}
		
		// The workstation code must be exactly "S" or "K"; null fails too.
		if(!("S".equals(cashWcc) || "K".equals(cashWcc) )) {
			throw new MPException(ValidationCode.INVALID_FORMAT_WCC).set("WCC", cashWcc);
		}
		
		// authSeqn must be at least 10 characters long.
		if(authSeqn.length() < 10) {
			throw new MPException(ValidationCode.VALUE_TOO_SHORT).set("SEQN", authSeqn);
		}
		
		// A cash identification number longer than 37 characters is treated as a bad read and
		// rejected.
		if( (cashNum != null) && (cashNum.length() > 37)) {
			throw new MPException(ValidationCode.INVALID_CARD_TOO_LONG, "식별번호가 인식이 제대로 안되었습니다. 다시 해주세요. ", true)
			.set("Cash's Length", cashNum.length())
			.set("van", vanName);
		}
		
		return check;
	}

	/**
	 * Sends the approval and parses the reply. requestCashApproval either returns true or throws,
	 * so parsing always follows a received reply.
	 */
	private boolean approveCash() {
		boolean ret = false;
		if(requestCashApproval()) {
			ret = parseResponse(vanName, payAction);
		} else {
			ret = false;
		}
		
		return ret;
	}
	
	
	private boolean requestCashApproval() {
		boolean ret = true;
		
		vanResponse = VanManager.getInstance().reqCashApproval(vanName, cashWcc, authDptId, authSeqn,
							cashNum, incomeDeduction, totalAmount, serviceCharge, valueAddedTax, authBizNo);
		// A 5000 reply to the approval triggers an immediate rollback with the same fields. The
		// rollback reply replaces vanResponse, so parseResponse maps the rollback's own code (for
		// example 3000 to VAN_ROLLBACK_SUCCESS).
		if(vanResponse != null && Integer.parseInt(vanResponse.get(Integer.valueOf(0)))==5000) {
			// 롤백 요청 응답을 받으면 롤백 처리
			vanResponse = VanManager.getInstance().reqCashRollback(vanName, cashWcc, authDptId, authSeqn,
					cashNum, incomeDeduction, totalAmount, serviceCharge, valueAddedTax, authBizNo);
		}
		
		if(vanResponse == null) {
			ret = false;
			throw new MPException(CommonCode.NOT_RECEIVED_VANP, "전문 수신 에러",false).set("VAN", vanName);
		}

		return ret;
	}
	
	private boolean cancelCash() {
		boolean ret = false;

		if(requestCashCancel()) {
			ret = parseResponse(vanName, payAction);
		} else {
			ret = false;
		}
		
		return ret;
	}
	
	private boolean requestCashCancel() {
		boolean ret = true;

		// The rollback flag from CancelInfoVO picks the message: a rollback keyed on the original
		// serial, or a normal cancel that also carries apprNum and apprDate.
		if(rollback) {
			vanResponse = VanManager.getInstance().reqCashRollback(vanName, cashWcc, authDptId, authSeqn,
					cashNum, incomeDeduction, totalAmount, serviceCharge, valueAddedTax, authBizNo);
		} else {
			vanResponse = VanManager.getInstance().reqCashCancel(vanName, cashWcc, authDptId, authSeqn,
					cashNum, incomeDeduction, totalAmount, serviceCharge, valueAddedTax, authBizNo, apprNum, apprDate);
		}
		if(vanResponse == null) {
			ret = false;
			throw new MPException(CommonCode.NOT_RECEIVED_VANP, "전문 수신 에러",false).set("VAN", vanName);
		}

		return ret;
	}
	
	/**
	 * ReturnInfo 생성
	 * @param msg
	 * @param result
	 * @param action
	 * @return
	 */

	ReturnInfoVO returnInfo;
	
	/**
	 * Stores the result in the returnInfo field and returns it. On SUCCESS it fills the auth and
	 * cash result with trimmed parsed fields, blank when null or empty. Otherwise only respCode
	 * and the message are filled, and msg also becomes the error message.
	 */
	private ReturnInfoVO buildReturnInfo(String msg, MPayResult result, MPayAction action) {
		returnInfo = new ReturnInfoVO();
		returnInfo.setPayType(MPayType.MP_CASH);
		returnInfo.setPayResult(result);
		returnInfo.setPayAction(action);

		ResultCashVO rcv = new ResultCashVO();
		ResultAuthVO rav = new ResultAuthVO();
		
		if(result == MPayResult.SUCCESS) {
			returnInfo.setErrMsg("");
			returnInfo.setPayResult(result);

		    rav.setAuthName(StringUtil.isNull(vanName) ? "" : vanName.trim()); 
			rav.setAuthDate(StringUtil.isNull(authDate) ? "" : authDate.trim());
			rav.setAuthTime(StringUtil.isNull(authTime) ? "" : authTime.trim());
			rav.setAuthNum(StringUtil.isNull(authNum) ? "" : authNum.trim());
			rav.setAuthSeqn(StringUtil.isNull(vanSeqn) ? "" : vanSeqn.trim());
			rav.setRespCode(StringUtil.isNull(respCode) ? "" : respCode.trim());
			rcv.setNotiMsg(StringUtil.isNull(notiMsg) ? "" : notiMsg.trim());
			rcv.setRespMsg(StringUtil.isNull(msg) ? "" : msg.trim());
			rcv.setCashComp(StringUtil.isNull(cashComp) ? "" : cashComp.trim());
			rcv.setCashName(StringUtil.isNull(cashName) ? "" : cashName.trim());
		} else {
		    rav.setRespCode(StringUtil.isNull(respCode) ? "" : respCode.trim());
			rcv.setRespMsg(StringUtil.isNull(msg) ? "" : msg.trim());
			
			returnInfo.setErrMsg(msg);			
		}

		rcv.setResultAuth(rav);
		
		returnInfo.setResultCash(rcv);
				
		return returnInfo;
	}	
	
	/**
	 * 현금 결제 요청
	 */
	@Override
	public ReturnInfoVO reqApproval(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO) {
		// payAction must be set before checkRequest, since the action chooses which checks run and
		// is carried into the result.
		payAction = MPayAction.MP_PAY;
		ReturnInfoVO returnInfo;

		if(!checkRequest(paymentInfoVO, tradeInfoVO, payAction)) {
			returnInfo = buildReturnInfo("입력정보가 올바르지 않습니다", MPayResult.INVALID_PARAMETERS, payAction);
		} else if(!checkVanAuth(vanName, authBizNo, authDptId, authPasswd)) {
			returnInfo = buildReturnInfo("인증 실패" + (StringUtil.isNull(authErrMsg) ? "" : "(" + authErrMsg + ")"), MPayResult.AUTH_ERROR, payAction);
		} else {		
			approveCash();
			// The result message joins the VAN response message and the extra message with a
			// newline; for example "OK" and "NOTE" give "OK\nNOTE".
			authErrMsg = StringUtil.isNull(respMessage) ? "" : respMessage.trim();
			authErrMsg += StringUtil.isNull(extraMessage) ? "" : ("\n" + extraMessage.trim());
			returnInfo = buildReturnInfo(authErrMsg, payResult, payAction);
		}
		
		return returnInfo;
	}

	/**
	 * 현금취소 요청
	 */
	@Override
	public ReturnInfoVO reqCancel(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO) {
		// Same flow as reqApproval, but cancelCash chooses between rollback and normal cancel
		// using the rollback flag read in checkRequest.
		payAction = MPayAction.MP_CANCEL;
		ReturnInfoVO returnInfo;
		
		if(!checkRequest(paymentInfoVO, tradeInfoVO, payAction)) {
			returnInfo = buildReturnInfo("입력정보가 올바르지 않습니다", MPayResult.INVALID_PARAMETERS, payAction);
		} else if(!checkVanAuth(vanName, authBizNo, authDptId, authPasswd)) {
			returnInfo = buildReturnInfo("인증 실패" + (StringUtil.isNull(authErrMsg) ? "" : "(" + authErrMsg + ")"), MPayResult.AUTH_ERROR, payAction);
		} else {
			cancelCash();
			authErrMsg = StringUtil.isNull(respMessage) ? "" : respMessage.trim();
			authErrMsg += StringUtil.isNull(extraMessage) ? "" : ("\n" + extraMessage.trim());
			returnInfo = buildReturnInfo(authErrMsg, payResult, payAction);			
		}

		return returnInfo;
	}
	
	
}
