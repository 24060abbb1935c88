/*
 * Sends one update command through the provider that sets stlmt_sts_tp to "E" on every settlement
 * whose stlmt_sts_tp is 0, with no per-row reading. The result of the bulkInsert on
 * DbCommand.CONTENT_URI is returned.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.TStlmt;

import java.util.ArrayList;

public class DbReqUpdateAbnormalStlmt extends AbstractDbRequestSet {
	public static ArrayList<Uri> getWatchingContentUri(){
		ArrayList<Uri> lstUri = new ArrayList<Uri>();
		lstUri.add(TStlmt.CONTENT_URI);
		return lstUri;
	}

	public DbReqUpdateAbnormalStlmt(Context context, int requestId, Handler callback) {
		super(context, requestId, callback);
	}

	@Override
	protected int _execute() {
		ContentResolver contentResolver = getContext().getContentResolver();

		ArrayList<ContentValues> arrValues = new ArrayList<ContentValues>();		
		
		/** 비정상적인 상태(stlmt_sts_tp = 0)의 결제내역을 전건 'E' 상태로 업데이트 */
		ContentValues stlmtValues = new ContentValues();
		stlmtValues.put("command", "update");
		stlmtValues.put("table_name", "stlmt");
		// The filter matches on status alone, so settlements of every sale are affected, not just
		// one sale's.
		stlmtValues.put("where", "stlmt_sts_tp = 0");
		stlmtValues.put("stlmt_sts_tp", "E");
		
		arrValues.add(stlmtValues);
		
		int cntUpdated = 0;
		// The list always holds the single command built above, so this check always passes here.
		if(!arrValues.isEmpty()) {
			ContentValues[] objArray = new ContentValues[arrValues.size()];
			objArray = arrValues.toArray(objArray);
			cntUpdated = contentResolver.bulkInsert(DbCommand.CONTENT_URI, objArray);
		}

		return cntUpdated;
	}
}
