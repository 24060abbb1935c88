/*
 * Reads settlement rows belonging to a list of sale uids, newest store open date first. The rows
 * carry the same memo, method-name, linked-save, cancel, POS and user columns as the time-window
 * settlement query. query rejects a null array. cursorQuery builds one placeholder per uid through
 * makePlaceholders, binds the array as is, runs the query and wraps the cursor with its elapsed
 * time. A missing database helper yields null.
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

public class DbGetSearchStlmtListBySaleUid implements DbGetterDuration {
    /*
    * stlmt 결제 정보 가져오기
    * @ param :
    * arrArgs - sale uid 목록
    * */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        // Only a null array is rejected; the array's length sets the number of IN placeholders.
        if(arrArgs == null)
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);

        return cursorQuery(context, arrArgs);
    }

    protected MyShopCursor cursorQuery(Context context, String[] arrArgs) {
        Trace.DebugDB(">> DbGetSearchStlmtListBySaleUid::cursorQuery()");

        MyShopCursor cs = null;
        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

        if(dbOpenHelper != null) {
            SQLiteDatabase db =  dbOpenHelper.getReadableDatabase();
            long queryTime =  System.currentTimeMillis();

            // DISTINCT removes rows only when every selected column is equal. Repeats from several
            // linked OCB, point or cancel settlements therefore stay, because their linked uid
            // columns differ. Only settlements with status null or '9' are kept, and the linked
            // rows face the same status test.
            Cursor cursor = db.rawQuery(
                    "SELECT DISTINCT stlmt.*, MEMO_.memo memo_txt, CMN_CD_VAL.cd_val_nm stlmt_mtd_nm, CMN_CD_VAL.cd_val_cmt stlmt_mtd_cmt, " +
                    "STLMT_OCB.stlmt_uid stlmt_ocb_lnked_uid, STLMT_PNT.stlmt_uid stlmt_pnt_lnked_uid, " +
                    "STLMT_CNCL.stlmt_uid stlmt_lnked_cancel_uid, STORE_POS.pos_nm pos_nm, USR_.usr_nm usr_nm " +
                    "FROM stlmt " +
                    "LEFT OUTER JOIN memo MEMO_ ON (stlmt.memo_cd = MEMO_.memo_cd AND MEMO_.memo_tp_uid = 5) " +
                    "LEFT OUTER JOIN cmn_cd_val CMN_CD_VAL ON (CMN_CD_VAL.cd_id = 'STLMT_MTD' AND stlmt.stlmt_mtd_cd = CMN_CD_VAL.cd_val_id) " +
                    "LEFT OUTER JOIN stlmt STLMT_OCB ON (stlmt.stlmt_uid = STLMT_OCB.lnk_stlmt_uid " +
                        "AND (STLMT_OCB.stlmt_mtd_cd LIKE 'OCB_SAVE') " +
                        "AND (STLMT_OCB.stlmt_sts_tp IS NULL OR STLMT_OCB.stlmt_sts_tp = '9')) " +
                    "LEFT OUTER JOIN stlmt STLMT_PNT ON (stlmt.stlmt_uid = STLMT_PNT.lnk_stlmt_uid " +
                        "AND (STLMT_PNT.stlmt_mtd_cd LIKE 'PNT_SAVE') " +
                        "AND (STLMT_PNT.stlmt_sts_tp IS NULL OR STLMT_PNT.stlmt_sts_tp = '9')) " +
                    "LEFT OUTER JOIN stlmt STLMT_CNCL ON (stlmt.stlmt_uid = STLMT_CNCL.lnk_stlmt_uid "+
                        "AND (STLMT_CNCL.stlmt_mtd_cd LIKE '%CNCL' OR STLMT_CNCL.stlmt_mtd_cd LIKE '%RTN') "+
                        "AND (STLMT_CNCL.stlmt_mtd_cd NOT LIKE '%SAVE%') " +
                        "AND (STLMT_CNCL.stlmt_sts_tp IS NULL OR STLMT_CNCL.stlmt_sts_tp = '9')) "+
                    "LEFT OUTER JOIN store_pos STORE_POS ON (stlmt.pos_uid = STORE_POS.pos_uid) " +
                    "LEFT OUTER JOIN sale SALE_ ON (stlmt.sale_uid = SALE_.sale_uid) " +
                    "LEFT OUTER JOIN usr USR_ ON (SALE_.usr_uid = USR_.usr_uid) " +
                    "WHERE stlmt.sale_uid IN (" + makePlaceholders(arrArgs.length) + ")" +
                    " AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9') " +
                    "ORDER BY stlmt.store_open_ymd DESC",
                    arrArgs);

            queryTime = System.currentTimeMillis() - queryTime;
            cs =  new MyShopCursor(cursor, queryTime);
        }

        return cs;
    }

    /**
     * Returns count question marks separated by commas, so arrArgs of length 2 gives "?,?" and
     * each uid binds to one mark in order.
     */
    private static String makePlaceholders(int count) {
        String[] marks = new String[count];
        for (int i = 0; i < count; i++) {
            marks[i] = "?";
        }
        return TextUtils.join(",", marks);
    }
}
