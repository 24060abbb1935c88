/*
 * Routes settlements made during a customer exchange, and their cancellations, to the
 * StlmtBusiness subclass for each settlement method code, with a fresh writable database per call.
 * cancelStlmt picks the handler from the original settlement's stored method code. stlmt picks it
 * from the request type and, only when the payment callback reports result code 0, also records
 * OCB and point save settlements for the same sale. finishChangeStlmt writes the closing
 * settlement row and the sale update in one transaction. getStlmtList lists the settlements tied
 * to an original sale.
 */
package com.skt.myshop.business.pay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.business.BaseBusiness;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.model.Sale;
import com.skt.myshop.model.Settlement;
import com.skt.myshop.payment.van.IVanConstants;
import com.skt.myshop.payment.van.OnCallBack;
import com.skt.myshop.payment.van.OnCallBackPay;

import java.util.ArrayList;

public class ChangeStlmtBusiness extends BaseBusiness {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares this one object.
	 */
	private static ChangeStlmtBusiness m_instance = createInstance();
	
	private static ChangeStlmtBusiness createInstance() {
		return new ChangeStlmtBusiness();
	}
	
	public static ChangeStlmtBusiness getInstance() {
		return m_instance;
	}
	
	/**
	 * 결제 취소 처리.
	 * 원 결제의 결제수단에 따라 해당 결제 업무로 취소를 위임한다.
	 * @param context
	 * @param data
	 */
	public OnCallBack cancelStlmt(Context context, boolean isForce, IVanConstants.StlmtInfo data) {
		OnCallBack ret = null;
		
		SQLiteDatabase db = getWriteableDatabase(context);

        Settlement orgStlmt = SettlementDao.getInstance().selectStlmtByStlmtUid(db, data.getStlmtUid());
        // Each branch builds a new handler on the same db. A method code matching no branch leaves
        // ret null, and that null is what the caller receives.
        if ("CD_STLMT".equals(orgStlmt.getStlmtMtdCd())) {

        	ret = new CardStlmtBusiness(context, db).changeStlmtCancel(isForce, data);
		} else if ("CSH_STLMT".equals(orgStlmt.getStlmtMtdCd())) {

        	// CashStlmtBusiness.changeStlmtCancel takes no isForce, so a forced cash cancel runs
        	// exactly like a normal one.
        	ret = new CashStlmtBusiness(context, db).changeStlmtCancel(data);
		} else if ("CSH_PRIV_STLMT".equals(orgStlmt.getStlmtMtdCd())
		        || "CSH_CORP_STLMT".equals(orgStlmt.getStlmtMtdCd())) {

		    ret = new CashRcptStlmtBusiness(context, db).changeStlmtCancel(isForce, data);

		} else if ("PNT_STLMT".equals(orgStlmt.getStlmtMtdCd())
		        || "PNT_SAVE".equals(orgStlmt.getStlmtMtdCd())) {

		    ret = new PointStlmtBusiness(context, db).changeStlmtCancel(isForce, data);

		} else if ("OCB_STLMT".equals(orgStlmt.getStlmtMtdCd())
                    || "OCB_SAVE".equals(orgStlmt.getStlmtMtdCd())) {

		    ret = new OcbStlmtBusiness(context, db).changeStlmtCancel(isForce, data);

		} else if ("CRDT_CRT".equals(orgStlmt.getStlmtMtdCd())) {

			ret = new CrdtStlmtBusiness(context, db).changeStlmtCancel(isForce, data);
        }
		
		return ret;
	}
	
