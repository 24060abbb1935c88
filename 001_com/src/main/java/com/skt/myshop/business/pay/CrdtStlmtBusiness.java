/*
 * Runs on-account (credit) settlements for a sale change and a resale, and cancels change, resale
 * and refund settlements. It does this by registering or cancelling a customer credit entry
 * through DataManager and recording the outcome through start and end hooks inherited from
 * StlmtBusiness. Each public method records a start, then posts a request whose listener writes
 * the result code and message into shared fields and records a success or error end. Finally it
 * wraps those fields into an OnCallBack. Non-forced cancels first reconcile the customer's credit
 * and stop with code -9991 if that fails. Forced cancels skip both reconciliation and the server
 * call and close the record locally. Because the result fields are shared, one instance must run
 * one settlement at a time.
 */
package com.skt.myshop.business.pay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerAddData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerCancelData;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.model.Settlement;
import com.skt.myshop.payment.component.PaymentHelper;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.util.HomeUtility;

import java.util.Calendar;

/**
 * 여신 결제
 */

public class CrdtStlmtBusiness extends StlmtBusiness {
    /**
     * Result code for the most recent request: 0 after a successful response, otherwise the error
     * number passed to the listener. The public methods copy it into the OnCallBack they return.
     */
    private int     m_nResCd;
    /**
     * Message returned with the callback. After a successful add it is the customer name, a pipe,
     * then the masked mobile number. On errors it is the server message, or the network I/O string
     * resource when that message is empty.
     */
    private String  m_strRtnMsg;

    // 신용거래내역(CRDT_HIS)
    private long    m_lCrdtHisUid;

    /**
     * Starts with no credit history id (-1) until a successful add response supplies one. The id
     * is not reset between calls, so it keeps the last add's value.
     */
    public CrdtStlmtBusiness(Context context, SQLiteDatabase db) {
        super(context, db);
        m_lCrdtHisUid = -1;
    }

