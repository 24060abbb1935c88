/*
 * Handles delivery records tied to sales: a customer's delivery history, creating a delivery
 * order, updating its address and fetching it by sale uid. createDelivery makes all its writes in
 * one transaction. Those writes are a new sale, a delivery for that sale, and a call list linked
 * to the sale. Callers use the shared instance from getInstance.
 */
package com.skt.myshop.business.dlv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.business.BaseBusiness;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.db.dao.DaoUtils;
import com.skt.myshop.db.dao.table.up.CallListDao;
import com.skt.myshop.db.dao.table.up.DeliveryDao;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.model.CallList;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.Sale;

import java.util.ArrayList;
import java.util.Calendar;

public class DeliveryAddressRegistBusiness extends BaseBusiness {
	private static DeliveryAddressRegistBusiness mSingleton = createInstance();
		
	/**
	 * Rejects an empty phone number before the database is opened; the lookup itself is done by
	 * DeliveryDao.
	 */
	public ArrayList<Delivery> getDeliveryHistory(Context context, String strCstPhn){
		if (TextUtils.isEmpty(strCstPhn)){
			throw new IllegalArgumentException("cst_phn is null!!!");
		}

		SQLiteDatabase db = super.getReadableDatabase(context);
		DeliveryDao deliveryDao = DeliveryDao.getInstance();

		ArrayList<Delivery>  deliveryList = deliveryDao.selectDeliveryListByCstPhnForSameAddress(db, strCstPhn);
		
		return deliveryList;
	}
	
	/**
	 * A positive lCallListUid links an existing call list, while zero or below inserts a new one
	 * for strCidNum.
	 */
	public Delivery createDelivery(Context context, String strCidNum, String strAddress, long lUserUid, long lCallListUid){
		Trace.DebugDB(">> createDelivery()");
		SQLiteDatabase db = super.getWriteableDatabase(context);
		
		SaleDao saleDao = SaleDao.getInstance();
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		CallListDao callListDao = CallListDao.getInstance();
		
		Delivery delivery = null;

		// Any exception before setTransactionSuccessful makes endTransaction roll back every write
		// in this block, including the new sale.
		db.beginTransaction();
		try {
			Calendar calendar = TimeDate.getCurCalendar();
			Sale sale = saleDao.insertNewSale(db, calendar, "DLV", lUserUid);
			// If a delivery is already bound to the fresh sale uid, that sale is cancelled and
			// creation aborts with DB_ERR_CODE_ALREADY_EXIST.
			Delivery alreadyDlv = deliveryDao.selectDeliveryBySaleUid(db, sale.getSaleUid());
			if (alreadyDlv != null){
				if (sale != null)
					saleDao.updateCancelSale(db, sale.getSaleUid(), calendar);

				throw new DbException("no search call List by callList uid = " + lCallListUid , DbError.DB_ERR_CODE_ALREADY_EXIST);
			}
			
			delivery = deliveryDao.insertNewDelivery(db, sale.getSaleUid(), strCidNum, "DLV01", strAddress);
			CallList callList = null;
			if (lCallListUid > 0) {
				callList = callListDao.selectCallListByCallUid(db, lCallListUid);	
			} else {
				callList = callListDao.insertNewCallList(db, strCidNum, calendar, "CALL02");
			}
			// Neither the lookup nor the insert produced a call list, so creation aborts with
			// DB_ERR_CODE_NOT_EXIST.
			if (callList == null){
				throw new DbException("no search call List by callList uid = " + lCallListUid , DbError.DB_ERR_CODE_NOT_EXIST);
			}

			callListDao.updateCallListBySale(db, callList.getCallListUid(), sale.getSaleUid());
			
			// Notification runs while the transaction is still open; the writes become final only
			// when endTransaction runs after setTransactionSuccessful.
			SaleDao.getInstance().commitAndNotify(context, db);
			
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		
		return delivery;
	}
	
	public void setDeliveryAddress(Context context, long lDeliveryUid, String strAddress){
		// Both checks throw IllegalArgumentException before the database is opened, so invalid
		// input never starts a transaction.
		if (lDeliveryUid  <= 0){
			throw new IllegalArgumentException("lDeliveryUid = " + lDeliveryUid + " !!!");
		}

		if (!DaoUtils.isEncodedLengthIsLessOrNull(strAddress, 200)) {
			throw new IllegalArgumentException("address(200) input is invalid!!!");
		}
		
		SQLiteDatabase db = super.getWriteableDatabase(context);
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		
		db.beginTransaction();
		try {
			
			deliveryDao.updateDeliveryAddress(db, lDeliveryUid, strAddress);
			
			deliveryDao.commitAndNotify(context, db);
			
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Returns whatever DeliveryDao finds for saleUid, without validating the uid first.
	 */
	public Delivery getDelivery(Context context, long saleUid) {
		SQLiteDatabase db = super.getReadableDatabase(context);
		DeliveryDao daDeliveryDao = DeliveryDao.getInstance();
		Delivery delivery = daDeliveryDao.selectDeliveryBySaleUid(db, saleUid);
		return delivery;
	}
	
	public static DeliveryAddressRegistBusiness getInstance(){
		return mSingleton;
	}
	
	private static DeliveryAddressRegistBusiness createInstance(){
		return new DeliveryAddressRegistBusiness();
	}	
}
