/*
 * Shows a stamp-card dialog for one store customer. It loads the card's current counts from the
 * server, lets staff add stamps on a StampView, saves them, and hands the number of stamps saved
 * back to the caller as an activity result. Customer ids and flags come from the launching
 * Intent's extras and are read once in initialDataSetting. The stamp lookup is requested only when
 * the SMS-receive flag is set; otherwise onResume shows an error box. Server replies arrive
 * through onResponseData and onResponseError, message-box answers through onMsgBoxResult, and most
 * closing paths call sendResult before finishPage.
 */
package com.skt.myshop.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.StampInfoData;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.CancelState;
import com.skt.myshop.commonui.state.SaveStampState;
import com.skt.myshop.commonui.state.SearchCustomerTotalInfoState;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStampInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStampSaveData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.sale.component.StampView;
import com.skt.myshop.sale.page.ComplexPaymentPage;
import com.skt.myshop.sale.page.OrderPage;
import com.skt.myshop.sale.page.ReOrderPage;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.UIUtility;

/**
 * Acts as a page and also receives stamp-tap callbacks from its StampView; all three buttons use
 * this instance as their click listener, so onClick tells them apart by view id.
 */
public class SaveStampDialog extends AbstractPage implements StampView.StampViewListener {
    /**
     * Extra keys the caller fills; the store customer id is read as a long and is required, while
     * the others fall back to -1, empty strings or false.
     */
    public static final String BUNDLE_KEY_CSTUID = "cstUid";
    public static final String BUNDLE_KEY_STORECSTUID = "storeCstUid";
    public static final String BUNDLE_KEY_CSTNM = "cstNm";
    public static final String BUNDLE_KEY_CSTPHN = "cstPhn";
    public static final String BUNDLE_KEY_CSTCDNUM = "cstCdNum";
    public static final String BUNDLE_KEY_SMSRCVYN = "smsRcvYn";
    public static final String BUNDLE_KEY_IS_DONOT_SEND_TO_CRM = "isDoNotSendToCRM";
    public static final String BUNDLE_KEY_IS_INPUT_TOPVIEW_CLICK = "isTopViewClick";

    /**
     * Result extra that carries m_lResultSaveStampCnt, the running sum of stamps saved while this
     * dialog was open.
     */
    public static final String RESULT_SAVE_STAMP_COUNT = "saveStampCnt";

    /**
     * -1 means no customer id was supplied; the value is passed as-is to the CRM states and to the
     * consent update.
     */
    private long m_lCstUid = -1;
    /**
     * Text form of the store customer id, set only when the extra is present; both the lookup and
     * the save request send it.
     */
    private String m_strStoreCstUid = null;
    private String m_strCstNm = null;
    private String m_strCstPhn = null;
    private String m_strCstCdNum = null;

    /**
     * SMS consent decides whether the lookup runs at all; the CRM flag suppresses every CRM
     * request made by this page.
     */
    private boolean m_isSmsRcvYN = false;
    private boolean m_isDoNotSendToCRM = false;
    private boolean m_isInputTopViewClick = false;
    /**
     * Raised by responseTimeoutCancel and forwarded inside the StampData of a later CRM save.
     */
    private boolean m_isTimeOutCancel = false;

    /**
     * Counts from the latest stamp response, given to the StampView as (accumulated, total); when
     * the accumulated count reaches the total, onResponseData takes the no-coupon full-card path.
     */
    private long m_lTotalNumber = 0;
    private long m_lStampCnt = 0;
    /**
     * Grows by the StampView's unsaved count after each successful save, so saves of 2 and then 3
     * stamps return 5.
     */
    private long m_lResultSaveStampCnt = 0;
    /**
     * Set when a save issues a coupon or fills the card; showSendCouponToast and some message-box
     * answers close the page only while it is true.
     */
    private boolean m_isCloseDialog = false;

    private FontTextView m_stampNameTV;
    private FontTextView m_storePhoneNumTV;
    private FontTextView m_storeWorkTimeTV;
    private FontTextView m_storeCstCardNumTV;
    private FontTextView m_stampValidDateTV;
    private StampView m_stampView;

