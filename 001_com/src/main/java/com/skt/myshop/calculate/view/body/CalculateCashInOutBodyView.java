/*
 * Shows cash deposit and withdrawal history for a chosen date range as a six-column table. The
 * constructor builds the date sub menu and fires its search at once, so a database request is sent
 * when the view is created. The reply comes back through onResponseDatabase, which turns the
 * records into rows in m_data, sorts them by the first column and marks day boundaries.
 * getDataInfo then reads m_data row by row. The sort button's tag holds the current direction ("0"
 * descending, "1" ascending); clicks flip it, and each new response reads it again.
 */
package com.skt.myshop.calculate.view.body;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.calculate.view.CalculateBodySubMenuView;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetCshHisList;
import com.skt.myshop.commondb.response.DCshHis;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class CalculateCashInOutBodyView extends BaseBodyView implements CalculateBodySubMenuView.OnSearchDateListener{
	
	/**
	 * One id per column; getDataInfo fills exactly six strings to match.
	 */
	int[] ROW_IDS = new int[] { R.id.COLUMN_1, R.id.COLUMN_2, R.id.COLUMN_3, R.id.COLUMN_4, R.id.COLUMN_5, R.id.COLUMN_6 };
	
	//	입출금 내역 조회API
	private static final int ID_DB_GET_CASH_HISTORY = 102001;
	
	private final static int MAX_TABLE_COUNT = 20;	// 테이블 최대 갯수
	
	/**
	 * Filled only by setCashData and reordered in place by sortCashDate, so getDataInfo always
	 * sees the current order.
	 */
	private Vector<EmptyData> m_data = null; // 입출금 내역 데이터
	private CalculateBodySubMenuView m_vwBodySubMenu = null;
	
	private LinearLayout m_llSubMenu = null;
	private LinearLayout m_llNoSearchCover = null;
	/**
	 * Its tag stores the sort direction as a string that onClick and onResponseDatabase parse with
	 * Integer.parseInt.
	 */
	private LinearLayout m_llCashDateBtn = null;
	
	@Override
	protected int getLayoutResID() {
		return R.layout.comp_calc_calculate_body_cash_in_out;
	}
	
	@Override
	protected int[] getRawIds() {
		return ROW_IDS;
	}
	
	public CalculateCashInOutBodyView(AbstractPage context) {
		super(context);
		Trace.Debug("++ CalculatePreFundDepositBodyView()");
		
		init();
		initEvent();
	}
	
	private void init()	{
		Trace.Debug("++ CalculateWithdrawBodyView.init()");
		
		m_data = new Vector<EmptyData>();
		
		// 서브 메뉴
		m_llSubMenu = (LinearLayout)getParentView().findViewById(R.id.LL_CALCULATE_SUB_BODY_MENU);
		m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 63);
		m_vwBodySubMenu.setCurrentTime();
		m_vwBodySubMenu.setOnSearchDateListener(this);
		
		m_llSubMenu.addView(m_vwBodySubMenu.getView());
		
		m_llNoSearchCover = (LinearLayout)getParentView().findViewById(R.id.LL_NO_SEARCH_DATA);
		m_llNoSearchCover.setVisibility(View.GONE);
		
		m_llCashDateBtn = (LinearLayout)getParentView().findViewById(R.id.LL_CASH_INOUT_SORT);
		m_llCashDateBtn.setOnClickListener(this);
		// Starts as "0", so the first result is shown newest first by registration time.
		m_llCashDateBtn.setTag(String.valueOf(0));
		
		// 테이블 사이즈 설정
		setDefaultTableSize(MAX_TABLE_COUNT);
		// 테이블 그리기
		drawList(0);
		
		// The view is not measured yet, so the row count is fixed after the first layout pass.
		final TableListViewEx listView = this.getListView();
		final ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {                	
                	// Removing the listener first makes the resize run once; the setLayoutParams
                	// below would otherwise fire another layout pass.
                	listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                	int height = listView.getHeight(); 
                	// One row height is taken off before dividing. For example, 800 px with a 70
                	// px row gives 730 / 70 = 10 rows, and the list is cut to 700 px so no partial
                	// row shows.
                	height = height - UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
                	
                	int itemSize = UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
                	int itemCnt = height / itemSize;
                	
                	height = itemCnt * itemSize;
                	
                	FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) listView.getLayoutParams();
                	param.height = height;                	
                	listView.setLayoutParams(param);
                	// Replaces the MAX_TABLE_COUNT default with the number of rows that fit.
                	setDefaultTableSize(itemCnt);
                }
            });
        }
	}
	
	private void initEvent() {
		Trace.Debug("++ CalculateWithdrawBodyView.initEvent()");
		
		// Runs the sub menu's search with its preset dates, which leads to onSearchDateListener
		// and the first request.
		m_vwBodySubMenu.runSearchDateButtonClick();
	}
	
	/**
	 * 입출금 내역 날짜 정렬
	 */
	private void sortCashDate(int nSortType) {
		Trace.Debug(">> sortCashDate()");
		
		// 0 means descending; any other value means ascending.
		if(nSortType == 0) {
			Collections.sort(m_data, new CashDateDESCComparator());
		} else {
			Collections.sort(m_data, new CashDateASCComparator());
		}
		
		// End-line flags depend on row order, so they must be worked out again after every sort,
		// before redrawing.
		drawEndLine();
		
		drawList(m_data.size());
	}
	
	/**
	 * 판매일별 내역 라인 그리기
	 */
	private void drawEndLine() {
		Trace.Debug(">> drawEndLine()");
		
		String strTempOpenDate = "";
		
		for (int i = 0; i < m_data.size(); i++) {
			EmptyData cshData = m_data.get(i);
			// The first 10 characters of the formatted registration time are the day key. Data01
			// must be at least 10 characters long, or substring throws.
			String strOpenDate = cshData.getData01().substring(0, 10);
			
			if (i > 0) {
				EmptyData tempData = m_data.get(i - 1); 
				
				if (tempData != null) {
					if (!strTempOpenDate.isEmpty() && !strTempOpenDate.equals(strOpenDate)) {
						tempData.setEndline(true);
					}
					else {
						tempData.setEndline(false);
					}
				}
			}
			
			strTempOpenDate = strOpenDate;
		}
	}
	
	/**
	 * 테이블 그리기
	 * 
	 * @param m_nStartIndex
	 */
	@Override
	public void drawList(int m_nStartIndex) {
		Trace.Debug("++ CalculateWithdrawBodyView.setTableList()");
		
		super.drawList(m_nStartIndex);
	}

	/**
	 * 실제 그려질 data Index
	 * 
	 * @param index
	 *            바뀔 실제 index
	 * @return 한 라인 item
	 */
	protected TableListDataPack getDataInfo(int index) {
		
		String[] item = new String[6];
		
		boolean isEnline = false;
		
		if (index >= 0) {
			item[0] = m_data.get(index).getData01();
			item[1] = m_data.get(index).getData02();
			item[2] = m_data.get(index).getData03();
			item[3] = m_data.get(index).getData04();
			item[4] = m_data.get(index).getData05();
			item[5] = m_data.get(index).getData06();
			
			isEnline = m_data.get(index).isEndLine();
		} else {
			item[0] = "";
			item[1] = "";
			item[2] = "";
			item[3] = "";
			item[4] = "";
			item[5] = "";
		}

		Trace.Debug("++ CalculateCancelCloseBodyView.getTableList()");
		TableListDataPack pack = new TableListDataPack(item, isEnline);
		
		return pack;
	}
	
	/**
	 * 입출금 내역 조회
	 * @param strStartDate
	 * @param strEndDate
	 */
	private void searchCashHistory(String strStartDate, String strEndDate) {
		// The page's handler is passed along so the reply reaches onResponseDatabase with
		// ID_DB_GET_CASH_HISTORY.
		AbstractDbRequest req = new DbReqGetCshHisList(m_objPage.getApplicationContext(), ID_DB_GET_CASH_HISTORY, strStartDate, strEndDate, getHandler());
		requestDB(req);
	}
	
	/**
	 * Rebuilds m_data from scratch. The list must not be null, because the for-each loop
	 * dereferences it.
	 */
	private void setCashData(ArrayList<DCshHis> alCashHistory) {
		m_data.clear();
		
		for(DCshHis item : alCashHistory) {
			// 입출금 구분코드
			String strCashCode = item.getStlmtMtdCd();
			
			// 입금 , 출금만 표시한다.
			if("CSH_IN".equals(strCashCode) || "CSH_OUT".equals(strCashCode)) {
				EmptyData tempData = new EmptyData();
				
				// 등록 일시
				String strTime = TimeDate.getTime(DbUtils.makeCalendar(item.getRegDttm()), 4);
				strTime = CUtility.getDateTimeFormat(strTime);
				tempData.setData01(strTime);
				
				//	유저 이름
				String strName = item.getUserName();
				tempData.setData02(strName);
				
				//	개시 YMD
				String strOpenYmdHms = CUtility.getDateTimeFormat(item.getStoreOpenYmd() + item.getStoreOpenHms());
				tempData.setData03(strOpenYmdHms);
				
				//	입금 or 출금 금액
				long lAmt = Math.abs(item.getAmt()); 
				String amt = Utility.toCommaValue(lAmt);
				tempData.setData04("0");
				tempData.setData05("0");
				
				if("CSH_IN".equals(strCashCode)) {
					tempData.setData04(amt);
				} else {
					tempData.setData05(amt);
				}
				
				//	상세 내용
				String strMemo = item.getMemoTxt();
				tempData.setData06(strMemo);
				
				m_data.add(tempData);
			}
		}
		
		// 빈 배열체크
		int length = m_data.size(); 
		// The empty-result cover depends on the rows that pass the filter, not on the size of the
		// raw response.
		if(length > 0) {
			m_llNoSearchCover.setVisibility(View.GONE);
			// The last row always closes a day group; drawEndLine never sets this flag itself.
			m_data.get(length - 1).setEndline(true);
		} else
			m_llNoSearchCover.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateWithdrawBodyView.onClick()");		
		
		switch(v.getId()) {
		case R.id.LL_CASH_INOUT_SORT:	//	정렬 버튼 클릭
			
			// Reads the current direction, then flips both the icon and the stored tag, and sorts
			// in the new direction.
			int nSortType = Integer.parseInt((String)v.getTag());
			ImageView sortIcon = (ImageView)v.findViewById(R.id.DLG_IV_TITLE_ICON);
			
			if(nSortType == 0) {
				sortIcon.setBackgroundResource(R.drawable.sorting_arrow_02);
				v.setTag(String.valueOf(1));
				nSortType = 1;
			} else {
				sortIcon.setBackgroundResource(R.drawable.sorting_arrow_01);
				v.setTag(String.valueOf(0));
				nSortType = 0;
			}
			sortCashDate(nSortType);
			
			break;
		default:
			break;
		}
		
		// Runs for every click, including the sort button, after the local handling.
		super.onClick(v);
	}


	/**
	 * onReceiveData method
	 * 넘겨 받은 데이터 처리를 담당한다.
	 */
	@Override
	public void onReceiveData(Object data) {
		super.onReceiveData(data);
		Trace.Debug("++ CalculateWithdrawBodyView.onReceiveData()");
	}
	
	/**
	 * OnSearchDateListener listener
	 */
	// 서브메뉴 버튼-검색 (입출금 내역리스트를 Refresh 한다.) 
	@Override
	public void onSearchDateListener(String strStartDate, String strEndDate) {
		//	입출금 내역 조회 
		searchCashHistory(strStartDate, strEndDate);
	}

	@Override
	public void onSearchNameListener(String name) {
		
	}

	@Override
	public void onRadioCheckedChange(int index) {
		
	}
	
	@Override
	public void onResponseDatabase(int requestId, Object response) {
		switch(requestId) {
			case ID_DB_GET_CASH_HISTORY:	//	입출금 내역 조회 response
				// The response is assumed to be an ArrayList of DCshHis for this request id.
				ArrayList<DCshHis> alCashHistory = (ArrayList<DCshHis>)response;
				
				//	입출금 내역 저장
				setCashData(alCashHistory);
				//	입출금 날짜 리스트 정렬 후 화면에 리스트 refresh.
				int nSortType = Integer.parseInt((String)m_llCashDateBtn.getTag());
				sortCashDate(nSortType);
				break;
		}
	}
	
	/**
	 * 입출금 날짜 리스트 내림차순 Comparator
	 */
	class CashDateDESCComparator implements Comparator<EmptyData> {
		
		/**
		 * Compares formatted time strings as text, so order follows character order, and the
		 * result is negated to sort newest first. If either value is null the NullPointerException
		 * is logged and the pair counts as equal.
		 */
		public int compare(EmptyData data1, EmptyData data2) {
			
			int i = 0;
			
			try {
				int nRet = data1.getData01().compareTo(data2.getData01());
				
				// 내림 차순으로 정렬
				i = nRet*-1;
			} catch(NullPointerException e) {
				Trace.Error(e);
			}
			
			return i;
		}
		
	}
	
	/**
	 * 입출금 날짜 리스트 오름차순 Comparator
	 */
	class CashDateASCComparator implements Comparator<EmptyData> {
		
		/**
		 * Same text comparison as the descending comparator without negation, and null values also
		 * count as equal.
		 */
		public int compare(EmptyData data1, EmptyData data2) {
			
			int i = 0;
			
			try {
				i = data1.getData01().compareTo(data2.getData01());
			} catch(NullPointerException e) {
				Trace.Error(e);
			}
			
			return i;
		}
		
	}
	
	 public void onSetStoreOpenYmdListener(String strOpenYmd) {
	 }
	 
	 /**
	  * Forwards to the sub menu, which owns the buttons.
	  */
	 public void setButton1Enable(boolean enable) {
			m_vwBodySubMenu.setButton1Enable(enable);
	}
	 
	 public void setButton2Enable(boolean enable) {
			m_vwBodySubMenu.setButton2Enable(enable);
	}

	/**
	 * OnYearListener listener
	 */
	public void onSearchYearListener(String sYear) {}
	
}
