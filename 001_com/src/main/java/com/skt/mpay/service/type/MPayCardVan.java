package com.skt.mpay.service.type;

import android.content.Context;
import android.graphics.Bitmap;

import com.skt.mpay.api.MPConfig;
import com.skt.mpay.api.vo.CancelInfoVO;
import com.skt.mpay.api.vo.CardInfoVO;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ResultAuthVO;
import com.skt.mpay.api.vo.ResultCardVO;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.auth.type.MPayAuthVan;
import com.skt.mpay.debug.CommonCode;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.service.MPayCard;
import com.skt.mpay.state.MPayAction;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.vanlib.VanManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * 카드 승인 및 취소 요청 카드 결제 처리를 담당하는 클래스
 * 
 */
public class MPayCardVan extends MPayCard {
	
	/** VAN서버로 부터 전달받은 메세지를 저장 */
	Hashtable<Integer, String> vanResponse = null;

	/** 인증 필요여부 */
	boolean authNeeded = false;

	/** VAN 취소 요청 시 원승인번호 */
	String cancelApprNum = "";
	/** VAN 취소 요청 시 원승인 일자 */
	String cancelApprDate = "";
	
	/** 인증 실패시 메세지를 저장 */
	String authErrMsg = "";
	
	/** 롤백 요청 여부 */
	boolean rollbackFlag = false;

	/** 결제 요청인지 취소요청인지 구분 */
	MPayAction currentAction = MPayAction.MP_ACTION_NONE;
	
	/**=======================================================================**/
	/**VAN 전문요청 시 사용하는 데이터 **/
	String vanUnusedText = ""; 
	String vanUnusedTextF = "";
	String vanUnusedTextI = "";
	String vanUnusedTextJ = "";
	String vanUnusedTextK = "";
	/** VAN서버에 결제요청시 사용하는 필드 */
	String authDptId = ""; 				//가맹점번호
	String authPasswd = "";				//가맹점 비밀번호
	String authBizNo = "";				//사업자번호 - KOVAN 은 필수
	String cardNum = "";				//카드번호
	String authSeqn = "";				//거래일련번호
	String cardType = "";				//카드타입
	String cardWcc = "";				//Card 입력장치 구분코드 (K, S)
	
	String storeIdValue = "";
	String totalAmount = "";		//거래금액
	String valueAddedTax = "";	//거래세액
	String serviceCharge = ""; 	//거래봉사료
	String payMonth = "";		//할부개월
	String vanName = "";			//밴명
	String cardAuthNum = "";	//카드인증번호
	String cardWay = "";
	Bitmap signBitmap;				//서명이미지
	int signBackground;				//서명 배경색상
	
	/** VAN서버로 부터 전달받은 메세지를 처리하여 정의한 ReturnInfo */
	ReturnInfoVO returnInfo;
	
	/** =========================================================================================**/
	/** VAN서버로 부터 리턴받은 메세지 **/
	String vanUnusedTextS = "";
	String notiMessage = "";		//알림 메시지
	
	String vanUnusedTextU = "";	//Van사 사업자 번호.
	String vanUnusedTextV = "";
	String stateNo = "";			//승인상태
	
	/**
	 * Set only by applyVanResult. All fields in this class are per-request state that each call
	 * overwrites, so one instance must not serve two requests at once.
	 */
	MPayResult payResult = MPayResult.SUCCESS;		// 응답결과
	
	String respCode = ""; 			//응답코드
	String secondMessage = "";
	String thirdMessage = "";
	
	String authNum = "";				//승인번호
	String authDate = "";				//승인일자
	String authTime = "";				//승인시간
	String storeId = "";				//가맹점번호
	String cardName = "";				//카드사명 (없으면 발급사명으로 대체)
	String issuerComp = "";			//발급사명
	String acquirerComp = "";		//매입사명
	String issuerCode = "";			//발급사코드
	String acquirerCode = "";		//매입사코드
	String authSeqnText = "";		//거래일련번호
	
