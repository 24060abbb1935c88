/*
 * Builds and changes one open day's delivery history. The read methods choose deliveries by user
 * name, delivery status or deposit flag, then load that day's current cash history, the sales for
 * those deliveries and the settlements for those sales, and join them in makeDeliveryHistoryStatus
 * into one ExDeliveryHistory per delivery. The write methods take such joined items and, inside
 * one database transaction per call, mark sales complete or not complete, add payment or cancel
 * settlements with a built approval number, adjust the current cash history and set the delivery
 * status. One shared instance is built when the class loads and is returned by getInstance.
 */
package com.skt.myshop.business.dlv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.business.BaseBusiness;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.db.dao.BaseTableDao;
import com.skt.myshop.db.dao.table.down.UserDao;
import com.skt.myshop.db.dao.table.up.CallListDao;
import com.skt.myshop.db.dao.table.up.CurrentCashHistoryDao;
import com.skt.myshop.db.dao.table.up.DeliveryDao;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.model.CallList;
import com.skt.myshop.model.CurrentCashHistory;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.Sale;
import com.skt.myshop.model.Settlement;
import com.skt.myshop.model.User;
import com.skt.myshop.model.dlv.ExDeliveryHistory;
import com.skt.myshop.model.dlv.ExDeliveryHistoryStatus;

import java.util.ArrayList;
import java.util.Calendar;

public class DeliveryHistoryBusiness extends BaseBusiness {
	
	// 검색 카테고리  id
	public static int SEARCH_CTG_DELIVERY_USER			= 0;
	public static int SEARCH_CTG_DELIVERY_STATE 		= 1;
	public static int SEARCH_CTG_DELIVERY_CASH_IN 		= 2;
	
	/**
	 * Built eagerly during class initialisation through createInstance, so getInstance returns
	 * this object from the first call on.
	 */
	private static DeliveryHistoryBusiness mSingleton = createInstance();
	
