/*
 * Lists memo rows ordered by memo_cd, optionally limited to one memo_tp_uid. query requires
 * exactly one argument and parses it as a long; non-numeric text throws NumberFormatException.
 * cursorQuery builds the filter and returns null without an open helper. Otherwise it returns the
 * cursor with the rawQuery time in milliseconds.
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
 * 메모 목록 가져오기
 * <li>메모 분류 uid 가 0보다 크면 해당 분류의 메모만 가져온다.</li>
 */
public class DbGetMemoList implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        if (arrArgs == null || arrArgs.length != 1) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }
        
        return cursorQuery(context, Long.parseLong(arrArgs[0]));
    }
    
    protected MyShopCursor cursorQuery(Context context, long lMemoTpUid) {
        Trace.DebugDB(">> DbGetMemoList::cursorQuery()");
        Trace.DebugDB("++ lMemoTpUid= " + lMemoTpUid);
        
        MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
        String wherequery = "";
        
        // A uid of zero or below means no filter. "0" returns every memo, while "5" adds WHERE
        // memo_tp_uid = 5.
        if (lMemoTpUid > 0) {
            // The value is a parsed long above zero, so appending it directly places only digits
            // into the SQL.
            wherequery = " WHERE memo_tp_uid = " + lMemoTpUid;
        }
        
        MyShopCursor result = null;
        
        if(dbh != null) {
            SQLiteDatabase db = dbh.getReadableDatabase();
            long start = System.currentTimeMillis();
            
            Cursor cursor = db.rawQuery("SELECT * FROM memo"
                    + wherequery
                    + " ORDER BY memo_cd ASC"
                    , null);
            
            long tc = System.currentTimeMillis() - start;
            
            result = new MyShopCursor(cursor, tc);
            
        }
        return result;
    }
}
