/*
 * Runs OCB point operations (query, pay, save and cancel) as synchronous MPayManager calls and
 * turns each outcome into an OnCallBack. Callers set the license and device numbers first, because
 * makeAuthInfoVO copies them into each request's AuthInfoVO together with the receipt number. Each
 * public operation builds a PointInfoVO and a TradeInfoVO from a PointInputParam, runs the
 * matching runSync call, logs the ReturnInfoVO through showLog and maps it through ocbEndProc. Any
 * exception is mapped by ocbExceptionProc instead. The request type stored on the helper is copied
 * into every OnCallBack it builds.
 */
package com.skt.myshop.payment.van;

import android.content.Context;

import com.skt.mpay.api.MPayManager;
import com.skt.mpay.api.vo.AuthInfoVO;
import com.skt.mpay.api.vo.CancelInfoVO;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.PointInfoVO;
import com.skt.mpay.api.vo.ResultAuthVO;
import com.skt.mpay.api.vo.ResultPointVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.state.MPayAction;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;
import com.skt.myshop.assist.Trace;

public class OCBHelper implements IVanConstants {
	
	/**
	 * Request-type codes, with NONE as the default until setReqType is called; the helper never
	 * branches on this value and only echoes it in the callbacks it returns.
	 */
	public static final int REQTYPE_OCB_NONE = 100;
	
	public static final int REQTYPE_OCB_PAY = 101;
	public static final int REQTYPE_OCB_SAVE = 102;
	public static final int REQTYPE_OCB_QUERY = 103;
	public static final int REQTYPE_OCB_CANCEL_SAVE = 104;
	public static final int REQTYPE_OCB_CANCEL_PAY = 105;
	
	/**
	 * Context handed to MPayManager.getInstance on every operation.
	 */
	private Context m_context = null;

	private int m_ReqType = REQTYPE_OCB_NONE;
	
	/**
	 * Sent as AuthBizNo in every request and null until setLicenseNum is called.
	 */
	private String		m_licenseNum = null;
	/**
	 * Sent as AuthDptId in every request and null until setDeviceNum is called.
	 */
	private String		m_deviceNum = null;
	
	public OCBHelper(Context context) {
		m_context = context;
	}
	
	public void setReqType(int reqType) {
		m_ReqType = reqType;
	}
	
	public int getReqType() {
		return m_ReqType;
	}
	
	public void setLicenseNum(String licenseNum) {
		m_licenseNum = licenseNum;
	}
	
	public String getLicenseNum() {
		return m_licenseNum;
	}
	
	public void setDeviceNum(String deviceNum) {
		m_deviceNum = deviceNum;
	}
	
	public String getDeviceNum() {
		return m_deviceNum;
	}
	
	
	/*
	 * OCB 정보 설정 
	 */
	public AuthInfoVO makeAuthInfoVO(String uniqueNum) {
		
		// The sequence field takes whatever the caller passes; all four operations pass the
		// receipt number from their input.
		AuthInfoVO authInfo = new AuthInfoVO();
		authInfo.setAuthDptId(m_deviceNum);
		authInfo.setAuthBizNo(m_licenseNum);
		authInfo.setAuthSeqn(uniqueNum);
		
		Trace.Debug("++ authInfo authseqn:" + authInfo.getAuthSeqn());
		Trace.Debug("++ authInfo authDptId:" + authInfo.getAuthDptId());
		Trace.Debug("++ authInfo authBizNo:" + authInfo.getAuthBizNo());
		
		return authInfo;
	}
	
	
	/**
	 * Builds a failure callback with result code -9990, the exception message as msg and no result
	 * object. For an MPException, the exception code is the text of its error code, and the
	 * message falls back to that error code's own text when the exception carries none. Any other
	 * exception gets the code "-9990" through the int overload, and its exceptionMsg stays null.
	 */
	private OnCallBack ocbExceptionProc(Exception e) {
		int type = getReqType();
		int mPayResultCode = -9990;
		String mPayResultMsg = e.getMessage();
		PaymentResult result = null;

		OnCallBack callback = new OnCallBack(type, mPayResultCode, mPayResultMsg, result);
	
		if(e instanceof MPException) {
			MPException ex = (MPException)e;

			callback.setExceptionCode(String.valueOf(ex.getErrCode().getCode()));
			callback.setExceptionMsg(ex.getMessage() == null ? ex.getErrCode().getMsg() : ex.getMessage());
		}else {
			callback.setExceptionCode(-9990);
		}
		
		return callback;
	}
			
