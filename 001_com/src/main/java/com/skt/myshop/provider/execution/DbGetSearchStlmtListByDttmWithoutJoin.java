/*
 * Reads raw settlement rows, without any joined lookup columns, whose date-time stamp lies between
 * two bounds and whose status is null or '9'. query requires exactly two strings and passes them
 * to cursorQuery. cursorQuery runs the query and wraps the cursor with its elapsed time, or
 * returns null when the database helper is unavailable.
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

public class DbGetSearchStlmtListByDttmWithoutJoin implements DbGetterDuration {
    /*
    * stlmt 결제 정보 가져오기
    * @ param :
    * strLastStdDttm - 마지막으로 업데이트된 일자
    * strClsDttm - 가져올 데이터 종료 일자
    * */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        if(arrArgs == null || arrArgs.length != 2)
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);

        return cursorQuery(context, arrArgs[0], arrArgs[1]);
    }

    protected MyShopCursor cursorQuery(Context context, String strLastStdDttm, String strClsDttm) {
        Trace.DebugDB(">> DbGetSearchStlmtListByDttmWithoutJoin::cursorQuery()");
        Trace.DebugDB("++ strLastStdDttm = " + strLastStdDttm + ", strClsDttm = " + strClsDttm);

        MyShopCursor cs = null;
        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

        if(dbOpenHelper != null) {
            String [] proj = { strLastStdDttm,  strClsDttm };
            SQLiteDatabase db =  dbOpenHelper.getReadableDatabase();
            long queryTime =  System.currentTimeMillis();

            // The filter is the same as in the joined settlement query: both bounds are inclusive,
            // the stamp is date||time text compared as a string, and rows with status null or '9'
            // are kept.
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM stlmt " +
                    "WHERE stlmt_ymd || stlmt_hms BETWEEN ? AND ? " +
                    "AND (stlmt_sts_tp IS NULL OR stlmt_sts_tp = '9')",
                    proj);

            queryTime = System.currentTimeMillis() - queryTime;
            cs =  new MyShopCursor(cursor, queryTime);
        }

        return cs;
    }
}
