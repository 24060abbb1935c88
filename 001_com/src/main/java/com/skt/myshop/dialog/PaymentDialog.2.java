package com.skt.myshop.dialog;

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
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.UtilTo;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.van.IResultCallBack;

/**
 * Payment dialog whose layout and behavior depend on getDialogType(): 7 sets up card entry, 8 sets
 * up cash with change and deduction, 12 sets up credit through initCreditPage(), and 10 sets up
 * the etc payment through initOCBPaymentPage().
 */
public class PaymentDialog extends DataInputDialog implements IMSRResultListener, IResultCallBack, IDataTransferListener, IJobResultCallback {


    private TransferBundleData                      m_ayPreData             = new TransferBundleData();


    private FontTextView                            mNoDataMyPointText      = null;
    private FontTextView                            mMyPointText            = null;

    private String                                  m_strCardExpireMonth;
    private String                                  m_strCardExpireYear;


    protected long[]                                    m_ayHandedUid           = null;

    private String                                  m_strCardNum            = "";
    private String                                  m_strMsrNum             = "";

    private long                                    m_baseTime              = 0L;

    private CheckBox m_cbPrintOrderList;
    private CheckBox m_cbPrintReceipt;
    private MSROnlyEditTextEx m_etCardNum;
    private MSROnlyEditTextEx m_etPIN;
    private FontTextView m_ftvChangePrice;
    private FontTextView m_ftvCreditReceivePrice;
    private FontTextView m_ftvInstallments;
    private FontTextView m_ftvPayPrice;
    private FontTextView m_ftvReceivePrice;
    private ImageButton m_ibDeduction;
    private ImageView m_ivDeduction_business;
    private ImageView m_ivDeduction_private;
    private LinearLayout m_llDeduction;
    private TextView m_tvCardExpireMonth;
    private TextView m_tvCardExpireYear;
    private TextView m_tvRemainPrice;
    private TextView m_tvScenario;
    private TextView m_tvTitle;

    private FontTextView m_ftvCreditPrice;
    private FontTextView m_tvCustomerName;
    private FontTextView m_tvcustomerMobile;
    private FontTextView m_tvCustomerCardNum;

    private OrderInfoView.PAYMENTMODE m_nDeferredMode;

    private FontButton m_fbtBackupDevice;

    private MSREditTextEx m_etSearchKeyWord;

    private String strKeyWord = "";

    private FontTextView m_tvSearchInput = null;
    private FontButton m_btSearchCustomer = null;

    private boolean m_bIsLBSenabled = false;

    @Override
    protected void initialPageSetting() {
        Trace.Debug("++ PaymentDialog.initialPageSetting()");
        super.initialPageSetting();

        // m_ayHandedUid is filled only in deferred payment mode and stays null otherwise.
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT) {
            m_ayHandedUid = m_ayPreData.getUid();
        }

        m_tvTitle = (TextView) this.findViewById(R.id.TV_TITLE);

        Button btnExit = ((Button) findViewById(R.id.BTN_DIALOG_EXIT));
        btnExit.setOnClickListener(this);

        m_tvScenario = (TextView) findViewById(R.id.TV_SCENARIO);

        // 총상품금액
        String strTotalPrice = UtilStr.getDecimalFormat(m_ayPreData.getTotalPrice());
        m_tvRemainPrice = (TextView) findViewById(R.id.TV_CASH_PRICE);
        m_tvRemainPrice.setText(strTotalPrice);

        LinearLayout llInputKeypad = (LinearLayout) findViewById(R.id.LL_KEYPAD);
        llInputKeypad.setBackgroundResource(R.drawable.myshop_contents_bg01);

