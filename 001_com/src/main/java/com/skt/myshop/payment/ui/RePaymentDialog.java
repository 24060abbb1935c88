/*
 * Runs the re-payment screen: it reads a TransferBundleData from the launching intent, picks a
 * payment mode (change, resale, credit repayment, deferred or pre-payment) and a dialog type
 * (card, cash, credit or the point-only ETC type), and lays out the matching input fields. Keypad
 * buttons go through WriteCalculate into whichever field m_nSelectedType names, and
 * drawSelectedTextViewUI is what moves that selection. On confirm, isInvalidCheck and the
 * remain-charge and pre-settle popups gate goPay, which builds one IVanConstants.StlmtInfo for the
 * chosen method and, through postGoPay, passes it with optional point-save and OCB-save requests
 * to a change or resale logic broker. The broker answers through onHandleMsg, and
 * onCallBackPayProc works through the point, OCB and payment results in that order. When the
 * payment succeeds, endPaymentMethod and PrintNFinishPage print receipts, update OrderManager and
 * close one or more pages.
 */
package com.skt.myshop.payment.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.UtilTo;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmt;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.ExSaleCstInfo;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commondevice.external.data.OCBInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.state.InputNumberState;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.commonui.state.SearchCustomerState;
import com.skt.myshop.commonui.state.SearchCustomerTotalInfoState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointSaveData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dialog.CustomerRegistDialog;
import com.skt.myshop.dialog.CustomervisitsDialog;
import com.skt.myshop.dialog.DataInputDialog;
import com.skt.myshop.dialog.InputSignDialog;
import com.skt.myshop.dialog.OkCashbagCardScanDialog;
import com.skt.myshop.dialog.SaveStampDialog;
import com.skt.myshop.dialog.SearchCheckDialog;
import com.skt.myshop.dialog.SearchCustomerDialog;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.payment.SendOdrInfo;
import com.skt.myshop.payment.component.PaymentHelper;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OCBHelper;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.payment.van.OnCallBackPay;
import com.skt.myshop.payment.van.VanHelper;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.data.ComplexStlmtData;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.pay.ChangeStlmtLogicBroker;
import com.skt.myshop.ui.logicbroker.pay.ResaleLogicBroker;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.OCB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import com.fendatix.signpad.MsdmSignpad;

/**
 * 결제화면
 */
public class RePaymentDialog extends DataInputDialog implements IMSRResultListener, LogicBrokerListener {


    // 결제화면 재호출시 입력 필요한 값 전달 받는 변수
    private TransferBundleData m_bundlePreData = new TransferBundleData();


    /**
     * Customer line and store point line of the point panel; setMyPoint fills both once
     * mCustomerData is known and otherwise shows a "no customer" text in the first.
     */
    private FontTextView mNoDataMyPointText = null;
    private FontTextView mMyPointText = null;

    /**
     * Receipt checkboxes; initialPageSetting binds them to different layout ids in credit mode and
     * seeds their checked state from the store settings in m_dbData.
     */
    private CheckBox m_cbPrintOrderList, m_cbPrintReceipt;

    /**
     * m_ftvPayPrice holds the amount being settled now (in the ETC type, the points to use), and
     * m_ftvCreditPrice plays the same role in credit mode; m_ftvCreditReceivePrice holds the
     * amount still owed in credit mode.
     */
    private FontTextView m_ftvPayPrice, m_ftvCreditPrice, m_ftvCreditReceivePrice, m_ftvInstallments;
    /**
     * Approval number typed for a backup-device payment; it stays null until uiChangeBackupDevice
     * binds it, and goCardPay and goCashReceiptPay read it only on forced requests.
     */
    private FontTextView m_ftvBackupDeviceAuth;
    /**
     * Cash-mode amount received and the change display, which setChangePrice derives as received
     * minus settle price.
     */
    private FontTextView m_ftvReceivePrice, m_ftvChangePrice;

    /**
     * Customer fields of the credit layout, filled with masked values by settingCustomerInfoView.
     */
    private FontTextView m_tvCustomerName, m_tvCustomerCardNum, m_tvcustomerMobile;
    /**
     * ETC-type fields: usable OCB points from the member query, and the password taken from the
     * external keypad.
     */
    private FontTextView m_ftvAvailablePoint, m_ftvPassword;
    private MSROnlyEditTextEx m_etOCBCardNum;
    private MSREditTextEx m_etSearchKeyWord;

    /**
     * In cash mode the selected state means plain cash with no cash receipt; goPay sends a
     * cash-receipt request only when this button is not selected.
     */
    private ImageButton m_ibDeduction;
    /**
     * Radio images whose Integer tags (0 and 1) become m_nDeductionType when their row is clicked.
     */
    private ImageView m_ivDeduction_private, m_ivDeduction_business;

    /**
     * Backup-device switch button; isBackupDevice treats its GONE visibility as the backup flag,
     * and initCreditPage nulls it so credit mode is never in backup mode.
     */
    private FontButton m_fbtBackupDevice;
    private FontTextView m_tvSearchInput = null;
    private FontButton m_btSearchCustomer = null;

    /**
     * Title and scenario text plus the card expiry labels filled from the bundle or from
     * onCardStrYYMM.
     */
    private TextView m_tvTitle, m_tvScenario, m_tvCardExpireYear, m_tvCardExpireMonth;
    /**
     * Remaining amount label; getPayedPrice parses it back, so it must keep a comma-formatted
     * number.
     */
    private TextView m_tvRemainPrice;
    private MSROnlyEditTextEx m_etCardNum, m_etPIN;

    private LinearLayout m_llDeduction;

    /**
     * Payment mode resolved in onCreate; it chooses the broker in postGoPay, the table uid in
     * getSendOdrInfo, the receipt layout and the pages closed in PrintNFinishPage.
     */
    private OrderInfoView.PAYMENTMODE m_nDeferredMode;

    /**
     * Customer used for point saving, credit and stamps; set from server responses, registration
     * and search results, and cleared after a successful payment.
     */
    private CustomerList mCustomerData = null;

    /**
     * Agreement flag from the last point-save response; false adds a second toast asking for
     * customer consent after payment.
     */
    private boolean m_isAgmtYn = false;

    /**
     * 0 sends a private cash receipt (CSH_PRIV_STLMT) and 1 a business expense receipt
     * (CSH_CORP_STLMT) in goCashReceiptPay.
     */
    private int m_nDeductionType = 0;

    /**
     * Stored by setInitMode and returned by getInitMode; nothing else in this class reads it.
     */
    private int m_nInitMode = INIT_MODE_INTERNET;

    /**
     * Resource id of the field that keypad input goes to; drawSelectedTextViewUI compares the old
     * value with the new id before overwriting it.
     */
    private int m_nSelectedType = 0;

    /**
     * Uids handed over in the bundle, taken only in deferred-payment mode.
     */
    protected long[] m_ayHandedUid = null;

    /**
     * Current and original sale uids; in change mode onCreate moves the bundle uid into
     * m_lOrgSaleUid and sets m_lSaleUid to -1, and onHandleMsg later replaces m_lSaleUid with the
     * uid returned by the broker.
     */
    private long m_lSaleUid = -1;
    private long m_lOrgSaleUid = -1;
    /**
     * Card values prefilled from the bundle; the card field is filled only when all four are
     * non-empty.
     */
    private String m_strCardExpireYear;
    private String m_strCardExpireMonth;
    private String m_strCardNum = "";
    private String m_strMsrNum = "";

    /**
     * Values accepted by setInitMode.
     */
    public static final int INIT_MODE_INTERNET = 100;
    public static final int INIT_MODE_POS = 200;

    /**
     * Intent extra key under which SearchCheckDialog returns its CheckInputParam.
     */
    public static final String RESULT_EXTRA_SEARCH_CHECK = "result_extra_search_check";

    /**
     * Request codes for the check search and sign pad pages, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SEARCH_CHECK = 10;
    private static final int REQUEST_CODE_SIGN_PAD = 11;

    /**
     * Request ids passed to the logic brokers and matched in onHandleMsg.
     */
    private static final int REQUEST_ID_CHANGE_PAYMENT = 700;
    private static final int REQUEST_ID_RESALE_PAYMENT = 701;

    /**
     * Time of the last key-up seen by onKeyUp, used to drop key-ups closer than 200 ms.
     */
    private long m_baseTime = 0;

    /**
     * -1 until a payment callback arrives, then the callback's result code; PrintNFinishPage
     * prints and closes only when it is 0.
     */
    private int m_nPayResultErrorCd = -1;

    /**
     * Set to true whenever the keypad edits the cash PIN field.
     */
    public boolean m_bIsSwipe = false;
    /**
     * Request codes for customer registration and the visit-list page.
     */
    private static final int REQUEST_CODE_REGISTER_CUSTOMER = 600;
    private static final int REQUEST_CODE_SEARCH_LBS = 601;

    /**
     * Pay-price text saved when the price field is cleared for typing, so drawSelectedTextViewUI
     * can restore it if the user leaves the field empty.
     */
    private String m_strPayPrice = null;

    /**
     * Mode passed by the caller under key_bundle_complex_mode, -1 when absent; 501 makes
     * PrintNFinishPage close extra pages, 502 keeps the order list after a full payment, and any
     * value other than -1 allows integrated receipt printing.
     */
    private int m_nComplexMode = -1;

    /**
     * Signature image decoded from the sign pad result file and attached to the card request in
     * goCardPay.
     */
    private Bitmap m_bmp = null;
    // 입력값 저장을 위한 변수
    private String strKeyWord = "";

    /**
     * Enabled state that changeCRMUi applies to both visit-list buttons.
     */
    private boolean m_bIsLBSenabled = false;

    // 여러 테이블 결제시 통합 영수증 출력 여부
    private boolean m_bIsPrintIntegrated = true;

    /**
     * True in deferred mode when OrderManager reports pre-settle mode 0 and no table group; it
     * makes confirm show the pre-settle popup before paying.
     */
    private boolean m_needPreSettleNotice = false;
    /**
     * Running total of stamps saved through SaveStampDialog during this screen.
     */
    private int m_nSaveStampCnt = 0;

    // 연산 결과 반환을 위한 콜백함수
    private OnCallBackPay m_onCallBackPay = null;

    /**
     * Set when the stamp button is pressed with no customer yet; it routes the next customer
     * search result back into the stamp flow.
     */
    private boolean m_bFlagStamp = false;

    // 수표 조회 금액
    private int m_strCheckAmount;

    /**
     * 연속된 버튼 클릭 무시를 위한 마지막 클릭 시각
     */
    public static long MILLISECOND_RELAY_CLICK_TIME = 0;

    /**
     * 결제 결과 데이터
     */
    private DStlmt m_paymentStlmt = null;
    /**
     * Stored settlements loaded after point and OCB saving succeed; they feed the success messages
     * and the receipt.
     */
    private DStlmt m_pntSaveStlmt = null;
    private DStlmt m_ocbSaveStlmt = null;

    /**
     * True for the card path that goes straight to goCardPay(true) without the sign pad; it also
     * skips receipt printing in PrintNFinishPage and the backup approval number in goCardPay.
     */
    private boolean m_bICCardPay = false;

    /**
     * Records which field receives keypad input without redrawing selection;
     * drawSelectedTextViewUI sets the same value and also updates the UI.
     */
    public void setSelectedEditText(int nResId) {
        m_nSelectedType = nResId;
    }

    public int getSelectedEditText() {
        return m_nSelectedType;
    }

    /**
     * 실행모드 설정.
     *
     * @param nMode : INIT_MODE_INTERNET, INIT_MODE_POS 중의 값을 지정한다.
     */
    public void setInitMode(int nMode) {
        m_nInitMode = nMode;
    }

    /**
     * Returns the mode last set by setInitMode, INIT_MODE_INTERNET by default.
     */
    public int getInitMode() {
        return m_nInitMode;
    }

    /**
     * <pre>
     * my point 설정
     * 고객정보가 있으면 이름, 핸드폰 번호, 사용가능 포인트를 표시한다.
     * </pre>
     */
    private void setMyPoint() {
        // With a customer, shows the masked name and phone and the store's usable points, e.g.
        // 12345 points shown as "12,345"; the labels are null until initialPageSetting binds them,
        // hence the checks.
        if (mCustomerData != null) {
            if (mMyPointText != null && mNoDataMyPointText != null) {
                // 고객정보 이름, 핸드폰 번호 표시
                mNoDataMyPointText.setText(HomeUtility.getMaskingName(mCustomerData.getCstNm()) + " / "
                        + HomeUtility.getMaskingPhoneNumberFormat(mCustomerData.getCstMb()));
                // 사용가능 포인트
                String strAvailablePoint = getResources().getString(R.string.str_available_point);
                String strRePoint = UtilStr.getDecimalFormat(mCustomerData.getStoreCstPnt());
                mMyPointText.setText(strAvailablePoint + " : " + strRePoint);
            }

        } else {
            if (mNoDataMyPointText != null) {
                // 고객정보가 없을 때
                mNoDataMyPointText.setText(R.string.str_no_search_customer_data);
            }
        }
    }

    /**
     * @brief 초기화
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the bundle, resolves payment mode and dialog type, then calls super.onCreate and
        // starts a customer lookup when a customer uid is known; a null bundle returns before
        // super.onCreate runs.
        Trace.Debug("++ RePaymentDialog.onCreate()");
        Bundle bundle = getIntent().getExtras();
        try {
            if (bundle == null) {
                Trace.Error("-- bundle is null!!");
                return;
            }

            // The whole screen works from this parcel; if it is missing, the page finishes
            // immediately.
            m_bundlePreData = bundle.getParcelable("TRANSFER_ORDER_DATA");

            // 연계 요청창 생성시 mode 값
            m_nComplexMode = bundle.getInt("key_bundle_complex_mode", -1);
            // -1 means the caller did not pass a complex mode; see m_nComplexMode for the values
            // that matter later.
            Trace.Debug("RePaymentDialog m_bIsComplexMode : " + m_nComplexMode);

            if (m_bundlePreData == null) {
                Trace.Error("-- PrintBundleData is null!!");
                finishPage();
                return;
            }

            Trace.Debug(">> m_ayPreData.getPayType() = " + m_bundlePreData.getPayType());
            Trace.Debug(">> m_ayPreData.getSaleUid() = " + m_bundlePreData.getSaleUid());
            m_lSaleUid = m_bundlePreData.getSaleUid();
            m_lOrgSaleUid = m_bundlePreData.getOrgSaleUid();
            Trace.Error(" 결제화면 진입  saleUid=" + m_lSaleUid);
            Trace.Error(" 결제화면 진입  m_lOrgSaleUid=" + m_lOrgSaleUid);
            m_strCardExpireYear = m_bundlePreData.getCardExpiredYear();
            m_strCardExpireMonth = m_bundlePreData.getCardExpiredMonth();
            m_strMsrNum = m_bundlePreData.getMsrNum();
            m_strCardNum = m_bundlePreData.getCardNum();

            Trace.Debug(">> m_ayPreData.getCardExpiredYear() = " + m_bundlePreData.getCardExpiredYear());
            Trace.Debug(">> m_ayPreData.getCardExpiredMonth() = " + m_bundlePreData.getCardExpiredMonth());
            Trace.Debug(">> m_ayPreData.getMsrNum() = " + m_bundlePreData.getMsrNum());
            Trace.Debug(">> m_ayPreData.getCardFullNum() = " + m_bundlePreData.getCardNum());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 결제 방식 설정
        setDialogType(m_bundlePreData.getDialogType());
        // Pay type 4000 selects change payment, 5000 resale, 3000 credit repayment; otherwise a
        // store sale type of "DPMT" selects deferred payment and anything else pre-payment.
        if (m_bundlePreData.getPayType() == 4000) {
            m_nDeferredMode = OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT;
        } else if (m_bundlePreData.getPayType() == 5000) {
            m_nDeferredMode = OrderInfoView.PAYMENTMODE.RESALE_PAYMENT;
        } else if (m_bundlePreData.getPayType() == 3000) {
            m_nDeferredMode = OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT;
        } else if (DStorePos.getInstance(this).getSaleTpCd().equals("DPMT")) {
            m_nDeferredMode = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;
        } else {
            m_nDeferredMode = OrderInfoView.PAYMENTMODE.PRE_PAYMENT;
        }

        // A change payment creates a new sale, so the bundle's uid becomes the original and the
        // new uid arrives later through onHandleMsg.
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT) {
            m_lOrgSaleUid = m_lSaleUid;
            m_lSaleUid = -1;
        }

        // The pre-settle notice is dropped again when OrderManager holds a non-empty group order
        // list.
        m_needPreSettleNotice = m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT
                && OrderManager.getPreSettleMode() == 0;
        if (OrderManager.getGroupOrderList() != null && !OrderManager.getGroupOrderList().isEmpty()) { // join table
            m_needPreSettleNotice = false;
        }

        Trace.Debug(">> m_bDeferredMode    = " + m_nDeferredMode);
        super.onCreate(savedInstanceState);

        // Registers the store table content uri with the base class for change tracking.
        addWatchingTable(DbReqGetStoreTbl.getWatchingContentUri());

        // 고객정보 요청
        long lCstUid = -1;
        // Credit repayment takes the customer uid from the cst_uid extra; other types except ETC
        // take the default customer shared for this sale. A uid above 0 starts the detail request
        // answered in onResponseData.
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            lCstUid = bundle.getLong("cst_uid", -1);
            Trace.Debug("RePaymentDialog onCreate lCstUid : " + lCstUid);
            if (lCstUid > 0) {
                showLoading();
                DataManager.getInstance().postCustomerSelectCstDetlInfo(lCstUid, this);
            }
        } else if (getDialogType() != DIALOG_TYPE_ETC_PAYMENT) {
            ExSaleCstInfo exSaleCstInfo = OrderManager.getSharedCustomerInfo(this, m_lSaleUid);
            if (exSaleCstInfo != null) {
                lCstUid = exSaleCstInfo.getDftCstUid();
            }
            if (lCstUid > 0) {
                showLoading();
                DataManager.getInstance().postCustomerSelectCstDetlInfo(lCstUid, this);
            }
        }

        // The card type starts on the direct card path, so goPay calls goCardPay(true) instead of
        // opening the sign pad unless this flag is cleared later.
        if (getDialogType() == DIALOG_TYPE_CARD_PAYMENT) {
            m_bICCardPay = true;
        }
        Trace.Debug("-- RePaymentDialog.onCreate()");
    }

    @Override
    protected void onResume() {
        // Restores the dialog type from the bundle each time the page returns to the foreground,
        // since other pages can run in between.
        setDialogType(m_bundlePreData.getDialogType());
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initialize() {
        Trace.Debug("++ RePaymentDialog.initialize()");
        super.initialize();
        Trace.Debug("-- RePaymentDialog.initialize()");
    }

    /** 기본 페이지 설정 */
    @Override
    protected void initialPageSetting() {
        // Binds the common views, then builds the layout for the current dialog type: card, cash,
        // credit (initCreditPage) or ETC (initOCBPaymentPage), and finally applies stamp,
        // visit-list and CRM button states.
        Trace.Debug("++ RePaymentDialog.initialPageSetting()");
        super.initialPageSetting();

        // Only deferred payment takes the handed uids from the bundle.
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
            m_ayHandedUid = m_bundlePreData.getUid();
        }

        m_tvTitle = (TextView) findViewById(R.id.TV_TITLE);

        Button btDlgExit = (Button) findViewById(R.id.BTN_DIALOG_EXIT);
        btDlgExit.setOnClickListener(this);

        m_tvScenario = (TextView) findViewById(R.id.TV_SCENARIO);
        // 결제금액 설정.
        String strTotalPrice = UtilStr.getDecimalFormat(m_bundlePreData.getTotalPrice());
        // The bundle's total price, formatted with commas, is both the remaining amount shown here
        // and the initial pay price below.
        m_tvRemainPrice = (TextView) findViewById(R.id.TV_CASH_PRICE);
        m_tvRemainPrice.setText(strTotalPrice);

        LinearLayout ll_keypad = (LinearLayout) findViewById(R.id.LL_KEYPAD);
        ll_keypad.setBackgroundResource(R.drawable.myshop_contents_bg01);

        // OKCASHBACK 사용유무 플래그
        boolean isOCBUseYn = CONFIG.FLAG_OKCASHBAG_ENABLED;
        // Store point use comes from the store settings, while OCB use is a build-time flag.
        boolean isSPTUseYn = DStorePos.getInstance(getApplicationContext()).isStorePntUseYn();

