/*
 * Sets a sale's default customer uid and its auth flag with one update command sent through
 * bulkInsert. It then reads the sale back with the get_sale query and returns the stored customer
 * uid and flag as ExSaleCstInfo. The result is null when the query returns no cursor or no row.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.ExSaleCstInfo;

import java.util.ArrayList;

public class DbReqSetSaleCstInfo extends AbstractDbRequestGet<ExSaleCstInfo> {
    private long m_lSaleUid;
    private long m_lDftCstUid;
    private boolean m_bDftCstAuthYn;

    /**
     * Both uids must be positive, or construction throws IllegalArgumentException.
     */
    public DbReqSetSaleCstInfo(Context context, int reqId, long lSaleUid, long lDftCstUid, boolean bDftCstAuthYn, final Handler objHandler) {
        super(context, reqId, objHandler);

        m_lSaleUid = -1;
        m_lDftCstUid = -1;
        m_bDftCstAuthYn = false;

        // check argument parameter value
        if( 0 >= lSaleUid ) {
            throw new IllegalArgumentException("saleUid < 0 !!!");
        }
        if( 0 >= lDftCstUid ) {
            throw new IllegalArgumentException("dftCstUid < 0 !!!");
        }

        m_lSaleUid = lSaleUid;
        m_lDftCstUid = lDftCstUid;
        m_bDftCstAuthYn = bDftCstAuthYn;
    }

    @Override
    protected ExSaleCstInfo _execute() {
        ExSaleCstInfo objExSaleCstInfo = null;

        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
        ContentResolver cr = getContext().getContentResolver();


        ContentValues valuesUpdate = new ContentValues();
        valuesUpdate.put("command", "update");
        valuesUpdate.put("table_name", "sale");
        valuesUpdate.put("where", "sale_uid = " + m_lSaleUid);
        valuesUpdate.put("dft_cst_uid", Long.valueOf(m_lDftCstUid));
        // The flag is stored as the string DbUtils.getDbBoolStr gives for it.
        valuesUpdate.put("dft_cst_auth_yn", DbUtils.getDbBoolStr(m_bDftCstAuthYn));
        dbCommands.add(valuesUpdate);


        if (!dbCommands.isEmpty()) {
            final ContentValues[] arrValues = new ContentValues[dbCommands.size()];
            final ContentValues[] values = dbCommands.toArray(arrValues);
            // The count from bulkInsert is not used; the result comes only from reading the sale
            // back.
            cr.bulkInsert(DbCommand.CONTENT_URI, values);
        }


        // Always true, since the constructor rejects a sale uid of 0 or less.
        if(0 < m_lSaleUid) {
            Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_sale", new String[]{String.valueOf(m_lSaleUid)}, null);
            if (null != cursor) {
                try {
                    if (cursor.moveToFirst()) {
                        DSale sale = InDSale.createInstance(cursor);
                        // Built from what the database holds after the update, not from the
                        // constructor's arguments.
                        objExSaleCstInfo = new ExSaleCstInfo(sale.getDftCstUid(), sale.isDftCstAuthYn());
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        return objExSaleCstInfo;
    }
}
