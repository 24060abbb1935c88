/*
 * Reports each sale whose store_open_ymd lies in a given range, together with seven per-sale
 * totals of settlement amounts, one for each group of method codes supplied by DbCode. query
 * requires exactly two bounds and passes them to cursorQuery. cursorQuery quotes each code list
 * with convertDbString, inlines the lists into correlated subqueries, binds the two bounds as
 * parameters and wraps the cursor with the elapsed query time. It returns null when no open helper
 * exists.
 */
package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.request.DbReqGetSaleStatus;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

public class DbGetSaleStatusListByStoreOpenYmd implements DbGetterDuration
{

    /**
     * aRgs[0]=String value - 영업일자 시작범위 as String
     * 
     * aRgs[1]=String value - 영업일자 종료범위 as String
     */
    @Override
    public MyShopCursor query(Context context, String[] args)
    {

        // Any length other than 2, including extra trailing values, is rejected before the
        // database is touched.
        if (args == null || args.length != 2)
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);

        return cursorQuery(context, args[0], args[1]);

    }

    protected MyShopCursor cursorQuery(Context context, String strFrom, String strTo)
    {
        MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor cursor = null;

        if (dbOpenHelper != null)
        {
            // These bind in order to the two '?' placeholders of the BETWEEN, which includes both
            // ends and compares the values as text.
            String[] selectArgs = new String[] { strFrom, strTo };
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            long StartDuration = System.currentTimeMillis();
            // Each subquery sums stlmt_amt over rows of the current sale with stlmt_sts_tp '9' and
            // a method code in one list, and IFNULL turns "no matching rows" into 0 rather than
            // NULL. For example, a code list {"A","B"} becomes "IN ('A','B')". GROUP BY
            // sale.sale_uid yields one row per sale, and the aliases come from DbReqGetSaleStatus
            // so readers can look the columns up by those names.
            Cursor innerCursor = db.rawQuery("SELECT sale.*," +
                    " IFNULL((SELECT SUM(stlmt_amt) from stlmt where stlmt.sale_uid = sale.sale_uid AND stlmt_sts_tp = '9' AND stlmt_mtd_cd IN (" + TextUtils.join(",", convertDbString(DbCode.getCshStlmtMtdCd())) + ")), 0) AS " + DbReqGetSaleStatus.CNM_CSH_STLMT_AMT + "," +
                    " IFNULL((SELECT SUM(stlmt_amt) from stlmt where stlmt.sale_uid = sale.sale_uid AND stlmt_sts_tp = '9' AND stlmt_mtd_cd IN (" + TextUtils.join(",", convertDbString(DbCode.getCshRcptStlmtMtdCd())) + ")), 0) AS " + DbReqGetSaleStatus.CNM_CSH_RCPT_STLMT_AMT + "," +
                    " IFNULL((SELECT SUM(stlmt_amt) from stlmt where stlmt.sale_uid = sale.sale_uid AND stlmt_sts_tp = '9' AND stlmt_mtd_cd IN (" + TextUtils.join(",", convertDbString(DbCode.getCardStlmtMtdCd())) + ")), 0) AS " + DbReqGetSaleStatus.CNM_CD_STLMT_AMT + "," +
                    " IFNULL((SELECT SUM(stlmt_amt) from stlmt where stlmt.sale_uid = sale.sale_uid AND stlmt_sts_tp = '9' AND stlmt_mtd_cd IN (" + TextUtils.join(",", convertDbString(DbCode.getPntStlmtMtdCd())) + ")), 0) AS " + DbReqGetSaleStatus.CNM_PNT_STLMT_AMT + "," +
                    " IFNULL((SELECT SUM(stlmt_amt) from stlmt where stlmt.sale_uid = sale.sale_uid AND stlmt_sts_tp = '9' AND stlmt_mtd_cd IN (" + TextUtils.join(",", convertDbString(DbCode.getOcbStlmtMtdCd())) + ")), 0) AS " + DbReqGetSaleStatus.CNM_OCB_STLMT_AMT + "," +
                    " IFNULL((SELECT SUM(stlmt_amt) from stlmt where stlmt.sale_uid = sale.sale_uid AND stlmt_sts_tp = '9' AND stlmt_mtd_cd IN (" + TextUtils.join(",", convertDbString(DbCode.getCrdtStlmtMtdCd())) + ")), 0) AS " + DbReqGetSaleStatus.CNM_CRDT_STLMT_AMT + "," +
                    " IFNULL((SELECT SUM(stlmt_amt) from stlmt where stlmt.sale_uid = sale.sale_uid AND stlmt_sts_tp = '9' AND stlmt_mtd_cd IN (" + TextUtils.join(",", convertDbString(DbCode.getCnclMtdCd())) + ")), 0) AS " + DbReqGetSaleStatus.CNM_CNCL_AMT + 
                    " FROM sale" +
                    " WHERE store_open_ymd BETWEEN ? AND ?" +
                    " GROUP BY sale.sale_uid", selectArgs);

            long EndDuration = System.currentTimeMillis();
            cursor = new MyShopCursor(innerCursor, EndDuration - StartDuration);
        }

        return cursor;
    }
    
    // Wraps each code in single quotes for use in an SQL IN list
    private String[] convertDbString(String[] str) {     
        // The quotes are written into the passed array itself, and that same array is returned, so
        // whatever array the caller handed in is changed afterwards.
        for(int i=0; i<str.length; i++) {
            str[i] = "'" + str[i] + "'";
        }
        return str;
    }
}
