/*
 * Shows a dialog where a shop changes how its service fee is paid, by credit card or by phone
 * identity verification, and posts the choice to the server. uiDrawMsgBox binds the views, seeds
 * the birth date with today and fills the combo boxes through setUiData. Combo listeners then
 * switch which input sections are visible. Phone verification runs in a web view popup, and its
 * pipe-separated result is stored in m_PhoneAuthInfo, which both the phone section and requestPay
 * read. requestPay validates the inputs for the selected method, merges them with store and owner
 * data and sends one request; RESPONSE_PAY handles the reply by closing the dialog or showing an
 * error.
 */
package com.skt.myshop.dialog;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.DbReqGetOwnerUsr;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DUsr;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.util.NetworkUtility;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * The dialog is its own click handler and its own card reader result listener, so both feed back
 * into this one instance. close(0) reports a saved change and close(1) a cancel.
 */
public class ServicePaymentChangePopup extends AbstractDialog implements View.OnClickListener, IMSRResultListener {

    /**
     * Message-box id given to the phone verification web view popup in showWebviewPopup.
     */
    private static final int POPUPID_KCP_WEBVIEW = 12000;

    /**
     * Each row pairs a combo label with the customer type code. requestPay looks the code up by
     * the combo's selected index, so the row order must match the order in which setUiData adds
     * the items.
     */
    private static final String[][] CUSTOMER_TYPE = {
            {"개인사업자", "P"},
            {"법인사업자", "C"}
    };

    /**
     * Index 0 is card and index 1 is phone, which are the indexes changePaymentLayout branches on.
     * The code in column 1 picks the validation branch in requestPay.
     */
    private static final String[][] PAYMENT = {
            {"신용카드 결제", "PACA"},
            {"휴대폰 결제", "PAMO"}
    };

    /**
     * Relation choices for individual customers; the label and the code are the same string. Row 0
     * is also sent as the relation for every corporate customer.
     */
    private static final String[][] CUSTOMER_RELATION = {
            {"본인", "본인"},
            {"가족", "가족"},
            {"기타", "기타"}
    };

    /**
     * There is only one instalment option, so requestPay always sends the code in row 0.
     */
    private static final String[][] MONTHLY = {
            {"일시불", "00"}
    };

    /**
     * Labels only, with no codes. They are shown in the relation combo for corporate customers,
     * where index 1 switches the certification input to the business number fields.
     */
    private static final String[] CARD_TYPE = {"기명", "무기명"};

    /**
     * Time in milliseconds of the last click that onClick accepted; it is used to drop repeated
     * taps.
     */
    private long m_lClickTime = 0;

    private AbstractPage m_objPage = null;
    private ImageButton m_btExit = null;
    private Button m_btModify = null;
    private Button m_btCancel = null;
    private LoadingPopup m_adLoadingDialog = null;

    private ComboBox m_cbPayKind = null;
    private ComboBox m_cbCustomerType = null;

    private LinearLayout m_llPayKindCardLayout = null;
    private EditTextEx m_etCardOwnerName = null;
    private EditTextEx m_etCertNo = null;
    private EditTextEx m_etCertNo2 = null;
    private EditTextEx m_etCertNo3 = null;
    private ComboBox m_cbCustomerRelation = null;
    private MSREditTextEx m_etCardNo = null;
    private EditTextEx m_etExpireDateYear = null;
    private EditTextEx m_etExpireDateMonth = null;
    private FontTextView m_tvPersonalBirth = null;
    private FontTextView m_tvCertLabel = null;
    private FontTextView m_tvCustomerTypeLabel = null;

    private LinearLayout m_llPayKindPhoneLayout = null;
    private LinearLayout m_llPhoneAuthLayout = null;
    private LinearLayout m_llPhoneAuthInvalideLayout = null;
    private FontTextView m_tvPhoneOwnerName = null;
    private FontTextView m_tvPhoneTelecom = null;
    private FontTextView m_tvPhoneCertNo = null;
    private FontTextView m_tvPhoneNumber = null;
    private FontButton m_btnPhoneAuth = null;
    private FontButton m_btnPhoneReAuth = null;

    /**
     * Result of a successful phone verification, or null when none is held. Switching to card
     * payment, or a failed or cancelled verification, sets it back to null.
     */
    private PhoneAuthInfo m_PhoneAuthInfo = null;

