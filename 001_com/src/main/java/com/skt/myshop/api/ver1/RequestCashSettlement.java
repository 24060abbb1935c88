/*
 * Runs a cash-receipt approval through the store's configured VAN and returns the approval number,
 * date and time as a one-row cursor. checkParams must run first, because it fills the five fields
 * that query reads. query checks the VAN code, authorises the VAN, builds cash and trade info from
 * those fields, and asks MPayCashVan for approval. Each failed step records a code (5000, 5010 or
 * 5020) through GetLastFailReason and returns null rather than throwing.
 */
package com.skt.myshop.api.ver1;

import android.database.Cursor;
import android.text.TextUtils;

import com.skt.mpay.api.vo.AuthInfoVO;
import com.skt.mpay.api.vo.CashInfoVO;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ResultCashVO;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.service.type.MPayCashVan;
import com.skt.mpay.state.MPayResult;
import com.skt.mpay.state.MPayType;
import com.skt.myshop.api.ApiC;
import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.ApiLogger;
import com.skt.myshop.api.BaseRequest;
import com.skt.myshop.api.SimpleMemoryCursor;
import com.skt.myshop.api.utils.StringUtils;
import com.skt.myshop.business.pay.PaymentBusiness;
import com.skt.myshop.commondb.response.DStorePos;

public class RequestCashSettlement extends BaseRequest {
	/**
	 * checkParams rejects arrays shorter than seven entries, although it reads only the first
	 * five.
	 */
	private static final int PARAM_LENGTH = 7;
	/**
	 * Column names of the returned cursor; values is sized from this array, and indexes 0 to 2 are
	 * filled in this order.
	 */
	private static final String[] PROJECTION = {
		"auth_number",
		"auth_date",
		"auth_time",
	};
		
	private String mCashNum;
	private String mReceiptNum;
	private String mTotalAmount;
	private String mVatAmount;
	private String mTipAmount;
	
	public RequestCashSettlement() {
	}
	
	@Override
	public Cursor query(String[] params, String where, String order)
			throws ApiInternalException {
		PaymentBusiness paymentBis = PaymentBusiness.getInstance();
		SimpleMemoryCursor cursor = new SimpleMemoryCursor(PROJECTION);
		String[] values = new String[PROJECTION.length];
		
		// The store POS settings supply the VAN code checked here and are also passed to authVan
		// and getAuthInfo.
		DStorePos storePos = DStorePos.getInstance(mContext);
		String vanCode = storePos.getVanCd();
		if(TextUtils.isEmpty(vanCode)) {
			GetLastFailReason.setReason(mAppId, mUrl, "5000",
					"Van configuration is required.");
			return null;
		}
		
		ResultVanAuthVO resultAuth = paymentBis.authVan(mContext, storePos);
		// A non-null result that is not SUCCESS still carries a result value and a response code,
		// which are folded into the failure text.
		if(resultAuth == null || resultAuth.getPayResult() != MPayResult.SUCCESS) {
			String errMsg = "no auth result";
			if(resultAuth != null) {
				errMsg = String.format("%s (%d:%s)", resultAuth.getErrMsg(), 
						resultAuth.getPayResult().getValue(),
						resultAuth.getRespCode());
			}
			GetLastFailReason.setReason(mAppId, mUrl, "5010",
					"Van authorization is required.: " + errMsg);
			return null;
		}

		// The receipt number from checkParams selects the auth info, and the returned object is
		// then marked as not needing auth before it is attached to cashInfo.
		AuthInfoVO authInfo = paymentBis.getAuthInfo(mReceiptNum, storePos, null, -1);
		authInfo.setAuthNeed(false);

		CashInfoVO cashInfo = new CashInfoVO();
		cashInfo.setCashNum(mCashNum);
		cashInfo.setCashWcc("K");
		cashInfo.setCashAuthNum("");
		cashInfo.setCashType("\ud604\uae08\uc601\uc218\uc99d");
		
		ApiLogger.print("authInfo: " + authInfo.isAuthNeed());
		cashInfo.setAuthInfo(authInfo);
		
		PaymentInfoVO paymentInfo = new PaymentInfoVO(MPayType.MP_CASH, cashInfo);
		TradeInfoVO tradeInfo = new TradeInfoVO(mTotalAmount, mTipAmount, mVatAmount);
		MPayCashVan mpayCashVan = new MPayCashVan(mContext);
		ReturnInfoVO result = mpayCashVan.reqApproval(paymentInfo, tradeInfo);
		// Follows the same pattern as the VAN step: the failure text combines the message, the
		// numeric result value and the response code from the nested cash result.
		if(result == null || result.getPayResult() != MPayResult.SUCCESS) {
			String errMsg = "no result received.";
			if(result != null) {
				errMsg = String.format("%s (%d:%s)", result.getErrMsg(), 
						result.getPayResult().getValue(),
						result.getResultCash().getResultAuth().getRespCode());
			}
			GetLastFailReason.setReason(mAppId, mUrl, "5020",
					"Payment failed.: " + errMsg);
			return null;
		}
		// Reached only on SUCCESS; the three auth fields fill the auth_number, auth_date and
		// auth_time columns.
		ResultCashVO resultCash = result.getResultCash();
		values[0] = resultCash.getResultAuth().getAuthNum();
		values[1] = resultCash.getResultAuth().getAuthDate();
		values[2] = resultCash.getResultAuth().getAuthTime();
		ApiLogger.print(String.format("authNum: %s, authDate: %s, authTime: %s", 
				values[0], values[1], values[2]));
		cursor.addRow(values);
		
		return cursor;
	}

	@Override
	public boolean checkParams(String[] params) throws ApiInternalException {
		// A false return leaves the fields as they were after any earlier call.
		if(params == null || params.length < PARAM_LENGTH) {
			return false;
		}
		mCashNum = ApiC.getParam(params, 0);
		mReceiptNum = ApiC.getParam(params, 1);
		mTotalAmount = ApiC.getParam(params, 2);
		mVatAmount = ApiC.getParam(params, 3);
		mTipAmount = ApiC.getParam(params, 4);
		// All five values must be non-empty; the amounts stay strings and are not parsed, so any
		// non-empty text passes.
		if(StringUtils.isEmpty(mCashNum) || StringUtils.isEmpty(mReceiptNum)
				|| StringUtils.isEmpty(mTotalAmount) 
				|| StringUtils.isEmpty(mVatAmount)
				|| StringUtils.isEmpty(mTipAmount)) 
		{
			return false;
		}
		return true;
	}

}
