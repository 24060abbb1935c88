/*
 * Shows one delivery person's cash records over a date range as a table of open date, reserved
 * amount and unpaid amount, and for a selected row sends a cash-return request and opens the cash
 * drawer. Intent extras supply the person's name and id. The two date fields start at the current
 * month and are passed to searchUserStartEndInfo on the broker. Its reply arrives in onHandleMsg,
 * where rows are filtered and loaded into the table. The picker type, the two TimeData holders and
 * m_userList are shared by the click handler, the date listener and the reply handler, and table
 * row positions index straight into m_userList.
 */
package com.skt.myshop.dialog;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.TableListView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.model.dlv.ExDeliveryUser;
import com.skt.myshop.model.dlv.ExDeliveryUserStatus;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryTimeLogicBroker;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Calendar;

public class DeliveryUnpaidDetailInfoDialog extends AbstractPage implements IMsgBoxListener,
																			TableListView.OnTableListListener, LogicBrokerListener {
	public static final int LIST_MAX_ITEM_COUNT		= 12;
	public static final int MAX_LIST_COUNT			= 9;

	/**
	 * Request ids passed to the broker and matched again in onHandleMsg to tell a list reply from
	 * a cash-return reply.
	 */
	private static final int DB_REQ_GET_DELIVERY_INFO 	= 310002;
	private static final int DB_REQ_RETURN_CASH 		= 310003;
	

	// 변수
	private String				m_DlvName;
	private long				m_DlvUid;

	private DeliveryTimeLogicBroker m_deliveryBr;
	

	private ArrayList<ExDeliveryUser> m_userList = new ArrayList<>();

	// 텍스트뷰
	private FontTextView		m_tvInputSearch		= null;
	private FontTextView		m_tvStartDate		= null;
	private FontTextView		m_tvEndDate			= null;
	
	// 캘린더
	private DatePickerDialog		m_dlgDatePicker		= null;
	/**
	 * Records which date field the open picker edits, so that onDateSet, which gets no such hint,
	 * updates the right TimeData.
	 */
	private int						m_pickerType		= 0;
	private static final int PICKER_TYPE_START			= 0;
	private static final int PICKER_TYPE_END			= 1;
	
	private TimeData m_startTimeData		= null;
	private TimeData m_endTimeData			= null;
	
	// 테이블리스트뷰
	private TableListView		m_tlvTable			= null;
	
	
	@Override
	protected void initialize() {
		// Reads the name and id from the launching Intent's extras; the id becomes the filter for
		// every later search.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		m_DlvName=bundle.getString("user_nm");
		m_DlvUid=bundle.getLong("user_uid");
		
		m_deliveryBr = new DeliveryTimeLogicBroker();
		// Registers this page so that broker replies come back through onHandleMsg.
		m_deliveryBr.setLogicBrokerListener(this);
	}
	

	@Override
	protected void initialPageSetting() {
		setContentView(R.layout.dlg_delivery_unpaid_detail_info);
		
		m_tlvTable			= (TableListView)findViewById(R.id.TLV_INFO_LIST);
		m_tlvTable.setOnTableListListener(this);

		m_tvInputSearch = (FontTextView) findViewById(R.id.TV_DELIVERY_PERSON_NAME);
		m_tvStartDate	= (FontTextView) findViewById(R.id.TV_DATE_START);
		m_tvEndDate		= (FontTextView) findViewById(R.id.TV_DATE_END);

		initDate();
		setClickListener();
				
		
	}
	

	@Override
	protected void initialDataSetting() {
		// Relies on the views looked up in initialPageSetting and on the default range from
		// initDate, so that method has to run first.
		m_tvInputSearch.setText(getResources().getString(R.string.str_delivery_person) + ": "+ m_DlvName);
		m_tlvTable.setListInit();
		
		reqDeliveryUserStatus();
		
	}

	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
			int nSelectedItemIndex, Object objTag) {
		
		switch(nMsgBoxID){		
		case IUiConstants.MSGBOX_ID_PW_SAFE: // 금고 비밀번호 확인
			Trace.Debug(">> MSGBOX_ID_PW_SAFE");
			if (nResultCode == 0) {
				// Result code 0 means the safe password check passed; only then is the drawer
				// opened on this path.
				ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
			}
			break;
			
			
		
		}
		
		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}
	
	void setClickListener() {
		((FrameLayout)findViewById(R.id.FL_EXIT)).setOnClickListener(m_clickListener);
		((FontButton)findViewById(R.id.BTN_DIALOG_EXIT)).setOnClickListener(m_clickListener);
		((FontButton)findViewById(R.id.BTN_DO_SEARCH)).setOnClickListener(m_clickListener);
		
		((FrameLayout)findViewById(R.id.FL_CST_PAGE_UP)).setOnClickListener(m_clickListener);
		((FrameLayout)findViewById(R.id.FL_CST_PAGE_DOWN)).setOnClickListener(m_clickListener);
		((FrameLayout)findViewById(R.id.FL_CST_ONE_UP)).setOnClickListener(m_clickListener);
		((FrameLayout)findViewById(R.id.FL_CST_ONE_DOWN)).setOnClickListener(m_clickListener);

		((FontButton)findViewById(R.id.BT_CLOSE)).setOnClickListener(m_clickListener);
		((FontButton)findViewById(R.id.BT_RETURN_MONEY)).setOnClickListener(m_clickListener);
		
		((FontTextView)findViewById(R.id.TV_DATE_START)).setOnClickListener(m_clickListener);
		((FontTextView)findViewById(R.id.TV_DATE_END)).setOnClickListener(m_clickListener);
	}



	View.OnClickListener m_clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int nId = v.getId();
			
			if (nId == R.id.TV_DATE_START){
				Trace.Debug("OnClickListener. TV_DATE_START");
				m_pickerType = PICKER_TYPE_START;
				showDatePickerDialog();
			}else if (nId == R.id.TV_DATE_END){
				Trace.Debug("OnClickListener. TV_DATE_END");
				m_pickerType = PICKER_TYPE_END;
				showDatePickerDialog();
			}else if (nId == R.id.BTN_DO_SEARCH) {
				Trace.Debug("OnClickListener. BTN_DO_SEARCH");
				// The dates are zero-padded yyyyMMdd strings, so a string comparison gives date
				// order; an end date equal to the start date is accepted.
				if(m_endTimeData.m_YYMMDD.compareTo(m_startTimeData.m_YYMMDD) >= 0){
					reqDeliveryUserStatus();
				}else{
					UIUtility.showToast(DeliveryUnpaidDetailInfoDialog.this, getResources().getString(R.string.str_delivery_date_error_toast), Toast.LENGTH_SHORT);
				}
			}else if (nId == R.id.BT_RETURN_MONEY) {				
				// The selected position is -1 after each reload, so nothing is sent until a row is
				// picked again.
				if(null != m_userList && m_userList.size() > 0 && m_tlvTable.getSelectedPosition() >= 0){
					ExDeliveryUser user =  m_userList.get(m_tlvTable.getSelectedPosition());
					// The row's store-open date travels with the request; when the reply with
					// DB_REQ_RETURN_CASH arrives, the list is searched again.
					m_deliveryBr.setReturnNotInCash(DeliveryUnpaidDetailInfoDialog.this, DB_REQ_RETURN_CASH, user, user.getStoreOpenYmd());
					// Opens the drawer at once when no safe password is configured; otherwise it
					// asks for the password first and opens the drawer in onMsgBoxResult.
					if (!DStorePos.getInstance(DeliveryUnpaidDetailInfoDialog.this).isMnbxPwUseYn()) {
						ExternalDeviceManager.getInstance(DeliveryUnpaidDetailInfoDialog.this).printKickOutDrawaer();
					} else{
						// 금고 비밀번호 확인 메시지박스
						showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL,
									getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
					}
				}
			}else if (nId == R.id.BT_CLOSE || nId == R.id.FL_EXIT || nId == R.id.BTN_DIALOG_EXIT) {
				Trace.Debug("OnClickListener. BT_CLOSE");
				finishPage();
			}else if (nId == R.id.FL_CST_PAGE_UP) {
				Trace.Debug(">> FL_TABLE_PAGE_UP");
				// Scroll buttons do nothing unless there are more rows than the MAX_LIST_COUNT
				// visible ones.
				if(isAvailableScrolling()){
					m_tlvTable.pageUp();
				}
			} else if (nId == R.id.FL_CST_ONE_UP) {
				Trace.Debug(">> FL_TABLE_ONE_UP");
				if(isAvailableScrolling()){
					m_tlvTable.scrollUp();
				}
			} else if (nId == R.id.FL_CST_ONE_DOWN) {
				Trace.Debug(">> FL_TABLE_ONE_DOWN");
				if(isAvailableScrolling()){
					m_tlvTable.scrollDown();
				}
			} else if (nId == R.id.FL_CST_PAGE_DOWN) {
				Trace.Debug(">> FL_TABLE_PAGE_DOWN");
				if(isAvailableScrolling()){
					m_tlvTable.pageDown();
				}
			} 

		}
	};

	/**
	 * 초기날짜포멧 셋팅
	 */
	private void initDate() {
		// The start date becomes day 1 of the current month and the end date becomes today.
		// Calendar.MONTH is zero-based, which matches what setYYmmdd expects.
		Calendar cal = TimeDate.getCurCalendar();
		m_startTimeData = new TimeData();
		m_startTimeData.setYYmmdd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);

		m_endTimeData = new TimeData();
		m_endTimeData.setYYmmdd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

		m_tvStartDate.setText(m_startTimeData.getDateToString());
		m_tvEndDate.setText(m_endTimeData.getDateToString());
	}
	
	private void reqDeliveryUserStatus(){
		// Sends the current range and the person's id; the result arrives asynchronously in
		// onHandleMsg.
		m_deliveryBr.searchUserStartEndInfo(this, DB_REQ_GET_DELIVERY_INFO, m_startTimeData.m_YYMMDD, m_endTimeData.m_YYMMDD, m_DlvUid);	
	}
	
	/**
	 * 캘린더
	 */
	public void showDatePickerDialog() {
		// Does nothing while a picker is already showing. Otherwise it builds a fresh dialog so
		// that it opens on the current value of whichever field was tapped.
		if (null == m_dlgDatePicker || !m_dlgDatePicker.isShowing()) {
			TimeData imsiData;
			if (m_pickerType == PICKER_TYPE_START) {
				imsiData = m_startTimeData;
			} else {
				imsiData = m_endTimeData;
			}
			if (null == m_dlgDatePicker) {
				// m_mm holds a one-based month, and DatePickerDialog wants a zero-based one, hence
				// the minus one.
				m_dlgDatePicker = new DatePickerDialog(this, m_dateSetListener, imsiData.m_yy, imsiData.m_mm - 1, imsiData.m_dd);
			} else {
				m_dlgDatePicker.cancel();
				m_dlgDatePicker = null;
				m_dlgDatePicker = new DatePickerDialog(this, m_dateSetListener, imsiData.m_yy,imsiData.m_mm - 1, imsiData.m_dd);
			}
			m_dlgDatePicker.show();
		}
	}
	
	public class TimeData {
		public int m_yy, m_mm, m_dd = 0;
		public String m_HHMMSS = "";
		public String m_YYMMDD;

		public void setYYmmdd(int y, int m, int d) {
			// Takes a zero-based month and turns it into a one-based one. The local yy actually
			// holds the padded month. For example, month index 2 and day 7 append "03" and "07"
			// after the year.
			m = m + 1;

			String yy = "" + m;
			String dd = "" + d;
			if (yy.length() == 1) {
				yy = "0" + yy;
			}

			if (dd.length() == 1) {
				dd = "0" + dd;
			}

			m_yy = y;
			m_mm = m;
			m_dd = d;
			m_YYMMDD = y + yy + dd;
		}

		public String getDateToString() {
			return TimeDate.changeDateType(m_YYMMDD);
		}

	}
	
	/**
	 * 날짜 선택시 결과값 처리
	 */
	private DatePickerDialog.OnDateSetListener m_dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Builds a yyyyMMdd string in the same padded form as m_YYMMDD, so the clamping below
			// can compare by string.
			String newDate = String.format("%d%02d%02d", year, (monthOfYear + 1), dayOfMonth);
			if (m_pickerType == PICKER_TYPE_START) { // 시작.
				if (newDate.compareTo(m_endTimeData.m_YYMMDD) > 0) { // 종료날짜가 시작보다 뒤야지
					// A start date later than the end date is pulled back to the end date. The
					// minus one undoes the plus one inside setYYmmdd.
					m_startTimeData.setYYmmdd(m_endTimeData.m_yy,
							m_endTimeData.m_mm - 1, m_endTimeData.m_dd);
					m_tvStartDate.setText(m_startTimeData.getDateToString());
				} else {
					m_startTimeData.setYYmmdd(year, monthOfYear, dayOfMonth);
					m_tvStartDate.setText(m_startTimeData.getDateToString());
				}
			} else {
				if (newDate.compareTo(m_startTimeData.m_YYMMDD) < 0) { // 시작날짜가 종료날짜 보다 빠르야지.
					// An end date earlier than the start date is pushed forward to the start date.
					m_endTimeData.setYYmmdd(m_startTimeData.m_yy, m_startTimeData.m_mm - 1, m_startTimeData.m_dd);
					m_tvEndDate.setText(m_endTimeData.getDateToString());
				} else {
					// 종료날짜가 오늘을 넘어서면 안되지
					Calendar cal = TimeDate.getCurCalendar();
					String todayDate = String.format("%d%02d%02d", cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DATE));
					// An end date after today is capped at today.
					if (newDate.compareTo(todayDate) > 0) { 
						m_endTimeData.setYYmmdd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
						m_tvEndDate.setText(m_endTimeData.getDateToString());
					} else {
						m_endTimeData.setYYmmdd(year, monthOfYear, dayOfMonth);
						m_tvEndDate.setText(m_endTimeData.getDateToString());
					}
				}
			}
		}
	};
	
	@Override
	public void onSelectionTopIndex(int index, int totalSize) {
		// Enables all four scroll buttons first, then turns off the ones that cannot move. With 12
		// rows and top index 3, 3 + 9 >= 12 turns off both down buttons, and top index 0 turns off
		// both up buttons.
		int total = m_userList.size();
		((FrameLayout)findViewById(R.id.FL_CST_PAGE_DOWN)).setEnabled(true);
		((FrameLayout)findViewById(R.id.FL_CST_ONE_DOWN)).setEnabled(true);
		((FrameLayout)findViewById(R.id.FL_CST_PAGE_UP)).setEnabled(true);
		((FrameLayout)findViewById(R.id.FL_CST_ONE_UP)).setEnabled(true);
		
		if(index <= 0){
			((FrameLayout)findViewById(R.id.FL_CST_PAGE_UP)).setEnabled(false);
			((FrameLayout)findViewById(R.id.FL_CST_ONE_UP)).setEnabled(false);
		}

		if(index + MAX_LIST_COUNT >= total){
			((FrameLayout)findViewById(R.id.FL_CST_PAGE_DOWN)).setEnabled(false);
			((FrameLayout)findViewById(R.id.FL_CST_ONE_DOWN)).setEnabled(false);
		}
	}
	
	private boolean isAvailableScrolling(){
		boolean isVisible = true;
		if(m_userList == null || m_userList.size() <= MAX_LIST_COUNT){
			isVisible = false;
		}
		return isVisible;
	}


	@Override
	public void onHandleMsg(int reqId, int resultCd, Object obj) {
		// Replaces m_userList with the returned list, so row positions in the table and in the
		// list stay aligned.
		if(reqId == DB_REQ_GET_DELIVERY_INFO){
			if (obj != null) {
				m_userList = ((ExDeliveryUserStatus)obj).getExDeliveryUserInfoList();
				
				if(null != m_userList && m_userList.size() >= 0){
					int [] rowIds = { R.id.TV_DELIVERY_OPEN_DATE, R.id.TV_DELIVERY_RESERVED_MONEY, R.id.TV_DELIVERY_UNPAID_AMOUNT};
					ArrayList<String[]> initials = new ArrayList<String[]>();
					
					int size = m_userList.size();
					// Walks the list backwards so that remove(i) does not shift rows that have not
					// been visited yet. It drops rows whose unpaid amount (history amount minus
					// not-in amount) and reserved amount are both zero.
					for(int i=size-1; i>=0; i--){
						ExDeliveryUser dlvUser = m_userList.get(i);
						if(dlvUser.getCurCashHisNotInAmount() - dlvUser.getCashNotInAmount() == 0 && dlvUser.getCurrentCashRsvAmt() == 0){
							m_userList.remove(i);
						}
					}
					
					size = m_userList.size();
					String[] initial;
					ExDeliveryUser dlvUser;
					for(int nIndex = 0; nIndex < size; nIndex++){
						dlvUser = m_userList.get(nIndex);
						initial = new String[] { Utility.toDateByToken(dlvUser.getStoreOpenYmd()), UtilStr.getDecimalFormat(dlvUser.getCurrentCashRsvAmt()),
									UtilStr.getDecimalFormat(dlvUser.getCurCashHisNotInAmount() - dlvUser.getCashNotInAmount())};
						initials.add(initial);
					}
					
					// When there are fewer real rows than MAX_LIST_COUNT, MAX_LIST_COUNT blank
					// rows are appended after them to fill the visible table.
					if(size < MAX_LIST_COUNT){
						for(int i=0; i < MAX_LIST_COUNT; i++){
							initial = new String[] { "", "", ""};
							initials.add(initial);
						}
					}
					
					
					m_tlvTable.initTableListView(rowIds, initials, MAX_LIST_COUNT);
					// Clears the selection so that a stale position cannot index into the new
					// list.
					m_tlvTable.setSelectedPosition(-1);
					m_tlvTable.checkScrollBtn();
				}
			}
		}else if(reqId == DB_REQ_RETURN_CASH){
			reqDeliveryUserStatus();
		}
		
	}
	
}
