/*
 * Reads a one-row store summary through the getter URI's named query. It holds the work status
 * code, the opening date, a time, the used and total table counts, and the net, total and unpaid
 * sales. Each column is fetched by name and passed by position to the summary constructor. The
 * watched-URI list names the order and product content URIs.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.assist.provider.TPdt;
import com.skt.myshop.commondb.response.ExStoreSummary;

import java.util.ArrayList;

public class DbReqGetStoreSummary extends AbstractDbRequestGet<ExStoreSummary> {
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TOdr.CONTENT_URI);	
		ret.add(TPdt.CONTENT_URI);	
		return ret;
	}	
	public DbReqGetStoreSummary(Context context, int reqId, Handler handler) {
        super(context, reqId, handler);
    }

    @Override
    protected ExStoreSummary _execute() {
        ContentResolver cr = getContext().getContentResolver();
        ExStoreSummary summary = null;
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_summary", null, null);
        if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
				// The argument order must match the summary constructor: three strings, two ints,
				// then three longs. Swapping two columns of the same type would still compile but
				// would put values in the wrong fields.
				summary = new ExStoreSummary(        						 
						cursor.getString(cursor.getColumnIndex("store_wrk_sts_cd")),
						cursor.getString(cursor.getColumnIndex("store_open_ymd")),
						cursor.getString(cursor.getColumnIndex("std_hms")),
						cursor.getInt(cursor.getColumnIndex("use_tbl_cnt")),
						cursor.getInt(cursor.getColumnIndex("tot_tbl_cnt")),
						cursor.getLong(cursor.getColumnIndex("net_sales")),
						cursor.getLong(cursor.getColumnIndex("tot_sales")),
						cursor.getLong(cursor.getColumnIndex("not_paid_sales"))
						);				
				}
			} finally {
				cursor.close();
			}
        }
        // Null when the cursor is null or has no rows.
        return summary;
    }
}