	/**
	 * Users are looked up first because the delivery query takes the matching user list. Returns
	 * null when no user has the name or those users have no delivery on strOpenYmd; otherwise
	 * returns the joined status.
	 */
	public ExDeliveryHistoryStatus getDeliveryHistoryStatusByUser(Context context, String strOpenYmd, String strUserName) {

		ExDeliveryHistoryStatus status = null;
		SQLiteDatabase db = getReadableDatabase(context);
		
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();
		CurrentCashHistoryDao curCashHisDao = CurrentCashHistoryDao.getInstance();
		UserDao userDao = UserDao.getInstance();
		
		ArrayList<User> userList = userDao.selectUserListByUserName(db, strUserName);
		if(userList==null||userList.size()==0)
			return status;
		
		ArrayList<Delivery> deliveryList = deliveryDao.selectDeliveryHisListByUserList(db, strOpenYmd, userList);
		if(deliveryList==null||deliveryList.size()<=0)
			return status;		
		
		ArrayList<CurrentCashHistory> currentCashHistoryList = curCashHisDao.selectCurrentCashByOpenYmd(db, strOpenYmd);
		ArrayList<Sale> saleList = saleDao.selectSaleListByDeliveryList(db, deliveryList);
		ArrayList<Settlement> settlementList = stlmtDao.selectSettlementListBySaleList(db, saleList);		
		
		status = makeDeliveryHistoryStatus(
										deliveryList, 
										saleList, 
										settlementList, 
										currentCashHistoryList);
		
		return status;
	}
	public ExDeliveryHistoryStatus getDeliveryHistoryStatusByDeliveryStatus(Context context, String strOpenYmd, String deliveryStatus) {

		ExDeliveryHistoryStatus status = null;
		SQLiteDatabase db = getReadableDatabase(context);
		
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();
		CurrentCashHistoryDao curCashHisDao = CurrentCashHistoryDao.getInstance();
		ArrayList<Delivery> deliveryList = deliveryDao.selectDeliveryHisListByDeliveryStatusCd(db, strOpenYmd, deliveryStatus);
				
		
		// Only a null list ends the call here. An empty list goes on to the sale and settlement
		// queries and yields a status with no entries, because the join loop runs zero times.
		if(deliveryList==null) return status;

		ArrayList<CurrentCashHistory> currentCashHistoryList = curCashHisDao.selectCurrentCashByOpenYmd(db, strOpenYmd);
		ArrayList<Sale> saleList = saleDao.selectSaleListByDeliveryList(db, deliveryList);
		ArrayList<Settlement> settlementList = stlmtDao.selectSettlementListBySaleList(db, saleList);		
		
		status = makeDeliveryHistoryStatus(
										deliveryList, 
										saleList, 
										settlementList, 
										currentCashHistoryList);
		
		return status;
	}
	/**
	 * Same flow as the status search, but deliveries are chosen by whether they are deposited on
	 * strOpenYmd.
	 */
	public ExDeliveryHistoryStatus getDeliveryHistoryStatusByDepositYn(Context context, String strOpenYmd, boolean isDeposit) {

		ExDeliveryHistoryStatus status = null;
		SQLiteDatabase db = getReadableDatabase(context);
		
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();
		CurrentCashHistoryDao curCashHisDao = CurrentCashHistoryDao.getInstance();
		ArrayList<Delivery> deliveryList = deliveryDao.selectDeliveryHisListByDepositYn(db, strOpenYmd, isDeposit);
		if(deliveryList==null) return status;

		ArrayList<CurrentCashHistory> currentCashHistoryList = curCashHisDao.selectCurrentCashByOpenYmd(db, strOpenYmd);
		ArrayList<Sale> saleList = saleDao.selectSaleListByDeliveryList(db, deliveryList);
		ArrayList<Settlement> settlementList = stlmtDao.selectSettlementListBySaleList(db, saleList);		
		
		status = makeDeliveryHistoryStatus(
										deliveryList, 
										saleList, 
										settlementList, 
										currentCashHistoryList);
		
		return status;
	}
	
