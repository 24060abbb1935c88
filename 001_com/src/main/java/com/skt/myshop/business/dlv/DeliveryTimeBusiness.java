/*
 * Builds per-driver and per-business-day views of delivery cash for a settlement screen, and
 * writes the entries that zero a driver's balance. The read methods share one path: load users,
 * then reserve and cash history for those users, then deliveries, their sales, and those sales'
 * settlements. A private merge method then joins these lists in memory by uid or by store-open
 * date. The two write methods add negative reserve or cash rows inside one database transaction.
 * DAO commit and notify run before the transaction is marked successful. The single instance is
 * created when the class loads.
 */
package com.skt.myshop.business.dlv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.business.BaseBusiness;
import com.skt.myshop.db.dao.table.down.UserDao;
import com.skt.myshop.db.dao.table.up.CurrentCashHistoryDao;
import com.skt.myshop.db.dao.table.up.DeliveryDao;
import com.skt.myshop.db.dao.table.up.ReserveHistoryDao;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.db.dao.table.up.SettlementDao;
import com.skt.myshop.model.CurrentCashHistory;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.ReserveHistory;
import com.skt.myshop.model.Sale;
import com.skt.myshop.model.Settlement;
import com.skt.myshop.model.User;
import com.skt.myshop.model.dlv.ExDeliveryHistory;
import com.skt.myshop.model.dlv.ExDeliveryUser;
import com.skt.myshop.model.dlv.ExDeliveryUserStatus;

import java.util.ArrayList;
import java.util.Iterator;

public class DeliveryTimeBusiness extends BaseBusiness{

	
	/**
	 * Set once by the static initializer below, so getInstance never returns null.
	 */
	private static DeliveryTimeBusiness mSingleton;
	
	static {
		mSingleton = createInstance();
	}
	
	/**
	 * Returns one ExDeliveryUser per delivery user for the given open date, or null when there are
	 * no such users. Deliveries are selected by date alone, not by user, so the merge drops any
	 * delivery whose driver is not in the user list.
	 */
	public ArrayList<ExDeliveryUser> getUserList(Context context, String strOpenYmd){
		SQLiteDatabase db = this.getReadableDatabase(context);
		ReserveHistoryDao rsvHisDao = ReserveHistoryDao.getInstance();
		CurrentCashHistoryDao curCashHisDao = CurrentCashHistoryDao.getInstance();
		DeliveryDao dlvDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();
				
		// Stays null, not empty, when the user query finds nobody, so callers must null-check.
		ArrayList<ExDeliveryUser> result = null;

		//1. 사용자 목록을 가져 온다. 
		UserDao userDao = UserDao.getInstance();
		ArrayList<User> userList = userDao.selectDeliveryUserList(db, false); //거래처 개인사용자이면서 서비스 사용 가능한 사용자
		if(userList != null && userList.size() >0){
			// These uid strings, in user-list order, restrict the reserve and cash queries to the
			// loaded users.
			String[] userUidList = getUserUidList(userList);
						
			//2. 사용자의 현금 적립금을 가져 온다. 
			ArrayList<ReserveHistory> rsvHisList = rsvHisDao.selectRsvHisByOpenYmd(db, strOpenYmd, userUidList);
			ArrayList<CurrentCashHistory> currentCashHistoryList = curCashHisDao.selectCurrentCashByOpenYmd(db, strOpenYmd, userUidList);
			
			//3. 개통일을 기준으로 배달 정보를 가져 온다. 
			ArrayList<Delivery> deliveryList = dlvDao.selectDeliveryList(db, strOpenYmd, false);
			
			//4. 배달 정보의 매출 정보를 가져 온다. 
			ArrayList<Sale> saleList = saleDao.selectSaleListByDeliveryList(db, deliveryList);
			
			//5. 매출의 정산 정보를 가져 온다. 
			ArrayList<Settlement>  settlementList = stlmtDao.selectSettlementListBySaleList(db, saleList);
						
			//6. 이들을 이용해서, 사용자별 최종 정보를 생성한다. 
			result = makeExDeliveryUserList(userList, rsvHisList, currentCashHistoryList, deliveryList, saleList, settlementList);				
		}
		
		return result;
	}
	
