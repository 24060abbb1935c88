/*
 * Creates one store part named part_nm with use_yn "Y" through TStorePart.CONTENT_URI, reads the
 * new row back through the returned Uri, and returns its store_part_uid. A rejected name length
 * does not throw; _execute then returns -1 without touching the database. It returns 0 when the
 * insert yields no Uri or the read finds no row.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.TStorePart;
import com.skt.myshop.commondb.DbUtils;

//==================================================
// 초기구성 매장 부문 등록 요청 
//==================================================
public class DbReqSetStorePartInitCrt extends AbstractDbRequestSet {

	private String	m_strPartNm;
	
	/**
	 * Set by the constructor in place of throwing, and checked first in _execute.
	 */
	private boolean isArgumentException = false;
	
	public DbReqSetStorePartInitCrt(Context context, int nReqId, String part_nm, Handler hdler) {
		super(context, nReqId, hdler);			
		// argument validation check
		if (!DbUtils.isValidVarTypeLen(part_nm, 30)) {			// part_nm - varchar(30)
			isArgumentException = true;
		}
		m_strPartNm	= part_nm;
	}
	
	@Override
	protected int _execute() {
		
		if(isArgumentException) {
			return -1;
		}
		
		ContentResolver	resolver = getContext().getContentResolver();
		int nResult = 0;

		ContentValues values = new ContentValues();
		values.put("part_nm", m_strPartNm);
		values.put("use_yn", "Y");
		Uri uri = resolver.insert(TStorePart.CONTENT_URI, values);
		if(uri != null) {
			// 추가 데이터 조회
			Cursor c = resolver.query(uri, null, null, null, null);
			if(c != null) {
				try {
					if(c.moveToNext()) {
						// The uid is read with getInt, so the result is an int even though the
						// column holds a uid.
						nResult = c.getInt(c.getColumnIndex("store_part_uid"));
					}
				}
				finally {
					c.close();
				}
			}
			
		}
		
		return nResult;
	}
}
