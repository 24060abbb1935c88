/*
 * Finds sale rows of type CAT that are still open (both sale_to columns are '0') and have no
 * linked sale. It returns them in a MyShopCursor together with how long the query call took. query
 * ignores its arguments and delegates to cursorQuery, which reads through the MyShopDbOpenHelper
 * instance.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetAbnormalCatSaleList implements DbGetterDuration {

    /* (non-Javadoc)
     * @see com.skt.myshop.provider.DbGetterDuration#query(android.content.Context, java.lang.String[])
     */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        return cursorQuery(context);
    }

    /** 연결 매출이 없는 미완료 CAT 매출 목록 조회 */
    /**
     * <pre>
     * cursorQuery
     * @param context
     * @return
     * </pre>
     */
    protected MyShopCursor cursorQuery(Context context) {
        Trace.DebugDB(">> DbGetAbnormalCatSaleList::cursorQuery()");

        MyShopDbOpenHelper db = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor myShopCursor = null;

        // When getInstance yields null, no query runs and null is returned to the caller.
        if (null != db) {
            SQLiteDatabase database = db.getReadableDatabase();

            long nStart = System.currentTimeMillis();
            // The NULL test is needed beside the negative test, because NULL < 0 is not true in
            // SQL and rows with a NULL lnk_sale_uid would otherwise drop out.
            Cursor cursor = database.rawQuery(
                    "SELECT * FROM sale WHERE sale_to_ymd = '0' AND sale_to_hms = '0' AND sale_tp_cd = 'CAT' AND  (lnk_sale_uid < 0 OR lnk_sale_uid IS NULL)",
                    null);
            long nDuration = System.currentTimeMillis() - nStart;
            myShopCursor = new MyShopCursor(cursor, nDuration);
        }

        return myShopCursor;
    }

}
