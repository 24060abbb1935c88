/*
 * Reads order (odr) rows for a given list of sale uids, oldest odr_uid first. Each row is joined
 * with user, memo, product, set product, table and product-standard details. query rejects a null
 * array and hands the array to cursorQuery. cursorQuery builds an IN clause with one placeholder
 * per uid through makePlaceholders and passes the same array as the bind arguments. The result is
 * wrapped with its query time.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetSearchOdrList implements DbGetterDuration {
    /*
    * ODR 정보 가져오기
    * @ param : String[] saleUidList - sale uid 목록
    * */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        // Only a null array is rejected; the number of uids is not checked.
        if(arrArgs == null)
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);

        return cursorQuery(context, arrArgs);
    }

    protected MyShopCursor cursorQuery(Context context, String[] saleUidList) {
        Trace.DebugDB(">> DbGetSearchSaleList::cursorQuery()");

        MyShopCursor cs = null;
        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

        if(dbOpenHelper != null) {
            String where =  null;

            // One ? per sale uid, so saleUidList binds directly, position by position, as the
            // rawQuery arguments below.
            if(saleUidList != null) {
                where = " WHERE odr.sale_uid IN ( " + makePlaceholders(saleUidList.length) + " )";
            }

            SQLiteDatabase db =  dbOpenHelper.getReadableDatabase();
            long queryTime =  System.currentTimeMillis();

            // In SQLite, || with NULL yields NULL, so IFNULL falls back to the bare name when the
            // product has no standard abbreviation. For example, product 'X' with abbreviation 'L'
            // gives 'X(L)', and without one gives 'X'. The pdt table is joined twice: once for the
            // ordered product and once, as PDT_SET_, for its set product.
            Cursor cursor = db.rawQuery(
                    "SELECT odr.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, " +
                            "IFNULL(PDT_.pdt_nm||'('||PDT_STD_.pdt_std_abv||')', PDT_.pdt_nm) pdt_nm, " +
                            "PDT_SET_.pdt_nm pdt_set_nm, " +
                            "TBL_.tbl_nm tbl_nm, " +
                            "PDT_.pdt_tp pdt_tp, " +
                            "PDT_STD_.pdt_std_abv std_abv " +
                            "FROM odr " +
                            "LEFT OUTER JOIN usr USR_ ON (odr.usr_uid = USR_.usr_uid) " +
                            "LEFT OUTER JOIN memo MEMO_ ON (odr.memo_cd = MEMO_.memo_cd) " +
                            "LEFT OUTER JOIN pdt PDT_ ON (odr.pdt_uid = PDT_.pdt_uid) " +
                            "LEFT OUTER JOIN pdt PDT_SET_ ON (odr.pdt_set_uid = PDT_SET_.pdt_uid) " +
                            "LEFT OUTER JOIN store_tbl TBL_ ON (odr.tbl_uid = TBL_.tbl_uid) " +
                            "LEFT OUTER JOIN pdt_std PDT_STD_ ON (PDT_.pdt_std_uid = PDT_STD_.pdt_std_uid)" +
                            where +
                            " ORDER BY odr.odr_uid ASC" ,
                    saleUidList);

            queryTime = System.currentTimeMillis() - queryTime;
            cs =  new MyShopCursor(cursor, queryTime);
        }

        return cs;
    }

    /**
     * Builds count question marks joined by commas for an IN clause: count 3 gives "?,?,?" and
     * count 0 gives an empty string.
     */
    private static String makePlaceholders(int count) {
        String[] marks = new String[count];
        for (int i = 0; i < count; i++) {
            marks[i] = "?";
        }
        return TextUtils.join(",", marks);
    }
}
