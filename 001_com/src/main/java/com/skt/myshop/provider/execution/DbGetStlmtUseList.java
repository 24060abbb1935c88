/*
 * Returns every row of stlmt_use with no filter or order, and query ignores its arguments. The
 * cursor is wrapped with the time the rawQuery call took. Null is returned when no open helper is
 * available.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * <pre>
 * ClassName : DbGetStlmtUseList
 * Description : 결제 사용 리스트
 *
 */
public class DbGetStlmtUseList implements DbGetterDuration{

    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {

        return cursorQuery(context);
    }
    
    protected MyShopCursor cursorQuery(Context context) {

        Trace.DebugDB(">> DbGetStlmtUseList::cursorQuery()");
        
        MyShopCursor myShopCursor = null;

        MyShopDbOpenHelper openHelper = MyShopDbOpenHelper.getInstance(context);
        
        if(openHelper != null){

            String strSql = "SELECT * FROM stlmt_use";

            SQLiteDatabase db = openHelper.getReadableDatabase();
            long startTime = System.currentTimeMillis();

            Cursor cursor = db.rawQuery(strSql, null);

            // The duration covers only the rawQuery call. Android's SQLite cursor reads its rows
            // later, when it is first moved.
            long duration = System.currentTimeMillis() - startTime;
            myShopCursor = new MyShopCursor(cursor, duration);
        }

        return myShopCursor;
    }
}
