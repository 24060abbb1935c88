/*
 * Looks up address rows by keyword through get_addr_list_by_addr_kwrd and returns them as DAddr
 * objects. The constructor stores the keyword unchecked. The only watched URI is
 * TMemo.CONTENT_URI.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TMemo;
import com.skt.myshop.commondb.response.DAddr;

import java.util.ArrayList;

/**
 * 주소 키워드로 주소 목록 조회
 * 
 * */
public class DbReqGetAddrList extends AbstractDbRequestGet<ArrayList<DAddr>> {

	/**
	 * May be null. String.valueOf on a null String reference yields the text "null", which is then
	 * sent as the argument.
	 */
	private String m_strAddrKwrd = null;
	
	public DbReqGetAddrList(Context context, int reqId, String strAddrKwrd,
			Handler handler) {
		super(context, reqId, handler);
		
		m_strAddrKwrd = strAddrKwrd;
	}

    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TMemo.CONTENT_URI);
        return ret;
    }
	
	@Override
	protected ArrayList<DAddr> _execute() {
		
		ArrayList<DAddr> ret = new ArrayList<DAddr>();
		
		ContentResolver cr = getContext().getContentResolver();

		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_addr_list_by_addr_kwrd", 
				new String[]{ String.valueOf(m_strAddrKwrd)} , null);
		// Each row goes through InDAddr.createInstance. A null cursor or no match gives an empty
		// list, never null.
		if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
    				ret.add(InDAddr.createInstance(cursor));
    			}
            } finally {
                cursor.close();
            }
		}
		
		return ret;
	}

}
