/*
 * Decides whether a sale counts for recalculation by following a chain of up to three sales, each
 * read with the get_sale named query. The chain follows child sale uids: the original sale, its
 * child (held as cancelSale) and that sale's child (held as reCalcSale). Any lookup that finds no
 * row throws DbException with DB_ERR_CODE_NOT_EXIST, and the constructor rejects uids of zero or
 * less.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.response.DSale;

import java.util.ArrayList;

/**
 * 재계산 여부를 반환한다.
 */
public class DbReqIsReCalcSale extends AbstractDbRequestIs {
	
	private long m_lSaleUid;

	//관련 테이블 감시리스트 등록
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TSale.CONTENT_URI);
		return ret;
	}
	
	public DbReqIsReCalcSale(Context context, int reqId, long lSaleUid, Handler handler) {
		super(context, reqId, handler);
		
		if (lSaleUid <= 0) {
			throw new IllegalArgumentException("saleUid must > 0 !!!!");
		}

		m_lSaleUid = lSaleUid;
	}

	@Override
	protected boolean _execute() {
		Trace.DebugDB(">>DbReqIsReCalcSale.execute()");
		
		DSale orgSale = null;
		DSale cancelSale = null;
		DSale reCalcSale = null;
		
		ContentResolver cr = getContext().getContentResolver();
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_sale", new String[] { String.valueOf(m_lSaleUid) }, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					orgSale = InDSale.createInstance(cursor);
				}
			} finally { cursor.close(); }
		}
		
		if (orgSale == null) {
			throw new DbException("sale is not exist, "+m_lSaleUid, DbError.DB_ERR_CODE_NOT_EXIST);
		}
		
		// The checks run in a fixed order. An original sale whose sale_to_ymd is "0" returns true
		// before its amount is looked at, and a negative amount returns false before any child is
		// read.
		if (orgSale.getSaleToYmd().equals("0")) {
			Trace.DebugDB(">>DbReqIsReCalcSale.execute() return true : orgSale.getSaleToYmd().equals(0)");
			return true;
		}
		
		if (orgSale.getSaleAmt() < 0) {
			Trace.DebugDB(">>DbReqIsReCalcSale.execute() return false : orgSale.getSaleAmt() < 0");
			return false;
		}
		Trace.DebugDB(">>DbReqIsReCalcSale.execute() : orgSale.getChildSaleUid() = "+orgSale.getChildSaleUid());
		// Without a child sale there is nothing further to follow, so the answer is true.
		if (orgSale.getChildSaleUid() <= 0) {
			Trace.DebugDB(">>DbReqIsReCalcSale.execute() return true : orgSale.getChildSaleUid() <= 0");
			return true;
		}
		
		cursor = cr.query(DbConst.GETTER_URI, null, "get_sale", new String[] { String.valueOf(orgSale.getChildSaleUid()) }, null);
		
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					cancelSale = InDSale.createInstance(cursor);
				}
			} finally { cursor.close(); }
		}
		
		if (cancelSale == null) {
			throw new DbException("sale is not exist, "+orgSale.getChildSaleUid(), DbError.DB_ERR_CODE_NOT_EXIST);
		}
		
		// A child sale without a child of its own also gives true.
		if (cancelSale.getChildSaleUid() <= 0) {
			Trace.DebugDB(">>DbReqIsReCalcSale.execute() return true : cancelSale.getChildSaleUid() <= 0");
			return true;
		}
		
		cursor = cr.query(DbConst.GETTER_URI, null, "get_sale", new String[] { String.valueOf(cancelSale.getChildSaleUid()) }, null);
		
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					reCalcSale = InDSale.createInstance(cursor);
				}
			} finally { cursor.close(); }
		}
		
		if (reCalcSale == null) {
			throw new DbException("sale is not exist, "+cancelSale.getChildSaleUid(), DbError.DB_ERR_CODE_NOT_EXIST);
		}
		
		// With a full chain, the answer is whether the last sale is still at "0". For example,
		// sale 5 with amount 1000 and child 6, sale 6 with child 7, and sale 7 at "0" gives true.
		return reCalcSale.getSaleToYmd().equals("0");
	}//_execute
	
}//Class
