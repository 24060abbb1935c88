/*
 * Screen for typing a customer's phone number, working in one of two modes read from the launching
 * intent: local registration ("Y") or a POS member query ("N"). In POS mode a JSON body from the
 * intent is parsed into m_cData. getData runs before super.onCreate, so the mode flag and m_cData
 * are already set when the base setup runs and initAddView builds CrmRegistrationView.
 * onClickConform sends the number to DataManager in local mode or to PosDataManager in POS mode,
 * and the reply in onResponseData either shows an already-registered popup or moves on to
 * CrmRegistrationAgreePage. A page timeout reports the sign status, cancels the POS session and
 * closes the page.
 */
package com.skt.myshop.crm.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.crm.CrmConnector;
import com.skt.myshop.crm.component.CrmRegistrationView;
import com.skt.myshop.crm.data.CrmData;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberQueryData;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberQueryRes;
import com.skt.myshop.service.JerryCrmService;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

import org.json.JSONException;

public class CrmRegistrationPage extends CrmBasePage implements IDataTransferListener {
	
	private CrmRegistrationView m_crmRegiView;
	/**
	 * Parsed POS query reply. It stays null in local mode and when the body is missing or
	 * unparseable, and onResponseData checks it for null before reading any of its flags.
	 */
	private ProdPosCrmMemberQueryData m_cData;
	/**
	 * getData sets this to "Y" when the extra is a case-insensitive "y" and to "N" for any other
	 * value, including a missing one. It stays null only when there is no intent, and then every
	 * "Y" check here treats the page as POS mode.
	 */
	private String m_strIsLocalRegi = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("[[>> CrmRegistrationPage.onCreate()");
		shouldFinish = true;
		
		getData();
		
