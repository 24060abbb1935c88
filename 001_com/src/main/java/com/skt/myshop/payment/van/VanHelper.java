/*
 * Builds request objects for the MPayManager payment library from the shop's card, cash-receipt
 * and check input, runs each request synchronously, and turns the outcome into an OnCallBack that
 * carries a PaymentResult. The VAN name, business number, terminal number and auth number held in
 * this object are copied into every VanInitVO and AuthInfoVO, so they must be set before any
 * payment call. Each pay, cancel or inquiry method builds its VOs, and the pay methods also check
 * VAT and tip against stored order totals. Each then calls the library, passes the result to
 * errorProcess for crash-report logging, and maps success, failure or an exception to a callback.
 * The request type stored through setReqType is echoed in every callback.
 */
package com.skt.myshop.payment.van;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.skt.mpay.api.MPayManager;
import com.skt.mpay.api.vo.AuthInfoVO;
import com.skt.mpay.api.vo.CancelInfoVO;
import com.skt.mpay.api.vo.CardInfoVO;
import com.skt.mpay.api.vo.CashInfoVO;
import com.skt.mpay.api.vo.CheckInfoVO;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ResultAuthVO;
import com.skt.mpay.api.vo.ResultCardVO;
import com.skt.mpay.api.vo.ResultCashVO;
import com.skt.mpay.api.vo.ResultCheckVO;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetOdrAmtSumInfoBySaleUid;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExOdrAmtSumInfo;
import com.skt.myshop.util.HomeUtility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * VAN 관련 처리 클래스
 *
 */
public class VanHelper implements IVanConstants {

	/**
	 * Largest allowed absolute difference between the VAT or tip sent to the VAN and the value
	 * recomputed in isValidVatTip; a gap of 7 or more fails the check.
	 */
	private static final int VAN_VAT_TIP_GAP = 6;
	/**
	 * Tag for crash-report entries written when a payment result is null or unsuccessful, or when
	 * a call ends in an exception.
	 */
	public static final String ASSERT_LOG_TAG = "VAN_APPROVAL_FAILED";
	/**
	 * Prefix joined directly to the mismatch text in the crash report, and followed by a newline
	 * in the error trace, when isValidVatTip fails.
	 */
	public static final String ASSERT_VAT_LOG_TAG = "VAN_VAT_TIP_CALC_ERROR";
	
	/**
	 * Request kinds. The value set through setReqType is copied into every OnCallBack built here,
	 * so a caller can tell which operation a callback answers; it is never checked against the
	 * method actually called.
	 */
	public static final int REQTYPE_PAY_NONE = 0;
	public static final int REQTYPE_PAY_CARD = 1;
	public static final int REQTYPE_PAY_CASHRECEIPT = 2;
	public static final int REQTYPE_PAY_CODE = 3;
	public static final int REQTYPE_CANCEL_CARD = 4;
	public static final int REQTYPE_CANCEL_CASHRECEIPT = 5;
	public static final int REQTYPE_QUERY_CODE = 6;
	public static final int REQTYPE_CANCEL_TOTAL = 7;
	public static final int REQTYPE_AUTH_INIT = 8;
	public static final int REQTYPE_COUPON = 9;
	public static final int REQTYPE_COUPON_FREE = 10;
	public static final int REQTYPE_COUPON_1PLUS1 = 11;
	public static final int REQTYPE_BACKUP_DEV = 12;
	public static final int REQTYPE_SEARCH_CHECK = 13;
	
	public static final int REQTYPE_PAY_STORE_POINT = 14;
	public static final int REQTYPE_CANCEL_CREDIT = 15;
	public static final int REQTYPE_PAY_CASH = 16;
	public static final int REQTYPE_CANCEL_CASH = 17;
	public static final int REQTYPE_CANCEL_POINT = 18;
	public static final int REQTYPE_CANCEL_SAVE_POINT = 19;
	public static final int REQTYPE_PAY_POINT = 20;
	public static final int REQTYPE_SAVE_POINT = 21;
	public static final int REQTYPE_PAY_CREDIT = 22;
	public static final int REQTYPE_CANCEL_COUPON = 23;

	/**
	 * Stays REQTYPE_PAY_NONE until setReqType is called.
	 */
	private int m_ReqType = REQTYPE_PAY_NONE;
	/**
	 * Used for database lookups, the MPayManager singleton and string resources, so it must be
	 * non-null before any payment method runs.
	 */
	private Context m_context = null;
	
	/**
	 * VAN connection settings. Each is null until set and is copied unchanged into the VOs built
	 * by makeVanInitVO and makeAuthInfoVO.
	 */
	private String m_vanName = null;
	private String m_licenseNum = null;
	private String m_deviceNum = null;
	/**
	 * When true, isConfirmAuth reports false whatever the stored flag says.
	 */
	private boolean m_changed = false;
	/**
	 * Sent as the agent password and the auth password, and masked in every log line.
	 */
	private String m_authNum = null;

	public VanHelper(Context context) {
		this.m_context = context;
	}
	
	public Context getContext() {
		return m_context;
	}
	
	public void setContext(Context context) {
		this.m_context = context;
	}

	public void setReqType(int reqType) {
		this.m_ReqType = reqType;
	}
	
	public int getReqType() {
		return this.m_ReqType;
	}
	
	public void setVanName(String vanName) {
		this.m_vanName = vanName;
	}

	public String getVanName() {
		return m_vanName;
	}

	public void setLicenseNum(String licenseNum) {
		this.m_licenseNum = licenseNum;
	}

	public String getLicenseNum() {
		return m_licenseNum;
	}

	public void setDeviceNum(String deviceNum) {
		this.m_deviceNum = deviceNum;
	}

	public String getDeviceNum() {
		return m_deviceNum;
	}

	public void setChangeYN(boolean changed) {
		this.m_changed = changed;
	}

	public boolean getChangeYN() {
		return m_changed;
	}

	public void setAuthNum(String authNum) {
		this.m_authNum = authNum;
	}

	public String getAuthNum() {
		return m_authNum;
	}
	
	/**
	 * Returns the stored boolean from DbConfig.AppInfo, but a set change flag forces false. For
	 * example, stored true with m_changed true gives false.
	 */
	public boolean isConfirmAuth() {
		boolean bAuthOnce = DbConfig.AppInfo.getBoolean(m_context, "VAN_AUTH_ONCE_212H3");
		if (m_changed == true) {
			bAuthOnce = false;
		}
		
		return bAuthOnce;
	}
	
