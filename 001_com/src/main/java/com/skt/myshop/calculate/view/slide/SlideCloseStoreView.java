/*
 * Shows the interim (middle) or daily store-close screen as a slide panel, with the mode chosen by
 * the page type given to the constructor. On creation it asks the database for the user list and
 * the latest opening record. After the slide animation ends it asks for the close summary, draws
 * the sales, settlement, discount and cash-holding sections, and refills the cash-count fields
 * from a per-page-type store. The on-screen keypad edits a digit buffer for the focused field, and
 * text watchers recompute denomination amounts, the counted total and the difference against the
 * expected cash. The close button starts a chain of checks that runs through onResponseDatabase
 * and the logic-broker listener; only when they pass is the close write sent, and its reply prints
 * the close receipt and shows a confirmation that closes the panel.
 */
package com.skt.myshop.calculate.view.slide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyPrevCash;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsCls;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsTmpClsCnt;
import com.skt.myshop.commondb.request.DbReqGetUsrList;
import com.skt.myshop.commondb.request.DbReqSetCustomerVisitInfoDelete;
import com.skt.myshop.commondb.request.DbReqSetStoreDailyStsClose;
import com.skt.myshop.commondb.request.DbReqSetStoreDailyStsCloseTmp;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.DUsr;
import com.skt.myshop.commondb.response.ExStoreClose;
import com.skt.myshop.commondb.response.ExStoreClosePrintInfo;
import com.skt.myshop.commondb.response.ExStoreClsEnable;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.cid.CIDManager;
import com.skt.myshop.commondevice.external.data.CloseInformData;
import com.skt.myshop.commondevice.external.data.CloseListInfoData;
import com.skt.myshop.commondevice.external.data.MoneyBoxHistoryInfo;
import com.skt.myshop.commondevice.external.data.SalesListInfo;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.KeyPad;
import com.skt.myshop.commonui.interfaces.IOnClickedKeyPadListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.dialog.CloseDetailPopup;
import com.skt.myshop.manager.TableVerManager;
import com.skt.myshop.model.CallList;
import com.skt.myshop.model.dlv.ExDeliveryHistory;
import com.skt.myshop.model.dlv.ExDeliveryHistoryStatus;
import com.skt.myshop.model.dlv.ExDeliveryTable;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.ui.logicbroker.LastMonthDataDeleteLogicBroker;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryCIDLogicBroker;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryHistoryLogicBroker;
import com.skt.myshop.ui.logicbroker.rsv.RsvOrderLogicBroker;
import com.skt.myshop.util.CUtility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as its own click, focus and keypad listener, so the buttons, cash fields and keypad keys in
 * the inflated layout all report back to the handlers below; database replies arrive through the
 * overridden onResponseDatabase and message-box results through onMsgBoxResult.
 */
