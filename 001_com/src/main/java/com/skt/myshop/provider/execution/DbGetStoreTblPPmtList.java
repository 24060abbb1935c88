/*
 * Finds the tables linked to one sale through sale_tbl rows with sale_to_ymd '0', and returns each
 * with its group number. query parses the single sale uid. cursorQuery selects the store_tbl rows
 * whose tbl_uid appears in those sale_tbl rows, and wraps the cursor with the rawQuery time.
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
 * 로컬 데이터 베이스로부터 해당 판매와 연관된 테이블고유번호와 그룹번호를 불러오는 클래스
 */
public class DbGetStoreTblPPmtList implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context oContext, String[] arrArgs) {

        // Only one argument, the sale uid, is accepted; a null array or any other length is
        // rejected.
        if (arrArgs == null || arrArgs.length != 1) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        // Non-numeric text makes parseLong throw NumberFormatException here.
        long saleUid = Long.parseLong(arrArgs[0]);
        return cursorQuery(oContext, saleUid);
    }

    /**
     * 해당 판매와 연관된 테이블고유번호와 그룹번호를 불러오는 함수
     *
     * @param oContext 컨텍스트 정보
     * @param saleUid 판매고유번호
     * @return MyShopCursor
     */
    protected MyShopCursor cursorQuery(Context oContext, long saleUid) {
        Trace.DebugDB(">> DbGetStoreTblPPmtList::cursorQuery()");
        Trace.DebugDB("++ saleUid=" + saleUid);

        // MyShop의 기본 데이터베이스를 사용한다.
        MyShopDbOpenHelper oMyShopDbHelper = MyShopDbOpenHelper.getInstance(oContext);
        MyShopCursor myShopCursor = null;

        // Because the filter is an IN subquery, a table linked by several matching sale_tbl rows
        // still appears once. A sale with no matching rows yields an empty cursor.
        if (oMyShopDbHelper != null) {

            SQLiteDatabase db = oMyShopDbHelper.getReadableDatabase();

            // 시작시간을 세팅한다.
            long timeStart = System.currentTimeMillis();

            // 쿼리문 실행
            Cursor cursor = db.rawQuery("SELECT store_tbl.tbl_uid, store_tbl.tbl_grp_num FROM store_tbl "
                    + "WHERE store_tbl.tbl_uid IN (SELECT tbl_uid FROM sale_tbl "
                    + "WHERE sale_to_ymd = '0' AND sale_uid = " + saleUid + ")", null);

            // 소요시간을 계산한다.
            long durationMilis = System.currentTimeMillis() - timeStart;
            myShopCursor = new MyShopCursor(cursor, durationMilis);

        }

        // Null when the helper could not be obtained.
        return myShopCursor;
    }

}
