package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TMemoTp;

import java.util.ArrayList;

/**
 * 동기화 DOWN 의 전송 받은 시간을 가져 오기 위한 클래스
 */
public class DbReqGetDbSyncDownDttm extends AbstractDbRequestGet<String> {
	/**
	 * 데이타 변경을 감시할 Uri 목록을 반환 한다.
	 * 
	 * @return
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();

		// Only the TMemoTp URI is listed for change watching.
		ret.add(TMemoTp.CONTENT_URI);

		return ret;
	}

	/**
	 * 생성자 <br/>
	 * 
	 * @param context
	 * @param nRequestId
	 * @param handlerKey
	 *            DB 변경이 발생하였을때 콜백호출을 받을 Handler 객체 key
	 */
	public DbReqGetDbSyncDownDttm(Context context, int nRequestId, Handler handlerKey) {
		super(context, nRequestId, handlerKey);
	}

	@Override
	protected String _execute() {
		String strDownDttm = null;

		ContentResolver cr = getContext().getContentResolver();

		// No selection arguments are passed. Only the first column of the first row is read.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_db_sync_down_dttm", null, null);

		if (cursor != null) { // 정상조회 시
			try {
				if (cursor.moveToNext()) {
					strDownDttm = cursor.getString(0);
				}
			} finally {
				cursor.close();
			}
		}

		// This is null when the query fails or returns no row.
		return strDownDttm;
	}

}
