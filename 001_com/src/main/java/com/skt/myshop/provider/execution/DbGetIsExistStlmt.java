/*
 * Counts the stlmt rows for one sale whose stlmt_sts_tp is '9'. query requires exactly one
 * argument and parses it as a long, so non-numeric text throws NumberFormatException. cursorQuery
 * binds the value back as a string. Without an open helper the result is null; otherwise it is the
 * cursor with the rawQuery time.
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

public class DbGetIsExistStlmt implements DbGetterDuration {
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        if (arrArgs == null || arrArgs.length != 1) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }
        
        return cursorQuery(context, Long.parseLong(arrArgs[0]));
    }
    
    private MyShopCursor cursorQuery(Context context, long lSaleUid) {
        Trace.DebugDB(">> DbGetIsExistClsStoreDailySts::cursorQuery()");
        Trace.DebugDB("++ lSaleUid = " + lSaleUid);
        
        MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor result = null;
        
        if (dbh != null) {            
            SQLiteDatabase db = dbh.getReadableDatabase();
            long start = System.currentTimeMillis();
            
            // COUNT(*) produces one row with one column. A sale with no matching settlement
            // therefore reads as 0, not as an empty cursor.
            String sql = "SELECT COUNT(*) FROM stlmt WHERE sale_uid=? AND stlmt_sts_tp = '9'";
            
            String[] whereArgs = new String[] {
                    String.valueOf(lSaleUid)
                    };
            
            Cursor cursor = db.rawQuery(sql, whereArgs);
            
            long tc = System.currentTimeMillis() - start;
            result = new MyShopCursor(cursor, tc);
        }
        
        return result;
    }
}
