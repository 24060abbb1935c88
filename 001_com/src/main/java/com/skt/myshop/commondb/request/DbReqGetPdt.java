/*
 * Reads one product by uid through the "get_pdt_info" getter query and fills in the kitchen print
 * uids listed for it in the cached product-to-kitchen-print list. Null is returned when no row
 * comes back. Watches the product, product category config and product set URIs.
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

import java.util.ArrayList;

public class DbReqGetPdt extends
		AbstractDbRequestGet<DPdt> {

	/**
	 * Set once by the constructor, which rejects zero and negative uids.
	 */
	private long m_lPdtUid = -1;
	
	public DbReqGetPdt(Context context, int reqId, long pdtUid, Handler notifyHandler) {
		super(context, reqId, notifyHandler);
		if(pdtUid<=0) throw new IllegalArgumentException("pdtUid must be > 0, ("+pdtUid+")");
		m_lPdtUid = pdtUid;
	}

	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TPdt.CONTENT_URI);
		ret.add(TPdtCtgCfg.CONTENT_URI);
		ret.add(TPdtSet.CONTENT_URI);
		return ret;
	}
	
	@Override
	protected DPdt _execute() {
		DPdt ret = null;
		ContentResolver cr = getContext().getContentResolver();
		// The cached list is loaded before the query so every matching entry can be attached to
		// the new product.
		ArrayList<PdtKchnPrint> arrPdtKchnPrint = DbCacheQueryData.getPdtKchnPrintList(cr);
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_pdt_info", new String[]{String.valueOf(m_lPdtUid)}, null);
		if(cursor!=null) {
			try{
				// Only the first row is used.
				if(cursor.moveToFirst()) {
					ret = InDPdt.createInstance(cursor);
					for (PdtKchnPrint pdtKchnPrint : arrPdtKchnPrint) {
						// Every entry with a matching product uid is added, so a product printed
						// in two kitchens gets two uids.
						if(ret.getPdtUid() == pdtKchnPrint.getPdtUid()) {
							ret.addPdtKchnPrintUid(pdtKchnPrint.getKchnPrintUid());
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
