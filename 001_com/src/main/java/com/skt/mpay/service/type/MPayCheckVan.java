/*
 * Runs a check inquiry through a VAN and reports the result as a ReturnInfoVO tagged MP_CHECK.
 * reqInquiry first has validateInquiry copy the request's check and auth values into instance
 * fields. It then lets checkVanAuth initialise VAN auth through MPayAuthVan when the request asks
 * for it, sends the inquiry through the VanManager singleton, and parses the returned Hashtable
 * into payResult, respCode and two message fields. These fields are the only channel between the
 * steps, so the steps must run in this order on the same object. Validation and receive failures
 * surface as thrown MPException rather than as a returned result.
 */
package com.skt.mpay.service.type;

import android.content.Context;

import com.skt.mpay.api.MPConfig;
import com.skt.mpay.api.vo.CheckInfoVO;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ResultAuthVO;
import com.skt.mpay.api.vo.ResultCheckVO;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.auth.type.MPayAuthVan;
import com.skt.mpay.debug.CommonCode;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.PaymentCode;
import com.skt.mpay.debug.ValidationCode;
import com.skt.mpay.service.MPayCheck;
import com.skt.mpay.state.MPayAction;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;
import com.skt.mpay.util.StringUtil;
import com.skt.mpay.vanlib.VanManager;
import com.skt.mpay.vanlib.util.VanUtil;

import java.util.Hashtable;

public class MPayCheckVan extends MPayCheck {
	ReturnInfoVO returnInfo;
	/**
	 * Set by requestCheckInquiry from the VanManager reply and read by parseCheckResponse, keyed
	 * by integer index.
	 */
	Hashtable<Integer, String> responseMap = null;

	/**
	 * Copied from the request's auth info; when false, checkVanAuth returns true without
	 * contacting MPayAuthVan.
	 */
	boolean authNeeded = false;

	String checkNum = "";
	String checkBankNum = "";
	String checkNodeNum = "";
	String checkBillType = "";
	String checkAmount = "";
	String checkDate = "";
	String checkAccount = "";
	String checkType = "";
	String authName = "";
	String pendingMsg = "";
	String authDptId = "";
	String authPasswd = "";
	String authSeqn = "";
	String authBizNo = "";
	String authErrMsg = "";

	/**
	 * Starts as SUCCESS and changes only in parseCheckResponse, so the value from the previous
	 * inquiry on this object remains until the next reply is parsed.
	 */
	MPayResult payResult = MPayResult.SUCCESS;
	MPayAction payAction = MPayAction.MP_ACTION_NONE;

	boolean responseSuccess = false;
	String respCode = "";

	String firstMessage = "";
	String secondMessage = "";

	public MPayCheckVan(Context context) {
		super(context);
	}

	/**
	 * Replaces the returnInfo field on every call. Strings that StringUtil.isNull flags become
	 * empty, and the others are trimmed. On SUCCESS the auth name is also copied and errMsg is
	 * empty. On any other result errMsg gets the message untrimmed, while respMsg gets it trimmed.
	 */
	private ReturnInfoVO buildReturnInfo(String strMsg, MPayResult result,
			MPayAction action) {
		returnInfo = new ReturnInfoVO();
		returnInfo.setPayType(MPayType.MP_CHECK);
		returnInfo.setPayResult(result);
		returnInfo.setPayAction(action);

		ResultCheckVO resultCheck = new ResultCheckVO();
		ResultAuthVO resultAuth = new ResultAuthVO();

		if (result == MPayResult.SUCCESS) {
			resultAuth.setAuthName(StringUtil.isNull(authName) ? "" : authName
					.trim());
			resultAuth.setRespCode(StringUtil.isNull(respCode) ? "" : respCode
					.trim());
			resultCheck.setRespMsg(StringUtil.isNull(strMsg) ? "" : strMsg
					.trim());
			returnInfo.setErrMsg("");
		} else {
			resultAuth.setRespCode(StringUtil.isNull(respCode) ? "" : respCode
					.trim());
			resultCheck.setRespMsg(StringUtil.isNull(strMsg) ? "" : strMsg
					.trim());
			returnInfo.setErrMsg(strMsg);
		}
		resultCheck.setResultAuth(resultAuth);
		returnInfo.setResultCheck(resultCheck);
		return returnInfo;
	}

