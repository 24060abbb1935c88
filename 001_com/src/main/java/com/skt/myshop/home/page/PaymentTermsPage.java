/*
 * Shows the payment terms web page and, when the page script calls nextPage, submits a payment
 * request built from extras the launching screen put in the intent. The type extra picks the
 * request: a new payment, a payment-info update or an additional payment. A response with data id
 * 25, 26 or 27 opens ServiceRequestCompletePage, passing on the two listener keys and the
 * change-password flag read in initPage. Going back instead reports cancellation to whichever
 * listener key is set, or offers to exit the app. Each request is followed by two log entries, the
 * stored pay log and the request fields with sensitive values masked.
 */
package com.skt.myshop.home.page;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.ClientLogger;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.home.MyshopWebViewManager;
import com.skt.myshop.home.PayServiceChecker;

import java.util.ArrayList;

public class PaymentTermsPage extends TermsPage{
	
	public static final String EXTRA_STR_TYPE = "EXTRA_STR_TYPE";
	public static final String TYPE_PAYMENT = "TYPE_PAYMENT";
	public static final String TYPE_OTHER_PAYMENT = "TYPE_OTHER_PAYMENT";
	public static final String TYPE_ADD_PAYMENT = "TYPE_ADD_PAYMENT";
	
	public static final String EXTRA_STR_CARD_NO = "EXTRA_STR_CARD_NO";
	public static final String EXTRA_STR_USER_NAME = "EXTRA_STR_USER_NAME";
	public static final String EXTRA_STR_USER_CERT_NO = "EXTRA_STR_USER_CERT_NO";
	public static final String EXTRA_STR_USER_TYPE = "EXTRA_STR_USER_TYPE";
	public static final String EXTRA_STR_TELEPHONE_NUM = "EXTRA_STR_TELEPHONE_NUM";
	public static final String EXTRA_STR_MOBILEPHONE_NUM = "EXTRA_STR_MOBILEPHONE_NUM";
	public static final String EXTRA_STR_BRN = "EXTRA_STR_BRN";
	public static final String EXTRA_STR_EMAIL = "EXTRA_STR_EMAIL";
	public static final String EXTRA_STR_PAYMENT_TYPE = "EXTRA_STR_PAYMENT_TYPE";
	public static final String EXTRA_STR_USER_BIGO = "EXTRA_STR_USER_BIGO";
	public static final String EXTRA_STR_CARD_OWNER_NAME = "EXTRA_STR_CARD_OWNER_NAME";
	public static final String EXTRA_STR_CARD_EXPIRE_YY = "EXTRA_STR_CARD_EXPIRE_YY";
	public static final String EXTRA_STR_CARD_EXPIRE_MM = "EXTRA_STR_CARD_EXPIRE_MM";
	public static final String EXTRA_STR_QUO_TA = "EXTRA_STR_QUO_TA";
	public static final String EXTRA_STR_AUTH_TELECOM = "EXTRA_STR_AUTH_TELECOM";
	public static final String EXTRA_STR_AUTH_PHONENUM = "EXTRA_STR_AUTH_PHONENUM";
	public static final String EXTRA_STR_AUTH_GENDER = "EXTRA_STR_AUTH_GENDER";
	public static final String EXTRA_STR_AUTH_NATIONAL_CD = "EXTRA_STR_AUTH_NATIONAL_CD";
	
	public static final String EXTRA_STR_NICE_AUTH_DUP_INFO = "EXTRA_STR_NICE_AUTH_DUP_INFO";
	public static final String EXTRA_STR_NICE_AUTH_GENDER = "EXTRA_STR_NICE_AUTH_GENDER";
	public static final String EXTRA_STR_NICE_AUTH_BIRTHDATE = "EXTRA_STR_NICE_AUTH_BIRTHDATE";
	public static final String EXTRA_STR_NICE_AUTH_NATIONAL_CD = "EXTRA_STR_NICE_AUTH_NATIONAL_CD";
	
	public static final String EXTRA_ARR_STR_SCV_UIDS = "EXTRA_ARR_STR_SCV_UIDS";
	public static final String EXTRA_COMPLETE_LISTENER_KEY = "EXTRA_COMPLETE_LISTENER_KEY";
	public static final String EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY = "EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY";
	
