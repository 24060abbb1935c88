/*
 * Handles driver assignment and delivery status for deliveries. Reassigning a driver moves the
 * sale's amount between drivers' cash history. Cancelling a DLV02 delivery reverses the driver's
 * cash and cancels the sale. Each write runs in one database transaction and ends with the
 * delivery DAO's commit and notify before the transaction is marked successful. Batch variants
 * apply the same steps per id inside a single transaction, so the whole batch commits together.
 */
package com.skt.myshop.business.dlv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.business.BaseBusiness;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.db.dao.table.down.UserDao;
import com.skt.myshop.db.dao.table.up.CurrentCashHistoryDao;
import com.skt.myshop.db.dao.table.up.DeliveryDao;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.Sale;
import com.skt.myshop.model.User;

import java.util.ArrayList;
import java.util.Calendar;

public class DeliveryUserSelectionBusiness extends BaseBusiness{
	private static DeliveryUserSelectionBusiness mSingleton;

	static {
		// Created eagerly at class load, so getInstance never returns null.
		mSingleton = createInstance();
	}
	//배달 정보에 지정된 현재 배달 기사를 가져 온다.
	public User getCurrDeliveryUser(Context context,Delivery delivery){	

		SQLiteDatabase db = this.getReadableDatabase(context);
				
		User user = null;
		long userUid = delivery.getDlvUsrUid();
		// A uid of zero or below means no driver; setDeliveryUser stores -1 when unassigning. It
		// returns null without querying.
		if(userUid <= 0) return null;
		
		user = UserDao.getInstance().selectUserByUserUid(db, userUid);

		return user;
	}
	
/**
 * Uses the same delivery-user query as the settlement screen's user list.
 */
public ArrayList<User> getAllDeliveryUserList(Context context){	

		SQLiteDatabase db = this.getReadableDatabase(context);
				
		ArrayList<User> user = null;
		
		user = UserDao.getInstance().selectDeliveryUserList(db, false);

		return user;
	}

	// 배달 기사 변경
	public void setDeliveryUser(Context context, long deliveryUid, User nextUser){
		SQLiteDatabase db = this.getWriteableDatabase(context);
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		CurrentCashHistoryDao currCashHisDao = CurrentCashHistoryDao.getInstance();
		
		db.beginTransaction();
		
		// The current driver is read before it is overwritten, so the cash reversal below goes to
		// the previous driver.
		Delivery orgDelivery = deliveryDao.selectDelivery(db, deliveryUid);
		Sale sale = SaleDao.getInstance().selectSale(db, orgDelivery.getSaleUid());
		
		// Example: a 20000 sale moved from driver 3 to driver 5 writes -20000 CSH_OUT for driver 3
		// and +20000 CSH_IN for driver 5. Unassigning writes only the CSH_OUT.
		if(orgDelivery.getDlvUsrUid() > 0){
			insertCurrentCashHistory(db, orgDelivery.getDlvUsrUid(), sale.getRealSaleAmt(), orgDelivery);
		}

		if(nextUser == null){
			orgDelivery.setDlvUsrUid(-1L);
		}else{
			orgDelivery.setDlvUsrUid(nextUser.getUsrUid());
			currCashHisDao.insertNewCurrentCashHistory(db, nextUser.getUsrUid(), orgDelivery.getDlvUid(), sale.getRealSaleAmt(), "CSH_IN");
		}
		try{
			DeliveryDao.getInstance().updateDeliveryUser(db, orgDelivery.getUniqID(), orgDelivery.getDlvUsrUid());
			DeliveryDao.getInstance().commitAndNotify(context, db);
			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}
	}

