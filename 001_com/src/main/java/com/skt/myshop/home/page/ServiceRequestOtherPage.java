/*
 * Collects business, contact and payment details for a service request, checks them, and hands
 * them to PaymentTermsPage in a Bundle. After the layout is bound, initialDataSetting sums the
 * prepaid amounts of the service items passed in the intent. It then asks DataManager for store
 * info, and the response pre-fills name, phone numbers, registration number and email. Two radio
 * groups drive the form: the customer-type group refills the combo box and resets the certificate
 * inputs, and the pay-kind group switches between the card fields and a phone-authentication panel
 * filled from a web view popup's result string. The listener keys and password flag read from the
 * intent decide what skip and back do, and they are forwarded to the next page.
 */
package com.skt.myshop.home.page;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreInfoData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.SvcList;
import com.skt.myshop.home.MyshopWebViewManager;
import com.skt.myshop.home.PayServiceChecker;
import com.skt.myshop.home.menu.MenuParser;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

public class ServiceRequestOtherPage extends AbstractPage implements IMSRResultListener {

    /**
     * Intent extra keys read by this page. EXTRA_ARR_POS_INFO carries a list of SvcList items, and
     * its string value differs from the constant's name, so callers must use the constant rather
     * than retype the key.
     */
    public static final String EXTRA_ARR_POS_INFO = "EXTRA_ARR_ARR_POS_INFO";
    public static final String EXTRA_COMPLETE_LISTENER_KEY = "EXTRA_COMPLETE_LISTENER_KEY";
    public static final String EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY = "EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY";
    public static final String EXTRA_LONG_TOTAL_MONTH_AMT = "EXTRA_LONG_TOTAL_MONTH_AMT";
    public static final String EXTRA_IS_SHOW_CHANGE_PW = "EXTRA_IS_SHOW_CHANGE_PW";
    public static final String EXTRA_IS_SHOW_NEXT_PAYMENT = "EXTRA_IS_SHOW_NEXT_PAYMENT";

    /**
     * Message box IDs compared in onMsgBoxResult. POPUPID_NEED_REQUEST_AUTH_CODE has no branch
     * there, so its popup only informs the user and then falls through to the superclass.
     */
    private static final int POPUPID_NEED_REQUEST_AUTH_CODE     = 100101;
    private static final int POPUPID_INVALIDE_BRN               = 100102;
    private static final int POPUPID_KCP_WEBVIEW                = 100103;

    /**
     * Each row pairs a display label with the code sent as EXTRA_STR_USER_TYPE. The row index must
     * match getRadioBtnIndex, so the personal button (index 0) yields "P" and the company button
     * (index 1) yields "C".
     */
    private static final String[][] CUSTOMER_TYPE      = { {"개인사업자", "P"},  {"법인사업자", "C"},  };

    /**
     * Relation choices shown in the combo box for customer type 0. nextPage reads column 1 by
     * combo index, and for the company type it always uses row 0.
     */
    private static final String[][] CUSTOMER_RELATION  = { {"본인", "본인"},     {"가족", "가족"}, {"기타", "기타"} };

    /**
     * Card-type choices shown in the same combo box for customer type 1. Selecting index 1
     * switches certificate entry from the birth-date picker to the three number fields.
     */
    private static final String[]   CARD_TYPE          = { "기명", "무기명" } ;

    /**
     * Indexed by the pay-kind radio index, so card is 0 and phone is 1. nextPage branches on the
     * column-1 code.
     */
    private static final String[][] PAYMENT            =
            {
                {"신용카드", "PACA"},  // PACA : 신용카드
                {"핸드폰결제", "PAMO"}  // PAMO : 핸드폰결제
            };

    /**
     * Only one installment row exists, so nextPage always sends row 0's code as EXTRA_STR_QUO_TA.
     */
    private static final String[][] MONTHLY            = { {"일시불", "00"} };

    private FontTextView    m_tvTotalAMT                = null;
    private FontTextView    m_tvTotalMonthAMT           = null;
    private FontButton      m_btnSkip                   = null;
    private FontButton      m_btnOk                     = null;
    private FontButton      m_btnPhoneAuth              = null;

    private EditTextEx      m_etStoreName               = null;
    private RadioGroup      m_rgCustomerType            = null;
    private EditTextEx      m_etPhoneNo                 = null;
    private EditTextEx      m_etTelNo                   = null;
    private EditTextEx      m_etBrn1                    = null;
    private EditTextEx      m_etBrn2                    = null;
    private EditTextEx      m_etBrn3                    = null;
    private EditTextEx      m_etEmail                   = null;
    private RadioGroup      m_rgPayKind                 = null;
    private EditTextEx      m_etCardOwnerName           = null;
    private FontTextView    m_tvCertLabel               = null;
    private EditTextEx      m_etCertNo                  = null;
    private EditTextEx      m_etCertNo2                 = null;
    private EditTextEx      m_etCertNo3                 = null;
    private ComboBox        m_cbCustomerRelation        = null;
    private MSREditTextEx   m_etCardNo                  = null;
    private EditTextEx      m_etExpireDateYear          = null;
    private EditTextEx      m_etExpireDateMonth         = null;

    private LinearLayout    m_llPhoneAuthLayout         = null;
    private LinearLayout    m_llPhoneAuthInvalideLayout = null;
    private FontTextView    m_tvPhoneOwnerName          = null;
    private FontTextView    m_tvPhoneTelecom            = null;
    private FontTextView    m_tvPhoneCertNo             = null;
    private FontTextView    m_tvPhoneNumber             = null;
    private FontTextView    m_tvCustomerTypeLabel       = null;
    private FontTextView    m_tvPersonalBirth           = null;
    private LinearLayout    m_llPayKindCardLayout       = null;
    private LinearLayout    m_llPayKindPhoneLayout      = null;
    private FontTextView    m_tvPayKindCardLabel        = null;
    private FontTextView    m_tvPayKindPhoneLabel       = null;

    /**
     * Both keys are -1 when absent. Skip and back treat only positive values as present, and they
     * check the result key before the web view key.
     */
    private long            m_lOnResultListenerKey      = -1;
    private long            m_lOnWebviewResultListenerKey = -1;
    private boolean         m_isShowChangePasswordPage  = false;

    /**
     * Service UIDs kept from the intent list after null or empty entries are dropped. nextPage
     * sends them to the next page as EXTRA_ARR_STR_SCV_UIDS.
     */
    private ArrayList<String> m_arrStoreSvcCtsUids      = new ArrayList<String>();

    /**
     * Holds the chosen birth date. It is created in initialDataSetting, and showDatePickerDialog
     * and nextPage both read it without a null check.
     */
    private OpenTimeData    m_pickerTimeData            ;
    private DatePickerDialog m_dlgDatePicker;
    /**
     * Non-null only after a phone authentication result in which no field was empty. nextPage
     * requires it for phone payment, and changePaymentLayout picks the valid or invalid panel from
     * it.
     */
    private PhoneAuthInfo   m_PhoneAuthInfo             = null;

    /**
     * DatePicker months are zero-based, and setYYmmdd converts them to a one-based month before
     * the label text is built.
     */
    private DatePickerDialog.OnDateSetListener m_dateSetListener =
        new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                m_pickerTimeData.setYYmmdd(year, monthOfYear, dayOfMonth);
                m_tvPersonalBirth.setText(m_pickerTimeData.getDateToString());
            }
        };

