/*
 * Shows settlement amounts per day and per payment method for a chosen date range as a table, with
 * a totals row and each method's share as a percentage. A date search from the sub menu reaches
 * onSearchDateListener, and reqPaymentSearch then sends a DbReqGetSaleStatus request. In
 * onResponseDatabase, setDataInfo turns each ExSaleStatus into a 14-column EmptyData row through
 * getSettlementDataForm, which also adds to the shared m_lTot running totals. The rows are then
 * re-sorted by date, using the order stored in the sort button's tag, and redrawn. getDataInfo
 * hands rows to the base table by index. The constructor runs init before initEvent because
 * initEvent uses the sub menu that init creates.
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
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetSaleStatus;
import com.skt.myshop.commondb.response.ExSaleStatus;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class CalculatePaymentStateBodyView extends BaseBodyView implements
		CalculateBodySubMenuView.OnSearchDateListener {

	private static final int	DB_ID_REQ_GET_SATTLEMENT_TOTAL	= 107003;

	/**
	 * Rows shown by the table, in display order; setDataInfo rebuilds it for each response and
	 * sort reorders it in place.
	 */
	private Vector<EmptyData> m_data = null;

	private CalculateBodySubMenuView m_vwBodySubMenu = null;
	private LinearLayout m_llSubMenu = null;

	private LinearLayout m_llDaySortBtn = null;

	private LinearLayout m_llNoSearchCover = null;
	private LinearLayout m_llTotal = null;

	/**
	 * Running totals for the current result set; setDataInfo zeroes them only for a non-empty
	 * response, and getSettlementDataForm adds each record to them.
	 */
	private long m_lTotAmt = 0;
	private long m_lTotCashAmt = 0;
	private long m_lTotCardAmt = 0;
	private long m_lTotCreditAmt = 0;
	private long m_lTotCashbagAmt = 0;
	private long m_lTotPointAmt = 0;
	private long m_lTotUnpaidAmt = 0;

	/**
	 * Row count used before the list has been measured; the layout listener in init replaces it
	 * with the number of rows that actually fit.
	 */
	private static int	DEFAULT_SIZE = 20;
	
    /**
     * Cell view ids for the 14 columns, in the same order as item[0] to item[13] in getDataInfo.
     */
    int[] ROW_IDS = new int[] {
            R.id.COLUMN_1,
            R.id.COLUMN_2,
            R.id.COLUMN_3,
            R.id.COLUMN_4,
            R.id.COLUMN_5,
            R.id.COLUMN_6,
            R.id.COLUMN_7,
            R.id.COLUMN_8,
            R.id.COLUMN_9,
            R.id.COLUMN_10,
            R.id.COLUMN_11,
            R.id.COLUMN_12,
            R.id.COLUMN_13,
            R.id.COLUMN_14,
    };

	@Override
	protected int getLayoutResID() {
		return R.layout.comp_calc_calculate_body_sub_sales_payment;
	}

    @Override
    protected int[] getRawIds() {
        return ROW_IDS;
    }

	public CalculatePaymentStateBodyView(AbstractPage context) {
		super(context);
		Trace.Debug("++ CalculateDaysTotalBodyView()");

		init();
		initEvent();
	}

	private void init() {
		Trace.Debug("++ CalculateDaysTotalBodyView.init()");

		m_llSubMenu = (LinearLayout) getParentView().findViewById(R.id.LL_CALCULATE_SUB_BODY_MENU);  //body sub view
		m_vwBodySubMenu = new CalculateBodySubMenuView(m_objPage, 30);
		m_vwBodySubMenu.setCurrentTime();
        m_vwBodySubMenu.setOnSearchDateListener(this);
		m_llSubMenu.addView(m_vwBodySubMenu.getView());

		m_data = new Vector<EmptyData>();
		
		// 일자정렬
		m_llDaySortBtn = (LinearLayout) getParentView().findViewById(R.id.LL_BTN_DAY_SORTING);
		m_llDaySortBtn.setOnClickListener(this);
		// The tag holds the sort order currently applied, as a string; onClick and
		// onResponseDatabase read it with Integer.parseInt, so it must stay "0" or "1".
		m_llDaySortBtn.setTag(String.valueOf(0)); // 0: 최신, 1: 오래된순

		// 합계금액
		m_llNoSearchCover = (LinearLayout) getParentView().findViewById(R.id.LL_NO_SEARCH_DATA);
		// The no-data cover stays hidden until a response shows that the search found nothing.
		m_llNoSearchCover.setVisibility(View.GONE);

		m_llTotal = (LinearLayout) getParentView().findViewById(R.id.LL_TOTAL);

		setDefaultTableSize(DEFAULT_SIZE);
		// Draws an empty table of DEFAULT_SIZE rows until the first response arrives.
		drawList(0);
		
		final TableListViewEx listView = getListView();
		ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();

		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener()  {
					@Override
					public void onGlobalLayout()   {
						// The listener removes itself so the height is worked out only once, after
						// the first layout pass.
						listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						int height = listView.getHeight();
						/** 전체출력시 갯수(table_header 7%/ 아래 footer) **/
						height -= UIUtility.converDpToPixel(m_objPage, R.dimen.y_70dp);
						int itemSize=UIUtility.converDpToPixel(m_objPage, R.dimen.y_35dp); 
						int itemCnt=height/itemSize;
						height = itemCnt * itemSize;
						FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) listView.getLayoutParams();
						param.height = height;
						listView.setLayoutParams(param);
						// From now on the table is padded to the number of rows that fit, not to
						// DEFAULT_SIZE.
						setDefaultTableSize(itemCnt);
					}
				}
			);
		}
	}

	private void initEvent() {
		m_vwBodySubMenu.runSearchDateButtonClick();
	}

	/**
	 * A non-negative index must be below m_data.size(); a negative index gives a row of empty
	 * strings.
	 */
	protected TableListDataPack getDataInfo(int index) {
		String[] item = new String[14];

		if (index >= 0) {
			item[0] = m_data.get(index).getData01();
			item[1] = m_data.get(index).getData02();
			item[2] = m_data.get(index).getData03();
			item[3] = m_data.get(index).getData04();
			item[4] = m_data.get(index).getData05();
			item[5] = m_data.get(index).getData06();
			item[6] = m_data.get(index).getData07();
			item[7] = m_data.get(index).getData08();
			item[8] = m_data.get(index).getData09();
			item[9] = m_data.get(index).getData10();
			item[10] = m_data.get(index).getData11();
			item[11] = m_data.get(index).getData12();
			item[12] = m_data.get(index).getData13();
			item[13] = m_data.get(index).getData14();
		} else {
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
			item[11] = "";
			item[12] = "";
			item[13] = "";
		}

		Trace.Debug("++ CalculateCancelCloseBodyView.getTableList()");
		TableListDataPack pack = new TableListDataPack(
				item);
		return pack;
	}

	/**
	 * Besides building the row, this adds the record to the m_lTot fields, so it must be called
	 * exactly once per record after those fields are reset, as setDataInfo does.
	 */
	private EmptyData getSettlementDataForm(ExSaleStatus saleStatus) {
		long				lCashAmt				= saleStatus.getStlmtAmtCsh();
		long				lCardAmt				= saleStatus.getStlmtAmtCd();
		long				lCreditAmt				= saleStatus.getStlmtAmtCrdt();
		long				lOKCashAmt				= saleStatus.getStlmtAmtOcb();
		long				lPointAmt				= saleStatus.getStlmtAmtPnt();
		long				lUnPaidAmt				= saleStatus.getSaleAmtNotFinish();

		// The grand total sums signed amounts, so a negative amount lowers it, while the
		// percentage base below ignores negative amounts.
		m_lTotAmt += lCashAmt + lCardAmt + lCreditAmt + lOKCashAmt + lPointAmt + lUnPaidAmt;
		m_lTotCashAmt += lCashAmt;
		m_lTotCardAmt += lCardAmt;
		m_lTotCreditAmt += lCreditAmt;
		m_lTotCashbagAmt += lOKCashAmt;
		m_lTotPointAmt += lPointAmt;
		m_lTotUnpaidAmt += lUnPaidAmt;

		// Only positive amounts count towards the percentage base, so a negative amount shows 0%
		// and the positive shares add up to 100; with cash 3000, card 1000 and credit -500, the
		// base is 4000, cash gets 75%, card 25% and credit 0%, while column 2 shows 3500.
		long total = (lCashAmt>0?lCashAmt:0) + (lCardAmt>0?lCardAmt:0) + (lCreditAmt>0?lCreditAmt:0) + (lOKCashAmt>0?lOKCashAmt:0) + (lPointAmt>0?lPointAmt:0) + (lUnPaidAmt>0?lUnPaidAmt:0);
		float fCashPercent = 0; 
		float fCardPercent = 0; 
		float fCreditPercent = 0; 
		float fOKCashPercent = 0; 
		float fPointPercent = 0; 
		float fUnPaidPercent = 0; 

		// With a zero base every percentage stays 0, so no division by zero happens.
		if (total == 0) {
			// 0원 일때 소수점 처리? 
		}else {
		if (lCashAmt <= 0)
			fCashPercent = 0;
		else
			fCashPercent = (float) (lCashAmt * 100) / (float) total;
		
		if (lCardAmt <= 0)
			fCardPercent = 0;
		else
			fCardPercent = (float) (lCardAmt * 100) / (float) total;
		
		if (lCreditAmt <= 0)
			fCreditPercent = 0;
		else
			fCreditPercent = (float) (lCreditAmt * 100) / (float) total;
		
		if (lOKCashAmt <= 0)
			fOKCashPercent = 0;
		else
			fOKCashPercent = (float) (lOKCashAmt * 100) / (float) total;
	
		if (lPointAmt <= 0)
			fPointPercent = 0;
		else
			fPointPercent = (float) (lPointAmt * 100) / (float) total;

		if (lUnPaidAmt <= 0)
			fUnPaidPercent = 0;
		else
			fUnPaidPercent = (float) (lUnPaidAmt * 100) / (float) total;
		}
		EmptyData data = new EmptyData();

		// Columns are date, row total, then an amount and percentage pair for each method.
		data.setData01(CUtility.getDateFormat(saleStatus.getStoreOpenYmd()));
		data.setData02(Utility.toCommaValue(lCashAmt + lCardAmt + lCreditAmt
				+ lOKCashAmt + lPointAmt + lUnPaidAmt));

		data.setData03(Utility.toCommaValue(lCashAmt));
		data.setData04(convertRate(fCashPercent));

		data.setData05(Utility.toCommaValue(lCardAmt));
		data.setData06(convertRate(fCardPercent));

		data.setData07(Utility.toCommaValue(lCreditAmt));
		data.setData08(convertRate(fCreditPercent));

		// Point fills columns 9–10 and OK Cashbag fills columns 11–12.
		data.setData09(Utility.toCommaValue(lPointAmt));
		data.setData10(convertRate(fPointPercent));

		data.setData11(Utility.toCommaValue(lOKCashAmt));
		data.setData12(convertRate(fOKCashPercent));

		data.setData13(Utility.toCommaValue(lUnPaidAmt));
		data.setData14(convertRate(fUnPaidPercent));

		return data;
	}

	private void setDataInfo(ArrayList<ExSaleStatus> dtDailyStlmt) {

		// Cleared even when the response is empty, so an empty search leaves only blank rows.
		m_data.clear();

		if(dtDailyStlmt != null && dtDailyStlmt.size() > 0) {
			m_llNoSearchCover.setVisibility(View.GONE);
			m_llTotal.setVisibility(View.VISIBLE);

			m_lTotAmt = 0;
			m_lTotCashAmt = 0;
			m_lTotCardAmt = 0;
			m_lTotCreditAmt = 0;
			m_lTotCashbagAmt = 0;
			m_lTotPointAmt = 0;
			m_lTotUnpaidAmt = 0;

			for (ExSaleStatus data : dtDailyStlmt) {
				m_data.add(getSettlementDataForm(data));
			}

			float fCashPercent = 0; 
			float fCardPercent = 0; 
			float fCreditPercent = 0; 
			float fOKCashPercent = 0; 
			float fPointPercent = 0; 
			float fUnPaidPercent = 0; 

			// Same positive-only base as in getSettlementDataForm, applied to the period totals.
			long total = (m_lTotCashAmt>0?m_lTotCashAmt:0) + (m_lTotCardAmt>0?m_lTotCardAmt:0) + (m_lTotCreditAmt>0?m_lTotCreditAmt:0) + (m_lTotCashbagAmt>0?m_lTotCashbagAmt:0) + (m_lTotPointAmt>0?m_lTotPointAmt:0) + (m_lTotUnpaidAmt>0?m_lTotUnpaidAmt:0);

			if (total == 0) {
				// 0원 일때 소수점 처리? 
			}else {			
				if (m_lTotCashAmt <= 0)
					fCashPercent = 0;
				else
					fCashPercent = (float) (m_lTotCashAmt * 100) / (float) total;
				
				if (m_lTotCardAmt <= 0)
					fCardPercent = 0;
				else
				fCardPercent = (float) (m_lTotCardAmt * 100) / (float) total;
				
				if (m_lTotCreditAmt <= 0)
					fCreditPercent = 0;
				else
					fCreditPercent = (float) (m_lTotCreditAmt * 100) / (float) total;
				
				if (m_lTotCashbagAmt <= 0)
					fOKCashPercent = 0;
				else
					fOKCashPercent = (float) (m_lTotCashbagAmt * 100) / (float) total;
			
				if (m_lTotPointAmt <= 0)
					fPointPercent = 0;
				else
					fPointPercent = (float) (m_lTotPointAmt * 100) / (float) total;
		
				if (m_lTotUnpaidAmt <= 0)
					fUnPaidPercent = 0;
				else
					fUnPaidPercent = (float) (m_lTotUnpaidAmt * 100) / (float) total;

			}

			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_AMT)).setText(getStringToCurrencyPrice(m_lTotAmt, false));
			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_CASH_AMT)).setText(getStringToCurrencyPrice(m_lTotCashAmt, false));
			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_CASH_PERCENT)).setText(convertRate(fCashPercent));
			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_CARD_AMT)).setText(getStringToCurrencyPrice(m_lTotCardAmt, false));
			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_CARD_PERCENT)).setText(convertRate(fCardPercent));
			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_CREDIT_AMT)).setText(getStringToCurrencyPrice(m_lTotCreditAmt, false));
			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_CREDIT_PERCENT)).setText(convertRate(fCreditPercent));
			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_CASHBAG_AMT)).setText(getStringToCurrencyPrice(m_lTotCashbagAmt, false));
			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_CASHBAG_PERCENT)).setText(convertRate(fOKCashPercent));
			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_POINT_AMT)).setText(getStringToCurrencyPrice(m_lTotPointAmt, false));
			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_POINT_PERCENT)).setText(convertRate(fPointPercent));
			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_UNPAID_AMT)).setText(getStringToCurrencyPrice(m_lTotUnpaidAmt, false));
			((FontTextView) m_llTotal.findViewById(R.id.TV_TOTAL_UNPAID_PERCENT)).setText(convertRate(fUnPaidPercent));
		}else {
			// A null or empty list shows the no-data cover and hides the totals row; the m_lTot
			// fields keep their previous values but are not shown.
			m_llNoSearchCover.setVisibility(View.VISIBLE);
			m_llTotal.setVisibility(View.GONE);
		}

	}

	/**
	 * 입력된 기준에 따라 데이터를 정렬한다.
	 * @param nSortType: 0이면 최신순에서 이전의 순으로
	 */
	private void sort(int nSortType) {
		// Any value other than 1 sorts newest first.
		if (nSortType == 1)
			Collections.sort(m_data, new DaysASCCompare());
		else
			Collections.sort(m_data, new DaysDESCCompare());

		// Redraws using the number of rows now held.
		drawList(m_data.size());
	}

	/**
	 * 일자 정렬 - ASC
	 */
	class DaysASCCompare implements Comparator<EmptyData> {
		public int compare(EmptyData data1, EmptyData data2) {
			// Compares the formatted date text in column 1 as strings, so the order follows the
			// string order that CUtility.getDateFormat produces.
			int nRet = data1.getData01().compareTo(data2.getData01());
			return nRet;
		}
	}

	/**
	 * 일자 정렬 - DESC
	 */
	class DaysDESCCompare implements Comparator<EmptyData> {
		public int compare(EmptyData data1, EmptyData data2) {

			int nRet = data1.getData01().compareTo(data2.getData01());
			return nRet * -1;
		}
	}

	/**
	 * Control 클릭시 호출됨
	 */
	public void onClick(View v) {
		Trace.Debug("++ CalculateDaysTotalBodyView.onClick()");

		ImageView sortIcon = null;

		switch(v.getId()) {
			case R.id.LL_BTN_DAY_SORTING:
				// The tag holds the order currently shown; a click switches to the other order,
				// updates the arrow icon and stores the new order in the tag before sorting.
				int nSortType = Integer.parseInt((String) v.getTag());
				sortIcon = (ImageView) v.findViewById(R.id.DLG_IV_TITLE_ICON);
				if (nSortType == 0) {
					sortIcon.setBackgroundResource(R.drawable.sorting_arrow_02);
					v.setTag(String.valueOf(1));
					nSortType = 1;
				} else {
					sortIcon.setBackgroundResource(R.drawable.sorting_arrow_01);
					v.setTag(String.valueOf(0));
					nSortType = 0;
				}
				sort(nSortType);
			break;
		}

		// Still passes the click to the base view, including clicks on the sort button.
		super.onClick(v);
	}

	/**
	 * DB 응답시 호출됨.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onResponseDatabase(int reqID, Object obj) {

		// A response that is not a list skips setDataInfo, but the rows already held are still
		// re-sorted and redrawn.
		if(obj instanceof ArrayList) {
			setDataInfo((ArrayList<ExSaleStatus>) obj);
		}

		// 기 설정된 정렬 기준에 맞춰서 데이터를 재정렬한다.
		int nSortType = Integer.parseInt((String) m_llDaySortBtn.getTag());
		sort(nSortType);

		drawList(m_data.size());

	}

	@Override
	public void onReceiveData(Object data) {
		super.onReceiveData(data);
		 
	}

    //search date
	@Override
	public void onSetStoreOpenYmdListener(String openYmd) {
		// empty
	}

	@Override
	public void onSearchYearListener(String year) {
		// empty
	}

	@Override
	public void onSearchNameListener(String name) {
		// empty
	}

	@Override
	public void onSearchDateListener(String strStartDate, String strEndDate) {
		// Passes the range chosen in the sub menu straight into a new settlement request.
		reqPaymentSearch(strStartDate, strEndDate);
	}

	@Override
	public void onRadioCheckedChange(int index) {
		// empty
	}

	/**
	 * Builds the sale status request for the date range under DB_ID_REQ_GET_SATTLEMENT_TOTAL and
	 * submits it through requestDB.
	 */
	private void reqPaymentSearch(String strFromYmd, String strToYmd) {
		AbstractDbRequest req;
		req = new DbReqGetSaleStatus(m_objPage
				.getApplicationContext(),
				DB_ID_REQ_GET_SATTLEMENT_TOTAL, strFromYmd, strToYmd,
				getHandler());
		requestDB(req);
	}
}
