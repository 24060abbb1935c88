/*
 * Turns a row of table, category and product ids into a DPdtOdrLast; the class and its factory are
 * visible only within this package.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.DPdtOdrLast;

class InDPdtOdrLast extends DPdtOdrLast {
    InDPdtOdrLast(long lTblUid, long lPdtCfgUid, long lPdtUid) {
        super(lTblUid, lPdtCfgUid, lPdtUid);
    }

    static InDPdtOdrLast createInstance(Cursor cursor) {
        // The pdt_ctg_uid column fills the lPdtCfgUid parameter.
        return new InDPdtOdrLast(cursor.getLong(cursor.getColumnIndex("tbl_uid")),
                                 cursor.getLong(cursor.getColumnIndex("pdt_ctg_uid")),
                                 cursor.getLong(cursor.getColumnIndex("pdt_uid")));
    }
}
