/*
 * Fetches the total supply, VAT and tip amounts for one sale id and puts them in an
 * ExOdrAmtSumInfo. The constructor checks the id and turns it into the selection arguments, so
 * _execute only runs the "get_odr_amt_sum_info_by_sale_uid" query and copies its columns.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.response.ExOdrAmtSumInfo;

import java.util.ArrayList;

public class DbReqGetOdrAmtSumInfoBySaleUid extends AbstractDbRequestGet<ExOdrAmtSumInfo> {

    /**
     * Returns an empty list, so this request names no table URI.
     */
    public static ArrayList<Uri> getWatchingContentUri() {
        return new ArrayList<Uri>();
    }

    private String []  m_arrSaleUidList;

    public DbReqGetOdrAmtSumInfoBySaleUid(Context context, int reqId, long saleUid, Handler handler) {
        super(context, reqId, handler);
        // Zero or negative ids are rejected at construction. For example, 0 throws
        // IllegalArgumentException before any query runs.
        if(saleUid <= 0)
            throw new IllegalArgumentException("saleUid must > 0");
        m_arrSaleUidList = new String[] { String.valueOf(saleUid) };
    }

    @Override
    protected ExOdrAmtSumInfo _execute() {
        // The result is created before the query, so a null cursor or an empty result still
        // returns a non-null object in its initial state.
        ExOdrAmtSumInfo ret = new ExOdrAmtSumInfo();

        Cursor cursor = null;

        ContentResolver cr = getContext().getContentResolver();

        cursor = cr.query(DbConst.GETTER_URI, null,"get_odr_amt_sum_info_by_sale_uid", m_arrSaleUidList, null);

        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // setAmtData is called once per row with the three totals, each read by column
                    // name as a long.
                    ret.setAmtData(cursor.getLong(cursor.getColumnIndex("tot_sply_amt")),
                            cursor.getLong(cursor.getColumnIndex("tot_vat_amt")),
                            cursor.getLong(cursor.getColumnIndex("tot_tip_amt")));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return ret;
    }
}
