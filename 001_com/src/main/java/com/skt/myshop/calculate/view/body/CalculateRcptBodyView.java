/*
 * Shows per-receipt sales figures for a single store-open day in a table of eight columns. The
 * constructor adds the search sub-menu, fills twenty blank placeholder rows so an empty grid is
 * drawn, and waits for the first layout to trim the list to whole rows. When the sub-menu reports
 * a date through onSetStoreOpenYmdListener, a one-day DB request goes out. Its result comes back
 * through onResponseDatabase, which rebuilds m_data and redraws. The base view then pulls each
 * row's column strings from getDataInfo.
 */
package com.skt.myshop.calculate.view.body;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.data.CalculateTodayDetail2Data;
import com.skt.myshop.calculate.view.CalculateBodySubMenuView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetRcptListByStoreOpenYmd;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExStlmtStats;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Vector;

public class CalculateRcptBodyView extends BaseBodyView implements
		CalculateBodySubMenuView.OnSearchDateListener, View.OnClickListener {
	/**
	 * Used as the number of blank placeholder rows and as the default table size until the
	 * measured row count replaces it.
	 */
	private static final int MAX_SCROLL_SIZE = 20;
	/**
	 * Sent with the DB request and matched in onResponseDatabase to route the result back to this
	 * view.
	 */
	private static final int DB_ID_REQ_GET_SATTLEMENT_TOTAL = 109001;

	// layout ids
	int[] ROW_IDS = { R.id.COLUMN_1, R.id.COLUMN_2, R.id.COLUMN_3,
			R.id.COLUMN_4, R.id.COLUMN_5, R.id.COLUMN_6,
			R.id.COLUMN_7, R.id.COLUMN_8 };
	int[] ROW_PRODUCT_IDS = { R.id.COLUMN_1, R.id.COLUMN_2, R.id.COLUMN_3,
			R.id.COLUMN_4, R.id.COLUMN_5, R.id.COLUMN_6, R.id.COLUMN_7,
			R.id.COLUMN_8 };

	/* data */
	private Vector<CalculateTodayDetail2Data> m_data = null;

	private CalculateBodySubMenuView m_vwBodySubMenu = null;
	private LinearLayout m_llSubMenu = null;
	private LinearLayout m_llNoSearchCover2 = null;

	/**
	 * POS name read once in setPosNum and written into the first column of every result row.
	 */
	private String m_strPosNm = "";

	public CalculateRcptBodyView(AbstractPage objPage) {
		super(objPage);
		init();
		initEvent();
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.comp_calc_calculate_body_today_detail;
	}

	@Override
	protected int[] getRawIds() {
		return ROW_IDS;
	}

	private void init() {
		Trace.Debug("++ CalculateTodayTotalBodyView.init()");

		m_data = new Vector<CalculateTodayDetail2Data>();

		m_llSubMenu = (LinearLayout) getParentView().findViewById(
				R.id.LL_CALCULATE_SUB_BODY_MENU);
		m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 31);
		m_vwBodySubMenu.setOnSearchDateListener(this);
		m_llSubMenu.addView(m_vwBodySubMenu.getView());

		m_llNoSearchCover2 = (LinearLayout) getParentView().findViewById(
				R.id.LL_NO_SEARCH_DATA);
		// Hidden at start; setTableListData2 shows it only when a query returns no rows.
		m_llNoSearchCover2.setVisibility(View.GONE);
		setDefaultTableSize(MAX_SCROLL_SIZE);

		initData();
		drawList(0);
		setPosNum();

		final TableListViewEx listView = getListView();

		// fit the list height to a whole number of rows once it has been laid out
		ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// Removing the listener first makes the resize run once;
							// setLayoutParams below triggers another layout pass, which would call
							// this again.
							listView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							int height = listView.getHeight();
							height -= UIUtility
									.converDpToPixel(m_objPage, R.dimen.y_70dp);
							int itemSize = UIUtility
									.converDpToPixel(m_objPage, R.dimen.y_35dp);
							// Integer division drops a partial row: with 620px left and 70px rows,
							// itemCnt is 8 and the height becomes 560px.
							int itemCnt = height / itemSize;
							height = itemCnt * itemSize;
							// The cast requires the list's parent to be a FrameLayout, or it
							// throws ClassCastException.
							FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) listView
									.getLayoutParams();
							param.height = height;
							listView.setLayoutParams(param);

							// The default size is set to the number of rows that fit, replacing
							// MAX_SCROLL_SIZE.
							setDefaultTableSize(itemCnt);
						}
					});
		}
	}

	private void initEvent() {
		m_vwBodySubMenu.setDesignatedTime(getStoreOpenYmd());
	}

	private void initData() {
		Trace.Debug("++ CalculateTodayTotalBodyView.setData()");
		CalculateTodayDetail2Data item = new CalculateTodayDetail2Data("", "",
				"", "", "", "", "", "");
		// The same blank item is added on every pass, so all placeholder rows share one object.
		for (int i = 0; i < MAX_SCROLL_SIZE; i++) {
			m_data.add(item);
		}
	}

	private void setPosNum() {
		m_strPosNm = DStorePos.getInstance(m_objPage).getPosNm();

		ArrayList<String> posList = new ArrayList<String>();
		posList.add(m_strPosNm);

	}

	@Override
	protected TableListDataPack getDataInfo(int i) {
		// Eight slots, one per entry in ROW_IDS, filled in column order.
		String[] items = new String[ROW_IDS.length];

		// A negative index gives a blank row. A non-negative index must be below m_data.size(), or
		// Vector throws.
		if (i >= 0) {
			items[0] = m_data.get(i).getNo();
			items[1] = m_data.get(i).getReceipt();
			items[2] = m_data.get(i).getTotalPay();
			items[3] = m_data.get(i).getCancel();
			items[4] = m_data.get(i).getTotalSales();
			items[5] = m_data.get(i).getTip();
			items[6] = m_data.get(i).getDisCount();
			items[7] = m_data.get(i).getRealSale();

		} else {
			items[0] = "";
			items[1] = "";
			items[2] = "";
			items[3] = "";
			items[4] = "";
			items[5] = "";
			items[6] = "";
			items[7] = "";

		}

		Trace.Debug("++ CalculateCancelCloseBodyView.getTableList()");

		TableListDataPack dataListPack = new TableListDataPack(items);
		return dataListPack;
	}

	/**
	 * 결제 영수증 별 매출일시 데이터 조회 요청
	 */
	private void reqSearchSalesTotal(String strFromYmd, String strToYmd) {
		AbstractDbRequest objDbRequest = new DbReqGetRcptListByStoreOpenYmd(
				m_objPage, DB_ID_REQ_GET_SATTLEMENT_TOTAL, strFromYmd,
				strToYmd, getHandler());
		super.requestDB(objDbRequest);
	}

	/**
	 * 결제 영수증 별 조회 결과를 테이블 데이터로 변환
	 */
	private void setTableListData2(ArrayList<ExStlmtStats> dbDatas) {
		// Clearing drops the placeholders too, so an empty result leaves no rows, only the no-data
		// cover.
		m_data.clear();

		if (dbDatas != null && dbDatas.size() > 0) {
			m_llNoSearchCover2.setVisibility(View.GONE);
		} else {
			m_llNoSearchCover2.setVisibility(View.VISIBLE);
		}

		if (dbDatas != null) {
			for (ExStlmtStats item : dbDatas) {
				// Every row gets the same POS name rather than a sequence number.
				String no = String.valueOf(m_strPosNm);
				String receiptNum = item.getReceiptNum();
				// The total is cancel plus sale. For example, cancel 1000 and sale 9000 give 10000
				// before formatting.
				String totalPayAmtSum = Utility.toCommaValue(item.getCancelAmtSum() + item.getSaleAmtSum());
				String cancelAmtSum = Utility.toCommaValue(item.getCancelAmtSum());
				String saleAmtSum = Utility.toCommaValue(item.getSaleAmtSum());
				String dcAmtSum = Utility.toCommaValue(item.getDcAmtSum());
				// The real sale is the sale sum plus the discount sum, e.g. 9000 + 500 = 9500.
				String realSaleAmt = Utility.toCommaValue(item.getSaleAmtSum() + item.getDcAmtSum());
				String tipAmt = Utility.toCommaValue(item.getTipAmt());

				CalculateTodayDetail2Data data = new CalculateTodayDetail2Data(
						no, receiptNum, totalPayAmtSum, cancelAmtSum,
						saleAmtSum, dcAmtSum, realSaleAmt, tipAmt);
				m_data.add(data);
			}
		}
	}

	@Override
	public void onReceiveData(Object strData) {
		super.onReceiveData(strData);
	}

	@Override
	public void onSearchDateListener(String strStartDate, String strEndDate) {
	}

	/**
	 * 결제 영수증 별 매출일시 데이터 조회 요청
	 */
	@Override
	public void onSetStoreOpenYmdListener(String strStartDate) {
		// The same date is passed as both the start and the end, so the query covers exactly one
		// day.
		reqSearchSalesTotal(strStartDate, strStartDate);
	}

	@Override
	public void onSearchYearListener(String strStartDate) {
	}

	@Override
	public void onSearchNameListener(String text) {
	}

	@Override
	public void onRadioCheckedChange(int nCheckedId) {
	}

	@Override
	public void onResponseDatabase(int nAppRequest, Object objResult) {
		switch (nAppRequest) {
		/**
		 * 매출일시 데이터 조회 결과
		 */
		case DB_ID_REQ_GET_SATTLEMENT_TOTAL:
			// Any result that is not a list is ignored and the table keeps its previous rows. The
			// cast assumes the elements are ExStlmtStats.
			if (objResult instanceof ArrayList<?>) {
				ArrayList<ExStlmtStats> dbDatas = (ArrayList<ExStlmtStats>) objResult;
				if (dbDatas != null) {
					setTableListData2(dbDatas);
					// Redraws using the new row count taken from the rebuilt data.
					drawList(m_data.size());
				}
			}
			break;
		}

	}
}
