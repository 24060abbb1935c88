/*
 * Runs the database work behind caller-ID deliveries. It creates call-list rows for incoming
 * numbers and moves call-list and delivery rows through status codes. It also cancels or completes
 * the linked sales and builds combined rows for display. Each write method opens a writable
 * database and runs its DAO calls inside one transaction, then calls commitAndNotify on a DAO
 * before marking the transaction successful, so an exception from any step keeps none of the
 * changes. The read methods load call-list, delivery, sale and order lists and pass them to
 * makeDeliveryTableList, which joins them by sale uid.
 */
package com.skt.myshop.business.dlv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.business.BaseBusiness;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.table.up.CallListDao;
import com.skt.myshop.db.dao.table.up.CurrentCashHistoryDao;
import com.skt.myshop.db.dao.table.up.DeliveryDao;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.model.CallList;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.Sale;
import com.skt.myshop.model.dlv.ExDeliveryHistory;
import com.skt.myshop.model.dlv.ExDeliveryTable;

import java.util.ArrayList;
import java.util.Calendar;

// ------------------------------------------------------------------------------
// <summary>
// Delivery Call Id Business class.
// 1. View에서 호출하는 데이타베이스 작업 수행한다.
// <필요사항>
// 1. SQLite 데이타베이스를 업데이트하고 Select 수행한다.
// 2. Delivery, CallList, Sale 정보를 이용하여 조립된 테이블을 만든다.
// </summary>
// ------------------------------------------------------------------------------
public class DeliveryCIDBusiness extends BaseBusiness {

    /**
     * Inserts a call-list row for the incoming number, stamped with the current time and status
     * "CALL01", and returns the object the DAO gives back for it.
     */
    public CallList createCallListByIncomingCID(Context context, String strCidNum) {

        Trace.DebugDB(">> createCallListByIncomingCID()");

        SQLiteDatabase db = getWriteableDatabase(context);
        CallListDao callListDao = CallListDao.getInstance();

        // The insert and commitAndNotify share this transaction, so they are kept or rolled back
        // together.
        db.beginTransaction();

        try {

            Calendar calendar = TimeDate.getCurCalendar();
            CallList callList;
            callList = callListDao.insertNewCallList(db, strCidNum, calendar, "CALL01");
            callListDao.commitAndNotify(context, db);

            // Without this call, endTransaction in the finally block rolls the insert back; an
            // exception from the DAO skips it, so nothing is kept.
            db.setTransactionSuccessful();

            return callList;
        } finally {
            db.endTransaction();


        }
    }

