/*
 * Runs a slide-down page where a delivery employee is given a cash float and a slip is printed for
 * it. Setup fills in the login user and the system time, then asks the database for the latest
 * store open and close records. Those replies arrive through DBGetOpenInfo. The open record's
 * standard date is needed to fetch the delivery-employee list through the logic broker. Whichever
 * comes last, the end of the slide animation or the open-info reply, starts that search. Choosing
 * an employee shows their accumulated cash. OK sends the typed amount, and the broker's reply
 * prints the slip and slides the page closed.
 */
package com.skt.myshop.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.model.User;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryReserveFundRegistLogicBroker;
import com.skt.myshop.util.HomeUtility;

import java.util.ArrayList;

public class RegistReserveMoneyDialog extends AbstractPage {
	
	/**
	 * Request ids tag each reply. The open and close queries share one DBGetOpenInfo handler,
	 * which tells them apart by matching msg.what against these two values.
	 */
	private static final int DB_REQ_GET_STORE_CLOSE_INFO = 310001;
	private static final int DB_REQ_GET_STORE_OPEN_INFO = 310002;
	/**
	 * Logic-broker request ids, which m_deliveryLogicBrokerListener routes on.
	 */
	private static final int REQ_DELIVERY_EMPLOYEE_LIST = 310003;
	private static final int SET_DELIVERY_RESERVE = 310004;
	
	protected LayoutInflater m_liInflater = null;
	
	private LinearLayout				m_mainLayout = null;
	
	private EditTextEx 					m_etLoginId, m_etLoginName, m_etReserveMoney, m_etSystemTime;
	private EditTextEx					m_etOpenDate, m_etOpenTime, m_etFinalDate, m_etFinalTime, m_etInputDeliveryReserve;
	
	private Handler						mHandler;
	/**
	 * Latest open record, set only in DBGetOpenInfo. The employee search and PrintReserve both
	 * read it, and the search is never started before it is set.
	 */
	private DStoreDailySts				mOpenDStoreDailySts;
	
	private DeliveryReserveFundRegistLogicBroker mLogicBroker;
	
	private ComboBox 					m_cbDeliveryEmployee;

	/**
	 * A value of -1 means no employee is chosen yet, and SetDeliveryReserve refuses to send until
	 * selectEmployee stores a real list index.
	 */
	private int							mSelectedEmployeeListIndex = -1;
	
	private Toast						mToast;
	
	/**
	 * Keeps the amount exactly as typed, commas included, for the printed slip, while the broker
	 * is sent the parsed long.
	 */
	private String						mReserve;
	
	/** 배달원 데이터 리스트 */
	private ArrayList<User> m_DeliveryEmployeeList = new ArrayList<User>();
	
	View.OnClickListener m_clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int nId = v.getId();
			// A click that isComboClick() reports as combo-related is swallowed, so none of the
			// buttons below act on it.
			if (isComboClick())
				return;
			
