/*
 * Lists set-component order lines for a group of sale uids. query returns null for a null or empty
 * array. Otherwise cursorQuery joins the uids into an IN list and builds a SELECT over odr. That
 * SELECT joins in user, memo, product, set product, table, parent set order and product standard.
 * It narrows the rows to set lines and sorts them by sale, then by table.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * 주문 리스트 조회
 */
public class GzDbGetOdrSetList implements DbGetter {
    /**
     * Null or empty input gives null instead of a cursor, so callers must check before reading.
     */
    @Override
    public Cursor query(Context context, String[] arrAgrs) {
        // arrAgrs : sale uid 목록
        return (arrAgrs == null || arrAgrs.length <= 0 ? null : cursorQuery(context, arrAgrs));
    }

    private Cursor cursorQuery(Context context, String[] arrAgrs) {
        Trace.DebugDB(">> DbGetOdrList::cursorQuery()");

        MyShopDbOpenHelper dbInstance = MyShopDbOpenHelper.getInstance(context);
        // The uids are joined as given, so each must be a numeric literal; {"3","5"} gives WHERE
        // odr.sale_uid IN (3,5).
        String whereClause = " WHERE odr.sale_uid IN (" + TextUtils.join(",", arrAgrs) + ")";
        Trace.DebugDB("++ where clauses= " + whereClause);

        StringBuilder query = new StringBuilder();
        // Every column is aliased to a plain name, so callers read the cursor by names such as
        // pdt_nm and tbl_nm.
        query = query.append("SELECT");
        query = query.append(" odr.pos_uid pos_uid");
        query = query.append(", odr.store_open_ymd store_open_ymd");
        query = query.append(", odr.odr_uid odr_uid");
        query = query.append(", odr.sale_uid sale_uid");
        query = query.append(", odr.rsv_uid rsv_uid");
        query = query.append(", odr.tbl_uid tbl_uid");
        query = query.append(", odr.pdt_uid pdt_uid");
        query = query.append(", odr.pdt_cnt pdt_cnt");
        query = query.append(", odr.pdt_amt pdt_amt");
        query = query.append(", odr.addtn_amt addtn_amt");
        query = query.append(", odr.dc_amt dc_amt");
        query = query.append(", odr.dc_uid dc_uid");
        query = query.append(", odr.sply_amt sply_amt");
        query = query.append(", odr.tip_amt tip_amt");
        query = query.append(", odr.vat_amt vat_amt");
        query = query.append(", odr.usr_uid usr_uid");
        query = query.append(", odr.svc_yn svc_yn");
        query = query.append(", odr.odr_dttm odr_dttm");
        query = query.append(", odr.lnk_odr_uid lnk_odr_uid");
        query = query.append(", odr.memo_cd memo_cd");
        query = query.append(", odr.cmt cmt");
        query = query.append(", odr.optn_odr_uid optn_odr_uid");
        query = query.append(", odr.set_odr_uid set_odr_uid");
        query = query.append(", odr.lnk_svc_rsv lnk_svc_rsv");

        query = query.append(", USR_.usr_nm usr_nm");
        query = query.append(", MEMO_.memo memo_txt");
        // When the product has a standard abbreviation the name reads name(abbr). Without one,
        // concatenating with NULL gives NULL and IFNULL falls back to the plain name; for example,
        // name Tee with abbreviation L shows Tee(L).
        query = query.append(", IFNULL(PDT_.pdt_nm||'('||PDT_STD_.pdt_std_abv||')', PDT_.pdt_nm) pdt_nm");
        query = query.append(", PDT_SET_.pdt_nm pdt_set_nm");
        query = query.append(", TBL_.tbl_nm tbl_nm");
        query = query.append(", PDT_.pdt_tp pdt_tp");
        // pdt_set_uid here is the product of the parent set order reached through set_odr_uid;
        // odr.pdt_set_uid is used only to join PDT_SET_.
        query = query.append(", SET_ODR_.pdt_uid pdt_set_uid");

        query = query.append(" FROM odr");
        query = query.append(" LEFT OUTER JOIN usr USR_");
        query = query.append(" ON (odr.usr_uid = USR_.usr_uid)");
        query = query.append(" LEFT OUTER JOIN memo MEMO_");
        query = query.append(" ON (odr.memo_cd = MEMO_.memo_cd)");
        // The INNER JOIN on pdt drops order lines whose product row is missing; the other joins
        // are outer, so their columns come back null when nothing matches.
        query = query.append(" INNER JOIN pdt PDT_");
        query = query.append(" ON (odr.pdt_uid = PDT_.pdt_uid)");
        query = query.append(" LEFT OUTER JOIN pdt PDT_SET_");
        query = query.append(" ON (odr.pdt_set_uid = PDT_SET_.pdt_uid)");
        query = query.append(" LEFT OUTER JOIN store_tbl TBL_");
        query = query.append(" ON (odr.tbl_uid = TBL_.tbl_uid)");
        query = query.append(" LEFT OUTER JOIN odr SET_ODR_");
        query = query.append(" ON (odr.set_odr_uid = SET_ODR_.odr_uid)");
        query = query.append(" LEFT OUTER JOIN pdt_std PDT_STD_");
        query = query.append(" ON (PDT_.pdt_std_uid = PDT_STD_.pdt_std_uid)");
        query = query.append(whereClause);


        // These conditions start with AND and rely on whereClause already opening the WHERE, so
        // they must come after it. They keep lines with a positive odr_uid, a negative pdt_set_uid
        // and a nonzero set_odr_uid.
        query = query.append(" AND odr.odr_uid > 0");
        query = query.append(" AND odr.pdt_set_uid < 0");
        query = query.append(" AND odr.set_odr_uid <> 0");

        // Rows come grouped by sale and, within a sale, by table uid; the query sets no further
        // order among lines of the same table.
        query = query.append(" ORDER BY odr.sale_uid ASC");
        query = query.append(", odr.tbl_uid ASC");


        return dbInstance.getReadableDatabase().rawQuery(query.toString(), null);
    }
}
