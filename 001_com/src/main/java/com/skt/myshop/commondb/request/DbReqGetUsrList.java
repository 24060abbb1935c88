/*
 * Builds the users returned by get_usr when both of its arguments are empty, after first loading
 * the DSvcAuth rows from get_svc_auth. The queries must run in that order because every user built
 * from the second query is given the list filled by the first.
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
import com.skt.myshop.commondb.response.DSvcAuth;
import com.skt.myshop.commondb.response.DUsr;

import java.util.ArrayList;

public class DbReqGetUsrList extends AbstractDbRequestGet<ArrayList<DUsr>> {

	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TUsr.CONTENT_URI);
		ret.add(TUsrAuth.CONTENT_URI);
		return ret;
	}
	
	public DbReqGetUsrList(Context context, int reqId, Handler handler) {
		super(context, reqId, handler);
	}

	@Override
	protected ArrayList<DUsr> _execute() {
		ArrayList<DUsr> ret  = new ArrayList<DUsr>();
		ArrayList<DSvcAuth> svcAuthList = new ArrayList<DSvcAuth>();
		
		ContentResolver cr = getContext().getContentResolver();
		
		Cursor cursor = cr.query(DbConst.GETTER_URI,
				null,
				"get_svc_auth",
				null,
				null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					svcAuthList.add(InDSvcAuth.createInstance(cursor));
				}
			} finally { cursor.close(); }
		}
		
		// Every user receives the same svcAuthList object rather than a list of its own. If
		// get_svc_auth returned nothing, each user gets an empty list.
		cursor = cr.query(DbConst.GETTER_URI, null, "get_usr", new String[] { "", "" }, null);
		
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					DUsr usr = InDUsr.makeUsr(cursor);
					usr.setSvcAuthList(svcAuthList);
					ret.add(usr);
				}
			} finally { cursor.close(); }
		}
		// A null cursor for either query leaves the matching list empty.
		return ret;
	}

}
