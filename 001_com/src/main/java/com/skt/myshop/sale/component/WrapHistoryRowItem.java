/*
 * Builds and fills one row of an order history list. The constructor takes the layout inflater
 * from the page and keeps the click listener; uiMakeView inflates item_sale_pack_list_row and
 * caches its text views; inputData writes the strings into them. uiMakeView must run before
 * inputData, since the text views are null until then, and each call to it replaces the cached
 * views, so an instance fills only the row it made last.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;

/**
 * WrapHistory row Item 보여지는 View
 * 
 * 
 */
public class WrapHistoryRowItem {
	private FontTextView m_tvNum = null;
	private FontTextView m_tvState = null;
	private FontTextView m_tvOrderTime = null;
	private FontTextView m_tvCustomer = null;
	private FontTextView m_tvOrderMenu = null;
	private FontTextView m_tvTotSum = null;
	private FontTextView m_tvPaymentHow = null;
	
	private LinearLayout m_llRowItem = null;
	
	private View.OnClickListener m_OnClickListener = null;
	
	protected View m_view;
	protected LayoutInflater m_liInflater;

	public WrapHistoryRowItem(AbstractPage thrContext, View.OnClickListener thrListener) {
		Trace.Debug("++ WrapHistoryRowItem.WrapHistoryRowItem()");
		Trace.Debug("-- WrapHistoryRowItem.WrapHistoryRowItem()");

		m_OnClickListener = thrListener;
		
		m_liInflater = (LayoutInflater) thrContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * The tag is stored on the row container so the shared click listener can tell which row was
	 * tapped; a tag of -99 leaves the row with no listener.
	 */
	public View uiMakeView(int nTag){
		Trace.Debug("++ WrapHistoryRowItem.uiMakeView()");
		
		m_view = m_liInflater.inflate(R.layout.item_sale_pack_list_row, null);
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_view.setLayoutParams(llParam);
		
		m_tvNum = (FontTextView) m_view.findViewById(R.id.TV_NUM);
		m_tvState = (FontTextView) m_view.findViewById(R.id.TV_STATE);
		m_tvOrderTime = (FontTextView) m_view.findViewById(R.id.TV_ORDER_TIME);
		m_tvCustomer = (FontTextView) m_view.findViewById(R.id.TV_CUSTOMER);
		m_tvOrderMenu = (FontTextView) m_view.findViewById(R.id.TV_ORDER_MENU);
		m_tvTotSum = (FontTextView) m_view.findViewById(R.id.TV_TOT_SUM);
		m_tvPaymentHow = (FontTextView) m_view.findViewById(R.id.TV_PAYMENT_HOW);
		
		m_llRowItem = (LinearLayout) m_view.findViewById(R.id.LL_HISTORY_ROW);
		
		m_llRowItem.setTag(nTag);
		
		if(nTag != -99){
			m_llRowItem.setOnClickListener(m_OnClickListener);
		}
		
		Trace.Debug("-- WrapHistoryRowItem.uiMakeView()");
		return m_view;
	}
	
	/**
	 * An empty strNum keeps the layout's own number text, and an empty strOrderTime skips all six
	 * other fields, state included. strNum and strOrderTime must be non-null because length() is
	 * called on them.
	 */
	public void inputData(String strNum, String strState, String strOrderTime, String strCustomer,
								String strOrderMenu, String strTotSum, String strPaymentHow){
		Trace.Debug("++ WrapHistoryRowItem.inputData()");
		
		Trace.Debug(">> WrapHistoryRowItem , strNum = " + strNum);
		Trace.Debug(">> WrapHistoryRowItem , strState = " + strState);
		Trace.Debug(">> WrapHistoryRowItem , strOrderTime = " + strOrderTime);
		Trace.Debug(">> WrapHistoryRowItem , strCustomer = " + strCustomer);
		Trace.Debug(">> WrapHistoryRowItem , strOrderMenu = " + strOrderMenu);
		Trace.Debug(">> WrapHistoryRowItem , strTotSum = " + strTotSum);
		Trace.Debug(">> WrapHistoryRowItem , strPaymentHow = " + strPaymentHow);

		if (strNum.length() != 0) {
			m_tvNum.setText(strNum);
		}

		if (strOrderTime.length() != 0) {
			m_tvState.setText(strState);
			m_tvOrderTime.setText(strOrderTime);
			m_tvCustomer.setText(strCustomer);
			m_tvOrderMenu.setText(strOrderMenu);
			m_tvTotSum.setText(strTotSum);
			m_tvPaymentHow.setText(strPaymentHow);
		}

		Trace.Debug("-- WrapHistoryRowItem.inputData()");
	}

}
