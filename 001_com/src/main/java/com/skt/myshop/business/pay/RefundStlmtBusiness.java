/*
 * Sends the cancellation of one settlement from an original sale to the business class for its
 * payment method, and lists a sale's settlements for refund. Both methods get a writable database
 * from the base class and read records through the shared SettlementDao and SaleDao instances.
 * Cancelstlmt passes that same database handle to the per-method business object it creates. A
 * single instance is built when the class loads and is returned by getInstance.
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

import java.util.ArrayList;

public class RefundStlmtBusiness extends BaseBusiness {

    /**
     * Built in the static initializer, so getInstance needs no locking and always returns the same
     * object.
     */
    private static RefundStlmtBusiness m_instance = createInstance();

    private static RefundStlmtBusiness createInstance() {
        return new RefundStlmtBusiness();
    }

    public static RefundStlmtBusiness getInstance() {
        return m_instance;
    }

    /**
     * 원 결제의 결제수단에 따라 해당 결제 Business로 환불 취소를 위임한다.
     */
    public OnCallBack Cancelstlmt(Context context, boolean vanCancle, IVanConstants.StlmtInfo data) {
        
        // Stays null when the stored method code matches no branch below, and callers then get
        // null back.
        OnCallBack cancelstlmtResult =  null;

        SQLiteDatabase db = getWriteableDatabase(context);
        SettlementDao stlmtDao  = SettlementDao.getInstance();
        // The handler is chosen by the method code stored with the original settlement. Only the
        // uid is read from data for that choice, though data is still passed on whole.
        Settlement orgStlmt = stlmtDao.selectStlmtByStlmtUid(db, data.getStlmtUid());

        if ("CD_STLMT".equals(orgStlmt.getStlmtMtdCd())) {
            CardStlmtBusiness business = new CardStlmtBusiness(context, db);
            cancelstlmtResult = business.refundStlmtCancel(vanCancle, data);
            
        } else if ("CSH_STLMT".equals(orgStlmt.getStlmtMtdCd())){
            CashStlmtBusiness business = new CashStlmtBusiness(context, db);
            // Cash is the one branch that is not given vanCancle.
            cancelstlmtResult = business.refundStlmtCancel(data);
            
        } else if ("CSH_PRIV_STLMT".equals(orgStlmt.getStlmtMtdCd()) || 
                "CSH_CORP_STLMT".equals(orgStlmt.getStlmtMtdCd())) {
            CashRcptStlmtBusiness business = new CashRcptStlmtBusiness(context, db);
            cancelstlmtResult = business.refundStlmtCancel(vanCancle, data);
            
        } else if ("PNT_STLMT".equals(orgStlmt.getStlmtMtdCd()) || 
                "PNT_SAVE".equals(orgStlmt.getStlmtMtdCd())) {
            // Points and point saving share one handler, as do the two OCB codes below.
            PointStlmtBusiness business = new PointStlmtBusiness(context, db);
            cancelstlmtResult = business.refundStlmtCancel(vanCancle, data);
            
        } else if ("OCB_STLMT".equals(orgStlmt.getStlmtMtdCd()) || 
                "OCB_SAVE".equals(orgStlmt.getStlmtMtdCd())) {
            OcbStlmtBusiness business = new OcbStlmtBusiness(context, db);
            cancelstlmtResult = business.refundStlmtCancel(vanCancle, data);
            
        } else if ("CRDT_CRT".equals(orgStlmt.getStlmtMtdCd())) {
            CrdtStlmtBusiness business = new CrdtStlmtBusiness(context, db);
            cancelstlmtResult = business.refundStlmtCancel(vanCancle, data);
        } else if (DbCode.isCouponStlmt(orgStlmt.getStlmtMtdCd())) {
            // Coupon codes are checked last through DbCode.isCouponStlmt rather than a literal, so
            // any code that helper accepts reaches CouponStlmtBusiness.
            CouponStlmtBusiness business = new CouponStlmtBusiness(context, db);
            cancelstlmtResult = business.refundStlmtCancel(vanCancle, data);
            
        }
        
        return cancelstlmtResult;
        
    }
    
    public ArrayList<DStlmt> getStlmtList(Context context, long orgSaleUid) {

        SQLiteDatabase db = getWriteableDatabase(context);
        SaleDao saleDao = SaleDao.getInstance();
        SettlementDao stlmtDao = SettlementDao.getInstance();

        // The sale is loaded first because the refund list is queried from the Sale record. Unlike
        // the resale version, orgSaleUid is not checked for values of 0 or below.
        Sale orgSale = saleDao.selectSaleBySaleUid(db, orgSaleUid);
        ArrayList<DStlmt> stlmtList = stlmtDao.getRefundStlmtList(db, orgSale);

        return stlmtList;
    }

}
