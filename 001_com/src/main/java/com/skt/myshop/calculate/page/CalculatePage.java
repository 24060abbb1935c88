/*
 * Drives a settlement screen made of a title bar, seven top menu buttons, a sub-menu strip and a
 * body view, and swaps the sub-menu and body content as buttons are clicked. onClick is the hub: a
 * top button stores itself in m_nTopMenuId, and later sub-menu clicks read that field to pick a
 * numeric body type for setPageUI. Body button clicks may open slide menus, and for body type 62 a
 * DB check of the store's open state comes first. postDataSync starts a chain: a DB lookup of a
 * sync timestamp, a table list request, one restore request per table, then a final DB write. DB
 * replies arrive on DBResponseHandler by request ID; network replies arrive in onResponseData and
 * onResponseError.
 */
package com.skt.myshop.calculate.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.view.CalculateBodyView;
import com.skt.myshop.calculate.view.CalculateSubMenuView;
import com.skt.myshop.calculate.view.slide.SlideView;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.AbstractDbRequestIs;
import com.skt.myshop.commondb.request.DbReqGetDbSyncDownDttm;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.request.DbReqSetDbSyncDown;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdDataTableData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Table;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.manager.InterruptManager;

import java.util.ArrayList;

public class CalculatePage extends AbstractPage implements View.OnClickListener {
	public static final String ACTION_MAIN_POS_OPEN  = "com.skt.myshop.sale.receiver.MAIN_POS_OPEN";
	/* Request Code Const */
	public static final int ID_ACTIVITY_REQ_CODE_CREDIT = 200001;
		
	/* DB 쿼리 관련 CONST */
	private static final int ID_DB_REQ_IS_STORE_OPEN			= 100001;
	/**
	 * These IDs go into each DB request and come back as msg.what in DBResponseHandler, so each
	 * must stay unique among the requests this page sends.
	 */
	private static final int ID_DB_REQ_GET_STORE_LAST_STATE 	= 100002;
	private static final int ID_DB_REQ_SET_DB_SYNC 				= 100003;
	private static final int ID_DB_REQ_SET_DB_SYNC_DOWN_DTTM 	= 100004;
	
	/* Top View */
    private LinearLayout m_llTopTitle				= null;
    private LinearLayout m_llTopMenu 				= null;
    private LinearLayout m_llSubMenu 				= null;
    private LinearLayout m_llBody					= null;
    
    private View 		m_vwTopView 				= null;
    private FontButton[] m_btTopMenu 				= null;
    /**
     * Resource ID of the top button clicked last. It starts at the first button, in step with
     * setSelectMenu(0) in initTopMenu and the first sub-menu added in initUI, and decides how
     * TV_SUB_* clicks are mapped to body types.
     */
    private int			m_nTopMenuId				= R.id.BT_TOP_MENU_1;
    protected LayoutInflater m_liInflater 			= null;
    
    /*====================================================================================================================
	 * 					TopView Var
	 ==================================================================================================================*/
    private TopView m_vwTopTitle					= null;
    
	/*====================================================================================================================
	 * 					SubView Var
	 ==================================================================================================================*/
    private CalculateSubMenuView m_vwTop1SubMenu	= null;
    private CalculateSubMenuView m_vwTop2SubMenu	= null;
    private CalculateSubMenuView m_vwTop3SubMenu	= null;
    private CalculateSubMenuView m_vwTop4SubMenu	= null;
    private CalculateSubMenuView m_vwTop5SubMenu	= null;
    private CalculateSubMenuView m_vwTop6SubMenu	= null;
    private CalculateSubMenuView m_vwTop7SubMenu	= null;
    
    /*====================================================================================================================
	 * 					BodyView Var
	 ==================================================================================================================*/
    private CalculateBodyView m_vwBody				= null;
    
    /*=====================================================================================================================
	 * 					Slide Menu ( 2 )
	 =====================================================================================================================*/
    private SlideView m_slide 					= null;
    private FrameLayout m_flSlideMenu 			= null;
	
