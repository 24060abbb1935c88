/*
 * Runs the delivery screen: a grid of delivery tables, caller-ID handling for incoming calls, and
 * buttons that open cash, history, cancel, complete and employee-assign pages. Each resume locks
 * the grid and queries the latest store-open record. Its answer, in DBResponseHandler, supplies
 * the open date that the CID logic broker uses to load the table list, and onHandleMsg fills the
 * grid and unlocks it. Caller-ID events go through a per-channel list that ties each caller's
 * number to the call uid the broker returns, so a hang-up can mark that call as failed. Broker
 * answers arrive in onHandleMsg, while direct database answers arrive in the inner handler.
 */
package com.skt.myshop.delivery.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fendatix.cid.CIDInfo;
import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetDlvUsrListCnt;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.delivery.componant.DeliveryMainBottomButtonView;
import com.skt.myshop.delivery.componant.DeliveryTablePlaceView;
import com.skt.myshop.delivery.model.DeliveryCIDItem;
import com.skt.myshop.dialog.DeliveryCashManagementDialog;
import com.skt.myshop.dialog.RegistReserveMoneyDialog;
import com.skt.myshop.model.CallList;
import com.skt.myshop.model.Sale;
import com.skt.myshop.model.dlv.ExDeliveryTable;
import com.skt.myshop.sale.page.ReceiptHistoryPage;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryCIDLogicBroker;

import java.util.ArrayList;

/**
 * Delivery screen activity. It is its own click listener for the title and bottom buttons, and its
 * own broker listener for call and delivery status results.
 */
public class DeliveryPage extends AbstractPage implements View.OnClickListener, LogicBrokerListener {
    /**
     * setTitleView keeps the home icon clickable only for BUTTON_HOME; any other value hides the
     * icon and shows the exit area instead.
     */
    protected static final int         BUTTON_HOME                  = 100;
    protected static final int         BUTTON_EXIT                  = 101;

    /**
     * Request ids shared by the broker calls, answered in onHandleMsg, and by the database
     * requests, answered in DBResponseHandler.
     */
    public static final int            REQ_STORE_OPEN               = 1000;
    public static final int            REQ_DELIVERY_TABLE_LIST      = 1001;
    public static final int            CREATE_CALL_LIST             = 1002;
    public static final int            SET_CALL_STATUS              = 1003;
    public static final int            SET_CALL_STATUS_CALL_FAIL    = 1004;
    public static final int            SET_DELIVERY_STATUS          = 1005;
    /**
     * Holds the same value as SET_DELIVERY_STATUS, so onHandleMsg receives a cancel result through
     * the SET_DELIVERY_STATUS branch.
     */
    public static final int            SET_DELIVERY_STATUS_CANCEL   = 1005;
    public static final int            SET_DELIVERY_STATUS_COMPLETE = 1007;
    public static final int            DELIVERY_EMPLOYEE_DIALOG_CLOSE = 1008;

    /**
     * Id of the request that writes an empty order list for the selected sale; its answer prints
     * the cancel slip and closes the page.
     */
    public static final int            STORE_SEAT_TABLE_EMPTY_DATA = 1009;

    /**
     * Extras key for the selected table position. It is read in onCreate and onNewIntent and
     * forwarded to the cancel, complete and assign pages.
     */
    public static final String         BUNDLE_DELIVERY_TABLE_POSITION = "BUNDLE_DELIVERY_TABLE_POSITION";

    protected LinearLayout             m_vTitle                     = null;
    protected RelativeLayout           m_vInfo                      = null;
    protected LinearLayout             m_vInfoImage                 = null;
    protected FontTextView             m_vInfoText                  = null;
    protected LinearLayout             m_vTable                     = null;
    protected LinearLayout             m_vBottomButton              = null;

    protected DeliveryTablePlaceView      m_deliveryTablePlaceView       = null;

