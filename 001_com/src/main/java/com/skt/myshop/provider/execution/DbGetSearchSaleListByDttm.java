/*
 * Reads sales that fall in a time window and have at least one settlement with status '9'. Each
 * sale gets the user name, memo text and POS name. query requires exactly two strings, the window
 * start and end. cursorQuery binds them twice, once for the end-stamp test and once for the
 * start-stamp test, runs one raw query and wraps the cursor with its elapsed time. A missing
 * database helper yields null.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetSearchSaleListByDttm implements DbGetterDuration {
    /*
    * 매출 정보 가져오기
    * @ param :
    * strLastStdDttm - 마지막으로 업데이트된 일자
    * strClsDttm - 가져올 데이터 종료 일자
    * */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        if(arrArgs == null || arrArgs.length != 2)
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);

        return cursorQuery(context, arrArgs[0], arrArgs[1]);
    }

    protected MyShopCursor cursorQuery(Context context, String strLastStdDttm, String strClsDttm) {
        Trace.DebugDB(">> DbGetSearchSaleListByDttm::cursorQuery()");
        Trace.DebugDB("++ strLastStdDttm = " + strLastStdDttm + ", strClsDttm = " + strClsDttm);

        MyShopCursor cs = null;
        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

        if(dbOpenHelper != null) {
            // Four values fill four ? marks in order. The first pair bounds the end stamp. The
            // second pair repeats the same values to bound the start stamp.
            String [] proj = { strLastStdDttm, strClsDttm, strLastStdDttm, strClsDttm, };
            SQLiteDatabase db =  dbOpenHelper.getReadableDatabase();
            long queryTime =  System.currentTimeMillis();

            // A sale matches when its end stamp lies in (last, cls]. It also matches when
            // sale_to_ymd is '0' and its start stamp lies between last and cls, with both ends
            // included. Either way it needs an stlmt row with stlmt_sts_tp '9'. Stamps are
            // date||time text compared as strings.
            Cursor cursor = db.rawQuery(
                    "SELECT sale.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_POS.pos_nm pos_nm " +
                    "FROM sale " +
                    "LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid) " +
                    "LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd) " +
                    "LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) " +
                    "WHERE ((sale.sale_to_ymd || sale.sale_to_hms > ? AND sale.sale_to_ymd || sale.sale_to_hms <= ?) " +
                    "OR ((sale.sale_from_ymd || sale.sale_from_hms BETWEEN ? AND ?) AND (sale.sale_to_ymd = '0'))) " +
                    "AND (EXISTS (SELECT * FROM stlmt WHERE sale.sale_uid=stlmt.sale_uid AND stlmt.stlmt_sts_tp = '9'))" ,
                    proj);

            queryTime = System.currentTimeMillis() - queryTime;
            cs =  new MyShopCursor(cursor, queryTime);
        }

        return cs;
    }
}
