/*
 * Counts the in-use products configured under one category and returns a single-row cursor with
 * the column pdt_count. query requires exactly one argument and parses it as a long. cursorQuery
 * then builds the statement around that uid, runs it on the readable database and wraps the cursor
 * with the query's elapsed milliseconds.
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

public class DbGetPdtCountByPdtCtgUid implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        //Parameter 확인.
        if(arrArgs == null || arrArgs.length != 1) {
            // This throws for a null array or a wrong argument count. A non-numeric argument gets
            // past this check, but Long.parseLong then throws NumberFormatException.
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }
        //Cursor Query문 생성
        return cursorQuery(context, Long.parseLong(arrArgs[0]));
    }

    private MyShopCursor cursorQuery(Context context, long lPdtCtgUid) {
        Trace.DebugDB(">> DbGetPdtCtgCheckChildPdt::cursorQuery()");
        Trace.DebugDB("++ lPdtCtgUid = " + lPdtCtgUid);

        //1 DB 인스턴스 얻기
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);

        MyShopCursor insensitiveCursor = null;
        if(dbHelper != null) {
            //2 DB Open 확보
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            //3 DB Get 처리
            //거래 시작시간
            long lTransStartTime = System.currentTimeMillis();

            // The uid is inserted as a long literal. The inner join on CTG_ only matches a
            // category row with use_tp 'Y', and COUNT without GROUP BY always yields one row. So
            // an unused or absent category gives pdt_count 0, not an empty cursor. Example:
            // category 7 holding products 1, 2 and 3, where product 3 has use_tp 'N', gives
            // pdt_count 2.
            String strQuery =
                " SELECT COUNT(pdt.pdt_uid) pdt_count " +
                " FROM pdt " +
                " INNER JOIN pdt_CTG CTG_ " +
                " ON(CTG_ .pdt_ctg_uid = " + lPdtCtgUid + " AND CTG_.use_tp = 'Y')" +
                " INNER JOIN pdt_ctg_cfg CTG_CFG_" +
                " ON(CTG_.pdt_ctg_uid = CTG_CFG_.pdt_ctg_uid AND CTG_CFG_.pdt_uid = pdt.pdt_uid )" +
                " WHERE pdt.use_tp = 'Y'";

            //상품 카테고리에 속한 사용 상품 수
            Cursor cursor = db.rawQuery(strQuery, null);
            //거래 종료시간
            long lTransFinishTime = System.currentTimeMillis();
            //거래 소요시간
            long lTransDuration = lTransFinishTime - lTransStartTime;

            //4 Cursor 생성하여 반환
            insensitiveCursor = new MyShopCursor(cursor, lTransDuration);
        }
        return insensitiveCursor;
    }
}
