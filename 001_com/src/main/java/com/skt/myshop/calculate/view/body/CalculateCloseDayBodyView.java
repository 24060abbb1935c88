/*
 * Shows store closing records for a chosen date range as a seven-column table, and opens a detail
 * page for a tapped row. The sub menu's search sends DbReqGetStoreDailyStsList. Its reply reaches
 * onResponseDatabase, where setCloseStoreData builds the table rows in m_data, and drawList
 * redraws. Alongside m_data, setCloseStoreData keeps two lists of raw open and close date-time
 * strings with the same index order, and onItemClick uses the tapped position to read all three.
 * onReceiveData can swap m_data for a vector supplied from outside and leaves the two date lists
 * as they were.
 */
package com.skt.myshop.calculate.view.body;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.calculate.view.CalculateBodySubMenuView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsList;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.ExDailyStoreStatus;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dialog.CloseDetailPopup;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Vector;

public class CalculateCloseDayBodyView extends BaseBodyView implements View.OnClickListener, CalculateBodySubMenuView.OnSearchDateListener  {
	
	/**
	 * Seven column ids, matching the seven strings getDataInfo fills.
	 */
	int[] ROW_IDS = new int[] { R.id.COLUMN_1, R.id.COLUMN_2, R.id.COLUMN_3, R.id.COLUMN_4, R.id.COLUMN_5, R.id.COLUMN_6, R.id.COLUMN_7 };
	
	/**
	 * Tags the closing-list request so onResponseDatabase can match its reply.
	 */
	private final static  int ID_DB_REQ_GET_STORE_CLOSE_LIST = 103001;
	
	private final static  int MAX_TABLE_COUNT = 20;	// 테이블 최대 갯수
	
	private Vector <EmptyData> m_data = null;
	
	private CalculateBodySubMenuView m_vwBodySubMenu = null;
	
	private LinearLayout m_llSubMenu = null;
	private LinearLayout m_llNoSearchCover = null;
	
	// 조회 리스트 개시일시 
    private ArrayList<String> m_openDateList;
    
    // 조회 리스트 마감일시 
    private ArrayList<String> m_closeDateList;

	 
	
	@Override
	protected int getLayoutResID() {
		return R.layout.comp_calc_calculate_body_close;
	}
	
	@Override
	protected int[] getRawIds() {
		return ROW_IDS;
	}
	
	public CalculateCloseDayBodyView(AbstractPage context) {
		super(context);
		Trace.Debug("++ CalculateCloseDayBodyView()");
		
		init();
		initEvent();
	}
	
	private void init()	{
		Trace.Debug("++ CalculateCloseDayBodyView.init()");
		
		m_data = new Vector<EmptyData>();
		
		// 서브 메뉴
		m_llSubMenu = (LinearLayout)getParentView().findViewById(R.id.LL_CALCULATE_SUB_BODY_MENU);
		m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 65);
		m_vwBodySubMenu.setCurrentTime();
		m_vwBodySubMenu.setOnSearchDateListener(this);
		
		m_llSubMenu.addView(m_vwBodySubMenu.getView());
		
		// 타이틀
		FontTextView tvTitle = (FontTextView)getParentView().findViewById(R.id.TV_CALCULATE_CLOSE_TITLE);
		// Sets the two header labels from string resources.
		tvTitle.setText(m_objPage.getString(R.string.str_sub_day_close_column1));
			
		FontTextView tvManager = (FontTextView)getParentView().findViewById(R.id.TV_CALCULATE_MANAGER);
		tvManager.setText(m_objPage.getString(R.string.str_sub_day_close_column2));
		
		m_closeDateList = new ArrayList<String>();
	    m_openDateList = new ArrayList<String>();
	    
		m_llNoSearchCover = (LinearLayout)getParentView().findViewById(R.id.LL_NO_SEARCH_DATA);
		m_llNoSearchCover.setVisibility(View.GONE);
		
		// 테이블 사이즈 설정
		setDefaultTableSize(MAX_TABLE_COUNT);
		// 테이블 그리기	
		drawList(0);
		
		// Fits the list to whole rows after the first layout pass. For example, 800 px with a 70
		// px row gives (800-70)/70 = 10 rows and a 700 px list.
		final TableListViewEx listView = this.getListView();
		final ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {                	
                	// Runs once, because the layout change below would trigger the listener again.
                	listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);	
                	int height = listView.getHeight(); 
                	height = height - UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
                	
