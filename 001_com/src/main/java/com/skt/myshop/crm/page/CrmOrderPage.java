/*
 * Shows an order screen that is rebuilt from intent extras each time updateOrderPage runs.
 * onNewIntent replaces the stored intent, and onResume calls updateOrderPage, so each new message
 * is read on the next resume. Messages are handled by type: order details or earn/use amounts.
 * m_orderEnd tracks whether the order is finished, and the page expiry is 60 s, cut to 5 s once
 * the flag is "Y". When the expiry fires and this page is on top, a cancel is posted to the POS
 * and the page closes.
 */
package com.skt.myshop.crm.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.crm.CrmServiceReceiver;
import com.skt.myshop.crm.component.CrmOrderView;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmOrderData;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmOrderRes;
import com.skt.myshop.service.JerryCrmActionType;

import org.json.JSONException;

public class CrmOrderPage extends CrmBasePage {
	//  주문 뷰컨트롤러
	JerryCrmActionType m_actionType = null;
	public CrmOrderView m_orderView = null;//order용
	private CrmServiceReceiver updateOrderPageReceiver = null;
	/**
	 * Last known order-end flag; it starts empty and "Y" shortens the expiry.
	 */
	public String m_orderEnd = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		shouldFinish = false;
		
		// Registered before super.onCreate and unregistered in onDestroy.
		updateOrderPageReceiver = new CrmServiceReceiver(this, "com.skt.myshop.crm.ACTION_UPDATE_ORDER_PAGE");
		if (updateOrderPageReceiver != null) {
			updateOrderPageReceiver.registerUpdateOrderPage();
		}
		
		super.onCreate(savedInstanceState);
			
	}
	
	@Override
	protected void initAddView() {
		m_orderView = new CrmOrderView(CrmOrderPage.this);
		View view = m_orderView.getView();
		m_llBody.addView(view);
		
		if (m_phoneNum != null) {	//  주문에서는 사용하지 않기때문에 문자열을 제거한다.
			m_phoneNum.setText("");
		}
	}
	
	/** 주문 화면 갱신 및 만료 시간 설정 */
	public void updateOrderPage() {
		// Default expiry of 60000 ms, which can be cut to 5000 ms below.
		setExpirePage(60000L);
		
		try {
			Intent intent = getIntent();

			if (m_orderView != null && intent != null) {
				String msgType = getIntent().getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_TYPE");
				m_actionType = JerryCrmActionType.valueOfEx(msgType);
				String strBody = intent.getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA");
							
				// 매장 관리자에서 주문 중앙부 화면 & 적립/사용금액 5초 연장에 대한 처리.
				if(m_actionType == JerryCrmActionType.UI_MSG_ORDER){	// 주문 상세내용 			
					String status = "";
					ProdPosCrmOrderData temp = getOrderData(strBody);
					if (temp != null) {
						status = temp.getOrderEnd();
					}
					
					// A new order ("N") arriving after a finished one ("Y") first clears both the
					// earn/use view and the order list, so none of the old order remains on
					// screen.
					if ( TextUtils.equals(m_orderEnd, "Y") && TextUtils.equals(status, "N")) {
						m_orderView.initEarnuseView("");
						m_orderView.initOrderList("");
					}	
	
					m_orderView.initOrderList(strBody);
					
					// The flag stays empty when the body is empty or fails to parse.
					m_orderEnd = status;
					
				}else if(m_actionType == JerryCrmActionType.UI_MSG_MEMBER_EARNUSE){ // 적립/사용금액
					m_orderView.initEarnuseView(strBody);
					// 적립사용금액 이전 주문 결제 유무
					//  모델이 있다면 OrderEnd를 세팅한다.
					if (m_orderView.m_orderData != null) {
						m_orderEnd = m_orderView.m_earnUseData.getOrderEnd();
					}
				}
				
				//	주문 결제 완료이기때문에 타임을 5초로 세팅
				if ( TextUtils.equals(m_orderEnd, "Y")) {
					
					setExpirePage(5000L);		
				}
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onExpirePageTimeOut() {
		Trace.Debug("onExpirePageTimeOut: " + m_nExpirePageTime);

		// When another page is on top, the expiry is reset with -1 and this page stays open.
		if (!isTopPage(this, CrmOrderPage.class)) {
			setExpirePage(-1L);
		} else {
			// The cancel is posted before the page finishes; overridePendingTransition(0, 0)
			// closes it without an animation.
			PosDataManager.getInstance().postPosToCrmCancel(this);
			finishPage();
			overridePendingTransition(0, 0);
		}
	}

	/** 소스 통일을 위해 프로토콜 데이터를 바로 등록한다 */
	private ProdPosCrmOrderData getOrderData(String data) {
		ProdPosCrmOrderData temp = null;
		ProtPosToCrmOrderRes mProtCrmOrder = new ProtPosToCrmOrderRes();
		if (TextUtils.isEmpty(data)) {
			temp = null;
		}
		else {
			try {
				mProtCrmOrder.parseJSONBody(data);
				temp = (ProdPosCrmOrderData) mProtCrmOrder.getData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return temp;
	}

	@Override
	protected void onResume() {
		Trace.Debug("++ onResume() " + m_orderEnd);
		// Rebuilt from the current intent before super.onResume on every resume.
		updateOrderPage();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		Trace.Debug("++ onPause() " + m_orderEnd);
		
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		Trace.Debug("++ onDestroy() " + m_orderEnd);
		super.onDestroy();
		
		m_orderView = null;//order용
	
		if (updateOrderPageReceiver != null) {
			updateOrderPageReceiver.unregisterUpdateOrderPage();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Without setIntent, getIntent in updateOrderPage would keep returning the first message's
		// extras.
		setIntent(intent);
	}
	
}
