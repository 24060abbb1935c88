/*
 * Computes a net count of 'DPMT' sales for a single business day. Sales with a positive amount add
 * one, sales with a negative amount subtract one, and zero-amount rows are excluded. query takes
 * the first argument as the date. cursorQuery runs the aggregate with that date bound and wraps
 * the cursor with the elapsed time, or returns null when no open helper exists.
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

public class DbGetSaleTableCnt implements DbGetterDuration
{
    /**
     * aRgs[0]=String value - 영업일자 as String
     */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs)
    {
        // Only the first element is used, so any extra values are ignored.
        if (arrArgs == null || arrArgs.length <= 0)
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);

        return cursorQuery(context, arrArgs[0]);
    }

    protected MyShopCursor cursorQuery(Context context, String storeOpenYMD)
    {
        Trace.DebugDB(">> DbGetSaleTableCnt::cursorQuery()");
        Trace.DebugDB("++ storeOpenYMD=" + storeOpenYMD);

        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor cursor = null;

        if (dbOpenHelper != null)
        {
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            String[] selectArgs = new String[] { String.valueOf(storeOpenYMD) };

            long StartDuration = System.currentTimeMillis();
            // For amounts 5000, 3000 and -5000 the result is 1 + 1 - 1 = 1. With no matching rows,
            // SQL SUM gives NULL in the single cnt row rather than 0.
            Cursor innerCursor = db.rawQuery("SELECT SUM(CASE WHEN(sale_amt > 0) THEN 1 ELSE -1 END) AS cnt" +
            		" FROM sale" +
            		" WHERE sale_tp_cd = 'DPMT' AND store_open_ymd = ? AND sale_amt != 0", selectArgs);

            long EndDuration = System.currentTimeMillis();
            cursor = new MyShopCursor(innerCursor, EndDuration - StartDuration);
        }

        return cursor;
    }
}