	/** VAN 응답 성공 여부 */
	boolean vanSucceeded = false;

	/**
	 * 카드결제 처리(카드 승인, 카드 취소) 클래스 생성자
	 * @param context
	 */
	public MPayCardVan(Context context) {
		super(context);
	}

	/**
	 * 카드 결제 결과를 사용자로 리턴하기 위해 결과값을 생성하는 함수 
	 * @param respMsg
	 * @param resultType
	 * @param actionType
	 * @return
	 */
	private ReturnInfoVO buildReturnInfo(String respMsg, MPayResult resultType, MPayAction actionType) {
		// Replaces the returnInfo field on every call. On success every field is trimmed and null
		// becomes an empty string. On failure only the response code and message are filled in.
		returnInfo = new ReturnInfoVO();
		returnInfo.setPayType(MPayType.MP_CARD);
		returnInfo.setPayResult(resultType);			//결제 결과코드 리턴
		returnInfo.setPayAction(actionType);			//결제 유형 리턴

		ResultCardVO cardVO = new ResultCardVO();
		ResultAuthVO authVO = new ResultAuthVO();

		/**===========================================================**/
		if(resultType == MPayResult.SUCCESS) {
			authVO.setAuthName		(StringUtil.isNull(vanName) 			? "" : vanName.trim());				//VAN사명
			authVO.setAuthDate		(StringUtil.isNull(authDate)	? "" : authDate.trim());	//승인일자 
			authVO.setAuthTime		(StringUtil.isNull(authTime)	? "" : authTime.trim());	//승인시간 
			authVO.setAuthNum		(StringUtil.isNull(authNum)		? "" : authNum.trim());		//승인번호 
			authVO.setAuthSeqn		(StringUtil.isNull(authSeqnText) ? "" : authSeqnText.trim());	//거래번호
			authVO.setRespCode		(StringUtil.isNull(respCode)		? "" : respCode.trim());			//응답코드


			cardVO.setCardName		(StringUtil.isNull(cardName)	? "" : cardName.trim());	//카드사명
			cardVO.setAcqComp		(StringUtil.isNull(acquirerComp) ? "" : acquirerComp.trim()); 	//매입사명
			cardVO.setIssComp		(StringUtil.isNull(issuerComp) ? "" : issuerComp.trim()); 		//발행사명
			cardVO.setAcqCode		(StringUtil.isNull(acquirerCode) ? "" : acquirerCode.trim()); 	//매입사코드
			cardVO.setIssCode		(StringUtil.isNull(issuerCode) ? "" : issuerCode.trim()); 		//발행사코드
			cardVO.setStoreId		(StringUtil.isNull(storeId) ? "" : storeId.trim()); 			//가맹점번호
			cardVO.setStateNo		(StringUtil.isNull(stateNo) ? "" : stateNo.trim());  			//승인상태
			cardVO.setNotiMsg		(StringUtil.isNull(notiMessage) ? "" : notiMessage.trim());		
			cardVO.setRespMsg		(StringUtil.isNull(respMsg) ? "" : respMsg.trim());
			// On success errMsg is always empty, never null.
			returnInfo.setErrMsg("");
		}
		else {
			// 에러 메세지
			authVO.setRespCode(StringUtil.isNull(respCode) ? "" : respCode.trim());	//응답코드
			cardVO.setRespMsg(StringUtil.isNull(respMsg) ? "" : respMsg.trim());		//에러 메세지는 Response Msg에 기본적으로 저장한다.
			// errMsg keeps respMsg exactly as given, untrimmed and possibly null. The card result
			// holds the trimmed copy.
			returnInfo.setErrMsg(respMsg);
		}
		/**===========================================================**/

		cardVO.setResultAuth(authVO);
		returnInfo.setResultCard(cardVO);
		return returnInfo;
	}