	/**
	 * On SUCCESS, the PaymentResult gets approval data from getResult, the added, saved and usable
	 * points, the MPay and VAN response codes and the error message, and msg is empty. On any
	 * other non-null result, approval data is filled only when a ResultAuthVO is present, so obj
	 * may be null, and msg is the trimmed error message.
	 */
	private OnCallBack ocbEndProc(ReturnInfoVO result) {
		
		OnCallBack callback = null;
		PaymentResult rtnData = null;
		
		if(result != null && result.getPayResult() == MPayResult.SUCCESS) {

			ResultPointVO pointInfo = result.getResultPoint();
   		
			rtnData = getResult(pointInfo.getResultAuth());
	 		
			rtnData.setAddedPoint(pointInfo.getAddedPoint());
			rtnData.setSavedPoint(pointInfo.getSavedPoint());
			rtnData.setUsablePoint(pointInfo.getUsablePoint());
			rtnData.setMPayResultCode(result.getPayResult().getValue());
			rtnData.setVanResultCode(pointInfo.getResultAuth().getRespCode());
			rtnData.setMPayResultMsg(result.getErrMsg());
			
			callback = new OnCallBack(getReqType(), result.getPayResult().getValue(), "", rtnData);
			
		} else if (result != null) {
			
			ResultPointVO pointVO = result.getResultPoint();
			
			if(pointVO != null && pointVO.getResultAuth() != null) {
				rtnData = getResult(pointVO.getResultAuth());
				if (result.getPayResult() != null) {
					rtnData.setMPayResultCode(result.getPayResult().getValue());
				}
				rtnData.setMPayResultMsg(result.getErrMsg());
			}
			
			callback = new OnCallBack(getReqType(), result.getPayResult().getValue(), result.getErrMsg().trim(), rtnData);
		}
		
		// Still null only when result itself was null; rtnData is then null as well, and the code
		// becomes NODEFINED_ERROR.
		if(callback == null) {
			callback = new OnCallBack(getReqType(), MPayResult.NODEFINED_ERROR.getValue(), "Unknown Error", rtnData);
		}
		
		return callback;
	}
	
	/*
	 *   OCB 포인트 조회 (QUERY)
	 */
	public OnCallBack queryPoint(PointInputParam pointData) {
		
		OnCallBack callback = null;
		
		// Inquiry sends only the point number and the auth block, with no point auth number and no
		// cancel info.
		AuthInfoVO authInfo = makeAuthInfoVO(pointData.getReceiptNum());

		PointInfoVO pointInfo = new PointInfoVO();
        pointInfo.setPointNum(pointData.getPointNum());  // OCB 바코드
        pointInfo.setAuthInfo(authInfo);
        pointInfo.setPayAction(MPayAction.MP_INQUIRY);
        
        Trace.Debug("++ pointInfo payaction:" + pointInfo.getPayAction());
        Trace.Debug("++ pointInfo pointnum:" + pointInfo.getPointNum());
        
        TradeInfoVO tradeInfo = new TradeInfoVO(pointData.getAmount(), pointData.getServiceCharge(), 
        								pointData.getValueAddedTax());
        
        PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_POINT_OCB);
		paymentInfoVO.setPointInfo(pointInfo);
		
		try {
			
			 // OCB Sync Query
            ReturnInfoVO result = MPayManager.getInstance(m_context).runSyncInquiryPayment(paymentInfoVO, tradeInfo );
			showLog(result);
			callback = ocbEndProc(result);
			
            
		} catch (Exception e) {
			callback = ocbExceptionProc(e);
		}
		