    /**
     * Reply handler for the pay-info update that requestPay posts.
     */
    private IDataTransferListener RESPONSE_PAY = new IDataTransferListener() {
        @Override
        public void onResponseData(int nDataID, Data objResponseData) {
            // Closes the loading popup opened before the request, then reports success and closes
            // the dialog with result 0.
            hideLoading();
            UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_success_user_modify), Toast.LENGTH_SHORT);
            close(0);
        }

        @Override
        public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
            hideLoading();

            // A positive error code with a message is shown as a popup under the payment change
            // title. Anything else, such as a zero or negative code or an empty message, goes to
            // the generic network error toast.
            if( nError > 0 && !UtilStr.isEmpty(strErrorMsg) ) {
                String strTitle = m_objPage.getString(R.string.str_dlg_service_payment_change_title);
                showCommonPopup(strTitle, strErrorMsg, null);
            } else {
                NetworkUtility.showErrorToast(m_objPage, nError, strErrorMsg);
            }
        }

        @Override
        public void onFatalError(int nError, String strErrorMsg) {
            // The popup's result is ignored: whichever button closes it ends the app through
            // Page.exitApp.
            showCommonPopup(m_objPage.getString(R.string.str_popup_service_info_title), strErrorMsg, new IMsgBoxListener() {
                @Override
                public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
                    Page.exitApp();
                }
            });
        }
    };


    /**
     * Stores the date chosen in the picker and refreshes the birth date label with its formatted
     * form.
     */
    private DatePickerDialog.OnDateSetListener m_dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            m_pickerTimeData.setYYmmdd(year, monthOfYear, dayOfMonth);
            m_tvPersonalBirth.setText(m_pickerTimeData.getDateToString());
        }
    };

    /**
     * Kept so that showDatePickerDialog can tell whether a picker is already on screen.
     */
    private DatePickerDialog m_dlgDatePicker;
    /**
     * Holds the chosen birth date. Its m_YYMMDD is sent as the certification number for card
     * payment unless the business number fields apply.
     */
    private OpenTimeData m_pickerTimeData;


    /**
     * Date holder that keeps the year, the one-based month and the day, plus the whole date as one
     * digit string.
     */
    public class OpenTimeData {
        public int m_yy;
        public int m_mm;
        public int m_dd = 0;
        public String m_YYMMDD;
        public String m_HHMMSS="";

        /**
         * Takes the zero-based month used by Calendar and DatePicker and stores it one-based,
         * padding month and day to two digits. For example, month index 8 and day 7 give "09" and
         * "07", which are appended after the year to form m_YYMMDD.
         */
        public void setYYmmdd(int years, int months, int days) {

            m_mm = months + 1;

            String mm = m_mm + "";
            String dd = days + "";

            // Only single-digit values get a leading zero, so month 12 or day 31 pass through
            // unchanged.
            if (mm.length() == 1)
                mm = "0" + mm;
            if (dd.length() == 1)
                dd = "0" + dd;

            m_yy = years;
            m_dd = days;
            m_YYMMDD = years + mm + dd;
        }

        /**
         * Formats m_YYMMDD for display through TimeDate.changeDateType. Call it only after
         * setYYmmdd, because m_YYMMDD is null until then.
         */
        public String getDateToString() {
            return TimeDate.changeDateType(m_YYMMDD);
        }
    }

    /**
     * The layout is set here so the views exist when uiDrawMsgBox later looks them up. The soft
     * keyboard starts hidden.
     */
    public ServicePaymentChangePopup(AbstractPage activity) {
        super(activity, 16);
        Trace.Debug("++ ServicePaymentChangePopup()");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.dlg_service_payment_change);
        m_objPage = activity;
    }

    /**
     * Must run after construction and before the dialog is used, because it binds every view and
     * listener that the other methods use without null checks.
     */
    @Override
    public void uiDrawMsgBox() {
        super.uiDrawMsgBox();
        Trace.Debug("++ uiDrawMsgBox()");
        m_btExit = (ImageButton) findViewById(R.id.DLG_IB_EXIT);
        m_btExit.setOnClickListener(this);
        m_btModify = (Button) findViewById(R.id.DLG_BT_YES);
        m_btModify.setOnClickListener(this);
        m_btCancel = (Button) findViewById(R.id.DLG_BT_NO);
        m_btCancel.setOnClickListener(this);
        m_cbPayKind = (ComboBox) findViewById(R.id.CB_SERVICE_PAYMENT_CHANGE_METHOD);
        m_cbCustomerType = (ComboBox) findViewById(R.id.CB_SERVICE_PAYMENT_CHANGE_CUSTOMER_TYPE);
        // Registration can throw ComponentException. The exception is only printed and binding
        // continues.
        try {
            m_cbCustomerType.setOnComboBoxActionListener(CUSTOMER_TYPE_LISTENER);
        } catch (ComponentException e) {
            e.printStackTrace();
        }
        m_cbCustomerType.setOnClickListener(this);
        m_llPayKindCardLayout = (LinearLayout) findViewById(R.id.LL_SERVICE_PAYMENT_CHANGE_PAY_CARD_LAYOUT);
        m_etCardOwnerName = (EditTextEx) findViewById(R.id.ET_SERVICE_PAYMENT_CHANGE_CARD_OWNER_NAME);
        m_etCardOwnerName.requestFocus();
        m_etCertNo = (EditTextEx) findViewById(R.id.ET_SERVICE_REQUEST_PERSONAL_NUM);
        m_etCertNo.requestFocus();
        m_etCertNo2 = (EditTextEx) findViewById(R.id.ET_SERVICE_REQUEST_PERSONAL_NUM2);
        m_etCertNo2.requestFocus();
        m_etCertNo3 = (EditTextEx) findViewById(R.id.ET_SERVICE_REQUEST_PERSONAL_NUM3);
        m_etCertNo3.requestFocus();
        m_cbCustomerRelation = (ComboBox) findViewById(R.id.CB_SERVICE_PAYMENT_CHANGE_CUSTOMER_RELATION);
        m_cbCustomerRelation.setOnClickListener(this);
        try {
            m_cbCustomerRelation.setOnComboBoxActionListener(CUSTOMER_RELATION_LISTENER);
        } catch (ComponentException e) {
            e.printStackTrace();
        }
        m_tvPersonalBirth = (FontTextView) findViewById(R.id.TV_DATE_OF_BIRTH);
        m_tvPersonalBirth.setOnClickListener(this);
        m_etCardNo = (MSREditTextEx) findViewById(R.id.ET_SERVICE_PAYMENT_CHANGE_CARD_NUMBER);
        m_etCardNo.requestFocus();
        // Passes this dialog, which implements the card reader callbacks at the end of the class,
        // to the card number field.
        m_etCardNo.setFilters(this);
        m_etCardNo.setEnableBackKeyReset(false);
        m_etExpireDateYear = (EditTextEx) findViewById(R.id.ET_SERVICE_PAYMENT_CHANGE_EXPIRE_DATE_YEAR);
        m_etExpireDateYear.requestFocus();
        m_etExpireDateMonth = (EditTextEx) findViewById(R.id.ET_SERVICE_PAYMENT_CHANGE_EXPIRE_DATE_MONTH);
        m_etExpireDateMonth.requestFocus();

        m_tvCertLabel = (FontTextView) findViewById(R.id.LL_ET_SERVICE_REQUEST_CERT_LABEL);
        m_tvCustomerTypeLabel = (FontTextView) findViewById(R.id.CB_SERVICE_REQUEST_CUSTOMER_RELATION_LABEL);

        m_llPayKindPhoneLayout = (LinearLayout) findViewById(R.id.LL_SERVICE_PAYMENT_CHANGE_PAY_PHONE_LAYOUT);
        m_tvPhoneOwnerName = (FontTextView) findViewById(R.id.TV_SERVICE_PAYMENT_CHANGE_PHONE_OWNER_NAME);
        m_tvPhoneTelecom = (FontTextView) findViewById(R.id.TV_SERVICE_PAYMENT_CHANGE_PHONE_TELECOM);
        m_tvPhoneCertNo = (FontTextView) findViewById(R.id.TV_SERVICE_PAYMENT_CHANGE_PHONE_PERSONAL_NUMBER);
        m_tvPhoneNumber = (FontTextView) findViewById(R.id.TV_SERVICE_PAYMENT_CHANGE_PHONE_NUMBER);
        m_llPhoneAuthLayout = (LinearLayout) findViewById(R.id.LL_SERVICE_PAYMENT_CHANGE_VALIDE_AUTH_LAYOUT);
        m_llPhoneAuthInvalideLayout = (LinearLayout) findViewById(R.id.LL_SERVICE_PAYMENT_CHANGE_INVALIDE_AUTH_LAYOUT);
        m_btnPhoneAuth = (FontButton) findViewById(R.id.BT_SERVICE_PAYMENT_CHANGE_MPHONE_AUTH_BTN);
        m_btnPhoneAuth.setOnClickListener(this);
        m_btnPhoneReAuth = (FontButton) findViewById(R.id.BT_SERVICE_PAYMENT_CHANGE_MPHONE_REAUTH_BTN);
        m_btnPhoneReAuth.setOnClickListener(this);

        // Focus ends on the owner name field, after the earlier requestFocus calls made during
        // binding.
        m_etCardOwnerName.requestFocus();

        // Seeds the birth date with today so the label and the picker start from a valid value,
        // and m_YYMMDD is set before requestPay can read it.
        m_pickerTimeData = new OpenTimeData();
        Calendar c = TimeDate.getCurCalendar();
        m_pickerTimeData.setYYmmdd(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        m_tvPersonalBirth.setText(m_pickerTimeData.getDateToString());

        // setUiData needs the combo boxes and layouts bound above, so it has to come last.
        setUiData();
    }


    /**
     * Fills the three combo boxes from the tables above, selects the first item of each and shows
     * the card section.
     */
    private void setUiData() {
        Trace.Debug(">> setUiData()");

        // 현재 결재 수단
        try {
            for( int i = 0 ; i < PAYMENT.length ; i++ ) {
                m_cbPayKind.addItem(PAYMENT[i][0]);
            }
            m_cbPayKind.setSelectedIndex(0);
            // Changing the payment method rebuilds the visible section. The selected index maps
            // straight to changePaymentLayout's 0 (card) or 1 (phone).
            m_cbPayKind.setOnComboBoxActionListener(new IOnComboBoxActionListener() {
                @Override
                public void onShowComboBox() throws ComponentException {}
                @Override
                public void onSelectedItem(int nId, int nIndex) throws ComponentException {
                    changePaymentLayout(nIndex);
                }
                @Override
                public void onCloseComboBox() throws ComponentException {}
            });
        } catch (ComponentException e) {
            Trace.Error(e);
        }

        // 사업자 타입
        try {
            // The customer type combo gets its listener in uiDrawMsgBox rather than here.
            for( int i = 0 ; i < CUSTOMER_TYPE.length ; i++ ) {
                m_cbCustomerType.addItem(CUSTOMER_TYPE[i][0]);
            }
            // Index 0 selects the individual customer type, which matches the relation list loaded
            // just below.
            m_cbCustomerType.setSelectedIndex(0);
        } catch (ComponentException e) {
            Trace.Error(e);
        }

        // 계약자와의 관계
        try {
            for( int i = 0 ; i < CUSTOMER_RELATION.length ; i++ ) {
                m_cbCustomerRelation.addItem(CUSTOMER_RELATION[i][0]);
            }
            m_cbCustomerRelation.setSelectedIndex(0);
        } catch (ComponentException e) {
            Trace.Error(e);
        }

        // Starts in card mode, which also clears the card inputs and any phone verification.
        changePaymentLayout(0);
    }

    @Override
    public void onClick(View view) {
        Trace.Debug("++ onClick()");
        long lCurrentTime = System.currentTimeMillis();
        // A click is accepted only if more than 1000 ms have passed since the last accepted one.
        // With the last accepted click at 0 ms, a tap at 900 ms is dropped and a tap at 1001 ms is
        // handled. Dropped taps do not move the reference time.
        if (lCurrentTime - m_lClickTime > 1000L) {
            m_lClickTime = lCurrentTime;

            switch (view.getId()) {
                case R.id.DLG_BT_NO:
                case R.id.DLG_IB_EXIT:
                    // The cancel button and the exit icon both close with result 1.
                    close(1);
                    break;
                case R.id.DLG_BT_YES:
                    requestPay();
                    break;
                case R.id.TV_DATE_OF_BIRTH:
                    showDatePickerDialog();
                    break;
                case R.id.BT_SERVICE_PAYMENT_CHANGE_MPHONE_AUTH_BTN:
                case R.id.BT_SERVICE_PAYMENT_CHANGE_MPHONE_REAUTH_BTN:
                    // A first verification and a repeat use the same web view, and a new result
                    // overwrites m_PhoneAuthInfo.
                    showWebviewPopup(POPUPID_KCP_WEBVIEW, CONFIG.URL_KCP_AUTH, "KCP 인증");
                    break;
            }
        }
    }

    /**
     * Closes any loading popup still held before creating a new one, so at most one is referenced
     * at a time.
     */
    public void showLoading() {
        if( m_adLoadingDialog != null ) {
            hideLoading();
        }

        m_adLoadingDialog = new LoadingPopup(m_objPage, null);
        m_adLoadingDialog.setTitleText("Loading");
        m_adLoadingDialog.uiDrawMsgBox();
        m_adLoadingDialog.show();
    }

    /**
     * Does nothing when no popup is held, so callers may call it whether or not showLoading ran.
     */
    public void hideLoading() {
        if( m_adLoadingDialog != null ) {
            m_adLoadingDialog.close(-1);
            m_adLoadingDialog = null;
        }
    }

    /**
     * Shows the section for payment index nIndex: 0 for card, any other value for phone. Both
     * sections are hidden first so that exactly one ends up visible.
     */
    private void changePaymentLayout(int nIndex ) {
        m_llPayKindCardLayout.setVisibility(View.GONE);
        m_llPayKindPhoneLayout.setVisibility(View.GONE);

        if( nIndex == 0 ) {	// 신용카드 납부
            // Choosing card drops any phone verification, so returning to phone payment needs a
            // new verification.
            m_PhoneAuthInfo = null;

            try {
                // Resets the relation to its first entry before the certification input is reset.
                m_cbCustomerRelation.setSelectedIndex(0);
            } catch (ComponentException e) {
                Trace.Error(e);
            }

            // Card mode restarts on the birth date input rather than on the business number
            // fields.
            changeCertInfo(0);

            // Clears the card inputs so values from an earlier visit to this section are not
            // submitted.
            m_etCardOwnerName.setText(null);
            m_etCertNo.setText(null);
            m_etCardNo.setText(null);
            m_etExpireDateYear.setText(null);
            m_etExpireDateMonth.setText(null);

            m_etCardOwnerName.requestFocus();

            m_llPayKindCardLayout.setVisibility(View.VISIBLE);

        } else {			// 휴대폰 결재
            m_llPhoneAuthLayout.setVisibility(View.GONE);
            m_llPhoneAuthInvalideLayout.setVisibility(View.GONE);

            // Without verification data, only the prompt layout is shown. With it, the verified
            // name, birth data, carrier and formatted phone number are displayed.
            if( m_PhoneAuthInfo == null ) {
                m_llPhoneAuthInvalideLayout.setVisibility(View.VISIBLE);

            } else {
                m_tvPhoneOwnerName.setText(m_PhoneAuthInfo.getOwnerName());
                m_tvPhoneCertNo.setText(HomeUtility.getBirthdayFormat(m_PhoneAuthInfo.getPersonalNumber()));
                m_tvPhoneTelecom.setText(m_PhoneAuthInfo.getTelecom());
                m_tvPhoneNumber.setText(HomeUtility.getPhoneNumberFormat(m_PhoneAuthInfo.getPhoneNumber()));

                m_llPhoneAuthLayout.setVisibility(View.VISIBLE);
            }

            m_llPayKindPhoneLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when the customer type changes. It clears all three certification fields, refills the
     * relation combo for the new type and resets to the birth date input. It then relabels the
     * relation combo: relation for individual customers, card type for corporate customers.
     */
    private void changeCustomerLayout(int nIndex ) {
        m_etCertNo.setText("");
        m_etCertNo2.setText("");
        m_etCertNo3.setText("");

        setCustomerType(nIndex);

        // These three steps match changeCertInfo(0).
        findViewById(R.id.FL_SEARCHING_DATE).setVisibility(View.VISIBLE);
        findViewById(R.id.LL_ET_SERVICE_REQUEST_PERSONAL_NUMLAYOUT).setVisibility(View.GONE);
        m_tvCertLabel.setText(m_objPage.getString(R.string.service_rqeust_label_personal_num));

        if (nIndex == 0) {
            m_tvCustomerTypeLabel.setText(m_objPage.getString(R.string.service_rqeust_label_customer_relation));
        } else if (nIndex == 1) {
            m_tvCustomerTypeLabel.setText(m_objPage.getString(R.string.service_rqeust_label_card_type));
        }
    }

    /**
     * Switches the certification input: 0 shows the birth date picker and 1 shows the three
     * business number fields. Other values change nothing.
     */
    private void changeCertInfo(int nIndex ) {
        if( nIndex == 0 ) {	// 생년월일 입력
            findViewById(R.id.FL_SEARCHING_DATE).setVisibility(View.VISIBLE);
            findViewById(R.id.LL_ET_SERVICE_REQUEST_PERSONAL_NUMLAYOUT).setVisibility(View.GONE);
            m_tvCertLabel.setText(m_objPage.getString(R.string.service_rqeust_label_personal_num));

        } else if( nIndex == 1 ) {	// 사업자번호 입력
            findViewById(R.id.FL_SEARCHING_DATE).setVisibility(View.GONE);
            findViewById(R.id.LL_ET_SERVICE_REQUEST_PERSONAL_NUMLAYOUT).setVisibility(View.VISIBLE);
            m_tvCertLabel.setText(m_objPage.getString(R.string.service_rqeust_confirm_licensee_number));

        }
    }

    /**
     * Replaces the relation combo's items with the CUSTOMER_RELATION labels for type 0 or the
     * CARD_TYPE labels for type 1, then selects the first item. Any other type leaves the list
     * empty.
     */
    private void setCustomerType( int nType) {
        try {
            m_cbCustomerRelation.removeAllItems();
            if (nType == 0) {
                for (int i = 0; i < CUSTOMER_RELATION.length; i++) {
                    m_cbCustomerRelation.addItem(CUSTOMER_RELATION[i][0]);
                }
            } else if (nType == 1) {
                for (int i = 0; i < CARD_TYPE.length; i++) {
                    m_cbCustomerRelation.addItem(CARD_TYPE[i]);
                }
            }

            m_cbCustomerRelation.setSelectedIndex(0);

        } catch (ComponentException e) {
            Trace.Error(e);
        }
    }

    /**
     * Builds and posts the payment change request. Fields that do not apply to the chosen method
     * stay empty strings, so a card request sends blank phone fields and a phone request sends
     * blank card fields. Every validation failure shows a message and returns before the loading
     * popup opens.
     */
    private void requestPay() {
        Trace.Debug("++ requestPay()");

        // Indexes the tables by combo position, which relies on the row order matching the items
        // added in setUiData.
        String strPayTp = PAYMENT[m_cbPayKind.getSelectedIndex()][1];       // 결제수단
        String strUsrTp = CUSTOMER_TYPE[m_cbCustomerType.getSelectedIndex()][1]; // 고객구분
        String strCardOwnerNm = "";                                         // 카드소유주명
        String strCertNo = "";                                              // 주민번호|사업자번호
        String strUsrBigo = "";                                             // 관계
        String strCardNo = "";                                              // 카드번호
        String strExpiryYy = "";                                            // 유효기간
        String strExpiryMm = "";                                            // 유효기간
        String strQuoTa = "";                                               // 납부방법
        String strAuthTelecom = "";                                         // 본인인증 통신사
        String strAuthPhoneNum = "";                                        // 본인인증 전화번호
        String strAuthGender = "";                                          // 본인인증 성별
        String strAuthNational = "";                                        // 본인인증 내/외국인 구분

        // 신용카드 결재
        if( "PACA".equalsIgnoreCase(strPayTp) ) {
            strCardOwnerNm = m_etCardOwnerName.getText().toString();

            // The business number digits are used only for a corporate customer with the second
            // card type chosen. Every other combination sends the picked birth date as the
            // certification number.
            if (m_cbCustomerType.getSelectedIndex() == 1 && m_cbCustomerRelation.getSelectedIndex() == 1) {
                strCertNo = m_etCertNo.getText().toString() + m_etCertNo2.getText().toString() + m_etCertNo3.getText().toString();
            } else {
                strCertNo = m_pickerTimeData.m_YYMMDD;
            }

            // Corporate customers always send the first relation code, because their combo holds
            // card types rather than relations.
            strUsrBigo = m_cbCustomerType.getSelectedIndex() == 1
                    ? CUSTOMER_RELATION[0][1]
                    : CUSTOMER_RELATION[m_cbCustomerRelation.getSelectedIndex()][1];
            strCardNo = m_etCardNo.getCardNum();
            strExpiryYy = m_etExpireDateYear.getText().toString();
            strExpiryMm = m_etExpireDateMonth.getText().toString();
            strQuoTa = MONTHLY[0][1];

            // Every card input must be non-empty. An empty certification number, for example from
            // unfilled business number fields, also stops the request here.
            if( UtilStr.isEmpty(strCertNo)
                    || UtilStr.isEmpty(strCardNo)
                    || UtilStr.isEmpty(strQuoTa)
                    || UtilStr.isEmpty(strCardOwnerNm)
                    || UtilStr.isEmpty(strExpiryYy)
                    || UtilStr.isEmpty(strExpiryMm)
                    || UtilStr.isEmpty(strUsrBigo)) {
                UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_not_empty), Toast.LENGTH_SHORT);
                return;
            }

            // The expiry month and year must each be exactly two characters. The month is checked
            // first, so when both are wrong only the month message shows.
            if( strExpiryMm.length() != 2 ) {
                UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_invalide_length_ex_mm), Toast.LENGTH_SHORT);
                return;
            }

            if( strExpiryYy.length() != 2 ) {
                UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_invalide_length_ex_yy), Toast.LENGTH_SHORT);
                return;
            }

            // 휴대폰 결제
        } else if( "PAMO".equalsIgnoreCase(strPayTp) ) {

            // Phone payment needs a stored verification; without one, a popup asks the user to
            // verify first.
            if( m_PhoneAuthInfo == null ) {
                String strTitle = m_objPage.getString(R.string.sub_noti);
                String strMessage = m_objPage.getString(R.string.service_rqeust_label_phone_auth_need_request);

                showCommonPopup(strTitle, strMessage, null);
                return;
            }

            // The verified birth data goes into the same certification slot that card payment
            // fills from the date picker.
            strAuthTelecom = m_PhoneAuthInfo.getTelecom();
            strAuthPhoneNum = m_PhoneAuthInfo.getPhoneNumber();
            strCertNo = m_PhoneAuthInfo.getPersonalNumber();
            strAuthGender = m_PhoneAuthInfo.getGender();
            strAuthNational = m_PhoneAuthInfo.getNational();

            if( UtilStr.isEmpty(strAuthTelecom)
                    || UtilStr.isEmpty(strAuthPhoneNum)
                    || UtilStr.isEmpty(strAuthGender)
                    || UtilStr.isEmpty(strAuthNational)
                    || UtilStr.isEmpty(strCertNo) ) {
                UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_not_empty_ex_email), Toast.LENGTH_SHORT);
                return;
            }
        }

        // Store and owner details are read only after validation passes, and they are sent with
        // every request whatever the method.
        DStore objDStore = DStore.getInstance(m_objPage);
        DUsr objOwner = new DbReqGetOwnerUsr(m_objPage, 0, null).execute();

        // The loading popup stays open until RESPONSE_PAY hides it in onResponseData or
        // onResponseError.
        showLoading();
        DataManager.getInstance().postStlmtUpdatePayInfo(
                strCardNo,                  // 카드번호
                objDStore.getStoreNm(),     // 매장명
                strCertNo,                  // 주민번호|사업자번호
                objDStore.getBrn(),         // 사업자번호
                objDStore.getPhn(),         // 매장전화번호
                objOwner.getUsrMb(),        // 대표전화번호
                objOwner.getMail(),         // 이메일
                strQuoTa,                   // 납부방법
                strCardOwnerNm,             // 카드소유주명
                strExpiryYy,                // 유효기간
                strExpiryMm,                // 유효기간
                strPayTp,                   // 결제수단
                strUsrTp,                   // 고객구분
                strUsrBigo,                 // 관계
                strAuthTelecom,             // 본인인증 통신사
                strAuthPhoneNum,            // 본인인증 전화번호
                "",
                strAuthGender,              // 본인인증 성별
                strAuthNational,            // 본인인증 내외국인
                null,
                RESPONSE_PAY
        );
    }

    /**
     * Shows a one-button message popup. listener may be null when nothing needs to happen after
     * the popup closes.
     */
    private void showCommonPopup(String strTitle, String strContent, IMsgBoxListener listener) {
        Trace.Debug(">> showCommonPopup(%s, %s)", strTitle, strContent);
        CommonPopup dialog = new CommonPopup(m_objPage, 1, listener);
        dialog.setTitleText(strTitle);
        dialog.setMessage(strContent);
        dialog.setLeftOKBtnText(m_objPage.getString(R.string.str_ok));
        dialog.uiDrawMsgBox();
        dialog.show();
    }

    /**
     * Opens the verification web page. On result code 0 it parses strData as six pipe-separated
     * fields: owner name, birth data, carrier, phone number, gender and nationality. Every path
     * ends by redrawing the phone section through changePaymentLayout(1).
     */
    private void showWebviewPopup( int nMessageID, String strURL, String strTitle ) {
        WebviewPopup dialog = new WebviewPopup(m_objPage, new IMsgBoxListener() {
            @Override
            public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
                if( nResultCode == 0 ) { // 정상 인증
                    // Pattern.quote makes the pipe a literal character instead of a regex
                    // alternation. The limit of -1 keeps trailing empty fields, so a missing last
                    // value is caught below. At least six fields must be present for the indexing
                    // that follows.
                    String[] arrResult = strData.split(Pattern.quote("|"), -1);

                    // An existing object is reused and overwritten, so a repeated verification
                    // replaces the earlier values.
                    if( m_PhoneAuthInfo == null ) {
                        m_PhoneAuthInfo = new PhoneAuthInfo();
                    }

                    m_PhoneAuthInfo.setOwnerName(arrResult[0]);
                    m_PhoneAuthInfo.setPersonalNumber(arrResult[1]);
                    m_PhoneAuthInfo.setTelecom(arrResult[2]);
                    m_PhoneAuthInfo.setPhoneNumber(arrResult[3]);
                    m_PhoneAuthInfo.setGender(arrResult[4]);
                    m_PhoneAuthInfo.setNational(arrResult[5]);

                    // Checks every split field, not only the six stored, and any empty one
                    // discards the whole result. For "a|b||d|e|f" the third field is empty, so the
                    // failure toast shows and m_PhoneAuthInfo becomes null.
                    for( String strRes : arrResult ) {
                        if( UtilStr.isEmpty(strRes)) {
                            UIUtility.showToast(m_objPage, m_objPage.getString(R.string.service_rqeust_label_phone_auth_fail), Toast.LENGTH_SHORT);
                            m_PhoneAuthInfo = null;
                            break;
                        }
                    }
                } else {
                    // Any non-zero result code also discards an earlier verification.
                    m_PhoneAuthInfo = null;
                }

                changePaymentLayout(1);
            }
        }, strURL);
        dialog.setTitleText(strTitle);
        dialog.setMsgBoxID(nMessageID);
        dialog.setEnableScroll(true, true);
        dialog.uiDrawMsgBox();
        dialog.show();
    }


    /**
     * Plain holder for the verified phone owner data. Its fields start as empty strings, not null.
     */
    private class PhoneAuthInfo {
        private String m_strOwnerName = "";
        private String m_strPersonalNumber = "";
        private String m_strTelecom = "";
        private String m_strPhoneNumber = "";
        private String m_strGender = "";
        private String m_strNational = "";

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

    //ComboBox Listener
    private IOnComboBoxActionListener CUSTOMER_TYPE_LISTENER = new IOnComboBoxActionListener() {
        @Override
        public void onShowComboBox() throws ComponentException {
        }

        // Customer type selection, where index 0 is individual and 1 is corporate, matching the
        // CUSTOMER_TYPE rows.
        @Override
        public void onSelectedItem(int nId, int nIndex)
                throws ComponentException {
            changeCustomerLayout(nIndex);
        }

        @Override
        public void onCloseComboBox() throws ComponentException {
        }
    };

    private IOnComboBoxActionListener CUSTOMER_RELATION_LISTENER = new IOnComboBoxActionListener() {
        @Override
        public void onShowComboBox() throws ComponentException {
        }

        // The relation combo changes the certification input only for corporate customers, whose
        // items are card types. For individual customers the choice is only read later by
        // requestPay.
        @Override
        public void onSelectedItem(int nId, int nIndex)
                throws ComponentException {
            if( m_cbCustomerType.getSelectedIndex() == 1 )
                changeCertInfo(nIndex);
        }

        @Override
        public void onCloseComboBox() throws ComponentException {
        }
    };

    /**
     * This callback and the two after it are empty; only the expiry date is taken from a swiped
     * card.
     */
    @Override
    public void onInitMSRText(int length) {
    }

    @Override
    public void onCashCardResult(String totTrk, String cardNumber) {
    }

    @Override
    public void onCreditCardResult(String track1, String track2, String strYY, String strMM) {
    }

    /**
     * Fills the expiry fields from the card reader. The null checks skip any field that
     * uiDrawMsgBox has not yet bound.
     */
    @Override
    public void onCardStrYYMM(String strYY, String strMM) {
        Trace.Debug(">> onCardStrYYMM(%s, %s)", strYY, strMM);

        // 유효기간
        if( m_etExpireDateYear != null ) {
            m_etExpireDateYear.setText(strYY);
        }
        if( m_etExpireDateMonth != null ) {
            m_etExpireDateMonth.setText(strMM);
        }
    }

    /**
     * Does nothing while a picker is on screen. Otherwise it discards any old picker and opens a
     * new one at the stored date, reducing the month by one to the zero-based value
     * DatePickerDialog expects, which undoes the +1 in setYYmmdd.
     */
    public void showDatePickerDialog() {
        if (m_dlgDatePicker == null || !m_dlgDatePicker.isShowing()) {
            if (m_dlgDatePicker != null) {
                m_dlgDatePicker.cancel();
                m_dlgDatePicker = null;
            }
            m_dlgDatePicker = new DatePickerDialog(m_objPage, m_dateSetListener,
                    m_pickerTimeData.m_yy, m_pickerTimeData.m_mm - 1, m_pickerTimeData.m_dd);
            m_dlgDatePicker.show();
        }
    }
}
