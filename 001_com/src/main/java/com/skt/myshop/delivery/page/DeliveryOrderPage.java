/*
 * Drives the order-entry screen for a delivery, whether it is a new delivery reached with only a
 * customer phone number or an existing sale being extended. Launch extras seed the page. It loads
 * the customer's recent orders and either the sale's saved order lines or the customer's address
 * history. Items can come from the menu, barcodes, card-reader input and child dialogs, and those
 * dialogs hand over products and orders through static OrderManager slots. On completion, a new
 * delivery is first created through a logic broker, and then the kitchen order is printed and the
 * order list is saved to the database. The saved item count decides whether the delivery goes back
 * to waiting or on to preparing. Results arrive asynchronously in onHandleMsg,
 * onResponseDBHandleMsg and onResponseData, each keyed by a request id, and the page finishes only
 * after the final status call succeeds.
 */
package com.skt.myshop.delivery.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetPdtByBcd;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.DeliveryData;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.component.MenuView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdDlvLastAddrListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdDlvLastOrderListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.RtnDlvHistoryVoList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dialog.CustomerRegistDialog;
import com.skt.myshop.dialog.DataInputDialog;
import com.skt.myshop.dialog.DeliveryAddressDialog;
import com.skt.myshop.dialog.DeliveryLatestOrderListDialog;
import com.skt.myshop.dialog.DiscountDialog;
import com.skt.myshop.dialog.MemoDialog;
import com.skt.myshop.dialog.OrderDetailListDialog;
import com.skt.myshop.dialog.PrintOrderSheetDialog;
import com.skt.myshop.dialog.ReadBarCodeDialog;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.dlv.ExDeliveryOrderTable;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.page.EditOpenSetMenuPage;
import com.skt.myshop.sale.page.EditOptionMenuPage;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryAddressLogicBroker;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryOrderLogicBroker;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

/**
 * 상품정보입력 또는 배달상품정보입력 페이지
 */
public class DeliveryOrderPage extends AbstractPage implements View.OnClickListener, OrderInfoView.IOrderInfoViewBtnListener, IMsgBoxListener, MenuView.IMenuViewOnClickListener, LogicBrokerListener {

    // Activity Bundle
    public static final String ACTIVITY_BUNDLE_DATA = "ACTIVITY_BUNDLE_DATA";

    // Activity Result
    public static final String ACTIVITY_RESULT_SELINDEX = "ACTIVITY_RESULT_SELINDEX";
    /**
     * Carries a dialog's single string result: the new count for request 3, the new price for
     * requests 2 and 17, the text for both memo dialogs, and the chosen row for the latest-order
     * dialog. Numeric values arrive as strings and are parsed in onActivityResult, and an empty
     * string is treated as zero.
     */
    public static final String ACTIVITY_RESULT_SEPERATOR = "ACTIVITY_RESULT_SEPERATOR";
    public static final String ACTIVITY_RESULT_OPENSETMODE = "ACTIVITY_RESULT_OPENSETMODE";
    public static final String ACTIVITY_RESULT_PAYMENTMODE = "ACTIVITY_RESULT_PAYMENTMODE";
    public static final String ACTIVITY_RESULT_OPTIONMENUMODE = "ACTIVITY_RESULT_OPTIONMENUMODE";
    public static final String ACTIVITY_RESULT_WEIGHT = "ACTIVITY_RESULT_WEIGHT";
    public static final String ACTIVITY_RESULT_PRICE = "ACTIVITY_RESULT_PRICE";
    public static final String ACTIVITY_RESULT_COUNT = "ACTIVITY_RESULT_COUNT";
    public static final String ACTIVITY_RESULT_CUSTOMER_PHONENUM = "ACTIVITY_RESULT_CUSTOMER_PHONENUM";
    public static final String ACTIVITY_RESULT_CUSTOMER_ADDRESS = "ACTIVITY_RESULT_CUSTOMER_ADDRESS";
    public static final String ACTIVITY_RESULT_SALE_UID = "ACTIVITY_RESULT_SALE_UID";
    public static final String ACTIVITY_RESULT_DELIVERY_UID = "ACTIVITY_RESULT_DELIVERY_UID";

    /**
     * Launch extras read by initialDataSetting. A missing sale, delivery or call-list uid defaults
     * to -1, and a sale uid of -1 puts the page in new-delivery mode.
     */
    public static final String BUNDLE_SALE_UID = "BUNDLE_SALE_UID";
    public static final String BUNDLE_CUSTOMER_PHONENUM = "BUNDLE_CUSTOMER_PHONENUM";
    public static final String BUNDLE_CUSTOMER_ADDRESS = "BUNDLE_CUSTOMER_ADDRESS";
    public static final String BUNDLE_DELIVERY_MEMO = "BUNDLE_DELIVERY_MEMO";
    public static final String BUNDLE_DELIVERY_EMPLOYEE = "BUNDLE_DELIVERY_EMPLOYEE";
    public static final String BUNDLE_DELIVERY_UID = "BUNDLE_DELIVERY_UID";
    public static final String BUNDLE_CALLLIST_UID = "BUNDLE_CALLLIST_UID";

    // Activity Id
    private final int REQ_EDIT_OPEN_SET_MENU_PAGE = 1000;
    /**
     * Request codes for pushPageForResult. onActivityResult also dispatches on the literal codes 2
     * (price), 3 (count), 17 (open price), 2000 (barcode read) and 2001 (weight product), so a new
     * code must not reuse any of those values.
     */
    private final int REQ_EDIT_OPTION_MENU_PAGE = 1001;
    private final int REQ_KITCHEN_MEMO_DIALOG = 1002;
    private final int REQ_DELIVERY_ADDRESS_DIALOG = 1003;
    private final int REQ_DELIVERY_MEMO_DIALOG = 1004;
    private final int REQ_PRINT_ORDERSHEET_DIALOG = 1005;
    private final int REQ_DISCOUNT_DIALOG = 1006;
    private final int REQ_LATEST_ODER_LIST_DIALOG = 1007;
    /**
     * Its result is received but deliberately ignored in onActivityResult.
     */
    private final static int REQUEST_CODE_REGISTER_CUSTOMER = 600;	// 고객등록
    private FontTextView m_ftvTitle;

	private MSROnlyEditTextEx m_dummyMsrEdit = null;		// MSR 이벤트 수신용 EditText

    private OrderInfoView m_orderInfoView;
    private MenuView m_menuView;
    private Button m_completeOrderBtn;
    private Button m_printOrderBtn;

    /**
     * Set to true just before a dialog is pushed and cleared at the top of onActivityResult, so a
     * second tap cannot open another dialog while one is showing. The discount-cancel message box
     * also clears it, because goOptionMenu leaves it set when it asks that question instead of
     * opening a page.
     */
    private boolean m_bActivityLoading;
    /**
     * Latches the complete-order button after the first tap. It is cleared only when the address
     * is missing or the create-delivery request (1143) fails. Every other path ends by finishing
     * the page.
     */
    private boolean m_bCompleteOrder = false;
    /**
     * Blocks repeated back-key handling. It is cleared only when the call-status (1147) or
     * ready-status (1150) request fails, so after a successful first press every later back press
     * is swallowed.
     */
    private boolean m_bBackKey = false;	// 백키 연속 입력 방지용

    /**
     * Taken from the existing sale's customer memo, edited through the kitchen memo dialog, and
     * used both for kitchen printing and for the saved order list.
     */
    private String m_strKitchenMemo = null;
    private String m_strDeliveryMemo = null;
    private String m_strPossibleOpenSafe = "";

    /**
     * -1 means no sale exists yet. A real uid comes from the launch bundle, from the address
     * dialog, or from the create-delivery reply. Every branch that chooses between new and
     * existing order paths tests this field against -1.
     */
    private long m_lSaleUid = -1;
    private String m_strAddress = null;
    private String m_strCstPhn = null;
    private String m_strDeliveryEmployee = null;
    private String m_strReceiptNum =null;
    /**
     * Passed on to the address dialog and replaced by whatever that dialog returns.
     */
    private long m_lDeliveryUid = -1;
    /**
     * Sent with delivery creation and with status changes so the server can link them to the
     * incoming call entry.
     */
    private long m_lCallListUid = -1;

    // 무게상품을 위한 변수
    private long m_lWeight = 0;
    /**
     * Holds the weight and price read from a weight barcode or the weight dialog, for both this
     * field and m_lWeight above. Both are zeroed before each new read, so a plain product scan
     * never carries over a previous weight.
     */
    private long m_lPrice = 0;

    /**
     * Filled by the recent-delivery lookup (1144) or the server order history (1161). Its first
     * entry is shown as the order history, and the latest-order dialog returns an index into this
     * list.
     */
    private ArrayList<ExDeliveryOrderTable> m_arrLastDeliveryOdrList;
    /**
     * Detail address taken from a single customer-list match. It is appended after the output
     * address once the customer detail reply arrives.
     */
    private String m_strCustomerAddress = null;

    private LinearLayout llTopView;

    /**
     * Address history for this customer. The first entry's detail address becomes the default
     * delivery address, and the list is handed to the address dialog through OrderManager. Once it
     * holds five or more entries, the address button skips the server request.
     */
    private ArrayList<Delivery> m_arrDlvList = new ArrayList<Delivery>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.Debug("++ DeliveryOrderPage.onCreate()");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume(){
        super.onResume();
        // Re-syncs the incoming-call icon with the application flag every time the page comes back
        // to the foreground.
        if(MyShopApplication.isCID_RECEIVE()){
            setTitleBar_DeliveryIconAnimationStart(true);
        }else{
            setTitleBar_DeliveryIconAnimationStart(false);
        }
    }

