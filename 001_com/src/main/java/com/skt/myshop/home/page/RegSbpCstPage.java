/*
 * Runs a form that signs a shop up for a settlement service. The chosen customer type drives which
 * rows are visible, and each type change clears the number fields. A NICE identity check runs in a
 * web-view popup, and its pipe-separated result is kept in m_NiceAuthInfo. On OK, nextPage
 * validates the fields for the chosen type and posts the request; the reply (data id 28) opens a
 * message box. When the page closes, finishPage either opens ChangePasswordPage or sends the
 * incomplete-payment broadcast, depending on the intent extra read in initialDataSetting.
 */
package com.skt.myshop.home.page;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.util.UIUtility;

import java.util.regex.Pattern;

/**
 * 정산 관련 서비스 가입 페이지
 */
public class RegSbpCstPage extends AbstractPage {
    /**이 페이지가 닫힐 때 ChangePasswordPage 를 띄울지 여부*/
    public static final String EXTRA_IS_SHOW_CHANGE_PW  = "EXTRA_IS_SHOW_CHANGE_PW";

    /**
     * Message-box ids that onMsgBoxResult uses to tell which popup closed; ids it does not match
     * fall through to the base class handler.
     */
    private static final int POPUPID_INVALIDE_BRN       = 10001;
    private static final int POPUPID_NICE_WEBVIEW       = 10002;
    private static final int POPUPID_SUCCESS            = 10003;

    /**
     * Row indexes into CUSTOMER_TYPE, produced by getRadioBtnIndex: 1 selects code "B" and 2
     * selects code "D"; row 0 ("A") is never produced by that mapping.
     */
    private static final int IDX_CST_TYPE_PERSONAL   = 1;
    private static final int IDX_CST_TYPE_CORPORATE  = 2;

    /**
     * Each row pairs a display label with the type code that nextPage sends as the user type.
     */
    private static final String[][] CUSTOMER_TYPE = {
        {"개인", "A"},
        {"개인사업자", "B"},
        {"법인사업자", "D"},
    };

    private FontButton m_btnOk = null;
    private FontButton m_btnCancel = null;
    private FontButton m_btnNiceAuth = null;
    private LinearLayout m_llBrnRow = null;
    private EditTextEx m_etStoreName = null;
    private RadioGroup m_rgCustomerType = null;
    private EditTextEx m_etBrn1 = null;
    private EditTextEx m_etBrn2 = null;
    private EditTextEx m_etBrn3 = null;
    private LinearLayout m_llCorpNumRow = null;
    private EditTextEx m_etCorpNum1 = null;
    private EditTextEx m_etCorpNum2 = null;
    private LinearLayout m_llNiceAuthRow = null;
    private LinearLayout m_llNiceAuthLayout = null;
    private FontTextView m_tvNiceName = null;
    private FontTextView m_tvNiceBirth = null;

    /**이 화면이 닫힐 때 ChangePasswordPage 를 띄울지 여부*/
    private boolean m_isShowChangePasswordPage = false;

    /**NICE 인증한 정보 저장 Object*/
    private NiceAuthInfo m_NiceAuthInfo = null;

    /**
     * Starts with the soft keyboard hidden, so the initial requestFocus calls on the edit fields
     * do not pop it up when the page opens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * The change-password page is pushed before the base finish runs; when it is not wanted, the
     * incomplete-payment broadcast is sent instead, so exactly one of the two happens on every
     * close, including cancel and success.
     */
    @Override
    public void finishPage() {
        if(m_isShowChangePasswordPage) {
            pushPage(ChangePasswordPage.class);
        } else {
            sendBroadcastCheckIncompletePayment();
        }

        super.finishPage();
    }

    @Override
    protected void initialize() {
        Trace.Debug("++ RegSbpCstPage.initialize()");
    }