	/**
	 * The agent phone and area code are always sent empty. The auth number goes out as the
	 * password and is logged only as asterisks.
	 */
	public VanInitVO makeVanInitVO() {

		VanInitVO vanInit = new VanInitVO();

		vanInit.setVanName(m_vanName);
		vanInit.setBizNo(m_licenseNum);
		vanInit.setTmNo(m_deviceNum); 
		vanInit.setAgTel("");
		vanInit.setDdd("");
		vanInit.setAgPw(m_authNum);

		Trace.Debug( "paymentManager  vanInit VanPassword:****");
		Trace.Debug( "paymentManager  vanInit Vanname:" + vanInit.getVanName());
		Trace.Debug( "paymentManager  vanInit authDptId:" + vanInit.getTmNo());
		Trace.Debug( "paymentManager  vanInit authBizNo:" + vanInit.getBizNo());

		return vanInit;
	}

	/**
	 * The POS number is read from DStorePos at call time, while the other identity fields come
	 * from this object's settings. receiptNum becomes the auth sequence number that later appears
	 * in error reports.
	 */
	public AuthInfoVO makeAuthInfoVO(Bitmap signBmp, int bgColor, String receiptNum) {
		String posNum = DStorePos.getInstance(m_context).getPosNm();
		AuthInfoVO authInfo = new AuthInfoVO();
		authInfo.setSignBackground(bgColor); // 서명박스 배경색상 (Color Type)
		authInfo.setSignBmp(signBmp); // 서명 비트맵 이미지
		authInfo.setAuthDptId(m_deviceNum); // 단말기번호 ( VAN 초기화 시 셋팅된 값 사용)
		authInfo.setAuthSeqn(receiptNum); // 일련번호
		authInfo.setAuthPasswd(m_authNum); // 인증번호 ( VAN 초기화 시 셋팅된 값 사용)
		authInfo.setAuthName(m_vanName); // VAN명 ( VAN 초기화 시 셋팅된 값 사용)
		authInfo.setAuthBizNo(m_licenseNum); // 사업자번호 (VAN 초기화 시 셋팅된 값 사용)
		authInfo.setPosNum(posNum); // POS 번호

		Trace.Debug("++ authInfo authseqn:" + authInfo.getAuthSeqn());
		Trace.Debug("++ authInfo authpassword:****");
		Trace.Debug("++ authInfo authname:" + authInfo.getAuthName());
		Trace.Debug("++ authInfo authDptId:" + authInfo.getAuthDptId());
		Trace.Debug("++ authInfo bgcolor:" + authInfo.getSignBackground());
		Trace.Debug("++ authInfo authBizNo:" + authInfo.getAuthBizNo());
		Trace.Debug("++ authInfo posNum:" + authInfo.getPosNum());

		return authInfo;
	}