//--------------------------------------------------------------------------------//
// Activity Method Section
//--------------------------------------------------------------------------------//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 생성 및 출력시에 바로 키보드가 노출되는 것을 막기 위해서 super를 수행하고 추가한다.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


//--------------------------------------------------------------------------------//
// Override Method Section
//--------------------------------------------------------------------------------//

    @Override
    protected void initialize() {

        Trace.Debug("++ ServiceReqeustPage.initialize()");
    }


    @Override
    protected void initialPageSetting() {
        Trace.Debug("++ ServiceReqeustPage.initialPageSetting()");

        // initialDataSetting writes into views bound by prepareComp here, such as m_tvTotalAMT and
        // the combo box, so it depends on this method having run first.
        setContentView(R.layout.act_service_request_other);

        // 서비스 로고 처리.
        String strLogoUrl = getMyshopApplication().getMenuData().getLogoUrl();
        // The logo drawable is produced by MenuParser.parseIcon from the logo URL in the
        // application's menu data.
        ImageView ivLogo = (ImageView)findViewById(R.id.IV_SERVICE_REQEUST_SERVCIE_LOGO);
        ivLogo.setImageDrawable(MenuParser.parseIcon(this, strLogoUrl));

        prepareComp();
    }

    @Override
    protected void initialDataSetting() {
        Trace.Debug("++ ServiceReqeustPage.initialDataSetting()");

        Intent intent = getIntent();

        // 결과 리스너 키 및 비밀번호 변경 페이지 표시 여부.
        m_lOnResultListenerKey          = intent.getLongExtra(EXTRA_COMPLETE_LISTENER_KEY, -1L);
        // Missing extras default to -1 and false, which the skip and back handlers treat as "no
        // listener" and "no password page".
        m_lOnWebviewResultListenerKey   = intent.getLongExtra(EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY, -1L);
        m_isShowChangePasswordPage      = getIntent().getBooleanExtra(EXTRA_IS_SHOW_CHANGE_PW, false);

        // 총 선결제 금액.
        long lTotalPrice = 0;
        // Entries that are null or have an empty service UID are removed in place. The index steps
        // back after each removal so the element that shifts into slot i is still checked; for
        // example, with items [A, null, B] the null at index 1 is removed, i returns to 1, and B
        // is then examined. The total adds getPrePayAmt of every kept item.
        ArrayList<SvcList> arrUids = intent.getParcelableArrayListExtra(EXTRA_ARR_POS_INFO);
        for(int i=0; i<arrUids.size(); ++i) {
            SvcList item = arrUids.get(i);
            if(item == null) {
                arrUids.remove(i);
                --i;
                continue;
            }

            String strUid = item.getSvcStsUid();
            if(UtilStr.isEmpty(strUid)) {
                arrUids.remove(i);
                --i;
                continue;
            }

            lTotalPrice += item.getPrePayAmt();
            m_arrStoreSvcCtsUids.add(strUid);
        }
        // Shows the prepaid total, with the amount part colored by setChangeTextColor.
        setChangeTextColor(m_tvTotalAMT, R.string.service_rqeust_pay_label, lTotalPrice);

        // 총 월 금액 계산.
        long lTotalMonthAmt = intent.getLongExtra(EXTRA_LONG_TOTAL_MONTH_AMT, -1L);
        // The monthly amount defaults to -1 when the extra is missing and is formatted as given.
        String strTotalMonthAmt = "￦" + UtilStr.getDecimalFormat(lTotalMonthAmt);
        m_tvTotalMonthAMT.setText(getString(R.string.service_rqeust_pay_month_label, strTotalMonthAmt));

        // 고객 종류 초기화.
        setCustomerType(0);

        // 지불 종류 초기화.
        changePaymentLayout(getRadioBtnIndex(R.id.RB_SERVICE_REQUEST_PAY_KIND_CARD));

        // DatePicker의 초기 날짜를 현재 날짜로 설정한다.
        m_pickerTimeData = new OpenTimeData();
        // The birth date starts at today's date. Calendar.MONTH is zero-based, which is what
        // setYYmmdd expects.
        Calendar c = TimeDate.getCurCalendar();
        m_pickerTimeData.setYYmmdd(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        m_tvPersonalBirth.setText(m_pickerTimeData.getDateToString());

        // 매장 정보 요청
        showLoading();
        // The POS token stored in DbConfig is sent with the store-info request, with this page as
        // the callback. The loading indicator shown just above is hidden in both onResponseData
        // and onResponseError for data ID 24.
        String strPosToken = DbConfig.AppInfo.getString(this, "POS_TOKEN");
        DataManager.getInstance().postStoreInfo(strPosToken, this);
    }

    /**
     * Refills the combo with relation choices for type 0 or card types for type 1, then selects
     * the first item. Any other type leaves the combo empty, and the selection call is still made.
     * A ComponentException from the combo is logged and swallowed.
     */
    private void setCustomerType(int nType) {

        try {
            // 고객구분 타입 설정.
            m_cbCustomerRelation.removeAllItems();

            if(nType == 0) {
                for(int i=0; i<CUSTOMER_RELATION.length; ++i) {
                    m_cbCustomerRelation.addItem(CUSTOMER_RELATION[i][0]);
                }
            } else if(nType == 1) {
                for(int i=0; i<CARD_TYPE.length; ++i) {
                    m_cbCustomerRelation.addItem(CARD_TYPE[i]);
                }
            }

            m_cbCustomerRelation.setSelectedIndex(0);
        } catch (ComponentException e) {
            Trace.Error(e);
        }
    }

    /**
     * Routes clicks from the views registered in prepareComp. While isComboClick() reports true,
     * the click is dropped before any case runs.
     */
    @Override
    public void onClick(View v) {
        // 콤보박스가 clickable인지 판단.
        if(isComboClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.TV_DATE_OF_RECEIPT_SEARCHING:
                showDatePickerDialog();
            break;

            // Tapping a label checks its radio button, which fires the pay-kind
            // OnCheckedChangeListener and so runs changePaymentLayout.
            case R.id.TV_SERVICE_REQUEST_PAY_KIND_CARD_LABEL: {
                m_rgPayKind.check(R.id.RB_SERVICE_REQUEST_PAY_KIND_CARD);
            } break;

            case R.id.TV_SERVICE_REQUEST_PAY_KIND_PHONE_LABEL: {
                m_rgPayKind.check(R.id.RB_SERVICE_REQUEST_PAY_KIND_PHONE);
            } break;

            // The popup's result comes back through onMsgBoxResult under POPUPID_KCP_WEBVIEW.
            case R.id.BT_SERVICE_REQUEST_MPHONE_AUTH_BTN:
                // KCP 인증 팝업 호출.
                showWebviewPopup(POPUPID_KCP_WEBVIEW, CONFIG.URL_KCP_AUTH, "KCP 인증");
                break;

            // Runs every validation in nextPage. The page is left only when all checks pass.
            case R.id.BT_SERVICE_REQUEST_OK:
                nextPage();
            break;

            // Skip notifies one party in priority order: first the pay-service result listener,
            // then the web view payment listener, then the password page, and otherwise a
            // broadcast. finishPage runs in every case.
            case R.id.BT_SERVICE_REQUEST_SKIP:
                // 입력된 정보 취소하고 페이지를 닫는다.
                if(m_lOnResultListenerKey > 0) {
                    PayServiceChecker.getInstance().runningResult(m_lOnResultListenerKey);
                } else if(m_lOnWebviewResultListenerKey > 0) {

                    // The web view listener is notified only when it is an OnPaymentResult; any
                    // other listener type receives nothing.
                    MyshopWebViewManager.OnWebViewResult result =
                            MyshopWebViewManager.getInstance().getWebViewListener(m_lOnWebviewResultListenerKey);

                    if(result instanceof MyshopWebViewManager.OnPaymentResult) {
                        ((MyshopWebViewManager.OnPaymentResult) result).onPassPayment();
                    }
                } else if(m_isShowChangePasswordPage) {
                    // 비밀번호 변경 페이지 호출.
                    pushPage(ChangePasswordPage.class);
                } else {
                    // 미완료 결제가 있는지 확인하도록 알린다.
                    sendBroadcastCheckIncompletePayment();
                }
                finishPage();
            break;
        }
    }

    /**
     * Back is always consumed. With a result key the pay-service checker receives false, and with
     * a web view key a payment listener receives onCancel; in both cases the page closes. Without
     * either key, the app exits only when isExitWithToast() returns true, and otherwise nothing
     * happens.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Trace.Debug(">> ServiceRequestOtherPage.onKeyUp( keyCode = %d )", keyCode);
        boolean isConsumed = true;

        switch ( keyCode ) {
            case KeyEvent.KEYCODE_BACK: {
                if(m_lOnResultListenerKey > 0) {
                    PayServiceChecker.getInstance().runningResult(m_lOnResultListenerKey, false);
                    finishPage();
                } else if(m_lOnWebviewResultListenerKey > 0) {
                    MyshopWebViewManager.OnWebViewResult result = MyshopWebViewManager.getInstance().getWebViewListener(m_lOnWebviewResultListenerKey);
                    if(result instanceof MyshopWebViewManager.OnPaymentResult) {
                        ((MyshopWebViewManager.OnPaymentResult) result).onCancel();
                    }
                    finishPage();
                } else if(isExitWithToast()) {
                    exitApp();
                }
                break;
            }

            default: {
                isConsumed = super.onKeyUp(keyCode, event);
                break;
            }
        }

        return isConsumed;
    }

    /**
     * Only data ID 24 is handled here. Its payload is cast to ProdStoreInfoData, used to pre-fill
     * the form, and the loading indicator is hidden. Every response is then passed to the
     * superclass.
     */
    @Override
    public void onResponseData(int nDataID, Data objResData) {

        switch (nDataID) {
            case 24: {
                ProdStoreInfoData data = (ProdStoreInfoData)objResData;
                setStoreInfoData(data);

                // 패킷 종료.
                hideLoading();
            } break;
        }

        super.onResponseData(nDataID, objResData);
    }

    /**
     * On an error for data ID 24, only the loading indicator is hidden, so no field is pre-filled
     * and the user types everything. The superclass still receives the error.
     */
    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        switch (nDataID) {
            case 24:
                hideLoading();
            break;
        }

        super.onResponseError(nDataID, nError, strErrorMsg, objData);
    }

    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {

        // After the invalid-BRN popup closes, the three number fields are unlocked so a
        // server-supplied number can be corrected. The method returns without calling the
        // superclass.
        if(nMsgBoxID == POPUPID_INVALIDE_BRN) {
            changeBrnLayout(true);
            return;
        } else if(nMsgBoxID == POPUPID_KCP_WEBVIEW) {
            // KCP 인증 결과를 파싱하고, 빈 값이 있으면 인증 정보를 폐기한다.
            if(nResultCode == 0) {
                // Pattern.quote makes "|" a literal separator instead of regex alternation. The
                // limit of -1 keeps trailing empty fields, so the empty check below catches them.
                // Fields are read by position as owner name, personal number, telecom, phone
                // number, gender and national code; for example, "a|b|c|d|e|" yields six fields
                // with an empty last one, so the info is discarded.
                String [] arrResult = strData.split(Pattern.quote("|"), -1);
                // An existing info object is reused and overwritten field by field.
                if(m_PhoneAuthInfo == null) {
                    m_PhoneAuthInfo = new PhoneAuthInfo();
                }

                m_PhoneAuthInfo.setOwnerName(arrResult[0]);
                m_PhoneAuthInfo.setPersonalNumber(arrResult[1]);
                m_PhoneAuthInfo.setTelecom(arrResult[2]);
                m_PhoneAuthInfo.setPhoneNumber(arrResult[3]);
                m_PhoneAuthInfo.setGender(arrResult[4]);
                m_PhoneAuthInfo.setNational(arrResult[5]);

                // Every split field is checked, including any beyond the six stored. One empty
                // field shows the failure toast and drops the whole result.
                for(String strRes : arrResult) {
                    if(UtilStr.isEmpty(strRes)) {
                        UIUtility.showToast(this, getString(R.string.service_rqeust_label_phone_auth_fail), Toast.LENGTH_SHORT);
                        m_PhoneAuthInfo = null;
                        break;
                    }
                }
            } else {
                // A non-zero result code also clears any earlier authentication. In either case
                // the phone panel is then redrawn through changePaymentLayout, so it shows the
                // valid or invalid state.
                m_PhoneAuthInfo = null;
            }

            // 인증 결과로 휴대폰 결제 레이아웃을 갱신한다.
            changePaymentLayout(getRadioBtnIndex(R.id.RB_SERVICE_REQUEST_PAY_KIND_PHONE));
        }

        // Reached for every message box except the invalid-BRN one, which returns early.
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }

