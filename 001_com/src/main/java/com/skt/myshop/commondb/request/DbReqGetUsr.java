/*
 * Looks up one user by id through the get_usr named query and builds a DUsr from the first row. It
 * returns null when there is no cursor or no row.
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

public class DbReqGetUsr extends AbstractDbRequestGet<DUsr> {
	
	/**
	 * Passed as the first get_usr argument; the second argument is always an empty string.
	 */
	private String m_strUsrId;

	//관련 테이블 감시리스트 등록
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TUsr.CONTENT_URI);
		ret.add(TUsrAuth.CONTENT_URI);
		return ret;
	}
	
	public DbReqGetUsr(Context context, int reqId, String usrId, Handler handler) {
		super(context, reqId, handler);
		m_strUsrId = usrId;
	}

	@Override
	protected DUsr _execute() {
		
		DUsr ret = null;
		
		ContentResolver cr = getContext().getContentResolver();

		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_usr", new String[] { m_strUsrId, "" }, null);
		
		if (cursor != null) {
			try {
				// Only the first row is read, and any further rows are ignored.
				if (cursor.moveToNext()) {
					ret = InDUsr.makeUsr(cursor);
				}
			} finally { cursor.close(); }
		}

		return ret;
	}

}