	public static final String EXTRA_IS_SHOW_CHANGE_PW = "EXTRA_IS_SHOW_CHANGE_PW";
	
	/**
	 * Both keys keep -1 when no listener was supplied; backFinish treats only values greater than
	 * 0 as set.
	 */
	private long m_lOnResultListenerKey = -1;
	private long m_lOnWebviewResultListenerKey = -1;
	private boolean m_isShowChangePasswordPage = false;
	
	protected void initialize() {
		Trace.Debug("++ PaymentTermsPage.initialize()");
	}

	protected void initPage() {
		Trace.Debug("++ PaymentTermsPage.initPage()");
		
		loadURLWithDefaultHeader(CONFIG.URL_WEB_PAYMENT_TERMS);
		
		// getLongExtra returns the -1 default when the launching intent has no key, which leaves
		// the page in its no-listener state.
		m_lOnResultListenerKey = getIntent().getLongExtra(EXTRA_COMPLETE_LISTENER_KEY, -1);
		m_lOnWebviewResultListenerKey = getIntent().getLongExtra(EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY, -1);
		
		m_isShowChangePasswordPage = getIntent().getBooleanExtra(EXTRA_IS_SHOW_CHANGE_PW, false);
		
	}
	
	protected Object getJavascriptBridge() {
		return new JavascriptBridge();
	}
	
	private class JavascriptBridge extends TermsJavascriptBridge{
		@Override
		@JavascriptInterface
		public void nextPage(){
			// The request, and the loading box it opens, start only when isComboClick returns
			// false.
			if(!isComboClick()){
				requestPay();
			}
		}
	}

	@Override
	protected void backFinish() {
		// The result-listener key is checked first, so when both keys are positive only
		// PayServiceChecker hears about the cancel and the webview listener is never called.
		if(m_lOnResultListenerKey > 0){			
			PayServiceChecker.getInstance().runningResult(m_lOnResultListenerKey, false);
			finishPage();
		}else if(m_lOnWebviewResultListenerKey > 0){
			MyshopWebViewManager.OnWebViewResult result = MyshopWebViewManager.getInstance().getWebViewListener(m_lOnWebviewResultListenerKey);
			// instanceof is false for null and for listeners of other kinds, so these get no
			// cancel call, but the page still finishes.
			if(result instanceof MyshopWebViewManager.OnPaymentResult){
				((MyshopWebViewManager.OnPaymentResult)result).onCancel();
			}
			finishPage();
		}else{			
			// With neither key set, the page stays open unless isExitWithToast returns true, in
			// which case the whole app exits.
			if(isExitWithToast()){
				exitApp();
			}
		}
	}
	
	@Override
	public void onResponseData(int nDataID, Data objResData) {
		Trace.Debug("++ PaymentTermsPage.onResponseData(%d)", nDataID);
		
		switch(nDataID){
		// Data ids 25, 26 and 27 share this path. For any id, super.onResponseData still runs
		// after the switch, even after this page has pushed the complete page and finished.
		case 25:
		case 26:
		case 27:
			hideLoading();
			// The complete page gets the same listener keys and flag, so the result can still
			// reach the caller once this page has finished.
			Bundle extras = new Bundle();
			extras.putLong(EXTRA_COMPLETE_LISTENER_KEY, m_lOnResultListenerKey);
			extras.putLong(EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY, m_lOnWebviewResultListenerKey);
			extras.putBoolean(EXTRA_IS_SHOW_CHANGE_PW, m_isShowChangePasswordPage);
			
	        pushPage(ServiceRequestCompletePage.class, extras);	
	        finishPage();
			
			break;
		}
		
		super.onResponseData(nDataID, objResData);
	}

	@Override
	public void onResponseError(int nDataID, int nError,
			String strErrorMsg, Data objData) {
		Trace.Debug("++ PaymentTermsPage.onResponseError(ID[%d], ERROR[%d])", nDataID, nError);
		// Closes the loading box opened in requestPay before the base class handles the error.
		hideLoading();
		
		super.onResponseError(nDataID, nError, strErrorMsg, objData);
	}
	
