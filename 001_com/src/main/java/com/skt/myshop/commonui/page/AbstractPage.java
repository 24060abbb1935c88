/*
 * Abstract base activity for pages. It checks that the app is running, builds the shared slide-in
 * menu and its dimming cover, and keeps one message-box slot plus separate loading and guide
 * dialogs. Content-provider changes, connectivity loss, caller-ID events and one-minute ticks
 * become overridable hooks. Subclasses supply initialize, initialPageSetting and
 * initialDataSetting, which onCreate runs in that order. Customer lookup is a chain of State
 * objects in m_state: changeState cancels the old one, execute and the response callbacks advance
 * it, and a found customer ends in the stamp dialog.
 */
package com.skt.myshop.commonui.page;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fendatix.cid.CIDInfo;
import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.business.CommonBusiness;
import com.skt.myshop.business.dlv.DeliveryCIDBusiness;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.cid.CIDManager;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.GnbMenuView;
import com.skt.myshop.commonui.interfaces.IDownStatusChangeHandler;
import com.skt.myshop.commonui.interfaces.IInterruptEventListener;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.interfaces.IOnIntervalOneMinuteListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.commonui.state.AgreeTermsState;
import com.skt.myshop.commonui.state.CancelState;
import com.skt.myshop.commonui.state.GoToIDLEState;
import com.skt.myshop.commonui.state.InputNumberState;
import com.skt.myshop.commonui.state.InputQRCodeState;
import com.skt.myshop.commonui.state.SearchCustomerState;
import com.skt.myshop.commonui.state.SearchCustomerTotalInfoState;
import com.skt.myshop.commonui.state.SendTermsListState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.commonui.state.StateManager;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreSvcSvcStateListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SvcList;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberAgreeResultData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberCertResultData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberQueryResultData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosNotifyCrmSignData;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.delivery.model.DeliveryCIDItem;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.AddKchnPrintPopup;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.dialog.CustomerRegistDialog;
import com.skt.myshop.dialog.DataInputDialog;
import com.skt.myshop.dialog.GuidePopup;
import com.skt.myshop.dialog.InfomationModifyPopup;
import com.skt.myshop.dialog.LoadingPopup;
import com.skt.myshop.dialog.LockPopup;
import com.skt.myshop.dialog.LoginPopup;
import com.skt.myshop.dialog.LogoutPopup;
import com.skt.myshop.dialog.SafePasswordPopup;
import com.skt.myshop.dialog.SaveStampDialog;
import com.skt.myshop.dialog.SearchCustomerDialog;
import com.skt.myshop.dialog.ServiceDelayPopup;
import com.skt.myshop.dialog.StoreDiscountPopup;
import com.skt.myshop.dialog.UnLockPopup;
import com.skt.myshop.dialog.UpgradeConfirmPopup;
import com.skt.myshop.dialog.WebviewPopup;
import com.skt.myshop.home.data.LoginData;
import com.skt.myshop.home.page.MainPage;
import com.skt.myshop.home.page.PaymentTermsPage;
import com.skt.myshop.home.page.ServiceRequestCompletePage;
import com.skt.myshop.home.page.ServiceRequestConfirmPage;
import com.skt.myshop.home.page.ServiceRequestOtherPage;
import com.skt.myshop.home.page.ServiceRequestPage;
import com.skt.myshop.home.page.ServiceRequestPaymentPage;
import com.skt.myshop.manager.InterruptManager;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.model.CallList;
import com.skt.myshop.model.StoreDailyStatus;
import com.skt.myshop.receiver.CrmApiReceiver;
import com.skt.myshop.receiver.TimeTickReceiver;
import com.skt.myshop.sale.page.RsvOrderPage;
import com.skt.myshop.sale.page.SalesPage;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.rsv.RsvOrderLogicBroker;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

/**
 * The page is its own listener for clicks, data replies, message boxes, downloads, combo boxes,
 * menu animations, minute ticks, state changes and interrupts. Many of these handlers here only
 * log or do nothing, so a subclass overrides the ones it needs.
 */
