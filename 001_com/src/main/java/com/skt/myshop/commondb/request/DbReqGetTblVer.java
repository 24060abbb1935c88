/*
 * Reads table version rows through the get_tbl_ver named query, passing the requested table uids
 * as string arguments and building one DTableVer per row.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.response.DTableVer;

import java.util.ArrayList;

public class DbReqGetTblVer extends AbstractDbRequestGet<ArrayList<DTableVer>> {

	private long[] m_lTblUidList = null;
	
	public DbReqGetTblVer(Context context, int reqId, long[] tblUidList,
			Handler handler) {
		super(context, reqId, handler);
		m_lTblUidList = tblUidList;
	}

	@Override
	protected ArrayList<DTableVer> _execute() {
		Trace.DebugDB(">>DbReqGetTblVer.execute()");
		
		ContentResolver cr = getContext().getContentResolver();
		
		ArrayList<DTableVer> tableVerList = new ArrayList<DTableVer>();
		Cursor cursor = null;
		
		String[] arrArgs = null;
		
		// A null or empty uid array leaves arrArgs null, so the query runs with no selection
		// arguments. Otherwise the uids keep their order, e.g. {3, 7} becomes {"3", "7"}.
		if (m_lTblUidList != null && m_lTblUidList.length > 0){
			arrArgs = new String[m_lTblUidList.length];
			
			for (int i=0;i<m_lTblUidList.length;i++){
				arrArgs[i] = String.valueOf(m_lTblUidList[i]);
			}
		}
		
		cursor = cr.query(DbConst.GETTER_URI, null, "get_tbl_ver", arrArgs, null);

		// A null cursor yields an empty list rather than null.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					tableVerList.add(InDTableVer.createInstance(cursor));
				}
			} finally {
				cursor.close();
			}
		}

		return tableVerList;
	}

}
