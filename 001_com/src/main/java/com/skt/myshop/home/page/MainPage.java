/*
 * Runs the home screen of the POS app: a top menu, a two-page tile flipper and a drop-down slide
 * menu, driven by sync, login and server callbacks. The first onRefreshStoreStatus starts a
 * DataSyncExecuter download; onComplete then either refreshes an existing login or calls login().
 * login() posts credentials to the server, and on a network failure the user can fall back to
 * loginByDB. Both the network path (makeLoginDataByNetwork) and the DB path (makeLoginDataByDB)
 * meet in setLaunchedLoginData, which persists the user, writes default settings, requests the
 * home list and refreshes the store-open state. The state they share is m_login, arrLoginData and
 * the boolean flags, and a local broadcast later runs the abnormal and incomplete payment checks.
 */
package com.skt.myshop.home.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.fendatix.printer.ModelInfo;
import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.ClientLogger;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.business.CommonBusiness;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetLogin;
import com.skt.myshop.commondb.request.DbReqGetMemoList;
import com.skt.myshop.commondb.request.DbReqGetMemoTpList;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetStlmtUseList;
import com.skt.myshop.commondb.request.DbReqHasAbnormalStlmt;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.request.DbReqSetMemoList;
import com.skt.myshop.commondb.request.DbReqSetMemoTp;
import com.skt.myshop.commondb.request.DbReqSetSvcAuth;
import com.skt.myshop.commondb.request.DbReqUpdateAbnormalCatModeSaleOdr;
import com.skt.myshop.commondb.request.DbReqUpdateAbnormalSale;
import com.skt.myshop.commondb.request.DbReqUpdateAbnormalStlmt;
import com.skt.myshop.commondb.response.DMemo;
import com.skt.myshop.commondb.response.DMemoTp;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStlmtUse;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.DSvcAuth;
import com.skt.myshop.commondb.response.DUsr;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.cid.CIDManager;
import com.skt.myshop.commonsys.SysUtility;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.crmwid.data.ProdCrmWidStoreStoreInfoData;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdHomeListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdSettlementStateLoginData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.ApkRequestVos;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.Notice;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SvcList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.UserAuthList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.myshop.protocol.ProtBaseMultipart;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.dialog.FullLoadingPopup;
import com.skt.myshop.home.DataSyncExecuter;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.home.component.MainBodyView;
import com.skt.myshop.home.component.SlidePopUpView;
import com.skt.myshop.home.component.SubMainBodyView;
import com.skt.myshop.home.component.TopMenuView;
import com.skt.myshop.home.data.LoginData;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.manager.UpgradeManager;
import com.skt.myshop.model.CrashSaleInfo;
import com.skt.myshop.model.StoreDailyStatus;
import com.skt.myshop.sale.page.CatModePaymentPage;
import com.skt.myshop.sale.page.ComplexPaymentPage;
import com.skt.myshop.sale.page.ReOrderPage;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.RcptListLogicBroker;
import com.skt.myshop.ui.logicbroker.rsv.RsvOrderLogicBroker;
import com.skt.myshop.upsync.UpSyncService;
import com.skt.myshop.util.ClientLoggerUtil;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 메인 화면. 
 */
public class MainPage extends AbstractPage implements UpgradeManager.IAppInstallCompleteObserver, DataSyncExecuter.OnDataSyncListener {
	
	/** Boolean MsgBox Open Slide Menu 플래그 */
	public static final String EXTRA_IS_SHOW_OPEN_POPUP 					= "EXTRA_IS_SHOW_OPEN_POPUP";
	
	/**
	 * Action that BR_INCOMPLETE_PAYMENT is registered for in onCreate. A broadcast with it runs
	 * the abnormal-sale, incomplete-payment, abnormal-settlement and CAT-mode checks, in that
	 * order.
	 */
	public static final String BR_ACTION_CHECK_INCOMPLETE_PAYMENT	= "BR_ACTION_CHECK_INCOMPLETE_PAYMENT";

	/**
	 * Request id for the DbReqGetLogin lookup built in loginByDB, which is 100021. Both
	 * onResponseDBHandleMsg and onResponseDBHandleMsgError switch on it, so it must not collide
	 * with ids the superclass handles.
	 */
	private static final int DB_REQ_GET_USER_AUTH						= 100000 + 21;
	
	/**
	 * Tags set on the two flipper children in initialPageSetting. showPrevPage stops at
	 * VIEW_TAG_MAIN and showNextPage stops at VIEW_TAG_SUB, so the flipper never wraps around.
	 */
	private static final int VIEW_TAG_MAIN								= 0;
	
	private static final int VIEW_TAG_SUB								= 1;
	
	/**
	 * Milliseconds passed to isComboClick; onClick acts only when that call returns false, so
	 * repeated taps inside this window are dropped.
	 */
	private static final long CLICK_IGNORE_INTERVAL 						= 500;
	
	/**
	 * Threshold in kilobytes for checkSDCardMemInfo. When free external storage is at or below it,
	 * an assert log is written through CrashErrorReporter.
	 */
	private static final int MINIMUM_SDCARD_MEM_SIZE						= 32768;
	
    /**
     * Result of DbReqIsStoreDailyStsOpen, stored by refreshOpenStatus. openSlideMenu shows slide
     * page 2 while it is false and page 0 once it is true. It is static, so every instance in the
     * process shares the last value.
     */
    public static boolean m_bOpenStatus = false;
    /**
     * Request id passed to getRsvOrderCnt in getBadge; the listener ignores results that carry any
     * other id.
     */
    private final int GET_RSV_BADGE_CNT = 7005;
	/** Top Menu Layout */
	private LinearLayout m_llTopMenu 									= null;
	/** Top Menu View */
	private TopMenuView m_vwTop											= null;
	/** Slide Menu Layout */
	private FrameLayout m_flSlideMenu 									= null;
	/** Slide Menu View */
	private SlidePopUpView m_vwSlidePopUp								= null;	
	/** 메인 화면 TileView */
	private MainBodyView m_MainBody										= null;
	/** 서브 메인 화면 TileView */
	private SubMainBodyView m_SubMainBody								= null;
	/** 계정 정보 */
	private LoginData m_login 											= null;
	/** Login 할때 전달한 계정 정보  */
	private ArrayList<String> arrLoginData								= null;
	/** Slide menu 열림 플래그 */
	private boolean m_bOpenSlideMenu 									= false;
	/** 단말 잠금 플래그 */
	private boolean m_bLock 											= false;
	/** 영업 개시 POPUP 플래그 */
	private boolean m_isShowOpenPopup 								= false;
	/** 로그인 정보 재로딩 플래그 */
	private boolean m_isReloadLoginData 								= false;	
	
	/** 데이터 동기화 수행 여부 */
	private boolean m_bDataSync											= false;
	/** 첫번째 로그인 여부*/
	private boolean m_bFirstLogin 									= true;
	/** 미결제 건수 */	
	private long m_lStlmtNeverCnt 										= 0;	
	/** 연체 수납 건수 */
	private long m_lStlmtDelayCnt 										= 0;	
	/** 당월 수납 의무 */			
	private long m_lStlmtMdtryCnt 										= 0;	
	/** 프로모션 종료 건수 */				
	private long m_lPromoEndCnt 										= 0;	
	/** 납부일로부터 최대 경과일 */					
	private long m_lDaysFromPaydayMax 								= 0;
	/** 무상기간 종료일로부터 최대 경과일 */
	private long m_lDaysFromFocendMax 								= 0;
	
	/** 비밀번호 변경 필요 여부 */
	private boolean m_isNeedChagePw									= false;
	
	/** 펌웨어 업데이트 필요 여부 */
	private boolean m_isNeedFirmwarUpdate								= false;
	
	/** SBP 등록 여부 */
	private boolean m_isNeedRegSbpCstInfo								= false;

	/** 쓰레드 핸들러 */
	private Handler m_handler 											= null;
	
	/** Tile View Flipper */
	private ViewFlipper m_vfFlipper 									= null;
	/** Tile View Flipper Indicator ID */
	private final int[] PAGE_IMAGE_RES_ID								= new int[] {
																				R.id.IV_MAIN_NAVI_PAGE_1,
																				R.id.IV_MAIN_NAVI_PAGE_2 };			
	/** 이미 가이드 팝업을 자동으로 한번 이상 띄운 적이 있는지 */
	private boolean m_isAlreadyShowGuidePopup							= false;
	
	/** 지출 메모 */
	private String[] CSH_OUT_MEMO										= null;
	/** 입금 메모 */
	private String[] CSH_IN_MEMO										= null;
	/** 주방 메모 */
	private String[] KCHN_MEMO											= null;
	/** 주문 취소 메모 */
	private String[] ODR_CNCL_MEMO 									= null;
	/** 판매 취소 메모 */
	private String[] SALE_CNCL_MEMO 									= null;
	/** 배달 메모 */
	private String[] DLV_MEMO 										= null;
	/** 고객 관리 태그 */
	private String[] CST_MEMO 										= null;
	
	private FullLoadingPopup m_objLoadingPopup 						= null;
	
	/** 좌우 Fling 제스처로 타일 페이지 전환 */
	private GestureDetector GESTURE_DETECTOR = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
		// A fling counts only if it covers more than 100 pixels horizontally and moves faster than
		// 150 pixels per second. For example, a drag from x=400 to x=250 at 300 px/s gives a
		// distance of 150 and a speed of 300, which passes both checks.
		private static final float SWIPE_MIN_DISTANCE = 100.0F;
		private static final float SWIPE_THRESHOLD_VELOCITY = 150.0F;

		// Flips the tile pages on a horizontal fling. Returning true makes dispatchTouchEvent
		// swallow the event, so the views underneath never see that gesture.
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			Trace.Debug("++ FlingGestureListener.onFling()");
			
