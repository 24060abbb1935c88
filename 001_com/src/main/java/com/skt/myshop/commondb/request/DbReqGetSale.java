/*
 * Loads one sale by uid through the getter "get_sale" and maps its first row with
 * InDSale.createInstance. It returns null when the cursor is null or holds no row.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.TSale;
import com.skt.myshop.commondb.response.DSale;

import java.util.ArrayList;

public class DbReqGetSale extends AbstractDbRequestGet<DSale> 
{
	/**
	 * Returns a list whose only entry is TSale.CONTENT_URI.
	 */
	static public ArrayList<Uri> getWatchingContentUri()
	{
		ArrayList<Uri> ret = new ArrayList<Uri>();
		ret.add(TSale.CONTENT_URI);
		return ret;
	}

    private long m_lSaleUid;

    /**
     * A uid of 0 or less throws, so the query always gets a positive uid.
     */
    public DbReqGetSale(Context context, int nReqID, long lSaleUid, Handler handler){
        super(context, nReqID, handler);
        if(lSaleUid <= 0){
            throw new IllegalArgumentException("saleUid must > 0 !!!!");
        }
        m_lSaleUid = lSaleUid;
    }

	@Override
	protected DSale _execute() {
		DSale ret = null;

        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query (DbConst.GETTER_URI,
                null,
                "get_sale",
                new String[] {String.valueOf(m_lSaleUid)},
                null);
        if(cursor != null){
            try {
                // Only the first row is read; any further rows are ignored.
                if(cursor.moveToFirst()){
                    ret = InDSale.createInstance(cursor);
                }
            } finally {
                cursor.close();
            }
        }

        return ret;
	}
}
