/*
 * Runs card settlement changes and resales, and cancels changes, resales and refunds, recording
 * each outcome through the start, end and error-end hooks of StlmtBusiness. A change or resale is
 * recorded directly from a backup approval number or sent to an external IC terminal through
 * ExternalDeviceManager. In the terminal case the calling thread waits on a lock until a terminal
 * callback or the answer to a no-response popup sets a shared finished flag. The popup is
 * scheduled on a main-looper handler and kept in m_adDialog, which the callbacks close through
 * isShowMsgBox and closeMsgBox. Cancels either call PaymentHelper.cancelCard with data from the
 * stored original settlement, or record the cancel locally with the original approval number and
 * the current time.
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
import com.skt.myshop.payment.van.IVanConstants.CardInputParam;
import com.skt.myshop.payment.van.IVanConstants.PaymentResult;
import com.skt.myshop.payment.van.IVanConstants.StlmtInfo;
import com.skt.myshop.payment.van.OnCallBack;

import java.util.Calendar;

/**
 * Each instance keeps one handler field and one popup field, and every terminal request on the
 * instance reassigns them, so requests made one after another reuse the same slots.
 */
public class CardStlmtBusiness extends StlmtBusiness {

    /**
     * Delay before the no-response popup when BUILDS.BUILD_TARGET is DEV or QA, compared
     * case-insensitively: 15 * 1000 = 15000 ms.
     */
    private static final int MSGBOX_POPUP_DELAY_TIME_DEV = 15 * 1000; // 단말기 응답없음 팝업 timeout (15초)
    /**
     * Delay for every other build target: 65 * 1000 = 65000 ms, passed as it is to
     * Handler.postDelayed.
     */
    private static final int MSGBOX_POPUP_DELAY_TIME_REAL = 65 * 1000; // 단말기 응답없음 팝업 timeout (65초)
    /**
     * Main-looper handler created anew for each terminal request; a terminal callback calls
     * removeCallbacksAndMessages(null) on it to drop the pending no-response popup.
     */
    private Handler handler;
    /**
     * No-response popup that is showing or was last shown; null until the first timeout fires.
     * isShowMsgBox, closeMsgBox and getCurrentMsgboxId all read it.
     */
    protected AbstractDialog m_adDialog = null;

