/*
 * Maps a row that links a product to a kitchen printer within a store into a DPdtKchnPrint. It
 * reads the four id columns of the cursor's current row with getColumnIndexOrThrow, so any missing
 * column raises IllegalArgumentException.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.DPdtKchnPrint;

public class InDPdtKchnPrint extends DPdtKchnPrint {
    InDPdtKchnPrint(long lPdtKchnPrintUid, long lPdtUid, long lKchnPrintUid, long lStoreUid) {
        super(lPdtKchnPrintUid, lPdtUid, lKchnPrintUid, lStoreUid);
    }

    static final InDPdtKchnPrint createInstance(Cursor cursor) {
        return new InDPdtKchnPrint(cursor.getLong(cursor.getColumnIndexOrThrow("pdt_kchn_print_uid")),
                                   cursor.getLong(cursor.getColumnIndexOrThrow("pdt_uid")),
                                   cursor.getLong(cursor.getColumnIndexOrThrow("kchn_print_uid")),
                                   cursor.getLong(cursor.getColumnIndexOrThrow("store_uid")));
    }
}
