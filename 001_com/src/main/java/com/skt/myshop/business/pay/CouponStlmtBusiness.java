/*
 * Cancels coupon settlements for refunds and returns. Without isForce, each method posts a coupon
 * cancel to the server, keyed by the original approval number, and the listener records the
 * outcome. A normal response writes a cancel start and end, while a response error or fatal error
 * writes only an error end and stores its code and message. The fields m_nResCd and m_strMsg carry
 * that outcome from the listener back to the method, which reads them right after postCouponCancel
 * returns to build the OnCallBack. With isForce, the cancel is recorded locally using the original
 * approval number and reports result 0.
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
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.model.Settlement;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;

import java.util.Calendar;

public class CouponStlmtBusiness extends StlmtBusiness {

    /**
     * Holds the outcome of the last coupon cancel: 0 on a normal response, otherwise the code
     * passed to onResponseError or onFatalError.
     */
    private int m_nResCd;
    /**
     * Holds the message for a failed cancel. An empty error text is replaced by the
     * str_net_io_exception string resource.
     */
    private String m_strMsg;

    public CouponStlmtBusiness(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    /**
	 * 환불 취소 처리
	 * @param data
	 * @return
	 */
	public OnCallBack refundStlmtCancel(boolean isForce, IVanConstants.StlmtInfo data) {
	    // The original settlement supplies both the approval number sent to the server and the one
	    // reused as the cancel's approval number.
	    Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());

	    OnCallBack ret;

	    if(!isForce){

	        // 서버에 쿠폰 취소를 요청하고 응답 결과로 취소 처리한다.
            DataManager.getInstance().postCouponCancel(Long.parseLong(orgStlmt.getStlmtAprvNum()), new IDataTransferListener() {
                @Override
                public void onResponseError(int nDataID, int error, String errorMessage, Data objData) {

                    // Records a failed refund cancel without any preceding start call. The error
                    // code goes in as text in the eighth argument, and errorMessage is passed
                    // twice.
                    stlmtRefundCancelErrorEnd("", errorMessage, "", -1L, -1L, "N", "", String.valueOf(error), "", "", errorMessage, false);

                    m_nResCd = error;
                    m_strMsg = UtilStr.isEmpty(errorMessage) ? getContext().getString(R.string.str_net_io_exception) : errorMessage;
                }

                @Override
                public void onResponseData(int nDataID, Data objResponseData) {

                    // Only a normal response starts the cancel, with isForce false. The original
                    // approval number, not anything read from the response, goes into the result.
                    stlmtRefundCancelStart(orgStlmt.getStlmtUid(), false, data.getCancelUsrUid(), data.getCancelMemoCd());

                    IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
                    Calendar cal = TimeDate.getCurCalendar();
                    result.setApprNum(orgStlmt.getStlmtAprvNum());
                    result.setApprDate(DbUtils.makeDbDataYMD(cal));
                    result.setApprTime(DbUtils.makeDbDataHMS(cal));

                    stlmtRefundCancelEnd("", orgStlmt.getStlmtRtnMsg(), result);

                    // Zero marks success for the OnCallBack built after the post call.
                    m_nResCd = 0;
                }

                @Override
                public void onFatalError(int nError, String s) {

                    // A fatal error is recorded the same way as a response error, with nError as
                    // the code.
                    stlmtRefundCancelErrorEnd("", s, "", -1L, -1L, "N", "", String.valueOf(nError), "", "", s, false);

                    m_nResCd = nError;
                    m_strMsg = UtilStr.isEmpty(s) ? getContext().getString(R.string.str_net_io_exception) : s;
                }
            }, true);

            // Built from the fields right after the post call returns, so the listener must have
            // stored its outcome by then. The UIDs come from getCancelStlmt().
            ret = new OnCallBack( 23, m_nResCd, m_strMsg, null);
            ret.setSaleUid(getCancelStlmt().getSaleUid());
            ret.setStlmtUid(getCancelStlmt().getStlmtUid());

        } else {

            // A forced cancel passes isForce through and never contacts the server.
            stlmtRefundCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

            // 강제 취소: 서버 요청 없이 원 승인번호로 취소 처리한다.
            IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
            result.setApprNum(orgStlmt.getStlmtAprvNum());

            Calendar cal = TimeDate.getCurCalendar();
            result.setApprDate(DbUtils.makeDbDataYMD(cal));
            result.setApprTime(DbUtils.makeDbDataHMS(cal));

            stlmtRefundCancelEnd("", orgStlmt.getStlmtRtnMsg(), result);

            // Reports result 0 with an empty message, because no server response is involved.
            ret = new OnCallBack( 23, 0, "", null);
            ret.setSaleUid(getCancelStlmt().getSaleUid());
            ret.setStlmtUid(getCancelStlmt().getStlmtUid());
        }

		return ret;
	}

    /**
     * 반품 취소 처리
     * @param data
     * @return
     */
    public OnCallBack resaleStlmtCancel(boolean isForce, IVanConstants.StlmtInfo data) {
        // Follows the same flow as refundStlmtCancel, using the resale cancel start, end and
        // error-end calls.
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());

        OnCallBack ret;

        if(!isForce){

            // 서버에 쿠폰 취소를 요청하고 응답 결과로 취소 처리한다.
            DataManager.getInstance().postCouponCancel(Long.parseLong(orgStlmt.getStlmtAprvNum()), new IDataTransferListener() {
                @Override
                public void onResponseError(int nDataID, int error, String errorMessage, Data objData) {

                    stlmtResaleCancelErrorEnd("", errorMessage, "", -1L, -1L, "N", "", String.valueOf(error), "", "", errorMessage, false);

                    m_nResCd = error;
                    m_strMsg = UtilStr.isEmpty(errorMessage) ? getContext().getString(R.string.str_net_io_exception) : errorMessage;
                }

                @Override
                public void onResponseData(int nDataID, Data objResponseData) {

                    // The resale cancel starts only once the server has answered normally.
                    stlmtResaleCancelStart(orgStlmt.getStlmtUid(), false, data.getCancelUsrUid(), data.getCancelMemoCd());

                    IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
                    Calendar cal = TimeDate.getCurCalendar();
                    result.setApprNum(orgStlmt.getStlmtAprvNum());
                    result.setApprDate(DbUtils.makeDbDataYMD(cal));
                    result.setApprTime(DbUtils.makeDbDataHMS(cal));

                    stlmtResaleCancelEnd("", orgStlmt.getStlmtRtnMsg(), result);

                    m_nResCd = 0;
                }

                @Override
                public void onFatalError(int nError, String s) {

                    stlmtResaleCancelErrorEnd("", s, "", -1L, -1L, "N", "", String.valueOf(nError), "", "", s, false);

                    m_nResCd = nError;
                    m_strMsg = UtilStr.isEmpty(s) ? getContext().getString(R.string.str_net_io_exception) : s;
                }
            }, true);

            // The result code and message are whatever the listener stored before postCouponCancel
            // returned.
            ret = new OnCallBack( 23, m_nResCd, m_strMsg, null);
            ret.setSaleUid(getCancelStlmt().getSaleUid());
            ret.setStlmtUid(getCancelStlmt().getStlmtUid());

        } else {

            stlmtResaleCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());

            // 강제 취소: 서버 요청 없이 원 승인번호로 취소 처리한다.
            IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
            result.setApprNum(orgStlmt.getStlmtAprvNum());

            Calendar cal = TimeDate.getCurCalendar();
            result.setApprDate(DbUtils.makeDbDataYMD(cal));
            result.setApprTime(DbUtils.makeDbDataHMS(cal));

            stlmtResaleCancelEnd("", orgStlmt.getStlmtRtnMsg(), result);

            // A forced resale cancel always reports 0, just like the forced refund cancel.
            ret = new OnCallBack( 23, 0, "", null);
            ret.setSaleUid(getCancelStlmt().getSaleUid());
            ret.setStlmtUid(getCancelStlmt().getStlmtUid());
        }

        return ret;
    }
}
