/*
 * Reads the owner user through the "get_owner_usr" getter query and returns the first row built
 * into a DUsr. Null is returned when the cursor is null or has no rows. Watches both the user and
 * user authority table URIs.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TUsr;
import com.skt.myshop.assist.provider.TUsrAuth;
import com.skt.myshop.commondb.response.DUsr;

import java.util.ArrayList;

/**
 * Owner정보조회를 위한 DbRequest
 */
public class DbReqGetOwnerUsr extends
		AbstractDbRequestGet<DUsr> {

	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TUsr.CONTENT_URI);
		ret.add(TUsrAuth.CONTENT_URI);
		return ret;
	}
	
	public DbReqGetOwnerUsr(Context context, int reqId,
			Handler notifyHandler) {
		super(context, reqId, notifyHandler);
	}

	@Override
	protected DUsr _execute() {
		DUsr ret = null;
		ContentResolver cr = getContext().getContentResolver();
		// The query takes no selection arguments; the query name alone selects the owner.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_owner_usr", null, null);
		if(cursor!=null) {
			try{
				// Only the first row is read; any further rows are ignored.
				if(cursor.moveToNext()) {
					ret = InDUsr.makeUsr(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		return ret;
	}

}
