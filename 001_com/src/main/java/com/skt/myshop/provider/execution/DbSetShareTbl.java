/*
 * Merges one sale into another inside a single SQLite transaction. The orders of both sales are
 * first paired in memory, which fills three lists: orders to cancel, combined orders to insert and
 * source orders that only get new link columns. The transaction then moves every source order row
 * to the target sale and table, writes cancel rows, combined rows and link updates, and sums the
 * sale totals into the target. It then deletes the source sale and its table rows and re-points
 * its settlements. Every write also becomes a DUpSyncLog, and those logs are written for up-sync
 * and used for one observer notification per table before commit.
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
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.request.DbCacheQueryData;
import com.skt.myshop.commondb.request.InDOdr;
import com.skt.myshop.commondb.request.InDSale;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.provider.DbCommonFunc;
import com.skt.myshop.provider.DbExecuter;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.provider.MyShopProvider;
import com.skt.myshop.provider.upsync.DUpSyncLog;
import com.skt.myshop.provider.upsync.MyShopUpSync;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * DbExecuter whose execute returns 1 when the merge committed and 0 when any step threw and the
 * transaction was rolled back.
 */
public class DbSetShareTbl implements DbExecuter {
	
	@Override
	public int execute(Context context, ContentValues values[]) {
		// All five keys must be present in the first ContentValues, because each Long is unboxed
		// to long; any further array elements are ignored.
		return execute(context, values[0].getAsLong("from_sale_uid"), values[0].getAsLong("to_sale_uid"), values[0].getAsLong("from_tbl_uid"), values[0].getAsLong("to_tbl_uid"), values[0].getAsLong("usr_uid"));
	}
	
