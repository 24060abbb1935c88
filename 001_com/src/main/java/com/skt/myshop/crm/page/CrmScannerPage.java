/*
 * Screen that takes a scanned value through onScanningSuccess and looks up the customer, using the
 * same two modes as CrmRegistrationPage. Local registration ("Y") queries DataManager, and POS
 * mode ("N") queries PosDataManager, with a member query parsed from the intent. It builds its own
 * layout in initialPageSetting, and its initAddView is empty. Replies in onResponseData show an
 * already-registered popup, open CrmRegistrationAgreePage or show the QR error box.
 * onClickPhoneNumBtn switches to typed entry on CrmRegistrationPage and sets QR flag "Y" for that
 * page.
 */
package com.skt.myshop.crm.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.crm.CrmConnector;
import com.skt.myshop.crm.component.CrmScannerView;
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

public class CrmScannerPage extends CrmBasePage implements IDataTransferListener {

	private CrmScannerView m_crmScanView;
	private ProdPosCrmMemberQueryData m_cData;
	/**
	 * Declared again in this class, so initialPageSetting assigns this field and not the inherited
	 * one of the same name.
	 */
	protected LinearLayout m_llBody = null;
	/**
	 * "Y" or "N" after getData (null only without an intent). onClickPhoneNumBtn forwards it so
	 * typed entry keeps the same mode.
	 */
	private String m_strIsLocalRegi = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("[[>> CrmScanerPage.onCreate()");
		shouldFinish = true;

		getData();

		super.onCreate(savedInstanceState);
		CrmConnector.getInstance().refreshTargetGwList();
	}

	/**
	 * Like CrmRegistrationPage.getData, except that it sends no sign status and no finish-order
	 * broadcast. It shows the QR error box when the parsed query carries error flag "Y". A
	 * JSONException is only printed.
	 */
	private void getData() {
		String strBody = "";
		Intent intent = getIntent();
		if (intent != null) {
			m_strIsLocalRegi = intent.getStringExtra(CrmData.BUNDLE_KEY_REGI_CUSTOMER);
			if (!"Y".equalsIgnoreCase(m_strIsLocalRegi)) {
				m_strIsLocalRegi = "N";
			} else {
				JerryCrmService.setCrmTabletStatus(1);
			}
			if ("N".equalsIgnoreCase(m_strIsLocalRegi)) {
				strBody = intent.getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA");
			}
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
						Trace.Debug("m_strErrorFlag : " + m_cData.getErrorFlagYN());

						if ("Y".equalsIgnoreCase(m_cData.getErrorFlagYN())) {
							showErrorMsg();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResponseData(int nDataID, Data objResData) {
		Trace.Debug("[[>> CrmRegistrationPage.onResponseData(" + nDataID + ")");

		if (nDataID == PosProt.ID_POS_CRM_MEMBER_QUERY_RESULT) {
			if (m_cData != null && "Y".equalsIgnoreCase(m_cData.getAgreeScreen())) {
				hideLoading();
				pushPage(CrmRegistrationAgreePage.class);
				finishPage();
			}
		} else if (nDataID == Prot.ID_CUSTOMER_LIST) {
			ProdCustomerListData data = (ProdCustomerListData) objResData;
			if ((data != null)) {
				ArrayList<CustomerList> mCustomerList = data.getCustomerList();
				if (mCustomerList != null && mCustomerList.size() > 0) {
					CustomerList item = mCustomerList.get(0);
					if (item != null) {
						if (item.isStoreCstYn()) {
							hideLoading();
							ShowCommonPopup(DIALOG_TYPE_REGI_ALEADY, item.getCstMb(), item.getRegYmd());
						} else {
							Bundle bundle = new Bundle();
							bundle.putString(CrmData.BUNDLE_KEY_REGI_CUSTOMER, "Y");
							bundle.putString(CrmData.BUNDLE_KEY_CUSTOMER_NUMBER, item.getCrmCstMb());
							pushPage(CrmRegistrationAgreePage.class, bundle);
							finishPage();
						}
					}
				} else {
					hideLoading();
					showErrorMsg();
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

	@Override
	protected void initialize() {
	}

	@Override
	protected void initialDataSetting() {
	}

	@Override
	protected void initialPageSetting() {
		setContentView(R.layout.act_crm_scan_main);
		m_llBody = (LinearLayout) findViewById(R.id.scan_main);
		m_crmScanView = new CrmScannerView(this, m_cData);
		View vUser = m_crmScanView.getView();
		m_llBody.addView(vUser);
	}

	@Override
	protected void onResume() {
		Trace.Debug("[[>> CrmScanerPage.onResume()");
		if (m_crmScanView != null) m_crmScanView.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Trace.Debug("[[>> CrmScanerPage.onPause()");
		if (m_crmScanView != null) m_crmScanView.release();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Trace.Debug("[[>> CrmScanerPage.onDestroy()");
		setServiceStatus(0);
		if (m_crmScanView != null) m_crmScanView.releaseResource();
		super.onDestroy();
	}

	@Override
	protected void initAddView() {
	}

	/**
	 * QR flag "Y" makes CrmRegistrationPage.getData skip its "S" sign-status notification in local
	 * mode.
	 */
	public void onClickPhoneNumBtn() {
		Bundle bundle = new Bundle();
		bundle.putString(CrmData.BUNDLE_KEY_REGI_CUSTOMER, m_strIsLocalRegi);
		bundle.putString(CrmData.BUNDLE_KEY_RECV_QR, "Y");

		pushPage(CrmRegistrationPage.class, bundle);
		finishPage();
	}

	@Override
	public void onExpirePageTimeOut() {
		Trace.Debug("onExpirePageTimeOut()");
		notifySignStatus("E", null);
		if ("Y".equalsIgnoreCase(m_strIsLocalRegi)) {
			UIUtility.showToast(this,
					getString(R.string.str_crm_registration_time_out),
					Toast.LENGTH_LONG);
		}
	    PosDataManager.getInstance().postPosToCrmCancel(this);
		finishPage();
	}

	/**
	 * Local mode posts the customer-list query with "3" and POS mode posts the member query with
	 * "Q", where typed entry uses "1" and "P". The loading shown here is hidden by the reply or
	 * error handlers.
	 */
	public void onScanningSuccess(String cardNumber) {
		showLoading();
		if ("Y".equalsIgnoreCase(m_strIsLocalRegi)) {
			DataManager.getInstance().postCustomerList("3", cardNumber, this);
		} else {
			PosDataManager.getInstance().postCrmMemberQueryResult("Q", cardNumber, this);
		}
	}

	/**
	 * Used both for a POS query flagged with an error and for an empty or missing local customer
	 * list.
	 */
	private void showErrorMsg() {
		this.showMsgBox(
			IUiConstants.MSGBOX_ID_NORMAL,
			IUiConstants.MSGBOX_TYPE_OK,
			this.getString(R.string.str_crm_btn_confirm),
			this.getString(R.string.str_crm_qr_scan_error),
			this.getString(R.string.str_ok),
			null, 0);
	}
}
