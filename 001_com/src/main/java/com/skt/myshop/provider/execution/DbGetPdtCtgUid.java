/*
 * Returns each category uid in pdt_ctg_cfg that is linked to at least one pdt row with use_tp 'Y'.
 * GROUP BY makes each uid appear once. query ignores its arguments, and cursorQuery runs the
 * single raw query on the readable database. The cursor is wrapped with the query's elapsed
 * milliseconds, or null is returned when the helper is unavailable.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetPdtCtgUid implements DbGetterDuration {

    /**
     * arrArgs is never read, so any array, including null, is accepted.
     */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        //Args 사용되지 않음
        return cursorQuery(context);
    }

    private MyShopCursor cursorQuery(Context context) {
        Trace.DebugDB(">> DbGetPdtCtgUid::cursorQuery()");

        //1 DB 인스턴스 얻기
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);

        MyShopCursor insensitiveCursor = null;
        if(dbHelper != null) {
            //2 DB Open 확보
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            //3 DB Get 처리
            //거래 시작시간
            long lTransStartTime = System.currentTimeMillis();

            //사용 상품이 있는 카테고리 리스트
            Cursor cursor = db.rawQuery("SELECT pdt_ctg_uid FROM pdt_ctg_cfg  WHERE pdt_uid IN (SELECT pdt_uid FROM pdt WHERE use_tp = 'Y') GROUP BY pdt_ctg_uid", null);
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
