/*
 * Shows a payment request screen that lists service items passed in by intent, sums their prepaid
 * amounts, and lets the user go on to payment terms or skip. initialPageSetting finds the views,
 * wires the buttons and adds a custom scroll control; initialDataSetting relies on those views,
 * reads the extras, filters the SvcList items, fills in the totals and sizes the list to its rows.
 * Two listener keys from the intent decide how skip and back report out: a PayServiceChecker key
 * is tried first, then a web view listener key, and otherwise a password page, broadcast or app
 * exit is used. Finger drags are swallowed, so the scroll view moves only through the scroll
 * control buttons.
 */
package com.skt.myshop.home.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SvcList;
import com.skt.myshop.home.MyshopWebViewManager;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.home.component.ScrollingControlView;
import com.skt.myshop.home.menu.MenuParser;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class ServiceRequestPaymentPage extends AbstractPage {
	
	/**
	 * The OK button forwards the listener keys and the password flag to PaymentTermsPage under the
	 * same string values as these keys.
	 */
	public static final String EXTRA_LONG_TOTAL_MONTH_AMT ="EXTRA_LONG_TOTAL_MONTH_AMT";
	public static final String EXTRA_ARR_POS_INFO ="EXTRA_ARR_POS_INFO";
	public static final String EXTRA_COMPLETE_LISTENER_KEY ="EXTRA_COMPLETE_LISTENER_KEY";
	public static final String EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY ="EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY";
	public static final String EXTRA_IS_SHOW_CHANGE_PW = "EXTRA_IS_SHOW_CHANGE_PW";
	public static final String EXTRA_IS_SHOW_NEXT_PAYMENT = "EXTRA_IS_SHOW_NEXT_PAYMENT";
	
	
	private FontTextView m_tvTotalAMT = null;
	private FontTextView m_tvTotalAMTBottom = null;
	private FontTextView m_tvTotalMonthAMT = null;
	
	private FontButton m_btnSkip = null;
	private FontButton m_btnOk = null;
	
	/**
	 * The target offset worked out by the scroll control listener on each click and then passed to
	 * scrollTo.
	 */
	private int m_nPosition = 0;
	private ScrollView m_svScroll = null;
	private ScrollingControlView m_vwScroll = null;
	private ListView m_lvPayList = null;
		
	private ServiceRequestPaymentAdapter m_adapter = null;
	/**
	 * A value of -1 means no listener; skip and back treat only values above zero as set.
	 */
	private long m_lOnResultListenerKey = -1L;
	private long m_lOnWebviewResultListenerKey = -1L;
	private boolean m_isShowChangePasswordPage = false; 
	/**
	 * Holds the UID of every non-null item with a non-empty UID, including items hidden from the
	 * list; it is sent to PaymentTermsPage on OK.
	 */
	private ArrayList<String> m_arrStoreSvcCtsUids = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	
	@Override
	protected void initialize() {		
		Trace.Debug("++ ServiceRequestPaymentPage.initialize()");	
	}

	@Override
	protected void initialPageSetting() {		
		Trace.Debug("++ ServiceRequestPaymentPage.initialPageSetting()");
		
		setContentView(R.layout.act_service_request_payment);
		
		String strLogoUrl = getMyshopApplication().getMenuData().getLogoUrl();	
		
		ImageView ivLogo = (ImageView) findViewById(R.id.IV_SERVICE_REQEUST_PAYMENT_LOGO);
		ivLogo.setImageDrawable(MenuParser.parseIcon(this, strLogoUrl));
		
		m_tvTotalAMT = (FontTextView) findViewById(R.id.TV_REQEUST_SERVCIE_PAYMENT_PAY_LABEL);
		m_tvTotalMonthAMT = (FontTextView) findViewById(R.id.TV_REQEUST_SERVCIE_PAYMENT_MONTH_AMT);
		m_tvTotalAMTBottom = (FontTextView) findViewById(R.id.TV_REQEUST_SERVCIE_PAYMENT_TOTAL_PRICE);
		
		m_svScroll = (ScrollView) findViewById(R.id.SV_REQEUST_SERVCIE_PAYMENT_SCROLLVIEW);
		m_lvPayList = (ListView) findViewById(R.id.LV_REQEUST_SERVCIE_PAYMENT_LIST);
		
		m_btnSkip = (FontButton) findViewById(R.id.BT_REQEUST_SERVCIE_PAYMENT_SKIP);
		m_btnOk = (FontButton) findViewById(R.id.BT_REQEUST_SERVCIE_PAYMENT_OK);

		m_btnSkip.setOnClickListener(this);
		m_btnOk.setOnClickListener(this);
		
		// The button is enabled here so that only the store-user check below can turn it off.
		m_btnOk.setEnabled(true);
		
		// When the extra is missing or false, the skip button is hidden with INVISIBLE rather than
		// GONE, so it still takes up its layout space.
		boolean isShow = getIntent().getBooleanExtra(EXTRA_IS_SHOW_NEXT_PAYMENT, false);
		Trace.Debug("++ isShow = [%s]", isShow);
		if(!isShow){
			Trace.Debug(">> skip return");
			m_btnSkip.setVisibility(View.INVISIBLE);
		}
		
		// 매장 사용자 권한이면 결제 진행 버튼을 비활성화한다
		String strAuthCode = DbConfig.AppInfo.getString(this, "LOGIN_AUTHORITY");
		Trace.Debug("++ strAuthCode = [%s]", strAuthCode);
		if("STORE_USR".equals(strAuthCode)) {
			m_btnOk.setEnabled(false);
		}
		
		// 스크롤바 처리
		LinearLayout m_llScroll = (LinearLayout)findViewById(R.id.LL_REQEUST_SERVCIE_PAYMENT_SCROLLERBAR_AREA);		
		// Clicks on the scroll control go to SCROLLING_CONTROLL_LISTENER; it starts in TOP_DISABLE
		// because the scroll view begins at offset zero.
		m_vwScroll = new ScrollingControlView(this, SCROLLING_CONTROLL_LISTENER);
		
		// Padding and background are removed from the control's back layout before it is added to
		// the bar area.
		View vScrollBack = m_vwScroll.getView().findViewById( R.id.LL_BACK_LAYOUT );
		vScrollBack.setPadding( 0, 0, 0, 0 );
		vScrollBack.setBackgroundDrawable( null );
		
		m_llScroll.addView(m_vwScroll.getView());
		
		m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.TOP_DISABLE);
	}

	@Override
	protected void initialDataSetting() {	     
		Trace.Debug("++ ServiceRequestPaymentPage.initialDataSetting()");
		
		Intent intent = getIntent();
		
		// Missing keys default to -1, which onClick and onKeyUp read as no listener.
		m_lOnResultListenerKey = intent.getLongExtra(EXTRA_COMPLETE_LISTENER_KEY, -1);		
		m_lOnWebviewResultListenerKey = intent.getLongExtra(EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY, -1);		
		m_isShowChangePasswordPage = getIntent().getBooleanExtra(EXTRA_IS_SHOW_CHANGE_PW, false);
		
		long lTotalPrice = 0L;
		
		ArrayList<SvcList> arrUids = intent.getParcelableArrayListExtra(EXTRA_ARR_POS_INFO);	
		// After removing at i, the loop decrements i so the element that shifted into slot i is
		// not skipped. Example: with [A, null, B], at i=1 the null is removed and i becomes 0; the
		// increment then brings i to 1, which now holds B.
		for(int i=0; i<arrUids.size(); i++){
			SvcList item = arrUids.get(i);
			
			if(item == null){
				arrUids.remove(i);
				i-=1;
				
				continue;
			}
			
			String strUid = item.getSvcStsUid(); 
			
			if(UtilStr.isEmpty(strUid)){
				arrUids.remove(i);
				i-=1;
				
				continue;
			}				
			
			// The price and UID are recorded before the display check, so an item whose isDspYn is
			// false still counts toward the total and the UIDs sent on OK, but it is removed from
			// the visible list.
			lTotalPrice += item.getPrePayAmt();
			m_arrStoreSvcCtsUids.add(strUid);
			
			if(!item.isDspYn()){
				arrUids.remove(i);
				i-=1;
				continue;
			}
		}		
		
		setChangeTextColor(m_tvTotalAMT, R.string.service_rqeust_pay_label, lTotalPrice);
		m_tvTotalAMTBottom.setText(UtilStr.getDecimalFormat(lTotalPrice));
		
		// If the extra is missing, -1 is formatted and shown as it is.
		long lTotalMonthAmt = intent.getLongExtra(ServiceRequestPaymentPage.EXTRA_LONG_TOTAL_MONTH_AMT, -1);
		
 		// A fixed prefix character goes before the formatted amount, the same as in
 		// setChangeTextColor.
 		String strTotalMonthAmt = Character.toString((char)0xFFE6)+ UtilStr.getDecimalFormat(lTotalMonthAmt);
 		m_tvTotalMonthAMT.setText(getString(R.string.service_rqeust_pay_month_label, strTotalMonthAmt));
 		

		m_adapter = new ServiceRequestPaymentAdapter(arrUids);
		m_lvPayList.setAdapter(m_adapter);
		
		// listView 높이변경
		ViewGroup.LayoutParams params = m_lvPayList.getLayoutParams();
		// The list is given exactly the height of its rows so that it shows in full inside the
		// ScrollView: 81dp per item, minus 1dp. Example: 3 items give 243dp - 1dp = 242dp,
		// converted to pixels.
		params.height = UIUtility.converDpToPixel(this, R.dimen.y_81dp) * arrUids.size();
		params.height -= UIUtility.converDpToPixel(this, R.dimen.y_1dp);
		m_lvPayList.setLayoutParams(params);
	}
	
	/**
	 * Binds rows to the filtered list; the constructor keeps the reference it receives, so the
	 * initial empty list is replaced.
	 */
	private class ServiceRequestPaymentAdapter extends BaseAdapter {
		
		private ArrayList<SvcList> m_arrSvcList = new ArrayList<SvcList>();
		
		public ServiceRequestPaymentAdapter(ArrayList<SvcList> arrList){
			this.m_arrSvcList = arrList;
		}

		@Override
		public int getCount() {
			return m_arrSvcList == null ? 0 : m_arrSvcList.size();
		}

		@Override
		public SvcList getItem(int position) {			
			// A null list or an out-of-range position returns null, and getView then renders the
			// row as empty.
			return (m_arrSvcList == null || (position < 0 || position >= m_arrSvcList.size())) ? null : m_arrSvcList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder =null;
			
			// A new row is inflated and its text views are cached in a ViewHolder tag; recycled
			// rows reuse the cached holder.
			if(convertView == null){
				convertView = View.inflate(ServiceRequestPaymentPage.this, R.layout.comp_service_request_payment_listitem, null);
				
				holder = new ViewHolder();
				holder.tvLabel = (FontTextView) convertView.findViewById(R.id.TV_REQUEST_SERVICE_PAYMENT_ITEM_LABEL);				
				holder.tvPrice = (FontTextView) convertView.findViewById(R.id.TV_REQUEST_SERVICE_PAYMENT_ITEM_PRICE);
				
				convertView.setTag(holder);	
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// Clears a recycled row first, so a null item does not show the previous row's values.
			holder.tvLabel.setText("");
			holder.tvPrice.setText("");			
			
			SvcList item = getItem(position);
			
			if(item != null){				
				String strLabel = "";
				
				String strSvcCode = item.getSvcCd();
				
				// Service codes BP and AP (case-insensitive) get a fixed word followed by the POS
				// serial in parentheses; any other code shows the store service name.
				if("BP".equalsIgnoreCase(strSvcCode) || 
				   "AP".equalsIgnoreCase(strSvcCode)){
					strLabel += "\ub2e8\ub9d0";
					strLabel += "(" + item.getPosSn() + ")";					
				}else{
					strLabel = item.getStoreSvcNm();
				}				
				
				holder.tvLabel.setText(strLabel);
				holder.tvPrice.setText(UtilStr.getDecimalFormat(item.getPrePayAmt().longValue()));
			}
			
			return convertView;
		}
		
		private class ViewHolder {
			public FontTextView tvLabel;
			public FontTextView tvPrice;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_MOVE events are consumed here and never reach the views, so drag scrolling is
		// blocked and only the scroll control moves the content.
		if(ev.getAction() == MotionEvent.ACTION_MOVE)
			return true;
		else
			return super.dispatchTouchEvent(ev);
	}
	
	private boolean m_isFirst = true;
	
	/**
	 * 스크롤을 작동할 수 있는가 판단
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Runs once, on the first gain of focus, when the layout heights are known; if the child
		// fits inside the visible height minus padding, the scroll control is disabled entirely.
		if(m_isFirst && hasFocus) {
			m_isFirst = false;
			
			int nHeight = m_svScroll.getHeight() - m_svScroll.getPaddingTop() - m_svScroll.getPaddingBottom();
			int nChildHeight = m_svScroll.getChildAt(0).getHeight();
			
			if(nHeight >= nChildHeight) {
				m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.DISABLE);
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		if(isComboClick())
			return;

		switch(v.getId()){
		// Skip notifies whichever listener key is set, trying the checker before the web view
		// payment listener's onPassPayment; if neither is set, it opens ChangePasswordPage or
		// sends the incomplete-payment broadcast, depending on the flag. The page finishes in
		// every case.
		case R.id.BT_REQEUST_SERVCIE_PAYMENT_SKIP:
			
			// 결제서비스 이벤트 발생
			if(m_lOnResultListenerKey > 0) {
				PayServiceChecker.getInstance().runningResult(m_lOnResultListenerKey);		
			} else if(m_lOnWebviewResultListenerKey > 0) {
				MyshopWebViewManager.OnWebViewResult result = MyshopWebViewManager.getInstance().getWebViewListener(m_lOnWebviewResultListenerKey);
				if (result instanceof MyshopWebViewManager.OnPaymentResult)
					((MyshopWebViewManager.OnPaymentResult)result).onPassPayment();
			} else {
				if(m_isShowChangePasswordPage)
					pushPage(ChangePasswordPage.class);	
				else 
					sendBroadcastCheckIncompletePayment();
			}			
			finishPage();			
			break;
		case R.id.BT_REQEUST_SERVCIE_PAYMENT_OK:
						
			// Passes the type, the UIDs, both listener keys and the password flag, so
			// PaymentTermsPage can report to the same listener this page received.
			Bundle bundle = new Bundle();
			bundle.putString("EXTRA_STR_TYPE", "TYPE_ADD_PAYMENT");
			bundle.putStringArrayList("EXTRA_ARR_STR_SCV_UIDS", m_arrStoreSvcCtsUids);			
			bundle.putLong("EXTRA_COMPLETE_LISTENER_KEY", m_lOnResultListenerKey);
			bundle.putLong("EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY", m_lOnWebviewResultListenerKey);
			bundle.putBoolean("EXTRA_IS_SHOW_CHANGE_PW", m_isShowChangePasswordPage);
			
			pushPage(PaymentTermsPage.class, bundle);				
			finishPage();
			
			break;
		default:
			break;
		}
	}

	private View.OnClickListener SCROLLING_CONTROLL_LISTENER = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each up or down step is 75% of the visible height. Example: visible 800px and
			// content 2000px give a step of 600 and a max offset of 1200; pressing down at scrollY
			// 900 gives 1500, which is clamped to 1200 with BOTTOM_DISABLE.
			int nHeight = m_svScroll.getHeight() - m_svScroll.getPaddingTop() - m_svScroll.getPaddingBottom();
			int nScrollDuration = (int)(nHeight * 0.75);
			
			int nChildHeight = m_svScroll.getChildAt(0).getHeight();
			int nContentMaxPosition = nChildHeight - nHeight;
			
			// When the content fits, the control is disabled and no scroll happens.
			if(nHeight >= nChildHeight) {
				m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.DISABLE);
				return;
			}		
			
			
			switch(v.getId()){
			case R.id.IB_SCROLL_FIRST_TOP:	// 맨앞으로
				m_nPosition = 0;
				m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.TOP_DISABLE);
				break;
				
			case R.id.IB_SCROLL_TOP:	// 위로
				m_nPosition = m_svScroll.getScrollY() - nScrollDuration;
				
				// Clamps at the top and disables the upward buttons; any other result re-enables
				// both directions.
				if(m_nPosition <= 0) {
					m_nPosition = 0;
					m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.TOP_DISABLE);
				} else {
					m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.ENABLE);
				}
				break;
				
			case R.id.IB_SCROLL_BOTTOM:		// 아래로
				m_nPosition = m_svScroll.getScrollY() + nScrollDuration;
				
				if(m_nPosition >= nContentMaxPosition) {
					m_nPosition = nContentMaxPosition;
					m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.BOTTOM_DISABLE);
				} else {
					m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.ENABLE);
				}
				break;
				
			case R.id.IB_SCROLL_LAST_BOTTOM:	// 맨아래로
				m_nPosition = nContentMaxPosition;
				m_vwScroll.setEnableMode(ScrollingControlView.ENABLE_MODE.BOTTOM_DISABLE);
				break;
				
			default:
				break;
			}
			
			m_svScroll.scrollTo(0, m_nPosition);
		}
	};
	
	/**
	 * On Back, a set checker key gets runningResult with false and a set web view key gets
	 * onCancel; either way the page then finishes. Otherwise the app exits only if isExitWithToast
	 * returns true. isHandled stays true for Back in every branch, so the superclass never sees
	 * it.
	 */
	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event ) {
		
		Trace.Debug(">> ServiceRequestPaymentPage.onKeyUp( keyCode = %d )", keyCode );
		boolean isHandled = true;
		
		switch( keyCode ) {		
			case KeyEvent.KEYCODE_BACK:
				
				if(m_lOnResultListenerKey > 0) {
					PayServiceChecker.getInstance().runningResult(m_lOnResultListenerKey, false);
					finishPage();
				}
				else if(m_lOnWebviewResultListenerKey > 0) {
					MyshopWebViewManager.OnWebViewResult result = MyshopWebViewManager.getInstance().getWebViewListener(m_lOnWebviewResultListenerKey);
					if (result instanceof MyshopWebViewManager.OnPaymentResult)
						((MyshopWebViewManager.OnPaymentResult)result).onCancel();
					finishPage();
				} else if (isExitWithToast()) {
						exitApp();
				}
				break;	
			
			default:
				isHandled = super.onKeyUp(keyCode, event);
				break;
		}
		
		return isHandled;
	}
	
	@Override
	public void onResponseData(int nDataID, Data objResData) {
				
		Trace.Debug("++ ServiceRequestPaymentPage.onResponseData(%s)", nDataID);
		
		switch(nDataID){
		// For response id 25, the loading indicator is hidden, the complete page is pushed and
		// this page finishes; every response, including this one, is then passed to the
		// superclass.
		case 25:
			hideLoading();
			pushPage(ServiceRequestCompletePage.class);
			finishPage();
			break;
		default :
			break;
		}

		super.onResponseData(nDataID, objResData);
	}
	
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		Trace.Debug("++ ServiceRequestPaymentPage.onResponseError(%d, %d)", nDataID, nError);
		
		switch(nDataID){
		// For id 25 the only action here is hiding the loading indicator; error handling continues
		// in the superclass.
		case 25:
			hideLoading();
			break;
		default :
			break;
		}

		super.onResponseError(nDataID, nError, strErrorMsg, objData);
	}
	
	/**
	 * Builds the label, a space, the prefix character and the formatted amount, then colors from
	 * strLabel.length() to the end. Example: with a 5-character label the span covers index 5
	 * onward, so the space, the prefix and the amount are colored and the label is not.
	 */
	private void setChangeTextColor(FontTextView tv ,int nLabelResID, long lAMT){
		Trace.Debug("++ ServiceReqeustConfirmPage.setChangeTextColor()");
				
		String strLabel = getString(nLabelResID);
		String strTotal = strLabel + " " + Character.toString((char)0xFFE6) + UtilStr.getDecimalFormat(lAMT);
		
	    SpannableStringBuilder sp = new SpannableStringBuilder(strTotal);
	    
	    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ec5a49)),
	    		   strLabel.length(), strTotal.length(),
	               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
	    tv.setText(sp);
	}
}