    @Override
    protected void initialDataSetting() {
        // Missing long extras fall back to -1 and missing strings to null, which selects the
        // new-delivery path below.
        Bundle bundle = getIntent().getExtras();

        m_lSaleUid = bundle.getLong(BUNDLE_SALE_UID, -1);
        m_strCstPhn = bundle.getString(BUNDLE_CUSTOMER_PHONENUM, null);
        m_strAddress = bundle.getString(BUNDLE_CUSTOMER_ADDRESS, null);
        m_strDeliveryMemo = bundle.getString(BUNDLE_DELIVERY_MEMO, null);
        m_strDeliveryEmployee = bundle.getString(BUNDLE_DELIVERY_EMPLOYEE, null);
        m_lDeliveryUid = bundle.getLong(BUNDLE_DELIVERY_UID, -1);
        m_lCallListUid = bundle.getLong(BUNDLE_CALLLIST_UID, -1);

        String strLog = "[DV] ODR PAGE onCreate(). CALL UID = " + m_lCallListUid;
        Trace.printBugTraceFileLog(strLog);

        // Without a phone number none of the lookups can run, so the page shows a toast and closes
        // immediately.
        if(TextUtils.isEmpty(m_strCstPhn)) {
            UIUtility.showToast(this, "사용자 정보를 가져오는데 실패하였습니다. 다시 시도해 주세요.", Toast.LENGTH_SHORT);
            finishPage();
        }else{
            m_orderInfoView.setCustomerPhone(HomeUtility.getPhoneNumberFormat(m_strCstPhn));

            // 최근배달주문내역 얻는다.
            getRecentlyDelivery(m_strCstPhn);

            // Existing sale: the saved order lines load asynchronously as request 1127, while the
            // sale row is read synchronously through execute(). The receipt number, kitchen memo
            // and discount are restored from that row.
            if(m_lSaleUid > -1){
                // 기존 주문리스트를 가져온다.
                requestGetOrderList(m_lSaleUid);

                DSale sale = new DbReqGetSale(getApplicationContext(), 1, m_lSaleUid, null).execute();
                m_strReceiptNum = sale.getRcptNum();
                m_strKitchenMemo = sale.getCstMemo();
                m_orderInfoView.setCustomerAddress(m_strAddress);
                m_orderInfoView.setDiscountInfo(sale.getDcTp(), sale.getDcAmt());
            }

            // New delivery: the complete button is enabled here because there is no saved order
            // list to wait for. For an existing sale it is enabled only when the 1127 reply or its
            // error arrives. The address history request (1140) supplies a default address.
            if(m_lSaleUid == -1){
                m_completeOrderBtn.setEnabled(true);

                // 고객정보의 address history 서버에서 가져오기
                getDeliveryAddressHistory(m_strCstPhn);
            }
        }
    }

    @Override
    protected void initialize() {
        Trace.Debug("++ DeliveryOrderPage.initialize()");
    }

    @Override
    protected void initialPageSetting() {

        // The top bar is a TopView added into llTopView. The three icon-animation methods at the
        // end of the class search that container for it.
        setContentView(R.layout.act_delivery_order);

        llTopView = (LinearLayout)findViewById(R.id.LL_STORE_ORDER_TOP);
        TopView vwTop = new TopView(this, 101, this);
        vwTop.setTitleText(getResources().getString(R.string.str_sale));
        ((Button)vwTop.findViewById(R.id.BTN_OPEN_SAFE)).setVisibility(View.VISIBLE);
        ((Button)vwTop.findViewById(R.id.BTN_OPEN_SAFE)).setOnClickListener(this);
        llTopView.addView(vwTop);
        m_ftvTitle = (FontTextView) findViewById(R.id.TOP_TITLE);

        m_ftvTitle.setText(getString(R.string.str_title_order_delivery));
        ((ImageView) findViewById(R.id.TOP_IV_HOME)).setVisibility(View.GONE);

        m_orderInfoView = (OrderInfoView)findViewById(R.id.ORDERINFO_VIEW);
        // The order panel runs in delivery payment mode and reports button events back to this
        // page.
        m_orderInfoView.setData(OrderInfoView.PAYMENTMODE.DELIVERY_PAYMENT,null,this);

        // 테이블은 연결하지 않습니다.
        m_menuView = (MenuView)findViewById(R.id.MENUVIEW);

        // 테이블 데이터 영역 숨김
        ((LinearLayout)findViewById(R.id.LL_TOP_TABLE_DATA)).setVisibility(View.GONE);

        ((ImageButton)findViewById(R.id.TOP_IV_TITLE_MENU)).setEnabled(false);

        vwTop.setUserName();

        m_strPossibleOpenSafe = DStorePos.getInstance(this).getMnbxPw();

        ((LinearLayout)findViewById(R.id.LL_TOP_EXIT)).setVisibility(View.VISIBLE);
        ((LinearLayout)findViewById(R.id.LL_TOP_EXIT)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.BT_TOP_EXIT)).setOnClickListener(this);

        ((FrameLayout)findViewById(R.id.TOP_TITLE_MENU)).setOnClickListener(this);

        // 인쇄,배달메모,배달주소,주문완료 버튼
        m_printOrderBtn = (Button)findViewById(R.id.BTN_PRINT_ORDERLIST);
        m_printOrderBtn.setOnClickListener(this);
        // Stays disabled until refreshView finds a non-empty order list whose added and canceled
        // kitchen lists pass the print check.
        m_printOrderBtn.setEnabled(false);

        ((Button)findViewById(R.id.BTN_DELIVERY_MEMO)).setOnClickListener(this);
        ((Button)findViewById(R.id.BTN_DELIVERY_ADDRESS)).setOnClickListener(this);

        m_completeOrderBtn = (Button)findViewById(R.id.BTN_COMPLETE_ORDER);
        m_completeOrderBtn.setOnClickListener(this);
        // Disabled until initialDataSetting or the 1127 reply enables it, so an existing sale
        // cannot be completed before its saved lines are shown.
        m_completeOrderBtn.setEnabled(false);

        // 고객등록
        ((Button)findViewById(R.id.BTN_DELIVERY_REGISTER_CUSTOMER)).setOnClickListener(this);

