/*
 * Runs the store-closing screen in one of two modes, middle settlement or per-day calculation, and
 * hands the screen's content and close data to a SlideCloseStoreView. onCreate reads the mode from
 * the launching intent's extras before calling super.onCreate. initialize then builds the view in
 * that mode, asks it for close data and installs its view as content. Afterwards the page passes
 * the current-time refresh and message-box results on to the view, and offers database requests, a
 * loading box and the credit keypad dialog as page services.
 */
package com.skt.myshop.home.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.page.CreditKeyPadInputDialog;
import com.skt.myshop.calculate.view.slide.SlideCloseStoreView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commonui.page.AbstractPage;

/**
 * 
 * ClosingPage.java 
 * 중간정산, 일할계산 클래스
 * 
 */
public class ClosingPage extends AbstractPage {
	public static final String ACTION_MAIN_POS_OPEN = "com.skt.myshop.sale.receiver.MAIN_POS_OPEN";
	public static final String ACTION_MAIN_POS_CLOSING_PRINT = "com.skt.myshop.sale.receiver.MAIN_POS_CLOSING_PRINT";
	
	/** 중간정산 부를때 EXTRA_PAGETYPE_BUNDLE_TYPE을 PAGETYPE_CLOSING_MIDDLE 로 세팅해줌 */
	public static final int PAGETYPE_CLOSING_MIDDLE = 1000;
	
	/** 일할계산 부를때 EXTRA_PAGETYPE_BUNDLE_TYPE을 PAGETYPE_CLOSING_DAYS 로 세팅해줌 */
	public static final int PAGETYPE_CLOSING_DAYS = 1001;
	
	/** 중간정산, 일할계산 통합 유틸 TYPE KEY */
	public static final String EXTRA_PAGETYPE_BUNDLE_TYPE = "EXTRA_PAGETYPE_BUNDLE_TYPE";
	
	/** 중간정산, 일할계산 통합 유틸 TYPE */
	private int m_nPageType = PAGETYPE_CLOSING_MIDDLE;
	
	private SlideCloseStoreView m_closeStoreView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("++ ClosingMiddlePage.onResume()");
		Intent intent = getIntent();
		if(intent != null && intent.getExtras() != null){
			Bundle b = intent.getExtras();
			// Bundle.getInt returns 0 when the key is absent, so extras without this key set the
			// type to 0 rather than keeping the middle default.
			m_nPageType = b.getInt(EXTRA_PAGETYPE_BUNDLE_TYPE);
		}
		super.onCreate(savedInstanceState);
		Trace.Debug("-- ClosingMiddlePage.onResume()");
	}

	@Override
	protected void onResume() {
		Trace.Debug("++ ClosingMiddlePage.onResume()");
		super.onResume();
		Trace.Debug("-- ClosingMiddlePage.onResume()");
	}


	@Override
	public void setCurrentTime() {
		// The view exists only after initialize, so a time refresh before that only updates the
		// base page.
		if(m_closeStoreView != null)
			m_closeStoreView.setTitleCurrentTime();
		super.setCurrentTime();
	}

	@Override
	protected void initialize() {
		Trace.Debug("++ ClosingMiddlePage.initialize()");
		
		// Any type other than PAGETYPE_CLOSING_MIDDLE selects per-day mode. For example, an intent
		// with no extras keeps the field default 1000 and gives middle mode, while extras lacking
		// the key give 0 and therefore per-day mode.
		int type = PAGETYPE_CLOSING_DAYS;
		if(m_nPageType == PAGETYPE_CLOSING_MIDDLE) {
			type = PAGETYPE_CLOSING_MIDDLE;
		}
		
		m_closeStoreView = new SlideCloseStoreView(this, type);
		// The close data request is issued as soon as the view is built, before its view is
		// installed as page content.
		m_closeStoreView.requestGetCloseData();
		View v = m_closeStoreView.getView();
		setContentView(v);
	}

	@Override
	protected void initialPageSetting() {
		
	}

	@Override
	protected void initialDataSetting() {
		Trace.Debug("++ ClosingMiddlePage.initialDataSetting()");
	}
	
	/* 
	 * 내역 요청
	 */
	public void requestDB(AbstractDbRequest req) {
		// Public so other code holding this page can send a database request through the page's
		// own requestDatabase.
		requestDatabase(req);
	}

	@Override
	public void showLoading() {
		// The loading box shows only the title text, with an empty message, empty button labels
		// and timer value 0.
		int msgType = 2;
		int btnType = 6;
		String title = getResources().getString(R.string.opening_loading);
		String msg = "";
		String okBtn = "";
		String cancelBtn = "";
		int timerTime = 0;

		showMsgBox(msgType, btnType, title, msg, okBtn, cancelBtn, timerTime);
	}

	@Override
	public void hideLoading() {
		// Closes the message box opened by showLoading.
		closeForceMsgBox();
	}
	
	 @Override
		public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
				int nSelectedItemIndex, Object objTag) {
		 	// Only the box id and result code reach the view; the base page still receives the
		 	// full result afterwards.
		 	if(m_closeStoreView != null)
		 		m_closeStoreView.onMsgBoxResult(nMsgBoxID, nResultCode);
			super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
		}
	 
	 public void showKeyPadInputDialog() {
		 // Opens the credit keypad input dialog as a new page on top of this one.
		 pushPage(CreditKeyPadInputDialog.class);
	 }
}
