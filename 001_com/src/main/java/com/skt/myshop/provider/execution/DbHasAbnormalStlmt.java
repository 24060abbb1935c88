package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * 이상정산이 있는지 확인하기 위한 실행 클래스
 */
public class DbHasAbnormalStlmt implements DbGetterDuration {

    /**
     * The arguments are ignored and may be null.
     */
    @Override
    public MyShopCursor query(Context oContext, String[] arrArgs) {
        return cursorQuery(oContext);
    }

    /**
     * 이상정산이 있는지 확인하기 위해 사용하는 sql 함수
     *
     * @param oContext 컨텍스트 정보
     * @return MyShopCursor
     */
    protected MyShopCursor cursorQuery(Context oContext) {
        Trace.DebugDB(">> DbHasAbnormalStlmt::cursorQuery()");

        // MyShop의 기본 데이터베이스를 사용한다.
        MyShopDbOpenHelper oMyShopDbHelper = MyShopDbOpenHelper.getInstance(oContext);
        MyShopCursor myShopCursor = null;

        if (oMyShopDbHelper != null) {

            // The answer is whether the cursor has any rows. Each row is the uid of a settlement
            // whose stlmt_sts_tp equals '0'.
            SQLiteDatabase db = oMyShopDbHelper.getReadableDatabase();

            // 시작시간을 세팅한다.
            long timeStart = System.currentTimeMillis();;

            // 쿼리문 실행
            Cursor cursor = db.rawQuery("SELECT stlmt_uid FROM stlmt WHERE stlmt_sts_tp = '0'", null);

            // 소요시간을 계산한다.
            long durationMilis = System.currentTimeMillis() - timeStart;
            myShopCursor = new MyShopCursor(cursor, durationMilis);
        }

        // Null means the helper was unavailable. This is different from an empty cursor, which
        // means no such settlement exists.
        return myShopCursor;
    }

}