                	int itemSize = UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
                	int itemCnt = height / itemSize;
                	
                	height = itemCnt * itemSize;
                	
                	FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) listView.getLayoutParams();
                	param.height = height;                	
                	listView.setLayoutParams(param);
                	setDefaultTableSize(itemCnt);
                }
            });
        }	
        
		
	}
	
	
	private void initEvent() {
		Trace.Debug("++ CalculateOpenBodyView.initEvent()");
		
		// Starts the first search with the sub menu's preset dates as soon as the view is created.
		m_vwBodySubMenu.runSearchDateButtonClick();
	}
	
	 
	 /**
	  * 실제 그려질 data Index
	  * @param index   바뀔 실제 index 
	  * @return  한 라인 item
	  */
	protected TableListDataPack  getDataInfo(int index){
	
		String[] item = new String[7];
		
		if(index >= 0) {
			
			item[0] = m_data.get(index).getData01();
			item[1] = m_data.get(index).getData02(); 
			item[2] = m_data.get(index).getData03(); 
			item[3] = m_data.get(index).getData04(); 
			item[4] = m_data.get(index).getData05(); 
			item[5] = m_data.get(index).getData06(); 
			item[6] = m_data.get(index).getData07(); 
		} else {
			item[0] = "";
			item[1] = ""; 
			item[2] = ""; 
			item[3] = ""; 
			item[4] = ""; 
			item[5] = ""; 
			item[6] = ""; 
		}
		
		Trace.Debug("++ CalculateCancelCloseBodyView.getTableList()");
		TableListDataPack pack = new TableListDataPack(item);
		
		return pack;
	 }
	
	
	/**
	 * 매장 마감 일일결산 정보로 조회 데이터 설정
	 * @param alStoreDailyStatus 일일결산 정보 리스트
	 */
	 private void setCloseStoreData(ArrayList<ExDailyStoreStatus> alStoreDailyStatus) {
		// All three lists are cleared together so their indexes stay aligned.
		m_data.clear();
		
		m_openDateList.clear();
		m_closeDateList.clear();
		
		// A null or empty response shows the no-data cover. The check uses the raw response size,
		// so a response whose entries all lack status data hides the cover yet adds no rows.
		if(alStoreDailyStatus != null && alStoreDailyStatus.size() > 0)
			m_llNoSearchCover.setVisibility(View.GONE);
		else
			m_llNoSearchCover.setVisibility(View.VISIBLE);
		
		if(alStoreDailyStatus != null && alStoreDailyStatus.size() != 0) {
			
			String strStoreOpenYmd = "";
			Trace.Debug("++ strStoreOpenYmd="+strStoreOpenYmd);
			
			for (ExDailyStoreStatus item : alStoreDailyStatus) {
				
				DStoreDailySts dailyStsList = item.getStoreStatus();
				
				EmptyData tempData = new EmptyData();
				
				// 총일계 정보가 있는지...
				if(dailyStsList != null) {
					long lAmount = dailyStsList.getSaleAmt();	// 매출
					// Column 4 takes its amount from the status record and column 5 from the
					// wrapper's summed real amount.
					long lSaleAmt = item.getSumRealAmt(); 		// 실판금액
					
					int nSettlementCnt = dailyStsList.getSaleStlmtCnt();
					int nCstCnt = dailyStsList.getSaleCstCnt();
					
					String code = dailyStsList.getStoreWrkStsCd();
					
					// 총일계 정보가 있다.
					// 개시일
					tempData.setData01(CUtility.getDateTimeFormat(dailyStsList.getOpnYmd()+dailyStsList.getOpnHms()));
					// 종료일
					tempData.setData02(CUtility.getDateTimeFormat(dailyStsList.getClsYmd()+dailyStsList.getClsHms()));
					// 관리자명
					tempData.setData03(dailyStsList.getUsrNm());
					
					// The work status code is kept as the row key; nothing in this class reads it
					// back.
					tempData.setKey(code);
					
					// 원단위 표기
					tempData.setData04(Utility.toCommaValue(lAmount));
					tempData.setData05(Utility.toCommaValue(lSaleAmt));
					
					// 결제건수
					tempData.setData06(CUtility.getCountForm(nSettlementCnt));
					// 고객건수
					tempData.setData07(CUtility.getCountForm(nCstCnt));
					
					// 조회리스트 날짜 변수 설정
					m_openDateList.add(dailyStsList.getOpnYmd()+dailyStsList.getOpnHms());
					m_closeDateList.add(dailyStsList.getClsYmd()+dailyStsList.getClsHms());
					m_data.add(tempData);
				} 
			}
		}	
	 }
	
	/**
	 * onClick method
	 * 이벤트를 처리할 업무 로직을 처리한다.
	 * @param v
	 */
	@Override
	public void onClick(View v)
	{
		Trace.Debug("++ CalculateCloseDayBodyView.onClick()");
		
		// No local handling; every click goes straight to the base class.
		super.onClick(v);
	}

	/**
	 * onReceiveData method
	 * 넘겨 받은 데이터 처리를 담당한다.
	 */
	@Override
	public void onReceiveData(Object data) {
		super.onReceiveData(data);
		Trace.Debug("++ CalculateCloseDayBodyView.transferData()");
		
		// Clears the current vector and then adopts the passed one, which must be a Vector of
		// EmptyData. The date lists are not rebuilt here.
		m_data.clear();
		m_data = (Vector <EmptyData> )data;
		
		drawList(m_data.size());
		
	}
	
	/**
	 * OnSearchDateListener listener
	 */
	// 서브 메뉴 버튼-검색 (마감 내역리스트를 Refresh 한다.) 
	@Override
	public void onSearchDateListener(String strStartDate, String strEndDate) {
		// 매장 마감 일일결산 정보 요청  
		AbstractDbRequest req = new DbReqGetStoreDailyStsList(m_objPage.getApplicationContext(), 
				ID_DB_REQ_GET_STORE_CLOSE_LIST, 
				strStartDate, 
				strEndDate, "CLS",
				getHandler());
				
		// The reply arrives through the handler in onResponseDatabase under
		// ID_DB_REQ_GET_STORE_CLOSE_LIST.
		requestDB(req);
	}
	
	/**
	 * OnYearListener listener
	 */
	public void onSearchYearListener(String sYear) {}

	/**
	 * OnSearchNameListener listener
	 */
	public void onSearchNameListener(String name) {
		
	}

	@Override
	public void onRadioCheckedChange(int index) {
		
	}
	
	@Override
	public void onResponseDatabase(int requestId, Object response) {
		switch (requestId) {
		
			case ID_DB_REQ_GET_STORE_CLOSE_LIST: {
				// 매장 마감 일일결산 정보 응답
				ArrayList<ExDailyStoreStatus> alStoreDailyStatus = (ArrayList<ExDailyStoreStatus>) response;
				// 마감 조회 데이터 설정
				setCloseStoreData(alStoreDailyStatus);
				// Redraws only after m_data and both date lists are rebuilt.
				drawList(m_data.size());
				break;
			}
			
			default:
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundleDays = new Bundle(); 
		
		bundleDays.putInt("EXTRA_PAGETYPE_BUNDLE_TYPE", 1001);
		
		// The position indexes m_data and both date lists directly, so all three must have the
		// same length; an out-of-range position throws.
		EmptyData data = m_data.get(position);
		
		if (data != null) {									
			bundleDays.putString("EXTRA_DATAINFORM_BUNDLE_OPEN_DATE", m_openDateList.get(position)); //개시일								
			bundleDays.putString("EXTRA_DATAINFORM_BUNDLE_CLOSE_DATE", m_closeDateList.get(position)); //마감일	
			bundleDays.putBoolean("EXTRA_DATAINFORM_BUNDLE_TEMPORARY", false);
		}
		
		// The detail page is opened even if the date extras were not added.
		m_objPage.pushPage(CloseDetailPopup.class, bundleDays);
	}
	
	public void onResumePage() {
		super.onResumePage();
		initListFocus(); 
	 }
	
	public void setButton1Enable(boolean enable) {
		m_vwBodySubMenu.setButton1Enable(enable);
	}

	@Override
	public void onSetStoreOpenYmdListener(String openYmd) {
		
	}
	 
}
