/*
 * Runs point-card settlements: earning points or paying with points for a settlement change or
 * resale, and cancelling those for change, resale and refund. Each method first calls a start hook
 * inherited from StlmtBusiness. It then sends a PointInputParam through the PaymentHelper
 * singleton and closes with the matching end or error-end hook, chosen by whether the result code
 * is zero. Cancels load the original Settlement from the database and pick a save-cancel or
 * pay-cancel request from its method code. A forced cancel makes no PaymentHelper call and builds
 * its result from stored data and the current time.
 */
package com.skt.myshop.business.pay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.model.Settlement;
import com.skt.myshop.payment.component.PaymentHelper;
import com.skt.myshop.payment.van.IVanConstants.PaymentResult;
import com.skt.myshop.payment.van.IVanConstants.PointInputParam;
import com.skt.myshop.payment.van.IVanConstants.StlmtInfo;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.util.HomeUtility;

import java.util.Calendar;

/**
 * Every method returns the OnCallBack it received or built, stamped with the sale and settlement
 * uids of the record the start hook prepared.
 */
public class OcbStlmtBusiness extends StlmtBusiness {

	/**
	 * Both the context and the database go to StlmtBusiness; m_db is later used for the Settlement
	 * lookup in each cancel method.
	 */
	public OcbStlmtBusiness(Context context, SQLiteDatabase db) {
		super(context, db);

	}

