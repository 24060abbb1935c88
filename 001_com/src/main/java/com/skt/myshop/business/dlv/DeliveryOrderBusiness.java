/*
 * Handles delivery orders in the local SQLite database. It creates a delivery sale linked to a
 * call-list entry, moves delivery and call-list status codes, and rebuilds a customer's recent
 * delivery orders either from local tables or from a server response. Each write method opens one
 * transaction on the writable database, runs its DAO updates and calls commitAndNotify before
 * marking the transaction successful, so an exception at any step leaves endTransaction to roll
 * the work back. The recent-order methods rewrite each order's option and set children to point at
 * the parent product, then wrap them with a Delivery in ExDeliveryOrderTable rows. One instance is
 * built when the class loads and is reached through getInstance.
 */
package com.skt.myshop.business.dlv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.business.BaseBusiness;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.request.DbCacheQueryData;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetPdtChdList;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.dataprotocols.myshop.data.ProdDlvLastOrderListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.RtnRecentlyDlvOdrVoList;
import com.skt.myshop.db.dao.table.down.ProductDao;
import com.skt.myshop.db.dao.table.up.CallListDao;
import com.skt.myshop.db.dao.table.up.CurrentCashHistoryDao;
import com.skt.myshop.db.dao.table.up.DeliveryDao;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.model.CallList;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.Sale;
import com.skt.myshop.model.dlv.ExDeliveryOrderTable;
import com.skt.myshop.provider.DbCommonFunc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

public class DeliveryOrderBusiness extends BaseBusiness{
    
	/**
	 * Compares the order date-time strings with rhs first, so sorting with this comparator puts
	 * the larger string, the later order, at the front of the list.
	 */
	Comparator<ExDeliveryOrderTable> comparator = new Comparator<ExDeliveryOrderTable>() {
		
        @Override
        public int compare(ExDeliveryOrderTable lhs, ExDeliveryOrderTable rhs) {
            return rhs.getDelivery().getOdrDttm().compareTo(lhs.getDelivery().getOdrDttm());
        }
    };
	
	/**
	 * Creates a new "DLV" sale and a "DLV01" delivery for it, then links the call-list entry to
	 * that sale, all in one transaction. It returns the delivery with the sale's receipt number
	 * copied in. It throws DbException when a delivery is already bound to the new sale's uid or
	 * when lCallListUid matches no call list, and in either case nothing is kept.
	 */
	public Delivery createDelivery(Context context, String strCidNum, 
			String strAddress, long lUserUid, long lCallListUid) {
		
		Trace.DebugDB(">> createDelivery()");

		SQLiteDatabase db = getWriteableDatabase(context);
		SaleDao saleDao = SaleDao.getInstance();
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		CallListDao callListDao = CallListDao.getInstance();

		Delivery delivery = null;

		//set transaction
		db.beginTransaction();
		
		try {
			Calendar calendar = TimeDate.getCurCalendar();

			Sale sale = saleDao.insertNewSale(db, calendar, "DLV", lUserUid);

			Delivery alreadyDlv = deliveryDao.selectDeliveryBySaleUid(db, sale.getSaleUid());

			// The sale is marked cancelled before the throw, but the transaction is then never
			// marked successful, so endTransaction rolls back both the new sale and the cancel.
			if ( alreadyDlv != null ) {
				// a delivery already exists for this sale: cancel the new sale
				if ( sale != null ) {
					saleDao.updateCancelSale(db, sale.getSaleUid(), calendar);
				}
				throw new DbException("no search call List by callList uid = " + lCallListUid, DbError.DB_ERR_CODE_ALREADY_EXIST);
			}
			
			//insert Delivery
			delivery = deliveryDao.insertNewDelivery(db, sale.getSaleUid(), strCidNum, "DLV01", strAddress);
			// Copies the sale's receipt number onto the returned object so the caller gets it
			// along with the delivery.
			delivery.setRcptNum(sale.getRcptNum());

			// callList 가 있는지 조회 없을 경우 에러
			CallList callList = callListDao.selectCallListByCallUid(db, lCallListUid);

			// This check runs after the sale and delivery inserts, so throwing here also rolls
			// those inserts back.
			if ( callList == null ) {
				throw new DbException("no search call List by callList uid = " + lCallListUid, DbError.DB_ERR_CODE_NOT_EXIST);
			}

			// 저장할 saleUid 와 함께 해당 call list 를 갱신 한다.
			callListDao.updateCallListBySale(db, callList.getCallListUid(), sale.getSaleUid());
			
			callListDao.commitAndNotify(context, db);
			
			// This line is reached only when every step above returned without throwing.
			db.setTransactionSuccessful();

		}finally {
			db.endTransaction();
		}
		
		return delivery;
	}
	