	/**
	 * Settles each listed delivery. It skips sales whose last settlement is already paid, and
	 * fully discounted sales that already have settlements. For the rest it completes the sale,
	 * moves its call list to CALL03, adds a discount-only or a paid settlement, records the cash
	 * effect, and sets the delivery to DLV03.
	 */
	public void setDeliveryDeposite(Context context, long lUsrUid, ArrayList<ExDeliveryHistory> exDeliveryHistoryList, int settlementStatus) {
		SQLiteDatabase db = getWriteableDatabase(context);
		
		// One calendar is taken for the whole batch, so every sale completed in this call gets the
		// same completion time.
		Calendar cal = TimeDate.getCurCalendar();
		String strMtdCd = ExDeliveryHistory.converySettlemetMtdCode(settlementStatus);
		
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		CallListDao callListDao = CallListDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();
		CurrentCashHistoryDao currCashHisDao = CurrentCashHistoryDao.getInstance();
		
		// If any step throws, endTransaction runs without setTransactionSuccessful and rolls back
		// all items, including ones already processed.
		db.beginTransaction();
		try {
			// 납품, 판매, 결제내역을 저장한다.
			for(ExDeliveryHistory hisItem : exDeliveryHistoryList) {
				Delivery delivery = hisItem.getDelivery();
				Sale sale = hisItem.getSale();
				
				// A paid last settlement means this sale was settled earlier, so it is left alone
				// to avoid a second payment.
				if(stlmtDao.isPaidLastSettlement(db, sale.getSaleUid())) continue;
				CallList callList = callListDao.selectCallListBySaleUid(db, sale.getSaleUid());
				
				ArrayList<Settlement> stlmtList = hisItem.getSettlementList();
				// Full discount test, e.g. saleAmt 5000 and dcPdtAmt -5000 gives abs 5000, which
				// is equal. Such a sale that already carries settlements needs no further work.
				if( sale.getSaleAmt()==Math.abs(sale.getDcPdtAmt()) && stlmtList.size()>0) continue;
				else {
					
					// 판매내역이 완료 처리되었음을 업데이트 한다.
					saleDao.updateCompleteSale(db, sale.getSaleUid(), cal);
					
					// The status is written only when it differs from CALL03, so an already closed
					// call list is not rewritten.
					if(callList!=null && !"CALL03".equals(callList.getCallStsCd())) {
						// 콜리스트 테이블의 상태를 업데이트 한다.
						callListDao.updateCallListSts(db, callList.getCallListUid(), "CALL03");
					}
					
					// A fully discounted sale moves no money, so only a DC_CRT settlement is added
					// and the cash history is not touched.
					if(sale.getSaleAmt()==Math.abs(sale.getDcPdtAmt())) {
						// 전액 할인 판매인 경우 결제내역을 추가한다.
						stlmtDao.insertDcSettlement(db, BaseTableDao.makeDbDataYMD(cal), 
								 					BaseTableDao.makeDbDataHMS(cal), sale, "DC_CRT");
						
					} else {
						// 결제 내역을 추가한다.
						Settlement settlement = insertSettlement(db, cal, sale, strMtdCd, lUsrUid);
						
						// 결제후 현재시제를 업데이트 해준다.
						if(settlementStatus == ExDeliveryHistory.SETTLEMENT_STS_FCASH) {
							// For forced cash, no new row is added. The latest cash history row of
							// this delivery is relabelled FORCE, which is the code
							// makeDeliveryHistoryStatus sums and the cancel paths later turn back
							// into CSH_IN.
							CurrentCashHistory curCashHis = currCashHisDao.selectLastCurrentCashByDeliveryUid(db, delivery.getDlvUid());
							currCashHisDao.updateCurrentCashHisCD(db, curCashHis.getCurrCshHisUid(), "FORCE");
						} else {
							// Any other method books the settled amount as cash out for the
							// delivery's user.
							insertCurrentCashHistory(
									db, 
									delivery.getDlvUsrUid(), 
									settlement.getStlmtAmt(), 
									delivery);
						}
						
					}
					
					// 납품 상태를 업데이트 한다.
					deliveryDao.updateDeliveryStatus(db, delivery.getDlvUid(), "DLV03");
				}
			}
			
			// Both commitAndNotify and setTransactionSuccessful sit inside the try, so a failure
			// in commitAndNotify leaves the transaction unmarked and it is rolled back.
			deliveryDao.commitAndNotify(context, db);
		    db.setTransactionSuccessful(); // Commit
		} finally {
            db.endTransaction();
        }
	}


