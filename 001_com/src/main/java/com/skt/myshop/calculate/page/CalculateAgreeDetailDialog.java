/*
 * Activity page that shows the detail popup for a deposit entry in card, cash or forced-withdrawal
 * mode. initialize reads the mode and two dates from the launching Intent's extras.
 * initialPageSetting then inflates the layout, binds the views and calls initUI, which writes the
 * date lines and picks the body view by mode. The views must be bound before initUI runs, because
 * setDateUI and setPageUI write into them. Body views are built with this page as their context,
 * and requestCalculatorDB lets them send database requests through it.
 */
package com.skt.myshop.calculate.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.view.body.BaseBodyView;
import com.skt.myshop.calculate.view.dlg.CalculateDlgCardAgreeView;
import com.skt.myshop.calculate.view.dlg.CalculateDlgCashAgreeView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.CUtility;

/*
정산 > 보증금 내역 > 상세 내역 Dialog Activity
 */

public class CalculateAgreeDetailDialog extends AbstractPage implements View.OnClickListener {

	// Extra가 가져야할 정보
	public static final String BUNDLE_AGREE_DETAIL_DLG_MODE 		= "BUNDLE_AGREE_DETAIL_DLG_MODE";
	/**
	 * Intent extra keys: the caller puts the mode as an int and the two dates as strings under
	 * these names.
	 */
	public static final String BUNDLE_AGREE_DETAIL_DLG_OPEN_DATE	= "BUNDLE_AGREE_DETAIL_DLG_OPEN_DATE";
	public static final String BUNDLE_AGREE_DETAIL_DLG_AGREE_DATE 	= "BUNDLE_AGREE_DETAIL_DLG_AGREE_DATE";
	
	// Mode 종류
	public static final int MODE_CARD			= 0; 		// Card 상세정보 조회 Dialog
	public static final int MODE_CASH			= 1; 		// 현금 상세정보 조회 Dialog
	/**
	 * setPageUI treats any mode other than MODE_CARD or MODE_CASH as this forced-withdrawal case.
	 */
	public static final int MODE_FORCED		= 2; 		// 강제출금 상세정보 조회 Dialog


	private FontTextView m_ftvTitleDate 	= null;
	private FontTextView m_ftvSaleDate 		= null;
	private FontTextView m_ftvAgreeDate 	= null;

	private LinearLayout m_llBody 			= null;


	private String m_strOpenDate		= "";
	private String m_strAgreeDate		= "";

	
	/**
	 * Stays MODE_CARD when the Intent carries no extras at all.
	 */
	private int m_currMode					= MODE_CARD;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initialize() {
		Intent intent = getIntent();
		if(intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			// If extras exist but the mode key is absent, Bundle.getInt returns 0, which selects
			// MODE_CARD. A missing date key makes getString return null, which overwrites the ""
			// default.
			m_currMode 		= bundle.getInt(BUNDLE_AGREE_DETAIL_DLG_MODE);
			m_strOpenDate 	= bundle.getString(BUNDLE_AGREE_DETAIL_DLG_OPEN_DATE);
			m_strAgreeDate 	= bundle.getString(BUNDLE_AGREE_DETAIL_DLG_AGREE_DATE);
		}
	}

	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ CalculateAgreeDetailDialog.initialPageSetting()");

		// Must run before the findViewById calls below, or they would find no views.
		setContentView(R.layout.dlg_calc_agree_present_detail);		// layout 설정
		m_ftvTitleDate = (FontTextView) findViewById(R.id.DLG_TV_TITLE);
		m_ftvSaleDate = (FontTextView) findViewById(R.id.DLG_TV_SALE_DATE);
		m_ftvAgreeDate = (FontTextView) findViewById(R.id.DLG_TV_AGREE_DATE);
		m_llBody = (LinearLayout) findViewById(R.id.DLG_LL_BODY);

		findViewById(R.id.DLG_BT_YES).setOnClickListener(this);
		findViewById(R.id.DLG_IB_EXIT).setOnClickListener(this);
		// UI 초기설정
		initUI();
	}
	
	private void initUI() {   	
    	Trace.Debug("++ CalculateAgreeDetailDialog.initUI()");
    	// 팝업에 표시할 날짜 설정 
    	setDateUI(m_strOpenDate, m_strAgreeDate);
    	// 해더 부분 분기 처리
    	setPageUI(m_currMode);
	}
	
	@Override
	protected void initialDataSetting() {
		Trace.Debug("++ CalculateAgreeDetailDialog.initialDataSetting()");
	}

	/**
	 * Builds each line as "label : date", with the date reformatted by CUtility.getDateFormat2.
	 * The open date goes to the sale-date view and the agree date to the agree-date view.
	 */
	private void setDateUI(String strSalesDate, String strAgreeDate)
	{
		Trace.Debug("++ CalculateAgreeDetailDialog.setDateUI("+strSalesDate+","+strAgreeDate+")");
		
		String strDateUIForm = "";

		strDateUIForm  = getString(R.string.str_open_date);
		strDateUIForm += " : ";
		strDateUIForm += CUtility.getDateFormat2(strSalesDate);
		m_ftvSaleDate.setText(strDateUIForm);

		strDateUIForm  = getString(R.string.str_dlg_agree_card_agree_date);
		strDateUIForm += " : ";
		strDateUIForm += CUtility.getDateFormat2(strAgreeDate);
		m_ftvAgreeDate.setText(strDateUIForm);
	}

	// 해더 부분 분기 UI 설정
	private void setPageUI(int nMode) {
		Trace.Debug("++ CalculateAgreeDetailDialog.setPageUI()");
		// Clears any earlier body so a repeated call replaces the view instead of stacking a
		// second one.
		m_llBody.removeAllViews();
		BaseBodyView view = null;
		if(nMode == MODE_CARD) {							// 카드 분기
			// The agree date is passed before the open date, the reverse of the order in
			// setDateUI.
			view = new CalculateDlgCardAgreeView(this, m_strAgreeDate ,m_strOpenDate);
			m_ftvTitleDate.setText(R.string.str_dlg_agree_card_title);
		}else if(nMode == MODE_CASH){					// 현금 분기
			view = new CalculateDlgCashAgreeView(this, m_strAgreeDate ,m_strOpenDate);
			m_ftvTitleDate.setText(R.string.str_dlg_agree_cash_title);
		}else {
			m_ftvTitleDate.setText(R.string.str_dlg_agree_forced_title);	// 강제출금 분기
		}
		if(view != null) {
			m_llBody.addView(view.getView());
		}
	}

	/**
	 * 정산 관련 서버 요청
	 * @param req
	 */
	public void requestCalculatorDB(AbstractDbRequest req) {
		requestDatabase(req);
	}
	
	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateAgreeDetailDialog.onClick() v.getid() = "+v.getId());

		switch (v.getId()) {

			case R.id.DLG_IB_EXIT:
				finishPage();
				break;

			// The confirm button and the exit button both just close the page.
			case R.id.DLG_BT_YES:
				finishPage();
				break;

		}
		
		// The inherited handler runs after either button, even once finishPage has been called.
		super.onClick(v);
	}

}
