/*
 * Records changes, resales and cancellations of cash-receipt settlements through the start, end
 * and error-end hooks inherited from StlmtBusiness. Unless the caller's info is already marked
 * forced, the change and resale paths send a trade request to the external device through
 * ExternalDeviceManager. They then block the calling thread on a local monitor until a device
 * callback, or the operator's confirmation on a timeout popup, marks the request done. The cancel
 * paths either record the cancellation straight from stored approval data, or build a
 * CashReceiptInputParam from the current settlement and call PaymentHelper.cancelCashReceipt
 * synchronously, then record success or error from its result. The timeout popup is kept in
 * m_adDialog, which isShowMsgBox, closeMsgBox and getCurrentMsgboxId read so the device callbacks
 * can dismiss it.
 */
package com.skt.myshop.business.pay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.fendatix.printer.interfaces.datas.ICResponseData;
import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.fendatix.utils.MSDMLogger;
import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.model.Settlement;
import com.skt.myshop.payment.component.PaymentHelper;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;

import java.util.Calendar;

/**
 * Relies on the base class for the settlement getters (getStlmt, getChangeStlmt, getCancelStlmt),
 * for m_context and m_db, and for the helpers that turn a payment result into error-record fields.
 */
public class CashRcptStlmtBusiness extends StlmtBusiness {
    /**
     * Holds the "no response from external device" popup. Only the delayed runnables in
     * changeStlmt and resaleStlmt assign it. They close and drop any earlier popup before creating
     * a new one, so at most one is tracked at a time.
     */
    protected AbstractDialog m_adDialog = null;
    /**
     * Replaced on every device request. The device callbacks cancel the pending popup through the
     * handler created for their own request.
     */
    private Handler handler;
    // 외부단말기 응답 대기 후 확인 팝업을 띄우기까지의 지연 시간 (ms)
    private static final int MSGBOX_POPUP_DELAY_TIME_DEV = 1000 * 15;
    /**
     * Worked values: 1000 * 15 gives 15,000 ms for DEV and QA build targets, and 1000 * 65 gives
     * 65,000 ms for every other target.
     */
    private static final int MSGBOX_POPUP_DELAY_TIME_REAL = 1000 * 65;

