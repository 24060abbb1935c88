/*
 * Drives the cancellation of one recorded payment on a sales screen. It loads the receipt history
 * for the sale and finds the payment whose uid came in the launching intent, then lets the
 * operator attach a customer found by card swipe, keypad entry or search, and hands the cancel to
 * one of three logic brokers chosen by the payment mode. The broker answers through onHandleMsg,
 * which funnels into onCancelCallback; success starts an order-list query whose handler re-queries
 * the receipt history under a second request id, so onResponseDBHandleMsg can print the cancel
 * receipt. A failed cancel raises a yes/no box whose yes answer reruns the broker with force set,
 * and a forced cancel passed in the intent hides the form and runs the broker as soon as the
 * history arrives. Fields carry state between these asynchronous steps: the original and cancelled
 * payment uids, the chosen customer, the order list and the cancel-item list.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetRcptHisList;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmt;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.ExRcptHis;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.InputNumberState;
import com.skt.myshop.commonui.state.SearchCustomerState;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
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
import com.skt.myshop.van.Van;

import java.util.ArrayList;

/**
 * 결제취소 화면
 * 
 */
public class CancelCreditDialog extends AbstractPage implements View.OnClickListener, IMSRResultListener,LogicBrokerListener,IMsgBoxListener{

    /**
     * Cancel result code for which onCancelCallback rebuilds the error text from the original
     * payment's return message instead of using the message it was given.
     */
    private static final int ERROR_CODE_CUSTOMER_NOT_MATCH  = 16005;
    
    /**
     * Request ids handed to the change, resale and refund brokers; onHandleMsg passes callbacks on
     * only for these three.
     */
    private static final int REQUEST_ID_CHANGE_PAYMENT      = 700;
    private static final int REQUEST_ID_RESALE_PAYMENT      = 701;
    private static final int REQUEST_ID_REFUND_PAYMENT      = 702;
        
    /** RequestID - 최근 영수 이력 조회 (결제 취소 시) */
    private static final int REQ_RECEPIT_HISTORY_LIST = 1200;
    
    /** 강제취소 여부 (Intent로부터 가져옴) */
    private boolean m_isForceCancel;
    /** 분할결제취소영수증 출력 여부 */
    private boolean m_isDevidedCancel;
    /** 결제 형태 */
    private OrderInfoView.PAYMENTMODE m_PaymentMode;
    /** 결제 취소 시 출력할 영수 정보를 위한 문자 이력 */
    private ArrayList<IPaymentConstants.CancelOrderItem> m_arrReceiptList;
    /** 결제 취소 시 출력할 영수 정보를 위한 주문 */
    private ArrayList<DOdr> m_arrOrderList;
    
    /**
     * Labels filled by settingCustomerInfoView with the masked card number, phone number and name
     * of the chosen customer.
     */
    private FontTextView m_tvCardNum;
    private FontTextView m_tvPhoneNumber;
    private FontTextView m_tvCustomerName;    
    /** 키패드를 사용하는 에디트텍스트가 선택되었을 때의 에디트텍스트 */
    private View m_selectedView;
    /**
     * Search field that takes both swiped card data and keypad digits; its completion listener
     * starts a customer search.
     */
    private MSREditTextEx m_etSearchKeyWord;
    
    /** Intent로부터 Return값 저장을 위한 KEY */
    private final int KEY_INTENT_RESULT_FOR_CUSTOMER_SERACHING = 600;
    /**
     * Request code used when opening the visit list page from the LBS button.
     */
    private final int KEY_INTENT_REQUEST_LBS_LIST = 601; // LBS
    /**
     * Request id for the second receipt history query, made after a successful cancel, whose
     * response prints the cancel receipt instead of recording the payment.
     */
    private final int REQ_ID_EXHIS_ITEM_FOR_PRINT           = 501;
    
    /** 영수내역 화면에서 전달된 매출번호 */
    private long m_lSaleUid = -1;
    /** 영수내역 화면에서 전달된 결제번호 (원 결제) */
    private long m_lStlmtUid = -1;
    /** 취소된 결제 번호 (취소 결과로부터 전달됨) */
    private long m_lCancelStlmtUid = -1;
    /** 영수내역 화면에서 전달된 로그인 유저 번호 */
    private long m_lUsrUid = -1;
    /** 결제취소사유코드 */
    private String m_strCancelReason = null;
	/**
	 * Original payment loaded in initialDataSetting; only its amount is used, as the total shown
	 * on the page.
	 */
	private DStlmt m_origneDstlmt = null;
	
	/** 강제취소시 쿠폰 정보 */
	private String m_strCouponNumber;
	/**
	 * Coupon number and name go on the cancel receipt only when both are non-empty.
	 */
	private String m_strCouponName;
	
    /** 고객정보 검색결과 리스트 */
	private ArrayList<CustomerList> m_customerList = new ArrayList<CustomerList>();
    /**
     * Customer attached to the cancel; null until a lookup succeeds, and isValid refuses to
     * proceed while it is null. Its uid is copied into the first cancel item, and into the
     * broker's settlement info unless the cancel is forced.
     */
    private CustomerList m_customerData = null;
    
    /** 검색 키워드 */
    private String strKeyWord = null;
    
    /** 영수 화면에서 선택되어 취소해야 할 결제의 이력 */
    private DStlmt m_objOldItem = null;
    
