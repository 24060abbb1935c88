/*
 * Turns the current row of a store daily status query into a DStoreDailySts. Nineteen base columns
 * are read directly, while five joined columns (the user name and the open and close dates and
 * times) are read only when the query includes them. The cursor is neither moved nor closed here.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.DStoreDailySts;

public class InDStoreDailySts extends DStoreDailySts {
    /**
     * Passes 24 values positionally to DStoreDailySts. The types mix long, String and int, so the
     * column order here, in super and in createInstance must stay aligned.
     */
    InDStoreDailySts(long posUid, String storeOpenYmd, long storeDailyStsUid, long usrUid, String storeWrkStsCd, String stdYmd, String stdHms, String execYmd, String execHms, String cnclYmd, String cnclHms, long saleAmt, long tipAmt, long vatAmt, long amt, long blc, int saleCstCnt, int saleStlmtCnt, long lNextUsrUid, String usrNm, String opnYmd, String opnHms, String clsYmd, String clsHms) {
        super(posUid, storeOpenYmd, storeDailyStsUid, usrUid, storeWrkStsCd, stdYmd, stdHms, execYmd, execHms, cnclYmd, cnclHms, saleAmt, tipAmt, vatAmt, amt, blc, saleCstCnt, saleStlmtCnt, lNextUsrUid, usrNm, opnYmd, opnHms, clsYmd, clsHms);
    }


    /**
     * Package-private, so only code in this package builds these objects. The base columns must be
     * present in the projection; next_usr_uid fills lNextUsrUid, and the two counts are read as
     * int. For a plain query on the status table without the user join, getColumnIndex returns -1
     * for usr_nm, the test fails, and usrNm becomes an empty string; the four open and close
     * fields behave the same way.
     */
    static DStoreDailySts createInstance(Cursor cursor) {
        return new InDStoreDailySts(
                  cursor.getLong(cursor.getColumnIndex("pos_uid"))
                , cursor.getString(cursor.getColumnIndex("store_open_ymd"))
                , cursor.getLong(cursor.getColumnIndex("store_daily_sts_uid"))
                , cursor.getLong(cursor.getColumnIndex("usr_uid"))
                , cursor.getString(cursor.getColumnIndex("store_wrk_sts_cd"))
                , cursor.getString(cursor.getColumnIndex("std_ymd"))
                , cursor.getString(cursor.getColumnIndex("std_hms"))
                , cursor.getString(cursor.getColumnIndex("exec_ymd"))
                , cursor.getString(cursor.getColumnIndex("exec_hms"))
                , cursor.getString(cursor.getColumnIndex("cncl_ymd"))
                , cursor.getString(cursor.getColumnIndex("cncl_hms"))
                , cursor.getLong(cursor.getColumnIndex("sale_amt"))
                , cursor.getLong(cursor.getColumnIndex("tip_amt"))
                , cursor.getLong(cursor.getColumnIndex("vat_amt"))
                , cursor.getLong(cursor.getColumnIndex("amt"))
                , cursor.getLong(cursor.getColumnIndex("blc"))
                , cursor.getInt(cursor.getColumnIndex("sale_cst_cnt"))
                , cursor.getInt(cursor.getColumnIndex("sale_stlmt_cnt"))
                , cursor.getLong(cursor.getColumnIndex("next_usr_uid"))
                // JOIN 필드는 있을 수도 있어 3항 연산자로 처리.
                , cursor.getColumnIndex("usr_nm") > 0 ? cursor.getString(cursor.getColumnIndex("usr_nm")) : ""
                , cursor.getColumnIndex("opn_ymd") > 0 ? cursor.getString(cursor.getColumnIndex("opn_ymd")) : ""
                , cursor.getColumnIndex("opn_hms") > 0 ? cursor.getString(cursor.getColumnIndex("opn_hms")) : ""
                , cursor.getColumnIndex("cls_ymd") > 0 ? cursor.getString(cursor.getColumnIndex("cls_ymd")) : ""
                , cursor.getColumnIndex("cls_hms") > 0 ? cursor.getString(cursor.getColumnIndex("cls_hms")) : ""
        );
    }
}
