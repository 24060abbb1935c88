/*
 * Runs the store-point payment dialog: it finds a member, proposes how many points to spend and
 * then pays part or all of the current sale with those points. A confirm press runs a fixed chain.
 * The order list is saved to the local database, a settlement record is started, the point payment
 * is posted to the server, and the settlement is closed with the result. Only then are receipts
 * and kitchen sheets printed and the page finished. The steps share state through fields set along
 * the way: the sale uid, the settlement uid, the receipt number and the point-pay reply. The
 * amount is read back from the use-point text view at each step, so every step uses whatever that
 * view shows.
 */
package com.skt.myshop.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.request.DbReqSetGrpOdrList;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.request.DbReqSetStlmtEnd;
import com.skt.myshop.commondb.request.DbReqSetStlmtErr;
import com.skt.myshop.commondb.request.DbReqSetStlmtStart;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.ExGrpTblOdrData;
import com.skt.myshop.commondb.response.ExSaleCstInfo;
import com.skt.myshop.commondb.response.StlmtErrorData;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.CancelState;
import com.skt.myshop.commonui.state.InputNumberState;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.commonui.state.SearchCustomerState;
import com.skt.myshop.commonui.state.SearchCustomerTotalInfoState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointInquiryData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointPayData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreCstGrdListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.StoreCstGrdList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmmemberCertResultData;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.manager.TableVerManager;
import com.skt.myshop.sale.component.OrderInfoView.PAYMENTMODE;
import com.skt.myshop.sale.data.ComplexStlmtData;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.DCUtil;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import com.fendatix.signpad.MsdmSignpad;

/**
 * Serves as the page, its click listener and its card-reader listener at once. Database replies
 * arrive in onResponseDBHandleMsg and server replies in onResponseData or onResponseError; each
 * reply starts the next step of the chain.
 */