    public CardStlmtBusiness(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    /**
     * Changes a sale's settlement to card and returns the OnCallBack built here, which gets -9990
     * and a failure message on any failure and always gets the sale and settlement uids of
     * getChangeStlmt(). With a backup approval it returns at once. Otherwise it blocks the calling
     * thread until the terminal answers or the popup is answered. The popup runnable is posted to
     * the main looper, so it can fire only while the main thread is not the one waiting here.
     */
    public OnCallBack changeStlmt(long saleUid, StlmtInfo data) {

        OnCallBack onCallBack;

        // The caller's force flag is read before it is overwritten, so it still chooses the branch
        // below: true records the backup approval and never contacts the terminal.
        boolean isBackUp = data.getIsForceStlmt();

        // 강제 정산 여부를 항상 true 로 설정
        data.setForceStlmt(true);

        // Called before any getChangeStlmt() read below; those reads supply the amounts sent to
        // the terminal and the uids copied into the result.
        stlmtChangeStart(saleUid, data);

        if (isBackUp == true) {

            // Backup path: the approval number comes from the caller, and the approval date and
            // time are the current clock formatted by DbUtils.
            PaymentResult result = new PaymentResult();
            result.setApprNum(data.getBackupApprNum());

            java.util.Calendar cal = TimeDate.getCurCalendar();

            result.setApprDate(DbUtils.makeDbDataYMD(cal));
            result.setApprTime(DbUtils.makeDbDataHMS(cal));

            // The method id and message are empty; the end hook gets only the built result.
            stlmtChangeEnd("", "", result);
            onCallBack = new OnCallBack(1, 0, "", null);
            onCallBack.setSaleUid(getChangeStlmt().getSaleUid());
            onCallBack.setStlmtUid(getChangeStlmt().getStlmtUid());
        }

        else {
            // Lock and flag shared by both terminal callbacks, the popup listener and the wait
            // loop at the end of this branch. finished is a one-element array so the anonymous
            // classes can set it.
            final Object syncObj = new Object();
            // payMonth must parse as an int, or NumberFormatException leaves the method before
            // anything is sent. Values below 2 are sent as 0: "1" becomes 0, "0" stays 0, "3"
            // stays 3.
            int instalment = Integer.parseInt(data.getPayMonth());

            if (instalment < 2) {
                instalment = 0;
            }

            // Amount, VAT and tip come from the change record; the other arguments are fixed.
            ICTradeData icData = new ICTradeData(1, instalment, getChangeStlmt().getStlmtAmt(), getChangeStlmt().getVatAmt(), 0L, getChangeStlmt().getTipAmt());

            // Created before the request so every callback and the popup listener can fill the
            // same object, which is returned after the wait.
            onCallBack = new OnCallBack(1, 0, "", null);
            final OnCallBack back = onCallBack;
            final boolean[] finished = new boolean[1];
            // Must exist before reqTradeByIC, since either callback calls
            // removeCallbacksAndMessages on it, possibly before postDelayed below runs.
            handler = new Handler(Looper.getMainLooper());

            ExternalDeviceManager.getInstance(m_context).reqTradeByIC(icData, new IJobResultCallback() {
                // Result-only callback. A visible no-response popup is closed and the pending
                // timeout is dropped before the outcome is recorded.
                @Override
                public void onFinish(int resultCode) {
                    if (isShowMsgBox()) {
                        closeMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
                    }    

                    handler.removeCallbacksAndMessages(null);

                    // Only 1000 counts as success. This overload has no data parameter, so data is
                    // the outer StlmtInfo and the approval number is the caller's backup number.
                    if (resultCode == 1000) {
                        PaymentResult result = new PaymentResult();

                        result.setApprNum(data.getBackupApprNum());

                        java.util.Calendar cal = TimeDate.getCurCalendar();

                        result.setApprDate(DbUtils.makeDbDataYMD(cal));
                        result.setApprTime(DbUtils.makeDbDataHMS(cal));

                        stlmtChangeEnd("", "", result);
                    }

                    else {

                        // Any other code: the returned callback gets -9990 and the localized
                        // failure message, and the error-end hook gets a fixed masked card string,
                        // fixed codes and false for rollback.
                        back.setMsg(getContext().getString(R.string.str_pay_request_fail_dlg_msg));
                        back.setResultCode(-9990);

                        stlmtChangeErrorEnd("0000********0000", "CAT Device return failed", "", 0L, -1L, "N", "0", "-1", "-1", "", getContext().getString(R.string.str_pay_request_fail_dlg_msg), false);
                    }

                    // Uids are copied on both success and failure.
                    back.setSaleUid(getChangeStlmt().getSaleUid());
                    back.setStlmtUid(getChangeStlmt().getStlmtUid());

                    // Setting the flag under the lock and calling notifyAll wakes the wait loop;
                    // the timeout runnable reads the same flag.
                    synchronized (syncObj) {
                        finished[0] = true;
                        syncObj.notifyAll();
                    }
                }

                // Overload with terminal response data; here data is the ICResponseData and hides
                // the outer StlmtInfo.
                @Override
                public void onFinish(int resultCode, ICResponseData data) {
                    Trace.Debug("++ resultCode = " + resultCode + ", data = " + data.toString());

                    if (isShowMsgBox()) {
                        closeMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
                    }

                    handler.removeCallbacksAndMessages(null);

                    // On success, card and acquirer names, their codes, the approval number, the
                    // merchant number and the slip number all come from the terminal response.
                    if (resultCode == 1000) {
                        PaymentResult result = new PaymentResult();

                        // response
                        result.setCardName(data.getCdCorp());
                        result.setCardComp(data.getAcqCorp());
                        result.setCardCorpCode(data.getCdCorpCd());
                        result.setAcqCorpCode(data.getAcqCorpCd());
                        result.setApprNum(data.getStlmtAprvNum());

                        java.util.Calendar cal = TimeDate.getCurCalendar();
                        // The approval date is today's date from the clock, while the approval
                        // time is the terminal's value.
                        result.setApprDate(DbUtils.makeDbDataYMD(cal));
                        result.setApprTime(data.getStlmtAprvHms());

                        result.setMbrStoreNum(data.getMbrStoreNum());
                        result.setSlipNum(data.getSlipNum());

                        // The method id and the two return messages, joined by one space, go to
                        // the end hook.
                        stlmtChangeEnd(data.getMtdId(), data.getRtnMsg1() + " " + data.getRtnMsg2(), result); // 정산성공처리
                    }

                    else {

                        back.setMsg(getContext().getString(R.string.str_pay_request_fail_dlg_msg));
                        back.setResultCode(-9990);

                        stlmtChangeErrorEnd("0000********0000", "CAT Device return failed", "", 0L, -1L, "N", "0", "-1", "-1", "", getContext().getString(R.string.str_pay_request_fail_dlg_msg), false);
                    }

                    // Same uid copy and release as the result-only callback.
                    back.setSaleUid(getChangeStlmt().getSaleUid());
                    back.setStlmtUid(getChangeStlmt().getStlmtUid());

                    synchronized (syncObj) {
                        finished[0] = true;
                        syncObj.notifyAll();
                    }
                }
            });

            int time;

            // 15000 ms for DEV or QA builds, 65000 ms otherwise.
            if ("DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET)) {
                time = MSGBOX_POPUP_DELAY_TIME_DEV;
            } else {
                time = MSGBOX_POPUP_DELAY_TIME_REAL;
            }

            handler.postDelayed(new Runnable() {
                // Runs on the main looper after the delay unless a terminal callback removed it
                // first.
                @Override
                public void run() {
                    // The flag check covers a callback that finished before this runnable was
                    // posted, when removeCallbacksAndMessages had nothing to remove yet.
                    synchronized (syncObj) {
                        if (finished[0]) {
                            return;
                        }
                    }
                    // Any earlier popup is closed with -1 and dropped before a new one is built.
                    if (m_adDialog != null) {
                        if (m_adDialog.isShowing()) {
                            m_adDialog.close(-1);
                        }

                        m_adDialog = null;
                    }

                    m_adDialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_OK_NO_BACK,
                            new IMsgBoxListener() {
                                // Only a result other than -1 counts as an answer; -1, the value
                                // close(-1) passes here and in closeMsgBox, leaves the wait
                                // running.
                                @Override
                                public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
                                                           int nSelectedItemIndex, Object objTag) {

                                    Trace.Debug(">> IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP nResultCode : " + nResultCode);
                                    if (nResultCode != -1) {
                                        // All three listener methods are empty, so the transfer's
                                        // outcome never changes this settlement's result.
                                        DataManager.getInstance().postCatSmsTransfer(new IDataTransferListener() {
                                            @Override
                                            public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {}

                                            @Override
                                            public void onResponseData(int nDataID, Data objResponseData) {}

                                            @Override
                                            public void onFatalError(int nError, String strErrorMsg) {}
                                        });

                                        // The popup result is written out through MSDMLogger
                                        // before the failure is recorded.
                                        MSDMLogger.fileCreate("nResultCode : " + nResultCode);

                                        // Same failure recording as the terminal callbacks, then
                                        // finished is set so the waiting thread returns.
                                        back.setMsg(getContext().getString(R.string.str_pay_request_fail_dlg_msg));
                                        back.setResultCode(-9990);

                                        stlmtChangeErrorEnd("0000********0000", "CAT Device return failed", "", 0L, -1L, "N", "0", "-1", "-1", "", getContext().getString(R.string.str_pay_request_fail_dlg_msg), false);

                                        back.setSaleUid(getChangeStlmt().getSaleUid());
                                        back.setStlmtUid(getChangeStlmt().getStlmtUid());

                                        synchronized (syncObj) {
                                            finished[0] = true;
                                            syncObj.notifyAll();
                                        }
                                    }
                                }
                            });

                    // The popup id MSGBOX_ID_CHECK_SETTLEMENT_POPUP is what lets the terminal
                    // callbacks find and close it through closeMsgBox. It cannot be cancelled, has
                    // one OK button, and tells the user the terminal did not respond and to
                    // register the payment manually once the terminal is done.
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

            // Blocks until finished is true, re-checking after each wakeup. An interrupt ends the
            // wait early, and the callback is returned in whatever state it has then.
            synchronized (syncObj) {
                try {
                    while (!finished[0]) {
                        syncObj.wait();
                    }
                } catch (InterruptedException e) {

                }
            }
        }

        return onCallBack;
    }

    /**
     * Cancels a changed card settlement. The original record is loaded by the caller's settlement
     * uid. The cancel goes through PaymentHelper.cancelCard only when it is not forced and
     * getCatUseYn() of the cancel record is false; otherwise it is recorded locally. Unlike
     * changeStlmt it neither blocks on a lock nor shows a popup.
     */
    public OnCallBack changeStlmtCancel(boolean isForce, StlmtInfo data) {

        // Declared as Object and cast to OnCallBack at each use; both branches assign it.
        Object onCallBack = null;
        // Supplies the original approval date, number, time, total amount, corp codes and
        // instalment count.
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());

        // Called before getCancelStlmt() is read; the tip, VAT, store open date and uids below
        // come from that cancel record.
        stlmtChangeCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

        // 강제 취소일 경우 강제취소
        // 본 단말 결제일 경우 일반 취소

        if (isForce == false && getCancelStlmt().getCatUseYn() == false) {

            // Card-cancel parameters: approval fields and total from the original record; card
            // number, WCC type, signature and background colour from the caller.
            CardInputParam param = new CardInputParam();

            param.setApprDate(orgStlmt.getStlmtAprvYmd());
            Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());

            param.setApprNum(orgStlmt.getStlmtAprvNum());
            Trace.Debug("paymentManager 승인번호:" + param.getApprNum());

            param.setApprTime(orgStlmt.getStlmtAprvHms());
            Trace.Debug("paymentManager 승인시간:" + param.getApprTime());

            param.setCardNum(data.getCardNum());
            // Only the masked card number is traced, while the full number goes into the
            // parameters.
            Trace.Debug("paymentManager 카드번호:" + data.getMaskedCardNumber());

            param.setCardWcc(data.getCardWccType());
            Trace.Debug("paymentManager WCC TYPE=" + param.getCardWcc());

            // Built from the store open date, this POS's name and the cancel uid; it must be
            // numeric, since the error path parses it with Long.parseLong.
            param.setReceiptNum(getReqAprvNum(getCancelStlmt().getStoreOpenYmd(), DStorePos.getInstance(m_context).getPosNm(), getCancelStlmt().getStlmtUid()));
            Trace.Debug("paymentManager 영수증번호:" + param.getReceiptNum());

            // Tip and VAT are sent as absolute values, so a stored -500 becomes "500"; the total
            // two lines below is the original amount without abs.
            param.setServiceCharge(Long.toString(Math.abs(getCancelStlmt().getTipAmt())));
            Trace.Debug("paymentManager 봉사료:" + param.getServiceCharge());

            param.setTotalAmount(Long.toString(orgStlmt.getStlmtAmt()));
            Trace.Debug("paymentManager 결제금액:" + param.getTotalAmount());

            param.setValueAddedTax(Long.toString(Math.abs(getCancelStlmt().getVatAmt())));
            Trace.Debug("paymentManager 부가세:" + param.getValueAddedTax());

            param.setSignBmp(data.getSignBmp());
            Trace.Debug("paymentManager 사인 이미지:" + param.getSignBmp().getClass().getName());

            param.setBgColor(data.getBgColor());
            Trace.Debug("paymentManager 사인 이미지 배경색:" + param.getBgColor());

            // Only an instalment count of exactly 1 is sent as 0; 0 and counts of 2 or more pass
            // through. The sale paths instead zero anything below 2.
            int payMonth = orgStlmt.getInstlmtNum();

            if (payMonth == 1) {
                payMonth = 0;
            }

            param.setPayMonth(String.valueOf(payMonth));
            Trace.Debug("paymentManager 할부 개월수:" + param.getPayMonth());

            onCallBack = PaymentHelper.getInstance(getContext()).cancelCard(param);

            // Result code 0 is success; the end hook then gets the masked card number, the
            // helper's message and its PaymentResult.
            if (((OnCallBack) onCallBack).getResultCode() == 0) {
                stlmtChangeCancelEnd(data.getMaskedCardNumber(), ((OnCallBack) onCallBack).getMsg(), (PaymentResult) ((OnCallBack) onCallBack).getObj());
            }

            else {
                // On failure the helper's object may be null; isVanRollback then stays false and
                // the null result is still handed to getApprNum, getNotiYN, getMPayResultCode,
                // getVanResultCode and getMPayResultMsg.
                PaymentResult result = ((PaymentResult)((OnCallBack) onCallBack).getObj());
                boolean isVanRollback = false;

                if (result != null) {
                    isVanRollback = result.isVanRollback();
                }

                stlmtChangeCancelErrorEnd(data.getMaskedCardNumber(), ((OnCallBack) onCallBack).getMsg(), data.getCardWccType(), Long.parseLong(param.getReceiptNum()),
                        getApprNum(result), getNotiYN(result), getRsltTp(((OnCallBack) onCallBack).getResultCode()),
                        getMPayResultCode(result, (OnCallBack) onCallBack), getVanResultCode(result), ((OnCallBack) onCallBack).getExceptionCode(), getMPayResultMsg(result,  (OnCallBack) onCallBack), isVanRollback);
            }

            ((OnCallBack) onCallBack).setSaleUid(getCancelStlmt().getSaleUid());
            ((OnCallBack) onCallBack).setStlmtUid(getCancelStlmt().getStlmtUid());
        }

        else {
            // Forced or getCatUseYn() case: nothing is sent; the original approval number and card
            // and acquirer names and codes are reused, stamped with the current date and time.
            PaymentResult result = new PaymentResult();

            java.util.Calendar cal = TimeDate.getCurCalendar();

            result.setApprNum(orgStlmt.getStlmtAprvNum());
            result.setApprDate(DbUtils.makeDbDataYMD(cal));
            result.setApprTime(DbUtils.makeDbDataHMS(cal));
            result.setAcqCorpCode(orgStlmt.getAcqCorpCd());
            result.setCardCorpCode(orgStlmt.getCdCorpCd());
            result.setCardComp(orgStlmt.getAcqCorp());
            result.setCardName(orgStlmt.getCdCorp());

            stlmtChangeCancelEnd("", "", result);
            // The first argument is 4 here, where the sale paths build their callback with 1.
            onCallBack = new OnCallBack(4, 0, "", null);
            ((OnCallBack) onCallBack).setSaleUid(getCancelStlmt().getSaleUid());
            ((OnCallBack) onCallBack).setStlmtUid(getCancelStlmt().getStlmtUid());

        }



        return (OnCallBack) onCallBack;
    }

