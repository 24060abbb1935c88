/*
 * Fetches a list of settlement records through the named query "get_stlmt_list". Three
 * constructors pick the kind of search: by sale uid, by date and customer with optional unique and
 * approval numbers, or by date and opening date. Criteria a constructor does not use are sent as
 * -1 or null, so the provider query sees all six arguments every time. Rows are mapped one per
 * record, and the list is passed through DbCommonFunc.arrangeStlmtList before it is returned.
 * getWatchingContentUri lists the settlement table URI for callers that watch for changes.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TStlmt;
import com.skt.myshop.commondb.response.DStlmt;

import java.util.ArrayList;

public class DbReqGetStlmtList extends AbstractDbRequestGet<ArrayList<DStlmt>>
{
	private long m_lSaleUid;
	private String m_strStlmtUniqNum;
	private String m_strStlmtAprvNum;
	private String m_strYmd;
	private long m_lCstUid;
	/**
	 * Set only by the date/opening-date constructor; the other two constructors leave it at its
	 * default null.
	 */
	private String m_strOpenYmd;
	
	//-----------------------------------------------------------------------------
	public static ArrayList<Uri> getWatchingContentUri()
	{
		ArrayList<Uri> ret = new ArrayList<Uri>();
		
		ret.add(TStlmt.CONTENT_URI);
		
		return ret;
	}
	//-----------------------------------------------------------------------------
	public DbReqGetStlmtList(Context context, int reqId,
			long saleUid, Handler handler)
	{
		super(context, reqId, handler);
		
		// Zero and negative uids are rejected here, so -1 can stand for "no sale filter" in the
		// other constructors.
		if(saleUid <= 0)
			throw new IllegalArgumentException("saleUid must > 0 !!!!");
		
		m_lSaleUid = saleUid;
		m_strStlmtUniqNum = null;
		m_strStlmtAprvNum = null;
		m_strYmd = null;
		m_lCstUid = -1;
	}
	//-----------------------------------------------------------------------------
	public DbReqGetStlmtList(Context context, int reqId,
			String stlmtUniqNum, String stlmtAprvNum, String ymd, long cstUid, Handler handler)
	{
		super(context, reqId, handler);
		
		// At least one filter must be present: a non-empty ymd, or a cstUid above zero; the unique
		// and approval numbers alone are not enough.
		if(TextUtils.isEmpty(ymd) && cstUid <= 0)
			throw new IllegalArgumentException("ymd or cstUid(>0) must set !!!!");
		
		m_lSaleUid = -1;
		m_strStlmtUniqNum = stlmtUniqNum;
		m_strStlmtAprvNum = stlmtAprvNum;
		m_strYmd = ymd;
		m_lCstUid = cstUid;
	}
	
	//-----------------------------------------------------------------------------
	public DbReqGetStlmtList(Context context, int reqId,
			String ymd, String openYmd, Handler handler)
	{
		// Delegates with cstUid -1, so an empty ymd makes the delegated check throw before the
		// opening date is stored.
		this(context, reqId, 
				null, 
				null, 
				ymd, 
				-1, 
				handler);
		
		m_strOpenYmd = openYmd;
	}

	//-----------------------------------------------------------------------------
	@Override
	protected ArrayList<DStlmt> _execute()
	{
		ArrayList<DStlmt> ret = new ArrayList<DStlmt>();
		
		ContentResolver sync = getContext().getContentResolver();
		
		// The arguments are positional: sale uid, customer uid, ymd, open ymd, unique number,
		// approval number; unused numeric filters arrive as the string "-1".
		Cursor cursor = sync.query(DbConst.GETTER_URI, null, 
				"get_stlmt_list", new String[]{ String.valueOf(m_lSaleUid),
				String.valueOf(m_lCstUid),
				m_strYmd,
				m_strOpenYmd,
				m_strStlmtUniqNum,
				m_strStlmtAprvNum
				}, 
				null);
		
		if(null != cursor) {
			try {
				while(cursor.moveToNext()) {
					DStlmt stlmt = InDStlmt.createInstance(cursor);
					ret.add(stlmt);
				}
			} finally {
				cursor.close();
			}
		}
		
		// Returns an empty, arranged list when the cursor is null or has no rows.
		return DbCommonFunc.arrangeStlmtList(ret);
	}

}