        // Credit repayment hides the whole point frame; otherwise only the OCB parts are hidden
        // when OCB is off.
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            findViewById(R.id.PAYMENT_FL_POINT).setVisibility(View.GONE);
        } else if (isOCBUseYn == false) {
            findViewById(R.id.BT_OCB_SEARCH).setVisibility(View.GONE);
            findViewById(R.id.PAYMENT_FTV_OCB_QUERY_RESULT).setVisibility(View.GONE);
            findViewById(R.id.PAYMENT_FTV_LINE).setVisibility(View.GONE);
        }

        // Store-point result and divider are hidden when store points are off, except in the ETC
        // type, which uses the panel for OCB.
        if (isSPTUseYn == false && getDialogType() != DIALOG_TYPE_ETC_PAYMENT) {
            findViewById(R.id.PAYMENT_FTV_MYPOINT_RESULT).setVisibility(View.GONE);
            findViewById(R.id.PAYMENT_FTV_LINE).setVisibility(View.GONE);
        }
        // With neither OCB nor store points the whole point panel is hidden.
        if (isOCBUseYn == false && isSPTUseYn == false) {
            findViewById(R.id.PAYMENT_LL_POINT).setVisibility(View.GONE); // 포인트 정보 뷰 자체 비노출
        }
        Button btDlgCancle = (Button) findViewById(R.id.BT_DLG_CANCLE);
        btDlgCancle.setOnClickListener(this);

        Button btDlgCheck = (Button) findViewById(R.id.BT_DLG_CHECK);
        btDlgCheck.setOnClickListener(this);

        m_ftvPayPrice = (FontTextView) findViewById(R.id.FTV_PAY_PRICE);
        // Seeds the base class's edit buffer with the same formatted total shown in the pay price
        // field.
        m_strSaveData = strTotalPrice;
        m_ftvPayPrice.setText(m_strSaveData);

        if (getDialogType() == DIALOG_TYPE_CREDIT) {
            m_cbPrintOrderList = (CheckBox) findViewById(R.id.PAYMENT_CREDIT_CB_NOT_ORDER_LIST);
            m_cbPrintReceipt = (CheckBox) findViewById(R.id.PAYMENT_CREDIT_CB_NOT_RECEIPT);

        } else {
            m_cbPrintOrderList = (CheckBox) findViewById(R.id.PAYMENT_CB_NOT_ORDER_LIST);
            m_cbPrintReceipt = (CheckBox) findViewById(R.id.PAYMENT_CB_NOT_RECEIPT);
        }

        mNoDataMyPointText = (FontTextView) findViewById(R.id.PAYMENT_FTV_MYPOINT_RESULT);
        mMyPointText = (FontTextView) findViewById(R.id.PAYMENT_FTV_MYPOINT_NUM);
        /* 영수증 */

        if (m_dbData.isRcptPdtLstXcldYn() == true) {
            // The product list prints unless the store excludes it, and the receipt prints when
            // the store setting says so; the user can change both before paying.
            m_cbPrintOrderList.setChecked(false);
        } else {
            m_cbPrintOrderList.setChecked(true);
        }

        if (m_dbData.isRcptPrintYn() == true) {
            m_cbPrintReceipt.setChecked(true);
        } else {
            m_cbPrintReceipt.setChecked(false);
        }

        // The backup button is optional in the layout, so every later use checks it for null.
        m_fbtBackupDevice = (FontButton) findViewById(R.id.BT_BACKUP_CHANGE);
        if (m_fbtBackupDevice != null) {
            m_fbtBackupDevice.setOnClickListener(this);
        }

        // Card layout: card number, expiry and installments are shown, the cash-only rows are
        // hidden, and keypad input starts in the installments field.
        if (getDialogType() == DIALOG_TYPE_CARD_PAYMENT) {
            m_tvSearchInput = (FontTextView) findViewById(R.id.TV_SEARCH_KEYWORD);
            m_tvSearchInput.setOnClickListener(this);

            m_btSearchCustomer = (FontButton) findViewById(R.id.BT_SEARCH_CONFIRM);

            // CRM 연동 이벤트
            Button LBSbtn = (Button) findViewById(R.id.BT_SEARCH_LBS);
            LBSbtn.setOnClickListener(this);
            Button mRegisterCustomer = (Button) findViewById(R.id.BT_CUSTOMER_REGISTER);
            mRegisterCustomer.setOnClickListener(this);
            Button mSearchCustomer = (Button) findViewById(R.id.BT_REQUEST_CUSTOMER_INFO);
            mSearchCustomer.setOnClickListener(this);

            m_tvTitle.setText(getResources().getString(R.string.payment_card));

            // 카드 입력 영역 노출.
            RelativeLayout rlCardNum = (RelativeLayout) findViewById(R.id.RL_CARD_NUM);
            rlCardNum.setVisibility(View.VISIBLE);
            RelativeLayout rlExpireDate = (RelativeLayout) findViewById(R.id.RL_EXPIRE_DATA);
            rlExpireDate.setVisibility(View.VISIBLE);
            RelativeLayout rlInstall = (RelativeLayout) findViewById(R.id.RL_INSTALLMENTS);
            rlInstall.setVisibility(View.VISIBLE);

            // 받을 금액, 거스름돈 숨기기..
            findViewById(R.id.PAYMENT_RL_RECEIVE_PRICE).setVisibility(View.GONE);
            findViewById(R.id.PAYMENT_RL_CHANGE_PRICE).setVisibility(View.GONE);

            // 사업자 선택 레이어 비활성화.
            FrameLayout flDeduction = (FrameLayout) findViewById(R.id.FL_DEDUCTION);
            flDeduction.setVisibility(View.GONE);

            // 상태값 비활성화.
            m_llDeduction = (LinearLayout) findViewById(R.id.LL_USER_STATE);
            m_llDeduction.setVisibility(View.GONE);

            // 백업기기 불러오기
            FrameLayout flBackupWrapper = (FrameLayout) findViewById(R.id.FL_BACKUP);
            flBackupWrapper.setVisibility(View.VISIBLE);

            m_tvCardExpireMonth = (TextView) findViewById(R.id.TV_CARD_MONTH);
            m_tvCardExpireYear = (TextView) findViewById(R.id.TV_CARD_YEAR);

            m_ftvInstallments = (FontTextView) findViewById(R.id.FTV_INSTALLMENTS);
            // Installments default to "1"; goCardPay also sends "1" when the field is empty.
            m_ftvInstallments.setText("1");
            m_ftvInstallments.setSelected(true);
            m_ftvInstallments.setOnClickListener(this);
            m_ftvPayPrice.setOnClickListener(this);

            // Selecting installments first means typed digits go there until the user taps another
            // field.
            drawSelectedTextViewUI(R.id.FTV_INSTALLMENTS);

            setScenarioText(getString(R.string.payment_scenario_read_the_card));

            // The card number field takes no soft keyboard input, only what the card reader and
            // filters put into it.
            m_etCardNum = (MSROnlyEditTextEx) findViewById(R.id.ET_CARD_NUM);
            m_etCardNum.setFilters(this);
            m_etCardNum.setInputType(InputType.TYPE_NULL);

            m_btSearchCustomer.setOnClickListener(this); // 고객조회

            findViewById(R.id.BT_OCB_SEARCH).setOnClickListener(this); // OK캐쉬백 카드 조회


            // MSR 리딩값 설정
            if (TextUtils.isEmpty(m_strCardExpireYear) == false && TextUtils.isEmpty(m_strCardExpireMonth) == false &&
                    TextUtils.isEmpty(m_strMsrNum) == false && TextUtils.isEmpty(m_strCardNum) == false) {
                // Prefills card number, reader text and expiry only when all four bundle values
                // are present.
                m_etCardNum.setCardNum(m_strCardNum);
                m_etCardNum.setMSRText(m_strMsrNum);
                m_tvCardExpireYear.setText(m_strCardExpireYear);
                m_tvCardExpireMonth.setText(m_strCardExpireMonth);

            }

        } else if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT) {
            // Cash layout: received amount, change, deduction choice and check search are shown,
            // card rows are hidden, and keypad input starts in the received amount.
            m_tvSearchInput = (FontTextView) findViewById(R.id.TV_SEARCH_KEYWORD);
            m_tvSearchInput.setOnClickListener(this);

            m_btSearchCustomer = (FontButton) findViewById(R.id.BT_SEARCH_CONFIRM);

            // CRM 연동 이벤트
            Button LBSbtn = (Button) findViewById(R.id.BT_SEARCH_LBS);
            LBSbtn.setOnClickListener(this);
            Button mRegisterCustomer = (Button) findViewById(R.id.BT_CUSTOMER_REGISTER);
            mRegisterCustomer.setOnClickListener(this);
            Button mSearchCustomer = (Button) findViewById(R.id.BT_REQUEST_CUSTOMER_INFO);
            mSearchCustomer.setOnClickListener(this);

            m_tvTitle.setText(getResources().getString(R.string.payment_cash));

            RelativeLayout rlCardNum = (RelativeLayout) findViewById(R.id.RL_CARD_NUM);
            rlCardNum.setVisibility(View.GONE);

            RelativeLayout rlExpireDate = (RelativeLayout) findViewById(R.id.RL_EXPIRE_DATA);
            rlExpireDate.setVisibility(View.GONE);

            // 할부기간 가리기.
            RelativeLayout rlInstall = (RelativeLayout) findViewById(R.id.RL_INSTALLMENTS);
            rlInstall.setVisibility(View.GONE);

            // 사업자 선택 레이어 활성화.
            FrameLayout flDeduction = (FrameLayout) findViewById(R.id.FL_DEDUCTION);
            flDeduction.setVisibility(View.VISIBLE);

            findViewById(R.id.PAYMENT_RL_RECEIVE_PRICE).setVisibility(View.VISIBLE);
            findViewById(R.id.PAYMENT_RL_CHANGE_PRICE).setVisibility(View.VISIBLE);

            // A negative payable amount disables editing of the pay price.
            if (getPayedPrice() < 0) { // 받을 금액이 음수일 경우
                m_ftvPayPrice.setEnabled(false);
            }

            m_ftvReceivePrice = (FontTextView) findViewById(R.id.PAYMENT_FTV_RECEIVE_PRICE);
            m_ftvReceivePrice.setOnClickListener(this);
            // Both watchers recompute change on every text change of the received amount or the
            // pay price, so the change label stays current while typing.
            m_ftvReceivePrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setChangePrice();
                }
            });
            m_ftvPayPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setChangePrice();
                }
            });
            // The change label is selectable, and WriteCalculate can write into it when it is
            // selected.
            m_ftvChangePrice = (FontTextView) findViewById(R.id.PAYMENT_FTV_CHANGE_PRICE);
            m_ftvChangePrice.setOnClickListener(this);

            // 백업기기 불러오기
            FrameLayout flBackupWrapper = (FrameLayout) findViewById(R.id.FL_BACKUP);
            flBackupWrapper.setVisibility(View.VISIBLE);

            setScenarioText(getString(R.string.payment_scenario_payment_cashinfo));

            // The PIN field is disabled for touch typing; drawSelectedTextViewUI starts the
            // external keypad when it is selected.
            m_etPIN = (MSROnlyEditTextEx) findViewById(R.id.ET_PIN);
            m_etPIN.setEnabled(false);

            m_ftvPayPrice.setOnClickListener(this);
            // drawSelectedTextViewUI already records the selection; setSelectedEditText sets the
            // same id again.
            drawSelectedTextViewUI(R.id.PAYMENT_FTV_RECEIVE_PRICE);
            setSelectedEditText(R.id.PAYMENT_FTV_RECEIVE_PRICE);

            // Both deduction rows share one click case that reads the tag of their first child
            // image.
            LinearLayout llDeductionPrivate = (LinearLayout) findViewById(R.id.LL_DEDUCTION_PRIVATE);
            llDeductionPrivate.setOnClickListener(this);

            LinearLayout llDeductionBusiness = (LinearLayout) findViewById(R.id.LL_DEDUCTION_BUSINESS);
            llDeductionBusiness.setOnClickListener(this);

            m_ibDeduction = (ImageButton) findViewById(R.id.PAYMENT_IB_DEDUCTION);
            m_ibDeduction.setOnClickListener(this);

            // Starts with plain cash (no receipt), so the receipt input area is hidden.
            m_ibDeduction.setSelected(true);
            m_llDeduction = (LinearLayout) findViewById(R.id.LL_USER_STATE);
            m_llDeduction.setVisibility(View.GONE);

            // 백업기기 불러오기
            FrameLayout flBackupWrapper2 = (FrameLayout) findViewById(R.id.FL_BACKUP);
            // FL_BACKUP was made visible above and is hidden again here, so the cash screen opens
            // without it until deduction is toggled off.
            flBackupWrapper2.setVisibility(View.GONE);

            // Tags 0 and 1 are what the deduction click case stores in m_nDeductionType.
            m_ivDeduction_private = (ImageView) findViewById(R.id.IV_DEDUCTION_PRIVATE);
            m_ivDeduction_private.setTag(0);

            m_ivDeduction_business = (ImageView) findViewById(R.id.IV_DEDUCTION_BUSINESS);
            m_ivDeduction_business.setTag(1);

            m_ivDeduction_private.setBackgroundResource(R.drawable.radio_btn_s);

            m_btSearchCustomer.setOnClickListener(this); // 고객조회

            findViewById(R.id.BT_OCB_SEARCH).setOnClickListener(this); // OK캐쉬백 카드 조회

            View searchCheck = findViewById(R.id.BT_SEARCH_CHECK);
            searchCheck.setVisibility(View.VISIBLE);
            searchCheck.setOnClickListener(this); // 수표조회

            // Runs once to show change for the initial values, before any watcher fires.
            setChangePrice();
        } else if (getDialogType() == DIALOG_TYPE_CREDIT) { // 크레딧 결제
            // Credit layout is built separately in initCreditPage.
            Trace.Debug(">> dialog type DIALOG_TYPE_CREDIT");
            initCreditPage();
        } else if (getDialogType() == DIALOG_TYPE_ETC_PAYMENT) { // OCB전용 결제
            // The ETC type is the OCB point payment layout built by initOCBPaymentPage.
            Trace.Debug(">> dialog type DIALOG_TYPE_ETC_PAYMENT");
            initOCBPaymentPage();
        }

        // 스탬프 사용처리
        if (CONFIG.FLAG_COUPON_STAMP_ENABLE == true && getDialogType() != DIALOG_TYPE_ETC_PAYMENT) {
            // With stamps compiled in, the stamp button is wired for every type but ETC and
            // enabled only when the store uses stamps.
            boolean isStampUseYn = DStorePos.getInstance(this).isStampUseYn();

            findViewById(R.id.BT_PAYMENT_STAMP).setOnClickListener(this); // 스탬프 저장창

            if (isStampUseYn == true) { // 스탬프 사용 매장(스탬프 설정기능) : Y
                findViewById(R.id.BT_PAYMENT_STAMP).setEnabled(true);
            } else {
                findViewById(R.id.BT_PAYMENT_STAMP).setEnabled(false);
            }
        }
        m_bIsLBSenabled = DbConfig.AppInfo.getBoolean(this, "STORE_INFO_USE_VISIT_POINT"); // LBS
        m_bIsLBSenabled = false;
        // Applies CRM and store-point dependent enabling to the customer buttons after all
        // type-specific views exist.
        changeCRMUi();

        Trace.Debug("-- RePaymentDialog.initialPageSetting()");
    }

    @Override
    protected void onDestroy() {
        // Stops the external keypad, and in credit repayment clears the customer the screen
        // loaded.
        endInputKeypad();
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            OrderManager.clearCustomerInfo();
        }
        super.onDestroy();
    }

    /**
     * 200ms 이내의 키입력 무시.
     *
     * @param keyCode
     * @param event
     * @return boolean
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // A key-up within 200 ms of the previous one is consumed and also moves the base time, so
        // a run of quick repeats stays ignored: key-ups at 0, 150 and 300 ms pass only the first.
        boolean bHandled = true;

        long curTime = System.currentTimeMillis();

        if (curTime - m_baseTime < 200) {
            m_baseTime = curTime;
            Trace.Debug("-- return onKeyUp");
        } else {
            m_baseTime = curTime;
            bHandled = super.onKeyUp(keyCode, event);
        }

        return bHandled;
    }

    /**
     * Removes commas before parsing, so "12,000" gives 12000; null or empty text gives 0.
     */
    protected long getStringValueToLongValue(String strValue) {
        long lRet = 0;

        if (!UtilStr.isEmpty(strValue)) {
            lRet = UtilTo.toLong(strValue.replace(",", ""));
        }

        return lRet;
    }

    // 거스름돈
    protected void setChangePrice() {
        // Change is received minus settle price, e.g. 50,000 received and 32,000 settled shows
        // "18,000"; 10,000 received against 12,000 shows a negative value, which
        // showRemainChargePopup later blocks. A received amount of 0 clears the label.
        Trace.Debug("++ RePaymentDialog.setChangePrice()");
        long receivedPrice = getReceivePrice();
        if (receivedPrice > 0) {
            long lChangePrice = getReceivePrice() - getSettlePrice();
            m_ftvChangePrice.setText(Utility.toCommaValue(lChangePrice));
        } else if (receivedPrice == 0) {
            m_ftvChangePrice.setText("");
        }
    }

    /**********************************************************
     * 크레딧 결제 초기화 코드
     ***********************************************************/
    private void initCreditPage() {
        // Credit layout: hides order and internet views, removes the backup button, wires the
        // keyword field for card reader input, and fills the owed amount and credit price from the
        // bundle.
        Trace.Debug("++ RePaymentDialog.initialPageSetting()");
        Button BT_CREDIT_BTN_SEARCH_LBS = (Button) findViewById(R.id.BT_CREDIT_SEARCH_LBS);
        BT_CREDIT_BTN_SEARCH_LBS.setOnClickListener(this);
        Button BT_CREDIT_BTN_REQ_CUSTOMER_INPUT = (Button) findViewById(R.id.BT_CREDIT_REQ_CUSTOMER_INPUT);
        BT_CREDIT_BTN_REQ_CUSTOMER_INPUT.setOnClickListener(this);
        findViewById(R.id.PAYMENT_LL_ORDER_COMBO).setVisibility(View.GONE);
        findViewById(R.id.LL_PAYMENT_INTERNET).setVisibility(View.GONE);

        m_tvTitle.setText(getResources().getString(R.string.payment_credit));
        findViewById(R.id.PAYMENT_LL_CREDIT).setVisibility(View.VISIBLE);

        // After the reference is nulled, isBackupDevice returns false for the rest of credit mode.
        m_fbtBackupDevice.setVisibility(View.GONE); // 크레딧 결제과정에는 백업기기 사용할 수 없다.
        m_fbtBackupDevice = null; // 백업기기 버튼 제거.

        m_etSearchKeyWord = (MSREditTextEx) findViewById(R.id.PAYMENT_ET_CREDIT_KEYWORD);
        m_etSearchKeyWord.setOnClickListener(this);
        m_etSearchKeyWord.setFilters(this);
        m_etSearchKeyWord.setEnableBackKeyReset(false); // 백키를 눌렀을때 초기화 비활성화
        // When the reader finishes, its card number becomes the keyword; if it read nothing, the
        // previous keyword is searched again with type "0".
        m_etSearchKeyWord.setCompleteListener(new MSREditTextEx.IMSRCompleteListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                // MSR 입력시
                if (m_etSearchKeyWord.getCardNum().length() > 0) {
                    strKeyWord = m_etSearchKeyWord.getCardNum();
                }
                searchCustomer("0", strKeyWord);
            }
        });
        // Owed amount comes from the bundle total; getPayedPrice reads it back in credit mode.
        m_ftvCreditReceivePrice = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_RECEIVE_PRICE);
        m_ftvCreditReceivePrice.setText(UtilStr.getDecimalFormat(m_bundlePreData.getTotalPrice()));
        m_ftvCreditPrice = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_PRICE);
        m_tvCustomerName = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_NAME);
        m_tvcustomerMobile = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_PHONE);
        m_tvCustomerCardNum = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_CARD_NUM);
        m_ftvCreditPrice.setOnClickListener(this);

        findViewById(R.id.PAYMENT_FBT_CREDIT_CUSTOMER_FIND).setOnClickListener(this); // 고객조회
        m_ftvCreditPrice.setSelected(true);
        // The credit amount starts at the full owed amount and can be edited through the keypad.
        long settlePrice = getPayedPrice();
        String strPayPrice = UtilStr.getDecimalFormat(settlePrice);
        m_ftvCreditPrice.setText(strPayPrice);

        // 인터넷 주문, 주문 콤보 뷰 비노출
        LinearLayout llOrderInfo_Internet = (LinearLayout) findViewById(R.id.LL_PAYMENT_INTERNET);
        llOrderInfo_Internet.setVisibility(View.GONE);

        LinearLayout llOrderInfo_Comn = (LinearLayout) findViewById(R.id.PAYMENT_LL_ORDER_COMBO);
        llOrderInfo_Comn.setVisibility(View.GONE);

        findViewById(R.id.PAYMENT_FL_POINT).setVisibility(View.GONE);

        setScenarioText(getString(R.string.payment_scenario_credit_payment_info_text));

        // Starts with the keyword field selected so reader input and keypad digits go to it.
        drawSelectedTextViewUI(R.id.PAYMENT_ET_CREDIT_KEYWORD);
    }

    /**
     * Moves the keypad target to nResId: clears old highlights, handles the price-field
     * clear/restore, starts or stops the external keypad for PIN and password fields, then
     * highlights nResId and stores it in m_nSelectedType.
     */
    private void drawSelectedTextViewUI(int nResId) {
        Trace.Debug(">> drawSelectedTextViewUI() " + nResId);

        int nDialogType = m_nDialogType;
        String strCurPayPrice;

        // 포커스 처리 해제.
        if (nDialogType == DIALOG_TYPE_CREDIT) {
            // In credit mode the soft keyboard is hidden and the keyword cursor shown only while
            // the keyword field is the target.
            strCurPayPrice = m_ftvCreditPrice.getText().toString();
            m_ftvCreditPrice.setSelected(false);
            m_etSearchKeyWord.setSelected(false);

            if (nResId != R.id.PAYMENT_ET_CREDIT_KEYWORD) {
                hideInputMethod();
                m_etSearchKeyWord.setCursorVisible(false);
            } else {
                m_etSearchKeyWord.setCursorVisible(true);
            }
        } else {
            m_ftvPayPrice.setSelected(false);
            strCurPayPrice = m_ftvPayPrice.getText().toString();
        }

        // The backup auth field exists only after uiChangeBackupDevice, hence the null check.
        if (m_ftvBackupDeviceAuth != null) {
            m_ftvBackupDeviceAuth.setSelected(false);
        }

        // Entering a price field from elsewhere saves its text and blanks it for fresh typing;
        // leaving it while still blank restores the saved text. E.g. "32,000", tap it (blank), tap
        // another field without typing: "32,000" returns; typing 10000 first keeps "10,000".
        if (m_nSelectedType != R.id.FTV_PAY_PRICE && nResId == R.id.FTV_PAY_PRICE ||
                m_nSelectedType != R.id.PAYMENT_FTV_CREDIT_PRICE && nResId == R.id.PAYMENT_FTV_CREDIT_PRICE) {
            m_strPayPrice = strCurPayPrice;
            TextView textView = (TextView) findViewById(nResId);
            textView.setText("");
        } else if ((m_nSelectedType == R.id.FTV_PAY_PRICE && nResId != R.id.FTV_PAY_PRICE) ||
                (m_nSelectedType == R.id.PAYMENT_FTV_CREDIT_PRICE && nResId != R.id.PAYMENT_FTV_CREDIT_PRICE)) {
            if (UtilStr.isEmpty(strCurPayPrice)) {
                if (m_strPayPrice == null) {
                    m_strPayPrice = "";
                }
                TextView textView = (TextView) findViewById(m_nSelectedType);
                textView.setText(m_strPayPrice);
            }
        }

        // Per-type reset of the other selectable fields before the new one is highlighted.
        if (nDialogType == DIALOG_TYPE_CARD_PAYMENT) {
            if (m_ftvInstallments != null) {
                m_ftvInstallments.setSelected(false);
            }
            if (m_tvSearchInput != null) {
                m_tvSearchInput.setSelected(false);
            }

        } else if (nDialogType == DIALOG_TYPE_CASH_PAYMENT) {
            if (m_ftvChangePrice != null) {
                m_ftvChangePrice.setSelected(false);
            }
            if (m_ftvReceivePrice != null) {
                m_ftvReceivePrice.setSelected(false);
            }
            if (m_etPIN != null) {
                m_etPIN.setSelected(false);
            }

            if (m_tvSearchInput != null) {
                m_tvSearchInput.setSelected(false);
            }

            // Selecting the PIN field hands input to the external keypad; any other selection
            // closes it.
            if (nResId == R.id.ET_PIN) {
                this.findViewById(nResId).requestFocus();
                startInputKeypad(m_etPIN);
            } else {
                endInputKeypad();
            }
        } else if (nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
            if (m_etOCBCardNum != null) {
                m_etOCBCardNum.setSelected(false);
            }
            if (m_ftvPassword != null) {
                m_ftvPassword.setSelected(false);
            }

            // In the ETC type the password also comes from the external keypad.
            if (nResId == R.id.TV_PAYMENT_PASSWORD) {
                startInputKeypad(m_ftvPassword);
            } else {
                endInputKeypad();
            }
        }

        // The view for nResId must exist in the current layout, since it is used without a null
        // check.
        findViewById(nResId).setSelected(true);
        m_nSelectedType = nResId;

    }

    /**
     * OCB 포인트 결제 화면 초기화
     */
    private void initOCBPaymentPage() {
        // OCB point payment layout: the reader-only card field, usable points, password, and a
        // point limit preset in the pay price field.
        Trace.Debug("++ initOCBPaymentPage.initCashbagPage()");

        m_etOCBCardNum = (MSROnlyEditTextEx) findViewById(R.id.ET_OCB_CARD_NUM);
        m_etOCBCardNum.setFilters(this);
        m_etOCBCardNum.setInputType(InputType.TYPE_NULL);
        m_etOCBCardNum.setOnClickListener(this);

        // 사용 포인트는 결제금액의 10% 까지로 설정한다.
        long lLimit = (long) (getPayedPrice() * 0.1);
        // The limit is 10% of the payable amount, truncated: 25,000 gives 2,500 and 12,345 gives
        // 1,234.
        m_ftvPayPrice.setText(UtilStr.getDecimalFormat(lLimit));

        m_ftvAvailablePoint = (FontTextView) findViewById(R.id.TV_PAYMENT_AVAILABLE_POINT);
        m_ftvPassword = (FontTextView) findViewById(R.id.TV_PAYMENT_PASSWORD);
        m_ftvPassword.setOnClickListener(this);

        findViewById(R.id.FBT_PAYMENT_CUSTOMER_INQUIRY).setOnClickListener(this); // 고객 조회
        drawSelectedTextViewUI(R.id.ET_OCB_CARD_NUM);
        Trace.Debug("-- RePaymentDialog.initCashbagPage()");
    }

    /**
     * 기본 데이터 설정
     */
    @Override
    protected void initialDataSetting() {
        // Adds only trace output around the base data setup.
        Trace.Debug("++ RePaymentDialog.initialDataSetting()");
        super.initialDataSetting();
        Trace.Debug("-- RePaymentDialog.initialDataSetting()");
    }

    /**
     * 팝업 다이얼로그의 확인(체크) 버튼 클릭에 대한 처리.
     */
    @Override
    protected boolean onConfirm() {
        // Runs validation, then the cash change check, then either the pre-settle popup or goPay;
        // it returns true in every case, and each early exit re-enables the confirm button.
        Trace.Debug(">> onConfirm");
        Trace.Debug("++ m_strSaveData = " + m_strSaveData);

        // 결제 입력 정보 체크
        if (isInvalidCheck() == false) {
            setConfirmButtonEnabled(true);
            return true;
        }

        // In cash mode a positive change opens a popup whose OK continues in onMsgBoxResult, and a
        // negative change only shows a toast; both stop here.
        if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT &&
                showRemainChargePopup() == true) {
            setConfirmButtonEnabled(true);
            return true;
        }

        // The pre-settle popup's yes answer reaches goPay through onMsgBoxResult.
        if (m_needPreSettleNotice) {
            showPreSettlePopup();
        } else {
            goPay();
        }

        return true;
    }

    /**
     * 팝업 다아알로그의 취소(닫기) 버튼 클릭에 대한 처리
     */
    @Override
    protected boolean onCancel() {
        // Discount dialog types show a toast; every type then drops the order list and group
        // orders before finishing.
        if (getDialogType() == DIALOG_TYPE_DISCOUNT ||
                getDialogType() == DIALOG_TYPE_STORE_DISCOUNT) {
            String strText = getResources().getString(R.string.str_toast_cancle_discount_pdt);
            UIUtility.showToast(this, strText, Toast.LENGTH_SHORT);
        }

        // 주문 정보 초기화
        OrderManager.setOrderList(null);
        // Refresh is set to false on cancel, unlike a completed payment in PrintNFinishPage.
        OrderManager.setRefreshDataYN(false);
        OrderManager.setGroupOrderList(null);
        finishPage();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Handles this screen's buttons and keypad; keypad cases return right after
        // WriteCalculate, and every other case ends in super.onClick.
        Trace.Debug("++ RePaymentDialog.onClick() : " + v.getId());

        switch (v.getId()) {
            // The confirm button stays disabled while the check search page is open;
            // onActivityResult re-enables it.
            case R.id.BT_SEARCH_CHECK:
                setConfirmButtonEnabled(false);
                pushPageForResult(SearchCheckDialog.class, REQUEST_CODE_SEARCH_CHECK);
                break;
            case R.id.FBT_PAYMENT_CUSTOMER_INQUIRY: {
                // 500 ms double-tap guard on a static timestamp shared by several buttons and
                // instances: a tap at 400 ms after any guarded tap is dropped and also moves the
                // timestamp.
                if ((System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME) <= 500) {
                    MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
                    return;
                }
                MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
                String strOCBCardNum = m_etOCBCardNum.getCardNum();
                queryOCBMemberInfo(strOCBCardNum);
            }
            break;
            case R.id.PAYMENT_FTV_CREDIT_PRICE:
                Trace.Debug(">> PAYMENT_FTV_CREDIT BTN ETC...");

                drawSelectedTextViewUI(v.getId());
                break;
            case R.id.PAYMENT_ET_CREDIT_KEYWORD:
                drawSelectedTextViewUI(R.id.PAYMENT_ET_CREDIT_KEYWORD);
                break;
            // Uses the reader's card number when present, otherwise the keyword already typed, and
            // searches with type "0".
            case R.id.PAYMENT_FBT_CREDIT_CUSTOMER_FIND:
                if (m_etSearchKeyWord.getCardNum().length() > 0) {
                    strKeyWord = m_etSearchKeyWord.getCardNum();
                }
                searchCustomer("0", strKeyWord);
                break;
            // Both visit-list buttons open CustomervisitsDialog; a chosen phone number comes back
            // under REQUEST_CODE_SEARCH_LBS.
            case R.id.BT_CREDIT_SEARCH_LBS:
            case R.id.BT_SEARCH_LBS: {
                // LBS 요청 만들기
                Bundle b = new Bundle();
                b.putInt("BUNDLE_MSGBOX_TYPE", 2001);
                pushPageForResult(CustomervisitsDialog.class, b, REQUEST_CODE_SEARCH_LBS);
                break;
            }


            // Both customer-input buttons start InputNumberState through requestCstInfoInput.
            case R.id.BT_CREDIT_REQ_CUSTOMER_INPUT:
            case R.id.BT_REQUEST_CUSTOMER_INFO:
                requestCstInfoInput(false);
                break;
            case R.id.FTV_INSTALLMENTS:
                Trace.Debug("++ ET_INSTALLMENTS");

                drawSelectedTextViewUI(R.id.FTV_INSTALLMENTS);
                setSelectedEditText(v.getId());

                break;
            case R.id.FTV_PAY_PRICE:
                Trace.Debug("++ FTV_PAY_PRICE");

                drawSelectedTextViewUI(R.id.FTV_PAY_PRICE);
                setSelectedEditText(v.getId());

                break;
            case R.id.PAYMENT_FTV_RECEIVE_PRICE:
                Trace.Debug("++ PAYMENT_FTV_RECEIVE_PRICE");

                drawSelectedTextViewUI(v.getId());

                break;
            case R.id.PAYMENT_IB_DEDUCTION:
                Trace.Debug(">> PAYMENT_IB_DEDUCTION");

                // Toggling deduction works only for a positive payable amount. Unselecting
                // switches to cash receipt: the receipt input shows, and the backup auth field is
                // selected in backup mode, otherwise the IC flag is set. Selecting switches back
                // to plain cash.
                if (m_ibDeduction != null && getPayedPrice() > 0) { // 예외처리
                    if (m_ibDeduction.isSelected()) {
                        Trace.Debug(">> setSelected(false)");

                        m_ibDeduction.setSelected(false);

                        LinearLayout LLamount = (LinearLayout) findViewById(R.id.LL_USER_STATE);
                        LLamount.setVisibility(View.VISIBLE);

                        // 백업기기 불러오기
                        FrameLayout flBackupWrapper2 = (FrameLayout) findViewById(R.id.FL_BACKUP);
                        flBackupWrapper2.setVisibility(View.VISIBLE);

                        ImageView underLine = (ImageView) findViewById(R.id.IV_UNDERLINE);
                        if (underLine != null) {
                            underLine.setVisibility(View.GONE);
                        }
                        // Outside backup mode the cash receipt is taken on the IC path, so
                        // m_bICCardPay also suppresses receipt printing later.
                        if (isBackupDevice() == true) {
                            drawSelectedTextViewUI(R.id.PAYMENT_FTV_BACKUP_AUTH_NUM);
                        } else {
                            m_bICCardPay = true;
                        }
                    } else {
                        Trace.Debug(">> setSelected(true)");

                        // Returning to plain cash clears the IC flag and puts keypad input back on
                        // the received amount.
                        m_ibDeduction.setSelected(true);

                        // 현금영수증 입력 영역
                        LinearLayout LLamount = (LinearLayout) findViewById(R.id.LL_USER_STATE);
                        LLamount.setVisibility(View.GONE);

                        // 백업기기 불러오기
                        FrameLayout flBackupWrapper2 = (FrameLayout) findViewById(R.id.FL_BACKUP);
                        flBackupWrapper2.setVisibility(View.GONE);

                        ImageView underLine = (ImageView) findViewById(R.id.IV_UNDERLINE);
                        if (underLine != null) {
                            underLine.setVisibility(View.VISIBLE);
                        }
                        m_bICCardPay = false;
                        drawSelectedTextViewUI(R.id.PAYMENT_FTV_RECEIVE_PRICE);

                    }
                }
                break;
            case R.id.LL_DEDUCTION_PRIVATE:
            case R.id.LL_DEDUCTION_BUSINESS:
                Trace.Debug("++ LL_DEDUCTION_PRIVATE");

                m_ivDeduction_private.setBackgroundResource(R.drawable.radio_btn_n);
                m_ivDeduction_business.setBackgroundResource(R.drawable.radio_btn_n);
                // The clicked row's first child must be the ImageView carrying an Integer tag;
                // that tag (0 private, 1 business) becomes the deduction type.
                m_nDeductionType = (Integer) (((ImageView) ((LinearLayout) v).getChildAt(0)).getTag());

                Trace.Debug(">> m_nDeductionType = " + m_nDeductionType);

                ((ImageView) ((LinearLayout) v).getChildAt(0)).setBackgroundResource(R.drawable.radio_btn_s);

                break;
            case R.id.PAYMENT_FTV_BACKUP_AUTH_NUM:
                Trace.Debug("++ PAYMENT_FTV_BACKUP_AUTH_NUM");

                drawSelectedTextViewUI(v.getId());
                break;

            case R.id.TV_SEARCH_KEYWORD:
                drawSelectedTextViewUI(R.id.TV_SEARCH_KEYWORD);
                break;
            case R.id.BT_SEARCH_CONFIRM:
                // 중복누름 방지
                if ((System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME) > 500) {
                    // Searches the typed keyword with type "2" after the same 500 ms guard.
                    MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
                    strKeyWord = m_tvSearchInput.getText().toString();
                    searchCustomer("2", strKeyWord);
                }else{
                    return;
                }
                break;

            // With a customer, opens SaveStampDialog (result code 1001) with the customer's keys
            // and contact data; without one, sets the stamp flag so the customer search that
            // follows returns into the stamp flow.
            case R.id.BT_PAYMENT_STAMP: // 스탬프 적립하기 창으로 이동
                if (mCustomerData != null) {
                    Bundle bundle = new Bundle();
                    // 스탬프 연동에 필요한 값 넘기기.
                    bundle.putLong("cstUid", mCustomerData.getCstUid());
                    bundle.putLong("storeCstUid", mCustomerData.getStoreCstUid());
                    bundle.putString("cstNm", mCustomerData.getCstNm()); // 고객 이름
                    bundle.putString("cstPhn", mCustomerData.getCstMb());
                    bundle.putString("cstCdNum", mCustomerData.getCstCdNum());
                    bundle.putBoolean("smsRcvYn", mCustomerData.isSmsRcvYn());
                    pushPageForResult(SaveStampDialog.class, bundle, 1001);
                } else {
                    m_bFlagStamp = true;

                    // With CRM, asks for customer input; otherwise originalStep runs, which calls
                    // the base step only while the stamp flag is set.
                    if (PosDataManager.getInstance().isCrmEnable() == true) {
                        requestCstInfoInput(true);
                    } else {
                        originalStep();
                    }
                }
                break;
            // OKCASHBACK 회원 조회
            case R.id.BT_OCB_SEARCH: {
                // Opens the OCB card scan dialog after the shared 500 ms guard; the scanned number
                // returns as MSGBOX_ID_OCB_CARD_SCAN.
                if ((System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME) <= 500) {
                    MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
                    return;
                }
                MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
                showOCBCardScanDialog();
            }
            break;
            case R.id.BT_CUSTOMER_REGISTER:
                pushPageForResult(CustomerRegistDialog.class, REQUEST_CODE_REGISTER_CUSTOMER);
                break;
            // Clears the IC flag before switching, so goCardPay then attaches the backup approval
            // number to its forced request.
            case R.id.BT_BACKUP_CHANGE:
                Trace.Debug("++ BT_BACKUP_CHANGE");

                m_bICCardPay = false; // 백업기기 시 해당 변수 초기화
                uiChangeBackupDevice();

                break;
            case R.id.ET_OCB_CARD_NUM: {
                if ((System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME) <= 500) {
                    MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
                    return;
                }
                MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
                drawSelectedTextViewUI(v.getId());
            }
            break;
            case R.id.TV_PAYMENT_PASSWORD: {
                if ((System.currentTimeMillis() - MILLISECOND_RELAY_CLICK_TIME) <= 500) {
                    MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
                    return;
                }
                MILLISECOND_RELAY_CLICK_TIME = System.currentTimeMillis();
                drawSelectedTextViewUI(v.getId());
            }
            break;

            // 키패드 입력
            case R.id.BTN_KEYPAD_7:
                // Keypad codes for WriteCalculate: digits 0-9 as themselves, 10 backspace, 11
                // clear, 13 "00"; code 12 moves focus and no button here sends it.
                WriteCalculate(7);
                return;
            case R.id.BTN_KEYPAD_4:
                WriteCalculate(4);
                return;
            case R.id.BTN_KEYPAD_1:
                WriteCalculate(1);
                return;
            case R.id.BTN_KEYPAD_0:
                WriteCalculate(0);
                return;
            case R.id.BTN_KEYPAD_BACKSPACE:
                WriteCalculate(10);
                return;
            case R.id.BTN_KEYPAD_8:
                WriteCalculate(8);
                return;
            case R.id.BTN_KEYPAD_5:
                WriteCalculate(5);
                return;
            case R.id.BTN_KEYPAD_2:
                WriteCalculate(2);
                return;
            case R.id.BTN_KEYPAD_00:
                WriteCalculate(13);
                return;
            case R.id.BTN_KEYPAD_CLEAR:
                WriteCalculate(11);
                return;
            case R.id.BTN_KEYPAD_9:
                WriteCalculate(9);
                return;
            case R.id.BTN_KEYPAD_6:
                WriteCalculate(6);
                return;
            case R.id.BTN_KEYPAD_3:
                WriteCalculate(3);
                return;

            default:
                break;
        }

        // Non-keypad clicks also reach the base class's handler.
        super.onClick(v);

        Trace.Debug("-- RePaymentDialog.onClick()");
    }

    /**
     * The dialog reports the scanned number through onMsgBoxResult with MSGBOX_ID_OCB_CARD_SCAN.
     */
    private void showOCBCardScanDialog() {
        OkCashbagCardScanDialog dlg = new OkCashbagCardScanDialog(this, this);
        dlg.show();
    }

    /**
     * Starts the external keypad and writes the entered value into view; the Handler is bound to
     * the calling thread's looper, so results are applied on that thread.
     */
    private void startInputKeypad(final TextView view) {
        Handler handler4InputKeypad = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 비밀번호 입력 완료
                    case MsdmSignpad.MSG_PIN_INPUT: {
                        Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT");

                        // An empty result leaves the keypad running and the field unchanged.
                        String strPwd = (String) msg.obj;
                        if (!TextUtils.isEmpty(strPwd)) {
                            // Reader-style fields store the value as their card number; plain text
                            // views are cleared and set to the trimmed text.
                            if(view instanceof MSROnlyEditTextEx){
                                ((MSROnlyEditTextEx) view).setCardNum(strPwd.trim());
                            }else {
                                view.setText("");
                                view.setText(strPwd.trim());
                            }
                            endInputKeypad();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        };

        // The keypad reports back through this handler; endInputKeypad stops it.
        ExternalDeviceManager.getInstance(this).inputKeyPad(handler4InputKeypad);
    }

    /**
     * Also called from onDestroy and whenever selection moves away from the PIN or password field.
     */
    private void endInputKeypad() {
        ExternalDeviceManager.getInstance(this).endKeyPad();
    }

    /**
     * 결제시 입력값 체크에 대한 기능 처리합니다.
     *
     * @return 모든 입력값이 정상적이면 true, 아니면 false를 반환합니다.
     */
    public boolean isInvalidCheck() {
        // Returns true only when the input can be paid: there must be orders, a customer in credit
        // mode, a non-empty amount, a positive settle price (cash excepted), a settle price not
        // above the payable amount, and type-specific card or OCB input.
        Trace.Debug("++ RePaymentDialog.isInvalidCheck()");

        // 결제 데이터 체크
        ArrayList<DOdr> ayOrder = OrderManager.getAllOrderList();

        boolean bValid = false;
        // With no orders in OrderManager, payment is refused and the loading indicator is hidden.
        if (ayOrder != null && ayOrder.size() > 0) { // 주문리스트가 있는 경우만 결제 가능.
            String strToast = null;
            // Credit payments are bound to a customer, so a search must have filled mCustomerData
            // first.
            if (getDialogType() == DIALOG_TYPE_CREDIT && mCustomerData == null) {
                // 고객조회를 하지 않았으면 예외처리
                String msg = "고객조회를 먼저 해주십시오.";
                UIUtility.showToast(this, msg, Toast.LENGTH_SHORT);
                bValid = false;
            } else {

                String strInputPrice;
                if (getDialogType() == DIALOG_TYPE_CREDIT) {
                    strInputPrice = m_ftvCreditPrice.getText().toString();

                } else if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT) {
                    strInputPrice = m_ftvPayPrice.getText().toString();

                } else if (getDialogType() == DIALOG_TYPE_ETC_PAYMENT) {
                    strInputPrice = m_ftvPayPrice.getText().toString();

                } else {
                    strInputPrice = m_ftvPayPrice.getText().toString();
                }

                // Every type's amount field must be non-empty; the field read differs only for
                // credit.
                strToast = getResources().getString(R.string.toast_input_price_data);

                if (TextUtils.isEmpty(strInputPrice)) {
                    UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
                    bValid = false;

                } else {
                    // 금액 유효성.
                    if (getSettlePrice() <= 0 && getDialogType() != DIALOG_TYPE_CASH_PAYMENT) {
                        // Zero or negative settle prices are refused except in cash mode, where a
                        // negative payable amount can be settled.
                        UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
                        bValid = false;
                    } else {
                        Trace.Debug(">> ### getPayedPrice() 받을 금액 = " + getPayedPrice());
                        Trace.Debug(">> ### getSettlePrice() 결제 금액 = " + getSettlePrice());

                        // Settling more than is owed is refused and the pay price cleared: owed
                        // 20,000 and settle 25,000 gives -5,000. A negative payable amount with a
                        // cash receipt outside backup mode is refused next.
                        if (getPayedPrice() - getSettlePrice() < 0) {
                            m_ftvPayPrice.setText("");
                            // 현재 결제금액 오버플로우 발생
                            UIUtility.showToast(this, getResources().getString(R.string.str_overflow_settle_price), Toast.LENGTH_SHORT);
                            bValid = false;
                        } else if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT
                                && isBackupDevice() == false && getPayedPrice() < 0
                                && m_ibDeduction != null && m_ibDeduction.isSelected() == false) {
                            // 현금영수증 거래로 결제할 금액이 음수인 경우 결제처리가 불가능하다.
                            UIUtility.showToast(this, getResources().getString(R.string.str_toast_impossible_van), Toast.LENGTH_SHORT);
                            bValid = false;
                        } else {
                            // 카드 정보 유효성.
                            if (getDialogType() == DIALOG_TYPE_CARD_PAYMENT
                                    && isBackupDevice() == false) {
                                // Without backup mode, card payment needs a card number unless the
                                // IC path is set; this check returns false at once and re-enables
                                // confirm itself.
                                String strCardFullNum = m_etCardNum.getCardNum();

                                if (TextUtils.isEmpty(strCardFullNum) && m_bICCardPay == false) {
                                    strToast = getResources().getString(R.string.str_toast_card_payment_err_msg);
                                    UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);

                                    bValid = false;
                                    setConfirmButtonEnabled(true);
                                    return false;
                                }
                            }

                            // In the ETC type, getOCBPaymentPrepareMessage returns the first
                            // problem with card, points or password, or null when ready.
                            if (getDialogType() == DIALOG_TYPE_ETC_PAYMENT) {
                                String strCardNum = m_etOCBCardNum.getCardNum();
                                String strUseLimit = m_ftvPayPrice.getText().toString();
                                String strAvailablePoint = m_ftvAvailablePoint.getText().toString();
                                String strPwd = m_ftvPassword.getText().toString();
                                String strPrepareMsg = getOCBPaymentPrepareMessage(
                                        strCardNum, strUseLimit, strAvailablePoint, strPwd);

                                if (strPrepareMsg != null) {
                                    UIUtility.showToast(this, strPrepareMsg, Toast.LENGTH_SHORT);
                                    bValid = false;
                                    setConfirmButtonEnabled(true);
                                    return false;
                                }
                            }
                            // All checks passed.
                            Trace.Debug("-- RePaymentDialog.isInvalidCheck()");
                            bValid = true;
                        }
                    }
                }
            }
        } else {
            Trace.Error("주문없이 결제를 진행할 수 없다.");
            String strNoOrderMsg = "주문 후 결제가 가능합니다.";
            UIUtility.showToast(this, strNoOrderMsg, Toast.LENGTH_SHORT);

            hideLoading();

            bValid = false;
        }

        return bValid;
    }

    /**
     * MsgBox Dlg 에 대한 결과 처리. (OnMsgBoxListener override)
     */
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        // Continues flows after message boxes; the settlement failure case and the remain-charge
        // case with a pending pre-settle popup return early, and the rest also reach
        // super.onMsgBoxResult.
        switch (nMsgBoxID) {
            case IUiConstants.MSGBOX_ID_PW_SAFE: {
                Trace.Debug(">> IUiConstants.MSGBOX_ID_PW_SAFE");

                // Result 0 from the safe password box opens the cash drawer; either way printing
                // and closing go on.
                if (nResultCode == 0) {
                    ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                }

                PrintNFinishPage();
            }
            break;
            // After a failed settlement only the confirm button is re-enabled, so the user can
            // retry.
            case IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP: {
                Trace.Debug(">> IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP");

                setConfirmButtonEnabled(true);
                return;
            }
            // A scanned OCB number starts the member query.
            case IUiConstants.MSGBOX_ID_OCB_CARD_SCAN: {
                Trace.Debug(">> IUiConstants.MSGBOX_ID_OCB_CARD_SCAN");

                if (nResultCode == 0 && strData != null) {
                    queryOCBMemberInfo(strData);
                }
            }
            break;
            case IUiConstants.MSGBOX_ID_REMAIN_CHARGE: {
                Trace.Debug(">> IUiConstants.MSGBOX_ID_REMAIN_CHARGE");

                // OK on the change popup continues to the pre-settle popup or straight to payment;
                // any other result re-enables confirm.
                if (nResultCode == 0) {
                    if (m_needPreSettleNotice) {
                        showPreSettlePopup();
                        return;
                    } else {
                        goPay();
                    }
                } else {
                    setConfirmButtonEnabled(true);
                }
            }
            break;
            // Yes pays; any other answer re-enables confirm.
            case IUiConstants.MSGBOX_ID_PRE_SETTLE: {
                Trace.Debug(">> IUiConstants.MSGBOX_ID_PRE_SETTLE");

                if (nResultCode == 0) {
                    goPay();
                } else {
                    setConfirmButtonEnabled(true);
                }
            }
            break;
            // After a point-save failure is acknowledged, the point slot is cleared and the chain
            // resumes, so the OCB and payment results are still processed.
            case IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL:
                m_onCallBackPay.setPntOnCallBack(null);
                onCallBackPayProc(m_onCallBackPay);
                break;
            // Closes this page and one page below it.
            case IUiConstants.MSGBOX_ID_CANNOT_ORDER_COMPLETE: {
                finishMultiPage(2);
            }
            break;

            default:
                break;
        }

        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }


    /**
     * 백업기기를 사용하려는 것인지 판별
     *
     * @return 백업기기를 사용하려면, true, 아니라면, false.
     */
    public boolean isBackupDevice() {
        // Backup mode is derived from the backup button being GONE, which uiChangeBackupDevice
        // sets; a null button (credit mode) means no backup.
        Trace.Debug("++ RePaymentDialog.isBackupDevice()");
        boolean bBackupDevice = false;

        if (m_fbtBackupDevice != null) {
            // 백업기기 버튼이 visible -> gone 의 변경으로 상태가 결정된다.
            if (m_fbtBackupDevice.getVisibility() == View.GONE) {
                bBackupDevice = true;
            }
        }
        Trace.Debug("-- return bBackupDevice = " + bBackupDevice);
        return bBackupDevice;
    }

    /**
     * 백업기기에 맞게 UI 구성
     */
    private void uiChangeBackupDevice() {
        // Switches the screen to backup-device input: title and scenario change, the backup button
        // is hidden (which makes isBackupDevice true), the backup approval field is shown and
        // selected, and confirm reads as payment complete.
        Trace.Debug("++ RePaymentDialog.uiChangeBackupDevice()");

        if (m_nDialogType == DIALOG_TYPE_CARD_PAYMENT) {
            TextView tvBackupCard = (TextView) findViewById(R.id.TV_TITLE);

            tvBackupCard.setText(getResources().getString(R.string.payment_backup_device_card));
        } else {
            TextView tvBackupCash = (TextView) findViewById(R.id.TV_TITLE);
            tvBackupCash.setText(getResources().getString(R.string.payment_backup_device_cash));
        }

        TextView tvBackupPin = (TextView) findViewById(R.id.TV_SCENARIO);
        tvBackupPin.setText(getResources().getString(R.string.payment_scenario_input_pin_number));

        // This line is what flips isBackupDevice to true.
        m_fbtBackupDevice.setVisibility(View.GONE);

        // In cash mode deduction is unselected so goPay takes the cash-receipt path, forced
        // because isBackupDevice is now true; FL_BACKUP is shown.
        if (m_nDialogType == DIALOG_TYPE_CASH_PAYMENT) {
            m_ibDeduction.setSelected(false);
            ImageView ivUnderLine = (ImageView) findViewById(R.id.IV_UNDERLINE);
            ivUnderLine.setVisibility(View.GONE);

            m_llDeduction.setVisibility(View.VISIBLE);

            FrameLayout flDeduction = (FrameLayout) findViewById(R.id.FL_DEDUCTION);
            flDeduction.setVisibility(View.VISIBLE);


            // 백업기기 불러오기
            FrameLayout flBackupWrapper2 = (FrameLayout) findViewById(R.id.FL_BACKUP);
            flBackupWrapper2.setVisibility(View.VISIBLE);

        }
        // The cash PIN row gives way to the backup approval row.
        findViewById(R.id.PAYMENT_RL_CASH_PIN).setVisibility(View.GONE);
        findViewById(R.id.PAYMENT_RL_BACKUP_AUTH).setVisibility(View.VISIBLE);

        m_ftvBackupDeviceAuth = (FontTextView) findViewById(R.id.PAYMENT_FTV_BACKUP_AUTH_NUM);
        m_ftvBackupDeviceAuth.setOnClickListener(this);

        Button btPaymentComplete = (Button) findViewById(R.id.BT_DLG_CHECK);
        btPaymentComplete.setText(getResources().getString(R.string.str_payment_complete));

        findViewById(R.id.BT_SEARCH_CHECK).setVisibility(View.GONE); // 수표조회 기능을 감추고

        // Deduction frame and state row end up hidden in both modes, including after the cash
        // branch above showed them.
        FrameLayout flDeduction = (FrameLayout) findViewById(R.id.FL_DEDUCTION);
        flDeduction.setVisibility(View.GONE);


        m_llDeduction.setVisibility(View.GONE);


        // The approval number is typed next, so it becomes the keypad target.
        drawSelectedTextViewUI(R.id.PAYMENT_FTV_BACKUP_AUTH_NUM);
    }

    /**
     * 화면 시나리오 설명 텍스트 설정
     *
     * @param strText
     */
    public void setScenarioText(String strText) {
        // Null or empty text leaves the current scenario text unchanged.
        Trace.Debug("++ RePaymentDialog.setScenarioText()");
        Trace.Debug(">> strText = " + strText);

        TextView tvScenario = (TextView) findViewById(R.id.TV_SCENARIO);
        if (strText != null && !strText.equals("") && strText.length() > 0) {
            tvScenario.setText(strText);
        }
        Trace.Debug("-- RePaymentDialog.setScenarioText()");
    }

    /**
     * 포인트 저장 실패 처리.
     *
     * @param strErrMsg : 오류 메세지.
     */
    private void showSavePointError(String strErrMsg) {
        // Adds the eligible amount and, when present, the names of excluded products to the error
        // text; the box's MSGBOX_ID_SAVE_POINT_FAIL result resumes the callback chain.
        Trace.Debug("++ RePaymentDialog.showMinPointError()");

        String strNoPntSavePdt = getNoPntSavePdtList();
        String msgFormat = strErrMsg;
        // The format arguments are the eligible amount from getPntSavePrice and the list from
        // getNoPntSavePdtList.
        msgFormat += "\n(" + String.format(getString(R.string.payment_no_pnt_save_price), getPntSavePrice());

        if (!TextUtils.isEmpty(strNoPntSavePdt)) {
            msgFormat += ",\n" + String.format(getString(R.string.payment_no_pnt_save_pdt), strNoPntSavePdt) + ")";
        } else {
            msgFormat += ")";
        }

        showMsgBox(IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL,
                IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.payment_mypoint_search), msgFormat,
                getResources().getString(R.string.str_dlg_ok), "", 0);
    }

    /**
     * Settle price minus the excluded product amount scaled to this payment's share: settle
     * 10,000, product total 20,000, excluded 4,000 gives rate 2.0, excluded 2,000 and eligible
     * 8,000. A settle price of 0 or less gives 0.
     */
    private long getPntSavePrice() {
        Trace.Debug("++ RePaymentDialog.getPntSavePrice()");
        long lPntSavePrice = 0;
        long lStlmtPrice = getStlmtPrice();
        if (lStlmtPrice > 0) {
            long lNoPntInsPdtPrice = getNoPntInsPdtPrice();
            if (lNoPntInsPdtPrice > 0) {
                // The rate is total product price per unit of settle price; dividing by it scales
                // the excluded amount down to this partial payment.
                double rate = (double) getTotalPdtPrice() / lStlmtPrice;
                Trace.Debug(">> pntSavePrice rate = " + rate);
                lNoPntInsPdtPrice /= rate;
            }
            lPntSavePrice = lStlmtPrice - lNoPntInsPdtPrice;
            Trace.Debug(">> pntSavePrice = " + lPntSavePrice);
        }
        return lPntSavePrice;
    }

    /**
     * Names of ordered products with a positive count whose point-save flag is off, joined with ",
     * "; an empty string when none.
     */
    private String getNoPntSavePdtList() {
        StringBuilder sb = new StringBuilder();
        ArrayList<DOdr> arrOdr = OrderManager.getAllOrderList();
        int nCnt = 0;
        for (int i = 0; i < arrOdr.size(); i++) {
            DOdr odr = arrOdr.get(i);
            if (odr.getPdt() != null && !odr.getPdt().isPntInsYn() && odr.getPdtCnt() > 0) {
                if (nCnt != 0) {
                    sb.append(", ");
                }
                sb.append(odr.getPdt().getPdtNm());
                ++nCnt;
            }
        }
        return sb.toString();
    }

    /**
     * Same field choice as getSettlePrice, but empty text gives 0 instead of -1.
     */
    private long getStlmtPrice() {
        Trace.Debug("++ RePaymentDialog.getStlmtPrice()");
        long lSettlePrice = 0;

        String strInputPrice;
        if (getDialogType() == DIALOG_TYPE_CREDIT) {
            strInputPrice = m_ftvCreditPrice.getText().toString();
        } else {
            strInputPrice = m_ftvPayPrice.getText().toString();
        }

        try {
            lSettlePrice = getStringValueToLongValue(strInputPrice);
        } catch (NumberFormatException e) {
            Trace.Error(e);
        }
        return lSettlePrice;
    }

    /**
     * Sums product amount times count, set additions and option products for all orders, the base
     * for the point rate.
     */
    private long getTotalPdtPrice() {
        Trace.Debug("++ RePaymentDialog.getTotalPdtPrice()");
        long lTotPrice = 0;
        ArrayList<DOdr> arrOdr = OrderManager.getAllOrderList();
        if (arrOdr != null) {
            for (DOdr odr : arrOdr) {
                if (odr.getPdt() != null) {
                    // Base price times count, plus each set item's added amount times its count.
                    // Every option that has a product is counted.
                    lTotPrice += odr.getPdtAmt() * odr.getPdtCnt();

                    for (DOdr setOdr : odr.getOdrSetList()) {
                        lTotPrice += setOdr.getAddtnAmt() * setOdr.getPdtCnt();
                    }
                }
                for (DOdr optnOdr : odr.getOdrOptList()) {
                    if (optnOdr.getPdt() != null) {
                        lTotPrice += optnOdr.getPdtAmt() * optnOdr.getPdtCnt();
                    }
                }
            }
        }

        Trace.Debug(">> pntSavePrice lTotPrice = " + lTotPrice);
        return lTotPrice;
    }

    /**
     * Same sums as getTotalPdtPrice, restricted to products and options whose point-save flag is
     * off; options are checked on their own flag.
     */
    private long getNoPntInsPdtPrice() {
        Trace.Debug("++ RePaymentDialog.getNoPntInsPdtPrice()");
        long lTotPrice = 0;
        ArrayList<DOdr> arrOdr = OrderManager.getAllOrderList();
        if (arrOdr != null) {
            for (DOdr odr : arrOdr) {
                if (odr.getPdt() != null && !odr.getPdt().isPntInsYn()) {
                    lTotPrice += odr.getPdtAmt() * odr.getPdtCnt();

                    for (DOdr setOdr : odr.getOdrSetList()) {
                        lTotPrice += setOdr.getAddtnAmt() * setOdr.getPdtCnt();
                    }
                }
                for (DOdr optnOdr : odr.getOdrOptList()) {
                    if (optnOdr.getPdt() != null && !optnOdr.getPdt().isPntInsYn()) {
                        lTotPrice += optnOdr.getPdtAmt() * optnOdr.getPdtCnt();
                    }
                }
            }
        }
        return lTotPrice;
    }

    /**
     * Adds the optional OCB and point save requests to the payment request and starts the broker
     * for the current mode; the broker answers through onHandleMsg with the request id given here.
     */
    private void postGoPay(SendOdrInfo odrInfo, IVanConstants.StlmtInfo stlmtInfo) {
        IVanConstants.StlmtInfo ocbStlmtInfo = getOCBSaveStlmtInfo();
        IVanConstants.StlmtInfo pntStlmtInfo = getPntSaveStlmtInfo();

        // Change payment sends the original sale uid, resale sends the built order info; other
        // modes start no broker here.
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT) {
            ChangeStlmtLogicBroker changeStlmtLogicBroker = new ChangeStlmtLogicBroker();
            changeStlmtLogicBroker.setLogicBrokerListener(this);
            changeStlmtLogicBroker.stlmt(this, REQUEST_ID_CHANGE_PAYMENT,
                    m_lOrgSaleUid, stlmtInfo, ocbStlmtInfo, pntStlmtInfo);
        } else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
            ResaleLogicBroker resaleLogicBroker = new ResaleLogicBroker();
            resaleLogicBroker.setLogicBrokerListener(this);
            resaleLogicBroker.stlmt(this, REQUEST_ID_RESALE_PAYMENT,
                    odrInfo, stlmtInfo, ocbStlmtInfo, pntStlmtInfo);
        }
    }

    // 포인트 저장
    private IVanConstants.StlmtInfo getPntSaveStlmtInfo() {
        // A point-save request is built only for a non-zero eligible amount, a customer marked as
        // point data and a mode other than credit repayment; the type string follows the dialog
        // type.
        IVanConstants.StlmtInfo pntStlmtInfo = null;
        if (getPntSavePrice() != 0) {

            String type;
            int nDialogType = getDialogType();
            if (nDialogType == DIALOG_TYPE_CARD_PAYMENT) {
                type = "card";
            } else if (nDialogType == DIALOG_TYPE_CASH_PAYMENT) {
                type = "cash";
            } else if (nDialogType == DIALOG_TYPE_CREDIT) { // 크레딧
                type = "credit";
            } else {
                type = "point";
            }

            // isPointData is set by settingCustomerInfoView only when a customer is present, so
            // mCustomerData is filled here.
            if (isPointData() == true && m_nDeferredMode != OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                pntStlmtInfo = new IVanConstants.StlmtInfo();
                pntStlmtInfo.setReqType("PNT_SAVE");
                pntStlmtInfo.setCstUid(mCustomerData.getCstUid());
                pntStlmtInfo.setSettlePrice(String.valueOf(getPntSavePrice()));
                pntStlmtInfo.setCustomerData(mCustomerData);
                pntStlmtInfo.setPntType(type);
            }
        }
        return pntStlmtInfo;
    }

    // okcash point 저장
    private IVanConstants.StlmtInfo getOCBSaveStlmtInfo() {

        // Built only after a successful OCB member query outside the ETC type; it saves against
        // the whole settle price.
        IVanConstants.StlmtInfo ocbStlmtInfo = null;
        if (m_doOCBSaving == true) {
            ocbStlmtInfo = new IVanConstants.StlmtInfo();
            ocbStlmtInfo.setReqType("OCB_SAVE");
            ocbStlmtInfo.setCardNum(m_strOCBCardNum);
            ocbStlmtInfo.setSettlePrice(String.valueOf(getSettlePrice()));
        }
        return ocbStlmtInfo;
    }

    // 주문데이터 생성
    private SendOdrInfo getSendOdrInfo() {
        // Packs the order list, table, sale uids and discount from OrderManager and the bundle
        // into the order sent with the payment.
        Trace.Debug("++ RePaymentDialog.requestOrderList()");

        SendOdrInfo odrInfo = new SendOdrInfo();
        ArrayList<DOdr> orderList = OrderManager.getOrderList();

        // Only deferred and resale payments carry a table uid; other modes send -1.
        long tblUid = -1;
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
            tblUid = OrderManager.getTable().getTblUid();
        } else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
            tblUid = OrderManager.getResaleTblUid();
        }

        // Change and resale also send the original sale uid and the bundle's sale type code.
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT
                || m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {
            odrInfo.setSaleUid(m_lSaleUid);
            odrInfo.setOrgSaleUid(m_lOrgSaleUid);
            odrInfo.setSaleTpCd(m_bundlePreData.getSaleTpCd());
        } else {
            odrInfo.setSaleUid(m_lSaleUid);
        }

        odrInfo.setUsrId(OrderManager.getTlbUsrId());
        odrInfo.setTblUid(tblUid);
        odrInfo.setCstCnt(m_bundlePreData.getTableCapacity());
        odrInfo.setCstMemo(m_bundlePreData.getSelectedKichinData());
        odrInfo.setOdrList(orderList);
        odrInfo.setDcType(OrderManager.getDcType());
        odrInfo.setDcValue(OrderManager.getDcValue());

        return odrInfo;
    }

    /**
     * 카드 결제요청
     *
     * @param isForce : 강제요청 여부
     */
    private void goCardPay(boolean isForce) {
        // Builds a CD_STLMT request from the card number plus reader text, installments,
        // signature, settle price, customer and login user, then hands it to postGoPay.
        showLoading(getString(R.string.payment_van_loading_txt));
        SendOdrInfo odrInfo = getSendOdrInfo();
        if (odrInfo == null) {
            Trace.Error("getSendOdrInfo == NULL");
            return;
        }
        IVanConstants.StlmtInfo cardStlmtInfo = new IVanConstants.StlmtInfo();

        cardStlmtInfo.setReqType("CD_STLMT");
        String strCardNum = m_etCardNum.getCardNum();
        // The reader's MSR text is appended to the card number as one string.
        String strCardTotalNum = strCardNum + m_etCardNum.getMSRText();

        cardStlmtInfo.setCardNum(strCardTotalNum);

        String strPayMonth = m_ftvInstallments.getText().toString();
        if (TextUtils.isEmpty(strPayMonth)) {
            cardStlmtInfo.setPayMonth("1"); // 할부개월 미입력시 일시불
        } else {
            cardStlmtInfo.setPayMonth(strPayMonth);
        }

        // m_bmp is set only after a sign pad result, so the direct IC path sends no signature.
        cardStlmtInfo.setSignBmp(m_bmp);

        cardStlmtInfo.setSettlePrice(String.valueOf(getSettlePrice()));

        if (mCustomerData != null) {
            cardStlmtInfo.setCustomerData(mCustomerData);
        }
        cardStlmtInfo.setCancelUsrUid(getUsrUid());

        // Only a forced request outside the IC path carries the backup approval number.
        if (isForce && !m_bICCardPay) {
            String strBackupApprNum = m_ftvBackupDeviceAuth.getText().toString();
            cardStlmtInfo.setBackupApprNum(strBackupApprNum);
            cardStlmtInfo.setForceStlmt(true);
        }
        postGoPay(odrInfo, cardStlmtInfo);
    }

    /**
     * 크레딧 고객 생성
     * @param isForce : 강제요청 여부
     */
    private void goCrdtPay(boolean isForce) {
        // Sends a CRDT_CRT request for the settle price tied to the selected customer.
        showLoading();
        SendOdrInfo odrInfo = getSendOdrInfo();
        if (odrInfo == null) {
            Trace.Error("getSendOdrInfo == NULL");
            return;
        }
        IVanConstants.StlmtInfo crdtStlmtInfo = new IVanConstants.StlmtInfo();

        crdtStlmtInfo.setReqType("CRDT_CRT");
        crdtStlmtInfo.setSettlePrice(String.valueOf(getSettlePrice()));
        if (mCustomerData != null) {
            crdtStlmtInfo.setCstUid(mCustomerData.getCstUid());
            crdtStlmtInfo.setCustomerData(mCustomerData);
        }
        crdtStlmtInfo.setCancelUsrUid(getUsrUid());

        postGoPay(odrInfo, crdtStlmtInfo);
    }

    /**
     * 현금 결제 요청
     * @param isForce : 강제요청 여부
     */
    private void goCashPay(boolean isForce) {
        // Sends a CSH_STLMT request for the settle price, with the customer when one is selected.
        showLoading();
        SendOdrInfo odrInfo = getSendOdrInfo();
        if (odrInfo == null) {
            Trace.Error("getSendOdrInfo == NULL");
            return;
        }
        IVanConstants.StlmtInfo cshStlmtInfo = new IVanConstants.StlmtInfo();

        cshStlmtInfo.setReqType("CSH_STLMT");
        cshStlmtInfo.setSettlePrice(String.valueOf(getSettlePrice()));
        if (mCustomerData != null) {
            cshStlmtInfo.setCstUid(mCustomerData.getCstUid());
            cshStlmtInfo.setCustomerData(mCustomerData);
        }
        cshStlmtInfo.setCancelUsrUid(getUsrUid());

        postGoPay(odrInfo, cshStlmtInfo);
    }

    /**
     * 현금영수증 결제요청
     */
    private void goCashReceiptPay(boolean isForce) {
        // Sends a cash receipt request whose kind follows m_nDeductionType, with the PIN field
        // value as the identifier.
        showLoading();
        SendOdrInfo odrInfo = getSendOdrInfo();
        if (odrInfo == null) {
            Trace.Error("getSendOdrInfo == NULL");
            return;
        }
        IVanConstants.StlmtInfo cshRcptInfo = new IVanConstants.StlmtInfo();

        // 0 gives a private receipt and 1 a business expense receipt; any other value leaves the
        // request type unset.
        if (m_nDeductionType == 0) { // 소득공제 체크
            cshRcptInfo.setReqType("CSH_PRIV_STLMT");
            cshRcptInfo.setCashType("현금영수증");
        } else if (m_nDeductionType == 1) { // 지출증빙 체크
            cshRcptInfo.setReqType("CSH_CORP_STLMT");
            cshRcptInfo.setCashType("사업자지출증빙");
        }

        String strCashTotalNum = m_etPIN.getCardNum();
        String strMSR = m_etPIN.getMSRText();

        // Reader text is appended when present and marks the entry "S"; a keyed entry is marked
        // "K".
        if (!TextUtils.isEmpty(strMSR)) {
            strCashTotalNum += strMSR;
            cshRcptInfo.setCardWccType("S");
        } else {
            cshRcptInfo.setCardWccType("K");
        }
        cshRcptInfo.setCardNum(strCashTotalNum);
        cshRcptInfo.setSettlePrice(String.valueOf(getSettlePrice()));
        if (mCustomerData != null) {
            cshRcptInfo.setCstUid(mCustomerData.getCstUid());
            cshRcptInfo.setCustomerData(mCustomerData);
        }
        cshRcptInfo.setCancelUsrUid(getUsrUid());
        // In backup mode the typed approval number goes with a forced request.
        if (isForce) {
            String strBackupApprNum = m_ftvBackupDeviceAuth.getText().toString();
            cshRcptInfo.setBackupApprNum(strBackupApprNum);
            cshRcptInfo.setForceStlmt(true);
        }
        postGoPay(odrInfo, cshRcptInfo);
    }

    /**
     * <pre>
     * OK CASHBAG 포인트사용 요청
     * 카드번호, 포인트 사용량, 비밀번호를 가져와서 요청한다.
     * </pre>
     *
     * @param isForce 강제요청 여부
     */
    private void goOCBPay(boolean isForce) {
        // Sends an OCB_STLMT request with the card number, the points in the pay price field with
        // commas removed (e.g. "2,500" to "2500"), and the password.
        showLoading();
        SendOdrInfo odrInfo = getSendOdrInfo();
        if (odrInfo == null) {
            Trace.Error("getSendOdrInfo == NULL");
            return;
        }

        IVanConstants.StlmtInfo ocbStlmtInfo = new IVanConstants.StlmtInfo();
        ocbStlmtInfo.setReqType("OCB_STLMT");
        ocbStlmtInfo.setCardNum(m_etOCBCardNum.getCardNum());
        String strUsingPoint = m_ftvPayPrice.getText().toString().replaceAll(",", "");
        ocbStlmtInfo.setSettlePrice(strUsingPoint);
        ocbStlmtInfo.setPw(m_ftvPassword.getText().toString());
        ocbStlmtInfo.setCancelUsrUid(getUsrUid());
        postGoPay(odrInfo, ocbStlmtInfo);
    }

    /**
     * 포스에 저장되어 있는 사용자 UID를 구한다.
     *
     * @return long 형태의 uid를 반환한다.
     */
    private long getUsrUid() {
        // Reads LOGIN_UID from app settings; empty gives -1 and a stored value must be numeric for
        // Long.parseLong.
        long lLoginUid = -1;
        String strLoginUid = DbConfig.AppInfo.getString(this, "LOGIN_UID");
        Trace.Debug(">> strLoginUid = " + strLoginUid);
        if (!TextUtils.isEmpty(strLoginUid)) {
            lLoginUid = Long.parseLong(strLoginUid);
        }
        Trace.Debug(">> lLoginUid = " + lLoginUid);
        return lLoginUid;
    }

    /**
     * 결제처리
     */
    private void goPay() {
        // Routes by dialog type: card goes direct or through the sign pad, credit and ETC go
        // straight to their requests, and cash chooses receipt or plain cash from the deduction
        // state.
        Trace.Debug("++ RePaymentDialog.goPay()");
        Trace.Debug(">> m_bDeferredMode = " + m_nDeferredMode);

        // Backup mode or the IC flag pay at once; otherwise the sign pad runs first and its result
        // calls goCardPay(false).
        if (getDialogType() == DIALOG_TYPE_CARD_PAYMENT) {
            if (isBackupDevice() || m_bICCardPay) {
                goCardPay(true);
            } else {
                goCardSignPad();
            }
        } else if (getDialogType() == DIALOG_TYPE_CREDIT) {
            Trace.Debug(">> m_nDialogType == DIALOG_TYPE_CREDIT");
            goCrdtPay(false);
        } else if (getDialogType() == DIALOG_TYPE_ETC_PAYMENT) {
            goOCBPay(false);
        } else if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT) {
            m_etPIN.getCardNum();

            // Deduction unselected means a cash receipt, forced in backup mode.
            if (m_ibDeduction.isSelected() == false) { // 현금영수증 체크
                goCashReceiptPay(isBackupDevice());
            } else {
                goCashPay(false);
            }
        }
        Trace.Debug("-- RePaymentDialog.goPay()");
    }

    /**
     * 서명패드 호출.
     */
    private void goCardSignPad() {
        // Opens the sign pad with the settle price; REQUEST_CODE_SIGN_PAD in onActivityResult
        // decodes the signature and pays.
        showLoading(getString(R.string.payment_van_loading_txt));
        InputSignDialog.TransferData transData = new InputSignDialog.TransferData();
        transData.setTotalAmt(getSettlePrice());
        Bundle bundle = new Bundle();
        bundle.putSerializable("TransferData", transData);
        pushPageForResult(InputSignDialog.class, bundle, REQUEST_CODE_SIGN_PAD);
    }

    /**
     * Applies one keypad code to the selected field: reads its text, normalises it, refuses amount
     * input that would pass nine digits, computes the new text, and writes it back,
     * comma-formatted for amount fields. E.g. pay price "1,200" and key 5 give "1200", "12005",
     * then "12,005".
     */
    @Override
    protected void WriteCalculate(int nType) {
        Trace.Debug("++ RePaymentDialog.WriteCalculate()");
        Trace.Debug(">> nType = " + nType);

        String strAddedText = "";
        String strInputText = "";

        int nSelectedEditTextType = getSelectedEditText();
        Trace.Debug(">> nSelectedEditTextType = " + nSelectedEditTextType);

        // Loads the current text of the selected field into m_strSaveData; an unknown target that
        // is not a FontTextView ends the call.
        switch (nSelectedEditTextType) {
            case R.id.PAYMENT_FTV_CREDIT_PRICE:
                m_strSaveData = m_ftvCreditPrice.getText().toString();
                break;
            case R.id.PAYMENT_ET_CREDIT_KEYWORD:
                m_strSaveData = m_etSearchKeyWord.getCardNum();
                break;
            case R.id.FTV_INSTALLMENTS:
                m_strSaveData = m_ftvInstallments.getText().toString();
                break;
            case R.id.FTV_PAY_PRICE:
                m_strSaveData = m_ftvPayPrice.getText().toString();
                break;
            case R.id.PAYMENT_FTV_RECEIVE_PRICE:
                m_strSaveData = m_ftvReceivePrice.getText().toString();
                break;
            case R.id.PAYMENT_FTV_CHANGE_PRICE:
                m_strSaveData = m_ftvChangePrice.getText().toString();
                break;
            case R.id.ET_PIN:
                m_strSaveData = m_etPIN.getText().toString();
                break;
            case R.id.PAYMENT_FTV_BACKUP_AUTH_NUM:
                m_strSaveData = m_ftvBackupDeviceAuth.getText().toString();
                break;
            case R.id.ET_OCB_CARD_NUM:
                m_strSaveData = m_etOCBCardNum.getText().toString();
                break;
            case R.id.TV_PAYMENT_PASSWORD:
                m_strSaveData = m_ftvPassword.getText().toString();
                break;
            default:
                Trace.Debug(">> default");
                View vw = findViewById(nSelectedEditTextType);
                if (vw instanceof FontTextView) {
                    m_strSaveData = ((FontTextView) vw).getText().toString();
                } else { // 의도되지 않은 필드...
                    return;
                }
                break;
        }

        Trace.Debug(">> m_strSaveData = " + m_strSaveData);

        // Number fields keep their text as typed; amount fields drop commas, and a lone "0" counts
        // as empty so the next digit replaces it.
        if (getSelectedEditText() == R.id.ET_PIN || getSelectedEditText() == R.id.PAYMENT_FTV_BACKUP_AUTH_NUM
                || getSelectedEditText() == R.id.TV_PAYMENT_PASSWORD || getSelectedEditText() == R.id.PAYMENT_ET_CREDIT_KEYWORD
                || getSelectedEditText() == R.id.TV_SEARCH_KEYWORD || getSelectedEditText() == R.id.ET_OCB_CARD_NUM) {
            // 번호 입력 필드는 입력값을 그대로 사용
            strAddedText = m_strSaveData;
        } else {
            // 값 후위 처리를 위해
            if (m_strSaveData.equalsIgnoreCase("0")) {
                // 0일때는 항시 0이다.
                m_strSaveData = "";
            }

            Trace.Debug(">> #1# m_strSaveData = " + m_strSaveData);
            if (m_strSaveData.length() > 0 && !m_strSaveData.equalsIgnoreCase("")) {
                strAddedText = m_strSaveData.replaceAll(",", "");
            }
        }

        // For pay, change and received amounts, nine or more digits block further digits while
        // backspace and clear still work.
        Trace.Debug(">> strAddedText = " + strAddedText);

        // 오버플로우 체크
        if ((getSelectedEditText() == R.id.FTV_PAY_PRICE || getSelectedEditText() == R.id.PAYMENT_FTV_CHANGE_PRICE
                || getSelectedEditText() == R.id.PAYMENT_FTV_RECEIVE_PRICE) && nType != 10 && nType != 11
                && strAddedText.length() != 0
                && strAddedText.length() >= 9) {
            Trace.Debug("-- return overflow Integer");
        } else {
            // Computes the new text from strAddedText and the key; 0 and 00 append zeros, 10
            // removes the last character, 11 clears, and other codes append the digit.
            switch (nType) {
                case 0: // 0 입력 처리
                case 13: // 00 입력 처리.
                    int nLength = strAddedText.length();

                    // A zero is added to number fields in any state, but to an amount field only
                    // after at least one digit, so an empty amount never starts with 0.
                    if (getSelectedEditText() == R.id.ET_PIN
                            || getSelectedEditText() == R.id.PAYMENT_FTV_BACKUP_AUTH_NUM
                            || getSelectedEditText() == R.id.TV_PAYMENT_PASSWORD
                            || getSelectedEditText() == R.id.PAYMENT_ET_CREDIT_KEYWORD
                            || getSelectedEditText() == R.id.TV_SEARCH_KEYWORD
                            || getSelectedEditText() == R.id.ET_OCB_CARD_NUM
                            || (getSelectedEditText() != R.id.ET_PIN && nLength >= 1)) {
                        strInputText = strAddedText + "0";
                    } else {
                        Trace.Debug("-- return");
                        return;
                    }

                    // Fields other than PIN, OCB card, backup approval and credit keyword are
                    // capped at nine characters; "00" adds its second zero after this check and is
                    // checked again further down.
                    if (getSelectedEditText() != R.id.ET_PIN
                            && getSelectedEditText() != R.id.ET_OCB_CARD_NUM
                            && getSelectedEditText() != R.id.PAYMENT_FTV_BACKUP_AUTH_NUM
                            && getSelectedEditText() != R.id.PAYMENT_ET_CREDIT_KEYWORD
                            && strInputText.length() > 9) {
                        Trace.Debug("-- return overflow Integer");
                        return;
                    }


                    if (nType == 13) // 00 입력시 0을 하나 더 붙인다.
                        strInputText = strInputText + "0";

                    break;
                case 10: // 백스페이스
                    // Backspace on an empty field does nothing.
                    int nTextLength = strAddedText.length();

                    if (nTextLength <= 0) {
                        Trace.Debug("-- return");
                        return;
                    }
                    strInputText = strAddedText.substring(0, nTextLength - 1);

                    break;
                case 11: // 전체 삭제
                    // Clearing the ETC password also restarts the external keypad so it can be
                    // entered again.
                    strInputText = "";
                    if (getDialogType() == DIALOG_TYPE_ETC_PAYMENT && m_nSelectedType == R.id.TV_PAYMENT_PASSWORD) {
                        startInputKeypad(m_ftvPassword);
                    }
                    break;
                // Code 12 only moves focus and writes nothing.
                case 12: // 다음 입력 필드로 포커스 이동
                    moveNextFocus();
                    return;
                default:
                    // strInputText is still empty here, so it becomes the digit and is then
                    // prefixed with the existing text.
                    if (!strInputText.equals("") && strInputText.length() > 0) {
                        strInputText = strInputText + Integer.toString(nType);
                    } else {
                        strInputText = Integer.toString(nType);
                    }

                    if (strAddedText != null && !strAddedText.equals("") && strAddedText.length() > 0) {
                        strInputText = strAddedText + strInputText;
                    }

                    Trace.Debug(">> strInputText = " + strInputText);

                    break;
            }

            // Final nine-character cap, catching "00" appended after the earlier check.
            if (getSelectedEditText() != R.id.ET_PIN
                    && getSelectedEditText() != R.id.ET_OCB_CARD_NUM
                    && getSelectedEditText() != R.id.PAYMENT_FTV_BACKUP_AUTH_NUM
                    && getSelectedEditText() != R.id.PAYMENT_ET_CREDIT_KEYWORD
                    && strInputText.length() > 9) {
                Trace.Debug("-- return overflow Integer");
                return;
            }

            // The base buffer keeps the raw new text before commas are stripped for parsing.
            m_strSaveData = strInputText;
            if (!TextUtils.isEmpty(strInputText))
                strInputText = strInputText.replaceAll(",", "");

            Trace.Debug(">> strInputText = " + strInputText);

            Trace.Debug(">> getSelectedEditText() = " + getSelectedEditText());
            // Writes the result back; amount fields are shown through getDecimalFormat, number
            // fields as raw digits.
            switch (getSelectedEditText()) {
                case R.id.PAYMENT_FTV_CREDIT_PRICE:
                    if (!TextUtils.isEmpty(strInputText)) {
                        m_ftvCreditPrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
                    } else {
                        m_ftvCreditPrice.setText("");
                    }
                    break;
                case R.id.PAYMENT_ET_CREDIT_KEYWORD:
                    if (!TextUtils.isEmpty(strInputText)) {
                        m_etSearchKeyWord.setText(strInputText);
                    } else {
                        m_etSearchKeyWord.setText("");
                    }
                    // Keeps the cursor after the last character of the keyword.
                    m_etSearchKeyWord.setSelection(m_etSearchKeyWord.length()); // 커서 마지막 글자 뒤로!!
                    break;
                case R.id.FTV_INSTALLMENTS:
                    if (!TextUtils.isEmpty(strInputText)) {
                        m_ftvInstallments.setText(strInputText);
                    } else {
                        m_ftvInstallments.setText("");
                    }
                    break;
                case R.id.FTV_PAY_PRICE:
                    if (!TextUtils.isEmpty(strInputText)) {
                        m_ftvPayPrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
                    } else {
                        m_ftvPayPrice.setText("");
                    }
                    break;
                case R.id.PAYMENT_FTV_RECEIVE_PRICE:
                    if (!TextUtils.isEmpty(strInputText)) {
                        m_ftvReceivePrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
                    } else {
                        m_ftvReceivePrice.setText("");
                    }
                    break;
                case R.id.PAYMENT_FTV_CHANGE_PRICE:
                    if (!TextUtils.isEmpty(strInputText)) {
                        m_ftvChangePrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
                    } else {
                        m_ftvChangePrice.setText("");
                    }
                    break;

                case R.id.ET_PIN:
                    // Clearing the PIN also clears its stored card number so reader input does not
                    // linger.
                    m_bIsSwipe = true;
                    if (!TextUtils.isEmpty(strInputText)) {
                        m_etPIN.setText(strInputText);
                    } else {
                        m_etPIN.setCardNum("");
                        m_etPIN.setText("");
                    }
                    break;

                case R.id.PAYMENT_FTV_BACKUP_AUTH_NUM:
                    if (!TextUtils.isEmpty(strInputText)) {
                        m_ftvBackupDeviceAuth.setText(strInputText);
                    } else {
                        m_ftvBackupDeviceAuth.setText("");
                    }
                    break;
                case R.id.TV_SEARCH_KEYWORD:
                    if (!TextUtils.isEmpty(strInputText)) {
                        m_tvSearchInput.setText(strInputText);
                    } else {
                        m_tvSearchInput.setText("");
                    }
                    break;
                case R.id.ET_OCB_CARD_NUM:
                    if (!TextUtils.isEmpty(strInputText)) {
                        m_etOCBCardNum.setText(strInputText);
                    } else {
                        m_etOCBCardNum.setCardNum("");
                        m_etOCBCardNum.setText("");
                    }
                    break;
                case R.id.TV_PAYMENT_PASSWORD:
                    if (!TextUtils.isEmpty(strInputText)) {
                        m_ftvPassword.setText(strInputText);
                    } else {
                        m_ftvPassword.setText("");
                    }
                    break;

                // Other FontTextView targets are treated as amounts and formatted; other views are
                // left untouched.
                default:
                    Trace.Debug(">> default");
                    View vw = findViewById(nSelectedEditTextType);
                    if (vw instanceof FontTextView) {
                        if (!TextUtils.isEmpty(strInputText)) {
                            ((FontTextView) vw).setText(
                                    UtilStr.getDecimalFormat(Long.parseLong(strInputText)));
                        } else {
                            ((FontTextView) vw).setText("");
                        }
                    } else { // 의도되지 않은 필드...
                        return;
                    }
                    break;
            }

            Trace.Debug("-- RePaymentDialog.WriteCalculate()");

        }
    }

    /**
     * 포커스 이동
     */
    private void moveNextFocus() {
        // Toggles the keypad target between the two main fields of the card, cash and ETC layouts;
        // other selections stay where they are.
        Trace.Debug("++ RePaymentDialog.moveNextFocus()");

        if (m_nDialogType == DIALOG_TYPE_CARD_PAYMENT) {
            if (m_nSelectedType == R.id.FTV_INSTALLMENTS) {
                drawSelectedTextViewUI(R.id.FTV_PAY_PRICE);
            } else if (m_nSelectedType == R.id.FTV_PAY_PRICE) {
                drawSelectedTextViewUI(R.id.FTV_INSTALLMENTS);
            }

        } else if (m_nDialogType == DIALOG_TYPE_CASH_PAYMENT) {
            if (m_nSelectedType == R.id.PAYMENT_FTV_RECEIVE_PRICE) {
                drawSelectedTextViewUI(R.id.FTV_PAY_PRICE);
            } else if (m_nSelectedType == R.id.FTV_PAY_PRICE) {
                drawSelectedTextViewUI(R.id.PAYMENT_FTV_RECEIVE_PRICE);
            }

        } else if (m_nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
            if (m_nSelectedType == R.id.ET_OCB_CARD_NUM) {
                drawSelectedTextViewUI(R.id.TV_PAYMENT_PASSWORD);
            } else if (m_nSelectedType == R.id.TV_PAYMENT_PASSWORD) {
                drawSelectedTextViewUI(R.id.ET_OCB_CARD_NUM);
            }
        }
    }

    /**
     * 포인트 적립 메시지
     */
    private String getPntSaveMsg() {
        // Joins the store point and OCB saving messages and appends the success suffix; with
        // neither result it returns an empty string.
        String strStorePntSaveMsg = "";
        String strOCBPntSaveMsg = "";

        // The store point message uses the settled amount stored for the point-save result.
        if (m_pntSaveStlmt != null) {
            long lSavePoint = m_pntSaveStlmt.getStlmtAmt();
            strStorePntSaveMsg = String.format(getString(R.string.str_popup_addition_mypoint_ok),
                    UtilStr.getDecimalFormat(lSavePoint));
        }
        // The ETC type pays with OCB points, so no OCB saving message is built there.
        if (m_ocbSaveStlmt != null) {
            if (getDialogType() == DIALOG_TYPE_ETC_PAYMENT) {
                // OCB 결제시에는 적립 메시지를 만들지 않는다.
            } else {
                long lAddedPoint = 0;
                String strRtnMsg = m_ocbSaveStlmt.getStlmtRtnMsg();
                // The saved points are the first pipe-separated field of the return message, e.g.
                // "150|3200" gives 150; a missing pipe or non-numeric field gives 0.
                if (strRtnMsg != null && strRtnMsg.contains("|")) {
                    String[] ss = strRtnMsg.split("\\|");
                    try {
                        lAddedPoint = Long.parseLong(ss[0]); // 적립 포인트는 제일 앞에 온다.
                    } catch (NumberFormatException e) {
                        lAddedPoint = 0;
                        Trace.Error("NumberFormatException 발생함.");
                    }
                }

                // A line break separates the OCB part from a preceding store point part.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(strStorePntSaveMsg)) {
                    sb.append(",\n");// mypoint 저장 성공 메시지가 있으면 줄바꿈.
                }
                sb.append(getString(R.string.str_popup_msg_ocb_save_success,
                        UtilStr.getDecimalFormat(lAddedPoint)));
                strOCBPntSaveMsg = sb.toString();
                sb.delete(0, sb.length());
            }
        }

        return UtilStr.isEmpty(strStorePntSaveMsg) && UtilStr.isEmpty(strOCBPntSaveMsg) ?  "" :
                strStorePntSaveMsg + strOCBPntSaveMsg + getString(R.string.str_pnt_save_success);
    }

    /**
     * 결제 결과가 있을 경우 처리
     */
    public void endPaymentMethod() {
        // On success it shows the completion toast, schedules the point toast, opens the cash
        // drawer or asks for the safe password, and shares the customer; then PrintNFinishPage
        // runs unless the password box will run it.
        Trace.Debug("++ RePaymentDialog.endPaymentMethod()");

        int nDialogType = getDialogType();

        String strCompleteMsg;
        // A full payment gets the completion text; a partial one gets a text with the settled
        // amount.
        if (isCompletePayment()) {
            strCompleteMsg = getString(R.string.payment_scenario_complete_cash);
        } else {
            strCompleteMsg = getString(R.string.str_success_payment, getSettlePrice());
        }

        if (m_nPayResultErrorCd == 0) {
            UIUtility.showToast(this, strCompleteMsg, Toast.LENGTH_LONG);

            // Computed now, while the save settlements are set, because PrintNFinishPage clears
            // customer state before the delayed toast runs.
            final String strPntSaveMsg = getPntSaveMsg();

            // The point toast waits 2 seconds so it does not overlap the completion toast.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 일정 간격 후 포인트 적립 메세지를 노출 시킴.
                    if(TextUtils.isEmpty(strPntSaveMsg) == false) {
                        Toast.makeText(RePaymentDialog.this, strPntSaveMsg, Toast.LENGTH_LONG).show();
                        // A store point save without customer agreement adds a second toast about
                        // consent.
                        if( m_pntSaveStlmt != null && m_isAgmtYn == false) {
                            Toast.makeText(RePaymentDialog.this,
                                    getResources().getString(
                                            R.string.str_need_customer_agree, UtilStr.getDecimalFormat(getSettlePrice())),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }, 2000);

            // When the safe password box is shown, PrintNFinishPage is left to the box's result in
            // onMsgBoxResult.
            boolean isPwdDialogShown = false;


            // 카드
            if (nDialogType == DIALOG_TYPE_CARD_PAYMENT) {
                // For card payments the drawer opens only when the store enables it for card
                // settlement, through the password box if the store requires one.
                if (DStorePos.getInstance(this).isCdStlmtMnbxOpenYn()) {
                    if (DStorePos.getInstance(this).isMnbxPwUseYn()) {
                        // 금고 비밀번호 요청
                        showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE,
                                IUiConstants.MSGBOX_TYPE_SPECIAL,
                                getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
                        isPwdDialogShown = true;
                    } else {
                        ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                    }
                }

            } else if (nDialogType == DIALOG_TYPE_CASH_PAYMENT) {
                // For cash the drawer opens when no cash receipt was requested or the store's
                // receipt printer code differs from the one literal compared here.
                if (m_ibDeduction.isSelected() || !"KTC-5700".equals(DStorePos.getInstance(this).getRcptPrintCd())) {
                    if (DStorePos.getInstance(this).isMnbxPwUseYn()) {
                        // 금고 비밀번호 요청
                        showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE,
                                IUiConstants.MSGBOX_TYPE_SPECIAL,
                                getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
                        isPwdDialogShown = true;
                    } else {
                        ExternalDeviceManager.getInstance(this).printKickOutDrawaer();
                    }
                }
            }

            // The ETC type does not share the customer with the sale.
            if (getDialogType() != DIALOG_TYPE_ETC_PAYMENT) {
                OrderManager.setSharedCustomerInfo(this, m_lSaleUid);
            }

            if (isPwdDialogShown) {
                return;
            }
        }

        // Also reached after a failed payment, where PrintNFinishPage only hides loading.
        PrintNFinishPage();

        Trace.Debug("-- RePaymentDialog.endPaymentMethod()");
    }

    /**
     * 영수증 출력 및 종료 처리
     */
    private void PrintNFinishPage() {
        // On a successful payment: prints, sends CRM data, updates OrderManager for the payment
        // mode, closes pages, and resets OCB, point and customer state.
        hideLoading();

        if (m_nPayResultErrorCd == 0) {
            setResult(RESULT_OK);
            // The order-end flag sent with the CRM point save is "N" here.
            String orderEnd = "N";
            // The IC path prints no receipt.
            if (!m_bICCardPay) {
                printReceipt(getPayedPrice(), getSettlePrice());
            }

            // Full payments without a customer, or any full credit payment, send the order list to
            // CRM as finished.
            if ((mCustomerData == null || getDialogType() == DIALOG_TYPE_CREDIT) && isCompletePayment()) {
                sendOrderListToCRM("Y");
            }
            // With CRM and a stored point save, the saved and usable points are reported with the
            // customer's name and phone.
            if (PosDataManager.getInstance().isCrmEnable() == true && m_pntSaveStlmt != null) {
                StorePointInfoData data = RUtility.getStorePoint(m_pntSaveStlmt);
                long lSavePoint = data.getSavePoint();     // 포인트 적립
                PosDataManager.getInstance().postPosToCrm_Point_Save(mCustomerData.getCstNm(), mCustomerData.getCstMb(),
                        (int) lSavePoint, 0,
                        (int) data.getUsablePoint(), // 가용 포인트
                        orderEnd, this);
            }

            // Change payment keeps the new sale uid in OrderManager and closes this page.
            if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT) {
                OrderManager.setSaleUid(m_lSaleUid);

                finishPage();

                if (isCompletePayment() == true) {

                }
            } else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.RESALE_PAYMENT) {

                OrderManager.setSaleUid(m_lSaleUid);


                // Resale closes one extra page when the payment completes after a complex-mode 501
                // page.
                if (isCompletePayment() && m_nComplexMode == 501) {
                    // 연계 창생성 후에 결제한 경우 연계창까지 종료
                    finishMultiPage(2);
                } else {
                    finishPage();
                }

                if (isCompletePayment() == true) {
                }
            } else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                // Credit repayment closes this page and the one below.
                finishMultiPage(2);
            } else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
                // A completed deferred payment resets the sale uid to -1 and closes two pages, or
                // three after a complex-mode 501 page; a partial one keeps the sale uid and closes
                // this page.
                if (isCompletePayment()) { // 모든금액을 결제하였다면 SaleUid를 -1로 변경
                    OrderManager.setSaleUid(-1);

                    if (m_nComplexMode == 501) {
                        // 연계 창생성 후에 결제한 경우...연계창까지 종료
                        finishMultiPage(3);
                    } else {
                        finishMultiPage(2);
                    }
                } else {
                    OrderManager.setSaleUid(m_lSaleUid);
                    finishPage();
                }
            } else {
                // Other modes clear the order list either way, but only a full payment outside
                // complex mode 502 asks for a refresh and resets the sale uid.
                if (isCompletePayment() && m_nComplexMode != 502) {
                    // 주문/결제 완료 시 주문 내용 초기화
                    OrderManager.setOrderList(null);
                    OrderManager.setRefreshDataYN(true);
                    OrderManager.setSaleUid(-1);
                } else {
                    OrderManager.setSaleUid(m_lSaleUid);
                    OrderManager.setOrderList(null);
                    OrderManager.setRefreshDataYN(false);
                }

                // After a full payment, complex mode 501 closes one extra page.
                if (isCompletePayment()) {
                    if (m_nComplexMode == 501) {
                        // 연계 창생성 후에 결제한 경우...연계창까지 종료
                        finishMultiPage(2);
                    } else {
                        finishPage();
                    }
                } else { // 부분 결제
                    finishPage();
                }
            }
            // Reset after any successful payment so the next payment starts without OCB saving,
            // point data or a customer.
            m_doOCBSaving = false;
            setIsPointData(false);
            mCustomerData = null;
            OrderManager.setCustomerData(null);
        }
    }

    /**
     * Loads this sale's settlements, totals card, cash, credit, OCB and store point amounts, and
     * sends the order data to CRM; it does nothing without a positive sale uid or in credit
     * repayment.
     */
    private void sendOrderListToCRM(String orderEnd) {
        if (m_lSaleUid > 0 && m_nDeferredMode != OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            ArrayList<DStlmt> settlementList = new DbReqGetStlmtList(this, -1, m_lSaleUid, null).execute();
            if (PosDataManager.getInstance().isCrmEnable()) { // CRM에 전송
                ComplexStlmtData stlmtData = new ComplexStlmtData(this, settlementList);
                // The five totals are summed as long and cast to int for the CRM order data.
                int nTotalStlmt = (int) (stlmtData.getTotalCardAmountLong() + stlmtData.getTotalCashAmountLong() +
                        stlmtData.getTotalCreditAmountLong() + stlmtData.getTotalOCBAmountLong() + stlmtData.getTotalStorePointAmountLong());
                // Only deferred payment sends a table uid.
                long tblUid = -1;
                if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
                    tblUid = OrderManager.getTable().getTblUid();
                }
                OrderState.OrderData data = CUtility.makeOrderCrm(this,
                        tblUid,
                        stlmtData,
                        orderEnd,
                        nTotalStlmt,
                        0L,
                        (int) m_bundlePreData.getDiscountPrice(),
                        (int) m_bundlePreData.getSumPrice(),
                        OrderManager.getAllOrderList(),
                        -1);
                sendToCrm(data);
            }
        } else {
            Trace.Error("sendOrderListToCRM PAYMENTMODE.CREDIT_REPAYMENT");
        }
    }

    /**
     * Switches the base state machine to OrderState and hands it the order data; null data sends
     * nothing.
     */
    private void sendToCrm(OrderState.OrderData data) {
        if (data != null) {
            changeState(new OrderState());
            State curState = getCurrentState();
            if (curState != null) {
                curState.setQueryData(data);
            }
        }
    }

    /**
     * 현재 결제된 정보를 기반으로 영수증 출력
     *
     * @param lPayedPrice : 받을 금액
     * @param paymentPrice : 결제 금액
     */

    public void printReceipt(long lPayedPrice, long paymentPrice) {
        // Prints either an integrated receipt for the whole complex sale or one receipt for this
        // payment built from the stored settlement, save results and coupon.
        Trace.Debug("++ RePaymentDialog.printReceipt()");
        Trace.Debug(">> lSettlePrice = " + lPayedPrice);

        // Without the receipt checkbox the receipt prints by default.
        boolean isPrintReceipt = true;
        if (m_cbPrintReceipt != null) {
            isPrintReceipt = m_cbPrintReceipt.isChecked();
        }

        // Integrated printing needs the store setting and a complex mode other than -1.
        m_bIsPrintIntegrated = DStorePosCfg.getInstance(this).isRcptCplxUntdPrint(); // 통합출력 설정값 확인


        if (m_bIsPrintIntegrated) {
            m_bIsPrintIntegrated = m_nComplexMode != -1; // 여러 테이블 선택시
        }

        // Integrated printing waits for the payment that completes the sale; single receipts skip
        // backup-device payments.
        if (m_bIsPrintIntegrated && isCompletePayment() == false) { // 통합 출력이고 결제가 완료되지 않은 경우 출력하지 않음
            return;
        } else if (m_bIsPrintIntegrated == false && isBackupDevice() == true) {
            // 백업기기 결제는 출력하지 않음
            return;
        }

        ArrayList<DOdr> order = OrderManager.getOrderList();
        ArrayList<DOdr> groupOrder = OrderManager.getGroupOrderList();

        String strReceiptNum = "";
        String strTblNm = "";
        // Receipt number and table name come from the stored sale when a sale uid exists;
        // otherwise both stay empty.
        if (m_lSaleUid > 0) {
            DSale sale = new DbReqGetSale(getApplicationContext(), 1, m_lSaleUid, null).execute();
            strReceiptNum = sale.getRcptNum();
            strTblNm = sale.getTblNm();
        }

        // The receipt time is the current date and time joined as yyyyMMdd plus HHmmss and
        // formatted by Utility.
        String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
        String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
        String strDate = Utility.parseDateNTimeS(ymd + hms);

        // 통합 출력
        if (m_bIsPrintIntegrated && m_nDeferredMode != OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            // Credit repayment never uses the integrated receipt.
            RUtility.printIntergratedReceipt(this, m_nDeferredMode, order, groupOrder, strReceiptNum,
                    isPrintReceipt,
                    m_cbPrintOrderList.isChecked(),
                    strDate, m_lSaleUid, strTblNm);
        } else {
            // 개별 출력
            CashPaymentInfoData cashData = null;
            CardInfoData cardData = null;
            OCBInfoData ocbData = null;
            StorePointInfoData pointData = null;
            CreditInfoData creditData = null;

            /* 카드 정보 설정 */
            if (getDialogType() == DIALOG_TYPE_CARD_PAYMENT) {
                // Card details come from the stored settlement; installments default to 1 when the
                // field is missing or empty.
                if (m_paymentStlmt != null) {
                    int nInstallments = 1;

                    if ((m_ftvInstallments != null) && (TextUtils.isEmpty((String) m_ftvInstallments.getText()) == false)) {
                        nInstallments = Integer.parseInt(m_ftvInstallments.getText().toString());
                    }

                    // The settle price, not the amount received, is printed as the card amount.
                    cardData = new CardInfoData(m_paymentStlmt.getEncStlmtMtdId(), m_paymentStlmt.getAcqCorp(), m_paymentStlmt.getStlmtAprvNum(),
                            m_paymentStlmt.getMbrStoreNum(), m_paymentStlmt.getSlipNum(), nInstallments, getSettlePrice());

                    cardData.setSignPrint(true);
                }
                /* 현금 정보 설정 */
            } else if (getDialogType() == DIALOG_TYPE_CASH_PAYMENT) {
                if (m_paymentStlmt != null) {
                    // Cash details carry the deduction type, authorisation id, approval number,
                    // amounts and the received amount for the change line.
                    cashData = new CashPaymentInfoData();

                    String cardNum = m_paymentStlmt.getEncStlmtMtdId();
                    // A stored method id equal to the fixed literal below overrides the deduction
                    // type with 2.
                    cashData.setTaxSaveType(m_nDeductionType);
                    if (TextUtils.isEmpty(cardNum) == false) {
                        if (cardNum.equals("0100001234")) {
                            cashData.setTaxSaveType(2);
                        }
                        cashData.setAuthNo(cardNum);
                    }

                    cashData.setCashAmt(paymentPrice);
                    cashData.setConfirmNo(m_paymentStlmt.getStlmtAprvNum());
                    // The tax-save flag is set when a cash receipt was requested, i.e. deduction
                    // unselected.
                    cashData.setTaxSave(!m_ibDeduction.isSelected());
                    cashData.setTaxSaveAmt(paymentPrice);
                    cashData.setReceivedAmt(getReceivePrice());
                }
            } else if (getDialogType() == DIALOG_TYPE_ETC_PAYMENT) {
                if (m_paymentStlmt != null) {
                    // In the ETC type the paid points are the payment price, and the remaining
                    // points are the second pipe-separated field, e.g. "150|3200" gives 3200.
                    long lPaidPoint = paymentPrice;  // OCB포인트 사용
                    long lAvailablePoint = 0L; // 잔액 포인트
                    if (m_paymentStlmt.getStlmtRtnMsg() != null && m_paymentStlmt.getStlmtRtnMsg().contains("|")) {
                        String[] ss = m_paymentStlmt.getStlmtRtnMsg().split("\\|");
                        lAvailablePoint = Long.parseLong(ss[1]); // 사용가능한 포인트는 두번째에 있다
                    }
                    // The OCB card number is printed masked.
                    String strMakedCardNum = HomeUtility.getMaskedCardNumberString(m_strOCBCardNum);

                    ocbData = new OCBInfoData(false,
                            strMakedCardNum,
                            m_paymentStlmt.getStlmtAprvNum(),
                            0L,     // 적립포인트
                            lAvailablePoint,    // 사용 가능한 포인트
                            lPaidPoint);
                }
            } else if (getDialogType() == DIALOG_TYPE_CREDIT) {
                // Credit receipts show the customer's masked card number and the payment amount.
                String cstCardNum = HomeUtility.getMaskedCardNumberString(mCustomerData.getCstCdNum());
                creditData = new CreditInfoData("", cstCardNum, paymentPrice);
            }
            // okcash point 적립 정보를 프린터에게 넘겨준다.
            if (getDialogType() != DIALOG_TYPE_ETC_PAYMENT) {
                // Outside the ETC type, a completed OCB save supplies the OCB block of the
                // receipt.
                if (m_doOCBSaving == true && m_ocbSaveStlmt != null) {
                    ocbData = RUtility.getOCBPointInfo(m_ocbSaveStlmt);
                }
            }

            // The store point block is added only when the customer was marked as point data and
            // the save succeeded.
            if (isPointData() == true && m_pntSaveStlmt != null) {
                pointData = RUtility.getStorePoint(m_pntSaveStlmt);
            }

            // A coupon prints only when the bundle has both its number and its name.
            CouponInfoData couponInfoData = null;
            if (TextUtils.isEmpty(m_bundlePreData.getCouponNum()) == false && TextUtils.isEmpty(m_bundlePreData.getCouponName()) == false) {
                Trace.Debug(">> Print CouponNum : " + m_bundlePreData.getCouponNum());
                Trace.Debug(">> Print CouponName : " + m_bundlePreData.getCouponName());
                couponInfoData = new CouponInfoData(m_bundlePreData.getCouponNum(), m_bundlePreData.getCouponName());
            }

            // Credit repayment prints a redeem receipt; deferred payment prints a group receipt
            // for the current table; other modes print a normal receipt.
            if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                ExternalDeviceManager.getInstance().printRedeemReceipt(cashData, cardData, strDate, paymentPrice);
            } else if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
                // Without a table in OrderManager, deferred payment prints nothing here.
                if (OrderManager.getTable() != null) {
                    // 그룹 영수증 출력
                    ExternalDeviceManager.getInstance(this).printGroupReceipt(isPrintReceipt,
                            m_cbPrintOrderList.isChecked(),
                            strReceiptNum, order, groupOrder,
                            cashData, cardData, creditData, ocbData, pointData,
                            couponInfoData, strDate, m_bundlePreData.getTipPrice(), lPayedPrice, strTblNm);
                }
            } else { // 영수증 일반 출력
                ExternalDeviceManager.getInstance(this).printReceipt(isPrintReceipt, m_cbPrintOrderList.isChecked(),
                        order, strReceiptNum, cashData, cardData, creditData, ocbData, pointData,
                        couponInfoData, strDate, m_bundlePreData.getTipPrice(), lPayedPrice, false, strTblNm, -1);
            }
        }
    }

    /**
     * Set after a successful OCB member query outside the ETC type; getOCBSaveStlmtInfo then adds
     * an OCB save request, and PrintNFinishPage resets it.
     */
    private boolean m_doOCBSaving;
    /**
     * Card number of the latest OCB query; set when the query starts and nulled when it fails.
     */
    private String m_strOCBCardNum;

    /**
     * OK CASHBAG의 회원정보 조회를 요청한다.
     *
     * @param strOCBCardNum : OK캐쉬백 카드번호
     */
    private void queryOCBMemberInfo(String strOCBCardNum) {
        // A null number is rejected with a log only.
        if (strOCBCardNum == null) {
            Trace.Error("OCB card number or receipt number(unique request number) is null!");
            return;
        }

        Trace.Debug(">> queryOCBMemberInfo() " + strOCBCardNum);

        // Kept so the query callback and the receipt can show the masked number.
        m_strOCBCardNum = strOCBCardNum;

        showLoading();

        // Each query carries a new unique request number as its receipt number.
        String strUniqueNum = HomeUtility.createUniqueNumberString();

        final IVanConstants.PointInputParam ocbQueryParam = new IVanConstants.PointInputParam();
        ocbQueryParam.setPointNum(strOCBCardNum);
        ocbQueryParam.setReceiptNum(strUniqueNum);

        // Posting runs the query after the current event finishes; the query returns an OnCallBack
        // that onCallBackProc sends to onCallBack.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnCallBack callback = PaymentHelper.getInstance(RePaymentDialog.this).queryOCBPoint(ocbQueryParam);

                onCallBackProc(callback);
            }
        });
    }

    /**
     * ocb 회원 정보 조회에 따라 UI 상태 변경하기.
     *
     * @param strResult
     * @param strCardNum
     * @param strAvailablePoint
     */
    private void updataOCBMemberInfoUI(String strResult, String strCardNum, String strAvailablePoint) {
        // Shows the query outcome: in the ETC type the usable points, with a warning when they are
        // below the point limit; otherwise the result text and masked card number on the point
        // panel.
        Trace.Debug(">> updataOCBMemberInfoUI()");
        Trace.Debug("-- strCardNum : " + strCardNum);
        Trace.Debug("-- strAvailablePoint : " + strAvailablePoint);

        hideLoading();

        int nDialogType = getDialogType();

        // Non-empty points are parsed and comma-formatted, e.g. "3200" shows as "3,200"; empty
        // points are shown as they are.
        if (!UtilStr.isEmpty(strAvailablePoint)) {
            long lAvailablePoint = Long.parseLong(strAvailablePoint);
            strAvailablePoint = UtilStr.getDecimalFormat(lAvailablePoint);

            // The limit is the 10% value in the pay price field; fewer usable points switch the
            // scenario text to a shortage warning.
            if (nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
                String strPointLimit = m_ftvPayPrice.getText().toString();
                long lPointLimit = getStringValueToLongValue(strPointLimit);
                if (lAvailablePoint < lPointLimit) { // 사용가능한 포인트가 적음.
                    setScenarioText(getString(R.string.str_payment_etc_ocb_point_lack));
                }
            }
        }

        if (nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
            m_ftvAvailablePoint.setText(strAvailablePoint);
        } else {
            TextView tv = (TextView) findViewById(R.id.PAYMENT_FTV_OCB_QUERY_RESULT);
            tv.setText(strResult);
            TextView tvOcbCardNum = (TextView) findViewById(R.id.PAYMENT_FTV_OCB_CARD_NUM);
            tvOcbCardNum.setText(HomeUtility.getMaskedCardNumberString(strCardNum));
        }
    }

    /**
     * OK 캐쉬백 결제 전 입력 상태를 체크한다
     *
     * @param strCardNum : OCB 카드번호
     * @return 에러시 문자열로 메세지 반환, 정상이면 null
     */
    private String getOCBPaymentPrepareMessage(String strCardNum,
                                               String strPointLimit, String AvailablePoint, String strPwd) {
        // Checks in order: card number, queried points, enough points for the limit, password;
        // returns the message for the first failure or null. E.g. limit "2,500" with "1,000"
        // usable gives the shortage message.
        Trace.Debug(">> getOCBPaymentPrepareMessage()");
        Trace.Debug("-- strCardNum : " + strCardNum);
        Trace.Debug("-- strPointLimit : " + strPointLimit);
        Trace.Debug("-- AvailablePoint : " + AvailablePoint);
        Trace.Debug("-- strPwd : " + strPwd);

        String strMsg = null;
        Resources resources = getResources();
        if (strCardNum == null || strCardNum.length() == 0) {
            strMsg = resources.getString(R.string.str_popup_okcashbag_card_scan);
        } else if (AvailablePoint == null || AvailablePoint.length() == 0) {
            strMsg = resources.getString(R.string.str_payment_etc_query_ocb_member);
        } else {
            // An empty limit counts as 0, so any usable amount passes the point check.
            long lPointLimit = 0;
            if (strPointLimit != null && strPointLimit.length() != 0) {
                lPointLimit = getStringValueToLongValue(strPointLimit);
            }

            if (AvailablePoint == null || AvailablePoint.length() == 0) {
                strMsg = resources.getString(R.string.str_popup_receipt_addition_point);
            } else {
                long lAvailablePoint = getStringValueToLongValue(AvailablePoint);
                if (lPointLimit > lAvailablePoint) { // 사용가능한 포인트가 적음.
                    strMsg = resources.getString(R.string.str_payment_etc_ocb_point_lack);
                } else if (strPwd == null || strPwd.length() == 0) {
                    strMsg = resources.getString(R.string.str_payment_etc_pwd_is_null);
                }
            }
        }

        return strMsg;
    }

    /**
     * Card reader callbacks that this screen leaves empty.
     */
    @Override
    public void onCashCardResult(String strTotal, String strCardNumber) {
    }

    @Override
    public void onCreditCardResult(String strTotal, String strCardNumber, String strYear, String strMonth) {
    }

    @Override
    public void onInitMSRText(int nType) {
    }

    /**
     * Clears the queried card number, resets the point panel to the no-data text, and shows the
     * error in a plain box with id -1.
     */
    private void onOCBMemberQueryError(String strErrMsg) {
        Trace.Error(">> onOCBMemberQueryError() " + strErrMsg);
        m_strOCBCardNum = null;

        // A null message is shown as an empty body.
        String s = (strErrMsg == null) ? "" : strErrMsg;

        String strResult = getString(R.string.str_ock_no_data);
        updataOCBMemberInfoUI(strResult, "", "");

        showMsgBox(-1, 1,
                getString(R.string.str_ocb_member_query_fail),
                s.trim(), getString(R.string.str_ok), "", 0);
    }

    /**
     * Only a toast; the caller resumes the callback chain so the payment result still runs.
     */
    private void onOCBPointSaveError(String strErrMsg) {
        Trace.Error(">> onOCBPointSaveError() " + strErrMsg);

        if (strErrMsg == null) {
            strErrMsg = "";
        }

        strErrMsg = getString(R.string.str_popup_msg_ocb_save_fail) + "\n" + strErrMsg.trim();

        UIUtility.showToast(this, strErrMsg, Toast.LENGTH_LONG);
    }

    /**
     * 결제 금액을 얻는다.
     */
    private long getSettlePrice() {
        // Settle price from the credit field in credit mode and the pay price field otherwise;
        // empty text gives -1, so isCompletePayment is false for it.
        String strInputPrice;

        int nDialogType = getDialogType();
        if (nDialogType == DIALOG_TYPE_CREDIT) {
            strInputPrice = m_ftvCreditPrice.getText().toString();
        } else if (nDialogType == DIALOG_TYPE_CASH_PAYMENT) {
            strInputPrice = m_ftvPayPrice.getText().toString();
        } else if (nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
            strInputPrice = m_ftvPayPrice.getText().toString();
        } else {
            strInputPrice = m_ftvPayPrice.getText().toString();
        }

        long lSettlePrice = -1;

        if (!TextUtils.isEmpty(strInputPrice)) {
            lSettlePrice = getStringValueToLongValue(strInputPrice);
        }

        return lSettlePrice;
    }

    /**
     * Amount still owed, from the credit owed field or the remaining label; empty gives 0.
     */
    private long getPayedPrice() {
        String strInputPrice;

        int nDialogType = getDialogType();
        if (nDialogType == DIALOG_TYPE_CREDIT) {
            strInputPrice = m_ftvCreditReceivePrice.getText().toString();

        } else if (nDialogType == DIALOG_TYPE_CASH_PAYMENT) {
            strInputPrice = m_tvRemainPrice.getText().toString();
        } else if (nDialogType == DIALOG_TYPE_ETC_PAYMENT) {
            strInputPrice = m_tvRemainPrice.getText().toString();
        } else {
            strInputPrice = m_tvRemainPrice.getText().toString();
        }

        long lPayedPrice = 0;

        if (!TextUtils.isEmpty(strInputPrice)) {
            lPayedPrice = getStringValueToLongValue(strInputPrice);
        }

        return lPayedPrice;
    }

    /**
     * Received cash amount; the field exists only in the cash layout.
     */
    private long getReceivePrice() {
        String strInputPrice;
        strInputPrice = m_ftvReceivePrice.getText().toString();

        long lPayedPrice = 0;

        if (!TextUtils.isEmpty(strInputPrice)) {
            lPayedPrice = getStringValueToLongValue(strInputPrice);
        }

        return lPayedPrice;
    }

    /**
     * 결제 완료 여부
     *
     * @return : 남은 금액을 모두 결제하면 true를 반환
     */
    private boolean isCompletePayment() {
        // Full payment needs this payment to cover the remaining total and, together with earlier
        // settlements minus the discount, to reach the sale sum. E.g. remaining 30,000, sum
        // 50,000, earlier 20,000, discount 0: settling 30,000 passes both, 10,000 does not.
        boolean isCompleteSettle = false;
        long lPreSettlePrice = m_bundlePreData.getSettlementPrice();
        long lSumPrice = m_bundlePreData.getSumPrice();
        if (getSettlePrice() >= m_bundlePreData.getTotalPrice() &&
                getSettlePrice() + lPreSettlePrice - m_bundlePreData.getDiscountPrice() >= lSumPrice) {
            isCompleteSettle = true;
        }

        return isCompleteSettle;
    }

    /**
     * Handles the first filled slot in the order point save, OCB save, payment; the point and OCB
     * handlers clear their slot and call this again, so the payment result is handled last.
     */
    private void onCallBackPayProc(OnCallBackPay onCallBackPay) {

        OnCallBack onCallBack;

        // With all slots empty nothing is handled.
        if (onCallBackPay.getPntOnCallBack() != null) { // 포인트 적립
            onCallBack = onCallBackPay.getPntOnCallBack();
        } else if (onCallBackPay.getOcbOnCallBack() != null) { // OCB 적립
            onCallBack = onCallBackPay.getOcbOnCallBack();
        } else if (onCallBackPay.getPaymentOnCallBack() != null) { // 결제
            onCallBack = onCallBackPay.getPaymentOnCallBack();
        } else {
            return;
        }
        onCallBack(onCallBack.getType(), onCallBack.getResultCode(), onCallBack.getMsg(), onCallBack.getObj(), onCallBack.getStlmtUid());
    }

    /**
     * Null results are logged and dropped.
     */
    private void onCallBackProc(OnCallBack onCallBack) {
        if (onCallBack == null) {
            Trace.Error(">> RePaymentDialog onCallBack == null");
            return;
        }
        onCallBack(onCallBack.getType(), onCallBack.getResultCode(), onCallBack.getMsg(), onCallBack.getObj(), onCallBack.getStlmtUid());
    }

    /**
     * 결제/ 적립/ OK 포인트관련 콜백을 처리한다.
     *
     * @param type : 콜백 타입 [결제, 수표조회, 포인트 적립, ocb 적립/조회] 등
     * @param errorcode : 결과값 ( 정상 : 0 / 오류 : 그외 )
     * @param msg : 결과값에 따른 메세지 들
     * @param obj : 콜백 타입에 따른 데이터 들
     * @param lStlmtUid : 결제 UID
     */
    private void onCallBack(int type, int errorcode, String msg, Object obj, long lStlmtUid) {
        Trace.Debug("++ RePaymentDialog.onCallBack()");
        Trace.Debug(">> type = " + type);
        Trace.Debug(">> errorcode = " + errorcode);
        Trace.Debug(">> msg = " + msg);

        if (errorcode == 0) {
            //결제 성공
            switch (type) {
                // Every payment type records code 0, loads the stored settlement by uid, and
                // finishes through endPaymentMethod.
                case VanHelper.REQTYPE_PAY_CARD: // 결제 성공 시
                case VanHelper.REQTYPE_PAY_CASHRECEIPT:
                case VanHelper.REQTYPE_PAY_CASH:
                case VanHelper.REQTYPE_PAY_CREDIT:
                case OCBHelper.REQTYPE_OCB_PAY:
                    m_nPayResultErrorCd = errorcode;
                    m_paymentStlmt = new DbReqGetStlmt(this, -1, lStlmtUid, null).execute();
                    endPaymentMethod();
                    break;
                case VanHelper.REQTYPE_SEARCH_CHECK: // 수표 조회 정상 응답
                    // A valid check sets the received amount to the check amount saved in
                    // onActivityResult.
                    hideLoading();
                    Trace.Debug(">> m_strCheckAmount : " + m_strCheckAmount);
                    UIUtility.showToast(this, "정상 수표 입니다.", Toast.LENGTH_SHORT);
                    m_ftvReceivePrice.setText(UtilStr.getDecimalFormat(m_strCheckAmount));
                    break;
                case VanHelper.REQTYPE_SAVE_POINT: { // 포인트 적립 성공
                    // Keeps the agreement flag and stored settlement, then clears the point slot
                    // and continues the chain.
                    ProdPointSaveData objPointSaveData = (ProdPointSaveData) obj;
                    m_isAgmtYn = objPointSaveData.isAgmtYn();
                    m_pntSaveStlmt = new DbReqGetStlmt(this, -1, lStlmtUid, null).execute();
                    m_onCallBackPay.setPntOnCallBack(null);
                    onCallBackPayProc(m_onCallBackPay);
                    break;
                }
                case OCBHelper.REQTYPE_OCB_SAVE: // ok 캐쉬백 포인트 적립 성공시
                    // Keeps the OCB save settlement, then clears the OCB slot and continues the
                    // chain.
                    m_ocbSaveStlmt = new DbReqGetStlmt(this, -1, lStlmtUid, null).execute();
                    m_onCallBackPay.setOcbOnCallBack(null);
                    onCallBackPayProc(m_onCallBackPay);
                    break;
                case OCBHelper.REQTYPE_OCB_QUERY: // ok 캐쉬백 회원 조회
                    // A PaymentResult means a found member; any other object is treated as a query
                    // error.
                    if (obj instanceof IVanConstants.PaymentResult) {
                        Trace.Debug("-- RePaymentDialog.onCallBack() : OCB.REQTYPE_OCB_QUERY");

                        IVanConstants.PaymentResult result = (IVanConstants.PaymentResult) obj;
                        String strResult = getString(R.string.payment_okcashbag);
                        String strAvailablePoint = result.getUsablePoint();
                        updataOCBMemberInfoUI(strResult, m_strOCBCardNum, strAvailablePoint);

                        // Outside the ETC type the member is saved against later; in the ETC type
                        // the password is asked for next.
                        if (getDialogType() != DIALOG_TYPE_ETC_PAYMENT) {
                            m_doOCBSaving = true;
                        } else {
                            drawSelectedTextViewUI(R.id.TV_PAYMENT_PASSWORD);
                        }
                    } else {
                        // 오류
                        onOCBMemberQueryError(msg);
                    }
                    break;
                default:
                    break;
            }
        } else {
            //결제 실패
            hideLoading();
            // Every failure re-enables confirm so the user can try again.
            setConfirmButtonEnabled(true);

            switch (type) {
                case VanHelper.REQTYPE_PAY_CARD: // 결제 실패 시
                case VanHelper.REQTYPE_PAY_CASHRECEIPT:
                case VanHelper.REQTYPE_PAY_CASH:
                case VanHelper.REQTYPE_PAY_CREDIT:
                case OCBHelper.REQTYPE_OCB_PAY:
                    showMsgBox(IUiConstants.MSGBOX_ID_FAIL_SETTLEMENT_POPUP,
                            IUiConstants.MSGBOX_TYPE_OK,
                            getResources().getString(R.string.str_popup_title_fail_settlement),
                            msg,
                            getResources().getString(R.string.str_ok), "", 0);

                    // A non-zero code keeps PrintNFinishPage from printing or closing.
                    m_nPayResultErrorCd = errorcode;
                    break;
                case VanHelper.REQTYPE_SEARCH_CHECK: // 수표 조회 오류
                    showMsgBox(-1,
                            1,
                            getResources().getString(R.string.payment_search_check),
                            msg,
                            getResources().getString(R.string.str_ok), "", 0);
                    break;
                case VanHelper.REQTYPE_SAVE_POINT: // 포인트 적립 실패
                    // Error code 7023 gets a fixed message instead of the detailed one; both boxes
                    // use MSGBOX_ID_SAVE_POINT_FAIL, whose result resumes the chain.
                    if (errorcode == 7023) {
                        String strErrMsg2 = getResources().getString(
                                R.string.str_popup_not_register_storepoint);
                        showMsgBox(IUiConstants.MSGBOX_ID_SAVE_POINT_FAIL,
                                IUiConstants.MSGBOX_TYPE_OK,
                                getResources().getString(R.string.payment_mypoint_search),
                                strErrMsg2,
                                getResources().getString(R.string.str_dlg_ok), "", 0);
                    } else {
                        showSavePointError(msg);
                    }
                    break;
                // An OCB save failure only toasts and continues at once with the next result.
                case OCBHelper.REQTYPE_OCB_SAVE: // ok 캐쉬백 포인트 적립 실패
                    onOCBPointSaveError(msg);
                    m_onCallBackPay.setOcbOnCallBack(null);
                    onCallBackPayProc(m_onCallBackPay);
                    break;
                // A failed member query resets the OCB panel and shows the error.
                case OCBHelper.REQTYPE_OCB_QUERY: // ok 캐쉬백 회원 조회 실패
                    onOCBMemberQueryError(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * In the card type the expiry values are stored and shown when non-empty; in the ETC type a
     * read moves focus to the next field.
     */
    @Override
    public void onCardStrYYMM(String strYY, String strMM) {
        int nDlgType = getDialogType();
        if (nDlgType == DIALOG_TYPE_CARD_PAYMENT) {
            Trace.Debug("++ RePaymentDialog.onCardStrYYMM()");
            Trace.Debug(">> strYY = " + strYY);
            Trace.Debug(">> strMM = " + strMM);

            m_strCardExpireYear = strYY;
            m_strCardExpireMonth = strMM;

            if (!TextUtils.isEmpty(m_strCardExpireYear)) {
                TextView textView = (TextView) findViewById(R.id.TV_CARD_YEAR);
                textView.setText(m_strCardExpireYear);
            }

            if (!TextUtils.isEmpty(m_strCardExpireMonth)) {
                TextView textView = (TextView) findViewById(R.id.TV_CARD_MONTH);
                textView.setText(m_strCardExpireMonth);
            }
            Trace.Debug("-- RePaymentDialog.onCardStrYYMM()");

        } else if (nDlgType == DIALOG_TYPE_ETC_PAYMENT) {
            // 다음 입력 필드로 포커스 이동.
            moveNextFocus();
        }
    }

    /**
     * 선결제 안내 팝업 노출
     */
    private void showPreSettlePopup() {
        // Yes/no box; its result is handled under MSGBOX_ID_PRE_SETTLE in onMsgBoxResult.
        showMsgBox(IUiConstants.MSGBOX_ID_PRE_SETTLE,
                IUiConstants.MSGBOX_TYPE_YES_NO,
                getResources().getString(R.string.str_popup_title_pre_settle),
                getResources().getString(R.string.str_popup_msg_pre_settle),
                getResources().getString(R.string.yes),
                getResources().getString(R.string.no), 0);
    }

    /**
     * 거스름돈이 있거나 결제입력 금액이 초과되었을 경우 팝업(토스트)을 노출시킨다.
     *
     * @return 팝업 노출시, true, 아니면 false
     */
    public boolean showRemainChargePopup() {
        // Reads the change label: positive change shows a confirm box and returns true, negative
        // change shows an error toast and returns true, and zero or an empty label returns false
        // so payment continues.
        boolean bResult = false;
        boolean bRet = false;
        long lChangePrice = 0;

        String strReceivePrice = m_ftvChangePrice.getText().toString();

        if (!UtilStr.isEmpty(strReceivePrice)) {
            lChangePrice = getStringValueToLongValue(strReceivePrice);
            Trace.Debug(">> lChangePrice = " + lChangePrice);
            // The box shows the change formatted, e.g. 18000 as "18,000"; OK continues in
            // onMsgBoxResult.
            if (lChangePrice > 0) {
                bRet = true;
                showMsgBox(IUiConstants.MSGBOX_ID_REMAIN_CHARGE, IUiConstants.MSGBOX_TYPE_OK,
                        getResources().getString(R.string.str_popup_title_remain_charge),
                        getResources().getString(R.string.str_popup_desc_remain_charge,
                                UtilStr.getDecimalFormat(lChangePrice)),
                        getResources().getString(R.string.str_ok), "", 0);

            } else if (lChangePrice < 0) {
                String strToast = getString(R.string.str_payment_errormsg);
                UIUtility.showToast(this, strToast, Toast.LENGTH_LONG);
                bRet = true;
            }

            bResult = bRet;
        }

        return bResult;
    }


    @Override
    public void onResponseData(int nDataID, Data objResData) {
        // A customer detail response replaces mCustomerData with a clone; outside credit repayment
        // it also fetches totals such as purchase amount for display.
        switch (nDataID) {
            case Prot.ID_CUSTOMER_SELECTCSTDETAILINFO: {
                hideLoading();
                ProdCustomerSelectCstDetlInfoData prodCustomerSelectCstDetlInfoData = (ProdCustomerSelectCstDetlInfoData) objResData;
                if (prodCustomerSelectCstDetlInfoData != null) {
                    if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                        mCustomerData = prodCustomerSelectCstDetlInfoData.getCustomer().clone();
                    } else {
                        mCustomerData = prodCustomerSelectCstDetlInfoData.getCustomer().clone();
                        searchCstTotalInfo(mCustomerData); // 총 구매액 등 화면 노출이 필요해서 조회
                    }
                }
            }
            break;
            default:
                break;
        }
        super.onResponseData(nDataID, objResData);
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        // Any request error hides loading and re-enables confirm before the base class handles it.
        Trace.Error(">> DiscountStorePointDialog.onResponseError nDataID : "
                + nDataID + ", nError : " + nError + ", strErrorMsg : " + strErrorMsg);
        hideLoading();
        setConfirmButtonEnabled(true);
        super.onResponseError(nDataID, nError, strErrorMsg, objData);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Restarts card reader reading whenever the window gets focus, e.g. after another page
        // closes.
        if (hasFocus) {
            ExternalDeviceManager.getInstance(this).btMSRCardReadStart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from check search, sign pad, registration, visit list, stamps and
        // customer search, then passes unhandled or non-returning cases to the base class.
        Trace.Debug("onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode);
        // The check search disabled confirm in onClick, so it is re-enabled before the result is
        // handled.
        if (requestCode == REQUEST_CODE_SEARCH_CHECK) {
            setConfirmButtonEnabled(true);
        }
        // 다시 결제 페이지를 복귀할 경우가 있으므로 설정.
        setDialogType(m_bundlePreData.getDialogType());

        switch (requestCode) {
            case REQUEST_CODE_SEARCH_CHECK:
                if (resultCode == RESULT_OK) {
                    // 수표 조회 처리.
                    IVanConstants.CheckInputParam checkInputParam =
                            (IVanConstants.CheckInputParam) data.getSerializableExtra(RESULT_EXTRA_SEARCH_CHECK);
                    Trace.Debug(checkInputParam.toString());
                    Trace.Debug(">> checkInputParam.getCheckAmount() : " + checkInputParam.getCheckAmount());

                    // The check amount text must be an integer after trimming; the check query
                    // runs at once and its result goes to onCallBack.
                    m_strCheckAmount = Integer.parseInt(checkInputParam.getCheckAmount().trim());

                    showLoading();
                    OnCallBack callback = PaymentHelper.getInstance(RePaymentDialog.this).searchCheck(checkInputParam);
                    onCallBackProc(callback);
                } else {
                    return;
                }
                break;

            case REQUEST_CODE_SIGN_PAD:
                // Result code 1 means a signature was saved; the image file is decoded and payment
                // sent without force.
                if (resultCode == 1) {
                    InputSignDialog.TransferData transData =
                            (InputSignDialog.TransferData) data.getSerializableExtra("TransferData");

                    String fileName = transData.getSignImgName();
                    Trace.Debug("InputSignDialog onActivityResult 사인 확인 ");

                    // Without a file name, loading is hidden and the branch ends.
                    if (fileName == null) {
                        Trace.Debug("InputSignDialog onActivityResult 사인 파일명이 없다. ");
                        hideLoading();
                        break;
                    }

                    Trace.Debug("InputSignDialog onActivityResult 사인 파일명이 있다. " + fileName);
                    try {
                        FileInputStream in = new FileInputStream(new File(fileName));

                        // A file that does not decode leaves m_bmp null, and the user gets the
                        // sign failure toast instead of a payment.
                        m_bmp = BitmapFactory.decodeStream(in);

                        if (m_bmp != null) {

                            Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가 있다. ");
                            Trace.Debug("Height :" + m_bmp.getHeight() + ", Width: " + m_bmp.getWidth() + ", Bytes: "
                                    + m_bmp.getByteCount());
                            goCardPay(false);

                        } else {

                            hideLoading();

                            Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가 없다. ");

                            UIUtility.showToast(this, getString( R.string.store_reginfo_error_dialog_sign_fail ),
                                    Toast.LENGTH_SHORT );

                        }

                    } catch (FileNotFoundException e) {
                        hideLoading();

                        Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가져오다가 익셉션 발생 . ");
                        UIUtility.showToast(this, getString(R.string.store_reginfo_error_dialog_sign_fail),
                                Toast.LENGTH_SHORT);
                    }
                } else {
                    hideLoading();

                    // Result 0 also shows the sign failure toast; every non-success result
                    // re-enables confirm.
                    if (resultCode == 0) {

                        UIUtility.showToast(this, getString(R.string.store_reginfo_error_dialog_sign_fail),
                                Toast.LENGTH_SHORT);

                    }

                    setConfirmButtonEnabled(true);
                }
                break;

            case REQUEST_CODE_REGISTER_CUSTOMER:
                hideLoading();
                if (resultCode == RESULT_OK) {
                    // A registered customer is read from OrderManager, sent to CRM when terms are
                    // not yet agreed and CRM is on, then shown.
                    mCustomerData = OrderManager.getCustomerData();

                    if (PosDataManager.getInstance().isCrmEnable() == true) {
                        sendCustomerInfoIfNotAgreeTerms(mCustomerData);
                    }

                    settingCustomerInfoView();
                } else {
                    return;
                }
                break;
            case REQUEST_CODE_SEARCH_LBS: {
                if (resultCode == RESULT_OK) {
                    // The phone number picked from the visit list is searched with type "1".
                    String strPhn = data.getStringExtra("ACTIVITY_RESULT_PHONENUMBER");
                    searchCustomer("1", strPhn);
                } else {
                    return;
                }
            }
            break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    // 스탬프 등록 성공
                    m_nSaveStampCnt += (int) data.getLongExtra("saveStampCnt", 0);

                    // Stamps saved are added to the running count; the extra defaults to 0.
                    Trace.Debug(">> RePaymentDialog m_nSaveStampCnt : " + m_nSaveStampCnt);
                }
                break;
            // A picked customer is shown; in the stamp flow the flag is cleared and the base class
            // gets the result, otherwise customer info is sent and the method returns.
            case REQ_SEARCH_CUSTOMER_DIALOG:
                hideLoading();
                if (resultCode == RESULT_OK) {
                    mCustomerData = OrderManager.getCustomerData();
                    settingCustomerInfoView();
                    if (m_bFlagStamp) {
                        m_bFlagStamp = false;
                        break;
                    }
                    sendCustomerInfoIfNotAgreeTerms(mCustomerData);
                }
                return;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks the customer as the default for the order, fills the credit fields with masked values,
     * or, for store-point types, marks point data and updates the point panel.
     */
    private void settingCustomerInfoView() {
        if (mCustomerData != null) {
            OrderManager.setDftCstUid(mCustomerData.getCstUid());
            if (getDialogType() == DIALOG_TYPE_CREDIT) {
                if (!TextUtils.isEmpty(mCustomerData.getCstCdNum())) {
                    m_tvCustomerCardNum.setText(HomeUtility.getMaskedCardNumberString(mCustomerData.getCstCdNum()));
                }
                if (!TextUtils.isEmpty(mCustomerData.getCstMb())) {
                    m_tvcustomerMobile.setText(HomeUtility.getMaskingPhoneNumberFormat(mCustomerData.getCstMb()));
                }
                if (!TextUtils.isEmpty(mCustomerData.getCstNm())) {
                    m_tvCustomerName.setText(HomeUtility.getMaskingName(mCustomerData.getCstNm()));
                }
            } else if (getDialogType() != DIALOG_TYPE_ETC_PAYMENT &&
                    m_nDeferredMode != OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT &&
                    DStorePos.getInstance(this.getApplicationContext()).isStorePntUseYn()) {
                setIsPointData(true);
                setMyPoint();
            }
        }
    }

    /**
     * Disables customer input without CRM, disables customer search when store points are off, and
     * applies the visit-list flag to both visit buttons outside the ETC type.
     */
    private void changeCRMUi() {
        if (!PosDataManager.getInstance().isCrmEnable()) {
            if (getDialogType() == DIALOG_TYPE_CREDIT) {
                ((Button) findViewById(R.id.BT_CREDIT_REQ_CUSTOMER_INPUT)).setEnabled(false);
            } else if (getDialogType() == DIALOG_TYPE_CARD_PAYMENT ||
                    getDialogType() == DIALOG_TYPE_CASH_PAYMENT) {
                ((Button) findViewById(R.id.BT_REQUEST_CUSTOMER_INFO)).setEnabled(false);
            }
        }

        // 포인트를 사용하지 않는 경우 고객 조회 메뉴를 비활성화
        if (DStorePos.getInstance(this.getApplicationContext()).isStorePntUseYn() == false) {
            if (getDialogType() == DIALOG_TYPE_CARD_PAYMENT || getDialogType() == DIALOG_TYPE_CASH_PAYMENT) {
                ((FontTextView) findViewById(R.id.TV_SEARCH_KEYWORD)).setHint("");
                findViewById(R.id.TV_SEARCH_KEYWORD).setEnabled(false);
                findViewById(R.id.BT_SEARCH_CONFIRM).setEnabled(false);
                findViewById(R.id.BT_SEARCH_LBS).setEnabled(false);
                findViewById(R.id.BT_REQUEST_CUSTOMER_INFO).setEnabled(false);
            }
        }

        if (getDialogType() != DIALOG_TYPE_ETC_PAYMENT) {
            ((Button) findViewById(R.id.BT_CREDIT_SEARCH_LBS)).setEnabled(m_bIsLBSenabled);
            ((Button) findViewById(R.id.BT_SEARCH_LBS)).setEnabled(m_bIsLBSenabled);
        }
    }

    /**
     * Runs a total-info query for the customer without sending it to CRM.
     */
    private void searchCstTotalInfo(CustomerList data) {
        SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState(this);
        state.setQueryData(data);
        state.setIsCrmSend(false);
        changeState(state);
        state.requestToServer();
    }

    // 고객 조회 요청
    private void searchCustomer(String strSearchType, String strKeyWord) {
        // Starts a customer search of the given type; callers use "0" for the credit keyword or
        // card, "1" for a phone from the visit list, and "2" for the typed keyword.
        showLoading();
        SearchCustomerState state = new SearchCustomerState(this);
        SearchCustomerState.SearchData searchData = new SearchCustomerState.SearchData(strSearchType, strKeyWord);
        state.setQueryData(searchData);
        changeState(state);
        state.requestToServer();
    }

    /**
     * Starts the base customer-number input flow.
     */
    private void requestCstInfoInput(boolean isStamp) {
        Trace.Debug("++ RePaymentDialog.requestCstInfoInput");
        InputNumberState state = new InputNumberState(this);
        changeState(state);
        state.requestToServer();
        Trace.Debug("-- RePaymentDialog.requestCstInfoInput");
    }

    /**
     * The stamp flow uses the base popup; otherwise SearchCustomerDialog opens and its pick comes
     * back as REQ_SEARCH_CUSTOMER_DIALOG.
     */
    @Override
    protected void showSearchCustomerPopUp(SearchCustomerState.SearchData searchData) {
        if (m_bFlagStamp == true) {
            super.showSearchCustomerPopUp(searchData);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("SEARCHSTR", searchData.m_strKeyword);
            bundle.putString("key_search_type", searchData.m_strType);
            pushPageForResult(SearchCustomerDialog.class, bundle, REQ_SEARCH_CUSTOMER_DIALOG);
        }
    }

    @Override
    protected void nextStep(CustomerList customer) {
        mCustomerData = customer;
        settingCustomerInfoView();

        if (m_bFlagStamp == true) {
            m_bFlagStamp = false;
            super.nextStep(customer);

        }
    }

    /**
     * Runs the base step only in the stamp flow.
     */
    @Override
    protected void originalStep() {
        if (m_bFlagStamp == true) {
            super.originalStep();
        }
    }

    @Override
    public void onHandleMsg(int reqId, int resultCd, Object obj) {
        m_onCallBackPay = null;
        if (obj != null && obj instanceof OnCallBackPay) {
            m_onCallBackPay = (OnCallBackPay) obj;
            m_lSaleUid = m_onCallBackPay.getPaymentOnCallBack().getSaleUid();
        } else if (obj != null && obj instanceof OnCallBack) {
            m_onCallBackPay = new OnCallBackPay((OnCallBack) obj, null, null);
            m_lSaleUid = m_onCallBackPay.getPaymentOnCallBack().getSaleUid();
        }
        // The returned sale uid is saved before the chain runs, so endPaymentMethod and the
        // receipt use the new sale.
        OrderManager.setSaleUid(m_lSaleUid);

        Trace.Debug(">> onHandleMsg m_lSaleUid : " + m_lSaleUid);

        switch (reqId) {
            case REQUEST_ID_CHANGE_PAYMENT:
                onCallBackPayProc(m_onCallBackPay);
                break;
            case REQUEST_ID_RESALE_PAYMENT:
                onCallBackPayProc(m_onCallBackPay);
                break;
            default:
                break;
        }
    }
}
