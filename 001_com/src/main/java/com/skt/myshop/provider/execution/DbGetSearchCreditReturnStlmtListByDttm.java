/*
 * Counts and totals settled cash-return settlements whose combined date and time falls within a
 * range. query requires exactly two bounds. cursorQuery binds the bounds and two fixed method
 * codes, runs one aggregate query and wraps the cursor with the elapsed time, or returns null when
 * no open helper exists.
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

public class DbGetSearchCreditReturnStlmtListByDttm implements DbGetterDuration
{
    /**
     * aRgs[0]=String value - 조회 시작일 as String
     * 
     * aRgs[1]=String value - 조회 종료일 as String
     */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs)
    {
        if (arrArgs == null || !(arrArgs.length == 2))
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);

        return cursorQuery(context, arrArgs[0], arrArgs[1]);
    }

    protected MyShopCursor cursorQuery(Context context, String strLastStdDttm, String strClsDttm)
    {
        Trace.DebugDB(">> DbGetSearchCreditReturnStlmtListByDttm::cursorQuery()");
        Trace.DebugDB("++ strLastStdDttm = " + strLastStdDttm + ", strClsDttm = " + strClsDttm);

        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor cursor = null;

        if (dbOpenHelper != null)
        {
            // The order must match the placeholders: the two range bounds first, then the two
            // method codes compared against stlmt_mtd_cd.
            String[] arrQuery = new String[] {strLastStdDttm, strClsDttm, "CRDT_RTN_CSH", "CRDT_RTN_CSH_PRV" };
            
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

            long StartDuration = System.currentTimeMillis();
            // The date and time columns are concatenated and compared as text, so both bounds need
            // the same layout and width as that concatenation, and BETWEEN includes both ends.
            // COUNT ignores NULL amounts, and with no rows cnt is 0 while amt is NULL.
            Cursor queryCursor = db.rawQuery("SELECT COUNT(stlmt_amt) AS cnt, SUM(stlmt_amt) AS amt FROM stlmt WHERE stlmt_ymd || stlmt_hms BETWEEN ? AND ? AND (stlmt_sts_tp = '9') AND (stlmt_mtd_cd = ? OR stlmt_mtd_cd = ?)", arrQuery);
            
            long EndDuration = System.currentTimeMillis();
            cursor = new MyShopCursor(queryCursor, EndDuration - StartDuration);
        }

        return cursor;
    }

}
