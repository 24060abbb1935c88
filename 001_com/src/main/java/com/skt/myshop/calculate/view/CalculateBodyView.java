/*
 * Builds the body of the calculation screen from one inflated layout that holds a status bar, a
 * summary panel and a body container, and fills the container with a view chosen by a numeric type
 * code. getView records the code and redraws. Each redraw clears the container, reloads the store
 * summary through the Db request classes, and adds either a new BaseBodyView subclass or the
 * single shared web view. The current body view, when there is one, receives forwarded data,
 * refreshes and button clicks, and setOpenStoreState enables its buttons from the store's open
 * state. Back-key handling lets the web view go back for every type that shows it.
 */
package com.skt.myshop.calculate.view;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.component.CalculateSummaryView;
import com.skt.myshop.calculate.component.CalculateWebview;
import com.skt.myshop.calculate.view.body.BaseBodyView;
import com.skt.myshop.calculate.view.body.CalculateAcqCorpView;
import com.skt.myshop.calculate.view.body.CalculateAgreeStatusBodyView;
import com.skt.myshop.calculate.view.body.CalculateCancelCloseBodyView;
import com.skt.myshop.calculate.view.body.CalculateCashInOutBodyView;
import com.skt.myshop.calculate.view.body.CalculateCloseDayBodyView;
import com.skt.myshop.calculate.view.body.CalculateCloseMiddleBodyView;
import com.skt.myshop.calculate.view.body.CalculateCreditManageBodyView;
import com.skt.myshop.calculate.view.body.CalculateCurrSaleStatusBodyView;
import com.skt.myshop.calculate.view.body.CalculateOpenBodyView;
import com.skt.myshop.calculate.view.body.CalculateOrderCancelBodyView;
import com.skt.myshop.calculate.view.body.CalculateOrderStateDetail;
import com.skt.myshop.calculate.view.body.CalculatePaymentStateBodyView;
import com.skt.myshop.calculate.view.body.CalculateRcptBodyView;
import com.skt.myshop.calculate.view.body.CalculateSalesTotalBodyView;
import com.skt.myshop.calculate.view.body.CalculateVatStsView;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqGetStoreSummary;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExStoreSummary;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.page.AbstractPage;

public class CalculateBodyView implements View.OnClickListener {
	/**
	 * Top-level menu codes are 1 to 7, and their sub codes are two or three digits. uiDrawBody
	 * replaces each top code with its first sub code, so TYPE_TOP_3 draws the same body as
	 * TYPE_TOP_3_SUB_1.
	 */
	public final static int TYPE_TOP_1 = 1;
	public final static int TYPE_TOP_1_SUB_1 = 11;
	public final static int TYPE_TOP_1_SUB_2 = 12;
	
	public final static int TYPE_TOP_2 = 2;
	public final static int TYPE_TOP_2_SUB_1 = 20;
	public final static int TYPE_TOP_2_SUB_2 = 21;
	
	public final static int TYPE_TOP_3 = 3;
	public final static int TYPE_TOP_3_SUB_1 = 30;
	public final static int TYPE_TOP_3_SUB_2 = 31;
	public final static int TYPE_TOP_3_SUB_3 = 32;
	public final static int TYPE_TOP_3_SUB_4 = 33;
	public final static int TYPE_TOP_3_SUB_5 = 34;
	public final static int TYPE_TOP_3_SUB_6 = 35;
	
	public final static int TYPE_TOP_4 = 4;
	public final static int TYPE_TOP_4_SUB_1 = 40;
	public final static int TYPE_TOP_4_SUB_2 = 41;
	public final static int TYPE_TOP_4_SUB_3 = 42;
	public final static int TYPE_TOP_4_SUB_4 = 43;
	public final static int TYPE_TOP_4_SUB_5 = 44;
	public final static int TYPE_TOP_4_SUB_6 = 45;
	public final static int TYPE_TOP_4_SUB_6_1 = 451;
	public final static int TYPE_TOP_4_SUB_7 = 46;
	
