/*
 * Fetches the store_daily_sts rows whose date and time columns, concatenated, equal one given
 * string. query requires exactly one argument and throws DbException otherwise. cursorQuery binds
 * the argument and returns null without an open helper. Otherwise it wraps the cursor with the
 * rawQuery time in milliseconds. An empty cursor means no row exists for that moment.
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

public class DbGetIsExistClsStoreDailySts implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        if (arrArgs == null || arrArgs.length != 1) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }
        
        return cursorQuery(context, arrArgs[0]);
    }
    
    private MyShopCursor cursorQuery(Context context, String strClsDttm) {
        Trace.DebugDB(">> DbGetIsExistClsStoreDailySts::cursorQuery()");
        Trace.DebugDB("++ strClsDttm = " + strClsDttm);
        
        MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor result = null;
        
        if (dbh != null) {            
            SQLiteDatabase db = dbh.getReadableDatabase();
            long start = System.currentTimeMillis();
            
            // std_ymd || std_hms is compared as text. The argument must therefore be the stored
            // date string followed directly by the stored time string, with no separator. A NULL
            // in either column makes the concatenation NULL, so that row never matches.
            String sql = "SELECT store_daily_sts.* FROM store_daily_sts"
                       + " WHERE store_daily_sts.std_ymd || store_daily_sts.std_hms = ?";
            
            String[] whereArgs = new String[] {
                    strClsDttm
                    };
            
            Cursor cursor = db.rawQuery(sql, whereArgs);
            
            long tc = System.currentTimeMillis() - start;
            result = new MyShopCursor(cursor, tc);
        }
        
        return result;
    }
}
