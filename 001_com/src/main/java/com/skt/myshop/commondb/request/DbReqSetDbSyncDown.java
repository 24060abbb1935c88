/*
 * Triggers a download sync of the database. The cached query data is reset first. An empty
 * bulkInsert then goes either to the initializer URI for a whole sync, which is the default, or to
 * the down-sync URI for a partial one, and the count it returns is passed back.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbInitializer;

public class DbReqSetDbSyncDown extends AbstractDbRequestSet 
{
	/**
	 * True runs the whole sync; only the four-argument constructor can set it to false.
	 */
	private boolean m_isWholeSync = true;
	
	public DbReqSetDbSyncDown(Context context, int reqId, Handler handler)
	{
		super(context, reqId, handler);
		m_isWholeSync = true;
	}
	
	public DbReqSetDbSyncDown(Context context, int reqId, Handler handler, boolean isWholeSync)
	{
		super(context, reqId, handler);
		m_isWholeSync = isWholeSync;
	}
	
	@Override
	protected int _execute() 
	{
		int nCount = 0;
		
		DbCacheQueryData.initCacheData();
		
		ContentResolver cr = getContext().getContentResolver();
		
		if (m_isWholeSync)
		{
			nCount = cr.bulkInsert(DbInitializer.CONTENT_URI, null);
		}
		else
		{
			nCount = cr.bulkInsert(DbConst.DOWNSYNC_CONTENT_URI, null);
		}
		
		return nCount;
	}

}
