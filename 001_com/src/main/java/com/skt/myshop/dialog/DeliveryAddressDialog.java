/*
 * A page shown as a dialog where staff enter a customer phone number and a delivery address, then
 * confirm to create a delivery or change an existing delivery's address. Text goes in through
 * on-screen keypad buttons that append to whichever field m_focusET points at. Addresses can also
 * come from favorite-dong tabs with a grid of detail addresses, or from a list of past addresses
 * fetched by phone number. Logic-broker requests carry numeric request ids, and their results come
 * back through onHandleMsg, which is switched on those ids. After a new delivery is created, the
 * page fetches its call list, finishes itself and pushes the delivery order page.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.TableListView;
import com.skt.myshop.commonui.component.abstractCategoryTabView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.delivery.componant.AddressTabView;
import com.skt.myshop.delivery.page.DeliveryOrderPage;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.model.CallList;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.DeliveryFavoriteDetail;
import com.skt.myshop.model.DeliveryFavoriteDong;
import com.skt.myshop.sale.component.SaleScrollView;
import com.skt.myshop.sale.interfaces.IScrollViewClickListener;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryAddressLogicBroker;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryFavoriteAddressLogicBroker;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryOrderLogicBroker;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class DeliveryAddressDialog extends AbstractPage 
											 implements View.OnClickListener, TableListView.OnTableListListener, AdapterView.OnItemClickListener,
											 LogicBrokerListener, abstractCategoryTabView.ICategoryTabViewOnClickListener<DeliveryFavoriteDong>,
											View.OnTouchListener, TextView.OnEditorActionListener
{
	/**
	 * Bundle keys used both to read this page's intent extras and to build the bundle passed on to
	 * DeliveryOrderPage.
	 */
	public static final String BUNDLE_CUSTOMER_PHONENUM = "BUNDLE_CUSTOMER_PHONENUM";
	public static final String BUNDLE_CUSTOMER_ADDRESS = "BUNDLE_CUSTOMER_ADDRESS";
	public static final String BUNDLE_DELIVERY_UID = "BUNDLE_DELIVERY_UID";
	public static final String BUNDLE_CALLLIST_UID = "BUNDLE_CALLLIST_UID";
	public static final String BUNDLE_SALE_UID = "BUNDLE_SALE_UID";
	/**
	 * Missing input type defaults to BUNDLE_INPUT_TYPE_NEW in initialDataSetting.
	 */
	public static final String BUNDLE_INPUT_TYPE = "BUNDLE_INPUT_TYPE";
	public static final int BUNDLE_INPUT_TYPE_NEW = 0;			// 배달주문 
	public static final int BUNDLE_INPUT_TYPE_EDIT = 1;		// 주소 변경 
	
	private LinearLayout m_llTabViewContainer = null;
	private AddressTabView<DeliveryFavoriteDong> m_addressTabView = null;
	private TableListView m_searchAddressTLV = null;
	private EditTextEx m_inputPhoneNumET = null;
	private EditTextEx m_inputAddressET = null;
	/**
	 * Target of every keypad button; set only by showAndCloseKeyPad, and keypad input is dropped
	 * while it is null.
	 */
	private EditTextEx m_focusET = null;
	private FontTextView m_phoneNumTV = null;
	private GridView m_addressGV = null;
	private ImageButton m_oneUpBtn = null;
	private ImageButton m_pageUpBtn = null;
	private SaleScrollView m_addressSV = null;
	private ImageButton m_oneBottomBtn = null;
	private ImageButton m_pageBottomBtn = null;
	private AddressAdapter m_adapter = null;
	
	/**
	 * MAX_COLUMN * MAX_ROW = 12 grid cells, the minimum the detail grid is padded up to.
	 */
	private final int MAX_COLUMN = 3;
	private final int MAX_ROW = 4;
	/**
	 * Rows shown at once in the search table; the table is padded to this many rows and the down
	 * buttons are disabled once index + 8 reaches the total.
	 */
	private final int MAX_SEARCHADDRESS_ROW= 8;
	
	/**
	 * Backing list shared by reference with m_adapter, so it is cleared and refilled in place and
	 * then notifyDataSetChanged is called.
	 */
	private ArrayList<DeliveryFavoriteDetail> m_arrSubAddress = new ArrayList<DeliveryFavoriteDetail>();
	/**
	 * Indexes match the first rows of m_searchAddressTLV, which onItemClick relies on.
	 */
	private ArrayList<Delivery> m_arrSearchResult = new ArrayList<Delivery>();
	
	private FrameLayout m_dongInfoFL = null;
	private FontTextView m_dongInfoTV = null;
	private FontTextView m_addressCodeInfoTV = null;
	
	/**
	 * Index of the top visible grid line, counted in lines of three items.
	 */
	private int m_nScrollPosition = 0;
	private int m_nInputType = BUNDLE_INPUT_TYPE_NEW;
	/**
	 * -1 means no uid came in the bundle; in edit mode a negative delivery uid makes confirm
	 * create a delivery instead of updating one.
	 */
	private long m_lDeliveryUid = -1;
	private long m_lSaleUid = -1;
	private long m_lCallListUid = -1;
	/**
	 * Filled asynchronously by DBGetOpenInfo.
	 */
	private String m_strStoreOpenYMD = null;
	/**
	 * Set when confirm sends a request so repeated taps are ignored; cleared on a validation
	 * failure or a failed 1143/1146 result.
	 */
	private boolean m_bActivityLoading = false;
	/**
	 * Holds the created delivery between the 1143 result and the 1152 call-list result.
	 */
	private Delivery m_delivery = null;
	
	@Override
	protected void initialize() {
	}

	@Override
	protected void initialPageSetting() {
		setContentView(R.layout.dlg_delivery_choose_address);
		
		Button btn = (Button)findViewById(R.id.BTN_DIALOG_EXIT);
		btn.setOnClickListener(this);
		
		FrameLayout fl = (FrameLayout)findViewById(R.id.FL_EXIT);
		fl.setOnClickListener(this);
		
		btn = (Button)findViewById(R.id.BT_DLG_CONFIRM);
		btn.setOnClickListener(this);
		
		btn = (Button)findViewById(R.id.BT_DLG_CANCEL);
		btn.setOnClickListener(this);
		
		//#1.1 동 카테고리 
		m_llTabViewContainer = (LinearLayout)findViewById(R.id.LL_TABVIEW_CONTAINER);
		// Built in code rather than inflated; it stays empty until the 1141 result calls setData.
		m_addressTabView = new AddressTabView<DeliveryFavoriteDong>(this);
		m_llTabViewContainer.addView(m_addressTabView);
		
		//#1.2 키패드 
		btn = (Button)findViewById(R.id.BTN_KEYPAD);
		btn.setOnClickListener(this);
		
		//0-9
		btn = (Button)findViewById(R.id.BTN_SEARCH);
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_7);
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_8);
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_9);
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_4);
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_5);
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_6);
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_3);
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_2);
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_1);
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_0);
		btn.setOnClickListener(this);
		
		//특수키 
		btn = (Button)findViewById(R.id.BTN_BAR);			//-
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_SLASH);		//'/'
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_HOUSENUMBER); // '번지'
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_UNDERGROUND); // '지하'
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_FLOOR); // '층'
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_DONG); // '동'
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_HO); // '호'
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_RO); // '로'
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_STREET); // '길'
		btn.setOnClickListener(this);
		
		//관리키 
		btn = (Button)findViewById(R.id.BTN_CLEAR);			// 초기화
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_SPACE);		// 스페이스
		btn.setOnClickListener(this);
		btn = (Button)findViewById(R.id.BTN_BACKSPACE);		// 백스페이스
		btn.setOnClickListener(this);
		
		// TYPE_NULL keeps the system keyboard from opening, so text comes from the keypad buttons,
		// and the touch listener moves m_focusET to the touched field.
		m_inputPhoneNumET = (EditTextEx)findViewById(R.id.ET_INPUT_PHONENUM);
		m_inputPhoneNumET.setOnTouchListener(this);
		m_inputPhoneNumET.setInputType(InputType.TYPE_NULL);
		
		m_inputAddressET = (EditTextEx)findViewById(R.id.ET_INPUTADDRESS);
		m_inputAddressET.setOnTouchListener(this);
		m_inputAddressET.setInputType(InputType.TYPE_NULL);
		// Lets IME_ACTION_DONE switch the address field back to keypad input after BTN_KEYPAD
		// turned on the soft keyboard.
		m_inputAddressET.setOnEditorActionListener(this);
		
		m_phoneNumTV = (FontTextView)findViewById(R.id.FTV_PHONENUMBER);
		
		m_addressGV = (GridView)findViewById(R.id.GV_ADDRESS);
		m_adapter = new AddressAdapter(this, R.layout.item_delivery_choose_address, m_arrSubAddress);
		m_addressGV.setAdapter(m_adapter);
		
		m_addressSV = (SaleScrollView)findViewById(R.id.SV_ADDRESS);
		m_addressSV.setListener(m_addressScrollViewClick);
		// Called with a line count of 0 because the grid has no items yet.
		RUtility.setScollButtonEnable(m_addressSV, m_nScrollPosition, 0, MAX_ROW);
		
		m_addressCodeInfoTV = (FontTextView)findViewById(R.id.TV_REGISTER_ADDRESSCODE_INFO);
		
		m_dongInfoFL = (FrameLayout)findViewById(R.id.FL_DONG_INFO);
		m_dongInfoTV = (FontTextView)findViewById(R.id.TV_DONG_INFO);
		
		m_oneUpBtn = (ImageButton)findViewById(R.id.IB_TOP_SCROLL);
		m_oneUpBtn.setOnClickListener(this);
		
		m_pageUpBtn = (ImageButton)findViewById(R.id.IB_FIRST_TOP_SCROLL);
		m_pageUpBtn.setOnClickListener(this);
		
		m_oneBottomBtn = (ImageButton)findViewById(R.id.IB_BOTTOM_SCROLL);
		m_oneBottomBtn.setOnClickListener(this);
		
		m_pageBottomBtn = (ImageButton)findViewById(R.id.IB_LAST_BOTTOM_SCROLL);
		m_pageBottomBtn.setOnClickListener(this);
		
		m_searchAddressTLV = (TableListView)findViewById(R.id.TLV_SEARCHADDRESS_LIST);
		m_searchAddressTLV.setOnTableListListener(this);
		m_searchAddressTLV.setOnItemClickListener(this);
	}

	@Override
	protected void initialDataSetting() 
	{
		LinearLayout llCID = (LinearLayout)findViewById(R.id.LL_CID);
		LinearLayout llNormal = (LinearLayout)findViewById(R.id.LL_NORMAL);
		
		Bundle bundle = getIntent().getExtras();
		// m_nInputType must be read first; it chooses which layout is shown and how confirm
		// behaves.
		m_nInputType = bundle.getInt(BUNDLE_INPUT_TYPE, BUNDLE_INPUT_TYPE_NEW);
		
		if(m_nInputType == BUNDLE_INPUT_TYPE_NEW)
		{
			// New mode: phone entry first; the search list is drawn as MAX_SEARCHADDRESS_ROW blank
			// rows.
			m_inputPhoneNumET.requestFocus();
			showAndCloseKeyPad(m_inputPhoneNumET, InputType.TYPE_NULL, m_inputAddressET);
			llCID.setVisibility(View.GONE);
			llNormal.setVisibility(View.VISIBLE);
			drawSearchAddressList();
		}
		else
		{
			String strCstPhn = bundle.getString(BUNDLE_CUSTOMER_PHONENUM, null);
			String strAddress = bundle.getString(BUNDLE_CUSTOMER_ADDRESS, null);
			m_lDeliveryUid = bundle.getLong(BUNDLE_DELIVERY_UID, -1);
			m_lSaleUid = bundle.getLong(BUNDLE_SALE_UID, -1);
			m_lCallListUid = bundle.getLong(BUNDLE_CALLLIST_UID, -1);
			
			// Shown formatted; the hyphens are stripped again when the number is sent back.
			m_phoneNumTV.setText(HomeUtility.getPhoneNumberFormat(strCstPhn));
			
			if(!TextUtils.isEmpty(strAddress))
				m_inputAddressET.setText(strAddress);
			
			m_inputAddressET.requestFocus();
			showAndCloseKeyPad(m_inputAddressET, InputType.TYPE_NULL, m_inputPhoneNumET);
			
			llCID.setVisibility(View.VISIBLE);
			llNormal.setVisibility(View.GONE);
			
			m_arrSearchResult.clear();
			// Prefill with the last delivery addresses; when this list is not empty,
			// drawSearchAddressList selects row 0 and overwrites the address taken from the
			// bundle.
			m_arrSearchResult.addAll(OrderManager.getLastDlvAddrList());
			
			if(m_arrSearchResult.size() == 0)
			{
				UIUtility.showToast(this, getString(R.string.str_delivery_input_the_address), Toast.LENGTH_SHORT);
			}
			
			drawSearchAddressList();
		}
		
		String strLog = "[DV] ADDR DLG initialDataSetting(). INPUT TYPE = " + m_nInputType + ", CALL UID = " + m_lCallListUid;
		Trace.printBugTraceFileLog(strLog);
		
		// Both requests finish later: the dong list in onHandleMsg case 1141 and the store open
		// date in DBGetOpenInfo.
		getDeliveryFavoriteDongList();
		getStoreOpenYmd(); 
	}
	
	@Override
	public void onClick(View v) 
	{
		Trace.Debug("++ DeliveryAddressDialog.onClick()");
		switch(v.getId())
		{
			case R.id.BTN_1:
			case R.id.BTN_2:
			case R.id.BTN_3:
			case R.id.BTN_4:
			case R.id.BTN_5:
			case R.id.BTN_6:
			case R.id.BTN_7:
			case R.id.BTN_8:
			case R.id.BTN_9:
			case R.id.BTN_0:
				// Digits go to either field.
				String strBtnText = ((Button)v).getText().toString();
				if(m_focusET != null)
					m_focusET.append(strBtnText);
			break;
			
			case R.id.BTN_STREET:
			case R.id.BTN_RO:
			case R.id.BTN_HO:
			case R.id.BTN_DONG:
			case R.id.BTN_FLOOR:
			case R.id.BTN_UNDERGROUND:
			case R.id.BTN_HOUSENUMBER:
			case R.id.BTN_SLASH:
			case R.id.BTN_BAR:
				// Address tokens are ignored while the phone field has focus, so the phone number
				// stays digits only.
				if(m_focusET == m_inputPhoneNumET)
					return;
				strBtnText = ((Button)v).getText().toString();
				if(m_focusET != null)
					m_focusET.append(strBtnText);
			break;
			
			// A space is added only to the address field.
			case R.id.BTN_SPACE:
				if(m_focusET == m_inputAddressET)
					m_focusET.append(" ");
				break;
			// Drops the last character by rebuilding the text, e.g. "123" becomes "12"; with no
			// focus or empty text it returns before super.onClick.
			case R.id.BTN_BACKSPACE:
				if(m_focusET != null)
				{
					//입력필드에 선택포커스를 두고 할경우 기존에 존재하던 텍스트의 한문자를 삭제한다. 
					String strTemp = m_focusET.getText().toString();
					int nLength = strTemp.length();
					
					if(nLength < 1)
						return;
					
					strTemp = strTemp.substring(0, nLength-1);
					m_focusET.setText(strTemp);
				}
				else
					return;
				break;
			// Uses the phone field's text whichever field has focus; the matching addresses arrive
			// in onHandleMsg case 1140.
			case R.id.BTN_SEARCH:
				//전화번호로 배달주소 리스트 요청 
				String strCstPhn = m_inputPhoneNumET.getText().toString();
				if(TextUtils.isEmpty(strCstPhn))
				{
					UIUtility.showToast(this, getString(R.string.str_delivery_input_the_phonenumber), Toast.LENGTH_SHORT);
					return;
				}
				getDeliveryAddressHistory(strCstPhn);
				break;
			// The only path that switches the address field to TYPE_CLASS_TEXT, which makes
			// showAndCloseKeyPad force the soft keyboard open.
			case R.id.BTN_KEYPAD:
				showAndCloseKeyPad(m_inputAddressET, InputType.TYPE_CLASS_TEXT, m_inputPhoneNumET);
				break;
			case R.id.BTN_CLEAR:
				if(m_focusET != null)
					m_focusET.setText("");
				// Clearing the text also clears the highlighted row in the search list.
				m_searchAddressTLV.setSelectedPosition(-1);
				
				//리스트 선택 초기화 
				break;
			// These four buttons scroll the search table; the favorite grid is scrolled through
			// m_addressScrollViewClick instead.
			case R.id.IB_FIRST_TOP_SCROLL:
				m_searchAddressTLV.pageUp();
				break;
			case R.id.IB_TOP_SCROLL:
				m_searchAddressTLV.scrollUp();
				break;
			case R.id.IB_BOTTOM_SCROLL:
				m_searchAddressTLV.scrollDown();
				break;
			case R.id.IB_LAST_BOTTOM_SCROLL:
				m_searchAddressTLV.pageDown();
				break;
			// Closing returns RESULT_CANCELED with an empty separator extra.
			case R.id.BTN_DIALOG_EXIT:
			case R.id.FL_EXIT:
			{
				Intent intent = new Intent();
				intent.putExtra("ACTIVITY_RESULT_SEPERATOR", "");
				setResult(RESULT_CANCELED, intent);
				finishPage();
				break;
			}
			case R.id.BT_DLG_CONFIRM:
			{
				if(m_bActivityLoading)
					return;
				
				String strAddress = m_inputAddressET.getText().toString();
				
				// Trimmed first, so an address made only of spaces counts as empty.
				strAddress = strAddress.trim();
				
				if(TextUtils.isEmpty(strAddress))
				{
					UIUtility.showToast(this, getString(R.string.str_delivery_input_the_address), Toast.LENGTH_SHORT);
					return;
				}
				// Set before the phone checks, so each failing check below has to clear it again.
				m_bActivityLoading = true;
				if(m_nInputType == BUNDLE_INPUT_TYPE_NEW)
				{
				
					strCstPhn = m_inputPhoneNumET.getText().toString();
					
					String strMsg = null;
					
					if(TextUtils.isEmpty(strCstPhn))
					{
						strMsg = getString(R.string.str_delivery_input_the_phonenumber);
					}
					else if(strCstPhn.length() < 9 || strCstPhn.length() > 11)
					{
						strMsg = getString(R.string.str_delivery_check_the_phonenumber);
					}
					
					if(strMsg != null)
					{
						UIUtility.showToast(this, strMsg, Toast.LENGTH_SHORT);
						m_bActivityLoading = false;
						return;
					}
					
					String strLog = "[DV] ADDR DLG createDelivery(NEW). CALL UID = " + m_lCallListUid;
					Trace.printBugTraceFileLog(strLog);
					createDelivery(strCstPhn, strAddress);
				}
				else
				{
					// Edit mode without a delivery uid creates a new delivery from the displayed
					// phone number with hyphens removed; otherwise only the address is updated
					// (request 1146).
					if(m_lDeliveryUid < 0)
					{
						strCstPhn = m_phoneNumTV.getText().toString();
						strCstPhn = strCstPhn.replace("-", "");
						
						String strLog = "[DV] ADDR DLG createDelivery(EDIT). CALL UID = " + m_lCallListUid;
						Trace.printBugTraceFileLog(strLog);
						createDelivery(strCstPhn, strAddress);
					}
					else
					{
						setDeliveryAddress(m_lDeliveryUid, strAddress);
					}
					
				}
				
				break;
			}
			// Cancel finishes without calling setResult.
			case R.id.BT_DLG_CANCEL:
				finishPage();
				break;
		}
		// Reached after each case that breaks; the early returns above skip it.
		super.onClick(v);
	}
	
	/**
	 * Replaces the address with the tab's dong name, remembers that name as the prefix for grid
	 * clicks, then requests the dong's detail list (result 1142).
	 */
	@Override
	public void onClickTab(int nViewId, DeliveryFavoriteDong obj, int index) 
	{
		//주소 영역의 데이터를 표현한다. 
		m_inputAddressET.setText("");
		showAndCloseKeyPad(m_inputAddressET, InputType.TYPE_NULL, m_inputPhoneNumET);
		m_inputAddressET.append(obj.getDongNm());
		m_strSelectedDongName = obj.getDongNm();
		
		//#2. 상세주소 리스트 요청 
		getDeliveryFavoriteDetailList(obj.getDlvFvrtDongUid());
	}

	/**
	 * Returns false so the EditText still handles the touch itself after focus is switched.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{	
		if(v.getId() == R.id.ET_INPUTADDRESS)
			showAndCloseKeyPad(m_inputAddressET, InputType.TYPE_NULL, m_inputPhoneNumET);
		else if(v.getId() == R.id.ET_INPUT_PHONENUM)
			showAndCloseKeyPad(m_inputPhoneNumET, InputType.TYPE_NULL, m_inputAddressET);
		else
			m_focusET = null;
		return false;
	}
	 
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) //이동 이벤트는 소비하고 전달하지 않는다.
	{
		if(ev.getAction() == MotionEvent.ACTION_MOVE)
		{
			return true;
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Sets the keypad target and the selected state of both fields; the soft keyboard opens only
	 * for the address field with a non-TYPE_NULL type and is hidden in every other case.
	 */
	private void showAndCloseKeyPad(EditTextEx focusET, int nFocusInputType, 
													EditTextEx unFocusET)
	{
		m_focusET = focusET;
		m_focusET.setSelected(true);
		unFocusET.setSelected(false);
		
		m_focusET.setInputType(nFocusInputType);
		
		if(m_focusET == m_inputAddressET && nFocusInputType != InputType.TYPE_NULL)
		{
			//#1. 키보드로드 
			m_inputAddressET.requestFocus();
			
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(m_inputAddressET, InputMethodManager.SHOW_FORCED);
		}
		else
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(m_focusET.getWindowToken() ,0) ;
		}
		
	}
	
	/**
	 * Each handler keeps m_nScrollPosition in grid lines, scrolls the grid to item position * 3,
	 * and computes the line count as size / 3 rounded up, e.g. 14 items give 5 lines.
	 */
	IScrollViewClickListener m_addressScrollViewClick = new IScrollViewClickListener() {
		
		@Override
		public void topMoveClick(View v) 
		{
			if(m_nScrollPosition > 0)
			{
				m_nScrollPosition = m_nScrollPosition - 1;
				
				m_addressGV.setSelection(m_nScrollPosition*3); //(3 * start) 3:3개씩 1라인으로 배치된다.
				
				int lineCnt = m_arrSubAddress.size() / 3;
				if(m_arrSubAddress.size() % 3 > 0)
					lineCnt++;
				
				RUtility.setScollButtonEnable(m_addressSV, m_nScrollPosition, lineCnt, MAX_ROW);
			}
		}
		
		@Override
		public void fastTopMoveClick(View v)
		{
			// Jumps up MAX_ROW lines and clamps at 0, e.g. position 2 becomes 0.
			int nfPosition = m_nScrollPosition - 4;
			
			if(nfPosition < 0)
				m_nScrollPosition = 0;
			else 
				m_nScrollPosition = nfPosition;
			
			m_addressGV.setSelection(m_nScrollPosition * 3); //(3 * start) 3:3개씩 1라인으로 배치된다.
			
			int lineCnt = m_arrSubAddress.size() / 3;
			if(m_arrSubAddress.size() % 3 > 0)
				lineCnt++;
			
			RUtility.setScollButtonEnable(m_addressSV, m_nScrollPosition, lineCnt, MAX_ROW);
		}
		
		@Override
		public void fastBottomClick(View v)
		{
			int lineCnt = m_arrSubAddress.size() / 3;
			if(m_arrSubAddress.size() % 3 > 0)
				lineCnt++;
			
			// Jumps down four lines but stops where the last four lines fill the view, e.g. 7
			// lines from position 1 gives 5, clamped to 3.
			int nNewPosition = m_nScrollPosition + 4;
			int nCheckPostion = lineCnt - 4;
			
			if(nNewPosition > nCheckPostion)
				m_nScrollPosition = nCheckPostion;
			else 
				m_nScrollPosition = nNewPosition;
			 
			
			m_addressGV.setSelection(m_nScrollPosition * 3); //(3 * start) 3:3개씩 1라인으로 배치된다. 
			RUtility.setScollButtonEnable(m_addressSV, m_nScrollPosition, lineCnt, MAX_ROW);
		}
		
		@Override
		public void bottomClick(View v) 
		{
			int lineCnt = m_arrSubAddress.size() / 3;
			if(m_arrSubAddress.size() % 3 > 0)
				lineCnt++;
			
			// Stops once the last MAX_ROW lines are visible, e.g. 5 lines at position 1 does
			// nothing.
			if(m_nScrollPosition >= (lineCnt -MAX_ROW))
				return;
			
			m_nScrollPosition = m_nScrollPosition + 1;
			m_addressGV.setSelection(m_nScrollPosition*3); //(3 * start) 3:3개씩 1라인으로 배치된다. 
			
			RUtility.setScollButtonEnable(m_addressSV, m_nScrollPosition, lineCnt, MAX_ROW);
			
		}
	};
	
	/**
	 * Cells with an empty detail string are padding: default background, no text, no click; real
	 * cells store their position as the click tag.
	 */
	private class AddressAdapter extends ArrayAdapter<DeliveryFavoriteDetail>
    								implements View.OnClickListener
	{
		private Context m_context = null;
		private ArrayList<DeliveryFavoriteDetail> m_arr = null;
		
		public AddressAdapter(Context context, int textViewResourceId, 
				ArrayList<DeliveryFavoriteDetail> arr) 
		{
			super(context, textViewResourceId, arr);
			this.m_context = context;
			m_arr = arr;
		}
	
		
		@Override
		public int getCount() {
			return m_arr.size();
		}

		@Override
		public DeliveryFavoriteDetail getItem(int position) {
			return m_arr.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{	
			// Reuses the recycled view, so every branch below resets background, text, listener
			// and overlay visibility.
			View v = convertView;
			if(v == null)
			{
				LayoutInflater vi = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item_delivery_choose_address, parent, false);
			}
			FrameLayout bgFL = (FrameLayout)v.findViewById(R.id.FL_BACKGROUND);
			FontTextView addressTV = (FontTextView)v.findViewById(R.id.TV_ADDRESS);
			FrameLayout selectFL = (FrameLayout)v.findViewById(R.id.FL_SELECTED);
			DeliveryFavoriteDetail detail = m_arr.get(position);
			
			String strAddrDetail = detail.getAddrDtlRep();
			int resId = R.drawable.sale_menu_dafaulf_food14;
			
			if(TextUtils.isEmpty(strAddrDetail))
			{
				resId = R.drawable.sale_menu_dafaulf_address;
				bgFL.setOnClickListener(null);
				addressTV.setText("");
				selectFL.setVisibility(View.INVISIBLE);
			}
			else
			{
				addressTV.setText(strAddrDetail);
				bgFL.setTag(position);
				bgFL.setOnClickListener(this);
				selectFL.setVisibility(View.VISIBLE);
			}

			bgFL.setBackgroundResource(resId);
			
			return v;
		}

		@Override
		public void onClick(View v) 
		{
			// The tag set in getView gives the index; the field becomes "dong detail" when a dong
			// name is stored, otherwise just the detail text.
			Integer index = (Integer)v.getTag();
			
			DeliveryFavoriteDetail detail = m_arr.get(index);
			showAndCloseKeyPad(m_inputAddressET, InputType.TYPE_NULL, m_inputPhoneNumET);
			m_inputAddressET.setText("");
			if(!TextUtils.isEmpty(m_strSelectedDongName))
			{
				m_inputAddressET.append(m_strSelectedDongName);
				m_inputAddressET.append(" ");
			}
			
			// Inserts getAddrDtl, while the cell displays getAddrDtlRep.
			m_inputAddressET.append(detail.getAddrDtl());
		}
	}
	
	/**
	 * Enables all four buttons, then turns off the up pair at the top and the down pair when the
	 * last row is visible, e.g. index 2 with 10 rows turns off down.
	 */
	@Override
	public void onSelectionTopIndex(int index, int totalSize)
	{
		m_oneUpBtn.setEnabled(true);
		m_oneBottomBtn.setEnabled(true);
		m_pageBottomBtn.setEnabled(true);
		m_pageUpBtn.setEnabled(true);
		
		if(index <= 0)
		{
			m_pageUpBtn.setEnabled(false);
			m_oneUpBtn.setEnabled(false);
		}
		
		if((index+MAX_SEARCHADDRESS_ROW) >= totalSize)
		{
			m_oneBottomBtn.setEnabled(false);
			m_pageBottomBtn.setEnabled(false);
		}
	}

	//주소내역 클릭시 클릭 이벤트 받음 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Highlights the row and copies that result's address into the address field.
		m_searchAddressTLV.setSelectedPosition(position);
		Delivery delivery = m_arrSearchResult.get(position);
		
		m_inputAddressET.setText(delivery.getDlvAddrDtl());
	}

	@Override
	public void onHandleMsg(int reqId, int resultCd, Object obj) 
	{
		if(resultCd == 0) {
			switch(reqId)
			{
			case 1140: // + 배달주소목록 그리는거. 
				// Cleared before the null check, so a null result redraws the list as blank rows.
				m_arrSearchResult.clear();
				if(obj != null)
				{
					@SuppressWarnings("unchecked")
					ArrayList<Delivery> arrDlvList = (ArrayList<Delivery>)obj;
					if(arrDlvList.size() > 0)
						m_arrSearchResult.addAll(arrDlvList);
					else
						UIUtility.showToast(this, getString(R.string.str_delivery_input_the_address), Toast.LENGTH_SHORT);
				}
				drawSearchAddressList();
				break;
			case 1141: // + 동 목록 
				if(obj != null)
				{
					m_arrSubAddress.clear();
					@SuppressWarnings("unchecked")
					ArrayList<DeliveryFavoriteDong> arrDlvFvrtDongList = (ArrayList<DeliveryFavoriteDong>)obj;
					// A non-empty dong list fills the tabs; with no tab selected, a prompt
					// replaces the grid.
					if(arrDlvFvrtDongList.size() > 0)
					{
						m_addressTabView.setData(arrDlvFvrtDongList, this);
						
						int nIndex = m_addressTabView.getSelectionIndex();
						if(nIndex < 0)
						{
							m_dongInfoFL.setVisibility(View.VISIBLE);
							m_dongInfoTV.setText(getString(R.string.str_delivery_select_dong));
							m_addressGV.setVisibility(View.INVISIBLE);
						}
					}
					else
					{
						// With no favorite dongs, twelve placeholders keep the grid's full 3x4
						// layout visible along with the address-code info text.
						int nCnt = MAX_COLUMN * MAX_ROW;
						for(int i = 0; i < nCnt; i++)
						{
							m_arrSubAddress.add(DeliveryFavoriteDetail.createEmptyDeliveryFavoriteDetail());
						}
						m_dongInfoFL.setVisibility(View.GONE);
						m_addressGV.setVisibility(View.VISIBLE);
						m_addressCodeInfoTV.setVisibility(View.VISIBLE);
					}
					m_adapter.notifyDataSetChanged();
				}
				break;
			case 1142: // + 상세주소 목록 
				if(obj != null)
				{
					m_arrSubAddress.clear();
					@SuppressWarnings("unchecked")
					ArrayList<DeliveryFavoriteDetail> arrDlvFvrtDetailList = (ArrayList<DeliveryFavoriteDetail>)obj;
					int nArrSize = arrDlvFvrtDetailList.size();
					
					//데이터가 존재하는 경우 
					if(nArrSize > 0)
					{
						m_arrSubAddress.addAll(arrDlvFvrtDetailList);
						
						//#1 설계상최대크기 12보다 직거나 같으면 12개가 되도록 빈 히스토리  채워넣는다.
						//#3 12개 보다 크면 나머지를 채워넣는다. 
						if(nArrSize <= (MAX_COLUMN * MAX_ROW))
						{
							// Fills up to 12 cells, e.g. 5 details get 7 placeholders.
							int diff = (MAX_COLUMN * MAX_ROW) - nArrSize;
							for(int i = 0; i < diff; i++)
							{
								m_arrSubAddress.add(DeliveryFavoriteDetail.createEmptyDeliveryFavoriteDetail());
							}
						}
						else
						{
							//#3
							//MAX_COLUMN*MAX_ROW:12 - > 3개씩 4줄 
							int remain = nArrSize % MAX_COLUMN; 
							if(remain > 0)
							{
								int diff = MAX_COLUMN - remain;
								if(diff != 0)
									for(int i = 0; i < diff; i++)
									{
										m_arrSubAddress.add(DeliveryFavoriteDetail.createEmptyDeliveryFavoriteDetail());
									}
							}
						}
					}
					
					m_adapter.notifyDataSetChanged();
					if(m_arrSubAddress.size() > 0)
					{
						// A new detail list always starts scrolled to the top.
						m_nScrollPosition = 0;
						int cnt = m_arrSubAddress.size();
						int lineCnt = cnt / 3; 
						if(cnt % 3 > 0)
							lineCnt++;
						RUtility.setScollButtonEnable(m_addressSV, m_nScrollPosition, lineCnt, MAX_ROW);
						m_dongInfoFL.setVisibility(View.GONE);
						m_addressGV.setVisibility(View.VISIBLE);
					}
					else
					{
						//데이터가 없으면 이동 버튼을 비활성화하고 안내 문구를 표시한다. 
						m_nScrollPosition = 0;
						RUtility.setScollButtonEnable(m_addressSV, m_nScrollPosition, 0, MAX_ROW);
						
						m_dongInfoFL.setVisibility(View.VISIBLE);
						m_dongInfoTV.setText(getString(R.string.str_delivery_not_exist_detail_address));
						m_addressGV.setVisibility(View.INVISIBLE);
					}
				}
				break;
				
			// Created delivery: new mode goes on to the call-list request, edit mode returns the
			// delivery's fields as the result and closes.
			case 1143:
			{
				if(obj != null)
				{
					Delivery delivery = (Delivery)obj;
					
					if(m_nInputType == BUNDLE_INPUT_TYPE_NEW)
					{
						getCallList(delivery);
					}
					else
					{
						Intent intent = new Intent();
						intent.putExtra("ACTIVITY_RESULT_CUSTOMER_ADDRESS", delivery.getDlvAddrDtl());
						intent.putExtra("ACTIVITY_RESULT_CUSTOMER_PHONENUM", delivery.getCstPhn());
						intent.putExtra("ACTIVITY_RESULT_DELIVERY_UID", delivery.getDlvUid());
						intent.putExtra("ACTIVITY_RESULT_SALE_UID", delivery.getSaleUid());
						setResult(RESULT_OK, intent);
						this.finishPage();
					}
				}
				
				break;
			}
			case 1146:
			{
				// The result is built from the on-screen fields and the uids from the bundle, not
				// from obj.
				String strAddress = m_inputAddressET.getText().toString();
				String strCstPhn = m_phoneNumTV.getText().toString();
				strCstPhn = strCstPhn.replace("-", "");
				
				Intent intent = new Intent();
				intent.putExtra("ACTIVITY_RESULT_CUSTOMER_ADDRESS", strAddress);
				intent.putExtra("ACTIVITY_RESULT_CUSTOMER_PHONENUM", strCstPhn);
				intent.putExtra("ACTIVITY_RESULT_DELIVERY_UID", m_lDeliveryUid);
				intent.putExtra("ACTIVITY_RESULT_SALE_UID", m_lSaleUid);
				setResult(RESULT_OK, intent);
				this.finishPage();
				break;
			}
			case 1152:
			{
				if(obj != null && m_delivery!= null)
				{
					CallList callList = (CallList)obj;
					// Finishes this page first, then opens the order page using the call-list uid
					// and the delivery stored by getCallList.
					this.finishPage();
					
					Bundle bundle = new Bundle();
					bundle.putLong(BUNDLE_CALLLIST_UID, callList.getCallListUid());
					bundle.putLong(BUNDLE_SALE_UID, m_delivery.getSaleUid());
					bundle.putString(BUNDLE_CUSTOMER_PHONENUM, m_delivery.getCstPhn());
					bundle.putString(BUNDLE_CUSTOMER_ADDRESS, m_delivery.getDlvAddrDtl());
					bundle.putLong(BUNDLE_DELIVERY_UID, m_delivery.getDlvUid());
					pushPage(DeliveryOrderPage.class, bundle);
				}
				else
				{
					m_delivery = null;
				}
				break;
			}
			}
		}
		else if(reqId == 1143 || reqId == 1146)
			m_bActivityLoading = false;
		else if(reqId == 1152)
		{
			m_delivery = null;
		}
	}   

	/**
	 * Always gives the table at least MAX_SEARCHADDRESS_ROW rows, e.g. 3 results plus 5 blank " "
	 * rows; more results than that give one row each and the table scrolls.
	 */
	private void drawSearchAddressList()
	{
		int nSize = m_arrSearchResult.size();
		int[] rowIds = {R.id.TV_SEARCH_ADDRESS_NAME};
		ArrayList<String[]> initials = new ArrayList<String[]>();
		
		if(nSize <= 0)
		{
			// One array instance is shared by every blank row.
			String row[] = {" "};
			for(int nIndex = 0; nIndex < MAX_SEARCHADDRESS_ROW; nIndex++)
			{
				initials.add(row);
			}
			
			m_searchAddressTLV.initTableListView(rowIds, initials, MAX_SEARCHADDRESS_ROW);
			m_searchAddressTLV.checkScrollBtn();
		}
		else
		{
			for (Delivery delivery : m_arrSearchResult) 
			{
				String row[] = {delivery.getDlvAddrDtl()};
				initials.add(row);
			}
			if(nSize < MAX_SEARCHADDRESS_ROW)
			{
				String row[] = {" "};
				
				for(int nIndex = nSize; nIndex < MAX_SEARCHADDRESS_ROW; nIndex++)
				{
					initials.add(row);
				}
				
			}
			
			m_searchAddressTLV.initTableListView(rowIds, initials, MAX_SEARCHADDRESS_ROW);
			m_searchAddressTLV.checkScrollBtn();
			
			//히스토리에서 주소 입력 
			if(m_nInputType == BUNDLE_INPUT_TYPE_EDIT)
			{
				// In edit mode the newest entry is preselected and copied into the address field.
				m_searchAddressTLV.setSelectedPosition(0);
				Delivery delivery = m_arrSearchResult.get(0);
				m_inputAddressET.setText(delivery.getDlvAddrDtl());
			}
		}
	}
	
	private void getCallList(Delivery delivery)
	{
		// Stored before the request so the 1152 handler can read the delivery's uid, phone and
		// address.
		m_delivery = delivery;
		DeliveryOrderLogicBroker logicBroker = new DeliveryOrderLogicBroker();
		logicBroker.setLogicBrokerListener(this);
		logicBroker.getCallList(this, 1152, delivery.getSaleUid());
	}
	
	private void getDeliveryAddressHistory(String strCstPhn)
	{
		DeliveryAddressLogicBroker logicBroker = new DeliveryAddressLogicBroker();
		logicBroker.setLogicBrokerListener(this);
		logicBroker.getDeliveryAddressHistory(this, 1140, strCstPhn);
	}
	
	private void getDeliveryFavoriteDongList()
	{
		DeliveryFavoriteAddressLogicBroker logicBroker = new DeliveryFavoriteAddressLogicBroker();
		logicBroker.setLogicBrokerListener(this);
		logicBroker.getDeliveryFavoriteDongList(this, 1141);
	}
	
	private void getDeliveryFavoriteDetailList(long lDlvFvrtDongUid)
	{
		DeliveryFavoriteAddressLogicBroker logicBroker = new DeliveryFavoriteAddressLogicBroker();
		logicBroker.setLogicBrokerListener(this);
		logicBroker.getDeliveryFavoriteDetailList(this, 1142, lDlvFvrtDongUid);
	}
	
	private void createDelivery(String strCstPhn, String strAddress)
	{
		long lUsrId = -1;
		// The login uid is stored as a string; empty means -1 is sent.
		String strUsrId = DbConfig.AppInfo.getString(this, "LOGIN_UID");
		if(!TextUtils.isEmpty(strUsrId))
			lUsrId = Long.parseLong(strUsrId);
		
		DeliveryAddressLogicBroker logicBroker = new DeliveryAddressLogicBroker();
		logicBroker.setLogicBrokerListener(this);
		logicBroker.createDelivery(this, 1143,
												strCstPhn, strAddress, lUsrId, m_lCallListUid);
	}
	
	private void setDeliveryAddress(long lDeliveryUid, String strAddress)
	{
		DeliveryAddressLogicBroker logicBroker = new DeliveryAddressLogicBroker();
		logicBroker.setLogicBrokerListener(this);
		logicBroker.setDeliveryAddress(this, 1146,
											lDeliveryUid, strAddress);
	}
	
	private void getStoreOpenYmd()
	{
		// Uses the database request path, so the result goes to DBGetOpenInfo rather than
		// onHandleMsg.
		AbstractDbRequest reqGetStoreOpenInfo = new DbReqGetStoreDailyStsLast(this, 1149, 
				"OPN", new DBGetOpenInfo());
		requestDatabase(reqGetStoreOpenInfo);
	}
	
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		switch(v.getId())
		{
		case R.id.ET_INPUTADDRESS:
			if(actionId == EditorInfo.IME_ACTION_DONE)
				showAndCloseKeyPad(m_inputAddressET, InputType.TYPE_NULL, m_inputPhoneNumET);
			break;
		}
		// Returns false so default editor handling still runs.
		return false;
	}
	
	private class DBGetOpenInfo extends Handler
   	{
   		@Override
   		public void handleMessage(Message msg)
   		{
   			DStoreDailySts storeOpenData = (DStoreDailySts) msg.obj;
   			// A null result leaves m_strStoreOpenYMD unchanged.
   			if(storeOpenData != null)
   			{
   				m_strStoreOpenYMD = storeOpenData.getOpnYmd();
   			}
   		}
   	}
   	
	/**
	 * Null until a dong tab is clicked; AddressAdapter.onClick uses it as the address prefix.
	 */
	private String m_strSelectedDongName = null;
}