	/*====================================================================================================================
	 * 					Configuration Var(3)
	 ==================================================================================================================*/
	private String m_strLastOpenYMD = "";
	/**
	 * Restore replies still expected in the current sync. It is set to the table count and
	 * decremented per ID_DATA_RESTORE reply, and the final DB write is sent when it reaches zero;
	 * it starts at -1 before any table list arrives.
	 */
	private int	m_nDataSyncTableCount 			= -1;
	/**
	 * Timestamp text from the sync-down DB lookup. It is sent with the "S" table request and with
	 * each restore request while a store record exists.
	 */
	private String m_strDownSyncDttm 			= "";
	
	private DBResponseHandler m_DBResponseHandler = null;
	/**
	 * Time of the last accepted slide button click. Both slide button handlers share it, so an
	 * accepted click on either blocks the other for CLICK_IGNORE_INTERVAL milliseconds.
	 */
	private long m_lBeforeClickedTime = 0;
	private final static long CLICK_IGNORE_INTERVAL = 500;
	/**
	 * Button IDs in top menu order. The array index is the value passed to setSelectMenu, which is
	 * one less than the body type each top button loads.
	 */
	private static final int TOP_CATEGORY_RES_ID_LIST[] = {
		R.id.BT_TOP_MENU_1, R.id.BT_TOP_MENU_2, 
		R.id.BT_TOP_MENU_3, R.id.BT_TOP_MENU_4,
		R.id.BT_TOP_MENU_5,	R.id.BT_TOP_MENU_6,
		R.id.BT_TOP_MENU_7
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCurrentTime();
	}
	
	@Override	
	protected void initialize() {
		// Created here so the DB requests built later in postDataSync and requestOpenStoreState
		// have a handler to reply to. A no-argument Handler delivers messages on the thread that
		// creates it.
		m_DBResponseHandler = new DBResponseHandler();
	}

	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ CalculatePage.initialPageSetting()");
		// The layout must be set before the findViewById lookups below, which would return null
		// without it.
		setContentView(R.layout.act_calculate);
		
		/*================================================
		 *  		Body UI Layout초기화
		 *===============================================*/
		m_llTopTitle 	= (LinearLayout)findViewById(R.id.LL_CALCULATE_TOP_TITILE);
		m_llTopMenu 	= (LinearLayout)findViewById(R.id.LL_CALCULATE_TOP_MENU);
		m_llSubMenu 	= (LinearLayout)findViewById(R.id.LL_CALCULATE_SUB_MENU);
		m_llBody		= (LinearLayout)findViewById(R.id.LL_CALCULATE_BODY);
		m_flSlideMenu	= (FrameLayout)findViewById(R.id.FL_MAIN_SLIDE_MEMU);
		
