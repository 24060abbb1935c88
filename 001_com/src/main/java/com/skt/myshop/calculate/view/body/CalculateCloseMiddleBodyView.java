/*
 * Shows a table of temporary closings for a searched date range and opens a detail popup for a
 * tapped row. The constructor builds the search sub-menu, sizes the list so only whole rows fit
 * once layout is known, and then asks the sub-menu to run its search-date click. A search callback
 * sends a database request for "TMP_CLS" status rows. The response fills m_data along with two
 * lists of raw open and close date-times, and the list is then redrawn. The base view reads rows
 * back by index through getDataInfo, and item clicks read all three lists at the same position, so
 * they must stay index-aligned.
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

public class CalculateCloseMiddleBodyView extends BaseBodyView implements View.OnClickListener,
		CalculateBodySubMenuView.OnSearchDateListener 
																		{

	/**
	 * onResponseDatabase uses this id to match the store-status response to this view's request.
	 */
	private static final int ID_DB_REQ_GET_STORE_CLOSE_TMP_LIST = 104001;

	/**
	 * Starting row count, used until the real list height is measured after layout.
	 */
	private static final int MAX_TABLE_COUNT = 20;

	/**
	 * Seven column ids, one for each of the seven strings that getDataInfo fills.
	 */
	int[] ROW_IDS = { R.id.COLUMN_1, R.id.COLUMN_2, R.id.COLUMN_3,
			R.id.COLUMN_4, R.id.COLUMN_5, R.id.COLUMN_6, R.id.COLUMN_7 };

	private Vector<EmptyData> m_data = null;

	private CalculateBodySubMenuView m_vwBodySubMenu = null;
	private LinearLayout m_llSubMenu = null;
	private LinearLayout m_llNoSearchCover = null;
	private ArrayList<String> m_openDateList = null; // 임시마감 시작날짜 저장
	private ArrayList<String> m_closeDateList = null; // 임시마감 종료날짜 저장

	// Constructor.
	public CalculateCloseMiddleBodyView(AbstractPage context) {
		super(context);

		Trace.Debug("++ CalculateCloseMiddleBodyView()");

		init();
		initEvent();
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.comp_calc_calculate_body_close_temp;
	}

	@Override
	protected int[] getRawIds() {
		return ROW_IDS;
	}

	private void init() {
		Trace.Debug("++ CalculateCloseMiddleBodyView.init()");

		m_data = new Vector<EmptyData>();

		// 서브메뉴
		m_llSubMenu = (LinearLayout) getParentView().findViewById(
				R.id.LL_CALCULATE_SUB_BODY_MENU);
		m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 64);
		m_vwBodySubMenu.setCurrentTime();
		m_vwBodySubMenu.setOnSearchDateListener(this);
		m_llSubMenu.addView(m_vwBodySubMenu.getView());
		
		FontTextView tvTitle = (FontTextView) getParentView().findViewById(R.id.TV_CALCULATE_CLOSE_TITLE);
		tvTitle.setText(m_objPage.getString(R.string.str_middle_close_day));

		m_closeDateList = new ArrayList<String>();
		m_openDateList = new ArrayList<String>();

		m_llNoSearchCover = (LinearLayout) getParentView().findViewById(
				R.id.LL_NO_SEARCH_DATA);
		m_llNoSearchCover.setVisibility(View.GONE);
		
		// 자동으로 몇개의 목록이 보이는지 구함.
		setDefaultTableSize(MAX_TABLE_COUNT);
		// Draws the table with no data rows before the first search result arrives.
		drawList(0);
		final TableListViewEx listView = getListView();
		
		ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                	// The listener is removed first so the sizing below runs only on the first
                	// layout pass.
                	listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = listView.getHeight(); 
                    // One row's height is taken off the measured height before counting rows.
                    height -= UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);
                    int itemSize = UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp);

    				// Integer division drops any partial row. For example, a 700px list with 70px
    				// rows gives 630 / 70 = 9 rows, and the height becomes 630.
    				int itemCnt = height / itemSize;	            	

    				height = itemCnt*itemSize;

    				FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)listView.getLayoutParams();
    				param.height = height;
    				
    				
    				listView.setLayoutParams(param);

    				setDefaultTableSize(itemCnt);

                }
            });
        }
	}

	private void initEvent() {
		Trace.Debug("++ CalculateCloseMiddleBodyView.initEvent()");

		// Fires the sub-menu's search as if clicked, which should lead to onSearchDateListener and
		// the first data load.
		m_vwBodySubMenu.runSearchDateButtonClick();
	}

	@Override
	protected TableListDataPack getDataInfo(int index) {
		String[] item = new String[7];
		boolean isEndLine = false;

		// A negative index yields a row of empty strings with isEndLine false, used for filler
		// rows.
		if (index >= 0) {
			item[0] = m_data.get(index).getData01();
			item[1] = m_data.get(index).getData02();
			item[2] = m_data.get(index).getData03();
			item[3] = m_data.get(index).getData04();
			item[4] = m_data.get(index).getData05();
			item[5] = m_data.get(index).getData06();
			item[6] = m_data.get(index).getData07();
			isEndLine = m_data.get(index).isEndLine();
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

		TableListDataPack pack = new TableListDataPack(item, isEndLine);
		return pack;
	}

	/**
	 * Rebuilds m_data and both date lists from scratch, so their indices line up one-to-one for
	 * every kept row.
	 */
	private void setMiddleCancelData(
			ArrayList<ExDailyStoreStatus> alStoreDailyStatus) {
		m_data.clear();
		m_closeDateList.clear();
		m_openDateList.clear();

		// The no-data cover depends only on the raw list. A non-empty list with no "TMP_CLS" rows
		// hides the cover but leaves m_data empty.
		if (alStoreDailyStatus == null
				|| (alStoreDailyStatus != null && alStoreDailyStatus.size() <= 0)) {
			m_llNoSearchCover.setVisibility(View.VISIBLE);
		} else {
			m_llNoSearchCover.setVisibility(View.GONE);
		}

		if (alStoreDailyStatus != null) {
			String amount = "";
			String settlementCount = "";
			String strOpenTime = "";
			String strTime = "";
			String strCloseDate = "";
			String strTempCloseDate = "";
			EmptyData data2 = null;
			for (ExDailyStoreStatus dailyStatus : alStoreDailyStatus) {
				Trace.Debug(">> DbCode.CD_STORE_WRK_STS_TMP_CLS ");

				DStoreDailySts state = dailyStatus.getStoreStatus();

				// Only rows whose work-status code equals "TMP_CLS", ignoring case, become table
				// rows.
				if ("TMP_CLS"
						.equalsIgnoreCase(state.getStoreWrkStsCd())) {
					strOpenTime = CUtility.getDateTimeFormat(state.getOpnYmd()
							+ state.getOpnHms());
					strTime = CUtility.getDateTimeFormat(state.getStdYmd()
							+ state.getStdHms());

					strCloseDate = state.getOpnYmd();
					// Rows are grouped by opening day. When the opening day differs from the
					// previous kept row, that previous row is marked as an end line. Openings on
					// days A, A, B mark the second A row.
					if (strTempCloseDate.isEmpty()) {
						strTempCloseDate = strCloseDate;
					} else if (!strTempCloseDate.isEmpty()
							&& !strTempCloseDate.equals(strCloseDate)) {
						if (data2 != null) {
							data2.setEndline(true);
						}

						strTempCloseDate = strCloseDate;
					}

					// The amount column shows the status's sale amount, and the next column shows
					// the item's summed real amount.
					amount = Utility.toCommaValue(state.getSaleAmt());
					String saleAmount = Utility.toCommaValue(dailyStatus
							.getSumRealAmt());
					settlementCount = CUtility.getCountForm(state.getSaleStlmtCnt());

					data2 = new EmptyData();
					data2.setData01(strOpenTime);
					data2.setData02(strTime);
					data2.setData03(state.getUsrNm());
					data2.setData04(amount);
					data2.setData05(saleAmount);
					data2.setData06(settlementCount);
					data2.setData07(CUtility.getCountForm(state.getSaleCstCnt()));

					// The unformatted ymd+hms strings are kept for the detail popup, at the same
					// index as the row.
					m_closeDateList.add(state.getStdYmd() + state.getStdHms());
					m_openDateList.add(state.getOpnYmd() + state.getOpnHms());
					m_data.add(data2);
				}
			}

			int length = m_data.size();

			if (length > 0) {
				// The last row has no following day to close its group, so it is marked here.
				m_data.get(length - 1).setEndline(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateCloseMiddleBodyView.onClick()");

		super.onClick(v);
	}

	@Override
	public void onReceiveData(Object data) {
		super.onReceiveData(data);

		Trace.Debug("++ CalculateCloseMiddleBodyView.onReceiveData()");
	}

	@Override
	public void onSetStoreOpenYmdListener(String storeOpenDate) {
	}

	@Override
	public void onSearchYearListener(String strDate) {
	}

	@Override
	public void onSearchDateListener(String strStartDate, String strEndDate) {
		AbstractDbRequest req = new DbReqGetStoreDailyStsList(
				m_objPage.getApplicationContext(),
				ID_DB_REQ_GET_STORE_CLOSE_TMP_LIST, strStartDate, strEndDate,
				"TMP_CLS", getHandler());
		requestDB(req);
	}

	@Override
	public void onSearchNameListener(String strSearchText) {
	}

	@Override
	public void onRadioCheckedChange(int nIndex) {
	}

	@Override
	public void onResponseDatabase(int nId, Object response) {
		ArrayList<ExDailyStoreStatus> alStoreDailyStatus = null;

		switch (nId) {
		case ID_DB_REQ_GET_STORE_CLOSE_TMP_LIST: {
			// The response for this id is treated as a list; a null response is handled by
			// setMiddleCancelData.
			alStoreDailyStatus = (ArrayList<ExDailyStoreStatus>) response;

			setMiddleCancelData(alStoreDailyStatus);
			drawList(m_data.size());
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes m_data directly, and the same index is used for both date lists
		// below.
		EmptyData data = m_data.get(position);

		Bundle bundleDays = new Bundle();
		bundleDays.putInt("EXTRA_PAGETYPE_BUNDLE_TYPE", 1000);

		if (data != null) {
			int nTmpClsCnt = 0;
			// Walks backward from the last row and counts rows with the same formatted open time,
			// stopping at the first row whose close time also matches. If three rows share an open
			// time with distinct close times, clicking index 0 gives 2 and clicking index 2 gives
			// 0.
			for (int j = m_data.size() - 1; j >= 0; j--) {
				EmptyData tmp = m_data.get(j);
				if (tmp.getData01().equals(data.getData01())) {
					if (tmp.getData02().equals(data.getData02())) {
						break;
					}
					nTmpClsCnt++;
				}

			}

			// The counts collected above are passed to the popup under these bundle keys.
			bundleDays.putInt("EXTRA_DATAINFORM_BUNDLE_TMPCNT", nTmpClsCnt);

			String strOpenDateTime = m_openDateList.get(position);
			bundleDays.putString("EXTRA_DATAINFORM_BUNDLE_OPEN_DATE",
					strOpenDateTime);

			String strCloseDateTime = m_closeDateList.get(position);
			bundleDays.putString("EXTRA_DATAINFORM_BUNDLE_CLOSE_DATE",
					strCloseDateTime);

			// Marks the popup's data as a temporary closing.
			bundleDays.putBoolean("EXTRA_DATAINFORM_BUNDLE_TEMPORARY", true);

		}

		// The popup is pushed even when the row is null; in that case the bundle carries only the
		// page type.
		m_objPage.pushPage(CloseDetailPopup.class, bundleDays);
	}

	@Override
	public void onResumePage() {
		super.onResumePage();
		
		// Resets list focus each time the page returns to the foreground.
		initListFocus();
	}

	@Override
	public void setButton1Enable(boolean bEnable) {
		// Enabling is delegated to the sub-menu, which owns the button.
		m_vwBodySubMenu.setButton1Enable(bEnable);		
	}

}
