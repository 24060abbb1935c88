/*
 * Records cash payments, returns and their cancellations by building the approval record locally
 * instead of from an external response. Every method follows one sequence: a StlmtBusiness start
 * call, then an approval number made from the current settlement's getStoreOpenYmd, POS UID and
 * last five digits of its settlement UID, then a single current timestamp, then the matching end
 * call, and finally an OnCallBack carrying the sale and settlement UIDs. Each cancel method first
 * loads the original Settlement by the UID in the request and passes isForce as false.
 */
package com.skt.myshop.business.pay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.model.Settlement;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;

import java.util.Calendar;

/**
 * 현금 결제 전용.
 */
public class CashStlmtBusiness extends StlmtBusiness{

	public CashStlmtBusiness(Context context, SQLiteDatabase db) {
		super(context, db);
	}

	/**
	 * 결제 처리
	 * 
	 * @param saleUid
	 * @param data
	 * @return
	 */
	public OnCallBack changeStlmt(long saleUid, IVanConstants.StlmtInfo data) {
		// Runs before any read of getChangeStlmt(), which supplies the approval number and the
		// UIDs returned below.
		stlmtChangeStart(saleUid, data);

		// 승인번호는 영업개시일자 + POS UID + 결제 UID 하위 5자리로 생성한다.
		IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
		// Pads the settlement UID to at least five digits and keeps the last five, so 42 gives
		// "00042" and 1234567 gives "34567". That tail is appended to getStoreOpenYmd() and
		// getPosUid().
		result.setApprNum(getChangeStlmt().getStoreOpenYmd() + getChangeStlmt().getPosUid() + String.format("%05d", getChangeStlmt().getStlmtUid())
				.substring(String.format("%05d", getChangeStlmt().getStlmtUid()).length() - 5));
		// Date and time both come from this one Calendar, so they describe the same instant.
		Calendar cal = TimeDate.getCurCalendar();
        result.setApprDate(DbUtils.makeDbDataYMD(cal));
        result.setApprTime(DbUtils.makeDbDataHMS(cal));

		// Closes the payment with empty strings for the first two arguments and the locally built
		// result.
		stlmtChangeEnd("", "", result);

		// Reports result code 0 with an empty message, because no external step can fail here.
		OnCallBack onCallBack = new OnCallBack( 16, 0, "", null);
		onCallBack.setSaleUid(getChangeStlmt().getSaleUid());
		onCallBack.setStlmtUid(getChangeStlmt().getStlmtUid());
		return onCallBack;
	}

	/**
	 * 결제취소 처리
	 * @param data
	 * @return
	 */
	public OnCallBack changeStlmtCancel(IVanConstants.StlmtInfo data) {
		// Looks up the original settlement by the request's UID. If the DAO returns null, the next
		// line throws NullPointerException.
		Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());
		// isForce is fixed to false for cash. The cancel user and memo code come straight from the
		// request.
		stlmtChangeCancelStart(orgStlmt.getStlmtUid(), false, data.getCancelUsrUid(), data.getCancelMemoCd());

		IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
		// Uses the same five-digit tail rule as changeStlmt, but reads getCancelStlmt() instead of
		// getChangeStlmt().
		result.setApprNum(getCancelStlmt().getStoreOpenYmd() + getCancelStlmt().getPosUid() + String.format("%05d", getCancelStlmt().getStlmtUid())
				.substring(String.format("%05d", getCancelStlmt().getStlmtUid()).length() - 5));
		Calendar cal = TimeDate.getCurCalendar();
        result.setApprDate(DbUtils.makeDbDataYMD(cal));
        result.setApprTime(DbUtils.makeDbDataHMS(cal));

		stlmtChangeCancelEnd("", "", result);

		// Uses 17 for cancellations, where changeStlmt and resaleStlmt use 16.
		OnCallBack ret = new OnCallBack( 17, 0, "", null);
		ret.setSaleUid(getCancelStlmt().getSaleUid());
		ret.setStlmtUid(getCancelStlmt().getStlmtUid());
		return ret;
	}

	/**
	 * 반품 처리
	 * @param data
	 * @return
	 */
    public OnCallBack resaleStlmt(long saleUid, IVanConstants.StlmtInfo data) {
    	// Return processing reads getStlmt() rather than getChangeStlmt() for the approval number
    	// and the returned UIDs.
    	stlmtResaleStart(saleUid, data);

        IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
        result.setApprNum(getStlmt().getStoreOpenYmd() + getStlmt().getPosUid() + String.format("%05d", getStlmt().getStlmtUid())
                .substring(String.format("%05d", getStlmt().getStlmtUid()).length() - 5));
        Calendar cal = TimeDate.getCurCalendar();
        result.setApprDate(DbUtils.makeDbDataYMD(cal));
        result.setApprTime(DbUtils.makeDbDataHMS(cal));

        stlmtResaleEnd("", "", result);

        OnCallBack onCallBack = new OnCallBack( 16, 0, "", null);
		onCallBack.setSaleUid(getStlmt().getSaleUid());
		onCallBack.setStlmtUid(getStlmt().getStlmtUid());
		return onCallBack;
    }

	/**
	 * 반품 취소 처리
	 * @param data
	 * @return
	 */
    public OnCallBack resaleStlmtCancel(IVanConstants.StlmtInfo data) {
        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());
        // Follows the same steps as changeStlmtCancel, using the resale cancel start and end
        // calls.
        stlmtResaleCancelStart(orgStlmt.getStlmtUid(), false, data.getCancelUsrUid(), data.getCancelMemoCd());

        IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
        result.setApprNum(getCancelStlmt().getStoreOpenYmd() + getCancelStlmt().getPosUid() + String.format("%05d", getCancelStlmt().getStlmtUid())
                .substring(String.format("%05d", getCancelStlmt().getStlmtUid()).length() - 5));
        Calendar cal = TimeDate.getCurCalendar();
        result.setApprDate(DbUtils.makeDbDataYMD(cal));
        result.setApprTime(DbUtils.makeDbDataHMS(cal));

        stlmtResaleCancelEnd("", "", result);

        OnCallBack ret = new OnCallBack( 17, 0, "", null);
		ret.setSaleUid(getCancelStlmt().getSaleUid());
		ret.setStlmtUid(getCancelStlmt().getStlmtUid());
        return ret;
    }

	/**
	 * 환불 취소 처리
	 * @param data
	 * @return
	 */
	public OnCallBack refundStlmtCancel(IVanConstants.StlmtInfo data) {
		Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());
		// Refund cancel takes the same steps, with getCancelStlmt() supplying the approval number
		// and the returned UIDs.
		stlmtRefundCancelStart(orgStlmt.getStlmtUid(), false, data.getCancelUsrUid(), data.getCancelMemoCd());

		IVanConstants.PaymentResult result = new IVanConstants.PaymentResult();
        result.setApprNum(getCancelStlmt().getStoreOpenYmd() + getCancelStlmt().getPosUid() + String.format("%05d", getCancelStlmt().getStlmtUid())
                .substring(String.format("%05d", getCancelStlmt().getStlmtUid()).length() - 5));
		Calendar cal = TimeDate.getCurCalendar();
		result.setApprDate(DbUtils.makeDbDataYMD(cal));
		result.setApprTime(DbUtils.makeDbDataHMS(cal));

		stlmtRefundCancelEnd("", "", result);

		OnCallBack ret = new OnCallBack( 17, 0, "", null);
		ret.setSaleUid(getCancelStlmt().getSaleUid());
		ret.setStlmtUid(getCancelStlmt().getStlmtUid());
		return ret;
	}
}
