/*
 * A delivery page that inflates the shared act_delivery layout and shows the cancel info text in
 * place of the guide image. It places a table view in mode 1 and a bottom bar of view type 1.
 * initialPageSetting looks up the container views first, because setTableView and
 * setBottomButtonView clear and fill those containers. Only after that is the table given
 * setData(null, 0). The bar's one wired button closes the page through finishPage, after the base
 * class's onClick has handled the click.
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

public class DeliveryCancelPage extends DeliveryPage implements View.OnClickListener {

	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ DeliveryPage.initialPageSetting()");
		// The findViewById lookups below only work once this layout is set.
		this.setContentView(R.layout.act_delivery);
		
	    m_vTitle = (LinearLayout)findViewById(R.id.LL_TITLE);
	    m_vInfo = (RelativeLayout)findViewById(R.id.RL_INFO);
	    m_vInfoImage = (LinearLayout)findViewById(R.id.LL_GUIDE_IMAGE);
	    m_vInfoText = (FontTextView)findViewById(R.id.TV_INFO_TEXT);
	    m_vInfoImage.setVisibility(View.GONE);
	    m_vInfoText.setVisibility(View.VISIBLE);
	    m_vInfoText.setText(getResources().getString(R.string.str_delivery_cancel_info));
	    m_vTable = (LinearLayout)findViewById(R.id.LL_TABLE);
	    m_vBottomButton = (LinearLayout)findViewById(R.id.LL_BOTTOM_BUTTON);
	    
	    setTitleView(101, getResources().getString(R.string.str_delivery_cancel));
	    setTableView();
	    setBottomButtonView();
	    
	    // Must stay after setTableView, which creates the view this call uses.
	    m_deliveryTablePlaceView.setData(null, 0);
	}

	protected void setTableView() {
	    // Clearing first keeps a repeated call from stacking a second table.
	    m_vTable.removeAllViews();
	    m_deliveryTablePlaceView = new DeliveryTablePlaceView(this);
	    m_deliveryTablePlaceView.setMode(1);
	    m_vTable.addView(m_deliveryTablePlaceView);
	}
	
	protected void setBottomButtonView() {
	    m_vBottomButton.removeAllViews();
		DeliveryMainBottomButtonView deliveryTableBottomView = new DeliveryMainBottomButtonView(this);
		deliveryTableBottomView.setViewType(1);
		FontButton vCancel = (FontButton)deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_PAGE_CANCEL);
		// The page itself is the listener, so clicks route to onClick below.
		vCancel.setOnClickListener(this);
	    m_vBottomButton.addView(deliveryTableBottomView);

	}

	public void onClick(View v) {
		// The base handler runs for every click before this page's own switch.
		super.onClick(v);
		switch(v.getId())
		{
			case R.id.BT_DELIVERY_PAGE_CANCEL:
				finishPage();
				break;
		}
	}
}
