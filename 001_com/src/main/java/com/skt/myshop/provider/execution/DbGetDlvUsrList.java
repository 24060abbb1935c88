/*
 * Lists users whose usr_auth role code is DC or D, joined with their store_pos row and sorted by
 * usr_nm. query passes its arguments on, but cursorQuery never reads them. The result is null
 * without an open helper. Otherwise it is the cursor plus the rawQuery duration in milliseconds.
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
 * 배달원 목록 가져오기
 * <li>usr, usr_auth, store_pos 를 조인하여 usr_role_cd 가 DC 또는 D 인 사용자를 가져온다.
 */
public class DbGetDlvUsrList implements DbGetterDuration {
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        
        return cursorQuery(context, arrArgs);
    }

    private MyShopCursor cursorQuery(Context context, String[] arrArgs) {
        Trace.DebugDB(">> DbGetTblUseCnt::cursorQuery()");
        
        MyShopDbOpenHelper dbh = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor result = null;
        
        // The joins are INNER, so some users drop out even when their role matches: a user with no
        // usr_auth row, or whose authority's store_uid has no store_pos row, is not returned.
        String wherequery = " WHERE usr_auth.usr_role_cd = 'DC'"
        		+ " OR usr_auth.usr_role_cd = 'D'";
        
        if (dbh != null) {
            SQLiteDatabase db = dbh.getReadableDatabase();
            long start = System.currentTimeMillis();
            // usr_auth_cd is selected again under its own alias. This gives the result an
            // unambiguous column of that name next to SELECT *, which can repeat column names
            // across the three joined tables.
            Cursor cursor = db.rawQuery("SELECT * , usr_auth.usr_auth_cd usr_auth_cd"
                    + " FROM usr"
                    + " INNER JOIN usr_auth ON usr.usr_uid = usr_auth.usr_uid"
                    + " INNER JOIN store_pos ON usr_auth.store_uid = store_pos.store_uid"
                    + wherequery
                    + " ORDER BY usr.usr_nm ASC"
                    , null);
            long tc = System.currentTimeMillis() - start;
            result = new MyShopCursor(cursor, tc);
        }
        
        return result;
    }

}