    /**
     * Registers the settled amount as a new credit entry for the customer against the change
     * settlement, then returns code 22 with the outcome. stlmtChangeStart must run first because
     * getChangeStlmt() supplies the settlement uid sent to the server and the sale and settlement
     * uids put in the callback.
     */
    public OnCallBack changeStlmt(long lSbId, final IVanConstants.StlmtInfo data) {
        stlmtChangeStart(lSbId, data);

        final DataManager objDataManager = DataManager.getInstance();
        // Sends the customer uid, the change settlement uid, today as yyyyMMdd and the price as a
        // long, with kind CRDT_CRT. Long.parseLong throws NumberFormatException for an empty or
        // non-numeric price, and that happens after the start has already been recorded.
        objDataManager.postCrdtCustomerAdd(data.getCstUid(), getChangeStlmt().getStlmtUid(), TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD),
                Long.parseLong(data.getSettlePrice()), "CRDT_CRT", new IDataTransferListener() {

            // Records the error end with the raw server message. The message returned to the
            // caller falls back to a resource string when that raw message is empty.
            @Override
            public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                // 매출 변경 결제 결과 기록
                stlmtChangeErrorEnd(HomeUtility.getMaskedCardNumberString(String.valueOf(data.getCustomerData().getCstCdNum())), strErrorMsg, "",
                        -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                // An empty or null server message is replaced by the localized network I/O text,
                // so the caller never receives a blank error.
                String strErrMsg = UtilStr.isEmpty(strErrorMsg) ? getContext().getString(R.string.str_net_io_exception) : strErrorMsg;
                m_strRtnMsg = strErrMsg;

                m_nResCd = nError;
            }

            @Override
            public void onResponseData(int nDataID, Data objResponseData) {
                // The response is cast to the add type. Its credit history uid is kept in the
                // field and also stored in the payment result, so the ended settlement is linked
                // to the new credit entry.
                ProdCrdtCustomerAddData objRes = (ProdCrdtCustomerAddData)objResponseData;
                m_lCrdtHisUid = objRes.getCrdtHisUid();

                m_strRtnMsg = data.getCustomerData().getCstNm()+"|";
                m_strRtnMsg += HomeUtility.getMaskingPhoneNumberFormat(data.getCustomerData().getCstMb());
                m_nResCd = 0;

                IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
                // Approval number is store open date plus POS uid plus the last five digits of the
                // zero-padded settlement uid. For example, uid 42 formats to "00042" and is kept
                // whole, while uid 1234567 formats to "1234567" and substring(2) keeps "34567".
                result.setApprNum(getChangeStlmt().getStoreOpenYmd() + getChangeStlmt().getPosUid()
                        + String.format("%05d", getChangeStlmt().getStlmtUid()).substring(String.format("%05d", getChangeStlmt().getStlmtUid()).length() - 5));
                // One Calendar instance feeds both the date and the time, so they describe the
                // same moment.
                Calendar now = TimeDate.getCurCalendar();
                result.setApprDate(DbUtils.makeDbDataYMD(now));
                result.setApprTime(DbUtils.makeDbDataHMS(now));
                result.setCrdtHisUid(m_lCrdtHisUid);

                // 결제 결과 기록
                stlmtChangeEnd(HomeUtility.getMaskedCardNumberString(String.valueOf(data.getCustomerData().getCstCdNum())), m_strRtnMsg, result);
            }

            @Override
            public void onFatalError(int nError, String strErrorMsg) {
                // 매출 변경 결제 결과 기록
                stlmtChangeErrorEnd(HomeUtility.getMaskedCardNumberString(String.valueOf(data.getCustomerData().getCstCdNum())), strErrorMsg, "",
                        -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                String strErrMsg = UtilStr.isEmpty(strErrorMsg) ? getContext().getString(R.string.str_net_io_exception) : strErrorMsg;
                m_strRtnMsg = strErrMsg;

                m_nResCd = nError;
            }
        }, true);

        // The callback is built from the fields the listener writes. It therefore reports this
        // request only if a listener method has run before postCrdtCustomerAdd returns.
        OnCallBack objCallBack = new OnCallBack(22, m_nResCd, m_strRtnMsg, null);
        objCallBack.setSaleUid(getChangeStlmt().getSaleUid());
        objCallBack.setStlmtUid(getChangeStlmt().getStlmtUid());

        return objCallBack;
    }

    /**
     * Cancels a change settlement paid on credit. The original settlement, loaded by uid from the
     * local database, supplies the credit history uid to cancel, the masked method id and return
     * message for the end record, and, for forced cancels, the original approval number.
     */
    public OnCallBack changeStlmtCancel(boolean isForce, IVanConstants.StlmtInfo data) {
        // 결제 원거래 정보
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());
        // Non-forced cancels reconcile the customer's credit first. A null result or any non-zero
        // code returns -9991 before anything about the cancel is recorded.
        if (!isForce) {
            // 외상 대사 진행
            OnCallBack objCompareRes = PaymentHelper.getInstance(getContext()).startCrdtCompare(15, orgStlmt);
            if (objCompareRes == null || objCompareRes.getResultCode() != 0) {
                return new OnCallBack(15, -9991, "외상 대사 진행 실패", null);
            }
        }

        // 결제 취소 시작 정보 기록
        stlmtChangeCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

