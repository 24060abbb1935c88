/*
 * Reservation-seat screen built on SeatFunctionPage: it switches the inherited view type to
 * reservation and rebuilds the top bar with a title, a hidden home icon and a visible exit
 * control. Pressing exit closes the page. The three title-bar animation hooks walk the top
 * container's children and forward start or stop calls to every TopView found there. On each
 * resume the caller-ID icon animation is started or stopped to match the application's current
 * flag.
 */
package com.skt.myshop.sale.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.sale.component.SaleView;

public class BookingSeatPage extends SeatFunctionPage {

	@Override
	protected void initialize() {
	}
	
	@Override
	protected void initialPageSetting() {
		super.initialPageSetting();
		
		// Set after the parent's setup, so this is the value in force once setup returns.
		m_ViewType = SaleView.VIEW_TYPE_RESERVATION;
	}

	@Override
	protected void setTitleView(int nButtonType) {
		Trace.Debug("++ BookingSeatPage.setTitleView()");
		
		// Clearing first keeps repeated calls from stacking several title bars.
		m_vTop.removeAllViews();
		
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TopView vwTopTitle = new TopView(this, 101, this);
		vwTopTitle.setTitleText(getResources().getString(R.string.reserv_seat));
		ImageView ivHomeBtn = (ImageView)vwTopTitle.findViewById(R.id.TOP_IV_HOME);
		ivHomeBtn.setVisibility(View.GONE);
		
		LinearLayout llExit = (LinearLayout)vwTopTitle.findViewById(R.id.LL_TOP_EXIT); 
		llExit.setVisibility(View.VISIBLE);
		((ImageView)vwTopTitle.findViewById(R.id.BT_TOP_EXIT)).setOnClickListener(this);
		// Both the exit image and its surrounding layout are wired, so a tap on either reaches
		// onClick below.
		llExit.setOnClickListener(this);
		
		vwTopTitle.setUserName();
		m_vTop.addView(vwTopTitle, llParam);
		
		Trace.Debug("-- BookingSeatPage.setTitleView()");

	}
	
	@Override
	public void onClick(View v) {
		// The parent handles the click first; exit IDs then close the page, and any other ID is
		// left to the parent alone.
		super.onClick(v);
		
		switch(v.getId()) {
			case R.id.LL_TOP_EXIT:
			case R.id.BT_TOP_EXIT:
				finishPage();
				break;
		}
	}
	
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean bStart) {
		if(m_vTop != null && m_vTop.getChildCount() > 0) {
			int nChildCount = m_vTop.getChildCount();
			
			for(int k = 0; k < nChildCount; k++) {
				View v = m_vTop.getChildAt(k);
				
				if(v instanceof TopView) {
					if(bStart == true)
						((TopView)v).startCidIconAnimation();
					else
						((TopView)v).stopCidIconAnimation();
				}
			}
		}
	}
	
	@Override
	protected void setTitleBar_BeaconIconAnimationStart() {
		if(m_vTop != null && m_vTop.getChildCount() > 0) {
			int nChildCount = m_vTop.getChildCount();
			
			for(int k = 0; k < nChildCount; k++) {
				View v = m_vTop.getChildAt(k);
				
				if(v instanceof TopView) {
					((TopView)v).startBeaconIconAnimation();
				}
			}
		}
	}
	
	@Override
	protected void crmNotifyBeaconAnimate(boolean bUse) {
		// 알림 비콘 애니메이션을 시작한다
		if(m_vTop != null && m_vTop.getChildCount() > 0) {
			int nChildCount = m_vTop.getChildCount();
			
			for(int k = 0; k < nChildCount; k++) {
				View v = m_vTop.getChildAt(k);
				
				if(v instanceof TopView) {
					// 애니메이션을 시작
					if(bUse)
						((TopView)v).startCrmNotifyAnimation();
					// 애니메이션을 중지
					else
						((TopView)v).stopCrmNotifyAnimation();
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after the parent's resume, so the icon reflects the flag as read when the page
		// comes back.
		if(MyShopApplication.isCID_RECEIVE()) {
			setTitleBar_DeliveryIconAnimationStart(true);
		}
		else {
			setTitleBar_DeliveryIconAnimationStart(false);
		}
	}
}
