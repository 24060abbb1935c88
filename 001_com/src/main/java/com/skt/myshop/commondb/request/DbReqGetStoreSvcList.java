/*
 * Lists store services from the getter URI's named query, optionally narrowed by a service code,
 * and converts every row in cursor order.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.response.DStoreSvc;

import java.util.ArrayList;

public class DbReqGetStoreSvcList extends AbstractDbRequestGet<ArrayList<DStoreSvc>> {

	private String m_strSvcCd = null;
	public DbReqGetStoreSvcList(Context context, int reqId, String svcCd, Handler handler) {
		super(context, reqId, handler);
		m_strSvcCd = svcCd;
	}

	@Override
	protected ArrayList<DStoreSvc> _execute() {
		ArrayList<DStoreSvc> ret = new ArrayList<DStoreSvc>();
		ContentResolver cr = getContext().getContentResolver();
		// A null or empty code sends no arguments, so the provider gets the named query without a
		// code; otherwise the code is the single argument.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_svc_list"
				, TextUtils.isEmpty(m_strSvcCd) ? null : new String[] { m_strSvcCd }
				, null);
		
		if(cursor!=null)
		{
			try
			{
				while (cursor.moveToNext())
					ret.add(InDStoreSvc.createInstance(cursor));
			}
			finally
			{
				cursor.close();
			}
		}
		// An empty list when the cursor is null or has no rows.
		return ret;
	}
}
