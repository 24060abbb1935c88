/*
 * Saves the edited order list of one sale and table into the local SQLite database. New orders
 * become rows, removed orders become negated rows linked to their originals, and changed orders
 * become either a full cancel-and-reinsert or a single delta row. The entry point resolves the
 * sale, falling back to an open sale of the table's group, then loads the sale's current orders
 * and splits off those on other tables. It sorts the incoming list into new, changed, unchanged
 * and removed orders while adding up the sale totals. Inside one transaction it either closes the
 * sale and its tables or updates the totals, completion time and sale_tbl links, then writes the
 * order rows; each write is also kept as a DUpSyncLog that drives up-sync rows and one change
 * notification per table before the commit.
 */
package com.skt.myshop.golfzon.provider.execution;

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
import com.skt.myshop.assist.provider.TStoreTbl;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.golfzon.provider.GzDbCommonFunc;
import com.skt.myshop.golfzon.provider.data.GzOdr;
import com.skt.myshop.provider.DbExecuter;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.provider.MyShopProvider;
import com.skt.myshop.provider.upsync.DUpSyncLog;
import com.skt.myshop.provider.upsync.MyShopUpSync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Keeps no state between calls except the product type cache. Once a sale uid is resolved, the
 * main execute does all of its writing inside its own transaction.
 */
public class GzDbSetOdrRefactRsv implements DbExecuter {

	/**
	 * Maps product uid to pdt_tp. getPdtTp fills it from the whole pdt table on first use and
	 * keeps it for the life of this instance, so later calls on the same instance see the types as
	 * they were at that first load.
	 */
	HashMap<Long, String> m_pdtTpMap = null;

	/**
	 * Unpacks the DbExecuter call. Element 0 carries the sale header (sale_uid, tbl_uid, rsv_uid,
	 * sale_tp_cd, cst_cnt, usr_uid, cst_memo) and each later element carries one order. The
	 * numeric header keys must be present, because their boxed values are unboxed into primitive
	 * parameters. An array of length 1 yields an empty order list, which the main execute treats
	 * as every order on this table being removed.
	 */
	public int execute(Context context, ContentValues[] arrValues) {
		ArrayList<GzOdr> src = new ArrayList<GzOdr>();

		// Starts at 1 to skip the header element.
		for (int i = 1; i < arrValues.length; i++) {
			src.add(GzOdr.createInstance(arrValues[i]));
		}
		// The incoming orders go through arrangeOdrList before classification, and the stored
		// orders go through it as well, so both sides are compared after the same arrangement.
		src = GzDbCommonFunc.arrangeOdrList(src);

		long lSaleUid = this.execute(context, arrValues[0].getAsLong("sale_uid"), arrValues[0].getAsLong("tbl_uid"),
										arrValues[0].getAsLong("rsv_uid"), arrValues[0].getAsString("sale_tp_cd"),
										src,
										arrValues[0].getAsInteger("cst_cnt"), arrValues[0].getAsLong("usr_uid"),
										arrValues[0].getAsString("cst_memo"));
		
		Trace.DebugDB("++ lSaleUid= " + lSaleUid);

		// The sale uid is narrowed to int for the interface: -1 stays -1, but a uid above
		// Integer.MAX_VALUE would wrap.
		return (int)lSaleUid;
	}

