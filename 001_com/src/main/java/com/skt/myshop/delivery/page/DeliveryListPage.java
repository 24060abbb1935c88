/*
 * Shows one business day of delivery orders for the store, lets the user filter and select them,
 * and records or reverses how each delivery was paid. initialPageSetting finds the views and sizes
 * the list to whole rows; initialDataSetting asks the database for the latest opening record, and
 * the DBGetOpenInfo handler stores that date in m_TimeData and runs the first search.
 * searchDeliveryOnOption saves the chosen filter, enables the deposit buttons only for the store's
 * open date, and queries through DeliveryHistoryLogicBroker. m_deliveryLogicBrokerListener then
 * refills m_arrDeliveryList, which the adapter shares, and redraws the totals; every deposit write
 * replays the saved search. Reversing a cash-receipt deposit first looks up the settlement, then
 * goes through a cancel page or a backup-device cancel before the reversal is written. m_TimeData
 * is null until the opening record arrives, so searches and the date picker depend on that
 * response.
 */
package com.skt.myshop.delivery.page;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetStlmt;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.delivery.componant.DeliveryListAdapter;
import com.skt.myshop.delivery.model.DeliveryListItem;
import com.skt.myshop.dialog.CancelCardSaleDialog;
import com.skt.myshop.dialog.DeliveryCashManagementDialog;
import com.skt.myshop.dialog.PrintOrderSheetDialog;
import com.skt.myshop.dialog.RegistReserveMoneyDialog;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.Settlement;
import com.skt.myshop.model.User;
import com.skt.myshop.model.dlv.ExDeliveryHistory;
import com.skt.myshop.model.dlv.ExDeliveryHistoryStatus;
import com.skt.myshop.sale.component.SaleScrollView;
import com.skt.myshop.sale.interfaces.IScrollViewClickListener;
import com.skt.myshop.sale.page.ReceiptHistoryPage;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryHistoryLogicBroker;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.ICancelOrderListListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Receives message-box results and the payment manager's cancel callback, besides the page
 * lifecycle hooks inherited from AbstractPage.
 */
public class DeliveryListPage extends AbstractPage implements IMsgBoxListener, ICancelOrderListListener {
    /**
     * Date currently being viewed; set from the opening record and overwritten by getDateToString
     * when the user picks another day.
     */
    private OpenTimeData m_TimeData;
    // /////////////////////////////// 데이터베이스 변수 ///////////////////////////
    private static final int DB_REQ_GET_STORE_OPEN_INFO = 310002;
    /**
     * Read request ids handed to the broker; the listener tells search results, filtered results
     * and delivery-person info apart by these values.
     */
    private static final int DB_REQ_GET_ALL_DELIVERY_LIST_INFO = 310003;
    private static final int DB_REQ_GET_ALL_DELIVERY_USER_INFO = 310004;
    private static final int DB_REQ_GET_ALL_DELIVERY_OPTION = 310005;

    /**
     * Write request ids; the listener handles both the same way, by replaying the saved search so
     * the rows show the new deposit state.
     */
    private static final int DB_REQ_SET_DELIVERY_DEPOSITE = 310006;
    private static final int DB_REQ_SET_DELIVERY_CANCEL_DEPOSITE = 310007;

    /**
     * These equal condition-combo indexes 0 and 1; searchDeliveryOnOption uses the literals 2 and
     * 3 for the other two indexes.
     */
    private static final int ID_SEARCH = 0;
    private static final int ID_SEARCH_OPTION = 1;

    // /////////////////////////////////////////////////////////////////////////

    // ////////////////////// Resource Layout ///////////////////////////////////
    private RelativeLayout m_viewList;
    private LinearLayout titleView;
    private ListView m_DlvListView;
    private LinearLayout m_llClose;
    private ImageView m_btnClose;
    private TextView m_tvTotalInfo;
    private TextView m_tvCashInfo;
    private TextView m_tvCardInfo;
    private TextView m_tvDeliveryInfo;
    private TextView m_tvReadyCashInfo;
    private TextView m_tvOwnCashInfo;
    private TextView m_tvDcCashInfo;
    private TextView m_tvInsertCashInfo;

    /**
     * The condition combo is given id 0 and the option combo id 1, which is how the shared combo
     * listener tells them apart.
     */
    private ComboBox m_cbSearchCondition;
    private ComboBox m_cbSearchOption;
    private EditTextEx m_etInputSearch;
    private FontTextView m_tvSearch;
    private FontButton m_btnDoSearch;
    private FontButton m_btnReceiptList;
    private FontButton m_btnPrintOrder;
    private FontButton m_btnReadyCash;
    private FontButton m_btnForceDeposit;
    private FontButton m_btnCancelDeposit;
    private FontButton m_btnCard;
    private FontButton m_btnCash;
    private FontTextView m_tvDate;
    private LinearLayout m_llScroll;
    // ///////////////////////////////////////////////////////////////////////////

    private DeliveryListAdapter m_adapter;
    /**
     * The same list instance is passed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<DeliveryListItem> m_arrDeliveryList;
    private DatePickerDialog m_dlgDatePicker;

    private View m_viewCheckAll;
    private CheckBox m_checkAll;

    /**
     * Store open date as yyyyMMdd; deposits can only be changed while m_TimeData.m_YYMMDD equals
     * this string.
     */
    private String m_strStoreOpenData;
    // ///////////////////////////////////// 스크롤 검색관련 변수 /////////////////////////////////

    private int m_nScrollPosition = -1;
    /**
     * Number of whole rows that fit on screen; starts at 8 and is recomputed from the measured
     * height after the first layout.
     */
    public int LIST_MAX_ITEM_COUNT = 8;
    /**
     * Last search condition and option, replayed after deposit writes and when another page
     * returns; an option of -1 means no option was chosen.
     */
    int m_nSearchId;
    int m_nSearchOption = -1;
    /**
     * Result of the last query; row uids are mapped back into its history list to find the
     * selected deliveries, and it is null after a clear.
     */
    ExDeliveryHistoryStatus m_ExDeliveryHistoryStatus;
    User m_DeliveryUser;

    /**
     * Static, so the half-second double-click guard is shared by every instance of this page.
     */
    public static long MILLISECOND_RELAY_CLICK_TIME = 0; // 연타방지 타임
    public static final int MSG_OK = 0; // 처리성공.
    public static final int MSG_FAILED = -1; // 처리실패.

    /**
     * REQ_READY_CASH is used by both the receipt history page and the cash dialog; since neither
     * is KEY_INTENT_CANCEL_PAYMENT, their return refreshes the list.
     */
    private static final int REQ_PRINT_ORDERSHEET_DIALOG = 310008;
    private static final int REQ_READY_CASH = 310009;
    private static final int DB_REQ_GET_STLMT = 310010;
    private static final int KEY_INTENT_CANCEL_PAYMENT = 310011;
    /**
     * Static delivery whose cash-receipt payment is being cancelled; the reversal is written for
     * it when the cancel page returns RESULT_OK or the backup-device cancel reports code 0.
     */
    private static ExDeliveryHistory m_RcptCanCelExDeliveryHistory = null;
    /**
     * Payment types passed to the broker's deposit write; the cash type also opens the drawer
     * first.
     */
    static final int PAYMENT_TYPE_CASH = 0;
    static final int PAYMENT_TYPE_CARD = 1;
    static final int PAYMENT_TYPE_FCASH = 2;

    /**
     * Progress shown while a backup-device cancel runs; onCancelCallback dismisses it.
     */
    private ProgressDialog m_prog;
    /**
     * Delivery chosen for printing, held while its orders are fetched so printOrder can read its
     * memo, address and phone.
     */
    private ExDeliveryHistory m_printExDeliveryHistory;
    /**
     * Static settlement kept between the backup-device confirmation popup and message box 54,
     * which passes it to the payment manager.
     */
    private static DStlmt m_CancelDStlmt = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.Debug("++ DeliveryListPage.onCreate()");
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts the asynchronous opening-record query, whose reply arrives in DBGetOpenInfo, then
     * fills the condition combo; it reads m_cbSearchCondition, so the views must already have been
     * found by initialPageSetting.
     */
    @Override
    protected void initialDataSetting() {
        // 매장 오픈일 정보 가져오기
        AbstractDbRequest reqGetStoreOpenInfo = new DbReqGetStoreDailyStsLast(this, DB_REQ_GET_STORE_OPEN_INFO, "OPN",
                new DBGetOpenInfo());
        requestDatabase(reqGetStoreOpenInfo);

        try {
            String[] arrSearchCondition = getResources().getStringArray(R.array.delivery_list_search_condition);
            for (int i = 0; i < arrSearchCondition.length; i++) {
                m_cbSearchCondition.addItem(arrSearchCondition[i]);
            }

            // Index 0 is the full-list search, which keeps the text field disabled; id 0 marks
            // this as the condition combo for the listener.
            m_cbSearchCondition.setSelectedIndex(0);
            m_cbSearchCondition.setId(0);
        } catch (ComponentException e) {
            Trace.Error(e);
        }
    }