    @Override
    protected void initialPageSetting() {
        Trace.Debug("++ RegSbpCstPage.initialPageSetting()");

        setContentView(R.layout.act_reg_sbp_cst);

        m_btnOk = (FontButton)findViewById(R.id.BT_REG_SBP_CST_OK);
        m_btnOk.setEnabled(true);

        m_btnCancel = (FontButton)findViewById(R.id.BT_REG_SBP_CST_CANCEL);
        m_btnCancel.setEnabled(true);

        m_btnNiceAuth = (FontButton)findViewById(R.id.BT_REG_SBP_CST_NICE_AUTH);

        m_etStoreName = (EditTextEx)findViewById(R.id.ET_REG_SBP_CST_CUSTOMER_NAME);
        m_etStoreName.requestFocus();
        m_rgCustomerType = (RadioGroup)findViewById(R.id.RG_REG_SBP_CST_CUSTOMER_TYPE);
        m_llBrnRow = (LinearLayout)findViewById(R.id.LL_REG_SBP_CST_BRN_ROW);
        m_etBrn1 = (EditTextEx)findViewById(R.id.ET_REG_SBP_CST_LICENSEE_NUMBER_1);
        m_etBrn1.requestFocus();
        m_etBrn2 = (EditTextEx)findViewById(R.id.ET_REG_SBP_CST_LICENSEE_NUMBER_2);
        m_etBrn2.requestFocus();
        m_etBrn3 = (EditTextEx)findViewById(R.id.ET_REG_SBP_CST_LICENSEE_NUMBER_3);
        m_etBrn3.requestFocus();
        m_llCorpNumRow = (LinearLayout)findViewById(R.id.LL_REG_SBP_CST_CORP_NUM_ROW);
        m_etCorpNum1 = (EditTextEx)findViewById(R.id.ET_REG_SBP_CST_CORP_NUM_1);
        m_etCorpNum1.requestFocus();
        m_etCorpNum2 = (EditTextEx)findViewById(R.id.ET_REG_SBP_CST_CORP_NUM_2);
        m_etCorpNum2.requestFocus();
        m_llNiceAuthRow = (LinearLayout)findViewById(R.id.LL_REG_SBP_CST_NICE_AUTH_ROW);

        m_tvNiceName = (FontTextView)findViewById(R.id.TV_REG_SBP_CST_NICE_OWNER_NAME);
        m_tvNiceBirth = (FontTextView)findViewById(R.id.TV_REG_SBP_CST_NICE_OWNER_BIRTH);
        m_llNiceAuthLayout = (LinearLayout)findViewById(R.id.LL_REG_SBP_CST_NICE_AUTH_LAYOUT);

        m_btnOk.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);
        m_btnNiceAuth.setOnClickListener(this);