//--------------------------------------------------------------------------------//
// User Function Method Section
//--------------------------------------------------------------------------------//

    private void prepareComp() {
        // Binds every view and attaches the listeners. The later handlers use these fields without
        // null checks, except onCardStrYYMM.
        m_tvTotalAMT                = (FontTextView)findViewById(R.id.TV_SERVICE_REQEUST_PAY_LABEL);
        m_tvTotalMonthAMT           = (FontTextView)findViewById(R.id.TV_SERVICE_REQEUST_MONTH_AMT);
        m_btnSkip                   = (FontButton)findViewById(R.id.BT_SERVICE_REQUEST_SKIP);
        m_btnOk                     = (FontButton)findViewById(R.id.BT_SERVICE_REQUEST_OK);
        // OK starts enabled. The LOGIN_AUTHORITY check at the end of this method disables it for
        // store users.
        m_btnOk.setEnabled(true);
        m_btnPhoneAuth              = (FontButton)findViewById(R.id.BT_SERVICE_REQUEST_MPHONE_AUTH_BTN);
        m_etStoreName               = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_CUSTOMER_NAME);
        m_etStoreName.requestFocus();
        m_rgCustomerType            = (RadioGroup)findViewById(R.id.RG_SERVICE_REQUEST_CUSTOMER_TYPE);
        m_etPhoneNo                 = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_PHONE_NUMBER);
        m_etPhoneNo.requestFocus();
        m_etTelNo                   = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_TEL_NUMBER);
        m_etTelNo.requestFocus();
        m_etBrn1                    = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_LICENSEE_NUMBER_1);
        m_etBrn1.requestFocus();
        m_etBrn2                    = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_LICENSEE_NUMBER_2);
        m_etBrn2.requestFocus();
        m_etBrn3                    = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_LICENSEE_NUMBER_3);
        m_etBrn3.requestFocus();
        m_etEmail                   = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_EMAIL);
        m_etEmail.requestFocus();
        m_rgPayKind                 = (RadioGroup)findViewById(R.id.RG_SERVICE_REQUEST_PAY_KIND);
        m_tvCertLabel               = (FontTextView)findViewById(R.id.FT_SERVICE_CUSTOMER_INFO_LABEL);
        m_llPayKindCardLayout       = (LinearLayout)findViewById(R.id.LL_SERVICE_REQUEST_PAY_CARD_LAYOUT);
        m_llPayKindPhoneLayout      = (LinearLayout)findViewById(R.id.LL_SERVICE_REQUEST_PAY_PHONE_LAYOUT);
        m_etCardOwnerName           = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_CARD_OWNER_NAME);
        m_etCardOwnerName.requestFocus();
        m_etCertNo                  = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_PERSONAL_NUM);
        m_etCertNo.requestFocus();
        m_etCertNo2                 = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_PERSONAL_NUM2);
        m_etCertNo2.requestFocus();
        m_etCertNo3                 = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_PERSONAL_NUM3);
        m_etCertNo3.requestFocus();
        m_tvPersonalBirth           = (FontTextView)findViewById(R.id.TV_DATE_OF_RECEIPT_SEARCHING);
        // Tapping the birth-date text opens the date picker through onClick.
        m_tvPersonalBirth.setOnClickListener(this);
        m_cbCustomerRelation        = (ComboBox)findViewById(R.id.CB_SERVICE_REQUEST_CUSTOMER_RELATION);
        m_etCardNo                  = (MSREditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_CARD_NUMBER);
        m_etCardNo.requestFocus();
        // The card number field receives this page, which implements IMSRResultListener; those
        // callbacks are at the end of this class.
        m_etCardNo.setFilters(this);
        m_etCardNo.setEnableBackKeyReset(false);
        m_etExpireDateYear          = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_EXPIRE_DATE_YEAR);
        m_etExpireDateYear.requestFocus();
        m_etExpireDateMonth         = (EditTextEx)findViewById(R.id.ET_SERVICE_REQUEST_EXPIRE_DATE_MONTH);
        m_etExpireDateMonth.requestFocus();
        m_tvPayKindCardLabel        = (FontTextView)findViewById(R.id.TV_SERVICE_REQUEST_PAY_KIND_CARD_LABEL);
        m_tvPayKindPhoneLabel       = (FontTextView)findViewById(R.id.TV_SERVICE_REQUEST_PAY_KIND_PHONE_LABEL);

        m_tvPhoneOwnerName          = (FontTextView)findViewById(R.id.TV_SERVICE_REQUEST_PHONE_OWNER_NAME);
        m_tvPhoneTelecom            = (FontTextView)findViewById(R.id.TV_SERVICE_REQUEST_PHONE_TELECOM);
        m_tvPhoneCertNo             = (FontTextView)findViewById(R.id.TV_SERVICE_REQUEST_PHONE_PERSONAL_NUMBER);
        m_tvPhoneNumber             = (FontTextView)findViewById(R.id.TV_SERVICE_REQUEST_PHONE_NUMBER);
        m_llPhoneAuthLayout         = (LinearLayout)findViewById(R.id.LL_SERVICE_REQUEST_VALIDE_AUTH_LAYOUT);
        m_llPhoneAuthInvalideLayout = (LinearLayout)findViewById(R.id.LL_SERVICE_REQUEST_INVALIDE_AUTH_LAYOUT);

        m_tvCustomerTypeLabel       = (FontTextView)findViewById(R.id.CB_SERVICE_REQUEST_CUSTOMER_RELATION_LABEL);

        m_btnSkip.setOnClickListener(this);
        m_btnOk.setOnClickListener(this);
        m_btnPhoneAuth.setOnClickListener(this);

        // The combo box also routes its clicks through onClick, which isComboClick may cut short.
        m_cbCustomerRelation.setOnClickListener(this);
        try {
            // The card type affects the certificate inputs only when the company customer type is
            // checked. With the personal type, the combo holds relations, and a selection changes
            // nothing on screen.
            m_cbCustomerRelation.setOnComboBoxActionListener(new IOnComboBoxActionListener() {
                @Override
                public void onShowComboBox() throws ComponentException {}

                @Override
                public void onSelectedItem(int nId, int nIndex) throws ComponentException {
                    // 법인사업자 타입일 때만 카드 종류에 따라 인증 정보 입력란을 바꾼다.
                    if(getRadioBtnIndex(m_rgCustomerType.getCheckedRadioButtonId()) == 1) {
                        changeCertInfo(nIndex);
                    }
                }

                @Override
                public void onCloseComboBox() throws ComponentException {}
            });
        } catch (ComponentException e) {
            e.printStackTrace();
        }

        m_tvPayKindCardLabel.setOnClickListener(this);
        m_tvPayKindPhoneLabel.setOnClickListener(this);

        // Both radio groups map the checked ID through getRadioBtnIndex, so a new button needs a
        // new case there.
        m_rgPayKind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changePaymentLayout(getRadioBtnIndex(checkedId));
            }
        });

        m_rgCustomerType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeCustomerLayout(getRadioBtnIndex(checkedId));
            }
        });

        // 건너뛰기 표시 여부.
        boolean isShow = getIntent().getBooleanExtra(EXTRA_IS_SHOW_NEXT_PAYMENT, false);
        // The skip button is hidden unless EXTRA_IS_SHOW_NEXT_PAYMENT is true. INVISIBLE keeps its
        // space in the layout.
        Trace.Debug("++ isShow = [%s]", isShow);
        if(!isShow) {
            Trace.Debug(">> skip return");
            m_btnSkip.setVisibility(View.INVISIBLE);
        }

        // 스토어 권한인지 체크 한다.
        String strAuthCode = DbConfig.AppInfo.getString(this, "LOGIN_AUTHORITY");
        // A stored authority of "STORE_USR" disables OK, so such users can fill the form but never
        // reach nextPage; skip and back still work.
        Trace.Debug("++ strAuthCode = [%s]", strAuthCode);
        if("STORE_USR".equals(strAuthCode)) {
            m_btnOk.setEnabled(false);
        }
    }

    /**
     * Pre-fills fields from store info, and null data leaves every field as is. For each text
     * field, the literal text "null" (any case) from the server is not written, and an empty value
     * moves focus to that field.
     */
    private void setStoreInfoData(ProdStoreInfoData data) {
        if(data != null) {
            // 매장명(없으면 매장 오너명).
            String strStoreName = data.getStoreNm();
            // Falls back to the owner name when the store name is empty.
            if(UtilStr.isEmpty(strStoreName)) {
                strStoreName = data.getStoreOwnerNm();
            }
            if(!"null".equalsIgnoreCase(strStoreName)) {
                m_etStoreName.setText(strStoreName);
                if(UtilStr.isEmpty(strStoreName)) {
                    m_etStoreName.requestFocus();
                }
            }

            // 휴대폰 번호.
            String strPhoneNumber = data.getUsrMb();
            // Dashes are removed before writing, so "12-34-56" becomes "123456". The telephone
            // number below follows the same rules.
            if(!UtilStr.isEmpty(strPhoneNumber)) {
                strPhoneNumber = strPhoneNumber.replaceAll("-", "");
            }
            if(!"null".equalsIgnoreCase(strPhoneNumber)) {
                m_etPhoneNo.setText(strPhoneNumber);
                if(UtilStr.isEmpty(strPhoneNumber)) {
                    m_etPhoneNo.requestFocus();
                }
            }

            // 전화 번호.
            String strStoreTelNumber = data.getStorePhn();
            if(!UtilStr.isEmpty(strStoreTelNumber)) {
                strStoreTelNumber = strStoreTelNumber.replaceAll("-", "");
            }
            if(!"null".equalsIgnoreCase(strStoreTelNumber)) {
                m_etTelNo.setText(strStoreTelNumber);
                if(UtilStr.isEmpty(strStoreTelNumber)) {
                    m_etTelNo.requestFocus();
                }
            }

            // 사업자 등록번호.
            String strBRN = data.getStoreBrn();
            // Only a value that splits into exactly three dash-separated parts fills the fields,
            // for example "123-45-67890" gives "123", "45" and "67890". Those fields are then
            // locked. A value in any other shape is ignored, and the fields stay editable.
            if(!UtilStr.isEmpty(strBRN) && !"null".equalsIgnoreCase(strBRN)) {
                String[] arrBRN = strBRN.split("-");
                if(arrBRN != null && arrBRN.length == 3) {
                    m_etBrn1.setText(arrBRN[0]);
                    m_etBrn2.setText(arrBRN[1]);
                    m_etBrn3.setText(arrBRN[2]);

                    // 사업자 번호 변경 불가능으로 처리.
                    changeBrnLayout(false);
                }
            }
            if(UtilStr.isEmpty(strBRN)) {
                m_etBrn1.requestFocus();
            }

            // 이메일.
            String strEmail = data.getUsrEmail();
            if(!"null".equalsIgnoreCase(strEmail)) {
                m_etEmail.setText(strEmail);
                if(UtilStr.isEmpty(strEmail)) {
                    m_etEmail.requestFocus();
                }
            }
        }
    }

    /**
     * Validates in order: the common required fields (email is not required), then the BRN
     * checksum, then the payment-specific fields. Each failure shows a toast or popup and returns
     * with the page still open. On success, the bundle goes to PaymentTermsPage and this page
     * finishes.
     */
    private void nextPage() {
        Trace.Debug("++ ServiceReqeustPage.nextPage()");

        // 사업자 등록 이름.
        String strUsrNm = m_etStoreName.getText().toString();

        // 사업자 타입.
        String strUsrTp = CUSTOMER_TYPE[getRadioBtnIndex(m_rgCustomerType.getCheckedRadioButtonId())][1];

        // 전화번호.
        String strPhn = m_etTelNo.getText().toString();

        // 핸드폰 번호.
        String strMphn = m_etPhoneNo.getText().toString();

        // 사업자 등록번호.
        String strBRN = m_etBrn1.getText().toString()
                + m_etBrn2.getText().toString()
                + m_etBrn3.getText().toString();

        // 이메일.
        String strEmail = m_etEmail.getText().toString();

        // 결제 종류.
        String strPayTp = PAYMENT[getRadioBtnIndex(m_rgPayKind.getCheckedRadioButtonId())][1];

        // 필수 정보 검사.
        if(UtilStr.isEmpty(strUsrNm) ||
           UtilStr.isEmpty(strUsrTp) ||
           UtilStr.isEmpty(strPhn) ||
           UtilStr.isEmpty(strMphn) ||
           UtilStr.isEmpty(strBRN)) {

            UIUtility.showToast(this, getString(R.string.str_not_empty_ex_email), Toast.LENGTH_SHORT);
            return;
        }

        // 사업자 등록 번호 검사.
        if(!checkValideBRN(strBRN)) {
            String strTitle = getString(R.string.service_rqeust_label_licensee_number);
            String strMessage = getString(R.string.str_not_empty_brn);
            String strLeftButton = getString(R.string.str_dlg_ok);
            // Closing this popup reaches onMsgBoxResult, which unlocks the BRN fields so a locked,
            // server-supplied number can be edited.
            showMsgBox(POPUPID_INVALIDE_BRN, 1, strTitle, strMessage, strLeftButton, "", 0);
            return;
        }

        // 다음 결제 약관 페이지로 이동한다.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_STR_TYPE", "TYPE_OTHER_PAYMENT");

        // 데이터 정보 전달.
        bundle.putString("EXTRA_STR_USER_NAME", strUsrNm);
        bundle.putString("EXTRA_STR_USER_TYPE", strUsrTp);
        bundle.putString("EXTRA_STR_TELEPHONE_NUM", strPhn);
        bundle.putString("EXTRA_STR_MOBILEPHONE_NUM", strMphn);
        bundle.putString("EXTRA_STR_BRN", strBRN);
        bundle.putString("EXTRA_STR_EMAIL", strEmail);
        bundle.putString("EXTRA_STR_PAYMENT_TYPE", strPayTp);
        bundle.putStringArrayList("EXTRA_ARR_STR_SCV_UIDS", m_arrStoreSvcCtsUids);

        // For card payment, the certificate value comes from one of two sources. With the company
        // type and card-type index 1 it is the three number fields joined; otherwise it is the
        // picker's birth date as year, two-digit month and two-digit day.
        if("PACA".equalsIgnoreCase(strPayTp)) {
            // 카드 주인 이름.
            String strCardOwnerNm = m_etCardOwnerName.getText().toString();

            // 고객 개인정보.
            String strCertNo;

            // 기명/무기명 구분에 따른 생년월일/사업자번호 정보 처리.
            if(getRadioBtnIndex(m_rgCustomerType.getCheckedRadioButtonId()) == 1
                    && m_cbCustomerRelation.getSelectedIndex() == 1) {
                // 무기명의 사업자번호/법인번호.
                strCertNo = m_etCertNo.getText().toString()
                        + m_etCertNo2.getText().toString()
                        + m_etCertNo3.getText().toString();
            } else {
                // 선택한 생년월일.
                strCertNo = m_pickerTimeData.m_YYMMDD;
            }

            // 카드 소유자와의 관계.
            String strUsrBigo = CUSTOMER_RELATION[m_cbCustomerRelation.getSelectedIndex()][1];
            // For the company type, the combo holds card types instead of relations, so the
            // relation code is forced to row 0 rather than read by combo index.
            if(getRadioBtnIndex(m_rgCustomerType.getCheckedRadioButtonId()) == 1) {
                strUsrBigo = CUSTOMER_RELATION[0][1];
            }

            // 카드 번호.
            String strCardNo = m_etCardNo.getCardNum();

            // 카드 만료 년.
            String strExpiryYy = m_etExpireDateYear.getText().toString();

            // 카드 만료 월.
            String strExpiryMm = m_etExpireDateMonth.getText().toString();

            // 할부 개월수(일시불).
            String strQuoTa = MONTHLY[0][1];

            // 빈 값 체크.
            if(UtilStr.isEmpty(strCertNo) ||
                    UtilStr.isEmpty(strCardNo) ||
                    UtilStr.isEmpty(strQuoTa) ||
                    UtilStr.isEmpty(strCardOwnerNm) ||
                    UtilStr.isEmpty(strExpiryYy) ||
                    UtilStr.isEmpty(strExpiryMm) ||
                    UtilStr.isEmpty(strUsrBigo)) {

                UIUtility.showToast(this, getString(R.string.str_not_empty_ex_email), Toast.LENGTH_SHORT);
                return;
            }

            // 월 길이 체크.
            if(strExpiryMm.length() != 2) {
                UIUtility.showToast(this, getString(R.string.str_invalide_length_ex_mm), Toast.LENGTH_SHORT);
                return;
            }

            // Both expiry parts must be exactly two characters, so a month typed as "3" fails the
            // check above while "03" passes. The year is checked only after the month passes.
            if(strExpiryYy.length() != 2) {
                UIUtility.showToast(this, getString(R.string.str_invalide_length_ex_yy), Toast.LENGTH_SHORT);
                return;
            }

            // 데이터 정보 전달.
            bundle.putString("EXTRA_STR_CARD_OWNER_NAME", strCardOwnerNm);
            bundle.putString("EXTRA_STR_USER_CERT_NO", strCertNo);
            bundle.putString("EXTRA_STR_USER_BIGO", strUsrBigo);
            bundle.putString("EXTRA_STR_CARD_NO", strCardNo);
            bundle.putString("EXTRA_STR_CARD_EXPIRE_YY", strExpiryYy);
            bundle.putString("EXTRA_STR_CARD_EXPIRE_MM", strExpiryMm);
            bundle.putString("EXTRA_STR_QUO_TA", strQuoTa);

        } else if("PAMO".equalsIgnoreCase(strPayTp)) {

            // 모바일 인증 정보가 있는 지 validation 체크.
            if(m_PhoneAuthInfo == null) {
                // 정보가 없음.
                String strTitle = getString(R.string.sub_noti);
                String strMessage = getString(R.string.service_rqeust_label_phone_auth_need_request);
                String strLeftButton = getString(R.string.str_dlg_ok);
                // This popup has no handler in onMsgBoxResult, so closing it just returns to the
                // form.
                showMsgBox(POPUPID_NEED_REQUEST_AUTH_CODE, 1, strTitle, strMessage, strLeftButton, "", 0);
                return;
            }

            // 휴대폰 인증 정보.
            String strAuthTelecom       = m_PhoneAuthInfo.getTelecom();
            String strAuthPhoneNum      = m_PhoneAuthInfo.getPhoneNumber();
            String strAuthGender        = m_PhoneAuthInfo.getGender();
            String strAuthNational      = m_PhoneAuthInfo.getNational();
            String strCertNo            = m_PhoneAuthInfo.getPersonalNumber();

            // 빈 값 체크.
            if(UtilStr.isEmpty(strAuthTelecom) ||
                UtilStr.isEmpty(strAuthPhoneNum) ||
                UtilStr.isEmpty(strAuthGender) ||
                UtilStr.isEmpty(strAuthNational) ||
                UtilStr.isEmpty(strCertNo)
                    ) {

                UIUtility.showToast(this, getString(R.string.str_not_empty_ex_email), Toast.LENGTH_SHORT);
                return;
            }

            // 데이터 정보 전달.
            bundle.putString("EXTRA_STR_USER_CERT_NO", strCertNo);
            bundle.putString("EXTRA_STR_AUTH_TELECOM", strAuthTelecom);
            bundle.putString("EXTRA_STR_AUTH_PHONENUM", strAuthPhoneNum);
            bundle.putString("EXTRA_STR_AUTH_GENDER", strAuthGender);
            bundle.putString("EXTRA_STR_AUTH_NATIONAL_CD", strAuthNational);
        }

        // The listener keys and password flag are forwarded unchanged. Because this page finishes
        // right after the push, its own skip and back handling no longer runs.
        bundle.putLong("EXTRA_COMPLETE_LISTENER_KEY", m_lOnResultListenerKey);
        bundle.putLong("EXTRA_WEBVIEW_COMPLETE_LISTENER_KEY", m_lOnWebviewResultListenerKey);
        bundle.putBoolean("EXTRA_IS_SHOW_CHANGE_PW", m_isShowChangePasswordPage);
        pushPage(PaymentTermsPage.class, bundle);
        finishPage();
    }

    /**
     * Builds "label ￦amount" and colors from the end of the label to the end of the string with
     * color_ec5a49. The space, currency sign and amount are colored while the label keeps its
     * color; for example, a five-character label gets a span from index 5 to the end.
     */
    private void setChangeTextColor(FontTextView tv, int nLabelResID, long lAMT) {
        Trace.Debug("++ ServiceReqeustConfirmPage.setChangeTextColor()");

        String strLabel = getString(nLabelResID);
        String strTotal = strLabel + " ￦" + UtilStr.getDecimalFormat(lAMT);
        SpannableStringBuilder sp = new SpannableStringBuilder(strTotal);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ec5a49)), strLabel.length(), strTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }

    /**
     * Maps radio IDs from both groups onto one index space: card and personal give 0, phone and
     * company give 1. Any other ID, including the -1 reported when nothing is checked, gives -1.
     * nextPage indexes arrays with the result, so it relies on a button being checked in each
     * group.
     */
    private int getRadioBtnIndex(int nSelectRadioID) {
        int nIndex = -1;

        switch (nSelectRadioID) {
            case R.id.RB_SERVICE_REQUEST_PAY_KIND_CARD:
            case R.id.RB_SERVICE_REQUEST_CUSTOMER_TYPE_PERSONAL: {
                nIndex = 0;
            } break;

            case R.id.RB_SERVICE_REQUEST_PAY_KIND_PHONE:
            case R.id.RB_SERVICE_REQUEST_CUSTOMER_TYPE_COMPANY: {
                nIndex = 1;
            } break;
        }

        return nIndex;
    }

    /**
     * 고객 정보 타입 변경 함수.
     * @param nIndex
     */
    private void changeCustomerLayout(int nIndex) {
        // 고객 개인정보 초기화.
        m_etCertNo.setText("");
        m_etCertNo2.setText("");
        m_etCertNo3.setText("");
        // setCustomerType refills the combo and selects its first item. The certificate input is
        // then reset to the birth-date picker for either index, which matches that first item.
        setCustomerType(nIndex);

        // 카드 정보의 타입도 변경해 줘야 한다.
        findViewById(R.id.FL_SEARCHING_DATE).setVisibility(View.VISIBLE);
        findViewById(R.id.LL_ET_SERVICE_REQUEST_PERSONAL_NUMLAYOUT).setVisibility(View.GONE);
        m_tvCertLabel.setText(getResources().getString(R.string.service_rqeust_label_personal_num));

        // The combo's caption reads as a relation label for personal customers and a card-type
        // label for company customers.
        if(nIndex == 0) {
            m_tvCustomerTypeLabel.setText(getResources().getString(R.string.service_rqeust_label_customer_relation));
        } else if(nIndex == 1) {
            m_tvCustomerTypeLabel.setText(getResources().getString(R.string.service_rqeust_label_card_type));
        }
    }

    /**
     * 카드 정보 타입 변경 함수.
     * @param nIndex
     */
    private void changeCertInfo(int nIndex) {
        // Index 0 shows the birth-date picker. Index 1 shows the three number fields with the
        // registration-number label. Other values change nothing. nextPage reads whichever source
        // matches the current selection.
        if(nIndex == 0) {
            findViewById(R.id.FL_SEARCHING_DATE).setVisibility(View.VISIBLE);
            findViewById(R.id.LL_ET_SERVICE_REQUEST_PERSONAL_NUMLAYOUT).setVisibility(View.GONE);
            m_tvCertLabel.setText(getResources().getString(R.string.service_rqeust_label_personal_num));
        } else if(nIndex == 1) {
            findViewById(R.id.FL_SEARCHING_DATE).setVisibility(View.GONE);
            findViewById(R.id.LL_ET_SERVICE_REQUEST_PERSONAL_NUMLAYOUT).setVisibility(View.VISIBLE);
            m_tvCertLabel.setText(getResources().getString(R.string.service_rqeust_label_licensee_number));
        }
    }

    /**
     * 결제 방안에 따른 레이아웃 및 데이터 처리 함수.
     * @param nIndex
     */
    private void changePaymentLayout(int nIndex) {
        // Both panels are hidden first. Index 0 then shows the card panel and any other value
        // shows the phone panel, so exactly one is visible afterward.
        m_llPayKindCardLayout.setVisibility(View.GONE);
        m_llPayKindPhoneLayout.setVisibility(View.GONE);

        if(nIndex == 0) {
            // 정보 초기화.
            try {
                // The card path resets the combo to its first item and the certificate input to
                // the birth-date picker, then clears every card field. Switching to phone and back
                // therefore discards typed card data.
                m_cbCustomerRelation.setSelectedIndex(0);
            } catch (ComponentException e) {
                Trace.Error(e);
            }

            changeCertInfo(0);
            m_etCardOwnerName.requestFocus();
            m_etCardOwnerName.setText(null);
            m_etCertNo.setText(null);
            m_etCertNo2.setText(null);
            m_etCertNo3.setText(null);
            m_etCardNo.setText(null);
            m_etExpireDateYear.setText(null);
            m_etExpireDateMonth.setText(null);

            m_llPayKindCardLayout.setVisibility(View.VISIBLE);
        } else {
            // The phone path shows the invalid panel while m_PhoneAuthInfo is null; otherwise it
            // fills the valid panel, with the birth date derived by getPersonalNumDate.
            m_llPhoneAuthLayout.setVisibility(View.GONE);
            m_llPhoneAuthInvalideLayout.setVisibility(View.GONE);

            if(m_PhoneAuthInfo == null) {
                // 인증 실패 레이아웃.
                m_llPhoneAuthInvalideLayout.setVisibility(View.VISIBLE);
            } else {
                // 인증 성공 레이아웃 처리.
                m_tvPhoneOwnerName.setText(m_PhoneAuthInfo.getOwnerName());
                m_tvPhoneCertNo.setText(getPersonalNumDate(m_PhoneAuthInfo.getPersonalNumber()));
                m_tvPhoneTelecom.setText(m_PhoneAuthInfo.getTelecom());
                // Only the displayed number is formatted. nextPage sends the raw value stored in
                // m_PhoneAuthInfo.
                m_tvPhoneNumber.setText(HomeUtility.getPhoneNumberFormat(m_PhoneAuthInfo.getPhoneNumber()));

                m_llPhoneAuthLayout.setVisibility(View.VISIBLE);
            }

            // 레이아웃 표시.
            m_llPayKindPhoneLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * false locks the fields after the server supplies a full number; true unlocks them after the
     * invalid-BRN popup. Focusability in both modes and the enabled state are all toggled, so a
     * locked field can neither take focus nor be edited.
     */
    private void changeBrnLayout(boolean isEnable) {
        Trace.Debug("++ ServiceReqeustPage.changeBrnLayout(%s)", isEnable);

        // 사업자 번호 입력란의 편집 가능 여부를 바꾼다.
        View[] arrView = new View[] { m_etBrn1, m_etBrn2, m_etBrn3 };
        for(int i=0; i<arrView.length; ++i) {
            arrView[i].setFocusable(isEnable);
            arrView[i].setFocusableInTouchMode(isEnable);
            arrView[i].setEnabled(isEnable);
        }
    }

    /**
     * 사업자등록번호 체크섬 검사 함수.
     * @param strBRN
     */
    private boolean checkValideBRN(String strBRN) {
        // For DEV or QA build targets, every value passes without checks. Otherwise, a value fails
        // if it is empty, if its trimmed length is not 10, or if Long.parseLong rejects it.
        Trace.Debug("++ ServiceReqeustPage.checkValideBRN(%s)", strBRN);

        // BRN TEST를 위해 예외 처리.
        if("DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET)) {
            return true;
        }

        boolean isValide = false;

        if(UtilStr.isEmpty(strBRN)) {
            isValide = false;
        } else {
            String strBizID = strBRN.trim();

            // 사업자등록번호가 10자리인지 확인하여 아니면 false 리턴
            if(strBizID.length() != 10) {
                Trace.Debug("-- return strBizID length is not 10...!! length = [%d]", strBizID.length());
                isValide = false;
            } else {
                // 체크섬을 위한 가중치 배열
                int CHECK_IDs[] = { 1, 3, 7, 1, 3, 7, 1, 3, 5 };

                // 사업자번호를 숫자로만 구성되었는지 확인하기 위해
                // 변환이 가능한지 확인하고 불가능하면 false 를 리턴한다.
                try {
                    // Parsing as a long only proves the ten characters form an integer. The loop
                    // below then reads each character with Integer.parseInt.
                    Long.parseLong(strBizID);
                } catch (Exception e) {
                    Trace.Debug("-- return NumberFormatException...!!\n" + e);
                    return false;
                }

                // -------------- 본격적으로 체크섬 계산 들어가기
                // 여기서 나온 result 를 10으로 나눈 나머지 값을 10으로 뺀다.
                // 만약 이 값이 10이면 일의 자리값이 0 이 되고,
                // 그 외는, 계산된 값이 바로 checksum 이 된다.
                // 이 값이 사업자번호의 체크섬 값과 같으면, 일단 패턴에는 문제가 없는 것으로 판정한다.
                int nCheckTotal = 0;
                int nSum = 0;
                int nLastSecond = 0;
                // Each of the first nine digits is multiplied by its weight and added to nSum.
                // nCheckTotal adds the raw digits, and nLastSecond keeps the ninth product, whose
                // tens digit is added again below. For example, for "1234567891" nSum is
                // 1+6+21+4+15+42+7+24+45 = 165 and nLastSecond is 45.
                for (int i = 0; i < CHECK_IDs.length; i++) {
                    int n = Integer.parseInt(strBizID.substring(i, i + 1));
                    int nMulti = n * CHECK_IDs[i];
                    nSum += nMulti;
                    nCheckTotal += n;
                    if (i == CHECK_IDs.length - 1) {
                        nLastSecond = nMulti;
                    }
                }
                Trace.Debug("++ nSum          = [%d]" + nSum);
                Trace.Debug("++ nLastSecond   = [%d]" + nLastSecond);
                Trace.Debug("++ nCheckTotal   = [%d]" + nCheckTotal);

                // A value whose first nine digits add up to zero fails before the checksum
                // comparison.
                if(nCheckTotal <= 0) {
                    isValide = false;
                } else {

                    // The tenth character is the check digit that the computed value must equal.
                    int nLast = Integer.parseInt(strBizID.substring(9)); // 체크섬 검사를 위한 값
                    // Continuing the example: 45/10 = 4, (165 + 4) % 10 = 9, and (10 - 9) % 10 =
                    // 1, which equals the tenth digit 1, so the number passes. The outer % 10
                    // turns a remainder of 0 into check digit 0 rather than 10.
                    int nCheckLastVal = (10 - (((nSum + (nLastSecond / 10) % 10))) % 10) % 10;
                    Trace.Debug("++ nLast         = [%d]" + nLast);
                    Trace.Debug("++ nCheckLastVal = [%d]" + nCheckLastVal);

                    isValide = (nLast == nCheckLastVal ) ? true : false;
                }
            }
        }

        return isValide;
    }

    /**
     * 주민번호를 날짜에 맞게 변환하는 함수.
     * @param strPersonalNum
     * @return
     */
    private String getPersonalNumDate(String strPersonalNum) {
        // Empty input is returned unchanged. For a 13-character value, the first six characters
        // are a two-digit-year date. The method prefixes "19" when the seventh character is "1" or
        // "2" and "20" otherwise. A value of any other length is passed on as is, so it must
        // already be yyyyMMdd for TimeDate's conversion to the "yyyy년 MM월 dd일" pattern.
        Trace.Debug(">> getPersonalNumDate()");
        String strChangeDate;
        if(UtilStr.isEmpty(strPersonalNum)) {
            strChangeDate = strPersonalNum;
        } else {
            // 주민번호 길이가 13자리 일 때인지 검사.
            if(strPersonalNum.length() == 13) {
                String strBirthDate = strPersonalNum.substring(0, 6);
                String strKind = strPersonalNum.substring(6, 7);
                Trace.Debug("++ strBirthDate = [%s]" + strBirthDate);
                Trace.Debug("++ strKind      = [%s]" + strKind);

                if("1".equals(strKind) || "2".equals(strKind)) {
                    strBirthDate = "19" + strBirthDate;
                } else {
                    strBirthDate = "20" + strBirthDate;
                }

                strPersonalNum = strBirthDate;
            }
            Trace.Debug("++ strPersonalNum = [%s]" + strPersonalNum);
            strChangeDate = TimeDate.chageFormat("yyyyMMdd", strPersonalNum, "yyyy년 MM월 dd일");

            Trace.Debug("++ strChangeDate  = [%s]" + strChangeDate);
        }

        return strChangeDate;
    }

//--------------------------------------------------------------------------------//
// Callback Method Section
//--------------------------------------------------------------------------------//

    @Override
    public void onInitMSRText(int nType) {}

    /**
     * Card-read callbacks other than onCardStrYYMM do nothing. The card number is read later
     * through m_etCardNo.getCardNum() in nextPage.
     */
    @Override
    public void onCashCardResult(String strTotal, String strCardNumber) {}

    @Override
    public void onCreditCardResult(String strTotal, String strCardNumber, String strYear, String strMonth) {}

    @Override
    public void onCardStrYYMM(String strYY, String strMM) {
        // Fills the expiry year and month from the card read. Both fields are null-checked, so a
        // call before prepareComp changes nothing.
        Trace.Debug("++ ServiceReqeustPage.onCardStrYYMM(%s, %s)", strYY, strMM);
        if(m_etExpireDateYear != null) {
            m_etExpireDateYear.setText(strYY);
        }

        if(m_etExpireDateMonth != null) {
            m_etExpireDateMonth.setText(strMM);
        }
    }

//--------------------------------------------------------------------------------//
// Inner class Section
//--------------------------------------------------------------------------------//

    public void showDatePickerDialog() {
        // Opens the picker only when none is showing. An old dialog that is not showing is
        // cancelled and replaced, so the picker always starts from the current m_pickerTimeData.
        // m_mm is stored one-based, so 1 is subtracted for DatePickerDialog's zero-based month.
        if (null == m_dlgDatePicker || !m_dlgDatePicker.isShowing()) {
            if (null != m_dlgDatePicker) {
                m_dlgDatePicker.cancel();
                m_dlgDatePicker = null;
            }
            m_dlgDatePicker = new DatePickerDialog(this, m_dateSetListener, m_pickerTimeData.m_yy, m_pickerTimeData.m_mm-1, m_pickerTimeData.m_dd);
            m_dlgDatePicker.show();
        }
    }

    /**
     * Date state shared by the date picker, its set listener and nextPage. m_mm is one-based,
     * while the picker and Calendar are zero-based.
     */
    public class OpenTimeData
    {
        public int             m_yy   = 0;
        public int             m_mm   = 0;
        public int             m_dd   = 0;
        public String          m_YYMMDD;
        public String          m_HHMMSS  = "";

        /**
         * Expects a zero-based month, as Calendar and DatePicker supply it. The month is stored
         * plus one, and month and day are zero-padded to two digits. For example, month index 2
         * and day 5 give m_mm 3 and m_YYMMDD of the year followed by "0305", which nextPage may
         * send as the certificate value.
         */
        public void setYYmmdd(int yy, int mm, int dd) {
            String strMM = ""+(mm+1);
            String strDD = ""+dd;
            if (1 == strMM.length()) strMM = "0" + strMM;
            if (1 == strDD.length()) strDD = "0" + strDD;
            m_yy  = yy;
            m_mm  = mm + 1;
            m_dd  = dd;
            m_YYMMDD = ""+yy+strMM+strDD;
        }

        /**
         * The label comes from TimeDate.changeDateType applied to m_YYMMDD, so it is set only
         * after setYYmmdd has run.
         */
        public String getDateToString() {
            return TimeDate.changeDateType(m_YYMMDD);
        }
    }

    /**
     * Holds the six fields parsed from the authentication popup's result. They start as empty
     * strings, which nextPage's empty checks reject.
     */
    private class PhoneAuthInfo {
        private String m_strOwnerName       = "";
        private String m_strPersonalNumber  = "";
        private String m_strTelecom         = "";
        private String m_strPhoneNumber     = "";
        private String m_strGender          = "";
        private String m_strNational        = "";

        public String getOwnerName() {
            return m_strOwnerName;
        }

        public void setOwnerName(String m_strOwnerName) {
            this.m_strOwnerName = m_strOwnerName;
        }

        public String getPersonalNumber() {
            return m_strPersonalNumber;
        }

        public void setPersonalNumber(String m_strPersonalNumber) {
            this.m_strPersonalNumber = m_strPersonalNumber;
        }

        public String getTelecom() {
            return m_strTelecom;
        }

        public void setTelecom(String m_strTelecom) {
            this.m_strTelecom = m_strTelecom;
        }

        public String getPhoneNumber() {
            return m_strPhoneNumber;
        }

        public void setPhoneNumber(String m_strPhoneNumber) {
            this.m_strPhoneNumber = m_strPhoneNumber;
        }

        public String getGender() {
            return m_strGender;
        }

        public void setGender(String strGender) {
            this.m_strGender = strGender;
        }

        public String getNational() {
            return m_strNational;
        }

        public void setNational(String strNational) {
            this.m_strNational = strNational;
        }
    }

}