        boolean isOCBUseYn = CONFIG.FLAG_OKCASHBAG_ENABLED;
        boolean isSPTUseYn = (DStorePos.getInstance(getApplicationContext())).isStorePntUseYn();
        // Credit repayment hides the whole point frame, so the OK Cashbag flag is only applied in
        // other modes.
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            findViewById(R.id.PAYMENT_FL_POINT).setVisibility(View.GONE);
        } else {
            if (isOCBUseYn == false) {
                findViewById(R.id.BT_OCB_SEARCH).setVisibility(View.GONE);
                findViewById(R.id.PAYMENT_FTV_OCB_QUERY_RESULT).setVisibility(View.GONE);
                findViewById(R.id.PAYMENT_FTV_LINE).setVisibility(View.GONE);

            }
        }
        // Type 10 keeps the my-point result visible even when store points are off.
        if (isSPTUseYn == false && getDialogType() != 10) {
            findViewById(R.id.PAYMENT_FTV_MYPOINT_RESULT).setVisibility(View.GONE);
            findViewById(R.id.PAYMENT_FTV_LINE).setVisibility(View.GONE);

        }
        // With both point features off, the whole point row is hidden whatever the mode.
        if (isOCBUseYn == false && isSPTUseYn == false) {
            findViewById(R.id.PAYMENT_LL_POINT).setVisibility(View.GONE);
        }

        ((Button) findViewById(R.id.BT_DLG_CANCLE)).setOnClickListener(this);
        ((Button) findViewById(R.id.BT_DLG_CHECK)).setOnClickListener(this);

        // 결제금액
        m_ftvPayPrice = (FontTextView) findViewById(R.id.FTV_PAY_PRICE);
        // Saved data starts as the formatted total with commas, for example "12,500".
        m_strSaveData = strTotalPrice;
        m_ftvPayPrice.setText(strTotalPrice);

        // Type 12 uses the credit section's checkboxes. These must be assigned before the checked
        // state is applied below.
        if (getDialogType() == 12) {
            m_cbPrintOrderList = (CheckBox) findViewById(R.id.PAYMENT_CREDIT_CB_NOT_ORDER_LIST);
            m_cbPrintReceipt = (CheckBox) findViewById(R.id.PAYMENT_CREDIT_CB_NOT_RECEIPT);
        } else {
            m_cbPrintOrderList = (CheckBox) findViewById(R.id.PAYMENT_CB_NOT_ORDER_LIST);
            m_cbPrintReceipt = (CheckBox) findViewById(R.id.PAYMENT_CB_NOT_RECEIPT);
        }

        mNoDataMyPointText = (FontTextView) findViewById(R.id.PAYMENT_FTV_MYPOINT_RESULT);
        mMyPointText = (FontTextView) findViewById(R.id.PAYMENT_FTV_MYPOINT_NUM);

        // 영수증상품목록 인쇄 유무에 따른 체크박스 설정.
        if (m_dbData.isRcptPdtLstXcldYn() == true) {
            m_cbPrintOrderList.setChecked(false);
        } else {
            m_cbPrintOrderList.setChecked(true);
        }
        // 영수증 출력 유무에 따른 체크박스 설정.
        if (m_dbData.isRcptPrintYn() == true) {
            m_cbPrintReceipt.setChecked(true);
        } else {
            m_cbPrintReceipt.setChecked(false);
        }


        m_fbtBackupDevice = (FontButton) findViewById(R.id.BT_BACKUP_CHANGE);

        // Null check, because the backup button may be absent from the inflated layout.
        if (m_fbtBackupDevice != null) {
            m_fbtBackupDevice.setOnClickListener(this);
        }

        if (getDialogType() == 7) {
            m_tvSearchInput = (FontTextView) findViewById(R.id.TV_SEARCH_KEYWORD);
            m_tvSearchInput.setOnClickListener(this);

            m_btSearchCustomer = (FontButton)findViewById(R.id.BT_SEARCH_CONFIRM);

            ((Button)findViewById(R.id.BT_SEARCH_LBS)).setOnClickListener(this);
            ((Button)findViewById(R.id.BT_CUSTOMER_REGISTER)).setOnClickListener(this);
            ((Button)findViewById(R.id.BT_REQUEST_CUSTOMER_INFO)).setOnClickListener(this);

            m_tvTitle.setText(getResources().getString(R.string.payment_card));
            ((RelativeLayout) findViewById(R.id.RL_CARD_NUM)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.RL_EXPIRE_DATA)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.RL_INSTALLMENTS)).setVisibility(View.VISIBLE);
            findViewById(R.id.PAYMENT_RL_RECEIVE_PRICE).setVisibility(View.GONE);
            findViewById(R.id.PAYMENT_RL_CHANGE_PRICE).setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.FL_DEDUCTION)).setVisibility(View.GONE);
            m_llDeduction = (LinearLayout) findViewById(R.id.LL_USER_STATE);
            m_llDeduction.setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.FL_BACKUP)).setVisibility(View.VISIBLE);

            m_tvCardExpireMonth = (TextView) findViewById(R.id.TV_CARD_MONTH);
            m_tvCardExpireYear = (TextView) findViewById(R.id.TV_CARD_YEAR);

            // 할부개월수
            m_ftvInstallments = (FontTextView) findViewById(R.id.FTV_INSTALLMENTS);
            // Installments default to "1" and start as the selected field.
            m_ftvInstallments.setText("1");
            m_ftvInstallments.setSelected(true);
            m_ftvInstallments.setOnClickListener(this);

            m_ftvPayPrice.setOnClickListener(this);
            drawSelectedTextViewUI(R.id.FTV_INSTALLMENTS);
            setScenarioText(getString(R.string.payment_scenario_read_the_card));

            m_etCardNum = (MSROnlyEditTextEx) findViewById(R.id.ET_CARD_NUM);
            m_etCardNum.setFilters(this);
            // TYPE_NULL keeps the soft keyboard away, so the card number arrives only through the
            // MSR field and its filters.
            m_etCardNum.setInputType(InputType.TYPE_NULL);
            m_btSearchCustomer.setOnClickListener(this);

            findViewById(R.id.BT_OCB_SEARCH).setOnClickListener(this);

            // Card data is restored only when expiry year, expiry month, MSR text and card number
            // are all non-empty. Any partial set restores nothing.
            if (TextUtils.isEmpty(m_strCardExpireYear) == false && TextUtils.isEmpty(m_strCardExpireMonth) == false) {

                if (TextUtils.isEmpty(m_strMsrNum) == false && TextUtils.isEmpty(m_strCardNum) == false) {
                    m_etCardNum.setCardNum(m_strCardNum);
                    m_etCardNum.setMSRText(m_strMsrNum);
                    m_tvCardExpireYear.setText(m_strCardExpireYear);
                    m_tvCardExpireMonth.setText(m_strCardExpireMonth);
                }
            }

        } else if (getDialogType() == 8) {
            m_tvSearchInput = (FontTextView) findViewById(R.id.TV_SEARCH_KEYWORD);
            m_tvSearchInput.setOnClickListener(this);

            m_btSearchCustomer = (FontButton)findViewById(R.id.BT_SEARCH_CONFIRM);

            ((Button)findViewById(R.id.BT_SEARCH_LBS)).setOnClickListener(this);
            ((Button)findViewById(R.id.BT_CUSTOMER_REGISTER)).setOnClickListener(this);
            ((Button)findViewById(R.id.BT_REQUEST_CUSTOMER_INFO)).setOnClickListener(this);

            m_tvTitle.setText(getResources().getString(R.string.payment_cash));
            ((RelativeLayout) findViewById(R.id.RL_CARD_NUM)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.RL_EXPIRE_DATA)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.RL_INSTALLMENTS)).setVisibility(View.GONE);

            ((FrameLayout) findViewById(R.id.FL_DEDUCTION)).setVisibility(View.VISIBLE);
            findViewById(R.id.PAYMENT_RL_RECEIVE_PRICE).setVisibility(View.VISIBLE);
            findViewById(R.id.PAYMENT_RL_CHANGE_PRICE).setVisibility(View.VISIBLE);

            // A negative paid amount locks the pay price against editing.
            if (getPayedPrice() < 0){
                m_ftvPayPrice.setEnabled(false);
            }

            m_ftvReceivePrice = (FontTextView) findViewById(R.id.PAYMENT_FTV_RECEIVE_PRICE);
            m_ftvReceivePrice.setOnClickListener(this);

            // Change is recomputed whenever the received amount or the pay amount changes, so the
            // two watchers stay paired.
            m_ftvReceivePrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    setChangePrice();
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            m_ftvPayPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    setChangePrice();
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            // Must stay assigned before any text is set on the receive or pay fields, because both
            // watchers call setChangePrice(), which dereferences it.
            m_ftvChangePrice = (FontTextView) findViewById(R.id.PAYMENT_FTV_CHANGE_PRICE);
            m_ftvChangePrice.setOnClickListener(this);

            ((FrameLayout) findViewById(R.id.FL_BACKUP)).setVisibility(View.VISIBLE);
            setScenarioText(getString(R.string.payment_scenario_payment_cashinfo));

            m_etPIN = (MSROnlyEditTextEx) findViewById(R.id.ET_PIN);
            m_etPIN.setEnabled(false);

            m_ftvPayPrice.setOnClickListener(this);
            drawSelectedTextViewUI(R.id.PAYMENT_FTV_RECEIVE_PRICE);

            setSelectedEditText(R.id.PAYMENT_FTV_RECEIVE_PRICE);

            ((LinearLayout) findViewById(R.id.LL_DEDUCTION_PRIVATE)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.LL_DEDUCTION_BUSINESS)).setOnClickListener(this);

            m_ibDeduction = (ImageButton) findViewById(R.id.PAYMENT_IB_DEDUCTION);
            m_ibDeduction.setOnClickListener(this);
            // The deduction toggle starts selected.
            m_ibDeduction.setSelected(true);

            m_llDeduction = (LinearLayout) findViewById(R.id.LL_USER_STATE);
            m_llDeduction.setVisibility(View.GONE);

            ((FrameLayout) findViewById(R.id.FL_BACKUP)).setVisibility(View.GONE);

            m_ivDeduction_private = (ImageView) findViewById(R.id.IV_DEDUCTION_PRIVATE);
            // Tag 2 marks the private option and tag 1 the business option, and private is drawn
            // as chosen first.
            m_ivDeduction_private.setTag(Integer.valueOf(2));
            m_ivDeduction_business = (ImageView) findViewById(R.id.IV_DEDUCTION_BUSINESS);
            m_ivDeduction_business.setTag(Integer.valueOf(1));

            m_ivDeduction_private.setBackgroundResource(R.drawable.radio_btn_s);

            m_btSearchCustomer.setOnClickListener(this);

            findViewById(R.id.BT_OCB_SEARCH).setOnClickListener(this);

            findViewById(R.id.BT_SEARCH_CHECK).setVisibility(View.VISIBLE);
            findViewById(R.id.BT_SEARCH_CHECK).setOnClickListener(this);

            // Initial pass: with nothing received yet the change field is blank.
            setChangePrice();
        } else if (getDialogType() == 12) {
            Trace.Debug(">> dialog type DIALOG_TYPE_CREDIT");
            initCreditPage();
        } else if (getDialogType() == 10) {
            Trace.Debug(">> dialog type DIALOG_TYPE_ETC_PAYMENT");
            initOCBPaymentPage();
        }

        // The stamp button is skipped for type 10. When stamps are off it keeps its listener but
        // is disabled.
        if(CONFIG.FLAG_COUPON_STAMP_ENABLE && getDialogType() != 10){

            boolean isStampUseYn = (DStorePos.getInstance(this)).isStampUseYn();

            findViewById(R.id.BT_PAYMENT_STAMP).setOnClickListener(this);

            if(isStampUseYn){
                findViewById(R.id.BT_PAYMENT_STAMP).setEnabled(true);
            }else{
                findViewById(R.id.BT_PAYMENT_STAMP).setEnabled(false);
            }
        }

        m_bIsLBSenabled = DbConfig.AppInfo.getBoolean(this, "STORE_INFO_USE_VISIT_POINT");
        m_bIsLBSenabled = false;
        changeCRMUi();

        Trace.Debug("-- PaymentDialog.initialPageSetting()");
    }

    @Override
    protected void onDestroy() {
        // The PaymentManager listener is cleared so that no result is delivered to a destroyed
        // dialog.
        endInputKeypad();
        PaymentManager.getInstance(PaymentDialog.this).setListener(null);
        // Customer info is cleared only when leaving credit repayment.
        if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
            OrderManager.clearCustomerInfo();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Keys released within 200ms of the previous release are consumed without reaching the
        // superclass. The base time is reset even for ignored keys, so releases at 0, 150 and
        // 300ms drop both later ones, because each gap is 150ms.
        boolean bReturnValue = true;

        long curTime = System.currentTimeMillis();

        // 200ms 이내의 연속 키 입력은 무시한다.
        if( ( curTime - m_baseTime ) < 200L){
            m_baseTime = curTime;
            Trace.Debug("-- return onKeyUp");
            return bReturnValue;
        }

        m_baseTime = curTime;
        bReturnValue = super.onKeyUp(keyCode, event);
        return bReturnValue;
    }


    /**
     * Strips thousands separators before parsing, so "12,500" gives 12500. Null or empty input
     * gives 0.
     */
    protected long getStringValueToLongValue(String strValue) {
        long lRet = 0;
        if (UtilStr.isEmpty(strValue) == false) {
            lRet = UtilTo.toLong(strValue.replace(",", ""));
        }
        return lRet;
    }

    /**
     * Change is received minus settle price and can be negative, for example 10,000 - 12,500 =
     * -2,500. A received amount of 0 clears the field, and a negative received amount leaves the
     * old text in place.
     */
    protected void setChangePrice() {
        Trace.Debug("++ PaymentDialog.setChangePrice()");

        long receivedPrice = getReceivePrice();

        if(receivedPrice > 0){
            long lChangePrice = getReceivePrice() - getSettlePrice();
            m_ftvChangePrice.setText(Utility.toCommaValue(lChangePrice));

        } else if(receivedPrice == 0){
            m_ftvChangePrice.setText("");
        }
    }

    // 크레딧/후불 화면 초기화
    private void initCreditPage() {
        Trace.Debug("++ PaymentDialog.initialPageSetting()");
        ((Button) findViewById(R.id.BT_CREDIT_SEARCH_LBS)).setOnClickListener(this);
        ((Button) findViewById(R.id.BT_CREDIT_REQ_CUSTOMER_INPUT)).setOnClickListener(this);

        findViewById(R.id.PAYMENT_LL_ORDER_COMBO).setVisibility(View.GONE);
        findViewById(R.id.LL_PAYMENT_INTERNET).setVisibility(View.GONE);

        m_tvTitle.setText(getResources().getString(R.string.payment_credit));
        findViewById(R.id.PAYMENT_LL_CREDIT).setVisibility(View.VISIBLE);
        // Requires BT_BACKUP_CHANGE in the credit layout, since there is no null check here. The
        // field is then nulled for the rest of credit mode.
        m_fbtBackupDevice.setVisibility(View.GONE);
        m_fbtBackupDevice = null;

        m_etSearchKeyWord = (MSREditTextEx) findViewById(R.id.PAYMENT_ET_CREDIT_KEYWORD);
        m_etSearchKeyWord.setOnClickListener(this);
        m_etSearchKeyWord.setFilters(this);
        m_etSearchKeyWord.setEnableBackKeyReset(false);

        m_etSearchKeyWord.setCompleteListener(new MSREditTextEx.IMSRCompleteListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

                // When the reader gives no card number, the previous keyword is kept (initially
                // ""), and the search still runs.
                if (m_etSearchKeyWord.getCardNum().length() > 0) {
                    strKeyWord = m_etSearchKeyWord.getCardNum();
                }
                // Searches with type "0" and the current keyword.
                searchCustomer("0", strKeyWord);
            }
        });

        m_ftvCreditReceivePrice = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_RECEIVE_PRICE);
        // The credit receive field shows the order total, while the credit price field below shows
        // the paid amount.
        m_ftvCreditReceivePrice.setText(UtilStr.getDecimalFormat(m_ayPreData.getTotalPrice()));

        m_ftvCreditPrice = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_PRICE);
        m_tvCustomerName = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_NAME);
        m_tvcustomerMobile = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_PHONE);
        m_tvCustomerCardNum = (FontTextView) findViewById(R.id.PAYMENT_FTV_CREDIT_CARD_NUM);

        m_ftvCreditPrice.setOnClickListener(this);
        findViewById(R.id.PAYMENT_FBT_CREDIT_CUSTOMER_FIND).setOnClickListener(this);
        m_ftvCreditPrice.setSelected(true);
        m_ftvCreditPrice.setText(UtilStr.getDecimalFormat(getPayedPrice()));

        ((LinearLayout) findViewById(R.id.LL_PAYMENT_INTERNET)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.PAYMENT_LL_ORDER_COMBO)).setVisibility(View.GONE);
        findViewById(R.id.PAYMENT_FL_POINT).setVisibility(View.GONE);
        setScenarioText(getString(R.string.payment_scenario_credit_payment_info_text));
        drawSelectedTextViewUI(R.id.PAYMENT_ET_CREDIT_KEYWORD);
    }
}