	/**
	 * Returns the sale uid the orders were saved under. This can differ from saleUid when the
	 * table is grouped and an open group sale is found, and it is -1 when no sale can be resolved,
	 * in which case nothing is written. An exception inside the transaction rolls back every write
	 * of the call and propagates to the caller.
	 */
	public long execute(Context context, long saleUid, long targetTblUid, long rsvUid, String saleTpCd, ArrayList<GzOdr> src, int cstCnt, long usrUid, String cstMemo) {

		Trace.DebugDB(">> DbSetOdr::execute()");
		Trace.DebugDB("++ saleUid= " + saleUid);
		Trace.DebugDB("++ tblUid= " + targetTblUid);
		Trace.DebugDB("++ rsvUid= " + rsvUid);
		Trace.DebugDB("++ saleTpCd= " + saleTpCd);
		Trace.DebugDB("++ cstCnt= " + cstCnt);
		Trace.DebugDB("++ usrUid= " + usrUid);
		Trace.DebugDB("++ cstMemo= " + cstMemo);

		// Turns a null memo into an empty string, so this path never writes a null cst_memo onto
		// the sale.
		if (cstMemo == null) {
			cstMemo = "";
		}

		// One timestamp is taken up front and reused for cancel rows, completion, sale_tbl rows
		// and closing, so all of them share the same date and time.
		Calendar currentTime = Calendar.getInstance();
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

		// create sale_tbl, insert, update, delete odr

		SaleAmountDetails saleAmountDetails = new SaleAmountDetails();

		String storeOpenYmd = MyShopProvider.getStoreOpenYmd(db);
		long posUid = MyShopProvider.getPosUid(db);

		// The group lookup runs before the sale check because a grouped table may arrive with a
		// saleUid of 0 or less and take over the open sale of another table in its group.
		GroupTableInfo groupTableInfo = getGroupTableInfo(db, targetTblUid, saleUid);

		if (groupTableInfo.isSaleUidUpdated()) {
			saleUid = groupTableInfo.getSaleUid();
		}

		// Reached when no sale uid was passed and no open group sale exists. The stack trace is
		// reported and -1 is returned before any transaction starts.
		if (saleUid <= 0) {
			CrashErrorReporter.getInstance().sendCurrentStackTrace();
			return -1;
		}

		// After the split, targetOdrList holds only the orders on the target table and lnkOdrList
		// holds those on other tables of the same sale. With a targetTblUid of 0 or less nothing
		// is split, and every order of the sale counts as the target's.
		ArrayList<GzOdr> targetOdrList = getOrderListBySaleUid(db, saleUid);
		ArrayList<GzOdr> lnkOdrList = splitLinkedOrder(targetOdrList, targetTblUid);

		targetOdrList = GzDbCommonFunc.arrangeOdrList(targetOdrList);
		lnkOdrList = GzDbCommonFunc.arrangeOdrList(lnkOdrList);
		
		// newList holds incoming orders that have no database row, utdList those whose row
		// differs, delList the existing rows missing from the input, and constList the unchanged
		// ones. logs collects every write in execution order.
		ArrayList<GzOdr> newList = new ArrayList<GzOdr>();
		ArrayList<GzOdr> utdList = new ArrayList<GzOdr>();
		ArrayList<GzOdr> delList = new ArrayList<GzOdr>();
		ArrayList<GzOdr> constList = new ArrayList<GzOdr>();
		ArrayList<DUpSyncLog> logs = new ArrayList<DUpSyncLog>();

		// 인터페이스가 null이 들어올 경우 처리.
		if (null == src) {
			src = new ArrayList<GzOdr>();
		}

		// Everything from here to setTransactionSuccessful is one unit. If any step throws,
		// endTransaction in the finally block rolls back all sale, sale_tbl, store_tbl, odr and
		// up-sync writes.
		db.beginTransaction();
		try {
			
			// Orders on other tables are added to the totals first, so the sale amounts written
			// later cover the whole sale and not only the target table.
			saleAmountDetails.updateDetail(lnkOdrList);
			
			// 1. new: in src not exist in odr
			for (int i = src.size() - 1; i >= 0; i--) {
				// Walking backwards lets remove(i) run without skipping elements, and add(0, ...)
				// restores the input order: new orders A, B, C are visited as C, B, A and end up
				// in newList as A, B, C.
				if (!src.get(i).isDbObject()) {
					GzOdr odr = src.remove(i);
					newList.add(0, odr);
					saleAmountDetails.updateDetail(odr);
				}
			}
			// 2. check update & delete
			for (int i = targetOdrList.size() - 1; i >= 0; i--) {
				GzOdr target = targetOdrList.get(i);
				for (int j = src.size() - 1; j >= 0; j--) {
					// Each existing order matches at most one incoming order by odr_uid. The
					// matched entry is removed from src so it cannot match again. Incoming orders
					// that claim a database row but match no existing order of this table stay in
					// src and are neither written nor counted.
					if (target.getOdrUid() == src.get(j).getOdrUid()) {
						GzOdr odr = src.remove(j);
						if (target.isEqual(odr)) {
							constList.add(odr);
						} else {
							utdList.add(odr);
						}
						saleAmountDetails.updateDetail(odr);
						target = null;
						break;
					}
				}
				// target is null here only after a match. An unmatched existing row with a zero
				// count is neither deleted nor counted. Deleted rows never reach the totals, so
				// the sale amounts reflect only what remains.
				if (target != null && targetOdrList.get(i).getPdtCnt() != 0) {	// 0건 수량 보정은 delete 에서 제외.
					delList.add(targetOdrList.get(i));
				}
			}

			// check sale_dpmt
			long paidStlmtAmt = getPaidStlmtAmt(db, saleUid); // 기결제 금액 구하는부분

			// The sale is closed only when nothing remains on this table and the counts on the
			// other tables net to zero; for example, another table holding rows of 2 and -2 counts
			// as empty. Otherwise the sale stays open with recomputed totals.
			if (constList.size() + utdList.size() + newList.size() == 0 && isOtherGroupTableEmpty(lnkOdrList)) {
				clearSaleAndTable(db, logs, targetTblUid, saleUid, usrUid, currentTime, cstMemo, groupTableInfo);
			} else {
				updateSaleWithSaleDetails(db, logs, saleUid, usrUid, cstCnt, currentTime, cstMemo, saleAmountDetails);
	
				// check distribution complete
				boolean bComplete = (paidStlmtAmt >= (saleAmountDetails.saleAmt + saleAmountDetails.dcAmt) && "DPMT".equals(saleTpCd));
				Trace.DebugDB("++ bComplete= " + bComplete);
				// The sale is marked finished only for sale type "DPMT" and only when the paid
				// amount covers the sale amount plus the discount amount. For example, 30000 paid
				// against saleAmt 25000 and dcAmt 5000 completes it, while 29999 paid does not.
				if (bComplete) {
					updateSaleComplete(db, logs, currentTime, saleUid);
				}
	
				// Insert sale_tbl
				insertSaleTblIfNeeded(db, logs, saleUid, targetTblUid, posUid, storeOpenYmd, currentTime, groupTableInfo);
			}

			// Order rows are written after the sale and sale_tbl updates: cancel rows first, then
			// changed orders, then new orders. The logs list records them in that order, and
			// writeUpSyncLogs replays it in the same order.
			deleteOrderList(db, logs, delList, saleUid, targetTblUid, posUid, storeOpenYmd, currentTime, usrUid);
			updateOrderList(db, logs, targetOdrList, utdList, saleUid, targetTblUid, posUid, storeOpenYmd, usrUid);
			insertOrderList(db, logs, newList, saleUid, targetTblUid, posUid, storeOpenYmd, context, usrUid);

			// Both calls run inside the open transaction, so the up-sync log rows commit or roll
			// back together with the data they describe.
			writeUpSyncLogs(db, logs);
			notifyToObserver(context, db, logs);
			
			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}


		// Returns the resolved sale uid, including when the sale has just been closed.
		return saleUid;
	}



	/**
	 * Only entries whose table reports TABLE_TYPE_SYNC_UP become up-sync log rows. The other
	 * entries serve only for notifications.
	 */
	private void writeUpSyncLogs(SQLiteDatabase db, ArrayList<DUpSyncLog> logs) {
		for (int i = 0; i < logs.size(); i++) {
			if (logs.get(i).table.getTableType() == TBase.TABLE_TYPE_SYNC_UP) {
				MyShopUpSync.writeUpSyncLog(db, logs.get(i));
			}
		}
	}

	/**
	 * Sends one notification per distinct table name, in first-seen order, to CONTENT_URI with the
	 * table name appended. For example, logs for odr, odr and sale produce two notifications.
	 */
	private void notifyToObserver(Context context, SQLiteDatabase db,
			ArrayList<DUpSyncLog> logs) {
		ArrayList<String> arrayTblName = new ArrayList<String>();
		for (int i = 0; i < logs.size(); i++) {
			String strTableName = logs.get(i).table.getTableName();
			if (!arrayTblName.contains(strTableName)) {
				MyShopProvider.notifyChange(db, context, Uri.withAppendedPath(DbConst.CONTENT_URI, strTableName));
				arrayTblName.add(strTableName);
			}
		}
	}

