/*
 * Builds product category records from cursor rows and lets code in this package attach
 * sub-categories to them through wrappers around the superclass methods.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DPdtCtg;

public class InDPdtCtg extends DPdtCtg {
    /**
     * Package-private; the arguments pass to DPdtCtg in the same order.
     */
    InDPdtCtg(long pdtCtgUid, long storeUid, long prtPdtCtgUid, String pdtCtgCd, String pdtCtgNm, String useTp, int otptOdr, boolean fvrtCtgYn, long regStoreUid, long refPdtCtgUid, String pdtCtgTp, String storeGrpId, String brndId, boolean odrYn, String regDttm, long regUsrUid, String edtDttm, long edtUsrUid) {
        super(pdtCtgUid, storeUid, prtPdtCtgUid, pdtCtgCd, pdtCtgNm, useTp, otptOdr, fvrtCtgYn, regStoreUid, refPdtCtgUid, pdtCtgTp, storeGrpId, brndId, odrYn, regDttm, regUsrUid, edtDttm, edtUsrUid);
    }

    /**
     * Exposes the superclass addSubCtg_ to this package, so a category tree can be put together
     * after each node is read from its own row.
     */
    void addSubCtg(DPdtCtg subCtg) {
        super.addSubCtg_(subCtg);
    }

    /**
     * Works like the one-argument form but forwards an index, so the caller picks where the
     * sub-category goes.
     */
    void addSubCtg(int index, DPdtCtg subCtg) {
        super.addSubCtg_(index, subCtg);
    }

    static final InDPdtCtg createInstance(Cursor cursor) {
        // The first ten columns and odr_yn are looked up with getColumnIndexOrThrow and fail at
        // once if absent. The type, group, brand and registration/edit columns use getColumnIndex,
        // which returns -1 instead of throwing. The ref_store_uid column fills the regStoreUid
        // parameter.
        return new InDPdtCtg(
                cursor.getLong(cursor.getColumnIndexOrThrow("pdt_ctg_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("store_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("prt_pdt_ctg_uid")),
                cursor.getString(cursor.getColumnIndexOrThrow("pdt_ctg_cd")),
                cursor.getString(cursor.getColumnIndexOrThrow("pdt_ctg_nm")),
                cursor.getString(cursor.getColumnIndexOrThrow("use_tp")),
                cursor.getInt(cursor.getColumnIndexOrThrow("otpt_odr")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("fvrt_ctg_yn"))),
                cursor.getLong(cursor.getColumnIndexOrThrow("ref_store_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("ref_pdt_ctg_uid")),
                cursor.getString(cursor.getColumnIndex("pdt_ctg_tp")),
                cursor.getString(cursor.getColumnIndex("store_grp_id")),
                cursor.getString(cursor.getColumnIndex("brnd_id")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("odr_yn"))),
                cursor.getString(cursor.getColumnIndex("reg_dttm")),
                cursor.getLong(cursor.getColumnIndex("reg_usr_uid")),
                cursor.getString(cursor.getColumnIndex("edt_dttm")),
                cursor.getLong(cursor.getColumnIndex("edt_usr_uid")));
    }
}