    public CancelCreditDialog() {
        super();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        /** 강제취소 여부 (Intent로부터 가져옴) */
        Bundle bundle = getIntent().getExtras();
        
        // Extras are read before super.onCreate is called. With no bundle the uids stay at -1, the
        // flags false and the payment mode null.
        try {
            if(bundle!=null) {
                m_isForceCancel = bundle.getBoolean("TRANSEFER_CANCEL_TYPE");
                m_isDevidedCancel = bundle.getBoolean("TRANSEFER_CANCEL_DEVIDED");
                // The payment mode picks the broker in executeLogicBroker; a null mode falls
                // through to the resale broker.
                m_PaymentMode = (OrderInfoView.PAYMENTMODE)bundle.getSerializable("TRANSEFER_SALE_TYPE");
                m_lSaleUid = bundle.getLong("TRANSEFER_CANCEL_SALE_UID");
                m_lStlmtUid = bundle.getLong("TRANSEFER_DEDUCTION_STLMT_UID");
                m_strCancelReason = bundle.getString("TRANSEFER_CANCEL_MEMO_CODE");
                // Whether the page was opened from the receipt history page; together with CRM
                // being enabled this decides whether the exit, confirm, back and decline paths
                // send the CRM cancel notice.
                m_bFromRcpHisPage = bundle.getBoolean("com.skt.myshop.sale.dialog.ReceiptHistoryPAge.BUNDLE_FROM_RECEIPTHISTORY");
                m_lUsrUid = bundle.getLong("TRANSEFER_CANCEL_PERSON");
                //강제취소시 쿠폰 정보
                m_strCouponNumber = bundle.getString("TRANSEFER_COUPON_NUMBER");
                m_strCouponName = bundle.getString("TRANSEFER_COUPON_NAME");
            }
            else {
                Trace.Error("-- bundle is null!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        super.onCreate(savedInstanceState);

        // 키패드 팝업 막기
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                viewKeypad(m_etSearchKeyWord, false);
            }
        }, 200);

        // Starts the asynchronous chain: the sale's receipt history comes back in
        // onResponseDBHandleMsg under REQ_RECEPIT_HISTORY_LIST.
        requestRcptItem(REQ_RECEPIT_HISTORY_LIST);
    }

    @Override
    protected void onDestroy() {
        // Clears the customer kept in OrderManager, the same store from which onActivityResult
        // picks up a search result.
        OrderManager.clearCustomerInfo();// 고객 정보 클리어
        super.onDestroy();
    }

    @Override
    protected void initialize() {
    }
    
