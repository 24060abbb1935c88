/*
 * Maps the current cursor row of a settlement-method usage table to a DStlmtUse by reading five
 * named columns.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DStlmtUse;

public class InDStlmtUse extends DStlmtUse {

    InDStlmtUse(long stlmtUseUid,long poseUid,String stlmtMtdTpCp,boolean useYn,String stlmtMtdTpId) {
        super(stlmtUseUid, poseUid, stlmtMtdTpCp, useYn, stlmtMtdTpId);
    }

    /**
     * All five columns are read without an existence check, so the query must select each one. The
     * use_yn text becomes a boolean through DbUtils.getBoolean, and stlmt_mtd_tp_cd fills the
     * parameter named stlmtMtdTpCp.
     */
    public static DStlmtUse createInstance(Cursor cursor) {
        return new InDStlmtUse(
                  cursor.getLong(cursor.getColumnIndex("stlmt_use_uid"))
                , cursor.getLong(cursor.getColumnIndex("pos_uid"))
                , cursor.getString(cursor.getColumnIndex("stlmt_mtd_tp_cd"))
                , DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("use_yn")))
                , cursor.getString(cursor.getColumnIndex("stlmt_mtd_tp_id"))
        );
    }

}
