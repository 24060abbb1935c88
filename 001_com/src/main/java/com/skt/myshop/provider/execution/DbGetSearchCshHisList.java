/*
 * Reads cash-history (csh_his) rows in one of two ways: by a registration-time window or by a
 * store open date. Each row also gets the user name, memo text and store open time. query chooses
 * the overload from the argument count. Both overloads fetch the shared MyShopDbOpenHelper, run
 * one raw SQL query on the readable database and wrap the resulting Cursor in a MyShopCursor with
 * the measured query time. When the helper is unavailable, no query runs and null is returned.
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

public class DbGetSearchCshHisList implements DbGetterDuration {
    /*
    * csh_his 정보 가져오기
    * @ param :
    * 인자가 2개일 때 - strLastDttm, strInputDttm : 등록 일시 범위
    * 그 외 - openYmd : 개점 일자
    * */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        if(arrArgs == null) throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);

        // Exactly two arguments select the registration-time window query. Any other length takes
        // the open-date query and uses only arrArgs[0], so a three-element array is treated as a
        // single open date.
        return arrArgs.length == 2 ? cursorQuery(context, arrArgs[0], arrArgs[1]) : cursorQuery(context, arrArgs[0]);
    }

    protected MyShopCursor cursorQuery(Context context, String strLastDttm, String strInputDttm) {
        Trace.DebugDB(">> DbGetSearchCshHisList::cursorQuery()");
        Trace.DebugDB("++ strLastDttm = " + strLastDttm + ", strInputDttm = " + strInputDttm);

        MyShopCursor cs = null;
        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

        // Without a helper the method skips the query and returns null, so callers must handle a
        // null cursor as well as an empty one.
        if(dbOpenHelper != null) {
            // These values bind to the two ? marks in order: the first is the exclusive lower
            // bound, the second the inclusive upper bound.
            String [] proj = { strLastDttm, strInputDttm};
            SQLiteDatabase db =  dbOpenHelper.getReadableDatabase();
            long queryTime =  System.currentTimeMillis();

            // The window (last, input] is half-open. If a caller polls with (A,B] and then (B,C],
            // a row registered exactly at B is returned once, by the first call. The outer joins
            // keep cash rows that have no matching user, memo or open record and leave those
            // columns null.
            Cursor cursor = db.rawQuery(
                    "SELECT csh_his.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_DAILY_STS_.std_hms store_open_hms " +
                            "FROM csh_his " +
                            "LEFT OUTER JOIN usr USR_ ON (csh_his.usr_uid = USR_.usr_uid) " +
                            "LEFT OUTER JOIN memo MEMO_ ON (csh_his.memo_uid = MEMO_.memo_uid) " +
                            "LEFT OUTER JOIN (SELECT * FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN' GROUP BY store_open_ymd) AS STORE_DAILY_STS_ ON (csh_his.store_open_ymd = STORE_DAILY_STS_.store_open_ymd) " +
                            "WHERE csh_his.reg_dttm > ? AND csh_his.reg_dttm <= ?",
                    proj);

            // Elapsed milliseconds around the rawQuery call only; MyShopCursor carries this value
            // alongside the cursor.
            queryTime = System.currentTimeMillis() - queryTime;
            cs =  new MyShopCursor(cursor, queryTime);
        }

        return cs;
    }

    protected MyShopCursor cursorQuery(Context context, String openYmd) {
        Trace.DebugDB(">> DbGetSearchCshHisList::cursorQuery()");
        Trace.DebugDB("++ openYmd = " + openYmd);
        MyShopCursor cs = null;
        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

        if(dbOpenHelper != null) {
            // A single value bound to the equality test on csh_his.store_open_ymd.
            String [] proj = { openYmd };
            SQLiteDatabase db =  dbOpenHelper.getReadableDatabase();
            long queryTime =  System.currentTimeMillis();

            // Only 'OPN' rows join from store_daily_sts, one per open date; none leaves
            // store_open_hms null.
            Cursor cursor = db.rawQuery(
                    "SELECT csh_his.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_DAILY_STS_.std_hms store_open_hms " +
                            "FROM csh_his " +
                            "LEFT OUTER JOIN usr USR_ ON (csh_his.usr_uid = USR_.usr_uid) " +
                            "LEFT OUTER JOIN memo MEMO_ ON (csh_his.memo_uid = MEMO_.memo_uid) " +
                            "LEFT OUTER JOIN (SELECT * FROM store_daily_sts WHERE store_wrk_sts_cd = 'OPN' GROUP BY store_open_ymd) AS STORE_DAILY_STS_ ON (csh_his.store_open_ymd = STORE_DAILY_STS_.store_open_ymd) " +
                            "WHERE csh_his.store_open_ymd = ?",
                    proj);

            queryTime = System.currentTimeMillis() - queryTime;
            cs =  new MyShopCursor(cursor, queryTime);
        }

        return cs;
    }
}