	private void requestPay(){
		Trace.Debug("++ PaymentTermsPage.requestPay()");
		
		// The box is closed in onResponseData for ids 25 to 27 or in onResponseError.
		showLoading();
		
		Intent intent = getIntent();
		
		ArrayList<String> arrStoreSvcCtsUids = intent.getStringArrayListExtra(EXTRA_ARR_STR_SCV_UIDS);
		
		// equalsIgnoreCase is called on the constants, so a null or unknown type matches no
		// branch. Then no request is sent and only "}" is logged as the request.
		String strType = intent.getStringExtra(EXTRA_STR_TYPE);	
		
		String strLog = "";
		
		// Both branches read the same extras, but the update call does not take the four NICE auth
		// values, though the log below still records them.
		if(TYPE_PAYMENT.equalsIgnoreCase(strType) || TYPE_OTHER_PAYMENT.equalsIgnoreCase(strType)){
			String strUsrNm = intent.getStringExtra(EXTRA_STR_USER_NAME);
			String strCertNo = intent.getStringExtra(EXTRA_STR_USER_CERT_NO);
			String strUsrTp = intent.getStringExtra(EXTRA_STR_USER_TYPE);
			String strPhn = intent.getStringExtra(EXTRA_STR_TELEPHONE_NUM);
			String strMphn = intent.getStringExtra(EXTRA_STR_MOBILEPHONE_NUM);
			String strBRN = intent.getStringExtra(EXTRA_STR_BRN);
			String strEmail = intent.getStringExtra(EXTRA_STR_EMAIL);
			String strPayTp = intent.getStringExtra(EXTRA_STR_PAYMENT_TYPE);
			String strUsrBigo = intent.getStringExtra(EXTRA_STR_USER_BIGO);
			String strCardOwnerNm = intent.getStringExtra(EXTRA_STR_CARD_OWNER_NAME);
			String strCardNo = intent.getStringExtra(EXTRA_STR_CARD_NO);
			String strExpiryYy = intent.getStringExtra(EXTRA_STR_CARD_EXPIRE_YY);
			String strExpiryMm = intent.getStringExtra(EXTRA_STR_CARD_EXPIRE_MM);
			String strQuoTa = intent.getStringExtra(EXTRA_STR_QUO_TA);
			
			String strAuthTelecom = intent.getStringExtra(EXTRA_STR_AUTH_TELECOM);
			String strAuthPhoneNum = intent.getStringExtra(EXTRA_STR_AUTH_PHONENUM);
			String strAuthGender = intent.getStringExtra(EXTRA_STR_AUTH_GENDER);
			String strAuthNationalCd = intent.getStringExtra(EXTRA_STR_AUTH_NATIONAL_CD);
			
			String strNiceAuthDupInfo = intent.getStringExtra(EXTRA_STR_NICE_AUTH_DUP_INFO);
			String strNiceAuthGender = intent.getStringExtra(EXTRA_STR_NICE_AUTH_GENDER);
			String strNiceAuthBirthDate = intent.getStringExtra(EXTRA_STR_NICE_AUTH_BIRTHDATE);
			String strNiceAuthNationalCd = intent.getStringExtra(EXTRA_STR_NICE_AUTH_NATIONAL_CD);
			
			
			// A new payment sends card, user and auth details together with the service UIDs, and
			// the response arrives through this page's onResponseData or onResponseError.
			if(TYPE_PAYMENT.equalsIgnoreCase(strType)){		
				strLog += "postStlmtPay.\n{";
				
				DataManager.getInstance().postStlmtPay(
						strCardNo, 
						strUsrNm, 
						strCertNo, 
						strBRN, 
						strPhn, 
						strMphn, 
						strEmail, 
						strQuoTa, 
						strCardOwnerNm, 
						strExpiryYy, 
						strExpiryMm, 
						strPayTp, 						
						strUsrTp, 
						strUsrBigo, 
						strAuthTelecom,
						strAuthPhoneNum,
						"", 
						strAuthGender, 
						strAuthNationalCd, 
						strNiceAuthDupInfo, 
						strNiceAuthGender, 
						strNiceAuthBirthDate, 
						strNiceAuthNationalCd, 
						arrStoreSvcCtsUids, 
						this);
				
			}else if(TYPE_OTHER_PAYMENT.equalsIgnoreCase(strType)){	//Payment 정보 변경
				strLog += "postStlmtUpdatePayInfo.\n{";
				
				DataManager.getInstance().postStlmtUpdatePayInfo(
						strCardNo, 
						strUsrNm, 
						strCertNo, 
						strBRN, 
						strPhn, 
						strMphn, 
						strEmail, 
						strQuoTa, 
						strCardOwnerNm, 
						strExpiryYy, 
						strExpiryMm, 
						strPayTp, 
						
						strUsrTp, 
						strUsrBigo, 
						strAuthTelecom,
						strAuthPhoneNum,
						"", 
						strAuthGender, 
						strAuthNationalCd, 
						arrStoreSvcCtsUids, 
						this);				
			}
			
			// The label line for the call was already added inside each branch. Values logged as
			// "****" are masked, and the rest are written as received from the intent.
			strLog += "\"strUsrNm\":" + "\"" + "****" + "\","; 
			strLog += "\"strCertNo\":" + "\"" + "****" + "\","; 
			strLog += "\"strUsrTp\":" + "\"" + strUsrTp + "\","; 
			strLog += "\"strPhn\":" + "\"" + "****" + "\","; 
			strLog += "\"strMphn\":" + "\"" + "****" + "\","; 
			strLog += "\"strBRN\":" + "\"" + "****" + "\","; 
			strLog += "\"strEmail\":" + "\"" + "****" + "\","; 
			strLog += "\"strPayTp\":" + "\"" + strPayTp + "\","; 
			strLog += "\"strUsrBigo\":" + "\"" + strUsrBigo + "\","; 
			strLog += "\"strCardOwnerNm\":" + "\"" + "****" + "\","; 
			strLog += "\"strCardNo\":" + "\"" + "****" + "\","; 
			strLog += "\"strExpiryYy\":" + "\"" + "****" + "\","; 
			strLog += "\"strExpiryMm\":" + "\"" + "****" + "\","; 
			strLog += "\"strQuoTa\":" + "\"" + strQuoTa + "\","; 
			strLog += "\"strAuthTelecom\":" + "\"" + strAuthTelecom + "\","; 
			strLog += "\"strAuthPhoneNum\":" + "\"" + "****" + "\","; 
			strLog += "\"strAuthGender\":" + "\"" + strAuthGender + "\","; 
			strLog += "\"strAuthNationalCd\":" + "\"" + strAuthNationalCd + "\","; 
			strLog += "\"strNiceAuthDupInfo\":" + "\"" + "****" + "\","; 
			strLog += "\"strNiceAuthGender\":" + "\"" + strNiceAuthGender + "\","; 
			strLog += "\"strNiceAuthBirthDate\":" + "\"" + "****" + "\","; 
			strLog += "\"strNiceAuthNationalCd\":" + "\"" + strNiceAuthNationalCd + "\","; 
			
			strLog += "\"arrStoreSvcCtsUids\":[";
			// Each UID is followed by a comma and the last comma is removed, e.g. UIDs a and b
			// give ["a","b"]. A null or empty list gives [].
			if(arrStoreSvcCtsUids != null && arrStoreSvcCtsUids.size() > 0){
				for(String code : arrStoreSvcCtsUids){
					strLog += "\"" + code + "\",";
				}
				strLog = strLog.substring(0, strLog.length() - 1);
			}
			strLog += "]";
		}else if(TYPE_ADD_PAYMENT.equalsIgnoreCase(strType)){			//추가 결제
			// An additional payment sends only the service UIDs, without any card or user details.
			DataManager.getInstance().postStlmtAddPay(arrStoreSvcCtsUids, this);
			
			strLog += "postStlmtAddPay.\n{";
			strLog += "\"arrStoreSvcCtsUids\":[";
			if(arrStoreSvcCtsUids != null && arrStoreSvcCtsUids.size() > 0){
				for(String code : arrStoreSvcCtsUids){
					strLog += "\"" + code + "\",";
				}
				strLog = strLog.substring(0, strLog.length() - 1);
			}
			strLog += "]";
		}
		
		// Closes the brace opened after the label line; with an unknown type the request log is
		// just this brace.
		strLog += "}";
		// The response log comes from the pay log kept in MyShopApplication, not from this
		// request's response, and it is written before the request log.
		String strResponse = "ProtStoreSvcSvcStateList.\n" + MyShopApplication.getPayLog();
			
		ClientLogger.infoLog(PaymentTermsPage.class, "RES."+strResponse);
		ClientLogger.infoLog(PaymentTermsPage.class, "REQ."+strLog);
	}

}
