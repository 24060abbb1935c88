/*
 * Shows a table of daily card or cash-receipt approval totals for a date range chosen in a
 * sub-menu. A search from the sub-menu builds a database request for the mode latched from the
 * radio selection. setData drops all-zero records from the response and formats the rest. sort
 * then orders the rows by open day and agree day, and setDateLineEmptyData numbers each open-day
 * group and marks group ends before drawList redraws. The two sort headers keep their direction
 * both in their view tags and in two fields, and clicking one re-sorts the rows already held.
 * Tapping a row opens a detail dialog for that row's dates and mode.
 */
package com.skt.myshop.calculate.view.body;

import android.os.Bundle;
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
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.calculate.page.CalculateAgreeDetailDialog;
import com.skt.myshop.calculate.view.CalculateBodySubMenuView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetDailyApproveCardList;
import com.skt.myshop.commondb.request.DbReqGetDailyApproveCashReceiptList;
import com.skt.myshop.commondb.response.ExDailyApprove;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class CalculateAgreeStatusBodyView extends BaseBodyView implements CalculateBodySubMenuView.OnSearchDateListener, View.OnClickListener {
	
	
	/**
	 * Request ids let onResponseDatabase tell which query answered; the forced-list id is accepted
	 * there alongside the two ids sent from onSearchDateListener.
	 */
	private static final int ID_DB_REQ_GET_DAILY_APPROVE_CARD_LIST			= 106001;
	private static final int ID_DB_REQ_GET_DAILY_APPROVE_CASH_RECEIPT_LIST	= 106002;
	private static final int ID_DB_REQ_GET_DAILY_APPROVE_FORCED_LIST		= 106003;
	private static final int MODE_CARD	= 0;
	private static final int MODE_CASH	= 1;
	
	/**
	 * Row count used for the table until the first layout pass measures how many rows actually
	 * fit.
	 */
	private static final int MAX_TABLE_COUNT	= 20;
	
	/**
	 * One view id per table column, in the same order as the 11 strings getDataInfo fills, so
	 * item[k] is shown in column ROW_IDS[k].
	 */
	int[] ROW_IDS = {R.id.COLUMN_1, R.id.COLUMN_2, R.id.COLUMN_3, R.id.COLUMN_4, R.id.COLUMN_5, R.id.COLUMN_6, R.id.COLUMN_7, R.id.COLUMN_8, R.id.COLUMN_9, R.id.COLUMN_10, R.id.COLUMN_11};
	
	private Vector<EmptyData> m_data							= null;
	private CalculateBodySubMenuView m_vwBodySubMenu			= null;
	private LinearLayout m_llSubMenu							= null;
	private LinearLayout m_llOpenDay							= null;
	private LinearLayout m_llAgreeDay							= null;
	private LinearLayout m_llNoSearchCover						= null;
	
	/**
	 * Mode of the data currently shown; it is copied from m_radioIndex only when a search starts,
	 * so onItemClick sends the mode of the rows on screen even if the radio has changed since.
	 */
	private int m_currMode		= MODE_CARD;
	private int m_radioIndex	= 0;
	
	/**
	 * Sort direction per header: 0 is descending and 1 is ascending, kept in step with the "0"/"1"
	 * tag on the matching header view.
	 */
	private int m_currOpenDaySortType	= 0;
	private int m_currAgreeDaySortType	= 0;
	
	/**
	 * Number of open-day groups counted by the last setData; setDateLineEmptyData uses it as the
	 * first, highest row number.
	 */
	private int m_numCount	= 1;

	@Override
	protected int getLayoutResID() {
		return R.layout.comp_calc_calculate_body_days_agree_status;
	}
    
    @Override
	protected int[] getRawIds() {
		return ROW_IDS;
	}

	public CalculateAgreeStatusBodyView(AbstractPage context) {
		super(context);
		Trace.Debug("++ CalculateDaysAgreeStatusBodyView()");

		// init must run first because initEvent uses m_vwBodySubMenu, which init creates.
		init();
		initEvent();
	}

	private void init() {
		Trace.Debug("++ CalculateDaysAgreeStatusBodyView.init()");
		
		m_data = new Vector<EmptyData>();
		
		m_llOpenDay	= (LinearLayout) getParentView().findViewById(R.id.LL_BTN_OPEN_DAY_SORTING);
		m_llAgreeDay	= (LinearLayout) getParentView().findViewById(R.id.LL_BTN_AGREE_DAY_SORTING);
		
		m_llSubMenu = (LinearLayout) getParentView().findViewById(R.id.LL_CALCULATE_SUB_BODY_MENU);
		m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 32);
		m_vwBodySubMenu.setCurrentTime();
		m_vwBodySubMenu.setOnSearchDateListener(this);
		m_llSubMenu.addView(m_vwBodySubMenu.getView());
		
		m_llNoSearchCover	= (LinearLayout)getParentView().findViewById(R.id.LL_NO_SEARCH_DATA);
		m_llNoSearchCover.setVisibility(ImageView.GONE);
		
		// Tags start at "0" to match the descending defaults in the sort fields; onClick parses
		// and flips them.
		m_llAgreeDay.setOnClickListener(this);
		m_llAgreeDay.setTag(String.valueOf(0));
		
		m_llOpenDay.setOnClickListener(this);
		m_llOpenDay.setTag(String.valueOf(0));
		
		// Only the agree-day header's icon is set from its field here.
		if (m_currAgreeDaySortType == 1) {
			((ImageView)m_llAgreeDay.findViewById(R.id.IV_SORT_ICON)).setBackgroundResource(R.drawable.sorting_arrow_02);
		} else {	// 내림차순
			((ImageView)m_llAgreeDay.findViewById(R.id.IV_SORT_ICON)).setBackgroundResource(R.drawable.sorting_arrow_01);
		}
		
		//list 화면에 맞게 보이게 하기 위해서 추가 하는 루틴
		setDefaultTableSize(MAX_TABLE_COUNT);
		
		// Draws a blank table before any data arrives.
		drawList(0);
		
		final TableListViewEx listView = getListView();
		ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			// Fits the list to a whole number of rows once its real height is known.
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					// Removing the listener at once makes this run a single time, since the
					// setLayoutParams call below can cause another layout pass.
					listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int height	= listView.getHeight();
					// One row height is taken off first and the rest is floored to whole rows. For
					// example, 800 px with 70 px rows gives 730 / 70 = 10 rows and a new height of
					// 700 px.
					height -= UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
					//한줄 높이 구하기
					int itemSize = UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);

					int itemCnt	= height / itemSize;
					
					height	= itemCnt * itemSize;
					
					FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) listView.getLayoutParams();
					param.height	= height;
					listView.setLayoutParams(param);
					
					setDefaultTableSize(itemCnt);
				}
			});
		}
	}
	
	private void initEvent() {
		Trace.Debug("++ CalculateDaysAgreeStatusBodyView.initEvent()");
		// Runs the sub-menu's search button action once at start.
		m_vwBodySubMenu.runSearchDateButtonClick();
	}

    @Override
	protected TableListDataPack getDataInfo(int nIndex) {
		String[] item = new String[11];

		boolean isEndLine	= false;
		int invisibleCol	= -1;
		if(nIndex >= 0) {
			item[0] = m_data.get(nIndex).getData01();
			item[1] = m_data.get(nIndex).getData02();
			item[2] = m_data.get(nIndex).getData03();
			item[3] = m_data.get(nIndex).getData04();
			item[4] = m_data.get(nIndex).getData05();
			item[5] = m_data.get(nIndex).getData06();
			item[6] = m_data.get(nIndex).getData07();
			item[7] = m_data.get(nIndex).getData08();
			item[8] = m_data.get(nIndex).getData09();
			item[9] = m_data.get(nIndex).getData10();
			item[10] = m_data.get(nIndex).getData11();

			isEndLine		= m_data.get(nIndex).isEndLine();
			invisibleCol	= m_data.get(nIndex).getInvisibleCol();
		}
		else {
			item[0] = "";
			item[1] = "";
			item[2] = "";
			item[3] = "";
			item[4] = "";
			item[5] = "";
			item[6] = "";
			item[7] = "";
			item[8] = "";
			item[9] = "";
			item[10] = "";
		}
		
		Trace.Debug("++ CalculateDaysAgreeStatusBodyView.getTableList()");

		TableListDataPack pack = new TableListDataPack(item, isEndLine, invisibleCol);
		return pack;
	}

	/**
	 * m_data is cleared even for a null list, so a null or empty response leaves an empty table
	 * with the no-data cover shown. sort, and with it drawList, runs only for a non-null list.
	 */
	private void setData(ArrayList<ExDailyApprove> infos) {
		m_data.clear();
		
		if (infos != null && infos.size() > 0) {
			m_llNoSearchCover.setVisibility(View.GONE);
		} else {
			m_llNoSearchCover.setVisibility(View.VISIBLE);
		}
		
		if (infos != null) {
			EmptyData data	= null;
			
			m_numCount	= 0;
			for (ExDailyApprove item : infos) {
				// A record is dropped when its approve count, cancel count, F-cancel count and
				// F-settlement amount are all zero.
				if (item.getSettlementApproveCount() == 0 && item.getCancelApproveCount() == 0 && item.getFCancelApproveCount() == 0 && item.getFSettlementApproveAmount() == 0 ) {
					continue;
				}
				
				String openYmd	= CUtility.getDateFormat(item.getStoreOpenYmd());
				// m_numCount counts changes of open date between consecutive kept records in
				// response order. For example, open dates A, A, B, A give 3. A blank open date
				// always counts as a new group.
				if (data == null || openYmd.isEmpty() || openYmd.equals(data.getData02()) == false) {
					m_numCount++;
				}
				
				data = new EmptyData();
				data.setData02(CUtility.getDateFormat(item.getStoreOpenYmd()));
				data.setData03(CUtility.getDateFormat(item.getApproveYmd()));
				data.setData04(CUtility.getCountForm(item.getSettlementApproveCount()));
				data.setData05(Utility.toCommaValue(item.getSettlementApproveAmount()));
				data.setData06(CUtility.getCountForm(item.getCancelApproveCount()));
				data.setData07(Utility.toCommaValue(item.getCancelApproveAmount()));
				data.setData08(CUtility.getCountForm(item.getFSettlementApproveCount()));
				data.setData09(Utility.toCommaValue(item.getFSettlementApproveAmount()));
				data.setData10(CUtility.getCountForm(item.getFCancelApproveCount()));
				data.setData11(Utility.toCommaValue(item.getFCancelApproveAmount()));
				
				m_data.add(data);
			}
			
			sort();
		}
	}
	
	/**
	 * Walks the sorted list once. A row whose open date equals the previous row's gets column 1
	 * hidden and no number; any other row takes the next number, counting down from m_numCount.
	 * The last row before each change of open date, and the final row, get an end line. For
	 * example, open dates A, A, B with m_numCount 2 give numbers "2", "", "1" and end lines on the
	 * second and third rows.
	 */
	private void setDateLineEmptyData(Vector<EmptyData> dataList) {
		String strTempOpenDate				= "";
		EmptyData tempData					= null;
		String hiddenYmd					= "";
		
		int index	= m_numCount;
		for (int i = 0; i < dataList.size(); i++) {
			// An empty open date is never treated as a repeat, so such rows always get a number.
			if (hiddenYmd.isEmpty() == false && hiddenYmd.equals(dataList.get(i).getData02()) == true) {
				dataList.get(i).setInvisibleCol(1);
				dataList.get(i).setData01("");
			} else {
				dataList.get(i).setInvisibleCol(-1);
				dataList.get(i).setData01("" + index);
				index--;
			}
			
			hiddenYmd	= dataList.get(i).getData02();
			String strOpenDate	= dataList.get(i).getData02();
			
			if (strTempOpenDate.isEmpty()) {
				strTempOpenDate	= strOpenDate;
			} else if (strTempOpenDate.isEmpty() == false && strTempOpenDate.equals(strOpenDate) == false) {
				if (tempData != null) {
					tempData.setEndline(true);
				}
				strTempOpenDate	= strOpenDate;
			}
			
			tempData	= dataList.get(i);
			tempData.setEndline(false);
		}
		
		int length	= m_data.size();
		if (length > 0) {
			m_data.get(length -1).setEndline(true);
		}
	}

	/**
	 * Collections.sort is stable, so sorting by agree day and then by open day makes open day the
	 * main key, with agree day ordering rows within each open day. Numbering and end lines rely on
	 * this grouping, so setDateLineEmptyData must run after both sorts.
	 */
	private void sort() {
		if (m_currAgreeDaySortType == 0) {
			Collections.sort(m_data, new AgreeDayDESCCompare());
		} else {
			Collections.sort(m_data, new AgreeDayASCCompare());
		}
		
		if (m_currOpenDaySortType == 0) {
			Collections.sort(m_data, new OpenDayDESCCompare());
		} else {
			Collections.sort(m_data, new OpenDayASCCompare());
		}
		
		setDateLineEmptyData(m_data);
		drawList(m_data.size());
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.LL_BTN_OPEN_DAY_SORTING:
		case R.id.LL_BTN_AGREE_DAY_SORTING:
			// The tag holds the header's current direction and a click flips it. "0" (descending)
			// becomes "1" with the arrow_02 icon, and "1" becomes "0" with arrow_01.
			int nSortType	= Integer.parseInt((String)v.getTag());
			
			ImageView sortIcon	= (ImageView)v.findViewById(R.id.IV_SORT_ICON);
			if (nSortType == 0) {
				sortIcon.setBackgroundResource(R.drawable.sorting_arrow_02);
				v.setTag(String.valueOf(1));
				nSortType	= 1;
			} else {
				sortIcon.setBackgroundResource(R.drawable.sorting_arrow_01);
				v.setTag(String.valueOf(0));
				nSortType	= 0;
			}
			
			if (v.getId() == R.id.LL_BTN_OPEN_DAY_SORTING) {
				m_currOpenDaySortType	= nSortType;
			} else {
				m_currAgreeDaySortType	= nSortType;
			}
			
			// Re-sorts and redraws the rows already held, without a new query.
			sort();
			break;
		}
		super.onClick(v);

	}

	@Override
	public void onSetStoreOpenYmdListener(String openYmd) {
	}
	
	@Override
	public void onSearchYearListener(String year) {
	}
	
	@Override
	public void onSearchDateListener(String strStartDate, String strEndDate) {
		// Latches the radio choice so the mode stays fixed for this result set.
		m_currMode				= m_radioIndex;
		AbstractDbRequest req	= null;
		
		if (m_currMode == MODE_CARD) {		// 신용카드 별 내림번호
			req = new DbReqGetDailyApproveCardList(m_objPage.getApplicationContext(), ID_DB_REQ_GET_DAILY_APPROVE_CARD_LIST, strStartDate, strEndDate, getHandler());
		} else if (m_currMode == MODE_CASH) {	// 현금영수증 별 내림번호
			req = new DbReqGetDailyApproveCashReceiptList(m_objPage.getApplicationContext(), ID_DB_REQ_GET_DAILY_APPROVE_CASH_RECEIPT_LIST, strStartDate, strEndDate, getHandler());
		}

		requestDB(req);
	}
	
	@Override
	public void onSearchNameListener(String name) {
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResponseDatabase(int requestId, Object response) {
		
		switch (requestId) {
		case ID_DB_REQ_GET_DAILY_APPROVE_CARD_LIST:
		case ID_DB_REQ_GET_DAILY_APPROVE_CASH_RECEIPT_LIST:
		case ID_DB_REQ_GET_DAILY_APPROVE_FORCED_LIST:
			// All three ids deliver the same response type, a list of ExDailyApprove.
			ArrayList<ExDailyApprove> d	= (ArrayList<ExDailyApprove>) response;

			setData(d);
			// drawList runs again after setData; for a null list this is the only redraw.
			drawList(m_data.size());
			break;
		}
	}

	@Override
	public void onRadioCheckedChange(int index) {
		m_radioIndex	= index;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index into m_data, so list positions follow m_data's
		// sorted order.
		EmptyData data	= m_data.get(position);
		
		String openDate	= data.getData02().replace("-", "");	// 영업일자 - YYYYMMDD
		String agreeDate	= data.getData03().replace("-", "");	// 승인일자 - YYYYMMDD
		// Any mode other than cash is sent to the dialog as 0.
		int mode = 0;
		if (m_currMode == MODE_CARD) {
			mode	= 0;
		} else if (m_currMode == MODE_CASH) {
			mode	= 1;
		}
		
		Bundle b	= new Bundle();
		b.putInt("BUNDLE_AGREE_DETAIL_DLG_MODE", mode);
		b.putString("BUNDLE_AGREE_DETAIL_DLG_OPEN_DATE", openDate);
		b.putString("BUNDLE_AGREE_DETAIL_DLG_AGREE_DATE", agreeDate);
		
		m_objPage.pushPage(CalculateAgreeDetailDialog.class, b);
		
		super.onItemClick(parent, view, position, id);
	}
	
	/**
	 * The comparators compare the formatted date strings lexicographically, open date in data02
	 * and agree date in data03; the DESC versions negate the result.
	 */
	class OpenDayDESCCompare implements Comparator<EmptyData>{

		@Override
		public int compare(EmptyData data1, EmptyData data2) {
			int nRet	= (data1.getData02()).compareTo(data2.getData02());
			return nRet * -1;
		}
	}
	
	class OpenDayASCCompare implements Comparator<EmptyData>{

		@Override
		public int compare(EmptyData data1, EmptyData data2) {
			int nRet	= (data1.getData02()).compareTo(data2.getData02());
			return nRet;
		}
	}
	
	class AgreeDayDESCCompare implements Comparator<EmptyData>{

		@Override
		public int compare(EmptyData data1, EmptyData data2) {
			int nRet	= (data1.getData03()).compareTo(data2.getData03());
			return nRet * -1;
		}
	}
	
	class AgreeDayASCCompare implements Comparator<EmptyData>{

		@Override
		public int compare(EmptyData data1, EmptyData data2) {
			int nRet	= (data1.getData03()).compareTo(data2.getData03());
			return nRet;
		}
	}
	
	@Override
	public void onResumePage() {
		super.onResumePage();
		// Restores list focus each time the page resumes.
		initListFocus();
	}
}