	/**
	 * Van으로 승인 요청 메소드
	 * @return
	 */
	private boolean requestVanAuth() {
		// The reply is keyed by field index, and index 0 holds the numeric result code. That code
		// must parse as an integer, or parseInt throws before any result is built.
		vanResponse = VanManager.getInstance().reqCardApproval(vanName, cardWcc, authDptId, authBizNo,
				authSeqn, cardNum, payMonth, totalAmount, serviceCharge,
				valueAddedTax, signBitmap, signBackground);

		//인증이 롤백 대상인지 체크
		if(vanResponse != null && Integer.parseInt(vanResponse.get(Integer.valueOf(0))) == 5000) {
			//롤백을 지원하는 VAN 인 경우에만 롤백 요청을 한다.
			if(MPConfig.isSupportVanRollback(vanName)) {
				// Code 5000 means a rollback is required. Only VANs listed by MPConfig get a
				// rollback request, and its reply replaces the approval reply. Other VANs keep the
				// 5000 reply, which applyVanResult maps to VAN_ROLLBACK_REQUIRED.
				vanResponse = VanManager.getInstance().reqCardRollback(vanName, cardWcc, authDptId, authBizNo,
						authSeqn, cardNum, payMonth, totalAmount, serviceCharge,
						valueAddedTax, signBitmap, signBackground);
			}
		}
		if (vanResponse == null) throw new MPException(CommonCode.NOT_RECEIVED_VANP, "전문 수신 에러", false).set("VAN", vanName);
		// A null reply is thrown as NOT_RECEIVED_VANP, so this method only ever returns true.
		return true;
	}

