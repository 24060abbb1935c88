/*
 * Saves an order edit for one sale. The first execute unpacks a header ContentValues and the order
 * rows; the second resolves the sale uid, which can come from an open sale of the table's group,
 * and loads the stored odr rows. It sorts the incoming rows into new, changed, unchanged and
 * removed orders, and then either closes the sale and its tables or updates the sale totals and
 * links the tables. Stored odr rows are never updated or removed; each change is written as a new
 * odr row, such as a reversal with a negated count or a count delta. All writes share one
 * transaction and one DUpSyncLog list, which is replayed into the up-sync log and used to notify
 * observers after the last write.
 */
package com.skt.myshop.provider.execution;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TBase;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.assist.provider.TSaleTbl;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.assist.provider.TStoreTbl;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.request.InDPdt;
import com.skt.myshop.commondb.request.InDStlmt;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.db.dao.table.up.SaleDao;
import com.skt.myshop.provider.DbCommonFunc;
import com.skt.myshop.provider.DbExecuter;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.provider.MyShopProvider;
import com.skt.myshop.provider.data.Odr;
import com.skt.myshop.provider.query.ProductSelectQuery;
import com.skt.myshop.provider.upsync.DUpSyncLog;
import com.skt.myshop.provider.upsync.MyShopUpSync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/** 
 * 주문 등록하기
 */
public class DbSetOdrRefact implements DbExecuter {
	
	
	HashMap<Long, String> m_pdtTpMap = null;	
	
 	
	/**
	 * Element 0 of arrValues is the sale header, read by key below; the remaining elements are the
	 * order rows. The result is the sale uid from the other execute narrowed to int, or -1 when no
	 * sale uid could be resolved.
	 */
	@Override
	public int execute(Context context, ContentValues[] arrValues) {
		ArrayList<Odr> src = new ArrayList<Odr>();
		// Starts at 1 because index 0 holds the header rather than an order.
		for (int i = 1; i < arrValues.length; i++) {
			src.add(Odr.createInstance(arrValues[i]));
		}
		// The stored order lists pass through the same DbCommonFunc.arrangeOdrList call in the
		// other execute before the two sides are matched by odr uid.
		src = DbCommonFunc.arrangeOdrList(src);
		// Every key must be present: getAsLong, getAsInteger and getAsBoolean return null for a
		// missing key, and unboxing that null into the primitive parameter throws
		// NullPointerException.
		long lSaleUid = execute(context
			, arrValues[0].getAsLong("sale_uid")
			, arrValues[0].getAsLong("tbl_uid")
			, arrValues[0].getAsLong("rsv_uid")
			, arrValues[0].getAsString("sale_tp_cd")
			, src
			, arrValues[0].getAsInteger("cst_cnt")
			, arrValues[0].getAsLong("usr_uid")
			, arrValues[0].getAsString("cst_memo")
			, arrValues[0].getAsBoolean("is_resale")
			, arrValues[0].getAsInteger("sale_dc_tp")
			, arrValues[0].getAsLong("sale_dc_amt"));
		Trace.DebugDB("++ lSaleUid= " + lSaleUid);
		return (int)lSaleUid;
	}
	
	/**
	 * 주문 등록하기
	 * @param context
	 * @param saleUid				판매 unique id
	 * @param targetTblUid			대상 테이블 unique id
	 * @param rsvUid				예약 unique id
	 * @param saleTpCd				판매유형(DPMT:선결제)
	 * @param src					주문 목록
	 * @param cstCnt				고객 수(참석자)
	 * @param usrUid				사용자 unique id
	 * @param cstMemo				주문 고객 메모
	 * @param isResale				재판매 유무
	 * @param saleDcTp				판매 할인 유형
	 * @param saleDcAmt				판매 할인 값
	 * @return					판매 unique id(실패시 -1)
	 */
	public long execute(Context context, long saleUid, long targetTblUid, long rsvUid, String saleTpCd, 
						ArrayList<Odr> src, int cstCnt, long usrUid, String cstMemo, boolean isResale, int saleDcTp, long saleDcAmt) {
		Trace.DebugDB(">> DbSetOdr::execute()");
		Trace.DebugDB("++ saleUid= " + saleUid);
		Trace.DebugDB("++ tblUid= " + targetTblUid);
		Trace.DebugDB("++ rsvUid= " + rsvUid);
		Trace.DebugDB("++ saleTpCd= " + saleTpCd);
		Trace.DebugDB("++ cstCnt= " + cstCnt);
		Trace.DebugDB("++ usrUid= " + usrUid);
		Trace.DebugDB("++ cstMemo= " + cstMemo);
		Trace.DebugDB("++ isResale= " + isResale);
		
		// A null memo is stored as an empty string, both in the sale row and in the sync log
		// values.
		cstMemo = cstMemo == null ? "" : cstMemo;		

		// 현재 날짜/시간 얻어오기
		Calendar cur = TimeDate.getCurCalendar();

		// DB Helper 얻어오기
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		
		// Collects sale, supply, tip, VAT and discount totals from the orders of other tables in
		// the sale and from every incoming order that is new, changed or unchanged; removed orders
		// are not added.
		SaleAmountDetails saleAmountDetails = new SaleAmountDetails();
		
		// Both values are read once, before the transaction, and stamped on every odr and sale_tbl
		// row this call inserts.
		String storeOpenYmd = MyShopProvider.getStoreOpenYmd(db);			// 상점 오픈 날짜 얻어오기
		long posUid = MyShopProvider.getPosUid(db);							// POS번호 얻어오기
			
		// 그룹 테이블 정보 얻어오기
		GroupTableInfo groupTableInfo = getGroupTableInfo(db, targetTblUid, saleUid, isResale);
		// Only a looked-up sale uid other than -1 replaces the caller's value.
		if(groupTableInfo.isSaleUidUpdated())
			saleUid = groupTableInfo.getSaleUid();
		
		// 방어 코드
		if ( saleUid <= 0 ) {
			// No sale uid could be resolved, so the stack is reported and -1 is returned before
			// the transaction starts; nothing is written.
			CrashErrorReporter.getInstance().sendCurrentStackTrace();
			
			return -1;
		}

		// 수정 기존 주문 목록 얻어오기
		ArrayList<Odr> targetOdrList = getOrderListBySaleUid(db, saleUid);		
		// Removes from targetOdrList the rows on other tables and returns them; with targetTblUid
		// 0 or less nothing is moved and every row counts as this table's.
		ArrayList<Odr> lnkOdrList = splitLinkedOrder(targetOdrList, targetTblUid);
		targetOdrList = DbCommonFunc.arrangeOdrList(targetOdrList);
		lnkOdrList = DbCommonFunc.arrangeOdrList(lnkOdrList);
		// newList holds incoming orders not yet stored, utdList stored orders whose content
		// changed, delList stored orders missing from the input and constList stored orders sent
		// back unchanged.
		ArrayList<Odr> newList = new ArrayList<Odr>();
		ArrayList<Odr> utdList = new ArrayList<Odr>();
		ArrayList<Odr> delList = new ArrayList<Odr>();	
		ArrayList<Odr> constList = new ArrayList<Odr>();	

		int nIndex = -1;
		ArrayList<DUpSyncLog> logs = new ArrayList<DUpSyncLog>();
		
		// A null input is treated as an empty list, so every stored order on this table with a
		// nonzero count ends up in delList.
		if(null == src) src = new ArrayList<Odr>();
		
		// Everything up to setTransactionSuccessful is atomic; an exception skips that call, and
		// endTransaction in the finally block then rolls back every insert and update.
		db.beginTransaction();
		try {		
			
			// Totals start with the other tables' orders so the sale row covers the whole sale and
			// not only this table.
			saleAmountDetails.updateDetail(lnkOdrList);
			
			// 신규 주문 목록 Devide
			for (nIndex = src.size() - 1; nIndex >= 0; nIndex--) {
				if ( !src.get(nIndex).isDbObject() ) {
					Odr odr = src.remove(nIndex);
					newList.add(0, odr);
					
					saleAmountDetails.updateDetail(odr);
				} 
			}
			
			
			// 업데이트 주문 목록 Devide
			for (nIndex = targetOdrList.size() - 1; nIndex >=0 ; nIndex--) {
				Odr target = targetOdrList.get(nIndex);
				for(int i = src.size() - 1; i >= 0; i--) {
					if(target.getOdrUid() == src.get(i).getOdrUid()) {
						Odr odr = src.remove(i);
						if(target.isEqual(odr)) {
							constList.add(odr);
						} else {
							utdList.add(odr);	
						}
						
						saleAmountDetails.updateDetail(odr);
						
						// Clears target to mark the stored order as matched, so the check below
						// does not put it in delList.
						target = null;
						break;
					}
				}
				
				// Reads the stored order again by index because target may have been cleared;
				// stored orders with a count of 0 are not reversed.
				if(target != null && targetOdrList.get(nIndex).getPdtCnt() != 0) {
					delList.add(targetOdrList.get(nIndex));
				}
			}

			// Read before any odr write of this call; it sums only payment rows, leaving out the
			// save, discount, coupon, free product, 1PLUS1 and point codes.
			long paidStlmtAmt = getPaidStlmtAmt(db, saleUid);
			
			// Nothing remains on this table and the other tables' counts net to 0, so the sale and
			// its tables are closed; otherwise the sale totals are updated and the table is linked
			// to the sale.
			if(	constList.size() + utdList.size() + newList.size() == 0 && isOtherGroupTableEmpty(lnkOdrList)) {
			
				// 주문정보가 전부 초기화된 경우 판매와 테이블을 종료한다.
				clearSaleAndTable(db, logs, targetTblUid, saleUid, usrUid, cur, cstMemo, groupTableInfo);
				
			} else {
				// 해당 Sale 정보 Update 처리
				updateSaleWithSaleDetails(db, logs, saleUid, usrUid, cstCnt, cur, cstMemo, saleAmountDetails);
				
				boolean bComplete = (paidStlmtAmt >= (saleAmountDetails.saleAmt + saleAmountDetails.dcAmt)) && "DPMT".equals(saleTpCd);
				Trace.DebugDB("++ bComplete= " + bComplete);				
				
				// 주문정보가 있는 경우 판매테이블 연결
				insertSaleTblIfNeeded(db, logs, saleUid, targetTblUid, posUid, storeOpenYmd, cur, groupTableInfo, isResale);
			}
						
			// odr Delete
			deleteOrderList(db, logs, delList, saleUid, targetTblUid, posUid, storeOpenYmd, cur, usrUid);
			
			// odr Update
			updateOrderList(db, logs, targetOdrList, utdList, saleUid, targetTblUid, posUid, storeOpenYmd, cur, usrUid);
			
			// New orders are written after the removed and changed ones; all three writers must
			// finish before updateSaleAfterOdrInsert, which sums the odr table to rebuild the sale
			// amounts.
			insertOrderList(db, logs, newList, saleUid, targetTblUid, posUid, storeOpenYmd, cur, context, usrUid);
						
			// 해당 Sale 정보 Update 처리
			
			updateSaleAfterOdrInsert(db, saleUid, logs, saleDcTp, saleDcAmt);

			// Runs after all odr inserts because the coupon amount is derived from the discount
			// sum of the odr rows now in the table.
			updateCpnUseStlmt(db, saleUid, logs, saleDcAmt);
			
			// The logs are replayed only after every write, so each entry already carries the row
			// id that its insert produced.
			writeUpSyncLogs(db, logs);
			// Sends at most one change notification per table name, whatever the number of log
			// entries for that table.
			notifyToObserver(context, db, logs);

			db.setTransactionSuccessful();

		} finally {
			// Without the setTransactionSuccessful call above, ending the transaction discards all
			// of its writes.
			db.endTransaction();
		}

		// Can differ from the caller's saleUid when the sale was taken from the table's group.
		return saleUid;
	}
	
