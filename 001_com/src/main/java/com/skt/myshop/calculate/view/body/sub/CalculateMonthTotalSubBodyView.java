/*
 * Shows one year's sales month by month in a table and, for the selected month, a sortable table
 * of daily sales with column totals and paging buttons. getServerMonthListView(year) fetches the
 * monthly rows, and refreshMonthList then fills the month table, selects row 0 and calls
 * getServerMonthDaysListView(0). That call fetches the daily rows for year plus month, sorts them
 * newest first and hands them to refreshMonthDaysList, which rebuilds the table, totals and
 * scroll-button state. Clicking a month repeats the daily fetch, and the sort button flips the
 * order through a "0"/"1" tag on itself. m_Month blocks refetching the month already shown, and
 * LIST_SHOW_SIZE, first 20, is reset once to the number of rows that fit after layout.
 */
package com.skt.myshop.calculate.view.body.sub;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.view.CalculateScrollView;
import com.skt.myshop.calculate.view.body.BaseBodyView;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.TableListView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStsDailyListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStsMonthlyListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SaleStsList;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CalculateMonthTotalSubBodyView extends BaseBodyView 
{
	/**
	 * Visible row count of the daily table, used both when the table is built and when scroll
	 * buttons are enabled. It starts at 20 and is overwritten once by the global-layout callback
	 * in initListViewUI.
	 */
	int LIST_SHOW_SIZE						= 20;
	/**
	 * Cell view ids for a month row; their order matches the three strings from makeMonthListItem.
	 */
	final int[] ROW_MONTH_IDS				= {R.id.COLUMN_1,R.id.COLUMN_2,R.id.COLUMN_3};
	/**
	 * Cell view ids for a daily row; their order matches the six strings from
	 * makeMonthDaysListItem.
	 */
	final int[] ROW_MONTH_DAYS_IDS			= {R.id.COLUMN_1,R.id.COLUMN_2,R.id.COLUMN_3,R.id.COLUMN_4,R.id.COLUMN_5,R.id.COLUMN_6};

	/**
	 * Set by getServerMonthListView and joined with m_Month to form the daily request key.
	 */
	private String m_Year										= "";
	/**
	 * Month of the last daily request; an empty string means none, so the next
	 * getServerMonthDaysListView call always fetches.
	 */
	private String m_Month										= "";

	private LinearLayout m_llDaySortBtn							= null;
	private ImageView m_sortIcon								= null;

	private TableListView m_tlvMonthList						= null;
	private TableListView m_tlvMonthDaysList					= null;
	
	// 매출현황 데이터
	private ArrayList<SaleStsList> m_monthStsList						= new ArrayList<SaleStsList>();
	private LinearLayout m_yearMonthEmptyLinearLayout 			= null;
	/**
	 * Replaced by each daily response and sorted in place by both the response handler and the
	 * sort button.
	 */
	private ArrayList<SaleStsList> m_monthDaysStsList			= new ArrayList<SaleStsList>();
	/**
	 * Holds the added CalculateScrollView; setTopEnable and setBottomEnable find the four paging
	 * buttons inside it.
	 */
	private LinearLayout m_monthDaysScrollView					= null;
	private LinearLayout m_monthDaysEmptyLinearLayout			= null;
	
	private FontTextView m_tvTotSale							= null;
	private FontTextView m_tvTotDc								= null;
	private FontTextView m_tvTotNetSale							= null;
	private FontTextView m_tvTotVat								= null;
	private FontTextView m_tvTotTip								= null;
	
	/**
	 * init finds child views through getParentView(), so it runs only after the base constructor.
	 */
	public CalculateMonthTotalSubBodyView(AbstractPage context) 
	{
		super(context);
		Trace.Debug("++ CalculateMonthTotalBodyView()");
		
		init();
	}

	@Override
	protected int getLayoutResID() 
	{
		return R.layout.comp_calc_calculate_body_sales_month_total;
	}

	@Override
	protected int[] getRawIds() 
	{
		return null;
	}
	
	private void init()
	{
		Trace.Debug("++ CalculateMonthTotalBodyView.init()");

		m_tvTotSale 	= (FontTextView) getParentView().findViewById(R.id.TV_TOT_SALE);
		m_tvTotDc		= (FontTextView) getParentView().findViewById(R.id.TV_TOT_DC);
		m_tvTotNetSale	= (FontTextView) getParentView().findViewById(R.id.TV_TOT_NET_SALE);
		m_tvTotVat		= (FontTextView) getParentView().findViewById(R.id.TV_TOT_VAT);
		m_tvTotTip		= (FontTextView) getParentView().findViewById(R.id.TV_TOT_TIP);
		
		m_llDaySortBtn  			= (LinearLayout) getParentView().findViewById(R.id.LL_BTN_DAY_SORTING);
		m_sortIcon  				= (ImageView) getParentView().findViewById(R.id.IV_SORT_ICON);
		m_llDaySortBtn.setOnClickListener(this);
		// The tag must stay a numeric string because changeArrowUpDown reads it with
		// Integer.parseInt.
		m_llDaySortBtn.setTag(String.valueOf(0));					// 정렬 [ 내림 = 0 , 올림 = 1 ]
		
		initListViewUI();		// 월별 매출 리스트 초기화
	}
	private void initListViewUI()
	{	
		// 년/월 리스트 빈 화면
		m_yearMonthEmptyLinearLayout	= (LinearLayout) getParentView().findViewById(R.id.LL_NO_YEAR_MONTH_DATA);
		
		m_tlvMonthDaysList = (TableListView) getParentView().findViewById(R.id.LL_BODY_MONTH_DAYS_LIST);
		m_monthDaysEmptyLinearLayout		= (LinearLayout) getParentView().findViewById(R.id.LL_NO_MONTH_DAYS_DATA);
		m_monthDaysScrollView	= (LinearLayout) getParentView().findViewById(R.id.LL_CALCULATE_SCROLL);
		
		// 월별 매출 리스트에 스크롤뷰 붙이기
		CalculateScrollView vScroll = new CalculateScrollView(m_objPage);
		// The scroll view's buttons report to m_tableMonthDaysScrollListener, which pages the
		// daily table.
		vScroll.setOnClickListener(m_tableMonthDaysScrollListener);
		m_monthDaysScrollView.addView(vScroll.getView());
		
		// Table List View 설정
		m_tlvMonthDaysList.initTableListView(ROW_MONTH_DAYS_IDS, null, LIST_SHOW_SIZE);
		m_tlvMonthDaysList.setOnTableListListener(new TableListView.OnTableListListener() {
			
			@Override
			public void onSelectionTopIndex(int viewIndex, int dataSize) {
				
				setTopEnable(true);
				setBottomEnable(true);

				// 스크롤바 위치 점검(상단)
				if(viewIndex <= 0)
				{
					setTopEnable(false);
				}
				
				// 스크롤바 위치 점검(하단)
				if(LIST_SHOW_SIZE + viewIndex >= dataSize)
				{
					setBottomEnable(false);
				}					
			}
		});
		
		m_tlvMonthList = (TableListView) getParentView().findViewById(R.id.LL_BODY_MONTH_LIST);
		m_tlvMonthList.setOnItemClickListener(m_monthListClickListener);
		// Twelve visible rows, enough for one per month without paging.
		m_tlvMonthList.initTableListView(ROW_MONTH_IDS, null, 12);
		
		
		// 한 페이지당 표시되는 아이템 카운트 구하기
        ViewTreeObserver viewTreeObserver = m_tlvMonthDaysList.getViewTreeObserver();
        if (viewTreeObserver.isAlive())
        {
        	viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        	{
        		@Override
        		public void onGlobalLayout()
        		{
        			// The listener removes itself first, so the height change below does not
        			// trigger it again on the next layout pass.
        			m_tlvMonthDaysList.getViewTreeObserver().removeGlobalOnLayoutListener(this);        			        			

        			int listViewHeight = m_tlvMonthDaysList.getHeight();
        			// Rounds the usable height down to whole rows. Example: if the height is 700
        			// px and the dimens resolve to 140 px and 64 px, then (700 - 140) / 64 = 8
        			// rows and the height becomes 512 px.
        			listViewHeight = listViewHeight - UIUtility.converDpToPixel(m_objPage, R.dimen.y_70dp);	// 빈 공간 빼기
        			
        			int itemSize = UIUtility.converDpToPixel(m_objPage, R.dimen.y_32dp);	// 아이템의 크기 구하기
					int itemCnt = listViewHeight / itemSize;								// 리스트뷰 전체크기에서 한 아이템의 높이로 아이템 카운트 구하기
					listViewHeight = itemCnt * itemSize;									// 아이템 카운트 * 아이템의 높이 = 리스트의 전체 높이
					
					FrameLayout.LayoutParams  param = (FrameLayout.LayoutParams)m_tlvMonthDaysList.getLayoutParams();
					param.height = listViewHeight;
					m_tlvMonthDaysList.setLayoutParams(param);                                         
					// The empty-state layout gets the same params so it covers exactly the area of
					// the daily table.
					m_monthDaysEmptyLinearLayout.setLayoutParams(param);
					
					// The new count applies from the next refreshMonthDaysList and the next
					// scroll-button check.
					LIST_SHOW_SIZE = itemCnt;
        		}
        	});
        }
	}
	
	
	