    /**
     * Resells a sale by card with the same flow as changeStlmt, but it reads getStlmt() and
     * reports through the stlmtResale hooks.
     */
    public OnCallBack resaleStlmt(long saleUid, StlmtInfo data) {

        OnCallBack onCallBack;

        // Saved before the flag is forced to true; true records the backup approval and skips the
        // terminal.
        boolean isBackUp = data.getIsForceStlmt();

        // 강제 정산 여부를 항상 true 로 설정
        data.setForceStlmt(true);

        // Called before every getStlmt() read below, which supply the amounts and uids.
        stlmtResaleStart(saleUid, data);

        if (isBackUp == true) {
            PaymentResult result = new PaymentResult();

            // Backup path: caller's approval number with the current date and time.
            result.setApprNum(data.getBackupApprNum());

            java.util.Calendar cal = TimeDate.getCurCalendar();

            result.setApprDate(DbUtils.makeDbDataYMD(cal));
            result.setApprTime(DbUtils.makeDbDataHMS(cal));

            stlmtResaleEnd("", "", result);
            onCallBack = new OnCallBack(1, 0, "", null);
            onCallBack.setSaleUid(getStlmt().getSaleUid());
            onCallBack.setStlmtUid(getStlmt().getStlmtUid());
        }

        else {
            final Object syncObj = new Object();
            // Same rule as changeStlmt: payMonth must parse as an int, and values under 2 become
            // 0.
            int instalment = Integer.parseInt(data.getPayMonth());

            if (instalment < 2) {
                instalment = 0;
            }

            ICTradeData icData = new ICTradeData(1, instalment, getStlmt().getStlmtAmt(), getStlmt().getVatAmt(), 0L, getStlmt().getTipAmt());

            onCallBack = new OnCallBack(1, 0, "", null);
            final OnCallBack back = onCallBack;
            final boolean[] finished = new boolean[1];
            // New main-looper handler; it replaces any handler left from an earlier call on this
            // instance.
            handler = new Handler(Looper.getMainLooper());

            ExternalDeviceManager.getInstance(m_context).reqTradeByIC(icData, new IJobResultCallback() {
                // Result-only callback. Unlike changeStlmt, its success branch records only the
                // current date and time, with no approval number.
                @Override
                public void onFinish(int resultCode) {
                    if (isShowMsgBox()) {
                        closeMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
                    }    

                    handler.removeCallbacksAndMessages(null);

                    if (resultCode == 1000) {
                        PaymentResult result = new PaymentResult();

                        java.util.Calendar cal = TimeDate.getCurCalendar();

                        result.setApprDate(DbUtils.makeDbDataYMD(cal));
                        result.setApprTime(DbUtils.makeDbDataHMS(cal));

                        stlmtResaleEnd("", "", result);
                    }

                    else {

                        back.setMsg(getContext().getString(R.string.str_pay_request_fail_dlg_msg));
                        back.setResultCode(-9990);

                        // Failure goes to stlmtResaleErrorEnd with the same fixed arguments the
                        // change path uses.
                        stlmtResaleErrorEnd("0000********0000", "CAT Device return failed", "", 0L, -1L, "N", "0", "-1", "-1", "", getContext().getString(R.string.str_pay_request_fail_dlg_msg), false);
                    }

                    back.setSaleUid(getStlmt().getSaleUid());
                    back.setStlmtUid(getStlmt().getStlmtUid());

                    synchronized (syncObj) {
                        finished[0] = true;
                        syncObj.notifyAll();
                    }
                }

                // Response overload; data is the terminal's ICResponseData here.
                @Override
                public void onFinish(int resultCode, ICResponseData data) {
                    Trace.Debug("++ resultCode = " + resultCode + ", data = " + data.toString());

                    if (isShowMsgBox()) {
                        closeMsgBox(IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP);
                    }

                    handler.removeCallbacksAndMessages(null);

                    if (resultCode == 1000) {
                        PaymentResult result = new PaymentResult();

                        // response
                        result.setCardName(data.getCdCorp());
                        result.setCardComp(data.getAcqCorp());
                        result.setCardCorpCode(data.getCdCorpCd());
                        result.setAcqCorpCode(data.getAcqCorpCd());
                        result.setApprNum(data.getStlmtAprvNum());

                        java.util.Calendar cal = TimeDate.getCurCalendar();

                        result.setApprDate(DbUtils.makeDbDataYMD(cal));
                        // Approval time from the terminal; the approval date two lines above is
                        // from today's clock.
                        result.setApprTime(data.getStlmtAprvHms());

                        result.setMbrStoreNum(data.getMbrStoreNum());
                        result.setSlipNum(data.getSlipNum());

                        // Method id plus both return messages separated by a space.
                        stlmtResaleEnd(data.getMtdId(), data.getRtnMsg1() + " " + data.getRtnMsg2(), result); // 정산성공처리
                    }

                    else {

                        back.setMsg(getContext().getString(R.string.str_pay_request_fail_dlg_msg));
                        back.setResultCode(-9990);

                        stlmtResaleErrorEnd("0000********0000", "CAT Device return failed", "", 0L, -1L, "N", "0", "-1", "-1", "", getContext().getString(R.string.str_pay_request_fail_dlg_msg), false);
                    }

                    // Uids are copied on both outcomes before the waiting thread is released.
                    back.setSaleUid(getStlmt().getSaleUid());
                    back.setStlmtUid(getStlmt().getStlmtUid());

                    synchronized (syncObj) {
                        finished[0] = true;
                        syncObj.notifyAll();
                    }
                }
            });

            int time;

            // 15000 ms for DEV or QA, 65000 ms for any other target.
            if ("DEV".equalsIgnoreCase(BUILDS.BUILD_TARGET) || "QA".equalsIgnoreCase(BUILDS.BUILD_TARGET)) {
                time = MSGBOX_POPUP_DELAY_TIME_DEV;
            } else {
                time = MSGBOX_POPUP_DELAY_TIME_REAL;
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Returns if a callback already finished, including one that ran before this
                    // runnable was posted.
                    synchronized (syncObj) {
                        if (finished[0]) {
                            return;
                        }
                    }
                    if (m_adDialog != null) {
                        if (m_adDialog.isShowing()) {
                            m_adDialog.close(-1);
                        }

                        m_adDialog = null;
                    }

                    m_adDialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_OK_NO_BACK,
                            new IMsgBoxListener() {
                                @Override
                                public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
                                                           int nSelectedItemIndex, Object objTag) {

                                    Trace.Debug(">> IUiConstants.MSGBOX_ID_CHECK_SETTLEMENT_POPUP nResultCode : " + nResultCode);
                                    // Only a result other than -1 records the failure and releases
                                    // the wait.
                                    if (nResultCode != -1) {
                                        DataManager.getInstance().postCatSmsTransfer(new IDataTransferListener() {
                                            @Override
                                            public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {}

                                            @Override
                                            public void onResponseData(int nDataID, Data objResponseData) {}

                                            @Override
                                            public void onFatalError(int nError, String strErrorMsg) {}
                                        });

                                        MSDMLogger.fileCreate("nResultCode : " + nResultCode);

                                        back.setMsg(getContext().getString(R.string.str_pay_request_fail_dlg_msg));
                                        back.setResultCode(-9990);

                                        // Same fixed failure arguments as the terminal callbacks,
                                        // sent to the resale error hook.
                                        stlmtResaleErrorEnd("0000********0000", "CAT Device return failed", "", 0L, -1L, "N", "0", "-1", "-1", "", getContext().getString(R.string.str_pay_request_fail_dlg_msg), false);

                                        back.setSaleUid(getStlmt().getSaleUid());
                                        back.setStlmtUid(getStlmt().getStlmtUid());

                                        synchronized (syncObj) {
                                            finished[0] = true;
                                            syncObj.notifyAll();
                                        }
                                    }
                                }
                            });

                    // Same popup id and setup as in changeStlmt, so the resale callbacks close it
                    // the same way.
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

            // Waits for finished; an interrupt ends the wait early and returns the callback as it
            // stands.
            synchronized (syncObj) {
                try {
                    while (!finished[0]) {
                        syncObj.wait();
                    }
                } catch (InterruptedException e) {

                }
            }
        }

