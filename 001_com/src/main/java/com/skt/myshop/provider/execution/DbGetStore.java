/*
 * Returns the store rows together with the names and comments of their BSNSIND and BSNSCND code
 * values, and query ignores its arguments. The cursor is wrapped with the rawQuery time. Null is
 * returned when no open helper is available.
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
 * ClassName : DbGetStore
 * Description : 매장 정보
 *
 */
public class DbGetStore implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {

        return cursorQuery(context);
    }

    protected MyShopCursor cursorQuery(Context context) {

        Trace.DebugDB(">> DbGetStore::cursorQuery()");

        MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper openHelper = MyShopDbOpenHelper.getInstance(context);

        if (openHelper != null) {
            // Each join is LEFT OUTER on cmn_cd_val, narrowed by cd_id. A store whose code has no
            // match still appears, with its *_nm and *_cmt columns null. The two aliases of the
            // same table keep the two lookups apart.
            String strSql = "SELECT store.*, CMN_CD_VAL_1.cd_val_nm bsnsind_nm, CMN_CD_VAL_1.cd_val_cmt bsnsind_cmt, CMN_CD_VAL_2.cd_val_nm bsnscnd_nm, CMN_CD_VAL_2.cd_val_cmt bsnscnd_cmt " +
                    "FROM store " +
                    "LEFT OUTER JOIN cmn_cd_val CMN_CD_VAL_1 ON (CMN_CD_VAL_1.cd_id = 'BSNSIND' AND store.bsnsind_cd = CMN_CD_VAL_1.cd_val_id) " +
                    "LEFT OUTER JOIN cmn_cd_val CMN_CD_VAL_2 ON (CMN_CD_VAL_2.cd_id = 'BSNSCND' AND store.bsnscnd_cd = CMN_CD_VAL_2.cd_val_id)";

            SQLiteDatabase db = openHelper.getReadableDatabase();
            long startTime = System.currentTimeMillis();

            Cursor cursor = db.rawQuery(strSql, null);

            long duration = System.currentTimeMillis() - startTime;
            myShopCursor = new MyShopCursor(cursor, duration);
        }

        return myShopCursor;
    }

}
