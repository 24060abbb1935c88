/*
 * Loads the tables of one store part together with the sale currently linked to each. query
 * validates the single store part uid. cursorQuery joins store_tbl to sale_tbl rows whose
 * sale_to_ymd is '0', then to that sale and the sale's user, and binds the uid as a parameter.
 * Tables with no such link still appear, with the sale and user columns null, because every join
 * is a LEFT OUTER JOIN.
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
 * 매장의 부분에 따른 테이블 리스트를 가져오기 위한 클래스
 */
public class DbGetStoreTblList implements DbGetterDuration {

    @Override
    public MyShopCursor query(Context oContext, String[] arrArgs) {

        Trace.DebugDB(">> DbGetStoreTblList::query()");

        // Only one argument, the store part uid, is accepted; a null array or any other length is
        // rejected.
        if (arrArgs == null || arrArgs.length != 1) {
            throw new DbException("arrArgs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        // 매장부분 고유번호 세팅
        long lStorePartUid = Long.parseLong(arrArgs[0]);

        // Long.parseLong has already run, so non-numeric text throws NumberFormatException before
        // this log line and before the range check.
        Trace.DebugDB("++ lStorePartUid= " + lStorePartUid);

        // 매장부분고유번호가 유효한지 확인한다.
        if (lStorePartUid <= 0) {
            // Zero and negative values, e.g. "0" or "-5", are refused here, so only uids of 1 or
            // more reach the database.
            throw new DbException("store_part_uid is not valid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        return cursorQuery(oContext, lStorePartUid);
    }

    /**
     * 매장부분고유번호에 해당하는 테이블리스트를 가져오기 위해 사용하는 sql 함수
     *
     * @param oContext 컨텍스트 정보
     * @param lStorePartUid 매장부분고유번호
     * @return MyShopCursor
     */
    private MyShopCursor cursorQuery(Context oContext, long lStorePartUid) {

        // MyShop의 기본 데이터베이스를 사용한다.
        MyShopDbOpenHelper oMyShopDbHelper = MyShopDbOpenHelper.getInstance(oContext);

        // Stays null when the helper cannot be obtained, and the method then returns null.
        MyShopCursor myShopCursor = null;

        if (oMyShopDbHelper != null) {

            // In the query, a table with more than one matching sale_tbl row is returned once per
            // such row, and the sale_from_hms column is exposed under the alias use_from_hms.
            SQLiteDatabase db = oMyShopDbHelper.getReadableDatabase();

            // 시작시간을 세팅한다.
            long timeStart = System.currentTimeMillis();

            // 쿼리문 실행
            Cursor cursor = db.rawQuery(
                    "SELECT "
                    + "store_tbl.pos_uid pos_uid, "
                    + "store_tbl.tbl_uid tbl_uid, "
                    + "store_tbl.store_part_uid store_part_uid, "
                    + "store_tbl.tbl_nm tbl_nm, "
                    + "store_tbl.tbl_capa tbl_capa, "
                    + "store_tbl.tbl_sts_cd tbl_sts_cd, "
                    + "store_tbl.tbl_grp_num tbl_grp_num, "
                    + "store_tbl.frm_pnt_x frm_pnt_x, "
                    + "store_tbl.frm_pnt_y frm_pnt_y, "
                    + "store_tbl.to_pnt_x to_pnt_x, "
                    + "store_tbl.to_pnt_y to_pnt_y, "
                    + "store_tbl.use_yn use_yn, "
                    + "SALE_.sale_uid sale_uid, "
                    + "SALE_.sale_cst_cnt sale_cst_cnt, "
                    + "SALE_USR_.usr_uid sale_usr_uid, "
                    + "SALE_USR_.usr_nm sale_usr_nm, "
                    + "SALE_.cst_memo sale_cst_memo, "
                    + "SALE_.sale_amt sale_amt, "
                    + "SALE_TBL_.use_from_ymd use_from_ymd, "
                    + "SALE_TBL_.sale_from_hms use_from_hms "
                    + "FROM store_tbl "
                    + "LEFT OUTER JOIN sale_tbl SALE_TBL_ ON (SALE_TBL_.tbl_uid = store_tbl.tbl_uid AND SALE_TBL_.sale_to_ymd = '0') "
                    + "LEFT OUTER JOIN sale SALE_ ON (SALE_.sale_uid = SALE_TBL_.sale_uid) "
                    + "LEFT OUTER JOIN usr SALE_USR_ ON (SALE_USR_.usr_uid = SALE_.usr_uid) "
                    + "WHERE store_part_uid = ?",
                    new String[] { Long.toString(lStorePartUid) });

            // The duration covers only the time from timeStart until rawQuery returns; rows the
            // caller reads afterwards are not counted.
            long durationMilis = System.currentTimeMillis() - timeStart;
            myShopCursor = new MyShopCursor(cursor, durationMilis);
        }

        return myShopCursor;
    }

}
