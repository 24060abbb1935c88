/*
 * A delivery page built on the shared act_delivery layout. It shows the completion info text
 * instead of the guide image, a table view in mode 3 and a bottom bar of view type 2. Lookups of
 * the containers must come before setTableView and setBottomButtonView, and both must come before
 * the table receives setData(null, 0). Two bar buttons are wired to this page: cancel closes it
 * through finishPage, and complete calls the inherited setDeliveryComplete. Every click reaches
 * the base onClick first.
 */
package com.skt.myshop.delivery.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.delivery.componant.DeliveryMainBottomButtonView;
import com.skt.myshop.delivery.componant.DeliveryTablePlaceView;

public class DeliveryCompletePage extends DeliveryPage implements View.OnClickListener {
	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ DeliveryPage.initialPageSetting()");
		// The container lookups that follow depend on this layout being set first.
		this.setContentView(R.layout.act_delivery);
		
	    m_vTitle = (LinearLayout)findViewById(R.id.LL_TITLE);
	    m_vInfo = (RelativeLayout)findViewById(R.id.RL_INFO);
	    m_vInfoImage = (LinearLayout)findViewById(R.id.LL_GUIDE_IMAGE);
	    m_vInfoText = (FontTextView)findViewById(R.id.TV_INFO_TEXT);
	    m_vInfoImage.setVisibility(View.GONE);
	    m_vInfoText.setVisibility(View.VISIBLE);
	    m_vInfoText.setText(getResources().getString(R.string.str_delivery_complete_info));
	    m_vTable = (LinearLayout)findViewById(R.id.LL_TABLE);
	    m_vBottomButton = (LinearLayout)findViewById(R.id.LL_BOTTOM_BUTTON);
	    
	    setTitleView(101, getResources().getString(R.string.str_delivery_complete));
	    setTableView();
	    setBottomButtonView();
	    
	    // Needs the m_deliveryTablePlaceView created by setTableView just above.
	    m_deliveryTablePlaceView.setData(null, 0);
	}

	protected void setTableView() {
	    m_vTable.removeAllViews();
	    m_deliveryTablePlaceView = new DeliveryTablePlaceView(this);
	    m_deliveryTablePlaceView.setMode(3);
	    m_vTable.addView(m_deliveryTablePlaceView);
	}

	protected void setBottomButtonView() {
	    m_vBottomButton.removeAllViews();
		DeliveryMainBottomButtonView deliveryTableBottomView = new DeliveryMainBottomButtonView(this);
		deliveryTableBottomView.setViewType(2);
		// The ids looked up here are searched inside the bar inflated for view type 2; if an id
		// were absent, the lookup would return null and setOnClickListener would throw.
		FontButton vCancel = (FontButton)deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_COMPLETE_PAGE_CANCEL);
		vCancel.setOnClickListener(this);
		FontButton vComplete = (FontButton)deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_COMPLETE_PAGE_COMPLETE);
		vComplete.setOnClickListener(this);
	    m_vBottomButton.addView(deliveryTableBottomView);

	}
	
	public void onClick(View v) {
		// The base class sees the click before the page-specific cases below.
		super.onClick(v);
		switch(v.getId())
		{
			case R.id.BT_DELIVERY_COMPLETE_PAGE_CANCEL:
				finishPage();
				break;
			case R.id.BT_DELIVERY_COMPLETE_PAGE_COMPLETE:
				// The page does not call finishPage here, so it stays open after this call.
				setDeliveryComplete();
				break;
			}
	}
}
