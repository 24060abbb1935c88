/*
 * Shows one customer's member details, parsed from a JSON string extra on the launching intent,
 * inside the base page's body layout. The data is parsed before super.onCreate runs, and
 * initAddView adds the view only when that parse produced data. A receiver for a finish action is
 * registered in onCreate and unregistered in onDestroy. onResume starts the view and records the
 * time in a static field; onPause stops the view's marquee.
 */
package com.skt.myshop.crm.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.crm.CrmServiceReceiver;
import com.skt.myshop.crm.component.CrmCustomerInfoView;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberInfoData;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberInfoRes;

import org.json.JSONException;

/**
 * 고객 정보 페이지
 */
public class CrmCustomerInfoPage extends CrmBasePage {
	/**
	 * Stays null when no member data was parsed, which is why the lifecycle methods check it
	 * before use.
	 */
	private CrmCustomerInfoView m_crmCustomerInfoView;

	ProdPosCrmMemberInfoData data = null;
	/**
	 * Static, so it is shared by every instance: wall-clock milliseconds of the latest resume, or
	 * -1 before any resume.
	 */
	public static long lastUpdatedTime = -1;
	
	private CrmServiceReceiver finishReceiver = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("[[>> CrmCustomerInfoPage.onCreate()");
		
		// Set before super.onCreate so the base page already sees the value during its own
		// creation.
		shouldFinish = true;
		// Parsed before super.onCreate, so data and the customer fields are already filled in if
		// the base builds the body during creation.
		data = getData();
		
		super.onCreate(savedInstanceState);
		
		// Listens for the finish broadcast on this page's behalf; onDestroy unregisters it.
		finishReceiver = new CrmServiceReceiver(this, "com.skt.myshop.crm.ACTION_FINISH_CST_INFO_PAGE");
		if (finishReceiver != null) {
			finishReceiver.register();
		}
		
	}
	
	@Override
	protected void initAddView() {
		Trace.Debug("[[>> CrmCustomerInfoPage.initAddView()");
		if (data!=null) {
			m_crmCustomerInfoView = new CrmCustomerInfoView(CrmCustomerInfoPage.this, data);
			View vRegi = m_crmCustomerInfoView.getView();
	   		m_llBody.addView(vRegi);
		}
	}

	/**
	 * Returns the parsed member data, or null when the extra is absent or empty or its JSON fails
	 * to parse; on success it also copies the mobile number and name into the base fields
	 * m_strCstMb and m_strCstName.
	 */
	private ProdPosCrmMemberInfoData getData() {
		Intent intent = this.getIntent();
		String strBody = "";
		if (intent != null)
		{
			strBody = intent.getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA");
		}

		ProdPosCrmMemberInfoData rtnData = null;

		// TextUtils.isEmpty also treats the null returned for a missing extra as empty.
		if (!TextUtils.isEmpty(strBody)) {

			Trace.Debug("CrmCustomerInfoPage.getData:" + strBody);
			
			if (TextUtils.isEmpty(strBody)) {
				rtnData = null;
			} else {
				ProtPosToCrmMemberInfoRes prot = new ProtPosToCrmMemberInfoRes();

				try {
					prot.parseJSONBody(strBody);
					rtnData = (ProdPosCrmMemberInfoData) prot.getData();

					if (rtnData != null) {
						m_strCstMb = rtnData.getCstMb();
						m_strCstName = rtnData.getCstName();
						
						Trace.Debug("m_rewardType : " + rtnData.getstrRewardType());
						Trace.Debug("m_cstUid : " + rtnData.getCstUid());
						Trace.Debug("m_cstMb : " + rtnData.getCstMb());
						Trace.Debug("m_cstName : " + rtnData.getCstName());
						Trace.Debug("m_cstGrdNm : " + rtnData.getCstGrdNm());
						Trace.Debug("m_point : " + rtnData.getPoint());
						Trace.Debug("m_visitPoint : " + rtnData.getVisitPoint());
						Trace.Debug("m_stampAccCnt : " + rtnData.getStampAccCnt());
						Trace.Debug("m_stampMaxCnt : " + rtnData.getStampMaxCnt());
						Trace.Debug("m_orderScreen : " + rtnData.getOrderScreen());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure leaves no data, so initAddView adds no view.
					rtnData = null;
				}

			}

		} else {
			rtnData = null;
		}

		return rtnData;
	}
	
	@Override
	protected void onResume() {
		Trace.Debug("[[>> CrmCustomerInfoPage.onResume()");
		if(m_crmCustomerInfoView != null)
			m_crmCustomerInfoView.start();
		
		super.onResume();
		
		// Stamped after super.onResume, so it marks a completed resume.
		lastUpdatedTime = System.currentTimeMillis();
	}
	
	@Override
	protected void onPause() {
		Trace.Debug("[[>> CrmCustomerInfoPage.onPause()");
		if(m_crmCustomerInfoView != null)
			m_crmCustomerInfoView.stopMarquee();
		
		super.onPause();
		
	}
	@Override
	protected void onDestroy() {
		Trace.Debug("[[>> CrmCustomerInfoPage.onDestroy()");
		if (finishReceiver != null) {
			finishReceiver.unregister();
		}
		super.onDestroy();
	}
	

}
