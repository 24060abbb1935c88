/*
 * A slide panel that records a cash deposit or a withdrawal, chosen by the mode given to the
 * constructor. The constructor inflates the layout, fills in the user and system time, and wires
 * the listeners. onSlideEnd then sends four database requests whose results come back through
 * onResponseDatabase, matched by request ID, to fill in the last open and close times, the current
 * balance and the memo combo box. Typing in the amount field reformats the text and enables OK.
 * Pressing OK sends a save request with the signed amount and the memo UID, and the response shows
 * a toast and closes the slide. The safe button uses openCashBox from the base class.
 */
package com.skt.myshop.calculate.view.slide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetCshHisLast;
import com.skt.myshop.commondb.request.DbReqGetMemoList;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqSetCsh;
import com.skt.myshop.commondb.response.DCshHis;
import com.skt.myshop.commondb.response.DMemo;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IOnEditTextActionListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class SlideCashInOutView extends BaseSlideView implements View.OnClickListener, TextWatcher{
	////////////////////////////////////////////////////////////////////////////////
	// Members.
	////////////////////////////////////////////////////////////////////////////////
	final private static long CLICK_IGNORE_INTERVAL = 500;
	final private static int MSG_ID_CASH_CONFIRM = 100001;
	final private static int MSG_ID_WITHDRAW_MODIFY = 100002;
	final private static int MSG_ID_WITHDRAW_DELETE_C = 100004;
	
	/**
	 * Each request carries one of these IDs, and onResponseDatabase picks its branch by that ID,
	 * so the values must stay distinct.
	 */
	private static final int DB_REQ_GET_STORE_CLOSE_INFO = 310001;
	private static final int DB_REQ_GET_STORE_OPEN_INFO = 310002;
	private static final int DB_REQ_GET_CASH_INFO = 310003;
	private static final int DB_REQ_SET_CASH_CONFIRM = 310004;
	private static final int DB_REQ_MEMO_LIST = 310006;
	
	private View 			m_vwView 							= null;
	private FontButton		m_btOk									= null;
	private FontButton		m_btStrongBox								= null;	
	
	protected LayoutInflater		m_liInflater	= null;
	private EditTextEx				m_etUserId = null;
	private EditTextEx				m_etUserName = null;
	private EditTextEx				m_tvOpenDate = null;
	private EditTextEx				m_tvOpenTime = null;
	private EditTextEx				m_etReserveFund = null;
	private EditTextEx				m_etSystemTime = null;
	private EditTextEx				m_etFinalDate = null;
	private EditTextEx				m_etFinalTime = null;
	private EditTextEx				m_etInputFund = null;	
	private ComboBox				m_cbMemo = null;
	private FontTextView            m_tvInputTitle = null;
	
	private DStoreDailySts m_StoreCloseData = null;
	private DStoreDailySts m_StoreOpenData = null;
	private DCshHis m_cashHistory = null;
	private int m_mode = MODE_CASH_IN;
	/**
	 * The signed amount of the last save request. It is set before the request is sent, and the
	 * save response reads it back to build the toast.
	 */
	private long m_lAmt = 0L;
	/**
	 * After setMomoInfo runs, this list holds only the memos in use, in the same order as the
	 * combo items that follow the placeholder.
	 */
	private ArrayList<DMemo> m_MemoList = null;
	/**
	 * The time of the last click that was acted on. Ignored clicks do not update it.
	 */
	private long m_lBeforeClickedTime = 0L;
	
	static final int MODE_CASH_IN = 0;
	static final int MODE_CASH_OUT = 1;
	////////////////////////////////////////////////////////////////////////////////
	// Methods.
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * 보유 금액을 편집하는 생성자.
	 * 
	 * @param objPage
	 * @param mode : 입금(MODE_CASH_IN) / 출금(MODE_CASH_OUT)
	 */
	public SlideCashInOutView(AbstractPage objPage, int mode) {
		// m_mode must be set before init(), which picks the input title from it. init() must also
		// run before initEvent(), which uses the views that init() finds.
		super(objPage);
		
		Trace.Debug("++ SlideWithdrawView()");
		m_mode = mode;
		init();
		initEvent();
	}
	
	/**
	 * 입금 모드로 생성하는 생성자.
	 */
	public SlideCashInOutView(AbstractPage objPage) {
		// Delegates to the two-argument constructor in deposit mode.
		this(objPage, MODE_CASH_IN);
		
		Trace.Debug("++ SlideWithdrawView()");
	}
	
	/**
	 * 보유 금액 컴포넌트를 초기화 하는 함수.
	 * 
	 * 
	 * */
	private void init() {
		Trace.Debug("++ SlideWithdrawView.init()");
		m_liInflater = (LayoutInflater) m_objPage.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		m_vwView 								= m_liInflater.inflate(R.layout.comp_dlg_slide_cash_in_out , null);
		m_btOk									= (FontButton)m_vwView.findViewById(R.id.BT_MAIN_SLIDE_OPEN_REG);
		m_btStrongBox							= (FontButton)m_vwView.findViewById(R.id.BT_MAIN_SLIDE_OPEN_STRONGBOX_REG);					
		
		m_etUserId = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_USER_ID);
		m_etUserName = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_USER_NAME);
		m_tvOpenDate = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_DATE);
		m_tvOpenTime = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_TIME);
		m_etReserveFund = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_RESERVE_FUND);
		m_etSystemTime = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_SYSTEM_TIME);		
		m_etFinalDate = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_FINAL_CLOSE_DATE);
		m_etFinalTime = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_FINAL_CLOSE_TIME);
		m_etInputFund = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_INPUT_FUND);
		m_cbMemo = (ComboBox)m_vwView.findViewById(R.id.CB_SLIDE_RESERVE_FUND_MEMO);
		m_tvInputTitle = (FontTextView)m_vwView.findViewById(R.id.TV_SLIDE_CASH_IN_OUT_TITLE);

		// Any mode other than MODE_CASH_IN gets the withdrawal title.
		if(m_mode == MODE_CASH_IN){
			m_tvInputTitle.setText(R.string.str_add_deposit_add_money);
		}else{
			m_tvInputTitle.setText(R.string.str_input_etc_withdraw);
		}
		
		// Registers this class's onTextChanged, which reformats the amount on every edit.
		m_etInputFund.addTextChangedListener(this);
		
		// m_userInfo was filled by the BaseSlideView constructor before this point.
		setUserInfo();
	}
	
	@Override
	protected void onSlideEnd() {		
		ViewTreeObserver vto_model = m_cbMemo.getViewTreeObserver();
		// The combo box has no measured width until layout has run, so the list width is set from
		// inside a layout callback.
		vto_model.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    @Override
		    public void onGlobalLayout() {
		        // The listener removes itself so that it runs only on the first layout pass.
		        m_cbMemo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		        m_cbMemo.setListWidth(m_cbMemo.getMeasuredWidth());
		    }
		});
			
		// DB 요청
		AbstractDbRequest reqGetStoreOpenInfo = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(), DB_REQ_GET_STORE_OPEN_INFO, "OPN", getHandler());
		// All four requests go out together. Each one is handled on its own when its response
		// arrives, with no ordering between them.
		requestDB(reqGetStoreOpenInfo);
		
		AbstractDbRequest reqGetStoreCloseInfo = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(), DB_REQ_GET_STORE_CLOSE_INFO, "CLS", getHandler());
		requestDB(reqGetStoreCloseInfo);
		
		AbstractDbRequest reqGetCashInout = new DbReqGetCshHisLast(m_objPage.getApplicationContext(), DB_REQ_GET_CASH_INFO, getHandler());
		requestDB(reqGetCashInout);
		
		reqMomoList();
	}
	
	/**
	 * 보유 금액 이벤트를 초기화 하는 함수.
	 * */
	private void initEvent() {
		Trace.Debug("++ SlideWithdrawView.initEvent()");
		
		m_btOk.setOnClickListener(this);
		m_btStrongBox.setOnClickListener(this);		
		m_cbMemo.setOnClickListener(this);
		
		// OK starts disabled. Both the edit-text listener and onTextChanged enable it only while
		// the amount field has text.
		m_btOk.setEnabled(false);
		
		m_etInputFund.setOnEditorActionListener(new TextView.OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				return false;
			}
		});
		
		try {
			m_etInputFund.setOnEditTextActionListener(new IOnEditTextActionListener() {
				
				@Override
				public void onKeyPreImeForCustomEditText(int keyCode, int keyAction)
						throws ComponentException {
					
				}
				
				@Override
				public boolean onEditTextTouch(View v, MotionEvent event)
						throws ComponentException {
					return false;
				}
				
				@Override
				public boolean onEditTextAction(TextView v, int actionId,
						KeyEvent event) throws ComponentException {
					return false;
				}
				
				@Override
				public void onEditTextClick(View v) throws ComponentException {
					
				}
				
				@Override
				public void onAfterTextChanged(Editable s, int nInputCount) throws ComponentException {
					if(s.length() > 0){
						m_btOk.setEnabled(true);
					} else {
						m_btOk.setEnabled(false);
					}
				}
			});
		} catch (ComponentException e) {
			e.printStackTrace();
		}
		
		String strChoose = m_objPage.getResources().getString(R.string.str_choose);
		try {
			// The placeholder becomes item 0 of the combo box. Memo items are appended after it
			// later, which is why makeTrasferedData subtracts one from the selected index.
			m_cbMemo.addItem(strChoose);
			m_cbMemo.setSelectedIndex(0);
		} catch (ComponentException e) {
			e.printStackTrace();
		}
		
		setSystemTime();
	}
	
	/**
	 * 보유 금액 타이틀을 설정하는 함수.
	 */
	@Override
	protected String getTitle() {
		// Any mode other than MODE_CASH_IN gets the withdrawal title.
		return (m_mode == MODE_CASH_IN )  ?m_objPage.getResources().getString(R.string.str_slide_title_cash_in) : m_objPage.getResources().getString(R.string.str_slide_title_cash_out);
	}
	
	/**
	 * 보유 금액 view를 리턴하는 함수.
	 */
	@Override
	public View getView() {		
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		m_vwView.setLayoutParams(llParam);		
		
		return m_vwView;
	}
	
	/**
	 * 메모 리스토아이템 셋.
	 */
	private void setMomoInfo(ArrayList<DMemo> memoList){
		try {
			ArrayList<DMemo> cashMemoList = new ArrayList<DMemo>();
			
			// Only memos in use are added to the combo box. For example, if the entries are in-use
			// A, unused B and in-use C, the combo becomes placeholder, A, C.
			for(DMemo memo : memoList){
				if(memo.isUseYn() == true){
					m_cbMemo.addItem(memo.getMemo());
					
					cashMemoList.add(memo);
				}
			}
			
			// The list passed in is filtered in place, which keeps m_MemoList's index i matched to
			// combo item i+1. The removed memos would otherwise shift the indices.
			memoList.clear();
			memoList.addAll(cashMemoList);
			
			// This resets the selection to the placeholder after the memos have been appended.
			if(m_cbMemo.length() > 0){
				m_cbMemo.setSelectedIndex(0);
			}						
		} catch (ComponentException e) {
			e.printStackTrace();
		}
		m_etInputFund.requestFocus();
	}
	
	/**
	 * 시스템 시간을 설정하는 함수.
	 * 
	 * 
	 * */
	public void setSystemTime() {
		Trace.Debug("++ SlideWithdrawView.setSystemTime()");
		
		if(m_etSystemTime != null){
			m_etSystemTime.setText(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_ADD_TEXT));
		}
	}
		
	/**
	 * 계정정보 설정 하는 함수.
	 * 
	 * 
	 * */
	private void setUserInfo() {
		// A null ID or name is shown as "-". An empty string is shown as it is.
		if(m_userInfo.getUserID() != null) {
			m_etUserId.setText(m_userInfo.getUserID());
		} else {
			m_etUserId.setText("-");
		}
		
		if(m_userInfo.getUserName() != null) {
			m_etUserName.setText(m_userInfo.getUserName());
		} else {
			m_etUserName.setText("-");
		}
	}
	
	private void setOpenDataView() {
		Trace.Debug("++ SlideWithdrawView.setSystemTime()");
		
		if(m_StoreOpenData != null){
			String strDateForm = CUtility.getDateLanguageFormat(m_objPage, m_StoreOpenData.getStdYmd());
			String strTimeForm = CUtility.getTimeLanguageFormat(m_objPage, m_StoreOpenData.getStdHms());
			
			m_tvOpenDate.setText(strDateForm);
			m_tvOpenTime.setText(strTimeForm);

		} else{
			m_etReserveFund.setText("-");
		}
	}
	
	private void setCloseDataView() {
		Trace.Debug("++ SlidePopUpOpenRegView.setDataView()");
		
		if(m_StoreCloseData != null) {
			String strDateForm = CUtility.getDateLanguageFormat(m_objPage, m_StoreCloseData.getStdYmd());
			String strTimeForm = CUtility.getTimeLanguageFormat(m_objPage, m_StoreCloseData.getStdHms());
			
			m_etFinalDate.setText(strDateForm);
			m_etFinalTime.setText(strTimeForm);
			
		} else{
			m_etFinalDate.setText("-");
			m_etFinalTime.setText("-");
		}
	}
	
	private void setCashDataView() {
		Trace.Debug("++ devuser SlidePopUpOpenRegView.setDataViewEx()");
		
		if(m_cashHistory != null) {
			// Shows the balance from the latest cash history record. If the record is null, the
			// field is left unchanged.
			m_etReserveFund.setText(Utility.toCommaValue(m_cashHistory.getBlc()));
		}
	}
		
	/**
	 * 입력된 금액으로 입출금내역 저장을 DB에 요청 하는 함수.
	 * */
	private void makeTrasferedData() {
		Trace.Debug("++ SlideWithdrawView.makeTrasferedData()");
	
		long ldata = 0;
		
		String strData = m_etInputFund.getText().toString();

		// Empty input is sent as 0. Otherwise, the text with thousands separators is converted
		// back to a number.
		if (strData.isEmpty() == false) {
			ldata = UtilStr.getLongOriginalFormat(strData);

			// A withdrawal is stored as a negative amount, so an entry of 3000 in MODE_CASH_OUT is
			// sent as -3000.
			if(m_mode == MODE_CASH_OUT){
				ldata = - ldata;
			}
		}
		long lMemoUid = -1;

		// This is kept for the toast that is shown when DB_REQ_SET_CASH_CONFIRM returns.
		m_lAmt = ldata;
		
		// 콤보박스 첫 항목은 "선택" 이므로 메모 리스트 인덱스는 하나 작다.
		int nSelectedIndex = m_cbMemo.getSelectedIndex()-1;
		// For example, combo index 2 reads m_MemoList.get(1). The placeholder at index 0, or a
		// memo list that has not loaded yet, sends -1 as the memo UID.
		if(nSelectedIndex >= 0 && m_MemoList != null){
			DMemo memo = m_MemoList.get(nSelectedIndex);
			lMemoUid = memo.getMemoUid();
		}
		
		// The amount is saved with the logged-in user's numeric UID from the base class.
		AbstractDbRequest req = new DbReqSetCsh(m_objPage.getApplicationContext(), DB_REQ_SET_CASH_CONFIRM, ldata, lMemoUid, m_userInfo.getLongUID(), getHandler());
		requestDB(req);
	}
	
	/**
	 * 보유금액 메모리스트 요청.
	 */
	private void reqMomoList(){
		// The value passed to the memo list request depends only on the mode: 2 for deposit and 1
		// for withdrawal.
		long lMemoUID = 2;
		if(m_mode == MODE_CASH_OUT){
			lMemoUID = 1;
		}
		
		AbstractDbRequest req = new DbReqGetMemoList(m_objPage, DB_REQ_MEMO_LIST, lMemoUID, getHandler());	
		requestDB(req);	
	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ SlideCashInOutView.onClick()");
		long lCurrentTime = System.currentTimeMillis();
		
		// For example, if a click is accepted at 1000 ms, a click at 1300 ms is dropped because
		// the gap is under 500 ms. A click at 1600 ms is accepted.
		if((lCurrentTime - m_lBeforeClickedTime) < CLICK_IGNORE_INTERVAL) {
			return;
		}
		
		m_lBeforeClickedTime = lCurrentTime;
		
		switch(v.getId()) {
			case R.id.BT_MAIN_SLIDE_OPEN_STRONGBOX_REG:
				openCashBox();
				break;
	
			case R.id.BT_MAIN_SLIDE_OPEN_REG:
				makeTrasferedData();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onResponseDatabase(int nRequestID, Object objData) {
		switch (nRequestID) {
		case DB_REQ_GET_STORE_OPEN_INFO:
			m_StoreOpenData = (DStoreDailySts) objData;
			setOpenDataView();
			break;
		case DB_REQ_GET_STORE_CLOSE_INFO:
			m_StoreCloseData = (DStoreDailySts) objData;
			setCloseDataView();
			break;
		case DB_REQ_GET_CASH_INFO:
			m_cashHistory = (DCshHis) objData;
			setCashDataView();
			break;
		case DB_REQ_SET_CASH_CONFIRM: {
			// Math.abs makes the toast show a withdrawal of -3000 as a positive amount, followed
			// by the withdrawal notice.
			String strText = Utility.toCommaValue(Math.abs(m_lAmt));
			
			if(m_mode == MODE_CASH_OUT){
				strText += (" " + m_objPage.getResources().getString(R.string.str_withdraw_notify));
			} else{
				strText += (" " + m_objPage.getResources().getString(R.string.str_deposit_notify));
			}
			
			UIUtility.showToast(m_objPage, strText, Toast.LENGTH_SHORT);
			
			// The slide is closed only after the save response arrives, so the toast and the close
			// happen together.
			close();
			
			break;
		}
		case DB_REQ_MEMO_LIST: {
			// objData is assumed to be a list of DMemo. The cast is unchecked, so a different
			// element type would only fail when an element is read.
			m_MemoList = (ArrayList<DMemo>)objData;
			setMomoInfo(m_MemoList);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onMsgBoxResult(int nMsgID, int nResultID) {
		switch(nMsgID) {
		case MSG_ID_CASH_CONFIRM:
			close();
			break;
		case MSG_ID_WITHDRAW_MODIFY: {
			String strMessage = m_etInputFund.getText().toString();
			// An empty field is shown as "0" before the resource message is added.
			if(strMessage == null || strMessage.equals("")) {
				strMessage = "0";
			}
			strMessage += m_objPage.getResources().getString(R.string.msg_toast_deposite_modify);
			
			UIUtility.showToast(m_objPage.getApplicationContext(), strMessage, Toast.LENGTH_SHORT);
			
			close();
			break;
		}
		case MSG_ID_WITHDRAW_DELETE_C:
			close();
			break;
		default:
			break;				
		}
		// Every message ID, including the local ones, is also passed to the base class, so the
		// safe password box keeps its drawer handling.
		super.onMsgBoxResult(nMsgID, nResultID);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// OK is enabled exactly when the field is not empty.
		m_btOk.setEnabled(!TextUtils.isEmpty(s));
		String strVal = Utility.toCommaValue(s.toString().replace(",", ""));
		
		// The text is replaced only when the formatted value differs. The setText call runs this
		// method again with the already formatted text, and this check stops that repeat at the
		// second pass.
		if(!s.toString().equalsIgnoreCase(strVal)) {
			m_etInputFund.setText(strVal);
			// The cursor moves to the end because replacing the text would otherwise reset its
			// position.
			m_etInputFund.setSelection(m_etInputFund.length());//커서 이동
		}
	}
}