		return callback; 
	}

	/*
	 *   OCB 포인트 결제 (PAY)
	 */
	public OnCallBack payPoint(PointInputParam pointData) {
		
		OnCallBack callback = null;
		
		PointInfoVO pointInfo = new PointInfoVO();
		AuthInfoVO authInfo = makeAuthInfoVO(pointData.getReceiptNum());
	 
		pointInfo.setPointNum(pointData.getPointNum());
		pointInfo.setAuthInfo(authInfo);
		// Pay is the only operation that sends the point auth number.
		pointInfo.setPointAuthNum(pointData.getPointAuthNum());
		pointInfo.setPayAction(MPayAction.MP_PAY);
		
		Trace.Debug("++ pointInfo payaction:" + pointInfo.getPayAction());
		Trace.Debug("++ pointInfo pointnum:" + pointInfo.getPointNum());
		Trace.Debug("++ pointInfo pointAuthnum:" + pointInfo.getPointAuthNum());
		Trace.Debug("++ pointInfo Amount:" + pointData.getAmount());

		TradeInfoVO tradeInfo = new TradeInfoVO(pointData.getAmount(), 
										pointData.getServiceCharge(), pointData.getValueAddedTax());
		
		PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_POINT_OCB);
		paymentInfoVO.setPointInfo(pointInfo);
		
		// OCB Sync
		try {
			 ReturnInfoVO result = MPayManager.getInstance(m_context).runSyncStartPayment(paymentInfoVO, tradeInfo );

			showLog(result);
            callback = ocbEndProc(result); 
		} catch (Exception e) {
			callback = ocbExceptionProc(e);
		}
		
		return callback;
	}

	/*
	 *   OCB 포인트 적립 (SAVE)
	 */
	public OnCallBack savePoint(PointInputParam pointData) {
		
		OnCallBack callback = null;
		
		AuthInfoVO authInfo = makeAuthInfoVO(pointData.getReceiptNum());

		PointInfoVO pointInfo = new PointInfoVO();
		pointInfo.setPointNum(pointData.getPointNum());
		pointInfo.setAuthInfo(authInfo);
		// Save differs from inquiry only in its action and in the runSyncSavePayment call below.
		pointInfo.setPayAction(MPayAction.MP_SAVE);
		
		Trace.Debug("++ pointInfo payaction:" + pointInfo.getPayAction());
		Trace.Debug("++ pointInfo pointnum:" + pointInfo.getPointNum());
		Trace.Debug("++ pointInfo Amount:" + pointData.getAmount());
		
		TradeInfoVO tradeInfo = new TradeInfoVO(pointData.getAmount(), 
										pointData.getServiceCharge(), pointData.getValueAddedTax());
		
		PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_POINT_OCB);
		paymentInfoVO.setPointInfo(pointInfo);
		
		try {
            
            // OCB Sync Save
            ReturnInfoVO result = MPayManager.getInstance(m_context).runSyncSavePayment(paymentInfoVO, tradeInfo );

			showLog(result);
			callback = ocbEndProc(result);
            
		} catch (Exception e) {
			callback = ocbExceptionProc(e);
		}

		return callback;
	}
	
	/*
	 *   OCB 포인트 취소 (CANCEL)
	 */
	public OnCallBack cancelPoint(PointInputParam pointData, MPayAction cancel_type) {
		
		OnCallBack callback = null;
		
		AuthInfoVO authInfo = makeAuthInfoVO(pointData.getReceiptNum());
		
		PointInfoVO pointInfo = new PointInfoVO();
		pointInfo.setPointNum(pointData.getPointNum());
		// Unlike the other three operations, the action comes from the caller instead of being
		// fixed here.
		pointInfo.setPayAction(cancel_type);
		pointInfo.setAuthInfo(authInfo);
		
		// Identifies the earlier approval by the date, number and time taken from the input.
		CancelInfoVO cancelInfo = new CancelInfoVO();
		cancelInfo.setApprDate(pointData.getApprDate());
		cancelInfo.setApprNum(pointData.getApprNum());
		cancelInfo.setApprTime(pointData.getApprTime());
		
		Trace.Debug("++ pointInfo payaction:" + pointInfo.getPayAction());
		Trace.Debug("++ pointInfo pointnum:" + pointInfo.getPointNum());
		Trace.Debug("++ pointInfo Amount:" + pointData.getAmount());
		
		Trace.Debug("++ cancelInfo apprDate:" + cancelInfo.getApprDate());
		Trace.Debug("++ cancelInfo apprNum:" + cancelInfo.getApprNum());
		
		TradeInfoVO tradeInfo = new TradeInfoVO(pointData.getAmount(), 
										pointData.getServiceCharge(), pointData.getValueAddedTax());
		
		PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_POINT_OCB);
		paymentInfoVO.setPointInfo(pointInfo);
		// Only the cancel request attaches a CancelInfoVO.
		paymentInfoVO.setCancelInfo(cancelInfo);
		
		try {
			
			 ReturnInfoVO result = MPayManager.getInstance(m_context).runSyncCancelPayment(paymentInfoVO, tradeInfo );
			 showLog(result);
			 callback = ocbEndProc(result);
			 
		} catch (Exception e) {
			callback = ocbExceptionProc(e);
		}

		return callback;
		
	}
	
	/**
	 * Debug-logs the outcome and logs nothing for a null result. On failure it logs only the error
	 * message. On success it adds the point totals and the approval number and date, each only
	 * when its part is present.
	 */
	private void showLog(ReturnInfoVO res) {
		
		ReturnInfoVO resultValues = res;
		if(resultValues != null) {
			if(resultValues.getPayResult() != MPayResult.SUCCESS) {
					
				Trace.Debug("++ payCallback.onResulted 승인실패 " 
									+ "   Error Message :" + resultValues.getErrMsg());
			}
			else {
				Trace.Debug("++ payCallback.onResulted 승인성공 " 
						+ "   Error Message :" + resultValues.getErrMsg());
					
				ResultPointVO ResultPoint = resultValues.getResultPoint();
				if(ResultPoint != null){
	 				Trace.Debug("++  누적포인트 : " + ResultPoint.getSavedPoint());
	 				Trace.Debug("++  가용포인트 : " + ResultPoint.getUsablePoint());
	 				Trace.Debug("++  발생포인트 : " + ResultPoint.getAddedPoint());
						
	 				ResultAuthVO resultAuth = ResultPoint.getResultAuth();
	 				if(resultAuth != null) {
	 					Trace.Debug("++  승인번호 : " + resultAuth.getAuthNum());
						Trace.Debug("++  승인날짜 : " + resultAuth.getAuthDate());
	 				}
	 			}
			}
		}
	}
	
	/**
	 * Copies the approval date, time, number, department ID and name into a fresh PaymentResult;
	 * ocbEndProc fills the point fields and result codes afterwards.
	 */
	private PaymentResult getResult(ResultAuthVO authInfo) {
	
		PaymentResult ret = new PaymentResult();
		
		ret.setApprDate(authInfo.getAuthDate());
		ret.setAuthDptId(authInfo.getAuthDptId());
		ret.setAuthName(authInfo.getAuthName());
		ret.setApprNum(authInfo.getAuthNum());
		ret.setApprTime(authInfo.getAuthTime());
		
		return ret;
	}

}