	/**
	 * 카드결제 파라미터를 검증하여 return
	 * @param paymentInfoVO	결제 요청 정보 저장 객체
	 * @param tradeInfoVO	거래 금액 정보 저장 객체
	 * @param actionType	결제 또는 취소
	 * @return boolean
	 */
	private boolean validatePayment(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO, MPayAction actionType) {
		
		/** 필수 데이터 validation 처리*/
		
		CardInfoVO cardInfoVO = paymentInfoVO == null ? null : paymentInfoVO.getCardInfo();
		
		// Null request, trade or card info is rejected before any field is read.
		if (paymentInfoVO == null || tradeInfoVO == null || cardInfoVO == null) throw new MPException(ValidationCode.VALUE_REQUIRED, "올바른 입력값을 넣으세요", false);

		/** 인증이 필요한 van 인경우, isNeedAuth 값이 들어온다 */
		authNeeded = cardInfoVO.getAuthInfo().isAuthNeed();
		
		/**==================================================================**/
		/**요청 정보를 풀어줌**/
		authDptId = cardInfoVO.getAuthInfo().getAuthDptId();
		authPasswd = cardInfoVO.getAuthInfo().getAuthPasswd();
		authBizNo = cardInfoVO.getAuthInfo().getAuthBizNo();
		cardNum = cardInfoVO.getCardNum();
		cardAuthNum = cardInfoVO.getCardAuthNum();
		cardType = cardInfoVO.getCardType();

		cardWcc = cardInfoVO.getCardWcc();
		vanName = cardInfoVO.getAuthInfo().getAuthName();
		signBitmap = cardInfoVO.getAuthInfo().getSignBmp();
		signBackground = cardInfoVO.getAuthInfo().getSignBackground();

		totalAmount = tradeInfoVO.getTotalAmount();
		valueAddedTax = tradeInfoVO.getValueAddedTax();
		serviceCharge = tradeInfoVO.getServiceCharge();
		// Pads the month count to two digits, e.g. 3 becomes "03". Values of three or more digits
		// are caught by the length check below.
		payMonth = StringUtil.lpad(Integer.toString(tradeInfoVO.getPayMonth()), '0', 2);	//무조건2자리가 들어가게 한다.

		authSeqn = cardInfoVO.getAuthInfo().getAuthSeqn();
		
		/** 지원하지 않는 VAN일 경우 결제 처리를 수행 하지 않는다. */
		if (!MPConfig.isSupportVan(vanName)) throw new MPException(CommonCode.NOT_SUPPORTED_VAN, "지원하지 않는 VAN사입니다", true);
		
		/**KOVAN경우 사업자 번호는 필수 여야한다 */
		if ("KOVAN".equals(vanName) && StringUtil.isNull(authBizNo)) throw new MPException(ValidationCode.VALUE_EMPTY_BIZNO, "사업자번호가 없습니다", false).set("VAN", vanName);
		
		/** 결제와 취소 모두 서명이 없으면 에러 발생하도록 한다 */
		if(actionType == MPayAction.MP_PAY) {
			if (signBitmap == null) throw new MPException(ValidationCode.NO_SIGN_DATA, "서명을 해주세요", true);
		}
		else if (actionType == MPayAction.MP_CANCEL) {
			// Cancel info is read only for MP_CANCEL. rollbackFlag then decides which keys are
			// required.
			CancelInfoVO cancelInfoVO = paymentInfoVO.getCancelInfo();
			
			cancelApprNum = cancelInfoVO.getApprNum();			// 원승인번호
			cancelApprDate = cancelInfoVO.getApprDate();		// 원승인일자
			rollbackFlag = cancelInfoVO.isRollback();			// 롤백 여부
			if (signBitmap == null) throw new MPException(ValidationCode.NO_SIGN_DATA, "서명을 해주세요", true);
			
			// A rollback cancel is matched by the transaction sequence number. A normal cancel
			// needs the original approval number and date instead.
			if(rollbackFlag) {
				//롤백해야하는 경우 거래일련번호 필수
				if (StringUtil.isNull(authSeqn)) throw new MPException(ValidationCode.VALUE_EMPTY_VANSEQN, "원거래 번호가 없습니다", false);
			}
			else {
				//일반적인 사용자의 취소인 경우 원승인번호와 날자 필요.
				if (StringUtil.isNull(cancelApprNum)) throw new MPException(ValidationCode.VALUE_EMPTY_AUTHNUM, "승인번호가 없습니다", false);
				if (StringUtil.isNull(cancelApprDate)) throw new MPException(ValidationCode.VALUE_EMPTY_AUTHDATE, "승인번호와 날짜가 없습니다", false);
			}
		}
		else {
			// Any other action is rejected, including MP_ACTION_NONE.
			throw new MPException(CommonCode.INVALID_MP_OPERATION, "잘못된 결제유형입니다", false).set("PAYTYPE", actionType);
		}
		
		if(StringUtil.isNull(cardNum)) {
			throw new MPException(ValidationCode.VALUE_EMPTY_CARDNUM, "카드정보가 없습니다", true);
		}
		
		if(StringUtil.isNull(vanName)) throw new MPException(ValidationCode.VALUE_EMPTY_VANNAME);
		if(StringUtil.isNull(payMonth)) throw new MPException(ValidationCode.VALUE_EMPTY_PAYMONTH);
		// Only two-digit values pass, and "01" is refused. "00" and "02" upward are accepted.
		if(payMonth.length() > 2 || "01".equals(payMonth)) throw new MPException(ValidationCode.VALUE_EMPTY_PAYMONTH).set("할부개월", payMonth);
		if(StringUtil.isNull(totalAmount)) throw new MPException(ValidationCode.VALUE_EMPTY_TRADE, "결제금액이 없습니다", true);
		// The amount is mandatory, but tax and service charge default to "0".
		if(StringUtil.isNull(valueAddedTax)) valueAddedTax = "0";	//부가세가 없는 경우 체크
		if(StringUtil.isNull(serviceCharge)) serviceCharge = "0";	//봉사료가 없는 경우 체크

		
		/**============================================================ **/
		/**가맹점번호 체크**/
		if(StringUtil.isNull(authDptId)) throw new MPException(ValidationCode.VALUE_EMPTY_DPTID).set("VAN", vanName);
		/**============================================================ **/
		/**입력장치 구분코드 체크**/
		if(!"S".equals(cardWcc) && !"K".equals(cardWcc)) throw new MPException(ValidationCode.INVALID_FORMAT_WCC).set("WCC", cardWcc);
		// A card number longer than 37 characters is treated as a bad read.
		if(cardNum != null && cardNum.length() > 37) throw new MPException(ValidationCode.INVALID_CARD_TOO_LONG, "카드 인식이 제대로 안되었습니다. 다시 해주세요. ", true).set("Card's Length", cardNum.length()).set("van", vanName);
		// Every failed check throws MPException, so this method only returns true.
		return true;
	}
	
