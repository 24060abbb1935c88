/*
 * Fetches one product by uid through the shared ProductSelectQuery select, restricted by a WHERE
 * clause on PDT_.pdt_uid. query requires exactly one argument and parses it as a long. cursorQuery
 * returns null for a non-positive uid or a null helper. Otherwise it wraps the resulting cursor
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
import com.skt.myshop.provider.query.ProductSelectQuery;

public class DbGetPdtInfo implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        // 파라미터 체크 (1개)
        if(arrArgs == null || arrArgs.length != 1) {
            // This throws for a null array or a wrong argument count. A non-numeric argument makes
            // Long.parseLong throw NumberFormatException instead.
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        // 데이터 정보로 커서 생성
        return cursorQuery(context, Long.parseLong(arrArgs[0]));
    }

    private MyShopCursor cursorQuery(Context context, long lPdtUid) {
        Trace.DebugDB(">> DbGetPdtInfo::cursorQuery()");
        Trace.DebugDB("++ pdtUid = " + lPdtUid);

        //1 DB 인스턴스 얻기
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);

        MyShopCursor insensitiveCursor = null;
        // Zero and negative uids return null without touching the database, even before the helper
        // is checked.
        if(lPdtUid <= 0 ) {
            insensitiveCursor = null;
        } else {
            //where
            String where = "";
            //상품고유식별번호
            if(lPdtUid > 0L) {
                where = " WHERE PDT_.pdt_uid = " + lPdtUid;
            }
            // For uid 42 the clause is " WHERE PDT_.pdt_uid = 42". It names the alias PDT_, so
            // that alias has to match the one in the statement ProductSelectQuery builds.
            if(dbHelper != null) {
                //2 DB Open 확보
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                //3 DB Get 처리
                //거래 시작시간
                long lTransStartTime = System.currentTimeMillis();
                //상품 테이블 Select 기본
                Cursor cursor = new ProductSelectQuery().getSelectCursor(db, where, null);
                //거래 종료시간
                long lTransFinishTime = System.currentTimeMillis();
                //거래 소요시간
                long lTransDuration = lTransFinishTime - lTransStartTime;

                //4 Cursor 생성하여 반환
                insensitiveCursor = new MyShopCursor(cursor, lTransDuration);
            }
        }
        return insensitiveCursor;
    }

}