    @Override
    protected void initialPageSetting() {
        // Inflates the layout and wires every view; the list adapter is attached only once the
        // list area's height is known.
        setContentView(R.layout.act_delivery_list);

        setTitleView();

        // The check box itself ignores touches; its surrounding view takes the click so toggling
        // always goes through m_CheckedClickListener.
        m_checkAll = (CheckBox) findViewById(R.id.CB_STORE_REG_INFO_CONF_CHECK);
        m_checkAll.setClickable(false);
        m_checkAll.setFocusable(false);

        m_viewCheckAll = findViewById(R.id.CB_STORE_REG_INFO_CONF_CHECK_VIEW);
        m_viewCheckAll.setOnClickListener(m_CheckedClickListener);

        m_arrDeliveryList = new ArrayList<DeliveryListItem>();

        // Adapter and page share m_arrDeliveryList, so later clear() and add() calls change what
        // the list shows after a notify.
        m_adapter = new DeliveryListAdapter(m_arrDeliveryList, this);
        m_DlvListView = (ListView) findViewById(R.id.LISTVIEW_DELIVERY_LIST);
        m_DlvListView.setDividerHeight(0);

        m_tvDate = (FontTextView) findViewById(R.id.TV_DATE_OF_OPEN);

        m_cbSearchCondition = (ComboBox) findViewById(R.id.CB_SEARCH_CONDITION);

        m_cbSearchOption = (ComboBox) findViewById(R.id.CB_SEARCH_OPTION);
        m_btnDoSearch = (FontButton) findViewById(R.id.BTN_DO_SEARCH);
        m_etInputSearch = (EditTextEx) findViewById(R.id.ET_INPUT_SEARCH);
        // Disabled because condition 0, the full list, is selected at start; the combo listener
        // enables it only for condition 1.
        m_etInputSearch.setEnabled(false);
        m_etInputSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only hides the keyboard and consumes the key; the search still needs the
                // search button.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideInputMethod();
                    return true;
                }
                return false;
            }

        });
        m_tvSearch = (FontTextView) findViewById(R.id.TV_INPUT_SEARCH);

        m_btnReceiptList = (FontButton) findViewById(R.id.BT_RECEIPT_HIS);
        m_btnPrintOrder = (FontButton) findViewById(R.id.BT_PRINT_ORDER);
        m_btnReadyCash = (FontButton) findViewById(R.id.BT_DELIVERY_READY_CASH);
        m_btnCancelDeposit = (FontButton) findViewById(R.id.BT_DELIVERY_CANCEL_DEPOSIT);
        m_btnForceDeposit = (FontButton) findViewById(R.id.BT_DELIVERY_FORCE_DEPOSIT);
        m_btnCard = (FontButton) findViewById(R.id.BT_DELIVERY_CARD);
        m_btnCash = (FontButton) findViewById(R.id.BT_DELIVERY_CASH);

        m_tvTotalInfo = (TextView) findViewById(R.id.TV_TOTAL_SALES_AMOUNT);

        m_tvCashInfo = (TextView) findViewById(R.id.TV_CASH_INFO);
        m_tvCardInfo = (TextView) findViewById(R.id.TV_CARD_INFO);

        m_tvDeliveryInfo = (TextView) findViewById(R.id.TV_DELIVERY_INFO);
        m_tvReadyCashInfo = (TextView) findViewById(R.id.TV_READY_CASH_INFO);
        m_tvOwnCashInfo = (TextView) findViewById(R.id.TV_OWN_CASH_INFO);

        m_tvDcCashInfo = (TextView) findViewById(R.id.TV_DC_INFO);
        m_tvInsertCashInfo = (TextView) findViewById(R.id.TV_INSERT_INFO);

        // Must run after setTitleView and after all buttons are found, because it registers
        // listeners on m_btnClose, m_llClose and the buttons above.
        initBottomBtnClick();

        // ///////////////// 스크롤 버튼 //////////////////////////////
        m_llScroll = (LinearLayout) findViewById(R.id.LL_SCROLL_OF_DELIVERY);
        // Scroll buttons move the list by one row or one page through m_scrollControllerClick,
        // using m_nScrollPosition.
        SaleScrollView m_vwScroll = new SaleScrollView(this);
        m_vwScroll.setListener(m_scrollControllerClick);
        m_llScroll.addView(m_vwScroll);

        LinearLayout bgScrollView = (LinearLayout) m_llScroll.findViewById(R.id.LL_BACK_LAYOUT);
        if (bgScrollView != null) {
            bgScrollView.setBackgroundColor(0xFFFFFFFF);
        }

        // /////////// 리스트뷰 높이 맞추기 //////////
        m_viewList = (RelativeLayout) findViewById(R.id.LL_WRAP_DLV_LISTVIEW);
        ViewTreeObserver viewTreeObserver = m_viewList.getViewTreeObserver();

        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so the sizing below runs only on the first layout pass.
                    m_viewList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = m_viewList.getHeight();
                    // With no measured height the adapter is set without a row count and the
                    // default of 8 stays.
                    if (height <= 0) {
                        m_DlvListView.setAdapter(m_adapter);
                    } else {
                        // Rows that fit = (area height minus the 41dp header) / 40dp row, rounded
                        // down; e.g. if these were 41px and 40px and the area 400px, 359 / 40
                        // gives 8 rows and the area is set to 8*40+41+1 = 362px so no partial row
                        // shows.
                        int listHeight = height - UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_41dp);
                        LIST_MAX_ITEM_COUNT = listHeight
                                / UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_40dp);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m_viewList.getLayoutParams();
                        lp.height = LIST_MAX_ITEM_COUNT
                                * UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_40dp)
                                + UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_41dp)
                                + UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_1dp);
                        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        m_viewList.setLayoutParams(lp);

                        m_adapter.setDefaultCount(LIST_MAX_ITEM_COUNT);
                        m_DlvListView.setAdapter(m_adapter);
                    }
                }
            });
        }

    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The title bar's delivery icon animates while the application reports a received call
        // flag and stops otherwise.
        if (MyShopApplication.isCID_RECEIVE()) {
            setTitleBar_DeliveryIconAnimationStart(true);
        } else {
            setTitleBar_DeliveryIconAnimationStart(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDbChanged() {
        super.onDbChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed payment-cancel page writes the deposit reversal for the remembered delivery;
        // a cancelled one changes nothing.
        if (requestCode == KEY_INTENT_CANCEL_PAYMENT) {
            if (resultCode == RESULT_OK) {
                if (m_RcptCanCelExDeliveryHistory != null) {
                    setDeliveryRcptCancelDeposite(m_RcptCanCelExDeliveryHistory);
                }
            }
        } else {
            // Any other returning page refreshes the list with the saved search, or with the full
            // list when the saved condition is -1.
            if (m_nSearchId == -1) {
                searchDeliveryOnOption(0, -1);
            } else {
                searchDeliveryOnOption(m_nSearchId, m_nSearchOption);
            }
        }
    }

    @Override
    public void onResponseDBHandleMsg(int reqId, Object obj) {
        super.onResponseDBHandleMsg(reqId, obj);
        Trace.Error(" onResponseDBHandleMsg() reqId=" + reqId);
        switch (reqId) {
        // 조회된 주문 중 상품이 있는 주문만 주문서로 출력
        case 1127: {
            if (obj != null) {
                // Keeps only orders that have a product and a positive product count; e.g. of
                // three orders where one has no product and one has count 0, only one is printed,
                // and an empty list is still passed on.
                ArrayList<DOdr> ayOrder = (ArrayList<DOdr>) obj;
                ArrayList<DOdr> reqOrder = new ArrayList<DOdr>();

                if (ayOrder != null) {
                    for (int nIndex = 0; nIndex < ayOrder.size(); nIndex++) {
                        DOdr order = ayOrder.get(nIndex);
                        if (order != null && order.getPdt() != null) {
                            if (order.getPdtCnt() > 0) {
                                reqOrder.add(order);
                            }
                        }
                    }
                }

                printOrder(reqOrder);
            }
            break;
        }
        }
    }

    private void initBottomBtnClick() {
        try {
            // Both combos share one listener, which tells them apart by the id set on each combo.
            m_cbSearchCondition.setOnComboBoxActionListener(m_comboActonListener);
            m_cbSearchOption.setOnComboBoxActionListener(m_comboActonListener);

        } catch (ComponentException e) {
            e.printStackTrace();
        }

        m_tvDate.setOnClickListener(m_clickListener);

        m_btnClose.setOnClickListener(m_clickListener);
        m_llClose.setOnClickListener(m_clickListener);

        m_btnDoSearch.setOnClickListener(m_clickListener);
        m_btnReceiptList.setOnClickListener(m_clickListener);
        m_btnPrintOrder.setOnClickListener(m_clickListener);
        m_btnReadyCash.setOnClickListener(m_clickListener);
        m_btnCancelDeposit.setOnClickListener(m_clickListener);
        m_btnForceDeposit.setOnClickListener(m_clickListener);
        m_btnCard.setOnClickListener(m_clickListener);
        m_btnCash.setOnClickListener(m_clickListener);
    }

    private void setTitleView() {
        // Builds the top bar: hides home, shows the exit area and the open-safe button, and stores
        // the exit views that initBottomBtnClick wires later.
        titleView = (LinearLayout) findViewById(R.id.LL_TITLE_AREA);

        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TopView vwTopTitle = new TopView(this, 101, this);
        vwTopTitle.setTitleText(getResources().getString(R.string.str_delivery_report));

        ImageView iv = (ImageView) vwTopTitle.findViewById(R.id.TOP_IV_HOME);
        iv.setVisibility(View.GONE);

        m_llClose = (LinearLayout) vwTopTitle.findViewById(R.id.LL_TOP_EXIT);
        m_llClose.setVisibility(View.VISIBLE);

        m_btnClose = (ImageView) vwTopTitle.findViewById(R.id.BT_TOP_EXIT);

        Button btn = (Button) vwTopTitle.findViewById(R.id.BTN_OPEN_SAFE);
        // The open-safe button goes through m_clickListener, so it is also subject to the
        // double-click guard.
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(m_clickListener);

        // //////////////////////////user name ing //////////////////////////
        vwTopTitle.setUserName();

        titleView.addView(vwTopTitle, llParam);
    }

    private void setTotalAmount(String strAmount) {
        m_tvTotalInfo.setText(strAmount);
    }

    private void setDcAmountInfo(String strDcAmount) {
        // The amount is inserted into a format string from resources; the other setters below work
        // the same way.
        String strMerge = getString(R.string.str_delivery_list_page_cell7, strDcAmount);
        m_tvDcCashInfo.setText(strMerge);
    }

    private void setInsertAmountInfo(String strInsertAmount) {
        String strMerge = getString(R.string.str_delivery_list_page_cell8, strInsertAmount);
        m_tvInsertCashInfo.setText(strMerge);
    }

    private void setInAmountInfo(String strTotal, String strInCashAmount, String strInCardAmount, String strCount) {
        String strMerge = getString(R.string.str_delivery_list_page_cell5, strTotal, strInCashAmount, strInCardAmount,
                strCount);
        m_tvCashInfo.setText(strMerge);
    }

    /**
     * Colors the formatted text from index 5 to its end, so the resource string must have at least
     * five characters before the amount.
     */
    private void setNotInAmountInfo(String strTotal) {
        String strMerge = getString(R.string.str_delivery_list_page_cell6, strTotal);
        Spannable sp = new SpannableStringBuilder(strMerge);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ec5a49)), 5, strMerge.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        m_tvCardInfo.setText(sp);
    }

    private void setDeliveryInfo(String strDeliveryMan) {
        m_tvDeliveryInfo.setText(strDeliveryMan);
    }

    private void setReadyMoney(String strAmount) {
        String strMerge = getString(R.string.str_delivery_list_page_cell3, strAmount);
        m_tvReadyCashInfo.setText(strMerge);
    }

    private void setOwnMoney(String strAmount) {
        String strMerge = getString(R.string.str_delivery_list_page_cell4, strAmount);
        m_tvOwnCashInfo.setText(strMerge);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;

        switch (keyCode) {
        // Back closes the page and consumes the key so the base class does not handle it too.
        case KeyEvent.KEYCODE_BACK:
            ret = true;
            finishPage();
            break;
        default:
            ret = super.onKeyUp(keyCode, event);
            break;
        }

        return ret;
    }

    /**
     * One handler for every button on the page, chosen by view id after a double-click guard.
     */
    View.OnClickListener m_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int nSelButtonId = v.getId();

            long curMilis = System.currentTimeMillis();
            long diff = (curMilis - MILLISECOND_RELAY_CLICK_TIME);

            // A second click within 500 ms is dropped without updating the timestamp; e.g. clicks
            // at 10,000, 10,300 and 10,600 ms run the first and third; a negative difference, from
            // the clock going back, is let through.
            if (diff > 0 && diff < 500) {
                Trace.Debug("0.5초 이내에 버튼 또 클릭 되는 경우 연타 방지한다.");
                // 500이내면 연이어 두번 클릭 되었다, 판단.
                return;
            }

            MILLISECOND_RELAY_CLICK_TIME = curMilis;

            if (nSelButtonId == R.id.BT_TOP_EXIT || nSelButtonId == R.id.LL_TOP_EXIT) {
                Trace.Debug("OnClickListener. EXIT");
                finishPage();
            } else if (nSelButtonId == R.id.BTN_DO_SEARCH) {
                Trace.Debug("OnClickListener. BTN_DO_SEARCH");

                // Search runs with the chosen condition and option -1, so conditions 0 and 1 do
                // not read an option.
                searchDeliveryOnOption(m_cbSearchCondition.getSelectedIndex(), -1);

            } else if (nSelButtonId == R.id.BT_RECEIPT_HIS) {
                Trace.Debug("OnClickListener. BT_RECEIPT_HIS");
                goReceiptHistoryPage();
            } else if (nSelButtonId == R.id.BT_PRINT_ORDER) {
                Trace.Debug("OnClickListener. BT_PRINT_ORDER");
                showPrintOrder();
            } else if (nSelButtonId == R.id.BT_DELIVERY_MONEY) {
                Trace.Debug("OnClickListener. BT_DELIVERY_MONEY");
                showReserveCash();
            } else if (nSelButtonId == R.id.BT_DELIVERY_READY_CASH) {
                Trace.Debug("OnClickListener. BT_DELIVERY_READY_CASH");
                showReadyCash();
            } else if (nSelButtonId == R.id.BTN_OPEN_SAFE) {
                Trace.Debug("OnClickListener. BT_OPEN_SAFE");
                doOpenSafe();
            } else if (nSelButtonId == R.id.BT_DELIVERY_FORCE_DEPOSIT) {
                // Force deposit, card and cash each record a deposit of that type for every
                // selected delivery.
                Trace.Debug("OnClickListener. BT_DELIVERY_FORCE_DEPOSIT");
                setPayType(PAYMENT_TYPE_FCASH);
            } else if (nSelButtonId == R.id.BT_DELIVERY_CARD) {
                Trace.Debug("OnClickListener. BT_DELIVERY_CARD");
                setPayType(PAYMENT_TYPE_CARD);
            } else if (nSelButtonId == R.id.BT_DELIVERY_CASH) {
                Trace.Debug("OnClickListener. BT_DELIVERY_CASH");
                setPayType(PAYMENT_TYPE_CASH);
            } else if (nSelButtonId == R.id.TV_DATE_OF_OPEN) {
                Trace.Debug("OnClickListener. BT_DELIVERY_CASH");
                showDatePickerDialog();
            } else if (nSelButtonId == R.id.BT_DELIVERY_CANCEL_DEPOSIT) {

                // Cancel deposit: the first selected delivery with a positive total and a
                // settlement method of "CSH_PRIV_STLMT" starts a settlement lookup and the click
                // ends there; only when none match are all selected deliveries reversed at once.
                m_RcptCanCelExDeliveryHistory = null;
                ArrayList<ExDeliveryHistory> arrExDeliveryHistory = getCheckedDeliveryList();
                if (arrExDeliveryHistory != null && arrExDeliveryHistory.size() > 0) {
                    for (ExDeliveryHistory dlvHis : arrExDeliveryHistory) {
                        for (Settlement slemt : dlvHis.getSettlementList()) {
                            if (dlvHis.getTotalAmt() > 0 && slemt.getStlmtMtdCd().equals("CSH_PRIV_STLMT")) {
                                m_RcptCanCelExDeliveryHistory = dlvHis;
                                // 결제 정보를 DB조회한 후 취소 처리 호출
                                requestDatabase(new DbReqGetStlmt(DeliveryListPage.this, DB_REQ_GET_STLMT, slemt
                                        .getStlmtUid(), new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        // Only a non-negative arg1 goes on; otherwise the lookup
                                        // result is dropped and nothing is cancelled.
                                        if (msg.arg1 >= 0) {
                                            m_CancelDStlmt = null;

                                            // Backup-device payments are confirmed through popups
                                            // that end in message boxes 53 and 54; other payments
                                            // open CancelCardSaleDialog, whose RESULT_OK return
                                            // writes the reversal.
                                            if (RUtility.isBackupDevPayment(((DStlmt) msg.obj))) {
                                                m_CancelDStlmt = ((DStlmt) msg.obj);
                                                RUtility.showPopupBckupDevCancelQuest(DeliveryListPage.this);
                                            } else {
                                                moveToItemCancel((DStlmt) msg.obj, KEY_INTENT_CANCEL_PAYMENT);
                                            }
                                        }
                                    }
                                }));

                                // Returning here leaves any other selected deliveries untouched by
                                // this click.
                                return;
                            }
                        }
                    }

                    setDeliveryCancelDeposite(arrExDeliveryHistory);
                } else {
                    // Nothing selected, or no rows at all, only shows a toast.
                    UIUtility.showToast(
                            DeliveryListPage.this,
                            DeliveryListPage.this.getResources().getString(R.string.str_not_selected_list),
                            Toast.LENGTH_SHORT);
                }
            }
        }
    };

    private IOnComboBoxActionListener m_comboActonListener = new IOnComboBoxActionListener() {
        @Override
        public void onShowComboBox() throws ComponentException {
        }

        @Override
        public void onSelectedItem(int nId, int nIndex) throws ComponentException {
            // Id 0 is the condition combo: indexes 0 and 1 show the text field, and 2 and 3 swap
            // it for the option combo filled with state choices.
            if (nId == 0) {
                if (nIndex == 0 || nIndex == 1) {
                    m_cbSearchOption.setVisibility(View.GONE);

                    m_etInputSearch.setVisibility(View.VISIBLE);
                    m_etInputSearch.setText("");

                    m_btnDoSearch.setVisibility(View.VISIBLE);
                    m_tvSearch.setVisibility(View.VISIBLE);

                    // Index 0 (full list) keeps the text field disabled; index 1 (search by name)
                    // enables it.
                    if (nIndex == 0) {
                        m_etInputSearch.setEnabled(false);
                    } else {
                        m_etInputSearch.setEnabled(true);
                    }
                } else {
                    m_etInputSearch.setVisibility(View.GONE);
                    m_btnDoSearch.setVisibility(View.GONE);
                    m_tvSearch.setVisibility(View.GONE);

                    m_cbSearchOption.setVisibility(View.VISIBLE);

                    m_cbSearchOption.removeAllItems();

                    // Only indexes 2 and 3 supply an option array for the loop below.
                    String[] arrSearchOption = null;
                    if (nIndex == 2) {
                        arrSearchOption = getResources().getStringArray(R.array.search_option_delivery_state);
                    } else if (nIndex == 3) {
                        arrSearchOption = getResources().getStringArray(R.array.search_option_deposit_state);
                    }

                    try {
                        for (int i = 0; i < arrSearchOption.length; i++) {
                            m_cbSearchOption.addItem(arrSearchOption[i]);
                        }
                        m_cbSearchOption.setSelectedIndex(0);
                        // Id 1 marks the option combo, so choosing an option reaches the search
                        // branch below.
                        m_cbSearchOption.setId(1);
                    } catch (ComponentException e) {
                        Trace.Error(e);
                    }

                }
            } else {
                // Choosing an option searches at once with the current condition and the option
                // index, where index 0 means all.
                searchDeliveryOnOption(m_cbSearchCondition.getSelectedIndex(), nIndex);
            }
        }

        @Override
        public void onCloseComboBox() throws ComponentException {
        }

    };

    IOnComboBoxActionListener m_onComboBoxListener = new IOnComboBoxActionListener() {
        @Override
        public void onShowComboBox() throws ComponentException {
        }

        @Override
        public void onSelectedItem(int id, int position) throws ComponentException {
        }

        @Override
        public void onCloseComboBox() throws ComponentException {
        }
    };

    private void goReceiptHistoryPage() {
        // Uses REQ_READY_CASH so that returning from the receipt history reloads the list.
        pushPageForResult(ReceiptHistoryPage.class, REQ_READY_CASH);
    }

    private void showPrintOrder() {
        ArrayList<ExDeliveryHistory> checkedDeliveryHistoryList = getCheckedDeliveryList();

        // Printing needs exactly one selected delivery; with none a toast is shown, with several
        // nothing happens, and onClickListItem disables the button for that case.
        if (checkedDeliveryHistoryList != null && checkedDeliveryHistoryList.size() == 1) {

            ExDeliveryHistory exDlvHistory = checkedDeliveryHistoryList.get(0);
            m_printExDeliveryHistory = exDlvHistory;
            // The order sheet is built later, in printOrder, once the order list query answers.
            requestGetOrderList(exDlvHistory.getSale().getSaleUid());

        } else if (checkedDeliveryHistoryList == null || checkedDeliveryHistoryList.size() == 0) {
            UIUtility.showToast(this, getResources().getString(R.string.str_not_selected_list), Toast.LENGTH_SHORT);
        }
    }

    private void printOrder(ArrayList<DOdr> arrOdrList) {
        // Reads the delivery remembered by showPrintOrder, so it is only reached after that call.
        ExDeliveryHistory exDlvHistory = m_printExDeliveryHistory;
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_INPUT_TYPE", 2);
        bundle.putLong("BUNDLE_SALE_UID", exDlvHistory.getSale().getSaleUid());
        bundle.putString("BUNDLE_KITCHEN_MEMO", exDlvHistory.getSale().getCstMemo());

        bundle.putString("BUNDLE_DELIVERY_MEMO", exDlvHistory.getDelivery().getMemo());
        bundle.putString("BUNDLE_DELIVERY_ADDRESS", exDlvHistory.getDelivery().getDlvAddrDtl());
        bundle.putString("BUNDLE_DELIVERY_PHONENUM", exDlvHistory.getDelivery().getCstPhn());
        bundle.putString("BUNDLE_DELIVERY_EMPLOYEE", exDlvHistory.getDelivery().getDlvUserNm());

        // The filtered orders are placed in OrderManager before the sheet dialog opens, so the
        // dialog gets them from there rather than from the bundle.
        OrderManager.setOrderList(arrOdrList);
        OrderManager.setCurrentTableOrderList(arrOdrList);

        pushPageForResult(PrintOrderSheetDialog.class, bundle, REQ_PRINT_ORDERSHEET_DIALOG);
    }

    private void requestGetOrderList(long lSaleUid) {
        // Request id 1127 is the case that onResponseDBHandleMsg filters and prints.
        DbReqGetOdrList reqArrayOrderData = new DbReqGetOdrList(DeliveryListPage.this,
                1127, lSaleUid, getDBHandler());
        requestDatabase(reqArrayOrderData);
    }

    @Override
    public void pushPageForResult(Class<?> newPage, Bundle bundle, int requestCode) {
        // Any exception while opening a page is logged and reported instead of propagated, so a
        // failed launch leaves this page as it was.
        try {

            super.pushPageForResult(newPage, bundle, requestCode);

        } catch (Exception e) {
            Trace.Error(e);
            CrashErrorReporter.getInstance().assertLog(e);
        }
    }

    public void onClickListItem() {
        // Runs after every selection change and every reload: print and cancel deposit are
        // disabled when more than one delivery is selected, and the header box is checked only
        // when isAllCheckedDlvList holds.
        ArrayList<ExDeliveryHistory> checkedDeliveryHistoryList = getCheckedDeliveryList();
        if (checkedDeliveryHistoryList != null) {
            if (checkedDeliveryHistoryList.size() > 1) {
                m_btnPrintOrder.setEnabled(false);
                m_btnCancelDeposit.setEnabled(false);
            } else {
                m_btnPrintOrder.setEnabled(true);
                // Follows the other deposit buttons, which stay disabled on read-only days.
                m_btnCancelDeposit.setEnabled(m_btnForceDeposit.isEnabled());

            }
        } else {
            // With no rows at all the list is null, and only the print button is re-enabled.
            m_btnPrintOrder.setEnabled(true);
        }

        if (isAllCheckedDlvList()) {
            m_checkAll.setChecked(true);
        } else {
            m_checkAll.setChecked(false);
        }
    }

    private void showReserveCash() {
        pushPage(RegistReserveMoneyDialog.class);
    }

    private void showReadyCash() {
        // Uses REQ_READY_CASH so the list and cash totals reload when the dialog closes.
        pushPageForResult(DeliveryCashManagementDialog.class, REQ_READY_CASH);
    }

    private void doOpenSafe() {

        DStorePos ds = DStorePos.getInstance(this);

        // Without a drawer password the drawer is opened at once; otherwise a password box is
        // shown and OK (result 0) in onMsgBoxResult opens it.
        if (ds.isMnbxPwUseYn() == false) {
            // 금고 비밀번호를 쓰지 않는 포스기
            ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
        } else { // 금고 비밀번호를 쓰는 포스기
            showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString(
                    R.string.str_popup_title_safe), "", "", "", 0);
        }
    }

    private boolean setPayType(int type) {
        boolean ret = false;

        ArrayList<ExDeliveryHistory> checkedDeliveryHistoryList = getCheckedDeliveryList();

        // Returns true only when at least one delivery was selected and the deposit write was
        // requested.
        if (checkedDeliveryHistoryList != null && checkedDeliveryHistoryList.size() > 0) {
            setDeliveryDeposite(type, checkedDeliveryHistoryList);
            ret = true;
        } else {
            UIUtility
                    .showToast(this, getResources().getString(R.string.str_not_selected_list), Toast.LENGTH_SHORT);
        }

        return ret;
    }

    public void showDatePickerDialog() {
        // Opens only when no picker is showing; it is rebuilt each time so it starts on the date
        // in m_TimeData, and m_mm is 1-based while DatePickerDialog wants a 0-based month.
        if (m_dlgDatePicker == null || m_dlgDatePicker.isShowing() == false) {

            if (m_dlgDatePicker == null) {
                m_dlgDatePicker = new DatePickerDialog(this, m_dateSetListener, m_TimeData.m_yy,
                        m_TimeData.m_mm - 1, m_TimeData.m_dd);

            } else {
                m_dlgDatePicker.cancel();
                m_dlgDatePicker = null;
                m_dlgDatePicker = new DatePickerDialog(this, m_dateSetListener, m_TimeData.m_yy,
                        m_TimeData.m_mm - 1, m_TimeData.m_dd);
            }

            m_dlgDatePicker.show();
        }
    }

    private DatePickerDialog.OnDateSetListener m_dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Both dates are compared as zero-padded yyyyMMdd strings, so string order equals date
            // order; a day after today is replaced by today.
            Calendar cal = TimeDate.getCurCalendar();

            String todayDate = String.format("%d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DATE));
            String newDate = String.format("%d%02d%02d", year, monthOfYear + 1, dayOfMonth);

            if (newDate.compareTo(todayDate) > 0) {
                m_tvDate.setText(getDateToString(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DATE)));
            } else {
                // Picking a date only updates the label and m_TimeData; the list is not reloaded
                // until a search is run.
                m_tvDate.setText(getDateToString(year, monthOfYear, dayOfMonth));
            }
        }
    };

    /**
     * Takes a 0-based month, pads month and day to two digits, stores the result in m_TimeData as
     * a side effect, and returns the display form; e.g. month 8 and day 3 become "09" and "03".
     */
    private String getDateToString(int year, int month, int day) {
        String strMonth = (month + 1) + "";
        String strDay = (day) + "";
        String strUserSelday = "";
        if (strMonth.length() == 1) {
            strMonth = "0" + strMonth;
        }
        if (strDay.length() == 1) {
            strDay = "0" + strDay;
        }
        strUserSelday = year + strMonth + strDay;
        String strTokenDay = TimeDate.changeDateType(strUserSelday);

        m_TimeData.m_yy = year;
        m_TimeData.m_mm = (month + 1);
        m_TimeData.m_dd = day;
        m_TimeData.m_YYMMDD = strUserSelday;

        return strTokenDay;
    }

    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        Trace.Debug("++ DeliveryListPage.onMsgBoxResult()");
        Trace.Debug(">> nMsgBoxID = " + nMsgBoxID);
        Trace.Debug(">> nResultCode = " + nResultCode);
        Trace.Debug(">> strData = " + strData);
        Trace.Debug(">> nSelectedItemIndex = " + nSelectedItemIndex);

        // Message box 53 with result 0 opens the next backup-device popup; box 54 shows a progress
        // dialog and starts the cancel through PaymentManager with the settlement saved earlier.
        switch (nMsgBoxID) {
        case IUiConstants.MSGBOX_ID_PW_SAFE: {
            // 금고 확인 팝업창에서 확인버튼 선택 했을 때
            // 금고오픈명령을 전송
            Trace.Debug(">> MSGBOX_ID_PW_SAFE");

            if (nResultCode == 0) {
                ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
            }
            break;
        }
        case 53: {
            if (nResultCode == 0) {
                RUtility.showPopupBckupDevCancel(this);
            }
            break;
        }
        case 54: {
            m_prog = ProgressDialog.show(this, "",
                    getString(R.string.str_popup_cancel_progress_sales));
            // Not cancelable, so the user cannot leave it while the payment cancel runs;
            // onCancelCallback dismisses it.
            m_prog.setCancelable(false);

            PaymentManager paymentMgr = PaymentManager.getInstance(this);
            paymentMgr.setCancelOrderListListener(DeliveryListPage.this);
            paymentMgr.cancelDlvBackupDivPayment(m_CancelDStlmt);
            break;
        }
        }
    }

    /**********************************************************/
    /** 카드 취소 처리 후 콜백 void **/

    @Override
    public void onCancelCallback(int type, int errorCode, String errorMsg, int curIdx, boolean bEnd, long lParam) {
        // The progress is dismissed on every callback; a failing dismiss is only logged.
        if (m_prog != null) {
            try {
                m_prog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only error code 0 writes the deposit reversal; any other code just closes the progress.
        switch (errorCode) {
        case 0: { // 주문 Cancel 성공
            if (m_RcptCanCelExDeliveryHistory != null) {
                setDeliveryRcptCancelDeposite(m_RcptCanCelExDeliveryHistory);
            }
        }
            break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void searchDeliveryOnOption(int nId, int nOption) {

        saveSearchOption(nId, nOption);

        // Deposit buttons are enabled only when the viewed date is the store's open date, so past
        // days are read-only; both date fields must have been set by DBGetOpenInfo first.
        if (m_TimeData.m_YYMMDD.compareTo(m_strStoreOpenData) != 0) {
            setDepositVisibility(false);
        } else {
            setDepositVisibility(true);
        }

        // A new broker per search, with results delivered to m_deliveryLogicBrokerListener under
        // the request id passed here.
        DeliveryHistoryLogicBroker deliveryHistoryLogicBroker = new DeliveryHistoryLogicBroker();
        deliveryHistoryLogicBroker.setLogicBrokerListener(m_deliveryLogicBrokerListener);

        switch (nId) {
        case ID_SEARCH:
            deliveryHistoryLogicBroker.searchDeliveryHistoryStatusByDeliveryStatus(this,
                    DB_REQ_GET_ALL_DELIVERY_LIST_INFO, m_TimeData.m_YYMMDD, null);
            break;
        case ID_SEARCH_OPTION:
            // Empty text falls back to the full list; otherwise the text is searched as a delivery
            // person's name.
            String strInSearch = m_etInputSearch.getText().toString();
            if (strInSearch == null || strInSearch.equals("")) {
                deliveryHistoryLogicBroker.searchDeliveryHistoryStatusByDeliveryStatus(this,
                        DB_REQ_GET_ALL_DELIVERY_LIST_INFO, m_TimeData.m_YYMMDD, null);
            } else {
                deliveryHistoryLogicBroker.searchDeliveryHistoryStatusByUser(this, DB_REQ_GET_ALL_DELIVERY_OPTION,
                        m_TimeData.m_YYMMDD, strInSearch);
            }

            hideKeyBoard(m_etInputSearch);
            break;
        case 2:
            // Option 0 means all states; options 1 to 3 become "DLV01" to "DLV03", e.g. option 2
            // filters by "DLV02".
            if (nOption != 0) {
                deliveryHistoryLogicBroker.searchDeliveryHistoryStatusByDeliveryStatus(this,
                        DB_REQ_GET_ALL_DELIVERY_OPTION, m_TimeData.m_YYMMDD, convertDeliveryState(nOption));
            } else {
                deliveryHistoryLogicBroker.searchDeliveryHistoryStatusByDeliveryStatus(this,
                        DB_REQ_GET_ALL_DELIVERY_LIST_INFO, m_TimeData.m_YYMMDD, null);
            }
            break;
        case 3:
            // Option 0 again means all; option 1 asks for deposited deliveries and any other
            // option for not deposited.
            if (nOption != 0) {
                deliveryHistoryLogicBroker.searchDeliveryHistoryStatusByDeliveryDepositYn(this,
                        DB_REQ_GET_ALL_DELIVERY_OPTION, m_TimeData.m_YYMMDD, convertDeliveryDepositYn(nOption));
            } else {
                deliveryHistoryLogicBroker.searchDeliveryHistoryStatusByDeliveryStatus(this,
                        DB_REQ_GET_ALL_DELIVERY_LIST_INFO, m_TimeData.m_YYMMDD, null);
            }
            break;
        }
    }

    private void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @SuppressLint("HandlerLeak")
    private class DBGetOpenInfo extends Handler {
        @Override
        public void handleMessage(Message msg) {
            DStoreDailySts storeOpenData = (DStoreDailySts) msg.obj;
            if (storeOpenData != null) {

                m_TimeData = new OpenTimeData();

                String strDate = storeOpenData.getOpnYmd();
                // Only an 8-character date sets the date fields and runs the first search; the
                // label is filled from a separate field in either case.
                if (strDate != null && strDate.length() == 8) {

                    m_TimeData.m_yy = Integer.valueOf(strDate.substring(0, 4));
                    m_TimeData.m_mm = Integer.valueOf(strDate.substring(4, 6));
                    m_TimeData.m_dd = Integer.valueOf(strDate.substring(6, 8));
                    m_TimeData.m_YYMMDD = strDate;
                    m_strStoreOpenData = strDate;

                    searchDeliveryOnOption(0, -1);

                }

                String strDateForm = CUtility.getDateLanguageFormat(DeliveryListPage.this, storeOpenData.getStdYmd());
                m_tvDate.setText(strDateForm);
            }
        }
    }

    private void clearDeliveryListItem() {
        // Drops the last result and empties the shared row list in place, so the adapter keeps the
        // same instance.
        m_ExDeliveryHistoryStatus = null;

        if (m_arrDeliveryList != null) {
            m_arrDeliveryList.clear();
        } else {
            m_arrDeliveryList = new ArrayList<DeliveryListItem>();
        }
    }

    private void createDeliveryListItem() {
        // Turns each history entry into a display row; a waiting ("DLV01") delivery with zero
        // total and zero discount gets no row.
        ArrayList<ExDeliveryHistory> exDeliveryHistoryList = m_ExDeliveryHistoryStatus.getExDeliveryHistoryList();

        for (ExDeliveryHistory exDeliveryHistory : exDeliveryHistoryList) {
            Delivery delivery = exDeliveryHistory.getDelivery();

            if (delivery.getDlvStsCd().equals("DLV01")) {
                if (exDeliveryHistory.getTotalAmt() == 0 && exDeliveryHistory.getDcAmt() == 0) {
                    continue;
                }
            }

            DeliveryListItem deliveryListItem = new DeliveryListItem();

            // Times are stored as yyyyMMddkkmmss and shown as kk:mm:ss; a delivery with no start
            // time keeps the row's default.
            deliveryListItem.setOrderTime(TimeDate.chageFormat("yyyyMMddkkmmss", delivery.getOdrDttm(), "kk:mm:ss"));

            if (!UtilStr.isEmpty(delivery.getDlvDttm())) {
                deliveryListItem.setStartTime(TimeDate.chageFormat("yyyyMMddkkmmss", delivery.getDlvDttm(),
                        "kk:mm:ss"));
            }

            deliveryListItem.setState(convertDeliveryState(delivery.getDlvStsCd()));
            deliveryListItem.setStateCode(delivery.getDlvStsCd());

            deliveryListItem.setDeliveryMan(delivery.getDlvUserNm());

            deliveryListItem.setAddress(delivery.getDlvAddrDtl());
            deliveryListItem.setReceiptNum(exDeliveryHistory.getSale().getRcptNum());
            deliveryListItem.setTotalAmount(UtilStr.getDecimalFormat(exDeliveryHistory.getTotalAmt()));
            deliveryListItem.setCashType(convertDeliverySettlementType(exDeliveryHistory.getSettlementSts()));
            deliveryListItem.setDeposit(exDeliveryHistory.isDepositYn());
            // The delivery uid lets getCheckedDeliveryList map a row back to its history entry,
            // and the delivery-person uid decides whether select-all can check the row.
            deliveryListItem.setUniqueId(delivery.getDlvUid());
            deliveryListItem.setDeliveryManUid(delivery.getDlvUsrUid());

            m_arrDeliveryList.add(deliveryListItem);
        }
    }

    /**
     * Maps a state code to its label; an unknown code gives an empty string.
     */
    private String convertDeliveryState(String strState) {
        String strDlvstate = "";
        if ("DLV01".equals(strState)) {
            strDlvstate = getResources().getString(R.string.str_delivery_ready);
        } else if ("DLV02".equals(strState)) {
            strDlvstate = getResources().getString(R.string.str_delivery_running);
        } else if ("DLV03".equals(strState)) {
            strDlvstate = getResources().getString(R.string.str_delivery_complete);
        }

        return strDlvstate;
    }

    /**
     * Maps a state option index 1 to 3 to its code; any other index gives an empty string, which
     * is why callers pass only non-zero options.
     */
    private String convertDeliveryState(int nState) {
        String strDlvstate = "";
        switch (nState) {
        case 1:
            strDlvstate = "DLV01";
            break;
        case 2:
            strDlvstate = "DLV02";
            break;
        case 3:
            strDlvstate = "DLV03";
            break;
        }

        return strDlvstate;
    }

    private boolean convertDeliveryDepositYn(int nValue) {
        if (nValue == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a settlement status to its label; a status other than cash, card or cash receipt shows
     * as empty.
     */
    private String convertDeliverySettlementType(int nType) {
        String strStlmtType = "";
        if (nType == ExDeliveryHistory.SETTLEMENT_STS_CASH) {
            strStlmtType = getResources().getString(R.string.str_cash);
        } else if (nType == ExDeliveryHistory.SETTLEMENT_STS_CARD) {
            strStlmtType = getResources().getString(R.string.str_card);
        } else if (nType == ExDeliveryHistory.SETTLEMENT_STS_RCPT) {
            strStlmtType = getResources().getString(R.string.str_receipt_of_cash);
        }

        return strStlmtType;
    }

    private LogicBrokerListener m_deliveryLogicBrokerListener = new LogicBrokerListener() {
        @Override
        public void onHandleMsg(int reqId, int resultCd, Object obj) {
            switch (reqId) {
            case DB_REQ_GET_ALL_DELIVERY_LIST_INFO:
            case DB_REQ_GET_ALL_DELIVERY_OPTION: {
                // The list is cleared before the null check, so a null result leaves the page
                // empty.
                clearDeliveryListItem();

                if (obj != null) {

                    m_ExDeliveryHistoryStatus = (ExDeliveryHistoryStatus) obj;

                    if (m_ExDeliveryHistoryStatus != null && m_ExDeliveryHistoryStatus.getExDeliveryHistoryList()
                            .size() > 0) {
                        createDeliveryListItem();

                        // When there are more rows than fit, the scroll position resets to the top
                        // and the buttons are enabled for the row count; otherwise a count of 0 is
                        // passed.
                        if (m_ExDeliveryHistoryStatus.getExDeliveryHistoryList().size() > LIST_MAX_ITEM_COUNT) {
                            m_nScrollPosition = 0;
                            RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrDeliveryList.size(),
                                    LIST_MAX_ITEM_COUNT);
                        } else {
                            RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, 0, LIST_MAX_ITEM_COUNT);
                        }

                    } else {
                        RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, 0, LIST_MAX_ITEM_COUNT);
                    }
                }

                // Order matters: buttons and header box follow the new rows, the adapter redraws,
                // then the totals are set, which may start a delivery-person query.
                onClickListItem();
                m_adapter.notifyDataSetChanged();
                setSettlementInfo();
                break;
            }
            case DB_REQ_GET_ALL_DELIVERY_USER_INFO: {

                // Delivery-person info comes back only when every row shares one person; see
                // setSettlementInfo.
                if (obj != null) {
                    m_DeliveryUser = (User) obj;

                    setDeliveryUserInfo();
                }
                break;
            }
            case DB_REQ_SET_DELIVERY_DEPOSITE:
            case DB_REQ_SET_DELIVERY_CANCEL_DEPOSITE:
                // After a deposit write or reversal, the same search is replayed so rows and
                // totals show the change.
                searchDeliveryOnOption(m_nSearchId, m_nSearchOption);
                break;
            }
        }
    };

    private void setSettlementInfo() {
        if (m_ExDeliveryHistoryStatus != null && m_ExDeliveryHistoryStatus.getExDeliveryHistoryList().size() > 0) {
            // Total = sale + discount; e.g. sale 30,000 and discount 2,000 show 32,000, with 2,000
            // as discount and 30,000 as entered.
            setTotalAmount(UtilStr.getDecimalFormat(m_ExDeliveryHistoryStatus.getSaleAmount()
                    + m_ExDeliveryHistoryStatus.getDcAmount()));
            setDcAmountInfo(UtilStr.getDecimalFormat(m_ExDeliveryHistoryStatus.getDcAmount()));
            setInsertAmountInfo(UtilStr.getDecimalFormat(m_ExDeliveryHistoryStatus.getSaleAmount()));

            // Collected = cash in minus the current not-in amount plus card; e.g. cash 20,000,
            // not-in 5,000 and card 10,000 give 25,000, with cash 15,000, card 10,000 and the card
            // count.
            setInAmountInfo(UtilStr.getDecimalFormat(
                    m_ExDeliveryHistoryStatus.getCashInAmount() - m_ExDeliveryHistoryStatus.getCurCashHisNotInAmount()
                            + m_ExDeliveryHistoryStatus.getCardAmount()),
                    UtilStr.getDecimalFormat(m_ExDeliveryHistoryStatus.getCashInAmount()
                            - m_ExDeliveryHistoryStatus.getCurCashHisNotInAmount()), UtilStr.getDecimalFormat(m_ExDeliveryHistoryStatus
                            .getCardAmount()), UtilStr.getDecimalFormat(m_ExDeliveryHistoryStatus.getCardCount()));

            // Not collected = cash not in plus the same current not-in amount; e.g. 3,000 + 5,000
            // shows 8,000.
            setNotInAmountInfo(UtilStr.getDecimalFormat(m_ExDeliveryHistoryStatus.getCashNotInAmount()
                    + m_ExDeliveryHistoryStatus.getCurCashHisNotInAmount()));

            // Only when all rows share one delivery person with a uid above 0 is that person's
            // cash fetched; otherwise the name is blank and both cash figures are 0.
            if (m_ExDeliveryHistoryStatus.isSameDlvUserNm() && m_ExDeliveryHistoryStatus.getDlvUsrUid() > 0) {
                DeliveryHistoryLogicBroker deliveryHistoryLogicBroker = new DeliveryHistoryLogicBroker();
                deliveryHistoryLogicBroker.setLogicBrokerListener(m_deliveryLogicBrokerListener);
                deliveryHistoryLogicBroker.searchDeliveryUserInfo(this, DB_REQ_GET_ALL_DELIVERY_USER_INFO,
                        m_ExDeliveryHistoryStatus.getDlvUsrUid(), m_TimeData.m_YYMMDD);
            } else {
                setDeliveryInfo("");
                setReadyMoney("0");
                setOwnMoney("0");
            }
        } else {
            // With no result or no rows, every summary field is cleared.
            setTotalAmount("");
            setDcAmountInfo("");
            setInsertAmountInfo("");
            setInAmountInfo("", "", "", "");
            setNotInAmountInfo("");
            setDeliveryInfo("");
            setReadyMoney("");
            setOwnMoney("");
        }
    }

    private void setDeliveryUserInfo() {
        // Ready money is the person's cash amount, and own money adds the cash history sum; e.g.
        // 50,000 and 12,000 give 62,000.
        setDeliveryInfo(m_DeliveryUser.getUsrNm());
        setReadyMoney(UtilStr.getDecimalFormat(m_DeliveryUser.getCshAmt()));
        setOwnMoney(UtilStr.getDecimalFormat(m_DeliveryUser.getCshAmt() + m_DeliveryUser.getCshHisSum()));
    }

    private ArrayList<ExDeliveryHistory> getCheckedDeliveryList() {
        // Returns null when there are no rows, otherwise a list in row order, empty if nothing is
        // checked; rows exist only after m_ExDeliveryHistoryStatus is set, so its list is present
        // here.
        ArrayList<ExDeliveryHistory> list = null;

        if (m_arrDeliveryList != null && m_arrDeliveryList.size() > 0) {
            ArrayList<ExDeliveryHistory> exDeliveryHistoryList = m_ExDeliveryHistoryStatus.getExDeliveryHistoryList();

            list = new ArrayList<ExDeliveryHistory>();

            for (DeliveryListItem deliveryListItem : m_arrDeliveryList) {
                if (deliveryListItem.isChecked()) {
                    for (ExDeliveryHistory exDeliveryHistory : exDeliveryHistoryList) {
                        // Matches by delivery uid and stops at the first match, so each checked
                        // row adds at most one entry.
                        if (deliveryListItem.getUniqueId() == exDeliveryHistory.getDelivery().getDlvUid()) {
                            list.add(exDeliveryHistory);
                            break;
                        }
                    }
                }
            }
        }

        return list;
    }

    private boolean isAllCheckedDlvList() {
        // False for an empty list; otherwise true when every row that is not waiting ("DLV01") is
        // checked, so waiting rows never block the header box.
        boolean flag = false;

        if (m_arrDeliveryList != null && m_arrDeliveryList.size() > 0) {
            for (DeliveryListItem item : m_arrDeliveryList) {
                if ("DLV01".equals(item.getStateCode())) {
                    continue;
                } else if (item.isChecked()) {
                    continue;
                } else {
                    return flag;
                }
            }

            flag = true;
        }

        return flag;
    }

    View.OnTouchListener m_touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consuming ACTION_MOVE blocks drag scrolling while taps still pass to the view.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }

            return false;
        }
    };

    private void setDeliveryDeposite(int type, ArrayList<ExDeliveryHistory> checkedDeliveryHistoryList) {
        // One already-deposited completed delivery with a positive total in the selection stops
        // the whole write and shows a message, so nothing is recorded for any row.
        if (checkedDeliveryHistoryList != null) {
            // 이미 입금 처리된 배달완료 건이 있으면 중단
            for (ExDeliveryHistory exDeliveryHistory : checkedDeliveryHistoryList) {
                if ("DLV03".equals(exDeliveryHistory.getDelivery().getDlvStsCd())
                        && exDeliveryHistory.getTotalAmt() > 0 && exDeliveryHistory.isDepositYn()) {
                    String strTitle = getResources().getString(R.string.str_deposit);
                    String strMessage = getResources().getString(R.string.str_delivery_deposit_error);
                    String strLeftButton = getResources().getString(R.string.str_dlg_ok);

                    showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, strTitle,
                            strMessage, strLeftButton, "", 0);
                    return;
                }
            }

            // A cash deposit opens the drawer first, following the same password rule as the safe
            // button.
            if (type == PAYMENT_TYPE_CASH) {
                // 금고 Open 강제 실행
                doOpenSafe();
            }

            // The header box is unchecked here; the reload after the write rebuilds rows, which
            // start unchecked.
            m_checkAll.setChecked(false);

            long lUsrUid = -1;
            // The logged-in user's uid is stored as a string; when it is missing or empty, -1 is
            // sent.
            String strUsrUid = DbConfig.AppInfo.getString(this, "LOGIN_UID");
            if (!TextUtils.isEmpty(strUsrUid)) {
                lUsrUid = Long.parseLong(strUsrUid);
            }

            DeliveryHistoryLogicBroker deliveryHistoryLogicBroker = new DeliveryHistoryLogicBroker();
            deliveryHistoryLogicBroker.setLogicBrokerListener(m_deliveryLogicBrokerListener);

            deliveryHistoryLogicBroker.setDeliveryDeposite(this, DB_REQ_SET_DELIVERY_DEPOSITE,
                    checkedDeliveryHistoryList, type, lUsrUid);
        }
    }

    private void setDeliveryCancelDeposite(ArrayList<ExDeliveryHistory> checkedDeliveryHistoryList) {
        // Reverses the deposit of every selected delivery in one write, with the same user uid
        // rule as a deposit.
        if (checkedDeliveryHistoryList != null && checkedDeliveryHistoryList.size() > 0) {
            m_checkAll.setChecked(false);

            long lUsrUid = -1;
            String strUsrUid = DbConfig.AppInfo.getString(this, "LOGIN_UID");
            if (!TextUtils.isEmpty(strUsrUid)) {
                lUsrUid = Long.parseLong(strUsrUid);
            }

            DeliveryHistoryLogicBroker deliveryHistoryLogicBroker = new DeliveryHistoryLogicBroker();
            deliveryHistoryLogicBroker.setLogicBrokerListener(m_deliveryLogicBrokerListener);

            deliveryHistoryLogicBroker.setDeliveryCancelDeposite(this, DB_REQ_SET_DELIVERY_CANCEL_DEPOSITE,
                    checkedDeliveryHistoryList, lUsrUid);
        }
    }

    private void setDeliveryRcptCancelDeposite(ExDeliveryHistory checkedDeliveryHistory) {
        // Reverses the deposit of one delivery after its payment cancel succeeded, reusing the
        // cancel-deposit request id so the same reload follows.
        if (checkedDeliveryHistory != null) {
            m_checkAll.setChecked(false);

            long lUsrUid = -1;
            String strUsrUid = DbConfig.AppInfo.getString(this, "LOGIN_UID");
            if (!TextUtils.isEmpty(strUsrUid)) {
                lUsrUid = Long.parseLong(strUsrUid);
            }

            DeliveryHistoryLogicBroker deliveryHistoryLogicBroker = new DeliveryHistoryLogicBroker();
            deliveryHistoryLogicBroker.setLogicBrokerListener(m_deliveryLogicBrokerListener);

            deliveryHistoryLogicBroker.setDeliveryRcptCancelDeposite(this, DB_REQ_SET_DELIVERY_CANCEL_DEPOSITE,
                    checkedDeliveryHistory, lUsrUid);
        }
    }

    AdapterView.OnItemClickListener m_clickListItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Marks the tapped row as selected and invalidates the list so every row redraws.
            if (m_adapter != null && m_DlvListView != null) {
                m_adapter.setSelectedPosition(position);
                m_adapter.notifyDataSetInvalidated();

            }
        }
    };

    IScrollViewClickListener m_scrollControllerClick = new IScrollViewClickListener() {

        @Override
        public void topMoveClick(View v) {
            // Moves up one row while not at the top and refreshes the button states.
            if (m_nScrollPosition > 0) {
                m_nScrollPosition -= 1;

                m_DlvListView.setSelection(m_nScrollPosition);
                RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrDeliveryList.size(),
                        LIST_MAX_ITEM_COUNT);
            }
        }

        @Override
        public void fastTopMoveClick(View v) {

            // Moves up one page, stopping at 0; e.g. with 8 rows per page, position 10 becomes 2
            // and position 5 becomes 0.
            int nfPosition = m_nScrollPosition - LIST_MAX_ITEM_COUNT;

            if (nfPosition < 0) {
                m_nScrollPosition = 0;
            } else {
                m_nScrollPosition = nfPosition;
            }

            m_DlvListView.setSelection(m_nScrollPosition);
            RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrDeliveryList.size(), LIST_MAX_ITEM_COUNT);
        }

        @Override
        public void fastBottomClick(View v) {
            // Moves down one page, stopping at the last full page; e.g. 20 rows and 8 per page:
            // position 5 would become 13 but stops at 12.
            int nNewPosition = m_nScrollPosition + LIST_MAX_ITEM_COUNT;

            int nCheckPostion = m_arrDeliveryList.size() - LIST_MAX_ITEM_COUNT;

            if (nNewPosition > (nCheckPostion)) {
                m_nScrollPosition = nCheckPostion;
            } else {
                m_nScrollPosition = nNewPosition;
            }

            m_DlvListView.setSelection(m_nScrollPosition);
            RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrDeliveryList.size(), LIST_MAX_ITEM_COUNT);
        }

        @Override
        public void bottomClick(View v) {
            // Moves down one row while rows remain below the visible page.
            if (m_nScrollPosition < m_arrDeliveryList.size() - LIST_MAX_ITEM_COUNT) {
                m_nScrollPosition += 1;

                m_DlvListView.setSelection(m_nScrollPosition);
                RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrDeliveryList.size(),
                        LIST_MAX_ITEM_COUNT);
            }
        }
    };

    private void saveSearchOption(int nId, int nOption) {
        // Saved so a reload after a write or a returning page repeats this exact search.
        m_nSearchId = nId;
        m_nSearchOption = nOption;
    }

    CompoundButton.OnCheckedChangeListener m_CheckedChangeListListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Sets every row with an assigned delivery person to the new state, then refreshes the
            // buttons and redraws.
            if (m_arrDeliveryList != null && m_arrDeliveryList.size() > 0) {
                for (DeliveryListItem deliveryListItem : m_arrDeliveryList) {
                    if (deliveryListItem.getDeliveryManUid() > 0) {
                        deliveryListItem.setChecked(isChecked);
                    }
                }

                onClickListItem();
                m_adapter.notifyDataSetInvalidated();
            }
        }
    };

    View.OnClickListener m_CheckedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the header box itself, since the box is not clickable, and applies the new
            // state to rows with a delivery person uid above 0.
            boolean isChecked = m_checkAll.isChecked();

            if (isChecked) {
                isChecked = false;
            } else {
                isChecked = true;
            }

            m_checkAll.setChecked(isChecked);

            if (m_arrDeliveryList != null && m_arrDeliveryList.size() > 0) {
                for (DeliveryListItem deliveryListItem : m_arrDeliveryList) {
                    if (deliveryListItem.getDeliveryManUid() > 0) {
                        deliveryListItem.setChecked(isChecked);
                    }
                }

                onClickListItem();
                m_adapter.notifyDataSetInvalidated();
            }
        }
    };

    @Override
    protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
        // Finds the TopView added by setTitleView among the title children and starts or stops its
        // call icon animation; the next two methods do the same for the beacon and notification
        // icons.
        if (titleView != null && titleView.getChildCount() > 0) {
            int childCount = titleView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = titleView.getChildAt(i);
                if (childView instanceof TopView) {
                    if (startStop) {
                        ((TopView) childView).startCidIconAnimation();
                    } else {
                        ((TopView) childView).stopCidIconAnimation();
                    }
                }
            }
        }
    }

    @Override
    protected void setTitleBar_BeaconIconAnimationStart() {

        if (titleView != null && titleView.getChildCount() > 0) {
            int childCount = titleView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = titleView.getChildAt(i);
                if (childView instanceof TopView) {
                    ((TopView) childView).startBeaconIconAnimation();
                }
            }
        }
    }

    @Override
    protected void crmNotifyBeaconAnimate(boolean startStop) {
        if (titleView != null && titleView.getChildCount() > 0) {
            int childCount = titleView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = titleView.getChildAt(i);
                if (childView instanceof TopView) {
                    if (startStop) {
                        ((TopView) childView).startCrmNotifyAnimation();
                    } else {
                        ((TopView) childView).stopCrmNotifyAnimation();
                    }
                }
            }
        }
    }

    private void setDepositVisibility(boolean enabled) {
        // Enables or disables the four deposit buttons; they stay visible either way.
        m_btnForceDeposit.setEnabled(enabled);
        m_btnCard.setEnabled(enabled);
        m_btnCash.setEnabled(enabled);
        m_btnCancelDeposit.setEnabled(enabled);
    }

    /********************************************************************************
     * CancelCardSaleDialog를 페이지형태로 띄워 결제 취소를 진행한다.
     ********************************************************************************/

    private void moveToItemCancel(DStlmt item, int nReqId) {
        // Opens the cancel page for the looked-up settlement, marked as a delivery cash cancel;
        // its result returns to onActivityResult under nReqId.
        Bundle bundle = new Bundle();
        bundle.putString("TRANSEFER_DEDUCTION_MTDID", item.getStlmtMtdCd());
        bundle.putLong("TRANSEFER_CANCEL_SALE_UID", item.getSaleUid());
        bundle.putLong("TRANSEFER_DEDUCTION_STLMT_UID", item.getStlmtUid());
        bundle.putBoolean("TRANSEFER_CANCEL_DELIVERY_CASH", true);
        pushPageForResult(CancelCardSaleDialog.class, bundle, nReqId);
    }

    /**
     * Date of the viewed day: m_mm is 1-based, and m_YYMMDD holds the same date as an 8-character
     * yyyyMMdd string used in queries.
     */
    public class OpenTimeData {
        public int m_yy;
        public int m_mm;
        public int m_dd;
        public String m_YYMMDD;
        public String m_HHMMSS;
        public OpenTimeData() {
            m_dd = 0;
            m_HHMMSS = "";
        }
    }

}
