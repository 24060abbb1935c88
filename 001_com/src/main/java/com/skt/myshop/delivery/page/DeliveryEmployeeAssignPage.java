/*
 * A delivery page for assigning or clearing a courier. It builds the shared act_delivery layout
 * with the assign comment text, a table view in mode 2 and a bottom bar of view type 3, and wires
 * all three of the bar's buttons to itself. Cancel closes the page, while the other two call the
 * table view's DeliveryEmployee with false or true. A result for request code 1008 that arrives
 * with RESULT_OK carries an employeeName extra; a non-empty name goes to the table view's
 * printDeliveryBill, and the page then closes.
 */
package com.skt.myshop.delivery.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.delivery.componant.DeliveryMainBottomButtonView;
import com.skt.myshop.delivery.componant.DeliveryTablePlaceView;

public class DeliveryEmployeeAssignPage extends DeliveryPage implements View.OnClickListener {

	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ DeliveryPage.initialPageSetting()");
		// The container lookups below depend on this layout being set first.
		this.setContentView(R.layout.act_delivery);
		
	    m_vTitle = (LinearLayout)findViewById(R.id.LL_TITLE);
	    m_vInfo = (RelativeLayout)findViewById(R.id.RL_INFO);
	    m_vInfoImage = (LinearLayout)findViewById(R.id.LL_GUIDE_IMAGE);
	    m_vInfoText = (FontTextView)findViewById(R.id.TV_INFO_TEXT);
	    m_vInfoImage.setVisibility(View.GONE);
	    m_vInfoText.setVisibility(View.VISIBLE);
	    m_vInfoText.setText(getResources().getString(R.string.str_delivery_assign_comment));
	    m_vTable = (LinearLayout)findViewById(R.id.LL_TABLE);
	    m_vBottomButton = (LinearLayout)findViewById(R.id.LL_BOTTOM_BUTTON);
	    
	    setTitleView(101, getResources().getString(R.string.str_delivery_assign_clear));
	    setTableView();
	    setBottomButtonView();
	    
	    // Uses the table view created by setTableView; moving this above that call would use a
	    // view this method has not yet built.
	    m_deliveryTablePlaceView.setData(null, 0);
	}

	protected void setTableView() {
	    // Clearing first keeps a repeated call from adding a second table.
	    m_vTable.removeAllViews();
	    m_deliveryTablePlaceView = new DeliveryTablePlaceView(this);
	    m_deliveryTablePlaceView.setMode(2);
	    m_vTable.addView(m_deliveryTablePlaceView);
	}
	
	protected void setBottomButtonView() {
	    m_vBottomButton.removeAllViews();
		DeliveryMainBottomButtonView deliveryTableBottomView = new DeliveryMainBottomButtonView(this);
		// The three ids looked up next are searched inside this bar, so they must exist in the
		// layout chosen by view type 3, or a lookup returns null and setOnClickListener throws.
		deliveryTableBottomView.setViewType(3);
		FontButton vCancel = (FontButton)deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_ASSING_PAGE_CANCEL);
		vCancel.setOnClickListener(this);
		FontButton vDecleaz = (FontButton)deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_ASSING_PAGE_DECLEAR);
		vDecleaz.setOnClickListener(this);
		FontButton vClear = (FontButton)deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_ASSING_PAGE_CLEAR);
		vClear.setOnClickListener(this);
	    m_vBottomButton.addView(deliveryTableBottomView);
	}

	public void onClick(View v) {
		// The base handler runs for every click before this page's own cases.
		super.onClick(v);
		switch(v.getId())
		{
			case R.id.BT_DELIVERY_ASSING_PAGE_CANCEL:
				finishPage();
				break;
			case R.id.BT_DELIVERY_ASSING_PAGE_DECLEAR:
				// Same table method as the clear button below, differing only in the false
				// argument.
				m_deliveryTablePlaceView.DeliveryEmployee(false);
				break;
			case R.id.BT_DELIVERY_ASSING_PAGE_CLEAR:
				m_deliveryTablePlaceView.DeliveryEmployee(true);
				break;
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1008 is handled here; every other result goes straight to the base
		// class at the end.
		if(requestCode == 1008){
			if(resultCode == Activity.RESULT_OK){
				//배달원 데이터 가져오기				
				Bundle b = data.getExtras();
				// The default makes a missing key read as empty, which the check below then skips.
				String employeeName = b.getString("employeeName", "");
				
				if( employeeName != null && !employeeName.equals("") )
					m_deliveryTablePlaceView.printDeliveryBill(employeeName);
				
				// Closes on any OK result for 1008, even when no name came back and nothing was
				// printed.
				finishPage();
			}
		}		
		// The base class always receives the result too, after this page's handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
