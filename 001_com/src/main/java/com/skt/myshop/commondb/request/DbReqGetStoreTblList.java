/*
 * Loads the tables of one store part with the get_store_tbl_list named query, then fills in
 * settlement totals and orders for every table whose sale uid is above zero. The queries run in a
 * fixed order: tables first, then get_stlmt_amt and get_odr_list, both with the collected sale
 * uids. Orders are linked to products from DbCacheQueryData.getPdtAllList, grouped by sale uid,
 * split into each table's own and group order lists, and arranged by DbCommonFunc.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.assist.provider.TPdt;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.assist.provider.TSaleTbl;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.assist.provider.TStoreTbl;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStoreTbl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class DbReqGetStoreTblList extends AbstractDbRequestGet<ArrayList<DStoreTbl>> {

	/**
	 * Sent as the only argument of get_store_tbl_list; the constructor always overwrites the -1
	 * default.
	 */
	private long m_lStorePartUid = -1;

	/**
	 * Returns a new list of six provider content URIs, in a fixed order, on every call.
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TOdr.CONTENT_URI);
		ret.add(TPdt.CONTENT_URI);
		ret.add(TSale.CONTENT_URI);
		ret.add(TSaleTbl.CONTENT_URI);
		ret.add(TStlmt.CONTENT_URI);
		ret.add(TStoreTbl.CONTENT_URI);
		return ret;
	}
	
	public DbReqGetStoreTblList(Context context, int reqId, long storePartUid, 
			Handler handler) {
		super(context, reqId, handler);
		Trace.DebugDB(">> DbReqGetStoreTblList::DbReqGetStoreTblList()");
		Trace.DebugDB("++ storePartUid="+storePartUid);
		m_lStorePartUid = storePartUid;
	}

	@Override
	protected ArrayList<DStoreTbl> _execute() {
		ArrayList<DStoreTbl> ret = new ArrayList<DStoreTbl>();
		
		ContentResolver cr = getContext().getContentResolver();
		
		Cursor cursor = null;
		cursor = cr.query(DbConst.GETTER_URI,
				null,
				"get_store_tbl_list",
				new String[] {String.valueOf(m_lStorePartUid)},
				null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ret.add(InDStoreTbl.createInstance(cursor));
				}
			} finally { cursor.close(); }
		}
		
		// Collects the positive sale uids as string arguments. args is sized for every table and
		// then trimmed, e.g. tables with sale uids 0, 12 and 15 give nIdx 2 and args {"12", "15"}.
		// Tables with a sale uid of zero or less get no amounts or orders.
		int nIdx = 0;
		String[] args = null;
		
		if (!ret.isEmpty()) {
			args = new String[ret.size()];
			for (int i = 0; i < ret.size(); i++) {
				if (ret.get(i).getSaleUid() > 0) {
					args[nIdx++] = String.valueOf(ret.get(i).getSaleUid());
				}
			}
			// When no table has a sale uid, both follow-up queries are skipped and the bare table
			// list is returned.
			if (nIdx > 0) {
				args = Arrays.copyOf(args, nIdx);
				cursor = cr.query(DbConst.GETTER_URI,
						null,
						"get_stlmt_amt",
						args,
						null);
				if (cursor != null) {
					try {
						while (cursor.moveToNext()) {
							long saleUid = 0;
							long stlmtAmt = 0;
							int stlmtCnt = 0;
							// Each settlement row is compared with every table by column 0, the
							// sale uid. Columns 1 and 2 give the amount and count, so tables
							// sharing a sale uid all receive the same values.
							for (DStoreTbl storeTbl : ret) {
								if (storeTbl.getSaleUid() > 0) {
									saleUid = cursor.getLong(0);
									stlmtAmt = cursor.getLong(1);
									stlmtCnt = cursor.getInt(2);
									if (saleUid == storeTbl.getSaleUid()) {
										((InDStoreTbl)storeTbl).setStlmtAmt(stlmtAmt);
										storeTbl = (InDStoreTbl)storeTbl;										
										((InDStoreTbl)storeTbl).setStlmtCnt(stlmtCnt);
									}
								}
							}
						}
					} finally { cursor.close(); }
				}
			
				ArrayList<DOdr> arrOdr = new ArrayList<DOdr>();
				cursor = cr.query(DbConst.GETTER_URI,
						null,
						"get_odr_list",
						args,
						null);
				if (cursor != null) {
					try {
						while (cursor.moveToNext()) {
							arrOdr.add(InDOdr.createInstance(cursor));
						}
					} finally { cursor.close(); }
				}
				if (!arrOdr.isEmpty()) {
					// Each order gets the first product whose uid matches, and an order with no
					// match gets no product. The orders are then bucketed by sale uid in odrMap.
					ArrayList<DPdt> pdtList = DbCacheQueryData.getPdtAllList(cr);
					HashMap<Long, ArrayList<DOdr>> odrMap = new HashMap<Long, ArrayList<DOdr>>();
					
					for (DOdr odr : arrOdr) {
						for (DPdt pdt : pdtList) {
							if (odr.getPdtUid() == pdt.getPdtUid()) {
								((InDOdr)odr).setPdt(pdt);
								break;
							}
						}
						long saleUid = odr.getSaleUid();
						if (odrMap.containsKey(saleUid)) {
							ArrayList<DOdr> odrList = odrMap.get(saleUid);
							odrList.add(odr);
						} else {
							ArrayList<DOdr> odrList = new ArrayList<DOdr>();
							odrList.add(odr);
							odrMap.put(saleUid, odrList);
						}
					}
					
					// Orders of a table's sale that were placed at that same table go to its own
					// list. Orders of that sale from other tables are cloned into its group list,
					// so each table holds separate copies.
					for (DStoreTbl storeTbl : ret) {
						long saleUid = storeTbl.getSaleUid();
						if (saleUid > 0 ) {
							ArrayList<DOdr> odrList = odrMap.get(saleUid);
							if (odrList != null) {
								for (DOdr odr : odrList) {
									if (odr.getTblUid() == storeTbl.getTblUid()) {
										storeTbl.addOdr(odr);
									} else {
										storeTbl.addGrpOdr(odr.clone());
									}
								}
							}
						}
					}
					
					// Runs for every table, including tables without orders, so both lists always
					// pass through DbCommonFunc.arrangeOdrList.
					for (DStoreTbl storeTbl : ret) {
						storeTbl.setOdrList(DbCommonFunc.arrangeOdrList(storeTbl.getOdrList()));
						storeTbl.setGrpOdrList(DbCommonFunc.arrangeOdrList(storeTbl.getGrpOdrList()));
					}
				}
			}
		}

		return ret;
	}

}
