/*
 * Sends point inquiry, use, save and cancel requests to MPayManager and reports each outcome to an
 * IPaymentListener, writing a settlement error row when a request fails, aborts or throws. Each
 * request method builds an AuthInfoVO from the stored device and license numbers plus the receipt
 * number, wraps it with point, trade and payment objects, keeps the point info in m_pointInfo and
 * passes the shared payCallback. That callback reads m_pointInfo, m_lStlmtUid and the request
 * type, so the caller sets the device number, license number, listener and request type before
 * starting a request. Each request overwrites these fields, and each callback clears the pending
 * point and cancel info when it finishes.
 */
package com.skt.myshop.van;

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
import com.skt.mpay.biz.MPayCallback;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.state.MPayAction;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.DbReqSetStlmtErr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.StlmtErrorData;
import com.skt.myshop.commonsys.TimeDate;

public class OCB implements IPaymentConstants
{
	/**
	 * Request kind codes. The class only stores one and returns it to the listener through
	 * getReqType; it never branches on them.
	 */
	public static final int REQTYPE_OCB_NONE 			= 100;
	public static final int REQTYPE_OCB_PAY 			= 101;
	public static final int REQTYPE_OCB_SAVE 			= 102;
	public static final int REQTYPE_OCB_QUERY 			= 103;
	public static final int REQTYPE_OCB_CACEL_SAVE 		= 104;
	public static final int REQTYPE_OCB_CANCEL_PAY		= 105;
	
	private Context				m_context 				= null;
	/**
	 * Not changed by the request methods, so the listener sees REQTYPE_OCB_NONE unless setReqType
	 * was called first.
	 */
	private int 				m_ReqType 				= REQTYPE_OCB_NONE;
	private IPaymentListener	m_listener 				= null;
	private String 				m_licenseNum			= null;
	private String 				m_deviceNum				= null;
	/**
	 * Settlement uid for error rows: -1 until payPoint or savePoint sets it, and rows are written
	 * only when it is positive.
	 */
	private long 				m_lStlmtUid 			= -1;
	
	/**
	 * Point info of the pending request; callbacks take the receipt number from its auth sequence
	 * and then reset it to null.
	 */
	private PointInfoVO 		m_pointInfo 			= null;
	/**
	 * Set only by cancelPoint and reset to null by every callback together with m_pointInfo.
	 */
	private CancelInfoVO  		m_cancelInfoVo 			= null;
	
	public OCB(Context context)
	{
		m_context 			= context;
	}		
	
	public void setReqType(int reqtype)
	{
		this.m_ReqType = reqtype;
	}
	
	public int getReqType()
	{
		return m_ReqType;
	}
	
	public void setLicenseNum(String licensenum)
	{
		this.m_licenseNum = licensenum;
	}
	
	public String getLicenseNum()
	{
		return m_licenseNum;
	}
	
	public void setDeviceNum(String deviceNum)
	{
		this.m_deviceNum = deviceNum;
	}
	
	public String getDeviceNum()
	{
		return m_deviceNum;
	}
	
	public void setListener(IPaymentListener listener)
	{
		this.m_listener =  listener;
	}
	
	/**
	 * The device number becomes the auth department id and the license number the business number,
	 * so both setters must run first or null is sent for them.
	 */
	public AuthInfoVO makeAuthInfoVO(String authseqn)
	{
		AuthInfoVO authInfo = new AuthInfoVO();
		authInfo.setAuthDptId(m_deviceNum);
		authInfo.setAuthBizNo(m_licenseNum);
		authInfo.setAuthSeqn(authseqn);
		Trace.Debug("++ authInfo authseqn:"  + authInfo.getAuthSeqn());
		Trace.Debug("++ authInfo authDptId:" + authInfo.getAuthDptId());
		Trace.Debug("++ authInfo authBizNo:" + authInfo.getAuthBizNo());
		
		return authInfo;
	}
	
	/**
	 * Builds an inquiry request. It does not set m_lStlmtUid, so any error row uses the value
	 * already stored, and none is written while it is still -1.
	 */
	public void queryPoint(PointInputParam param)
	{
		AuthInfoVO authInfo = makeAuthInfoVO(param.getReceiptNum());
		
		PointInfoVO pointInfo = new PointInfoVO();
		pointInfo.setPointNum(param.getPointNum());
		pointInfo.setAuthInfo(authInfo);

		//조회
		pointInfo.setPayAction(MPayAction.MP_INQUIRY);
		
		Trace.Debug("++ pointInfo payaction:" + pointInfo.getPayAction());
		Trace.Debug("++ pointInfo pointnum:" + pointInfo.getPointNum());
		
		TradeInfoVO tradeInfo = new TradeInfoVO(param.getAmount(), param.getServiceCharge(), param.getValueAddedTax());
		PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_POINT_OCB);
		
