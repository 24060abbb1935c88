/*
 * Lists the settlements of the given sales that have a customer attached, enriched with memo text,
 * the method name and comment from the code table, the POS name and the user of the sale. Three
 * self-joins on stlmt add the uid of a linked OCB save, a linked point save and a linked cancel or
 * return row. query rejects only a null array and passes it on. cursorQuery inlines the ids, runs
 * the query and wraps it with the elapsed time, or returns null when no open helper exists.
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

public class DbGetSearchCreditStlmtListBySaleUid implements DbGetterDuration
{
    /**
     * aRgs=String Array value - 거래번호에 대한 ID 리스트 as String
     */
    @Override
    public MyShopCursor query(Context context, String[] args)
    {
        // An empty array is not rejected here and still reaches the IN clause.
        if (args == null)
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);

        return cursorQuery(context, args);
    }

    protected MyShopCursor cursorQuery(Context context, String[] arrArgs)
    {
        Trace.DebugDB(">> DbGetSearchCreditStlmtListBySaleUid::cursorQuery()");

        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

        MyShopCursor cursor = null;

        if (dbOpenHelper != null)
        {
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            long StartDuration = System.currentTimeMillis();
            // With no wildcards, LIKE 'OCB_SAVE' and LIKE 'PNT_SAVE' act as exact matches, except
            // that SQLite's LIKE ignores ASCII case. A linked row counts as a cancel only if its
            // code ends in CNCL or RTN and contains no SAVE. Linked rows with status NULL or '9'
            // qualify, just as the main rows do. DISTINCT removes only rows that are identical in
            // every column, so two matching linked rows still produce two result rows. Ids are
            // joined raw, so {"5","9"} gives "IN (5,9)", and the newest store_open_ymd comes
            // first.
            Cursor queryCursor = db.rawQuery("SELECT DISTINCT stlmt.*, MEMO_.memo memo_txt, CMN_CD_VAL.cd_val_nm stlmt_mtd_nm, CMN_CD_VAL.cd_val_cmt stlmt_mtd_cmt," + 
                    " STLMT_OCB.stlmt_uid stlmt_ocb_lnked_uid, STLMT_PNT.stlmt_uid stlmt_pnt_lnked_uid," +
                    " STLMT_CNCL.stlmt_uid stlmt_lnked_cancel_uid, STORE_POS.pos_nm pos_nm," + 
                    " USR_.usr_nm usr_nm" + 
                    " FROM stlmt" +
                    " LEFT OUTER JOIN memo MEMO_ ON (stlmt.memo_cd = MEMO_.memo_cd AND MEMO_.memo_tp_uid = 5)" +
                    " LEFT OUTER JOIN cmn_cd_val CMN_CD_VAL ON (CMN_CD_VAL.cd_id = 'STLMT_MTD' AND stlmt.stlmt_mtd_cd = CMN_CD_VAL.cd_val_id)" + 
                    " LEFT OUTER JOIN stlmt STLMT_OCB ON (stlmt.stlmt_uid = STLMT_OCB.lnk_stlmt_uid AND (STLMT_OCB.stlmt_mtd_cd LIKE 'OCB_SAVE') AND (STLMT_OCB.stlmt_sts_tp IS NULL OR STLMT_OCB.stlmt_sts_tp = '9'))" +
                    " LEFT OUTER JOIN stlmt STLMT_PNT ON (stlmt.stlmt_uid = STLMT_PNT.lnk_stlmt_uid AND (STLMT_PNT.stlmt_mtd_cd LIKE 'PNT_SAVE') AND (STLMT_PNT.stlmt_sts_tp IS NULL OR STLMT_PNT.stlmt_sts_tp = '9'))" +
                    " LEFT OUTER JOIN stlmt STLMT_CNCL ON (stlmt.stlmt_uid = STLMT_CNCL.lnk_stlmt_uid AND (STLMT_CNCL.stlmt_mtd_cd LIKE '%CNCL' OR STLMT_CNCL.stlmt_mtd_cd LIKE '%RTN') AND (STLMT_CNCL.stlmt_mtd_cd NOT LIKE '%SAVE%') AND (STLMT_CNCL.stlmt_sts_tp IS NULL OR STLMT_CNCL.stlmt_sts_tp = '9'))" +
                    " LEFT OUTER JOIN store_pos STORE_POS ON (stlmt.pos_uid = STORE_POS.pos_uid)" + 
                    " LEFT OUTER JOIN sale SALE_ ON (stlmt.sale_uid = SALE_.sale_uid)" +
                    " LEFT OUTER JOIN usr USR_ ON (SALE_.usr_uid = USR_.usr_uid)" +
                    " WHERE stlmt.sale_uid IN (" + TextUtils.join(",", arrArgs) + ") AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9') AND (stlmt.cst_mb IS NOT NULL AND stlmt.cst_uid > 0)" +
                    " ORDER BY stlmt.store_open_ymd DESC", null);
            
            long EndDuration = System.currentTimeMillis();
            // The recorded duration covers only the rawQuery call.
            cursor = new MyShopCursor(queryCursor, EndDuration - StartDuration);
        }

        return cursor;
    }

}
