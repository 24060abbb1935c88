/*
 * Lists pdt_ctg rows ordered by otpt_odr ascending, optionally filtered to shown and/or usable
 * categories. query requires exactly two arguments and parses them as booleans. The first selects
 * usable only and the second selects shown only. cursorQuery builds the WHERE clause from these
 * flags, runs SELECT * on the readable database and wraps the cursor with the query's elapsed
 * milliseconds.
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

public class DbGetPdtCtgList implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        // 파라미터 체크 (2개)
        if(arrArgs == null || arrArgs.length != 2) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        // 데이터 정보로 커서 생성
        return cursorQuery(context, Boolean.parseBoolean(arrArgs[0]), Boolean.parseBoolean(arrArgs[1]));
    }

    private MyShopCursor cursorQuery(Context context, boolean isUsableOnly, boolean isShownOnly) {
        Trace.DebugDB(">> DbGetPdtCtgList::cursorQuery()");
        Trace.DebugDB("++ isUsableOnly = " + isUsableOnly + ", isShownOnly = " + isShownOnly);

        //1 DB 인스턴스 얻기
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);

        MyShopCursor insensitiveCursor = null;
        if(dbHelper != null) {
            //where
            String where = "";
            // A category counts as shown when pdt_ctg_tp is NULL or '0'.
            if(isShownOnly) {
                where = "(pdt_ctg.pdt_ctg_tp IS NULL OR pdt_ctg.pdt_ctg_tp = '0')";
            }
            if(isUsableOnly) {
                // " AND " is added only when an earlier clause exists, so a lone condition never
                // starts with AND.
                if(!TextUtils.isEmpty(where)) {
                    where += " AND ";
                }
                where += "pdt_ctg.use_tp = 'Y'";
            }

            // The WHERE prefix is added only when a filter was set, with a leading space so it
            // joins cleanly after "pdt_ctg". With both flags true the clause becomes " WHERE
            // (pdt_ctg.pdt_ctg_tp IS NULL OR pdt_ctg.pdt_ctg_tp = '0') AND pdt_ctg.use_tp = 'Y'".
            // With both flags false it stays empty and every row is returned.
            if(!TextUtils.isEmpty(where)) {
                where = " WHERE " + where;
            }
            Trace.DebugDB("++ where = " + where);

            //2 DB Open 확보
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            //3 DB Get 처리
            //거래 시작시간
            long lTransStartTime = System.currentTimeMillis();
            //카테고리 정보
            Cursor cursor = db.rawQuery("SELECT * FROM pdt_ctg" + where + " ORDER BY pdt_ctg.otpt_odr ASC", null);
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