	/**
	 * Stamps the delivery of saleUid with the memo and the current time, storing a null memo as an
	 * empty string. When no delivery matches, nothing is written, but the empty transaction still
	 * ends successfully.
	 */
	public void setOrderComplete(Context context, long saleUid, String strDlvMemo) {
		
		SQLiteDatabase db = getWriteableDatabase(context);
		
		//set transaction
		db.beginTransaction();

		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		
		try {
			Delivery delivery = deliveryDao.selectDeliveryBySaleUid(db, saleUid);
			
			if ( delivery != null ) {
				
				Calendar cal = TimeDate.getCurCalendar();
				
				String s = (strDlvMemo == null) ? "" : strDlvMemo;
				
				deliveryDao.updateDeliveryOrder(db, delivery.getDlvUid(), s, cal);
				
				DeliveryDao.getInstance().commitAndNotify(context, db);
			}
			db.setTransactionSuccessful();
			
		}finally {
			db.endTransaction();
		}
	}

	/**
	 * Reopens a delivery for reordering. It resets the status to DLV01 unless it is already DLV01,
	 * calls updateCancelCompleteSale on the delivery's sale, and sets the call list to CALL01 when
	 * lCallListUid is positive. It then stamps the memo and time as setOrderComplete does, and
	 * writes nothing when no delivery matches.
	 */
	public void setReOrderComplete(Context context, long saleUid, String strDlvMemo, long lCallListUid ) {
		
		SQLiteDatabase db = getWriteableDatabase(context);
		
		//set transaction
		db.beginTransaction();

		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		CallListDao callListDao = CallListDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		
		try {
			Delivery delivery = deliveryDao.selectDeliveryBySaleUid(db, saleUid);
			
			if ( delivery != null ) {

				if(!"DLV01".equals(delivery.getDlvStsCd())) {
					deliveryDao.updateDeliveryStatus(db, delivery.getDlvUid(), "DLV01");	
				}

				saleDao.updateCancelCompleteSale(db, delivery.getSaleUid());

				if ( lCallListUid > 0 ) {
					callListDao.updateCallListSts(db, lCallListUid, "CALL01");
				}
				
				Calendar cal = TimeDate.getCurCalendar();
				
				String s = (strDlvMemo == null) ? "" : strDlvMemo;
				
				deliveryDao.updateDeliveryOrder(db, delivery.getDlvUid(), s, cal);
				
				DeliveryDao.getInstance().commitAndNotify(context, db);
			}
			db.setTransactionSuccessful();
			
		}finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Returns the call list linked to saleUid, or null without any query when saleUid is zero or
	 * negative.
	 */
	public CallList getCallList(Context context, long saleUid) {
		SQLiteDatabase db = getWriteableDatabase(context);
		CallListDao callListDao = CallListDao.getInstance();
		
		CallList callList = null;
		if  ( saleUid > 0 ) {
			callList = callListDao.selectCallListBySaleUid(db, saleUid);
		}
		
		return callList;
	}
	
	
	/**
	 * Builds order rows for a customer's recent deliveries from local tables and throws
	 * IllegalArgumentException for a null or empty phone. As soon as one delivery's sale cannot be
	 * loaded, it returns null and drops any rows already built. A delivery whose order list is
	 * null adds no row.
	 */
	public ArrayList<ExDeliveryOrderTable> getRecentlyDelivery(Context context, String cstPhn) {
		if(TextUtils.isEmpty(cstPhn)) {
			throw new IllegalArgumentException("cst_phn is empty!!");
		}
		
		SQLiteDatabase db = getReadableDatabase(context);
		
		ArrayList<ExDeliveryOrderTable> exDeliveryOrderTableList = new ArrayList<ExDeliveryOrderTable>();
		
		//get Delivery List by cst phn
		ArrayList<Delivery> deliveryList = DeliveryDao.getInstance().selectRecentlyOrderByCstPhn(db, cstPhn);
		
		for ( Delivery delivery : deliveryList ) {
			
			//DbReqGetSale
			DSale sale = new DbReqGetSale(context, 0, delivery.getSaleUid(), null).execute();
			
			if ( sale == null ) {
				exDeliveryOrderTableList = null;
				break;
			}

			//DbReqGetOdrList
			ArrayList<DOdr> orderList = new DbReqGetOdrList(context, 0, delivery.getSaleUid(), null).execute();
			
			long sameAmt = 0;
			if ( orderList != null ) {
				ArrayList<DOdr> tempList = new ArrayList<DOdr>();
				
				for ( DOdr odr : orderList ) {
					odr.getPdt().getUseTp();
					// option and set orders are moved under the parent product
					odr.setPdtSetUid(-1);
					long pPdtUid = odr.getPdtUid();
					
					ArrayList<DOdr> optOrderList = odr.getDlvOdrOptList();
					int optSize = optOrderList.size();
					long cPdtUid = 0;
					for (int i=0; i<optSize; i++) {
						DOdr optOdr = optOrderList.get(i);
						optOdr.getPdt().getUseTp();
					}
					ArrayList<DOdr> optOdrList = odr.getDlvOdrOptList();
					
					// Each option order keeps its own product uid in pdtSetUid and takes the
					// parent's uid as pdtUid. For example, an option with pdtUid 12 under parent 5
					// ends up with pdtSetUid 12 and pdtUid 5. Set orders below get the same swap
					// and also have setOdrUid set to 0.
					for (DOdr optOdr :optOdrList) {
						cPdtUid = optOdr.getPdtUid();
						optOdr.setPdtSetUid(cPdtUid);
						optOdr.setPdtUid(pPdtUid);
					}
					
					boolean isSetOdrList = true;
					ArrayList<DOdr> setOrderList = odr.getOdrSetList();
					for ( int i=0; i<setOrderList.size(); i++) {
						DOdr setOdr = setOrderList.get(i);
						cPdtUid = setOdr.getPdtUid();
						setOdr.setSetOdrUid(0);
						setOdr.setPdtSetUid(cPdtUid);
						setOdr.setPdtUid(pPdtUid);
					}
					if ( isSetOdrList == true ) {
						tempList.add(odr);
					}
					
					// The row amount is the sale's saleAmt plus dcPdtAmt and is the same for every
					// order of the sale; the per-order discount fields are then zeroed. For
					// example, saleAmt 18000 and dcPdtAmt 2000 give 20000.
					sameAmt = sale.getSaleAmt() + sale.getDcPdtAmt();
					odr.setDcAmt(0);
					odr.setDcRate(0);
				}
				
				ExDeliveryOrderTable orderTable = new ExDeliveryOrderTable(delivery, tempList, sameAmt);
				exDeliveryOrderTableList.add(orderTable);
			}
		}
		
		return exDeliveryOrderTableList;
	}

	/**
	 * Builds order rows from a server response of recent delivery orders, grouped by sale uid and
	 * sorted newest first. It throws IllegalArgumentException when lastOdrListData is null. The
	 * Delivery in each row is an empty one that carries only the order date-time recorded for that
	 * sale and the response's customer uid.
	 */
	public ArrayList<ExDeliveryOrderTable> getRecentlyDelivery(Context context, ProdDlvLastOrderListData lastOdrListData) {
		if(lastOdrListData == null) {
			throw new IllegalArgumentException("cst_phn is empty!!");
		}
		
		ArrayList<ExDeliveryOrderTable> exDeliveryOrderTableList = new ArrayList<ExDeliveryOrderTable>();
		HashMap<Long, ArrayList<DOdr>> hsDlvOdr = new HashMap<Long, ArrayList<DOdr>>();
		
		HashMap<Long, String> hsDlvDttm = new HashMap<Long, String>();
		
		
		long cstUid = lastOdrListData.getCstUid();
		
		for (RtnRecentlyDlvOdrVoList odrVo : lastOdrListData.getRtnRecentlyDlvOdrVoListVec()) {
			
			DOdr odr = getDOdrFromOdrVo(odrVo);
			
			ArrayList<DOdr> arrOdrList = null;
			
			// The date-time is recorded only when a sale uid is first met, so later orders of the
			// same sale do not change it.
			if(hsDlvOdr.containsKey(odrVo.getSaleUid())) {
				arrOdrList = hsDlvOdr.get(odrVo.getSaleUid());
			}else{
				arrOdrList =  new ArrayList<DOdr>();
				hsDlvDttm.put(odrVo.getSaleUid(), odrVo.getDlvOdrDttm());
			}
			
			arrOdrList.add(odr);
			hsDlvOdr.put(odrVo.getSaleUid(), arrOdrList);
		}
		
		
		Set<Long> keySet = hsDlvOdr.keySet();

		for (Long key : keySet) {
			
			ArrayList<DOdr> ret = hsDlvOdr.get(key);
			
			// The full product list is loaded once for each sale group. Each order takes the name
			// and type of the product whose uid matches its own, and orders with no matching uid
			// are left unchanged.
			ArrayList<DPdt> pdtList = DbCacheQueryData.getPdtAllList(context.getContentResolver());
			
			//사용자의 상품정보 생성
			for (DOdr odr : ret) {
				
				for(DPdt pdt : pdtList) {
					if(odr.getPdtUid() == pdt.getPdtUid()) {
						odr.setPdt(pdt);
						odr.setPdtNm(pdt.getPdtNm());
						odr.setPdtTp(pdt.getPdtTp());
						break;
					}
				}
				
			}
			
			ArrayList<DOdr> arrangeList = DbCommonFunc.arrangeDOdrList(ret);
			
			ArrayList<DOdr> tempList = new ArrayList<DOdr>();
			long saleAmt = 0;
			
			// The row total adds, for each arranged order, pdtAmt × pdtCnt of every history order
			// plus the order's own splyAmt + vatAmt + tipAmt. For example, one history entry of
			// 3000 × 2 and an order of 9091 + 909 + 0 give 6000 + 10000 = 16000.
			for ( DOdr odr : arrangeList) {
				
				if( odr.getOdrHisList() != null ) {
					DOdr hisOdr = null;
					
					for(int i = 0; i < odr.getOdrHisList().size(); ++i) {
						 hisOdr = odr.getOdrHisList().get(i);
						 saleAmt += (hisOdr.getPdtAmt() * hisOdr.getPdtCnt());
					}
				}
				
				odr.getPdt().getUseTp();
				saleAmt += odr.getSplyAmt() + odr.getVatAmt() +odr.getTipAmt();
				
				// option and set orders are moved under the parent product
				odr.setPdtSetUid(-1);
				long pPdtUid = odr.getPdtUid();
				
				ArrayList<DOdr> optOrderList = odr.getDlvOdrOptList();
				int optSize = optOrderList.size();
				long cPdtUid = 0;
				for (int i=0; i<optSize; i++) {
					DOdr optOdr = optOrderList.get(i);
					optOdr.getPdt().getUseTp();
				}
				ArrayList<DOdr> optOdrList = odr.getDlvOdrOptList();
				
				for (DOdr optOdr :optOdrList) {
					cPdtUid = optOdr.getPdtUid();
					optOdr.setPdtSetUid(cPdtUid);
					optOdr.setPdtUid(pPdtUid);
				}
				
				boolean isSetOdrList = true;
				ArrayList<DOdr> setOrderList = odr.getOdrSetList();
				DPdtSet pdtSet;
				
				for ( int i=0; i<setOrderList.size(); i++) {
					DOdr setOdr = setOrderList.get(i);
					setOdr.getPdt().getUseTp();
					
					cPdtUid = setOdr.getPdtUid();
					setOdr.setSetOdrUid(0);
					
					// A set order with no DPdtSet gets one from the parent product's child list,
					// and children of type "5" add their own children one level deeper. The first
					// entry whose chdPdtUid equals the set order's pdtUid is attached. This lookup
					// must run before pdtUid is overwritten with the parent's uid below.
					if ( setOdr.getPdtSet() == null ) {
						if ( odr.getPdtUid() > 0 ) {
							ArrayList<DPdtSet> pdtSetList = new ArrayList<DPdtSet>();
							
							ArrayList<DPdtSet> tmp = new DbReqGetPdtChdList(context, 0,
									odr.getPdtUid(), false, null).execute();
							pdtSetList.addAll(tmp);
							
							for (DPdtSet pdtSet2 : tmp) {
								if ( pdtSet2.getPdt() != null ) {
									if("5".equals(pdtSet2.getPdt().getPdtTp())) {
										// also add the children of pack products
										pdtSetList.addAll((Collection<? extends DPdtSet>) new DbReqGetPdtChdList(context, 0,
												pdtSet2.getChdPdtUid(), false, null).execute());
									}
								}
							}
							
							for(DPdtSet pdtSet1:pdtSetList) {
								if(setOdr.getPdtUid() == pdtSet1.getChdPdtUid()) {
									pdtSet = pdtSet1;
									setOdr.setPdtSet(pdtSet);
									break;
								}
							}
						}
					}
					setOdr.setPdtSetUid(cPdtUid);
					setOdr.setPdtUid(pPdtUid);
				}
				if ( isSetOdrList == true ) {
					tempList.add(odr);
				}
				
				odr.setDcAmt(0);
				odr.setDcRate(0);
			}
			
			
			Delivery delivery = Delivery.createEmptyDelivery();
			delivery.setOdrDttm(hsDlvDttm.get(key));
			delivery.setCstUid(cstUid);
			
			ExDeliveryOrderTable orderTable = new ExDeliveryOrderTable(delivery, tempList, saleAmt);
			
			exDeliveryOrderTableList.add(orderTable);
		}
		
		// Rows are built in HashMap key order, which is undefined, so this sort is what makes the
		// output newest first.
		Collections.sort(exDeliveryOrderTableList, comparator);
		
		return exDeliveryOrderTableList;
	}


	/**
	 * Collects the product uids of every order with a positive count, plus the uids of its set and
	 * option children, and returns ProductDao's verdict on them. Orders with a count of zero or
	 * below are skipped together with their children. A null or empty order list returns false
	 * without asking ProductDao.
	 */
	public boolean isDeliveryProductUse(Context context, long lSaleUid) {

		SQLiteDatabase db = getReadableDatabase(context);

		ArrayList<DOdr> orderList = new DbReqGetOdrList(context, 0, lSaleUid, null).execute();

		boolean isEnable = false;
		
		if ( orderList != null && !orderList.isEmpty())
		{
			ArrayList<Long> arrPdtUid = new ArrayList<Long>();
			
			//parent product uid add
			for (DOdr order : orderList) {
				if(order.getPdtCnt() <= 0) {
					continue;
				}
				
				arrPdtUid.add(order.getPdtUid());
				
				//get set and option products
				
				for(DOdr setOrder:order.getOdrSetList()) {
					arrPdtUid.add(setOrder.getPdtUid());
				}
				
				for(DOdr optionOrder:order.getOdrOptList()) {
					arrPdtUid.add(optionOrder.getPdtUid());
				}
			}
			
			String[] pdtUidList = new String[arrPdtUid.size()];
			
			for(int i=0; i<arrPdtUid.size(); i++) {
				pdtUidList[i] = String.valueOf(arrPdtUid.get(i));
			}
			
			isEnable = ProductDao.getInstance().isEnableProductUse(db, pdtUidList);
		}
		
		Trace.Debug("++ isEnable = " + isEnable);
		
		return isEnable;
	}

	/**
	 * Sets the delivery of lSaleUid to strDeliveryStatus. Moving it to DLV99 cancels the sale, and
	 * if the previous status was DLV02 it first records a cash-out of the sale's real amount for
	 * the delivery user. Moving it to DLV99 or DLV03 with a positive lCallListUid sets the call
	 * list to CALL03.
	 */
	public void setDeliveryStatus(Context context, long lSaleUid, String strDeliveryStatus, long lCallListUid) {
		
		Trace.DebugDB(">> createDeliveryByIncomingCID()");

		SQLiteDatabase db = getWriteableDatabase(context);
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		CallListDao callListDao = CallListDao.getInstance();

		//set transaction
		db.beginTransaction();
		
		try {
			Delivery delivery = deliveryDao.selectDeliveryBySaleUid(db, lSaleUid);
			
			// The old status is read before the update because the cash-out decision depends on
			// it.
			String dlvSts = delivery.getDlvStsCd();
			
			Sale dlvSale = saleDao.selectSale(db, delivery.getSaleUid());
			
			deliveryDao.updateDeliveryStatus(db, delivery.getDlvUid(), strDeliveryStatus);
			
			if("DLV99".equals(strDeliveryStatus)) {
				if("DLV02".equals(dlvSts)) {
					insertCurrentCashHistory(db, delivery.getDlvUsrUid(), dlvSale.getRealSaleAmt(), delivery);
				}
				Calendar cal = TimeDate.getCurCalendar();
				saleDao.updateCancelSale(db, delivery.getSaleUid(), cal);
			}
			

			if (("DLV99".equals(strDeliveryStatus) || 
					"DLV03".equals(strDeliveryStatus))
					&& lCallListUid > 0) {
				callListDao.updateCallListSts(db, lCallListUid, "CALL03");
			}
			
			deliveryDao.commitAndNotify(context, db);
			
			db.setTransactionSuccessful();
			
		}finally {
			db.endTransaction();
		}
	}

	/**
	 * Sets the delivery to DLV99 and cancels its sale as setDeliveryStatus does, but writes no
	 * cash history. It marks the call list CALL02 when lCallListUid is positive.
	 */
	public void setDeliveryReadyStatus(Context context, long lSaleUid, long lCallListUid) {
		
		Trace.DebugDB(">> createDeliveryByIncomingCID()");

		SQLiteDatabase db = getWriteableDatabase(context);
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		CallListDao callListDao = CallListDao.getInstance();

		//set transaction
		db.beginTransaction();
		
		try {
			Delivery delivery = deliveryDao.selectDeliveryBySaleUid(db, lSaleUid);
			
			deliveryDao.updateDeliveryStatus(db, delivery.getDlvUid(), "DLV99");

			Calendar cal = TimeDate.getCurCalendar();
			saleDao.updateCancelSale(db, delivery.getSaleUid(), cal);
			
			if (lCallListUid > 0) {
				callListDao.updateCallListSts(db, lCallListUid, "CALL02");
			}
			
			deliveryDao.commitAndNotify(context, db);
			
			db.setTransactionSuccessful();
			
		}finally {
			db.endTransaction();
		}
	}

	/**
	 * Stores the amount negated, with type "CSH_OUT"; for example, a real sale amount of 15000 is
	 * written as -15000. It runs inside the caller's transaction.
	 */
	private void insertCurrentCashHistory(SQLiteDatabase db, long lUsrUid, long lCashAmt, Delivery delivery) {
		
		CurrentCashHistoryDao currCashHisDao = CurrentCashHistoryDao.getInstance();
		
		currCashHisDao.insertNewCurrentCashHistory(db, lUsrUid, delivery.getDlvUsrUid(), lCashAmt * -1, "CSH_OUT");
	}

	/**
	 * Sets the status of an existing call list. It throws DbException with DB_ERR_CODE_NOT_EXIST,
	 * writing nothing, when the uid matches no call list.
	 */
	public void setCallStatus(Context context, long lCallListUid, String strCallStatus) {
		
		Trace.DebugDB(">> createDeliveryByIncomingCID()");

		SQLiteDatabase db = getWriteableDatabase(context);
		CallListDao callListDao = CallListDao.getInstance();

		//set transaction
		db.beginTransaction();
		
		try {
			CallList callList = callListDao.selectCallListByCallUid(db, lCallListUid);
			
			if ( callList == null ) {
				throw new DbException("no search call List by callList uid = " + lCallListUid, DbError.DB_ERR_CODE_NOT_EXIST);
			}
			
			callListDao.updateCallListSts(db, callList.getCallListUid(), strCallStatus);
			
			callListDao.commitAndNotify(context, db);
			
			db.setTransactionSuccessful();
			
		}finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Replaces the customer uid on the delivery of saleUid; when no delivery matches, nothing is
	 * written.
	 */
	public void updateCstUid(Context context, long saleUid, long cstUid) {
		SQLiteDatabase db = getWriteableDatabase(context);
		
		//set transaction
		db.beginTransaction();

		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		
		try {
			Delivery delivery = deliveryDao.selectDeliveryBySaleUid(db, saleUid);
			
			if ( delivery != null ) {
				
				deliveryDao.updateDeliveryCstUid(db, delivery.getDlvUid(), cstUid);
				
				DeliveryDao.getInstance().commitAndNotify(context, db);
			}
			db.setTransactionSuccessful();
			
		}finally {
			db.endTransaction();
		}
		
	}

	/**
	 * The single instance is built eagerly when the class loads.
	 */
	private static DeliveryOrderBusiness mSingleton = createInstance();
	
	public static DeliveryOrderBusiness getInstance()
	{
		return mSingleton;
	}
	
	private static DeliveryOrderBusiness createInstance()
	{
	    return new DeliveryOrderBusiness();
	}

	/**
	 * Copies the response fields into a delivery order; the cast narrows pdtCnt to int.
	 */
	private DOdr getDOdrFromOdrVo(RtnRecentlyDlvOdrVoList odrVo) {
		DOdr odr = DOdr.createDlvOdr(odrVo.getOdrUid(), odrVo.getRsvUid(), odrVo.getTblUid(),
				(int)odrVo.getPdtCnt(), odrVo.getUsrUid(), odrVo.getPdtWt(), odrVo.getPdtUid(),
				odrVo.getPdtSetUid(), odrVo.getPdtAmt(), odrVo.getDcAmt(), odrVo.getLnkOdrUid(),
				odrVo.getSplyAmt(), odrVo.getVatAmt(), odrVo.getTipAmt(), odrVo.getOptnOdrUid(),
				odrVo.getSetOdrUid(), odrVo.getAddtnAmt());
		return odr;
	}
	
}
