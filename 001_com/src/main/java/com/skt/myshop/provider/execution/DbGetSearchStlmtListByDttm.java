/*
 * Reads settlement (stlmt) rows whose date-time stamp lies in a closed range and whose status is
 * null or '9'. Each row is enriched with the memo, the payment-method name and comment, the uids
 * of linked OCB-save, point-save and cancel/return settlements, the POS name and the sale's user
 * name. query requires exactly two strings. cursorQuery binds them, runs one raw query and wraps
 * the cursor with its elapsed time. A missing database helper yields null.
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

public class DbGetSearchStlmtListByDttm implements DbGetterDuration {
    /*
    * stlmt 결제 정보 가져오기
    * @ param :
    * strLastStdDttm - 마지막으로 업데이트된 일자
    * strClsDttm - 가져올 데이터 종료 일자
    * */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        // Any array that is null or not exactly two strings long fails with
        // DB_ERR_CODE_INVALID_REQUEST.
        if(arrArgs == null || arrArgs.length != 2)
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);

        return cursorQuery(context, arrArgs[0], arrArgs[1]);
    }

    protected MyShopCursor cursorQuery(Context context, String strLastStdDttm, String strClsDttm) {
        Trace.DebugDB(">> DbGetSearchStlmtListByDttm::cursorQuery()");
        Trace.DebugDB("++ strLastStdDttm = " + strLastStdDttm + ", strClsDttm = " + strClsDttm);

        MyShopCursor cs = null;
        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

        if(dbOpenHelper != null) {
            // BETWEEN includes both ends. A settlement stamped exactly at strLastStdDttm matches
            // here, unlike the exclusive lower bound in the sale queries.
            String [] proj = { strLastStdDttm,  strClsDttm };
            SQLiteDatabase db =  dbOpenHelper.getReadableDatabase();
            long queryTime =  System.currentTimeMillis();

            // stlmt is joined to itself three times through lnk_stlmt_uid to find settlements that
            // point back at this one. The first self join finds OCB_SAVE rows, the second PNT_SAVE
            // rows, and the third finds methods ending in CNCL or RTN that do not contain SAVE.
            // Each self join accepts only status null or '9'. With more than one match, the base
            // row repeats once per match. The user name comes through the sale, not the
            // settlement.
            Cursor cursor = db.rawQuery(
                    "SELECT stlmt.*, MEMO_.memo memo_txt, CMN_CD_VAL.cd_val_nm stlmt_mtd_nm, CMN_CD_VAL.cd_val_cmt stlmt_mtd_cmt, " +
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
                    "WHERE stlmt.stlmt_ymd || stlmt.stlmt_hms BETWEEN ? AND ? " +
                    "AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9')",
                    proj);

            queryTime = System.currentTimeMillis() - queryTime;
            cs =  new MyShopCursor(cursor, queryTime);
        }

        return cs;
    }
}
