/*
 * Reads sales whose end stamp falls in a half-open time window, whose sale_amt is zero and that
 * have no settlement in status '9'. Each row gets the user name, memo text and POS name. query
 * checks the arguments and passes them to cursorQuery. cursorQuery runs one raw query on the
 * shared helper's readable database and wraps the cursor with its elapsed time.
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

public class DbGetSearchOdrCnclSaleListByDttm implements DbGetterDuration {
    /*
    * 주문취소 매출 정보 가져오기
    * @ param :
    * strLastStdDttm - 마지막으로 업데이트된 일자
    * strClsDttm - 가져올 데이터 종료 일자
    * */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        // Anything other than exactly two strings is rejected with DB_ERR_CODE_INVALID_REQUEST
        // before the database is touched.
        if(arrArgs == null || arrArgs.length != 2)
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);

        return cursorQuery(context, arrArgs[0], arrArgs[1]);
    }

    protected MyShopCursor cursorQuery(Context context, String strLastStdDttm, String strClsDttm) {
        Trace.DebugDB(">> DbGetSearchOdrCnclSaleListByDttm::cursorQuery()");
        Trace.DebugDB("++ strLastStdDttm = " + strLastStdDttm + ", strClsDttm = " + strClsDttm);

        MyShopCursor cs = null;
        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

        // If the helper is missing, no query runs and null is returned.
        if(dbOpenHelper != null) {
            String [] proj = { strLastStdDttm, strClsDttm, };
            SQLiteDatabase db =  dbOpenHelper.getReadableDatabase();
            long queryTime =  System.currentTimeMillis();

            // sale_to_ymd || sale_to_hms joins date and time into one string and compares it as
            // text, so the window follows time order only when both parts have fixed widths. The
            // lower bound is exclusive and the upper inclusive. A sale that has any stlmt row with
            // stlmt_sts_tp '9' is excluded by NOT EXISTS, whatever its other settlements.
            Cursor cursor = db.rawQuery(
                    "SELECT sale.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_POS.pos_nm pos_nm " +
                    "FROM sale " +
                    "LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid) " +
                    "LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd) " +
                    "LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid) " +
                    "WHERE (sale.sale_to_ymd || sale.sale_to_hms > ? AND sale.sale_to_ymd || sale.sale_to_hms <= ?) " +
                    "AND (sale.sale_amt = 0) " +
                    "AND (NOT EXISTS (SELECT * FROM stlmt WHERE sale.sale_uid=stlmt.sale_uid AND stlmt.stlmt_sts_tp = '9'))" ,
                    proj);

            queryTime = System.currentTimeMillis() - queryTime;
            cs =  new MyShopCursor(cursor, queryTime);
        }

        return cs;
    }
}
