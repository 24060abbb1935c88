/*
 * Looks up the table names that belong to one group table, selected by its key, and returns them
 * in cursor order. The list is empty when the query finds nothing or the cursor is null.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;

import java.util.ArrayList;

/**
 * 특정 그룹테이블의 테이블 명을 조회하는 요청객체 <br/>
 */
public class DbReqGetGrpTblNm extends AbstractDbRequestGet<ArrayList<String>> {
	/** 정보를 조회할 그룹테이블의 PK */
	private long m_lTblUid = -1;
	
	/**
	 * 생성자 <br/>
	 * 
	 * @param tblUid 조회할 그룹테이블의 PK
	 */
	public DbReqGetGrpTblNm(Context context, int nRequestId, long tblUid, Handler handlerKey) {
		super(context, nRequestId, handlerKey);
		// Keys of zero or below are refused at construction, so _execute always queries with a
		// positive id.
		if(tblUid <= 0) {
			throw new IllegalArgumentException("tblUid must be > 0, (" + tblUid + ")");
		}
		m_lTblUid = tblUid;
	}
	
	@Override
	protected ArrayList<String> _execute() {
		ContentResolver cr = getContext().getContentResolver();
		
		ArrayList<String> grpTblName = new ArrayList<String>();
		
		Cursor c = cr.query(DbConst.GETTER_URI, null, "get_grp_tbl_nm", new String[] {String.valueOf(m_lTblUid)}, null);
		
		if(c != null) {
			try {
				while(c.moveToNext()) {
					// getColumnIndexOrThrow raises IllegalArgumentException if the result has no
					// tbl_nm column.
					grpTblName.add(c.getString(c.getColumnIndexOrThrow("tbl_nm")));
				}
			} finally {
				c.close();
			}
		}
		
		return grpTblName;
	}
	
	 
}
