/*
 * Builds set-product entries from the cursor's current row together with a child DPdt the caller
 * has already obtained. Each entry ties a parent product to one child product with a count, an
 * order and an added amount.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;

public class InDPdtSet extends DPdtSet {
    InDPdtSet(long pdtSetUid, long storeUid, long pPdtUid, long chdPdtUid, int chdPdtCnt, int chdPdtOdr, long addtnAmt, long refStoreUid, long refPdtSetUid, DPdt chdPdt) {
        super(pdtSetUid, storeUid, pPdtUid, chdPdtUid, chdPdtCnt, chdPdtOdr, addtnAmt, refStoreUid, refPdtSetUid, chdPdt);
    }

    /**
     * The child product is not read from this cursor. It is passed through unchanged, and this
     * method does not check it for null.
     */
    public static final InDPdtSet createInstance(Cursor cursor, DPdt chdPdt) {
        // The pdt_uid column holds the parent product id and fills pPdtUid.
        return new InDPdtSet(
                cursor.getLong(cursor.getColumnIndexOrThrow("pdt_set_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("store_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("pdt_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("chd_pdt_uid")),
                cursor.getInt(cursor.getColumnIndexOrThrow("chd_pdt_cnt")),
                cursor.getInt(cursor.getColumnIndexOrThrow("chd_pdt_odr")),
                cursor.getLong(cursor.getColumnIndexOrThrow("addtn_amt")),
                cursor.getLong(cursor.getColumnIndexOrThrow("ref_store_uid")),
                cursor.getLong(cursor.getColumnIndexOrThrow("ref_pdt_set_uid")),
                chdPdt);
    }
}