			if (nId == R.id.IV_SLIDE_MENU_CLOSE) {
				closeSlide();
			} else if (nId == R.id.BT_MAIN_SLIDE_OK_REG) {
				SetDeliveryReserve();
			} else if (nId == R.id.BT_MAIN_SLIDE_OPEN_STRONGBOX_REG) { //금고열기
				doOpenSafe();
			}
		}
	};
	
	@Override
	protected void initialize() {
		mHandler = new Handler();
	}

	@Override
	protected void initialPageSetting() {
		setContentView(R.layout.comp_dlg_slide_regist_delivery_money);
		
		m_mainLayout = (LinearLayout) findViewById(R.id.LL_MAIN);
		
		m_etLoginId = (EditTextEx) findViewById(R.id.ET_SLIDE_RESERVE_FUND_USER_ID);
		m_etLoginName = (EditTextEx) findViewById(R.id.ET_SLIDE_RESERVE_FUND_USER_NAME);
		
		m_cbDeliveryEmployee = (ComboBox) findViewById(R.id.CB_SLIDE_RESERVE_FUND_MEMO);
		
		m_etReserveMoney = (EditTextEx) findViewById(R.id.ET_ACCU_RESERVE_MONEY);
		m_etReserveMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Strips commas and regroups the digits. setText fires this watcher again, but on
				// that pass the text already equals the formatted value, so the inequality check
				// ends the loop.
				String strVal = Utility.toCommaValue( s.toString().replace(",", ""));

				if( !s.toString().equalsIgnoreCase(strVal)) {
					m_etReserveMoney.setText(strVal);
					// setText moves the cursor back to the start, so it is put at the end to let
					// typing continue.
					m_etReserveMoney.setSelection(m_etReserveMoney.length());
				}
			}
		});
		m_etSystemTime = (EditTextEx) findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_SYSTEM_TIME);
		
		m_etOpenDate = (EditTextEx) findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_DATE);
		m_etOpenTime = (EditTextEx) findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_TIME);
		m_etFinalDate = (EditTextEx) findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_FINAL_CLOSE_DATE);
		m_etFinalTime = (EditTextEx) findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_FINAL_CLOSE_TIME);
		
		m_etInputDeliveryReserve = (EditTextEx) findViewById(R.id.ET_SLIDE_RESERVE_FUND_OPEN_INPUT_FUND);
		m_etInputDeliveryReserve.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Same regrouping as the accumulated-cash field. The equality check stops the
				// watcher from reformatting its own output forever.
				String strVal = Utility.toCommaValue( s.toString().replace(",", ""));

				if( !s.toString().equalsIgnoreCase(strVal)) {
					m_etInputDeliveryReserve.setText(strVal);
					m_etInputDeliveryReserve.setSelection(m_etInputDeliveryReserve.length());
				}
			}
		});
		
		
		
		// A failure here is only logged, and the combo's selections would then never reach
		// selectEmployee.
		try {
			m_cbDeliveryEmployee.setOnComboBoxActionListener(mComboActionListener);
		} catch (ComponentException e) {
			e.printStackTrace();
		} 
		
		findViewById(R.id.IV_SLIDE_MENU_CLOSE).setOnClickListener(m_clickListener);
		findViewById(R.id.BT_MAIN_SLIDE_OPEN_STRONGBOX_REG).setOnClickListener(m_clickListener);
		findViewById(R.id.BT_MAIN_SLIDE_OK_REG).setOnClickListener(m_clickListener);
		
		// Slide Open
		openSlide();
	}

	@Override
	protected void initialDataSetting() {
		// Login name and id come from stored app info, not from the server.
		m_etLoginName.setText(DbConfig.AppInfo.getString(RegistReserveMoneyDialog.this, "LOGIN_NAME"));
		m_etLoginId.setText(DbConfig.AppInfo.getString(RegistReserveMoneyDialog.this, "LOGIN_ID"));
		m_etSystemTime.setText(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_ADD_TEXT));
		
		//매장 오픈시간 정보 요청
		AbstractDbRequest reqGetStoreOpenInfo = new DbReqGetStoreDailyStsLast(this, DB_REQ_GET_STORE_OPEN_INFO, "OPN", new DBGetOpenInfo());
		// Both replies may come in either order. The close reply only fills the final date and
		// time fields, while the open reply also drives the employee search.
		requestDatabase(reqGetStoreOpenInfo);
		
		//매장 마감 정보 요청
		AbstractDbRequest reqGetStoreCloseInfo = new DbReqGetStoreDailyStsLast(this, DB_REQ_GET_STORE_CLOSE_INFO, "CLS", new DBGetOpenInfo());
		requestDatabase(reqGetStoreCloseInfo);
	}

	/* 배달 준비금 등록 슬라이드 윈도 오픈 */
	private void openSlide() {
		// Slides the panel from 900 px above down to its place over 300 ms. onSlideEnd runs only
		// when the animation finishes.
		TranslateAnimation openAni = new TranslateAnimation(0, 0, -900, 0);
		openAni.setDuration(300);

		openAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				onSlideEnd();
			}
		});
		m_mainLayout.startAnimation(openAni);
	}
	
	
	protected void onSlideEnd() {
		// set the combobox width
		final ViewTreeObserver vto_model = m_cbDeliveryEmployee.getViewTreeObserver();
		// The combo's width is only known after layout, so the drop-down list is sized to it in
		// the first layout callback.
		vto_model.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
            @Override
            public void onGlobalLayout() {
            	// Removed at once so the width is set a single time.
            	m_cbDeliveryEmployee.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            	m_cbDeliveryEmployee.setListWidth(m_cbDeliveryEmployee.getMeasuredWidth());
            }
        });
		
		// Add Delivery Employee List
		mLogicBroker = new DeliveryReserveFundRegistLogicBroker();
		// The broker exists only from here on. DBGetOpenInfo checks it for null to decide whether
		// it must start the search itself.
		mLogicBroker.setLogicBrokerListener(m_deliveryLogicBrokerListener);
		
		// Needs mOpenDStoreDailySts. If the open-info reply arrives after the slide finishes, its
		// handler starts the search instead.
		if (mOpenDStoreDailySts != null)
			mLogicBroker.searchUserList(this, REQ_DELIVERY_EMPLOYEE_LIST, mOpenDStoreDailySts.getStdYmd());
	}

	/* 배달 준비금 등록 슬라이드 윈도 클로즈 */
	private void closeSlide() {
		// setFillAfter keeps the panel at its off-screen end position until finishPage runs in
		// onAnimationEnd.
		TranslateAnimation closeAni = new TranslateAnimation(0, 0, 0, -900);
		closeAni.setDuration(300);
		closeAni.setFillAfter(true);
		closeAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				finishPage();
			}
		});
		m_mainLayout.startAnimation(closeAni);
	}

	/** 금고 오픈 */
	private void doOpenSafe() {
		// When the store has no safe password, the drawer is kicked open at once. Otherwise a
		// safe-password message box is shown instead.
		if (!DStorePos.getInstance(this).isMnbxPwUseYn()) {
			ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
		} else {
			showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
		}
	}
	
	private LogicBrokerListener m_deliveryLogicBrokerListener = new LogicBrokerListener() {
		
		@Override
		public void onHandleMsg(int reqId, int resultCd, Object msg) {
			switch (reqId) {
			// The reply replaces the whole list. Filling the combo is posted through mHandler so
			// it runs on the handler's thread, not the callback's.
			case REQ_DELIVERY_EMPLOYEE_LIST:
				if (msg != null) {
					m_DeliveryEmployeeList = (ArrayList<User>) msg;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							setDeliveryEmployeeComboBox();
						}
					});
				}

				break;
			// PrintReserve runs for every reply with this id, whatever resultCd holds.
			case SET_DELIVERY_RESERVE :
				PrintReserve();
				break;
			}
		}
	};
	
	private void SetDeliveryReserve() {
		// Empty input does nothing and shows no message. Only a missing employee selection
		// triggers the toast.
		String strReserve = m_etInputDeliveryReserve.getText().toString().trim();
		if(strReserve.isEmpty() == false){
			if(mSelectedEmployeeListIndex < 0){
				showToast_PleaseSelectEmployee();
			}else{
				mReserve = strReserve;
				// Parsed with UtilStr so the comma-grouped text becomes a plain number for the
				// broker.
				long reserve = UtilStr.getLongOriginalFormat(strReserve);
				
				User user = m_DeliveryEmployeeList.get(mSelectedEmployeeListIndex);
				// The broker answers through onHandleMsg with SET_DELIVERY_RESERVE, which leads to
				// printing.
				if(user != null)
					mLogicBroker.setDelvieryReserveFun(this, SET_DELIVERY_RESERVE, user.getUsrUid(), reserve);
			}
		}
	}
	
	private void showToast_PleaseSelectEmployee() {
		// The toast is built once and reused, so repeated taps show one instance. Its offset is
		// taken from the layout height, minus 60 px, at first use.
		if(mToast == null){
			mToast = Toast.makeText(this, R.string.str_delivery_employee_please_select, Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.TOP, 0, m_mainLayout.getHeight() - 60);
		}
		
		mToast.show();
	}
	
	/**
	 * 콤보 박스에 배달원 지정
	 * 항목이 있으면 첫번째 배달원을 선택한다.
	 */
	private void setDeliveryEmployeeComboBox() {
		try {
			for (User user : m_DeliveryEmployeeList) {
				m_cbDeliveryEmployee.addItem(user.getUsrNm());
			}
			// Auto-selecting the first employee makes mSelectedEmployeeListIndex valid as soon as
			// the list exists.
			if (m_cbDeliveryEmployee.getItemCount() > 0) {
				m_cbDeliveryEmployee.setSelectedIndex(0);
				
				// 배달원 선택
				selectEmployee(0);
			}
		} catch (ComponentException e) {
			e.printStackTrace();
		}
		// 포커스를 준비금 입력(EditText)로 이동
		m_etInputDeliveryReserve.requestFocus();
	}
	
	/**
	 * The combo index can be used as a list index because the combo is filled in list order.
	 */
	private void selectEmployee(int index) {
		if (m_DeliveryEmployeeList != null) {
			User user = m_DeliveryEmployeeList.get(index);
			if (user != null) {
				// 선택된 배달원 정보 저장
				mSelectedEmployeeListIndex = index;
				
				// 누적 준비금 표시
				((EditTextEx)findViewById(R.id.ET_ACCU_RESERVE_MONEY)).setText(user.getCshAmt() + "");
			}
		}
	}
	
	private IOnComboBoxActionListener mComboActionListener = new IOnComboBoxActionListener() {
		@Override
		public void onShowComboBox() throws ComponentException {
		}
		
		@Override
		public void onSelectedItem(int nId, int nIndex) throws ComponentException {
			// 배달원 선택
			selectEmployee(nIndex);
		}
		
		@Override
		public void onCloseComboBox() throws ComponentException {
		}
	};
	
	private void PrintReserve(){
		//배달원 이름, 매장 오픈 시간(Str), 프린트 시간(Str), 준비금
		User user = m_DeliveryEmployeeList.get(mSelectedEmployeeListIndex);
		if(user != null){
			// Today's yyyyMMdd and HHmmss are joined into one string for parseDateNTimeS, and its
			// dashes are then turned into dots.
			String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
			String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
			String dateTime = ymd + hms;
			String strPrintTime = Utility.parseDateNTimeS(dateTime);
			strPrintTime = strPrintTime.replaceAll("-", ".");
			
			// This is safe to read here: a selection needs the employee list, and the list is only
			// fetched after the open record is stored.
			ymd = mOpenDStoreDailySts.getOpnYmd();
			hms = mOpenDStoreDailySts.getOpnHms();
			dateTime = ymd + hms;
			String strStoreOpenTime = Utility.parseDateNTimeS(dateTime);
			strStoreOpenTime = strStoreOpenTime.replaceAll("-", ".");
			
			// 배달 준비금 등록자 인쇄
			ExternalDeviceManager.getInstance().printGiveReadyMoney(user.getUsrNm(), strStoreOpenTime, strPrintTime, mReserve);

			// Closing runs the slide-out animation, whose end finishes the page.
			closeSlide();
		}
	}
	
	@SuppressLint("HandlerLeak")
	private class DBGetOpenInfo extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				DStoreDailySts data = (DStoreDailySts)msg.obj;
				String strDateForm = HomeUtility.getDateLanguageFormat(RegistReserveMoneyDialog.this, data.getStdYmd());
				String strTimeForm = HomeUtility.getTimeLanguageFormat(RegistReserveMoneyDialog.this, data.getStdHms());
				switch (msg.what) {
				case DB_REQ_GET_STORE_CLOSE_INFO:
					m_etFinalDate.setText(strDateForm);
					m_etFinalTime.setText(strTimeForm);
					break;
				case DB_REQ_GET_STORE_OPEN_INFO:
					// The record is stored before the search. If the slide has already ended (the
					// broker exists), the search starts now; otherwise onSlideEnd starts it.
					mOpenDStoreDailySts = data;
					if (mLogicBroker != null)
						mLogicBroker.searchUserList(RegistReserveMoneyDialog.this, REQ_DELIVERY_EMPLOYEE_LIST, mOpenDStoreDailySts.getStdYmd());
					m_etOpenDate.setText(strDateForm);
					m_etOpenTime.setText(strTimeForm);
					break;
				}
			}
		}
	}
}
