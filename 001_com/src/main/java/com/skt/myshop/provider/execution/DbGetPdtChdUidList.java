/*
 * Returns a cursor over the distinct child product uids in pdt_set whose matching pdt row has
 * use_tp 'Y'. query ignores its arguments and hands off to cursorQuery, which gets the shared open
 * helper and runs one raw query on the readable database. It wraps the cursor in a MyShopCursor
 * together with the milliseconds the rawQuery call took.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetPdtChdUidList implements DbGetterDuration {

    /**
     * arrArgs is never read, so any array, including null, is accepted.
     */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        //인자사용되지 않음
        return cursorQuery(context);
    }

    private MyShopCursor cursorQuery(Context context) {
        Trace.DebugDB(">> DbGetPdtChdList::cursorQuery()");

        //1 DB 인스턴스 얻기
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);

        MyShopCursor insensitiveCursor = null;
        // If the helper is null, no query runs and null is returned, so callers must check for
        // null.
        if(dbHelper != null) {
            //2 DB Open 확보
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            //3 DB Get 처리
            //거래 시작시간
            long lTransStartTime = System.currentTimeMillis();

            //사용 중인 자식 상품 목록
            Cursor cursor = db.rawQuery("SELECT DISTINCT pdt_set.chd_pdt_uid  FROM pdt_set  INNER JOIN pdt _PDT  WHERE ( pdt_set.chd_pdt_uid = _PDT.pdt_uid AND _PDT.use_tp = 'Y')", null);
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
