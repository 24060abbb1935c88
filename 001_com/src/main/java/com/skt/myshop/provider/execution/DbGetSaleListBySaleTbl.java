/*
 * Builds and runs a read-only query for sale rows whose sale_uid belongs to an open sale_tbl entry
 * (sale_to_ymd = '0') on any of the given tbl_uid values. query checks the argument and hands the
 * whole array to cursorQuery. cursorQuery joins in the user name, memo text and POS name, then
 * wraps the result together with the milliseconds the query took. A null result means no open
 * helper was available.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetSaleListBySaleTbl implements DbGetterDuration
{
    /**
     * aRgs=String Array value - 테이블의 tbl_uid 리스트 as String
     */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs)
    {
        // Only a null array is rejected, so an empty array still reaches cursorQuery.
        if (arrArgs == null)
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);

        return cursorQuery(context, arrArgs);
    }

    protected MyShopCursor cursorQuery(Context context, String[] arrStoreTblUid)
    {
        Trace.DebugDB(">> DbGetSaleListBySaleTbl::cursorQuery()");

        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor cursor = null;

        if(dbOpenHelper != null) {
            // The ids are joined raw, so {"3","7"} becomes "tbl_uid IN (3,7)" and each element
            // must already be valid SQL; the leading space lets this clause follow the last JOIN
            // directly.
            String where = " WHERE sale_uid IN (SELECT sale_uid FROM sale_tbl WHERE sale_to_ymd = '0' AND tbl_uid IN (" + TextUtils.join(",", arrStoreTblUid) + "))";
            Trace.DebugDB("++ where = " + where);
            
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            // The timing covers only the rawQuery call, not the construction of the clause.
            long StartDuration = System.currentTimeMillis();
            Cursor innerCursor = db.rawQuery("SELECT sale.*, USR_.usr_nm usr_nm, MEMO_.memo memo_txt, STORE_POS.pos_nm pos_nm" +
                                             " FROM sale" +
                                             " LEFT OUTER JOIN usr USR_ ON (sale.usr_uid = USR_.usr_uid)" +
                                             " LEFT OUTER JOIN memo MEMO_ ON (sale.memo_cd = MEMO_.memo_cd)" +
                                             " LEFT OUTER JOIN store_pos STORE_POS ON (sale.pos_uid = STORE_POS.pos_uid)" + where, null);

            long EndDuration = System.currentTimeMillis();
            cursor = new MyShopCursor(innerCursor, EndDuration - StartDuration);
        }

        return cursor;
    }

}