		paymentInfoVO.setPointInfo(pointInfo);
		
		// Stored before the call so the callback, which reads m_pointInfo, sees this request.
		m_pointInfo = pointInfo;
		MPayManager.getInstance(m_context).runAsyncInquiryPayment(paymentInfoVO, tradeInfo, payCallback);
	}
	
	/**
	 * Records the settlement uid first so that a failure for this use request is written against
	 * it.
	 */
	public void payPoint(PointInputParam param)
	{
		this.m_lStlmtUid = param.getStlmtUid();
		
		PointInfoVO pointInfo = new PointInfoVO();
		AuthInfoVO authInfo = makeAuthInfoVO(param.getReceiptNum());
		
		pointInfo.setPointNum(param.getPointNum());
		pointInfo.setAuthInfo(authInfo);
		// 사용/결재
		pointInfo.setPointAuthNum(param.getPointAuthNum());
		pointInfo.setPayAction(MPayAction.MP_PAY);
		
		Trace.Debug("++ pointInfo payaction:" + pointInfo.getPayAction());
		Trace.Debug("++ pointInfo pointnum:" + pointInfo.getPointNum());
		Trace.Debug("++ pointInfo pointAuthnum:" + pointInfo.getPointAuthNum());
		Trace.Debug("++ pointInfo Amount:" + param.getAmount());
		
		TradeInfoVO tradeInfo   = new TradeInfoVO(param.getAmount(), param.getServiceCharge(), param.getValueAddedTax());
		PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_POINT_OCB);
		
		paymentInfoVO.setPointInfo(pointInfo);
		
		m_pointInfo = pointInfo;
		MPayManager.getInstance(m_context).runAsyncStartPayment(paymentInfoVO, tradeInfo, payCallback);
	}
	
	/**
	 * Same shape as payPoint but with MP_SAVE and no point auth number, started through
	 * runAsyncSavePayment.
	 */
	public void savePoint(PointInputParam param)
	{
		this.m_lStlmtUid = param.getStlmtUid();
		
		AuthInfoVO authInfo = makeAuthInfoVO(param.getReceiptNum());
		PointInfoVO pointInfo = new PointInfoVO();
		pointInfo.setPointNum(param.getPointNum());
		pointInfo.setAuthInfo(authInfo);
		// 적립
		pointInfo.setPayAction(MPayAction.MP_SAVE);
		
		Trace.Debug("++ pointInfo payaction:" + pointInfo.getPayAction());
		Trace.Debug("++ pointInfo pointnum:" + pointInfo.getPointNum());
		Trace.Debug("++ pointInfo Amount:" + param.getAmount());
		
		TradeInfoVO tradeInfo   = new TradeInfoVO(param.getAmount(), param.getServiceCharge(), param.getValueAddedTax());
		PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_POINT_OCB);
		
		paymentInfoVO.setPointInfo(pointInfo);
		
		m_pointInfo = pointInfo;
		MPayManager.getInstance(m_context).runAsyncSavePayment(paymentInfoVO, tradeInfo, payCallback);
	}
	
	/**
	 * The action to send is chosen by the caller, and the approval date, number and time from
	 * param travel in a CancelInfoVO next to the point info. Like queryPoint, it keeps the current
	 * m_lStlmtUid.
	 */
	public void cancelPoint(PointInputParam param, MPayAction payAction)
	{
		AuthInfoVO authInfo = makeAuthInfoVO(param.getReceiptNum());
		
		PointInfoVO pointInfo = new PointInfoVO();
		pointInfo.setPointNum(param.getPointNum());
		pointInfo.setPayAction(payAction);
		pointInfo.setAuthInfo(authInfo);
		
		CancelInfoVO cancelInfo = new CancelInfoVO();
		
		cancelInfo.setApprDate(param.getApprDate());
		cancelInfo.setApprNum(param.getApprNum());    
		cancelInfo.setApprTime(param.getApprTime());
		
		Trace.Debug("++ pointInfo payaction:" + pointInfo.getPayAction());
		Trace.Debug("++ pointInfo pointnum:" + pointInfo.getPointNum());
		Trace.Debug("++ pointInfo Amount:" + param.getAmount());
		Trace.Debug("++ cancelInfo apprDate:" + cancelInfo.getApprDate());
		Trace.Debug("++ cancelInfo apprNum:" + cancelInfo.getApprNum());
		
		TradeInfoVO tradeInfo   = new TradeInfoVO(param.getAmount(), param.getServiceCharge(), param.getValueAddedTax());
		PaymentInfoVO paymentInfoVO = new PaymentInfoVO(MPayType.MP_POINT_OCB);
		
		paymentInfoVO.setPointInfo(pointInfo);
		paymentInfoVO.setCancelInfo(cancelInfo);

		m_pointInfo = pointInfo;
		m_cancelInfoVo = cancelInfo;
		MPayManager.getInstance(m_context).runAsyncCancelPayment(paymentInfoVO, tradeInfo, payCallback);
	}
	
	
	/**
	 * One callback serves all four request kinds; which kind it was is known only through
	 * getReqType.
	 */
	private MPayCallback<ReturnInfoVO> payCallback = new MPayCallback<ReturnInfoVO>() 
	{
		// Each callback starts from a fresh record, so no value set for an earlier request is
		// carried over.
		StlmtErrorData stlmtErrorData  = new StlmtErrorData();
		
		// Three outcomes: a null result reports NODEFINED_ERROR, SUCCESS passes the ResultPointVO
		// to the listener, and any other result passes the error message and records an error row.
		@Override
		public void onResulted(ReturnInfoVO result) 
		{
			Trace.Debug("++ payCallback.onResulted");
			stlmtErrorData = new StlmtErrorData();
			
			
			stlmtErrorData.setStlmtUid (m_lStlmtUid);
			// Result type "0" marks rows from onResulted; onAborted uses "1" and exceptionOccured
			// "2".
			stlmtErrorData.setResultTp("0");
			stlmtErrorData.setPosUid   (DStorePos.getInstance(m_context).getPosUid());
			stlmtErrorData.setYmd      (TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
			stlmtErrorData.setHms      (TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS));
			
			if (result == null) 
			{
				// The receipt number is the auth sequence that makeAuthInfoVO set from the
				// request's receipt number.
				if (m_pointInfo != null) stlmtErrorData.setReceiptNum(m_pointInfo.getAuthInfo().getAuthSeqn());
				
				if (m_listener != null)
					m_listener.onResult(getReqType(), MPayResult.NODEFINED_ERROR, m_context.getResources().getString(R.string.str_van_crash_type2), null);
				
				// Error rows are written only for a positive settlement uid, so the default of -1
				// or a 0 skips the database.
				if (m_lStlmtUid > 0)
					new DbReqSetStlmtErr( m_context, -1, stlmtErrorData,null).execute();
			} 
			else 
			{
				MPayResult payResult = result.getPayResult();
				
				// A successful result writes no error row; it only reaches the listener.
				if (payResult == MPayResult.SUCCESS) 
				{
					Trace.Debug( "++ payCallback.onResulted \uc2b9\uc778\uc131\uacf5    Error Message :" + result.getErrMsg());
					
					ResultPointVO resultValues = result.getResultPoint();
					if (resultValues != null) 
					{
						Trace.Debug( "++  \ub204\uc801\ud3ec\uc778\ud2b8 : " + resultValues.getSavedPoint());
						Trace.Debug( "++  \uac00\uc6a9\ud3ec\uc778\ud2b8 : " + resultValues.getUsablePoint());
						Trace.Debug( "++  \ubc1c\uc0dd\ud3ec\uc778\ud2b8 : " + resultValues.getAddedPoint());
						ResultAuthVO resultAuth = resultValues.getResultAuth();
						if (resultAuth != null) 
						{
							Trace.Debug( "++  \uc2b9\uc778\ubc88\ud638 : " + resultAuth.getAuthNum());
							Trace.Debug( "++  \uc2b9\uc778\ub0a0\uc9dc : " + resultAuth.getAuthDate());
						}
					}

					if (m_listener != null)
						m_listener.onResult(getReqType(),payResult,null,resultValues);
				}
				else 
				{
					Trace.Debug( "++ payCallback.onResulted \uc2b9\uc778\uc2e4\ud328    Error Message :" + result.getErrMsg());
					
					if (m_listener != null)
						m_listener.onResult(getReqType(),payResult,result.getErrMsg(),null);	
					
					// The listener is told before the row is filled; the row is only written
					// afterwards.
					stlmtErrorData.setReceiptNum(m_pointInfo.getAuthInfo().getAuthSeqn());
		            
					if (result.getResultPoint() != null && 
							result.getResultPoint().getResultAuth() != null)
					{
		        
						// Approval number and response code are copied only when the result
						// carries both a ResultPointVO and a ResultAuthVO.
						stlmtErrorData.setApprNum  (result.getResultPoint().getResultAuth().getAuthSeqn());
						stlmtErrorData.setVanResCode (result.getResultPoint().getResultAuth().getRespCode());
					}
					
					// The result code is stored only when the result reports one.
					if (payResult != null) 
					{
						int nRusltCode = payResult.getValue();
			        
						// rollback problems and missing final transaction need a notification
						if (nRusltCode == MPayResult.VAN_ROLLBACK_FAILED.getValue() ||
			        		nRusltCode == MPayResult.VAN_ROLLBACK_REQUIRED.getValue() || 
			        		nRusltCode == MPayResult.VAN_FT_NOT_RECEIVED.getValue())
			        	{
			        		stlmtErrorData.setNotiYN("Y");
			        	}
			        
						// For example, VAN_ROLLBACK_REQUIRED sets NotiYN to "Y" and stores its
						// integer value here, while other failure codes store their value with
						// NotiYN left as the new record holds it.
						stlmtErrorData.setResultCd(payResult.getValue());
					} 
			  
					stlmtErrorData.setErrMsg(result.getErrMsg());
			  
					if (m_lStlmtUid > 0)
						new DbReqSetStlmtErr(m_context, -1, stlmtErrorData,null).execute();					
					
				}
			}
			
			
			// Cleared on every path, including success, so a later callback cannot reuse this
			// request's point info.
			m_pointInfo   = null;
			m_cancelInfoVo = null;
		}
		
		// Builds the same kind of row as a failed onResulted with result type "1", but notifies
		// the listener only after the row is filled; with a null result the listener gets null
		// code and message.
		@Override
		public void onAborted(ReturnInfoVO result) 
		{
			stlmtErrorData = new StlmtErrorData();
			stlmtErrorData.setStlmtUid (m_lStlmtUid);
			stlmtErrorData.setResultTp("1");
			stlmtErrorData.setPosUid   (DStorePos.getInstance(m_context).getPosUid());
			stlmtErrorData.setYmd      (TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
			stlmtErrorData.setHms      (TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS));
			
			if (result != null) 
			{
				stlmtErrorData.setReceiptNum(m_pointInfo.getAuthInfo().getAuthSeqn());
		            
				if (result.getResultPoint() != null && 
						result.getResultPoint().getResultAuth() != null)
				{
		        
					stlmtErrorData.setApprNum  (result.getResultPoint().getResultAuth().getAuthSeqn());
					stlmtErrorData.setVanResCode (result.getResultPoint().getResultAuth().getRespCode());
				}
				
				MPayResult payResult = result.getPayResult();
				if (payResult != null) 
				{
					int nRusltCode = payResult.getValue();
			        
					if (nRusltCode == MPayResult.VAN_ROLLBACK_FAILED.getValue() ||
			        		nRusltCode == MPayResult.VAN_ROLLBACK_REQUIRED.getValue() || 
			        		nRusltCode == MPayResult.VAN_FT_NOT_RECEIVED.getValue())
			        {
			        	stlmtErrorData.setNotiYN("Y");
			        }
			        
					stlmtErrorData.setResultCd(payResult.getValue());
				} 
			  
				stlmtErrorData.setErrMsg(result.getErrMsg());
			} 
			else 
			{
				if (m_pointInfo != null) 
					stlmtErrorData.setReceiptNum(m_pointInfo.getAuthInfo().getAuthSeqn());
			}
			
			if (m_listener != null)
				m_listener.onResult(getReqType(),
						result != null ? result.getPayResult() : null,
						result != null ? result.getErrMsg() : null,
						null);
			
			// Clearing before the database write is fine because the receipt number was already
			// copied into the row.
			m_pointInfo   = null;
			m_cancelInfoVo = null;

			if (m_lStlmtUid > 0)
				new DbReqSetStlmtErr(m_context, -1, stlmtErrorData,null).execute();			

		}
		
		// Any exception is reported to the listener as EXCEPTION_ERROR with the exception's own
		// message, which may be null.
		@Override
		public void exceptionOccured(Exception e) 
		{
			stlmtErrorData = new StlmtErrorData();
			stlmtErrorData.setStlmtUid (m_lStlmtUid);
			stlmtErrorData.setResultTp("2");
			stlmtErrorData.setPosUid   (DStorePos.getInstance(m_context).getPosUid());
			stlmtErrorData.setYmd      (TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
			stlmtErrorData.setHms      (TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS));
			
			if (m_pointInfo != null) 
				stlmtErrorData.setReceiptNum(m_pointInfo.getAuthInfo().getAuthSeqn());
			
			// Only MPException supplies an exception code and message. For other exceptions those
			// fields are left unset.
			if (e instanceof MPException) 
			{
				MPException ex = (MPException) e;
				stlmtErrorData.setExceptionCd(ex.getErrCode().getCode());
			
				// Falls back to the error code's message when the exception has none.
				String strErrMsg = (ex.getMessage() == null) 
									? ex.getErrCode().getMsg() : ex.getMessage();
				
				stlmtErrorData.setErrMsg(strErrMsg);
			}
			
			if (m_listener != null)
				m_listener.onResult(getReqType(),MPayResult.EXCEPTION_ERROR,e.getMessage(),null);

			m_pointInfo   = null;
			m_cancelInfoVo = null;
			
			if (m_lStlmtUid > 0)
				new DbReqSetStlmtErr(m_context, -1, stlmtErrorData,null).execute();				
		}
	};

}
