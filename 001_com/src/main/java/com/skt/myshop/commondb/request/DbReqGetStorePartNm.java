/*
 * Fetches a single name string for a table uid through the getter URI's named query; the
 * watched-URI list holds the settlement content URI.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;

import java.util.ArrayList;

public class DbReqGetStorePartNm  extends AbstractDbRequestGet<String>
{
	/**
	 * The table uid, sent as the sole query argument as a decimal string; it is 0 until the
	 * constructor sets it.
	 */
	private long m_lTblUid = 0;	
	public static ArrayList<Uri> getWatchingContentUri()
	{
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TStlmt.CONTENT_URI);
		return ret;
	}

	
	public DbReqGetStorePartNm(Context context, int reqId, long tblUid, Handler handler)
	{
		super(context, reqId, handler);
		m_lTblUid = tblUid;
	}		
	
	@Override	
	protected String _execute()
	{
		// Starts as an empty string, which is what comes back when the cursor is null or has no
		// rows.
		String ret = "";		
		ContentResolver cr = getContext().getContentResolver();		
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_part_nm", new String[] {String.valueOf(m_lTblUid) }, null);		
		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst())
					ret = cursor.getString(0);
			}
			finally
			{
				cursor.close();
			}
		}
		return ret;
	}
}
