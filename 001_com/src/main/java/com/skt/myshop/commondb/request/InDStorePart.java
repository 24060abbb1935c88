/*
 * Maps one cursor row to a DStorePart holding the POS uid, the part uid, the part name and a use
 * flag.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DStorePart;

public class InDStorePart extends DStorePart {
    
    InDStorePart(long posUid, long storePartUid, String partNm, boolean useYn) {
        super(posUid, storePartUid, partNm, useYn);
    }

    /**
     * All four columns must be in the projection; use_yn is stored as text and turned into a
     * boolean by DbUtils.getBoolean.
     */
    static DStorePart createInstance(Cursor cursor) {
        return new InDStorePart(
                  cursor.getLong(cursor.getColumnIndex("pos_uid"))
                , cursor.getLong(cursor.getColumnIndex("store_part_uid"))
                , cursor.getString(cursor.getColumnIndex("part_nm"))
                , DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("use_yn")))
        );
    }
}