        OnCallBack objCallBack;
        // The same isForce flag decides twice: once to skip reconciliation, and here to choose
        // between a server cancel and a local close.
        if (!isForce) {
            // 외상 변경 결제 취소
            String strCnclYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
            final DataManager objDataManager = DataManager.getInstance();
            // Cancels the credit entry made by the original settlement, tagged with the cancel
            // settlement uid that stlmtChangeCancelStart prepared, kind CRDT_CRT_CNCL, dated
            // today.
            objDataManager.postCrdtCustomerCancel(orgStlmt.getCrdtHisUid(),
                    data.getCstUid(),
                    getCancelStlmt().getStlmtUid(),
                    strCnclYmd,
                    "CRDT_CRT_CNCL",
                    new IDataTransferListener() {
                        @Override
                        public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                            // 매출 변경 취소 결제 결과 기록
                            stlmtChangeCancelErrorEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                            m_nResCd = nError;
                            String strErrMsg = UtilStr.isEmpty(strErrorMsg) ? getContext().getString(R.string.str_net_io_exception) : strErrorMsg;
                            m_strRtnMsg = strErrMsg;
                        }

                        @Override
                        public void onResponseData(int nDataID, Data objResponseData) {
                            ProdCrdtCustomerCancelData objRes = (ProdCrdtCustomerCancelData) objResponseData;

                            // Success reuses the original settlement's return message and masked
                            // method id, so the cancel record shows the same customer text as the
                            // sale it reverses.
                            String strRtnMsg = orgStlmt.getStlmtRtnMsg();
                            // 결제 취소 결과 조합
                            final IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
                            result.setApprNum(getCancelStlmt().getStoreOpenYmd() + getCancelStlmt().getPosUid() +
                                    String.format("%05d", getCancelStlmt().getStlmtUid()).substring(String.format("%05d", getCancelStlmt().getStlmtUid()).length() - 5));
                            Calendar now = TimeDate.getCurCalendar();
                            result.setApprDate(DbUtils.makeDbDataYMD(now));
                            result.setApprTime(DbUtils.makeDbDataHMS(now));
                            // The credit history uid here comes from the cancel response, not from
                            // m_lCrdtHisUid.
                            result.setCrdtHisUid(objRes.getCrdtHisUid());

                            // 변경 결제 취소 기록
                            stlmtChangeCancelEnd(orgStlmt.getEncStlmtMtdId(), strRtnMsg, result);

                            // Only the code is set on success. The message returned alongside it
                            // is whatever m_strRtnMsg already held.
                            m_nResCd = 0;
                        }

                        @Override
                        public void onFatalError(int nError, String strErrorMsg) {
                            // 매출 변경 취소 결제 예외 처리
                            // 결제 결과 기록
                            stlmtChangeCancelErrorEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                            m_nResCd = nError;
                            String strErrMsg = UtilStr.isEmpty(strErrorMsg) ? getContext().getString(R.string.str_net_io_exception) : strErrorMsg;
                            m_strRtnMsg = strErrMsg;
                        }
                    }, true
            );

