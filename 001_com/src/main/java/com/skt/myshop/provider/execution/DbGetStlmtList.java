/*
 * Finds stlmt rows either for one sale or by any mix of cst uid, stlmt date, store open date,
 * unique number and stlmt_aprv_num. query checks and parses six string arguments and passes them
 * to cursorQuery. cursorQuery builds a WHERE clause with bound values, runs one joined SELECT on
 * the readable database, and wraps the cursor with the time rawQuery took. It returns null when no
 * open helper is available.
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

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * ClassName : DbGetStlmtList
 * Description : 결제 리스트 검색
 *
 */
public class DbGetStlmtList implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        // The six arguments are, in order: sale uid, cst uid, stlmt date, store open date, unique
        // number and stlmt_aprv_num. A null array or any other count is rejected.
        if (arrArgs == null || arrArgs.length != 6) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        // Both uids must parse as longs, or NumberFormatException is thrown. A value of "0" or a
        // negative value leaves that uid out of the filter.
        return cursorQuery(context, Long.parseLong(arrArgs[0]), Long.parseLong(arrArgs[1]), arrArgs[2], arrArgs[3], arrArgs[4], arrArgs[5]);
    }

    protected MyShopCursor cursorQuery(Context context, long lSaleUid, long lCstUid, String strYmd, String openYmd, String unique_num , String appr_num) {
        Trace.DebugDB(">> DbGetSearchStlmtListByDttm::cursorQuery()");

        MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper openHelper = MyShopDbOpenHelper.getInstance(context);

        if (openHelper != null) {
            String strWhere = "";
            List<String> whereArgs = new ArrayList<>();

            // A positive sale uid is the whole filter, and every other argument is ignored.
            // Otherwise each non-empty argument adds one condition, joined to the rest with AND.
            if( lSaleUid > 0 ){
                strWhere += "stlmt.sale_uid = " + lSaleUid;
            } else {
                if( lCstUid > 0 ){
                    strWhere += "stlmt.cst_uid = " + lCstUid;
                }

                if (!TextUtils.isEmpty(strYmd)) {
                    if (!TextUtils.isEmpty(strWhere)) {
                        strWhere += " AND ";
                    }

                    strWhere += "stlmt.stlmt_ymd = ?";
                    whereArgs.add(strYmd);
                }

                if (!TextUtils.isEmpty(openYmd)) {
                    if (!TextUtils.isEmpty(strWhere)) {
                        strWhere += " AND ";
                    }

                    strWhere += "stlmt.store_open_ymd = ?";
                    whereArgs.add(openYmd);
                }

                // unique number: open date (8 chars) + 2 chars + last 5 digits of the settlement uid
                if (!TextUtils.isEmpty(unique_num) && unique_num.length()==15) {
                    if (!TextUtils.isEmpty(strWhere)) {
                        strWhere += " AND ";
                    }

                    // Values of any length other than 15 are skipped. For "AAAAAAAABB12345", the
                    // open date bound is "AAAAAAAA" and characters 8 and 9 are unused. The pattern
                    // "%12345" matches any uid ending in those digits.
                    strWhere += "stlmt.store_open_ymd = ?";
                    whereArgs.add(unique_num.substring(0,8));
                    strWhere += " AND ";
                    strWhere += "stlmt.stlmt_uid LIKE ?";
                    whereArgs.add("%" + unique_num.substring(10,15));
                }

                if (!TextUtils.isEmpty(appr_num)) {
                    if (!TextUtils.isEmpty(strWhere)) {
                        strWhere += " AND ";
                    }

                    strWhere += "stlmt.stlmt_aprv_num = ?";
                    whereArgs.add(appr_num);
                }
            }

            // The status condition is added only when some filter exists, so with no filters every
            // row comes back whatever its status. Example: with only cst uid 7, this gives " WHERE
            // (stlmt.cst_uid = 7) AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9')".
            if (!TextUtils.isEmpty(strWhere)) {
                strWhere = " WHERE (" + strWhere + ")" + " AND (stlmt.stlmt_sts_tp IS NULL OR stlmt.stlmt_sts_tp = '9')";
            }

            Trace.DebugDB("++ where = " + strWhere);
            // Every join is LEFT OUTER, so a missing memo, code, POS, sale or user gives null
            // columns instead of dropping the row. Each of the three stlmt self-joins looks for a
            // row whose lnk_stlmt_uid points back here and whose status is NULL or '9': an
            // OCB_SAVE row, a PNT_SAVE row, or a row whose code ends in CNCL or RTN and has no
            // SAVE in it.
            String strSql = "SELECT stlmt.*, MEMO_.memo memo_txt, CMN_CD_VAL.cd_val_nm stlmt_mtd_nm, CMN_CD_VAL.cd_val_cmt stlmt_mtd_cmt, STLMT_OCB.stlmt_uid stlmt_ocb_lnked_uid, STLMT_PNT.stlmt_uid stlmt_pnt_lnked_uid, STLMT_CNCL.stlmt_uid stlmt_lnked_cancel_uid, " +
                    "STORE_POS.pos_nm pos_nm, USR_.usr_nm usr_nm, SALE_.rcpt_num, SALE_.sale_tp_cd " +
                    "FROM stlmt " +
                    "LEFT OUTER JOIN memo MEMO_ ON (stlmt.memo_cd = MEMO_.memo_cd AND MEMO_.memo_tp_uid = 5) " +
                    "LEFT OUTER JOIN cmn_cd_val CMN_CD_VAL ON (CMN_CD_VAL.cd_id = 'STLMT_MTD' AND stlmt.stlmt_mtd_cd = CMN_CD_VAL.cd_val_id) " +
                    "LEFT OUTER JOIN stlmt STLMT_OCB ON (stlmt.stlmt_uid = STLMT_OCB.lnk_stlmt_uid AND (STLMT_OCB.stlmt_mtd_cd LIKE 'OCB_SAVE') AND (STLMT_OCB.stlmt_sts_tp IS NULL OR STLMT_OCB.stlmt_sts_tp = '9')) " +
                    "LEFT OUTER JOIN stlmt STLMT_PNT ON (stlmt.stlmt_uid = STLMT_PNT.lnk_stlmt_uid AND (STLMT_PNT.stlmt_mtd_cd LIKE 'PNT_SAVE') AND (STLMT_PNT.stlmt_sts_tp IS NULL OR STLMT_PNT.stlmt_sts_tp = '9')) " +
                    "LEFT OUTER JOIN stlmt STLMT_CNCL ON (stlmt.stlmt_uid = STLMT_CNCL.lnk_stlmt_uid AND (STLMT_CNCL.stlmt_mtd_cd LIKE '%CNCL' OR STLMT_CNCL.stlmt_mtd_cd LIKE '%RTN') AND (STLMT_CNCL.stlmt_mtd_cd NOT LIKE '%SAVE%') AND (STLMT_CNCL.stlmt_sts_tp IS NULL OR STLMT_CNCL.stlmt_sts_tp = '9')) " +
                    "LEFT OUTER JOIN store_pos STORE_POS ON (stlmt.pos_uid = STORE_POS.pos_uid) " +
                    "LEFT OUTER JOIN sale SALE_ ON (stlmt.sale_uid = SALE_.sale_uid) " +
                    "LEFT OUTER JOIN usr USR_ ON (SALE_.usr_uid = USR_.usr_uid)"
                    + strWhere + " ORDER BY stlmt.stlmt_uid DESC";

            SQLiteDatabase db = openHelper.getReadableDatabase();
            long startTime = System.currentTimeMillis();
            // whereArgs holds one value per "?" in the order the conditions were appended, so any
            // reordering of the blocks above must keep the two in step.
            Cursor cursor = db.rawQuery(strSql, whereArgs.toArray(new String[0]));
            long duration = System.currentTimeMillis() - startTime;

            myShopCursor = new MyShopCursor(cursor, duration);
        }

        return myShopCursor;
    }

}
