package com.skt.myshop.dialog;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.UtilTo;
import com.skt.myshop.commondb.request.DbReqSetStlmtErr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.StlmtErrorData;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.RcptCouponData;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.manager.PaymentManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCouponRcptIssue;
import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerAddData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerSelectCstDetlInfoData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointSaveData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.sale.page.TransferBundleData;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IPaymentConstants;
import com.skt.myshop.van.IResultCallBack;

/**
 * Payment dialog that drives card, OCB, check and credit payments. It gets terminal results
 * through onCallBack and server responses through onResponseData and onResponseError, then reports
 * each outcome with reqSettlementEnd.
 */
public class PaymentDialog extends DataInputDialog implements IMSRResultListener, IResultCallBack, IDataTransferListener, IJobResultCallback {

    private FontTextView    m_ftvReceivePrice = null;        //받은금액
    private FontTextView    m_ftvCreditPrice = null;
    private FontTextView    m_ftvCreditReceivePrice = null;
    private FontTextView    m_ftvPayPrice = null;
    private FontTextView    m_ftvChangePrice = null;
    private TextView        m_tvRemainPrice = null;

    private OrderInfoView.PAYMENTMODE   m_nDeferredMode;
    private TransferBundleData          m_ayPreData = new TransferBundleData();
    private CustomerList                mCustomerData = null;

    private String m_strOCBCardNum;   //OCB번호

    private long lSavePoint = 0;
    private String strMyRemainPoint;
    private String strMypointAprvNum;
    private String strMypointCustomerNum = "";
    private String m_strCustomerName = "";
    private boolean m_isAgmtYn = false;

    private long m_lStartPayedStmtUid = -1;
    private long m_lStartSettlementUid = -1;
    private String m_strApprovNum = "";
    private String m_strPayDate = "";
    private String m_strPayTime = "";
    private TextView m_tvCardExpireYear;
    private TextView m_tvCardExpireMonth;
    private String m_strCardExpireYear;
    private String m_strCardExpireMonth;

    private int m_nPayResultErrorCd = -1;

    private IPaymentConstants.PaymentResult m_ocbResult;       // OCB 결과값 저장
    private IPaymentConstants.PaymentResult m_cardResult;       // Card 결과값 저장
    private long            m_lCrdtHisUid = -1;
    private boolean m_doOCBSaving = false;

    private RcptCouponData  m_couponRcptData = null;
    private int m_strCheckAmount;

    private boolean m_bICCardPay = false;

    /**
     * A null message becomes an empty string, so the popup never shows "null". The confirm button
     * is enabled again so the user can retry.
     */
    private void onOCBPaymentError(String strErrMsg) {
        Trace.Error(">> onOCBPaymentError() " + strErrMsg);

        // 사용자 팝업 오픈
        String strMsg = (null == strErrMsg) ? "" : strErrMsg;
        showMsgBox(24, 1, getResources().getString(R.string.str_popup_title_fail_settlement),
                strMsg.trim(), getResources().getString(R.string.str_ok), "", 0);

        setConfirmButtonEnabled(true);
    }

    /**
     * An OCB save failure only shows a toast, not a blocking popup. The failure is still reported
     * as settlement 1122 with a false result.
     */
    private void onOCBPointSaveError(String strErrMsg) {
        Trace.Error(">> onOCBPointSaveError() " + strErrMsg);

        String strMsg = (null == strErrMsg) ? "" : strErrMsg;
        strMsg = getString(R.string.str_popup_msg_ocb_save_fail) + "\n" + strMsg.trim();

        UIUtility.showToast(this, strMsg, Toast.LENGTH_LONG);

        // OCB 적립 실패(마이샵으로 OCB 적립 실패 정보 전송)
        reqSettlementEnd(1122, false, m_lStartSettlementUid);
        setConfirmButtonEnabled(true);
    }

