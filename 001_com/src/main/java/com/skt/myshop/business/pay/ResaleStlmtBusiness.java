/*
 * Handles a resale: it cancels settlements of the original sale, takes new settlements for the
 * resale, closes it out and lists its settlements. Cancel and payment requests are routed by
 * payment-method code to a per-method business object built on the same writable database handle.
 * stlmt takes the main payment first. Only if that payment succeeds does it run the optional OCB
 * and point saves, and it gives the point save the uid of the new payment. finishResale writes a
 * closing settlement and marks the sale finished inside one transaction.
 */
package com.skt.myshop.business.pay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.provider.DbCode;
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

public class ResaleStlmtBusiness extends BaseBusiness {

    private static ResaleStlmtBusiness m_instance = createInstance();

    private static ResaleStlmtBusiness createInstance() {
        return new ResaleStlmtBusiness();
    }

    public static ResaleStlmtBusiness getInstance() {
        return m_instance;
    }

    /**
     * 원 결제의 결제수단에 따라 해당 결제 Business로 재판매 취소를 위임한다.
     */
    public OnCallBack cancelStlmt(Context context, boolean vanCancle, IVanConstants.StlmtInfo data) {

        // Left null when the stored method code matches no branch.
        OnCallBack cancelstlmtResult = null;

        SQLiteDatabase db = getWriteableDatabase(context);
        SettlementDao stlmtDao = SettlementDao.getInstance();
        // As in the refund path, the method code comes from the stored original settlement, and
        // only its uid is read from data.
        Settlement orgStlmt = stlmtDao.selectStlmtByStlmtUid(db, data.getStlmtUid());

        if ("CD_STLMT".equals(orgStlmt.getStlmtMtdCd())) {
            CardStlmtBusiness business = new CardStlmtBusiness(context, db);
            cancelstlmtResult = business.resaleStlmtCancel(vanCancle, data);

        } else if ("CSH_STLMT".equals(orgStlmt.getStlmtMtdCd())) {
            CashStlmtBusiness business = new CashStlmtBusiness(context, db);
            // The cash resale cancel takes no vanCancle flag.
            cancelstlmtResult = business.resaleStlmtCancel(data);

        } else if ("CSH_PRIV_STLMT".equals(orgStlmt.getStlmtMtdCd())
                || "CSH_CORP_STLMT".equals(orgStlmt.getStlmtMtdCd())) {
            CashRcptStlmtBusiness business = new CashRcptStlmtBusiness(context, db);
            cancelstlmtResult = business.resaleStlmtCancel(vanCancle, data);

        } else if ("PNT_STLMT".equals(orgStlmt.getStlmtMtdCd())
                || "PNT_SAVE".equals(orgStlmt.getStlmtMtdCd())) {
            PointStlmtBusiness business = new PointStlmtBusiness(context, db);
            cancelstlmtResult = business.resaleStlmtCancel(vanCancle, data);

        } else if ("OCB_STLMT".equals(orgStlmt.getStlmtMtdCd())
                || "OCB_SAVE".equals(orgStlmt.getStlmtMtdCd())) {
            OcbStlmtBusiness business = new OcbStlmtBusiness(context, db);
            cancelstlmtResult = business.resaleStlmtCancel(vanCancle, data);

        } else if ("CRDT_CRT".equals(orgStlmt.getStlmtMtdCd())) {
            CrdtStlmtBusiness business = new CrdtStlmtBusiness(context, db);
            cancelstlmtResult = business.resaleStlmtCancel(vanCancle, data);
        } else if (DbCode.isCouponStlmt(orgStlmt.getStlmtMtdCd())) {
            CouponStlmtBusiness business = new CouponStlmtBusiness(context, db);
            cancelstlmtResult = business.resaleStlmtCancel(vanCancle, data);
        }

        return cancelstlmtResult;

    }