//===========================
// 월 리스트 화면 설정하기
//===========================
	private void refreshMonthList()
	{
		// 월별 매출 리스트 데이터 설정
		m_tlvMonthList.removeAllRow();
		// Rows are added in server order, so position n in the table is index n of m_monthStsList.
		for (int ii = 0; ii < m_monthStsList.size(); ii++)
		{
			m_tlvMonthList.addRow(makeMonthListItem(ii));
		}
		
		// 월별 매출 리스트 UI 화면 설정
		if(m_tlvMonthList.getChildCount() > 0)
		{
			// 선택된 화면(눈금이) 표시되게 한다.
			m_tlvMonthList.setSelectedPosition(0);
			
			// 월별 데이터 화면 표시
			m_Month = "";
			// m_Month is cleared just before this, so the first month is always fetched, even when
			// a reload returns the month already shown.
			initYearMonthEmptyView(false);
			getServerMonthDaysListView(0);
		}
		else
		{
			// With no months no daily fetch starts, so loading is hidden here and both tables show
			// their empty state.
			m_tlvMonthList.setSelectedPosition(-1);
			
			hideLoading();
			initYearMonthEmptyView(true);
			initMonthDaysEmptyView(0);
			initMonthDaysScroolView(0);
		}
	}

	/**
	 * 월 리스트 화면에서 아이템을 만들어 주는 함수
	 * @param index
	 * @return
	 */
	private String[] makeMonthListItem(int index)
	{
		String[]	item = new String[3];
		long		nSaleAmt = 0;
		long		nStoreOpenCnt = 0;
		
		if(index >= 0 && index < m_monthStsList.size())
		{
			nSaleAmt 		= m_monthStsList.get(index).getSaleAmt();
			nStoreOpenCnt 	= m_monthStsList.get(index).getStoreOpenCnt();
			
			item[0] = m_monthStsList.get(index).getStdMm() + m_objPage.getString(R.string.month);
			item[1] = Utility.toCommaValue(nSaleAmt);
			// Average per open day with integer division, followed by the count of open days.
			// Example: sales 1000000 over 23 days gives toCommaValue(43478) + "/23일". With zero
			// open days the whole amount is shown, which avoids a division by zero.
			item[2] = Utility.toCommaValue(nStoreOpenCnt > 0? nSaleAmt/nStoreOpenCnt:nSaleAmt) + "/" + nStoreOpenCnt + "일";
		}
		else
		{
			// An out-of-range index yields a blank row rather than an exception.
			item[0] = "";
			item[1] = "";
			item[2] = "";
		}
		
		return item;
	}

	
