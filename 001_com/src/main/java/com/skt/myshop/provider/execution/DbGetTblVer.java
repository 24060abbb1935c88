/*
 * Reads rows of store_tbl_ver, either all of them or only those whose tbl_uid is in a given list.
 * query forwards its arguments unchanged. cursorQuery builds an IN clause with one placeholder per
 * argument, then runs and times the rawQuery call.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import java.util.Arrays;

/**
 * DB를 직접 access 하여 테이블 버전 리스트를 가져오기 위한 실행 클래스
 */
public class DbGetTblVer implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context oContext, String[] arrArgs) {
        return cursorQuery(oContext, arrArgs);
    }

    private MyShopCursor cursorQuery(Context oContext, String[] arrArgs) {
        Trace.DebugDB(">> DbGetTblUseCnt::cursorQuery()");

        // MyShop의 기본 데이터베이스를 사용한다.
        MyShopDbOpenHelper oMyShopDbHelper = MyShopDbOpenHelper.getInstance(oContext);
        MyShopCursor myShopCursor = null;

        String where = "";
        String[] selectionArgs = null;

        // A null or empty array leaves where empty and selectionArgs null, so the query returns
        // the whole table.
        if (arrArgs != null && arrArgs.length > 0) {
            String[] placeholders = new String[arrArgs.length];
            // Example: three uids give the placeholders ?,?,? and the clause WHERE tbl_uid IN
            // (?,?,?), and the array itself is bound to them in order.
            Arrays.fill(placeholders, "?");
            where = " WHERE tbl_uid IN (" + TextUtils.join(",", placeholders) + ") ";
            selectionArgs = arrArgs;
        }

        if (oMyShopDbHelper != null) {

            SQLiteDatabase db = oMyShopDbHelper.getReadableDatabase();

            // 시작시간을 세팅한다.
            long timeStart = System.currentTimeMillis();;

            // 쿼리문 실행
            Cursor cursor = db.rawQuery("SELECT *  " +
                            "FROM store_tbl_ver " + where,
                    selectionArgs);

            // 소요시간을 계산한다.
            long durationMilis = System.currentTimeMillis() - timeStart;
            myShopCursor = new MyShopCursor(cursor, durationMilis);
        }

        return myShopCursor;
    }
}