			// Flinging is ignored while a slide popup exists, including the 300 ms in which
			// closeSlideMenu is still animating it away, so the tiles behind the menu do not move.
			if ( m_vwSlidePopUp == null ) {
				float fSrcX = e1.getX();
				float fDestX = e2.getX();
				float fDiff = Math.abs(fSrcX - fDestX);
				float fVelocityX = Math.abs(velocityX);
				
				Trace.Debug("-- fDiff : " + fDiff);
				Trace.Debug("-- velocityX : " + fVelocityX);
				
				// Worked example: a drag from 400 to 250 has fSrcX greater than fDestX, so
				// showNextPage runs. A drag from 250 to 400 runs showPrevPage instead.
				if ( (fDiff > SWIPE_MIN_DISTANCE) && (fVelocityX > SWIPE_THRESHOLD_VELOCITY) ) {
					if ( fSrcX < fDestX ) {
						showPrevPage();
						return true;
					}
					if ( fSrcX > fDestX ) {
						showNextPage();
						return true;
					}
				}
			}
			// Returning false lets dispatchTouchEvent pass the event on through normal view
			// dispatch.
			return false;
		}
	});
	
	/**
	 * 기본 생성자
	 */
	public MainPage() {

	}
	
	/**
	 * Activity 생성
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Trace.Debug("[[++ MainPage.onCreate()");
		
		// The returned instance is discarded, so only the call's effect on the DBManager singleton
		// matters here.
		DBManager.getInstance(this);
		
		startJerryService();
		
	    // This page registers as the download-status handler and the install observer. The
	    // onDownProgressChanged, onDownError and onAppInstallComplete callbacks below reach it
	    // only while registered, and finish clears both to null.
	    UpgradeManager upgradeMgr = UpgradeManager.getInstance();
	    upgradeMgr.setDownStatusChangeHandler( this );
	    upgradeMgr.setAppInstallCompleteObserver(this);

		// CID 접속
		CIDManager cidManager = getMyshopApplication().getCIDManagerReference();
		// The CID manager is kept on the application object. It is created on first use and reused
		// by later pages, then connected here and disconnected in finish.
		if ( cidManager == null ) {
		    cidManager = CIDManager.getInstance( getApplicationContext());
		    getMyshopApplication().setCIDManagerReference( cidManager );
		}
		cidManager.connectCID();
		
		// The seven memo arrays are read by setMemoDBDefault during setLaunchedLoginData. They
		// must be loaded here, before any login can complete, or those loops would read null.
		CSH_OUT_MEMO 			= getResources().getStringArray(R.array.csh_out_memo);
		CSH_IN_MEMO 			= getResources().getStringArray(R.array.csh_in_memo);
		KCHN_MEMO 			= getResources().getStringArray(R.array.kchn_memo);
		ODR_CNCL_MEMO 		= getResources().getStringArray(R.array.odr_cncl_memo);
		SALE_CNCL_MEMO 	= getResources().getStringArray(R.array.sale_cncl_memo);
		DLV_MEMO	 			= getResources().getStringArray(R.array.dlv_memo);
		CST_MEMO	 			= getResources().getStringArray(R.array.cst_memo);

		// The open-popup request comes from the launching intent here and from onNewIntent.
		// onRefreshStoreStatus and showGuidePopup consume it by opening the slide menu and
		// resetting the flag to false.
		Intent intent = getIntent();
		if ( intent != null ) {
			m_isShowOpenPopup = intent.getBooleanExtra(EXTRA_IS_SHOW_OPEN_POPUP, false);
		}
		
		// Created on the thread running onCreate, the main thread, so the work that onResponseData
		// posts for ID_HOME_LIST touches the views on that thread.
		m_handler = new Handler();
		
		// 미결제 체크 브로드캐스트 등록
        IntentFilter filter = new IntentFilter();
        filter.addAction(BR_ACTION_CHECK_INCOMPLETE_PAYMENT);
        // Paired with the unregisterReceiver call in finish; the receiver stays active between
        // these two calls.
        registerReceiver(BR_INCOMPLETE_PAYMENT, filter);
        
        getBadge();
        
		Trace.Debug("[[-- MainPage.onCreate()");
	}
	
	/**
	 * Fetches the reservation-order badge count into MyShopApplication.badgeCnt. A null result
	 * stores 0. When CommonBusiness has no last open status, no request is sent and the current
	 * count is left untouched.
	 */
	public void getBadge() {
        RsvOrderLogicBroker logicBroker = new RsvOrderLogicBroker();
        logicBroker.setLogicBrokerListener(new LogicBrokerListener() {
            
            @Override
            public void onHandleMsg(int reqId, int resultCd, Object obj) {
                // The listener can be called for other ids, so only GET_RSV_BADGE_CNT results
                // update the count.
                if ( reqId == GET_RSV_BADGE_CNT ) {
                    if ( obj != null ) {
                        MyShopApplication.badgeCnt = (Integer)obj;
                    } else {
                        MyShopApplication.badgeCnt = 0;
                    }
                }
            }
        });
        StoreDailyStatus status = CommonBusiness.getInstance().getStoreLastOpenStatus(getApplicationContext());
        if ( status != null) {
            String OpenDate = status.getStoreOpenYmd();
            // The count is requested for the stored open date, so it follows the last business day
            // opened rather than today's calendar date.
            logicBroker.getRsvOrderCnt(getApplicationContext(), GET_RSV_BADGE_CNT, OpenDate);
        }
    }
	
	/**
	 * Re-reads the open-popup extra when the running page is brought back with a new intent, so
	 * the next onRefreshStoreStatus can open the slide menu.
	 */
	@Override
	protected void onNewIntent( Intent intent ) {
		Trace.Debug("[[++ MainPage.onNewIntent()");
		
		if ( intent != null ) {
			m_isShowOpenPopup = intent.getBooleanExtra(EXTRA_IS_SHOW_OPEN_POPUP, false);
		}
		
		super.onNewIntent(intent);
		
		Trace.Debug("[[-- MainPage.onNewIntent()");
	}
	
	/**
	 * Activity Resume
	 */
	@Override
	protected void onResume() {
		Trace.Debug("[[++ MainPage.onResume()");
	    // Registration is repeated on every resume, so this page is again the registered target
	    // each time it comes to the front, whatever was set while it was in the background.
	    UpgradeManager upgradeMgr = UpgradeManager.getInstance();
	    upgradeMgr.setDownStatusChangeHandler( this );
	    upgradeMgr.setAppInstallCompleteObserver(this);		
		
		// On the first resume this starts the data sync; on later resumes it refreshes the open
		// state and login. It runs before super.onResume and before the tile alerts below.
		onRefreshStoreStatus(true);
		
		super.onResume();
		
		if (m_MainBody != null) {
			m_MainBody.setTileNewAlert();
		}
		if (m_SubMainBody != null) {
			m_SubMainBody.setMainTileNewAlert();
		}

		// Restarts or stops the delivery icon animation, and through the override below the tile
		// delivery alerts, based on whether a CID receive is pending.
		setTitleBar_DeliveryIconAnimationStart(MyShopApplication.isCID_RECEIVE());

		DbUtils.moveDbFileToSD(this);
		Trace.Debug("[[-- MainPage.onResume()");	
	}
	
	/**
	 * Activity Pause
	 */
	@Override
	protected void onPause() {
		Trace.Debug("[[>> MainPage.onPause()");		

		// Message boxes are closed on pause unless one of the ids listed in
		// isShowingPopupNotClosed is showing. Those boxes survive leaving the page.
		if (!isShowingPopupNotClosed()) { onCloseDialog(); }
		hideInputMethod();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the in-memory login when the activity is destroyed. The persisted LOGIN_* values
		// written by setLaunchedLoginData are not touched here.
		if (m_login != null) { m_login.logout(); }
	}
	
	/**
	 * Activity Finish
	 */
	@Override
	public void finish() {
	    // Tear-down order: detach the upgrade callbacks, disconnect CID and external devices, then
	    // unregister the broadcast receiver before the activity finishes.
	    UpgradeManager upgradeMgr = UpgradeManager.getInstance();
	    upgradeMgr.setDownStatusChangeHandler(null);
	    upgradeMgr.setAppInstallCompleteObserver(null);		

        // CID 접속 해제
        CIDManager cidManager = getMyshopApplication().getCIDManagerReference();
        if (cidManager != null) {cidManager.disconnectCID();}
	    
        ExternalDeviceManager deviceManager = ExternalDeviceManager.getInstance();
        if ( deviceManager != null ) { deviceManager.disConnnectDevice(); }
		    
		// Must match the registerReceiver call in onCreate.
		unregisterReceiver(BR_INCOMPLETE_PAYMENT);
		super.finish();
	}

	/**
	 * Initialize
	 */
	@Override
	protected void initialize() {
		// Empty
	}
	
	/**
	 * Initialize Page 환경
	 */
	@Override
	protected void initialPageSetting() {
		Trace.Debug("[[++ MainPage.initialPageSetting()");
		
		// The layout must be inflated first, because every findViewById below depends on it.
		setContentView(R.layout.act_main);

		// 1. VF를 등록한다.
		m_vfFlipper = (ViewFlipper) findViewById(R.id.VF_HOME_FLIPPER);
		
		// 2. 최상위 메뉴바를 등록한다.
		m_llTopMenu = (LinearLayout) findViewById(R.id.LL_TOP_MENU);
		
		// 3. 최상위 팝업 레이아웃을 등록한다.
		m_flSlideMenu = (FrameLayout) findViewById(R.id.FL_MAIN_SLIDE_MEMU);
		
		// 4. 최상위 메뉴바를 생성한다.
		m_vwTop = new TopMenuView(this);
		// The top menu view is built in code and added into the placeholder layout from the XML.
		m_llTopMenu.addView( m_vwTop.getView() );
		
		// 5. 타일에 들어갈 View를 생성한다. 
		m_MainBody = new MainBodyView(this);
		m_SubMainBody = new SubMainBodyView(this);
		
		// 5-1. 타일 View 태그 설정
		View vMain = m_MainBody.getView();
		// Each flipper child must carry an Integer tag, because showPrevPage and showNextPage cast
		// getTag() to Integer to decide whether a flip is allowed.
		vMain.setTag(VIEW_TAG_MAIN);
		View vSub = m_SubMainBody.getView();
		vSub.setTag(VIEW_TAG_SUB);
		
		// 6. 타일에 들어갈 뷰들을 등록한다. ( 순서대로 add )
		m_vfFlipper.addView(vMain);
		// Children are added main first, then sub, so their flipper indexes 0 and 1 line up with
		// the two entries of PAGE_IMAGE_RES_ID used by setPagePoint.
		m_vfFlipper.addView(vSub);
		
		// 7. 클릭 유무
		setClickable(false);
		
		// 8. 최초 등록 일자 등록
		setFirstRegDate();
		
		// 9. page point setting
		setPagePoint();
	}

	/**
	 * Initialize Page 데이터 및 이벤트
	 */
	@Override
	protected void initialDataSetting() {
		// All data loading starts from onResume through onRefreshStoreStatus, so this hook only
		// traces.
		Trace.Debug("[[>> MainPage.initialDataSetting()");
	}

	/**
	 * Activity Result Interface
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Trace.Debug("++ MainPage.onActivityResult()");
		Trace.Debug("++ requestCode = [%d], resultCode = [%d], data = [%s]", requestCode, resultCode, data);

		// Only request code 5487 with RESULT_OK is handled here: it starts UpgradeManager with the
		// returned package name and download URL. A RESULT_OK with null data does nothing and is
		// not passed to super, while every other result goes to the superclass.
		if ( (requestCode == 5487) && (resultCode == RESULT_OK) ) {
			if ( data != null ) {
				String strDownloadURL = data.getStringExtra("EXTRA_RES_STR_DL_URL");
				String strPackageName = data.getStringExtra("EXTRA_RES_STR_PKG_NAME");

				Trace.Debug("++ strDownloadURL = [%s]", strDownloadURL);
				Trace.Debug("++ strPackageName = [%s]", strPackageName);

				UpgradeManager.getInstance().startUpgrader(strPackageName, 0, strDownloadURL);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}		
	}
	
	/**
	 * 제목 표시줄 배달아이콘 표시유무에 따라 움직이기
	 * @param startStop	Start/Stop
	 */
	@Override
	protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
		// Extends the title-bar animation to the new-delivery alerts on both tile pages. The null
		// checks let this run before initialPageSetting has built the bodies.
		super.setTitleBar_DeliveryIconAnimationStart(startStop);

		if (m_MainBody != null) {
			m_MainBody.setTileDeliveryNewAlert(startStop);
		}
		if (m_SubMainBody != null) {
			m_SubMainBody.setMainTileDeliveryNewAlert(startStop);
		}
	}
	
	/**
	 * Key Up 이벤트 처리
	 */
	@Override
	public boolean onKeyUp(int nKeyCode, KeyEvent event) {
		Trace.Debug("[[++ MainPage.onKeyUp()");		

		// BACK with the slide menu open only closes the menu and returns false without calling
		// super. Otherwise BACK is consumed when isExitWithToast returns false, and every
		// unconsumed key, BACK included, falls through to super.onKeyUp.
		boolean isEventConsumed = false;
		
		switch (nKeyCode) {
			case KeyEvent.KEYCODE_BACK: {
				if ( m_bOpenSlideMenu ) {
					closeSlideMenu();
					return isEventConsumed;
				} else {
					isEventConsumed = !isExitWithToast();
				}
			}
			break;
		}
		
		if ( !isEventConsumed ) {
			Trace.Debug("[[-- MainPage.onKeyUp()");
			isEventConsumed = super.onKeyUp(nKeyCode, event);
		}
		
		return isEventConsumed;
	}

	/**
	 * Click 이벤트 처리
	 */
	@Override
	public void onClick(View v) {
		Trace.Debug("[[++ MainPage.onClick() v.getId() = " + v.getId());

		// The whole click is skipped when isComboClick reports a repeat within
		// CLICK_IGNORE_INTERVAL.
		if ( !isComboClick( CLICK_IGNORE_INTERVAL ) ) {

			switch (v.getId()) {
			case R.id.BT_HOME_TOP_SLIDE_BTN:
				openSlideMenu();
				break;
				
			case R.id.IV_SLIDE_MENU_CLOSE:
			case R.id.BT_HOME_TOP_CLOSE_SLIDE_BTN:
				closeSlideMenu();
				break;
				
			case R.id.LL_HOME_MENU_LOCK:
				// An authority code of STORE_USR, compared without regard to case, may not lock
				// the device. Every other code gets the lock-setting box, whose result arrives as
				// MSGBOX_ID_SET_LOCK in onMsgBoxResult.
				String AuthCd = m_login.getUserAuthCode();
				if ("STORE_USR".equalsIgnoreCase(AuthCd)) {
					// STORE_USR 권한은 잠금 이용불가.
					UIUtility.showToast(this, getString(R.string.str_gnb_error_msg_auth), Toast.LENGTH_SHORT);
					return;
				} else {
					showMsgBox(IUiConstants.MSGBOX_ID_SET_LOCK, IUiConstants.MSGBOX_TYPE_SPECIAL, "", m_login.getUserID(), getString(R.string.str_dlg_lock_info), "", "", 0);
				}
				
				break;
				
			case R.id.IV_HOME_RIGHT_INDICATOR:
				showNextPage();
				break;
				
			case R.id.IV_HOME_LEFT_INDICATOR:
				showPrevPage();
				break;
			}

			Trace.Debug("[[-- MainPage.onClick()");
		}
	}
			
	/**
	 * 메시지 박스 선택 처리(메시지 박스 결과 Listener)
	 */
	@Override
	public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
		Trace.Debug("[[++ MainPage.onMsgBoxResult()");		
		
		// Routes the result of every page-level message box. Cases that end in break fall through
		// to the forwarding at the bottom, so the slide popup and top menu also see the result.
		// Cases that end in return, such as force update, 72, guide and network retry, are not
		// forwarded.
		switch(nMsgBoxID) {
			case IUiConstants.MSGBOX_ID_LOGIN: { // 로그인
				if ( nResultCode == 0 ) {

					// The login box returns "id/password". StringTokenizer drops empty tokens, so
					// "abc" and "abc/" both give fewer than two tokens and show the empty-id
					// failure box, while "user/pw" gives ["user","pw"]. Only the first two tokens
					// are used.
					StringTokenizer strTokenizer = new StringTokenizer(strData, "/");
					arrLoginData = new ArrayList<String>();
					
					while( strTokenizer.hasMoreElements() ) {
						String strElements = (String)strTokenizer.nextElement();
						Trace.Debug("[[>>strElements length = " + strElements.length());
						arrLoginData.add(strElements);
					}
					
					if ( arrLoginData.size() < 2) {
						String strTitle = getString(R.string.str_login_fail_title);
						String strMessage = getString(R.string.str_dlg_id_empty);
						String strLeftButton = getString(R.string.str_dlg_ok);
						
						showMsgBox(IUiConstants.MSGBOX_ID_LOGIN_FAIL, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
					} else {		
						showLoading();
						
						String srtDomainName = DStore.getInstance(this).getStoreGrpId();
						
						Trace.Debug("[[>> srtDomainName = [%s]", srtDomainName);
						Trace.Debug("arrLoginData.get(0) = " + arrLoginData.get(0));
						Trace.Debug("arrLoginData.get(0).length = " + arrLoginData.get(0).length());
						
						Trace.Debug("arrLoginData.get(1) = ****");
						Trace.Debug("arrLoginData.get(1).length = " + arrLoginData.get(1).length());
						
						// The answer arrives asynchronously in onResponseData or onResponseError
						// under ID_SETTLEMENT_STATE_LOGIN. Both read arrLoginData again, so it
						// must stay set until then.
						DataManager.getInstance().postLogin(srtDomainName, arrLoginData.get(0), arrLoginData.get(1), MainPage.this);
					}
				} else if ( nResultCode == -1 ) { // 종료
					closeMsgBox();
					
					String strTitle = getString(R.string.str_exit);
					String strMessage = getString(R.string.str_exit_question);
					String strLeftButton = getString(R.string.yes);
					String strRightButton = getString(R.string.no);
					
					showMsgBox(IUiConstants.MSGBOX_ID_QUIT, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strMessage, strLeftButton, strRightButton, 0);
				}				
			}
			break;
			
			case IUiConstants.MSGBOX_ID_LOGIN_FAIL: { // 로그인 실패
				Trace.Debug("[[>> MSGBOX_ID_LOGIN_FAIL...");
				
				// Acknowledging a login failure re-opens the manual login box; false disables
				// auto-login.
				login(false);
			}
			break;

			case IUiConstants.MSGBOX_ID_QUIT: { // 종료
				Trace.Debug("[[>> MSGBOX_ID_QUIT...");
				
				// In the quit box, 0 exits the app and 1 goes back to the login box.
				if ( nResultCode == 0 ) {
					exitApp();
				} else if ( nResultCode == 1 ) {
					login(false);
				}
			}
			break;			

			case IUiConstants.MSGBOX_ID_LOCK: { // 잠금
				Trace.Debug("[[>> MSGBOX_ID_LOCK...");
				
				// The lock box only responds to result 0, by asking for the unlock input.
				if (nResultCode == 0) {
					showMsgBox(IUiConstants.MSGBOX_ID_UN_LOCK, IUiConstants.MSGBOX_TYPE_SPECIAL, getString(R.string.str_dlg_unlock), m_login.getUserID(), getString(R.string.str_dlg_lock_info), "", "", 0);
				}
			}
			break;

			case IUiConstants.MSGBOX_ID_UN_LOCK: { // 잠금 해제
				Trace.Debug("[[>> MSGBOX_ID_UN_LOCK");

				if (nResultCode == 0) {
					Trace.Debug("[[>> strData..." + strData);

					// An unlock result of "TS" clears the lock and persists IS_LOCK=false. "TH"
					// opens the hidden page. Any non-zero result re-shows the lock box, so the
					// screen stays locked until "TS" arrives.
					if ("TS".equalsIgnoreCase(strData)) {
						
						m_bLock = false;
						
						DbConfig.AppInfo.setBoolean(this, "IS_LOCK", m_bLock);
						
					} else if ("TH".equalsIgnoreCase(strData)) {
						showHiddenPage();
					}
					
				} else {
					closeMsgBox();
					showMsgBox(IUiConstants.MSGBOX_ID_LOCK, IUiConstants.MSGBOX_TYPE_SPECIAL, "", "", "", "", 0);
				}
			}
			break;
			
			case IUiConstants.MSGBOX_ID_SET_LOCK: { // 잠금 설정
				Trace.Debug("[[>> MSGBOX_ID_SET_LOCK");
				
				if (nResultCode == 0) {
					Trace.Debug("[[>> strData..." + strData);
					
					// Setting the lock persists IS_LOCK=true and shows the lock box at once.
					// login() later reads the same IS_LOCK key and, when it is set, wipes the
					// saved auto-login credentials.
					if ("TS".equalsIgnoreCase(strData)) {
						
						m_bLock = true;
						
						DbConfig.AppInfo.setBoolean(this, "IS_LOCK", m_bLock);
						showMsgBox(IUiConstants.MSGBOX_ID_LOCK, IUiConstants.MSGBOX_TYPE_SPECIAL, "", "", "", "", 0);
					} else if ("TH".equalsIgnoreCase(strData)) {
						showHiddenPage();
					}
				} 
			}
			break;		
			
			case IUiConstants.MSGBOX_ID_LOGOUT: { // 로그아웃
				Trace.Debug("[[>> MSGBOX_ID_LOGOUT...");
				
				if ( nResultCode == 0 ) {					
					// Confirming logout disables auto-login and blanks the saved id and password
					// before prompting again, so the next login cannot be automatic.
					DbConfig.AppInfo.setBoolean(this, "IS_AUTO_LOGIN", false);
					DbConfig.AppInfo.setString(this, "LOGIN_SAVE_ID", "");
					DbConfig.AppInfo.setString(this, "LOGIN_SAVE_PW", "");
					
					login(false);
				}
			}
			break;
			
			case IUiConstants.MSGBOX_ID_FAIL_INIT_DOWNSYNC: { // 다운 싱크 실패
				Trace.Debug("[[>> MSGBOX_ID_FAIL_INIT_DOWNSYNC");
				
				// The initial down-sync failure box, from showInitDownSyncFilePopup, ends the page
				// whatever the user picks.
				finishPage();
			}
			break;
			
			case 29: { // 펌웨어 업데이트
				// Box 29 is shown by checkServicePay when m_isNeedFirmwarUpdate is set; any answer
				// exits the app.
				exitApp();
			}
			break;
			
			case 30: // 미수납
			case 32: { // 프로모션 종료
				// Boxes 30 and 32 come from checkServicePay. The reload flag copies
				// m_isNeedChagePw, so when the user returns, onRefreshStoreStatus reloads the
				// login data that the password page may have changed.
				m_isReloadLoginData = m_isNeedChagePw;
				
				Bundle bundle = new Bundle();
				// EXTRA_IS_SHOW_NEXT_PAYMENT is true only when m_lStlmtMdtryCnt is zero or
				// negative.
				bundle.putBoolean( "EXTRA_IS_SHOW_NEXT_PAYMENT", m_lStlmtMdtryCnt <= 0 );
				bundle.putBoolean( "EXTRA_IS_SHOW_CHANGE_PW", m_isNeedChagePw );
				
				pushPage(ServiceRequestConfirmPage.class, bundle);
			}
			break;
			
			case 31: { // 분납
				// In box 31, result 0 opens the confirmation page with both next-payment and
				// other-payment set. Any other result goes to the password page when a change is
				// needed, or else broadcasts the incomplete-payment check.
				if ( nResultCode == 0 ) {
					m_isReloadLoginData = m_isNeedChagePw;
					
					Bundle bundle = new Bundle();
					bundle.putBoolean( "EXTRA_IS_SHOW_NEXT_PAYMENT", true );
					bundle.putBoolean( "EXTRA_IS_OTHER_PAYMENT", true );
					bundle.putBoolean( "EXTRA_IS_SHOW_CHANGE_PW", m_isNeedChagePw );
					
					pushPage(ServiceRequestConfirmPage.class, bundle);
				} else {
					if ( m_isNeedChagePw ) {
						// 비밀번호 만기 팝업
						m_isReloadLoginData = true;
						pushPage(ChangePasswordPage.class);
					} else {
						sendBroadcastCheckIncompletePayment();
					}					
				}				
			}
			break;
			
			case IUiConstants.MSGBOX_ID_FORCE_UPDATE_DOWNSYNC: { // 강제 업데이트
				// Restarts the application. The early return keeps this result from being
				// forwarded to the child views.
				reStartApplication(true);
				return;
			}
			
			case IUiConstants.MSGBOX_ID_DB_LOGIN: { // DB 로그인
				// Reached from the box offered after a negative network login error. It retries
				// the same credentials, still held in arrLoginData, against the local database.
				loginByDB();
			}
			break;
			
			case 72: { // 서비스 안내
				// Box 72 shows the server's expiry message. After it closes, the same chain as in
				// makeLoginDataByNetwork runs: checkServicePay first, then the password page or
				// the incomplete-payment broadcast when nothing was shown.
				boolean is = checkServicePay();

				if ( !is ) {
					if ( m_isNeedChagePw ) {
						// 비밀번호 만기 팝업
						m_isReloadLoginData = true;
						pushPage(ChangePasswordPage.class);
					} else {
						sendBroadcastCheckIncompletePayment();
					}
				}
			}
			return;
			
			case IUiConstants.MSGBOX_ID_GUIDE_POPUP: { // 가이드 팝업
				// Any result other than 1 calls showGuidePopup(false), whose only effect is the
				// pending open-slide-menu step.
				if ( nResultCode != 1 ) {
					showGuidePopup(false);
				}
			}
			return;
			
			case IUiConstants.MSGBOX_ID_NETWORK_DISCONNECT: { // 데이터 동기화 재시도
				// Retry (0) restarts the sync under a loading box. Cancel (1) marks the sync as
				// done and refreshes without it, which leads to the login path when nobody is
				// logged in.
				if ( nResultCode == 0 ) {
					showLoading("Loading", getString(R.string.str_dlg_loading_sync));
					
					DataSyncExecuter.getInstance().requestRetry();
				} else if ( nResultCode == 1 ) {
					m_bDataSync = true;
					onRefreshStoreStatus(false);
				}
			}
			return;
			
			default: {
				// Nothing
			}
		}
		
		// Child views receive every forwarded result so their own boxes, opened with ids this
		// switch does not know, get answered.
		if ( m_vwSlidePopUp != null ) {
			m_vwSlidePopUp.onMsgBoxResult( nMsgBoxID, nResultCode, strData, nSelectedItemIndex );
		}
		
		if ( m_vwTop != null ) {
			m_vwTop.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex);
		}
		
		Trace.Debug("[[-- MainPage.onMsgBoxResult()");
	}	
	
	/**
	 * 선택 처리
	 * 
	 * @param nId		대분류 아이디
	 * @param nIndex	서브메뉴 클릭시 같이 넘어오는 수퍼메뉴의 인덱스.
	 */
	public void onSelectedItem(int nId, int nIndex) throws ComponentException {
		Trace.Debug("[[++ MainPage.onSelectedItem()" );
		Trace.Debug("[[>>nId" + nId);
		Trace.Debug("[[>>nIndex"+ nIndex);
		
		// The top menu is told about the selection only once someone is logged in; the superclass
		// always is.
		if ( m_login != null ) {
			m_vwTop.onSelectedItem(nId, nIndex);
			Trace.Debug("[[>>m_login.getUserAuthCode()" + m_login.getUserAuthCode());
		}
		super.onSelectedItem(nId, nIndex);
		Trace.Debug("[[-- MainPage.onSelectedItem()");
	}
	
	@Override
	public void onResponseDBHandleMsg(int reqId, Object retObj) {
		Trace.Debug("++ MainPage.onDatabaseResultGet() reqId = " + reqId);

		switch (reqId) {
			case DB_REQ_GET_USER_AUTH: {
				// A null user means no row matched the id and encoded password. The failure box is
				// shown and the early return skips super.onResponseDBHandleMsg for this request.
				DUsr u = (DUsr) retObj;
				
				if ( u == null ) {
					onCloseDialog();
					
					showMsgBox(IUiConstants.MSGBOX_ID_LOGIN_FAIL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.str_login_fail_title), getResources().getString(R.string.str_login_fail_msg), getString(R.string.str_ok), "", 0);
					
					return;
				}
				
				// Builds m_login from the database row, then closes whatever box forced the DB
				// login.
				makeLoginDataByDB( u );
				
				closeForceMsgBox();
			}
			break;
		}
		
		super.onResponseDBHandleMsg(reqId, retObj);

		Trace.Debug("-- MainPage.onDatabaseResultGet()");
	}
	
	@Override
	public void onResponseDBHandleMsgError(int reqId, int errorCode, Object obj) {
		Trace.Debug("++ MainPage.onDatabaseError() reqId = " + reqId);
		
		switch ( reqId ) {
			// A database error on the login lookup is reported to the user as a normal login
			// failure.
			case DB_REQ_GET_USER_AUTH: {
				closeForceMsgBox();
				showMsgBox(IUiConstants.MSGBOX_ID_LOGIN_FAIL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.str_login_fail_title), getResources().getString(R.string.str_login_fail_msg), getResources().getString(R.string.str_ok), "", 0);
			}
			break;
		}
		
		super.onResponseDBHandleMsgError(reqId, errorCode, obj);
	}	
	
	@Override
	public void onResponseData(int nDataID, Data objResData) {
		Trace.Debug("++ MainPage.onResponseData()");
		
		switch(nDataID) {
			// The store POS state response needs no handling here; it is still forwarded below.
			case Prot.ID_STORE_POS_STATE: { // 매장 상태
				Trace.Debug(">> ID_STORE_POS_STATE");
				
				// 미사용 중, 처리없슴.
			}
			break;

			case Prot.ID_SETTLEMENT_STATE_LOGIN: { // 로그인
				ProdSettlementStateLoginData prodLoginData = (ProdSettlementStateLoginData) objResData;
				
				// arrLoginData still holds the id and the clear password typed or restored by
				// login(). makeLoginDataByNetwork needs both to build the encoded password and,
				// through setLaunchedLoginData, to save them for auto-login.
				makeLoginDataByNetwork( prodLoginData, arrLoginData.get(0), arrLoginData.get(1) );
				
				hideLoading();
			}
			break;
			
			case Prot.ID_HOME_LIST: { // 홈 리스트
				final ProdHomeListData homeListData = (ProdHomeListData) objResData;
				
				// UI work is posted through m_handler to run on the main thread. The store info
				// request is sent even when homeListData is null, in which case only a file log is
				// written.
				m_handler.post( new Runnable() {
					@Override
					public void run() {
						
						requestStoreInfo();
						
						// 서브 탭 정보 생성
						if (homeListData == null) {
							ClientLoggerUtil.printFileLog(getClass(), "[E] homeListData == null and couldn't make subMainBody");
						} else {
							// 가맹점 로고 적용
							m_MainBody.setLogo(homeListData.getLogoUrl());
							// 공지 추가
							Vector<Notice> arrNotice = homeListData.getNoticeDataVec();
							m_MainBody.initNoticeList(arrNotice);
							if ( m_SubMainBody != null) {
								// 타일 가변 영역 추가/변경
								m_SubMainBody.setAdditionTileData(homeListData);
							}
							
							// NEW 플래그 처리
							settingNewFlag(homeListData);
						}						
					}
				} );
			}
			break;
			
			case Prot.ID_CRM_WID_STORE_STOREINFO: { // Store Info
				hideLoading();
				
				// Saves the store info response into the DbConfig.AppInfo keys written by
				// saveStoreInfo.
				saveStoreInfo( (ProdCrmWidStoreStoreInfoData) objResData );
			}
			break;
			
			default: {
			
			}
			break;
		}
		
		// Every response, handled above or not, is also passed to the slide popup, the top menu
		// and the superclass.
		if ( m_vwSlidePopUp != null ) {
			m_vwSlidePopUp.onResponseData(nDataID, objResData);
		}

		if ( m_vwTop != null ) {
			m_vwTop.onResponseData(nDataID, objResData);
		}
		
		super.onResponseData(nDataID, objResData);
	}
	
	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		Trace.Debug("++ MainPage.onResponseError("+ nDataID + ", " + nError + ")");
		
		switch( nDataID ) {
			case Prot.ID_SETTLEMENT_STATE_LOGIN: { // 로그인
				Trace.Debug("++ ID_PROD_LOGIN");
				
				hideLoading();

				// A negative error code comes from the network layer. A JSON parse failure drops
				// the credentials and re-prompts, while any other negative code offers the DB
				// login and keeps arrLoginData for loginByDB.
				if ( nError < 0 ) {
					NetworkUtility.showErrorToast(this, nError, strErrorMsg);
					
					if ( nError == Prot.NET_ERR_RESPONSE_JSON_EXCEPTION ) {
						arrLoginData = null;
						
						login(false);
					} else {
						String strTitle = getString(R.string.str_login_fail_title);
						String strMessage = getString(R.string.str_login_fail_msg_db_login);
						String strLeftButton = getString(R.string.str_dlg_ok);
						
						showMsgBox(IUiConstants.MSGBOX_ID_DB_LOGIN, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
					}					
				} else {
					// A non-negative error code is a server refusal. Its message is split on
					// periods so each sentence gets its own line.
					String strTitle = getString(R.string.str_login_fail_title);
					String strMessage = getString(R.string.str_login_fail_msg);
					String strLeftButton = getString(R.string.str_dlg_ok);
					
					if ( !strErrorMsg.isEmpty() ) {
						// 문장 단위로 줄바꿈
						String[] msg = strErrorMsg.trim().split("\\.");
						strMessage = "";
						
						for ( int i = 0; i < msg.length; i++ ) {
							String strMsg = msg[i];
							Trace.Debug(">> strMsg = " + strMsg);
							
							if ( i == (msg.length - 1) ) {
								strMessage += strMsg + ".";
							} else {
								strMessage += strMsg + ".\n";
							}
						}
					}
					
					showMsgBox(IUiConstants.MSGBOX_ID_LOGIN_FAIL, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
					
					// Credentials are dropped after a server refusal, so a stale password cannot
					// be reused by loginByDB.
					arrLoginData = null;
				}
			}
			break;
			
			case Prot.ID_HOME_LIST: { // 홈 리스트
				// Even when the home list fails, store info is still requested and the logo is
				// reset. The early return skips forwarding this error to the views and the
				// superclass.
				requestStoreInfo();
				
				m_MainBody.setLogo(null);
				
				return;
			}
			
			case Prot.ID_CRM_WID_STORE_STOREINFO: { 
				// The loading box is hidden, but store-info errors, like login errors, are not
				// forwarded to the views or the superclass.
				hideLoading();
			}
			break;			
			
			default: {
				// Only errors this page does not handle itself reach the slide popup, the top menu
				// and super.onResponseError.
				hideLoading();
				
				if ( m_vwSlidePopUp != null ) {
					m_vwSlidePopUp.onResponseError(nDataID, nError);
				}
				
				if ( m_vwTop != null ) {
					m_vwTop.onResponseError(nDataID, nError);
				}
				
				super.onResponseError(nDataID, nError, strErrorMsg, objData);
			}
		}
	}	
	
	@Override
	public void onAppInstallComplete(int nInstallerType, String strAppName, String strAppPkgName) {
		// Install completions are passed on to the sub page, which holds the app tiles.
		if ( m_SubMainBody != null ) {
			m_SubMainBody.onAppInstallComplete(nInstallerType, strAppName, strAppPkgName);
		}
	}
	
	@Override
	public void onDownProgressChanged( String strPackName, int nStatus, int nRatio, long lTotal, long lCurrent ) {

		Trace.Debug("++ MainPage.onDownProgressChanged()");
		Trace.Debug(">> strPackName   = " + strPackName );
		Trace.Debug(">> nStatus  = " + nStatus );
		Trace.Debug(">> nRatio   = " + nRatio );
		Trace.Debug(">> lTotal   = " + lTotal );
		Trace.Debug(">> lCurrent = " + lCurrent );

		// Only the package name and percentage are passed on; the byte counts are used for tracing
		// only.
		if ( m_SubMainBody != null ) {
			m_SubMainBody.onDownProgressChanged(strPackName, nRatio);
		}
		
	}
	
	@Override
	public void onDownStatusChanged(String strPackName, int nStatus, String strPath, String strNotifyUrl,
			String strCompleteTime, int nRate,
			long lTotal, long lCurrent,
			int nErrType, int nErrCode) {
		Trace.Debug("++ MainPage.onDownStatusChanged()");
		Trace.Debug(">> strPackName   = " + strPackName );
		Trace.Debug(">> nStatus  = " + nStatus );
		Trace.Debug(">> lTotal   = " + lTotal );
		Trace.Debug(">> lCurrent = " + lCurrent );
	}
	
	@Override
	public void onDeleteDownProduct(String strPid) {
		Trace.Debug("++ MainPage.onDeleteDownProduct()");
	}
	
	@Override
	public void onDownError(String strPackageName, int nErrorCode, String strErrorMessage) {
		Trace.Debug("++ MainPage.onDownError()");
		
		String strToastTxt = getString(R.string.str_application_download_fail);

		// The error code is appended in brackets after the localized failure text.
		strToastTxt += " [" + nErrorCode + "]";

		UIUtility.showToast(this, strToastTxt, Toast.LENGTH_LONG);

		if (m_SubMainBody != null) {
			// Passes -100 as the ratio on a download error, a value the normal progress path
			// forwards unchanged from UpgradeManager.
			m_SubMainBody.onDownProgressChanged(strPackageName, -100);
		}		
	}	
	
	@Override
	public void setCurrentTime() {
		Trace.Debug("++ MainPage.setCurrentTime()");
		
		// The main tile's clock is updated before the superclass updates its own time display.
		if ( m_MainBody != null ) {
			m_MainBody.setCurrentTime();
		}
		
		super.setCurrentTime();
	}
	
	@Override
	public void changeNetworkStatus() {
		// The network change is shown only on the main tile page.
		if ( m_MainBody != null ) {
			m_MainBody.changeNetworkStatus();
		}
	}
	
	/**
	 * Slide Menu Open 처리
	 * <pre> 
	 * 1. Inflate SlideMenuView onto Layout FrameLayout 
	 * 2. Open SlideMenu 
	 *</pre>
	 */
	public void openSlideMenu() {
		Trace.Debug("[[++ MainPage.openSlideMenu() ");
		
		// 1. 중복 실행 방지
		if ( m_vwSlidePopUp == null ) {
			m_vwSlidePopUp = new SlidePopUpView(this);
			m_bOpenSlideMenu = true;
			Trace.Debug(">>m_bOpenStatus = " + m_bOpenStatus);
			// While the store is not open, slide page 2 is shown; once m_bOpenStatus is true, page
			// 0 is shown.
			if(!m_bOpenStatus) {
				m_flSlideMenu.addView(m_vwSlidePopUp.getView(2));
			} else {
				// 영업 개시가 완료되었음으로, 기본 메뉴로 변경.
				m_flSlideMenu.addView(m_vwSlidePopUp.getView(0));				
			}
			
			// The tiles and top menu stop taking clicks and the dim layer is turned on;
			// closeSlideMenu undoes both after its animation.
			setClickable(false);
			setAlphaVisibility(false);
			
			m_flSlideMenu.bringToFront();
			m_flSlideMenu.setVisibility(View.VISIBLE);
			
			// Slides the menu down from 700 pixels above its resting place over 300 ms;
			// closeSlideMenu plays the reverse.
			TranslateAnimation trani = new TranslateAnimation(0, 0, -700, 0);
			trani.setDuration(300L);
			
			m_flSlideMenu.startAnimation(trani);
		}
		
		Trace.Debug("[[-- MainPage.openSlideMenu() ");
	}
	
	/**
	 * Slide Menu Close 처리
	 * <pre> 
	 * 1. Close SlideMenu by Animation
	 * 2. Enable click and remove alpha
	 * 3. Remove SlideMenu views and refresh store status
	 *</pre> 
	 */
	public void closeSlideMenu() {
		Trace.Debug("[[>> MainPage.closeSlideMenu() ");

		if ( m_vwSlidePopUp != null ) {
			hideInputMethod();
			
			// m_bOpenSlideMenu turns false at once, so BACK and onChangeSlide treat the menu as
			// closed. m_vwSlidePopUp stays set until the delayed runnable clears it.
			m_bOpenSlideMenu = false;
			
			TranslateAnimation trani = new TranslateAnimation(0, 0, 0, -700);
			trani.setDuration(300L);
			
			m_flSlideMenu.startAnimation(trani);
			
			Handler h = new Handler();
			// The 300 ms delay matches the close animation, so views are removed only after the
			// menu has slid out. The runnable then refreshes the store status, which may trigger
			// login or reopen the menu.
			h.postDelayed( new Runnable() {
				@Override
				public void run() {
					m_flSlideMenu.setVisibility(View.GONE);
					setClickable(true);
					setAlphaVisibility(true);
					
					m_vwSlidePopUp = null;
					m_flSlideMenu.removeAllViews();
					
					// 매장 상태 갱신
					onRefreshStoreStatus(false);
				}
			}, 300L);
		}
	}
	
	/**
	 * Top Menu View에서 slide Menu를 열어주기위한 처리(영업 개시 유무 상관없이)
	 */
	public void onChangeSlide( int nPageId ) {
		Trace.Debug("++ MainPage.onOpenSlide()");
		
		// Opens the menu first if needed, then swaps its content for page nPageId. If a close is
		// still animating, nothing is swapped, because m_bOpenSlideMenu is already false.
		if ( m_vwSlidePopUp == null ) {
			openSlideMenu();
		}
		if ( m_bOpenSlideMenu ) {
			m_flSlideMenu.removeAllViews();
			m_flSlideMenu.addView( m_vwSlidePopUp.getView(nPageId) );
		}
	}
	
	/**
	 * Login Data 제공
	 * @return login data
	 */
	public LoginData getLoginData() {
		// Null until the first login completes. login() keeps the same object but calls logout()
		// on it.
		return m_login;
	}
	
	/**
	 * 데이터 요청
	 * 
	 * @param req
	 */
	public void onRequestDB( AbstractDbRequest req ) {
		Trace.Debug("++ MainPage.onRequestDB()");
		
		// Lets child views run database requests through this page, so the results come back
		// through onResponseDBHandleMsg here.
		requestDatabase(req);
	}
	
	/**
	 * 다운 싱크 시작
	 */
	public void onDataSync() {
		// -1 means a plain sync with no follow-up action in onComplete.
		onDataSync( -1 );
	}
	
	/**
	 * 다운 싱크 시작
	 * 
	 * @param nReqID	영업 개시일 때 90010, 아닐 경우 -1
	 */
	public void onDataSync( int nReqID ) {
		Trace.Debug("++ MainPage.onDataSync(%d)", nReqID);
		
		// The loading box shown here is hidden first thing in onComplete, which receives nReqID
		// back unchanged.
		showLoading("Loading", getString(R.string.str_dlg_loading_sync));

		DataSyncExecuter.getInstance().requestDataSync(this, this, nReqID);		
	}
	
	/**
	 * 다운 싱크 완료
	 * 
	 * @param type	Complete Type
	 * @param strErrorMessage	error message
	 * @param nReqId	DB Req ID
	 */
	@Override
	public void onComplete( DataSyncExecuter.COMPLETE_TYPE type, String strErrorMessage, int nReqId ) {
		hideLoading();
		
		// The paths where sync succeeds refresh an existing login, or call login(m_bFirstLogin)
		// when there is none. m_bFirstLogin is true only until login() first runs, so only the
		// first login after start can be automatic. REQ_OPEN_STORE also shows the open-complete
		// box.
		if (DataSyncExecuter.COMPLETE_TYPE.SUCCESS.equals(type) ) {
			if ( (m_login != null) && m_login.hasLogin() ) {
				refreshOpenStatus();
				refreshUserData();
				
				if ( nReqId == DataSyncExecuter.REQ_OPEN_STORE ) {
					showPopupOpenStore();
				}
				
			} else {
				login( m_bFirstLogin );
			}
		} else if (DataSyncExecuter.COMPLETE_TYPE.EMPTY_SUCCESS.equals(type) ) {
			if ( (m_login != null) && m_login.hasLogin() ) {
				if ( nReqId == DataSyncExecuter.REQ_OPEN_STORE ) {
					showPopupOpenStore();
				}				
			} else {
				login( m_bFirstLogin );
			}
		} else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_ALREADY_RUNNING.equals(type)) {
			if ( (m_login != null) && m_login.hasLogin() ) {

				if ( nReqId == DataSyncExecuter.REQ_OPEN_STORE ) {
					showPopupOpenStore();
				}
				
			} else {
				login( m_bFirstLogin );
			}
			
			// The already-running case still proceeds with login or the open-store box, and adds a
			// toast.
			UIUtility.showToast(this, getString(R.string.str_downsync_already_running), Toast.LENGTH_SHORT);
		} else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_DB_SYNC.equals(type)) {
			// Local sync failures show the down-sync failure box, whose result finishes the page.
			showInitDownSyncFilePopup(getString(R.string.str_downsync_fail_dlg_msg));
			
		} else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_NET_OFF.equals(type)) {
			// The network-off and restore-timeout cases use the retry/cancel box handled as
			// MSGBOX_ID_NETWORK_DISCONNECT.
			showErrorPopupDisConnection(R.string.str_dlg_pos_reg_info_fail_net_off);
		} else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_NET_DATA_TABLE.equals(type)) {
			// A data-table error is fatal only when no DStore instance exists. Otherwise the page
			// continues as if the sync had been empty.
			if ( DStore.getInstance(this) == null ) {
				showInitDownSyncFilePopup( getString(R.string.str_downsync_fail_dlg_msg) );
			} else {			
				if ( (m_login != null) && m_login.hasLogin() ) {
					if ( nReqId == DataSyncExecuter.REQ_OPEN_STORE ) {
						showPopupOpenStore();
					}
				} else {
					login( m_bFirstLogin );
				}
			}
		} else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_NET_DATA_RESTORE.equals(type)) {
			showErrorPopupDisConnection(R.string.str_dlg_pos_network_error_timeout_contents);
		} else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_NEED_FORCE_UPDATE.equals(type)) {
			showErrorPopupForceUpdate();
		} else if (DataSyncExecuter.COMPLETE_TYPE.ERROR_NEED_EXIT_APP.equals(type)) {
			showInitDownSyncFilePopup(strErrorMessage);
		}
	}	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the gesture detector first; only a fling the listener accepts is
		// kept from the views.
		if ( GESTURE_DETECTOR.onTouchEvent(ev) ) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}
	
	/**
	 * 화면 클릭 가능 여부 설정
	 * @param bClickable
	 */
	private void setClickable( boolean bClickable ) {
		Trace.Debug("++ MainPage.setClickable()");
		
		// Each child view may still be null before initialPageSetting, so each one is checked on
		// its own.
		if ( m_MainBody != null ) {
			m_MainBody.setClickable(bClickable);
		}
		
		if ( m_SubMainBody != null ) {
			m_SubMainBody.setClickable(bClickable);
		}
		
		if ( m_vwTop != null ) {
			m_vwTop.setClickable(bClickable);
		}
		
	}

	/**
	 * Closing width Alpha
	 * @param bVisible
	 */
	private void setAlphaVisibility( boolean bVisible ) {
		Trace.Debug("++ MainPage.setClickable()");
		
		// false dims the MAIN_LL_ALPHA layer behind the slide menu; true makes it translucent
		// again.
		if ( !bVisible ) {
			LinearLayout llcloseAlpha = (LinearLayout) findViewById(R.id.MAIN_LL_ALPHA);
			llcloseAlpha.setBackgroundColor(getResources().getColor(R.color.color_home_alpha));
		} else {
			LinearLayout llcloseAlpha = (LinearLayout) findViewById(R.id.MAIN_LL_ALPHA);
			llcloseAlpha.setBackgroundColor(getResources().getColor(R.color.color_translucence));
		}
	}
	
	/**
	 * Store 상태 정보 갱신
	 */
	private void onRefreshStoreStatus(boolean isResume) {
		Trace.Debug("[[++ MainPage.onRefreshStoreStatus()");
		
		hideInputMethod();
		
		// The first call starts a full sync and sets m_bDataSync, so every later call, including
		// the one from onResume, takes the refresh branch. The isResume argument is not read.
		if ( !m_bDataSync ) {
			Trace.Debug("[[>> m_bDataSync == false");
			
			showLoading("Loading", getString(R.string.str_dlg_loading_sync));
			
			DataSyncExecuter.getInstance().requestDataSync(this, this);
			
			m_bDataSync = true;
		} else {
			if ( (m_login != null) && m_login.hasLogin() ) {
				// 1. 영업 개시 관련 상태 처리
				refreshOpenStatus();
				
				// 2. 로그인 정보 갱신
				if ( m_isReloadLoginData ) {
					// The flag is cleared before the reload, so a returning page reloads the login
					// data only once.
					m_isReloadLoginData = false;
					refreshUserData();
				}
				
				// 3. OPEN 팝업 체크
				if ( m_isShowOpenPopup ) {
					// Consumes the open-popup request by opening the slide menu once, then clears
					// it.
					openSlideMenu();
					m_isShowOpenPopup = false;
				}	
			} else {
				// With no login, the login box is shown unless a box listed in
				// isShowingPopupNotClosed is on screen.
				if ( !isShowingPopupNotClosed() ) {
					login( m_bFirstLogin );
				}				
			}
		}
		
		// The lock box is re-shown on every refresh while m_bLock is set.
		if ( m_bLock ) {
			onCloseDialog();
			showMsgBox(IUiConstants.MSGBOX_ID_LOCK, IUiConstants.MSGBOX_TYPE_SPECIAL, "", "", "", "", 0);
		}
	}
	
	/**
	 * Rebuilds m_login from the LOGIN_* keys that setLaunchedLoginData saved. Callers check
	 * m_login first, and LOGIN_UID must hold a number, because Long.valueOf throws
	 * NumberFormatException on the empty string stored when m_login was null.
	 */
	private void refreshUserData() {
		Trace.Debug("++ MainPage.refreshUserData");
		
		// 1. 현재 로그인한 사용자 정보 로드
		String strUserID = DbConfig.AppInfo.getString(getApplicationContext(), "LOGIN_ID");
		String strUserNM = DbConfig.AppInfo.getString(getApplicationContext(), "LOGIN_NAME");
		long lUserUid = Long.valueOf(DbConfig.AppInfo.getString(getApplicationContext(), "LOGIN_UID")).longValue();
		
		String strUserEncPW = DbConfig.AppInfo.getString(getApplicationContext(), "LOGIN_PASSWORD");
		
		String strUserAuthCode = DbConfig.AppInfo.getString(getApplicationContext(), "LOGIN_AUTHORITY");
		
		// 2. 로그인 정보 갱신
		m_login.login(lUserUid, strUserID, strUserEncPW, strUserNM, strUserAuthCode);
		
		// 3. 로그인 상태 저장
		DbConfig.AppInfo.setBoolean(getApplicationContext(), "POS_LOGIN", true);
		
		// 4. 헤더 로그인 정보 갱신
		if ( m_vwTop != null ) {
			m_vwTop.refreshUserInfo();
		}
	}
	
	/**
	 * 오픈 상태값 변경
	 */
	private void refreshOpenStatus() {
		// 1. 영업 개시 관련 상태 처리		
		Trace.Debug(">> MainPage.refreshOpenStatus()");
		
		// Runs the query synchronously on the calling thread and stores the answer in the shared
		// static flag. m_vwTop, both bodies and m_login must already exist.
		m_bOpenStatus = new DbReqIsStoreDailyStsOpen(this,0,null).execute();
		
		m_vwTop.setTopMenuBtn(m_bOpenStatus);
		
		m_MainBody.setDimedUIByUserType(m_login.getUserAuthCode());
		
		m_SubMainBody.setMainTileEnableByUserType(m_login.getUserAuthCode());
		
		// Once the store is open, any forced message box and the slide menu, which was showing the
		// not-open page, are closed.
		if ( m_bOpenStatus ) {	
			Trace.Debug(">> close open slide");
			
			closeForceMsgBox();
			closeSlideMenu();
			
			hideInputMethod();
		}
	}
	
	/**
	 * 최초 등록일 세팅
	 */
	private void setFirstRegDate(){
		Trace.Debug("++ MainBodyView.setFirstRegDate()");
		
		// A 14-character registration value is parsed with DbUtils.makeCalendar and shown as year
		// 년 month 월 day 일, adding 1 because Calendar months start at 0. Any other length is shown
		// as it is.
		if (null != DStore.getInstance(this).getRegDttm()) {
			String strDttm = DStore.getInstance(this).getRegDttm();
			String strData = "";
			if (strDttm.length() != 14) {
				strData = strDttm;
			} else {
				Calendar cal = DbUtils.makeCalendar(strDttm);
				strData = getString(R.string.main_first_reg_date) + " "
							+ cal.get(Calendar.YEAR) + "년" 
							+ (cal.get(Calendar.MONTH) + 1) + "월" 
							+ cal.get(Calendar.DAY_OF_MONTH) + "일";
			}
			
			FontTextView tvRegDate = (FontTextView) findViewById(R.id.TV_MAIN_FIRST_REG_DATE);
			tvRegDate.setText(strData);

            tvRegDate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on the date shows the build version. Returning false leaves the
                    // long click unconsumed.
                    UIUtility.showToast(MainPage.this, CONFIG.BUILD_VERSION, Toast.LENGTH_SHORT);

                    return false;
                }
            });
		}
	}
	
	/**
	 * 이전 tileview 
	 * 
	 */
	private void showPrevPage() {
		Trace.Debug("[[>> MainPage.showPrevPage()");
		
		// With two pages, going back only works from the sub page. The animations are set before
		// each flip so that direction's slide is used.
		View vCurrent = m_vfFlipper.getCurrentView();
		int nTag = (Integer) vCurrent.getTag();
		if (nTag != VIEW_TAG_MAIN) {
			m_vfFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_in_right));
			m_vfFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_out_right));
			m_vfFlipper.showPrevious();
			setPagePoint();
		}
	}

	/**
	 * 다음  tileview 
	 * 
	 */
	private void showNextPage() {
		Trace.Debug("[[>> MainPage.showNextPage()");
		
		// Moving forward only works from the main page, using the left-push animations.
		View vCurrent = m_vfFlipper.getCurrentView();
		int nTag = (Integer) vCurrent.getTag();
		if (nTag != VIEW_TAG_SUB) {
			m_vfFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_in_left));
			m_vfFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_out_left));
			m_vfFlipper.showNext();
			setPagePoint();
		}
	}
	
	private void setPagePoint() {
		// Highlights the indicator whose position equals the displayed child index and resets the
		// others. It runs after setup and after every flip.
		int nIndex = m_vfFlipper.getDisplayedChild();
		for (int i=0; i<PAGE_IMAGE_RES_ID.length; i++) {
			View vPagePoint = findViewById(PAGE_IMAGE_RES_ID[i]);
			if (i == nIndex) {
				vPagePoint.setBackgroundResource(R.drawable.home_navigation_s);
			} else {
				vPagePoint.setBackgroundResource(R.drawable.home_navigation_n);
			}
		}
	}
	
	/**
	 * login
	 * 
	 * @param isAutoLogin
	 */
	private void login( boolean isAutoLogin ) {	
		// Always closes the current box and logs out first, then clears m_bFirstLogin, so any
		// later call with m_bFirstLogin passed in is manual.
		Trace.Debug("[[++ MainPage.login()");
		
		onCloseDialog();
		
		logout();

		// 1. 첫번 로그인임을 명시
		m_bFirstLogin = false;
		
		// 2. 매장 그룹 아이디가져오기
		String srtDomainName = DStore.getInstance(this).getStoreGrpId();
		Trace.Debug("++ srtDomainName = [%s]", srtDomainName);
		
		// 3. 잠금 상태면 자동 로그인 정보 초기화
		boolean isLock = DbConfig.AppInfo.getBoolean(this, "IS_LOCK");
		// A locked device loses its saved auto-login credentials and its lock flag, so unlocking
		// this way always needs a typed login.
		if ( isLock ) {
			DbConfig.AppInfo.setBoolean(this, "IS_AUTO_LOGIN", false);
			DbConfig.AppInfo.setString(this, "LOGIN_SAVE_ID", "");
			DbConfig.AppInfo.setString(this, "LOGIN_SAVE_PW", "");
			DbConfig.AppInfo.setBoolean(this, "IS_LOCK", false);
		} 
		
		// 4. 자동로그인 유무 체크
		boolean isAutoChecked = DbConfig.AppInfo.getBoolean(this, "IS_AUTO_LOGIN");
		Trace.Debug("++ isAutoChecked = [%s]", isAutoChecked );

		String strUserID = DbConfig.AppInfo.getString(this, "LOGIN_SAVE_ID");
		String strUserPW = DbConfig.AppInfo.getString(this, "LOGIN_SAVE_PW");
		
		Trace.Debug("++ strUserID = " + strUserID );
		Trace.Debug("++ strUserPW enc. = ****" );
		
		// Auto-login needs all four: the caller allows it, IS_AUTO_LOGIN is set, and both a saved
		// id and a saved password exist. Otherwise the manual box is shown with the store group
		// id.
		if ( !isAutoLogin || !isAutoChecked || UtilStr.isEmpty(strUserID) || UtilStr.isEmpty(strUserPW)  ) {
			showMsgBox(IUiConstants.MSGBOX_ID_LOGIN, IUiConstants.MSGBOX_TYPE_SPECIAL, getString(R.string.str_login), srtDomainName, "확인", "취소", 0);
		} else {
			showLoading();
			
			// The saved password was stored with encodeAES256 in setLaunchedLoginData, and is
			// decoded here to rebuild the same id/password pair the manual box produces.
			strUserPW = CipherUtils.decodeAES256(strUserPW);
			Trace.Debug("++ strUserPW dec. = ****" );
			
			arrLoginData = new ArrayList<String>();
			arrLoginData.add( strUserID );
			arrLoginData.add( strUserPW );
			
			DataManager.getInstance().postLogin(srtDomainName, arrLoginData.get(0), arrLoginData.get(1), MainPage.this);
		}		
		
		Trace.Debug("[[-- MainPage.login()");
	}
	
	/**
	 * logout
	 */
	private void logout() {
		Trace.Debug("++ MainPage.logout");
		
		if ( m_login != null ) {
			m_login.logout();
		}
		
		DbConfig.AppInfo.setBoolean(getApplicationContext(), "POS_LOGIN", false);
		
		// The main body must exist; an empty authority code puts the tiles into their dimmed
		// state.
		m_MainBody.setDimedUIByUserType("");
		setClickable(false);
	}
	
    /**
     * 사용자 정보 확인
     */
	private void loginByDB() {
		Trace.Debug("[[++ MainPage.loginByDB()");

		// The password is encoded with the store group id and user id so it can match the stored
		// hash. The lookup result returns as DB_REQ_GET_USER_AUTH through getDBHandler.
		String strEncPW = CipherUtils.encodePassword(DStore.getInstance(this).getStoreGrpId(), arrLoginData.get(0), arrLoginData.get(1));
		
		Trace.Debug("[[>> strEncPW = ****");
		
		AbstractDbRequest reqGetUser = new DbReqGetLogin(getApplicationContext(), DB_REQ_GET_USER_AUTH, arrLoginData.get(0), strEncPW, getDBHandler());
		requestDatabase(reqGetUser);	

		Trace.Debug("[[-- MainPage.loginByDB()");
	}
	
	/**
	 * 사용자 정보 생성
	 * 
	 * @param loginData	계정 정보
	 * @param strID		아이디
	 * @param strPW		비밀번호
	 */
	private void makeLoginDataByNetwork( ProdSettlementStateLoginData loginData, String strID, String strPW ) {
		Trace.Debug("++ MainPage.makeLoginDataByNetwork()");
		
		// A null response leaves m_login unchanged; the caller still hides the loading box.
		if ( loginData == null ) {
			Trace.Debug(">> LoginData is NULL...!!");
		} else {
			String strToken = loginData.getToken();
			
			Trace.Debug(">> LoginData Token   = [****]");
			
			// The server token is stored before anything else, so requests sent during the steps
			// below carry it.
			DbConfig.AppInfo.setString(this, "AUTH_TOKEN", strToken);
			
			m_login = new LoginData();

			long lUserUID = loginData.getUsrUid();
			String strUserID = strID;
			String strUserNM = loginData.getUserName();
			String strUserAuthCode = null;
			String strEncPW = CipherUtils.encodePassword(DStore.getInstance(this).getStoreGrpId(), strID, strPW);
			
			// 계정 이용 권한
			long lPosUID = DStorePos.getInstance(this).getStoreUid();
			// The authority code comes from the first entry whose store uid matches this POS's
			// store uid. When none matches, the code stays null.
			ArrayList<UserAuthList> arrAuthList = loginData.getUserAuthList();
			if ( arrAuthList != null ) {
				int nSize = arrAuthList.size();
				for ( int i = 0; i < nSize; i++ ) {
					UserAuthList item = arrAuthList.get(i);
					if ( (item != null) && (lPosUID == item.getStoreUid()) ) {
						strUserAuthCode = item.getAuthCode();
						break;
					}
				}
			}
			
			Trace.Debug(">> LoginData UID     = [%l]", lUserUID);
			Trace.Debug(">> LoginData ID      = [%s]", strUserID);
			Trace.Debug(">> LoginData Enc PW  = [****]");
			Trace.Debug(">> LoginData Name    = [%s]", strUserNM);
			Trace.Debug(">> LoginData Auth CD = [%s]", strUserAuthCode);
			
			m_login.login( lUserUID, strUserID, strEncPW, strUserNM, strUserAuthCode );
			
			// 로그인 상태 저장
			DbConfig.AppInfo.setBoolean(getApplicationContext(), "POS_LOGIN", true);
			
			// Service rights are saved, filtered per POS, and loaded into PayServiceChecker before
			// setLaunchedLoginData starts the upsync and the home list.
			ArrayList<DSvcAuth> svcAuthList = saveSvcAuth(loginData.getSvcList());
			
			PayServiceChecker.getInstance().loadPayService(svcAuthList);
			
			setLaunchedLoginData();
			
			// The settlement counters and flags set here are read by checkServicePay just below
			// and again when box 72 closes.
			m_lStlmtNeverCnt = loginData.getStlmtNeverCnt();
			m_lStlmtDelayCnt = loginData.getStlmtDelayCnt();			
			m_lStlmtMdtryCnt = loginData.getStlmtMdtryCnt();					
			m_lPromoEndCnt = loginData.getPromoEndCnt();					
			m_lDaysFromPaydayMax = loginData.getDaysFromPaydayMax();
			m_lDaysFromFocendMax = loginData.getDaysFromFocendMax();
			m_isNeedChagePw = loginData.isPwChgPlnYn();
			m_isNeedFirmwarUpdate = loginData.isFrmYn();
			m_isNeedRegSbpCstInfo = loginData.isSbpCstYn();		
			
			Trace.Debug(">> LoginData m_isNeedChagePw = [%s]", m_isNeedChagePw);
			Trace.Debug(">> LoginData m_isNeedFirmwarUpdate = [%s]", m_isNeedFirmwarUpdate);
			Trace.Debug(">> LoginData m_isNeedRegSbpCstInfo = [%s]", m_isNeedRegSbpCstInfo);
			
			String strExpMsg = loginData.getExpMsg();
			Trace.Debug(">> LoginData strExpMsg = [%s]", strExpMsg);

			// An expiry message from the server takes priority. Its box 72 runs the
			// checkServicePay chain when it is closed, so the chain runs once either way.
			if ( !UtilStr.isEmpty( strExpMsg ) ) {
				showMsgBox(72, 1, getString(R.string.str_popup_service_info_title), strExpMsg, getString(R.string.str_ok), "", 0);
			} else {
				boolean is = checkServicePay();
				
				if ( !is ) {
					if ( m_isNeedChagePw ) {
						// 비밀번호 만기
						m_isReloadLoginData = true;
						pushPage(ChangePasswordPage.class);
					} else {
						sendBroadcastCheckIncompletePayment();
					}
				}
			}
			
			// Reads the OCB setting and then uploads the compressed client logs; both happen only
			// on the network login path.
			loadOCBUseYN();
			
			sendCompressLogFile();
		}
	}
	
	/**
	 * 사용자 정보 생성
	 * 
	 * @param userData	계정 정보
	 */
	private void makeLoginDataByDB( DUsr userData ) {
		Trace.Debug("++ MainPage.makeLoginDataByDB()");
		
		if ( userData == null ) {
			Trace.Debug(">> UserData is NULL...!!");
		} else {
			Trace.Debug(">> UserData UID     = [%s]", userData.getUsrUid());
			Trace.Debug(">> UserData ID      = [%s]", userData.getUsrId());
			Trace.Debug(">> UserData Enc PW  = [****]");
			Trace.Debug(">> UserData Name    = [%s]", userData.getUsrNm());
			Trace.Debug(">> UserData Auth CD = [%s]", userData.getUsrAuthCd());
			
			// The DB path skips the settlement counters and the expiry message. It always sends
			// the incomplete-payment broadcast and never runs checkServicePay.
			m_login = new LoginData();
			
			m_login.login( userData.getUsrUid(), userData.getUsrId(), userData.getEncUsrPw(), userData.getUsrNm(), userData.getUsrAuthCd() );
			
			PayServiceChecker.getInstance().loadPayService( userData.getSvcAuthList() );
			
			setLaunchedLoginData();
			
			sendBroadcastCheckIncompletePayment();
			
			loadOCBUseYN();
		}		
	}
	
	/**
	 * 사용자 체크(사전 조건 : LoginData 생성)
	 */
	private void setLaunchedLoginData() {
		Trace.Debug("++ MainPage.CheckUserType()");

		// 1. 자동 로그인 유무 확인
		boolean isSaveId = DbConfig.AppInfo.getBoolean(this, "IS_AUTO_LOGIN");
		// Credentials are saved only with auto-login enabled and arrLoginData present. The list is
		// then cleared, so the clear password is not kept.
		if ( isSaveId && arrLoginData != null ) {
			DbConfig.AppInfo.setString(this, "LOGIN_SAVE_ID", arrLoginData.get(0));
			DbConfig.AppInfo.setString(this, "LOGIN_SAVE_PW", CipherUtils.encodeAES256(arrLoginData.get(1)));
			arrLoginData = null;
		}
		
		// 2. 로그인 정보 저장
		if ( m_login != null ) {			
			// Crash reports from now on carry this POS and user uid.
			CrashErrorReporter.getInstance().setPosUid( DStorePos.getInstance(this).getPosUid() );
			CrashErrorReporter.getInstance().setUserUid( m_login.getUserUID() );
			
			// These keys are what refreshUserData reads back. When there is no login they are all
			// blanked, which includes LOGIN_UID.
			DbConfig.AppInfo.setString(this, "LOGIN_ID", m_login.getUserID());
			DbConfig.AppInfo.setString(this, "LOGIN_NAME", m_login.getUserNM());
			DbConfig.AppInfo.setString(this, "LOGIN_AUTHORITY", m_login.getUserAuthCode());
			DbConfig.AppInfo.setString(this, "LOGIN_UID", String.valueOf(m_login.getUserUID()));
			DbConfig.AppInfo.setString(this, "LOGIN_PASSWORD", String.valueOf(m_login.getUserEncPW()));
		} else {
			DbConfig.AppInfo.setString(this, "LOGIN_ID", "");
			DbConfig.AppInfo.setString(this, "LOGIN_NAME", "");
			DbConfig.AppInfo.setString(this, "LOGIN_AUTHORITY", "");
			DbConfig.AppInfo.setString(this, "LOGIN_UID", "");
			DbConfig.AppInfo.setString(this, "LOGIN_PASSWORD", "");
		}		

		// 업싱크 시작		
		startService( new Intent(this, UpSyncService.class) );
		
		// 매장 디바이스 Update Notify
		if ( ExternalDeviceManager.getInstance() != null ) {
			// The no-argument getInstance check runs first, so devices are notified only when a
			// manager already exists.
			ExternalDeviceManager deviceMgr = ExternalDeviceManager.getInstance( getApplicationContext() );
			deviceMgr.notifyPosSettingUpdated();
			deviceMgr.loadSignPad();			
		}	
				
		// SDCARD 용량 체크
		checkSDCardMemInfo();
		
		// Receipt header and memo defaults are written on every login, before the tiles become
		// clickable and the home list is requested.
		setDBDefaultData();
		
		setClickable(true);
		
		requestHomeList();
		
		refreshOpenStatus();
		
		// 3. 헤더 로그인 정보 갱신
		if ( m_login != null ) {
			m_vwTop.refreshUserInfo();
		}
		
		boolean isHide = DbConfig.AppInfo.getBoolean(this, "KEY_BOOL_IS_HIDE_LITE_GUIDE_POPUP");
		// refreshOpenStatus has just updated m_bOpenStatus. A store that is not yet open makes
		// showGuidePopup open the slide menu on its not-open page.
		m_isShowOpenPopup = !m_bOpenStatus;
		showGuidePopup( isHide ? false : true );
	}

	/**
	 * SDCARD Memory 용량 체크
	 */
	private void checkSDCardMemInfo() {
		Trace.Debug(">> MainPage.checkSDCardMemInfo()");
		
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		
		long blockSize 				= stat.getBlockSize();
		long availableBlocks 		= stat.getAvailableBlocks();		
		// Example: 8,000 free blocks of 4,096 bytes is 32,768,000 bytes, or 32,000 KB. That is at
		// or below 32,768, so the assert log is written.
		long availableSDCardKB 	= (availableBlocks * blockSize) / 1024;
		
		Trace.Debug("++ availableSDCardKB = [%s]KB", availableSDCardKB );

		if ( availableSDCardKB <= MINIMUM_SDCARD_MEM_SIZE ) {
			CrashErrorReporter.getInstance().assertLog(
					"Insufficient external storage!",
					"Available external storage : " + UtilStr.getDecimalFormat(availableSDCardKB) + " KBytes");
		}		
	}
	
	/**
	 * Request Home List
	 * 
	 * @return
	 */
	private boolean requestHomeList() {
		Trace.Debug(">> MainPage.requestHomeList()");
		
		// Sends a single entry describing this app, its current and previously stored version
		// codes and the device build, so the server can answer with logo, notices and tiles.
		Vector<ApkRequestVos> arrCoreAppData = new Vector<ApkRequestVos>();
		
		String strPackageName = CONFIG.PACKAGE_NAME;
		int nVersionCode = SysUtility.getVersionCode( this, strPackageName ); 
		
		Trace.Debug("++ strPackageName = [%s]", strPackageName );
		Trace.Debug("++ nVersionCode   = [%s]", nVersionCode );
		
		ApkRequestVos appData = new ApkRequestVos();
		appData.setApkPkgNm(strPackageName);
		appData.setVerCd(nVersionCode + "");
		appData.setOldVerCd(DbConfig.AppInfo.getString(this, "VERSION_CODE"));
		appData.setCltMdl(Build.MODEL);
		appData.setOsNm("Android");
		appData.setOsVer( Build.VERSION.RELEASE );
		appData.setFirmVer( Build.DISPLAY );
		
		arrCoreAppData.add(appData);
		
		showLoading();
		DataManager.getInstance().postHomeList(arrCoreAppData, MainPage.this);
		
		// Always returns true; the outcome arrives in onResponseData or onResponseError under
		// ID_HOME_LIST.
		return true;
	}
	
	/**
	 * 매장 정보 처리
	 */
	private void requestStoreInfo() {
		Trace.Debug(">> MainPage.requestStoreInfo()");
		
		// The result is handled under ID_CRM_WID_STORE_STOREINFO, where saveStoreInfo persists it.
		DataManager.getInstance().postCrmWidStoreStoreInfo(this);
	}
	
	/**
	 * 새소식 등록
	 * 
	 * @param homeListData		홈 리스트 정보
	 */
	private void settingNewFlag(ProdHomeListData homeListData) {
		Vector<Notice> arrNotice = homeListData.getNoticeDataVec();
		if (arrNotice != null) {
			// Only the first three notices are checked, and a single "Y" sets the global flag.
			// This method never sets it back to false.
			int nSize = Math.min(3, arrNotice.size());
			for (int i=0; i<nSize; i++) {
				if ("Y".equalsIgnoreCase(arrNotice.get(i).getNtcNew())){
					CONFIG.FLAG_IS_NEW_NOTICE = true;
					break;
				}
			}
		}
		if (m_MainBody != null) {
			m_MainBody.setTileNewAlert();
		}
		if (m_SubMainBody != null) {
			m_SubMainBody.setMainTileNewAlert();
		}
	}
	
	/**
	 * 서비스 권한 저장
	 * 
	 * @param svcList
	 * @return
	 */
	private ArrayList<DSvcAuth> saveSvcAuth(ArrayList<SvcList> svcList) {
		ArrayList<DSvcAuth> svcAuthList = null;
		// A null list returns null and writes nothing. A non-null list, even an empty one, is
		// written to the database asynchronously.
		if (svcList == null) {
			svcAuthList = null;
		} else {
			long lPosUid = DStorePos.getInstance(this).getPosUid();
			long lStoreUid = DStorePos.getInstance(this).getStoreUid();
			Trace.Debug(">> lPosUid   = " + lPosUid);
			Trace.Debug(">> lStoreUid = " + lStoreUid);			
			
			svcAuthList = new ArrayList<DSvcAuth>();
			int nSize = svcList.size();
			for (int i = 0; i < nSize; i++) {
				SvcList data = svcList.get(i);
				if (data != null) {
					data.dump("");
					String strSvcGrpCd = data.getSvcGrpCd();
					String strSvcCode = data.getSvcCd();
					boolean isJoinYn = data.isJoinYn();
					String strIsOn = data.getIsOn();
					String strStlmtSts = data.getStlmtSts();
					String strXprdYmd = data.getXprdYmd();
					long lPromoEnd = data.getPromoEnd();
					String strFocEndYmd = data.getFocEndYmd();
					
					// BP, AP 페이 서비스는 본인 POS/매장 정보와 일치할 때만 등록한다.
					if("BP".equalsIgnoreCase(strSvcCode) || "AP".equalsIgnoreCase(strSvcCode)){
						if (!(lPosUid == data.getPosUid() && lStoreUid == data.getStoreUid())){
							// 서비스 대상 POS가 아니기 때문에 해당 POS 에서는 페이 서비스를 seting 하지 않는다.
							continue;
						}
					}					
					
					svcAuthList.add( new DSvcAuth( strSvcCode, isJoinYn, strIsOn, strStlmtSts, strXprdYmd, strFocEndYmd, lPromoEnd, strSvcGrpCd) );
				}
			}
			
			requestDatabase( new DbReqSetSvcAuth(this, 0, svcAuthList, null) );	
		}
		
		return svcAuthList;
	}	
	
	/**
	 * 매장 정보 DB 등록
	 * 
	 * @param data		매장 정보
	 */
	private void saveStoreInfo( ProdCrmWidStoreStoreInfoData data ) {
		Trace.Debug("++ MainPage.saveStoreInfo()");
		
		Trace.Debug("++ data.getStoreNm()          = [%s]", data.getStoreNm() );
		Trace.Debug("++ data.getStoreGrpId()       = [%s]", data.getStoreGrpId() );
		Trace.Debug("++ data.isEarnVisitPointYN()  = [%s]", data.isEarnVisitPointYN() );
		Trace.Debug("++ data.isEarnCouponYN()      = [%s]", data.isEarnCouponYN() );
		Trace.Debug("++ data.isEarnStampYN()       = [%s]", data.isEarnStampYN() );
		Trace.Debug("++ data.isEarnPointYN()       = [%s]", data.isEarnPointYN() );
		Trace.Debug("++ data.isEarnCrmYN()         = [%s]", data.isEarnCrmYN() );

		// These keys mirror the store info response field by field.
		DbConfig.AppInfo.setString(this ,  "STORE_INFO_STORE_NM" , data.getStoreNm());
        DbConfig.AppInfo.setString(this ,  "STORE_INFO_STORE_GRP_ID" , data.getStoreGrpId());
		DbConfig.AppInfo.setBoolean(this , "STORE_INFO_USE_VISIT_POINT", data.isEarnVisitPointYN());
		DbConfig.AppInfo.setBoolean(this , "STORE_INFO_USE_COUPON" , data.isEarnCouponYN());
		DbConfig.AppInfo.setBoolean(this , "STORE_INFO_USE_STAMP" , data.isEarnStampYN());
		DbConfig.AppInfo.setBoolean(this , "STORE_INFO_USE_POINT", data.isEarnPointYN());
		DbConfig.AppInfo.setBoolean(this , "STORE_INFO_USE_CRM", data.isEarnCrmYN());
	}
	
	/**
	 * 미수납, 분납 요금제 확인
	 * 
	 * @return	안내 팝업이나 페이지를 표시하면 true, 아니면 false
	 */
	private boolean checkServicePay() {
		// Checks run in priority order, and only the first match acts: firmware update, then
		// unpaid settlement, then delayed payment, then SBP registration. It returns true when a
		// box or page was shown, so callers skip their own password or payment step.
		Trace.Debug("++ MainPage.checkServicePay(N:%l, D:%l, M:%l, P:%l)", m_lStlmtNeverCnt, m_lStlmtDelayCnt, m_lStlmtMdtryCnt, m_lPromoEndCnt );
		Trace.Debug("++ MainPage.checkServicePay(DP:%l, DF:%l)", m_lDaysFromPaydayMax, m_lDaysFromFocendMax);
		
		boolean z = false;
		String strTitle = "";
		String strMessage = "";
		String strLeftButton = "";
		
		// 펌웨어 강제 Update 처리
		if ( m_isNeedFirmwarUpdate ) 
		{
			strTitle 		= getString(R.string.str_popup_firmware_update_title);
			strMessage 	= getString(R.string.str_popup_firmware_update_message);
			strLeftButton	= getString(R.string.str_dlg_ok);
			
			showMsgBox(29, 1, strTitle, strMessage, strLeftButton, "", 0);
			
			z = true;
		} 
		else if ( m_lStlmtNeverCnt > 0 ) { // 미수납 처리
			// With unpaid items, a promotion that ended 15 or fewer days ago shows the promotion
			// box 32; otherwise the unpaid box 30 is shown.
			if ( (m_lPromoEndCnt > 0) && (m_lDaysFromFocendMax <= 15) ) { // 프로모션 종료 15일 이내
				showMsgBox(32, 5, "", "TYPE_PROMOTION", "", "", 0);
			} else {
				strTitle 		= getString(R.string.str_dialog_service_never_title);
				strMessage 	= getString(R.string.str_dialog_service_never);
				strLeftButton = getString(R.string.str_dlg_ok);
				
				showMsgBox(30, 1, strTitle, strMessage, strLeftButton, "", 0);
			}
			
			z = true;
		} else if ( (m_lStlmtDelayCnt > 0) && (m_lDaysFromPaydayMax <= 15) ) { // 분납 처리
			// The number shown is 15 - days + 1. For example, 10 days after the payday gives 6,
			// and day 0 gives 16. Delays older than 15 days fall through to the SBP check.
			strMessage = getString(R.string.str_dialog_service_delay_6, (15 - m_lDaysFromPaydayMax + 1));

			showMsgBox(31, 5, "", "TYPE_DELAY", strMessage, "", "", 0);
			
			z = true;
		} else if ( !m_isNeedRegSbpCstInfo ) { // SBP 등록 처리
			Bundle bundle = new Bundle();
			bundle.putBoolean( "EXTRA_IS_SHOW_CHANGE_PW", m_isNeedChagePw );
			pushPage(RegSbpCstPage.class, bundle);
			
			z = true;
		}
		
		return z;
	}
	
	/**
	 * OCB 사용 여부 로딩
	 */
	private void loadOCBUseYN() {
		// The list is read synchronously. The last OCB entry sets the global flag, and when no OCB
		// row exists the flag keeps its current value.
		ArrayList<DStlmtUse> stlmtUseList = new DbReqGetStlmtUseList(MainPage.this, 0, null).execute();		
		if (stlmtUseList != null) {
			for(DStlmtUse stlmtUse : stlmtUseList) {
				String strStlmtMtdTpCd = stlmtUse.getStlmtMtdTpCd();
				if("OCB".equals(strStlmtMtdTpCd)) {
					CONFIG.FLAG_OKCASHBAG_ENABLED = stlmtUse.getUseYn();
				}
			}
		}
	}
	
	/**
	 * DB Default 값으로 설정
	 */
	private void setDBDefaultData() {
		Trace.Debug("++ MainPage.setDBDefaultData");
		
		DStorePos dbSettingInst = DStorePos.getInstance(this);
		DStore dStore = DStore.getInstance(this);
		
		if (dbSettingInst != null) {
			Trace.Debug("$$$$$ getSaleTpCd                 [DPMT] = " + dbSettingInst.getSaleTpCd());
			Trace.Debug("$$$$$ isAtUtdYn                   [true] = " + dbSettingInst.isAtUtdYn());
			Trace.Debug("$$$$$ isDspLockPwUseYn            [false] = " + dbSettingInst.isDspLockPwUseYn());
			Trace.Debug("$$$$$ isMnbxPwUseYn               [false] = " + dbSettingInst.isMnbxPwUseYn());
			Trace.Debug("$$$$$ getCstCntUseTp              [1] = " + dbSettingInst.getCstCntUseTp());
			Trace.Debug("$$$$$ isTblChgKchnPrintYn         [true] = " + dbSettingInst.isTblChgKchnPrintYn());
			Trace.Debug("$$$$$ isOdrCnclKchnPrintYn        [true] = " + dbSettingInst.isOdrCnclKchnPrintYn());
			Trace.Debug("$$$$$ isCdStlmtMnbxOpenYn         [false] = " + dbSettingInst.isCdStlmtMnbxOpenYn());
			Trace.Debug("$$$$$ isSaleCnclPrintYn           [false] = " + dbSettingInst.isSaleCnclPrintYn());
			Trace.Debug("$$$$$ getRcptTopMsg1              [] = " + dbSettingInst.getRcptTopMsg1());
			Trace.Debug("$$$$$ getRcptTopMsg2              [] = " + dbSettingInst.getRcptTopMsg2());
			Trace.Debug("$$$$$ getRcptTopMsg3              [] = " + dbSettingInst.getRcptTopMsg3());
			Trace.Debug("$$$$$ getRcptTopMsg4              [(주)예시상점] = " + dbSettingInst.getRcptTopMsg4());
			Trace.Debug("$$$$$ getRcptTopMsg5              [대표자/000-00-00000/T02-0000-0000] = " + dbSettingInst.getRcptTopMsg5());
			Trace.Debug("$$$$$ getRcptTopMsg6              [서울시 예시구 예시동 000-0] = " + dbSettingInst.getRcptTopMsg6());
			Trace.Debug("$$$$$ getRcptBtmMsg1              [항상 찾아주셔서 감사합니다.] = " + dbSettingInst.getRcptBtmMsg1());
			
			// 1. 가맹점명
			dbSettingInst.setRcptTopMsg4( dStore.getStoreNm() );
			// 2. 대표자/사업자등록번호/전화번호
			String line5info = "";
			// The non-empty parts among owner name, formatted BRN and phone are joined with "/".
			// For example, no owner, a BRN and a phone give "<brn>/T <phone>".
			if( !TextUtils.isEmpty((dStore.getOwnerNm() ))){
				line5info += dStore.getOwnerNm();
			}
			if(!TextUtils.isEmpty( dbSettingInst.getBrn() )){
				if( !TextUtils.isEmpty(line5info)) line5info += "/";
				line5info += HomeUtility.getBrnNumberFormat(dbSettingInst.getBrn());
			}
			if( !TextUtils.isEmpty(dStore.getPhn()) ){
				if( !TextUtils.isEmpty(line5info)) line5info += "/";
				line5info += "T ";
				line5info += dStore.getPhn();
			}
			dbSettingInst.setRcptTopMsg5(line5info);
			// 3. 주소
			String strAddrOtpt = "";
			if( !TextUtils.isEmpty(dStore.getAddrText()) ){
				strAddrOtpt += dStore.getAddrText();
			}
			dbSettingInst.setRcptTopMsg6(strAddrOtpt);
			
			// 팁 할인 사용
			dbSettingInst.setTipDcUseYn(true);
			
			// 영수증 상품 내역 처리
			if ( "2".equals(dbSettingInst.getRcptPrintTp()) ) {
				DStorePosCfg dbCfgData = DStorePosCfg.getInstance(this);
				dbCfgData.setRcptNumDsp(true);
				dbCfgData.commit(this);
				
				dbSettingInst.setRcptPdtLstXcldYn(true);
			} else if ( "1".equals(dbSettingInst.getRcptPrintTp()) ) {
				DStorePosCfg dbCfgData = DStorePosCfg.getInstance(this);
				dbCfgData.setRcptNumDsp(false);
				dbCfgData.commit(this);

				dbSettingInst.setRcptPdtLstXcldYn(false);
			}
			
			Trace.Debug("$$$$$ getCidCd                    [SeeID-2] = " + dbSettingInst.getCidCd());
			Trace.Debug("$$$$$ getCidPort                  [USB] = " + dbSettingInst.getCidPort());
			Trace.Debug("$$$$$ getSnpdCd                   [BIX-1000] = " + dbSettingInst.getSnpdCd());
			Trace.Debug("$$$$$ getSnpdPort                 [USB] = " + dbSettingInst.getSnpdPort());
			
			// CID 처리
			if (UtilStr.isEmpty(dbSettingInst.getCidCd())) {
				dbSettingInst.setCidCd(ModelInfo.CID_MD_LIST[0]);
				dbSettingInst.setCidPort(ModelInfo.PORTLIST_CID_SNPD[0]);
			}
			
			// 금액별결제기 처리
			if (UtilStr.isEmpty(dbSettingInst.getSnpdCd())) {
				dbSettingInst.setSnpdCd(ModelInfo.SNPD_MD_LIST[0]);
				dbSettingInst.setSnpdPort(ModelInfo.PORTLIST_CID_SNPD[0]);
			}
			
			dbSettingInst.commit(this);
		
			// Runs once, until the INIT key is set. The POS row is fetched again after the commit
			// above, then only empty bottom messages and sale types get defaults.
			if ( !DbConfig.AppInfo.getBoolean(this, "INIT") ) {
				dbSettingInst = DStorePos.getInstance(this);
				//하단 메시지 1
				if(TextUtils.isEmpty(dbSettingInst.getRcptBtmMsg1())){
					dbSettingInst.setRcptBtmMsg1("항상 찾아주셔서 감사합니다.");
				}
				if( TextUtils.isEmpty(dbSettingInst.getRawSaleTpCd())) {
					dbSettingInst.setSaleTpCd("DPMT");
				}
				Trace.Debug("$$$$$ isRcptPrintYn                [true] = " + dbSettingInst.isRcptPrintYn());
				Trace.Debug("$$$$$ isRcptTopLogoUseYn            [false] = " + dbSettingInst.isRcptTopLogoUseYn());
				Trace.Debug("$$$$$ isCdStlmtKeepRcptPrintYn    [true] = " + dbSettingInst.isCdStlmtKeepRcptPrintYn());
				Trace.Debug("$$$$$ isCshStlmtKeepRcptPrintYn    [false] = " + dbSettingInst.isCshStlmtKeepRcptPrintYn());
				Trace.Debug("$$$$$ isRcptPdtLstXcldYn            [false] = " + dbSettingInst.isRcptPdtLstXcldYn());
				Trace.Debug("$$$$$ isBlcPrintYn                [true] = " + dbSettingInst.isBlcPrintYn());
				Trace.Debug("$$$$$ isPdtSalePrintYn            [false] = " + dbSettingInst.isPdtSalePrintYn());
				Trace.Debug("$$$$$ isDcPrintYn                    [false] = " + dbSettingInst.isDcPrintYn());
				Trace.Debug("$$$$$ isSaleCnclPrintYn            [false] = " + dbSettingInst.isSaleCnclPrintYn());
				Trace.Debug("$$$$$ getPosNm                    [001] = " + dbSettingInst.getPosNm());
				Trace.Debug("$$$$$ getVanCd                    [KICC] = " + dbSettingInst.getVanCd());
				Trace.Debug("$$$$$ getVanPw                    [null] = " + dbSettingInst.getVanPw());
				Trace.Debug("$$$$$ getVanMbrStoreNum            [null] = " + dbSettingInst.getVanMbrStoreNum());
				Trace.Debug("$$$$$ getMsrTpCd                    [null] = " + dbSettingInst.getMsrTpCd());
				Trace.Debug("$$$$$ getRcptPrintCd                [null] = " + dbSettingInst.getRcptPrintCd());
				Trace.Debug("$$$$$ getSnpdCd                    [null] = " + dbSettingInst.getSnpdCd());
				dbSettingInst.commit(this);
				
				DbConfig.AppInfo.setBoolean(this, "INIT", true);
			}			
			
		} else {
			Trace.Debug(">> dbSettingInst is null");
		}

		// 메모 기본 데이터 설정
		setMemoDBDefault();
	}
	
	/**
	 * 메모 관련 DB Default 값 설정
	 */
	private void setMemoDBDefault() {
		Trace.Debug("++ MainPage.setMemoDBDefault()");
		
		// Each of the seven memo types is checked with contains, which relies on DMemoTp equality.
		// A missing type is created and gets its resource memos with codes "00"+(i+1): i=0 gives
		// "001", and i=9 gives "0010".
		ArrayList<DMemoTp> arrMemoTp = new DbReqGetMemoTpList(MainPage.this, -1, null).execute();
		ArrayList<DMemo> arrMemo = new ArrayList<DMemo>();
		
		// 지출			
		if ( !arrMemoTp.contains(new DMemoTp(-1, 1, getString(R.string.str_memo_cash_out))) ) {			
			new DbReqSetMemoTp(this, -1, 1, getString(R.string.str_memo_cash_out), null).execute();
			
			// Entries are only collected here; the single DbReqSetMemoList call at the end writes
			// them.
			for (int i = 0; i < CSH_OUT_MEMO.length; i++ ) {
				DMemo memo = new DMemo(1, "00" + String.valueOf(i + 1), CSH_OUT_MEMO[i], true);
				arrMemo.add(memo);
			}
		}

		// 입금			
		if ( !arrMemoTp.contains(new DMemoTp(-1, 2, getString(R.string.str_memo_cash_in))) ) {			
			new DbReqSetMemoTp(this, -1, 2, getString(R.string.str_memo_cash_in), null).execute();
			
			for (int i = 0; i < CSH_IN_MEMO.length; i++ ) {
				DMemo memo = new DMemo(2, "00" + String.valueOf(i + 1), CSH_IN_MEMO[i], true);
				arrMemo.add(memo);
			}
		}		

		// 주방 			
		if ( !arrMemoTp.contains(new DMemoTp(-1, 3, getString(R.string.str_memo_kitchen))) ) {
			new DbReqSetMemoTp(this, -1, 3, getString(R.string.str_memo_kitchen), null).execute();
			
			for (int i = 0; i < KCHN_MEMO.length; i++ ) {
				DMemo memo = new DMemo(3, "00" + String.valueOf(i + 1), KCHN_MEMO[i], true);
				arrMemo.add(memo);
			}
		} 	

		// 주문 취소 			
		if ( !arrMemoTp.contains(new DMemoTp(-1, 4, getString(R.string.str_memo_order_cancel))) ) {
			new DbReqSetMemoTp(this, -1, 4, getString(R.string.str_memo_order_cancel), null).execute();
			
			for (int i = 0; i < ODR_CNCL_MEMO.length; i++ ) {
				DMemo memo = new DMemo(4, "00" + String.valueOf(i + 1), ODR_CNCL_MEMO[i], true);
				arrMemo.add(memo);
			}
		} 	
		
		// 판매 취소 			
		if ( !arrMemoTp.contains(new DMemoTp(-1, 5, getString(R.string.str_memo_sale_cancel))) ) {
			new DbReqSetMemoTp(this, -1, 5, getString(R.string.str_memo_sale_cancel), null).execute();
			
			for (int i = 0; i < SALE_CNCL_MEMO.length; i++ ) {
				DMemo memo = new DMemo(5, "00" + String.valueOf(i + 1), SALE_CNCL_MEMO[i], true);
				arrMemo.add(memo);
			}
		} 	
		
		// 배달
		if ( !arrMemoTp.contains(new DMemoTp(-1, 6, getString(R.string.str_memo_delivery))) ) {
			new DbReqSetMemoTp(this, -1, 6, getString(R.string.str_memo_delivery), null).execute();
			
			for (int i = 0; i < DLV_MEMO.length; i++ ) {
				DMemo memo = new DMemo(6, "00" + String.valueOf(i + 1), DLV_MEMO[i], true);
				arrMemo.add(memo);
			}
		} else {
			// For an existing delivery type, the stored rows are compared with old_dlv_memo. The
			// update goes ahead only when the counts match and no row is both unused and different
			// from its old text. The rows then get the current DLV_MEMO texts and are rewritten.
			ArrayList<DMemo> arrDlvMemo = new DbReqGetMemoList(MainPage.this, -1, 6, null).execute();
							
			String[] oldMemo = getResources().getStringArray(R.array.old_dlv_memo);
			
			boolean isUpdate = arrDlvMemo.size() == oldMemo.length ? true : false;
			
			// 이전 데이터와 동일한지 비교
			if ( isUpdate ) {
				for (int i = 0; i < oldMemo.length; i++ ) {
				
					DMemo dlvMemo = arrDlvMemo.get(i);
					
					if ( !dlvMemo.isUseYn() && !oldMemo[i].equals(dlvMemo.getMemo()) ) {
						isUpdate = false;
						break;
					} else {
						dlvMemo.setMemo(DLV_MEMO[i]);
					}
				}
			}
			
			// 업데이트		
			if ( isUpdate ) {
							
				for (int i = 0; i < DLV_MEMO.length; i++ ) {
					// The size check keeps the index within arrDlvMemo when DLV_MEMO has more
					// entries than the stored rows.
					if ( arrDlvMemo.size() > i ) {
						arrDlvMemo.get(i).setMemo(DLV_MEMO[i]);
					}
				}
				
				arrMemo.addAll(arrDlvMemo);
			}
		}	
		
		// 고객관리
		if ( !arrMemoTp.contains(new DMemoTp(-1, 7, getString(R.string.manage_code_memo_customer_tag))) ) {
			new DbReqSetMemoTp(this, -1, 7, getString(R.string.manage_code_memo_customer_tag), null).execute();
			
			for (int i = 0; i < CST_MEMO.length; i++ ) {
				DMemo memo = new DMemo(7, "00" + String.valueOf(i + 1), CST_MEMO[i], true);
				arrMemo.add(memo);
			}
		}			
		
		// 메모 기본 데이터
		if ( (arrMemo != null) && !arrMemo.isEmpty() ) {
			// Nothing is written when every type already existed and the delivery rows were left
			// as they were.
			new DbReqSetMemoList(MainPage.this, -1, arrMemo, null).execute();
		}			
	}	

	/**
	 * 다이얼로그 종료
	 */
	private void onCloseDialog() {
		Trace.Debug("[[++ MainPage.onCloseDialog()");
		
		// Picks how to close based on the box now shown. UN_LOCK has no break, so both its
		// closeMsgBox call and the INFORMATION_MODIFY one run. Unknown ids are force-closed.
		int nMsgBoxID = getMsgBoxID();
		
		switch (nMsgBoxID) {
			// 로그인 입력
			case IUiConstants.MSGBOX_ID_LOGIN: {
				closeMsgBox(IUiConstants.MSGBOX_ID_LOGIN);
			}
			break;		
			// 종료 팝업
			case IUiConstants.MSGBOX_ID_QUIT:
			// 잠금 팝업
			case IUiConstants.MSGBOX_ID_LOCK: {
				closeForceMsgBox();
			}
			break;
			// 잠금화면 패스워드 입력
			case IUiConstants.MSGBOX_ID_UN_LOCK: {
				closeMsgBox(IUiConstants.MSGBOX_ID_UN_LOCK);
			}
			case IUiConstants.MSGBOX_ID_SET_INFORMATION_MODIFY: {
				closeMsgBox(IUiConstants.MSGBOX_ID_SET_INFORMATION_MODIFY);
			}
			break;
			default: {
				closeForceMsgBox();
			}
			break;
		}
	}	
	
	/**
	 * 종료되지 않는 팝업이 열려있는지 확인
	 */
	private boolean isShowingPopupNotClosed() {
		boolean isNotClosed = false;
		
		// Boxes 25, 29, 30, 31, 45 and 100 count as not closable only while a box is actually
		// showing. onPause and onRefreshStoreStatus use this to keep them up.
		switch ( getMsgBoxID() ) {			
			case 25:
			case 29: 
			case 30: 
			case 31: 
			case 45:
			case 100: {
				isNotClosed = isShowMsgBox();
			}
			break;
			
			default: { 
			} break;
		}
		
		return isNotClosed;
	}
	
	/**
	 * 가이드 팝업 표시
	 * @param isShow	가이드 팝업 표시
	 */
	private void showGuidePopup( boolean isShow ) {
		// 1. 가이드 팝업은 표시하지 않음
		if ( !m_isAlreadyShowGuidePopup && isShow ) {
		}
		
		// 2. 영업 개시 과정 처리
		if ( m_isShowOpenPopup ) {
			// Opens the slide menu once when an open-store prompt is pending, then clears the
			// request.
			openSlideMenu();
			
			m_isShowOpenPopup = false;
		}		
	}

	/**
	 * Down Sync 실패 팝업 표시
	 */
	private void showInitDownSyncFilePopup( String strMessage ) {
		// Its result is handled as MSGBOX_ID_FAIL_INIT_DOWNSYNC, which finishes the page.
		Trace.Debug("[[++ MainPage.showInitDownSyncFilePopup()");
		
		String strTitle = getString(R.string.str_downsync_fail_dlg_title);
        String strLeftButton = getString(R.string.str_dlg_ok);
        
        showMsgBox(IUiConstants.MSGBOX_ID_FAIL_INIT_DOWNSYNC, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
        
        Trace.Debug("[[-- MainPage.showInitDownSyncFilePopup()");
	}
	
	/**
	 * Network 실패 팝업 표시
	 */
	private void showErrorPopupDisConnection( int nStringResID ) {
		// The retry and cancel buttons map to results 0 and 1 under MSGBOX_ID_NETWORK_DISCONNECT.
		Trace.Debug("[[++ MainPage.showErrorPopupDisConnection()");
		
        String strTitle = getString(R.string.str_dlg_pos_network_error);
        String strMessage = getString(nStringResID);
        String strLeftButton = getString(R.string.retry);
        String strRightButton = getString(R.string.str_cancel);
        
        showMsgBox(IUiConstants.MSGBOX_ID_NETWORK_DISCONNECT, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strMessage, strLeftButton, strRightButton, 0);
        
        Trace.Debug("[[-- MainPage.showErrorPopupDisConnection()");
	}
	
	/**
	 * 버전 업데이트 관련
	 */
	private void showErrorPopupForceUpdate() {
        // Its result restarts the application under MSGBOX_ID_FORCE_UPDATE_DOWNSYNC.
        Trace.Debug("++ PosRegDownload.showErrorPopupForceUpdate()");
        
        String strTitle = getString(R.string.update);
		String strMessage = getString(R.string.str_update_force_datasync);
        String strLeftButton = getString(R.string.str_dlg_ok);
        
        showMsgBox(IUiConstants.MSGBOX_ID_FORCE_UPDATE_DOWNSYNC, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);		
	}
	
	/**
	 * 매장 개시 완료 팝업 표시
	 */
	private void showPopupOpenStore() {
		// Uses MSGBOX_ID_NONE, so its result matches no case in onMsgBoxResult and is only
		// forwarded to the child views.
		Trace.Debug("++ PosRegDownload.showPopupOpenStore()");
		
		String strTitle = getString(R.string.str_btn_open);
		String strMessage = getString(R.string.msg_open_complete);
		String strLeftButton = getString(R.string.str_dlg_ok);
		
		showMsgBox(IUiConstants.MSGBOX_ID_NONE, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
	}
	
	/**
	 * 등록 정보 안내 팝업 표시
	 */
	private void showRegInfoPopup() {
		String strTitle = getString(R.string.str_dlg_reg_info_title);
		String strMessage = getString(R.string.str_dlg_reg_info_message);
		String strLeftButton = getString(R.string.str_dlg_ok);
		
		showMsgBox(IUiConstants.MSGBOX_ID_NONE, IUiConstants.MSGBOX_TYPE_OK, strTitle, strMessage, strLeftButton, "", 0);
	}	
	
	/**
	 * 전송할 로그 압축 파일 생성
	 */
	private void sendCompressLogFile() {
		Trace.Debug("++ MainPage.compressLogFile()");
		
		// The zip name carries the current date and time. A compression IOException is only
		// traced, and zips left from earlier runs are still uploaded.
		String strFileName = "clientlogzips_" + TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD) + "_" + TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS) + ".zip";
		Trace.Debug("++ strFileName ZIP = [%s]", strFileName );

		try {
			ClientLogger.compressAllLogs(strFileName);
		} catch (IOException e) {
			Trace.Debug( e );
		}
		
		String strZipPath = ClientLogger.getZipDirectoryPath();
		
		File directory = new File(strZipPath);
		File[] files = directory.listFiles();
		ArrayList<File> arrfiles = new ArrayList<File>();
		
		if ( files == null ) {
			Trace.Debug("-- return. zip files is null...!!");
		} else {
			for ( File file : files ) {
				if ( file != null ) {
					// Empty zip files are deleted rather than uploaded.
					if ( file.length() <= 0) {
						file.delete();
					} else {
						arrfiles.add(file);
					}
				}
			}
			
			sendFileLog(arrfiles);
		}
	}
	
	/**
	 * 파일 전송 및 삭제 처리(재귀 호출)
	 * @param files
	 */
	private void sendFileLog( final ArrayList<File> files ) {
		Trace.Debug("++ MainPage.sendFileLog()");
		
		// Uploads one file at a time: the head of the list is removed, and every callback calls
		// this method again on the rest. A file is deleted only after a successful response.
		// Failed files stay on disk for a later run, and the run ends when the list is empty.
		if (files != null && files.size() > 0) {
			final File file = files.remove(0);

			ArrayList<ProtBaseMultipart.Part> arrParts = new ArrayList<ProtBaseMultipart.Part>();		
			arrParts.add(new ProtBaseMultipart.Part("file", file ));
			
			DataManager.getInstance().postMultiErrorLogAddClientTraceLog(arrParts, new IDataTransferListener() {
				
				@Override
				public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
					Trace.Debug("++ sendFileLog onResponseError = [%s][%s][%s]", nDataID, nError, strErrorMsg );
					
					sendFileLog(files);
				}
				
				@Override
				public void onFatalError(int nError, String strErrorMsg) {
					Trace.Debug("++ sendFileLog onFatalError = [%s][%s]", nError, strErrorMsg );
					
					sendFileLog(files);
				}

				@Override
				public void onResponseData(int nDataID, Data objData) {
					Trace.Debug("++ sendFileLog onResponseData = [%s][%s]", nDataID, objData );
					
					if ( file != null && file.exists() ) {
						boolean is = file.delete();
						
						Trace.Debug("++ delete File = [%s][%s]", file.getName(), is);
					} else {
						Trace.Debug("++ File is null OR not exist...!! = [%s]", file );
					}
					
					sendFileLog(files);
				}
			});
		} else {
			Trace.Debug("-- return. MainPage.sendFileLog() files is null...!!");
		}
	}
	
	/**
	 * 판매 내역 확인(결제중인 것이 있는지 검사)
	 */
	private void checkIncompletePayment() {
		Trace.Debug(">> checkIncompletePayment()");
		
		RcptListLogicBroker logicBroker = new RcptListLogicBroker();
		final CrashSaleInfo info = logicBroker.getCrashSaleInfo(MainPage.this);
		
		if ( info != null ) {
			String strType = info.getType();
			Trace.Debug("++ strType = [%s]", strType);
			String strTitle = "";
			String strMessage = "";
			
			// Only crash types "2", "8" and "6" have a title and message. Any other type shows
			// nothing.
			if ( "2".equals(strType) ) {
				strTitle 		= getString(R.string.str_receipt_refund);
				strMessage 	= getString(R.string.str_dialog_refund_payment_crash);
			} else if ( "8".equals(strType) ) {
				strTitle 		= getString(R.string.str_receipt_changestlmt);
				strMessage 	= getString(R.string.str_dialog_change_payment_crash);
			} else if ( "6".equals(strType) ) {
				strTitle 		= getString(R.string.str_receipt_resale);
				strMessage 	= getString(R.string.str_dialog_refund_resale_payment_crash);
			}
			
			if ( !UtilStr.isEmpty(strTitle) && !UtilStr.isEmpty(strMessage) ) {
				CommonPopup dialog = new CommonPopup(MainPage.this, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {

					@Override
					public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
						// Whatever the answer, closing the dialog opens the page that resumes the
						// interrupted sale.
						pushPageIncompletePayment(info);
					}
				});

				dialog.setTitleText(strTitle);
				dialog.setMessage(strMessage);
				dialog.setLeftOKBtnText(getString(R.string.str_ok));
				dialog.uiDrawMsgBox();
				dialog.show();
			}
		}
	}
	
	/**
	 * 판매 내역 확인 후 페이지 표시
	 * @param info	CrashSaleInfo
	 */
	private void pushPageIncompletePayment(CrashSaleInfo info) {
		Trace.Debug(">> pushPageIncompletePayment()");
		
		boolean isCatMode = info.isCatMode();
		final long lSaleUid = info.getSaleUid();
		final String strType = info.getType();
		
		Trace.Debug("++ strType    = [%d]", strType );
		Trace.Debug("++ isCatMode  = [%s]", isCatMode );
		Trace.Debug("++ lSaleUid   = [%l]", lSaleUid );
		
		// Type "6" reopens the sale in ReOrderPage. Otherwise the payment mode is 6000 for "2",
		// 4000 for "8" and -1 for anything else.
		if ( "6".equals(strType) ) { // 재판매 미결제
			Bundle bundle = new Bundle();
			bundle.putLong("BUNDLE_KEY_CURRENT_SALEUID", lSaleUid);
			pushPage(ReOrderPage.class, bundle);
		} else {		
			int nPaymentMode = -1;

			if ( "2".equals(strType) ) {
				nPaymentMode = 6000;
			} else if ( "8".equals(strType) ) {
				nPaymentMode = 4000;
			}
			
			// CAT mode opens its payment page directly with the sale uid. The other mode first
			// loads that sale's orders into OrderManager.
			if ( isCatMode ) { // CAT Mode
				TransferBundleData data = new TransferBundleData();
				data.setSaleUid(lSaleUid);
				data.setPayType(nPaymentMode);

				Bundle bundleData = new Bundle();
				bundleData.putParcelable("TRANSFER_ORDER_DATA", data);
				
				pushPage(CatModePaymentPage.class, bundleData);
			} else { // Add Msr Mode
				final int nType = nPaymentMode;
				
				AbstractDbRequest req = new DbReqGetOdrList(this, 0, lSaleUid, new Handler() {
					@SuppressWarnings("unchecked")
					@Override
					public void handleMessage(Message msg) {
						// arg1 of -1 marks a failed order lookup, and in that case no page is
						// pushed.
						if ( msg.arg1 != -1 ) {
							ArrayList<DOdr> arrOrderList = (ArrayList<DOdr>)msg.obj;
							OrderManager.setOrderList(arrOrderList);
							
							TransferBundleData data = new TransferBundleData();
							data.setSaleUid(lSaleUid);
							data.setPayType(nType);

							Bundle bundleData = new Bundle();
							bundleData.putParcelable("TRANSFER_ORDER_DATA", data);
							
							pushPage(ComplexPaymentPage.class, bundleData);
						}
					}
				});		
				
				requestDatabase(req);
			}
		}
	}
	
	/**
	 * 비정상 분납 미결제 상태 확인
	 */
	private void checkAbnormalStlmt() {
		Trace.Debug(">> checkAbnormalStlmt()");
		
		// Checked synchronously. When abnormal settlements exist, confirming the dialog runs the
		// update.
		boolean is = new DbReqHasAbnormalStlmt(this, 0, null).execute();
		
		Trace.Debug("++ hasAbnormalStlmt = [%s]", is);
		
		if ( is ) {
			CommonPopup dialog = new CommonPopup(MainPage.this, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {
				
				@Override
				public void onMsgBoxResult(int nMsgBoxID,	int nResultCode,	String strData, int nSelectedItemIndex,	Object objTag) {
					new DbReqUpdateAbnormalStlmt(MainPage.this, 0, null).execute();
				}
			});
			dialog.setTitleText(getString(R.string.str_dialog_abnormal_stlmt_crash_title));
			dialog.setMessage(getString(R.string.str_dialog_abnormal_stlmt_crash));
			dialog.setLeftOKBtnText(getString(R.string.str_ok));
			dialog.uiDrawMsgBox();
			dialog.show();
		}
	}
	
	/**
	 * 비정상 CAT Mode 주문건 확인
	 */
	private void checkAbnormalCatModeSale() {
		Trace.Debug(">> checkAbnormalCatModeSale()");
		
		// The CAT-mode fix runs without any user prompt.
		new DbReqUpdateAbnormalCatModeSaleOdr(this, 0, null).execute();
	}
	
	/** 
	 * 비정상 판매 데이터 수정
	 */
	private void checkAbnormalSale() {
		Trace.Debug(">> checkAbnormalSale()");
		
		// Runs first in the broadcast sequence, so the incomplete-payment check reads sale data
		// after this update.
		new DbReqUpdateAbnormalSale(this, 0, null).execute();
	}
	
	/**
	 * 미결제 체크 브로드 캐스트 Receiver
	 */
	BroadcastReceiver BR_INCOMPLETE_PAYMENT = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Trace.Debug(">> BR_INCOMPLETE_PAYMENT onReceive()");		
			
			// The checks are posted to a Handler created inside onReceive, so they run after
			// onReceive returns, on that same thread. They run in the numbered order below.
			new Handler().post(new Runnable() {							
				@Override
				public void run() {				
					// 1. 비정상 판매 처리
					checkAbnormalSale();
					// 2. 미결제건 체크
					checkIncompletePayment();
					// 3. 비정상 분납 미결제 상태 처리
					checkAbnormalStlmt();
					// 4. CAT 모드 비정상 종료 판매내역 처리
					checkAbnormalCatModeSale();
				}
			});
		}
	};	
}
