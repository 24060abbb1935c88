/*
 * Lists the other tables that share a group with a given table. query parses the single table uid.
 * cursorQuery selects each tbl_uid in store_tbl whose tbl_grp_num equals that table's own group
 * number and leaves out the table itself. The cursor is returned with the time the rawQuery call
 * took.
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
 * 동일한 그룹에 포함된 테이블 리스트를 가져오기 위한 클래스
 */
public class DbGetStoreTblOtherGrpList implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context oContext, String[] arrArgs) {

        // Only exactly one argument, the table uid, is accepted.
        if (arrArgs == null || arrArgs.length != 1) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        // Non-numeric text makes parseLong throw NumberFormatException before any query runs.
        long lStoreTblUid = Long.parseLong(arrArgs[0]);
        return cursorQuery(oContext, lStoreTblUid);
    }

    /**
     * 동일한 그룹에 포함된 테이블 리스트를 가져오기 위해 사용하는 sql 함수
     *
     * @param oContext 컨텍스트 정보
     * @param lStoreTblUid 테이블고유번호
     * @return MyShopCursor
     */
    protected MyShopCursor cursorQuery(Context oContext, long lStoreTblUid) {
        Trace.DebugDB(">> DbGetStoreTblOtherGrpList::cursorQuery()");
        Trace.DebugDB("++ lStoreTblUid=" + lStoreTblUid);

        // MyShop의 기본 데이터베이스를 사용한다.
        MyShopDbOpenHelper oMyShopDbHelper = MyShopDbOpenHelper.getInstance(oContext);
        MyShopCursor myShopCursor = null;

        // If no store_tbl row has the given uid, the subquery yields NULL; "= NULL" matches
        // nothing, so the cursor is empty. The given table is excluded by IS NOT, and its own row
        // is never returned.
        if (oMyShopDbHelper != null) {

            SQLiteDatabase db = oMyShopDbHelper.getReadableDatabase();

            // 시작시간을 세팅한다.
            long timeStart = System.currentTimeMillis();;

            // 쿼리문 실행
            Cursor cursor = db.rawQuery("SELECT store_tbl.tbl_uid FROM store_tbl "
                    + "WHERE store_tbl.tbl_uid IS NOT " + lStoreTblUid
                    + " AND store_tbl.tbl_grp_num = (SELECT tbl_grp_num FROM store_tbl WHERE tbl_uid = ?)",
                    new String[] { Long.toString(lStoreTblUid) });

            // 소요시간을 계산한다.
            long durationMilis = System.currentTimeMillis() - timeStart;
            myShopCursor = new MyShopCursor(cursor, durationMilis);
        }

        return myShopCursor;
    }

}