	/**
	 * 결제 (고객교환 시)
	 * 결제가 성공하면 OCB / 포인트 적립도 처리한다.
	 * @return 
	 */
	public OnCallBackPay stlmt(Context context, long saleUid, 
	        IVanConstants.StlmtInfo stlmtInfo, 
	        IVanConstants.StlmtInfo ocbSaveInfo, 
	        IVanConstants.StlmtInfo pointSaveInfo) {

		OnCallBackPay result = new OnCallBackPay();
		
		SQLiteDatabase db = getWriteableDatabase(context);

		// Here the request type, not a stored settlement, picks the handler. Save types are not
		// routed here; they arrive through ocbSaveInfo and pointSaveInfo instead.
		if ("CD_STLMT".equals(stlmtInfo.getReqType())) {

			result.setPaymentOnCallBack(new CardStlmtBusiness(context, db).changeStlmt(saleUid,stlmtInfo));
		} else if ("CSH_STLMT".equals(stlmtInfo.getReqType())) {

		    result.setPaymentOnCallBack(new CashStlmtBusiness(context, db).changeStlmt(saleUid, stlmtInfo));
		} else if ("CSH_PRIV_STLMT".equals(stlmtInfo.getReqType())
		        || "CSH_CORP_STLMT".equals(stlmtInfo.getReqType())){

		    result.setPaymentOnCallBack(new CashRcptStlmtBusiness(context, db).changeStlmt(saleUid, stlmtInfo));
		} else if ("PNT_STLMT".equals(stlmtInfo.getReqType())) {

		    result.setPaymentOnCallBack(new PointStlmtBusiness(context, db).changeStlmt(saleUid, stlmtInfo));
		} else if ("OCB_STLMT".equals(stlmtInfo.getReqType())){

		    result.setPaymentOnCallBack(new OcbStlmtBusiness(context, db).changeStlmt(saleUid, stlmtInfo));
		} else if("CRDT_CRT".equals(stlmtInfo.getReqType())){

			result.setPaymentOnCallBack(new CrdtStlmtBusiness(context,db).changeStlmt(saleUid,stlmtInfo));
		}

		// If no request type above matched, nothing set the payment callback before this read. The
		// saves run only after a result code of 0.
		if (result.getPaymentOnCallBack().getResultCode() == 0) {

		    // The OCB save runs before the point save, and a null info skips that save.
		    if (ocbSaveInfo != null) {
		        result.setOcbOnCallBack(new OcbStlmtBusiness(context, db).changeStlmt(saleUid, ocbSaveInfo));
		    }

		    if (pointSaveInfo != null) {
		    	// Links the point save to the payment just made by copying its settlement UID into
		    	// the request. For example, payment UID 1001 becomes pointSaveInfo's stlmtUid.
		    	pointSaveInfo.setStlmtUid(result.getPaymentOnCallBack().getStlmtUid());
		        result.setPntOnCallBack(new PointStlmtBusiness(context, db).changeStlmt(saleUid, pointSaveInfo));
		    }
		}
		
		return result;
	}

	public void finishChangeStlmt(Context context, long orgSaleUid, String memoCd, long usrUid) {

		SQLiteDatabase db = getWriteableDatabase(context);

		SettlementDao stlmtDao = SettlementDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		// Both DAO writes share one transaction, so the inserted settlement row and the sale
		// update persist together or not at all.
		db.beginTransaction();
        try {
            stlmtDao.insertStlmtForFinishChangeStlmt(db, orgSaleUid, memoCd, usrUid);
            saleDao.finishChangeStlmt(db, orgSaleUid);
            // The transaction is marked successful before commitAndNotify, which therefore runs
            // while the transaction is still open. endTransaction in the finally block then
            // commits.
            db.setTransactionSuccessful();
			stlmtDao.commitAndNotify(context, db);
			saleDao.commitAndNotify(context, db);
        } catch (RuntimeException e) {
			// On failure, each DAO's buffered content values and upsync log are cleared so no
			// later call picks them up. The exception is then rethrown, and endTransaction
			// discards work not marked successful.
			stlmtDao.clearContentValues();
			stlmtDao.clearUpsyncLog();
			saleDao.clearContentValues();
			saleDao.clearUpsyncLog();

            throw e;
        } finally {
            db.endTransaction();
        }
	}
	
	public ArrayList<DStlmt> getStlmtList(Context context, long orgSaleUid) {
		SQLiteDatabase db = getWriteableDatabase(context);
		
		// Loads the original Sale first, because getChangeStlmtList takes the Sale object, not its
		// UID.
		Sale orgSale = SaleDao.getInstance().selectSaleBySaleUid(db, orgSaleUid);
		return SettlementDao.getInstance().getChangeStlmtList(db, orgSale);
	}
}