	/**
	 * Only log entries whose table type is TABLE_TYPE_SYNC_UP are written to the up-sync log; the
	 * rest are used only for observer notification.
	 */
	private void writeUpSyncLogs(SQLiteDatabase db, ArrayList<DUpSyncLog> logs) {
		for(int i =0; i < logs.size(); i++) {
			if(logs.get(i).table.getTableType() == TBase.TABLE_TYPE_SYNC_UP) {
				MyShopUpSync.writeUpSyncLog(db, logs.get(i));
			}
		}
	}
	
	/**
	 * Keeps a list of the table names already notified; the URI for each is DbConst.CONTENT_URI
	 * with the table name appended.
	 */
	private void notifyToObserver(Context context, SQLiteDatabase db, ArrayList<DUpSyncLog> logs) {
		ArrayList<String> arrayTblName = new ArrayList<String>();
		for(int i =0; i < logs.size(); i++) {
			String strTableName = logs.get(i).table.getTableName();
			if (arrayTblName.contains(strTableName) == false) {
				MyShopProvider.notifyChange(db, context, Uri.withAppendedPath(DbConst.CONTENT_URI, strTableName));
				arrayTblName.add(strTableName);
			}
		}
	}
	
	/**
	 * Reverses each removed order by inserting a copy with the count negated and lnk_odr_uid
	 * pointing at the stored odr uid; its set and option children are reversed the same way and
	 * linked to the new reversal row. For example, a stored order with pdt_cnt 3 gets a new row
	 * with pdt_cnt -3.
	 */
	private void deleteOrderList(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, ArrayList<Odr> delList,
			long saleUid, long targetTableUid, long posUid, String storeOpenYmd, Calendar cur, long usrUid) { 
		Trace.DebugDB(">> deleteOrderList() size = " + delList.size());

		for (int i = 0; i < delList.size(); i++) {
			// 삭제시 기존 odr의 상태에 맞게 odr_uid만 수정된 값을 insert 처리해야 한다.
			// odr을 삭제하는경우는 pdt_cnt를 -1주로 데이타를 처리해야 한다.
			
			Odr orgOdr = delList.get(i);
			
			if(orgOdr.getPdtCnt() != 0){
				// Uses the history supply, tip and VAT amounts of the stored order, so the
				// reversal cancels what was booked, not a fresh calculation.
				ContentValues valuesOdr = insertOdr(db, posUid, storeOpenYmd, saleUid, orgOdr.getRsvUid(), targetTableUid, 
								orgOdr.getPdtUid(), -1, orgOdr.getPdtCnt() * -1, 
								orgOdr.getPdtAmt(), orgOdr.getAddtnAmt(), orgOdr.getDcAmt(), orgOdr.getDcUid(), 
								orgOdr.getHistorySplyAmt(), orgOdr.getHistoryTipAmt(), orgOdr.getHistoryVatAmt(), 
								usrUid, orgOdr.isSvcYn(), cur, orgOdr.getOdrUid(), orgOdr.getMemoCd(), orgOdr.getCmt(), 
								-1, -1, orgOdr.getPdtWt(), orgOdr.isPkgYn(), 0);
				
				logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdr));

				// Set children are linked through set_odr_uid to the reversal's new odr uid and
				// carry zero discount, supply, tip and VAT.
				if(orgOdr.getOdrSetList() != null && !orgOdr.getOdrSetList().isEmpty())
				{
					for(int k = 0; k < orgOdr.getOdrSetList().size(); k++)
					{
						Odr orgOdrSet = orgOdr.getOdrSetList().get(k);
						ContentValues valuesOdrSet = insertOdr(db, posUid, storeOpenYmd, saleUid, orgOdrSet.getRsvUid(), targetTableUid, 
								orgOdrSet.getPdtUid(), -1, orgOdrSet.getPdtCnt() * -1, 
								orgOdrSet.getPdtAmt(), orgOdrSet.getAddtnAmt(), 0, orgOdrSet.getDcUid(), 
								0, 0, 0,
								usrUid, orgOdrSet.isSvcYn(), cur, orgOdrSet.getOdrUid(), orgOdrSet.getMemoCd(), orgOdrSet.getCmt(), 
								-1, valuesOdr.getAsLong("odr_uid"), orgOdrSet.getPdtWt(), orgOdrSet.isPkgYn(), 0);
						
						logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));
					}
				}
				
				if(orgOdr.getOdrOptList() != null && !orgOdr.getOdrOptList().isEmpty())
				{
					for(int k = 0; k < orgOdr.getOdrOptList().size(); k++)
					{
						Odr orgOdrOptn = orgOdr.getOdrOptList().get(k);
						// Options are linked through optn_odr_uid to the reversal's odr uid, so
						// insertOdr stores their supply amount as 0; the set uid is used as the
						// product uid when it is positive.
						ContentValues valuesOdrOptn = insertOdr(db, posUid, storeOpenYmd, saleUid, orgOdrOptn.getRsvUid(), targetTableUid,
								(orgOdrOptn.getPdtSetUid() > 0 ? orgOdrOptn.getPdtSetUid() : orgOdrOptn.getPdtUid()), -1, orgOdrOptn.getPdtCnt() * -1,
								orgOdrOptn.getPdtAmt(), orgOdrOptn.getAddtnAmt(), 0,
								orgOdrOptn.getDcUid(), orgOdrOptn.getHistorySplyAmt(), orgOdrOptn.getHistoryTipAmt(), orgOdrOptn.getHistoryVatAmt(), 
								usrUid, orgOdrOptn.isSvcYn(), cur, orgOdrOptn.getOdrUid(), orgOdrOptn.getMemoCd(), orgOdrOptn.getCmt(), 
								valuesOdr.getAsLong("odr_uid"), -1, orgOdrOptn.getPdtWt(), orgOdrOptn.isPkgYn(), 0);
						
						logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrOptn));
					}
				}
			}
		}
	}

	/**
	 * Inserts each new order with a count other than 0, then its set and option children linked to
	 * the new row's odr uid; lnk_odr_uid is -1 because nothing is being reversed.
	 */
	private void insertOrderList(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, ArrayList<Odr> newList,
			long saleUid, long targetTableUid, long posUid, String storeOpenYmd, Calendar cur, Context context, long usrUid) {
		Trace.DebugDB(">> insertOrderList() size = " + newList.size());
		Odr tmp = null;
		for (int i = 0; i < newList.size(); i++) {
			tmp = newList.get(i);
			if(tmp.getPdtCnt() != 0){
				long tblUid = targetTableUid;
				// An order carrying its own table uid keeps it; only rows with tbl_uid -1 take the
				// target table.
				if(tmp.getTblUid() != -1){
					tblUid = tmp.getTblUid();
				}
				ContentValues valuesOdr = insertOdr(db,	posUid, storeOpenYmd, saleUid,
						tmp.getRsvUid(), tblUid,
						tmp.getPdtUid(), -1, tmp.getPdtCnt(),
						tmp.getPdtAmt(), tmp.getAddtnAmt(), tmp.getDcAmt(), tmp.getDcUid(),
						tmp.getSplyAmt(), tmp.getTipAmt(), tmp.getVatAmt(), usrUid, tmp.isSvcYn(), cur,
						-1, tmp.getMemoCd(), tmp.getCmt(), -1, -1,
						tmp.getPdtWt(), tmp.isPkgYn(), tmp.getDcRate());
				
				logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdr));

				if (tmp.getOdrSetList() != null && !tmp.getOdrSetList().isEmpty()) {
					for (int j = 0; j < tmp.getOdrSetList().size(); j++) {
						Odr tmpOdrSet = tmp.getOdrSetList().get(j);
						// Set children are stored under their set uid with a product amount of 0.
						ContentValues valuesOdrSet = insertOdr(db, posUid, storeOpenYmd, saleUid,
								tmpOdrSet.getRsvUid(), tblUid, tmpOdrSet.getPdtSetUid(), -1, tmpOdrSet.getPdtCnt(), 
								0, tmpOdrSet.getAddtnAmt(), 0,
								tmpOdrSet.getDcUid(), 0, 0, 0,
								usrUid, tmpOdrSet.isSvcYn(), cur, -1, tmpOdrSet.getMemoCd(), tmpOdrSet.getCmt(),
								-1, valuesOdr.getAsLong("odr_uid"), tmpOdrSet.getPdtWt(), tmpOdrSet.isPkgYn(), tmpOdrSet.getDcRate());

						logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));
					}
				}
				
				if (tmp.getOdrOptList() != null && !tmp.getOdrOptList().isEmpty()) {
					for (int k = 0; k < tmp.getOdrOptList().size(); k++) {
						Odr orgOdrOptn = tmp.getOdrOptList().get(k);
						ContentValues valuesOdrOptn = insertOdr(db, posUid, storeOpenYmd, saleUid, orgOdrOptn.getRsvUid(), 
								tblUid, (orgOdrOptn.getPdtSetUid() > 0 ? orgOdrOptn.getPdtSetUid() : orgOdrOptn.getPdtUid()), -1, orgOdrOptn.getPdtCnt(), orgOdrOptn.getPdtAmt(),
								orgOdrOptn.getAddtnAmt(), 0, orgOdrOptn.getDcUid(),
								orgOdrOptn.getSplyAmt(), orgOdrOptn.getTipAmt(), orgOdrOptn.getVatAmt(), usrUid, orgOdrOptn.isSvcYn(), cur,
								-1, orgOdrOptn.getMemoCd(), orgOdrOptn.getCmt(), valuesOdr.getAsLong("odr_uid"), -1, orgOdrOptn.getPdtWt(), orgOdrOptn.isPkgYn(), orgOdrOptn.getDcRate());

						logs.add(new DUpSyncLog("insert",  new TOdr(),  null, valuesOdrOptn));
					}
				}			
			}
		}
	}

	/**
	 * For each changed order, either appends one delta row (when orgOdr.isAddable allows it) or
	 * reverses the stored order and inserts a fresh full copy of the new state. Orders whose uid
	 * is not in targetOdrList are skipped.
	 */
	private void updateOrderList(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, ArrayList<Odr> targetOdrList,
			ArrayList<Odr> utdList, long saleUid, long targetTableUid, long posUid, String storeOpenYmd, Calendar cur, long usrUid) {
		Trace.DebugDB(">> updateOrderList() size = " + utdList.size());

		for (int i = 0; i < utdList.size(); i++) {
			Odr tmp = utdList.get(i);

			int nIndex2 = -1;
			for (int j = 0; j < targetOdrList.size(); j++) {
				if (tmp.getOdrUid() == targetOdrList.get(j).getOdrUid()) {
					nIndex2 = j;
					break;
				}
			}
			
			if (nIndex2 != -1) {
				Odr orgOdr = targetOdrList.get(nIndex2);

				// Delta path: the new row's count is the difference between the new and stored
				// counts, and it links to the stored odr uid.
				if (orgOdr.isAddable(tmp, db)) {				
					boolean isMinusPdtAmt = false;
					// A product amount of 0 or less makes the three amounts negative after they
					// are computed as magnitudes below.
					if (tmp.getPdtAmt() > 0) {
						isMinusPdtAmt = false;
					} else {
						isMinusPdtAmt = true;
					}

					// Reads the product so tip, supply and VAT can be recalculated for the changed
					// quantity.
					Cursor c = null;
					DPdt pdtInfo = null;
					try{
						ProductSelectQuery qry = new ProductSelectQuery();
						c = qry.getSelectCursor(db, " WHERE PDT_.pdt_uid = " + tmp.getPdtUid(), null);
						if(c != null && c.moveToFirst()) {
							pdtInfo = InDPdt.createInstance(c);
						}
					} finally {
						if(c != null)
							c.close();
					}	
					
					long tipAmt = 0;
					long splyAmt = 0;
					long vatAmt = 0;
					if ( pdtInfo != null ) 
					{
						// The base is |pdtAmt × count delta|; for example, a stored count of 2, a
						// new count of 5 and a product amount of 1000 give a base of 3000. With a
						// new count of 1 the delta is -1 and the base is still 1000, because the
						// sign lives in pdt_cnt.
						tipAmt = pdtInfo.calcTipAmt(Math.abs(tmp.getPdtAmt() * (tmp.getPdtCnt() - orgOdr.getPdtCnt())));
						splyAmt = pdtInfo.calcSplyAmt(Math.abs(tmp.getPdtAmt() * (tmp.getPdtCnt() - orgOdr.getPdtCnt())));
						vatAmt = pdtInfo.calcVatAmt(Math.abs(tmp.getPdtAmt() * (tmp.getPdtCnt() - orgOdr.getPdtCnt())));
					} 
					else 
					{
						// Without product data the amounts are the absolute differences between
						// the new and stored order amounts.
						splyAmt = Math.abs(tmp.getSplyAmt() - orgOdr.getSplyAmt());
						tipAmt = Math.abs(tmp.getTipAmt() - orgOdr.getTipAmt());
						vatAmt = Math.abs(tmp.getVatAmt() - orgOdr.getVatAmt());
					}
	
					
					if (isMinusPdtAmt) {
						splyAmt *= -1;
						tipAmt *= -1;
						vatAmt *= -1;
					}
					
					ContentValues valuesOdr = insertOdr(db, posUid, storeOpenYmd, saleUid,
							tmp.getRsvUid(), targetTableUid,
							tmp.getPdtUid(), -1, tmp.getPdtCnt() - orgOdr.getPdtCnt(),
							tmp.getPdtAmt(), tmp.getAddtnAmt(), tmp.getDcAmt(), tmp.getDcUid(),
							splyAmt, tipAmt, vatAmt, usrUid, tmp.isSvcYn(), cur,
							orgOdr.getOdrUid(), tmp.getMemoCd(), tmp.getCmt(),
							tmp.getOptnOdrUid(), tmp.getSetOdrUid(),
							tmp.getPdtWt(), tmp.isPkgYn(), tmp.getDcRate());							

					logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdr));			
													
					// Set children are paired by product uid, and only the first stored child with
					// that uid gets a delta row; children with no match are not written.
					if(tmp.getOdrSetList() != null && !tmp.getOdrSetList().isEmpty() && (orgOdr.getOdrSetList() != null && !orgOdr.getOdrSetList().isEmpty())) {
						for(int j = 0; j < tmp.getOdrSetList().size(); j++)
						{
							Odr tmpSet = tmp.getOdrSetList().get(j);
							for(int k = 0; k < orgOdr.getOdrSetList().size(); k++) {
								if(tmpSet.getPdtUid() == orgOdr.getOdrSetList().get(k).getPdtUid())
								{
									Odr orgOdrSet = orgOdr.getOdrSetList().get(k);
									ContentValues valuesOdrSet = insertOdr(db, posUid, storeOpenYmd, saleUid,
											tmpSet.getRsvUid(), targetTableUid,
											tmpSet.getPdtUid(), -1, tmpSet.getPdtCnt() - orgOdrSet.getPdtCnt(),
											tmpSet.getPdtAmt(), tmpSet.getAddtnAmt(), 0, tmpSet.getDcUid(),
											0, 0, 0,
											usrUid, tmpSet.isSvcYn(), cur,
											orgOdrSet.getOdrUid(), tmpSet.getMemoCd(), tmpSet.getCmt(),
											-1, valuesOdr.getAsLong("odr_uid"), tmpSet.getPdtWt(), tmpSet.isPkgYn(), tmp.getDcRate());									
	
									logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));
									break;
								}
							}
						}
					}
				} else {
					// update 가 불가능의 경우는 기존 odr의 상태에 맞는 값을 insert 처리한다.
					if(orgOdr.getPdtCnt() != 0){
						ContentValues valuesOdr = insertOdr(db, posUid, storeOpenYmd, saleUid, orgOdr.getRsvUid(), targetTableUid, 
										orgOdr.getPdtUid(), -1, orgOdr.getPdtCnt() * -1, 
										orgOdr.getPdtAmt(), orgOdr.getAddtnAmt(), orgOdr.getDcAmt(), orgOdr.getDcUid(), 
										orgOdr.getHistorySplyAmt(), orgOdr.getHistoryTipAmt(), orgOdr.getHistoryVatAmt(), 
										orgOdr.getUsrUid(), orgOdr.isSvcYn(), cur, orgOdr.getOdrUid(), orgOdr.getMemoCd(), orgOdr.getCmt(), 
										orgOdr.getOptnOdrUid(), orgOdr.getSetOdrUid(), orgOdr.getPdtWt(), orgOdr.isPkgYn(), orgOdr.getDcRate());
						
						logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdr));

						if(orgOdr.getOdrSetList() != null && !orgOdr.getOdrSetList().isEmpty())
						{
							for(int k = 0; k < orgOdr.getOdrSetList().size(); k++)
							{
								Odr orgOdrSet = orgOdr.getOdrSetList().get(k);
								ContentValues valuesOdrSet = insertOdr(db, posUid, storeOpenYmd, saleUid, orgOdrSet.getRsvUid(), targetTableUid, 
										orgOdrSet.getPdtUid(), -1, orgOdrSet.getPdtCnt() * -1, 
										orgOdrSet.getPdtAmt(), orgOdrSet.getAddtnAmt(), 0, orgOdrSet.getDcUid(), 
										0, 0, 0,
										usrUid, orgOdrSet.isSvcYn(), cur, orgOdrSet.getOdrUid(), orgOdrSet.getMemoCd(), orgOdrSet.getCmt(), 
										-1, valuesOdr.getAsLong("odr_uid"), orgOdrSet.getPdtWt(), orgOdrSet.isPkgYn(), orgOdrSet.getDcRate());
								
								logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));
							}
						}
						
						if(orgOdr.getOdrOptList() != null && !orgOdr.getOdrOptList().isEmpty())
						{
							for(int k = 0; k < orgOdr.getOdrOptList().size(); k++)
							{
								Odr orgOdrOptn = orgOdr.getOdrOptList().get(k);
								ContentValues valuesOdrOptn = insertOdr(db, posUid, storeOpenYmd, saleUid, orgOdrOptn.getRsvUid(), targetTableUid,
										(orgOdrOptn.getPdtSetUid() > 0 ? orgOdrOptn.getPdtSetUid() : orgOdrOptn.getPdtUid()), -1, orgOdrOptn.getPdtCnt() * -1,
										orgOdrOptn.getPdtAmt(), orgOdrOptn.getAddtnAmt(), 0,
										orgOdrOptn.getDcUid(), orgOdrOptn.getHistorySplyAmt(), orgOdrOptn.getHistoryTipAmt(), orgOdrOptn.getHistoryVatAmt(), 
										usrUid, orgOdrOptn.isSvcYn(), cur, orgOdrOptn.getOdrUid(), orgOdrOptn.getMemoCd(), orgOdrOptn.getCmt(), 
										valuesOdr.getAsLong("odr_uid"), -1, orgOdrOptn.getPdtWt(), orgOdrOptn.isPkgYn(), orgOdrOptn.getDcRate());
								
								logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrOptn));
							}
						}
						
					}
				
					// The fresh copy starts from the order's history amounts; they are recomputed
					// below only when they disagree with its sale amount.
					long sply = tmp.getHistorySplyAmt();
					long tip = tmp.getHistoryTipAmt();
					long vat = tmp.getHistoryVatAmt();
					// 금액이 맞지 않는 경우 상품 정보로 금액 보정
					if(tmp.getOdrHisList() != null 
						&& tmp.getOdrHisList().size() > 0
						&& tmp.getSaleAmt() != sply + tip + vat - tmp.getDcAmt()) {
						// Recomputes from product settings: tip type "2" is a fixed tip and type
						// "1" is a percentage of saleAmt + dcAmt. Supply comes from calcSplyAmt,
						// and VAT is whatever remains of the gross; for example, a gross of 10000
						// with no tip and a supply of 9091 leaves a VAT of 909. Without VAT the
						// VAT stays 0.
						boolean isTipUseYn = false;				// 팁사용
						String tipUseTp = null;					// 팁사용유형
						float tipRate = 0;						// 팁적용율
						long tip2 = 0;							// 팁금액
						boolean isVatUseYn = false;				// 부가가치세사용
						float vatRate = 0;						// 부가가치세적용율
						Cursor c = db.rawQuery("SELECT PDT_.tip_use_tp, PDT_.tip_rt, PDT_.tip, PDT_.vat_yn, PDT_.vat_rt, STORE_POS_.tip_use_yn"
								+ " FROM pdt PDT_ LEFT OUTER JOIN store_pos STORE_POS_ ON (PDT_.store_uid = STORE_POS_.store_uid)"
								+ " WHERE PDT_.pdt_uid = ?", new String[]{String.valueOf(tmp.getPdtUid())});
						if (c != null) {
							try {
								// 정보 조회
								if (c.moveToFirst()) {
									isTipUseYn = DbUtils.getBoolean(c.getString(c.getColumnIndex("tip_use_yn")));
									tipUseTp = c.getString(c.getColumnIndex("tip_use_tp"));
									tipRate = c.getFloat(c.getColumnIndexOrThrow("tip_rt"));
									tip2 = c.getLong(c.getColumnIndexOrThrow("tip"));
									isVatUseYn = DbUtils.getBoolean(c.getString(c.getColumnIndexOrThrow("vat_yn")));
									vatRate = c.getFloat(c.getColumnIndexOrThrow("vat_rt"));
									
									tip = 0;
									vat = 0;
									// 팁 적용 처리
									if (isTipUseYn) {
										if (tipUseTp != null && "2".equals(tipUseTp)) {					// 고정 팁 처리
											tip = tip2;
										} else if (tipUseTp != null && "1".equals(tipUseTp)) {		// 비율 팁 처리
											tip = DbUtils.calcTipAmt(tmp.getSaleAmt() + tmp.getDcAmt(), tipRate / 100);
										}
									}
									// 부가가치세 계산
									sply = DbUtils.calcSplyAmt(tmp.getSaleAmt() + tmp.getDcAmt(), tip, isVatUseYn ? (vatRate / 100) : 0);
									if (isVatUseYn) {
										vat = (tmp.getSaleAmt() + tmp.getDcAmt()) - tip - sply;
									}
								} else {
									// No product row was found, so the history amounts are kept
									// and the mismatch is reported with the values involved.
									String info = "\nsaleAmt = " + tmp.getSaleAmt() + " dcAmt = " + tmp.getDcAmt()
											+ " splyAmt = " + sply
											+ " tipAmt = " + tip
											+ " vatAmt = " + vat;
									CrashErrorReporter crashErrorReporter = CrashErrorReporter.getInstance();
									crashErrorReporter.assertLog("Illigal Odr Amt(fail getPdtInfo)" + info);
								}
							} finally {
								c.close();
							}
						}
					}
						
					// The fresh copy has lnk_odr_uid -1 and no parent links, so it stands as a new
					// order rather than an adjustment.
					ContentValues valuesOdr2 = insertOdr(db, posUid, storeOpenYmd, saleUid,
							tmp.getRsvUid(), targetTableUid,
							tmp.getPdtUid(), -1, tmp.getPdtCnt(),
							tmp.getPdtAmt(), tmp.getAddtnAmt(), tmp.getDcAmt(), tmp.getDcUid(),
							sply, tip, vat, usrUid, tmp.isSvcYn(), cur,
							-1, tmp.getMemoCd(), tmp.getCmt(), -1, -1,
							tmp.getPdtWt(), tmp.isPkgYn(), tmp.getDcRate());
					
					logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdr2));
					
					// Children of the fresh copy are linked to valuesOdr2's odr uid, not to the
					// reversal.
					if(tmp.getOdrSetList() != null && !tmp.getOdrSetList().isEmpty())
					{
						for(int k = 0; k < tmp.getOdrSetList().size(); k++)
						{
							Odr tmpOdrSet = tmp.getOdrSetList().get(k);
							ContentValues valuesOdrSet = insertOdr(db, posUid, storeOpenYmd, saleUid,
									tmpOdrSet.getRsvUid(), targetTableUid,
									tmpOdrSet.getPdtUid(), -1, tmpOdrSet.getPdtCnt(),
									tmpOdrSet.getPdtAmt(), tmpOdrSet.getAddtnAmt(), 0, tmpOdrSet.getDcUid(),
									0, 0, 0,
									usrUid, tmpOdrSet.isSvcYn(), cur,
									-1, tmpOdrSet.getMemoCd(), tmpOdrSet.getCmt(),
									-1, valuesOdr2.getAsLong("odr_uid"), tmpOdrSet.getPdtWt(), tmpOdrSet.isPkgYn(), tmpOdrSet.getDcRate());					
							logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));
						}
					}

					if(tmp.getOdrOptList() != null && !tmp.getOdrOptList().isEmpty())
					{
						for(int k = 0; k < tmp.getOdrOptList().size(); k++)
						{
							Odr tmpOdrOptn = tmp.getOdrOptList().get(k);
							ContentValues valuesOdrOptn = insertOdr(db, posUid, storeOpenYmd, saleUid,
									tmpOdrOptn.getRsvUid(), targetTableUid,
									(tmpOdrOptn.getPdtSetUid() > 0 ? tmpOdrOptn.getPdtSetUid() : tmpOdrOptn.getPdtUid()), -1, tmpOdrOptn.getPdtCnt(),
									tmpOdrOptn.getPdtAmt(), tmpOdrOptn.getAddtnAmt(), 0, tmpOdrOptn.getDcUid(),
									tmpOdrOptn.getHistorySplyAmt(), tmpOdrOptn.getHistoryTipAmt(), tmpOdrOptn.getHistoryVatAmt(),
									usrUid, tmpOdrOptn.isSvcYn(), cur, -1, tmpOdrOptn.getMemoCd(), tmpOdrOptn.getCmt(),
									valuesOdr2.getAsLong("odr_uid"), -1, tmpOdrOptn.getPdtWt(), tmpOdrOptn.isPkgYn(), tmpOdrOptn.getDcRate());
							logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrOptn));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Does nothing for a resale or when there is no table. Otherwise it gives the target table and
	 * every other table of its group an open sale_tbl row for this sale when none exists yet.
	 */
	private void insertSaleTblIfNeeded(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, long saleUid,
			long targetTableUid, long posUid, String storeOpenYmd, Calendar cur, GroupTableInfo groupTableInfo, boolean isResale) {
		if(targetTableUid > 0) {
			if(isResale) {
				
			} else {

				// Read once, before the target row is inserted; the group loop skips the target
				// table explicitly because this array does not include the row just added.
				long[] arrExistTblUid = getExistTblUidList(db, saleUid);
				boolean isFound = checkTblUidExist(arrExistTblUid, targetTableUid);
				Trace.DebugDB("++ isFound= " + isFound);
				if (isFound == false) {
					// sale_tbl에 연결된 테이블 삽입
					// uploader를 위해서 values생성
					ContentValues valuesSaleTbl = insertSaleTbl(db, posUid, storeOpenYmd, saleUid, targetTableUid, cur);
					
					logs.add(new DUpSyncLog("insert", new TSaleTbl(), null, valuesSaleTbl));
				}
				
				if(groupTableInfo.arrGroupTableUids != null)
				{
					// 그룹테이블로 설정된 테이블들을 SaleTable에 등록한다.
					for(int i = 0; i < groupTableInfo.arrGroupTableUids.length; i++) {
						if(groupTableInfo.arrGroupTableUids[i] != targetTableUid) {
							isFound = false;
							for ( int j = 0; j < arrExistTblUid.length; j++ )
							{
								if ( groupTableInfo.arrGroupTableUids[i] == arrExistTblUid[j] ) 
								{
									isFound = true;
									break;
								}
							}
	
							if ( isFound == false ) 
							{
								ContentValues valuesSaleTblG = insertSaleTbl(db, posUid, storeOpenYmd, saleUid, 
										groupTableInfo.arrGroupTableUids[i], cur);
								
								logs.add(new DUpSyncLog("insert", new TSaleTbl(), null, valuesSaleTblG));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Writes the accumulated totals, the customer count, user and memo to the sale row. Supply,
	 * tip, VAT and dc_pdt_amt are replaced later in the transaction by updateSaleAfterOdrInsert;
	 * sale_amt is not.
	 */
	private void updateSaleWithSaleDetails(
			SQLiteDatabase db, ArrayList<DUpSyncLog> logs,
			long saleUid, long userUid, int cstCnt, Calendar cur, String cstMemo,
			SaleAmountDetails saleAmountDetails) {
		// 해당 Sale 정보 Update 처리
		ContentValues valuesSale = new ContentValues();
		valuesSale.put("sale_amt", saleAmountDetails.saleAmt);
		valuesSale.put("sply_amt", saleAmountDetails.splyAmt);
		valuesSale.put("tip_amt", saleAmountDetails.tipAmt);
		valuesSale.put("vat_amt", saleAmountDetails.vatAmt);
		valuesSale.put("dc_pdt_amt", saleAmountDetails.dcAmt);
		valuesSale.put("dc_uid", -1);
		valuesSale.put("sale_cst_cnt", cstCnt);												
		valuesSale.put("usr_uid", userUid);									
		valuesSale.put("cst_memo", cstMemo);				
		db.update("sale", valuesSale, "sale_uid = " + saleUid, null);	

		logs.add(new DUpSyncLog("update", new TSale(), "sale_uid = " + saleUid, valuesSale));
	}

	/**
	 * Zeros the sale totals, stamps the sale and every sale_tbl row of the sale with the current
	 * end date and time, and, for a grouped table, removes every table from the group by setting
	 * tbl_grp_num to -1.
	 */
	private void clearSaleAndTable(SQLiteDatabase db,
			ArrayList<DUpSyncLog> logs, long targetTableUid, long saleUid, long userUid, Calendar cur,
			String cstMemo, GroupTableInfo groupTableInfo) {
		ContentValues valuesSale = new ContentValues();
		valuesSale.put("sale_to_ymd", DbUtils.makeDbDataYMD(cur));
		valuesSale.put("sale_to_hms", DbUtils.makeDbDataHMS(cur));
		valuesSale.put("sale_amt", 0);
		valuesSale.put("sply_amt", 0);
		valuesSale.put("tip_amt", 0);
		valuesSale.put("vat_amt", 0);
		valuesSale.put("dc_pdt_amt", 0);
		valuesSale.put("dc_uid", -1);
		valuesSale.put("usr_uid", userUid);			
		
		valuesSale.put("cst_memo", cstMemo);
		
		SaleDao saleDao = SaleDao.getInstance();
		String saleSts = saleDao.getSaleSts(db, saleUid);
		// Only status "0" is moved to "1"; any other status is left as it is.
		if("0".equals(saleSts)) {
			valuesSale.put("sale_sts", "1");
		}
		
		
		db.update("sale", valuesSale, "sale_uid = " + saleUid, null);
		logs.add(new DUpSyncLog("update", new TSale(), "sale_uid = " + saleUid, valuesSale));
		
		if(targetTableUid > 0) {
			// 판매테이블 종료 처리
			ContentValues valuesSaleTbl = new ContentValues();
			valuesSaleTbl.put("sale_to_ymd", DbUtils.makeDbDataYMD(cur));
			valuesSaleTbl.put("sale_to_hms", DbUtils.makeDbDataHMS(cur));
			db.update("sale_tbl", valuesSaleTbl, "sale_uid = " + saleUid, null);			
			logs.add(new DUpSyncLog("update", new TSaleTbl(), "sale_uid = " + saleUid, valuesSaleTbl));
			
			if(groupTableInfo.isGroupTable()) {
				ContentValues valuesStoreTbl = new ContentValues();
				valuesStoreTbl.put("tbl_grp_num", -1);
				db.update("store_tbl", valuesStoreTbl, "tbl_grp_num = " + groupTableInfo.groupNum, null);
				logs.add(new DUpSyncLog("update", new TStoreTbl(), "tbl_grp_num = " + groupTableInfo.groupNum, valuesStoreTbl));
			}
		}
	}

	/**
	 * Sums the counts of the other tables' orders; a null or empty list, or rows that cancel out
	 * such as +2 and a -2 reversal, gives 0 and therefore true.
	 */
	private boolean isOtherGroupTableEmpty(ArrayList<Odr> othersOrderList) {
		int lnkPdtCnt = 0;				
		if(othersOrderList != null)
		{
			if(!othersOrderList.isEmpty())
			{
				for(int i=0;i<othersOrderList.size();i++)
				{
					Odr item = othersOrderList.get(i);
					lnkPdtCnt += item.getPdtCnt();							
				}
			}
		}
		if(lnkPdtCnt == 0)
		{
			return true;				
		}
		return false;
	}	

	/**
	 * Returns the summed stlmt_amt of the first group in the result, or 0 when no row matches.
	 * With saleUid 0 or less there is neither a sale filter nor a status filter, so the first sale
	 * in the grouped result is returned.
	 */
	private long getPaidStlmtAmt(SQLiteDatabase db, long saleUid) {
		long paidStlmtAmt = 0L;
		String where = "  WHERE stlmt.stlmt_mtd_cd <> 'OCB_SAVE'"
				+ " AND stlmt.stlmt_mtd_cd <> 'OCB_SAVE_CNCL'"
				+ " AND stlmt.stlmt_mtd_cd <> 'OCB_SAVE_FCNCL'"

				+ " AND stlmt.stlmt_mtd_cd <> 'DC_CRT'"
				+ " AND stlmt.stlmt_mtd_cd <> 'DC_CNCL'"
				
				+ " AND stlmt.stlmt_mtd_cd <> 'CPN_USE'"
				+ " AND stlmt.stlmt_mtd_cd <> 'CPN_CNCL'"
				+ " AND stlmt.stlmt_mtd_cd <> 'CPN_FCNCL'"
				
				+ " AND stlmt.stlmt_mtd_cd <> 'FREE_PDT'"
				+ " AND stlmt.stlmt_mtd_cd <> 'FREE_PDT_CNCL'"
				+ " AND stlmt.stlmt_mtd_cd <> 'FREE_PDT_FCNCL'"
				
				+ " AND stlmt.stlmt_mtd_cd <> '1PLUS1'"
				+ " AND stlmt.stlmt_mtd_cd <> '1PLUS1_CNCL'"
				+ " AND stlmt.stlmt_mtd_cd <> '1PLUS1_FCNCL'"
				
				+ " AND stlmt.stlmt_mtd_cd <> 'PNT_SAVE'"
				+ " AND stlmt.stlmt_mtd_cd <> 'PNT_SAVE_CNCL'"
				+ " AND stlmt.stlmt_mtd_cd <> 'PNT_SAVE_FCNCL'"
				;
		
		// Only settlements whose stlmt_sts_tp is null or '9' are counted for the sale.
		if(saleUid > 0) {
			where = where + " AND stlmt.sale_uid IN (" + saleUid + ")";
			where += " AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9')";
		}
		Trace.DebugDB("++ where clauses= " + where);
		String sql = "SELECT stlmt.sale_uid, IFNULL(SUM(stlmt.stlmt_amt), 0), COUNT(stlmt.stlmt_uid)"
				+ ", IFNULL(SUM(stlmt.sply_amt), 0)"
				+ ", IFNULL(SUM(stlmt.tip_amt), 0)"
				+ ", IFNULL(SUM(stlmt.vat_amt), 0)"
				+ " FROM stlmt "
				+ where
				+ " GROUP BY stlmt.sale_uid";

		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				paidStlmtAmt = cursor.getLong(1);
			}
		} finally {
			if(cursor != null)
				cursor.close();
		}
		
		return paidStlmtAmt;
	}

	/**
	 * Returns -1 when the table is not in store_tbl; isGroupTable treats any value of 0 or less as
	 * not grouped.
	 */
	private int getStoreTblGrpNum(SQLiteDatabase db, long targetTblUid) {
		Trace.DebugDB(">> getStoreTblGrpNum()");
		int nTblGrpNum = -1;
		
		String sql = "SELECT store_tbl.tbl_grp_num FROM store_tbl WHERE store_tbl.tbl_uid = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{ Long.toString(targetTblUid)});
		try {
			if (cursor != null && cursor.moveToFirst()) {
				nTblGrpNum = cursor.getInt(0);
			}
		} finally {
			if(cursor != null)
				cursor.close();
		}
		
		Trace.DebugDB("++ nTblGrpNum = " + nTblGrpNum);
		return nTblGrpNum;
	}

	/**
	 * Returns an empty list, without a query, when saleUid is 0 or less.
	 */
	private ArrayList<Odr> getOrderListBySaleUid(SQLiteDatabase db, long saleUid) {
		ArrayList<Odr> resultOrderList = new ArrayList<Odr>();
		if(saleUid > 0) {
			Cursor cursor = db.rawQuery("SELECT * FROM odr WHERE sale_uid = ?", new String[] { Long.toString(saleUid) });
			try {
				if (cursor != null) {
					while(cursor.moveToNext()) {
						resultOrderList.add(Odr.createInstance(cursor));
					}
				}
			} finally {
				if(cursor != null)
					cursor.close();
			}
		}
		return resultOrderList;
	}
	
	/**
	 * Changes its argument: rows on other tables are removed from srcOrderList and returned in
	 * reverse order, because the walk runs backward and each removed row is appended.
	 */
	private ArrayList<Odr> splitLinkedOrder(ArrayList<Odr> srcOrderList, long targetTblUid) {
		ArrayList<Odr> splitedOrderList = new ArrayList<Odr>();
		// 대상 테이블이 아닌 주문을 분리한다.
		if(targetTblUid > 0) {
			for(int i = srcOrderList.size() - 1; i >= 0; i--) {	
				if (targetTblUid != srcOrderList.get(i).getTblUid()) {
					splitedOrderList.add(srcOrderList.remove(i));
				}
			}
		}
		
		return splitedOrderList;
	}
	
	/**
	 * The array is sized from the cursor count, so it holds exactly the uids of the group's
	 * tables; it stays null only if rawQuery returns null.
	 */
	private long[] getGroupTableUidList(SQLiteDatabase db, int groupNum) {
		long[] arrGroupTableUids = null;
		
		// 그룹에 속한 테이블 목록을 얻어온다.
		String sql = "SELECT store_tbl.tbl_uid FROM store_tbl WHERE store_tbl.tbl_grp_num = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { Long.toString(groupNum) });
		try {
			if (cursor != null) {
				int index = 0;
				arrGroupTableUids = new long[cursor.getCount()];
				while(cursor.moveToNext()) {
					arrGroupTableUids[index] = cursor.getLong(0);
					index++;
				}
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		
		return arrGroupTableUids;
	}
	
	/**
	 * Returns the sale uid of the first open sale_tbl row (sale_to_ymd '0') on any table of the
	 * group, or -1 when none is open; the query has no ORDER BY.
	 */
	private long getSaleUidByGroupNum(SQLiteDatabase db, int groupNum) {
		long saleUid = -1;
		// 그룹의 테이블이 물린 판매이력을 얻어온다.
		String sql = "SELECT sale_tbl.sale_uid FROM sale_tbl WHERE sale_tbl.sale_to_ymd = '0'"
				+ " AND sale_tbl.tbl_uid IN (SELECT tbl_uid FROM store_tbl WHERE tbl_grp_num = ?)";
		Cursor cursor = db.rawQuery(sql, new String[] { Long.toString(groupNum) });
		try {
			if (cursor != null && cursor.moveToFirst()) {
				saleUid = cursor.getLong(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return saleUid;
	}

	/**
	 * Lists the tables with an open sale_tbl row; with saleUid -1 the sale filter is dropped and
	 * open rows of every sale are returned.
	 */
	private long[] getExistTblUidList(SQLiteDatabase db, long saleUid) {
		Trace.DebugDB(">> getExistTblUidList()");
		Trace.DebugDB("++ saleUid= " + saleUid);
		
		long[] arrExistTblUid = null;
		String strQuery = "SELECT tbl_uid FROM sale_tbl WHERE sale_to_ymd = '0'";
		if (saleUid != -1) {
			strQuery += " AND sale_uid = " + saleUid;
		}
		Cursor cursor = db.rawQuery(strQuery, null);
		try {
			if (cursor != null) {
				arrExistTblUid = new long[cursor.getCount()];
				int index = 0;
				while(cursor.moveToNext()) {
					arrExistTblUid[index++] = cursor.getLong(0);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return arrExistTblUid;
	}

	/**
	 * Fills the group number and member tables only for a non-resale with a table; the group's
	 * open sale is looked up only when the caller has no sale uid.
	 */
	private GroupTableInfo getGroupTableInfo(SQLiteDatabase db, long targetTblUid, long saleUid, boolean isResale) {
		GroupTableInfo groupTableInfo = new GroupTableInfo();
		
		if(targetTblUid > 0) {
			if(isResale) {
				
			} else {
				groupTableInfo.groupNum = getStoreTblGrpNum(db, targetTblUid);
				
				if(groupTableInfo.isGroupTable()) {
					groupTableInfo.arrGroupTableUids = getGroupTableUidList(db, groupTableInfo.groupNum);	
					
					if(saleUid <= 0) {
						// 그룹의 테이블이 물린 판매이력을 얻어온다.
						groupTableInfo.setSaleUid(getSaleUidByGroupNum(db, groupTableInfo.groupNum));
					}
				}
			}
		}
		
		return groupTableInfo;
	}
	
	/**
	 * groupNum stays -1 and arrGroupTableUids stays null unless getGroupTableInfo finds a group;
	 * setSaleUid also records that a lookup took place.
	 */
	private class GroupTableInfo {
		public int groupNum = -1;
		private long saleUid = -1;
		private boolean isSaleUidUpdated = false;
		public long[] arrGroupTableUids = null;
		
		public GroupTableInfo() {
		}
		
		public boolean isGroupTable() {
			return groupNum > 0;
		}
		public long getSaleUid() {
			return saleUid;
		}
		public void setSaleUid(long saleUid) {
			this.saleUid = saleUid;
			this.isSaleUidUpdated = true;
		}
		
		/**
		 * False when no lookup ran or when the lookup found no open sale (-1).
		 */
		public boolean isSaleUidUpdated() {
			return isSaleUidUpdated && saleUid != -1;
		}
	}
	
	/**
	 * Linear search; a null array means the table is not present.
	 */
	private boolean checkTblUidExist(long[] arrExistTblUid, long targetTblUid) {
		Trace.DebugDB(">> checkTblUidExist()");

		boolean isExist = false;
		
		if(arrExistTblUid != null) {
			int nSize = arrExistTblUid.length;
			for(int i = 0; i < nSize; i++) {
				if(arrExistTblUid[i] == targetTblUid) {
					isExist = true;
					break;
				}
			}
		}
		
		return isExist;
	}
	
	/**
	 * Opens a sale_tbl row (sale_to_ymd and sale_to_hms "0") and returns its values with
	 * sale_tbl_uid set to the row id from insert, which is -1 if the insert fails.
	 */
	private ContentValues insertSaleTbl(SQLiteDatabase db, long posUid, String storeOpenYmd, long saleUid, long targetTblUid, Calendar cur) {
		Trace.DebugDB(">> insertSaleTbl()");
		ContentValues valuesSaleTbl = new ContentValues();
		valuesSaleTbl.put("pos_uid", posUid);
		valuesSaleTbl.put("store_open_ymd", storeOpenYmd);
		valuesSaleTbl.put("sale_uid", saleUid);
		valuesSaleTbl.put("tbl_uid", targetTblUid);
		valuesSaleTbl.put("use_from_ymd", DbUtils.makeDbDataYMD(cur));
		valuesSaleTbl.put("sale_from_hms", DbUtils.makeDbDataHMS(cur));
		valuesSaleTbl.put("sale_to_ymd", "0");
		valuesSaleTbl.put("sale_to_hms", "0");
		long saleTblRowId = db.insert("sale_tbl", null, valuesSaleTbl);
		Trace.DebugDB("++ saleTblRowId= " + saleTblRowId);
		valuesSaleTbl.put("sale_tbl_uid", saleTblRowId);
		return valuesSaleTbl;
	}
	
	/**
	 * Inserts one odr row and returns its values with odr_uid set to the new row id, so callers
	 * can link children to it and log the insert.
	 */
	private ContentValues insertOdr(SQLiteDatabase db,
			long posUid, String storeOpenYmd, long saleUid, long rsvUid,
			long targetTblUid, long pdtUid, long pdtSetUid, int pdtCnt,
			long pdtAmt, long addtnAmt, long dcAmt, long dcUid,
			long splyAmt, long tipAmt, long vatAmt, long usrUid, boolean svcYn, Calendar cur,
			long lnkOdrUid, String memoCd, String cmt, long optnOdrUid, long setOdrUid,
			long pdtWt, boolean pkgYn, int dcRate) {
		Trace.DebugDB(">> insertOdr()");
		
		ContentValues valuesOdr = new ContentValues();
		valuesOdr.put("pos_uid", posUid);
		valuesOdr.put("store_open_ymd", storeOpenYmd);
		valuesOdr.put("sale_uid", saleUid);
		valuesOdr.put("rsv_uid", rsvUid);
		valuesOdr.put("tbl_uid", targetTblUid);
		valuesOdr.put("pdt_uid", pdtUid);
		valuesOdr.put("pdt_set_uid", pdtSetUid);
		valuesOdr.put("pdt_cnt", pdtCnt);
		valuesOdr.put("pdt_amt", pdtAmt);
		valuesOdr.put("addtn_amt", addtnAmt);
		valuesOdr.put("dc_amt", dcAmt);
		valuesOdr.put("dc_uid", dcUid);
		// 옵션 주문인 경우 sply_amt = 0
		if ( optnOdrUid > -1 ) 
		{
			// A row with an option parent (optnOdrUid above -1) always stores a supply amount of
			// 0, whatever the caller passed.
			valuesOdr.put("sply_amt", 0);
		} else {
			valuesOdr.put("sply_amt", splyAmt);
		}
		valuesOdr.put("tip_amt", tipAmt);
		valuesOdr.put("vat_amt", vatAmt);
		valuesOdr.put("usr_uid", usrUid);
		valuesOdr.put("svc_yn", DbUtils.getDbBoolStr(svcYn));
		valuesOdr.put("odr_dttm", DbUtils.makeDbDataDttm(cur));
		valuesOdr.put("lnk_odr_uid", lnkOdrUid);
		valuesOdr.put("memo_cd", memoCd);
		valuesOdr.put("cmt", cmt);
		valuesOdr.put("optn_odr_uid", optnOdrUid);
		valuesOdr.put("set_odr_uid", setOdrUid);
		valuesOdr.put("pdt_wt", pdtWt);
		valuesOdr.put("pkg_yn", DbUtils.getDbBoolStr(pkgYn));
		valuesOdr.put("dc_rt", dcRate);
		
		long odrRowId = db.insert("odr", null, valuesOdr);
		valuesOdr.put("odr_uid", odrRowId);
		
		// Added after the insert, so kchn_print_yn appears only in the returned values used for
		// the sync log and is not written to the local row.
		valuesOdr.put("kchn_print_yn", DbUtils.getDbBoolStr(true));
		
		return valuesOdr;
	}

	/**
	 * Rebuilds supply, tip, VAT and discount from every odr row of the sale, adding a row's
	 * amounts when pdt_cnt is positive and subtracting them otherwise. A row with count 2 and
	 * supply 1800 and its reversal with count -2 and supply 1800 net to 0. Also stores the
	 * sale-level discount type and value.
	 */
	private void updateSaleAfterOdrInsert(SQLiteDatabase db, long saleUid, ArrayList<DUpSyncLog> logs, int saleDcTp, long saleDcAmt) {
		if ( saleUid > 0 ) 
		{
			long sply_amt = 0;
			long tip_amt = 0;
			long vat_amt = 0;
			long dc_amt = 0;
			Cursor cursor = db.rawQuery("SELECT SUM(CASE WHEN (pdt_cnt > 0) THEN (sply_amt) ELSE (-sply_amt) END) AS sply_amt, SUM(CASE WHEN (pdt_cnt > 0) THEN (tip_amt) ELSE (-tip_amt) END) AS tip_amt, SUM(CASE WHEN (pdt_cnt > 0) THEN (vat_amt) ELSE (-vat_amt) END) AS vat_amt, SUM(CASE WHEN (pdt_cnt > 0) THEN (dc_amt) ELSE (-dc_amt) END) AS dc_pdt_amt FROM odr WHERE sale_uid = ?", new String[] { Long.toString(saleUid)});
			try {
				while (cursor != null && cursor.moveToNext()) {
					sply_amt = cursor.getLong(cursor.getColumnIndex("sply_amt"));
					tip_amt = cursor.getLong(cursor.getColumnIndex("tip_amt"));
					vat_amt = cursor.getLong(cursor.getColumnIndex("vat_amt"));
					dc_amt = cursor.getLong(cursor.getColumnIndex("dc_pdt_amt"));
				}
			} finally {
				if ( cursor != null )
					cursor.close();
				cursor = null;
			}
			
			ContentValues valuesSale = new ContentValues();
			valuesSale.put("sply_amt", sply_amt);
			valuesSale.put("tip_amt", tip_amt);
			valuesSale.put("vat_amt", vat_amt);
			valuesSale.put("dc_pdt_amt", dc_amt);
			// A saleDcTp of -1 means no sale discount and is stored as an empty dc_tp.
			if ( saleDcTp != -1 ) {
				valuesSale.put("dc_tp", "" + saleDcTp);
			} else {
				valuesSale.put("dc_tp", "");
			}
			valuesSale.put("dc_val", saleDcAmt);
			db.update("sale", valuesSale, "sale_uid = " + saleUid, null);
			logs.add(new DUpSyncLog("update", new TSale(), "sale_uid = " + saleUid, valuesSale));
		}
			
	}

	/**
	 * 취소되지 않은 쿠폰 사용 결제의 금액을 주문 할인금액 합계로 재설정
	 * @param db
	 * @param saleUid
	 * @param logs
	 * @param saleDcAmt
	 */
	private void updateCpnUseStlmt(SQLiteDatabase db, long saleUid, ArrayList<DUpSyncLog> logs, long saleDcAmt) {
		// Takes the last CPN_USE settlement of the sale that no CPN_CNCL row links to, and sets
		// its amount to the negated discount sum of the live orders; for example, discounts of 500
		// and 300 give stlmt_amt -800. A sum of 0 leaves the settlement unchanged.
		if (saleUid > 0) {
			
			DStlmt cpnStlmt = null;
			
			String sql = "SELECT * FROM stlmt "
					+ " WHERE stlmt_mtd_cd = 'CPN_USE'"
					+ " AND stlmt_uid NOT IN (SELECT lnk_stlmt_uid FROM stlmt WHERE stlmt_mtd_cd ='CPN_CNCL' )"
					+ " AND sale_uid = ?";
			
			Cursor cursor = db.rawQuery(sql, new String[] { Long.toString(saleUid)});
			try {
				// The loop keeps only the last matching row when there are several.
				while (cursor != null && cursor.moveToNext()) {
					cpnStlmt = InDStlmt.createInstanceWithoutJoin(cursor);
				}
			} finally {
				if ( cursor != null ) cursor.close();
				cursor = null;
			}
			
			if(cpnStlmt != null) {		
				
				long dcAmt = 0;
				
				// Counts only non-service, unlinked rows that no other odr row links to, which
				// leaves out rows that have been reversed or adjusted.
				sql = "SELECT IFNULL(SUM(dc_amt),0) AS dc_amt FROM odr "
						+ " WHERE dc_amt <> 0"
						+ " AND svc_yn = 'N' AND lnk_odr_uid = -1"
						+ " AND odr_uid NOT IN (SELECT lnk_odr_uid FROM odr )"
						+ " AND sale_uid = ?";
				
				cursor = db.rawQuery(sql, new String[] { Long.toString(saleUid)});
				try {
					while (cursor != null && cursor.moveToNext()) {
						dcAmt = cursor.getLong(cursor.getColumnIndex("dc_amt"));
					}
				} finally {
					if ( cursor != null )
						cursor.close();
					cursor = null;
				}		
				
				if(dcAmt != 0) {					
					
					ContentValues valuesSale = new ContentValues();					
			
					valuesSale.put("stlmt_amt",  dcAmt * -1);
					db.update("stlmt", valuesSale,"stlmt_uid = " + cpnStlmt.getStlmtUid(), null);	
					
					logs.add(new DUpSyncLog("update", new TStlmt(), "stlmt_uid = " + cpnStlmt.getStlmtUid(), valuesSale));						
					
				}
			}
		}
	}

	/**
	 * Running totals for the sale row. The discount sign follows the original count: an order with
	 * originPdtCnt -1 and dcAmt 200 lowers dcAmt by 200.
	 */
	private class SaleAmountDetails {
		public long saleAmt;
		public long splyAmt;
		public long tipAmt;
		public long vatAmt;
		public long dcAmt;
		public SaleAmountDetails() {
			saleAmt = 0;
			splyAmt = 0;
			tipAmt = 0;
			vatAmt = 0;
			dcAmt = 0;
		}
		
		public void updateDetail(Odr odr) {
			saleAmt += odr.getSaleAmt();
			splyAmt += odr.getSplyAmt();
			tipAmt += odr.getTipAmt();
			vatAmt += odr.getVatAmt();
			dcAmt += (odr.getOriginPdtCnt() > 0 ? odr.getDcAmt() : odr.getDcAmt() * -1);
			// Option rows and their history rows add only supply, tip and VAT; their sale amount
			// and discount are not counted.
			if(odr.getOdrOptList() != null) {
				for(Odr tempOdr : odr.getOdrOptList()){
					splyAmt += tempOdr.getSplyAmt() ;
					tipAmt += tempOdr.getTipAmt();
					vatAmt += tempOdr.getVatAmt();
					if(tempOdr.getOdrHisList() != null){
						for(Odr tempHisOdr : tempOdr.getOdrHisList()){
							splyAmt += tempHisOdr.getSplyAmt() ;
							tipAmt += tempHisOdr.getTipAmt();
							vatAmt += tempHisOdr.getVatAmt();
						}
					}
				}
			}
			// The order's own history rows add supply, tip and VAT plus a discount signed by each
			// row's original count, but not a sale amount.
			if(odr.getOdrHisList() != null) {
				for(Odr tempOdr : odr.getOdrHisList()){
					splyAmt += tempOdr.getSplyAmt() ;
					tipAmt += tempOdr.getTipAmt();
					vatAmt += tempOdr.getVatAmt();
					dcAmt += (tempOdr.getOriginPdtCnt() > 0 ? tempOdr.getDcAmt() : tempOdr.getDcAmt() * -1);
				}
			}
		}
		
		/**
		 * Applies updateDetail(Odr) to each element in turn; an empty list leaves the totals
		 * unchanged.
		 */
		public void updateDetail(ArrayList<Odr> odrList) {
			for(Odr odr : odrList) {
				updateDetail(odr);
			}
		}
	}

}
