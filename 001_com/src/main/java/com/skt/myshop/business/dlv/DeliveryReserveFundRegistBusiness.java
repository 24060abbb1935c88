/*
 * Records reserve-fund entries for a delivery user in one transaction on the writable database,
 * through a single instance built when the class loads.
 */
package com.skt.myshop.business.dlv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.business.BaseBusiness;
import com.skt.myshop.db.dao.table.up.ReserveHistoryDao;

public class DeliveryReserveFundRegistBusiness extends BaseBusiness {
	
	private static DeliveryReserveFundRegistBusiness mSingleton = createInstance();
	private DeliveryReserveFundRegistBusiness() 
	{     
		super();
	}

	/**
	 * set Delivery reserve fund
	 * @param context
	 * @param lDeliveryUserUid
	 * @param lPrice
	 */
	public void setDelvieryReserveFun(Context context, long lDeliveryUserUid, long lPrice) {
		// Rejects a zero or negative user uid before any database access, so no transaction is
		// opened for it.
		if(lDeliveryUserUid <= 0) {
			throw new IllegalArgumentException("lDeliveryUid = " + lDeliveryUserUid + " !!!");
		}
		
		SQLiteDatabase db = getWriteableDatabase(context);
		
		//set transaction
		db.beginTransaction();
		
		ReserveHistoryDao rsvHisDao = ReserveHistoryDao.getInstance();
		
		try {
			//insert new Rsv His
			rsvHisDao.insertNewRsvHis(db, lDeliveryUserUid, lPrice);
			
			rsvHisDao.commitAndNotify(context, db);
			
			// The transaction is marked successful only after the insert and commitAndNotify
			// return; an exception from either leaves endTransaction to roll back the insert.
			db.setTransactionSuccessful();
			
		}finally {
			db.endTransaction();
		}
	}

	
	public static DeliveryReserveFundRegistBusiness getInstance()
	{
		return mSingleton;
	}
	
	private static DeliveryReserveFundRegistBusiness createInstance()
	{
	    return new DeliveryReserveFundRegistBusiness();
	}
	
}
