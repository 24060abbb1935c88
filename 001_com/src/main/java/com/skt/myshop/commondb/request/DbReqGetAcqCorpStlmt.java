/*
 * Reads settlement rows between two eight-digit dates through get_acqcorp_stlmt and watches
 * TStlmt.CONTENT_URI. Rows are built with createInstanceWithoutJoin. The constructor rejects badly
 * formed dates, but it does not check that fromYMD is on or before toYMD.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.response.DStlmt;

import java.util.ArrayList;

/**
 * 주어진 기간 사이의 매입사별 정산정보를 받아온다
 * 
 * */
public class DbReqGetAcqCorpStlmt extends AbstractDbRequestGet<ArrayList<DStlmt>> {

	/**
	 * Both fields hold eight-digit strings checked by isValidYMDFormat.
	 */
	private String m_strFromYMD;
	private String m_strToYMD;
	
    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TStlmt.CONTENT_URI);
        return ret;
    }
	
	public DbReqGetAcqCorpStlmt(Context context, int reqId, String fromYMD, String toYMD, Handler handler) {
		super(context, reqId, handler);
		
		// Throws if either date is null, not eight characters long, or not all digits.
		if (!DbCommonFunc.isValidYMDFormat(fromYMD) || !DbCommonFunc.isValidYMDFormat(toYMD)) {
			throw new IllegalArgumentException("invalid input values!!!!");
		}

		m_strFromYMD = fromYMD;
		m_strToYMD = toYMD;
	}

	@Override
	protected ArrayList<DStlmt> _execute() {
		
		ArrayList<DStlmt> ret = new ArrayList<DStlmt>();
		
		ContentResolver cr = getContext().getContentResolver();

		// DB 에서 Master Data 가져오기
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_acqcorp_stlmt", 
				new String[] { m_strFromYMD, m_strToYMD } , null);
		// A null cursor or no rows yields an empty list, never null.
		if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    DStlmt stlmt = InDStlmt.createInstanceWithoutJoin(cursor);
                    ret.add(stlmt);
                }
            } finally {
                cursor.close();
            }
        }
		
		return ret;
	}

}