        // 메시지 수신을 위한 EditText 설정
        setMSREnable();
    }

    @Override
    public void finishPage() {
        // Resets the order panel's discount to type 0 and amount 0 before the page closes.
        m_orderInfoView.setDiscountInfo(Integer.parseInt("0"), 0L);
        super.finishPage();
    }

    ///////////////////////////////////////////////////////////////////////////////
    // MSR EditText에 대한 초기화 를 수행한다.
    ///////////////////////////////////////////////////////////////////////////////
    private void setMSREnable() {
        // MSR 처리용 EditText 설정
        m_dummyMsrEdit = (MSROnlyEditTextEx)findViewById(R.id.ET_DUMMY_CARD_NUM);

        // 카드 결과는 처리하지 않는다.
        m_dummyMsrEdit.setFilters(new IMSRResultListener() {
            @Override
            public void onInitMSRText(int nType) {}
            @Override
            public void onCreditCardResult(String strTotal, String strCardNumber, String strYear, String strMonth) {}
            @Override
            public void onCashCardResult(String strTotal, String strCardNumber) {}
            @Override
            public void onCardStrYYMM(String strYY, String strMM) {}
        });

        // When the configuration flag is off, no completion listener is attached, and swipes and
        // scans on this field add nothing. Barcode handling also requires the coupon-stamp flag,
        // and card results are always dropped by the empty filter listener above.
        if(CONFIG.FLAG_ORDERPAGE_CARDSLIDING_ENABLED) {
            m_dummyMsrEdit.setCompleteListener(new MSROnlyEditTextEx.IMSRCompleteListener() {
                @Override
                public void onComplete(boolean isBarCode) {
                    if(isBarCode && CONFIG.FLAG_COUPON_STAMP_ENABLE) {
                        MSROnlyEditTextEx.BarCodeData barCodeData = m_dummyMsrEdit.getBarCodeData();
                        if(barCodeData == null) {
                            DeliveryOrderPage.this.showMsgBox(IUiConstants.MSGBOX_ID_NORMAL,
                                    IUiConstants.MSGBOX_TYPE_OK,
                                    getString(R.string.str_dlg_barcode_title),
                                    getString(R.string.str_error_invalid_barcode),
                                    getString(R.string.str_ok),
                                    null,
                                    0);
                        } else {
                            // Zeroed first so a non-weight barcode adds no weight from an earlier
                            // scan.
                            m_lWeight = 0;
                            m_lPrice = 0;

                            String strPdtBcd = barCodeData.getItemCode();

                            // 무게 상품 바코드일 때는 무게와 가격을 함께 읽는다.
                            if(barCodeData.isWeight()) {
                                String strWeight = barCodeData.getWeight();
                                String strPrice = barCodeData.getPrice();

                                if(!TextUtils.isEmpty(strWeight)) {
                                    m_lWeight = Long.parseLong(strWeight);
                                }

                                if(!TextUtils.isEmpty(strPrice)) {
                                    m_lPrice = Long.parseLong(strPrice);
                                }
                            }

                            // The lookup is asynchronous. The product is added in
                            // onResponseDBHandleMsg under request id 1137.
                            requestProduct(strPdtBcd);
                        }
                    }
                }

                @Override
                public void onStart() {
                    Trace.Error("++ IMSRCompleteListener onStart");
                }
            });
        }

        // Input type 0 keeps the hidden field from acting as a normal text input while it collects
        // reader data.
        m_dummyMsrEdit.setInputType(0);
        m_dummyMsrEdit.setIsOrderPage(true);
    }
    ///////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared before any branch runs, so a cancelled dialog also re-enables dialog launches.
        m_bActivityLoading = false;
        Trace.Debug("++ DeliveryOrderPage.onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);

        Trace.Debug(">> requestCode = " + requestCode);
        Trace.Debug(">> resultCode = " + resultCode);

        if(requestCode == REQUEST_CODE_REGISTER_CUSTOMER) {
            // 고객등록 결과는 별도로 처리하지 않는다.
        } else if(requestCode == REQ_EDIT_OPEN_SET_MENU_PAGE) {
            if(resultCode == Activity.RESULT_OK) {
                // The open-set page leaves the finished order in the static OrderManager slot. The
                // slot and the table are cleared whatever the result, so a later launch never sees
                // stale data.
                DOdr addOrder = OrderManager.getOpenSetOrder();

                m_orderInfoView.addOrder(addOrder, false);
                m_orderInfoView.refreshView();
            }

            // 사용한 데이터 clear
            OrderManager.setOpenSetOrder(null);
            OrderManager.setTable(null);
        } else if(requestCode == REQ_EDIT_OPTION_MENU_PAGE) {
            if(resultCode == Activity.RESULT_OK) {
                DOdr optionOrder = OrderManager.getOptionOrder();

                // Replaces the row at the index this page passed in when it opened the option
                // page.
                int nSelectedItem = data.getIntExtra(ACTIVITY_RESULT_SELINDEX, -1);
                m_orderInfoView.replaceOrder(nSelectedItem, optionOrder);
            }

            // 사용한 데이터 clear
            OrderManager.setOptionOrder(null);
            OrderManager.setTable(null);
        } else if(requestCode == 3) {
            // Count dialog result. An empty result counts as 0, and any count of 0 or less removes
            // the row. For example, "2" for row 1 calls changePdtCount(1, 2) and shows a toast
            // with the count.
            if(resultCode == Activity.RESULT_OK) {
                int nPassedCount = 0;

                String strTempValue = data.getStringExtra(ACTIVITY_RESULT_SEPERATOR);
                if(!TextUtils.isEmpty(strTempValue)) {
                    nPassedCount = Integer.parseInt(data.getStringExtra(ACTIVITY_RESULT_SEPERATOR));
                }

                int nSelectedItem = data.getIntExtra(ACTIVITY_RESULT_SELINDEX, -1);

                Trace.Debug(">> nPassedCount = " + nPassedCount);
                Trace.Debug(">> nSelectedItem = " + nSelectedItem);

                ArrayList<DOdr> ayOrder = m_orderInfoView.getOrderList();
                // Requires a non-empty order list and a row index, which is -1 when the dialog did
                // not return one.
                if(ayOrder != null && ayOrder.size() > 0 && nSelectedItem > -1) {
                    boolean isSuccess  = false;

                    if(nPassedCount <= 0) {
                        isSuccess = m_orderInfoView.removeOrder(nSelectedItem);
                    } else {
                        isSuccess = m_orderInfoView.changePdtCount(nSelectedItem, nPassedCount);
                    }

                    if(isSuccess == true) {
                        strTempValue = getString(R.string.str_count_3)+ " " + nPassedCount + " " + getString(R.string.str_count_msg);
                        UIUtility.showToast(this, strTempValue, Toast.LENGTH_SHORT);
                    }
                }
            }
        } else if(requestCode == 2) {
            // Price dialog result. An empty result or 0 removes the row. Otherwise the row's price
            // is changed and the menu view is refreshed, and the toast shows the price in decimal
            // format, such as 12000 shown grouped.
            if(resultCode == Activity.RESULT_OK) {
                long lPassedPrice = 0;

                String strTempValue = data.getStringExtra(ACTIVITY_RESULT_SEPERATOR);
                if(!TextUtils.isEmpty(strTempValue)) {
                    lPassedPrice = Long.parseLong(data.getStringExtra(ACTIVITY_RESULT_SEPERATOR));
                }

                int nSelectedItem = data.getIntExtra(ACTIVITY_RESULT_SELINDEX, -1);

                Trace.Debug(">> lPassedPrice = " + lPassedPrice);
                Trace.Debug(">> nSelectedItem = " + nSelectedItem);

                ArrayList<DOdr> ayOrder = m_orderInfoView.getOrderList();
                if(ayOrder != null && ayOrder.size() > 0 && nSelectedItem > -1) {
                    boolean isSuccess  = false;

                    if(lPassedPrice <= 0) {
                        isSuccess = m_orderInfoView.removeOrder(nSelectedItem);
                    } else {
                        isSuccess = m_orderInfoView.changePdtPrice(nSelectedItem, lPassedPrice);

                        m_menuView.refreshMenuList();
                    }

                    if(isSuccess == true) {
                        strTempValue = getString(R.string.str_price_3) + " " + UtilStr.getDecimalFormat(lPassedPrice) + " " + getString(R.string.str_price_msg);
                        UIUtility.showToast(this, strTempValue, Toast.LENGTH_SHORT);
                    }
                }
            }
        } else if(requestCode == REQ_KITCHEN_MEMO_DIALOG) {
            // Stores the memo for printing and saving and shows it on the order panel.
            if(resultCode == Activity.RESULT_OK) {
                String strMemo = data.getStringExtra(ACTIVITY_RESULT_SEPERATOR);
                Trace.Debug(">> strMemo = " + strMemo);

                m_strKitchenMemo = strMemo;
                m_orderInfoView.setKichinData(strMemo);
            }
        } else if(requestCode == 17) {
            // The open-price product was placed in OrderManager by goOpenPrice. An empty price
            // result still adds it, with price 0, and the slot is cleared only on success.
            if(resultCode == Activity.RESULT_OK) {
                long lPassedPrice = 0;

                String strTempValue = data.getStringExtra(ACTIVITY_RESULT_SEPERATOR);
                if(!TextUtils.isEmpty(strTempValue)) {
                    lPassedPrice = Long.parseLong(data.getStringExtra(ACTIVITY_RESULT_SEPERATOR));
                }

                m_orderInfoView.addOpenPricePdt(OrderManager.getOpenPricePdt(), lPassedPrice, false);

                // 사용한 데이터 clear
                OrderManager.setOpenPricePdt(null);
            }
        } else if(requestCode == REQ_DELIVERY_ADDRESS_DIALOG) {
            // The address dialog can switch the page to another sale. The address, sale uid,
            // delivery uid and phone are all replaced. When the new sale uid is real, its receipt
            // number is reloaded, so completing the order then takes the existing-sale path.
            if(resultCode == Activity.RESULT_OK) {
                m_strAddress = data.getStringExtra(ACTIVITY_RESULT_CUSTOMER_ADDRESS);
                m_lSaleUid = data.getLongExtra(ACTIVITY_RESULT_SALE_UID, -1);
                m_lDeliveryUid = data.getLongExtra(ACTIVITY_RESULT_DELIVERY_UID, -1);
                m_strCstPhn = data.getStringExtra(ACTIVITY_RESULT_CUSTOMER_PHONENUM);

                m_orderInfoView.setCustomerAddress(m_strAddress);

                m_orderInfoView.setCustomerPhone(HomeUtility.getPhoneNumberFormat(m_strCstPhn));

                if(m_lSaleUid > -1) {
                    DSale sale = new DbReqGetSale(getApplicationContext(), 1, m_lSaleUid, null).execute();
                    m_strReceiptNum = sale.getRcptNum();
                }
            }
        } else if(requestCode == REQ_DELIVERY_MEMO_DIALOG) {
            // Only stored here. It is used later by printing and by the reorder-complete request.
            if(resultCode == Activity.RESULT_OK) {
                String strMemo = data.getStringExtra(ACTIVITY_RESULT_SEPERATOR);
                Trace.Debug(">> strMemo = " + strMemo);
                m_strDeliveryMemo = strMemo;
            }
        } else if(requestCode == 2001) {
            // 무게 팝업에서 무게상품 상품 수량 및 가격을 받아 온다.
            if(resultCode == Activity.RESULT_OK && data != null) {
                // Weight product picked from the menu (set by goWeightProduct). It is added with
                // the weight and price the dialog returns. The fields are zeroed and the slot is
                // cleared afterwards, even on cancel.
                DPdt weightPdt = OrderManager.getWeightPdt();

                if(weightPdt != null) {
                    m_lWeight = data.getLongExtra(ACTIVITY_RESULT_WEIGHT, 0);
                    m_lPrice = data.getLongExtra(ACTIVITY_RESULT_PRICE, 0);

                    m_orderInfoView.addWeightProduct(weightPdt, m_lWeight, m_lPrice, false);
                }
            }

            m_lWeight = 0;
            m_lPrice = 0;

            OrderManager.setWeightPdt(null);
        } else if(requestCode == REQ_DISCOUNT_DIALOG) {
            // 할인 화면으로 부터 할인 정보 가져오기
            if(resultCode == Activity.RESULT_OK) {
                // 할인 설정 타입 값
                int nType = data.getIntExtra("KEY_RES_INT_DC_TP", -1);

                // 할인 금액 또는 할인 퍼센트 결과 값
                long lValue = 	data.getLongExtra("KEY_RES_LONG_DC_VALUE", 0);

                // A missing type arrives as -1 and a missing value as 0.
                m_orderInfoView.setDiscountInfo(nType, lValue);
                m_orderInfoView.refreshView();
            }
        } else if(requestCode == 2000) {
            // 무게 팝업에서 무게상품 상품 수량 및 가격을 받아 온다.
            if(resultCode == Activity.RESULT_OK && data != null) {
                // Barcode dialog result. The returned weight and price stay in the fields so that
                // the 1137 reply can add a weight product with them. The lookup uses the barcode
                // of the product the dialog left in OrderManager.
                DPdt weightPdt = OrderManager.getWeightPdt();

                if(weightPdt != null) {
                    m_lWeight = data.getLongExtra(ACTIVITY_RESULT_WEIGHT, 0);
                    m_lPrice = data.getLongExtra(ACTIVITY_RESULT_PRICE, 0);

                    // 받아온 무게/가격으로 바코드 상품을 조회한다.
                    requestProduct(weightPdt.getPdtBcd());
                }
            }

            OrderManager.setWeightPdt(null);
        } else if(requestCode == REQ_LATEST_ODER_LIST_DIALOG) {
            if(resultCode == Activity.RESULT_OK && data != null) {
                // The row index comes back as a string. It selects from the cached history list,
                // which is shown as the order history and then loaded into the order list.
                String nPosition = data.getStringExtra(ACTIVITY_RESULT_SEPERATOR);
                m_orderInfoView.setOrderHistory(m_arrLastDeliveryOdrList.get(Integer.parseInt(nPosition)));
                m_orderInfoView.setOrderListOfHistory();
            }
        }
    }
    @Override
    public void onClick(final View v) {
        Trace.Debug("++ DeliveryOrderPage.onClick()");
        // A combined click returns here, before super.onClick is reached.
        if(isComboClick() == true) {
            return;
        }

        switch (v.getId()) {

            case R.id.BTN_OPEN_SAFE: // 금고열기버튼
                Trace.Debug(">> BTN_OPEN_SAFE");
                // Without a password setting, the drawer opens at once. Otherwise a password box
                // is shown, and the drawer opens in onMsgBoxResult when that box returns 0.
                if(!DStorePos.getInstance(this).isMnbxPwUseYn()) {
                    ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                } else {
                    showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
                }
                break;

            case R.id.LL_TOP_EXIT:
            case R.id.BT_TOP_EXIT: { // 백버튼
                // Checks the originally loaded order list, not the current one. An existing sale
                // with no saved lines is set back to waiting, and the page closes only when that
                // request (1150) succeeds. The return also skips super.onClick.
                ArrayList<DOdr> arrOrderList = m_orderInfoView.getOriginOrderList();
                // 주문리스트가 없고 매출 UID가 있는 경우 주문대기 상태로 변경한다.
                if((arrOrderList == null || arrOrderList.size() == 0) && m_lSaleUid > -1) {
                    Trace.Error("주문리스트가 없이 종료시 배달 취소한다. m_lSaleUid=" + m_lSaleUid);
                    setDeliveryReadyStatus();// 주문대기
                    return;
                } else {
                    finishPage();
                }
                break;
            }
            case R.id.BTN_DELIVERY_REGISTER_CUSTOMER: {
                // 고객등록 페이지로 이동
                DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_CUSTOMER_REGISTER);
                Bundle bundle = new Bundle();
                bundle.putBoolean("BUNDLE_IS_ENABLE_CRM", false);
                pushPageForResult(CustomerRegistDialog.class, bundle, REQUEST_CODE_REGISTER_CUSTOMER);
                break;
            }
            case R.id.BTN_PRINT_ORDERLIST: // 인쇄버튼
                goPrintOrder();
                break;
            case R.id.BTN_DELIVERY_MEMO:
                // Memo type 6 marks the delivery memo, and the kitchen memo uses type 3. The else
                // branch returns without calling super.onClick.
                if(!m_bActivityLoading){
                    m_bActivityLoading = true;
                    Bundle memoBundle = new Bundle();
                    memoBundle.putString("BUNDLE_MEMO", m_strDeliveryMemo);
                    memoBundle.putLong("BUNDLE_MEMO_TYPE", 6L);
                    pushPageForResult(MemoDialog.class, memoBundle, REQ_DELIVERY_MEMO_DIALOG);
                }else{
                    return;
                }
                break;
            case R.id.BTN_DELIVERY_ADDRESS:
                // With five or more cached addresses, the dialog opens directly. Otherwise the
                // server list is requested first, and onResponseData opens the dialog when the
                // reply arrives, even if the list is empty.
                if(m_arrDlvList != null && m_arrDlvList.size() >= 5){
                    goDeliveryAddress();
                }else{
                    getLastDeliveryAddress();
                }
                break;
            case R.id.BTN_COMPLETE_ORDER: // 주문 완료
                // Every path through this branch either finishes the page, starts an asynchronous
                // request, or resets the latch on a validation failure.
                if(!m_bCompleteOrder) {
                    m_bCompleteOrder = true;

                    Trace.Error("주문완료한다. m_lSaleUid=" + m_lSaleUid);
                    // Existing sale: print and save right away, and the save result decides the
                    // delivery status.
                    if(m_lSaleUid > -1) {
                        // 기존 주문- 주문서추가를 서버로 전송
                        requestSetOderList();
                    } else {
                        // 신규- 배달생성 서버로 전송
                        // 배달주소 입력했는지에 대한 체크
                        if(TextUtils.isEmpty(m_strAddress)){
                            UIUtility.showToast(this, getString(R.string.str_delivery_input_the_address), Toast.LENGTH_SHORT);
                            m_bCompleteOrder = false;
                            return;
                        }
                        // A new delivery with no items simply closes the page without creating
                        // anything.
                        ArrayList<DOdr> arrOrderList = m_orderInfoView.getOrderList();
                        if(arrOrderList == null || arrOrderList.size() == 0) {
                            Trace.Error("CID로 진입하고 주문리스트가 없이 주문완료한다. m_lCallListUid=" + m_lCallListUid);
                            finishPage();
                            return;
                        }
                        // Creation replies as 1143, which stores the new sale uid and receipt
                        // number and then runs requestSetOderList.
                        createDelivery();// 신규배달건작성
                    }
                } else {
                    return;
                }
                break;
            default:
                break;
        }

        // Reached only by cases that break, so the exit, memo and complete branches that return
        // skip it.
        super.onClick(v);
    }

    /**
     * 주문서 인쇄
     *
     */
    public void goPrintOrder() {
        // Printing requires at least one line in the table order list. Both the table list and the
        // current order list go through OrderManager, because the print dialog reads them from
        // there instead of from the bundle.
        if(!m_bActivityLoading) {
            // 테이블리스트에 담겨진 주문내역을 넘긴다.
            if (m_orderInfoView.getTableOrderList() != null && m_orderInfoView.getTableOrderList().size() > 0) {

                m_bActivityLoading = true;
                Bundle bundle = new Bundle();

                // 배달주문서용으로 푸쉬한다.
                bundle.putInt("BUNDLE_INPUT_TYPE", 2);

                // 배달정보 추가하기
                bundle.putLong("BUNDLE_SALE_UID", m_lSaleUid);
                bundle.putString("BUNDLE_KITCHEN_MEMO", m_strKitchenMemo);
                bundle.putString("BUNDLE_DELIVERY_MEMO", m_strDeliveryMemo);
                bundle.putString("BUNDLE_DELIVERY_ADDRESS", m_strAddress);
                bundle.putString("BUNDLE_DELIVERY_PHONENUM", m_strCstPhn);
                bundle.putString("BUNDLE_DELIVERY_EMPLOYEE", m_strDeliveryEmployee);

                // 다이얼로그 안에서 현재 선택된 주문서에 대한 정보는 OrderManager를 이용한다.
                OrderManager.setCurrentTableOrderList(m_orderInfoView.getTableOrderList());
                OrderManager.setOrderList(m_orderInfoView.getOrderList());
                pushPageForResult(PrintOrderSheetDialog.class, bundle, REQ_PRINT_ORDERSHEET_DIALOG);

            } else {
                String strToast = getResources().getString(R.string.str_not_found_order);
                UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
            }
        }
    }
    private void goOptionMenu() {

        if(!m_bActivityLoading) {
            // An option edit needs a selected row, and index -1 means no selection. The loading
            // flag is set before the option check, so the discount-cancel question keeps it set
            // until its message box result clears it.
            int index = m_orderInfoView.getSelectIndex();

            if(index == -1) {
                String strToast = getResources().getString(R.string.toast_select_order_list);
                UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
            } else {
                m_bActivityLoading = true;

                ArrayList<DOdr> orderList = m_orderInfoView.getOrderList();
                DOdr odr = orderList.get(index);

                // 선택된 메뉴가 옵션 주문이 가능한 메뉴인지 체크
                if(m_orderInfoView.isPossibleOptionOrder(odr) == false) {
                    // 할인 취소 여부를 묻는다.
                    cancelDiscount();
                    return;
                }

                OrderManager.setOptionOrder(odr);
                OrderManager.setTable(m_orderInfoView.getTable());

                Bundle bundle = new Bundle();
                bundle.putInt(ACTIVITY_RESULT_SELINDEX, index);
                bundle.putSerializable(ACTIVITY_RESULT_PAYMENTMODE, OrderInfoView.PAYMENTMODE.DELIVERY_PAYMENT);

                // Mode 1 opens the option page for a line that already has options, and mode 0
                // opens it for a line without any.
                if(odr.getOdrOptList() != null && odr.getOdrOptList().size() > 0) {
                    bundle.putInt(ACTIVITY_RESULT_OPTIONMENUMODE, 1);
                } else {
                    bundle.putInt(ACTIVITY_RESULT_OPTIONMENUMODE, 0);
                }

                pushPageForResult(EditOptionMenuPage.class, bundle, REQ_EDIT_OPTION_MENU_PAGE);
            }
        }
    }
    private void goOpenPrice(DPdt openPricePdt) {
        // Uses request code 17 together with the static dialog type, and the product travels
        // through OrderManager.
        if(!m_bActivityLoading) {
            m_bActivityLoading = true;

            DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_OPEN_PRICE);
            OrderManager.setOpenPricePdt(openPricePdt);
            pushPageForResult(DataInputDialog.class, 17);
        }
    }
    private void goWeightProduct(DPdt pdt) {
        if(!m_bActivityLoading) {
            m_bActivityLoading = true;

            // Zeroed so the 2001 result starts from clean weight and price values.
            m_lWeight = 0;
            m_lPrice = 0;

            OrderManager.setWeightPdt(pdt);
            Bundle bundle = new Bundle();

            bundle.putInt("BUNDLE_INPUT_TYPE", 2);
            bundle.putInt("BUNDLE_MSGBOX_TYPE", 2001);
            pushPageForResult(ReadBarCodeDialog.class, bundle, 2001);
        }
    }
    private void goOpenSetMenu(DPdt pdt) {
        // If sendCBCancelDiscount reports true, a discount-cancel confirmation has taken over and
        // no set page opens. Otherwise the set page is pushed with mode 0.
        if(m_orderInfoView.sendCBCancelDiscount(false) == true) {
            // 할인 취소 확인으로 넘어간 경우
            m_bActivityLoading = false;
        } else {
            if(!m_bActivityLoading) {
                m_bActivityLoading = true;
                OrderInfoView.PAYMENTMODE paymentMode = OrderInfoView.PAYMENTMODE.DELIVERY_PAYMENT;

                OrderManager.setOpenSetPdt(pdt);
                OrderManager.setTable(m_orderInfoView.getTable());

                Bundle bundle = new Bundle();
                bundle.putInt(ACTIVITY_RESULT_OPENSETMODE, 0);
                bundle.putSerializable(ACTIVITY_RESULT_PAYMENTMODE, paymentMode);
                pushPageForResult(EditOpenSetMenuPage.class, bundle, REQ_EDIT_OPEN_SET_MENU_PAGE);
            }
        }
    }
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        Trace.Debug("++ DeliveryOrderPage.onMsgBoxResult()");
        Trace.Debug(">> nMsgBoxID = " + nMsgBoxID);
        Trace.Debug(">> nResultCode = " + nResultCode);
        Trace.Debug(">> strData = " + strData);
        Trace.Debug(">> nSelectedItemIndex = " + nSelectedItemIndex);
        switch (nMsgBoxID) {
            case IUiConstants.MSGBOX_ID_PW_SAFE:
                Trace.Debug(">> MSGBOX_ID_PW_SAFE");
                // A result code of 0 is taken as confirmation, for this box and for the two order
                // boxes below.
                if(nResultCode == 0) {
                    ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                }
                break;

            case IUiConstants.MSG_BOX_TYPE_CANCEL_ALL_ORDER:
                if(nResultCode == 0) {
                    // 주문서초기화
                    m_orderInfoView.productDeleteAll();
                }
                break;

            case IUiConstants.MSG_BOX_TYPE_CANCEL_DISCOUNT:
                // Clears the flag for either answer. When a coupon settlement exists, its
                // cancellation starts behind a loading indicator and the method returns before
                // super. Otherwise only the normal discount is cleared.
                m_bActivityLoading = false;
                if(nResultCode == 0) {

                    DStlmt dstlmt = m_orderInfoView.getCouponStlmt();
                    if(dstlmt != null) {
                        showLoading();
                        m_orderInfoView.cancelStlmtStart(dstlmt);
                        return;
                    }

                    m_orderInfoView.DCNormalClear();
                    m_orderInfoView.refreshView();
                }

                break;

            default:
                break;
        }
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }
    @Override
    public void changeCount(int selIndex, int pdtCnt) {
        // The count dialog returns under request code 3 with the same row index, which
        // onActivityResult uses to change or remove the line.
        if(!m_bActivityLoading) {
            m_bActivityLoading = true;

            DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_CHANGE_COUNT);
            Bundle bundle = new Bundle();
            bundle.putInt(ACTIVITY_RESULT_COUNT, pdtCnt);
            bundle.putInt(ACTIVITY_RESULT_SELINDEX, selIndex);
            pushPageForResult(DataInputDialog.class, bundle, 3);
        }
    }
    @Override
    public void goDiscount() {
        // 할인가능상품포함 여부 체크
        if(!checkInclusionDiscount()) {
            // A discount needs at least one discountable line, so the dialog never opens for an
            // order without one.
            String strToast = getResources().getString(R.string.str_not_found_discount_pdt);
            UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
        } else {
            // The same button toggles the discount: an existing discount leads to the cancel
            // question, and no discount opens the discount dialog.
            if(m_orderInfoView.hasDiscount()) {
                // 할인정보가 있는 경우 취소
                cancelDiscount();
            } else {
                // 할인정보가 없는 경우 추가
                Bundle disCountBundle = new Bundle();
                TransferBundleData data = new TransferBundleData();

                // 날짜 시간 셋팅
                String strDate = "";
                String strTime = "";
                // The date and time are read from the top bar's text views and are passed only
                // when they are non-empty.
                if(m_ftvTitle != null) {
                    strDate = ((TextView)findViewById(R.id.COMP_TV_DATE)).getText().toString();
                    strTime = ((TextView)findViewById(R.id.COMP_TV_TIME)).getText().toString();
                }
                Trace.Debug(">> strDate = " + strDate);
                Trace.Debug(">> strTime = " + strTime);

                if(TextUtils.isEmpty(strDate) == false && TextUtils.isEmpty(strDate) == false) {
                    data.setDate(strDate);
                    data.setTime(strTime);
                }
                // The panel's totals go through the parcelable, while the order lines go through
                // OrderManager.
                data.setTipPrice(m_orderInfoView.getTipPrice());
                data.setDiscountPrice(m_orderInfoView.getDiscountPrice());
                data.setSettlementPrice(m_orderInfoView.getSettlementPrice());
                data.setSumPrice(m_orderInfoView.getSumPrice());
                data.setTotalPrice(m_orderInfoView.getTotalPrice());
                OrderManager.setOrderList(m_orderInfoView.getOrderList());

                data.setDialogType(DataInputDialog.DIALOG_TYPE_DISCOUNT);
                disCountBundle.putParcelable("TRANSFER_ORDER_DATA", data);
                pushPageForResult(DiscountDialog.class, disCountBundle, REQ_DISCOUNT_DIALOG);
            }
        }
    }
    @Override
    public void goLatestList() {
        // 최근 배달주문내역 화면 호출
        if(m_arrLastDeliveryOdrList != null && m_arrLastDeliveryOdrList.size() > 4){
            // Five or more cached entries open the dialog directly. Fewer trigger a server
            // request, whose reply runs through getRecentlyDeliveryFromServer (1161) and
            // goDeliveryLatestOrderListDialog.
            OrderManager.setM_arrLastDeliveryOdrList(m_arrLastDeliveryOdrList);
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_PHONENUM", HomeUtility.getPhoneNumberFormat(m_strCstPhn));
            pushPageForResult(DeliveryLatestOrderListDialog.class, bundle, REQ_LATEST_ODER_LIST_DIALOG);
        }else{
            getLatestDeliveryOrderList();
        }
    }

    /**
     * Replaces the cache with the server list, so the index the dialog returns points into the
     * list it was shown.
     */
    private void goDeliveryLatestOrderListDialog(ArrayList<ExDeliveryOrderTable> s_arrLastDeliveryOdrList){
        if(!m_bActivityLoading) {
            m_bActivityLoading = true;
            m_arrLastDeliveryOdrList = s_arrLastDeliveryOdrList;
            OrderManager.setM_arrLastDeliveryOdrList(m_arrLastDeliveryOdrList);
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_PHONENUM", HomeUtility.getPhoneNumberFormat(m_strCstPhn));
            pushPageForResult(DeliveryLatestOrderListDialog.class, bundle, REQ_LATEST_ODER_LIST_DIALOG);
        }
    }

    private void goDeliveryAddress(){
        if(!m_bActivityLoading) {
            m_bActivityLoading = true;
            Bundle deliveryBundle = new Bundle();
            // Sends the current sale, delivery and call-list uids so that the dialog can return a
            // different sale, which onActivityResult then adopts.
            deliveryBundle.putInt("BUNDLE_INPUT_TYPE", 1);
            deliveryBundle.putString("BUNDLE_CUSTOMER_PHONENUM", m_strCstPhn);
            deliveryBundle.putString("BUNDLE_CUSTOMER_ADDRESS", m_strAddress);
            deliveryBundle.putLong("BUNDLE_DELIVERY_UID", m_lDeliveryUid);
            deliveryBundle.putLong("BUNDLE_SALE_UID", m_lSaleUid);
            deliveryBundle.putLong("BUNDLE_CALLLIST_UID", m_lCallListUid);
            OrderManager.setLastDlvAddrList(m_arrDlvList);
            pushPageForResult(DeliveryAddressDialog.class, deliveryBundle, REQ_DELIVERY_ADDRESS_DIALOG);
        }
    }

    // 할인가능상품포함 여부 구하기
    private boolean checkInclusionDiscount() {
        boolean bRet = false;
        int nRet = 0;
        ArrayList<DOdr> arr = m_orderInfoView.getOrderList();
        // Counts lines that are not service items, have a positive count, and whose product allows
        // discounts. One such line is enough. For example, a service line plus a discountable line
        // with count 2 gives 1, so the method returns true.
        int cnt = arr.size();
        if(arr != null && cnt > 0) {
            for(int i= 0 ; i<cnt ; i++) {
                DOdr order = arr.get(i);
                if(order != null) {
                    if(order.getPdt() != null){
                        if(order.isSvcYn() == false
                                && order.getPdtCnt() > 0
                                && order.getPdt().isDcYn()) {
                            nRet++;
                        }
                    }
                }
            }

            if(nRet <= 0) {
                bRet = false;
            } else {
                bRet = true;
            }
        }

        return bRet;
    }
    @Override
    public void goSettlementDetail(long settlementPrice, long tipPrice, long discountPrice, long sumPrice, long totalPrice) {

    }
    @Override
    public void goOrderListDetail() {
        // 전체 주문내역 화면 호출
        ArrayList<DOdr> orderList = m_orderInfoView.getTableOrderList();
        OrderManager.setOrderList(orderList);
        OrderManager.setTable(m_orderInfoView.getTable());

        Bundle bundle = new Bundle();
        bundle.putLong("BUNDLE_DCAMT", m_orderInfoView.getDiscountPrice());
        bundle.putLong("BUNDLE_TOTALAMT", m_orderInfoView.getSumPrice());
        bundle.putLong("BUNDLE_SETTLEMENTAMT", m_orderInfoView.getSettlementPrice());
        bundle.putLong("BUNDLE_RECEIVEAMT", m_orderInfoView.getTotalPrice());
        bundle.putLong("BUNDLE_SALEUID", m_lSaleUid);
        bundle.putLong("BUNDLE_TABLEUID", -1L);
        bundle.putInt("BUNDLE_INPUT_TYPE", 4);
        bundle.putBoolean("BUNDLE_IS_DEFFERMODE", false);
        pushPage(OrderDetailListDialog.class, bundle);
    }
    @Override
    public void changePrice(long price, int selIndex) {
        // The price dialog returns under request code 2, and a result of 0 removes the row.
        if(!m_bActivityLoading) {
            m_bActivityLoading = true;

            DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_CHANGE_PRICE);
            Bundle bundle = new Bundle();
            bundle.putLong(ACTIVITY_RESULT_PRICE, price);
            bundle.putInt(ACTIVITY_RESULT_SELINDEX, selIndex);
            pushPageForResult(DataInputDialog.class, bundle, 2);
        }
    }
    @Override
    public void deleteAllOrder() {
        // The YES answer (result 0) clears every line in onMsgBoxResult.
        showMsgBox(
            IUiConstants.MSG_BOX_TYPE_CANCEL_ALL_ORDER,
            IUiConstants.MSGBOX_TYPE_YES_NO,
            getString(R.string.str_all_delete),
            getString(R.string.str_popup_delete_all_order),
            getString(R.string.str_yes),
            getString(R.string.str_no),
            0);
    }
    @Override
    public void cancelDiscount() {
        // The answer is handled under MSG_BOX_TYPE_CANCEL_DISCOUNT in onMsgBoxResult, which also
        // re-enables dialog launches.
        showMsgBox(
            IUiConstants.MSG_BOX_TYPE_CANCEL_DISCOUNT,
            IUiConstants.MSGBOX_TYPE_YES_NO,
            getString(R.string.str_delete_discount),
            getString(R.string.str_must_cancel_discount_if_you_modify_the_order),
            getString(R.string.str_yes),
            getString(R.string.str_no),
            0);
    }
    @Override
    public void refreshView() {
        // 인쇄 버튼 체크
        ArrayList<DOdr> addKitchenOrderList = m_orderInfoView.getAddedKitchenOrderList();
        ArrayList<DOdr> cancelKitchenOrderList = m_orderInfoView.getCanceledKitchenOrderList();
        ArrayList<DOdr> orderList = m_orderInfoView.getOrderList();

        // Printing is enabled only when there are order lines and
        // PrintOrderListManager.isSameOrderList accepts the added and canceled kitchen lists.
        // Otherwise it stays disabled.
        if(!(orderList.size() == 0)) {
            if(PrintOrderListManager.isSameOrderList(addKitchenOrderList, cancelKitchenOrderList)) {
                m_printOrderBtn.setEnabled(true);
            } else {
                m_printOrderBtn.setEnabled(false);
            }
        } else {
            m_printOrderBtn.setEnabled(false);
        }
    }
    @Override
    public void changePersonCount(int cnt) {

    }
    @Override
    public void readProductBarcode() {
        // Request code 2000 and message-box type 2000 tell the dialog which flow it serves. Its
        // result is handled in onActivityResult, which runs the barcode lookup.
        if(!m_bActivityLoading) {
            m_bActivityLoading = true;

            // 바코드 수신 초기화
            m_lWeight = 0;
            m_lPrice = 0;

            Bundle bundle = new Bundle();

            bundle.putInt("BUNDLE_INPUT_TYPE", 2);
            bundle.putInt("BUNDLE_MSGBOX_TYPE", 2000);
            pushPageForResult(ReadBarCodeDialog.class, bundle, 2000);
        }
    }
    @Override
    public void getSelectedMenu(DPdt pdt) {
        // Routes by product type: "7" goes to open-price entry, "3" to the set page, "8" to the
        // weight dialog, and any other type is added directly.
        Trace.Debug(">> pdt.getPdtTp() = " + pdt.getPdtTp());

        // 개방시가 상품
        if("7".equals(pdt.getPdtTp()) == true) {
            goOpenPrice(pdt);
        } else if("3".equals(pdt.getPdtTp()) == true) {
            // 세트메뉴 추가
            goOpenSetMenu(pdt);
        } else if("8".equals(pdt.getPdtTp()) == true){
            // 무게상품
            goWeightProduct(pdt);
        } else {
            m_orderInfoView.addProduct(pdt);
        }

    }
    @Override
    public void getSelectedSetMenu(ArrayList<DPdtSet> arrSetList, DPdt pdt) {
        // Set components picked in the menu are added to the order panel together with their
        // parent product.
        m_orderInfoView.addSetMenuProduct(arrSetList, pdt);
    }
    @Override
    public void onOptionMenuClick() {
        goOptionMenu();

    }

    @Override
    public void onKitchenMemoClick() {
        // Memo type 3 marks the kitchen memo, and the result returns under
        // REQ_KITCHEN_MEMO_DIALOG.
        if(!m_bActivityLoading) {
            m_bActivityLoading = true;
            Bundle kichinBundle = new Bundle();
            kichinBundle.putString("BUNDLE_MEMO", m_strKitchenMemo);
            kichinBundle.putLong("BUNDLE_MEMO_TYPE", 3L);
            pushPageForResult(MemoDialog.class, kichinBundle, REQ_KITCHEN_MEMO_DIALOG);
        }
    }

    @Override
    public void startLoading() {

    }
    @Override
    public void endLoading() {

    }

    private void getLastDeliveryAddress() {
        // The loading indicator is hidden in onResponseData for this reply, or in onResponseError.
        showLoading();
        DataManager.getInstance().postDlvLastAddrList(m_strCstPhn, this);
    }

    private void getLatestDeliveryOrderList() {
        showLoading();
        DataManager.getInstance().postDlvLastOrderList(m_strCstPhn, this);
    }

    /**
     * Each broker call uses a fresh broker with this page as listener. Its result comes back to
     * onHandleMsg under the request id passed here (1144 for this lookup).
     */
    private void getRecentlyDelivery(String strCstPhn) {
        DeliveryOrderLogicBroker logicBroker = new DeliveryOrderLogicBroker();
        logicBroker.setLogicBrokerListener(this);
        logicBroker.getRecentlyDelivery(this, 1144, strCstPhn);
    }

    /**
     * Converts the server order history into the page's list form. The reply returns as 1161 and
     * opens the latest-order dialog.
     */
    private void getRecentlyDeliveryFromServer(ProdDlvLastOrderListData lastOdrListData) {
        DeliveryOrderLogicBroker logicBroker = new DeliveryOrderLogicBroker();
        logicBroker.setLogicBrokerListener(this);
        logicBroker.getRecentlyDelivery(this, 1161, lastOdrListData);
    }

    private void setDeliveryReOrderComplete(){
        DeliveryOrderLogicBroker logicBroker = new DeliveryOrderLogicBroker();
        logicBroker.setLogicBrokerListener(this);
        // Moves the sale to the preparing state. Success (1151) closes the page.
        logicBroker.setDeliveryReOrderComplete(this, 1151, m_lSaleUid, m_strDeliveryMemo, m_lCallListUid);
    }

    private void getDeliveryAddressHistory(String strCstPhn) {
        DeliveryAddressLogicBroker logicBroker = new DeliveryAddressLogicBroker();
        logicBroker.setLogicBrokerListener(this);
        // The reply (1140) sets the default address. On an empty list or an error, it falls back
        // to a customer lookup by phone.
        logicBroker.getDeliveryAddressHistory(this, 1140, strCstPhn);
    }

    private void createDelivery(){
        // 로그인 사용자 UID를 가져온다.
        long lUsrUid = -1;
        // The login uid is stored as a string. When it is empty, -1 is sent as the user uid.
        String strUsrUid = DbConfig.AppInfo.getString(this, "LOGIN_UID");
        if(!TextUtils.isEmpty(strUsrUid)) {
            lUsrUid = Long.parseLong(strUsrUid);
        }

        String strLog = "[DV] ODR PAGE createDelivery(). CALL UID = " + m_lCallListUid;
        Trace.printBugTraceFileLog(strLog);
        DeliveryOrderLogicBroker logicBroker = new DeliveryOrderLogicBroker();
        logicBroker.setLogicBrokerListener(this);
        logicBroker.createDelivery(this, 1143, m_strCstPhn, m_strAddress, lUsrUid, m_lCallListUid);
    }

    /**
     * The reply returns as 1147. Success closes the page, and failure re-arms the back key.
     */
    private void setCallStatus(long lCallListUid, String strCallSts){
        DeliveryOrderLogicBroker logicBroker = new DeliveryOrderLogicBroker();
        logicBroker.setLogicBrokerListener(this);
        logicBroker.setCallStatus(this, 1147, lCallListUid, strCallSts);
    }

    // 배달의 주문상태 => 주문대기 중으로 변경
    private void setDeliveryReadyStatus(){
        DeliveryOrderLogicBroker logicBroker = new DeliveryOrderLogicBroker();
        logicBroker.setLogicBrokerListener(this);
        // Success (1150) closes the page, so both the exit button and the back key end here for a
        // sale with no saved lines.
        logicBroker.setDeliveryReadyStatus(this, 1150, m_lSaleUid, m_lCallListUid);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHandleMsg(int reqId, int resultCd, Object obj) {
        // A result code of 0 is success. Failures are handled by the second switch, which covers
        // only some of the ids.
        if(resultCd == 0){
            switch (reqId){
                case 1144:
                    // 최근 배달주문내역
                    if(obj != null){
                        // Only the newest entry is shown as the order history, but the whole list
                        // is kept for the latest-order dialog.
                        m_arrLastDeliveryOdrList = (ArrayList<ExDeliveryOrderTable>)obj;
                        if(m_arrLastDeliveryOdrList.size() > 0){
                            m_orderInfoView.setOrderHistory(m_arrLastDeliveryOdrList.get(0));
                        }
                    }
                    break;
                case 1140: // 배달 주소 이력 중 첫번째 주소를 설정
                    if(obj != null){
                        // The first history entry supplies the default address. An empty list or a
                        // null result falls back to a customer-list request by phone, whose reply
                        // can build an address in onResponseData.
                        m_arrDlvList = (ArrayList<Delivery>)obj;
                        if(m_arrDlvList.size() > 0){
                            Delivery dlv = m_arrDlvList.get(0);
                            m_strAddress = dlv.getDlvAddrDtl();
                            m_orderInfoView.setCustomerAddress(m_strAddress);
                        }else {
                            DataManager.getInstance().postCustomerList("0", m_strCstPhn, this);
                        }
                    }else {
                        DataManager.getInstance().postCustomerList("0", m_strCstPhn, this);
                    }
                    break;
                case 1143:
                    if(obj != null){
                        // The new sale uid must be stored before requestSetOderList, because the
                        // order list is saved to the database only when the uid is greater than
                        // -1.
                        Delivery delivery = (Delivery)obj;
                        m_lSaleUid = delivery.getSaleUid();
                        m_strReceiptNum = delivery.getRcptNum();
                        // 전송받은 sale uid 로 주문서 추가 API 호출한다.
                        requestSetOderList();
                    }
                    break;
                case 1147: // 콜리스트의 CID 수신 상태
                case 1150: // 주문의 주문준비중 상태
                case 1151:
                    // Each of these status updates is the final step of an exit or completion
                    // path, so success closes the page.
                    Trace.Error("화면을 닫는다. reqId = " + reqId);
                    finishPage();
                    break;
                case 1161:
                    if(obj != null){
                        // The converted server history replaces the cache and opens the
                        // latest-order dialog.
                        goDeliveryLatestOrderListDialog((ArrayList<ExDeliveryOrderTable>)obj);
                    }
                    break;
            }
        }else{
            switch (reqId){
                case 1143:
                    // A failed creation releases the complete-order latch so the user can try
                    // again.
                    m_bCompleteOrder = false;
                    break;
                case 1147: // 콜리스트의 CID 수신 상태
                case 1150: // 주문의 주문준비중 상태
                    m_bBackKey = false;
                    break;
                case 1140: // 에러. 고객정보조회
                    DataManager.getInstance().postCustomerList("0", m_strCstPhn, this);
                    break;
            }
        }
    }

    /**
     * Prints the kitchen order first and then saves the list. A new-order print is chosen only
     * when there are no original lines, some added lines and no canceled ones. For example, a
     * fresh delivery with three added items and nothing loaded prints as new. Anything else prints
     * as a change, with the added and canceled lists.
     */
    private void requestSetOderList() {
        // 주문리스트추가 요청

        ArrayList<DOdr> orderList = m_orderInfoView.getOrderList();
        ArrayList<DOdr> origOrderList = m_orderInfoView.getOriginOrderList();
        ArrayList<DOdr> cancelKitchenOrderList = m_orderInfoView.getCanceledKitchenOrderList();
        ArrayList<DOdr> addKitchenOrderList = m_orderInfoView.getAddedKitchenOrderList();

        PrintOrderListManager printOrderListMgr = PrintOrderListManager.getInstance(this);

        // Null and empty lists count alike as absent for all three checks.
        boolean bOrigOrderCheck = true;
        if(origOrderList == null || origOrderList.size() == 0){
            bOrigOrderCheck = false;
        }

        boolean bAddOrderCheck = true;
        if(addKitchenOrderList == null || addKitchenOrderList.size() == 0){
            bAddOrderCheck = false;
        }

        boolean bCancelOrderCheck = true;
        if(cancelKitchenOrderList == null || cancelKitchenOrderList.size() == 0){
            bCancelOrderCheck = false;
        }

        if(bOrigOrderCheck == false && bAddOrderCheck == true && bCancelOrderCheck == false){
            Trace.Error("신규 주문 추가로 주문서 출력한다.");
            // 신규주문추가
            DeliveryData deliveryData = new DeliveryData();
            deliveryData.setDeliveryAddr(m_strAddress);
            deliveryData.setDeliveryName(m_strDeliveryEmployee);
            deliveryData.setDeliveryPhoneNum(m_strCstPhn);

            // true : 신규주문
            printOrderListMgr.printDeliveryKitchenOrderList(true, m_strReceiptNum, orderList, null, null, m_strKitchenMemo);
        } else {
            Trace.Error("주문 변경으로 주문서 출력한다.");
            // 주문변경

            DeliveryData deliveryData = new DeliveryData();
            deliveryData.setDeliveryAddr(m_strAddress);
            deliveryData.setDeliveryName(m_strDeliveryEmployee);
            deliveryData.setDeliveryPhoneNum(m_strCstPhn);

            // false : 주문변경
            printOrderListMgr.printDeliveryKitchenOrderList(false, m_strReceiptNum, orderList, m_orderInfoView.getAddedKitchenOrderList(), m_orderInfoView.getCanceledKitchenOrderList(), m_strKitchenMemo);
        }

        // 주문리스트를 DB에 저장한다.
        if(m_lSaleUid > -1) {
            // Saved as request 1103 with the current line count captured in the handler. That
            // count decides the status afterwards: 0 lines sends the delivery back to waiting, and
            // any other count moves it to preparing.
            AbstractDbRequest reqArrayOrder;
            reqArrayOrder = new DbReqSetOdrList(this, 1103, m_lSaleUid, -1L, -1L, orderList, 0, -1L, m_strKitchenMemo, OrderManager.getDcType(), OrderManager.getDcValue(), new RequestSetOrderListHandler(orderList.size()));
            requestDatabase(reqArrayOrder);
        }
    }

    /**
     * Three-argument overload reached only through RequestSetOrderListHandler, which adds the line
     * count captured when the save started.
     */
    public void onResponseDBHandleMsg(int reqId, Object retObj, int pdtCnt) {
        switch(reqId) {
            case 1103: // 주문상태변경
                if(pdtCnt == 0){
                    Trace.Error("주문리스트가 없이 주문완료시 배달 취소한다. m_lSaleUid=" + m_lSaleUid);
                    setDeliveryReadyStatus();//주문대기
                }else{
                    Trace.Error("주문리스트가 있어 주문준비중상태로 변경된다.. m_lSaleUid=" + m_lSaleUid + " pdtCnt=" + pdtCnt);
                    setDeliveryReOrderComplete();//주문준비중
                }
                break;
        }
    }


	// 주문리스트 저장 결과를 상품 수와 함께 전달하는 핸들러
	private class RequestSetOrderListHandler extends  Handler{
		/**
		 * Keeps the line count fixed at request time. A message with arg1 of -1 is routed to the
		 * error callback, and any other message is routed to the three-argument success overload.
		 */
		private int m_nPdtCnt = 0;

		public RequestSetOrderListHandler(int pdtCnt){
			super();
			m_nPdtCnt = pdtCnt;
		}
		@Override
		public void handleMessage(Message msg){
			if(msg.arg1 == -1){
				onResponseDBHandleMsgError(msg.what, msg.arg2, msg.obj);
			}else{
				onResponseDBHandleMsg(msg.what, msg.obj, m_nPdtCnt);
			}
		}
	}
    private void requestGetOrderList(long lSaleUid) {
        AbstractDbRequest reqArrayOrderData;
        // Uses the page's default DB handler, so the reply lands in the two-argument
        // onResponseDBHandleMsg under id 1127.
        reqArrayOrderData = new DbReqGetOdrList(this, 1127, lSaleUid, getDBHandler());
        requestDatabase(reqArrayOrderData);
    }

    // 바코드로 상품을 조회하는 메소드
    private void requestProduct(String strPdtBcd) {

        AbstractDbRequest requestProduct;
        // The reply arrives as 1137. A null object means no product matches the barcode.
        requestProduct = new DbReqGetPdtByBcd(this, 1137, strPdtBcd, getDBHandler());
        requestDatabase(requestProduct);
    }
    @SuppressWarnings("unchecked")
    @Override
    public void onResponseDBHandleMsg(int reqId, Object obj) {
        super.onResponseDBHandleMsg(reqId, obj);
        Trace.Error(" onResponseDBHandleMsg() reqId=" + reqId);
        switch (reqId) {
            case 1127:
                if(obj != null) {
                    // Restores only lines that have a product and a positive count. The complete
                    // button is enabled even when the result is null.
                    ArrayList<DOdr> ayOrder = (ArrayList<DOdr>)obj;
                    if(ayOrder != null && ayOrder.size() > 0) {
                        for(int nIndex=0; nIndex < ayOrder.size(); nIndex++) {
                            DOdr order = ayOrder.get(nIndex);
                            if(order != null) {
                                if(order.getPdt() != null){
                                    if(order.getPdtCnt() > 0) {
                                        m_orderInfoView.addOrder(order, false);
                                    }
                                }
                            }
                        }
                    }
                    m_orderInfoView.refreshView(true);
                    m_menuView.refreshMenuList();
                }
                m_completeOrderBtn.setEnabled(true);
                break;
            case 1137:
                if (obj == null) {
                    // 바코드 상품이 없습니다.
                    showMsgBox(IUiConstants.MSGBOX_ID_NORMAL,
                            IUiConstants.MSGBOX_TYPE_OK,
                            getString(R.string.str_dlg_barcode_title),
                            getString(R.string.str_error_no_exist_product),
                            getString(R.string.str_ok),
                            null,
                            0);
                } else {
                    DPdt pdt = (DPdt) obj;
                    // The scanned product may take its price from a matching line already in the
                    // order before it is routed.
                    pdt = getSamePdt(pdt);

                    // Only delivery-enabled products are accepted. Type "7" goes to open-price
                    // entry, "1" asks the menu for its child products, "8" is added with the
                    // weight and price kept from the scan, and any other type is added directly.
                    if (pdt.isDlvYn()) {
                        // 개방시가 상품
                        if ("7".equals(pdt.getPdtTp()) == true) {
                            goOpenPrice(pdt);
                        } else if ("1".equals(pdt.getPdtTp())) {
                            // 하위 상품 목록 조회
                            m_menuView.requestPdtChildList(pdt);
                        } else if ("8".equals(pdt.getPdtTp()) == true){
                            // 무게상품
                            m_orderInfoView.addWeightProduct(pdt, m_lWeight, m_lPrice, false);
                        } else {
                            m_orderInfoView.addProduct(pdt);
                        }
                    } else {
                        showMsgBox(IUiConstants.MSGBOX_ID_NORMAL,
                                IUiConstants.MSGBOX_TYPE_OK,
                                getString(R.string.str_dlg_barcode_title),
                                getString(R.string.str_delivery_impossible_product),
                                getString(R.string.str_ok),
                                null,
                                0);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onResponseDBHandleMsgError(int reqId, int resultCode, Object obj) {
        Trace.Error(" onResponseDBHandleMsgError() reqId=" + reqId);
        // 주문리스트 조회에 실패해도 주문완료 버튼은 활성화한다.
        if(reqId == 1127){
            m_completeOrderBtn.setEnabled(true);
        }

        super.onResponseDBHandleMsgError(reqId, resultCode, obj);
    }
    @Override
    public boolean onKeyUp(int nKeyCode, KeyEvent keyEvent) {
        // The first back press sets the latch. An existing sale with no saved lines is set back to
        // waiting and the key is consumed. Otherwise the press falls through to super with the
        // latch still set, and later presses are consumed.
        boolean bRet = false;
        switch(nKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(!m_bBackKey) {
                    m_bBackKey = true;// 백키값 연속 처리 방지

                    ArrayList<DOdr> arrOrderList = m_orderInfoView.getOriginOrderList();
                    // 주문리스트가 없고 매출 UID가 있는 경우 주문대기 상태로 변경하고 백키 이벤트를 막는다.
                    if((arrOrderList == null || arrOrderList.size() == 0) && m_lSaleUid > -1) {
                        setDeliveryReadyStatus();// 주문대기
                        return true;
                    }
                    break;
                }else {
                    return true;
                }

            default:
                break;
        }

        if(!bRet) {
            bRet = super.onKeyUp(nKeyCode, keyEvent);
        }

        return bRet;
    }

    private DPdt getSamePdt(DPdt origPdt){
        // For types other than "7" and "8", if a line already in the order has the same product
        // uid, that line's amount is copied onto the scanned product. For example, a line for uid
        // 12 at 5000 makes a new scan of uid 12 carry 5000. The passed object itself is modified
        // and returned.
        ArrayList<DOdr> arrOrderList = m_orderInfoView.getTableOrderList();
        if(arrOrderList != null && arrOrderList.size() != 0){
            if("7".equals(origPdt.getPdtTp()) == false
                    && "8".equals(origPdt.getPdtTp()) == false){
                for (DOdr odr : arrOrderList){
                    if(odr.getPdt().getPdtUid() == origPdt.getPdtUid()){
                        origPdt.setPdtAmt(odr.getPdtAmt());
                        break;
                    }
                }
            }
        }
        return origPdt;
    }

    @Override
    protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop){
        // Each animation helper walks llTopView for TopView children and does nothing before the
        // top bar has been added.
        if(llTopView == null || llTopView.getChildCount() <= 0){
            return;
        }
        View childView = null;
        int childCount = llTopView.getChildCount();
        for (int i = 0; i < childCount; i++){
            childView = llTopView.getChildAt(i);
            if(childView instanceof TopView){
                if(startStop){
                    ((TopView)childView).startCidIconAnimation();
                }else{
                    ((TopView)childView).stopCidIconAnimation();
                }
            }
        }
    }
    @Override
    protected void setTitleBar_BeaconIconAnimationStart(){
        if(llTopView == null || llTopView.getChildCount() <= 0){
            return;
        }
        View childView = null;
        int childCount = llTopView.getChildCount();
        for (int i = 0; i < childCount; i++){
            childView = llTopView.getChildAt(i);
            if(childView instanceof TopView){
                ((TopView)childView).startBeaconIconAnimation();
            }
        }
    }
    @Override
    protected void crmNotifyBeaconAnimate(boolean startStop){
        if(llTopView == null || llTopView.getChildCount() <= 0){
            return;
        }
        View childView = null;
        int childCount = llTopView.getChildCount();
        for (int i = 0; i < childCount; i++){
            childView = llTopView.getChildAt(i);
            if(childView instanceof TopView){
                if(startStop){
                    ((TopView)childView).startCrmNotifyAnimation();
                }else{
                    ((TopView)childView).stopCrmNotifyAnimation();
                }
            }
        }
    }

    @Override
    public void onResponseData(int nDataID, Data objResData) {
        // Acts only on exactly one matching customer. It keeps that customer's detail address,
        // then requests the detail info used to build the full address.
        if(nDataID == Prot.ID_CUSTOMER_LIST){
            if(objResData != null){
                ProdCustomerListData result = (ProdCustomerListData)objResData;
                ArrayList<CustomerList> customerList = result.getCustomerList();
                if(customerList != null && customerList.size() == 1){
                    CustomerList customerInfo = customerList.get(0);
                    if(!UtilStr.isEmpty(customerInfo.getCstAddrDtl())){
                        m_strCustomerAddress = customerInfo.getCstAddrDtl();
                    }
                    long lCstUid = customerInfo.getCstUid();
                    DataManager.getInstance().postCustomerSelectCstDetlInfo(lCstUid, this);
                }
            }

        }else if(nDataID == Prot.ID_CUSTOMER_SELECTCSTDETAILINFO){
            if(objResData != null){
                ProdCustomerSelectCstDetlInfoData result = (ProdCustomerSelectCstDetlInfoData)objResData;
                // Joins the output address and the stored detail address with a space. For
                // example, "A" and "B" give "A B", and only "B" gives "B". The delivery address is
                // replaced only when the result is non-empty.
                String strAddress = result.getCustomer().getOtptAddr();
                StringBuffer strTemp = new StringBuffer("");

                if(!UtilStr.isEmpty(strAddress)){
                    strTemp.append(strAddress);
                    strTemp.append(" ");
                }

                if(!UtilStr.isEmpty(m_strCustomerAddress)){
                    strTemp.append(m_strCustomerAddress);
                }
                strAddress = strTemp.toString();

                if(!UtilStr.isEmpty(strAddress)){
                    m_strAddress = strAddress;
                    m_orderInfoView.setCustomerAddress(m_strAddress);
                }
            }
        }else if(nDataID == Prot.ID_DLV_LASTADDR_LIST){
            // Replaces the cached history only with a non-empty reply, then opens the address
            // dialog in every case, including a null reply.
            hideLoading();
            if(objResData != null){
                ProdDlvLastAddrListData result = (ProdDlvLastAddrListData)objResData;
                if(result.getLastDlvAddrListVec().size() > 0){
                    m_arrDlvList.clear();
                    for (RtnDlvHistoryVoList data : result.getLastDlvAddrListVec()){
                        Delivery delivery = Delivery.createEmptyDelivery();
                        delivery.setDlvAddrDtl(data.getAddr());
                        m_arrDlvList.add(delivery);
                    }

                    updateCstUid(result.getCstUid());
                }
            }
            goDeliveryAddress();
        }else if(nDataID == Prot.ID_DLV_LASTORDER_LIST){
            // A non-null reply goes to the broker for conversion and returns before super. A null
            // reply falls through to super.
            hideLoading();
            if(objResData != null){
                ProdDlvLastOrderListData result = (ProdDlvLastOrderListData)objResData;
                getRecentlyDeliveryFromServer(result);
                updateCstUid(result.getCstUid());
                return;
            }
        }
        super.onResponseData(nDataID, objResData);
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        // Hides the indicator for any failed server call, so the two loading requests never leave
        // it showing.
        hideLoading();
        super.onResponseError(nDataID, nError, strErrorMsg, objData);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Binds the menu view to the order panel on every focus change, in delivery payment mode.
        m_menuView.setData(m_orderInfoView, MenuView.INPUTMODE.DELIVERY_PAYMENT, this);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void sendOrderListToCRM(OrderState.OrderData data){
        // do nothing
    }

    private void updateCstUid(long cstUid){
        // Runs only for an existing sale and a positive customer uid. onHandleMsg has no branch
        // for its reply id 1162, so the reply is not acted on here.
        if(m_lSaleUid == -1 || cstUid <= 0){
            return;
        }

        DeliveryOrderLogicBroker logicBroker = new DeliveryOrderLogicBroker();
        logicBroker.setLogicBrokerListener(this);
        logicBroker.setDeliveryCstUid(this, 1162, m_lSaleUid, cstUid);
    }
}
