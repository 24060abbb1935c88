/*
 * Looks up the current status of one store part by its uid through the getter URI's named query,
 * and builds the result from the first row. The static list of watched URIs names three contents:
 * store part, store table and sale table.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TSaleTbl;
import com.skt.myshop.assist.provider.TStorePart;
import com.skt.myshop.assist.provider.TStoreTbl;
import com.skt.myshop.commondb.response.ExStorePartCurStatus;

import java.util.ArrayList;

public class DbReqGetStorePartCurStatus extends AbstractDbRequestGet<ExStorePartCurStatus>{
	/**
	 * Stays -1 until the constructor stores the caller's uid; it is sent as the query's only
	 * argument, as a decimal string.
	 */
	private long m_lStorePartUid = -1; 
	public static ArrayList<Uri> getWatchingContentUri()
	{
		ArrayList<Uri> ret = new ArrayList<Uri>();		
		ret.add(TStorePart.CONTENT_URI);
		ret.add(TStoreTbl.CONTENT_URI);		
		ret.add(TSaleTbl.CONTENT_URI);
		return ret;
	}
	public DbReqGetStorePartCurStatus(Context context,int reqId, long lStorePartUid,Handler handler) {
		super(context, reqId, handler);
		Trace.DebugDB(">> DbReqGetStorePartCurStatus::DbReqGetStorePartCurStatus()");
		Trace.DebugDB("++ lStorePartUid="+lStorePartUid);
		m_lStorePartUid = lStorePartUid;
	}
	@Override
	protected ExStorePartCurStatus _execute() {
		ExStorePartCurStatus status = null;
		ContentResolver cr = getContext().getContentResolver();
		Cursor cursor = cr.query(DbConst.GETTER_URI, null,"get_store_part_cur_status"
								, new String[] {String.valueOf(m_lStorePartUid)}, null);		
		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst())
				{
					// Only the first row is used; any further rows are ignored.
					status = InExStorePartCurStatus.createInstance(cursor);
				}
			}
			finally
			{
				cursor.close();
			}
		}
		// Null when the cursor is null or empty.
		return status;
	}
}