            // Code 15 carries the listener's outcome together with the uids of the cancel
            // settlement, not the original one.
            objCallBack = new OnCallBack(15, m_nResCd, m_strRtnMsg, null);
            objCallBack.setSaleUid(getCancelStlmt().getSaleUid());
            objCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());
        } else {
            // 변경 결제 취소 기록
            final IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
            // Forced cancel makes no server call. The original approval number is reused, the date
            // and time are now, and no credit history uid is set on the result.
            result.setApprNum(orgStlmt.getStlmtAprvNum());
            Calendar now = TimeDate.getCurCalendar();
            result.setApprDate(DbUtils.makeDbDataYMD(now));
            result.setApprTime(DbUtils.makeDbDataHMS(now));

            stlmtChangeCancelEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), result);

            // Forced cancel reports success with an empty message whenever it reaches this point.
            objCallBack = new OnCallBack(15, 0, "", null);
            objCallBack.setSaleUid(getCancelStlmt().getSaleUid());
            objCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());
        }

        return objCallBack;
    }

    /**
     * Same flow as changeStlmt, but for a resale. stlmtResaleStart prepares the settlement read
     * through getStlmt(), and stlmtResaleEnd or stlmtResaleErrorEnd close it. The callback again
     * carries code 22.
     */
    public OnCallBack resaleStlmt(long lSbId, final IVanConstants.StlmtInfo data) {
        stlmtResaleStart(lSbId, data);

        final DataManager objDataManager = DataManager.getInstance();
        // Same request as the change path, but keyed by the resale settlement uid. The same parse
        // exception applies to a malformed price.
        objDataManager.postCrdtCustomerAdd(data.getCstUid(), getStlmt().getStlmtUid(), TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD),
                Long.parseLong(data.getSettlePrice()), "CRDT_CRT", new IDataTransferListener() {

            @Override
            public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                // 매출 재판매 결제 결과 기록
                stlmtResaleErrorEnd(HomeUtility.getMaskedCardNumberString(String.valueOf(data.getCustomerData().getCstCdNum())), strErrorMsg, "",
                        -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                String strErrMsg = UtilStr.isEmpty(strErrorMsg) ? getContext().getString(R.string.str_net_io_exception) : strErrorMsg;
                m_strRtnMsg = strErrMsg;

                m_nResCd = nError;
            }

            @Override
            public void onResponseData(int nDataID, Data objResponseData) {
                ProdCrdtCustomerAddData objRes = (ProdCrdtCustomerAddData)objResponseData;
                // Overwrites the credit history uid left by any earlier add on this instance.
                m_lCrdtHisUid = objRes.getCrdtHisUid();

                m_strRtnMsg = data.getCustomerData().getCstNm()+"|";
                m_strRtnMsg += HomeUtility.getMaskingPhoneNumberFormat(data.getCustomerData().getCstMb());
                m_nResCd = 0;

                // 재판매 결과 조합
                IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
                // Same five-digit approval number rule as the change path, taken from the resale
                // settlement.
                result.setApprNum(getStlmt().getStoreOpenYmd() + getStlmt().getPosUid() +
                        String.format("%05d", getStlmt().getStlmtUid()).substring(String.format("%05d", getStlmt().getStlmtUid()).length() - 5));
                Calendar now = TimeDate.getCurCalendar();
                result.setApprDate(DbUtils.makeDbDataYMD(now));
                result.setApprTime(DbUtils.makeDbDataHMS(now));
                result.setCrdtHisUid(m_lCrdtHisUid);

                // 결제 결과 기록
                stlmtResaleEnd(HomeUtility.getMaskedCardNumberString(String.valueOf(data.getCustomerData().getCstCdNum())), m_strRtnMsg, result);
            }

            @Override
            public void onFatalError(int nError, String strErrorMsg) {
                // 매출 재판매 결제 예외 처리
                // 결제 결과 기록
                stlmtResaleErrorEnd(HomeUtility.getMaskedCardNumberString(String.valueOf(data.getCustomerData().getCstCdNum())), strErrorMsg, "",
                        -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                String strErrMsg = UtilStr.isEmpty(strErrorMsg) ? getContext().getString(R.string.str_net_io_exception) : strErrorMsg;
                m_strRtnMsg = strErrMsg;

                m_nResCd = nError;
            }
        }, true);

        // Reads the shared result fields after the post, with the same dependency on the listener
        // having run first.
        OnCallBack objCallBack = new OnCallBack(22, m_nResCd, m_strRtnMsg, null);
        objCallBack.setSaleUid(getStlmt().getSaleUid());
        objCallBack.setStlmtUid(getStlmt().getStlmtUid());

        return objCallBack;
    }

    /**
     * Cancels a resale settlement. The steps match changeStlmtCancel, except that the start, end
     * and error end go to the resale-cancel hooks.
     */
    public OnCallBack resaleStlmtCancel(boolean isForce, IVanConstants.StlmtInfo data) {
        // 결제 원거래 정보
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());
        // Reconciliation and its -9991 early return work as in the change cancel; forcing skips
        // them.
        if (!isForce) {
            // 외상 대사 진행
            OnCallBack objCompareRes = PaymentHelper.getInstance(getContext()).startCrdtCompare(15, orgStlmt);
            if (objCompareRes == null || objCompareRes.getResultCode() != 0) {
                return new OnCallBack(15, -9991, "외상 대사 진행 실패", null);
            }
        }

        // 결제 취소 시작 정보 기록
        stlmtResaleCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

        OnCallBack objCallBack;
        if (!isForce) {
            // 외상 재판매 취소 결제
            String strCnclYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
            final DataManager objDataManager = DataManager.getInstance();
            // The cancel settlement uid sent here exists only after stlmtResaleCancelStart has run
            // above.
            objDataManager.postCrdtCustomerCancel(orgStlmt.getCrdtHisUid(),
                    data.getCstUid(),
                    getCancelStlmt().getStlmtUid(),
                    strCnclYmd,
                    "CRDT_CRT_CNCL",
                    new IDataTransferListener() {
                        @Override
                        public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                            // 재판매 취소 결제 결과 기록
                            stlmtResaleCancelErrorEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                            m_nResCd = nError;
                            String strErrMsg = UtilStr.isEmpty(strErrorMsg) ? getContext().getString(R.string.str_net_io_exception) : strErrorMsg;
                            m_strRtnMsg = strErrMsg;
                        }

                        @Override
                        public void onResponseData(int nDataID, Data objResponseData) {
                            ProdCrdtCustomerCancelData objRes = (ProdCrdtCustomerCancelData) objResponseData;

                            // The original return message and masked method id go into the end
                            // record, as in the change cancel.
                            String strRtnMsg = orgStlmt.getStlmtRtnMsg();
                            // 결제 취소 결과 조합
                            final IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
                            result.setApprNum(getCancelStlmt().getStoreOpenYmd() + getCancelStlmt().getPosUid() +
                                    String.format("%05d", getCancelStlmt().getStlmtUid()).substring(String.format("%05d", getCancelStlmt().getStlmtUid()).length() - 5));
                            Calendar now = TimeDate.getCurCalendar();
                            result.setApprDate(DbUtils.makeDbDataYMD(now));
                            result.setApprTime(DbUtils.makeDbDataHMS(now));
                            result.setCrdtHisUid(objRes.getCrdtHisUid());

                            // 재판매 결제 취소 기록
                            stlmtResaleCancelEnd(orgStlmt.getEncStlmtMtdId(), strRtnMsg, result);

                            // As in the change cancel, only the code is reset on success.
                            m_nResCd = 0;
                        }

                        @Override
                        public void onFatalError(int nError, String strErrorMsg) {
                            // 재판매 취소 결제 예외 처리
                            // 결제 결과 기록
                            stlmtResaleCancelErrorEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                            m_nResCd = nError;
                            String strErrMsg = UtilStr.isEmpty(strErrorMsg) ? getContext().getString(R.string.str_net_io_exception) : strErrorMsg;
                            m_strRtnMsg = strErrMsg;
                        }
                    }, true
            );

            // Result code 15 with the listener's outcome and the uids of the cancel settlement.
            objCallBack = new OnCallBack(15, m_nResCd, m_strRtnMsg, null);
            objCallBack.setSaleUid(getCancelStlmt().getSaleUid());
            objCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());
        } else {
            // 결제 취소 결과 조합
            final IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
            // Forced resale cancel reuses the original approval number without contacting the
            // server.
            result.setApprNum(orgStlmt.getStlmtAprvNum());
            Calendar now = TimeDate.getCurCalendar();
            result.setApprDate(DbUtils.makeDbDataYMD(now));
            result.setApprTime(DbUtils.makeDbDataHMS(now));

            // 재판매 결제 취소 기록
            stlmtResaleCancelEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), result);

            objCallBack = new OnCallBack(15, 0, "", null);
            objCallBack.setSaleUid(getCancelStlmt().getSaleUid());
            objCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());
        }

        return objCallBack;
    }

    /**
     * Cancels a refund settlement on credit, in the same order as the other cancels: load the
     * original and optionally reconcile. It then records the start with stlmtRefundCancelStart and
     * either posts the credit cancel or, when forced, closes locally.
     */
    public OnCallBack refundStlmtCancel(boolean isForce, IVanConstants.StlmtInfo data) {
        // 결제 원거래 정보
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());
        if (!isForce) {
            // 외상 대사 진행
            OnCallBack objCompareRes = PaymentHelper.getInstance(getContext()).startCrdtCompare(15, orgStlmt);
            if (objCompareRes == null || objCompareRes.getResultCode() != 0) {
                return new OnCallBack(15, -9991, "외상 대사 진행 실패", null);
            }
        }

        // 결제 취소 시작 정보 기록
        stlmtRefundCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

        OnCallBack objCallBack;
        if (!isForce) {
            // 외상 환불 취소 결제
            String strCnclYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
            final DataManager objDataManager = DataManager.getInstance();
            // Posts the same CRDT_CRT_CNCL request as the other cancels; only the recording hooks
            // differ.
            objDataManager.postCrdtCustomerCancel(orgStlmt.getCrdtHisUid(),
                    data.getCstUid(),
                    getCancelStlmt().getStlmtUid(),
                    strCnclYmd,
                    "CRDT_CRT_CNCL",
                    new IDataTransferListener() {
                        @Override
                        public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                            // 환불 취소 결제 결과 기록
                            stlmtRefundCancelErrorEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                            m_nResCd = nError;
                            String strErrMsg = UtilStr.isEmpty(strErrorMsg) ? getContext().getString(R.string.str_net_io_exception) : strErrorMsg;
                            m_strRtnMsg = strErrMsg;
                        }

                        @Override
                        public void onResponseData(int nDataID, Data objResponseData) {
                            ProdCrdtCustomerCancelData objRes = (ProdCrdtCustomerCancelData) objResponseData;

                            // The end record keeps the original settlement's return message, while
                            // the approval number is built from the refund-cancel settlement.
                            String strRtnMsg = orgStlmt.getStlmtRtnMsg();
                            // 결제 취소 결과 조합
                            final IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
                            result.setApprNum(getCancelStlmt().getStoreOpenYmd() + getCancelStlmt().getPosUid() +
                                    String.format("%05d", getCancelStlmt().getStlmtUid()).substring(String.format("%05d", getCancelStlmt().getStlmtUid()).length() - 5));
                            Calendar now = TimeDate.getCurCalendar();
                            result.setApprDate(DbUtils.makeDbDataYMD(now));
                            result.setApprTime(DbUtils.makeDbDataHMS(now));
                            result.setCrdtHisUid(objRes.getCrdtHisUid());

                            // 환불 결제 취소 기록
                            stlmtRefundCancelEnd(orgStlmt.getEncStlmtMtdId(), strRtnMsg, result);

                            m_nResCd = 0;
                        }

                        @Override
                        public void onFatalError(int nError, String strErrorMsg) {
                            // 환불 취소 결제 예외 처리
                            // 결제 결과 기록
                            stlmtRefundCancelErrorEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                            m_nResCd = nError;
                            String strErrMsg = UtilStr.isEmpty(strErrorMsg) ? getContext().getString(R.string.str_net_io_exception) : strErrorMsg;
                            m_strRtnMsg = strErrMsg;
                        }
                    }, true
            );

            // Reports the listener's code and message under code 15 with the cancel settlement's
            // sale and settlement uids.
            objCallBack = new OnCallBack(15, m_nResCd, m_strRtnMsg, null);
            objCallBack.setSaleUid(getCancelStlmt().getSaleUid());
            objCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());
        } else {
            // 결제 취소 결과 조합
            final IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
            result.setApprNum(orgStlmt.getStlmtAprvNum());
            Calendar now = TimeDate.getCurCalendar();
            result.setApprDate(DbUtils.makeDbDataYMD(now));
            result.setApprTime(DbUtils.makeDbDataHMS(now));

            // 환불 결제 취소 기록
            stlmtRefundCancelEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), result);

            // Forced refund cancel returns code 0 and an empty message, like the other forced
            // cancels.
            objCallBack = new OnCallBack(15, 0, "", null);
            objCallBack.setSaleUid(getCancelStlmt().getSaleUid());
            objCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());
        }

        return objCallBack;
    }
}
