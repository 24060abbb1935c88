/*
 * Sums stlmt amounts per sale for the sale uids passed as arguments. cursorQuery binds each uid to
 * its own placeholder, groups the rows by sale uid, and wraps the cursor with the rawQuery time.
 * It returns null when no open helper is available.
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

import java.util.Collections;

/**
 * <pre>
 * ClassName : DbGetStlmtPPmtList
 * Description : 선입금 결제 리스트 검색
 *
 */
public class DbGetStlmtPPmtList implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        return cursorQuery(context, arrArgs);
    }

    protected MyShopCursor cursorQuery(Context context, String[] arrArgs) {
        Trace.DebugDB(">> DbGetStlmtPPmtList::cursorQuery()");

        MyShopCursor myShopCursor = null;

        MyShopDbOpenHelper openHelper = MyShopDbOpenHelper.getInstance(context);

        if (openHelper != null) {
            String strWhere = "";
            String[] selectionArgs = null;

            if (arrArgs != null && arrArgs.length > 0) {
                selectionArgs = arrArgs;
                // One "?" per argument, so three uids give "IN (?,?,?)" and the array itself is
                // bound. With a null or empty array, no WHERE is added and every sale's total
                // comes back, whatever the status.
                strWhere += " WHERE stlmt.sale_uid IN (" + TextUtils.join(",", Collections.nCopies(arrArgs.length, "?")) + ")";
                strWhere += " AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9')";
            }

            // The sum has no alias, so readers take it by position: index 0 is the sale uid and
            // index 1 the total.
            String strSql = "SELECT stlmt.sale_uid, SUM(stlmt.stlmt_amt) FROM stlmt"
                    + strWhere
                    + " GROUP BY stlmt.sale_uid";

            SQLiteDatabase db = openHelper.getReadableDatabase();
            long startTime = System.currentTimeMillis();

            Cursor cursor = db.rawQuery(strSql, selectionArgs);

            long duration = System.currentTimeMillis() - startTime;
            myShopCursor = new MyShopCursor(cursor, duration);
        }

        return myShopCursor;
    }
}
