/*
 * Shows a ten-row page of history records inside an inflated layout that also holds action
 * buttons, a search view and a scroll view. setData resets the page to index 0 and hands the
 * vector to setListData. setListData rebuilds every row from the start index, using the data
 * overload of addList for existing items and the blank overload to pad the page. delItem removes
 * an item from the shared vector and redraws the same page. The buttons, the search view and every
 * row share one click listener, and the scroll view reports back through the
 * IScrollViewClickListener callbacks.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.sale.data.WrapHistoryData;
import com.skt.myshop.sale.interfaces.IScrollViewClickListener;

import java.util.Vector;

public class WrapHistoryView extends RelativeLayout implements IScrollViewClickListener {

	protected View m_view;

	private LinearLayout m_vllScroll = null;

	private LinearLayout m_vllHistory = null;

	private FontButton m_btOrderEdit = null;
	private FontButton m_btOrderPrint = null;
	private FontButton m_btViewReceipt = null;
	private FontButton m_btOpenSafe = null;
	private FontButton m_btWrapCancel = null;
	private FontButton m_btWrapComplete = null;
	private FontButton m_btCID = null;
	private FontButton m_btNewPacking = null;

	/**
	 * Absolute index into m_vHisToryData of the first row shown; a page covers m_nStartIndex up to
	 * m_nStartIndex + VIEW_MAX_ROW, exclusive.
	 */
	private int m_nStartIndex = 0;

	/**
	 * The view keeps the caller's vector itself rather than a copy, so delItem removes from the
	 * caller's vector too.
	 */
	private Vector<WrapHistoryData> m_vHisToryData = null;

	private Context m_context = null;

	/**
	 * Tag for padding rows; real rows are tagged with their index, which is never negative, so the
	 * two cannot collide.
	 */
	public static final int NULL_TAG = -99;
	public static final int VIEW_MAX_ROW = 10;

	public static final int VIEW_TYPE_FIRST_PAYMENT_PACK = 100; // 처음 패킹 할때
																// 구분값
	public static final int VIEW_TYPE_LAST_PAYMENT_PACK = 101; // 결재후 패킹 할때 구분값

	/**
	 * The context is stored before initialize because initialize needs it to get the inflater and
	 * to build the child views.
	 */
	public WrapHistoryView(Context context) {
		super(context);
		m_context = context;
		initialize();
	}

	public WrapHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_context = context;
		initialize();
	}

	public WrapHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_context = context;
		initialize();
	};

	private void initialize() {
		LayoutInflater inflater = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the layout's children are added to this view, and the inflater
		// returns this view as the root.
		m_view = inflater.inflate(R.layout.comp_sale_history_pack, this, true);

		m_vllHistory = (LinearLayout) m_view.findViewById(R.id.LL_HISTORY_LIST);

		m_btOrderEdit = (FontButton) m_view.findViewById(R.id.BT_ORDER_EDIT);
		m_btOrderPrint = (FontButton) m_view.findViewById(R.id.BT_ORDER_PRINE);
		m_btViewReceipt = (FontButton) m_view
				.findViewById(R.id.BT_VIEW_RECEIPT);
		m_btOpenSafe = (FontButton) m_view.findViewById(R.id.BT_OPEN_SAFE);

		m_btWrapCancel = (FontButton) m_view.findViewById(R.id.BT_WRAP_CANCEL);
		m_btWrapComplete = (FontButton) m_view
				.findViewById(R.id.BT_WRAP_COMPLETE);
		m_btCID = (FontButton) m_view.findViewById(R.id.BT_CID);
		m_btNewPacking = (FontButton) m_view.findViewById(R.id.BT_NEW_PACKING);

		// m_ClickListener is a field initializer, so it is already set here even though it is
		// declared further down the class.
		m_btOrderEdit.setOnClickListener(m_ClickListener);
		m_btOrderPrint.setOnClickListener(m_ClickListener);
		m_btViewReceipt.setOnClickListener(m_ClickListener);
		m_btOpenSafe.setOnClickListener(m_ClickListener);

		m_btWrapCancel.setOnClickListener(m_ClickListener);
		m_btWrapComplete.setOnClickListener(m_ClickListener);
		m_btCID.setOnClickListener(m_ClickListener);
		m_btNewPacking.setOnClickListener(m_ClickListener);

		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		m_view.setLayoutParams(llParam);

		LinearLayout llSearch = (LinearLayout) m_view
				.findViewById(R.id.LL_SEARCH_AREA);

		m_vllScroll = (LinearLayout) m_view.findViewById(R.id.LL_SCROLL);

		HistorySearchView searchView = new HistorySearchView(m_context);

		searchView.setData(m_ClickListener, VIEW_TYPE_LAST_PAYMENT_PACK);
		llSearch.addView(searchView);
		SaleScrollView scrollView = new SaleScrollView(m_context);
		// Passing this makes the scroll view call the four scroll callbacks at the end of this
		// class.
		scrollView.setListener(this);
		m_vllScroll.addView(scrollView);
	}

	/**
	 * 화면세팅
	 */
	public void setData(int viewType, Vector<WrapHistoryData> vData) {
		Trace.Debug("++ DeliveryHistoryView.onCreate()");

		m_nStartIndex = 0;
		// Dropping the old reference first means setListData will not clear the previously passed
		// vector; a new data set always shows its first page.
		m_vHisToryData = null;

		setListData(vData);
	}

	/**
	 * 페이지 번호를 설정
	 * 
	 * @param nIndex
	 */
	public void setStartIndex(int nIndex) {
		Trace.Debug("++ WrapHistoryView.setStartIndex(nIndex:" + nIndex + ")");
		// Nothing is redrawn here; the new index is used by the next delItem redraw and by
		// getLastIndex, while setData resets it to 0.
		m_nStartIndex = nIndex;
		Trace.Debug("-- WrapHistoryView.setStartIndex(setStartIndex:"
				+ m_nStartIndex + ")");
	}

	/**
	 * get m_nStartIndex
	 */
	public int getStartIndex() {
		Trace.Debug("++ WrapHistoryView.initialize()");
		Trace.Debug("-- WrapHistoryView.initialize(m_nStartIndex:"
				+ m_nStartIndex + ")");
		return m_nStartIndex;
	}

	/**
	 * get last index (start index + VIEW_MAX_ROW)
	 */
	public int getLastIndex() {
		Trace.Debug("++ WrapHistoryView.getLastIndex()");
		// The result is exclusive: a start index of 10 gives 20, covering rows 10 to 19.
		int nLastIndex = this.getStartIndex() + VIEW_MAX_ROW;
		Trace.Debug("-- WrapHistoryView.getLastIndex(:" + nLastIndex + ")");
		return nLastIndex;
	}

	/**
	 * List Data Setting
	 * 
	 * @param vData
	 *            : history rows to show
	 */
	private void setListData(Vector<WrapHistoryData> vData) {
		Trace.Debug("++ WrapHistoryView.setListData()");
		// the current data may be the same vector that is passed in (delItem)
		if (m_vHisToryData != null && m_vHisToryData != vData) {
			m_vHisToryData.clear();
			m_vHisToryData = null;
		}

		m_vHisToryData = vData;
		m_vllHistory.removeAllViews();

		// vData must not be null, since size() is called on it directly.
		int nTotSize = m_vHisToryData.size();

		int nStart = this.getStartIndex();
		int nEnd = nStart + VIEW_MAX_ROW;
		// Exactly VIEW_MAX_ROW rows are always added. For example, with 13 items and start 10,
		// rows 10 to 12 show data and 7 blank rows fill the page; with an empty vector all 10 rows
		// are blank.
		for (int i = nStart; i < nEnd; i++) {
			if (nTotSize <= i) {
				Trace.Debug(">> @@ nTotSize = " + nTotSize);
				Trace.Debug(">> @@ i = " + i);
				addList();// 10개를 채우기 위해 빈 Row를 가산하여 표현함
			} else {
				Trace.Debug(">> ## nTotSize = " + nTotSize);
				Trace.Debug(">> ## i = " + i);
				WrapHistoryData data = vData.get(i);
				addList(data, i);
			}
		}
		Trace.Debug("-- WrapHistoryView.setListData()");
	}

	/**
	 * 리스트 Delete
	 * 
	 * @param		nNum
	 */
	public void delItem(int nNum) {
		Trace.Debug("++ WrapHistoryView.delItem()");
		// nNum is an absolute index into the whole vector, not a position on the page.
		// Vector.remove throws if it is out of range, and the later items shift down by one.
		m_vHisToryData.remove(nNum);
		// Passing the same vector skips the clear in setListData, and the page redraws from the
		// unchanged start index.
		setListData(m_vHisToryData);
		Trace.Debug("-- WrapHistoryView.delItem()");
	}

	/**
	 * 리스트추가
	 * 
	 * @param 		nTagId
	 */
	private void addList(WrapHistoryData data, int nTagId) {

		Trace.Debug("++ WrapHistoryView.addList(data , nTagId :  " + nTagId
				+ ")");

		// The displayed number is 1-based while the tag stays 0-based; index 0 is shown as "1".
		String strNum = "" + (nTagId + 1);// Row Number
		String strState = data.getStrState();
		String strOrderTime = data.getStrOrderTime();
		String strCustomer = data.getStrCustomer();// Customer
		String strOrderMenu = data.getStrOrderMenu();// Order Menu
		String strTotSum = data.getStrTotSum();
		String strPaymentHow = data.getStrPaymentHow();

		// The context must be an AbstractPage or this cast throws ClassCastException.
		WrapHistoryRowItem dvRowItem = new WrapHistoryRowItem(
				(AbstractPage) m_context, m_ClickListener);
		m_vllHistory.addView(dvRowItem.uiMakeView(nTagId));

		dvRowItem.inputData(strNum, strState, strOrderTime, strCustomer,
				strOrderMenu, Utility.toCommaValue(strTotSum), strPaymentHow);
		Trace.Debug("-- WrapHistoryView.addList()");

	}

	/**
	 * 리스트추가
	 */
	private void addList() {

		Trace.Debug("++ WrapHistoryView.addList(Empty View add)");
		String strNum = "";
		String strState = "";
		String strOrderTime = "";
		String strCustomer = "";
		String strOrderMenu = "";
		String strTotSum = "";
		String strPaymentHow = "";

		WrapHistoryRowItem dvRowItem = new WrapHistoryRowItem(
				(AbstractPage) m_context, m_ClickListener);
		// Blank rows get the same row view as data rows so the page keeps its full height, but
		// they are tagged NULL_TAG with empty texts.
		m_vllHistory.addView(dvRowItem.uiMakeView(NULL_TAG));

		dvRowItem.inputData(strNum, strState, strOrderTime, strCustomer,
				strOrderMenu, strTotSum, strPaymentHow);

		Trace.Debug("-- WrapHistoryView.addList()");
	}

	OnClickListener m_ClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Trace.Debug("++ WrapHistoryView.onClick()");
			v.getId();

			Trace.Debug("-- WrapHistoryView.onClick()");
		}
	};

	@Override
	public void topMoveClick(View v) {
	};

	@Override
	public void bottomClick(View v) {
	};

	@Override
	public void fastTopMoveClick(View v) {
	};

	@Override
	public void fastBottomClick(View v) {
	};
}