	/**
	 * Runs VAN initialisation synchronously. Any exception is printed and swallowed, so a null
	 * return means either that the call threw or that the library returned null.
	 */
	public ResultVanAuthVO vanAuth() {
		ResultVanAuthVO vo = null;

		VanInitVO vanInit = makeVanInitVO();

		try {
			// The VanInitVO is rebuilt on every call, so settings changed since the last call take
			// effect here.
			vo = MPayManager.getInstance(m_context).runSyncAuthInit(vanInit);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vo;
	}

	/**
	 * Builds multi-line diagnostic text for crash reports: a store header from DStorePos, then,
	 * for card or cash only, agent, payment, amount and optional cancel sections. It returns an
	 * empty string when payInfo is null, or when that type's card or cash info or tradeInfo is
	 * null. For any other pay type, such as check, only the store header is returned. Card and
	 * cash numbers are masked, and the auth number is always written as asterisks.
	 */
	private String getPayError(MPayType payType, 
							   PaymentInfoVO payInfo, 
							   TradeInfoVO tradeInfo,
							   CancelInfoVO cancelInfo) {
		if (payInfo == null) {
			return "";
		}
		StringBuffer errMsg = new StringBuffer();

		DStorePos db = DStorePos.getInstance(m_context);
		
		errMsg.append("[매장정보]\n");
		errMsg.append("    - 매장이름   : Not Yet Defined\n");
		errMsg.append("    - POS.UID  : " + db.getPosUid() + "\n");
		errMsg.append("    - StO.UID  : " + db.getStoreUid() + "\n");
		errMsg.append("    - POS.NUM  : " + db.getPosNm() + "\n\n");
		
		if (payType == MPayType.MP_CARD) {
			if (payInfo.getCardInfo() == null || tradeInfo == null) {
				return "";	
			}
			
			errMsg.append("[승인대행정보]\n");
			errMsg.append("    - 승인대행사  : " + payInfo.getCardInfo().getAuthInfo().getAuthName() + "\n");
			errMsg.append("    - 단말기번호  : " + payInfo.getCardInfo().getAuthInfo().getAuthDptId() + "\n");
			errMsg.append("    - 사업자번호  : " + payInfo.getCardInfo().getAuthInfo().getAuthBizNo() + "\n\n");
			
			errMsg.append("[결제정보]\n");
			errMsg.append("    - 카드번호   : " + HomeUtility.getMaskedCardNumberString(payInfo.getCardInfo().getCardNum()) + "\n");
			errMsg.append("    - 일련번호   : " + payInfo.getCardInfo().getAuthInfo().getAuthSeqn() + "\n");
			errMsg.append("    - 인증번호   : ****\n");
			errMsg.append("    - 입력수단   : " + payInfo.getCardInfo().getCardWcc() + "\n\n");
			
			errMsg.append("[상품정보]\n");
			errMsg.append("    - 결제금액   : " + tradeInfo.getTotalAmount() + "\n");
			errMsg.append("    - 부가세    : " + tradeInfo.getValueAddedTax() + "\n");
			errMsg.append("    - 봉사료    : " + tradeInfo.getServiceCharge() + "\n\n");
			
			// The cancel section appears only for cancellations, which are the only callers that
			// pass a CancelInfoVO.
			if (cancelInfo != null) {
				errMsg.append("[취소정보]\n");
				errMsg.append("    - 승인번호   : " + cancelInfo.getApprNum() + "\n");
				errMsg.append("    - 승인일시   : " + cancelInfo.getApprDate() + "\n\n");
			}
		} else if (payType == MPayType.MP_CASH) {
			if (payInfo.getCashInfo() == null || tradeInfo == null) {
				return "";	
			}
			
			errMsg.append("[승인대행정보]\n");
			errMsg.append("    - 승인대행사  : " + payInfo.getCashInfo().getAuthInfo().getAuthName() + "\n");
			errMsg.append("    - 단말기번호  : " + payInfo.getCashInfo().getAuthInfo().getAuthDptId() + "\n");
			errMsg.append("    - 사업자번호  : " + payInfo.getCashInfo().getAuthInfo().getAuthBizNo() + "\n\n");
			
			errMsg.append("[결제정보]\n");
			errMsg.append("    - 식별번호   : " + HomeUtility.getMaskedCardNumberString(payInfo.getCashInfo().getCashNum()) + "\n");
			errMsg.append("    - 일련번호   : " + payInfo.getCashInfo().getAuthInfo().getAuthSeqn() + "\n");
			errMsg.append("    - 인증번호   : ****\n");
			errMsg.append("    - 입력수단   : " + payInfo.getCashInfo().getCashWcc() + "\n");
			errMsg.append("    - 현금타입   : " + payInfo.getCashInfo().getCashType() + "\n\n");
			
			errMsg.append("[상품정보]\n");
			errMsg.append("    - 결제금액   : " + tradeInfo.getTotalAmount() + "\n");
			errMsg.append("    - 부가세    : " + tradeInfo.getValueAddedTax() + "\n");
			errMsg.append("    - 봉사료    : " + tradeInfo.getServiceCharge() + "\n\n");
			
			if (cancelInfo != null) {
				errMsg.append("[취소정보]\n");
				errMsg.append("    - 승인번호   : " + cancelInfo.getApprNum() + "\n");
				errMsg.append("    - 승인일시   : " + cancelInfo.getApprDate() + "\n\n");
			}
		}
		
		return errMsg.toString();
	}
	
	/**
	 * Checks that the VAT and tip sent with a payment fit the sale. With a positive sale uid, the
	 * stored order totals are scaled by the share of the sale being paid and compared field by
	 * field. Otherwise only VAT is compared, against a 10 percent VAT-inclusive amount. On a gap
	 * above VAN_VAT_TIP_GAP it logs and returns false. The callers ignore the return value, so a
	 * mismatch is reported but never stops the payment.
	 */
	private boolean isValidVatTip(Object payData, TradeInfoVO tradeVO) {
		boolean isValid = true;
		long lSaleUid = -1L;
		long lTotalSalePrice = 0L;
		long lCalcVat = 0L;
		long lCalcTip = 0L;
		
		// The trade amounts are decimal strings. A non-numeric value throws NumberFormatException,
		// which reaches the caller's caller because the callers run this check before their try
		// block.
		long lVanPayAmt = Long.parseLong(tradeVO.getTotalAmount());
		long lVanPayVat = Long.parseLong(tradeVO.getValueAddedTax());
		long lVanPayTip = Long.parseLong(tradeVO.getServiceCharge());
		
		// Any other payData type leaves lSaleUid at -1 and takes the VAT-only branch.
		if (payData instanceof CardInputParam) {
			CardInputParam cardData = (CardInputParam)payData;
			lSaleUid = cardData.getSaleUid();
		} else if (payData instanceof CashReceiptInputParam) {
			CashReceiptInputParam cashReceiptData = (CashReceiptInputParam)payData;
			lSaleUid = cashReceiptData.getSaleUid();
		}
		
		if (lSaleUid > 0L) {
			ExOdrAmtSumInfo exOdrAmtSumInfo = new DbReqGetOdrAmtSumInfoBySaleUid(
					m_context,
					-1,
					lSaleUid, 
					null).execute();
			// The sale total is supply plus VAT plus tip over all orders of the sale.
			lTotalSalePrice = exOdrAmtSumInfo.getTotSplyAmt() + exOdrAmtSumInfo.getTotVatAmt() + exOdrAmtSumInfo.getTotTipAmt();
			
			Trace.Debug( "++ ValidVatTip AllOrder getTotSplyAmt : " + exOdrAmtSumInfo.getTotSplyAmt() 
					+ " , getTotVatAmt : " + exOdrAmtSumInfo.getTotVatAmt() 
					+ " , getTotTipAmt : " + exOdrAmtSumInfo.getTotTipAmt()
					+ " , lTotalSalePrice : " + lTotalSalePrice);
			
			// Fraction of the sale covered by this payment. Example: supply 10000, VAT 1000 and
			// tip 0 give a total of 11000, and a VAN amount of 5500 gives rate 0.5.
			double rate = (double)lVanPayAmt / lTotalSalePrice;
			
			// Casting truncates toward zero, so 500.9 becomes 500, and the tolerance covers such
			// rounding. Continuing the example, the expected VAT is 500 and the expected tip is 0.
			lCalcVat = (long)(exOdrAmtSumInfo.getTotVatAmt() * rate);
			lCalcTip = (long)(exOdrAmtSumInfo.getTotTipAmt() * rate);
			
			Trace.Debug( "++ ValidVatTip VanPayVat : " + lVanPayVat + ", VanPayTip : " + lVanPayTip );
			Trace.Debug( "++ ValidVatTip CalcVat : " + lCalcVat + ", CalcTip : " + lCalcTip );
			
			long lVatGap = Math.abs(lCalcVat - lVanPayVat);
			long lTipGap = Math.abs(lCalcTip - lVanPayTip);
			
			// Continuing the example, a sent VAT of 503 gives a gap of 3, which is within 6 and
			// passes. A sent VAT of 510 gives a gap of 10 and fails.
			if (lVatGap > VAN_VAT_TIP_GAP || lTipGap > VAN_VAT_TIP_GAP) {
				isValid = false;
			}
		} else {
			// 외상 상환의 경우 상품의 부가세, 봉사료 정보가 없으므로 계산없이
			// 세금이 맞는지만 체크한다. 
			double splyAmt = (double) lVanPayAmt / 1.1;
			
			// The amount is treated as VAT-inclusive at 10 percent. For 11000, 11000 / 1.1 is
			// 10000 and Math.round(1000.0) gives an expected VAT of 1000; for 5500 the expected
			// VAT is 500.
			long calcVat = Math.round((double)lVanPayAmt-splyAmt);
			
			long vatGap = Math.abs(calcVat - lVanPayVat);
			
			Trace.Debug("++ ValidVatTip 외상 상환 calcVat : " + calcVat);
			Trace.Debug("++ ValidVatTip 외상 상환 vanPayVat : " + lVanPayVat);
			
			if (vatGap > VAN_VAT_TIP_GAP) {
				isValid = false;
			}
		}
		
		StringBuffer sbLog = new StringBuffer();
		// Nothing is logged when the check passes. In the VAT-only branch the logged sale total
		// and computed VAT and tip remain 0, because only the local calcVat is set there.
		if (!isValid) {
			DStorePos db = DStorePos.getInstance(m_context);
			sbLog.append("++ POS.UID  : " + db.getPosUid() + "\n");
			sbLog.append("++ StO.UID  : " + db.getStoreUid() + "\n");
			sbLog.append("++ POS.NUM  : " + db.getPosNm() + "\n\n");
			
			sbLog.append("++ 판매금액:" + lTotalSalePrice + "\n\n");
			
			sbLog.append("++ 결제금액:" + lVanPayAmt + "\n\n");
			sbLog.append("++ DB Data 부가세:" + lCalcVat + "\n");
			sbLog.append("++ DB Data 봉사료:" + lCalcTip + "\n");
			sbLog.append("++ TradeInfoVO 부가세:" + lVanPayVat + "\n");
			sbLog.append("++ TradeInfoVO 봉사료:" + lVanPayTip);
			
			CrashErrorReporter.getInstance().assertLog(ASSERT_VAT_LOG_TAG + sbLog.toString());
			Trace.Error(ASSERT_VAT_LOG_TAG + "\n" + sbLog.toString());
		}
		
		return isValid;
	}
	
	/**
	 * Only reports; it changes nothing and returns nothing. A null result logs a fixed message, a
	 * non-SUCCESS result logs makeErrorMsg plus the getPayError details for the result's own pay
	 * type, and SUCCESS logs nothing. The payment methods call it before they examine the result
	 * themselves.
	 */
	public void errorProcess(ReturnInfoVO result,
							 PaymentInfoVO paymentVO,
							 TradeInfoVO tradeInfoVo,
							 CancelInfoVO cancelInfoVO) {
		String strErrInfo = "";
		if (result == null) {
			CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG
					, "MPayCallback<ReturnInfoVO> onResulted ReturnInfoVO == NULL");
		} else if (result.getPayResult() != MPayResult.SUCCESS) {
			Trace.Debug("++ payCallback.onResulted 승인실패    Error Message :" + result.getErrMsg());
			MPayType type = result.getPayType();
			strErrInfo = getPayError(type, paymentVO, tradeInfoVo, cancelInfoVO);
			CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, makeErrorMsg(result) + "\n" + strErrInfo);
		}
	}

	/**
	 * Maps a library MPException to a failure callback with code -9990. For an expected exception,
	 * the user message is the exception's own message, or the error code's default message when
	 * that is empty. For an unexpected exception, the user message is a resource string formatted
	 * with "(MPE<code>)". The crash log gets the message with its code, except that an unexpected
	 * exception whose code has no message logs an empty string.
	 */
	private OnCallBack mpExceptionOccuredProc(MPException ex) {
		String errMsg = null;
		String strErrorLog = "";
		OnCallBack onCallBack = null;
		
		Trace.Debug("ErrorCode: " + ex.getErrCode());
		Trace.Debug("User Exp: " + ex.isExp());
		ex.printStackTrace();
		
		if (ex.isExp()) { // Expected Message (MPException에 발생원에서 설정한 메시지)
			if (TextUtils.isEmpty(ex.getMessage())) {
				errMsg = ex.getErrCode().getMsg();
			} else {
				errMsg = ex.getMessage();
			}
			strErrorLog = errMsg + "(MPE" + ex.getErrCode().getCode() + ")";
			
			Trace.Debug("Default ErrorMsg: " + ex.getErrCode().getMsg() + "(" + ex.getErrCode().getCode() + ")");
			CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, strErrorLog);
			
			onCallBack = new OnCallBack(getReqType()
					, -9990
					, errMsg
					, null);
		} else { // 예상치 못한 예외
			errMsg = "(MPE" + ex.getErrCode().getCode() + ")";
			if (TextUtils.isEmpty(ex.getErrCode().getMsg())) {
				strErrorLog = "";
			} else {
				strErrorLog =  ex.getErrCode().getMsg() + "(MPE" + ex.getErrCode().getCode() + ")";
			}
			
			Trace.Debug("Default ErrorMsg: " + ex.getErrCode().getMsg() + "(" + ex.getErrCode().getCode() + ")");
			CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, strErrorLog);
			
			onCallBack = new OnCallBack(getReqType()
					, -9990
					, m_context.getResources().getString(R.string.str_van_crash_type1, errMsg)
					, null);
		}
		// The exception code is always the library code. The exception message falls back to the
		// code's message only when getMessage is null, not when it is empty.
		onCallBack.setExceptionCode(String.valueOf(ex.getErrCode().getCode()));
		onCallBack.setExceptionMsg(ex.getMessage() == null ? ex.getErrCode().getMsg() : ex.getMessage());
		
		return onCallBack;
	}
	
	/**
	 * Maps any other exception to a failure callback with code -9990 and a fixed resource message.
	 * The full stack trace goes to the crash log, and the raw exception message, which may be
	 * null, is kept on the callback.
	 */
	private OnCallBack exceptionOccuredProc(Exception e) {
		OnCallBack onCallBack = null;
		
		e.printStackTrace();
		CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, getStackTrace(e));
		
		onCallBack = new OnCallBack(getReqType()
				, -9990
				, m_context.getResources().getString(R.string.str_van_crash_type2) 
				, null);
		onCallBack.setExceptionCode(-9990);
		onCallBack.setExceptionMsg(e.getMessage());
		
		return onCallBack;
	}
	
	/**
	 * Captures printStackTrace output as a String by writing it through a PrintWriter over a
	 * StringWriter.
	 */
	public static String getStackTrace(final Throwable aThrowable) {
	    final Writer result = new StringWriter();
	    final PrintWriter printWriter = new PrintWriter(result);
	    aThrowable.printStackTrace(printWriter);
	    return result.toString();
	}	
	
	/**
	 * Copies the approval fields shared by card, cash and check results into a new PaymentResult;
	 * authInfo must not be null. Callers add the type-specific fields afterwards.
	 */
	private PaymentResult getResult(
			ResultAuthVO authInfo) {
		PaymentResult ret = new PaymentResult();
		
		ret.setApprDate(authInfo.getAuthDate());
		ret.setAuthDptId(authInfo.getAuthDptId());
		ret.setAuthName(authInfo.getAuthName());
		ret.setApprNum(authInfo.getAuthNum());
		ret.setApprTime(authInfo.getAuthTime());
		ret.setVanResultCode(authInfo.getRespCode());
		ret.setVanAuthSeq(authInfo.getAuthSeqn());
		
		return ret;
	}

	/**
	 * Formats the library error text with the numeric result value and, when one is present, the
	 * VAN response code. For example, message "declined" with result 3 and response "05" gives
	 * "declined (3:05)", and an empty response code gives "declined (3)". It returns an empty
	 * string for a null result or for pay types other than card and cash.
	 */
	public String makeErrorMsg(ReturnInfoVO result) {
		if (result != null) {
			String msg = result.getErrMsg();
			int resultCode = result.getPayResult().getValue();
			MPayType payType = result.getPayType();
			String errorCode;

			if (payType == MPayType.MP_CARD) {
				errorCode = result.getResultCard().getResultAuth().getRespCode();
				return (UtilStr.isEmpty(errorCode)) ? msg + " (" + resultCode + ")" : msg + " (" + resultCode + ":" + errorCode + ")";
			} else if (payType == MPayType.MP_CASH) {
				errorCode = result.getResultCash().getResultAuth().getRespCode();
				return (UtilStr.isEmpty(errorCode)) ? msg + " (" + resultCode + ")" : msg + " (" + resultCode + ":" + errorCode + ")";
			}
		}

		return "";
	}

	/**
	 * Runs a card approval: it builds the card and auth info and the trade amounts with instalment
	 * months, checks VAT and tip, then calls runSyncStartPayment. Success returns card company,
	 * issuer, codes, store id and slip number. Failure returns the result value, the formatted
	 * error text and any approval data that came back, and an exception becomes a -9990 callback.
	 * A null library result leaves the returned callback null.
	 */
	public OnCallBack payCard(CardInputParam cardData)
	{
		OnCallBack onCallBack = null;
		
		PaymentResult paymentResult = null;
		ResultAuthVO rtnAuthInfo = null;
		ResultCardVO rtnCardInfo = null;
		
		CardInfoVO cardInfo = new CardInfoVO();
		AuthInfoVO authInfo = makeAuthInfoVO(cardData.getSignBmp(),
				cardData.getBgColor(), cardData.getReceiptNum());

		cardInfo.setCardNum(cardData.getCardNum()); // 카드번호
		cardInfo.setCardWcc(cardData.getCardWcc()); // 입력수단
		cardInfo.setAuthInfo(authInfo); // 대행사 Authentication 정보

		Trace.Debug("++ cardInfo 카드번호:" + HomeUtility.getMaskedCardNumberString(cardInfo.getCardNum()));
		Trace.Debug("++ cardInfo WccType:" + cardInfo.getCardWcc());

		Trace.Debug("++ TradeInfoVO 총결제금액:" + cardData.getTotalAmount());
		Trace.Debug("++ TradeInfoVO 부가세:" + cardData.getValueAddedTax());
		Trace.Debug("++ TradeInfoVO 봉사료:" + cardData.getServiceCharge());
		Trace.Debug("++ TradeInfoVO 할부개월수:" + cardData.getPayMonth());
		
		// The constructor takes the total first, then the service charge, then the VAT. Keep this
		// order, because swapping the last two still compiles.
		TradeInfoVO tradeVO = new TradeInfoVO(
				cardData.getTotalAmount(), // 총 결제금액 ( 부가세 + 판매금액 + 봉사료 )
				cardData.getServiceCharge(), // 봉사료
				cardData.getValueAddedTax()); // 부가세
		// The pay month must be a decimal integer string. It is parsed outside the try, so a bad
		// value throws to the caller instead of becoming a callback.
		tradeVO.setPayMonth(Integer.parseInt(cardData.getPayMonth()));
		isValidVatTip(cardData, tradeVO);
		
		PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_CARD);
		paymentInfoVO.setCardInfo(cardInfo); // 카드정보

		try {
			ReturnInfoVO result = MPayManager.getInstance(m_context).runSyncStartPayment(paymentInfoVO, tradeVO); // 카드 결제 시작

			errorProcess(result, paymentInfoVO, tradeVO, null);

			// A SUCCESS result is expected to carry a card result with auth data, because the next
			// lines use them without null checks.
			if (result != null && result.getPayResult() == MPayResult.SUCCESS) {
				rtnCardInfo = result.getResultCard();
				paymentResult = getResult(rtnCardInfo.getResultAuth());
				// Acquirer company and code and issuer company and code are mapped to these
				// setters exactly as cancelCard maps them. Change both places together to keep
				// stored sales and cancellations consistent.
				paymentResult.setCardComp(rtnCardInfo.getAcqComp());
				paymentResult.setCardName(rtnCardInfo.getIssComp());
				paymentResult.setCardCorpCode(rtnCardInfo.getAcqCode());
				paymentResult.setAcqCorpCode(rtnCardInfo.getIssCode());
				paymentResult.setMbrStoreNum(rtnCardInfo.getStoreId());
				paymentResult.setSlipNum(rtnCardInfo.getStateNo());
				paymentResult.setMPayResultMsg(result.getErrMsg());
				onCallBack = new OnCallBack(getReqType()
											,result.getPayResult().getValue()
											,""
											,paymentResult);
				return onCallBack;
			} else if (result != null) {
				// On failure, approval data is attached only when both the card result and its
				// auth part are present; otherwise the callback carries a null PaymentResult.
				ResultCardVO rtnCardVO = result.getResultCard();
				if (rtnCardVO != null) {
					rtnAuthInfo = rtnCardVO.getResultAuth();
					if (rtnAuthInfo != null) {
						paymentResult = getResult(rtnAuthInfo);
						if (result.getPayResult() != null) {
							paymentResult.setMPayResultCode(result.getPayResult().getValue());
						}
						paymentResult.setMPayResultMsg(result.getErrMsg());
						
						// Either VAN rollback outcome, success or failure, sets the rollback flag.
						// Only payCard sets this flag.
						if (result.getPayResult() == MPayResult.VAN_ROLLBACK_SUCCESS
								|| result.getPayResult() == MPayResult.VAN_ROLLBACK_FAILED) {
							paymentResult.setVanRollback(true);
						}
					}
				}
				
				onCallBack = new OnCallBack(getReqType()
						,result.getPayResult().getValue()
						,makeErrorMsg(result)
						,paymentResult);
			}
		} catch (MPException ex) {
			onCallBack = mpExceptionOccuredProc(ex);
		} catch (Exception e) {
			onCallBack = exceptionOccuredProc(e);
		}
		
		return onCallBack;
	}

	/**
	 * Runs a cash-receipt approval in the same way as payCard, without instalment months. The
	 * signature field gets a blank 128x64 bitmap with background -1, which is opaque white as an
	 * Android color int. Success returns the cash company and name, with an empty store number and
	 * an empty slip number.
	 */
	public OnCallBack payCashReceipt(CashReceiptInputParam cashReceiptData)
	{
		Trace.Debug("Van  ++ payCashReceipt 넘어온 영수증번호:" + cashReceiptData.getReceiptNum());
		
		OnCallBack onCallBack = null;
		
		PaymentResult paymentResult = null;
		ResultAuthVO rtnAuthInfo = null;
		ResultCashVO rtnCashInfo = null;
		
		CashInfoVO cashInfo = new CashInfoVO();

		Bitmap signBmp = Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888);

		AuthInfoVO authInfo = makeAuthInfoVO(signBmp,
				-1, cashReceiptData.getReceiptNum());

		cashInfo.setCashNum(cashReceiptData.getCashNum());
		cashInfo.setAuthInfo(authInfo);
		cashInfo.setCashType(cashReceiptData.getCashType());
		cashInfo.setCashWcc(cashReceiptData.getCashWcc());

		Trace.Debug("++ cashInfo 카드번호:" + HomeUtility.getMaskedCardNumberString(cashInfo.getCashNum()));
		Trace.Debug("++ cashInfo WccType:" + cashInfo.getCashWcc());

		Trace.Debug("++ TradeInfoVO 총결제금액:" + cashReceiptData.getTotalAmount());
		Trace.Debug("++ TradeInfoVO 부가세:" + cashReceiptData.getValueAddedTax());
		Trace.Debug("++ TradeInfoVO 봉사료:" + cashReceiptData.getServiceCharge());
		Trace.Debug("++ TradeInfoVO cashtype:" + cashReceiptData.getCashType());
		
		TradeInfoVO tradeVO = new TradeInfoVO(
				cashReceiptData.getTotalAmount(), // 총 결제금액 ( 부가세 + 판매금액 + 봉사료 )
				cashReceiptData.getServiceCharge(), // 봉사료
				cashReceiptData.getValueAddedTax()); // 부가세
		// The VAT check looks up the order totals through the receipt's sale uid, and has the same
		// parse rules and ignored result as in payCard.
		isValidVatTip(cashReceiptData, tradeVO);

		PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_CASH);
		paymentInfoVO.setCashInfo(cashInfo); // 현금정보

		try {
			ReturnInfoVO result = MPayManager.getInstance(m_context).runSyncStartPayment(paymentInfoVO, tradeVO); // 현금 결제 시작
			errorProcess(result, paymentInfoVO, tradeVO, null);
			if (result != null && result.getPayResult() == MPayResult.SUCCESS) {
				rtnCashInfo = result.getResultCash();
				paymentResult = getResult(rtnCashInfo.getResultAuth());
				paymentResult.setCardComp(rtnCashInfo.getCashComp());
				paymentResult.setCardName(rtnCashInfo.getCashName());
				paymentResult.setMbrStoreNum("");
				paymentResult.setSlipNum("");
				paymentResult.setMPayResultCode(result.getPayResult().getValue());
				paymentResult.setMPayResultMsg(result.getErrMsg());
				onCallBack = new OnCallBack(getReqType()
						,result.getPayResult().getValue()
						,""
						,paymentResult);
				return onCallBack;
				
			} else if (result != null) {
				rtnCashInfo = result.getResultCash();
				if (rtnCashInfo != null) {
					rtnAuthInfo = rtnCashInfo.getResultAuth();
					if (rtnAuthInfo != null) {
						paymentResult = getResult(rtnAuthInfo);
						if (result.getPayResult() != null) {
							paymentResult.setMPayResultCode(result.getPayResult().getValue());
						}
						paymentResult.setMPayResultMsg(result.getErrMsg());
					}
				}
				
				onCallBack = new OnCallBack(getReqType()
						,result.getPayResult().getValue()
						,makeErrorMsg(result)
						,paymentResult);
			}
		} catch (MPException ex) {
			onCallBack = mpExceptionOccuredProc(ex);
		} catch (Exception e) {
			onCallBack = exceptionOccuredProc(e);
		}
		
		return onCallBack;
	}

	// 미구현
	public void payCode(CodeInputParam codeData)
	{

	}

	/**
	 * Cancels a card approval identified by its original approval date, number and time, through
	 * runSyncCancelPayment. No VAT or tip check runs for a cancellation. Result mapping matches
	 * payCard, except that the rollback flag is never set and the library result code is also
	 * stored on success.
	 */
	public OnCallBack cancelCard(CardInputParam cardData)
	{
		Trace.Debug("Van  ++ cancelCard 넘어온 영수증번호:" + cardData.getReceiptNum());
		
		OnCallBack onCallBack = null;
		
		PaymentResult paymentResult = null;
		ResultAuthVO rtnAuthInfo = null;
		ResultCardVO rtnCardInfo = null;
		
		CardInfoVO cardInfo = new CardInfoVO(); // 카드정보

		AuthInfoVO authInfo = makeAuthInfoVO(cardData.getSignBmp(),
				cardData.getBgColor(), cardData.getReceiptNum());

		CancelInfoVO cancelInfo = new CancelInfoVO();

		cancelInfo.setApprDate(cardData.getApprDate());
		cancelInfo.setApprNum(cardData.getApprNum());
		cancelInfo.setApprTime(cardData.getApprTime());
		
		cardInfo.setAuthInfo(authInfo);
		String temp = cardData.getCardNum();

		// Only a semicolon in the first position is removed, and only once: ";1234" becomes
		// "1234", while a semicolon elsewhere stays. A null card number throws here, outside the
		// try.
		int pos = temp.indexOf(";");
		if (pos == 0) {
			temp = temp.substring(1);
			Trace.Debug("Van  카드번호 0번째에서 ;가 발생하여 잘라냄 번호:" + HomeUtility.getMaskedCardNumberString(temp));
		}

		cardInfo.setCardNum(temp);
		cardInfo.setCardWcc(cardData.getCardWcc());

		Trace.Debug("++ cardInfo 카드번호:" + HomeUtility.getMaskedCardNumberString(cardInfo.getCardNum()));
		Trace.Debug("++ cardInfo WccType:" + cardInfo.getCardWcc());

		Trace.Debug("++ cancelInfo 승인날짜:" + cancelInfo.getApprDate());
		Trace.Debug("++ cancelInfo 승인번호:" + cancelInfo.getApprNum());
		Trace.Debug("++ cancelInfo 승인시간:" + cancelInfo.getApprTime());

		Trace.Debug("++ TradeInfoVO 금액:" + cardData.getTotalAmount());
		Trace.Debug("++ TradeInfoVO 봉사료:" + cardData.getServiceCharge());
		Trace.Debug("++ TradeInfoVO 부가세:" + cardData.getValueAddedTax());
		Trace.Debug("++ TradeInfoVO 할부개월수:" + cardData.getPayMonth());
		
		TradeInfoVO tradeVO = new TradeInfoVO(
				cardData.getTotalAmount(), // 총 결제금액 ( 부가세 + 판매금액 + 봉사료 )
				cardData.getServiceCharge(), // 봉사료
				cardData.getValueAddedTax()); // 부가세
		// The pay month is parsed outside the try, as in payCard.
		tradeVO.setPayMonth(Integer.parseInt(cardData.getPayMonth()));

		PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_CARD);
		paymentInfoVO.setCardInfo(cardInfo); // 카드정보
		paymentInfoVO.setCancelInfo(cancelInfo); // 취소정보

		try {
			ReturnInfoVO result = MPayManager.getInstance(m_context).runSyncCancelPayment(paymentInfoVO, tradeVO);
			// The CancelInfoVO is passed along so that the error report includes the original
			// approval number and date.
			errorProcess(result, paymentInfoVO, tradeVO, cancelInfo);
			
			if (result != null && result.getPayResult() == MPayResult.SUCCESS) {
				rtnCardInfo = result.getResultCard();
				paymentResult = getResult(rtnCardInfo.getResultAuth());
				paymentResult.setCardComp(rtnCardInfo.getAcqComp());
				paymentResult.setCardName(rtnCardInfo.getIssComp());
				paymentResult.setCardCorpCode(rtnCardInfo.getAcqCode());
				paymentResult.setAcqCorpCode(rtnCardInfo.getIssCode());
				paymentResult.setMbrStoreNum(rtnCardInfo.getStoreId());
				paymentResult.setSlipNum(rtnCardInfo.getStateNo());
				paymentResult.setMPayResultCode(result.getPayResult().getValue());
				paymentResult.setMPayResultMsg(result.getErrMsg());
				onCallBack = new OnCallBack(getReqType()
						,result.getPayResult().getValue()
						,""
						,paymentResult);
				return onCallBack;
				
			} else if (result != null) {
				rtnCardInfo = result.getResultCard();
				if (rtnCardInfo != null) {
					rtnAuthInfo = rtnCardInfo.getResultAuth();
					if (rtnAuthInfo != null) {
						paymentResult = getResult(rtnAuthInfo);
						if (result.getPayResult() != null) {
							paymentResult.setMPayResultCode(result.getPayResult().getValue());
						}
						paymentResult.setMPayResultMsg(result.getErrMsg());
					}
				}
				
				onCallBack = new OnCallBack(getReqType()
						,result.getPayResult().getValue()
						,makeErrorMsg(result)
						,paymentResult);
			}
		} catch (MPException ex) {
			onCallBack = mpExceptionOccuredProc(ex);
		} catch (Exception e) {
			onCallBack = exceptionOccuredProc(e);
		}
		
		return onCallBack;
	}

	/**
	 * Cancels a cash-receipt approval. It uses the same blank signature bitmap as payCashReceipt
	 * and maps results the same way, with no VAT or tip check.
	 */
	public OnCallBack cancelCashReceipt(CashReceiptInputParam cashReceiptData)
	{
		Trace.Debug("Van  ++ cancelCashReceipt 넘어온 영수증번호:" + cashReceiptData.getReceiptNum());
		
		OnCallBack onCallBack = null;
		
		PaymentResult paymentResult = null;
		ResultAuthVO rtnAuthInfo = null;
		ResultCashVO rtnCashInfo = null;

		Bitmap signBmp = Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888);

		AuthInfoVO authInfo = makeAuthInfoVO(signBmp,
				-1, cashReceiptData.getReceiptNum());

		CancelInfoVO cancelInfo = new CancelInfoVO();
		cancelInfo.setApprDate(cashReceiptData.getApprDate());
		cancelInfo.setApprNum(cashReceiptData.getApprNum());
		cancelInfo.setApprTime(cashReceiptData.getApprTime());
		// The rollback flag is explicitly false on the request; only this cancellation sets it.
		cancelInfo.setRollback(false);

		CashInfoVO cashInfo = new CashInfoVO();
		cashInfo.setCashNum(cashReceiptData.getCashNum());
		cashInfo.setCashType(cashReceiptData.getCashType());
		cashInfo.setAuthInfo(authInfo);
		cashInfo.setCashWcc(cashReceiptData.getCashWcc());

		Trace.Debug("++ cancelInfo 승인날짜:" + cancelInfo.getApprDate());
		Trace.Debug("++ cancelInfo 승인번호:" + cancelInfo.getApprNum());
		Trace.Debug("++ cancelInfo 승인시간:" + cancelInfo.getApprTime());

		Trace.Debug("++ cashInfo 번호:" + HomeUtility.getMaskedCardNumberString(cashInfo.getCashNum()));
		Trace.Debug("++ cashInfo WccType:" + cashInfo.getCashWcc());
		Trace.Debug("++ cashInfo cashType:" + cashInfo.getCashType());

		Trace.Debug("++ TradeInfoVO 금액:" + cashReceiptData.getTotalAmount());
		Trace.Debug("++ TradeInfoVO 봉사료:" + cashReceiptData.getServiceCharge());
		Trace.Debug("++ TradeInfoVO 부가세:" + cashReceiptData.getValueAddedTax());

		TradeInfoVO tradeVO = new TradeInfoVO(
				cashReceiptData.getTotalAmount(), // 총 결제금액 ( 부가세 + 판매금액 + 봉사료 )
				cashReceiptData.getServiceCharge(), // 봉사료
				cashReceiptData.getValueAddedTax()); // 부가세

		PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_CASH);
		paymentInfoVO.setCashInfo(cashInfo); // 현금정보
		paymentInfoVO.setCancelInfo(cancelInfo); // 취소정보

		try {
			ReturnInfoVO result = MPayManager.getInstance(m_context).runSyncCancelPayment(paymentInfoVO, tradeVO);
			
			errorProcess(result, paymentInfoVO, tradeVO, cancelInfo);
			
			if (result != null && result.getPayResult() == MPayResult.SUCCESS) {
				rtnCashInfo = result.getResultCash();
				paymentResult = getResult(rtnCashInfo.getResultAuth());
				paymentResult.setCardComp(rtnCashInfo.getCashComp());
				paymentResult.setCardName(rtnCashInfo.getCashName());
				paymentResult.setMbrStoreNum("");
				paymentResult.setSlipNum("");
				paymentResult.setMPayResultCode(result.getPayResult().getValue());
				paymentResult.setMPayResultMsg(result.getErrMsg());
				onCallBack = new OnCallBack(getReqType()
						,result.getPayResult().getValue()
						,""
						,paymentResult);
				return onCallBack;
				
			} else if (result != null) {
				rtnCashInfo = result.getResultCash();
				if (rtnCashInfo != null) {
					rtnAuthInfo = rtnCashInfo.getResultAuth();
					if (rtnAuthInfo != null) {
						paymentResult = getResult(rtnAuthInfo);
						if (result.getPayResult() != null) {
							paymentResult.setMPayResultCode(result.getPayResult().getValue());
						}
						paymentResult.setMPayResultMsg(result.getErrMsg());
					}
				}
				
				onCallBack = new OnCallBack(getReqType()
						,result.getPayResult().getValue()
						,makeErrorMsg(result)
						,paymentResult);
			}
		} catch (MPException ex) {
			onCallBack = mpExceptionOccuredProc(ex);
		} catch (Exception e) {
			onCallBack = exceptionOccuredProc(e);
		}

		return onCallBack;
	}

	// 미구현
	public void queryCard(CardInputParam cardData)
	{

	}

	// 미구현
	public void queryCode(CodeInputParam codeData)
	{

	}

	/**
	 * Inquires about a check through runSyncInquiryPayment with no trade info, so errorProcess's
	 * report for it holds only the store header. The auth sequence is a fresh unique string from
	 * HomeUtility rather than a receipt number. The callback's data object is rtnData, which is
	 * assigned only on success. A failure callback therefore carries null data and the raw library
	 * error text rather than makeErrorMsg output.
	 */
	public OnCallBack searchCheck(CheckInputParam checkInputParam)
	{
		OnCallBack onCallBack = null;
		Object rtnData = null;
		
		PaymentResult paymentResult = null;
		ResultAuthVO rtnAuthInfo = null;
		ResultCheckVO rtnCheckInfo = null;
		
		Bitmap signBmp = Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888);
		// A new sequence number is generated for each call, because an inquiry has no receipt
		// number to reuse.
		String authseqn = HomeUtility.createUniqueNumberString();
		AuthInfoVO authInfo = makeAuthInfoVO(signBmp, -1,
				authseqn);

		CheckInfoVO checkInfoVO = new CheckInfoVO();
		checkInfoVO.setAuthInfo(authInfo); 
		checkInfoVO.setCheckType(checkInputParam.getCheckType()); // 수표종류
		checkInfoVO.setCheckDate(checkInputParam.getCheckDate()); // 발행일자
		checkInfoVO.setCheckNum(checkInputParam.getCheckNum()); // 수표번호 
		checkInfoVO.setCheckBankNum(checkInputParam.getCheckBankNum()); // 은행코드 
		checkInfoVO.setCheckNodeNum(checkInputParam.getCheckNodeNum()); // 점포코드 
		checkInfoVO.setCheckBillType(checkInputParam.getCheckBillType()); // 계좌종류 
		checkInfoVO.setCheckAmount(checkInputParam.getCheckAmount());// 금액 
		checkInfoVO.setCheckAccount(checkInputParam.getCheckAccount());// 계좌번호
		
		PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_CHECK);
		paymentInfoVO.setCheckInfo(checkInfoVO);

		try {
			ReturnInfoVO result = MPayManager.getInstance(m_context).runSyncInquiryPayment(paymentInfoVO, null);
			errorProcess(result, paymentInfoVO, null, null);
			// Unlike the other methods, this success branch does not return early; it falls
			// through to the common return at the end.
			if (result != null && result.getPayResult() == MPayResult.SUCCESS) {
				rtnCheckInfo = result.getResultCheck();
				paymentResult = getResult(rtnCheckInfo.getResultAuth());
				paymentResult.setMPayResultCode(result.getPayResult().getValue());
				paymentResult.setMPayResultMsg(result.getErrMsg());
				rtnData = paymentResult;
				onCallBack = new OnCallBack(getReqType()
						,result.getPayResult().getValue()
						,""
						,rtnData);
			} else if (result != null) {
				rtnCheckInfo = result.getResultCheck();
				if (rtnCheckInfo != null) {
					rtnAuthInfo = rtnCheckInfo.getResultAuth();
					if (rtnAuthInfo != null) {
						paymentResult = getResult(rtnAuthInfo);
						if (result.getPayResult() != null) {
							paymentResult.setMPayResultCode(result.getPayResult().getValue());
						}
						paymentResult.setMPayResultMsg(result.getErrMsg());
					}
				}
				
				onCallBack = new OnCallBack(getReqType()
						,result.getPayResult().getValue()
						,result.getErrMsg()
						,rtnData);
			}
		} catch (MPException ex) {
			onCallBack = mpExceptionOccuredProc(ex);
		} catch (Exception e) {
			onCallBack = exceptionOccuredProc(e);
		}
		
		return onCallBack;
	}
}
