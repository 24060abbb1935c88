package com.skt.myshop.calculate.view.slide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqSetStoreDailyStsCloseCancel;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondevice.external.cid.CIDManager;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.rsv.RsvOrderLogicBroker;
import com.skt.myshop.util.HomeUtility;

/**
 *
 * 마감 취소 UI
 *
 */
public class SlideCloseCancelView extends BaseSlideView implements View.OnClickListener {
	
	/** DB 상태 요청 취소 */
	static final int DB_REQ_STORE_CLOSE_CANCEL = 320001;
	/** DB 상태 요청 - 마감 정보 */
	static final int DB_REQ_STORE_CLOSE_INFO = 320002;
	/** DB 상태 요청 - 오픈 정보 */
	static final int DB_REQ_STORE_OPEN_INFO = 320003;
	
	/** 메시지id 마감 취소  */
	static final int MSG_ID_STORE_CLOSE_CANCEL_COMPLETE = 100001;

	/**
	 * Clicks arriving within 500 ms of the last accepted click are ignored, so a double tap cannot
	 * start the close-cancel flow twice.
	 */
	private static final long CLICK_IGNORE_INTERVAL = 500;		//이전 버튼 클릭로 부터의 미 응답할 간격 설정. milliseconds[천분의 1초].

	
	private View m_vwView = null;

	private FontButton m_btLeft = null;
	private FontButton m_btRight = null;
	

	private View m_titleView = null;	

	/** 
	 * 스토어 일일 상태(마감/오픈) 데이터 
	 * */
	DStoreDailySts m_storeData = null;
	
	/** 레이아웃 관련 멤버 */
	protected LayoutInflater	m_liInflater    = null;

	private RsvOrderLogicBroker m_rsvOdrLogicBroker;
	private static final int DB_REQ_UPDATE_RSV_STOREOPENYMD = 340003;

	private String m_storeOpenYmd = null;
	
	private long 						m_lBeforeClickedTime	= 0;
	/**
	 * 
	 * 생성자 
	 * 
	 *
	 */
	public SlideCloseCancelView(AbstractPage context, View titleView) {
		super(context);
		
		// May be null. In that case only the body's close time is shown, and the title's open and
		// close time fields are never touched.
		m_titleView = titleView;
		
		// init must run before initEvent, because initEvent attaches listeners to the buttons that
		// init inflates.
		init();
		initEvent();
	}
	
	public SlideCloseCancelView(AbstractPage context) {
		this(context, null);
	}
	
	/*
	 * 타이틀 값 설정
	 */
	protected String getTitle() {
		
		return null;
	}
	

	@Override
	public View getView() {
		Trace.Debug("++ SlideCloseCancelView.getView()");
		
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		m_vwView.setLayoutParams(llParam);
		
		return m_vwView;
	}
	
	private void init() {
		
		Trace.Debug("++ SlideCloseCancelView.init()");
		
		m_liInflater = (LayoutInflater)m_objPage.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		m_vwView = m_liInflater.inflate(R.layout.comp_dlg_slide_meun_cancel_close, null);
		
		m_btLeft = (FontButton)m_vwView.findViewById(R.id.BT_MAIN_SLIDE_CLOSE_CANCEL_1);
		m_btRight = (FontButton)m_vwView.findViewById(R.id.BT_MAIN_SLIDE_CLOSE_CANCEL_2);

		// Loads the latest "CLS" record as soon as the view is built. Its response fills
		// m_storeData, which requestCloseCancel reads for the uid of the record to cancel.
		AbstractDbRequest reqGetCloseStoreInfo = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(), DB_REQ_STORE_CLOSE_INFO, "CLS", this.getHandler());
		requestDB(reqGetCloseStoreInfo);
		
