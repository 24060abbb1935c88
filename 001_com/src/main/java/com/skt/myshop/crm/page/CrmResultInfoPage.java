/*
 * Shows the outcome of a customer's earn/use transaction, parsed from a JSON body in the launching
 * intent. getData runs before super.onCreate, so data is set before the base setup and initAddView
 * use it. onCreate also registers a CrmServiceReceiver for two order-end actions. When
 * isMyshopCrmStore() holds and the order-end flag is "Y", onCreate arms a page expiry, and
 * onDestroy broadcasts ACTION_FINISH_ALL_PAGE with an expire time of 5000L. The static
 * lastUpdatedTime is stamped on every resume.
 */
package com.skt.myshop.crm.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.crm.CrmServiceReceiver;
import com.skt.myshop.crm.component.CrmResultInfoView;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberEarnUseData;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberEarnUseRes;

import org.json.JSONException;

public class CrmResultInfoPage extends CrmBasePage{
	
	private CrmResultInfoView m_crmResultInfoView;
	/**
	 * Null when the intent has no body or parsing fails. In that case initAddView adds no view,
	 * and the order-end checks in onCreate and onDestroy are skipped.
	 */
	public ProdPosCrmMemberEarnUseData data;
	private CrmServiceReceiver orderEndReceiver = null;
	/**
	 * Static, so it is shared by every instance. It holds -1 until the first onResume, then the
	 * System.currentTimeMillis() value of the latest resume.
	 */
	public static long lastUpdatedTime = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("[[>> CrmResultInfoPage.onCreate()");
		shouldFinish = true;
		
		data = getData();
		
		super.onCreate(savedInstanceState);
		
		orderEndReceiver = new CrmServiceReceiver(this, "com.skt.myshop.crm.ACTION_IGNORE_ORDER_END");
		if (orderEndReceiver != null) {
			if (orderEndReceiver.m_intentFilter != null) {
				// The second action is added to the same filter before register() so that one
				// registration covers both actions. It is skipped if the filter is null.
				orderEndReceiver.m_intentFilter.addAction("com.skt.myshop.crm.ACTION_SET_ORDER_END");
			}
			orderEndReceiver.register();
		}
		
		// Same condition as the broadcast in onDestroy, so the expiry and the finish-all broadcast
		// either both happen or neither does.
		if (isMyshopCrmStore() && data != null && TextUtils.equals(data.getOrderEnd(), "Y")) {
			setExpirePage(7000L);
		}
	}
	
	@Override
	protected void initAddView() {
		Trace.Debug("[[>> CrmResultInfoPage.initAddView()");
		if (data != null) {
			m_crmResultInfoView = new CrmResultInfoView(this, data);
			View vUser = m_crmResultInfoView.getView();
			m_llBody.addView(vUser);
		}
	}

	/**
	 * Returns the parsed earn/use data, or null when there is no intent, the JSON extra is missing
	 * or empty, or parsing throws. On success it also copies the customer number and name into the
	 * inherited m_strCstMb and m_strCstName fields.
	 */
	private ProdPosCrmMemberEarnUseData getData() {
		ProdPosCrmMemberEarnUseData data = null;
		Intent intent = getIntent();
		String strBody = "";
		if (intent != null) strBody = intent.getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA");
		Trace.Debug("CrmResultInfoPage.getData:"+strBody);
		if (!TextUtils.isEmpty(strBody)) {
			ProtPosToCrmMemberEarnUseRes protocol = new ProtPosToCrmMemberEarnUseRes();
			try {
				protocol.parseJSONBody(strBody);
				data = (ProdPosCrmMemberEarnUseData) protocol.getData();
				
				if (data != null) {
					m_strCstMb = data.getCstMb();
					m_strCstName = data.getCstName();
					
					Trace.Debug("m_rewardType : "+data.getstrRewardType());
					Trace.Debug("m_cstUid : "+data.getCstUid());
					Trace.Debug("m_cstMb : "+data.getCstMb());
					Trace.Debug("m_cstNick : "+data.getCstName());
					Trace.Debug("m_cstGrdNm : "+data.getCstGrdNm());
					Trace.Debug("m_point : "+data.getPoint());
					Trace.Debug("m_visitPoint : "+data.getVisitPoint());
					Trace.Debug("m_stampAccCnt : "+data.getStampAccCnt());
					Trace.Debug("m_stampMaxCnt : "+data.getStampMaxCnt());
					Trace.Debug("m_stampDgnTp  : "+data.getStampDgnTp());
					Trace.Debug("m_earnPoint : "+data.getEarnPoint());
					Trace.Debug("m_earnStempCount : "+data.getEarnStampCnt());
					Trace.Debug("m_usePoint : "+data.getUsePoint());
					Trace.Debug("m_cancelUsePoint : "+data.getCancelUsePoint());
					Trace.Debug("m_cancelEarnPoinit : "+data.getCancelEarnPoint());
					Trace.Debug("m_orderScreen : "+data.getOrderScreen());
					Trace.Debug("m_orderEnd : "+data.getOrderEnd());

					// Either coupon list may be null and is logged only when present.
					if(data.getUseCouponList() != null){
						for(CouponList  item : data.getUseCouponList()){
							Trace.Debug("m_couponName : "+item.getCouponName());
							Trace.Debug("m_couponNum : "+item.getCouponNum());
							Trace.Debug("m_dcBenefit : "+item.getDcBenefit());
							Trace.Debug("m_couponVidDate : "+item.getCouponVldDate());
							Trace.Debug("m_couponDcCd : "+item.getCouponDcCd());
						
						}
					}

					if(data.getCancelCouponList() != null){
						for(CouponList  item : data.getCancelCouponList()){
							Trace.Debug("m_couponName : "+item.getCouponName());
							Trace.Debug("m_couponNum : "+item.getCouponNum());
							Trace.Debug("m_dcBenefit : "+item.getDcBenefit());
							Trace.Debug("m_couponVidDate : "+item.getCouponVldDate());
							Trace.Debug("m_couponDcCd : "+item.getCouponDcCd());
						
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A failed parse is returned as null, the same as a missing body.
				data = null;
			}
		}
		return data;
	}

	@Override
	protected void onResume() {
		Trace.Debug("[[>> CrmResultInfoPage.onResume()");
		if(m_crmResultInfoView != null) m_crmResultInfoView.start();
		super.onResume();
		lastUpdatedTime = System.currentTimeMillis();
	}
	
	@Override
	protected void onPause() {
		Trace.Debug("[[>> CrmResultInfoPage.onPause()");
		if(m_crmResultInfoView != null) m_crmResultInfoView.stopMarquee();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		Trace.Debug("[[>> CrmResultInfoPage.onDestroy()");
		// finishAllPageReceiver is unregistered before the broadcast below is sent, so this page's
		// own receiver does not get the broadcast it sends.
		if (orderEndReceiver != null) orderEndReceiver.unregister();
		if (finishAllPageReceiver != null) finishAllPageReceiver.unregister();
		if (isMyshopCrmStore() && data != null && TextUtils.equals(data.getOrderEnd(), "Y")) {
			Intent intent = new Intent("com.skt.myshop.crm.ACTION_FINISH_ALL_PAGE");
			intent.putExtra("com.skt.myshop.crm.ACTION_EXPIRE_PAGE_TIME", 5000L);
			sendBroadcast(intent);
		}
		super.onDestroy();
	}
}