        return onCallBack;
    }

    /**
     * Cancels a resale settlement with the same rules as changeStlmtCancel, ending in the
     * stlmtResaleCancel hooks.
     */
    public OnCallBack resaleStlmtCancel(boolean isForce, StlmtInfo data) {

        Object onCallBack = null;
        // Original resale record; its approval data feeds both branches.
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());

        // Called before getCancelStlmt() is read below.
        stlmtResaleCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

        // 강제 취소일 경우 강제취소
        // 본 단말 결제일 경우 일반 취소

        if (isForce == false && getCancelStlmt().getCatUseYn() == false) {

            // Normal cancel only when not forced and getCatUseYn() is false; the parameters are
            // built exactly as in changeStlmtCancel.
            CardInputParam param = new CardInputParam();

            param.setApprDate(orgStlmt.getStlmtAprvYmd());
            Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());

            param.setApprNum(orgStlmt.getStlmtAprvNum());
            Trace.Debug("paymentManager 승인번호:" + param.getApprNum());

            param.setApprTime(orgStlmt.getStlmtAprvHms());
            Trace.Debug("paymentManager 승인시간:" + param.getApprTime());

            param.setCardNum(data.getCardNum());
            // Masked number in the trace, full number in the parameters.
            Trace.Debug("paymentManager 카드번호:" + data.getMaskedCardNumber());

            param.setCardWcc(data.getCardWccType());
            Trace.Debug("paymentManager WCC TYPE=" + param.getCardWcc());

            // Store open date, POS name and cancel uid; it must stay numeric for the
            // Long.parseLong in the error path.
            param.setReceiptNum(getReqAprvNum(getCancelStlmt().getStoreOpenYmd(), DStorePos.getInstance(m_context).getPosNm(), getCancelStlmt().getStlmtUid()));
            Trace.Debug("paymentManager 영수증번호:" + param.getReceiptNum());

            // Absolute tip and VAT from the cancel record; total from the original record as
            // stored.
            param.setServiceCharge(Long.toString(Math.abs(getCancelStlmt().getTipAmt())));
            Trace.Debug("paymentManager 봉사료:" + param.getServiceCharge());

            param.setTotalAmount(Long.toString(orgStlmt.getStlmtAmt()));
            Trace.Debug("paymentManager 결제금액:" + param.getTotalAmount());

            param.setValueAddedTax(Long.toString(Math.abs(getCancelStlmt().getVatAmt())));
            Trace.Debug("paymentManager 부가세:" + param.getValueAddedTax());

            param.setSignBmp(data.getSignBmp());
            Trace.Debug("paymentManager 사인 이미지:" + param.getSignBmp().getClass().getName());

            param.setBgColor(data.getBgColor());
            Trace.Debug("paymentManager 사인 이미지 배경색:" + param.getBgColor());

            // Exactly 1 is sent as 0; other counts are unchanged.
            int payMonth = orgStlmt.getInstlmtNum();

            if (payMonth == 1) {
                payMonth = 0;
            }

            param.setPayMonth(String.valueOf(payMonth));
            Trace.Debug("paymentManager 할부 개월수:" + param.getPayMonth());

            // Synchronous call; the returned callback's result code decides which end hook runs.
            onCallBack = PaymentHelper.getInstance(getContext()).cancelCard(param);

            if (((OnCallBack) onCallBack).getResultCode() == 0) {
                stlmtResaleCancelEnd(data.getMaskedCardNumber(), ((OnCallBack) onCallBack).getMsg(), (PaymentResult) ((OnCallBack) onCallBack).getObj());
            }

            else {
                // May be null; then rollback is reported as false.
                PaymentResult result = ((PaymentResult)((OnCallBack) onCallBack).getObj());
                boolean isVanRollback = false;

                if (result != null) {
                    isVanRollback = result.isVanRollback();
                }

                stlmtResaleCancelErrorEnd(data.getMaskedCardNumber(), ((OnCallBack) onCallBack).getMsg(), data.getCardWccType(), Long.parseLong(param.getReceiptNum()),
                        getApprNum(result), getNotiYN(result), getRsltTp(((OnCallBack) onCallBack).getResultCode()),
                        getMPayResultCode(result, (OnCallBack) onCallBack), getVanResultCode(result), ((OnCallBack) onCallBack).getExceptionCode(), getMPayResultMsg(result,  (OnCallBack) onCallBack), isVanRollback);
            }

            ((OnCallBack) onCallBack).setSaleUid(getCancelStlmt().getSaleUid());
            ((OnCallBack) onCallBack).setStlmtUid(getCancelStlmt().getStlmtUid());
        }

        else {
            // Local record of the cancel using the original approval number and names, stamped
            // with the current time.
            PaymentResult result = new PaymentResult();

            java.util.Calendar cal = TimeDate.getCurCalendar();

            result.setApprNum(orgStlmt.getStlmtAprvNum());
            result.setApprDate(DbUtils.makeDbDataYMD(cal));
            result.setApprTime(DbUtils.makeDbDataHMS(cal));
            result.setAcqCorpCode(orgStlmt.getAcqCorpCd());
            result.setCardCorpCode(orgStlmt.getCdCorpCd());
            result.setCardComp(orgStlmt.getAcqCorp());
            result.setCardName(orgStlmt.getCdCorp());

            stlmtResaleCancelEnd("", "", result);
            // First argument 4, matching the other cancel methods.
            onCallBack = new OnCallBack(4, 0, "", null);
            ((OnCallBack) onCallBack).setSaleUid(getCancelStlmt().getSaleUid());
            ((OnCallBack) onCallBack).setStlmtUid(getCancelStlmt().getStlmtUid());
        }

        return (OnCallBack) onCallBack;
    }

    /**
     * Cancels a refund settlement with the same steps as the other two cancel methods, ending in
     * the stlmtRefundCancel hooks.
     */
    public OnCallBack refundStlmtCancel(boolean isForce, StlmtInfo data) {

        Object onCallBack = null;
        // Original record whose approval date, number, time, total and codes are reused below.
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());

        // Called before getCancelStlmt() is read for tip, VAT, store open date and uids.
        stlmtRefundCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

        // 강제 취소일 경우 강제취소
        // 본 단말 결제일 경우 일반 취소

        if (isForce == false && getCancelStlmt().getCatUseYn() == false) {

            // Sent to PaymentHelper only when not forced and getCatUseYn() is false.
            CardInputParam param = new CardInputParam();

            param.setApprDate(orgStlmt.getStlmtAprvYmd());
            Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());

            param.setApprNum(orgStlmt.getStlmtAprvNum());
            Trace.Debug("paymentManager 승인번호:" + param.getApprNum());

            param.setApprTime(orgStlmt.getStlmtAprvHms());
            Trace.Debug("paymentManager 승인시간:" + param.getApprTime());

            param.setCardNum(data.getCardNum());
            // The trace shows the masked card number only.
            Trace.Debug("paymentManager 카드번호:" + data.getMaskedCardNumber());

            param.setCardWcc(data.getCardWccType());
            Trace.Debug("paymentManager WCC TYPE=" + param.getCardWcc());

            // Must be numeric, because the error path parses it with Long.parseLong.
            param.setReceiptNum(getReqAprvNum(getCancelStlmt().getStoreOpenYmd(), DStorePos.getInstance(m_context).getPosNm(), getCancelStlmt().getStlmtUid()));
            Trace.Debug("paymentManager 영수증번호:" + param.getReceiptNum());

            // Tip and VAT as absolute values; total from the original record without abs.
            param.setServiceCharge(Long.toString(Math.abs(getCancelStlmt().getTipAmt())));
            Trace.Debug("paymentManager 봉사료:" + param.getServiceCharge());

            param.setTotalAmount(Long.toString(orgStlmt.getStlmtAmt()));
            Trace.Debug("paymentManager 결제금액:" + param.getTotalAmount());

            param.setValueAddedTax(Long.toString(Math.abs(getCancelStlmt().getVatAmt())));
            Trace.Debug("paymentManager 부가세:" + param.getValueAddedTax());

            param.setSignBmp(data.getSignBmp());
            Trace.Debug("paymentManager 사인 이미지:" + param.getSignBmp().getClass().getName());

            param.setBgColor(data.getBgColor());
            Trace.Debug("paymentManager 사인 이미지 배경색:" + param.getBgColor());

            // An instalment count of 1 becomes 0; every other count is sent as stored.
            int payMonth = orgStlmt.getInstlmtNum();

            if (payMonth == 1) {
                payMonth = 0;
            }

            param.setPayMonth(String.valueOf(payMonth));
            Trace.Debug("paymentManager 할부 개월수:" + param.getPayMonth());

            // Returns synchronously; result code 0 selects stlmtRefundCancelEnd.
            onCallBack = PaymentHelper.getInstance(getContext()).cancelCard(param);

            if (((OnCallBack) onCallBack).getResultCode() == 0) {
                stlmtRefundCancelEnd(data.getMaskedCardNumber(), ((OnCallBack) onCallBack).getMsg(), (PaymentResult) ((OnCallBack) onCallBack).getObj());
            }

            else {
                // A null result leaves isVanRollback false and is still passed to the helper
                // getters.
                PaymentResult result = ((PaymentResult)((OnCallBack) onCallBack).getObj());
                boolean isVanRollback = false;

                if (result != null) {
                    isVanRollback = result.isVanRollback();
                }

                stlmtRefundCancelErrorEnd(data.getMaskedCardNumber(), ((OnCallBack) onCallBack).getMsg(), data.getCardWccType(), Long.parseLong(param.getReceiptNum()),
                        getApprNum(result), getNotiYN(result), getRsltTp(((OnCallBack) onCallBack).getResultCode()),
                        getMPayResultCode(result, (OnCallBack) onCallBack), getVanResultCode(result), ((OnCallBack) onCallBack).getExceptionCode(), getMPayResultMsg(result,  (OnCallBack) onCallBack), isVanRollback);
            }

            ((OnCallBack) onCallBack).setSaleUid(getCancelStlmt().getSaleUid());
            ((OnCallBack) onCallBack).setStlmtUid(getCancelStlmt().getStlmtUid());
        }

        else {
            // Forced or getCatUseYn() path: recorded locally with the original approval number and
            // names, stamped now.
            PaymentResult result = new PaymentResult();

            java.util.Calendar cal = TimeDate.getCurCalendar();

            result.setApprNum(orgStlmt.getStlmtAprvNum());
            result.setApprDate(DbUtils.makeDbDataYMD(cal));
            result.setApprTime(DbUtils.makeDbDataHMS(cal));
            result.setAcqCorpCode(orgStlmt.getAcqCorpCd());
            result.setCardCorpCode(orgStlmt.getCdCorpCd());
            result.setCardComp(orgStlmt.getAcqCorp());
            result.setCardName(orgStlmt.getCdCorp());

            stlmtRefundCancelEnd("", "", result);
            onCallBack = new OnCallBack(4, 0, "", null);
            ((OnCallBack) onCallBack).setSaleUid(getCancelStlmt().getSaleUid());
            ((OnCallBack) onCallBack).setStlmtUid(getCancelStlmt().getStlmtUid());
        }

        // Carries the cancel record's sale and settlement uids in either branch.
        return (OnCallBack) onCallBack;
    }

    /**
     * True only while a popup object exists and reports isShowing(); false before the first
     * timeout.
     */
    public boolean isShowMsgBox() {
        boolean bRet = false;
        if (m_adDialog != null) {
            bRet = m_adDialog.isShowing();
        }
        return bRet;
    }

    /**
     * Closes the popup with -1 only when its id equals nMsgBoxId and it is showing; other ids and
     * a missing popup do nothing.
     */
    public void closeMsgBox(int nMsgBoxId) {
        Trace.Debug("++ AbstractPage.closeMsgBox() nMsgBoxId=" + nMsgBoxId);
        if (nMsgBoxId == getCurrentMsgboxId() && isShowMsgBox()) {
            m_adDialog.close(-1);
        }
        Trace.Debug("-- AbstractPage.closeMsgBox()");
    }

    /**
     * The popup's id, or -1 when no popup has been created yet.
     */
    public int getCurrentMsgboxId() {
        int nMsgBoxID = -1;
        if (m_adDialog != null) {
            nMsgBoxID = m_adDialog.getMsgBoxID();
        }
        return nMsgBoxID;
    }
}