		/*================================================
		 *  		UI 초기화
		 *===============================================*/
		initUI();
		// Must come after initUI, because initUI is what creates m_vwTopTitle.
		m_vwTopTitle.setUserName();
	}
	
	/**
	 * @method Sub Class UI 변수 초기화
	 * 
	 */
	private void initUI(){
		Trace.Debug("++ CalculatePage.initUI()");
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		m_vwTopTitle = new TopView(this, 102, this);
		m_vwTopTitle.setTitleText(getResources().getString(R.string.main_menu_4));
		m_llTopTitle.addView(m_vwTopTitle, llParam);
		
		m_vwTopTitle.setHelpInfo("manual_10_calculate.html");

		// initTopMenu must run before getTopView, because it inflates m_vwTopView.
		initTopMenu();
		m_llTopMenu.addView(getTopView());
		
		m_vwTop1SubMenu 	= new CalculateSubMenuView(this, 1);
		m_vwTop2SubMenu 	= new CalculateSubMenuView(this, 2);
		m_vwTop3SubMenu 	= new CalculateSubMenuView(this, 3);
		m_vwTop4SubMenu 	= new CalculateSubMenuView(this, 4);
		m_vwTop5SubMenu 	= new CalculateSubMenuView(this, 5);
		m_vwTop6SubMenu 	= new CalculateSubMenuView(this, 6);
		m_vwTop7SubMenu 	= new CalculateSubMenuView(this, 7);
		
		m_vwBody 			= new CalculateBodyView(this);
		
		// The page starts on body type 1 with the first sub-menu, matching the first top button
		// being selected.
		m_llBody.addView(m_vwBody.getView(1));
	    m_llSubMenu.addView(m_vwTop1SubMenu.getView());
	}
	
	/**
	 * @method 탑메뉴 초기설정(Category Menu Init)
	 */
	private void initTopMenu() {
		Trace.Debug("++ CalculateTopMenuView().init()");
		// The array is sized from the ID list, so each button gets a slot. Each ID must exist in
		// the inflated layout, because the button found for it gets a click listener straight
		// away.
		m_btTopMenu = new FontButton[TOP_CATEGORY_RES_ID_LIST.length];
		m_liInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_vwTopView = m_liInflater.inflate(R.layout.comp_calc_calculate_top_menu, null);

		if (m_btTopMenu != null) {
			for (int i = 0; i < m_btTopMenu.length; i++) {
				m_btTopMenu[i] = (FontButton)m_vwTopView.findViewById(TOP_CATEGORY_RES_ID_LIST[i]);
				m_btTopMenu[i].setOnClickListener(this);
			}
		}
		setSelectMenu(0);
	}

	/**
	 * Clears the selection on every top button, then selects the one at nIndex, so only one stays
	 * selected. nIndex must be 0 to 6.
	 */
	private void setSelectMenu(int nIndex) {
		Trace.Debug("++ CalculateTopMenuView.setSelectMenu()");

		FontButton bt = null;

		for (int i = 0; i < m_btTopMenu.length; i++) {
			bt = m_btTopMenu[i];
			bt.setSelected(false);
		}
		m_btTopMenu[nIndex].setSelected(true);
	}

	private View getTopView() {
		Trace.Debug("++ CalculateTopMenuView.getView()");
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		m_vwTopView.setLayoutParams(llParam);
		return m_vwTopView;
	}
	
	/**
	 * @method 화면 데이터 설정
	 */
	@Override
	protected void initialDataSetting(){
		Trace.Debug("++ CalculatePage.initialDataSetting()");
		
	}
	
	/**
	 * @method DB 요청 전달
	 */
	public void requestCalculatorDB(AbstractDbRequest r) {		
		// Passes requestDatabase through so views holding this page can submit DB requests.
		requestDatabase( r );
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Restarts or stops the title bar delivery icon animation from the application flag each
		// time the page comes back.
		if(MyShopApplication.isCID_RECEIVE()){
			setTitleBar_DeliveryIconAnimationStart(true);
		}else{
			setTitleBar_DeliveryIconAnimationStart(false);
		}
		
		// m_vwBody must already exist here, which initUI ensures. The open store flag is read
		// again so the body shows the current state on each return.
		m_vwBody.onResumePage();
		m_vwBody.setOpenStoreState(isOpenStore());
	}
	
	@Override
	public void showLoading() {
		super.showLoading();
	}
	
	@Override
	public void hideLoading() {
		super.hideLoading();
	}
	
	/**
	 * @method 메시지박스 결과 처리
	 * 
	 * @param nMsgBoxID 메시지박스 식별자
	 * @param nResultCode 메시지박스 결과코드
	 * @param strData 메시지박스에서 보내는 데이터
	 * @param nSelectedItemIndex 메시지박스에서 선택된 리스트의 index
	 * @param objTag
	 */
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex,
			Object objTag) {
		
		// The result goes to the slide menu first, if one was ever created, and then to the base
		// class.
		if(m_slide != null) m_slide.setMsgBoxResult(nMsgBoxID, nResultCode);
		
		super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
	}
	
	
	/**
	 *@method 결제기 페이지 호출(Device Payment Progress Connect)
	 */
	public void showKeyPadInputDialog() {	
		pushPage(CreditKeyPadInputDialog.class);
	}
	
	/**
	 * @method 기준정보 동기화 초기 설정
	 */
	public void postDataSync() {
		
		Trace.Debug("++ MainPage.postDataSync()");
		// Loading stays shown until the sync ends. hideLoading is called on an empty table list,
		// on any error, or when the final sync-down DB write replies.
		showLoading();
		// With no store record, the table list is requested at once with "R" and no timestamp.
		// Otherwise the timestamp is read from the DB first, and DBResponseHandler then posts the
		// "S" request.
		if (DStore.getInstance(this) == null) {
			/* RestoreTable */
			Trace.Debug(">> #### Restore - DStore null");
			DataManager.getInstance().postDataTable("R", "", this);
		} else {
			/* Table Down Sync*/
			Trace.Debug(">> #### Down Sync - DStore not null");
			DbReqGetDbSyncDownDttm reqDBSyncDownDttm = new DbReqGetDbSyncDownDttm(this,ID_DB_REQ_SET_DB_SYNC_DOWN_DTTM,m_DBResponseHandler);
			requestDatabase(reqDBSyncDownDttm);
		}
	}
	
	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculatePage.onClick() v.getid() = " + v.getId());
		switch(v.getId()){
		case R.id.LL_BODY_SUB_MENU_PRINT:
			m_vwBody.onClickPrintButton();
			break;
		case R.id.BTN_BODY_SUB_MENU_1:
			m_vwBody.onClickButton1();
			// The body handles the click first, and then its current view type decides whether a
			// slide menu opens.
			onShowSlideButton1Click(m_vwBody.getViewType());
			break;
		case R.id.BTN_BODY_SUB_MENU_2:
			m_vwBody.onClickButton2();
			onShowSlideButton2Click(m_vwBody.getViewType());
			break;
		case R.id.BTN_BODY_SUB_MENU_3:
			m_vwBody.onClickButton3();
			break;
		case R.id.BT_TOP_MENU_1:
			m_nTopMenuId = R.id.BT_TOP_MENU_1;
			// Each top button follows the same steps: it records itself as current, shows its
			// sub-menu with the first entry selected, loads body type n (1 to 7) and selects
			// button index n-1. Example: top button 3 gives setPageUI(3) and setSelectMenu(2).
			m_llSubMenu.removeAllViews();
			m_vwTop1SubMenu.setSelectMenu(0);
			m_llSubMenu.addView(m_vwTop1SubMenu.getView());
			setPageUI(1);
			setSelectMenu(0);
			break;
		case R.id.BT_TOP_MENU_2:
			m_nTopMenuId = R.id.BT_TOP_MENU_2;
			m_llSubMenu.removeAllViews();
			m_vwTop2SubMenu.setSelectMenu(0);
			m_llSubMenu.addView(m_vwTop2SubMenu.getView());
			setPageUI(2);
			setSelectMenu(1);
			break;
		case R.id.BT_TOP_MENU_3:
			m_nTopMenuId = R.id.BT_TOP_MENU_3;
			m_llSubMenu.removeAllViews();
			m_vwTop3SubMenu.setSelectMenu(0);
			m_llSubMenu.addView(m_vwTop3SubMenu.getView());
			setPageUI(3);
			setSelectMenu(2);
			break;
		case R.id.BT_TOP_MENU_4:
			m_nTopMenuId = R.id.BT_TOP_MENU_4;
			m_llSubMenu.removeAllViews();
			m_vwTop4SubMenu.setSelectMenu(0);
			m_llSubMenu.addView(m_vwTop4SubMenu.getView());
			setPageUI(4);
			setSelectMenu(3);
			break;
		case R.id.BT_TOP_MENU_5:
			m_nTopMenuId = R.id.BT_TOP_MENU_5;
			m_llSubMenu.removeAllViews();
			m_vwTop5SubMenu.setSelectMenu(0);
			m_llSubMenu.addView(m_vwTop5SubMenu.getView());
			setPageUI(5);
			setSelectMenu(4);
			break;
		case R.id.BT_TOP_MENU_6:
			m_nTopMenuId = R.id.BT_TOP_MENU_6;
			m_llSubMenu.removeAllViews();
			m_vwTop6SubMenu.setSelectMenu(0);
			m_llSubMenu.addView(m_vwTop6SubMenu.getView());
			setPageUI(6);
			setSelectMenu(5);
			// Of the top buttons, only menu 6 refreshes the body's open store flag on switching.
			// Its sub-entries 2 to 6 below do the same.
			m_vwBody.setOpenStoreState(isOpenStore());
			break;
		case R.id.BT_TOP_MENU_7:
			m_nTopMenuId = R.id.BT_TOP_MENU_7;
			m_llSubMenu.removeAllViews();
			m_vwTop7SubMenu.setSelectMenu(0);
			m_llSubMenu.addView(m_vwTop7SubMenu.getView());
			setPageUI(7);
			setSelectMenu(6);
			break;
		// Sub-menu clicks map the current top menu and the entry to a body type, and in every
		// mapped case the tens digit is the top menu number. Example: top menu 5 with entry 2
		// gives 52. An entry with no branch for the current menu does nothing.
		case R.id.TV_SUB_1:
			if(m_nTopMenuId == R.id.BT_TOP_MENU_1){
				setPageUI(11);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_2){
				setPageUI(20);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_3){
				setPageUI(30);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_4){
				setPageUI(40);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_5){
				setPageUI(51);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_6){
				setPageUI(61);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_7){
				setPageUI(71);
			}
			break;
		case R.id.TV_SUB_2:
			if(m_nTopMenuId == R.id.BT_TOP_MENU_1){
				setPageUI(12);
			}
			if(m_nTopMenuId == R.id.BT_TOP_MENU_2){
				setPageUI(21);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_3){
				setPageUI(35);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_4){
				setPageUI(41);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_5){
				setPageUI(52);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_6){
				setPageUI(62);
				m_vwBody.setOpenStoreState(isOpenStore());
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_7){
				setPageUI(72);
			}
			break;
		case R.id.TV_SUB_3:
			if(m_nTopMenuId == R.id.BT_TOP_MENU_3){
				setPageUI(31);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_4){
				setPageUI(42);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_5){
				setPageUI(53);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_6){
				setPageUI(63);
				m_vwBody.setOpenStoreState(isOpenStore());
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_7){
				setPageUI(73);
			}
			break;	
		case R.id.TV_SUB_4:
			if(m_nTopMenuId == R.id.BT_TOP_MENU_3){
				setPageUI(32);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_4){
				setPageUI(43);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_6){
				setPageUI(64);
				m_vwBody.setOpenStoreState(isOpenStore());
			}
			break;
		case R.id.TV_SUB_5:
			if(m_nTopMenuId == R.id.BT_TOP_MENU_3){
				setPageUI(33);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_4){
				setPageUI(44);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_6){
				setPageUI(65);
				m_vwBody.setOpenStoreState(isOpenStore());
			}
			break;
		case R.id.TV_SUB_6:
			if(m_nTopMenuId == R.id.BT_TOP_MENU_3){
				setPageUI(34);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_4){
				setPageUI(45);
			}else if(m_nTopMenuId == R.id.BT_TOP_MENU_6){
				setPageUI(66);
				m_vwBody.setOpenStoreState(isOpenStore());
			}
			break;
		case R.id.TV_SUB_7:
			if(m_nTopMenuId == R.id.BT_TOP_MENU_4){
				setPageUI(46);
			}
			break;
		}
		
		// The base class gets every click after the page-specific handling, including IDs not
		// matched above.
		super.onClick(v);
	}
	
	/**
	 * @method [확인][기]버튼 클릭.
	 */
	private void onShowSlideButton1Click(int nType){
		// Clicks closer than CLICK_IGNORE_INTERVAL to the last accepted one are dropped without
		// moving the timestamp. With a click accepted at 1000 ms, one at 1300 ms is ignored and
		// one at 1600 ms is accepted. Only the slide action is throttled, because
		// m_vwBody.onClickButton1 has already run.
		long lCurrentTime = System.currentTimeMillis();
		if(lCurrentTime - m_lBeforeClickedTime < CLICK_IGNORE_INTERVAL) return;
		m_lBeforeClickedTime = lCurrentTime;
		
		// Body type 62 checks the store state through the DB before anything opens. Types 63 to 66
		// open slide types 4, 6, 7 and 8 directly, and other types do nothing.
		switch(nType){
			case 62 : requestOpenStoreState(); break;
			case 63 : openSlideMenu(4); break;
			case 64 : openSlideMenu(6); break;
			case 65 : openSlideMenu(7); break;
			case 66 : openSlideMenu(8); break;
		}
	}
	
	/**
	 * @method [분류]버튼 클릭.
	 */
	private void onShowSlideButton2Click(int nType){
		long lCurrentTime = System.currentTimeMillis();
		if(lCurrentTime - m_lBeforeClickedTime < CLICK_IGNORE_INTERVAL) return;
		m_lBeforeClickedTime = lCurrentTime;
		
		// Only body type 63 opens a slide from this button, slide type 2.
		switch(nType){
		case 63 : openSlideMenu(2); break;
		}
	}
	
	@Override
	public boolean onKeyUp(int nKeyCode, KeyEvent event) {
		Trace.Debug("++ MainPage.onKeyUp()");
		switch (nKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			// The body view gets the back key first and consumes it by returning true. Otherwise
			// an open slide menu is closed and the key is not passed to the base class.
			if(m_vwBody.onBackKeyEvt()) return true;			// BodyView의 서브뷰와 같은 특정 뷰에서는 BODY View를 호출되도록 함.
			
			if (m_slide != null && m_slide.isOpened()) {
				m_slide.close();
				return false;
			}
			break;
		}
		return super.onKeyUp(nKeyCode, event);
	}

	/**
	 * @method 화면 전환 UI 설정
	 * 
	 * @param nIndex 화면 타입 전송
	 */
	private void setPageUI(int nIndex) {
		Trace.Debug("++ CalculatePage.setPageUI()");
		m_llBody.removeAllViews();
		// Replaces any body content shown with the view the body builds for nIndex.
		m_llBody.addView(m_vwBody.getView(nIndex));
	}

	/**
	 * @method 영업개시 플래그 값 설정
	 * 
	 * @return
	 */
	private boolean hasCurrentOpenDay(){
		// Returns true only when a last open date is known and today is not later than it. A null
		// or empty stored date gives false. Both strings are parsed as integers and compared
		// numerically, so they must hold digits only, since parseInt throws NumberFormatException
		// otherwise.
		boolean bResult = true;
		String currDate = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);

		if (m_strLastOpenYMD == null || m_strLastOpenYMD.isEmpty()) {
			bResult =  false;
		} else {
			if (Integer.parseInt(currDate) > Integer
					.parseInt(m_strLastOpenYMD)) { // 저장된 영업일시가 현재보다 전일인경우
				bResult =  false;
			}
		}

		return bResult;
	}
	
	/**
	 * @method 영업개시 플래그 값(Y/N) 조회
	 * 
	 * @return
	 */
	private boolean isOpenStore(){
		// The request has no handler, and its boolean comes straight from execute rather than
		// through DBResponseHandler.
		AbstractDbRequestIs req = new DbReqIsStoreDailyStsOpen(this, ID_DB_REQ_IS_STORE_OPEN, null);
		return req.execute();
	}
	
	private void requestOpenStoreState(){
		Trace.Debug("++ CalculateOpenBodyView.initEvent()");
		// Asks for the last "OPN" daily status row. DBResponseHandler then either shows a message
		// box or opens slide type 1.
		AbstractDbRequest req = new DbReqGetStoreDailyStsLast(getApplicationContext(),
				ID_DB_REQ_GET_STORE_LAST_STATE, "OPN", m_DBResponseHandler);
		requestDatabase(req);
	}
	
	/**
	 * @method 응답데이터 처리
	 * 
	 * @param nDataID 데이터 식별자
	 * @param objResData 응답데이터
	 */
	@Override
	public void onResponseData(int nDataID, Data objResData) {
		switch(nDataID){
		case Prot.ID_DATA_TABLE : 
			// The reply data for ID_DATA_TABLE is cast to ProdDataTableData.
			ArrayList<Table> alTable = ((ProdDataTableData)objResData).getTableList();
			String strTableName = "";
			String strDataDownloadUid = "";
			
			// An empty or missing list ends the sync at once. The return also skips
			// super.onResponseData for this reply.
			if(alTable == null || alTable.size() == 0){ // 기준정보 테이블이 없는경우 
				hideLoading();
				if(m_slide != null) m_slide.onDataSyncComplete();
				return;
			}else{
				// The count must be set before any restore request is posted, so each reply counts
				// down from the full total. Example: three tables give counts 2, 1 and 0, and the
				// DB write is sent after the third reply.
				m_nDataSyncTableCount = alTable.size();
				for(int index = 0; index < alTable.size(); index++){
					Table downTable = alTable.get(index);
					strTableName = downTable.getTblNm();
					strDataDownloadUid = downTable.getDataResotreUid();
					
					// The mode depends on whether a store record exists at this point: "R" with no
					// timestamp, or "S" with m_strDownSyncDttm.
					if (DStore.getInstance(this) == null) {
						DataManager.getInstance().postDataRestore(strTableName, strDataDownloadUid, "R", "", this);
					} else {
						DataManager.getInstance().postDataRestore(strTableName, strDataDownloadUid, "S", m_strDownSyncDttm, this);
					}
				}
			}
			break;
		case Prot.ID_DATA_RESTORE:
			m_nDataSyncTableCount--;
			
			if(m_nDataSyncTableCount == 0){
				DbReqSetDbSyncDown dbSyncDown = new DbReqSetDbSyncDown(this, ID_DB_REQ_SET_DB_SYNC,	m_DBResponseHandler);
				requestDatabase(dbSyncDown);
			}
			break;
		}

		super.onResponseData(nDataID, objResData);
	}

	/**
	 * @method 에러 처리
	 * 
	 * @param nDataID 데이터 식별자
	 * @param nError 에러 코드
	 * @param strErrorMsg 에러 메시지
	 * @param objData 에러데이터
	 */
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		// Every error hides loading. For the table and restore steps the slide is also told the
		// sync is done, so it does not wait for the final DB write.
		hideLoading();
		switch (nDataID) {
		case Prot.ID_DATA_TABLE:
		case Prot.ID_DATA_RESTORE:
			if(m_slide != null) m_slide.onDataSyncComplete();		
			break;
		}
		super.onResponseError(nDataID, nError, strErrorMsg, objData);
	}
	
	/**
	 * @method SlideMenu Open Method
	 * 
	 * @param nSlideType SlideMenu Type
	 */
	private void openSlideMenu(int nSlideType){
		Trace.Debug("++ MainPage.openSlideMenu() ");
		// The SlideView is built once and reused, and its close listener calls closeSlideMenu.
		if(m_slide == null){
			m_slide = new SlideView(this);
			m_slide.setOnSlideCloseListener(new SlideView.OnSlideCloseListener() {
				
				@Override
				public void onSlideClose() {
					closeSlideMenu();
				}
			});
		}
		m_slide.open(m_flSlideMenu, nSlideType);

		// The cover is shown and made clickable while the slide is open, so taps on it are
		// consumed and do not reach the views behind it.
		LinearLayout llCover = (LinearLayout) findViewById(R.id.FL_CALCULATE_COVER);
		llCover.setVisibility(View.VISIBLE);
		llCover.setClickable(true);
	}
	
	/**
	 * @method SlideMenu Close Method
	 * 
	 */
	private void closeSlideMenu(){
		Trace.Debug("++ MainPage.closeSlideMenu() ");
		// Reads the open store flag again for the body, then hides the cover and stops it catching
		// taps. Nothing happens if no slide was ever created.
		if(m_slide != null){
			m_vwBody.setOpenStoreState(isOpenStore());
			LinearLayout llCover = (LinearLayout) findViewById(R.id.FL_CALCULATE_COVER);
			llCover.setVisibility(View.GONE);
			llCover.setClickable(false);
		}
	}
	
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop){
		// Only TopView children of the title container are animated; other children are skipped.
		// The same loop is used by the two methods below.
		if(m_llTopTitle != null && m_llTopTitle.getChildCount() > 0){
			View childView = null;
			int childCount = m_llTopTitle.getChildCount();
			for(int i = 0; i < childCount; i++) {
				childView = m_llTopTitle.getChildAt(i);
				if(childView instanceof TopView) {
					if(startStop) ((TopView)childView).startCidIconAnimation();
					else ((TopView)childView).stopCidIconAnimation();
				}
			}
		}
	}
	
	@Override
	protected void setTitleBar_BeaconIconAnimationStart(){
		if(m_llTopTitle != null && m_llTopTitle.getChildCount() > 0){
			View childView = null;
			int childCount = m_llTopTitle.getChildCount();
			for(int i = 0; i < childCount; i++) {
				childView = m_llTopTitle.getChildAt(i);
				if(childView instanceof TopView) ((TopView)childView).startBeaconIconAnimation();
			}
		}
	}
	
	@Override
	protected void crmNotifyBeaconAnimate(boolean startStop) {
		if(m_llTopTitle != null && m_llTopTitle.getChildCount() > 0){
			View childView = null;
			int childCount = m_llTopTitle.getChildCount();
			for(int i = 0; i < childCount; i++) {
				childView = m_llTopTitle.getChildAt(i);
				if(childView instanceof TopView) {
					if(startStop) ((TopView)childView).startCrmNotifyAnimation();
					else ((TopView)childView).stopCrmNotifyAnimation();
				}
			}
		}
	}
	
	/**
	 * @method 결제기 호출 결과
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After the credit activity returns, only body type 45 is refreshed. m_vwBody is checked
		// for null first.
		if(requestCode == ID_ACTIVITY_REQ_CODE_CREDIT && m_vwBody != null){
			if(m_vwBody.getViewType() == 45){
				m_vwBody.refreshView();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// The body view is told first, before the base class tears down the page.
		m_vwBody.onDestroyView();
		super.onDestroy();
	}
	
	/*====================================================================================================================
	 * 					CallBack Method
	 ==================================================================================================================*/
	@SuppressLint("HandlerLeak")
	class DBResponseHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// Replies with arg1 of -1 are dropped for every request ID.
			if(msg.arg1 == -1) return;
			
			switch(msg.what) {
			case ID_DB_REQ_GET_STORE_LAST_STATE: 
				
				// The last open date is kept only when a row exists. The message box shows when a
				// row exists and its date is today or later, or when the DB flag says the store is
				// open; otherwise slide type 1 opens.
				DStoreDailySts storeDailySts = (DStoreDailySts)msg.obj;
				if(storeDailySts != null){
					m_strLastOpenYMD = storeDailySts.getStoreOpenYmd();
				}
				
				if((storeDailySts != null) && hasCurrentOpenDay() || isOpenStore()){
					String strtitle = getResources().getString(R.string.str_btn_open);
					String strMsg = getResources().getString(R.string.msg_store_open_fail_cancel);
					String btn = getResources().getString(R.string.str_ok);
					showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, strtitle, strMsg, btn, "", 0);
				}else{
					openSlideMenu(1);
				}
				break;
				
			case ID_DB_REQ_SET_DB_SYNC: 
				Trace.Debug(">> case DB_REQ_SET_DB_SYNC :");
				// Last step of postDataSync: hides loading, tells InterruptManager the sync is
				// complete and notifies the slide.
				hideLoading();
				InterruptManager.getInstance().setExSyncComplete();
				if(m_slide != null) m_slide.onDataSyncComplete();
				break;
				
			case ID_DB_REQ_SET_DB_SYNC_DOWN_DTTM:
				Trace.Debug(">> case DB_REQ_SET_DB_SYNC_DOWN_DTTM ");
				// msg.obj must be non-null here. Its text becomes the timestamp for the "S" table
				// request and for each later restore request.
				m_strDownSyncDttm = msg.obj.toString();
				Trace.Debug(">> m_strDownSyncDttm = " + m_strDownSyncDttm);
				/* Table Down Sync*/
				DataManager.getInstance().postDataTable("S", m_strDownSyncDttm, CalculatePage.this);				
					
				break;
			}		
		}
	}
}