	/**
	 * fromSaleUid is the sale being absorbed and toSaleUid the one that survives; toTblUid becomes
	 * the table of every moved and inserted order, and usrUid is stamped on each inserted row.
	 */
	private int execute(Context context, long fromSaleUid, long toSaleUid, long fromTblUid, long toTblUid, long usrUid) {
		// Taken once so every row inserted by this merge shares the same odr_dttm.
		Calendar currentTime  = TimeDate.getCurCalendar();	
		SQLiteDatabase db 	  = MyShopDbOpenHelper.getInstance(context).getReadableDatabase();
		// Loaded once and passed to both order queries, which attach the matching product object
		// to each order.
		ArrayList<DPdt> pdtList = DbCacheQueryData.getPdtAllList(context.getContentResolver());
		ArrayList<DOdr> fromOdrList = getOrderListBySaleUid(db, fromSaleUid, pdtList);
		ArrayList<DOdr> toOdrList   = getOrderListBySaleUid(db, toSaleUid, pdtList);
		// delList holds orders to cancel with negative rows, newList the combined orders to
		// insert, and hisList source orders whose link columns are rewritten.
		ArrayList<DOdr> delList = new ArrayList<DOdr>();
		ArrayList<DOdr> newList = new ArrayList<DOdr>();
		ArrayList<DOdr> hisList = new ArrayList<DOdr>();
		
		fromOdrList = DbCommonFunc.arrangeDOdrList(fromOdrList);
		toOdrList = DbCommonFunc.arrangeDOdrList(toOdrList);
		
		int cntI = fromOdrList.size();
		
		// Source orders are taken from the end and removed as they go, so fromOdrList is empty
		// when the loop ends.
		while (cntI > 0) {
			DOdr odrFrom = fromOdrList.remove(cntI - 1);
			
			// Target orders are also scanned from the end. The first one for which getTypeForShare
			// gives 1 or 2 is handled, and any other result keeps scanning. A source order that
			// matches none goes into no list and only follows the bulk sale move below.
			for (int cntJ = toOdrList.size(); cntJ > 0; cntJ--) {
				DOdr odrTo = toOdrList.get(cntJ - 1);
				int shareType = odrFrom.getTypeForShare(odrTo);
				
				// 1: link the source order to the target order, 2: merge both into a new order
				switch (shareType) {
				case 1:
					// Each set item is linked to the target set item with the same product uid,
					// and each history entry with its set items is linked the same way. Set items
					// with no such match keep their old link.
					odrFrom.setLnkOdrUid(odrTo.getOdrUid());
					for (DOdr set : odrFrom.getOdrSetList()) {
						for (DOdr toSet : odrTo.getOdrSetList()) {
							if (set.getPdtUid() == toSet.getPdtUid()) {
								set.setLnkOdrUid(toSet.getOdrUid());
								break;
							}
						}
					}
					for (DOdr his : odrFrom.getOdrHisList()) {
						his.setLnkOdrUid(odrTo.getOdrUid());
						
						for (DOdr hisSet : his.getOdrSetList()) {
							for (DOdr toSet : odrTo.getOdrSetList()) {
								if (hisSet.getPdtUid() == toSet.getPdtUid()) {
									hisSet.setLnkOdrUid(toSet.getOdrUid());
									break;
								}
							}
						}
					}
					hisList.add(odrFrom);
					// -1 becomes -2 after the loop decrement, which fails cntJ > 0 and ends the
					// scan after the first match.
					cntJ = -1;
					break;
				case 2:
					// Removing the target order keeps any later source order from pairing with it
					// again.
					DOdr toOdr = toOdrList.remove(cntJ - 1);
					delList.add(odrFrom);	
					delList.add(toOdr);
					
					// The combined order clones the target and adds the source count. For example,
					// 2 units on the source and 3 on the target give a new order of 5, while
					// delList holds both originals to be cancelled.
					DOdr nOdr = toOdr.clone();
					nOdr.addPdtCnt(odrFrom.getPdtCnt());
					newList.add(nOdr);					
					cntJ = -1;
					break;
				default:
					break;
				}
			}
			cntI--;
		}
		
		// Stays 1 unless an exception is caught; then setTransactionSuccessful is skipped and
		// endTransaction rolls back every write of this merge.
		int result = 1;
		db.beginTransaction();
		
		ArrayList<DUpSyncLog> logs = new ArrayList<DUpSyncLog>();
		try {
			ContentValues updateValues = new ContentValues();
			updateValues.put("sale_uid", toSaleUid);
			updateValues.put("tbl_uid", toTblUid);
			// Moves every source order row to the target sale and table, including rows that
			// matched nothing. The log keeps the same where clause and values.
			db.update("odr", updateValues, "sale_uid = " + fromSaleUid, null);
			logs.add(new DUpSyncLog("update", new TOdr(), "sale_uid = " + fromSaleUid, updateValues));
			
			// Both helpers insert under toSaleUid and toTblUid and append one log per inserted
			// row.
			deleteOrderList(db, logs, delList, toSaleUid, toTblUid, currentTime, usrUid);
			insertOrderList(db, logs, newList, toSaleUid, toTblUid, currentTime, usrUid);
			updateOrderHisList(db, logs, hisList);
		
			// getSale gives null for a non-positive uid or a missing row. In that case the totals
			// are not merged, but the source sale is still deleted below.
			DSale fromSale = getSale(db, fromSaleUid);
			DSale toSale = getSale(db, toSaleUid);
			
			if (fromSale != null && toSale != null) {
				ContentValues values = new ContentValues();
				// Amounts and customer counts are summed, so sale amounts of 10000 and 5000 leave
				// 15000 on the target.
				values.put("sale_amt", fromSale.getSaleAmt() + toSale.getSaleAmt());
				values.put("sply_amt", fromSale.getSplyAmt() + toSale.getSplyAmt());
				values.put("tip_amt", fromSale.getTipAmt() + toSale.getTipAmt());
				values.put("vat_amt", fromSale.getVatAmt() + toSale.getVatAmt());
				values.put("sale_cst_cnt", fromSale.getSaleCstCnt() + toSale.getSaleCstCnt());
				// If the target memo is empty, the source memo is copied. If both are non-empty,
				// they are joined target first with no separator. If the source memo is empty, the
				// target memo is left as is.
				if (toSale.getCstMemo()==null || toSale.getCstMemo().equals("")) {
					if (fromSale.getCstMemo()!=null && !fromSale.getCstMemo().equals("")) {
						values.put("cst_memo", fromSale.getCstMemo());
					}
				} else {
					if (fromSale.getCstMemo()!=null && !fromSale.getCstMemo().equals("")) {
						values.put("cst_memo", toSale.getCstMemo() + fromSale.getCstMemo());
					}
				}
				db.update("sale", values, "sale_uid = " + toSaleUid, null);
				logs.add(new DUpSyncLog("update", new TSale(), "sale_uid = " + toSaleUid, values));
			}
			// The source sale and its sale_tbl rows are deleted whether or not the totals were
			// merged.
			db.delete("sale", "sale_uid = " + fromSaleUid, null);
			logs.add(new DUpSyncLog("delete", new TSale(), "sale_uid = " + fromSaleUid, null));
			db.delete("sale_tbl", "sale_uid = " + fromSaleUid, null);
			logs.add(new DUpSyncLog("delete", new TSaleTbl(), "sale_uid = " + fromSaleUid, null));
			
			ContentValues values = new ContentValues();
			values.put("sale_uid", toSaleUid);
			// Settlements of the source sale are re-pointed to the target, so none still reference
			// the deleted sale.
			db.update("stlmt", values, "sale_uid = " + fromSaleUid, null);
			logs.add(new DUpSyncLog("update", new TStlmt(), "sale_uid = " + fromSaleUid, values));

			// These run inside the transaction, so an exception from either also rolls back the
			// data changes.
			writeUpSyncLogs(db, logs);
			notifyToObserver(context, db, logs);
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = 0;
		}
		db.endTransaction();

		return result;
	}
	