public class SlideCloseStoreView extends BaseSlideView
        implements View.OnClickListener, View.OnFocusChangeListener, IOnClickedKeyPadListener {
    /**
     * Tags set on each cash field and on the transfer field; moveNextFocus compares the focused
     * field's tag against these strings to pick the next field, so a field reachable by the enter
     * key needs one of them.
     */
    private static final String TAG_HAVEPRICE_CHECK = "m_etCheckPrice";
    private static final String TAG_HAVEPRICE_50000 = "m_et50000Count";
    private static final String TAG_HAVEPRICE_10000 = "m_et10000Count";
    private static final String TAG_HAVEPRICE_5000 = "m_et5000Count";
    private static final String TAG_HAVEPRICE_1000 = "m_et1000Count";
    private static final String TAG_HAVEPRICE_500 = "m_et500Count";
    private static final String TAG_HAVEPRICE_100 = "m_et100Count";
    private static final String TAG_HAVEPRICE_50 = "m_et50Count";
    private static final String TAG_HAVEPRICE_10 = "m_et10Count";
    private static final String TAG_TRANSFER_PRICE = "m_etTransferPrice";
    /**
     * Milliseconds; isBtnClickEnable drops a guarded click that arrives within this time of the
     * last accepted one.
     */
    private static final long CLICK_IGNORE_INTERVAL = 1000;
    /**
     * Message-box ids passed to showMsgBox and matched in onMsgBoxResult: the first closes the
     * panel after a close is confirmed, the second resumes the close chain after the
     * reservation-order notice.
     */
    private static final int MSG_ID_CLOSE_CONFIRM = 10001;
    private static final int MSG_ID_RSV_ODR_EXIST = 10002;
    /**
     * Request ids passed with database and logic-broker requests; replies are routed by them in
     * onResponseDatabase or in mLogicBrokerListener, and the two close-summary ids share one
     * branch there.
     */
    private static final int ID_DB_REQ_GET_STORE_CLOSE_TMP = 330001;
    private static final int ID_DB_REQ_SET_STORE_CLOSE_TMP = 330002;
    private static final int ID_DB_REQ_GET_STORE_CLOSE = 330003;
    private static final int ID_DB_REQ_SET_STORE_CLOSE = 330004;
    private static final int ID_DB_REQ_ENABLE_STORE_CLOSE = 330005;
    private static final int ID_DB_REQ_GET_STORE_INFO = 330006;
    private static final int ID_REQ_GET_USER_LIST = 330008;
    private static final int ID_DB_REQ_GET_TMP_CLS_COUNT = 330011;
    private static final int ID_DB_REQ_GET_DELIVERY_HISTORY = 330012;
    private static final int ID_DB_REQ_DELETE_DELIVERY_HISTORY = 330013;
    private static final int ID_DB_REQ_DELETE_CUSTOMER_VISIT_INFO = 330014;
    private static final int ID_DB_REQ_GET_RSV_ODR_COUNT = 330015;
    private static final int ID_DB_REQ_UPDATE_RSV_STOREOPENYMD = 330016;
    private static final int ID_DB_REQ_UPDATE_INVALID_DLV = 330017;
    /**
     * Page types chosen at construction: the middle type shows the next-clerk picker and uses the
     * temporary close requests, the days type uses the daily close requests and the extra cleanup
     * done after a daily close.
     */
    public static final int PAGETYPE_CLOSING_MIDDLE = 1000;
    public static final int PAGETYPE_CLOSING_DAYS = 1001;
    // 집계 진행 여부
    private boolean m_isClosing = false;
    protected LayoutInflater m_liInflater = null;
    /**
     * Cursor to the row include currently being set up; setUiTitile reads its title view from
     * here, so an include must be assigned to it before its title is set.
     */
    private View m_tempView = null;
    private View m_vwView = null;
    private EditTextEx m_etUserId = null;
    private EditTextEx m_etOpenDate = null;
    private FontTextView m_tvTitle = null;
    private FontTextView m_tvKeyCalculate = null;
    /**
     * One PricePack per summary row; drawSaleUI fills them and makePrintCloseData reads back their
     * cached counts and amounts.
     */
    private PricePack m_ppTotalStlmt = null;
    private PricePack m_ppTotalCncl = null;
    private PricePack m_ppTotalSale = null;
    private PricePack m_ppDisCount = null;
    private PricePack m_ppRealSale = null;
    private PricePack m_ppTaxFree = null;
    private PricePack m_ppTaxPrice = null;
    private PricePack m_ppTip = null;
    private PricePack m_ppSurTax = null;
    private PricePack m_ppCustomCount = null;
    private PricePack m_ppCash = null;
    private PricePack m_ppCashRcpt = null;
    private PricePack m_ppCard = null;
    private PricePack m_ppCredit = null;
    private PricePack m_ppEtc = null;
    private PricePack m_ppService = null;
    private PricePack m_ppShopDiscount = null;
    private PricePack m_ppShopCoupon = null;
    private PricePack m_ppReserveFund = null;
    private PricePack m_ppCashIn = null;
    private PricePack m_ppCreditCashIn = null;
    private PricePack m_ppCashSale = null;
    private PricePack m_ppCashOut = null;
    private PricePack m_ppHavePrice = null;
    /**
     * The check field takes a full amount, while each denomination field below takes a note count
     * and shows the computed amount in the matching price text.
     */
    private EditTextEx m_etCheckPrice = null;
    private EditTextEx m_et50000Count = null;
    private FontTextView m_tv50000Price = null;
    private EditTextEx m_et10000Count = null;
    private FontTextView m_tv10000Price = null;
    private EditTextEx m_et5000Count = null;
    private FontTextView m_tv5000Price = null;
    private EditTextEx m_et1000Count = null;
    private FontTextView m_tv1000Price = null;
    private EditTextEx m_et500Count = null;
    private FontTextView m_tv500Price = null;
    private EditTextEx m_et100Count = null;
    private FontTextView m_tv100Price = null;
    private EditTextEx m_et50Count = null;
    private FontTextView m_tv50Price = null;
    private EditTextEx m_et10Count = null;
    private FontTextView m_tv10Price = null;
    private EditTextEx m_etSumCount = null;
    private FontTextView m_tvSumPrice = null;
    private FontTextView m_tvLackPrice = null;
    private EditTextEx m_etTransferPrice = null;
    private LinearLayout m_llCloseTmp = null;
    private LinearLayout m_llCloseDetail = null;
    private LinearLayout m_llCloseOpenCash = null;
    private EditTextEx m_etPosNo = null;

    /**
     * Set by onFocusChange; null until the first focus event, and each keypad handler does nothing
     * while it is null.
     */
    private EditTextEx m_etText = null; // 키패드가 사용되는 EditText에 대한 Reference를 가져옴.
    public ComboBox m_cbPrintCount = null;
    private ComboBox m_cbNextUser = null;
    public KeyPad m_KeyPad = null;
    /**
     * Print payload built by makePrintCloseData and sent by sendBroadCastPrint; these stay null
     * until the first print.
     */
    private ArrayList<CloseInformData> m_StoreData = null;
    private SalesListInfo m_saleListInfo = null;
    /**
     * Expected cash on hand computed in drawSaleUI; calTotalPrice subtracts it from the counted
     * cash to show the shortfall or surplus.
     */
    private long m_lHaveSum = 0;

    /**
     * Amounts and counts kept from the close summary only for the printed settlement section,
     * since no on-screen row shows them.
     */
    private long m_lOcbAmt = 0;
    private int m_nOcbCnt = 0;
    private long m_lPointAmt = 0;
    private int m_nPointCnt = 0;
    long m_nTotalSalesAmt = 0;
    // 페이지 타입 설정
    private int m_nPageType = PAGETYPE_CLOSING_MIDDLE;
    // 개점일시
    private String m_strOpenDate = "";
    // 다음 담당자 콤보박스에서 선택된 Number
    private int m_nNextUserSelectedNum = -1;
    // 출력횟수 콤보박스에서 선택된 Number, 최초 1로 시작
    private int m_nPrintCountNum = 1;

    /**
     * Raw digits, without commas, of the value being typed into m_etText; the keypad handlers edit
     * this buffer and then write its formatted value back into the field.
     */
    public StringBuffer m_sbInputData = null;
    /**
     * Set once per summary request in requestGetCloseData and reused by the close write and the
     * detail popup, so all three refer to the same cut-off moment.
     */
    private String m_strRequestYYMMDD = ""; // 요청일 (년도월일)
    private String m_strRequestHHMMSS = ""; // 요청시간 (시분초)
    /**
     * Holds the denomination counts, check amount and transfer amount for this page type; the text
     * watchers write every change into it, setInputFieldCashData copies it back into the fields
     * after the summary loads, and the confirmed close resets it through
     * CloseInputFieldCashData.init().
     */
    CloseInputFieldCashData m_objCashData = null;
    private DeliveryCIDLogicBroker deliveryCIDLogicBroker;
    private DeliveryHistoryLogicBroker deliveryHistoryLogicBorker;
    private RsvOrderLogicBroker m_rsvOdrLogicBroker;

    /**
     * Filled by the delivery-table reply (request 1001): tables without a delivery become calls in
     * mCallList and mDeliveryCallCount, tables in state DLV01 or DLV02 raise mDeliveryCount; the
     * delivery-history step adds to mDeliveryCount and later marks the collected calls before the
     * close write.
     */
    private ArrayList<CallList> mCallList = new ArrayList<>();
    private int mDeliveryCallCount = 0;
    private int mDeliveryCount = 0;
    /**
     * Latest opening record from requestStoreInfoData; null until that reply, and both
     * makePrintCloseData and the detail popup read its exec date and time.
     */
    private DStoreDailySts m_StoreInfoData = null;
    private ArrayList<DUsr> m_userList = null;
    // 정산시 출력을 위한 데이터
    private MoneyBoxHistoryInfo m_moneyBoxHistoryInfo;
    /**
     * Printer-ready lists rebuilt by makePrintCloseData from the raw summary lists captured in
     * drawSaleUI.
     */
    private ArrayList<CloseListInfoData> m_cshInOutInfoList;
    private ArrayList<CloseListInfoData> m_menuSaleInfoList;
    private ArrayList<CloseListInfoData> m_creditSaleInfoList;
    private ArrayList<CloseListInfoData> m_serviceSaleInfoList;
    private ArrayList<CloseListInfoData> m_cancelMenuSaleInfoList;
    private ArrayList<CloseListInfoData> m_closeStmtInfoList;
    private ArrayList<CloseListInfoData> m_discountInfoList;
    /**
     * Raw lists captured from the close summary in drawSaleUI; they may stay null, and
     * makePrintCloseData checks each one before converting it.
     */
    private ArrayList<ExStoreClosePrintInfo> m_cshInOutList;
    private ArrayList<ExStoreClosePrintInfo> m_productSaleList;
    private ArrayList<ExStoreClosePrintInfo> m_serviceList;
    private ArrayList<ExStoreClosePrintInfo> m_cancelSaleList;
    // 크레디탈 현황
    private Collection<ExStoreClosePrintInfo> m_crdtlSaleList;
    //임시집계 횟수
    private int m_nTmpClsCnt = 0;
    /**
     * KeyListener
     */
    private View.OnKeyListener m_onKeyListener = new View.OnKeyListener() {
        // Reports every key except back and the volume keys as consumed, so key events cannot type
        // into the cash fields and only the on-screen keypad changes them; back and volume return
        // false and keep their default handling.
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    break;
                default:
                    result = true;
                    break;
            }
            return result;
        }
    };

    /**
     * Time of the last click that isBtnClickEnable let through; starting at 0 makes the first
     * click pass because the gap is the whole current epoch time.
     */
    private long m_lBeforeClickedTime = 0;

    /**
     * The page passed to the constructor, kept as a Context for the POS config lookup and the
     * reservation and delivery broker calls.
     */
    private Context m_Context;

    /**
     * Opens the panel as an interim (middle) close.
     */
    public SlideCloseStoreView(AbstractPage fragment) {
        this(fragment, PAGETYPE_CLOSING_MIDDLE);
    }

    /**
     * 생성자
     *
     * @param fragment
     * @param mode
     */
    public SlideCloseStoreView(AbstractPage fragment, int mode) {
        super(fragment);
        m_Context = fragment;
        m_isClosing = false;
        m_nPageType = mode;
        // Taken before init() because the text watchers registered during init() write into it on
        // every field change.
        m_objCashData = CloseInputFieldCashData.getInstance(m_nPageType);
        deliveryCIDLogicBroker = new DeliveryCIDLogicBroker();
        deliveryHistoryLogicBorker = new DeliveryHistoryLogicBroker();
        m_rsvOdrLogicBroker = new RsvOrderLogicBroker();
        // All three brokers report to the same listener, whose switch on the request id drives the
        // close-check chain.
        deliveryCIDLogicBroker.setLogicBrokerListener(mLogicBrokerListener);
        deliveryHistoryLogicBorker.setLogicBrokerListener(mLogicBrokerListener);
        m_rsvOdrLogicBroker.setLogicBrokerListener(mLogicBrokerListener);
        // init() builds the views and combo boxes; initEvent() needs those combos and starts the
        // user-list and opening-record requests whose replies fill them.
        init();
        initEvent();
    }

    /**
     * 초기화
     */
    private void init() {
        Trace.Debug("++ SlideCloseStoreView.init()");
        // Inflates the panel layout without a parent; getView later gives it full-width layout
        // parameters.
        m_liInflater = (LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_vwView = m_liInflater.inflate(R.layout.comp_calc_dlg_slide_store_close, null);

        // 레이아웃 설정
        initialPageSetting();

        // The date and time header is set once here and is not refreshed while the panel stays
        // open.
        setTitleCurrentTime();
    }

    private void initEvent() {
        // 사용자 리스트 조회 요청
        requestGetUserList();

        // 개점 정보 조회
        requestStoreInfoData();

        // 다음 담당자 콤보 박스 선택
        try {
            // Both requests above are asynchronous; their replies come back in onResponseDatabase,
            // where the user list refills the next-clerk combo and the opening record sets the
            // open date and asks for the temporary close count.
            m_cbNextUser.setOnComboBoxActionListener(new IOnComboBoxActionListener() {

                @Override
                public void onSelectedItem(int nId, int nIndex) throws ComponentException {
                    // The combo index is used later as an index into m_userList, which lines up
                    // because setUserList removes skipped users from the list as it adds names.
                    m_nNextUserSelectedNum = nIndex;
                }

                @Override
                public void onShowComboBox() throws ComponentException {

                }

                @Override
                public void onCloseComboBox() throws ComponentException {

                }
            });

            // 프린트 횟수 콤보 박스 선택
            m_cbPrintCount.setOnComboBoxActionListener(new IOnComboBoxActionListener() {

                @Override
                public void onSelectedItem(int nId, int nIndex) throws ComponentException {
                    // Items are "1" to "10" at indices 0 to 9, so the chosen index plus one is the
                    // copy count; picking "3" gives index 2 and three printed copies.
                    m_nPrintCountNum = nIndex + 1;
                }

                @Override
                public void onShowComboBox() throws ComponentException {

                }

                @Override
                public void onCloseComboBox() throws ComponentException {

                }
            });

        } catch (ComponentException e1) {
            e1.printStackTrace();
        }

        // Waits for a layout pass with a measured width, then removes itself so it runs once and
        // sizes the drop-down list to the combo's own width; the next-clerk combo below does the
        // same.
        ViewTreeObserver vto_model = m_cbPrintCount.getViewTreeObserver();
        vto_model.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (m_cbPrintCount.getMeasuredWidth() > 0) {
                    m_cbPrintCount.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    m_cbPrintCount.setListWidth(m_cbPrintCount.getMeasuredWidth());
                }
            }
        });

        ViewTreeObserver vto_model2 = m_cbNextUser.getViewTreeObserver();
        vto_model2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (m_cbNextUser.getMeasuredWidth() > 0) {
                    m_cbNextUser.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    m_cbNextUser.setListWidth(m_cbNextUser.getMeasuredWidth());
                }
            }
        });
    }

    /**
     * slide animation listener
     */
    @Override
    protected void onSlideEnd() {
        // 시재 정보 요청
        requestGetCloseData();
    }

    /**
     * get View
     */
    @Override
    public View getView() {
        Trace.Debug("++ SlideCloseStoreView.getView()");
        // Width fills the parent and height wraps the content; the same inflated view is returned
        // on every call.
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        m_vwView.setLayoutParams(llParam);

        return m_vwView;
    }

    /**
     * 타이틀 가져오기
     */
    @Override
    protected String getTitle() {
        // The title is drawn inside the layout by initialPageSetting, so no title string is
        // supplied here.
        return null;
    }

    /**
     * 레이아웃 설정
     */
    private void initialPageSetting() {
        Trace.Debug("++ SlideCloseStoreView.initialPageSetting()");
        // The keypad reports number, backspace and clear keys back to this view's
        // IOnClickedKeyPadListener methods.
        View KEYPAD = m_vwView.findViewById(R.id.KEYPAD);
        m_KeyPad = new KeyPad(m_objPage, KEYPAD);
        m_KeyPad.setOnClickdKeyPadListener(this);

        ImageView ivClose = (ImageView) m_vwView.findViewById(R.id.IV_SLIDE_MENU_CLOSE);

        m_cbPrintCount = (ComboBox) m_vwView.findViewById(R.id.CB_CLOSE_TOP_MENU_PRINT_COUNT);
        m_cbPrintCount.setOnClickListener(this);

        // The next-clerk combo exists in both page types; only its group's visibility changes, and
        // only the interim close reads its selection.
        m_cbNextUser = (ComboBox) m_vwView.findViewById(R.id.CB_CLOSE_TOP_MENU_NEXT_CLERK);

        // 중간집계인 경우만 다음 담당자 표시
        if (m_nPageType == PAGETYPE_CLOSING_MIDDLE) {
            m_vwView.findViewById(R.id.LL_CLOSE_TOP_MENU_NEXT_CHECK_GROUP).setVisibility(View.VISIBLE);
        } else {
            m_vwView.findViewById(R.id.LL_CLOSE_TOP_MENU_NEXT_CHECK_GROUP).setVisibility(View.GONE);
        }

        // The logged-in user's name is a placeholder item so the combo is usable before the
        // user-list reply; setUserList clears it when the list arrives.
        try {
            m_cbNextUser.addItem(m_userInfo.getUserName());
            m_cbNextUser.setSelectedIndex(0);
        } catch (ComponentException e1) {
            e1.printStackTrace();
        }

        m_etPosNo = (EditTextEx) m_vwView.findViewById(R.id.ET_CLOSE_POS_NUMBER);
        m_etPosNo.setEnabled(false);

        // POS number from the stored POS settings, shown in a disabled field for display only.
        DStorePos dbSettingInst = DStorePos.getInstance(m_objPage);
        String strPosNum = dbSettingInst.getPosNm();
        m_etPosNo.setText("" + strPosNum);

        try {
            // Adds copy counts 1 to 10; selection index 0 matches the initial m_nPrintCountNum of
            // 1.
            for (int i = 1; i <= 10; i++) {
                String strVal = String.valueOf(i);
                m_cbPrintCount.addItem(strVal);
            }
            m_cbPrintCount.setSelectedIndex(0);
        } catch (ComponentException e) {
            e.printStackTrace();
        }

        // 타이틀 설정(중간집계, 일일마감)
        m_tvTitle = (FontTextView) m_vwView.findViewById(R.id.TV_CLOSING_TITLE);
        // The title and the keypad's calculate label both follow the page type; any type other
        // than days gets the interim labels.
        m_tvKeyCalculate = (FontTextView) m_vwView.findViewById(R.id.TV_KEYPAD_CALCULATE);
        if (m_nPageType == PAGETYPE_CLOSING_DAYS) {
            m_tvTitle.setText(m_objPage.getResources().getString(R.string.str_title_close_days));
            m_tvKeyCalculate.setText(m_vwView.getResources().getString(R.string.keypad_day_close));
        } else {
            m_tvTitle.setText(m_objPage.getResources().getString(R.string.str_title_close_middle));
            m_tvKeyCalculate.setText(m_vwView.getResources().getString(R.string.str_middle_calculate));
        }
        // Each init method walks its own includes through m_tempView; initHavePriceUI must run
        // before the listener setup below because it creates the cash fields used there.
        initSaleUI();
        initCloseUI();
        initDisCountUI();
        initHavePriceUI();

        ivClose.setOnClickListener(this);

        // Only these nine cash fields and the transfer field get the focus listener, so only they
        // can become m_etText and receive keypad input.
        m_etCheckPrice.setOnFocusChangeListener(this);
        m_et10000Count.setOnFocusChangeListener(this);
        m_et1000Count.setOnFocusChangeListener(this);
        m_et100Count.setOnFocusChangeListener(this);
        m_et10Count.setOnFocusChangeListener(this);

        m_et50000Count.setOnFocusChangeListener(this);
        m_et5000Count.setOnFocusChangeListener(this);
        m_et500Count.setOnFocusChangeListener(this);
        m_et50Count.setOnFocusChangeListener(this);

        // TYPE_NULL keeps the soft keyboard from opening on these fields, leaving the on-screen
        // keypad as the only input.
        m_etCheckPrice.setInputType(android.text.InputType.TYPE_NULL);
        m_et10000Count.setInputType(android.text.InputType.TYPE_NULL);
        m_et1000Count.setInputType(android.text.InputType.TYPE_NULL);
        m_et100Count.setInputType(android.text.InputType.TYPE_NULL);
        m_et10Count.setInputType(android.text.InputType.TYPE_NULL);

        m_et50000Count.setInputType(android.text.InputType.TYPE_NULL);
        m_et5000Count.setInputType(android.text.InputType.TYPE_NULL);
        m_et500Count.setInputType(android.text.InputType.TYPE_NULL);
        m_et50Count.setInputType(android.text.InputType.TYPE_NULL);

        m_etCheckPrice.setOnKeyListener(m_onKeyListener);
        m_et10000Count.setOnKeyListener(m_onKeyListener);
        m_et1000Count.setOnKeyListener(m_onKeyListener);
        m_et100Count.setOnKeyListener(m_onKeyListener);
        m_et10Count.setOnKeyListener(m_onKeyListener);

        m_et50000Count.setOnKeyListener(m_onKeyListener);
        m_et5000Count.setOnKeyListener(m_onKeyListener);
        m_et500Count.setOnKeyListener(m_onKeyListener);
        m_et50Count.setOnKeyListener(m_onKeyListener);

        // The shortage line starts from drawSaleUI and is later overwritten by calTotalPrice with
        // counted cash minus expected cash.
        m_tvLackPrice = (FontTextView) m_vwView.findViewById(R.id.CLOSING_LACK_PRICE);
        m_etTransferPrice = (EditTextEx) m_vwView.findViewById(R.id.CLOSING_TRANSFER_PRICE);
        m_etTransferPrice.setTag(TAG_TRANSFER_PRICE);
        m_etTransferPrice.setOnFocusChangeListener(this);
        m_etTransferPrice.setInputType(android.text.InputType.TYPE_NULL);
        m_etTransferPrice.setOnKeyListener(m_onKeyListener);

        // The open-cash, close-detail and interim-close buttons are routed through onClick by view
        // id.
        m_llCloseOpenCash = (LinearLayout) m_vwView.findViewById(R.id.LL_KEYPAD_CLOSE_OPEN_CASH);
        m_llCloseOpenCash.setOnClickListener(this);

        m_llCloseDetail = (LinearLayout) m_vwView.findViewById(R.id.LL_KEYPAD_CLOSE_DETAIL);
        m_llCloseDetail.setOnClickListener(this);

        m_llCloseTmp = (LinearLayout) m_vwView.findViewById(R.id.LL_KEYPAD_MIDDLE_CLOSE);
        m_llCloseTmp.setOnClickListener(this);

        m_etUserId = (EditTextEx) m_vwView.findViewById(R.id.CLOSE_ET_USERID);
        m_etOpenDate = (EditTextEx) m_vwView.findViewById(R.id.CLOSE_ET_OPEN_DATE);

        // The user-id field keeps its layout text when the logged-in id is empty.
        if (!m_userInfo.getUserID().isEmpty()) {
            m_etUserId.setText(m_userInfo.getUserID());
        }

        // Watchers are attached only after every cash field and m_etTransferPrice exist, since
        // each watcher refers to several of them.
        addTextChandedListener();

        // 엔터 버튼
        LinearLayout llEnter = (LinearLayout) m_vwView.findViewById(R.id.LL_KEYPAD_ENTER);
        // Enter on this layout goes through onClick to moveNextFocus; onClickKeyPadEnter itself
        // does nothing.
        llEnter.setOnClickListener(this);

        // The buffer is created before the focus request because onFocusChange reads and clears
        // it; the check field is the first keypad target.
        m_sbInputData = new StringBuffer();
        m_etCheckPrice.requestFocus();
    }

    /**
     * 판매현황 UI 초기화
     */
    private void initSaleUI() {
        Trace.Debug("++ SlideCloseStoreView.initSaleUI()");
        // Each row include uses the same three view ids, and PricePack looks them up under the
        // include passed in, so one id set serves every row.
        final int nTitleResId = R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME;
        final int nCountResId = R.id.TV_CLOSING_MIDDLE_TABLE_LIST_COUNT;
        final int nPriceResId = R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE;

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_SALSE_LIST_TITLE);
        setUiTitile(getString(R.string.str_sales_statement), R.id.TV_CLOSING_MIDDLE_TABLE_TITLE);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_TOTAL_SALE);
        m_ppTotalStlmt = new PricePack(R.string.str_total_sales_amount, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_TOTAL_CANCEL);
        m_ppTotalCncl = new PricePack(R.string.str_cancel_price, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_SALSE_LIST1);
        m_ppTotalSale = new PricePack(R.string.str_close_total_sales, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_SALSE_LIST2);
        m_ppDisCount = new PricePack(R.string.str_discount_price, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_SALSE_LIST3);
        m_ppRealSale = new PricePack(R.string.str_real_sale, m_tempView, nTitleResId, nCountResId, nPriceResId);
        // Net sales shows only an amount; its count column is hidden.
        m_ppRealSale.setCountVisibilty(View.INVISIBLE);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_SALSE_LIST4);
        m_ppTaxFree = new PricePack(R.string.str_close_tax_free, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_SALSE_LIST5);
        m_ppTaxPrice = new PricePack(R.string.str_close_tax_price, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_SALSE_LIST6);
        m_ppSurTax = new PricePack(R.string.str_surtax, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_SALSE_LIST7);
        m_ppTip = new PricePack(R.string.str_service_charge, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_SALSE_LIST8);
        // drawSaleUI puts the customer count into both the count and the amount column of this
        // row.
        m_ppCustomCount = new PricePack(R.string.str_customer_number, m_tempView, nTitleResId, nCountResId, nPriceResId);
    }

    /**
     * 정산현황 UI 초기화
     */
    private void initCloseUI() {
        Trace.Debug("++ SlideCloseStoreView.initCloseUI()");
        final int nTitleResId = R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME;
        final int nCountResId = R.id.TV_CLOSING_MIDDLE_TABLE_LIST_COUNT;
        final int nPriceResId = R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE;

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_CLOSE_LIST_TITLE);
        setUiTitile(getString(R.string.str_close_list), R.id.TV_CLOSING_MIDDLE_TABLE_TITLE);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_CLOSE_LIST1);
        // Settlement rows for cash only, card, cash receipt, credit and other, each filled with a
        // count and an amount by drawSaleUI.
        m_ppCash = new PricePack(R.string.str_cash, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_CLOSE_LIST2);
        m_ppCard = new PricePack(R.string.str_card, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_CLOSE_LIST3);
        m_ppCashRcpt = new PricePack(R.string.str_receipt_of_cash, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_CLOSE_LIST4);
        m_ppCredit = new PricePack(R.string.str_outstanding, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_CLOSE_LIST5);
        m_ppEtc = new PricePack(R.string.str_main_current_sale_status_etc, m_tempView, nTitleResId, nCountResId, nPriceResId);
    }

    /**
     * 할인현황 UI 초기화
     */
    private void initDisCountUI() {
        Trace.Debug("++ SlideCloseStoreView.initDisCountUI()");
        final int nTitleResId = R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME;
        final int nCountResId = R.id.TV_CLOSING_MIDDLE_TABLE_LIST_COUNT;
        final int nPriceResId = R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE;

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_DISCOUNT_LIST_TITLE);
        setUiTitile(getString(R.string.str_discount_list), R.id.TV_CLOSING_MIDDLE_TABLE_TITLE);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_DISCOUNT_LIST1);
        // Discount rows for service, store discount and coupon, each showing a count and an
        // amount.
        m_ppService = new PricePack(R.string.str_closing_service, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_DISCOUNT_LIST2);
        m_ppShopDiscount = new PricePack(R.string.str_close_store_discount, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_DISCOUNT_LIST3);
        m_ppShopCoupon = new PricePack(R.string.str_coupon, m_tempView, nTitleResId, nCountResId, nPriceResId);
    }

    /**
     * 보유금 UI 초기화
     */
    private void initHavePriceUI() {
        Trace.Debug("++ SlideCloseStoreView.initHavePriceUI()");
        final int nTitleResId = R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME;
        final int nCountResId = R.id.TV_CLOSING_MIDDLE_TABLE_LIST_COUNT;
        final int nPriceResId = R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE;

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_TITLE);
        setUiTitile(getString(R.string.str_open_price), R.id.TV_CLOSING_MIDDLE_TABLE_TITLE);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_LIST1);
        // The count column is hidden because the opening reserve is a single amount.
        m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_COUNT).setVisibility(View.INVISIBLE);
        m_ppReserveFund = new PricePack(R.string.str_received_cash, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_LIST2);
        m_ppCashIn = new PricePack(R.string.str_deposit, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_LIST3);
        m_ppCashSale = new PricePack(R.string.str_cash_sale, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_LIST4);
        m_ppCreditCashIn = new PricePack(R.string.str_credit_deposit, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_LIST5);
        m_ppCashOut = new PricePack(R.string.str_input_withdraw, m_tempView, nTitleResId, nCountResId, nPriceResId);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_LIST6);
        // The holding-total row gets a shaded background on all three cells to set it apart from
        // the rows that add into it.
        m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME).setBackgroundColor(m_objPage.getResources().getColor(R.color.color_f5f1ec));
        m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_COUNT).setBackgroundColor(m_objPage.getResources().getColor(R.color.color_f5f1ec));
        m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE).setBackgroundColor(m_objPage.getResources().getColor(R.color.color_f5f1ec));
        m_ppHavePrice = new PricePack(R.string.str_hold_price, m_tempView, nTitleResId, nCountResId, nPriceResId);


        // The check row hides its count field and makes the amount field editable, while the
        // denomination rows below take a count and show a computed amount text.
        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST1);
        setUiTitile(getString(R.string.str_check), R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME);
        m_tempView.findViewById(R.id.ET_CLOSING_MIDDLE_TABLE_LIST_COUNT).setVisibility(View.INVISIBLE);
        m_etCheckPrice = (EditTextEx) m_tempView.findViewById(R.id.ET_CLOSING_MIDDLE_TABLE_LIST_PRICE);
        m_etCheckPrice.setTag(TAG_HAVEPRICE_CHECK);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST2);
        setUiTitile(getString(R.string.str_price_50000), R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME);
        m_et50000Count = (EditTextEx) m_tempView.findViewById(R.id.ET_CLOSING_MIDDLE_TABLE_LIST_COUNT);
        m_et50000Count.setTag(TAG_HAVEPRICE_50000);
        m_tv50000Price = (FontTextView) m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST3);
        setUiTitile(getString(R.string.str_price_10000), R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME);
        m_et10000Count = (EditTextEx) m_tempView.findViewById(R.id.ET_CLOSING_MIDDLE_TABLE_LIST_COUNT);
        m_et10000Count.setTag(TAG_HAVEPRICE_10000);
        m_tv10000Price = (FontTextView) m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST4);
        setUiTitile(getString(R.string.str_price_5000), R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME);
        m_et5000Count = (EditTextEx) m_tempView.findViewById(R.id.ET_CLOSING_MIDDLE_TABLE_LIST_COUNT);
        m_et5000Count.setTag(TAG_HAVEPRICE_5000);
        m_tv5000Price = (FontTextView) m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST5);
        setUiTitile(getString(R.string.str_price_1000), R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME);
        m_et1000Count = (EditTextEx) m_tempView.findViewById(R.id.ET_CLOSING_MIDDLE_TABLE_LIST_COUNT);
        m_et1000Count.setTag(TAG_HAVEPRICE_1000);
        m_tv1000Price = (FontTextView) m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST6);
        setUiTitile(getString(R.string.str_price_500), R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME);
        m_et500Count = (EditTextEx) m_tempView.findViewById(R.id.ET_CLOSING_MIDDLE_TABLE_LIST_COUNT);
        m_et500Count.setTag(TAG_HAVEPRICE_500);
        m_tv500Price = (FontTextView) m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST7);
        setUiTitile(getString(R.string.str_price_100), R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME);
        m_et100Count = (EditTextEx) m_tempView.findViewById(R.id.ET_CLOSING_MIDDLE_TABLE_LIST_COUNT);
        m_et100Count.setTag(TAG_HAVEPRICE_100);
        m_tv100Price = (FontTextView) m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST8);
        setUiTitile(getString(R.string.str_price_50), R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME);
        m_et50Count = (EditTextEx) m_tempView.findViewById(R.id.ET_CLOSING_MIDDLE_TABLE_LIST_COUNT);
        m_et50Count.setTag(TAG_HAVEPRICE_50);
        m_tv50Price = (FontTextView) m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE);

        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST9);
        setUiTitile(getString(R.string.str_price_10), R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME);
        m_et10Count = (EditTextEx) m_tempView.findViewById(R.id.ET_CLOSING_MIDDLE_TABLE_LIST_COUNT);
        m_et10Count.setTag(TAG_HAVEPRICE_10);
        m_tv10Price = (FontTextView) m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE);

        // Total row: m_etSumCount shows the summed note count and m_tvSumPrice the summed cash
        // amount, both written by calTotalPrice.
        m_tempView = m_vwView.findViewById(R.id.IC_CLOSING_MIDDLE_HAVEPRICE_PRICE_LIST10);
        setUiTitile(getString(R.string.str_close_price_total), R.id.TV_CLOSING_MIDDLE_TABLE_LIST_NAME);
        m_etSumCount = (EditTextEx) m_tempView.findViewById(R.id.ET_CLOSING_MIDDLE_TABLE_LIST_COUNT);
        // This tag is not in the moveNextFocus cycle and the field has no focus listener, so the
        // total count is display only; the background is cleared and the text colour set so it
        // reads as plain text.
        m_etSumCount.setTag("m_etSumCount");
        m_etSumCount.setBackgroundColor(0);
        m_etSumCount.setTextColor(m_objPage.getResources().getColor(R.color.color_646369));
        m_tvSumPrice = (FontTextView) m_tempView.findViewById(R.id.TV_CLOSING_MIDDLE_TABLE_LIST_PRICE);
    }

    /**
     * 버튼 이벤트 처리
     */
    @Override
    public void onClick(View v) {
        Trace.Debug("++ SlideCloseStoreView.onClick()");
        // The close, detail and interim-close buttons pass through the one-second click guard;
        // enter and open-cash do not.
        switch (v.getId()) {
            case R.id.IV_SLIDE_MENU_CLOSE: // x 버튼
                if (isBtnClickEnable()) {
                    close();
                }
                break;
            case R.id.LL_KEYPAD_ENTER: // 키패드 엔터 버튼
                Trace.Debug(">> LL_KEYPAD_ENTER");
                moveNextFocus();
                break;
            // 정산상세
            case R.id.LL_KEYPAD_CLOSE_DETAIL:
                if (isBtnClickEnable()) {
                    // Bundle read by CloseDetailPopup: page type and temporary close count are
                    // always put, open and close times and the temporary flag only once the
                    // opening record has arrived.
                    Bundle bundleDays = new Bundle();
                    bundleDays.putInt("EXTRA_PAGETYPE_BUNDLE_TYPE", m_nPageType);
                    bundleDays.putInt("EXTRA_DATAINFORM_BUNDLE_TMPCNT", m_nTmpClsCnt);

                    if (m_StoreInfoData != null) {
                        // Open time is exec date plus exec time from the opening record and close
                        // time is what requestGetCloseData captured, so the popup covers the same
                        // span as the summary on screen.
                        String openTime = m_StoreInfoData.getExecYmd() + m_StoreInfoData.getExecHms();
                        String closeTime = m_strRequestYYMMDD + m_strRequestHHMMSS;

                        bundleDays.putString("EXTRA_DATAINFORM_BUNDLE_OPEN_DATE", openTime);
                        bundleDays.putString("EXTRA_DATAINFORM_BUNDLE_CLOSE_DATE", closeTime);
                        // 중간집계인 경우 정산상세는 임시마감만
                        bundleDays.putBoolean("EXTRA_DATAINFORM_BUNDLE_TEMPORARY", m_nPageType == PAGETYPE_CLOSING_MIDDLE);
                    }
                    m_objPage.pushPage(CloseDetailPopup.class, bundleDays);
                }
                break;
            case R.id.LL_KEYPAD_CLOSE_OPEN_CASH:
                // Opens the cash drawer without the click guard; openCashBox comes from the base
                // class.
                openCashBox();
                break;
            case R.id.LL_KEYPAD_MIDDLE_CLOSE: // 임시집계
                Trace.Debug(">> LL_KEYPAD_MIDDLE_CLOSE");
                if (isBtnClickEnable()) {
                    // Starts the close-check chain; the close write itself is sent only if every
                    // check in mLogicBrokerListener passes.
                    enableStoreClose();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Click 버튼 처리 무시
     */
    private boolean isBtnClickEnable() {
        long lCurrentTime = System.currentTimeMillis();
        // The timestamp moves only on an accepted click, so the window counts from that click:
        // accepted at 10,000 ms, a click at 10,600 ms is dropped (600 < 1000), one at 11,000 ms is
        // accepted.
        if ((lCurrentTime - m_lBeforeClickedTime) < CLICK_IGNORE_INTERVAL) {
            return false;
        } else {
            m_lBeforeClickedTime = lCurrentTime;
            return true;
        }
    }

    /**
     * Next EditText Focus
     */
    private void moveNextFocus() {
        Trace.Debug("++ SlideCloseStoreView.moveNextFocus()");
        if (m_etText != null) {
            // Cycles 50,000 → 10,000 → 5,000 → 1,000 → 500 → 100 → 50 → 10 → transfer → check →
            // 50,000; the new focus triggers onFocusChange, which reloads the keypad buffer for
            // that field.
            if (m_etText.getTag().equals(TAG_HAVEPRICE_50000)) {
                m_et10000Count.requestFocus();

            } else if (m_etText.getTag().equals(TAG_HAVEPRICE_10000)) {
                m_et5000Count.requestFocus();

            } else if (m_etText.getTag().equals(TAG_HAVEPRICE_5000)) {
                m_et1000Count.requestFocus();

            } else if (m_etText.getTag().equals(TAG_HAVEPRICE_1000)) {
                m_et500Count.requestFocus();

            } else if (m_etText.getTag().equals(TAG_HAVEPRICE_500)) {
                m_et100Count.requestFocus();

            } else if (m_etText.getTag().equals(TAG_HAVEPRICE_100)) {
                m_et50Count.requestFocus();

            } else if (m_etText.getTag().equals(TAG_HAVEPRICE_50)) {
                m_et10Count.requestFocus();

            } else if (m_etText.getTag().equals(TAG_HAVEPRICE_10)) {
                m_etTransferPrice.requestFocus();

            } else if (m_etText.getTag().equals(TAG_TRANSFER_PRICE)) {
                m_etCheckPrice.requestFocus();

            } else if (m_etText.getTag().equals(TAG_HAVEPRICE_CHECK)) {
                m_et50000Count.requestFocus();
            }
        }
    }

    /**
     * 항목 타이틀 텍스트 설정
     *
     * @param strTitle
     * @param resID    View’s ID
     */
    private void setUiTitile(String strTitle, int resID) {
        Trace.Debug("++ SlideCloseStoreView.setUiTitile()");
        // Looks up the view in m_tempView rather than in the whole panel, so the title lands in
        // whichever include was assigned last.
        FontTextView tvTitle = (FontTextView) m_tempView.findViewById(resID);
        tvTitle.setText(strTitle);
    }

    /**
     * 개점 정보 설정
     */
    private void setStoreInfo() {
        if (m_StoreInfoData != null) {
            m_strOpenDate = m_StoreInfoData.getExecYmd(); // "개점일자(YYYYMMDD)"
            // An empty exec date leaves the field blank; otherwise it is shown with dot separators
            // via CUtility.getDateFormatDot.
            if (!m_strOpenDate.isEmpty()) {
                m_etOpenDate.setText(CUtility.getDateFormatDot(m_strOpenDate));
            }
            // The temporary close count is looked up by the record's store-open date, a separate
            // field from the exec date above; the reply sets m_nTmpClsCnt.
            reqTmpCloseCount(m_StoreInfoData.getStoreOpenYmd());
        }
    }

    /**
     * 마감불가 알림 처리
     */
    private void showDoNotCloseStorePopup(String msg, int msgId) {
        // Title follows the page type; shown as a one-button box, and the default id 1 used by the
        // overload below matches no case in onMsgBoxResult, so its result reaches only the base
        // class.
        String titleStr = getString(R.string.str_closing_day);
        if (m_nPageType == PAGETYPE_CLOSING_MIDDLE) {
            titleStr = getString(R.string.str_closing_middle);
        }
        m_objPage.showMsgBox(msgId,
                1,
                titleStr,
                msg,
                getString(R.string.str_ok), "",
                0);
    }

    private void showDoNotCloseStorePopup(String msg) {
        showDoNotCloseStorePopup(msg, 1);
    }

    private void showRsvOdrNotiPopup(String msg, int msgId) {
        String titleStr = getString(R.string.str_closing_day);
        if (m_nPageType == PAGETYPE_CLOSING_MIDDLE) {
            titleStr = getString(R.string.str_closing_middle);
        }
        // Two-button box with a sub-message; onMsgBoxResult continues the close chain only when
        // the result code is 0.
        m_objPage.showMsgBox(msgId,
                2,
                titleStr,
                msg,
                getString(R.string.store_close_rsv_exist_sub_msg),
                getString(R.string.sub_closing), getString(R.string.str_cancel),
                0);
    }

    /**
     * Edittext Focus 변경 이벤트 처리
     */
    @Override
    public void onFocusChange(View view, boolean flag) {
        Trace.Debug("++ SlideCloseStoreView.onFocusChange()");
        // The flag is not checked, so the field losing focus also runs this; m_etText and the
        // buffer end up matching whichever field's call comes last.
        m_etText = (EditTextEx) view;

        if (m_sbInputData.length() != 0) {
            m_sbInputData.delete(0, m_sbInputData.length());
        }

        // An empty field or "0" leaves the buffer empty, so the next digit replaces the zero
        // instead of following it; otherwise the field's value is parsed by
        // UtilStr.getLongOriginalFormat and its digits become the buffer.
        if ((m_etText.length() != 0) && (!m_etText.getText().toString().equalsIgnoreCase("0"))) {
            long lOriginData = UtilStr.getLongOriginalFormat(m_etText.getText().toString());
            m_sbInputData.append(lOriginData);
        }
    }

    /**
     * 키패드 엔터 버튼 이벤트 처리
     */
    @Override
    public void onClickKeyPadEnter(View v) {
        Trace.Debug("++ SlideCloseStoreView.onClickKeyPadEnter()");
    }

    /**
     * 키패드 지우기 버튼 이벤트 처리
     */
    @Override
    public void onClickKeyPadBackSpace(View v) {
        if (m_etText != null) {
            Trace.Debug("++ SlideCloseStoreView.onClickKeyPadBackSpace()");
            // Drops the last digit and writes the formatted rest back, turning an emptied buffer
            // into "0": "125" becomes "12", "5" becomes "0"; with an empty buffer nothing changes.
            if (m_sbInputData.length() != 0) {
                m_sbInputData.deleteCharAt(m_sbInputData.length() - 1);
                if (m_sbInputData.length() <= 0) {
                    m_sbInputData.append("0");
                }
                String strTransData = UtilStr.getDecimalFormat(Long.parseLong(m_sbInputData.toString()));
                m_etText.setText(strTransData);
            }
        }
    }

    /**
     * 키패드 초기화 버튼 이벤트 처리
     */
    @Override
    public void onClickKeyPadClear(View v) {
        Trace.Debug("++ SlideCloseStoreView.onClickKeyPadClear()");
        if (m_etText != null) {
            if (m_sbInputData.length() > 0) {
                m_sbInputData.delete(0, m_sbInputData.length());
            }
            // Both the buffer and the field become "0"; the field's watcher then stores zero and
            // recomputes the totals.
            m_sbInputData.append("0");
            m_etText.setText("0");
        }
    }

    /**
     * 키패드 번호 버튼 이벤트 처리
     */
    @Override
    public void onClickKeyPadNumber(String strKeyVal) {
        if (m_etText != null) {
            if (m_sbInputData.length() > 0) {
                // A single leading zero left by clear, backspace or a "0" key is removed before
                // appending, so "0" followed by 7 gives "7", not "07".
                if (m_sbInputData.charAt(0) == '0') {
                    m_sbInputData.deleteCharAt(0);
                }
            }

            if (!strKeyVal.isEmpty()) {
                // Counts take up to 4 digits and the transfer and check amounts up to 9;
                // 999,999,999 stays below the int limit of 2,147,483,647 that the watchers'
                // Integer.parseInt can hold.
                int nMaxSize = 4;

                if (m_etText == m_etTransferPrice || m_etText == m_etCheckPrice) {
                    nMaxSize = 9;
                }

                if (m_sbInputData.length() < nMaxSize) {
                    // The "00" key at one digit below the limit appends a single 0 so the limit is
                    // not passed: count buffer "123" plus "00" gives "1230"; at the limit the key
                    // is ignored but the field is still rewritten.
                    if (m_sbInputData.length() == (nMaxSize - 1) && strKeyVal.equalsIgnoreCase("00")) {
                        m_sbInputData.append("0");
                    } else {
                        m_sbInputData.append(strKeyVal);
                    }
                }

                // Setting the text fires the field's watcher, which stores the value in
                // m_objCashData and recomputes the totals.
                String strTransData = UtilStr.getDecimalFormat(Long.parseLong(m_sbInputData.toString()));
                m_etText.setText(strTransData);
            }
        }
    }

    /**
     * ComboBox에 사용자 리스트를 셋팅한다.
     *
     * @param userList
     */
    private void setUserList(ArrayList<DUsr> userList) {
        try {
            // Drops the placeholder name added by initialPageSetting before filling the real list.
            m_cbNextUser.removeAllItems();
            if (userList != null && userList.size() > 0) {
                int nSelectIndex = 0;

                for (int i = 0; i < userList.size(); i++) {
                    DUsr user = userList.get(i);

                    // Users with an empty name or the NO_PRIVS auth code are removed from the list
                    // itself and i steps back so the next user is not skipped; combo positions
                    // then match list positions, e.g. for [A, B(NO_PRIVS), C], B is removed at i =
                    // 1, C moves to index 1 and the combo shows A, C.
                    if (user != null && !UtilStr.isEmpty(user.getUsrNm())) {
                        String strUserAuthCode = user.getUsrAuthCd();
                        if ("NO_PRIVS".equalsIgnoreCase(strUserAuthCode)) {
                            userList.remove(i);
                            i--;
                        } else {
                            String strUserName = user.getUsrNm();
                            m_cbNextUser.addItem(strUserName);

                            // 로그인된 사용자 index 확인
                            if (strUserName.equalsIgnoreCase(m_userInfo.getUserName())) {
                                // The last user whose name matches the logged-in name, ignoring
                                // case, becomes the selection; with no match index 0 stays
                                // selected.
                                nSelectIndex = i;
                            }
                        }
                    } else {
                        userList.remove(i);
                        i--;
                    }
                }
                m_cbNextUser.setSelectedIndex(nSelectIndex);
            } else {
                // 오류이지만 처리는 하도록 함
                m_cbNextUser.addItem(m_userInfo.getUserName());
                // With an empty list the logged-in user is the single choice, but m_userList holds
                // no users, so a combo selection here cannot be mapped to a uid in
                // requestSetCloseData.
                m_cbNextUser.setSelectedIndex(0);
            }

        } catch (ComponentException e) {
            e.printStackTrace();
        }
    }

    /**
     * SlideCloseStoreView DrawUI
     *
     * @param dataExStoreClose
     */
    private void drawSaleUI(ExStoreClose dataExStoreClose) {
        Trace.Debug("++ SlideCloseStoreView.drawSaleUI()");

        // A null summary leaves every row at its previous values.
        if (dataExStoreClose == null) {
            Trace.Debug("-- return dataExStoreClose null");
            return;
        }

        // Sales rows carry only amounts; their counts are set to 0.
        m_ppTotalStlmt.setData(0, dataExStoreClose.getTotalStlmtSum());
        m_ppTotalCncl.setData(0, dataExStoreClose.getTotalCnclStlmtSum());
        m_ppTotalSale.setData(0, dataExStoreClose.getTotSaleAmt());
        m_ppDisCount.setData(0, dataExStoreClose.getDcAmt());
        m_ppRealSale.setData(0, dataExStoreClose.getNetSalesAmt());
        m_ppTaxFree.setData(0, dataExStoreClose.getTaxFreeSplyAmt());
        m_ppTaxPrice.setData(0, dataExStoreClose.getSplyAmt());
        m_ppSurTax.setData(0, dataExStoreClose.getVatAmt());
        m_ppTip.setData(0, dataExStoreClose.getTipAmt());
        m_ppCustomCount.setData(dataExStoreClose.getCstCnt(), dataExStoreClose.getCstCnt());

        // Settlement, discount and cash rows carry both a count and an amount from the summary.
        m_ppCash.setData(dataExStoreClose.getCashOnlyCnt(), dataExStoreClose.getCashOnlyAmt());
        m_ppCashRcpt.setData(dataExStoreClose.getCashRcptCnt(), dataExStoreClose.getCashRcptAmt());
        m_ppCard.setData(dataExStoreClose.getCardTotCnt(), dataExStoreClose.getCardTotAmt());
        m_ppCredit.setData(dataExStoreClose.getCreditCnt(), dataExStoreClose.getCreditAmt());
        m_ppEtc.setData(dataExStoreClose.getEtcCnt(), dataExStoreClose.getEtcAmt());
        // These four values have no row on screen and are kept for the settlement section built by
        // makePrintCloseData.
        m_lOcbAmt = dataExStoreClose.getOcbAmt();
        m_nOcbCnt = dataExStoreClose.getOcbCnt();
        m_lPointAmt = dataExStoreClose.getPointAmt();
        m_nPointCnt = dataExStoreClose.getPointCnt();

        m_ppService.setData(dataExStoreClose.getSvcDcCnt(), dataExStoreClose.getSvcDcAmt());
        m_ppShopDiscount.setData(dataExStoreClose.getStoreDcCnt(), dataExStoreClose.getStoreDcAmt());
        m_ppShopCoupon.setData(dataExStoreClose.getCouponDcCnt(), dataExStoreClose.getCouponDcAmt());

        long lPrevBlc = 0;   // 개점 보유 금액
        // The opening cash balance is read synchronously with execute() on the calling thread; the
        // third argument is 1 for interim and 2 for daily close, and any other page type keeps 0.
        if (m_nPageType == PAGETYPE_CLOSING_MIDDLE) {
            // 개점 보유 금액
            lPrevBlc = new DbReqGetStoreDailyPrevCash(m_objPage, -1, 1, "",
                                                      null).execute();
        } else if (m_nPageType == PAGETYPE_CLOSING_DAYS) {
            // 개점 보유 금액
            lPrevBlc = new DbReqGetStoreDailyPrevCash(m_objPage, -1, 2, "",
                                                      null).execute();
        }

        // Expected cash = cash sales + opening balance + cash deposits + credit repaid in cash +
        // cash withdrawals, with withdrawals added as stored while their row shows Math.abs; for
        // 100,000 + 50,000 + 10,000 + 0 + (-20,000) the expected cash is 140,000.
        m_lHaveSum = dataExStoreClose.getCashTotAmt()
                + lPrevBlc
                + dataExStoreClose.getCashInAmt()
                + dataExStoreClose.getCreditRtnCashAmt()
                + dataExStoreClose.getCashOutAmt();

        m_ppReserveFund.setData(0, lPrevBlc);
        m_ppCashIn.setData(dataExStoreClose.getCashInCnt(), dataExStoreClose.getCashInAmt());
        m_ppCashSale.setData(dataExStoreClose.getCashTotCnt(), dataExStoreClose.getCashTotAmt());
        m_ppCreditCashIn.setData(dataExStoreClose.getCreditRtnCashCnt(), dataExStoreClose.getCreditRtnCashAmt());
        m_ppCashOut.setData(dataExStoreClose.getCashOutCnt(), Math.abs(dataExStoreClose.getCashOutAmt()));
        // The holding row shows the expected total; the shortage line below starts at its
        // negative, as if no cash had been counted yet.
        m_ppHavePrice.setData(0, m_lHaveSum);

        // 부족시제 하단 차감 표시
        m_tvLackPrice.setText("" + Utility.toCommaValue(-m_lHaveSum));

        // 출력을 위한 데이터
        m_cshInOutList = dataExStoreClose.getCshInOutInfoList();
        // The raw print lists are kept here and only turned into print rows when a close write
        // succeeds.
        m_productSaleList = dataExStoreClose.getPdtSaleInfoList();
        m_serviceList = dataExStoreClose.getSvcSaleInfoList();
        m_cancelSaleList = dataExStoreClose.getCnclSaleInfoList();

        // 크레디탈 현황
        m_crdtlSaleList = dataExStoreClose.getCrdtSaleInfoList();
    }

    /**
     * DataBase 정보 가져오기
     */
    @Override
    public void onResponseDatabase(int reqId, Object retObj) {
        Trace.Debug("++ SlideCloseStoreView.onDatabaseResultGet() reqId = " + reqId);
        switch (reqId) {
            // Both page types' summary replies are drawn the same way; drawSaleUI must run first
            // because setInputFieldCashData ends with calTotalPrice, which subtracts the
            // m_lHaveSum it sets.
            case ID_DB_REQ_GET_STORE_CLOSE_TMP: // 임시집계 처리 db
            case ID_DB_REQ_GET_STORE_CLOSE:
                Trace.Debug(">> ID_DB_REQ_GET_STORE_CLOSE_TMP");
                ExStoreClose dataExStoreClose = (ExStoreClose) retObj;
                if (dataExStoreClose != null) {
                    drawSaleUI(dataExStoreClose);
                    setInputFieldCashData();
                }
                break;
            case ID_DB_REQ_SET_STORE_CLOSE_TMP:
                Trace.Debug(">> ID_DB_REQ_SET_STORE_CLOSE_TMP");
                String title = m_objPage.getResources().getString(R.string.title_close_store_tmp);
                String msg = m_objPage.getResources().getString(R.string.msg_close_store_confirm_tmp);
                // Interim close written: the confirmation's button leads to MSG_ID_CLOSE_CONFIRM
                // in onMsgBoxResult, which resets the cash store and closes the panel, while
                // printCloseData runs right away.
                showCalculateMsgBox(MSG_ID_CLOSE_CONFIRM, title, msg
                        , "", TYPE_MSGBOX_ONE_BUTTON);
                printCloseData();
                break;
            case ID_DB_REQ_SET_STORE_CLOSE: // 일일마감 처리
                Trace.Debug(">> ID_DB_REQ_SET_STORE_CLOSE");
                // 지난 주문/배송 데이터 삭제 처리
                LastMonthDataDeleteLogicBroker logicBroker = new LastMonthDataDeleteLogicBroker();
                // The daily confirmation and the CID shutdown happen only in the broker's callback
                // after the last-month delete; the table-version removal, visit-info delete and
                // printing below are issued without waiting for it.
                logicBroker.setLogicBrokerListener(new LogicBrokerListener() {
                    @Override
                    public void onHandleMsg(int reqId, int resultCd, Object obj) {
                        Trace.Debug(">> Last Month Data Delete Success");
                        String title = m_objPage.getResources().getString(R.string.title_close_store);
                        String msg = m_objPage.getResources().getString(R.string.msg_close_store_confirm);
                        showCalculateMsgBox(MSG_ID_CLOSE_CONFIRM, title, msg
                                , "", TYPE_MSGBOX_ONE_BUTTON);
                        CIDManager.getInstance(m_objPage).closeCID();
                    }
                });
                logicBroker.deleteLastMonthData(m_objPage.getApplicationContext(), 0);

                // 일일마감 시 테이블 버전을 모두 삭제한다.
                TableVerManager.getInstance().removeAllTableVer(m_objPage.getApplicationContext());
                deleteVisitInfoData();

                printCloseData();
                break;
            case ID_DB_REQ_ENABLE_STORE_CLOSE:// 정산불가여부
                Trace.Debug("++ ID_DB_REQ_ENABLE_STORE_CLOSE");
                // Reached from the thread started by enableStoreClose, which calls this method
                // directly with the query result instead of going through a request handler.
                ExStoreClsEnable clsData = (ExStoreClsEnable) retObj;
                if (clsData != null) {
                    nDPMTCnt = clsData.getDPMTCnt();
                    nPPMTCnt = clsData.getPPMTCnt();
                    Trace.Debug("++ m_nDPMTCnt=" + nDPMTCnt);
                    Trace.Debug("++ m_nPPMTCnt=" + nPPMTCnt);
                    // Keeps the two blocking counts in fields, then asks for the delivery tables
                    // of the open date with request id 1001; mLogicBrokerListener decides from all
                    // of them whether closing may go on.
                    deliveryCIDLogicBroker.searchDeliveryTableListOnDelivery(m_objPage.getApplicationContext(), 1001,
                                                                             m_strOpenDate, true);
                } else {
                    // A null result returns before super.onResponseDatabase, so this case skips
                    // the base handler and the chain ends.
                    Trace.Debug(">> ExStoreClsEnable is null..");
                    return;
                }
                break;
            case ID_DB_REQ_GET_STORE_INFO: // 금일 개점 정보
                // Stores the opening record, shows the open date and asks for the temporary close
                // count.
                m_StoreInfoData = (DStoreDailySts) retObj;
                setStoreInfo();
                break;
            case ID_REQ_GET_USER_LIST: // 사용자 리스트 얻기
                // A null list keeps the placeholder item from initialPageSetting, while m_userList
                // is set to null.
                ArrayList<DUsr> userList = (ArrayList<DUsr>) retObj;
                m_userList = userList;
                if (userList != null) {
                    setUserList(userList);
                }
                break;
            case ID_DB_REQ_GET_TMP_CLS_COUNT:
                // A reply that is not an Integer leaves the previous count.
                if (retObj instanceof Integer) {
                    m_nTmpClsCnt = (int) retObj;
                }
                break;
            default:
                break;
        }
        // Every case except the null enable result falls through to the base handler.
        super.onResponseDatabase(reqId, retObj);
        Trace.Debug("-- SlideCloseStoreView.onDatabaseResultGet()");
    }

    private void printCloseData() {
        // Printing happens only when the POS config enables the close receipt; the print data is
        // rebuilt first from the values now on screen.
        if (DStorePosCfg.getInstance(m_Context).isPayClsRcptPrint()) {
            makePrintCloseData();
            sendBroadCastPrint();
        }
    }
    // 방문정보 삭제
    private void deleteVisitInfoData() {
        // Deletes customer visit info through the request queue; it is called only from the daily
        // close reply, and its reply id reaches only the base class handler.
        DbReqSetCustomerVisitInfoDelete req = new DbReqSetCustomerVisitInfoDelete(m_objPage.getApplicationContext(),
                                                                                  ID_DB_REQ_DELETE_CUSTOMER_VISIT_INFO,
                                                                                  getHandler());
        requestDB(req);
    }
    /**
     * 프린트 로직 호출
     */
    private void sendBroadCastPrint() {
        Trace.Debug("++ ClosingPage.sendBroadCastPrint() ");
        boolean isClosingDay;
        // The daily flag follows the page type: false for interim, true for any other type.
        if (m_nPageType == PAGETYPE_CLOSING_MIDDLE) {
            isClosingDay = false;
        } else {
            isClosingDay = true;
        }
        // 프린트 횟수 반영
        for (int i = 0; i < m_nPrintCountNum; i++) {
            // Sends the same prepared lists once per chosen copy; an m_nPrintCountNum of 3 prints
            // three identical receipts.
            ExternalDeviceManager.getInstance(m_objPage)
                    .printClosingInfo(isClosingDay, m_StoreData, m_saleListInfo
                            , m_closeStmtInfoList, m_discountInfoList, m_moneyBoxHistoryInfo, m_cshInOutInfoList
                            , m_menuSaleInfoList, m_creditSaleInfoList, m_serviceSaleInfoList, m_cancelMenuSaleInfoList
                            , m_nTmpClsCnt);
        }

    }

    /**
     * 프린트 용 데이터
     */
    private void makePrintCloseData() {
        // Fills every print field from the on-screen rows, the cash fields and the raw lists;
        // sendBroadCastPrint must run after it.
        Trace.Debug("++ SlideCloseStoreView.makeReceiptData() ");
        //-- 헤더 데이터
        String strCurrentDateTime = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDDHHMMSS);
        // The printed close time is taken now, at print time, while the detail popup uses the time
        // captured with the summary request.
        String strCloseTime = TimeDate.getMyShopDateTimeFormat(strCurrentDateTime);
        // Reads exec date and time from m_StoreInfoData, so the opening-record reply must have
        // arrived before printing.
        String strOpenTime = TimeDate
                .getMyShopDateTimeFormat(m_StoreInfoData.getExecYmd() + m_StoreInfoData.getExecHms());

        // 기본정보 영역
        m_StoreData = new ArrayList<>();
        m_StoreData.add(createStoreData(getString(R.string.str_open_time), strOpenTime));// 개점시간
        m_StoreData.add(createStoreData(getString(R.string.str_close_time), strCloseTime));// 마감시간
        // getPrintCount maps a "-" count text to "0".
        m_StoreData.add(createStoreData(getString(R.string.str_customer_number), m_ppCustomCount.getPrintCount()));// 고객수

        // 매출내역 영역
        m_saleListInfo = new SalesListInfo();
        // Print values come from each PricePack's cached count and amount, so they match the last
        // drawSaleUI; the total sales count is the 0 stored for that row.
        m_saleListInfo.setTotalSales(m_ppTotalSale.getLongPrice());// 총매출액
        m_saleListInfo.setTotalSalesCount(m_ppTotalSale.getIntCount());// 총매출건수
        m_saleListInfo.setTotalDcAmt(m_ppDisCount.getLongPrice());// 할인액
        m_saleListInfo.setTotalRealSales(m_ppRealSale.getLongPrice());// 실 매출액
        m_saleListInfo.setTotalTaxFreeAmt(m_ppTaxFree.getLongPrice());// 비과세
        m_saleListInfo.setTotalTaxAmt(m_ppTaxPrice.getLongPrice());// 과세
        m_saleListInfo.setTotalVatAmt(m_ppSurTax.getLongPrice());// 부가세
        m_saleListInfo.setTotalTipAmt(m_ppTip.getLongPrice());// 봉사료

        // 정산내역 영역
        m_closeStmtInfoList = new ArrayList<>();

        // Settlement section in print order: cash, card, cash receipt, credit, then the
        // m_nOcbCnt/m_lOcbAmt and point pairs kept by drawSaleUI.
        CloseListInfoData cashInfo =  new CloseListInfoData(getString(R.string.str_cash)
                , m_ppCash.getIntCount(), m_ppCash.getLongPrice());
        m_closeStmtInfoList.add(cashInfo);// 현금
        CloseListInfoData cardInfo =  new CloseListInfoData(getString(R.string.str_card)
                , m_ppCard.getIntCount(), m_ppCard.getLongPrice());
        m_closeStmtInfoList.add(cardInfo);// 카드
        CloseListInfoData cashRcptInfo = new CloseListInfoData(getString(R.string.str_receipt_of_cash)
                , m_ppCashRcpt.getIntCount(), m_ppCashRcpt.getLongPrice());
        m_closeStmtInfoList.add(cashRcptInfo);// 현금영수증
        CloseListInfoData creditInfo = new CloseListInfoData(getString(R.string.str_outstanding)
                , m_ppCredit.getIntCount(), m_ppCredit.getLongPrice());
        m_closeStmtInfoList.add(creditInfo);// 미수

        CloseListInfoData ocbInfo = new CloseListInfoData(getString(R.string.str_okcash), m_nOcbCnt, m_lOcbAmt);
        m_closeStmtInfoList.add(ocbInfo);// 오케이캐쉬
        CloseListInfoData pointInfo = new CloseListInfoData(getString(R.string.str_point), m_nPointCnt, m_lPointAmt);
        m_closeStmtInfoList.add(pointInfo);// 포인트
        // 할인내역 영역
        m_discountInfoList = new ArrayList<>();
        // Discount section in print order: service, store discount, coupon.
        CloseListInfoData serviceInfo =  new CloseListInfoData(getString(R.string.str_dis_service)
                , m_ppService.getIntCount(), m_ppService.getLongPrice());
        m_discountInfoList.add(serviceInfo); // 서비스
        CloseListInfoData shopDiscountInfo =  new CloseListInfoData(getString(R.string.str_dis_feild)
                , m_ppShopDiscount.getIntCount(), m_ppShopDiscount.getLongPrice());
        m_discountInfoList.add(shopDiscountInfo);// 매장할인
        CloseListInfoData shopCouponInfo =  new CloseListInfoData(getString(R.string.str_coupon)
                , m_ppShopCoupon.getIntCount(), m_ppShopCoupon.getLongPrice());
        m_discountInfoList.add(shopCouponInfo);// 쿠폰

        // 금전내역 영역
        m_moneyBoxHistoryInfo = new MoneyBoxHistoryInfo();
        // Money-box figures reuse the cash rows' cached amounts; the withdrawal is the Math.abs
        // value shown on screen.
        m_moneyBoxHistoryInfo.setDeposit(m_ppCashIn.getLongPrice());
        m_moneyBoxHistoryInfo.setCashSale(m_ppCashSale.getLongPrice());
        m_moneyBoxHistoryInfo.setCreditCashIn(m_ppCreditCashIn.getLongPrice());
        m_moneyBoxHistoryInfo.setWithdraw(m_ppCashOut.getLongPrice());
        m_moneyBoxHistoryInfo.setReceivedMoney(m_ppReserveFund.getLongPrice());

        //현금 시제 영역
        int sumCount = 0;
        long sumPrice = 0;
        // Each denomination row is parsed from its field and price texts with commas removed; the
        // check row has a fixed count of "0", so checks add to the amount sum but not to the note
        // count.
        CloseListInfoData priceCheckInfo = createCloseInfo(getString(R.string.str_check), "0",
                                                           m_etCheckPrice.getText().toString());
        m_moneyBoxHistoryInfo.addCloseListInfoData(priceCheckInfo); // 수표
        sumCount += priceCheckInfo.getCount();
        sumPrice += priceCheckInfo.getAmt();

        CloseListInfoData price50000Info = createCloseInfo(getString(R.string.str_price_50000)
                , m_et50000Count.getText().toString(), m_tv50000Price.getText().toString());
        m_moneyBoxHistoryInfo.addCloseListInfoData(price50000Info); // 50,000원
        sumCount += price50000Info.getCount();
        sumPrice += price50000Info.getAmt();

        CloseListInfoData price10000Info = createCloseInfo(getString(R.string.str_price_10000)
                , m_et10000Count.getText().toString(), m_tv10000Price.getText().toString());
        m_moneyBoxHistoryInfo.addCloseListInfoData(price10000Info); // 10,000원
        sumCount += price10000Info.getCount();
        sumPrice += price10000Info.getAmt();

        CloseListInfoData price5000Info = createCloseInfo(getString(R.string.str_price_5000)
                , m_et5000Count.getText().toString(), m_tv5000Price.getText().toString());
        m_moneyBoxHistoryInfo.addCloseListInfoData(price5000Info); // 5,000원
        sumCount += price5000Info.getCount();
        sumPrice += price5000Info.getAmt();

        CloseListInfoData price1000Info = createCloseInfo(getString(R.string.str_price_1000)
                , m_et1000Count.getText().toString(), m_tv1000Price.getText().toString());
        m_moneyBoxHistoryInfo.addCloseListInfoData(price1000Info); // 1,000원
        sumCount += price1000Info.getCount();
        sumPrice += price1000Info.getAmt();

        CloseListInfoData price500Info = createCloseInfo(getString(R.string.str_price_500)
                , m_et500Count.getText().toString(), m_tv500Price.getText().toString());
        m_moneyBoxHistoryInfo.addCloseListInfoData(price500Info); // 500원
        sumCount += price500Info.getCount();
        sumPrice += price500Info.getAmt();

        CloseListInfoData price100Info = createCloseInfo(getString(R.string.str_price_100)
                , m_et100Count.getText().toString(), m_tv100Price.getText().toString());
        m_moneyBoxHistoryInfo.addCloseListInfoData(price100Info); // 100원
        sumCount += price100Info.getCount();
        sumPrice += price100Info.getAmt();

        CloseListInfoData price50Info = createCloseInfo(getString(R.string.str_price_50)
                , m_et50Count.getText().toString(), m_tv50Price.getText().toString());
        m_moneyBoxHistoryInfo.addCloseListInfoData(price50Info); // 50원
        sumCount += price50Info.getCount();
        sumPrice += price50Info.getAmt();

        CloseListInfoData price10Info = createCloseInfo(getString(R.string.str_price_10)
                , m_et10Count.getText().toString(), m_tv10Price.getText().toString());
        m_moneyBoxHistoryInfo.addCloseListInfoData(price10Info); // 10원
        sumCount += price10Info.getCount();
        sumPrice += price10Info.getAmt();

        // Sum row: with 3 notes of 10,000 ("3", "30,000") and a check of "100,000", sumCount is 3
        // and sumPrice 130,000.
        CloseListInfoData cashSumInfo = new CloseListInfoData(getString(R.string.str_sum), sumCount, sumPrice);
        m_moneyBoxHistoryInfo.addCloseListInfoData(cashSumInfo);// 합계

        // 현금 입출금 내역
        m_cshInOutInfoList = new ArrayList<>();
        // Cash in/out rows use the entry date as the name and its memo as the second field; a null
        // raw list yields an empty print list.
        if (m_cshInOutList != null) {
            for (ExStoreClosePrintInfo pdtInfo : m_cshInOutList) {
                CloseListInfoData menu = new CloseListInfoData(pdtInfo.getDate(), pdtInfo.getMemo(), pdtInfo.getAmt());
                m_cshInOutInfoList.add(menu);
            }
        }

        // 판매현황
        m_menuSaleInfoList = new ArrayList<>();
        if (m_productSaleList != null) {
            for (ExStoreClosePrintInfo pdtInfo : m_productSaleList) {
                // A blank row is inserted before a product flagged as a line break, then the
                // product row itself follows.
                if (pdtInfo.isLineSpace()) {
                    CloseListInfoData line = new CloseListInfoData(" ");
                    m_menuSaleInfoList.add(line);
                }
                CloseListInfoData menu = new CloseListInfoData(pdtInfo.getPdtNm(), pdtInfo.getCnt(), pdtInfo.getAmt());
                m_menuSaleInfoList.add(menu);
            }
        }

        // 미수현황
        m_creditSaleInfoList = new ArrayList<>();
        if (m_crdtlSaleList != null) {
            for (ExStoreClosePrintInfo item : m_crdtlSaleList) {
                // Credit rows with a zero amount are dropped and their counts printed as 0; the
                // list is then sorted by amount, largest first, with ProductAmountDESCCompare.
                if (item.getAmt() != 0) {
                    CloseListInfoData menu = new CloseListInfoData(item.getPdtNm(), 0, item.getAmt());
                    m_creditSaleInfoList.add(menu);
                }
            }
        }
        // 판매금액순으로 내림차순 정렬
        Collections.sort(m_creditSaleInfoList, new ProductAmountDESCCompare());

        // 서비스 현황
        m_serviceSaleInfoList = new ArrayList<>();
        if (m_serviceList != null) {
            for (ExStoreClosePrintInfo pdtInfo : m_serviceList) {
                CloseListInfoData menu = new CloseListInfoData(pdtInfo.getPdtNm(), pdtInfo.getCnt(), pdtInfo.getAmt());
                m_serviceSaleInfoList.add(menu);
            }
        }

        // 취소현황
        m_cancelMenuSaleInfoList = new ArrayList<>();
        if (m_cancelSaleList != null) {
            for (ExStoreClosePrintInfo pdtInfo : m_cancelSaleList) {
                // Cancel amounts are sign-flipped for print: a stored -5,000 prints as 5,000 and a
                // stored 5,000 as -5,000.
                CloseListInfoData menu = new CloseListInfoData(pdtInfo.getPdtNm(), pdtInfo.getCnt(),
                                                               pdtInfo.getAmt() * -1);
                m_cancelMenuSaleInfoList.add(menu);
            }
        }

    }

    /**
     * Count and amount are parsed leniently: commas are stripped and unparsable text such as "-"
     * becomes 0.
     */
    private CloseListInfoData createCloseInfo(String strName, String strCouunt, String strPrice) {
        CloseListInfoData info = new CloseListInfoData();
        info.setListName(strName);
        info.setCount(parseInt(strCouunt));
        info.setAmt(parseLong(strPrice));
        return info;
    }

    private CloseInformData createStoreData(String strTitle, String strValue) {
        Trace.Debug("++ SlideCloseStoreView.setSaleData() ");
        CloseInformData ciData = new CloseInformData();
        ciData.setTitle(strTitle);
        ciData.setValue(strValue);

        return ciData;
    }

    /**
     * 메시지 버튼 클릭 이벤트 처리
     */
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode) {
        Trace.Debug("++ SlideCloseStoreView.onMsgBoxResult() nMsgBoxID = " + nMsgBoxID);
        switch (nMsgBoxID) {
            case MSG_ID_CLOSE_CONFIRM:
                // Shown after a successful close write; dismissing it clears the stored cash
                // counts and closes the panel.
                CloseInputFieldCashData.init();
                close();
                break;
            case MSG_ID_RSV_ODR_EXIST: // 예약주문 미처리건 개점일자 무효화 요청
                // A result of 0 continues closing despite pending reservation orders: daily close
                // also calls updateRsvStoreOpenYmd for the open date, and both types then request
                // the invalid-delivery update, whose reply resumes the chain at
                // ID_DB_REQ_UPDATE_INVALID_DLV.
                if (nResultCode == 0) {
                    if (m_nPageType == PAGETYPE_CLOSING_DAYS) {
                        m_rsvOdrLogicBroker.updateRsvStoreOpenYmd(
                                m_Context, ID_DB_REQ_UPDATE_RSV_STOREOPENYMD, m_strOpenDate,
                                "20000101");
                    }
                    deliveryHistoryLogicBorker.updateInvalidDlv(m_Context, ID_DB_REQ_UPDATE_INVALID_DLV, m_strOpenDate);
                }
                break;
            default:
                break;
        }
        // Every result, including ids this switch ignores, also reaches the base class.
        super.onMsgBoxResult(nMsgBoxID, nResultCode);
    }

    /**
     * 금일 개점 정보 데이터 가져오기
     */
    private void requestStoreInfoData() {

        // Asks for the latest daily status record with code "OPN"; the reply fills m_StoreInfoData
        // under ID_DB_REQ_GET_STORE_INFO.
        AbstractDbRequest reqGetStoreInfo = new DbReqGetStoreDailyStsLast(m_objPage.getApplicationContext(),
                                                                          ID_DB_REQ_GET_STORE_INFO,
                                                                          "OPN", getHandler());
        requestDB(reqGetStoreInfo);
    }

    /**
     * 유저 리스트 요청
     */
    private void requestGetUserList() {

        // The reply arrives as ID_REQ_GET_USER_LIST and refills the next-clerk combo.
        AbstractDbRequest reqTableData;
        // 유저 리스트 요청
        reqTableData = new DbReqGetUsrList(m_objPage.getApplicationContext(), ID_REQ_GET_USER_LIST, getHandler());
        requestDB(reqTableData);

    }

    /**
     * The count comes back as an Integer under ID_DB_REQ_GET_TMP_CLS_COUNT.
     */
    private void reqTmpCloseCount(String strOpenYmd) {
        AbstractDbRequest req = new DbReqGetStoreDailyStsTmpClsCnt(m_objPage.getApplicationContext(),
                                                                   ID_DB_REQ_GET_TMP_CLS_COUNT,
                                                                   strOpenYmd, getHandler());
        requestDB(req);
    }

    /**
     * DB 정보 요청
     */
    public void requestGetCloseData() {
        Trace.Debug("++ SlideCloseStoreView.requestCloseData()");

        // Captured now and kept in fields so the later close write and the detail popup reuse this
        // same date and time.
        m_strRequestYYMMDD = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD); // 요청일
        m_strRequestHHMMSS = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS); // 요청시간

        // The request below uses m_strOpenDate, which stays empty until the opening-record reply
        // has arrived.
        AbstractDbRequest reqTableData;
        int nReqID;
        boolean isTemporary;

        // 임시마감
        if (m_nPageType == PAGETYPE_CLOSING_MIDDLE) {
            Trace.Debug(">> reqId = ID_DB_REQ_GET_STORE_CLOSE_TMP");
            nReqID = ID_DB_REQ_GET_STORE_CLOSE_TMP;
            isTemporary = true;
        } else { // 일일마감
            Trace.Debug(">> reqom_nId = ID_DB_REQ_GET_STORE_CLOSE");
            nReqID = ID_DB_REQ_GET_STORE_CLOSE;
            isTemporary = false;
        }

        // 마감 정보, true : 임시마감, false : 일일마감
        reqTableData = new DbReqGetStoreDailyStsCls(m_objPage.getApplicationContext(), nReqID, m_strOpenDate,
                                                    m_strRequestYYMMDD, m_strRequestHHMMSS, isTemporary, true,
                                                    getHandler());

        // The reply returns as ID_DB_REQ_GET_STORE_CLOSE_TMP or ID_DB_REQ_GET_STORE_CLOSE and is
        // drawn the same way.
        requestDB(reqTableData);
        Trace.Debug("-- SlideCloseStoreView.requestCloseTmpData()");
    }

    /**
     * 마감 가능여부 확인
     */
    private void enableStoreClose() {
        // Runs the enable query on a new thread with a readable database and passes the result
        // straight into onResponseDatabase; an exception's stack trace goes to CrashErrorReporter
        // and the chain stops there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyShopDbOpenHelper helper = MyShopDbOpenHelper.getInstance(m_objPage.getApplicationContext());
                SQLiteDatabase db = helper.getReadableDatabase();
                try {
                    onResponseDatabase(ID_DB_REQ_ENABLE_STORE_CLOSE, SaleDao.getInstance().getStoreClsEnable(db));
                } catch (Exception e) {
                    Writer result = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(result);
                    e.printStackTrace(printWriter);
                    String stackTrace = result.toString();
                    CrashErrorReporter.getInstance().assertLog(stackTrace);
                }

            }
        }).start();
    }

    /**
     * 마감처리 요청
     */
    protected void requestSetCloseData() {
        Trace.Debug("++ SlideCloseStoreView.requestSetCloseData()");
        // m_isClosing is set nowhere else to false after construction, so one view sends at most
        // one close write and later calls return at once.
        if (!m_isClosing) {
            m_isClosing = true;

            Trace.Debug(">> m_strRequestYYMMDD = " + m_strRequestYYMMDD);
            Trace.Debug(">> m_strRequestHHMMSS = " + m_strRequestHHMMSS);

            long lPrice = 0;
            // Transfer amount with commas removed; an empty field sends 0.
            if (m_etTransferPrice != null) {
                if (!m_etTransferPrice.getText().toString().isEmpty()) {
                    String strPrice = m_etTransferPrice.getText().toString();
                    strPrice = strPrice.replace(",", "");
                    if (strPrice.length() > 0) {
                        lPrice = Long.parseLong(strPrice);
                    }
                }
            }
            AbstractDbRequest reqTableData;
            int nReqID;

            // 임시마감처리
            if (m_nPageType == PAGETYPE_CLOSING_MIDDLE) {
                Trace.Debug(">> reqId = ID_DB_REQ_SET_STORE_CLOSE_TMP");
                nReqID = ID_DB_REQ_SET_STORE_CLOSE_TMP;
                // Next-clerk uid: with no combo selection it is the logged-in user's uid, with a
                // selection inside m_userList it is that user's uid, and a selection beyond the
                // list leaves -1, e.g. index 2 with a list of 2 users.
                long userUID = -1;
                if (m_nNextUserSelectedNum < 0) {
                    userUID = m_userInfo.getLongUID();
                }

                if (m_nNextUserSelectedNum >= 0 && m_userList != null
                        && m_userList.size() > m_nNextUserSelectedNum) {
                    userUID = m_userList.get(m_nNextUserSelectedNum).getUsrUid();
                }

                // The interim write sends both the logged-in uid and the next-clerk uid; the daily
                // write below sends only the logged-in uid.
                reqTableData = new DbReqSetStoreDailyStsCloseTmp(m_objPage.getApplicationContext(),
                                                                 nReqID, m_strRequestYYMMDD, m_strRequestHHMMSS,
                                                                 lPrice, m_userInfo.getLongUID(), userUID,
                                                                 getHandler());
            }
            // 일일마감처리
            else {
                Trace.Debug(">> reqId = ID_DB_REQ_SET_STORE_CLOSE");
                nReqID = ID_DB_REQ_SET_STORE_CLOSE;

                reqTableData = new DbReqSetStoreDailyStsClose(m_objPage.getApplicationContext(), nReqID,
                                                              m_strRequestYYMMDD,
                                                              m_strRequestHHMMSS, lPrice, m_userInfo.getLongUID(),
                                                              getHandler());
            }

            // The reply comes back as ID_DB_REQ_SET_STORE_CLOSE_TMP or ID_DB_REQ_SET_STORE_CLOSE
            // and triggers printing and the confirmation.
            requestDB(reqTableData);
            Trace.Debug("-- SlideCloseStoreView.requestCloseTmpData()");
        }
    }

    /**
     * 이전 현금시제 정보 보여주기
     */
    private void setInputFieldCashData() {
        // Each setText fires that field's watcher, which writes the same count back into
        // m_objCashData and recomputes the totals.
        m_et10Count.setText(String.valueOf(m_objCashData.get10Count()));
        m_et50Count.setText(String.valueOf(m_objCashData.get50Count()));
        m_et100Count.setText(String.valueOf(m_objCashData.get100Count()));
        m_et500Count.setText(String.valueOf(m_objCashData.get500Count()));
        m_et1000Count.setText(String.valueOf(m_objCashData.get1000Count()));
        m_et5000Count.setText(String.valueOf(m_objCashData.get5000Count()));
        m_et10000Count.setText(String.valueOf(m_objCashData.get10000Count()));
        m_et50000Count.setText(String.valueOf(m_objCashData.get50000Count()));

        m_etCheckPrice.setText(String.valueOf(m_objCashData.getCheckPrice()));
        m_etTransferPrice.setText(String.valueOf(m_objCashData.getTransferPrice()));

        // Amount texts are computed here from the stored counts, e.g. 7 notes of 1,000 show
        // "7,000".
        long nPrice;
        nPrice = m_objCashData.get10Count() * 10;
        m_tv10Price.setText(Utility.toCommaValue(nPrice));

        nPrice = m_objCashData.get50Count() * 50;
        m_tv50Price.setText(Utility.toCommaValue(nPrice));

        nPrice = m_objCashData.get100Count() * 100;
        m_tv100Price.setText(Utility.toCommaValue(nPrice));

        nPrice = m_objCashData.get500Count() * 500;
        m_tv500Price.setText(Utility.toCommaValue(nPrice));

        nPrice = m_objCashData.get1000Count() * 1000;
        m_tv1000Price.setText(Utility.toCommaValue(nPrice));

        nPrice = m_objCashData.get5000Count() * 5000;
        m_tv5000Price.setText(Utility.toCommaValue(nPrice));

        nPrice = m_objCashData.get10000Count() * 10000;
        m_tv10000Price.setText(Utility.toCommaValue(nPrice));

        nPrice = m_objCashData.get50000Count() * 50000;
        m_tv50000Price.setText(Utility.toCommaValue(nPrice));

        // One more total pass after all fields are set, using the m_lHaveSum from drawSaleUI.
        calTotalPrice();
    }

    /**
     * 실시간으로 계산을적용하기위해서 TextWatcher를 TextView들에 붙임.
     */
    private void addTextChandedListener() {
        // Every cash field stores its value into m_objCashData on each change, which is what
        // setInputFieldCashData later restores; only the transfer watcher skips the total
        // recalculation.
        Trace.Debug("++ SlideCloseStoreView.addTextChandedListener()");
        m_etCheckPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!m_etCheckPrice.getText().toString().isEmpty()) {
                    // Commas are removed before parsing; the keypad caps this field at 9 digits,
                    // within int range.
                    long price = Integer.parseInt(m_etCheckPrice.getText().toString().replace(",", ""));
                    m_objCashData.setCheckPrice(price);
                } else {
                    // An emptied field is set to "0", which re-runs this watcher with "0".
                    m_etCheckPrice.setText("0");
                }
                calTotalPrice();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        m_et50Count.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 수량 값 가져옴.
                long nPrice = getCalculatePrice(m_et50Count);
                // Reads the count with commas removed, stores it as an int, then shows count × 50;
                // 12 coins show "600".
                m_objCashData.set50Count((int) nPrice);

                // 계산한 금액을 표시
                nPrice = 50 * nPrice;
                m_tv50Price.setText(Utility.toCommaValue(nPrice));

                // 입력한 값이 없으면 "0" 으로 초기화 해 놓는다.
                if (m_et50Count.getText().toString().isEmpty()) {
                    // An emptied field becomes "0", re-running this watcher once with a zero
                    // count.
                    m_et50Count.setText("0");
                }

                // Totals are recomputed after every change of any cash field.
                calTotalPrice(); // total 계산
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        m_et500Count.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 수량 값 가져옴.
                long nPrice = getCalculatePrice(m_et500Count);
                m_objCashData.set500Count((int) nPrice);

                // 계산한 금액을 표시
                nPrice = 500 * nPrice;
                m_tv500Price.setText(Utility.toCommaValue(nPrice));

                // 입력한 값이 없으면 "0" 으로 초기화 해 놓는다.
                if (m_et500Count.getText().toString().isEmpty()) {
                    m_et500Count.setText("0");
                }

                calTotalPrice(); // total 계산
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        m_et5000Count.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 수량 값 가져옴.
                long nPrice = getCalculatePrice(m_et5000Count);
                // Same pattern as the 50 field with a factor of 5,000: a count of "12" shows
                // 60,000.
                m_objCashData.set5000Count((int) nPrice);

                // 계산한 금액을 표시
                nPrice = 5000 * nPrice;
                m_tv5000Price.setText(Utility.toCommaValue(nPrice));

                // 값이 없으면 "0" 으로 초기화 해 놓는다.
                if (m_tv5000Price.getText().toString().isEmpty()) {
                    m_tv5000Price.setText("0");
                }

                calTotalPrice(); // total 계산
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        m_et50000Count.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 수량 값 가져옴.
                long nPrice = getCalculatePrice(m_et50000Count);
                // Same pattern with a factor of 50,000: a count of "4" shows 200,000.
                m_objCashData.set50000Count((int) nPrice);

                // 계산한 금액을 표시
                nPrice = 50000 * nPrice;
                m_tv50000Price.setText(Utility.toCommaValue(nPrice));

                // 입력한 값이 없으면 "0" 으로 초기화 해 놓는다.
                if (m_et50000Count.getText().toString().isEmpty()) {
                    m_et50000Count.setText("0");
                }

                calTotalPrice(); // total 계산
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        m_et100Count.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 수량 값 가져옴.
                long nPrice = getCalculatePrice(m_et100Count);
                m_objCashData.set100Count((int) nPrice);

                // 계산한 금액을 표시
                nPrice = 100 * nPrice;
                m_tv100Price.setText(Utility.toCommaValue(nPrice));

                // 입력한 값이 없으면 "0" 으로 초기화 해 놓는다.
                if (m_et100Count.getText().toString().isEmpty()) {
                    m_et100Count.setText("0");
                }

                calTotalPrice(); // total 계산
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        m_et1000Count.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 수량 값 가져옴.
                long nPrice = getCalculatePrice(m_et1000Count);
                m_objCashData.set1000Count((int) nPrice);

                // 계산한 금액을 표시
                nPrice = 1000 * nPrice;
                m_tv1000Price.setText(Utility.toCommaValue(nPrice));

                // 입력한 값이 없으면 "0" 으로 초기화 해 놓는다.
                if (m_et1000Count.getText().toString().isEmpty()) {
                    m_et1000Count.setText("0");
                }

                calTotalPrice(); // total 계산
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        m_et10000Count.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 수량 값 가져옴.
                long nPrice = getCalculatePrice(m_et10000Count);
                m_objCashData.set10000Count((int) nPrice);

                // 계산한 금액을 표시
                nPrice = 10000 * nPrice;
                m_tv10000Price.setText(Utility.toCommaValue(nPrice));

                // 입력한 값이 없으면 "0" 으로 초기화 해 놓는다.
                if (m_et10000Count.getText().toString().isEmpty()) {
                    m_et10000Count.setText("0");
                }

                calTotalPrice(); // total 계산
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        m_et10Count.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 수량 값 가져옴.
                long nPrice = getCalculatePrice(m_et10Count);
                m_objCashData.set10Count((int) nPrice);

                // 계산한 금액을 표시
                nPrice = 10 * nPrice;
                m_tv10Price.setText(Utility.toCommaValue(nPrice));

                // 입력한 값이 없으면 "0" 으로 초기화 해 놓는다.
                if (m_et10Count.getText().toString().isEmpty()) {
                    m_et10Count.setText("0");
                }

                calTotalPrice(); // total 계산
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        m_etTransferPrice.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!m_etTransferPrice.getText().toString().isEmpty()) {
                    // The transfer amount is stored but calTotalPrice is not called, so it is not
                    // part of the counted total or the shortage line; an empty field is left
                    // empty.
                    long price = Integer.parseInt(m_etTransferPrice.getText().toString().replace(",", ""));
                    m_objCashData.setTransferPrice(price);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 모든 금액을 합해서 부족시제 값 계산
     */
    private void calTotalPrice() {
        Trace.Debug("++ SlideCloseStoreView.calTotalPrice() ");

        // Counted cash = check amount + the eight denomination amount texts; the check is an
        // amount only, so it is left out of the note count below.
        long lTotalSalesSum = getCalculatePrice(m_etCheckPrice)
                + getCalculatePrice(m_tv50000Price)
                + getCalculatePrice(m_tv10000Price)
                + getCalculatePrice(m_tv5000Price)
                + getCalculatePrice(m_tv1000Price)
                + getCalculatePrice(m_tv500Price)
                + getCalculatePrice(m_tv100Price)
                + getCalculatePrice(m_tv50Price)
                + getCalculatePrice(m_tv10Price);

        int nTotalSalesCount = getCalculateCount(m_et50000Count)
                + getCalculateCount(m_et10000Count)
                + getCalculateCount(m_et5000Count)
                + getCalculateCount(m_et1000Count)
                + getCalculateCount(m_et500Count)
                + getCalculateCount(m_et100Count)
                + getCalculateCount(m_et50Count)
                + getCalculateCount(m_et10Count);

        // Counted minus expected: 130,000 counted against 140,000 expected shows -10,000, and
        // 150,000 counted shows 10,000.
        long lResultPrice = lTotalSalesSum - m_lHaveSum;
        m_tvSumPrice.setText(Utility.toCommaValue(lTotalSalesSum));
        m_etSumCount.setText(getCountForm(nTotalSalesCount));
        m_tvLackPrice.setText(Utility.toCommaValue(lResultPrice));
    }

    /**
     * TextView 에 표시된 숫자 값을 가져온다.
     *
     * @param etCashCount 값을 읽을 TextView
     * @return 콤마를 제거한 값
     */
    private long getCalculatePrice(TextView etCashCount) {
        Trace.Debug("++ SlideCloseStoreView.getCalculatePrice() ");
        // Works on any TextView, reading its text with commas removed; empty text gives 0, while
        // other non-numeric text makes Long.parseLong throw.
        long nPrice = 0;
        String strText = etCashCount.getText().toString();
        if (!UtilStr.isEmpty(strText)) {
            nPrice = Long.parseLong(strText.replace(",", ""));
        }

        return nPrice;
    }

    /**
     * EditText 에 입력된 수량 값을 가져온다.
     *
     * @param etCount 값을 읽을 EditText
     * @return 수량값
     */
    private int getCalculateCount(EditText etCount) {
        int nCount = 0;
        String strText = etCount.getText().toString();
        if (!UtilStr.isEmpty(strText)) {
            // A "-" is turned into "0" before parsing, so "-" reads as 0 and "1,234" as 1234.
            nCount = Integer.parseInt(strText.replace("-", "0").replace(",", ""));

        }
        return nCount;
    }

    /**
     * Reads the header views by id; the null checks tolerate a layout without them.
     */
    public void setTitleCurrentTime() {
        FontTextView tvDate = (FontTextView) m_vwView.findViewById(R.id.COMP_TV_DATE);
        FontTextView tvTime = (FontTextView) m_vwView.findViewById(R.id.COMP_TV_TIME);

        if (tvDate != null)
            tvDate.setText(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_ADD_TEXT));

        if (tvTime != null)
            tvTime.setText(TimeDate.getCurTime(TimeDate.FORMAT_AMPMHHMM_ADD_TEXT));
    }

    /**
     * No digit grouping: 1234 becomes "1234".
     */
    private String getCountForm(int count) {
        String rValue = String.valueOf(count);
        return rValue;
    }

    private long parseLong(String strPrice) {
        String s = strPrice.replace(",", "");
        long lPrice = 0;
        // A NumberFormatException gives 0, so "" or "-" parse as 0 instead of failing the print.
        try {
            lPrice = Long.parseLong(s);
        } catch (NumberFormatException e) {
            // ignore
        }
        return lPrice;
    }

    /**
     * Same lenient parse as parseLong, for counts.
     */
    private int parseInt(String strCount) {
        String s = strCount.replace(",", "");
        int nCount = 0;
        try {
            nCount = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // ignore
        }
        return nCount;
    }

    /**
     * 품목금액내림차순을 위한 클래스
     */
    class ProductAmountDESCCompare implements Comparator<CloseListInfoData> {
        /**
         * Orders larger amounts first: 5,000 against 3,000 returns -1, so 5,000 sorts before it;
         * an exception is logged and the pair treated as equal.
         */
        @Override
        public int compare(CloseListInfoData data1, CloseListInfoData data2) {
            int nRet = 0;
            try {
                long nData01 = data1.getAmt();
                long nData02 = data2.getAmt();

                if (nData01 == nData02) {
                    nRet = 0;
                } else if (nData01 > nData02) {
                    nRet = -1;
                } else {
                    nRet = 1;
                }
            } catch (Exception e) {
                Trace.Error(e);
            }
            return nRet;
        }
    }

    /**
     * 품목갯수내림차순을 위한 클래스
     */
    class ProductCountDESCCompare implements Comparator<CloseListInfoData> {
        /**
         * Same descending order as above, but by count.
         */
        @Override
        public int compare(CloseListInfoData data1, CloseListInfoData data2) {
            int nRet = 0;
            try {
                int nData01 = data1.getCount();
                int nData02 = data2.getCount();

                if (nData01 == nData02) {
                    nRet = 0;
                } else if (nData01 > nData02) {
                    nRet = -1;
                } else {
                    nRet = 1;
                }
            } catch (Exception e) {
                Trace.Error(e);
            }
            return nRet;
        }
    }

    /**
     * 판매현황, 정산현황, 할인현황, 보유금 view 에 들어가는 항목을 데이터를 처리함.
     */
    private class PricePack {

        /**
         * Views of one summary row: title, count and amount.
         */
        private FontTextView m_ftvTitle;
        private FontTextView m_ftvCount;
        private FontTextView m_ftvPrice;

        /**
         * Cached values from the last setData; print code reads these instead of parsing the
         * texts.
         */
        private int m_nCount;
        private long m_lPrice;

        /**
         * 타이틀을 포함한 항목 view 생성자
         *
         * @param resStrID
         * @param parent
         * @param ftpTitleID
         * @param resCountID
         * @param resPriceID
         */
        private PricePack(int resStrID, View parent, int ftpTitleID, int resCountID, int resPriceID) {
            // Title set from a string resource; the row starts at count 0 and amount 0.
            m_ftvTitle = (FontTextView) parent.findViewById(ftpTitleID);
            m_ftvTitle.setText(resStrID);

            m_ftvCount = (FontTextView) parent.findViewById(resCountID);
            m_ftvPrice = (FontTextView) parent.findViewById(resPriceID);
            setData(0, 0);
        }

        /**
         * Variant without a title; m_ftvTitle stays null here.
         */
        private PricePack(View parent, int resCountID, int resPriceID) {

            m_ftvCount = (FontTextView) parent.findViewById(resCountID);
            m_ftvPrice = (FontTextView) parent.findViewById(resPriceID);
            setData(0, 0);
        }

        /**
         * Count text is plain, amount text uses comma grouping through Utility.toCommaValue.
         */
        private void setData(int count, long price) {
            m_ftvCount.setText(getCountForm(count));
            m_ftvPrice.setText(Utility.toCommaValue(price));

            m_nCount = count;
            m_lPrice = price;
        }

        private String getCount() {
            return m_ftvCount.getText().toString();
        }

        private long getLongPrice() {
            return m_lPrice;
        }

        private int getIntCount() {
            return m_nCount;
        }

        /**
         * A "-" count text prints as "0"; any other text is returned as is.
         */
        private String getPrintCount() {
            return ("-".equals(getCount())) ? "0" : getCount();
        }

        private void setCountVisibilty(int visible) {
            m_ftvCount.setVisibility(visible);
        }
    }


    /**
     * Blocking counts from the store-close enable query, set in onResponseDatabase and read by the
     * 1001 branch below.
     */
    private int nDPMTCnt = 0;
    private int nPPMTCnt = 0;
    /**
     * Drives the close checks in order: delivery tables (1001) → reservation-order count →
     * invalid-delivery update → delivery history → optional deletion of zero-value orders →
     * optional call status (1003) → requestSetCloseData; a blocking finding shows a popup and
     * stops.
     */
    private LogicBrokerListener mLogicBrokerListener = new LogicBrokerListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onHandleMsg(int reqId, int resultCd, Object obj) {

            switch (reqId) {
                case 1001: // 배달접수가 있는지 여부 확인
                    // Any other result code or a null list stops the chain without a message.
                    if (resultCd == 0 && obj != null) {
                        ArrayList<ExDeliveryTable> deliveryTableList = (ArrayList<ExDeliveryTable>) obj;
                        // Counters are cleared on each check so a repeated attempt starts from
                        // zero.
                        mCallList.clear();
                        mDeliveryCallCount = 0;
                        mDeliveryCount = 0;
                        for (ExDeliveryTable deliveryTable : deliveryTableList) {
                            // A table without a delivery is a call: it is counted and its call
                            // list kept for the status update before closing.
                            if (deliveryTable.getDelivery() == null) {
                                mDeliveryCallCount++;
                                mCallList.add(deliveryTable.getCallList());
                            } else if (deliveryTable.getDeliveryState().equals("DLV01")
                                       || deliveryTable.getDeliveryState().equals("DLV02")) {
                                mDeliveryCount++;
                            }
                        }

                        // Any blocking count shows the reason and stops; otherwise the
                        // reservation-order count is requested.
                        if (nDPMTCnt > 0 || nPPMTCnt > 0 || mDeliveryCount > 0) {
                            // 마감불가 사유 메시지 구성
                            StringBuffer sb = new StringBuffer(getString(R.string.not_enable_store_close_desc));
                            // totCnt tracks how much still follows, so a comma is written only
                            // when another part comes after: with nDPMTCnt 2, nPPMTCnt 0 and
                            // mDeliveryCount 1, totCnt goes 3 → 1, giving "(<nDPMTCnt part>,
                            // <delivery part>)".
                            int totCnt = nDPMTCnt + nPPMTCnt + mDeliveryCount;
                            sb.append("(");

                            if (nDPMTCnt > 0) {
                                sb.append(getString(R.string.not_enable_store_close_dpmt, nDPMTCnt));
                                totCnt -= nDPMTCnt;
                                if (totCnt > 0) {
                                    sb.append(", ");
                                }
                            }
                            if (nPPMTCnt > 0) {
                                sb.append(getString(R.string.not_enable_store_close_ppmt, nPPMTCnt));
                                // After the nPPMTCnt part, totCnt minus nPPMTCnt is the delivery
                                // count still to follow.
                                if ((totCnt - nPPMTCnt) > 0) {
                                    sb.append(", ");
                                }
                            }
                            if (mDeliveryCount > 0) {
                                sb.append(getString(R.string.not_enable_store_close_delivery, mDeliveryCount));
                            }
                            sb.append(")");

                            String msg = sb.toString();
                            sb.delete(0, sb.length());

                            showDoNotCloseStorePopup(msg);
                        } else {// 예약주문 미처리건 확인
                            m_rsvOdrLogicBroker.getRsvOrderCnt(m_Context, ID_DB_REQ_GET_RSV_ODR_COUNT, m_strOpenDate);
                        }
                    }
                    break;
                case 1003:
                    // Reply to setCallStatus: the calls are marked, so the close write is sent.
                    requestSetCloseData();
                    break;
                case ID_DB_REQ_GET_DELIVERY_HISTORY:
                    if (obj != null) {
                        ExDeliveryHistoryStatus deliveryHistoryStatus = (ExDeliveryHistoryStatus) obj;
                        // Any cash not yet received blocks closing, with the amount shown
                        // comma-formatted.
                        if (deliveryHistoryStatus.getCashNotInAmount() > 0) {
                            showDoNotCloseStorePopup(
                                    getString(R.string.not_enable_store_close_delivery_stlmt,
                                              Utility.toCommaValue(deliveryHistoryStatus.getCashNotInAmount())));
                        } else {
                            ArrayList<ExDeliveryHistory> exDeliveryHistoryList = deliveryHistoryStatus
                                    .getExDeliveryHistoryList();
                            // 전화주문이 있는지 배달상태코드를 기준으로 확인하고 유효한 주문이 있는것을 확인했으면 팝업을 띄워준다.
                            for (ExDeliveryHistory exDeliveryHistory : exDeliveryHistoryList) {
                                // This branch is reached only after the 1001 check found no
                                // blocking deliveries, so mDeliveryCount starts at 0 here and
                                // counts DLV01 orders with an order or discount amount above zero.
                                if(exDeliveryHistory.getDelivery().getDlvStsCd().equals("DLV01")
                                   && (exDeliveryHistory.getTotalAmt() > 0 || exDeliveryHistory.getDcAmt() > 0)){
                                    mDeliveryCount++;
                                }
                            }

                            // A priced DLV01 order blocks closing.
                            if (mDeliveryCount > 0) {
                                // 마감불가 사유 메시지 구성
                                StringBuffer sb = new StringBuffer(getString(R.string.not_enable_store_close_desc));
                                sb.append("(");
                                sb.append(getString(R.string.not_enable_store_close_delivery, String.valueOf(mDeliveryCount)));
                                sb.append(")");
                                String msg = sb.toString();
                                sb.delete(0, sb.length());
                                showDoNotCloseStorePopup(msg);

                                // Returning here ends the chain without a close write.
                                return;
                            }

                            // 주문금액과 할인금액이 모두 0 인 접수상태 배달주문은 삭제 대상
                            ArrayList<ExDeliveryHistory> delDeliveryList = new ArrayList<>();
                            // DLV01 orders with zero order and discount amounts are collected for
                            // deletion instead of blocking.
                            for (ExDeliveryHistory exDeliveryHistory : exDeliveryHistoryList) {

                                if (exDeliveryHistory.getDelivery().getDlvStsCd().equals("DLV01")) {
                                    if (exDeliveryHistory.getTotalAmt() ==0 && exDeliveryHistory.getDcAmt() == 0) {
                                        delDeliveryList.add(exDeliveryHistory);
                                    }
                                }
                            }

                            //배달주문 삭제
                            if (delDeliveryList.size() > 0) {
                                // The deletion reply arrives as ID_DB_REQ_DELETE_DELIVERY_HISTORY
                                // and continues the same way as the branch below.
                                deliveryCIDLogicBroker.deleteDeliveryStatus(m_objPage.getApplicationContext(),
                                                                            ID_DB_REQ_DELETE_DELIVERY_HISTORY,
                                                                            delDeliveryList);
                            }
                            //더 진행할 로직이 없으면 집계를 진행한다.
                            else {
                                // CID receiving is switched off before the close; collected calls
                                // are set to CALL03 with request 1003, whose reply sends the close
                                // write, and with no calls the write is sent at once.
                                MyShopApplication.setCID_RECEIVE(false);
                                if (mDeliveryCallCount > 0) {
                                    deliveryCIDLogicBroker
                                            .setCallStatus(m_objPage.getApplicationContext(), 1003, mCallList,
                                                           "CALL03");
                                } else {
                                    requestSetCloseData();
                                }

                            }

                        }
                    }
                    break;

                case ID_DB_REQ_DELETE_DELIVERY_HISTORY:
                    // Same continuation as in the delivery-history branch, once the zero-value
                    // orders are deleted.
                    MyShopApplication.setCID_RECEIVE(false);
                    if (mDeliveryCallCount > 0) {
                        deliveryCIDLogicBroker
                                .setCallStatus(m_objPage.getApplicationContext(), 1003, mCallList,
                                               "CALL03");
                    } else {
                        requestSetCloseData();
                    }
                    break;
                case ID_DB_REQ_GET_RSV_ODR_COUNT: {
                    int cnt = 0;

                    // 예약주문 미처리건 확인
                    if (obj != null) {
                        // A null reply counts as 0, letting the chain go on.
                        cnt = (int) obj;
                    }
                    // No pending reservation orders: request the invalid-delivery update and
                    // continue; otherwise ask the user through MSG_ID_RSV_ODR_EXIST.
                    if (cnt <= 0) {
                        deliveryHistoryLogicBorker.updateInvalidDlv(m_Context, ID_DB_REQ_UPDATE_INVALID_DLV,
                                                                    m_strOpenDate);
                    } else {
                        // The message shows the open date split with "." and the number of pending
                        // orders.
                        String msg = getString(R.string.store_close_rsv_exist, Utility.toDateByToken(m_strOpenDate, "."),
                                               cnt);
                        showRsvOdrNotiPopup(msg, MSG_ID_RSV_ODR_EXIST);
                    }
                    break;
                }
                case ID_DB_REQ_UPDATE_RSV_STOREOPENYMD:
                    // MyShopApplication.badgeCnt is reset to 0 and refreshed; the chain itself
                    // continues through the invalid-delivery update requested in onMsgBoxResult.
                    MyShopApplication.badgeCnt = 0;
                    MyShopApplication.badgeCntUpdate();
                    break;
                case ID_DB_REQ_UPDATE_INVALID_DLV:
                    // Invalid deliveries updated: fetch the delivery history of the open date,
                    // whose reply is the last check before closing.
                    deliveryHistoryLogicBorker.searchDeliveryHistoryStatusByDeliveryStatus(
                            m_objPage.getApplicationContext(),
                            ID_DB_REQ_GET_DELIVERY_HISTORY, m_strOpenDate, null);
                    break;
                default:
                    break;
            }
        }
    };

}
