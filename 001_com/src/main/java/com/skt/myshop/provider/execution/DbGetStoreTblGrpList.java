/*
 * Returns the tbl_uid of every store_tbl row whose tbl_grp_num equals one group number. query
 * checks and parses the single argument. cursorQuery then opens the shared readable database, runs
 * the SELECT, and wraps the cursor together with the milliseconds the rawQuery call took.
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

/**
 * 매장 테이블 그룹 리스트 정보를 가져오기 위한 클래스
 */
public class DbGetStoreTblGrpList implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context oContext, String[] arrArgs) {

        // Only exactly one argument, the group number, is accepted; a null array or any other
        // length is rejected as an invalid request before any database work.
        if (arrArgs == null || arrArgs.length != 1) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        // parseInt throws NumberFormatException for text that is not a decimal int, e.g. "3" gives
        // 3 but "3.0" fails.
        int storeTblGrpNum = Integer.parseInt(arrArgs[0]);
        return cursorQuery(oContext, storeTblGrpNum);
    }

    protected MyShopCursor cursorQuery(Context oContext, int storeTblGrpNum) {
        Trace.DebugDB(">> DbGetStoreTblGrpList::cursorQuery()");
        Trace.DebugDB("++ storeTblGrpNum=" + storeTblGrpNum);

        // MyShop의 기본 데이터베이스를 사용한다.
        MyShopDbOpenHelper oMyShopDbHelper = MyShopDbOpenHelper.getInstance(oContext);
        MyShopCursor myShopCursor = null;

        // If no helper instance can be obtained, the method returns null instead of a cursor, so
        // callers must handle null.
        if (oMyShopDbHelper != null) {

            SQLiteDatabase db = oMyShopDbHelper.getReadableDatabase();

            // 시작시간을 세팅한다.
            long timeStart = System.currentTimeMillis();;

            // 쿼리문 실행
            Cursor cursor = db.rawQuery("SELECT store_tbl.tbl_uid FROM store_tbl "
                    + "WHERE store_tbl.tbl_grp_num = " + storeTblGrpNum, null);

            // 소요시간을 계산한다.
            long durationMilis = System.currentTimeMillis() - timeStart;
            myShopCursor = new MyShopCursor(cursor, durationMilis);
        }

        return myShopCursor;
    }
}
