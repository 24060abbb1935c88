/*
 * Builds an open-set order on an Android page. It reads the mode and payment mode from the
 * launching intent and takes the table and set product from OrderManager. It then loads the large
 * categories (request 1117) and the first category's child items (request 1112) through
 * DbReqGetPdtChdList. Database responses fill the category tab view and OrderMenuView, and item
 * taps add products to EditOrderView, limited per category through m_selectedIndex. Count edits
 * round-trip through DataInputDialog with request code 3, and completion stores the order in
 * OrderManager and returns RESULT_OK unless EditOrderView still reports a popup message.
 */
package com.skt.myshop.sale.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetPdtChdList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.OpenSetCategoryTabView;
import com.skt.myshop.commonui.component.OrderMenuView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.component.abstractCategoryTabView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dialog.DataInputDialog;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.component.EditOrderView;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class EditOpenSetMenuPage extends AbstractPage implements OrderMenuView.IOrderMenuClickListener, EditOrderView.IEditOrderViewBtnListener, IMsgBoxListener, abstractCategoryTabView.ICategoryTabViewOnClickListener<DPdtSet> {
	
	/**
	 * Mode values read from the "ACTIVITY_RESULT_OPENSETMODE" extra; only MODE_ADD loads a set
	 * product in initialDataSetting.
	 */
	public static final int MODE_ADD = 0;
	public static final int MODE_EDIT = 1;
	
	/**
	 * Assigned as the large tab view's id so onClickTab can tell which tab view raised the click.
	 */
	private final int LARGECATEGORY_TABVIEW_ID = 1000;
	
	private OrderMenuView m_orderMenuView = null;
	private OpenSetCategoryTabView<DPdtSet> m_largeTabView = null;		// 대 Category Tab View
	private FrameLayout m_largeCategoryTabViewFL = null;					// 대 Category Tab View 영역


	private ArrayList<DPdtSet> m_menuCategory = new ArrayList<DPdtSet>();	
	private FontTextView m_titleTV = null;
	private FontTextView m_categoryInfoTV = null;
	private EditOrderView m_editOrderView = null;

	private int m_mode = MODE_ADD;
	private OrderInfoView.PAYMENTMODE m_paymentMode = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;
	private DPdt m_openSetPdt = null;
	private DStoreTbl m_table = null;
	/**
	 * Position of the selected large category in m_menuCategory, which is also its index in
	 * EditOrderView's category info; -1 until categories arrive.
	 */
	private int m_selectedIndex = -1;
	private LinearLayout llTopView = null;
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Runs on every resume, so the delivery icon follows the CID receive flag each time the
		// page returns to the foreground.
		if (MyShopApplication.isCID_RECEIVE()) setTitleBar_DeliveryIconAnimationStart(true);
		else setTitleBar_DeliveryIconAnimationStart(false);
	}
	
	@Override
	protected void initialize() {}

	@Override
	protected void initialPageSetting() {
		setContentView(R.layout.act_sale_edit_opensetmenu);
		
		llTopView = (LinearLayout)findViewById(R.id.LL_STORE_ORDER_TOP);
		
		TopView vwTop = new TopView(this, 101, this);
		vwTop.setTitleText(getResources().getString(R.string.str_sale));
		llTopView.addView(vwTop);
		((ImageView) vwTop.findViewById(R.id.TOP_IV_HOME)).setVisibility(View.GONE);
		((LinearLayout) vwTop.findViewById(R.id.LL_TOP_TABLE_DATA)).setVisibility(View.GONE);	
		
		m_orderMenuView = (OrderMenuView) findViewById(R.id.ORDERMENUVIEW);
		// Puts the menu view in open mode and routes item taps to addSelectedMenuToOrderList.
		m_orderMenuView.setOpenMode(true);
		m_orderMenuView.setListener(this);

		Button cancelBtn=(Button) findViewById(R.id.BTN_CANCEL_EDITOPENSET);
		cancelBtn.setText(getString(R.string.str_cancel_edit_opensetmenu));
		cancelBtn.setOnClickListener(this);
		Button completeBtn=(Button) findViewById(R.id.BTN_COMPLETE_EDITOPENSET);
		completeBtn.setText(getString(R.string.str_complete_edit_opensetmenu));
		completeBtn.setOnClickListener(this);
		
		((ImageView) findViewById(R.id.BT_TOP_EXIT)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.TOP_TITLE_MENU)).setOnClickListener(this);
		m_titleTV = (FontTextView) findViewById(R.id.TOP_TITLE);
		
		m_editOrderView = (EditOrderView)findViewById(R.id.EDITORDER_VIEW);

		// Top Layout 설정
		((LinearLayout) findViewById(R.id.LL_TOP_EXIT)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.LL_TOP_EXIT)).setOnClickListener(this);
		
		m_titleTV.setText(getString(R.string.str_title_edit_opensetmenu));
		
		// Title Menu Button 사라지게 설정
		((ImageButton) findViewById(R.id.TOP_IV_TITLE_MENU)).setVisibility(View.GONE);
		
		//대분류 카테고리 Layout, Tabview 설정
		m_categoryInfoTV = (FontTextView)findViewById(R.id.TV_SMALLCATEGORY_INFO);
		((RelativeLayout)findViewById(R.id.RL_MENUSIZE)).setVisibility(View.INVISIBLE);
		vwTop.setUserName();
		m_largeCategoryTabViewFL = (FrameLayout) findViewById(R.id.FL_LARGE_TABVIEW);
		// The tab view is created in code rather than the layout, so it needs the explicit id set
		// on the next line.
		m_largeTabView = new OpenSetCategoryTabView<DPdtSet>(this);
		m_largeTabView.setId(LARGECATEGORY_TABVIEW_ID);
		m_largeCategoryTabViewFL.addView(m_largeTabView);
	}

	@Override
	protected void initialDataSetting() {
		Intent intent = getIntent();
		
		// Posting DATA 설정
		if (intent != null && intent.getExtras() != null) {
			// Bundle.getInt returns 0 for a missing key, so a missing extra means MODE_ADD; a
			// missing payment mode leaves m_paymentMode null, which requestPdtChildList treats
			// like a store order.
			m_mode = intent.getExtras().getInt("ACTIVITY_RESULT_OPENSETMODE");
			m_paymentMode = (OrderInfoView.PAYMENTMODE)intent.getExtras().getSerializable("ACTIVITY_RESULT_PAYMENTMODE");
		}
		
		m_table = OrderManager.getTable();
		if (m_mode == MODE_ADD) {
			DPdt pdt = OrderManager.getOpenSetPdt();
			if (pdt == null) {
				// 에러 발생시 오픈셋트 메뉴 추가 팝업 닫기
				finishPage();
				return;
			}
			
			m_editOrderView.setData(m_table, m_paymentMode, false, pdt, this);
			m_openSetPdt = pdt;
		}
		// m_openSetPdt is assigned only in MODE_ADD, so with any other mode the check below
		// finishes the page before any category request.
		m_editOrderView.refreshView();
		
		if (m_openSetPdt == null) {
			finishPage();
			return;
		}
		
		// 대분류 카테고리 요청
		requestPdtChildList(m_openSetPdt.getPdtUid(), 1117);
	}
	
	@Override
	public void onClick(View v)
	{
		
		// Every handled case reaches super.onClick except the popup path, which returns early.
		switch (v.getId()) {
		
		// 취소 버튼
		case R.id.LL_TOP_EXIT:
		case R.id.BT_TOP_EXIT:
		case R.id.BTN_CANCEL_EDITOPENSET:	
			finishPage();
			break;

		
		// 완료 버튼
		case R.id.BTN_COMPLETE_EDITOPENSET:
			// 주문 메뉴에 필수 옵션, 구성품 팝업을 띄운다
			String msg = m_editOrderView.getPopUpMessage();
			// A non-null message keeps the page open with an OK box listing what is still
			// required; the order is not saved.
			if (msg != null) {
				String string =	getString(R.string.str_openset_popup_contents);
				
				showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_openset_popup_title), string + "\n" + msg, 
						getResources().getString(R.string.str_ok), "", 0);
				return;
			} else {
				// The order is stored in OrderManager before finishing so the caller can read it
				// when it gets RESULT_OK.
				OrderManager.setOpenSetOrder(m_editOrderView.getOrder());
				
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finishPage();	
			}
			break;
			
		default:
			break;
		}

		super.onClick(v);
	}

	/** 대분류 카테고리 */
	private void refreshLargeCategory() {
		// An empty list swaps the tab area for the empty placeholder; otherwise the tabs are bound
		// with the first tab selected and m_selectedIndex reset to 0 to match.
		int nLargeCount = m_menuCategory.size();
		if (nLargeCount <= 0) {
			m_largeCategoryTabViewFL.setVisibility(View.GONE);
			((FrameLayout) findViewById(R.id.FL_LARGE_CATEGORY_EMPTY)).setVisibility(View.VISIBLE);
		}
		else {
			m_largeCategoryTabViewFL.setVisibility(View.VISIBLE);
			m_largeTabView.setData(m_menuCategory, this, 0);
			m_selectedIndex = 0;
			((FrameLayout) findViewById(R.id.FL_LARGE_CATEGORY_EMPTY)).setVisibility(View.GONE);
		}
	}
	
	/**
	 * 소분류에 옵션 몇개 선택해야하는 텍스트 표현
	 * @param count	:	옵션갯수
	 */
	private void showCategoryText(int count) {
		String string1 = getString(R.string.str_openset_info1);
		String string2 = getString(R.string.str_openset_info2);
		// For example, a count of 2 yields the info1 string, " 2 ", then the info2 string.
		m_categoryInfoTV.setText(string1 + " " + count + " " + string2);
	}
	
	@Override
	public void onResponseDBHandleMsg(int reqId, Object retObj) {
		Trace.Debug(">> reqId = " + reqId);
		
		switch (reqId) {
		
		// 소분류 메뉴 요청
		case 1112:
			Trace.Debug(">> IDBConfig.STORE_ORDER_MENU_ITEM");
			if (retObj != null) {
				ArrayList<DPdtSet> arrPdtSetList = (ArrayList<DPdtSet>) retObj;
				ArrayList<OrderMenuView.OneItem> arrPdtList = getMenuItemList(arrPdtSetList);	
				
				// Uses m_selectedIndex, which onClickTab or refreshLargeCategory set before
				// issuing this request, so the text matches the shown category.
				int maxCnt = m_editOrderView.getCategoryMaxCount(m_selectedIndex);
				showCategoryText(maxCnt);
				
				m_orderMenuView.setOpenSetMenuData(arrPdtList);	
			}
			return;
		
		// 대분류 카테고리 요청
		case 1117:
			if (retObj != null) {
				ArrayList<DPdtSet> setPdtList = (ArrayList<DPdtSet>) retObj;
				// i counts only kept entries, so EditOrderView's category indices stay aligned
				// with m_menuCategory and the tab positions.
				int i=0;
				if (m_menuCategory != null)
					m_menuCategory.clear();
				for (DPdtSet set : setPdtList) {
					String strPdtTp = set.getPdt().getPdtTp();
					// Only entries whose product type is "5" become categories; for types 5, 3, 5
					// the kept entries get indices 0 and 1.
					if ("5".equals(strPdtTp)) {
						m_menuCategory.add(set);
						m_editOrderView.addCategoryInfo(i++, set.getPdt().getPdtNm(), set.getChdPdtCnt());
					}
				}
				
				// 대분류 카테고리 Refresh
				refreshLargeCategory();
				// 소분류 카테고리 Refresh
				if (m_menuCategory != null && m_menuCategory.size() > 0) {
					// The first category is loaded automatically, matching the tab selected by
					// refreshLargeCategory.
					long lSmallUid = m_menuCategory.get(0).getChdPdtUid();
					// 소분류 메뉴 불러오기
					requestPdtChildList(lSmallUid, 1112);
				} else {
					// Besides the large-category placeholder, this hides the small-category
					// placeholder and puts the menu view in its empty-product state.
					m_largeCategoryTabViewFL.setVisibility(View.GONE);
					((FrameLayout) findViewById(R.id.FL_LARGE_CATEGORY_EMPTY)).setVisibility(View.VISIBLE);
					((FrameLayout) findViewById(R.id.FL_SMALL_CATEGORY_EMPTY)).setVisibility(View.GONE);
					m_orderMenuView.isEmptyPdt(true);
				}
			}
			break;
		}
		
		super.onResponseDBHandleMsg(reqId, retObj);
	}

	private ArrayList<OrderMenuView.OneItem> getMenuItemList(ArrayList<DPdtSet> arr) {
		ArrayList<OrderMenuView.OneItem> temp = new ArrayList<OrderMenuView.OneItem>();
		for (DPdtSet set : arr) {
			// Each set entry becomes one menu item carrying the entry itself, its product and its
			// additional amount.
			OrderMenuView.OneItem item = new OrderMenuView.OneItem(set, set.getPdt(), set.getAddtnAmt(), false);
			temp.add(item);
		}
		
		return temp;
	}
	private void requestPdtChildList(long lPdtUid, int reqId) {
		// Delivery orders use the overload with one more true flag; any other payment mode,
		// including null, uses the store overload.
		if (m_paymentMode == OrderInfoView.PAYMENTMODE.DELIVERY_PAYMENT) {
			// 배달 포장건 조회시
			AbstractDbRequest req = 
					new DbReqGetPdtChdList(this, reqId, lPdtUid, true, true, getDBHandler());
			requestDatabase(req);
		} else {
			// 매장 주문건 조회시
			AbstractDbRequest req = 
					new DbReqGetPdtChdList(this, reqId, lPdtUid, true, getDBHandler());
			requestDatabase(req);
		}
	}
	
	@Override
	public void addSelectedMenuToOrderList(DPdt selPdt, DPdtSet pdtSet) {
		// Asks for room for exactly one item in the selected category; when the category is full
		// the tap is ignored.
		boolean bRet = m_editOrderView.isEnableAddProduct(m_selectedIndex, 1);	// 하나씩만 추가
		if (bRet)
			m_editOrderView.addProduct(pdtSet, m_selectedIndex);
	}

	@Override
	public void changeCount(int selIndex, int pdtCnt) {
		// The dialog type is set statically, so it must be set before the dialog page is pushed.
		DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_CHANGE_COUNT);
		
		Bundle bundle = new Bundle();
		bundle.putInt("ACTIVITY_RESULT_COUNT", pdtCnt);
		bundle.putInt("ACTIVITY_RESULT_SELINDEX", selIndex);
		
		// Request code 3 is the one onActivityResult checks.
		pushPageForResult(DataInputDialog.class, bundle, 3);
	}

	@Override
	public void refreshView() {}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				int nPassedCount = 0;
				// The new count arrives as a string; a missing or empty value leaves 0, which is
				// treated as deletion. Integer.parseInt throws on non-numeric text.
				if (!TextUtils.isEmpty(data.getStringExtra("ACTIVITY_RESULT_SEPERATOR"))) 
					nPassedCount = Integer.parseInt(data.getStringExtra("ACTIVITY_RESULT_SEPERATOR"));
				
				int nSelectedItem = data.getIntExtra("ACTIVITY_RESULT_SELINDEX", -1);
				ArrayList<DOdr> ayOrder = m_editOrderView.getOrderList();
				// Skips the change when the order list is empty or the dialog did not return a
				// selected index.
				if (ayOrder != null && ayOrder.size() > 0 && nSelectedItem > -1) {
					
					boolean bRet = false;
					// For example, a returned "0" removes the item, while "3" sets its count to 3.
					if (nPassedCount <= 0) {
						// 삭제
						bRet = m_editOrderView.removeOrder(nSelectedItem);
					} else {
						// 갯수 변경
						bRet = m_editOrderView.changePdtCount(nSelectedItem, nPassedCount);
					}
					
					if (bRet) {
						// 변경 성공 시 Toast 메세지 표시
						String strMsg = getString(R.string.str_count_3) + " " + nPassedCount + " " + getString(R.string.str_count_msg); 
						UIUtility.showToast(this, strMsg, 0);    
					}
				}
			}
		}
	}

	@Override
	public void deleteAllOrder() {
		showMsgBox(IUiConstants.MSG_BOX_TYPE_CANCEL_ALL_ORDER, IUiConstants.MSGBOX_TYPE_YES_NO, 
				getString(R.string.str_all_delete),
				getString(R.string.str_popup_delete_all_order), 
				getString(R.string.str_yes), getString(R.string.str_no), 0);
	}
	
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
		switch (nMsgBoxID) {
		case IUiConstants.MSG_BOX_TYPE_CANCEL_ALL_ORDER:
			// Result code 0 is taken as the yes button, clearing every product from the edit view.
			if (nResultCode == 0) {
				m_editOrderView.deleteAllProduct();
			}
			break;

		default:
			break;
		}
		
		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}

	@Override
	public void onClickTab(int nViewId, DPdtSet obj, int index) {
		switch (nViewId){
		// Only the large tab view is handled; the index is stored before the request so the 1112
		// response reads the new category's maximum count.
		case LARGECATEGORY_TABVIEW_ID:
			long lSmallUid = obj.getChdPdtUid();
			m_selectedIndex = index;
			// 소분류 메뉴 불러오기
			requestPdtChildList(lSmallUid, 1112);
			break;
		}
	}
	
	
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop)
	{
		// Walks every child of the top layout and acts only on TopView instances, so nothing
		// happens before initialPageSetting adds the TopView.
		if (llTopView != null && llTopView.getChildCount() > 0)
		{
			int childCount  = llTopView.getChildCount();
			
			for (int i=0; i < childCount; i++)
			{
				View childView = llTopView.getChildAt(i);
				if (childView instanceof TopView)
				{
					if (startStop) ((TopView)childView).startCidIconAnimation();
					else ((TopView)childView).stopCidIconAnimation();
				}
			}
		}
	}
	@Override
	protected void setTitleBar_BeaconIconAnimationStart()
	{
		// Same child walk as the delivery icon method, but it can only start the beacon animation.
		if (llTopView != null && llTopView.getChildCount() > 0)
		{
			int childCount  = llTopView.getChildCount();
			
			for (int i=0; i < childCount; i++)
			{
				View childView = llTopView.getChildAt(i);
				if (childView instanceof TopView)
				{
					((TopView)childView).startBeaconIconAnimation();
				}
			}
		}
	}
	@Override
	protected void crmNotifyBeaconAnimate(boolean startStop) {

		// Same child walk, starting or stopping the CRM notify animation on each TopView child.
		if (llTopView != null && llTopView.getChildCount() > 0)
		{
			int childCount  = llTopView.getChildCount();
			
			for (int i=0; i < childCount; i++)
			{
				View childView = llTopView.getChildAt(i);
				if (childView instanceof TopView)
				{
					if (startStop) ((TopView)childView).startCrmNotifyAnimation();
					else ((TopView)childView).stopCrmNotifyAnimation();
				}
			}
		}
	
	}
}