	/**
	 * Reverses settlement for items that are DLV03 and deposited and whose last settlement is
	 * paid. It cancels the sale's completion, adds a cancel record for each listed settlement, and
	 * restores the cash history. The delivery status itself is not changed here.
	 */
	public void setDeliveryCancelDeposite(Context context, long lUsrUid, ArrayList<ExDeliveryHistory> exDeliveryHistoryList) {
		SQLiteDatabase db = getWriteableDatabase(context);
		
		Calendar cal = TimeDate.getCurCalendar();
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();
		CurrentCashHistoryDao currCashHisDao = CurrentCashHistoryDao.getInstance();
		
		db.beginTransaction();
		try {
			// 납품 완료 및 입금된 내역의 결제를 취소한다.
			for(ExDeliveryHistory hisItem : exDeliveryHistoryList) {
				Delivery delivery = hisItem.getDelivery();
				
				if(!delivery.getDlvStsCd().equals("DLV03") 
						|| !hisItem.isDepositYn()) continue;

				Sale sale = hisItem.getSale();

				if(!stlmtDao.isPaidLastSettlement(db, sale.getSaleUid())) continue;
				
				ArrayList<Settlement> stlmtList = hisItem.getSettlementList();
				if( sale.getSaleAmt()==Math.abs(sale.getDcPdtAmt()) &&stlmtList.size()>0) continue;
				else {
					
					// 판매내역의 완료 처리를 취소한다.
					saleDao.updateCancelCompleteSale(db, sale.getSaleUid());

					// With no listed settlements, only the sale's completion is cancelled and the
					// cash history stays as it is.
					if(stlmtList.size()>0) {
						for(Settlement oldSettlement:stlmtList) {
							cancelSettlement(db, sale, cal, oldSettlement, lUsrUid);
						}
						
						// 결제 취소후 현재시제를 업데이트 해준다.
						CurrentCashHistory curCashHis = currCashHisDao.selectLastCurrentCashByDeliveryUid(db, delivery.getDlvUid());
						// A FORCE row set by the forced-cash path is turned back into CSH_IN in
						// place. Otherwise a new CSH_IN row is added with the sale's real amount.
						if(curCashHis.getCurrCshCd().equals("FORCE")) {
							currCashHisDao.updateCurrentCashHisCD(db, curCashHis.getCurrCshHisUid(), "CSH_IN");
						} else {
							currCashHisDao.insertNewCurrentCashHistory(db, 
   		  								   delivery.getDlvUsrUid(), delivery.getDlvUid(), 
   		  								   sale.getRealSaleAmt(), "CSH_IN");
						}
					}
				}
			}
			
			deliveryDao.commitAndNotify(context, db);
		    db.setTransactionSuccessful(); // Commit

		} finally {
            db.endTransaction();
        }

	}
	
	/**
	 * Cancels a cash-receipt settlement for a single item. The early returns leave the try without
	 * setTransactionSuccessful, so the transaction is rolled back and commitAndNotify is skipped.
	 * When the item is not DLV03 or not deposited, nothing is written, but the transaction is
	 * still marked successful.
	 */
	public void setDeliveryRcptCancelDeposite(Context context, long lUsrUid, ExDeliveryHistory exDeliveryHistory) {
		SQLiteDatabase db = getWriteableDatabase(context);
		
		DeliveryDao deliveryDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();
		CurrentCashHistoryDao currCashHisDao = CurrentCashHistoryDao.getInstance();
		
		db.beginTransaction();
		try {
			// 납품 완료 및 입금된 내역의 현금영수증 결제를 취소한다.
			Delivery delivery = exDeliveryHistory.getDelivery();
			
			if(delivery.getDlvStsCd().equals("DLV03") 
					&& exDeliveryHistory.isDepositYn()) {

				Sale sale = exDeliveryHistory.getSale();

				// This path checks the last cash-receipt settlement rather than the last
				// settlement. It adds no cancel settlement rows, only undoing the sale's
				// completion and the cash history.
				if(!stlmtDao.isPaidLastCshRcptSettlement(db, sale.getSaleUid())) return;
				
				ArrayList<Settlement> stlmtList = exDeliveryHistory.getSettlementList();
				if( sale.getSaleAmt()==Math.abs(sale.getDcPdtAmt()) &&stlmtList.size()>0) return;
				
				// 판매내역의 완료 처리를 취소한다.
				saleDao.updateCancelCompleteSale(db, sale.getSaleUid());

				// 결제 취소후 현재시제를 업데이트 해준다.
				CurrentCashHistory curCashHis = currCashHisDao.selectLastCurrentCashByDeliveryUid(db, delivery.getDlvUid());
				if(curCashHis.getCurrCshCd().equals("FORCE")) {
					currCashHisDao.updateCurrentCashHisCD(db, curCashHis.getCurrCshHisUid(), "CSH_IN");
				} else {
					currCashHisDao.insertNewCurrentCashHistory(db, 
	  								   delivery.getDlvUsrUid(), delivery.getDlvUid(), 
	  								   sale.getRealSaleAmt(), "CSH_IN");
				}
			}
			
			deliveryDao.commitAndNotify(context, db);
		    db.setTransactionSuccessful(); // Commit

		} finally {
            db.endTransaction();
        }

	}
	
