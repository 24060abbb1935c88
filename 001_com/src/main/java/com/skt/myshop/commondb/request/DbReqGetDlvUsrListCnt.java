package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TUsr;
import com.skt.myshop.assist.provider.TUsrAuth;

import java.util.ArrayList;

/**
 * 배달 사용자 목록의 건수를 조회하기 위한 요청 클래스<br/>
 */
public class DbReqGetDlvUsrListCnt extends AbstractDbRequestGet<Integer> {
	/**
	 * 데이타 변경을 감시할 Uri 목록을 반환 한다.
	 * 
	 * @return
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();

		// Both the user and the user-auth URIs are listed, so a change in either table is watched.
		ret.add(TUsr.CONTENT_URI);
		ret.add(TUsrAuth.CONTENT_URI);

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
	public DbReqGetDlvUsrListCnt(Context context, int nRequestId, Handler handlerKey) {
		super(context, nRequestId, handlerKey);
	}

	@Override
	protected Integer _execute() {
		int ret = 0;

		ContentResolver cr = getContext().getContentResolver();

		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_dlv_user_list", null, null);

		if (cursor != null) { // 정상조회 시
			try {
				// Rows are counted by stepping through the cursor. The count is 0 when the query
				// fails or finds nothing.
				while (cursor.moveToNext()) {
					ret++;
				}
			} finally {
				cursor.close();
			}
		}

		return ret;
	}
}