    /**
     * Send-type codes from the save reply, turned into the labels shown in the success message.
     */
    private final String MSGTYPE_SMS = "0";
    private final String MSGTYPE_LMS = "1";
    private final String MSGTYPE_MMS = "2";

    /**
     * Interval in milliseconds passed to isComboClick; Save goes ahead only when that call returns
     * false.
     */
    private final long CLICK_IGNORE_INTERVAL = 500;

    @Override
    protected void initialize() {

    }

    /**
     * 초기 페이지 구성에 따른 설정을 진행한다.
     */
    @Override
    protected void initialPageSetting() {
        setContentView(R.layout.dlg_sale_save_stamp);

        Button cancelBtn = (Button)findViewById(R.id.BTN_CANCEL);
        Button saveBtn = (Button)findViewById(R.id.BTN_SAVE);
        Button exitBtn = (Button)findViewById(R.id.BTN_DIALOG_EXIT);

        // The Cancel, Save and Exit buttons share one listener.
        cancelBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        exitBtn.setOnClickListener(this);

        m_stampNameTV = (FontTextView)findViewById(R.id.TV_STAMPNAME);
        m_storePhoneNumTV = (FontTextView)findViewById(R.id.TV_STORE_PHONENUM);
        m_storeWorkTimeTV = (FontTextView)findViewById(R.id.TV_STORE_WORKTIME);
        m_storeCstCardNumTV = (FontTextView)findViewById(R.id.TV_CST_CARDNUM);
        m_stampValidDateTV = (FontTextView)findViewById(R.id.TV_STAMP_VALID_DATE);

        m_stampView = (StampView)findViewById(R.id.STAMPVIEW);
        // Stamp taps come back through onClickStamp.
        m_stampView.setListener(this);
    }

    /**
     * 초기 데이터 설정
     */
    @Override
    protected void initialDataSetting() {
        Bundle bundle = getIntent().getExtras();

        // The store customer id stays in a local because only its presence decides whether the
        // page can go on; -1 means it was not supplied.
        m_lCstUid = bundle.getLong(BUNDLE_KEY_CSTUID, -1);
        long lStoreCstUid = bundle.getLong(BUNDLE_KEY_STORECSTUID, -1);
        m_strCstNm = bundle.getString(BUNDLE_KEY_CSTNM, "");
        m_strCstPhn = bundle.getString(BUNDLE_KEY_CSTPHN, "");
        m_strCstCdNum = bundle.getString(BUNDLE_KEY_CSTCDNUM, "");
        m_isSmsRcvYN = bundle.getBoolean(BUNDLE_KEY_SMSRCVYN, false);
        m_isDoNotSendToCRM = bundle.getBoolean(BUNDLE_KEY_IS_DONOT_SEND_TO_CRM, false);
        m_isInputTopViewClick = bundle.getBoolean(BUNDLE_KEY_IS_INPUT_TOPVIEW_CLICK, false);

        // With no store customer id, the page reports a count of 0 (nothing can have been saved
        // yet) and closes at once.
        if (lStoreCstUid == -1) {
            // 날아온 값이 없는 경우 에러
            UIUtility.showToast( this, "사용자 정보를 가져오는데 실패하였습니다. 다시 시도해 주세요.", Toast.LENGTH_SHORT);
            sendResult(m_lResultSaveStampCnt);
            finishPage();
        } else {
            m_strStoreCstUid = String.valueOf(lStoreCstUid);
            // Without SMS consent no lookup is made; onResume shows the not-agreed box, and its OK
            // closes the page through MSGBOX_ID_ERROR_SEARCH_STAMP.
            if(m_isSmsRcvYN)
                requestStampInfo();
        }
    }

    /**
     * 스탬프 적용 내역을 조회하기 위한 매장 고객 식별자로 요청을 보낸다.
     */
    private void requestStampInfo() {
        // The reply comes back to this page's onResponseData or onResponseError, and both hide
        // this loading view first.
        showLoading(getString(R.string.str_popup_stamp_searching));     // 조회 중입니다.
        DataManager.getInstance().postStampInfo(m_strStoreCstUid, this);
    }