	/**
	 * Cancels each removed order by inserting a row with the negated count instead of deleting
	 * anything. The new row points to the original through lnk_odr_uid and carries the call's time
	 * and user; the original row is left as it is. For example, an order of 3 with one set child
	 * of 1 yields new rows of -3 and -1.
	 */
	private void deleteOrderList(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, ArrayList<GzOdr> delList, long saleUid, long targetTableUid, long posUid, String storeOpenYmd, Calendar currentTime, long usrUid) {
		Trace.DebugDB(">> deleteOrderList() size = " + delList.size());
		for (int i = 0; i < delList.size(); i++) {
			GzOdr orgOdr = delList.get(i);

			// Repeats the zero-count filter from the classification step, so this method holds for
			// any list passed in.
			if (orgOdr.getPdtCnt() != 0) {
				ContentValues valuesOdr = insertOdr(db,
						posUid,
						storeOpenYmd,
						saleUid,
						orgOdr.getRsvUid(),
						targetTableUid,
						orgOdr.getPdtUid(),
						-1,
						orgOdr.getPdtCnt() * -1,
						orgOdr.getPdtAmt(),
						orgOdr.getAddtnAmt(),
						orgOdr.getDcAmt(),
						orgOdr.getDcUid(),
						orgOdr.getSplyAmt(),
						orgOdr.getTipAmt(),
						orgOdr.getVatAmt(),
						usrUid,
						orgOdr.isSvcYn(),
						currentTime,
						orgOdr.getOdrUid(),
						orgOdr.getMemoCd(),
						orgOdr.getCmt(),
						-1,
						-1,
						orgOdr.getlnkSvcRsv());
				logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdr));

				// orderSet 있는 메뉴
				if (orgOdr.getOdrSetList() != null && !orgOdr.getOdrSetList().isEmpty()) {
					for (int k = 0; k < orgOdr.getOdrSetList().size(); k++) {
						GzOdr orgOdrSet = orgOdr.getOdrSetList().get(k);
						// Set children are cancelled with dc, sply, tip and vat set to 0, while
						// pdt_amt and addtn_amt are copied. Their lnk_odr_uid is -1, and
						// set_odr_uid points to the new cancel row, using the odr_uid that
						// insertOdr stored after its insert.
						ContentValues valuesOdrSet = insertOdr(db,
								posUid,
								storeOpenYmd,
								saleUid,
								orgOdrSet.getRsvUid(),
								targetTableUid,
								orgOdrSet.getPdtUid(),
								-1,
								orgOdrSet.getPdtCnt() * -1,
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
								-1,
								orgOdrSet.getMemoCd(),
								orgOdrSet.getCmt(),
								-1,
								valuesOdr.getAsLong("odr_uid"),
								orgOdr.getlnkSvcRsv());
						logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));						
					}
				}
				
				// 옵션
				if (orgOdr.getOdrOptList() != null && !orgOdr.getOdrOptList().isEmpty()) {
					for (int k = 0; k < orgOdr.getOdrOptList().size(); k++) {
						GzOdr orgOdrOptn = orgOdr.getOdrOptList().get(k);
						// Options use pdt_set_uid when it is positive and pdt_uid otherwise, keep
						// their sply, tip and vat, and point to the cancel row through
						// optn_odr_uid. db.insert returns -1 on failure, and that -1 would then be
						// stored as their parent link.
						ContentValues valuesOdrOptn = insertOdr(db,
								posUid,
								storeOpenYmd,
								saleUid,
								orgOdrOptn.getRsvUid(),
								targetTableUid,
								orgOdrOptn.getPdtSetUid() > 0 ? orgOdrOptn.getPdtSetUid() : orgOdrOptn.getPdtUid(),
								-1,
								orgOdrOptn.getPdtCnt() * -1,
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
								-1,
								orgOdrOptn.getMemoCd(),
								orgOdrOptn.getCmt(),
								valuesOdr.getAsLong("odr_uid"),
								-1,
								orgOdr.getlnkSvcRsv());
						logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrOptn));						
					}
				}				
			}
		}
	}

	/**
	 * Inserts each new order that has a nonzero count, using its own order time and the caller's
	 * user. A zero-count order produces no row, and neither do its set or option children.
	 */
	private void insertOrderList(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, ArrayList<GzOdr> newList, long saleUid, long targetTableUid, long posUid, String storeOpenYmd,Context context, long usrUid) {
		Trace.DebugDB(">> insertOrderList() size = " + newList.size());

		for (int i = 0; i < newList.size(); i++) {
			GzOdr tmp = newList.get(i);
			if (tmp.getPdtCnt() != 0) {
				ContentValues valuesOdr = insertOdr(db,
						posUid,
						storeOpenYmd,
						saleUid,
						tmp.getRsvUid(),
						targetTableUid,
						tmp.getPdtUid(),
						-1,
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
						tmp.getOdrDttm(),
						-1,
						tmp.getMemoCd(),
						tmp.getCmt(),
						-1,
						-1,
						tmp.getlnkSvcRsv());
				logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdr));

				// orderSet 있는 메뉴
				if (tmp.getOdrSetList() != null && !tmp.getOdrSetList().isEmpty()) {
					for (int j = 0; j < tmp.getOdrSetList().size(); j++) {
						GzOdr tmpOdrSet = tmp.getOdrSetList().get(j);
						// Set children are stored with pdt_set_uid as their product uid, pdt_amt
						// 0, only addtn_amt as money, and set_odr_uid pointing to the parent just
						// inserted.
						ContentValues valuesOdrSet = insertOdr(db,
								posUid,
								storeOpenYmd,
								saleUid,
								tmpOdrSet.getRsvUid(),
								targetTableUid,
								tmpOdrSet.getPdtSetUid(),
								-1,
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
								tmpOdrSet.getOdrDttm(),
								-1,
								tmpOdrSet.getMemoCd(),
								tmpOdrSet.getCmt(),
								-1,
								valuesOdr.getAsLong("odr_uid"),
								tmpOdrSet.getlnkSvcRsv());
						logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));						
					}
				}
				
				// 옵션
				if (tmp.getOdrOptList() != null && !tmp.getOdrOptList().isEmpty()) {
					for (int k = 0; k < tmp.getOdrOptList().size(); k++) {
						GzOdr orgOdrOptn = tmp.getOdrOptList().get(k);
						// Options take pdt_set_uid when it is positive and pdt_uid otherwise, keep
						// their sply, tip and vat, and point to the parent through optn_odr_uid.
						ContentValues valuesOdrOptn = insertOdr(db,
								posUid,
								storeOpenYmd,
								saleUid,
								orgOdrOptn.getRsvUid(),
								targetTableUid,
								orgOdrOptn.getPdtSetUid() > 0 ? orgOdrOptn.getPdtSetUid() : orgOdrOptn.getPdtUid(),
								-1,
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
								orgOdrOptn.getOdrDttm(),
								-1,
								orgOdrOptn.getMemoCd(),
								orgOdrOptn.getCmt(),
								valuesOdr.getAsLong("odr_uid"),
								-1,
								orgOdrOptn.getlnkSvcRsv());
						logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrOptn));						
					}
				}				
			}
		}
	}

	/**
	 * For each changed order, finds the existing row with the same odr_uid and records the change
	 * either as cancel-and-reinsert or as a delta row. The first matching row wins, and an order
	 * with no match produces nothing. Both paths overwrite lnk_svc_rsv on the existing row, except
	 * when the cancel path meets a zero-count original.
	 */
	private void updateOrderList(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, ArrayList<GzOdr> targetOdrList, ArrayList<GzOdr> utdList, long saleUid, long targetTableUid, long posUid, String storeOpenYmd, long usrUid) {
		Trace.DebugDB(">> updateOrderList() size = " + utdList.size());

		for (int i = 0; i < utdList.size(); i++) {
			GzOdr tmp = utdList.get(i);
			for (int j = 0; j < targetOdrList.size(); j++) { // 주문들 중에서 업데이트할 주문이 있으면 검사를 한다. 
				if (tmp.getOdrUid() == targetOdrList.get(j).getOdrUid()) {
					GzOdr orgOdr = targetOdrList.get(j);
					String pdtTp = getPdtTp(orgOdr.getPdtUid(), db); // 기존 주문의 메뉴구분 값
                    Trace.DebugDB("++ odr_uid = " + tmp.getOdrUid() + ", pdtTp= " + pdtTp);
					// Products of pdt_tp "3" or "4", and changes that isAddable rejects, are
					// replaced outright. A product missing from pdt yields a null type, which
					// matches neither string, so only isAddable decides for it.
					if ("4".equals(pdtTp)
							|| "3".equals(pdtTp)
							|| !orgOdr.isAddable(tmp))
					{
						// cancel all & insert new
						if (orgOdr.getPdtCnt() != 0) {
							// org Cancel : insert cancel order & update org order
							ContentValues valuesOdr = insertOdr(db,
									posUid,
									storeOpenYmd,
									saleUid,
									orgOdr.getRsvUid(),
									targetTableUid,
									orgOdr.getPdtUid(),
									-1,
									orgOdr.getPdtCnt() * -1,
									orgOdr.getPdtAmt(),
									orgOdr.getAddtnAmt(),
									orgOdr.getDcAmt(),
									orgOdr.getDcUid(),
									orgOdr.getSplyAmt(),
									orgOdr.getTipAmt(),
									orgOdr.getVatAmt(),
									orgOdr.getUsrUid(),
									orgOdr.isSvcYn(),
									orgOdr.getOdrDttm(),
									orgOdr.getOdrUid(),
									orgOdr.getMemoCd(),
									orgOdr.getCmt(),
									orgOdr.getOptnOdrUid(),
									orgOdr.getSetOdrUid(),
									orgOdr.getlnkSvcRsv());
							logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdr));

							// updateOdr leaves the original row's counts and amounts alone and
							// writes only the new lnk_svc_rsv. The log entry repeats the same
							// where clause, so up-sync replays the same change.
							ContentValues valuesOdr2 = updateOdr(db,
									posUid,
									saleUid,
									orgOdr.getOdrUid(),
									tmp.getlnkSvcRsv());
							logs.add(new DUpSyncLog("update", new TOdr(), "sale_uid = " + saleUid + " AND odr_uid = " + orgOdr.getOdrUid(), valuesOdr2));

							// orderSet 있는 메뉴
							if (orgOdr.getOdrSetList() != null && !orgOdr.getOdrSetList().isEmpty()) {
								for (int k = 0; k < orgOdr.getOdrSetList().size(); k++) {
									GzOdr orgOdrSet = orgOdr.getOdrSetList().get(k);
									// The original's children are cancelled with the original's
									// order time and the current user, and carry their own odr_uid
									// as lnk_odr_uid. They link to the cancel row, not to the
									// original.
									ContentValues valuesOdrSet = insertOdr(db,
											posUid,
											storeOpenYmd,
											saleUid,
											orgOdrSet.getRsvUid(),
											targetTableUid,
											orgOdrSet.getPdtUid(),
											-1,
											orgOdrSet.getPdtCnt() * -1,
											orgOdrSet.getPdtAmt(),
											orgOdrSet.getAddtnAmt(),
											0,
											orgOdrSet.getDcUid(),
											0,
											0,
											0,
											usrUid,
											orgOdrSet.isSvcYn(),
											orgOdr.getOdrDttm(),
											orgOdrSet.getOdrUid(),
											orgOdrSet.getMemoCd(),
											orgOdrSet.getCmt(),
											-1,
											valuesOdr.getAsLong("odr_uid"),
											orgOdrSet.getlnkSvcRsv());
									logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));									
								}
							}

							// 옵션
							if (orgOdr.getOdrOptList() != null && !orgOdr.getOdrOptList().isEmpty()) {
								for (int k = 0; k < orgOdr.getOdrOptList().size(); k++) {
									GzOdr orgOdrOptn = orgOdr.getOdrOptList().get(k);
									ContentValues valuesOdrOptn = insertOdr(db,
											posUid,
											storeOpenYmd,
											saleUid,
											orgOdrOptn.getRsvUid(),
											targetTableUid,
											orgOdrOptn.getPdtSetUid() > 0 ? orgOdrOptn.getPdtSetUid() : orgOdrOptn.getPdtUid(),
											-1,
											orgOdrOptn.getPdtCnt() * -1,
											orgOdrOptn.getPdtAmt(),
											orgOdrOptn.getAddtnAmt(),
											0,
											orgOdrOptn.getDcUid(),
											orgOdrOptn.getSplyAmt(),
											orgOdrOptn.getTipAmt(),
											orgOdrOptn.getVatAmt(),
											usrUid,
											orgOdrOptn.isSvcYn(),
											orgOdr.getOdrDttm(),
											orgOdrOptn.getOdrUid(),
											orgOdrOptn.getMemoCd(),
											orgOdrOptn.getCmt(),
											valuesOdr.getAsLong("odr_uid"),
											-1,
											orgOdrOptn.getlnkSvcRsv());
									logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrOptn));									
								}
							}							
						}

						// The replacement row is a fresh order (lnk_odr_uid -1) with the incoming
						// values but the original's order time rather than the call's. Its
						// children link to it through the odr_uid held in valuesOdr2.
						ContentValues valuesOdr2 = insertOdr(db,
								posUid,
								storeOpenYmd,
								saleUid,
								tmp.getRsvUid(),
								targetTableUid,
								tmp.getPdtUid(),
								-1,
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
								orgOdr.getOdrDttm(),
								-1,
								tmp.getMemoCd(),
								tmp.getCmt(),
								-1,
								-1,
								tmp.getlnkSvcRsv());
						logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdr2));

						// orderSet 있는 메뉴
						if (tmp.getOdrSetList() != null && !tmp.getOdrSetList().isEmpty()) {
							for (int k = 0; k < tmp.getOdrSetList().size(); k++) {
								GzOdr tmpOdrSet = tmp.getOdrSetList().get(k);
								ContentValues valuesOdrSet = insertOdr(db,
										posUid,
										storeOpenYmd,
										saleUid,
										tmpOdrSet.getRsvUid(),
										targetTableUid,
										tmpOdrSet.getPdtUid(),
										-1,
										tmpOdrSet.getPdtCnt(),
										tmpOdrSet.getPdtAmt(),
										tmpOdrSet.getAddtnAmt(),
										0,
										tmpOdrSet.getDcUid(),
										0,
										0,
										0,
										usrUid,
										tmpOdrSet.isSvcYn(),
										orgOdr.getOdrDttm(),
										-1,
										tmpOdrSet.getMemoCd(),
										tmpOdrSet.getCmt(),
										-1,
										valuesOdr2.getAsLong("odr_uid"),
										tmpOdrSet.getlnkSvcRsv());
								logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));								
							}
						}

						// 옵션
						if (tmp.getOdrOptList() != null && !tmp.getOdrOptList().isEmpty()) {
							for (int k = 0; k < tmp.getOdrOptList().size(); k++) {
								GzOdr tmpOdrOptn = tmp.getOdrOptList().get(k);
								ContentValues valuesOdrOptn = insertOdr(db,
										posUid,
										storeOpenYmd,
										saleUid,
										tmpOdrOptn.getRsvUid(),
										targetTableUid,
										tmpOdrOptn.getPdtSetUid() > 0 ? tmpOdrOptn.getPdtSetUid() : tmpOdrOptn.getPdtUid(),
										-1,
										tmpOdrOptn.getPdtCnt(),
										tmpOdrOptn.getPdtAmt(),
										tmpOdrOptn.getAddtnAmt(),
										0,
										tmpOdrOptn.getDcUid(),
										tmpOdrOptn.getSplyAmt(),
										tmpOdrOptn.getTipAmt(),
										tmpOdrOptn.getVatAmt(),
										usrUid,
										tmpOdrOptn.isSvcYn(),
										orgOdr.getOdrDttm(),
										-1,
										tmpOdrOptn.getMemoCd(),
										tmpOdrOptn.getCmt(),
										valuesOdr2.getAsLong("odr_uid"),
										-1,
										tmpOdrOptn.getlnkSvcRsv());
								logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrOptn));								
							}
						}						
					} else {
						// delta
						// org delta(신규 주문목록 - 기존 주문목록)
			         ContentValues valuesOdr = insertOdr(db,
			        		 posUid,
			        		 storeOpenYmd,
			        		 saleUid,
			        		 tmp.getRsvUid(),
			        		 targetTableUid,
			        		 tmp.getPdtUid(),
			        		 -1,
			        		 tmp.getPdtCnt() - orgOdr.getPdtCnt(),	// 변경된 주문 수량 - 기존 주문 수량.
							tmp.getPdtAmt(),
							tmp.getAddtnAmt(),
							tmp.getDcAmt(),
							tmp.getDcUid(),
							Math.abs(tmp.getSplyAmt() - orgOdr.getSplyAmt()),
							Math.abs(tmp.getTipAmt() - orgOdr.getTipAmt()),
							Math.abs(tmp.getVatAmt() - orgOdr.getVatAmt()),
							usrUid,
							tmp.isSvcYn(),
							tmp.getOdrUpdDttm(),
							orgOdr.getOdrUid(),
							tmp.getMemoCd(),
							tmp.getCmt(),
							tmp.getOptnOdrUid(),
							tmp.getSetOdrUid(),
							tmp.getlnkSvcRsv());
					logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdr));

					// Unlike the cancel path, the delta path always overwrites lnk_svc_rsv on the
					// original row.
					ContentValues valuesOdr2 = updateOdr(db, posUid, saleUid, orgOdr.getOdrUid(), tmp.getlnkSvcRsv());
					logs.add(new DUpSyncLog("update", new TOdr(), "sale_uid = " + saleUid + " AND odr_uid = " + orgOdr.getOdrUid(), valuesOdr2));

						// update original(orderSet)
						if (tmp.getOdrSetList() != null && !tmp.getOdrSetList().isEmpty() && orgOdr.getOdrSetList() != null && !orgOdr.getOdrSetList().isEmpty()) {
							for (int k = 0; k < tmp.getOdrSetList().size(); k++) {
								GzOdr tmpSet = tmp.getOdrSetList().get(k);
								for (int l = 0; l < orgOdr.getOdrSetList().size(); l++) {
									if (tmpSet.getPdtUid() == orgOdr.getOdrSetList().get(l).getPdtUid()) {
										GzOdr orgOdrSet = orgOdr.getOdrSetList().get(l);	// 기존 주문에 존재하는 세트 주문.
										
								         ContentValues valuesOdrSet = insertOdr(db,
								        		 posUid,
								        		 storeOpenYmd,
								        		 saleUid,
								        		 tmpSet.getRsvUid(),
								        		 targetTableUid,
								        		 tmpSet.getPdtUid(),
								        		 -1,
								        		 tmpSet.getPdtCnt() - orgOdrSet.getPdtCnt(),	// 변경된 주문 수량 - 기존 주문 수량.
												tmpSet.getPdtAmt(),
												tmpSet.getAddtnAmt(),
												0,
												tmpSet.getDcUid(),
												0,
												0,
												0,
												usrUid,
												tmpSet.isSvcYn(),
												tmpSet.getOdrUpdDttm(),
												orgOdrSet.getOdrUid(),
												tmpSet.getMemoCd(),
												tmpSet.getCmt(),
												-1,
												valuesOdr.getAsLong("odr_uid"),
												tmpSet.getlnkSvcRsv());
										logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));
										break;
									}
								}
							}
						}

						// update original(옵션)
						if (tmp.getOdrOptList() != null && !tmp.getOdrOptList().isEmpty() && orgOdr.getOdrOptList() != null && !orgOdr.getOdrOptList().isEmpty()) {
							for (int k = 0; k < tmp.getOdrOptList().size(); k++) {
								GzOdr tmpOptn = tmp.getOdrOptList().get(k);
								for (int l = 0; l < orgOdr.getOdrOptList().size(); l++) {
									if (tmpOptn.getPdtUid() == orgOdr.getOdrOptList().get(l).getPdtUid()) {
										GzOdr orgOdrOptn = orgOdr.getOdrOptList().get(l);	// 기존 주문에 존재하는 옵션 주문.
										
								         ContentValues valuesOdrSet = insertOdr(db,
								        		 posUid,
								        		 storeOpenYmd,
								        		 saleUid,
								        		 tmpOptn.getRsvUid(),
								        		 targetTableUid,
								        		 tmpOptn.getPdtSetUid() > 0 ? tmpOptn.getPdtSetUid() : tmpOptn.getPdtUid(),
								        		 -1,
								        		 tmpOptn.getPdtCnt() - orgOdrOptn.getPdtCnt(),	// 변경된 주문 수량 - 기존 주문 수량.
												tmpOptn.getPdtAmt(),
												tmpOptn.getAddtnAmt(),
												0,
												tmpOptn.getDcUid(),
												Math.abs(tmpOptn.getSplyAmt() - orgOdrOptn.getSplyAmt()),
												Math.abs(tmpOptn.getTipAmt() - orgOdrOptn.getTipAmt()),
												Math.abs(tmpOptn.getVatAmt() - orgOdrOptn.getVatAmt()),
												usrUid,
												tmpOptn.isSvcYn(),
												tmpOptn.getOdrUpdDttm(),
												orgOdrOptn.getOdrUid(),
												tmpOptn.getMemoCd(),
												tmpOptn.getCmt(),
												valuesOdr.getAsLong("odr_uid"),
												-1,
												tmpOptn.getlnkSvcRsv());
										logs.add(new DUpSyncLog("insert", new TOdr(), null, valuesOdrSet));
										break;
									}
								}
							}
						}
					}
					// Stops scanning after the first existing row with the matching odr_uid.
					break;
				}
			}
		}
	}

	/**
	 * Links the sale to the target table and, for a grouped table, to every other table in the
	 * group. A sale_tbl row is inserted only where this sale has no open row (sale_to_ymd '0')
	 * yet, and nothing happens for a target uid of 0 or less. The open rows are read once before
	 * any insert and the target is skipped in the group loop, so it is never inserted twice.
	 */
	private void insertSaleTblIfNeeded(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, long saleUid, long targetTableUid, long posUid, String storeOpenYmd, Calendar currentTime, GroupTableInfo groupTableInfo) {

		if (targetTableUid > 0) {
			long[] arrExistTblUid = getExistTblUidList(db, saleUid);
			boolean isFound = checkTblUidExist(arrExistTblUid, targetTableUid);
			Trace.DebugDB("++ isFound= " + isFound);
			if (!isFound) {
				ContentValues valuesSaleTbl = insertSaleTbl(db, posUid, storeOpenYmd, saleUid, targetTableUid, currentTime);
				logs.add(new DUpSyncLog("insert", new TSaleTbl(), null, valuesSaleTbl));
			}

			if (groupTableInfo.arrGroupTableUids != null) {
				for (int i = 0; i < groupTableInfo.arrGroupTableUids.length; i++) {
					if (groupTableInfo.arrGroupTableUids[i] != targetTableUid) {
						isFound = false;
						for (int j = 0; j < arrExistTblUid.length; j++) {
							if (groupTableInfo.arrGroupTableUids[i] == arrExistTblUid[j]) {
								isFound = true;
								break;
							}
						}
						if (!isFound) {
							ContentValues valuesSaleTblG = insertSaleTbl(db, posUid, storeOpenYmd, saleUid, groupTableInfo.arrGroupTableUids[i], currentTime);
							logs.add(new DUpSyncLog("insert", new TSaleTbl(), null, valuesSaleTblG));
						}
					}
				}
			}
		}
	}

	/**
	 * Closes the sale by setting sale_to_ymd and sale_to_hms to the call's time. The sale_tbl rows
	 * stay open.
	 */
	private void updateSaleComplete(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, Calendar currentTime, long saleUid) {
		ContentValues valuesSale2 = new ContentValues();
		valuesSale2.put("sale_to_ymd", DbUtils.makeDbDataYMD(currentTime));
		valuesSale2.put("sale_to_hms", DbUtils.makeDbDataHMS(currentTime));
		db.update("sale", valuesSale2, "sale_uid = " + saleUid, null);
		logs.add(new DUpSyncLog("update", new TSale(), "sale_uid = " + saleUid, valuesSale2));
	}

	/**
	 * Writes the recomputed totals, customer count, user and memo onto the sale and always resets
	 * dc_uid to -1. The sale stays open unless updateSaleComplete runs afterwards.
	 */
	private void updateSaleWithSaleDetails(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, long saleUid, long userUid, int cstCnt, Calendar currentTime, String cstMemo, SaleAmountDetails saleAmountDetails) {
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
	 * Zeroes the sale's amounts and closes it. When a table is given, it also closes every
	 * sale_tbl row of the sale, not only the target's. For a grouped table it releases the whole
	 * group by setting tbl_grp_num to -1 on all its tables. sale_cst_cnt is left as it was.
	 */
	private void clearSaleAndTable(SQLiteDatabase db, ArrayList<DUpSyncLog> logs, long targetTableUid, long saleUid, long userUid, Calendar currentTime, String cstMemo, GroupTableInfo groupTableInfo) {
		ContentValues valuesSale = new ContentValues();
		valuesSale.put("sale_to_ymd", DbUtils.makeDbDataYMD(currentTime));
		valuesSale.put("sale_to_hms", DbUtils.makeDbDataHMS(currentTime));
		valuesSale.put("sale_amt", 0);
		valuesSale.put("sply_amt", 0);
		valuesSale.put("tip_amt", 0);
		valuesSale.put("vat_amt", 0);
		valuesSale.put("dc_pdt_amt", 0);
	    valuesSale.put("dc_uid", -1);
		valuesSale.put("usr_uid", userUid);
		valuesSale.put("cst_memo", cstMemo);
		db.update("sale", valuesSale, "sale_uid = " + saleUid, null);
		logs.add(new DUpSyncLog("update", new TSale(), "sale_uid = " + saleUid, valuesSale));

		// cancel distribution
		if (targetTableUid > 0) {
			ContentValues valuesSaleTbl = new ContentValues();
			valuesSaleTbl.put("sale_to_ymd", DbUtils.makeDbDataYMD(currentTime));
			valuesSaleTbl.put("sale_to_hms", DbUtils.makeDbDataHMS(currentTime));
			db.update("sale_tbl", valuesSaleTbl, "sale_uid = " + saleUid, null);
			logs.add(new DUpSyncLog("update", new TSaleTbl(), "sale_uid = " + saleUid, valuesSaleTbl));

			// group table
			if (groupTableInfo.isGroupTable()) {
				ContentValues valuesStoreTbl = new ContentValues();
				valuesStoreTbl.put("tbl_grp_num", -1);
				db.update("store_tbl", valuesStoreTbl, "tbl_grp_num = " + groupTableInfo.groupNum, null);
				logs.add(new DUpSyncLog("update", new TStoreTbl(), "tbl_grp_num = " + groupTableInfo.groupNum, valuesStoreTbl));
			}
		}
	}

	/**
	 * Sums the counts of the given orders. Cancel rows are negative, so counts 2 and -2 sum to 0
	 * and count as empty. A null or empty list also counts as empty.
	 */
	private boolean isOtherGroupTableEmpty(ArrayList<GzOdr> othersOrderList) {
		int lnkPdtCnt = 0;
		if (othersOrderList != null && !othersOrderList.isEmpty()) {
			for (int i = 0; i < othersOrderList.size(); i++) {
				lnkPdtCnt += othersOrderList.get(i).getPdtCnt();
			}

		}
		return (lnkPdtCnt == 0);
	}

	/**
	 * Returns the summed stlmt_amt of the sale's settlements, leaving out the ten listed method
	 * codes and keeping only rows whose stlmt_sts_tp is null or '9'. It returns 0 when no row
	 * matches.
	 */
	private long getPaidStlmtAmt(SQLiteDatabase db, long saleUid) {

		long paidStlmtAmt = 0;

		String where = " WHERE stlmt.stlmt_mtd_cd <> 'OCB_SAVE'";
		where += " AND stlmt.stlmt_mtd_cd <> 'OCB_SAVE_CNCL'";
		where += " AND stlmt.stlmt_mtd_cd <> 'DC_CRT'";
		where += " AND stlmt.stlmt_mtd_cd <> 'DC_CNCL'";
		where += " AND stlmt.stlmt_mtd_cd <> 'CPN_USE'";
		where += " AND stlmt.stlmt_mtd_cd <> 'CPN_CNCL'";
		where += " AND stlmt.stlmt_mtd_cd <> 'PNT_STLMT'";
		where += " AND stlmt.stlmt_mtd_cd <> 'PNT_STLMT_CNCL'";
		where += " AND stlmt.stlmt_mtd_cd <> 'PNT_SAVE'";
		where += " AND stlmt.stlmt_mtd_cd <> 'PNT_SAVE_CNCL'";
		
		// Without a positive saleUid the sale and status filters are dropped, the query groups
		// over all sales, and only the first group's sum is returned. The caller always passes a
		// positive uid.
		if (saleUid > 0) {
			where += " AND stlmt.sale_uid IN (" + saleUid + ")";
			where += " AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9')";
		}

		Trace.DebugDB("++ where clauses= " + where);

		String sql =
				"SELECT stlmt.sale_uid, IFNULL(SUM(stlmt.stlmt_amt), 0), COUNT(stlmt.stlmt_uid), IFNULL(SUM(stlmt.sply_amt), 0), IFNULL(SUM(stlmt.tip_amt), 0), IFNULL(SUM(stlmt.vat_amt), 0) "
						+ "FROM stlmt "
						+ where
						+ " GROUP BY stlmt.sale_uid";

		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					paidStlmtAmt = cursor.getLong(1);
				}
			} finally {
				cursor.close();
			}
		}
		return paidStlmtAmt;
	}

	/**
	 * Returns the table's tbl_grp_num, or -1 when store_tbl has no row for the table.
	 */
	private int getStoreTblGrpNum(SQLiteDatabase db, long targetTblUid) {
		Trace.DebugDB(">> getStoreTblGrpNum()");
		int nTblGrpNum = -1;
		Cursor cursor = db.rawQuery("SELECT store_tbl.tbl_grp_num FROM store_tbl WHERE store_tbl.tbl_uid = ?", new String[] { Long.toString(targetTblUid) });
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					nTblGrpNum = cursor.getInt(0);
				}
			} finally {
				cursor.close();
			}
		}
		Trace.DebugDB("++ nTblGrpNum = " + nTblGrpNum);
		return nTblGrpNum;
	}

	/**
	 * Loads every odr row of the sale, including cancel and delta rows, in the order SQLite
	 * returns them. A uid of 0 or less gives an empty list.
	 */
	private ArrayList<GzOdr> getOrderListBySaleUid(SQLiteDatabase db, long saleUid) {
		ArrayList<GzOdr> resultOrderList = new ArrayList<GzOdr>();
		if (saleUid > 0) {
			Cursor orderCursor = db.rawQuery("SELECT * FROM odr WHERE sale_uid = ?", new String[] { Long.toString(saleUid) });
			if (orderCursor != null) {
				try {
					while (orderCursor.moveToNext()) {
						resultOrderList.add(GzOdr.createInstance(orderCursor));
					}
				} finally {
					orderCursor.close();
				}
			}
		}
		return resultOrderList;
	}

	/**
	 * Moves the orders whose tbl_uid differs from the target out of srcOrderList in place and
	 * returns them. Walking backwards keeps the indices valid but returns them in reverse order:
	 * other-table orders X, Y come back as Y, X. A target uid of 0 or less moves nothing.
	 */
	private ArrayList<GzOdr> splitLinkedOrder(ArrayList<GzOdr> srcOrderList, long targetTblUid) {
		ArrayList<GzOdr> splitedOrderList = new ArrayList<GzOdr>();
		if (targetTblUid > 0) {
			for (int i = srcOrderList.size() - 1; i >= 0; i--) {
				if (targetTblUid != srcOrderList.get(i).getTblUid()) {
					splitedOrderList.add(srcOrderList.remove(i));
				}
			}
		}
		return splitedOrderList;
	}

	/**
	 * Returns the uids of all tables in the group, in an array sized from the cursor count.
	 */
	private long[] getGroupTableUidList(SQLiteDatabase db, int groupNum) {
		long[] arrGroupTableUids = null;
		Cursor groupCursor = db.rawQuery("SELECT store_tbl.tbl_uid FROM store_tbl WHERE store_tbl.tbl_grp_num = ?",
				new String[] { Long.toString(groupNum) });
		if (groupCursor != null) {
			try {
				arrGroupTableUids = new long[groupCursor.getCount()];
				int index = 0;
				while (groupCursor.moveToNext()) {
					arrGroupTableUids[index] = groupCursor.getLong(0);
					index++;
				}
			} finally {
				groupCursor.close();
			}
		}
		return arrGroupTableUids;
	}

	/**
	 * Returns the sale uid of an open sale_tbl row on any table in the group, or -1 when there is
	 * none. With several open rows, the first one SQLite returns is used, since the query has no
	 * ORDER BY.
	 */
	private long getSaleUidByGroupNum(SQLiteDatabase db, int groupNum) {
		long saleUid = -1;
		String strQueryGetSaleUidByGroupTableSale = "SELECT sale_tbl.sale_uid FROM sale_tbl WHERE sale_tbl.sale_to_ymd = '0' AND sale_tbl.tbl_uid IN (SELECT tbl_uid FROM store_tbl WHERE tbl_grp_num = ?)";
		Cursor sCursor = db.rawQuery(strQueryGetSaleUidByGroupTableSale, new String[] { Long.toString(groupNum) });
		if (sCursor != null) {
			try {
				if (sCursor.moveToFirst()) {
					saleUid = sCursor.getLong(0);
				}
			} finally {
				sCursor.close();
			}
		}
		return saleUid;
	}

	/**
	 * Fills in group data only for a positive table uid that has a positive tbl_grp_num. The
	 * group's open sale is looked up only when no sale uid was given, so a given uid is never
	 * replaced.
	 */
	private GroupTableInfo getGroupTableInfo(SQLiteDatabase db, long targetTblUid, long saleUid) {
		GroupTableInfo groupTableInfo = new GroupTableInfo();

		if (targetTblUid > 0) {
			groupTableInfo.groupNum = getStoreTblGrpNum(db, targetTblUid);
			if (groupTableInfo.isGroupTable()) {
				groupTableInfo.arrGroupTableUids = getGroupTableUidList(db, groupTableInfo.groupNum);
				if (saleUid <= 0) {
					groupTableInfo.setSaleUid(getSaleUidByGroupNum(db, groupTableInfo.groupNum));
				}
			}
		}
		return groupTableInfo;
	}

	/**
	 * Returns the tbl_uid of each open sale_tbl row of the sale. A saleUid of -1 drops the sale
	 * filter and returns the open rows of every sale.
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
		if (cursor != null) {
			try {
				arrExistTblUid = new long[cursor.getCount()];
				int index = 0;
				while (cursor.moveToNext()) {
					arrExistTblUid[index++] = cursor.getLong(0);
				}
			} finally {
				cursor.close();
			}
		}
		return arrExistTblUid;
	}

	/**
	 * Linear search; a null array counts as not found.
	 */
	private boolean checkTblUidExist(long[] arrExistTblUid, long targetTblUid) {

		Trace.DebugDB(">> checkTblUidExist()");
		boolean isExist = false;
		if (arrExistTblUid != null) {
			int nSize = arrExistTblUid.length;
			for (int i = 0; i < nSize; i++) {
				if (arrExistTblUid[i] == targetTblUid) {
					isExist = true;
					break;
				}
			}
		}
		return isExist;
	}

	/**
	 * Inserts an open sale_tbl row, with sale_to_ymd and sale_to_hms set to "0", starting at cur.
	 * It returns the values with the new row id added as sale_tbl_uid for the up-sync log; a
	 * failed insert puts -1 there.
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

	// 주문 저장. 저장한 값과 새 odr_uid 를 담은 ContentValues 를 돌려준다.
	private ContentValues insertOdr(SQLiteDatabase db, long posUid, String storeOpenYmd, long saleUid, long rsvUid, long targetTblUid, long pdtUid, long pdtSetUid, int pdtCnt,
			long pdtAmt, long addtnAmt, long dcAmt, long dcUid, long splyAmt, long tipAmt, long vatAmt, long usrUid, boolean svcYn, Calendar cur,
			long lnkOdrUid, String memoCd, String cmt, long optnOdrUid, long setOdrUid, String lnkSvcRsv) {
		
		// Formats cur with DbUtils.makeDbDataDttm for odr_dttm. The row id from db.insert is
		// stored as odr_uid after the insert, so callers can link children and the log entry
		// carries the uid; it is -1 if the insert fails.
		ContentValues valuesOdr = new ContentValues();
		Trace.DebugDB(">> insertOdr()");
		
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
		valuesOdr.put("sply_amt", splyAmt);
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
		valuesOdr.put("lnk_svc_rsv", lnkSvcRsv);

		valuesOdr.put("odr_uid", db.insert("odr", null, valuesOdr));
		
		return valuesOdr;
	}

	// 주문 시간(odr_dttm)을 전달받은 문자열 그대로 저장하는 주문 저장.
	private ContentValues insertOdr(SQLiteDatabase db, long posUid, String storeOpenYmd, long saleUid, long rsvUid, long targetTblUid, long pdtUid, long pdtSetUid, int pdtCnt,
			long pdtAmt, long addtnAmt, long dcAmt, long dcUid, long splyAmt, long tipAmt, long vatAmt, long usrUid, boolean svcYn, String orgOdrTime,
			long lnkOdrUid, String memoCd, String cmt, long optnOdrUid, long setOdrUid, String lnkSvcRsv) {
		// Java picks this overload whenever the time argument is a String. The columns and the
		// returned values match the Calendar overload.
		ContentValues valuesOdr = new ContentValues();
		Trace.DebugDB(">> insertOdr() for Update");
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
		valuesOdr.put("sply_amt", splyAmt);
		valuesOdr.put("tip_amt", tipAmt);
		valuesOdr.put("vat_amt", vatAmt);
		valuesOdr.put("usr_uid", usrUid);
		valuesOdr.put("svc_yn", DbUtils.getDbBoolStr(svcYn));
		valuesOdr.put("odr_dttm", orgOdrTime);
		valuesOdr.put("lnk_odr_uid", lnkOdrUid);
		valuesOdr.put("memo_cd", memoCd);
		valuesOdr.put("cmt", cmt);
		valuesOdr.put("optn_odr_uid", optnOdrUid);
		valuesOdr.put("set_odr_uid", setOdrUid);
		valuesOdr.put("lnk_svc_rsv", lnkSvcRsv);

		valuesOdr.put("odr_uid", db.insert("odr", null, valuesOdr));
		return valuesOdr;
	}
	
	// 기존 주문의 lnk_svc_rsv 만 갱신.
	private ContentValues updateOdr(SQLiteDatabase db, long posUid, long saleUid, long orgOdrUid, String lnkSvcRsv) {
		// The where clause pins both the sale uid and the odr uid. Only the changed column is
		// returned, for the log entry.
		ContentValues valuesOdr = new ContentValues();
		Trace.DebugDB(">> updateOdr() for Update");
		valuesOdr.put("lnk_svc_rsv", lnkSvcRsv);
		db.update("odr", valuesOdr, "sale_uid = " + saleUid + " AND odr_uid = " + orgOdrUid, null);
		return valuesOdr;
	}

	/**
	 * Result of getGroupTableInfo. A groupNum of -1 and null uids mean no group, and saleUid means
	 * something only after setSaleUid.
	 */
	private class GroupTableInfo {
		public int groupNum = -1;
		private long saleUid = -1;
		private boolean isSaleUidUpdated = false;
		public long[] arrGroupTableUids = null;

		public GroupTableInfo() {
		}

		public boolean isGroupTable() {
			// Group numbers 0 and -1 both mean the table is not grouped.
			return groupNum > 0;
		}

		public long getSaleUid() {
			return saleUid;
		}

		public void setSaleUid(long saleUid) {
			this.saleUid = saleUid;
			isSaleUidUpdated = true;
		}

		/**
		 * True only after setSaleUid was called with a value other than -1, so a failed group
		 * lookup leaves the caller's saleUid in place.
		 */
		public boolean isSaleUidUpdated() {
			return (isSaleUidUpdated && saleUid != -1);
		}
	}

	/**
	 * Returns the product's pdt_tp, or null when the product is not in pdt.
	 */
	private String getPdtTp(long pdtUid, SQLiteDatabase db) {
		if (m_pdtTpMap == null) {
			m_pdtTpMap = new HashMap<Long, String>();
			Cursor cursor = db.rawQuery("SELECT pdt_uid, pdt_tp FROM pdt", null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						m_pdtTpMap.put(cursor.getLong(0), cursor.getString(1));
					}
				} finally {
					cursor.close();
				}
			}
		}
		return m_pdtTpMap.get(pdtUid);
	}


	/**
	 * Running sale totals built by updateDetail over the kept orders. updateSaleWithSaleDetails
	 * and the completion check read the fields directly.
	 */
	private class SaleAmountDetails {
		public long saleAmt = 0;
		public long splyAmt = 0;
		public long tipAmt = 0;
		public long vatAmt = 0;
		public long dcAmt = 0;

		public SaleAmountDetails() {
		}

		/**
		 * Adds the order's sale, sply, tip, vat and dc amounts, then only the sply, tip and vat of
		 * its options and of the history lists of its options and of the order itself; set
		 * children are not added. For example, an order with sply 1000, one option of sply 100
		 * whose history holds sply 50, and one order history entry of sply 300 raises splyAmt by
		 * 1450.
		 */
		public void updateDetail(GzOdr odr) {
			this.saleAmt += odr.getSaleAmt();
			this.splyAmt += odr.getSplyAmt();
			this.tipAmt  += odr.getTipAmt();
			this.vatAmt  += odr.getVatAmt();
			this.dcAmt   += odr.getDcAmt();

			if (odr.getOdrOptList() != null) {
				for (GzOdr optnOdr : odr.getOdrOptList()) {
					this.splyAmt += optnOdr.getSplyAmt();
					this.tipAmt  += optnOdr.getTipAmt();
					this.vatAmt  += optnOdr.getVatAmt();
					if (optnOdr.getOdrHisList() != null) {
						for (GzOdr hisOptnOdr : optnOdr.getOdrHisList()) {
							this.splyAmt += hisOptnOdr.getSplyAmt();
							this.tipAmt  += hisOptnOdr.getTipAmt();
							this.vatAmt  += hisOptnOdr.getVatAmt();
						}
					}
				}
			}

			if (odr.getOdrHisList() != null) {
				for (GzOdr hisOdr : odr.getOdrHisList()) {
					this.splyAmt += hisOdr.getSplyAmt();
					this.tipAmt  += hisOdr.getTipAmt();
					this.vatAmt  += hisOdr.getVatAmt();
				}
			}

		}

		/**
		 * Applies updateDetail to each order in turn; the list must not be null.
		 */
		public void updateDetail(ArrayList<GzOdr> odrList) {
			for (GzOdr odr : odrList) {
				updateDetail(odr);
			}
		}

	}
}
