/*
 * Looks up a single settlement record for one credit history uid. It runs the named query
 * "get_stlmt_by_crdt_his_uid" through the content resolver's getter URI and maps only the first
 * row, without joined data. It returns null when the cursor is null or has no rows.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.response.DStlmt;

public class DbReqGetStlmtByCrdtHisUid extends AbstractDbRequestGet<DStlmt>
{
	/**
	 * Sent as the only selection argument, converted to its decimal string form.
	 */
	long lCrdtHisUid;

	//-------------------------------------------------------------------------
	public DbReqGetStlmtByCrdtHisUid(Context context, int reqId,
			long crdtHisUid, Handler handler)
	{
		super(context, reqId, handler);

		 lCrdtHisUid = crdtHisUid;
	}

	//-------------------------------------------------------------------------
	@Override
	protected DStlmt _execute()
	{
		DStlmt ret = null;
		
		ContentResolver cr = getContext().getContentResolver();
		
		// The selection string names a provider-side query rather than a SQL where clause, so the
		// argument array must match that query's single placeholder.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, 
				"get_stlmt_by_crdt_his_uid", new String[]{ String.valueOf(lCrdtHisUid) }, 
				null);
		
		if(null != cursor) {
			try {
				if(cursor.moveToFirst()) {
					// Any rows after the first are ignored; callers get at most one record.
					ret = InDStlmt.createInstanceWithoutJoin(cursor);
				}
			} finally {
				// Closed in finally so the cursor is released even if row mapping throws.
				cursor.close();
			}
		}
		
		return ret;
	}

}
