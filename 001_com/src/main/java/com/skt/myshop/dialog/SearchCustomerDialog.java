/*
 * A customer lookup page reads its mode, an optional preset result list, the search type, the
 * keyword and the POS flag from the intent extras, then either requests store grade names for the
 * preset list or runs a customer search. Each customer list or single-customer detail response is
 * followed by a grade list request, and only the grade response fills the table, so grade names
 * are ready for the grade column. Confirming a row stores the customer in OrderManager and, with
 * CRM on, may first run the terms-agreement states. An empty result offers registration, whose new
 * uid triggers a detail lookup. originalStep ends the page with RESULT_OK and the POS flag.
 */
package com.skt.myshop.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.component.TableListView;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.AgreeTermsInRegisterState;
import com.skt.myshop.commonui.state.SendTermsListInRegisterState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreCstGrdListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.StoreCstGrdList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberAgreeResultData;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class SearchCustomerDialog extends AbstractPage implements View.OnClickListener, TableListView.OnTableListListener{
	/**
	 * Keys of the intent extras read in onCreate; ACTIVITY_RESULT_IS_SEARCHDIRECTLY_FROM_POS is
	 * instead written into the result intent by originalStep.
	 */
	public static final String KEY_SEARCH_CUSTOMER_MODE	= "key_search_customer_mode";
	public static final String KEY_SEARCH_DATA_LIST		= "key_search_data_list";
	public static final String KEY_SEARCH_TYPE				= "key_search_type";
	public static final String KEY_IS_SEARCHDIRECTLY_FROM_POS = "key_is_searchdirectly_from_pos";
	public static final String KEY_SEARCH_KEY_WORD 	= "SEARCHSTR";
	public static final String ACTIVITY_RESULT_IS_SEARCHDIRECTLY_FROM_POS = "ACTIVITY_RESULT_IS_SEARCHDIRECTLY_FROM_POS";
	
	private MSREditTextEx mInputText	= null;
	/**
	 * Backing list of the table: row index N of the table is customer N here, so BT_DLG_CHECK can
	 * look up the selected position directly. Each search response replaces it.
	 */
	private ArrayList<CustomerList> mCustomerList = new ArrayList<CustomerList>();
	
	private String mSearchStr = null;
	private static final int REQUEST_CODE_REGISTER_CUSTOMER	= 600;
	
	
	/** 조회모드 일반 **/
	public static final int SEARCH_MODE_NORMAL = 16;

	/** 조회모드 스탬프**/
	public static final int SEARCH_MODE_STAMP = 17; 
	
	/** 조회모드 CAT**/
	public static final int SEARCH_MODE_CAT_MODE = 18; 
	

	/**
	 * Handled like SEARCH_MODE_STAMP when deciding whether a confirmed customer must first agree
	 * to the terms.
	 */
	public static final int SEARCH_MODE_REGISTER = 19;


	/** 최대 테이블 리스트 개수 **/
	public static final int MAX_LIST_COUNT	= 14;
	
	/** 조회모드 **/
	private int m_nMode = SEARCH_MODE_NORMAL;
	
	/** 조회선택  **/
	private String m_strSearchType = "0";
	
	/**
	 * Returned to the caller by originalStep; cleared before registration or sending terms, and
	 * set when message box 78 gets result code 0.
	 */
	private boolean m_isSearchDirectlyFromPOS = false;

	private TableListView m_tlvTable;
	private String m_strAutoCompleteInputText;
    /**
     * Null until the first grade list response; transferGradeCodeToString reads it to turn grade
     * uids into names.
     */
    private ArrayList<StoreCstGrdList> m_CustomerGradeList;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("++ SearchCustomerDialog.onCreate()");
		// mInputText and m_tlvTable, assigned in initialPageSetting, are used later in this
		// method, so they must already be bound when super.onCreate returns.
		setContentView(R.layout.dlg_sale_search_customer);
		super.onCreate(savedInstanceState);
		Trace.Debug("-- SearchCustomerDialog.onCreate()");
		Bundle mBundle = getIntent().getExtras();

		if (mBundle != null) {
			if (mBundle.containsKey(KEY_SEARCH_CUSTOMER_MODE)) {
				m_nMode = mBundle.getInt(KEY_SEARCH_CUSTOMER_MODE);
			}
			if (mBundle.containsKey(KEY_SEARCH_DATA_LIST)) {
				mCustomerList = (ArrayList<CustomerList>) mBundle.getSerializable(KEY_SEARCH_DATA_LIST);
			}
			
			if(mBundle.containsKey(KEY_SEARCH_TYPE)){
				m_strSearchType = mBundle.getString(KEY_SEARCH_TYPE);
			}
			
			if (mBundle.containsKey(KEY_IS_SEARCHDIRECTLY_FROM_POS)) {
				m_isSearchDirectlyFromPOS = mBundle.getBoolean(KEY_IS_SEARCHDIRECTLY_FROM_POS);
			}
			mSearchStr = mBundle.getString(KEY_SEARCH_KEY_WORD);
		}

		// A non-empty preset list skips the search: only the grade names are fetched, and the
		// table is drawn when they arrive.
		if (mCustomerList != null && !mCustomerList.isEmpty()) {
			Trace.Debug("SearchCustomerDialog mCustomerList size : " + mCustomerList.size());
			DataManager.getInstance().postStoreCstGrdList(this);
		} else {
			// This unbraced if covers only the auth-flag chain below; the mode check after it runs
			// even for an empty keyword. Worked cases: type "3" gives false; type "0" gives false
			// for a trimmed length of 16, true for 13 and true for 11; any other type gives true.
			if (!TextUtils.isEmpty(mSearchStr))
				if ("3".equals(m_strSearchType)) {
					// 전화번호 (폰번호만 들어옴)
					OrderManager.setDftCstAuthYn(false);
				} else if ("0".equals(m_strSearchType)) {
					// 통합검색 (카드번호/폰번호)

					if (mSearchStr.trim().length() > 13) {
						// 전화번호
						OrderManager.setDftCstAuthYn(false);
					} else if (13 == mSearchStr.trim().length()) {
						// 카드 튜블번호
						OrderManager.setDftCstAuthYn(true);
					} else {
						// 전화번호
						OrderManager.setDftCstAuthYn(true);
					}
				} else {
					// 카드번호
					OrderManager.setDftCstAuthYn(true);
				}
				
			// Stamp and CAT modes search only when a keyword was passed; every other mode searches
			// even with an empty keyword.
			if (m_nMode == SEARCH_MODE_STAMP
					|| m_nMode == SEARCH_MODE_CAT_MODE) {
				if( !TextUtils.isEmpty(mSearchStr)){
					mInputText.setMode(1);
					mInputText.setText(mSearchStr);
					showLoading();
					m_tlvTable.setListInit();
					DataManager.getInstance().postCustomerList(m_strSearchType,mSearchStr, this);				
				}
			}else{
				// A missing keyword becomes "" so the edit text and the search request get an
				// empty string rather than null.
				if (mSearchStr == null) {
					mSearchStr = "";
				}
				
				mInputText.setMode(1);
				mInputText.setText(mSearchStr);
				
				showLoading();
				m_tlvTable.setListInit();
				
				DataManager.getInstance().postCustomerList(m_strSearchType,mSearchStr, this);
			}
		}
	}

	@Override
	protected void initialize() {
		Trace.Debug("++ SearchCustomerDialog.initialize()");
		Trace.Debug("-- SearchCustomerDialog.initialize()");
		
		// 조회된 고객 정보 리스트 초기화(메모리 릭 방지)
		mCustomerList.clear();
	}

	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ SearchCustomerDialog.initialPageSetting()");
		mInputText = (MSREditTextEx) findViewById(R.id.ET_CST_SEARCH);
		mInputText.setFilters(new IMSRResultListener(){
			@Override
			public void onInitMSRText(int type) {
			}

			@Override
			public void onCreditCardResult(String total, String cardNum, String cardYY, String cardMM) {
			}

			@Override
			public void onCashCardResult(String total, String rfno) {
			}

			@Override
			public void onCardStrYYMM(String strYY, String strMM) {
			}
		});
		
		mInputText.setEnableBackKeyReset(false);
		mInputText.setCompleteListener(new MSREditTextEx.IMSRCompleteListener() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onComplete() {
				// A completed card read always searches with type "0" and the auth flag false,
				// whatever search type the page was opened with.
				showLoading();
				m_strAutoCompleteInputText = mInputText.getCardNum();
				OrderManager.setDftCstAuthYn(false);
				DataManager.getInstance().postCustomerList("0",m_strAutoCompleteInputText, SearchCustomerDialog.this);
			}
		});
		
		// ET_CST_SEARCH에 힌트를 계속 보여줍니다. (카드인증 or 번호입력 or 정보입력)
		mInputText.setForceHint(true);
		
		m_tlvTable = (TableListView) findViewById(R.id.TLV_CUSTOMER_LIST);
		m_tlvTable.setOnTableListListener(this);
		
		((FrameLayout) findViewById(R.id.FL_EXIT)).setOnClickListener(this);
		((FontButton) findViewById(R.id.BTN_DIALOG_EXIT)).setOnClickListener(this);
		((FontButton) findViewById(R.id.BTN_INITIAL)).setOnClickListener(this);
		((FontButton) findViewById(R.id.BT_DLG_CANCEL)).setOnClickListener(this);
		((FontButton) findViewById(R.id.BT_DLG_CHECK)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_CST_PAGE_UP)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_CST_PAGE_DOWN)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_CST_ONE_UP)).setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FL_CST_ONE_DOWN)).setOnClickListener(this);
		
		((FrameLayout) findViewById(R.id.FL_CST_PAGE_DOWN)).setEnabled(false);
		((FrameLayout) findViewById(R.id.FL_CST_ONE_DOWN)).setEnabled(false);
		((FrameLayout) findViewById(R.id.FL_CST_PAGE_UP)).setEnabled(false);
		((FrameLayout) findViewById(R.id.FL_CST_ONE_UP)).setEnabled(false);
		Trace.Debug("-- SearchCustomerDialog.initialPageSetting()");
	}

	@Override
	protected void initialDataSetting() {
		Trace.Debug("++ SearchCustomerDialog.initialDataSetting()");
		Trace.Debug("-- SearchCustomerDialog.initialDataSetting()");
	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ CustomerRegistDialog.onClick()");
		switch (v.getId()) {
		// Exit 버튼
		case R.id.FL_EXIT:
		case R.id.BTN_DIALOG_EXIT:
			// 취소 버튼
		case R.id.BT_DLG_CANCEL:
			Trace.Debug(">> BT_DLG_CANCEL");
			finishPage();
			break;
			
			// 확인 버튼
		case R.id.BT_DLG_CHECK:
		{
			Trace.Debug(">> BT_DLG_CHECK");
			// -1 means no row is selected; the page then closes without setting a result.
			int mPosition = m_tlvTable.getSelectedPosition();
			if (mPosition != -1) {
				CustomerList mCustomerData = mCustomerList.get(mPosition);
				OrderManager.setCustomerData(mCustomerData);
				if (PosDataManager.getInstance().isCrmEnable()) {
					Trace.Error(">>+++SearchCustomerDialog 확인키 클릭! ");
					// Stamp or register mode customers with no agreement date go through
					// AgreeTermsInRegisterState; the flow ends in execute or
					// responseMemberAgreeResult, which call originalStep.
					if ((m_nMode == SEARCH_MODE_STAMP || m_nMode == SEARCH_MODE_REGISTER) && TextUtils.isEmpty(mCustomerData.getAgmtYmd())) {
						Trace.Error(">>+++고객이 약관동의 안했다.");
						AgreeTermsInRegisterState state = new AgreeTermsInRegisterState(this); 
						state.setQueryData(mCustomerData);
						changeState(state);
						
						State curState = getCurrentState();
						if (curState != null) {
							curState.requestToServer(); 
						}
						// These returns skip super.onClick at the end of the method.
						return;
					} else {
						Trace.Error(">>+++SearchCustomerDialog 스탬프이고 약관동의했거나 일반 고객 검색이다. ");
						originalStep();
						return;
					}
				} else {
					originalStep();
					return;
				}
				
			} else {
				finishPage();
			}
		}
			break;

		// 초기화 버튼
		case R.id.BTN_INITIAL:
		{
			Trace.Debug(">> BTN_INITIAL");
			// Re-runs the search with the current input text. The auth flag follows the same
			// length rules as onCreate, but the request itself is always sent with type "0"; empty
			// text gives the flag true.
			mSearchStr = mInputText.getCardNum();
			showLoading();
			m_tlvTable.setListInit();
			if (!TextUtils.isEmpty(mSearchStr)) {
				if ("3".equals(m_strSearchType)) {
					// 전화번호 (폰번호만 들어옴)
					OrderManager.setDftCstAuthYn(false);
				} else if ("0".equals(m_strSearchType)) {
					// 통합검색 (카드번호/폰번호)

					if (mSearchStr.trim().length() > 13) {
						// 전화번호
						OrderManager.setDftCstAuthYn(false);
					} else if (13 == mSearchStr.trim().length()) {
						// 카드 튜블번호
						OrderManager.setDftCstAuthYn(true);
					} else {
						// 전화번호
						OrderManager.setDftCstAuthYn(true);
					}
				} else {
					// 카드번호
					OrderManager.setDftCstAuthYn(true);
				}
			} else {
				OrderManager.setDftCstAuthYn(true);
			}
			DataManager.getInstance().postCustomerList("0",mSearchStr, this);
		}
			break;

		case R.id.FL_CST_PAGE_UP:
			Trace.Debug(">> FL_TABLE_PAGE_UP");
			// With 15 customers scrolling is allowed; with 14 or fewer the table already shows
			// every row.
			if (isAvailableScrolling()) {
				m_tlvTable.pageUp();
			}
			break;

		case R.id.FL_CST_ONE_UP:
			Trace.Debug(">> FL_TABLE_ONE_UP");
			if (isAvailableScrolling()) {
				m_tlvTable.scrollUp();
			}
			break;

		case R.id.FL_CST_ONE_DOWN:
			Trace.Debug(">> FL_TABLE_ONE_DOWN");
			if (isAvailableScrolling()) {
				m_tlvTable.scrollDown();
			}
			break;

		case R.id.FL_CST_PAGE_DOWN:
			Trace.Debug(">> FL_TABLE_PAGE_DOWN");
			if (isAvailableScrolling()) {
				m_tlvTable.pageDown();
			}
			break;
		default:
			break;
		}
		// Reached for every button except a confirm with a row selected, which returns early.
		super.onClick(v);
		Trace.Debug("-- CustomerRegistDialog.onClick()");
	}

	/**
	 * 스크롤 가능 여부 체크 
	 */
	private boolean isAvailableScrolling() {
		if (mCustomerList != null && mCustomerList.size() > MAX_LIST_COUNT) {
			return true;
		}
		return false;
	}

	@Override
	public void onResponseData(int nDataID, Data objResData) {
		Trace.Debug("++ PosRegPage.onResponseData(%d)", nDataID);
		// The table is not redrawn here; the grade request that follows leads to the
		// ID_STORECSTGRD_LIST branch, which draws it.
		if (nDataID == Prot.ID_CUSTOMER_LIST) {
			if (mCustomerList != null) {
				mCustomerList.clear();
			}
			ProdCustomerListData result = (ProdCustomerListData) objResData;
			mCustomerList = result.getCustomerList();
			DataManager.getInstance().postStoreCstGrdList(this);
		} else if (nDataID == Prot.ID_CUSTOMER_SELECTCSTDETAILINFO) {
			// 전화번호 또는 고객번호 검색에 의해 고객정보를 1건 가져온 경우
			if (mCustomerList == null) {
				mCustomerList = new ArrayList<CustomerList>();
			}
			mCustomerList.clear();
			ProdCustomerSelectCstDetlInfoData prodCustomerSelectCstDetlInfoData = (ProdCustomerSelectCstDetlInfoData) objResData;
			// A detail response becomes a one-element list, so the grade response below treats it
			// like a search with one hit and auto-confirms it.
			CustomerList customerList = prodCustomerSelectCstDetlInfoData.getCustomer().clone();
			mCustomerList.add(customerList);
			DataManager.getInstance().postStoreCstGrdList(this);
		} else if (nDataID == Prot.ID_STORECSTGRD_LIST) {
			// Loading stays shown across the search and grade requests and is hidden only once the
			// grade list arrives.
			hideLoading();
			ProdStoreCstGrdListData result = (ProdStoreCstGrdListData) objResData;
			m_CustomerGradeList = result.getStoreCstGrdList();
			
			int[] rowIds = { R.id.TV_CST_LIST_CUSTOMER_NUM, R.id.TV_CST_LIST_NM, R.id.TV_CST_LIST_GRADE, R.id.TV_CST_LIST_PHONE,
					R.id.TV_CST_LIST_AVAIL_POINT, R.id.TV_CST_LIST_STAMP, R.id.TV_CST_LIST_COUPON  };
			
			ArrayList<String[]> initials = new ArrayList<String[]>();
			// No customers: 14 blank rows, a toast and a yes/no box offering registration; the
			// return skips super.onResponseData.
			if( mCustomerList == null || mCustomerList.size() <= 0 ){
				String[] row = { " ", " ", " ", " ", " ", " ", " "};
				for (int nIndex = 0; nIndex < MAX_LIST_COUNT; nIndex++) {
					initials.add(row);
				}
				m_tlvTable.initTableListView(rowIds, initials, MAX_LIST_COUNT);
				m_tlvTable.checkScrollBtn();
				String strToast = getResources().getString(R.string.str_no_search_customer_data);				
				UIUtility.showToast(this, strToast, 0);
				showMsgBox(IUiConstants.MSGBOX_ID_REGISTER_CUSTOMER, IUiConstants.MSGBOX_TYPE_YES_NO, getString(R.string.str_title_regist_customer), getString(R.string.str_title_no_search_customer), getString(R.string.str_yes), getString(R.string.str_no),0);
				return;
			}
			int nMinimunSize = -1;
			for (int nIndex = 0; nIndex < mCustomerList.size(); nIndex++) {
				// Cell order must match rowIds. The stamp cell joins the two counts, so 3 and 10
				// show as "3/10"; card number, name and phone are masked.
				String[] cells = {HomeUtility.getMaskedCardNumberString(mCustomerList.get(nIndex).getCstCdNum()), 
										   HomeUtility.getMaskingName(mCustomerList.get(nIndex).getCstNm()),
										   transferGradeCodeToString(mCustomerList.get(nIndex).getStoreCstGrdUid()),
										   HomeUtility.getMaskingPhoneNumberFormat(mCustomerList.get(nIndex).getCstMb()),
										   UtilStr.getDecimalFormat(mCustomerList.get(nIndex).getStoreCstPnt()),
										   mCustomerList.get(nIndex).getStpAccCnt()+"/"+mCustomerList.get(nIndex).getStpSaveCnt(),
										   String.valueOf(mCustomerList.get(nIndex).getCpnPssnCnt())
										   };
				initials.add(cells);
			}
			// With 5 customers, 9 blank rows are added for 14 rows in all; with 20 none are added
			// and the table holds 20 rows.
			if (mCustomerList.size() < MAX_LIST_COUNT) {
				String[] row = { " ", " ", " ", " ", " ", " ", " ", };
				for (int nIndex = mCustomerList.size(); nIndex < MAX_LIST_COUNT; nIndex++) {
					initials.add(row);
				}
			}
			nMinimunSize = MAX_LIST_COUNT;
			m_tlvTable.initTableListView(rowIds, initials, nMinimunSize);
			m_tlvTable.checkScrollBtn();
			
			// A single hit is confirmed at once and the page finishes, without the terms check
			// done in BT_DLG_CHECK.
			if(mCustomerList.size() == 1){
				OrderManager.setCustomerData(mCustomerList.get(0));
				originalStep();
			}
		}
		
		super.onResponseData(nDataID, objResData);
	}

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		Trace.Debug("++ PosRegPage.onResponseData(nDataID[%d], nError[%d])", nDataID, nError);
		// Loading is hidden for an error on any request, but only errors from the two customer
		// lookups are shown as a toast.
		hideLoading();
		if (nDataID == Prot.ID_CUSTOMER_LIST 
				|| nDataID == Prot.ID_CUSTOMER_SELECTCSTDETAILINFO) {
			// 고객 조회 요청 에러는 토스트 처리
			UIUtility.showToast(this, strErrorMsg, 0);
		}
		super.onResponseError(nDataID, nError, strErrorMsg, objData);
	}
	
	/**
	 * Linear search by grade uid. It returns the first match's name, or "" when the grade list is
	 * not loaded, no uid matches or the matched name is empty.
	 */
	private String transferGradeCodeToString(long lCustomerGradeCode) {

		String strTranseferGrade = "";

		if (m_CustomerGradeList != null && m_CustomerGradeList.size() > 0) {
			for (int i = 0; i < m_CustomerGradeList.size(); i++) {
				if (m_CustomerGradeList.get(i).getStoreCstGrdUid() == lCustomerGradeCode) {
					String strGrede = m_CustomerGradeList.get(i).getStoreCstGrdNm();
					if (!TextUtils.isEmpty(strGrede)) {
						strTranseferGrade = strGrede;
					}
					return strTranseferGrade;
				}
			}
			return strTranseferGrade;
		} else {
			return strTranseferGrade;
		}
	}
	
	/**
	 * Enables all four buttons, then disables the ones that cannot move. Example with 20 rows:
	 * index 0 disables both up buttons and keeps down enabled because 0+14 < 20; index 6 disables
	 * down because 6+14 >= 20.
	 */
	@Override
	public void onSelectionTopIndex(int index, int totalSize) {
		((FrameLayout)findViewById(R.id.FL_CST_PAGE_DOWN)).setEnabled(true);
		((FrameLayout)findViewById(R.id.FL_CST_ONE_DOWN)).setEnabled(true);
		((FrameLayout)findViewById(R.id.FL_CST_PAGE_UP)).setEnabled(true);
		((FrameLayout)findViewById(R.id.FL_CST_ONE_UP)).setEnabled(true);
		
		if(index <= 0){
			((FrameLayout)findViewById(R.id.FL_CST_PAGE_UP)).setEnabled(false);
			((FrameLayout)findViewById(R.id.FL_CST_ONE_UP)).setEnabled(false);
		}
		
		if(index + MAX_LIST_COUNT >= totalSize){
			((FrameLayout)findViewById(R.id.FL_CST_PAGE_DOWN)).setEnabled(false);
			((FrameLayout)findViewById(R.id.FL_CST_ONE_DOWN)).setEnabled(false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful registration is handled; a uid above 0 is fetched by detail lookup,
		// which lands in the ID_CUSTOMER_SELECTCSTDETAILINFO branch and then auto-confirms.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_REGISTER_CUSTOMER:
				long lCstUid = data.getLongExtra("RES_LONG_CST_UID", -1);
				Trace.Debug("REQUEST_CODE_REGISTER_CUSTOMER lCstUid : " + lCstUid);
				if (lCstUid > 0) {
					showLoading();
					UIUtility.showToast(this, getString(R.string.str_customer_register_ok), 0);
					DataManager.getInstance().postCustomerSelectCstDetlInfo(lCstUid, this);
				}
				break;
			}
		}
	}

	
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
		switch (nMsgBoxID) {
		case IUiConstants.MSGBOX_ID_REGISTER_CUSTOMER:
		{
			// Result code 0 opens registration; the POS flag is cleared first, so a later
			// originalStep returns false.
			if (nResultCode == 0) {
				// 조회된 고객정보가 없으면 신규고객으로 등록
				m_isSearchDirectlyFromPOS = false;
				pushPageForResult(CustomerRegistDialog.class, REQUEST_CODE_REGISTER_CUSTOMER);
			}
		}
			break;
			
		// No break here, so execution falls through into default and the base class also receives
		// this result.
		case 78:
		{
			if (nResultCode == 0) {
				m_isSearchDirectlyFromPOS = true;				
			}
		}
			
		default:
			super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
			break;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		// Enter only hides the keyboard; the event is still passed on to the base class.
		case KeyEvent.KEYCODE_ENTER:
			hideInputMethod();
			break;

		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void responseMemberAgreeResult(ProdPosCrmmemberAgreeResultData data) {
		Trace.Error(">>+++ responseMemberAgreeResult ");
		State curState = getCurrentState();
		if ( curState != null && curState instanceof SendTermsListInRegisterState) {
			Trace.Error(">>+++ 약관리스트 받아왔다 state= " + curState);
			if (data.getAgreeYN().equals("Y")) {
				ArrayList<String> arrTermsUid = new ArrayList<String>();
				String[] arrTerms = data.getTermsDtlUid().split(",");
				
				for (String string : arrTerms) {
					
					arrTermsUid.add(string.trim());
					
					Trace.Error(">> m_strTermsUid : " + arrTermsUid );
				}
				
				CustomerList customerList = (CustomerList)curState.getQueryData();
				if (customerList != null) {
					m_isSearchDirectlyFromPOS = false;
					((SendTermsListInRegisterState)curState).setTermsList(arrTermsUid);
					curState.requestToServer();
				}
			} else if (data.getAgreeYN().equals("N")) {
				Trace.Error(">>+++responseMemberAgreeResult 약관취소를 받아왔다 ");
				closePopUp();
				originalStep();
			}
		}
	}

	@Override
	protected void nextStep(CustomerList customer) {
		originalStep();
		return;

	}

	@Override
	public void execute(State state, Object data, int errorCode, String errorMsg) {
		Trace.Error("++++execute state =" + state + "errorCode=" + errorCode );
		if (errorCode != 0) {
			if (state instanceof AgreeTermsInRegisterState || state instanceof SendTermsListInRegisterState ) {
				originalStep();
			} 
		} else {
			if (state instanceof SendTermsListInRegisterState ) {
				Trace.Error(">>+++SearchCustomerDialog execute 성공!! ");
				originalStep();
			} 
		}
	}

	@Override
	protected void originalStep() {
		Trace.Error("++++SearchCustomerDialog originalStep ");
		Intent mIntent = new Intent();
		mIntent.putExtra(ACTIVITY_RESULT_IS_SEARCHDIRECTLY_FROM_POS, m_isSearchDirectlyFromPOS);
		setResult(RESULT_OK, mIntent);
		finishPage();
	}

	

}
