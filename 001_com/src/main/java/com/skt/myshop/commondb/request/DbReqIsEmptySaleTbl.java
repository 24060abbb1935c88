/*
 * Checks, for one sale uid, whether none of the rows from get_sale_tbl_by_saleuid still has
 * sale_to_ymd equal to "0". The constructor rejects uids of zero or less before any query runs.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TSale;

import java.util.ArrayList;

/**
 * 매출에 아무것도 없는 테이블인지를 확인한다.(점유중인 테이블)
 */
public class DbReqIsEmptySaleTbl extends AbstractDbRequestIs {

	private long m_lSaleUid;

	//관련 테이블 감시리스트 등록
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TSale.CONTENT_URI);
		return ret;
	}

	public DbReqIsEmptySaleTbl(Context context, int reqId, long lSaleUid, Handler handler) {
		super(context, reqId, handler);

		if (lSaleUid <= 0) {
			throw new IllegalArgumentException("saleUid must > 0 !!!!");
		}

		m_lSaleUid = lSaleUid;
	}

	@Override
	protected boolean _execute() {
		Trace.DebugDB(">>DbReqIsReCalcSale.execute()");

		String saleToYmd = null;
		
		ContentResolver cr = getContext().getContentResolver();

		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_sale_tbl_by_saleuid", new String[] {String.valueOf(m_lSaleUid)}, null);

		if (cursor != null) {
			try {
				// Scanning stops at the first "0". After the loop, saleToYmd therefore holds "0"
				// if any row had it, otherwise the last row's value, or null when the cursor is
				// null or empty.
				while (cursor.moveToNext()) {
					saleToYmd = cursor.getString(cursor.getColumnIndex("sale_to_ymd"));
					//진행중 테이블이있으면 빠져나옴. 
					if (saleToYmd.equals("0")){
						break;
					}
				}
			} finally {
				cursor.close();
			}
		}
		
		//진행중 (saleToYmd가 0)인 테이블이 없으면 true, 있으면 false
		return (saleToYmd==null || !(saleToYmd.equals("0"))) ? true : false;
	}

}