    /**
     * Type 12 reads the credit amount field and every other type reads the pay amount. Commas are
     * stripped before parsing, so "12,500" gives 12500. An empty field gives -1, and text that is
     * not a number throws NumberFormatException.
     */
    private long getSettlePrice() {
        String strInputPrice = "";
        int nDialogType = getDialogType();
        if (nDialogType == 12) {
            strInputPrice = m_ftvCreditPrice.getText().toString();
        } else if (nDialogType == 8) {
            strInputPrice = m_ftvPayPrice.getText().toString();
        } else if (nDialogType == 10) {
            strInputPrice = m_ftvPayPrice.getText().toString();
        } else {
            strInputPrice = m_ftvPayPrice.getText().toString();
        }

        long lSettlePrice = -1;
        if (!TextUtils.isEmpty(strInputPrice)) {
            lSettlePrice = Long.parseLong(strInputPrice.replaceAll(",", ""));
        }
        return lSettlePrice;
    }

    /**
     * Same parsing as getSettlePrice, but an empty field gives 0 instead of -1.
     */
    private long getPayedPrice() {
        String strInputPrice = "";
        int nDialogType = getDialogType();
        if (nDialogType == 12) {
            strInputPrice = m_ftvCreditReceivePrice.getText().toString();
        } else if (nDialogType == 8) {
            strInputPrice = m_tvRemainPrice.getText().toString();
        } else if (nDialogType == 10) {
            strInputPrice = m_tvRemainPrice.getText().toString();
        } else {
            strInputPrice = m_tvRemainPrice.getText().toString();
        }

        long lPayedPrice = 0;
        if (!TextUtils.isEmpty(strInputPrice)) {
            lPayedPrice = Long.parseLong(strInputPrice.replaceAll(",", ""));
        }
        return lPayedPrice;
    }

    /**
     * 받은금액
     */
    private long getReceivePrice() {
        String strInputPrice = m_ftvReceivePrice.getText().toString();

        long lPayedPrice = 0;
        if (!TextUtils.isEmpty(strInputPrice)) {
            lPayedPrice = Long.parseLong(strInputPrice.replaceAll(",", ""));
        }
        return lPayedPrice;
    }

    /**
     * 결제완료되었는지
     * @return 결제완료 여부
     */
    private boolean isCompletePayment() {
        boolean isCompleteSettle = false;
        long lPreSettlePrice = m_ayPreData.getSettlementPrice();        //결제완료한 결제금액
        long lSumPrice = m_ayPreData.getSumPrice();

        // 현재결제금액 + 이전 결제된 금액 - 할인금액 >= 합계금액
        if (getSettlePrice() >= m_ayPreData.getTotalPrice() &&
                (getSettlePrice() + lPreSettlePrice - m_ayPreData.getDiscountPrice() >= lSumPrice)) {
            isCompleteSettle = true;
        }

        return isCompleteSettle;
    }

