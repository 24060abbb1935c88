/*
 * Fetches the db_svc_auth rows whose svc_cd is 'CP' as a cursor; query ignores its params and
 * hands off to cursorQuery, which reads through the shared helper's readable database.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class GzDbGetSvcAuthCouponState implements DbGetter
{	
	@Override
	public Cursor query(Context context, String[] params) 
	{
		return cursorQuery(context);
	}	
	
	protected Cursor cursorQuery(Context context){

		Trace.DebugDB(">> DbGetUsr::cursorQuery()");
		MyShopDbOpenHelper articledbhelper = MyShopDbOpenHelper.getInstance(context);
		
		Cursor findcursor = null;
		
		// When no helper is returned, the result is null, so callers must handle a null cursor.
		if(articledbhelper != null)
		{
			SQLiteDatabase articledb = articledbhelper.getReadableDatabase();
			findcursor = articledb.rawQuery("SELECT * FROM db_svc_auth WHERE svc_cd='CP'",null);			
		}
		
		return findcursor;
	}
	

	
}