    /**
     * Changes one call-list row to the given status and returns whether it did. It returns false
     * without writing when the row is already "CALL03". It also returns false when the new status
     * is "CALL02", or "CALL03" with a sale uid above 0, and that sale has a positive sale amount
     * or discounted sale amount. Throws DbException when no row has the uid.
     */
    public boolean setCallStatus(Context context, long lCallListUid,
            String strCallStatus) {

        Trace.DebugDB(">> createDeliveryByIncomingCID()");

        SQLiteDatabase db = getWriteableDatabase(context);
        CallListDao callListDao = CallListDao.getInstance();
        SaleDao saleDao = SaleDao.getInstance();

        db.beginTransaction();
        try {
            CallList callList = callListDao.selectCallListByCallUid(db,
                    lCallListUid);
            if (callList == null) {
                throw new DbException("no search call List by callList uid = "
                        + lCallListUid, DbError.DB_ERR_CODE_NOT_EXIST);
            }

            // A row already in "CALL03" is never changed by this method.
            if (callList.getCallStsCd().equals("CALL03")) {
                // Returning inside try skips setTransactionSuccessful, so endTransaction rolls
                // back; nothing has been written yet at this point.
                return false;

            } else if (strCallStatus.equals("CALL02")
                    || (strCallStatus.equals("CALL03") && callList.getSaleUid() > 0)) {
                // For "CALL02" the sale is read even when the sale uid is 0 or less, and a null
                // sale lets the update go ahead. Example: target "CALL03", sale uid 12, sale
                // amount 0 and discounted amount 5000 gives false and the status stays.
                Sale sale = saleDao.selectSale(db, callList.getSaleUid());
                if (sale != null
                        && (sale.getSaleAmt() > 0 || sale.getDcSaleAmt() > 0)) {
                    return false;
                }
            }

            callListDao.updateCallListSts(db, callList.getCallListUid(),
                    strCallStatus);
            callListDao.commitAndNotify(context, db);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Reached only after the update was marked successful.
        return true;

    }

    /**
     * Bulk form: sets every listed row to the same status without the single-row checks above.
     * Each uid is read again from the database, and one missing uid throws DbException and rolls
     * back all updates from this call. An empty list still commits and notifies.
     */
    public void setCallStatus(Context context,
            ArrayList<CallList> callListList, String strCallStatus) {

        Trace.DebugDB(">> createDeliveryByIncomingCID()");
        SQLiteDatabase db = getWriteableDatabase(context);
        CallListDao callListDao = CallListDao.getInstance();
        db.beginTransaction();

        try {
            for (CallList tmpCallList : callListList) {
                CallList callList = callListDao.selectCallListByCallUid(db,
                        tmpCallList.getCallListUid());
                if (callList == null) {
                    throw new DbException(
                            "no search call List by callList uid = "
                                    + tmpCallList.getCallListUid(),
                            DbError.DB_ERR_CODE_NOT_EXIST);
                }

                callListDao.updateCallListSts(db, callList.getCallListUid(),
                        strCallStatus);
            }
            // Commit and notify run once after the loop, not once per row.
            callListDao.commitAndNotify(context, db);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Sets the delivery of a sale to a new status and applies its side effects. For "DLV99" it
     * cancels the sale, and records a cash-out if the delivery was "DLV02" before the change. For
     * "DLV99" or "DLV03" it closes the given call-list row when its uid is above 0. For "DLV03" it
     * completes the sale and writes a discount settlement when the sale amount equals the absolute
     * discount product amount.
     */
    public void setDeliveryStatus(Context context, long lSaleUid,
            String strDeliveryStatus, long lCallListUid) {

        Trace.DebugDB(">> createDeliveryByIncomingCID()");

        SQLiteDatabase db = getWriteableDatabase(context);
        DeliveryDao deliveryDao = DeliveryDao.getInstance();
        SaleDao saleDao = SaleDao.getInstance();
        CallListDao callListDao = CallListDao.getInstance();
        SettlementDao stlmtDao = SettlementDao.getInstance();

        db.beginTransaction();
        try {
            Delivery delivery = deliveryDao
            .selectDeliveryBySaleUid(db, lSaleUid);
            
            // The old status is read before the update, so the "DLV02" check below tests the prior
            // value, not the new one.
            String dlvSts = delivery.getDlvStsCd();

            Sale dlvSale = saleDao.selectSale(db, delivery.getSaleUid());

            deliveryDao.updateDeliveryStatus(db, delivery.getDlvUid(),
                    strDeliveryStatus);

            if ("DLV99".equals(strDeliveryStatus)) {
                if ("DLV02".equals(dlvSts)) {
                    // The cash amount is the sale's real sale amount, which
                    // insertCurrentCashHistory turns negative.
                    insertCurrentCashHistory(db, delivery.getDlvUsrUid(),
                            dlvSale.getRealSaleAmt(), delivery);

                }

                Calendar cal = TimeDate.getCurCalendar();
                saleDao.updateCancelSale(db, delivery.getSaleUid(), cal);
            }

            if ("DLV99".equals(strDeliveryStatus)
                    || "DLV03".equals(strDeliveryStatus)) {
                // A uid of 0 or less means no call-list row is closed.
                if (lCallListUid > 0) {
                    callListDao.updateCallListSts(db, lCallListUid,
                            "CALL03");
                }
                // Example: sale amount 3000 with discount product amount -3000 is equal after
                // Math.abs, so the sale is completed and settled. Sale amount 3000 with -1000 is
                // left as it is.
                if ("DLV03".equals(strDeliveryStatus) && dlvSale.getSaleAmt() == Math.abs(dlvSale.getDcPdtAmt())) {
                    Calendar cal = TimeDate.getCurCalendar();
                    saleDao.updateCompleteSale(db, dlvSale.getSaleUid(), cal);
                    
                    // The settlement date and time strings come from the same Calendar used to
                    // complete the sale, so both records carry the same moment.
                    stlmtDao.insertDcSettlement(db,
                            BaseTableDao.makeDbDataYMD(cal),
                            BaseTableDao.makeDbDataHMS(cal), dlvSale,
                            "DC_CRT");
                }
            }

            // Commit and notify go through the delivery DAO once, even though the sale, call-list
            // and settlement tables were also written in this transaction.
            deliveryDao.commitAndNotify(context, db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();

        }
    }

    /**
     * List form of the method above, with the same steps for each row. The sale uid comes from
     * each row's sale and the call-list uid from each row's call list. All rows share one
     * transaction, so an exception on any row also rolls back the rows before it.
     */
    public void setDeliveryStatus(Context context, String strDeliveryStatus,
  		  ArrayList<ExDeliveryTable> exDeliveryTableList) {

  	  Trace.DebugDB(">> createDeliveryByIncomingCID()");

  	  SQLiteDatabase db = getWriteableDatabase(context);
  	  DeliveryDao deliveryDao = DeliveryDao.getInstance();
  	  SaleDao saleDao = SaleDao.getInstance();
  	  CallListDao callListDao = CallListDao.getInstance();
  	  SettlementDao stlmtDao = SettlementDao.getInstance();

  	  db.beginTransaction();
  	  try {
		  for (ExDeliveryTable exDeliveryTable : exDeliveryTableList) {
			  Delivery delivery = deliveryDao
					  .selectDeliveryBySaleUid(db, exDeliveryTable.getSale().getSaleUid());

			  // Read before the update so the "DLV02" test sees the previous status of this row's
			  // delivery.
			  String dlvSts = delivery.getDlvStsCd();

			  Sale dlvSale = saleDao.selectSale(db, delivery.getSaleUid());

			  deliveryDao.updateDeliveryStatus(db, delivery.getDlvUid(),
					  strDeliveryStatus);

			  if ("DLV99".equals(strDeliveryStatus)) {
				  if ("DLV02".equals(dlvSts)) {
					  insertCurrentCashHistory(db, delivery.getDlvUsrUid(),
							  dlvSale.getRealSaleAmt(), delivery);

				  }

				  Calendar cal = TimeDate.getCurCalendar();
				  saleDao.updateCancelSale(db, delivery.getSaleUid(), cal);
			  }

			  if ("DLV99".equals(strDeliveryStatus)
					  || "DLV03".equals(strDeliveryStatus)) {
				  // Each row needs both a sale and a call list here; only a call-list uid above 0
				  // decides whether that row is closed.
				  if (exDeliveryTable.getCallList().getCallListUid() > 0) {
					  callListDao.updateCallListSts(db, exDeliveryTable.getCallList().getCallListUid(),
							  "CALL03");
				  }
				  if ("DLV03".equals(strDeliveryStatus) && dlvSale.getSaleAmt() == Math.abs(dlvSale.getDcPdtAmt())) {
					  Calendar cal = TimeDate.getCurCalendar();
					  saleDao.updateCompleteSale(db, dlvSale.getSaleUid(), cal);

					  stlmtDao.insertDcSettlement(db,
							  BaseTableDao.makeDbDataYMD(cal),
							  BaseTableDao.makeDbDataHMS(cal), dlvSale,
							  "DC_CRT");
				  }
			  }
		  }
  		  
  		  deliveryDao.commitAndNotify(context, db);
  		  db.setTransactionSuccessful();
  	  } finally {
  		  db.endTransaction();

  	  }
    }
    
     /**
      * Cancels the delivery of each history row. It sets the delivery to "DLV99", cancels its sale
      * with the current time, and sets a call-list row found for the sale to "CALL03". Unlike
      * setDeliveryStatus, it writes no cash history and no settlement, whatever the previous
      * delivery status was.
      */
     public void deleteDeliveryStatus(Context context, ArrayList<ExDeliveryHistory> exDeliveryTableList) {

        Trace.DebugDB(">> createDeliveryByIncomingCID()");
        SQLiteDatabase db = getWriteableDatabase(context);
        DeliveryDao deliveryDao = DeliveryDao.getInstance();
        SaleDao saleDao = SaleDao.getInstance();
        CallListDao callListDao = CallListDao.getInstance();

        db.beginTransaction();
        try {
            for (ExDeliveryHistory exDeliveryTable : exDeliveryTableList) {
            	Delivery delivery = deliveryDao
                .selectDeliveryBySaleUid(db, exDeliveryTable.getSale().getSaleUid());
            	
            	deliveryDao.updateDeliveryStatus(db, delivery.getDlvUid(),
                        "DLV99");

                Calendar cal = TimeDate.getCurCalendar();
                saleDao.updateCancelSale(db, delivery.getSaleUid(), cal);
                
            	// The call list is looked up by sale uid, so the history row need not carry one; a
            	// null result or a uid of 0 skips the update.
            	CallList callList = callListDao.selectCallListBySaleUid(db, exDeliveryTable.getSale().getSaleUid());
            	if(callList != null && callList.getCallListUid() > 0) {
            		callListDao.updateCallListSts(db, callList.getCallListUid(), "CALL03");
            	}
            }

            deliveryDao.commitAndNotify(context, db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();

        }
    }
     

    /**
     * Writes a "CSH_OUT" cash-history row with the amount negated. Example: a real sale amount of
     * 12000 is stored as -12000. Both callers pass the delivery user uid as lUsrUid, so the two
     * user arguments hold the same value there.
     */
    private void insertCurrentCashHistory(SQLiteDatabase db,
            long lUsrUid, long lCashAmt, Delivery delivery) {

        CurrentCashHistoryDao currCashHisDao = CurrentCashHistoryDao
                .getInstance();

        currCashHisDao.insertNewCurrentCashHistory(
                db, lUsrUid, delivery.getDlvUsrUid(), -1L * lCashAmt, "CSH_OUT");
    }


    /**
     * Marks the sale removed with the current time; only the sale table is written here.
     */
    public void deleteDeliveryBySaleUid(Context context, long lSaleUid) {

        Trace.DebugDB(">> deleteDeliveryBySaleUid()");
        SQLiteDatabase db = getWriteableDatabase(context);

        db.beginTransaction();

        try {
            Calendar calendar = TimeDate.getCurCalendar();
            SaleDao.getInstance()
            .updateRemoveSale(db, lSaleUid, calendar);

            SaleDao.getInstance().commitAndNotify(context, db);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds display rows for the given open date; onDelivery is passed to the delivery DAO query.
     * Sales and orders are fetched only when at least one delivery exists. Otherwise null lists
     * reach makeDeliveryTableList, which then returns rows holding only call lists.
     */
    public ArrayList<ExDeliveryTable> getDeliveryTableList(Context context, String strOpenYmd, boolean onDelivery) {        
        Trace.DebugDB(">> getDeliveryTableList()");

        SQLiteDatabase db = getReadableDatabase(context);
        
        ArrayList<CallList> callListList = CallListDao.getInstance()
                .selectCallListList(db);
        
        ArrayList<Delivery> deliveryList = DeliveryDao.getInstance()
                .selectDeliveryList(db, strOpenYmd, onDelivery);

        // The same sale uids are kept in two forms: strings for the sale DAO query and longs for
        // the order request.
        String[] saleUidList = new String[deliveryList.size()];
        long[] lSaleUidList = new long[deliveryList.size()];

        for (int i = 0; i < deliveryList.size(); i++) {
            long lSaleUid = deliveryList.get(i).getSaleUid();
            saleUidList[i] = String.valueOf(lSaleUid);
            lSaleUidList[i] = lSaleUid;
        }
        
        ArrayList<Sale> saleList = null;
        ArrayList<DOdr> orderList = null;
       
        if (deliveryList.size() > 0) {
            saleList = SaleDao.getInstance().selectSaleList(
                    db, saleUidList);


            // The order request is built with 0 and null for its other arguments, and execute
            // returns the order list directly.
            orderList = new DbReqGetOdrList(context, 0,
                    lSaleUidList, null).execute();
        }

        return makeDeliveryTableList(saleList, deliveryList, orderList,
                callListList);
    }

    /**
     * Same as the method above, but uses the delivery query that takes only the open date.
     */
    public ArrayList<ExDeliveryTable> getDeliveryTableList(Context context, String strOpenYmd) {

        Trace.DebugDB(">> getDeliveryTableList()");

        SQLiteDatabase db = getReadableDatabase(context);
        
        ArrayList<CallList> callListList = CallListDao.getInstance()
        .selectCallListList(db);
        
        ArrayList<Delivery> deliveryList = DeliveryDao.getInstance()
        .selectDeliveryList(db, strOpenYmd);

        String[] saleUidList = new String[deliveryList.size()];
        long[] lSaleUidList = new long[deliveryList.size()];

        for (int i = 0; i < deliveryList.size(); i++) {
            long lSaleUid = deliveryList.get(i).getSaleUid();
            saleUidList[i] = String.valueOf(lSaleUid);
            lSaleUidList[i] = lSaleUid;
        }
        
        ArrayList<Sale> saleList = null;
        ArrayList<DOdr> orderList = null;
        
        if (deliveryList.size() > 0) {
            saleList = SaleDao.getInstance().selectSaleList(
                    db, saleUidList);
            
            orderList = new DbReqGetOdrList(context, 0,
                    lSaleUidList, null).execute();
        }

        return makeDeliveryTableList(saleList, deliveryList, orderList,
                callListList);
    }

    /**
     * Joins the lists by sale uid. Each sale gets one table holding its first matching delivery
     * and all matching orders, and each call list then attaches to the first table with the same
     * sale uid. Call lists with no match become tables holding only the call list and go after all
     * sale tables. Example: sales 5 and 7 with call lists for sale 7 and sale 0 give [sale 5, sale
     * 7 with its call, call for 0].
     */
    private ArrayList<ExDeliveryTable> makeDeliveryTableList(
            ArrayList<Sale> saleList, ArrayList<Delivery> deliveryList,
            ArrayList<DOdr> orderList, ArrayList<CallList> callListList) {

        ArrayList<ExDeliveryTable> deliveryTableList = new ArrayList<ExDeliveryTable>();
        ArrayList<ExDeliveryTable> noDeliveryTableList = new ArrayList<ExDeliveryTable>();
        ExDeliveryTable table;
  
        // A null sale list leaves only the call-list pass below, so every call list becomes a
        // table of its own.
        if (saleList != null) {
            for (Sale sale : saleList) {
                    table = new ExDeliveryTable();
                    table.setSale(sale);

                for (Delivery delivery : deliveryList) {
                    if (sale.getSaleUid() == delivery.getSaleUid()) {
                        table.setDelivery(delivery);
                        break;
                    }
                }

                // orderList is set in the same branch as saleList in both callers, so it is not
                // null whenever this loop runs.
                for (DOdr order : orderList) {
                    if (sale.getSaleUid() == order.getSaleUid()) {
                        table.addOrder(order);

                    }
                }
                    
                deliveryTableList.add(table);
            }
        }

        if (callListList != null) {
            for (CallList callList : callListList) {
                boolean isFind = false;
             
                for (ExDeliveryTable deliveryTable : deliveryTableList) {
                    // A later call list with the same sale uid replaces the one already set on
                    // that table.
                    if (deliveryTable.getSale().getSaleUid() == callList.getSaleUid()) {
                        deliveryTable.setCallList(callList);
                        isFind = true;
                        break;
                    }
                }
                
                // Reuses the table variable from the sale loop; each unmatched call list gets a
                // new object.
                if (!isFind) {
                	table = new ExDeliveryTable();
                    table.setCallList(callList);
                    noDeliveryTableList.add(table);
                }
            }
        }
        
        // Appending after the loops keeps every sale row ahead of every call-only row.
        for (ExDeliveryTable noDeliveryTable : noDeliveryTableList) {
            deliveryTableList.add(noDeliveryTable);
        }

        return deliveryTableList;
    }

    /**
     * Built once during class initialization, so getInstance needs no locking and always returns
     * this one object.
     */
    private static DeliveryCIDBusiness mSingleton = createInstance();

    public static DeliveryCIDBusiness getInstance() {
        return mSingleton;
    }

    /**
     * Private, so other classes reach this class only through getInstance.
     */
    private DeliveryCIDBusiness() {
        // nothing.
    }

    private static DeliveryCIDBusiness createInstance() {
        return new DeliveryCIDBusiness();
    }

}