	/**
	 * Joins the lists by scanning them in nested loops for each delivery. This is linear in each
	 * list per delivery, and the input list order is kept.
	 */
	private ExDeliveryHistoryStatus makeDeliveryHistoryStatus(ArrayList<Delivery> deliveryList, ArrayList<Sale> saleList,
			ArrayList<Settlement> settlementList, ArrayList<CurrentCashHistory> currentCashHistoryList) {

		// 납품, 판매, 결제내역을 조합하여 최종 결과를 처리한다.
		ExDeliveryHistoryStatus status = new ExDeliveryHistoryStatus();
	
		for(Delivery delivery:deliveryList) {
			ExDeliveryHistory deliveryHis = new ExDeliveryHistory();
			deliveryHis.setDelivery(delivery);
			
			// The first sale with a matching saleUid wins. If none matches, the entry keeps no
			// sale.
			for(Sale sale : saleList) {
				if(sale.getSaleUid()==delivery.getSaleUid()) {
					deliveryHis.setSale(sale);
					break;
				}
			}
			
			// The cash history list covers the whole open day, so rows are matched by delivery
			// uid, and only FORCE amounts are summed into the entry.
			for(CurrentCashHistory cashHis:currentCashHistoryList) {
				if(delivery.getDlvUid()==cashHis.getDlvUid()
				   && cashHis.getCurrCshCd().equals("FORCE") ) {
					
					deliveryHis.addCurCashHisAmt(cashHis.getCshAmt());
				}
			}
			
			ArrayList<Settlement> stlmtList = new ArrayList<Settlement>(); 
			for(Settlement settlement:settlementList) {
				// Keeps only settlements not linked to a cancel and with a non-negative amount.
				// For sale 10, a row of -3000 is dropped by the amount test, and a row with linked
				// cancel uid 55 is dropped by the link test.
				if( settlement.getLinkedStlmtCnclUid()<=0 
					&& settlement.getStlmtAmt()>=0
					&& settlement.getSaleUid()==delivery.getSaleUid() ) {
						stlmtList.add(settlement);
				}
			}

			deliveryHis.setSettlementList(stlmtList);
			
			status.addExDeliveryHistory(deliveryHis);
		
		}
		return status;
	}
	
	/**
	 * Each invalid delivery and its sale are marked invalid one row at a time. The updates are
	 * issued through the handle from getReadableDatabase, with no transaction around the loop.
	 */
	public void updateInvalidDlv(Context context, String strOpenYmd) {
		SQLiteDatabase db = getReadableDatabase(context);
		ArrayList<Delivery> deliveyrList = DeliveryDao.getInstance().selectInvalidDlv(db, strOpenYmd);
		if(deliveyrList==null||deliveyrList.size()<=0) return;
		for(Delivery dlv : deliveyrList) {
			DeliveryDao.getInstance().updateInvalidDlv(db, dlv.getDlvUid());
			SaleDao.getInstance().updateInvalidSaleTbl(db, dlv.getSaleUid());
		}
	}
	