		super.onCreate(savedInstanceState);
		CrmConnector.getInstance().refreshTargetGwList();
	}
	
	@Override
	protected void onResume() {
		Trace.Debug("[[>> CrmRegistrationPage.onResume()");
		if (m_crmRegiView != null) m_crmRegiView.start();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		Trace.Debug("[[>> CrmRegistrationPage.onPause()");
		if (m_crmRegiView != null) m_crmRegiView.stopMarquee();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		Trace.Debug("[[>> CrmRegistrationPage.onDestroy()");
		if (m_crmRegiView != null) m_crmRegiView.releaseResource();
		super.onDestroy();
	}

	/**
	 * Reads the mode and, in local mode, also reads the QR hand-off flag and sets the tablet
	 * status to 1. In POS mode it parses the JSON extra. A JSONException is only printed, which
	 * leaves m_cData unchanged (null on first use).
	 */
	private void getData() {
		String strBody = "";
		Intent intent = getIntent();
		String strQrData = "";
		
		if (intent != null) {
			m_strIsLocalRegi = intent.getStringExtra(CrmData.BUNDLE_KEY_REGI_CUSTOMER);
			if (!"Y".equalsIgnoreCase(m_strIsLocalRegi)) {
				m_strIsLocalRegi = "N";
			} else {
				strQrData = intent.getStringExtra(CrmData.BUNDLE_KEY_RECV_QR);
				Trace.Debug("getData:" + strQrData);
				// CrmScannerPage.onClickPhoneNumBtn passes QR flag "Y", so arriving from the
				// scanner skips the "S" notification. Any other entry into local mode sends it.
				if (!"Y".equalsIgnoreCase(strQrData)) notifySignStatus("S", null);
				JerryCrmService.setCrmTabletStatus(1);
			}
			// In local mode strBody stays empty, so the parse block below is skipped and m_cData
			// stays null.
			if ("N".equalsIgnoreCase(m_strIsLocalRegi)) strBody = intent.getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA");
		}
		
		if (!TextUtils.isEmpty(strBody)) {
			ProtPosToCrmMemberQueryRes protocol = new ProtPosToCrmMemberQueryRes();
			try {
				protocol.parseJSONBody(strBody);
				ProdPosCrmMemberQueryData data = (ProdPosCrmMemberQueryData) protocol.getData();
				if (data != null) {
					if (m_cData == null) m_cData = new ProdPosCrmMemberQueryData();
					m_cData = (ProdPosCrmMemberQueryData) data.clone();
					if (m_cData != null) {
						// This test is case-sensitive, unlike the equalsIgnoreCase checks
						// elsewhere: only an exact "N" sends the finish-order-page broadcast.
						if ("N".equals(m_cData.getOrderScreen())) {
							Intent intentBroadcast = new Intent("com.skt.myshop.crm.ACTION_FINISH_ORDER_PAGE");
							sendBroadcast(intentBroadcast);
						}
						Trace.Debug("m_strCstMb : " + m_strCstMb);
						Trace.Debug("m_strOrderScreen : " + m_cData.getOrderScreen());
						Trace.Debug("m_strWaitingYN : " + m_cData.getWaitingYN());
						Trace.Debug("m_strAgreeScreen : " + m_cData.getAgreeScreen());
						Trace.Debug("m_strInfoScreen : " + m_cData.getInfoScreen());
						Trace.Debug("m_strRegScreen : " + m_cData.getRegisteredScreen());
						Trace.Debug("m_strEarnPointYN : " + m_cData.getEarnPointYN());
						Trace.Debug("m_strEarnStampYN : " + m_cData.getEarnStampYN());
						Trace.Debug("m_strEarnCouponYN : " + m_cData.getEarnCouponYN());
						Trace.Debug("m_strEarnVisitPointYN : " + m_cData.getEarnVisitPointYN());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void initAddView() {
		Trace.Debug("[[>> CrmRegistrationPage.initAddView()");
		// m_cData is passed as is and may be null in local mode. The view is added only when both
		// the body container and the view exist.
		m_crmRegiView = new CrmRegistrationView(this, m_cData);
		View vRegi = m_crmRegiView.getView();
		if (m_llBody != null && vRegi != null) m_llBody.addView(vRegi);
	}
	
	@Override
	public void onResponseData(int nDataID, Data objResData) {
		Trace.Debug("[[>> CrmRegistrationPage.onResponseData(" + nDataID + ")");
		// Loading is hidden here only when waiting is "N". When waiting is "Y", or m_cData is null
		// as in local mode, this line leaves it shown.
		if (m_cData != null && "N".equalsIgnoreCase(m_cData.getWaitingYN())) hideLoading();
		
		if (nDataID == PosProt.ID_POS_CRM_MEMBER_QUERY_RESULT) {
			if (m_cData != null && "Y".equalsIgnoreCase(m_cData.getAgreeScreen())) {
				Trace.Debug("move to CrmRegistrationAgreePage");
				pushPage(CrmRegistrationAgreePage.class);
				finishPage();
			} else if (m_cData != null && "N".equalsIgnoreCase(m_cData.getWaitingYN())) {
				finishPage();
			}
		} else if (nDataID == Prot.ID_CUSTOMER_LIST) {
			ProdCustomerListData data = (ProdCustomerListData)objResData;
			if ((data != null)) {
				ArrayList<CustomerList> mCustomerList = data.getCustomerList();
				if (mCustomerList != null && mCustomerList.size() > 0) {
					CustomerList item = mCustomerList.get(0);
					if (item != null) {
						ShowCommonPopup(DIALOG_TYPE_REGI_ALEADY, item.getCstMb(), item.getRegYmd());
					}
				} else {
					if ((m_crmRegiView != null)) {
						Bundle bundle = new Bundle();
						bundle.putString(CrmData.BUNDLE_KEY_REGI_CUSTOMER, "Y");
						bundle.putString(CrmData.BUNDLE_KEY_CUSTOMER_NUMBER, m_crmRegiView.getPhoneNumber());
						
						pushPage(CrmRegistrationAgreePage.class, bundle);
						finishPage();
					}
				}
			}
		}
		super.onResponseData(nDataID, objResData);
	}

	@Override
	public void onResponseError(int nDataID, int nErrCode, String strErrMsg, Data objValue) {
		Trace.Debug("[[>> CrmRegistrationPage.onResponseError()");
		hideLoading();
		
		if (nErrCode == Prot.NET_ERR_OFFLINE) {
			ShowNetworkErrorPopup();
		} else if (nDataID == PosProt.ID_CRM_TO_POS_SIGN_STATUS
				|| nDataID == PosProt.ID_POS_TO_CRM_CANCEL) {
			return;
		}
		super.onResponseError(nDataID, nErrCode, strErrMsg, objValue);
	}
	
	@Override
	public void onFatalError(int nErrorType, String strMsg) {
		Trace.Debug("[[>> CrmRegistrationPage.onFatalError()");
		hideLoading();
		super.onFatalError(nErrorType, strMsg);
	}
	
	/**
	 * The number must be non-empty and at least 12 characters long: a 12-character entry is sent,
	 * while an 11-character one only shows the phone error box. Local mode queries the customer
	 * list with "1" and POS mode posts the member query with "P". Either reply arrives in
	 * onResponseData because this page is the listener.
	 */
	public void onClickConform(String strPhoneNumber) {
		if (!TextUtils.isEmpty(strPhoneNumber) && strPhoneNumber.length()>=12 ) {
			showLoading();
			if ("Y".equalsIgnoreCase(m_strIsLocalRegi)) {
				DataManager.getInstance().postCustomerList("1", strPhoneNumber, this);
			} else {
				PosDataManager.getInstance().postCrmMemberQueryResult("P", strPhoneNumber, this);
			}
		} else {
			this.showMsgBox(
					IUiConstants.MSGBOX_ID_NORMAL,
					IUiConstants.MSGBOX_TYPE_OK,
					this.getString(R.string.str_crm_btn_confirm),
					this.getString(R.string.str_crm_registration_phone_error),
					this.getString(R.string.str_ok), null, 0);
		}
	}

	/**
	 * Passes the mode flag on so the scanner takes the same request path, then finishes this page.
	 */
	public void onClickScannerBtn() {
		Bundle bundle= new Bundle();
		bundle.putString(CrmData.BUNDLE_KEY_REGI_CUSTOMER, m_strIsLocalRegi);
		pushPage(CrmScannerPage.class, bundle);
		finishPage();
	}

	@Override
	public void onExpirePageTimeOut() {
		Trace.Debug("onExpirePageTimeOut()");
		notifySignStatus("E", null);
		if ("Y".equalsIgnoreCase(m_strIsLocalRegi)) 
			UIUtility.showToast(this,
					getString(R.string.str_crm_registration_time_out),
					Toast.LENGTH_LONG);
	    PosDataManager.getInstance().postPosToCrmCancel(this);
		finishPage();
	}
	
}
