/*
 * Shows the terms-agreement screen for CRM customer registration, in one of two modes chosen by
 * the launching intent. In local mode the customer number comes as an extra, and confirming posts
 * a create-customer request directly. In remote mode a JSON body from the intent fills the
 * registration fields, and confirming reports the agreement result to the POS. onResponseData and
 * onResponseError then either push the completed page, broadcast an intent that closes all CRM
 * pages except the order page, or show dialogs for duplicate and deleted customers that can retry
 * the create or revive the record. Cancel and page timeout both send an "N" agreement result,
 * report sign status "E" and finish.
 */
package com.skt.myshop.crm.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.crm.CrmConnector;
import com.skt.myshop.crm.component.CrmRegistrationAgreeView;
import com.skt.myshop.crm.data.CrmData;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerCreateSaleExusData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CrmTermsList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberAgreeData;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberAgreeRes;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.service.JerryCrmService;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

import org.json.JSONException;

public class CrmRegistrationAgreePage extends CrmBasePage
{
	/**
	 * Holds the terms list that getTermsUidList reads, so confirm and the duplicate-customer retry
	 * depend on it being built in initAddView.
	 */
	private CrmRegistrationAgreeView	m_crmRegiAgreeView;
	
	/** POS 서버로 부터 받은 registration data start */
	private String      m_strStoreCstGrdUid         = null;
	/**
	 * These come from the remote JSON body and stay null in local mode or when parsing fails; of
	 * them only m_strWaitingYN is read here.
	 */
	private String 		m_strOrderScreen 			= null;
	private String 		m_strWaitingYN 				= null;
	private String 		m_strInfoScreen 			= null;
	private String 		m_strRegisteredScreen 		= null;
	/** POS 서버로 부터 받은 registration data end */
	
	/** 로컬 등록이면 "Y", 그 외에는 "N" */
	private String		  m_strIsLocalRegi			= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Trace.Debug("[[>> CrmRegistrationAgreePage.onCreate()");
		shouldFinish = true;
		// getData runs before super.onCreate, so the mode flag and customer number are already set
		// when the base class runs.
		getData();
		super.onCreate(savedInstanceState);
		
