/*
 * Cancels points earned on a sale, either OCB points (m_nSaveingType 0) or store-member points
 * (1), as chosen by the extras read in onCreate. onCreate builds only the matching input section
 * and the keypad, queries the local receipt for the sale and requests the store grade list; for
 * store points it may also preload the customer attached to the sale. For OCB,
 * ResultHandlerRcptItem finds the original settlement and wraps it in m_objCancelItem; for store
 * points, the customer comes from search states, server responses or the search page into
 * m_customerList. The confirm button calls cancelPoint, which fills a StlmtInfo and passes it to a
 * logic broker picked by m_strSaleType; onHandleMsg either finishes with RESULT_OK or shows a
 * yes/no prompt whose yes answer runs forceCancelPoint. The keypad writes into whichever field
 * m_etSeletedEx points to.
 */
package com.skt.myshop.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetRcptHisList;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.ExRcptHis;
import com.skt.myshop.commondb.response.ExSaleCstInfo;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.InputNumberState;
import com.skt.myshop.commonui.state.SearchCustomerState;
import com.skt.myshop.commonui.state.SearchCustomerTotalInfoState;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointCancelSaveData;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreCstGrdListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.StoreCstGrdList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.pay.ChangeStlmtLogicBroker;
import com.skt.myshop.ui.logicbroker.pay.RefundLogicBroker;
import com.skt.myshop.ui.logicbroker.pay.ResaleLogicBroker;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IPaymentConstants;
import com.skt.myshop.van.IResultCallBack;

import java.util.ArrayList;

/**
 * @~korean 클래스 설명 : 적립 취소 시 사용되는 다이얼로그. (점포회원, OKcashbag 모두를 사용함)
 * @~english Class Description: The cencelation dialog that is used for cancelation of the store points and ok cash back points.
 *
 */