    public OnCallBackPay stlmt(Context context, long saleUid,
            IVanConstants.StlmtInfo stlmtInfo,
            IVanConstants.StlmtInfo ocbSaveInfo,
            IVanConstants.StlmtInfo pointSaveInfo) {

        // Created first so the OCB and point save callbacks can be attached to the same object as
        // the payment callback.
        OnCallBackPay result = new OnCallBackPay();

        SQLiteDatabase db = getWriteableDatabase(context);

        // Here the branch follows the requested type in stlmtInfo, not a stored record. PNT_STLMT
        // and OCB_STLMT are matched but the save codes are not, and saves are handled below from
        // their own arguments.
        if ("CD_STLMT".equals(stlmtInfo.getReqType())) {
            CardStlmtBusiness business = new CardStlmtBusiness(context, db);
            result.setPaymentOnCallBack(business.resaleStlmt(saleUid, stlmtInfo));
        } else if ("CSH_STLMT".equals(stlmtInfo.getReqType())) {
            CashStlmtBusiness business = new CashStlmtBusiness(context, db);
            result.setPaymentOnCallBack(business.resaleStlmt(saleUid, stlmtInfo));
        } else if ("CSH_PRIV_STLMT".equals(stlmtInfo.getReqType())
                || "CSH_CORP_STLMT".equals(stlmtInfo.getReqType())) {
            CashRcptStlmtBusiness business = new CashRcptStlmtBusiness(context, db);
            result.setPaymentOnCallBack(business.resaleStlmt(saleUid, stlmtInfo));
        } else if ("PNT_STLMT".equals(stlmtInfo.getReqType())) {
            PointStlmtBusiness business = new PointStlmtBusiness(context, db);
            result.setPaymentOnCallBack(business.resaleStlmt(saleUid, stlmtInfo));
        } else if ("OCB_STLMT".equals(stlmtInfo.getReqType())) {
            OcbStlmtBusiness business = new OcbStlmtBusiness(context, db);
            result.setPaymentOnCallBack(business.resaleStlmt(saleUid, stlmtInfo));
        } else if ("CRDT_CRT".equals(stlmtInfo.getReqType())) {
            CrdtStlmtBusiness business = new CrdtStlmtBusiness(context, db);
            result.setPaymentOnCallBack(business.resaleStlmt(saleUid, stlmtInfo));
        }

        // 결제 성공 시에만 OCB/포인트 적립을 진행한다.
        if (result.getPaymentOnCallBack().getResultCode() == 0) {
            // A result code of 0 counts as success. Each save argument may be null and is then
            // skipped, so with both null only the payment callback is filled.
            if (ocbSaveInfo != null) {
                OcbStlmtBusiness business = new OcbStlmtBusiness(context, db);
                result.setOcbOnCallBack(business.resaleStlmt(saleUid, ocbSaveInfo));
            }
            if (pointSaveInfo != null) {
                // The point save is linked to the payment just made by copying its stlmt uid. The
                // OCB save gets no such link.
                pointSaveInfo.setStlmtUid(result.getPaymentOnCallBack().getStlmtUid());
                PointStlmtBusiness business = new PointStlmtBusiness(context, db);
                result.setPntOnCallBack(business.resaleStlmt(saleUid, pointSaveInfo));
            }
        }

        return result;
    }

    public void finishResale(Context context, long resaleUid) {

        SQLiteDatabase db = getWriteableDatabase(context);
        SettlementDao stlmtDao = SettlementDao.getInstance();
        SaleDao saleDao = SaleDao.getInstance();

        // Both writes share one transaction. If the code throws before setTransactionSuccessful,
        // endTransaction rolls both back.
        db.beginTransaction();
        try {

            stlmtDao.insertDcStlmtForFinishResale(db, resaleUid);
            saleDao.finishResale(db, resaleUid);

            db.setTransactionSuccessful();
            // commitAndNotify runs after the transaction is marked successful but before
            // endTransaction, so the transaction is still open when it is called.
            stlmtDao.commitAndNotify(context, db);
            saleDao.commitAndNotify(context, db);

        } catch (RuntimeException e) {

            // The DAOs are shared instances, so their pending content values and upsync logs from
            // the failed attempt are cleared before the exception is rethrown. This keeps them out
            // of later calls.
            stlmtDao.clearContentValues();
            stlmtDao.clearUpsyncLog();
            saleDao.clearContentValues();
            saleDao.clearUpsyncLog();

            throw e;

        } finally {
            // Runs on success and failure alike, and the commit or rollback happens here.
            db.endTransaction();
        }

    }

    public ArrayList<DStlmt> getStlmtList(Context context, long resaleUid) {

        SQLiteDatabase db = getWriteableDatabase(context);
        ArrayList<DStlmt> resaleStlmtList;
        // A uid of 0 or below skips the database. For example, resaleUid 0 returns a new empty
        // ArrayList without reading any sale.
        if (resaleUid > 0) {
            SaleDao saleDao = SaleDao.getInstance();
            Sale resaleSale = saleDao.selectSaleBySaleUid(db, resaleUid);
            SettlementDao stlmtDao = SettlementDao.getInstance();
            resaleStlmtList = stlmtDao.getResaleStlmtList(db, resaleSale);
        } else {
            resaleStlmtList = new ArrayList<DStlmt>();
        }
        return resaleStlmtList;
    }

}
