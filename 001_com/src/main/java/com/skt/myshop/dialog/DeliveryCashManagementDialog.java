/*
 * Shows per-deliverer cash settlement figures for one business day and lets the user pick that
 * day, filter deliverers by name, select a row, open the unpaid detail page, print a deposit slip,
 * or return a deliverer's reserve cash and open the cash drawer. On start, initialDataSetting asks
 * the database for the latest "OPN" day status; DBGetOpenInfo builds m_TimeData from it and calls
 * doSearchDeliverer. The broker's result comes back through onHandleMsg, which filters and
 * reorders m_userList and refreshes the adapter. The adapter reads m_userList directly and shares
 * m_selectedPosition and m_nScrollPosition with the click and scroll listeners. Until m_TimeData
 * exists, searching, picking a date and printing do nothing.
 */
package com.skt.myshop.dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsList;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExDailyStoreStatus;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.PaymentData;
import com.skt.myshop.commondevice.external.data.ReadyMoneyData;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.model.dlv.ExDeliveryUser;
import com.skt.myshop.sale.component.SaleScrollView;
import com.skt.myshop.sale.interfaces.IScrollViewClickListener;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryTimeLogicBroker;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Runs as a page and receives message box results and broker results through the two listener
 * interfaces it implements.
 */
public class DeliveryCashManagementDialog extends AbstractPage implements IMsgBoxListener, LogicBrokerListener {

	//Activity Result, Callback, Message 등의 식별자
	private static final int DB_REQ_GET_STORE_OPEN_INFO 	= 310002;
	/**
	 * onHandleMsg tells broker replies apart by these request ids, so each one must stay distinct.
	 */
	private static final int DB_REQ_GET_USER_LIST			= 310003;
	private static final int DB_REQ_GET_STORE_DAILY_INFO	= 310004;
	/**
	 * A reply with this id means a reserve return has finished, and onHandleMsg then reloads the
	 * list.
	 */
	private static final int DB_REQ_RETURN_RESERVED_CASH	= 310005;
	
	/**
	 * Whatever result the unpaid detail page returns with this code, onActivityResult reloads the
	 * deliverer list.
	 */
	private static final int ACTIVITY_CODE_UNPAID_DIALOG	= 500;

	// 미입금 상세 화면으로 전달하는 Bundle 키
	public static final String KEY_USER_NAME = "user_nm";
	/**
	 * Both keys are put into the Bundle built in showUnPaidDetainInfo for the selected deliverer.
	 */
	public static final String KEY_USER_UID = "user_uid";
	
	/**
	 * Rows per screen, and the minimum row count the adapter reports. It is static and mutable, so
	 * onGlobalLayout overwrites it for every instance, e.g. a 480 px list with 40 px rows gives
	 * 12.
	 */
	public static int LIST_MAX_ITEM_COUNT = 12;		// 리스트의 한 화면당 최대 항목 개수
	
	//View 
	private LinearLayout m_mainLayout; 				// Slide을 적용하기 위해서 전체 레이아웃
	
	private EditTextEx m_etInputSearch; 			// 배달원 이름 입력하는 EditText
	private FontTextView m_tvOpenDate; 				// 영업일자 TextView

	private LinearLayout m_llScroll;				// ScrollView의 Parent View
	/**
	 * Index of the top visible row. The scroll buttons keep it at or above 0 and move it toward
	 * size minus LIST_MAX_ITEM_COUNT.
	 */
	private int m_nScrollPosition 			= 0; 	// 스크롤의 현재 상. 스크롤뷰에서 하나의 수(1)당 한칸씩 움직이기 때문에 Top이 0
	private ListView m_listView; 					// 배달시간 관리 내역을 보여주는 ListView
	
	private DeliveryInfoListAdapter m_adapter;		// 배달 관리 내역 Data Adapter
	private DeliveryTimeLogicBroker m_deliveryBr;	//배달 시간 관리 비지니스 로직 위임자 
	private DatePickerDialog m_dlgDatePicker; 		// 날짜 정보를 입력 받기 위한 dialog 생성

	//Manager/Worker/Broker/Helper
	private TimeData m_TimeData;					// 날짜 정보 조작을 위한 객체
	private String m_strDeliverer;					// 배달원 검색 이름
	
	//Data Members
	private ArrayList<ExDeliveryUser> m_userList =  new ArrayList<ExDeliveryUser>();		// 배달원 정보 리스트
	
	/**
	 * Index into m_userList, or -1 for no selection. Return, print and unpaid detail all refuse to
	 * act while it is -1.
	 */
	private int m_selectedPosition = -1; 			//리스트 선택 포지션
	
