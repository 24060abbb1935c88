package com.skt.myshop.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.DbReqSetStlmtErr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.StlmtErrorData;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.commonui.state.InputNumberState;
import com.skt.myshop.commonui.state.SearchCustomerState;
import com.skt.myshop.commonui.state.SearchCustomerTotalInfoState;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IPaymentConstants;
import com.skt.myshop.van.IResultCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class PaymentDialog extends DataInputDialog implements IMSRResultListener, IResultCallBack, IDataTransferListener, IJobResultCallback {

    private FontTextView 			m_tvCustomerCardNum;
    private FontTextView 			m_tvCustomerName;
    private FontTextView 			m_tvcustomerMobile;

    private TransferBundleData		m_ayPreData				= new TransferBundleData();
    private CustomerList 			mCustomerData				= null;			// 인식된 고개정보

    /**
     * This stays -1 until a settlement start response sets it. Both settlement end and the error
     * record use it.
     */
    private long					m_lStartSettlementUid		= -1;

    /**
     * The value is -1 before any device result, 0 after one arrives, and -8001 after a reported
     * failure.
     */
    private int						m_nPayResultErrorCd			= -1;
    private int                  	m_strCheckAmount;
    private Bitmap					m_bmp						= null;

    private Handler handler;

    private boolean					m_bIsLBSenabled				= false;
    private int						m_nSaveStampCnt				= 0;
    private long					m_lSaveStampCstUid			= -1;

    private OrderInfoView.PAYMENTMODE	m_nDeferredMode;

    /**
     * This marks the stamp flow and is cleared by the 9999 result or by nextStep.
     */
    private boolean					m_bFlagStamp				= false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Trace.Debug("onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode);

        // For request 10 the confirm button comes back before any result check, because case 10
        // returns early when resultCode is not RESULT_OK.
        if(requestCode == 10){
            setConfirmButtonEnabled(true);
        }

        // The dialog type is restored before the switch, since settingCustomerInfoView and the
        // later steps branch on getDialogType().
        setDialogType(m_ayPreData.getDialogType());

        switch (requestCode) {
            case 7: {				// 사인 요청
                if (resultCode == 1) {
                    InputSignDialog.TransferData transData = (InputSignDialog.TransferData)data.getSerializableExtra("TransferData");
                    String fileName = transData.getSignImgName();
                    Trace.Debug("InputSignDialog onActivityResult 사인 확인 ");
                    if(fileName == null) {
                        Trace.Debug("InputSignDialog onActivityResult 사인 파일명이 없다. ");
                        hideLoading();
                    }
                    else{
                        Trace.Debug("InputSignDialog onActivityResult 사인 파일명이 있다. " + fileName);
                        try{
                            FileInputStream in = new FileInputStream(new File(fileName));
                            m_bmp = BitmapFactory.decodeStream(in);
                            if(m_bmp != null){
                                Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가 있다. ");
                                Trace.Debug("Height :" +m_bmp.getHeight() + ", Width: " + m_bmp.getWidth() + ", Bytes: "+m_bmp.getByteCount());

                                // Once the signature image decodes, credit repayment starts
                                // settlement directly and every other mode fetches the order list
                                // first.
                                if(m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT)
                                    requestSettlementStart();
                                else
                                    requestOrderList();
                            }
                            else{
                                hideLoading();
                                Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가 없다. ");
                                UIUtility.showToast(PaymentDialog.this, getString(R.string.store_reginfo_error_dialog_sign_fail), Toast.LENGTH_SHORT);
                            }
                        }catch (FileNotFoundException e){
                            hideLoading();
                            Trace.Debug("InputSignDialog onActivityResult 사인 파일이미지가져오다가 익셉션 발생 . ");
                            UIUtility.showToast(PaymentDialog.this, getString(R.string.store_reginfo_error_dialog_sign_fail), Toast.LENGTH_SHORT);
                        }

                    }
                } else {

                    hideLoading();
                    // Only resultCode 0 shows a toast. Other non-1 codes just hide loading, and
                    // the confirm button is re-enabled in both cases.
                    if (resultCode == 0){
                        UIUtility.showToast(PaymentDialog.this, getString(R.string.store_reginfo_error_dialog_sign_fail), Toast.LENGTH_SHORT);
                    }

                    setConfirmButtonEnabled(true);
                }
                break;
            }
            case 10:
                if(resultCode != RESULT_OK) {
                    return;
                }
                IPaymentConstants.CheckInputParam checkInputParam = (IPaymentConstants.CheckInputParam) data.getSerializableExtra("result_extra_search_check");
                Trace.Debug(checkInputParam.toString());
                Trace.Debug(">> checkInputParam.getCheckAmount() : " + checkInputParam.getCheckAmount());
                // The trimmed amount must be a plain integer, so " 50000 " gives 50000 and a blank
                // or non-numeric value throws NumberFormatException.
                m_strCheckAmount = Integer.parseInt(checkInputParam.getCheckAmount().trim());

                showLoading();
                // The listener is registered before searchCheck so that the check result reaches
                // this dialog.
                PaymentManager.getInstance(this).setListener(this);

                PaymentManager.getInstance(this).searchCheck(checkInputParam);
                break;
            case 600 :
                hideLoading();
                if(resultCode == RESULT_OK){
                    mCustomerData = OrderManager.getCustomerData();
                    if(PosDataManager.getInstance().isCrmEnable()) {
                        sendCustomerInfoIfNotAgreeTerms(mCustomerData);
                    }
                    settingCustomerInfoView();
                } else {
                    return;
                }
                break;
            case 601 :
                if(resultCode == RESULT_OK){
                    String strPhn = data.getStringExtra("ACTIVITY_RESULT_PHONENUMBER");
                    searchCustomer("1", strPhn);
                } else {
                    return;
                }
                break;
            case 1001 :
                if(resultCode == RESULT_OK){
                    // The compound assignment narrows the long extra to int. The count accumulates
                    // over repeated 1001 results, and a missing extra adds 0.
                    m_nSaveStampCnt += data.getLongExtra("saveStampCnt", 0);
                    // This requires a recognized customer, because mCustomerData is dereferenced
                    // without a check.
                    m_lSaveStampCstUid = mCustomerData.getCstUid();

                    Trace.Debug(">> PaymentDialog m_nSaveStampCnt : " + m_nSaveStampCnt);
                }
                break;
            case 9999 :						// 고객 정보 조회
                hideLoading();
                if(resultCode == RESULT_OK){
                    mCustomerData = OrderManager.getCustomerData();
                    settingCustomerInfoView();
                    // 스템프랑 관련 있으면 연결한다.
                    if(m_bFlagStamp) {
                        m_bFlagStamp = false;
                        break;
                    } else {
                        sendCustomerInfoIfNotAgreeTerms(mCustomerData);
                    }
                }
                return;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This does nothing without a customer. Type 12 shows only the non-empty masked fields and
     * leaves the earlier text for empty ones. Types other than 10 load points only outside credit
     * repayment and only when the store uses points.
     */
    private void settingCustomerInfoView(){
        if(mCustomerData != null){
            OrderManager.setDftCstUid(mCustomerData.getCstUid());

            if(getDialogType() == 12) {		// 외상값 결제인 경우
                if(TextUtils.isEmpty(mCustomerData.getCstCdNum()) == false){
                    m_tvCustomerCardNum.setText(HomeUtility.getMaskedCardNumberString(mCustomerData.getCstCdNum()));
                }
                if(TextUtils.isEmpty(mCustomerData.getCstMb()) == false){
                    m_tvcustomerMobile.setText(HomeUtility.getMaskingPhoneNumberFormat(mCustomerData.getCstMb()));
                }
                if(TextUtils.isEmpty(mCustomerData.getCstNm()) == false) {
                    m_tvCustomerName.setText(HomeUtility.getMaskingName(mCustomerData.getCstNm()));
                }
            } else if(getDialogType() != 10 && m_nDeferredMode != OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT){
                if(DStorePos.getInstance(getApplicationContext()).isStorePntUseYn()) {
                    setIsPointData(true);
                    setMyPoint();
                }
            }
        }
    }

    private void changeCRMUi(){
        if(!PosDataManager.getInstance().isCrmEnable()){
            if(getDialogType() == 12)
                ((Button)findViewById(R.id.BT_CREDIT_REQ_CUSTOMER_INPUT)).setEnabled(false);
            else if(getDialogType() == 7 || getDialogType() == 8)
                ((Button)findViewById(R.id.BT_REQUEST_CUSTOMER_INFO)).setEnabled(false);
        }

        // The inner if has no braces, so it runs only when store points are off. It then disables
        // the keyword search for types 7 and 8.
        if(!DStorePos.getInstance(getApplicationContext()).isStorePntUseYn())
            if(getDialogType() == 7
                    || getDialogType() == 8){
                ((FontTextView)findViewById(R.id.TV_SEARCH_KEYWORD)).setHint("");
                findViewById(R.id.TV_SEARCH_KEYWORD).setEnabled(false);
                findViewById(R.id.BT_SEARCH_CONFIRM).setEnabled(false);
                findViewById(R.id.BT_SEARCH_LBS).setEnabled(false);
                findViewById(R.id.BT_REQUEST_CUSTOMER_INFO).setEnabled(false);
            }

        // The LBS buttons follow m_bIsLBSenabled for every type except 10.
        if(getDialogType() != 10) {
            ((Button) findViewById(R.id.BT_CREDIT_SEARCH_LBS)).setEnabled(m_bIsLBSenabled);
            ((Button) findViewById(R.id.BT_SEARCH_LBS)).setEnabled(m_bIsLBSenabled);
        }
    }

    private void searchCstTotalInfo(CustomerList data
                                    ) {
        // 고객정보수신
        SearchCustomerTotalInfoState state = new SearchCustomerTotalInfoState(this);
        state.setQueryData(data);
        state.setIsCrmSend(false);
        // The state is switched before the request so that the server response is delivered to it.
        changeState(state);
        state.requestToServer();
    }

    private void searchCustomer(String strSearchType, String strKeyWord){
        showLoading();
        SearchCustomerState state = new SearchCustomerState(this);
        SearchCustomerState.SearchData searchData = new SearchCustomerState.SearchData(strSearchType, strKeyWord);
        state.setQueryData(searchData);
        changeState(state);
        state.requestToServer();
    }

    private void requestCstInfoInput(boolean isStamp){
        Trace.Debug("++ PaymentDialog.requestCstInfoInput");

        InputNumberState state = new InputNumberState(this, isStamp);
        changeState(state);
        state.requestToServer();
        Trace.Debug("-- PaymentDialog.requestCstInfoInput");
    }

    @Override
    protected void showSearchCustomerPopUp(SearchCustomerState.SearchData searchData){
        if(m_bFlagStamp) {
            super.showSearchCustomerPopUp(searchData);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("SEARCHSTR", searchData.m_strKeyword);
            bundle.putString("key_search_type", searchData.m_strType);
            pushPageForResult(SearchCustomerDialog.class, bundle, 9999);
        }
    }

    @Override
    protected void nextStep(CustomerList customer) {
        hideLoading();
        mCustomerData = customer;
        settingCustomerInfoView();

        // Only the stamp flow forwards to the base step, and the flag is cleared first so later
        // lookups take the normal path.
        if(m_bFlagStamp){
            m_bFlagStamp = false;
            super.nextStep(customer);
        }
    }

    @Override
    protected void originalStep() {
        // This acts only in the stamp flow, where it opens the search with an empty keyword.
        if(m_bFlagStamp)
            showSearchCustomerPopUp(new SearchCustomerState.SearchData("SEARCHSTR", ""));
    }


    /**
     * Dialog type 8 sends trade type 2 and all others send 1. A watchdog then posts popup 106
     * asking the operator to confirm success or failure by hand, and both onFinish callbacks close
     * that popup and cancel the watchdog.
     */
    public void goICDevicePay(long totalPrice, long vatAmt, long tipAmt, int optType){
        Trace.Debug("tester totalPrice = " + totalPrice + ", vatAmt = " + vatAmt + ", tipAmt = " + tipAmt + ", optType = " + optType);

        int nType = 1;
        if(getDialogType() == 8){
            nType = 2;
        }
        ICTradeData icData = new ICTradeData(nType, optType, totalPrice, vatAmt, 0, tipAmt);
        ExternalDeviceManager.getInstance(getApplicationContext()).reqTradeByIC(icData, this);

        // The wait is 65000 ms, cut to 15000 ms for DEV and QA build targets.
        int time = 65000;
        if("DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET)){
             time = 5000*3;
        }

        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showMsgBox(106, 12, "결제성공여부 확인",
                        "외부단말기로부터 응답이 없습니다. "
                        + "\n외부단말기에서 이미 결제가 성공되었으면 [결제성공]버튼을 실패하였으면 [결제실패]버튼 클릭후 재결제 해주십시오."
                        , "결제성공", "결제실패", 0);
            }
        }, time);


    }
    


    /**
     * Each byte is cast straight to char, so {0x41, 0x42} gives "AB". Negative bytes sign-extend
     * to chars at U+FF80 and above, and an empty array gives "".
     */
    public String openFileToString(byte []_bytes)
    {
        String file_string ="";
        for(int i=0;i< _bytes.length;i++)
        {
            file_string+=(char)_bytes[i];
        }
        return file_string;
    }

    //외부단말기 결제 IC,마그네틱 결제 처리.
    @Override
    public void onFinish(int resultCode) {

        Trace.Debug("tester resultCode = " + resultCode);
        if(isShowMsgBox()){
            closeForceMsgBox(106);
        }
        // This cancels the no-response watchdog posted in goICDevicePay, so it assumes
        // goICDevicePay has already run and set handler.
        handler.removeCallbacksAndMessages(null);

        setConfirmButtonEnabled(true);

        // The code is reset to 0 on every device result and set to -8001 only inside the delayed
        // failure branch.
        m_nPayResultErrorCd = 0;

        // 1000 is the only success code, and any other value takes the failure path after a 100 ms
        // delay.
        if(resultCode != 1000){

            // This local handler shadows the field, so the delayed failure popup is not removed by
            // the watchdog cancellation above.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    m_nPayResultErrorCd = -8001;
                    showMsgBox(24, 1, PaymentDialog.this.getResources().getString(R.string.str_popup_title_fail_settlement),
                            PaymentDialog.this.getResources().getString(R.string.str_pay_request_fail_dlg_msg)
                            , PaymentDialog.this.getResources().getString(R.string.str_ok), "", 0);
                }
            }, 100);

        } else {

            // Settlement is closed with the uid kept from the settlement start response.
            reqSettlementEnd(true, m_lStartSettlementUid);
        }

    }

    @Override
    public void onFinish(int resultCode, ICResponseData responseData) {

        // responseData is dereferenced here, so this callback requires a non-null response even
        // when resultCode reports failure.
        Trace.Debug("tester resultCode = " + resultCode + ",\tresponseData = " +responseData.toString());

        Trace.Debug("++ resultCode = " + resultCode + ", responseData = " +responseData.toString());

        if(isShowMsgBox()){
            closeForceMsgBox(106);
        }
        handler.removeCallbacksAndMessages(null);


        setConfirmButtonEnabled(true);

        m_nPayResultErrorCd = 0;

        if(resultCode != 1000){

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    // The failure record uses result type "0", the device result code and both
                    // return messages joined by a space, and it is stored through
                    // DbReqSetStlmtErr.
                    StlmtErrorData stlmtErrorData = new StlmtErrorData();
                    stlmtErrorData.init();

                    stlmtErrorData.setStlmtUid(m_lStartSettlementUid);                    													// 정상의 경우 감사팩 결제시작 응답에서 수신해 두었던 결재 ID
                    stlmtErrorData.setResultTp("0");                   														// 성공 실패 여부
                    stlmtErrorData.setPosUid(DStorePos.getInstance(PaymentDialog.this).getPosUid());    									// 포스 아이디
                    stlmtErrorData.setYmd(TimeDate.getCurTime(1));  										// 결재결과 수신시간
                    stlmtErrorData.setHms(TimeDate.getCurTime(2));
                    stlmtErrorData.setExceptionCd(responseData.getRsltCd());
                    stlmtErrorData.setErrMsg(responseData.getRtnMsg1() + " " + responseData.getRtnMsg2());

                    Trace.Debug("++ stlmtErrorData = " + stlmtErrorData.toString());
                    new DbReqSetStlmtErr(PaymentDialog.this, -1, stlmtErrorData, null).execute();

                    m_nPayResultErrorCd = -8001;
                    showMsgBox(24, 1, PaymentDialog.this.getResources().getString(R.string.str_popup_title_fail_settlement),
                            PaymentDialog.this.getResources().getString(R.string.str_pay_request_fail_dlg_msg)
                            , PaymentDialog.this.getResources().getString(R.string.str_ok), "", 0);
                }
            }, 100);

        } else {

            reqSettlementEnd(true, m_lStartSettlementUid, responseData);
        }
    }


    //외부단말기에서 처리를 위한 금액 변환
    public byte[] getStrMoneytoTgAmount(String Money) {
        byte []TgAmount;
        if(Money.length() ==0)
        {
            TgAmount = "000000001004".getBytes();
            Toast.makeText(this, "테스트 금액으로 승인진행", Toast.LENGTH_SHORT).show();
        }

        else {
            Long longMoney = Long.parseLong(Money.replace(",",""));
            TgAmount = String.format("%012d",longMoney).getBytes();
        }

        return TgAmount;
    }
}
