/*
 * Returns every row and column of db_svc_auth as a cursor, together with the time the rawQuery
 * call took. query ignores its arguments, including a null array, and goes straight to
 * cursorQuery.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * DB를 직접 access 하여 서비스 권한 정보를 획득하기 위한 실행 클래스
 */
public class DbGetSvcAuth implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context oContext, String[] arrArgs) {
        return cursorQuery(oContext);
    }

    protected MyShopCursor cursorQuery(Context oContext) {
        // The logged label reads DbGetUsr::cursorQuery, so log lines from this query appear under
        // that text.
        Trace.DebugDB(">> DbGetUsr::cursorQuery()");

        // MyShop의 기본 데이터베이스를 사용한다.
        MyShopDbOpenHelper oMyShopDbHelper = MyShopDbOpenHelper.getInstance(oContext);
        MyShopCursor myShopCursor = null;

        // Without a helper the method returns null instead of a cursor.
        if (oMyShopDbHelper != null) {

            SQLiteDatabase db = oMyShopDbHelper.getReadableDatabase();

            // 시작시간을 세팅한다.
            long timeStart = System.currentTimeMillis();;

            // 쿼리문 실행
            Cursor cursor = db.rawQuery("SELECT * FROM db_svc_auth", null);

            // 소요시간을 계산한다.
            long durationMilis = System.currentTimeMillis() - timeStart;
            myShopCursor = new MyShopCursor(cursor, durationMilis);
        }

        return myShopCursor;
    }

}
