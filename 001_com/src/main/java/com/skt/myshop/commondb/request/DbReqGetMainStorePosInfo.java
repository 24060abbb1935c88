/*
 * Gathers the store name and the POS name and comment into one ExMainStorePosInfo. The values come
 * from the DStore and DStorePos objects obtained with the context, not from a provider query.
 */
package com.skt.myshop.commondb.request;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.TCshHis;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.ExMainStorePosInfo;

import java.util.ArrayList;

public class DbReqGetMainStorePosInfo extends AbstractDbRequestGet<ExMainStorePosInfo> {

	/**
	 * The list names only the cash history table URI.
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TCshHis.CONTENT_URI);
		return ret;
	}

	public DbReqGetMainStorePosInfo(Context context, int reqId, Handler handler) {
		super(context, reqId, handler);
	}

	@Override
	protected ExMainStorePosInfo _execute() {
		DStore store = DStore.getInstance(getContext());
		String storeNm = store.getStoreNm();
		DStorePos storePos = DStorePos.getInstance(getContext());
		String posNm = storePos.getPosNm();
		String posCmt = storePos.getPosCmt();
		// Logs the three values before they are wrapped. A null value prints as "null".
		Trace.DebugDB("++ storeNm= " + storeNm + ", posNm= " + posNm + ", posCmt= " + posCmt);
		return new ExMainStorePosInfo(storeNm, posNm, posCmt);
	}
}