	/**
	 * Sends the fields set by validateInquiry, so it must run after that method. A null reply
	 * throws instead of returning false, so the method returns only true or throws.
	 */
	private boolean requestCheckInquiry() {
		responseMap = VanManager.getInstance().reqCheckInquiry(authName,
				authSeqn, authDptId, authBizNo, checkType, checkNum,
				checkBankNum, checkNodeNum, checkBillType, checkAmount,
				checkDate, checkAccount);

		if (responseMap == null)
			throw new MPException(CommonCode.NOT_RECEIVED_VANP,
					"전문 수신 에러", false).set("VAN", authName);
		return true;
	}

	/**
	 * Copies every auth and check value into fields before any check runs, so a rejected request
	 * still leaves its values in them. The checks run in the order shown, and the first failure
	 * throws. KOVAN also needs a business number. tradeVO is not read.
	 */
	private boolean validateInquiry(PaymentInfoVO payInfoVO,
			TradeInfoVO tradeVO, MPayAction payAction) {
		CheckInfoVO checkVO = payInfoVO == null ? null : payInfoVO.getCheckInfo();

		if (payInfoVO == null || checkVO == null) {
			throw new MPException(ValidationCode.VALUE_REQUIRED,
					"올바른 입력값을 넣으세요", false);
		}

		authNeeded = checkVO.getAuthInfo().isAuthNeed();
		authDptId = checkVO.getAuthInfo().getAuthDptId();
		authPasswd = checkVO.getAuthInfo().getAuthPasswd();
		authBizNo = checkVO.getAuthInfo().getAuthBizNo();
		authName = checkVO.getAuthInfo().getAuthName();
		authSeqn = checkVO.getAuthInfo().getAuthSeqn();

		checkNum = checkVO.getCheckNum();
		checkBankNum = checkVO.getCheckBankNum();
		checkNodeNum = checkVO.getCheckNodeNum();
		checkBillType = checkVO.getCheckBillType();
		checkAmount = checkVO.getCheckAmount();
		checkDate = checkVO.getCheckDate();
		checkAccount = checkVO.getCheckAccount();
		// The numeric type becomes text here, so 1 becomes "1", because VanUtil.checkType and the
		// VAN request both take strings.
		checkType = Integer.toString(checkVO.getCheckType());
		
		if( !MPConfig.isSupportVan( authName ) ) {
			throw new MPException(CommonCode.NOT_SUPPORTED_VAN, "지원하지 않는 VAN사입니다", false);
		}

		if ("KOVAN".equals(authName) && StringUtil.isNull(authBizNo))
			throw new MPException(ValidationCode.VALUE_EMPTY_BIZNO,
					"사업자 등록번호를 넣으세요", false).set("VAN", authName);

		if (payAction != MPayAction.MP_INQUIRY)
			throw new MPException(CommonCode.INVALID_MP_OPERATION,
					"잘못된 결제유형 입니다", false).set("PAYTYPE", payAction);

		if (StringUtil.isNull(checkNum))
			throw new MPException(ValidationCode.VALUE_EMPTY_CASHNUM,
					"수표 번호를 입력하세요", true);

		if (StringUtil.isNull(authName))
			throw new MPException(ValidationCode.VALUE_EMPTY_VANNAME);

		if (StringUtil.isNull(checkAmount))
			throw new MPException(ValidationCode.VALUE_EMPTY_TRADE,
					"수표 금액을 입력하세요", true);

		if (StringUtil.isNull(authDptId))
			throw new MPException(ValidationCode.VALUE_EMPTY_DPTID).set("VAN",
					authName);

		// Fails when VanUtil rejects the value or when StringUtil.isNull flags it.
		if (!VanUtil.checkBillType(checkBillType)
				|| StringUtil.isNull(checkBillType))
			throw new MPException(PaymentCode.VAN_CHECK_BILL_TYPE_ERROR).set(
					"VAN", authName).set("TYPE", checkBillType);

		if (!VanUtil.checkType(checkType) || StringUtil.isNull(checkType))
			throw new MPException(PaymentCode.VAN_CHECK_TYPE_ERROR).set("VAN",
					authName).set("TYPE", checkType);
		return true;
	}