    /**
     * Position handed to the grid when the table list loads; stays 0 when no extras arrive.
     */
    protected int                      m_selectedIdxOfSeatList      = 0;

    /**
     * Business date from the last store-open record. It is null until REQ_STORE_OPEN answers with
     * data, and onDbChanged passes it to the broker as it stands.
     */
    protected String                   m_strOpenDate                = null;

    protected DeliveryCIDLogicBroker m_DeliveryCIDLogicBroker   = null;

    /**
     * Counter behind the generated test phone numbers; it grows by one per number.
     */
    int mDeliveryCallCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.Debug("++ DeliveryPage.onCreate()");
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // A bundle without the key yields 0, so the first table is selected.
            m_selectedIdxOfSeatList = bundle.getInt(BUNDLE_DELIVERY_TABLE_POSITION, 0);
        }

        // Hooks the layout's test button to a simulated incoming call.
        setTestButton();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Only a new intent that carries extras replaces the stored position; otherwise the
            // previous selection is kept.
            m_selectedIdxOfSeatList = bundle.getInt(BUNDLE_DELIVERY_TABLE_POSITION, 0);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.skt.myshop.commonui.page.AbstractPage#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Grid clicks stay locked until a successful table-list answer in onHandleMsg releases
        // them; a failed load leaves the lock on.
        m_deliveryTablePlaceView.setOnClickLock(true);
        // In view mode 0 the application-wide CID receive flag is cleared.
        if (getViewMode() == 0) {
            MyShopApplication.setCID_RECEIVE(false);
        }

        // 스토어 오픈 정보를 조회 한다.
        AbstractDbRequest reqGetStoreOpenInfo = new DbReqGetStoreDailyStsLast(this, REQ_STORE_OPEN, "OPN", new DBResponseHandler());
        // The answer comes back in DBResponseHandler under REQ_STORE_OPEN, which then chains the
        // table-list search using the open date.
        requestDatabase(reqGetStoreOpenInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initialize() {
        Trace.Debug("++ DeliveryPage.initialize()");

    }

    @Override
    protected void initialPageSetting() {
        Trace.Debug("++ DeliveryPage.initialPageSetting()");

        // The view lookups below depend on this layout being set first.
        setContentView(R.layout.act_delivery);

        m_vTitle = (LinearLayout) findViewById(R.id.LL_TITLE);
        m_vInfo  = (RelativeLayout)findViewById(R.id.RL_INFO);
        m_vInfoImage = (LinearLayout) findViewById(R.id.LL_GUIDE_IMAGE);
        m_vInfoText  = (FontTextView) findViewById(R.id.TV_INFO_TEXT);
        m_vTable = (LinearLayout) findViewById(R.id.LL_TABLE);
        m_vBottomButton = (LinearLayout) findViewById(R.id.LL_BOTTOM_BUTTON);

        setTitleView(BUTTON_HOME, getResources().getString(R.string.main_menu_12));
        // Creates the place view that onResume, getViewMode and the grid updates dereference, so
        // it must run before any of them.
        setTableView();
        setBottomButtonView();

        // 테이블에 데이터가 없는 경우, 테이블에 map를 그려주기 위해 필수적으로 호출 한다.
        m_deliveryTablePlaceView.setData(null, 0);
    }

    @Override
    protected void initialDataSetting() {
        Trace.Debug("++ DeliveryPage.initialDataSetting()");
        // Add for Call
        m_DeliveryCIDLogicBroker = new DeliveryCIDLogicBroker();
        // Registers this page so broker results reach onHandleMsg; until this runs, the broker
        // field is null.
        m_DeliveryCIDLogicBroker.setLogicBrokerListener(this);
    }

    /**
     * Rebuilds the title bar from scratch each call, so repeated calls leave a single TopView for
     * the animation helpers to find.
     */
    protected void setTitleView(int nButtonType, String title) {
        Trace.Debug("++ DeliveryPage.setTitleView()");

        m_vTitle.removeAllViews();
        LinearLayout.LayoutParams llParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TopView vwTopTitle = new TopView(this, BUTTON_EXIT, this);

        vwTopTitle.setTitleText(title);

        // Any type other than BUTTON_HOME swaps the home icon for the exit area, and the exit
        // area's clicks then reach finishPage through onClick.
        if (nButtonType != BUTTON_HOME) {
            ((ImageView) vwTopTitle.findViewById(R.id.TOP_IV_HOME)).setVisibility(View.GONE);
            ((LinearLayout) vwTopTitle.findViewById(R.id.LL_TOP_EXIT)).setVisibility(View.VISIBLE);
            ((LinearLayout) vwTopTitle.findViewById(R.id.LL_TOP_EXIT)).setOnClickListener(this);
        }
        else {
            ((ImageView) vwTopTitle.findViewById(R.id.TOP_IV_HOME)).setOnClickListener(this);
        }

        ((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE)).setVisibility(View.VISIBLE);
        ((Button) vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE)).setOnClickListener(this);

        // Update User Name
        vwTopTitle.setUserName();

        m_vTitle.addView(vwTopTitle, llParam);
    }

    /**
     * Replaces the place view with a fresh one in mode 0, discarding any data the previous
     * instance held.
     */
    protected void setTableView() {
        m_vTable.removeAllViews();

        m_deliveryTablePlaceView = new DeliveryTablePlaceView(this);
        // ViewMode Default
        m_deliveryTablePlaceView.setMode(0);
        m_vTable.addView(m_deliveryTablePlaceView);
    }

    protected void setBottomButtonView() {
        m_vBottomButton.removeAllViews();

        // The bottom bar starts in view type 0, and every button on it routes to this page's
        // onClick.
        DeliveryMainBottomButtonView deliveryTableBottomView = new DeliveryMainBottomButtonView(this);
        // ViewMode Default
        deliveryTableBottomView.setViewType(0);

        ((FontButton) deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_RECEIPT_HIS)).setOnClickListener(this);
        ((FontButton) deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_MONEY)).setOnClickListener(this);
        ((FontButton) deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_TIME)).setOnClickListener(this);
        ((FontButton) deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_HIS)).setOnClickListener(this);
        ((FontButton) deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_CANCEL)).setOnClickListener(this);
        ((FontButton) deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_ASSIGN)).setOnClickListener(this);
        ((FontButton) deliveryTableBottomView.findViewById(R.id.BT_DELIVERY_COMPLETE)).setOnClickListener(this);

        m_vBottomButton.addView(deliveryTableBottomView);
    }

    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        switch (nMsgBoxID) {
            // Result code 0 from the safe-password box kicks the cash drawer open; other results
            // only reach the base class.
            case IUiConstants.MSGBOX_ID_PW_SAFE:
                Trace.Debug(">> MSGBOX_ID_PW_SAFE");
                if (nResultCode == 0) {
                    ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                }
                break;
            default:
                break;
        }
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }

    @Override
    public void onResponseDBHandleMsgError(int reqId, int errorCode, Object obj) {
        Trace.Debug("++ DeliveryPage.onDatabaseError()");
    }

    @Override
    public void onResponseDBHandleMsg(int reqId, Object retObj) {
        Trace.Debug("++ DeliveryPage.onDatabaseResultGet() reqId : " + reqId + ", store : " + retObj);
        // Results arriving after the page has started finishing are dropped before the base class
        // sees them.
        if (isFinishing()) {
            Trace.Debug("-- return Page Finished...!!");
            return;
        }
        
        super.onResponseDBHandleMsg(reqId, retObj);
    }

    @Override
    public void onPassOneMinute() {
        super.onPassOneMinute();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Trace.Debug("++ DeliveryPage.onClick(" + v.getId() + ")");
        Class<?> cls = null;

        // The bundle is built for every click but only forwarded to the cancel, complete and
        // assign pages.
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_DELIVERY_TABLE_POSITION, m_selectedIdxOfSeatList);

        switch (v.getId()) {
            // 포스다운 - 입/출금등록
            case R.id.BT_DELIVERY_MONEY:
                // Cash registration, like delivery cash management and employee assignment, opens
                // only when at least one delivery employee exists.
                if (checkDeliveryEmployee()) {
                    cls = RegistReserveMoneyDialog.class;
                    pushPage(cls);
                }
                break;
            // 포스다운 - 배달 입출금
            case R.id.BT_DELIVERY_TIME:
                if (checkDeliveryEmployee()) {
                    cls = DeliveryCashManagementDialog.class;
                    pushPage(cls);
                }
                break;
            // 영수증 조회
            case R.id.BT_DELIVERY_RECEIPT_HIS:
                cls = ReceiptHistoryPage.class;
                pushPage(cls);
                break;
            // 배달 이력 조회
            case R.id.BT_DELIVERY_HIS:
                cls = DeliveryListPage.class;
                pushPage(cls);
                break;
            // 배달주문 취소
            case R.id.BT_DELIVERY_CANCEL:
                cls = DeliveryCancelPage.class;
                pushPage(cls, bundle);
                break;
            // 배달주문 완료
            case R.id.BT_DELIVERY_COMPLETE:
                cls = DeliveryCompletePage.class;
                pushPage(cls, bundle);
                break;
            case R.id.BT_DELIVERY_ASSIGN:
                if (checkDeliveryEmployee()) {
                    cls = DeliveryEmployeeAssignPage.class;
                    pushPage(cls, bundle);
                }
                break;
            case R.id.BTN_OPEN_SAFE:
                // 비밀번호 사용 유무
                if (DStorePos.getInstance(this).isMnbxPwUseYn() == false) {
                    // 출력후 금고 열기
                    ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                }
                else {
                    // When a safe password is in use, the drawer opens later from onMsgBoxResult
                    // after the box returns result code 0.
                    showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE,
                            IUiConstants.MSGBOX_TYPE_SPECIAL,
                            getResources().getString(R.string.str_popup_title_safe),
                            "", "", "", 0
                            );
                }
                break;
            case R.id.TOP_IV_HOME:
                // Home closes every page except the main page; the exit area closes only this one.
                finishPageAllWithOutMainPage();
                break;
            case R.id.LL_TOP_EXIT:
                finishPage();
                break;
        }
    }

    @Override
    protected void onDbChanged() {
        super.onDbChanged();
        Trace.Debug("Delivery Page : onDbChanged");
        // Reloads the grid after any database change, using whatever open date the last store-open
        // answer left.
        m_DeliveryCIDLogicBroker.searchDeliveryTableListOnDelivery(this, REQ_DELIVERY_TABLE_LIST, m_strOpenDate);
    }

    private void setTableData(ArrayList<ExDeliveryTable> arrTable, int position) {
        m_deliveryTablePlaceView.setData(arrTable, position);
    }

    public void setCurrnetPositionOfListView(int nPosition) {
        this.m_selectedIdxOfSeatList = nPosition;
    }

    public int getCurrentPositionOfListView() {
        return m_selectedIdxOfSeatList;
    }

    @Override
    public void onHandleMsg(int reqId, int resultCd, Object obj) {
        // Dispatches broker results by request id; ids with no branch here are ignored.
        if (reqId == REQ_DELIVERY_TABLE_LIST) {
            if (resultCd == 0 && obj != null) {
            	ArrayList<ExDeliveryTable> tableList = (ArrayList<ExDeliveryTable>) obj;
                setTableData(tableList, m_selectedIdxOfSeatList);

                // ListView에 데이터 다 올렸다면 락을 해제한다.
                m_deliveryTablePlaceView.setOnClickLock(false);
            }
        }
        else if (reqId == CREATE_CALL_LIST) {
            if (resultCd == 0 && obj != null) {
                // First records the new call uid against the caller's number in the CID list.
                // Then, in mode 0 only, it appends a table wrapping the call to the grid.
                CallList callList = (CallList) obj;

                // CID 관련 로그개발
                addDeliveryCIDListItem(callList.getCstPhn(), callList.getCallListUid());

                if (getViewMode() == 0) {
                    ExDeliveryTable exDeliveryTable = new ExDeliveryTable();
                    exDeliveryTable.setCallList(callList);

                    m_deliveryTablePlaceView.addDeliveryToDeliveryList(exDeliveryTable);
                }
            }
        }
        else if (reqId == SET_DELIVERY_STATUS_COMPLETE) {
            // Completing deliveries closes the page whatever the result code.
            finishPage();
        }
        else if (reqId == SET_DELIVERY_STATUS && resultCd == 0) {
        	// 주문 상태를 DB 갱신한다.
        	AbstractDbRequest dbReqUpdateSeat = new DbReqSetOdrList(this, STORE_SEAT_TABLE_EMPTY_DATA,
                	mSelectDeliveryTable.getSale().getSaleUid(), -1, -1, new ArrayList<DOdr>(), 0,
                	-1, "", 0, 0, new DBResponseHandler());
            // Needs mSelectDeliveryTable set by setDeliveryStatus_Cancel. The answer arrives in
            // DBResponseHandler as STORE_SEAT_TABLE_EMPTY_DATA.
            requestDatabase(dbReqUpdateSeat);
        }
        else if (reqId == SET_CALL_STATUS_CALL_FAIL) {
            if (getViewMode() == 0) {
                if (resultCd == 0 && obj != null) {
                    // The broker passes the uid as an object, and it is parsed back to a long
                    // through its string form.
                    long lCallListUid = Long.valueOf(String.valueOf(obj));

                    m_deliveryTablePlaceView.setGridViewItemCallStatusChange(lCallListUid);
                }
            }
        }
    }

    /**
     * Table chosen for cancellation. It is read again when the status answer arrives and when the
     * cancel slip is printed.
     */
    private ExDeliveryTable mSelectDeliveryTable = null;

    /**
     * Stores the table first so the later order-list reset and slip printing can reach its sale,
     * then asks the broker for status DLV99 on its sale and call.
     */
    public void setDeliveryStatus_Cancel(ExDeliveryTable exDeliveryTable) {
    	mSelectDeliveryTable = exDeliveryTable;
        m_DeliveryCIDLogicBroker.setDeliveryStatus(this, SET_DELIVERY_STATUS_CANCEL,
        		mSelectDeliveryTable.getSale().getSaleUid(),
                "DLV99", mSelectDeliveryTable.getCallList().getCallListUid());
    }

    /**
     * Result id SET_CALL_STATUS has no branch in onHandleMsg, so its answer is not acted on.
     */
    public void setCallStatus(long lCallListUid, String strCallSts) {
        m_DeliveryCIDLogicBroker.setCallStatus(this, SET_CALL_STATUS, lCallListUid, strCallSts);
    }

    /**
     * When the grid reports completed deliveries, they are sent with status DLV03 and the page
     * closes on the answer; with none, the page closes at once.
     */
    public void setDeliveryComplete() {
        ArrayList<ExDeliveryTable> arrDeliveryTable = m_deliveryTablePlaceView.getCompleteDelivery();
        if (arrDeliveryTable != null && arrDeliveryTable.size() > 0) {
            m_DeliveryCIDLogicBroker.setDeliveryStatus(this, SET_DELIVERY_STATUS_COMPLETE,
                    "DLV03", m_deliveryTablePlaceView.getCompleteDelivery());
        }
        else {
            finishPage();
        }
    }
    
    @Override
    protected void receiveCIDEvent(int nEvent, CIDInfo info) {
        Trace.Debug("Delivery Page : Event: " + nEvent + " ch: " + info.getChannel() + "  pn: " + info.getCidTelNumber());
        // Event STATE_CALL_EVENT clears the receive flag and, for a non-empty number, logs it
        // against its channel before creating the call, so the uid can be matched when the answer
        // returns.
        switch (nEvent) {
            case CIDInfo.STATE_CALL_EVENT:
                MyShopApplication.setCID_RECEIVE(false);

                String strCidTelNumber = info.getCidTelNumber();
                if (UtilStr.isEmpty(strCidTelNumber) == false) {
                    // CID 관련 로그개발
                    addDeliveryCIDListItem(info.getChannel(), info.getCidTelNumber());
                    m_DeliveryCIDLogicBroker.createCallByInCommingCID(this, CREATE_CALL_LIST, strCidTelNumber);
                }
                break;
            // Looks at the first list entry on this channel only. If that entry's number matches
            // and it already holds a uid of 0 or more, the entry is marked hooked off and the call
            // gets status CALL02. For example, channel 1 holding number A with uid 15, hooking on
            // with A reports uid 15, while hooking on with B reports nothing.
            case CIDInfo.STATE_HOOK_ON:
                // CID 관련 로그개발
                if (UtilStr.isEmpty(info.getCidTelNumber()) == false) {
                    long lCallListUid = -1;
                    DeliveryCIDItem uidItem = null;
                    for (int i = 0; i < mDeliveryCIDList.size(); i++) {
                        uidItem = mDeliveryCIDList.get(i);
                        if (uidItem.getCIDChannel().equals(info.getChannel())) {
                            if (uidItem.getPhoneNumber().equals(info.getCidTelNumber()) && uidItem.getCallListUid() > -1) {
                                lCallListUid = uidItem.getCallListUid();
                                mDeliveryCIDList.get(i).setHookOff(true);
                            }
                            // The loop stops at the first entry on the channel even when its
                            // number differs, because each channel has one entry.
                            break;
                        }
                    }

                    if (lCallListUid > -1) {
                        Trace.Debug("Delivery Page : call status change success !!");
                        m_DeliveryCIDLogicBroker.setCallStatus(this, SET_CALL_STATUS_CALL_FAIL, lCallListUid, "CALL02");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
        // Title CID icon animation runs only when the grid is not in mode 0.
        if (getViewMode() != 0) {
            if (m_vTitle != null && m_vTitle.getChildCount() > 0) {
                int count = m_vTitle.getChildCount();
                for (int i = 0; i < count; ++i) {
                    View v = m_vTitle.getChildAt(i);
                    if (v instanceof TopView) {
                        if (startStop) {
                            ((TopView) v).startCidIconAnimation();
                        }
                        else {
                            ((TopView) v).stopCidIconAnimation();
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the beacon animation on every TopView in the title bar; there is no matching stop
     * here.
     */
    @Override
    protected void setTitleBar_BeaconIconAnimationStart() {
        if (m_vTitle != null && m_vTitle.getChildCount() > 0) {
            int count = m_vTitle.getChildCount();
            for (int i = 0; i < count; ++i) {
                View v = m_vTitle.getChildAt(i);
                if (v instanceof TopView) {
                    ((TopView) v).startBeaconIconAnimation();
                }
            }
        }
    }

    /**
     * Starts or stops the notification animation on each TopView in the title; this does nothing
     * before the title is built.
     */
    @Override
    protected void crmNotifyBeaconAnimate(boolean startStop) {
        if (m_vTitle != null && m_vTitle.getChildCount() > 0) {
            int count = m_vTitle.getChildCount();
            for (int i = 0; i < count; ++i) {
                View v = m_vTitle.getChildAt(i);
                if (v instanceof TopView) {
                    if (startStop) {
                        ((TopView) v).startCrmNotifyAnimation();
                    }
                    else {
                        ((TopView) v).stopCrmNotifyAnimation();
                    }
                }
            }
        }
    }

    /**
     * Reads the grid's mode, so it needs setTableView to have run.
     */
    private int getViewMode() {
        return m_deliveryTablePlaceView.getMode();
    }

    /**
     * Keeps at most one entry per channel added here. A known channel gets the new number and its
     * hook-off flag cleared, and an unknown channel is appended. Either way the whole list is then
     * traced.
     */
    private void addDeliveryCIDListItem(String channel, String telNumber) {
        DeliveryCIDItem cidItem = null;
        boolean bIsUpdate = false;
        for (int i = 0; i < mDeliveryCIDList.size(); i++) {
            cidItem = mDeliveryCIDList.get(i);
            if (cidItem.getCIDChannel().equals(channel)) {
                mDeliveryCIDList.get(i).setPhoneNumber(telNumber);
                mDeliveryCIDList.get(i).setHookOff(false);
                bIsUpdate = true;
                break;
            }
        }

        if (bIsUpdate == false) {
            cidItem = new DeliveryCIDItem();
            cidItem.setCIDChannel(channel);
            cidItem.setPhoneNumber(telNumber);
            mDeliveryCIDList.add(cidItem);
        }

        String ch = "";
        String pn = "";
        long uid = -1;

        // CID 관련 로그개발

        int i = 0;
        // Trace dump of every entry, its channel, number and uid, for following caller-ID matching
        // in logs.
        for (DeliveryCIDItem uidItem : mDeliveryCIDList) {
            ch = uidItem.getCIDChannel();
            pn = uidItem.getPhoneNumber();
            uid = uidItem.getCallListUid();
            Trace.Debug("CID: index: " + i++ + "  ch: " + ch + "  pn: " + pn + " uid: " + uid);
        }
        Trace.Debug("CID:  ");
    }

    /**
     * Overload picked by a long second argument. It gives the uid to the first entry with the same
     * number that is not hooked off, and does nothing when no entry qualifies.
     */
    private void addDeliveryCIDListItem(String telNumber, long lCallListUid) {
        DeliveryCIDItem uidItem = null;
        for (int i = 0; i < mDeliveryCIDList.size(); i++) {
            uidItem = mDeliveryCIDList.get(i);
            if (uidItem.getPhoneNumber().equals(telNumber) && uidItem.isHookOff() == false) {
                mDeliveryCIDList.get(i).setCallListUid(lCallListUid);
                break;
            }
        }

        String ch = "";
        String pn = "";
        long uid = -1;

        // CID 관련 로그개발

        int i = 0;
        // Same trace dump as the channel overload, showing the uid just assigned.
        for (DeliveryCIDItem item : mDeliveryCIDList) {
            ch = item.getCIDChannel();
            pn = item.getPhoneNumber();
            uid = item.getCallListUid();
            Trace.Debug("CID: index: " + i++ + "  ch: " + ch + "  pn: " + pn + " uid: " + uid);
        }
        Trace.Debug("CID:  ");
    }

    // 포스업데이트 QA작업*******************************************
    protected void setTestButton() {
        // Each press simulates an incoming call with a generated number.
        findViewById(R.id.btn_incommingCall_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testCIDEvent();
            }
        });
    }
    
    /**
     * Receives answers to the database requests made with this handler. It runs on the page's
     * thread, so it may touch views and fields directly.
     */
    @SuppressLint("HandlerLeak")
    private class DBResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // An arg1 of -1 marks a failed request, and that answer is dropped without touching
            // the page.
            if (msg.arg1 == -1) {
                // Error
                return;
            }
            switch (msg.what) {
                case REQ_STORE_OPEN:
                    // A null record leaves the open date unset and the table list unloaded, so the
                    // grid stays locked.
                    DStoreDailySts data = (DStoreDailySts) msg.obj;
                    if (data != null) {
                        m_strOpenDate = data.getStdYmd();
                        m_DeliveryCIDLogicBroker.searchDeliveryTableListOnDelivery(DeliveryPage.this, REQ_DELIVERY_TABLE_LIST, m_strOpenDate);
                    }
                    break;
                case STORE_SEAT_TABLE_EMPTY_DATA :
                    // The slip is printed before closing, while mSelectDeliveryTable is still
                    // available.
                    printCancelOrder();
                    finishPage();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Prints a kitchen cancel slip for the selected table's sale. It does nothing when no table or
     * sale is set. The timestamp uses FORMAT_YYYYMMDD_HHMMSS with dots turned into dashes.
     */
    private void printCancelOrder() {
        if (mSelectDeliveryTable != null) {
            Sale sale = mSelectDeliveryTable.getSale();
            if(sale != null){
                String date = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_HHMMSS).replace('.', '-');
                PrintOrderListManager printManager = PrintOrderListManager.getInstance(this);
                printManager.printCancelDeliveryKitchenOrderList(sale.getRcptNum(), date, mSelectDeliveryTable.getOrderList());
            }
        }
    }
    
    /**
     * Creates a call as if a caller-ID event had come in, using the next generated test number.
     */
    protected void addDelivery(){
        m_DeliveryCIDLogicBroker.createCallByInCommingCID(this, CREATE_CALL_LIST, getPhoneNumber());
    }
    
    /**
     * Outside mode 0 it first starts the title's CID icon animation, then creates a call from a
     * generated number exactly as addDelivery does.
     */
    private void testCIDEvent() {
        if(getViewMode() != 0){
            if (m_vTitle != null && m_vTitle.getChildCount() > 0) {
                int count = m_vTitle.getChildCount();
                for (int i = 0; i < count; ++i) {
                    View v = m_vTitle.getChildAt(i);
                    if (v instanceof TopView) {
                        ((TopView)v).startCidIconAnimation();
                    }
                }
            }
        }
        m_DeliveryCIDLogicBroker.createCallByInCommingCID(this, CREATE_CALL_LIST, getPhoneNumber());
    }
    
    private String getPhoneNumber() {
        // Pads the counter to at least four digits after six zeros. A count of 7 gives
        // "0000000007" and leaves the counter at 8, and 12345 gives "00000012345".
        String phoneNum = String.format("000000%04d", Integer.valueOf(mDeliveryCallCount));
        mDeliveryCallCount++;
        return phoneNum;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Trace.Debug("++ DeliveryPage.onKeyUp( keyCode = %d )", keyCode);

        boolean bRet = true;
        
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                try {
                    // Back in mode 0 closes every page except the main page and consumes the key.
                    // In other modes, or after a caught exception, the key goes to the base class.
                    if(getViewMode() == 0) {
                        finishPageAllWithOutMainPage();
                        return bRet;
                    }
                } catch (Exception e) {
                    Trace.Error("++ e.getMessage() = %s", e.getMessage());
                    e.printStackTrace();
                }
                break;
        }

        Trace.Debug("-- DeliveryPage.onKeyUp()");

        return super.onKeyUp(keyCode, event);
    }
    
    private boolean checkDeliveryEmployee() {
        Trace.Debug(">> DeliveryPage.checkDeliveryEmployee()");

        boolean bRet = false;
        // Runs the employee-count query directly on the calling thread. A count of 0 shows the
        // empty-employee notice and returns false, while 3 returns true.
        int nCount = new DbReqGetDlvUsrListCnt(this, 0, null).execute().intValue();

        Trace.Debug("++ nCount = %s", nCount);

        if(nCount <= 0) {
            showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.sub_noti), getString(R.string.str_delivery_employee_empty), getString(R.string.str_ok), "", 0);
        } else {
            bRet = true;
        }


        return bRet;
    }

}
