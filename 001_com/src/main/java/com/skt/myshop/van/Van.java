/*
 * Sends card, cash-receipt and check requests to the MPay library and reports each outcome to a
 * registered IPaymentListener. payCard, payCashReceipt, cancelCard, cancelCashReceipt and
 * searchCheck build MPay value objects from an input parameter. They store the card, cash, trade
 * and cancel objects in static fields and start an asynchronous MPay call with the single
 * payCallback. The callback reads those static fields to fill a StlmtErrorData record and an error
 * report, calls the listener with the current request type, and writes the record to the database
 * when m_lStlmtUid is positive. It then clears the static fields, so each request must be set up
 * fully before the MPay call that answers it.
 */
package com.skt.myshop.van;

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
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.biz.MPayCallback;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetOdrAmtSumInfoBySaleUid;
import com.skt.myshop.commondb.request.DbReqSetStlmtErr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExOdrAmtSumInfo;
import com.skt.myshop.commondb.response.StlmtErrorData;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.util.HomeUtility;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Van implements IPaymentConstants {

	/**
	 * Tag passed to CrashErrorReporter.assertLog for every failed, aborted or exception result
	 * that payCallback reports.
	 */
	public static final String ASSERT_LOG_TAG = "VAN_APPROVAL_FAILED";
    /**
     * Prefix for the report built in isValidVatTip. It is joined directly to the log text rather
     * than passed as a separate tag.
     */
    public static final String ASSERT_VAT_LOG_TAG = "VAN_VAT_TIP_CALC_ERROR";
	/**
	 * Request-type codes that callers pass to setReqType. The callback hands the stored code back
	 * unchanged as the first argument of IPaymentListener.onResult, so the listener can tell which
	 * operation finished.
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

    /**
     * 부가세와 봉사료의 허용 오차 범위 설정. 원단위로 처리하여 6원 보다 크면 에러로그를 보냄.
     */
    private static final int VAN_VAT_TIP_GAP = 6;

    /** 호출한 결제 수단. */
	private int m_ReqType = REQTYPE_PAY_NONE;
	
	/**
	 * Used for database helpers, DStorePos, MPayManager and string resources. It must be set
	 * before any payment call, because the callback also reads resources through it.
	 */
	private Context m_context = null;

	
	/**
	 * May stay null. Every listener call in payCallback is guarded, and database and crash logging
	 * still run without a listener.
	 */
	private IPaymentListener m_listener = null;

	// 밴 설정
    private String m_vanName = null;            // mPay사명
    /**
     * Sent to MPay both as VanInitVO.bizNo and as AuthInfoVO.authBizNo.
     */
    private String m_licenseNum = null;         // 사업자번호
    /**
     * Sent as VanInitVO.tmNo and as AuthInfoVO.authDptId.
     */
    private String m_deviceNum = null;          // 단말기번호
    /**
     * When true, isConfirmAuth returns false whatever the stored flag says.
     */
    private boolean m_changed = false;
	/**
	 * Sent as the agent password in VanInitVO and AuthInfoVO. Debug logs only show "****" or an
	 * empty string for it.
	 */
	private String m_authNum = null;            // 인증번호

	/** 결제 오류 발생시 오류 정보를 기록할 결제 UID. 기록 후 -1로 초기화. */
	private long m_lStlmtUid = -1L;
	
	/**
	 * These four are static, so every Van instance shares them. The latest pay or cancel call
	 * overwrites them, and each payCallback branch sets them back to null when it finishes.
	 */
	private static CardInfoVO m_cardInfoVO = null;
	private static CashInfoVO m_cashInfoVO = null;
	private static TradeInfoVO m_tradeInfoVO = null;
	private static CancelInfoVO m_cancelinfoVO = null;
	
	/**
	 * Only stores the context. VAN name, licence number, device number, auth number and listener
	 * stay null until their setters are called.
	 */
	public Van(Context context) {
		m_context = context;
	}

	public Context getContext() {
		return m_context;
	}

	public void setContext(Context context) {
		m_context = context;
	}

	public void setReqType(int type) {
		m_ReqType = type;
	}

	public int getReqType() {
		return m_ReqType;
	}

	public void setVanName(String strVanName) {
		m_vanName = strVanName;
	}

	public String getVanName() {
		return m_vanName;
	}

	public void setLicenseNum(String strLicenseNum) {
		m_licenseNum = strLicenseNum;
	}

	public String getLicenseNum() {
		return m_licenseNum;
	}

	public void setDeviceNum(String strDeviceNum) {
		m_deviceNum = strDeviceNum;
	}

	public String getDeviceNum() {
		return m_deviceNum;
	}

	public void setChangeYN(boolean changeYN) {
		m_changed = changeYN;
	}

	public boolean getChangeYN() {
		return m_changed;
	}

	public void setListener(IPaymentListener paymentListener) {
		m_listener = paymentListener;
	}

	public void setAuthNum(String strAuthNum) {
		m_authNum = strAuthNum;
	}

	public String getAuthNum() {
		return m_authNum;
	}
	

	/**
	 * Returns the boolean stored in DbConfig.AppInfo under the given key. After setChangeYN(true)
	 * it returns false, even if that flag is stored as true.
	 */
	public boolean isConfirmAuth() {
		boolean once213h = DbConfig.AppInfo.getBoolean(m_context, "VAN_AUTH_ONCE_212H3");
		if(m_changed) {
			once213h = false;
		}
		return once213h;
	}

	/**
	 * Copies the VAN name, business number, terminal number and auth number into a new VanInitVO.
	 * Agent phone and area code are always sent as empty strings. The password is logged only as
	 * "****" or empty.
	 */
	public VanInitVO makeVanInitVO() {
		VanInitVO vanInitVO = new VanInitVO();
		VanInitVO initVO = vanInitVO;
		
		initVO.setVanName(m_vanName);
		initVO.setBizNo(m_licenseNum);
		initVO.setTmNo(m_deviceNum);
		initVO.setAgTel("");
		initVO.setDdd("");
		initVO.setAgPw(m_authNum);
		Trace.Debug("paymentManager  vanInit VanPassword:"+(TextUtils.isEmpty(initVO.getAgPw()) ? "" : "****"));
		Trace.Debug("paymentManager  vanInit Vanname:"+initVO.getVanName());
		Trace.Debug("paymentManager  vanInit authDptId:"+initVO.getTmNo());
		Trace.Debug("paymentManager  vanInit authBizNo:"+initVO.getBizNo());
		return initVO;
	}
	
	/**
	 * signBmp must not be null, because its size is read for the first log line. The POS number
	 * comes from the DStorePos singleton, and receiptNum becomes the auth sequence sent to MPay.
	 */
	public AuthInfoVO makeAuthInfoVO(Bitmap signBmp,int bgColor, String receiptNum) {
		Trace.Error("Van #### Height :" + signBmp.getHeight() + ", Width: "  + signBmp.getWidth() + ", Bytes: " + signBmp.getByteCount() );
		// POSNUM 세팅
		String strPosNum = DStorePos.getInstance(m_context).getPosNm();
		
		AuthInfoVO authInfo = new AuthInfoVO();
		authInfo.setSignBackground(bgColor);
		authInfo.setSignBmp(signBmp);
		authInfo.setAuthDptId(m_deviceNum);
		authInfo.setAuthSeqn(receiptNum); 
		authInfo.setAuthPasswd(m_authNum);
		authInfo.setAuthName(m_vanName);
		authInfo.setAuthBizNo(m_licenseNum);
		authInfo.setPosNum(strPosNum);
		Trace.Debug("++ authInfo authseqn:"+authInfo.getAuthSeqn());
		Trace.Debug("++ authInfo authpassword:"+(TextUtils.isEmpty(authInfo.getAuthPasswd()) ? "" : "****"));		
		Trace.Debug("++ authInfo authname:"+authInfo.getAuthName());		
		Trace.Debug("++ authInfo authDptId:"+authInfo.getAuthDptId());	
		Trace.Debug("++ authInfo bgcolor:"+authInfo.getSignBackground());	
		Trace.Debug("++ authInfo authBizNo:"+authInfo.getAuthBizNo());	
		Trace.Debug("++ authInfo posNum:"+authInfo.getPosNum());	
		return authInfo;
	}

	// MPAY 에러에 대한 추가 정보....
	private String getPayError(MPayType payType, PaymentInfoVO paymentInfo, TradeInfoVO tradeInfo, CancelInfoVO cancelInfoV) {
		// Stays empty when there is no payment info. It also stays empty when the card or cash
		// branch finds no matching info object or no trade info.
		String strError = "";
		
		if(paymentInfo == null) return strError;
			
		// Builds a multi-line report: store and POS header, agent data, masked payment data,
		// amounts, and cancel data when a cancel object is present. A pay type other than card or
		// cash produces only the store header.
		StringBuffer errorMsg = new StringBuffer();
		DStorePos pos = DStorePos.getInstance(m_context);
		errorMsg.append("[매장정보]\n");
		errorMsg.append("    - 매장이름   : Not Yet Defined\n");
		errorMsg.append("    - POS.UID  : " + pos.getPosUid()+"\n");
		errorMsg.append("    - StO.UID  : " + pos.getStoreUid()+"\n");
		errorMsg.append("    - POS.NUM  : " + pos.getPosNm()+"\n\n");

		// The card branch reads AuthInfo from getCardInfo() without a null check, so the card info
		// it receives must carry an AuthInfoVO. Every CardInfoVO built in this class has one.
		if (payType == MPayType.MP_CARD) {
			if(paymentInfo.getCardInfo() == null || tradeInfo == null) 
				return strError;
			else {
				errorMsg.append("[승인대행정보]\n");
				errorMsg.append("    - 승인대행사  : " + paymentInfo.getCardInfo().getAuthInfo().getAuthName()+"\n");
				errorMsg.append("    - 단말기번호  : " + paymentInfo.getCardInfo().getAuthInfo().getAuthDptId()+"\n");
				errorMsg.append("    - 사업자번호  : " + paymentInfo.getCardInfo().getAuthInfo().getAuthBizNo()+"\n\n");
				
				errorMsg.append("[결제정보]\n");
				errorMsg.append("    - 카드번호   : " + maskNumber(paymentInfo.getCardInfo().getCardNum())+"\n");
				errorMsg.append("    - 일련번호   : " + paymentInfo.getCardInfo().getAuthInfo().getAuthSeqn()+"\n");
				// Only shows whether a password was set ("****") or empty. The actual value never
				// goes into the report.
				errorMsg.append("    - 인증번호   : " + (TextUtils.isEmpty(paymentInfo.getCardInfo().getAuthInfo().getAuthPasswd()) ? "" : "****")+"\n");
				errorMsg.append("    - 입력수단   : " + paymentInfo.getCardInfo().getCardWcc()+"\n\n");

				errorMsg.append("[상품정보]\n");				
				errorMsg.append("    - 결제금액   : " + tradeInfo.getTotalAmount()+"\n");
				errorMsg.append("    - 부가세    : " + tradeInfo.getValueAddedTax()+"\n");
				errorMsg.append("    - 봉사료    : " + tradeInfo.getServiceCharge()+"\n\n");
				
				// Present only when the failed request came from cancelCard or cancelCashReceipt,
				// because only those set m_cancelinfoVO.
				if(cancelInfoV != null) {
					errorMsg.append("[취소정보]\n");
					errorMsg.append("    - 승인번호   : " + cancelInfoV.getApprNum()+"\n");
					errorMsg.append("    - 승인일시   : " + cancelInfoV.getApprDate()+"\n\n");
				}
			}
		} else if (payType == MPayType.MP_CASH) {
			
			// Same layout as the card branch, but takes the identifier, input method and cash type
			// from CashInfoVO.
			if(paymentInfo.getCashInfo() == null || tradeInfo == null)
				return strError;
			else {
				errorMsg.append("[승인대행정보]\n");
				errorMsg.append("    - 승인대행사  : " + paymentInfo.getCashInfo().getAuthInfo().getAuthName()+"\n");
				errorMsg.append("    - 단말기번호  : " + paymentInfo.getCashInfo().getAuthInfo().getAuthDptId()+"\n");
				errorMsg.append("    - 사업자번호  : " + paymentInfo.getCashInfo().getAuthInfo().getAuthBizNo()+"\n\n");
				
				errorMsg.append("[결제정보]\n");				
				errorMsg.append("    - 식별번호   : " + maskNumber(paymentInfo.getCashInfo().getCashNum())+"\n");
				errorMsg.append("    - 일련번호   : " + paymentInfo.getCashInfo().getAuthInfo().getAuthSeqn()+"\n");
				errorMsg.append("    - 인증번호   : " + (TextUtils.isEmpty(paymentInfo.getCashInfo().getAuthInfo().getAuthPasswd()) ? "" : "****")+"\n");
				errorMsg.append("    - 입력수단   : " + paymentInfo.getCashInfo().getCashWcc()+"\n");
				errorMsg.append("    - 현금타입   : " + paymentInfo.getCashInfo().getCashType()+"\n\n");	
				
				errorMsg.append("[상품정보]\n");				
				errorMsg.append("    - 결제금액   : " + tradeInfo.getTotalAmount()+"\n");
				errorMsg.append("    - 부가세    : " + tradeInfo.getValueAddedTax()+"\n");
				errorMsg.append("    - 봉사료    : " + tradeInfo.getServiceCharge()+"\n\n");
				
				if(cancelInfoV != null) {
					errorMsg.append("[취소정보]\n");
					errorMsg.append("    - 승인번호   : " + cancelInfoV.getApprNum()+"\n");
					errorMsg.append("    - 승인일시   : " + cancelInfoV.getApprDate()+"\n\n");
				}
			}
		}
		
		strError = errorMsg.toString();
		return strError;
	}

	/**
	 * Hides the value completely: any non-empty number becomes "****", and null or empty becomes
	 * "". No digits are kept, so reports and logs cannot show a card or receipt number.
	 */
	private static String maskNumber(String number) {
		return TextUtils.isEmpty(number) ? "" : "****";
	}

	/**
	 * Runs printStackTrace into an in-memory StringWriter and returns the text, so the trace can
	 * be sent as a crash report string.
	 */
	public static String getStackTrace(final Throwable throwable) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.getBuffer().toString();
    }
	
	/**
	 * Shared callback for every asynchronous MPay request started here. It turns MPay results into
	 * listener calls, crash reports and settlement-error database records.
	 */
	private MPayCallback<ReturnInfoVO> payCallback = new MPayCallback<ReturnInfoVO>() {
		// One record object, reused and reset with init() at the start of each callback. A
		// callback must therefore finish with it before the next one starts.
		StlmtErrorData stlmtErrorData = new StlmtErrorData();
		
		// Handles a finished MPay request with result type "0". On failure it fills the record and
		// reports it. On success it only forwards the result data. On a null result it reports
		// NODEFINED_ERROR.
		@Override
		public void onResulted(ReturnInfoVO returnInfo) {
			Trace.Debug("++ payCallback.onResulted");
			Trace.printBugTraceFileLog("[CALLBACK] onResulted(m_lStlmtUid = " + m_lStlmtUid +")");
			
			// Sets the header fields that every outcome shares: settlement UID, result type, POS
			// UID, and the current date and time in yyyyMMdd and HHmmss form.
			stlmtErrorData.init();
			stlmtErrorData.setStlmtUid(m_lStlmtUid);
			stlmtErrorData.setResultTp("0");
			stlmtErrorData.setPosUid(DStorePos.getInstance(m_context).getPosUid());
			stlmtErrorData.setYmd(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
			stlmtErrorData.setHms(TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS));
			
			if(returnInfo != null) {
				// Any result other than SUCCESS counts as a failure, including partial results.
				if ( returnInfo.getPayResult() != MPayResult.SUCCESS) {
					Trace.Debug("++ payCallback.onResulted 승인실패" +  "    Error Message :" + returnInfo.getErrMsg());
					
					// The record's detail fields and the error report are filled only inside this
					// listener check. With no listener, the record written below carries only its
					// header fields.
					if (m_listener != null) {
						Object data = null;
						MPayType payType = returnInfo.getPayType();
						PaymentInfoVO paymentInfo = null;
						
						// Uses the static m_cardInfoVO stored by payCard or cancelCard. A card
						// failure therefore assumes one of those set up this request.
						if(payType == MPayType.MP_CARD) {
							data = returnInfo.getResultCard();
							
							paymentInfo = new PaymentInfoVO(payType, m_cardInfoVO );  
							
							stlmtErrorData.setCardWccType(m_cardInfoVO.getCardWcc());
							stlmtErrorData.setReceiptNum(m_cardInfoVO.getAuthInfo().getAuthSeqn());
							
							if(returnInfo.getResultCard() != null) {
																
								// The VAN approval number and response code are copied only when
								// MPay returned a card result that includes an auth result.
								if(returnInfo.getResultCard().getResultAuth() != null) {
									stlmtErrorData.setApprNum(returnInfo.getResultCard().getResultAuth().getAuthSeqn());
									stlmtErrorData.setVanResCode(returnInfo.getResultCard().getResultAuth().getRespCode());
								}
							}
							
							stlmtErrorData.setResultCd(returnInfo.getPayResult().getValue());
							stlmtErrorData.setErrMsg(returnInfo.getErrMsg());							
						} else if(payType == MPayType.MP_CASH) {
							data = returnInfo.getResultCash();
							paymentInfo = new PaymentInfoVO(payType, m_cashInfoVO );
							
							stlmtErrorData.setCardWccType(m_cashInfoVO.getCashWcc());
							stlmtErrorData.setReceiptNum(m_cashInfoVO.getAuthInfo().getAuthSeqn());
							
							if(returnInfo.getResultCash() != null) {
																
								if(returnInfo.getResultCash().getResultAuth() != null) {
									stlmtErrorData.setApprNum(returnInfo.getResultCash().getResultAuth().getAuthSeqn());
									stlmtErrorData.setVanResCode(returnInfo.getResultCash().getResultAuth().getRespCode());
								}
							}							
														
							stlmtErrorData.setResultCd(returnInfo.getPayResult().getValue());
							stlmtErrorData.setErrMsg(returnInfo.getErrMsg());
						}
						
						// 특정 에러를 기록하기 위한 로그 생성.
						String strErrInfo = getPayError(payType, paymentInfo, m_tradeInfoVO, m_cancelinfoVO);
						
						// The listener is notified before the crash report is built and sent, so
						// UI handling does not wait for reporting.
						m_listener.onResult(getReqType(), returnInfo.getPayResult(), returnInfo.getErrMsg(), data);
					
						CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, 
                            PaymentManager.getInstance(m_context)
                            .makeErrorMsg(data, returnInfo.getErrMsg(), returnInfo.getPayResult().getValue()) + "\n" + strErrInfo);
					}
					
					// Writes the record only when a payment call set a positive settlement UID. It
					// then resets the UID to -1, so later callbacks do not record the same
					// settlement again.
					if(m_lStlmtUid > 0) {
						new DbReqSetStlmtErr(m_context, -1, stlmtErrorData, null).execute();
						
						m_lStlmtUid = -1;
					}
				} else {
					// Success path: no database record is written. The listener gets the result
					// object with a null error message.
					Object data = null;
					MPayType payType = returnInfo.getPayType();
					
					if (payType == MPayType.MP_CARD) {
						// Assumes a successful card result always includes a result auth object,
						// because its approval number is logged without a null check.
						Trace.Debug("++ payCallback.onResulted 카드 승인,취소번호 :" + returnInfo.getResultCard().getResultAuth().getAuthNum());
						Trace.Debug("++ payCallback.onResulted van 응답 코드 :" + returnInfo.getResultCard().getResultAuth().getRespCode());
						data = returnInfo.getResultCard();
		
					} else if (payType == MPayType.MP_CASH) {
						Trace.Debug("++ payCallback.onResulted 현금 영수증승인,취소번호 :" + returnInfo.getResultCash().getResultAuth().getAuthNum());
												
						data = returnInfo.getResultCash();
					}
		
					// For pay types other than card or cash, such as a check inquiry, data stays
					// null.
					if (m_listener != null) {
						m_listener.onResult( getReqType(), returnInfo.getPayResult(), null, data);
					}
				}
			} else {
				
				// payment failed
				if (m_listener != null) {
					// A null result gives the listener NODEFINED_ERROR, the str_van_crash_type2
					// message and no data.
					m_listener.onResult(getReqType(), MPayResult.NODEFINED_ERROR, m_context.getResources().getString(R.string.str_van_crash_type2),	null);
				}

				CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, "MPayCallback<ReturnInfoVO> onResulted ReturnInfoVO == NULL");

				// Card info takes priority over cash info for the receipt number and input method.
				// Only one of the two is normally set for a request.
				if(m_cardInfoVO != null) {
					stlmtErrorData.setCardWccType(m_cardInfoVO.getCardWcc());
					stlmtErrorData.setReceiptNum(m_cardInfoVO.getAuthInfo().getAuthSeqn());
				} else if(m_cashInfoVO != null) {
					stlmtErrorData.setCardWccType(m_cashInfoVO.getCashWcc());
					stlmtErrorData.setReceiptNum(m_cashInfoVO.getAuthInfo().getAuthSeqn());
				}
				
				if(m_lStlmtUid > 0) {
					new DbReqSetStlmtErr(m_context, -1, stlmtErrorData, null).execute();
					
					m_lStlmtUid = -1;
				}
			}
			
			// Clears the shared request state on every outcome, so the next request starts clean.
			m_cardInfoVO = null;
			m_cashInfoVO = null;
			m_tradeInfoVO = null;
			m_cancelinfoVO = null;
		}
		
		// Handles an aborted request. The record gets result type "1" instead of "0".
		@Override
		public void onAborted(ReturnInfoVO returnInfo) {
			Trace.printBugTraceFileLog("[CALLBACK] onAborted(m_lStlmtUid = " + m_lStlmtUid +")");
			
			stlmtErrorData.init();
			stlmtErrorData.setStlmtUid(m_lStlmtUid);
			stlmtErrorData.setResultTp("1");
			stlmtErrorData.setPosUid(DStorePos.getInstance(m_context).getPosUid());
			stlmtErrorData.setYmd(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
			stlmtErrorData.setHms(TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS));
						
			if(returnInfo != null) {
				if (returnInfo.getPayType() == MPayType.MP_CARD) {
					// Like onResulted, this uses the static card info without a null check. The
					// aborted request is assumed to have come from payCard or cancelCard.
					stlmtErrorData.setCardWccType(m_cardInfoVO.getCardWcc());
					stlmtErrorData.setReceiptNum(m_cardInfoVO.getAuthInfo().getAuthSeqn());
					
					if(returnInfo.getResultCard() != null) {						
						
						if(returnInfo.getResultCard().getResultAuth() != null)
							stlmtErrorData.setVanResCode(returnInfo.getResultCard().getResultAuth().getRespCode());
					}
					
					if(returnInfo.getPayResult() != null) {
						int nRusltCode = returnInfo.getPayResult().getValue();
						
						// The rollback-failed, rollback-required and final-response-not-received
						// codes set the notification flag "Y" on the record. Any other abort code
						// leaves the flag at its init() value.
						if(nRusltCode == MPayResult.VAN_ROLLBACK_FAILED.getValue() || 
								nRusltCode == MPayResult.VAN_ROLLBACK_REQUIRED.getValue()  ||
								nRusltCode == MPayResult.VAN_FT_NOT_RECEIVED.getValue())
							stlmtErrorData.setNotiYN("Y");
						
						stlmtErrorData.setResultCd(returnInfo.getPayResult().getValue());																	
					}
					
					stlmtErrorData.setErrMsg(returnInfo.getErrMsg());
				} else if (returnInfo.getPayType() == MPayType.MP_CASH) {
					stlmtErrorData.setCardWccType(m_cashInfoVO.getCashWcc());
					stlmtErrorData.setReceiptNum(m_cashInfoVO.getAuthInfo().getAuthSeqn());
					
					if(returnInfo.getResultCash() != null) {
						if(returnInfo.getResultCash().getResultAuth() != null)
							stlmtErrorData.setVanResCode(returnInfo.getResultCash().getResultAuth().getRespCode());
					}
					
					if(returnInfo.getPayResult() != null) {
						int nRusltCode = returnInfo.getPayResult().getValue();
						
						if(nRusltCode == MPayResult.VAN_ROLLBACK_FAILED.getValue() || 
								nRusltCode == MPayResult.VAN_ROLLBACK_REQUIRED.getValue() ||
								nRusltCode == MPayResult.VAN_FT_NOT_RECEIVED.getValue())							
							stlmtErrorData.setNotiYN("Y");
						
						stlmtErrorData.setResultCd(returnInfo.getPayResult().getValue());																	
					}
					
					stlmtErrorData.setErrMsg(returnInfo.getErrMsg());
				}
							
			}
			else {
				if(m_cardInfoVO != null) {
					stlmtErrorData.setCardWccType(m_cardInfoVO.getCardWcc());
					stlmtErrorData.setReceiptNum(m_cardInfoVO.getAuthInfo().getAuthSeqn());
				} else if(m_cashInfoVO != null) {
					stlmtErrorData.setCardWccType(m_cashInfoVO.getCashWcc());
					stlmtErrorData.setReceiptNum(m_cashInfoVO.getAuthInfo().getAuthSeqn());
				}
			}

			// With no result object, the listener and crash report get NODEFINED_ERROR and the
			// str_van_crash_type2 text, the same as a null result in onResulted.
			MPayResult abortResult = (returnInfo != null) ? returnInfo.getPayResult() : MPayResult.NODEFINED_ERROR;
			String abortErrMsg = (returnInfo != null) ? returnInfo.getErrMsg() : m_context.getResources().getString(R.string.str_van_crash_type2);

			if (m_listener != null) {
				// An abort always passes null data to the listener, even when MPay returned a card
				// or cash result.
				m_listener.onResult(getReqType(), abortResult, abortErrMsg,	null);
			}
            
            CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, 
                                                       PaymentManager.getInstance(m_context)
                                                       .makeErrorMsg(null, abortErrMsg, abortResult.getValue()));

			// The static info objects are cleared before the database write. This is safe because
			// their values were already copied into stlmtErrorData above.
			m_cardInfoVO = null;
			m_cashInfoVO = null;
			m_tradeInfoVO = null;
			m_cancelinfoVO = null;
			
			if(m_lStlmtUid > 0) {
				new DbReqSetStlmtErr(m_context, -1, stlmtErrorData, null).execute();
				
				m_lStlmtUid = -1;
			}
		}
		
		// Handles exceptions thrown while MPay processes a request. The record gets result type
		// "0" and an exception code, and the listener always receives EXCEPTION_ERROR.
		@Override
		public void exceptionOccured(Exception exception) {
			Trace.printBugTraceFileLog("[CALLBACK] exceptionOccured(m_lStlmtUid = " + m_lStlmtUid +")");
			
			stlmtErrorData.init();
			stlmtErrorData.setStlmtUid(m_lStlmtUid);
			stlmtErrorData.setResultTp("0");
			stlmtErrorData.setPosUid(DStorePos.getInstance(m_context).getPosUid());
			stlmtErrorData.setYmd(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
			stlmtErrorData.setHms(TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS));

			if(m_cardInfoVO != null) {
				stlmtErrorData.setCardWccType(m_cardInfoVO.getCardWcc());
				stlmtErrorData.setReceiptNum(m_cardInfoVO.getAuthInfo().getAuthSeqn());
			} else if(m_cashInfoVO != null) {
				stlmtErrorData.setCardWccType(m_cashInfoVO.getCashWcc());
				stlmtErrorData.setReceiptNum(m_cashInfoVO.getAuthInfo().getAuthSeqn());
			}
						
			// MPException carries an error code with its own message and number. Other exceptions
			// fall to the generic branch below.
			if (exception instanceof MPException) {
				 MPException mpe = (MPException)exception;
					   
				    Trace.Debug("ErrorCode: " + mpe.getErrCode());
				    Trace.Debug("User Exp: " + mpe.isExp());
				    
				    mpe.printStackTrace();

				 	// When isExp is true, the exception's own message is shown to the user.
				 	// Example: message empty and code message "card read error" with code 12. The
				 	// user sees "card read error", and the log gets "card read error(MPE12)".
				 	if(mpe.isExp()){
				 		String strErrMsg;	
						if (TextUtils.isEmpty(mpe.getMessage())) 
                            strErrMsg = mpe.getErrCode().getMsg();
						else 
                            strErrMsg = mpe.getMessage();

                        // 에러 메시지에 "(MPE코드)"를 붙인다.
                        String strErrorLog = strErrMsg + "(MPE"+mpe.getErrCode().getCode()+")";
						
						stlmtErrorData.setExceptionCd(mpe.getErrCode().getCode());
						
						String exMessge = null;
						
						// This check only looks for null, while the user message above treats an
						// empty string as missing. An empty message is therefore stored as "" in
						// the record, while the user sees the code's message.
						if(mpe.getMessage() == null)
							exMessge = mpe.getErrCode().getMsg();
						else
							exMessge = mpe.getMessage();
						
						stlmtErrorData.setErrMsg(exMessge);
						
						Trace.Debug("ErrMsg: "+strErrMsg);
                        
					  	if (m_listener != null) {
					  		m_listener.onResult(getReqType(), MPayResult.EXCEPTION_ERROR, strErrMsg, null);
					  	}

                        CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, strErrorLog);
				 	} else {
				 		// When isExp is false, the user sees the str_van_crash_type1 resource
				 		// formatted with "(MPE<code>)". The crash log gets the code's message plus
				 		// that suffix, or an empty string if the code has no message.
				 		String strErrMsg;
				 		String strErrorLog;

					 	String strMPayErrMsg =  "(MPE"+mpe.getErrCode().getCode()+")";
				 		
				 		if (TextUtils.isEmpty(mpe.getErrCode().getMsg())) 
                            strErrorLog = "";
						else 
                            strErrorLog = mpe.getErrCode().getMsg() + strMPayErrMsg;
				 		
					  	stlmtErrorData.setExceptionCd(mpe.getErrCode().getCode());
					  	
					  	String exceptionMessge = null;
					  	
					  	if(mpe.getMessage() == null)
					  		exceptionMessge = mpe.getErrCode().getMsg();
					  	else
					  		exceptionMessge = mpe.getMessage();
					  	
					  	stlmtErrorData.setErrMsg(exceptionMessge);
				    	
					  	strErrMsg = m_context.getResources().getString(R.string.str_van_crash_type1, strMPayErrMsg);
					  	
					  	Trace.Debug("ErrorMsg: "+strErrorLog); 
					  	
						if (m_listener != null) {
							m_listener.onResult(getReqType(), MPayResult.EXCEPTION_ERROR, strErrMsg, null);
						}

                        CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, strErrorLog);
				    }

			  	Trace.Debug("Default ErrorMsg: "+mpe.getErrCode().getMsg() + "("+mpe.getErrCode().getCode()+")");
			} else {
				// Any other exception gets exception code -9990, the str_van_crash_type2 message
				// for the listener, and its full stack trace as the crash report.
				exception.printStackTrace();
				
				if (m_listener != null) {
					m_listener.onResult(getReqType(), MPayResult.EXCEPTION_ERROR, m_context.getResources().getString(R.string.str_van_crash_type2),  null);
				}
				
				stlmtErrorData.setExceptionCd(-9990);
				CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, getStackTrace(exception));
			}

			m_cardInfoVO = null;
			m_cashInfoVO = null;
			m_tradeInfoVO = null;
			m_cancelinfoVO = null;
			
			if(m_lStlmtUid > 0) {
				new DbReqSetStlmtErr(m_context, -1, stlmtErrorData, null).execute();
				
				m_lStlmtUid = -1;
			}
		}
	};

	/**
     * 승인시 부가세와 봉사료 합계 데이터 검증 함수.
     *
     * @param payData 카드 또는 현금영수증 결제시 입력 데이타 정보
     * @param tradeVO 결제시 입력된 결제 금액 정보
     * @return 유효성 여부
     */
    private boolean isValidVatTip(Object payData, TradeInfoVO tradeVO)
    {
        boolean isValid = true;
        
        long lSaleUid = -1;
        long lTotalSalePrice = 0l;
        long lCalcVat = 0l;
        long lCalcTip = 0l;
        
        // The three amount strings must be plain integer text. Long.parseLong throws
        // NumberFormatException on anything else, and that would stop the payment before MPay is
        // called.
        long lVanPayAmt = Long.parseLong(tradeVO.getTotalAmount());
        long lVanPayVat = Long.parseLong(tradeVO.getValueAddedTax());
        long lVanPayTip = Long.parseLong(tradeVO.getServiceCharge());
                    
        // Only card and cash-receipt parameters supply a sale UID. Any other object keeps -1 and
        // is checked with the credit-repayment rule.
        if(payData instanceof CardInputParam) {
        	
        	CardInputParam cardData = (CardInputParam)payData; 
        	
        	lSaleUid = cardData.getSaleUid();
        } else if(payData instanceof CashReceiptInputParam) {
        	CashReceiptInputParam cashReceiptData = (CashReceiptInputParam)payData;
        	
        	lSaleUid = cashReceiptData.getSaleUid();
        }
        
        
        if(lSaleUid > 0) {
	        // Gets the order's total supply amount, VAT and tip for this sale. These sums are the
	        // reference the charged amounts are compared with.
	        ExOdrAmtSumInfo exOdrAmtSumInfo=  new DbReqGetOdrAmtSumInfoBySaleUid(m_context, -1, lSaleUid, null).execute();
	        
	        lTotalSalePrice = exOdrAmtSumInfo.getTotSplyAmt() + exOdrAmtSumInfo.getTotVatAmt() + exOdrAmtSumInfo.getTotTipAmt();
            
            Trace.Debug("++ ValidVatTip AllOrder getTotSplyAmt : " + exOdrAmtSumInfo.getTotSplyAmt()
                    + " , getTotVatAmt : " + exOdrAmtSumInfo.getTotVatAmt() 
                    + " , getTotTipAmt : " + exOdrAmtSumInfo.getTotTipAmt() 
                    + " , lTotalSalePrice : " + lTotalSalePrice);
            
            // Shares the order's VAT and tip out in proportion to how much of the sale is paid
            // now. Example: supply 9091, VAT 909, tip 0, total 10000, paying 5000. The rate is 0.5
            // and the expected VAT is 454, truncated. A sent VAT of 455 gives a gap of 1 and
            // passes.
            double rate = lVanPayAmt / (double) lTotalSalePrice;
            
            lCalcVat = (long)(exOdrAmtSumInfo.getTotVatAmt() * rate);
            lCalcTip = (long)(exOdrAmtSumInfo.getTotTipAmt() * rate);
                        
            Trace.Debug("++ ValidVatTip VanPayVat : " + lVanPayVat + ", VanPayTip : " + lVanPayTip);
            Trace.Debug("++ ValidVatTip CalcVat : " + lCalcVat + ", CalcTip : " + lCalcTip);
            
            
            long lVatGap = Math.abs(lCalcVat - lVanPayVat);
            long lTipGap = Math.abs(lCalcTip - lVanPayTip);
            
            // The allowed error is the same for VAT and tip. A gap of exactly 6 still passes, and
            // 7 fails.
            if(lVatGap > VAN_VAT_TIP_GAP || lTipGap > VAN_VAT_TIP_GAP) {
                isValid = false;
            }
        }
        else {
        	// 외상 상환의 경우
        	double splyAmt = (double)lVanPayAmt / 1.1;
        	long calcVat = Math.round(lVanPayAmt - splyAmt);
        	
        	long vatGap = Math.abs(calcVat - lVanPayVat);
        	
        	Trace.Debug("++ ValidVatTip 외상 상환 calcVat : " + calcVat);
        	Trace.Debug("++ ValidVatTip 외상 상환 vanPayVat : " + lVanPayVat);
        	
        	if(vatGap > VAN_VAT_TIP_GAP){
        		isValid = false;
        	}
        }

        // 계산된 부가세와 Tip 금액이 맞지 않을 경우에 한해 로그를 남긴다.
        StringBuffer sbLog = new StringBuffer();
        
        // In the no-sale case the report shows 0 for the sale total and the calculated VAT and
        // tip, because those values are set only in the sale branch.
        if(!isValid){
        	
        	DStorePos pos = DStorePos.getInstance(m_context);
        	sbLog.append("++ POS.UID  : " + pos.getPosUid() + "\n");
        	sbLog.append("++ StO.UID  : " + pos.getStoreUid() + "\n");
        	sbLog.append("++ POS.NUM  : " + pos.getPosNm() + "\n\n");
        	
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
	 * Starts a card approval. The settlement UID is stored first so that a failing callback can
	 * write its error record against it.
	 */
	public void payCard(CardInputParam cardData) {
		m_lStlmtUid = cardData.getStlmtUid();
		
		CardInfoVO  cardVO = new CardInfoVO ();

        // get AuthInfo	
        AuthInfoVO  authInfoVO = makeAuthInfoVO(cardData.getSignBmp(), cardData.getBgColor(), cardData.getReceiptNum());
        		
		// カード情報
		cardVO.setCardNum(cardData.getCardNum());
		// The card number is logged only in masked form.
		cardVO.setCardWcc(cardData.getCardWcc());
		cardVO.setAuthInfo(authInfoVO);
		
		Trace.Debug("++ cardInfo 카드번호:"+maskNumber(cardVO.getCardNum()));
		Trace.Debug("++ cardInfo WccType:"+cardVO.getCardWcc());

		// 결제 금액
		Trace.Debug("++ TradeInfoVO 총결제금액:"+cardData.getTotalAmount());
		Trace.Debug("++ TradeInfoVO 부가세:"+cardData.getValueAddedTax());
		Trace.Debug("++ TradeInfoVO 봉사료:"+cardData.getServiceCharge());
		Trace.Debug("++ TradeInfoVO 할부개월수:"+cardData.getPayMonth());
		
		// TradeInfoVO takes total, service charge, VAT in that order, which differs from the order
		// the values are logged in. Installment months must be integer text, or Integer.parseInt
		// throws before the payment starts.
		TradeInfoVO tradeVO = new TradeInfoVO(cardData.getTotalAmount(), cardData.getServiceCharge(), cardData.getValueAddedTax());
		tradeVO.setPayMonth(Integer.parseInt(cardData.getPayMonth()));
				
		// These must be stored before the asynchronous call, because payCallback reads them to
		// build the error record and report.
		m_cardInfoVO = cardVO;
		m_tradeInfoVO = tradeVO;		
		
		// Its result is not checked here. A VAT or tip mismatch only produces a report, and the
		// approval still goes ahead.
		isValidVatTip(cardData, tradeVO);
				
		// 결제
		PaymentInfoVO paymentInfo = new PaymentInfoVO(MPayType.MP_CARD);
		paymentInfo.setCardInfo(cardVO);
		
        // Writes a bug-trace line with the settlement UID before the call, to match the
        // "[CALLBACK]" lines the callback writes.
        Trace.printBugTraceFileLog("[CALLED] runAsyncStartPayment(m_lStlmtUid = " + m_lStlmtUid + ")");
        
        MPayManager.getInstance(m_context).runAsyncStartPayment(paymentInfo, tradeVO, payCallback);
	}

	/**
	 * Starts a cash-receipt approval the same way as payCard. A cash receipt has no installment
	 * and no signature.
	 */
	public void payCashReceipt(CashReceiptInputParam cashReceiptData) {
		Trace.Debug("Van  ++ payCashReceipt 넘어온 영수증번호:"+ cashReceiptData.getReceiptNum());

		m_lStlmtUid = cashReceiptData.getStlmtUid();
				
		CashInfoVO  cashVO = new CashInfoVO ();
		
		// Cash receipts take no signature, but makeAuthInfoVO needs a bitmap. A blank 128x64 ARGB
		// bitmap is used, with background colour -1.
		Bitmap signBMP = Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888); 
		
        AuthInfoVO  authInfoVO = makeAuthInfoVO(signBMP, -1, cashReceiptData.getReceiptNum());
        		
		// 현금영수증 정보
		cashVO.setCashNum(cashReceiptData.getCashNum());
		cashVO.setAuthInfo(authInfoVO);
		cashVO.setCashType(cashReceiptData.getCashType());
		cashVO.setCashWcc(cashReceiptData.getCashWcc());
		
		Trace.Debug("++ cashInfo 카드번호:"+maskNumber(cashVO.getCashNum()));
		Trace.Debug("++ cashInfo WccType:"+cashVO.getCashWcc());		
		
		// 결제 금액
		Trace.Debug("++ TradeInfoVO 총결제금액:"+cashReceiptData.getTotalAmount());
		Trace.Debug("++ TradeInfoVO 부가세:"+cashReceiptData.getValueAddedTax());
		Trace.Debug("++ TradeInfoVO 봉사료:"+cashReceiptData.getServiceCharge());
		Trace.Debug("++ TradeInfoVO cashtype:"+cashReceiptData.getCashType());
		
		TradeInfoVO tradeVO = new TradeInfoVO(cashReceiptData.getTotalAmount(), cashReceiptData.getServiceCharge(), cashReceiptData.getValueAddedTax());
				
		m_cashInfoVO = cashVO;
		m_tradeInfoVO = tradeVO;
		
		// As with cards, a mismatch is only reported and does not stop the request.
		isValidVatTip(cashReceiptData, tradeVO);
		
		// 결제
		PaymentInfoVO paymentInfo = new PaymentInfoVO(MPayType.MP_CASH);
		paymentInfo.setCashInfo(cashVO);
	
		MPayManager.getInstance(m_context).runAsyncStartPayment(paymentInfo, tradeVO, payCallback);
	}

	public void payCode(CodeInputParam codeData) {
	}

	/**
	 * Cancels an earlier card approval. The original approval date, number and time identify the
	 * transaction to MPay. The settlement UID is not set here, so the callback writes a record
	 * only if a positive UID is already stored.
	 */
	public void cancelCard(CardInputParam cardData) {
		Trace.Debug("Van  ++ cancelCard 넘어온 영수증번호:"+ cardData.getReceiptNum());

		CardInfoVO  cardVO = new CardInfoVO ();
		
        AuthInfoVO  authInfoVO = makeAuthInfoVO(cardData.getSignBmp(), cardData.getBgColor(), cardData.getReceiptNum()); // 기존 발행 영수증번호
        
		CancelInfoVO  cancelinfoVO = new CancelInfoVO ();
	
		cancelinfoVO.setApprDate(cardData.getApprDate());
		cancelinfoVO.setApprNum(cardData.getApprNum());
		cancelinfoVO.setApprTime(cardData.getApprTime());
		
        cardVO.setAuthInfo(authInfoVO);
        
        // The card number must not be null, because indexOf is called on it directly.
        String temp = cardData.getCardNum();
        // 카드번호 앞에 ';' 가 붙어 오면 잘라낸다.
        int pos = temp.indexOf(";");
        // Only a leading ';' is removed. Example: ";9410..." becomes "9410...", while a ';' later
        // in the string is kept.
        if(pos == 0) {
        	temp = temp.substring(1);
        	Trace.Debug("Van  카드번호 0번째에서 ;가 발생하여 잘라냄 번호:"+maskNumber(temp));
        }
        
		cardVO.setCardNum(temp);
		cardVO.setCardWcc(cardData.getCardWcc());
		
		Trace.Debug("++ cardInfo 카드번호:"+maskNumber(cardVO.getCardNum()));
		Trace.Debug("++ cardInfo WccType:"+cardVO.getCardWcc());
        
		Trace.Debug("++ cancelInfo 승인날짜:" + cancelinfoVO.getApprDate());
		Trace.Debug("++ cancelInfo 승인번호:" + cancelinfoVO.getApprNum());	
		Trace.Debug("++ cancelInfo 승인시간:" + cancelinfoVO.getApprTime());	
		
		// 결제 금액
		Trace.Debug("++ TradeInfoVO 금액:"+cardData.getTotalAmount());
		Trace.Debug("++ TradeInfoVO 봉사료:"+cardData.getServiceCharge());
		Trace.Debug("++ TradeInfoVO 부가세:"+cardData.getValueAddedTax());
		Trace.Debug("++ TradeInfoVO 할부개월수:"+cardData.getPayMonth());
		TradeInfoVO tradeVO = new TradeInfoVO(cardData.getTotalAmount(), cardData.getServiceCharge(), cardData.getValueAddedTax());
		tradeVO.setPayMonth(Integer.parseInt(cardData.getPayMonth()));

		// Storing the cancel info as well makes a failure report include the original approval
		// number and date.
		m_cardInfoVO = cardVO;
		m_tradeInfoVO = tradeVO;
		m_cancelinfoVO = cancelinfoVO;
		
		PaymentInfoVO paymentInfo = new PaymentInfoVO(MPayType.MP_CARD);
		paymentInfo.setCardInfo(cardVO);
		paymentInfo.setCancelInfo(cancelinfoVO);
		// 결제
		MPayManager.getInstance(m_context).runAsyncCancelPayment(paymentInfo, tradeVO, payCallback);
		
	}

	/**
	 * Cancels an earlier cash receipt. It uses a blank signature bitmap and sets rollback to false
	 * on the cancel info. Like cancelCard, it leaves the settlement UID as it is.
	 */
	public void cancelCashReceipt(final CashReceiptInputParam cashReceiptData) {
		
		Trace.Debug("Van  ++ cancelCashReceipt 넘어온 영수증번호:"+ cashReceiptData.getReceiptNum());

		Bitmap signBMP = Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888); 
		AuthInfoVO authinfoVO = makeAuthInfoVO(signBMP, -1, cashReceiptData.getReceiptNum());
				
		CancelInfoVO  cancelinfoVO = new CancelInfoVO ();

		cancelinfoVO.setApprDate(cashReceiptData.getApprDate());
		cancelinfoVO.setApprNum(cashReceiptData.getApprNum());
		cancelinfoVO.setApprTime(cashReceiptData.getApprTime());
		cancelinfoVO.setRollback(false);
		
		CashInfoVO  cashVO = new CashInfoVO ();
		cashVO.setCashNum(cashReceiptData.getCashNum());
		cashVO.setCashType(cashReceiptData.getCashType());
		cashVO.setAuthInfo(authinfoVO);
		cashVO.setCashWcc(cashReceiptData.getCashWcc());
		
		Trace.Debug("++ cancelInfo 승인날짜:" + cancelinfoVO.getApprDate());
		Trace.Debug("++ cancelInfo 승인번호:" + cancelinfoVO.getApprNum());	
		Trace.Debug("++ cancelInfo 승인시간:" + cancelinfoVO.getApprTime());	
		
		Trace.Debug("++ cashInfo 번호:"+maskNumber(cashVO.getCashNum()));
		Trace.Debug("++ cashInfo WccType:"+cashVO.getCashWcc());		
		Trace.Debug("++ cashInfo cashType:"+cashVO.getCashType());			
		
		// 결제 금액
		Trace.Debug("++ TradeInfoVO 금액:"+cashReceiptData.getTotalAmount());
		Trace.Debug("++ TradeInfoVO 봉사료:"+cashReceiptData.getServiceCharge());
		Trace.Debug("++ TradeInfoVO 부가세:"+cashReceiptData.getValueAddedTax());
		
		TradeInfoVO tradeVO = new TradeInfoVO(cashReceiptData.getTotalAmount(), cashReceiptData.getServiceCharge(), cashReceiptData.getValueAddedTax());
				
		m_cashInfoVO = cashVO;
		m_tradeInfoVO = tradeVO;
		m_cancelinfoVO = cancelinfoVO;
				
		PaymentInfoVO paymentInfo = new PaymentInfoVO(MPayType.MP_CASH);
		paymentInfo.setCashInfo(cashVO);
		paymentInfo.setCancelInfo(cancelinfoVO);
		// 결제
		MPayManager.getInstance(m_context).runAsyncCancelPayment(paymentInfo, tradeVO, payCallback);
	}

	public void queryCard(CardInputParam cardData) {
	}

	public void queryCode(CodeInputParam codeData) {
	}

	/**
	 * Sends a check inquiry. A generated unique number is used as the auth sequence, and no trade
	 * info is sent.
	 */
	public void searchCheck(CheckInputParam checkInputParam) {
		Bitmap signBMP = Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888); 
		AuthInfoVO authinfoVO = makeAuthInfoVO(signBMP, -1, HomeUtility.createUniqueNumberString());
		
		CheckInfoVO checkInfoVO = new CheckInfoVO();
	
		// No static info object is stored for checks. If the callback fails, it fills no detail
		// fields from shared state, and the listener data is null.
		checkInfoVO.setAuthInfo(authinfoVO);
		checkInfoVO.setCheckType(checkInputParam.getCheckType());
		checkInfoVO.setCheckDate(checkInputParam.getCheckDate());
		checkInfoVO.setCheckNum(checkInputParam.getCheckNum());
		checkInfoVO.setCheckBankNum(checkInputParam.getCheckBankNum());
		checkInfoVO.setCheckNodeNum(checkInputParam.getCheckNodeNum());
		checkInfoVO.setCheckBillType(checkInputParam.getCheckBillType());
		checkInfoVO.setCheckAmount(checkInputParam.getCheckAmount());
		checkInfoVO.setCheckAccount(checkInputParam.getCheckAccount());
				
		PaymentInfoVO paymentInfo = new PaymentInfoVO(MPayType.MP_CHECK);
		paymentInfo.setCheckInfo(checkInfoVO);

		// This uses the inquiry entry point instead of start or cancel, but the result still goes
		// through the same payCallback.
		MPayManager.getInstance(m_context).runAsyncInquiryPayment(paymentInfo, null, payCallback);
		
	}
}