    @Override
    public void onCallBack(int type, int errorcode, String msg, Object obj) {
        Trace.Debug("++ PaymentDialog.onCallBack()");
        Trace.Debug(">> type = " + type);
        Trace.Debug(">> errorcode = " + errorcode);
        Trace.Debug(">> msg = " + msg);

        // Any call with a null result object lands here, even when errorcode is 0. This is why
        // case 13 checks errorcode 0 below: a valid check can arrive with no object, and it still
        // fills in the received amount.
        if (obj == null || errorcode != 0) {
            hideLoading();
            setConfirmButtonEnabled(true);
            switch (type) {
                case 103:
                    onOCBMemberQueryError(msg);
                    break;
                case 101:
                    onOCBPaymentError(msg);
                    break;
                case 102:
                    onOCBPointSaveError(msg);
                    break;
                case 1: {
                    showMsgBox(24, 1, getResources().getString(R.string.str_popup_title_fail_settlement),
                            PaymentManager.getInstance(this).makeErrorMsg(obj, msg, errorcode),
                            getResources().getString(R.string.str_ok), "", 0);
                    m_nPayResultErrorCd = errorcode;
                    break;
                }
                case 2: {
                    showMsgBox(24, 1, getResources().getString(R.string.str_popup_title_fail_settlement),
                            PaymentManager.getInstance(this).makeErrorMsg(obj, msg, errorcode),
                            getResources().getString(R.string.str_ok), "", 0);
                    m_nPayResultErrorCd = errorcode;
                    break;
                }
                case 13:
                    if (errorcode == 0) {
                        Trace.Debug(">> m_strCheckAmount : " + m_strCheckAmount);
                        UIUtility.showToast(this, "정상 수표 입니다.", Toast.LENGTH_SHORT);
                        m_ftvReceivePrice.setText(UtilStr.getDecimalFormat(m_strCheckAmount));
                    } else {
                        showMsgBox(-1, 1, getResources().getString(R.string.payment_search_check),
                                PaymentManager.getInstance(this).makeErrorMsg(obj, msg, errorcode),
                                getResources().getString(R.string.str_ok), "", 0);
                    }
                    break;
            }

        } else if (errorcode != 0) {
            hideLoading();
            setConfirmButtonEnabled(true);
            switch (type) {
                case 13:
                    showMsgBox(-1, 1, getResources().getString(R.string.payment_search_check),
                            PaymentManager.getInstance(this).makeErrorMsg(obj, msg, errorcode),
                            getResources().getString(R.string.str_ok), "", 0);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                // Cases 1 and 2 break instead of returning, so they reach the card result report
                // after this switch. Only case 1 keeps the result in m_cardResult.
                case 1:
                    if (obj instanceof IPaymentConstants.PaymentResult) {
                        m_cardResult = (IPaymentConstants.PaymentResult) obj;
                    }
                    break;
                case 2:
                    break;
                case 13:
                    hideLoading();
                    Trace.Debug(">> m_strCheckAmount : " + m_strCheckAmount);
                    UIUtility.showToast(this, "정상 수표 입니다.", Toast.LENGTH_SHORT);
                    m_ftvReceivePrice.setText(UtilStr.getDecimalFormat(m_strCheckAmount));
                    return;
                case 101: {
                    if (obj instanceof IPaymentConstants.PaymentResult) {
                        Trace.Debug("-- PaymentDialog.onCallBack() : OCB.REQTYPE_OCB_PAY : " + errorcode);
                        m_nPayResultErrorCd = errorcode;
                        IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult) obj;
                        m_strApprovNum = result.getApprNum();
                        m_strPayDate = result.getApprDate();
                        m_strPayTime = result.getApprTime();

                        // The OCB result text has the form "added|usable". A payment adds nothing,
                        // so it sends "0|usable". A save sends, for example, "150|3200".
                        String strOCBResult = "0|" + result.getUsablePoint();
                        // A six-digit approval date gets "20" in front, so the stored m_strPayDate
                        // always has eight digits. The report below still sends
                        // result.getApprDate() as received.
                        if (m_strPayDate.length() == 6) {
                            m_strPayDate = "20" + m_strPayDate;
                        }
                        m_ocbResult = result;       // OCB 결과값 저장

                        // OCB 결제 결과 전송
                        reqSettlementEnd(true, m_lStartSettlementUid, errorcode,
                                result.getApprNum(), result.getApprDate(),
                                result.getApprTime(), strOCBResult,
                                result.getCardName(), result.getCardComp(),
                                result.getCardCorpCode(), result.getAcqCorpCode(),
                                result.getMbrStoreNum(), result.getSlipNum());
                    } else {
                        onOCBPaymentError(msg);
                    }
                    return;
                }
                // OCB 적립
                case 102: {
                    if (obj instanceof IPaymentConstants.PaymentResult) {
                        Trace.Debug("-- PaymentDialog.onCallBack() : OCB.REQTYPE_OCB_SAVE : " + errorcode);
                        IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult) obj;
                        String strOCBResult = result.getAddedPoint();
                        strOCBResult += "|" + result.getUsablePoint();
                        m_ocbResult = result;       // OCB 결과값 저장
                        // OCB 적립 결과 전송
                        reqSettlementEnd(1122, true, m_lStartSettlementUid, errorcode,
                                result.getApprNum(), result.getApprDate(),
                                result.getApprTime(), strOCBResult,
                                result.getCardName(), result.getCardComp(),
                                result.getCardCorpCode(), result.getAcqCorpCode(),
                                result.getMbrStoreNum(), result.getSlipNum(), false);

                    } else {
                        onOCBPointSaveError(msg);
                    }
                    return;

                }
                case 103: {
                    if (obj instanceof IPaymentConstants.PaymentResult) {
                        Trace.Debug("-- PaymentDialog.onCallBack() : OCB.REQTYPE_OCB_QUERY");
                        IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult) obj;
                        String strResult = getString(R.string.payment_okcashbag);
                        String strAvailablePoint = result.getUsablePoint();
                        // OCB 멤버정보 조회 이후 UI 업데이트
                        updataOCBMemberInfoUI(strResult, m_strOCBCardNum, strAvailablePoint);

                        // OCB 비밀번호 입력 모드이면 비밀번호 입력 TextView 선택
                        if (getDialogType() != 10) {
                            m_doOCBSaving = true;
                        } else {
                            drawSelectedTextViewUI(R.id.TV_PAYMENT_PASSWORD);
                        }
                    } else {
                        onOCBMemberQueryError(msg);
                    }
                    return;
                }
                default:
                    return;
            }

            // 카드 결제 결과 전송
            if (obj instanceof IPaymentConstants.PaymentResult) {
                m_nPayResultErrorCd = errorcode;
                IPaymentConstants.PaymentResult result = (IPaymentConstants.PaymentResult) obj;
                m_strApprovNum = result.getApprNum();
                m_strPayDate = result.getApprDate();
                m_strPayTime = result.getApprTime();
                reqSettlementEnd(true, m_lStartSettlementUid, errorcode,
                        result.getApprNum(), result.getApprDate(),
                        result.getApprTime(), msg,
                        result.getCardName(), result.getCardComp(),
                        result.getCardCorpCode(), result.getAcqCorpCode(),
                        result.getMbrStoreNum(), result.getSlipNum());
                Trace.Debug("-- PaymentDialog.onCallBack()");
            }
        }
    }

    @Override
    public void onCardStrYYMM(String strYY, String strMM) {
        int nDlgType = getDialogType();
        // In type 7 the swiped expiry is shown. An empty year or month keeps the text already
        // there. In type 10 a swipe only moves the focus on.
        if (nDlgType == 7) {
            Trace.Debug("++ PaymentDialog.onCardStrYYMM()");
            Trace.Debug(">> strYY = " + strYY);
            Trace.Debug(">> strMM = " + strMM);

            m_strCardExpireYear = strYY;
            m_strCardExpireMonth = strMM;
            if (!TextUtils.isEmpty(m_strCardExpireYear)) {
                m_tvCardExpireYear.setText(m_strCardExpireYear);
            }

            if (!TextUtils.isEmpty(m_strCardExpireMonth)) {
                m_tvCardExpireMonth.setText(m_strCardExpireMonth);
            }
            Trace.Debug("-- PaymentDialog.onCardStrYYMM()");
        } else if (nDlgType == 10) {
            moveNextFocus();
        }
    }

    private void showPreSettlePopup() {
        showMsgBox(39, 2, getResources().getString(R.string.str_popup_title_pre_settle),
                getResources().getString(R.string.str_popup_msg_pre_settle),
                getResources().getString(R.string.yes), getResources().getString(R.string.no),
                0);
    }

    /**
     * 거스름돈 정보 팝업
     */
    public boolean showRemainChargePopup() {
        //거스름돈이 있으면 팝업한다.
        boolean bRet = false;
        String strReceivePrice = m_ftvChangePrice.getText().toString();

        if(!UtilStr.isEmpty(strReceivePrice)) {
            long lChangePrice = UtilTo.toLong(strReceivePrice.replace(",", ""));

            Trace.Debug(">> lChangePrice = " + lChangePrice);

            if (lChangePrice > 0) {
                bRet = true;
                showMsgBox(38, 1, getResources().getString(R.string.str_popup_title_remain_charge),
                        getResources().getString(R.string.str_popup_desc_remain_charge, UtilStr.getDecimalFormat(lChangePrice)),
                        getResources().getString(R.string.str_ok), "", 0);
            } else if (lChangePrice < 0) {       //_결제금액이 적으면
                String strToast = getString(R.string.str_payment_errormsg);
                UIUtility.showToast(this, strToast, Toast.LENGTH_LONG);
                bRet = true;

            }
        }

        return bRet;
    }


    @Override
    public void onResponseData(int nDataID, Data objResData) {
        switch (nDataID) {
            case 12: {
                ProdCustomerSelectCstDetlInfoData prodCustomerSelectCstDetlInfoData = (ProdCustomerSelectCstDetlInfoData) objResData;

                if (prodCustomerSelectCstDetlInfoData != null) {
                    // The customer is cloned from the response. A credit repayment stops here and
                    // only hides the loading. Any other mode goes on to load the customer's total
                    // info.
                    if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                        hideLoading();
                        mCustomerData = prodCustomerSelectCstDetlInfoData.getCustomer().clone();
                    } else {
                        mCustomerData = prodCustomerSelectCstDetlInfoData.getCustomer().clone();

                        searchCstTotalInfo(mCustomerData);
                    }
                }
                break;
            }
            case 31: {
                // 마이포인트 적립 응답

                // 마이포인트 정보 입력
                ProdPointSaveData result = (ProdPointSaveData) objResData;
                lSavePoint = result.getSavePoint();
                strMypointAprvNum = result.getApprNo();
                strMyRemainPoint = String.valueOf(result.getRemainPoint());
                // 마이포인트 개인정보동의 여부
                m_isAgmtYn = result.isAgmtYn();

                // The MyPoint customer number is the card number when there is one. Otherwise it
                // is the customer uid when that is positive, and an empty string if neither
                // exists. Without customer data no settlement end is sent and only the loading is
                // hidden.
                if (mCustomerData != null) {
                    // 마이포인트 고객번호 입력
                    String temp = "";
                    if (!UtilStr.isEmpty(mCustomerData.getCstCdNum()))
                        temp = mCustomerData.getCstCdNum();
                    else {
                        if (mCustomerData.getCstUid() > 0)
                            temp = String.valueOf(mCustomerData.getCstUid());
                    }

                    strMypointCustomerNum = temp;
                    m_strCustomerName = mCustomerData.getCstNm();
                    // 마이포인트 적립
                    reqSettlementEnd(1136, true, m_lStartSettlementUid);

                } else {
                    hideLoading();
                }

                break;
            }

            case 48: {
                ProdCouponRcptIssue prodCouponRcptIssue = (ProdCouponRcptIssue) objResData;
                // The coupon data must be set before PrintNFinishPage, which follows. On an error
                // for 48 the page still prints, with m_couponRcptData set to null.
                m_couponRcptData = new RcptCouponData(prodCouponRcptIssue.getCpnNum(), prodCouponRcptIssue.getDcInfo(), prodCouponRcptIssue.getValidDuration(), prodCouponRcptIssue.getCpnCntnt(), prodCouponRcptIssue.getCpnUseInfo(), prodCouponRcptIssue.getCpnName());
                PrintNFinishPage();
                break;
            }


            case 55: {
                ProdCrdtCustomerAddData result = (ProdCrdtCustomerAddData) objResData;
                m_lCrdtHisUid = result.getCrdtHisUid();
                Trace.Debug("++ PaymentDialog ID_CRDT_CUSTOMER_ADD m_lCrdtHisUid : " + m_lCrdtHisUid);
                // For a credit repayment, card type 7 on a device that is not the backup device
                // needs a signature first, unless the card was read by IC. Every other path starts
                // the settlement directly.
                if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                    if (getDialogType() == 7 && !isBackupDevice()) {
                        if(m_bICCardPay)
                            requestSettlementStart();
                        else
                            goCardSignPad();
                    } else {
                        requestSettlementStart();
                    }
                } else {

                    // mCustomerData must already be set here, from response 12. The message is the
                    // masked name, then "|", then the masked phone number. When the name is null,
                    // only the phone number is sent.
                    String strRtnMsg = "";
                    if (mCustomerData.getCstNm() != null) {
                        strRtnMsg = HomeUtility.getMaskingName(mCustomerData.getCstNm()) + "|";
                    }
                    strRtnMsg += HomeUtility.getMaskingPhoneNumberFormat(mCustomerData.getCstMb());

                    Trace.Debug("외상결제 성공 ID_CRDT_CUSTOMER_ADD strRtnMsg : " + strRtnMsg);
                    m_nPayResultErrorCd = 0;

                    // A credit sale has no approval, so the approval fields are null and the
                    // current date and time stand in for the approval time.
                    reqSettlementEnd(true, m_lStartSettlementUid, 0,
                            null, TimeDate.getCurTime(1),
                            TimeDate.getCurTime(2), strRtnMsg,
                            null, null, null ,null ,null ,null);
                }

                break;
            }

            case 56:
                endPaymentMethod();
                break;

            default:
                break;
        }
        // 베이스 클래스 처리
        super.onResponseData(nDataID, objResData);
    }

    @Override
    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
        Trace.Error(">> DiscountStorePointDialog.onResponseError nDataID : " + nDataID +
                ", nError : " + nError + ", strErrorMsg : " + strErrorMsg);
        hideLoading();
        switch (nDataID) {
            case 48: {
                m_couponRcptData = null;
                PrintNFinishPage();
                break;
            }
            case 12:
                // Without customer info a repayment cannot go on, so the page closes. Other modes
                // ignore this error.
                if (m_nDeferredMode == OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                    UIUtility.showToast(this, "고객정보를 가져오지 못하여 변제할 수 없습니다.", Toast.LENGTH_SHORT);

                    finishPage();
                }
                break;
            case 31:
                // 마이포인트 적립 실패시
                if (nError == 7023) {
                    // 마이포인트 미등록 안내 팝업
                    showMsgBox(56, 1, getResources().getString(R.string.payment_mypoint_search),
                            getResources().getString(R.string.str_popup_not_register_storepoint),
                            getResources().getString(R.string.str_dlg_ok), "", 0);

                } else {
                    showSavePointError(strErrorMsg);
                }
                break;

            case 55: {
                setConfirmButtonEnabled(true);
                // 외상 변제가 아닌 경우에만 실패 로그를 남긴다.
                if (m_nDeferredMode != OrderInfoView.PAYMENTMODE.CREDIT_REPAYMENT) {
                    StlmtErrorData stlmtErrorData = new StlmtErrorData();
                    stlmtErrorData.init();

                    stlmtErrorData.setStlmtUid(m_lStartPayedStmtUid);
                    stlmtErrorData.setResultTp("0");
                    stlmtErrorData.setPosUid(DStorePos.getInstance(this).getPosUid());
                    stlmtErrorData.setYmd(TimeDate.getCurTime(1));
                    stlmtErrorData.setHms(TimeDate.getCurTime(2));
                    stlmtErrorData.setExceptionCd("");
                    stlmtErrorData.setErrMsg(strErrorMsg);

                    if (m_lStartPayedStmtUid > 0) {
                        new DbReqSetStlmtErr(this, -1, stlmtErrorData, null).execute();
                    }
                }
                break;
            }
            case 56:
                endPaymentMethod();
                break;

            default:
                break;
        }

        setConfirmButtonEnabled(true);
        super.onResponseError(nDataID, nError, strErrorMsg, objData);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The MSR card read restarts each time the window gets focus back, for example after a
        // popup closes. This keeps swipes accepted.
        if (hasFocus) {
            ExternalDeviceManager.getInstance(this).btMSRCardReadStart();
        }
    }
}
