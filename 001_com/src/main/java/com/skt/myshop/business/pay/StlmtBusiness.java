package com.skt.myshop.business.pay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.mpay.state.MPayResult;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.db.dao.table.up.OrderDao;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.model.Sale;
import com.skt.myshop.model.Settlement;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OCBHelper;
import com.skt.myshop.payment.van.OnCallBack;

import java.util.Calendar;

/**
 * 정산 Business
 *
 */
public class StlmtBusiness {

	protected Context m_context = null;
	protected SQLiteDatabase m_db = null;
	
	/**
	 * Each *Start method loads or creates these fields, and the matching *End or *ErrorEnd method
	 * reads them. End and ErrorEnd must therefore run on the same instance after their Start;
	 * called first, they dereference a null field.
	 */
	private Sale m_objOrgSale = null;//원거래Sale
	private Sale m_objRefundSale = null;//반품Sale
	private Sale m_objChangeStlmtSale = null;//결제변경재결제Sale
	private Settlement m_objOrgStlmt = null;//원거래결제
	private Settlement m_objCnclStlmt = null;//원거래에대한취소결제
	private Settlement m_objChangeStlmt = null;//결제변경거래결제
	
	/**
	 * 생성자
	 * @param context
	 * @param db
	 */
	protected StlmtBusiness(Context context, SQLiteDatabase db) {
		m_context = context;
		m_db = db;
	}
	
