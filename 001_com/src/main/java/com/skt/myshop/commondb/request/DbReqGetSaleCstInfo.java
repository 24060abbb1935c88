/*
 * Reads one sale by uid through "get_sale" and keeps only its default customer uid and that
 * customer's auth flag, wrapped in an ExSaleCstInfo. It returns null when no row comes back.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.ExSaleCstInfo;

public class DbReqGetSaleCstInfo extends AbstractDbRequestGet<ExSaleCstInfo>
{

    private long m_lSaleUid = -1;

    /**
     * A uid of 0 or less throws here, even though the message says only "< 0".
     */
    public DbReqGetSaleCstInfo(Context context, int nReqID, long lSaleUid, Handler handler){
        super(context, nReqID, handler);
        if(lSaleUid <= 0){
            throw new IllegalArgumentException("saleUid < 0 !!!");
        }
        m_lSaleUid = lSaleUid;
    }

    @Override
    protected ExSaleCstInfo _execute() {
        ExSaleCstInfo ret = null;

        ContentResolver cr = getContext().getContentResolver();
        // The full sale row is mapped with InDSale.createInstance, then reduced to the two
        // customer fields. A null or empty cursor leaves the result null.
        if(m_lSaleUid > 0){
            Cursor cursor = cr.query(DbConst.GETTER_URI,
                    null,
                    "get_sale",
                    new String[] {String.valueOf(m_lSaleUid)},
                    null);
            if(cursor != null){
                try {
                    if(cursor.moveToFirst()){
                        DSale sale = InDSale.createInstance(cursor);
                        ret = new ExSaleCstInfo(sale.getDftCstUid(), sale.isDftCstAuthYn());
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        return ret;
    }
}