	/**
	 * 카드결제 VAN 응답값을 처리한다.
	 * @param vanName
	 * @param action
	 * @return
	 */
	private boolean applyVanResult(final String vanName, final MPayAction action) {
		/**============================================================ **/
		/** Van 서버 응답이 없는 경우 */
		if(vanResponse == null) throw new MPException(CommonCode.NOT_RECEIVED_VANP, "전문 수신 에러", false).set("VAN", vanName);

		/**============================================================ **/
		String resultCode = vanResponse.get(0);
		boolean succeeded;
		
		if(resultCode != null) {
			/** 결제가 성공한 경우 */
			if(resultCode.equals(Integer.toString(1000))) {

				// 응답코드 (VAN)
				vanSucceeded = true;
				// 1000 is the only success code. Index 1 is the VAN response code, and indexes 3
				// and 4 are the messages later joined for the user.
				payResult = MPayResult.SUCCESS;
				respCode = vanResponse.get(1);

				/**================================================================**/
				// 메시지 추출
				secondMessage = vanResponse.get(3);
				thirdMessage  = vanResponse.get(4);
				
				/**================================================================**/
				// 응답상세 (승인번호, 승인일자, 승인시간)
				authNum = vanResponse.get(21);
				// Index 22 holds approval date and time, and its length decides the layout. A
				// 12-character value gives date chars 0–5 and time 6–11. A 14-character value
				// gives date 0–7 and time 8–13.
				String txDate = vanResponse.get(22);
				
				if(StringUtil.isNull(txDate)) throw new MPException(PaymentCode.NO_EXIST_AUTH_DATE, "전문 수신 에러 - 승인날짜가 없습니다", true).set("VAN", vanName);
				try {
					// An 8-character value is taken as a date alone. Reading a time from it
					// throws, so the catch supplies the time.
					if(txDate.length() <= 13 && txDate.trim().length() != 8) {
						authDate = txDate.substring(0, 6);
					}
					else {
						authDate = txDate.substring(0, 8);
					}
					authTime = txDate.length() > 13 ? txDate.substring(8, 14) : txDate.substring(6, 12);
				}catch(Exception e) {
					//에러가 발생할 경우 승인시간을 현재 시간으로 대체한다.
					authTime = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA).format(new Date()).substring(6, 12);
				}
				
				// 응답상세 (가맹점번호)
				storeId = vanResponse.get(30);
				
				// 응답상세 (카드정보)
				String txCardName = vanResponse.get(41);	// 카드약칭 명
				// The short card name at index 41 is preferred. The issuer name at index 43 fills
				// in when it is empty.
				if(StringUtil.isNull(txCardName)){
					cardName 	  = vanResponse.get(43); 
				}else{
					cardName = txCardName;
				}
				
				// 응답상세 (발행사명, 매입사명, 발행사코드, 매입사코드)
				issuerComp  = vanResponse.get(43);
				acquirerComp  = vanResponse.get(45);
				issuerCode  = vanResponse.get(42);
				acquirerCode  = vanResponse.get(44);
				
				/**================================================================**/
				// 원거래 일련번호
				authSeqnText = vanResponse.get(20);
				
				vanUnusedTextS = vanResponse.get(6);

				notiMessage = vanResponse.get(5);

				// 사업자번호
				vanUnusedTextU = vanResponse.get(32);
				stateNo = vanResponse.get(11);
				
				succeeded = true;
			}
			/** VAN 승인 에러발생시 */
			else {

				vanSucceeded = false;

				/**===========================================================**/
				// 응답코드, 에러메세지1, 에러메세지2
				respCode =	vanResponse.get(1);
				secondMessage = vanResponse.get(3);
				thirdMessage = vanResponse.get(4);

				// Every non-1000 code must be numeric, or parseInt throws. 3000, 4000 and 5000
				// report rollback outcomes, 2001 and 2000 have their own results, and anything
				// else becomes VAN_OP_ERROR.
				int errorCode = Integer.parseInt(resultCode);
				if(errorCode == 3000) {
					payResult = MPayResult.VAN_ROLLBACK_SUCCESS;
				}
				else if(errorCode == 4000) {
					payResult = MPayResult.VAN_ROLLBACK_FAILED;	
				}
				else if(errorCode == 5000) {
					payResult = MPayResult.VAN_ROLLBACK_REQUIRED;	
				}
				else if(errorCode == 2001) {
					payResult = MPayResult.VAN_FT_NOT_RECEIVED;	
				}
				else if(errorCode == 2000){
					payResult = MPayResult.FAIL;	
				}
				else {
					payResult = MPayResult.VAN_OP_ERROR;	
				}
				/**===========================================================**/
				succeeded = false;
			}
		}
		else {
			// A missing code at index 0 counts as failure and is reported as VAN_OP_ERROR.
			vanSucceeded = false;
			payResult = MPayResult.VAN_OP_ERROR;
			succeeded = false;
		}

