/*
 * Collects the pos_cfg_id column of every row from the getter URI's named query as strings. The
 * list is empty, not null, when nothing comes back.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;

import java.util.ArrayList;

public class DbReqGetStorePosCfgUidList extends AbstractDbRequestGet<ArrayList<String>>{

	public DbReqGetStorePosCfgUidList(Context context, int reqId,Handler handler) {
		super(context, reqId, handler);
	}
	@Override
	protected ArrayList<String> _execute() {
		ArrayList<String> ret = new ArrayList<String>();
		ContentResolver cr = getContext().getContentResolver();
		
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_pos_cfg", null, null);
		if(cursor!=null)
		{
			try
			{
				while(cursor.moveToNext())
				{
					// The column is found by name on each row, so the query's column order does
					// not matter.
					ret.add(cursor.getString(cursor.getColumnIndex("pos_cfg_id")));
				}
			}
			finally
			{
				cursor.close();
			}
		}		
		return ret;
	}	
}