public class DiscountStorePointDialog extends AbstractPage implements
        View.OnClickListener, IMSRResultListener {

    public static final int DC_UID_STORE_POINT = -2;

    /** TEXTVIEW */
    private FontTextView m_tvCardNum;
    private FontTextView m_tvPhoneNumber;
    private FontTextView m_tvCustomerName;

    /** EDITVIEW */
    private MSREditTextEx m_etSearchKeyWord;
    /** TEXTVIEW */
    private FontTextView m_etUsePoint;
    private FontTextView m_tvUsablePoint;
    private FontTextView m_tvUserGrade;
    private FontTextView m_tvAccumulatePoint;

    /** CHECKBOX */
    private CheckBox m_cbPrintOrderList;
    private CheckBox m_cbPrintReceipt;

    /** INTENT에 담겨 전달받은 값들 */
    private TransferBundleData m_ayPreData = null;
    private ArrayList<DOdr> m_ayOrder = null;
    /**
     * Sale uid returned by saving the order list (request 1103), -1 until then. It is later used
     * to read the receipt number and to load the settlement list for CRM.
     */
    private long m_lSaleUid = -1;
    /**
     * Uid of the settlement record created by the start request (1119). It is passed to the
     * point-pay request and the settlement end, and the error log is written only when it is
     * positive.
     */
    private long m_lStartSettlementUid = -1;
    private String m_strReceiptNum = ""; // 영수증 번호
    private String m_strUniqNum = ""; // 결제 시작 시 받은 승인 요청 번호
    /**
     * Server reply to the point payment, set only on success. Printing reads the approval number,
     * payed and remaining points and the result date from it.
     */
    private ProdPointPayData m_prodPointPayData = null;
    private CustomerList m_customerData = null;
    /**
     * Grade uid of the loaded customer, kept so that a grade list arriving later can still label
     * the customer.
     */
    private long m_lCustomerGradeCode = -1;

    private String strKeyWord = null;
    /**
     * Outcome given to the settlement end request. It is read when the 1120 reply arrives, to
     * choose between printing and finishing or re-enabling the confirm buttons.
     */
    private boolean m_bSucess = false;
    private long[] m_ayHandedUid = null; // 이관된 주문에 관하여 관리하기 위한 변수
    private int m_nComplexMode = -1; // 합산 결제시 어떠한 모드인지 알기위해 넣어주어야 하는 변수
    private boolean m_bIsPrintIntegrated = true;
    private int m_nCstCnt = 0;

    /** 후불 계산관련 param */
    private PAYMENTMODE m_nDeferredMode;

    /** 사전계산 갯수 관련 Flag */
    private boolean m_needPreSettleNotice = false;

    /** 비밀번호 */
    private FontTextView m_ftvPassword = null;
    private String m_strPwd = "";
    private boolean m_bIsNeedPwd = false; // CRM 설정값

    /**
     * Only drives the enabled state of the location search button in changeCRMUi.
     */
    private boolean m_bIsLBSenabled = false;
    /**
     * Read from the sale record together with the receipt number, and passed to the kitchen sheet
     * and plain receipt printers.
     */
    private int m_nRcvOdrNum = -1; // 수령코드

    private ArrayList<StoreCstGrdList> mCustomerGradeList;
    /**
     * Error codes on the point-pay reply. 7021 gets its own popup through showErrorMsg, while
     * 7018, 7019 and any other code get the same message box.
     */
    private static final int ERROR_CODE_POINT_RATE = 7018;
    private static final int ERROR_CODE_POINT_USE_POINT = 7019;
    private static final int ERROR_CODE_POINT_MAX_POINT = 7021;
    /**
     * View that the on-screen keypad writes into. It is set only by drawSelectedTextViewUI, which
     * is called with the use-point, search-keyword or password view.
     */
    private View m_selectedView;
    /**
     * Limits from the point inquiry: the maximum usable points, where -1 means no limit, and the
     * maximum share of the sale in percent.
     */
    private long m_nPntMax, m_nPntRate;

    /***************************************************************************
     * MEMBER METHODS
     **************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the payment context before super.onCreate. A missing bundle ends onCreate at once,
        // before the page is set up.
        Bundle bundle = getIntent().getExtras();

        try {
            if (bundle == null) {
                Trace.Error("-- bundle is null!!");
                return;
            }

            // -1 when the bundle has no complex mode. The value is later compared with 501 and 502
            // and also decides integrated receipt printing.
            m_nComplexMode = bundle.getInt("key_bundle_complex_mode", -1);
            m_ayPreData = (TransferBundleData) bundle
                    .getParcelable("TRANSFER_ORDER_DATA");
            // Payment mode is chosen in this order: pay type 5000 gives RESALE_PAYMENT, else a POS
            // sale type of "DPMT" gives DEFERRED_PAYMENT, else PRE_PAYMENT.
            if (m_ayPreData.getPayType() == 5000) {
                m_nDeferredMode = PAYMENTMODE.RESALE_PAYMENT;
            } else if (DStorePos.getInstance(this).getSaleTpCd()
                    .equals("DPMT")) {
                m_nDeferredMode = PAYMENTMODE.DEFERRED_PAYMENT;
            } else {
                m_nDeferredMode = PAYMENTMODE.PRE_PAYMENT;
            }

            // Only deferred payments keep the handed-over uids; goPay passes them to the table
            // version increase.
            if (m_nDeferredMode == PAYMENTMODE.DEFERRED_PAYMENT) {
                m_ayHandedUid = m_ayPreData.getUid();
            }

            if (m_ayPreData == null) {
                finishPage();
                return;
            }

            // Deferred payment with pre-settle mode 0 asks for confirmation through the pre-settle
            // popup before paying. PrintNFinishPage then prints the full kitchen sheet, as it does
            // for prepayment.
            m_needPreSettleNotice = m_nDeferredMode == PAYMENTMODE.DEFERRED_PAYMENT
                    && OrderManager.getPreSettleMode() == 0;

        } catch (Exception e) {
            // An exception while reading the extras is only logged, and onCreate still goes on to
            // super.onCreate.
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);

        // The Handler is created in onCreate, so the runnable runs on the main thread after 200 ms
        // and hides the soft keyboard for the search field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewKeypad(m_etSearchKeyWord, false);
            }
        }, 200);

        /* 고객 등급 목록을 가져온다. */
        DataManager.getInstance().postStoreCstGrdList(this);

    }

    @Override
    protected void onDestroy() {

        // Stops external PIN keypad input that the password field may have started.
        endInputKeypad();

        super.onDestroy();
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void initialPageSetting() {
        // Binds every view and listener. The search field's complete listener and the inquiry
        // button both search with the card number read so far, or with an empty keyword when none
        // was read.
        setContentView(R.layout.dlg_sale_payment_storepoint);

        /** Button */
        FontButton searchBtn = (FontButton) findViewById(R.id.FBT_PAYMENT_CUSTOMER_INQUIRY);
        searchBtn.setOnClickListener(this);
        m_tvCardNum = (FontTextView) findViewById(R.id.TV_PAYMENT_CARDNUMBER);
        m_tvPhoneNumber = (FontTextView) findViewById(R.id.TV_PAYMENT_PHONENUMBER);
        m_tvCustomerName = (FontTextView) findViewById(R.id.TV_PAYMENT_CUSTOMERNAME);
        m_etSearchKeyWord = (MSREditTextEx) findViewById(R.id.ET_SEARCH_KEYWORD);
        m_etSearchKeyWord.setOnClickListener(this);
        m_etSearchKeyWord.setFilters(this);
        m_etSearchKeyWord.setEnableBackKeyReset(false);
        m_etSearchKeyWord
                .setCompleteListener(new MSREditTextEx.IMSRCompleteListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {
                        strKeyWord = "";
                        if (m_etSearchKeyWord.getCardNum().length() > 0) {
                            strKeyWord = m_etSearchKeyWord.getCardNum();
                        }
                        searchCustomer(strKeyWord);
                    }
                });

        m_cbPrintReceipt = (CheckBox) findViewById(R.id.PAYMENT_CB_NOT_RECEIPT);
        m_cbPrintOrderList = (CheckBox) findViewById(R.id.PAYMENT_CB_NOT_ORDER_LIST);

        m_etUsePoint = (FontTextView) findViewById(R.id.FTV_PAY_PRICE);
        // TYPE_NULL keeps the system keyboard away, so the use-point amount is entered only with
        // the on-screen keypad through WriteCalculate.
        m_etUsePoint.setInputType(InputType.TYPE_NULL);
        m_etUsePoint.setOnClickListener(this);

        m_tvUsablePoint = (FontTextView) findViewById(R.id.TV_STROE_USABLE_POINT);

        m_tvUserGrade = (FontTextView) findViewById(R.id.TV_GRADE);

        m_tvAccumulatePoint = (FontTextView) findViewById(R.id.TV_ACCUMULATE_POINT);

        FrameLayout flExit = (FrameLayout) findViewById(R.id.FL_EXIT);
        flExit.setOnClickListener(this);

        Button btExit = (Button) findViewById(R.id.BT_DLG_EXIT);
        btExit.setOnClickListener(this);

        Button btCheck = (Button) findViewById(R.id.BT_DLG_CHECK);
        Button btCancle = (Button) findViewById(R.id.BT_DLG_CANCLE);
        btCancle.setOnClickListener(this);
        btCheck.setOnClickListener(this);

        findViewById(R.id.BT_STORE_POINT_LBS_SEARCH).setOnClickListener(this);
        findViewById(R.id.BT_STORE_POINT_REQ_CUSTOMER_INPUT)
                .setOnClickListener(this);
        findViewById(R.id.FBT_STORE_POINT_REQUEST_PWD_INPUT).setOnClickListener(
                this);
        m_ftvPassword = (FontTextView) findViewById(R.id.FTV_INPUT_PASSWORD);
        m_ftvPassword.setOnClickListener(this);

        // 키패드 클릭 관련
        initializeKeypad();

        /** 시작 시 검색어 입력창을 선택 상태로 만든다. */
        drawSelectedTextViewUI(m_etSearchKeyWord);

        m_bIsLBSenabled = DbConfig.AppInfo.getBoolean(this,
                "STORE_INFO_USE_VISIT_POINT");
        // 검색 부분은 보류
        m_bIsLBSenabled = false;
        // Runs after the LBS flag has been set to false, so the location search button ends up
        // disabled.
        changeCRMUi();

    }

    @Override
    protected void initialDataSetting() {
        /** 단말에서의 주문 데이터를 가져온다. */
        m_ayOrder = OrderManager.getOrderList();

        // When the terminal has an order list, this shows the total from the transfer data, starts
        // the use-point field at "0 P" and sets both print checkboxes from POS settings.
        if (m_ayOrder == null || m_ayOrder.size() < 0) {

            Trace.Debug(">> m_mgOrderManager.getFakeOrder() == null || m_mgOrderManager.getFakeOrder().size() < 0");

        } else {

            TextView tv = (TextView) findViewById(R.id.TV_TOTAL_PRICE);
            tv.setText(UtilStr.getDecimalFormat(getTotalSaleAmt()) + " 원");

            tv = (TextView) findViewById(R.id.FTV_PAY_PRICE);
            tv.setText("0 P");

            // The order-list checkbox is the inverse of the POS exclusion flag, while the receipt
            // checkbox follows the receipt-print flag directly.
            if (DStorePos.getInstance(this).isRcptPdtLstXcldYn()) {
                m_cbPrintOrderList.setChecked(false);
            } else {
                m_cbPrintOrderList.setChecked(true);
            }

            if (DStorePos.getInstance(this).isRcptPrintYn()) {
                m_cbPrintReceipt.setChecked(true);
            } else {
                m_cbPrintReceipt.setChecked(false);
            }

            // 태블릿 공유일 경우 기존 고객 정보 보여줄 수 있도록..
            long lCstUid = -1;
            // For a sale shared between tablets, a default customer uid above zero that is already
            // attached to the sale is fetched, so the dialog opens with that member loaded. The
            // reply arrives as ID_CUSTOMER_SELECTCSTDETAILINFO.
            ExSaleCstInfo exSaleCstInfo = OrderManager.getSharedCustomerInfo(
                    this, m_ayPreData.getSaleUid());
            if (exSaleCstInfo != null) {
                lCstUid = exSaleCstInfo.getDftCstUid();
            }

            if (lCstUid > 0) {
                showLoading();
                DataManager.getInstance()
                        .postCustomerSelectCstDetlInfo(lCstUid, this);
            }

        }
    }

    /**
     * Routes all fourteen keypad buttons to onClick, which turns digits, 00, backspace and clear
     * into WriteCalculate codes and treats enter as confirm.
     */
    private void initializeKeypad() {
        LinearLayout llKeypad = (LinearLayout) findViewById(R.id.LL_KEYPAD);
        Button btnKeypad = null;

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_1);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_2);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_3);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_4);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_5);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_6);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_7);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_8);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_9);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_0);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_00);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_BACKSPACE);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_CLEAR);
        btnKeypad.setOnClickListener(this);

        btnKeypad = (Button) llKeypad.findViewById(R.id.BTN_KEYPAD_ENTER);
        btnKeypad.setOnClickListener(this);

    }

    /**
     * Sale total from the transfer data. It is the base for the default point amount, the
     * point-pay request, the completion check and the printed receipts.
     */
    private long getTotalSaleAmt() {
        long lTotalPrice = m_ayPreData.getTotalPrice();

        return lTotalPrice;
    }

    /**
     * Second step of the chain. It creates a settlement record of type PNT_STLMT for the saved
     * sale and the loaded customer under request id 1119, so the reply lands in the 1119 case of
     * onResponseDBHandleMsg. m_customerData must be set.
     */
    private void requestSettlementStart(long lPrice) {
        Trace.Debug("++ DiscountStorePointDialog.requestSettlementStart()");

        // 변수 설정
        Trace.Debug(">> lPrice = " + lPrice);
        // 결제시작에 필요한 파라미터
        Trace.Debug(">> m_lSaleUid = " + m_lSaleUid);
        String strReqType = "PNT_STLMT";
        Trace.Debug(">> strReqType = " + strReqType);

        DbReqSetStlmtStart reqData = new DbReqSetStlmtStart(this,
                1119, m_lSaleUid, lPrice,
                strReqType, m_customerData.getCstUid(), 1, false,
                getDBHandler());

        requestDatabase(reqData);

        Trace.Debug("-- DiscountStorePointDialog.requestSettlementStart()");
    }

    /**
     * Third step. It posts the point payment with the current use-point amount, the sale total,
     * the settlement uid and the entered password. The reply comes to onResponseData as
     * ID_POINT_PAY, or to onResponseError.
     */
    private void usePoint(long lstlmtUid) {
        Trace.Debug(">> DiscountStorePointDialog.usePoint()");

        DataManager.getInstance().postPointPay(m_customerData.getCstUid(),
                getSettlePrice(), getTotalSaleAmt(), lstlmtUid, m_strPwd, this);
    }

    /**
     * Last step. It closes the settlement record under request id 1120 for both success and
     * failure, and stores the outcome in m_bSucess so the 1120 reply knows whether to print and
     * finish. On failure the amount is -1 and remainPoint is empty.
     */
    private void reqSettlementEnd(int nReqId, boolean bSuccessPay,
            String resultCode, String strApprNum, String resultMessage,
            String remainPoint) {
        Trace.Debug("++ DiscountStorePointDialog.reqSettlementEnd()");
        Trace.Debug(">> nReqId = " + nReqId);
        Trace.Debug(">> bSuccessPay = " + bSuccessPay);
        Trace.Debug(">> resultCode = " + resultCode);
        Trace.Debug(">> strApprNum = " + strApprNum);
        Trace.Debug(">> resultMessage = " + resultMessage);

        m_bSucess = bSuccessPay;
        long lSettlePrice = -1;
        if (bSuccessPay) {
            lSettlePrice = getSettlePrice();
        }
        Trace.Debug(">> lSettlePrice = " + lSettlePrice);

        // 선불 계산 여부
        boolean bPreSettle = false;
        // Pay type 1000, or pre-settle mode 0, marks the settlement as paid in advance.
        if (m_ayPreData.getPayType() == 1000
                || OrderManager.getPreSettleMode() == 0) {
            bPreSettle = true;
        }

        Trace.Debug(">> bPreSettle = " + bPreSettle);

        // 사원번호와 계산시작완료시 같이 넣어줌...
        String strLoginUid = DbConfig.AppInfo.getString(this,
                "LOGIN_UID");
        long lLoginUid = -1;
        Trace.Debug(">> strLoginUid = " + strLoginUid);
        // The login uid stored as text is parsed to a long; an empty value leaves -1.
        if (!TextUtils.isEmpty(strLoginUid)) {
            lLoginUid = Long.parseLong(strLoginUid);
        }
        Trace.Debug(">> lLoginUid = " + lLoginUid);

        String strYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
        String strHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
        Trace.Debug(">> strYmd strHms = " + strYmd + ", " + strHms);

        // The text from makeRtnMsg is stored as the return message, so the masked member details
        // and the remaining points go with the settlement record.
        DbReqSetStlmtEnd reqData = new DbReqSetStlmtEnd(this, nReqId,
                m_lStartSettlementUid, lSettlePrice, "", resultCode,
                strApprNum, strYmd, strHms,
                String.valueOf(makeRtnMsg(remainPoint)), "", "", "", "", "", "",
                bPreSettle, lLoginUid, -1, getDBHandler());

        requestDatabase(reqData);
    }

    /**
     * Joins the masked card number, the remaining points, the masked name and the masked mobile
     * with commas. With remainPoint "3200" the second field is 3200; after a failure remainPoint
     * is "", so that field is empty.
     */
    private String makeRtnMsg(String remainPoint) {
        return HomeUtility.getMaskedCardNumberString(m_customerData
                .getCstCdNum())
                + ","
                + remainPoint
                + ","
                + HomeUtility.getMaskingName(m_customerData.getCstNm())
                + ","
                + HomeUtility.getMaskingPhoneNumberFormat(m_customerData
                        .getCstMb());
    }

    /**
     * Gets the amount from the displayed text, not from a stored number. "1,500 P" loses the P and
     * the comma and gives 1500, while "P" alone or empty text gives 0. Each payment step calls
     * this again, so they all use whatever the field shows at that moment.
     */
    private long getSettlePrice() {
        String strUsePoint = m_etUsePoint.getText().toString()
                .replace("P", "").replace(",", "").trim();

        return TextUtils.isEmpty(strUsePoint) ? 0 : Long.parseLong(strUsePoint);
    }

    /**
     * First step of the chain. It saves the current orders under request id 1103, and the sale uid
     * comes back in the 1103 case of onResponseDBHandleMsg. Deferred payment with group orders on
     * the table saves the whole group. Otherwise an existing sale uid is updated, taken first from
     * the transfer data and then from OrderManager. A new sale is created with a mode string only
     * when neither uid is positive.
     */
    private void requestOrderList() {
        Trace.Debug("++ DiscountStorePointDialog.requestOrderList()");

        long lUsrId = OrderManager.getTlbUsrId();

        Trace.Debug(">> ayOrder.size() = " + m_ayOrder.size());
        Trace.Debug(">> m_ayPreData.getSaleUid() = "
                + m_ayPreData.getSaleUid());

        long tblUid = -1L;
        // The table uid is looked up only for deferred payment; the other modes save the order
        // with -1.
        if (m_nDeferredMode == PAYMENTMODE.DEFERRED_PAYMENT)
            tblUid = OrderManager.getTable().getTblUid();

        if (m_nDeferredMode == PAYMENTMODE.DEFERRED_PAYMENT) {
            ArrayList<ExGrpTblOdrData> grpOdrData = DCUtil.getGroupOrderList(
                    OrderManager.getAllOrderList(), tblUid);

            // The group save prefers the transfer data's sale uid and falls back to
            // OrderManager's.
            long lGrpSaleUid = (m_ayPreData.getSaleUid() > 0) ? m_ayPreData
                    .getSaleUid()
                    : OrderManager.getSaleUid();

            // A null group list falls through to the single order save below.
            if (grpOdrData != null) {
                AbstractDbRequest reqArrayOrder = new DbReqSetGrpOdrList(this,
                        1103, lGrpSaleUid,
                        grpOdrData, -1, m_ayPreData.getTableCapacity(), lUsrId,
                        m_ayPreData.getSelectedKichinData(),
                        OrderManager.getDcType(), OrderManager.getDcValue(),
                        getDBHandler());

                requestDatabase(reqArrayOrder);

                Trace.Debug("-- DiscountCouponDialog.requestOrderList()");

                return;
            }
        }

        AbstractDbRequest reqArrayOrder;

        if (m_ayPreData.getSaleUid() > 0) {
            reqArrayOrder = new DbReqSetOdrList(this,
                    1103,
                    m_ayPreData.getSaleUid(), tblUid, -1, m_ayOrder,
                    m_ayPreData.getTableCapacity(), lUsrId,
                    m_ayPreData.getSelectedKichinData(),
                    OrderManager.getDcType(), OrderManager.getDcValue(),
                    getDBHandler());
        } else {

            if (m_nDeferredMode == PAYMENTMODE.DEFERRED_PAYMENT) {
                // A new deferred sale is recorded with pay type 1000, which reqSettlementEnd later
                // treats as paid in advance.
                m_ayPreData.setPayType(1000);
            }

            // Mode string for a new sale: complex mode 502 gives "CAT" before the payment mode is
            // checked, then "DPMT" for deferred and "PPMT" for the rest. Only the constructor
            // without a sale uid takes it.
            String strMode;
            if (m_nComplexMode == 502) {
                strMode = "CAT";
            } else if (m_nDeferredMode == PAYMENTMODE.DEFERRED_PAYMENT) {
                strMode = "DPMT";
            } else {
                strMode = "PPMT";
            }

            if (OrderManager.getSaleUid() > 0) {
                Trace.Debug("++ OrderManager.getSaleUid() : "
                        + OrderManager.getSaleUid());

                reqArrayOrder = new DbReqSetOdrList(this,
                        1103,
                        OrderManager.getSaleUid(), tblUid, -1, m_ayOrder,
                        m_ayPreData.getTableCapacity(), lUsrId,
                        m_ayPreData.getSelectedKichinData(),
                        OrderManager.getDcType(), OrderManager.getDcValue(),
                        getDBHandler());
            } else {
                reqArrayOrder = new DbReqSetOdrList(this,
                        1103, tblUid, -1,
                        m_ayOrder, strMode, m_ayPreData.getTableCapacity(),
                        lUsrId, m_ayPreData.getSelectedKichinData(),
                        OrderManager.getDcType(), OrderManager.getDcValue(),
                        getDBHandler());
            }
        }
        requestDatabase(reqArrayOrder);

        Trace.Debug("-- DiscountStorePointDialog.requestOrderList()");
    }

    /**
     * Marks one of the input views as selected and makes it the keypad target. Selecting the
     * password view starts external PIN input, and any other choice ends it. Only the search field
     * shows the soft keyboard and the cursor.
     */
    private void drawSelectedTextViewUI(View selectedView) {
        Trace.Debug(">> drawSelectedTextViewUI() " + selectedView);

        View[] arrViews = { m_etUsePoint, m_etSearchKeyWord, m_ftvPassword };
        m_selectedView = selectedView;

        for (View v : arrViews) {
            if (m_selectedView == v) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }

        // 비밀번호 입력창이 선택되면 외부 키패드 입력을 시작한다.
        if (m_selectedView.getId() == R.id.FTV_INPUT_PASSWORD) {
            startInputKeypad((TextView) selectedView);
        } else {
            endInputKeypad();
        }

        switch (m_selectedView.getId()) {
        case R.id.ET_SEARCH_KEYWORD:
            viewKeypad(m_selectedView, true);
            m_etSearchKeyWord.setCursorVisible(true);
            break;
        default:
            viewKeypad(m_selectedView, false);
            m_etSearchKeyWord.setCursorVisible(false);
            break;
        }
    }

    /** 주문 OK */
    @Override
    public void onResponseDBHandleMsg(int reqId, Object retObj) {
        Trace.Debug("++ DiscountStorePointDialog.onResponseDBHandleMsg()");
        Trace.Debug(">> reqId = " + reqId);

        // Runs the database half of the chain: 1103 leads to the settlement start, 1119 to the
        // point payment, and 1120 to printing or to re-enabling the confirm buttons.
        switch (reqId) {
        case 1103: {
            Trace.Debug(">> IDBConfig.STORE_ORDER_ADD_ORDER_LIST");

            if (retObj != null) {
                long saleUid = (Long) retObj;
                // A positive uid is stored in the field, the transfer data and OrderManager, and
                // is recorded for tablet sharing. Otherwise the earlier m_lSaleUid is kept and the
                // chain still goes on.
                if (saleUid > 0) {
                    m_lSaleUid = saleUid;
                    m_ayPreData.setSaleUid(m_lSaleUid);
                    OrderManager.setSaleUid(m_lSaleUid);

                    // 태블릿 공유를 위해서..
                    OrderManager.setSharedCustomerInfo(this, m_lSaleUid);
                }

                long lSettlePrice = getSettlePrice();

                Trace.Debug(">> m_lSaleUid = " + m_lSaleUid);
                Trace.Debug(">> lSettlePrice = " + lSettlePrice);

                requestSettlementStart(lSettlePrice);
            } else {
                // With no uid object the chain stops here, and only the loading indicator is
                // removed.
                hideLoading();

                Trace.Error(">> IDBConfig.STORE_ORDER_ADD_ORDER_LIST OBJ NULL!!!");
            }
        }
            break;
        case 1119: {
            Trace.Debug(">> IDBConfig.SETTLEMENT_START_DATA");

            if (retObj != null) {
                DStlmt stlmt = (DStlmt) retObj;

                // 결제시작을 통해서 관리 번호를 얻어옴..
                m_lStartSettlementUid = stlmt.getStlmtUid();
                m_strUniqNum = stlmt.getReqAprvNum();

                // 여기서 receiptNum 가져오자
                if (m_lSaleUid > 0) {
                    DSale sale = new DbReqGetSale(this.getApplicationContext(),
                            1, m_lSaleUid, null).execute();
                    m_strReceiptNum = sale.getRcptNum();
                    m_nCstCnt = sale.getSaleCstCnt();
                    m_nRcvOdrNum = sale.getRcvOdrNum();
                }
                Trace.Debug(">> m_lStartSettlementUid = "
                        + m_lStartSettlementUid);
                Trace.Error("", ">> m_strUniqNum = " + m_strUniqNum);

                Trace.Error("", ">> m_strReceiptNum = " + m_strReceiptNum);

                usePoint(m_lStartSettlementUid);

            } else {
                hideLoading();
            }
        }
            break;
        case 1120:
            // On success this shows the paid amount and warns when the member has not agreed
            // (isAgmtYn false), then prints and finishes; the early return skips super. On failure
            // it only re-enables the confirm buttons, because the failure message was already
            // shown when the point payment failed.
            if (m_bSucess) {
                Toast.makeText(
                        this,
                        getResources().getString(R.string.str_success_payment,
                                UtilStr.getDecimalFormat(getSettlePrice())),
                        Toast.LENGTH_SHORT).show();
                if (!m_prodPointPayData.isAgmtYn()) {
                    Toast.makeText(this,
                            getResources().getString(R.string.str_need_customer_agree),
                            Toast.LENGTH_LONG).show();
                }

                hideLoading();
                PrintNFinishPage();
                return;
            } else {
                setConfirmButtonEnabled(true);
                hideLoading();
            }

            break;

        default:

            break;
        }
        super.onResponseDBHandleMsg(reqId, retObj);
    }

    /** DB Error Handling */
    @Override
    public void onResponseDBHandleMsgError(int reqId, int errorCode, Object obj) {
        // Any database failure in the chain ends it here: the loader hides, the error code is
        // shown and the confirm buttons are enabled again.
        Trace.Debug("++ DiscountStorePointDialog.onDatabaseError()");
        Trace.Debug(">> reqId = " + reqId);
        Trace.Debug(">> errorCode = " + errorCode);

        hideLoading();
        UIUtility.showToast(this, "DB Error Code : " + errorCode,
                Toast.LENGTH_SHORT);
        setConfirmButtonEnabled(true);

        super.onResponseDBHandleMsgError(reqId, errorCode, obj);

        Trace.Debug("++ DiscountStorePointDialog.onDatabaseError()");
    }

    /** API 정상 응답 처리 */
    @Override
    public void onResponseData(int nDataID, Data objResData) {
        // super handles the reply first, and then each server reply is handled by its id.
        super.onResponseData(nDataID, objResData);

        switch (nDataID) {
        case Prot.ID_POINT_PAY: {
            // Success path: the reply is kept for printing, and the settlement is closed with
            // result code "0" and the approval number.
            m_prodPointPayData = (ProdPointPayData) objResData;

            String strApprNum = String.valueOf(m_prodPointPayData.getApprNo());

            reqSettlementEnd(1120, true, "0",
                    strApprNum, "SUCESS",
                    String.valueOf(m_prodPointPayData.getRemainPoint()));

            break;
        }
        case Prot.ID_POINT_INQUIRY: {

            hideLoading();

            // The inquiry reply supplies the usage limits. The customer is the one stored before
            // the inquiry was posted, in onActivityResult or nextStep.
            ProdPointInquiryData data = (ProdPointInquiryData) objResData;

            settingCustomerInfoView(m_customerData, data);

        }
            break;
        case Prot.ID_STORECSTGRD_LIST: {
            hideLoading();
            ProdStoreCstGrdListData resultGrd = (ProdStoreCstGrdListData) objResData;
            // The grade list may arrive after the customer, so the grade label is set here only if
            // a customer grade code was already stored.
            mCustomerGradeList = resultGrd.getStoreCstGrdList();

            if (m_lCustomerGradeCode > -1L && mCustomerGradeList != null
                    && mCustomerGradeList.size() > 0) {
                settingCustomerGradeView(m_lCustomerGradeCode);
            }

            break;
        }
        case Prot.ID_CUSTOMER_SELECTCSTDETAILINFO: {
            hideLoading();
            ProdCustomerSelectCstDetlInfoData prodCustomerSelectCstDetlInfoData = (ProdCustomerSelectCstDetlInfoData) objResData;

            if (prodCustomerSelectCstDetlInfoData != null) {
                // A clone of the customer is kept, and the total-info search starts without
                // sending to CRM.
                m_customerData = prodCustomerSelectCstDetlInfoData
                        .getCustomer().clone();
                searchCstTotalInfo(m_customerData, false);

            }

            break;
        }

        default:
            break;
        }
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg,
            Data objData) {
        // A failed point payment returns early, so the confirm buttons stay disabled until the
        // 1120 reply re-enables them. Other ids fall through to re-enable them and call super.
        Trace.Error(">> DiscountStorePointDialog.onResponseError nDataID : "
                + nDataID + ", nError : " + nError + ", strErrorMsg : "
                + strErrorMsg);

        switch (nDataID) {
        case Prot.ID_CUSTOMER_LIST:
        case Prot.ID_POINT_INQUIRY:
            hideLoading();
            break;
        case Prot.ID_POINT_PAY: {
            hideLoading();
            // 7018, 7019 and unlisted codes show the same message box with the server text; 7021
            // uses the separate popup from showErrorMsg.
            if (nError == ERROR_CODE_POINT_RATE) {
                showMsgBox(
                        -1,
                        1,
                        getString(R.string.str_title_disount_storepoint_popup),
                        strErrorMsg, getString(R.string.str_ok), "", 0);
            } else if (nError == ERROR_CODE_POINT_USE_POINT) {
                showMsgBox(
                        -1,
                        1,
                        getString(R.string.str_title_disount_storepoint_popup),
                        strErrorMsg, getString(R.string.str_ok), "", 0);
            }

            else if (nError == ERROR_CODE_POINT_MAX_POINT) {
                showErrorMsg(strErrorMsg);
            } else {
                showMsgBox(
                        -1,
                        1,
                        getString(R.string.str_title_disount_storepoint_popup),
                        strErrorMsg, getString(R.string.str_ok), "", 0);
            }

            // Closes the settlement as failed, with the error code as the result code and an empty
            // remaining point.
            reqSettlementEnd(1120, false,
                    String.valueOf(nError), "", strErrorMsg, "");

            // 외상 재결제가 아닐 때 에러 로그를 남김
            if (m_nDeferredMode != PAYMENTMODE.CREDIT_REPAYMENT) {
                StlmtErrorData stlmtErrorData = new StlmtErrorData();

                stlmtErrorData.init();
                stlmtErrorData.setStlmtUid(m_lStartSettlementUid);
                stlmtErrorData.setResultTp("0");
                stlmtErrorData.setPosUid(DStorePos.getInstance(this)
                        .getPosUid());
                stlmtErrorData.setYmd(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
                stlmtErrorData.setHms(TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS));
                stlmtErrorData.setExceptionCd("");
                stlmtErrorData.setErrMsg(strErrorMsg);

                if (m_lStartSettlementUid > 0) { // 외부 연동이 실패일 경우만 결제시작이 실패와 다르게 key 값이 존재하기
                                                 // 때문에..

                    new DbReqSetStlmtErr(this, -1, stlmtErrorData, null)
                            .execute();
                }
            }
        }
            return;
        // A failed grade list only clears the grade label.
        case Prot.ID_STORECSTGRD_LIST:
            // 무시 그대로 두자.
            m_tvUserGrade.setText("");
            break;
        // A failed customer detail request shows a toast, and the dialog keeps whatever customer
        // it had.
        case Prot.ID_CUSTOMER_SELECTCSTDETAILINFO:
            hideLoading();
            UIUtility
                    .showToast(this, "고객정보를 가져오지 못하였습니다.",
                            Toast.LENGTH_SHORT);
            break;

        default:
            break; // 무시.
        }

        setConfirmButtonEnabled(true);
        super.onResponseError(nDataID, nError, strErrorMsg, objData);
    }

    /**
     * Closes and drops any open m_adDialog, then builds a one-button popup with the store-point
     * title and the server message, 450 wide, whose result listener does nothing.
     */
    public void showErrorMsg(String strErrorMsg) {
        if (m_adDialog != null) {
            if (m_adDialog.isShowing()) {
                m_adDialog.close(-1);
            }
            m_adDialog = null;
        }
        m_adDialog = new CommonPopup(this, IUiConstants.MSGBOX_TYPE_OK,
                new IMsgBoxListener() {
                    @Override
                    public void onMsgBoxResult(int nMsgBoxID, int nResultCode,
                            String strData, int nSelectedItemIndex,
                            Object objTag) {
                    }
                });

        m_adDialog.setMsgBoxID(IUiConstants.MSGBOX_ID_NONE);
        m_adDialog.setMsgBoxAutoClose(0);
        m_adDialog.setTitleText(getResources().getString(
                R.string.str_title_disount_storepoint_popup));
        m_adDialog.setMessage(strErrorMsg);
        m_adDialog.setLeftOKBtnText(getResources().getString(R.string.str_ok));
        m_adDialog.setWidth(450);
        m_adDialog.uiDrawMsgBox();
        m_adDialog.show();
    }

    /**
     * Enables or disables the keypad enter key and the dialog check button together, because both
     * start a payment. onClick disables them on a press, so a second press cannot start another
     * chain while one runs.
     */
    private void setConfirmButtonEnabled(boolean isEnable) {
        Button btnKeypad = (Button) findViewById(R.id.BTN_KEYPAD_ENTER);
        btnKeypad.setEnabled(isEnable);
        btnKeypad = (Button) findViewById(R.id.BT_DLG_CHECK);
        btnKeypad.setEnabled(isEnable);
    }

    /**
     * Checks in this order and shows a toast for the first failure. A customer must be loaded and
     * the use-point amount must be above 0. When a password is required and CRM is enabled, the
     * password must not be empty.
     */
    private boolean isValid() {
        boolean bValid = false;

        if (m_customerData == null) {
            UIUtility
                    .showToast(
                            this,
                            getString(R.string.str_popup_storepoint_query_member_info),
                            Toast.LENGTH_SHORT);
        } else if (getSettlePrice() <= 0) {
            UIUtility
                    .showToast(
                            this,
                            getString(R.string.payment_scenario_store_point_input_price),
                            Toast.LENGTH_SHORT);
        } else if (m_bIsNeedPwd && PosDataManager.getInstance().isCrmEnable()
                && TextUtils.isEmpty(m_strPwd)) {
            // 비밀번호 사용일 경우 str_dlg_pw_empty 체크하자.
            UIUtility.showToast(this,
                    getString(R.string.str_dlg_pw_empty), Toast.LENGTH_SHORT);
        }

        else {
            bValid = true;
        }

        return bValid;
    }

    /**
     * Stops the external device keypad. It is called when the selection leaves the password field,
     * after a PIN is received, and in onDestroy.
     */
    private void endInputKeypad() {
        ExternalDeviceManager.getInstance(this).endKeyPad();
    }

    /**
     * Starts external keypad input for the given view. The handler is tied to the calling thread's
     * looper; it gets the PIN as a string in MSG_PIN_INPUT, writes it trimmed into the view and
     * ends keypad input. An empty PIN is ignored and input keeps running.
     */
    private void startInputKeypad(final TextView view) {
        Handler m_inputKeypadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                case MsdmSignpad.MSG_PIN_INPUT: // 리턴 값 넣어줘야한다.
                {
                    Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT");
                    String strPwd = (String) msg.obj;
                    if (!TextUtils.isEmpty(strPwd)) {
                        // MSROnlyEditTextEx fields take the value through setCardNum instead of
                        // setText.
                        if (view instanceof MSROnlyEditTextEx) {
                            ((MSROnlyEditTextEx) view).setCardNum(strPwd
                                    .trim());
                        } else {

                            /* text set 이 잘 안되어 빈 문자열을 먼저 넣어줌. */
                            view.setText("");

                            view.setText(strPwd.trim());

                        }

                        endInputKeypad();
                    }
                }
                    break;

                }
            }
        };
        ExternalDeviceManager.getInstance(this).inputKeyPad(m_inputKeypadHandler);
    }

    /***************************************************************************
     * Implement OnClickListener
     **************************************************************************/
    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, and the ids below are then mapped to actions.
        super.onClick(v);

        switch (v.getId()) {
        case R.id.BT_DLG_CHECK:
        case R.id.BTN_KEYPAD_ENTER: {
            // The confirm buttons are disabled before anything else; whichever path stops the
            // chain enables them again.
            setConfirmButtonEnabled(false);
            // With the pre-settle notice, payment waits for the yes/no popup, which is answered in
            // onMsgBoxResult.
            if (m_needPreSettleNotice) {
                showPreSettlePopup();
            } else {
                goPay();
            }

        }
            break;

        case R.id.BT_DLG_CANCLE:
        case R.id.FL_EXIT:
        case R.id.BT_DLG_EXIT:
            finishPage();
            break;

        case R.id.ET_SEARCH_KEYWORD: {
            drawSelectedTextViewUI(v);
        }
            break;

        case R.id.FBT_PAYMENT_CUSTOMER_INQUIRY: {
            strKeyWord = "";
            if (m_etSearchKeyWord.getCardNum().length() > 0) {
                strKeyWord = m_etSearchKeyWord.getCardNum();
            }
            searchCustomer(strKeyWord);
        }
            break;
        case R.id.FTV_PAY_PRICE: {
            drawSelectedTextViewUI(v);
        }
            break;

        case R.id.BT_STORE_POINT_REQ_CUSTOMER_INPUT:
            requestCstInfoInput();
            break;
        case R.id.FTV_INPUT_PASSWORD: {
            drawSelectedTextViewUI(v);
        }
            break;
        case R.id.FBT_STORE_POINT_REQUEST_PWD_INPUT: {

            // A password request needs a loaded customer. The popup is shown and, with CRM
            // enabled, a member certificate request goes out with the amount and the member's
            // points narrowed to int. Its reply fills in the password in responseMemberCertResult.
            if (m_customerData == null) {
                UIUtility.showToast(this,
                        getString(R.string.str_popup_storepoint_query_member_info),
                        Toast.LENGTH_SHORT);
                break;
            }

            showPopUp();

            if (PosDataManager.getInstance().isCrmEnable()) {
                PosDataManager.getInstance().postPosToCrmMemberCert(
                        (int) getSettlePrice(),
                        (int) m_customerData.getStoreCstPnt(),
                        "Y",
                        "N", this);
            }

        }
            break;

        // Keypad digits pass their own value, while backspace, clear and 00 pass 10, 11 and 13 to
        // WriteCalculate. The enter key is handled above as confirm, so code 12 is never sent from
        // here.
        case R.id.BTN_KEYPAD_7: {
            WriteCalculate(7);
        }
            break;

        case R.id.BTN_KEYPAD_4: {
            WriteCalculate(4);
        }
            break;

        case R.id.BTN_KEYPAD_1: {

            WriteCalculate(1);
        }
            break;

        case R.id.BTN_KEYPAD_0: {

            WriteCalculate(0);
        }
            break;

        case R.id.BTN_KEYPAD_BACKSPACE: {

            WriteCalculate(10);
        }
            break;

        case R.id.BTN_KEYPAD_8: {

            WriteCalculate(8);
        }
            break;

        case R.id.BTN_KEYPAD_5: {

            WriteCalculate(5);
        }
            break;

        case R.id.BTN_KEYPAD_2: {

            WriteCalculate(2);
        }
            break;

        case R.id.BTN_KEYPAD_00: {

            WriteCalculate(13);
        }
            break;

        case R.id.BTN_KEYPAD_CLEAR: {

            WriteCalculate(11);
        }
            break;

        case R.id.BTN_KEYPAD_9: {

            WriteCalculate(9);
        }
            break;

        case R.id.BTN_KEYPAD_6: {

            WriteCalculate(6);
        }
            break;

        case R.id.BTN_KEYPAD_3: {

            WriteCalculate(3);
        }
            break;

        default:
            break;

        }

    }

    /**
     * Reads the password from its view and validates. Deferred payment must first raise the table
     * version for the handed-over uids; if that fails, a message box is shown and onMsgBoxResult
     * closes two pages. Otherwise the loader shows and the chain starts with requestOrderList.
     */
    private void goPay() {
        m_strPwd = m_ftvPassword.getText().toString();

        if (isValid()) {

            if (m_nDeferredMode == PAYMENTMODE.DEFERRED_PAYMENT) {
                // 차수 교체를 위해서.
                TableVerManager tableVerMgr = TableVerManager.getInstance();
                boolean bResult = tableVerMgr.increaseTableVer(this,
                        m_ayHandedUid, true);
                if (!bResult) {
                    showMsgBox(
                            IUiConstants.MSGBOX_ID_CANNOT_ORDER_COMPLETE,
                            IUiConstants.MSGBOX_TYPE_OK,
                            getString(R.string.str_dlg_title_change_seat_info),
                            getString(R.string.str_dlg_cannot_order_complete),
                            getString(R.string.str_ok), "", 0);

                    return;
                }
            }

            showLoading();
            requestOrderList();
        } else {
            setConfirmButtonEnabled(true);
        }
    }

    /***************************************************************************
     * Implement LifeCycle
     **************************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The customer chosen in the search dialog is taken from OrderManager. The total-info
        // search starts with CRM sending, and the point inquiry is posted; its reply fills the
        // view.
        switch (requestCode) {
        case REQ_SEARCH_CUSTOMER_DIALOG: {
            hideLoading();

            if (resultCode == RESULT_OK) {
                m_customerData = OrderManager.getCustomerData();
                showLoading();

                searchCstTotalInfo(m_customerData, true);
                DataManager.getInstance().postPointInquiry(
                        m_customerData.getCstUid(), this);

            }
        }
            break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    /***************************************************************************
     * Implement Data
     **************************************************************************/

    private void settingCustomerInfoView(CustomerList customerData,
            ProdPointInquiryData prodPointInquiryData) {
        // Stores the customer and records its uid as the order's default customer. It then fills
        // the masked card number, phone and name (each only when not empty), the point balances
        // and the limits from the inquiry.
        m_customerData = customerData;

        if (m_customerData != null) {

            // Uid 정보 갱신
            OrderManager.setDftCstUid(m_customerData.getCstUid());

            if (!TextUtils.isEmpty(customerData.getCstCdNum())) {
                m_tvCardNum.setText(HomeUtility
                        .getMaskedCardNumberString(customerData.getCstCdNum()));
            }

            if (!TextUtils.isEmpty(customerData.getCstMb())) {
                m_tvPhoneNumber
                        .setText(HomeUtility
                                .getMaskingPhoneNumberFormat(customerData
                                        .getCstMb()));
            }

            if (!TextUtils.isEmpty(customerData.getCstNm())) {
                m_tvCustomerName.setText(HomeUtility.getMaskingName(customerData.getCstNm()));
            }

            m_tvUsablePoint.setText(UtilStr.getDecimalFormat(customerData
                    .getStoreCstPnt()) + " P");

            m_tvAccumulatePoint.setText(UtilStr.getDecimalFormat(customerData
                    .getStoreAccPnt()) + " P");

            findViewById(R.id.LL_STORE_MAX_POINT).setVisibility(View.VISIBLE);
            findViewById(R.id.LL_STORE_USABLE_RATE).setVisibility(View.VISIBLE);

            m_nPntMax = prodPointInquiryData.getPointUseMax();
            m_nPntRate = prodPointInquiryData.getPointUseMaxRatio();

            Trace.Debug(">> DiscountStorePointDialog m_nPntMax : " + m_nPntMax
                    + ", m_nPntRate : " + m_nPntRate);

            // A maximum of -1 from the inquiry shows the no-limit label instead of a point amount.
            if (m_nPntMax == -1) {
                ((TextView) findViewById(R.id.TV_USE_POINT_MAX))
                        .setText("제한 없음");
            } else {
                ((TextView) findViewById(R.id.TV_USE_POINT_MAX))
                        .setText(UtilStr.getDecimalFormat(m_nPntMax) + " P");
            }

            ((TextView) findViewById(R.id.TV_USE_POINT_MAX_RATE))
                    .setText("결제 금액의 " + m_nPntRate + " %");

            // 결제 기본 금액 고정
            double rate = m_nPntRate / 100.0;

            // Default use amount: the total times the ratio, truncated, then capped by the maximum
            // unless it is -1, then by the member's balance. A total of 20000 at 10 % gives 2000;
            // a maximum of 1500 lowers it to 1500; a balance of 1000 lowers it to 1000.
            long lUsePoint = (long) (getTotalSaleAmt() * rate);

            if (m_nPntMax > -1 && lUsePoint > m_nPntMax) {
                lUsePoint = m_nPntMax;
            }

            if (lUsePoint > customerData.getStoreCstPnt()) {
                lUsePoint = customerData.getStoreCstPnt();
            }

            m_etUsePoint.setText(UtilStr.getDecimalFormat(lUsePoint) + " P");

            // The grade code is stored before any grade request, so the ID_STORECSTGRD_LIST reply
            // can label it. A loaded list sets the label now, a code of -1 or less clears it, and
            // otherwise the list is fetched.
            m_lCustomerGradeCode = customerData.getStoreCstGrdUid();

            if (m_lCustomerGradeCode > -1 && mCustomerGradeList != null
                    && mCustomerGradeList.size() > 0) {
                settingCustomerGradeView(m_lCustomerGradeCode);
            }

            else if (m_lCustomerGradeCode <= -1) {
                m_tvUserGrade.setText("");
            }

            else {
                showLoading();
                DataManager.getInstance().postStoreCstGrdList(this);
            }

            // Called last, so the password field is reset for the newly loaded customer.
            setEnabledPwdInput();

        }

    }

    /**
     * Searches the list in order for the first grade with the given uid. An empty name leaves the
     * earlier label, and no match changes nothing.
     */
    private void settingCustomerGradeView(long lGrade) {

        for (int i = 0; i < mCustomerGradeList.size(); i++) {

            if (mCustomerGradeList.get(i).getStoreCstGrdUid() == lGrade) {
                String strGrede = mCustomerGradeList.get(i).getStoreCstGrdNm();

                if (!TextUtils.isEmpty(strGrede)) {
                    m_tvUserGrade.setText(""
                            + mCustomerGradeList.get(i).getStoreCstGrdNm());

                }
                break;
            }
        }

    }

    /**
     * Edits the text of m_selectedView from a keypad code. Digits append, 0 and 13 append one or
     * two zeros, 10 removes the last character, 11 clears and 12 does nothing. Commas and P are
     * stripped from the current text first, so this also works on the formatted use-point field.
     */
    private void WriteCalculate(int nType) {
        Trace.Debug("++ DiscountStorePointDialog.WriteCalculate() nType = "
                + nType);

        String strInputText = "";
        // m_selectedView is always one of the three input views passed to drawSelectedTextViewUI,
        // so the cast to TextView holds.
        TextView etShowingText = (TextView) m_selectedView;
        String strAddedText = etShowingText.getText().toString()
                .replace(",", "").trim();
        strAddedText = strAddedText.replace("P", "").trim();

        Trace.Debug(">> strAddedText = " + strAddedText);

        switch (nType) {
        case 10: { // BACKSPACE

            // Backspace on empty text does nothing; "1205" becomes "120".
            int nLength = strAddedText.length();
            if (nLength < 1) {
                Trace.Debug("-- return");
                return;
            }
            // 한글자씩 지워야한다.
            strInputText = strAddedText.substring(0, nLength - 1);
        }

            break;
        case 12: { // ENTER
            return;
        }

        case 11: {
            strInputText = "";

            // Clearing the password view while it is enabled starts external PIN input again, so a
            // new PIN can be entered.
            if (m_ftvPassword.isEnabled() && m_selectedView == m_ftvPassword) {

                // 해당 팝업 클릭시 키패드에서 클리어 번호가 눌렸을 때 키패드 활성상태로 만든다.
                startInputKeypad(m_ftvPassword);
            }

        }
            break;

        case 13:
            // 00을 입력할 떄를 대비
        case 0: {

            // From "12", code 0 gives "120" and code 13 gives "1200".
            strInputText = strAddedText + "0";

            if (nType == 13) {

                strInputText += "0";
            }
        }
            break;
        default:

            // strInputText is still empty when this branch starts, so it becomes the digit, and
            // any existing text goes in front of it: "120" plus 5 gives "1205".
            if (strInputText.equals("") || strInputText.length() <= 0) {
                strInputText = Integer.toString(nType);
            } else {
                strInputText += Integer.toString(nType);
            }

            if (strAddedText != null && !strAddedText.equals("")
                    && strAddedText.length() > 0) {
                strInputText = strAddedText + strInputText;
            }

            Trace.Debug(">> strInputText = " + strInputText);
            break;
        }

        Trace.Debug(">> strInputText = " + strInputText);

        // Use-point text longer than nine digits is rejected and the field keeps its value. This
        // keeps Long.parseLong and the later int casts in range; "123456789" plus one more digit
        // is ignored.
        if (m_selectedView == m_etUsePoint && strInputText.length() > 9) {

            Trace.Debug("-- return overflow Integer");
            return;
        }
        // An emptied use-point field shows "P" alone, which getSettlePrice reads as 0; other views
        // become empty.
        if (strInputText.length() <= 0) {

            if (etShowingText == m_etUsePoint) {
                etShowingText.setText("P");
            } else {
                etShowingText.setText("");
            }

        } else {
            if (etShowingText == m_etUsePoint) {
                long lInputValue = Long.parseLong(strInputText);
                etShowingText.setText(UtilStr.getDecimalFormat(lInputValue)
                        + " P");
            } else {
                etShowingText.setText(strInputText);
            }
        }

        // Only the search field is cast to EditText, and its cursor is moved to the end after each
        // change.
        if (etShowingText == m_etSearchKeyWord)
            ((EditText) etShowingText).setSelection(etShowingText.length());

        Trace.Debug("-- DiscountStorePointDialog.WriteCalculate()");
    }

    /**
     * Shows or hides the system soft keyboard for the given view through InputMethodManager.
     */
    private void viewKeypad(View v, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.showSoftInput(v, 0);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * A card-reader result updates the card number label only when that label is the selected
     * view.
     */
    @Override
    public void onCreditCardResult(String strTotal, String strCardNumber,
            String strYear, String strMonth) {
        Trace.Debug("++ DiscountStorePointDialog.onCreditCardResult("
                + strTotal + ")");

        if (m_selectedView == m_tvCardNum) {
            if (m_tvCardNum != null) {
                m_tvCardNum.setText(strTotal);

            }
        }

    }

    @Override
    public void onCashCardResult(String strTotal, String strCardNumber) {
        Trace.Debug("++ DiscountStorePointDialog.onCashCardResult(" + strTotal
                + ")");

        if (m_selectedView == m_tvCardNum) {
            if (m_tvCardNum != null) {
                m_tvCardNum.setText(strTotal);

            }
        }
    }

    /**
     * Clears the card number label under the same selection condition.
     */
    @Override
    public void onInitMSRText(int nType) {
        Trace.Debug("++ DiscountStorePointDialog.onInitMSRText(" + nType + ")");
        if (m_selectedView == m_tvCardNum) {
            if (m_tvCardNum != null) {
                m_tvCardNum.setText("");

            }
        }
    }

    @Override
    public void onCardStrYYMM(String strYY, String strMM) {

    }

    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
            int nSelectedItemIndex, Object objTag) {
        // For the pre-settle popup, result 0 goes on to goPay and any other result re-enables
        // confirm. The cannot-complete box closes two pages.
        switch (nMsgBoxID) {
        case IUiConstants.MSGBOX_ID_PRE_SETTLE: {
            if (nResultCode == 0) {
                goPay();
            } else {
                setConfirmButtonEnabled(true);
            }
        }
            break;
        case IUiConstants.MSGBOX_ID_CANNOT_ORDER_COMPLETE: {
            finishMultiPage(2);
        }
            break;
        // Message box 78 with result 0, -1, 1 or 33 clears the popup flag and switches to
        // CancelState, which is asked to contact the server. This case returns without calling
        // super.
        case 78: {
            if (nResultCode == 0
                    || nResultCode == -1
                    || nResultCode == 1
                    || nResultCode == 33) {
                m_isShowPopUp = false;
                changeState(new CancelState(this));
                State curState = getCurrentState();
                if (curState != null) {
                    curState.requestToServer();
                }
            }
            return;
        }
        }
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex,
                objTag);
    }

    /**
     * Prints nothing unless isCompletePayment is true. With bModeAddCancelOrder, the kitchen and
     * customer sheets list added and cancelled items against the original orders; otherwise each
     * sheet prints the whole current order list at once.
     */
    private void printKitchenOrderSheet(boolean bModeAddCancelOrder) {

        // 결제 완료시에만 주방 주문서를 출력한다.
        if (isCompletePayment()) {

            String strCustomerTableName = m_ayPreData
                    .getCustomerTableName(); // 고객 테이블 이름...
            String strKitchenTableName = m_ayPreData
                    .getKitchenTableName(); // 주방 테이블 이름...
            ArrayList<DOdr> orderList = OrderManager.getOrderList(); // 주문 리스트....
            ArrayList<DOdr> origneOrderList = OrderManager
                    .getOriginOrderList(); // 원 주문 리스트....
            ArrayList<DOdr> addKitchenOrderList = OrderManager
                    .getAddedKitchenOrderList();
            ArrayList<DOdr> cancelKitchenOrderList = OrderManager
                    .getCanceledKitchenOrderList();
            ArrayList<DOdr> addCustomerOrderList = OrderManager
                    .getAddedCustomerOrderList();
            ArrayList<DOdr> cancelCustomerOrderList = OrderManager
                    .getCanceledCustomerOrderList();
            String strMemo = m_ayPreData.getSelectedKichinData();

            PrintOrderListManager printOrderListMgr = PrintOrderListManager
                    .getInstance(this);
            if (bModeAddCancelOrder) {
                printOrderListMgr.printKitchenOrderList(false,
                        strKitchenTableName, orderList, addKitchenOrderList,
                        cancelKitchenOrderList, strMemo, m_nCstCnt,
                        m_lSaleUid, m_nRcvOdrNum);

                printOrderListMgr.printCustomerOrderList(false,
                        strCustomerTableName, origneOrderList, orderList,
                        addCustomerOrderList, cancelCustomerOrderList,
                        OrderManager.getTlbUsrNm());
            } else {
                // 전체주문을 한장으로 출력시
                printOrderListMgr.printKitchenOrderList(true,
                        strKitchenTableName, orderList, null, null, strMemo,
                        m_nCstCnt, m_lSaleUid, m_nRcvOdrNum);

                printOrderListMgr.printCustomerOrderList(true,
                        strCustomerTableName, null, orderList, null, null,
                        OrderManager.getTlbUsrNm());
            }

        }
    }

    /**
     * Treats the payment as complete only when the point amount covers the total price and points
     * plus earlier settlements minus the discount reach the sum price. With total 10000, sum 10000
     * and no earlier settlement or discount, 10000 points completes and 4000 does not.
     */
    private boolean isCompletePayment() {
        boolean isCompleteSettle = false;

        long lPreSettlePrice = m_ayPreData.getSettlementPrice();
        long lSumPrice = m_ayPreData.getSumPrice();

        if ((getSettlePrice() >= m_ayPreData.getTotalPrice())
                && ((getSettlePrice() + lPreSettlePrice)
                        - m_ayPreData.getDiscountPrice()) >= lSumPrice)
            isCompleteSettle = true;

        return isCompleteSettle;
    }

    /**
     * Runs after the settlement closes successfully. It prints kitchen sheets and a receipt,
     * finishes one or more pages depending on mode and completeness, and reports point use to CRM
     * when CRM is enabled. It reads m_prodPointPayData and m_customerData, so both must be set.
     */
    private void PrintNFinishPage() {
        // 선불계산의 경우 전체 주문서를 출력한다.
        if (m_needPreSettleNotice
                || m_nDeferredMode == PAYMENTMODE.PRE_PAYMENT) {
            // The pre-settle notice or prepayment prints the full order on one sheet each.
            printKitchenOrderSheet(false);
        }

        // 재계산이 아닐 때 추가/취소 주문서를 출력한다.
        else if (m_nDeferredMode != PAYMENTMODE.CREDIT_REPAYMENT
                && m_nDeferredMode != PAYMENTMODE.RESALE_PAYMENT) {
            // Other modes, apart from credit repayment and resale, print only additions and
            // cancellations.
            printKitchenOrderSheet(true);
        }

        // Integrated printing needs both the POS config flag and a complex mode other than -1.
        m_bIsPrintIntegrated = DStorePosCfg.getInstance(this)
                .isRcptCplxUntdPrint();
        m_bIsPrintIntegrated = (m_bIsPrintIntegrated && m_nComplexMode != -1);

        // 전체 주문서를 한번에 출력모드일 때
        // 완납이 아닐때만 합산 결제의 flow를 타야함.
        if ((m_bIsPrintIntegrated && !isCompletePayment())) {
            // An integrated but incomplete payment skips printing and finishes at once, reporting
            // point use to CRM with order end "N".
            finishPage();
            if (PosDataManager.getInstance().isCrmEnable()) {
                PosDataManager.getInstance().postPosToCrm_Point_Use(
                        m_customerData.getCstNm(), m_customerData.getCstMb(),
                        0, (int) m_prodPointPayData.getPayedPoint(),
                        (int) m_prodPointPayData.getRemainPoint(),
                        "N", this);
            }
            return;
        }

        // 영수증 출력 부분
        CouponInfoData couponInfoData = null;
        // Coupon lines are printed only when both the coupon number and the coupon name are
        // non-empty.
        if (!TextUtils.isEmpty(m_ayPreData.getCouponNum())
                && !TextUtils.isEmpty(m_ayPreData.getCouponName())) {
            Trace.Debug(">> Print CouponNum : " + m_ayPreData.getCouponNum());
            Trace.Debug(">> Print CouponName : " + m_ayPreData.getCouponName());
            couponInfoData = new CouponInfoData(m_ayPreData.getCouponNum(),
                    m_ayPreData.getCouponName());
        }

        String strReslutDate = m_prodPointPayData.getResultDate();
        String strDate = "";

        // The receipt date comes from the server result date when one is present, and from the
        // current device time otherwise.
        if (TextUtils.isEmpty(strReslutDate)) {

            String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
            String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);

            strDate = Utility.parseDateNTimeS(ymd + hms);
        } else {
            strDate = TimeDate.chageFormat("yyyyMMddHHmmSS", strReslutDate,
                    "yyyy-MM-dd HH:mm:SS");
        }

        ArrayList<DOdr> order = OrderManager.getOrderList(); // 주문 리스트....

        ArrayList<DOdr> groupOrder = OrderManager.getGroupOrderList();

        // Receipt style: an integrated receipt for complex payments, a group receipt with the
        // table name for deferred payment (skipped when no table is set), and a plain receipt
        // otherwise.
        if (m_bIsPrintIntegrated) { // 합산 결제 일경우 이부분을 탄다.
            RUtility.printIntergratedReceipt(this, m_nDeferredMode, order,
                    groupOrder, m_strReceiptNum, m_cbPrintReceipt.isChecked(),
                    m_cbPrintOrderList.isChecked(), strDate, m_lSaleUid,
                    m_ayPreData.getKitchenTableName());
        } else if (m_nDeferredMode == PAYMENTMODE.DEFERRED_PAYMENT) {

            DStoreTbl table = OrderManager.getTable();
            if (table != null) {
                String tblName = table.getTblNm();

                ExternalDeviceManager.getInstance(this).printGroupReceipt(m_cbPrintReceipt
                                .isChecked(), m_cbPrintOrderList.isChecked(),
                        m_strReceiptNum, order, groupOrder, null, null, null,
                        null, getStroePointInfo(), couponInfoData, strDate,
                        m_ayPreData.getTipPrice(), getTotalSaleAmt(),
                        tblName);
            }
        } else {

            ExternalDeviceManager.getInstance(this).printReceipt(m_cbPrintReceipt
                    .isChecked(), m_cbPrintOrderList.isChecked(), OrderManager
                    .getOrderList(), m_strReceiptNum, null, null, null, null,
                    getStroePointInfo(),
                    couponInfoData,
                    strDate, m_ayPreData.getTipPrice(), getTotalSaleAmt(),
                    false, "", m_nRcvOdrNum);
        }

        // orderEnd becomes "Y" only when the payment is complete; it is sent to CRM below.
        String orderEnd = "N";
        setResult(RESULT_OK);

        // A complete deferred payment closes three pages with complex mode 501 and two otherwise;
        // an incomplete one closes only this page.
        if (m_nDeferredMode == PAYMENTMODE.DEFERRED_PAYMENT) {
            if (isCompletePayment()) {
                orderEnd = "Y";

                if (m_nComplexMode == 501) {
                    finishMultiPage(3);
                } else {
                    finishMultiPage(2);
                }

            } else {

                finishPage();

            }
        } else {
            // In other modes, a complete payment clears the order list, flags a refresh and resets
            // the sale uid unless the complex mode is 502; complex mode 501 then closes two pages.
            // An incomplete payment calls finish() directly.
            if (isCompletePayment()) {
                orderEnd = "Y";

                OrderManager.setOrderList(null);
                OrderManager.setRefreshDataYN(true);
                if (m_nComplexMode != 502)
                    OrderManager.setSaleUid(-1);

                if (m_nComplexMode == 501) {
                    finishMultiPage(2);
                } else {
                    finishPage();
                }

            } else {
                finish();
            }
        }
        // With CRM enabled, the order list is sent only on completion, while point use is reported
        // in both cases.
        if (PosDataManager.getInstance().isCrmEnable()) {
            if (isCompletePayment())
                sendOrderListToCRM();

            PosDataManager.getInstance().postPosToCrm_Point_Use(
                    m_customerData.getCstNm(), m_customerData.getCstMb(), 0,
                    (int) m_prodPointPayData.getPayedPoint(),
                    (int) m_prodPointPayData.getRemainPoint(), orderEnd, this);
        }

    }

    // 결제 끝나는 시점에서해야한다.
    private void sendOrderListToCRM() {
        // 크래시 방어 코드
        if (m_lSaleUid <= 0) {

            // Without a saved sale there is no settlement list to read, so nothing is reported.
            Trace.Error("m_lSaleUid <= 0");
            return;
        }

        // Settlements for the sale are read at once and combined by ComplexStlmtData. Card, cash,
        // credit, OCB and store-point totals are summed and narrowed to int before the CRM order
        // data is built with the discount and the sum price.
        ArrayList<DStlmt> settlementList = new DbReqGetStlmtList(
                this, -1, m_lSaleUid, null).execute();

        if (PosDataManager.getInstance().isCrmEnable()) {
            long nTotaleAmount = 0;
            ComplexStlmtData stlmtData = new ComplexStlmtData(this,
                    settlementList);

            nTotaleAmount = (int) (stlmtData.getTotalCardAmountLong()
                    + stlmtData.getTotalCashAmountLong()
                    + stlmtData.getTotalCreditAmountLong()
                    + stlmtData.getTotalOCBAmountLong()
                    + stlmtData.getTotalStorePointAmountLong());

            long tblUid = -1L;
            // The table uid is looked up only for deferred payment; other modes pass -1.
            if (m_nDeferredMode == PAYMENTMODE.DEFERRED_PAYMENT)
                tblUid = OrderManager.getTable().getTblUid();

            OrderState.OrderData data = CUtility.makeOrderCrm(this, tblUid,
                    stlmtData, "Y", (int) nTotaleAmount, 0,
                    (int) m_ayPreData.getDiscountPrice(), (int) m_ayPreData
                            .getSumPrice(), OrderManager.getAllOrderList(), -1);
            sendToCrm(data);
        }

    }

    /**
     * Switches to a new OrderState and hands it the order data; null data changes nothing.
     */
    private void sendToCrm(OrderState.OrderData data) {
        if (data != null) { // 실 사용됨. param 잘 넣어서 보내야함.
            changeState(new OrderState());
            State curState = getCurrentState();
            if (curState != null) {
                curState.setQueryData(data);
            }
        }
    }

    /**
     * Builds the receipt's store-point block from the masked card number, the approval number, the
     * payed and remaining points and the customer name, with 0 as the third value.
     */
    private StorePointInfoData getStroePointInfo() {
        String strCustomNum = m_customerData.getCstCdNum();
        String strComfirmNum = m_prodPointPayData.getApprNo();
        long lUsedPoint = m_prodPointPayData.getPayedPoint();
        long lUsablePoint = m_prodPointPayData.getRemainPoint();

        // 카드번호는 마스킹하여 출력한다.
        strCustomNum = HomeUtility
                .getMaskedCardNumberString(strCustomNum);

        StorePointInfoData storePointData = new StorePointInfoData(
                strCustomNum, strComfirmNum, 0, lUsedPoint, lUsablePoint, m_customerData.getCstNm(), null);

        return storePointData;

    }

    /**
     * Yes/no box with id MSGBOX_ID_PRE_SETTLE; the answer is handled in onMsgBoxResult.
     */
    private void showPreSettlePopup() {
        showMsgBox(IUiConstants.MSGBOX_ID_PRE_SETTLE,
                IUiConstants.MSGBOX_TYPE_YES_NO, getResources()
                        .getString(R.string.str_popup_title_pre_settle),
                getResources().getString(R.string.str_popup_msg_pre_settle),
                getResources().getString(R.string.yes), getResources()
                        .getString(R.string.no), 0);
    }

    /**
     * Disables the customer input request button when CRM is off, and sets the location search
     * button from m_bIsLBSenabled.
     */
    private void changeCRMUi() {
        if (!PosDataManager.getInstance().isCrmEnable()) {
            ((Button) findViewById(R.id.BT_STORE_POINT_REQ_CUSTOMER_INPUT))
                    .setEnabled(false);
        }
        ((Button) findViewById(R.id.BT_STORE_POINT_LBS_SEARCH))
                .setEnabled(m_bIsLBSenabled);
    }

    /**
     * Runs a SearchCustomerTotalInfoState for the customer, with isSendCrm deciding whether it
     * also sends to CRM. The state is made current before its request starts.
     */
    private void searchCstTotalInfo(CustomerList data, boolean isSendCrm) {
        SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState(
                this);
        state.setQueryData(data);
        state.setIsCrmSend(isSendCrm);
        changeState(state);
        state.requestToServer();

    }

    /**
     * Starts a customer search of type "0" with the keyword, which may be empty; the loader is
     * shown first.
     */
    private void searchCustomer(String strKeyWord) {
        showLoading();
        SearchCustomerState state = new SearchCustomerState(this);
        SearchCustomerState.SearchData searchData = new SearchCustomerState.SearchData(
                "0", strKeyWord);
        state.setQueryData(searchData);
        changeState(state);
        state.requestToServer();
    }

    @Override
    protected void showSearchCustomerPopUp(
            SearchCustomerState.SearchData searchData) {
        // Opens SearchCustomerDialog with the keyword and the type under
        // REQ_SEARCH_CUSTOMER_DIALOG, and the selection comes back in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("SEARCHSTR",
                searchData.m_strKeyword);
        bundle.putString("key_search_type",
                searchData.m_strType);
        pushPageForResult(SearchCustomerDialog.class, bundle,
                REQ_SEARCH_CUSTOMER_DIALOG);

    }

    /**
     * Switches to InputNumberState and starts its request; only the customer input request button
     * calls this.
     */
    private void requestCstInfoInput() {
        Trace.Debug("++ StorePointDialog.requestCstInfoInput");

        InputNumberState state = new InputNumberState(this);
        changeState(state);

        state.requestToServer();

        Trace.Debug("-- StorePointDialog.requestCstInfoInput");
    }

    @Override
    protected void nextStep(CustomerList customer) {
        // Stores the given customer and posts the point inquiry, whose reply fills the view
        // through settingCustomerInfoView.
        showLoading();
        m_customerData = customer;
        DataManager.getInstance().postPointInquiry(m_customerData.getCstUid(),
                this);
    }

    @Override
    protected void originalStep() {

    }

    /**
     * Clears the password field. When shared customer info exists for the sale, the field and the
     * password request button are disabled.
     */
    private void setEnabledPwdInput() {
        ExSaleCstInfo exSaleCstInfo = OrderManager.getSharedCustomerInfo(this,
                m_lSaleUid);
        ((FontTextView) findViewById(R.id.FTV_INPUT_PASSWORD)).setText("");

        if (exSaleCstInfo != null) {
            findViewById(R.id.FTV_INPUT_PASSWORD).setEnabled(false);
            findViewById(R.id.FBT_STORE_POINT_REQUEST_PWD_INPUT).setEnabled(
                    false);

        }

    }

    /**
     * Closes the request popup and writes the password from the certificate reply into the
     * password field, where goPay reads it.
     */
    @Override
    public void responseMemberCertResult(ProdPosCrmmemberCertResultData data) {
        /* 팝업 닫기 */
        closePopUp();
        /* 패스워드 입력 */
        m_ftvPassword.setText(data.getPassword());

    }

}