		m_rsvOdrLogicBroker = new RsvOrderLogicBroker();
		m_rsvOdrLogicBroker.setLogicBrokerListener(mLogicBrokerListener);
	}
	
	@Override
	protected void onSlideEnd(){
		
		// The open time is fetched only after the slide-in animation has ended, because the
		// container calls onSlideEnd from its end callback.
		AbstractDbRequest reqGetOpenStoreInfo = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(), DB_REQ_STORE_OPEN_INFO, "OPN", this.getHandler());
		requestDB(reqGetOpenStoreInfo);
	}
	
	private void initEvent() {
		Trace.Debug("++ SlideCloseCancelView.initEvent()");
		m_btLeft.setOnClickListener(this);
		m_btRight.setOnClickListener(this);
	}
	
	/**
	 * <pre>
	 * 설    명 : 마감 기록 데이타를 디스플레이한다. 
	 * 입    력 : void
	 * 
	 * 출    력 : void 
	 * 예    외 : 
	 * 주    의 : 
	 * </pre>
	 */
	private void setCloseDataView(DStoreDailySts info) {

		FontTextView view = (FontTextView)m_vwView.findViewById(R.id.TV_CLOSE_STORE_TIME);
		
		if (info != null) {
			
			
			// The cancel date is kept as the value later passed to the reservation update. It
			// stays null if no close record was loaded.
			m_storeOpenYmd = info.getCnclYmd();
			// The date and time strings are joined before formatting. The same joined value fills
			// both the body and the title.
			view.setText(HomeUtility.getMakeTimeFormat(m_objPage, info.getCnclYmd() + info.getCnclHms()));
		} else {
			view.setText("-");
		}
		
		if (m_titleView != null) {
			
			FontTextView tvTopCloseTime = (FontTextView)m_titleView.findViewById(R.id.TV_SLIDE_MENU_CLOSE_TIME);
			
			if (info != null) {
				tvTopCloseTime.setText(HomeUtility.getMakeTimeFormat(m_objPage, info.getCnclYmd() + info.getCnclHms()));
			}
		}
	}
	
	/**
	 * <pre>
	 * 설    명 : 오픈 기록 데이타를 디스플레이한다. 
	 * 입    력 : void
	 * 
	 * 출    력 : void 
	 * 예    외 : 
	 * 주    의 : 
	 * </pre>
	 */	
	private void setOpenDataView(DStoreDailySts info) {

		if (m_titleView == null) {
			return;
		}

		FontTextView tvTopOpenTime = (FontTextView)m_titleView.findViewById(R.id.TV_SLIDE_MENU_OPEN_TIME);
		
		if (info != null) {
			tvTopOpenTime.setText(HomeUtility.getMakeTimeFormat(m_objPage, info.getStoreOpenYmd() + info.getStdHms()));
		}
	}

	/**
	 * <pre>
	 * 설    명 : 마감을 취소한다. 
	 * 입    력 : void
	 * 
	 * 출    력 : void 
	 * 예    외 : 
	 * 주    의 : 
	 * </pre>
	 */
	private void requestCloseCancel() {
		
		// Relies on m_storeData having been set by the DB_REQ_STORE_CLOSE_INFO response.
		AbstractDbRequest req = new DbReqSetStoreDailyStsCloseCancel(m_objPage.getApplicationContext(), DB_REQ_STORE_CLOSE_CANCEL, m_storeData.getStoreDailyStsUid(), this.getHandler());
		requestDB(req);

	}
	
	@Override
	public void onClick(View v) {
		Trace.Debug("++ SlideCloseCancelView.onClick()");
		
		long lCurrentTime = System.currentTimeMillis();
		
		//이전 버튼클릭시점과 현재 눌린 시점의 간격을 계산하여 응답처리 간격 점검. 
		if(lCurrentTime - m_lBeforeClickedTime >= CLICK_IGNORE_INTERVAL){
			
			//다시 이번 클릭 시간에 대하여 설정.
			m_lBeforeClickedTime = lCurrentTime;
			
			// The left button only closes. The right button starts a two-step cancel: the
			// reservation dates are updated first, then the close record is cancelled.
			switch (v.getId()) {
				case R.id.BT_MAIN_SLIDE_CLOSE_CANCEL_1:
					close();
					break;
				case R.id.BT_MAIN_SLIDE_CLOSE_CANCEL_2:
					updateRsvStoreOpenYmd();
					break;
			}
			
			// The page also receives every accepted click, after the local handling.
			m_objPage.onClick(v);
		}
	}

	@Override
	public void onResponseDatabase(int requestType, Object result) {

		switch(requestType) {
			case DB_REQ_STORE_CLOSE_CANCEL:
	
				String title = m_objPage.getResources().getString(R.string.str_close_cancel);
				String msg = m_objPage.getResources().getString(R.string.msg_close_store_cancel);
			
				// The slide is not closed here. It closes from onMsgBoxResult once the user
				// dismisses this box.
				showCalculateMsgBox(MSG_ID_STORE_CLOSE_CANCEL_COMPLETE, title, msg,
						"", TYPE_MSGBOX_ONE_BUTTON);

				//Cash 서랍 열기
				CIDManager.getInstance(m_objPage).openCID();
				break;
				
			case DB_REQ_STORE_CLOSE_INFO:
				// Stored even when null. The response is used both as the cancel target and as the
				// displayed data.
				m_storeData = (DStoreDailySts)result;
				setCloseDataView((DStoreDailySts)result);
				break;
				
			case DB_REQ_STORE_OPEN_INFO:
				setOpenDataView((DStoreDailySts)result);
				break;			
		}

	}

	@Override
	protected void onMsgBoxResult(int msgId, int result) {

		switch(msgId) {
			// Closes whatever button the user pressed, then lets the base class handle the result
			// too.
			case MSG_ID_STORE_CLOSE_CANCEL_COMPLETE:
				close();
				break;
		}
		
		super.onMsgBoxResult(msgId, result);
	}
	
	//방문예약 정산/마감 로직 브로커.
	private LogicBrokerListener mLogicBrokerListener = new LogicBrokerListener() {
		@Override
		public void onHandleMsg(int msgID, int resultCode, Object result) {
			switch(msgID) {
				// The cancel request is sent only after the broker reports that the reservation
				// update has finished, so reservation data always changes before the close record
				// does.
				case DB_REQ_UPDATE_RSV_STOREOPENYMD:
					
					//예약건 갯수 갱신
					if(result != null){
						// Only a non-null result refreshes the badge count. The cancel is
						// requested either way.
						MyShopApplication.badgeCnt = (Integer) result;
						MyShopApplication.badgeCntUpdate();
					}
					//DB가 업데이트 된 다음 마감 취소 요청.
					requestCloseCancel();
					break;
					
			}
		}
	};
		
	
	/* 방문예약 마감 취소*/
	private void updateRsvStoreOpenYmd(){
		
		// Nothing is updated until the close-info response has supplied a record to cancel.
		if (m_storeData == null) {
			return;
		}
		m_rsvOdrLogicBroker.updateRsvStoreOpenYmd(m_objPage, DB_REQ_UPDATE_RSV_STOREOPENYMD, "20000101", m_storeOpenYmd);
		
	}
}