public abstract class AbstractPage extends Page implements View.OnClickListener, IDataTransferListener, IMsgBoxListener, IDownStatusChangeHandler,
        IOnComboBoxActionListener, Animation.AnimationListener, IOnIntervalOneMinuteListener, StateManager, IInterruptEventListener {
    public static final int TYPE_CST_SEARCH_CARDNUM = 90;
    public static final int TYPE_CST_SEARCH_QR_CODE = 91;
    public static final int TYPE_CST_SEARCH_ETC = 92;

    /**
     * Window in milliseconds used by isComboClick(). With a last accepted click at 10,000 ms, a
     * click at 10,800 ms is reported as a repeat, while one at 11,200 ms is accepted.
     */
    private static final long COMBO_CLICK_CHECK_TIME = 1000;
    protected static final int MAX_SERVICE_DAY = 30;
    /**
     * Request code for the stamp dialog pushed by goStamp.
     */
    protected static final int REQ_SAVE_STAMP_DIALOG = 1001;
    /**
     * Shared by the customer search dialog and the customer registration dialog. Both results
     * therefore go through the same branch of onActivityResult and can end in goStamp.
     */
    protected static final int REQ_SEARCH_CUSTOMER_DIALOG = 9999;
    protected static final int REQ_SET_VISIT_INFO = 1000;
    /**
     * Request id passed to the reservation broker in getRsvOrderCnt. Only replies carrying this id
     * update the badge count.
     */
    private final int GET_RSV_BADGE_CNT = 7005;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * is always far outside the 3 second window, so it only shows the toast.
     */
    private long m_lPressedBackKeyTime = 0;
    /**
     * Time of the last click that isComboClick() accepted. All callers share it, whatever check
     * window they pass.
     */
    private long m_lClickTime = 0;
    /**
     * The single current message box. Every showMsgBox overload and showWebviewPopup closes and
     * replaces it, and onMsgBoxResult sets it back to null.
     */
    protected AbstractDialog m_adDialog = null;
    /**
     * Kept apart from m_adDialog so a loading dialog and a message box can be on screen together;
     * showLoading and hideLoading touch only this field.
     */
    protected AbstractDialog m_adLoadingDialog = null;
    /**
     * Guide popup slot, replaced on each showGuideDialog call independently of the message box.
     */
    protected AbstractDialog m_adGuideDilaog = null;

    /**
     * Set only on the successful onCreate path. requestDatabase dereferences it, so it is null
     * before that point.
     */
    private DBManager m_objDbMgr = null;
    /**
     * Filled by addWatchingTable and drained in onDestroy. Being non-null also marks that onCreate
     * ran its full setup, which is why onDestroy checks it before unregistering the network
     * receiver.
     */
    protected ArrayList<ContentObserver> m_arrDbObservers = null;
    private Handler m_objHandler = null;
    /**
     * Created lazily by getDBHandler().
     */
    private DBResponseHandler m_DBResponseHandler = null;
    /**
     * Posted through m_objHandler whenever a watched table changes; see addWatchingTable for the
     * debounce.
     */
    private Runnable m_objDbChangerNotifier = null;
    /**
     * True from onCreate or onResume until onPause; isResumePage() exposes it.
     */
    protected boolean m_bResumePage = false;

    /**
     * These stay null when the layout has no date or time views; setCurrentTime checks each one.
     */
    private FontTextView m_tvDate = null;
    private FontTextView m_tvTime = null;

    /**
     * Flipped only in onAnimationEnd. During a menu animation it still holds the state from before
     * the tap.
     */
    boolean m_bMenuOpen = false;
    LinearLayout m_llCover = null;
    protected View m_vwSubMenu = null;

    /**
     * Set in onPause when another package's activity is on top, and cleared in every onResume.
     */
    private boolean m_isBackGround = false;

    /**
     * Current step of the customer lookup. changeState replaces it, and the CRM response callbacks
     * act only when it is of the expected State type.
     */
    private State m_state = null;
    /**
     * Keyword from a search that found no one. It is handed to the registration dialog if the user
     * agrees, and cleared on "no" or when the search dialog result arrives.
     */
    private String m_strSearchWord = null;
    /**
     * Guards showPopUp against stacking the CRM search box. It is cleared by closePopUp and by the
     * result of that box.
     */
    protected boolean m_isShowPopUp = false;
    protected boolean m_isSearchDirectlyFromPOS = false; // POS에서 조회하시겠냐는 팝업을 먼저 띄우고 있는 경우 false / POS에서 조회를 선택한 경우 true
    protected boolean m_isClickStampInTopView = false; // 스탬프 적립 버튼을 클릭한 상태에서 조회화면 진입 시 TRUE;
    /**
     * Static, so every page instance reads and updates the same caller-ID list. Entries are keyed
     * by CID channel, at most one per channel as receiveCIDEvent maintains it.
     */
    protected static ArrayList<DeliveryCIDItem> mDeliveryCIDList = new ArrayList<DeliveryCIDItem>();

    /**
     * Base version only logs; a page with a top bar overrides it.
     */
    public void addTopView() {
        Trace.Debug("++ Page.addTopView()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The running-app check comes before all other setup. When it fails, the page calls only
        // super.onCreate and exits without building views, observers or the network receiver.
        boolean isValideAccess = MyShopApplication.isRunningApp();
        Trace.Debug("++ isValideAccess = [%s]", isValideAccess);

        if (!isValideAccess) {
            super.onCreate(savedInstanceState);
            exitApp();
        } else {
            // Attaches this page's caller-ID listener ahead of super.onCreate; onResume repeats
            // the call each time the page comes back to the front.
            setCidEventListener();
            super.onCreate(savedInstanceState);
            Trace.Debug("++ Page.onCreate()");

            // The page counts as resumed from creation, before onResume runs.
            m_bResumePage = true;

            // Data Provider 사용을 위해 DBMnaager Instance 얻어옴.
            m_objDbMgr = DBManager.getInstance(this);
            // From here on this list is non-null, which is what onDestroy relies on to pair the
            // receiver registration below with its unregistration.
            m_arrDbObservers = new ArrayList<ContentObserver>();
            // DB Changer Notify를 위한 Handler
            m_objHandler = new Handler();
            // Table의 데이터가 변경되었을 경우 호출되는 Runnable
            // (Message Queue로 전달)
            m_objDbChangerNotifier = new Runnable() {
                // Runs on m_objHandler's thread after the debounce in addWatchingTable.
                @Override
                public void run() {
                    // Top Page가 MainPage, SalesPage, RsvOrderPage일 경우에만 Update 해준다.
                    Page objTopPage = MyShopApplication.getTopPage();

                    if (objTopPage != null) {
                        Trace.Debug(">> objTopPage = " + objTopPage);

                        Trace.Debug(">> objTopPage.getClass = " + getClass());
                        // Exact class comparison, so a subclass of these three pages does not
                        // qualify. The hook that runs is this page's onDbChanged, even when the
                        // top page is a different instance.
                        if (MainPage.class.equals(objTopPage.getClass()) || SalesPage.class.equals(objTopPage.getClass()) || RsvOrderPage.class.equals(objTopPage.getClass())) {
                            onDbChanged();
                        }
                    }
                }
            };

            // Subclass hooks run before the findViewById calls below. Any view those lookups need
            // must be in place by the end of these three calls, or the lookups return null.
            initialize();
            initialPageSetting();
            initialDataSetting();

            // Either lookup may return null; setCurrentTime skips a null view.
            m_tvDate = (FontTextView) findViewById(R.id.COMP_TV_DATE);
            m_tvTime = (FontTextView) findViewById(R.id.COMP_TV_TIME);

            // Only layouts with this workspace get the slide-in menu and cover. Otherwise
            // m_vwSubMenu and m_llCover remain null.
            FrameLayout flWorkSpace = (FrameLayout) findViewById(R.id.COMM_FL_WORKSPACE);
            if (flWorkSpace != null) {
                // Menu width comes from the x_298dp dimension converted to pixels; its height
                // fills the workspace.
                LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(UIUtility.converDpToPixel(this, R.dimen.x_298dp), LinearLayout.LayoutParams.MATCH_PARENT);
                m_vwSubMenu = new GnbMenuView(this, this);
                flWorkSpace.addView(m_vwSubMenu, llParam);

                // A cover already in the layout is reused. Otherwise a full-size translucent layer
                // is built, hidden and non-clickable, and added after the menu so it sits above
                // it. That is why onClick brings the menu to the front before opening it.
                m_llCover = (LinearLayout) findViewById(R.id.FL_CALCULATE_COVER);
                if (m_llCover == null) {
                    m_llCover = new LinearLayout(this);
                    // Keeps multi-touch gestures from being split between the cover and views
                    // beside it.
                    m_llCover.setMotionEventSplittingEnabled(false);
                    LinearLayout.LayoutParams llCoverParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    m_llCover.setLayoutParams(llCoverParam);
                    m_llCover.setBackgroundResource(R.color.color_home_alpha);
                    m_llCover.setVisibility(View.GONE);
                    m_llCover.setClickable(false);
                    flWorkSpace.addView(m_llCover, llCoverParam);
                }
            }

            // 네트워크 상태 변화에 따른 브로드캐스트 수신을 위한 IntentFilter
            IntentFilter intentFilter = new IntentFilter();
            // Both actions are received, but NETWORK_STATUS_RECEIVER acts only on
            // CONNECTIVITY_ACTION.
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

            // Registered only on this path; onDestroy unregisters it under the matching
            // m_arrDbObservers check.
            registerReceiver(NETWORK_STATUS_RECEIVER, intentFilter);
            Trace.Debug("-- Page.onCreate()");
        }
    }

    /**
     * When ExternalDeviceManager has no instance yet, the context overload of getInstance is
     * called and its return value is not kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Trace.Debug("onNew Intent!!!!!!!!!!!!!!!");
        ExternalDeviceManager deviceMgr = ExternalDeviceManager.getInstance();
        if (deviceMgr == null) {
            ExternalDeviceManager.getInstance(getApplicationContext());
            Trace.Debug("ExternalDeviceManager Null~~~~");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Trace.Debug(">> Page.onStart()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before anything else so isResumePage() reports false for the rest of the pause.
        m_bResumePage = false;

        Trace.Debug(">> Page.onPause()");

        // Detaching these listeners stops minute ticks and CRM replies from reaching a paused
        // page; onResume attaches them again.
        TimeTickReceiver.getInstance(getApplicationContext()).setListener(null);
        CrmApiReceiver.getInstance(getApplicationContext()).setListener(null);

        // Reads the top activity of the most recent task. If its package is not this app's, the
        // app is treated as sent to the background.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
        ComponentName topActivity = info.get(0).topActivity;

        String pkg = topActivity.getPackageName();
        if (!pkg.equals(getPackageName())) {
            Trace.Debug("baseActivity background = ");

            m_isBackGround = true;

        }

        // A foreground service is started only when the app went to the background; onResume stops
        // it on every return.
        if (m_isBackGround)
            startForgroundServcie();

        // The interrupt listener is cleared only when the page stays inside the app. When the app
        // went to the background, the registration made in onResume is left in place.
        if (!isBackground()) {
            InterruptManager.getInstance().setListener(this, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_bResumePage = true;
        Trace.Debug(">> Page.onResume()");
        TimeTickReceiver.getInstance(getApplicationContext()).setListener(this);
        CrmApiReceiver.getInstance(getApplicationContext()).setListener(this);
        setCurrentTime();

        if (m_isBackGround && getPageStackSize() > 1) {
            // 상단 백그라운드에서 탭한 경우
        }

        // Reset on every resume, and the stop call runs even when no service was started.
        m_isBackGround = false;
        stopForgroundServcie();

        // Re-attaches this page's caller-ID listener each time it returns to the front.
        setCidEventListener();

        // preference에 저장되어 있는 Crm 등록 유무를 통해 빔 아이콘 활성/비활성 여부를 결정한다.
        if (MyShopApplication.isCrmUserRegist()) {
            crmNotifyBeaconAnimate(true);
        } else {
            crmNotifyBeaconAnimate(false);
        }
        // Registers this page as the interrupt listener on every resume.
        InterruptManager.getInstance().setListener(this, this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        Trace.Debug(">> Page.onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Observers and the network receiver exist only when onCreate passed the running-app
        // check.
        if (m_arrDbObservers != null) {
            removeAllWatchingTables();
            unregisterReceiver(NETWORK_STATUS_RECEIVER);
        }

        Trace.Debug(">> Page.onDestroy()");
    }

    /**
     * Handles two buttons: the menu icons and the stamp button. Other ids only log.
     */
    @Override
    public void onClick(View v) {
        Trace.Debug(">> Page.onClick()");
        switch (v.getId()) {
        case R.id.TOP_IV_GNB_TITLE_MENU: // GNB 메뉴
        case R.id.TOP_IV_TITLE_MENU:
            Trace.Debug("TOP_BTN_TITLE_MENU");

            Animation anim;
            // Opening brings the menu above the cover, shows it and slides it in; closing starts
            // the slide-out. In both cases m_bMenuOpen and the cover change only when
            // onAnimationEnd fires. m_vwSubMenu is dereferenced here, so this branch needs the
            // workspace built in onCreate.
            if (!m_bMenuOpen) {
                m_vwSubMenu.bringToFront();
                m_vwSubMenu.setVisibility(View.VISIBLE);
                anim = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
            } else
                anim = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
            anim.setAnimationListener(this);
            m_vwSubMenu.startAnimation(anim);

            break;
        case R.id.BTN_OPEN_STAMP:
            // A second tap within COMBO_CLICK_CHECK_TIME of an accepted one is ignored.
            if (isComboClick())
                return;

            // Consumed and reset by goStamp, so only this stamp flow is marked as started from the
            // top view.
            m_isClickStampInTopView = true;

            m_isSearchDirectlyFromPOS = false;
            // With CRM enabled, lookup starts as an InputNumberState created with true as its
            // second argument and sends its request at once. Without CRM, the search dialog opens
            // straight away.
            if (PosDataManager.getInstance().isCrmEnable()) {
                changeState(new InputNumberState(this, true));
                if (m_state != null) {
                    m_state.requestToServer();
                }
            } else {
                showSearchCustomerPopUp();
            }
            break;
        }
        Trace.Debug("-- return");
    }

    /**
     * The outgoing state is flagged with setRequestCancel(true) before it is dropped, so only the
     * newest state is current. Passing null leaves no current state.
     */
    @Override
    public void changeState(State state) {
        Trace.Error(">> changeState(" + state + ")");
        if (m_state != null) {
            m_state.setRequestCancel(true);
        }
        m_state = state;
    }

    /**
     * The right button text is empty, so the box shows only the POS-search button.
     */
    @Override
    public void showPopUp() {
        // 팝업이 떠 있지 않은 경우에만 팝업을 띄운다.
        if (!m_isShowPopUp) {
            Trace.Error(">> showPopUp");
            this.showMsgBox(IUiConstants.MSGBOX_ID_SEARCH_CUSTOMER_FROM_CRM, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_search_customer_title),
                    getString(R.string.str_popup_search_customer_content), getResources().getString(R.string.str_popup_search_pos), "", 0);

            // Set after showing, so repeated calls while the box is up show nothing new.
            m_isShowPopUp = true;
        }
    }

    /**
     * closeMsgBox(int) closes the box only if the CRM search box is the current, showing one. The
     * loading dialog is hidden either way.
     */
    @Override
    public void closePopUp() {
        Trace.Error(">> closePopUp");
        m_isShowPopUp = false;
        closeMsgBox(IUiConstants.MSGBOX_ID_SEARCH_CUSTOMER_FROM_CRM);
        hideLoading();

    }

    /**
     * Callback from a State when its request finishes: a nonzero errorCode picks an error path by
     * state type and stamp mode, and zero advances the lookup.
     */
    @Override
    public void execute(State state, Object data, int errorCode, String errorMsg) {
        Trace.Error(">> +++++execute state =" + state + "  error=" + errorCode);
        // Every error first hides the loading dialog. Stamp-mode lookup errors use
        // MSGBOX_ID_CRM_ERROR_FOR_STAMP, whose result in onMsgBoxResult always falls back to
        // originalStep.
        if (errorCode != 0) {
            hideLoading();
            // Number and QR input errors show the search error text, while the search state below
            // shows the network error text in non-stamp mode.
            if (state instanceof InputNumberState || state instanceof InputQRCodeState) {
                if (state.isInputModeStamp()) {
                    showMsgBox(IUiConstants.MSGBOX_ID_CRM_ERROR_FOR_STAMP, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_search_customer_title), getString(R.string.str_popup_stamp_crm_error_content), getResources().getString(R.string.str_ok), "", 0);
                } else {

                    this.showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_search_customer_title), getString(R.string.str_popup_search_customer_error_content), getResources().getString(R.string.str_ok), "", 0);

                }
            } else if (state instanceof SearchCustomerState) {
                if (state.isInputModeStamp()) {
                    this.showMsgBox(IUiConstants.MSGBOX_ID_CRM_ERROR_FOR_STAMP, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_search_customer_title), getString(R.string.str_popup_stamp_crm_error_content), getResources().getString(R.string.str_ok), "", 0);
                } else {
                    this.showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_search_customer_title), getString(R.string.str_popup_network_error_content), getResources().getString(R.string.str_ok), "", 0);
                }

            } else if (state instanceof SearchCustomerTotalInfoState || state instanceof SendTermsListState) {
                // In stamp mode a failed detail or terms-list request still continues to the stamp
                // dialog with the customer held in the state's query data.
                boolean isStamp = state.isInputModeStamp();
                if (isStamp) {
                    Trace.Error(">>execute 스탬프 적립시에 고객기본정보조회 요청에 실패하더라도 스탬프 적립하러 가야 한다.");
                    // 요청에 실패하더라도 일단 스탬프 화면으로 이동한다.
                    CustomerList customer = (CustomerList) state.getQueryData();
                    nextStep(customer);
                } else {
                    this.showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_search_customer_title), getString(R.string.str_popup_network_error_content), getResources().getString(R.string.str_ok), "", 0);
                }
            } else if (state instanceof AgreeTermsState) {
                boolean isStamp = state.isInputModeStamp();
                if (isStamp) {
                    Trace.Error(">>execute 스탬프 적립시에 약관동의나 약관리스트 전달 실패하더라도 스탬프 적립하러 가야 한다.");
                    CustomerList customer = (CustomerList) state.getQueryData();
                    nextStep(customer);
                } else {
                    this.showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_search_customer_title), getString(R.string.str_popup_search_customer_error_content), getResources().getString(R.string.str_ok), "", 0);
                }
            }

        } else {
            // On success only two state types are acted on; success from any other state does
            // nothing here.
            if (state instanceof SearchCustomerState) {
                SearchCustomerState searchState = (SearchCustomerState) state;
                SearchCustomerState.CUSTOMERTYPE type = searchState.getCustomerType();

                // The type of data depends on the outcome: a SearchData when several customers
                // match, a String keyword when none match.
                if (type == SearchCustomerState.CUSTOMERTYPE.A_PLENTY_OF_SEVERAL) {
                    Trace.Error(">>여러명이 검색되어 고객 검색창으로 이동");
                    SearchCustomerState.SearchData strSearchWord = (SearchCustomerState.SearchData) data;
                    showSearchCustomerPopUp(strSearchWord);

                } else if (type == SearchCustomerState.CUSTOMERTYPE.NO_ONE) {
                    Trace.Error(">>신규 고객창으로 이동");
                    // The keyword is kept for the registration dialog opened if the user answers
                    // yes to MSGBOX_ID_REGISTER_CUSTOMER.
                    m_strSearchWord = (String) data;
                    showMsgBox(IUiConstants.MSGBOX_ID_REGISTER_CUSTOMER, IUiConstants.MSGBOX_TYPE_YES_NO, getString(R.string.str_title_regist_customer), getString(R.string.str_title_no_search_customer), getString(R.string.str_yes), getString(R.string.str_no), 0);
                } else if (type == SearchCustomerState.CUSTOMERTYPE.NO_ONE_CANCEL_MODE) {
                    // Cancel mode with no match sends a CancelState request and tells the user by
                    // toast instead of offering registration.
                    changeState(new CancelState(this));
                    m_state.requestToServer();
                    UIUtility.showToast(this, getString(R.string.str_customer_search_no_data), 0);
                }

            } else if (state instanceof SearchCustomerTotalInfoState) {
                Trace.Error(">>스탬프로 이동");
                CustomerList customer = (CustomerList) data;
                nextStep(customer);
            }
        }

    }

    @Override
    public State getCurrentState() {
        return m_state;
    }

    /**
     * Hook for where a found customer goes; the base version opens the stamp dialog.
     */
    protected void nextStep(CustomerList customer) {
        goStamp(customer);
    }

    /**
     * Marks the search as chosen from the POS, so the search dialog bundle and later the stamp
     * bundle's isDoNotSendToCRM both carry true.
     */
    protected void originalStep() {
        m_isSearchDirectlyFromPOS = true;
        showSearchCustomerPopUp();
    }

    /**
     * Opens the search dialog with default search data instead of a keyword from CRM.
     */
    private void showSearchCustomerPopUp() {
        showSearchCustomerPopUp(new SearchCustomerState.SearchData("SEARCHSTR", ""));
    }

    /**
     * The dialog's result comes back to onActivityResult under REQ_SEARCH_CUSTOMER_DIALOG; the
     * mode value 17 is passed through as is.
     */
    protected void showSearchCustomerPopUp(SearchCustomerState.SearchData strSearchData) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_search_customer_mode", 17);
        bundle.putString("SEARCHSTR", strSearchData.m_strKeyword);
        bundle.putString("key_search_type", strSearchData.m_strType);
        bundle.putBoolean("key_is_searchdirectly_from_pos", m_isSearchDirectlyFromPOS);

        pushPageForResult(SearchCustomerDialog.class, bundle, REQ_SEARCH_CUSTOMER_DIALOG);
    }

    /**
     * A null customer opens nothing and leaves m_isClickStampInTopView as it was. Otherwise the
     * customer ids, name, phone, card number and SMS flag go into the bundle along with the two
     * lookup flags.
     */
    protected void goStamp(CustomerList customerData) {
        if (customerData != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("cstUid", customerData.getCstUid());
            bundle.putLong("storeCstUid", customerData.getStoreCstUid());
            bundle.putString("cstNm", customerData.getCstNm());
            bundle.putString("cstPhn", customerData.getCstMb());
            bundle.putString("cstCdNum", customerData.getCstCdNum());
            bundle.putBoolean("smsRcvYn", customerData.isSmsRcvYn());
            bundle.putBoolean("isDoNotSendToCRM", m_isSearchDirectlyFromPOS);
            bundle.putBoolean("isTopViewClick", m_isClickStampInTopView);

            pushPageForResult(SaveStampDialog.class, bundle, REQ_SAVE_STAMP_DIALOG);

            // Cleared after pushing, so a later stamp flow not started from the stamp button is
            // not marked as a top-view click.
            m_isClickStampInTopView = false;
        }
    }

    /**
     * Back finishes the page; menu and directional keys are consumed with no action. Any other
     * key, or an exception while handling one, falls through to super.onKeyUp.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;

        Trace.Debug(">> AbstractPage.onKeyUp( keyCode = %d )", keyCode);

        try {
            switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                finishPage();
                return result;

            case KeyEvent.KEYCODE_MENU:
                Trace.Debug("++ KEYCODE_MENU");
                return result;

            case KeyEvent.KEYCODE_DPAD_UP:
                Trace.Debug("++ KEYCODE_DPAD_UP");
                return result;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                Trace.Debug("++ KEYCODE_DPAD_DOWN");
                return result;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                Trace.Debug("++ KEYCODE_DPAD_LEFT");
                return result;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                Trace.Debug("++ KEYCODE_DPAD_RIGHT");
                return result;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                Trace.Debug("++ KEYCODE_DPAD_CENTER");
                return result;

            default:
                Trace.Debug("-- break ( default key event )");
                break;
            }
        } catch (Exception e) {
            Trace.Error("++ e.getMessage() = %s", e.getMessage());
            e.printStackTrace();
        }

        result = super.onKeyUp(keyCode, event);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the search-customer code is handled here; super receives every result.
        if (requestCode == REQ_SEARCH_CUSTOMER_DIALOG) {
            if (resultCode == RESULT_OK) {
                Trace.Error("onActivityResult REQ_SEARCH_CUSTOMER_DIALOG");
                // The chosen or registered customer is read from OrderManager, not from the result
                // intent.
                CustomerList customerData = OrderManager.getCustomerData();
                // The dialog reports whether the user chose POS search; a missing extra counts as
                // false.
                m_isSearchDirectlyFromPOS = data.getBooleanExtra("ACTIVITY_RESULT_IS_SEARCHDIRECTLY_FROM_POS", false);
                // With CRM enabled and a non-POS search, customer details are sent through
                // SearchCustomerTotalInfoState, and the stamp dialog is opened right after in
                // either case.
                if (PosDataManager.getInstance().isCrmEnable() && !m_isSearchDirectlyFromPOS) {
                    sendCustomerInfoIfNotAgreeTerms(customerData);
                }
                goStamp(customerData);
            } else {
                // Any other result resets the flag so the next lookup starts as a CRM lookup.
                m_isSearchDirectlyFromPOS = false;
            }
            // Cleared for every result of this request code, whether OK or not.
            m_strSearchWord = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Base handler only logs; pages that request data override it.
     */
    @Override
    public void onResponseData(int nDataID, Data objResData) {
        Trace.Debug(">> AbstractPage.onResponseData(" + nDataID + ")");
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        Trace.Debug("++ AbstractPage.onResponseError(" + nDataID + "," + nError + "," + strErrorMsg + ", " + objData + ")");

        // Errors 405 and 400 produce no toast. 1503 shows a fixed search-error string, and any
        // other code shows the server's message.
        if (nError != 405 && nError != 400) {
            String strDetailMsg;
            if (nError == 1503) {
                strDetailMsg = getString(R.string.str_toast_search_customer_error_content);
            } else {
                strDetailMsg = strErrorMsg;
            }
            NetworkUtility.showErrorToast(this, nError, strDetailMsg);
        }
    }

    /**
     * Built as its own CommonPopup outside m_adDialog, so later message boxes do not close it. Its
     * result, whatever the button, exits the app.
     */
    @Override
    public void onFatalError(int nError, String strErrorMsg) {
        CommonPopup dialog = new CommonPopup(this, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener() {
            @Override
            public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
                Page.exitApp();
            }
        });
        dialog.setTitleText(getString(R.string.str_popup_service_info_title));
        dialog.setMessage(strErrorMsg);
        dialog.setLeftOKBtnText(getString(R.string.str_ok));
        dialog.uiDrawMsgBox();
        dialog.show();
    }

    /**
     * Returns -1 when no message box is held, otherwise the id of the held box even if it is no
     * longer showing.
     */
    public int getCurrentMsgboxId() {
        int nMsgBoxID = -1;
        if (m_adDialog != null) {
            nMsgBoxID = m_adDialog.getMsgBoxID();
        }
        return nMsgBoxID;
    }

    public void hideInputMethod() {
        Trace.Debug(">> AbstractPage.hideInputMethod()");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            Trace.Debug(">> imm != null");
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * False when no box is held or the held box is not showing.
     */
    public boolean isShowMsgBox() {
        boolean bRet = false;
        if (m_adDialog != null) {
            bRet = m_adDialog.isShowing();
        }
        return bRet;
    }

    /**
     * Returns the same value as getCurrentMsgboxId().
     */
    public int getMsgBoxID() {
        int nVal = -1;
        if (m_adDialog != null)
            nVal = m_adDialog.getMsgBoxID();
        return nVal;
    }

    /**
     * Only MSGBOX_TYPE_SPECIAL with MSGBOX_ID_INFORMATION_MODIFY creates a dialog here. For any
     * other pair, the previous box is still closed and m_adDialog is left null.
     */
    public void showMsgBox(int nMsgBoxID, int nMsgBoxType, Hashtable<String, String> hashParams) {
        Trace.Debug("++ AbstractPage.showMsgBox() nMsgBoxID=%d, nMsgBoxType=%d");
        // 이미 메시지 박스 or 로딩 바가 화면에 있다면
        if (m_adDialog != null) {
            // Closed even when not showing, and the reference is always dropped before a new box
            // is built.
            m_adDialog.close(-1);
            m_adDialog = null;
        }

        // 다이얼로그 생성
        switch (nMsgBoxType) {
        case IUiConstants.MSGBOX_TYPE_SPECIAL:
            switch (nMsgBoxID) {
            case IUiConstants.MSGBOX_ID_INFORMATION_MODIFY:
                m_adDialog = new InfomationModifyPopup(this, this, hashParams);
                break;
            default:
                break;
            }
            break;

        default:
            break;
        }

        if (m_adDialog != null) {
            // 다이얼로그 결과 리스너 등록
            m_adDialog.setOnDialogResultListener(this);

            // 메시지 박스 ID 입력
            m_adDialog.setMsgBoxID(nMsgBoxID);

            // 다이얼로그 초기화
            m_adDialog.uiDrawMsgBox();

            // 다이얼로그 화면에 표시
            m_adDialog.show();
        }
    }

    /**
     * Fills an empty sub message, an empty update count and false for the shopping flag.
     */
    public void showMsgBox(int nMsgBoxID, int nMsgBoxType, String strTitle, String strMessage, String strLeftBtn, String strRightBtn, int nAutoCloseTime) {
        showMsgBox(nMsgBoxID, nMsgBoxType, strTitle, strMessage, "", strLeftBtn, strRightBtn, nAutoCloseTime, "", false);
    }

    /**
     * Same as the overload above, but with a sub message.
     */
    public void showMsgBox(int nMsgBoxID, int nMsgBoxType, String strTitle, String strMessage, String strSubMessage, String strLeftBtn, String strRightBtn, int nAutoCloseTime) {
        showMsgBox(nMsgBoxID, nMsgBoxType, strTitle, strMessage, strSubMessage, strLeftBtn, strRightBtn, nAutoCloseTime, "", false);
    }

    /**
     * Central builder: picks a dialog class from type and id, then applies listener, id,
     * auto-close time, texts and buttons before showing it. bShoppingProd is only logged.
     */
    public void showMsgBox(int nMsgBoxID, int nMsgBoxType, String strTitle, String strMessage, String strSubMessage, String strLeftBtn, String strRightBtn, int nAutoCloseTime, String strUpdateCnt, boolean bShoppingProd) {
        Trace.Debug("++ AbstractPage.showMsgBox() nMsgBoxID=%d, nMsgBoxType=%d, strTitle=%s, strMessage=%s, strUpdateCnt=%s, bShoppingProd=%s", nMsgBoxID, nMsgBoxType, strTitle, strMessage, strUpdateCnt, bShoppingProd);
        // 이미 메시지 박스 or 로딩 바가 화면에 있다면
        if (m_adDialog != null) {
            // The old box is closed only if it is showing, but the reference is dropped in every
            // case, so the new box replaces it.
            if (m_adDialog.isShowing()) {
                m_adDialog.close(-1);
            }
            m_adDialog = null;
        }

        // 다이얼로그 생성
        switch (nMsgBoxType) {
        case IUiConstants.MSGBOX_TYPE_OK:
        case IUiConstants.MSGBOX_TYPE_YES_NO:
        case IUiConstants.MSGBOX_TYPE_STORE_RED_TITLE:
        case IUiConstants.MSGBOX_TYPE_OK_LOCK:
        case IUiConstants.MSGBOX_TYPE_OK_NO_BACK:
        case IUiConstants.MSGBOX_TYPE_YES_NO_BACK:
            // The upgrade popup is used for this id under any of these six types; the other ids
            // get a CommonPopup.
            if (nMsgBoxID == IUiConstants.MSGBOX_ID_WANT_2_SUB_APP_UPGRADE) {
                m_adDialog = new UpgradeConfirmPopup(this, this);
            } else {
                // Only the CRM search box passes its id to the CommonPopup constructor as well.
                if (nMsgBoxID == IUiConstants.MSGBOX_ID_SEARCH_CUSTOMER_FROM_CRM) {
                    m_adDialog = new CommonPopup(this, nMsgBoxType, this, nMsgBoxID);
                } else {
                    m_adDialog = new CommonPopup(this, nMsgBoxType, this);
                }
            }
            break;
        // The check type and any special id not listed create no dialog. The previous box has
        // still been closed.
        case IUiConstants.MSGBOX_TYPE_CHECK:
            break;
        case IUiConstants.MSGBOX_TYPE_SPECIAL:
            switch (nMsgBoxID) {
            case IUiConstants.MSGBOX_ID_LOGIN:
                m_adDialog = new LoginPopup(this, this);
                break;
            case IUiConstants.MSGBOX_ID_LOCK:
                m_adDialog = new LockPopup(this, this);
                break;
            case IUiConstants.MSGBOX_ID_UN_LOCK:
            case IUiConstants.MSGBOX_ID_SET_LOCK:
            case IUiConstants.MSGBOX_ID_SET_INFORMATION_MODIFY:
                m_adDialog = new UnLockPopup(this, this, nMsgBoxID);
                break;
            case IUiConstants.MSGBOX_ID_LOGOUT:
                m_adDialog = new LogoutPopup(this, this);
                break;
            case IUiConstants.MSGBOX_ID_SERVICE_DELAY:
            case IUiConstants.MSGBOX_ID_SERVICE_PROMOTION_END:
            case IUiConstants.MSGBOX_ID_SERVICE_LITE_COUPON_STAMP_POPUP:
                m_adDialog = new ServiceDelayPopup(this, this);
                break;
            case IUiConstants.MSGBOX_ID_PW_SAFE:
            case IUiConstants.MSGBOX_ID_PW_SAFE_CANCEL:
                m_adDialog = new SafePasswordPopup(this, this);
                break;
            case IUiConstants.MSGBOX_ID_STORE_DISCOUNT:
                m_adDialog = new StoreDiscountPopup(this, this);
                break;
            case IUiConstants.MSGBOX_ID_ADD_KCHN_PRINTER:
                m_adDialog = new AddKchnPrintPopup(this, this);
                break;
            case IUiConstants.MSGBOX_ID_NOT_SUPPORT_AUTO_LOGIN:
                m_adDialog = new LoginPopup(this, this, 1001);
                break;
            case IUiConstants.MSGBOX_ID_CONFIRMPASSWORD:
                m_adDialog = new SafePasswordPopup(this, this, 1001);
                break;

            }
            break;
        // A loading popup made through this path lives in m_adDialog, so hideLoading does not
        // close it.
        case IUiConstants.MSGBOX_TYPE_LOADING:
            m_adDialog = new LoadingPopup(this, this);
            break;
        // Unknown types return here, after any previous box has already been closed.
        default:
            return;
        }

        // Null when the type or id matched no dialog class; nothing is shown then.
        if (m_adDialog != null) {
            // 다이얼로그 결과 리스너 등록
            m_adDialog.setOnDialogResultListener(this);

            // 메시지 박스 ID 입력
            m_adDialog.setMsgBoxID(nMsgBoxID);

            // 일정시간 후에 자동 닫음 설정
            m_adDialog.setMsgBoxAutoClose(nAutoCloseTime);

            // 문자열 설정
            m_adDialog.setTitleText(strTitle);
            m_adDialog.setMessage(strMessage);
            m_adDialog.setSubMessage(strSubMessage);

            // 업데이트 개수 전달
            m_adDialog.setUpdateCnt(strUpdateCnt);

            // 백버튼으로 닫히지 않도록 설정
            if (nMsgBoxID == IUiConstants.MSGBOX_ID_LOGOUT || nMsgBoxID == IUiConstants.MSGBOX_ID_NOTICE_WEB_VIEW) {
                // Only the logout and web notice boxes become non-cancelable.
                m_adDialog.setCancelable(false);
            }

            // 좌측 버튼 문자열 설정
            if (strLeftBtn != null && strLeftBtn.length() > 0) {
                // A null or empty label leaves the popup's own button text in place, as on the
                // right button below.
                m_adDialog.setLeftOKBtnText(strLeftBtn);
            }
            // 우측 버튼 문자열 설정
            if (strRightBtn != null && strRightBtn.length() > 0) {
                m_adDialog.setRightCancleBtnText(strRightBtn);
            }

            // 다이얼로그 초기화
            m_adDialog.uiDrawMsgBox();

            // 다이얼로그 화면에 표시
            m_adDialog.show();
        }
    }

    /**
     * URL을 표시하는 웹뷰 팝업창을 표시한다.
     */
    public void showWebviewPopup(int nMessageID, String strURL, String strTitle) {
        // Both scroll directions are enabled by default.
        showWebviewPopup(nMessageID, strURL, strTitle, true, true);
    }

    /**
     * Replaces the current message box like showMsgBox. No result listener, auto-close time or
     * button texts are set here.
     */
    public void showWebviewPopup(int nMessageID, String strURL, String strTitle, boolean enableHScroll, boolean enableVScroll) {
        // 이미 메시지 박스 or 로딩 바가 화면에 있다면
        if (m_adDialog != null) {
            if (m_adDialog.isShowing()) {
                m_adDialog.close(-1);
            }
            m_adDialog = null;
        }

        // 웹뷰 팝업창 생성
        m_adDialog = new WebviewPopup(this, this, strURL);

        m_adDialog.setTitleText(strTitle);
        m_adDialog.setMsgBoxID(nMessageID);
        ((WebviewPopup) m_adDialog).setEnableScroll(enableHScroll, enableVScroll);

        m_adDialog.uiDrawMsgBox();
        m_adDialog.show();
    }

    public void showLoading() {
        // Shows the title "Loading" and keeps the popup's own message.
        showLoading("Loading", null);
    }

    public void showLoading(String strMsg) {
        showLoading("Loading", strMsg);
    }

    /**
     * Any previous loading dialog is closed first, so at most one is held. The popup is built with
     * null as its second argument, unlike message boxes, which pass this page, and is tagged with
     * MSGBOX_ID_LOADING_POPUP.
     */
    public void showLoading(String strTitle, String strMessage) {

        if (m_adLoadingDialog != null)
            hideLoading();

        // 로딩 뷰 생성
        m_adLoadingDialog = new LoadingPopup(this, null);

        // 문자열 설정
        m_adLoadingDialog.setTitleText(strTitle);
        // 메시지가 있을 경우 메시지를 Overwrite한다.
        if (!UtilStr.isEmpty(strMessage))
            m_adLoadingDialog.setMessage(strMessage);

        // 메시지 박스 ID 입력
        m_adLoadingDialog.setMsgBoxID(IUiConstants.MSGBOX_ID_LOADING_POPUP);

        // 다이얼로그 초기화
        m_adLoadingDialog.uiDrawMsgBox();

        // 다이얼로그 화면에 표시
        m_adLoadingDialog.show();
    }

    /**
     * Does nothing when no loading dialog is held; it closes with code -1 and drops the reference.
     */
    public void hideLoading() {

        if (m_adLoadingDialog != null) {
            m_adLoadingDialog.close(-1);
            m_adLoadingDialog = null;
        }
    }

    public void showGuideDialog(IMsgBoxListener listener) {
        // The previous guide popup is closed with code 1 before the new one replaces it. Results
        // go to the caller's listener, not necessarily to this page.
        if (m_adGuideDilaog != null) {
            m_adGuideDilaog.close(1);
        }

        // 가이드 팝업 생성
        m_adGuideDilaog = new GuidePopup(this);

        // 메시지 박스 ID 입력
        m_adGuideDilaog.setMsgBoxID(IUiConstants.MSGBOX_ID_GUIDE_POPUP);

        // 다이얼로그 리스너
        m_adGuideDilaog.setOnDialogResultListener(listener);

        // 다이얼로그 초기화
        m_adGuideDilaog.uiDrawMsgBox();

        // 다이얼로그 화면에 표시
        m_adGuideDilaog.show();
    }

    /**
     * Closes with the no-argument close() and clears the reference, but only when the box is
     * showing; a hidden box is kept.
     */
    public void closeMsgBox() {
        Trace.Debug("++ AbstractPage.closeMsgBox()");

        if (m_adDialog != null && isShowMsgBox()) {
            m_adDialog.close();
            m_adDialog = null;
        }

        Trace.Debug("-- AbstractPage.closeMsgBox()");
    }

    /**
     * Closes with code 1 only when the given id is the current, showing box. m_adDialog itself is
     * left set by this method.
     */
    public void closeMsgBox(int nMsgBoxId) {
        Trace.Debug("++ AbstractPage.closeMsgBox() nMsgBoxId=" + nMsgBoxId);

        if (nMsgBoxId == getCurrentMsgboxId() && isShowMsgBox()) {
            m_adDialog.close(1);
        }

        Trace.Debug("-- AbstractPage.closeMsgBox()");
    }

    /**
     * Closes with code -1 only when the current showing box is the CRM search box. For that box,
     * onMsgBoxResult takes no action on result -1.
     */
    public void closeForceMsgBox() {
        Trace.Debug("++ AbstractPage.closeMsgBox()");
        if (m_adDialog != null && m_adDialog.isShowing() && getCurrentMsgboxId() == IUiConstants.MSGBOX_ID_SEARCH_CUSTOMER_FROM_CRM) {
            m_adDialog.close(-1);
        }

        Trace.Debug("-- AbstractPage.closeMsgBox()");
    }

    /**
     * Like closeMsgBox(int), but closes with code -1.
     */
    public void closeForceMsgBox(int nMsgBoxId) {
        Trace.Debug("++ AbstractPage.closeMsgBox()");

        if (nMsgBoxId == getCurrentMsgboxId() && isShowMsgBox()) {
            m_adDialog.close(-1);
        }

        Trace.Debug("-- AbstractPage.closeMsgBox()");
    }

    /**
     * Result handler for boxes that were given this page as listener. The reference is cleared for
     * every result before the id is checked.
     */
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        Trace.Debug(">> AbstractPage.onMsgBoxResult()");
        Trace.Debug("++ nMsgBoxID = " + nMsgBoxID);

        Trace.Debug("++ nResultCode = " + nResultCode);
        Trace.Debug("++ nSelectedItemIndex = " + nSelectedItemIndex);

        // Dialog 변수 초기화
        if (m_adDialog != null) {
            m_adDialog = null;
        }

        switch (nMsgBoxID) {
        // Id 31 is the box shown by onPassOneMinute. Result 0 opens ServiceRequestConfirmPage with
        // both payment extras set to true.
        case 31:
            if (nResultCode == 0) {
                Bundle bundle = new Bundle();

                bundle.putBoolean("EXTRA_IS_SHOW_NEXT_PAYMENT", true);
                bundle.putBoolean("EXTRA_IS_OTHER_PAYMENT", true);

                pushPage(ServiceRequestConfirmPage.class, bundle);
            }
            break;
        // Yes (0) opens the registration dialog pre-filled with the saved keyword.
        case IUiConstants.MSGBOX_ID_REGISTER_CUSTOMER:
            if (nResultCode == 0) {
                // Sets the dialog type statically before the push.
                DataInputDialog.setDialogType(18);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_CUSTOMER_PHONENUM", m_strSearchWord);

                // Uses the search request code, so a registered customer continues through
                // onActivityResult to goStamp.
                pushPageForResult(CustomerRegistDialog.class, bundle, REQ_SEARCH_CUSTOMER_DIALOG);
            } else {
                m_strSearchWord = null;
            }
            break;
        // Any result other than -1 cancels the CRM lookup with a CancelState request. Result 0
        // then also falls back to the POS search dialog, while -1 leaves the state untouched.
        case IUiConstants.MSGBOX_ID_SEARCH_CUSTOMER_FROM_CRM:
            m_isShowPopUp = false;
            Trace.Error("### POS에서조회 팝업이 닫혔다.");
            if (nResultCode != -1) {
                changeState(new CancelState(this));
                m_state.requestToServer();

                if (nResultCode == 0) {
                    Trace.Error("### POS에서조회 팝업이 닫혔다. RESULT_OK 기존 플로우 탄다.");
                    originalStep();
                }
            }
            break;
        // Yes forces the CRM side to idle with force flag "Y", then clears the stored registration
        // flag and stops the beacon animation.
        case IUiConstants.MSGBOX_ID_CRM_NOTIFY:
            if (nResultCode == 0) {
                GoToIDLEState state = new GoToIDLEState(this);
                state.setForceYN("Y");
                changeState(state);
                m_state.requestToServer();
                MyShopApplication.setCrmUserRegist(false);
                crmNotifyBeaconAnimate(false);
            }
            break;
        // Any result from this box falls back to the POS search dialog.
        case IUiConstants.MSGBOX_ID_CRM_ERROR_FOR_STAMP:

            originalStep();

            break;
        }
    }

    /**
     * The download callbacks here and below only log; pages that track downloads override them.
     */
    @Override
    public void onAddDownProduct() {
        Trace.Debug("++ AbstractPage.onAddDownProduct()");
    }

    @Override
    public void onDownProgressChanged(String strPid, int nStatus, int nRatio, long lTotal, long lCurrent) {
        Trace.Debug("++ AbstractPage.onDownProgressChanged()");
    }

    @Override
    public void onDownStatusChanged(String strPid, int nStatus, String strPath, String strNotifyUrl, String strCompleteTime, int nRate, long lTotal, long lCurrent, int nErrType, int nErrCode) {
        Trace.Debug("++ AbstractPage.onDownStatusChanged()");
    }

    @Override
    public void onDeleteDownProduct(String strPid) {
        Trace.Debug("++ AbstractPage.onDeleteDownProduct()");
    }

    @Override
    public void onDownError(String strPackageName, int nErrorCode, String strErrorMessage) {
        Trace.Debug("++ AbstractPage.onDownError()");
    }

    /**
     * Needs m_objDbMgr, which is set only on the successful onCreate path.
     */
    protected void requestDatabase(AbstractDbRequest req) {
        m_objDbMgr.requestDBData(req);
    }

    protected void addWatchingTable(Uri uri) {
        // The observer uses m_objHandler, so onChange is delivered on the thread that ran
        // onCreate.
        ContentObserver observer = new ContentObserver(m_objHandler) {
            @Override
            public void onChange(boolean selfChange) {
                Trace.Debug("++ AbstractPage.onDBChanged(" + selfChange + ")");
                // Debounce: each change cancels the pending notifier and reposts it 100 ms later.
                // Changes at 0, 30 and 60 ms give one onDbChanged call at about 160 ms.
                m_objHandler.removeCallbacks(m_objDbChangerNotifier);
                m_objHandler.postDelayed(m_objDbChangerNotifier, 100);
            }
        };

        ContentResolver resolver = getContentResolver();

        // true also reports changes under descendant URIs. Each call adds a new observer, so
        // watching a URI twice registers two; the debounce still merges their notifications.
        resolver.registerContentObserver(uri, true, observer);
        m_arrDbObservers.add(observer);
    }

    /**
     * An empty list registers nothing.
     */
    protected void addWatchingTable(ArrayList<Uri> uriList) {
        for (int i = 0; i < uriList.size(); i++) {
            addWatchingTable(uriList.get(i));
        }
    }

    /**
     * Combo box callbacks here and below only log.
     */
    @Override
    public void onCloseComboBox() throws ComponentException {
        Trace.Debug("++ AbstractPage.onCloseComboBox()");
    }

    @Override
    public void onSelectedItem(int nComboId, int nSelectedIndex) throws ComponentException {
        Trace.Debug("++ AbstractPage.onSelectedItem()");
    }

    @Override
    public void onShowComboBox() throws ComponentException {
        Trace.Debug("++ AbstractPage.onShowComboBox()");
    }

    /**
     * Called by the debounced notifier only while the top page is MainPage, SalesPage or
     * RsvOrderPage.
     */
    protected void onDbChanged() {
        // Nothing to do.
    }

    public boolean isResumePage() {
        Trace.Debug("++ AbstractPage.isResumePage() = " + m_bResumePage);
        return m_bResumePage;
    }

    /**
     * Delivered through TimeTickReceiver, which has this page as listener only between onResume
     * and onPause. A request goes out only when isEnableCheckDelayed() passes.
     */
    @Override
    public void onPassOneMinute() {
        Trace.Debug("++ AbstractPage.onPassOneMinute()");

        if (isEnableCheckDelayed()) {
            // This reply listener ignores errors, so a failed check shows nothing.
            DataManager.getInstance().postStoreSvcSvcList(null, new IDataTransferListener() {

                @Override
                public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                    // Nothing to do.
                }

                @Override
                public void onFatalError(int nError, String strErrorMsg) {
                    // Nothing to do.
                }

                @Override
                public void onResponseData(int nDataID, Data objResData) {
                    // Only data id 22 is handled.
                    switch (nDataID) {
                    case 22:
                        ProdStoreSvcSvcStateListData data = (ProdStoreSvcSvcStateListData) objResData;

                        ArrayList<SvcList> arrSvcList = data.getStoreSvcList();
                        int nSize = arrSvcList.size();
                        Trace.Debug(">> nSize = " + nSize);
                        boolean isDelay = false;

                        // Any service with a positive delay value sets the flag. For delays 0, 2,
                        // 0 the flag is true and box 31 is shown once after the loop.
                        for (int i = 0; i < nSize; i++) {
                            SvcList svcData = arrSvcList.get(i);

                            if (svcData != null && svcData.getStlmtDelay() > 0) {
                                isDelay = true;
                            }
                        }

                        if (isDelay) {
                            showMsgBox(31, 5, "", "", "", "", 0);
                        }
                        break;
                    }
                }
            });
        }
    }

    /**
     * True only in the 07:00 minute, when this page is the top page, MainPage exists, login data
     * is present if this page is MainPage, and this page is none of the six service-request pages.
     * A check at 07:01 returns false at once.
     */
    private boolean isEnableCheckDelayed() {
        Trace.Debug("++ isEnableCheckDelayed()");

        // Hour and minute come from TimeDate's calendar, not read directly from the system clock
        // here.
        Calendar cal = TimeDate.getCurCalendar();
        int nHour = cal.get(Calendar.HOUR_OF_DAY);
        int nMinute = cal.get(Calendar.MINUTE);
        // (1) HOUR == 7, MINUTE == 00 에만 실행
        if (nHour == 7 && nMinute == 0) {
            // (2) TopPage 가 this 인 경우에만 실행
            if (!equals(MyShopApplication.getTopPage())) {
                Trace.Debug("-- return TopPage is not this [%s]...!!", getClass().getSimpleName());
                return false;
            }

            // (3) MainPage 가 존재하지 않으면 실행하지 않음
            if (MyShopApplication.isExistPage(MainPage.class) == false) {
                Trace.Debug("-- return not exist MainPage ...!!");
                return false;
            }

            // (4) 로그인 정보가 없으면 실행하지 않음
            if (this instanceof MainPage) {
                LoginData loginData = ((MainPage) this).getLoginData();

                if (loginData == null) {
                    Trace.Debug("-- return login data is NULL...!!");
                    return false;
                }

                if (loginData.hasLogin() == false) {
                    Trace.Debug("-- return login data hasLogin is FALSE...!!");
                    return false;
                }
            }

            // (5) ServiceRequestConfirmPage, ServiceRequestPage, ServiceRequestOtherPage, PaymentTermsPage,
            //     ServiceRequestPaymentPage, ServiceRequestCompletePage 세부페이지에서 실행하지 않음.
            if (this instanceof ServiceRequestConfirmPage || this instanceof ServiceRequestPage || this instanceof ServiceRequestOtherPage || this instanceof PaymentTermsPage || this instanceof ServiceRequestPaymentPage
                    || this instanceof ServiceRequestCompletePage) {
                Trace.Debug("-- return this page is [%s]...!!", getClass().getSimpleName());
                return false;
            }

        } else {
            return false;
        }

        // (6) 위 조건을 모두 통과한 경우에만 true 리턴
        return true;
    }

    /**
     * Formats current date and time into whichever of the two views exist; onResume calls it.
     */
    public void setCurrentTime() {
        // Date
        if (m_tvDate != null) {
            m_tvDate.setText(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_ADD_TEXT));
        }

        // Time
        if (m_tvTime != null)
            m_tvTime.setText(TimeDate.getCurTime(TimeDate.FORMAT_AMPMHHMM_ADD_TEXT));
    }

    /**
     * Unregisters and removes observers from the front until the list is empty, so a second call
     * does nothing.
     */
    private void removeAllWatchingTables() {
        ContentResolver cr = getContentResolver();

        while (!m_arrDbObservers.isEmpty()) {
            cr.unregisterContentObserver(m_arrDbObservers.remove(0));
        }

    }

    /**
     * Acts only while the current state is a SearchCustomerState; it fills the state's query data
     * and resends its request.
     */
    public void responseMemberQueryResult(ProdPosCrmmemberQueryResultData data) {
        Trace.Error(">>+++ responseMemberQueryResult ");
        if (m_state != null && m_state instanceof SearchCustomerState) {
            Trace.Error(">>+++ responseMemberQueryResult state= " + m_state);
            String strCstCdNum = data.getCstCdNum();
            String strCstPhn = data.getCstMb();
            String strKeyword;
            String strType = "1";

            // 카드번호가 있으면 카드번호로, 없으면 휴대폰 번호로 조회한다.
            if (!TextUtils.isEmpty(strCstCdNum)) {
                // A card number wins: type "3" with the card as keyword and the default auth flag
                // false. Otherwise type "1" with the phone number and the flag true.
                OrderManager.setDftCstAuthYn(false);
                strKeyword = strCstCdNum;
                strType = "3";
            } else {
                OrderManager.setDftCstAuthYn(true);
                strKeyword = strCstPhn;
            }
            // Query data is set before requestToServer so the resent request uses the new keyword.
            m_state.setQueryData(new SearchCustomerState.SearchData(strType, strKeyword));
            m_state.requestToServer();
        }
    }

    /**
     * Acts only while the current state is a SendTermsListState.
     */
    public void responseMemberAgreeResult(ProdPosCrmmemberAgreeResultData data) {
        Trace.Error(">>+++ responseMemberAgreeResult ");
        if (m_state != null && m_state instanceof SendTermsListState) {
            Trace.Error(">>+++ 약관리스트 받아왔다 state= " + m_state);
            if (data.getAgreeYN().equals("Y")) {
                ArrayList<String> arrTermsUid = new ArrayList<String>();
                // Uids arrive comma-separated; each piece is trimmed, so "12, 15,20" becomes "12",
                // "15" and "20".
                String[] arrTerms = data.getTermsDtlUid().split(",");
                for (String string : arrTerms) {
                    arrTermsUid.add(string.trim());
                }

                ((SendTermsListState) m_state).setTermsList(arrTermsUid);
                m_state.requestToServer();
            } else if (data.getAgreeYN().equals("N")) {
                // A refusal continues to the stamp dialog only in stamp mode. Outside stamp mode,
                // and for values other than "Y" or "N", nothing happens.
                Trace.Error(">>+++responseMemberAgreeResult 약관취소를 받아왔다 ");
                boolean isInputModeStamp = m_state.isInputModeStamp();
                if (isInputModeStamp)
                {
                    Trace.Error(">>+++responseMemberAgreeResult 약관취소라도 스탬프는 진행한다.");
                    CustomerList customer = (CustomerList) m_state.getQueryData();
                    closePopUp();
                    nextStep(customer);
                }
            }
        }
    }

    /**
     * 약관 동의하지 않은 고객에 대해서는 고객 정보를 CRM에 송신한다.
     *
     * @param customer 고객 정보
     */
    protected void sendCustomerInfoIfNotAgreeTerms(CustomerList customer) {
        // Sends to CRM by default.
        sendCustomerInfoIfNotAgreeTerms(customer, true);
    }

    /**
     * @param customer 고객 정보
     * @param isSendCrm CRM 으로 데이터를 전송할지 여부
     */
    protected void sendCustomerInfoIfNotAgreeTerms(CustomerList customer, boolean isSendCrm) {
        // Replaces the current state. Success reaches execute, whose SearchCustomerTotalInfoState
        // branch calls nextStep with the customer.
        Trace.Error("###sendCustomerInfoIfNotAgreeTerms");
        SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState(this, true, true);
        state.setQueryData(customer);
        state.setIsCrmSend(isSendCrm);
        changeState(state);
        m_state.requestToServer();
    }

    /**
     * No action is taken for the certification result.
     */
    public void responseMemberCertResult(ProdPosCrmmemberCertResultData data) {
        // 여기서 할 일은 없다.
    }

    /**
     * Hides the loading dialog and force-closes only the CRM search box.
     */
    public void responseTimeoutCancel() {
        hideLoading();
        closeForceMsgBox();
    }

    /**
     * A null payload is ignored.
     */
    public void responseNotityCrmSignStatus(ProdPosNotifyCrmSignData data) {
        if (data != null) {
            // "S" marks the user as registered and starts the beacon. Any other status clears it
            // and stops the beacon.
            if (data.getCrmSignStatus().equals("S")) {
                MyShopApplication.setCrmUserRegist(true);
                crmNotifyBeaconAnimate(true);
            } else {
                MyShopApplication.setCrmUserRegist(false);
                crmNotifyBeaconAnimate(false);
                // The toast needs a number longer than 10 characters: an 11-digit number shows the
                // masked number, a 10-digit one shows nothing.
                if (data.getCrmCstMb() != null && data.getCrmCstMb().length() > 10) {
                    String strText = getString(R.string.str_crm_regist_customer_success, HomeUtility.getMaskingPhoneNumberFormat(data.getCrmCstMb()));
                    UIUtility.showToast(this, strText, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Delegates to the beacon hook, which does nothing in this base class.
     */
    public void responseCustomerVisit() {
        setTitleBar_BeaconIconAnimationStart();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Trace.Debug("++ AbstractPage.onAnimationEnd()");

        Trace.Debug("++ AbstractPage.onAnimationEnd() m_bMenuOpen = " + m_bMenuOpen);
        // The open flag flips here, after the slide finishes, not when the menu icon is tapped.
        m_bMenuOpen = !m_bMenuOpen;

        // Closing hides the menu as INVISIBLE and removes the cover. Opening shows the cover as
        // clickable, so it takes taps aimed at the content behind the menu.
        if (!m_bMenuOpen) {
            m_vwSubMenu.setVisibility(View.INVISIBLE);

            if (m_llCover != null) {
                m_llCover.setVisibility(View.GONE);
                m_llCover.setClickable(false);
            }

        } else {
            if (m_llCover != null) {
                m_llCover.setVisibility(View.VISIBLE);
                m_llCover.setClickable(true);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Trace.Debug("++ AbstractPage.onAnimationRepeat() m_bMenuOpen = " + m_bMenuOpen);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Trace.Debug("++ Page.onAnimationStart() m_bMenuOpen = " + m_bMenuOpen);
    }

    /**
     * True only between an onPause that saw another package on top and the next onResume.
     */
    protected boolean isBackground() {
        return m_isBackGround;
    }

    protected boolean isExitWithToast() {
        Trace.Debug(">> AbstractPage.isExitWithToast()");
        boolean isResult;
        // A second press within 3000 ms exits. Presses at t and t+2500 ms exit, while t+3500 ms
        // shows the toast again and restarts the window.
        if (System.currentTimeMillis() - m_lPressedBackKeyTime < 3000L) {
            exitApp();
            isResult = true;
        } else {
            m_lPressedBackKeyTime = System.currentTimeMillis();
            String strText = getResources().getString(R.string.str_finish_toast);
            UIUtility.showToast(this, strText, Toast.LENGTH_SHORT);
            isResult = false;
        }

        Trace.Debug("-- return isExitWithToast() Result = [%s]", isResult);
        return isResult;

    }

    /**
     * Uses the default one-second window.
     */
    protected boolean isComboClick() {
        return isComboClick(COMBO_CLICK_CHECK_TIME);
    }

    protected boolean isComboClick(long lCheckTime) {
        long lCurrentTime = System.currentTimeMillis();
        // The window counts from the last accepted click, inclusive, and a rejected click does not
        // move it. With 1000 ms, clicks at 0, 900 and 1500 are accepted, rejected and accepted.
        if (lCurrentTime - m_lClickTime <= lCheckTime) {
            return true;
        } else {
            m_lClickTime = lCurrentTime;
            return false;
        }

    }

    /**
     * 클릭 시 지정된 View를 dx 만큼 가로로 이동시킨다.
     */
    static class ViewMover implements View.OnClickListener {
        /**
         * The view given to the constructor, which is moved instead of the clicked view.
         */
        View v;
        int dx = 1;

        public ViewMover(View v, int dx) {
            this.v = v;
            this.dx = dx;
        }

        @Override
        public void onClick(View v) {
            move(this.v);
        }

        public void move(View v) {
            // Lays the view out dx pixels to the right with its top pinned at 0. The next layout
            // pass of its parent sets its position again.
            v.layout(v.getLeft() + dx, 0, v.getLeft() + dx + v.getWidth(), v.getHeight());
        }
    }

    /**
     * Starts HiddenPage as a plain activity, without a result.
     */
    protected void showHiddenPage() {
        startActivity(new Intent(this, HiddenPage.class));
    }

    /**
     * Success hook for DB replies sent to getDBHandler(); the base version ignores them.
     */
    public void onResponseDBHandleMsg(int reqId, Object obj) {
        // Nothing to do
    }

    /**
     * Error hook for DB replies; the base version ignores them.
     */
    public void onResponseDBHandleMsgError(int reqId, int resultCode, Object obj) {
        // Nothing to do
    }

    /**
     * Created on first use. The no-argument Handler binds to the looper of the calling thread, so
     * the first caller decides where replies run.
     */
    public Handler getDBHandler() {
        if (m_DBResponseHandler == null) {
            m_DBResponseHandler = new DBResponseHandler();
        }
        return m_DBResponseHandler;
    }

    /**
     * Message layout: what is the request id, arg1 of -1 marks an error with the result code in
     * arg2, and obj carries the payload either way.
     */
    @SuppressLint("HandlerLeak")
    private class DBResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == -1) {
                onResponseDBHandleMsgError(msg.what, msg.arg2, msg.obj);
            } else {
                onResponseDBHandleMsg(msg.what, msg.obj);
            }
        }
    }

    /**
     * Sends a broadcast with a custom action; this class has no receiver for it.
     */
    protected void sendBroadcastCheckIncompletePayment() {
        Trace.Debug("++ Abstract.sendBroadcastCheckIncompletePayment()");
        Intent intent = new Intent("BR_ACTION_CHECK_INCOMPLETE_PAYMENT");
        sendBroadcast(intent);
    }

    /**
     * Interrupt events and down-sync results are ignored here; subclasses override them.
     */
    @Override
    public void onReceiveEvent(int msgType, Object object) {
    }

    @Override
    public void onDownSyncSuccess() {
    }

    @Override
    public void onDownSyncError() {
    }

    /**
     * Shows a fixed toast, then recounts waiting orders for the badge.
     */
    @Override
    public void onRsvReceived() {
        UIUtility.showToast(this, "대기 주문 수신 후 DB 정보 생성 완료", Toast.LENGTH_SHORT);

        getRsvOrderCnt();
    }

    /**
     * The count is requested for the store's last open date. Only a reply with GET_RSV_BADGE_CNT
     * and a non-null result updates the global badge count, which is unboxed from the Integer
     * result.
     */
    public void getRsvOrderCnt() {
        RsvOrderLogicBroker logicBroker = new RsvOrderLogicBroker();
        logicBroker.setLogicBrokerListener(new LogicBrokerListener() {
            @Override
            public void onHandleMsg(int reqId, int resultCd, Object obj) {
                if (reqId == GET_RSV_BADGE_CNT && obj != null) {
                    MyShopApplication.badgeCnt = (int) obj;
                    MyShopApplication.badgeCntUpdate();
                }
            }
        });
        // The open date comes from the last stored open status, read from application context.
        StoreDailyStatus status = CommonBusiness.getInstance().getStoreLastOpenStatus(getApplicationContext());
        String OpenDate = status.getStoreOpenYmd();

        logicBroker.getRsvOrderCnt(getApplicationContext(), GET_RSV_BADGE_CNT, OpenDate);
    }

    /**
     * Hooks onCreate calls in this order after super.onCreate and before the common view lookups.
     */
    protected abstract void initialize();

    protected abstract void initialPageSetting();

    protected abstract void initialDataSetting();

    /**
     * A field initializer, so the listener exists before onCreate attaches it.
     */
    CIDManager.CIDEventListener mCidEventListener = new CIDManager.CIDEventListener() {
        @Override
        public void onCIDEvent(int nEvent, CIDInfo info) {
            // 발신자 번호 수신
            if (nEvent == CIDInfo.STATE_CALL_EVENT) {
                // Only call events set the global CID flag and start the delivery icon animation;
                // every event is then passed to receiveCIDEvent.
                MyShopApplication.setCID_RECEIVE(true);
                setTitleBar_DeliveryIconAnimationStart(true);
            }
            receiveCIDEvent(nEvent, info);
        }
    };

    /**
     * Registers nothing when the application has no external device manager.
     */
    private void setCidEventListener() {
        if (MyShopApplication.m_extDeviceManager != null) {
            CIDManager.getInstance(getApplicationContext()).setCIDEventListener(mCidEventListener);
        }
    }

    /**
     * Clears the CIDManager listener under the same device-manager condition.
     */
    private void removeCidEventListener() {
        if (MyShopApplication.m_extDeviceManager != null) {
            CIDManager.getInstance(getApplicationContext()).setCIDEventListener(null);
        }
    }

    /**
     * Keeps the shared caller-ID list in step with incoming calls and hang-ups; events with an
     * empty number change nothing.
     */
    protected void receiveCIDEvent(int nEvent, CIDInfo info) {
        Trace.Debug("CID: Abstract Page : Event: " + nEvent + " ch: " + info.getChannel() + "  pn: " + info.getCidTelNumber());
        Trace.Debug("CID:  ");

        switch (nEvent) {
        case CIDInfo.STATE_CALL_EVENT:

            if (!UtilStr.isEmpty(info.getCidTelNumber())) {

                // A call list record is created for every incoming number before the channel
                // lookup.
                CallList callList = DeliveryCIDBusiness.getInstance().createCallListByIncomingCID(this, info.getCidTelNumber());

                boolean update = false;

                // 같은 채널의 항목이 있으면 갱신하고, 없으면 새로 추가한다.
                for (int i = 0; i < mDeliveryCIDList.size(); i++) {
                    // An existing entry for the channel is overwritten with the new uid and
                    // number, and its hook-off flag is cleared. A new call on channel "1" replaces
                    // that channel's previous number.
                    DeliveryCIDItem item = mDeliveryCIDList.get(i);
                    if (item.getCIDChannel().equals(info.getChannel())) {
                        mDeliveryCIDList.get(i).setCallListUid(callList.getCallListUid());
                        mDeliveryCIDList.get(i).setPhoneNumber(info.getCidTelNumber());
                        mDeliveryCIDList.get(i).setHookOff(false);
                        update = true;
                        break;
                    }
                }

                if (!update) {
                    DeliveryCIDItem item = new DeliveryCIDItem();
                    item.setCIDChannel(info.getChannel());
                    item.setCallListUid(callList.getCallListUid());
                    // New entries take their phone number from the created call list record, while
                    // updated entries take it from the CID info.
                    item.setPhoneNumber(callList.getCstPhn());

                    mDeliveryCIDList.add(item);
                }

                // This loop only logs the list.
                int index = 0;
                for (DeliveryCIDItem item : mDeliveryCIDList) {
                    String ch = item.getCIDChannel();
                    String pn = item.getPhoneNumber();
                    long uid = item.getCallListUid();

                    Trace.Debug("CID: index: " + index + "  ch: " + ch + "  pn: " + pn + " uid: " + uid);

                    index++;
                }

                Trace.Debug("CID:  ");

            }

            break;

        case CIDInfo.STATE_HOOK_ON:
            if (!UtilStr.isEmpty(info.getCidTelNumber())) {

                long callListUid = -1;

                // Only the first entry for the channel is examined, and the loop stops there even
                // if the number differs.
                for (int i = 0; i < mDeliveryCIDList.size(); i++) {
                    DeliveryCIDItem item = mDeliveryCIDList.get(i);
                    if (item.getCIDChannel().equals(info.getChannel())) {
                        // A matching number sets the entry's hook-off flag and remembers its uid.
                        // A hang-up with a different number on that channel leaves the uid at -1,
                        // so no status is written.
                        if (item.getPhoneNumber().equals(info.getCidTelNumber())) {
                            callListUid = item.getCallListUid();
                            mDeliveryCIDList.get(i).setHookOff(true);
                        }
                        break;
                    }
                }

                if (callListUid > -1) {
                    Trace.Debug("Abstract Page : call status change success !!");
                    // The call record is marked with status "CALL02".
                    DeliveryCIDBusiness.getInstance().setCallStatus(this, callListUid, "CALL02");

                }

            }
            break;
        }

    }

    /**
     * Empty hook for a page's delivery icon.
     */
    protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {

    }

    /**
     * Empty hook for a page's beacon icon.
     */
    protected void setTitleBar_BeaconIconAnimationStart() {

    }

    /**
     * 네트워크 상태 변화에 따른 브로드캐스트 수신
     */
    private final BroadcastReceiver NETWORK_STATUS_RECEIVER = new BroadcastReceiver() {
        // Registered in onCreate and unregistered in onDestroy.
        @Override
        public void onReceive(Context context, Intent intent) {

            // Supplicant state changes are ignored; only connectivity changes trigger a status
            // check.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                changeNetworkStatus();
            }
        }
    };

    public void changeNetworkStatus() {
        Trace.Debug("++ Abstract.changeNetworkStatus()");

        // Any state other than CONNECTED or CONNECTING counts as lost; connected or connecting
        // states do nothing.
        NetworkInfo.State objState = NetworkUtility.getAvailableNetworkState(getApplicationContext());
        Trace.Debug("++ Network STATE = [%s]", objState);

        // 네트워크 연결이 끊길 경우
        if (!NetworkInfo.State.CONNECTED.equals(objState) && !NetworkInfo.State.CONNECTING.equals(objState)) {
            // Only the CRM search box and the customer-registering box react to the loss; any
            // other box is left as it is.
            if (IUiConstants.MSGBOX_ID_SEARCH_CUSTOMER_FROM_CRM == getCurrentMsgboxId()) {
                // POS에서조회 팝업 닫기 후 네트워크 에러 표시
                hideLoading();
                // closePopUp also clears m_isShowPopUp, so showPopUp can show the box again later.
                closePopUp();

                // The error box is shown unless a normal box is already current and showing, so
                // repeated disconnects do not stack error boxes.
                if (IUiConstants.MSGBOX_ID_NORMAL != getCurrentMsgboxId() || !isShowMsgBox()) {
                    showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_popup_search_customer_title), getString(R.string.str_popup_search_customer_error_content), getResources().getString(R.string.str_ok), "", 0);
                }
            } else if (IUiConstants.MSGBOX_ID_CUSTOMER_REGISTERING == getCurrentMsgboxId()) {
                // Closes the registering box before the network error is shown.
                hideLoading();
                closeMsgBox(IUiConstants.MSGBOX_ID_CUSTOMER_REGISTERING);

                // Same duplicate guard as the CRM branch, with the registration title.
                if (IUiConstants.MSGBOX_ID_NORMAL != getCurrentMsgboxId() || !isShowMsgBox()) {
                    showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_customer_register_dlg), getString(R.string.str_popup_network_error_content), getResources().getString(R.string.str_ok), "", 0);
                }
            }
        }
    }

    /**
     * Yes/no box whose "yes" is handled under MSGBOX_ID_CRM_NOTIFY in onMsgBoxResult.
     */
    public void showCRMNotifyMsgbox() {
        showMsgBox(IUiConstants.MSGBOX_ID_CRM_NOTIFY, IUiConstants.MSGBOX_TYPE_YES_NO, getResources().getString(R.string.str_title_cancel_crm_regist), getResources().getString(R.string.str_msg_cancel_crm_regist), getResources().getString(R.string.str_yes), getResources().getString(R.string.str_no), 0);
    }

    /**
     * Empty hook; onResume, onMsgBoxResult and responseNotityCrmSignStatus call it with the
     * registration flag.
     */
    protected void crmNotifyBeaconAnimate(boolean startStop) {}

}