public class CancelSavingPointDialog extends AbstractPage implements IMSRResultListener,
        IDataTransferListener, IResultCallBack, LogicBrokerListener {

    // 요청 ID
    private final int REQ_ID_EXHIS_ITEM = 500;
    /**
     * Request ids that cancelPoint and forceCancelPoint compare against to choose between the OCB
     * branch and the store-point branch; REQ_ID_EXHIS_ITEM above is the id given to the receipt
     * database request.
     */
    private final int REQ_ID_OCB_POINT = 502;
    private final int REQ_ID_STORE_POINT = 503;

    /**
     * Request code for the SearchCustomerDialog opened by moveToInquiringCustomerInfo;
     * onActivityResult only handles REQ_SEARCH_CUSTOMER_DIALOG itself, so results under this code
     * are passed to the base class.
     */
    private final int KEY_INTENT_RESULT_FOR_CUSTOMER_SERACHING = 600;
    /**
     * Request code for the visit-list page pushed by showLBSListDialog.
     */
    private final int KEY_INTENT_REQUEST_LBS_LIST = 601;

    private boolean m_isStmltDialogCome;
    /**
     * When true, onCreate skips preloading the sale's shared customer in the store-point branch.
     */
    private boolean m_isComplexStmlt; // 이 화면이 복합결제에서 오는가를 판단.

    /**
     * Container of the store-member fields; onCreate hides it for OCB.
     */
    private LinearLayout m_llMPLayout;
    /**
     * Container of the OCB fields; onCreate hides it for store points.
     */
    private LinearLayout m_llOCBLayout;
    /**
     * Filled by the ID_STORECSTGRD_LIST response and null until then; settingCustomerGradeView
     * searches it to turn m_lCustomerGradeCode into a grade name.
     */
    private ArrayList<StoreCstGrdList> mCustomerGradeList;

    /**
     * Looked up only in the OCB branch; shows m_lPrice formatted.
     */
    private FontTextView m_ftvAdditionCost; // 승인 금액 ocb
    // 포인트 : 회원
    private MSREditTextEx m_etMPSearchWord; // 검색어
    /**
     * These store-member views are looked up only when m_nSaveingType is 1 and stay null
     * otherwise, so code that may run for OCB must check them first, as onResponseError does.
     */
    private FontTextView m_tvMPName;
    private FontTextView m_tvMPPhoneNum;
    private FontTextView m_tvMPCardNum;
    private FontTextView m_tvMPCustomerGrade;
    private FontTextView m_tvMPAccPoint;
    private FontTextView m_tvMPAvailPoint;
    private FontTextView m_tvMPSaleTotal;
    private FontTextView m_tvMPSavelPoint;

    /**
     * Confirm button shared by both types; onCreate relabels it and its click runs the validation
     * and cancelPoint.
     */
    private FontButton m_vSavePoint;
    /**
     * Shown only in the store-point branch; its click asks for confirmation under
     * MSGBOX_ID_FORCED_CANCEL.
     */
    private FontButton m_vForceCancel;
    /**
     * Keypad enter button, looked up only for OCB; setConfirmAndEnterButtonEnabled checks it for
     * null so store-point calls do nothing.
     */
    private View m_vEnter;

    /**
     * OCB card field; cancelPoint and the confirm check read the number through getCardNum and the
     * swiped data through getMSRText, not only through getText.
     */
    private MSROnlyEditTextEx m_etNumber; // carnum
    /**
     * Shows the usable OCB point after a member query; updataOCBMemberInfoUI writes it and falls
     * back to "0p".
     */
    private FontTextView m_tvPhoneNumOrUsablePoint; // OCBP

    /**
     * Sale amount taken from the bundle and shown formatted in either section.
     */
    private long m_lPrice; // 결제금액 : 미리 가지고 있다.
    /**
     * Only 0 and 1 are handled; any other value skips both setup branches in onCreate and leaves
     * setSelectEditView without a target.
     */
    private int m_nSaveingType; // 적립 포인트, OCB포인트 취소 (0: OCB 1: 점포포인트)
    private FontTextView m_tvWillCancelPoint; // 취소할 포인트.
    /**
     * Point amount to cancel; shown with a "P" suffix and inserted into the forced-cancel prompt
     * text.
     */
    private long m_lWillCancelPoint;

    /**
     * Set from ProdPointCancelSaveData on a successful cancel; showCRMNotify sends them, cast to
     * int.
     */
    private long m_lCnclSavedPoint;
    private long m_lRemainPoint;

    /**
     * Sale id used for the receipt query and for the shared-customer lookup; the receipt handler
     * ignores receipts of other sales.
     */
    private long m_lSaleUid;
    /**
     * The receipt handler looks for the settlement with this uid inside the receipt's settlement
     * list.
     */
    private long m_lStlmtUid; // DStlmt.stlmtUid값
    /**
     * Store-point cancels send this uid, not m_lStlmtUid, as the settlement to cancel.
     */
    private long m_lStlmtUidOfPoint; // stlmtUid of point saving.
    /**
     * Sent as the backup approval number in the normal store-point cancel; the forced store-point
     * cancel does not send it.
     */
    private String m_strPointApprNo; // approveNo of point saving stlmt.

    /**
     * Passed as the cancel memo code on every cancel path and copied into m_objCancelItem when the
     * receipt arrives.
     */
    private String m_strCancelReason = null; // 환불사유
    /**
     * When true, the OCB cancel sends "0" as the backup approval number and every broker call from
     * cancelPoint is made with the force flag set.
     */
    private boolean m_strCancelType = false; // 전취소후 실행이냐.
    /**
     * -1 means no grade; settingCustomerInfoView replaces it with the selected customer's grade
     * uid.
     */
    private long m_lCustomerGradeCode = -1; // 점포회원 고객 구분

    /**
     * When true, closing, backing out or confirming sends a CRM cancel notice, and showCRMNotify
     * sends nothing after a successful cancel.
     */
    private boolean m_bFromRcpHisPage = false;
    /**
     * Selected store customer; the store-point confirm refuses to proceed while it is null, and
     * its uid, name and phone are sent with the cancel and the CRM notice.
     */
    private CustomerList m_customerList = null;

    // 환불 시 필요한 객체들
    private OrderInfoView.PAYMENTMODE m_strSaleType;

    /**
     * Settlement chosen by the receipt handler: the last OCB save or last point save settlement of
     * the matched payment, by type.
     */
    private DStlmt m_objStlmtOldItem = null; // db에서 가져온 이전 결제정보들..

    /**
     * Built once the receipt arrives; the OCB cancel logs and returns while it is still null.
     */
    private IPaymentConstants.CancelOrderItem m_objCancelItem = null; // 전달해 줄 CancelOrderItem

    /**
     * The page is created by the platform from its intent, which needs this no-argument
     * constructor.
     */
    public CancelSavingPointDialog() {

    }

    /********************************************************************************/

    @Override
    protected void initialize() {
        //
    }

    /********************************************************************************/
    @Override
    protected void initialPageSetting() {
        //
    }

    /********************************************************************************/
    @Override
    protected void initialDataSetting() {
        //
    }

    /**
     * Clears the customer info held in OrderManager so it does not carry over once this page is
     * gone.
     */
    @Override
    protected void onDestroy() {
        OrderManager.clearCustomerInfo();
        super.onDestroy();
    }

    /**
     * @~korean 함수설명 : 화면과 버튼들을 초기화 한다.
     *
     *
     *</pre>
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same layout serves both types; onCreate then hides the section that does not apply.
        this.setContentView(R.layout.dlg_sale_payment_addtion_point);

        // 매개변수들을 받아온다.
        Bundle bundle = getIntent().getExtras();
        // Without extras every id stays 0 and m_nSaveingType stays 0, so the page builds the OCB
        // section.
        if (bundle != null) {
            // The keys carry the receipt-history page prefix, so the launching page must put its
            // extras under these exact strings.
            m_lSaleUid = bundle
                    .getLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_SALE_UID");
            m_lStlmtUid = bundle.getLong(
                    "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_UID");
            // 요금정보
            m_lPrice = bundle.getLong("com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_PRICE");
            // 적립금 유형
            m_nSaveingType = bundle.getInt(
                    "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_POINT_TYPE");
            // 취소할 적립금
            m_lWillCancelPoint = bundle.getLong(
                    "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_WILL_CANCLE_POINT");
            m_lStlmtUidOfPoint = bundle.getLong(
                    "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_UID_OF_POIONT");
            m_strPointApprNo = bundle.getString(
                    "com.skt.myshop.sale.dialog.ReceiptHistoryPage.BUNDLE_STLMT_APPRNUM_OF_POINT");
            // getBoolean with a default, so a launch from another page leaves this false.
            m_bFromRcpHisPage = bundle.getBoolean("com.skt.myshop.sale.dialog.ReceiptHistoryPAge.BUNDLE_FROM_RECEIPTHISTORY", false);

            // 환불시, 판매, 환불, 배송내역 (오더타입.)
            m_strSaleType = (OrderInfoView.PAYMENTMODE) bundle
                    .getSerializable("TRANSEFER_SALE_TYPE");
            // Absent booleans read as false, which means a normal (not forced) cancel and no
            // complex-payment flag.
            m_strCancelType = bundle
                    .getBoolean("TRANSEFER_CANCEL_TYPE");

            m_isStmltDialogCome = bundle
                    .getBoolean("TRANSEFER_IS_STLMT_DIALOG");
            m_isComplexStmlt = bundle
                    .getBoolean("TRANSEFER_IS_COMPLEX_STLMT");
        }

        // Both close buttons share the cancel handling in onClick.
        FontButton bt = (FontButton) findViewById(R.id.BT_DLG_CANCLE);
        bt.setOnClickListener(this);

        ((FontButton) findViewById(R.id.BTN_DIALOG_EXIT)).setOnClickListener(this);

        m_llMPLayout = (LinearLayout) findViewById(R.id.PAYMENT_LL_STOREPOINT);
        m_llOCBLayout = (LinearLayout) findViewById(R.id.PAYMENT_LL_OCB);

        // OCB setup: the card field gets the focus and becomes the keypad target, and the member
        // inquiry button is wired.
        if (m_nSaveingType == 0) {
            m_llMPLayout.setVisibility(View.GONE);

            // The row with the amount to cancel is shown only for OCB.
            findViewById(R.id.LL_CANCEL_POINT).setVisibility(View.VISIBLE);

            m_vEnter = findViewById(R.id.BTN_KEYPAD_ENTER);
            m_vEnter.setOnClickListener(this);

            m_ftvAdditionCost = (FontTextView) findViewById(R.id.TV_CASH_PRICE);
            String strPrice = UtilStr
                    .getDecimalFormat(m_lPrice);
            m_ftvAdditionCost.setText(String.valueOf(strPrice));

            m_tvWillCancelPoint = (FontTextView) findViewById(R.id.TV_WILL_CANCEL_POINT);
            String strWillCancelPoint = UtilStr
                    .getDecimalFormat(m_lWillCancelPoint);
            m_tvWillCancelPoint.setText(strWillCancelPoint + "P");

            m_tvPhoneNumOrUsablePoint = (FontTextView) findViewById(R.id.TV_PAYMENT_AVAILABLE_POINT);
            // TYPE_NULL keeps the soft keyboard from opening; text arrives from the on-screen
            // keypad or the card reader.
            m_tvPhoneNumOrUsablePoint.setInputType(InputType.TYPE_NULL);
            m_tvPhoneNumOrUsablePoint.setOnFocusChangeListener(m_MSREditViewFocusListener);
            // The store usable-point row does not apply to OCB, so it is hidden.
            findViewById(R.id.LL_STORE_USABLE_POINT).setVisibility(View.GONE);

            ((FontTextView) findViewById(R.id.TV_TITLE)).setText("OK 캐쉬백 포인트 취소");
            ((FontTextView) findViewById(R.id.TV_SCENARIO)).setText("OK 캐쉬백 카드를 리더기에 스캔해주십시오.");
            ((FontTextView) findViewById(R.id.TV_SUB_TITLE)).setText("OK 캐쉬백 정보 입력");
            ((FontTextView) findViewById(R.id.TV_PHONE_NUM_OR_USABLE_POINT)).setText("가용포인트");

            m_etNumber = (MSROnlyEditTextEx) findViewById(R.id.ET_OCB_CARD_NUM);
            m_etNumber.setInputType(InputType.TYPE_NULL);
            m_etNumber.setFilters(this);
            m_etNumber.setOnFocusChangeListener(m_MSREditViewFocusListener);

            // Focusing and selecting the card field makes it the target for the reader and the
            // keypad, matching m_etSeletedEx set below.
            m_etNumber.requestFocus();
            m_etNumber.setSelected(true);
            // Disabled because only a member query result writes the usable point.
            m_tvPhoneNumOrUsablePoint.setEnabled(false);

            m_etSeletedEx = m_etNumber;

            ((FontButton) findViewById(R.id.FBT_PAYMENT_CUSTOMER_INQUIRY_OF_OCB)).setOnClickListener(this);

        } else if (m_nSaveingType == 1) {
            // Store-point setup: name, phone, card, grade and point views are looked up and filled
            // once a customer is chosen.
            m_llOCBLayout.setVisibility(View.GONE);

            m_etMPSearchWord = (MSREditTextEx) findViewById(R.id.ET_SEARCH_KEYWORD);

            m_tvMPName = (FontTextView) findViewById(R.id.TV_PAYMENT_CUSTOMERNAME);
            m_tvMPPhoneNum = (FontTextView) findViewById(R.id.TV_PAYMENT_PHONENUMBER);
            m_tvMPCardNum = (FontTextView) findViewById(R.id.TV_PAYMENT_CARDNUMBER);
            m_tvMPCustomerGrade = (FontTextView) findViewById(R.id.TV_MP_GRADE);
            m_tvMPAccPoint = (FontTextView) findViewById(R.id.TV_MP_ACCUMULATE_POINT);
            m_tvMPAvailPoint = (FontTextView) findViewById(R.id.TV_MP_STROE_USABLE_POINT);
            m_tvMPSaleTotal = (FontTextView) findViewById(R.id.TV_TOTAL_PRICE);
            m_tvMPSavelPoint = (FontTextView) findViewById(R.id.FTV_PAY_PRICE);

            ((FontTextView) findViewById(R.id.TV_TITLE)).setText("매장 포인트 적립 취소");
            ((FontTextView) findViewById(R.id.TV_SCENARIO)).setText("이름 또는 연락처/카드번호를 입력해 주십시오.");

            m_etMPSearchWord.setFilters(this);
            m_etMPSearchWord.setOnFocusChangeListener(m_MSREditViewFocusListener);
            m_etMPSearchWord.setEnableBackKeyReset(false);

            m_etSeletedEx = m_etMPSearchWord;

            // When the search field reports completed input, the customer search runs as if the
            // inquiry button were pressed.
            m_etMPSearchWord.setCompleteListener(new MSREditTextEx.IMSRCompleteListener() {
                @Override
                public void onStart() {

                }
                @Override
                public void onComplete() {
                    requestCustomerInfo();
                }
            });

            // Shows the sale amount and the point amount to cancel, with a "P" suffix, in the
            // store section.
            String strPrice = UtilStr.getDecimalFormat(m_lPrice);
            m_tvMPSaleTotal.setText(String.valueOf(strPrice));

            String strWillCancelPoint = UtilStr.getDecimalFormat(m_lWillCancelPoint);
            m_tvMPSavelPoint.setText(strWillCancelPoint + "P");

            boolean isSupportLBS = DbConfig.AppInfo.getBoolean(this, "STORE_INFO_USE_VISIT_POINT");
            boolean isCrmEnabled = PosDataManager.getInstance().isCrmEnable();

            // Overrides the stored setting, so the visit-point button is always disabled and gets
            // no click listener.
            isSupportLBS = false; // LBS 기능은 사용하지 않는다.

            if (isSupportLBS){
                ((FontButton) findViewById(R.id.FBT_GET_LBS)).setOnClickListener(this);
            }
            ((FontButton) findViewById(R.id.FBT_GET_LBS)).setEnabled(isSupportLBS);
            ((FontButton) findViewById(R.id.FBT_REQ_USER_INPUT)).setOnClickListener(this);
            ((FontButton) findViewById(R.id.FBT_REQ_USER_INPUT)).setEnabled(isCrmEnabled);

            // Outside complex payment, the customer already attached to the sale is loaded; a uid
            // of 0 or less, or no shared info, skips the request.
            if (!m_isComplexStmlt) {
                long lCstUid = -1;
                
                ExSaleCstInfo exSaleCstInfo = OrderManager.getSharedCustomerInfo(this, m_lSaleUid);
                if (exSaleCstInfo != null) {
                    lCstUid = exSaleCstInfo.getDftCstUid();
                }
                
                if (lCstUid > 0) {
                    showLoading();
                    // The answer arrives in onResponseData under ID_CUSTOMER_SELECTCSTDETAILINFO,
                    // which hides the loading shown above.
                    DataManager.getInstance().postCustomerSelectCstDetlInfo(lCstUid, this);
                }
            }

            // The forced-cancel button is offered only for store points.
            m_vForceCancel = (FontButton) findViewById(R.id.BT_DLG_FORCE_CANCEL);
            m_vForceCancel.setVisibility(View.VISIBLE);
            m_vForceCancel.setOnClickListener(this);
        }

        m_vSavePoint = (FontButton) findViewById(R.id.BT_DLG_CHECK);
        m_vSavePoint.setText("포인트 취소");
        m_vSavePoint.setOnClickListener(this);

        // Every keypad button uses m_clickKeyPadListener, which edits the field referenced by
        // m_etSeletedEx.
        int[] btnIds = {
                R.id.BTN_KEYPAD_1, R.id.BTN_KEYPAD_2,
                R.id.BTN_KEYPAD_3, R.id.BTN_KEYPAD_4,
                R.id.BTN_KEYPAD_5, R.id.BTN_KEYPAD_6,
                R.id.BTN_KEYPAD_7, R.id.BTN_KEYPAD_8,
                R.id.BTN_KEYPAD_9, R.id.BTN_KEYPAD_0,
                R.id.BTN_KEYPAD_00, R.id.BTN_KEYPAD_BACKSPACE, R.id.BTN_KEYPAD_CLEAR
        };
        for(int i = 0; i < btnIds.length; i++){
            ((Button)findViewById(btnIds[i])).setOnClickListener(m_clickKeyPadListener);
        }

        // The member inquiry button is wired only for store points; OCB uses its own inquiry
        // button.
        if (m_nSaveingType == 1) {
            ((FontButton) findViewById(R.id.FBT_PAYMENT_CUSTOMER_INQUIRY)).setOnClickListener(this);
        }

        findViewById(R.id.FL_EXIT).setOnClickListener(this);
        // 원 영수증 아이템을 요청
        requestRcptItem(REQ_ID_EXHIS_ITEM);
        // Both requests run for either type: the receipt feeds the OCB cancel item, and the grade
        // list lets a later customer show a grade name.
        DataManager.getInstance().postStoreCstGrdList(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the customer search dialog result is handled here; with RESULT_OK the chosen
        // customer is read from OrderManager and shown.
        if (requestCode == REQ_SEARCH_CUSTOMER_DIALOG){
            hideLoading();
            if (resultCode == RESULT_OK){
                m_customerList = OrderManager.getCustomerData();
                settingCustomerInfoView(m_customerList);
                return;
            }
        }
        // Other request codes and non-OK results go to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the store-member views, masking card, phone and name; empty card, phone or name fields
     * leave the previous text. A null customer changes nothing.
     */
    private void settingCustomerInfoView(CustomerList temp) {
        if (temp != null) {
            if (!TextUtils.isEmpty(temp.getCstCdNum())) {
                m_tvMPCardNum.setText(HomeUtility.getMaskedCardNumberString(temp.getCstCdNum()));
            }
            if (!TextUtils.isEmpty(temp.getCstMb())) {
                m_tvMPPhoneNum.setText(HomeUtility.getMaskingPhoneNumberFormat(temp.getCstMb()));
            }
            if (!TextUtils.isEmpty(temp.getCstNm())) {
                m_tvMPName.setText(HomeUtility.getMaskingName(temp.getCstNm()));
            }
            m_tvMPAvailPoint.setText(UtilStr.getDecimalFormat(temp.getStoreCstPnt()) + "P");
            m_tvMPAccPoint.setText(UtilStr.getDecimalFormat(temp.getStoreAccPnt()) + "P");

            m_lCustomerGradeCode = temp.getStoreCstGrdUid();

            // Grade display has three cases: a known grade with the list loaded shows its name; -1
            // or less blanks the field; a known grade without the list requests it, and
            // onResponseData shows the name when it arrives.
            if (m_lCustomerGradeCode > -1 && mCustomerGradeList != null && mCustomerGradeList.size() > 0){
                settingCustomerGradeView(m_lCustomerGradeCode);
            } else if (m_lCustomerGradeCode <= -1) {
                m_tvMPCustomerGrade.setText("");
            } else {
                DataManager.getInstance().postStoreCstGrdList(this);
            }
        }
    }

    /**
     * Linear search for the first entry whose uid equals temp; no match or an empty name leaves
     * the grade text unchanged.
     */
    private void settingCustomerGradeView(long temp){
        for (int i = 0; i < mCustomerGradeList.size(); i++) {
            if (mCustomerGradeList.get(i).getStoreCstGrdUid() == temp) {
                String strGrede = mCustomerGradeList.get(i).getStoreCstGrdNm();
                if (!TextUtils.isEmpty(strGrede)) {
                    m_tvMPCustomerGrade.setText(""
                            + mCustomerGradeList.get(i).getStoreCstGrdNm());
                }
                break;
            }
        }
    }

    /***************************************************************************************/
    private void setConfirmAndEnterButtonEnabled(boolean isEnabled) {
        if (m_vEnter != null) {
            m_vEnter.setEnabled(isEnabled);
        }
    }

    /**
     * Any field gaining focus calls setSelectEditView, which picks the target by m_nSaveingType
     * rather than by the focused view.
     */
    View.OnFocusChangeListener m_MSREditViewFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus){
            if (hasFocus){
                setSelectEditView((EditTextEx) v);
            }
        }
    };

    /***************************************************************************************/

    View.OnClickListener m_clickKeyPadListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Digit keys append, backspace drops the last character and clear empties the field,
            // always in m_etSeletedEx.
            switch (v.getId()) {
                case R.id.BTN_KEYPAD_7:
                case R.id.BTN_KEYPAD_4:
                case R.id.BTN_KEYPAD_1:
                case R.id.BTN_KEYPAD_0:
                case R.id.BTN_KEYPAD_8:
                case R.id.BTN_KEYPAD_5:
                case R.id.BTN_KEYPAD_2:
                case R.id.BTN_KEYPAD_00:
                case R.id.BTN_KEYPAD_9:
                case R.id.BTN_KEYPAD_6:
                case R.id.BTN_KEYPAD_3:

                    // A digit's index in this array equals its value, and the last entry stands
                    // for "00": BTN_KEYPAD_7 sits at index 7 and yields "7", while BTN_KEYPAD_00
                    // sits at index 10, the last one, and yields "00".
                    int[] btnPos = {
                            R.id.BTN_KEYPAD_0, R.id.BTN_KEYPAD_1,
                            R.id.BTN_KEYPAD_2, R.id.BTN_KEYPAD_3,
                            R.id.BTN_KEYPAD_4, R.id.BTN_KEYPAD_5,
                            R.id.BTN_KEYPAD_6, R.id.BTN_KEYPAD_7,
                            R.id.BTN_KEYPAD_8, R.id.BTN_KEYPAD_9,
                            R.id.BTN_KEYPAD_00

                    };

                    String num = "";
                    for (int i = 0; i < btnPos.length; i++) {

                        if (btnPos[i] == v.getId()) {

                            num = String.valueOf(i);
                            if (i == btnPos.length - 1) {
                                num = "00";
                            }
                            break;
                        }
                    }

                    // The chosen digits are appended to the field's current text; for example "12"
                    // plus key 3 becomes "123".
                    if (m_etSeletedEx != null && num != null) {

                        String data = m_etSeletedEx.getText().toString();
                        StringBuilder builder = new StringBuilder();
                        builder.append(data);
                        builder.append(num);

                        Trace.Debug("++++++++++++ 스트링을 넣은 결과 : " + builder.toString());

                        m_etSeletedEx.setText(builder.toString());
                    }
                    break;
                // Removes one trailing character, so "123" becomes "12"; a one-character or empty
                // text becomes "".
                case R.id.BTN_KEYPAD_BACKSPACE:
                    // 지우기 기능 : 마지막 한 글자 삭제
                    if (m_etSeletedEx.getText() != null) {
                        String data = m_etSeletedEx.getText().toString();
                        if (!TextUtils.isEmpty(data) && data.length() > 1) {
                            String temp = data.substring( 0, data.length() - 1);
                            m_etSeletedEx.setText(temp);
                        } else {
                            m_etSeletedEx.setText("");
                        }
                    }
                    break;
                // For the MSR-only card field the stored card number is cleared as well, since
                // getCardNum is read separately from the visible text.
                case R.id.BTN_KEYPAD_CLEAR:
                    // 모두 제거
                    if (m_etSeletedEx != null) {

                        if(m_etSeletedEx instanceof MSROnlyEditTextEx){
                            ((MSROnlyEditTextEx) m_etSeletedEx).setCardNum("");
                        }

                        m_etSeletedEx.setText("");

                        Trace.Debug("+ clear키입력일때 카드 번호 : ");
                    }
                    break;
            }
        }
    };

    /***************************************************************************************/

    private void requestRcptItem(int reqId) {

        // The receipt list for m_lSaleUid is loaded through the page's database request, and the
        // result is delivered to ResultHandlerRcptItem.
        AbstractDbRequest request = new DbReqGetRcptHisList(this, reqId,
                m_lSaleUid, new ResultHandlerRcptItem());
        requestDatabase(request);
    }

    /**
     * @~korean 클 래 스 설 명 : 처리 결과의 콜백함수 (Override)
     * @~english ResultHandlerRcptItem: Callback for handling a result. (Override)
     * @~korean 클 래 스 설 명 : 영수증 아이템 조회
     * @~english ResultHandlerRcptItem: Query a receipt item.
     *
     *</pre>
     */
    private class ResultHandlerRcptItem extends Handler {
        /**
         * @~korean 함수설명 : 요청한 (asynch 로 요청한) request 에 대한 응답을 처리한다.
         * @~english 함수설명 : This function works after obtaining response for requested (asynch) request
         *</pre>
         */
        @Override
        public void handleMessage(Message msg) {

            // arg1 of 0 or more marks success, and obj carries the receipt list; a failed or empty
            // answer leaves m_objCancelItem null.
            int nResultOK = msg.arg1;
            if(nResultOK >= 0 && msg.obj != null){
                ArrayList<ExRcptHis> m_arrExRcpList = null;
                m_arrExRcpList = (ArrayList<ExRcptHis>)msg.obj;
                if(m_arrExRcpList != null && m_arrExRcpList.size() > 0){
                    ExRcptHis itemExRcpHis = m_arrExRcpList.get(0);
                    // Only the first receipt is used, and only when its sale uid equals
                    // m_lSaleUid.
                    if (itemExRcpHis != null && itemExRcpHis.getSale().getSaleUid() == m_lSaleUid) {
                        if(itemExRcpHis.getStlmtList() != null && itemExRcpHis.getStlmtList().size() > 0){
                            ArrayList<DStlmt> m_arrOldStlmtList = itemExRcpHis
                                    .getStlmtList();
    
                            if (m_arrOldStlmtList != null) {
                                // 원래 이런데이터는 한개만 넣어오지만, 이터레이션을 돌면서 맞는 결제정보를 찾습니다.
                                int nSize = m_arrOldStlmtList.size();
                                // Finds the payment whose uid is m_lStlmtUid and takes its last
                                // OCB save settlement for type 0 or its last point save settlement
                                // otherwise; the first match ends the search.
                                for (int i = 0; i < nSize; i++) {
                                    DStlmt item = m_arrOldStlmtList.get(i);
                                    if (m_lStlmtUid == item.getStlmtUid()) {
                                        // ocb
                                        m_objStlmtOldItem = (m_nSaveingType == 0) ? item
                                                .getLastOCBSaveStlmt() : item
                                                .getLastPointSaveStlmt();
                                        break; // get item
                                    }
    
                                } // end for
                            }
                        }
                    }
                }

                // Once a settlement is found, the cancel item is built from it with the current
                // cancel reason and the loading indicator is hidden.
                if (m_objStlmtOldItem != null) {
                    Trace.Debug("CancelSaleDialog DB에서 받아온 아이템값들: iscancel="
                            + m_objStlmtOldItem.isCncled() + "mtdcd="
                            + m_objStlmtOldItem.getStlmtMtdCd());

                    m_objCancelItem = new IPaymentConstants.CancelOrderItem();
                    m_objCancelItem.setOrgDstlmt(m_objStlmtOldItem);
                    m_objCancelItem.setReasonCancel(m_strCancelReason);
                    hideLoading();
                }
            }
        }
    }

    /**
     * @~korean 함수설명 : 1) 이전에 발생한 응답과 함께 출력 되는 팝업메시지 동작 함수
     * @~english 함수설명 : 1) Pop-up messsage handle function that is occured with before response.
     * @param nMsgBoxID : In case of Custom Message Box, Msgbox ID set by the user.In case of System Message Box, Msgbox ID provided by the system.
     *       사용자 정의 메시지 박스 사용시 사용자가 설정한 Msgbox ID가 nMsgBoxID에 전달됨.System Message Box 사용시 시스템에서
     *       제공하는 nMsgBoxID가 전달됨.
     * @param nResultCode : Value of button selected by user Ex) MsgBox_Result_OK : OK button is selected.
     *       사용자가 선택한 버튼의 값 전달 됨. Ex) MsgBox_Result_OK : OK버튼이 선택된경우.
     * @param strData : Values to set mutually between the client and server on creating Message Box.
     *       메시지 박스 생성시 주고받을 데이터.
     * @return nothing.
     *</pre>
     */
    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {

        // 포인트 적립 강제 취소
        if (nMsgBoxID == IUiConstants.MSGBOX_ID_FORCED_CANCEL) {

            // Result code 0 is the first button, "yes": the forced cancel runs with the force flag
            // for the current type and the base handler is skipped; any other answer closes the
            // page with RESULT_CANCELED.
            if (nResultCode == 0) {
                if (m_nSaveingType == 0) {
                    forceCancelPoint(REQ_ID_OCB_POINT, true);
                } else {
                    forceCancelPoint(REQ_ID_STORE_POINT, true);
                }
                return;
            } else {
                Intent i = getIntent();
                setResult(RESULT_CANCELED, i);
                finishPage();
            }
        }

        // Other message boxes, and the "no" answer after the page is finished, still reach the
        // base handler.
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }

    /**
     * @~korean 함수설명 : 서버 응답 데이터 처리.
     * @~english 함수설명 : Handles response data from the server.
     *
     * @param nDataID : 응답 데이터 ID
     *       Response data ID
     * @param objResData : 응답 데이터
     *       Response data
     * @return nothing.
     *
     *</pre>
     */
    @Override
    public void onResponseData(int nDataID, Data objResData) {

        // Three server answers are handled here: the grade list, the customer search list and
        // customer detail; other ids go only to the base class.
        switch(nDataID){
            case Prot.ID_STORECSTGRD_LIST:
                ProdStoreCstGrdListData result = (ProdStoreCstGrdListData) objResData;
                // Stores the list and shows the grade at once if a customer grade is already
                // known.
                mCustomerGradeList = result.getStoreCstGrdList();
                if (m_lCustomerGradeCode > -1 && mCustomerGradeList != null && mCustomerGradeList.size() > 0){
                    settingCustomerGradeView(m_lCustomerGradeCode);
                }
                break;
            case Prot.ID_CUSTOMER_LIST:
                hideLoading();

                ArrayList<CustomerList> resultList = new ArrayList<>();

                ProdCustomerListData temp = (ProdCustomerListData) objResData;
                // A non-empty list opens the search page with the typed keyword and returns early;
                // an empty list shows a no-data toast and falls through to the base handler.
                resultList = temp.getCustomerList();
                if (resultList.size() > 0) {
                    moveToInquiringCustomerInfo();
                    return;
                } else {
                    UIUtility.showToast(this, getResources().getString(R.string.str_customer_search_no_data), Toast.LENGTH_SHORT);
                }
                break;
            case Prot.ID_CUSTOMER_SELECTCSTDETAILINFO:
                hideLoading();

                ProdCustomerSelectCstDetlInfoData prodCustomerSelectCstDetlInfoData = (ProdCustomerSelectCstDetlInfoData) objResData;
                // The detail answer becomes the current customer and runs the total-info query,
                // whose result is handled through the base class states.
                m_customerList = prodCustomerSelectCstDetlInfoData.getCustomer().clone();

                searchCstTotalInfo(m_customerList);
                return;
        }

        super.onResponseData(nDataID, objResData);
    }

    /**
     * @~korean 함수설명 : 서버 응답 에러 처리.
     * @~english 함수설명 : Handles error responses from the server.
     *
     * @param nError : If there was an error responding to requested data from server, Error Type 노출
     * @param strErrorMsg : If there was an error responding to requested data from Server, Error Message 노출
     * @param objData : Objects used as Custom Data
     * @return nothing.
     *</pre>
     */
    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        // Errors blank the grade (only when the store views exist), hide the loading for customer
        // requests and toast on a failed detail query, then reach the base handler.
        switch(nDataID){
            case Prot.ID_STORECSTGRD_LIST:
                if (m_tvMPCustomerGrade != null) {
                    m_tvMPCustomerGrade.setText("");
                }
                break;
            case Prot.ID_CUSTOMER_LIST:
                hideLoading();
                break;
            case Prot.ID_CUSTOMER_SELECTCSTDETAILINFO:
                hideLoading();
                UIUtility.showToast(this, "고객정보를 가져오지 못하였습니다.", Toast.LENGTH_SHORT);
                break;
        }

        super.onResponseError(nDataID, nError, strErrorMsg, objData);
    }

    /**
     * Builds the yes/no prompt offered after a failed cancel; an empty message becomes a network
     * error text. The title, point name and call-center text follow m_nSaveingType, and the body
     * also embeds m_lWillCancelPoint formatted by Utility.toCommaValue. The answer arrives in
     * onMsgBoxResult under MSGBOX_ID_FORCED_CANCEL.
     */
    private void showForcedCancelPopup(String strErrMsg) {
        if (TextUtils.isEmpty(strErrMsg)) {
            strErrMsg = "네트워크 오류";
        }
        String strTitle = "";
        String strContents = "";

        String strPoint = "";
        String strPointName = "";
        String strPointCallCenter = "";
        if (m_nSaveingType == 0) {
            strTitle = getResources().getString(R.string.str_payment_cancel_ocb_fail);
            strPointName = getResources().getString(R.string.payment_okcashbag);
            strPointCallCenter = getResources().getString(R.string.str_payment_cancel_ocb_cstcenter);
        } else {
            strTitle = getResources().getString(R.string.str_payment_cancel_point_fail);
            strPointName = getResources().getString(R.string.str_payment_cancel_point_store);
            strPointCallCenter = getResources().getString(R.string.str_payment_cancel_point_cstcenter);
        }

        strPoint = Utility.toCommaValue(m_lWillCancelPoint);
        strContents = getResources().getString(R.string.str_stlmt_force_point_cancel, strPointName, strErrMsg, strPointName, strPoint, strPointCallCenter);
        showMsgBox(IUiConstants.MSGBOX_ID_FORCED_CANCEL, IUiConstants.MSGBOX_TYPE_YES_NO, strTitle, strContents, getResources().getString(R.string.str_yes), getResources().getString(R.string.str_close), 0);
    }

    /**
     * Splits the server message on ";" and uses fields 1 and 2 as a masked name and phone in the
     * error text; field 0 is ignored. For example "msg;NAME;PHONE" gives both values, while a
     * message without ";" leaves both empty.
     */
    private String getCustomerInfoErrorMsg(String strErrMsg) {
        String strError = "";
        String strUserData = "";
        String strUserPhoneNum = "";
        String[] strUserInfos = strErrMsg.split(";");

        int nInfoLen = strUserInfos.length;

        if (nInfoLen > 1) {
            strUserData = HomeUtility.getMaskingName(strUserInfos[1]);
        }
        if (nInfoLen > 2) {
            strUserPhoneNum = HomeUtility.getMaskingPhoneNumberFormat(strUserInfos[2]);
        }

        strError = getResources().getString(R.string.str_memberpoint_cancel_cst_error, strUserData, strUserPhoneNum);
        return strError;
    }

    /**
     * Pushes the visit list page with a fixed message box type; its result comes back under
     * KEY_INTENT_REQUEST_LBS_LIST.
     */
    private void showLBSListDialog(){
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_MSGBOX_TYPE", 2001);
        pushPageForResult(CustomervisitsDialog.class, bundle, KEY_INTENT_REQUEST_LBS_LIST);
    }

    /**************************************************************************
     * From OCB UI
     **************************************************************************/
    private EditTextEx m_etSeletedEx; // 현재 선택된 입력창

    /**
     * The card reader callbacks below need no action in this page.
     */
    @Override
    public void onInitMSRText(int nType) {

    }

    @Override
    public void onCardStrYYMM(String yy, String mm) {

    }

    /**
     * @~korean 함수설명 : 적립 유형에 맞는 입력창을 선택 상태로 만든다.
     * @~english 함수설명 : Selects the input view matching the saving type.
     * @param etview : 포커스를 받은 입력창
     *       The view that got the focus
     * @return nothing.
     *
     *</pre>
     */
    private void setSelectEditView(EditTextEx etview) {

        // The focused view is not used: type 0 always selects m_etNumber and type 1
        // m_etMPSearchWord, so the keypad keeps writing into the one field that exists for the
        // type.
        EditTextEx[] nummbers = {
                m_etNumber, m_etMPSearchWord
        };

        if (m_nSaveingType == 0) {
            nummbers[0].setSelected(true);
            m_etSeletedEx = nummbers[0];
        } else if (m_nSaveingType == 1) {
            nummbers[1].setSelected(true);
            m_etSeletedEx = nummbers[1];
        }
    }

    @Override
    public void onCreditCardResult(String strTotal, String strCardNumber, String strYear, String strMonth) {

    }

    @Override
    public void onCashCardResult(String strTotal, String strCardNumber) {

    }

    /**
     * @~korean 함수설명 : 버튼 선택시 동작 이벤트처리.
     * @~english 함수설명 : Button selection action/event handling.
     * @param View ：클릭된 View 객체.
     * @return nothing.
     *</pre>
     */
    @Override
    public void onClick(View v) {
        int nID = v.getId();

        switch (nID) {

            case R.id.BT_DLG_CANCLE:
            case R.id.BTN_DIALOG_EXIT:

                // Closing sends a CRM cancel notice only when CRM is enabled and the page came
                // from receipt history, then returns RESULT_CANCELED.
                if (PosDataManager.getInstance().isCrmEnable()) {
                    if (m_bFromRcpHisPage) {
                        PosDataManager.getInstance().postPosToCrmCancel(this);
                    }
                }

                Intent i = getIntent();
                setResult(RESULT_CANCELED, i);
                finishPage();

                break;
            case R.id.BT_DLG_CHECK:

                // The CRM cancel notice is sent before validation, so it goes out even when the
                // checks below stop with a toast.
                if (PosDataManager.getInstance().isCrmEnable()) {
                    if (m_bFromRcpHisPage) {
                        PosDataManager.getInstance().postPosToCrmCancel(this);
                    }
                }

                // 적립금 취소 메서드 호출
                if (m_nSaveingType == 0) {
                    // OCB 정보 체크
                    if (m_etNumber != null && m_etNumber.getText() != null
                            && m_etNumber.getCardNum() != null && m_etNumber.getCardNum().length() != 0) {
                        // OCB needs a card number from the reader or keypad; without one a scan
                        // prompt toast is shown and nothing is sent.
                        cancelPoint(REQ_ID_OCB_POINT);
                    } else {
                        int nStringId = R.string.str_popup_okcashbag_card_scan;
                        String strMessage = getResources().getString(nStringId);
                        UIUtility.showToast(this, strMessage, Toast.LENGTH_SHORT);
                        return;
                    }
                } else {
                    // 매장포인트 체크 ( 조회버튼을 선택하고 난 이후에 값을 읽어올 수 있습니다. )
                    if (m_tvMPCardNum != null && m_tvMPCardNum.getText() != null
                            && m_tvMPCardNum.getText().toString() != null && m_tvMPCardNum.getText().toString().length() != 0) {

                        // A card number in the view is not enough: a customer must also have been
                        // selected by a query, or a query-member toast is shown.
                        if (m_customerList == null) {
                            // CRM 적용시 조회여부판단.
                            UIUtility.showToast(this, getResources().getString(R.string.str_popup_storepoint_query_member_info), Toast.LENGTH_SHORT);
                            return;
                        }
                        cancelPoint(REQ_ID_STORE_POINT);
                    } else {
                        int nStringId = R.string.str_popup_storepoint_card_scan;
                        String strMessage = getResources().getString(nStringId);
                        UIUtility.showToast(this, strMessage, Toast.LENGTH_SHORT);
                        return;
                    }

                }

                break;

            case R.id.FBT_PAYMENT_CUSTOMER_INQUIRY:
                // Runs the same customer search as the search field's completion listener.
                requestCustomerInfo();
                break;

            case R.id.FBT_GET_LBS:
                showLBSListDialog();
                break;

            case R.id.FBT_REQ_USER_INPUT:
                requestCstInfoInput();
                break;

            case R.id.FBT_PAYMENT_CUSTOMER_INQUIRY_OF_OCB:
                // Queries the OCB member for the typed or swiped number; the answer arrives in
                // onCallBack.
                String strCardNum = m_etNumber.getCardNum();
                queryOCBMemberInfo(strCardNum);
                break;

            case R.id.BT_DLG_FORCE_CANCEL:
                // Shows the forced-cancel prompt with general texts; the "yes" answer runs
                // forceCancelPoint through onMsgBoxResult.
                String title = getString(R.string.str_payment_cancel_point_fail_2);
                String msg = getString(R.string.str_stlmt_force_point_cancel_2);
                showMsgBox(IUiConstants.MSGBOX_ID_FORCED_CANCEL, IUiConstants.MSGBOX_TYPE_YES_NO, title, msg, getResources().getString(R.string.str_yes), getResources().getString(R.string.str_close), 0);
                break;
        }
        // The base class also sees every click, including those after finishPage; the early
        // returns above skip it.
        super.onClick(v);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sends the same CRM cancel notice as the close buttons, and the base class
                // still handles the key.
                if (PosDataManager.getInstance().isCrmEnable()) {
                    if (m_bFromRcpHisPage) {
                        PosDataManager.getInstance().postPosToCrmCancel(this);
                    }
                }

                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onCallBack(final int nType, final int nErrCode, final String strMsg, final Object obj) {

        Trace.Debug(">> onCallBack() " + nType + ", " + nErrCode + ", " + strMsg);

        // queryOcbPoint
        if (nType == 103) {
            // Type 103 is the OCB query answer; a PaymentResult shows its usable point, and any
            // other object is treated as a failed query.
            if (obj instanceof IPaymentConstants.PaymentResult) {

                String strResult = "";
                strResult = getString(R.string.str_ocb_member_query_success);
                String strAvailablePoint = ((IPaymentConstants.PaymentResult) obj).getUsablePoint();

                updataOCBMemberInfoUI(strResult, m_etNumber.getCardNum(), strAvailablePoint);

            } else {
                onOCBMemberQueryError(strMsg);
            }
        }
    }

    /**
     * @~korean 함 수 설 명 : 입력된 검색어로 고객 검색 화면을 연다.
     * @~english 함 수 설 명 : Opens the customer search screen with the entered keyword.
     */
    private void moveToInquiringCustomerInfo() {
        // The field's card number is the keyword; an empty number gives an empty keyword.
        String strSearchWord = "";
        String strInput = m_etMPSearchWord.getCardNum();
        if (strInput.length() > 0) {
            strSearchWord = strInput;
        }

        Bundle bundle = new Bundle();
        bundle.putString("SEARCHSTR", strSearchWord);
        pushPageForResult(SearchCustomerDialog.class, bundle, KEY_INTENT_RESULT_FOR_CUSTOMER_SERACHING);
    }

    /**
     * @~korean 함 수 설 명 : 입력된 검색어로 고객 정보를 조회한다.
     * @~english 함 수 설 명 : Queries customer information with the entered keyword.
     */
    private void requestCustomerInfo() {
        // Starts the search state with the keyword and then shows the loading indicator, which a
        // response or nextStep hides.
        String strKeyWord = "";
        if (m_etMPSearchWord.getCardNum().length() > 0) {
            strKeyWord = m_etMPSearchWord.getCardNum();
        }

        searchCustomer(strKeyWord);
        showLoading();
    }

    /**
     * @~korean 함 수 설 명 : (카드번호)OCB 카드 번호 입력시 카드 번호에 대한 회원 정보를 서버에서 조회.
     * @~english 함 수 설 명 : (Card number)Inquire user information for the card number from server when
     *          writing OCB card number.
     * @param strOCBCardNum : OCB 카드번호
     *       OCB Card number
     * @return nothing.
     *</pre>
     */
    private void queryOCBMemberInfo(String strOCBCardNum) {

        // Does nothing when the card field or its text is missing, and logs an error for a null
        // card number.
        if (m_etNumber == null || m_etNumber.getText() == null || m_etNumber.getText().toString() == null) {
            return;
        }

        if (strOCBCardNum == null) {
            Trace.Error("OCB card number or receipt number(unique request number) is null!");
            return;
        }

        Trace.Debug(">> queryOCBMemberInfo() " + strOCBCardNum);

        showLoading();

        // A fresh unique number is sent as the receipt number of the query.
        String strUniqueNum = HomeUtility.createUniqueNumberString();

        IPaymentConstants.PointInputParam ocbQueryParam = new IPaymentConstants.PointInputParam();
        ocbQueryParam.setPointNum(strOCBCardNum);
        ocbQueryParam.setReceiptNum(strUniqueNum);

        PaymentManager paymentMgr = PaymentManager.getInstance(this);
        // Registers this page as the listener so the answer arrives in onCallBack.
        paymentMgr.setListener(this);
        paymentMgr.queryOCBPoint(ocbQueryParam);
    }

    /**
     * @~korean 함 수 설 명 : 서버 조회 요청후 결과에 따른 UI 업데이트.
     * @~english 함 수 설 명 : Update UI according to results after server query request
     *
     * @param strErrMsg : the error message
     * @return nothing.
     *</pre>
     */
    private void onOCBMemberQueryError(String strErrMsg) {

        Trace.Error(">> onOCBMemberQueryError() " + strErrMsg);

        // A null message becomes empty; the point view falls back to "0p" and a message box shows
        // the failure text.
        String s1 = (strErrMsg == null) ? "" : strErrMsg;
        String strResult = "";
        strResult = getString(R.string.str_ocb_member_query_fail);

        updataOCBMemberInfoUI(strResult, "", "");
        showMsgBox(-1, 1, getString(R.string.str_ocb_member_query_fail), s1.trim(), getString(R.string.str_ok), "", 0);
    }

    /**
     **************************************************************************
     * 함수명 : updataOCBMemberInfoUI
     * <p>
     * 함수설명 : OCB 회원 정보를 서버에서 성공적으로 조회되었으면 서버에서의 응답 데이터로 결제 화면 UI를 업데이트 한다.
     * Update the UI of the payment screen with response
     * data coming from the server if the OCB user account data is successfully fetched from
     * server.
     *
     * @param strResult           응답결과
     * <p>
    Response Result
     * @param strCardNum          OCB 카드번호
     *       OCB Card number
     * @param strUsablePoint    포인트 합계
     * <p>
    Sum of points
     *
     * @return none
     **************************************************************************
     */
    private void updataOCBMemberInfoUI(String strResult, String strCardNum, String strUsablePoint) {

        Trace.Debug(">> updataOCBMemberInfoUI()");
        Trace.Debug("-- strCardNum : " + strCardNum);

        hideLoading();

        String s = "";
        // A null or empty point shows "0p"; otherwise the text is parsed with Integer.valueOf,
        // which throws NumberFormatException on non-numeric text.
        if (!UtilStr.isEmpty(strUsablePoint)) {
            String strPrice = UtilStr.getDecimalFormat(Integer
                    .valueOf(strUsablePoint));
            s = strPrice + "p";
        } else {
            s = "0p";
        }

        m_tvPhoneNumOrUsablePoint.setText(s);
    }

    /**
     * @~korean 함수설명 : 화면의 Foucs가 들어오고나갈떄 -화면에 따라서 처리가 필요함.
     * @~english 함수설명 : When screen comes in and out
     * @param boolean true:Focus false:Focus loss
     * @return nothing.
     *</pre>
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reader start is requested every time the window regains focus, not only on the first
        // showing.
        if (hasFocus) {
            ExternalDeviceManager.getInstance(this).btMSRCardReadStart();
        }
    }

    /********************************************************************************/
    /**
     * @~korean <pre>간편조회
     *</pre>
     */
    private void searchCstTotalInfo(CustomerList data){
        // Each state follows the same order: create it, set its query data, make it current with
        // changeState, then send its request.
        SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState(this);
        state.setQueryData(data);
        state.setIsCrmSend(false);
        changeState(state);
        state.requestToServer();
    }

    /**
     * @~korean <pre>간편조회
     *</pre>
     */
    private void searchCustomer(String strKeyWord) {
        SearchCustomerState state = new SearchCustomerState(this);
        // Searches with type "0" and the keyword, in cancel mode.
        SearchCustomerState.SearchData searchData = new SearchCustomerState.SearchData("0", strKeyWord);
        state.setQueryData(searchData);
        state.setCancelMode();
        changeState(state);
        state.requestToServer();
    }

    /**
     * @~korean <pre>고객정보 입력 요청.
     *</pre>
     */
    private void requestCstInfoInput() {
        Trace.Debug("++ PaymentDialog.requestCstInfoInput");
        // Requests customer input through the CRM in cancel mode; the button calling this is
        // enabled only when CRM is on.
        InputNumberState state = new InputNumberState(this);
        state.setCancelMode();
        changeState(state);
        state.requestToServer();
        Trace.Debug("-- PaymentDialog.requestCstInfoInput");
    }

    @Override
    protected void showSearchCustomerPopUp(SearchCustomerState.SearchData searchData){
        Bundle bundle = new Bundle();
        bundle.putString("SEARCHSTR", searchData.m_strKeyword);
        bundle.putString("key_search_type", searchData.m_strType);
        pushPageForResult(SearchCustomerDialog.class, bundle, REQ_SEARCH_CUSTOMER_DIALOG);
    }

    @Override
    protected void nextStep(CustomerList customer) {
        hideLoading();
        m_customerList = customer;
        settingCustomerInfoView(customer);
    }

    @Override
    protected void originalStep() {

    }

    private void showCRMNotify(){
        // Sent only with CRM enabled and not from receipt history: a positive cancelled amount
        // sends the point cancel with name, phone, cancelled and remaining points and order-end
        // "N", and nothing when no customer is set; zero or less sends a plain cancel notice.
        if (PosDataManager.getInstance().isCrmEnable()) {
            if (!m_bFromRcpHisPage) { // 정상적인 포인트 적립 취소 하고 일때에는 전송한다.
                if (m_lCnclSavedPoint > 0) {
                    String orderEnd = "N";
                    if (m_customerList != null) {
                        PosDataManager.getInstance().postPosToCrm_Point_CancelSave(m_customerList.getCstNm(), m_customerList.getCstMb(), (int) m_lCnclSavedPoint, 0, (int) m_lRemainPoint, orderEnd, this);
                    }
                } else {
                    PosDataManager.getInstance().postPosToCrmCancel(this);
                }
            }
        }
    }

    /**
     * @~korean 함 수 설 명 : 포인트 적립 취소 요청.
     * @~english 함 수 설 명 : Request for cancel of point saving.
     *
     * @param reqID : 요청 ID (OCB 또는 매장 포인트)
     *       request ID (OCB or store point)
     * @return nothing.
     *</pre>
     */
    private void cancelPoint(int reqID) {

        // 점포
        if (reqID == REQ_ID_STORE_POINT) {
            // Store-point cancel: the customer uid (when one is selected), the point settlement
            // uid, its approval number and the reason go to the broker with request type 0.
            showLoading();

            IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();

            if(m_customerList != null){
                stlmtInfo.setCstUid(m_customerList.getCstUid());
            }
            stlmtInfo.setStlmtUid(m_lStlmtUidOfPoint);
            stlmtInfo.setBackupApprNum(m_strPointApprNo);
            stlmtInfo.setCancelMemoCd(m_strCancelReason);
            executeLogicBroker(0, stlmtInfo, m_strCancelType);
        } else if (reqID == REQ_ID_OCB_POINT) {
            Trace.Debug("CancelSalesDialog cancelAllReceipt");

            // OCB cancel cannot start before the receipt handler has built the cancel item.
            if (m_objCancelItem == null) {
                Trace.Error("OCB DB Data is Null...");
                return;
            }

            // The enter button stays disabled during the request and is enabled again on an empty
            // number, on success or on failure.
            setConfirmAndEnterButtonEnabled(false);

            // No swiped data means a keyed number with type "K"; otherwise the card number and
            // swiped text are joined with type "S".
            if (TextUtils.isEmpty(m_etNumber.getMSRText())) {
                m_objCancelItem.setCardNum(m_etNumber.getCardNum());
                m_objCancelItem.setCardWccType("K");
                Trace.Debug("+ 키입력일때 카드 번호 입력");
            } else {

                String data = "";
                data = m_etNumber.getCardNum() + m_etNumber.getMSRText();
                m_objCancelItem.setCardNum(data);
                m_objCancelItem.setCardWccType("S");
                Trace.Debug("+ 카드 긁었을때 카드 번호 입력");
            }

            // An empty card number stops here with a toast and re-enables the button.
            if (TextUtils.isEmpty(m_objCancelItem.getCardNum())) {
                //CardNum이 널이면 Return
                Toast.makeText(this, "카드 번호를 입력해 주십시오.", Toast.LENGTH_SHORT).show();
                setConfirmAndEnterButtonEnabled(true);
                return;
            }

            showLoading();

            DStlmt item = m_objCancelItem.getOrgDstlmt();
            String strBackUpCancel = null;
            // A forced cancel sends "0" as the backup approval number; otherwise the original
            // settlement's approval number is sent.
            if (m_strCancelType) {
                strBackUpCancel = "0";
            } else {
                strBackUpCancel = item.getStlmtAprvNum();
            }

            IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();
            stlmtInfo.setStlmtUid(m_objCancelItem.getOrgDstlmt().getStlmtUid());
            stlmtInfo.setCardNum(m_objCancelItem.getCardNum());
            stlmtInfo.setCardWccType(m_objCancelItem.getCardWccType());
            stlmtInfo.setCancelMemoCd(m_objCancelItem.getReasonCancel());
            stlmtInfo.setBackupApprNum(strBackUpCancel);

            executeLogicBroker(0, stlmtInfo, m_strCancelType);
        }
    }

    private void executeLogicBroker(int reqType, IVanConstants.StlmtInfo stlmtInfo, boolean isforce) {
        // Exchange uses ChangeStlmtLogicBroker and refund RefundLogicBroker; any other mode, null
        // included, uses ResaleLogicBroker. Each broker reports back through onHandleMsg.
        if (OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT == m_strSaleType) { // 교환
            ChangeStlmtLogicBroker changeStlmtLogicBroker = new ChangeStlmtLogicBroker();
            changeStlmtLogicBroker.setLogicBrokerListener(this);
            changeStlmtLogicBroker.stlmtCancel(this, reqType, isforce, stlmtInfo);
        } else if (OrderInfoView.PAYMENTMODE.REFUND_PAYMENT == m_strSaleType) { // 반품
            RefundLogicBroker refundLogicBroker = new RefundLogicBroker();
            refundLogicBroker.setLogicBrokerListener(this);
            refundLogicBroker.stlmtCancel(this, reqType, isforce, stlmtInfo);
        } else {
            ResaleLogicBroker resaleLogicBroker = new ResaleLogicBroker();
            resaleLogicBroker.setLogicBrokerListener(this);
            resaleLogicBroker.stlmtCancel(this, reqType, isforce, stlmtInfo);
        }
    }

    /**
     * @~korean 함수설명 : 포인트 취소 결과 처리.
     * @~english 함수설명 : Handles the result of the point cancelation.
     *
     *</pre>
     */
    @Override
    public void onHandleMsg(int reqId, int resultCd, Object obj) {

        Trace.Debug("CancelSavingPointDialog onHandleMsg");

        // obj is cast to OnCallBack before the result code is checked; result code 0 is success
        // and anything else is failure.
        OnCallBack ret = (OnCallBack)obj;
        hideLoading();

        if (resultCd == 0) {
            SuccessPointCancel(ret);
        }else {
            failPointCancel(resultCd, ret);
        }

    }
    private void SuccessPointCancel(OnCallBack ret) {
        Trace.Debug("SUCCESS PAYMENT CANCEL.");

        // A type 19 answer carrying ProdPointCancelSaveData records the cancelled and remaining
        // points, toasts the cancelled amount and sends the CRM notice; any other success shows a
        // generic completion toast.
        if (ret.getType() == 19 && ret.getObj() != null && ret.getObj() instanceof ProdPointCancelSaveData) {
            ProdPointCancelSaveData result = (ProdPointCancelSaveData) ret.getObj();
            m_lCnclSavedPoint = result.getSavePoint();
            m_lRemainPoint = result.getRemainPoint();
            String strToast = String.format(getString(R.string.str_popup_cancel_point), m_lCnclSavedPoint);
            UIUtility.showToast(this, strToast, Toast.LENGTH_LONG);

            showCRMNotify();
        }else {
            String strToast = String.format(getString(R.string.str_save_cancel_complete));
            UIUtility.showToast(this, strToast, Toast.LENGTH_LONG);
        }

        // Either way the page returns RESULT_OK and finishes.
        Intent i = getIntent();
        setResult(RESULT_OK, i);
        finishPage();
        setConfirmAndEnterButtonEnabled(true);
    }
    
    private void failPointCancel(int resultCd, OnCallBack ret) {
        Trace.Debug("FAIL PAYMENT CANCEL....");

        String errorMsg = "";
        // The trimmed server message is used; a missing or empty one becomes a default failure
        // text.
        if (ret != null && ret.getMsg() != null) {
            errorMsg = ret.getMsg().trim();
        }
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "취소 실패 하였습니다.";
        }

        // Result code 7015 builds the message from the name and phone fields in the server text;
        // other codes toast the message with the code, such as "failed(3)". Both then offer the
        // forced cancel.
        if (ret !=null && ret.getResultCode() == 7015) {
            errorMsg = getCustomerInfoErrorMsg(errorMsg);
            showForcedCancelPopup(errorMsg);
        } else {
            String strToast = errorMsg + "(" +resultCd+ ")";
            UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
            showForcedCancelPopup(errorMsg);
        }

        setConfirmAndEnterButtonEnabled(true);
    }

    /**
     * Builds the forced cancel. For OCB, m_objCancelItem must already exist; the card number sent
     * is the one stored in the original settlement, and the backup approval number is "0" when
     * forced. For store points only the point settlement uid and reason are sent.
     */
    private void forceCancelPoint(int nReqId, boolean isForcedCancel) {

        Trace.Debug("requestCancelOrder");

        IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();

        if (nReqId == REQ_ID_OCB_POINT) {
            // 전송전 클라이언트에서 필요한 전취소 베이스번호 및 문자열 연결 값들 처리

            // 정상인 경우는 정상의 backupNum, 실패한 경우 취소전문용 backupNum이 "0"이다.
            // 카드 번호와 결제 방식에 따라가 다르다.
            DStlmt item = m_objCancelItem.getOrgDstlmt();

            String strBackUpCancel = null;
            if (isForcedCancel) {
                strBackUpCancel = "0";
            } else {
                strBackUpCancel = item.getStlmtAprvNum();
            }

            // DB에서 읽었던 cardNum
            String strCardNum  = item.getOrgEncStlmtMtdId();

            stlmtInfo.setStlmtUid(item.getStlmtUid());
            stlmtInfo.setCardNum(strCardNum);
            stlmtInfo.setBackupApprNum(strBackUpCancel);
            stlmtInfo.setCardWccType(m_objCancelItem.getCardWccType());
            stlmtInfo.setCancelMemoCd(m_objCancelItem.getReasonCancel());
        } else {
            stlmtInfo.setStlmtUid(m_lStlmtUidOfPoint);
            stlmtInfo.setCancelMemoCd(m_strCancelReason);
        }

        // onMsgBoxResult always passes true here, so the broker is told the cancel is forced.
        executeLogicBroker(0, stlmtInfo, isForcedCancel);
    }
}