	/**
	 * Inserts a settlement, then writes its approval data back to the row together with the user
	 * uid. When the sale has a discount, a DC_CRT settlement is added with the same date and time
	 * as the new settlement.
	 */
	private Settlement insertSettlement(SQLiteDatabase db, Calendar cal, Sale sale, 
			String strMtdCd, long lUsrUid) {
		
		SettlementDao stlmtDao = SettlementDao.getInstance();
		Settlement settlement = stlmtDao.insertNewSettlement(db, cal, sale, strMtdCd);
		
		// 생성된 결제내역에 승인 번호를 만들어 업데이트해준다.
		String aprvNum = String.format("%s%02d%05d", sale.getStoreOpenYmd(), sale.getPosUid(), settlement.getStlmtUid());

		//승인 년, 승인 시, 결제상태 구분 을 가져와 세팅함
		String aprvYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
		String aprvHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
		String stsTp = "9";
		settlement.setStlmtAprvNum(aprvNum);
		settlement.setStlmtAprvYmd(aprvYmd);
		settlement.setStlmtAprvHms(aprvHms);
		settlement.setStlmtStsTp(stsTp);
		
		// 결제내역을 업데이트 한다.
		stlmtDao.updateSettlement(db, settlement.getStlmtUid(), aprvNum, aprvYmd, aprvHms, stsTp, lUsrUid);
		
		// 할인금액이 있는 경우 할인 결제 데이터를 추가한다.
		if(sale.getDcPdtAmt()<0) {
			stlmtDao.insertDcSettlement(db, settlement.getStlmtYmd(), 
										 settlement.getStlmtHms(), 
										 sale, "DC_CRT");
		}
		
		return settlement;
	}

	/**
	 * Acts only on an original settlement that has no linked cancel and a positive amount. Any
	 * other input is returned unchanged and nothing is written.
	 */
	private Settlement cancelSettlement(SQLiteDatabase db, Sale sale, Calendar cal, 
			Settlement settlement, long usrUid) {
		
		// 결제내역에 대한 취소 처리 부분입니다.
		Settlement cnclSettlement = settlement;
		
		if(settlement.getLinkedStlmtCnclUid()<=0 && settlement.getStlmtAmt()>0) {
			SettlementDao stlmtDao = SettlementDao.getInstance();
			cnclSettlement = stlmtDao.insertCancelSettlement(db, cal, settlement);

			// 생성된 결제내역에 승인 번호를 만들어 업데이트해준다.
			String aprvNum = String.format("%s%02d%05d", sale.getStoreOpenYmd(), sale.getPosUid(), settlement.getStlmtUid());
			cnclSettlement.setStlmtAprvNum(aprvNum);

			//승인 년, 승인 시, 결제상태 구분 을 가져와 세팅함
			String aprvYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
			String aprvHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
			String stsTp = "9";
			// Approval date, time and status are set on the original object in memory, while the
			// database update below targets the cancel row.
			settlement.setStlmtAprvYmd(aprvYmd);
			settlement.setStlmtAprvHms(aprvHms);
			settlement.setStlmtStsTp(stsTp);
			
			// 결제내역을 업데이트 한다.
			if(settlement.getStlmtMtdCd().equals("CSH_STLMT")) {
				stlmtDao.updateSettlement(db, cnclSettlement.getStlmtUid(), aprvNum, aprvYmd, aprvHms, stsTp, usrUid);
			} else {
				stlmtDao.updateSettlement(db, cnclSettlement.getStlmtUid(), settlement.getStlmtAprvNum(), aprvYmd, aprvHms, stsTp, usrUid);
			}
		}
		
		return cnclSettlement;
	}
	

	/**
	 * Books an amount as cash out by negating it, e.g. 5000 is stored as -5000 with code CSH_OUT.
	 * The caller passes the delivery's user uid as lUsrUid.
	 */
	private void insertCurrentCashHistory(SQLiteDatabase db, long lUsrUid, long lCashAmt, Delivery delivery) {
		CurrentCashHistoryDao currCashHisDao = CurrentCashHistoryDao.getInstance();
		currCashHisDao.insertNewCurrentCashHistory(db, 
				lUsrUid, 
				delivery.getDlvUid(), 
				-1*lCashAmt, 
				"CSH_OUT");
	}
	
	public static DeliveryHistoryBusiness getInstance() {
		return mSingleton;
	}
	
	private static DeliveryHistoryBusiness createInstance() {
		return new DeliveryHistoryBusiness();
	}
}