	public final static int TYPE_TOP_5 = 5;
	public final static int TYPE_TOP_5_SUB_1 = 51;
	public final static int TYPE_TOP_5_SUB_2 = 52;
	public final static int TYPE_TOP_5_SUB_3 = 53;
	
	public final static int TYPE_TOP_6 = 6;
	public final static int TYPE_TOP_6_SUB_1 = 61;
	public final static int TYPE_TOP_6_SUB_2 = 62;
	public final static int TYPE_TOP_6_SUB_3 = 63;
	public final static int TYPE_TOP_6_SUB_4 = 64;
	public final static int TYPE_TOP_6_SUB_5 = 65;
	public final static int TYPE_TOP_6_SUB_6 = 66;
	
	public final static int TYPE_TOP_7 = 7;
	public final static int TYPE_TOP_7_SUB_1 = 71;
	public final static int TYPE_TOP_7_SUB_2 = 72;
	public final static int TYPE_TOP_7_SUB_3 = 73;

	/**
	 * Must be an AbstractPage, because init and uiDrawBody cast it to one and a plain Context
	 * would throw ClassCastException.
	 */
	private Context m_context = null;

	private View m_vwView = null;
	private LinearLayout m_llStatusBar = null;

	private CalculateSummaryView m_summaryView = null;
	private LinearLayout m_llBody = null;
	private CalculateWebview m_webView = null;
	
	protected LayoutInflater m_liInflater = null;
	
	/**
	 * Set by updateSummary to total sales plus unpaid sales, and shown by the order state view
	 * only while the store is open.
	 */
	private long m_lExpectSales = 0;
	
	/**
	 * Set only when a summary exists, so a missing summary keeps the previous value.
	 */
	private boolean m_isOpen = false;
	
	/**
	 * Null whenever the web view is shown or no case matched, and every forwarding method then
	 * does nothing.
	 */
	private BaseBodyView m_currentBody = null;

	/**
	 * Holds the code exactly as passed to getView, while m_subType gets the resolved sub code:
	 * getView(TYPE_TOP_5) leaves 5 here and 51 in m_subType.
	 */
	private int m_viewType = TYPE_TOP_1;
	private int m_subType = TYPE_TOP_1;

	/**
	 * init has to run before updateSummary because updateSummary writes into the summary view
	 * found by init.
	 */
	public CalculateBodyView(Context context) {
		super();
		Trace.Debug("++ CalculateBodyView()");
		m_context = context;
		init();
		updateSummary();
	}

	private void init() {
		Trace.Debug("++ CalculateBodyView.init()");
		m_liInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The root view is inflated once and reused, so getView returns the same instance on every
		// call.
		m_vwView = m_liInflater.inflate(R.layout.view_calc_calculate_bodyl, null);
		m_llStatusBar = (LinearLayout) m_vwView.findViewById(R.id.LL_CALCULATE_BODY_STATUS_BAR);
		m_summaryView = (CalculateSummaryView)m_vwView.findViewById(R.id.CALCULATE_SUMMARY_VIEW);
		m_llBody = (LinearLayout) m_vwView.findViewById(R.id.LL_CALCULATE_BODY_NORMAL);
		// A single web view serves every web-based type, and each draw loads a new initial URL
		// into it.
		m_webView = new CalculateWebview((AbstractPage)m_context);
	}

