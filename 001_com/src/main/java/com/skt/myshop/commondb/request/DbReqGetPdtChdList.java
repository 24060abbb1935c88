/*
 * Builds the child entries of a set product with two queries. The first loads candidate products
 * for the set uid, filtered by the usable-only and delivery flags, each given its kitchen print
 * uids from the cached list. The second reads the set's child rows; each row whose child product
 * uid matches a loaded candidate becomes a DPdtSet joined with that product. Child rows with no
 * matching candidate are dropped, so the flags from the first query also filter the result.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TPdt;
import com.skt.myshop.assist.provider.TPdtCtgCfg;
import com.skt.myshop.assist.provider.TPdtSet;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;

import java.util.ArrayList;

public class DbReqGetPdtChdList extends
		AbstractDbRequestGet<ArrayList<DPdtSet>> {

	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TPdt.CONTENT_URI);
		ret.add(TPdtCtgCfg.CONTENT_URI);
		ret.add(TPdtSet.CONTENT_URI);
		return ret;
	}
	
	private long m_lPdtUid = -1;
	/**
	 * Passed to the first query as the text "true" or "false".
	 */
	private boolean m_isUsableOnly = false;
	/**
	 * Only the six-argument constructor sets this; the other keeps false.
	 */
	private boolean m_isDelivery = false;

	public DbReqGetPdtChdList(Context context, int reqId, long pdtUid, boolean bUsableOnly, Handler notifyHandler) {
		super(context, reqId, notifyHandler);
		if(pdtUid<=0) throw new IllegalArgumentException("pdtUid must > 0");
		m_lPdtUid = pdtUid;
		m_isUsableOnly = bUsableOnly;
		m_isDelivery = false;
	}

	public DbReqGetPdtChdList(Context context, int reqId, long pdtUid, boolean bUsableOnly, boolean isDelivery, Handler notifyHandler) {
		super(context, reqId, notifyHandler);
		if(pdtUid<=0) throw new IllegalArgumentException("pdtUid must > 0");
		m_lPdtUid = pdtUid;
		m_isUsableOnly = bUsableOnly;
		m_isDelivery = isDelivery;
	}

	@Override
	protected ArrayList<DPdtSet> _execute() {
		ArrayList<DPdtSet> ret = new ArrayList<DPdtSet>();
		ContentResolver cr = getContext().getContentResolver();
		// The cached print list is read once and reused for every candidate product.
		ArrayList<PdtKchnPrint> arrPdtKchnPrint = DbCacheQueryData.getPdtKchnPrintList(cr);
		// The uid and both flags go as strings, in this order, as the query's three arguments.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_set_pdt_list", new String[]{String.valueOf(m_lPdtUid), String.valueOf(m_isUsableOnly), String.valueOf(m_isDelivery)}, null);
		ArrayList<DPdt> pdtList = new ArrayList<DPdt>();
		if(cursor!=null) {
			try{
				DPdt pdt = null;
				while(cursor.moveToNext()) {
					pdt = InDPdt.createInstance(cursor);
					for (PdtKchnPrint pdtKchnPrint : arrPdtKchnPrint) {
						if(pdt.getPdtUid() == pdtKchnPrint.getPdtUid()) {
							pdt.addPdtKchnPrintUid(pdtKchnPrint.getKchnPrintUid());
						}
					}
					pdtList.add(pdt);
				}
			} finally {
				cursor.close();
			}
		}
		
		// The cursor variable is reused; the first cursor is already closed in its finally block.
		cursor = cr.query(DbConst.GETTER_URI, null, "get_pdt_chd_list", new String[]{String.valueOf(m_lPdtUid)}, null);
		if(cursor!=null) {
			try{
				long chdPdtUid = -1;
				while(cursor.moveToNext()) {
					// The child product uid is read by column name from each child row.
					chdPdtUid = cursor.getLong(cursor.getColumnIndex("chd_pdt_uid"));
					int nSize = pdtList.size();
					for(int i=0;i<nSize;i++) {
						// The first candidate with that uid is used, and the same cursor row is
						// passed so the set entry reads its own columns.
						if( chdPdtUid == pdtList.get(i).getPdtUid() ) {
							ret.add(InDPdtSet.createInstance(cursor, pdtList.get(i)));
							break;
						}
					}
				}
			} finally {
				cursor.close();
			}
		}
		return ret;
	}

}
