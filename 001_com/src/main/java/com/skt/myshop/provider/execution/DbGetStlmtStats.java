/*
 * Builds per-open-date stlmt statistics over an inclusive range of store open dates. query needs
 * exactly two arguments, the first and last open date. cursorQuery joins each sale to per-sale
 * subtotals for the cancellation, discount and total code lists and to two unpaid lookups, then
 * groups by open date in ascending order. The three private methods supply the quoted lists pasted
 * into the IN clauses. The cursor is wrapped with the rawQuery time, or null is returned when no
 * open helper is available.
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

public class DbGetStlmtStats implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        if (arrArgs == null || arrArgs.length != 2) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        return cursorQuery(context, arrArgs[0], arrArgs[1]);
    }

    protected MyShopCursor cursorQuery(Context context, String strFrom, String strTo) {
        Trace.DebugDB(">> DbGetStlmt::cursorQuery()");
        MyShopCursor myShopCursor = null;
        MyShopDbOpenHelper openHelper = MyShopDbOpenHelper.getInstance(context);
        if (openHelper != null) {
            // Both values bind to BETWEEN on sale.store_open_ymd, which includes both ends. The
            // subtotals join only sales whose sale_to_ymd is not '0'. The unpaid lookups join only
            // sales whose sale_to_ymd is '0' and that have a matching stlmt, and their counts
            // count sales. SUM columns are NULL for a date with no matches, while the counts come
            // back as 0.
            String[] selectionArgs = new String[2];
            selectionArgs[0] = strFrom;
            selectionArgs[1] = strTo;

            // Per store open date: cancelled, discounted, collected and unpaid sums and counts
            String strSql = "SELECT sale.store_open_ymd store_open_ymd, SUM(CNCL_STLMT_.stlmt_amt) v_cncl_amt, IFNULL(SUM(CNCL_STLMT_.stlmt_cnt), 0) v_cncl_cnt, SUM(CNCL_STLMT_.tip_amt) v_cncl_tip, SUM(DISCOUNT_STLMT_.stlmt_amt) v_discount_amt, IFNULL(SUM(DISCOUNT_STLMT_.stlmt_cnt), 0) v_discount_cnt, SUM(TOT_STLMT_.stlmt_amt) v_tot_amt, IFNULL(SUM(TOT_STLMT_.stlmt_cnt), 0) v_tot_cnt, SUM(TOT_STLMT_.tip_amt) v_tot_tip, SUM(TOT_UNPAID_.sale_amt) v_unpaid_amt, COUNT(TOT_UNPAID_.sale_amt) v_unpaid_cnt, SUM(CNCL_UNPAID_.sale_amt) v_cncl_unpaid_amt, COUNT(CNCL_UNPAID_.sale_amt) v_cncl_unpaid_cnt " +
                    "FROM sale " +
                    "LEFT OUTER JOIN (SELECT sale_uid, SUM(stlmt_amt) stlmt_amt, SUM(tip_amt) tip_amt, COUNT(stlmt_amt) stlmt_cnt FROM stlmt WHERE stlmt_mtd_cd IN (" + getCnclStlmtMtdCd() + ") GROUP BY sale_uid) CNCL_STLMT_ ON CNCL_STLMT_.sale_uid = sale.sale_uid AND sale.sale_to_ymd <> '0' " +
                    "LEFT OUTER JOIN (SELECT sale_uid, SUM(stlmt_amt) stlmt_amt, SUM(tip_amt) tip_amt, COUNT(stlmt_amt) stlmt_cnt FROM stlmt WHERE stlmt_mtd_cd IN (" + getDiscountStlmtMtdCd() + ") GROUP BY sale_uid) DISCOUNT_STLMT_ ON DISCOUNT_STLMT_.sale_uid = sale.sale_uid AND sale.sale_to_ymd <> '0' " +
                    "LEFT OUTER JOIN (SELECT sale_uid, SUM(stlmt_amt) stlmt_amt, SUM(tip_amt) tip_amt, COUNT(stlmt_amt) stlmt_cnt FROM stlmt WHERE stlmt_mtd_cd IN (" + getTotStlmtMtdCd() + ") GROUP BY sale_uid) TOT_STLMT_ ON TOT_STLMT_.sale_uid=sale.sale_uid AND sale.sale_to_ymd <> '0' " +
                    "LEFT OUTER JOIN (SELECT * FROM sale UNPAID_SALE LEFT OUTER JOIN stlmt UNPAID_STLMT ON UNPAID_STLMT.sale_uid = UNPAID_SALE.sale_uid AND UNPAID_STLMT.stlmt_mtd_cd IN (" + getTotStlmtMtdCd() + ") GROUP BY UNPAID_SALE.sale_uid) as TOT_UNPAID_ ON TOT_UNPAID_.sale_uid = sale.sale_uid AND sale.sale_to_ymd='0' AND TOT_UNPAID_.stlmt_uid NOT NULL " +
                    "LEFT OUTER JOIN (SELECT * FROM sale UNPAID_SALE LEFT OUTER JOIN stlmt UNPAID_STLMT ON UNPAID_STLMT.sale_uid = UNPAID_SALE.sale_uid AND UNPAID_STLMT.stlmt_mtd_cd IN (" + getCnclStlmtMtdCd() + ") GROUP BY UNPAID_SALE.sale_uid) as CNCL_UNPAID_ ON CNCL_UNPAID_.sale_uid = sale.sale_uid AND sale.sale_to_ymd='0' AND CNCL_UNPAID_.stlmt_uid NOT NULL " +
                    "WHERE sale.store_open_ymd BETWEEN ? AND ? " +
                    "GROUP BY sale.store_open_ymd ORDER BY sale.store_open_ymd";
            SQLiteDatabase db = openHelper.getReadableDatabase();
            long startTime = System.currentTimeMillis();
            Cursor cursorRet = db.rawQuery(strSql, selectionArgs);
            long duration = System.currentTimeMillis() - startTime;
            myShopCursor = new MyShopCursor(cursorRet, duration);
        }
        return myShopCursor;
    }

    private String getCnclStlmtMtdCd() {
        // The lists are text pasted straight into the SQL, so each code must stay quoted and
        // comma-separated. This list differs from the same-named one in DbGetStlmtSumGroupByCode,
        // so editing one leaves the other unchanged.
        return "'BTNG_CNCL', 'CSHCN_CNCL', 'GFTCN_CNCL', 'MTIC_CNCL', 'OCB_CNCL', 'OCB_STLMT_FCNCL', 'PNT_STLMT_CNCL', 'PNT_STLMT_FCNCL', 'CRDT_CRT_CNCL', 'DC_CNCL', 'CPN_CNCL', 'CPN_FCNCL', 'CSH_RTN', 'CSH_CORP_CNCL', 'CSH_PRIV_CNCL', 'CSH_CORP_FCNCL', 'CSH_PRIV_FCNCL', 'CD_CNCL', 'CD_FCNCL'";
    }

    private String getDiscountStlmtMtdCd() {
        // CPN_CNCL, CPN_FCNCL and DC_CNCL are also in the cancellation list. CPN_USE, FREE_PDT,
        // 1PLUS1 and DC_CRT are also in the total list. Rows with these codes therefore count in
        // more than one column.
        return "'CPN_USE', 'DC_CRT', 'FREE_PDT', '1PLUS1', 'CPN_CNCL', 'CPN_FCNCL', 'FREE_PDT_CNCL', 'FREE_PDT_FCNCL', '1PLUS1_CNCL', '1PLUS1_FCNCL', 'DC_CNCL'";
    }

    private String getTotStlmtMtdCd() {
        return "'BTNG_STLMT', 'CSHCN_STLMT', 'GFTCN_STLMT', 'MTIC_STLMT', 'OCB_STLMT', 'CPN_USE', 'FREE_PDT', '1PLUS1', 'CRDT_CRT', 'DC_CRT', 'PNT_STLMT', 'CSH_STLMT', 'CSH_CORP_STLMT', 'CSH_PRIV_STLMT', 'WNGCPN_STLMT', 'CD_STLMT'";
    }
}
