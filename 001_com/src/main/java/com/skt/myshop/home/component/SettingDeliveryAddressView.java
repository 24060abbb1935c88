/*
 * Lets the user edit a shop's favourite delivery addresses in two linked lists: the favourites,
 * and the detail addresses of the selected favourite, each paged by arrow buttons sized to the
 * measured screen height. Requests go through DataManager, and their answers come back when the
 * host page calls the three notifyResponse methods; that page must be both an AbstractPage and an
 * IDataTransferListener. The detail list is a working list filled from the selected favourite and
 * written back to it. Edits set update states that enable saving and choose the rows
 * requestAddrSave sends.
 */
package com.skt.myshop.home.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.TableListView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdAddressDeliveryData;
import com.skt.myshop.dataprotocols.myshop.data.ProdDlvAddrListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.DeliveryDetailList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.DeliveryList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Addresses;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.LoadingPopup;
import com.skt.myshop.dialog.SettingKitchenPrinterNotiDialog;
import com.skt.myshop.home.page.SettingPage;
import com.skt.myshop.model.dlv.ExDeliveryAddressFavorite;
import com.skt.myshop.model.dlv.ExDeliveryAddressFavoriteDetail;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class SettingDeliveryAddressView extends LinearLayout {

	/**
	 * Operation codes sent with each saved row: update state 2 maps to insert, 1 to update, and 3
	 * (only detail rows changed) to the sub-update code, as chosen in requestAddrSave.
	 */
	private static final String DB_INSERT = "I";
	private static final String DB_UPDATE = "U";
	private static final String DB_UPDATE_SUB = "S";
	private LinearLayout m_llScroll;
	private LinearLayout m_llScrollDetail;
	private FontButton m_btnAddItem;
	private FontButton m_btnSave;
	private FontButton m_btnDelItem;
	private ListView m_listViewAddress;
	private ListView m_listViewAddress_Detail;
	/**
	 * Index into mExDeliveryAddressFavorite of the highlighted favourite; -1 means none, and the
	 * move and detail-add buttons then do nothing.
	 */
	private int m_addrSelectedPosition = -1;
	/**
	 * Index into the working detail list of the highlighted row, set from detail adapter messages;
	 * -1 means none.
	 */
	private int m_addrSelectedPosition_Detail = -1;
	/**
	 * Favourites in display order; position i becomes output order i + 1 when the list is saved.
	 */
	private ArrayList<ExDeliveryAddressFavorite> mExDeliveryAddressFavorite = new ArrayList<ExDeliveryAddressFavorite>();
	/**
	 * Working list behind the detail list view, filled by addAll from the selected favourite's
	 * detail list and handed back to it after reorders and additions.
	 */
	private ArrayList<ExDeliveryAddressFavoriteDetail> mExDeliveryAddressFavorite_Detail = new ArrayList<ExDeliveryAddressFavoriteDetail>();
	private DeliveryAdressAdapter mDeliveryAdressAdapter;
	private DeliveryAdressDetailAdapter mDeliveryAdressAdapter_Detail;
	/**
	 * Six parallel lists filled together from one search answer, so index i in each describes the
	 * same search result; mSearchListPosition indexes all of them.
	 */
	private ArrayList<String> mAddrZipCode = new ArrayList<String>();
	private ArrayList<String> mAddrInpt = new ArrayList<String>();
	private ArrayList<String> mAddrOtpt = new ArrayList<String>();
	private ArrayList<Long> mAddrUid = new ArrayList<Long>();
	private ArrayList<String> mAddrEupmyundong = new ArrayList<String>();
	private ArrayList<String> mAddrSequence = new ArrayList<String>();
	/**
	 * Search dialog while it is shown, otherwise null; a new one is built each time it opens.
	 */
	private Dialog mSearchDlg = null;
	/**
	 * Row picked in the search result table and used by addAddressItem; -1 until a row is clicked.
	 */
	private int mSearchListPosition = -1;
	private TableListView m_tlvMemo = null;
	private EditTextEx mIP_Name = null;
	/**
	 * Tracked first visible row of each list, used to keep the selection in view and to set the
	 * arrow states.
	 */
	private int mCurrentScrollPosition = 0;
	private int mCurrentScrollPosition_Detail = 0;
	/**
	 * Server uid of the selected favourite, copied into new detail rows when positive; set to 0
	 * after adding an unsaved favourite.
	 */
	private long mSelectAddressDongUid;

	private ImageButton mFirstTop;
	private ImageButton mTop;
	private ImageButton mBottom;
	private ImageButton mLastBottom;
	private ImageButton mFirstTopDetail;
	private ImageButton mTopDetail;
	private ImageButton mBottomDetail;
	private ImageButton mLastBottomDetail;
	private LinearLayout mUpBtn;
	private LinearLayout mDownBtn;
	private LinearLayout mAddBtn;
	private LinearLayout mDetailUpBtn;
	private LinearLayout mDetailDownBtn;
	private LinearLayout mDetailAddBtn;
	private FontButton mSearchBtn = null;
	/**
	 * Fixed page size of 8 rows; the paging uses the measured LIST_MAX_ITEM_COUNT instead.
	 */
	private final int ADDRESS_LIST_COUNT = 8;
	/**
	 * Rows shown by the search result table; shorter results are padded with blank rows up to this
	 * count.
	 */
	private final int ADDRESS_SEARCH_DIALOG_LIST_COUNT = 9;
	
	/**
	 * Rows visible per page in both lists. It is static, so one measurement in
	 * setListItemCountCalculate applies to every instance, and it stays 8 until that measurement
	 * runs.
	 */
	public static int LIST_MAX_ITEM_COUNT = 8;

	/**
	 * Content of the current search dialog, read later by the table listeners and
	 * m_hSearchScrollBtnEnabler, so those only work after SearchAddressDialog has inflated it.
	 */
	View view = null;
	private Context m_context;
	
	public SettingDeliveryAddressView(Context context) {
		super(context);
		m_context = context;
		initView();
		setKchnPrintData();
		// Position 0 sets the favourite arrows while the list is still empty, before any answer
		// arrives.
		m_hScrollBtnEnabler.sendMessage(getMsg(0));
	}

	private void setKchnPrintData() {
		
	}
	

	/**
	 * Inflates the layout into this view, wires both lists and their arrow and move buttons to
	 * m_clickListener, and sends the list request. The save button stays disabled until
	 * checkSaveButtonEnableState finds a change. Both selections go back to -1, so the next list
	 * answer selects the first favourite in use.
	 */
	private void initView() {
		View root = LayoutInflater.from(m_context).inflate(R.layout.comp_setting_body_delivery_address, this);
		Resources r = getResources();
		
		m_listViewAddress = (ListView) root.findViewById(R.id.LIST_ADDRESS);
		m_listViewAddress.setDivider(new ColorDrawable(r.getColor(R.color.color_c7c7c7)));
		m_listViewAddress.setFocusable(false);
		m_listViewAddress.setFocusableInTouchMode(false);
		m_listViewAddress.setSelector(R.color.color_translucence);
		m_listViewAddress.setDividerHeight(1);
		m_listViewAddress.setItemsCanFocus(true);
		
		m_listViewAddress.setOnItemClickListener(m_clickListItemListener);
		mDeliveryAdressAdapter = new DeliveryAdressAdapter(m_context, R.layout.item_delivery_address_list, mExDeliveryAddressFavorite, addrDataHandler);
		m_listViewAddress.setAdapter(mDeliveryAdressAdapter);
		// Consuming move events stops finger scrolling, so the list only moves through the arrow
		// buttons and setSelection calls, which keeps the tracked scroll positions meaningful.
		m_listViewAddress.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
		
		View vwAddress = root.findViewById(R.id.VIEW_ADDRESS_LEFT);
		m_llScroll = (LinearLayout)vwAddress.findViewById(R.id.LL_SCROLLER_AREA);
		// The scroll arrows are looked up in the address panel after this control is added; they
		// start disabled until m_hScrollBtnEnabler computes their state.
		ScrollingControlView m_vwScroll1 = new ScrollingControlView((AbstractPage)m_context, m_clickListener);
		m_llScroll.addView(m_vwScroll1.getView());
		mFirstTop = (ImageButton)vwAddress.findViewById(R.id.IB_SCROLL_FIRST_TOP);
		mTop = (ImageButton)vwAddress.findViewById(R.id.IB_SCROLL_TOP);
		mBottom = (ImageButton)vwAddress.findViewById(R.id.IB_SCROLL_BOTTOM);
		mLastBottom = (ImageButton)vwAddress.findViewById(R.id.IB_SCROLL_LAST_BOTTOM);
		mFirstTop.setEnabled(false);
		mTop.setEnabled(false);
		mBottom.setEnabled(false);
		mLastBottom.setEnabled(false);
		mUpBtn = (LinearLayout)vwAddress.findViewById(R.id.BTN_UP);
		mDownBtn = (LinearLayout)vwAddress.findViewById(R.id.BTN_DOWN);
		mAddBtn = (LinearLayout)vwAddress.findViewById(R.id.BTN_ADD);
		mUpBtn.setOnClickListener(m_clickListener);
		mDownBtn.setOnClickListener(m_clickListener);
		mAddBtn.setOnClickListener(m_clickListener);

		m_listViewAddress_Detail = (ListView) root.findViewById(R.id.LIST_ADDRESS_DETAIL);
		m_listViewAddress_Detail.setDivider(new ColorDrawable(r.getColor(R.color.color_c7c7c7)));
		m_listViewAddress_Detail.setDividerHeight(1);
		mDeliveryAdressAdapter_Detail = new DeliveryAdressDetailAdapter(m_context, R.layout.item_delivery_address_detail_list, mExDeliveryAddressFavorite_Detail, addrDataHandler_Detail);
		m_listViewAddress_Detail.setAdapter(mDeliveryAdressAdapter_Detail);
		// Same rule as the favourite list: drag scrolling is blocked so only the detail arrows
		// move this list.
		m_listViewAddress_Detail.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
		
		View vwAddressDetail = root.findViewById(R.id.VIEW_ADDRESS_DETAIL);
		m_llScrollDetail = (LinearLayout)vwAddressDetail.findViewById(R.id.LL_SCROLLER_AREA_DETAIL);
		ScrollingControlView m_vwScroll2 = new ScrollingControlView((AbstractPage)m_context, m_clickListener);
		m_llScrollDetail.addView(m_vwScroll2.getView());
		mFirstTopDetail = (ImageButton)vwAddressDetail.findViewById(R.id.IB_SCROLL_FIRST_TOP);
		mTopDetail = (ImageButton)vwAddressDetail.findViewById(R.id.IB_SCROLL_TOP);
		mBottomDetail = (ImageButton)vwAddressDetail.findViewById(R.id.IB_SCROLL_BOTTOM);
		mLastBottomDetail = (ImageButton)vwAddressDetail.findViewById(R.id.IB_SCROLL_LAST_BOTTOM);
		mFirstTopDetail.setEnabled(false);
		mTopDetail.setEnabled(false);
		mBottomDetail.setEnabled(false);
		mLastBottomDetail.setEnabled(false);
		mDetailUpBtn = (LinearLayout)vwAddressDetail.findViewById(R.id.BTN_UP);
		mDetailDownBtn = (LinearLayout)vwAddressDetail.findViewById(R.id.BTN_DOWN);
		mDetailAddBtn = (LinearLayout)vwAddressDetail.findViewById(R.id.BTN_ADD);
		mDetailUpBtn.setOnClickListener(m_clickListener);
		mDetailDownBtn.setOnClickListener(m_clickListener);
		mDetailAddBtn.setOnClickListener(m_clickListener);		

		// Only the save button of the bottom bar is used; the extra add and delete buttons are
		// hidden.
		View viewSaving = findViewById(R.id.VIEW_SAVING);
		m_btnAddItem = (FontButton) viewSaving.findViewById(R.id.BT_ADDITIONAL);
		m_btnSave = (FontButton) viewSaving.findViewById(R.id.BT_SAVING_SETTINGS);
		m_btnSave.setOnClickListener(m_clickListener);
		m_btnSave.setEnabled(false);
		m_btnDelItem = (FontButton) viewSaving.findViewById(R.id.BT_DELETE);

		m_btnAddItem.setVisibility(View.GONE);
		m_btnDelItem.setVisibility(View.GONE);
		
		m_addrSelectedPosition = -1;
		m_addrSelectedPosition_Detail = -1;
		
		// The row count can only be measured after layout; this one measurement also sizes the
		// detail list's parent.
		setListItemCountCalculate(m_listViewAddress);
		// Opens the loading popup; notifyResponseListSearchData closes it when the host page
		// passes on the answer.
		toggleLoading();
		DataManager.getInstance().postDlvAddrList((IDataTransferListener)m_context);
	}

	/**
	 * Adds a one-shot layout listener that derives LIST_MAX_ITEM_COUNT from the space under the
	 * list title, then shrinks both list parents to fit whole rows. For example, a 500px parent
	 * with a 60px title and 72px rows gives 440 / 72 = 6 rows, and the parent height becomes 60 +
	 * 6 * 72 + 6 * 1 = 498px with 1px dividers.
	 */
	private void setListItemCountCalculate(final ListView listView)
	{
		ViewTreeObserver viewTreeObserver = listView.getViewTreeObserver();
		if (viewTreeObserver.isAlive())
		{
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					// Removed first because the resize below triggers another layout pass, which
					// would otherwise run this listener again.
					listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					LinearLayout llWrapedTitle = (LinearLayout)findViewById(R.id.LL_WRAPED_TITLE);
					RelativeLayout listParent = (RelativeLayout)findViewById(R.id.RL_LIST_PARENT);
					int nListParentHeight = listParent.getHeight();
					int nListTitleHeight = llWrapedTitle.getHeight();
					int nCalculateListHeight = nListParentHeight - nListTitleHeight;
					// Height of one row in pixels, taken from the dimension resource; integer
					// division below drops any partial row.
					int nMaxCount= UIUtility.converDpToPixel(m_context, R.dimen.y_48dp);
					int nCalculatedListItemCount = nCalculateListHeight / nMaxCount;
					Trace.Debug(">> LIST_MAX_ITEM_COUNT : " + nCalculatedListItemCount);				
					LIST_MAX_ITEM_COUNT = nCalculatedListItemCount;
					
					nListParentHeight = nListTitleHeight + nCalculatedListItemCount * nMaxCount;
					nListParentHeight += (nCalculatedListItemCount * listView.getDividerHeight());
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) listParent.getLayoutParams();
					param.height = nListParentHeight;
					listParent.setLayoutParams(param);
					
					RelativeLayout listParent2 = (RelativeLayout)findViewById(R.id.RL_LIST_PARENT_DETAIL);
					param = (RelativeLayout.LayoutParams) listParent.getLayoutParams();
					param.height = nListParentHeight;
					listParent2.setLayoutParams(param);
				}
			});
		}
	}
	
	private long m_lClickTime = 0;
	private final long COMBO_CLICK_CHECK_TIME = 1000;
	/**
	 * Returns true for a click that comes within COMBO_CLICK_CHECK_TIME of the last accepted
	 * click, and only accepted clicks restart the timer. With a click accepted at 0 ms, a click at
	 * 800 ms is refused and one at 1200 ms is accepted.
	 */
	private boolean isComboClick()
	{
		boolean bRet = false;
		long lCurrentTime = System.currentTimeMillis();
		if(lCurrentTime - m_lClickTime <= COMBO_CLICK_CHECK_TIME)
		{
			bRet = true;
			
		}
		else
		{
			m_lClickTime = lCurrentTime;
		}
		return bRet;
	}
	
	/**
	 * Adds the search result chosen in the dialog as a new favourite marked for insert (state 2),
	 * selects it at the end of the list and scrolls to the last page. Nothing happens without
	 * results or a chosen row. If an existing favourite's address equals the result's output
	 * address, a toast is shown and the dialog stays open.
	 */
	private void addAddressItem() {
		
		if (mAddrOtpt.size() >= 1 && mSearchListPosition >= 0) {

			String addAddress = mAddrOtpt.get(mSearchListPosition);
			for (ExDeliveryAddressFavorite favorate : mExDeliveryAddressFavorite) {
				if (favorate.getAddress().equals(addAddress)) {
					Toast.makeText(m_context, R.string.setting_delivery_address_already_added, Toast.LENGTH_SHORT).show();
					return;
				}
			}

			if (mSearchDlg != null) {
				mSearchDlg.dismiss();
			}
			mSearchDlg = null;
			
			ExDeliveryAddressFavorite data = new ExDeliveryAddressFavorite();
			data.setUpdateState(2);
			data.setAddrKeyword(mAddrEupmyundong.get(mSearchListPosition));
			data.setOutputAddr(mAddrOtpt.get(mSearchListPosition));
			data.setAddressUid(mAddrUid.get(mSearchListPosition));
			data.setDefaultUseYn(true);
			data.setUseYn(true);
			
			mExDeliveryAddressFavorite.add(data);
			// The new favourite has no server uid yet, so detail rows added under it get no parent
			// uid.
			mSelectAddressDongUid = 0;
			int listSize = mExDeliveryAddressFavorite.size();
			if( listSize ==1)
			{
				m_addrSelectedPosition = 0;
				mDeliveryAdressAdapter.setSelectedPosition(m_addrSelectedPosition);	
			}
			else
			{
				m_addrSelectedPosition = listSize - 1;
				mDeliveryAdressAdapter.setSelectedPosition(m_addrSelectedPosition);	
			}
			// Shows the last page: with 10 favourites and 8 rows the first visible row becomes 2,
			// and fewer than 8 favourites give 0.
			mCurrentScrollPosition = listSize - LIST_MAX_ITEM_COUNT;
			if (mCurrentScrollPosition < 0) mCurrentScrollPosition = 0;
				
			m_listViewAddress.setSelection(mCurrentScrollPosition);
			mDeliveryAdressAdapter.notifyDataSetInvalidated();
			m_hScrollBtnEnabler.sendMessage(getMsg(mCurrentScrollPosition));
			// The new favourite has no detail rows, so the detail panel is emptied and all its
			// arrows are disabled.
			mDeliveryAdressAdapter_Detail.setClear();
			checkSaveButtonEnableState();
			mDeliveryAdressAdapter_Detail.setSelectedPosition(-1);
			mFirstTopDetail.setEnabled(false);
			mTopDetail.setEnabled(false);
			mBottomDetail.setEnabled(false);
			mLastBottomDetail.setEnabled(false);
		}
	}

	/**
	 * Swaps the selected favourite with the one above, keeps it selected and renumbers output
	 * orders; the scroll adjustment runs even at the top so the selection stays visible.
	 */
	private void itemGoUp() {
		if (m_addrSelectedPosition > 0) {
			Collections.swap(mExDeliveryAddressFavorite, m_addrSelectedPosition, m_addrSelectedPosition - 1);
			mDeliveryAdressAdapter.setSelectedPosition(m_addrSelectedPosition-1);	
			m_addrSelectedPosition--;
			setAddressListOutputOrder();
			checkSaveButtonEnableState();
		}
		changeScrollPosition();
	}

	private void itemGoDown() {
		// True only when the selection is not the last row, so the swap index stays inside the
		// list.
		if (mExDeliveryAddressFavorite.size() -1 > m_addrSelectedPosition) {
			Collections.swap(mExDeliveryAddressFavorite, m_addrSelectedPosition, m_addrSelectedPosition + 1);
			mDeliveryAdressAdapter.setSelectedPosition(m_addrSelectedPosition+1);	
			m_addrSelectedPosition++;
			setAddressListOutputOrder();
			checkSaveButtonEnableState();
			
			changeScrollPosition();
		}
		else {
			changeScrollPosition();
		}
	}

	/**
	 * Scrolls only as far as needed to keep the selected favourite inside the window of
	 * LIST_MAX_ITEM_COUNT rows starting at mCurrentScrollPosition. With 8 rows and the window at
	 * 0, a selection moved to 8 sets the window start to 1, and a selection above the window
	 * becomes the first visible row.
	 */
	public void changeScrollPosition() {
		if( m_addrSelectedPosition < 0)
		{
			return;
		}

		if (m_addrSelectedPosition < mCurrentScrollPosition) {
			mCurrentScrollPosition = m_addrSelectedPosition;
			m_listViewAddress.setSelection(mCurrentScrollPosition);
			mDeliveryAdressAdapter.notifyDataSetInvalidated();
			m_hScrollBtnEnabler.sendMessage(getMsg(mCurrentScrollPosition));
		}
		else if (m_addrSelectedPosition > mCurrentScrollPosition + (LIST_MAX_ITEM_COUNT - 1)) {
			mCurrentScrollPosition = m_addrSelectedPosition - (LIST_MAX_ITEM_COUNT - 1);
			if (mCurrentScrollPosition < 0) mCurrentScrollPosition = 0;
				
			m_listViewAddress.setSelection(mCurrentScrollPosition);
			mDeliveryAdressAdapter.notifyDataSetInvalidated();
			m_hScrollBtnEnabler.sendMessage(getMsg(mCurrentScrollPosition));
		}
	}

	/**
	 * Same window rule as changeScrollPosition, applied to the detail list and its own tracked
	 * position.
	 */
	public void changeScrollPosition_Detail() {
		if( m_addrSelectedPosition_Detail < 0)
		{
			return;
		}

		if (m_addrSelectedPosition_Detail < mCurrentScrollPosition_Detail) {
			mCurrentScrollPosition_Detail = m_addrSelectedPosition_Detail;
			m_listViewAddress_Detail.setSelection(mCurrentScrollPosition_Detail);
			mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
			m_hScrollBtnEnabler_Detail.sendMessage(getMsg(mCurrentScrollPosition_Detail));
		}
		else if (m_addrSelectedPosition_Detail > mCurrentScrollPosition_Detail + (LIST_MAX_ITEM_COUNT - 1)) {
			mCurrentScrollPosition_Detail = m_addrSelectedPosition_Detail - (LIST_MAX_ITEM_COUNT - 1);
			if (mCurrentScrollPosition_Detail < 0) mCurrentScrollPosition_Detail = 0;
				
			m_listViewAddress_Detail.setSelection(mCurrentScrollPosition_Detail);
			mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
			m_hScrollBtnEnabler_Detail.sendMessage(getMsg(mCurrentScrollPosition_Detail));
		}
	}
	
	/**
	 * Moves the selected detail row up, renumbers, and writes the working list back to its
	 * favourite so the new order is included in the save.
	 */
	private void itemGoUp_Detail() {
		if (m_addrSelectedPosition_Detail > 0) {
			Collections.swap(mExDeliveryAddressFavorite_Detail, m_addrSelectedPosition_Detail, m_addrSelectedPosition_Detail - 1);
			mDeliveryAdressAdapter_Detail.setSelectedPosition(m_addrSelectedPosition_Detail-1);
			m_addrSelectedPosition_Detail--;
			setAddressListOutputOrder_Detail();
			checkSaveButtonEnableState();
			updateDetailAddressToAddressList();
			mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
		}
		
		changeScrollPosition_Detail();
	}

	private void itemGoDown_Detail() {
		// True only when the selected detail row is not the last one.
		if (mExDeliveryAddressFavorite_Detail.size() -1 > m_addrSelectedPosition_Detail) {
			Collections.swap(mExDeliveryAddressFavorite_Detail, m_addrSelectedPosition_Detail, m_addrSelectedPosition_Detail + 1);
			mDeliveryAdressAdapter_Detail.setSelectedPosition(m_addrSelectedPosition_Detail+1);
			m_addrSelectedPosition_Detail++;
			setAddressListOutputOrder_Detail();
			checkSaveButtonEnableState();
			updateDetailAddressToAddressList();
			mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();	

			changeScrollPosition_Detail();
		}
		else {
			changeScrollPosition_Detail();
		}
	}

	/**
	 * Renumbers output orders to position + 1, but only for favourites whose default output order
	 * is positive; the others keep the order they already have.
	 */
	private void setAddressListOutputOrder() {
		for (int i = 0; i < mExDeliveryAddressFavorite.size(); i++) {
			if (mExDeliveryAddressFavorite.get(i).getDefault_OutputOrder() > 0)
				mExDeliveryAddressFavorite.get(i).setOutputOrder(i + 1);
		}
		mDeliveryAdressAdapter.notifyDataSetInvalidated();
	}

	private void setAddressListOutputOrder_Detail() {
		for (int i = 0; i < mExDeliveryAddressFavorite_Detail.size(); i++) {
			if (mExDeliveryAddressFavorite_Detail.get(i).getDefault_OutputOrder() > 0)
				mExDeliveryAddressFavorite_Detail.get(i).setOutputOrder(i + 1);
		}
		mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
	}
	
	/**
	 * Opens a new search dialog, dropping any earlier one and its results. The search button posts
	 * the keyword to DataManager after opening the loading popup, and the answer arrives through
	 * notifyResponseAddressSearchData. An empty keyword shows a message box instead. The four page
	 * arrows start disabled until results set them.
	 */
	private void SearchAddressDialog()
	{
		if (mSearchDlg != null)
		{
			mSearchDlg.dismiss();
		}
		mSearchDlg = null;
		mSearchDlg = new Dialog(m_context, R.style.Custom_Dialog);
		
		// 키보드는 숨기고, 입력 시 창 크기를 조정
		mSearchDlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		view = LayoutInflater.from(m_context).inflate(R.layout.dlg_add_address, null);
	
		mIP_Name = (EditTextEx) view.findViewById(R.id.DLG_ET_ADDR);
		m_tlvMemo = (TableListView) view.findViewById(R.id.TLV_RESULT_LIST);
		
		ImageButton ib_exit = (ImageButton) view.findViewById(R.id.DLG_IB_EXIT);
		ib_exit.setOnClickListener(m_clickListener);
		FontButton bt_cancel = (FontButton) view.findViewById(R.id.RESULT_BT_DLG_CANCLE);
		bt_cancel.setOnClickListener(m_clickListener);
		FontButton bt_check = (FontButton) view.findViewById(R.id.RESULT_BT_DLG_CHECK);
		bt_check.setOnClickListener(m_clickListener);
		
		FrameLayout fl_result_page_up = (FrameLayout)view.findViewById(R.id.FL_RESULT_PAGE_UP);
		fl_result_page_up.setEnabled(false);
		FrameLayout fl_result_page_down = (FrameLayout)view.findViewById(R.id.FL_RESULT_PAGE_DOWN);
		fl_result_page_down.setEnabled(false);
		FrameLayout fl_result_one_up = (FrameLayout)view.findViewById(R.id.FL_RESULT_ONE_UP);
		fl_result_one_up.setEnabled(false);
		FrameLayout fl_result_one_down = (FrameLayout)view.findViewById(R.id.FL_RESULT_ONE_DOWN);
		fl_result_one_down.setEnabled(false);
		mSearchBtn = (FontButton) view.findViewById(R.id.DLG_BT_SEARCH);
		mSearchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String strAddrKwrd = mIP_Name.getText().toString();
				
				if (TextUtils.isEmpty(strAddrKwrd))
				{
					String strTitle 		= m_context.getString(R.string.str_customer_addr_nodata_title);
					String strMessage 		= m_context.getString(R.string.str_customer_addr_nokeyword_text);
					String strLeftButton 	= m_context.getString(R.string.str_dlg_ok);
					((AbstractPage)m_context).showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
				}
				else
				{
					// The popup opened here is closed by notifyResponseAddressSearchData.
					toggleLoading();
					DataManager.getInstance().postAddressDelivery(strAddrKwrd, (IDataTransferListener)m_context);
				}
			}
		});
		
		clearPopuDialogData();
		mSearchDlg.setContentView(view);
		mSearchDlg.show();
	}
	
	/**
	 * Clears all six result lists together so that their indices stay aligned.
	 */
	private void clearPopuDialogData()
	{
		mAddrZipCode.clear();
		mAddrInpt.clear();
		mAddrOtpt.clear();
		mAddrUid.clear();
		mAddrEupmyundong.clear();
		mAddrSequence.clear();
	}
	
	/**
	 * Fills the dialog's result table from mAddrOtpt, padded with blank rows to
	 * ADDRESS_SEARCH_DIALOG_LIST_COUNT. With no results it shows only blank rows and installs no
	 * listeners. With results it ties row clicks to mSearchListPosition and the four arrows to
	 * table scrolling.
	 */
	private void setAddrTableList()
	{
		//키보드 닫기
		InputMethodManager	imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mIP_Name.getWindowToken(), 0);
		
		int rowIds[] = { R.id.TV_LIST_DESCRIPTION };
		ArrayList<String[]> initials = new ArrayList<String[]>();
		if (mAddrZipCode.size() <= 0) {
			Trace.Debug("-- m_ayDBKichinMemo is null");

			String[] row = {" "};
			for (int nIndex = 0; nIndex < ADDRESS_SEARCH_DIALOG_LIST_COUNT; nIndex++)
			{
				initials.add(row);
			}
			m_tlvMemo.initTableListView(rowIds, initials, ADDRESS_SEARCH_DIALOG_LIST_COUNT);
			m_tlvMemo.checkScrollBtn();
		} else {
			int nMinimunSize = ADDRESS_SEARCH_DIALOG_LIST_COUNT;
			int nSize = mAddrZipCode.size();
			int nIndex = 0;
			
			for (nIndex = 0 ; nIndex < nSize; nIndex++) {
				initials.add(new String[] { mAddrOtpt.get(nIndex) });
			}
			if (nSize < ADDRESS_SEARCH_DIALOG_LIST_COUNT)
			{
				String row[] = {" "};
				for (nIndex = nSize; nIndex < ADDRESS_SEARCH_DIALOG_LIST_COUNT; nIndex++)
				{
					initials.add(row);
				}
			}
			// Sends the result count rather than a position; the handler disables the down arrows
			// for 10 results or fewer.
			m_hSearchScrollBtnEnabler.sendMessage(getMsg(nSize));
			m_tlvMemo.initTableListView(rowIds, initials, nMinimunSize);
			m_tlvMemo.checkScrollBtn();
			m_tlvMemo.setOnTableListListener(new TableListView.OnTableListListener() {

				@Override
				public void onSelectionTopIndex(int index, int totalSize) {
					FrameLayout fl_result_page_up = (FrameLayout)view.findViewById(R.id.FL_RESULT_PAGE_UP);
					fl_result_page_up.setEnabled(true);
					FrameLayout fl_result_page_down = (FrameLayout)view.findViewById(R.id.FL_RESULT_PAGE_DOWN);
					fl_result_page_down.setEnabled(true);					
					FrameLayout fl_result_one_up = (FrameLayout)view.findViewById(R.id.FL_RESULT_ONE_UP);
					fl_result_one_up.setEnabled(true);
					FrameLayout fl_result_one_down = (FrameLayout)view.findViewById(R.id.FL_RESULT_ONE_DOWN);
					fl_result_one_down.setEnabled(true);
					if (index <= 0)
					{
						fl_result_page_up.setEnabled(false);
						fl_result_one_up.setEnabled(false);
					}
					if (index + ADDRESS_SEARCH_DIALOG_LIST_COUNT >= totalSize)
					{
						fl_result_page_down.setEnabled(false);
						fl_result_one_down.setEnabled(false);
					}
				}
				
			});
			
			m_tlvMemo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The table's own selected position is used as the index into the parallel
					// result lists.
					mSearchListPosition = m_tlvMemo.getSelectedPosition();
				}
			});
			
			FrameLayout fl_page_up = (FrameLayout)view.findViewById(R.id.FL_RESULT_PAGE_UP);
			fl_page_up.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					m_tlvMemo.pageUp();
					
				}
			});
			
			FrameLayout fl_page_down = (FrameLayout)view.findViewById(R.id.FL_RESULT_PAGE_DOWN);
			fl_page_down.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					m_tlvMemo.pageDown();
				}
			});
			
			FrameLayout fl_one_up = (FrameLayout)view.findViewById(R.id.FL_RESULT_ONE_UP);
			fl_one_up.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					m_tlvMemo.scrollUp();
					
				}
			});
			
			FrameLayout fl_one_down = (FrameLayout)view.findViewById(R.id.FL_RESULT_ONE_DOWN);
			fl_one_down.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					m_tlvMemo.scrollDown();
				}
			});
		}
	}
	
	/**
	 * Handles every button of this view and of the search dialog. The if-chain matches views by
	 * identity because both panels reuse the same button ids; the switch then matches the dialog
	 * and save buttons by id.
	 */
	View.OnClickListener m_clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == mAddBtn)
			{
				SearchAddressDialog();
			}
			else if (v == mFirstTopDetail)
			{
				scroll_PageUp_Detail();
			}
			else if (v == mTopDetail)
			{
				scroll_Up_Detail();
			}
			else if (v == mBottomDetail)
			{
				scroll_Down_Detail();
			}
			else if (v == mLastBottomDetail)
			{
				scroll_PageDown_Detail();
			}
			else if (v == mFirstTop)
			{
				scroll_PageUp();
			}
			else if (v == mTop)
			{
				scroll_Up();
			}
			else if (v == mBottom)
			{
				scroll_Down();
			}
			else if (v == mLastBottom)
			{
				scroll_PageDown();
			}
			else if (v == mUpBtn)
			{
				// Moving needs a selected favourite; -1 means none.
				if( m_addrSelectedPosition != -1)
				{
					itemGoUp();
				}
			}
			else if (v == mDownBtn)
			{
				if( m_addrSelectedPosition != -1)
				{
					itemGoDown();
				}
			}
			else if (v == mDetailUpBtn)
			{
				if( m_addrSelectedPosition_Detail != -1)
				{
					itemGoUp_Detail();
				}
			}
			else if (v == mDetailDownBtn)
			{
				if( m_addrSelectedPosition_Detail != -1)
				{
					itemGoDown_Detail();
				}
			}
			else if (v == mDetailAddBtn)
			{
				// A detail row can only be added under a selected favourite.
				if( m_addrSelectedPosition != -1)
				{
					addAddressItem_Detail();
				}
			}
			switch (v.getId()) {
			case R.id.DLG_IB_EXIT:
				if (mSearchDlg != null) {
					mSearchDlg.dismiss();
				}
				mSearchDlg = null;
				break;
			case R.id.RESULT_BT_DLG_CANCLE:
				if (mSearchDlg != null) {
					mSearchDlg.dismiss();
				}
				mSearchDlg = null;
				break;
			case R.id.RESULT_BT_DLG_CHECK:
				addAddressItem();
				break;				
			case R.id.BT_SAVING_SETTINGS:
			{				
				// Refuses a second save click within one second, so a repeated press does not send
				// the same changes twice.
				if(isComboClick() ==false)
				{
					// Every detail row of every favourite needs a non-blank keyword and address;
					// otherwise a toast is shown and nothing is sent.
					for (ExDeliveryAddressFavorite favorite : mExDeliveryAddressFavorite) {
						ArrayList<ExDeliveryAddressFavoriteDetail> detailList = favorite.getDeliveryAddressDetail();
						for (ExDeliveryAddressFavoriteDetail data : detailList) {
							String keyword = data.getAddressDetailKeyword().trim();
							String address = data.getDetailAddress().trim();
							if ("".equals(keyword) || "".equals(address))
							{
							    Toast.makeText(m_context, R.string.setting_delivery_address_insert_data, Toast.LENGTH_SHORT).show();
							    return;
							}
						}
					}
					// The popup opened here is closed by notifyResponseListSaveData, or by
					// requestAddrSave itself when there is nothing to send.
					toggleLoading();
					requestAddrSave();
				}
			}
				break;
			}
		}
	};

	/**
	 * Sets the dialog's down arrows from the result count in arg1. Down stays enabled only above
	 * ADDRESS_SEARCH_DIALOG_LIST_COUNT + 1, so 10 results disable it and 11 enable it.
	 */
	private Handler m_hSearchScrollBtnEnabler = new Handler()
	{

		@Override
		public void handleMessage(Message msgScrollPosition)
		{
			int scrollPosition = msgScrollPosition.arg1;
			
			FrameLayout fl_result_page_down = (FrameLayout)view.findViewById(R.id.FL_RESULT_PAGE_DOWN);
			fl_result_page_down.setEnabled(true);
			FrameLayout fl_result_one_down = (FrameLayout)view.findViewById(R.id.FL_RESULT_ONE_DOWN);
			fl_result_one_down.setEnabled(true);
			if (scrollPosition <= ADDRESS_SEARCH_DIALOG_LIST_COUNT+1)//스크롤을 내리지 못 할경우 버튼 비활성화
			{
				fl_result_page_down.setEnabled(false);
				fl_result_one_down.setEnabled(false);
			}
		}
		
	};

	/**
	 * Loading popup while it is shown, otherwise null; toggleLoading uses this to decide whether
	 * to open or close.
	 */
	protected AbstractDialog m_adLoadingDialog = null;
	/**
	 * Sets the favourite arrows from the list's real first visible row and ignores arg1. With 10
	 * favourites and 8 rows, first row 2 disables the down arrows because 2 + 8 >= 10, and first
	 * row 0 disables the up arrows.
	 */
	Handler m_hScrollBtnEnabler = new Handler()
	{

		@Override
		public void handleMessage(Message msgScrollPosition)
		{
			int scrollPosition = 0;
			if ( m_listViewAddress != null )
			{
				scrollPosition = m_listViewAddress.getFirstVisiblePosition();
			}
			
			setTopEnable(true);
			setBottomEnable(true);
			if (scrollPosition <= 0)
			{
				setTopEnable(false);
			}
			if (scrollPosition + LIST_MAX_ITEM_COUNT >= mDeliveryAdressAdapter.getCount())
			{
				setBottomEnable(false);
			}
		}
		
	};

	/**
	 * Sets the detail arrows from the tracked position in arg1. A position of 0 or below, such as
	 * the -1 sent after a reselection, disables the up arrows, and a list that fits on one page
	 * always disables the down arrows.
	 */
	Handler m_hScrollBtnEnabler_Detail = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			setTopDetailEnable(true);
			setBottomDetailEnable(true);
			if (msg.arg1 <= 0)
			{
				setTopDetailEnable(false);
			}
			if ((msg.arg1 + LIST_MAX_ITEM_COUNT) >= mDeliveryAdressAdapter_Detail.getCount())
			{
				setBottomDetailEnable(false);
			}
			
			if (mDeliveryAdressAdapter_Detail.getCount() <= LIST_MAX_ITEM_COUNT)
			{
				setBottomDetailEnable(false);
			}
		}		
	};
	
	/**
	 * Rebuilds the whole view and sends a new list request; old listeners are detached first, and
	 * initView resets both selections to -1.
	 */
	public void reloadDatabase()
	{
		m_btnSave.setOnClickListener(null);
		m_listViewAddress.setOnTouchListener(null);
		removeAllViews();
		this.initView();
		m_hScrollBtnEnabler.sendMessage(getMsg(0));
	}

	/**
	 * The arrow state setters only act once initView has found the scroll area.
	 */
	private void setTopEnable(boolean enable)
	{
		if (m_llScroll != null)
		{
			mFirstTop.setEnabled(enable);
			mTop.setEnabled(enable);
		}
	}
	
	private void setBottomEnable(boolean enable)
	{
		if (m_llScroll != null)
		{
			mBottom.setEnabled(enable);
			mLastBottom.setEnabled(enable);
		}
	}
	
	private void setTopDetailEnable(boolean enable)
	{
		if (m_llScrollDetail != null)
		{
			mFirstTopDetail.setEnabled(enable);
			mTopDetail.setEnabled(enable);
		}
	}
	
	private void setBottomDetailEnable(boolean enable)
	{
		if (m_llScrollDetail != null)
		{
			mBottomDetail.setEnabled(enable);
			mLastBottomDetail.setEnabled(enable);
		}
	}
	
	
	/**
	 * Wraps a scroll position in arg1 for the scroll handlers.
	 */
	private Message getMsg(int scrollPosition)
	{
		Message msg = new Message();
		msg.arg1 = scrollPosition;
		return msg;
	}
	
	/**
	 * Applies the enabled state to the view and, recursively, to every descendant.
	 */
	public void enableDisableView(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)view;

			for (int idx = 0; idx < group.getChildCount(); idx++) {
				enableDisableView(group.getChildAt(idx), enabled);
			}
		}
	}
	
	/**
	 * Jumps the favourite list to row 0, because the first visible position is never negative.
	 * These favourite arrow handlers move the view only and leave mCurrentScrollPosition
	 * unchanged; the handler reads the real position afterwards.
	 */
	public void scroll_PageUp()
	{
		int nextIndex = m_listViewAddress.getFirstVisiblePosition();
		if (nextIndex >= 0)
		{
			nextIndex = 0;
		}
		m_listViewAddress.setSelectionFromTop(nextIndex, 0);
		m_hScrollBtnEnabler.sendMessage(getMsg(nextIndex));
	}
	
	/**
	 * m_hScrollBtnEnabler disables the up arrows at row 0, so this is not expected to run from the
	 * top.
	 */
	public void scroll_Up()
	{
		int nextIndex = m_listViewAddress.getFirstVisiblePosition() - 1;
		m_listViewAddress.setSelectionFromTop(nextIndex, 0);
		m_hScrollBtnEnabler.sendMessage(getMsg(nextIndex));
	}
	
	public void scroll_Down()
	{
		int nextIndex = m_listViewAddress.getFirstVisiblePosition() + 1;
		m_listViewAddress.setSelectionFromTop(nextIndex, 0);
		m_hScrollBtnEnabler.sendMessage(getMsg(nextIndex));
	}
	
	/**
	 * Asks for the position equal to the item count, beyond the last row, to reach the end of the
	 * list; the handler then reads where the list actually stopped.
	 */
	public void scroll_PageDown()
	{
		int nextIndex = m_listViewAddress.getFirstVisiblePosition();
		if (nextIndex < mDeliveryAdressAdapter.getCount())
		{
			nextIndex = mDeliveryAdressAdapter.getCount();
		}
		m_listViewAddress.setSelectionFromTop(nextIndex, 0);
		m_hScrollBtnEnabler.sendMessage(getMsg(nextIndex));
	}
	
	///////////////////////////
	private void addAddressItem_Detail() {
		// Appends a blank detail row marked for insert (state 2) to the selected favourite.
		// Nothing is added without a valid favourite selection, or while the last row still has a
		// blank keyword or address, so at most one unfinished row sits at the end.
		if( mExDeliveryAddressFavorite.size() <= 0)
		{
			return;
		}
		
		if( mExDeliveryAddressFavorite.size() <= m_addrSelectedPosition)
		{
			return;
		}
		
		int detailListSize = mExDeliveryAddressFavorite_Detail.size();
		if( detailListSize > 0 )
		{
			String keyword = mExDeliveryAddressFavorite_Detail.get(detailListSize-1).getAddressDetailKeyword().trim();
			String detailAddress = mExDeliveryAddressFavorite_Detail.get(detailListSize-1).getDetailAddress().trim();
			if ("".equals(keyword) || "".equals(detailAddress))
			{
				return;
			}
		}
		
		ExDeliveryAddressFavoriteDetail data = new ExDeliveryAddressFavoriteDetail();
		
		// Positive only for a favourite loaded from the server; rows under a newly added favourite
		// get no parent uid.
		if(mSelectAddressDongUid > 0)
		{
			data.setDlvFvrtDongUid(mSelectAddressDongUid);
		}
		
		data.setDefaultAddressKeyword("");
		data.setDefaultDetailAddress("");
		data.setDetailAddressKeyword("");
		data.setDetailAddress("");
		data.setUseYn(true);
		data.setUpdateState(2);
		mExDeliveryAddressFavorite_Detail.add(data);
		
		// Scrolls to the last page once the rows exceed one page: 10 rows with 8 visible give 2,
		// while with 5 rows the position stays as it was.
		int scrollPosition = mExDeliveryAddressFavorite_Detail.size() - LIST_MAX_ITEM_COUNT;
		if(scrollPosition >= 0)
		{
			mCurrentScrollPosition_Detail = scrollPosition;
		}
		
		m_listViewAddress_Detail.setSelection(mCurrentScrollPosition_Detail);
		mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
		m_hScrollBtnEnabler_Detail.sendMessage(getMsg(mCurrentScrollPosition_Detail));
		// Hands the working list to the selected favourite so the new row is checked and sent on
		// save.
		mExDeliveryAddressFavorite.get(m_addrSelectedPosition).setDeliveryAddressDetail(mExDeliveryAddressFavorite_Detail);
		checkSaveButtonEnableState();
	}
	
	/**
	 * The detail arrow handlers change the tracked position, clamp it between 0 and
	 * getMaxScrollPosition_DetailAddress, then move the list and refresh the arrows.
	 */
	public void scroll_PageUp_Detail()
	{
		mCurrentScrollPosition_Detail = 0;
		m_listViewAddress_Detail.setSelection(mCurrentScrollPosition_Detail);
		mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
		m_hScrollBtnEnabler_Detail.sendMessage(getMsg(mCurrentScrollPosition_Detail));
	}
	
	public void scroll_Up_Detail()
	{
		mCurrentScrollPosition_Detail--;
		mCurrentScrollPosition_Detail = (mCurrentScrollPosition_Detail < 0) ? 0 : mCurrentScrollPosition_Detail;
		m_listViewAddress_Detail.setSelection(mCurrentScrollPosition_Detail);
		mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
		m_hScrollBtnEnabler_Detail.sendMessage(getMsg(mCurrentScrollPosition_Detail));
	}
	
	public void scroll_Down_Detail()
	{
		mCurrentScrollPosition_Detail++;

		if (mCurrentScrollPosition_Detail > getMaxScrollPosition_DetailAddress())
		{
			mCurrentScrollPosition_Detail = getMaxScrollPosition_DetailAddress();
		}
		m_listViewAddress_Detail.setSelection(mCurrentScrollPosition_Detail);
		mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
		m_hScrollBtnEnabler_Detail.sendMessage(getMsg(mCurrentScrollPosition_Detail));
	}
	
	public void scroll_PageDown_Detail()
	{
		mCurrentScrollPosition_Detail = getMaxScrollPosition_DetailAddress();
		m_listViewAddress_Detail.setSelection(mCurrentScrollPosition_Detail);
		mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
		m_hScrollBtnEnabler_Detail.sendMessage(getMsg(mCurrentScrollPosition_Detail));
	}
	
	/**
	 * Last valid first-visible row, counted with the measured LIST_MAX_ITEM_COUNT. For example, 11
	 * details with 8 rows give 3, and fewer details than rows give 0.
	 */
	private int getMaxScrollPosition_DetailAddress()
	{
		int listCount = mDeliveryAdressAdapter_Detail.getCount();
		int maxPosition = listCount - LIST_MAX_ITEM_COUNT;
		if (maxPosition < 0) maxPosition = 0;
		
		return maxPosition;
	}
	///////////////////
	
	public void notifyResponseListSaveData(boolean bSuccess)
	{
		// Called by the host page with the save result, and closes the popup opened by the save
		// click. On success it shows a toast and a notice dialog, and result code 0 from that
		// dialog reloads the list behind a new loading popup. A failed save changes nothing else.
		Trace.Debug(">> notifyResponseData()");
		toggleLoading();
		if(bSuccess)
		{
			Toast.makeText(m_context, R.string.setting_delivery_address_saved, Toast.LENGTH_SHORT).show();
			
			AbstractDialog dlg = new SettingKitchenPrinterNotiDialog(m_context);
			dlg.uiDrawMsgBox();
		    dlg.setTitleText(m_context.getString(R.string.setting_delivery_address_change));
		    dlg.setMessage(getContext().getResources().getString(R.string.str_dlg_pos_kchn_save_text));
		    
		    dlg.setOnDialogResultListener(new IMsgBoxListener() {
				
				@Override
				public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
						int nSelectedItemIndex, Object objTag) {
					if( nResultCode == 0)
					{
						toggleLoading();
						DataManager.getInstance().postDlvAddrList((IDataTransferListener)m_context);
					}
				}
			});
		    dlg.show();
		}
	}
	
	/**
	 * Rebuilds both lists from the server's list answer and restores the selection. Each favourite
	 * and detail row starts with its current values equal to its default values. Detail rows and
	 * favourites are sorted ascending by output order, and the selected favourite's detail rows
	 * fill the working list.
	 */
	public void notifyResponseListSearchData(boolean bSuccess, Data objResData)
	{	
		Trace.Debug(">> notifyResponseData()");
		// Closes the popup opened with the list request.
		toggleLoading();
		if(bSuccess)
		{
			Trace.Debug(">> notifyResponseData() bSuccess");
			ProdDlvAddrListData mData = (ProdDlvAddrListData)objResData;					
			Vector<com.skt.myshop.dataprotocols.myshop.data.primitive.response.DeliveryList> myData = mData.getDlvAddrListVec();
			mExDeliveryAddressFavorite.clear();
			mExDeliveryAddressFavorite_Detail.clear();
			mDeliveryAdressAdapter.notifyDataSetInvalidated();
			mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
			// A missing or empty answer leaves both lists empty and skips the selection, scroll
			// and save button updates below.
			if( (myData == null) || (myData != null && myData.size() == 0) )
			{
			}
			else
			{
				for (int i = 0; i < myData.size(); i++)
				{
					ExDeliveryAddressFavorite data = new ExDeliveryAddressFavorite();
					data.setDlvFvrtDongUid(myData.get(i).getDlvFvrtDongUid());
					data.setAddressUid(myData.get(i).getAddrUid());
					data.setAddrKeyword(myData.get(i).getDongNmRep());
					data.setOutputAddr(myData.get(i).getDongNm());
					data.setDefault_OutputOrder((int)myData.get(i).getOtptOdr());
					data.setDefaultUseYn(myData.get(i).isUseYn());
					data.setOutputOrder((int)myData.get(i).getOtptOdr());
					data.setUseYn(myData.get(i).isUseYn());
					if( mExDeliveryAddressFavorite_Detail.size() != 0)
					{
						mExDeliveryAddressFavorite_Detail.clear();
					}
					ArrayList<ExDeliveryAddressFavoriteDetail> DetailDummy = new ArrayList<ExDeliveryAddressFavoriteDetail>();
					
					for(int j = 0; j < myData.get(i).getDeliveryDetailList().size(); j++)
					{
						ExDeliveryAddressFavoriteDetail detailData = new ExDeliveryAddressFavoriteDetail();
						
						detailData.setDlvFvrtDongUid(myData.get(i).getDeliveryDetailList().get(j).getDlvFvrtDongUid());
						detailData.setAddressFavorteUid(myData.get(i).getDeliveryDetailList().get(j).getDlvFvrtDtlUid());
						detailData.setDefaultAddressKeyword(myData.get(i).getDeliveryDetailList().get(j).getAddrDtlRep());
						detailData.setDefaultDetailAddress(myData.get(i).getDeliveryDetailList().get(j).getAddrDtl());
						detailData.setDefaultUseYn(myData.get(i).getDeliveryDetailList().get(j).isUseYn());
						detailData.setDefault_OutputOrder((int)myData.get(i).getDeliveryDetailList().get(j).getOtptOdr());
						
						detailData.setDetailAddressKeyword(myData.get(i).getDeliveryDetailList().get(j).getAddrDtlRep());
						detailData.setDetailAddress(myData.get(i).getDeliveryDetailList().get(j).getAddrDtl());
						detailData.setUseYn(myData.get(i).getDeliveryDetailList().get(j).isUseYn());
						detailData.setOutputOrder((int)myData.get(i).getDeliveryDetailList().get(j).getOtptOdr());
						
						DetailDummy.add(detailData);
					}	
					if( DetailDummy.size() > 0 )
					{
						// 부가주소 정렬
						if(DetailDummy.size() > 1)
						{
							// Sorted ascending by output order before being attached to its
							// favourite.
							Collections.sort(DetailDummy, new DeliveryComparator_Detail(1));
						}
						data.setDeliveryAddressDetail(DetailDummy);
					}
					mExDeliveryAddressFavorite.add(data);
					DetailDummy.clear();
				}
				
				if( mExDeliveryAddressFavorite.size() > 1 )
				{
					// 대표주소 정렬
					Collections.sort(mExDeliveryAddressFavorite, new DeliveryComparator(1));
				}

				if (mExDeliveryAddressFavorite.size() > 0)
				{
					// A selection kept from before is reused; otherwise the first favourite in use
					// is selected, and if none is in use the selection stays -1.
					if(m_addrSelectedPosition < 0)
					{
						for(int i=0 ; i<mExDeliveryAddressFavorite.size() ; i++)
						{
							ExDeliveryAddressFavorite daf = mExDeliveryAddressFavorite.get(i);
							if(daf.isUseYn()){
								m_addrSelectedPosition = i;
								break;
							}
						}
					}
					if(-1 < m_addrSelectedPosition && m_addrSelectedPosition < mExDeliveryAddressFavorite.size()){
						// Scrolls only when the selection lies beyond the first page, for example
						// index 9 with 8 rows.
						if( m_addrSelectedPosition > LIST_MAX_ITEM_COUNT - 1)
						{
							m_listViewAddress.setSelectionFromTop(m_addrSelectedPosition, 0);
						}
						
						mDeliveryAdressAdapter.setSelectedPosition(m_addrSelectedPosition);
						mDeliveryAdressAdapter.notifyDataSetInvalidated();
						mSelectAddressDongUid = mExDeliveryAddressFavorite.get(m_addrSelectedPosition).getDlvFvrtDongUid();
						
						if( mExDeliveryAddressFavorite.get(m_addrSelectedPosition).getDeliveryAddressDetail().size() > 0 )
						{
							mExDeliveryAddressFavorite_Detail.addAll(mExDeliveryAddressFavorite.get(m_addrSelectedPosition).getDeliveryAddressDetail());
							// A kept selection can point at a favourite not in use, and its detail
							// rows are then shown disabled.
							if( !mExDeliveryAddressFavorite.get(m_addrSelectedPosition).isUseYn() )
							{
								for(int i = 0 ; i < mExDeliveryAddressFavorite_Detail.size() ; i++ ){
									mExDeliveryAddressFavorite_Detail.get(i).setContentEnable(false);
								}
							}
							
							m_listViewAddress_Detail.setSelection(mCurrentScrollPosition_Detail);
							
							// Drops a detail selection that no longer fits the reloaded rows.
							if( (m_addrSelectedPosition_Detail > 0) && (mExDeliveryAddressFavorite_Detail.size() <= m_addrSelectedPosition_Detail))
							{
								m_addrSelectedPosition_Detail = -1;
							}
							mDeliveryAdressAdapter_Detail.setSelectedPosition(m_addrSelectedPosition_Detail);
							mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
						}
					}
					
				}
				// Uses the selected index as the window start, or -1 when nothing is selected; the
				// favourite handler reads the list itself anyway.
				mCurrentScrollPosition = m_addrSelectedPosition;	
				m_hScrollBtnEnabler.sendMessage(getMsg(mCurrentScrollPosition));	
				m_hScrollBtnEnabler_Detail.sendMessage(getMsg(mCurrentScrollPosition_Detail));	
				checkSaveButtonEnableState();
			}
		}
		else
		{
			Trace.Debug(">> notifyResponseData() bFail");
		}
	}
	
	/**
	 * Handles the search answer for the dialog. An empty result shows a message box and leaves the
	 * table as it was; otherwise the parallel lists are refilled in one pass and the table is
	 * rebuilt.
	 */
	public void notifyResponseAddressSearchData(boolean bSuccess, Data objResData)
	{	
		Trace.Debug(">> notifyResponseData()");
		toggleLoading();
		if(bSuccess)
		{
			Trace.Debug(">> bSuccess!!");
			ProdAddressDeliveryData mData = (ProdAddressDeliveryData)objResData;
			Vector<Addresses> myData = mData.getAddressesVec();
			if( (myData == null) || (myData != null && myData.size() == 0) )
			{
				String strTitle 		= m_context.getString(R.string.str_customer_addr_nodata_title);
				String strMessage 		= m_context.getString(R.string.str_customer_addr_nodata_text);
				String strLeftButton 	= m_context.getString(R.string.str_dlg_ok);
				((AbstractPage)m_context).showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
			}
			else
			{
				clearPopuDialogData();
				Trace.Debug(">> myData.size() : " + myData.size() );
				for (int i = 0; i < myData.size(); i++)
				{
					mAddrZipCode.add(myData.get(i).getZip());
					mAddrInpt.add(myData.get(i).getInput());
					mAddrOtpt.add(myData.get(i).getOutput());
					mAddrUid.add(myData.get(i).getUid());
					mAddrEupmyundong.add(myData.get(i).getEupmyundong());
					mAddrSequence.add(myData.get(i).getSequence());
				}
				setAddrTableList();
			}
		}
		else
		{
			Trace.Debug(">> Fail!!");
		}
	}
	
    /**
     * Builds the save payload from the favourites in display order and posts it. A favourite is
     * sent when its update state is set or any of its detail rows changed, and its output order is
     * its position + 1. Inside it, only changed detail rows with a non-blank keyword or address
     * are included, each numbered by its position in that favourite's detail list.
     */
    private void requestAddrSave()
    {
		Vector<DeliveryList> vecAddrFavoriteList = new Vector<DeliveryList>();
		for (int i=0 ; i < mExDeliveryAddressFavorite.size() ; i++)
		{
			ExDeliveryAddressFavorite favorite = mExDeliveryAddressFavorite.get(i);
			
			// 대표주소, 대표주소키워드는 추가된 상태가 아니지만, 서브주소중 수정된 것이 있는지 확인을 필요로 한다.
			if( favorite.getUpdateState() == 0)
			{
				// An unchanged favourite is skipped unless one of its detail rows changed; it is
				// then marked 3 so it goes out with the sub-update code.
				ArrayList<ExDeliveryAddressFavoriteDetail> detailList = favorite.getDeliveryAddressDetail();
				boolean updated = false;
				for(int j = 0 ; j < detailList.size() ; j++)
				{
					ExDeliveryAddressFavoriteDetail detail = detailList.get(j);
					if( detail.getUpdateState() != 0)
					{
						updated = true;
						break;
					}
				}

				if( !updated)
					continue;
			
				// 서브주소만 수정된 상태로 표시
				favorite.setUpdateState(3);
			}
			
			DeliveryList deliveryListData = new DeliveryList();
			
			switch(favorite.getUpdateState())
			{
				case 1:
					deliveryListData.setCrud(DB_UPDATE);
					break;
				case 2:
					deliveryListData.setCrud(DB_INSERT);
					break;
				case 3:
					deliveryListData.setCrud(DB_UPDATE_SUB);
					break;
				// Any other state leaves the operation code unset.
				default:
					break;
			}
			
			if( favorite.getDlvFvrtDongUid() > 0)
				deliveryListData.setDlvFvrtDongUid(favorite.getDlvFvrtDongUid());
			
			deliveryListData.setAddrUid(favorite.getAddressUid());
			deliveryListData.setDongNmRep(favorite.getAddressKeyword());
			deliveryListData.setDongNm(favorite.getAddress());
			deliveryListData.setOtptOdr(i+1);
			deliveryListData.setUseYn(favorite.isUseYn());
			
			ArrayList<ExDeliveryAddressFavoriteDetail> detailList = favorite.getDeliveryAddressDetail();
			ArrayList<DeliveryDetailList> temparray = new ArrayList<DeliveryDetailList>();
			for( int j=0 ; j<detailList.size() ; j++)
			{
				ExDeliveryAddressFavoriteDetail detail = detailList.get(j);
				if( detail.getUpdateState() != 0)
				{
					String detailKeyword 	= detail.getAddressDetailKeyword().trim();
					String addressDetail	= detail.getDetailAddress().trim();
					if(!"".equals(detailKeyword) || !"".equals(addressDetail))
					{
						DeliveryDetailList data = new DeliveryDetailList();
						
						switch(detail.getUpdateState())
						{
							case 1:
								data.setCrud(DB_UPDATE);
								break;
							case 2:
								data.setCrud(DB_INSERT);
								break;
							default:
								break;
						}
						if( detail.getDlvFvrtDongUid() > 0)
							data.setDlvFvrtDongUid(detail.getDlvFvrtDongUid());
						data.setDlvFvrtDtlUid(detail.getAddressFavoriteUid());
						data.setAddrDtlRep(detail.getAddressDetailKeyword());
						data.setAddrDtl(detail.getDetailAddress());
						data.setOtptOdr(j+1);
						data.setUseYn(detail.isUseYn());
						temparray.add(data);
	
						// The same growing list is set again for each included row, so after the
						// loop it holds all of them.
						deliveryListData.setDeliveryDetailList(temparray);
					}
				}
			}
			vecAddrFavoriteList.add(deliveryListData);
		}
	
		// With nothing to send no answer will come, so the loading popup is closed here instead.
		if( vecAddrFavoriteList.size() >0)
	    {
			DataManager.getInstance().postDlvAddrAdd(vecAddrFavoriteList, (IDataTransferListener)m_context);
	    }
    	else
    	{
    		toggleLoading();
    	}
    }
    
    /**
     * Opens the loading popup when none is shown and closes it otherwise. Each request path calls
     * it once before sending and the matching response handler once after, so one extra or missing
     * call leaves the popup in the opposite state.
     */
    private void toggleLoading()
    {
		if(m_adLoadingDialog != null)
		{
			m_adLoadingDialog.close(-1);
			m_adLoadingDialog = null;
		}
		else
		{
			m_adLoadingDialog = new LoadingPopup(m_context, null);
			m_adLoadingDialog.setTitleText("Loading");
			m_adLoadingDialog.setMsgBoxID(IUiConstants.MSGBOX_ID_LOADING_POPUP);
			m_adLoadingDialog.uiDrawMsgBox();
			m_adLoadingDialog.show();
		}
    }

	/**
	 * Orders favourites by output order, ascending when howOrder is positive and descending
	 * otherwise; this view only passes 1.
	 */
	class DeliveryComparator implements Comparator<ExDeliveryAddressFavorite>{
		 int howOrder = 0;
		 
		 public DeliveryComparator(int howOrder){
			 this.howOrder = howOrder;
		 }
		 
		 public int compare(ExDeliveryAddressFavorite data1, ExDeliveryAddressFavorite data2){
			 
			 //오름차순
			 int result = 1;
			 //내림차순
			 int rResult = -1;
			 
			 int nRet = (int) (data1.getOutputOrder() - data2.getOutputOrder());
			 if(this.howOrder > 0){
				 return nRet <= 0 ? -1 : result;
			 }else{
				 return nRet <= 0 ? 1 : rResult;
			 }
		  }
	 }
	
	/**
	 * Same ordering rule, applied to detail rows.
	 */
	class DeliveryComparator_Detail implements Comparator<ExDeliveryAddressFavoriteDetail>{
		 int howOrder = 0;
		 
		 public DeliveryComparator_Detail(int howOrder){
			 this.howOrder = howOrder;
		 }
		 
		 public int compare(ExDeliveryAddressFavoriteDetail data1, ExDeliveryAddressFavoriteDetail data2){
			 
			 //오름차순
			 int result = 1;
			 //내림차순
			 int rResult = -1;
			 
			 int nRet = data1.getOutputOrder() - data2.getOutputOrder();
			 if(this.howOrder > 0){
				 return nRet <= 0 ? -1 : result;
			 }else{
				 return nRet <= 0 ? 1 : rResult;
			 }
		  }
	 }
	
	/**
	 * Receives messages from the favourite adapter, with its list in obj and a row index in arg1.
	 * It refreshes the save button and aligns the detail rows' enabled state with that favourite's
	 * use flag; messages without obj are ignored.
	 */
	public Handler addrDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			if( msg.obj	!= null ){
				checkSaveButtonEnableState();
				ArrayList<ExDeliveryAddressFavorite> addressList = (ArrayList<ExDeliveryAddressFavorite>) msg.obj; 
				detailAddressItems_EnableStateChange(addressList.get(msg.arg1));
			} 
		}
	};
    
	/**
	 * Receives detail adapter messages: arg2 0 reports a selected row in arg1, and every message
	 * rechecks the save button.
	 */
	public Handler addrDataHandler_Detail = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg != null) {
				switch(msg.arg2){
					case 0:
						m_addrSelectedPosition_Detail = msg.arg1;
						break;
				}
				checkSaveButtonEnableState();
			}
		}
	};
	
	
    /**
     * Enables saving when any favourite, any detail row stored on a favourite, or any row of the
     * working detail list has a positive update state, and reports the same flag to SettingPage.
     */
    private void checkSaveButtonEnableState()
    {
		boolean buttonEnable = false;
		
		for(ExDeliveryAddressFavorite favorite : mExDeliveryAddressFavorite)
		{
			if( favorite.getUpdateState() > 0 )
			{
				buttonEnable = true;
				break;
			}
		}
		for(int i = 0 ; i < mExDeliveryAddressFavorite.size() ; i++)
		{
			if( mExDeliveryAddressFavorite.get(i).getDeliveryAddressDetail().size() > 0 )
			{
				ArrayList<ExDeliveryAddressFavoriteDetail> detailList = mExDeliveryAddressFavorite.get(i).getDeliveryAddressDetail(); 
				for(int j = 0 ; j < detailList.size() ; j++)
				{
					if( detailList.get(j).getUpdateState() > 0 )
					{
						buttonEnable = true;
						break;
					}
				}
			}
		}

		if(!buttonEnable)
		{
			for(ExDeliveryAddressFavoriteDetail favoriteDetail : mExDeliveryAddressFavorite_Detail)
			{
				if( favoriteDetail.getUpdateState() > 0 )
				{
					buttonEnable = true;
					break;
				}
			}			
		}	    	

		m_btnSave.setEnabled(buttonEnable);

		SettingPage.setSubViewValueChange(buttonEnable);
    }
    
    /**
     * Acts only when the working list belongs to this favourite, judged by the first row's parent
     * uid; every row's content then follows the favourite's use flag. The detail move and add
     * buttons are refreshed whenever the working list has rows.
     */
    private void detailAddressItems_EnableStateChange(ExDeliveryAddressFavorite selectAddress)
	{
		if( mExDeliveryAddressFavorite_Detail.size() >= 1 ) {
			long dlvFvrtDongUid = selectAddress.getDlvFvrtDongUid();
			long dlvFvrtDongUid_Detail = mExDeliveryAddressFavorite_Detail.get(0).getDlvFvrtDongUid();
			boolean contentsEnable = selectAddress.isUseYn();
			
			if( dlvFvrtDongUid == dlvFvrtDongUid_Detail ) {
				for(int i = 0 ; i < mExDeliveryAddressFavorite_Detail.size() ; i++ ){
					mExDeliveryAddressFavorite_Detail.get(i).setContentEnable(contentsEnable);
				}
			}
			
			mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
			detailAddressBottomButtons_EnableStateChange(selectAddress);
		}
	}
	
	/**
	 * The detail move and add buttons are enabled only for a favourite in use that already has
	 * detail rows.
	 */
	private void detailAddressBottomButtons_EnableStateChange(ExDeliveryAddressFavorite selectAddress)
	{
		if(selectAddress.getDeliveryAddressDetail().size() > 0 && selectAddress.isUseYn() )
		{
			mDetailUpBtn.setEnabled(true);
			mDetailDownBtn.setEnabled(true);
			mDetailAddBtn.setEnabled(true);
		}
		else
		{
			mDetailUpBtn.setEnabled(false);
			mDetailDownBtn.setEnabled(false);
			mDetailAddBtn.setEnabled(false);
		}
	}
	
	/**
	 * Writes the working list back to the first favourite whose uid equals the first row's parent
	 * uid; an empty working list writes nothing.
	 */
	private void updateDetailAddressToAddressList()
	{
		if( mExDeliveryAddressFavorite_Detail.size() > 0 ){
			long dongUid = mExDeliveryAddressFavorite_Detail.get(0).getDlvFvrtDongUid();
			for(int i = 0 ; i < mExDeliveryAddressFavorite.size() ; i++ )
			{
				if( dongUid == mExDeliveryAddressFavorite.get(i).getDlvFvrtDongUid() ){
					mExDeliveryAddressFavorite.get(i).setDeliveryAddressDetail(mExDeliveryAddressFavorite_Detail);
					return;
				}
			}
		}
	}
	
	/**
	 * Makes the favourite at position current and reloads the working list with its detail rows,
	 * clearing the detail selection; the -1 sent to the detail handler disables the detail up
	 * arrows.
	 */
	private void selectedAddressItem(int position) {
		m_addrSelectedPosition = position;
		mDeliveryAdressAdapter.setSelectedPosition(position);

		
		if( mDeliveryAdressAdapter_Detail != null )
		{
			mDetailAddBtn.setEnabled(true);
			mExDeliveryAddressFavorite_Detail.clear();
			if( mExDeliveryAddressFavorite.get(position).getDeliveryAddressDetail().size() > 0 )
			{
				mExDeliveryAddressFavorite_Detail.addAll(mExDeliveryAddressFavorite.get(position).getDeliveryAddressDetail());
			}
			m_addrSelectedPosition_Detail = -1;
			mDeliveryAdressAdapter_Detail.setSelectedPosition(m_addrSelectedPosition_Detail);
			m_hScrollBtnEnabler_Detail.sendMessage(getMsg(m_addrSelectedPosition_Detail));
		}
		mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
		mDeliveryAdressAdapter.notifyDataSetInvalidated();
	}
	
	/**
	 * Handles taps on the favourite list only; taps past the data and taps on favourites not in
	 * use are ignored.
	 */
	AdapterView.OnItemClickListener m_clickListItemListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
		{
			if( arg0 == m_listViewAddress )
			{
				if(mDeliveryAdressAdapter == null || m_listViewAddress == null || position >= mExDeliveryAddressFavorite.size())
					return; 

				ExDeliveryAddressFavorite address = mExDeliveryAddressFavorite.get(position);
				if(address.isUseYn())
				{
					mSelectAddressDongUid = mExDeliveryAddressFavorite.get(position).getDlvFvrtDongUid();
					// Stores the previous favourite's working list back before the working list is
					// replaced.
					updateDetailAddressToAddressList();
					selectedAddressItem(position);
					detailAddressItems_EnableStateChange(address);
					mDeliveryAdressAdapter.notifyDataSetInvalidated();
					mDeliveryAdressAdapter_Detail.notifyDataSetInvalidated();
				}
			}
		}
	};
}