    /**
     * Only hands the context and database to the base class. m_db is later used by the cancel
     * methods to look up the original settlement.
     */
    public CashRcptStlmtBusiness(Context context, SQLiteDatabase db) {
        super(context, db);
    }
     /*================================================================================
     * 결제 변경 기능을 구현하기 위한 메소드
     * 결제 변경 결과 전송을 위해 전달 받은 sale, stlmt 정보와 IC로 부터 전달 받은 결제 정보를 전달한다.
     *
     * @param data StlmtInfo
     * @return 결제 변경 결과 객체(OnCallBack)
     ================================================================================*/
    public OnCallBack changeStlmt(long saleUid, IVanConstants.StlmtInfo data) {
        // Captures the forced flag before the next line overwrites it. When the caller marked the
        // info forced, the device is skipped and the stored backup approval number is recorded
        // instead.
        boolean isBackUp = data.getIsForceStlmt();

        // The info is passed to stlmtChangeStart already marked forced on both branches, whatever
        // the caller sent. Only isBackUp keeps the caller's choice.
        data.setForceStlmt(true);
        stlmtChangeStart(saleUid, data);

        OnCallBack onCallBack;

        // Device path. It runs the request asynchronously and then waits on syncObj until one of
        // three writers sets done[0]: either device callback, or the timeout popup's OK button.
        if (!isBackUp) { // 강제결제 결제 아닌 경우
            final Object syncObj = new Object();
            int cashType = 0;
            // Maps the cash-type text to the device code. Exactly "현금영수증" gives 100, and any other
            // value, including null, gives 101.
            if ("현금영수증".equals(data.getCashType())) {
                cashType = 100;
            } else {
                cashType = 101;
            }

            // Amounts come from the change settlement read after stlmtChangeStart. The fourth
            // amount is fixed at 0L, and the tip is passed last.
            ICTradeData icData = new ICTradeData(2,
                    cashType, // 현금영수증
                    getChangeStlmt().getStlmtAmt(),
                    getChangeStlmt().getVatAmt(),
                    0L,
                    getChangeStlmt().getTipAmt());
                // Created before the request, with the same arguments the forced branch uses. The
                // callbacks change only its message, result code and uids, so a successful device
                // answer returns it with its initial code.
                onCallBack = new OnCallBack(1, 0, "", null);
            final OnCallBack back = onCallBack;
            // One-element array, so the anonymous callbacks can write the flag. Every read and
            // write happens inside synchronized (syncObj).
            final boolean[] done = {false};
            // Bound to the main looper, so the timeout runnable, and with it the dialog creation,
            // runs on the main thread rather than on the thread blocked at the wait below.
            final Handler popupHandler = new Handler(Looper.getMainLooper());
            handler = popupHandler;
            // Besides the popup's OK handler, these two callbacks are the only places that set
            // done[0]. If neither runs and the operator never confirms the popup, the caller stays
            // blocked.
            ExternalDeviceManager.getInstance(m_context).reqTradeByIC(icData, new IJobResultCallback() {
                @Override
                public void onFinish(int resultCode) {
                    // The device may answer after the timeout popup is already on screen. Closing
                    // it here stops the operator from also recording a failure for this request.
                    if(isShowMsgBox()) {
                        closeMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
                    }
                    // Drops the pending timeout runnable, so a device that answers within the
                    // delay never causes the popup to appear.
                    popupHandler.removeCallbacksAndMessages(null);
                    // Only result code 1000 is treated as success. Every other code goes to the
                    // error record.
                    if (resultCode == 1000) {
                        IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
                        // This overload carries no response data, so the approval number is the
                        // backup one from the info, and the date and time come from the current
                        // clock.
                        result.setApprNum(data.getBackupApprNum());
                        Calendar cal = TimeDate.getCurCalendar();
                        result.setApprDate(DbUtils.makeDbDataYMD(cal));
                        result.setApprTime(DbUtils.makeDbDataHMS(cal));
                        stlmtChangeEnd("", "", result);
                    } else {
                        // Failure marks the returned callback with the fail message and code
                        // -9990, and records an error with fixed placeholder card, amount and code
                        // values.
                        back.setMsg(getContext().getString(R.string.str_pay_request_fail_dlg_msg));
                        back.setResultCode(-9990);
                        stlmtChangeErrorEnd("0000********0000", "CAT Device return failed", "",
                                0L, 0L, "N", "0", "-1",
                                "-1", "", getContext().getString(R.string.str_pay_request_fail_dlg_msg), false);
                    }

                    // Runs on both success and failure, so the caller always gets the change
                    // settlement's sale and settlement uids.
                    back.setSaleUid(getChangeStlmt().getSaleUid());
                    back.setStlmtUid(getChangeStlmt().getStlmtUid());
                    // Setting the flag and notifying under the same lock wakes the waiting caller.
                    // The while loop there still sees true if this runs before the caller reaches
                    // wait().
                    synchronized (syncObj) {
                        done[0] = true;
                        syncObj.notifyAll();
                    }
                }
                @Override
                public void onFinish(int resultCode, ICResponseData responseData) {
                    // Logs the whole response before use. The response object is dereferenced
                    // here, before the result code is checked.
                    Trace.Debug("++ resultCode = " + resultCode + ", responseData = " + responseData.toString());
                    if(isShowMsgBox()) {
                        closeMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
                    }
                    popupHandler.removeCallbacksAndMessages(null);
                    if (resultCode == 1000) {
                        IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
                        // On success, the card, acquirer, approval, store and slip fields are
                        // copied from the device response. The date comes from the local clock and
                        // the time from the device's approval time.
                        result.setCardName(responseData.getCdCorp());
                        result.setCardComp(responseData.getAcqCorp());
                        result.setCardCorpCode(responseData.getCdCorpCd());
                        result.setAcqCorpCode(responseData.getAcqCorpCd());
                        result.setApprNum(responseData.getStlmtAprvNum());
                        Calendar cal = TimeDate.getCurCalendar();
                        result.setApprDate(DbUtils.makeDbDataYMD(cal));
                        result.setApprTime(responseData.getStlmtAprvHms());
                        result.setMbrStoreNum(responseData.getMbrStoreNum());
                        result.setSlipNum(responseData.getSlipNum());

                        // The two return messages are joined with one space. For example, "OK" and
                        // "DONE" become "OK DONE".
                        stlmtChangeEnd(responseData.getMtdId(), responseData.getRtnMsg1() + " " + responseData.getRtnMsg2(),
                                result);
                    } else {
                        back.setMsg(getContext().getString(R.string.str_pay_request_fail_dlg_msg));
                        back.setResultCode(-9990);
                        stlmtChangeErrorEnd("0000********0000", "CAT Device return failed", "",
                                0L, 0L, "N", "0", "-1",
                                "-1", "", getContext().getString(R.string.str_pay_request_fail_dlg_msg), false);
                    }

                    back.setSaleUid(getChangeStlmt().getSaleUid());
                    back.setStlmtUid(getChangeStlmt().getStlmtUid());
                    synchronized (syncObj) {
                        done[0] = true;
                        syncObj.notifyAll();
                    }
                }
            });

            // The delay is chosen after the request is sent. A DEV or QA target waits 15,000 ms;
            // any other target, such as a production one, waits 65,000 ms.
            int time = MSGBOX_POPUP_DELAY_TIME_REAL;
            if ("DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET)
                    || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET)) {
                time = MSGBOX_POPUP_DELAY_TIME_DEV;
            }

            // Timeout popup. It runs only if the device callbacks have not removed it first.
            popupHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-checks under the lock, because a callback may have finished between the
                    // delay expiring and this runnable starting. In that case no popup is shown.
                    synchronized (syncObj) {
                        if (done[0]) {
                            return;
                        }
                    }
                    // Closes any popup still showing from an earlier request before replacing the
                    // reference. This keeps the single tracked dialog current.
                    if(m_adDialog != null) {
                        if(m_adDialog.isShowing()) {
                            m_adDialog.close(-1);
                        }
                        m_adDialog = null;
                    }

                    // The listener runs when the operator answers. Confirmation is the third way
                    // this request can end.
                    m_adDialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_OK_NO_BACK, new IMsgBoxListener() {
                        @Override
                        public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
                            Trace.Debug(">> IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP nResultCode : " + nResultCode);
                            // A result of -1 is ignored. That is the value this class passes to
                            // close() when it dismisses the popup itself.
                            if (nResultCode != -1) {
                                // The transfer is fired and forgotten. All three listener methods
                                // are empty, so its outcome does not change the returned result.
                                DataManager.getInstance().postCatSmsTransfer(new IDataTransferListener() {
                                    @Override
                                    public void onResponseData(int nDataID, Data objResponseData) {

                                    }

                                    @Override
                                    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {

                                    }

                                    @Override
                                    public void onFatalError(int nError, String strErrorMsg) {

                                    }
                                });

                                // 확인 시 결제 실패로 처리
                                MSDMLogger.fileCreate("nResultCode : " + nResultCode);
                                // Records the same failure as a device error would. The operator
                                // is told to register the payment manually once the device has
                                // finished.
                                back.setMsg(getContext().getString(R.string.str_pay_request_fail_dlg_msg));
                                back.setResultCode(-9990);
                                stlmtChangeErrorEnd("0000********0000", "CAT Device return failed", "",
                                        0L, 0L, "N", "0", "-1",
                                        "-1", "", getContext().getString(R.string.str_pay_request_fail_dlg_msg), false);

                                back.setSaleUid(getChangeStlmt().getSaleUid());
                                back.setStlmtUid(getChangeStlmt().getStlmtUid());
                                // Releases the caller blocked below, with back already marked as
                                // failed.
                                synchronized (syncObj) {
                                    done[0] = true;
                                    syncObj.notifyAll();
                                }
                            }
                        }
                    });
                    // Sets the id that closeMsgBox matches against. With auto-close 0 and
                    // setCancelable(false), the popup stays until OK is pressed or the class
                    // closes it.
                    if (m_adDialog != null) {
                        m_adDialog.setMsgBoxID(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
                        m_adDialog.setMsgBoxAutoClose(0);
                        m_adDialog.setTitleText("결제성공여부 확인");
                        m_adDialog.setMessage("외부단말기로부터 응답이 없습니다. \n외부단말기에서 처리 완료 후에 임의 등록으로 처리 해주십시오.");
                        m_adDialog.setSubMessage("");
                        m_adDialog.setUpdateCnt("");
                        m_adDialog.setLeftOKBtnText("확인");
                        m_adDialog.setCancelable(false);
                        m_adDialog.uiDrawMsgBox();
                        m_adDialog.show();
                    }
                }
            }, time);

            // Blocks the calling thread until done[0] is true. The loop guards against spurious
            // wakeups. If the wait is interrupted, the method leaves the loop and returns back as
            // it stands at that moment.
            synchronized (syncObj) {
                try {
                    while (!done[0])
                        syncObj.wait();
                } catch (InterruptedException e) {
                }
            }
        } else {
            // Forced path. It records the change at once with the backup approval number and the
            // current date and time, without contacting the device.
            IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
            result.setApprNum(data.getBackupApprNum());
            Calendar cal = TimeDate.getCurCalendar();
            result.setApprDate(DbUtils.makeDbDataYMD(cal));
            result.setApprTime(DbUtils.makeDbDataHMS(cal));
            stlmtChangeEnd("", "", result);
            // A new callback with the same initial arguments as the device path, carrying the
            // change settlement's uids.
            onCallBack = new OnCallBack(1, 0, "", null);
            onCallBack.setSaleUid(getChangeStlmt().getSaleUid());
            onCallBack.setStlmtUid(getChangeStlmt().getStlmtUid());
        }
        // On the device path this runs only after the wait above has been released.
        return onCallBack;
    }

    //==========가맹점 주관 결제 관련===========//
    /*================================================================================
     * 결제 취소 기능을 구현하기 위한 메소드
     *
     * @param data StlmtInfo
     * @return 결제 변경 결과 객체(OnCallBack)
     * @Overview 가맹점 주관결제시 결제 취소 메서드
     ================================================================================*/
    public OnCallBack changeStlmtCancel(boolean isForce, IVanConstants.StlmtInfo data) {
        // The original settlement is loaded by the uid in the info. Its uid starts the
        // cancellation, and its approval number is used on the forced path.
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());

        // 결제 취소에 대한 요청 비즈니스 로직을 구현
        stlmtChangeCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

        OnCallBack onCallBack;
        // isForce 강제결제 여부, getCatUseYn 이 true 이면 외부단말기 사용
        if (isForce || getCancelStlmt().getCatUseYn()) {
            IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
            // The approval number comes from the original settlement. The date and time are the
            // current clock, not the original approval time.
            result.setApprNum(orgStlmt.getStlmtAprvNum());
            Calendar cal = TimeDate.getCurCalendar();
            result.setApprDate(DbUtils.makeDbDataYMD(cal));
            result.setApprTime(DbUtils.makeDbDataHMS(cal));
            stlmtChangeCancelEnd("", "", result);
            // Built with first argument 5, where the change and resale paths use 1. It carries the
            // cancel settlement's uids.
            onCallBack = new OnCallBack(5, 0, "", null);
            onCallBack.setSaleUid(getCancelStlmt().getSaleUid());
            onCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());
        } else {
            // 결제 관련 정보를 담아서 MPOS 하부 장치에 payment 로직을 전달하기 위한 전처리 과정
            IVanConstants.CashReceiptInputParam param = new IVanConstants.CashReceiptInputParam();
            // Approval date, number and time come from getStlmt(). Card number, cash type and WCC
            // come from the caller's info.
            param.setApprDate(getStlmt().getStlmtAprvYmd());
            Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());

            param.setApprNum(getStlmt().getStlmtAprvNum());
            Trace.Debug("paymentManager 승인번호:" + param.getApprNum());

            param.setApprTime(getStlmt().getStlmtAprvHms());
            Trace.Debug("paymentManager 승인시간:" + param.getApprTime());

            param.setCashNum(data.getCardNum());
            Trace.Debug("paymentManager 현금 카드번호:" + param.getCashNum());

            param.setCashType(data.getCashType());
            Trace.Debug("paymentManager 현금 영수증 종류:" + param.getCashType());

            // The receipt number is derived from the cancel settlement's store-open date, this
            // POS's name and the settlement uid. The error path below parses it with
            // Long.parseLong, so it must be a decimal string.
            param.setReceiptNum(getReqAprvNum(getCancelStlmt().getStoreOpenYmd(), DStorePos.getInstance(m_context).getPosNm(), getCancelStlmt().getStlmtUid()));
            Trace.Debug("paymentManager 현금 영수증 번호:" + param.getReceiptNum());

            // The total is passed as stored. VAT and service charge are made positive first: a
            // stored VAT of -1000 is sent as "1000".
            param.setTotalAmount(Long.toString(getStlmt().getStlmtAmt()));
            Trace.Debug("paymentManager 결제금액:" + param.getTotalAmount());

            param.setCashWcc(data.getCardWccType()); // WCC Type. Wallet, Contactless, Contact
            Trace.Debug("paymentManager WCC TYPE:" + param.getCashWcc());

            param.setValueAddedTax(Long.toString(Math.abs(getStlmt().getVatAmt())));
            Trace.Debug("paymentManager 부가세:" + param.getValueAddedTax());

            param.setServiceCharge(Long.toString(Math.abs(getStlmt().getTipAmt())));
            Trace.Debug("paymentManager 봉사료:" + param.getServiceCharge());


            // 가맹점주관시 결제실행 과정
            onCallBack = PaymentHelper.getInstance(getContext()).cancelCashReceipt(param);

            // The payment result travels in getObj(). Both the success and error records below
            // receive it.
            IVanConstants.PaymentResult result = (IVanConstants.PaymentResult) onCallBack.getObj();

            // The raw card number is kept only when it equals that exact literal. Every other
            // value is replaced with the masked form before it is logged and recorded.
            String strCardNum = data.getCardNum();
            if (!"0100001234".equals(data.getCardNum()))
                strCardNum = data.getMaskedCardNumber();

            Trace.Debug("paymentManager strCardNum:" + strCardNum);
            // Result code 0 is success. Any other code records an error whose fields come from the
            // base-class helpers applied to the result and the callback.
            if (onCallBack.getResultCode() == 0) {
                stlmtChangeCancelEnd(strCardNum, onCallBack.getMsg(), result);
            } else {
                // 결제 오류 처리
                stlmtChangeCancelErrorEnd(strCardNum,
                        onCallBack.getMsg(),
                        data.getCardWccType(),
                        Long.parseLong(param.getReceiptNum()),
                        getApprNum(result),
                        getNotiYN(result),
                        getRsltTp(onCallBack.getResultCode()),
                        getMPayResultCode(result, onCallBack),
                        getVanResultCode(result),
                        onCallBack.getExceptionCode(), getMPayResultMsg(result, onCallBack), isVanRollback(result));
            }

            // Uids are set on both outcomes after recording, so the caller always gets the cancel
            // settlement's identifiers.
            onCallBack.setSaleUid(getCancelStlmt().getSaleUid());
            onCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());
        }
        return onCallBack;
    }

     /*================================================================================
     * 수정 결제 기능을 구현하기 위한 메소드
     * 수정 결제 결과 전송을 위해 전달 받은 sale, stlmt 정보와 IC로 부터 전달 받은 결제 정보를 전달한다.
     *
     * @param data StlmtInfo
     * @return 결제 변경 결과 객체(OnCallBack)
     ================================================================================*/

    public OnCallBack resaleStlmt(long saleUid, IVanConstants.StlmtInfo data) {
        // Same flow as changeStlmt, but it uses the resale hooks and reads amounts and uids from
        // getStlmt() instead of getChangeStlmt().
        boolean isBackUp = data.getIsForceStlmt();

        data.setForceStlmt(true);
        // Like the change path, the resale starts with the info marked forced. isBackUp holds the
        // caller's original flag.
        stlmtResaleStart(saleUid, data);

        OnCallBack onCallBack;

        if (!isBackUp) { // 강제결제 결제 아닌 경우
            final Object syncObj = new Object();
            int cashType = 0;
            if ("현금영수증".equals(data.getCashType())) {
                cashType = 100;
            } else {
                cashType = 101;
            }
            // Amounts come from getStlmt(). The cash-type mapping is the same: "현금영수증" gives 100,
            // and anything else gives 101.
            ICTradeData icData = new ICTradeData(2,
                    cashType, // 현금영수증
                    getStlmt().getStlmtAmt(),
                    getStlmt().getVatAmt(),
                    0L,
                    getStlmt().getTipAmt());
                    onCallBack = new OnCallBack(1, 0, "", null);
            final OnCallBack back = onCallBack;
            final boolean[] done = {false};
            final Handler popupHandler = new Handler(Looper.getMainLooper());
            handler = popupHandler;
            ExternalDeviceManager.getInstance(m_context).reqTradeByIC(icData, new IJobResultCallback() {
                @Override
                public void onFinish(int resultCode) {
                    if(isShowMsgBox()) {
                        closeMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
                    }
                    popupHandler.removeCallbacksAndMessages(null);
                    // Unlike changeStlmt, this success branch sets only the current date and time
                    // and no approval number.
                    if (resultCode == 1000) {
                        IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
                        Calendar cal = TimeDate.getCurCalendar();
                        result.setApprDate(DbUtils.makeDbDataYMD(cal));
                        result.setApprTime(DbUtils.makeDbDataHMS(cal));
                        stlmtResaleEnd("", "", result);
                    } else {
                        back.setMsg(getContext().getString(R.string.str_pay_request_fail_dlg_msg));
                        back.setResultCode(-9990);
                        // Failure marks back with -9990 and the fail message, and writes the
                        // placeholder error record through the resale error hook.
                        stlmtResaleErrorEnd("0000********0000", "CAT Device return failed", "",
                                0L, 0L, "N", "0", "-1", "-1", "", getContext().getString(R.string.str_pay_request_fail_dlg_msg), false);
                    }

                    back.setSaleUid(getStlmt().getSaleUid());
                    back.setStlmtUid(getStlmt().getStlmtUid());
                    synchronized (syncObj) {
                        done[0] = true;
                        syncObj.notifyAll();
                    }
                }
                @Override
                public void onFinish(int resultCode, ICResponseData responseData) {
                    Trace.Debug("++ resultCode = " + resultCode + ", responseData = " + responseData.toString());
                    if(isShowMsgBox()) {
                        closeMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
                    }
                    popupHandler.removeCallbacksAndMessages(null);
                    // On success the result is filled from the device response. The approval time
                    // comes from the device and the date from the local clock.
                    if (resultCode == 1000) {
                        IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
                        result.setCardName(responseData.getCdCorp());
                        result.setCardComp(responseData.getAcqCorp());
                        result.setCardCorpCode(responseData.getCdCorpCd());
                        result.setAcqCorpCode(responseData.getAcqCorpCd());
                        result.setApprNum(responseData.getStlmtAprvNum());
                        Calendar cal = TimeDate.getCurCalendar();
                        result.setApprDate(DbUtils.makeDbDataYMD(cal));
                        result.setApprTime(responseData.getStlmtAprvHms());
                        result.setMbrStoreNum(responseData.getMbrStoreNum());
                        result.setSlipNum(responseData.getSlipNum());

                        stlmtResaleEnd(responseData.getMtdId(), responseData.getRtnMsg1() + " " + responseData.getRtnMsg2(),
                                result);
                    } else {
                        back.setMsg(getContext().getString(R.string.str_pay_request_fail_dlg_msg));
                        back.setResultCode(-9990);
                        stlmtResaleErrorEnd("0000********0000", "CAT Device return failed", "",
                                0L, 0L, "N", "0", "-1", "-1", "", getContext().getString(R.string.str_pay_request_fail_dlg_msg), false);
                    }

                    back.setSaleUid(getStlmt().getSaleUid());
                    back.setStlmtUid(getStlmt().getStlmtUid());
                    synchronized (syncObj) {
                        done[0] = true;
                        syncObj.notifyAll();
                    }
                }
            });

            // The same delay choice as in changeStlmt: 15,000 ms for DEV or QA targets, 65,000 ms
            // otherwise.
            int time = MSGBOX_POPUP_DELAY_TIME_REAL;
            if ("DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET)
                    || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET)) {
                time = MSGBOX_POPUP_DELAY_TIME_DEV;
            }

            // Skipped when done[0] is already true. Otherwise it replaces any earlier popup and
            // waits for the operator.
            popupHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (syncObj) {
                        if (done[0]) {
                            return;
                        }
                    }
                    if(m_adDialog != null) {
                        if(m_adDialog.isShowing()) {
                            m_adDialog.close(-1);
                        }
                        m_adDialog = null;
                    }

                    m_adDialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_OK_NO_BACK, new IMsgBoxListener() {
                        @Override
                        public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
                            Trace.Debug(">> IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP nResultCode : " + nResultCode);
                            // Confirming records a resale failure and releases the waiting caller.
                            // -1, the value used when the class closes the popup itself, is
                            // ignored.
                            if (nResultCode != -1) {
                                DataManager.getInstance().postCatSmsTransfer(new IDataTransferListener() {
                                    @Override
                                    public void onResponseData(int nDataID, Data objResponseData) {

                                    }

                                    @Override
                                    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {

                                    }

                                    @Override
                                    public void onFatalError(int nError, String strErrorMsg) {

                                    }
                                });

                                // 확인 시 결제 실패로 처리
                                MSDMLogger.fileCreate("nResultCode : " + nResultCode);
                                back.setMsg(getContext().getString(R.string.str_pay_request_fail_dlg_msg));
                                back.setResultCode(-9990);
                                stlmtResaleErrorEnd("0000********0000", "CAT Device return failed", "",
                                        0L, 0L, "N", "0", "-1",
                                        "-1", "", getContext().getString(R.string.str_pay_request_fail_dlg_msg), false);

                                back.setSaleUid(getStlmt().getSaleUid());
                                back.setStlmtUid(getStlmt().getStlmtUid());
                                synchronized (syncObj) {
                                    done[0] = true;
                                    syncObj.notifyAll();
                                }
                            }
                        }
                    });
                    if (m_adDialog != null) {
                        m_adDialog.setMsgBoxID(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
                        m_adDialog.setMsgBoxAutoClose(0);
                        m_adDialog.setTitleText("결제성공여부 확인");
                        m_adDialog.setMessage("외부단말기로부터 응답이 없습니다. \n외부단말기에서 처리 완료 후에 임의 등록으로 처리 해주십시오.");
                        m_adDialog.setSubMessage("");
                        m_adDialog.setUpdateCnt("");
                        m_adDialog.setLeftOKBtnText("확인");
                        m_adDialog.setCancelable(false);
                        m_adDialog.uiDrawMsgBox();
                        m_adDialog.show();
                    }
                }
            }, time);

            // The calling thread blocks here until a device callback or the popup confirmation
            // sets done[0].
            synchronized (syncObj) {
                try {
                    while (!done[0])
                        syncObj.wait();
                } catch (InterruptedException e) {
                }
            }
        } else {
            // Forced resale is recorded at once with the backup approval number and the current
            // date and time. No device request is made.
            IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
            result.setApprNum(data.getBackupApprNum());
            Calendar cal = TimeDate.getCurCalendar();
            result.setApprDate(DbUtils.makeDbDataYMD(cal));
            result.setApprTime(DbUtils.makeDbDataHMS(cal));
            stlmtResaleEnd("", "", result);
            onCallBack = new OnCallBack(1, 0, "", null);
            onCallBack.setSaleUid(getStlmt().getSaleUid());
            onCallBack.setStlmtUid(getStlmt().getStlmtUid());
        }
        return onCallBack;
    }


    /*================================================================================
     * 수정 결제 취소 기능을 구현하기 위한 메소드
     *
     * @param data StlmtInfo
     * @return 결제 변경 결과 객체(OnCallBack)
     * @Overview 결제 취소 메서드
     ================================================================================*/
    public OnCallBack resaleStlmtCancel(boolean isForce, IVanConstants.StlmtInfo data) {
        // Loads the original settlement to start the resale cancellation and, on the forced path,
        // to supply its approval number.
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());

        // 결제 취소에 대한 요청 비즈니스 로직을 구현
        stlmtResaleCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

        OnCallBack onCallBack;
        // isForce 강제결제 여부, getCatUseYn 이 true 이면 외부단말기 사용
        if (isForce || getCancelStlmt().getCatUseYn()) {
            IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
            result.setApprNum(orgStlmt.getStlmtAprvNum());
            Calendar cal = TimeDate.getCurCalendar();
            result.setApprDate(DbUtils.makeDbDataYMD(cal));
            result.setApprTime(DbUtils.makeDbDataHMS(cal));
            stlmtResaleCancelEnd("", "", result);
            // As in the other cancel methods, the forced result is built with first argument 5 and
            // carries the cancel settlement's uids.
            onCallBack = new OnCallBack(5, 0, "", null);
            onCallBack.setSaleUid(getCancelStlmt().getSaleUid());
            onCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());
        } else {
            // 결제 관련 정보를 담아서 MPOS 하부 장치에 payment 로직을 전달하기 위한 전처리 과정
            IVanConstants.CashReceiptInputParam param = new IVanConstants.CashReceiptInputParam();
            // Parameters come from getStlmt(), except card number, cash type and WCC, which come
            // from the caller's info.
            param.setApprDate(getStlmt().getStlmtAprvYmd());
            Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());

            param.setApprNum(getStlmt().getStlmtAprvNum());
            Trace.Debug("paymentManager 승인번호:" + param.getApprNum());

            param.setApprTime(getStlmt().getStlmtAprvHms());
            Trace.Debug("paymentManager 승인시간:" + param.getApprTime());

            param.setCashNum(data.getCardNum());
            Trace.Debug("paymentManager 현금 카드번호:" + param.getCashNum());

            param.setCashType(data.getCashType());
            Trace.Debug("paymentManager 현금 영수증 종류:" + param.getCashType());

            // The receipt number is built from the cancel settlement and this POS. On error it is
            // parsed as a long, so a non-numeric value would throw NumberFormatException there.
            param.setReceiptNum(getReqAprvNum(getCancelStlmt().getStoreOpenYmd(), DStorePos.getInstance(m_context).getPosNm(), getCancelStlmt().getStlmtUid()));
            Trace.Debug("paymentManager 현금 영수증 번호:" + param.getReceiptNum());

            param.setTotalAmount(Long.toString(getStlmt().getStlmtAmt()));
            Trace.Debug("paymentManager 결제금액:" + param.getTotalAmount());

            param.setCashWcc(data.getCardWccType()); // WCC Type. Wallet, Contactless, Contact
            Trace.Debug("paymentManager WCC TYPE:" + param.getCashWcc());

            // VAT and service charge go through Math.abs: a tip of -500 is sent as "500". The
            // total is sent unchanged.
            param.setValueAddedTax(Long.toString(Math.abs(getStlmt().getVatAmt())));
            Trace.Debug("paymentManager 부가세:" + param.getValueAddedTax());

            param.setServiceCharge(Long.toString(Math.abs(getStlmt().getTipAmt())));
            Trace.Debug("paymentManager 봉사료:" + param.getServiceCharge());


            // 가맹점주관시 결제실행 과정
            onCallBack = PaymentHelper.getInstance(getContext()).cancelCashReceipt(param);

            // PaymentHelper runs synchronously and returns the callback. Its object holds the
            // payment result used by both recording branches.
            IVanConstants.PaymentResult result = (IVanConstants.PaymentResult) onCallBack.getObj();

            String strCardNum = data.getCardNum();
            // Any card number other than that literal is recorded in masked form.
            if (!"0100001234".equals(data.getCardNum()))
                strCardNum = data.getMaskedCardNumber();

            Trace.Debug("paymentManager strCardNum:" + strCardNum);
            // Only result code 0 counts as success. Other codes go to stlmtResaleCancelErrorEnd
            // with fields derived from the result and the callback.
            if (onCallBack.getResultCode() == 0) {
                stlmtResaleCancelEnd(strCardNum, onCallBack.getMsg(), result);
            } else {
                // 결제 오류 처리
                stlmtResaleCancelErrorEnd(strCardNum,
                        onCallBack.getMsg(),
                        data.getCardWccType(),
                        Long.parseLong(param.getReceiptNum()),
                        getApprNum(result),
                        getNotiYN(result),
                        getRsltTp(onCallBack.getResultCode()),
                        getMPayResultCode(result, onCallBack),
                        getVanResultCode(result),
                        onCallBack.getExceptionCode(), getMPayResultMsg(result, onCallBack), isVanRollback(result));
            }

            // The cancel settlement's uids are attached after either outcome is recorded.
            onCallBack.setSaleUid(getCancelStlmt().getSaleUid());
            onCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());
        }
        return onCallBack;
    }

    /*================================================================================
     * 환불 취소 기능을 구현하기 위한 메소드
     *
     * @param data StlmtInfo
     * @return 결제 변경 결과 객체(OnCallBack)
     * @Overview 결제 취소 메서드
     ================================================================================*/
    public OnCallBack refundStlmtCancel(boolean isForce, IVanConstants.StlmtInfo data) {
        // Same structure as the other cancel methods, but it uses the refund-cancel start, end and
        // error-end hooks.
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());

        // 결제 취소에 대한 요청 비즈니스 로직을 구현
        stlmtRefundCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

        OnCallBack onCallBack;
        // isForce 강제결제 여부, getCatUseYn 이 true 이면 외부단말기 사용
        if (isForce || getCancelStlmt().getCatUseYn()) {
            IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
            result.setApprNum(orgStlmt.getStlmtAprvNum());
            Calendar cal = TimeDate.getCurCalendar();
            result.setApprDate(DbUtils.makeDbDataYMD(cal));
            result.setApprTime(DbUtils.makeDbDataHMS(cal));
            stlmtRefundCancelEnd("", "", result);
            onCallBack = new OnCallBack(5, 0, "", null);
            onCallBack.setSaleUid(getCancelStlmt().getSaleUid());
            onCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());
        } else {
            // 결제 관련 정보를 담아서 MPOS 하부 장치에 payment 로직을 전달하기 위한 전처리 과정
            IVanConstants.CashReceiptInputParam param = new IVanConstants.CashReceiptInputParam();
            // The input is built from getStlmt() plus the caller's card number, cash type and WCC.
            param.setApprDate(getStlmt().getStlmtAprvYmd());
            Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());

            param.setApprNum(getStlmt().getStlmtAprvNum());
            Trace.Debug("paymentManager 승인번호:" + param.getApprNum());

            param.setApprTime(getStlmt().getStlmtAprvHms());
            Trace.Debug("paymentManager 승인시간:" + param.getApprTime());

            param.setCashNum(data.getCardNum());
            Trace.Debug("paymentManager 현금 카드번호:" + param.getCashNum());

            param.setCashType(data.getCashType());
            Trace.Debug("paymentManager 현금 영수증 종류:" + param.getCashType());

            // Built from store-open date, POS name and settlement uid. It must parse as a long for
            // the error record below.
            param.setReceiptNum(getReqAprvNum(getCancelStlmt().getStoreOpenYmd(), DStorePos.getInstance(m_context).getPosNm(), getCancelStlmt().getStlmtUid()));
            Trace.Debug("paymentManager 현금 영수증 번호:" + param.getReceiptNum());

            param.setTotalAmount(Long.toString(getStlmt().getStlmtAmt()));
            Trace.Debug("paymentManager 결제금액:" + param.getTotalAmount());

            param.setCashWcc(data.getCardWccType()); // WCC Type. Wallet, Contactless, Contact
            Trace.Debug("paymentManager WCC TYPE:" + param.getCashWcc());

            param.setValueAddedTax(Long.toString(Math.abs(getStlmt().getVatAmt())));
            Trace.Debug("paymentManager 부가세:" + param.getValueAddedTax());

            // Service charge and VAT are sent as absolute values. For example, -300 becomes "300".
            param.setServiceCharge(Long.toString(Math.abs(getStlmt().getTipAmt())));
            Trace.Debug("paymentManager 봉사료:" + param.getServiceCharge());


            // 가맹점주관시 결제실행 과정
            onCallBack = PaymentHelper.getInstance(getContext()).cancelCashReceipt(param);

            // The result object from cancelCashReceipt feeds both the success record and the error
            // helpers.
            IVanConstants.PaymentResult result = (IVanConstants.PaymentResult) onCallBack.getObj();

            String strCardNum = data.getCardNum();
            if (!"0100001234".equals(data.getCardNum()))
                strCardNum = data.getMaskedCardNumber();

            Trace.Debug("paymentManager strCardNum:" + strCardNum);
            // Code 0 records a refund-cancel success. Any other code records an error with the
            // masked or literal card number chosen above.
            if (onCallBack.getResultCode() == 0) {
                stlmtRefundCancelEnd(strCardNum, onCallBack.getMsg(), result);
            } else {
                // 결제 오류 처리
                stlmtRefundCancelErrorEnd(strCardNum,
                        onCallBack.getMsg(),
                        data.getCardWccType(),
                        Long.parseLong(param.getReceiptNum()),
                        getApprNum(result),
                        getNotiYN(result),
                        getRsltTp(onCallBack.getResultCode()),
                        getMPayResultCode(result, onCallBack),
                        getVanResultCode(result),
                        onCallBack.getExceptionCode(), getMPayResultMsg(result, onCallBack), isVanRollback(result));
            }

            // The cancel settlement's sale and settlement uids are attached before returning.
            onCallBack.setSaleUid(getCancelStlmt().getSaleUid());
            onCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());
        }
        return onCallBack;
    }

    /**
     * False when no popup has been created yet. Otherwise it reports whether the tracked popup is
     * currently on screen.
     */
    public boolean isShowMsgBox() {
        boolean bRet = false;

        if (null != m_adDialog) {
            bRet = m_adDialog.isShowing();
        }

        return bRet;
    }

    /**
     * Closes only when the requested id matches the tracked popup's id and that popup is showing.
     * A stale or different id does nothing.
     */
    public void closeMsgBox(int nMsgBoxId) {
        Trace.Debug("++ AbstractPage.closeMsgBox() nMsgBoxId=" + nMsgBoxId);
        if (nMsgBoxId == getCurrentMsgboxId() && isShowMsgBox()) {
            m_adDialog.close(-1);
        }
        Trace.Debug("-- AbstractPage.closeMsgBox()");
    }

    /**
     * Returns -1 when no popup has been created. Otherwise it returns the id set on the tracked
     * popup.
     */
    public int getCurrentMsgboxId() {
        int nMsgBoxID = -1;

        if (null != m_adDialog) {
            nMsgBoxID = m_adDialog.getMsgBoxID();
        }

        return nMsgBoxID;
    }

}
