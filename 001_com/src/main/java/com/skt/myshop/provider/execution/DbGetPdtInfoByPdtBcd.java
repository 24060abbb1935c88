/*
 * Looks up in-use products by barcode through the shared ProductSelectQuery select. query requires
 * exactly one argument and passes it through as text. cursorQuery escapes the barcode into a WHERE
 * clause that also requires use_tp 'Y'. It then runs the select on the readable database and wraps
 * the cursor with the query's elapsed milliseconds.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.provider.query.ProductSelectQuery;

//바코드로 상품 정보 조회하기 위한 SQL 쿼리
public class DbGetPdtInfoByPdtBcd implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        // 파라미터 체크 (1개)
        if(arrArgs == null || arrArgs.length != 1) {
            // This throws only for a null array or a wrong argument count. A null element passes
            // here and is handled in cursorQuery.
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        // 데이터 정보로 커서 생성
        return cursorQuery(context, arrArgs[0]);
    }

    private MyShopCursor cursorQuery(Context context, String strPdtBcd) {
        Trace.DebugDB(">> DbGetPdtInfoByPdtBcd::cursorQuery()");
        Trace.DebugDB("++ pdtBcd = " + strPdtBcd);

        //1 DB 인스턴스 얻기
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor insensitiveCursor = null;

        // A null or empty barcode returns null without querying. A product that has this barcode
        // but use_tp other than 'Y' still yields an empty cursor, not null.
        if(strPdtBcd != null && strPdtBcd.length() != 0) {
            //where
            String where = "";

            //상품 바코드
            where = " WHERE PDT_.pdt_bcd = " + DatabaseUtils.sqlEscapeString(strPdtBcd);
            where += " AND PDT_.use_tp = 'Y'";

            // DatabaseUtils.sqlEscapeString wraps the barcode in single quotes and doubles any
            // quote inside it, so 88'01 becomes '88''01'. If the helper is null, the method
            // returns null even for a valid barcode.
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

        } else {
            insensitiveCursor = null;
        }
        return insensitiveCursor;
    }

}
