/*
 * Loads the order rows of one or more sale uids through the shared getter URI and attaches product
 * data to each row before handing the list to DbCommonFunc to arrange. Rows with a set order uid
 * get a set component found among the set's child products. Other rows are matched against the
 * cached full product list by product uid. The detail flag picks which arrange function builds the
 * result.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TOdr;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;

import java.util.ArrayList;

public class DbReqGetOdrList extends AbstractDbRequestGet<ArrayList<DOdr>> {
	/**
	 * Names the order table URI as the only URI this request watches.
	 */
	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TOdr.CONTENT_URI);
		return ret;
	}
	
	private String[] m_arrSaleUidList;
	private boolean m_bDetail=false;
	/**
	 * Defaults to true and only the six-argument constructor changes it; when false, set rows keep
	 * no component.
	 */
	private boolean m_bIncludeSubMenu = true;
	
	public DbReqGetOdrList(Context context, int reqId, long lSaleUid, Handler notifyHandler) {
		super(context, reqId, notifyHandler);
		if(lSaleUid<=0)
			throw new IllegalArgumentException("saleUid must > 0");
		m_arrSaleUidList = new String[]{String.valueOf(lSaleUid)};
		m_bDetail=false;
	}

	public DbReqGetOdrList(Context context, int reqId, long lSaleUid, boolean bDetailInfo, Handler notifyHandler) {
		super(context, reqId, notifyHandler);
		if(lSaleUid<=0)
			throw new IllegalArgumentException("saleUid must > 0");
		m_arrSaleUidList = new String[]{String.valueOf(lSaleUid)};
		m_bDetail=bDetailInfo;
	}
	
	public DbReqGetOdrList(Context context, int reqId, long lSaleUid, boolean bDetailInfo, boolean bIncludeSubMenu, Handler notifyHandler) {
		super(context, reqId, notifyHandler);
		if(lSaleUid<=0)
			throw new IllegalArgumentException("saleUid must > 0");
		m_arrSaleUidList = new String[]{String.valueOf(lSaleUid)};
		m_bDetail=bDetailInfo;
		m_bIncludeSubMenu = bIncludeSubMenu;
	}

	/**
	 * Each uid becomes one string selection argument, in array order; the values are not checked
	 * one by one.
	 */
	public DbReqGetOdrList(Context context, int reqId, long[] arrSaleUid,
			Handler notifyHandler) {
		super(context, reqId, notifyHandler);
		if(arrSaleUid==null || arrSaleUid.length<=0)
			throw new IllegalArgumentException("saleUidList must > 0");
		m_arrSaleUidList = new String[arrSaleUid.length];
		for(int i=0;i<arrSaleUid.length;i++)
			m_arrSaleUidList[i] = String.valueOf(arrSaleUid[i]);
		m_bDetail=false;
	}

	@Override
	protected ArrayList<DOdr> _execute() {
		ArrayList<DOdr> retList = new ArrayList<DOdr>();
		ContentResolver cr = getContext().getContentResolver();
		// The selection holds a query name instead of a WHERE clause, and the sale uids are its
		// arguments.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_odr_list", m_arrSaleUidList, null);
		if(cursor!=null) {
			try{
				while(cursor.moveToNext()) {
					DOdr odr = InDOdr.createInstance(cursor);
					retList.add(odr);
				}
			} finally {
				cursor.close();
			}
		}
		
		// Get Pdt
		if( !retList.isEmpty()) {
			ArrayList<DPdt> pdtList = DbCacheQueryData.getPdtAllList(cr);
			for (DOdr odr : retList) {
				ArrayList<DPdtSet> pdtSetList = new ArrayList<DPdtSet>();
				if( odr.getSetOdrUid()>0 ) {
					// A lookup runs only when the row has no set yet and has a set uid to expand.
					if( m_bIncludeSubMenu && odr.getPdtSet()==null && odr.getPdtSetUid()>0 ) {
						ArrayList<DPdtSet> tmp = new DbReqGetPdtChdList(getContext(), 0, odr.getPdtSetUid(), false, null).execute();
						pdtSetList.addAll(tmp);
						for(DPdtSet pdtSet : tmp) {
							// A child of product type "5" is expanded once more, so the search
							// covers two levels: a set with children A and B, where B is type "5"
							// with child C, searches A, B and C.
							if(pdtSet.getPdt()!=null && "5".equals(pdtSet.getPdt().getPdtTp()))
								pdtSetList.addAll(new DbReqGetPdtChdList(getContext(), 0, pdtSet.getChdPdtUid(), false, null).execute());
						}
						
						for(DPdtSet pdtSet : pdtSetList) {
							// The first candidate whose child product uid equals the order's
							// product uid wins.
							if(odr.getPdtUid() == pdtSet.getChdPdtUid() ) {
								((InDOdr)odr).setPdtSet(pdtSet);
								break;
							}
						}
					}
				} else {
					for(DPdt pdt : pdtList) {
						if( odr.getPdtUid()==pdt.getPdtUid() ) {
							((InDOdr)odr).setPdt(pdt);
							break;
						}
					}
				}
				
			}
		}
		// A true detail flag uses the arrange variant without history.
		return m_bDetail ? DbCommonFunc.arrangeOdrListWithoutHistory(retList) : DbCommonFunc.arrangeOdrList(retList);
	}

}
