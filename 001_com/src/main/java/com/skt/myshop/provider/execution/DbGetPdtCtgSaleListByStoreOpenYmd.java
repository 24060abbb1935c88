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
 * Daily sales totals between two store_open_ymd values, one row per business day and top/sub
 * category pair.
 */
public class DbGetPdtCtgSaleListByStoreOpenYmd implements DbGetterDuration {

    /**
     * Exactly two arguments, from-date then to-date. They bind to the two ? placeholders in that
     * order, and BETWEEN includes both ends.
     */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        //Parameter 확인.
        if(arrArgs == null || arrArgs.length != 2) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }
        //Cursor Query문 생성
        return cursorQuery(context, arrArgs);
    }

    /**
     * Only top-level orders (set_odr_uid = -1) are grouped; child orders count only through their
     * parent's sum of addtn_amt * pdt_cnt. For a type '1' or '3' product with pdt_amt 1000, pdt_cnt
     * 2 and children of addtn_amt 300 and 200 with pdt_cnt 2, sale_amt_sum gets 3000. Only categories
     * whose fvrt_ctg_yn is 'N' take part in the category join.
     */
    protected MyShopCursor cursorQuery(Context context, String[] arrArgs) {
        Trace.DebugDB(">> DbGetPdtCtgSaleListByStoreOpenYmd::cursorQuery()");

        //1 DB 인스턴스 얻기
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);

        MyShopCursor insensitiveCursor = null;
        // The sale conditions sit in WHERE, so orders with no matching sale row drop out as in an
        // inner join. Rows with pdt_cnt of zero or less subtract their tip and discount, and
        // HAVING removes groups whose sale total nets to zero.
        if(dbHelper != null) {
            //2 DB Open 확보
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            //3 DB Get 처리
            //거래 시작시간
            long lTransStartTime = System.currentTimeMillis();

            /*
            영업일자별 카테고리(대분류/중분류) 매출 집계
            1. 인자 1(영업일자 FROM), 인자 2(영업일자 TO) 기준으로 데이터를 가져온다.
            2. 정렬은 영업일자 > 대분류명 > 중분류명 역순.
            3. sale_amt_sum : pdt_tp가 '3' 또는 '1'이면 하위 주문의 addtn_amt*pdt_cnt 합계를 더하고, 그 외에는 pdt_amt*pdt_cnt 로 계산한다.
            4. tip_amt_sum, dc_amt_sum : pdt_cnt가 0 이하인 주문은 음수로 합산한다.
            5. big_ctg_uid, mid_ctg_uid : 상위 카테고리가 없으면(-1) 해당 카테고리를 대분류로 사용한다.
            */
            Cursor cursor = db.rawQuery(
                " SELECT odr.store_open_ymd, PDT_CTG__.pdt_ctg_nm AS big_pdt_ctg_nm, " +
                " CASE WHEN (PDT_CTG_.prt_pdt_ctg_uid = -1) THEN ('') ELSE (PDT_CTG_.pdt_ctg_nm) END AS mid_pdt_ctg_nm, " +
                " SUM(CASE WHEN (pdt.pdt_tp = '3' OR pdt.pdt_tp = '1') THEN IFNULL((SELECT SUM(ODR_.addtn_amt*ODR_.pdt_cnt) FROM odr ODR_ WHERE ODR_.set_odr_uid = odr.odr_uid), 0)+(odr.pdt_amt*odr.pdt_cnt) ELSE odr.pdt_amt*odr.pdt_cnt END) AS sale_amt_sum, " +
                " SUM(CASE WHEN (odr.pdt_cnt > 0) THEN (odr.tip_amt) ELSE (-odr.tip_amt) END) AS tip_amt_sum, \n" +
                " SUM(CASE WHEN (odr.pdt_cnt > 0) THEN (odr.dc_amt) ELSE (-odr.dc_amt) END) AS dc_amt_sum, \n" +
                " SUM(odr.pdt_cnt) AS pdt_cnt_sum, \n" +
                " CASE WHEN (PDT_CTG_.prt_pdt_ctg_uid = -1) THEN (PDT_CTG_CFG_.pdt_ctg_uid) ELSE (PDT_CTG_.prt_pdt_ctg_uid) END AS big_ctg_uid, \n" +
                " CASE WHEN (PDT_CTG_.prt_pdt_ctg_uid = -1) THEN (PDT_CTG_.prt_pdt_ctg_uid) ELSE (PDT_CTG_CFG_.pdt_ctg_uid) END AS mid_ctg_uid \n" +

                " FROM odr \n" +
                " LEFT OUTER JOIN pdt ON(odr.pdt_uid = pdt.pdt_uid) \n" +
                " LEFT OUTER JOIN sale SALE_ ON(odr.sale_uid = SALE_.sale_uid) \n" +
                " LEFT OUTER JOIN pdt_ctg_cfg PDT_CTG_CFG_ " +
                " ON(odr.pdt_uid = PDT_CTG_CFG_.pdt_uid AND " +
                " (SELECT fvrt_ctg_yn FROM pdt_ctg WHERE pdt_ctg_uid = PDT_CTG_CFG_.pdt_ctg_uid) = 'N' " +
                " ) \n" +
                " LEFT OUTER JOIN pdt_ctg PDT_CTG_ ON (PDT_CTG_CFG_.pdt_ctg_uid = PDT_CTG_.pdt_ctg_uid) \n" +
                " LEFT OUTER JOIN pdt_ctg PDT_CTG__ ON (PDT_CTG__.pdt_ctg_uid = " +
                " (CASE WHEN (PDT_CTG_.prt_pdt_ctg_uid = -1) THEN (PDT_CTG_CFG_.pdt_ctg_uid) ELSE (PDT_CTG_.prt_pdt_ctg_uid) END) " +
                " )" +
                " WHERE odr.set_odr_uid = -1 AND odr.store_open_ymd BETWEEN ? AND ? AND SALE_.sale_to_ymd != '0' AND SALE_.sale_to_hms != '0'  " +
                " GROUP BY odr.store_open_ymd, big_ctg_uid, mid_ctg_uid HAVING sale_amt_sum != 0 \n" +
                " ORDER BY odr.store_open_ymd DESC, big_pdt_ctg_nm DESC, mid_pdt_ctg_nm DESC", arrArgs);

            //거래 종료시간
            long lTransFinishTime = System.currentTimeMillis();
            //거래 소요시간
            long lTransDuration = lTransFinishTime - lTransStartTime;

            //4 Cursor 생성하여 반환
            insensitiveCursor = new MyShopCursor(cursor, lTransDuration);
        }
        // Null only when no helper instance is available.
        return insensitiveCursor;
    }
}