		CrmConnector.getInstance().refreshTargetGwList();
	}
	
	/**
	 * Resolves the mode: any extra value other than "Y" (case-insensitive), including a missing
	 * one, becomes "N". For example, an extra of "y" keeps local mode, while null gives "N" and
	 * the JSON extra is read instead.
	 */
	private void getData()
    {
        Intent intent = getIntent();
        String strBody = "";
        if (intent != null)
        {
        	m_strIsLocalRegi = intent.getStringExtra(CrmData.BUNDLE_KEY_REGI_CUSTOMER);
        	if(!"Y".equalsIgnoreCase(m_strIsLocalRegi)) m_strIsLocalRegi = "N";
        	else
        	{
        		m_strCstMb = intent.getStringExtra(CrmData.BUNDLE_KEY_CUSTOMER_NUMBER);
        		// Only local mode sets the tablet status here, to 1.
        		JerryCrmService.setCrmTabletStatus(1);
        	}
        	
        	if("N".equalsIgnoreCase(m_strIsLocalRegi))
        		strBody = intent.getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA");
        }
        
        // The body stays empty in local mode or when the extra is missing, so parsing is skipped;
        // on a JSONException every field keeps its null default.
        if(!TextUtils.isEmpty(strBody))
        {
            ProtPosToCrmMemberAgreeRes prot = new ProtPosToCrmMemberAgreeRes();
            try
            {
                prot.parseJSONBody(strBody);
                ProdPosCrmmemberAgreeData data = (ProdPosCrmmemberAgreeData)prot.getData();
                
                if (data != null)
                {
                    m_strCstMb					= data.getCstMb();
                    m_strStoreCstGrdUid         = data.getStoreCstGrdUid();
                    m_strOrderScreen			= data.getOrderScreen();
                    m_strWaitingYN				= data.getWaitingYN();
                    m_strInfoScreen				= data.getInfoScreen();
                    m_strRegisteredScreen		= data.getRegisteredScreen();
                    
                    Trace.Debug("m_strCstMb : " + m_strCstMb);
                    Trace.Debug("m_strStoreCstGrdUid : " + m_strStoreCstGrdUid);
                    Trace.Debug("m_strOrderScreen : " + m_strOrderScreen);
                    Trace.Debug("m_strWaitingYN : " + m_strWaitingYN);
                    Trace.Debug("m_strInfoScreen : " + m_strInfoScreen);
                    Trace.Debug("m_strRegisteredScreen : " + m_strRegisteredScreen);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        
        }
        
    }
	
	@Override
	protected void initAddView()
	{
		Trace.Debug("[[>> CrmRegistrationAgreePage.initAddView()");
		m_crmRegiAgreeView = new CrmRegistrationAgreeView(this);
		View vRegi = m_crmRegiAgreeView.getView();
		m_llBody.addView(vRegi);
	}
	
	@Override
	public void onResponseData(int nDataID, Data objResData)
	{
		if (nDataID == PosProt.ID_POS_CRM_MEMBER_AGREE_RESULT)
		{
			// After a successful POS agreement result, pages are closed only when the waiting flag
			// is exactly "N" (any case); null or "Y" leaves this page open.
			if("N".equalsIgnoreCase(m_strWaitingYN))
				sendBroadcast(new Intent("com.skt.myshop.crm.ACTION_FINISH_ALL_PAGE_EXCEPT_ORDER"));
		}
		else if(nDataID == Prot.ID_CUSTOMER_CREATESALEEXUS)
		{
			hideLoading();
			// The completed page reads the "Y" flag and the serialized create result to take its
			// local-mode path; this page then reports sign status "E" with the customer number and
			// finishes.
			Bundle bundle = new Bundle();
			bundle.putString(CrmData.BUNDLE_KEY_REGI_CUSTOMER, "Y");
			ProdCustomerCreateSaleExusData data = (ProdCustomerCreateSaleExusData)objResData;
			bundle.putSerializable(CrmData.BUNDLE_KEY_CUSTOMER_RESULT_INFO, data);
			pushPage(CrmRegistrationCompletedPage.class, bundle);
			notifySignStatus("E", m_strCstMb);
			finishPage();
		}
		else if(nDataID == Prot.ID_CUSTOMER_REVIVALSALEEXUS)
		{
			UIUtility.showToast(this, getResources().getString(R.string.str_customer_register_ok), Toast.LENGTH_SHORT);
			notifySignStatus("E", m_strCstMb);
			sendBroadcast(new Intent("com.skt.myshop.crm.ACTION_FINISH_ALL_PAGE_EXCEPT_ORDER"));
		}
		
		// The base handler runs after every branch, including unmatched ids.
		super.onResponseData(nDataID, objResData);
	}
	
	@Override
	public void onFatalError(int nError, String strErrorMsg)
	{
		super.onFatalError(nError, strErrorMsg);
		
		hideLoading();
	}
	
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData)
	{
		// Loading is hidden for every error. An offline error shows the popup and then still falls
		// through to the base handler and the branches below. Sign-status and agreement-result
		// errors return silently.
		hideLoading();
		
		if(nError == Prot.NET_ERR_OFFLINE)
		{
			ShowNetworkErrorPopup();
		}
		else if (nDataID == PosProt.ID_CRM_TO_POS_SIGN_STATUS)
		{
			return;
		}
		else if(nDataID == PosProt.ID_POS_CRM_MEMBER_AGREE_RESULT)
		{
			return;
		}
		
		super.onResponseError(nDataID, nError, strErrorMsg, objData);
		
		if(nDataID == Prot.ID_CUSTOMER_CREATESALEEXUS)
		{
			if(nError == Prot.PROT_ERR_REG_CUSTOMER_04002)
			{
				// The OK button reports sign status "E" with no customer number and closes the CRM
				// pages.
				CommonPopup dialog = new CommonPopup(this, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener()
				{
					@Override
					public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag)
					{
						if(nResultCode == 0)	/*yes*/
						{
							notifySignStatus("E", null);
							sendBroadcast(new Intent("com.skt.myshop.crm.ACTION_FINISH_ALL_PAGE_EXCEPT_ORDER"));
						}
					}
				});

				dialog.setTitleText(getString(R.string.str_crm_btn_confirm));
				dialog.setMessage(strErrorMsg);
				dialog.setLeftOKBtnText(getString(R.string.str_ok));
		        dialog.uiDrawMsgBox();
		        dialog.show();
			}
			else if(nError == Prot.PROT_ERR_REG_CUSTOMER_04006)
			{
				/**도메인안에 이미 등록 되어있는 고객번호 일경우*/
				String strDomainName = DStore.getInstance(this).getStoreGrpId();
				// The store group id is prepended to the duplicate-in-domain message.
				String strMsg = strDomainName + getResources().getString(R.string.str_dlg_register_duplicate_customer_in_the_same_domain);
				CommonPopup dialog = new CommonPopup(this, IUiConstants.MSGBOX_TYPE_YES_NO, new IMsgBoxListener()
				{
					
					@Override
					public void onMsgBoxResult(int nMsgBoxID, int nResultCode,
							String strData, int nSelectedItemIndex, Object objTag) {
						if(nResultCode == 0){	/*yes*/
							ArrayList<String> uidList = getTermsUidList();
							// The retry uses the same arguments as onClickConfirm except the
							// eighth, which is 1 instead of 0, and no loading indicator is shown
							// first.
							DataManager.getInstance().postCustomerCreateSaleExus(null, m_strCstMb, 0, null, null, null, null, 1, uidList, true, true, CrmRegistrationAgreePage.this);
						}
					}
				});
				
				dialog.setTitleText(getString(R.string.str_customer_register_dlg));
				dialog.setMessage(strMsg);
				dialog.setLeftOKBtnText(getString(R.string.str_yes));
				dialog.setRightCancleBtnText(getString(R.string.str_no));
				dialog.uiDrawMsgBox();
				dialog.show();
			}
			else if(nError == Prot.PROT_ERR_REG_CUSTOMER_04007)
			{
				/**도메인안에 삭제된 Flag를 갖고있는 경우*/
				final ProdCustomerCreateSaleExusData result = (ProdCustomerCreateSaleExusData) objData;
				// The uid is taken from getSuccess() on the error data, turned into a string here
				// and parsed back to a long only if the user picks yes.
				final String strStoreCstUid = ""+ result.getSuccess();
				String msg = getResources().getString(R.string.str_dlg_restore_customer_info);
				
				CommonPopup dialog = new CommonPopup(this, IUiConstants.MSGBOX_TYPE_YES_NO, new IMsgBoxListener()
				{
					@Override
					public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag)
					{
						if(nResultCode == 0 && strStoreCstUid != null){
							long lStoreCstUid = Long.parseLong(strStoreCstUid);
							// Loading is shown before the revival request; its result arrives as
							// ID_CUSTOMER_REVIVALSALEEXUS.
							showLoading();
							DataManager.getInstance().postCustomerRevivalSaleExus(lStoreCstUid, true, CrmRegistrationAgreePage.this);
						}
					}
				});
				
				dialog.setTitleText(getString(R.string.str_crm_btn_confirm));
				dialog.setMessage(msg);
				dialog.setLeftOKBtnText(getString(R.string.str_yes));
				dialog.setRightCancleBtnText(getString(R.string.str_no));
				dialog.uiDrawMsgBox();
				dialog.show();
			}
		}
		else if(nDataID == Prot.ID_CUSTOMER_REVIVALSALEEXUS)
		{
			// A failed revival reports "E" without a number and closes the pages, like the OK path
			// of the 04002 dialog.
			notifySignStatus("E", null);
			sendBroadcast(new Intent("com.skt.myshop.crm.ACTION_FINISH_ALL_PAGE_EXCEPT_ORDER"));
		}	
	}
	
	@Override
	protected void onResume()
	{
		Trace.Debug("[[>> CrmRegistrationAgreePage.onResume()");
		// The view restarts on every resume and stops its marquee on every pause.
		if(m_crmRegiAgreeView != null) m_crmRegiAgreeView.start();
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		Trace.Debug("[[>> CrmRegistrationAgreePage.onPause()");
		
		if(m_crmRegiAgreeView != null) m_crmRegiAgreeView.stopMarquee();
		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		Trace.Debug("[[>> CrmRegistrationAgreePage.onDestroy()");
		// Resets the service status to 0 whenever this page is destroyed.
		setServiceStatus(0);
		super.onDestroy();
	}
	
	/**
	 * Asks for confirmation; only a result code of 0 (the yes button) cancels.
	 */
	public void onClickCancel()
	{
		CommonPopup dialog = new CommonPopup(this, IUiConstants.MSGBOX_TYPE_YES_NO, new IMsgBoxListener() {
			@Override
			public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
				if(nResultCode == 0)		/* yes */
				{
					performCancel();
				}
			}
		});
		
		dialog.setTitleText(getString(R.string.str_crm_btn_confirm));
		dialog.setMessage(getString(R.string.str_crm_registration_agree_cancel_alert));
		dialog.setLeftOKBtnText(getString(R.string.str_yes));
		dialog.setRightCancleBtnText(getString(R.string.no));
        dialog.uiDrawMsgBox();
       	dialog.show();
	}
	
	/**
	 * Does nothing until the view exists. In local mode the create request is sent only when a
	 * customer number is present; remote mode always reports "Y" to the POS with the term ids.
	 */
	public void onClickConfirm()
	{
		if(m_crmRegiAgreeView != null) 
		{
			ArrayList<String> uidList = getTermsUidList();		//약관 아이디 리스트.
			showLoading();
			if("Y".equalsIgnoreCase(m_strIsLocalRegi))	//로컬에서 돌아갈 경우.
			{
				if(!TextUtils.isEmpty(m_strCstMb))
				{
					DataManager.getInstance().postCustomerCreateSaleExus(null, m_strCstMb, 0, null, null, null, null, 0, uidList, true, true, this);
				}
			}
			else
			{
				PosDataManager.getInstance().postCrmMemberAgreeResult("Y", uidList, this);
			}
		}
	}
	
	// 첫 번째 약관의 아이디만 전달함.
	private ArrayList<String> getTermsUidList(){
		// Requires at least one term; only the first entry's uid is sent, so a list of three terms
		// still yields a one-element list.
		ArrayList<CrmTermsList> termsList = m_crmRegiAgreeView.getTermsList();
		ArrayList<String> uidList = new ArrayList<String>();
		uidList.add(termsList.get(0).getTermsDtlUid());
		
		return uidList;
	}

	@Override
	public void onExpirePageTimeOut()
	{
		Trace.Debug("onExpirePageTimeOut()");
		
		// Only local mode shows the timeout toast; both modes then cancel.
		if("Y".equalsIgnoreCase(m_strIsLocalRegi)) // 로컬에서 돌아갈경우
		{
			UIUtility.showToast(this, getString(R.string.str_crm_registration_time_out), Toast.LENGTH_LONG);
		}

		performCancel();
	}
	
	private void performCancel()
	{
		// The POS gets "N" with no term list, then sign status "E" is reported before the page
		// finishes.
		PosDataManager.getInstance().postCrmMemberAgreeResult("N", null, this);
		notifySignStatus("E", null);
		finishPage();
	}
}
