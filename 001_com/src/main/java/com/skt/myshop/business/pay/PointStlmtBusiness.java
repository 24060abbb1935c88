/*
 * Runs point settlements against a remote point service: earning points (accrual) or paying with
 * points for changed and resold sales, and undoing either one when a change, resale or refund is
 * cancelled. Each public method first calls a StlmtBusiness start hook. It then posts one request
 * through the DataManager singleton with an anonymous IDataTransferListener, which calls the
 * matching end or error-end hook and writes the result code, message and response object into
 * instance fields. The method finally packs those fields into an OnCallBack, so results travel
 * through state shared by every method of the instance rather than through return values. Cancels
 * read the original Settlement row first, and a forced cancel closes locally without contacting
 * the server.
 */
package com.skt.myshop.business.pay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.request.DbReqGetPointLinkStlmtUid;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointCancelPayData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointCancelSaveData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointPayData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointSaveData;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.model.Settlement;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.util.HomeUtility;

import java.util.Calendar;

/**
 * Every listener in this class writes the same instance fields, so each call overwrites whatever
 * the previous call on this object left behind.
 */
public class PointStlmtBusiness extends StlmtBusiness {
    /**
     * Last successful point-pay response. It is set only in onResponseData and never cleared, so
     * after an error it still holds an earlier success, and that value is passed into the
     * OnCallBack.
     */
    private ProdPointPayData m_objPointPayData;
    /**
     * Last successful accrual response. Like the other response fields, an error does not reset
     * it.
     */
    private ProdPointSaveData m_objPointSaveData;
    /**
     * Last successful pay-cancel response. It is passed as the data of type-18 OnCallBacks built
     * after a server call.
     */
    private ProdPointCancelPayData m_objPointCancelPayData;
    /**
     * Last successful accrual-cancel response. It is passed as the data of type-19 OnCallBacks
     * built after a server call.
     */
    private ProdPointCancelSaveData m_objPointCancelSaveData;
    /**
     * Result code copied into every OnCallBack: 0 after a success, or the error code the listener
     * received. It starts at the int default 0, the same value a success writes.
     */
    private int m_nResCd;
    /**
     * On success, a comma-joined display string whose layout depends on the branch. On error, the
     * server message, or the str_net_io_exception text when that message is empty.
     */
    private String m_strMsg;
    /**
     * Text copies of the approval number and remaining points from the last pay response, written
     * in both pay listeners.
     */
    private String m_strPayPntApprNum;
    private String m_strReaminPoint;

