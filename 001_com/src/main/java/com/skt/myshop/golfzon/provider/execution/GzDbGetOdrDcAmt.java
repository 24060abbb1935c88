/*
 * Sums the discount amounts of the order lines that belong to a set of sale uids. query returns
 * null for a null or empty array. Otherwise cursorQuery joins the uids into an IN list and runs
 * one aggregate SELECT, which gives a one-row cursor with the column dc_amt.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * 특정 주문 할인 금액 구함
 */
public class GzDbGetOdrDcAmt implements DbGetter {
    /**
     * @param arrAgrs : saleUidList
     * @return Cursor : 1건
     */
    @Override
    public Cursor query(Context context, String[] arrAgrs) {
        // An empty uid array gives null rather than a cursor, so callers must check for null
        // before reading.
        return (arrAgrs == null || arrAgrs.length <= 0 ? null : cursorQuery(context, arrAgrs));
    }

    private Cursor cursorQuery(Context context, String[] saleUidList) {
        Trace.DebugDB(">> DbGetOdrList::cursorQuery()");

        MyShopDbOpenHelper dbInstance = MyShopDbOpenHelper.getInstance(context);
        //IN ( 007, 008, 011, 015, 024 )
        String whereClause = " WHERE odr.sale_uid IN (" + TextUtils.join(",", saleUidList) + ")";
        Trace.DebugDB("++ where clauses= " + whereClause);


        // The uids are placed in the IN list as given, so each must already be a numeric literal;
        // for example {"7","8"} becomes IN (7,8). Because of the INNER JOIN on pdt, the sum covers
        // only order lines whose product row exists. When no row matches, SUM returns NULL.
        String queryString = "SELECT sum(odr.dc_amt) AS dc_amt"
                + " FROM odr"
                + " LEFT OUTER JOIN usr USR_"
                + " ON (odr.usr_uid = USR_.usr_uid)"
                + " LEFT OUTER JOIN memo MEMO_"
                + " ON (odr.memo_cd = MEMO_.memo_cd)"
                + " INNER JOIN pdt PDT_"
                + " ON (odr.pdt_uid = PDT_.pdt_uid)"
                + " LEFT OUTER JOIN pdt PDT_SET_"
                + " ON (odr.pdt_set_uid = PDT_SET_.pdt_uid)"
                + " LEFT OUTER JOIN store_tbl TBL_"
                + " ON (odr.tbl_uid = TBL_.tbl_uid)"
                + " LEFT OUTER JOIN odr SET_ODR_"
                + " ON (odr.set_odr_uid = SET_ODR_.odr_uid)"
                + " LEFT OUTER JOIN pdt_std PDT_STD_"
                + " ON (PDT_.pdt_std_uid = PDT_STD_.pdt_std_uid)"
                + whereClause
                + " ORDER BY odr.sale_uid ASC";

        return dbInstance.getReadableDatabase().rawQuery(queryString, null);
    }
}