	private void updateSummary(){
		// A null summary is treated as "not open" and only a message is shown, leaving the table,
		// sales and expected-sales values unchanged.
		ExStoreSummary dsRstoreCommSmry = new DbReqGetStoreSummary(m_context, -1, null).execute();
		
		if(dsRstoreCommSmry == null){
			m_summaryView.setNotOpen(m_context.getString(R.string.str_main_current_sale_status_empty));
		}else{
			m_isOpen = new DbReqIsStoreDailyStsOpen(m_context, 0, null).execute();
	
			// Joining date and time gives the 14-character yyyyMMddHHmmss string that
			// convertTimeStringToMs requires.
			String openTimeString = dsRstoreCommSmry.getStoreOpenYmd() + dsRstoreCommSmry.getStoreOpenHms();
			String openText = "";
			String operationTime = "";
			
			if(m_isOpen){
				String currentTimeString = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDDHHMMSS);
	
				long lCurrentTime = convertTimeStringToMs(currentTimeString);
				long lOpenTime = convertTimeStringToMs(openTimeString);
				// Millisecond difference divided by 60000 gives whole minutes, formatted as hours
				// and remaining minutes. Open for 2h35m20s gives 9320000 ms, which is 155 minutes
				// and shows as 2 and 35.
				long diffTime = (lCurrentTime - lOpenTime) / (1000 * 60);
	
				operationTime = m_context.getString(R.string.str_main_current_sale_status_time_only, (diffTime/60), (diffTime%60));
				openText = " 영업 중";
			}else{
				// When the store is closed, the last "CLS" daily record gives the closing time.
				// Without one, operationTime stays empty and only the closed label is shown.
				DStoreDailySts store_daily_sts = new DbReqGetStoreDailyStsLast(m_context, 0, "CLS", null).execute();
				if(store_daily_sts != null){
				String closeTimeString = store_daily_sts.getStdYmd() + store_daily_sts.getStdHms();
				
				long lCloseTime = convertTimeStringToMs(closeTimeString);
				long lOpenTime = convertTimeStringToMs(openTimeString);
				long diffTime = (lCloseTime - lOpenTime) / (1000 * 60);
	
				operationTime = m_context.getString(R.string.str_main_current_sale_status_time_only, (diffTime/60), (diffTime%60));
				}
				openText = " 영업 마감";
			}
			
			m_summaryView.setOpenDate(TimeDate.chageFormat("yyyyMMdd", dsRstoreCommSmry.getStoreOpenYmd(), "yyyy. MM. dd ")
		 		+ TimeDate.chageFormat("HHmmss", dsRstoreCommSmry.getStoreOpenHms(), "HH:mm ")
		 		+ "(" +  operationTime + " " + openText +")", operationTime);
			
			m_summaryView.setTableStatus (dsRstoreCommSmry.getTotTblCnt(), dsRstoreCommSmry.getUseTblCnt());
			m_summaryView.setNetSale( dsRstoreCommSmry.getNetSales() );
			m_summaryView.setTotalSale(dsRstoreCommSmry.getTotSales(), dsRstoreCommSmry.getNotPaidSales());
			
			// Kept for the order state body, which uses it only if m_isOpen is true.
			m_lExpectSales = dsRstoreCommSmry.getTotSales() + dsRstoreCommSmry.getNotPaidSales();
		}
	}
	
	public int getViewType(){
		return m_viewType;
	}
	
	public BaseBodyView getBaseBodyView(){
		return m_currentBody;
	}
	
	/**
	 * Works only while a body view exists. Types not listed keep button 1 enabled, and the
	 * close-cancel case makes an extra database request through isDaysCloseEmpty.
	 */
	public void setOpenStoreState(boolean isOpen){
		boolean isButtonEnable = true;
		
		if(m_currentBody != null){
			switch(m_viewType){
				case TYPE_TOP_6_SUB_2:
					isButtonEnable = !isOpen;
					break;
				case TYPE_TOP_6_SUB_4:
					//임시마감 사용 시에만 개시 상태에 따라 활성화
					boolean bEnabled = DStorePos.getInstance(m_context).isTmpClsUseYn();
					if(!bEnabled){
						isButtonEnable = false;
					}else{
						isButtonEnable = isOpen;	
					}					
					break;
				case TYPE_TOP_6_SUB_5:
					isButtonEnable = isOpen;
					break;
				case TYPE_TOP_6_SUB_6:
					// Close cancel stays disabled until at least one close record with a date
					// exists, and after that it is enabled only while the store is closed.
					boolean isDaysEmpty = isDaysCloseEmpty();
					if(isDaysEmpty){
						isButtonEnable = false;
					}else{
						isButtonEnable = !isOpen;
					}
					break;
				case TYPE_TOP_6_SUB_3:
					isButtonEnable = isOpen;
					// Button 2 follows the open state as well, and button 1 gets the same value
					// below.
					m_currentBody.setButton2Enable(isOpen);// 금전입출금 등록
					break;
			}

			if(m_currentBody != null){
				m_currentBody.setButton1Enable(isButtonEnable);
			}
		}
	}
	
	/**
	 * Redraws on every call, and the body is rebuilt even when the type has not changed.
	 */
	public View getView(int nType) {
		Trace.Debug("++ CalculateBodyView.getView()");
		m_viewType = nType;
		
		uiDrawBody(nType);

		// Makes the shared root fill its parent, which the parentless inflate in init did not set.
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		m_vwView.setLayoutParams(llParam);

		return m_vwView; 
	}
	
	
	/**
	 * Returns true when there is no last "CLS" record or its date is empty, and false otherwise.
	 */
	private boolean isDaysCloseEmpty(){
		boolean bIsEmpty = true;
		
		DStoreDailySts last_store_daily_sts = new DbReqGetStoreDailyStsLast(m_context.getApplicationContext(), -1, "CLS", null).execute();
		if(last_store_daily_sts != null){
			String strYMD = last_store_daily_sts.getStdYmd();
			if(strYMD.isEmpty()){
				bIsEmpty = true;
			}else{
				bIsEmpty = false;
			}
		}
		
		return bIsEmpty;
	}
	
	private void uiDrawBody(int nType) {
		Trace.Debug("++ CalculateBodyView.uiDrawBody()");
		// Clearing first removes the previous body from the container. Otherwise the new view
		// would be stacked under the old one.
		initializeData();
		
		// The summary is reloaded on every draw, so m_isOpen and m_lExpectSales are current for
		// the order state case.
		updateSummary();
		
		// Set to the code as passed, and the top-level cases below overwrite it with their first
		// sub code. An unknown code adds nothing and leaves m_currentBody null.
		m_subType = nType;
		switch(nType){
			case TYPE_TOP_1:
				// There is no break here on purpose: after recording the sub code, control falls
				// through into the first sub case and builds its body.
				m_subType = TYPE_TOP_1_SUB_1;
			case TYPE_TOP_1_SUB_1:{//당일 매출 현황
				m_llStatusBar.setVisibility(View.GONE);
				m_currentBody = new CalculateCurrSaleStatusBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			case TYPE_TOP_1_SUB_2:{// 시간대별 매출 현황
				m_llStatusBar.setVisibility(View.GONE);
				// Web cases leave m_currentBody null, so data, refresh and button calls are not
				// forwarded while a web page is shown.
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_TIME_STATUS);
				m_llBody.addView(m_webView);
			}
			break;
			

			case TYPE_TOP_2:
				m_subType = TYPE_TOP_2_SUB_1;
			case TYPE_TOP_2_SUB_1:{ //주문 상태 내역
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateOrderStateDetail((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
				
				// Shows zero when the store is closed. When open, it shows total plus unpaid sales
				// formatted with commas.
				long lExpectSales = 0;
				if(m_isOpen){
					lExpectSales = m_lExpectSales;
				}
				((CalculateOrderStateDetail)m_currentBody).getSubMenuView().setBlueTextString(Utility.toCommaValue(lExpectSales));
			}
			break;
			case TYPE_TOP_2_SUB_2:{//주문취소
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateOrderCancelBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			
			

			case TYPE_TOP_3:
				m_subType = TYPE_TOP_3_SUB_1;
			case TYPE_TOP_3_SUB_1:{//결제 현황
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculatePaymentStateBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			case TYPE_TOP_3_SUB_2:{//영수증 내역
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateRcptBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			case TYPE_TOP_3_SUB_3:{//동의대상 내역
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateAgreeStatusBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			case TYPE_TOP_3_SUB_4:{//결제망 전송 내역
				m_llStatusBar.setVisibility(View.GONE);
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_STLMT_LIST);
				m_llBody.addView(m_webView);
			}
			break;
			case TYPE_TOP_3_SUB_5:{//결제망 전송 에러
				m_llStatusBar.setVisibility(View.GONE);
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_STLMT_ERROR_LIST);
				m_llBody.addView(m_webView);
			}
			break;
			case TYPE_TOP_3_SUB_6:{//영수증 요청내역
				m_llStatusBar.setVisibility(View.GONE);
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_RECEIPT_LIST);
				m_llBody.addView(m_webView);
			}
			break;

			case TYPE_TOP_4:
				m_subType = TYPE_TOP_4_SUB_1;

			case TYPE_TOP_4_SUB_1:{//매출 현황
				m_llStatusBar.setVisibility(View.GONE);
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_SALES_STATUS);
				m_llBody.addView(m_webView);
			}
			break;
			case TYPE_TOP_4_SUB_2:{//주문취소 현황
				m_llStatusBar.setVisibility(View.GONE);
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_CANCEL_SALES);
				m_llBody.addView(m_webView);
			}
			break;
			case TYPE_TOP_4_SUB_3:{//매출합계
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateSalesTotalBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			case TYPE_TOP_4_SUB_4:{//매출 인수사별
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateAcqCorpView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			case TYPE_TOP_4_SUB_5:{//부가세 계산
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateVatStsView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			case TYPE_TOP_4_SUB_6:{//외상통합관리
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateCreditManageBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			
			// Uses the same body class as TYPE_TOP_4_SUB_6, but with the status bar hidden.
			case TYPE_TOP_4_SUB_6_1:{//통합외상입금
				m_llStatusBar.setVisibility(View.GONE);
				m_currentBody = new CalculateCreditManageBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}				
			break;	
			case TYPE_TOP_4_SUB_7:
			{
			m_llStatusBar.setVisibility(View.GONE);
			 m_webView.loadInitUrl(CONFIG.URL_CALCULATE_DLV_SALES_STATUS);
			 m_llBody.addView(m_webView);
			}
			break;
			
			case TYPE_TOP_5:
				m_subType = TYPE_TOP_5_SUB_1;
			case TYPE_TOP_5_SUB_1:{//매출달력
				m_llStatusBar.setVisibility(View.GONE);
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_CALENDAR);
				m_llBody.addView(m_webView);
			}
			break;
			case TYPE_TOP_5_SUB_2:{//매출 선택일자 매출
				m_llStatusBar.setVisibility(View.GONE);
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_DAILY);
				m_llBody.addView(m_webView);
			}
			break;
			case TYPE_TOP_5_SUB_3:{//매출 선택월 매출
				m_llStatusBar.setVisibility(View.GONE);
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_MONTHLY);
				m_llBody.addView(m_webView);
			}
			break;

			case TYPE_TOP_6:
				m_subType = TYPE_TOP_6_SUB_1;
			case TYPE_TOP_6_SUB_1:{//개시/마감 내역
				m_llStatusBar.setVisibility(View.GONE);
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_OC_LIST);
				m_llBody.addView(m_webView);
			}
			break;
			case TYPE_TOP_6_SUB_2:{//개시
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateOpenBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			
			case TYPE_TOP_6_SUB_3:{// 금전 입출금 등록
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateCashInOutBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			case TYPE_TOP_6_SUB_4:{//임시마감
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateCloseMiddleBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			//마감정산
			case TYPE_TOP_6_SUB_5:{
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateCloseDayBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			//마감취소
			case TYPE_TOP_6_SUB_6:	{
				m_llStatusBar.setVisibility(View.VISIBLE);
				m_currentBody = new CalculateCancelCloseBodyView((AbstractPage)m_context);
				m_llBody.addView(m_currentBody.getView());
			}
			break;
			case TYPE_TOP_7:
				m_subType = TYPE_TOP_7_SUB_1;
			case TYPE_TOP_7_SUB_1:{
				m_llStatusBar.setVisibility(View.GONE);
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_ANALYSIS_STORE);
				m_llBody.addView(m_webView);
				
			}
			break;
			case TYPE_TOP_7_SUB_2:{
				m_llStatusBar.setVisibility(View.GONE);
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_ANALYSIS_DATE);
				m_llBody.addView(m_webView);
			}
			break;
			case TYPE_TOP_7_SUB_3:{
				m_llStatusBar.setVisibility(View.GONE);
				m_webView.loadInitUrl(CONFIG.URL_CALCULATE_ANALYSIS_PAYMENT);
				m_llBody.addView(m_webView);
			}
			break;
		}
	}
	
	/**
	 * Public, so callers can empty the body without a redraw, which also stops forwarding until
	 * the next draw.
	 */
	public void initializeData() {
		Trace.Debug("++ CalculateBodyView.initializeData()");

		m_llBody.removeAllViews();
		m_currentBody = null;
	}

	public void onResumePage() {

	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateBodyView.onClick()");
		
	}
	
	/**
	 * nUri is not used, and the data goes unchanged to whichever body view is current.
	 */
	public void setDBData(Object data, int nUri){
		if(m_currentBody !=null){
			m_currentBody.onReceiveData(data);
		}
	}
	
	/**
	 * Has no effect when a web page is shown.
	 */
	public void refreshView(){
		if(m_currentBody != null){
			m_currentBody.refreshView();
		}
	}

	/**
	 * Covers exactly the sub codes that uiDrawBody shows in the web view, and any new web case
	 * must be added here. It returns whatever goBack reports. For native bodies it returns false
	 * so the caller can handle the back key itself.
	 */
	public boolean onBackKeyEvt() {
		if(m_subType == TYPE_TOP_1_SUB_2
		||m_subType == TYPE_TOP_3_SUB_4
		||m_subType == TYPE_TOP_3_SUB_5
		||m_subType == TYPE_TOP_3_SUB_6
		||m_subType == TYPE_TOP_4_SUB_1
		||m_subType == TYPE_TOP_4_SUB_7
		||m_subType == TYPE_TOP_5_SUB_1
		||m_subType == TYPE_TOP_5_SUB_2
		||m_subType == TYPE_TOP_5_SUB_3
		||m_subType == TYPE_TOP_6_SUB_1
		||m_subType == TYPE_TOP_7_SUB_1
		||m_subType == TYPE_TOP_7_SUB_2
		||m_subType == TYPE_TOP_7_SUB_3
		||m_subType == TYPE_TOP_4_SUB_2){
			return m_webView.goBack();
    	}
		return false;
	}
	
	/**
	 * Releases the shared web view, which is created in init and never set to null.
	 */
	public void onDestroyView() {
		if(m_webView != null){
			m_webView.finishWebView();
		}
	}
	
	/**
	 * Expects at least 14 digits in yyyyMMddHHmmss order: the year is at 0-4, then two digits each
	 * for month, day, hour, minute and second. A shorter string throws
	 * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
	 */
	private long convertTimeStringToMs(String YYYYMMDDHHMMSS){
		// The Asia/Seoul zone is fixed, so the result does not depend on the device's time zone
		// setting.
		Time time = new Time("Asia/Seoul");
		int second = Integer.parseInt(YYYYMMDDHHMMSS.substring(12, 14));
		int minute = Integer.parseInt(YYYYMMDDHHMMSS.substring(10, 12));
		int hour	= Integer.parseInt(YYYYMMDDHHMMSS.substring(8, 10));
		int day		= Integer.parseInt(YYYYMMDDHHMMSS.substring(6, 8));
		// Time counts months from zero, so a "03" in the string becomes 2.
		int month	= Integer.parseInt(YYYYMMDDHHMMSS.substring(4, 6)) - 1;
		int year	= Integer.parseInt(YYYYMMDDHHMMSS.substring(0, 4));
		
		time.set(second, minute, hour, day, month, year);
		// Passing true ignores the daylight-saving flag when normalizing, and toMillis(true) does
		// the same when converting.
		time.normalize(true);
		
	    return time.toMillis(true);
	}
	
	/**
	 * This and the three button handlers below forward only to a body view and do nothing while a
	 * web page is shown.
	 */
	public void onClickPrintButton(){
		if(m_currentBody != null){
			m_currentBody.onClickPrintButton();
		}
	}
	
	public void onClickButton1(){
		if(m_currentBody != null){
			m_currentBody.onClickButton1();
		}
	}
	
	public void onClickButton2(){
		if(m_currentBody != null){
			m_currentBody.onClickButton2();
		}
	}
	
	public void onClickButton3(){
		if(m_currentBody != null){
			m_currentBody.onClickButton3();
		}
	}
}