//===========================
// 월별 일자리스트 화면 설정하기
//===========================
	private void refreshMonthDaysList()
	{
		// Totals are summed in long over every row of the selected month.
		long totSale 	= 0;
		long totDc		= 0;
		long totNetSale	= 0;
		long totVat		= 0;
		long totTip		= 0;
		
		// 월 리스트 데이터 설정
		m_tlvMonthDaysList.setListInit();

		int size = m_monthDaysStsList.size();
		
		ArrayList<String[]> monthDaysArrayList = new ArrayList<String[]>();
		for (int ii = 0; ii < size; ii++)
		{
			monthDaysArrayList.add(makeMonthDaysListItem(ii));
			
			totSale 	+= m_monthDaysStsList.get(ii).getSaleAmt();
			totDc 		+= m_monthDaysStsList.get(ii).getDcAmt();
			totNetSale	+= m_monthDaysStsList.get(ii).getNtSaleAmt();
			totVat 		+= m_monthDaysStsList.get(ii).getVatAmt();
			totTip 		+= m_monthDaysStsList.get(ii).getTipAmt();
			
		}
		// The table is rebuilt with the whole list, in its current sort order, and the current
		// LIST_SHOW_SIZE.
		m_tlvMonthDaysList.initTableListView(ROW_MONTH_DAYS_IDS, monthDaysArrayList, LIST_SHOW_SIZE);
		
		m_tvTotSale.setText(Utility.toCommaValue(totSale));
		// Discount is shown negated, as in each row's discount cell.
		m_tvTotDc.setText(Utility.toCommaValue(totDc * -1));
		m_tvTotNetSale.setText(Utility.toCommaValue(totNetSale));
		m_tvTotVat.setText(Utility.toCommaValue(totVat));
		m_tvTotTip.setText(Utility.toCommaValue(totTip));
		
		// Scroll buttons and the empty view are reset after every rebuild, including re-sorts.
		initMonthDaysScroolView(size);
		initMonthDaysEmptyView(size);
	}
	
	private void initMonthDaysScroolView(int dataSize)
	{		
		setTopEnable(false);	// 상단 스크롤 버튼 비활성화

		// Bottom buttons are enabled only when rows exceed the visible count, for example 31 rows
		// with 20 visible.
		if(dataSize <= LIST_SHOW_SIZE)
        {	        	
        	setBottomEnable(false);
        }
        else
        {
        	setBottomEnable(true);
        }	
	}
	
	private void initMonthDaysEmptyView(int dataSize)
	{
		// 데이터가 없으면 빈 화면 표시
		if(dataSize == 0)
			m_monthDaysEmptyLinearLayout.setVisibility(View.VISIBLE);
		else
			m_monthDaysEmptyLinearLayout.setVisibility(View.GONE);
		
	}
	
	private void initYearMonthEmptyView(boolean bShow)
	{
		if(bShow)
		{
			m_yearMonthEmptyLinearLayout.setVisibility(View.VISIBLE);
			
		}
		else
		{
			m_yearMonthEmptyLinearLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 월별 일자 리스트 화면에서 아이템을 만들어 주는 함수
	 * @param index
	 * @return
	 */
	private String[] makeMonthDaysListItem(int index)
	{
		String[] item = new String[6];
		
		if(index >= 0 && index < m_monthDaysStsList.size())
		{
			SaleStsList saleStsList = m_monthDaysStsList.get(index); 
			// Date cell comes from stdYmd through CUtility.getDateFormat; the amount cells follow
			// in ROW_MONTH_DAYS_IDS order.
			item[0] = CUtility.getDateFormat(saleStsList.getStdYmd());
			item[1] = Utility.toCommaValue(saleStsList.getSaleAmt());
			// Discount is negated for display, matching the total shown in refreshMonthDaysList.
			item[2] = Utility.toCommaValue(saleStsList.getDcAmt() * -1);
			item[3] = Utility.toCommaValue(saleStsList.getNtSaleAmt());
			item[4] = Utility.toCommaValue(saleStsList.getVatAmt());
			item[5] = Utility.toCommaValue(saleStsList.getTipAmt());
		}
		else
		{
			item[0] = "";
			item[1] = "";
			item[2] = "";
			item[3] = "";
			item[4] = "";
			item[5] = "";
		}
		
		return item;
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.LL_BTN_DAY_SORTING:	// 정렬 버튼 Click
				// The sort button re-sorts and redraws the daily table; every click is then also
				// passed to the base class.
				changeArrowUpDown(v);
				break;
				
		}
		super.onClick(v);
	}	
	
	/**
	 * Server에서 월매출 리스트 받아 오기
	 * @param Year
	 */
	public void getServerMonthListView(String Year)
	{
		// Loading is hidden by the error paths or, after a response, by refreshMonthList or the
		// daily request it starts.
		showLoading();
		
		m_Year = Year;
		
		DataManager.getInstance().postStsMonthlyList(m_Year, new IDataTransferListener()
		{
			@Override
			public void onResponseError(int dataID, int error, String errorMessage, Data responseData) 
			{
				hideLoading();
				
				String strTitle 		= m_objPage.getString(R.string.str_credit_detail);
				String strMessage 		= m_objPage.getString(R.string.str_dlg_pos_network_error_timeout_contents);
				String strLeftButton 	= m_objPage.getString(R.string.str_dlg_ok);
				m_objPage.showMsgBox(IUiConstants.MSGBOX_ID_NETWORK_DISCONNECT,IUiConstants.MSGBOX_TYPE_OK,strTitle,strMessage,strLeftButton,"",0);
				
				// On a response error both tables show their empty state and the scroll buttons
				// are disabled.
				initYearMonthEmptyView(true);
				initMonthDaysEmptyView(0);
				initMonthDaysScroolView(0);
			}
			
			@Override
			public void onResponseData(int dataID, Data responseData) 
			{
				if(responseData != null)
				{
					ProdStsMonthlyListData prodStsMonthlyListData = (ProdStsMonthlyListData) responseData;
					
					// The month list is replaced, and the sort icon and tag go back to descending
					// to match the order of the daily fetch that follows.
					m_monthStsList = prodStsMonthlyListData.getSaleStsList();
					
					m_sortIcon.setBackgroundResource(R.drawable.sorting_arrow_01);	// 정렬 [ 내림 = 0 , 올림 = 1 ]
					m_llDaySortBtn.setTag(String.valueOf(0));						// 정렬 [ 내림 = 0 , 올림 = 1 ]
					
					refreshMonthList();
				}
			}
			
			@Override
			public void onFatalError(int error, String errorMessage)
			{
				hideLoading();
				
				initYearMonthEmptyView(true);
				initMonthDaysEmptyView(0);
				initMonthDaysScroolView(0);
				
				// 서비스 혹은 네트워크 정보에 문제가 있음
				CommonPopup dialog = new CommonPopup(m_objPage, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() 
				{
					@Override
					public void onMsgBoxResult(int id, int resultCode, String contents, int selectedIndex, Object tag) 
					{
						Page.exitApp();
					}
				});
				dialog.setTitleText(m_objPage.getString(R.string.str_popup_service_info_title));
				dialog.setMessage(errorMessage);
				dialog.setLeftOKBtnText(m_objPage.getString(R.string.str_ok));
				dialog.uiDrawMsgBox();
				dialog.show();
			}
		});
	}
	
	/**
	 * 월매출 클릭시 마다 달려가는 함수
	 * @param index
	 */
	private void getServerMonthDaysListView(int index)
	{	
		// An out-of-range position clears loading and shows the daily empty state without a
		// request.
		if(index < 0 || index >= m_monthStsList.size())
		{
			hideLoading();
			initMonthDaysEmptyView(0);
			initMonthDaysScroolView(0);
			
			return;
		}
			
		SaleStsList saleStsList = m_monthStsList.get(index);
		
		// 월이 같은 값 중복 조회 방지
		if(m_Month.equals(saleStsList.getStdMm()))
		{
			hideLoading();
		}
		else
		{
			// m_Month is set before the request, so a second click on the same month during the
			// request does not send it again. onResponseError resets it so the month can be
			// retried.
			m_Month = saleStsList.getStdMm();
			// Year and month strings are joined with no separator to form the request key.
			DataManager.getInstance().postStsDailyList(m_Year + m_Month, new IDataTransferListener()
			{
				@Override
				public void onResponseError(int dataID, int error, String errorMessage, Data responseData) 
				{
					hideLoading();
					
					String strTitle 		= m_objPage.getString(R.string.str_credit_detail);
					String strMessage 		= m_objPage.getString(R.string.str_dlg_pos_network_error_timeout_contents);
					String strLeftButton 	= m_objPage.getString(R.string.str_dlg_ok);
					m_objPage.showMsgBox(IUiConstants.MSGBOX_ID_NETWORK_DISCONNECT,IUiConstants.MSGBOX_TYPE_OK,strTitle,strMessage,strLeftButton,"",0);
					m_Month = "";
					
					initMonthDaysEmptyView(0);
					initMonthDaysScroolView(0);
				}
				
				@Override
				public void onResponseData(int dataID, Data responseData) 
				{
					if(responseData != null)
					{
						ProdStsDailyListData prodStsDailyListData = (ProdStsDailyListData) responseData;

						m_monthDaysStsList = prodStsDailyListData.getSaleStsList();						
						m_sortIcon.setBackgroundResource(R.drawable.sorting_arrow_01);		// 정렬 [ 내림 = 0 , 올림 = 1 ]
						m_llDaySortBtn.setTag(String.valueOf(0));							// 정렬 [ 내림 = 0 , 올림 = 1 ]
					
						// 내림차순 (DESC) 정렬
						Collections.sort(m_monthDaysStsList, new DaysDESCCompare());
						
						// The table is rebuilt before loading is hidden, so the new rows are in
						// place when the loading screen goes.
						refreshMonthDaysList();
						hideLoading();
					}
				}
				
				@Override
				public void onFatalError(int error, String errorMessage)
				{
					hideLoading();
					
					initMonthDaysEmptyView(0);
					initMonthDaysScroolView(0);
					
					// 서비스 혹은 네트워크 정보에 문제가 있음
					CommonPopup dialog = new CommonPopup(m_objPage, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() 
					{
						@Override
						public void onMsgBoxResult(int id, int resultCode, String contents, int selectedIndex, Object tag) 
						{
							Page.exitApp();
						}
					});
					dialog.setTitleText(m_objPage.getString(R.string.str_popup_service_info_title));
					dialog.setMessage(errorMessage);
					dialog.setLeftOKBtnText(m_objPage.getString(R.string.str_ok));
					dialog.uiDrawMsgBox();
					dialog.show();
				}
			});
		}
	}
	
	/**
	 * 상단 테이블 타이틀 버튼 위 아래 변경 및 정렬 유지 
	 * @param v
	 */
	private void changeArrowUpDown(View v)
	{
		// Tag "0" means the table is descending and switches to ascending; any other value
		// switches back to descending. The list is sorted in place, then rebuilt.
		int nSortType = Integer.parseInt((String)v.getTag());
		
		if(nSortType == 0)
		{
			m_sortIcon.setBackgroundResource(R.drawable.sorting_arrow_02);
			v.setTag(String.valueOf(1));
			
			Collections.sort(m_monthDaysStsList, new DaysASCCompare());
		}
		else
		{
			m_sortIcon.setBackgroundResource(R.drawable.sorting_arrow_01);
			v.setTag(String.valueOf(0));
			
			Collections.sort(m_monthDaysStsList, new DaysDESCCompare());
		}
		
		refreshMonthDaysList();
	}
	
	@Override
	protected TableListDataPack getDataInfo(int position) 
	{
		return null;
	}
	
	
// month 리스트뷰 클릭리스너(0~11)
//===========================
//	월 선택 설정
//===========================
	private AdapterView.OnItemClickListener m_monthListClickListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// 선택된 화면(눈금이) 표시되게 한다.
			m_tlvMonthList.setSelectedPosition(position); 
			
			// 로딩 스크린
			showLoading();
			
			// 월별 리스트 가져오기
			getServerMonthDaysListView(position);
		}
	};
	
	// 테이블 리스트를 스크롤
