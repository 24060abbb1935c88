/*
 * Runs the sales-total screen, swapping between daily and monthly sub-bodies under a shared search
 * sub-menu. init sets the sub-menu to the current time and mounts the daily sub-body, then
 * initEvent fires a date search. A date search queries sale status only while index 0 is active,
 * and the DB result goes to the sub-body only if it is still the daily one. A radio change
 * rebuilds the sub-body and fires either a date or a year search. Year searches are handed to the
 * monthly sub-body's own fetch, so m_currBodyIndex and m_currentSubBodyView must stay in step.
 */
package com.skt.myshop.calculate.view.body;

import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.view.CalculateBodySubMenuView;
import com.skt.myshop.calculate.view.body.sub.CalculateDaysTotalSubBodyView;
import com.skt.myshop.calculate.view.body.sub.CalculateMonthTotalSubBodyView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetSaleStatus;
import com.skt.myshop.commonui.page.AbstractPage;

//매출집계 Body View
public class CalculateSalesTotalBodyView extends BaseBodyView implements
CalculateBodySubMenuView.OnSearchDateListener{

	/**
	 * Sent with DbReqGetSaleStatus and matched in onResponseDatabase.
	 */
	private static final int DB_ID_REQ_GET_SATTLEMENT_TOTAL = 107001;


	private CalculateBodySubMenuView m_vwBodySubMenu = null;
	private LinearLayout m_llSubMenu = null;
	/**
	 * The view currently inside LL_SUB_BODY. It is replaced on every tab change.
	 */
	private BaseBodyView m_currentSubBodyView = null;
	
	/**
	 * 0 means daily and 1 means monthly. It starts at 0 to match the daily view built in init.
	 */
	private int m_currBodyIndex = 0;		//현재 Body View 인덱스
	
	
	public CalculateSalesTotalBodyView(AbstractPage objPage) {
		super(objPage);
		Trace.Debug("++ CalculateDaysTotalBodyView()");
		init();
		initEvent();
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.comp_calc_calculate_body_sales_days_total;
	}

	@Override
	protected int[] getRawIds() {
		return null;
	}

	/**
     * 화면 관련 초기화
     */
	private void init() {
		Trace.Debug("++ CalculateDaysTotalBodyView.init()");

		m_llSubMenu = (LinearLayout) getParentView().findViewById(
				R.id.LL_CALCULATE_SUB_BODY_MENU);
		m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 41);
		m_vwBodySubMenu.setOnSearchDateListener(this);
		m_vwBodySubMenu.setCurrentTime();
		m_llSubMenu.addView(m_vwBodySubMenu.getView());

		LinearLayout llSubBody = (LinearLayout) getParentView().findViewById(R.id.LL_SUB_BODY);
		m_currentSubBodyView = new CalculateDaysTotalSubBodyView(m_objPage);
		llSubBody.addView(m_currentSubBodyView.getView());

	}
	
	/**
     * 사용자 이벤트 바인딩
     */
	private void initEvent() {
		// Must run after init, so the listener is registered and the daily sub-body exists to take
		// the result.
		m_vwBodySubMenu.runSearchDateButtonClick();
	}

	
	/**
	 * 계산하기 카테고리 변경
	 * @param index
	 */
	private void chageBodyView(int index) {
		// The radio id is used directly as the index, so any value other than 0 or 1 is ignored.
		if (index < 0 || index > 1) {
			return;
		}
		// Selecting the current tab again neither rebuilds the view nor re-queries.
		if (m_currBodyIndex == index) // 현재 TAB과 일정할 경우
			return;
		
		m_currBodyIndex = index; // 현재 Body index
		
		
		LinearLayout llSubBody = (LinearLayout) getParentView().findViewById(R.id.LL_SUB_BODY);
		// The old sub-body's view is removed before the new one is added, so only one is ever
		// shown.
		llSubBody.removeAllViews();
		switch(index) {
		case 0: // 일간 집계
			m_currentSubBodyView = new CalculateDaysTotalSubBodyView(m_objPage);
			llSubBody.addView(m_currentSubBodyView.getView());
			m_vwBodySubMenu.runSearchDateButtonClick();
			break;
		case 1: // 월간 집계
			m_currentSubBodyView = new CalculateMonthTotalSubBodyView(m_objPage);
			llSubBody.addView(m_currentSubBodyView.getView());
			// The year search comes back through onSearchYearListener, which by now sees index 1
			// and the monthly view.
			m_vwBodySubMenu.runSearchYearButtonClick();
			break;
		}
	}
	
	/**
	 * DB 요청 - 기간별 매출 현황 조회.
	 */
	private void reqSearchSalesTotal(String strFromYmd, String strToYmd) {
        // Built with the application context rather than the page.
        final AbstractDbRequest objDbRequest = new DbReqGetSaleStatus(m_objPage.getApplicationContext(),
        		DB_ID_REQ_GET_SATTLEMENT_TOTAL, strFromYmd, strToYmd,
                getHandler());
        super.requestDB(objDbRequest);
    }
	
	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateDaysTotalBodyView.onClick()");
		super.onClick(v);
	}
	
	@Override
	public void onReceiveData(Object strData) {
		super.onReceiveData(strData);
	}
	

	@Override
	protected TableListDataPack getDataInfo(int i) {
		return null;
	}

	@Override
	public void onSearchDateListener(String strStartDate, String strEndDate) {
		// In monthly mode, date searches are ignored.
		if(m_currBodyIndex == 0){
			reqSearchSalesTotal(strStartDate, strEndDate);
		}
	}

	@Override
	public void onSearchYearListener(String strStartDate) {
		// Both checks are needed, since the index is set before the view is replaced.
		if(m_currBodyIndex == 1 && m_currentSubBodyView instanceof CalculateMonthTotalSubBodyView ){
			((CalculateMonthTotalSubBodyView)m_currentSubBodyView).getServerMonthListView(strStartDate);
		}
	}


	@Override
	public void onRadioCheckedChange(int nCheckedId) {
		chageBodyView(nCheckedId);
	}

	/**
	 * 관련 DB 처리
	 */
	@Override
	protected void onResponseDatabase(int nAppRequest, Object objResult) {
		switch (nAppRequest) {
		/**
		 * 매출일시 데이터 조회 결과
		 */
		case DB_ID_REQ_GET_SATTLEMENT_TOTAL:
			// If the user switched to monthly before the response arrived, the result is dropped.
			if(m_currentSubBodyView instanceof CalculateDaysTotalSubBodyView)
				m_currentSubBodyView.onReceiveData(objResult);
			break;
		}

	}

	@Override
	public void onSetStoreOpenYmdListener(String strStartDate) {
	}

	@Override
	public void onSearchNameListener(String text) {
	}
}
