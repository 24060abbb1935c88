/*
 * Loads the orders of one sale, optionally narrowed to one table, oldest first by odr_dttm. query
 * requires exactly two numeric arguments, sale uid then table uid. cursorQuery builds the WHERE
 * clause from them and joins each odr row to its user, memo, product, set product, table and
 * product standard. The cursor is returned with the time the rawQuery call took.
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

/**
 * 판매(및 테이블)에 해당하는 주문 리스트를 가져오기 위한 클래스
 */
public class DbGetUpdateOdrList implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context oContext, String[] arrArgs) {

        // Both positions are required even when no table filter is wanted; a table uid of 0 or
        // less skips that filter.
        if (arrArgs == null || arrArgs.length != 2) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        // Each argument is parsed with parseLong, so non-numeric text throws NumberFormatException
        // before any query.
        return cursorQuery(oContext, Long.parseLong(arrArgs[0]), Long.parseLong(arrArgs[1]));

    }

    /**
     * DB에서 직접 판매고유번호(및 테이블고유번호)에 해당하는 주문정보를 주문일시 순으로 가져오기 위해 사용하는 sql 함수
     *
     * @param oContext 컨텍스트 정보
     * @param lSaleUid 판매고유번호
     * @param lTblUid 테이블고유번호 (0 이하이면 조건에서 제외)
     * @return MyShopCursor
     */
    protected MyShopCursor cursorQuery(Context oContext, long lSaleUid, long lTblUid) {
        Trace.DebugDB(">> DbGetUpdateOdrList::cursorQuery()");
        Trace.DebugDB("++ lSaleUid= " + lSaleUid + ", lTblUid= " + lTblUid);

        MyShopDbOpenHelper oMyShopDbHelper = MyShopDbOpenHelper.getInstance(oContext);
        MyShopCursor myShopCursor = null;

        if (oMyShopDbHelper != null) {

            String where = " WHERE odr.sale_uid = " + lSaleUid;

            // Example: sale 12 and table 3 give WHERE odr.sale_uid = 12 AND odr.tbl_uid = 3, while
            // sale 12 and table 0 give only WHERE odr.sale_uid = 12.
            if (lTblUid > 0) {
                where += (" AND odr.tbl_uid = " + lTblUid);
            }

            Trace.DebugDB("++ where clauses= " + where);

            // In the query, pdt_nm becomes the product name followed by the standard abbreviation
            // in parentheses, e.g. Coffee(L). When the product has no standard, the concatenation
            // is NULL and IFNULL falls back to the plain name. The where string starts with a
            // space because it is appended directly after the last join.
            SQLiteDatabase db = oMyShopDbHelper.getReadableDatabase();

            // 시작시간을 세팅한다.
            long timeStart = System.currentTimeMillis();;

            // 쿼리문 실행
            Cursor cursor = db.rawQuery(
                    "SELECT "
                            + "odr.*, "
                            + "USR_.usr_nm usr_nm, "
                            + "MEMO_.memo memo_txt, "
                            + "IFNULL(PDT_.pdt_nm||'('||PDT_STD_.pdt_std_abv||')', PDT_.pdt_nm) pdt_nm, "
                            + "PDT_SET_.pdt_nm pdt_set_nm, "
                            + "TBL_.tbl_nm tbl_nm, "
                            + "PDT_.pdt_tp pdt_tp, "
                            + "PDT_STD_.pdt_std_abv std_abv "
                            + "FROM odr "
                            + "LEFT OUTER JOIN usr USR_ ON (odr.usr_uid = USR_.usr_uid) "
                            + "LEFT OUTER JOIN memo MEMO_ ON (odr.memo_cd = MEMO_.memo_cd) "
                            + "LEFT OUTER JOIN pdt PDT_ ON (odr.pdt_uid = PDT_.pdt_uid) "
                            + "LEFT OUTER JOIN pdt PDT_SET_ ON (odr.pdt_set_uid = PDT_SET_.pdt_uid) "
                            + "LEFT OUTER JOIN store_tbl TBL_ ON (odr.tbl_uid = TBL_.tbl_uid) "
                            + "LEFT OUTER JOIN pdt_std PDT_STD_ ON (PDT_.pdt_std_uid = PDT_STD_.pdt_std_uid)"
                            + where
                            + " ORDER BY odr.odr_dttm ASC",
                    null);

            // 소요시간을 계산한다.
            long durationMilis = System.currentTimeMillis() - timeStart;
            // The duration covers only the rawQuery call, not the rows the caller reads later.
            myShopCursor = new MyShopCursor(cursor, durationMilis);
        }

        // Null when the helper could not be obtained.
        return myShopCursor;
    }

}