	/**
	 * 원거래 결제에 대해 반품 취소 결제를 DB에 insert함
	 * @param orgStlmtUid
	 * @param isForce
	 * @param usrUid
	 * @param cnclMemoCd
	 * @return Settlement 삽입된 결제 객체
	 */
	protected Settlement stlmtRefundCancelStart(long orgStlmtUid, boolean isForce, long usrUid, String cnclMemoCd) {
		Calendar cal = TimeDate.getCurCalendar();
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();

		// 1. 원거래 결제 Info  조회
		m_objOrgStlmt = stlmtDao.selectStlmtByStlmtUid(m_db, orgStlmtUid);
		// 1-1. 원거래 Sale 정보 조회
		m_objOrgSale = saleDao.selectSaleBySaleUid(m_db, m_objOrgStlmt.getSaleUid());
		// 1-2. 반품 Sale 정보 조회
		m_objRefundSale = saleDao.getLnkSale(m_db, m_objOrgSale.getSaleUid());

		// The reads above run outside the transaction. commitAndNotify runs before
		// setTransactionSuccessful, so an exception from it leaves the transaction unmarked, and
		// endTransaction rolls it back.
		m_db.beginTransaction();
		try {
			boolean isOrgStlmtSaving = DbCode.isSavingStlmt(m_objOrgStlmt.getStlmtMtdCd());

			// 2. 결제 취소Info insert
			if (isOrgStlmtSaving) { //원거래 결제 : 적립
				//적립취소 결제정보
				m_objCnclStlmt = stlmtDao.insertCancelStlmt(m_db, cal, orgStlmtUid, 
						m_objOrgSale.getSaleUid(), usrUid, cnclMemoCd, isForce, isOrgStlmtSaving);
			} else {
				// 원거래 결제 : 포인트회수/현금/신용카드
				if (m_objRefundSale != null) {//반품 sale과 연관된 취소 결제
					// A linked refund sale must have sale_sts "2". Any other status aborts with
					// DbException 102, and the rollback leaves no cancel settlement inserted.
					if (!"2".equals(m_objRefundSale.getSaleSts())) {
						throw new DbException("반품 sale의 sale_sts = " + m_objRefundSale.getSaleSts() + " 에서 반품 시도", 
								DbError.DB_ERR_CODE_ILLEGAL_STATE);
					}
					//반품 sale과 연관된 취소 결제정보
					m_objCnclStlmt = stlmtDao.insertCancelStlmt(m_db, cal, orgStlmtUid, 
							m_objRefundSale.getSaleUid(),
							usrUid, cnclMemoCd, isForce, isOrgStlmtSaving);

				} else {//반품 sale과 연관되지 않은 취소 결제
					// With no refund sale yet, the cancel settlement is inserted with -1 as sale
					// uid. stlmtRefundCancelEnd creates the refund sale on success and links the
					// cancel settlement to it.
					m_objCnclStlmt = stlmtDao.insertCancelStlmt(m_db, cal, orgStlmtUid, -1, 
							usrUid, cnclMemoCd, isForce, isOrgStlmtSaving);
				}
			}

			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			// On failure the DAO's pending content values and upsync log are cleared and the
			// exception is rethrown. Because setTransactionSuccessful was not reached,
			// endTransaction in finally rolls back every write made here. DbException thrown
			// inside the try also lands here: the method declares no checked exceptions, so
			// DbException is unchecked.
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objCnclStlmt;
	}

	/**
	 * 결제 취소 End
	 * @param cardNum
	 * @param rtnMsg
	 * @param result
	 * @return Settlement 수정된 결제 객체
	 */
	protected Settlement stlmtRefundCancelEnd(String cardNum, String rtnMsg, IVanConstants.PaymentResult result) {
		SaleDao saleDao = SaleDao.getInstance();
		OrderDao odrDao = OrderDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();

		m_db.beginTransaction();
		try {
			boolean isStlmtCancelSaving = DbCode.isSavingStlmt(m_objCnclStlmt.getStlmtMtdCd());
			// A saving cancel updates only its own settlement row; no sale or order is touched.
			if (isStlmtCancelSaving) {
				//적립 취소 결제정보 업데이트
				m_objCnclStlmt = stlmtDao.updateStlmtSuccessInfo(m_db, -1, m_objCnclStlmt.getStlmtUid(), -1, 
						result.getApprNum(), result.getApprDate(), result.getApprTime(), cardNum, rtnMsg,
						result.getMbrStoreNum(), result.getSlipNum(), result.getCardName(), result.getCardComp(), 
						result.getCardCorpCode(), result.getAcqCorpCode(), result.getCrdtHisUid());
			} else {
				// The refund sale did not exist at start, so it is created first: the cancel
				// order, the settlement update and the discount cancel all need its uid. The
				// original sale is set to "9" in the same transaction, so a failure leaves neither
				// change.
				if (m_objRefundSale == null) {
					m_objRefundSale = saleDao.insertRefundSale(m_db, m_objOrgSale.getSaleUid(), 
							m_objCnclStlmt.getUsrUid(), false);
					odrDao.insertCancelOdr(m_db, m_objOrgSale.getSaleUid(), 
							m_objRefundSale.getSaleUid(), m_objRefundSale.getUsrUid());
					m_objOrgSale = saleDao.updateSaleSts(m_db, m_objOrgSale.getSaleUid(), 
							"9");

					//결제취소정보 업데이트
					m_objCnclStlmt = stlmtDao.updateStlmtSuccessInfo(m_db, m_objRefundSale.getSaleUid(), 
							m_objCnclStlmt.getStlmtUid(), -1, result.getApprNum(), result.getApprDate(), 
							result.getApprTime(), cardNum, rtnMsg, result.getMbrStoreNum(), result.getSlipNum(), result.getCardName(), 
							result.getCardComp(), result.getCardCorpCode(), result.getAcqCorpCode(), result.getCrdtHisUid());

					// 할인결제건 결제취소처리
					stlmtDao.insertCancelDcStlmt(m_db, m_objOrgSale.getSaleUid(), 
							m_objRefundSale.getSaleUid(), m_objCnclStlmt.getUsrUid());
				} else {// 반품접수후 
					//결제취소정보 업데이트
					m_objCnclStlmt = stlmtDao.updateStlmtSuccessInfo(m_db, -1, m_objCnclStlmt.getStlmtUid(), -1, 
							result.getApprNum(), result.getApprDate(), result.getApprTime(), cardNum, rtnMsg, 
							result.getMbrStoreNum(), result.getSlipNum(), result.getCardName(), 
							result.getCardComp(), result.getCardCorpCode(), result.getAcqCorpCode(), result.getCrdtHisUid());
				}
				// Runs for every non-saving cancel, whether the refund sale existed at start or
				// was just created.
				saleDao.checkRefundFinish(m_db, m_objRefundSale);
			}

			saleDao.commitAndNotify(m_context, m_db);
			odrDao.commitAndNotify(m_context, m_db);
			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			// All three DAOs are cleared because this method can write sales, orders and
			// settlements.
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			saleDao.clearContentValues();
			saleDao.clearUpsyncLog();
			odrDao.clearContentValues();
			odrDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objCnclStlmt;
	}

	/**
	 * 결제 취소 Error End
	 * @param cardNum
	 * @param rtnMsg
	 * @param errMsg
	 * @return Settlement 수정된 결제 객체
	 */
	protected Settlement stlmtRefundCancelErrorEnd(String cardNum, String rtnMsg, String strCardWccType, 
			long strReceiptNum, long strApprNum, String strNotiYN, String strResultTp, String strResultCd, 
			String strPosResCode, String strExceptionCd, String errMsg, boolean isVanRollback) {
		SettlementDao stlmtDao = SettlementDao.getInstance();

		m_db.beginTransaction();
		try {
			boolean isStlmtCancelSaving = DbCode.isSavingStlmt(
					m_objCnclStlmt.getStlmtMtdCd());
			// Saving cancels use the overload without isVanRollback.
			if (isStlmtCancelSaving) { //원거래 결제 : 적립포인트 취소 VAN 실패 = Error코드 업데이트
				// Info update
				m_objCnclStlmt = stlmtDao.updateStlmtErrorInfo(m_db, -1, 
						m_objCnclStlmt.getStlmtUid(), cardNum, rtnMsg);
			} else {
				// 원거래 결제 : 포인트회수/현금/신용카드
				if (m_objRefundSale == null) {//반품접수전  - 반품 Sale이 없이 결제 취소만 실패한 경우
					//Info update
					m_objCnclStlmt = stlmtDao.updateStlmtErrorInfo(m_db, 
							m_objOrgSale.getSaleUid(), 
							m_objCnclStlmt.getStlmtUid(), cardNum, rtnMsg, isVanRollback);
				} else {//반품접수후 
					//결제취소정보 업데이트
					m_objCnclStlmt = stlmtDao.updateStlmtErrorInfo(m_db, -1, 
							m_objCnclStlmt.getStlmtUid(), cardNum, rtnMsg, isVanRollback);
				}
			}
			// The error detail row is added in the same transaction as the status update and
			// records the just-updated settlement.
			stlmtDao.insertStlmtErr(m_db, m_objCnclStlmt, strCardWccType, 
					strReceiptNum, strApprNum, strNotiYN, strResultTp, strResultCd, strPosResCode, 
					strExceptionCd, errMsg);
			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objCnclStlmt;
	}
	
	/**
	 * 원거래 결제에 대해 재결제 취소 결제를 DB에 insert함
	 * @param orgStlmtUid
	 * @param isForce
	 * @param usrUid
	 * @param cnclMemoCd
	 * @return Settlement 삽입된 결제 객체
	 */
	protected Settlement stlmtResaleCancelStart(long orgStlmtUid,
			boolean isForce, long usrUid, String cnclMemoCd) {
		Calendar cal = TimeDate.getCurCalendar();
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();

		// 1. 원거래 결제 Info 정보 조회
		m_objOrgStlmt = stlmtDao.selectStlmtByStlmtUid(m_db, orgStlmtUid);
		// 1-1. 원거래 Sale 정보 조회
		m_objOrgSale = saleDao.selectSaleBySaleUid(m_db, m_objOrgStlmt.getSaleUid());

		m_db.beginTransaction();
		try {
			boolean isOrgStlmtSaving = DbCode.isSavingStlmt(m_objOrgStlmt.getStlmtMtdCd());

			// 2. 결제재결제 취소Info insert
			//원거래에 대한 재결제 취소정보
			m_objCnclStlmt = stlmtDao.insertCancelStlmt(m_db, cal, orgStlmtUid, 
					m_objOrgSale.getSaleUid(), usrUid, cnclMemoCd, isForce, isOrgStlmtSaving);

			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objCnclStlmt;
	}

	/**
	 * 결제 재결제 취소 End
	 * @param cardNum
	 * @param rtnMsg
	 * @param result
	 * @return 수정된 결제 객체
	 */
	protected Settlement stlmtResaleCancelEnd(String cardNum, String rtnMsg, IVanConstants.PaymentResult result) {
		SettlementDao stlmtDao = SettlementDao.getInstance();

		m_db.beginTransaction();
		try {
			//결제재결제취소정보 업데이트
			m_objCnclStlmt = stlmtDao.updateStlmtSuccessInfo(m_db, -1, m_objCnclStlmt.getStlmtUid(), -1, 
					result.getApprNum(), result.getApprDate(), result.getApprTime(), cardNum, rtnMsg,
					result.getMbrStoreNum(), result.getSlipNum(), result.getCardName(), result.getCardComp(), 
					result.getCardCorpCode(), result.getAcqCorpCode(), result.getCrdtHisUid());

			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objCnclStlmt;
	}

	/**
	 * 결제 재결제 취소 Error End
	 * @param cardNum
	 * @param rtnMsg
	 * @param errMsg
	 * @return Settlement 수정된 결제 객체
	 */
	protected Settlement stlmtResaleCancelErrorEnd(String cardNum, String rtnMsg, String strCardWccType, 
			long strReceiptNum, long strApprNum, String strNotiYN, String strResultTp, String strResultCd, 
			String strPosResCode, String strExceptionCd, String errMsg, boolean isVanRollback) {
		SettlementDao stlmtDao = SettlementDao.getInstance();

		m_db.beginTransaction();
		try {
			//결제재결제취소정보 업데이트
			m_objCnclStlmt = stlmtDao.updateStlmtErrorInfo(m_db, -1, 
					m_objCnclStlmt.getStlmtUid(), cardNum, rtnMsg, isVanRollback);
			stlmtDao.insertStlmtErr(m_db, m_objCnclStlmt, strCardWccType, 
					strReceiptNum, strApprNum, strNotiYN, strResultTp, strResultCd, strPosResCode, 
					strExceptionCd, errMsg);
			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objCnclStlmt;
	}

	/**
	 * 원거래 판매에 대해 재결제 결제를 DB에 insert함
	 * @param saleUid
	 * @param stlmtInfo
	 * @return Settlement 삽입된 결제 객체
	 */
	protected Settlement stlmtResaleStart(long saleUid, IVanConstants.StlmtInfo stlmtInfo) {
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();

		// 원거래 정보 조회
		m_objOrgSale = saleDao.selectSaleBySaleUid(m_db, saleUid);

		// 기결제금액 조회 (분할 결제여부 판단을 위해)
		long[] paidInfo = stlmtDao.selectPaidStlmtAmt(m_db, saleUid);

		long paidStlmtAmt = paidInfo[0];
		long paidSplyAmt = paidInfo[1];
		long paidTipAmt = paidInfo[2];
		long paidVatAmt = paidInfo[3];

		// A non-numeric settle price throws here, before the transaction starts. When stlmtAmt is
		// 0 or DbCode.isStlmt rejects the request type, supply, tip and VAT stay 0.
		long stlmtAmt = Long.parseLong(stlmtInfo.getSettlePrice());
		long splyAmt = 0;
		long tipAmt = 0;
		long vatAmt = 0;
		// Sale의 Sply,tip,Vat와 결제정보의 Sply,tip,Vat는 일치할필요없음.
		// 모두 일치할경우 원 거래의 Sply와 동일하게 분배
		// 아닐경우 해당 거래금액만큼만 분배(Remain Amount 가 아님)
		if (stlmtAmt != 0 && DbCode.isStlmt(stlmtInfo.getReqType())) {
			// Last payment of the sale: what is already paid plus this amount equals sale amount
			// plus dcPdtAmt. Supply, tip and VAT then take whatever is still unassigned, which
			// absorbs the truncation left by earlier partial splits. Example: a sale of 10000
			// split 9091 supply, 0 tip and 909 VAT, with 3000 already paid as 2727/0/273. Paying
			// the last 7000 gives 6364/0/636.
			if ((paidStlmtAmt + stlmtAmt) == (m_objOrgSale.getSaleAmt() + m_objOrgSale.getDcPdtAmt())) {
				// 모두 일치할경우 원 거래의 Sply와 동일하게 분배
				splyAmt = m_objOrgSale.getSplyAmt() - paidSplyAmt;
				tipAmt = m_objOrgSale.getTipAmt() - paidTipAmt;
				vatAmt = m_objOrgSale.getVatAmt() - paidVatAmt;
			} else {
				// Partial payment: supply and tip are prorated with integer division, which
				// truncates, and VAT takes the remainder so the three parts always add up to
				// stlmtAmt. Example: 9091 * 3000 / 10000 = 2727, tip 0, VAT 3000 - 2727 = 273.
				splyAmt = ((m_objOrgSale.getSplyAmt() * stlmtAmt) / (m_objOrgSale.getSaleAmt() + m_objOrgSale.getDcPdtAmt()));
				tipAmt = ((m_objOrgSale.getTipAmt() * stlmtAmt) / (m_objOrgSale.getSaleAmt() + m_objOrgSale.getDcPdtAmt()));
				vatAmt = (stlmtAmt - splyAmt - tipAmt);
			}
		}

		m_db.beginTransaction();
		try {
			//재결제정보
			m_objOrgStlmt = stlmtDao.insertSettlement(m_db, 
					TimeDate.getCurCalendar(), 
					saleUid, 
					stlmtInfo.getStlmtUid(), 
					stlmtInfo.getCstUid(), 
					stlmtAmt, 
					splyAmt, 
					tipAmt, 
					vatAmt, 
					stlmtInfo.getReqType(), 
					stlmtInfo.getCustomerData().getCstMb(), 
					Integer.parseInt(stlmtInfo.getPayMonth()),
					stlmtInfo.getIsForceStlmt(), 
					stlmtInfo.getCancelUsrUid());
			
			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();

		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objOrgStlmt;
	}

	/**
	 * 결제 End
	 * @param cardNum
	 * @param rtnMsg
	 * @param result
	 * @return Settlement 수정된 결제 객체
	 */
	protected Settlement stlmtResaleEnd(String cardNum, String rtnMsg, IVanConstants.PaymentResult result) {
		SettlementDao stlmtDao = SettlementDao.getInstance();

		m_db.beginTransaction();
		try {
			// Only "PNT_SAVE" settlements record the saved points from the result; every other
			// method passes -1. A non-numeric value rolls the transaction back.
			long savedPointAmt = 
				"PNT_SAVE".equals(m_objOrgStlmt.getStlmtMtdCd()) ?
					Long.parseLong(result.getSavedPoint()) : -1;
			//결제정보 업데이트
			m_objOrgStlmt = stlmtDao.updateStlmtSuccessInfo(m_db, -1, 
					m_objOrgStlmt.getStlmtUid(), savedPointAmt, result.getApprNum(), result.getApprDate(), 
					result.getApprTime(), cardNum, rtnMsg, 
					result.getMbrStoreNum(), result.getSlipNum(), result.getCardName(), result.getCardComp(), 
					result.getCardCorpCode(), result.getAcqCorpCode(), result.getCrdtHisUid());
			
			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objOrgStlmt;
	}

	/**
	 * 결제 Error End
	 * @param cardNum
	 * @param rtnMsg
	 * @param errMsg
	 * @return Settlement 수정된 결제 객체
	 */
	protected Settlement stlmtResaleErrorEnd(String cardNum, String rtnMsg, String strCardWccType, 
			long strReceiptNum, long strApprNum, String strNotiYN, String strResultTp, String strResultCd, 
			String strPosResCode, String strExceptionCd, String errMsg, boolean isVanRollback) {
		SettlementDao stlmtDao = SettlementDao.getInstance();

		m_db.beginTransaction();
		try {
			//결제정보 업데이트
			m_objOrgStlmt = stlmtDao.updateStlmtErrorInfo(m_db, -1, 
					m_objOrgStlmt.getStlmtUid(), cardNum, rtnMsg, isVanRollback);
			stlmtDao.insertStlmtErr(m_db, m_objOrgStlmt, strCardWccType, 
					strReceiptNum, strApprNum, strNotiYN, strResultTp, strResultCd, strPosResCode, 
					strExceptionCd, errMsg);
			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objOrgStlmt;
	}

	/**
	 * 원거래 결제에 대해 결제변경을 위한 결제를 DB에 insert함
	 * @param orgStlmtUid
	 * @param isForce
	 * @param usrUid
	 * @param cnclMemoCd
	 * @return Settlement 삽입된 결제 객체
	 */
	protected Settlement stlmtChangeCancelStart(long orgStlmtUid,
			boolean isForce, long usrUid, String cnclMemoCd) {
		Calendar cal = TimeDate.getCurCalendar();
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();

		// 1. 원거래 결제 Info 조회
		m_objOrgStlmt = stlmtDao.selectStlmtByStlmtUid(m_db, orgStlmtUid);
		// 1-1. 원거래 Sale 정보 조회
		m_objOrgSale = saleDao.selectSaleBySaleUid(m_db, m_objOrgStlmt.getSaleUid());
		// 1-2. 반품 Sale 정보 조회 (결제변경을 시도하고 있으므로 있을수도, 없을수도 있다)
		m_objRefundSale = saleDao.getLnkSale(m_db, m_objOrgSale.getSaleUid());

		m_db.beginTransaction();
		try {
			boolean isOrgStlmtSaving = DbCode.isSavingStlmt(m_objOrgStlmt.getStlmtMtdCd());
			
			// 2. 결제 취소Info insert
			if (isOrgStlmtSaving) { //원거래 결제 : 적립
				//결제변경재결제취소정보
				m_objCnclStlmt = stlmtDao.insertCancelStlmt(m_db, cal, orgStlmtUid, 
						m_objOrgSale.getSaleUid(), usrUid, cnclMemoCd, isForce, isOrgStlmtSaving);
			} else {
				// 원거래 결제 : 포인트회수/현금/신용카드
				if (m_objRefundSale != null) {// 반품이 접수된 주문
					// With a refund sale present, the original sale must be "9" and the refund
					// sale "3"; otherwise DbException 102 is thrown and the transaction rolls
					// back.
					if (!"9".equals(m_objOrgSale.getSaleSts())) {
						throw new DbException("결제변경대상 sale의 sale_sts가 취소가 아님", 
								DbError.DB_ERR_CODE_ILLEGAL_STATE);
					}
					if (!"3".equals(m_objRefundSale.getSaleSts())) {
						throw new DbException("결제변경반품sale의 sale_sts가 결제변경반품중이 아님", 
								DbError.DB_ERR_CODE_ILLEGAL_STATE);
					}
					//결제변경재결제취소정보
					m_objCnclStlmt = stlmtDao.insertCancelStlmt(m_db, cal, orgStlmtUid, 
							m_objRefundSale.getSaleUid(), 
							usrUid, cnclMemoCd, isForce, isOrgStlmtSaving);

				} else {// 반품 Sale이 없는 경우 원거래 Sale 상태에 따라 처리
					// Without a refund sale, status "8" links the cancel to the original sale. A
					// status accepted by DbCode.isPossibleChangStlmt inserts it with -1, and any
					// other status aborts.
					if ("8".equals(m_objOrgSale.getSaleSts())) {
						//결제변경재결제취소정보
						m_objCnclStlmt = stlmtDao.insertCancelStlmt(m_db, cal, orgStlmtUid, 
								m_objOrgSale.getSaleUid(), usrUid, cnclMemoCd, isForce, isOrgStlmtSaving);
					} else if (DbCode.isPossibleChangStlmt(m_objOrgSale.getSaleSts())) {
						//결제변경재결제취소정보
						m_objCnclStlmt = stlmtDao.insertCancelStlmt(m_db, cal, orgStlmtUid, 
								-1, usrUid, cnclMemoCd, isForce, isOrgStlmtSaving);
					} else {
						throw new DbException("결제변경취소 가능 상태가 아님", 
								DbError.DB_ERR_CODE_ILLEGAL_STATE);
					}
				}
			}

			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objCnclStlmt;
	}

	/**
	 * 결제 취소 End
	 * @param cardNum
	 * @param rtnMsg
	 * @param result
	 * @return Settlement 수정된 결제 객체
	 */
	protected Settlement stlmtChangeCancelEnd(String cardNum, String rtnMsg, IVanConstants.PaymentResult result) {
		SaleDao saleDao = SaleDao.getInstance();
		OrderDao odrDao = OrderDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();

		m_db.beginTransaction();
		try {
			boolean isStlmtCancelSaving = DbCode.isSavingStlmt(m_objCnclStlmt.getStlmtMtdCd());
			if (isStlmtCancelSaving) {//결제변경 대상이 적립결제일 경우
				//결제변경재결제취소정보 업데이트
				m_objCnclStlmt = stlmtDao.updateStlmtSuccessInfo(m_db, -1, m_objCnclStlmt.getStlmtUid(), -1, 
						result.getApprNum(), result.getApprDate(), result.getApprTime(), cardNum, rtnMsg,
						result.getMbrStoreNum(), result.getSlipNum(), result.getCardName(), result.getCardComp(), 
						result.getCardCorpCode(), result.getAcqCorpCode(), result.getCrdtHisUid());
			} else {
				if (m_objRefundSale == null) {//반품 Sale이 없는 경우
					if("8".equals(m_objOrgSale.getSaleSts())) {
						//결제변경재결제취소정보 업데이트
						m_objCnclStlmt = stlmtDao.updateStlmtSuccessInfo(m_db, -1, 
								m_objCnclStlmt.getStlmtUid(), -1, result.getApprNum(), result.getApprDate(), 
								result.getApprTime(), cardNum, rtnMsg, 
								result.getMbrStoreNum(), result.getSlipNum(), result.getCardName(), result.getCardComp(),
								result.getCardCorpCode(), result.getAcqCorpCode(), result.getCrdtHisUid());
					} else if(DbCode.isPossibleChangStlmt(m_objOrgSale.getSaleSts())) {
						// This follows stlmtRefundCancelEnd but passes true to insertRefundSale.
						// The original sale is set to "9" only after the cancel settlement is
						// updated, and checkRefundFinish is not called.
						m_objRefundSale = saleDao.insertRefundSale(m_db, 
								m_objOrgSale.getSaleUid(), m_objCnclStlmt.getUsrUid(), true);
						odrDao.insertCancelOdr(m_db, m_objOrgSale.getSaleUid(), 
								m_objRefundSale.getSaleUid(), m_objRefundSale.getUsrUid());
						//결제취소정보 업데이트
						m_objCnclStlmt = stlmtDao.updateStlmtSuccessInfo(m_db, m_objRefundSale.getSaleUid(), 
								m_objCnclStlmt.getStlmtUid(), -1, result.getApprNum(), result.getApprDate(), 
								result.getApprTime(), cardNum, rtnMsg, result.getMbrStoreNum(), result.getSlipNum(), result.getCardName(), 
								result.getCardComp(), result.getCardCorpCode(), result.getAcqCorpCode(), result.getCrdtHisUid());
						//결제변경대상sale 업데이트
						m_objOrgSale = saleDao.updateSaleSts(m_db, 
								m_objOrgSale.getSaleUid(), "9");
					}
				} else {// 반품접수후 
					//결제변경재결제취소정보 업데이트
					m_objCnclStlmt = stlmtDao.updateStlmtSuccessInfo(m_db, -1, 
							m_objCnclStlmt.getStlmtUid(), -1, result.getApprNum(), result.getApprDate(), 
							result.getApprTime(), cardNum, rtnMsg, result.getMbrStoreNum(), result.getSlipNum(), 
							result.getCardName(), result.getCardComp(), result.getCardCorpCode(), result.getAcqCorpCode(), result.getCrdtHisUid());
				}
			}

			saleDao.commitAndNotify(m_context, m_db);
			odrDao.commitAndNotify(m_context, m_db);
			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			saleDao.clearContentValues();
			saleDao.clearUpsyncLog();
			odrDao.clearContentValues();
			odrDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objCnclStlmt;
	}

	/**
	 * 결제 취소 Error End
	 * @param cardNum
	 * @param rtnMsg
	 * @param errMsg
	 * @return Settlement 수정된 결제 객체
	 */
	protected Settlement stlmtChangeCancelErrorEnd(String cardNum, String rtnMsg, String strCardWccType, 
			long strReceiptNum, long strApprNum, String strNotiYN, String strResultTp, String strResultCd, 
			String strPosResCode, String strExceptionCd, String errMsg, boolean isVanRollback) {
		SettlementDao stlmtDao = SettlementDao.getInstance();

		m_db.beginTransaction();
		try {
			boolean isStlmtCancelSaving = DbCode.isSavingStlmt(m_objCnclStlmt.getStlmtMtdCd());
			if (isStlmtCancelSaving) { //원거래 결제 : 적립포인트 취소 VAN 실패 = Error코드 업데이트
				// Info update
				m_objCnclStlmt = stlmtDao.updateStlmtErrorInfo(m_db, -1, 
						m_objCnclStlmt.getStlmtUid(), cardNum, rtnMsg);
			} else {
				// 원거래 결제 : 포인트회수/현금/신용카드
				if (m_objRefundSale == null) {//반품접수전  - 반품 Sale이 없이 결제 취소만 실패한 경우
					// Same status split as stlmtChangeCancelStart, except the sale uid passed is
					// reversed: "8" passes -1, and the other accepted statuses pass the original
					// sale uid.
					if ("8".equals(m_objOrgSale.getSaleSts())) {
						m_objCnclStlmt = stlmtDao.updateStlmtErrorInfo(m_db, -1, 
								m_objCnclStlmt.getStlmtUid(), cardNum, rtnMsg,
								isVanRollback);
					} else if (DbCode.isPossibleChangStlmt(m_objOrgSale.getSaleSts())) {
						//Info update
						m_objCnclStlmt = stlmtDao.updateStlmtErrorInfo(m_db, 
								m_objOrgSale.getSaleUid(), m_objCnclStlmt.getStlmtUid(), 
								cardNum, rtnMsg, isVanRollback);
					}
				} else {//반품접수후 - 반품 Sale이 있고, 결제취소도 시작된 경우
					//결제취소정보 업데이트
					m_objCnclStlmt = stlmtDao.updateStlmtErrorInfo(m_db, -1, 
							m_objCnclStlmt.getStlmtUid(), cardNum, rtnMsg, isVanRollback);
				}
			}
			stlmtDao.insertStlmtErr(m_db, m_objCnclStlmt, strCardWccType, 
					strReceiptNum, strApprNum, strNotiYN, strResultTp, strResultCd, strPosResCode, 
					strExceptionCd, errMsg);
			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objCnclStlmt;
	}

	/**
	 * 반품/결제변경 정산건 조회 후 판매로 DB에 insert함 
	 * @param saleUid
	 * @param stlmtInfo
	 * @return 삽입된 결제 객체
	 */
	protected Settlement stlmtChangeStart(long saleUid, IVanConstants.StlmtInfo stlmtInfo) {
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();

		long stlmtAmt = Long.parseLong(stlmtInfo.getSettlePrice());
		long splyAmt = 0;
		long tipAmt = 0;
		long vatAmt = 0;

		// 결제변경대상 Sale 정보 조회(Sts : 취소 상태인지 유효성 체크)
		m_objOrgSale = saleDao.selectSaleBySaleUid(m_db, saleUid);
		// These checks run before the transaction begins, so a failed check throws DbException 102
		// before anything is written. The target sale must be "9", which the message calls
		// cancelled. The refund sale must exist with "3", and any linked change sale must be "8".
		if (!"9".equals(m_objOrgSale.getSaleSts())) {
			throw new DbException("결제변경대상sale의 sale_sts가 취소 상태가 아님", 
					DbError.DB_ERR_CODE_ILLEGAL_STATE);
		}
		// 반품 Sale 을 조회하여 (Sts : 결제변경반품진행중) 넘어오는 금액 계산
		// 반품정산 취소된 List 금액
		m_objRefundSale = saleDao.getLnkSale(m_db, m_objOrgSale.getSaleUid());
		if (m_objRefundSale == null || 
				!"3".equals(m_objRefundSale.getSaleSts())) {
			throw new DbException("결제변경반품 sale이 존재하지 않거나 sale_sts가" +
					" 결제변경반품진행중이 아님", DbError.DB_ERR_CODE_ILLEGAL_STATE);
		}
		// 총 취소금액은 결제변경반품 금액에서 결제변경재결제 금액을 뺀 금액이다.
		long[] totCnclInfo = stlmtDao.selectPaidStlmtAmt(m_db, m_objRefundSale.getSaleUid());
		// The refund sale's paid totals are negated, so the cancelled amount is worked on as a
		// positive number. For example, a total of -10000 becomes 10000.
		long totCnclStlmtAmt = (totCnclInfo[0] * -1);
		long totCnclSplyAmt = (totCnclInfo[1] * -1);
		long totCnclTipAmt = (totCnclInfo[2] * -1);
		long totCnclVatAmt = (totCnclInfo[3] * -1);

		m_objChangeStlmtSale = saleDao.getLnkSale(m_db, m_objRefundSale.getSaleUid());
		if (m_objChangeStlmtSale != null) {
			if (!"8".equals(m_objChangeStlmtSale.getSaleSts())) {
				throw new DbException("결제변경재결제 sale의 sale_sts가 결제변경진행중이 아님", 
						DbError.DB_ERR_CODE_ILLEGAL_STATE);
			} else {
				// 결제변경재결제sale과의 연관관계가 존재 한다면 재결제분을 빼 주어야 한다.
				long[] changeInfo = stlmtDao.selectPaidStlmtAmt(m_db, m_objChangeStlmtSale.getSaleUid());
				
				// Subtract what the linked change sale has already re-paid, leaving only what is
				// still to be re-paid. Example: 10000 cancelled with 4000 already re-paid leaves
				// 6000.
				totCnclStlmtAmt-= changeInfo[0];
				totCnclSplyAmt-= changeInfo[1];
				totCnclTipAmt-= changeInfo[2];
				totCnclVatAmt-= changeInfo[3];
			}
		}

		if (stlmtAmt != 0 && DbCode.isStlmt(stlmtInfo.getReqType())) {
			// Paying the whole remainder copies the remaining supply, tip and VAT exactly.
			// Otherwise amounts are prorated against totCnclStlmtAmt with truncation, and VAT
			// takes the remainder. Example: 6000 remaining as 5455/0/545, paying 2000 gives supply
			// 5455 * 2000 / 6000 = 1818, tip 0, VAT 182.
			if (totCnclStlmtAmt == stlmtAmt) {
				// 모두 일치할경우 취소 금액의 Sply와 동일하게 분배
				splyAmt = totCnclSplyAmt;
				tipAmt = totCnclTipAmt;
				vatAmt = totCnclVatAmt;
			} else {
				splyAmt = ((totCnclSplyAmt * stlmtAmt) / totCnclStlmtAmt);
				tipAmt = ((totCnclTipAmt * stlmtAmt) / totCnclStlmtAmt);
				vatAmt = stlmtAmt - splyAmt - tipAmt;	// 부가세는 나머지 금액으로 계산
			}
		}
		
		// 결제변경재결제sale 연관관계가 있을경우 없을경우 구분하여 sale 정보 insert
		long insertSaleUid;
		// With no change sale yet the settlement gets -1. stlmtChangeEnd creates the change sale
		// on success and links this settlement to it.
		if (m_objChangeStlmtSale != null) {
			insertSaleUid = m_objChangeStlmtSale.getSaleUid();
		} else {
			insertSaleUid = -1;
		}

		m_db.beginTransaction();
		try {
			//결제변경거래정보
			m_objChangeStlmt = stlmtDao.insertSettlement(m_db, 
					TimeDate.getCurCalendar(), 
					insertSaleUid, 
					stlmtInfo.getStlmtUid(), 
					stlmtInfo.getCstUid(), 
					stlmtAmt, 
					splyAmt, 
					tipAmt, 
					vatAmt, 
					stlmtInfo.getReqType(), 
					stlmtInfo.getCustomerData().getCstMb(), 
					Integer.parseInt(stlmtInfo.getPayMonth()),
					stlmtInfo.getIsForceStlmt(), 
					stlmtInfo.getCancelUsrUid());

			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objChangeStlmt;
	}

	/**
	 * 결제 End
	 * @param cardNum
	 * @param rtnMsg
	 * @param result
	 * @return 수정된 결제 객체
	 */
	protected Settlement stlmtChangeEnd(String cardNum, String rtnMsg, IVanConstants.PaymentResult result) {
		SettlementDao stlmtDao = SettlementDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		OrderDao odrDao = OrderDao.getInstance();

		m_db.beginTransaction();
		try {
			long stlmtAmt;
			//포인트적립 시에만 적립포인트 값을 결제정보의 STLMT_AMT로 사용한다.
			if ("PNT_SAVE".equals(m_objChangeStlmt.getStlmtMtdCd())) {
				// A non-numeric saved-point value throws NumberFormatException, a
				// RuntimeException, so the catch clears the DAOs and the transaction rolls back.
				stlmtAmt = Long.parseLong(result.getSavedPoint());
			} else {
				stlmtAmt = -1;
			}
			// On the first successful change payment, the change sale and its order are created,
			// and the settlement is then linked to the new sale uid.
			if (m_objChangeStlmtSale == null) {
				// 거래정보 insert
				m_objChangeStlmtSale = saleDao.insertChangeStlmtSale(m_db, 
						m_objOrgSale.getSaleUid(), m_objRefundSale.getSaleUid(), 
						m_objChangeStlmt.getUsrUid());
				//주문정보 insert
				odrDao.insertChangeStlmtOdr(m_db, m_objOrgSale.getSaleUid(), 
						m_objChangeStlmtSale.getSaleUid(), m_objChangeStlmt.getUsrUid());

				//결제정보update
				m_objChangeStlmt = stlmtDao.updateStlmtSuccessInfo(m_db, 
						m_objChangeStlmtSale.getSaleUid(), 
						m_objChangeStlmt.getStlmtUid(), stlmtAmt, result.getApprNum(), result.getApprDate(), 
						result.getApprTime(), cardNum, rtnMsg, 
						result.getMbrStoreNum(), result.getSlipNum(), result.getCardName(), result.getCardComp(), 
						result.getCardCorpCode(), result.getAcqCorpCode(), result.getCrdtHisUid());
			} else {
				//결제정보update
				m_objChangeStlmt = stlmtDao.updateStlmtSuccessInfo(m_db, 
						-1, 
						m_objChangeStlmt.getStlmtUid(), stlmtAmt, result.getApprNum(), result.getApprDate(), 
						result.getApprTime(), cardNum, rtnMsg, 
						result.getMbrStoreNum(), result.getSlipNum(), result.getCardName(), result.getCardComp(),
						result.getCardCorpCode(), result.getAcqCorpCode(), result.getCrdtHisUid());
			}
			stlmtDao.commitAndNotify(m_context, m_db);
			saleDao.commitAndNotify(m_context, m_db);
			odrDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			saleDao.clearContentValues();
			saleDao.clearUpsyncLog();
			odrDao.clearContentValues();
			odrDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objChangeStlmt;
	}

	/**
	 * 결제 Error End
	 * @param cardNum
	 * @param rtnMsg
	 * @param errMsg
	 * @return Settlement 수정된 결제 객체
	 */
	protected Settlement stlmtChangeErrorEnd(String cardNum, String rtnMsg, String strCardWccType, 
			long strReceiptNum, long strApprNum, String strNotiYN, String strResultTp, String strResultCd, 
			String strPosResCode, String strExceptionCd, String errMsg, boolean isVanRollback) {
		SettlementDao stlmtDao = SettlementDao.getInstance();

		m_db.beginTransaction();
		try {
			// With no change sale yet, the original sale uid is passed; once one exists, -1 is
			// passed.
			if (m_objChangeStlmtSale == null) {
				//결제정보 업데이트
				m_objChangeStlmt = stlmtDao.updateStlmtErrorInfo(m_db, 
						m_objOrgSale.getSaleUid(), 
						m_objChangeStlmt.getStlmtUid(), cardNum, rtnMsg, isVanRollback);
			} else {
				//결제정보 업데이트
				m_objChangeStlmt = stlmtDao.updateStlmtErrorInfo(m_db, -1, 
						m_objChangeStlmt.getStlmtUid(), cardNum, rtnMsg, isVanRollback);
			}
			stlmtDao.insertStlmtErr(m_db, m_objChangeStlmt, strCardWccType, 
					strReceiptNum, strApprNum, strNotiYN, strResultTp, strResultCd, strPosResCode, 
					strExceptionCd, errMsg);
			stlmtDao.commitAndNotify(m_context, m_db);
			m_db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			throw e;
		} finally {
			m_db.endTransaction();
		}
		return m_objChangeStlmt;
	}
	
	/**
	 * 결제 요청 Number 생성
	 * @param yyyymmdd 년월일문자열
	 * @param posNm 단말기명
	 * @param stlmtUid 결제 아이디
	 * @return AprvNum 승인번호
	 */
	protected String getReqAprvNum(String yyyymmdd, String posNm, 
			long stlmtUid) {
		// Builds a 10-character number from three parts: the last 2 characters of yyyymmdd; posNm
		// left-padded with zeros to at least 2 characters and cut to its last 2; and stlmtUid
		// zero-padded to 6 digits and cut to its last 6. Example: yyyymmdd ending in "15", posNm
		// "7" and stlmtUid 1234567 give "15" + "07" + "234567". yyyymmdd needs at least 2
		// characters, and an empty posNm becomes "00".
		String tmpPosNm = posNm;
		
		while (true) {
			if (tmpPosNm.length() < 2) {
				tmpPosNm = "0" + tmpPosNm;
			} else {
				break;
			}
		}
		return yyyymmdd.substring(yyyymmdd.length() - 2)
			+ tmpPosNm.substring(tmpPosNm.length() - 2)
			+ String.format("%06d", stlmtUid).substring(
					String.format("%06d", stlmtUid).length() - 6);
	}
	
	/**
	 * Context 리턴
	 * @return Context
	 */
	protected Context getContext() {
		return m_context;
	}

	/**
	 * 원거래 판매 리턴
	 * @return Sale 원거래 판매 객체
	 */
	protected Sale getOrgSale() {
		return m_objOrgSale;
	}
	
	/**
	 * 결제취소 객체 리턴
	 * @return Settlement 취소 객체
	 */
	protected Settlement getCancelStlmt() {
		return m_objCnclStlmt;
	}
	
	/**
	 * 반품 리턴
	 * @return Sale 반품 판매 객체 
	 */
	protected Sale getRefundSale() {
		return m_objRefundSale;
	}

	/**
	 * 결제 객체 리턴
	 * @return Settlement 결제 객체
	 */
	protected Settlement getStlmt() {
		return m_objOrgStlmt;
	}
	
	/**
	 * 결제변경 결제 객체 리턴
	 * @return Settlement 결제변경 결제 객체
	 */
	protected Settlement getChangeStlmt() {
		return m_objChangeStlmt;
	}

	/**
	 * 리턴코드 리턴
	 * @param nErrCode 리턴코드
	 * @return 결과구분
	 */
	protected String getRsltTp(int nErrCode) {
		// -9990 maps to "2"; every other code maps to "0".
		return nErrCode == IVanConstants.ERROR_VAN_EXCEPTION ? "2" : "0";
	}
	
	/**
	 * 승인번호 리턴
	 * @param result PaymentResult
	 * @return ApprNum 승인번호
	 */
	protected long getApprNum(IVanConstants.PaymentResult result) {
		// A null result gives -1.
		return result == null ? -1 : result.getVanAuthSeq();
	}

	/**
	 * 미수신건 Notification 발송 여부 리턴
	 * @param result PaymentResult
	 * @return String Notification 발송 여부
	 */
	protected String getNotiYN(IVanConstants.PaymentResult result) {
		// "Y" only for the rollback-failed, rollback-required and FT-not-received results; a null
		// result gives "N".
		return result == null ? "N" : ((result.getMPayResultCode() == MPayResult.VAN_ROLLBACK_FAILED.getValue() || 
				result.getMPayResultCode() == MPayResult.VAN_ROLLBACK_REQUIRED.getValue() || 
				result.getMPayResultCode() == MPayResult.VAN_FT_NOT_RECEIVED.getValue()) ? "Y" : "N");
	}

	/**
	 * MPay결과코드 리턴
	 * @param result PaymentResult
	 * @param onCallBack OnCallBack
	 * @return MPay결과코드
	 */
	protected String getMPayResultCode(IVanConstants.PaymentResult result, OnCallBack onCallBack) {
		// With a null result the code comes from onCallBack, which must then be non-null.
		return result == null ? String.valueOf(onCallBack.getResultCode()) : String.valueOf(result.getMPayResultCode());
	}

	/**
	 * Van결과코드 리턴
	 * @param result PaymentResult
	 * @return Van결과코드
	 */
	protected String getVanResultCode(IVanConstants.PaymentResult result) {
		return result == null ? "" : result.getVanResultCode();
	}
	
	/**
	 * MPay결과메세지 리턴
	 * @param result PaymentResult
	 * @param onCallBack OnCallBack
	 * @return MPay결과메세지
	 */
	protected String getMPayResultMsg(IVanConstants.PaymentResult result, OnCallBack onCallBack) {
		String strRtnCode;
		
		// Without a result, the callback message is used, and the exception message is appended
		// only when that message is empty. String concatenation turns a null message into the text
		// "null".
		if (result == null) {
			strRtnCode = "";
			strRtnCode = strRtnCode + onCallBack.getMsg();
			if(UtilStr.isEmpty(strRtnCode)) {
				strRtnCode = strRtnCode + onCallBack.getExceptionMsg();
			}
		} else {
			// String.valueOf turns a null message into "null".
			strRtnCode = String.valueOf(result.getMPayResultMsg());
		}
		
		return strRtnCode;
	}

	/**
	 * Ocb2rtnMsg (적립,사용포인트|가용포인트) 리턴
	 * @param type MPAY 결제종류 (101:결제취소, 104:적립취소, 102:결제, 105:환급)
	 * @param result PaymentResult
	 * @param oldItem Settlement
	 * @return Ocb2rtnMsg
	 */
	protected String getOCBRtnMsg(int type, IVanConstants.PaymentResult result, Settlement oldItem) {
		// Builds "added|available". Types 101 and 105 report 0 added. Type 104 reports the
		// original settlement's added points negated: an old message "500|1200" gives "-500|"
		// followed by the current available points. Other types and a null result return "".
		String addedPoint;//적립,사용포인트값
		String availablePoint;//가용포인트값
		String strAddedPointAndAvailablePoint = "";//적립,사용포인트|가용포인트 문자열
		
		if (result != null) {
			addedPoint = result.getAddedPoint();
			availablePoint = result.getUsablePoint();
			
			switch (type) {
			case OCBHelper.REQTYPE_OCB_SAVE:
				strAddedPointAndAvailablePoint = addedPoint + "|" + availablePoint;
				break;
			case OCBHelper.REQTYPE_OCB_CANCEL_PAY:
				strAddedPointAndAvailablePoint = "0|" + availablePoint;
				break;
			case OCBHelper.REQTYPE_OCB_PAY:
				strAddedPointAndAvailablePoint = "0|" + availablePoint;
				break;
			case OCBHelper.REQTYPE_OCB_CANCEL_SAVE:
				//적립취소의 경우 원결제에 대해 적립된 금액을 그대로 넣어줌
				if (oldItem != null) {
					String strOldAddedPointAndAvailablePoint = oldItem.getStlmtRtnMsg();
					
					if (strOldAddedPointAndAvailablePoint != null) {
						// split always yields at least one element, so index 0 exists even for an
						// empty message. If that field is empty, the result's own added points are
						// kept.
						String[] oldAddedPointAndAvailablePoint = strOldAddedPointAndAvailablePoint.split("\\|");
						
						if (!UtilStr.isEmpty(oldAddedPointAndAvailablePoint[0])) {
							addedPoint = "-" + oldAddedPointAndAvailablePoint[0];
						}
					}
				}
				strAddedPointAndAvailablePoint = addedPoint + "|" + availablePoint;
				break;
			}
		}

		return strAddedPointAndAvailablePoint;
	}
	
	/**
	 * VAN 망취소 성공 여부 리턴
	 * @param result PaymentResult
	 * @return VAN 망취소 성공 여부
	 */
	protected boolean isVanRollback(IVanConstants.PaymentResult result) {
		// A null result counts as no VAN rollback.
		return result == null ? false : result.isVanRollback();
	}
}
