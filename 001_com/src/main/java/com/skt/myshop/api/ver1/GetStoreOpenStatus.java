/*
 * Builds one row of open_yn and open_time. The open flag comes from DbReqIsStoreDailyStsOpen, and
 * the time is the first column of the first row the content provider returns for the
 * get_last_store_open_ymd getter.
 */
package com.skt.myshop.api.ver1;

import android.content.ContentResolver;
import android.database.Cursor;

import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.BaseRequest;
import com.skt.myshop.api.SimpleMemoryCursor;
import com.skt.myshop.api.utils.ApiUtils;
import com.skt.myshop.api.utils.StringUtils;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;

public class GetStoreOpenStatus extends BaseRequest {
	private static String[] PROJECTION = {
		"open_yn",
		"open_time"
	};
	
	@Override
	public Cursor query(String[] params, String whereClause, String orderBy) throws ApiInternalException {
		SimpleMemoryCursor resultCursor = new SimpleMemoryCursor(PROJECTION);
		
		String[] resultValues = new String[PROJECTION.length];
		
		boolean isOpen = new DbReqIsStoreDailyStsOpen(mContext, -1, null).execute();
		resultValues[0] = ApiUtils.convertYnString(isOpen);
		
		String strStoreOpenYmd = null;
		ContentResolver cr = mContext.getContentResolver();
		// The getter name travels as the selection string, and the cursor is closed in finally
		// whether or not a row was found.
		Cursor c = cr.query( DbConst.GETTER_URI, null, "get_last_store_open_ymd", null, null);
		if(c != null) {
			try {
				if(c.moveToFirst())
					strStoreOpenYmd = c.getString(0);
			} finally {
				c.close();
			}
		}
		// A null cursor, an empty cursor or an empty value all end here. The request then fails
		// with an exception instead of returning a row with no time, even though the open flag was
		// already computed.
		if(StringUtils.isEmpty(strStoreOpenYmd)) {
			throw new ApiInternalException("Failed get store open ymd");
		}
		resultValues[1] = strStoreOpenYmd;
		
		resultCursor.addRow(resultValues);
		
		return resultCursor;
	}

	@Override
	public boolean checkParams(String[] params) throws ApiInternalException {
		return true;
	}
}