	/**
	 * Changes a settlement to a point-card payment. The request type in data decides between
	 * earning and spending points, and any non-zero result code is recorded through
	 * stlmtChangeErrorEnd instead of stlmtChangeEnd.
	 */
	public OnCallBack changeStlmt(long saleUid, StlmtInfo data) {
		stlmtChangeStart(saleUid, data);
		OnCallBack onCallBack;

		PointInputParam ocbPaymentParam = new PointInputParam();
		ocbPaymentParam.setPointNum(data.getCardNum());
		// The receipt number comes from the store open date, the POS name and the settlement uid
		// of getChangeStlmt(), which is read only after stlmtChangeStart has run.
		ocbPaymentParam.setReceiptNum(getReqAprvNum(getChangeStlmt()
				.getStoreOpenYmd(), DStorePos.getInstance(m_context).getPosNm(), getChangeStlmt().getStlmtUid()));
		ocbPaymentParam.setPointAuthNum(data.getPw());
		ocbPaymentParam.setAmount(data.getSettlePrice());

		// Earn or spend is decided by the incoming request type here, while the cancel methods
		// decide it from the stored method code of the original settlement.
		if (DbCode.isSavingStlmt(data.getReqType())) {
			onCallBack = PaymentHelper.getInstance(getContext())
					.saveOCBPoint(ocbPaymentParam);
		} else {
			onCallBack = PaymentHelper.getInstance(getContext())
					.payOCBPoint(ocbPaymentParam);
		}

		// Only result code zero counts as success; every other code, positive or negative, takes
		// the error branch.
		if (onCallBack.getResultCode() == 0) {
			// The card number is stored masked, and the return message is built by getOCBRtnMsg
			// with no original settlement, since none exists for a new charge.
			stlmtChangeEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), getOCBRtnMsg(onCallBack.getType(), (PaymentResult)onCallBack.getObj(), null), (PaymentResult)onCallBack.getObj());
		} else {
			PaymentResult result = (PaymentResult)onCallBack.getObj();
			// The receipt number is parsed back to a long here, so getReqAprvNum must yield digits
			// only or this throws NumberFormatException. The flag "N" and false are passed
			// unchanged on every error path in this class.
			stlmtChangeErrorEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), onCallBack.getMsg(), "", Long.parseLong(ocbPaymentParam.getReceiptNum()), getApprNum(result), "N", getRsltTp(onCallBack.getResultCode()), getMPayResultCode(result, onCallBack), getVanResultCode(result), onCallBack.getExceptionCode(), getMPayResultMsg(result, onCallBack), false);
		}

		// The uids come from the change record, not from the saleUid argument, so the caller sees
		// the values the start hook settled on.
		onCallBack.setSaleUid(getChangeStlmt().getSaleUid());
		onCallBack.setStlmtUid(getChangeStlmt().getStlmtUid());		
		return onCallBack;

	}

	/**
	 * Cancels a point settlement made by a change. With isForce false the cancel request goes to
	 * PaymentHelper; with isForce true the cancel is recorded locally as successful.
	 */
	public OnCallBack changeStlmtCancel(boolean isForce, StlmtInfo data) {
		
		// The original settlement is looked up by the uid in data and is dereferenced right away,
		// so the uid must exist in the settlement table.
		Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());
		
		stlmtChangeCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());
		
		// The original record's method code, not data's request type, decides whether earned
		// points or spent points are reversed.
		boolean isSavingCancel = DbCode.isSavingStlmt(orgStlmt.getStlmtMtdCd());
		OnCallBack onCallBack;
		
		if(!isForce) {

			PointInputParam param = new PointInputParam();
	
			// Amount, approval date, approval number and approval time all come from the stored
			// original settlement so the cancel names the same approval; only the card number
			// comes from data.
			param.setAmount(Long.toString(orgStlmt.getStlmtAmt()));
			Trace.Debug("paymentManager 결제금액:" + param.getAmount());
	
			param.setApprDate(orgStlmt.getStlmtAprvYmd());
			Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());
	
			param.setApprNum(orgStlmt.getStlmtAprvNum());
			Trace.Debug("paymentManager 승인번호:" + param.getApprNum());
	
			param.setApprTime(orgStlmt.getStlmtAprvHms());
			Trace.Debug("paymentManager 승인시간:" + param.getApprTime());
	
			param.setPointNum(data.getCardNum());
			// The card number is masked before it reaches the debug log.
			Trace.Debug("paymentManager 포인트 카드번호:" + HomeUtility.getMaskedCardNumberString(param.getPointNum()));
	
			// A fresh receipt number is built from the cancel record that stlmtChangeCancelStart
			// prepared, not from the original settlement.
			param.setReceiptNum(getReqAprvNum(getCancelStlmt()
					.getStoreOpenYmd(), DStorePos.getInstance(m_context).getPosNm(), getCancelStlmt().getStlmtUid()));
			Trace.Debug("paymentManager 현금 영수증 번호:" + param.getReceiptNum());
			
			if (isSavingCancel) {
				onCallBack = PaymentHelper.getInstance(getContext())
						.cancelOCBSavePoint(param);
				
				PaymentResult result = (PaymentResult)onCallBack.getObj();

				if (onCallBack.getResultCode() == 0) {
					stlmtChangeCancelEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), getOCBRtnMsg(onCallBack.getType(), (PaymentResult)onCallBack.getObj(), orgStlmt), result);
				} else {
					// On failure the stored return message of the original settlement is recorded
					// instead of the message from PaymentHelper.
					stlmtChangeCancelErrorEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), orgStlmt.getStlmtRtnMsg(), "", Long.parseLong(param.getReceiptNum()), getApprNum(result), "N", getRsltTp(onCallBack.getResultCode()), getMPayResultCode(result, onCallBack), getVanResultCode(result), onCallBack.getExceptionCode(), getMPayResultMsg(result, onCallBack), false);
				}
			} else {
				onCallBack = PaymentHelper.getInstance(getContext())
						.cancelOCBPayPoint(param);
				
				PaymentResult result = (PaymentResult)onCallBack.getObj();

				if (onCallBack.getResultCode() == 0) {
					stlmtChangeCancelEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), getOCBRtnMsg(onCallBack.getType(), (PaymentResult)onCallBack.getObj(), orgStlmt), result);
				} else {
					stlmtChangeCancelErrorEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), orgStlmt.getStlmtRtnMsg(), "", Long.parseLong(param.getReceiptNum()), getApprNum(result), "N", getRsltTp(onCallBack.getResultCode()), getMPayResultCode(result, onCallBack), getVanResultCode(result), onCallBack.getExceptionCode(), getMPayResultMsg(result, onCallBack), false);
				}
			}
			// Both non-forced branches fall through here, so the uids are stamped whether the
			// request succeeded or failed.
			onCallBack.setSaleUid(getCancelStlmt().getSaleUid());
			onCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());	
		} else {
			
			// Forced path: no PaymentHelper request is sent, and the result reuses the original
			// approval number with the current date and time.
			PaymentResult result = new PaymentResult();
			result.setApprNum(orgStlmt.getStlmtAprvNum());
			
			Calendar cal = TimeDate.getCurCalendar();
			result.setApprDate(DbUtils.makeDbDataYMD(cal));
			result.setApprTime(DbUtils.makeDbDataHMS(cal));
			
			// The stored return message is read as pipe-separated fields, and a non-empty second
			// field becomes the usable point balance. For example "300|4500" splits into
			// ["300","4500"] and sets usable points to "4500". A null message leaves the balance
			// unset.
			String strOldAddedPointAndAvailablePoint = orgStlmt.getStlmtRtnMsg();
			if(strOldAddedPointAndAvailablePoint != null) {
				String[] oldAddedPointAndAvailablePoint = strOldAddedPointAndAvailablePoint.split("\\|");
				if(!UtilStr.isEmpty(oldAddedPointAndAvailablePoint[1])){
					result.setUsablePoint(oldAddedPointAndAvailablePoint[1]);
				}
			}
			
			// The forced cancel always ends through the success hook and keeps the original return
			// message unchanged.
			stlmtChangeCancelEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), orgStlmt.getStlmtRtnMsg(), result);
			
			// The type code of the built callback follows the same saving test that picks the
			// PaymentHelper call on the non-forced path.
			if((isSavingCancel)) {
				onCallBack = new OnCallBack(104, 0, "", result);
			} else {
				onCallBack = new OnCallBack(105, 0, "", result);
			}
			
			onCallBack.setSaleUid(getCancelStlmt().getSaleUid());
			onCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());	
			
		}
		
		return onCallBack;
	}

	/**
	 * Same flow as changeStlmt, driven by the resale hooks; the receipt number and returned uids
	 * come from getStlmt() after stlmtResaleStart.
	 */
	public OnCallBack resaleStlmt(long saleUid, StlmtInfo data) {
		stlmtResaleStart(saleUid, data);
		OnCallBack onCallBack;

		PointInputParam ocbPaymentParam = new PointInputParam();
		ocbPaymentParam.setPointNum(data.getCardNum());
		ocbPaymentParam.setReceiptNum(getReqAprvNum(getStlmt()
				.getStoreOpenYmd(), DStorePos.getInstance(m_context).getPosNm(), getStlmt().getStlmtUid()));
		ocbPaymentParam.setPointAuthNum(data.getPw());
		ocbPaymentParam.setAmount(data.getSettlePrice());

		// As in changeStlmt, the request type in data decides between earning and spending points.
		if (DbCode.isSavingStlmt(data.getReqType())) {
			onCallBack = PaymentHelper.getInstance(getContext())
					.saveOCBPoint(ocbPaymentParam);
		} else {
			onCallBack = PaymentHelper.getInstance(getContext())
					.payOCBPoint(ocbPaymentParam);
		}

		// Result code zero goes to stlmtResaleEnd; anything else is recorded through
		// stlmtResaleErrorEnd with the parsed receipt number.
		if (onCallBack.getResultCode() == 0) {
			stlmtResaleEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), getOCBRtnMsg(onCallBack.getType(), (PaymentResult)onCallBack.getObj(), null), (PaymentResult)onCallBack.getObj());
		} else {
			PaymentResult result = (PaymentResult)onCallBack.getObj();
			stlmtResaleErrorEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), onCallBack.getMsg(), "", Long.parseLong(ocbPaymentParam.getReceiptNum()), getApprNum(result), "N", getRsltTp(onCallBack.getResultCode()), getMPayResultCode(result, onCallBack), getVanResultCode(result), onCallBack.getExceptionCode(), getMPayResultMsg(result, onCallBack), false);
		}

		// The stamped uids come from getStlmt(), the record that stlmtResaleStart prepared.
		onCallBack.setSaleUid(getStlmt().getSaleUid());
		onCallBack.setStlmtUid(getStlmt().getStlmtUid());	
		return onCallBack;
	}

	/**
	 * Resale counterpart of changeStlmtCancel, using the resale cancel start, end and error-end
	 * hooks. The request data is still read from getCancelStlmt() after stlmtResaleCancelStart.
	 */
	public OnCallBack resaleStlmtCancel(boolean isForce, StlmtInfo data) {
		
		Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());
		
		stlmtResaleCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());
		// Saving versus paying again comes from the original record's method code.
		boolean isSavingCancel = DbCode.isSavingStlmt(orgStlmt.getStlmtMtdCd());
		OnCallBack onCallBack;

		if(!isForce) {

			PointInputParam param = new PointInputParam();
	
			param.setAmount(Long.toString(orgStlmt.getStlmtAmt()));
			Trace.Debug("paymentManager 결제금액:" + param.getAmount());
	
			param.setApprDate(orgStlmt.getStlmtAprvYmd());
			Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());
	
			param.setApprNum(orgStlmt.getStlmtAprvNum());
			Trace.Debug("paymentManager 승인번호:" + param.getApprNum());
	
			param.setApprTime(orgStlmt.getStlmtAprvHms());
			Trace.Debug("paymentManager 승인시간:" + param.getApprTime());
	
			param.setPointNum(data.getCardNum());
			Trace.Debug("paymentManager 포인트 카드번호:" + HomeUtility.getMaskedCardNumberString(param.getPointNum()));
	
			// The receipt number is taken from the cancel record, which stlmtResaleCancelStart
			// must already have set up.
			param.setReceiptNum(getReqAprvNum(getCancelStlmt()
					.getStoreOpenYmd(), DStorePos.getInstance(m_context).getPosNm(), getCancelStlmt().getStlmtUid()));
			Trace.Debug("paymentManager 현금 영수증 번호:" + param.getReceiptNum());
			
			if (isSavingCancel) {
				onCallBack = PaymentHelper.getInstance(getContext())
						.cancelOCBSavePoint(param);
				
				PaymentResult result = (PaymentResult)onCallBack.getObj();

				if (onCallBack.getResultCode() == 0) {
					stlmtResaleCancelEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), getOCBRtnMsg(onCallBack.getType(), (PaymentResult)onCallBack.getObj(), orgStlmt), result);
				} else {
					// Failure keeps the original settlement's stored return message rather than
					// the message from PaymentHelper.
					stlmtResaleCancelErrorEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), orgStlmt.getStlmtRtnMsg(), "", Long.parseLong(param.getReceiptNum()), getApprNum(result), "N", getRsltTp(onCallBack.getResultCode()), getMPayResultCode(result, onCallBack), getVanResultCode(result), onCallBack.getExceptionCode(), getMPayResultMsg(result, onCallBack), false);
				}
			} else {
				onCallBack = PaymentHelper.getInstance(getContext())
						.cancelOCBPayPoint(param);
				
				PaymentResult result = (PaymentResult)onCallBack.getObj();

				if (onCallBack.getResultCode() == 0) {
					stlmtResaleCancelEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), getOCBRtnMsg(onCallBack.getType(), (PaymentResult)onCallBack.getObj(), orgStlmt), result);
				} else {
					stlmtResaleCancelErrorEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), orgStlmt.getStlmtRtnMsg(), "", Long.parseLong(param.getReceiptNum()), getApprNum(result), "N", getRsltTp(onCallBack.getResultCode()), getMPayResultCode(result, onCallBack), getVanResultCode(result), onCallBack.getExceptionCode(), getMPayResultMsg(result, onCallBack), false);
				}
			}
			onCallBack.setSaleUid(getCancelStlmt().getSaleUid());
			onCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());	
		} else {
			// Forced resale cancel: the result is built from the original approval number and the
			// current clock, with no external request.
			PaymentResult result = new PaymentResult();
			result.setApprNum(orgStlmt.getStlmtAprvNum());
			
			Calendar cal = TimeDate.getCurCalendar();
			result.setApprDate(DbUtils.makeDbDataYMD(cal));
			result.setApprTime(DbUtils.makeDbDataHMS(cal));
			
			String strOldAddedPointAndAvailablePoint = orgStlmt.getStlmtRtnMsg();
			if(strOldAddedPointAndAvailablePoint != null) {
				// A non-empty second pipe-separated field of the stored message becomes the usable
				// point balance, as in the change cancel.
				String[] oldAddedPointAndAvailablePoint = strOldAddedPointAndAvailablePoint.split("\\|");
				if(!UtilStr.isEmpty(oldAddedPointAndAvailablePoint[1])){
					result.setUsablePoint(oldAddedPointAndAvailablePoint[1]);
				}
			}
			
			stlmtResaleCancelEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), orgStlmt.getStlmtRtnMsg(), result);
			
			// Both forced outcomes are built here without calling PaymentHelper, so the caller
			// never gets an error result on this path.
			if((isSavingCancel)) {
				onCallBack = new OnCallBack(104, 0, "", result);
			} else {
				onCallBack = new OnCallBack(105, 0, "", result);
			}
			
			onCallBack.setSaleUid(getCancelStlmt().getSaleUid());
			onCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());	
			
		}
		
		return onCallBack;
	}

	/**
	 * Refund counterpart of the cancel flow, using the stlmtRefundCancel start, end and error-end
	 * hooks; the two branches and the data taken from the original settlement match
	 * changeStlmtCancel.
	 */
	public OnCallBack refundStlmtCancel(boolean isForce, StlmtInfo data) {
		
		Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(m_db, data.getStlmtUid());
		
		// The start hook runs before any request so that getCancelStlmt() below has a record to
		// build the receipt number from.
		stlmtRefundCancelStart(orgStlmt.getStlmtUid(), isForce, data.getCancelUsrUid(), data.getCancelMemoCd());
		boolean isSavingCancel = DbCode.isSavingStlmt(orgStlmt.getStlmtMtdCd());
		OnCallBack onCallBack;

		// Non-forced path: the original approval data is sent to PaymentHelper, and the result
		// code decides between the end and error-end hooks.
		if(!isForce) {

			PointInputParam param = new PointInputParam();
	
			param.setAmount(Long.toString(orgStlmt.getStlmtAmt()));
			Trace.Debug("paymentManager 결제금액:" + param.getAmount());
	
			param.setApprDate(orgStlmt.getStlmtAprvYmd());
			Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());
	
			param.setApprNum(orgStlmt.getStlmtAprvNum());
			Trace.Debug("paymentManager 승인번호:" + param.getApprNum());
	
			param.setApprTime(orgStlmt.getStlmtAprvHms());
			Trace.Debug("paymentManager 승인시간:" + param.getApprTime());
	
			param.setPointNum(data.getCardNum());
			Trace.Debug("paymentManager 포인트 카드번호:" + HomeUtility.getMaskedCardNumberString(param.getPointNum()));
	
			param.setReceiptNum(getReqAprvNum(getCancelStlmt()
					.getStoreOpenYmd(), DStorePos.getInstance(m_context).getPosNm(), getCancelStlmt().getStlmtUid()));
			Trace.Debug("paymentManager 현금 영수증 번호:" + param.getReceiptNum());
			
			if (isSavingCancel) {
				onCallBack = PaymentHelper.getInstance(getContext())
						.cancelOCBSavePoint(param);
				
				PaymentResult result = (PaymentResult)onCallBack.getObj();

				if (onCallBack.getResultCode() == 0) {
					stlmtRefundCancelEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), getOCBRtnMsg(onCallBack.getType(), (PaymentResult)onCallBack.getObj(), orgStlmt), result);
				} else {
					// Failure keeps the original settlement's stored return message rather than
					// the message from PaymentHelper.
					stlmtRefundCancelErrorEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), orgStlmt.getStlmtRtnMsg(), "", Long.parseLong(param.getReceiptNum()), getApprNum(result), "N", getRsltTp(onCallBack.getResultCode()), getMPayResultCode(result, onCallBack), getVanResultCode(result), onCallBack.getExceptionCode(), getMPayResultMsg(result, onCallBack), false);
				}
			} else {
				onCallBack = PaymentHelper.getInstance(getContext())
						.cancelOCBPayPoint(param);
				
				PaymentResult result = (PaymentResult)onCallBack.getObj();

				if (onCallBack.getResultCode() == 0) {
					stlmtRefundCancelEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), getOCBRtnMsg(onCallBack.getType(), (PaymentResult)onCallBack.getObj(), orgStlmt), result);
				} else {
					stlmtRefundCancelErrorEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), orgStlmt.getStlmtRtnMsg(), "", Long.parseLong(param.getReceiptNum()), getApprNum(result), "N", getRsltTp(onCallBack.getResultCode()), getMPayResultCode(result, onCallBack), getVanResultCode(result), onCallBack.getExceptionCode(), getMPayResultMsg(result, onCallBack), false);
				}
			}
			onCallBack.setSaleUid(getCancelStlmt().getSaleUid());
			onCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());	
		} else {
			// Forced refund cancel records success locally, with today's date and time as the
			// approval stamp.
			PaymentResult result = new PaymentResult();
			result.setApprNum(orgStlmt.getStlmtAprvNum());
			
			Calendar cal = TimeDate.getCurCalendar();
			result.setApprDate(DbUtils.makeDbDataYMD(cal));
			result.setApprTime(DbUtils.makeDbDataHMS(cal));
			
			String strOldAddedPointAndAvailablePoint = orgStlmt.getStlmtRtnMsg();
			if(strOldAddedPointAndAvailablePoint != null) {
				// A non-empty second pipe-separated field of the stored message becomes the usable
				// point balance, as in the other forced cancels.
				String[] oldAddedPointAndAvailablePoint = strOldAddedPointAndAvailablePoint.split("\\|");
				if(!UtilStr.isEmpty(oldAddedPointAndAvailablePoint[1])){
					result.setUsablePoint(oldAddedPointAndAvailablePoint[1]);
				}
			}
			
			// The original return message is stored again on the cancel record.
			stlmtRefundCancelEnd(HomeUtility.getMaskedCardNumberString(data.getCardNum()), orgStlmt.getStlmtRtnMsg(), result);
			
			if((isSavingCancel)) {
				onCallBack = new OnCallBack(104, 0, "", result);
			} else {
				onCallBack = new OnCallBack(105, 0, "", result);
			}
			
			// The uids come from the cancel record, not the original settlement, on both the
			// forced and non-forced paths.
			onCallBack.setSaleUid(getCancelStlmt().getSaleUid());
			onCallBack.setStlmtUid(getCancelStlmt().getStlmtUid());	
			
		}
		
		return onCallBack;
	}

}
