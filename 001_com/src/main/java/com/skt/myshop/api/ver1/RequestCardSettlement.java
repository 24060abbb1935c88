/*
 * Runs a card payment through the store's configured van. checkParams must first store the card
 * track data, signature file path, receipt number, amounts and instalment months. query then
 * authenticates with the van, builds the card, signature and amount objects, requests approval
 * from MPayCardVan, and returns one row of authorisation number, date, time, and issuer and
 * acquirer codes. Each failure returns null after recording a reason in GetLastFailReason: "5000"
 * for no van configured, "5010" for failed van authentication, or "5020" for failed approval.
 */
package com.skt.myshop.api.ver1;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.skt.mpay.api.MPConfig;
import com.skt.mpay.api.vo.AuthInfoVO;
import com.skt.mpay.api.vo.CardInfoVO;
import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ResultCardVO;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.service.type.MPayCardVan;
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

public class RequestCardSettlement extends BaseRequest {
	
	private static final String[] PROJECTION = {
		"auth_number",
		"auth_date",
		"auth_time",
		"iss_code",
		"acq_code"
	};
	
	private String mReceiptNum;
	private String mTotalAmount;
	private String mVatAmount;
	private String mTipAmount;
	private int mInstallMonth;
	private String mTrack2;
	private String mSignFilePath;
	
	private static final int PARAM_LENGTH = 9;
	
	@Override
	public Cursor query(String[] params, String whereClause, String orderBy) throws ApiInternalException {
		ApiLogger.print("config: " + MPConfig.isTestMode());
		ApiLogger.print("version: " + MPConfig.getVersion());	    
	    
	    // Created up front but replaced by null on every failure path, so callers get null rather
	    // than an empty cursor and must ask GetLastFailReason for the cause.
	    SimpleMemoryCursor resultCursor = new SimpleMemoryCursor(PROJECTION);
		String[] resultValues = new String[PROJECTION.length];
		
	    DStorePos info = DStorePos.getInstance(mContext);
		String vanName = info.getVanCd();
			
		if(TextUtils.isEmpty(vanName)) {
			GetLastFailReason.setReason(mAppId, mUrl, "5000", "Van configuration is required.");
			resultCursor = null;
		} else {
			ResultVanAuthVO resultVanAuth = PaymentBusiness.getInstance().authVan(mContext, info);
			
			// A null result counts as failure; the message below then reads "no auth result"
			// instead of taking fields from it.
			boolean authSuccess = resultVanAuth != null && resultVanAuth.getPayResult() == MPayResult.SUCCESS; 
			
			String authMsg;
			if(authSuccess) {
				
				Bitmap bmpSign = null;
				try {
					// Any error while loading the signature image aborts the whole request with an
					// exception rather than a recorded failure reason.
					bmpSign = PaymentBusiness.getInstance().createBitmapFromSignImg(mSignFilePath);
				} catch (Exception e) {
					throw new ApiInternalException("Failed to convert sign bitmap");
				}
				
				AuthInfoVO authInfo = PaymentBusiness.getInstance().getAuthInfo(mReceiptNum, info, bmpSign, -1);
				
				CardInfoVO payCard = new CardInfoVO();
				payCard.setCardNum(mTrack2);
				payCard.setCardWcc("S");				
				payCard.setAuthInfo(authInfo);
				
				PaymentInfoVO paymentInfo = new PaymentInfoVO(MPayType.MP_CARD);
				paymentInfo.setCardInfo(payCard);
							
				// The constructor takes total, tip, then VAT, which differs from the total, VAT,
				// tip order the parameters arrive in.
				TradeInfoVO tradeInfo = new TradeInfoVO(mTotalAmount, mTipAmount, mVatAmount);
				tradeInfo.setPayMonth(mInstallMonth);
			
				MPayCardVan cardVan = new MPayCardVan(mContext);
				ReturnInfoVO resultInfo = cardVan.reqApproval(paymentInfo, tradeInfo);
				
				boolean payCardSuccess = resultInfo != null && resultInfo.getPayResult() == MPayResult.SUCCESS;
				
				if(payCardSuccess) {
					ResultCardVO resultCard = resultInfo.getResultCard();
					resultValues[0] = resultCard.getResultAuth().getAuthNum(); // auth_number
					resultValues[1] = resultCard.getResultAuth().getAuthDate(); // auth_date
					resultValues[2] = resultCard.getResultAuth().getAuthTime(); // auth_time
					resultValues[3] = resultCard.getIssCode();	// iss_code
					resultValues[4] = resultCard.getAcqCode();	// acq_code
					resultCursor.addRow(resultValues);					
				} else {
					if(resultInfo == null) {
						authMsg = "no result received.";
					} else {
						// The failure text has the form message (result value:response code); for
						// example, message "Declined", value 3 and code "05" give "Declined
						// (3:05)".
						authMsg = String.format("%s (%d:%s)", resultInfo.getErrMsg(), resultInfo.getPayResult().getValue(), resultInfo.getResultCard().getResultAuth().getRespCode());
					}
					
					GetLastFailReason.setReason(mAppId, mUrl, "5020", "Payment failed.: " + authMsg);
					resultCursor = null;
				}
			} else {
				if(resultVanAuth == null) {
					authMsg = "no auth result";
				} else {
					authMsg = String.format("%s (%d:%s)", resultVanAuth.getErrMsg(), resultVanAuth.getPayResult().getValue(), resultVanAuth.getRespCode());
				}
				GetLastFailReason.setReason(mAppId, mUrl, "5010", "Van authorization is required.: " + authMsg);
				resultCursor = null;
			}
		}		
		
		return resultCursor;
	}

	@Override
	public boolean checkParams(String[] params) throws ApiInternalException {
		if(params == null || params.length < PARAM_LENGTH){
			return false;
		}
		
		mTrack2 = ApiC.getParam(params, 0);
		mSignFilePath = ApiC.getParam(params, 1);
		mReceiptNum = ApiC.getParam(params, 2);
		mTotalAmount = ApiC.getParam(params, 3);
		mVatAmount = ApiC.getParam(params, 4);
		mTipAmount = ApiC.getParam(params, 5);
		
		try {
			// A non-numeric month throws instead of returning false, while a parsed negative month
			// is rejected below; "0" and "12" both pass.
			mInstallMonth = Integer.valueOf(ApiC.getParam(params, 6));
		} catch (NumberFormatException e) {
			throw new ApiInternalException("Illegal install month format: " + e.getMessage() + ": " + ApiC.getParam(params, 6));
		}
		
		// Every text parameter must be non-empty. Only parameters 0 to 6 are read, although nine
		// must be present.
		if(StringUtils.isEmpty(mTrack2) || StringUtils.isEmpty(mSignFilePath) ||
			StringUtils.isEmpty(mReceiptNum) || StringUtils.isEmpty(mTotalAmount) || 
			StringUtils.isEmpty(mVatAmount) || StringUtils.isEmpty(mTipAmount) || mInstallMonth < 0){
			return false;
		}
		
		return true;
	}
}