    /**
     * 스탬프 저장 요청을 한다.
     */
    private void requestStampSave() {
        showLoading();
        // The logged-in user id is stored as text; an empty value sends -1, and parseLong throws
        // NumberFormatException on non-numeric text.
        String strLoginUid = DbConfig.AppInfo.getString( this, "LOGIN_UID");
        long lLoginUid = -1;
        if( !TextUtils.isEmpty(strLoginUid) )
            lLoginUid = Long.parseLong(strLoginUid);

        // Only the StampView's not-yet-saved count is sent, not the card total; the same count is
        // added to m_lResultSaveStampCnt when the save succeeds.
        long notSaveCnt = m_stampView.getNotSaveCount();
        DataManager.getInstance().postStampSave(m_strStoreCstUid, notSaveCnt, lLoginUid, this);
    }

    /**
     * Shows the toast, then reports the result and closes only if m_isCloseDialog is already set;
     * on the lookup path the flag is normally still false, so the dialog stays open.
     */
    private void showSendCouponToast(String strMsg) {
        UIUtility.showToast(SaveStampDialog.this, strMsg, Toast.LENGTH_SHORT);
        if (m_isCloseDialog) {
            sendResult(m_lResultSaveStampCnt);
            finishPage();
        }
    }

    /**
     * 메세지 박스 표시
     * @param strTitle 메세지 박스의 제목 문자열
     * @param strContent 메세지 박스의 내용 문자열
     */
    private void showErrorMsgDialog(String strTitle, String strContent) {
        // Every box shown here uses MSGBOX_ID_ERROR_SEARCH_STAMP, so pressing OK reports the
        // result and closes the page in onMsgBoxResult.
        showMsgBox(IUiConstants.MSGBOX_ID_ERROR_SEARCH_STAMP, IUiConstants.MSGBOX_TYPE_OK, strTitle, strContent,
                getResources().getString(R.string.str_ok), "", 0);
    }

    /**
     * 응답 데이터에 따른 TextView 텍스트 설정
     * @param view 텍스트를 설정할 TextView
     * @param strData 설정할 문자열
     */
    private void setText(TextView view, String strData){
        // Empty or null data shows the no-exist string instead of a blank field; because of this,
        // the phone check in onClick finds the field empty only while no stamp info has loaded.
        String temp = getString(R.string.str_no_exist);
        if(TextUtils.isEmpty(strData))
            view.setText(temp);
        else
            view.setText(strData);
    }

    /**
     * 스탬프 영수증 인쇄
     * @param lStampCnt 스탬프 저장 개수
     * @param lTotalCnt 스탬프 총 개수
     */
    private void printStampReceipt(String strStpRcptPrintYn, long lStampCnt, long lTotalCnt){
        // Prints only when the server flag is exactly "Y"; the business name comes from the store
        // POS receipt header value getRcptTopMsg4.
        if("Y".equals(strStpRcptPrintYn)) {
            DStorePos dstorePos = DStorePos.getInstance(SaveStampDialog.this);
            String strBusinessName = dstorePos.getRcptTopMsg4();

            // 스탬프 영수증 인쇄
            StampInfoData stampDataList = new StampInfoData(strBusinessName, m_strCstCdNum, lStampCnt, lTotalCnt);
            // The printed counts are the caller's arguments, so after a coupon save the card
            // prints as full, with the count equal to the total.
            ExternalDeviceManager.getInstance().printStamp(stampDataList);
        }
    }

    /**
     * CRM 스탬프 저장 요청
     * @param lStampCnt 스탬프 개수
     * @param lTotalCnt 스탬프 총 개수
     * @param isSendCouponForStampInfo 쿠폰 발권여부
     */
    private void sendStampInfoToCRM(long lStampCnt, long lTotalCnt, boolean isSendCouponForStampInfo){
        // CRM sync runs only when CRM is enabled and the caller did not set the do-not-send flag;
        // otherwise this method does nothing.
        if( PosDataManager.getInstance().isCrmEnable() &&  !m_isDoNotSendToCRM ) {
            // When a coupon is due, the full customer info is requested instead of a stamp save.
            if(isSendCouponForStampInfo){   // 쿠폰을 발권해야할 경우
                CustomerList customer = new CustomerList();
                customer.setCstUid(m_lCstUid);
                // The state is installed with changeState before requestToServer, the same order
                // used in the other branch and in sendResult.
                SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState(this, false, true);
                state.setQueryData(customer);
                changeState(state);
                state.requestToServer();
            }
            else{
                SaveStampState state = new SaveStampState(this);
                // The stamp count is narrowed to int, and the unsaved count is read from the
                // StampView at call time; the coupon flag is always false here because true takes
                // the other branch.
                state.setQueryData(new SaveStampState.StampData(m_lCstUid, (int) lStampCnt, m_stampView.getNotSaveCount(), m_isInputTopViewClick, m_isTimeOutCancel, isSendCouponForStampInfo));
                changeState(state);
                state.requestToServer();
            }
        }
    }