		return succeeded;
	}
	
	/**
	 * 카드결제내 본인 확인 처리 함수
	 * @param vanName
	 * @param authBizNo
	 * @param authDptId
	 * @param authPasswd
	 * @return
	 */
	private boolean ensureAuth(String vanName, String authBizNo, String authDptId, String authPasswd) {
		/** 인증이 필요한 경우 로컬 인증 정보를 먼저 확인하고, 없으면 VAN 초기화 인증을 요청한다 */
		if(authNeeded) {
			// Runs only when the card info asks for auth. Stored credentials are checked first,
			// and a VAN init is sent only if they do not validate.
			MPayAuthVan vanAuth = new MPayAuthVan(mContext);
			if(!vanAuth.isValidAuth(vanName, authBizNo, authDptId, authPasswd)) {
				//인증 안된 경우 인증 요청 전송
				VanInitVO vanInitVO = new VanInitVO();
				vanInitVO.setVanName(vanName);
				
				vanInitVO.setBizNo(authBizNo);
				vanInitVO.setTmNo(authDptId);
				vanInitVO.setAgPw(authPasswd);
				
				ResultVanAuthVO response = vanAuth.reqVanInit(vanInitVO);
				
				if (!MPayResult.SUCCESS.equals(response.getPayResult())) {
					// The caller appends this VAN message to its "인증 실패" text.
					authErrMsg = (response.getErrMsg());
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 취소 요청을 보내고 VAN 응답을 처리하는 함수
	 * @return
	 */
	private boolean runCancelFlow() {
		// VAN직접통신 (취소)
		if(!requestVanCancel()) return false;

		// VAN 오류처리
		if(!applyVanResult(vanName, currentAction)) return false;
		else return true;
	}


	/**
	 * van 취소 요청을 수행하는 함수
	 * @return
	 */
	private boolean requestVanCancel() {

		// A rollback cancel goes out as a rollback, for the VANs that support one, like the approval
		// path. Any other cancel sends the original approval number and date. There is no 5000
		// rollback retry on this path.
		if(rollbackFlag && MPConfig.isSupportVanRollback(vanName)) {
			vanResponse = VanManager.getInstance().reqCardRollback(vanName, cardWcc, authDptId, authBizNo,
					authSeqn, cardNum, payMonth, totalAmount, serviceCharge,
					valueAddedTax, signBitmap, signBackground);
		} else {
			vanResponse = VanManager.getInstance().reqCardCancel(vanName, cardWcc, authDptId, authBizNo, authSeqn, cardNum, payMonth, totalAmount, serviceCharge,
					valueAddedTax, cancelApprNum, cancelApprDate, signBitmap, signBackground);
		}

		if (vanResponse == null) throw new MPException(CommonCode.NOT_RECEIVED_VANP, "전문 수신 에러", false).set("VAN", vanName);
		return true;
	}

	/**
	 * 승인 요청을 보내고 VAN 응답을 처리하는 함수
	 * @return
	 */
	public boolean callPayStart() {
		// VAN직접통신 (승인)
		if(!requestVanAuth()) return false;

		// VAN 오류처리
		if(!applyVanResult(vanName, currentAction)) return false;
		else return true;
	}
	
	@Override
	public ReturnInfoVO reqApproval(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO) {
		/**** 가맹점 필수데이터 체크 */
		currentAction = MPayAction.MP_PAY;
		ReturnInfoVO retInfo = null;
		
		// validatePayment throws on bad input rather than returning false, so MPException reaches
		// the caller.
		if (!validatePayment(paymentInfoVO, tradeInfoVO, MPayAction.MP_PAY)) {
			retInfo = buildReturnInfo("입력정보가 올바르지 않습니다", MPayResult.INVALID_PARAMETERS, currentAction);
			return retInfo;
		}
		
		// Must run after validation, which fills vanName, authBizNo, authDptId and authPasswd.
		if (!ensureAuth(vanName, authBizNo, authDptId, authPasswd)) {
			retInfo = buildReturnInfo("인증 실패" + (StringUtil.isNull(authErrMsg) ? "" : "(" + authErrMsg + ")"), MPayResult.AUTH_ERROR, currentAction);
			return retInfo;
		}
		
		/** 카드 승인 FLOW 처리*/
		if(!callPayStart()) {}

		// Joins the VAN's second and third messages with a newline. "A" and "B" give "A\nB", and a
		// missing second message gives "\nB". authErrMsg is reused to hold this text.
		authErrMsg = (StringUtil.isNull(secondMessage) ? "" : secondMessage.trim()) + (StringUtil.isNull(thirdMessage) ? "" : "\n" + thirdMessage.trim());

		// The outcome comes from payResult as set during the VAN flow.
		retInfo = buildReturnInfo(authErrMsg, payResult, currentAction);
		
		return retInfo;
	}

	@Override
	public ReturnInfoVO reqCancel(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO) {
		/**** 가맹점 필수데이터 체크 */
		currentAction = MPayAction.MP_CANCEL;
		ReturnInfoVO retInfo = null;
		if (!validatePayment(paymentInfoVO, tradeInfoVO, MPayAction.MP_CANCEL)) {
			retInfo = buildReturnInfo("입력정보가 올바르지 않습니다", MPayResult.INVALID_PARAMETERS, currentAction);
			return retInfo;
		}
		
		/** 카드 취소시 본인확인 요청 처리*/
		if (!ensureAuth(vanName, authBizNo, authDptId, authPasswd)) {
			retInfo = buildReturnInfo("인증 실패" + (StringUtil.isNull(authErrMsg) ? "" : "(" + authErrMsg + ")"), MPayResult.AUTH_ERROR, currentAction);
			return retInfo;
		}
		
		/** 카드 취소시 FLOW 처리*/
		if(!runCancelFlow()) {}
		
		// Same message joining as in reqApproval.
		authErrMsg = (StringUtil.isNull(secondMessage) ? "" : secondMessage.trim()) + (StringUtil.isNull(thirdMessage) ? "" : "\n" + thirdMessage.trim());
		
		retInfo = buildReturnInfo(authErrMsg, payResult, currentAction);
		
		return retInfo;
	}

	@Override
	public ReturnInfoVO reqInquiry(PaymentInfoVO paymentInfoVO, TradeInfoVO tradeInfoVO) {
		// Unlike the cash and check classes, card inquiry throws instead of returning an error
		// result.
		throw new MPException(CommonCode.INVALID_MP_OPERATION, "카드 승인 조회는 지원하지 않습니다", false);
	}
}
