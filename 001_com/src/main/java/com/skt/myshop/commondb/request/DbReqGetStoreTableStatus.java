/*
 * Builds a list of table counts for an opening date from two getter URI queries. The first row of
 * the table status query adds its first two integer columns, then the first row of the sale table
 * count query adds one more. The watched-URI list names the store table and sale table content
 * URIs.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TSaleTbl;
import com.skt.myshop.assist.provider.TStoreTbl;

import java.util.ArrayList;

public class DbReqGetStoreTableStatus extends AbstractDbRequestGet<ArrayList<Integer>> {
	
	
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TStoreTbl.CONTENT_URI);	
		ret.add(TSaleTbl.CONTENT_URI);	
		return ret;
	}
	
	private String strOpenYmd = null;


	public DbReqGetStoreTableStatus(Context context, int reqId, String openYmd, Handler handler) {
		super(context, reqId, handler);
		// A null date is replaced with "0", so the argument array never holds null.
		if(openYmd == null) { 		
			strOpenYmd = "0";
		} else { 			
			strOpenYmd = openYmd;
		}
	}
	@Override
	protected ArrayList<Integer> _execute() {
		ContentResolver cr = getContext().getContentResolver();
		ArrayList<Integer> ret = new ArrayList<Integer>();
		
		Cursor cursor = cr.query(DbConst.GETTER_URI, null,"get_store_table_status",
		                new String[] { strOpenYmd }, null);
		if (cursor != null) {
		    try {
		        if (cursor.moveToFirst()) {
		            ret.add(cursor.getInt(0));
		            ret.add(cursor.getInt(1));
		        }
		    } finally {
		        cursor.close();
		    }
		}
		
		cursor = cr.query(DbConst.GETTER_URI, null, "get_sale_table_cnt", 
		                new String[] { strOpenYmd }, null);
		if (cursor != null) {
		    try {
		        if (cursor.moveToFirst()) {
		            ret.add(cursor.getInt(0));
		        }
		    } finally {
		        cursor.close();
		    }
		}
		// Holds three values when both queries return a row. If the first query yields nothing,
		// the sale count lands at index 0, so callers cannot rely on fixed positions.
		return ret;
	}
}
