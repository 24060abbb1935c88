/*
 * Looks up the sale_tbl_uid of open sale_tbl rows (sale_to_ymd = '0') for one tbl_uid. query
 * demands exactly one argument and parses it as a long. cursorQuery runs a single-column query and
 * wraps it with the elapsed time, or returns null when no open helper exists.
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

public class DbGetSaleTblByTblUid implements DbGetterDuration
{
    /**
     * aRgs[0]=long value - 테이블의 tbl_uid 값 as String
     * 
     * Return Value = MyShopCursor - contains Sale Columns (SaleTblUid)
     */
    @Override
    public MyShopCursor query(Context context, String[] args)
    {
        if(args == null || args.length != 1)
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        
        // Long.parseLong throws NumberFormatException for text that is not a number, and this
        // happens before any database access.
        return cursorQuery(context, Long.parseLong(args[0]));
    }

    protected MyShopCursor cursorQuery(Context context, long targetTblUid)
    {
        Trace.DebugDB(">> DbGetSaleTbl::cursorQuery()");
        Trace.DebugDB("++ targetTblUid = " + targetTblUid);

        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor cursor = null;

        if (dbOpenHelper != null)
        {
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

            long StartDuration = System.currentTimeMillis();
            // Because the value is a parsed long, only digits and an optional sign reach the SQL
            // text. The cursor holds just the sale_tbl_uid column, possibly with several rows.
            Cursor innerCursor = db.rawQuery("SELECT sale_tbl_uid FROM sale_tbl WHERE tbl_uid = " + targetTblUid + " AND sale_to_ymd = '0'", null);

            long EndDuration = System.currentTimeMillis();
            cursor = new MyShopCursor(innerCursor, EndDuration - StartDuration);
        }

        return cursor;
    }
}
