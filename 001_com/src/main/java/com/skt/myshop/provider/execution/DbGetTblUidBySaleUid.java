/*
 * Returns the distinct table uids that have orders in odr for a given sale. query rejects only a
 * null array. cursorQuery passes the array unchanged to rawQuery as the bind arguments for the
 * query's single placeholder.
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
 * Implements the DbGetterDuration query entry point for looking up order tables by sale uid.
 */
public class DbGetTblUidBySaleUid implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context oContext, String[] arrArgs) {

        // Only null is refused here; the array's length is not checked, and its first value binds
        // to the one ? in the query.
        if (arrArgs == null) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        return cursorQuery(oContext, arrArgs);
    }

    protected MyShopCursor cursorQuery(Context oContext, String[] saleUid) {
        Trace.DebugDB(">> DbGetTblUidBySaleUid::cursorQuery()");

        // MyShop의 기본 데이터베이스를 사용한다.
        MyShopDbOpenHelper oMyShopDbHelper = MyShopDbOpenHelper.getInstance(oContext);
        MyShopCursor myShopCursor = null;

        // GROUP BY tbl_uid collapses the many order rows of one table into a single row. For
        // example, three orders on table 7 and one on table 9 give two rows, 7 and 9.
        if (oMyShopDbHelper != null) {

            SQLiteDatabase db = oMyShopDbHelper.getReadableDatabase();

            // 시작시간을 세팅한다.
            long timeStart = System.currentTimeMillis();;

            // 쿼리문 실행
            Cursor cursor = db.rawQuery("SELECT tbl_uid FROM odr "
                    + "WHERE sale_uid = ? "
                    + "GROUP BY tbl_uid", saleUid);

            // 소요시간을 계산한다.
            long durationMilis = System.currentTimeMillis() - timeStart;
            myShopCursor = new MyShopCursor(cursor, durationMilis);
        }

        return myShopCursor;
    }
}