	/**
	 * Result code 1000 is success, 2001 maps to VAN_FT_NOT_RECEIVED, 2000 to FAIL and any other
	 * code to VAN_OP_ERROR. A non-numeric code throws NumberFormatException from parseInt. If key
	 * 0 is missing, payResult becomes VAN_OP_ERROR and respCode and the messages are cleared.
	 */
	private boolean parseCheckResponse(String vanName, MPayAction payAction) {
		// 전문 수신 에러
		if (responseMap == null)
			throw new MPException(CommonCode.NOT_RECEIVED_VANP, "전문 수신 에러", false).set("VAN", vanName);

		// 0: result code, 1: response code, 3/4: response messages
		String strCode = responseMap.get(0);
		// Only the 1000 branch sets this to true, so any error code makes callInquiryStart return
		// false while payResult holds the specific failure.
		boolean returnValue = false;

		if (strCode != null) {
			if (strCode.equals(Integer.toString(1000))) {
				responseSuccess = true;
				payResult = MPayResult.SUCCESS;
				respCode = responseMap.get(1);
				returnValue = true;
				firstMessage = responseMap.get(3);
				secondMessage = responseMap.get(4);
			} else {

				responseSuccess = false;

				// The response code and both messages are kept on error too, so reqInquiry can
				// still show the VAN's own text.
				respCode = responseMap.get(1);
				firstMessage = responseMap.get(3);
				secondMessage = responseMap.get(4);

				int errCode = Integer.parseInt(strCode);

				if (errCode == 2001) {
					payResult = MPayResult.VAN_FT_NOT_RECEIVED;
				} else if (errCode == 2000) {
					payResult = MPayResult.FAIL;
				} else {
					payResult = MPayResult.VAN_OP_ERROR;
				}
			}
		} else {
			responseSuccess = false;
			payResult = MPayResult.VAN_OP_ERROR;
			respCode = "";
			firstMessage = "";
			secondMessage = "";
		}
		return returnValue;
	}

	/**
	 * When the stored auth is not valid, it requests VAN initialisation with the business number
	 * as bizNo, the department id as terminal number and the password. A non-SUCCESS reply stores
	 * its message in authErrMsg and returns false.
	 */
	private boolean checkVanAuth(String vanName, String serviceId,
			String terminalId, String password) {
		if (authNeeded) {
			MPayAuthVan vanAuth = new MPayAuthVan(mContext);
			if (!vanAuth.isValidAuth(vanName, serviceId, terminalId, password)) {
				VanInitVO initVO = new VanInitVO();
				initVO.setVanName(vanName);
				initVO.setBizNo(serviceId);
				initVO.setTmNo(terminalId);
				initVO.setAgPw(password);

				ResultVanAuthVO authVO = vanAuth.reqVanInit(initVO);

				if (authVO.getPayResult() != MPayResult.SUCCESS) {
					authErrMsg = authVO.getErrMsg();
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Yields the parse outcome, which is true only when the VAN result code is 1000.
	 */
	public boolean callInquiryStart() {

		if (requestCheckInquiry()) {
			if (!parseCheckResponse(authName, payAction)) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public ReturnInfoVO reqInquiry(PaymentInfoVO payInfoVO, TradeInfoVO tradeVO) {

		payAction = MPayAction.MP_INQUIRY;

		if (!validateInquiry(payInfoVO, tradeVO, payAction)) {
			return buildReturnInfo("입력정보가 올바르지 않습니다",
					MPayResult.INVALID_PARAMETERS, payAction);
		}

		// Auth failure returns early with AUTH_ERROR; a stored VAN message is appended in
		// parentheses, so "X" gives 인증 실패(X).
		if (!checkVanAuth(authName, authBizNo, authDptId, authPasswd)) {
			return buildReturnInfo("인증 실패"
					+ (StringUtil.isNull(authErrMsg) ? "" : "("
							+ authErrMsg + ")"), MPayResult.AUTH_ERROR,
					payAction);
		}

		if (!callInquiryStart()) {

		}

		// The result is built from payResult and the VAN messages whatever callInquiryStart
		// returned. For example, firstMessage "OK " and secondMessage " done" give "OK\ndone", and
		// an empty first message gives "\ndone".
		String strMessage = (StringUtil.isNull(firstMessage) ? ""
				: firstMessage.trim())
				+ (StringUtil.isNull(secondMessage) ? "" : "\n"
						+ secondMessage.trim());
		// Overwritten with the reply text, so after a successful inquiry it holds the VAN message,
		// not an error.
		authErrMsg = strMessage;

		return buildReturnInfo(authErrMsg, payResult, payAction);

	}
}