	// 일괄 배달 기사 변경
	public void setDeliveryUser(Context context, ArrayList<Long> arrDeliveryUid, User nextUser){
		SQLiteDatabase db = this.getWriteableDatabase(context);
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		CurrentCashHistoryDao currCashHisDao = CurrentCashHistoryDao.getInstance();

		db.beginTransaction();
		// Every delivery id gets the same reversal, credit and update as the single-id version
		// before one commit for all of them.
		for (int i = 0; i < arrDeliveryUid.size(); i++) {
			long deliveryUid = arrDeliveryUid.get(i);
			Delivery orgDelivery = deliveryDao.selectDelivery(db, deliveryUid);
			Sale sale = SaleDao.getInstance().selectSale(db, orgDelivery.getSaleUid());

			if(orgDelivery.getDlvUsrUid() > 0){
				insertCurrentCashHistory(db, orgDelivery.getDlvUsrUid(), sale.getRealSaleAmt(), orgDelivery);
			}

			if(nextUser == null){
				orgDelivery.setDlvUsrUid(-1L);
			}else{
				orgDelivery.setDlvUsrUid(nextUser.getUsrUid());
				currCashHisDao.insertNewCurrentCashHistory(db, nextUser.getUsrUid(), orgDelivery.getDlvUid(), sale.getRealSaleAmt(), "CSH_IN");
			}
			DeliveryDao.getInstance().updateDeliveryUser(db, orgDelivery.getUniqID(), orgDelivery.getDlvUsrUid());
		}

		try{
			DeliveryDao.getInstance().commitAndNotify(context, db);
			db.setTransactionSuccessful();
		}finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Sets the delivery found by sale uid to the given status. Moving to DLV99 also cancels the
	 * sale, dated with the current calendar.
	 */
	public void setDeliveryStatus(Context context, long lSaleUid, String strDeliveryStatus, String strCallDttm){
		Trace.DebugDB(">> createDeliveryByIncomingCID()");		
		SQLiteDatabase db = this.getWriteableDatabase(context);
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		
		db.beginTransaction();
		try{
			
			Delivery delivery = deliveryDao.selectDeliveryBySaleUid(db, lSaleUid);
			// Captured before updateDeliveryStatus, so it holds the previous status that decides
			// whether cash must be reversed.
			String dlvSts = delivery.getDlvStsCd();
			
			Sale dlvSale = saleDao.selectSale(db, delivery.getSaleUid());
			
			deliveryDao.updateDeliveryStatus(db, delivery.getDlvUid(), strDeliveryStatus);
			
			if("DLV99".equals(strDeliveryStatus)){
				//DLV02 상태였던 경우 현금 적립한 것을 없앤다. 
				if("DLV02".equals(dlvSts)){
					// Only a delivery that was DLV02 gets a CSH_OUT of the sale's real amount for
					// its driver. From other states the sale is cancelled with no cash entry.
					insertCurrentCashHistory(db, delivery.getDlvUsrUid(), dlvSale.getRealSaleAmt(), delivery);					
				}
				Calendar cal = TimeDate.getCurCalendar();
				saleDao.updateCancelSale(db, delivery.getSaleUid(), cal); //Sale 취소 처리
			}
							
			deliveryDao.commitAndNotify(context, db);
			db.setTransactionSuccessful();
			
		}finally{
			db.endTransaction();
		}		
	}

	// 일괄 배달 상태 변경
	public void setDeliveryStatus(Context context, ArrayList<Long> arrSaleUid, String strDeliveryStatus, String strCallDttm){
		Trace.DebugDB(">> createDeliveryByIncomingCID()");
		SQLiteDatabase db = this.getWriteableDatabase(context);
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();

		db.beginTransaction();

		// Applies the single-sale steps to each sale uid in order, all inside one transaction.
		for (int i = 0; i < arrSaleUid.size(); i++) {
			long lSaleUid = arrSaleUid.get(i);
			Delivery delivery = deliveryDao.selectDeliveryBySaleUid(db, lSaleUid);
			String dlvSts = delivery.getDlvStsCd();

			Sale dlvSale = saleDao.selectSale(db, delivery.getSaleUid());

			deliveryDao.updateDeliveryStatus(db, delivery.getDlvUid(), strDeliveryStatus);

			if("DLV99".equals(strDeliveryStatus)){
				//DLV02 상태였던 경우 현금 적립한 것을 없앤다.
				if("DLV02".equals(dlvSts)){
					insertCurrentCashHistory(db, delivery.getDlvUsrUid(), dlvSale.getRealSaleAmt(), delivery);
				}
				Calendar cal = TimeDate.getCurCalendar();
				saleDao.updateCancelSale(db, delivery.getSaleUid(), cal); //Sale 취소 처리
			}
		}

		try{
			deliveryDao.commitAndNotify(context, db);
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		
	}
	
	/**
	 * Always writes a negated amount under CSH_OUT. Callers pass the positive sale amount, so
	 * 20000 is stored as -20000 against the delivery's uid.
	 */
	private void insertCurrentCashHistory(SQLiteDatabase db, long lUsrUid, long lCashAmt, Delivery delivery){
		CurrentCashHistoryDao currCashHisDao = CurrentCashHistoryDao.getInstance();
		
		currCashHisDao.insertNewCurrentCashHistory(db, lUsrUid, delivery.getDlvUid(), -1 * lCashAmt, "CSH_OUT");
	}
	
	//매출 UID로 배달 정보를 가져 온다.
	public Delivery getDelivery(Context context, long saleUid){	

		SQLiteDatabase db = this.getReadableDatabase(context);
		Delivery delivery =null;
		delivery = DeliveryDao.getInstance().selectDeliveryBySaleUid(db, saleUid);
		return delivery;
	}
	//-----------------------------------------------------------------------------------------------
	public static DeliveryUserSelectionBusiness getInstance() {
		return mSingleton;
	}
	
	private static DeliveryUserSelectionBusiness createInstance() {
		return new DeliveryUserSelectionBusiness();
	}
}
