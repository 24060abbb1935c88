package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * Returns every pdt_kchn_print row, ordered by pdt_uid; rows sharing a pdt_uid come back in no
 * fixed order.
 */
public class DbGetPdtKchnPrintList implements DbGetterDuration {

    /**
     * The arguments are ignored, so null is accepted.
     */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        // 데이터 정보로 커서 생성
        return cursorQuery(context);
    }

    /**
     * <PRE>
     * PDT_KCHN_PRINT 테이블에 있는 데이터를 모두 조회한다.
     *
     * @return MyShopCursor
     * </PRE>
     */
    private MyShopCursor cursorQuery(Context context) {
        Trace.DebugDB(">> DbGetPdtKchnPrintList::cursorQuery()");
        //1. DB 인스터스 얻기
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor insensitiveCursor = null;
        // With no helper instance the result is null, not an empty cursor.
        if (dbHelper != null) {
            //2. DB Opne 확보
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            //3. DB Get 처리
            //거래 시작시간
            long lTransStartTime = System.currentTimeMillis();
            //주방프린터 설정정보를 모두 리스트처리 한다.
            Cursor cursor = db.rawQuery("SELECT * FROM pdt_kchn_print ORDER BY pdt_uid", null);
            //거래 종료시간
            long lTransFinishTime = System.currentTimeMillis();
            //거래 소요시간
            long lTransDuration = lTransFinishTime - lTransStartTime;

            //4. Cursor 생성하여 반환
            insensitiveCursor = new MyShopCursor(cursor, lTransDuration);
        }
        return insensitiveCursor;
    }
}