        // The listener is registered before the initial check() below, so that call already runs
        // changeCustomerLayout and sets up the rows for the personal type.
        m_rgCustomerType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeCustomerLayout(getRadioBtnIndex(checkedId));
            }
        });

        // 초기값을 [개인]으로 지정한다
        m_rgCustomerType.check(R.id.RB_REG_SBP_CST_CUSTOMER_TYPE_PERSONAL);
    }

    @Override
    protected void initialDataSetting() {
        Trace.Debug("++ RegSbpCstPage.initialDataSetting()");
        // Read once at setup and consulted only in finishPage; it defaults to false when the extra
        // is absent.
        m_isShowChangePasswordPage = getIntent().getBooleanExtra(EXTRA_IS_SHOW_CHANGE_PW, false);
    }

    @Override
    public void onClick(View v) {
        if(isComboClick() == true) {
            return;
        }

        switch (v.getId()) {
            case R.id.BT_REG_SBP_CST_NICE_AUTH: {
                // NICE 본인인증 팝업
                showWebviewPopup(POPUPID_NICE_WEBVIEW, CONFIG.URL_NICE_AUTH, "NICE 인증");
                break;
            }

            case R.id.BT_REG_SBP_CST_OK: {
                // 입력항목 유효성 검증 및 서비스 가입 요청 전달
                nextPage();
                break;
            }

            case R.id.BT_REG_SBP_CST_CANCEL: {
                finishPage();
                break;
            }

            default:
                break;
        }
    }

    /**
     * Data id 28 is the reply to postStlmtAddFreePay. The success box uses POPUPID_SUCCESS, so
     * pressing OK on it closes the page.
     */
    @Override
    public void onResponseData(int nDataID, Data objResData) {
        switch (nDataID) {
            case 28: {
                hideLoading();

                String strTitle = getString(R.string.sub_noti);
                String strMessage = getString(R.string.reg_sbp_cst_success_msg);
                String strLeftButton = getString(R.string.str_dlg_ok);
                showMsgBox(POPUPID_SUCCESS, 1, strTitle, strMessage, strLeftButton, "", 0);
                break;
            }
        }

        super.onResponseData(nDataID, objResData);
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        switch (nDataID) {
            // The failure box uses id 0, which onMsgBoxResult passes to the base class, so the
            // page stays open with its inputs kept for another try.
            case 28: {
                hideLoading();

                String strTitle = getString(R.string.sub_noti);
                String strMessage = getString(R.string.reg_sbp_cst_failed_msg);
                String strLeftButton = getString(R.string.str_dlg_ok);
                showMsgBox(0, 1, strTitle, strMessage, strLeftButton, "", 0);
                break;
            }
        }

        super.onResponseError(nDataID, nError, strErrorMsg, objData);
    }

    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        // The success and invalid-number branches handle the result fully and skip the base class
        // handler; only other ids reach super.
        if (nMsgBoxID == POPUPID_SUCCESS) {
            finishPage();
        } else if(nMsgBoxID == POPUPID_INVALIDE_BRN) {
            // BRN 관련 문제가 발생한 경우
            m_etBrn1.setText("");
            m_etBrn2.setText("");
            m_etBrn3.setText("");
            m_etBrn1.requestFocus();
        } else {
            if(nMsgBoxID == POPUPID_NICE_WEBVIEW) {
                // NICE 본인 인증한 경우 호출
                if(nResultCode == 0) {
                    // 성공한 경우 data변수가 주어진다.
                    String[] arrResult = strData.split(Pattern.quote("|"), -1);

                    if(m_NiceAuthInfo == null) {
                        m_NiceAuthInfo = new NiceAuthInfo();
                    }

                    m_NiceAuthInfo.setName(arrResult[0]);
                    m_NiceAuthInfo.setBirthDate(arrResult[1]);

                    // arrResult[4]부터가 DI이다. DI 이후에 나타나는 문자를 | 을 구분자로 join 해야한다
                    String strDupInfo = "";
                    // Re-joins everything from index 4 on, because the duplicate-info value may
                    // itself contain "|". For "N|19900101|x|y|d1|d2" the stored value is "d1|d2".
                    for(int i = 4 ; i < arrResult.length ; i++) {
                        if(!"".equals(strDupInfo)) {
                            strDupInfo += "|";
                        }
                        strDupInfo += arrResult[i];
                    }
                    m_NiceAuthInfo.setDupInfo(strDupInfo);

                    // Checks every field, including the unused ones at 2 and 3. If any is empty,
                    // the whole result is dropped, so the user must authenticate again before
                    // nextPage accepts it.
                    for(String strRes : arrResult) {
                        if(UtilStr.isEmpty(strRes)) {
                            // 값이 비었으면 모두 강제 초기화해준다
                            UIUtility.showToast(this, getString(R.string.service_rqeust_label_phone_auth_fail), Toast.LENGTH_SHORT);
                            m_NiceAuthInfo = null;
                            break;
                        }
                    }
                }

                changeNiceAuthLayout();
            }

            super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
        }
    }

    /**
     * 필요한 항목들 체크 후 요청 전송
     */
    private void nextPage() {
        // Checks the inputs in order: name, then auth (personal type only), then the business
        // number. It stops at the first failure, so only one message shows per tap.
        Trace.Debug("++ RegSbpCstPage.nextPage()");

        // 항목이 채워져있는지 체크
        int nUstTp = getRadioBtnIndex(m_rgCustomerType.getCheckedRadioButtonId());
        String strUsrNm = m_etStoreName.getText().toString();
        // The type code comes from the fixed table and is always non-empty for rows 1 and 2, so in
        // practice this check only rejects an empty name.
        String strUsrTp = CUSTOMER_TYPE[nUstTp][1];
        if(UtilStr.isEmpty(strUsrNm) || UtilStr.isEmpty(strUsrTp)) {
            UIUtility.showToast(this, getString(R.string.str_not_empty), android.widget.Toast.LENGTH_SHORT);
            return;
        }

        String strNiceAuthDupInfo = "";
        String strNiceAuthBirthDate = "";
        // For the personal type (code "B"), auth is required. A missing result shows a message box
        // with id 1, which onMsgBoxResult hands to the base class.
        if(nUstTp == 1) { // 개인사업자인 경우
            if(m_NiceAuthInfo == null) {
                String strTitle = getString(R.string.sub_noti);
                String strMessage = getString(R.string.str_need_nice_auth);
                String strLeftButton = getString(R.string.str_dlg_ok);
                showMsgBox(1, 1, strTitle, strMessage, strLeftButton, "", 0);
                return;
            }

            String strNiceName = m_NiceAuthInfo.getName();
            strNiceAuthDupInfo = m_NiceAuthInfo.getDupInfo();
            strNiceAuthBirthDate = m_NiceAuthInfo.getBirthDate();

            if(UtilStr.isEmpty(strNiceName)
                    || UtilStr.isEmpty(strNiceAuthDupInfo)
                    || UtilStr.isEmpty(strNiceAuthBirthDate)) {
                UIUtility.showToast(this, getString(R.string.str_need_nice_auth), Toast.LENGTH_SHORT);
                return;
            }
        }

        // For the corporate type, the auth values stay "" and are still sent. Only the personal
        // type runs the checksum; the corporate number is only checked for being non-empty.
        String strBRN = "";
        if(nUstTp == 1) { // 개인사업자인 경우
            // The three parts are concatenated without separators, so together they must give the
            // 10 digits that checkValideBRN expects.
            strBRN = m_etBrn1.getText().toString() + m_etBrn2.getText().toString() + m_etBrn3.getText().toString();

            if(! checkValideBRN(strBRN)) {
                String strTitle = getString(R.string.service_rqeust_label_licensee_number);
                String strMessage = getString(R.string.str_not_empty_brn);
                String strLeftButton = getString(R.string.str_dlg_ok);
                showMsgBox(POPUPID_INVALIDE_BRN, 1, strTitle, strMessage, strLeftButton, "", 0);
                return;
            }

        } else if(nUstTp == 2) { // 법인사업자인 경우
            strBRN = m_etCorpNum1.getText().toString() + m_etCorpNum2.getText().toString();
            if(UtilStr.isEmpty(strBRN)) {
                UIUtility.showToast(this, getString(R.string.str_not_empty), Toast.LENGTH_SHORT);
                return;
            }
        }

        // 설정값으로 요청 넘김
        showLoading();
        // The loading indicator shown here is hidden in onResponseData or onResponseError for data
        // id 28.
        DataManager.getInstance().postStlmtAddFreePay(strUsrNm, strUsrTp, strBRN, strNiceAuthDupInfo, strNiceAuthBirthDate, this);
    }

    /**
     * Maps the checked radio button id to a CUSTOMER_TYPE row: the personal button gives 1, the
     * company button gives 2, and any other id gives -1.
     */
    private int getRadioBtnIndex(int nSelectRadioID) {
        return nSelectRadioID == R.id.RB_REG_SBP_CST_CUSTOMER_TYPE_PERSONAL ? IDX_CST_TYPE_PERSONAL
                : nSelectRadioID == R.id.RB_REG_SBP_CST_CUSTOMER_TYPE_COMPANY ? IDX_CST_TYPE_CORPORATE : -1;
    }

    /**
     * Nice 본인인증 정보 레이아웃 값 적용 이후 활성화 처리
     */
    private void changeNiceAuthLayout() {
        Trace.Debug("++ RegSbpCstPage.changeNiceAuthLayout(%s)", m_NiceAuthInfo);
        // Hides the panel first, so it becomes visible again only when auth info is present; after
        // a dropped or missing result, it stays hidden.
        m_llNiceAuthLayout.setVisibility(View.GONE);

        if(m_NiceAuthInfo != null) {
            // 폼 갱신
            m_tvNiceName.setText(m_NiceAuthInfo.getName());
            // Converts the stored yyyyMMdd birth date into a Korean year-month-day display
            // pattern.
            m_tvNiceBirth.setText(TimeDate.chageFormat("yyyyMMdd", m_NiceAuthInfo.getBirthDate(), "yyyy년 MM월 dd일"));
            m_llNiceAuthLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 고객 유형 변경시 레이아웃 변경처리
     * @param nIndex
     */
    private void changeCustomerLayout(int nIndex) {
        Trace.Debug("++ RegSbpCstPage.changeCustomerLayout(%s)", nIndex);

        // Hides every optional row before showing the ones for the chosen type; an index other
        // than 1 or 2 leaves all three hidden.
        m_llBrnRow.setVisibility(View.GONE);
        m_llCorpNumRow.setVisibility(View.GONE);
        m_llNiceAuthRow.setVisibility(View.GONE);

        switch (nIndex) {
            case IDX_CST_TYPE_CORPORATE: {
                m_llCorpNumRow.setVisibility(View.VISIBLE);
                break;
            }

            case IDX_CST_TYPE_PERSONAL: {
                m_llNiceAuthRow.setVisibility(View.VISIBLE);
                m_llBrnRow.setVisibility(View.VISIBLE);
                break;
            }

            default:
                break;
        }

        // 입력값들 초기화
        m_etBrn1.setText("");
        m_etBrn2.setText("");
        m_etBrn3.setText("");
        m_etCorpNum1.setText("");
        m_etCorpNum2.setText("");
        changeNiceAuthLayout();
    }

    /**
     * BRN 유효성 체크
     *
     * @param strBRN
     * @return
     */
    private boolean checkValideBRN(String strBRN) {
        Trace.Debug("++ RegSbpCstPage.checkValideBRN(%s)", strBRN);

        boolean isSuccess = false;
        // On DEV and QA build targets, every number passes, including an empty one; only other
        // targets run the checks below.
        if("DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET)) {
            isSuccess = true;
        } else {
            if(UtilStr.isEmpty(strBRN)) {
                return false;
            }

            // check digital Valitate number
            String strBizId = strBRN.trim();

            if (strBizId.length() != 10) {
                Trace.Debug("-- return strBizID length is not 10...!! length = [%d]", strBizId.length());
                return false;
            }

            try {
                // check number type
                Long.parseLong(strBizId);
            } catch (Exception e) {
                Trace.Debug("-- return NumberFormatException...!!\n" + e);
                return false;
            }

            // Weights for the first nine digits. The ninth digit's product is also kept
            // separately, because its tens part is added again to the sum.
            int[] CHECK_IDs = { 1, 3, 7, 1, 3, 7, 1, 3, 5 };

            int nCheckTotal = 0;
            int nSum = 0;
            int nLastSecond = 0;

            for (int i=0; i<CHECK_IDs.length; i++) {
                int nDigit = Integer.parseInt(strBizId.substring(i, i + 1));
                int nMulti = nDigit * CHECK_IDs[i];

                nSum += nMulti;
                nCheckTotal += nDigit;

                if (i == CHECK_IDs.length - 1) {
                    nLastSecond = nMulti;
                }
            }

            Trace.Debug("++ nSum          = [%d]", nSum);
            Trace.Debug("++ nLastSecond   = [%d]", nLastSecond);
            Trace.Debug("++ nCheckTotal   = [%d]", nCheckTotal);

            // The sum of the first nine digits is zero only when they are all zero, so
            // "0000000000" is rejected even though its checksum would match.
            if (nCheckTotal <= 0)
                return false;

            int nLast = Integer.parseInt(strBizId.substring(9));
            // Example "1234567891": the weighted sum is 165 and the ninth product is 9*5=45.
            // (45/10 + 165) % 10 = 9, and (10-9) % 10 = 1, which matches the last digit 1.
            // "1234567890" fails the same check.
            int nCheckLastVal = (10 - (nLastSecond / 10 + nSum) % 10) % 10;

            Trace.Debug("++ nLast         = [%d]", nLast);
            Trace.Debug("++ nCheckLastVal = [%d]", nCheckLastVal);

            isSuccess = (nLast == nCheckLastVal);
        }

        return isSuccess;
    }

    /**
     * NICE 본인인증 결과 저장용 클래스
     */
    private class NiceAuthInfo {
        private String m_strName;
        private String m_strBirthDate;
        private String m_strDupInfo;

        /**
         * Every field starts as "" rather than null, and nextPage tests the fields with
         * UtilStr.isEmpty.
         */
        public NiceAuthInfo() {
            m_strName = "";
            m_strBirthDate = "";
            m_strDupInfo = "";
        }

        public String getName() {
            return m_strName;
        }

        public void setName(String strName) {
            m_strName = strName;
        }

        public String getBirthDate() {
            return m_strBirthDate;
        }

        public void setBirthDate(String strBirthDate) {
            m_strBirthDate = strBirthDate;
        }

        public String getDupInfo() {
            return m_strDupInfo;
        }

        public void setDupInfo(String strDupInfo) {
            m_strDupInfo = strDupInfo;
        }

    }
}
