/*
 * Looks up one product by barcode through the "get_pdt_info_by_pdt_bcd" getter query and returns
 * it with its kitchen print uids filled from the cached product-to-kitchen-print list. Null is
 * returned when the cursor is null or empty. Watches the product, product category config and
 * product set URIs.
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

public class DbReqGetPdtByBcd extends
		AbstractDbRequestGet<DPdt> {

	public static ArrayList<Uri> getWatchingContentUri() {
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TPdt.CONTENT_URI);
		ret.add(TPdtCtgCfg.CONTENT_URI);
		ret.add(TPdtSet.CONTENT_URI);
		return ret;
	}
	
	private String m_strPdtBcd;
	
	public DbReqGetPdtByBcd(Context context, int reqId, String pdtBcd, Handler notifyHandler) {
		super(context, reqId, notifyHandler);
		// Null and empty barcodes are rejected here, so the query always gets a non-empty
		// argument.
		if(pdtBcd==null) throw new IllegalArgumentException("pdtBcd must be not null");
		if(pdtBcd.length()==0) throw new IllegalArgumentException("pdtBcd's length must be > 0, ("+pdtBcd.length()+")");
		m_strPdtBcd = pdtBcd;
	}

	@Override
	protected DPdt _execute() {
		DPdt ret = null;
		ContentResolver cr = getContext().getContentResolver();
		ArrayList<PdtKchnPrint> arrPdtKchnPrint = DbCacheQueryData.getPdtKchnPrintList(cr);
		// The barcode is passed as the only selection argument.
		Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_pdt_info_by_pdt_bcd", new String[]{String.valueOf(m_strPdtBcd)}, null);
		if(cursor!=null) {
			try{
				// If several products share the barcode, only the first row is built.
				if(cursor.moveToFirst()) {
					ret = InDPdt.createInstance(cursor);
					for (PdtKchnPrint pdtKchnPrint : arrPdtKchnPrint) {
						// All matching print entries are attached, not just the first.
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