    @Override
    protected void initialPageSetting() {
        setContentView(R.layout.dlg_cancel_credit_payment);

        FontButton searchBtn = (FontButton) findViewById(R.id.FBT_PAYMENT_CUSTOMER_INQUIRY);
        searchBtn.setOnClickListener(this);
        
        m_tvCardNum = (FontTextView) findViewById(R.id.TV_PAYMENT_CARDNUMBER);
        m_tvPhoneNumber = (FontTextView) findViewById(R.id.TV_PAYMENT_PHONENUMBER);
        m_tvCustomerName = (FontTextView) findViewById(R.id.TV_PAYMENT_CUSTOMERNAME);

        // 고객 카드 번호를 읽어들일 수 있도록 EditText를 상속 받아 만든 커스텀을 사용함
        m_etSearchKeyWord = (MSREditTextEx) findViewById(R.id.ET_SEARCH_KEYWORD);
        m_etSearchKeyWord.setOnFocusChangeListener(m_onFocusChangeListener);
        m_etSearchKeyWord.setFilters(this);

        m_etSearchKeyWord.setEnableBackKeyReset(false);
        m_etSearchKeyWord.setCompleteListener(new MSREditTextEx.IMSRCompleteListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                // A completed swipe or entry in the search field runs the same search as the
                // inquiry button.
                searchCustomer();
            }
        });

        // 동작 버튼 등록
        ((FrameLayout) findViewById(R.id.FL_EXIT)).setOnClickListener(this);
        ((Button) findViewById(R.id.BT_DLG_EXIT)).setOnClickListener(this);
        ((Button) findViewById(R.id.BT_DLG_CANCLE)).setOnClickListener(this);
        ((Button) findViewById(R.id.BT_DLG_CHECK)).setOnClickListener(this);
        
        // 고객조회거 세팅
        boolean isSupportLBS = DbConfig.AppInfo.getBoolean(this,"STORE_INFO_USE_VISIT_POINT");
        // CRM availability decides below whether the customer input button is enabled.
        boolean isCrmEnabled = PosDataManager.getInstance().isCrmEnable();

        if(isSupportLBS) {
            ((FontButton)findViewById(R.id.FBT_GET_LBS)).setOnClickListener(this);
        }
        
        isSupportLBS = false;
        if(isSupportLBS) {
            ((FontButton)findViewById(R.id.FBT_GET_LBS)).setOnClickListener(this);
        }
        ((FontButton)findViewById(R.id.FBT_GET_LBS)).setEnabled(isSupportLBS);
        
        ((FontButton)findViewById(R.id.FBT_REQ_USER_INPUT)).setOnClickListener(this);
        ((FontButton)findViewById(R.id.FBT_REQ_USER_INPUT)).setEnabled(isCrmEnabled);
        
        // 키패드 동작을 위한 버튼 등록
        initializeKeypad();
    }
    
    @Override
    protected void initialDataSetting() {
		// 전체 결제금액 구하기
    	m_origneDstlmt = new DbReqGetStlmt(this, -1, m_lStlmtUid, null).execute();
		TextView tv_total_price = (TextView)findViewById(R.id.TV_TOTAL_PRICE);
		tv_total_price.setText(UtilStr.getDecimalFormat(m_origneDstlmt.getStlmtAmt()));
    }

    /**
     * 직접입력 등록
     */
    private void initializeKeypad() {
        LinearLayout llKeypad = (LinearLayout) findViewById(R.id.LL_KEYPAD);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_1)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_2)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_3)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_4)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_5)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_6)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_7)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_8)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_9)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_0)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_00)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_BACKSPACE)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_CLEAR)).setOnClickListener(this);
        ((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_ENTER)).setOnClickListener(this);
    }

    /**
     * 선택된 입력창 효과를 표시하는 메소드
     * 
     * @param selectedView
     */
    private void drawSelectedTextViewUI(View selectedView) {
        // Remembers the view as the target of keypad presses in WriteCalculate; only the search
        // field gets the soft keyboard and a visible cursor, any other view hides both.
        Trace.Debug(">> drawSelectedTextViewUI() " + selectedView);
        m_selectedView = selectedView;
        m_selectedView.setSelected(true);
        
        switch(m_selectedView.getId()) {
        case R.id.ET_SEARCH_KEYWORD:
            // 키패드 영역 Visible
            viewKeypad(m_selectedView, true);
            m_etSearchKeyWord.setCursorVisible(true);
            break;
        default:
            // 키패드 영역 Invisible
            viewKeypad(m_selectedView, false);

            m_etSearchKeyWord.setCursorVisible(false);
            break;
        }
    }

    /**
     * 영수정보 요청
     */
    private void requestRcptItem(int req) {
        // Loads the receipt history for m_lSaleUid; the request id decides in
        // onResponseDBHandleMsg whether the result records the payment to cancel or prints the
        // cancel receipt.
        AbstractDbRequest reqRcptItem = new DbReqGetRcptHisList(this, req, m_lSaleUid, getDBHandler());
        requestDatabase(reqRcptItem);
    }
    
    @Override
    public void onResponseDBHandleMsg(int reqId, Object retObj) {

        Trace.Debug("++ DiscountStorePointDialog.onResponseDBHandleMsg()");
        Trace.Debug(">> reqId = " + reqId);
        
        ArrayList<ExRcptHis> rcpList = (ArrayList<ExRcptHis>)retObj;
        // 조회에 성공하면 적어도 하나의 결과가 존재 (첫번째 값만 사용)
        ExRcptHis itemExRcpHis = rcpList.get(0);
                
        switch(reqId) {
        // Second pass, reached only after a successful cancel: the sale's table name goes onto the
        // printed receipt.
        case REQ_ID_EXHIS_ITEM_FOR_PRINT:
            printCancelReceipt(itemExRcpHis.getSale().getTblNm());
            break;
        
        case REQ_RECEPIT_HISTORY_LIST:

            // 영수정보 기록
            ArrayList<DStlmt> m_arrOldStlmtList = itemExRcpHis.getStlmtList();
            if(m_arrOldStlmtList != null) {
                int nSize = m_arrOldStlmtList.size();
                for(int i=0;i<nSize;i++) {
                    if(m_arrOldStlmtList.get(i).getStlmtUid() == m_lStlmtUid) {
                        m_objOldItem = m_arrOldStlmtList.get(i);
                        break;
                    }
                }
            }

            if(m_objOldItem != null) {
                // The list is rebuilt so it holds exactly one item, the payment being cancelled,
                // with the reason code from the intent.
                if(m_arrReceiptList == null) {
                    m_arrReceiptList = new ArrayList<IPaymentConstants.CancelOrderItem>();
                }
                else {
                    m_arrReceiptList.clear();
                }

                Trace.Debug("취소할 아이템값들: iscancel="+m_objOldItem.isCncled() + "mtdcd="+m_objOldItem.getStlmtMtdCd()); 
                IPaymentConstants.CancelOrderItem orderItem = new IPaymentConstants.CancelOrderItem();
                orderItem.setOrgDstlmt(m_objOldItem);
                orderItem.setReasonCancel(m_strCancelReason);
                m_arrReceiptList.add(orderItem);
                
                // Looks up the customer recorded on the original payment so it is preselected on
                // the form.
                getCustomerDetailInfo(m_objOldItem.getCstUid());
            }
            
            // 강제로 취소할 경우
            if(m_isForceCancel) {
                // A forced cancel needs no operator input: the content is hidden and the broker
                // runs at once with force set, even when no customer was found.
                getWindow().getDecorView().findViewById(android.R.id.content).setVisibility(View.GONE);
                executeLogicBrokerBoolean(true);
            }

            break;
            
        default:
            break;
        }
        
        super.onResponseDBHandleMsg(reqId, retObj);
    }
    
    /**
     * 고객 정보 요청
     * @param cstUid
     */
    private void getCustomerDetailInfo(long cstUid) {
        
        // A uid of 0 or below means no customer is recorded, so no loading indicator and no
        // request; otherwise the answer arrives in onResponseData as
        // ID_CUSTOMER_SELECTCSTDETAILINFO.
        if(cstUid > 0) {
            /** POS 간편포인트 용 고객정보 조회 */
            showLoading();
            DataManager.getInstance().postCustomerSelectCstDetlInfo(cstUid, this);
        }
    }

    @Override
    public void onResponseDBHandleMsgError(int reqId, int errorCode, Object obj) {
        Trace.Debug("++ DiscountStorePointDialog.onDatabaseError()");
        Trace.Debug(">> reqId = " + reqId);
        Trace.Debug(">> errorCode = " + errorCode);
        
        UIUtility.showToast(this, "DB Error Code : "+errorCode, Toast.LENGTH_SHORT);

        // 확인버튼 활성화
        setConfirmButtonEnabled(true);
        super.onResponseDBHandleMsgError(reqId, errorCode, obj);
        Trace.Debug("++ DiscountStorePointDialog.onDatabaseError()");
    }
    
    @Override
    public void onResponseData(int nDataID, Data objResData) {
        super.onResponseData(nDataID, objResData);

        switch (nDataID) {
        case Prot.ID_CUSTOMER_LIST:// 고객조회 -> 연락처,카드번호,이름 검색
            hideLoading();
            // The result replaces the previous list; a non-empty list opens the customer search
            // page with the keyword, an empty one only shows a toast.
            m_customerList.clear();

            ProdCustomerListData resultList = (ProdCustomerListData) objResData;
            m_customerList = resultList.getCustomerList();
            Trace.Debug(">> m_customerList.size : " + m_customerList.size());
            // 검색 결과가 있을 경우 고객조회 팝업창 띄운다.
            if (m_customerList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("SEARCHSTR", strKeyWord);
                pushPageForResult(SearchCustomerDialog.class, bundle, KEY_INTENT_RESULT_FOR_CUSTOMER_SERACHING);
            } else {
                UIUtility.showToast(this, getResources().getString(R.string.str_customer_search_no_data), Toast.LENGTH_SHORT);
            }
            break;
        case Prot.ID_CUSTOMER_SELECTCSTDETAILINFO: { // 고객정보조회
            ProdCustomerSelectCstDetlInfoData prodCustomerSelectCstDetlInfoData = (ProdCustomerSelectCstDetlInfoData) objResData;
            hideLoading();

            // 고객정보조회 성공 시
            if (prodCustomerSelectCstDetlInfoData != null) {
                // Stores a clone of the returned customer, then shows it and copies its uid into
                // the cancel item.
                m_customerData = prodCustomerSelectCstDetlInfoData.getCustomer().clone();
                settingCustomerInfoView();
            }
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        Trace.Error(">> DiscountStorePointDialog.onResponseError nDataID : " + nDataID + ", nError : " + nError + ", strErrorMsg : " + strErrorMsg);
        
        // Every data error is handled alike: loading hidden, confirm buttons re-enabled and the
        // server message shown in a box.
        switch (nDataID) {
        default:
            hideLoading();
            setConfirmButtonEnabled(true);
            showErrorMsg(getResources().getString(R.string.str_title_cancel_credit_payment), strErrorMsg);
            super.onResponseError(nDataID, nError, strErrorMsg, objData);
            break;
        }
    }
    
    public void showErrorMsg(String strTitle, String strErrorMsg) {
        // Uses id -1, which onMsgBoxResult does not treat as the forced-cancel prompt, so closing
        // it takes no cancel action.
        showMsgBox(-1, 2, strTitle, strErrorMsg,
                getResources().getString(R.string.str_dlg_ok),
                getResources().getString(R.string.str_no), 0);
    }

    /**
     * 확인버튼 활성화 및 비활성화
     * 
     * @param isEnable
     */
    private void setConfirmButtonEnabled(boolean isEnable) {
        ((Button) findViewById(R.id.BTN_KEYPAD_ENTER)).setEnabled(isEnable);
        ((Button) findViewById(R.id.BT_DLG_CHECK)).setEnabled(isEnable);
    }

    /**
     * 검색
     */
    private void searchCustomer() {
        // With no card number in the field the search still runs, with an empty keyword.
        strKeyWord = "";
        
        if (m_etSearchKeyWord.getCardNum().length() > 0) {
            strKeyWord = m_etSearchKeyWord.getCardNum();
        }
        searchCustomer(strKeyWord);
        showLoading();
    }

    /**
     * 입력값들이 유효한지의 여부를 판단
     * 
     * @return true - 유효, false - 무효
     */
    private boolean isValid() {
        
        // Only a chosen customer is required. On failure the confirm buttons, disabled by onClick
        // just before, are re-enabled and a toast asks for a customer lookup.
        boolean isValid = false;
        if(m_customerData == null )
        {
            setConfirmButtonEnabled(true);
            UIUtility.showToast(this, "고객조회를 해주십시오.", Toast.LENGTH_SHORT);
        }

        else{
            isValid = true;
        }
        return isValid;
    }    

    /**
     * LBS 정보조회 팝업을 실행하여 결과를 획득하기 위한 메서드
     */
    private void showLBSListDialog() {

        pushPageForResult(CustomervisitsDialog.class, KEY_INTENT_REQUEST_LBS_LIST);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        // All three close controls send the CRM notice when applicable and close the page without
        // setting a result.
        case R.id.BT_DLG_CANCLE:
        case R.id.FL_EXIT:
        case R.id.BT_DLG_EXIT:
            // 팝업 닫음
            
            /**
             * Vtm, 영수내역조회화면 사용할때만 CRM 정보 전송
             */
            if(PosDataManager.getInstance().isCrmEnable() && m_bFromRcpHisPage)
            {                
                // pos -> crm 점포포인트 ok cancel 데이터 전송
                PosDataManager.getInstance().postPosToCrmCancel(this);
            }
            finishPage();
            break;
        // The CRM notice is sent before validation, so it goes out even when isValid then refuses.
        // Buttons are disabled to block a second submit; isValid, the error handlers and
        // onCancelCallback re-enable them.
        case R.id.BT_DLG_CHECK:
        case R.id.BTN_KEYPAD_ENTER:
            /**
             * Vtm, 영수내역조회화면 사용할때만 CRM 정보 전송
             */
            if(PosDataManager.getInstance().isCrmEnable() && m_bFromRcpHisPage)
            {
                // pos -> crm 점포포인트 ok cancel 데이터 전송
                PosDataManager.getInstance().postPosToCrmCancel(this);
            }
            setConfirmButtonEnabled(false);

            if(isValid() == true) {
                cancelCredit();
            }
            break;
        case R.id.FBT_PAYMENT_CUSTOMER_INQUIRY:// 조회증 클릭
            searchCustomer();
            break;
        case R.id.FBT_GET_LBS: // LBS버튼 클릭
            showLBSListDialog();
            break;
        // CRM 사용여부에 따른 고객정보입력or연동 팝업
        case R.id.FBT_REQ_USER_INPUT:
            requestCstInfoInput();
            break;
        // Digit keys pass their own value; 10 is backspace, 11 clear and 13 the 00 key, as handled
        // in WriteCalculate.
        case R.id.BTN_KEYPAD_7:
            WriteCalculate(7);
            break;
        case R.id.BTN_KEYPAD_4:
            WriteCalculate(4);
            break;
        case R.id.BTN_KEYPAD_1:
            WriteCalculate(1);
            break;
        case R.id.BTN_KEYPAD_0:
            WriteCalculate(0);
            break;
        case R.id.BTN_KEYPAD_BACKSPACE:
            WriteCalculate(10);
            break;
        case R.id.BTN_KEYPAD_8:
            WriteCalculate(8);
            break;
        case R.id.BTN_KEYPAD_5:
            WriteCalculate(5);
            break;
        case R.id.BTN_KEYPAD_2:
            WriteCalculate(2);
            break;
        case R.id.BTN_KEYPAD_00:
            WriteCalculate(13);
            break;
        case R.id.BTN_KEYPAD_CLEAR:
            WriteCalculate(11);
            break;
        case R.id.BTN_KEYPAD_9:
            WriteCalculate(9);
            break;
        case R.id.BTN_KEYPAD_6:
            WriteCalculate(6);
            break;
        case R.id.BTN_KEYPAD_3:
            WriteCalculate(3);
            break;
        default:
            break;

        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back sends the CRM notice when applicable and then leaves the key to the base class.
        switch (keyCode) {

        // 백키
        case KeyEvent.KEYCODE_BACK:
            /**
             * Vtm, 영수내역조회화면 사용할때만 CRM 정보 전송
             */
            if(PosDataManager.getInstance().isCrmEnable() && m_bFromRcpHisPage)
            {                
                // pos -> crm 점포포인트 ok cancel 데이터 전송
                PosDataManager.getInstance().postPosToCrmCancel(this);
            }
            break;
            
        default:
            break;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the search page opened by showSearchCustomerPopUp; the chosen customer is read
        // from OrderManager, not from the intent. Other request codes, and a cancelled search, go
        // to the base class.
        if (requestCode == REQ_SEARCH_CUSTOMER_DIALOG) {// 고객검색과 관련된 requestCode인지 확인
            hideLoading();

            if (resultCode == RESULT_OK) {

                m_customerData = OrderManager.getCustomerData();
                settingCustomerInfoView();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 선택된 고객 정보를 표시
     */
    private void settingCustomerInfoView() {
        // Each label is overwritten only when its value is non-empty, so earlier text remains for
        // missing fields.
        if (m_customerData != null) {
            if (!TextUtils.isEmpty(m_customerData.getCstCdNum())) {
                m_tvCardNum.setText(HomeUtility.getMaskedCardNumberString(m_customerData.getCstCdNum()));
            }

            if (!TextUtils.isEmpty(m_customerData.getCstMb())) {
                m_tvPhoneNumber.setText(HomeUtility.getMaskingPhoneNumberFormat(m_customerData.getCstMb()));
            }

            if (!TextUtils.isEmpty(m_customerData.getCstNm())) {
                m_tvCustomerName.setText(HomeUtility.getMaskingName(m_customerData.getCstNm()));
            }
            
            // 1. 결제 정보 갱신에 필요한 고객UID 를 설정함
            if( (m_arrReceiptList!=null) && (!m_arrReceiptList.isEmpty()) ) {
                m_arrReceiptList.get(0).setCstUid( m_customerData.getCstUid() );
            }
            
        }
    }

    /**
     * 키패드 버튼을 눌렀을 때 터리
     * 
     * @param nType
     */
    private void WriteCalculate(int nType) {
        Trace.Debug("++ DiscountStorePointDialog.WriteCalculate() nType = " + nType);

        // 선택된 에디트텍스트 지정
        EditText etShowingText = (EditText) m_selectedView;

        // 선택된 에디트텍스트 내 글자
        // 구분자 제거
        String strAddedText = etShowingText.getText().toString().replace(",", "").trim().replace("P", "").trim();

        Trace.Debug(">> strAddedText = " + strAddedText);
        String strInputText = "";

        // 선택된 타입이
        switch (nType) {
        // 0 혹은 00의 경우 (00의 경우 0이 두번 입력되는 로직)
        case 13:
        case 0:
            strInputText = strAddedText + "0";
            if (strInputText.length() > 11) {
                Trace.Debug("-- return overflow Integer");
                return;
            }
            if (nType == 13) {
                strInputText = strInputText + "0";
            }
            break;
        // 백스페이스 (한개 없애고)
        case 10:

            // Backspace on an empty field does nothing; otherwise the last character is dropped,
            // so "123" becomes "12".
            int nLength = strAddedText.length();
            // 길이가 없을 경우 반환처리
            if (nLength < 1) {
                Trace.Debug("-- return");
                return;
            }
            strInputText = strAddedText.substring(0, nLength - 1);

            break;

        // (전부 지우고)
        case 11:
            strInputText = "";
            break;
        // 여기는 에러 처리
        case 12:
            return;

        // 일반 숫자들 (입력된 숫자를 기존 문자열 뒤에 붙임)
        default:
            if (!strInputText.equals("") && strInputText.length() > 0) {
                strInputText += Integer.toString(nType);
            } else {
                strInputText = Integer.toString(nType);
            }
            // The pressed digit goes after the existing text, so "12" and key 3 give "123"; digit
            // keys have no length limit.
            if (strAddedText != null && !strAddedText.equals("") && strAddedText.length() > 0) {
                strInputText = strAddedText + strInputText;
            }
            Trace.Debug(">> strInputText = " + strInputText);
            break;
        }

        Trace.Debug(">> strInputText = " + strInputText);

        etShowingText.setText(strInputText);

        // 선택된 에디트텍스트가 검색어 입력창일 경우 커서를 끝으로 이동한다.
        if (etShowingText == m_etSearchKeyWord) {
            etShowingText.setSelection(etShowingText.length());
        }

        Trace.Debug("-- DiscountStorePointDialog.WriteCalculate()");

    }

    /**
     * 선택된 EditText의 키패드 활성화 및 비활성화
     * 
     * @param v
     * @param isShow
     */
    private void viewKeypad(View v, boolean isShow) {
        // Shows or hides the system soft keyboard for v; hiding uses v's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.showSoftInput (v, 0);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 포커스가 잡혔을때 발생하는 이벤트 핸들러
     */
    private View.OnFocusChangeListener m_onFocusChangeListener = new View.OnFocusChangeListener() {
        // Casts to EditTextEx, so only such views may use this listener; gaining focus makes the
        // view the keypad target.
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                drawSelectedTextViewUI((EditTextEx) v);
            }
        }
    };

    /**
     * The card reader callbacks do nothing here; swiped input reaches the page through the search
     * field's completion listener.
     */
    @Override
    public void onInitMSRText(int nType) {
    }

    @Override
    public void onCreditCardResult(String strTotal, String strCardNumber, String strYear, String strMonth) {
    }

    @Override
    public void onCashCardResult(String strTotal, String strCardNumber) {
    }

    @Override
    public void onCardStrYYMM(String strYY, String strMM) {
    }

    /**
     * Final step of a cancel attempt. Only the credit cancel type is handled; any other type
     * changes nothing, not even the buttons.
     */
    public void onCancelCallback(int type, int errorCode, String errorMsg, int curIdx, boolean bEnd, long lParam) {
        hideLoading();
        
        Trace.Debug("CancelCredit onCancelCallback lParam : " + lParam);
            
        if (type == Van.REQTYPE_CANCEL_CREDIT) {
            // On success the print chain starts, the page returns RESULT_OK with lParam (the sale
            // uid from the broker callback) as extra, and the page closes.
            if (errorCode == 0) { //결제취소가 성공한경우
                
                /** 취소 영수증 출력을 위한 주문정보 조회 */
                requestOrderListForPrinting();
                
                UIUtility.showToast(this, getResources().getString(R.string.str_sale_cancel_complete), Toast.LENGTH_SHORT);
                Intent intent = getIntent();
                intent.putExtra("KEY_INTENT_CANCEL_PAYMENT_RETURN", lParam);
                setResult(RESULT_OK, intent);
                finishPage();
            } else {
                if (errorCode == ERROR_CODE_CUSTOMER_NOT_MATCH) {
                    // Builds the mismatch text from the original payment's return message split on
                    // '|': with at least two parts and a non-empty first one, part 0 fills the
                    // customer slot and part 1 the phone slot, so "A|B" gives A and B; otherwise
                    // both stay empty.
                    String[] rtnMsg = m_objOldItem.getStlmtRtnMsg().split("\\|");
                    String customerInfo = "";
                    String customerPhoneNum = "";
                    if (rtnMsg.length > 1 && !TextUtils.isEmpty(rtnMsg[0])) {
                        customerInfo = customerInfo + rtnMsg[0];
                        customerPhoneNum = customerPhoneNum + rtnMsg[1];
                        
                    }
                    errorMsg = getString(R.string.str_crdt_cancel_error_msg1,customerInfo,customerPhoneNum);
                }
                // Timeout 에러 (-8002) 의 경우 별도 메세지 설정
                else if (errorCode == -8002
                        && TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.str_dlg_pos_network_error_contents);
                }
                
                /** 강제취소여부를 묻는 메시지 출력 */
                String popupMsg = getResources().getString(R.string.str_stlmt_force_cancel, errorMsg);
                showMsgBox(IUiConstants.MSGBOX_ID_FORCED_CANCEL, IUiConstants.MSGBOX_TYPE_YES_NO, getResources().getString(R.string.str_title_cancel_credit_payment_error), popupMsg,
                        getResources().getString(R.string.str_forced_cancel), getResources().getString(R.string.str_close), 0);

            }
            // Runs for success and failure alike, re-enabling the buttons disabled by onClick.
            setConfirmButtonEnabled(true);
        }
    }

    /**
     * 영수증출력
     * 
     * @param strTblNm
     */
    private void printCancelReceipt(String strTblNm) {

        DStlmt crdtStlmt = null;
        
        // Reads the cancel payment whose uid onHandleMsg stored; a receipt is printed only when
        // its method code is CRDT_CRT_CNCL, so other cancels print nothing.
        DStlmt dstlmt = new DbReqGetStlmt(this, -1, m_lCancelStlmtUid, null).execute();
        // 신용카드 취소 결제인 경우에만 영수증 출력
        if(dstlmt.getStlmtMtdCd().equals("CRDT_CRT_CNCL")) {
            crdtStlmt = dstlmt;
        }

        if (crdtStlmt != null) {
            //카드사 차수 영수증 출력하기 위해 
            DSale sale = new DbReqGetSale(this, -1, crdtStlmt.getSaleUid(), null).execute();
                        
            String strReceiptNum = sale.getRcptNum();

            String strDateNTime = "";
            long lTip = 0;
            CreditInfoData creditData = null;
            // 영수증 데이터 생성
            strDateNTime = Utility.parseDateNTimeS(crdtStlmt.getStlmtAprvYmd() + crdtStlmt.getStlmtAprvHms());

            if (crdtStlmt != null) {
                lTip = crdtStlmt.getTipAmt();    
            }

            if ("CRDT_CRT_CNCL".equals(crdtStlmt.getStlmtMtdCd())) {
                creditData = new CreditInfoData("", crdtStlmt.getEncStlmtMtdId(), crdtStlmt.getStlmtAmt());

                // When the return message has at least two '|' parts, the first is printed as the
                // customer name.
                String[] strRtnMsg = crdtStlmt.getStlmtRtnMsg().split("\\|");
                if (strRtnMsg != null && strRtnMsg.length > 1) {
                    creditData.setCustomerName(strRtnMsg[0]);
                }
            }
            //강제취소시 쿠폰 정보
            CouponInfoData couponData = null;
            if(!UtilStr.isEmpty(m_strCouponNumber)&&!UtilStr.isEmpty(m_strCouponName))
            	couponData = new CouponInfoData(m_strCouponNumber, m_strCouponName);        
            
            // Divided cancels use their own receipt layout without the order list; otherwise the
            // orders loaded by OdrListResultHandler and the tip are printed.
            if (m_isDevidedCancel){
                ExternalDeviceManager.getInstance(this).printDevidedCancelReceipt(false,m_isForceCancel, false,
                        strReceiptNum, null, null, creditData, null, null, couponData, strDateNTime, strTblNm, false);
            } else {
                /** 영수증 출력 */
                ExternalDeviceManager.getInstance(this).printCancelReceipt(m_isForceCancel,m_arrOrderList,
                        strReceiptNum, null, null, creditData, null, null,
                        couponData, strDateNTime, lTip, 0, false, strTblNm);
            }
        }
    }
    
    /**
     * 검색 요청
     * @param strKeyWord
     */
    private void searchCustomer(String strKeyWord) {
        // Moves the page into the customer search state in cancel mode, sets a query of type "0"
        // with the keyword, and sends it to the server.
        SearchCustomerState state = new SearchCustomerState(this);

        SearchCustomerState.SearchData searchData = new SearchCustomerState.SearchData("0", strKeyWord);
        state.setQueryData(searchData);
        state.setCancelMode();
        // 상태 변환
        changeState(state);
        // 통신모듈 호출
        state.requestToServer();
    }
    
    /**
     * 고객정보 입력
     */
    private void requestCstInfoInput() {
        Trace.Debug("++ PaymentDialog.requestCstInfoInput");
        
        // Same pattern as searchCustomer but with the number-input state; its button is enabled
        // only when CRM is on.
        InputNumberState state = new InputNumberState(this);
        // 취소용 상태 설정
        state.setCancelMode();
        // 상태 변환
        changeState(state);
        // 통신모듈 호출
        state.requestToServer();
        
        Trace.Debug("-- PaymentDialog.requestCstInfoInput");
    }

    @Override
    protected void showSearchCustomerPopUp(SearchCustomerState.SearchData searchData) {
        // Opens the search page with keyword and type; its result returns to onActivityResult
        // under REQ_SEARCH_CUSTOMER_DIALOG.
        Bundle bundle = new Bundle();

        bundle.putString("SEARCHSTR", searchData.m_strKeyword);
        bundle.putString("key_search_type", searchData.m_strType);

        pushPageForResult(SearchCustomerDialog.class, bundle, REQ_SEARCH_CUSTOMER_DIALOG);        
    }

    @Override
    protected void nextStep(CustomerList customer) {
        // A customer handed over directly is taken as is, shown, and its uid copied into the
        // cancel item.
        hideLoading();
        
        m_customerData = customer;
        settingCustomerInfoView();
    }

    @Override
    protected void originalStep() {
        // 원기능 굳이 필요없음.
    }

    /**
     * Set from the intent in onCreate; false when there is no bundle, and false too when the
     * bundle lacks the key.
     */
    private boolean m_bFromRcpHisPage = false;
    
    /**
     * 결제 취소
     * 
     */
    private void cancelCredit() {

        Trace.Debug("CancelSalesDialog cancelAllReceipt");
        
        //결제 방식에 따른 처리
        executeLogicBrokerBoolean(m_isForceCancel);                
    }
    
    /**
     * LogicBroker 호출 메썯
     * @param isforce
     */
    private void executeLogicBrokerBoolean(boolean isforce){
        showLoading();
        
        // Stores the flag so printCancelReceipt marks the receipt as forced after a forced retry.
        m_isForceCancel = isforce;
        IVanConstants.StlmtInfo stlmtInfo = new IVanConstants.StlmtInfo();

        // 고객정보가 있을경우 세팅
        if ((m_customerData != null) && (isforce == false)) {
            stlmtInfo.setCstUid(m_customerData.getCstUid());
        }

        stlmtInfo.setStlmtUid(m_lStlmtUid);
        stlmtInfo.setCancelMemoCd(m_strCancelReason);
        stlmtInfo.setCancelUsrUid(m_lUsrUid);
        
        //결제 방식에 따른 처리
        executeLogicBroker(stlmtInfo, isforce);
    }
    
    /**
     * 취소 방식 실행
     * @param stlmtInfo
     * @param isforce
     */
    private void executeLogicBroker(IVanConstants.StlmtInfo stlmtInfo, boolean isforce){
        // CHANGE_PAYMENT goes to the change broker, both refund modes to the refund broker, and
        // every other mode, null included, to the resale broker; each gets its own request id so
        // onHandleMsg can route the answer.
        if( OrderInfoView.PAYMENTMODE.CHANGE_PAYMENT == m_PaymentMode){
            ChangeStlmtLogicBroker changeStlmtLogicBroker = new ChangeStlmtLogicBroker();
            changeStlmtLogicBroker.setLogicBrokerListener(this);
            changeStlmtLogicBroker.stlmtCancel(this, REQUEST_ID_CHANGE_PAYMENT, isforce, stlmtInfo);
        }else{
            if( OrderInfoView.PAYMENTMODE.REFUND_PAYMENT == m_PaymentMode || 
                    OrderInfoView.PAYMENTMODE.REFUND_RESALE_PAYMENT == m_PaymentMode ){
                RefundLogicBroker refundLogicBroker = new RefundLogicBroker();
                refundLogicBroker.setLogicBrokerListener(this);
                refundLogicBroker.stlmtCancel(this, REQUEST_ID_REFUND_PAYMENT, isforce, stlmtInfo );
            }else{
                ResaleLogicBroker resaleLogicBroker = new ResaleLogicBroker();
                resaleLogicBroker.setLogicBrokerListener(this);
                resaleLogicBroker.stlmtCancel(this, REQUEST_ID_RESALE_PAYMENT, isforce, stlmtInfo);
            }
        }
    }
    
    /**
     * CallBack 처리
     * @param onCallBack
     */
    private void onCallBackProc( OnCallBack onCallBack ){
        // Without an OnCallBack object the answer is only logged and onCancelCallback is not
        // reached.
        if( onCallBack == null ){
            Trace.Error(">> CancelCredtDialog onCallBack == null");
        }else{
            onCallBack( onCallBack.getType(), onCallBack.getResultCode(), onCallBack.getMsg(), onCallBack.getObj(), onCallBack.getSaleUid() );
        }
    }
    
    /**
     * 실제 결과메시지 처리
     * @param type
     * @param errorcode
     * @param msg
     * @param obj
     */
    private void onCallBack(int type,int errorcode,String msg,Object obj, long lSaleUid){
        Trace.Debug("++ CancelCredtDialog.onCallBack()");
        Trace.Debug(">> type = " + type);
        Trace.Debug(">> errorcode = " + errorcode);
        Trace.Debug(">> msg = " + msg);
                
        // Passes the sale uid from the callback as lParam, which becomes the page's result extra
        // on success; curIdx and bEnd carry fixed values.
        onCancelCallback(type, errorcode, msg,0, false, lSaleUid);
    }

    /**
     * 결제 취소시 결과를 수신하여 처리하는 콜백
     */
    @Override
    public void onHandleMsg(int reqId, int resultCd, Object obj) {
       
        OnCallBack onCallBack = null;
        // The cancel payment uid is saved before routing, because printCancelReceipt reads it at
        // the end of the print chain.
        if(obj!=null && obj instanceof OnCallBack) {
            onCallBack = ((OnCallBack)obj);
            m_lCancelStlmtUid = onCallBack.getStlmtUid();
        }

        Trace.Debug(">> onHandleMsh m_lSaleUid : " + m_lSaleUid);
        switch(reqId){
        case REQUEST_ID_CHANGE_PAYMENT :
            onCallBackProc(onCallBack);
            break;
        case REQUEST_ID_RESALE_PAYMENT :
            onCallBackProc(onCallBack);
            break;
        case REQUEST_ID_REFUND_PAYMENT :
            onCallBackProc(onCallBack);
            break;
        }
    }


    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {

        // 강제취소 확인 메시지
        if (nMsgBoxID == IUiConstants.MSGBOX_ID_FORCED_CANCEL) {
                    
            // 포스가 강제 취소
            if( nResultCode == 0) {
                
                // 강제취소 실행
                executeLogicBrokerBoolean(true);
                return;
            } else {
                /**
                 * Vtm, 영수내역조회화면 사용할때만 CRM 정보 전송
                 */
                if(PosDataManager.getInstance().isCrmEnable() && m_bFromRcpHisPage)
                {                
                    // pos -> crm 점포포인트 ok cancel 데이터 전송
                    PosDataManager.getInstance().postPosToCrmCancel(this);
                }
                // Any other answer sends the CRM notice when applicable and closes with
                // RESULT_CANCELED.
                Intent i = getIntent();
                setResult(RESULT_CANCELED, i);
                finishPage();
            }
        } 
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }
    
    /** 영수 출력하기 위한 주문정보 조회 */
    private void requestOrderListForPrinting() {

        // Orders for the sale are loaded with a dedicated handler instead of the page's DB
        // handler, so the answer lands in OdrListResultHandler.
        AbstractDbRequest reqMenuList = new DbReqGetOdrList(this, 0, m_lSaleUid, new OdrListResultHandler());
        requestDatabase(reqMenuList);
    }
    
    /** 주문정보 조회시 응답 처리 */
    private class OdrListResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // Continues only for a non-negative arg1 with a result object: the orders are kept for
            // the receipt, and the receipt history is queried again under the print request id.
            if (msg.arg1 >= 0 && msg.obj != null) {

                /** 주문 정보 갱신 및 전표 데이터 요청 */
                m_arrOrderList = (ArrayList<DOdr>) msg.obj;

                requestRcptItem(REQ_ID_EXHIS_ITEM_FOR_PRINT);
            }
        }
    }
}