	/**
	 * Reads one sale joined with user name, memo text, POS name, child sale uid and parent open
	 * date. The self-joins on lnk_sale_uid can yield several rows, and the loop keeps the last
	 * one.
	 */
	private DSale getSale(SQLiteDatabase db, long saleUid) {
		DSale ret = null;
		
		if (saleUid > 0) {
			String[] selectionArgs = new String[] { Long.toString(saleUid) };

			Cursor cursor = db.rawQuery(
				  "SELECT sale.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_POS.pos_nm pos_nm, SALE2.sale_uid child_sale_uid, SALE3.store_open_ymd parent_sale_open_ymd FROM sale " 
				  + "LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid) "
				  + "LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd) "
				  + "LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) "
				  + "LEFT OUTER JOIN sale SALE2 ON (sale.sale_uid = SALE2.lnk_sale_uid) "
				  + "LEFT OUTER JOIN sale SALE3 ON (sale.lnk_sale_uid = SALE3.sale_uid)"
				  + "WHERE sale.sale_uid = ?", selectionArgs);
			
			if (cursor != null) {
				try {
					
					while (cursor.moveToNext()) {
						ret = InDSale.createInstance(cursor);
					}
				} finally {
					cursor.close();
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns the orders of one sale in ascending odr_uid order, or an empty list for a
	 * non-positive uid. The inner join on pdt drops orders whose product row is missing. When a
	 * product has no standard, the concatenation in pdt_nm is NULL and IFNULL falls back to the
	 * plain name; otherwise a product Tea with abbreviation L reads Tea(L).
	 */
	private ArrayList<DOdr> getOrderListBySaleUid(SQLiteDatabase db, long saleUid, ArrayList<DPdt> pdtList) {
		
		ArrayList<DOdr> resultOrderList = new ArrayList<DOdr>();
		
		if (saleUid > 0) {
			String[] selectionArgs = new String[] { Long.toString(saleUid) };
			
			Cursor cursor = db.rawQuery("SELECT odr.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, IFNULL(PDT_.pdt_nm||\'(\'||PDT_STD_.pdt_std_abv||\')\', PDT_.pdt_nm) pdt_nm, PDT_SET_.pdt_nm pdt_set_nm, TBL_.tbl_nm tbl_nm, PDT_.pdt_tp pdt_tp, SET_ODR_.pdt_uid pdt_set_uid "
					  + "FROM odr "
					  + "LEFT OUTER JOIN usr USR_ ON (odr.usr_uid = USR_.usr_uid) "
					  + "LEFT OUTER JOIN memo MEMO_ ON (odr.memo_cd = MEMO_.memo_cd) "
					  + "INNER JOIN pdt PDT_ ON (odr.pdt_uid = PDT_.pdt_uid) "
					  + "LEFT OUTER JOIN pdt PDT_SET_ ON (odr.pdt_set_uid = PDT_SET_.pdt_uid) "
					  + "LEFT OUTER JOIN store_tbl TBL_ ON (odr.tbl_uid = TBL_.tbl_uid) "
					  + "LEFT OUTER JOIN odr SET_ODR_ ON (odr.set_odr_uid = SET_ODR_.odr_uid) "
					  + "LEFT OUTER JOIN pdt_std PDT_STD_ ON (PDT_.pdt_std_uid = PDT_STD_.pdt_std_uid) "
					  + "WHERE odr.sale_uid = ? "
					  + "ORDER BY odr.odr_uid ASC", selectionArgs);
			
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						InDOdr odr = InDOdr.createInstance(cursor);
						// Linear search of the cached list: the first product with the same uid is
						// attached, and an order with no cached product gets none.
						for (DPdt pdt : pdtList) {
							if (pdt.getPdtUid() == odr.getPdtUid()) {
								odr.setPdt(pdt);
								break;
							}
						}
						resultOrderList.add(odr);
					}
				} finally {
					cursor.close();
				}
			}
		}
		
		return resultOrderList;
	}
	
	/**
	 * Writes only entries whose table reports TABLE_TYPE_SYNC_UP, in log order; the other entries
	 * serve only for notification.
	 */
	private void writeUpSyncLogs(SQLiteDatabase db, ArrayList<DUpSyncLog> logs) {
		for (int i=0; i<logs.size(); i++) {
			if (logs.get(i).table.getTableType() == TBase.TABLE_TYPE_SYNC_UP) {
				MyShopUpSync.writeUpSyncLog(db, logs.get(i));
			}
		}
	}
	
	/**
	 * Sends one change notification per distinct table name, in first-seen order. Logs on odr,
	 * odr, sale, sale_tbl and stlmt give four notifications.
	 */
	private void notifyToObserver(Context context, SQLiteDatabase db, ArrayList<DUpSyncLog> logs) {
		ArrayList<String> arrayTblName = new ArrayList<String>();
		
		for (int i=0; i<logs.size(); i++) {

			String strTableName = logs.get(i).table.getTableName();
			if (arrayTblName.contains(strTableName) == false) {
				Uri uriTable = Uri.withAppendedPath(DbConst.CONTENT_URI, strTableName);
				MyShopProvider.notifyChange(db, context, uriTable);	
				arrayTblName.add(strTableName);
			}
		}
	}
	
	/*
	 * Delete (Cancel)
	 */		
	private void deleteOrderList(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, ArrayList<DOdr> delList, long saleUid, long targetTableUid, Calendar currentTime, long usrUid) {
		// Cancelling deletes nothing. Each order gets a mirror row with its count negated and
		// lnk_odr_uid set to the original order's uid, and its set and option items are mirrored
		// the same way.
		Trace.DebugDB(">> deleteOrderList() size = " + delList.size());

		ContentValues valuesOdr;
		ContentValues valuesOdrSet;
		ContentValues valuesOdrOptn;
		
		//insert to deletion
		for (int i = 0; i < delList.size(); i++) {
			DOdr orgOdr = delList.get(i);
			// A zero count skips the order together with its set and option items.
			if (orgOdr.getPdtCnt() == 0) continue;
			valuesOdr = insertOdr(
					db, 
					orgOdr.getPosUid(), 
					orgOdr.getStoreOpenYmd(), 
					saleUid, 
					orgOdr.getRsvUid(), 
					targetTableUid,
					orgOdr.getPdtUid(), 
					-1L, 
					(-1 * orgOdr.getPdtCnt()), 
					orgOdr.getPdtAmt(), 
					orgOdr.getAddtnAmt(), 
					orgOdr.getDcAmt(), 
					orgOdr.getDcUid(), 
					orgOdr.getHistorySplyAmt(), 
					orgOdr.getHistoryTipAmt(), 
					orgOdr.getHistoryVatAmt(), 
					usrUid,
					orgOdr.isSvcYn(), 
					currentTime,
					orgOdr.getOdrUid(),
					orgOdr.getMemoCd(),
					orgOdr.getCmt(),
					-1L,
					-1L,
					orgOdr.getPdtWt(),
					orgOdr.isPkgYn()
				);
			// The logged values include the new odr_uid that insertOdr added after the insert.
			logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdr));

			// odr set
			if (orgOdr.getOdrSetList() != null && !orgOdr.getOdrSetList().isEmpty()) {
				for (int k = 0; k < orgOdr.getOdrSetList().size(); k++) {
					DOdr orgOdrSet = orgOdr.getOdrSetList().get(k);
					
					// Set items get discount, supply, tip and VAT of zero and point set_odr_uid at
					// the cancel row just inserted. Options keep their history amounts and point
					// optn_odr_uid at that row instead.
					valuesOdrSet = insertOdr(
							db, 
							orgOdrSet.getPosUid(), 
							orgOdrSet.getStoreOpenYmd(), 
							saleUid, 
							orgOdrSet.getRsvUid(), 
							targetTableUid,
							orgOdrSet.getPdtUid(), 
							-1L, 
							(-1 * orgOdrSet.getPdtCnt()), 
							orgOdrSet.getPdtAmt(), 
							orgOdrSet.getAddtnAmt(), 
							0, 
							orgOdrSet.getDcUid(), 
							0, 
							0, 
							0, 
							usrUid,
							orgOdrSet.isSvcYn(), 
							currentTime,
							orgOdrSet.getOdrUid(),
							orgOdrSet.getMemoCd(),
							orgOdrSet.getCmt(),
							-1L,
							valuesOdr.getAsLong("odr_uid"),
							orgOdrSet.getPdtWt(),
							orgOdrSet.isPkgYn()
						);
					logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));
				}
			}
			
			// odr option
			if (orgOdr.getOdrOptList() != null && !orgOdr.getOdrOptList().isEmpty()) {
				for (int k = 0; k < orgOdr.getOdrOptList().size(); k++) {
					DOdr orgOdrOptn = orgOdr.getOdrOptList().get(k);
					
					valuesOdrOptn = insertOdr(
							db, 
							orgOdrOptn.getPosUid(), 
							orgOdrOptn.getStoreOpenYmd(), 
							saleUid, 
							orgOdrOptn.getRsvUid(), 
							targetTableUid,
							orgOdrOptn.getPdtUid(), 
							-1L, 
							(-1 * orgOdrOptn.getPdtCnt()), 
							orgOdrOptn.getPdtAmt(), 
							orgOdrOptn.getAddtnAmt(), 
							0, 
							orgOdrOptn.getDcUid(), 
							orgOdrOptn.getHistorySplyAmt(), 
							orgOdrOptn.getHistoryTipAmt(), 
							orgOdrOptn.getHistoryVatAmt(), 
							usrUid,
							orgOdrOptn.isSvcYn(), 
							currentTime,
							orgOdrOptn.getOdrUid(),
							orgOdrOptn.getMemoCd(),
							orgOdrOptn.getCmt(),
							valuesOdr.getAsLong("odr_uid"),
							-1L,
							orgOdrOptn.getPdtWt(),
							orgOdrOptn.isPkgYn()
						);
					
					logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrOptn));
				}
			}			
		}
	}
	
	/**
	 * Inserts one odr row and returns the same ContentValues with odr_uid added from the insert's
	 * row id. Callers use that uid to link set and option rows and log the values as the up-sync
	 * payload. Android's insert returns -1 on failure, and that value is then stored as odr_uid.
	 */
	private ContentValues insertOdr(
			SQLiteDatabase db, 
			long posUid, 
			String storeOpenYmd, 
			long saleUid, 
			long rsvUid,
			long targetTblUid,
			long pdtUid,
			long pdtSetUid,
			int pdtCnt,
			long pdtAmt,
			long addtnAmt,
			long dcAmt,
			long dcUid,
			long splyAmt,
			long tipAmt,
			long vatAmt,
			long usrUid, 
			boolean svcYn,
			Calendar cur,
			long lnkOdrUid,
			String memoCd,
			String cmt,
			long optnOdrUid,
			long setOdrUid,
			long pdtWt,
			boolean pkgYn
			) {

		Trace.DebugDB(">> insertOdr()");
		
		ContentValues valuesOdr = new ContentValues();
		
		valuesOdr.put("pos_uid", posUid);
		valuesOdr.put("store_open_ymd", storeOpenYmd);
		valuesOdr.put("sale_uid", saleUid);
		valuesOdr.put("rsv_uid", rsvUid);
		valuesOdr.put("tbl_uid",  targetTblUid);
		valuesOdr.put("pdt_uid", pdtUid);
		valuesOdr.put("pdt_set_uid", pdtSetUid);
		valuesOdr.put("pdt_cnt", pdtCnt);
		valuesOdr.put("pdt_amt", pdtAmt);
		valuesOdr.put("addtn_amt", addtnAmt);
		valuesOdr.put("dc_amt", dcAmt);
		valuesOdr.put("dc_uid", dcUid);
		valuesOdr.put("sply_amt", splyAmt);
		valuesOdr.put("tip_amt", tipAmt);
		valuesOdr.put("vat_amt", vatAmt);
		valuesOdr.put("usr_uid", usrUid);
		// Booleans and the order time are stored in the formats DbUtils produces.
		valuesOdr.put("svc_yn", DbUtils.getDbBoolStr(svcYn));
		valuesOdr.put("odr_dttm", DbUtils.makeDbDataDttm(cur));
		valuesOdr.put("lnk_odr_uid", lnkOdrUid);
		valuesOdr.put("memo_cd", memoCd);
		valuesOdr.put("cmt", cmt);
		valuesOdr.put("optn_odr_uid", optnOdrUid);
		valuesOdr.put("set_odr_uid", setOdrUid);
		valuesOdr.put("pdt_wt", pdtWt);
		valuesOdr.put("pkg_yn", DbUtils.getDbBoolStr(pkgYn));
		
		long newOdrUid = db.insert("odr", null, valuesOdr);
		valuesOdr.put("odr_uid", newOdrUid);
		
		return valuesOdr;
	}
	
	/*
	 * Insert (Order place)
	 */
	private void insertOrderList(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, ArrayList<DOdr> newList, long saleUid, long targetTableUid, Calendar currentTime, long usrUid) {
		// Inserts each combined order with its positive count and lnk_odr_uid of -1. Its set items
		// follow with pdt_amt, discount, supply, tip and VAT of zero under set_odr_uid. Its
		// options follow with their own amounts under optn_odr_uid. Current amounts are used here,
		// where cancellation uses history amounts.
		Trace.DebugDB(">> insertOrderList() size = " + newList.size());

		ContentValues valuesOdr;
		ContentValues valuesOdrSet;
		ContentValues valuesOdrOptn;
		
		for (int i = 0; i < newList.size(); i++) {
			DOdr tmp = newList.get(i);
			// A zero count skips the order and all its set and option items.
			if (tmp.getPdtCnt() == 0) continue;
			valuesOdr = insertOdr(
					db, 
					tmp.getPosUid(), 
					tmp.getStoreOpenYmd(), 
					saleUid, 
					tmp.getRsvUid(), 
					targetTableUid,
					tmp.getPdtUid(), 
					-1L, 
					tmp.getPdtCnt(), 
					tmp.getPdtAmt(), 
					tmp.getAddtnAmt(), 
					tmp.getDcAmt(), 
					tmp.getDcUid(), 
					tmp.getSplyAmt(), 
					tmp.getTipAmt(), 
					tmp.getVatAmt(), 
					usrUid,
					tmp.isSvcYn(), 
					currentTime,
					-1L,
					tmp.getMemoCd(),
					tmp.getCmt(),
					-1L,
					-1L,
					tmp.getPdtWt(),
					tmp.isPkgYn()
				);				
			
			logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdr));

			// odr set
			if (tmp.getOdrSetList() != null && !tmp.getOdrSetList().isEmpty()) {
				for (int j = 0; j < tmp.getOdrSetList().size(); j++) {
					DOdr tmpOdrSet = tmp.getOdrSetList().get(j);
					
					valuesOdrSet = insertOdr(
							db, 
							tmpOdrSet.getPosUid(), 
							tmpOdrSet.getStoreOpenYmd(), 
							saleUid, 
							tmpOdrSet.getRsvUid(), 
							targetTableUid,
							tmpOdrSet.getPdtUid(), 
							-1L, 
							tmpOdrSet.getPdtCnt(), 
							0, 
							tmpOdrSet.getAddtnAmt(), 
							0, 
							tmpOdrSet.getDcUid(), 
							0, 
							0, 
							0, 
							usrUid,
							tmpOdrSet.isSvcYn(), 
							currentTime,
							-1L,
							tmpOdrSet.getMemoCd(),
							tmpOdrSet.getCmt(),
							-1L,
							valuesOdr.getAsLong("odr_uid"),
							tmpOdrSet.getPdtWt(),
							tmpOdrSet.isPkgYn()									
						);
					logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));
				}
			}
			
			// odr option
			if (tmp.getOdrOptList() != null && !tmp.getOdrOptList().isEmpty()) {
				for (int k = 0; k < tmp.getOdrOptList().size(); k++) {
					DOdr orgOdrOptn = tmp.getOdrOptList().get(k);
					
					valuesOdrOptn = insertOdr(
							db, 
							orgOdrOptn.getPosUid(), 
							orgOdrOptn.getStoreOpenYmd(), 
							saleUid, 
							orgOdrOptn.getRsvUid(), 
							targetTableUid,
							orgOdrOptn.getPdtUid(), 
							-1L, 
							orgOdrOptn.getPdtCnt(), 
							orgOdrOptn.getPdtAmt(), 
							orgOdrOptn.getAddtnAmt(), 
							0, 
							orgOdrOptn.getDcUid(), 
							orgOdrOptn.getSplyAmt(), 
							orgOdrOptn.getTipAmt(), 
							orgOdrOptn.getVatAmt(), 
							usrUid,
							orgOdrOptn.isSvcYn(), 
							currentTime,
							-1L,
							orgOdrOptn.getMemoCd(),
							orgOdrOptn.getCmt(),
							valuesOdr.getAsLong("odr_uid"),
							-1L,
							orgOdrOptn.getPdtWt(),
							orgOdrOptn.isPkgYn()
						);
					
					logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrOptn));
				}
			}	
		}
	}
	
	/**
	 * Writes back the links set during pairing, one update and one log per row. Each source order
	 * is updated first, then its set items, then each history entry with its set items; only the
	 * top-level order also rewrites set_odr_uid.
	 */
	private void updateOrderHisList(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, ArrayList<DOdr> hisList) {
		Trace.DebugDB(">> updateOrderList() size = " + hisList.size());

		ContentValues update;
		
		for (int i = 0; i < hisList.size(); i++) {
			DOdr hisOdr = hisList.get(i);
			update = new ContentValues();
			update.put("lnk_odr_uid", hisOdr.getLnkOdrUid());
			update.put("set_odr_uid", hisOdr.getSetOdrUid());
			db.update("odr", update, "odr_uid = " + hisOdr.getOdrUid(), null);
			logs.add(new DUpSyncLog("update", new TOdr(), "odr_uid = " + hisOdr.getOdrUid(), update));
			
			for (DOdr set : hisOdr.getOdrSetList()) {
				update = new ContentValues();
				update.put("lnk_odr_uid", set.getLnkOdrUid());
				db.update("odr", update, "odr_uid = " + set.getOdrUid(), null);
				logs.add(new DUpSyncLog("update", new TOdr(), "odr_uid = " + set.getOdrUid(), update));
			}
			
			for (DOdr his : hisOdr.getOdrHisList()) {
				update = new ContentValues();
				update.put("lnk_odr_uid", his.getLnkOdrUid());
				db.update("odr", update, "odr_uid = " + his.getOdrUid(), null);
				logs.add(new DUpSyncLog("update", new TOdr(), "odr_uid = " + his.getOdrUid(), update));
				
				for (DOdr hisSet : his.getOdrSetList()) {
					update = new ContentValues();
					update.put("lnk_odr_uid", hisSet.getLnkOdrUid());
					db.update("odr", update, "odr_uid = " + hisSet.getOdrUid(), null);
					logs.add(new DUpSyncLog("update", new TOdr(), "odr_uid = " + hisSet.getOdrUid(), update));
				}	
			}
		}
	}
}