//===========================
//	Scroll 설정
//===========================
		
	private View.OnClickListener m_tableMonthDaysScrollListener = new View.OnClickListener() {
			
		@Override
		public void onClick(View v) 
		{
			switch(v.getId())
			{
				case R.id.IB_SCROLL_FIRST_TOP:			// 처음으로
					m_tlvMonthDaysList.pageUp();
					break;
		
				case R.id.IB_SCROLL_TOP:
					m_tlvMonthDaysList.scrollUp();			// 전으로
					break;
		
				case R.id.IB_SCROLL_BOTTOM:	
					m_tlvMonthDaysList.scrollDown();		// 다음으로...
					break;
		
				case R.id.IB_SCROLL_LAST_BOTTOM:		// 끝으로
					m_tlvMonthDaysList.pageDown();
					break;
			}
			m_objPage.onClick(v);
		}
	};
	
	private void setTopEnable(boolean bEnable)
	{
		// The null check covers calls made before initListViewUI has assigned the scroll
		// container.
		if(m_monthDaysScrollView != null)
		{
			m_monthDaysScrollView.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(bEnable);
			m_monthDaysScrollView.findViewById(R.id.IB_SCROLL_TOP).setEnabled(bEnable);
		}
	}
	
	private void setBottomEnable(boolean bEnable)
	{
		if(m_monthDaysScrollView != null)
		{
			m_monthDaysScrollView.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(bEnable);
			m_monthDaysScrollView.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(bEnable);
		}
	}
	
	//===========================
	// 일자 오름차순
	//===========================	
	class DaysASCCompare implements Comparator<SaleStsList>
	{
		@Override
		public int compare(SaleStsList arg0, SaleStsList arg1)
		{
			int nRet = 0;
			
			nRet = arg0.getStdYmd().compareTo(arg1.getStdYmd());

			return nRet;
		}
	}
	//===========================
	// 일자 내림차순
	//===========================	
	class DaysDESCCompare implements Comparator<SaleStsList>
	{
		@Override
		public int compare(SaleStsList arg0, SaleStsList arg1)
		{
			int nRet = 0;

			nRet = arg0.getStdYmd().compareTo(arg1.getStdYmd());

			return nRet * -1;
		}
	}
}