	/**
	 * Same pipeline as getUserList, but users come from a name search. Deliveries for the whole
	 * day are still loaded, and only those whose driver is one of the matched users survive the
	 * merge.
	 */
	public ArrayList<ExDeliveryUser> getUserListByUserName(Context context, String strOpenYmd, String strUserName){
		SQLiteDatabase db = this.getReadableDatabase(context);
		ReserveHistoryDao rsvHisDao = ReserveHistoryDao.getInstance();
		CurrentCashHistoryDao curCashHisDao = CurrentCashHistoryDao.getInstance();
		DeliveryDao dlvDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();
				
		ArrayList<ExDeliveryUser> result = null;

		//1. 이름으로 사용자 목록을 가져 온다. 
		UserDao userDao = UserDao.getInstance();
		ArrayList<User> userList = userDao.selectUserListByUserName(db, strUserName);
		if(userList != null && userList.size() >0){
			String[] userUidList = getUserUidList(userList);
						
			//2. 사용자의 현금 적립금을 가져 온다. 
			ArrayList<ReserveHistory> rsvHisList = rsvHisDao.selectRsvHisByOpenYmd(db, strOpenYmd, userUidList);
			ArrayList<CurrentCashHistory> currentCashHistoryList = curCashHisDao.selectCurrentCashByOpenYmd(db, strOpenYmd, userUidList);
			
			//3. 개통일을 기준으로 배달 정보를 가져 온다. 
			ArrayList<Delivery> deliveryList = dlvDao.selectDeliveryList(db, strOpenYmd, false);
			
			//4. 배달 정보의 매출 정보를 가져 온다. 
			ArrayList<Sale> saleList = saleDao.selectSaleListByDeliveryList(db, deliveryList);
			
			//5. 매출의 정산 정보를 가져 온다. 
			ArrayList<Settlement>  settlementList = stlmtDao.selectSettlementListBySaleList(db, saleList);
						
			//6. 이들을 이용해서, 사용자별 최종 정보를 생성한다. 
			result = makeExDeliveryUserList(userList, rsvHisList, currentCashHistoryList, deliveryList, saleList, settlementList);				
		}
		
		return result;
	}
	
	/**
	 * Returns one user's history over a date range, bucketed by business day, or null if the uid
	 * matches no user. Unlike the per-day methods, every query here filters by both the range and
	 * lUserUid.
	 */
	public ExDeliveryUserStatus getUserStartEndInfo(Context context, String strStartYmd, String strEndYmd, long lUserUid){
		SQLiteDatabase db = this.getReadableDatabase(context);
		ReserveHistoryDao rsvHisDao = ReserveHistoryDao.getInstance();
		CurrentCashHistoryDao curCashHisDao = CurrentCashHistoryDao.getInstance();
		DeliveryDao dlvDao = DeliveryDao.getInstance();
		SaleDao saleDao = SaleDao.getInstance();
		SettlementDao stlmtDao = SettlementDao.getInstance();
				
		ExDeliveryUserStatus result = null;

		//1. 사용자 정보를 가져 온다. 
		UserDao userDao = UserDao.getInstance();
		User user = userDao.selectUserByUserUid(db, lUserUid);
		
		// Returns before any history query when the user does not exist.
		if(user == null) return result;
		
		//2. 사용자의 현금 적립금을 가져 온다. 
		ArrayList<ReserveHistory> rsvHisList = rsvHisDao.selectRsvHisByStartEndYmd(db, strStartYmd, strEndYmd, lUserUid);
		ArrayList<CurrentCashHistory> currentCashHistoryList = curCashHisDao.selectCurrentCashByStartEndYmd(db, strStartYmd, strEndYmd, lUserUid);
			
		//3. 기간을 기준으로 배달 정보를 가져 온다. 
		ArrayList<Delivery> deliveryList = dlvDao.selectDeliveryListStartEndYmd(db, strStartYmd, strEndYmd, lUserUid,  false);
			
		//4. 배달 정보의 매출 정보를 가져 온다. 
		ArrayList<Sale> saleList = saleDao.selectSaleListByDeliveryList(db, deliveryList);
			
		//5. 매출의 정산 정보를 가져 온다. 
		ArrayList<Settlement>  settlementList = stlmtDao.selectSettlementListBySaleList(db, saleList);
						
		//6. 이들을 이용해서, 영업일별 최종 정보를 생성한다. 
		result = makeExDeliveryUserStartEndInfo(user, rsvHisList, currentCashHistoryList, deliveryList, saleList, settlementList);				
		
		
		return result;
	}
	
