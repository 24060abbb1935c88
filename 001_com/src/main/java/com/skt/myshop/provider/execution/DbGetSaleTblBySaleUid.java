/*
 * Reads open sale_tbl rows (sale_to_ymd = '0'), optionally limited to a list of sale_uid values.
 * query passes its arguments through unchecked. cursorQuery builds the WHERE text, runs the query
 * and wraps it with the elapsed time, or returns null when no open helper exists.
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

public class DbGetSaleTblBySaleUid implements DbGetterDuration
{
    /**
     * aRgs=String Array value - 판매전표의 sale_uid 리스트 as String
     */
    @Override
    public MyShopCursor query(Context context, String[] args)
    {
        return cursorQuery(context, args);
    }

    protected MyShopCursor cursorQuery(Context context, String[] saleList)
    {
        Trace.DebugDB(">> DbGetSaleTblBySaleUid::cursorQuery()");

        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor cursor = null;

        if (dbOpenHelper != null)
        {
            String where = "sale_to_ymd = '0'";
            
            // A null or empty list does not raise an error; it drops the sale_uid filter, so every
            // open row is returned.
            if(saleList != null && saleList.length > 0) {
                where += (" AND sale_uid IN (" + TextUtils.join(",", saleList) + ")");
            }
            
            Trace.DebugDB("++ where= " + where);
            
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            long StartDuration = System.currentTimeMillis();
            Cursor innerCursor = db.rawQuery("SELECT * FROM sale_tbl WHERE " + where, null);

            long EndDuration = System.currentTimeMillis();
            cursor = new MyShopCursor(innerCursor, EndDuration - StartDuration);
        }

        return cursor;
    }
}