	// 리스트 선택 이벤트
	AdapterView.OnItemClickListener m_clickListItemListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Guards against a tap arriving before the views and adapter have been built.
			if(m_adapter != null && m_listView != null && m_userList != null){
				showingSelectedListItem(arg2);
			}
		}
	};

	/**
	 * 선택 된 리스트를 보여준다.
	 *
	 * @param nPageId : 리스트 position
	 */
	private void showingSelectedListItem(int nPageId){
		
		// The adapter pads the list with blank rows, so a tap past the last deliverer clears the
		// selection. With 5 users, tapping row 7 gives -1.
		if(nPageId > m_userList.size()-1){
			nPageId = -1;
		}
		m_selectedPosition = nPageId;
		m_adapter.setSelectedPosition(m_selectedPosition);
		// Invalidating forces every visible row to rebind, so the old highlight is cleared and the
		// new one drawn.
		m_adapter.notifyDataSetInvalidated(); 
	}
	
	// 위, 아래 버튼 처리에 공통으로 사용하는 이벤트 리스너
	IScrollViewClickListener m_scrollControllerClick = new IScrollViewClickListener() {

		@Override
		public void topMoveClick(View v) {
			// Moves up one row, but only while there is a row above the top.
			if (m_nScrollPosition > 0) {
				m_nScrollPosition--;
				m_listView.setSelection(m_nScrollPosition);
				// Refreshes the scroll control buttons from the new top position, the list size
				// and the page size.
				RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_userList.size(), LIST_MAX_ITEM_COUNT);
			}
		}

		@Override
		public void fastTopMoveClick(View v) {

			// Jumps up one page and clamps at the top: with position 5 and 12 rows per page, -7
			// becomes 0.
			int nfPosition = m_nScrollPosition - LIST_MAX_ITEM_COUNT;
			if (nfPosition < 0) {
				m_nScrollPosition = 0;
			} else {
				m_nScrollPosition = nfPosition;
			}
			m_listView.setSelection(m_nScrollPosition);
			RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_userList.size(), LIST_MAX_ITEM_COUNT);
		}

		@Override
		public void fastBottomClick(View v) {

			// Jumps down one page but stops where the last full page begins: with 30 users,
			// position 10 and 12 per page, 22 exceeds 18, so the position becomes 18.
			int nNewPosition		= m_nScrollPosition + LIST_MAX_ITEM_COUNT;
			int nCheckPostion	= m_userList.size() - LIST_MAX_ITEM_COUNT;
			if( nNewPosition > nCheckPostion ) {
				m_nScrollPosition = nCheckPostion;
			}else{
				m_nScrollPosition = nNewPosition;
			}
			m_listView.setSelection(m_nScrollPosition);
			RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_userList.size(), LIST_MAX_ITEM_COUNT);
		}

		@Override
		public void bottomClick(View v) {
			// Moves down one row only while the last row is still below the visible page.
			if (m_nScrollPosition < m_userList.size() - LIST_MAX_ITEM_COUNT) {
				m_nScrollPosition++;
				m_listView.setSelection(m_nScrollPosition);
				RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_userList.size(), LIST_MAX_ITEM_COUNT);
			}
		}
	};

	//클릭리스너
	View.OnClickListener m_clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves every button, so the action is chosen by the clicked view's id.
			int nId = v.getId();
			if (nId == R.id.TV_DATE_OF_OPEN) {
				Trace.Debug("OnClickListener. TV_DATE_OF_OPEN");
				showDatePickerDialog();
			} else if (nId == R.id.BTN_DO_SEARCH) {
				Trace.Debug("OnClickListener. BTN_DO_SEARCH");
				// The name is captured only here and is applied later, in onHandleMsg, when the
				// list arrives. Scroll and selection are reset because the list is about to be
				// replaced.
				m_strDeliverer = m_etInputSearch.getText().toString();
				m_nScrollPosition = 0;
				
				m_selectedPosition = -1;
				m_adapter.setSelectedPosition(m_selectedPosition);
				hideInputMethod();
				doSearchDeliverer();
			} else if (nId == R.id.BT_CLOSE || nId == R.id.IV_SLIDE_MENU_CLOSE) {
				Trace.Debug("OnClickListener. BT_CLOSE");
				closeSlide();
			} else if (nId == R.id.BT_UNPAID_DETAIL) {
				Trace.Debug("OnClickListener. BT_UNPAID_DETAIL");
				showUnPaidDetainInfo();
			} else if (nId == R.id.BT_PRINT_DEPOSIT && m_TimeData != null) {
				Trace.Debug("OnClickListener. BT_PRINT_DEPOSIT");
				DbReqGetStoreDailyStsList req =new  DbReqGetStoreDailyStsList(DeliveryCashManagementDialog.this,
						DB_REQ_GET_STORE_DAILY_INFO,		// 요청 Id
						m_TimeData.m_YYMMDD, 	// 영업 시작 일자
						m_TimeData.m_YYMMDD, 	// 영업 종료 일자
						"OPN",					// 조회 영업 상태 코드
						new DBGetStoreDailyInfo()); // 응답리스너
				requestDatabase(req);
			} else if (nId == R.id.BT_RETURN_RESERVED) {
				Trace.Debug("OnClickListener. BT_RETURN_RESERVED");
				// The drawer opens only if a return request was actually issued. Stores that use a
				// cash box password get a password box first, and onMsgBoxResult opens the drawer
				// from there.
				boolean ret = returnReserved();
				if(ret == true){
					if(DStorePos.getInstance(DeliveryCashManagementDialog.this).isMnbxPwUseYn() == false){
						ExternalDeviceManager.getInstance(DeliveryCashManagementDialog.this).printKickOutDrawaer();
					}else{
						showMsgBox(MSGBOX_ID_PW_SAFE, 5, 
								getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
					}
				}
			}
		}
	};

	/**
	 * onMsgBoxResult matches this id to open the drawer after the password box.
	 */
	private static final int MSGBOX_ID_PW_SAFE 	= 16;

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.page.AbstractPage#initialize()
	 */
	@Override
	protected void initialize() {
		// The broker reports results back to this page through onHandleMsg, so the listener must
		// be set before any search is made.
		m_deliveryBr = new DeliveryTimeLogicBroker();
		m_deliveryBr.setLogicBrokerListener(this);
	}

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.page.AbstractPage#initialPageSetting()
	 */
	@Override
	protected void initialPageSetting() {
		// Binds the layout and wires scrolling, list sizing and clicks, then starts the slide-in
		// animation.
		setContentView(R.layout.dlg_delivery_cash_management);

		m_mainLayout = (LinearLayout) findViewById(R.id.LL_MAIN);
		m_tvOpenDate = (FontTextView) findViewById(R.id.TV_DATE_OF_OPEN);
		m_etInputSearch = (EditTextEx) findViewById(R.id.ET_DELIVERER_NAME);
		// Enter only hides the keyboard and consumes the key. The search runs only from the search
		// button.
		m_etInputSearch.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean bReturn = false;
				switch(keyCode){
				  case KeyEvent.KEYCODE_ENTER :
					  hideInputMethod();
					  bReturn = true;
					  break;
				}
				return bReturn;
			}
		});
		

		// scrollview
		m_llScroll = (LinearLayout) findViewById(R.id.LL_SCROLL_OF_RECEIPT);
		// The up and down scroll control is built in code and placed inside m_llScroll, and
		// m_scrollControllerClick handles its buttons.
		SaleScrollView m_vwScroll = new SaleScrollView(this);
		m_vwScroll.setListener(m_scrollControllerClick);
		m_llScroll.addView(m_vwScroll);
		LinearLayout bgScrollView = (LinearLayout) m_llScroll.findViewById(R.id.LL_BACK_LAYOUT);
		if (bgScrollView != null) {
			bgScrollView.setBackgroundColor(Color.WHITE);
		}
		
		// Sets the first button state against the still empty list.
		RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_userList.size(), LIST_MAX_ITEM_COUNT);

		// main list 하나의 아이템
		m_adapter = new DeliveryInfoListAdapter(this);

		// main listview
		m_listView = (ListView) findViewById(R.id.LISTVIEW_DELIVERY);
		// A temporary adapter fills the list until the first layout. m_adapter is attached only
		// once the rows per screen are known.
		m_listView.setAdapter(new DeliveryInfoListAdapter(this));
		m_listView.setDividerHeight(0);

		m_listView.setOnItemClickListener(m_clickListItemListener);

		// 리스트의 표시 개수를 설정한다.
		ViewTreeObserver viewTreeObserver = m_listView.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					// Removing the listener makes the sizing run only on the first layout pass.
					m_listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					
					int height = m_listView.getHeight();
					// With no measured height, the default row count is kept and the real adapter
					// is attached anyway.
					if(height <= 0){
						m_listView.setAdapter(m_adapter);
					}else{
							// Rows that fit in the list height, using the y_40dp dimension
							// converted to pixels as the row height.
							LIST_MAX_ITEM_COUNT = (height / 
									UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_40dp));
						
						m_listView.setAdapter(m_adapter);
					}
				}
			});
		}

		setClickListener();
		// The slide-in starts once the views exist, because it animates m_mainLayout.
		openSlide();
	}

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.page.AbstractPage#initialDataSetting()
	 */
	@Override
	protected void initialDataSetting() {
		// 일마감 데이터가 처리 되었는지 영업개시 일시를 구하기 위한 작업을 한다.
		AbstractDbRequest reqGetStoreOpenInfo = 
				new DbReqGetStoreDailyStsLast(DeliveryCashManagementDialog.this,
						DB_REQ_GET_STORE_OPEN_INFO, 	// 요청 Id
						"OPN", 		// 영업 상태 코드
						new DBGetOpenInfo()); 			// 응답 리스너
		// Everything else waits on this reply. DBGetOpenInfo sets the business date and triggers
		// the first search.
		requestDatabase(reqGetStoreOpenInfo);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list is reloaded after the unpaid detail page closes, whatever result it returned.
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == ACTIVITY_CODE_UNPAID_DIALOG){
			doSearchDeliverer();
		}
	}

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.interfaces.IMsgBoxListener#onMsgBoxResult(int, int, java.lang.String, int, java.lang.Object)
	 */
	@Override
	public void onMsgBoxResult( int nMsgBoxID, 
			 					int nResultCode, 
			 					String strData,
			 					int nSelectedItemIndex,	
			 					Object objTag) {
		switch(nMsgBoxID) {
		case  MSGBOX_ID_PW_SAFE:{
			Trace.Debug(">> MSGBOX_ID_PW_SAFE");
			// The drawer opens only when the password box returns result code 0. Other codes leave
			// it closed.
			if(nResultCode == 0){
				ExternalDeviceManager.getInstance(DeliveryCashManagementDialog.this).printKickOutDrawaer();
			}
		}
			break;
		}
		// Base page handling runs after this page's own cases.
		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}
	
	/**
	 * Slide을 오픈하는 애니메이션
	 */
	private void openSlide() {
		// Slides the whole layout down from one display height above its place over 300 ms.
		int height = UIUtility.getDisplayHeight(this);

		Animation openAni = new TranslateAnimation(0, 0, ((-1)*height), 0);

		openAni.setDuration(300);
		m_mainLayout.startAnimation(openAni);
	}

	/**
	 * Slide을 Close하는 애니메이션
	 */
	private void closeSlide() {

		int height = UIUtility.getDisplayHeight(this);

		// Slides the layout up off screen. The page is finished only when the animation ends, so
		// the slide is visible.
		Animation closeAni = new TranslateAnimation(0, 0, 0, ((-1)*height));

		closeAni.setDuration(300);

		closeAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Trace.Debug("closeSlide onAnimationStart");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				Trace.Debug("closeSlide onAnimationRepeat");
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Trace.Debug("closeSlide onAnimationEnd");
				finishPage();
				// 닫힐 때 화면 전환 효과를 제거한다.
				overridePendingTransition(0, 0);
			}
		});

		m_mainLayout.startAnimation(closeAni);
	}

	/**
	 * 클릭 리스너 설정
	 */
	void setClickListener() {
		findViewById(R.id.BT_CLOSE).setOnClickListener(m_clickListener);
		findViewById(R.id.IV_SLIDE_MENU_CLOSE).setOnClickListener(m_clickListener);
		findViewById(R.id.BT_UNPAID_DETAIL).setOnClickListener(m_clickListener);
		findViewById(R.id.BT_PRINT_DEPOSIT).setOnClickListener(m_clickListener);
		findViewById(R.id.BTN_DO_SEARCH).setOnClickListener(m_clickListener);
		findViewById(R.id.BT_RETURN_RESERVED).setOnClickListener(m_clickListener);
		m_tvOpenDate.setOnClickListener(m_clickListener);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event ) {

		// Back is handled on key up so the page closes through the slide-out animation and not an
		// immediate finish.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			closeSlide();
			return true;
		}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 선택 된 배달원의 준비금을 반환 처리한다.
	 */
	private boolean returnReserved(){

		// Returns true only after a return request was sent. No selection shows a toast, and a
		// zero reserve amount does nothing, so in both cases no drawer opens.
		boolean ret = false;

		if(m_selectedPosition == -1){
			String strMessage = getResources().getString(R.string.str_not_selected_list);
			UIUtility.showToast(this, strMessage, Toast.LENGTH_SHORT);
		}else{
			// The broker's reply arrives in onHandleMsg as DB_REQ_RETURN_RESERVED_CASH, which
			// reloads the list.
			ExDeliveryUser user = m_userList.get(m_selectedPosition);
			if(user.getCurrentCashRsvAmt() != 0){

				// 준비금을 반환 한다.
				m_deliveryBr.setReturnRsvAmt(this,
						DB_REQ_RETURN_RESERVED_CASH, 
						user,
						m_TimeData.m_YYMMDD);

				ret = true;
			}
		}

		return ret;
	}

	/**
	 * 미입금 상세 정보 화면을 띄운다.
	 */
	private void showUnPaidDetainInfo() {

		// Passes the selected deliverer's id and name, and onActivityResult reloads the list when
		// that page returns.
		if (m_selectedPosition == -1) {
			String strMessage = getResources().getString(R.string.str_not_selected_list);
			UIUtility.showToast(this, strMessage, Toast.LENGTH_SHORT);
		} else {
					
			Bundle bundle = new Bundle();
			bundle.putLong(KEY_USER_UID, m_userList.get(m_selectedPosition).getUser().getUsrUid());
			bundle.putString(KEY_USER_NAME, m_userList.get(m_selectedPosition).getUser().getUsrNm());

			pushPageForResult(DeliveryUnpaidDetailInfoDialog.class,bundle, ACTIVITY_CODE_UNPAID_DIALOG);
		}
	}
	
	/**
	 * 미입금 정보를 프린트한다.
	 * @param strOpenDate : 영업 시간
	 */
	private void printDepositInfo(String strOpenDate){

		// Uses the current selection when the daily status reply arrives, so it checks the
		// selection again here.
		if(m_selectedPosition == -1){
			String strMessage = getResources().getString(R.string.str_not_selected_list);
			UIUtility.showToast(this, strMessage, Toast.LENGTH_SHORT);
		}else{
			ExDeliveryUser userItem = m_userList.get(m_selectedPosition);

			// [ DELIVER INFO ]
			// 현금금액, 카드정보, 판매금액, 할인금액, 미입금금액, 준비금, 미입금금액, 본인금액;
			PaymentData paymentData = new PaymentData();
			//현금 금액을 구한다.
			long cashAmt = userItem.getCashInAmount() - 
					(userItem.getCurCashHisNotInAmount() - userItem.getCashNotInAmount());
			paymentData.setStrCash(UtilStr.getDecimalFormat(cashAmt));
			//카드 금액
			paymentData.setStrCard(userItem.getCardCount()+
					"/"+UtilStr.getDecimalFormat(userItem.getCardAmount()));
			//총판매 금액
			paymentData.setStrTotalSaleAmt(
					UtilStr.getDecimalFormat(userItem.getSaleAmount()+userItem.getDcAmount()));
			//할인금액
			paymentData.setStrDCAmt(UtilStr.getDecimalFormat(userItem.getDcAmount()));
			// 원 판매금액
			paymentData.setStrOriSaleAmt(UtilStr.getDecimalFormat(userItem.getSaleAmount()));

			// 준비금 정보
			ReadyMoneyData moneyData = new ReadyMoneyData();
			//본인금액 = 미입금금액 + 준비금
			moneyData.setStrHoldMoney(UtilStr.getDecimalFormat(
					userItem.getCurCashHisNotInAmount()+userItem.getCurrentCashRsvAmt()));
			//입금금액 = 현금금액 + 카드금액
			long insertMoney = cashAmt + userItem.getCardAmount();
			moneyData.setStrInsertMoney(UtilStr.getDecimalFormat(insertMoney));
			//미입금금액
			moneyData.setStrNotInsertMoney(UtilStr.getDecimalFormat(userItem.getCurCashHisNotInAmount()));
			//준비금액
			moneyData.setStrReadyMoney(UtilStr.getDecimalFormat(userItem.getCurrentCashRsvAmt()));


			// Sends the deliverer name, the open date and time text, and the current time with
			// both data sets to the printer.
			ExternalDeviceManager.getInstance(this).printDeliveryTimeHistory(
					userItem.getUser().getUsrNm(), 
					strOpenDate, 
					TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_HHMMSS), 
					paymentData,
					moneyData);
		}

	}

	//배달원 정보를 찾는다.
	private void doSearchDeliverer(){
		// Does nothing until the business date is known. The reply arrives in onHandleMsg as
		// DB_REQ_GET_USER_LIST.
		if(m_TimeData == null){
			return;
		}
		
		
		m_deliveryBr.searchUserList(getApplicationContext(),
				DB_REQ_GET_USER_LIST,	// 요청 ID
				m_TimeData.m_YYMMDD);	// 조회 일자
	}

	/**
	 * Date picker 화면을 띄우고 시간을 설정한다.
	 */
	public void showDatePickerDialog() {
		// Needs m_TimeData to seed the picker, so it does nothing before the open info arrives.
		if(m_TimeData == null){
			return;
		}
		
		// The picker is never stacked while one is showing, and it is rebuilt each time so it
		// opens on the current m_TimeData date. m_mm is 1-based, while the picker's months start
		// at 0.
		if(m_dlgDatePicker == null || m_dlgDatePicker.isShowing() == false){
			
			if(m_dlgDatePicker == null){
				m_dlgDatePicker = new DatePickerDialog(this, m_dateSetListener, 
						m_TimeData.m_yy, m_TimeData.m_mm-1, m_TimeData.m_dd);
			}else{
				m_dlgDatePicker.cancel();
				m_dlgDatePicker = null;
				m_dlgDatePicker = new DatePickerDialog(this, m_dateSetListener, 
						m_TimeData.m_yy, m_TimeData.m_mm-1, m_TimeData.m_dd);
			}
			m_dlgDatePicker.show();
		}
	}

	// date picker 에 의해 새로운 날이 있다면, 데이터를 처리 한다.
	private DatePickerDialog.OnDateSetListener m_dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			// Zero-padded yyyymmdd strings compare in date order, so a plain string comparison
			// finds a future date.
			String newDate = String.format("%d%02d%02d", year, monthOfYear+1, dayOfMonth);
			Calendar cal = TimeDate.getCurCalendar();
			String todayDate = String.format("%d%02d%02d", 
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));
			
			// A future date is replaced by today, so the business date never passes the current
			// day.
			if(newDate.compareTo(todayDate) > 0){ 
				// 미래의 날부터 확인하려고 할 때 체크 해서 현재 일자 처리 한다.
				m_TimeData.setYYmmdd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 
						cal.get(Calendar.DAY_OF_MONTH));
				m_tvOpenDate.setText(m_TimeData.getDateToString());
			}else{
				// The month from the picker is 0-based and is passed as is, because setYYmmdd adds
				// one.
				m_TimeData.setYYmmdd(year, monthOfYear, dayOfMonth);
				// Only the date and label change here. The list is reloaded for the new date on
				// the next search.
				m_tvOpenDate.setText(m_TimeData.getDateToString());
			}
		}
	};

	@Override
	public void onHandleMsg(int reqId, int resultCd, Object obj) {
		
		if(reqId == DB_REQ_GET_USER_LIST){
			
			// The broker's list replaces the current one, and the adapter reads it directly.
			m_userList = (ArrayList<ExDeliveryUser>)obj;
			
			// Before the first search the name is null and every deliverer is kept. The loop runs
			// backwards so removals do not shift the entries still to be checked.
			if(m_strDeliverer != null && m_userList != null){
				int size = m_userList.size();
				for(int i=size-1;i>=0;i--){
					if(m_userList.get(i).getUser().getUsrNm().contains(m_strDeliverer) == false){
						m_userList.remove(i);
					}
				}
			}
			
			// Moves users with no privileges to the end before the rows are drawn.
			sortingByAuthCode();
			
			RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_userList.size(), LIST_MAX_ITEM_COUNT);
			
			m_adapter.notifyDataSetInvalidated();
			
		}else if(reqId == DB_REQ_RETURN_RESERVED_CASH){
			// Reloads the list so the returned reserve shows up as changed figures.
			doSearchDeliverer();
		}
	}
	
	/**
	 * 권한 코드가 NO_PRIVS 인 사용자들을 List 의 가장 아래로 옮긴다.
	 */
	private void sortingByAuthCode(){
		
		// Walks the list once and moves each NO_PRIVS user to the end, keeping the order within
		// each group. For [A(NO), B, C(NO), D], A moves ([B,C,D,A]), B stays, then C moves
		// ([B,D,A,C]). i counts the checks so moved users are not checked again, and j only
		// advances past kept ones.
		int size = m_userList.size();
		for(int i=0,j=0;i<size;){
			
			ExDeliveryUser user = m_userList.get(j);
			if("NO_PRIVS".equals(user.getUser().getUsrAuthCd())){
				m_userList.remove(j);
				m_userList.add(user);
			}else{
				j++;
			}
			i++;
		}
	}
	
	/**
	 * Caches a row's text views so a recycled row needs no further findViewById calls.
	 */
	public class DeliveryInfoListHolder {
		public FontTextView tvDeliver;		// 배달원
		public FontTextView tvCash;			// 현금
		public FontTextView tvCard;			// 카드
		public FontTextView tvSales;		// 판매
		public FontTextView tvDCAmt;		// 할인
		public FontTextView tvNeedDeposit;	// 필요입금
		public FontTextView tvDeposit;		// 입금
		public FontTextView tvUnPaid;		// 미입금
		public FontTextView tvReadyMoney;	// 준비금
		public FontTextView tvOwnCash;		// 본인금액
	}

	/**
	 * 현재 사용하는 배달원 Data Adapter
	 */
	private class DeliveryInfoListAdapter extends BaseAdapter {

		private Context m_context;
		/**
		 * Mirrors m_selectedPosition. The click handlers set both before invalidating.
		 */
		private int m_nSelectedPosition = -1;

		public DeliveryInfoListAdapter(Context context) {
			m_context = context;
		}

		@Override
		public int getCount() {
			// Reports at least a full screen of rows so blank rows fill the grid. With 5 users and
			// 12 per screen it reports 12, and with 20 users it reports 20.
			int ret = LIST_MAX_ITEM_COUNT;

			if(m_userList != null){
				int count = m_userList.size();
				if(count > LIST_MAX_ITEM_COUNT){
					ret = count;
				}
			}

			return ret;
		}
		
		public void setSelectedPosition(int pos){
			m_nSelectedPosition = pos;
		}

		@Override
		public Object getItem(int position) {
			// Rows are drawn from m_userList by position, so item lookup and ids are not used.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			DeliveryInfoListHolder holder = null;

			// Inflates and caches the views only for new rows. Recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				LayoutInflater mLayoutInflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mLayoutInflater.inflate(R.layout.comp_delivery_management_list_item, parent, false);
				holder = new DeliveryInfoListHolder();

				holder.tvDeliver = (FontTextView)convertView.findViewById(R.id.TV_DELIVERY_PERSON_NAME);
				holder.tvCash = (FontTextView)convertView.findViewById(R.id.TV_CASH_AMOUNT);
				holder.tvCard = (FontTextView)convertView.findViewById(R.id.TV_CARD_INFO);
				holder.tvSales = (FontTextView)convertView.findViewById(R.id.TV_DEPOSIT);
				holder.tvDCAmt = (FontTextView)convertView.findViewById(R.id.TV_DC_AMT);
				holder.tvNeedDeposit = (FontTextView)convertView.findViewById(R.id.TV_NEED_DEPOSIT);
				holder.tvDeposit = (FontTextView)convertView.findViewById(R.id.TV_DEPOSIT_MONEY);
				holder.tvUnPaid = (FontTextView)convertView.findViewById(R.id.TV_UNPAID_MONEY);
				holder.tvReadyMoney = (FontTextView)convertView.findViewById(R.id.TV_READY_MONEY);
				holder.tvOwnCash = (FontTextView)convertView.findViewById(R.id.TV_OWN_MONEY);

				convertView.setTag(holder);
			} else {
				holder = (DeliveryInfoListHolder) convertView.getTag();
			}
			
			// Padding rows, and rows left over after the list shrinks, hide their text and
			// background, since a recycled view may still show an earlier deliverer.
			if(m_userList == null || m_userList.size() == 0 || position > m_userList.size()-1){
				settingShowingViewOfList(holder, false);
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}else{
				settingShowingViewOfList(holder, true);
				ExDeliveryUser user =  m_userList.get(position);
				
				// Only the selected row gets the highlight color, and every other row is reset to
				// transparent.
				if(m_nSelectedPosition == position){
					convertView.setBackgroundColor(Color.rgb(0xff, 0xee, 0xdd));
				}else{
					convertView.setBackgroundColor(Color.TRANSPARENT);
				}
				
				holder.tvDeliver.setText(user.getUser().getUsrNm());
				// The sales column shows the gross amount (sale plus discount). The required
				// deposit column shows the net sale amount.
				holder.tvSales.setText(UtilStr.getDecimalFormat(user.getSaleAmount() + user.getDcAmount()));
				holder.tvDCAmt.setText(UtilStr.getDecimalFormat(user.getDcAmount()));
				holder.tvNeedDeposit.setText(UtilStr.getDecimalFormat(user.getSaleAmount()));
				
				// Same cash formula as printDepositInfo, so the screen and the slip agree.
				long cashAmt = user.getCashInAmount() - 
						(user.getCurCashHisNotInAmount() - user.getCashNotInAmount());

				holder.tvCash.setText(UtilStr.getDecimalFormat(cashAmt));
				holder.tvCard.setText(user.getCardCount()+"/"+UtilStr.getDecimalFormat(user.getCardAmount()));
				holder.tvDeposit.setText(UtilStr.getDecimalFormat(cashAmt+user.getCardAmount()));
				holder.tvUnPaid.setText(UtilStr.getDecimalFormat(user.getCurCashHisNotInAmount()));
				holder.tvReadyMoney.setText(UtilStr.getDecimalFormat(user.getCurrentCashRsvAmt()));

				holder.tvOwnCash.setText(UtilStr.getDecimalFormat(user.getCurCashHisNotInAmount()+user.getCurrentCashRsvAmt()));
			}

			return convertView;
		}
	}

	/**
	 * INVISIBLE hides a row's text but keeps its height, so blank rows still line up as a grid.
	 */
	private void settingShowingViewOfList(DeliveryInfoListHolder holder, boolean isShow){
		if(holder != null){
			int i = View.VISIBLE;
			if(isShow == false){
				i = View.INVISIBLE;
			}

			holder.tvDeliver.setVisibility(i);
			holder.tvCash.setVisibility(i);
			holder.tvCard.setVisibility(i);
			holder.tvSales.setVisibility(i);
			holder.tvDCAmt.setVisibility(i);
			holder.tvNeedDeposit.setVisibility(i);
			holder.tvDeposit.setVisibility(i);
			holder.tvUnPaid.setVisibility(i);
			holder.tvReadyMoney.setVisibility(i);
			holder.tvOwnCash.setVisibility(i);
		}
	}

	///// Data 처리 영역 /////////////////////////////////////////////////////////

	public class TimeData {

		/**
		 * Year as given, and m_mm holds the 1-based month.
		 */
		public int m_yy;
		public int m_mm;
		public int m_dd = 0;			// 일
		/**
		 * Eight-digit business date used in every query and as the picker's starting value.
		 */
		public String m_YYMMDD;		// yyyymmdd

		public String m_HHMMSS = "";		// hhmmss

		public void setYYmmdd(int yy, int mm, int dd){
			// Expects a 0-based month. Month index 2 and day 7 become the strings "03" and "07".
			mm += 1; // 실제 달 표기를 위해서 1을 추가한다.

			String month = mm+"";
			String day = dd+"";

			if(month.length() == 1){
				month = "0"+month;
			}

			if(day.length() == 1){
				day = "0"+day;
			}

			m_yy = yy;
			m_mm = mm;
			m_dd = dd;

			// The year is not padded, so the string is eight characters only for a four-digit
			// year.
			m_YYMMDD = yy + month + day;
		}

		public String getDateToString(){
			return TimeDate.changeDateType(m_YYMMDD);
		}
	}

	/**
	 * 영업시작 상태 정보를 가져온 결과를 처리하는 패스 스루 응답 핸들러.
	 */
	@SuppressLint("HandlerLeak")
	private class DBGetOpenInfo extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// With a null reply, m_TimeData stays null and date-dependent actions keep doing
			// nothing.
			DStoreDailySts storeOpenData = (DStoreDailySts) msg.obj;

			if(storeOpenData != null){

				m_TimeData = new TimeData();

				String strDate = storeOpenData.getOpnYmd();
				// Splits yyyymmdd into parts, and subtracts one from the month because setYYmmdd
				// adds it back.
				if(strDate != null && strDate.length() == 8){
					m_TimeData.setYYmmdd(Integer.valueOf(strDate.substring(0, 4)),
							(Integer.valueOf(strDate.substring(4, 6))-1), Integer.valueOf(strDate.substring(6, 8)));
				}

				// The label shows the std date field, while queries use the open date parsed
				// above.
				String strDateForm = CUtility.getDateLanguageFormat(DeliveryCashManagementDialog.this, storeOpenData.getStdYmd());
				m_tvOpenDate.setText(strDateForm);

				// Runs the first search once the business date is known.
				doSearchDeliverer();
			}
		}
	}

	/**
	 * 미입금 정보에 대한 TITLE 정보 조회를 처리하는 응답 핸들러.
	 */
	@SuppressLint("HandlerLeak")
	private class DBGetStoreDailyInfo extends Handler {

		@Override
		public void handleMessage(Message msg) {

			// Prints using only the first status entry. An empty or null reply still prints, with
			// an empty open time.
			@SuppressWarnings("unchecked")
			ArrayList<ExDailyStoreStatus> storeStatusList = (ArrayList<ExDailyStoreStatus>) msg.obj;
			if(storeStatusList == null || storeStatusList.isEmpty()){
				printDepositInfo("");
				return;
			}

			String strYYmmdd = CUtility.getDateFormatDot(storeStatusList.get(0).getStoreStatus().getOpnYmd());
			String strHHmmss = CUtility.getHmsFormat(storeStatusList.get(0).getStoreStatus().getOpnHms());

			printDepositInfo(strYYmmdd+" "+strHHmmss);
		}
	}
}