	//적립금 정산 제외: 현재 적립액을 0으로 만든다.
	public void setReturnRsvAmt(Context context, ExDeliveryUser user, String strOpenYmd){
		// Zeroes the balance by appending an offsetting row rather than editing or deleting
		// existing ones.
		SQLiteDatabase db = this.getWriteableDatabase(context);
		ReserveHistoryDao rsvHisDao = ReserveHistoryDao.getInstance();
		
		db.beginTransaction();
		try{
			//1. 현재 가지고 있는 적립액을 0원으로 만들기
			ReserveHistory rsvHis = user.getCurrentCash();
			// Only a positive balance is offset. For example, a current amount of 1200 inserts
			// -1200 dated strOpenYmd. A zero or negative amount, or a null current cash, writes
			// nothing.
			if(rsvHis != null && rsvHis.getRsvAmt() > 0L)
				rsvHisDao.insertNewRsvHis(db, rsvHis.getUsrUid(), -1L * rsvHis.getRsvAmt(), strOpenYmd);
			
			
			//commit and notify
			rsvHisDao.commitAndNotify(context, db);
			
			// Reached only if the inserts and commitAndNotify did not throw; otherwise
			// endTransaction rolls everything back.
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}

	//미입금, 적립금 제외
	//현재 적립액을 0으로 만든다.
	//현금입금내역 중 강제(FORCE) 코드 -> CSH_IN으로 변경하고 같은 금액의 출금(CSH_OUT) 생성
	public void setReturnNotInCash(Context context, ExDeliveryUser user, String strOpenYmd){
		// Uses the same reserve offset as setReturnRsvAmt, then reverses forced cash entries in
		// the same transaction so both succeed or fail together.
		SQLiteDatabase db = this.getWriteableDatabase(context);
		ReserveHistoryDao rsvHisDao = ReserveHistoryDao.getInstance();
		CurrentCashHistoryDao currCashHisDao = CurrentCashHistoryDao.getInstance();
		
		db.beginTransaction();
		try{
			
			//1. 현재 가지고 있는 적립액을 0원으로 만들기
			ReserveHistory rsvHis = user.getCurrentCash();
			if(rsvHis != null && rsvHis.getRsvAmt() > 0L)
				rsvHisDao.insertNewRsvHis(db, rsvHis.getUsrUid(), -1L * rsvHis.getRsvAmt(), strOpenYmd);
			
			//현금 입금 내역에서 강제입금 항목에 대한 강제입금 해제 처리
			if(user.getCurCashHisNotInAmount() > 0L){
				//1. 해당하는 항목 찾기. 
				ArrayList<CurrentCashHistory> curCashHisList = user.getCurrentCashHistoryList();
				CurrentCashHistory curCashHis = null;
				// Scans the user's cash history list built by the merge, so only entries loaded
				// for that open date are touched.
				Iterator<CurrentCashHistory> itr = curCashHisList.iterator();			
				
				while(itr.hasNext()){
					curCashHis = itr.next();
					// Each FORCE entry is relabelled CSH_IN and paired with an equal negative
					// CSH_OUT. For example, a forced 15000 becomes a CSH_IN of 15000 plus a new
					// CSH_OUT of -15000 for the same delivery, so its net is zero.
					if(curCashHis.getCurrCshCd().equals("FORCE")){
						//2. 강제 입금 -> 출금 처리
						currCashHisDao.updateCurrentCashHisCD(db, curCashHis.getCurrCshHisUid(), "CSH_IN");
						currCashHisDao.insertNewCurrentCashHistory(db, curCashHis.getUsrUid(), curCashHis.getDlvUid(), curCashHis.getCshAmt()*-1, "CSH_OUT", strOpenYmd);
						
					}
				}
			}
			
			//commit and notify
			rsvHisDao.commitAndNotify(context, db);
			
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}

	
	/**
	 * Converts each user's uid to a string in the same order as userList, giving the array the DAO
	 * queries take.
	 */
	private String[] getUserUidList(ArrayList<User> userList){
		String[] userUidList = new String[userList.size()];
		
		for(int i=0;i< userList.size();i++) {
   			 User user = userList.get(i);
   			 userUidList[i] = String.valueOf(user.getUsrUid());
	    }
		 
		return userUidList;
	}

	/**
	 * Joins the flat query results into one ExDeliveryUser per input user, kept in userList order.
	 * Matching is by linear scan, so cost grows with the product of list sizes. Any row whose user
	 * uid matches no user is silently dropped.
	 */
	private ArrayList<ExDeliveryUser> makeExDeliveryUserList(ArrayList<User> userList,
			ArrayList<ReserveHistory> rsvHisList, ArrayList<CurrentCashHistory> curCashHistoryList, ArrayList<Delivery> dlvList,
			ArrayList<Sale> saleList, ArrayList<Settlement> stlmtList) {
		
		ArrayList<ExDeliveryUser> exUserList = new ArrayList<ExDeliveryUser>();
		ExDeliveryUser exUser = null;
		ExDeliveryHistory deliveryHis = null;

		ArrayList<Settlement> tmpStlmtList = null;
		
		ReserveHistory rsvHis = null;
		CurrentCashHistory curCashHistory = null;

		Delivery delivery = null;
		
		//1.User별로, 기본 정보를 넣고, 배열을 만든다. 
		for(User u : userList){
			exUser = new ExDeliveryUser();
			exUser.setUser(u);
			exUserList.add(exUser);
		}
		
		//2. ReserveHistory 정보를 넣는다. 
		for(Iterator<ReserveHistory> it1 = rsvHisList.iterator(); it1.hasNext();) {
			rsvHis = it1.next();
			
			for(Iterator<ExDeliveryUser> it2 = exUserList.iterator(); it2.hasNext();) {
				exUser = it2.next();
				
				// The first reserve row for a user becomes its current cash. Each later row only
				// passes its amount to addCurrentCashRsvAmt. For example, rows of 500 then 300
				// leave the 500 row as current cash and add 300.
				if(exUser.getUser().getUsrUid() == rsvHis.getUsrUid()){
					if(exUser.getCurrentCash() == null ){
						exUser.setCurrentCash(rsvHis);
					}else{
						exUser.addCurrentCashRsvAmt(rsvHis.getRsvAmt());
					}
					// Stops at the first matching user, so each history row is attached at most
					// once.
					break;
				}
			}
		}
		
		//3. 현금 적립 정보를 더해준다. 
		for(Iterator<CurrentCashHistory> it1 = curCashHistoryList.iterator(); it1.hasNext();) {
			curCashHistory = it1.next();
			
			for(Iterator<ExDeliveryUser> it2 = exUserList.iterator(); it2.hasNext();) {
				exUser = it2.next();
				if(exUser.getUser().getUsrUid() == curCashHistory.getUsrUid()){
					exUser.addCurrentCashHistory(curCashHistory);
					break;
				}
			}
		}
		
		//4. 배달정보를 기준으로 sale, stlmt 정보를 넣는다. 
		for(Iterator<Delivery> it1 = dlvList.iterator(); it1.hasNext();) {
			delivery = it1.next();
			
			deliveryHis = new ExDeliveryHistory();
			deliveryHis.setDelivery(delivery);
			
			for(Iterator<Sale> it2 = saleList.iterator(); it2.hasNext();){
				Sale sale = it2.next();
				// Takes the first sale with the delivery's sale uid; a delivery with no loaded
				// sale keeps no sale set.
				if(sale.getSaleUid() == delivery.getSaleUid()){
					deliveryHis.setSale(sale);
					break;
				}
			}
			
			tmpStlmtList = new ArrayList<Settlement>();
			
		    //취소되지 않은 항목 && 금액이 음수가 아닌 항목 && 해당 매출의 항목만 가지고 온다. 
			for(Iterator<Settlement> it2 = stlmtList.iterator(); it2.hasNext();){
				Settlement settlement = it2.next();
				
				// Settlements linked to a cancellation and negative amounts are skipped. Only
				// those of this delivery's sale are kept, so each delivery gets its own filtered
				// list.
				if(settlement.getLinkedStlmtCnclUid() > 0) continue;
				if(settlement.getStlmtAmt() < 0 ) continue;
				
				if(settlement.getSaleUid() == delivery.getSaleUid()){
					tmpStlmtList.add(settlement);
				}
			}
			
			deliveryHis.setSettlementList(tmpStlmtList);
			
			
			for(Iterator<ExDeliveryUser> it2 = exUserList.iterator(); it2.hasNext();) {
				exUser = it2.next();
				
				// Deliveries whose driver uid matches no listed user are not attached anywhere,
				// including unassigned ones.
				if(exUser.getUser().getUsrUid() == delivery.getDlvUsrUid()){
					//이제 배달기사에 따라서 처리하기...
					exUser.addExDeliveryHistory(deliveryHis);
					break;
				}
			}			
		}
		return exUserList;
	}
	

	/**
	 * Groups one user's history into ExDeliveryUser buckets keyed by store-open date, created in
	 * the order dates are first seen: reserve rows, then cash rows, then deliveries. The returned
	 * status holds the same list object filled here.
	 */
	private ExDeliveryUserStatus makeExDeliveryUserStartEndInfo(User user, 
			ArrayList<ReserveHistory> rsvHisList, ArrayList<CurrentCashHistory> curCashHistoryList, ArrayList<Delivery> dlvList,
			ArrayList<Sale> saleList, ArrayList<Settlement> stlmtList) {
		
		ArrayList<ExDeliveryUser> exDeliveryUserInfoList = new ArrayList<ExDeliveryUser>();
		ExDeliveryUser exDlvUser = null;
		
		ExDeliveryUserStatus exDlvUserStatus = new ExDeliveryUserStatus();
		exDlvUserStatus.setUser(user);
		exDlvUserStatus.setExDeliveryUserInfoList(exDeliveryUserInfoList);
		
		
		ExDeliveryUser tempExDeliveryUser = null;
		ExDeliveryHistory deliveryHis = null;
		ArrayList<Settlement> tmpStlmtList = null;
		ReserveHistory rsvHis = null;
		CurrentCashHistory curCashHistory = null;

		Delivery delivery = null;
		
		//1. ReserveHistory 정보를 영업일별로 넣는다. 
		for(Iterator<ReserveHistory> it1 = rsvHisList.iterator(); it1.hasNext();) {
			rsvHis = it1.next();
			tempExDeliveryUser = null;
			
			for(Iterator<ExDeliveryUser> it2 = exDeliveryUserInfoList.iterator(); it2.hasNext();) {
				exDlvUser = it2.next();
				
				if(rsvHis.getStoreOpenYmd().equals(exDlvUser.getStoreOpenYmd())){
					tempExDeliveryUser = exDlvUser;
					break;
				}
			}
			
			// A new day bucket takes this reserve row as its current cash. Later rows for the same
			// day only add their amount.
			if(tempExDeliveryUser == null ){
				tempExDeliveryUser = new ExDeliveryUser();
				tempExDeliveryUser.setStoreOpenYmd(rsvHis.getStoreOpenYmd());
				tempExDeliveryUser.setCurrentCash(rsvHis);
				
				exDeliveryUserInfoList.add(tempExDeliveryUser);
			}else{
				tempExDeliveryUser.addCurrentCashRsvAmt(rsvHis.getRsvAmt());
			}
		}
		
		//2. 현금 적립 정보를 더해준다. 
		for(Iterator<CurrentCashHistory> it1 = curCashHistoryList.iterator(); it1.hasNext();) {
			curCashHistory = it1.next();
			tempExDeliveryUser = null;
			
			for(Iterator<ExDeliveryUser> it2 = exDeliveryUserInfoList.iterator(); it2.hasNext();) {
				exDlvUser = it2.next();
				if(curCashHistory.getStoreOpenYmd().equals(exDlvUser.getStoreOpenYmd())){
					tempExDeliveryUser = exDlvUser;
					break;
				}
			}
			// Buckets first created from cash or delivery rows get no current cash, so a day with
			// no reserve row keeps it unset.
			if(tempExDeliveryUser == null ){
				tempExDeliveryUser = new ExDeliveryUser();
				tempExDeliveryUser.setStoreOpenYmd(curCashHistory.getStoreOpenYmd());
				exDeliveryUserInfoList.add(tempExDeliveryUser);
			}
			tempExDeliveryUser.addCurrentCashHistory(curCashHistory);
		}
		
		//3. 배달정보를 기준으로 sale, stlmt 정보를 넣는다. 
		for(Iterator<Delivery> it1 = dlvList.iterator(); it1.hasNext();) {
			delivery = it1.next();
			
			deliveryHis = new ExDeliveryHistory();
			deliveryHis.setDelivery(delivery);
			
			for(Iterator<Sale> it2 = saleList.iterator(); it2.hasNext();){
				Sale sale = it2.next();
				if(sale.getSaleUid() == delivery.getSaleUid()){
					deliveryHis.setSale(sale);
					break;
				}
			}
			tmpStlmtList = new ArrayList<Settlement>();
			
		    //취소되지 않은 항목 && 금액이 음수가 아닌 항목 && 해당 매출의 항목만 가지고 온다. 
			for(Iterator<Settlement> it2 = stlmtList.iterator(); it2.hasNext();){
				Settlement settlement = it2.next();
				
				if(settlement.getLinkedStlmtCnclUid() > 0) continue;
				if(settlement.getStlmtAmt() < 0 ) continue;
				
				if(settlement.getSaleUid() == delivery.getSaleUid()){
					tmpStlmtList.add(settlement);
				}
			}
			
			deliveryHis.setSettlementList(tmpStlmtList);
			
			//배달 정보를 해당 영업일에 포함시킨다.
			tempExDeliveryUser = null;
			
			for(Iterator<ExDeliveryUser> it2 = exDeliveryUserInfoList.iterator(); it2.hasNext();) {
				exDlvUser = it2.next();
				
				if(delivery.getStoreOpenYmd().equals(exDlvUser.getStoreOpenYmd())){
					tempExDeliveryUser = exDlvUser;
					break;
				}
			}
			// A delivery on a day with no reserve or cash rows still gets its own bucket.
			if(tempExDeliveryUser == null ){
				tempExDeliveryUser = new ExDeliveryUser();
				tempExDeliveryUser.setStoreOpenYmd(delivery.getStoreOpenYmd());
				exDeliveryUserInfoList.add(tempExDeliveryUser);
			}			
			tempExDeliveryUser.addExDeliveryHistory(deliveryHis);			
		}
		
		return exDlvUserStatus;
	}

	//-----------------------------------------------------------------------------------------------
	public static DeliveryTimeBusiness getInstance() {
		return mSingleton;
	}

	/**
	 * Called only from the static initializer.
	 */
	private static DeliveryTimeBusiness createInstance() {
		return new DeliveryTimeBusiness();
	}
	
}