    @Override
    public void onResponseData(int nDataID, Data objResData) {
        // Loading is hidden for every response, including IDs this page does not handle, which
        // only reach the parent call at the end.
        hideLoading();

        switch (nDataID) {
            case Prot.ID_STAMP_INFO:
                ProdStampInfoData data = (ProdStampInfoData)objResData;

                m_lTotalNumber = data.getStampSaveCnt();
                m_lStampCnt = data.getStampAccCnt();
                m_stampView.setBackgroundType(data.getStampDgnTp());
                m_stampNameTV.setText( data.getStampName() );
                setText(m_storePhoneNumTV, data.getPhn());
                setText(m_storeCstCardNumTV, data.getCardNum());
                setText(m_storeWorkTimeTV, data.getWorkTime());

                // An empty formatted date shows the no-exist string rather than a bare suffix.
                String strDate = CUtility.getDateLanguageFormat(this, data.getStampVldDate());
                if(!TextUtils.isEmpty(strDate))
                    m_stampValidDateTV.setText( strDate + "까지" );
                else
                    m_stampValidDateTV.setText( getString(R.string.str_no_exist) );

                // A coupon that is already due is announced and synced to CRM with the stored
                // counts. A full card without a coupon, for example 10 of 10 with "N", shows the
                // failure toast instead. Neither toast closes the page here.
                if(data.getSendCouponYn().equals("Y")){
                    showSendCouponToast(getResources().getString(R.string.str_popup_stamp_send_coupon_content));
                    sendStampInfoToCRM( m_lStampCnt , m_lTotalNumber , true);
                }
                else if( m_lTotalNumber <= m_lStampCnt )
                    showSendCouponToast(getResources().getString(R.string.str_popup_stamp_fail_to_send_coupon_content));

                // The view is filled after the toasts, with the accumulated count first and the
                // total second.
                m_stampView.setData( m_lStampCnt, m_lTotalNumber );
            break;

            case Prot.ID_STAMP_SAVE:
                ProdStampSaveData saveData = (ProdStampSaveData)objResData;

                m_lTotalNumber = saveData.getStampSaveCnt();
                m_lStampCnt = saveData.getStampAccCnt();
                // Read before the receipt and CRM calls, which also read the StampView; for
                // example, saves of 2 and then 3 stamps give a result of 5.
                m_lResultSaveStampCnt += m_stampView.getNotSaveCount();

                // Copies are used for printing and CRM so the coupon case can show a full card
                // without changing the stored counts.
                long lTempTotalNumber = m_lTotalNumber;
				long lTempStampCnt = m_lStampCnt;

				if (saveData.getSendCouponYn().equals("Y")) {
                    // When a coupon is issued, the printed and synced count is set to the total,
                    // so 7 of 10 becomes 10 of 10; m_lStampCnt keeps the server value.
                    lTempStampCnt = lTempTotalNumber;
                    printStampReceipt(saveData.getStpRcptPrintYn(), lTempStampCnt, lTempTotalNumber);
                    sendStampInfoToCRM(lTempStampCnt, lTempTotalNumber, false);
					// Set before the toast so showSendCouponToast closes the page right after
					// showing it.
					m_isCloseDialog = true;
					showSendCouponToast(getResources().getString(R.string.str_popup_stamp_send_coupon_content));
				} else {
                    printStampReceipt(saveData.getStpRcptPrintYn(), lTempStampCnt, lTempTotalNumber);
                    sendStampInfoToCRM(lTempStampCnt, lTempTotalNumber, false);
					// Full card without a coupon: the same close-after-toast path, but with the
					// failure message.
					if (m_lTotalNumber <= m_lStampCnt) {
						m_isCloseDialog = true;
						showSendCouponToast(getResources().getString(R.string.str_popup_stamp_fail_to_send_coupon_content));
					} else {
						String strSmsSendYn = saveData.getStpSmsSendYn();
                        // "Y" leads to the detailed success text with the customer, message type,
                        // sent count and remaining count; any other value shows the short text.
                        // Both boxes use MSGBOX_ID_SUCCESS_STAMP_SAVE, whose OK closes the page.
                        if(strSmsSendYn.equals("Y")) {
                            String strUserInfo = "";
                            // The name is preferred, and the phone number fills in when the name
                            // is empty; both default to "".
                            if(!TextUtils.isEmpty(m_strCstNm))
                                strUserInfo += m_strCstNm;
                            else
                                strUserInfo += m_strCstPhn;

                            String strSendTp = saveData.getSendTp();
                            long lSendTpCnt = saveData.getSendTpCnt();
                            long lMsgRestCnt = saveData.getMsgRestCnt();

                            // 스탬프 문자 유형이 있을 경우 설정
                            if(!TextUtils.isEmpty(strSendTp)){
                                // An empty type is shown as MMS, and an unrecognised code is shown
                                // as received; for example, "1" becomes LMS.
                                if(strSendTp.equals(MSGTYPE_MMS))
                                    strSendTp = "MMS";
                                else if(strSendTp.equals(MSGTYPE_SMS))
                                    strSendTp = "SMS";
                                else if(strSendTp.equals(MSGTYPE_LMS))
                                    strSendTp = "LMS";
                            }
                            else
                                strSendTp = "MMS";

                            showMsgBox(IUiConstants.MSGBOX_ID_SUCCESS_STAMP_SAVE, IUiConstants.MSGBOX_TYPE_OK,
                                    getResources().getString(R.string.str_popup_stamp_success_save_title),
                                    getResources().getString(R.string.str_popup_stamp_success_save_content, strUserInfo, strSendTp, lSendTpCnt, lMsgRestCnt),
                                    getResources().getString(R.string.str_ok), "", 0);
                        }
                        else{
                            showMsgBox(IUiConstants.MSGBOX_ID_SUCCESS_STAMP_SAVE, IUiConstants.MSGBOX_TYPE_OK,
                                    getResources().getString(R.string.str_popup_stamp_success_save_title),
                                    getResources().getString(R.string.str_popup_stamp_success_save_content2),
                                    getResources().getString(R.string.str_ok), "", 0);
						}
					}
				}
                break;

        }
        // The parent sees every response after this page has handled it.
        super.onResponseData(nDataID, objResData);
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        hideLoading();
        switch( nDataID ){
            case Prot.ID_STAMP_INFO:{
                switch (nError) {
                    // Each code maps to a fixed title and text in the closing error box; 13062 and
                    // 13067 share the same message.
                    case Prot.PROT_ERR_COUPON_STAMP_13051:
                        showErrorMsgDialog( getResources().getString(R.string.str_popup_stamp_title),
                                getResources().getString(R.string.str_popup_not_register_stamp));
                        break;
                    case Prot.PROT_ERR_COUPON_STAMP_13061:
                        showErrorMsgDialog(getResources().getString(R.string.str_dialog_service_joining_guide_title),
                                getResources().getString(R.string.str_dialog_service_joining_guide_content));
                        break;
                    case Prot.PROT_ERR_COUPON_STAMP_13062:
                    case Prot.PROT_ERR_COUPON_STAMP_13067:
                        showErrorMsgDialog(getResources().getString(R.string.str_dialog_service_never_title),
                                getResources().getString(R.string.str_dialog_service_delay_coupon));
                        break;
                    case Prot.PROT_ERR_COUPON_STAMP_13063:
                        showErrorMsgDialog(getResources().getString(R.string.str_dialog_service_disable_title),
                                getResources().getString(R.string.str_dialog_service_disable));
                        break;
                    case Prot.PROT_ERR_COUPON_STAMP_13064:
                        // With data attached, the data is first applied by calling onResponseData
                        // with ID 49, and then a box with ID 64 is shown, whose answer closes the
                        // page only if m_isCloseDialog is set. Without data, the same text appears
                        // in the closing error box.
                        if(objData != null){
                            onResponseData(49, objData);
                            showMsgBox(64, 1,
                                    getResources().getString(R.string.str_dialog_service_never_title),
                                    getResources().getString(R.string.str_dialog_service_delay_coupon),
                                    getResources().getString(R.string.str_ok), "", 0);
                        }
                        else
                            showErrorMsgDialog(getResources().getString(R.string.str_dialog_service_never_title),
                                    getResources().getString(R.string.str_dialog_service_delay_coupon));
                        break;
                    case Prot.PROT_ERR_COUPON_STAMP_13066:
                        showErrorMsgDialog(getResources().getString(R.string.str_dialog_service_never_title),
                                getResources().getString(R.string.str_dialog_service_never2) );
                        break;
                    // 개인 정보 제 3자 동의 여부가 설정되지 않았을 경우
                    case Prot.PROT_ERR_COUPON_STAMP_13104:
                        // The data is applied the same way, followed by a Yes/No box;
                        // onMsgBoxResult sends the consent update when the result code is 1.
                        // Without data nothing is shown and the page stays open.
                        if( objData != null ){
                            onResponseData(49, objData);

                            showMsgBox(IUiConstants.MSGBOX_ID_AGREE_INDIVIDUAL_INFOMATION, IUiConstants.MSGBOX_TYPE_YES_NO,
                                    getResources().getString(R.string.str_popup_stamp_agree_individual_information_title),
                                    getResources().getString(R.string.str_popup_stamp_request_individual_to_agree_information),
                                    getResources().getString(R.string.str_ok),
                                    getResources().getString(R.string.str_popup_stamp_agree_individual_information_button), 0);
                        }
                        break;
                    // 개인 정보 제 3자 동의를 하지 않았을 경우
                    case Prot.PROT_ERR_COUPON_STAMP_13105:
                        showErrorMsgDialog(getResources().getString(R.string.str_popup_stamp_agree_individual_information_title),
                                getResources().getString(R.string.str_popup_stamp_must_agree_individual_information));
                        break;
                    // Other errors build a retry prompt: the generic text, a new line, and then
                    // the server message, or the network-error text when that is empty, in
                    // parentheses. Yes repeats the lookup and No closes the page.
                    default:{
                        StringBuffer strBuf = new StringBuffer();
                        strBuf.append( getResources().getString(R.string.str_popup_stamp_retry_to_search_customer_info) );
                        strBuf.append("\n");
                        strBuf.append("(");
                        if( !TextUtils.isEmpty(strErrorMsg) ){
                            strBuf.append( strErrorMsg );
                        }
                        else{
                            strBuf.append( getResources().getString(R.string.str_net_io_exception) );
                        }

                        strBuf.append(")");

                        showMsgBox(IUiConstants.MSGBOX_ID_RETRY_CUSTOMER_STAMP_INFOMATION, IUiConstants.MSGBOX_TYPE_YES_NO,
                                getResources().getString(R.string.str_popup_stamp_title),
                                strBuf.toString(), getString(R.string.str_yes), getString(R.string.str_no), 0);
                    }
                }
            }
            break;
            case Prot.ID_STAMP_SAVE:{
                // Only the charge error has its own box here; other save errors are left to the
                // parent.
                if(nError == Prot.PROT_ERR_COUPON_STAMP_13100)
                    showErrorMsgDialog( getResources().getString(R.string.str_popup_stamp_title),
                            getResources().getString(R.string.str_popup_stamp_charge_msg));
                else
                    super.onResponseError(nDataID, nError, strErrorMsg, objData);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BTN_SAVE:
                // The click is ignored when isComboClick reports a repeat within
                // CLICK_IGNORE_INTERVAL.
                if( !isComboClick(CLICK_IGNORE_INTERVAL) ) {
                    CharSequence strStorePhn = m_storePhoneNumTV.getText();
                    // A store phone is required before saving; an empty field shows an info box
                    // with MSGBOX_ID_NONE, which onMsgBoxResult does not close on.
                    if (TextUtils.isEmpty(strStorePhn))
                        showMsgBox(IUiConstants.MSGBOX_ID_NONE, IUiConstants.MSGBOX_TYPE_OK,
                                getResources().getString(R.string.str_popup_stamp_title),
                                getResources().getString(R.string.str_popup_stamp_cannot_send_sms_content),
                                getResources().getString(R.string.str_ok), "", 0);
                    else
                        requestStampSave();
                }
                break;
            // Exit and Cancel both report the stamps saved so far, which can be 0, before closing.
            case R.id.BTN_DIALOG_EXIT:
            case R.id.BTN_CANCEL:
                sendResult(m_lResultSaveStampCnt);
                SaveStampDialog.this.finishPage();
                break;
        }
    }

    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
        switch(nMsgBoxID){
            case IUiConstants.MSGBOX_ID_SUCCESS_STAMP_SAVE:
            case IUiConstants.MSGBOX_ID_ERROR_SEARCH_STAMP:
                sendResult(m_lResultSaveStampCnt);
                finishPage();
                break;

            case IUiConstants.MSGBOX_ID_RETRY_CUSTOMER_STAMP_INFOMATION:
                // Result code 0 repeats the lookup; any other code closes the page with the
                // current result.
                if(nResultCode == 0)    // Yes
                    requestStampInfo();
                else {                  // No
                    sendResult(m_lResultSaveStampCnt);
                    finishPage();
                }
                break;

            // Answer to the box shown for error 13064; it closes without calling sendResult, and
            // only once a save has set m_isCloseDialog.
            case 64:
                if(m_isCloseDialog)
                    finishPage();
                break;

            case IUiConstants.MSGBOX_ID_AGREE_INDIVIDUAL_INFOMATION:
                // Code 1 posts the consent update for m_lCstUid, whose reply returns to this page
                // like the other requests.
                if( nResultCode == 1 ){
                    // CRM 개인정보 동의 변경 여부 요청
                    DataManager.getInstance().postCstUpdatePrivInfoUseAgmtDttm( m_lCstUid, this);
                }

                if(m_isCloseDialog)
                    finishPage();
                break;
        }

        // The parent gets every box result, including those already handled above.
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }

    /**
     * 스탬프 버튼 클릭시 리스너
     */
    @Override
    public void onClickStamp(boolean isLast, String strMsg) {
        // A null message means the tap needs no notice; isLast is not used here.
        if ( strMsg != null )
            showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.str_popup_stamp_error_title), strMsg,
                    getResources().getString(R.string.str_ok), "", 0);
    }

    /**
     * 결과값 전달 하는 함수
     * @param lCnt 적립된 스탬프 카운트
     */
    private void sendResult(long lCnt){

        // Each call sends a CancelState request when CRM is enabled and allowed, before the result
        // is set.
        if( PosDataManager.getInstance().isCrmEnable() && !m_isDoNotSendToCRM ) {
            CancelState state = new CancelState(this);
            changeState(state);
            state.requestToServer();
        }

        Intent intent = new Intent();
        intent.putExtra(RESULT_SAVE_STAMP_COUNT, lCnt);
        // The result code is always RESULT_OK; callers read the count from the extra, which is 0
        // when nothing was saved.
        setResult(RESULT_OK, intent);
    }

    /**
     * 백버튼 클릭시
     * @param keyCode 키 값
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back reports the current result before the parent handles the key.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            sendResult(m_lResultSaveStampCnt);
        }
         return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so without SMS consent the error box appears each time the
        // page comes back to the front.
        if(!m_isSmsRcvYN)
            showErrorMsgDialog(getResources().getString(R.string.str_popup_stamp_title),
                    getResources().getString(R.string.str_popup_stamp_not_agree_to_smsreceive));
    }

    @Override
    public void responseTimeoutCancel() {
        super.responseTimeoutCancel();

        // The flag is raised only when a payment, order or re-order page exists, and nothing in
        // this page clears it.
        if (MyShopApplication.isExistPage(ComplexPaymentPage.class)
                || MyShopApplication.isExistPage(OrderPage.class)
                || MyShopApplication.isExistPage(ReOrderPage.class)) {
            m_isTimeOutCancel = true;
        }
    }
}