    /**
     * The m_db and m_context fields used by the cancel methods are not declared here, so they come
     * from StlmtBusiness through this call.
     */
    public PointStlmtBusiness(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    /**
     * Settles a changed sale with points. Accrual goes through postPointSave and yields OnCallBack
     * type 21, and point payment goes through postPointPay and yields type 20. stlmtChangeStart
     * runs first, because the pay request and the returned OnCallBack both read getChangeStlmt()
     * afterwards.
     */
    public OnCallBack changeStlmt(long saleUid, IVanConstants.StlmtInfo data) {
        OnCallBack ret = null;

        stlmtChangeStart(saleUid, data);

        // The branch is chosen by the incoming request type, whereas the cancel methods choose by
        // the method code stored on the original settlement.
        if (DbCode.isSavingStlmt(data.getReqType())) {
            // Long.parseLong on the settle price throws NumberFormatException for a null or
            // non-numeric value before any request is sent. The accrual request passes
            // data.getStlmtUid(), while the pay branch passes getChangeStlmt().getStlmtUid().
            DataManager.getInstance().postPointSave(data.getCustomerData().getCstUid(),
                data.getPntType(), Long.parseLong(data.getSettlePrice()), data.getStlmtUid(),
                new IDataTransferListener() {
                    @Override
                    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                        // Error hooks receive the masked card number, the server message as both
                        // display text and detail text, and the error code as a string. The fixed
                        // "", -1, -1, "N" arguments are identical in every error-end call in this
                        // class.
                        stlmtChangeErrorEnd(HomeUtility.getMaskedCardNumberString(data.getCustomerData().getCstCdNum()), strErrorMsg, "", -1, -1, "N", "" , String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;

                        // The hook above has already received the raw message, which may be empty.
                        // Only the caller-facing m_strMsg falls back to the resource text.
                        if(UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }

                    @Override
                    public void onResponseData(int nDataID, Data objResponseData) {
                        m_objPointSaveData = (ProdPointSaveData) objResponseData;
                        // The accrual message has two fields, "remaining points,masked name", e.g.
                        // 1200 points left gives "1200," followed by the masked name. This differs
                        // from the four-field pay message.
                        m_strMsg = m_objPointSaveData.getRemainPoint() + "," + HomeUtility.getMaskingName(data.getCustomerData().getCstNm());

                        IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
                        payResult.setSavedPoint(String.valueOf(m_objPointSaveData.getSavePoint()));
                        payResult.setApprNum(m_objPointSaveData.getApprNo());
                        payResult.setApprDate(m_objPointSaveData.getActDate());
                        // The first eight characters of the result date are dropped and the rest
                        // becomes the approval time, e.g. a 14-character value yields its last
                        // six. A value shorter than eight throws StringIndexOutOfBoundsException
                        // inside the listener, before the end hook runs.
                        payResult.setApprTime(m_objPointSaveData.getResultDate().substring(8, m_objPointSaveData.getResultDate().length()));
                        stlmtChangeEnd(HomeUtility.getMaskedCardNumberString(data.getCustomerData().getCstCdNum()), m_strMsg, payResult);

                        // The code is reset to 0 only after the end hook returns, so an exception
                        // thrown by the hook leaves the previous value in place.
                        m_nResCd = 0;
                    }

                    @Override
                    public void onFatalError(int nError, String strErrorMsg) {
                        stlmtChangeErrorEnd(HomeUtility.getMaskedCardNumberString(data.getCustomerData().getCstCdNum()), strErrorMsg, "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;

                        if(UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }
                }, true);

            // Built from the fields the listener writes, so it reflects this request only if the
            // listener has already run when postPointSave returns. It also carries the uids of
            // getChangeStlmt(), not of data.
            ret = new OnCallBack(21, m_nResCd, m_strMsg, m_objPointSaveData);
            ret.setStlmtUid(getChangeStlmt().getStlmtUid());
            ret.setSaleUid(getChangeStlmt().getSaleUid());

        } else {
            // The pay request sends the settle price as a long, the total price unchanged, the uid
            // from getChangeStlmt(), and the password carried in data.
            DataManager.getInstance().postPointPay(data.getCustomerData().getCstUid(),
                Long.parseLong(data.getSettlePrice()), data.getTotalPrice(), getChangeStlmt().getStlmtUid(), data.getPw(),
                new IDataTransferListener() {
                    @Override
                    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                        // Pay errors pass an empty first argument, where the accrual branch passes
                        // the masked card number.
                        stlmtChangeErrorEnd("", strErrorMsg, "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;

                        if(UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }

                    @Override
                    public void onResponseData(int nDataID, Data objResponseData) {
                        m_objPointPayData = (ProdPointPayData) objResponseData;
                        m_strPayPntApprNum = String.valueOf(m_objPointPayData.getApprNo());
                        m_strReaminPoint = String.valueOf(m_objPointPayData.getRemainPoint());
                        // Four comma-separated fields: masked card number, remaining points,
                        // masked name, masked phone. The pay-cancel listeners split the stored
                        // return message in this same layout and replace only field 1, so adding
                        // or reordering fields here breaks them.
                        m_strMsg = HomeUtility.getMaskedCardNumberString(data.getCustomerData().getCstCdNum())
                            + "," + m_objPointPayData.getRemainPoint()
                            + "," + HomeUtility.getMaskingName(data.getCustomerData().getCstNm())
                            + "," + HomeUtility.getMaskingPhoneNumberFormat(data.getCustomerData().getCstMb());

                        // The logged string is m_strMsg itself, built only from the masking
                        // helpers and the remaining points.
                        Trace.Debug("포인트 결제 성공 strRtnMsg : " + m_strMsg);

                        IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
                        payResult.setApprNum(m_objPointPayData.getApprNo());
                        payResult.setApprDate(m_objPointPayData.getActDate());
                        // The approval time is taken the same way as in accrual: everything after
                        // the first eight characters of the result date.
                        payResult.setApprTime(m_objPointPayData.getResultDate().substring(8, m_objPointPayData.getResultDate().length()));
                        stlmtChangeEnd("", m_strMsg, payResult);

                        m_nResCd = 0;
                    }

                    @Override
                    public void onFatalError(int nError, String strErrorMsg) {
                        stlmtChangeErrorEnd("", strErrorMsg, "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;

                        if(UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }
                }, true);

            // Type 20 for a point payment, packed from the shared fields exactly as in the accrual
            // branch.
            ret = new OnCallBack(20, m_nResCd, m_strMsg, m_objPointPayData);
            ret.setStlmtUid(getChangeStlmt().getStlmtUid());
            ret.setSaleUid(getChangeStlmt().getSaleUid());
        }

        return ret;
    }

    /**
     * Cancels a point settlement of a changed sale. The original row is read by
     * data.getStlmtUid(); if no row is found, orgStlmt is null and the next line throws. The
     * stored method code decides whether an accrual (type 19) or a payment (type 18) is undone.
     * With isForce the server is skipped.
     */
    public OnCallBack changeStlmtCancel(boolean isForce, IVanConstants.StlmtInfo data) {
        IDataTransferListener getPayListener = null;
        IDataTransferListener getCancelPayListener = null;
        OnCallBack ret = null;
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());
        // The start hook receives the original's uid, the force flag and the cancelling user and
        // memo code. getCancelStlmt() is read after it for the OnCallBack uids.
        stlmtChangeCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

        // The decision uses orgStlmt.getStlmtMtdCd(), not data's request type, so the original
        // settlement decides which kind of reversal is sent.
        boolean bSaving = DbCode.isSavingStlmt(orgStlmt.getStlmtMtdCd());
        if (!isForce) {
            long lStlmtUid = -1;
            // Looks up settlements linked to the customer and the original approval number. Index
            // 1 feeds an accrual cancel and index 0 a payment cancel, e.g. {101, 102} sends 102
            // for accrual and 101 for payment, while {101} or a null result sends -1.
            Long arrStlmtUid[] = new DbReqGetPointLinkStlmtUid(m_context, 0, orgStlmt.getCstUid(), orgStlmt.getStlmtAprvNum(), null).execute();

            if (bSaving) {
                getCancelPayListener = new IDataTransferListener() {
                    @Override
                    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                        // Cancel errors hand the hook the original's getEncStlmtMtdId() and stored
                        // return message, so the recorded message stays the original text. The
                        // server message goes only into the detail argument.
                        stlmtChangeCancelErrorEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;
                        if (UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }

                    @Override
                    public void onResponseData(int nDataID, Data objResponseData) {
                        m_objPointCancelSaveData = (ProdPointCancelSaveData) objResponseData;
                        // The accrual-cancel message is the remaining points alone, e.g. "800",
                        // with no name or card fields.
                        String strMsg = String.valueOf(m_objPointCancelSaveData.getRemainPoint());

                        IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
                        payResult.setApprNum(m_objPointCancelSaveData.getApprNo());
                        payResult.setApprDate(m_objPointCancelSaveData.getActDate());
                        payResult.setApprTime(m_objPointCancelSaveData.getResultDate().substring(8, m_objPointCancelSaveData.getResultDate().length()));
                        // Success hands the hook the original's method id, the new
                        // remaining-points message and the cancel response's approval data.
                        stlmtChangeCancelEnd(orgStlmt.getEncStlmtMtdId(), strMsg, payResult);

                        m_nResCd = 0;
                    }

                    @Override
                    public void onFatalError(int nError, String strErrorMsg) {
                        stlmtChangeCancelErrorEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;
                        if (UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }
                };

                // Both checks are needed: a shorter array would throw on index 1, and a null
                // element would throw NullPointerException when unboxed into the long.
                if (arrStlmtUid != null && arrStlmtUid.length >= 2 )
                    if(arrStlmtUid[1] != null )
                        lStlmtUid = arrStlmtUid[1];

                // The customer uid comes from data, not from orgStlmt. It is sent along with the
                // linked uid and the original approval number and approval date.
                DataManager.getInstance().postPointCancelSave(data.getCstUid(), lStlmtUid, orgStlmt.getStlmtAprvNum(), orgStlmt.getStlmtAprvYmd(), getCancelPayListener, true);

                // Same field packaging as changeStlmt, with getCancelStlmt() supplying the sale
                // and settlement uids.
                ret = new OnCallBack(19, m_nResCd, m_strMsg, m_objPointCancelSaveData);
                ret.setSaleUid(getCancelStlmt().getSaleUid());
                ret.setStlmtUid(getCancelStlmt().getStlmtUid());

            } else {
                getPayListener = new IDataTransferListener() {
                    @Override
                    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                        // Pay-cancel errors pass an empty first argument, unlike the
                        // accrual-cancel listener, which passes the original method id.
                        stlmtChangeCancelErrorEnd("", orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;
                        if (UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }

                    @Override
                    public void onResponseData(int nDataID, Data objResponseData) {
                        m_objPointCancelPayData = (ProdPointCancelPayData) objResponseData;

                        // 원 결제 메시지(카드번호,잔여포인트,이름,전화번호)에서 잔여 포인트만 갱신
                        String strRtnMsg[] = orgStlmt.getStlmtRtnMsg().split(",", -1);
                        // The original message needs at least four comma-separated fields, or this
                        // throws ArrayIndexOutOfBoundsException. Only field 1 changes:
                        // "A,1500,B,C" with 900 points left becomes "A,900,B,C". The split keeps
                        // trailing empty strings, so an empty last field still counts as a
                        // field.
                        String strMsg = strRtnMsg[0] + "," + m_objPointCancelPayData.getRemainPoint() + "," + strRtnMsg[2] + "," + strRtnMsg[3];

                        IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
                        payResult.setApprNum(m_objPointCancelPayData.getApprNo());
                        payResult.setApprDate(m_objPointCancelPayData.getActDate());
                        payResult.setApprTime(m_objPointCancelPayData.getResultDate().substring(8, m_objPointCancelPayData.getResultDate().length()));
                        // The rebuilt four-field message goes to the end hook with an empty first
                        // argument, matching the pay branch of changeStlmt.
                        stlmtChangeCancelEnd("", strMsg, payResult);

                        m_nResCd = 0;
                    }

                    @Override
                    public void onFatalError(int nError, String strErrorMsg) {
                        stlmtChangeCancelErrorEnd("", orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;
                        if (UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }
                };

                // Index 0 is read here, yet the length check still demands two entries, so a
                // one-element result leaves -1.
                if (arrStlmtUid != null && arrStlmtUid.length >= 2 )
                    if(arrStlmtUid[0] != null )
                        lStlmtUid = arrStlmtUid[0];

                // A pay cancel sends only the customer uid and linked uid, with no approval number
                // or date, unlike postPointCancelSave.
                DataManager.getInstance().postPointCancelPay(data.getCstUid(), lStlmtUid, getPayListener, true);

                ret = new OnCallBack(18, m_nResCd, m_strMsg, m_objPointCancelPayData);
                ret.setSaleUid(getCancelStlmt().getSaleUid());
                ret.setStlmtUid(getCancelStlmt().getStlmtUid());
            }

        } else {
            // A forced cancel makes no server call. The result reuses the original approval
            // number, stamps the current date and time from TimeDate.getCurCalendar() through
            // DbUtils, and passes the original return message unchanged.
            IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
            payResult.setApprNum(orgStlmt.getStlmtAprvNum());
            Calendar cal = TimeDate.getCurCalendar();
            payResult.setApprDate(DbUtils.makeDbDataYMD(cal));
            payResult.setApprTime(DbUtils.makeDbDataHMS(cal));
            stlmtChangeCancelEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), payResult);

            // The result code is 0 with an empty message and null data, because no response
            // exists. The type still follows bSaving.
            if (bSaving) {
                ret = new OnCallBack(19, 0, "", null);
            } else {
                ret = new OnCallBack(18, 0, "", null);
            }

            ret.setSaleUid(getCancelStlmt().getSaleUid());
            ret.setStlmtUid(getCancelStlmt().getStlmtUid());
        }
        return ret;
    }

    /**
     * Same accrual/pay flow as changeStlmt, but through the resale hooks and getStlmt() instead of
     * getChangeStlmt(). stlmtResaleStart must run first for the same reason.
     */
    public OnCallBack resaleStlmt(long saleUid, IVanConstants.StlmtInfo data) {
        OnCallBack ret = null;

        stlmtResaleStart(saleUid, data);

        if (DbCode.isSavingStlmt(data.getReqType())) {
            // As in changeStlmt, a non-numeric settle price throws here, and the accrual request
            // passes data.getStlmtUid().
            DataManager.getInstance().postPointSave(data.getCustomerData().getCstUid(),
                data.getPntType(), Long.parseLong(data.getSettlePrice()), data.getStlmtUid(),
                new IDataTransferListener() {
                    @Override
                    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                        // Resale errors pass the masked card number and raw server message to
                        // stlmtResaleErrorEnd. The resource fallback applies only to m_strMsg.
                        stlmtResaleErrorEnd(HomeUtility.getMaskedCardNumberString(data.getCustomerData().getCstCdNum()), strErrorMsg, "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;

                        if(UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }

                    @Override
                    public void onResponseData(int nDataID, Data objResponseData) {
                        m_objPointSaveData = (ProdPointSaveData) objResponseData;
                        // Same two-field "remaining points,masked name" layout as the change
                        // accrual.
                        m_strMsg = m_objPointSaveData.getRemainPoint() + "," + HomeUtility.getMaskingName(data.getCustomerData().getCstNm());

                        IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
                        payResult.setSavedPoint(String.valueOf(m_objPointSaveData.getSavePoint()));
                        payResult.setApprNum(m_objPointSaveData.getApprNo());
                        payResult.setApprDate(m_objPointSaveData.getActDate());
                        // A result date shorter than eight characters throws here before
                        // stlmtResaleEnd is called.
                        payResult.setApprTime(m_objPointSaveData.getResultDate().substring(8, m_objPointSaveData.getResultDate().length()));
                        stlmtResaleEnd(HomeUtility.getMaskedCardNumberString(data.getCustomerData().getCstCdNum()), m_strMsg, payResult);

                        m_nResCd = 0;
                    }

                    @Override
                    public void onFatalError(int nError, String strErrorMsg) {
                        stlmtResaleErrorEnd(HomeUtility.getMaskedCardNumberString(data.getCustomerData().getCstCdNum()), strErrorMsg, "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;

                        if(UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }
                }, true);

            // Type 21, with uids from getStlmt(); the result depends on the listener having run
            // before postPointSave returns.
            ret = new OnCallBack(21, m_nResCd, m_strMsg, m_objPointSaveData);
            ret.setStlmtUid(getStlmt().getStlmtUid());
            ret.setSaleUid(getStlmt().getSaleUid());

        } else {
            // The pay request for a resale uses getStlmt().getStlmtUid() as the settlement uid.
            DataManager.getInstance().postPointPay(data.getCustomerData().getCstUid(),
                Long.parseLong(data.getSettlePrice()), data.getTotalPrice(), getStlmt().getStlmtUid(), data.getPw(),
                new IDataTransferListener() {
                    @Override
                    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                        stlmtResaleErrorEnd("", strErrorMsg, "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;

                        if(UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }

                    @Override
                    public void onResponseData(int nDataID, Data objResponseData) {
                        m_objPointPayData = (ProdPointPayData) objResponseData;
                        m_strPayPntApprNum = String.valueOf(m_objPointPayData.getApprNo());
                        m_strReaminPoint = String.valueOf(m_objPointPayData.getRemainPoint());

                        // Must keep the four-field card, points, name, phone layout that the
                        // pay-cancel listeners split.
                        m_strMsg = HomeUtility.getMaskedCardNumberString(data.getCustomerData().getCstCdNum())
                            + "," + m_objPointPayData.getRemainPoint()
                            + "," + HomeUtility.getMaskingName(data.getCustomerData().getCstNm())
                            + "," + HomeUtility.getMaskingPhoneNumberFormat(data.getCustomerData().getCstMb());

                        Trace.Debug("포인트 결제 성공 strRtnMsg : " + m_strMsg);

                        IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
                        payResult.setApprNum(m_objPointPayData.getApprNo());
                        payResult.setApprDate(m_objPointPayData.getActDate());
                        payResult.setApprTime(m_objPointPayData.getResultDate().substring(8, m_objPointPayData.getResultDate().length()));
                        stlmtResaleEnd("", m_strMsg, payResult);

                        m_nResCd = 0;
                    }

                    @Override
                    public void onFatalError(int nError, String strErrorMsg) {
                        stlmtResaleErrorEnd("", strErrorMsg, "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;

                        if(UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }
                }, true);

            // Type 20, packed from the shared fields like every other branch.
            ret = new OnCallBack(20, m_nResCd, m_strMsg, m_objPointPayData);
            ret.setStlmtUid(getStlmt().getStlmtUid());
            ret.setSaleUid(getStlmt().getSaleUid());
        }

        return ret;
    }

    /**
     * Same cancel logic as changeStlmtCancel, routed through the resale-cancel hooks. The
     * OnCallBack uids still come from getCancelStlmt(), and a missing original row throws on the
     * next line.
     */
    public OnCallBack resaleStlmtCancel(boolean isForce, IVanConstants.StlmtInfo data) {
        IDataTransferListener getPayListener = null;
        IDataTransferListener getCancelPayListener = null;
        OnCallBack ret = null;
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());
        stlmtResaleCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

        boolean bSaving = DbCode.isSavingStlmt(orgStlmt.getStlmtMtdCd());
        if (!isForce) {
            long lStlmtUid = -1;
            // Same linked-uid lookup: index 1 for accrual cancels and index 0 for pay cancels,
            // with -1 when the result is null, shorter than two, or holds null there.
            Long arrStlmtUid[] = new DbReqGetPointLinkStlmtUid(m_context, 0, orgStlmt.getCstUid(), orgStlmt.getStlmtAprvNum(), null).execute();

            if (bSaving) {
                getCancelPayListener = new IDataTransferListener() {
                    @Override
                    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                        // Error hooks keep the original return message; the server text goes only
                        // into the detail argument.
                        stlmtResaleCancelErrorEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;
                        if (UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }

                    @Override
                    public void onResponseData(int nDataID, Data objResponseData) {
                        m_objPointCancelSaveData = (ProdPointCancelSaveData) objResponseData;
                        // The message is just the remaining points from the cancel response.
                        String strMsg = String.valueOf(m_objPointCancelSaveData.getRemainPoint());

                        IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
                        payResult.setApprNum(m_objPointCancelSaveData.getApprNo());
                        payResult.setApprDate(m_objPointCancelSaveData.getActDate());
                        payResult.setApprTime(m_objPointCancelSaveData.getResultDate().substring(8, m_objPointCancelSaveData.getResultDate().length()));
                        stlmtResaleCancelEnd(orgStlmt.getEncStlmtMtdId(), strMsg, payResult);

                        m_nResCd = 0;
                    }

                    @Override
                    public void onFatalError(int nError, String strErrorMsg) {
                        stlmtResaleCancelErrorEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;
                        if (UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }
                };

                // Guards both the array length and the element, since a null Long cannot be
                // unboxed.
                if (arrStlmtUid != null && arrStlmtUid.length >= 2 )
                    if(arrStlmtUid[1] != null )
                        lStlmtUid = arrStlmtUid[1];

                // Sends the original approval number and approval date so the service can match
                // the accrual being reversed.
                DataManager.getInstance().postPointCancelSave(data.getCstUid(), lStlmtUid, orgStlmt.getStlmtAprvNum(), orgStlmt.getStlmtAprvYmd(), getCancelPayListener, true);

                ret = new OnCallBack(19, m_nResCd, m_strMsg, m_objPointCancelSaveData);
                ret.setSaleUid(getCancelStlmt().getSaleUid());
                ret.setStlmtUid(getCancelStlmt().getStlmtUid());

            } else {
                getPayListener = new IDataTransferListener() {
                    @Override
                    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                        // Empty first argument for pay-cancel errors, as in the other cancel
                        // methods.
                        stlmtResaleCancelErrorEnd("", orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;
                        if (UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }

                    @Override
                    public void onResponseData(int nDataID, Data objResponseData) {
                        m_objPointCancelPayData = (ProdPointCancelPayData) objResponseData;

                        // 원 결제 메시지(카드번호,잔여포인트,이름,전화번호)에서 잔여 포인트만 갱신
                        String strRtnMsg[] = orgStlmt.getStlmtRtnMsg().split(",", -1);
                        // Same rewrite as in changeStlmtCancel: an original message with fewer
                        // than four fields throws before stlmtResaleCancelEnd runs, so neither end
                        // hook is called.
                        String strMsg = strRtnMsg[0] + "," + m_objPointCancelPayData.getRemainPoint() + "," + strRtnMsg[2] + "," + strRtnMsg[3];

                        IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
                        payResult.setApprNum(m_objPointCancelPayData.getApprNo());
                        payResult.setApprDate(m_objPointCancelPayData.getActDate());
                        // The approval time drops the first eight characters of the cancel
                        // response's result date.
                        payResult.setApprTime(m_objPointCancelPayData.getResultDate().substring(8, m_objPointCancelPayData.getResultDate().length()));
                        stlmtResaleCancelEnd("", strMsg, payResult);

                        m_nResCd = 0;
                    }

                    @Override
                    public void onFatalError(int nError, String strErrorMsg) {
                        stlmtResaleCancelErrorEnd("", orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;
                        if (UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }
                };

                // A one-element lookup result still leaves -1, because the length check requires
                // two entries.
                if (arrStlmtUid != null && arrStlmtUid.length >= 2 )
                    if(arrStlmtUid[0] != null )
                        lStlmtUid = arrStlmtUid[0];

                // Only the customer uid and linked uid are sent for a pay cancel.
                DataManager.getInstance().postPointCancelPay(data.getCstUid(), lStlmtUid, getPayListener, true);

                ret = new OnCallBack(18, m_nResCd, m_strMsg, m_objPointCancelPayData);
                ret.setSaleUid(getCancelStlmt().getSaleUid());
                ret.setStlmtUid(getCancelStlmt().getStlmtUid());
            }

        } else {
            // A forced resale cancel: the original approval number, the current date and time, and
            // the unchanged original message, with no server call.
            IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
            payResult.setApprNum(orgStlmt.getStlmtAprvNum());
            Calendar cal = TimeDate.getCurCalendar();
            payResult.setApprDate(DbUtils.makeDbDataYMD(cal));
            payResult.setApprTime(DbUtils.makeDbDataHMS(cal));
            stlmtResaleCancelEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), payResult);

            // Type follows the stored method code, with code 0, an empty message and no data.
            if (bSaving) {
                ret = new OnCallBack(19, 0, "", null);
            } else {
                ret = new OnCallBack(18, 0, "", null);
            }

            ret.setSaleUid(getCancelStlmt().getSaleUid());
            ret.setStlmtUid(getCancelStlmt().getStlmtUid());
        }
        return ret;
    }

    /**
     * Refund-cancel version of the same logic, routed through the stlmtRefundCancel hooks. The
     * original settlement decides accrual versus payment, isForce skips the server, and
     * getCancelStlmt() supplies the returned uids.
     */
    public OnCallBack refundStlmtCancel(boolean isForce, IVanConstants.StlmtInfo data) {
        IDataTransferListener getPayListener = null;
        IDataTransferListener getCancelPayListener = null;
        OnCallBack ret = null;
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());
        stlmtRefundCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

        boolean bSaving = DbCode.isSavingStlmt(orgStlmt.getStlmtMtdCd());
        if (!isForce) {
            long lStlmtUid = -1;
            // Linked uids for the original approval number: index 1 for an accrual cancel and
            // index 0 for a pay cancel, else -1.
            Long arrStlmtUid[] = new DbReqGetPointLinkStlmtUid(m_context, 0, orgStlmt.getCstUid(), orgStlmt.getStlmtAprvNum(), null).execute();

            if (bSaving) {
                getCancelPayListener = new IDataTransferListener() {
                    @Override
                    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                        // The recorded message stays the original return message; the server error
                        // text is passed only as detail.
                        stlmtRefundCancelErrorEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;
                        if (UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }

                    @Override
                    public void onResponseData(int nDataID, Data objResponseData) {
                        m_objPointCancelSaveData = (ProdPointCancelSaveData) objResponseData;
                        // The remaining points alone form the accrual-cancel message.
                        String strMsg = String.valueOf(m_objPointCancelSaveData.getRemainPoint());

                        IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
                        payResult.setApprNum(m_objPointCancelSaveData.getApprNo());
                        payResult.setApprDate(m_objPointCancelSaveData.getActDate());
                        payResult.setApprTime(m_objPointCancelSaveData.getResultDate().substring(8, m_objPointCancelSaveData.getResultDate().length()));
                        stlmtRefundCancelEnd(orgStlmt.getEncStlmtMtdId(), strMsg, payResult);

                        m_nResCd = 0;
                    }

                    @Override
                    public void onFatalError(int nError, String strErrorMsg) {
                        stlmtRefundCancelErrorEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;
                        if (UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }
                };

                // Two entries are required, and a null element is skipped to avoid an unboxing
                // NullPointerException.
                if (arrStlmtUid != null && arrStlmtUid.length >= 2 )
                    if(arrStlmtUid[1] != null )
                        lStlmtUid = arrStlmtUid[1];

                // The customer uid is taken from data, the approval number and date from the
                // original settlement.
                DataManager.getInstance().postPointCancelSave(data.getCstUid(), lStlmtUid, orgStlmt.getStlmtAprvNum(), orgStlmt.getStlmtAprvYmd(), getCancelPayListener, true);

                // Type 19; m_objPointCancelSaveData may still hold an earlier success if this
                // request failed.
                ret = new OnCallBack(19, m_nResCd, m_strMsg, m_objPointCancelSaveData);
                ret.setSaleUid(getCancelStlmt().getSaleUid());
                ret.setStlmtUid(getCancelStlmt().getStlmtUid());

            } else {
                getPayListener = new IDataTransferListener() {
                    @Override
                    public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
                        // Pay-cancel errors pass an empty first argument to
                        // stlmtRefundCancelErrorEnd.
                        stlmtRefundCancelErrorEnd("", orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;
                        if (UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }

                    @Override
                    public void onResponseData(int nDataID, Data objResponseData) {
                        m_objPointCancelPayData = (ProdPointCancelPayData) objResponseData;

                        // 원 결제 메시지(카드번호,잔여포인트,이름,전화번호)에서 잔여 포인트만 갱신
                        String strRtnMsg[] = orgStlmt.getStlmtRtnMsg().split(",", -1);
                        // Replaces field 1 of the stored four-field message with the new remaining
                        // points. A stored message with fewer than four fields throws before
                        // stlmtRefundCancelEnd runs.
                        String strMsg = strRtnMsg[0] + "," + m_objPointCancelPayData.getRemainPoint() + "," + strRtnMsg[2] + "," + strRtnMsg[3];

                        IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
                        payResult.setApprNum(m_objPointCancelPayData.getApprNo());
                        payResult.setApprDate(m_objPointCancelPayData.getActDate());
                        // Approval time is the result date after its first eight characters;
                        // shorter values throw.
                        payResult.setApprTime(m_objPointCancelPayData.getResultDate().substring(8, m_objPointCancelPayData.getResultDate().length()));
                        stlmtRefundCancelEnd("", strMsg, payResult);

                        m_nResCd = 0;
                    }

                    @Override
                    public void onFatalError(int nError, String strErrorMsg) {
                        stlmtRefundCancelErrorEnd("", orgStlmt.getStlmtRtnMsg(), "", -1, -1, "N", "", String.valueOf(nError), "", "", strErrorMsg, false);

                        m_nResCd = nError;
                        String strRtnMsg = strErrorMsg;
                        if (UtilStr.isEmpty(strRtnMsg))
                            strRtnMsg = getContext().getString(R.string.str_net_io_exception);

                        m_strMsg = strRtnMsg;
                    }
                };

                // Index 0 is used, but only when the lookup returned at least two entries.
                if (arrStlmtUid != null && arrStlmtUid.length >= 2 )
                    if(arrStlmtUid[0] != null )
                        lStlmtUid = arrStlmtUid[0];

                // Pay cancel carries only the customer uid and the linked uid.
                DataManager.getInstance().postPointCancelPay(data.getCstUid(), lStlmtUid, getPayListener, true);

                // Type 18; the data is the last successful pay-cancel response stored on this
                // instance.
                ret = new OnCallBack(18, m_nResCd, m_strMsg, m_objPointCancelPayData);
                ret.setSaleUid(getCancelStlmt().getSaleUid());
                ret.setStlmtUid(getCancelStlmt().getStlmtUid());
            }

        } else {
            // A forced refund cancel closes locally with the original approval number, the current
            // date and time, and the original return message.
            IVanConstants.PaymentResult payResult = new IVanConstants.PaymentResult();
            payResult.setApprNum(orgStlmt.getStlmtAprvNum());
            Calendar cal = TimeDate.getCurCalendar();
            payResult.setApprDate(DbUtils.makeDbDataYMD(cal));
            payResult.setApprTime(DbUtils.makeDbDataHMS(cal));
            stlmtRefundCancelEnd(orgStlmt.getEncStlmtMtdId(), orgStlmt.getStlmtRtnMsg(), payResult);

            // Type chosen by the stored method code, with code 0 and no response data.
            if (bSaving) {
                ret = new OnCallBack(19, 0, "", null);
            } else {
                ret = new OnCallBack(18, 0, "", null);
            }

            ret.setSaleUid(getCancelStlmt().getSaleUid());
            ret.setStlmtUid(getCancelStlmt().getStlmtUid());
        }
        return ret;
    }

}
